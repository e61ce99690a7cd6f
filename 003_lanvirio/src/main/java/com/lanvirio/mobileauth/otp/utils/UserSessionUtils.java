/*
 * Decrypts AES-GCM payloads whose key comes from an HMAC-SHA256 signature. A caller first computes
 * the signature with hMacSha256, then passes it with a Base64 payload and a salt to decryptAesGcm.
 * That method splits off the IV, derives an AES-256 key from the signature and salt with PBKDF2
 * through deriveAesKey, and decrypts while checking the GCM tag. Argument checks throw
 * IllegalArgumentException directly. Later failures are logged and rethrown as plain Exception
 * with the cause attached.
 */
package com.lanvirio.mobileauth.otp.utils;

import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Utility class for cryptographic operations related to user session management.
 * This class provides methods for generating HMAC signatures, deriving AES keys, and performing
 * AES-GCM decryption, with input validation and error handling.
 */
public class UserSessionUtils {
    private static final Logger LOGGER = LogManager.getLogger(UserSessionUtils.class);

    // AES key size: 256 bits for AES-GCM
    private static final int AES_KEY_SIZE = 256;
    /**
     * The tag length is given in bits; divided by 8 it gives the 16-byte tag counted in the
     * minimum payload size.
     */
    private static final int GCM_TAG_LENGTH = 128;
    /**
     * Changing this count or AES_KEY_SIZE derives a different key, so payloads made with the old
     * values no longer decrypt.
     */
    private static final int ITERATIONS= 10000;
    /**
     * The IV length is in bytes and is read from the start of the decoded payload.
     */
    private static final int GCM_IV_LENGTH = 12;
    /**
     * Generates an HMAC-SHA256 signature for the given data using the provided key.
     * Throws an exception if the key or data is invalid or if HMAC generation fails.
     */
    public static byte[] hMacSha256(String key, String data) throws Exception {
        // These checks sit outside the try, so their IllegalArgumentException reaches the caller
        // unwrapped.
        if (key == null || key.isEmpty()) {
            LOGGER.error("HMAC key is null or empty");
            throw new IllegalArgumentException("HMAC key cannot be null or empty");
        }

        // Unlike the key, empty data is accepted and yields the HMAC of zero bytes.
        if (data == null) {
            LOGGER.error("HMAC data is null");
            throw new IllegalArgumentException("HMAC data cannot be null");
        }

        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256");
            mac.init(secretKey);
            // HMAC-SHA256 output is always 32 bytes.
            byte[] hmacBytes = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return hmacBytes;
        } catch (NoSuchAlgorithmException e) {
            LOGGER.error("HmacSHA256 algorithm not available", e);
            throw new Exception("HMAC-SHA256 algorithm not supported", e);
        } catch (Exception e) {
            LOGGER.error("Failed to generate HMAC-SHA256 signature", e);
            throw new Exception("HMAC signature generation failed", e);
        }
    }


    /**
     * Derive AES key from signature using PBKDF2.
     * Throws an exception if the signature or salt is invalid, or if the key derivation fails.
     */
    private static SecretKey deriveAesKey(byte[] signature,String salt) throws Exception {
        if (signature == null || signature.length == 0) {
            LOGGER.error("Signature is null or empty for key derivation");
            throw new IllegalArgumentException("Signature cannot be null or empty");
        }

        if (salt == null || salt.isEmpty()) {
            LOGGER.error("Salt is null or empty for key derivation");
            throw new IllegalArgumentException("Salt cannot be null or empty");
        }

        try {
            // The password is the Base64 text of the signature, not its raw bytes, so a 32-byte
            // HMAC becomes a 44-character password. The salt is used as UTF-8 bytes.
            PBEKeySpec spec = new PBEKeySpec(
                    Base64.getEncoder().encodeToString(signature).toCharArray(),
                    salt.getBytes(StandardCharsets.UTF_8),
                    ITERATIONS,
                    AES_KEY_SIZE
            );
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
            // The 256-bit request yields 32 key bytes, which makes an AES-256 key.
            byte[] keyBytes = factory.generateSecret(spec).getEncoded();
            return new SecretKeySpec(keyBytes, "AES");
        } catch (NoSuchAlgorithmException e) {
            LOGGER.error("PBKDF2WithHmacSHA256 algorithm not available", e);
            throw new Exception("Key derivation algorithm not supported", e);
        } catch (InvalidKeySpecException e) {
            LOGGER.error("Invalid key specification for PBKDF2", e);
            throw new Exception("Invalid key specification", e);
        } catch (Exception e) {
            LOGGER.error("Failed to derive AES key", e);
            throw new Exception("AES key derivation failed", e);
        }
    }

    /**
     * AES-GCM decryption: expects Base64-encoded [IV | ciphertext+tag].
     * Throws an exception if the signature, salt, or data is invalid, or if decryption fails.
     */
    public static String decryptAesGcm(byte[] signature, String encrypted, String salt) throws Exception {
        if (signature == null || signature.length == 0) {
            LOGGER.error("Signature is null or empty for decryption");
            throw new IllegalArgumentException("Signature cannot be null or empty");
        }

        if (encrypted == null || encrypted.isEmpty()) {
            LOGGER.error("Encrypted data is null or empty");
            throw new IllegalArgumentException("Encrypted data cannot be null or empty");
        }

        if (salt == null || salt.isEmpty()) {
            LOGGER.error("Salt is null or empty for decryption");
            throw new IllegalArgumentException("Salt cannot be null or empty");
        }

        try {
            byte[] encryptedBytes;
            try {
                // This is the standard Base64 decoder, so URL-safe alphabet or line-broken input
                // fails here.
                encryptedBytes = Base64.getDecoder().decode(encrypted);
            } catch (IllegalArgumentException e) {
                LOGGER.error("Invalid Base64 encoding in encrypted data", e);
                throw new Exception("Invalid Base64 encoding", e);
            }

            // Validate minimum length (IV + tag)
            if (encryptedBytes.length < GCM_IV_LENGTH + GCM_TAG_LENGTH / 8) {
                LOGGER.error("Encrypted data too short: {} bytes", encryptedBytes.length);
                throw new Exception("Encrypted data is too short");
            }

            // The minimum payload is 12 + 16 = 28 bytes. A 60-byte payload, for example, splits
            // into a 12-byte IV and 48 bytes of ciphertext with the tag at its end, which decrypt
            // to 32 bytes.
            byte[] iv = new byte[GCM_IV_LENGTH];
            System.arraycopy(encryptedBytes, 0, iv, 0, iv.length);
            byte[] ciphertext = new byte[encryptedBytes.length - iv.length];
            System.arraycopy(encryptedBytes, iv.length, ciphertext, 0, ciphertext.length);

            // The key is derived again on every call, costing the full PBKDF2 iteration count each
            // time.
            SecretKey aesKey = deriveAesKey(signature,salt);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            GCMParameterSpec spec = new GCMParameterSpec(GCM_TAG_LENGTH, iv);
            cipher.init(Cipher.DECRYPT_MODE, aesKey, spec);

            // doFinal checks the tag, so a wrong signature or salt, or altered data, throws here
            // instead of returning garbage.
            byte[] decrypted = cipher.doFinal(ciphertext);
            String decryptedString = new String(decrypted, StandardCharsets.UTF_8);
            return decryptedString;

        } catch (Exception e) {
            // Every failure in the try, including the Base64 and length errors, is wrapped again,
            // giving nested messages such as "Decryption failed: Invalid Base64 encoding".
            LOGGER.error("AES-GCM decryption failed", e);
            throw new Exception("Decryption failed: " + e.getMessage(), e);
        }
    }

}
