/*
 * Pushes end users from lanviRio into Microsoft 365 over HTTP and imports enabled Office 365 users
 * back into lanviRio. The create, update, deprovision and password methods share one pattern: find
 * the user's email domain, skip it unless it is registered for the customer, get an OAuth token
 * for that domain once per call, then send one request per user. Import works domain by domain and
 * sorts fetched users into bulk add and bulk update lists. The handler fields must be set through
 * the setters before any of these methods runs.
 */
package com.lanvirio.mobileauth.otp.provisioning.apps;

import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.enums.BulkActionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.SourceType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppAdminCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.office365integration.Office365Handler;
import com.lanvirio.mobileauth.otp.office365integration.Office365User;
import com.lanvirio.mobileauth.otp.provisioning.dto.SyncUserToAppData;
import com.lanvirio.mobileauth.otp.provisioning.dto.SyncUserToAppResponse;
import com.lanvirio.mobileauth.otp.provisioning.handler.UserProvisioningHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.hc.core5.http.ContentType;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class has been created to encapsulate the provisioning task for Microsoft App Template
 * 
 *
 */
public class MicrosoftApp implements ISyncUser2AppActions {

	private static final Logger LOGGER = LogManager.getLogger(MicrosoftApp.class.getName());

	/**
	 * Collaborators injected through the setters; a method called before its handler is set fails
	 * on the first handler call.
	 */
	private Office365Handler office365Handler;
	private EndUserHandler endUserHandler;
	private UserProvisioningHandler userProvisioningHandler;

	/**
	 * Overwritten by every token fetch in fetchTokenIfNotPresent and importUsers; the per-call
	 * domain maps, not this field, supply the token each request uses.
	 */
	String accessToken = StringUtils.EMPTY;

	/**
	 * This method will create users after fetching the access token
	 * 
	 */
	@Override
	public SyncUserToAppResponse createUsers(SyncUserToAppData request) {

		// Only users whose create response is accepted are counted; the final status compares this
		// count with the full list size.
		long successResponses = 0L;

		SyncUserToAppResponse appResponse = new SyncUserToAppResponse();
		appResponse.setCustomerId(request.getCustomerId());

		// Token cache for this call, keyed by domain, so each domain's token is fetched once and
		// reused for every later user of that domain.
		HashMap<String, String> domainsWithAccessToken = new HashMap<>();

		String usersEndpoint = PropertiesRegistry.getProperty("microsoft.apps.user.endpoint");
		List<EndUserProvisioningDetails> usersList = request.getUsersList();
		Set<String> registeredDomains = office365Handler.getAllRegisteredDomainsinminiOrange(request.getCustomerId());

		for (EndUserProvisioningDetails enduserDetails : usersList) {
			// The domain is the text after the first "@"; an email without "@" makes the index 1
			// lookup throw rather than skip the user.
			String domain = enduserDetails.getEnduserPrimaryEmail().trim().split("@")[1];

			// A skipped user is never counted, so one unregistered domain is enough to keep the
			// status below SUCCESS.
			if (this.preDomainchecks(domain, registeredDomains, domainsWithAccessToken)) {
				continue;
			}

			try {
				// Generate ImmutableId
				String immutableID = Office365Handler.generateImmutableID();
				LOGGER.debug("immutableID: {}", immutableID);

				// Create user with Immutable ID in payload
				JSONObject user = office365Handler.getCreateRequest(enduserDetails, immutableID);

				// The token is present here because preDomainchecks returned false only after
				// caching it for this domain.
				HashMap<String, String> headers = office365Handler.getHeaders(domainsWithAccessToken.get(domain));

				String response = Http5Utils.sendPostRequest(usersEndpoint, user.toString(), ContentType.parse("application/json"), headers);
				LOGGER.debug("Microsoft App: Create user response for user {} is: {}", enduserDetails.getEnduserPrimaryEmail(), response);

				// Only a body containing "@odata.context" counts as created. Any other body leaves
				// the immutable ID in lanviRio unchanged and the user uncounted.
				if (response.contains("@odata.context")) {
					// The immutable ID is stored in lanviRio only after Microsoft confirmed the
					// creation, so both sides hold the same value.
					office365Handler.updateImmutableIdOfEndUserInLanvirio(enduserDetails, immutableID);
					successResponses++;
				}

			} catch (JSONException e) {
				// A JSON failure drops only this user; the loop carries on with the next one.
				LOGGER.error(e.getMessage(), e);
				LOGGER.error("Error in creating JSONObject for user: {}", enduserDetails.getEnduserPrimaryEmail());
			}
		}

		// Example: 3 users with 2 created gives PARTIAL_SUCCESS, 0 created gives FAILED, and an
		// empty list gives SUCCESS because 0 equals 0.
		if (successResponses == usersList.size())
			appResponse.setStatus(StatusCode.SUCCESS);
		else if (successResponses > 0) {
			appResponse.setStatus(StatusCode.PARTIAL_SUCCESS);
		} else {
			appResponse.setStatus(StatusCode.FAILED);
		}

		return appResponse;
	}

