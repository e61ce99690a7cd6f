package com.lanvirio.mobileauth.otp.ldap.dto;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class LDAPAuditRequest {
}
