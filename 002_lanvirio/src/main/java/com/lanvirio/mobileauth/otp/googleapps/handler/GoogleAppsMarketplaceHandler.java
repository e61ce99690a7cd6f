/*
 * Connects a customer's Google Apps domain to this identity provider. It builds the OAuth
 * authorization URL and exchanges the returned code, reads and writes the domain's SSO settings
 * through Google's Atom domain feed, and creates the SAML application record with a default IdP
 * policy for the customer. The constructor loads the client credentials into static fields that
 * getAuthorizeURL and getUserInfo read. The allowed-IP methods turn a whitelist string such as
 * "a;b-c" into ALLOW rows on the customer's default RBA configuration, and getConfiguredIPList
 * turns those rows back into the same format. The handler fields are filled only through setters,
 * so each one must be set before any method that uses it.
 */
package com.lanvirio.mobileauth.otp.googleapps.handler;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.IPHandler;
import com.lanvirio.mobileauth.otp.business.UserGroupHandler;
import com.lanvirio.mobileauth.otp.fp.handler.RbaConfigurationHandler;
import com.lanvirio.mobileauth.otp.generators.PasswordGenerator;
import com.lanvirio.mobileauth.otp.googleapps.dto.GoogleAppsSettings;
import com.lanvirio.mobileauth.otp.idp.handler.AppsConfigurationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpCustomerApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpPolicyHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TransientUserLogin;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ApplicationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerIpPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerRbaConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppAssertionAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppConfigAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Constants;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.ResourceContext;
import com.lanvirio.mobileauth.otp.loaders.utils.XmlDocument;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;