	/**
	 * This method will update the existing users
	 * 
	 */
	@Override
	public void updateUsers(SyncUserToAppData request) {
		Set<String> registeredDomains = office365Handler.getAllRegisteredDomainsinminiOrange(request.getCustomerId());
		HashMap<String, String> domainsWithAccessToken = new HashMap<>();

		String usersEndpoint = PropertiesRegistry.getProperty("microsoft.apps.user.endpoint");
		List<EndUserProvisioningDetails> usersList = request.getUsersList();

		for (int i = 0; i < usersList.size(); i++) {
			EndUserProvisioningDetails enduserDetails = usersList.get(i);
			// Unlike createUsers the email is not trimmed before splitting, so surrounding spaces
			// stay part of the domain and can fail the registration check.
			String domain = enduserDetails.getEnduserPrimaryEmail().split("@")[1];

			if (this.preDomainchecks(domain, registeredDomains, domainsWithAccessToken)) {
				continue;
			}

			try {
				JSONObject user = office365Handler.getUpdateRequest(enduserDetails, null);

				HashMap<String, String> headers = office365Handler.getHeaders(domainsWithAccessToken.get(domain));

				// The user is addressed by appending the primary email to the endpoint; the
				// response is only logged, so callers get no per-user outcome.
				String response = Http5Utils.sendPatchRequest(usersEndpoint + enduserDetails.getEnduserPrimaryEmail(), user.toString(),
						ContentType.parse("application/json"), headers);
				LOGGER.debug("Microsoft App: Update user response for user {} is: {}", enduserDetails.getEnduserPrimaryEmail(), response);
			} catch (JSONException e) {
				LOGGER.error(e.getMessage(), e);
				LOGGER.error("Error in creating JSONObject for user: {}", enduserDetails.getEnduserPrimaryEmail());
			}
		}
	}

	/**
	 * This method will deprovision the existing users
	 * 
	 */
	@Override
	public void deprovisionUsers(SyncUserToAppData request) {
		Set<String> registeredDomains = office365Handler.getAllRegisteredDomainsinminiOrange(request.getCustomerId());

		String usersEndpoint = PropertiesRegistry.getProperty("microsoft.apps.user.endpoint");
		HashMap<String, String> domainsWithAccessToken = new HashMap<>();

		List<EndUserProvisioningDetails> usersList = request.getUsersList();

		for (int i = 0; i < usersList.size(); i++) {
			EndUserProvisioningDetails enduserDetails = usersList.get(i);
			String domain = enduserDetails.getEnduserPrimaryEmail().split("@")[1];

			if (this.preDomainchecks(domain, registeredDomains, domainsWithAccessToken)) {
				continue;
			}

			HashMap<String, String> headers = office365Handler.getHeaders(domainsWithAccessToken.get(domain));
			// Sends a DELETE per user with the cached token; as in updateUsers the result is only
			// logged.
			String response = Http5Utils.sendDeleteRequestWithHeaders(usersEndpoint + enduserDetails.getEnduserPrimaryEmail(), headers);
			LOGGER.debug("Microsoft App: Update user response for user {} is: {}", enduserDetails.getEnduserPrimaryEmail(), response);
		}
	}

