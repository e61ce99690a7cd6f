/*
 * Provisions users and groups from this platform into a customer's LDAP directory and imports
 * directory users and groups back into the platform. Each operation loads the customer's default
 * LDAP configuration and a per-customer TOKEN key, which decrypts the stored search base, search
 * filter and server address. User create, update and delete either write through an LDAP
 * connection, when the gateway host matches a fixed value, or send TOKEN-encrypted JSON to a REST
 * gateway at the decrypted server address. Imports page through search results, sort entries into
 * add and update lists against existing records, and hand them to bulk handlers. The connection
 * field is shared state that several methods reassign before use.
 */
package com.lanvirio.mobileauth.otp.provisioning.apps;

import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.UserGroupHandler;
import com.lanvirio.mobileauth.otp.business.UserGroupProvisioningHandler;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.ldap.ActiveDirectoryHandler;
import com.lanvirio.mobileauth.otp.ldap.LdapImpl;
import com.lanvirio.mobileauth.otp.ldap.LdapImplFactory;
import com.lanvirio.mobileauth.otp.ldap.LdapType;
import com.lanvirio.mobileauth.otp.ldap.LdapUtils;
import com.lanvirio.mobileauth.otp.ldap.handler.LDAPConnectionHandler;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadUserGroup;
import com.lanvirio.mobileauth.otp.loaders.data.enums.BulkActionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.SourceType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppAdminCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLdapConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ProvisioningTransactionsAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.EncryptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.office365integration.Office365Handler;
import com.lanvirio.mobileauth.otp.provisioning.attributes.providers.AttributeValueProvider;
import com.lanvirio.mobileauth.otp.provisioning.attributes.providers.UserProvisioningDetailsMapProvider;
import com.lanvirio.mobileauth.otp.provisioning.dto.SyncGroupToAppData;
import com.lanvirio.mobileauth.otp.provisioning.dto.SyncGroupToAppResponse;
import com.lanvirio.mobileauth.otp.provisioning.dto.SyncUserToAppData;
import com.lanvirio.mobileauth.otp.provisioning.dto.SyncUserToAppResponse;
import com.lanvirio.mobileauth.otp.provisioning.handler.ProvisioningTransactionsAuditHandler;
import com.lanvirio.mobileauth.otp.provisioning.handler.UserProvisioningHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.Control;
import javax.naming.ldap.LdapContext;
import javax.naming.ldap.PagedResultsControl;

import lombok.Setter;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.hc.core5.http.ContentType;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONObject;

/**
 * ActiveDirectory provides LDAP based provisioning actions and implements the
 * user and group sync interfaces.
 *
 */
@Setter
public class ActiveDirectory implements ISyncUser2AppActions, ISyncGroup2AppActions {

	private static final Logger LOGGER = LogManager.getLogger(ActiveDirectory.class.getName());

	private UserProvisioningHandler userProvisioningHandler;

	private ActiveDirectoryHandler activeDirectoryHandler;

	private UserGroupHandler userGroupHandler;

	private UserGroupProvisioningHandler userGroupProvisioningHandler;

	private CustomerHandler customerHandler;

	private LDAPConnectionHandler ldapConnectionHandler;

	private EndUserHandler endUserHandler;

	private Office365Handler office365Handler;

	/**
	 * Shared DirContext reassigned by updateUsers, deprovisionUsers, deleteGroup,
	 * updateGroupMembers and initializeLDAPConfiguration right before they search; importUsers,
	 * importGroup and createGroup use local connections instead, so they neither read nor replace
	 * it.
	 */
	private DirContext connection;

	private ProvisioningTransactionsAuditHandler provisioningTransactionsAuditHandler;


	/**
	 * Creates each user of the request in the directory, one at a time. The per-user catch keeps
	 * one failing user from stopping the rest: it marks that user as error and sets the response
	 * to ERROR. Each user overwrites the response status, so the status returned is the outcome of
	 * the last user processed. On the remote path the status and message come from the gateway
	 * reply.
	 */
	@Override
	public SyncUserToAppResponse createUsers(SyncUserToAppData request) throws SystemException {
		LOGGER.trace("addUsersInLdap");
		SyncUserToAppResponse appResponse = new SyncUserToAppResponse();
		appResponse.setCustomerId(request.getCustomerId());
		try {
			for (EndUserProvisioningDetails endUser : request.getUsersList()) {
				try {
					// The configuration is loaded inside the per-user loop, so a missing
					// configuration throws once per user. The per-user catch then marks every user
					// as error instead of ending the call.
					CustomerLdapConfiguration customerLdapConfiguration = IdpConfigurationHandlerProvider.getDefaultLdapConfiguration(request.getCustomerId());
					if (customerLdapConfiguration == null) {
						LOGGER.error("customerLdapConfiguration not found for customerId: {}", request.getCustomerId());
						throw new SystemException(SystemErrorCode.USER_PROVISIONING_CREATE_USER_ERROR);
					}
					
					// The TOKEN key decrypts the stored configuration values and, in the remote
					// branch, encrypts every field placed in the JSON body.
					String encryptionKey = CustomerKeysRegistry.getKey(request.getCustomerId(), "TOKEN");
					String password = endUser.getTransientUserPassword();
					// Only the direct-write branch reads this, to build userPrincipalName; a blank
					// configured domain name is derived from the search base.
					String userDomain = getDomainName(customerLdapConfiguration,encryptionKey);
					
					//Create attributes from enduser map
					Map<String, String> userDetailsMap = (HashMap<String, String>) endUser.getUserDetailsMap();
					HashMap<String, String> map = (HashMap<String, String>) userDetailsMap;
					
					StringBuilder userCnBuilder = new StringBuilder();
					// cn is the first and last name joined by one space, e.g. Jane and Smith give
					// "Jane Smith". StringBuilder appends a missing key as the text null.
					userCnBuilder.append(map.get("firstName")).append(" ").append(map.get("lastName"));
					Attribute userCn = new BasicAttribute("cn", userCnBuilder.toString());
					
					// Each of these uses the configured attribute name when it is not blank and
					// otherwise the standard name given second. The value is the same either way,
					// e.g. a blank last-name attribute gives sn=Smith.
					Attribute sn = createBasicAttribute(customerLdapConfiguration.getLastNameAttribute(), "sn", map.get("lastName"));
					Attribute userMail = createBasicAttribute(customerLdapConfiguration.getEmailAttribute(), "mail", endUser.getEnduserPrimaryEmail());
					Attribute firstName = createBasicAttribute(customerLdapConfiguration.getFirstNameAttribute(), "givenName", map.get("firstName"));
					Attribute username = createBasicAttribute(customerLdapConfiguration.getUsernameAttribute(), "sAMAccountName", map.get("username"));

					// Only the "lanvirio" gateway host (any case) writes directly through the
					// LDAP connection; every other value posts to the configured server address
					// instead.
					if (StringUtils.equalsIgnoreCase(customerLdapConfiguration.getGatewayHost(), "lanvirio")) {
						// Create the container's attribute set
						Attribute oc = new BasicAttribute("objectClass");
						oc.add("top");
						oc.add("person");
						oc.add("user");
						oc.add("organizationalPerson");

						// Create the entry's attributes
						Attributes entry = new BasicAttributes();
						entry.put(userCn);
						entry.put(userMail);
						entry.put(sn);
						entry.put(username);
						// A blank or missing phone leaves telephoneNumber out of the entry
						// entirely.
						if (!StringUtils.isBlank(map.get("phone"))) {
							Attribute telephoneNumber = new BasicAttribute("telephoneNumber", map.get("phone"));
							entry.put(telephoneNumber);
						}

						String userUniqueIdentifier = endUser.getUserUniqueIdentifier();
						Attribute userPrincipalName = new BasicAttribute("userPrincipalName",
								StringUtils.substringBefore(userUniqueIdentifier, "@") + "@" + userDomain);
						entry.put(userPrincipalName);

						// 544 stays when no password is given, and also for AD_LDS, where this
						// attribute is never written. Only a non-AD_LDS entry with a password
						// switches it to 512.
						String userAccountControlCode = "544";
						if (!StringUtils.isBlank(password)) {
							// AD_LDS entries with a password get msDS-UserAccountDisabled FALSE
							// and no password attribute. Other types get UnicodePwd, hashed from
							// the plaintext by activeDirectoryHandler.
							if (StringUtils.equalsIgnoreCase(customerLdapConfiguration.getType(), LdapType.AD_LDS.getType())) {
								Attribute userAccountDisabled = new BasicAttribute("msDS-UserAccountDisabled", "FALSE");
								entry.put(userAccountDisabled);
							} else {
								userAccountControlCode = "512";
								Attribute ldapPassword = new BasicAttribute("UnicodePwd",
										activeDirectoryHandler.getHashedPasswordFromPlaintext(password));
								entry.put(ldapPassword);
							}
						}

						// useraccountcontrol is written only for types other than AD_LDS, matched
						// without regard to case.
						if (!StringUtils.equalsIgnoreCase(customerLdapConfiguration.getType(), LdapType.AD_LDS.getType())) {
							Attribute userAccountControl = new BasicAttribute("useraccountcontrol", userAccountControlCode);
							entry.put(userAccountControl);
						}
						entry.put(firstName);
						entry.put(oc);

						// The user is marked success only after the add returns without throwing.
						// The response is set to SUCCESS, which a later failing user can overwrite
						// with ERROR.
						ldapConnectionHandler.addUserInLdap(request.getCustomerId(), entry);
						endUser.setUserStatus("success");
						appResponse.setStatus(StatusCode.SUCCESS);
					} else {
						// The decrypted server address is the gateway base URL, and the API key
						// goes into the request headers built by Utility.
						String apiKey = CustomerKeysRegistry.getKey(request.getCustomerId(), "API");
						String gatewayUrl = EncryptionUtils.decrypt2(customerLdapConfiguration.getServerAddress(), encryptionKey);
						String url = Utility.combineBaseUrlWithRelativePath(gatewayUrl, "/rest/provisioning/ldap/user");

						//build json data
						JSONObject jsonData = new JSONObject();
						// username is read from the raw map through String.valueOf, so a missing
						// key is encrypted and sent as the text null.
						jsonData.put("userName", EncryptionUtils.encrypt2(String.valueOf(((HashMap) endUser.getUserDetailsMap()).get("username")), encryptionKey));
						// password is sent only when present; it is omitted rather than sent
						// empty.
						if(!StringUtils.isBlank(password)) {
							jsonData.put("password", EncryptionUtils.encrypt2(password, encryptionKey));
						}
						// sn, mail and givenName values are read back from the attributes built
						// above, so they carry the same values whatever attribute names are
						// configured.
						jsonData.put("userSn", EncryptionUtils.encrypt2(sn.get().toString(), encryptionKey));
						jsonData.put("mail", EncryptionUtils.encrypt2(userMail.get().toString(), encryptionKey));
						jsonData.put("fName", EncryptionUtils.encrypt2(firstName.get().toString(), encryptionKey));
						// Unlike the direct branch, phone is put on every request here instead of
						// being skipped when blank.
						Attribute telephoneNumber = new BasicAttribute("telephoneNumber", map.get("phone"));
						jsonData.put("phone", EncryptionUtils.encrypt2(telephoneNumber.get().toString(), encryptionKey));

						String responseString = Http5Utils.sendPostRequest(url, jsonData.toString(), ContentType.APPLICATION_JSON,
								Utility.getRequestHeaders(request.getCustomerId(), apiKey), Boolean.TRUE);

						// The gateway reply must be JSON with statusCode and statusMessage.
						// statusCode must equal a StatusCode constant name, or valueOf throws and
						// the user is marked error. A remote success leaves the user's own status
						// unset; only the response carries the result.
						JSONObject jsonResponse = new JSONObject(responseString);
						appResponse.setStatus(StatusCode.valueOf(jsonResponse.getString("statusCode")));
						appResponse.setMessage(jsonResponse.getString("statusMessage"));
					}
				} catch (Throwable e) {
					LOGGER.error(e.getLocalizedMessage(), e);
					endUser.setUserStatus("error");
					endUser.setStatusDescription(e.getLocalizedMessage().replaceAll("\0", ""));
					appResponse.setStatus(StatusCode.ERROR);
				}
			}
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}

		//Provisioning Audit
		auditUserProvisioning(request.getUsersList(), "create");

		return appResponse;
	}

