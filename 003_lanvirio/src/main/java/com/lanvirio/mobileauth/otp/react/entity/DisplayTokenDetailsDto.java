/*
 * Carries a customer's token serial number, type and counter. The constraint messages apply only
 * when a Bean Validation validator checks the object, and id and tokenCounter may stay null.
 */
package com.lanvirio.mobileauth.otp.react.entity;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Builder;
import lombok.Data;

@Builder
@Data
public class DisplayTokenDetailsDto {

    private Long id;

    @NotNull(message = "Customer ID is required")
    private Long customerId;

    @NotBlank(message = "Token serial number is required")
    private String tokenSerialNumber;

    @NotBlank(message = "Token type is required")
    private String tokenType;


    private Integer tokenCounter;

}
