/*
 * Connects customers to a Microsoft 365 tenant for single sign-on and user provisioning. It gets
 * OAuth tokens from configured properties, lists tenant domains, builds the JSON payloads for
 * creating, updating and re-passwording users, imports users page by page, and pushes immutable
 * IDs back to the tenant. Per-customer state is read through the DAOs: admin-credential rows keyed
 * by app name and domain, attribute mappings between local labels and Office attribute names, and
 * SAML app settings that name the custom profile attribute carrying the NameID. A token from
 * getOAuthToken feeds the headers of the later Graph calls. Bulk immutable-ID updates run in
 * 500-user chunks on the injected executor, which destroy shuts down.
 */
package com.lanvirio.mobileauth.otp.office365integration;

import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.dao.AppAdminCredentialsDao;
import com.lanvirio.mobileauth.otp.dao.SamlAppsConfigurationDao;
import com.lanvirio.mobileauth.otp.dao.UserProvisioningAttrsMappingDao;
import com.lanvirio.mobileauth.otp.idp.handler.IdpApplicationsHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppAdminCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserProvisioningAttrsMapping;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.RandomPasswordGenerator;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.hc.core5.http.ContentType;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.beans.factory.DisposableBean;

/**
 * Implements DisposableBean so the container calls destroy at shutdown. The DAOs, EndUserHandler
 * and executor all arrive through setters and must be set before any method that uses them is
 * called.
 */
public class Office365Handler implements DisposableBean{

	private static final Logger LOGGER = LogManager.getLogger(Office365Handler.class);
	/**
	 * Matched by substring rather than suffix, so any domain containing this text counts as an
	 * onmicrosoft domain.
	 */
	private static final String DEFAULT_MICROSOFT_DOMAIN = ".onmicrosoft.com";
	/**
	 * Checked separately because every mail domain also contains DEFAULT_MICROSOFT_DOMAIN, so a
	 * plain contains test cannot tell the two apart.
	 */
	private static final String DEFAULT_MICROSOFT_MAIL_DOMAIN = ".mail.onmicrosoft.com";
	private static final String DOMAIN_NAME = "domainName";
	private static final String EMAIL = "email";
	private static final String TENANT_NAME = "tenantName";
	private SamlAppsConfigurationDao samlAppsConfigurationDao;
	private EndUserHandler endUserHandler;
	private UserProvisioningAttrsMappingDao userProvisioningAttrsMappingDao;


	private AppAdminCredentialsDao appAdminCredentialsDao;

	/**
	 * Used as the key for every admin-credential and attribute-mapping lookup, so changing it
	 * through setAppName changes which rows all of those methods read and write.
	 */
	@Getter
	private String appName = "Microsoft365";

	/**
	 * Must be set before updateImmutableIdInBackground runs, since chunks are submitted to it
	 * directly.
	 */
	@Setter
	private ExecutorService office365ExecutorService;

	/**
	 * Static, so it is shared by every instance and acts as a process-wide cache of the looked-up
	 * application id.
	 */
	private static Long officeAppId;

	/**
	 * Resolves the handler bean through StaticContextHolder and looks up the application named
	 * "Office 365" of type "SAML". The id is cached only once found; while the lookup returns
	 * null, each call repeats it and returns null.
	 */
	public static Long getOfficeAppId(){
		if(officeAppId == null){
			IdpApplicationsHandler idpApplicationsHandler = (IdpApplicationsHandler) StaticContextHolder.getBean("idpApplicationsHandler");
			IdpApplications officeApp = idpApplicationsHandler.getIdpApplication("Office 365", "SAML");
			if(officeApp != null){
				officeAppId = officeApp.getApplicationId();
			}
			LOGGER.debug("office 365 app id is {}",officeAppId);
		}
		return officeAppId;
	}

	@SuppressWarnings("unchecked")
	public String formIdpInitiatedRedirectUrl(String redirectUrl, String userEmail, Long customerId) {
		/*
		This will help in creating the IDP initiated SSO redirection url for the office 365 platform. It builds the placeholder values from the user's email and the registered domains, fills them into the redirect url and returns the final redirection url.
		 */
		Map<String, String> values = new HashMap<>();
		// A HashSet, so when several registered domains contain the onmicrosoft text, which one
		// supplies the tenant name depends on iteration order.
		Set<String> registeredDomains = this.getAllRegisteredDomainsinminiOrange(customerId);
		for(String domain: registeredDomains) {
			if(domain.contains(DEFAULT_MICROSOFT_DOMAIN)) {
				values.put(TENANT_NAME, domain.substring(0, domain.indexOf(DEFAULT_MICROSOFT_DOMAIN)));
				break;
			}
		}
		values.put(DOMAIN_NAME, userEmail.substring(userEmail.indexOf("@")+1));
		values.put(EMAIL, userEmail.toLowerCase());
		// Fallback when no onmicrosoft domain is registered: the tenant name becomes the part of
		// the email domain before the first occurrence of the public suffix returned by Utility.
		// It stays unset if no suffix is found.
		if (!values.containsKey(TENANT_NAME)) {
			String domain = values.get(DOMAIN_NAME);
			String tld = Utility.getPublicSuffix(domain);
			if (tld != null) {
				values.put(TENANT_NAME, values.get(DOMAIN_NAME).substring(0, values.get(DOMAIN_NAME).indexOf(tld)));
			}
		}
		// The redirect template may reference tenantName, domainName and email; tenantName can be
		// missing from the map when both lookups fail.
		return Utility.replacePlaceholdersUsingMap(redirectUrl, values);
	}

