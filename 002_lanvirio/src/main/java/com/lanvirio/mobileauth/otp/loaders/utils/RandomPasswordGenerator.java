/*
 * Builds a 16-character password by first drawing one character from each of the four sets, then
 * filling the remaining twelve from their union. Shuffling with the same SecureRandom means the
 * guaranteed characters are not left in the first four positions.
 */
package com.lanvirio.mobileauth.otp.loaders.utils;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Random passwords for accounts created in other systems (Google Workspace, Microsoft 365): 16
 * characters with at least one upper-case letter, lower-case letter, digit and symbol.
 */
public final class RandomPasswordGenerator {

    /**
     * The letter and digit sets leave out I, O, l, 0 and 1.
     */
    private static final String UPPER = "ABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final String LOWER = "abcdefghijkmnopqrstuvwxyz";
    private static final String DIGITS = "23456789";
    private static final String SYMBOLS = "!@#$%^&*-_=+?";
    private static final int LENGTH = 16;
    private static final SecureRandom RANDOM = new SecureRandom();

    private RandomPasswordGenerator() {
    }

    public static String generatePassword() {
        List<Character> chars = new ArrayList<>();
        for (String set : new String[]{UPPER, LOWER, DIGITS, SYMBOLS}) {
            chars.add(set.charAt(RANDOM.nextInt(set.length())));
        }
        // 24 + 25 + 8 + 13 = 70 characters, so each filler position is drawn uniformly from 70.
        String all = UPPER + LOWER + DIGITS + SYMBOLS;
        while (chars.size() < LENGTH) {
            chars.add(all.charAt(RANDOM.nextInt(all.length())));
        }
        Collections.shuffle(chars, RANDOM);
        StringBuilder sb = new StringBuilder(LENGTH);
        chars.forEach(sb::append);
        return sb.toString();
    }
}
