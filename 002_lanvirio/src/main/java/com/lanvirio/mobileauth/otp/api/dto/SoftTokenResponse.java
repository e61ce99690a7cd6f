/*
 * Serializable answer carrying a user email, app name, soft token and status.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class SoftTokenResponse implements Serializable {
    private String userEmail;
    private String appName;
    /**
     * Kept out of toString, so logging the object does not print the token.
     */
    @ToString.Exclude
    private String softToken;
    private String status;
}
