/*
 * Changes Active Directory passwords, clears account lockouts, enables or disables accounts, and
 * supplies this directory type's default attribute names. Each directory operation decrypts the
 * customer's stored LDAP settings with the customer's "TOKEN" key and binds through the injected
 * connection handler. It then finds the user with the configured search filter and replaces
 * attributes on that entry's distinguished name. When the gateway host is anything other than
 * "lanvirio", password changes are posted to the remote gateway over HTTP instead. The connection
 * handler must be set through its setter before any directory method runs.
 */
package com.lanvirio.mobileauth.otp.ldap;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.ldap.dto.LDAPAuthRequest;
import com.lanvirio.mobileauth.otp.ldap.dto.LDAPAuthResponse;
import com.lanvirio.mobileauth.otp.ldap.handler.LDAPConnectionHandler;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnStatus;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnStatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLdapConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.EncryptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.ArrayList;

import javax.naming.directory.Attribute;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchResult;

import org.apache.commons.lang3.StringUtils;
import org.apache.hc.core5.http.ContentType;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONObject;

/**
 * Active Directory implementation of LdapImpl. When the gateway host is "lanvirio", password
 * changes go straight to the directory over LDAP. For any other host they are posted to that
 * gateway over HTTP.
 */
public class ActiveDirectoryHandler implements LdapImpl {

	private static final Logger LOGGER = LogManager.getLogger(ActiveDirectoryHandler.class);

	/**
	 * Injected through setLdapConnectionHandler; a directory call made while it is unset throws
	 * NullPointerException inside the try, which the method reports as its business or system
	 * exception.
	 */
	private LDAPConnectionHandler ldapConnectionHandler;

	private final ObjectMapper objectMapper = new ObjectMapper();
	/**
	 * syncUserAccountControl writes one of these as the whole userAccountControl value: 1 to keep
	 * the account, 2 when it is marked for deletion. The value 2 is the same bit that
	 * isAdAccountDisabled treats as disabled.
	 */
	private final int UF_ACCOUNT_ENABLE = 1;
	private final int UF_ACCOUNT_DISABLE = 2;

	/**
	 * Shared by changePassword and syncUserLockedout; writing "0" to lockoutTime is how Active
	 * Directory clears a lockout.
	 */
	private final String LOCKOUT_TIME = "lockoutTime";

	private final String UNLOCK_VALUE = "0";

