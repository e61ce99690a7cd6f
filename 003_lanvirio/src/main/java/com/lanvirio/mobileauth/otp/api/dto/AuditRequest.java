/*
 * Pairs a customer ID with a URL for an audit request; only an all-args constructor exists.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

@AllArgsConstructor
@Getter
@Setter
public class AuditRequest {

    private Long customerId;
    private String url;
}
