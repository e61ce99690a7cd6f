/*
 * Result of a Salesforce user call: SalesforceUtility.createUser sets the status and either the
 * new user's id or the error message and code.
 */
package com.lanvirio.mobileauth.otp.salesforce.dto;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@NoArgsConstructor
@ToString
public class SalesforceUserResponse {
    private Long customerId;
    private SalesforceAuthzStatus status;
    private String message;
    private String errorCode;
    private String userAccountId;
    private String userRecords;
}
