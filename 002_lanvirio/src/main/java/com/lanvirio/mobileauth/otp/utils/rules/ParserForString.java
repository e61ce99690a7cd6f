package com.lanvirio.mobileauth.otp.utils.rules;

import java.util.Locale;

public class ParserForString {

    /**
     * Rule values are compared as lower-case text, e.g. "Sales" becomes "sales"; null stays null.
     */
    public static Object ParserString(String value) {
        return value == null ? null : value.toLowerCase(Locale.ROOT);
    }
}
