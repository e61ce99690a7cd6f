package com.lanvirio.mobileauth.otp.loaders.utils;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.springframework.security.crypto.bcrypt.BCrypt;

/**
 * Passwords imported with their PHPASS (portable phpass) or BCRYPT ("$2y$") hashes are checked by
 * PasswordHasher through PHPass.
 */
class PasswordHasherPhpassTest {

    @Test
    void checksPortablePhpassAndPhpBcryptHashes() {
        // The phpass distribution's own test vector.
        String portable = "$P$9IQRaTwmfeRo7ud9Fh4E2PdI0S3r.L0";
        assertTrue(PasswordHasher.passwordsMatchWithHash(portable, "test12345", "PHPASS"));
        assertFalse(PasswordHasher.passwordsMatchWithHash(portable, "test12346", "PHPASS"));

        // PHP writes bcrypt hashes with the "$2y$" prefix.
        String php = "$2y$" + BCrypt.hashpw("secret", BCrypt.gensalt(4)).substring(4);
        assertTrue(PasswordHasher.passwordsMatchWithHash(php, "secret", "BCRYPT"));
        assertFalse(PasswordHasher.passwordsMatchWithHash(php, "Secret", "BCRYPT"));
    }
}
