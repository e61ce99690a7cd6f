package com.lanvirio.mobileauth.otp.radius.strategy;

import java.util.Arrays;
import java.util.Optional;

/**
 * The RADIUS authentication methods a request can use, named as the RADIUS server reports them
 * (requestType): PAP, MS-CHAPv2, and for EAP the identity round (eap), a Nak proposing a method,
 * EAP-MSCHAPv2 and EAP-TTLS.
 */
public enum AuthMethod {
    pap,
    mschapv2,
    eap,
    nak,
    eap_mschapv2,
    eap_ttls;

    /** The method of that exact name, if any. */
    public static Optional<AuthMethod> fromString(String name) {
        return Arrays.stream(values()).filter(method -> method.name().equals(name)).findFirst();
    }
}
