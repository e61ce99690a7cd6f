package com.lanvirio.mobileauth.otp.idp.handler;

import com.lanvirio.mobileauth.otp.authn.data.AuthResponse;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;

/**
 * Contract shared by the LDAP, database, API and IdP handlers that AuthnDecisionHandler returns.
 */
public interface AuthnHandlerFactory {
	
	AuthResponse validateIdpUserCredentials(IdpUserLogin idpUserLogin) throws BusinessException;
	
	void changeUserPassword(IdpUserLogin user);

	/*
	 * This method is used to update the user's local password.
	 * This method return true if the password is updated successfully.
	 */
	Boolean updateLocalPassword(IdpUserLogin idpUserLogin);
}
