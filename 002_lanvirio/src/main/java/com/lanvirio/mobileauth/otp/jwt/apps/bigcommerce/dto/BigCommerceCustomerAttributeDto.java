package com.lanvirio.mobileauth.otp.jwt.apps.bigcommerce.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * A customer attribute defined in a BigCommerce store (customers/attributes API).
 */
@Getter
@Setter
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class BigCommerceCustomerAttributeDto {
    private Integer id;
    private String name;
}
