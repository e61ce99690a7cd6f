/*
 * Associates authentication types with the name of the next page shown during login, and offers a
 * static lookup by type through a map filled once when the enum initializes.
 */
package com.lanvirio.mobileauth.otp.authn.session;

import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum NextAuthnPageMapper {

    SMS(AuthenticationType.SMS, "challengeotp"),
    EMAIL(AuthenticationType.EMAIL, "challengeotp"),
    SMS_AND_EMAIL(AuthenticationType.SMS_AND_EMAIL, "challengeotp"),
    OUT_OF_BAND_EMAIL(AuthenticationType.OUT_OF_BAND_EMAIL, "success"),
    SOFT_TOKEN(AuthenticationType.SOFT_TOKEN, "challengeotp"),
    GOOGLE_AUTHENTICATOR(AuthenticationType.GOOGLE_AUTHENTICATOR, "challengeotp"),
    MICROSOFT_AUTHENTICATOR(AuthenticationType.MICROSOFT_AUTHENTICATOR, "challengeotp"),
    MICROSOFT_PUSH(AuthenticationType.MICROSOFT_PUSH, "success"),
    AUTHY_AUTHENTICATOR(AuthenticationType.AUTHY_AUTHENTICATOR, "challengeotp"),
    OUT_OF_BAND_SMS(AuthenticationType.OUT_OF_BAND_SMS, "challengeoob"),
    PUSH_NOTIFICATION(AuthenticationType.PUSH_NOTIFICATIONS, "success"),
    VOICE_AUTHENTICATION(AuthenticationType.VOICE_AUTHENTICATION, "success"),
    KBA(AuthenticationType.KBA, "challengekba"),
    MOBILE_AUTHENTICATION(AuthenticationType.MOBILE_AUTHENTICATION, "mobile"),
    HARDWARE_TOKEN(AuthenticationType.HARDWARE_TOKEN, "hardwaretoken"),
    DISPLAY_TOKEN(AuthenticationType.SEAMOON_DISPLAY_TOKEN, "hardwaretoken"),
    PHONE_VERIFICATION(AuthenticationType.PHONE_VERIFICATION, "challengeotp"),
    GRID_PATTERN(AuthenticationType.GRID_PATTERN, "patternotp"),
    RSA_MFA(AuthenticationType.RSA_MFA, "rsaotp")
    ;

    private AuthenticationType authType;
    private String nextAuthnPage;

    /**
     * Keyed by authentication type; a type present in no constant, such as PASSWORD or FIDO2, maps
     * to nothing and lookups return null.
     */
    private static final Map<AuthenticationType, String> authTypeMap = new HashMap<>();

    static {

        // Runs after every constant is constructed, so the getters return set values; a later
        // constant with the same type would overwrite an earlier one, though each type appears
        // only once.
        for (NextAuthnPageMapper authType : EnumSet.allOf(NextAuthnPageMapper.class))
            authTypeMap.put(authType.getAuthType(), authType.getNextAuthnPage());

    }

    NextAuthnPageMapper(AuthenticationType authType, String nextAuthnPage) {
        this.authType = authType;
        this.nextAuthnPage = nextAuthnPage;
    }

    public AuthenticationType getAuthType() {
        return authType;
    }

    /**
     * Changes only this constant; authTypeMap keeps the value captured at initialization, so the
     * static lookup is unaffected.
     */
    public void setAuthType(AuthenticationType authType) {
        this.authType = authType;
    }

    public String getNextAuthnPage() {
        return nextAuthnPage;
    }

    /**
     * Likewise not reflected in authTypeMap.
     */
    public void setNextAuthnPage(String nextAuthnPage) {
        this.nextAuthnPage = nextAuthnPage;
    }

    /**
     * Example: SEAMOON_DISPLAY_TOKEN gives "hardwaretoken", the same page as HARDWARE_TOKEN.
     */
    public static String getNextAuthnPage(AuthenticationType authType) {
        return authTypeMap.get(authType);
    }
}
