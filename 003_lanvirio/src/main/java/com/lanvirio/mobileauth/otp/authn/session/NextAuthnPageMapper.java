/*
 * Maps each listed AuthenticationType to the name of the page rendered next, and several types
 * share one page, such as challengeotp. The static block copies every constant into a HashMap
 * keyed by type once, when the class initializes. The static getNextAuthnPage then answers from
 * that map rather than from the constants.
 */
package com.lanvirio.mobileauth.otp.authn.session;

import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Mapper for authentication types
 * Used for pinpointing the next authentication page which is rendered for user interaction
 */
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
    GRID_PATTERN(AuthenticationType.GRID_PATTERN, "patternotp");

    private AuthenticationType authType;
    private String nextAuthnPage;

    private static final Map<AuthenticationType, String> authTypeMap;

    static {
        authTypeMap = new HashMap<AuthenticationType, String>();
        // Runs after all constants are constructed; every constant has a distinct type, so no
        // entry overwrites another.
        for (NextAuthnPageMapper authType : EnumSet.allOf(NextAuthnPageMapper.class)) {
            authTypeMap.put(authType.getAuthType(), authType.getNextAuthnPage());
        }
    }

    NextAuthnPageMapper(AuthenticationType authType, String nextAuthnPage) {
        this.authType = authType;
        this.nextAuthnPage = nextAuthnPage;
    }

    public AuthenticationType getAuthType() {
        return this.authType;
    }

    /**
     * Changing a constant's type or page after class initialization does not update authTypeMap,
     * so the static lookup keeps returning the values captured at startup.
     */
    public void setAuthType(AuthenticationType authType) {
        this.authType = authType;
    }

    public String getNextAuthnPage() {
        return this.nextAuthnPage;
    }

    public void setNextAuthnPage(String nextAuthnPage) {
        this.nextAuthnPage = nextAuthnPage;
    }

    /**
     * Returns null for types that have no constant here, such as PASSWORD or FIDO2, and for a null
     * type.
     */
    public static String getNextAuthnPage(AuthenticationType authType){
        return authTypeMap.get(authType);
    }
}
