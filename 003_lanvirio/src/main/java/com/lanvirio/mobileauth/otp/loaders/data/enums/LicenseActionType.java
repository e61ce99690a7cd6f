/*
 * Actions on a license, parsed from text case-insensitively, with NONE for anything unrecognized.
 */
package com.lanvirio.mobileauth.otp.loaders.data.enums;

public enum LicenseActionType {
    CREATE_NEW,
    UPDATE,
    EXPIRE,
    NONE;

    /**
     * The argument must not be null, since equalsIgnoreCase is called on it directly; "update"
     * gives UPDATE.
     */
    public static LicenseActionType getLicenseActionType(String licenseActionType) {
        return licenseActionType.equalsIgnoreCase("CREATE_NEW")
                ? CREATE_NEW
                : licenseActionType.equalsIgnoreCase("UPDATE")
                        ? UPDATE
                        : licenseActionType.equalsIgnoreCase("EXPIRE") ? EXPIRE : NONE;
    }
}
