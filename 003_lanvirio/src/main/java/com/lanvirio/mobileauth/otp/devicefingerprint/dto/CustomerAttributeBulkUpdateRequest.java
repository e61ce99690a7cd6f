/*
 * Holds one bulk update entry: an attribute id with a nullable active-for-validation flag and a
 * nullable risk priority.
 */
package com.lanvirio.mobileauth.otp.devicefingerprint.dto;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class CustomerAttributeBulkUpdateRequest {
    private Long attributeId;
    private Boolean isActiveForValidation;
    private String riskPriority;
}
