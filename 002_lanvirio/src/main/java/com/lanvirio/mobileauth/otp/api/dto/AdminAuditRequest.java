/*
 * Request body carrying a customer id and a URL, with Lombok accessors and both constructors.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class AdminAuditRequest {
    private Long customerId;
    private String url;
}
