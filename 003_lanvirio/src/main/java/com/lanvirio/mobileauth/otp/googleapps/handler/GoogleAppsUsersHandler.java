/*
 * Reads and changes Google Apps users for a customer. getGoogleAppsUsersForCustomer lists every
 * domain found in the customer's google.com IdP policies. It then takes the first policy's domain
 * and, when admin credentials exist for that domain, returns its end users with the admin
 * username. changeUserPassword finds one end user, takes the domain from their primary email and
 * builds a request that resetPassword turns into a GoogleAppsUsers batch for the directory
 * handler. Domains come from IdP policy ACS URLs, read as the second-to-last path segment.
 */
package com.lanvirio.mobileauth.otp.googleapps.handler;

import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.data.session.EndUserKey;
import com.lanvirio.mobileauth.otp.googleapps.dto.GoogleAppsUsers;
import com.lanvirio.mobileauth.otp.googleapps.dto.GoogleAppsUsersRequest;
import com.lanvirio.mobileauth.otp.googleapps.dto.GoogleAppsUsersResponse;
import com.lanvirio.mobileauth.otp.idp.handler.IdpPolicyHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppAdminCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.provisioning.handler.UserProvisioningHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class GoogleAppsUsersHandler {

	private static final Logger LOGGER = LogManager.getLogger(GoogleAppsUsersHandler.class.getName());

	private GoogleAppsDirectoryHandler googleAppsDirectoryHandler;
	
	private IdpPolicyHandler idpPolicyHandler;

	private EndUserHandler endUserHandler;

	private GoogleAppsCredentialHandler googleAppsCredentialHandler;
	
	private UserProvisioningHandler userProvisioningHandler;
	
	public GoogleAppsUsersResponse getGoogleAppsUsersForCustomer(Long customerId)
			throws BusinessException, SystemException {
		
		GoogleAppsUsersResponse response = new GoogleAppsUsersResponse(customerId.toString());
		
		// Policies are selected by the application key "google.com".
		List<IdpPolicy> googlePolicies = idpPolicyHandler.getAllIdpPoliciesByApplicationForCustomer(customerId, "google.com");
		// Every policy's domain is listed even though only the first is used below.
		response.setAllGoogleDomains( getGoogleDomainsFromPolicies(googlePolicies));

		// With no policies, the response carries only the customer id and an empty domain list.
		if(CollectionUtils.isNotEmpty(googlePolicies)) {
			// just pick one google domain from list
			IdpPolicy googlePolicy = googlePolicies.get(0);
			// The first policy in list order decides the domain.
			String domain = getDomainNameFromAcsUrl(googlePolicy.getAcsUrl());
			response.setGoogleDomainData(domain);
			
			AppAdminCredentials adminCredentials = googleAppsCredentialHandler.getGoogleAppsAdminCredentialsForDomain(domain);
			// End users are fetched before the credential check but attached only when credentials
			// exist.
			List<EndUser> endUsers = endUserHandler.getEndUsersByDomain(customerId,domain);
			
			if(ObjectUtils.notEqual(adminCredentials,null)) {
				response.setAdministratorEmail(adminCredentials.getAppAdminUsername());
				GoogleAppsUsers googleAppsUsers = new GoogleAppsUsers();
				googleAppsUsers.setCustomerId(customerId);
				googleAppsUsers.setGoogleAppsAdministrator(adminCredentials.getAppAdminUsername());
				googleAppsUsers.setGoogleAppsDomain(domain);
				googleAppsUsers.setEndUsers(endUsers);
				response.setGoogleAppsUsers(googleAppsUsers);
			}
		}
		return response;
	}

	private String getDomainNameFromAcsUrl(String acsUrl) {
		String[] segments = acsUrl.split("/");

		// A trailing "/" does not change the result because split drops trailing empty strings; a
		// URL with fewer than two segments throws ArrayIndexOutOfBoundsException.
		String domainName = segments[segments.length - 2];
		LOGGER.debug("domain from ACSUrl is: "+domainName);
		return domainName;
	}

	public GoogleAppsUsersResponse resetPassword(GoogleAppsUsersRequest request) {

		GoogleAppsUsersResponse response = new GoogleAppsUsersResponse(request.getCustomerId().toString());

		GoogleAppsUsers googleAppsUsers = new GoogleAppsUsers();
		googleAppsUsers.setAutoGeneratePassword(request.isAutoGeneratePassword());
		googleAppsUsers.setCleartextPassword(request.getPassword());
		googleAppsUsers.setCustomerId(request.getCustomerId());
		// Admin credentials must exist for the request domain, since their username is read
		// without a null check.
		AppAdminCredentials adminCredentials =  googleAppsCredentialHandler.getGoogleAppsAdminCredentialsForDomain(request.getGoogleAppDomain());
		googleAppsUsers.setGoogleAppsAdministrator(adminCredentials.getAppAdminUsername());
		googleAppsUsers.setGoogleAppsDomain(request.getGoogleAppDomain());
		List<Long> selectedIds = request.getEndUserIds();
		List<EndUser> endUsers = new ArrayList<>();
		// Users are fetched one at a time in the order of the ids, so a repeated id yields a
		// repeated entry.
		for (Long endUserId : selectedIds) {
			EndUser endUser = endUserHandler.getEndUserDetailsByEndUserKey(new EndUserKey(request.getCustomerId(), endUserId));
			endUsers.add(endUser);
		}
		googleAppsUsers.setEndUsers(endUsers);
		// The directory handler's result becomes the returned response.
		response = googleAppsDirectoryHandler.resetGoogleAppsPassword(googleAppsUsers);
		return response;
	}
	
	public void changeUserPassword(Long customerId, String username, String password) {
		LOGGER.debug("Change google apps password.");
		
		EndUser endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(customerId,username, true);
		
		// Any exception is logged and not rethrown, so the caller gets no signal that the change
		// failed.
		try {
			String selectedGoogleAppsDomain = StringUtils.split(endUser.getPrimaryEmail(),"@")[1];
			LOGGER.debug("selectedGoogleAppsDomain from Request is: "+selectedGoogleAppsDomain );
			
			List<Long> selectedIdList = new ArrayList<>();
			// list of selected end users whose password is changed
			selectedIdList.add(endUser.getUserId());

			GoogleAppsUsersRequest request = new GoogleAppsUsersRequest();
			request.setCustomerId(endUser.getCustomerId());
			request.setGoogleAppDomain(selectedGoogleAppsDomain);
			request.setEndUserIds(selectedIdList);
			
			// Turning off auto-generation makes resetPassword apply the given password.
			request.setAutoGeneratePassword(false);
			request.setPassword(password);
			
			// passing this to change the password as specified by request and not auto-generate if it is false
			GoogleAppsUsersResponse response = resetPassword(request);
			LOGGER.debug("response status code : {}", response.getStatus());
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
	}
	
	private List<String> getGoogleDomainsFromPolicies(List<IdpPolicy> idpPolicies) {
		List<String> googleDomainNames = new ArrayList<>();
		for(IdpPolicy idpPolicy : idpPolicies) {
			googleDomainNames.add(getDomainNameFromAcsUrl(idpPolicy.getAcsUrl()));
		}
		return googleDomainNames;
	}

	private List<EndUserKey> getGoogleEndUserKeys(List<EndUser> endUsers) {
		List<EndUserKey> endUserKeys = new ArrayList<>();

		for(EndUser endUser : endUsers) {
			// The primary email fills both the second and fourth key positions, with null in the
			// third.
			EndUserKey endUserKey = new EndUserKey(endUser.getCustomerId(), endUser.getPrimaryEmail(), null, endUser.getPrimaryEmail());
			endUserKeys.add(endUserKey);

		}
		return endUserKeys;
	}
	
	public UserProvisioningHandler getUserProvisioningHandler() {
		return userProvisioningHandler;
	}

	public void setUserProvisioningHandler(UserProvisioningHandler userProvisioningHandler) {
		this.userProvisioningHandler = userProvisioningHandler;
	}
	
	public void setIdpPolicyHandler(IdpPolicyHandler idpPolicyHandler) {
		this.idpPolicyHandler = idpPolicyHandler;
	}

	public void setEndUserHandler(EndUserHandler endUserHandler) {
		this.endUserHandler = endUserHandler;
	}

	public void setGoogleAppsCredentialHandler(GoogleAppsCredentialHandler googleAppsCredentialHandler) {
		this.googleAppsCredentialHandler = googleAppsCredentialHandler;
	}

	public void setGoogleAppsDirectoryHandler(GoogleAppsDirectoryHandler googleAppsDirectoryHandler) {
		this.googleAppsDirectoryHandler = googleAppsDirectoryHandler;
	}

}
