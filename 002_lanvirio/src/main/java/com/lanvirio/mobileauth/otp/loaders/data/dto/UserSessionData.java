package com.lanvirio.mobileauth.otp.loaders.data.dto;

import java.io.Serializable;
import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

/**
 * What the session registry keeps of a signed-in user's HTTP session.
 */
@Getter
@ToString
@AllArgsConstructor
public class UserSessionData implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String userName;
    private final String customerId;
    private final Date creationTimestamp;
}