	/**
	 * Builds the token URL as base property + domain + token-path property, and posts a form body
	 * whose client id, secret, grant type and scope all come from properties. The token is read
	 * from the response field named by another property. On a JSON or HTTP failure it returns the
	 * configured failure string instead of null, so callers get a string either way.
	 */
	public String getOAuthToken(String domain) {
		/**
		 *
		 * This will use the configured domain to generate the oAuth token for further requests
		 * Arguments: domain: domain to generate OAuth token for
		 * Returns: OAuth token for the domain
		 *
		 */
		LOGGER.debug("Office365Handler getOAuthToken for domain: {}", domain);
		String accessTokenUrl= PropertiesRegistry.getProperty("microsoft.apps.base.url")+domain+ PropertiesRegistry.getProperty("microsoft.apps.token.url");
		LOGGER.debug("Token URL: {}", accessTokenUrl);
		HashMap<String, String> headers= new HashMap<>();
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		// The form body is built by plain string concatenation of property values, joined with
		// '&'.
		String data = "client_id=" + PropertiesRegistry.getProperty("microsoft.apps.clientid") + "&client_secret=" + PropertiesRegistry.getProperty("microsoft.apps.clientsecret") +"&grant_type=" + PropertiesRegistry.getProperty("microsoft.apps.grant.type") + "&scope="+ PropertiesRegistry.getProperty("microsoft.apps.scope") ;
		
		try {
			String httpResponse= Http5Utils.sendPostRequest(accessTokenUrl,data , ContentType.APPLICATION_FORM_URLENCODED,headers);
			JSONObject oauthTokenResponse = new JSONObject(httpResponse);
			String accessToken= oauthTokenResponse.getString(PropertiesRegistry.getProperty("microsoft.apps.access.token"));
			LOGGER.debug("Access Token received");
			return accessToken;
		} catch (JSONException | SystemException e) {
			LOGGER.error(e.getMessage(), e);
			return PropertiesRegistry.getProperty("microsoft.apps.failure");
		}
	}

	/**
	 * Only two kinds of tenant domain are kept: ones listed in domainsConfiguredInApps, and
	 * onmicrosoft domains that are not mail domains. "example.onmicrosoft.com" is kept while
	 * "example.mail.onmicrosoft.com" is dropped unless it is configured.
	 */
	public Set<String> getAllDomainsinTenant(String tenantID, Set<String> domainsConfiguredInApps) {
		
		/*
		  Fetches the domains under a tenant and returns those configured in apps plus the default onmicrosoft domains (mail domains excluded).
		  Arguments: tenantID: tenant to query, domainsConfiguredInApps: a set of domains which are configured in attribute mapping
		  Returns: a domain list
		  */

		String getDomainUrl = PropertiesRegistry.getProperty("microsoft.apps.domains.endpoint");
		Set<String> domainList = new HashSet<>();
		HashMap<String,String> headers= new HashMap<>();
		headers.put("Content-Type", "application/json");
		// The token is requested for tenantID. If getOAuthToken fails, its failure string is sent
		// as the bearer value.
		headers.put("Authorization","Bearer " + this.getOAuthToken(tenantID));
		String response= Http5Utils.sendGetRequestWithHeaders(getDomainUrl,headers);
		// A JSON error is logged and the domains collected so far are returned. If the body itself
		// fails to parse, the result is an empty set.
		try {
			JSONObject responseJson= new JSONObject(response);
			JSONArray valueArray= responseJson.getJSONArray("value");
				for (int i = 0; i < valueArray.length(); i++) {
					String incomingDomain = valueArray.getJSONObject(i).get("id").toString();
						// The configured-set check uses the incoming id exactly as received,
						// before lowercasing, so it is case-sensitive.
						if(domainsConfiguredInApps.contains(incomingDomain)){
							domainList.add(incomingDomain.toLowerCase());
						}
						else if(incomingDomain.contains(DEFAULT_MICROSOFT_DOMAIN) && !incomingDomain.contains(DEFAULT_MICROSOFT_MAIL_DOMAIN))
						{	
							domainList.add(incomingDomain.toLowerCase());
						}
				}
			LOGGER.info(responseJson);
		} catch (JSONException e) {
			LOGGER.error(e.getMessage(), e);
		}
		return domainList;
	}

	/**
	 * Returns the domain URL of each admin-credential row this customer holds for appName, and an
	 * empty set when there are none.
	 */
	public Set<String> getAllRegisteredDomainsinminiOrange(Long customerId) {
		List<AppAdminCredentials> appAdminCredentialsList = this.appAdminCredentialsDao.loadAdminCredentialsForAppname(customerId, appName);
		Set<String> registeredDomains = new HashSet<>();
		if(appAdminCredentialsList!= null && !appAdminCredentialsList.isEmpty()){
			for(AppAdminCredentials appAdminCredentials : appAdminCredentialsList){
				registeredDomains.add(appAdminCredentials.getDomainUrl());
			}
		}
		return registeredDomains;
	}

