/*
 * License tiers, parsed from text case-insensitively with NONE as the fallback.
 */
package com.lanvirio.mobileauth.otp.loaders.data.enums;

import org.apache.commons.lang3.StringUtils;

public enum LicenseType {
    DEMO,
    PREMIUM,
    TRIAL,
    NONE;

    /**
     * StringUtils.equalsIgnoreCase accepts null, so a null argument yields NONE rather than an
     * exception.
     */
    public static LicenseType getLicenseType(String licenseType) {
        return StringUtils.equalsIgnoreCase(licenseType, "DEMO") ? DEMO
                : StringUtils.equalsIgnoreCase(licenseType, "PREMIUM") ? PREMIUM
                        : StringUtils.equalsIgnoreCase(licenseType, "TRIAL") ? TRIAL : NONE;
    }

}
