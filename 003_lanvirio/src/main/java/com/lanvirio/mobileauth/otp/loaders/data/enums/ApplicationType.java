/*
 * Lists the kinds of application, each with a short code string and a readable description. At
 * class load a static map is filled from every constant's code, so getApplicationType can go from
 * a stored code back to the constant. EXT_APP_TYPES groups the codes of the browser extension and
 * form post kinds. Codes do not always equal constant names, so the code, not name(), is the key
 * to store and look up.
 */
package com.lanvirio.mobileauth.otp.loaders.data.enums;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public enum ApplicationType {

    SAML("SAML", "SAML"),
    WSFED("WSFED", "WSFED"),
    OpenID("OpenID", "OPENID CONNECT"),
    EXTENSION_SSO("EXT_SSO", "BROWSER EXTENSION"),
    FORM_POST("FORM_POST", "FORM POST"),
    PASSWORD_LESS("PWD_LESS", "PASSWORD LESS"),
    OAUTH2_CLIENT("OAUTH2_CLIENT", "OAUTH2 CLIENT"),
    API("API", "API"),
    RADIUS("RADIUS", "RADIUS"),
    TACACS("TACACS", "TACACS"),
    HTTP_IDENTITY_BROKER("HTTP_IDENTITY_BROKER", "HTTP Identity Broker application"),
    JWT("JWT", "Json Web Token application"),
    CUSTOM_EXT_SSO("CUSTOM_EXT_SSO", "Custom Browser Extension SSO Application"),
    PROVISIONING("PROVISIONING", "Provisioning Application"),
    USER("USER", "User Application");

    /**
     * Holds the codes "EXT_SSO" and "FORM_POST"; it is initialised after the constants exist, so
     * getAppType is safe here.
     */
    public static final Set<String> EXT_APP_TYPES =
            new HashSet<>(Arrays.asList(EXTENSION_SSO.getAppType(), FORM_POST.getAppType()));
    private final static Map<String, ApplicationType> applicationTypes = new HashMap<>();

    static {
        // Keys are codes, not constant names: EXTENSION_SSO is stored under "EXT_SSO".
        for (ApplicationType applicationType : EnumSet.allOf(ApplicationType.class)) {
            applicationTypes.put(applicationType.appType, applicationType);
        }
    }

    private final String appType;
    private final String desc;

    ApplicationType(String appType, String desc) {
        this.appType = appType;
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public String getAppType() {
        return appType;
    }

    /**
     * Exact, case-sensitive lookup: "EXT_SSO" gives EXTENSION_SSO, while "ext_sso",
     * "EXTENSION_SSO", an unknown code or null give null.
     */
    public static ApplicationType getApplicationType(String appType) {
        return applicationTypes.get(appType);
    }
}
