package com.lanvirio.mobileauth.otp.loaders.data.dto;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Character sets a generated code can be drawn from.
 */
@Getter
@AllArgsConstructor
public enum CodeGenerationFormats {
    CHARSET_AZ_09("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"),
    CHARSET_azAZ_09("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789");

    private final String value;
}