	/**
	 * This method will import the enabled users of each configured and registered domain from Office 365.
	 * 
	 */
	@Override
	public SyncUserToAppResponse importUsers(SyncUserToAppData request) {
		SyncUserToAppResponse apiResponse = new SyncUserToAppResponse();

		// Need to check if this customer has configured office admin application
		if (!office365Handler.isOfficeAppAdminConsentConfigured(request.getCustomerId())) {
			// Returns at once with ERROR and does no lookup or import when admin consent is
			// missing.
			apiResponse.setStatus(StatusCode.ERROR);
			apiResponse.setMessage("You are not authorized to perform this action. Delegate Admin Consent");
			return apiResponse;
		}

		// Two lookup maps of existing users, one keyed by username and one by primary email, used
		// later to decide between add and update.
		Map<String, EndUser> usernameMap = endUserHandler.getEndUserNamesList(request.getCustomerId(), "username");
		Map<String, EndUser> emailMap = endUserHandler.getEndUserNamesList(request.getCustomerId(), "primaryEmail");

		Set<String> registeredDomainList = office365Handler.getAllRegisteredDomainsinminiOrange(request.getCustomerId());
		Set<String> domainConfiguredInAppList = office365Handler.getOfficeDomainConfiguredInApp(request.getCustomerId());

		// Narrows the configured-domain set in place to domains that are also registered, so only
		// their users are imported.
		domainConfiguredInAppList.retainAll(registeredDomainList);

		// The same import URL is used for every domain; only the token obtained for each domain
		// changes.
		String userImportUrl = office365Handler.getUserImportURL(request.getCustomerId());
		HashMap<String, String> attributeMapping = office365Handler.getAttributeMapping(request.getCustomerId());

		// Each pass takes whichever domain the iterator yields first, and the loop ends only when
		// the set is empty, so every path through the body must remove the current domain.
		while (domainConfiguredInAppList.iterator().hasNext()) {
			String domainConfiguredInApp = domainConfiguredInAppList.iterator().next();

			JSONObject userToImport = null;

			List<BulkUploadEndUser> createEndUserList = new ArrayList<BulkUploadEndUser>();
			List<BulkUploadEndUser> updateEndUserList = new ArrayList<BulkUploadEndUser>();
			List<Office365User> updateImmutableIdUsersList = new ArrayList<>();

			// Also replaces the shared accessToken field, which is passed on to the background
			// immutable ID update below.
			accessToken = office365Handler.getOAuthToken(domainConfiguredInApp);

			if (StringUtils.isBlank(accessToken)) {
				LOGGER.error("No valid access token was received from Microsoft for the domain: {}", domainConfiguredInApp);
				// Removing the domain before continue is what lets the loop move on to the next
				// domain.
				domainConfiguredInAppList.remove(domainConfiguredInApp);
				continue;
			}

			JSONArray valueArray;
			try {
				valueArray = office365Handler.getOffice365UsersFromGraph(userImportUrl, accessToken);
			} catch (JSONException e) {
				LOGGER.error(e.getMessage(), e);
				domainConfiguredInAppList.remove(domainConfiguredInApp);
				continue;
			}

			// Collects every domain seen in this fetch, starting with the current one, so they can
			// be dropped from the pending set afterwards.
			Set<String> importedUserDomains = new HashSet<>();
			importedUserDomains.add(domainConfiguredInApp);

			for (int i = 0; i < valueArray.length(); i++) {
				try {
					BulkUploadEndUser endUser = new BulkUploadEndUser();
					userToImport = valueArray.getJSONObject(i);
					userToImport = office365Handler.sanitizeJSONObject(userToImport);

					// Emails are stored lower-cased, while the domain below keeps the case
					// Microsoft returned and is compared as it is.
					endUser.setPrimaryEmail(userToImport.getString("userprincipalname").toLowerCase());
					String domainOfIncomingUser = userToImport.getString("userprincipalname").split("@")[1];

					LOGGER.debug("domainOfIncomingUser is: {}", domainOfIncomingUser);
					importedUserDomains.add(domainOfIncomingUser);

					// A user is imported only if the account is enabled and its domain is still
					// pending; users of a domain already processed are skipped.
					if (Boolean.parseBoolean(userToImport.get("accountenabled").toString())
							&& domainConfiguredInAppList.contains(domainOfIncomingUser)) {
						LOGGER.debug("Importing user {} from Office365", userToImport.getString("userprincipalname"));

						endUser.setCustomerId(request.getCustomerId());

						endUser.setUsername(userToImport.getString("userprincipalname").toLowerCase());

						endUser.setPrimaryEmail(userToImport.getString("userprincipalname").toLowerCase());

						// Marks the user as coming from an external store, tagged with the domain
						// whose token fetched it.
						String identifier = "Microsoft365: " + domainConfiguredInApp;
						endUser.setSourceType(SourceType.EXTERNAL_USER_STORE.getLabel());
						endUser.setSourceIdentifier(identifier);

						// Each configured mapping entry copies one Office 365 attribute onto the
						// bulk user.
						for (String key : attributeMapping.keySet()) {
							office365Handler.populateEndUser(key, attributeMapping.get(key), endUser, userToImport);
						}

						// The literal string "null" after sanitizing means no immutable ID exists,
						// so a new one is generated and queued to be written back to Microsoft.
						if (StringUtils.equalsIgnoreCase(userToImport.getString("onpremisesimmutableid"), "null")) {
							String immutableID = Office365Handler.generateImmutableID();
							LOGGER.debug("immutableID: {}", immutableID);

							office365Handler.setImmutableIdToEnduser(endUser, immutableID);

							updateImmutableIdUsersList.add(new Office365User(userToImport.getString("userprincipalname"), immutableID));
						} else {
							office365Handler.setImmutableIdToEnduser(endUser, userToImport.getString("onpremisesimmutableid"));
						}

						// ADD only when neither the username nor the email is known; a match on
						// either one makes it an UPDATE.
						if (!usernameMap.containsKey(endUser.getUsername()) && !emailMap.containsKey(endUser.getPrimaryEmail())) {
							endUser.setUserAction(BulkActionType.ADD.name());
							createEndUserList.add(endUser);
						} else {
							endUser.setUserAction(BulkActionType.UPDATE.name());
							updateEndUserList.add(endUser);
						}
					} else {
						LOGGER.debug("Skipping user {} from Office365 as it is Disabled", userToImport.get("userprincipalname").toString());
					}
				} catch (JSONException e) {
					LOGGER.error(e.getMessage(), e);
					LOGGER.debug("Skipping User that is causing issue: {}", userToImport);
				}
			}

			// Write-back of the newly generated immutable IDs runs with this domain's token before
			// the bulk create and update.
			office365Handler.updateImmutableIdInBackground(updateImmutableIdUsersList, accessToken);

			userProvisioningHandler.createUsersInBulk(createEndUserList);
			userProvisioningHandler.updateUsersInBulk(updateEndUserList, emailMap);

			apiResponse.setStatus(StatusCode.SUCCESS);
			// Removes the current domain and any other domain whose users already came back in
			// this fetch, so those domains are not queried again.
			domainConfiguredInAppList.removeAll(importedUserDomains);
		}

		return apiResponse;
	}

