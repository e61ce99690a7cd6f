/*
 * Carries the state of one authentication transaction: it is copied mainly from an AuthnResponse
 * and completed through setters for the OTP token, username and app UUID. The stored authType
 * string is resolved to an AuthenticationType on every call. Three predicates sort that type into
 * groups: validate-only, out-of-band, and forgot-phone eligible. Since nothing is cached, changing
 * authType through its setter at once changes what each predicate returns.
 */
package com.lanvirio.mobileauth.otp.loaders.wrapper;

import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Setter
@Getter
@NoArgsConstructor
public class AuthenticationWrapper implements Serializable {
    private String txId;
    private String authType;
    private String qrCode;
    private String otpToken;
    private List<KbaQuestionAnswer> questions;
    private String username;
    private String appUuid;
    /**
     * Defaults to FALSE rather than null, and the constructor never touches it, so fraud
     * prevention stays off until it is set explicitly.
     */
    private Boolean isFraudPreventionEnabled = Boolean.FALSE;
    private Integer numberMatchingValue;
    private String gridPatternGrid;

    /**
     * Constructor to create AuthenticationWrapper from AuthnResponse object
     */
    public AuthenticationWrapper(AuthnResponse authnResponse) {
        // A null response gives a wrapper whose fields are all null except this FALSE flag;
        // otpToken, username and appUuid are never taken from the response.
        if (authnResponse != null) {
            this.txId = authnResponse.getTxId();
            this.authType = authnResponse.getAuthType();
            this.qrCode = authnResponse.getQrCode();
            this.questions = authnResponse.getQuestions();
            // The response's gridPattern lands in gridPatternGrid, a field that toString leaves
            // out.
            this.gridPatternGrid = authnResponse.getGridPattern();
            this.numberMatchingValue = authnResponse.getNumberMatchingValue();
        }
    }

    /**
     * Checks if the current authentication request is only for validation.
     * This is determined by checking if the authentication type is one of
     * the token or authenticator app types.
     *
     * @return Boolean indicating whether the authentication request is validation-only.
     *         Returns true if the authentication type is one of these types,
     *         otherwise false.
     */
    public Boolean isValidateOnlyRequest() {
        AuthenticationType userAuthType = AuthenticationType.getAuthenticationType(authType);
        // The six token and authenticator-app types count as validate-only; every other type,
        // including push and SMS, gives FALSE.
        return (userAuthType == AuthenticationType.SOFT_TOKEN ||
                userAuthType == AuthenticationType.HARDWARE_TOKEN ||
                userAuthType == AuthenticationType.SEAMOON_DISPLAY_TOKEN ||
                userAuthType == AuthenticationType.GOOGLE_AUTHENTICATOR ||
                userAuthType == AuthenticationType.MICROSOFT_AUTHENTICATOR ||
                userAuthType == AuthenticationType.AUTHY_AUTHENTICATOR
        ) ? Boolean.TRUE : Boolean.FALSE;
    }

    public Boolean getIsOobRequest() {
        var authType = AuthenticationType.getAuthenticationType(this.authType);
        return (authType == AuthenticationType.PUSH_NOTIFICATIONS
                || authType == AuthenticationType.MICROSOFT_PUSH
                || authType == AuthenticationType.OUT_OF_BAND_EMAIL
                || authType == AuthenticationType.OUT_OF_BAND_SMS
                || authType == AuthenticationType.VOICE_AUTHENTICATION
                || authType == AuthenticationType.DUO) ? Boolean.TRUE : Boolean.FALSE;
    }

    public Boolean getIsForgotPhoneEligible() {
        var authType = AuthenticationType.getAuthenticationType(this.authType);
        // The forgot-phone set overlaps both other groups: SOFT_TOKEN is also validate-only and
        // PUSH_NOTIFICATIONS is also out-of-band, while HARDWARE_TOKEN and DUO fall to FALSE.
        return switch (authType) {
            case PUSH_NOTIFICATIONS, SOFT_TOKEN, OUT_OF_BAND_SMS, SMS, PHONE_VERIFICATION, GOOGLE_AUTHENTICATOR,
                    MICROSOFT_AUTHENTICATOR, AUTHY_AUTHENTICATOR, VOICE_AUTHENTICATION, MOBILE_AUTHENTICATION -> Boolean.TRUE;
            default -> Boolean.FALSE;
        };
    }

    public AuthenticationType getAuthTypeEnum() {
        return AuthenticationType.getAuthenticationType(authType);
    }

    /**
     * For a Boolean field, Lombok names the accessors getIsFraudPreventionEnabled and
     * setIsFraudPreventionEnabled, so this pair exposes the same field under shorter names as
     * well.
     */
    public Boolean getFraudPreventionEnabled() {
        return isFraudPreventionEnabled;
    }

    public void setFraudPreventionEnabled(Boolean fraudPreventionEnabled) {
        isFraudPreventionEnabled = fraudPreventionEnabled;
    }

    @Override
    public String toString() {
        return "AuthenticationWrapper{"
                + "txId='" + txId + '\''
                + ", authType='" + authType + '\''
                + ", qrCode='" + qrCode + '\''
                + ", otpToken='" + otpToken + '\''
                + ", questions=" + questions
                + ", username='" + username + '\''
                + ", appUuid='" + appUuid + '\''
                + ", isFraudPreventionEnabled=" + isFraudPreventionEnabled
                + ", numberMatchingValue=" + Utility.maskSensitiveValue(numberMatchingValue)
                + '}';
    }
}
