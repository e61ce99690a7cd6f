package com.lanvirio.mobileauth.otp.api.dto;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * A soft token for a user's app; as a cache key it is the user, the app and the extension asking.
 */
@Getter
@Setter
@NoArgsConstructor
@ToString
@EqualsAndHashCode(exclude = "softToken")
public class SoftTokenRequest implements Serializable {
    private String userEmail;
    private String appName;
    private String extension;
    @ToString.Exclude
    private String softToken;

    public SoftTokenRequest(String userEmail, String appName, String extension) {
        this.userEmail = userEmail;
        this.appName = appName;
        this.extension = extension;
    }
}
