/*
 * Produces random ten-character identifiers over digits and upper- and lower-case letters, giving
 * 62^10 possible values. Uniqueness is not checked here; ShortUrlUtility.getTransactionId
 * regenerates until its cache lacks the key.
 */
package com.lanvirio.mobileauth.otp.utils.shorturl;

import java.security.SecureRandom;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

public class UniqueBase62Generator {

    /**
     * Index order matters: position 0 is '0', 10 is 'A' and 36 is 'a'.
     */
    private static final String BASE62_ALPHABET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    private static final int BASE = 62;
    private static final int FIXED_LENGTH = 10;

    private static final AtomicLong lastTime = new AtomicLong(System.currentTimeMillis());
    private static final Random random = new SecureRandom();

    /**
     * Synchronized on the class, so calls use the single SecureRandom one at a time. Each of the
     * ten characters is an independent uniform index from 0 to 61 into the alphabet.
     */
    public static synchronized String generateUniqueBase62Id() {
        StringBuilder sb = new StringBuilder(FIXED_LENGTH);
        for (int i = 0; i < FIXED_LENGTH; i++) {
            sb.append(BASE62_ALPHABET.charAt(random.nextInt(BASE)));
        }
        return sb.toString();
    }

    private static long getUniqueTimestamp() {
        long currentTime = System.currentTimeMillis();
        long last = lastTime.get();
        return currentTime > last ?
                lastTime.updateAndGet(prev -> Math.max(currentTime, prev + 1)) :
                lastTime.incrementAndGet();
    }

    private static String toFixedLengthBase62(long value) {
        StringBuilder sb = new StringBuilder();
        while (value > 0) {
            sb.append(BASE62_ALPHABET.charAt((int) (value % BASE)));
            value /= BASE;
        }
        while (sb.length() < FIXED_LENGTH) {
            sb.append(BASE62_ALPHABET.charAt(random.nextInt(BASE)));
        }
        return sb.reverse().substring(0, FIXED_LENGTH);
    }
}
