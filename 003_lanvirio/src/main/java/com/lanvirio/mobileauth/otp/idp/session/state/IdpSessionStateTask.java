/*
 * Base class for the IDP session state tasks. It provides a shared logger and looks up the
 * "idpSamlHandler" bean from StaticContextHolder once per instance, which subclasses reach through
 * getIdpSAMLHandler.
 */
package com.lanvirio.mobileauth.otp.idp.session.state;

import com.lanvirio.mobileauth.otp.idp.handler.IdpSAMLHandler;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class IdpSessionStateTask implements IIdpSessionStateTask {

	protected static final Logger LOGGER = LogManager.getLogger(IdpSessionStateTask.class.getName());

	private final IdpSAMLHandler idpSAMLHandler;

	/**
	 * Any Throwable thrown during the bean lookup or the cast is wrapped in a SystemException with
	 * SPRING_INITIALIZATION_ERROR, so the task is never built with its handler unset.
	 */
	public IdpSessionStateTask() throws SystemException {
		try {
			idpSAMLHandler = (IdpSAMLHandler) StaticContextHolder.getBean("idpSamlHandler");
		} catch (Throwable t) {
			throw new SystemException(
					"Error Initializing Spring", t, SystemErrorCode.SPRING_INITIALIZATION_ERROR);

		}
	}

	public IdpSAMLHandler getIdpSAMLHandler() {
		return idpSAMLHandler;
	}

}
