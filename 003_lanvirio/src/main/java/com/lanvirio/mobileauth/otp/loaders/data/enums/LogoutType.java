/*
 * Logout flow kinds, told apart by which side starts the logout and whether it is single logout;
 * each constant stores its own name as a string.
 */
package com.lanvirio.mobileauth.otp.loaders.data.enums;

public enum LogoutType {

    IDP_INITIATED_LOGOUT("IDP_INITIATED_LOGOUT"),
    IDP_INITIATED_SLO("IDP_INITIATED_SLO"),
    SP_INITIATED_SLO("SP_INITIATED_SLO"),
    SP_INITIATED_LOGOUT("SP_INITIATED_LOGOUT"),
    SP_INITIATED("SP_INITIATED"),
    IDP_INITIATED("IDP_INITIATED"),
    IDP_LOGOUT_RESPONSE("IDP_LOGOUT_RESPONSE");

    private final String logoutType;

    LogoutType(String type) {
        this.logoutType = type;
    }

}
