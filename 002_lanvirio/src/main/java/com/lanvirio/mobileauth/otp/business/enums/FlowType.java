package com.lanvirio.mobileauth.otp.business.enums;

import org.apache.commons.lang3.StringUtils;

/*
* This enum represents different flow types.
*
*/
public enum FlowType {
    LOGIN_FLOW("login_flow"),
    REGISTRATION_FLOW("registration_flow"),
    FORGOT_PASSWORD_FLOW("forgot_password_flow");

    private final String value;

    FlowType(String value) {
        this.value = value;
    }
    //use to get string representation of flowType
    public String getValue() {
        return value;
    }
    //use to get flowType from string
    public static FlowType fromString(String flowTypeString) {
        if (StringUtils.isBlank(flowTypeString)) {
            return null;
        }
        for (FlowType flowType : values()) {
            if (flowType.value.equals(flowTypeString)) {
                return flowType;
            }
        }
        return null;
    }
}
