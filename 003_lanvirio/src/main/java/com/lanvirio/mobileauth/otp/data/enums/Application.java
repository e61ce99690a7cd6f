/*
 * Enumerates applications, each constant carrying a numeric code, a name, a provider name and a
 * redirect URL, with NONE (code 100, empty redirect URL) as the only constant; a static block then
 * indexes every constant by its provider name in lower case.
 */
package com.lanvirio.mobileauth.otp.data.enums;

import java.io.Serializable;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public enum Application implements Serializable {

    NONE(100, "none", "none", "");

    private final int code;
    private final String name;
    private final String providerName;
    private final String redirectUrl;
    /**
     * Keyed by provider name in lower case, so NONE is stored under "none".
     */
    private static final Map<String, Application> apps = new HashMap<>();

    static {
        for (Application application : EnumSet.allOf(Application.class)) {
            apps.put(StringUtils.lowerCase(application.getProviderName()), application);
        }
    }

    private Application(int code, String name, String providerName, String redirectUrl) {
        this.code = code;
        this.name = name;
        this.providerName = providerName;
        this.redirectUrl = redirectUrl;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getProviderName() {
        return providerName;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