	@Override
	public SyncUserToAppResponse syncUserPassword(SyncUserToAppData request) {

		// Per-call token cache, the same as in createUsers.
		HashMap<String, String> domainsWithAccessToken = new HashMap<>();
		SyncUserToAppResponse appResponse = new SyncUserToAppResponse();

		Set<String> registeredDomains = office365Handler.getAllRegisteredDomainsinminiOrange(request.getCustomerId());
		String usersEndpoint = PropertiesRegistry.getProperty("microsoft.apps.user.endpoint");

		List<EndUserProvisioningDetails> usersList = request.getUsersList();

		for (EndUserProvisioningDetails enduserDetails : usersList) {

			String domain = enduserDetails.getEnduserPrimaryEmail().split("@")[1];

			// Check preconditions
			if (this.preDomainchecks(domain, registeredDomains, domainsWithAccessToken)) {
				continue;
			}

			try {

				JSONObject user = office365Handler.getChangePasswordRequest(enduserDetails);
				
				// Headers are built inline here, carrying the cached bearer token for the user's
				// domain.
				HashMap<String, String> headers = new HashMap<>();
				headers.put("Content-Type", "application/json");
				headers.put("Authorization", "Bearer " + domainsWithAccessToken.get(domain));

				String response = Http5Utils.sendPatchRequest(usersEndpoint + enduserDetails.getEnduserPrimaryEmail(), user.toString(),
						ContentType.parse("application/json"), headers);
				LOGGER.debug("Microsoft App: Change Password user response for user " + enduserDetails.getEnduserPrimaryEmail() + "is :" + response);

				// The status ends as set by the last user that reached a request; users skipped by
				// the domain checks leave it untouched.
				appResponse.setStatus(StatusCode.SUCCESS);

			} catch (JSONException e) {
				LOGGER.error(e.getMessage(), e);
				appResponse.setStatus(StatusCode.FAILED);
				LOGGER.error("Error in creating JSONObject for user: " + enduserDetails.getEnduserPrimaryEmail());
			}
		}

		return appResponse;
	}

