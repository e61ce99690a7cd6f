package com.lanvirio.mobileauth.otp.ldap.handler;

import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.licensingfilter.config.LicensingUtility;
import com.lanvirio.licensingfilter.exception.LicenseException;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.audit.CorrelationIdHandler;
import com.lanvirio.mobileauth.otp.authn.data.AuthResponse;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.UserRolesHandler;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.idp.handler.AuthnDecisionHandler;
import com.lanvirio.mobileauth.otp.idp.handler.AuthnHandlerFactory;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAuthenticationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.PasswordPolicyHandler;
import com.lanvirio.mobileauth.otp.ldap.LdapImpl;
import com.lanvirio.mobileauth.otp.ldap.LdapImplFactory;
import com.lanvirio.mobileauth.otp.ldap.LdapUtils;
import com.lanvirio.mobileauth.otp.ldap.dto.GatewayConfiguration;
import com.lanvirio.mobileauth.otp.ldap.dto.LDAPAuthRequest;
import com.lanvirio.mobileauth.otp.ldap.dto.LDAPAuthResponse;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnStatus;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnStatusCode;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.LdapStatusCode;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityProviderType;
import com.lanvirio.mobileauth.otp.loaders.data.dto.LdapResponse;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TransientUserLogin;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.enums.SourceType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLdapConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpsAttributeMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PasswordPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserRoles;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;
import com.lanvirio.mobileauth.otp.loaders.utils.EncryptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.loaders.utils.ValidationUtility;
import com.lanvirio.mobileauth.otp.office365integration.Office365Handler;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.StringTokenizer;
import java.util.function.BiConsumer;
import java.util.function.Function;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchResult;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.hc.core5.http.ContentType;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;

public class LdapAuthenticationHandler implements AuthnHandlerFactory {

    private static final Logger LOGGER = LogManager.getLogger(LdapAuthenticationHandler.class.getName());

    /**
     * Performs every direct directory operation used here: opening bind connections, searching for
     * users, authenticating, pinging servers, testing configurations and updating passwords, both
     * directly and through a gateway.
     */
    @Getter
    private LDAPConnectionHandler ldapConnectionHandler;
    @Getter
    private CustomerHandler customerHandler;
    /**
     * Looks up, creates, auto-registers and updates end users; every successful login also goes
     * through it to find the user whose NT password hash is stored.
     */
    private EndUserHandler userHandler;
    /**
     * Used only to set the immutable ID on an end user from the directory object GUID, when the
     * default identity provider maps an incoming objectguid attribute.
     */
    private Office365Handler office365Handler;
    /**
     * Supplies the customer's password policy that createUserInLanviRio passes to
     * auto-registration.
     */
    private PasswordPolicyHandler passwordPolicyHandler;
    /**
     * Provides the actor role in failure audits and the role for the admin check in
     * updateLocalPassword.
     */
    @Getter
    @Setter
    private UserRolesHandler userRolesHandler;
    @Autowired
    LicensingUtility licensingUtility;
    /**
     * Enforces the username length rule before a directory user is created or synced; its minimum
     * and maximum lengths fill the error message.
     */
    private ValidationUtility validationUtility;
    /**
     * Stores the NT password hash after a successful directory login.
     */
    @Getter
    @Setter
    private IdpAuthenticationHandler idpAuthenticationHandler;
    /**
     * Supplies the correlation ID attached to failure audit entries.
     */
    @Setter
    private CorrelationIdHandler correlationIdHandler;

    /**
     * Tries each candidate configuration in turn and returns the first conclusive answer: a
     * success, a password-expired or locked-out result, or any non-ERROR status from the direct
     * path. ERROR results, unrecognised gateway statuses and caught exceptions move on to the next
     * configuration. If none answers, or the list is empty, the wrong-password response at the end
     * is returned.
     */
    @Override
    public AuthResponse validateIdpUserCredentials(IdpUserLogin userLogin) throws BusinessException {
        LOGGER.debug("LdapAuthenticationHandler validateUserLoginCredentials: customerId: " + userLogin.getCustomerId()
                + ", username: " + userLogin.getUsername());

        // Narrows the list by the username's domain when the customer has several configurations;
        // see getCustomerLdapConfigurations for the matching rules and its fallback to the full
        // list.
        List<CustomerLdapConfiguration> customerLdapConfigurations = getCustomerLdapConfigurations(
                userLogin.getCustomerId(), userLogin.getUsername());

        for (CustomerLdapConfiguration customerLdapConfiguration : customerLdapConfigurations) {
            // Decrypts the stored server address, bind DN, bind password, search base and search
            // filter in place, so the rest of the loop body works on plaintext values.
            customerLdapConfiguration = decryptLdapAttributes(customerLdapConfiguration);
            // The identity provider entry that shares this configuration's identifier supplies the
            // sendConfiguredAttributes flag and the ID used to fetch attribute mappings on the
            // direct path.
            ExternalIdpConfiguration idpConfig = IdpConfigurationHandlerProvider.getIdpConfigurationByIdentifier(
                    userLogin.getCustomerId(), customerLdapConfiguration.getIdentifier());

            if (userLogin.getUsername().contains("\\") &&
                    StringUtils.equalsIgnoreCase(customerLdapConfiguration.getGatewayHost(), "lanvirio")) {
                // The regex "\\\\" matches one literal backslash, so DOM\ann splits into ["DOM",
                // "ann"].
                String[] splitName = userLogin.getUsername().split("\\\\");
                String username = StringUtils.isNotBlank(splitName[1]) ? splitName[1] : StringUtils.EMPTY;
                userLogin.setUsername(username);
                LOGGER.debug("Modified username: " + userLogin.getUsername());
            }

            LOGGER.debug("CustomerLDAPConfiguration: " + customerLdapConfiguration);
            // This exact-case comparison picks the direct directory path; any other host value
            // takes the gateway branch, which reads the gateway base URL from the server address.
            if (StringUtils.equals(customerLdapConfiguration.getGatewayHost(), "lanvirio")) {
                LOGGER.debug("validateIdpUserCredentials gateway host : lanvirio");
                try {
                    LDAPAuthRequest ldapAuthRequest = new LDAPAuthRequest();
                    ldapAuthRequest.setCustomerId(userLogin.getCustomerId());
                    ldapAuthRequest.setUserName(userLogin.getUsername());
                    ldapAuthRequest.setPassword(userLogin.getCleartextPassword());
                    LOGGER.debug("AuthRequest for user: " + userLogin.getUsername());

                    List<ExternalIdpsAttributeMapping> externalIdpsAttr = null;
                    LOGGER.debug("idpConfig.getSendConfiguredAttributes(): " + idpConfig.getSendConfiguredAttributes());
                    // Mappings are fetched only when the flag is true; both null and false leave
                    // externalIdpsAttr null, and the connection handler receives null.
                    if (BooleanUtils.isTrue(idpConfig.getSendConfiguredAttributes())) {
                        LOGGER.debug("Attribute Mapping is set. Send Configured Attributes");
                        externalIdpsAttr = IdpConfigurationHandlerProvider.getExternalIdpAttributesbyIdPId(
                                userLogin.getCustomerId(), idpConfig.getId());
                    }
                    // Delegates the directory login to the connection handler, which receives the
                    // decrypted configuration both directly and wrapped in a new
                    // GatewayConfiguration, plus the identity provider identifier.
                    LDAPAuthResponse ldapAuthResponse = ldapConnectionHandler.authenticateUser(
                            ldapAuthRequest,
                            customerLdapConfiguration,
                            new GatewayConfiguration(customerLdapConfiguration),
                            idpConfig.getIdentifier(),
                            externalIdpsAttr
                    );

                    // save NT password hash for the authenticated user
                    final AuthnStatus status = ldapAuthResponse.getStatusCode().getStatus();
                    // On success the local end user is looked up by the possibly shortened
                    // username, and the hash is stored only when that user has a non-blank primary
                    // email.
                    if (status.equals(AuthnStatus.SUCCESS)) {
                        EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(userLogin.getCustomerId(),
                                userLogin.getUsername(), false);
                        if (StringUtils.isNotBlank(endUser.getPrimaryEmail())) {
                            idpAuthenticationHandler.addNtPasswordHash(endUser.getCustomerId(), endUser.getUserId(),
                                    userLogin.getCleartextPassword());
                        }
                    }
                    // Only the status ERROR tries the next configuration; any other status,
                    // success or not, ends the loop with this response.
                    if (status.equals(AuthnStatus.ERROR)) //error but not success, continue to next one
                        continue;

                    return ldapAuthResponse;
                } catch (Exception e) {
                    // Any exception on the direct path, including one from a missing identity
                    // provider entry, is logged, and the loop goes on with the next configuration.
                    LOGGER.error(e.getMessage(), e);
                }
            } else {
                // External Gateway
                try {
                    LOGGER.debug("validateIdpUserCredentials CustomerId : " + userLogin.getCustomerId());
                    // Both keys come from the per-customer key registry: TOKEN encrypts the
                    // credentials in the request body, and API goes into the headers built by
                    // Utility.getRequestHeaders.
                    String encryptionKey = CustomerKeysRegistry.getKey(userLogin.getCustomerId(), "TOKEN");
                    String apiKey = CustomerKeysRegistry.getKey(userLogin.getCustomerId(), "API");
                    String username = EncryptionUtils.encrypt2(userLogin.getUsername(), encryptionKey);
                    String password = EncryptionUtils.encrypt2(userLogin.getCleartextPassword(), encryptionKey);
                    // For a gateway configuration, the decrypted server address is the gateway's
                    // base URL, to which the login path /rest/ldapauth/login is appended.
                    String gatewayUrl = customerLdapConfiguration.getServerAddress();
                    LOGGER.debug("GatewayURL: " + gatewayUrl);

                    String webServiceUrl = Utility.combineBaseUrlWithRelativePath(gatewayUrl, "/rest/ldapauth/login");
                    LOGGER.debug("webServiceUrl : " + webServiceUrl);

                    JSONObject jsonData = new JSONObject();
                    jsonData.put("userName", username);
                    jsonData.put("password", password);

                    // Posts the encrypted credentials as JSON, passing the timeout values 10000
                    // and 20000 to Http5Utils. A SystemException from the call or a JSONException
                    // from parsing is logged, and the next configuration is tried.
                    String response = Http5Utils.sendPostRequestWithTimeout(webServiceUrl, jsonData.toString(), ContentType.APPLICATION_JSON,
                            Utility.getRequestHeaders(userLogin.getCustomerId(), apiKey), 10000, 20000);
                    JSONObject jsonObj = new JSONObject(response);
                    JSONObject profileAttributes = new JSONObject();
                    // profileAttributes is read only when it is a nested JSON object; otherwise an
                    // empty object is used, so a success without attributes yields an empty map.
                    if (jsonObj.has("profileAttributes") && (jsonObj.get("profileAttributes") instanceof JSONObject)) {
                        profileAttributes = jsonObj.getJSONObject("profileAttributes");
                    }
                    String responseStatus = jsonObj.getString("statusCode");
                    // Gateway statuses are matched by name. SUCCESS returns authResult 1 with the
                    // converted attributes; PASSWORD_EXPIRED or EXPIRED, and ACCOUNT_LOCKED_OUT,
                    // return authResult 0 with the gateway's statusMessage; any other value falls
                    // through to the next configuration.
                    if( AuthnStatus.SUCCESS.toString().equals(responseStatus)) {
                        EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(userLogin.getCustomerId(),
                                userLogin.getUsername(), false);
                        if (StringUtils.isNotBlank(endUser.getPrimaryEmail())) {
                            idpAuthenticationHandler.addNtPasswordHash(endUser.getCustomerId(),
                                    endUser.getUserId(), userLogin.getCleartextPassword());
                        }
                        return new LDAPAuthResponse("LOGIN", AuthnStatusCode.SUCCESS,
                                Messages.getMessage("msg.ldap.authentication.login.success"),
                                null, 1, getProfileAttributesFromResponse(profileAttributes));
                    }else if (AuthnStatus.PASSWORD_EXPIRED.toString().equals(responseStatus) || AuthnStatusCode.EXPIRED.toString().equals(responseStatus)) {
                        return new LDAPAuthResponse("LOGIN",
                                LdapStatusCode.ERROR_PASSWORD_EXPIRED,
                                jsonObj.getString("statusMessage"),
                                userLogin.getUsername(), 0);
                    } else if (AuthnStatus.ACCOUNT_LOCKED_OUT.toString().equals(responseStatus)) {
                        return new LDAPAuthResponse("LOGIN",
                                LdapStatusCode.ERROR_ACCOUNT_LOCKED_OUT,
                                jsonObj.getString("statusMessage"),
                                userLogin.getUsername(), 0);
                    }
                } catch (JSONException | SystemException e) {
                    LOGGER.error(e.getMessage(), e);
                }
            }
        }
        // Reached when no configuration gave a conclusive answer or the list was empty; callers
        // get authResult 0 with the wrong-password status code.
        return new LDAPAuthResponse("LOGIN", LdapStatusCode.ERROR_WRONG_PASSWORD, LdapStatusCode.ERROR_ACCOUNT_DISABLE.getDescription(), null, 0);
    }

