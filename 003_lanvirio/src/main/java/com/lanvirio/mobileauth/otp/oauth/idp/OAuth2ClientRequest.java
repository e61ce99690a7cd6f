/*
 * Carries the parameters of one OAuth2 client request as a mutable Lombok bean, built through the
 * builder, the all-arguments constructor, or setters after no-argument construction. No field is
 * checked, so any of them may be null.
 */
package com.lanvirio.mobileauth.otp.oauth.idp;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class OAuth2ClientRequest {
    private String token;
    private Boolean encrypted;
    private Long customerId;
    private Long appId;
    private String returnUrl;
    private String appName;
    private String code;
    private String refreshToken;
    private String clientId;
    private String clientName;
    private String OAuthVerifier;
    private String additionalInfo;
    private Boolean userData;
    private Map<String, String> locationAttibutes;
    private String deviceType;
    private Boolean encryptResponse;
    private String state;
    private String pkceCodeVerifier;
    private String loginHint;

    /**
     * Prints only some fields: appId, refreshToken, userData, locationAttibutes, deviceType,
     * encryptResponse, state and pkceCodeVerifier are left out, so a new field must be added here
     * by hand to appear.
     */
    @Override
    public String toString() {
        return "OAuth2ClientRequest [token=" + this.token + ", encrypted=" + this.encrypted +
                ", customerId=" + this.customerId + ", " +
                "returnUrl=" + this.returnUrl + ", appName="+ this.appName +
                ", code=" + this.code + ", clientId=" + this.clientId + ", clientName=" + this.clientName +
                ", OAuthVerifier=" + this.OAuthVerifier + ", additionalInfo=" + this.additionalInfo +
                ", loginHint=" + this.loginHint + "]";
    }
}
