package com.lanvirio.mobileauth.otp.loaders.data.dto;

import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

/**
 * Answer carrying a social-app user's data, encrypted with the customer's key.
 */
@Getter
@ToString(exclude = "userData")
@AllArgsConstructor
public class OpenIDDataResponse {
    private String customerKey;
    private String userData;
    private StatusCode status;
    private String message;
}
