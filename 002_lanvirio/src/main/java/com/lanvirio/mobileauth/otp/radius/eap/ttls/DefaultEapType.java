package com.lanvirio.mobileauth.otp.radius.eap.ttls;

import java.util.Arrays;

/**
 * The EAP methods the server can run, as stored for a RADIUS application (default EAP method) and
 * as labelled by EapType.
 */
public enum DefaultEapType {
    EAP_TTLS,
    EAP_MSCHAPV2;

    /** The method a stored value names ("EAP_TTLS", "eap-ttls", ...); null when it names none. */
    public static DefaultEapType fromDb(String value) {
        if (value == null) {
            return null;
        }
        String name = value.trim().replace('-', '_');
        return Arrays.stream(values()).filter(type -> type.name().equalsIgnoreCase(name)).findFirst().orElse(null);
    }
}
