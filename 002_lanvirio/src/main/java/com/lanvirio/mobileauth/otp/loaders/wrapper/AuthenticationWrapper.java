/*
 * Holds the state of one authentication transaction as a Serializable bean, with Lombok generating
 * getters and setters for every field. The AuthnResponse constructor seeds the challenge data,
 * while otpToken, username and appUuid are left for setters. Each boolean helper resolves the
 * stored authType string through AuthenticationType.getAuthenticationType and tests the result
 * against a fixed set of types to classify the challenge.
 */
package com.lanvirio.mobileauth.otp.loaders.wrapper;

import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.RsaTokenMfa;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class AuthenticationWrapper implements Serializable {
    private String txId;
    private String authType;
    private String qrCode;
    private String otpToken;
    private List<KbaQuestionAnswer> questions;
    private String username;
    private String appUuid;
    /**
     * Defaults to FALSE so an unset flag does not read as null. It is reachable through the
     * Lombok-generated accessors and also through the explicit pair below.
     */
    private Boolean isFraudPreventionEnabled = Boolean.FALSE;
    private Integer numberMatchingValue;
    private String gridPatternGrid;
    private RsaTokenMfa rsaTokenMfa;

    public AuthenticationWrapper() {}

    /**
     * Copies seven challenge fields from the response. With a null response every field stays null
     * except the fraud-prevention flag, which keeps FALSE.
     */
    public AuthenticationWrapper(AuthnResponse authnResponse) {
        if(authnResponse != null) {
            this.txId = authnResponse.getTxId();
            this.authType = authnResponse.getAuthType();
            this.qrCode = authnResponse.getQrCode();
            this.questions = authnResponse.getQuestions();
            this.gridPatternGrid = authnResponse.getGridPattern();
            this.rsaTokenMfa = authnResponse.getRsaTokenMfa();
            this.numberMatchingValue = authnResponse.getNumberMatchingValue();
        }
    }

    /**
     * TRUE only for the six listed token and authenticator-app types; any other or unrecognized
     * type gives FALSE.
     */
    public Boolean isValidateOnlyRequest() {
        AuthenticationType userAuthType =AuthenticationType.getAuthenticationType(authType);
        if(userAuthType == AuthenticationType.SOFT_TOKEN
                || userAuthType == AuthenticationType.HARDWARE_TOKEN
                || userAuthType == AuthenticationType.SEAMOON_DISPLAY_TOKEN
                || userAuthType == AuthenticationType.GOOGLE_AUTHENTICATOR
                || userAuthType == AuthenticationType.MICROSOFT_AUTHENTICATOR
                || userAuthType == AuthenticationType.AUTHY_AUTHENTICATOR) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }
    /**
     * Push, Microsoft push, out-of-band email, out-of-band SMS, voice and Duo give TRUE.
     * MICROSOFT_PUSH appears here but not in the validate-only list.
     */
    public Boolean getIsOobRequest() {
        AuthenticationType authType = AuthenticationType.getAuthenticationType(this.authType);
        if (authType == AuthenticationType.PUSH_NOTIFICATIONS
                || authType == AuthenticationType.MICROSOFT_PUSH
                || authType == AuthenticationType.OUT_OF_BAND_EMAIL
                || authType == AuthenticationType.OUT_OF_BAND_SMS
                || authType == AuthenticationType.VOICE_AUTHENTICATION
                || authType == AuthenticationType.DUO) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * Ten phone-bound types return TRUE. Unlike the == chains above, a null result from the lookup
     * would make this switch throw NullPointerException instead of returning FALSE.
     */
    public Boolean getIsForgotPhoneEligible() {
        AuthenticationType authType = AuthenticationType.getAuthenticationType(this.authType);
        switch (authType) {
            case PUSH_NOTIFICATIONS:
            case SOFT_TOKEN:
            case OUT_OF_BAND_SMS:
            case SMS:
            case PHONE_VERIFICATION:
            case GOOGLE_AUTHENTICATOR:
            case MICROSOFT_AUTHENTICATOR:
            case AUTHY_AUTHENTICATOR:
            case VOICE_AUTHENTICATION:
            case MOBILE_AUTHENTICATION:
                return Boolean.TRUE;
            default: return Boolean.FALSE;
        }
    }

    /**
     * Resolves on every call rather than caching, so it always reflects the current authType
     * string.
     */
    public AuthenticationType getAuthTypeEnum() {
        return AuthenticationType.getAuthenticationType(this.authType);
    }

    /**
     * Explicit accessor pair exposing the flag under the fraudPreventionEnabled name, alongside
     * the Lombok-generated ones.
     */
    public Boolean getFraudPreventionEnabled() {
        return isFraudPreventionEnabled;
    }

    public void setFraudPreventionEnabled(Boolean fraudPreventionEnabled) {
        isFraudPreventionEnabled = fraudPreventionEnabled;
    }

    @Override
    public String toString() {
        // Prints most fields but leaves out gridPatternGrid and rsaTokenMfa. numberMatchingValue
        // goes through Utility.maskSensitiveValue instead of being printed as is.
        return "AuthenticationWrapper{" +
                "txId='" + txId + '\'' +
                ", authType='" + authType + '\'' +
                ", qrCode='" + qrCode + '\'' +
                ", otpToken='" + otpToken + '\'' +
                ", questions=" + questions +
                ", username='" + username + '\'' +
                ", appUuid='" + appUuid + '\'' +
                ", isFraudPreventionEnabled=" + isFraudPreventionEnabled +
                ", numberMatchingValue=" + Utility.maskSensitiveValue(numberMatchingValue) +
                '}';
    }
}
