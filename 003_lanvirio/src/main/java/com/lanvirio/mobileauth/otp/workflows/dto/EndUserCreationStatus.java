/*
 * Lists the four outcomes an end-user creation can end in.
 */
package com.lanvirio.mobileauth.otp.workflows.dto;

public enum EndUserCreationStatus {
    END_USER_CREATED ,
    END_USER_NOT_ALLOWED,
    END_USER_NOT_CREATED,
    UNKNOWN_ERROR
}
