package com.lanvirio.mobileauth.otp.business.handler;

import com.lanvirio.mobileauth.otp.loaders.data.dto.TransientUserLogin;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PasswordPolicy;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;

/**
 * Interface that defines the contract for Customer Handler implementations
 */
public interface CustomerHandlerFactory {
	
	/**
	 * Resets the password for a user
	 * @param transientUserLogin The user login details
	 * @param newPassword The new password
	 * @param passwordPolicy The password policy
	 * @return true if successful
	 * @throws BusinessException if an error occurs
	 */
	boolean resetPassword(TransientUserLogin transientUserLogin, String newPassword, PasswordPolicy passwordPolicy) throws BusinessException;
	
	/**
	 * Updates the password for a user
	 * @param transientUserLogin The user login details
	 * @param passwordPolicy The password policy
	 * @return true if successful
	 */
	boolean updatePassword(TransientUserLogin transientUserLogin, PasswordPolicy passwordPolicy);
}
