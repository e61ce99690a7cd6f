/*
 * Replacement for org.tinyradius.util.Authenticator, a class of an extended TinyRadius that the
 * served tinyradius 1.1.3 lacks: the MS-CHAPv2 success messages a server returns (RFC 2759
 * section 5: "S=<authenticator response>", and for RADIUS the MS-CHAP2-Success attribute value of
 * RFC 2548 section 2.3.3, which starts with the request's identifier byte).
 */
package org.tinyradius.util;

import java.nio.charset.StandardCharsets;

import org.tinyradius.attribute.RadiusAttribute;
import org.tinyradius.packet.RadiusPacket;

public final class Authenticator {

    private Authenticator() {
    }

    /** "S=<40 hex digits>" for the user, NT password hash and challenges. */
    public static String createMSCHAPV2Response(String userName, byte[] ntHash, byte[] ntResponse,
                                                byte[] peerChallenge, byte[] authenticatorChallenge) {
        return MSCHAP.GenerateAuthenticatorResponse(ntHash, ntResponse, peerChallenge, authenticatorChallenge,
                userName.getBytes(StandardCharsets.UTF_8));
    }

    /** The MS-CHAP2-Success value: the identifier byte, then "S=<40 hex digits>". */
    public static String createMSCHAPV2Response(String userName, byte[] ntHash, byte mschapv2Id, byte[] ntResponse,
                                                byte[] peerChallenge, byte[] authenticatorChallenge) {
        return (char) (mschapv2Id & 0xff) + createMSCHAPV2Response(userName, ntHash, ntResponse, peerChallenge, authenticatorChallenge);
    }

    /** The message of an EAP-MSCHAPv2 Success request: "S=<40 hex digits> M=<message>". */
    public static String createEAPMSCHAPV2SuccessResponse(String userName, byte[] ntHash, byte[] ntResponse,
                                                          byte[] peerChallenge, byte[] authenticatorChallenge) {
        return createMSCHAPV2Response(userName, ntHash, ntResponse, peerChallenge, authenticatorChallenge) + " M=Authentication succeeded";
    }

    static final int MICROSOFT = 311;
    static final int MS_CHAP2_SUCCESS = 26;
    static final int MS_MPPE_SEND_KEY = 16;
    static final int MS_MPPE_RECV_KEY = 17;

    /** Adds MS-CHAP2-Success and the encrypted MPPE keys to an Access-Accept. */
    public static void addMSCHAPV2ResponseAttributes(RadiusPacket packet, String mschapv2Success,
                                                     byte[] mppeSendKeyEncoded, byte[] mppeRecvKeyEncoded) throws RadiusException {
        if (mschapv2Success == null) {
            throw new RadiusException("MS-CHAP2-Success message missing");
        }
        addMicrosoftAttribute(packet, MS_CHAP2_SUCCESS, mschapv2Success.getBytes(StandardCharsets.ISO_8859_1));
        addMppeKeys(packet, mppeSendKeyEncoded, mppeRecvKeyEncoded);
    }

    /**
     * Adds the encrypted MPPE keys to the Access-Accept that ends an EAP-MSCHAPv2 exchange. The
     * success message itself already reached the peer inside the EAP-MSCHAPv2 Success request, so
     * it is only checked to be there.
     */
    public static void addEAPResponseAttributes(RadiusPacket packet, String eapMschapv2Success,
                                                byte[] mppeSendKeyEncoded, byte[] mppeRecvKeyEncoded) throws RadiusException {
        if (eapMschapv2Success == null) {
            throw new RadiusException("EAP-MSCHAPv2 success message missing");
        }
        addMppeKeys(packet, mppeSendKeyEncoded, mppeRecvKeyEncoded);
    }

    private static void addMppeKeys(RadiusPacket packet, byte[] send, byte[] recv) throws RadiusException {
        if (send == null || recv == null) {
            throw new RadiusException("MPPE keys missing");
        }
        addMicrosoftAttribute(packet, MS_MPPE_SEND_KEY, send);
        addMicrosoftAttribute(packet, MS_MPPE_RECV_KEY, recv);
    }

    private static void addMicrosoftAttribute(RadiusPacket packet, int type, byte[] value) {
        RadiusAttribute sub = new RadiusAttribute(type, value);
        sub.setVendorId(MICROSOFT);
        packet.addAttribute(sub); // wrapped in a Vendor-Specific attribute by RadiusPacket
    }
}
