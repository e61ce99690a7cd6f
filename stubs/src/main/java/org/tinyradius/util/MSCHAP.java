/*
 * Replacement for org.tinyradius.util.MSCHAP, an MS-CHAPv2 class of an extended TinyRadius that the
 * served tinyradius 1.1.3 lacks. Computes MS-CHAPv2 as RFC 2759 (section 8) specifies, and reads
 * and writes its RADIUS attributes (RFC 2548: Microsoft vendor 311, MS-CHAP-Challenge 11,
 * MS-CHAP2-Response 25 = Ident, Flags, Peer-Challenge(16), Reserved(8), Response(24)).
 */
package org.tinyradius.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.crypto.digests.MD4Digest;
import org.tinyradius.attribute.RadiusAttribute;
import org.tinyradius.packet.AccessRequest;

public final class MSCHAP {

    private static final byte[] MAGIC1 = ascii("Magic server to client signing constant");
    private static final byte[] MAGIC2 = ascii("Pad to make it do more than one iteration");

    private MSCHAP() {
    }

    /** NtPasswordHash: MD4 of the password in UTF-16LE. */
    public static byte[] NtPasswordHash(String password) {
        return md4(password.getBytes(StandardCharsets.UTF_16LE));
    }

    /** HashNtPasswordHash: MD4 of the password hash. */
    public static byte[] HashNtPasswordHash(byte[] passwordHash) {
        return md4(passwordHash);
    }

    /** ChallengeHash: the first 8 bytes of SHA1(PeerChallenge | AuthenticatorChallenge | UserName). */
    public static byte[] ChallengeHash(byte[] peerChallenge, byte[] authenticatorChallenge, byte[] userName) {
        MessageDigest sha1 = sha1();
        sha1.update(peerChallenge);
        sha1.update(authenticatorChallenge);
        sha1.update(userName);
        return Arrays.copyOf(sha1.digest(), 8);
    }

    /** ChallengeResponse: the challenge DES-encrypted under the three 7-byte thirds of the zero-padded hash. */
    public static byte[] ChallengeResponse(byte[] challenge, byte[] passwordHash) {
        byte[] zPasswordHash = Arrays.copyOf(passwordHash, 21);
        byte[] response = new byte[24];
        for (int i = 0; i < 3; i++) {
            byte[] block = desEncrypt(challenge, Arrays.copyOfRange(zPasswordHash, 7 * i, 7 * i + 7));
            System.arraycopy(block, 0, response, 8 * i, 8);
        }
        return response;
    }

    /** GenerateNTResponse from the password hash. */
    public static byte[] GenerateNTResponse(byte[] authenticatorChallenge, byte[] peerChallenge, byte[] userName, byte[] passwordHash) {
        return ChallengeResponse(ChallengeHash(peerChallenge, authenticatorChallenge, userName), passwordHash);
    }

    /** GenerateAuthenticatorResponse: "S=" and 40 upper-case hex digits. */
    public static String GenerateAuthenticatorResponse(byte[] passwordHash, byte[] ntResponse, byte[] peerChallenge,
                                                       byte[] authenticatorChallenge, byte[] userName) {
        MessageDigest sha1 = sha1();
        sha1.update(HashNtPasswordHash(passwordHash));
        sha1.update(ntResponse);
        sha1.update(MAGIC1);
        byte[] digest = sha1.digest();
        sha1.update(digest);
        sha1.update(ChallengeHash(peerChallenge, authenticatorChallenge, userName));
        sha1.update(MAGIC2);
        return "S=" + hex(sha1.digest());
    }

    /** True when ntResponse is the response to the challenges for this user and password hash. */
    public static boolean verifyMSCHAPv2(byte[] userName, byte[] passwordHash, byte[] authenticatorChallenge,
                                         byte[] peerChallenge, byte[] ntResponse) {
        if (passwordHash == null || authenticatorChallenge == null || peerChallenge == null || ntResponse == null) {
            return false;
        }
        return MessageDigest.isEqual(GenerateNTResponse(authenticatorChallenge, peerChallenge, userName, passwordHash), ntResponse);
    }

    /**
     * The error code of an MS-CHAP2 failure message ("E=eeeeeeeeee R=r C=... V=v M=..."), which may
     * start with the one-byte identifier; -1 when there is none.
     */
    public static int extractMschapErrorCode(byte[] failure) {
        if (failure == null) {
            return -1;
        }
        String text = new String(failure, StandardCharsets.US_ASCII);
        int at = text.indexOf("E=");
        if (at < 0) {
            return -1;
        }
        int end = at + 2;
        while (end < text.length() && Character.isDigit(text.charAt(end))) {
            end++;
        }
        return end == at + 2 ? -1 : Integer.parseInt(text.substring(at + 2, end));
    }

