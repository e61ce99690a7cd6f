/*
 * Provisions lanviRio end users into Salesforce by building one request per user from the
 * customer's attribute mapping and passing it to the Salesforce users handler. createUsers first
 * checks the customer's EXCLUDED_DOMAINS option and marks each user SUCCESS or DENIED, then
 * derives an overall status from the success count. updateUsers, which also serves enable and
 * disable sync, builds the same payload for an edit request. Admin credential checks and mapping
 * lookups go through the app authorization handler under the fixed app name.
 */
package com.lanvirio.mobileauth.otp.provisioning.apps;

import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppAdminCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserProvisioningAttrsMapping;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.provisioning.dto.SyncUserToAppData;
import com.lanvirio.mobileauth.otp.provisioning.dto.SyncUserToAppResponse;
import com.lanvirio.mobileauth.otp.provisioning.handler.AppAuthorizationHandler;
import com.lanvirio.mobileauth.otp.provisioning.utils.ProvisioningCommonUtils;
import com.lanvirio.mobileauth.otp.salesforce.dto.SalesforceAPIRequestWrapper;
import com.lanvirio.mobileauth.otp.salesforce.handler.SalesforceUsersHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class has been created to encapsulate the provisioning task for Salesforce App Template
 * 
 *
 */
public class Salesforce implements ISyncUser2AppActions {
	private static final Logger LOGGER = LogManager.getLogger(Salesforce.class.getName());
	private static final String APPNAME = "Salesforce";
	private AppAuthorizationHandler appAuthorizationHandler;
	private SalesforceUsersHandler salesforceUsersHandler;
	/**
	 * Reloaded from the authorization handler for each user, so it holds the mapping read for the
	 * last user processed.
	 */
	private List<UserProvisioningAttrsMapping> userProvisioningAttrsMappingList = new ArrayList<>();

	/**
	 * This method will skip users whose email domain is listed in the customer's EXCLUDED_DOMAINS option and create the other users in
	 * salesforce
	 * 
	 */
	@Override
	public SyncUserToAppResponse createUsers(SyncUserToAppData request) throws BusinessException, SystemException {
		LOGGER.debug("salesforce create user called-{}", request.toString());
		SyncUserToAppResponse apiResponse = new SyncUserToAppResponse();
		long successResponses = 0L;

		for (EndUserProvisioningDetails endUserDetails : request.getUsersList()) {

			SalesforceAPIRequestWrapper userRequest = new SalesforceAPIRequestWrapper();

			// Set Customer ID
			userRequest.setCustomerId(request.getCustomerId());

			String email = endUserDetails.getEnduserPrimaryEmail();
			// The cast requires the details map to be a HashMap at runtime; any other Map type
			// throws ClassCastException.
			Map<String, String> endUserMap = (HashMap<String, String>) endUserDetails.getUserDetailsMap();
			// Set Username
			userRequest.setUsername(email);

			// Check if the customer configured the parameter EXCLUDED_DOMAINS. This is the list of email address domains for which we do not want to
			// create Lead in Salesforce.
			Boolean allowedLeadCreation = Boolean.TRUE;
			// The option is read again for each user; a blank or missing option allows every
			// domain.
			String excludedDomainsList = OptionsHandlerProvider.getCustomerOptionValue(request.getCustomerId(), "EXCLUDED_DOMAINS");
			if (StringUtils.isNotBlank(excludedDomainsList)) {
				allowedLeadCreation = excludedDomainsList.contains(email.substring(email.lastIndexOf("@") + 1)) ? Boolean.FALSE : Boolean.TRUE;
			}
			LOGGER.debug("allow lead creation-{}", allowedLeadCreation);

			if (allowedLeadCreation) {
				HashMap<String, String> userData = new HashMap<>();
				userProvisioningAttrsMappingList = getAPIAttributesMapping(request.getCustomerId());

				for (UserProvisioningAttrsMapping userProvisioningAttrsMapping : userProvisioningAttrsMappingList) {

					String attrValue = userProvisioningAttrsMapping.getAttributeValue();
					if (StringUtils.isNotBlank(attrValue)) {
						// The mapped attribute value is turned into a camel-case key for the
						// user's details map; a missing key gives null.
						String value = endUserMap.get(ProvisioningCommonUtils.toCustomCamelCase(attrValue));
						String attrName = userProvisioningAttrsMapping.getAttributeName();

						// A mapping named "Id" in any case sets the account ID even when the value
						// is null or blank; every other attribute is sent only when non-blank.
						if (StringUtils.equalsIgnoreCase(attrName, "Id")) {
							userRequest.setUserAccountId(value);
							LOGGER.info("account id field name is: {}", attrValue);
						} else if (StringUtils.isNotBlank(value)) {
							userData.put(attrName, value);
							LOGGER.info("UserProvisioning Attributes: {} :: {}", attrName, value);
						}
					}
				}

				LOGGER.info("post parameters are: {}", userData);
				userRequest.setUserData(userData);
				salesforceUsersHandler.createUser(userRequest);
				// Counted as success once createUser returns without throwing; denied users are
				// not counted.
				endUserDetails.setUserStatus(StatusCode.SUCCESS.name());
				successResponses++;
			} else {
				endUserDetails.setUserStatus(StatusCode.DENIED.name());
			}
		}

		// Sets the overall status on the response from the request and the success count.
		ProvisioningCommonUtils.setOverallProvisioningStatus(request, apiResponse, successResponses);
		return apiResponse;
	}

