/*
 * Returns the map of keys that CustomerKeysRegistry holds for one customer id and logs the id at
 * debug level; the handler keeps no instance state.
 */
package com.lanvirio.mobileauth.otp.api.handlers;

import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;

import java.util.HashMap;

import lombok.AllArgsConstructor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@AllArgsConstructor
public class ApiInfoHandler {
	
	private static final Logger LOGGER = LogManager.getLogger(ApiInfoHandler.class.getName());
	
    public HashMap<String,String> getCustomerKeys(final Long customerId) {
    	
    	LOGGER.debug("Fetching CustomerKeys for customerId {}", customerId);
        return CustomerKeysRegistry.getAllKeys(customerId);
    }

}
