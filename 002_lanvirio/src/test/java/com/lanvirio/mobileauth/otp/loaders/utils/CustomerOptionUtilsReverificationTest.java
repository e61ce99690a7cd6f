/*
 * Drives two checks that must fail with typed exceptions. verifyReVerificationOptionsSet gets an
 * options map keyed by CustomerOptionType names and must reject a grace period longer than the
 * interval as a 400 business error, while a grace period equal to the interval passes.
 * Hasher.getHashString gets an unknown algorithm and must raise a system error that names it.
 */
package com.lanvirio.mobileauth.otp.loaders.utils;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Rejected settings and failures surface as the business/system exceptions the web APIs turn
 * into their error responses.
 */
class CustomerOptionUtilsReverificationTest {

    /**
     * Builds the options with forced re-verification on. Months, notify and grace are passed as
     * strings, just as they are stored, under the option types' toString keys.
     */
    private static Map<String, String> reverification(String months, String notify, String grace) {
        Map<String, String> options = new HashMap<>();
        options.put(CustomerOptionType.FORCE_USER_REVERIFICATION.toString(), "true");
        options.put(CustomerOptionType.USER_REVERIFICATION_TIME_INTERVAL.toString(), months);
        options.put(CustomerOptionType.USER_REVERIFICATION_NOTIFY_BEFORE.toString(), notify);
        options.put(CustomerOptionType.USER_REVERIFICATION_DISABLE_AFTER.toString(), grace);
        return options;
    }

    @Test
    void gracePeriodLongerThanTheIntervalIsABadRequest() {
        // One month counts as 30 days, so a 31-day grace period is rejected and 30 is accepted.
        BusinessException e = assertThrows(BusinessException.class,
                () -> CustomerOptionUtils.verifyReVerificationOptionsSet(reverification("1", "5", "31")));
        assertSame(BusinessErrorCode.REVERIFICATION_INVALID_VALUE, e.getErrorCode());
        assertEquals(400, e.getErrorCode().getHttpStatusCode());
        // 1 month is 30 days and the grace period is 30, so the limit is inclusive.
        assertDoesNotThrow(() -> CustomerOptionUtils.verifyReVerificationOptionsSet(reverification("1", "5", "30")));
    }

    @Test
    void unknownHashAlgorithmIsASystemErrorNamingTheAlgorithm() {
        // SHA-999 is not a known digest algorithm, so hashing fails before producing anything.
        SystemException e = assertThrows(SystemException.class, () -> Hasher.getHashString("secret", "SHA-999"));
        assertSame(SystemErrorCode.OTP_GENERATION_NO_SUCH_ALGORITHM, e.getErrorCode());
        // The message must contain the algorithm name, so the error shows which algorithm was
        // asked for.
        assertEquals(true, e.getMessage().contains("SHA-999"));
    }
}