	/**
	 * This method will check pre conditions before a user is sent to Microsoft and fetches the access token for the domain when missing.
	 * 
	 * @return true if the user has to be skipped: the domain is empty, not registered, or no access token could be fetched
	 */
	private boolean preDomainchecks(String domain, Set<String> registeredDomains, HashMap<String, String> domainsWithAccessToken) {
		// Short-circuit order matters: a token is fetched only for a non-empty, registered domain.
		boolean status = StringUtils.isEmpty(domain) || !registeredDomains.contains(domain) || !this.fetchTokenIfNotPresent(domainsWithAccessToken, domain);
		return status;
	}

	private boolean fetchTokenIfNotPresent(HashMap<String, String> domainsWithAccessToken, String domain) {

		// A failed fetch is not cached, so the next user of the same domain triggers another token
		// request.
		if (!domainsWithAccessToken.containsKey(domain)) {
			accessToken = office365Handler.getOAuthToken(domain);

			if (StringUtils.isBlank(accessToken)) {
				LOGGER.error("No valid access token was received from Microsoft");
				return false;
			}
			domainsWithAccessToken.put(domain, accessToken);
		}
		return true;
	}

	@Override
	public Boolean isValidAdminCredential(AppAdminCredentials credentials) {
		return null;
	}

	@Override
	public void syncAccountEnableAndDisableStatus(SyncUserToAppData request) {
		// Enable and disable changes go through the same PATCH request as a normal update.
		this.updateUsers(request);
	}

	public Office365Handler getOffice365Handler() {
		return office365Handler;
	}

	public void setOffice365Handler(Office365Handler office365Handler) {
		this.office365Handler = office365Handler;
	}

	public void setEndUserHandler(EndUserHandler endUserHandler) {
		this.endUserHandler = endUserHandler;
	}

	public void setUserProvisioningHandler(UserProvisioningHandler userProvisioningHandler) {
		this.userProvisioningHandler = userProvisioningHandler;
	}

}
