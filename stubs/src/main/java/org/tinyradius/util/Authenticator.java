/*
 * Replacement for org.tinyradius.util.Authenticator, a class of an extended TinyRadius that the
 * served tinyradius 1.1.3 lacks: the MS-CHAPv2 success messages a server returns (RFC 2759
 * section 5: "S=<authenticator response>", and for RADIUS the MS-CHAP2-Success attribute value of
 * RFC 2548 section 2.3.3, which starts with the request's identifier byte).
 */
package org.tinyradius.util;

import java.nio.charset.StandardCharsets;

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
}
