package com.lanvirio.mobileauth.otp.loaders.phpass;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.springframework.security.crypto.bcrypt.BCrypt;

/**
 * Checks a password against a hash in the format of the portable PHP password hashing framework
 * (phpass, as WordPress and others store them): "$P$" or "$H$", one character giving the log2 of the
 * MD5 iteration count, an 8-character salt and the 22-character digest. A stored hash of another
 * form ("$2a$..." bcrypt) is checked with bcrypt, as phpass falls back to crypt().
 */
public class PHPass {

    private static final String ITOA64 = "./0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    /** log2 of the iteration count new hashes would use; a check reads the count from the stored hash. */
    private final int iterationCountLog2;

    public PHPass(int iterationCountLog2) {
        this.iterationCountLog2 = iterationCountLog2;
    }

    public boolean CheckPassword(String password, String storedHash) {
        if (password == null || storedHash == null) {
            return false;
        }
        String hash = cryptPrivate(password, storedHash);
        if (hash.charAt(0) == '*') {
            if (!storedHash.startsWith("$2")) {
                return false;
            }
            try {
                hash = BCrypt.hashpw(password, storedHash);
            } catch (IllegalArgumentException e) {
                return false;
            }
        }
        return MessageDigest.isEqual(hash.getBytes(StandardCharsets.UTF_8), storedHash.getBytes(StandardCharsets.UTF_8));
    }

    private static String cryptPrivate(String password, String setting) {
        String output = setting.startsWith("*0") ? "*1" : "*0";
        if (setting.length() < 12 || !(setting.startsWith("$P$") || setting.startsWith("$H$"))) {
            return output;
        }
        int countLog2 = ITOA64.indexOf(setting.charAt(3));
        if (countLog2 < 7 || countLog2 > 30) {
            return output;
        }
        int count = 1 << countLog2;
        byte[] salt = setting.substring(4, 12).getBytes(StandardCharsets.UTF_8);
        byte[] pass = password.getBytes(StandardCharsets.UTF_8);
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(salt);
            md5.update(pass);
            byte[] hash = md5.digest();
            do {
                md5.update(hash);
                md5.update(pass);
                hash = md5.digest();
            } while (--count > 0);
            return setting.substring(0, 12) + encode64(hash, 16);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode64(byte[] input, int count) {
        StringBuilder output = new StringBuilder();
        int i = 0;
        do {
            int value = input[i++] & 0xff;
            output.append(ITOA64.charAt(value & 0x3f));
            if (i < count) {
                value |= (input[i] & 0xff) << 8;
            }
            output.append(ITOA64.charAt((value >> 6) & 0x3f));
            if (i++ >= count) {
                break;
            }
            if (i < count) {
                value |= (input[i] & 0xff) << 16;
            }
            output.append(ITOA64.charAt((value >> 12) & 0x3f));
            if (i++ >= count) {
                break;
            }
            output.append(ITOA64.charAt((value >> 18) & 0x3f));
        } while (i < count);
        return output.toString();
    }
}
