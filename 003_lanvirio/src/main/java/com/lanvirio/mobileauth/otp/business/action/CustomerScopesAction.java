/*
 * Saves and loads the logged-in customer's scope settings through an injected
 * CustomerScopesHandler. saveCustomScopes asks the handler to validate the request-bound
 * CustomerScopes, then stamps it with the session customer id and stores it. In both the success
 * and failure cases it shows the message key the handler left under "actionMessage".
 * getCustomScopes loads the current customer's scopes for display.
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.mobileauth.otp.business.CustomerScopesHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerScopes;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.HashMap;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.interceptor.httpmethod.HttpPost;

public class CustomerScopesAction extends BaseAction {

	private static final Logger LOGGER = LogManager.getLogger(CustomerRebrandingPreferencesAction.class.getName());

	/**
	 * Bound from request parameters when saving, and replaced by the loaded value in
	 * getCustomScopes so the view can read it.
	 */
	@Setter
	@Getter
	private CustomerScopes customerScopes;

	@Setter
	private CustomerScopesHandler customerScopesHandler;

	/**
	 * Only POST requests are routed to this method.
	 */
	@HttpPost
	public String saveCustomScopes() {
		LOGGER.trace("CustomerScopeAction saveCustomScopes adding custom scope for customer");
		try {
			// The handler fills this map during validation. The value under "actionMessage" is
			// used as a message key whether validation passes or fails.
			Map<String, String> actionMessage = new HashMap<String, String>();
			if (customerScopesHandler.validateScopeString(customerScopes, actionMessage)) {
				// The id is set after validation and from the session, so any customer id bound
				// from the request is overwritten.
				customerScopes.setCustomerId(super.getCurrentCustomerId());

				customerScopesHandler.addCustomScopes(customerScopes);
				LOGGER.debug("CustomerScopeAction saveCustomScopes successfully added custom scope for customer. {}",
						customerScopes.getCustomerId());

				LOGGER.debug("CustomerScopeAction saveCustomScopes {}", actionMessage.get("actionMessage"));
				addActionMessage(getText(actionMessage.get("actionMessage")));
				return SUCCESS;
			}
			LOGGER.error("Wrong value in scope");
			// On failed validation the same map entry becomes an error message, and INPUT sends
			// the user back to the form.
			addActionError(getText(actionMessage.get("actionMessage")));
			return INPUT;
		} catch (SystemException e) {
			LOGGER.error("Err in adding scopes {}", e.getMessage());
			addActionError(getText("error.adding.scope.value"));
			return INPUT;
		}
	}

	public String getCustomScopes() {
		Long customerId = super.getCurrentCustomerId();
		LOGGER.debug("CustomerScopeAction getCustomerScope get all custom scope of customer {}", customerId);
		try {
			// A null result becomes an empty CustomerScopes, so the toString below and the view
			// never see null.
			customerScopes = customerScopesHandler.getCustomerScopes(customerId);
			if (customerScopes == null)
				customerScopes = new CustomerScopes();
			LOGGER.info("Fetched custom scopes {}", customerScopes.toString());
			return SUCCESS;
		} catch (SystemException e) {
			LOGGER.error("CustomerScopeAction getCustomerScope encountered an error while fetching details, {}",e.getMessage());
			addActionError(getText("error.fetching.scopes"));
			return INPUT;
		}
	}
}