	/**
	 * This method will update users in salesforce
	 * 
	 */
	@Override
	public void updateUsers(SyncUserToAppData request) {
		LOGGER.debug("salesforce update user called");
		// An empty list returns before any mapping lookup or handler call.
		if (request.getUsersList().isEmpty()) {
			return;
		}

		for (EndUserProvisioningDetails endUserDetails : request.getUsersList()) {

			SalesforceAPIRequestWrapper userRequest = new SalesforceAPIRequestWrapper();
			Map<String, String> endUserMap = (HashMap<String, String>) endUserDetails.getUserDetailsMap();

			// Set Customer ID
			userRequest.setCustomerId(request.getCustomerId());

			// Set Username
			userRequest.setUsername(endUserDetails.getEnduserPrimaryEmail());

			HashMap<String, String> userData = new HashMap<>();
			// Same mapping rules as createUsers, but there is no excluded-domain check, so every
			// user is edited.
			userProvisioningAttrsMappingList = getAPIAttributesMapping(request.getCustomerId());
			for (UserProvisioningAttrsMapping userProvisioningAttrsMapping : userProvisioningAttrsMappingList) {

				String attrValue = userProvisioningAttrsMapping.getAttributeValue();
				if (StringUtils.isNotBlank(attrValue)) {
					String value = endUserMap.get(ProvisioningCommonUtils.toCustomCamelCase(attrValue));
					String attrName = userProvisioningAttrsMapping.getAttributeName();

					if (StringUtils.equalsIgnoreCase(attrName, "Id")) {
						userRequest.setUserAccountId(value);
						LOGGER.info("salesforce account id value is: {}", value);
					} else if (StringUtils.isNotBlank(value)) {
						userData.put(attrName, value);
						LOGGER.info("Provisioning Attributes: {} ::{}", attrName, value);
					}
				}
			}

			userRequest.setUserData(userData);
			salesforceUsersHandler.editUser(userRequest);
		}

	}

	@Override
	public void deprovisionUsers(SyncUserToAppData request) {
	}

	@Override
	public SyncUserToAppResponse importUsers(SyncUserToAppData request) {
		return null;
	}

	@Override
	public SyncUserToAppResponse syncUserPassword(SyncUserToAppData request) {
		return null;
	}

	@Override
	public Boolean isValidAdminCredential(AppAdminCredentials credentials) {
		LOGGER.info("Initiating process to check appAdminCredentials for authorize access to salesforce APIs.");
		// Checks by the customer ID and app name carried in the credentials, not by the credential
		// values themselves.
		return appAuthorizationHandler.isAdminCredentialExistForCustomer(credentials.getCustomerId(), credentials.getAppName());
	}

	@Override
	public void syncAccountEnableAndDisableStatus(SyncUserToAppData request) {
		// Enable and disable changes are sent as a regular edit built from the attribute mapping.
		this.updateUsers(request);
	}

	private List<UserProvisioningAttrsMapping> getAPIAttributesMapping(Long customerId) {
		// Mappings are always looked up under the fixed name "Salesforce", whatever app name a
		// request carries.
		return appAuthorizationHandler.getAPIAttributesMapping(customerId, APPNAME);
	}

	public void setSalesforceUsersHandler(SalesforceUsersHandler salesforceUsersHandler) {
		this.salesforceUsersHandler = salesforceUsersHandler;
	}

	public void setAppAuthorizationHandler(AppAuthorizationHandler appAuthorizationHandler) {
		this.appAuthorizationHandler = appAuthorizationHandler;
	}

}
