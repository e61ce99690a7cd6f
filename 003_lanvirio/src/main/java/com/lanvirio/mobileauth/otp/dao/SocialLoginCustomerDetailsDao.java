/*
 * Declares one parameterless query that returns CustomerLicense records for a warning mail and may
 * throw SystemException.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLicense;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

public interface SocialLoginCustomerDetailsDao {
    List<CustomerLicense> getCustomerListForWarningMail() throws SystemException;
}
