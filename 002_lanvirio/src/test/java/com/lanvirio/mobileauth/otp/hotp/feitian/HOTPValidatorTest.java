/*
 * Checks HOTPValidator's look-ahead window against the RFC 4226 sample key. Starting from counter
 * 3 with a window of 5, the code for counter 5 is accepted and counter 9 is not.
 */
package com.lanvirio.mobileauth.otp.hotp.feitian;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class HOTPValidatorTest {

    /** RFC 4226 Appendix D. */
    private static final byte[] KEY = "12345678901234567890".getBytes(StandardCharsets.US_ASCII);

    @Test
    void lookAheadFindsRfc4226ValueAndMovesPastIt() {
        // The published value for counter 0 confirms HOTP generation before the window is tested.
        assertEquals("755224", HOTP.key(KEY).digits(6).movingFactor(0).build().value());
        HOTPValidationResult result = HOTPValidator.lookAheadWindow(5).validate(KEY, 3, 6, "254676"); // counter 5
        assertTrue(result.isValid());
        // 6 is the matched counter 5 plus one, so the code just used cannot match again.
        assertEquals(6, result.getNewMovingFactor());
        // counter 9 is beyond 3 + 5
        assertFalse(HOTPValidator.lookAheadWindow(5).validate(KEY, 3, 6, "520489").isValid());
    }
}
