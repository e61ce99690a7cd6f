/*
 * Holds one customer's app authorization result: authorization URL, refresh and access tokens,
 * expiry time, and status and state strings, with Lombok accessors.
 */
package com.lanvirio.mobileauth.otp.business.dto;

import java.sql.Timestamp;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AppAuthorizationResponse {

    private Long customerId;

    private String appIdentifier;

    private String authorizationUrl;

    private String refreshToken;

    private String accessToken;

    private Timestamp expiresOn;

    private String status;

    private String state;

}
