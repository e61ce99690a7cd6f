package com.lanvirio.mobileauth.otp.loaders.data.dto;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * An OAuth client application to register for a customer.
 */
@Getter
@Setter
@ToString(exclude = "clientSecret")
public class OAuthApplicationRequest {
    private Long customerId;
    private String applicationName;
    private String clientId;
    private String clientSecret;
    private String scope;
}
