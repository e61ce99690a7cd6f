package com.lanvirio.mobileauth.otp.idp.sso.mobileapp;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * A user's login for an app, as sent to the mobile app.
 */
@Getter
@Setter
@NoArgsConstructor
@ToString(exclude = "password")
public class AppUsernamePasswordToken implements Serializable {
    private String username;
    private String password;
}
