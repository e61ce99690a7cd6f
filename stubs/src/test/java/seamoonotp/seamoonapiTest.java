package seamoonotp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Token codes checked against the RFC 4226 test seed ("12345678901234567890"). */
class seamoonapiTest {

    private static final String SEED = "3132333435363738393031323334353637383930";

    @Test
    void acceptsTheRightCodeOnceAndRefusesAWrongOne() {
        seamoonapi api = new seamoonapi();
        long now = 60_000L; // time step 1: RFC 4226 gives 287082

        String state = api.verify(SEED, "287082", seamoonapi.CHECK_WINDOW, now);
        assertTrue(state.length() > 3, "a right code yields the new token state");
        assertEquals(SEED + ",0,1", state);

        assertEquals("0", api.verify(SEED, "287083", seamoonapi.CHECK_WINDOW, now));
        assertEquals("0", api.verify(state, "287082", seamoonapi.CHECK_WINDOW, now), "a used code is refused");
        assertEquals("-1", api.verify("not-hex", "287082", seamoonapi.CHECK_WINDOW, now));

        // a token 40 steps fast is out of reach of a check but found by a sync, which records the drift
        long later = 60_000L * 41; // step 41; the code of step 1 (RFC 4226 counter 1) is 40 steps behind
        assertEquals("0", api.verify(SEED, "287082", seamoonapi.CHECK_WINDOW, later));
        assertEquals(SEED + ",-40,1", api.verify(SEED, "287082", seamoonapi.SYNC_WINDOW, later));
    }
}
