/*
 * Lists the file kinds that bulk upload produces. Each kind is tied to a lowercase,
 * underscore-separated name that getFileName returns.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.data.enums;

public enum BulkUploadFileTypes {
    VALIDATION_ERROR("validation_error"),
    USER_ERROR("user_error"),
    PASSWORD_CSV("password_csv"),
    GROUP_ERROR("group_error"),
    APP_ERROR("app_error"),
    TOKEN_ERROR("token_error"),
    PRE_APPROVED_DEVICES_ERROR("pre_approved_devices_error");


    /**
     * Set once per constant from its declaration and never changed.
     */
    private final String fileName;
    BulkUploadFileTypes(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }
}
