/*
 * Response wrapping a single public transaction id, built through Lombok's builder.
 */
package com.lanvirio.mobileauth.otp.react.entity;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Builder
@Setter
@Getter
public class UpdateEmailOrPhoneResponse {
    public String txId;
}
