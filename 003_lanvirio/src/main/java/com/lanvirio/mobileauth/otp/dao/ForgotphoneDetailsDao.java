package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.ForgotphoneDetails;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

/**
 * Takes no customer id. The configuration is read as one list shared by all callers.
 */
public interface ForgotphoneDetailsDao {

	/**
	 * Method to get FP configuration attributes
	 * @return forgotphoneParameterDetails
	 * @throws SystemException 
	 */
	public List<ForgotphoneDetails> getForgotphoneDetails() throws SystemException;

}