	/**
	 * On the direct path every failure, including key lookup and decrypt, becomes a
	 * BusinessException with USER_PASSORD_UPDATE_ERROR. On the gateway path only failures from
	 * serialisation onward are wrapped.
	 */
	@Override
	public void changePassword(String username, String plainTextPassword, CustomerLdapConfiguration ldapConfiguration) {
		LOGGER.debug("Active Directory changePassword");

		// The match is case-insensitive, so "LanviRio" also takes the direct LDAP path.
		if (StringUtils.equalsIgnoreCase(ldapConfiguration.getGatewayHost(), "lanvirio")) {
			LOGGER.debug("changePassword: Gateway Host is lanviRio");
			try {
				DirContext ldapContext;
				String[] searchBases;
				String token = CustomerKeysRegistry.getKey(ldapConfiguration.getCustomerId(), "TOKEN");

				ldapContext = ldapConnectionHandler.getConnection(
						EncryptionUtils.decrypt2(ldapConfiguration.getServiceAccountPassword(), token),
						EncryptionUtils.decrypt2(ldapConfiguration.getServiceAccountDn(), token),
						EncryptionUtils.decrypt2(ldapConfiguration.getServerAddress(), token));
				// The search base setting may list several bases separated by semicolons; for
				// example "ou=Staff,dc=x;ou=Admins,dc=x" gives two bases, tried in that order.
				searchBases = EncryptionUtils.decrypt2(ldapConfiguration.getSearchBase(), token).split(";");
				String searchFilter = EncryptionUtils.decrypt2(ldapConfiguration.getSearchFilter(), token);


				// The first base that finds the user gets the change and the loop stops. If no
				// base matches, the method returns normally without modifying anything.
				for (String base : searchBases) {
					SearchResult userSearchResult = ldapConnectionHandler.getUser(base, searchFilter, username, ldapContext);
					if (userSearchResult != null) {
						String distinguishedName = userSearchResult.getNameInNamespace();
						// Both replacements go in one modifyAttributes call, so the new password
						// and the cleared lockout are applied to the same entry together.
						ModificationItem[] mods = new ModificationItem[2];
						Attribute unicodePwdAttribute = new BasicAttribute(LdapConstants.AD_ATTRIBUTES.USER_PASSWORD,
								getHashedPasswordFromPlaintext(plainTextPassword));
						Attribute lockoutAttribute = new BasicAttribute(LOCKOUT_TIME, UNLOCK_VALUE);
						mods[0] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, unicodePwdAttribute);
						mods[1] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, lockoutAttribute);
						// Perform the password reset operation
						ldapContext.modifyAttributes(distinguishedName, mods);
						LOGGER.debug("Password changed in Active Directory");
						break;
					}
				}
			} catch (Exception e) {
				LOGGER.error(e);
				throw new BusinessException(e, BusinessErrorCode.USER_PASSORD_UPDATE_ERROR);
			}
		} else {

			LOGGER.debug("changePassword: Gateway Host is Active Directory Gateway");
			String encryptionKey = CustomerKeysRegistry.getKey(ldapConfiguration.getCustomerId(), "TOKEN");
			String apiKey = CustomerKeysRegistry.getKey(ldapConfiguration.getCustomerId(), "API");
			LOGGER.debug("TokenKey loaded");

			// This runs outside the try, so a failed decrypt here propagates unwrapped. Here the
			// server address setting holds the gateway's base URL, to which the update path is
			// joined.
			String gatewayServerHost = EncryptionUtils.decrypt2(ldapConfiguration.getServerAddress(), encryptionKey);
			LOGGER.debug("Server URL: {}", gatewayServerHost);
			String passwordResetUrl = Utility.combineBaseUrlWithRelativePath(gatewayServerHost, "/rest/ldapauth/updatepassword");
			LDAPAuthRequest authRequest = new LDAPAuthRequest();
			authRequest.setUserName(EncryptionUtils.encrypt2(username, encryptionKey));
			authRequest.setUpdatedPassword(EncryptionUtils.encrypt2(plainTextPassword, encryptionKey));

			String stringRequest = null;
			try {
				stringRequest = objectMapper.writeValueAsString(authRequest);
				String response = Http5Utils.sendPostRequest(passwordResetUrl, stringRequest,
						ContentType.APPLICATION_JSON, Utility.getRequestHeaders(ldapConfiguration.getCustomerId(), apiKey));
				LOGGER.debug("gateway password change response: {}", response);
				// The reply must be JSON with string fields statusCode and statusMessage, and
				// statusCode must name an AuthnStatusCode constant. Otherwise getString or valueOf
				// throws, and the catch turns that into a password-update error.
				JSONObject jsonResponse = new JSONObject(response);
				LDAPAuthResponse passwordChangeResponse = new LDAPAuthResponse();
				passwordChangeResponse.setStatusCode(AuthnStatusCode.valueOf(jsonResponse.getString("statusCode")));
				passwordChangeResponse.setStatusMessage(jsonResponse.getString("statusMessage"));
				// A reply whose status is not SUCCESS raises a BusinessException with the
				// gateway's message. The catch below wraps that exception again, so callers
				// receive it as the cause.
				if (!AuthnStatus.SUCCESS.equals(passwordChangeResponse.getStatusCode().getStatus())) {
					throw new BusinessException(passwordChangeResponse.getStatusMessage(), BusinessErrorCode.USER_PASSORD_UPDATE_ERROR);
				}
			} catch (Exception e) {
				LOGGER.error(e);
				throw new BusinessException(e, BusinessErrorCode.USER_PASSORD_UPDATE_ERROR);
			}
		}
	}


	/**
	 * Unlike changePassword, this uses the search base as one string and does not split it on
	 * semicolons. The decrypts run before the try. Later failures become a SystemException built
	 * from the error code alone.
	 */
	public void syncUserLockedout(String username, CustomerLdapConfiguration ldapConfiguration) throws SystemException {
		String encryptionKey = CustomerKeysRegistry.getKey(ldapConfiguration.getCustomerId(), "TOKEN");
		String searchBase = EncryptionUtils.decrypt2(ldapConfiguration.getSearchBase(), encryptionKey);
		String searchFilter = EncryptionUtils.decrypt2(ldapConfiguration.getSearchFilter(), encryptionKey);
		String bindAccountDn = EncryptionUtils.decrypt2(ldapConfiguration.getServiceAccountDn(), encryptionKey);
		String ldapServer = EncryptionUtils.decrypt2(ldapConfiguration.getServerAddress(), encryptionKey);
		String bindAccountPassword = EncryptionUtils.decrypt2(ldapConfiguration.getServiceAccountPassword(), encryptionKey);

		try {
			DirContext ldapContext = ldapConnectionHandler.getConnection(bindAccountPassword, bindAccountDn, ldapServer);
			SearchResult searchResult = ldapConnectionHandler.getUser(searchBase, searchFilter, username, ldapContext);
			// A missing user is only logged; the method returns normally.
			if (searchResult == null) {
				LOGGER.debug("User does not exist in LDAP");
				// Todo: Show something on the UI if we face any issue with LDAP account locked out
			} else {
				// Clear the lockout by resetting lockoutTime
				LOGGER.debug("User exists in LDAP, removing account locked out");
				String distinguishedName = searchResult.getNameInNamespace();
				ModificationItem[] mods = new ModificationItem[1];
				mods[0] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, new BasicAttribute(LOCKOUT_TIME, UNLOCK_VALUE));
				ldapContext.modifyAttributes(distinguishedName, mods);
				LOGGER.info("Locked out removed successfully");
			}
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException(SystemErrorCode.USER_PROVISIONING_UPDATE_USER_ERROR);
		}
	}


	/**
	 * A missing user raises USER_DOES_NOT_EXIST, which the first catch rethrows unchanged so the
	 * generic catch does not convert it. Every other failure becomes a SystemException carrying
	 * the original message.
	 */
	public void syncUserAccountControl(String username, CustomerLdapConfiguration ldapConfiguration, Boolean markForDeletion) {
		String encryptionKey = CustomerKeysRegistry.getKey(ldapConfiguration.getCustomerId(), "TOKEN");
		String searchBase = EncryptionUtils.decrypt2(ldapConfiguration.getSearchBase(), encryptionKey);
		String searchFilter = EncryptionUtils.decrypt2(ldapConfiguration.getSearchFilter(), encryptionKey);
		String bindAccountDn = EncryptionUtils.decrypt2(ldapConfiguration.getServiceAccountDn(), encryptionKey);
		String ldapServer = EncryptionUtils.decrypt2(ldapConfiguration.getServerAddress(), encryptionKey);
		String bindAccountPassword = EncryptionUtils.decrypt2(ldapConfiguration.getServiceAccountPassword(), encryptionKey);
		try {
			DirContext ldapContext = ldapConnectionHandler.getConnection(bindAccountPassword, bindAccountDn, ldapServer);
			SearchResult searchResult = ldapConnectionHandler.getUser(searchBase, searchFilter, username, ldapContext);
			if (searchResult == null) {
				LOGGER.error("User does not exist in LDAP");
				throw new BusinessException("User does not exist in AD", BusinessErrorCode.USER_DOES_NOT_EXIST);
			} else {
				LOGGER.debug("User exists in LDAP");
				String distinguishedName = searchResult.getNameInNamespace();
				ModificationItem[] mods = new ModificationItem[1];
				// markForDeletion is unboxed here, so a null argument throws NullPointerException,
				// reported as a SystemException. true writes "2"; false writes "1".
				if (markForDeletion)
					mods[0] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, new BasicAttribute(LdapConstants.AD_ATTRIBUTES.USER_ACCOUNT_CONTROL, Integer.toString(UF_ACCOUNT_DISABLE)));
				else
					mods[0] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, new BasicAttribute(LdapConstants.AD_ATTRIBUTES.USER_ACCOUNT_CONTROL, Integer.toString(UF_ACCOUNT_ENABLE)));
				// REPLACE_ATTRIBUTE overwrites the entire userAccountControl value, so no other
				// bits the entry held are carried over.
				ldapContext.modifyAttributes(distinguishedName, mods);
			}
		} catch (BusinessException e) {
			throw e;
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException(e.getMessage(), SystemErrorCode.USER_PROVISIONING_UPDATE_USER_ERROR);
		}
	}

	/**
	 * Clears the domain name and gives each of the five slots its default AD name, unless some
	 * slot already uses that name; in that case the slot is emptied. The check uses a
	 * case-sensitive snapshot taken before any change. Example: if the first name slot is "mail",
	 * email becomes "" and first name becomes "givenname". The same object is returned.
	 */
	@Override
	public CustomerLdapConfiguration setDefaultAttributes(CustomerLdapConfiguration ldapConfiguration) {
		ldapConfiguration.setDomainName(StringUtils.EMPTY);

		ArrayList<String> attributes = new ArrayList<>();
		attributes.add(ldapConfiguration.getFirstNameAttribute());
		attributes.add(ldapConfiguration.getLastNameAttribute());
		attributes.add(ldapConfiguration.getEmailAttribute());
		attributes.add(ldapConfiguration.getUsernameAttribute());
		attributes.add(ldapConfiguration.getPhoneAttribute());

		if (!attributes.contains("givenname")) {
			ldapConfiguration.setFirstNameAttribute("givenname");
		} else {
			ldapConfiguration.setFirstNameAttribute(StringUtils.EMPTY);
		}

		if (!attributes.contains("sn")) {
			ldapConfiguration.setLastNameAttribute("sn");
		} else {
			ldapConfiguration.setLastNameAttribute(StringUtils.EMPTY);
		}

		if (!attributes.contains("mail")) {
			ldapConfiguration.setEmailAttribute("mail");
		} else {
			ldapConfiguration.setEmailAttribute(StringUtils.EMPTY);
		}

		if (!attributes.contains("samaccountname")) {
			ldapConfiguration.setUsernameAttribute("samaccountname");
		} else {
			ldapConfiguration.setUsernameAttribute(StringUtils.EMPTY);
		}

		if (!attributes.contains("telephonenumber")) {
			ldapConfiguration.setPhoneAttribute("telephonenumber");
		} else {
			ldapConfiguration.setPhoneAttribute(StringUtils.EMPTY);
		}

		return ldapConfiguration;
	}

    @Override
    public String getDefaultAttributeKey(String attribute) {
        // A null attribute throws NullPointerException at the switch. Any other key, including a
        // differently cased "Username", is returned unchanged.
        switch (attribute) {
            case "username":
                return "samaccountname";
            case "email":
                return "mail";
            case "firstName":
                return "givenname";
            case "lastName":
                return "sn";
            case "phone":
                return "telephonenumber";
        }
        return attribute;
    }

	/**
	 * Returns an encoding, not a hash: the password is wrapped in double quotes and each char is
	 * written as two bytes, low byte first (UTF-16LE). For example, "ab" becomes eight bytes: 22
	 * 00 61 00 62 00 22 00.
	 */
	public byte[] getHashedPasswordFromPlaintext(String plainTextPassword) {
		LOGGER.debug("Active Directory: getHashedPasswordFromPlaintext");
		String quotedPassword = "\"" + plainTextPassword + "\"";
		char[] unicodePwd = quotedPassword.toCharArray();
		byte[] pwdArray = new byte[unicodePwd.length * 2];
		for (int i = 0; i < unicodePwd.length; i++) {
			pwdArray[i * 2 + 1] = (byte) (unicodePwd[i] >>> 8);
			pwdArray[i * 2] = (byte) (unicodePwd[i] & 0xff);
		}
		return pwdArray;
	}

	public void setLdapConnectionHandler(LDAPConnectionHandler ldapConnectionHandler) {
		this.ldapConnectionHandler = ldapConnectionHandler;
	}

}
