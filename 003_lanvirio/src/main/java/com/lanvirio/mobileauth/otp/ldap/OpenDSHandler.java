/*
 * Changes directory passwords and fills in default attribute names for customers whose directory
 * is set up as OpenDS. changePassword decrypts the customer's stored connection settings with a
 * per-customer key. It then binds through the injected LDAPConnectionHandler, finds the user and
 * replaces the password. setDefaultAttributes and getDefaultAttributeKey share the same five
 * attribute names: cn, mail, givenname, sn and telephonenumber. setLdapConnectionHandler must be
 * called before changePassword.
 */
package com.lanvirio.mobileauth.otp.ldap;

import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.ldap.handler.LDAPConnectionHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLdapConfiguration;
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

public class OpenDSHandler implements LdapImpl {

	private static final Logger LOGGER = LogManager.getLogger(OpenDSHandler.class);
	/**
	 * Opens the bound DirContext and runs the user search; stays null until
	 * setLdapConnectionHandler is called.
	 */
	private LDAPConnectionHandler ldapConnectionHandler;
	private CustomerHandler customerHandler;


	/**
	 * Replaces the user's userPassword attribute with the given plain-text value in one REPLACE
	 * modification. Every exception, from key lookup through the write, is caught and only logged,
	 * so the method returns normally whether or not the password changed.
	 */
	@Override
	public void changePassword(String username,String plainTextPassword,CustomerLdapConfiguration ldapConfiguration) {
		LOGGER.debug("OpenDSHandler changePassword");
		try {
			// The customer's key stored under "TOKEN"; each stored connection field below is run
			// through decrypt2 with it before use.
			String token = CustomerKeysRegistry.getKey(ldapConfiguration.getCustomerId(),"TOKEN");	
			// Binds as the service account; the arguments go in the order password, account DN,
			// server address.
			DirContext context = ldapConnectionHandler.getConnection(EncryptionUtils.decrypt2(ldapConfiguration.getServiceAccountPassword(),token),
					EncryptionUtils.decrypt2(ldapConfiguration.getServiceAccountDn(),token),
					EncryptionUtils.decrypt2(ldapConfiguration.getServerAddress(),token));
			SearchResult userSearchResult = ldapConnectionHandler.getUser(EncryptionUtils.decrypt2(ldapConfiguration.getSearchBase(),token),
					EncryptionUtils.decrypt2(ldapConfiguration.getSearchFilter(),token),
					username, context);
			// modifyAttributes needs the entry's full distinguished name, so the full name from
			// getNameInNamespace is used rather than the name relative to the search base.
			String distinguishedName = userSearchResult.getNameInNamespace();
			ModificationItem[] mods = new ModificationItem[1];
			Attribute passwordAttribute = new BasicAttribute("userPassword", plainTextPassword);
			// REPLACE_ATTRIBUTE discards every existing userPassword value and leaves only the new
			// one.
			mods[0] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, passwordAttribute);
			context.modifyAttributes(distinguishedName, mods);
			LOGGER.debug("Password changed in OpenDSHandler");
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
	}

	/**
	 * Clears the domain name and fills in default attribute names, changing and returning the same
	 * configuration object. The five current names are collected first, so every check sees the
	 * values as they were before any setter ran. A default is written only when no field already
	 * holds it; otherwise its own field is blanked. For example, with firstName "givenname" and
	 * email "cn", firstName becomes "", username becomes "", and email is set to "mail", with sn
	 * and telephonenumber also set. contains is case-sensitive, so "givenName" does not count as
	 * "givenname".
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
	 * Maps a logical field name to its directory attribute, for example "email" to "mail". Any
	 * other name, such as a raw attribute like "uid", is returned unchanged. A null argument makes
	 * the String switch throw NullPointerException.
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
