package com.lanvirio.mobileauth.otp.tacacs;

import java.io.IOException;

/**
 * An authorization or accounting argument, "attribute=value" (mandatory) or "attribute*value" (optional),
 * RFC 8907 section 6.1.
 */
public class Argument {

    final String attribute;
    final String value;
    final boolean isOptional;

    public Argument(String attribute, String value, boolean isOptional) {
        this.attribute = attribute;
        this.value = value;
        this.isOptional = isOptional;
    }

    /** Parses an argument as it stands on the wire. */
    Argument(String arg) throws IOException {
        int eq = arg.indexOf('=');
        int star = arg.indexOf('*');
        int sep = eq < 0 ? star : (star < 0 ? eq : Math.min(eq, star));
        if (sep <= 0) {
            throw new IOException("Invalid argument: " + arg);
        }
        this.attribute = arg.substring(0, sep);
        this.value = arg.substring(sep + 1);
        this.isOptional = arg.charAt(sep) == '*';
    }

    @Override
    public String toString() {
        return attribute + (isOptional ? "*" : "=") + value;
    }
}