	/**
	 * Returns the configured domain name when it is not blank. Otherwise it derives the domain
	 * from the dc= parts of the first search base, e.g. OU=Users,DC=corp,DC=example,DC=com gives
	 * corp.example.com.
	 */
	private String getDomainName(CustomerLdapConfiguration customerLdapConfiguration, String encryptionKey) {
		if (StringUtils.isBlank(customerLdapConfiguration.getDomainName())) {
			// Only the first of several semicolon-separated search bases is used. It is lowercased
			// so the dc= markers match whatever case they were stored in.
			String searchBase = EncryptionUtils.decrypt2(customerLdapConfiguration.getSearchBase(), encryptionKey).split(";")[0].toLowerCase();
			// Everything after the first dc= is split on ,dc=: corp,dc=example,dc=com gives corp,
			// example and com. A base without dc= gives one empty part, and so an empty domain.
			String[] searchBaseSplit = StringUtils.substringAfter(searchBase, "dc=").split(",dc=");
			int size = searchBaseSplit.length;
			String domainName = new String();
			// Every part but the last is followed by a dot and the last is appended bare, so three
			// parts give corp.example.com without a trailing dot.
			for(int i=0; i<size-1; i++) {
				domainName += searchBaseSplit[i]+".";
			}
			domainName += searchBaseSplit[size-1];
			return domainName;	
		}
		else {
			return customerLdapConfiguration.getDomainName();
		}
	}

	/**
	 * Chooses the attribute name only; the value is the same either way. A non-blank configured
	 * name wins, and null, empty or whitespace falls back to the default, e.g. configured blank
	 * with default givenName gives givenName=value.
	 */
	private BasicAttribute createBasicAttribute(String configuredAttribute, String defaultAttribute, String attributeValue) {
		BasicAttribute attribute = StringUtils.isNotBlank(configuredAttribute) ? new BasicAttribute(configuredAttribute, attributeValue) : new BasicAttribute(defaultAttribute, attributeValue);
		return attribute;
	}

	// Escapes the characters that have a meaning inside an LDAP search filter value
	private static String escapeLdapFilterValue(String value) {
		// A null value passes through as null. StringUtils.replace then leaves the ? placeholder
		// in the filter unchanged.
		if (value == null) {
			return null;
		}
		// Each character is checked on its own, so backslash, asterisk, both parentheses and NUL
		// become a backslash and two hex digits, e.g. a*(b) becomes a\2a\28b\29. This makes the
		// directory match them literally instead of reading them as filter syntax.
		StringBuilder escaped = new StringBuilder();
		for (char c : value.toCharArray()) {
			switch (c) {
				case '\\':
					escaped.append("\\5c");
					break;
				case '*':
					escaped.append("\\2a");
					break;
				case '(':
					escaped.append("\\28");
					break;
				case ')':
					escaped.append("\\29");
					break;
				case '\0':
					escaped.append("\\00");
					break;
				default:
					escaped.append(c);
			}
		}
		return escaped.toString();
	}

