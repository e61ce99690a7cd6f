/*
 * Adds user-type, registration-day, month and year filters to the shared report filters; userType,
 * monthName and year start with fixed defaults until they are set.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString(callSuper = true)
public class ActiveUserReport extends BaseReport {

    private String userType="ALL";
    private  String registrationTimeByDay;
    private  String monthName="1";
    private String year="2015";
}