	/**
	 * The row is found by app name and domain alone, then its owner is compared to customerId. A
	 * domain registered by another customer therefore gives false, as does a domain with no row.
	 */
	public Boolean checkIfDomainIsValidForCustomer(Long customerId, String domain) {
		AppAdminCredentials appAdminCredentials = this.appAdminCredentialsDao.loadAdminCredentialsForDomain(appName, domain);
		if (appAdminCredentials != null) {
			return appAdminCredentials.getCustomerId().equals(customerId);
		}
		return false;
	}

	/**
	 * The immutable ID is just the string form of a TransactionalUUID value.
	 */
	public static String generateImmutableID(){
		/** 
		 * 
		 * Generates a new immutable ID
		 * Arguments: None
		 * Returns: String Immutable ID
		 * 
		 **/
		LOGGER.info("Office365Handler generateImmutableID");
		String UUID1 = TransactionalUUID.getUUID().toString();
		LOGGER.debug("The UUID generated is: {}", UUID1);
        return UUID1;
        
    }

	/**
	 * The same JSON content type and bearer pair is built inline in getAllDomainsinTenant and
	 * updateImmutableIDToOffice.
	 */
	public HashMap<String,String> getHeaders(String accessToken) {
		HashMap<String,String> headers = new HashMap<>();
		headers.put("Content-Type",  "application/json");
		headers.put("Authorization", "Bearer " + accessToken);
		return headers;
	}
	/**
	 * Adds a passwordProfile to the shared base payload. The user's transient password is used
	 * when non-empty, otherwise a random one. Both force-change flags are sent as the string
	 * "false", not a boolean.
	 */
	public JSONObject getCreateRequest(EndUserProvisioningDetails endUser, String immutableID) throws JSONException {
		/*
		Writing the Create request JSON
		Arguments: endUser: user details, immutableID: user's immutable ID
		Returns: JSON object of Create Request
		 */
		LOGGER.debug("Office365Handler getCreateRequest");
		JSONObject createRequest = getBasicCreateUpdateRequest(endUser,immutableID);
		// The base payload already holds this key when immutableID is non-null; this line sets it
		// unconditionally, so a null immutableID removes it again under org.json put semantics.
		createRequest.put("onpremisesimmutableid", immutableID);

		JSONObject passwordProfile = new JSONObject();
		passwordProfile.put("forceChangePasswordNextSignIn","false");
		passwordProfile.put("forceChangePasswordNextSignInWithMfa","false");
		if(endUser.getTransientUserPassword()!=null && !endUser.getTransientUserPassword().isEmpty()){
			passwordProfile.put("password", endUser.getTransientUserPassword());
		}else {
			passwordProfile.put("password",RandomPasswordGenerator.generatePassword());
		}
		createRequest.put("passwordProfile",passwordProfile);
		return createRequest;
	}

	/**
	 * Unlike the create payload, this one carries no passwordProfile, so an update never sends a
	 * password.
	 */
	public JSONObject getUpdateRequest(EndUserProvisioningDetails endUser, String immutableID) throws JSONException {
		/*
		Writing the update request JSON
		Arguments: endUser: user details, immutableID: user's immutable ID. Can be null if it is not required to be updated.
		Returns: JSON object of Update Request
		 */
		LOGGER.debug("Office365Handler getUpdateRequest");
		JSONObject updateRequest = getBasicCreateUpdateRequest(endUser,immutableID);
		// The base payload already wrote this key for a non-null ID; the same value is written
		// again.
		if(immutableID !=null){
			updateRequest.put("onpremisesimmutableid", immutableID);
		}
		return updateRequest;
	}

	/**
	 * Each core field takes its mapped value when the customer maps that Office attribute,
	 * otherwise a default from the primary email or the details map. Any other mapped attributes
	 * are then copied in as extra fields. For example, a mapping department→Custom Attribute 1
	 * adds "department" holding the user's customAttribute1 value.
	 */
	private JSONObject getBasicCreateUpdateRequest(EndUserProvisioningDetails endUser, String immutableID) throws JSONException {
		// The details map must be a HashMap at runtime; any other Map implementation makes this
		// cast throw ClassCastException.
		HashMap<String, String> map =	(HashMap<String, String>) endUser.getUserDetailsMap();
		HashMap<String, String> userAttributeMap= getUserAttributeMap(endUser.getCustomerId(),map);		
		JSONObject Request = new JSONObject();
		Request.put("userprincipalname", userAttributeMap.containsKey("userprincipalname") ? userAttributeMap.get("userprincipalname"): endUser.getEnduserPrimaryEmail());
		Request.put("mailnickname", userAttributeMap.containsKey("mailnickname") ? userAttributeMap.get("mailnickname") :endUser.getEnduserPrimaryEmail().split("@")[0]);
		Request.put("accountenabled",true);
		Request.put("displayname", userAttributeMap.containsKey("displayname") ? userAttributeMap.get("displayname") : (String)map.get("firstName")+" "+ (String)map.get("lastName")); //TODO WHat if this does not have firstname and lastname. It can be null. Have error handling
		Request.put("givenname", userAttributeMap.containsKey("givenname") ?  userAttributeMap.get("givenname") : map.get("firstName"));
		Request.put("surname", userAttributeMap.containsKey("surname") ?  userAttributeMap.get("surname") : map.get("lastName"));
		Request.put("mobilephone",userAttributeMap.containsKey("mobilephone") ? userAttributeMap.get("mobilephone") : map.get("phone"));
		if(immutableID !=null){
			Request.put("onpremisesimmutableid", immutableID);
		}
	
		// The core keys are removed so the loop below adds only the remaining, non-core mapped
		// attributes.
		userAttributeMap.remove("userprincipalname");
		userAttributeMap.remove("mailnickname");
		userAttributeMap.remove("displayname");
		userAttributeMap.remove("givenname");
		userAttributeMap.remove("surname");
		userAttributeMap.remove("mobilephone");
		// put declares a checked JSONException that cannot escape the forEach lambda, so each
		// failure is caught and logged per key.
		userAttributeMap.forEach((key,value) ->{
			try {
				Request.put(key, value);
			}catch (JSONException e){
				LOGGER.error(e.getMessage(),e);
			}
		});	
		return Request;
	}