	/**
	 * This method updates the user in the LDAP. It searches the user by its unique
	 * identifier and falls back to its username; without the lanvirio gateway the
	 * update is sent to the configured server.
	 *
	 * @param request it contains the endUser entity model and other required data.
	 * @throws SystemException
	 */
	@Override
	public void updateUsers(SyncUserToAppData request) throws SystemException {
		LOGGER.trace("updateUsers");
		// The configuration is checked once, before the loop. A missing one throws
		// USER_PROVISIONING_UPDATE_USER_ERROR at once, and no user is touched or audited.
		CustomerLdapConfiguration ldapConfig = IdpConfigurationHandlerProvider.getDefaultLdapConfiguration(request.getCustomerId());
		if (ldapConfig == null) {
			LOGGER.error("customerLdapConfiguration not found for customerId: {}", request.getCustomerId());
			throw new SystemException(SystemErrorCode.USER_PROVISIONING_UPDATE_USER_ERROR);
		}
		try {
			String encryptionKey = CustomerKeysRegistry.getKey(request.getCustomerId(), "TOKEN");
			LOGGER.debug("Selected LDAP Configuration: {}", ldapConfig);

			for (EndUserProvisioningDetails user : request.getUsersList()) {
				// The gateway host is tested per user, though it is the same for every user of one
				// request.
				if (StringUtils.equalsIgnoreCase(ldapConfig.getGatewayHost(), "lanvirio")) {
					// A connection is fetched into the shared field for every user. This call sits
					// outside the inner try, so a failure here reaches the outer catch, ends the
					// batch with SystemException and skips the audit.
					connection = ldapConnectionHandler.getConnection(encryptionKey, ldapConfig,
							request.getCustomerId());
					try {
						LOGGER.debug("Selected LDAP Configuration: {}", ldapConfig);
						String searchBase = EncryptionUtils.decrypt2(ldapConfig.getSearchBase(), encryptionKey);
						String searchFilter = EncryptionUtils.decrypt2(ldapConfig.getSearchFilter(), encryptionKey);

						SearchControls searchControls = new SearchControls();
						// Only entryDN is requested. The DN used below comes from
						// getNameInNamespace, not from the returned attributes.
						searchControls.setReturningAttributes(new String[]{"entryDN"});
						searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);

						String userSearchFilter = StringUtils.replace(searchFilter, "?", escapeLdapFilterValue(user.getUserUniqueIdentifier()));

						LOGGER.debug("Search Filter for user: {}", userSearchFilter);
						NamingEnumeration<SearchResult> answer = connection.search(searchBase, userSearchFilter,
								searchControls);
						AttributeValueProvider userAttributesProvider = new UserProvisioningDetailsMapProvider(user);

						SearchResult searchResult;
						// next() on an empty result throws, which triggers a second search with
						// the username from the user's details. If that search is also empty, its
						// exception goes to the catch below and the user is marked as not found.
						try {
							searchResult = answer.next();
						} catch (Exception e) {
							userSearchFilter = StringUtils.replace(searchFilter, "?", escapeLdapFilterValue(userAttributesProvider.getAttributeValue("username")));
							LOGGER.debug("searching user again by: {}", userSearchFilter);
							answer = connection.search(searchBase, userSearchFilter, searchControls);
							searchResult = answer.next();
						}
						String dn = searchResult.getNameInNamespace();
						LOGGER.debug("DistinguishedName of User Found: {}", dn);

						// Only the first matching entry is updated. The provider supplies
						// attribute values from the user's details map to the connection handler.
						ldapConnectionHandler.updateUserInLdap(connection, dn, userAttributesProvider, ldapConfig);
						user.setUserStatus("success");
					} catch (Exception e) {
						LOGGER.error(e.getMessage(), e);
						user.setUserStatus("error");
						// This fixed description is stored for any failure in this block,
						// including update errors, not only a missing user.
						user.setStatusDescription("User either does not exist in AD or could not be found");
					}
				} else {
					try {
						// The PUT path ends with the username as stored, e.g. jdoe gives
						// /rest/provisioning/ldap/user/jdoe. Missing map keys are encrypted as the
						// text null through String.valueOf.
						Long customerId = request.getCustomerId();
						String apiKey = CustomerKeysRegistry.getKey(customerId, "API");
						String gatewayUrl = EncryptionUtils.decrypt2(ldapConfig.getServerAddress(), encryptionKey);
						String username = String.valueOf(((HashMap) user.getUserDetailsMap()).get("username"));
						String url = Utility.combineBaseUrlWithRelativePath(gatewayUrl, "/rest/provisioning/ldap/user/"+username);

						//build json data
						JSONObject jsonData = new JSONObject();
						jsonData.put("userName", EncryptionUtils.encrypt2(username, encryptionKey));
						jsonData.put("userSn", EncryptionUtils.encrypt2(String.valueOf(((HashMap) user.getUserDetailsMap()).get("lastName")), encryptionKey));
						jsonData.put("fName", EncryptionUtils.encrypt2(String.valueOf(((HashMap) user.getUserDetailsMap()).get("firstName")), encryptionKey));
						jsonData.put("phone", EncryptionUtils.encrypt2(String.valueOf(((HashMap) user.getUserDetailsMap()).get("phone")), encryptionKey));
						// The email sent here comes from the details map's email key, whereas
						// createUsers sends the primary email field of the user.
						jsonData.put("mail", EncryptionUtils.encrypt2(String.valueOf(((HashMap) user.getUserDetailsMap()).get("email")), encryptionKey));

						// The reply is not read, so any call that returns without throwing counts
						// as success.
						Http5Utils.sendPutRequest(url, jsonData.toString(), ContentType.APPLICATION_JSON,
								Utility.getRequestHeaders(customerId, apiKey), Boolean.TRUE);

						user.setUserStatus("success");
					} catch (Exception e) {
						LOGGER.error(e.getMessage(), e);
						user.setUserStatus("error");
						user.setStatusDescription("User either does not exist in AD or could not be found");
					}
				}
			}
		} catch (Exception e) {
			LOGGER.error("An error occurred while updateUsers in LDAP", e);
			throw new SystemException(SystemErrorCode.USER_PROVISIONING_UPDATE_USER_ERROR);
		}

