package com.lanvirio.mobileauth.otp.loaders.data.enums;

/**
 * How user names are masked in audit records: the mask that replaces the hidden part, and how
 * many leading characters stay visible.
 */
public enum UsernameMasking {

    MASK("****", 0),
    VISIBLE_LENGTH("", 3);

    private final String mask;
    private final int length;

    UsernameMasking(String mask, int length) {
        this.mask = mask;
        this.length = length;
    }

    public String getMask() {
        return mask;
    }

    public int getLength() {
        return length;
    }
}
