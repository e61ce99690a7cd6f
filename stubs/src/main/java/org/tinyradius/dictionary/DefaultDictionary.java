/*
 * Stand-in for TinyRadius's org.tinyradius.dictionary.DefaultDictionary, written for the calls this
 * application makes. Lists only the attributes the application reads, writes or offers, with the
 * codes and value kinds of RFC 2865 (authentication), RFC 2866 (accounting), RFC 3579 (EAP),
 * RFC 4072 (EAP-Key-Name) and RFC 2548 (Microsoft vendor attributes), plus the two WISPr
 * attributes (vendor 14122, Wi-Fi Alliance WISPr 1.0) the identity broker sends.
 */
package org.tinyradius.dictionary;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class DefaultDictionary implements Dictionary {

    static final int STANDARD = -1;
    static final int MICROSOFT = 311;
    static final int WISPR = 14122;

    private static final DefaultDictionary INSTANCE = new DefaultDictionary();

    private final Map<Integer, String> vendors = new LinkedHashMap<>();
    private final Map<Integer, Map<Integer, AttributeType>> byVendorAndCode = new LinkedHashMap<>();
    private final Map<String, AttributeType> byName = new HashMap<>();

    private DefaultDictionary() {
        vendors.put(MICROSOFT, "Microsoft");
        vendors.put(WISPR, "WISPr");

        add(STANDARD, 1, "User-Name", AttributeType.TEXT);
        add(STANDARD, 2, "User-Password", AttributeType.OCTETS);
        add(STANDARD, 4, "NAS-IP-Address", AttributeType.IPADDR);
        add(STANDARD, 6, "Service-Type", AttributeType.INTEGER, "Login-User", "Framed-User", "Callback-Login-User",
                "Callback-Framed-User", "Outbound-User", "Administrative-User", "NAS-Prompt-User", "Authenticate-Only",
                "Callback-NAS-Prompt", "Call-Check", "Callback-Administrative");
        add(STANDARD, 8, "Framed-IP-Address", AttributeType.IPADDR);
        add(STANDARD, 18, "Reply-Message", AttributeType.TEXT);
        add(STANDARD, 24, "State", AttributeType.OCTETS);
        add(STANDARD, 26, "Vendor-Specific", AttributeType.OCTETS);
        add(STANDARD, 31, "Calling-Station-Id", AttributeType.TEXT);
        add(STANDARD, 32, "NAS-Identifier", AttributeType.TEXT);
        add(STANDARD, 33, "Proxy-State", AttributeType.OCTETS);
        // Value 3 is "Interim-Update" in RFC 2866; the application's audit statuses call it "Alive".
        add(STANDARD, 40, "Acct-Status-Type", AttributeType.INTEGER, "Start", "Stop", "Alive", null, null, null,
                "Accounting-On", "Accounting-Off");
        add(STANDARD, 42, "Acct-Input-Octets", AttributeType.INTEGER);
        add(STANDARD, 43, "Acct-Output-Octets", AttributeType.INTEGER);
        add(STANDARD, 44, "Acct-Session-Id", AttributeType.TEXT);
        add(STANDARD, 46, "Acct-Session-Time", AttributeType.INTEGER);
        add(STANDARD, 49, "Acct-Terminate-Cause", AttributeType.INTEGER, "User-Request", "Lost-Carrier", "Lost-Service",
                "Idle-Timeout", "Session-Timeout", "Admin-Reset", "Admin-Reboot", "Port-Error", "NAS-Error", "NAS-Request",
                "NAS-Reboot", "Port-Unneeded", "Port-Preempted", "Port-Suspended", "Service-Unavailable", "Callback",
                "User-Error", "Host-Request");
        add(STANDARD, 79, "EAP-Message", AttributeType.OCTETS);
        add(STANDARD, 80, "Message-Authenticator", AttributeType.OCTETS);
        add(STANDARD, 102, "EAP-Key-Name", AttributeType.OCTETS);

        add(MICROSOFT, 2, "MS-CHAP-Error", AttributeType.TEXT);
        add(MICROSOFT, 11, "MS-CHAP-Challenge", AttributeType.OCTETS);
        add(MICROSOFT, 16, "MS-MPPE-Send-Key", AttributeType.OCTETS);
        add(MICROSOFT, 17, "MS-MPPE-Recv-Key", AttributeType.OCTETS);
        add(MICROSOFT, 25, "MS-CHAP2-Response", AttributeType.OCTETS);
        add(MICROSOFT, 26, "MS-CHAP2-Success", AttributeType.OCTETS);

        add(WISPR, 1, "WISPr-Location-ID", AttributeType.TEXT);
        add(WISPR, 4, "WISPr-Redirection-URL", AttributeType.TEXT);
    }

    /** Value names, if given, are for the values 1, 2, 3 ... in order (null skips one). */
    private void add(int vendorId, int code, String name, String dataType, String... valueNames) {
        Map<Integer, String> values = new HashMap<>();
        for (int i = 0; i < valueNames.length; i++) {
            if (valueNames[i] != null) {
                values.put(i + 1, valueNames[i]);
            }
        }
        AttributeType type = new AttributeType(vendorId, code, name, dataType, values);
        byVendorAndCode.computeIfAbsent(vendorId, v -> new LinkedHashMap<>()).put(code, type);
        byName.put(name.toLowerCase(), type);
    }

    public static Dictionary getDefaultDictionary() {
        return INSTANCE;
    }

    /** The known vendors by id (a fresh map the caller may change). */
    public static Map<Integer, String> getVendorsByCode() {
        return new LinkedHashMap<>(INSTANCE.vendors);
    }

    /** The known attributes by vendor id (-1 for the standard ones), then by code (a fresh map). */
    public static Map<Integer, Map<Integer, AttributeType>> getAttributesByCode() {
        Map<Integer, Map<Integer, AttributeType>> copy = new LinkedHashMap<>();
        INSTANCE.byVendorAndCode.forEach((vendor, types) -> copy.put(vendor, new LinkedHashMap<>(types)));
        return copy;
    }

    @Override
    public AttributeType getAttributeTypeByCode(int code) {
        return getAttributeTypeByCode(STANDARD, code);
    }

    @Override
    public AttributeType getAttributeTypeByCode(int vendorId, int code) {
        Map<Integer, AttributeType> types = byVendorAndCode.get(vendorId);
        return types == null ? null : types.get(code);
    }

    @Override
    public AttributeType getAttributeTypeByName(String name) {
        return name == null ? null : byName.get(name.toLowerCase());
    }

    @Override
    public String getVendorName(int vendorId) {
        return vendors.get(vendorId);
    }
}
