package com.lanvirio.mobileauth.otp.loaders.data.dto;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppCredentials;

import lombok.Getter;
import lombok.Setter;

/**
 * One row of a bulk app-credentials upload: the credentials, the end user's email they belong to
 * and the action to take.
 */
@Getter
@Setter
public class UserAppCredentials extends AppCredentials {

    private static final long serialVersionUID = 1L;

    private String userAction;
    private String email;
}
