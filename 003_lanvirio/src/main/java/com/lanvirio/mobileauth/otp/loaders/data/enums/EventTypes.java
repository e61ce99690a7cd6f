/*
 * Lists event kinds for resource changes, assignments and bulk operations.
 */
package com.lanvirio.mobileauth.otp.loaders.data.enums;

public enum EventTypes {
    RESOURCE_MODIFICATION,
    RESOURCE_ASSIGNMENT,
    BULK_OPERATION_COMPLETION,
    BULK_OPERATION_STARTED,
}
