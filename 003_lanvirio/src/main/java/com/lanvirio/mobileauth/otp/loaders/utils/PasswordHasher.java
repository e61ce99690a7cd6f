/*
 * Hashes and verifies passwords with Shiro digests and PHPass. Each check method recomputes a hash
 * from the clear text and then compares it with the stored value through hashesEqual. Salted
 * SHA-512 takes a hex salt and an iteration count. Named algorithms (SHA512, MD5, SHA1, SHA256)
 * are hashed unsalted, while PHPASS and BCRYPT hashes are checked by PHPass itself.
 */
package com.lanvirio.mobileauth.otp.loaders.utils;

import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.phpass.PHPass;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.codec.Hex;
import org.apache.shiro.crypto.SecureRandomNumberGenerator;
import org.apache.shiro.crypto.hash.Md5Hash;
import org.apache.shiro.crypto.hash.Sha1Hash;
import org.apache.shiro.crypto.hash.Sha256Hash;
import org.apache.shiro.crypto.hash.Sha512Hash;
import org.apache.shiro.util.ByteSource;

public class PasswordHasher {

    private static final Logger LOGGER = LogManager.getLogger(IdpConfigurationHandlerProvider.class.getName());

    private static final int HASH_ITERATIONS = 200000;

    // hash iterations used when no salt is given
    private static final int OLD_HASH_ITERATION = 0;

    public static boolean passwordsMatch(String dbStoredHashedPassword, String clearTextPassword) {
        // Uses unsalted single-pass SHA-512, so the stored value must have been produced by
        // hashPassword(String).
        String hashedPassword = PasswordHasher.hashPassword(clearTextPassword);
        return hashesEqual(hashedPassword, dbStoredHashedPassword);
    }

    public static boolean passwordsMatchUsingSalt(String dbStoredHashedPassword, String clearTextPassword, String salt, Integer passwordHashIterations) {
        String hashedPassword = hashAndSaltPassword(clearTextPassword, salt, passwordHashIterations);
        return hashesEqual(hashedPassword, dbStoredHashedPassword);
    }

    /**
     * MessageDigest.isEqual compares the UTF-8 bytes without stopping at the first difference. A
     * null stored hash yields false, but a null computed hash throws.
     */
    private static boolean hashesEqual(String computed, String stored) {
        return stored != null && MessageDigest.isEqual(computed.getBytes(StandardCharsets.UTF_8),
                stored.getBytes(StandardCharsets.UTF_8));
    }

    public static String hashPassword(String clearTextPassword, String salt) {
        String hashedPassword = hashPassword(clearTextPassword, salt);
        return hashedPassword;
    }


    public static String hashAndSaltPassword(String clearTextPassword, String salt, Integer passwordHashIterations) {
        // A null or blank salt takes the unsalted path with OLD_HASH_ITERATION as the count. Any
        // other salt must be hex, such as one from getRandomSalt, because it is hex-decoded before
        // hashing.
        if (StringUtils.isBlank(salt)) {
            ByteSource saltBytes = ByteSource.Util.bytes(Hex.decode(""));
            return new Sha512Hash(clearTextPassword, saltBytes, OLD_HASH_ITERATION).toHex();

        }
        ByteSource saltBytes = ByteSource.Util.bytes(Hex.decode(salt));
        // A null passwordHashIterations throws NullPointerException when it is unboxed here.
        return new Sha512Hash(clearTextPassword, saltBytes, passwordHashIterations).toHex();
    }

    /**
     * Hashes the password with SHA-512.
     *
     * @param clearTextPassword the clear text password
     * @return the hex encoded hash
     */
    public static String hashPassword(String clearTextPassword) {
        // Produces lowercase hex of SHA-512 with no salt.
        return new Sha512Hash(clearTextPassword).toHex();
    }

    public static String getRandomSalt() {
        // The random bytes are returned as hex, the same form hashAndSaltPassword decodes with
        // Hex.decode.
        ByteSource saltBytes = new SecureRandomNumberGenerator().nextBytes();
        return saltBytes.toHex();
    }

    public static String hashPasswordWithHash(String clearTextPasword, String Hashtype) {
        // Hash type names are matched exactly and case-sensitively; for example, "sha512" falls to
        // the default branch.
        switch (Hashtype) {
            case "SHA512":
                return new Sha512Hash(clearTextPasword).toHex();

            case "MD5":
                return new Md5Hash(clearTextPasword).toHex();

            case "SHA1":
                return new Sha1Hash(clearTextPasword).toHex();

            case "SHA256":
                return new Sha256Hash(clearTextPasword).toHex();

            default:
                return clearTextPasword;
        }
    }

    public static boolean passwordsMatchWithHash(String dbStoredHashedPassword, String clearTextPassword, String Hashtype) {
        // Unlike the switch in hashPasswordWithHash, PHPASS and BCRYPT are matched
        // case-insensitively.
        if (Hashtype.equalsIgnoreCase("PHPASS")) {
            return new PHPass(8).CheckPassword(clearTextPassword, dbStoredHashedPassword);
        } else if (Hashtype.equalsIgnoreCase("BCRYPT")) {
            // The stored hash must be non-null and at least three characters long. The third
            // character is overwritten with 'a', so a hash starting "$2y$" is checked as "$2a$".
            char[] dbstoredHashedPasswordArray = dbStoredHashedPassword.toCharArray();
            dbstoredHashedPasswordArray[2] = 'a';
            dbStoredHashedPassword = String.valueOf(dbstoredHashedPasswordArray);
            return new PHPass(0).CheckPassword(clearTextPassword, dbStoredHashedPassword);
        }
        String hashedPassword = PasswordHasher.hashPasswordWithHash(clearTextPassword, Hashtype);
        // Both sides are lowercased, so hex case differences do not matter; for example, stored
        // "AB12" matches computed "ab12".
        return hashesEqual(hashedPassword.toLowerCase(Locale.ROOT),
                dbStoredHashedPassword == null ? null : dbStoredHashedPassword.toLowerCase(Locale.ROOT));
    }


}
