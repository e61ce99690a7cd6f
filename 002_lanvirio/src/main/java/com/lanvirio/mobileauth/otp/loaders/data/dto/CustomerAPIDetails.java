package com.lanvirio.mobileauth.otp.loaders.data.dto;

import javax.validation.constraints.Email;
import javax.validation.constraints.NotBlank;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * A customer as the customer REST API receives it (registration, key request, password reset).
 */
@Getter
@Setter
@ToString(exclude = "password")
public class CustomerAPIDetails {
    private String firstname;
    private String lastname;
    @NotBlank
    @Email
    private String email;
    private String phone;
    private String password;
    private String companyName;
    private String areaOfInterest;
    private String areaOfInterestDescription;
    private String productInterest;
    private String ipAddress;
}
