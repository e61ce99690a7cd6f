/*
 * Removes a customer's stored OpenID Connect client details by passing the call straight to the
 * DAO. It returns whatever the DAO returns and lets SystemException through. The DAO is set
 * through a Lombok setter, which must happen before any call.
 */
package com.lanvirio.mobileauth.otp.idp.handler;

import com.lanvirio.mobileauth.otp.dao.OidcClientDetailsDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcClientDetails;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import lombok.Setter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class OpenIDConnectClientHandler {
	private static final Logger LOGGER = LogManager.getLogger(OpenIDConnectClientHandler.class.getName());
	@Setter
	OidcClientDetailsDao oidcClientDetailsDao;

	/**
	 * The customer id is passed unchanged to the DAO, so any null or existence handling happens
	 * there.
	 */
	public OidcClientDetails deleteOidcClientDetails(Long customerId) throws SystemException {
		LOGGER.debug("deleteOidcClientDetails for customerId : {} ", customerId);
		return oidcClientDetailsDao.deleteOidcClientDetails(customerId);
	}


}