	/**
	 * Sends only the user principal name and a password profile, with camel-case keys unlike the
	 * lowercase keys of the create and update payloads. The password is the transient one as-is,
	 * with no random fallback.
	 */
	public JSONObject getChangePasswordRequest(EndUserProvisioningDetails endUser) throws JSONException {
		/*
		Writing the Changing password request JSON
		Arguments: endUser: user details
		Returns: JSON object of Password Change Request
		 */
		LOGGER.debug("Office365Handler getChangePasswordRequest");
		HashMap<String, String> map =	(HashMap<String, String>) endUser.getUserDetailsMap();
		HashMap<String, String> userAttributeMap= getUserAttributeMap(endUser.getCustomerId(),map);		
		JSONObject Request = new JSONObject();
		Request.put("userPrincipalName", userAttributeMap.containsKey("userprincipalname") ? userAttributeMap.get("userprincipalname") : endUser.getEnduserPrimaryEmail());
		JSONObject passwordProfile = new JSONObject();
		passwordProfile.put("forceChangePasswordNextSignIn","false");
		passwordProfile.put("password",endUser.getTransientUserPassword());
		Request.put("passwordProfile",passwordProfile);
		return Request;
	}

	/**
	 * Rows for domains this customer already has get their admin username set to the tenant and
	 * are batched as updates. Remaining domains become new rows. With existing {a.com, b.com} and
	 * a domain list {b.com, c.com}, b.com is updated, c.com is added and a.com is untouched.
	 */
	public void upsertOfficeAppAdminDomainConsent(Long customerId, Set<String> domainList, String tenant) {
		/**
		 * 
		 * This will store the admin credentials to database on IDP admin consent
		 * Arguments: customerId: customer Id in lanviRio, domainList: domains to associate the admin consent with, tenant: tenant name
		 * Returns: None
		 * 
		 **/

		List<AppAdminCredentials> addAppAdminCredentialsList = new ArrayList<>();
		List<AppAdminCredentials> updateAppAdminCredentialsList = new ArrayList<>();
		List<AppAdminCredentials> adminCredentialsOfVerifiedDomains = this.appAdminCredentialsDao.loadAdminCredentialsForAppname(customerId,appName);
		for(AppAdminCredentials appAdminCredentials : adminCredentialsOfVerifiedDomains){
			if(domainList.contains(appAdminCredentials.getDomainUrl())){
				appAdminCredentials.setAppAdminUsername(tenant);
				updateAppAdminCredentialsList.add(appAdminCredentials);
				// Removes matched domains from the caller's set, so domainList must be mutable and
				// no longer holds its original contents afterwards. This is safe during iteration
				// because the loop walks the DAO list, not this set.
				domainList.remove(appAdminCredentials.getDomainUrl());
			}
		}
		// Whatever survives the removal above has no row yet for this customer and app.
		if(!domainList.isEmpty()){
			for(String domain : domainList){
				AppAdminCredentials appAdminCredentials = new AppAdminCredentials();
				appAdminCredentials.setCustomerId(customerId);
				appAdminCredentials.setDomainUrl(domain);
				appAdminCredentials.setAppName(appName);
				appAdminCredentials.setAppAdminUsername(tenant);
				addAppAdminCredentialsList.add(appAdminCredentials);
			}
		}
		// Each DAO call is skipped when its batch is empty.
		if(!addAppAdminCredentialsList.isEmpty()){
			appAdminCredentialsDao.addMultipleAppAdminCredentials(addAppAdminCredentialsList);
		}
		if(!updateAppAdminCredentialsList.isEmpty()){
			appAdminCredentialsDao.updateTenantIdsinAppAdminCredentials(updateAppAdminCredentialsList);
		}
	}

	/**
	 * Domains come from the customer's SAML configuration for the Office app id, which may be null
	 * if that app is not registered.
	 */
	public Set<String> getOfficeDomainConfiguredInApp(Long customerId) {
		return this.samlAppsConfigurationDao.getSamlAppsConfigurationDomainList(customerId, Office365Handler.getOfficeAppId());
	}

	/**
	 * Resolves the SAML configuration from the email's domain and loads the stored user. The user
	 * is saved only when the NameID is a custom profile attribute and the setter ran. Any
	 * exception, including an email without '@', is logged and swallowed.
	 */
	public void updateImmutableIdOfEndUserInLanvirio(EndUserProvisioningDetails endUserDetails, String immutableID) {
		/*Sets the immutable ID on the user's custom NameID attribute in lanviRio and saves the user
		 */

		try{
			String domain = endUserDetails.getEnduserPrimaryEmail().split("@")[1];
			SamlAppsConfiguration samlAppsConfiguration = samlAppsConfigurationDao.getSamlAppsConfigurationByDomain(endUserDetails.getCustomerId(), domain);
			EndUser endUser = this.endUserHandler.getEndUserById(endUserDetails.getCustomerId(), endUserDetails.getUserId());
			if(!setNameIdAttribute(samlAppsConfiguration,endUser,immutableID)){
				return;
			}
			this.endUserHandler.updateEndUser(endUser);
		} catch (Exception e) {
			LOGGER.error("There was an error while setting the Immutable ID to custom ","Attribute on runtime");
			LOGGER.error(e.getMessage(), e);
		}
	}

