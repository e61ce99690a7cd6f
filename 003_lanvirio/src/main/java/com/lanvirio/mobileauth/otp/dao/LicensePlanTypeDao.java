/*
 * Fetches one LicensePlanType by its plan-type string or all of them.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.LicensePlanType;

import java.util.List;

public interface LicensePlanTypeDao {

    LicensePlanType getLicensePlanType(String planType);

    List<LicensePlanType> getAllLicensePlanType();
}
