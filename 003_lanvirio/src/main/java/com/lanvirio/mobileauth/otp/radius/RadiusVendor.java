/*
 * Lists the supported VPN vendor profiles. Each has an application name, vendor id, group and
 * client-IP attribute ids, and the name of an MSCHAP OTP handling type. Two lookup tables are
 * built when the enum is initialised: application name to vendor, and type name to IMschap
 * component. getMsChapOtpType joins them to pick a component for a given application name.
 */
package com.lanvirio.mobileauth.otp.radius;

import com.lanvirio.mobileauth.component.ComponentAccessor;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import lombok.Getter;

public enum RadiusVendor {

    CISCO("Cisco ASA VPN", 3076, 25, 1, "OTPinUserPassword"),
    FORTINET("Fortinet VPN", 12356, 1, 1, "OTPinMSCHAPResponse"),
    PALO_ALTO("Palo Alto VPN", 25461, 5, 1, "OTPinUserPassword"),
    SONICWALL("SonicWall VPN", 8741, 3, 1, "OTPinUserPassword"),
    CITRIX("Citrix VPN", 66, 16, 1, "OTPinUserPassword"),
    /**
     * The negative vendor id makes createRadiusAttribute produce plain attributes rather than
     * vendor-specific ones.
     */
    DEFAULT("DEFAULT", -1, 11, 1, "OTPinUserPassword");

    private static final Map<String, RadiusVendor> appNameToVendorMap;
    private static final Map<String, IMschap> msChapOtpTypeMap;
    static {
        appNameToVendorMap = new HashMap<>();

        for (RadiusVendor vendor : EnumSet.allOf(RadiusVendor.class)) {
            appNameToVendorMap.put(vendor.getApplicationName(), vendor);
        }
        // Fetched once at enum initialisation, so the IMschap components must be available by
        // then.
        msChapOtpTypeMap = ComponentAccessor.getComponentOfType(IMschap.class);
    }

    @Getter
    private final String applicationName;
    @Getter
    private final int vendorId;
    @Getter
    private final int groupAttrId;
    @Getter
    private final int clientIpAttrId;
    private final String msChapOtpType;
    /**
     * Shared by all callers and overwritten by every getMsChapOtpType(String) call.
     */
    static String vendorTypeMsChap = "";

    RadiusVendor(String applicationName, int vendorId, int groupAttrId, int clientIpAttrId, String msChapOtpType) {
        this.applicationName = applicationName;
        this.vendorId = vendorId;
        this.groupAttrId = groupAttrId;
        this.clientIpAttrId = clientIpAttrId;
        this.msChapOtpType = msChapOtpType;
    }

    public static Map<String, RadiusVendor> getAppNameToVendorMap() {
        return appNameToVendorMap;
    }

    public static IMschap getMsChapOtpType(String vendorName) {

        // An application name that matches no constant falls back to DEFAULT, whose type
        // OTPinUserPassword is then looked up in the component map.
        vendorTypeMsChap = appNameToVendorMap.getOrDefault(vendorName, DEFAULT).getMsChapOtpType();

        return msChapOtpTypeMap.get(vendorTypeMsChap);

    }

    public String getMsChapOtpType() {
        return msChapOtpType;
    }

}