import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.hc.core5.http.ContentType;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.springframework.transaction.annotation.Transactional;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class GoogleAppsMarketplaceHandler {

	/**
	 * Collaborators injected through the setters at the end of the class; the constructor sets
	 * none of them, so a method that uses one throws NullPointerException until its setter has
	 * been called.
	 */
	private AppsConfigurationHandler appsConfigurationHandler;
	private RbaConfigurationHandler rbaConfigurationHandler;
	private UserGroupHandler userGroupHandler;
	private IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;
	private CustomerHandler customerHandler;
	private IdpPolicyHandler idpPolicyHandler;
	private IPHandler ipHandler;

	private static final Logger LOGGER = LogManager.getLogger(GoogleAppsMarketplaceHandler.class.getName());
	GoogleAppsSettings googleAppsSettings;
	private static final String AUTHORIZE_ENDPOINT = "https://accounts.google.com/o/oauth2/auth";
	private static final String TOKEN_ENDPOINT = "https://www.googleapis.com/oauth2/v3/token";

	/**
	 * Static, so every instance shares them and each construction overwrites them; they stay null,
	 * or keep earlier values, when initializeClientSecrets fails, because that method swallows the
	 * error.
	 */
	private static String CLIENT_ID;
	private static String CLIENT_SECRET;
	/**
	 * Space-separated scope list; getAuthorizeURL URL-encodes it as a whole before putting it in
	 * the query string.
	 */
	private static final String SCOPE = "email profile https://apps-apis.google.com/a/feeds/domain/";
	/**
	 * Appended to the caller's base URL in both the authorization request and the token exchange,
	 * and OAuth requires the two redirect_uri values to match, so both calls must get the same
	 * base URL.
	 */
	private static final String CALLBACK_URL = "/glogin/callback";

	/**
	 * Used both as the application name and as the custom-name key for finding the customer's app
	 * and its IdP policies, and as the policy name, so renaming it breaks lookups of records saved
	 * earlier.
	 */
	private static final String applicationName = "Google Apps";

	public GoogleAppsMarketplaceHandler(String clientSecretsLocation){
		LOGGER.debug("GoogleAppsMarketplaceHandler constructor");
		// read google apps credentials from api config file
		initializeClientSecrets(clientSecretsLocation);
	}

	/**
	 * A null result means the customer has no such app yet; addGoogleAppsApplication relies on
	 * that to decide whether to create one.
	 */
	public IdpCustomerApplications getConfiguredGoogleApps(Long customerId) {
		IdpCustomerApplications idpCustomerApplication = idpCustomerApplicationsHandler.getApplicationNameByCustomApplicationNameWithCertificates(customerId,applicationName);
		LOGGER.debug("getConfiguredGoogleApps idpCustomerApplication: "+idpCustomerApplication);
		return idpCustomerApplication;
	}


	/**
	 * Reads the domain's general SSO settings with the OAuth bearer token and parses the Atom
	 * reply; the result is null when the reply holds no apps:property elements.
	 */
	public GoogleAppsSettings getDomainSettings(String googleAppsDomain, String accessToken) throws Exception{
		String endpoint = "https://apps-apis.google.com/a/feeds/domain/2.0/"+googleAppsDomain+"/sso/general";
		HashMap<String,String> header = new HashMap<>();
		header.put("Authorization", "Bearer "+accessToken);
		String domainSettings = Http5Utils.sendGetRequestWithHeaders(endpoint, header);
		LOGGER.debug("domainSettings: "+domainSettings);

		return getGoogleAppsSettingsFromXMLString(domainSettings);
	}

	/**
	 * Writes six properties in one PUT. samlLogoutUri is not taken from the settings object but
	 * built from the rebranded base URL for the company name, and useDomainSpecificIssuer is
	 * always sent as false. The values are joined into the XML as text, so a null getter gives the
	 * literal text "null".
	 */
	public GoogleAppsSettings updateDomainSettings(GoogleAppsSettings googleAppsSettings, String googleAppsDomain, String accessToken, String publicKey) throws Exception{
		LOGGER.debug("updateDomainSettings: "+ googleAppsSettings);
		String endpoint = "https://apps-apis.google.com/a/feeds/domain/2.0/"+googleAppsDomain+"/sso/general";
		HashMap<String,String> header = new HashMap<>();
		header.put("Authorization", "Bearer "+accessToken);
		String baseUrl = RebrandingUtil.getRebrandedURL(googleAppsSettings.getCompanyName());
		String xmlRequest = "<atom:entry xmlns:atom='http://www.w3.org/2005/Atom' xmlns:apps='http://schemas.google.com/apps/2006'> " +
				"<apps:property name='enableSSO' value='"+StringUtils.lowerCase(googleAppsSettings.getEnableSSO()+"")+"' /> " +
				"<apps:property name='samlSignonUri' value='"+googleAppsSettings.getSamlSignonUri()+"' /> " +
				"<apps:property name='samlLogoutUri' value='"+baseUrl+"/idp/oidc/logout?post_logout_redirect_uri=https%3A%2F%2Fgmail.com"+"' />" +
				"<apps:property name='changePasswordUri' value='"+googleAppsSettings.getChangePasswordUri()+"' />" +
				"<apps:property name='ssoWhitelist' value='"+googleAppsSettings.getSsoWhitelist()+"' />" +
				"<apps:property name='useDomainSpecificIssuer' value='false'/> " +
				"</atom:entry>";

		// The PUT reply is parsed and returned, so the caller sees the settings as the domain
		// reports them after the update, not the object it passed in.
		String domainSettings = Http5Utils.sendPutRequest(endpoint, xmlRequest, ContentType.APPLICATION_ATOM_XML, header);
		LOGGER.debug("domainSettings >>>>>>>>>> " + domainSettings);

		// The signing key is sent only when a public key is given and enableSSO is Boolean.TRUE,
		// where null counts as false. This runs after the general settings PUT, so if it throws,
		// the general settings have already been changed.
		if(StringUtils.isNotBlank(publicKey) && BooleanUtils.isTrue(googleAppsSettings.getEnableSSO())) {
			updateSSOSigningKey(googleAppsSettings, googleAppsDomain, accessToken, publicKey);
		}
		return getGoogleAppsSettingsFromXMLString(domainSettings);
	}

	// Handles update of sso signing key of google apps.
	public void updateSSOSigningKey(GoogleAppsSettings googleAppsSettings, String googleAppsDomain, String accessToken, String publicKey) throws Exception{
		// Sends the public key to the domain's signingkey feed and ignores the reply; a failed
		// request surfaces only as an exception from Http5Utils.
		LOGGER.debug("updateSSOSigningKey: "+ googleAppsSettings);
		String endpoint = "https://apps-apis.google.com/a/feeds/domain/2.0/"+googleAppsDomain+"/sso/signingkey";
		HashMap<String,String> header = new HashMap<>();
		header.put("Authorization", "Bearer "+accessToken);

		// The key text is encoded in the platform default charset and then Base64-encoded, so the
		// feed receives the PEM or other text form Base64-wrapped, not raw key bytes.
		String yourBase64EncodedPublicKey = Base64.encodeBase64String(publicKey.getBytes());
		String xmlRequest = "<atom:entry xmlns:atom='http://www.w3.org/2005/Atom' xmlns:apps='http://schemas.google.com/apps/2006'> " +
				"<apps:property name='signingKey' value='"+yourBase64EncodedPublicKey+"'/>" +
				"</atom:entry>";

		Http5Utils.sendPutRequest(endpoint, xmlRequest, ContentType.APPLICATION_ATOM_XML, header);
	}


	/**
	 * Returns the first IdP policy for the app, in the order the handler lists them, or null when
	 * the customer has none.
	 */
	public IdpPolicy getDefaultRBAPolicy(Long customerId) throws Exception {
		LOGGER.debug("getDefaultRBAPolicy");
		List<IdpPolicy> idpPolicies = idpPolicyHandler.getAllIdpPoliciesByApplicationForCustomer(customerId, applicationName);
		for(IdpPolicy idpPolicy : idpPolicies) {
			return idpPolicy;
		}
		return null;
	}

	/**
	 * Rewrites the IP whitelist on the customer's default RBA configuration. rollbackFor adds
	 * these two checked exceptions to Spring's default rollback on runtime errors; any other
	 * checked exception commits whatever was already written.
	 */
	@Transactional(rollbackFor= {SystemException.class, BusinessException.class})
	public void updateAllowedIPListForDefaultPolicy(Long customerId,String ssoWhitelist) throws Exception {
		LOGGER.debug("updateIdpPolicy fraudPrevention ssoWhitelist: " + ssoWhitelist);

		CustomerRbaConfiguration customerRbaConfiguration = rbaConfigurationHandler.getDefaultRbaPolicyForCustomer(customerId);
		// A blank whitelist turns IP checking off. Otherwise addresses that don't match are denied
		// and checking is turned on. The flag is saved before the list rows change.
		if(StringUtils.isBlank(ssoWhitelist)) {
			customerRbaConfiguration.setIpConfigured(Boolean.FALSE);
			rbaConfigurationHandler.updateRbaPolicy(customerRbaConfiguration);
		} else {
			customerRbaConfiguration.setDoNotMatch("DENY");
			customerRbaConfiguration.setIpConfigured(Boolean.TRUE);
			rbaConfigurationHandler.updateRbaPolicy(customerRbaConfiguration);
		}
		String startIp,endIp;

		//****** Update IP list *******

		//add ip list as got from ssoWhitelist
		CustomerIpPreferences customerIpPreferencesToAdd = new CustomerIpPreferences(null, customerRbaConfiguration.getId(),customerId,"ALLOW",null,null,"IPV4");

		String[] ipListToAllowAccess = ssoWhitelist.split("\\s*;\\s*");
//		get IP List from Database and check what needs to remove
		List<CustomerIpPreferences> configuredIPList = ipHandler.findIPList(customerRbaConfiguration.getId(), customerId);
		startIp = "";endIp = "";
		for(String allowIp : ipListToAllowAccess) {
			if(StringUtils.isNotBlank(allowIp)) {
//				if its a range then add two parts else only one
				if (allowIp.contains("-")) {
					String[] ipRange = allowIp.split("\\s*-\\s*");
					startIp = ipRange[0];
					endIp = ipRange[1];
				} else {
					endIp = allowIp;
					startIp = allowIp;
				}
				Boolean isAlreadyConfigured = Boolean.FALSE;
				// An entry counts as present only when both ends match as exact strings; an
				// overlapping or differently written range is inserted as a new row.
				for (CustomerIpPreferences customerIpPreference : configuredIPList) {
					if ((StringUtils.equals(startIp, customerIpPreference.getStartIp()) && StringUtils.equals(endIp, customerIpPreference.getEndIp()))) {
						LOGGER.debug("IP " + allowIp + " already configured. Skipping.");
						isAlreadyConfigured = Boolean.TRUE;
						break;
					}
				}
				if (!isAlreadyConfigured) {
					LOGGER.debug("Adding IP " + allowIp + " to whitelist.");
					customerIpPreferencesToAdd.setStartIp(startIp);
					customerIpPreferencesToAdd.setEndIp(endIp);
					ipHandler.insertIPPreferences(customerIpPreferencesToAdd);

				}
			}
		}

//		delete configured IPAddresses which are not there to be added
		for (CustomerIpPreferences customerIpPreference : configuredIPList) {
			Boolean removeIPRange = Boolean.TRUE;
			for(String allowIp : ipListToAllowAccess) {
				if(allowIp.contains("-")) {
					String ipRange[] = allowIp.split("\\s*-\\s*");
					startIp = ipRange[0];
					endIp = ipRange[1];
				}else{
					endIp = allowIp;
					startIp = allowIp;
				}
				if((StringUtils.equals(startIp,customerIpPreference.getStartIp()) && StringUtils.equals(endIp,customerIpPreference.getEndIp()))){
					LOGGER.debug("IP " + allowIp + " already configured. Skipping.");
					removeIPRange = Boolean.FALSE;
					break;
				}
			}
			if (removeIPRange) {
				ipHandler.deleteIPRecord(customerIpPreference.getId(), customerId);
			}
		}
	}

	@Transactional(rollbackFor= {SystemException.class, BusinessException.class})
	public void updateIdpPolicy(Long customerId, Boolean enableRBADevice) throws Exception {
		LOGGER.debug("updateIdpPolicy fraudPrevention: " + enableRBADevice);
		// Fetched even when the customer has no Google Apps policies; in that case it is simply
		// unused.
		CustomerRbaConfiguration customerRbaConfiguration = rbaConfigurationHandler.getDefaultRbaPolicyForCustomer(customerId);

		List<IdpPolicy> idpPolicies = idpPolicyHandler.getAllIdpPoliciesByApplicationForCustomer(customerId, applicationName);
		for(IdpPolicy idpPolicy : idpPolicies) {
			idpPolicy.setEnableRbaDevice(enableRBADevice);
			if(idpPolicy.getCustomerRbaConfigurationId()==null)
				idpPolicy.setCustomerRbaConfigurationId(customerRbaConfiguration.getId());
			idpPolicyHandler.updateIdpPolicy(idpPolicy);
		}
	}

	public String getConfiguredIPList(Long customerId, Long rbaPolicyId) throws Exception {
		LOGGER.debug("getConfiguredIPList for policy: "+rbaPolicyId);

		List<CustomerIpPreferences> configuredIPList = ipHandler.findIPList(rbaPolicyId, customerId);
		List<String> allowIpAddressErrorList = new ArrayList<>();
		String ipString = "";

		for(CustomerIpPreferences customerIpPreference : configuredIPList){
			if(StringUtils.equals(customerIpPreference.getStartIp(),customerIpPreference.getEndIp()))
				ipString += customerIpPreference.getStartIp()+";";
			else
				ipString += customerIpPreference.getStartIp()+"-"+customerIpPreference.getEndIp()+";";
		}
		// Every row adds a trailing ";", so only the last one is cut off here.
		if(ipString.endsWith(";"))
			ipString = ipString.substring(0,ipString.length()-1);

		return ipString;

	}

	/**
	 * Repeat calls do nothing: an existing app is returned unchanged. Otherwise the app, its SAML
	 * configuration and a default IdP policy are built and saved together, and the app is read
	 * back so the result carries what the store added, such as certificates.
	 */
	@Transactional(rollbackFor= {SystemException.class, BusinessException.class})
	public IdpCustomerApplications addGoogleAppsApplication(Long customerId, String googleAppsDomain) {
		LOGGER.debug("GoogleAppsMarketplaceHandler addGoogleAppsApplication");

		IdpCustomerApplications idpCustomerApplication = getConfiguredGoogleApps(customerId);
		LOGGER.debug("Configured idpCustomerApplication: "+idpCustomerApplication);
		if(idpCustomerApplication!=null) {
			LOGGER.debug("Google Apps Application already exist.");
			return idpCustomerApplication;
		}

		SamlAppConfigAttributes samlAppConfigAttributes = appsConfigurationHandler.getSamlAppConfigAttributes(applicationName);

		//update the idpcustomerapplication object
		idpCustomerApplication = new IdpCustomerApplications();
		idpCustomerApplication.setCustomerId(customerId);
		idpCustomerApplication.setAppType(ApplicationType.SAML.getAppType());
		idpCustomerApplication.setApplicationName(applicationName);
		idpCustomerApplication.setCustomApplicationName(applicationName);

		//create and update saml app configurations object
		SamlAppsConfiguration samlAppsConfiguration = new SamlAppsConfiguration();
		// The ACS URL depends on the domain, so the domain must be known here.
		samlAppsConfiguration.setAcsUrl("https://www.google.com/a/"+googleAppsDomain+"/acs");
		samlAppsConfiguration.setSpEntityId("google.com");

		// Derived from the customer and the new configuration's app UUID, before the record is
		// saved.
		String idpEntityId = ComponentAccessor.getApplicationProperties().getIdPEntityId(customerId, samlAppsConfiguration.getAppUuid());
		samlAppsConfiguration.setIdpEntityId(idpEntityId);

		samlAppsConfiguration.setNameIdAttribute("EMAIL");
		samlAppsConfiguration.setNameIdFormat("urn:oasis:names:tc:SAML:1.1:nameid-format:unspecified");

		samlAppsConfiguration.setIsAssertionSigned(true);
		samlAppsConfiguration.setEncryptionAlgorithm("aes256-cbc");
		samlAppsConfiguration.setNameFormat("urn:oasis:names:tc:SAML:2.0:attrname-format:basic");
		samlAppsConfiguration.setKeytransportAlgorithm("rsa-oaep-mgf1p");
		samlAppsConfiguration.setSignatureAlgorithm("RSA-SHA256");
		samlAppsConfiguration.setResponseTimeValid(300);
		samlAppsConfiguration.setIsForceAuthnEnabled(false);

		// When no audience is set, the app template decides: an audience of "ACS_URL", in any
		// case, uses the ACS URL; anything else uses the SP entity id "google.com".
		if(StringUtils.isBlank(samlAppsConfiguration.getAudienceUri())){
			String appSpecificAudienceURI = samlAppConfigAttributes.getAudience();
			if(StringUtils.equalsIgnoreCase(appSpecificAudienceURI, "ACS_URL"))
				samlAppsConfiguration.setAudienceUri(samlAppsConfiguration.getAcsUrl());
			else
				samlAppsConfiguration.setAudienceUri(samlAppsConfiguration.getSpEntityId());
		}

		// ************** RBA - Configurations **************//
		CustomerRbaConfiguration customerRbaConfiguration = rbaConfigurationHandler.getDefaultRbaPolicyForCustomer(customerId);
		// The new policy is bound to the default RBA configuration and the default user group,
		// with every RBA check off, password as the first factor and the second factor optional.
		LOGGER.debug("Default Rba Configuration name:{} id:{} ", customerRbaConfiguration.getPolicyName(), customerRbaConfiguration.getId());

		UserGroup defaultGroup = userGroupHandler.getDefaultGroup(customerId);

		IdpPolicy idpPolicy = new IdpPolicy();
		idpPolicy.setCustomerId(customerId);
		idpPolicy.setApplicationName(applicationName);
		idpPolicy.setPolicyName(applicationName);
		idpPolicy.setCheckDeviceId(Boolean.FALSE);
		idpPolicy.setGroupName(defaultGroup.getGroupName());
		idpPolicy.setGroupId(defaultGroup.getId());
		idpPolicy.setSpEntityId(samlAppsConfiguration.getSpEntityId());
		idpPolicy.setCustomerRbaConfigurationId(customerRbaConfiguration.getId());
		idpPolicy.setEnableRbaDevice(Boolean.FALSE);
		idpPolicy.setEnableRbaLocation(Boolean.FALSE);
		idpPolicy.setEnableRbaTimeOfAccess(Boolean.FALSE);
		idpPolicy.setFirstFactorAuthType(AuthenticationType.PASSWORD.getType());
		idpPolicy.setIsSecondFactorMandatory(Boolean.FALSE);

		// Saved with no extra assertion attributes; the NameID is taken from the EMAIL attribute
		// set above.
		SamlAppAssertionAttributes samlAppAssertionAttributes = new SamlAppAssertionAttributes();
		appsConfigurationHandler.saveSamlAppConfiguration(idpCustomerApplication, samlAppsConfiguration, samlAppAssertionAttributes, idpPolicy, customerId);

		return getConfiguredGoogleApps(customerId);
	}

	/**
	 * Shared parser for the get and update replies. getElementsByTagName compares the qualified
	 * name, so properties are found only under the prefix "apps". Unknown property names are
	 * ignored, and null is returned when no property element exists.
	 */
	GoogleAppsSettings getGoogleAppsSettingsFromXMLString(String domainSettings) throws Exception  {

		DocumentBuilderFactory dbf = XmlDocument.getDefaultDocumentFactory();
		DocumentBuilder db = dbf.newDocumentBuilder();
		InputSource is = new InputSource(new StringReader(domainSettings));
		Document dom = db.parse(is);
		Element docEle = dom.getDocumentElement();
		NodeList nodeList = docEle.getElementsByTagName("apps:property");
		if (nodeList != null && nodeList.getLength() > 0) {
			GoogleAppsSettings googleAppsSettings = new GoogleAppsSettings();
			for (int i = 0; i < nodeList.getLength(); i++) {
				Element el = (Element) nodeList.item(i);
				String name = el.getAttribute("name");
				LOGGER.debug("name >> " + name);
				String value = el.getAttribute("value");
				LOGGER.debug("value >> " + value);
				if(StringUtils.equals(name, "enableSSO")) {
					// BooleanUtils.toBoolean treats "true", "yes" and "on", in any case, as true,
					// and every other value, including empty, as false.
					googleAppsSettings.setEnableSSO(BooleanUtils.toBoolean(value));
				} else if(StringUtils.equals(name, "samlSignonUri")) {
					googleAppsSettings.setSamlSignonUri(value);
				} else if(StringUtils.equals(name, "samlLogoutUri")) {
					googleAppsSettings.setSamlLogoutUri(value);
				} else if(StringUtils.equals(name, "changePasswordUri")) {
					googleAppsSettings.setChangePasswordUri(value);
				} else if(StringUtils.equals(name, "ssoWhitelist")) {
					googleAppsSettings.setSsoWhitelist(value);
				}
			}
			return googleAppsSettings;
		}
		return null;
	}

	/**
	 * Builds the authorization URL for the code flow. Only the scope is URL-encoded; the client
	 * id, base URL and callback path go in as given. The random state exists only inside the
	 * returned URL.
	 */
	public String getAuthorizeURL(String baseUrl) throws Exception {
		//Generate a random state string
		String state = UUID.randomUUID().toString();
		String oauthLoginURL = AUTHORIZE_ENDPOINT+"?client_id="+CLIENT_ID+"&scope="+URLEncoder.encode(SCOPE, "UTF-8")+"&redirect_uri="+baseUrl+CALLBACK_URL+"&response_type=code&state="+state;
		return oauthLoginURL;
	}

	/**
	 * Despite its name, this exchanges an authorization code at the token endpoint and returns the
	 * raw reply body. The client authenticates with HTTP Basic built from the static credentials,
	 * and the redirect_uri must equal the one used in getAuthorizeURL.
	 */
	public String getUserInfo(String code, String baseUrl) {
		HashMap<String,String> header = new HashMap<>();
		String authHeader = CLIENT_ID+":"+CLIENT_SECRET;
		header.put("Authorization", "Basic "+ new String(Base64.encodeBase64(authHeader.getBytes())));

		String data="redirect_uri="+baseUrl+CALLBACK_URL+"&grant_type=authorization_code&code="+code;
		String response = Http5Utils.sendPostRequest(TOKEN_ENDPOINT, data, ContentType.APPLICATION_FORM_URLENCODED, header);

		LOGGER.debug("Response : "+response);
		return response;
	}

	/**
	 * Finds the customer whose customer name is the email address, or creates a demo customer for
	 * it. A lookup exception is logged and leaves the empty Customer in place, whose blank
	 * username then leads to creation.
	 */
	public Customer getCustomer(String email, String gappsDomain, String ipAddress) {
		Customer customer = new Customer();
		try {
			customer = customerHandler.getCustomerDetailsByCustomerName(email);
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
		if(StringUtils.isBlank(customer.getUsername())) {
			LOGGER.debug("Customer does not exist. Creating Google Apps customer.");
			customer = new Customer();
			customer.setSuperadminId(Constants.DEFAULTS.DEFAULT_SUPERADMIN_ID);
			customer.setFname("");
			customer.setLname("");
			customer.setUsername(email);
			customer.setEmail(email);

			// The random password is passed only into the new login record, never returned; the
			// Google Apps domain becomes the company name.
			PasswordGenerator generateRandomPassword = new PasswordGenerator();
			String password = generateRandomPassword.generatePassword();
			customer.setCompanyName(gappsDomain);
			customer.setAreaOfInterest("Google Apps Marketplace");
			customer.setProductInterest("Google Apps Marketplace");

			TransientUserLogin transientUserLogin = new TransientUserLogin(null, customer.getUsername(), password);
			customer = customerHandler.addDemoCustomerWithPassword(customer, transientUserLogin, ipAddress, Boolean.FALSE);
		}
		return customer;
	}

	/**
	 * Expects a resource holding JSON with a "web" object that has client_id and client_secret.
	 * Any Throwable, including a missing resource or key, is logged and swallowed, so construction
	 * always succeeds.
	 */
	private void initializeClientSecrets(String clientSecretsLocation) {
		LOGGER.debug("GoogleAppsMarketplaceHandler initializeClientSecrets");
		try {
			LOGGER.debug("clientSecretsLocation: " + clientSecretsLocation);
			JSONObject clientSecrets = new JSONObject(new JSONTokener(new InputStreamReader(ResourceContext.getResourceAsStream(clientSecretsLocation))));
			JSONObject web = clientSecrets.getJSONObject("web");
			CLIENT_ID = web.getString("client_id");
			CLIENT_SECRET = web.getString("client_secret");
			LOGGER.debug("client_id : "+CLIENT_ID);
		} catch (Throwable t) {
			LOGGER.error(t);
		}
	}

	/**
	 * Passes straight through to the apps configuration handler, scoped by customer and app id.
	 */
	public SamlAppsConfiguration getSamlAppConfiguration(Long customerId, Long customerAppId) {
		return appsConfigurationHandler.getSamlAppConfiguration(customerId, customerAppId);
	}

	public void setAppsConfigurationHandler(AppsConfigurationHandler appsConfigurationHandler) {
		this.appsConfigurationHandler = appsConfigurationHandler;
	}

	public void setRbaConfigurationHandler(RbaConfigurationHandler rbaConfigurationHandler) {
		this.rbaConfigurationHandler = rbaConfigurationHandler;
	}

	public void setUserGroupHandler(UserGroupHandler userGroupHandler) {
		this.userGroupHandler = userGroupHandler;
	}

	public void setIdpCustomerApplicationsHandler(IdpCustomerApplicationsHandler idpCustomerApplicationsHandler) {
		this.idpCustomerApplicationsHandler = idpCustomerApplicationsHandler;
	}

	public void setCustomerHandler(CustomerHandler customerHandler) {
		this.customerHandler = customerHandler;
	}

	public void setIdpPolicyHandler(IdpPolicyHandler idpPolicyHandler) {
		this.idpPolicyHandler = idpPolicyHandler;
	}

	public void setIpHandler(IPHandler ipHandler) {
		this.ipHandler = ipHandler;
	}
}
