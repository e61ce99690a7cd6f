/*
 * Struts action that shows and saves the session customer's integration details. show loads the
 * stored details; save takes the object bound from the request, sets its customer id and passes it
 * to the handler. Lombok generates accessors for every field, which is how the details and the
 * handler reach the action.
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.mobileauth.otp.business.DuoIntegrationHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.DuoIntegrationDetails;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.interceptor.httpmethod.HttpPost;

/**
 * This class is responsible for all the request related to Duo Integration
 */
@Getter
@Setter
public class DuoIntegrationAction extends BaseAction {
	private static final Logger LOGGER = LogManager.getLogger(DuoIntegrationAction.class.getName());
	
	private DuoIntegrationHandler duoIntegrationHandler;
	private DuoIntegrationDetails duoIntegrationDetails;
	
	public String show() {
		LOGGER.debug("DuoIntegrationAction show");
		
		Long customerId = super.getCurrentCustomerIdFromSession();
		duoIntegrationDetails = duoIntegrationHandler.getDuoIntegrationDetailsByCustomerID(customerId);
		
		return SUCCESS;
	}

	@HttpPost
	public String save() {
		LOGGER.debug("DuoIntegrationAction save");
		
		// If no details were bound, this line throws. The id from getCurrentCustomerId replaces
		// any submitted value.
		duoIntegrationDetails.setCustomerId(super.getCurrentCustomerId());
		
		// The null-safe comparison means only a "success" reply, in any letter case, gives
		// SUCCESS.
		if(StringUtils.equalsIgnoreCase(duoIntegrationHandler.saveOrUpdateDuoIntegrationDetails(duoIntegrationDetails), "success")) {
			addActionMessage(getText(Messages.getMessage("msg.duo.integration.successful")));
			return SUCCESS;
		}
		else {
			addActionError(getText(Messages.getMessage("msg.duo.integration.failed")));
			return INPUT;
		}
	}
}
