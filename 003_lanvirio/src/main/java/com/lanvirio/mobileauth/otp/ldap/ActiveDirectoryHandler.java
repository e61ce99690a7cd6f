/*
 * Carries out directory writes for Active Directory style servers: password changes, lockout
 * clearing and enabling or disabling accounts. It also supplies default attribute names for user
 * mapping. Each write method reads per-customer settings from the configuration object and
 * decrypts them with the customer's TOKEN key from CustomerKeysRegistry. It then binds through the
 * injected LDAPConnectionHandler, finds the user with getUser and replaces attributes on the
 * entry's distinguished name. Password changes can instead go over HTTP to a gateway service,
 * chosen by the configured gateway host.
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

import org.apache.commons.lang.StringUtils;
import org.apache.hc.core5.http.ContentType;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONObject;

public class ActiveDirectoryHandler implements LdapImpl {
    private static final Logger LOGGER = LogManager.getLogger(ActiveDirectoryHandler.class);

    /**
     * Set through setLdapConnectionHandler and used by every direct directory path to bind and
     * find the user, so it must be set before those paths run; when it is missing, the
     * NullPointerException is caught and wrapped like any other failure.
     */
    private LDAPConnectionHandler ldapConnectionHandler;

    private final ObjectMapper objectMapper = new ObjectMapper();

    /**
     * Each value is written as the whole userAccountControl attribute by syncUserAccountControl,
     * so the replace overwrites every flag bit the entry had and leaves exactly 1 or 2.
     */
    private final int UF_ACCOUNT_ENABLE = 1;
    private final int UF_ACCOUNT_DISABLE = 2;
    /**
     * Writing 0 to lockoutTime is how Active Directory clears an account lockout; both
     * changePassword and syncUserLockedout write it.
     */
    private final String LOCKOUT_TIME = "lockoutTime";

    private final String UNLOCK_VALUE = "0";

    @Override
    public void changePassword(String username, String plainTextPassword, CustomerLdapConfiguration ldapConfiguration) {
        LOGGER.debug("Active Directory changePassword");

        // A gateway host of "lanvirio", in any case, means this service binds to the directory
        // itself; any other value sends the change to a remote gateway over HTTP.
        if (StringUtils.equalsIgnoreCase(ldapConfiguration.getGatewayHost(), "lanvirio")) {
            LOGGER.debug("changePassword: Gateway Host is lanviRio");
            try {
                String token = CustomerKeysRegistry.getKey(ldapConfiguration.getCustomerId(), "TOKEN");

                DirContext context = ldapConnectionHandler.getConnection(EncryptionUtils.decrypt2(ldapConfiguration.getServiceAccountPassword(), token), EncryptionUtils.decrypt2(ldapConfiguration.getServiceAccountDn(), token), EncryptionUtils.decrypt2(ldapConfiguration.getServerAddress(), token));
                // Search bases may be stored joined by semicolons and are tried in order. The
                // first base whose search finds the user gets the change and later bases are not
                // searched. If no base finds the user, the method returns normally with nothing
                // changed.
                String[] searchBases = EncryptionUtils.decrypt2(ldapConfiguration.getSearchBase(), token).split(";");
                String searchFilter = EncryptionUtils.decrypt2(ldapConfiguration.getSearchFilter(), token);
                for (String base : searchBases) {
                    SearchResult userSearchResult = ldapConnectionHandler.getUser(base, searchFilter, username, context);
                    if (userSearchResult != null) {
                        String distinguishedName = userSearchResult.getNameInNamespace();
                        // Password and lockout are replaced in one modify request, so a successful
                        // change also unlocks the account.
                        ModificationItem[] mods = new ModificationItem[2];
                        // unicodePwd takes the quoted UTF-16LE bytes built by
                        // getHashedPasswordFromPlaintext, not a Java string.
                        Attribute mod0 = new BasicAttribute("UnicodePwd", getHashedPasswordFromPlaintext(plainTextPassword));
                        Attribute mod1 = new BasicAttribute(LOCKOUT_TIME, UNLOCK_VALUE);
                        mods[0] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, mod0);
                        mods[1] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, mod1);

                        context.modifyAttributes(distinguishedName, mods);
                        LOGGER.debug("Password changed in Active Directory");
                        return;

                    }
                }
            } catch (Exception e) {
                // Any failure in the direct path, such as decryption, bind, search or the server
                // refusing the new password, becomes a BusinessException with the original as
                // cause.
                LOGGER.error(e);
                throw new BusinessException(e, BusinessErrorCode.USER_PASSORD_UPDATE_ERROR);
            }
        } else {
            LOGGER.debug("changePassword: Gateway Host is Active Directory Gateway");
            // Key lookups, decryption and encryption here run before the try block, so exceptions
            // from them propagate as thrown instead of as USER_PASSORD_UPDATE_ERROR.
            String encryptionKey = CustomerKeysRegistry.getKey(ldapConfiguration.getCustomerId(), "TOKEN");
            String apiKey = CustomerKeysRegistry.getKey(ldapConfiguration.getCustomerId(), "API");
            String gatewayServerHost = EncryptionUtils.decrypt2(ldapConfiguration.getServerAddress(), encryptionKey);
            LOGGER.debug("Server URL: {}", gatewayServerHost);
            String passwordResetUrl = Utility.combineBaseUrlWithRelativePath(gatewayServerHost, "/rest/ldapauth/updatepassword");
            LDAPAuthRequest authRequest = new LDAPAuthRequest();
            // The gateway gets the username and new password encrypted with the same TOKEN key
            // that decrypts the stored settings, and the request carries headers built from the
            // customer id and API key.
            authRequest.setUserName(EncryptionUtils.encrypt2(username, encryptionKey));
            authRequest.setUpdatedPassword(EncryptionUtils.encrypt2(plainTextPassword, encryptionKey));

            String stringRequest = null;
            try {
                stringRequest = objectMapper.writeValueAsString(authRequest);

                String response = Http5Utils.sendPostRequest(passwordResetUrl, stringRequest, ContentType.APPLICATION_JSON, Utility.getRequestHeaders(ldapConfiguration.getCustomerId(), apiKey));
                LOGGER.debug("gateway password change response: {}", response);
                JSONObject jsonResponse = new JSONObject(response);
                LDAPAuthResponse passwordChangeResponse = new LDAPAuthResponse();
                // statusCode must name an AuthnStatusCode constant. An unknown name makes valueOf
                // throw IllegalArgumentException and a missing field makes getString throw, and
                // both end in the catch below.
                passwordChangeResponse.setStatusCode(AuthnStatusCode.valueOf(jsonResponse.getString("statusCode")));
                passwordChangeResponse.setStatusMessage(jsonResponse.getString("statusMessage"));
                if (!AuthnStatus.SUCCESS.equals(passwordChangeResponse.getStatusCode().getStatus())) {
                    // This unchecked exception is caught by the catch below and wrapped again, so
                    // callers get a USER_PASSORD_UPDATE_ERROR whose cause carries the gateway's
                    // status message.
                    throw new BusinessException(passwordChangeResponse.getStatusMessage(), BusinessErrorCode.USER_PASSORD_UPDATE_ERROR);
                }

            } catch (Exception e) {
                LOGGER.error(e);
                throw new BusinessException(e, BusinessErrorCode.USER_PASSORD_UPDATE_ERROR);
            }
        }

    }

    @Override
    public void syncUserLockedout(String username, CustomerLdapConfiguration ldapConfiguration) throws SystemException {
        // Key lookup and decryption run outside the try block, so exceptions from them are not
        // converted to SystemException.
        String encryptionKey = CustomerKeysRegistry.getKey(ldapConfiguration.getCustomerId(), "TOKEN");
        // Unlike changePassword, the search base is used as one string without splitting on
        // semicolons.
        String searchBase = EncryptionUtils.decrypt2(ldapConfiguration.getSearchBase(), encryptionKey);
        String searchFilter = EncryptionUtils.decrypt2(ldapConfiguration.getSearchFilter(), encryptionKey);
        String bindAccountDn = EncryptionUtils.decrypt2(ldapConfiguration.getServiceAccountDn(), encryptionKey);
        String ldapServer = EncryptionUtils.decrypt2(ldapConfiguration.getServerAddress(), encryptionKey);
        String bindAccountPassword = EncryptionUtils.decrypt2(ldapConfiguration.getServiceAccountPassword(), encryptionKey);

        try {
            DirContext connection = ldapConnectionHandler.getConnection(bindAccountPassword, bindAccountDn, ldapServer);

            SearchResult searchResult = ldapConnectionHandler.getUser(searchBase, searchFilter, username, connection);
            // A user missing from the directory is only logged, so the method returns normally
            // whether or not anything was unlocked.
            if (searchResult == null)
                LOGGER.debug("User does not exist in LDAP");
            else {
                LOGGER.debug("User exists in LDAP, removing account locked out");
                String distinguishedName = searchResult.getNameInNamespace();
                ModificationItem[] mods = new ModificationItem[1];

                mods[0] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, new BasicAttribute(LOCKOUT_TIME, UNLOCK_VALUE));

                connection.modifyAttributes(distinguishedName, mods);
                LOGGER.info("Locked out removed successfully");
            }

        } catch (Exception e) {
            // Every failure from bind, search or modify is logged and replaced by a
            // SystemException that carries only the error code.
            LOGGER.error(e.getMessage(), e);
            throw new SystemException(SystemErrorCode.USER_PROVISIONING_UPDATE_USER_ERROR);
        }
    }

    @Override
    public void syncUserAccountControl(String username, CustomerLdapConfiguration ldapConfiguration, Boolean markForDeletion) {
        // As in syncUserLockedout, settings are decrypted before the try block, so exceptions from
        // that step escape unwrapped.
        String encryptionKey = CustomerKeysRegistry.getKey(ldapConfiguration.getCustomerId(), "TOKEN");

        String searchBase = EncryptionUtils.decrypt2(ldapConfiguration.getSearchBase(), encryptionKey);
        String searchFilter = EncryptionUtils.decrypt2(ldapConfiguration.getSearchFilter(), encryptionKey);
        String bindAccountDn = EncryptionUtils.decrypt2(ldapConfiguration.getServiceAccountDn(), encryptionKey);
        String ldapServer = EncryptionUtils.decrypt2(ldapConfiguration.getServerAddress(), encryptionKey);
        String bindAccountPassword = EncryptionUtils.decrypt2(ldapConfiguration.getServiceAccountPassword(), encryptionKey);
        try {
            DirContext connection = ldapConnectionHandler.getConnection(bindAccountPassword, bindAccountDn, ldapServer);
            SearchResult searchResult = ldapConnectionHandler.getUser(searchBase, searchFilter, username, connection);
            // Unlike syncUserLockedout, a user missing from the directory is an error here.
            if (searchResult == null) {
                LOGGER.error("User does not exist in LDAP");
                throw new BusinessException("User does not exist in AD", BusinessErrorCode.USER_DOES_NOT_EXIST);
            }
            LOGGER.debug("User exists in LDAP");
            String distinguishedName = searchResult.getNameInNamespace();

            ModificationItem[] mods = new ModificationItem[1];
            // markForDeletion is unboxed here, so null throws NullPointerException, which the
            // generic catch turns into a SystemException. True writes UF_ACCOUNT_DISABLE (2) and
            // false writes UF_ACCOUNT_ENABLE (1).
            if (markForDeletion) {
                mods[0] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, new BasicAttribute(LdapConstants.AD_ATTRIBUTES.USER_ACCOUNT_CONTROL, Integer.toString(UF_ACCOUNT_DISABLE)));
            } else {
                mods[0] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, new BasicAttribute(LdapConstants.AD_ATTRIBUTES.USER_ACCOUNT_CONTROL, Integer.toString(UF_ACCOUNT_ENABLE)));
            }
            connection.modifyAttributes(distinguishedName, mods);

        } catch (BusinessException e) {
            // Rethrown unchanged so USER_DOES_NOT_EXIST reaches the caller instead of being
            // wrapped by the generic catch below.
            throw e;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException(e.getMessage(), SystemErrorCode.USER_PROVISIONING_UPDATE_USER_ERROR);
        }

    }

    @Override
    public CustomerLdapConfiguration setDefaultAttributes(CustomerLdapConfiguration ldapConfiguration) {
        // Mutates and returns the same configuration: clears the domain name, then for each field
        // either fills in the AD default name or blanks it. A default is used only when no
        // configured field already holds that exact name. Example: email set to "givenname" gives
        // firstName "" and email "mail". The check is case-sensitive, so "givenName" does not
        // count as taken.
        ldapConfiguration.setDomainName("");
        ArrayList<String> attributes = new ArrayList<>();
        attributes.add(ldapConfiguration.getFirstNameAttribute());
        attributes.add(ldapConfiguration.getLastNameAttribute());
        attributes.add(ldapConfiguration.getEmailAttribute());
        attributes.add(ldapConfiguration.getUsernameAttribute());
        attributes.add(ldapConfiguration.getPhoneAttribute());

        if (!attributes.contains("givenname")) ldapConfiguration.setFirstNameAttribute("givenname");
        else ldapConfiguration.setFirstNameAttribute("");
        if (!attributes.contains("sn")) ldapConfiguration.setLastNameAttribute("sn");
        else ldapConfiguration.setLastNameAttribute("");
        if (!attributes.contains("mail")) ldapConfiguration.setEmailAttribute("mail");
        else ldapConfiguration.setEmailAttribute("");
        if (!attributes.contains("samaccountname")) ldapConfiguration.setUsernameAttribute("samaccountname");
        else ldapConfiguration.setUsernameAttribute("");
        if (!attributes.contains("telephonenumber")) ldapConfiguration.setPhoneAttribute("telephonenumber");
        else ldapConfiguration.setPhoneAttribute("");

        return ldapConfiguration;
    }

    @Override
    public String getDefaultAttributeKey(String attribute) {
        // Maps the generic field keys to AD attribute names and returns any other key unchanged,
        // e.g. "email" gives "mail" and "title" gives "title". A null key throws
        // NullPointerException from the string switch.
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
            default:
                return attribute;
        }
    }

    /**
     * Builds the value Active Directory expects for unicodePwd: the password wrapped in double
     * quotes and encoded as UTF-16 little-endian. No hashing takes place. Example: "ab" becomes
     * four chars with the quotes, giving eight bytes 22 00 61 00 62 00 22 00.
     */
    public byte[] getHashedPasswordFromPlaintext(String plainTextPassword) {
        LOGGER.debug("Active Directory: getHashedPasswordFromPlaintext");
        String quotedPassword = "\"" + plainTextPassword + "\"";
        char[] unicodePwd = quotedPassword.toCharArray();
        byte[] pwdArray = new byte[unicodePwd.length * 2];
        for (int i = 0; i < unicodePwd.length; i++) {
            // Each char gives its low byte at the even index and its high byte at the odd index.
            // Characters outside the BMP are already surrogate pairs in the char array, so each
            // half is written the same way.
            pwdArray[i * 2 + 1] = (byte) (unicodePwd[i] >>> 8);
            pwdArray[i * 2] = (byte) (unicodePwd[i] & 0xff);
        }
        return pwdArray;
    }

    /**
     * Must be called before any method that binds to the directory.
     */
    public void setLdapConnectionHandler(LDAPConnectionHandler ldapConnectionHandler) {
        this.ldapConnectionHandler = ldapConnectionHandler;
    }


}
