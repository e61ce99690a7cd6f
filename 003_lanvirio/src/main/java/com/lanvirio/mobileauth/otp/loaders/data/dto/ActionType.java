/*
 * Lists action kinds, each with a string label read through a Lombok getter.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import lombok.Getter;

@Getter
public enum ActionType {

    PASSWORD_RESET_BY_SUPERADMIN("PASSWORD_RESET_BY_SUPERADMIN"),
    BULK_UPLOAD("BULK_UPLOAD"),
    BULK_ACTIVATE("BULK ACTIVATE"),
    OOB_SUCCESS_AFTER_VALIDATION("OOB_SUCCESS_AFTER_VALIDATION"),
    OOB_DENY_VALIDATION("OOB_DENY_VALIDATION"),
    VALIDATION_ERROR("VALIDATION_ERROR"),
    LAST_FOLLOW_UP_SEND_MAIL("LAST_FOLLOW_UP_SEND_MAIL"),
    /**
     * Like BULK_ACTIVATE and BULK_UPLOAD_APP_CREDS, this label differs from the constant name, so
     * any lookup by label must use this exact text.
     */
    MULTI_HOST_RESET_LINK("HOST CHECK RESET BY SUPERADMIN"),
    USER_PASSWORD_RESET_LINK("USER_PASSWORD_RESET_LINK"),
    BULK_UPLOAD_APP_CREDS("Bulk Upload App Credentials"),
    EXPIRED("EXPIRED"),
    USER_IMPERSONATION("USER_IMPERSONATION")
    ;

    ActionType(String actionType) {
        this.actionType = actionType;
    }

    /**
     * Enum constants are singletons, so a new label applies to every use of this constant for the
     * rest of the run.
     */
    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    String actionType;
}
