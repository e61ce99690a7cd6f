package com.lanvirio.mobileauth.otp.jwt.apps.bigcommerce.dto;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class BigCommerceCustomerDto {
}
