/*
 * Lists the three outcomes of a Salesforce authorization check or user operation.
 */
package com.lanvirio.mobileauth.otp.salesforce.dto;

public enum SalesforceAuthzStatus {
    SUCCESS,
    ERROR,
    REQUIRES_AUTHZ;
}