	/**
	 * Returns the bean property name of the first Office SAML configuration whose NameID is a
	 * custom profile attribute. The value has its spaces stripped and its first letter lowercased,
	 * so "Custom Attribute 3" becomes "customAttribute3". It returns "" when no such configuration
	 * exists.
	 */
	public String getUserAttributeNameForImmutableId(Long customerId){
		List<SamlAppsConfiguration> samlAppsConfigurationsList = samlAppsConfigurationDao.getSamlAppsConfigurationForAppID(customerId, getOfficeAppId());
		for(SamlAppsConfiguration samlAppsConfiguration : samlAppsConfigurationsList){
			if(samlAppsConfiguration != null && samlAppsConfiguration.getNameIdAttribute().equalsIgnoreCase("CUSTOM_PROFILE_ATTRIBUTE")){
				String customAttribute = samlAppsConfiguration.getNameIdAttributeValue();
				customAttribute= customAttribute.replaceAll(" ", "");
				customAttribute= customAttribute.substring(0, 1).toLowerCase() + customAttribute.substring(1);
				LOGGER.debug("{} is set as NameId",customAttribute);
				return customAttribute;
			}
		}
		LOGGER.info("office 365 app not configured");
		return "";
	}

	public void setImmutableIdForUser(BulkUploadEndUser endUser, String customAttrName,String immutableId){
		// A blank name, such as the "" returned by getUserAttributeNameForImmutableId, skips the
		// reflective call entirely.
		if(StringUtils.isNotBlank(customAttrName) && StringUtils.isNotBlank(immutableId)){
			try {
				Utility.invokeSetter(endUser,customAttrName,immutableId);
			} catch (Exception e) {
				LOGGER.error(e.getMessage(),e);
			}
		}
	}

	/**
	 * Same lookup as updateImmutableIdOfEndUserInLanvirio but without saving. The same user object
	 * is returned whether or not the attribute was set.
	 */
	public EndUser setImmutableIdToEnduser(EndUser endUser,String immutableID){
		try {
			String domain = endUser.getPrimaryEmail().split("@")[1];
			SamlAppsConfiguration samlAppsConfiguration = samlAppsConfigurationDao.getSamlAppsConfigurationByDomain(endUser.getCustomerId(), domain);
			setNameIdAttribute(samlAppsConfiguration,endUser,immutableID);
		} catch (Exception e){
			LOGGER.error("There was an error while setting the Immutable ID to custom ","Attribute on runtime");
			LOGGER.error(e.getMessage(), e);
		}
		return endUser;
	}

	/**
	 * Returns true only when both objects are present, the NameID type is
	 * CUSTOM_PROFILE_ATTRIBUTE, and the setter was invoked. It uses the same name normalisation as
	 * getUserAttributeNameForImmutableId. An empty attribute value makes substring throw, which
	 * both callers catch.
	 */
	private boolean setNameIdAttribute(SamlAppsConfiguration samlAppsConfiguration, EndUser endUser,String immutableID) {
		if(samlAppsConfiguration!=null && endUser!=null){
			String nameIdAttr = samlAppsConfiguration.getNameIdAttribute();
			if(!StringUtils.equalsIgnoreCase(nameIdAttr, "CUSTOM_PROFILE_ATTRIBUTE")){
				LOGGER.debug("Custom Attribute in Not set as NAME ID");
				return false;
			}
			String customAttribute = samlAppsConfiguration.getNameIdAttributeValue();
			customAttribute= customAttribute.replaceAll(" ", "");
			customAttribute= customAttribute.substring(0, 1).toLowerCase() + customAttribute.substring(1);
			Utility.invokeSetter(endUser, customAttribute, immutableID);
			return true;
		}
		LOGGER.debug("SAML APP Configuration was not found");
		return false;
	}

	/**
	 * Consent counts as configured once any admin-credential row exists for this customer and
	 * appName.
	 */
	public Boolean isOfficeAppAdminConsentConfigured(Long customerId){
		List<AppAdminCredentials> appAdminCredentialsList = this.appAdminCredentialsDao.loadAdminCredentialsForAppname(customerId, appName);
		return appAdminCredentialsList!= null && !appAdminCredentialsList.isEmpty();
	}

