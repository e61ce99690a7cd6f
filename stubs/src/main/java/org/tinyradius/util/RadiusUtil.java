/*
 * Stand-in for TinyRadius's org.tinyradius.util.RadiusUtil, written for the calls this application
 * makes: the 128-bit MPPE session keys of MS-CHAPv2 (RFC 3079 sections 3.4 and 3.5, from the
 * server's side) and the encryption of MS-MPPE-Send-Key / MS-MPPE-Recv-Key values (RFC 2548
 * section 2.4.2).
 */
package org.tinyradius.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

public final class RadiusUtil {

    private static final byte[] MAGIC1 = ascii("This is the MPPE Master Key");
    private static final byte[] MAGIC2 = ascii("On the client side, this is the send key; on the server side, it is the receive key.");
    private static final byte[] MAGIC3 = ascii("On the client side, this is the receive key; on the server side, it is the send key.");
    private static final byte[] SHS_PAD1 = new byte[40];
    private static final byte[] SHS_PAD2 = new byte[40];

    static {
        Arrays.fill(SHS_PAD2, (byte) 0xf2);
    }

    private RadiusUtil() {
    }

    /** The server's send key: GetAsymmetricStartKey(GetMasterKey(...), 16, IsSend, IsServer). */
    public static byte[] mppeCHAP2GenKeySend128(byte[] passwordHashHash, byte[] ntResponse) {
        return startKey(masterKey(passwordHashHash, ntResponse), MAGIC3);
    }

    /** The server's receive key. */
    public static byte[] mppeCHAP2GenKeyRecv128(byte[] passwordHashHash, byte[] ntResponse) {
        return startKey(masterKey(passwordHashHash, ntResponse), MAGIC2);
    }

    private static byte[] masterKey(byte[] passwordHashHash, byte[] ntResponse) {
        return Arrays.copyOf(sha1(passwordHashHash, ntResponse, MAGIC1), 16);
    }

    private static byte[] startKey(byte[] masterKey, byte[] magic) {
        return Arrays.copyOf(sha1(masterKey, SHS_PAD1, magic, SHS_PAD2), 16);
    }

    /**
     * The value of an MS-MPPE-Send-Key or -Recv-Key attribute: a random Salt with its high bit set,
     * then Key-Length, Key and zero padding to 16-byte blocks, encrypted block by block with
     * b(1) = MD5(S + R + A), b(i) = MD5(S + c(i-1)).
     */
    public static byte[] generateEncryptedMPPEPassword(byte[] key, int maxLength, byte[] secret, byte[] requestAuthenticator) {
        if (key == null || key.length > Math.min(maxLength, 255)) {
            throw new IllegalArgumentException("MPPE key missing or too long");
        }
        byte[] salt = RadiusRandom.getBytes(2);
        salt[0] |= (byte) 0x80;
        byte[] plain = new byte[(key.length + 1 + 15) / 16 * 16];
        plain[0] = (byte) key.length;
        System.arraycopy(key, 0, plain, 1, key.length);
        byte[] out = new byte[2 + plain.length];
        System.arraycopy(salt, 0, out, 0, 2);
        byte[] b = md5(secret, requestAuthenticator, salt);
        for (int block = 0; block < plain.length; block += 16) {
            for (int i = 0; i < 16; i++) {
                out[2 + block + i] = (byte) (plain[block + i] ^ b[i]);
            }
            b = md5(secret, Arrays.copyOfRange(out, 2 + block, 2 + block + 16));
        }
        return out;
    }

    /** The key inside an MS-MPPE key value (the reverse of generateEncryptedMPPEPassword). */
    public static byte[] decryptMPPEKey(byte[] value, byte[] secret, byte[] requestAuthenticator) {
        if (value.length < 18 || (value.length - 2) % 16 != 0) {
            throw new IllegalArgumentException("bad MPPE key length " + value.length);
        }
        byte[] salt = Arrays.copyOf(value, 2);
        byte[] plain = new byte[value.length - 2];
        byte[] b = md5(secret, requestAuthenticator, salt);
        for (int block = 0; block < plain.length; block += 16) {
            for (int i = 0; i < 16; i++) {
                plain[block + i] = (byte) (value[2 + block + i] ^ b[i]);
            }
            b = md5(secret, Arrays.copyOfRange(value, 2 + block, 2 + block + 16));
        }
        int length = plain[0] & 0xff;
        if (length > plain.length - 1) {
            throw new IllegalArgumentException("MPPE key length " + length + " does not fit its value");
        }
        return Arrays.copyOfRange(plain, 1, 1 + length);
    }

    private static byte[] md5(byte[]... parts) {
        return digest("MD5", parts);
    }

    private static byte[] sha1(byte[]... parts) {
        return digest("SHA-1", parts);
    }

    private static byte[] digest(String algorithm, byte[]... parts) {
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            for (byte[] part : parts) {
                digest.update(part);
            }
            return digest.digest();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] ascii(String text) {
        return text.getBytes(StandardCharsets.US_ASCII);
    }
}
