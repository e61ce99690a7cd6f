/*
 * Mutable serializable pair of a customer id and an email address, both null until set.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class AuthenticatorRequest implements Serializable {
    private Long customerId;
    private String emailAddress;
}
