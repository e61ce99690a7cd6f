package com.lanvirio.mobileauth.otp.loaders.utils;

import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import org.apache.commons.codec.binary.Base32;
import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.crypto.AesCipherService;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

/**
 * Symmetric encryption of stored and exchanged values, and random keys.
 * <p>
 * A text key of 16, 24 or 32 bytes is used as is; any other key is turned into a 128-bit AES key
 * (first 16 bytes of its SHA-256). Results are Base64 text holding the random IV/nonce followed by
 * the cipher text:
 * <ul>
 * <li>encrypt/decrypt and encryptUsingAES128BitCBCwithPKCS5Padding: AES/CBC/PKCS5Padding, 16-byte IV;</li>
 * <li>encrypt2/decrypt2: AES/GCM/NoPadding with a 256-bit key (SHA-256 of the key), 12-byte nonce;</li>
 * <li>encryptUsingShiro/decryptUsingShiro: Shiro's AesCipherService (AES/CBC, IV in front).</li>
 * </ul>
 */
public final class EncryptionUtils {

    private static final Logger LOGGER = LogManager.getLogger(EncryptionUtils.class);

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String ALPHA_NUMERIC = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final int CBC_IV_LENGTH = 16;
    private static final int GCM_NONCE_LENGTH = 12;
    private static final int GCM_TAG_BITS = 128;
    /** Key of the opaque tokens made by encryptAuthenticatedUsername; new at each start. */
    private static final byte[] SESSION_TOKEN_KEY = randomBytes(32);

    private EncryptionUtils() {
    }

    /** A 160-bit random key in Base32 (the form authenticator apps take as a TOTP secret). */
    public static String generateKey() {
        return new Base32().encodeToString(randomBytes(20)).replace("=", "");
    }

    /** A random key of the given length made of letters and digits. */
    public static String generateRandomAlphaNumericKey(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(ALPHA_NUMERIC.charAt(RANDOM.nextInt(ALPHA_NUMERIC.length())));
        }
        return sb.toString();
    }

    public static String encrypt(String plainText, String key) {
        return encryptUsingAES128BitCBCwithPKCS5Padding(key, plainText);
    }

    public static String decrypt(String encryptedText, String key) {
        return decryptUsingAES128BitCBCwithPKCS5Padding(key, encryptedText);
    }

    public static String encryptUsingAES128BitCBCwithPKCS5Padding(String key, String plainText) {
        if (plainText == null) {
            return null;
        }
        try {
            byte[] iv = randomBytes(CBC_IV_LENGTH);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey(key), "AES"), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeBase64String(ArrayUtils.addAll(iv, encrypted));
        } catch (GeneralSecurityException e) {
            throw new SystemException("Encryption failed", e, SystemErrorCode.ILLEGAL_ARGUMENT);
        }
    }

    public static String decryptUsingAES128BitCBCwithPKCS5Padding(String key, String encryptedText) {
        if (encryptedText == null) {
            return null;
        }
        try {
            byte[] data = Base64.decodeBase64(encryptedText);
            if (data.length <= CBC_IV_LENGTH) {
                throw new SystemException("Encrypted value too short", SystemErrorCode.ILLEGAL_ARGUMENT);
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey(key), "AES"),
                    new IvParameterSpec(Arrays.copyOfRange(data, 0, CBC_IV_LENGTH)));
            return new String(cipher.doFinal(Arrays.copyOfRange(data, CBC_IV_LENGTH, data.length)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new SystemException("Decryption failed", e, SystemErrorCode.ILLEGAL_ARGUMENT);
        }
    }

    /** Authenticated encryption (AES-GCM, 256-bit key from the key's SHA-256). */
    public static String encrypt2(String plainText, String key) {
        if (plainText == null) {
            return null;
        }
        try {
            byte[] nonce = randomBytes(GCM_NONCE_LENGTH);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(DigestUtils.sha256(String.valueOf(key)), "AES"),
                    new GCMParameterSpec(GCM_TAG_BITS, nonce));
            byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeBase64String(ArrayUtils.addAll(nonce, encrypted));
        } catch (GeneralSecurityException e) {
            throw new SystemException("Encryption failed", e, SystemErrorCode.ILLEGAL_ARGUMENT);
        }
    }

    public static String decrypt2(String encryptedText, String key) {
        if (encryptedText == null) {
            return null;
        }
        try {
            byte[] data = Base64.decodeBase64(encryptedText);
            if (data.length <= GCM_NONCE_LENGTH) {
                throw new SystemException("Encrypted value too short", SystemErrorCode.ILLEGAL_ARGUMENT);
            }
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(DigestUtils.sha256(String.valueOf(key)), "AES"),
                    new GCMParameterSpec(GCM_TAG_BITS, Arrays.copyOfRange(data, 0, GCM_NONCE_LENGTH)));
            return new String(cipher.doFinal(Arrays.copyOfRange(data, GCM_NONCE_LENGTH, data.length)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new SystemException("Decryption failed", e, SystemErrorCode.ILLEGAL_ARGUMENT);
        }
    }

    public static String encryptUsingShiro(String plainText, String key) {
        if (plainText == null) {
            return null;
        }
        return new AesCipherService().encrypt(plainText.getBytes(StandardCharsets.UTF_8), aesKey(key)).toBase64();
    }

    public static String decryptUsingShiro(String encryptedText, String key) {
        if (encryptedText == null) {
            return null;
        }
        try {
            return new String(new AesCipherService().decrypt(Base64.decodeBase64(encryptedText), aesKey(key)).getBytes(),
                    StandardCharsets.UTF_8);
        } catch (org.apache.shiro.crypto.CryptoException e) {
            LOGGER.error("Could not decrypt the token", e);
            throw new SystemException("Decryption failed", e, SystemErrorCode.ILLEGAL_ARGUMENT);
        }
    }

    /**
     * An opaque, unguessable token standing for a user who just authenticated: the user name and
     * the time, encrypted under a key that lives only in this process.
     */
    public static String encryptAuthenticatedUsername(String username) {
        String token = encrypt2(username + ":" + System.currentTimeMillis(), Base64.encodeBase64String(SESSION_TOKEN_KEY));
        return Base64.encodeBase64URLSafeString(Base64.decodeBase64(token));
    }

    private static byte[] aesKey(String key) {
        byte[] bytes = String.valueOf(key).getBytes(StandardCharsets.UTF_8);
        if (bytes.length == 16 || bytes.length == 24 || bytes.length == 32) {
            return bytes;
        }
        return Arrays.copyOf(DigestUtils.sha256(bytes), 16);
    }

    private static byte[] randomBytes(int length) {
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return bytes;
    }
}