	/**
	 * PATCHes onPremisesImmutableId on the user endpoint property followed by the principal name.
	 * It returns true whenever no exception is thrown; the response body is only logged, never
	 * inspected.
	 */
	public Boolean updateImmutableIDToOffice(String userPrincipalName, String accessToken, String immutableID) {
		/**
		 * 
		 * Setting immutable Id for user in office
		 * Arguments: userPrincipalName: userPrincipalName of user, accessToken: oauth token, immutableID: user's ImmutableID
		 * Returns: true if the request was sent, false on error
		 * 
		 **/
		LOGGER.debug("Setting Immutable Id for user {}",userPrincipalName);
		String httpResponse = null;
		Boolean valueToReturn= false;
		HashMap<String,String> headers= new HashMap<>();
		headers.put("Content-Type", "application/json");
		headers.put("Authorization","Bearer " + accessToken);
		String userEndpoint= PropertiesRegistry.getProperty("microsoft.apps.user.endpoint")+userPrincipalName;
		try {	
			JSONObject patchRequestData= new JSONObject();
			patchRequestData.put("onPremisesImmutableId", immutableID);
			httpResponse= Http5Utils.sendPatchRequest(userEndpoint, patchRequestData.toString(), ContentType.APPLICATION_JSON,headers);
			valueToReturn= true;
		}catch (SystemException | JSONException e){
			valueToReturn= false;
			LOGGER.error(e.getMessage(),e);
		}
		
		LOGGER.debug("Response: {}",httpResponse);
		return valueToReturn;
	}

	/**
	 * Splits the list into chunks of up to 500 and runs each on the executor with one shared
	 * token. With 1201 users, three tasks cover indices 0–499, 500–999 and 1000–1200. The method
	 * returns before any update completes.
	 */
	public void updateImmutableIdInBackground(List<Office365User> office365Users, String accessToken){
		int chunkSize= 500;
		for (int i = 0; i < office365Users.size(); i += chunkSize) {
			// subList returns views backed by the caller's list, so that list must not be
			// structurally changed while the tasks run.
			Runnable r= new OfficeBackgroundThread(office365Users.subList(i, Math.min(office365Users.size(), i + chunkSize)),accessToken);
			office365ExecutorService.execute(r);
		}
	}

	/**
	 * Collects the Office attribute names this customer maps, plus six fixed core names. The set
	 * drives which fields the user import requests. The core names are lowercase, as
	 * populateEndUser's fallbacks expect.
	 */
	public Set<String> getConfiguredAttributes(Long customerId){
		HashSet<String> set= new HashSet<>();
		List<UserProvisioningAttrsMapping> userProvisioningAttrsMappingList;
		userProvisioningAttrsMappingList= userProvisioningAttrsMappingDao.getUserProvisioningAttributes(customerId, null, this.appName);
		if (userProvisioningAttrsMappingList != null){
			for(UserProvisioningAttrsMapping userProvisioningAttrsMapping: userProvisioningAttrsMappingList){
				set.add(userProvisioningAttrsMapping.getAttributeName());
			}
		}

		set.add("onpremisesimmutableid");
		set.add("accountenabled");
		set.add("userprincipalname");
		set.add("givenname");
		set.add("surname");
		set.add("mobilephone");
		return set;
	}

	/**
	 * The attribute set is comma-joined after the import endpoint property, in HashSet order, and
	 * each page is capped at 500 users.
	 */
	public String getUserImportURL(Long customerId){
		Set<String> set= getConfiguredAttributes(customerId);
		return PropertiesRegistry.getProperty("microsoft.apps.users.import.endpoint") + String.join(",", set) + "&$top=500";
	}

	public JSONArray getOffice365UsersFromGraph(String userImportUrl,String accessToken) throws JSONException {

	
		JSONArray result = new JSONArray();
		JSONObject responseJson=null;
		JSONArray valueArray = null;
		HashMap<String, String> headers = this.getHeaders(accessToken);
		String response = null;
		while(true){
			response = Http5Utils.sendGetRequestWithHeaders(userImportUrl, headers);
			responseJson=new JSONObject(response);	
			valueArray= responseJson.getJSONArray("value");		
			for (int i = 0; i < valueArray.length(); i++) {
				result.put(valueArray.getJSONObject(i));		
			}
			if(responseJson.has("@odata.nextLink")){
				userImportUrl= responseJson.getString("@odata.nextLink");
			} else {
				return result;
			}	
		}
	}

	/**
	 * Returns an empty map when the DAO returns null.
	 */
	public HashMap<String,String> getAttributeMapping(Long customerId) {
		HashMap<String, String> result = new HashMap<>();
		List<UserProvisioningAttrsMapping> userProvisioningAttrsMappingList = userProvisioningAttrsMappingDao.getUserProvisioningAttributes(customerId, null, this.appName);
		if (userProvisioningAttrsMappingList == null) {
			return result;
		}
		for (UserProvisioningAttrsMapping userProvisioningAttrsMapping : userProvisioningAttrsMappingList) {
			String attributeValue = userProvisioningAttrsMapping.getAttributeValue();
			String attributeName = userProvisioningAttrsMapping.getAttributeName();
			// This map is keyed by the lanviRio attribute value and holds the Office attribute
			// name, the reverse of getUserAttributeMap; if two mappings share a value, the last
			// one wins.
			result.put(attributeValue, attributeName);
		}
		return result;
	}

	/**
	 * Result is keyed by Office attribute name and holds the user's resolved value. A label that
	 * getActualValue does not recognise yields "".
	 */
	public HashMap<String,String> getUserAttributeMap(Long customerId, Map endUserMap) {
		HashMap<String, String> result = new HashMap<>();
		List<UserProvisioningAttrsMapping> userProvisioningAttrsMappingList = userProvisioningAttrsMappingDao.getUserProvisioningAttributes(customerId, null, this.appName);
		if (userProvisioningAttrsMappingList == null) {
			return result;
		}
		for (UserProvisioningAttrsMapping userProvisioningAttrsMapping : userProvisioningAttrsMappingList) {
			String attributeValue = userProvisioningAttrsMapping.getAttributeValue();
			String attributeName = userProvisioningAttrsMapping.getAttributeName();
			attributeValue = getActualValue(attributeValue,endUserMap);
			result.put(attributeName, attributeValue);
		}
		return result;
	}

