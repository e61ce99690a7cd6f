/*
 * Holds three strings for a license status message (its type, text and alert type), with
 * Lombok-generated builder, constructors and accessors.
 */
package com.lanvirio.mobileauth.otp.react.entity;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class LicenseStatusResponse {
    private String  messageType;
    private String  message;
    private String  alertType;


}
