package com.lanvirio.mobileauth.otp.devicefingerprint.dto;

import com.lanvirio.mobileauth.otp.devicefingerprint.enums.ValidationErrorType;

import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

/**
 * One failed check of a device registration: its kind, the message and the request field at fault.
 */
@Getter
@Builder
@ToString
public class ValidationError {
    private final ValidationErrorType type;
    private final String message;
    private final String field;
}
