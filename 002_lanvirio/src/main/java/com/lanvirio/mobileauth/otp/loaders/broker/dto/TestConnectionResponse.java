package com.lanvirio.mobileauth.otp.loaders.broker.dto;

import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

/**
 * Outcome of testing an external IdP configuration: a status, a message and, where the test goes on
 * in the browser, the URL to open.
 */
@Getter
@Builder
@ToString
public class TestConnectionResponse {
    private final String status;
    private final String message;
    private final String url;
}
