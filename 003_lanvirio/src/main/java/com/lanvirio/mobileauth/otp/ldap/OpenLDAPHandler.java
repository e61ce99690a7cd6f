/*
 * Changes directory passwords and fills in default attribute names for customers whose directory
 * is OpenLDAP. changePassword decrypts the stored server address, service account and search
 * settings with the customer's key. It then binds, looks up the user and rewrites userPassword,
 * and reports any failure as a SystemException. setDefaultAttributes and getDefaultAttributeKey
 * share the attribute names cn, mail, givenname, sn and telephonenumber. setLdapConnectionHandler
 * has to be called before any password change.
 */
package com.lanvirio.mobileauth.otp.ldap;

import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.ldap.handler.LDAPConnectionHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLdapConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.EncryptionUtils;

import java.util.ArrayList;

import javax.naming.directory.Attribute;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchResult;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class OpenLDAPHandler implements LdapImpl {

	private static final Logger LOGGER = LogManager.getLogger(OpenLDAPHandler.class);
	/**
	 * Supplies the directory connection and the user search; while it is still null,
	 * changePassword fails inside its try block and ends in the SystemException.
	 */
	private LDAPConnectionHandler ldapConnectionHandler;
	private CustomerHandler customerHandler;

	/**
	 * Binds as the service account, finds the user's entry and replaces userPassword with the
	 * plain-text value. Any exception is logged and rethrown as SystemException with
	 * DIRECTORY_PASSWORD_UPDATE_ERROR, keeping the original as its cause. This covers key lookup,
	 * decryption, bind, search and write, and the message carries the customer id.
	 */
	@Override
	public void changePassword(String username,String plainTextPassword,CustomerLdapConfiguration ldapConfiguration) {
		LOGGER.debug("OpenLDAPHandler changePassword");
		try {
			// The per-customer key stored under "TOKEN"; all five stored connection fields are
			// decrypted with it.
			String token = CustomerKeysRegistry.getKey(ldapConfiguration.getCustomerId(),"TOKEN");	
			DirContext context = ldapConnectionHandler.getConnection(EncryptionUtils.decrypt2(ldapConfiguration.getServiceAccountPassword(),token),
					EncryptionUtils.decrypt2(ldapConfiguration.getServiceAccountDn(),token),
					EncryptionUtils.decrypt2(ldapConfiguration.getServerAddress(),token));
			// Searches from the decrypted base with the decrypted filter for the username over the
			// context just opened; a null result would throw on the next line and go to the catch.
			SearchResult userSearchResult = ldapConnectionHandler.getUser(EncryptionUtils.decrypt2(ldapConfiguration.getSearchBase(),token),
					EncryptionUtils.decrypt2(ldapConfiguration.getSearchFilter(),token),
					username, context);
			String distinguishedName = userSearchResult.getNameInNamespace();
			ModificationItem[] mods = new ModificationItem[1];
			Attribute passwordAttribute = new BasicAttribute("userPassword", plainTextPassword);
			// A single-item REPLACE: existing userPassword values are discarded and the new one is
			// stored exactly as given.
			mods[0] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, passwordAttribute);
			context.modifyAttributes(distinguishedName, mods);
			LOGGER.debug("Password changed in OpenLDAPHandler");
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during password update in OpenLDAP: Customer: "+ldapConfiguration.getCustomerId(), e, SystemErrorCode.DIRECTORY_PASSWORD_UPDATE_ERROR);
		}
	}

	/**
	 * Clears the domain name and offers each default attribute name to its own field, returning
	 * the same object after changing it. Presence is tested against a snapshot of all five
	 * original values, so a default already used by any field leaves its own field empty instead.
	 * For example, if username is "mail", email becomes "", while username is reset to "cn"
	 * because no field held "cn". Matching is exact and case-sensitive.
	 */
	@Override
	public CustomerLdapConfiguration setDefaultAttributes(CustomerLdapConfiguration ldapConfiguration) {
		ldapConfiguration.setDomainName("");
		ArrayList<String> Attributes = new ArrayList<>();
		Attributes.add(ldapConfiguration.getFirstNameAttribute());
		Attributes.add(ldapConfiguration.getLastNameAttribute());
		Attributes.add(ldapConfiguration.getEmailAttribute());
		Attributes.add(ldapConfiguration.getUsernameAttribute());
		Attributes.add(ldapConfiguration.getPhoneAttribute());
		if (!Attributes.contains("givenname")) {
			ldapConfiguration.setFirstNameAttribute("givenname");
		} else {
			ldapConfiguration.setFirstNameAttribute("");
		}
		if (!Attributes.contains("sn")) {
			ldapConfiguration.setLastNameAttribute("sn");
		} else {
			ldapConfiguration.setLastNameAttribute("");
		}
		if (!Attributes.contains("mail")) {
			ldapConfiguration.setEmailAttribute("mail");
		} else {
			ldapConfiguration.setEmailAttribute("");
		}
		if (!Attributes.contains("cn")) {
			ldapConfiguration.setUsernameAttribute("cn");
		} else {
			ldapConfiguration.setUsernameAttribute("");
		}
		if (!Attributes.contains("telephonenumber")) {
			ldapConfiguration.setPhoneAttribute("telephonenumber");
		} else {
			ldapConfiguration.setPhoneAttribute("");
		}
		return ldapConfiguration;
	}

	/**
	 * Returns the directory attribute for a logical field: username to cn, email to mail,
	 * firstName to givenname, lastName to sn, phone to telephonenumber. Unknown keys pass through
	 * unchanged, so an attribute name can be passed directly; null throws NullPointerException
	 * from the switch.
	 */
	@Override
	public String getDefaultAttributeKey(String attribute) {
		switch (attribute) {
			case "username":
				return  "cn";
			case "email":
				return  "mail";
			case "firstName":
				return  "givenname";
			case "lastName":
				return  "sn";
			case "phone":
				return "telephonenumber";
			default:
				return attribute;
			}
	}
	@Override
	public void syncUserLockedout(String username,CustomerLdapConfiguration ldapConfiguration) throws SystemException {

	}

	@Override
	public void syncUserAccountControl(String userUniqueIdentifier,CustomerLdapConfiguration ldapConfiguration,Boolean markForDeletion) {

	}

	public void setLdapConnectionHandler(LDAPConnectionHandler ldapConnectionHandler) {
		this.ldapConnectionHandler = ldapConnectionHandler;
	}

	public void setCustomerHandler(CustomerHandler customerHandler) {
		this.customerHandler = customerHandler;
	}
}