    static final int MICROSOFT = 311;
    static final int MS_CHAP_CHALLENGE = 11;
    static final int MS_CHAP2_RESPONSE = 25;

    /** The MS-CHAP2-Response value a client would send: a fresh peer challenge and the NT-Response. */
    public static byte[] doMSCHAPv2ForInnerMethod(byte[] userName, byte[] passwordHash, byte[] authenticatorChallenge) {
        byte[] peerChallenge = RadiusRandom.getBytes(16);
        return mschap2Response(peerChallenge, GenerateNTResponse(authenticatorChallenge, peerChallenge, userName, passwordHash));
    }

    /** Puts the challenge on the request as MS-CHAP-Challenge. */
    public static void constructAndSetMschapv2Challenge(AccessRequest request, byte[] challenge) {
        request.removeAttributes(MICROSOFT, MS_CHAP_CHALLENGE);
        request.addAttribute(microsoft(MS_CHAP_CHALLENGE, challenge));
    }

    /** Puts the peer challenge and NT-Response on the request as MS-CHAP2-Response. */
    public static void constructAndSetMschapv2Respone(AccessRequest request, byte[] peerChallenge, byte[] ntResponse) {
        request.removeAttributes(MICROSOFT, MS_CHAP2_RESPONSE);
        request.addAttribute(microsoft(MS_CHAP2_RESPONSE, mschap2Response(peerChallenge, ntResponse)));
    }

    /** The message of an MS-CHAP2-Success value (its first byte is the identifier): "S=...". */
    public static String extractEapMsChapV2Message(byte[] mschap2Success) {
        if (mschap2Success == null || mschap2Success.length < 2) {
            throw new IllegalArgumentException("MS-CHAP2-Success value too short");
        }
        return new String(mschap2Success, 1, mschap2Success.length - 1, StandardCharsets.US_ASCII);
    }

    private static byte[] mschap2Response(byte[] peerChallenge, byte[] ntResponse) {
        byte[] value = new byte[50];
        System.arraycopy(peerChallenge, 0, value, 2, 16);
        System.arraycopy(ntResponse, 0, value, 26, 24);
        return value;
    }

    private static RadiusAttribute microsoft(int type, byte[] value) {
        RadiusAttribute attribute = new RadiusAttribute(type, value);
        attribute.setVendorId(MICROSOFT);
        return attribute;
    }

    private static byte[] desEncrypt(byte[] clear, byte[] key7) {
        try {
            Cipher des = Cipher.getInstance("DES/ECB/NoPadding");
            des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(desKey(key7), "DES"));
            return des.doFinal(clear);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("DES unavailable", e);
        }
    }

    /** Spreads 56 key bits over 8 bytes, leaving each low (parity) bit clear. */
    private static byte[] desKey(byte[] key7) {
        byte[] key = new byte[8];
        key[0] = key7[0];
        key[1] = (byte) ((key7[0] << 7) | ((key7[1] & 0xff) >>> 1));
        key[2] = (byte) ((key7[1] << 6) | ((key7[2] & 0xff) >>> 2));
        key[3] = (byte) ((key7[2] << 5) | ((key7[3] & 0xff) >>> 3));
        key[4] = (byte) ((key7[3] << 4) | ((key7[4] & 0xff) >>> 4));
        key[5] = (byte) ((key7[4] << 3) | ((key7[5] & 0xff) >>> 5));
        key[6] = (byte) ((key7[5] << 2) | ((key7[6] & 0xff) >>> 6));
        key[7] = (byte) (key7[6] << 1);
        for (int i = 0; i < 8; i++) {
            key[i] &= (byte) 0xfe;
        }
        return key;
    }

    private static byte[] md4(byte[] data) {
        MD4Digest md4 = new MD4Digest();
        md4.update(data, 0, data.length);
        byte[] out = new byte[md4.getDigestSize()];
        md4.doFinal(out, 0);
        return out;
    }

    private static MessageDigest sha1() {
        try {
            return MessageDigest.getInstance("SHA-1");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] ascii(String text) {
        return text.getBytes(StandardCharsets.US_ASCII);
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format(Locale.ROOT, "%02X", b));
        }
        return sb.toString();
    }
}
