/*
 * Adds user email, action, registration and fetch-limit fields to BaseReport; toString also prints
 * the BaseReport fields.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString(callSuper = true)
public class FPReport extends BaseReport {

    private String userEmail;
    private String mismatchedAction;
    private String userRegister;
    private Integer dataFetechedLimit;
}
