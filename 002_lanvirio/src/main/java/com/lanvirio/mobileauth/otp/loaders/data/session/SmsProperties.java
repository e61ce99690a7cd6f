package com.lanvirio.mobileauth.otp.loaders.data.session;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

/**
 * The SMS gateway a customer's messages go to.
 */
@Getter
@ToString
@AllArgsConstructor
public class SmsProperties implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String url;
}
