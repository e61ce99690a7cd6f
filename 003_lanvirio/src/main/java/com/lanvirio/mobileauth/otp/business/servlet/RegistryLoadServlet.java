/*
 * Refreshes the IdP applications cache when the container initializes this servlet.
 */
package com.lanvirio.mobileauth.otp.business.servlet;

import com.lanvirio.mobileauth.otp.idp.handler.IdpApplicationsHandler;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;

import javax.servlet.http.HttpServlet;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Servlet implementation class RegistryLoadServlet
 */
public class RegistryLoadServlet extends HttpServlet {
	
	private static final Logger LOGGER = LogManager.getLogger(RegistryLoadServlet.class);
	/**
	 * The handler is looked up by bean name when the class is first initialized, before init runs.
	 * The result is shared by every instance.
	 */
	private static final IdpApplicationsHandler idpApplicationsHandler = (IdpApplicationsHandler) StaticContextHolder.getBean("idpApplicationsHandler");

    @Override
    public void init() {

    	LOGGER.debug("Check registry initialization");
    	// Unlike InitializationServlet, nothing is caught here. A runtime exception from the
    	// refresh propagates out of init.
    	idpApplicationsHandler.refreshIdpApplicationsCache();
    }

}