	/**
	 * Lowercases only the top-level keys, leaving values and nested objects untouched, so
	 * "userPrincipalName" becomes "userprincipalname" and matches the fixed lookups in
	 * populateEndUser. If two keys differ only by case, the one iterated last wins.
	 */
	public JSONObject sanitizeJSONObject(JSONObject jsonObject)throws JSONException{ 
		/**
		 * 
		 * This will lowercase all the attributes in the fetched user JSON
		 * Arguments: jsonObject: the fetched user JSON
		 * Returns: JSONObject with lowercase attributes
		 * 
		 **/
		
        JSONObject object = new JSONObject();
        Iterator<?> iterator = jsonObject.keys();
        while(iterator.hasNext()){
            String jsonKey = (String) iterator.next();
            Object valueObject = jsonObject.get(jsonKey);
            
            jsonKey = jsonKey.toLowerCase();
            object.put(jsonKey, valueObject);
           
        }
        return object;

    }

	/**
	 * Expects the sanitized, lowercase-keyed object. For username, email, phone and names, a
	 * missing mapped field falls back to a fixed Graph key, and getString throws JSONException if
	 * that key is also absent. Custom attributes fall back to "". Username and email are
	 * lowercased, and unknown keys are ignored.
	 */
	public BulkUploadEndUser populateEndUser(String key, String value, BulkUploadEndUser endUser,JSONObject jsonObject) throws JSONException{
	/**
	 * This will populate the final user using json retrieved from Graph by mapping it to attributes in lanviRio
	 * Arguments: key: attribute name in lanviRio, value: attribute name in Office 365, endUser:  user in lanviRio, jsonObject: JSON retrieved from Graph
	 * 
	 * Returns: BulkUploadEndUser with populated attributes
	 */
	
		switch (key) {
			case "USERNAME":
				endUser.setUsername((jsonObject.has(value)) ? (jsonObject.getString(value)).toLowerCase() : (jsonObject.getString("userprincipalname")).toLowerCase());
				break;
			
			case "EMAIL":
				endUser.setPrimaryEmail((jsonObject.has(value)) ? (jsonObject.getString(value)).toLowerCase() : (jsonObject.getString("userprincipalname")).toLowerCase());
				break;
			
			case "PHONE":
				endUser.setPrimaryPhone((jsonObject.has(value)) ? jsonObject.getString(value) : jsonObject.getString("mobilephone"));
				break;
			
			case "FIRST_NAME":
				endUser.setFname((jsonObject.has(value)) ? jsonObject.getString(value) : jsonObject.getString("givenname"));
				break;
			
			case "LAST_NAME":
				endUser.setLname((jsonObject.has(value)) ? jsonObject.getString(value) : jsonObject.getString("surname")); 
				break;
			
			case "Custom Attribute 1":
				endUser.setCustomAttribute1((jsonObject.has(value)) ? jsonObject.getString(value) : "");
				break;
			
			case "Custom Attribute 2":
				endUser.setCustomAttribute2((jsonObject.has(value)) ? jsonObject.getString(value) : "");
				break;
			
			case "Custom Attribute 3":
				endUser.setCustomAttribute3((jsonObject.has(value)) ? jsonObject.getString(value) : "");
				break;
			
			case "Custom Attribute 4":
				endUser.setCustomAttribute4((jsonObject.has(value)) ? jsonObject.getString(value) : "");
				break;

			case "Custom Attribute 5":
				endUser.setCustomAttribute5((jsonObject.has(value)) ? jsonObject.getString(value) : "");
				break;
			
			case "Custom Attribute 6":
				endUser.setCustomAttribute6((jsonObject.has(value)) ? jsonObject.getString(value) : "");
				break;
			
			case "Custom Attribute 7":
				endUser.setCustomAttribute7((jsonObject.has(value)) ? jsonObject.getString(value) : "");
				break;
			
			case "Custom Attribute 8":
				endUser.setCustomAttribute8((jsonObject.has(value)) ? jsonObject.getString(value) : "");
				break;
			
			case "Custom Attribute 9":
				endUser.setCustomAttribute9((jsonObject.has(value)) ? jsonObject.getString(value) : "");
				break;
			
			case "Custom Attribute 10":
				endUser.setCustomAttribute10((jsonObject.has(value)) ? jsonObject.getString(value) : "");
				break;
			
			case "Custom Attribute 11":
				endUser.setCustomAttribute11((jsonObject.has(value)) ? jsonObject.getString(value) : "");
				break;
			
			case "Custom Attribute 12":
				endUser.setCustomAttribute12((jsonObject.has(value)) ? jsonObject.getString(value) : "");
				break;

			case "Custom Attribute 13":
				endUser.setCustomAttribute13((jsonObject.has(value)) ? jsonObject.getString(value) : "");
				break;

			case "Custom Attribute 14":
				endUser.setCustomAttribute14((jsonObject.has(value)) ? jsonObject.getString(value) : "");
				break;

			case "Custom Attribute 15":
				endUser.setCustomAttribute15((jsonObject.has(value)) ? jsonObject.getString(value) : "");
				break;
			
			case "Custom Attribute 16":
				endUser.setCustomAttribute16((jsonObject.has(value)) ? jsonObject.getString(value) : "");
				break;
			
			case "Custom Attribute 17":
				endUser.setCustomAttribute17((jsonObject.has(value)) ? jsonObject.getString(value) : "");
				break;
			
			case "Custom Attribute 18":
				endUser.setCustomAttribute18((jsonObject.has(value)) ? jsonObject.getString(value) : "");
				break;
			
			case "Custom Attribute 19":
				endUser.setCustomAttribute19((jsonObject.has(value)) ? jsonObject.getString(value) : "");
				break;

			case "Custom Attribute 20":
				endUser.setCustomAttribute20((jsonObject.has(value)) ? jsonObject.getString(value) : "");
				break;

			default:
				break;

		}

		return endUser;

	}