		//Provisioning Audit
		auditUserProvisioning(request.getUsersList(), "update");
	}

	/**
	 * This method searches for the user in the LDAP with the configured search filter
	 * and deletes it; without the lanvirio gateway the delete is sent to the
	 * configured server.
	 *
	 * @param request it contains the endUser entity model and other required data.
	 * @throws SystemException
	 */
	@Override
	public void deprovisionUsers(SyncUserToAppData request) throws SystemException {
		LOGGER.trace("deleteUsersInLdap");

		try {
			// Unlike updateUsers, the missing-configuration SystemException is thrown inside the
			// outer try. The catch at the end only logs it, and the delete audit still runs with
			// unchanged user statuses.
			CustomerLdapConfiguration ldapConfig = IdpConfigurationHandlerProvider.getDefaultLdapConfiguration(request.getCustomerId());
			if (ldapConfig == null) {
				LOGGER.error("customerLdapConfiguration not found for customerId: {}", request.getCustomerId());
				throw new SystemException(SystemErrorCode.USER_PROVISIONING_DELETE_USER_ERROR);
			}
			String encryptionKey = CustomerKeysRegistry.getKey(request.getCustomerId(), "TOKEN");
			LOGGER.debug("Selected LDAP Configuration: {}", ldapConfig);

			for (EndUserProvisioningDetails user : request.getUsersList()) {
				if (StringUtils.equalsIgnoreCase(ldapConfig.getGatewayHost(), "lanvirio")) {
					// The connection is fetched outside the inner try. A failure here stops the
					// remaining users, but the outer catch only logs it, so the audit still runs.
					connection = ldapConnectionHandler.getConnection(encryptionKey, ldapConfig,
							request.getCustomerId());
					try {
						LOGGER.debug("Selected LDAP Configuration: {}", ldapConfig);
						String searchBase = EncryptionUtils.decrypt2(ldapConfig.getSearchBase(), encryptionKey);
						String searchFilter = EncryptionUtils.decrypt2(ldapConfig.getSearchFilter(), encryptionKey);
						// Every ? in the configured filter is replaced by the escaped unique
						// identifier before the search.
						searchFilter = StringUtils.replace(searchFilter, "?", escapeLdapFilterValue(user.getUserUniqueIdentifier()));

						String[] returnedAtts = {"entryDN"};
						SearchControls searchControls = new SearchControls();
						searchControls.setReturningAttributes(returnedAtts);
						// specifies the search scope
						searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);

						LOGGER.debug("Search Filter after replacement: {}", searchFilter);
						ArrayList returnedAttsList = new ArrayList();
						returnedAttsList.add("entryDN");

						NamingEnumeration<SearchResult> answer = connection.search(searchBase, searchFilter,
								searchControls);
						// hasMore is checked first so a missing user gets the fixed description
						// instead of an exception message.
						if (!answer.hasMore()) {
							LOGGER.error("User with email {} not found in LDAP", user.getUserUniqueIdentifier());
							user.setUserStatus("error");
							user.setStatusDescription("User either does not exist in AD or could not be found");
						} else {
							SearchResult searchResult = answer.next();
							String dn = searchResult.getNameInNamespace();
							LOGGER.debug("DistinguishedName of User Found: {}", dn);
							// Only the first matching entry is removed by its DN; any further
							// matches are left in place.
							connection.destroySubcontext(dn);
							user.setUserStatus("success");
						}
					} catch (Exception e) {
						LOGGER.error(e.getMessage(), e);
						user.setUserStatus("error");
						user.setStatusDescription(e.getLocalizedMessage().replaceAll("\0", ""));
					}
				} else {
					try {
						Long customerId = request.getCustomerId();
						String apiKey = CustomerKeysRegistry.getKey(customerId, "API");
						String gatewayUrl = EncryptionUtils.decrypt2(ldapConfig.getServerAddress(), encryptionKey);
						String username = String.valueOf(((HashMap) user.getUserDetailsMap()).get("username"));
						// Unlike updateUsers, the username is trimmed before it is appended to the
						// DELETE path, e.g. " jdoe " gives /rest/provisioning/ldap/user/jdoe.
						String url = Utility.combineBaseUrlWithRelativePath(gatewayUrl, "/rest/provisioning/ldap/user/"+username.trim());

						// Success needs only that the DELETE call returns without throwing; no
						// reply body is checked.
						Http5Utils.sendDeleteRequestWithHeaders(url, Utility.getRequestHeaders(customerId, apiKey));
						user.setUserStatus("success");
					} catch (Exception e) {
						LOGGER.error(e.getMessage(), e);
						user.setUserStatus("error");
						user.setStatusDescription(e.getLocalizedMessage().replaceAll("\0", ""));
					}
				}
			}
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}

		//Provisioning Audit
		auditUserProvisioning(request.getUsersList(), "delete");
	}

	/**
	 * This is the method which imports the provisioned user details and their respective groups if present from the LDAP
	 *
	 * @param request contains all the details to be imported
	 * @return {@link SyncUserToAppResponse}
	 * @throws SystemException
	 */
	@Override
	public SyncUserToAppResponse importUsers(SyncUserToAppData request) throws SystemException {
		LOGGER.trace("importUsers from ldap");
		CustomerLdapConfiguration ldapConfig = IdpConfigurationHandlerProvider.getDefaultLdapConfiguration(request.getCustomerId());
		// A null configuration or the gateway host onprem, compared with case, stops the import
		// with EXTERNAL_IDP_CONFIGURATION_NOT_FOUND before anything is read.
		if (ldapConfig == null || ldapConfig.getGatewayHost().equals("onprem")) {
			throw new BusinessException(BusinessErrorCode.EXTERNAL_IDP_CONFIGURATION_NOT_FOUND);
		}

		SyncUserToAppResponse response = new SyncUserToAppResponse();
		// The response starts as ERROR and becomes SUCCESS only after both bulk calls return.
		response.setStatus(StatusCode.ERROR);
		try {

			String encryptionKey = CustomerKeysRegistry.getKey(request.getCustomerId(), "TOKEN");

			// The connection is cast to LdapContext because request controls, needed for paged
			// results, are set through that interface.
			LdapContext ldapContext = (LdapContext) ldapConnectionHandler
					.getConnection(encryptionKey, ldapConfig, request.getCustomerId());

			List<BulkUploadEndUser> createEndUserList = new ArrayList<>();
			List<BulkUploadEndUser> updateEndUserList = new ArrayList<>();

			// Existing users are keyed by primary email. An imported entry whose email is a key
			// becomes an update, and every other entry becomes an add.
			Map<String, EndUser> existingUsersMap = endUserHandler.getEndUserNamesList(request.getCustomerId(), "primaryEmail");

			String searchFilter = EncryptionUtils.decrypt2(ldapConfig.getSearchFilter(), encryptionKey);

			AppUserProvisioningDetails appDetails = userProvisioningHandler.getAppProvisioningDetailsByAppName(request.getCustomerId(), "Active Directory");

			boolean isGroupSyncEnabled = appDetails.getIsAssignUsersToGroupEnabled();

			// With group sync off the set stays null, and it is only read inside the
			// isGroupSyncEnabled branch below.
			Set<String> existingUserGroupsSet = isGroupSyncEnabled ? new HashSet<>(userGroupHandler.getUserGroupNames(request.getCustomerId())) : null;

			String immutableIdAttr = office365Handler.getUserAttributeNameForImmutableId(request.getCustomerId());

			// A blank attribute name turns off writing objectGUID-based immutable ids for every
			// imported user.
			boolean setImmutableIdToCustomAttribute = StringUtils.isNotBlank(immutableIdAttr);

			// The DEFAULT_COUNTRY_CODE customer option, or +1 when the option is absent, is passed
			// to phone number processing.
			String defaultCountryCode = OptionsHandlerProvider.getAllCustomerOptions(request.getCustomerId()).getOrDefault(CustomerOptionType.DEFAULT_COUNTRY_CODE.toString(), "+1");

			// uniqueEmails spans all search bases and pages, so the first entry seen for an email
			// wins. HashSet comparison is case-sensitive, so emails that differ only in case are
			// both kept.
			Set<String> uniqueEmails = new HashSet<>();

			List<String> updateUsersEmailList = new ArrayList<>();

			String delimitedSearchBase = EncryptionUtils.decrypt2(ldapConfig.getSearchBase(), encryptionKey);

			// The decrypted search base may list several bases separated by semicolons. Each is
			// paged separately, starting with a fresh cookie.
			for (String searchBase: delimitedSearchBase.split(";")) {

				LOGGER.info("fetching users from searchBase: {}", searchBase);

				// A null cookie requests the first page. The loop repeats while
				// LdapUtils.hasNextPage returns a cookie for the next page.
				byte[] cookie = null;

				do {
					try {
						// The control asks for pages of 500 and is marked critical, so a server
						// that cannot page fails the search. The control is set again before each
						// page with the latest cookie.
						ldapContext.setRequestControls(new Control[]{
								new PagedResultsControl(500, cookie, Control.CRITICAL)});

						NamingEnumeration<SearchResult> searchResults = ldapConnectionHandler.getAttributes(searchBase, ldapContext, searchFilter, getReturningAttrs(ldapConfig));

						while (searchResults.hasMore()) {

							SearchResult searchResult = (SearchResult) searchResults.next();
							if (searchResult == null)
								continue;

							try {
								Attributes attrs = searchResult.getAttributes();
								BulkUploadEndUser endUser = new BulkUploadEndUser();
								endUser.setCustomerId(request.getCustomerId());

								// The configured attribute names are listed ahead of the standard
								// AD names; for email, both userPrincipalName and mail are offered
								// after the configured one.
								endUser.setUsername(LdapUtils.firstNonNullAttr(attrs, ldapConfig.getUsernameAttribute(), "sAMAccountName"));
								endUser.setPrimaryEmail(LdapUtils.firstNonNullAttr(attrs, ldapConfig.getEmailAttribute(), "userPrincipalName", "mail"));

								// Entries without a username or an email are skipped silently,
								// since the email keys the add-or-update decision.
								if (StringUtils.isBlank(endUser.getUsername()) || StringUtils.isBlank(endUser.getPrimaryEmail())) {

									continue;
								}

								// this block is needed as there are chances that more than 1 user with the same email is fetched from AD on diffeerent queries of pages

								if (uniqueEmails.contains(endUser.getPrimaryEmail())) {

									LOGGER.debug("skipping duplicate user with email: {} and username: {}", endUser.getPrimaryEmail() , endUser.getUsername());

									continue;
								}

								uniqueEmails.add(endUser.getPrimaryEmail());

								endUser.setFname(LdapUtils.firstNonNullAttr(attrs, ldapConfig.getFirstNameAttribute()));
								endUser.setLname(LdapUtils.firstNonNullAttr(attrs, ldapConfig.getLastNameAttribute()));

								if (setImmutableIdToCustomAttribute) {
									// The objectGUID string's bytes, taken in the platform default
									// charset, are Base64-encoded and stored under the configured
									// immutable-id attribute.
									String objectGUID = LdapUtils.firstNonNullAttr(attrs, "objectGUID");
									if (objectGUID != null)
										office365Handler.setImmutableIdForUser(endUser, immutableIdAttr, Base64.encodeBase64String(objectGUID.getBytes()));
								}

								if (StringUtils.isNotBlank(ldapConfig.getPhoneAttribute())) {
									// Phone is read only when a phone attribute is configured, and
									// it is normalised with the default country code.
									endUser.setPrimaryPhone(Utility.processPhoneNumber(LdapUtils.firstNonNullAttr(attrs, ldapConfig.getPhoneAttribute()), defaultCountryCode));
								}

								StringBuilder builder = new StringBuilder();
								// The source identifier is the app name, a colon and a space, and
								// the configuration identifier, e.g. app name Active Directory and
								// identifier corp give "Active Directory: corp".
								String identifier = builder.append(appDetails.getAppName()).append(": ").append(ldapConfig.getIdentifier()).toString();

								endUser.setSourceType(SourceType.EXTERNAL_USER_STORE.getLabel());
								endUser.setSourceIdentifier(identifier);

								if (existingUsersMap.containsKey(endUser.getPrimaryEmail())) {
									endUser.setUserAction(BulkActionType.UPDATE.name());
									updateUsersEmailList.add(endUser.getPrimaryEmail());
									updateEndUserList.add(endUser);
								} else {
									endUser.setUserAction(BulkActionType.ADD.name());
									createEndUserList.add(endUser);
								}

								if (isGroupSyncEnabled) {
									List<String> groupNames = new ArrayList<>();

									// Group DNs come from the configured groups attribute or
									// memberOf. Each is reduced to its CN and kept only when a
									// user group with that exact name already exists, so directory
									// groups unknown here are dropped.
									LdapUtils.firstNonNullMultiValAttr(attrs, ldapConfig.getGroupsAttribute(), "memberOf").forEach(groupDN -> {
										String groupCN = LdapUtils.parseDnToCn(groupDN);
										if (existingUserGroupsSet.contains(groupCN))
											groupNames.add(groupCN);
									});

									endUser.setGroups(groupNames.toArray(new String[0]));
								} else
									endUser.setGroups(null);

							} catch (Exception e) {
								LOGGER.error(e.getMessage(), e);
							}
						}

						cookie = LdapUtils.hasNextPage(ldapContext);

					} catch (Exception e) {
						LOGGER.error(e.getMessage(), e);
						cookie = null;
					}
				} while (cookie != null);
			}

			LOGGER.info("fetched {} users from LDAP to be created", createEndUserList.size());
			LOGGER.info("fetched {} users from LDAP to be updated", updateEndUserList.size());

			// The bulk handlers run once, after every base is read. existingUsersMap is passed so
			// each update can be matched to its stored user.
			userProvisioningHandler.createUsersInBulk(createEndUserList);
			userProvisioningHandler.updateUsersInBulk(updateEndUserList, existingUsersMap);

			response.setStatus(StatusCode.SUCCESS);

		} catch (Throwable e) {
			LOGGER.error(e.getMessage(), e);
		}

		return response;
	}

	private List<String> getReturningAttrs(CustomerLdapConfiguration ldapConfig) {

		// A set removes names that coincide, e.g. an email attribute configured as mail is
		// requested once. A configured name replaces its default only when it is not null.
		Set<String> attrs = new HashSet<>();

		attrs.add((String) ObjectUtils.firstNonNull(ldapConfig.getUsernameAttribute(), "sAMAccountName"));
		attrs.add((String) ObjectUtils.firstNonNull(ldapConfig.getEmailAttribute(), "userPrincipalName"));
		attrs.add((String) ObjectUtils.firstNonNull(ldapConfig.getFirstNameAttribute(), "givenName"));
		attrs.add((String) ObjectUtils.firstNonNull(ldapConfig.getLastNameAttribute(), "sn"));
		attrs.add((String) ObjectUtils.firstNonNull(ldapConfig.getPhoneAttribute(), "telephoneNumber"));
		attrs.add((String) ObjectUtils.firstNonNull(ldapConfig.getGroupsAttribute(), "memberOf"));

		// These standard names are always requested because importUsers falls back to
		// userPrincipalName, mail and sAMAccountName and reads objectGUID for immutable ids.
		attrs.add("userPrincipalName");
		attrs.add("mail");
		attrs.add("sAMAccountName");
		attrs.add("objectGUID");
		attrs.add("objectSid");

		return new ArrayList<>(attrs);
	}


	/**
	 * This method adds to the end user the names of its memberOf groups that
	 * exist as user groups of the customer
	 *
	 * @param customerId
	 * @param attrs
	 * @param endUser
	 * @return {@link BulkUploadEndUser}
	 * @throws NamingException
	 */
	public BulkUploadEndUser addGroupNamesToEnduser(Long customerId, Attributes attrs, BulkUploadEndUser endUser)
			throws NamingException {

		List<String> memberOf = new ArrayList<>();
		List<UserGroup> userGroups = userGroupHandler.getUserGroupListForCustomer(customerId);
		// Without memberOf, the user's groups are left as they were and only the lookup of user
		// groups has run.
		if (attrs.get("memberOf") != null) {
			NamingEnumeration vals = attrs.get("memberOf").getAll();

			while (vals.hasMoreElements()) {
				String groupDN = (String) vals.nextElement();
				// The group name is the value of the DN's first component, e.g.
				// CN=Sales,OU=Groups,DC=corp gives Sales. A first component without = throws
				// ArrayIndexOutOfBoundsException.
				String groupName = groupDN.split(",")[0].split("=")[1];
				for (UserGroup group : userGroups) {
					// Names are compared without regard to case but added in the spelling found in
					// the DN.
					if (StringUtils.equalsIgnoreCase(groupName, group.getGroupName())) {
						memberOf.add(groupName);
					}
				}
			}
			endUser.setGroups(memberOf.toArray(new String[memberOf.size()]));
		}
		return endUser;
	}


	/**
	 * This method is used to sync the user passwords to the LDAP end servers
	 *
	 * @param request it contains username and password which are to be updated
	 * @return
	 */
	@Override
	public SyncUserToAppResponse syncUserPassword(SyncUserToAppData request) throws SystemException {
		LOGGER.trace("syncUserPassword");
		// No status is set on the returned response; results are carried on each user's status and
		// in the audit.
		SyncUserToAppResponse response = new SyncUserToAppResponse();
		try {
			CustomerLdapConfiguration ldapConfig = IdpConfigurationHandlerProvider.getDefaultLdapConfiguration(request.getCustomerId());
			LOGGER.debug("LDAPConfiguration: {}", ldapConfig.toString());

			// LdapImplFactory picks the implementation for this configuration. Each user's unique
			// identifier and transient password are passed to its changePassword.
			LdapImpl ldapImplementation = LdapImplFactory.getLdapImpl(ldapConfig);

			for (EndUserProvisioningDetails endUserDetails : request.getUsersList()) {
				try {
					ldapImplementation.changePassword(endUserDetails.getUserUniqueIdentifier(),
							endUserDetails.getTransientUserPassword(), ldapConfig);

					endUserDetails.setUserStatus("success");
				} catch (Exception e) {
					LOGGER.error(e.getLocalizedMessage(), e);
					endUserDetails.setUserStatus("error");
					endUserDetails.setStatusDescription(e.getLocalizedMessage().replaceAll("\0", ""));
				}
			}
		} catch (Throwable e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException(SystemErrorCode.DIRECTORY_PASSWORD_UPDATE_ERROR);
		}

		//Provisioning Audit
		auditUserProvisioning(request.getUsersList(), "changepassword");

		return response;
	}


	/**
	 * This method syncs the lockout state of the first user of the request to the LDAP.
	 *
	 * @param request
	 */
	public void syncUserLockout(SyncUserToAppData request) {
		LOGGER.trace("syncUserLockout");
		// Only the first user of the list is sent. There is no catch and no audit, so any failure,
		// including a missing configuration or an empty list, reaches the caller.
		CustomerLdapConfiguration ldapConfiguration = IdpConfigurationHandlerProvider.getDefaultLdapConfiguration(request.getCustomerId());
		LOGGER.debug("LDAPConfiguration: {}", ldapConfiguration.toString());

		LdapImpl ldapImplementation = LdapImplFactory.getLdapImpl(ldapConfiguration);
		ldapImplementation.syncUserLockedout(request.getUsersList().get(0).getUserUniqueIdentifier(),
				ldapConfiguration);
	}

	/**
	 * Enables or disables the account of the first user of the request in the LDAP
	 * and audits the result.
	 *
	 * @param request userUniqueIdentifier
	 */
	@Override
	public void syncAccountEnableAndDisableStatus(SyncUserToAppData request) {
		LOGGER.trace("syncAccountState");
		String errorDescription = "";
		String provisioningStatus = "error";
		try {
			CustomerLdapConfiguration ldapConfiguration = IdpConfigurationHandlerProvider.getDefaultLdapConfiguration(request.getCustomerId());
			LOGGER.debug("LDAPConfiguration: {}", ldapConfiguration.toString());

			LdapImpl ldapImplementation = LdapImplFactory.getLdapImpl(ldapConfiguration);

			@SuppressWarnings("unchecked")
			Map<String, String> endUserMap = (HashMap<String, String>) request.getUsersList().get(0)
					.getUserDetailsMap();
			// markForDeletion is parsed with Boolean.parseBoolean: true in any letter case gives
			// true, while a missing key or any other text gives false.
			ldapImplementation.syncUserAccountControl(request.getUsersList().get(0).getUserUniqueIdentifier(),
					ldapConfiguration, Boolean.parseBoolean(endUserMap.get("markForDeletion")));
			provisioningStatus = "success";
		} catch (Exception e) {
			LOGGER.error(e.getLocalizedMessage(), e);
			errorDescription = e.getLocalizedMessage().replaceAll("\0", "");
			throw new SystemException(SystemErrorCode.USER_ACCOUNT_STATUS_SYNC_ERROR);
		} finally {

			//Provisioning Audit
			if (request.getUsersList() != null) {
				ProvisioningTransactionsAudit provisioningTransactionsAudit = new ProvisioningTransactionsAudit(request.getCustomerId(), "Active Directory",
						"Account Status Sync", request.getUsersList().get(0).getEnduserPrimaryEmail(), provisioningStatus, errorDescription, "user");

				provisioningTransactionsAuditHandler.logTransactionStatus(provisioningTransactionsAudit);
			}
		}
	}

	/**
	 * Checks whether user has provided the admin credential
	 **/
	@Override
	public Boolean isValidAdminCredential(AppAdminCredentials credentials) {
		return false;
	}

	/**
	 * Returns the DN of the first entry matching the configured filter with the first user's
	 * escaped unique identifier. next() on an empty result throws, so a missing user surfaces as
	 * an exception. It also replaces the shared connection field.
	 */
	private String initializeLDAPConfiguration(SyncUserToAppData request) throws Exception {

		CustomerLdapConfiguration ldapConfig = IdpConfigurationHandlerProvider.getDefaultLdapConfiguration(request.getCustomerId());

		LOGGER.debug("Selected LDAP Configuration: " + ldapConfig.toString());

		String encryptionKey = CustomerKeysRegistry.getKey(request.getCustomerId(), "TOKEN");

		String searchBase = EncryptionUtils.decrypt2(ldapConfig.getSearchBase(), encryptionKey);
		String searchFilter = EncryptionUtils.decrypt2(ldapConfig.getSearchFilter(), encryptionKey);
		searchFilter = StringUtils.replace(searchFilter, "?", escapeLdapFilterValue(request.getUsersList().get(0).getUserUniqueIdentifier()));

		String[] returnedAtts = {"entryDN"};
		SearchControls searchControls = new SearchControls();
		searchControls.setReturningAttributes(returnedAtts);
		// specifies the search scope
		searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);

		LOGGER.debug("Search Filter after replacement: " + searchFilter);
		connection = ldapConnectionHandler.getConnection(encryptionKey, ldapConfig, request.getCustomerId());
		ArrayList returnedAttsList = new ArrayList();
		returnedAttsList.add("entryDN");

		NamingEnumeration<SearchResult> answer = connection.search(searchBase, searchFilter,
				searchControls);
		SearchResult searchResult = answer.next();
		return searchResult.getNameInNamespace();
	}

	/**
	 * This method imports all the groups which are present in the LDAP.
	 *
	 * @param request pass the LDAP connection specific details and search base
	 * @return {@link SyncGroupToAppResponse}
	 */
	@Override
	public SyncGroupToAppResponse importGroup(SyncGroupToAppData request) {
		LOGGER.trace("Active Directory: Import LDAP Groups");

		// Group names found in the directory are split into add and update sets against the
		// customer's existing group names, then written through the bulk group handlers.
		SyncGroupToAppResponse response = new SyncGroupToAppResponse();
		Set<BulkUploadUserGroup> createGroupSet = new HashSet<>();
		Set<BulkUploadUserGroup> updateGroupSet = new HashSet<>();

		CustomerLdapConfiguration ldapConfig = IdpConfigurationHandlerProvider.getDefaultLdapConfiguration(request.getCustomerId());
		String encryptionKey = CustomerKeysRegistry.getKey(request.getCustomerId(), "TOKEN");

		String customerDomain = customerHandler.getCustomerDomainByCustomerId(request.getCustomerId());
		LOGGER.debug("customerDomain : " + customerDomain);

		try {
			DirContext connection = ldapConnectionHandler.getConnection(encryptionKey, ldapConfig, request.getCustomerId());

			List<String> userGroups = userGroupHandler.getUserGroupNames(request.getCustomerId());
			AppUserProvisioningDetails appDetails = userProvisioningHandler.getAppProvisioningDetailsByAppName(request.getCustomerId(), "Active Directory");
			// The app provisioning record's userUniqueIdentifier field supplies the group search
			// base here. When it is null, the configuration's search base value is used.
			String searchBaseString = appDetails.getUserUniqueIdentifier();
			if (searchBaseString == null) {
				LOGGER.info("Group Sync Search Base is not Configured. Falling back to User Store Search Base");
				searchBaseString = ldapConfig.getSearchBase();
			}
			LOGGER.debug("searchBase: " + searchBaseString);
			// Semicolons separate several bases. Each is searched in turn, and results accumulate
			// in the same two sets.
			String[] searchBases = searchBaseString.split(";");

			for (int i = 0; i < searchBases.length; i++) {
				NamingEnumeration<SearchResult> searchResult = ldapConnectionHandler.getGroupsFromLDAP(connection, searchBases[i]);

				while (searchResult.hasMore()) {

					SearchResult searchRes = (SearchResult) searchResult.next();

					if (searchRes != null) {
						Attributes attrs = searchRes.getAttributes();
						BulkUploadUserGroup userGroup = new BulkUploadUserGroup();
						// The group name is the first value of the name attribute. An entry
						// without it fails with NullPointerException, which the Throwable catch
						// below turns into an ERROR response.
						String groupName = attrs.get("name").get(0).toString();
						LOGGER.debug("groupName: {}", groupName);
						userGroup.setGroupName(groupName);
						userGroup.setCustomerId(request.getCustomerId());
						// Matching against existing names is exact and case-sensitive, through
						// List.contains.
						if (userGroups.contains(groupName)) {
							userGroup.setUserAction(BulkActionType.UPDATE.name());
							updateGroupSet.add(userGroup);
						} else {
							userGroup.setUserAction(BulkActionType.ADD.name());
							createGroupSet.add(userGroup);
						}
					}
				}
			}
		} catch (NamingException ne) {
			LOGGER.error("Java Naming PartialResultException Occurred. Exiting and continuing");
		} catch (Throwable e) {
			LOGGER.error(e.getMessage(), e);
			response.setStatus(StatusCode.ERROR);
			return response;
		}

		LOGGER.debug("userGroupList: Create List {} and Update List {}", createGroupSet, updateGroupSet);

		ArrayList<BulkUploadUserGroup> createGroupList = new ArrayList<>();
		ArrayList<BulkUploadUserGroup> updateGroupList = new ArrayList<>();
		// Both sets are copied into lists for the bulk calls, and creates are written before
		// updates.
		createGroupList.addAll(createGroupSet);
		updateGroupList.addAll(updateGroupSet);

		userGroupProvisioningHandler.createBulkGroups(request.getCustomerId(), createGroupList);
		userGroupProvisioningHandler.updateBulkGroups(request.getCustomerId(), updateGroupList);

		response.setStatus(StatusCode.SUCCESS);

		return response;
	}

	/**
	 * This method creates a new group in LDAP.
	 *
	 * @param request pass the group name and the customer id.
	 * @return {@link SyncGroupToAppResponse}
	 * @Desc :This Method Create Group in AD
	 */
	@Override
	public SyncGroupToAppResponse createGroup(SyncGroupToAppData request) {
		LOGGER.trace("createGroup in AD");
		String errorDescription = "";
		String provisioningStatus = "error";
		SyncGroupToAppResponse response = new SyncGroupToAppResponse();
		CustomerLdapConfiguration ldapConfig = IdpConfigurationHandlerProvider.getDefaultLdapConfiguration(request.getCustomerId());
		String encryptionKey = CustomerKeysRegistry.getKey(request.getCustomerId(), "TOKEN");
		try {
			DirContext connection = ldapConnectionHandler.getConnection(encryptionKey, ldapConfig, request.getCustomerId());
			String searchBaseString = EncryptionUtils.decrypt(ldapConfig.getSearchBase(), encryptionKey);

			// Create the entry's attributes
			Attribute groupCn = new BasicAttribute("cn", request.getGroupName());

			// The adlds type, in any case, names the group through the name attribute; every other
			// type uses samaccountname.
			String groupNameAttribute = StringUtils.equalsIgnoreCase(ldapConfig.getType(), "adlds") ? "name" : "samaccountname";
			Attribute groupName = new BasicAttribute(groupNameAttribute, request.getGroupName());

			// Create the container's attribute set
			Attribute oc = new BasicAttribute("objectClass");
			oc.add("top");
			oc.add("group");

			Attributes entry = new BasicAttributes();
			entry.put(groupCn);
			entry.put(groupName);
			entry.put(oc);


			// The group is created directly under the search base, e.g. Sales under
			// OU=Groups,DC=corp,DC=com gives CN=Sales,OU=Groups,DC=corp,DC=com. The group name is
			// not escaped for DN syntax.
			String partialDn = "CN=" + entry.get("cn").get(0);
			String entryDN = partialDn + "," + searchBaseString;
			LOGGER.debug("entryDN :" + entryDN);
			// Perform the actual group creation
			connection.createSubcontext(entryDN, entry);
			provisioningStatus = "success";
			response.setStatus(StatusCode.SUCCESS);
		} catch (Exception e) {
			LOGGER.error(e.getLocalizedMessage(), e);
			errorDescription = e.getLocalizedMessage().replaceAll("\0", "");
			response.setStatus(StatusCode.ERROR);
			return response;
		} finally {
			//Provisioning Audit
			if (StringUtils.isNotEmpty(request.getGroupName())) {
				ProvisioningTransactionsAudit provisioningTransactionsAudit = new ProvisioningTransactionsAudit(request.getCustomerId(), "Active Directory",
						"create", request.getGroupName(), provisioningStatus, errorDescription, "group");

				provisioningTransactionsAuditHandler.logTransactionStatus(provisioningTransactionsAudit);
			}
		}
		return response;
	}

	/**
	 * This method deletes a group in LDAP.
	 *
	 * @param request pass the group name and customer id.
	 * @return
	 */
	@Override
	public SyncGroupToAppResponse deleteGroup(SyncGroupToAppData request) {
		LOGGER.trace("deleteGroupInLdap");

		SyncGroupToAppResponse response = new SyncGroupToAppResponse();
		String errorDescription = "";
		String provisioningStatus = "error";
		try {
			CustomerLdapConfiguration ldapConfig = IdpConfigurationHandlerProvider.getDefaultLdapConfiguration(request.getCustomerId());
			String encryptionKey = CustomerKeysRegistry.getKey(request.getCustomerId(), "TOKEN");

			String searchBase = EncryptionUtils.decrypt2(ldapConfig.getSearchBase(), encryptionKey);

			String groupNameAttribute = StringUtils.equalsIgnoreCase(ldapConfig.getType(), "adlds") ? "name" : "samaccountname";
			// The group is found by its name attribute, e.g. Sales on a non-adlds type gives
			// (&(objectClass=group)(samaccountname=Sales)), with the name escaped for filter
			// syntax.
			String searchFilter = "(&(objectClass=group)(" + groupNameAttribute + "=" + escapeLdapFilterValue(request.getGroupName()) + "))";
			String[] returnedAtts = {"entryDN"};
			SearchControls searchControls = new SearchControls();
			searchControls.setReturningAttributes(returnedAtts);
			// specifies the search scope
			searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);

			LOGGER.debug("Search Filter: {}", searchFilter);

			connection = ldapConnectionHandler.getConnection(encryptionKey, ldapConfig, request.getCustomerId());

			@SuppressWarnings("rawtypes")
			ArrayList returnedAttsList = new ArrayList();
			returnedAttsList.add("entryDN");

			@SuppressWarnings("unchecked")
			NamingEnumeration<SearchResult> answer = connection.search(searchBase, searchFilter,
					searchControls);
			// For a missing group, the description is set before returning, so the finally block
			// audits it as an error.
			if (!answer.hasMore()) {
				LOGGER.error("GroupName {} not found in LDAP", request.getGroupName());
				errorDescription = "Group does not exist in LDAP or could not be found";
				response.setStatus(StatusCode.ERROR);
				return response;
			}
			SearchResult searchResult = answer.next();
			String dn = searchResult.getNameInNamespace();
			LOGGER.debug("DistinguishedName of Group Found: {}", dn);

			// Only the first matching entry is deleted. Its children are not removed first, so
			// deleting a non-leaf entry throws and is reported as an error.
			connection.destroySubcontext(dn);
			response.setStatus(StatusCode.SUCCESS);
			provisioningStatus = "success";
		} catch (Exception e) {
			LOGGER.error(e.getLocalizedMessage(), e);
			errorDescription = e.getLocalizedMessage().replaceAll("\0", "");
			response.setStatus(StatusCode.ERROR);
			return response;
		} finally {
			//Provisioning Audit
			if (StringUtils.isNotEmpty(request.getGroupName())) {
				ProvisioningTransactionsAudit provisioningTransactionsAudit = new ProvisioningTransactionsAudit(request.getCustomerId(), "Active Directory",
						"delete", request.getGroupName(), provisioningStatus, errorDescription, "group");

				provisioningTransactionsAuditHandler.logTransactionStatus(provisioningTransactionsAudit);
			}
		}
		return response;
	}

	/**
	 * This method syncs the list of memebers in a group to LDAP servers
	 *
	 * @param request it contains users list and target groupName and customerId
	 */
	@Override
	public SyncGroupToAppResponse updateGroupMembers(SyncGroupToAppData request) {
		LOGGER.trace("updateGroupMembersInLdap");
		SyncGroupToAppResponse response = new SyncGroupToAppResponse();
		String provisioningStatus = "error";
		try {

			CustomerLdapConfiguration ldapConfig = IdpConfigurationHandlerProvider.getDefaultLdapConfiguration(request.getCustomerId());
			LOGGER.debug("Selected LDAP Configuration: {}", ldapConfig.toString());
			String encryptionKey = CustomerKeysRegistry.getKey(request.getCustomerId(), "TOKEN");

			String searchBase = EncryptionUtils.decrypt2(ldapConfig.getSearchBase(), encryptionKey);

			String groupNameAttribute = StringUtils.equalsIgnoreCase(ldapConfig.getType(), "adlds") ? "name" : "samaccountname";
			String searchFilter = "(&(objectClass=group)(" + groupNameAttribute + "=" + escapeLdapFilterValue(request.getGroupName()) + "))";
			String[] returnedAtts = {"entryDN"};
			SearchControls searchControls = new SearchControls();
			searchControls.setReturningAttributes(returnedAtts);
			searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE); // specifies the search scope
			LOGGER.debug("Search Filter: {}", searchFilter);

			connection = ldapConnectionHandler.getConnection(encryptionKey, ldapConfig, request.getCustomerId());

			@SuppressWarnings("rawtypes")
			ArrayList returnedAttsList = new ArrayList();
			returnedAttsList.add("entryDN");
			returnedAttsList.add("member");


			// Returning attributes become entryDN and member, so the group's current members come
			// back with this search. The same controls, member included, are reused for the user
			// searches below.
			String[] returnAttrList = (String[]) returnedAttsList.toArray(new String[returnedAttsList.size()]);
			searchControls.setReturningAttributes(returnAttrList);


			@SuppressWarnings("unchecked")
			NamingEnumeration<SearchResult> answer = connection.search(searchBase, searchFilter,
					searchControls);
			if (!answer.hasMore()) {
				LOGGER.error("GroupName {} not found in LDAP", request.getGroupName());
				response.setStatus(StatusCode.ERROR);
				//Provisioning Audit
				if (StringUtils.isNotEmpty(request.getGroupName())) {
					ProvisioningTransactionsAudit provisioningTransactionsAudit = new ProvisioningTransactionsAudit(request.getCustomerId(), "Active Directory",
							"Sync Group Membership", request.getGroupName(), provisioningStatus, "Group does not exist in LDAP or could not be found", "group");

					provisioningTransactionsAuditHandler.logTransactionStatus(provisioningTransactionsAudit);
				}
				return response;
			}
			SearchResult searchResult = answer.next();
			String dn = searchResult.getNameInNamespace();

			String[] usersList = request.getUserList()[0].split(",");
			String action = request.getGroupOperation();
			String userSearchFilter = EncryptionUtils.decrypt2(ldapConfig.getSearchFilter(), encryptionKey);

			// The action is compared without regard to case. Any action other than add or remove
			// changes nothing and still returns SUCCESS.
			if (action.equalsIgnoreCase("add")) {
				for (String user : usersList) {
					String provStatus = "error", errorDescription = "";
					// Each user identifier is escaped and put into every ? of the configured user
					// filter.
					searchFilter = StringUtils.replace(userSearchFilter, "?", escapeLdapFilterValue(user));
					returnedAttsList = new ArrayList();
					returnedAttsList.add("entryDN");
					try {
						answer = connection.search(searchBase, searchFilter,
								searchControls);
						// A user with no match ends the whole call: the response becomes ERROR and
						// a group-membership audit is logged. The finally block still logs this
						// user with status error and an empty description. Users added before it
						// stay in the group.
						if (!answer.hasMore()) {
							LOGGER.error("GroupName {} not found in LDAP", request.getGroupName());
							response.setStatus(StatusCode.ERROR);
							//Provisioning Audit
							if (StringUtils.isNotEmpty(request.getGroupName())) {
								ProvisioningTransactionsAudit provisioningTransactionsAudit = new ProvisioningTransactionsAudit(request.getCustomerId(), "Active Directory",
										"Sync Group Membership", request.getGroupName(), provisioningStatus, "Group does not exist in LDAP or could not be found", "group");

								provisioningTransactionsAuditHandler.logTransactionStatus(provisioningTransactionsAudit);
							}
							return response;
						} else {
							searchResult = answer.next();
							String userdn = searchResult.getNameInNamespace();
							Attribute memberAttribute = new BasicAttribute("member", userdn);
							ModificationItem[] mods = new ModificationItem[1];

							// ADD_ATTRIBUTE adds this one DN to the group's member values and
							// leaves existing members untouched.
							mods[0] = new ModificationItem(DirContext.ADD_ATTRIBUTE, memberAttribute);
							connection.modifyAttributes(dn, mods);
							provStatus = "success";
						}
					} catch (Exception e) {
						LOGGER.error(e.getLocalizedMessage(), e);
						errorDescription = "User not found for assignement in LDAP";
					} finally {
						//Provisioning Audit
						ProvisioningTransactionsAudit provisioningTransactionsAudit = new ProvisioningTransactionsAudit(request.getCustomerId(), "Active Directory",
								"Add Members to group " + request.getGroupName(), user, provStatus, errorDescription, "user");

						provisioningTransactionsAuditHandler.logTransactionStatus(provisioningTransactionsAudit);
					}
				}
			} else if (action.equalsIgnoreCase("remove")) {
				ArrayList<String> updatedMembersList = new ArrayList<>();
				// The group's members are read before the loop because searchResult is reassigned
				// to each user's result inside it.
				Attributes groupAttributes = searchResult.getAttributes();
				Attribute membersInGroup = groupAttributes.get("member");

				ArrayList<String> userDNsToRemove = new ArrayList<String>();
				for (String user : usersList) {
					String removeUserErrorDescription = "";
					String removeUserProvStatus = "error";
					searchFilter = StringUtils.replace(userSearchFilter, "?", escapeLdapFilterValue(user));
					returnedAttsList = new ArrayList();
					returnedAttsList.add("entryDN");
					try {
						answer = connection.search(searchBase, searchFilter,
								searchControls);
						if (!answer.hasMore()) {
							LOGGER.error("GroupName {} not found in LDAP", request.getGroupName());
							response.setStatus(StatusCode.ERROR);
							//Provisioning Audit
							if (StringUtils.isNotEmpty(request.getGroupName())) {
								ProvisioningTransactionsAudit provisioningTransactionsAudit = new ProvisioningTransactionsAudit(request.getCustomerId(), "Active Directory",
										"Sync Group Membership", request.getGroupName(), provisioningStatus, "Group does not exist in LDAP or could not be found", "group");
								provisioningTransactionsAuditHandler.logTransactionStatus(provisioningTransactionsAudit);
							}
							return response;
						} else {
							searchResult = answer.next();
							String userdn = searchResult.getNameInNamespace();
							// Removal is deferred: DNs are only collected here and applied after
							// every user has been looked up.
							userDNsToRemove.add(userdn);
							removeUserProvStatus = "success";
						}
					} catch (Throwable e) {
						LOGGER.error(e.getMessage(), e);
						removeUserErrorDescription = "User not found for assignement in LDAP";
					} finally {
						//Provisioning Audit
						ProvisioningTransactionsAudit provisioningTransactionsAudit = new ProvisioningTransactionsAudit(request.getCustomerId(), "Active Directory",
								"Remove Members from Group: " + request.getGroupName(), user, removeUserProvStatus, removeUserErrorDescription, "user");
						provisioningTransactionsAuditHandler.logTransactionStatus(provisioningTransactionsAudit);
					}
				}
				// When the group has no member values, nothing is removed, though each found user
				// was already audited as success.
				if (membersInGroup != null) {
					NamingEnumeration members = membersInGroup.getAll();
					while (members.hasMore()) {
						String userDN = members.next().toString();
						// DN comparison is exact string equality between the group's member values
						// and the names returned by the user searches.
						if (!userDNsToRemove.contains(userDN)) {
							updatedMembersList.add(userDN);
						}
					}

					Attribute memberAttribute = new BasicAttribute("member");
					ModificationItem[] mods = new ModificationItem[1];
					try {
						// The whole member attribute is removed, then each kept DN is added back
						// one at a time, e.g. members A, B and C with B to remove end as A and C.
						// A failed re-add is only logged, so that member is left out.
						mods[0] = new ModificationItem(DirContext.REMOVE_ATTRIBUTE, memberAttribute);
						connection.modifyAttributes(dn, mods);
					} catch (Exception e) {
						LOGGER.error(e.getMessage(), e);
					}
					for (String user : updatedMembersList) {
						try {
							memberAttribute = new BasicAttribute("member", user);
							mods[0] = new ModificationItem(DirContext.ADD_ATTRIBUTE, memberAttribute);
							connection.modifyAttributes(dn, mods);
						} catch (Exception e) {
							LOGGER.error(e.getLocalizedMessage(), e);
						}
					}
				}
			}
			// SUCCESS is set even when single users failed, since their failures are reported only
			// in their own audit entries.
			response.setStatus(StatusCode.SUCCESS);
		} catch (Throwable e) {
			// Failures outside the per-user tries, such as a null action or a failed group search,
			// return ERROR without a group-level audit.
			LOGGER.error(e.getLocalizedMessage(), e);
			response.setStatus(StatusCode.ERROR);
		}
		return response;
	}

	private void auditUserProvisioning(List<EndUserProvisioningDetails> endUserList, String operation) {
		// The whole list is passed, with each user's status as set above, under the given
		// operation, the app name Active Directory and the entity type user.
		provisioningTransactionsAuditHandler.logUsersStatus(endUserList, operation, "Active Directory", "user");
	}
}
