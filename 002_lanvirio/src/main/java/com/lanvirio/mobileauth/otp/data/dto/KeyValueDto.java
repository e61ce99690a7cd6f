package com.lanvirio.mobileauth.otp.data.dto;

import lombok.Getter;
import lombok.Setter;

/**
 * One name/value pair of a configured request (e.g. a POST parameter of an SMS gateway).
 */
@Getter
@Setter
public class KeyValueDto {
    private String key;
    private String value;
}