    /**
     * Unlike validateIdpUserCredentials, this resolves exactly one configuration and returns an
     * LdapResponse. Any handled failure gives authResult 0 with AuthnStatusCode.ERROR and no
     * message.
     */
    public LdapResponse validateUserCredentials(IdpUserLogin userLogin, ExternalIdpConfiguration idpConfig) {
        LOGGER.debug("LdapAuthenticationHandler validateUserCredentials: customerId: " + userLogin.getCustomerId()
                + ", username: " + userLogin.getUsername());

        CustomerLdapConfiguration customerLdapConfiguration = null;
        CustomerLdapConfiguration ldapConfiguration = null;
        // Only LDAP-type identity providers resolve a configuration. For any other type,
        // customerLdapConfiguration stays null and the username check below dereferences it, so
        // callers must pass an LDAP-type idpConfig.
        if (StringUtils.equalsIgnoreCase(idpConfig.getIdpType(), IdentityProviderType.LDAP.toString())) {
            // A null identifier means the customer's default directory configuration is used.
            if (idpConfig.getIdentifier() != null) {
                LOGGER.debug("LdapAuthenticationHandler validateUserCredentials: external idp config is not null: idp Identifier : "
                        + idpConfig.getIdentifier());
                ldapConfiguration = IdpConfigurationHandlerProvider.getCustomerLdapConfiguration(userLogin.getCustomerId(), idpConfig.getIdentifier());
            } else {
                LOGGER.debug("LdapAuthenticationHandler validateUserCredentials: external idp config is null getting default ldap configuration");
                ldapConfiguration = IdpConfigurationHandlerProvider.getDefaultLdapConfiguration(userLogin.getCustomerId());
            }

            // For the direct host, the configuration is chosen again by the username's domain,
            // falling back to the identifier, and that helper also decrypts the stored fields. A
            // gateway configuration is used as loaded.
            if (StringUtils.equalsIgnoreCase(ldapConfiguration.getGatewayHost(), "lanvirio")) {
                customerLdapConfiguration = getCustomerLdapConfigurationForDomain(userLogin.getCustomerId(),
                        userLogin.getUsername(), idpConfig.getIdentifier());
            } else {
                customerLdapConfiguration = ldapConfiguration;
            }
        }

        if (userLogin.getUsername().contains("\\") &&
                StringUtils.equalsIgnoreCase(customerLdapConfiguration.getGatewayHost(), "lanvirio")) {
            String[] splitName = userLogin.getUsername().split("\\\\");
            String username = StringUtils.isNotBlank(splitName[1]) ? splitName[1] : StringUtils.EMPTY;
            userLogin.setUsername(username);
            LOGGER.debug("Modified username: " + userLogin.getUsername());
        }

        LOGGER.debug("CustomerLDAPConfiguration: " + customerLdapConfiguration);
        if (StringUtils.equals(customerLdapConfiguration.getGatewayHost(), "lanvirio")) {
            LOGGER.debug("validateUserCredentials gateway host : lanvirio");
            try {
                LDAPAuthRequest ldapAuthRequest = new LDAPAuthRequest();
                ldapAuthRequest.setCustomerId(userLogin.getCustomerId());
                ldapAuthRequest.setUserName(userLogin.getUsername());
                ldapAuthRequest.setPassword(userLogin.getCleartextPassword());
                LOGGER.debug("AuthRequest for user: " + userLogin.getUsername());

                List<ExternalIdpsAttributeMapping> externalIdpsAttr = null;
                LOGGER.debug("idpConfig.getSendConfiguredAttributes(): " + idpConfig.getSendConfiguredAttributes());
                if (BooleanUtils.isTrue(idpConfig.getSendConfiguredAttributes())) {
                    LOGGER.debug("Attribute Mapping is set. Send Configured Attributes");
                    externalIdpsAttr = IdpConfigurationHandlerProvider.getExternalIdpAttributesbyIdPId(
                            userLogin.getCustomerId(), idpConfig.getId());
                }
                LDAPAuthResponse ldapAuthResponse = ldapConnectionHandler.authenticateUser(ldapAuthRequest, customerLdapConfiguration,
                        new GatewayConfiguration(customerLdapConfiguration), idpConfig.getIdentifier(), externalIdpsAttr);

                // Copies the handler's result, field by field, into the LdapResponse type that
                // this method returns.
                LdapResponse response = new LdapResponse();
                response.setAuthResult(ldapAuthResponse.getAuthResult());
                response.setStatusCode(ldapAuthResponse.getStatusCode());
                response.setStatusMessage(ldapAuthResponse.getStatusMessage());

                // Profile attributes are copied into a new HashMap rather than shared with the
                // LDAPAuthResponse; when the handler returned none, the response keeps
                // LdapResponse's own default.
                if (ldapAuthResponse.getProfileAttributes() != null) {
                    LOGGER.debug("Setting LDAP Profile Attributes");
                    HashMap<String, String[]> profileAttributes = new HashMap<>();
                    for (Map.Entry<String, String[]> entry : ldapAuthResponse.getProfileAttributes().entrySet()) {
                        profileAttributes.put(entry.getKey(), entry.getValue());
                    }
                    response.setProfileAttributes(profileAttributes);
                }
                // The NT hash is stored on success only, under the same primary-email condition as
                // in the loop version.
                if(AuthnStatus.SUCCESS.equals(ldapAuthResponse.getStatusCode().getStatus())) {
                    EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(userLogin.getCustomerId(),
                            userLogin.getUsername(), false);
                    if (StringUtils.isNotBlank(endUser.getPrimaryEmail())) {
                        idpAuthenticationHandler.addNtPasswordHash(endUser.getCustomerId(),
                                endUser.getUserId(), userLogin.getCleartextPassword());
                    }
                }
                return response;
            } catch (Exception e) {
                // Exceptions on the direct path are logged, and control falls through to the
                // generic ERROR response at the end.
                LOGGER.error(e.getMessage(), e);
            }
        } else {
            // External Gateway
            try {
                LOGGER.debug("validateIdpUserCredentials CustomerId : " + userLogin.getCustomerId());
                String encryptionKey = CustomerKeysRegistry.getKey(userLogin.getCustomerId(), "TOKEN");
                String apiKey = CustomerKeysRegistry.getKey(userLogin.getCustomerId(), "API");
                LOGGER.debug("TOKEN set: " + StringUtils.isNotBlank(encryptionKey));
                LOGGER.debug("Customer LDAP Configuration: " + customerLdapConfiguration);
                // Only the username and password are encrypted with the TOKEN key; the gateway URL
                // is read straight from the configuration as it was loaded.
                String username = EncryptionUtils.encrypt2(userLogin.getUsername(), encryptionKey);
                String password = EncryptionUtils.encrypt2(userLogin.getCleartextPassword(), encryptionKey);
                String gatewayUrl = customerLdapConfiguration.getServerAddress();
                LOGGER.debug("GatewayURL: " + gatewayUrl);
                String webServiceUrl = Utility.combineBaseUrlWithRelativePath(gatewayUrl, "/rest/ldapauth/login");
                LOGGER.debug("webServiceUrl : " + webServiceUrl);
                JSONObject jsonData = new JSONObject();
                jsonData.put("userName", username);
                jsonData.put("password", password);

                String response = Http5Utils.sendPostRequestWithTimeout(webServiceUrl, jsonData.toString(), ContentType.APPLICATION_JSON,
                        Utility.getRequestHeaders(userLogin.getCustomerId(), apiKey), 10000, 20000);
                JSONObject jsonObj = new JSONObject(response);
                LdapResponse ldapAuthResponse = new LdapResponse();
                // AuthnStatusCode.valueOf throws IllegalArgumentException for a status name that
                // is not a constant of that enum, and that exception is not among those caught
                // here.
                ldapAuthResponse.setStatusCode(AuthnStatusCode.valueOf(jsonObj.getString("statusCode")));
                // authResult and statusMessage must be present in the gateway reply; a missing key
                // raises JSONException, which ends in the generic ERROR response.
                ldapAuthResponse.setAuthResult(jsonObj.getInt("authResult"));
                ldapAuthResponse.setStatusMessage(jsonObj.getString("statusMessage"));

                Map<String, String[]> map = new HashMap<>();
                // Profile attributes are parsed only for SUCCESS, and each value becomes a
                // one-element array, e.g. {"mail":"x"} becomes mail → ["x"].
                if (AuthnStatus.SUCCESS.toString().equals(jsonObj.getString("statusCode"))) {
                    LOGGER.debug("Attributes Obj: " + jsonObj.get("profileAttributes").toString());
                    JSONObject attributesJson = jsonObj.getJSONObject("profileAttributes");

                    Iterator<?> keys = attributesJson.keys();
                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        String value = attributesJson.getString(key);
                        map.put(key, new String[]{value});
                    }

                    // When the identity provider sends configured attributes, each mapping renames
                    // a gateway key to its outgoing name, e.g. a mapping from mail to email turns
                    // mail → ["x"] into email → ["x"]; keys with no mapping keep their gateway
                    // names.
                    List<ExternalIdpsAttributeMapping> externalIdpsAttr = null;
                    LOGGER.debug("idpConfig.getSendConfiguredAttributes(): " + idpConfig.getSendConfiguredAttributes());
                    if (BooleanUtils.isTrue(idpConfig.getSendConfiguredAttributes())) {
                        LOGGER.debug("Attribute Mapping is set. Send Configured Attributes");
                        externalIdpsAttr = IdpConfigurationHandlerProvider.getExternalIdpAttributesbyIdPId(
                                userLogin.getCustomerId(), idpConfig.getId());

                        if (externalIdpsAttr != null) {
                            for (ExternalIdpsAttributeMapping attr : externalIdpsAttr) {
                                String attributeValueinLDAP = attr.getIncomingAttributeName();
                                String attributeValuetoSP = attr.getOutgoingAttributeName();

                                LOGGER.debug("attribute: " + attr + " getAttr: " + map.get(
                                        attributeValueinLDAP));
                                // A mapped attribute missing from the reply is skipped, so no
                                // entry is created for it, unlike the direct search path, which
                                // inserts an empty string.
                                if (map.get(attributeValueinLDAP) != null) { //if attribute value is present in search result
                                    String[] attrValue = map.get(attributeValueinLDAP);
                                    // When the incoming and outgoing names are equal, remove
                                    // followed by put leaves the same entry in place.
                                    map.remove(attributeValueinLDAP);
                                    map.put(attributeValuetoSP, attrValue);
                                } else {
                                    LOGGER.info("Attribute value not present in LDAP. Not putting attributes in assertion");
                                }
                            }
                        }
                    }
                    ldapAuthResponse.setProfileAttributes(map);
                }
                return ldapAuthResponse;
            } catch (JSONException | SystemException e) {
                LOGGER.error(e.getMessage(), e);
            }
        }
        // Shared failure result for caught exceptions on either path: authResult 0, status ERROR,
        // and no message or attributes.
        LdapResponse response = new LdapResponse();
        response.setAuthResult(0);
        response.setStatusCode(AuthnStatusCode.ERROR);
        return response;
    }

    /**
     * Uses the customer's default directory configuration, not one chosen by the username's
     * domain. The direct host changes the password through the provider-specific LdapImpl; other
     * hosts go through the gateway.
     */
    @Override
    public void changeUserPassword(IdpUserLogin idpUserLogin) {
        LOGGER.debug("changeUserPassword");
        CustomerLdapConfiguration ldapConfig = IdpConfigurationHandlerProvider.getDefaultLdapConfiguration(
                idpUserLogin.getCustomerId());
        LOGGER.debug("LDAPConfiguration: {}", ldapConfig);

        if (StringUtils.equalsIgnoreCase(ldapConfig.getGatewayHost(), "lanvirio")) {
            LOGGER.debug("Gateway Host is lanviRio");
            LdapImpl ldapImplementation = LdapImplFactory.getLdapImpl(ldapConfig);

            try {
                ldapImplementation.changePassword(idpUserLogin.getUsername(),
                        idpUserLogin.getCleartextPassword(), ldapConfig);
            } catch (BusinessException | SystemException e) {
                // Business and system exceptions pass through unchanged; anything else is wrapped
                // in a SystemException with DIRECTORY_PASSWORD_UPDATE_ERROR, so callers see only
                // these two types from this branch.
                throw e;
            } catch (Exception e) {
                throw new SystemException(
                        "Exception during password update in OpenLDAP: Customer: " +
                                ldapConfig.getCustomerId(), e,
                        SystemErrorCode.DIRECTORY_PASSWORD_UPDATE_ERROR);
            }
        } else {
            LOGGER.debug("External Gateway in use");
            // The TOKEN key is handed to the connection handler for the gateway request; a
            // JSONException is only logged, so a failed gateway update returns normally to the
            // caller.
            String encryptionKey = CustomerKeysRegistry.getKey(idpUserLogin.getCustomerId(), "TOKEN");
            try {
                ldapConnectionHandler.updateLdapPasswordThroughGateway(idpUserLogin, ldapConfig, encryptionKey);
            } catch (JSONException e) {
                LOGGER.error(e.getMessage(), e);
            }
        }
    }

    /**
     * With isTestBindAccount true, the server URL, bind DN and bind password are encrypted with
     * the customer's TOKEN key and sent for a bind test. With false, only the plaintext server URL
     * is set, and the server is pinged.
     */
    public LDAPAuthResponse testBindAccountCredentials(Long customerId, String ldapServerURL,
            String ldapServerBindAccountName, String ldapServerBindAccountPass, boolean isTestBindAccount) throws Exception {
        LDAPAuthRequest ldapAuthRequest = new LDAPAuthRequest();
        ldapAuthRequest.setCustomerId(customerId);
        GatewayConfiguration gatewayConfiguration = new GatewayConfiguration();

        if (isTestBindAccount) {
            String encryptionKey = CustomerKeysRegistry.getKey(customerId, "TOKEN");
            gatewayConfiguration.setLdapServer(EncryptionUtils.encrypt2(ldapServerURL, encryptionKey));
            gatewayConfiguration.setBindAccountDN(EncryptionUtils.encrypt2(ldapServerBindAccountName, encryptionKey));
            gatewayConfiguration.setBindAccountPassword(EncryptionUtils.encrypt2(ldapServerBindAccountPass, encryptionKey));
            ldapAuthRequest.setGatewayConfiguration(gatewayConfiguration);
            return ldapConnectionHandler.testCustomerConfiguration(ldapAuthRequest);
        } else {
            gatewayConfiguration.setLdapServer(ldapServerURL);
            ldapAuthRequest.setGatewayConfiguration(gatewayConfiguration);
            return ldapConnectionHandler.pingServer(ldapAuthRequest);
        }
    }


    /**
     * Runs a login test for one named configuration and, unlike the other login methods, writes
     * audit outcomes on the gateway path. Throws BusinessException when the identifier matches no
     * configuration, and a plain Exception when the gateway reply cannot be parsed.
     */
    public LDAPAuthResponse testConfiguration(IdpUserLogin userLogin, String ldapIdentifier) throws Exception {
        String idpIdentifier = StringUtils.EMPTY;
        Long customerId = userLogin.getCustomerId();

        CustomerLdapConfiguration customerLdapConfiguration = IdpConfigurationHandlerProvider
                .getCustomerLdapConfiguration(customerId, ldapIdentifier);
        if (customerLdapConfiguration != null) {
            // The identity provider identifier goes to the direct authentication; it stays empty
            // when no identity provider entry shares this configuration's identifier.
            ExternalIdpConfiguration idpconfig = IdpConfigurationHandlerProvider.getIdpConfigurationByIdentifier(customerId, customerLdapConfiguration.getIdentifier());
            if (idpconfig != null) {
                idpIdentifier = idpconfig.getIdentifier();
            }
            if (StringUtils.equalsIgnoreCase(customerLdapConfiguration.getGatewayHost(), "lanvirio")) {
                LOGGER.debug("testconfiguration lanvirio host");
                LDAPAuthRequest ldapAuthRequest = new LDAPAuthRequest();
                ldapAuthRequest.setCustomerId(customerId);
                ldapAuthRequest.setUserName(userLogin.getUsername());
                ldapAuthRequest.setPassword(userLogin.getCleartextPassword());
                List<ExternalIdpsAttributeMapping> externalIdpsAttr = null;
                LOGGER.debug("idpConfig.getSendConfiguredAttributes(): " + idpconfig.getSendConfiguredAttributes());
                if (BooleanUtils.isTrue(idpconfig.getSendConfiguredAttributes())) {
                    LOGGER.debug("Attribute Mapping is set. Send Configured Attributes");
                    externalIdpsAttr = IdpConfigurationHandlerProvider.getExternalIdpAttributesbyIdPId(
                            userLogin.getCustomerId(), idpconfig.getId());
                }

                LDAPAuthResponse ldapAuthResponse = ldapConnectionHandler.authenticateUser(ldapAuthRequest, customerLdapConfiguration,
                        new GatewayConfiguration(customerLdapConfiguration), idpIdentifier, externalIdpsAttr);

                return ldapAuthResponse;
            } else {
                // External Gateway
                try {
                    LOGGER.debug("validateIdpUserCredentials CustomerId : " + customerId);
                    String encryptionKey = CustomerKeysRegistry.getKey(customerId, "TOKEN");
                    String apiKey = CustomerKeysRegistry.getKey(customerId, "API");
                    String username = EncryptionUtils.encrypt2(userLogin.getUsername(), encryptionKey);
                    String password = EncryptionUtils.encrypt2(userLogin.getCleartextPassword(), encryptionKey);
                    String gatewayUrl = customerLdapConfiguration.getServerAddress();
                    String webServiceUrl = Utility.combineBaseUrlWithRelativePath(gatewayUrl, "/rest/ldapauth/login");

                    JSONObject jsonData = new JSONObject();
                    jsonData.put("userName", username);
                    jsonData.put("password", password);

                    String response = Http5Utils.sendPostRequestWithTimeout(webServiceUrl, jsonData.toString(), ContentType.APPLICATION_JSON,
                            Utility.getRequestHeaders(customerId, apiKey), 10000, 20000);
                    JSONObject jsonObj = new JSONObject(response);
                    JSONObject profileAttributes = new JSONObject();
                    if (jsonObj.has("profileAttributes") && (jsonObj.get("profileAttributes") instanceof JSONObject)) {
                        profileAttributes = jsonObj.getJSONObject("profileAttributes");
                    }
                    String responseStatus = jsonObj.getString("statusCode");

                    if (AuthnStatus.SUCCESS.toString().equals(responseStatus)) {
                        return new LDAPAuthResponse("LOGIN", AuthnStatusCode.SUCCESS,
                                Messages.getMessage("msg.ldap.authentication.login.success"),
                                null, 1, getProfileAttributesFromResponse(profileAttributes));
                    }else if (responseStatus.equals("NOT_CONFIGURED")){
                        cancelAudit();
                        return new LDAPAuthResponse("LOGIN", AuthnStatusCode.ERROR,
                                Messages.getMessage("msg.gateway.configuration.not.configured"),
                                null, 0);
                    } else if (AuthnStatus.PASSWORD_EXPIRED.toString().equals(responseStatus) ||
                            AuthnStatusCode.EXPIRED.toString().equals(responseStatus)) {
                            // Expired passwords are audited as failures with the configuration's
                            // customer and identifier before the expired result is returned.
                            setFailureAudit("Password Expired", userLogin.getUsername(),
                                    customerLdapConfiguration.getCustomerId(), customerLdapConfiguration.getIdentifier());
                        return new LDAPAuthResponse("LOGIN",
                                LdapStatusCode.ERROR_PASSWORD_EXPIRED,
                                jsonObj.getString("statusMessage"),
                                userLogin.getUsername(), 0);
                    } else {
                        // Every other gateway status, ACCOUNT_LOCKED_OUT included, is audited as
                        // invalid credentials and reported as a wrong password with the generic
                        // invalid-login message.
                        setFailureAudit("Invalid Credentials", userLogin.getUsername(),
                                customerLdapConfiguration.getCustomerId(), customerLdapConfiguration.getIdentifier());

                        return new LDAPAuthResponse("LOGIN",
                                LdapStatusCode.ERROR_WRONG_PASSWORD,
                                Messages.getMessage("msg.ldap.authentication.invalid.login"),
                                null, 0);
                    }
                } catch (JSONException e) {
                    // Only JSON parse failures become the plain gateway-connection Exception; a
                    // SystemException from the HTTP call propagates as it is.
                    LOGGER.error(e.getMessage(), e);
                    throw new Exception("Error connecting to lanviRio gateway. ");
                }
            }
        } else {
            // No stored configuration exists under ldapIdentifier for this customer.
            throw new BusinessException(Messages.getMessage("error.identity.source.not.found"),
                    BusinessErrorCode.EXTERNAL_IDP_CONFIGURATION_NOT_FOUND);
        }
    }

    /**
     * Fills the current audit record with customer, actor, target and a FAILED LDAP SSO entry; a
     * null username cancels the record instead. Any exception, including one from a missing role,
     * is logged and swallowed, so an audit problem does not propagate to the caller.
     */
    public void setFailureAudit(String message, String username, Long customerId, String targetIdentifier) {
        try {
            if (username == null) {
                cancelAudit();
                return;
            }
            AuditManager.getStore().setCustomerId(customerId);
            
            EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, username, false);
            // A known end user is recorded with username, role and a "first last" display name; an
            // unknown one is recorded with the raw username as both ID and name, and no role.
            if(endUser!=null){
                AuditManager.getStore().setActor(
                        endUser.getUsername(),
                        userRolesHandler.getUserRoleByUserId(endUser.getCustomerId(), endUser.getUserId()).getRole(),
                        "%s %s".formatted(endUser.getFname(), endUser.getLname()));
            }else{
                AuditManager.getStore().setActor(username, null, username);
            }

            // The target is the configuration identifier, typed LDAP, used as both ID and display
            // name.
            AuditManager.getStore().setTarget(targetIdentifier, "LDAP", targetIdentifier);

            AuditManager.getStore().setSSOAudit("LDAP", true,
                    AuditStatus.FAILED, message, null, null, correlationIdHandler.getCorrelationId());
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    /**
     * Turns each top-level key of the gateway's attribute object into a one-element array, e.g.
     * {"cn":"Ann"} gives cn → ["Ann"]; an empty object gives an empty map. A JSONException from
     * getString propagates to the caller.
     */
    public HashMap<String, String[]> getProfileAttributesFromResponse(JSONObject profileAttributes) throws JSONException {
        LOGGER.debug("LdapAuthenticationHandler getProfileAttributesFromResponse");
        HashMap<String, String[]> attributes = new HashMap<>();
        Iterator<String> keysIterator = profileAttributes.keys();
        while (keysIterator.hasNext()) {
            String currentKey = keysIterator.next();
            attributes.put(currentKey, new String[]{profileAttributes.getString(currentKey)});
        }
        return attributes;
    }

    /**
     * Adapts a TransientUserLogin to the IdpUserLogin form and delegates, so every rule of
     * validateUserCredentials applies, including the LDAP-type precondition on idpConfig.
     */
    public LdapResponse isValidLoginCredentials(TransientUserLogin transientUserLogin, ExternalIdpConfiguration idpConfig) {
        LOGGER.debug("LdapAuthenticationHandler: isValidLoginCredentials called");
        IdpUserLogin userLogin = new IdpUserLogin();
        userLogin.setCustomerId(transientUserLogin.getCustomerId());
        userLogin.setUsername(transientUserLogin.getUsername());
        userLogin.setCleartextPassword(transientUserLogin.getPlaintextPassword());

        return validateUserCredentials(userLogin, idpConfig);
    }

    public CustomerLdapConfiguration getDefaultLdapConfigurationForCustomer(Long customerId) {
        LOGGER.debug("LdapAuthenticationHandler getDefaultLdapConfigurationForCustomer");
        return IdpConfigurationHandlerProvider.getDefaultLdapConfiguration(customerId);
    }

    /**
     * Delegates to EndUserHandler, which matches an existing local user by username or email.
     */
    public Boolean isExistingLanvirioUser(Long customerId, String username) {
        LOGGER.debug("LdapAuthenticationHandler isExistingLanvirioUser");
        return userHandler.isExistingUserByUsernameOrEmail(customerId, username);
    }

    /**
     * The handler takes the email first and the customer ID second, the reverse of this method's
     * parameters.
     */
    public Boolean isLdapUserCustomerOrSuperAdmin(Long customerId, String email) {
        LOGGER.debug("LdapAuthenticationHandler isLdapUserCustomerOrSuperAdmin");
        return userHandler.checkIfCustomerOrSuperAdmin(email, customerId);
    }

    /**
     * Builds an attribute listing for one user: the attributes chosen by configuration and
     * mappings, merged over the provider's default attributes, plus a header row. On the direct
     * path the search runs with the configuration's bind account; on the gateway path only the
     * encrypted username is sent.
     */
    public Map<String, String[]> getUserAttributes(Long customerId, String username, ExternalIdpConfiguration idpConfig) {
        LOGGER.debug("LdapAuthenticationHandler getUserAttributes. Username: " + username + ", idpIdentifier:" + idpConfig.getIdentifier());
        LOGGER.debug("LdapAuthenticationHandler: getUserAttributes : ExternalIdpConfiguration = " + idpConfig);

        TransientUserLogin transientUser = new TransientUserLogin();
        transientUser.setCustomerId(customerId);
        transientUser.setUsername(username);

        IdpUserLogin userLogin = new IdpUserLogin();
        userLogin.setCustomerId(transientUser.getCustomerId());
        userLogin.setUsername(transientUser.getUsername());
        // getPlaintextPassword is read from a login whose password was not set here, so userLogin
        // carries no password into the lookup.
        userLogin.setCleartextPassword(transientUser.getPlaintextPassword());

        CustomerLdapConfiguration customerLdapConfiguration = null;

        // Mappings come from the identity provider passed in, regardless of its
        // sendConfiguredAttributes flag; that flag still decides, inside
        // getUserAttributesFromDirectory, whether they are used.
        List<ExternalIdpsAttributeMapping> externalIdpsAttr = IdpConfigurationHandlerProvider
                .getExternalIdpAttributesbyIdPId(idpConfig.getCustomerId(), idpConfig.getId());

        // Same configuration choice as in validateUserCredentials. For a non-LDAP provider the
        // configuration stays null, and getUserAttributesFromDirectory throws NullPointerException
        // at its host check.
        if (StringUtils.equalsIgnoreCase(idpConfig.getIdpType(), IdentityProviderType.LDAP.toString())) {
            CustomerLdapConfiguration ldapConfiguration = IdpConfigurationHandlerProvider.getCustomerLdapConfiguration(customerId, idpConfig.getIdentifier());
            LOGGER.debug("LdapAuthenticationHandler: getUserAttributes : ExternalIdpConfiguration = " + ldapConfiguration.toString());
            if (StringUtils.equalsIgnoreCase(ldapConfiguration.getGatewayHost(), "lanvirio")) {
                customerLdapConfiguration = getCustomerLdapConfigurationForDomain(customerId,
                        username, idpConfig.getIdentifier());
            } else {
                customerLdapConfiguration = ldapConfiguration;
            }
        }

        // The first pass reads the attributes selected by the configuration and mappings. On the
        // direct path it also strips a DOMAIN\ prefix from transientUser, so the second pass
        // searches with the shortened name.
        Map<String, String[]> ldapConfiguration = getUserAttributesFromDirectory(customerLdapConfiguration, transientUser, idpConfig, externalIdpsAttr, userLogin);

        // setDefaultAttributes gives the configuration the provider's default attribute names, so
        // the second pass returns values under the fixed keys username, email, firstName, lastName
        // and phone.
        LdapImpl ldapImplementation = LdapImplFactory.getLdapImpl(customerLdapConfiguration);
        customerLdapConfiguration = ldapImplementation.setDefaultAttributes(customerLdapConfiguration);
        Map<String, String[]> defaultLdapConfiguration = getUserAttributesFromDirectory(customerLdapConfiguration, transientUser, idpConfig, externalIdpsAttr, userLogin);

        //Replacing default attribute name with name of attribute in provider
        if (defaultLdapConfiguration.containsKey("firstName")) {
            // Each fixed key is swapped for the provider's own attribute name; for instance, if
            // getDefaultAttributeKey("firstName") returned givenName, firstName → ["Ann"] would
            // become givenName → ["Ann"]. Keys that are absent are left alone.
            defaultLdapConfiguration.put(ldapImplementation.getDefaultAttributeKey("firstName"),
                    defaultLdapConfiguration.remove("firstName"));
        }
        if (defaultLdapConfiguration.containsKey("lastName")) {
            defaultLdapConfiguration.put(ldapImplementation.getDefaultAttributeKey("lastName"),
                    defaultLdapConfiguration.remove("lastName"));
        }
        if (defaultLdapConfiguration.containsKey("username")) {
            defaultLdapConfiguration.put(ldapImplementation.getDefaultAttributeKey("username"),
                    defaultLdapConfiguration.remove("username"));
        }
        if (defaultLdapConfiguration.containsKey("email")) {
            defaultLdapConfiguration.put(ldapImplementation.getDefaultAttributeKey("email"),
                    defaultLdapConfiguration.remove("email"));
        }
        if (defaultLdapConfiguration.containsKey("phone")) {
            defaultLdapConfiguration.put(ldapImplementation.getDefaultAttributeKey("phone"),
                    defaultLdapConfiguration.remove("phone"));
        }

        // Adds a header-like row; then putAll lets the first pass's values replace any default
        // entry with the same name.
        defaultLdapConfiguration.put("Attribute Name", new String[]{"Attribute Value"});
        defaultLdapConfiguration.putAll(ldapConfiguration);
        return defaultLdapConfiguration;
    }

    /**
     * Variant with a caller-supplied login and mappings. It resolves the configuration the same
     * way and returns the single directory pass, without defaults or the header row.
     */
    public Map<String, String[]> getUserAttributes(TransientUserLogin transientUser, ExternalIdpConfiguration idpConfig,
                                                   List<ExternalIdpsAttributeMapping> externalIdpsAttr) {
        IdpUserLogin userLogin = new IdpUserLogin();
        userLogin.setCustomerId(transientUser.getCustomerId());
        userLogin.setUsername(transientUser.getUsername());
        userLogin.setCleartextPassword(transientUser.getPlaintextPassword());
        LOGGER.debug("LdapAuthenticationHandler: getUserAttributes : ExternalIdpConfiguration = " + idpConfig.toString());

        CustomerLdapConfiguration customerLdapConfiguration = null;

        if (StringUtils.equalsIgnoreCase(idpConfig.getIdpType(), IdentityProviderType.LDAP.toString())) {
            CustomerLdapConfiguration ldapConfiguration = IdpConfigurationHandlerProvider
                    .getCustomerLdapConfiguration(userLogin.getCustomerId(),
                            idpConfig.getIdentifier());
            LOGGER.debug("LdapAuthenticationHandler: getUserAttributes : ExternalIdpConfiguration = " + ldapConfiguration.toString());
            if (StringUtils.equalsIgnoreCase(ldapConfiguration.getGatewayHost(), "lanvirio")) {
                customerLdapConfiguration = getCustomerLdapConfigurationForDomain(userLogin.getCustomerId(),
                        userLogin.getUsername(), idpConfig.getIdentifier());
            } else {
                customerLdapConfiguration = ldapConfiguration;
            }
        }
        return getUserAttributesFromDirectory(customerLdapConfiguration, transientUser, idpConfig, externalIdpsAttr, userLogin);
    }

    /**
     * Returns attribute name → values for one user. The direct path searches the directory with
     * the configuration's bind account; other hosts ask the gateway's getuserattributes endpoint.
     * Every caught failure, and any gateway status other than SUCCESS, yields an empty HashMap; a
     * null configuration throws instead, because the host check is outside the try.
     */
    private Map<String, String[]> getUserAttributesFromDirectory(CustomerLdapConfiguration customerLdapConfiguration,
            TransientUserLogin transientUser, ExternalIdpConfiguration idpConfig,
            List<ExternalIdpsAttributeMapping> externalIdpsAttr, IdpUserLogin userLogin) {
        LOGGER.debug("LdapAuthenticationHandler getUserAttributesFromDirectory");
        if (customerLdapConfiguration.getGatewayHost().equals("lanvirio")) {
            LOGGER.debug("getUserAttributes gateway host : lanvirio");
            // Mutates the caller's transientUser; the two-pass getUserAttributes relies on this
            // for its second search.
            if (transientUser.getUsername().contains("\\")) {
                String[] splitName = transientUser.getUsername().split("\\\\");
                String username = StringUtils.isNotBlank(splitName[1]) ? splitName[1] : StringUtils.EMPTY;
                transientUser.setUsername(username);
                LOGGER.debug("Modified username: " + transientUser.getUsername());
            }

            try {
                // Several search bases may be stored as one semicolon-separated string, e.g.
                // "ou=a;ou=b" gives two bases, all of which are passed to getUser.
                String[] searchBases = customerLdapConfiguration.getSearchBase().split(";");
                // getConnection takes the bind password first, then the bind DN, then the server
                // address.
                DirContext ldapContext = ldapConnectionHandler.getConnection(customerLdapConfiguration.getServiceAccountPassword(),
                        customerLdapConfiguration.getServiceAccountDn(),
                        customerLdapConfiguration.getServerAddress());

                GatewayConfiguration gatewayConfiguration = new GatewayConfiguration(customerLdapConfiguration);
                // The search receives the split bases, the possibly shortened username and the
                // configuration; its result feeds both the default and the mapped attributes
                // below.
                SearchResult searchResult = ldapConnectionHandler.getUser(gatewayConfiguration, searchBases, transientUser.getUsername(),
                        transientUser.getCustomerId(), ldapContext, StringUtils.EMPTY, idpConfig.getIdentifier(),customerLdapConfiguration);
                // A LinkedHashMap keeps insertion order, so default attributes come first and
                // mapped ones follow in mapping order.
                Map<String, String[]> map = new LinkedHashMap<>();

                Boolean sendConfiguredAttributes = idpConfig.getSendConfiguredAttributes();
                // With mappings enabled, both default and mapped attributes are returned;
                // otherwise only the defaults. A null mapping list throws in the loop and ends in
                // the empty map at the bottom.
                if (BooleanUtils.isTrue(sendConfiguredAttributes)) {
                    LOGGER.debug("Send configured Ldap Attributes set");
                    LOGGER.debug("Fetch and update default attributes");
                    // get default attributes
                    map = getDefaultAttributesFromDirectory(map, customerLdapConfiguration, searchResult);
                    LOGGER.debug("Fetching additional attributes");
                    // Add configured additional attributes from searchResult to map
                    for (ExternalIdpsAttributeMapping attr : externalIdpsAttr) {
                        String attributeValueinLDAP = attr.getIncomingAttributeName();
                        String attributeValuetoSP = attr.getOutgoingAttributeName();
                        LOGGER.debug("attribute: " + attr + " getAttr: " + searchResult.getAttributes()
                                .get(attributeValueinLDAP));
                        // Each mapped attribute keeps all of its values, not only the first.
                        if (searchResult.getAttributes().get(attributeValueinLDAP) != null) { //if attribute value is present in search result
                            Enumeration attrValues = searchResult.getAttributes().get(attributeValueinLDAP).getAll();
                            List<String> attributeValuesList = new ArrayList<>();
                            while (attrValues.hasMoreElements()) {
                                String attrVal = null;
                                Object values = ((NamingEnumeration) attrValues).next();
                                // Values that are not strings are cast to byte[] and
                                // Base64-encoded; a value of any other type fails the cast and
                                // ends in the empty map.
                                if (values instanceof String) {
                                    LOGGER.debug("String attribute");
                                    attrVal = (String) values;
                                } else {
                                    LOGGER.debug("Byte Attribute. Send in Base64 encoded format");
                                    attrVal = Base64.encodeBase64String((byte[]) values);
                                }
                                attributeValuesList.add(attrVal);
                            }
                            // Copies the list into an array of the same size, in list order.
                            String[] attributeValues = new String[attributeValuesList.size()];
                            int i = 0;
                            for (String val : attributeValuesList) {
                                attributeValues[i] = val;
                                i++;
                            }
                            map.put(attributeValuetoSP, attributeValues);
                            LOGGER.debug("Finished adding multivalued custom attributes");
                        } else {
                            // A mapped attribute absent from the entry is still emitted with one
                            // empty string, so the result contains every outgoing name.
                            map.put(attributeValuetoSP, new String[]{""});
                        }
                    }
                } else {
                    LOGGER.debug("Setting Default Attributes");
                    map = getDefaultAttributesFromDirectory(map, customerLdapConfiguration, searchResult);
                }

                return map;
            } catch (Exception e) {
                LOGGER.error(e.getMessage(), e);
            }
        } else {
            LOGGER.debug("On-premise Gateway Host");
            try {
                LOGGER.debug("Getting user attributes for : " + userLogin.getUsername());
                String encryptionKey = CustomerKeysRegistry.getKey(userLogin.getCustomerId(), "TOKEN");
                String apiKey = CustomerKeysRegistry.getKey(userLogin.getCustomerId(), "API");
                // Only the username is sent, encrypted with the TOKEN key; the attribute lookup
                // needs no password.
                String username = EncryptionUtils.encrypt2(userLogin.getUsername(), encryptionKey);
                String gatewayUrl = customerLdapConfiguration.getServerAddress();
                LOGGER.debug("GatewayURL: " + gatewayUrl);
                String webServiceUrl = Utility.combineBaseUrlWithRelativePath(gatewayUrl, "/rest/ldapauth/getuserattributes");
                LOGGER.debug("webServiceUrl : " + webServiceUrl);
                JSONObject jsonData = new JSONObject();
                jsonData.put("userName", username);

                String response = Http5Utils.sendPostRequestWithTimeout(webServiceUrl, jsonData.toString(), ContentType.APPLICATION_JSON,
                        Utility.getRequestHeaders(userLogin.getCustomerId(), apiKey), 10000, 20000);
                JSONObject jsonObj = new JSONObject(response);

                Map<String, String[]> map = new HashMap<>();
                // Non-SUCCESS replies fall through to the empty map; values become single-element
                // arrays, as in validateUserCredentials.
                if (AuthnStatus.SUCCESS.toString().equals(jsonObj.getString("statusCode"))) {
                    LOGGER.debug("Attributes Obj: " + jsonObj.get("profileAttributes").toString());
                    JSONObject attributesJson = jsonObj.getJSONObject("profileAttributes");

                    Iterator<?> keys = attributesJson.keys();
                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        String value = attributesJson.getString(key);
                        map.put(key, new String[]{value});
                    }
                    return map;
                }
            } catch (JSONException | SystemException e) {
                LOGGER.error(e.getMessage(), e);
            }
        }
        return new HashMap<>();
    }

    /**
     * Adds up to five entries, under the fixed keys username, email, firstName, lastName and
     * phone, each read from the attribute name configured for it. A blank configured name, or an
     * attribute missing from the entry, adds nothing; of a multi-valued attribute only the first
     * value is kept, via toString.
     */
    private Map<String, String[]> getDefaultAttributesFromDirectory(Map<String, String[]> map,
            CustomerLdapConfiguration customerLdapConfiguration, SearchResult searchResult) throws NamingException {
        LOGGER.debug("LdapAuthenticationHandler getDefaultAttributesFromDirectory");
        // Add Default Attributes to map
        String usernameAttribute = customerLdapConfiguration.getUsernameAttribute();
        if (StringUtils.isNotBlank(usernameAttribute)) {
            LOGGER.debug("Username Attribute is set: " + usernameAttribute);
            if (searchResult.getAttributes().get(usernameAttribute) != null) {
                String username = searchResult.getAttributes().get(usernameAttribute).get().toString();
                LOGGER.debug("Username: " + username);
                map.put("username", new String[]{username});
            }
        }

        String emailAttribute = customerLdapConfiguration.getEmailAttribute();
        if (StringUtils.isNotBlank(emailAttribute)) {
            LOGGER.debug("Email attribute is set: " + emailAttribute);
            if (searchResult.getAttributes().get(emailAttribute) != null) {
                String email = searchResult.getAttributes().get(emailAttribute).get().toString();
                LOGGER.debug("Email: " + email);
                map.put("email", new String[]{email});
            }
        }

        String firstNameAttribute = customerLdapConfiguration.getFirstNameAttribute();
        if (StringUtils.isNotBlank(firstNameAttribute)) {
            LOGGER.debug("First Name attribute is set: " + firstNameAttribute);
            if (searchResult.getAttributes().get(firstNameAttribute) != null) {
                String firstName = searchResult.getAttributes().get(firstNameAttribute).get().toString();
                LOGGER.debug("First Name: " + firstName);
                map.put("firstName", new String[]{firstName});
            }
        }

        String lastNameAttribute = customerLdapConfiguration.getLastNameAttribute();
        if (StringUtils.isNotBlank(lastNameAttribute)) {
            LOGGER.debug("Last Name attribute is set: " + lastNameAttribute);
            if (searchResult.getAttributes().get(lastNameAttribute) != null) {
                String lastName = searchResult.getAttributes().get(lastNameAttribute).get().toString();
                LOGGER.debug("Last Name: " + lastName);
                map.put("lastName", new String[]{lastName});
            }
        }

        String phoneAttribute = customerLdapConfiguration.getPhoneAttribute();
        if (StringUtils.isNotBlank(phoneAttribute)) {
            LOGGER.debug("Phone attribute is set: " + phoneAttribute);
            if (searchResult.getAttributes().get(phoneAttribute) != null) {
                String phone = searchResult.getAttributes().get(phoneAttribute).get().toString();
                LOGGER.debug("Phone: " + phone);
                map.put("phone", new String[]{phone});
            }
        }

        return map;
    }

    public List<CustomerLdapConfiguration> getCustomerLdapConfigurations(Long customerId, String username) {
        LOGGER.debug("getCustomerLdapConfigurations CustomerId : " + customerId + " username: " + username);
        List<CustomerLdapConfiguration> ldapList = null;

        try {
            ldapList = IdpConfigurationHandlerProvider.getAllLdapConfigurationForCustomer(customerId);
            // With a single configuration no domain matching is done, so a user from any domain is
            // tried against it.
            if (ldapList.size() == 1) {
                return ldapList;
            }

            if (StringUtils.contains(username, "@")) {
                LOGGER.debug("Getting username from email address");
                String userDomainName = StringUtils.trimToEmpty(Utility.getDomainNameFromUsername(username));
                for (CustomerLdapConfiguration customerLdapConfiguration : ldapList) {
                    String domains = customerLdapConfiguration.getDomainName();
                    if (StringUtils.isNotBlank(domains)) {
                        // Example: the domains "alpha; beta" give the tokens "alpha" and " beta",
                        // and after trimming, a domain part of BETA matches the second token,
                        // since case is ignored.
                        StringTokenizer tokenizer = new StringTokenizer(domains, ";");
                        while (tokenizer.hasMoreElements()) {
                            String domain = tokenizer.nextToken();
                            if (StringUtils.equalsIgnoreCase(StringUtils.trimToEmpty(domain), userDomainName)) {
                                return Collections.singletonList(customerLdapConfiguration);
                            }
                        }
                    }
                }
            } else if (StringUtils.contains(username, "\\")) {
                LOGGER.debug("Getting domain name from domain\\username format");
                String[] splitName = username.split("\\\\");
                String userDomainName = StringUtils.isNotBlank(splitName[0]) ? splitName[0] : StringUtils.EMPTY;
                LOGGER.debug("Domain Name: " + userDomainName);
                CustomerLdapConfiguration ldapConfig = new CustomerLdapConfiguration();
                for (CustomerLdapConfiguration config : ldapList) {
                    // Compared with the whole domain name field, without splitting on semicolons;
                    // a null domain name throws here, the exception is logged, and the full list
                    // is returned.
                    if (config.getDomainName().equalsIgnoreCase(userDomainName)) {
                        ldapConfig = config;
                        break;
                    }
                }
                // A new, empty configuration is returned when nothing matches, so the caller still
                // gets a one-element list.
                return Collections.singletonList(ldapConfig);
            }
        } catch (Exception e) {
            LOGGER.error("An error occurred while fetching LDAP Configurations", e);
        }
        return ldapList;
    }

    public CustomerLdapConfiguration getCustomerLdapConfigurationForDomain(Long customerId,
            String username, String defaultIdentifier) {
        LOGGER.debug("getCustomerLdapConfigurationForDomain CustomerId : " + customerId + " username: " + username);

        try {
            List<CustomerLdapConfiguration> ldapList = IdpConfigurationHandlerProvider.getAllLdapConfigurationForCustomer(customerId);

            if (StringUtils.contains(username, "@")) {
                LOGGER.debug("Getting username from email address");
                String userDomainName = StringUtils.trimToEmpty(Utility.getDomainNameFromUsername(username));
                for (CustomerLdapConfiguration customerLdapConfiguration : ldapList) {
                    String domains = customerLdapConfiguration.getDomainName();
                    if (StringUtils.isNotBlank(domains)) {
                        StringTokenizer tokenizer = new StringTokenizer(domains, ";");
                        while (tokenizer.hasMoreElements()) {
                            String domain = tokenizer.nextToken();
                            if (StringUtils.equalsIgnoreCase(StringUtils.trimToEmpty(domain), userDomainName)) {
                                return decryptLdapAttributes(customerLdapConfiguration);
                            }
                        }
                    }
                }
            } else if (StringUtils.contains(username, "\\")) {
                LOGGER.debug("Getting domain name from domain\\username format");
                String[] splitName = username.split("\\\\");
                String userDomainName = StringUtils.isNotBlank(splitName[0]) ? splitName[0] : StringUtils.EMPTY;

                LOGGER.debug("Domain Name: " + userDomainName);
                CustomerLdapConfiguration ldapConfig = new CustomerLdapConfiguration();

                for (CustomerLdapConfiguration config : ldapList) {
                    if (config.getDomainName().equalsIgnoreCase(userDomainName)) {
                        ldapConfig = config;
                        break;
                    }
                }
                return decryptLdapAttributes(ldapConfig);
            }

            LOGGER.debug("Getting default LDAP Configuration");
            for (CustomerLdapConfiguration customerLdapConfiguration : ldapList) {
                if (customerLdapConfiguration.getIdentifier().equals(defaultIdentifier)) {
                    return decryptLdapAttributes(customerLdapConfiguration); //returns first found ldap
                }
            }

            LOGGER.debug("Default LDAP not found. Searching for ldap with name: ldap");
            for (CustomerLdapConfiguration customerLdapConfiguration : ldapList) {
                if (StringUtils.equalsIgnoreCase(customerLdapConfiguration.getIdentifier(), "ldap")) {
                    return decryptLdapAttributes(customerLdapConfiguration);
                }
            }

            LOGGER.debug("LDAP with name ldap not found. Returning first ldap in the list.");
            if (ldapList.size() > 0) {
                return decryptLdapAttributes(ldapList.get(0));
            }

            LOGGER.debug("LDAP List size is ZERO. Returning NULL.");
            return null;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
        return null;
    }

    /**
     * Decrypts the five encrypted connection fields with the customer's TOKEN key and writes the
     * plaintext back into the same object, which is also returned. Blank fields are left
     * unchanged, and attribute names and the gateway host are not touched.
     */
    private CustomerLdapConfiguration decryptLdapAttributes(CustomerLdapConfiguration ldapConfiguration) {
        String encryptionKey = CustomerKeysRegistry.getKey(ldapConfiguration.getCustomerId(), "TOKEN");

        if (StringUtils.isNotBlank(ldapConfiguration.getServerAddress())) {
            ldapConfiguration.setServerAddress(EncryptionUtils.decrypt2(ldapConfiguration.getServerAddress(), encryptionKey));
        }
        if (StringUtils.isNotBlank(ldapConfiguration.getServiceAccountDn())) {
            ldapConfiguration.setServiceAccountDn(EncryptionUtils.decrypt2(ldapConfiguration.getServiceAccountDn(), encryptionKey));
        }
        if (StringUtils.isNotBlank(ldapConfiguration.getServiceAccountPassword())) {
            ldapConfiguration.setServiceAccountPassword(EncryptionUtils.decrypt2(ldapConfiguration.getServiceAccountPassword(), encryptionKey));
        }
        if (StringUtils.isNotBlank(ldapConfiguration.getSearchBase())) {
            ldapConfiguration.setSearchBase(EncryptionUtils.decrypt2(ldapConfiguration.getSearchBase(), encryptionKey));
        }
        if (StringUtils.isNotBlank(ldapConfiguration.getSearchFilter())) {
            ldapConfiguration.setSearchFilter(EncryptionUtils.decrypt2(ldapConfiguration.getSearchFilter(), encryptionKey));
        }
        return ldapConfiguration;
    }

    /**
     * Writes a local user's password into the customer's default directory. If the search finds no
     * entry, the user is created there with that password; otherwise the existing entry's password
     * is reset. The default configuration's fields are decrypted here one by one.
     */
    public void createOrUpdateUserInLdap(Long customerId, String userName, String password) throws Exception {
        LOGGER.debug("LdapAuthenticationHandler createOrUpdateUserInLdap");
        CustomerLdapConfiguration ldapConfiguration = IdpConfigurationHandlerProvider.getDefaultLdapConfiguration(customerId);
        LOGGER.debug("LDAPConfiguration: " + ldapConfiguration.toString());
        String encryptionKey = CustomerKeysRegistry.getKey(customerId, "TOKEN");
        String searchBase = EncryptionUtils.decrypt2(ldapConfiguration.getSearchBase(), encryptionKey);
        String searchFilter = EncryptionUtils.decrypt2(ldapConfiguration.getSearchFilter(), encryptionKey);
        String bindAccountDn = EncryptionUtils.decrypt2(ldapConfiguration.getServiceAccountDn(), encryptionKey);
        String bindAccountPassword = EncryptionUtils.decrypt2(ldapConfiguration.getServiceAccountPassword(), encryptionKey);
        String ldapServer = EncryptionUtils.decrypt2(ldapConfiguration.getServerAddress(), encryptionKey);

        DirContext connection = ldapConnectionHandler.getConnection(bindAccountPassword, bindAccountDn, ldapServer);
        // The local end user is fetched before the search because addUserInLdap receives it when
        // the directory entry has to be created.
        EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, userName, true);
        SearchResult searchResult = ldapConnectionHandler.getUser(searchBase, searchFilter, userName, connection);
        if (searchResult == null) {
            LOGGER.debug("User does not exist in LDAP: Create");
            ldapConnectionHandler.addUserInLdap(customerId, connection, endUser, searchBase, password);
        } else {
            LOGGER.debug("User Exists in LDAP: Update user password");
            ldapConnectionHandler.resetUserPassword(customerId, connection, searchBase, searchFilter, password);
        }
    }

    /**
     * Provisions a local user from the first activated configuration that finds them, trying
     * configurations in list order and stopping at the first success. License exceptions and
     * username-length errors reach the caller; any other failure is only logged, so a user found
     * nowhere simply leads to no new user.
     */
    public void checkUserInAllLdapSources(Long customerId, String username) {
        try {
            List<CustomerLdapConfiguration> ldapConfigurationsList = IdpConfigurationHandlerProvider.getAllLdapConfigurationForCustomer(customerId);
            LOGGER.debug("LDAP Identity Sources size : " + ldapConfigurationsList.size());

            for (CustomerLdapConfiguration ldapConfiguration : ldapConfigurationsList) {
                LOGGER.debug("LDAP Identifier : " + ldapConfiguration.getIdentifier());
                // BooleanUtils.toBoolean treats null as false, so a configuration with no
                // activation flag is skipped.
                if (BooleanUtils.toBoolean(ldapConfiguration.getIsActivated())) {
                    if (checkUserInLdap(customerId, ldapConfiguration,username)) {
                        LOGGER.debug("Created user using LDAP : {}", ldapConfiguration.getIdentifier());
                        break;  // Exit the loop if user is found and created
                    }
                } else {
                    LOGGER.debug("LDAP Not Activated. Do nothing");
                }
            }
        } catch (LicenseException e) {
            throw e;
        } catch (BusinessException e) {
            if (e.getErrorCode() == BusinessErrorCode.INVALID_USERNAME_LENGTH) {
                LOGGER.error(e.getMessage(), e);
                // The username-length error is thrown again as a new BusinessException with the
                // original message details and the same code.
                throw new BusinessException(e.getMessageDetails(), BusinessErrorCode.INVALID_USERNAME_LENGTH);
            } else {
                LOGGER.error(e.getMessage(), e);
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    /**
     * Safely decrypts a value. If decryption fails or input is blank, it logs appropriately and returns null.
     */
    private String safeDecrypt(String encryptedValue, String encryptionKey) {
        // A blank key also returns null, so callers cannot tell a missing key from a value that
        // failed to decrypt.
        if (StringUtils.isBlank(encryptedValue) || StringUtils.isBlank(encryptionKey)) {
            LOGGER.warn("Attempted to decrypt blank value or with blank encryption key for value : {} ",
                    encryptedValue);
            return null;
        }
        try {
            return EncryptionUtils.decrypt2(encryptedValue, encryptionKey);
        } catch (Exception e) {
            LOGGER.error("Decryption failed for input: {} ", encryptedValue, e);
            return null;
        }
    }

    /**
     * Falls back to the stored value when safeDecrypt gives null or blank, so fields kept in
     * plaintext still work; e.g. a search base that fails decryption is returned as stored. A null
     * input stays null.
     */
    private String decryptOrUseRaw(String value, String encryptionKey) {
        String decryptedValue = safeDecrypt(value, encryptionKey);
        return StringUtils.isNotBlank(decryptedValue) ? decryptedValue : value;
    }

    /**
     * Looks up one user in one configuration and, when found, creates the local user from the
     * result. Returns true only after creation finishes; a disabled sync toggle, no match, or a
     * logged failure gives false. LicenseException passes through, and a BusinessException, such
     * as a username-length error from createUserInLanviRio, is thrown again with the same details
     * and code.
     */
    public Boolean checkUserInLdap(Long customerId, CustomerLdapConfiguration ldapConfiguration, String username) {
        // Master switch: respect SyncUserIn-lanviRio toggle.
        if (BooleanUtils.isFalse(ldapConfiguration.getSyncUserInLanvirio())) {
            LOGGER.debug("Not trying Directory Config : {} for sync  as SyncUserIn-lanviRio is disabled.",
                    ldapConfiguration.getIdentifier());
            return false;
        }

        String encryptionKey = CustomerKeysRegistry.getKey(customerId, "TOKEN");
        String encryptedSearchBase = ldapConfiguration.getSearchBase();
        // A search base that cannot be decrypted gives an empty array; the direct search loop then
        // runs zero times and the method returns false.
        String[] searchBases = Optional.ofNullable(safeDecrypt(encryptedSearchBase, encryptionKey))
                .map(sb -> sb.split(";"))
                .orElse(new String[0]); // Avoid null response

        LOGGER.debug("Search Bases: {}", Arrays.toString(searchBases));

        String searchFilter = safeDecrypt(ldapConfiguration.getSearchFilter(), encryptionKey);
        LOGGER.debug("Search Filter: {}", searchFilter);

        String bindAccountDn = safeDecrypt(ldapConfiguration.getServiceAccountDn(), encryptionKey);
        LOGGER.debug("Bind Account DN: {}", bindAccountDn);

        String bindAccountPassword = safeDecrypt(ldapConfiguration.getServiceAccountPassword(), encryptionKey);
        LOGGER.debug("Bind Account Password set: {}", StringUtils.isNotBlank(bindAccountPassword));

        String ldapServer = safeDecrypt(ldapConfiguration.getServerAddress(), encryptionKey);
        LOGGER.debug("LDAP Server: {}", ldapServer);
        LOGGER.debug(
                "Checking user in Directory config AD : {} , Ldap Url : {}  , Search Base : {} , Search Filter :{} ",
                ldapConfiguration.getIdentifier(), ldapServer, Arrays.toString(searchBases),
                searchFilter);

        DirContext connection = null;
        String maskedUsername = StringUtils.EMPTY;
        try {
            // A case-insensitive "onprem" host selects the attribute lookup; any other host
            // connects directly with the decrypted bind account.
            if (ldapConfiguration.getGatewayHost().equalsIgnoreCase("onprem")) {
                // The lookup uses the customer's default identity provider rather than one tied to
                // this configuration, so the configuration it resolves may differ from
                // ldapConfiguration.
                Map<String, String[]> attributes = getUserAttributes(customerId, username,
                        IdpConfigurationHandlerProvider.getDefaultIdpConfigurationForCustomer(customerId));
                // A non-empty attribute map counts as found; getUserAttributes returns an empty
                // map both for a user it cannot find and for caught failures.
                if (attributes.size() > 0) {
                    LOGGER.debug("User found in LDAP");
                    createUserInLanviRio(customerId, ldapConfiguration, attributes);
                    return true; // User found and created
                }
            } else {
                connection = ldapConnectionHandler.getConnection(bindAccountPassword, bindAccountDn, ldapServer);
                // Bases are searched in stored order, and the first match wins.
                for (String searchBase : searchBases) {
                    LOGGER.debug("Search Base: " + searchBase);
                    SearchResult searchResult = ldapConnectionHandler.getUser(searchBase, searchFilter, username, connection);

                    if (searchResult != null) {
                        LOGGER.debug("User found in LDAP");
                        createUserInLanviRio(customerId, ldapConfiguration, searchResult);
                        return true; // User found and created
                    }
                }
            }
        } catch (LicenseException e) {
            throw e;
        } catch (BusinessException e) {
            throw new BusinessException(e.getMessageDetails(), e.getErrorCode());
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
        LOGGER.debug("User not found in LDAP");
        return false; // User not found
    }



    /**
     * Detects whether the account of the given username is disabled on a specific Directory config,
     * using the "userAccountControl" / "msDS-UserAccountDisabled" attributes.
     * Returns null when the configuration is incomplete, the user is not found or an error occurs.
     */
    public Boolean isUserAccountDisabledInAD(Long customerId,
                                             CustomerLdapConfiguration ldapConfiguration,
                                             String username) {
        String key = CustomerKeysRegistry.getKey(customerId, "TOKEN");
        String[] bases = Optional.ofNullable(decryptOrUseRaw(ldapConfiguration.getSearchBase(), key))
                .map(s -> s.split(";")).orElse(new String[0]);
        String filter = decryptOrUseRaw(ldapConfiguration.getSearchFilter(), key);
        String bindDn = decryptOrUseRaw(ldapConfiguration.getServiceAccountDn(), key);
        String bindPw = decryptOrUseRaw(ldapConfiguration.getServiceAccountPassword(), key);
        String server = decryptOrUseRaw(ldapConfiguration.getServerAddress(), key);

        if (StringUtils.isAnyBlank(filter, bindDn, bindPw, server) || bases.length == 0) {
            return null; // incomplete config -> unknown
        }

        String ldapType = ldapConfiguration.getType();

        try {
            // The gateway path takes the two flags from the attribute map returned for the
            // identity provider that shares this configuration's identifier. Keys are matched
            // ignoring case, and only the first value, trimmed to null, is used.
            if (ldapConfiguration.getGatewayHost().equalsIgnoreCase("onprem")) {
                // On-prem/gateway path: rely on attributes map from gateway
                Map<String, String[]> map = getUserAttributes(customerId, username,
                        IdpConfigurationHandlerProvider.getIdpConfigurationByIdentifier(customerId,
                                ldapConfiguration.getIdentifier()));

                String uac = null, msds = null;
                for (Map.Entry<String, String[]> e : map.entrySet()) {
                    if (e.getKey() == null || e.getValue() == null || e.getValue().length == 0) continue;
                    if (e.getKey().equalsIgnoreCase("userAccountControl")) {
                        uac = StringUtils.trimToNull(e.getValue()[0]);
                    } else if (e.getKey().equalsIgnoreCase("msDS-UserAccountDisabled")) {
                        msds = StringUtils.trimToNull(e.getValue()[0]);
                    }
                }

                // Let the helper normalize and interpret
                return LdapUtils.isAdAccountDisabled(uac, msds, ldapType);
            } else {
                // Direct LDAP/AD path: search across bases
                final String[] atts = new String[]{"userAccountControl", "msDS-UserAccountDisabled"};
                // Only the two flag attributes are requested, and the finally block closes the
                // connection whether a match is found, none is, or the search throws.
                DirContext c = null;
                try {
                    c = ldapConnectionHandler.getConnection(bindPw, bindDn, server);
                    for (String base : bases) {
                        SearchResult sr = ldapConnectionHandler.getUser(base, filter, username, c, atts);
                        if (sr != null) {
                            // firstNonNullAttr is given two spellings of each attribute name and
                            // uses whichever the entry carries.
                            return LdapUtils.isAdAccountDisabled(
                                    LdapUtils.firstNonNullAttr(sr.getAttributes(),"userAccountControl", "useraccountcontrol"),
                                    LdapUtils.firstNonNullAttr(sr.getAttributes(),"msDS-UserAccountDisabled", "MSDS-USERACCOUNTDISABLED"),
                                    ldapType);
                        }
                    }
                } finally {
                    if (c != null) {
                        try { c.close(); } catch (Exception ignore) { LOGGER.debug("Ignoring error while closing LDAP connection: {}", ignore.getMessage()); }
                    }
                }
                return null; // not found
            }
        } catch (LicenseException e) {
            LOGGER.error("LicenseException in isUserAccountDisabledInAD: {}", e.getMessage(), e);
            throw e;
        } catch (BusinessException e) {
            LOGGER.error("BusinessException in isUserAccountDisabledInAD: {}", e.getMessage(), e);
            throw new BusinessException(e.getMessageDetails(), e.getErrorCode());
        } catch (NamingException e) {
            // Directory errors and other unexpected failures give null (unknown) rather than
            // false, while LicenseException and BusinessException propagate.
            LOGGER.error("NamingException in isUserAccountDisabledInAD: {}", e.getMessage(), e);
            return null;
        } catch (Exception e) {
            LOGGER.error("Exception in isUserAccountDisabledInAD: {}", e.getMessage(), e);
            return null;
        }
    }

    /**
     * Presence check with the same lookup as checkUserInLdap, but without the sync toggle and
     * without creating anything. Stored fields go through decryptOrUseRaw, so plaintext values
     * also work, and every exception is logged and reported as false.
     */
    public Boolean isUserPresentInLdap(Long customerId, CustomerLdapConfiguration ldapConfiguration, String username) {
        String encryptionKey = CustomerKeysRegistry.getKey(customerId, "TOKEN");
        String encryptedSearchBase = ldapConfiguration.getSearchBase();
        String[] searchBases = Optional.ofNullable(decryptOrUseRaw(encryptedSearchBase, encryptionKey))
                .map(sb -> sb.split(";"))
                .orElse(new String[0]); // Avoid null response

        LOGGER.info("Search Bases: {}", Arrays.toString(searchBases));

        String searchFilter = decryptOrUseRaw(ldapConfiguration.getSearchFilter(), encryptionKey);
        LOGGER.info("Search Filter: {}", searchFilter);

        String bindAccountDn = decryptOrUseRaw(ldapConfiguration.getServiceAccountDn(), encryptionKey);
        LOGGER.info("Bind Account DN: {}", bindAccountDn);

        String bindAccountPassword = decryptOrUseRaw(ldapConfiguration.getServiceAccountPassword(), encryptionKey);
        LOGGER.info("Bind Account Password set: {}", StringUtils.isNotBlank(bindAccountPassword));

        String ldapServer = decryptOrUseRaw(ldapConfiguration.getServerAddress(), encryptionKey);
        LOGGER.info("LDAP Server: {}", ldapServer);

        LOGGER.debug(
                "Checking user in Directory config AD : {} , Ldap Url : {}  , Search Base : {} , Search Filter :{} ",
                ldapConfiguration.getIdentifier(), ldapServer, Arrays.toString(searchBases),
                searchFilter);

        DirContext connection = null;
        try {
            if (ldapConfiguration.getGatewayHost().equalsIgnoreCase("onprem")) {
                Map<String, String[]> attributes = getUserAttributes(customerId, username,
                        IdpConfigurationHandlerProvider.getDefaultIdpConfigurationForCustomer(customerId));
                if (attributes.size() > 0) {
                    LOGGER.debug("User found in LDAP");
                    return true;
                }
            } else {
                connection = ldapConnectionHandler.getConnection(bindAccountPassword, bindAccountDn, ldapServer);
                for (String searchBase : searchBases) {
                    LOGGER.debug("Search Base: " + searchBase);
                    SearchResult searchResult = ldapConnectionHandler.getUser(searchBase, searchFilter, username, connection);

                    if (searchResult != null) {
                        LOGGER.debug("User found in LDAP");
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
        LOGGER.debug("User not found in LDAP");
        return false;
    }

    /**
     * Looks the user up in the customer's default configuration by username, or by primary email
     * when the username is blank; a null result or any exception counts as not present.
     */
    public boolean checkUserInDefaultADByUsernameOrEmail(EndUser endUser) {
        try {
            CustomerLdapConfiguration ldapConfig =
                    IdpConfigurationHandlerProvider.getDefaultLdapConfiguration(endUser.getCustomerId());

            String lookupUsername = StringUtils.defaultIfBlank(endUser.getUsername(), endUser.getPrimaryEmail());

            Boolean exists = isUserPresentInLdap(endUser.getCustomerId(), ldapConfig, lookupUsername);
            return BooleanUtils.isTrue(exists);
        } catch (Exception e) {
            LOGGER.warn("Exception in checkUserInDefaultAD : {}", e.getMessage());
        }
        return false;
    }

    /**
     * Refreshes an existing local user from the directory: the direct path searches bases in order
     * and syncs from the first match, and the "onprem" path syncs from the gateway attribute map.
     * Only a username-length BusinessException reaches the caller; other failures, and no match,
     * are only logged.
     */
    public void updateLdapUserInLanvirio(Long customerId, CustomerLdapConfiguration ldapConfiguration,
            String username, EndUser endUser) {
        // Master switch: respect SyncUserIn-lanviRio toggle.
        if (BooleanUtils.isFalse(ldapConfiguration.getSyncUserInLanvirio())) {
            LOGGER.debug("Not trying  AD : {} as SyncUserInLanvirio is disabled.",
                    ldapConfiguration.getIdentifier());
            return;
        }

        String encryptionKey = CustomerKeysRegistry.getKey(customerId, "TOKEN");
        String encryptedSearchBase = ldapConfiguration.getSearchBase();
        String[] searchBases = Optional.ofNullable(safeDecrypt(encryptedSearchBase, encryptionKey))
                .map(sb -> sb.split(";"))
                .orElse(new String[0]); // Avoid null response

        LOGGER.debug("Search Bases: {}", Arrays.toString(searchBases));

        String searchFilter = safeDecrypt(ldapConfiguration.getSearchFilter(), encryptionKey);
        LOGGER.debug("Search Filter: {}", searchFilter);

        String bindAccountDn = safeDecrypt(ldapConfiguration.getServiceAccountDn(), encryptionKey);
        LOGGER.debug("Bind Account DN: {}", bindAccountDn);

        String bindAccountPassword = safeDecrypt(ldapConfiguration.getServiceAccountPassword(), encryptionKey);
        LOGGER.debug("Bind Account Password set: {}", StringUtils.isNotBlank(bindAccountPassword));

        String ldapServer = safeDecrypt(ldapConfiguration.getServerAddress(), encryptionKey);
        LOGGER.debug("LDAP Server: {}", ldapServer);
        LOGGER.debug(
                "Checking user in Directory config AD : {} , Ldap Url : {}  , Search Base : {} , Search Filter :{} ",
                ldapConfiguration.getIdentifier(), ldapServer, Arrays.toString(searchBases),
                searchFilter);

        DirContext connection = null;

        try {
            // The host test is the reverse of checkUserInLdap's: here a host other than "onprem"
            // searches the directory directly.
            if (!ldapConfiguration.getGatewayHost().equalsIgnoreCase("onprem")) {
                connection = ldapConnectionHandler.getConnection(bindAccountPassword, bindAccountDn, ldapServer);
                for (String searchBase : searchBases) {
                    LOGGER.debug("Search Base: {}", searchBase);
                    SearchResult searchResult = ldapConnectionHandler.getUser(searchBase, searchFilter, username, connection);

                    if (searchResult != null) {
                        LOGGER.debug("User found in LDAP");
                        syncLdapUserInLanvirio(customerId, ldapConfiguration, searchResult, endUser);
                        break;
                    }
                }
            } else {
                // As in checkUserInLdap, the attribute lookup goes through the customer's default
                // identity provider, and a non-empty map counts as found.
                Map<String, String[]> attributes = getUserAttributes(customerId, username,
                        IdpConfigurationHandlerProvider.getDefaultIdpConfigurationForCustomer(customerId));
                if (attributes.size() > 0) {
                    LOGGER.debug("User found in LDAP");
                    syncLdapUserInLanvirio(customerId, ldapConfiguration, attributes, endUser);
                }
            }
        } catch (BusinessException e) {
            if (BusinessErrorCode.INVALID_USERNAME_LENGTH.equals(e.getErrorCode())) {
                LOGGER.error(e.getMessage(), e);
                throw new BusinessException(e.getMessage(), e.getErrorCode());
            }
            LOGGER.error(e.getMessageDetails());
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
        LOGGER.debug("User not found in LDAP");
    }
    /**
     * Reads one attribute value from either source type. A SearchResult is read through
     * LdapUtils.firstNonNullAttr with the configured name, then the default name. Any other object
     * is treated as a gateway map, and only the first element of the matching array is returned.
     */
    private String getUserAttributes(String ldapConfigurationAttr, Object attr, String defaultAttr) throws NamingException {
        String attrValue;
        if (attr instanceof SearchResult) {
            SearchResult result = (SearchResult) attr;
            attrValue = LdapUtils.firstNonNullAttr(result.getAttributes(), ldapConfigurationAttr, defaultAttr);
        } else {
            @SuppressWarnings("unchecked")
            Map<String, String[]> map = (Map<String, String[]>) attr;
            // A blank configured name, or one absent from the map, falls back to the default name;
            // if the default entry is also absent, the [0] access throws NullPointerException.
            if (StringUtils.isNotBlank(ldapConfigurationAttr) && map.get(ldapConfigurationAttr) != null) {
                LOGGER.debug("found configured attribute in configuration : {} , value received form gateway : {} ",
                        ldapConfigurationAttr, map.get(ldapConfigurationAttr)[0]);
                attrValue = map.get(ldapConfigurationAttr)[0];
            } else {
                LOGGER.debug("fallback on  default attribute  : {} , value received form gateway : {} ", defaultAttr,
                        map.get(defaultAttr)[0]);
                attrValue = map.get(defaultAttr)[0];
            }
        }
        return attrValue;
    }

    /**
     * Returns the object GUID as text. From a SearchResult, the raw bytes of objectGUID are
     * Base64-encoded, so the entry must carry that attribute as bytes; from a gateway map, the
     * lowercase objectguid entry is returned as sent, or an empty string when it is absent.
     */
    private String getObjectGuid(Object attr) throws NamingException {
        String objectGuid;
        if (attr instanceof SearchResult) {
            SearchResult result = (SearchResult) attr;
            byte[] objectGuidBytes = (byte[]) result.getAttributes().get("objectGUID").get();
            objectGuid = Base64.encodeBase64String(objectGuidBytes);
        } else {
            @SuppressWarnings("unchecked")
            Map<String, String[]> map = (Map<String, String[]>) attr;
            if (map.get("objectguid") != null) {
                objectGuid = map.get("objectguid")[0];
            } else {
                objectGuid = StringUtils.EMPTY;
            }
        }
        return objectGuid;
    }

    /**
     * Copies first name, last name, phone and email from the directory result onto endUser and
     * returns the same object. Each field is set only when a non-blank value is found, so existing
     * values survive a sync. Email falls back to userPrincipalName, while the name and phone
     * fields have an empty fallback, so a blank configured name for them skips the field.
     */
    public EndUser getEndUserWithAttributes(CustomerLdapConfiguration customerLdapConfiguration, Object attr, EndUser endUser) throws NamingException {
        // The customer option DEFAULT_COUNTRY_CODE, or +1 when it is unset, is passed to the phone
        // number processing; the stored option value must be a String for the cast.
        String defaultCountryCode = (String) OptionsHandlerProvider
                .getAllCustomerOptions(customerLdapConfiguration.getCustomerId())
                .getOrDefault(CustomerOptionType.DEFAULT_COUNTRY_CODE.toString(), "+1");

        // Process all attributes using the safe method
        safelySetAttribute(customerLdapConfiguration.getFirstNameAttribute(), attr, StringUtils.EMPTY,
                Function.identity(), EndUser::setFname, endUser, "First Name");
        safelySetAttribute(customerLdapConfiguration.getLastNameAttribute(), attr, StringUtils.EMPTY,
                Function.identity(), EndUser::setLname, endUser, "Last Name");
        safelySetAttribute(customerLdapConfiguration.getPhoneAttribute(), attr, StringUtils.EMPTY,
                phone -> Utility.processPhoneNumber(phone, defaultCountryCode), EndUser::setPrimaryPhone, endUser, "Primary Phone");
        safelySetAttribute(customerLdapConfiguration.getEmailAttribute(), attr, "userPrincipalName",
                Function.identity(), EndUser::setPrimaryEmail, endUser, "Email");

        return endUser;
    }

    /**
     * Safely sets an attribute on the end user. It handles attribute errors
     * and allows for a custom value processor before setting the value.
     *
     * @param attrName         The name of the primary attribute to retrieve.
     * @param attrs            The source object (a SearchResult or an attribute map).
     * @param fallbackAttrName The name of the fallback attribute.
     * @param valueProcessor   A function to process the raw string value before setting. Can be Function.identity().
     * @param setter           A method reference to the appropriate setter on the EndUser object.
     * @param endUser          The user object to update.
     * @param logAttributeLabel A user-friendly name for logging purposes.
     */
    private void safelySetAttribute(String attrName, Object attrs, String fallbackAttrName,
                                    Function<String, String> valueProcessor,
                                    BiConsumer<EndUser, String> setter,
                                    EndUser endUser, String logAttributeLabel) {
        if (StringUtils.isBlank(attrName) && StringUtils.isBlank(fallbackAttrName)) {
            return; // Do nothing if attribute names are not configured.
        }
        // Lookup and processing errors, including a NullPointerException from a gateway map
        // missing both names, are logged and skipped, so one bad attribute does not stop the
        // others.
        try {
            // Both names are lowercased before lookup, so a configured name such as givenName is
            // looked up as givenname.
            String rawValue = getUserAttributes(StringUtils.lowerCase(attrName), attrs, StringUtils.lowerCase(fallbackAttrName));
            if (StringUtils.isBlank(rawValue)) {
                LOGGER.debug("Raw value for {} is null", logAttributeLabel);
                return;
            }

            String processedValue = (valueProcessor != null) ? valueProcessor.apply(rawValue) : rawValue;
            // A value that turns blank after processing, e.g. a phone number that
            // processPhoneNumber reduces to a blank string, leaves the existing field untouched.
            if (StringUtils.isNotBlank(processedValue)) {
                setter.accept(endUser, processedValue);
                LOGGER.debug("Set {} to: {}", logAttributeLabel, processedValue);
            } else {
                LOGGER.debug("Processed value for {} is blank, not setting it", logAttributeLabel);
            }
        } catch (NamingException e) {
            // Log as an error because it implies a problem with the LDAP query or object.
            LOGGER.error("Failed to retrieve {} attribute: {}", logAttributeLabel, attrName, e);
        } catch (Exception e) {
            // Catch any other unexpected exceptions during processing/setting.
            LOGGER.error("Failed to process or set {} attribute: {}", logAttributeLabel, attrName, e);
        }
    }

    /**
     * Builds and saves a new local end user from a directory result (a SearchResult or a gateway
     * map): profile fields, the username from the configured attribute or samaccountname, the
     * customer, the external source type, and an identifier of the form "Active Directory:
     * <identifier>". The username length is checked before anything is saved; the user is then
     * stored and auto-registered under the customer's password policy.
     */
    public void createUserInLanviRio(Long customerId, CustomerLdapConfiguration customerLdapConfiguration, Object attr) throws LicenseException, NamingException {
        LOGGER.debug("LdapAuthenticationHandler createEndUserAfterLDAPAuthentication");
        EndUser endUser = new EndUser();

        try {
            endUser = getEndUserWithAttributes(customerLdapConfiguration, attr, endUser);
            LOGGER.debug("Custom Attributes Defined");

            // The username attribute name is passed as configured, not lowercased, with
            // samaccountname as the fallback name.
            endUser.setUsername(getUserAttributes(customerLdapConfiguration.getUsernameAttribute(), attr, "samaccountname"));
            endUser.setCustomerId(customerId);
            String identifier = "Active Directory: " + customerLdapConfiguration.getIdentifier();

            endUser.setSourceType(SourceType.EXTERNAL_USER_STORE.getLabel());
            endUser.setSourceIdentifier(identifier);

            // The BusinessException thrown here is not caught by this method's NamingException
            // handler, so it reaches checkUserInLdap, which throws it again.
            if (!validationUtility.isValidUsernameLength(endUser.getUsername())) {
                String errorMessage = MessageFormat.format(Messages.getMessage("error.username.length.invalid"),
                        validationUtility.getMinLength(),
                        validationUtility.getMaxLength());

                throw new BusinessException(errorMessage, BusinessErrorCode.INVALID_USERNAME_LENGTH);
            }

            ExternalIdpConfiguration defaultIdpConfiguration = IdpConfigurationHandlerProvider
                    .getDefaultIdpConfigurationForCustomer(customerId);
            // The immutable ID is set only when the default identity provider has a mapping whose
            // incoming name is objectguid, ignoring case; the first such mapping ends the scan.
            if (defaultIdpConfiguration != null) {
                LOGGER.debug("New Immutable ID Start: " + defaultIdpConfiguration.getId());
                List<ExternalIdpsAttributeMapping> externalIdpsAttr = IdpConfigurationHandlerProvider
                        .getExternalIdpAttributesbyIdPId(customerId, defaultIdpConfiguration.getId());
                for (ExternalIdpsAttributeMapping attributeMapping : externalIdpsAttr) {
                    if (StringUtils.equalsIgnoreCase(attributeMapping.getIncomingAttributeName(), "objectguid")) {
                        LOGGER.debug("Immutable ID found. Updating");
                        String objectGuid = getObjectGuid(attr);
                        endUser = office365Handler.setImmutableIdToEnduser(endUser, objectGuid);
                        break;
                    }
                }
            }

            // addUserDetails returns the stored user, and that returned object is the one
            // auto-registered.
            endUser = userHandler.addUserDetails(endUser, StringUtils.EMPTY);

            PasswordPolicy passwordPolicy = passwordPolicyHandler.getPasswordPolicyForCustomer(customerId);
            userHandler.autoRegisterUser(endUser, passwordPolicy);
            LOGGER.debug("---EndUserDetails added successfully!!---");
        } catch (NamingException e) {
            // Attribute read failures surface as LDAP_ATTRIBUTES_NOT_MAPPED; the original
            // NamingException is only logged.
            LOGGER.error(e.getMessage(), e);
            throw new BusinessException(BusinessErrorCode.LDAP_ATTRIBUTES_NOT_MAPPED);
        }
    }


    /**
     * Passes an already-encrypted request straight to the connection handler, adding the default
     * identity provider's attribute mappings when the customer has one, and null otherwise.
     */
    public LDAPAuthResponse authenticateUserForEncryptedRequest(LDAPAuthRequest encryptedRequest) throws Exception {
        LOGGER.debug("LdapAuthenticationHandler authenticateUserForEncryptedRequest");

        List<ExternalIdpsAttributeMapping> externalIdpsAttr = null;

        LDAPAuthResponse response = null;
        ExternalIdpConfiguration defaultIdpConfiguration = IdpConfigurationHandlerProvider
                .getDefaultIdpConfigurationForCustomer(encryptedRequest.getCustomerId());
        if (defaultIdpConfiguration != null) {
            LOGGER.debug("Not the default Identity Provider");
            externalIdpsAttr = IdpConfigurationHandlerProvider
                    .getExternalIdpAttributesbyIdPId(encryptedRequest.getCustomerId(), defaultIdpConfiguration.getId());
        }

        response = ldapConnectionHandler.authenticateUserForEncryptedRequest(encryptedRequest, externalIdpsAttr);
        return response;
    }

    /**
     * Same attribute mapping and immutable-ID step as createUserInLanviRio, but applied to an
     * existing endUser and saved with updateEndUser. The username is not read again from the
     * directory; the current one is validated. Username-length errors and unmapped attributes
     * reach the caller, while other failures are only logged.
     */
    public void syncLdapUserInLanvirio(Long customerId, CustomerLdapConfiguration customerLdapConfiguration,
            Object attr, EndUser endUser) {
        LOGGER.debug("LdapAuthenticationHandler syncLdapUserInLanvirio");

        try {
            endUser = getEndUserWithAttributes(customerLdapConfiguration, attr, endUser);

            // Get the default identity provider configuration.
            ExternalIdpConfiguration defaultIdpConfiguration = IdpConfigurationHandlerProvider
                    .getDefaultIdpConfigurationForCustomer(customerId);

            if (defaultIdpConfiguration != null) {
                LOGGER.debug("New Immutable ID Start: " + defaultIdpConfiguration.getId());
                List<ExternalIdpsAttributeMapping> externalIdpsAttr = IdpConfigurationHandlerProvider
                        .getExternalIdpAttributesbyIdPId(customerId, defaultIdpConfiguration.getId());
                for (ExternalIdpsAttributeMapping attributeMapping : externalIdpsAttr) {
                    if (StringUtils.equalsIgnoreCase(attributeMapping.getIncomingAttributeName(), "objectguid")) {
                        LOGGER.debug("Immutable ID found. Updating");
                        String objectGuid = getObjectGuid(attr);
                        endUser = office365Handler.setImmutableIdToEnduser(endUser, objectGuid);
                        break;
                    }
                }
            }

            if (!validationUtility.isValidUsernameLength(endUser.getUsername())) {
                String errorMessage = MessageFormat.format(Messages.getMessage("error.username.length.invalid"),
                        validationUtility.getMinLength(),
                        validationUtility.getMaxLength());

                throw new BusinessException(errorMessage, BusinessErrorCode.INVALID_USERNAME_LENGTH);
            }

            userHandler.updateEndUser(endUser);
        } catch (BusinessException e) {
            if (BusinessErrorCode.INVALID_USERNAME_LENGTH.equals(e.getErrorCode())) {
                LOGGER.error(e.getMessage(), e);
                throw new BusinessException(e.getMessage(), e.getErrorCode());
            }
            LOGGER.error(e.getMessageDetails());
        } catch (NamingException e) {
            LOGGER.error(e.getMessage(), e);
            throw new BusinessException(BusinessErrorCode.LDAP_ATTRIBUTES_NOT_MAPPED);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    /**
     * The setters below fill the collaborators that have no Lombok setter; until they run, the
     * matching fields stay null.
     */
    public void setLdapConnectionHandler(LDAPConnectionHandler ldapConnectionHandler) {
        this.ldapConnectionHandler = ldapConnectionHandler;
    }

    public void setCustomerHandler(CustomerHandler customerHandler) {
        this.customerHandler = customerHandler;
    }

    public void setUserHandler(EndUserHandler userHandler) {
        this.userHandler = userHandler;
    }

    public void setPasswordPolicyHandler(PasswordPolicyHandler passwordPolicyHandler) {
        this.passwordPolicyHandler = passwordPolicyHandler;
    }

    public void setOffice365Handler(Office365Handler office365Handler) {
        this.office365Handler = office365Handler;
    }

    public void setValidationUtility(ValidationUtility validationUtility) {
        this.validationUtility = validationUtility;
    }

    /**
     * Copies a changed directory password into the local store when the customer has IdP login
     * after LDAP activated and the user's role is not an admin role. The local update is delegated
     * to the idpAuthnHandler bean from StaticContextHolder; true means the copy was made, false
     * means it was skipped.
     */
    @Override
    public Boolean updateLocalPassword(IdpUserLogin idpUserLogin) {
        // The role is looked up by username before the customer setting is checked, so the lookup
        // runs even when that setting is off.
        UserRoles userRoles = getUserRolesHandler().getUserRole(idpUserLogin.getCustomerId(), idpUserLogin.getUsername());
        if (AuthnDecisionHandler.isIdpLoginAfterLDAPActivated(idpUserLogin.getCustomerId()) && !Role.isAdmin(userRoles.getRole())) {
            LOGGER.info("Password will also be synced to lanviRio");
            AuthnHandlerFactory idpAuthnHandler = (AuthnHandlerFactory) StaticContextHolder.getBean("idpAuthnHandler");
            idpAuthnHandler.updateLocalPassword(idpUserLogin);
            return true;
        }
        return false;
    }

    /**
     * Drops the pending audit record; any error while doing so is logged and ignored, so the
     * caller's result is still returned.
     */
    private void cancelAudit() {
        try{
            AuditManager.getStore().cancelAudit();
        }catch (Exception e){
            LOGGER.error(e.getMessage(), e);
        }
    }

}
