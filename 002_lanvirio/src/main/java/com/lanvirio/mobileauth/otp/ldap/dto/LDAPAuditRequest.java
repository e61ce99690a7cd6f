/*
 * A mutable Lombok bean holding the status, application, request type, source IP and end-user
 * email of one LDAP audit entry.
 */
package com.lanvirio.mobileauth.otp.ldap.dto;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class LDAPAuditRequest {
    private String statusCode;
    private String statusMessage;
    private String applicationName;
    private String requestType;
    private String appType;
    private String sourceIPAddress;
    private String endUserEmail;
}
