/*
 * Reads OTP country price rows and country rows; both take no arguments and declare
 * SystemException.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.OtpCountryPriceList;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

public interface OtpCountryPriceListDao {

    public List<OtpCountryPriceList> getCoutryPricingForOtpCustomer() throws SystemException;

    public List<OtpCountryPriceList> getCountriesforOtpCustomer() throws SystemException;

}