	/**
	 * Translates a local attribute label into its key in the user details map. Known labels
	 * missing from the map give null, while unrecognised labels give "". FULL_NAME joins first and
	 * last name with no separator.
	 */
	public String getActualValue(String attributeValue, Map map){
		String result=null;
		switch(attributeValue){
			case "USERNAME":
				result= (String) map.get("username");
				break;
			
			case "EMAIL":
				result=(String) map.get("email");
				break;
			
			case "PHONE":
				result=(String) map.get("phone");
				break;

			case "FIRST_NAME":
				result=(String) map.get("firstName");
				break;

			case "LAST_NAME":
				result= (String) map.get("lastName");
				break;

			case "FULL_NAME":
				result=(String) map.get("firstName") + map.get("lastName");
				break;
			
			case "Custom Attribute 1":
				result=(String) map.get("customAttribute1");
				break;
			
			case "Custom Attribute 2":
				result=(String) map.get("customAttribute2");
				break;

			case "Custom Attribute 3":
				result=(String) map.get("customAttribute3");
				break;

			case "Custom Attribute 4":
				result= (String) map.get("customAttribute4");
				break;

			case "Custom Attribute 5":
				result=(String) map.get("customAttribute5");
				break;
			
			case "Custom Attribute 6":
				result=(String) map.get("customAttribute6");
				break;

			case "Custom Attribute 7":
				result=(String) map.get("customAttribute7");
				break;

			case "Custom Attribute 8":
				result= (String) map.get("customAttribute8");
				break;

			case "Custom Attribute 9":
				result=(String) map.get("customAttribute9");
				break;

			case "Custom Attribute 10":
				result=(String) map.get("customAttribute10");
				break;

			case "Custom Attribute 11":
				result= (String) map.get("customAttribute11");
				break;

			case "Custom Attribute 12":
				result=(String) map.get("customAttribute12");
				break;

			case "Custom Attribute 13":
				result=(String) map.get("customAttribute13");
				break;

			case "Custom Attribute 14":
				result= (String) map.get("customAttribute14");
				break;

			case "Custom Attribute 15":
				result=(String) map.get("customAttribute15");
				break;

			case "Custom Attribute 16":
				result=(String) map.get("customAttribute16");
				break;

			case "Custom Attribute 17":
				result= (String) map.get("customAttribute17");
				break;

			case "Custom Attribute 18":
				result=(String) map.get("customAttribute18");
				break;

			case "Custom Attribute 19":
				result=(String) map.get("customAttribute19");
				break;

			case "Custom Attribute 20":
				result= (String) map.get("customAttribute20");
				break;

			default:
				result="";
				break;
			
		}
		
		return result;
	}

	public void setSamlAppsConfigurationDao(SamlAppsConfigurationDao samlAppsConfigurationDao) {
		this.samlAppsConfigurationDao = samlAppsConfigurationDao;
	}

	public void setEndUserHandler(EndUserHandler endUserHandler) {
		this.endUserHandler = endUserHandler;
	}

	public void setAppAdminCredentialsDao(AppAdminCredentialsDao appAdminCredentialsDao) {
		this.appAdminCredentialsDao = appAdminCredentialsDao;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setUserProvisioningAttrsMappingDao(UserProvisioningAttrsMappingDao userProvisioningAttrsMappingDao) {
		this.userProvisioningAttrsMappingDao = userProvisioningAttrsMappingDao;
	}

	/**
	 * Called by the container at shutdown; Utility shuts down the executor that runs the
	 * background immutable-ID chunks.
	 */
	@Override
	public void destroy() throws Exception {
		LOGGER.trace("destroy");
		LOGGER.info("Shutting down office365ExecutorService");
		Utility.shutdownAndAwaitTermination(office365ExecutorService);
	}

	/**
	 * A non-static inner class, so it calls the enclosing handler's updateImmutableIDToOffice.
	 * Users are processed one after another; a failure for one is logged inside that method and
	 * does not stop the rest, and the returned flags are ignored.
	 */
	private class OfficeBackgroundThread implements Runnable{
		List<Office365User> office365Users;
		String accessToken;
		public OfficeBackgroundThread( List<Office365User> office365Users, String accessToken){
			this.office365Users= office365Users;
			this.accessToken= accessToken;
		}
		@Override
		public void run() {
			for(Office365User user: office365Users){
				updateImmutableIDToOffice(user.getUserPrincipalName(),accessToken,user.getImmutableID()); //middle argument signifies oauth token
			}
		}
		
	}
}
