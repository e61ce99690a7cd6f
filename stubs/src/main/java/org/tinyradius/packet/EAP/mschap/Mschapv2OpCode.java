/*
 * Replacement for org.tinyradius.packet.EAP.mschap.Mschapv2OpCode, a class of an extended TinyRadius
 * that the served tinyradius 1.1.3 lacks: the EAP-MSCHAPv2 OpCodes (draft-kamath-pppext-eap-mschapv2).
 */
package org.tinyradius.packet.EAP.mschap;

public enum Mschapv2OpCode {
    CHALLENGE(1),
    RESPONSE(2),
    SUCCESS(3),
    FAILURE(4),
    CHANGE_PASSWORD(7);

    private final int opCodeValue;

    Mschapv2OpCode(int opCodeValue) {
        this.opCodeValue = opCodeValue;
    }

    public int getOpCodeValue() {
        return opCodeValue;
    }
}
