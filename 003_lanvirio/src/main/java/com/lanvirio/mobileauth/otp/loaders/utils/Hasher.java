/*
 * Turns a password into a hex digest by hashing it over and over with a fixed key in front each
 * round, using the MessageDigest algorithm the caller names. getHashString encodes the text as
 * UTF-8, getHash does the rounds, and getHexStringFromBytesArray renders the final bytes.
 */
package com.lanvirio.mobileauth.otp.loaders.utils;

import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Hasher {

    private static final Logger LOGGER = LogManager.getLogger(Hasher.class.getName());
    private static final String KEY_FOR_MEMORY_STORAGE = "REPLACE_WITH_HASH_SALT";

    public static String getHashString(String password, String algorithm) {
        byte[] passwordBytes = password.getBytes(StandardCharsets.UTF_8);
        String hashedStr = getHash(passwordBytes , algorithm);
        return hashedStr;
    }

    private static String getHash(byte[] bytes , String algorithm) {

        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            byte[] hashBytes = bytes;
            // The loop runs while count >= 0, so 1001 rounds in all. Each round hashes the key,
            // then the previous digest, starting from the password bytes.
            int count = 1000;
            while (count >= 0) {
                md.reset();
                md.update(KEY_FOR_MEMORY_STORAGE.getBytes(StandardCharsets.UTF_8));
                md.update(hashBytes);
                hashBytes = md.digest();
                --count;
            }
            String hexString = getHexStringFromBytesArray(hashBytes);
            return hexString;
        }
        catch (NoSuchAlgorithmException e) {
            LOGGER.error("NoSuchAlgorithmException Exception occurred for algorithm " + algorithm, e);
            // An unknown algorithm name comes back as a SystemException that carries that name.
            throw new SystemException(e , SystemErrorCode.OTP_GENERATION_NO_SUCH_ALGORITHM).set("algorithm", algorithm);
        }
    }

    public static String getHexStringFromBytesArray(byte[] bytes) {
        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xff reads the byte as 0..255, so -16 gives f0. One-digit values such
            // as a get a leading 0, keeping two characters per byte.
            String hex = Integer.toHexString(0xff & bytes[i]);
            if(hex.length() == 1) hexString.append('0');
            hexString.append(hex);
        }
        return hexString.toString();
    }
}
