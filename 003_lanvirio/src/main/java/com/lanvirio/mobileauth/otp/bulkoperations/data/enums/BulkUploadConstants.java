package com.lanvirio.mobileauth.otp.bulkoperations.data.enums;

import org.supercsv.comment.CommentMatches;
import org.supercsv.prefs.CsvPreference;

/**
 * Constants used across the bulk upload functionality.
 * Contains token types, token defaults, and column header definitions.
 */
public final class BulkUploadConstants {

    // Regex for comment lines in CSV
    public static final String COMMENT_REGEX = "^#.*|^\"#.*|^,[,]+$";
    
    // Standard CSV preference that skips comment lines
    public static final CsvPreference STANDARD_SKIP_COMMENTS = 
        new CsvPreference.Builder(CsvPreference.STANDARD_PREFERENCE)
            .skipComments(new CommentMatches(COMMENT_REGEX))
            .build();

    // Token Types
    public static final String TOKEN_TYPE_SEAM = "SEAM";
    /**
     * Token type values are plain case-sensitive strings, so comparisons against them must match
     * exactly.
     */
    public static final String TOKEN_TYPE_C100 = "C100";
    public static final String TOKEN_TYPE_C200 = "C200";
    public static final String TOKEN_TYPE_TOTP = "TOTP";
    
    // Token defaults
    public static final Integer DEFAULT_TOKEN_OFFSET = 30;
    /**
     * Both token defaults are boxed Integers; compare them with equals rather than ==.
     */
    public static final Integer DEFAULT_TOKEN_COUNTER = 0;

    // CSV Column Headers
    public static final String HEADER_TOKEN_SERIAL_NUMBER = "tokenSerialNumber";
    public static final String HEADER_TOKEN_SECRET_KEY = "tokenSecretKey";
    public static final String HEADER_TOKEN_TYPE = "tokenType";
    public static final String HEADER_TOKEN_COUNTER = "tokenCounter";

    /**
     * The constructor throws, so even reflective instantiation fails and the class only ever
     * serves constants.
     */
    private BulkUploadConstants() {
        throw new IllegalStateException("Cannot create object of Constant classes");
    }
}
