package com.lanvirio.mobileauth.otp.fp.session.dto;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * A way the user may pick to receive a one-time code (e.g. OTP_OVER_SMS) and its description.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
public class UserOptionType implements Serializable {
    private String optionType;
    private String description;
}
