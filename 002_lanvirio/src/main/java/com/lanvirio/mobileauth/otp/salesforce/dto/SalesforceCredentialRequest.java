/*
 * Holds a customer id, administrator email, and the code and state values, all as strings with
 * Lombok accessors.
 */
package com.lanvirio.mobileauth.otp.salesforce.dto;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class SalesforceCredentialRequest {
    private String customerId;
    private String administratorEmail;
    private String code;
    private String state;
}
