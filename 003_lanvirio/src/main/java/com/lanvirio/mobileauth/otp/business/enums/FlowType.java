/*
 * Maps three sign-in related flows to lowercase string codes and resolves a code back to its
 * constant, returning null rather than throwing when nothing matches.
 */
package com.lanvirio.mobileauth.otp.business.enums;

import org.apache.commons.lang.StringUtils;

public enum FlowType {
    LOGIN_FLOW("login_flow"),
    REGISTRATION_FLOW("registration_flow"),
    FORGOT_PASSWORD_FLOW("forgot_password_flow");

    private final String value;

    FlowType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    // Converts a string to the corresponding enum constant
    public static FlowType fromString(String text) {
        // Exact, case-sensitive match on value: 'login_flow' resolves, while 'LOGIN_FLOW' returns
        // null.
        if (StringUtils.isBlank(text)) {
            return null;
        }
        for (FlowType flowType : FlowType.values()) {
            if (flowType.value.equals(text)) {
                return flowType;
            }
        }
        return null;
    }
}
