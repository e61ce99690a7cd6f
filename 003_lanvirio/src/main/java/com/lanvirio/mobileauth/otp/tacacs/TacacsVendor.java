/*
 * Lists the supported VPN vendors, each with an application name, vendor id, group attribute id
 * and client IP attribute id, and builds a lookup from application name to vendor once at class
 * load.
 */
package com.lanvirio.mobileauth.otp.tacacs;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Enum for Vendor Attributes from Tacacs Authorization Request
 *
 */
public enum TacacsVendor
{
    /**
     * Arguments follow the constructor order; for example, CISCO has vendor id 3076, group
     * attribute id 25 and client IP attribute id 1.
     */
    CISCO("Cisco ASA VPN",3076,25,1),
    FORTINET("Fortinet VPN", 12356,1,1),
    PALO_ALTO("Palo Alto VPN", 25461,5,1),
    SONICWALL("SonicWall VPN",8741,3,1),
    CITRIX("Citrix VPN",66,16,1);
    private final String applicationName;
    private final int vendorId;
    private final int groupAttrId;
    private final int clientIpAttrId;
    /**
     * Keys are the exact application names, so lookups must match case and spacing, and an
     * unlisted name gets null.
     */
    private static final Map<String, TacacsVendor> appNameToVendorMap = new HashMap<String, TacacsVendor>();
    static
    {
        for (TacacsVendor vendor : EnumSet.allOf(TacacsVendor.class)) {
            appNameToVendorMap.put(vendor.getApplicationName(), vendor);
        }
    }

    TacacsVendor(String applicationName, int vendorId, int groupAttrId, int clientIpAttrId)
    {
        this.applicationName=applicationName;
        this.vendorId=vendorId;
        this.groupAttrId=groupAttrId;
        this.clientIpAttrId=clientIpAttrId;
    }

    /**
     * Returns the shared map itself, so any change a caller makes affects every later lookup.
     */
    public static Map<String, TacacsVendor> getAppNameToVendorMap(){ return appNameToVendorMap; }
    public String getApplicationName(){ return applicationName; }
    public int getVendorId(){ return vendorId; }
    public int getGroupAttrId(){ return groupAttrId; }
    public int getClientIpAttrId(){ return clientIpAttrId; }
}
