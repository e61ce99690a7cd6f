/*
 * Replacement for org.tinyradius.packet.EAP.EapMessageFactory, a class of an extended TinyRadius
 * that the served tinyradius 1.1.3 lacks. Builds the EAP packets a server sends (RFC 3748), the
 * EAP-MSCHAPv2 packets (draft-kamath-pppext-eap-mschapv2: OpCode, MS-CHAPv2-ID, MS-Length, data)
 * and MS-CHAPv2 failure messages (RFC 2759 section 6).
 */
package org.tinyradius.packet.EAP;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public final class EapMessageFactory {

    public static final int MSCHAPV2_OPCODE_CHALLENGE = 1;
    public static final int MSCHAPV2_OPCODE_RESPONSE = 2;
    public static final int MSCHAPV2_OPCODE_SUCCESS = 3;
    public static final int MSCHAPV2_OPCODE_FAILURE = 4;

    /** Name the server gives in its MS-CHAPv2 challenge. */
    static final String SERVER_NAME = "radius";

    private EapMessageFactory() {
    }

    public static EAP eapSuccess(int id) {
        return new EAP(EAP.CODE_SUCCESS, id, 0, null);
    }

    public static EAP eapFailure(int id) {
        return new EAP(EAP.CODE_FAILURE, id, 0, null);
    }

    /** EAP-Request/MSCHAPv2 Challenge carrying the 16-byte server challenge. */
    public static EAP eapMschapv2Challenge(int id, byte[] serverChallenge) {
        ByteArrayOutputStream value = new ByteArrayOutputStream();
        value.write(serverChallenge.length);
        value.writeBytes(serverChallenge);
        value.writeBytes(SERVER_NAME.getBytes(StandardCharsets.US_ASCII));
        return mschapv2(EAP.CODE_REQUEST, id, MSCHAPV2_OPCODE_CHALLENGE, value.toByteArray());
    }

    /** EAP-Request/MSCHAPv2 Success carrying the authenticator response message ("S=... M=..."). */
    public static EAP eapMschapv2Success(int id, String message) {
        return mschapv2(EAP.CODE_REQUEST, id, MSCHAPV2_OPCODE_SUCCESS, message.getBytes(StandardCharsets.US_ASCII));
    }

    /** EAP-Request/MSCHAPv2 Failure carrying an MS-CHAPv2 failure message. */
    public static EAP eapMschapv2Failure(int id, int errorCode, int retry, byte[] challenge, int version, String message) {
        return mschapv2(EAP.CODE_REQUEST, id, MSCHAPV2_OPCODE_FAILURE,
                mschapv2Failure(errorCode, retry, challenge, version, message).getBytes(StandardCharsets.US_ASCII));
    }

    /** The failure message "E=eeeeeeeeee R=r C=cccc... V=vvvvvvvvvv M=<msg>" of RFC 2759 section 6. */
    public static String mschapv2Failure(int errorCode, int retry, byte[] challenge, int version, String message) {
        StringBuilder text = new StringBuilder().append("E=").append(errorCode).append(" R=").append(retry);
        if (challenge != null) {
            text.append(" C=");
            for (byte b : challenge) {
                text.append(String.format(Locale.ROOT, "%02X", b));
            }
        }
        text.append(" V=").append(version);
        if (message != null) {
            text.append(" M=").append(message);
        }
        return text.toString();
    }

    /** EAP-Request/TTLS (type 21) whose data is the given flags (and TLS data, if any), e.g. 0x20 Start. */
    public static EAP eapTtlsIdentityResponse(byte[] flagsAndData, int id) {
        return new EAP(EAP.CODE_REQUEST, id, EapType.TTLS.getValue(), flagsAndData);
    }

    private static EAP mschapv2(int code, int id, int opCode, byte[] data) {
        int msLength = 4 + data.length;
        byte[] typeData = new byte[msLength];
        typeData[0] = (byte) opCode;
        typeData[1] = (byte) id;
        typeData[2] = (byte) (msLength >>> 8);
        typeData[3] = (byte) msLength;
        System.arraycopy(data, 0, typeData, 4, data.length);
        return new EAP(code, id, EapType.MSCHAPV2.getValue(), typeData);
    }
}
