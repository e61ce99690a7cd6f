package com.lanvirio.mobileauth.otp.idp.sso.mobileapp;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * One stored login of an app: its credential id and user name.
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class AppIdUsernameToken implements Serializable {
    private Long appId;
    private String username;
}
