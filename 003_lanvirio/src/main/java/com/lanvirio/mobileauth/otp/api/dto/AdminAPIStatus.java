/*
 * Result codes for admin API calls, covering success, partial success, failure and user or group
 * lookups.
 */
package com.lanvirio.mobileauth.otp.api.dto;

public enum AdminAPIStatus {
    SUCCESS, FAILED, ERROR, USER_FOUND, PARTIAL_SUCCESS, USER_NOT_FOUND, USER_FOUND_UNDER_DIFFERENT_CUSTOMER,GROUPS_NOT_FOUND, END_USER_GROUP_DETAILS_NOT_FOUND
}
