/*
 * Connects the service to customers' LDAP directories in one of two ways. When a configuration's
 * gateway host equals the cloud value, it binds directly over JNDI; otherwise it relays requests
 * as JSON over HTTP to an on-premises gateway. Incoming request fields are encrypted per customer,
 * and decryptLDAPAuthRequest and the decrypt helpers turn them into plain text in place with the
 * customer's TOKEN key before any bind; sendRequestToOnPremGateway encrypts again before
 * forwarding. Authentication binds as the service account and runs a filtered subtree search for
 * the user. It then binds again as the found DN to check the password and maps directory
 * attributes into the response. Most operations record an LdapAudit through the injected audit
 * handler, but only when the request carries an audit sub-request.
 */
package com.lanvirio.mobileauth.otp.ldap.handler;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.ldap.LdapImpl;
import com.lanvirio.mobileauth.otp.ldap.LdapUtils;
import com.lanvirio.mobileauth.otp.ldap.dto.GatewayConfiguration;
import com.lanvirio.mobileauth.otp.ldap.dto.LDAPAuditRequest;
import com.lanvirio.mobileauth.otp.ldap.dto.LDAPAuthRequest;
import com.lanvirio.mobileauth.otp.ldap.dto.LDAPAuthResponse;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnStatus;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnStatusCode;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.LdapStatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLdapConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpsAttributeMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.LdapAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserLogin;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;
import com.lanvirio.mobileauth.otp.loaders.utils.EncryptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.provisioning.attributes.providers.AttributeValueProvider;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.CommunicationException;
import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.InitialLdapContext;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.hc.core5.http.ContentType;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.SecurityUtils;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The only instance state is the three setter-injected handlers and the JSON mapper. Every method
 * otherwise works on its arguments and on static registries such as
 * IdpConfigurationHandlerProvider and CustomerKeysRegistry.
 */
public class LDAPConnectionHandler {
    static final Logger LOGGER = LogManager.getLogger(LDAPConnectionHandler.class);
    private EndUserHandler endUserHandler;
    /**
     * Used only to load the customer and check its deletion flag before authentication, so it must
     * be injected through setCustomerHandler before that flow runs.
     */
    private CustomerHandler customerHandler;
    /**
     * Persists every LdapAudit built by createLdapAudit. If it is not set, any request that
     * carries an audit sub-request raises NullPointerException at the audit step.
     */
    private LdapAuditHandler ldapAuditHandler;
    /**
     * Serializes outgoing gateway request bodies. Jackson's ObjectMapper can be shared across
     * calls once configured, and it is never reconfigured here.
     */
    private final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    /**
     * Convenience overload that leaves JNDI's referral handling at its default instead of
     * following referrals.
     */
    public DirContext getConnection(String password, String searchBase, String ldapServer) throws Exception {
        return getConnection(password, searchBase, ldapServer, Boolean.FALSE);
    }

    /*
     * Create connection with LDAP server
     */
    public DirContext getConnection(String password, String searchBase, String ldapServer, Boolean referrals)
            throws NamingException {
        // Builds a fresh JNDI environment per call. InitialLdapContext performs the simple bind
        // during construction, so a wrong DN or password fails here with a NamingException rather
        // than on the first search.
        Hashtable<String, String> ldapEnv = new Hashtable<>(11);

        // The LDAP context factory of the JDK is named explicitly, so the result is always an LDAP
        // context regardless of any system-wide default factory.
        ldapEnv.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
        ldapEnv.put(Context.PROVIDER_URL, ldapServer);
        ldapEnv.put(Context.SECURITY_AUTHENTICATION, "simple");
        // referrals is unboxed here, so a null argument throws NullPointerException. The overloads
        // in this class pass only FALSE or TRUE.
        if (referrals) {
            ldapEnv.put(Context.REFERRAL, "follow");
        }

        /*
         * Handle ldaps connections - if the server address contains 636 or ldaps
         * then set the protocol as ssl
         */
        if (ldapServer.contains("ldaps") || ldapServer.contains("636")) {
            ldapEnv.put(Context.SECURITY_PROTOCOL, "ssl");
        }

        // The second argument is used as the bind principal, not as a search base. Callers pass a
        // service-account DN or a user DN here.
        ldapEnv.put(Context.SECURITY_PRINCIPAL, searchBase);
        ldapEnv.put(Context.SECURITY_CREDENTIALS, password);

        // Return objectSid and objectGuid as binary values
        ldapEnv.put("java.naming.ldap.attributes.binary", "objectSid objectGuid");
        // 20 seconds connect timeout
        ldapEnv.put("com.sun.jndi.ldap.connect.timeout", "20000");

        // With the binary list above, objectSid and objectGuid come back as byte[] instead of
        // String. authenticateUser relies on this when it converts objectsid with LdapUtils and
        // Base64-encodes other byte values. The caller owns the returned context; nothing here
        // closes it.
        return new InitialLdapContext(ldapEnv, null);
    }

    /*
     * Create connection with LDAP server
     */
    public DirContext getConnection(String encryptionKey, CustomerLdapConfiguration ldapConfig, Long customerId)
            throws Exception {

        // Each stored connection field is ciphertext under the given key and is decrypted before
        // use. The decrypted service-account DN becomes the bind principal, while the decrypted
        // search base is only logged.
        String decryptedServerUrl = EncryptionUtils.decrypt2(ldapConfig.getServerAddress(), encryptionKey);
        LOGGER.debug("Server URL: " + decryptedServerUrl);
        String bindAccountDn = EncryptionUtils.decrypt2(ldapConfig.getServiceAccountDn(), encryptionKey);
        LOGGER.debug("Service Account DN: " + bindAccountDn);

        String searchBase = EncryptionUtils.decrypt2(ldapConfig.getSearchBase(), encryptionKey);
        LOGGER.debug("Search Base: " + searchBase);
        String bindAccountPassword = EncryptionUtils.decrypt2(ldapConfig.getServiceAccountPassword(), encryptionKey);

        // This is the only path in the class that follows referrals, so searches on the returned
        // context chase referrals to other servers.
        DirContext connection = getConnection(bindAccountPassword, bindAccountDn, decryptedServerUrl, Boolean.TRUE);

        return connection;
    }

    /*
     * Ping an LDAP server. Check if server is reachable
     */
    public LDAPAuthResponse pingServer(LDAPAuthRequest request) {
        LOGGER.debug("pingServer");
        String serverUrl = "";
        // serverUrl only feeds the audit text. A null gateway configuration still fails inside the
        // try when the environment below reads the server from it.
        if (request != null && request.getGatewayConfiguration() != null) {
            serverUrl = request.getGatewayConfiguration().getLdapServer();
        }
        try {
            Hashtable<String, String> env = new Hashtable<>(11);
            env.put(Context.INITIAL_CONTEXT_FACTORY,
                    "com.sun.jndi.ldap.LdapCtxFactory");
            env.put(Context.PROVIDER_URL,
                    request.getGatewayConfiguration().getLdapServer());
            // Authentication NONE makes this an anonymous connection. It proves only that the
            // server accepts LDAP connections within the 10 000 ms connect timeout; no credentials
            // are checked.
            env.put(Context.SECURITY_AUTHENTICATION, "NONE");
            env.put("com.sun.jndi.ldap.connect.timeout", "10000");

            // Create initial context
            DirContext ctx = new InitialDirContext(env);

            // Close the context when finished
            ctx.close();
            // Success is audited with the bare server URL as the message, while failure prefixes
            // the URL with a localized failure text.
            createLdapAudit(request, StatusCode.SUCCESS, serverUrl);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            createLdapAudit(request, StatusCode.FAILED, Messages.getMessage("msg.ldap.reporting.ping.server.test.failure") + serverUrl);
            // Any format placeholder in the message template receives the configured
            // otp.base.host.ip value through String.formatted. The last constructor argument is
            // the authResult: 0 here for failure, 1 below for success.
            return new LDAPAuthResponse("PING_GATEWAY", AuthnStatusCode.ERROR, Messages.getMessage("msg.ldap.ping.server.test.failure").formatted(PropertiesRegistry.getProperty("otp.base.host.ip")), null, 0);
        }
        return new LDAPAuthResponse("PING_GATEWAY", AuthnStatusCode.SUCCESS, Messages.getMessage("msg.ldap.ping.server.test.success"), null, 1);
    }

    public LDAPAuthResponse pingLDAPServerThroughGateway(LDAPAuthRequest request) throws IOException, JSONException {
        LOGGER.debug("LDAP Connection Handler: pingLDAPServerThroughGateway");

        Long customerId = request.getCustomerId();
        String apiKey = CustomerKeysRegistry.getKey(customerId, "API");
        CustomerLdapConfiguration customerLDAPConfiguration = IdpConfigurationHandlerProvider
                .getCustomerLdapConfiguration(customerId, "ldap");
        LOGGER.debug("Customer LDAP Configuration: " + customerLDAPConfiguration.toString());
        // The stored server address is used as the gateway base URL exactly as loaded. The ping
        // path is appended by plain concatenation, so a trailing slash gives a double slash.
        String gatewayUrl = customerLDAPConfiguration.getServerAddress();

        String pingUrl = gatewayUrl + "/rest/ldapauth/ping";

        String stringRequest = OBJECT_MAPPER.writeValueAsString(request);

        // Send request to gateway
        String response = Http5Utils.sendPostRequestWithTimeout(pingUrl, stringRequest, ContentType.APPLICATION_JSON, Utility.getRequestHeaders(customerId, apiKey), 10 * 1000, 20 * 1000);

        // parse response
        JSONObject jsonResponse = new JSONObject(response);

        LDAPAuthResponse pingResponse = new LDAPAuthResponse();

        // statusCode must be the exact name of an AuthnStatusCode constant. A missing key throws
        // JSONException and an unknown name throws IllegalArgumentException from valueOf; neither
        // is caught here. Only status and message are copied, so authResult keeps its default.
        pingResponse.setStatusCode(AuthnStatusCode.valueOf((jsonResponse.getString("statusCode"))));
        pingResponse.setStatusMessage(jsonResponse.getString("statusMessage"));

        LOGGER.debug("Ping LDAP Response: " + pingResponse);

        return pingResponse;

    }

    /*
     * Test the default configuration saved in the gateway
     */
    public LDAPAuthResponse testDefaultConfig(LDAPAuthRequest request) throws NamingException, IOException {
        try {
            LOGGER.debug("testDefaultConfig : " + request.toString());

            String encKey = "<ENCRYPTION_KEY>"; // AESKey
            // Binds with three values decrypted from fixed ciphertexts under the fixed key above,
            // in getConnection's order of password, bind principal and server URL. The returned
            // context only proves that the bind works and is not kept.
            getConnection(EncryptionUtils.decrypt2("0wcIsEjLl/TiseD5yl5CbA==", encKey),
                    EncryptionUtils.decrypt2(
                            "HuXHXVnpAhI9nZzulenQF30ktf+I6ljcASGOMMuAUQ3n+YFu615g8P2BhiJU6f1h",
                            encKey),
                    EncryptionUtils.decrypt2("EaI8HrpLOV7tKxWhI3d8s4NAmzqtMtO8MuAb2Xt5Yw0=", encKey));
            
            // The audit message is null on success. The failure branches pass localized reporting
            // texts instead.
            createLdapAudit(request, StatusCode.SUCCESS, null);

            return new LDAPAuthResponse("TEST_DEFAULT_CONFIGURATION", AuthnStatusCode.SUCCESS,
                    Messages.getMessage("msg.ldap.default.configuration.test.success"), null, 1);
            
        } catch (CommunicationException e) {
            // CommunicationException extends NamingException, so it has to be caught first.
            // Unreachable servers get the connection-failure text, and every other NamingException
            // is reported as an invalid configuration.
            LOGGER.error(e.getMessage(), e);
            createLdapAudit(request, StatusCode.FAILED, Messages.getMessage("msg.ldap.reporting.default.connection.failure"));
            return new LDAPAuthResponse("TEST_DEFAULT_CONFIGURATION", AuthnStatusCode.ERROR,
                    Messages.getMessage("msg.ldap.default.connection.failure"), null, 0);

        } catch (NamingException e) {
            LOGGER.error(e.getMessage(), e);
            createLdapAudit(request, StatusCode.FAILED, Messages.getMessage("msg.ldap.reporting.default.connection.invalid.configuration"));
            return new LDAPAuthResponse("TEST_DEFAULT_CONFIGURATION", AuthnStatusCode.ERROR,
                    Messages.getMessage("msg.ldap.default.connection.invalid.configuration"), null, 0);

        } catch (Exception e) {
            // Any non-naming exception gets the generic configuration-test failure text, while
            // being audited as a connection failure.
            LOGGER.error(e.getMessage(), e);
            createLdapAudit(request, StatusCode.FAILED, Messages.getMessage("msg.ldap.reporting.default.connection.failure"));
            return new LDAPAuthResponse("TEST_DEFAULT_CONFIGURATION", AuthnStatusCode.ERROR,
                    Messages.getMessage("msg.ldap.default.configuration.test.failure"), null, 0);

        }
    }

    /*
     * Test user credentials against the default configuration saved in the gateway
     */
    public LDAPAuthResponse testDefaultLogin(LDAPAuthRequest request) throws NamingException, IOException {
        try {
            LOGGER.debug("testDefaultLogin " + request.toString());

            Long customerId = request.getCustomerId();

            LOGGER.debug("testDefaultLogin userName : " + request.getUserName() + " CustomerId : " + customerId);
            // Only the one user name and password pair in this condition goes on to the bind. Any
            // other pair is audited and answered as an invalid login without contacting a server.
            // A null user name or password throws NullPointerException here, which the final catch
            // turns into a generic failure.
            if (request.getUserName().equals("testuser") && request.getPassword().equals("password")) {
                String encKey = "<ENCRYPTION_KEY>"; // AESKey

                // This is the same fixed bind as testDefaultConfig; the request's own password is
                // never sent to the directory.
                getConnection(EncryptionUtils.decrypt2("0wcIsEjLl/TiseD5yl5CbA==", encKey),
                        EncryptionUtils.decrypt2(
                                "HuXHXVnpAhI9nZzulenQF30ktf+I6ljcASGOMMuAUQ3n+YFu615g8P2BhiJU6f1h",
                                encKey),
                        EncryptionUtils.decrypt2("EaI8HrpLOV7tKxWhI3d8s4NAmzqtMtO8MuAb2Xt5Yw0=", encKey));
                
                createLdapAudit(request, StatusCode.SUCCESS, null);

                return new LDAPAuthResponse("TEST_DEFAULT_LOGIN", AuthnStatusCode.SUCCESS,
                        Messages.getMessage("msg.ldap.default.configuration.test.success"), null, 1);
            } else {
                createLdapAudit(request, StatusCode.FAILED, Messages.getMessage("msg.ldap.reporting.default.login.test.invalid.login"));
                return new LDAPAuthResponse("TEST_DEFAULT_LOGIN", AuthnStatusCode.ERROR,
                        Messages.getMessage("msg.ldap.default.configuration.test.invalid.login"), null, 0);
            }
        } catch (CommunicationException e) {
            LOGGER.error(e.getMessage(), e);
            createLdapAudit(request, StatusCode.FAILED, Messages.getMessage("msg.ldap.reporting.default.login.test.connection.failure"));
            return new LDAPAuthResponse("TEST_DEFAULT_LOGIN", AuthnStatusCode.ERROR, Messages.getMessage("msg.ldap.default.connection.failure"), null, 0);
        } catch (NamingException e) {
            // Here a NamingException that is not a communication failure is reported as invalid
            // credentials, unlike testDefaultConfig, which reports it as an invalid configuration.
            LOGGER.error(e.getMessage(), e);
            createLdapAudit(request, StatusCode.FAILED, Messages.getMessage("msg.ldap.reporting.default.login.test.invalid.login"));
            return new LDAPAuthResponse("TEST_DEFAULT_LOGIN", AuthnStatusCode.ERROR, Messages.getMessage("msg.ldap.default.connection.invalid.credentials"), null, 0);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            createLdapAudit(request, StatusCode.FAILED, Messages.getMessage("msg.ldap.reporting.default.login.test.connection.failure"));
            return new LDAPAuthResponse("TEST_DEFAULT_LOGIN", AuthnStatusCode.ERROR,
                    Messages.getMessage("msg.ldap.default.configuration.test.failure"), null, 0);
        }
    }

    /*
     * Test a gateway configuration entered by customer
     */
    public LDAPAuthResponse testCustomerConfiguration(LDAPAuthRequest request) {
        try {
            Long customerId = request.getCustomerId();
            // Decrypts the request in place, including its gateway configuration. Every later
            // read, including the user name written by createLdapAudit, therefore sees plain
            // values.
            decryptLDAPAuthRequest(request);

            LOGGER.debug("testCustomerConfiguration : {}   customerId : {}", request, customerId);
            GatewayConfiguration gatewayConfiguration = request.getGatewayConfiguration();
            // Only a null or zero-length password is rejected. Under LDAP simple-bind rules, a DN
            // with an empty password is an unauthenticated bind, which a server may accept without
            // checking any credentials.
            if (StringUtils.isEmpty(gatewayConfiguration.getBindAccountPassword())) {
              LOGGER.error("The bind account password cannot be neither empty nor just whitespaces.");
              createLdapAudit(request, StatusCode.FAILED, Messages.getMessage("msg.ldap.reporting.test.connection.invalid.login"));
              return new LDAPAuthResponse("TEST_CUSTOMER_CONFIGURATION", AuthnStatusCode.ERROR,
                          Messages.getMessage("msg.ldap.authentication.invalid.bind"), null, 0);
            }
            // Uses the non-referral overload with password, bind DN and server, in that order; the
            // bind itself is the whole test.
            getConnection(gatewayConfiguration.getBindAccountPassword(), gatewayConfiguration.getBindAccountDN(),
                    gatewayConfiguration.getLdapServer());
            createLdapAudit(request, StatusCode.SUCCESS, null);
            return new LDAPAuthResponse("TEST_CUSTOMER_CONFIGURATION", AuthnStatusCode.SUCCESS,
                    Messages.getMessage("msg.ldap.customer.configuration.test.success"), null, 1);
        } catch (CommunicationException e) {
            LOGGER.error(e.getMessage(), e);
            createLdapAudit(request, StatusCode.FAILED, Messages.getMessage("msg.ldap.reporting.test.connection.failure"));
            // An unreachable server yields status FAILED here, whereas the other failure branches
            // of this method return ERROR.
            return new LDAPAuthResponse("TEST_CUSTOMER_CONFIGURATION", AuthnStatusCode.FAILED, Messages.getMessage("msg.ldap.connection.failure"), null, 0);
        } catch (NamingException e) {
            LOGGER.error(e.getMessage(), e);
            createLdapAudit(request, StatusCode.FAILED, Messages.getMessage("msg.ldap.reporting.test.connection.invalid.login"));
            return new LDAPAuthResponse("TEST_CUSTOMER_CONFIGURATION", AuthnStatusCode.ERROR,
                    Messages.getMessage("msg.ldap.authentication.invalid.bind"), null, 0);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            createLdapAudit(request, StatusCode.FAILED, Messages.getMessage("msg.ldap.reporting.test.connection.failure"));
            return new LDAPAuthResponse("TEST_CUSTOMER_CONFIGURATION", AuthnStatusCode.ERROR,
                    Messages.getMessage("msg.ldap.default.configuration.test.failure"), null, 0);
        }
    }

    /*
     * Authenticate a user against LDAP server
     */
    public LDAPAuthResponse authenticateUserForEncryptedRequest(LDAPAuthRequest encryptedRequest,
                                                                List<ExternalIdpsAttributeMapping> externalIdpsAttr) throws Exception {

        // The customer is loaded before anything is decrypted. The customer id travels in clear
        // and selects both this record and the decryption key.
        Customer customer = customerHandler.getCustomerDetailsByCustomerId(encryptedRequest.getCustomerId());

        // Only an explicit FALSE deletion flag lets the request through. A null flag and TRUE both
        // end in the CUSTOMER_DISABLED exception below.
        if (customer.getMarkForDeletion() != null && (customer.getMarkForDeletion() == false)) {

            // Decrypts user name, password and the other encrypted fields in place. The same
            // request must not be decrypted again later in this flow.
            decryptLDAPAuthRequest(encryptedRequest);

            LOGGER.debug("Customer ID: " + encryptedRequest.getCustomerId());

            // Check if LDAP Configuration exists. If it doesnt, return an error response
            CustomerLdapConfiguration customerLdapConfig = getCustomerLdapConfigurationForDomain(encryptedRequest);
            // Null means one of two things: no configuration matched the named directory, the
            // user's domain or the default; or loading or decrypting the configuration failed.
            if (customerLdapConfig == null) {
                LOGGER.debug("No LDAP Configuration exists");
                return new LDAPAuthResponse("LOGIN", AuthnStatusCode.ERROR,
                        Messages.getMessage("msg.ldap.authentication.no.config.exists"), null, 0);
            }

            // A case-insensitive comparison with the cloud host value decides between binding from
            // this service and relaying to an on-premises gateway. Any other value, including
            // null, takes the gateway path.
            if (StringUtils.equalsIgnoreCase(customerLdapConfig.getGatewayHost(), "lanvirio")) {

                LOGGER.debug("gateway on the cloud");

                // A blank server address, service-account DN or password means the cloud bind
                // cannot be attempted, so an error response is returned before any connection is
                // opened.
                if (!isConfigured(customerLdapConfig)) {
                    return new LDAPAuthResponse("LOGIN", AuthnStatusCode.ERROR,
                            Messages.getMessage("msg.gateway.configuration.not.configured"), null, 0);
                }

                LOGGER.debug("Request: " + encryptedRequest);

                // Both user name and password must be non-empty before the directory is contacted.
                // verifyPassword repeats the empty-password check as a second guard.
                if (StringUtils.isNotEmpty(encryptedRequest.getUserName())
                        && StringUtils.isNotEmpty(encryptedRequest.getPassword())) {
                    // The GatewayConfiguration is built from the same configuration object. The
                    // identifier passed with it selects the IdP record whose attribute mappings
                    // getUser may request.
                    return authenticateUser(encryptedRequest, customerLdapConfig,
                            new GatewayConfiguration(customerLdapConfig), customerLdapConfig.getIdentifier(),
                            externalIdpsAttr);
                } else {
                    return new LDAPAuthResponse("LOGIN", AuthnStatusCode.ERROR,
                            Messages.getMessage("msg.ldap.authentication.empty.username.passsword"), null, 0);
                }
            } else {

                LOGGER.debug("on-premises gateway - ");
                // On the gateway path, the configuration's server address is the gateway's base
                // URL, already decrypted by the domain lookup on its domain and default paths.
                String gatewayUrl = customerLdapConfig.getServerAddress();

                // send request to gateway
                LOGGER.debug("Gateway URL: " + gatewayUrl);

                // The decrypted request is passed on. sendRequestToOnPremGateway re-encrypts only
                // the user name and password for the gateway.
                LDAPAuthResponse response = authenticateUserFromOnPremGateway(gatewayUrl, encryptedRequest);

                return response;

            }
        } else {
            throw new BusinessException("Customer disabled.", BusinessErrorCode.CUSTOMER_DISABLED);
        }

    }

    /**
     * Thin pass-through to the provider. The result comes back as stored, without the decryption
     * that getCustomerLdapConfigurationForDomain applies on its domain and default paths.
     */
    public CustomerLdapConfiguration getLdapConfigurationByName(Long customerId, String ldapName) {
        LOGGER.debug("LDAPConnectionHandler getLdapConfigurationByName");
        return IdpConfigurationHandlerProvider.getCustomerLdapConfiguration(customerId, ldapName);
    }

    /*
     * Send an LDAP authentication request to on premises gateway
     */
    public LDAPAuthResponse authenticateUserFromOnPremGateway(String gatewayHost, LDAPAuthRequest request)
            throws IOException, JSONException {
        LOGGER.debug("LDAPConnectionHandler: ldapConnectionHandler");

        LOGGER.debug("LDAPAuthRequest: " + request.toString());

        // combineBaseUrlWithRelativePath joins host and path here, whereas the ping and
        // update-config calls concatenate strings directly.
        String url = Utility.combineBaseUrlWithRelativePath(gatewayHost, "/rest/ldapauth/login");

        return sendRequestToOnPremGateway(request, url);
    }

    /*
     * Get memberOf groups from the on premises gateway
     */
    public LDAPAuthResponse getMemberOfAttributeFromOnPremGateway(String gatewayHost, LDAPAuthRequest request)
            throws IOException, JSONException {
        LOGGER.debug("LDAPConnectionHandler: getMemberOfAttributeFromOnPremGateway");

        String url = Utility.combineBaseUrlWithRelativePath(gatewayHost, "/rest/ldapauth/getmemberof");

        // Send request to gateway
        LDAPAuthResponse authResponse = sendRequestToOnPremGateway(request, url);

        List<String> groups = new ArrayList<>();

        // Fetch groups
        String[] groupArray = authResponse.getProfileAttributes().get("memberOf")[0].split(";");

        // The gateway returns memberOf as one ';'-joined string; for example,
        // 'cn=A,dc=x;cn=B,dc=x' becomes two groups. A response without memberOf makes the map
        // lookup return null, and indexing it throws NullPointerException.
        Collections.addAll(groups, groupArray);

        // The gateway's status code is kept, but action and message are overwritten for the
        // role-mapping caller.
        authResponse.setAction("ROLE_MAPPING");
        authResponse.setGroups(groups);
        authResponse.setStatusMessage("Groups are being fetched");

        return authResponse;
    }

    public LDAPAuthResponse sendRequestToOnPremGateway(LDAPAuthRequest request, String url)
            throws IOException, JSONException {
        // A fresh request object carries only the encrypted user name and password. The customer
        // id, audit data and other fields of the incoming request are not sent in the body.
        LDAPAuthRequest authRequest = new LDAPAuthRequest();

        // The customer's TOKEN key encrypts the forwarded fields, while the API key fetched below
        // is used only to build the request headers.
        String encryptionKey = CustomerKeysRegistry.getKey(request.getCustomerId(), "TOKEN");

        // encrypt
        authRequest.setUserName(EncryptionUtils.encrypt2(request.getUserName(), encryptionKey));
        // The password is optional: when empty it stays unset in the forwarded request instead of
        // being encrypted.
        if (!StringUtils.isEmpty(request.getPassword())) {
            authRequest.setPassword(EncryptionUtils.encrypt2(request.getPassword(), encryptionKey));
        }

        LOGGER.debug("Request to on-premises gateway: " + authRequest);

        String stringRequest = OBJECT_MAPPER.writeValueAsString(authRequest);

        Long customerId = request.getCustomerId();
        String apiKey = CustomerKeysRegistry.getKey(customerId, "API");

        // Send request to gateway
        String response = Http5Utils.sendPostRequestWithTimeout(url, stringRequest, ContentType.APPLICATION_JSON, Utility.getRequestHeaders(customerId, apiKey), 10 * 1000, 20 * 1000);

        // parse response
        JSONObject jsonResponse = new JSONObject(response);

        JSONObject profileAttributes;

        profileAttributes = new JSONObject();

        // profileAttributes is used only when it is present and is a JSON object. A missing or
        // non-object value leaves the empty object, so the map set below is empty rather than
        // null.
        if (jsonResponse.has("profileAttributes") == Boolean.TRUE && jsonResponse.get("profileAttributes") instanceof JSONObject) {
            profileAttributes = jsonResponse.getJSONObject("profileAttributes");
        }

        LDAPAuthResponse authResponse = new LDAPAuthResponse();

        // Same contract as the ping: statusCode must name an AuthnStatusCode constant and
        // statusMessage must be present; otherwise a JSONException or IllegalArgumentException
        // propagates to the caller.
        authResponse.setStatusCode(AuthnStatusCode.valueOf((jsonResponse.getString("statusCode"))));
        authResponse.setStatusMessage(jsonResponse.getString("statusMessage"));
        authResponse.setProfileAttributes(getProfileAttributesFromResponse(profileAttributes));

        return authResponse;

    }

    /*
     * Get profile attributes from the gateway response
     */
    public HashMap<String, String[]> getProfileAttributesFromResponse(JSONObject profileAttributes)
            throws JSONException {
        LOGGER.debug("LdapAuthenticationHandler getProfileAttributesFromResponse");
        HashMap<String, String[]> attributes = new HashMap<String, String[]>();

        // Every value is read as a string and wrapped in a one-element array, matching the
        // multi-valued map shape built by authenticateUser. For example, {"title":"Engineer"}
        // becomes title -> ["Engineer"].
        Iterator<String> keysIterator = profileAttributes.keys();
        while (keysIterator.hasNext()) {
            String currentKey = keysIterator.next();
            attributes.put(currentKey, new String[] { profileAttributes.getString(currentKey) });
        }

        return attributes;
    }

    /*
     * Authenticate a user against LDAP
     */
    public LDAPAuthResponse authenticateUser(LDAPAuthRequest request,
                                             CustomerLdapConfiguration customerLdapConfiguration, GatewayConfiguration gatewayConfiguration,
                                             String identifier, List<ExternalIdpsAttributeMapping> externalIdpsAttr) {
        LOGGER.debug("LdapConnectionHandler authenticateUser");
        Long customerId = request.getCustomerId();
        try {
            LOGGER.debug("authenticateUser userName : {} & customerId : {}", request.getUserName(),
                    request.getCustomerId());

            // Several search bases may be configured, separated by ';'. A null search base makes
            // this split throw NullPointerException, which the dedicated catch below reports as an
            // invalid search base.
            String[] searchBases = gatewayConfiguration.getSearchBase().split(";");

            // Binds as the service account first. The user's own password is checked later, by a
            // second bind in verifyPassword.
            DirContext ldapContext = getConnection(gatewayConfiguration.getBindAccountPassword(),
                    gatewayConfiguration.getBindAccountDN(), gatewayConfiguration.getLdapServer());

            // getUser returns the first entry found in the first search base that yields one, or
            // null when no base does.
            SearchResult searchResult = getUser(gatewayConfiguration, searchBases, request.getUserName(), customerId,
                    ldapContext, request.getProfileAttributes(), identifier, customerLdapConfiguration);
            if (searchResult == null) {

                LOGGER.debug("authenticateUser -  Invalid search base or search filter : "
                        + gatewayConfiguration.getSearchBase() + " " + gatewayConfiguration.getLdapSearchFilter());
                createLdapAudit(request, StatusCode.FAILED, Messages.getMessage("msg.ldap.reporting.authentication.invalid.search.base"));
                // The configured DN attribute name fills the first MessageFormat placeholder of
                // the localized message.
                return new LDAPAuthResponse("LOGIN", AuthnStatusCode.ERROR, MessageFormat
                        .format(Messages.getMessage("msg.ldap.authentication.invalid.search.base"), gatewayConfiguration.getDnAttribute()),
                        null, 0);

            }

            Attributes userAttributes = searchResult.getAttributes();

            // getNameInNamespace gives the full DN of the entry, which verifyPassword then uses as
            // the bind principal.
            String userDN = searchResult.getNameInNamespace();

            LOGGER.debug("distinguishedName: {}", userDN);
            // The password check opens a separate connection as this DN. The service-account
            // context is not used after the search.
            LDAPAuthResponse response = verifyPassword(gatewayConfiguration.getLdapServer(), userDN, request.getPassword(),
                    userAttributes);

            // authResult 0 covers both an empty password and a failed bind. The response from
            // handleLdapError is returned unchanged and carries the mapped LDAP status.
            if (response.getAuthResult() == 0) {
                createLdapAudit(request, StatusCode.FAILED, Messages.getMessage("msg.ldap.reporting.authentication.invalid.login"));
                return response;
            }

            // Success is audited before attributes are mapped, so an exception during mapping adds
            // a second, failed audit entry through the catch blocks.
            createLdapAudit(request, StatusCode.SUCCESS, Messages.getMessage("msg.ldap.reporting.authentication.login.success"));

            LOGGER.debug("---------------------------------ATTRIBUTE MAPPING START------------------------------------------");
            // Later puts overwrite earlier ones with the same key, so the order below sets
            // precedence. It runs: requested attributes, then the groups attribute, then mapped
            // attributes, then the username, first-name, last-name, phone and email attributes.
            HashMap<String, String[]> profileAttributes = new HashMap<String, String[]>();

            if (StringUtils.isNotBlank(request.getProfileAttributes())) {

                LOGGER.debug("Profile attributes are sent in the request");
                // The caller lists wanted attributes separated by commas. These are the same extra
                // names getUser added to the returned-attribute list, and only the first value of
                // each is kept.
                String[] profileAttributesListFromRequest = request.getProfileAttributes().split(",");

                for (String attributeInRequest : profileAttributesListFromRequest) {

                    LOGGER.debug("Attribute in Request: " + attributeInRequest);

                    if (searchResult.getAttributes().get(attributeInRequest) != null) {
                        LOGGER.debug("Attribute " + attributeInRequest + " is set");
                        profileAttributes.put(attributeInRequest,
                                new String[] { (String) searchResult.getAttributes().get(attributeInRequest).get() });
                    }
                }
            }

            // Unlike the other attributes, all values of the groups attribute are kept. When the
            // user has none, an empty array is still stored under the attribute name.
            if (StringUtils.isNotBlank(customerLdapConfiguration.getGroupsAttribute())) {
                String groupsAttribute = customerLdapConfiguration.getGroupsAttribute();
                List<String> userGroupsList = new ArrayList<>();

                LOGGER.debug("LDAP Groups Attribute is set: " + groupsAttribute);

                Attribute userGroupsInLDAP = userAttributes.get(groupsAttribute);
                if (userGroupsInLDAP != null) {

                    NamingEnumeration userGroups = userGroupsInLDAP.getAll();

                    while (userGroups.hasMore()) {
                        String group = userGroups.next().toString();
                        userGroupsList.add(group);
                    }
                }
                profileAttributes.put(groupsAttribute, userGroupsList.toArray(new String[userGroupsList.size()]));
            }

            // Each mapping renames a directory attribute for the outgoing response: the incoming
            // name is read from the entry and the value is stored under the outgoing name.
            if (externalIdpsAttr != null) {
                for (ExternalIdpsAttributeMapping attr : externalIdpsAttr) {

                    String attributeValueinLDAP = attr.getIncomingAttributeName();
                    String attributeValuetoSP = attr.getOutgoingAttributeName();

                    LOGGER.debug("attribute: " + attr + " getAttr: "
                            + searchResult.getAttributes().get(attributeValueinLDAP));

                    if (searchResult.getAttributes().get(attributeValueinLDAP) != null) {
                        Object attrValue = searchResult.getAttributes().get(attributeValueinLDAP).get();
                        List<String> userGroupsList = new ArrayList<>();
                        // Strings pass through unchanged. Byte values, which getConnection
                        // requests for objectSid and objectGuid, are turned into text so that the
                        // String cast below succeeds.
                        if (attrValue instanceof java.lang.String) {
                            LOGGER.info("Standard String attribute. Set value");
                        } else if (attrValue instanceof byte[]) {
                            byte[] bytes = (byte[]) attrValue;
                            // objectSid, matched case-insensitively, is rendered in text form by
                            // LdapUtils. Other byte[] values are Base64-encoded; for example,
                            // bytes 01 02 03 become 'AQID'.
                            if (StringUtils.equalsIgnoreCase(attributeValueinLDAP, "objectsid")) {
                                LOGGER.info("Object SID. Process and set value");
                                attrValue = LdapUtils.convertBinarySidToString(bytes);
                            } else {
                                LOGGER.debug(" Standard Byte Attribute. Send in Base64 encoded format");
                                attrValue = Base64.encodeBase64String(bytes);
                            }
                        }

                        // Only one value of a multi-valued attribute is sent, because get()
                        // without an index returns a single value.
                        profileAttributes.put(attributeValuetoSP, new String[] { (String) attrValue });

                    } else {
                        LOGGER.debug("Attribute value not present in LDAP. Not putting attributes in assertion");
                    }
                }
            }

            // The username value is stored under the fixed key 'username'. First name, last name,
            // phone and email are stored under their directory attribute names.
            if (StringUtils.isNotBlank(customerLdapConfiguration.getUsernameAttribute())
                    && userAttributes.get(customerLdapConfiguration.getUsernameAttribute()) != null) {
                profileAttributes.put("username", new String[] {
                        (String) userAttributes.get(customerLdapConfiguration.getUsernameAttribute()).get() });
            }

            if (StringUtils.isNotBlank(customerLdapConfiguration.getFirstNameAttribute())
                    && userAttributes.get(customerLdapConfiguration.getFirstNameAttribute()) != null) {
                profileAttributes.put(customerLdapConfiguration.getFirstNameAttribute(), new String[] {
                        (String) userAttributes.get(customerLdapConfiguration.getFirstNameAttribute()).get() });
            }

            if (StringUtils.isNotBlank(customerLdapConfiguration.getLastNameAttribute())
                    && userAttributes.get(customerLdapConfiguration.getLastNameAttribute()) != null) {
                profileAttributes.put(customerLdapConfiguration.getLastNameAttribute(), new String[] {
                        (String) userAttributes.get(customerLdapConfiguration.getLastNameAttribute()).get() });
            }

            if (StringUtils.isNotBlank(customerLdapConfiguration.getPhoneAttribute())
                    && userAttributes.get(customerLdapConfiguration.getPhoneAttribute()) != null) {
                profileAttributes.put(customerLdapConfiguration.getPhoneAttribute(), new String[] {
                        (String) userAttributes.get(customerLdapConfiguration.getPhoneAttribute()).get() });
            }

            if (StringUtils.isNotBlank(customerLdapConfiguration.getEmailAttribute())
                    && userAttributes.get(customerLdapConfiguration.getEmailAttribute()) != null) {
                profileAttributes.put(customerLdapConfiguration.getEmailAttribute(), new String[] {
                        (String) userAttributes.get(customerLdapConfiguration.getEmailAttribute()).get() });
            }
            response.setProfileAttributes(profileAttributes);
            return response;
        } catch (NullPointerException e) {
            // NullPointerException is reported as an invalid search base. It covers a null search
            // base, a null filter reaching fillSearchFilter, and a null default configuration
            // inside getUser.
            LOGGER.debug("authenticateUser -  Invalid search base : " + gatewayConfiguration.getSearchBase() + " "
                    + gatewayConfiguration.getLdapSearchFilter());
            LOGGER.error(e.getMessage(), e);
            createLdapAudit(request, StatusCode.FAILED, Messages.getMessage("msg.ldap.reporting.authentication.invalid.search.base"));
            return new LDAPAuthResponse("LOGIN", AuthnStatusCode.ERROR, MessageFormat
                    .format(Messages.getMessage("msg.ldap.authentication.invalid.search.base"), gatewayConfiguration.getDnAttribute()),
                    null, 0);
        } catch (CommunicationException e) {
            LOGGER.error(e.getMessage(), e);
            createLdapAudit(request, StatusCode.FAILED, Messages.getMessage("msg.ldap.reporting.authentication.connection.failure"));
            return new LDAPAuthResponse("LOGIN", AuthnStatusCode.ERROR, Messages.getMessage("msg.ldap.connection.failure"), null, 0);
        } catch (NamingException e) {
            // Other naming errors, such as a rejected service-account bind, are reported as an
            // invalid bind.
            LOGGER.error(e.getMessage(), e);
            createLdapAudit(request, StatusCode.FAILED, Messages.getMessage("msg.ldap.reporting.authentication.invalid.login"));
            return new LDAPAuthResponse("LOGIN", AuthnStatusCode.ERROR, Messages.getMessage("msg.ldap.authentication.invalid.bind"), null, 0);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            createLdapAudit(request, StatusCode.FAILED, Messages.getMessage("msg.ldap.reporting.authentication.connection.failure"));
            return new LDAPAuthResponse("LOGIN", AuthnStatusCode.ERROR, Messages.getMessage("msg.gateway.error.processing.request"), null, 0);
        }
    }

    /*
     * Create or update the LDAP configuration
     */
    public LDAPAuthResponse updateConfiguration(LDAPAuthRequest request) {
        try {
            LOGGER.debug("updateConfiguration: " + request.toString());

            Long customerId = request.getCustomerId();
            CustomerLdapConfiguration customerLdapConfiguration = null;
            GatewayConfiguration gatewayConfiguration = new GatewayConfiguration();

            // Request type 'ldapGateway' looks up a named on-premises configuration without
            // decrypting the request. Every other type decrypts the request and works on the
            // customer's 'ldap' entry.
            if (StringUtils.equals(request.getRequestType(), "ldapGateway")) {
                customerLdapConfiguration = IdpConfigurationHandlerProvider.getLdapConfigurationByGatewayHost(
                        customerId, "onprem", request.getLdapName());
            } else {
                // The gatewayConfiguration reference is taken before decryption.
                // decryptGatewayConfiguration edits and returns the same object, so this reference
                // holds decrypted values afterwards, and those are what get forwarded to the
                // gateway below.
                gatewayConfiguration = request.getGatewayConfiguration();
                decryptLDAPAuthRequest(request);
                customerLdapConfiguration = IdpConfigurationHandlerProvider.getCustomerLdapConfiguration(customerId,
                        "ldap");
            }

            if (customerLdapConfiguration != null) {
                if (StringUtils.equals(request.getRequestType(), "ldapGateway")) {
                    // The IdP record is fetched by the configuration's identifier, so the update
                    // below rewrites the matching pair.
                    ExternalIdpConfiguration idpConfig = IdpConfigurationHandlerProvider
                            .getIdpConfigurationByIdentifier(customerId, customerLdapConfiguration.getIdentifier());
                    LOGGER.debug("Existing LDAP CONFIGURATION: {}", customerLdapConfiguration);

                    String gatewayUrl = request.getExternalGatewayUrl();
                    // A gateway-managed directory is set up as a pass-through. Password change,
                    // admin authentication from LDAP, IdP authentication after LDAP and user sync
                    // are switched off, and the entry is activated.
                    customerLdapConfiguration.setServerAddress(gatewayUrl);
                    customerLdapConfiguration.setAllowChangePassword(Boolean.FALSE);
                    customerLdapConfiguration.setAuthenticateAdminFromLdap(Boolean.FALSE);
                    customerLdapConfiguration.setAllowIdpAuthenticationAfterLdap(Boolean.FALSE);
                    customerLdapConfiguration.setSyncUserInLanvirio(Boolean.FALSE);
                    customerLdapConfiguration.setIsActivated(Boolean.TRUE);
                    LOGGER.debug("Save Configuration Request to send to on premise gateway: {}", request);
                    // The whole request, with its fields as received, is forwarded as JSON to the
                    // gateway's update-config endpoint.
                    String stringRequest = OBJECT_MAPPER.writeValueAsString(request);

                    String url = gatewayUrl + "/rest/ldapauth/update-config";
                    LOGGER.debug("URL: {}", url);

                    String apiKey = CustomerKeysRegistry.getKey(customerId, "API");
                    String response = Http5Utils.sendPostRequestWithTimeout(url, stringRequest, ContentType.APPLICATION_JSON,
                            Utility.getRequestHeaders(customerId, apiKey), 10 * 1000, 20 * 1000);

                    LOGGER.debug("Update Configuration response: {}", response);

                    // The gateway is called before anything is persisted. A failed call therefore
                    // leaves the stored configuration unchanged and ends in the generic error
                    // response.
                    customerLdapConfiguration.setGatewayHost("onprem");

                    IdpConfigurationHandlerProvider.updateIdpConfiguration(idpConfig, customerLdapConfiguration, null, null);
                } else {
                    // The non-gateway path always works on the IdP record with identifier 'ldap'.
                    ExternalIdpConfiguration idpConfig = IdpConfigurationHandlerProvider.getIdpConfigurationByIdentifier(
                            customerId, "ldap");
                    LOGGER.debug("Existing LDAP CONFIGURATION: " + customerLdapConfiguration);

                    String gatewayUrl = request.getGatewayConfiguration().getLdapServer();
                    customerLdapConfiguration
                            .setServiceAccountDn(request.getGatewayConfiguration().getBindAccountDN());
                    customerLdapConfiguration
                            .setServiceAccountPassword(request.getGatewayConfiguration().getBindAccountPassword());
                    customerLdapConfiguration.setSearchBase(request.getGatewayConfiguration().getSearchBase());
                    customerLdapConfiguration.setSearchFilter(request.getGatewayConfiguration().getLdapSearchFilter());
                    customerLdapConfiguration.setServerAddress(request.getGatewayConfiguration().getLdapServer());
                    customerLdapConfiguration.setIdentifier("ldap");

                    // On-premises: the configuration is stored first and then pushed to the
                    // gateway at the server address. A failed push therefore returns an error even
                    // though the database already holds the new values.
                    if (BooleanUtils.isTrue(request.getOnPremGatewayConfiguration())) {

                        customerLdapConfiguration.setGatewayHost("onprem");

                        IdpConfigurationHandlerProvider.updateIdpConfiguration(idpConfig, customerLdapConfiguration, null,
                                null);

                        // Only the customer id and the gateway configuration are forwarded, not
                        // the rest of the request.
                        LDAPAuthRequest saveConfigRequest = new LDAPAuthRequest();
                        saveConfigRequest.setCustomerId(customerId);
                        saveConfigRequest.setGatewayConfiguration(gatewayConfiguration);
                        LOGGER.debug("Save Configuration Request to send to on premise gateway: {}", saveConfigRequest);
                        String stringRequest = OBJECT_MAPPER.writeValueAsString(saveConfigRequest);

                        LOGGER.debug("Gateway URL: {}", gatewayUrl);

                        String url = gatewayUrl + "/rest/ldapauth/update-config";
                        LOGGER.debug("URL: {}", url);

                        String apiKey = CustomerKeysRegistry.getKey(customerId, "API");
                        // Send request to gateway
                        String response = Http5Utils.sendPostRequestWithTimeout(url, stringRequest,
                                ContentType.APPLICATION_JSON, Utility.getRequestHeaders(customerId, apiKey), 10 * 1000, 20 * 1000);

                        LOGGER.debug("Update Configuration response: {}", response);
                    } else {
                        // Cloud-hosted: activation and the default flag come from the request, and
                        // BooleanUtils.toBoolean maps null to false.
                        customerLdapConfiguration.setServerAddress(request.getGatewayConfiguration().getLdapServer());
                        customerLdapConfiguration.setGatewayHost("lanvirio");
                        customerLdapConfiguration.setIsActivated(BooleanUtils.toBoolean(request.getActivated()));
                        IdpConfigurationHandlerProvider.updateIdpConfiguration(idpConfig, customerLdapConfiguration, null,
                                null);
                        setExternalLdapIdpConfigAsDefault(BooleanUtils.toBoolean(request.getIsDefault()), idpConfig);
                    }
                }
                return new LDAPAuthResponse("UPDATE_CONFIGURATION", AuthnStatusCode.SUCCESS,
                        Messages.getMessage("msg.ldap.configuration.update.success"), null, 1);
            } else {
                LOGGER.debug("New LDAP Configuration");
                ExternalIdpConfiguration idpConfig = new ExternalIdpConfiguration();
                idpConfig.setCustomerId(customerId);
                idpConfig.setIsDefault(BooleanUtils.toBoolean(request.getIsDefault()));
                idpConfig.setIdpType("LDAP");

                customerLdapConfiguration = new CustomerLdapConfiguration();
                customerLdapConfiguration.setCustomerId(customerId);

                if (StringUtils.equals(request.getRequestType(), "ldapGateway")) {
                    // Named gateway entries use the requested LDAP name as identifier, while the
                    // direct path always uses 'ldap'.
                    idpConfig.setIdentifier(request.getLdapName());
                    customerLdapConfiguration.setGatewayHost("onprem");
                    customerLdapConfiguration.setIsGatewayInstalled(BooleanUtils.toBoolean(request.getOnPremGatewayConfiguration()));
                    String gatewayUrl = request.getExternalGatewayUrl();
                    // An empty gateway address means the gateway is on a private IP, so stop here
                    if (StringUtils.isEmpty(gatewayUrl)) {
                        LOGGER.debug("Skipping creating an External Directory as the IP is private");
                        // Nothing is saved on this path; the response goes back before either
                        // record is created.
                        return new LDAPAuthResponse("UPDATE_CONFIGURATION", AuthnStatusCode.ERROR,
                                Messages.getMessage("msg.ldap.gateway.configuration.ip.private"), null, 1);
                    }
                    customerLdapConfiguration.setServerAddress(gatewayUrl);

                    // The bean registered as 'ad' fills default attribute names. Its return value
                    // replaces the local reference, and activation below is set on whatever object
                    // it returns.
                    LdapImpl ldapImplementation = (LdapImpl) StaticContextHolder.getBean("ad");
                    customerLdapConfiguration = ldapImplementation.setDefaultAttributes(customerLdapConfiguration);
                } else {
                    idpConfig.setIdentifier("ldap");
                    customerLdapConfiguration
                            .setServiceAccountDn(request.getGatewayConfiguration().getBindAccountDN());
                    customerLdapConfiguration
                            .setServiceAccountPassword(request.getGatewayConfiguration().getBindAccountPassword());
                    customerLdapConfiguration.setDnAttributes(request.getGatewayConfiguration().getDnAttribute());
                    customerLdapConfiguration.setSearchBase(request.getGatewayConfiguration().getSearchBase());
                    customerLdapConfiguration.setSearchFilter(request.getGatewayConfiguration().getLdapSearchFilter());
                    customerLdapConfiguration.setServerAddress(request.getGatewayConfiguration().getLdapServer());

                    // The request's on-prem flag picks the host value; null counts as false and
                    // gives the cloud host.
                    if (BooleanUtils.isTrue(request.getOnPremGatewayConfiguration())) {
                        customerLdapConfiguration.setGatewayHost("onprem");
                    } else {
                        customerLdapConfiguration.setGatewayHost("lanvirio");
                    }
                }

                customerLdapConfiguration.setIsActivated(BooleanUtils.toBoolean(request.getActivated()));

                // The IdP record and the directory configuration are saved together, and the
                // default flag is applied only after the save.
                IdpConfigurationHandlerProvider.saveExternalIdpConfiguration(idpConfig, customerLdapConfiguration, null, null);
                setExternalLdapIdpConfigAsDefault(BooleanUtils.toBoolean(request.getIsDefault()), idpConfig);

                return new LDAPAuthResponse("UPDATE_CONFIGURATION", AuthnStatusCode.SUCCESS,
                        Messages.getMessage("msg.ldap.configuration.update.success"), null, 1);
            }
        } catch (Exception e) {
            // Any exception in either branch is logged and audited. An HTTP failure toward the
            // gateway therefore surfaces only as this generic message.
            LOGGER.error(e.getMessage(), e);
            createLdapAudit(request, StatusCode.FAILED, Messages.getMessage("msg.ldap.reporting.update.configuration.failure"));
            return new LDAPAuthResponse("UPDATE_CONFIGURATION", AuthnStatusCode.ERROR,
                    Messages.getMessage("msg.ldap.configuration.update.failure"), null, 1);
        }

    }

    /**
     * isDefault is unboxed here. Both callers pass the result of BooleanUtils.toBoolean, which is
     * never null.
     */
    private void setExternalLdapIdpConfigAsDefault(Boolean isDefault, ExternalIdpConfiguration idpConfig) {
        if (isDefault) {
            IdpConfigurationHandlerProvider.makeIDPDefault(idpConfig);
        }
    }

    /*
     * Encrypt LDAP configuration as per customer's encryption key
     */
    public CustomerLdapConfiguration getEncryptedCustomerLDAPConfiguration(
            CustomerLdapConfiguration customerLdapConfiguration, Long customerId) {
        LOGGER.debug("LDAPConnectionHandler getEncryptedCustomerLDAPConfiguration");

        // Builds a new object rather than changing the argument. Only server address,
        // service-account DN and password, search base and search filter are encrypted with the
        // customer's TOKEN key. The gateway host is copied unchanged, and every other field stays
        // unset.
        CustomerLdapConfiguration encryptedCustomerLdapConfiguration = new CustomerLdapConfiguration();
        String customerEncryptionKey = CustomerKeysRegistry.getKey(customerId, "TOKEN");

        encryptedCustomerLdapConfiguration.setServerAddress(
                EncryptionUtils.encrypt2(customerLdapConfiguration.getServerAddress(), customerEncryptionKey));
        LOGGER.debug("Encrypted Server Address: " + encryptedCustomerLdapConfiguration.getServerAddress());
        encryptedCustomerLdapConfiguration.setServiceAccountDn(
                EncryptionUtils.encrypt2(customerLdapConfiguration.getServiceAccountDn(), customerEncryptionKey));
        encryptedCustomerLdapConfiguration.setServiceAccountPassword(EncryptionUtils
                .encrypt2(customerLdapConfiguration.getServiceAccountPassword(), customerEncryptionKey));
        encryptedCustomerLdapConfiguration
                .setSearchBase(EncryptionUtils.encrypt2(customerLdapConfiguration.getSearchBase(), customerEncryptionKey));
        encryptedCustomerLdapConfiguration
                .setSearchFilter(EncryptionUtils.encrypt2(customerLdapConfiguration.getSearchFilter(), customerEncryptionKey));
        encryptedCustomerLdapConfiguration.setGatewayHost(customerLdapConfiguration.getGatewayHost());

        return encryptedCustomerLdapConfiguration;
    }

    /*
     * Add user in LDAP directory
     */
    public void addUserInLdap(Long customerId, Attributes entry) throws Exception {
        LOGGER.debug("addUserInLdap");
        // Writes to the customer's default directory, whose stored connection fields are
        // ciphertext under the TOKEN key fetched next.
        CustomerLdapConfiguration ldapConfig = IdpConfigurationHandlerProvider.getDefaultLdapConfiguration(customerId);

        String encryptionKey = CustomerKeysRegistry.getKey(customerId, "TOKEN");
        String searchBase = EncryptionUtils.decrypt2(ldapConfig.getSearchBase(), encryptionKey);

        // getConnection decrypts the same configuration again for the bind, with referrals
        // followed.
        DirContext connection = getConnection(encryptionKey, ldapConfig, customerId);

        // The entry must carry a cn attribute. Without one, entry.get returns null and this line
        // throws NullPointerException.
        LOGGER.debug("entry get cn :{}", entry.get("cn").get(0));
        String partialDn = "CN=" + entry.get("cn").get(0);
        // Only the first ';'-separated search base receives the entry. For example, cn 'user1'
        // with 'ou=a,dc=x;ou=b,dc=x' gives 'CN=user1,ou=a,dc=x'.
        String entryDN = partialDn + "," + searchBase.split(";")[0];
        LOGGER.debug("entryDN : {}", entryDN);

        // Exceptions from creating the entry propagate to the caller, unlike the overload below,
        // which only logs them.
        connection.createSubcontext(entryDN, entry);
    }

    /*
     * Add user in LDAP directory
     */
    public void addUserInLdap(Long customerId, DirContext connection, EndUser endUser, String searchBase,
                              String password) {
        // cn holds only the first name, while the DN built below combines first and last name;
        // givenName repeats the first name.
        Attribute userCn = new BasicAttribute("cn", endUser.getFname());
        Attribute sn = new BasicAttribute("sn", endUser.getLname());
        Attribute userMail = new BasicAttribute("mail", endUser.getPrimaryEmail());
        // The password goes into userPassword exactly as passed in.
        Attribute userPassword = new BasicAttribute("userPassword", password);
        Attribute firstName = new BasicAttribute("givenName", endUser.getFname());

        /* Create the object class to the entry */
        Attribute oc = new BasicAttribute("objectClass");
        // top, person and inetOrgPerson make this a standard inetOrgPerson entry. That class
        // requires cn and sn and allows mail, givenName, telephoneNumber and userPassword.
        oc.add("top");
        oc.add("inetOrgPerson");
        oc.add("person");

        Attributes entry = new BasicAttributes();
        entry.put(userCn);
        entry.put(userMail);
        entry.put(sn);
        entry.put(userPassword);
        // The phone is optional: a blank or null value adds no telephoneNumber attribute.
        if (!StringUtils.isBlank(endUser.getPrimaryPhone())) {
            Attribute telephoneNumber = new BasicAttribute("telephoneNumber", endUser.getPrimaryPhone());
            entry.put(telephoneNumber);
        }
        entry.put(firstName);
        entry.put(oc);
        // For example, first name 'Test', last name 'User' and base 'ou=people,dc=x' give 'cn=Test
        // User,ou=people,dc=x'.
        String partialDn = "cn=" + endUser.getFname() + " " + endUser.getLname();

        String entryDN = partialDn + "," + searchBase;
        LOGGER.debug("entryDN :" + entryDN);

        // Failures are only logged, so the caller gets no signal that the entry was not created.
        try {
            connection.createSubcontext(entryDN, entry);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    /*
     * Change user password in LDAP
     */
    public void resetUserPassword(Long customerId, DirContext connection, String searchBase, String searchFilter,
                                  String password) {
        LOGGER.debug("LdapConnectionHandler resetUserPassword.");
        ModificationItem[] mods = new ModificationItem[1];

        // REPLACE overwrites every existing userPassword value with the new one.
        mods[0] = createModificationItem("userPassword", password);

        SearchControls ctrl = new SearchControls();
        ctrl.setSearchScope(SearchControls.SUBTREE_SCOPE);
        NamingEnumeration result;
        try {
            // The filter is used as given, without '?' substitution or escaping, so the caller
            // must supply a complete filter.
            result = connection.search(searchBase, searchFilter, ctrl);

            // Every entry the filter matches gets the new password, not just the first, so base
            // and filter together must single out one user.
            while ((result != null) && result.hasMore()) {
                LOGGER.debug("User Found");
                SearchResult sr = (SearchResult) result.next();
                String dn = sr.getNameInNamespace();
                LOGGER.debug("DN: " + dn);

                connection.modifyAttributes(dn, mods);
            }
        } catch (NamingException e) {
            // Naming errors are only logged. An error after some entries were already changed
            // leaves those changes in place.
            LOGGER.error(e.getMessage(), e);
        }
    }

    /*
     * Update user in LDAP
     */
    public void updateUserInLdap(DirContext connection, String distinguishedName,
                                 AttributeValueProvider valueProvider, CustomerLdapConfiguration ldapConfig)
            throws NamingException {
        LOGGER.debug("updateUserInLdap");
        List<ModificationItem> modificationItemList = new ArrayList<>();
        // Each configured attribute name gets one REPLACE item holding the provider's value for
        // the matching internal key. For example, a first-name attribute 'givenName' receives the
        // value for 'fname'.
        if (StringUtils.isNotBlank(ldapConfig.getFirstNameAttribute())) {
            modificationItemList.add(
                    createModificationItem(ldapConfig.getFirstNameAttribute(), valueProvider.getAttributeValue("fname")));
        }

        if (StringUtils.isNotBlank(ldapConfig.getLastNameAttribute())) {
            modificationItemList.add(createModificationItem(ldapConfig.getLastNameAttribute(),
                    valueProvider.getAttributeValue("lname")));
        }

        if (StringUtils.isNotBlank(ldapConfig.getPhoneAttribute())) {
            modificationItemList.add(createModificationItem(ldapConfig.getPhoneAttribute(),
                    valueProvider.getAttributeValue("primaryPhone")));
        }

        if (StringUtils.isNotBlank(ldapConfig.getUsernameAttribute())) {
            modificationItemList.add(createModificationItem(ldapConfig.getUsernameAttribute(),
                    valueProvider.getAttributeValue("username")));
        }

        if (StringUtils.isNotBlank(ldapConfig.getEmailAttribute())) {
            modificationItemList.add(createModificationItem(ldapConfig.getEmailAttribute(),
                    valueProvider.getAttributeValue("primaryEmail")));
        }

        // Nothing is sent when no attribute names are configured. Otherwise all changes go out in
        // a single modify request, which LDAP applies as a whole or not at all.
        if (!modificationItemList.isEmpty()) {
            connection.modifyAttributes(distinguishedName, modificationItemList.toArray(new ModificationItem[]{}));
        }
    }

    @NotNull
    private ModificationItem createModificationItem(String ldapAttrName, String attrValue) {
        // REPLACE_ATTRIBUTE swaps all existing values of the attribute for the single value given,
        // and creates the attribute if it is absent.
        return new ModificationItem(DirContext.REPLACE_ATTRIBUTE, new BasicAttribute(ldapAttrName, attrValue));
    }

    /*
     * Record an audit entry for the request
     */
    public void ldapAudit(LDAPAuthRequest request) {
        try {

            if (request.getLdapAuditRequest() != null) {
                // The status text is compared case-insensitively with the SUCCESS constant's
                // string. Any other non-blank value, such as 'error', is audited as FAILED with
                // the caller's status message, and a blank status records nothing.
                if (StringUtils.isBlank(request.getLdapAuditRequest().getStatusCode())) {
                    LOGGER.debug("statusCode not set in request");
                } else if (request.getLdapAuditRequest().getStatusCode().equalsIgnoreCase(StatusCode.SUCCESS.toString())) {
                    createLdapAudit(request, StatusCode.SUCCESS, null);
                } else {
                    createLdapAudit(request, StatusCode.FAILED, request.getLdapAuditRequest().getStatusMessage());
                }
            }
        } catch (Exception e) {
            // Failures while auditing are logged and swallowed, so auditing never fails the
            // caller.
            LOGGER.error(e.getMessage(), e);
        }
    }

    public SearchResult getUser(GatewayConfiguration gatewayConfiguration, String[] searchBases, String userName,
                                Long customerId, DirContext ldapContext, String profileAttributes, String idpIdentifier,
                                CustomerLdapConfiguration customerLdapConfiguration) {
        LOGGER.debug("LdapConnectionHandler getUser");
        SearchControls searchControls = new SearchControls();
        ArrayList returnedAttsList = new ArrayList<String>();

        // Mapped incoming attribute names are requested only when the IdP record exists and has
        // sendConfiguredAttributes set to TRUE.
        ExternalIdpConfiguration idpConfig = IdpConfigurationHandlerProvider
                .getIdpConfigurationByIdentifier(customerId, idpIdentifier);
        if (idpConfig != null && BooleanUtils.isTrue(idpConfig.getSendConfiguredAttributes())) {
            List<ExternalIdpsAttributeMapping> externalIdpAttr = IdpConfigurationHandlerProvider
                    .getExternalIdpAttributesbyIdPId(customerId, idpConfig.getId());
            LOGGER.debug("Attributes configured in attribute mapping from LDAP to SP: " + externalIdpAttr.toString());
            for (int i = 0; i < externalIdpAttr.size(); i++) {
                returnedAttsList.add(externalIdpAttr.get(i).getIncomingAttributeName());
            }
        }

        // A null configuration is replaced by the customer's default. If that is null too, the
        // next check throws NullPointerException, which leaves this method uncaught.
        if (customerLdapConfiguration == null) {
            customerLdapConfiguration = IdpConfigurationHandlerProvider.getDefaultLdapConfiguration(customerId);
        }

        // The configured username, email, phone, first-name, last-name and groups attributes are
        // all requested so that authenticateUser can read them from the result.
        if (StringUtils.isNotBlank(customerLdapConfiguration.getUsernameAttribute())) {
            returnedAttsList.add(customerLdapConfiguration.getUsernameAttribute());
        }

        if (StringUtils.isNotBlank(customerLdapConfiguration.getEmailAttribute())) {
            returnedAttsList.add(customerLdapConfiguration.getEmailAttribute());
        }

        if (StringUtils.isNotBlank(customerLdapConfiguration.getPhoneAttribute())) {
            returnedAttsList.add(customerLdapConfiguration.getPhoneAttribute());
        }

        if (StringUtils.isNotBlank(customerLdapConfiguration.getFirstNameAttribute())) {
            returnedAttsList.add(customerLdapConfiguration.getFirstNameAttribute());
        }

        if (StringUtils.isNotBlank(customerLdapConfiguration.getLastNameAttribute())) {
            returnedAttsList.add(customerLdapConfiguration.getLastNameAttribute());
        }

        if (StringUtils.isNotBlank(customerLdapConfiguration.getGroupsAttribute())) {
            returnedAttsList.add(customerLdapConfiguration.getGroupsAttribute());
        }

        // With one argument, StringUtils.isNoneBlank behaves like isNotBlank. The comma-separated
        // names are added unchanged, so a space after a comma becomes part of the next name.
        if (StringUtils.isNoneBlank(profileAttributes)) {
            String[] attributesArray = profileAttributes.split(",");
            List<String> attributesList = Arrays.asList(attributesArray);
            returnedAttsList.addAll(attributesList);
        }

        LOGGER.debug("returnedAttsList : " + returnedAttsList);
        // A returned-attribute array limits the search to those attributes. An empty list yields
        // an empty array, which JNDI treats as returning no attributes.
        String[] returnedAtts = (String[]) returnedAttsList.toArray(new String[returnedAttsList.size()]);

        searchControls.setReturningAttributes(returnedAtts);
        searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);
        String searchFilter = gatewayConfiguration.getLdapSearchFilter();
        // Every '?' in the filter is replaced by the escaped user name. For example, '(uid=?)'
        // with 'a*b' becomes '(uid=a\2ab)'.
        searchFilter = fillSearchFilter(searchFilter, userName);

        LOGGER.debug("searchFilter: " + searchFilter);

        // Bases are tried in order. The first entry of the first base that answers is returned,
        // and later matches and later bases are ignored.
        for (int i = 0; i < searchBases.length; i++) {
            LOGGER.debug("Search Base: " + searchBases[i]);
            try {
                // Wrapping the base in a CompositeName makes JNDI treat the whole DN string as one
                // component, so characters such as '/' are not parsed as composite-name
                // separators.
                Name searchBaseComposite = new CompositeName().add(searchBases[i]);
                NamingEnumeration<SearchResult> answer = ldapContext.search(searchBaseComposite, searchFilter,
                        searchControls);
                LOGGER.debug("answer of searchBase {} and searchFiler {} and searchControls {} ,and, {} ", searchBases[i], searchFilter, searchControls.getReturningAttributes(), searchControls.getSearchScope());
                // next() on an empty result throws NoSuchElementException. The catch below treats
                // that like any other search failure and moves on to the next base.
                SearchResult searchResult = answer.next();
                return searchResult;
            } catch (Exception e) {
                LOGGER.error("Could not get user in this", e);
            }
        }

        // Null means no base produced a user; authenticateUser and updatePassword both check for
        // it.
        return null;
    }

    public LDAPAuthResponse verifyPassword(String serverName, String userDN, String password,
                                           Attributes userAttributes) {
        // An empty password would turn the simple bind below into an unauthenticated bind, which a
        // server may accept, so it is rejected before any connection.
        if (StringUtils.isEmpty(password)) {
            return new LDAPAuthResponse("LOGIN", AuthnStatusCode.ERROR,
                    Messages.getMessage("msg.ldap.authentication.invalid.login"), null, 0);
        }
        try {
            // Recreate LDAP context for verifying login credentials
            getConnection(password, userDN, serverName);

            // A successful bind as the user's DN is the whole check. The resulting context is not
            // kept, and authResult is set to 1.
            return new LDAPAuthResponse("LOGIN", AuthnStatusCode.SUCCESS,
                    Messages.getMessage("msg.ldap.authentication.login.success"), null, 1);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            // The exception text, not its type, decides the result. For example, a timeout message
            // without a 'data' code maps to ERROR_WRONG_PASSWORD through getLdapError.
            return handleLdapError(e.getMessage());
        }
    }

    public LDAPAuthResponse handleLdapError(String errorMessage) {
        LdapStatusCode ldapStatusCode = getLdapError(errorMessage);
        // The mapped code supplies both the status and its description, and authResult is 0.
        return new LDAPAuthResponse("LOGIN", ldapStatusCode, ldapStatusCode.getDescription(), null, 0);
    }

    public LdapStatusCode getLdapError(String errorMessage) {
        // Active Directory bind errors embed a hexadecimal diagnostic after the word 'data'. This
        // pattern finds the first such run, ignoring case.
        String regExp = "data \\p{XDigit}+";
        Pattern pattern = Pattern.compile(regExp, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(errorMessage);
        if (matcher.find()) {
            // start() + 5 skips the five characters 'data '. For example, '... data 1a2b, v...'
            // yields '1A2B', which is looked up in LdapStatusCode.
            String errorCode = errorMessage.substring(matcher.start() + 5, matcher.end()).toUpperCase();
            if (StringUtils.isNotBlank(errorCode)) {
                return LdapStatusCode.getLdapStatusCode(errorCode);
            }
        }
        // Messages without a diagnostic code default to the wrong-password status.
        return LdapStatusCode.ERROR_WRONG_PASSWORD;
    }

    /*
     * Check if user exists in LDAP directory
     */
    public Boolean userExists(String userName, String searchBase, String searchFilter, DirContext ldapContext) {
        LOGGER.debug("LdapConnectionHandler userExists");
        SearchControls searchControls = new SearchControls();

        searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);
        searchFilter = fillSearchFilter(searchFilter, userName);

        try {
            Name searchBaseComposite = new CompositeName().add(searchBase);
            NamingEnumeration<SearchResult> answer = ldapContext.search(searchBaseComposite, searchFilter,
                    searchControls);
            // Only existence matters, so hasMore is enough and no attributes are read.
            if (answer.hasMore()) {
                LOGGER.debug("User found in LDAP");
                return true;
            } else {
                LOGGER.debug("User does not exist in LDAP");
                return false;
            }

        } catch (NamingException e) {
            // Any naming failure, including an unreachable server, returns false, the same answer
            // as a missing user.
            LOGGER.error("User not found in LDAP", e);
            return false;
        }

    }

    /*
     * Get user attributes from a given search base and user name
     */
    public SearchResult getUser(String searchBase, String searchFilter, String userName, DirContext ldapContext)
            throws NamingException {

        LOGGER.debug("LdapConnectionHandler getUser");
        SearchControls searchControls = new SearchControls();

        searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);
        searchFilter = fillSearchFilter(searchFilter, userName);
        LOGGER.debug("search base in getUser(): " + searchBase);
        LOGGER.debug("searchFilter: " + searchFilter);

        Name searchBaseComposite = new CompositeName().add(searchBase);
        NamingEnumeration<SearchResult> answer = ldapContext.search(searchBaseComposite, searchFilter, searchControls);

        // Returns the first match or null. Unlike the gateway-configuration variant, naming
        // exceptions reach the caller, and all attributes are returned because no
        // returned-attribute list is set.
        if (answer.hasMore()) {
            return answer.next();
        } else {
            return null;
        }
    }

    /*
     * Get the user's attributes from the LDAP server in a list of strings
     */
    public SearchResult getUser(String searchBase, String searchFilter, String userName, DirContext ldapContext,
                                String[] returnedAtts) throws NamingException {

        LOGGER.debug("LdapConnectionHandler getUser with list of attributes");
        SearchControls searchControls = new SearchControls();

        searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);
        // This is the same search as the four-argument getUser, but limited to returnedAtts: a
        // null array returns all attributes and an empty one returns none.
        searchControls.setReturningAttributes(returnedAtts);
        searchFilter = fillSearchFilter(searchFilter, userName);
        LOGGER.debug("search base in getUser(): " + searchBase);
        LOGGER.debug("searchFilter: " + searchFilter);

        Name searchBaseComposite = new CompositeName().add(searchBase);
        NamingEnumeration<SearchResult> answer = ldapContext.search(searchBaseComposite, searchFilter, searchControls);

        if (answer.hasMore()) {
            return answer.next();
        } else {
            return null;
        }
    }

    public SearchResult getUser(String searchBase, String userName, DirContext ldapContext) throws NamingException {
        SearchControls searchControls = new SearchControls();
        // The search filter comes from the 'ldap' configuration of the customer in the current
        // Shiro session, through getGatewayConfiguration().
        GatewayConfiguration gatewayConfiguration = getGatewayConfiguration();
        // '*' requests all user attributes of the entry.
        String[] returnedAtts = { "*" };
        searchControls.setReturningAttributes(returnedAtts);
        searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);
        String searchFilter = gatewayConfiguration.getLdapSearchFilter();
        searchFilter = fillSearchFilter(searchFilter, userName);
        LOGGER.debug("search base in getUser(): " + searchBase);
        LOGGER.debug("searchFilter: " + searchFilter);
        Name searchBaseComposite = new CompositeName().add(searchBase);
        NamingEnumeration<SearchResult> answer = ldapContext.search(searchBaseComposite, searchFilter, searchControls);
        // next() is called without hasMore, so an empty result throws NoSuchElementException
        // instead of returning null.
        SearchResult searchResult = answer.next();
        return searchResult;

    }

    /* Get all user's search results from the ldap server */
    public NamingEnumeration<SearchResult> getAttributes(String searchBase, DirContext ldapContext,
                                                         String searchFilter, List<String> returnedAttrs) throws NamingException {

        LOGGER.debug("getAttributes for all users in searchBase: {}, searchFilter: {}", searchBase, searchFilter);

        SearchControls searchControls = new SearchControls();

        // returnedAttrs must be non-null. An empty list produces an empty array, which returns
        // entries without attributes.
        searchControls.setReturningAttributes(returnedAttrs.toArray(new String[0]));

        searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);

        // A blank filter lists all person entries. Otherwise every '?' becomes the '*' wildcard;
        // for example, '(uid=?)' matches every entry that has a uid.
        searchFilter = StringUtils.isBlank(searchFilter) ? "(&(objectClass=person))"
                : searchFilter.replace('?', '*');

        Name searchBaseComposite = new CompositeName().add(searchBase);
        // The enumeration is returned unread, so the caller pages through it and closes it.
        return ldapContext.search(searchBaseComposite, searchFilter, searchControls);
    }

    /*
     * Get the groups for a user
     */
    public LDAPAuthResponse getMemberOfAttribute(LDAPAuthRequest request) throws Exception {
        Long customerId = request.getCustomerId();
        // The domain lookup returns decrypted connection fields on its domain and default paths. A
        // null result makes the search-base reads below throw NullPointerException to the caller.
        CustomerLdapConfiguration ldapConfiguration = getCustomerLdapConfigurationForDomain(request);

        LOGGER.debug("getMemberOfAttribute userName : " + request.getUserName());

        String searchBase = ldapConfiguration.getSearchBase();
        // Bases are ';'-separated, as in authenticateUser.
        String[] searchBases = ldapConfiguration.getSearchBase().split(";");

        if (StringUtils.equalsIgnoreCase(ldapConfiguration.getGatewayHost(), "lanvirio")) {
            LOGGER.debug("gateway on the cloud");
            // Binds as the service account with the fields of the configuration returned above.
            DirContext ldapContext = getConnection(ldapConfiguration.getServiceAccountPassword(),
                    ldapConfiguration.getServiceAccountDn(), ldapConfiguration.getServerAddress());

            SearchControls searchControls = new SearchControls();

            // A blank group attribute name defaults to memberOf. The request itself is changed so
            // that getRecursiveGroups reads the same name.
            if (StringUtils.isBlank(request.getMemberOf())) {
                request.setMemberOf("memberOf");
            }

            LOGGER.debug("request.getMemberOf() : " + request.getMemberOf());

            // Only the DN attribute and the group attribute are fetched.
            String[] returnedAtts = { ldapConfiguration.getDnAttributes(), request.getMemberOf() };
            searchControls.setReturningAttributes(returnedAtts);
            searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);
            String searchFilter = ldapConfiguration.getSearchFilter();
            searchFilter = fillSearchFilter(searchFilter, request.getUserName());
            LOGGER.debug("searchFilter: " + searchFilter);

            for (int i = 0; i < searchBases.length; i++) {
                LOGGER.debug("Search Base: " + searchBases[i]);
                try {
                    Name searchBaseComposite = new CompositeName().add(searchBases[i]);
                    NamingEnumeration<SearchResult> answer = ldapContext.search(searchBaseComposite, searchFilter,
                            searchControls);
                    // next() throws NoSuchElementException when the base has no match. The catch
                    // below then moves on to the next base.
                    SearchResult searchResult = answer.next();

                    LOGGER.debug("searchResult : " + searchResult);

                    if (searchResult != null) {
                        String userDn = searchResult.getNameInNamespace();
                        LOGGER.debug("User DN: " + userDn);

                        Attributes attrs = searchResult.getAttributes();

                        LDAPAuthResponse response = new LDAPAuthResponse("ROLE_MAPPING", AuthnStatusCode.SUCCESS,
                                null, null, 0);

                        List<String> groups = new ArrayList<String>();
                        Enumeration vals;

                        // Nested membership from the in-chain search is preferred. The direct
                        // attribute is read only when that search finds no group.
                        groups = getRecursiveGroups(request, ldapContext, searchBases, userDn);

                        if (groups.isEmpty()) {
                            // A user without the group attribute makes attrs.get return null. The
                            // resulting NullPointerException is caught below, and the next base is
                            // tried.
                            vals = attrs.get(request.getMemberOf()).getAll();

                            while (vals.hasMoreElements()) {
                                String attribute = (String) vals.nextElement();
                                LOGGER.debug("Attribute : " + attribute);
                                groups.add(attribute);
                            }

                        }

                        response.setGroups(groups);
                        return response;

                    }
                } catch (Exception e) {
                    LOGGER.error("Could not find user in search base.", e);
                }
            }
            // Reached only when no base produced a response.
            return new LDAPAuthResponse("ROLE_MAPPING", AuthnStatusCode.ERROR,
                    Messages.getMessage("msg.ldap.role.mapping.group.not.found"), null, 0);
        } else {
            LOGGER.debug("on-premises gateway - ");
            // For a gateway-hosted directory, the server address is the gateway URL, and the
            // gateway performs the group lookup.
            String gatewayUrl = ldapConfiguration.getServerAddress();
            // send request to gateway
            LOGGER.debug("Gateway URL: " + gatewayUrl);
            return getMemberOfAttributeFromOnPremGateway(gatewayUrl, request);

        }
    }

    private List<String> getRecursiveGroups(LDAPAuthRequest request, DirContext ldapContext, String[] searchBases,
                                            String userDn) throws NamingException {
        LOGGER.debug("Searching for Recursive Groups");
        List<String> recursiveGroups = new ArrayList<String>();
        // The matching rule OID is Active Directory's LDAP_MATCHING_RULE_IN_CHAIN, which matches
        // groups that contain the user directly or through nested groups. The DN is escaped
        // because it sits inside a filter.
        String searchFilter = "(&(objectClass=group)(member:1.2.840.113556.1.4.1941:=" + escapeLdapFilterValue(userDn) + "))";

        SearchControls searchControls = new SearchControls();

        searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);
        // The group attribute is requested, but only each group's DN from getNameInNamespace is
        // collected.
        String[] returnedAtts = { request.getMemberOf() };
        searchControls.setReturningAttributes(returnedAtts);

        // Results from all bases are concatenated without de-duplication, so overlapping bases
        // such as 'dc=x' and 'ou=g,dc=x' list a shared group twice. A failing base is logged and
        // skipped.
        for (int i = 0; i < searchBases.length; i++) {
            LOGGER.debug("Search Base: " + searchBases[i]);
            try {
                Name searchBaseComposite = new CompositeName().add(searchBases[i]);
                NamingEnumeration<SearchResult> answer = ldapContext.search(searchBaseComposite, searchFilter,
                        searchControls);

                while (answer.hasMoreElements()) {
                    SearchResult searchResult = answer.next();
                    if (searchResult != null) {
                        String group = searchResult.getNameInNamespace();
                        LOGGER.debug("Group DN: " + group);
                        recursiveGroups.add(group);
                    }
                }
            } catch (Exception e) {
                LOGGER.error("Could not find groups in search base.", e);
            }
        }

        return recursiveGroups;

    }

    /**
     * Runs the same search as the private overload, but takes the attribute name from the argument
     * instead of the request.
     */
    public List<String> getRecursiveGroups(DirContext ldapContext, String groupAttribute, String[] searchBases,
                                            String userDn) throws NamingException {
        LOGGER.debug("Searching for Recursive Groups");
        List<String> recursiveGroups = new ArrayList<String>();
        String searchFilter = "(&(objectClass=group)(member:1.2.840.113556.1.4.1941:=" + escapeLdapFilterValue(userDn) + "))";

        SearchControls searchControls = new SearchControls();

        searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);
        String[] returnedAttr = { groupAttribute };
        searchControls.setReturningAttributes(returnedAttr);

        for (int i = 0; i < searchBases.length; i++) {
            LOGGER.debug("Search Base: " + searchBases[i]);
            try {
                Name searchBaseComposite = new CompositeName().add(searchBases[i]);
                NamingEnumeration<SearchResult> answer = ldapContext.search(searchBaseComposite, searchFilter,
                        searchControls);

                while (answer.hasMoreElements()) {
                    SearchResult searchResult = answer.next();
                    if (searchResult != null) {
                        String group = searchResult.getNameInNamespace();
                        LOGGER.debug("Group DN: " + group);
                        recursiveGroups.add(group);
                    }
                }
            } catch (Exception e) {
                LOGGER.error("Could not find groups in search base.", e);
            }
        }

        return recursiveGroups;

    }

    /*
     * Substitute the user name for '?' in a search filter, escaped for LDAP filter syntax
     */
    private static String fillSearchFilter(String searchFilter, String userName) {
        // quoteReplacement is required because the escaped name contains backslashes, which
        // replaceAll would otherwise read as escape characters; for example, 'a(b' must reach the
        // filter as 'a\28b'. A null user name gives a null replacement, and replaceAll throws
        // NullPointerException once the filter contains a '?'.
        String replacement = userName == null ? null : Matcher.quoteReplacement(escapeLdapFilterValue(userName));
        // Every '?' is replaced, so '(|(uid=?)(mail=?))' receives the user name in both places.
        return searchFilter.replaceAll("(\\?)", replacement);
    }

    /*
     * Escape a value for use inside an LDAP search filter (RFC 4515)
     */
    private static String escapeLdapFilterValue(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder escaped = new StringBuilder();
        for (char c : value.toCharArray()) {
            // Escapes the five characters that RFC 4515 reserves as a backslash plus two hex
            // digits; for example, 'a*(b)' becomes 'a\2a\28b\29'. Each input character is handled
            // exactly once, so an escaped backslash is never escaped again.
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

    public LDAPAuthResponse updatePassword(LDAPAuthRequest request, String identifier)
            throws IOException, NamingException {

        // The directory is chosen by identifier. On a miss or an error, an empty configuration
        // comes back, and the failure that follows ends in the catch below.
        GatewayConfiguration gatewayConfiguration = getGatewayConfigurationWithIdentifier(request.getCustomerId(),
                identifier);
        CustomerLdapConfiguration ldapConfiguration = IdpConfigurationHandlerProvider
                .getCustomerLdapConfiguration(request.getCustomerId(), identifier);

        try {
            LOGGER.debug("customerID:{} getBindAccountDN:{} getLdapServer:{}", request.getCustomerId(), gatewayConfiguration.getBindAccountDN(), gatewayConfiguration.getLdapServer());

            DirContext ldapContext = getConnection(gatewayConfiguration.getBindAccountPassword(),
                    gatewayConfiguration.getBindAccountDN(), gatewayConfiguration.getLdapServer());

            String[] searchBases = gatewayConfiguration.getSearchBase().split(";");

            // With empty profile attributes and an empty IdP identifier, only the configured
            // attributes are requested.
            SearchResult searchResult = getUser(gatewayConfiguration, searchBases, request.getUserName(),
                    request.getCustomerId(), ldapContext, "", "", ldapConfiguration);

            LOGGER.debug("searchResult: {}", searchResult);

            if (searchResult != null) {
                String distinguishedName = searchResult.getNameInNamespace();
                LOGGER.debug("user distinguishedName : {}", distinguishedName);

                // Binds again as the user with the current password. The directory thus verifies
                // that password and applies its own rules for a user changing their own
                // userPassword.
                ldapContext = getConnection(request.getPassword(), distinguishedName,
                        gatewayConfiguration.getLdapServer());

                ModificationItem[] mods = new ModificationItem[1];

                // updatedPassword replaces all existing userPassword values.
                mods[0] = createModificationItem("userPassword", request.getUpdatedPassword());

                ldapContext.modifyAttributes(distinguishedName, mods);

                LDAPAuthResponse response = new LDAPAuthResponse();

                response.setAuthResult(1);
                response.setStatusCode(AuthnStatusCode.SUCCESS);
                response.setAction("UPDATE_PASSWORD");

                LOGGER.debug("Updated password in ActiveDirectoryHandler");

                return response;

            } else {
                LOGGER.debug("updatePassword : user not found in search base ");
                return new LDAPAuthResponse("UPDATE_PASSWORD", AuthnStatusCode.ERROR, "User not found in LDAP.", null, 0);

            }

        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);

            // Any failure, including a wrong current password or a missing configuration, returns
            // authResult 0 with ERROR and no status message.
            LDAPAuthResponse response = new LDAPAuthResponse();

            response.setAuthResult(0);
            response.setStatusCode(AuthnStatusCode.ERROR);
            response.setAction("UPDATE_PASSWORD");

            return response;
        }
    }

    public void updateLdapPasswordThroughGateway(IdpUserLogin idpUserLogin, CustomerLdapConfiguration ldapConfig, String encryptionKey) throws JSONException {
        LOGGER.debug("LDAPConnectionHandler updateLdapPasswordThroughGateway");
        try {
            // User name and cleartext password are encrypted with the given key for transport. The
            // stored server address is decrypted with the same key to form the gateway URL.
            String username = EncryptionUtils.encrypt2(idpUserLogin.getUsername(), encryptionKey);
            String password = EncryptionUtils.encrypt2(idpUserLogin.getCleartextPassword(), encryptionKey);
            String gatewayUrl = EncryptionUtils.decrypt2(ldapConfig.getServerAddress(), encryptionKey);

            String webServiceUrl = Utility.combineBaseUrlWithRelativePath(gatewayUrl, "/rest/ldapauth/updatepassword");
            Long customerId = ldapConfig.getCustomerId();
            String apiKey = CustomerKeysRegistry.getKey(customerId, "API");

            LOGGER.debug("Update Password URL: {}", webServiceUrl);
            // The body carries only the encrypted userName and updatedPassword; the customer is
            // identified through the headers.
            JSONObject jsonData = new JSONObject();
            jsonData.put("userName", username);
            jsonData.put("updatedPassword", password);

            String response = Http5Utils.sendPostRequestWithTimeout(webServiceUrl, jsonData.toString(),
                    ContentType.APPLICATION_JSON, Utility.getRequestHeaders(customerId, apiKey), 10 * 1000, 20 * 1000);

            LOGGER.debug("gateway password change response: {}", response);

            // parse response
            JSONObject jsonResponse = new JSONObject(response);

            LDAPAuthResponse passwordChangeResponse = new LDAPAuthResponse();

            passwordChangeResponse.setStatusCode(AuthnStatusCode.valueOf((jsonResponse.getString("statusCode"))));
            passwordChangeResponse.setStatusMessage(jsonResponse.getString("statusMessage"));

            // Any status other than SUCCESS in the gateway reply raises BusinessException with the
            // gateway's message. JSON and system errors are only logged.
            if (!AuthnStatus.SUCCESS.equals(passwordChangeResponse.getStatusCode().getStatus())) {
                throw new BusinessException(passwordChangeResponse.getStatusMessage(), BusinessErrorCode.USER_PASSORD_UPDATE_ERROR);
            }

        } catch (JSONException | SystemException e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    /**
     * Each label adds ',dc=' and substring(1) drops the leading comma; for example,
     * 'corp.example.com' gives 'dc=corp,dc=example,dc=com'. An empty name gives 'dc='.
     */
    public String getSearchBase(String domainName) {
        String searchBase = "";
        String[] tokens = domainName.split("\\.");

        for (String retval : tokens) {
            searchBase = searchBase + ",dc=" + retval;

        }

        return searchBase.substring(1);
    }

    public String getSearchBaseForAllUsers(String domainName) {
        // Ignores domainName and returns the search base of the session customer's 'ldap'
        // configuration, which may hold several ';'-separated bases.
        GatewayConfiguration gatewayConfiguration = getGatewayConfiguration();
        String searchBase = gatewayConfiguration.getSearchBase();
        return searchBase;
    }

    public String getDistinguishedName(String domainName, String username) {
        // The container is always cn=Users. For example, user 'user1' in 'corp.example.com' gives
        // 'cn=user1,cn=Users,dc=corp,dc=example,dc=com'.
        String searchBase = "cn=" + username + ",cn=Users";
        String[] tokens = domainName.split("\\.");

        for (String retval : tokens) {
            searchBase = searchBase + ",dc=" + retval;
        }

        return searchBase;

    }

    public String getDomainName() {
        GatewayConfiguration gatewayConfiguration = getGatewayConfiguration();
        String bindAccountDN = gatewayConfiguration.getBindAccountDN();
        List<String> allMatches = new ArrayList<String>();
        // '.' matches any character, so each match is a dc component plus the character before it,
        // such as ',dc=corp'. A dc at the very start of the DN has no preceding character and is
        // not matched.
        String pattern = "(.dc\\=\\w+)";
        Matcher m = Pattern.compile(pattern).matcher(bindAccountDN.toLowerCase());

        while (m.find()) {
            allMatches.add(m.group());
        }

        LOGGER.debug("Size: " + allMatches.size());

        String domainName = "";

        for (int i = 0; i < allMatches.size(); i++) {
            // Stripping ',dc=' from each match and joining with dots turns
            // 'cn=svc,dc=corp,dc=example' into 'corp.example'.
            domainName = domainName + allMatches.get(i).replaceAll("\\,dc\\=", "") + ".";
        }

        // Drops the trailing dot. With no dc match the string is empty, and substring throws
        // StringIndexOutOfBoundsException.
        domainName = domainName.substring(0, domainName.length() - 1);
        LOGGER.debug("domainName: " + domainName);

        return domainName;

    }

    public GatewayConfiguration getGatewayConfiguration() {
        // The customer comes from the 'user' attribute of the current Shiro session. A missing
        // user makes getCustomerId throw NullPointerException, which is turned into an empty
        // configuration.
        UserLogin userLogin = (UserLogin) (SecurityUtils.getSubject().getSession().getAttribute("user"));
        try {
            return getGatewayConfiguration(userLogin.getCustomerId());
        } catch (NullPointerException e) {
            LOGGER.error(e.getMessage(), e);
            return new GatewayConfiguration();
        }
    }

    public GatewayConfiguration getGatewayConfiguration(Long customerId) {
        LOGGER.debug("getGatewayConfiguration CustomerId : " + customerId);
        try {
            // Always reads the 'ldap' entry. A missing entry or any lookup error yields an empty
            // GatewayConfiguration, never null.
            CustomerLdapConfiguration customerLdapConfiguration = IdpConfigurationHandlerProvider
                    .getCustomerLdapConfiguration(customerId, "ldap");

            if (customerLdapConfiguration != null) {
                return new GatewayConfiguration(customerLdapConfiguration);
            } else {
                LOGGER.debug("getGatewayConfiguration() return empty configuration.");
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
        return new GatewayConfiguration();
    }

    public GatewayConfiguration getGatewayConfigurationWithIdentifier(Long customerId, String identifier) {
        LOGGER.debug("getGatewayConfiguration CustomerId : " + customerId);
        try {
            // Same as getGatewayConfiguration(Long) but for the given identifier, with the same
            // empty-configuration fallback.
            CustomerLdapConfiguration customerLdapConfiguration = IdpConfigurationHandlerProvider
                    .getCustomerLdapConfiguration(customerId, identifier);

            if (customerLdapConfiguration != null) {
                return new GatewayConfiguration(customerLdapConfiguration);
            } else {
                LOGGER.debug("getGatewayConfiguration() return empty configuration.");
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
        return new GatewayConfiguration();
    }

    public CustomerLdapConfiguration getCustomerLdapConfigurationForDomain(LDAPAuthRequest encryptedRequest) {

        LOGGER.debug("getCustomerLdapConfigurationForDomain CustomerId : "+ encryptedRequest.getCustomerId() + " username: " + encryptedRequest.getUserName());

        // An explicitly named directory takes precedence. It is returned as loaded, without
        // decryptLdapAttributes, and may be null.
        if (StringUtils.isNotBlank(encryptedRequest.getLdapName())) {
            CustomerLdapConfiguration customerLdapConfiguration = IdpConfigurationHandlerProvider.getCustomerLdapConfiguration(encryptedRequest.getCustomerId(), encryptedRequest.getLdapName());
            return customerLdapConfiguration;
        }

        try {
            // Domain routing applies only to user names containing '@'. The derived domain is
            // compared, trimmed and case-insensitively, with each ';'-separated domain of every
            // configuration, and the first hit is decrypted and returned. For example, the list
            // 'corp.example.com; example.org' matches a user whose derived domain is example.org.
            if (StringUtils.contains(encryptedRequest.getUserName(), "@")) {
                List<CustomerLdapConfiguration> ldapList = IdpConfigurationHandlerProvider.getAllLdapConfigurationForCustomer(encryptedRequest.getCustomerId());
                String userDomainName = StringUtils.trimToEmpty(Utility.getDomainNameFromUsername(encryptedRequest.getUserName()));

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
            }
            // Without a domain match, the customer's default configuration is used. If none
            // exists, decryptLdapAttributes fails on null, and the catch returns null.
            CustomerLdapConfiguration customerLdapConfiguration = IdpConfigurationHandlerProvider.getDefaultLdapConfiguration(encryptedRequest.getCustomerId());
            return decryptLdapAttributes(customerLdapConfiguration);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return null;
        }

    }

    public boolean isConfigured(LDAPAuthRequest request) {
        try {
            LOGGER.debug("isConfigured LDAPAuthRequest " + request.toString());

            // Checks the customer's 'ldap' entry rather than any directory named in the request.
            // All three connection fields must be non-blank.
            GatewayConfiguration gatewayConfiguration = getGatewayConfiguration(request.getCustomerId());

            // Check if details exist
            if (StringUtils.isBlank(gatewayConfiguration.getLdapServer())
                    || StringUtils.isBlank(gatewayConfiguration.getBindAccountDN())
                    || StringUtils.isBlank(gatewayConfiguration.getBindAccountPassword())) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return false;
        }
    }

    /**
     * Same three-field check applied directly to a configuration object, whose fields are read as
     * they are, whether decrypted or not.
     */
    private boolean isConfigured(CustomerLdapConfiguration request) {
        try {
            LOGGER.debug("isConfigured CustomerLdapConfiguration " + request.toString());

            // Check if details exist
            if (StringUtils.isBlank(request.getServerAddress())
                    || StringUtils.isBlank(request.getServiceAccountDn())
                    || StringUtils.isBlank(request.getServiceAccountPassword())) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return false;
        }
    }

    // Decrypt the request
    public void decryptLDAPAuthRequest(LDAPAuthRequest request) throws Exception {
        // All fields are decrypted in place with the customer's TOKEN key, and blank fields are
        // skipped, so null and empty values stay as they are. A request must be decrypted only
        // once per flow, since a second pass would run decrypt2 over plain values.
        String encryptionKey = CustomerKeysRegistry.getKey(request.getCustomerId(), "TOKEN");

        if (StringUtils.isNotBlank(request.getEncryptedCustomerId())) {
            request.setEncryptedCustomerId(EncryptionUtils.decrypt2(request.getEncryptedCustomerId(), encryptionKey));
        }
        if (StringUtils.isNotBlank(request.getUserName())) {
            request.setUserName(EncryptionUtils.decrypt2(request.getUserName(), encryptionKey));
        }
        if (StringUtils.isNotBlank(request.getPassword())) {
            request.setPassword(EncryptionUtils.decrypt2(request.getPassword(), encryptionKey));
        }
        if (StringUtils.isNotBlank(request.getUpdatedPassword())) {
            request.setUpdatedPassword(EncryptionUtils.decrypt2(request.getUpdatedPassword(), encryptionKey));
        }
        if (StringUtils.isNotBlank(request.getMail())) {
            request.setMail(EncryptionUtils.decrypt2(request.getMail(), encryptionKey));
        }
        if (StringUtils.isNotBlank(request.getPhone())) {
            request.setPhone(EncryptionUtils.decrypt2(request.getPhone(), encryptionKey));
        }
        if (StringUtils.isNotBlank(request.getUserSn())) {
            request.setUserSn(EncryptionUtils.decrypt2(request.getUserSn(), encryptionKey));
        }

        if (request.getGatewayConfiguration() != null) {
            request.setGatewayConfiguration(
                    decryptGatewayConfiguration(request.getGatewayConfiguration(), request.getCustomerId()));
        }
    }

    // Decrypt gateway configuration
    public GatewayConfiguration decryptGatewayConfiguration(GatewayConfiguration gatewayConfiguration, Long customerId) {
        // Changes the given object in place and returns it, so callers holding the original
        // reference also see decrypted values.
        String encryptionKey = CustomerKeysRegistry.getKey(customerId, "TOKEN");
        if (StringUtils.isNotBlank(gatewayConfiguration.getLdapServer())) {
            gatewayConfiguration
                    .setLdapServer(EncryptionUtils.decrypt2(gatewayConfiguration.getLdapServer(), encryptionKey));
        }
        if (StringUtils.isNotBlank(gatewayConfiguration.getBindAccountDN())) {
            gatewayConfiguration
                    .setBindAccountDN(EncryptionUtils.decrypt2(gatewayConfiguration.getBindAccountDN(), encryptionKey));
        }
        if (StringUtils.isNotBlank(gatewayConfiguration.getBindAccountPassword())) {
            gatewayConfiguration.setBindAccountPassword(
                    EncryptionUtils.decrypt2(gatewayConfiguration.getBindAccountPassword(), encryptionKey));
        }
        if (StringUtils.isNotBlank(gatewayConfiguration.getSearchBase())) {
            gatewayConfiguration
                    .setSearchBase(EncryptionUtils.decrypt2(gatewayConfiguration.getSearchBase(), encryptionKey));
        }
        if (StringUtils.isNotBlank(gatewayConfiguration.getLdapSearchFilter())) {
            gatewayConfiguration.setLdapSearchFilter(
                    EncryptionUtils.decrypt2(gatewayConfiguration.getLdapSearchFilter(), encryptionKey));
        }
        return gatewayConfiguration;
    }

    /**
     * Changes the loaded configuration in place. Only the five connection fields are decrypted;
     * attribute names and the gateway host are used as stored.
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

    public void createLdapAudit(LDAPAuthRequest request, StatusCode statusCode, String errorMessage) {

        // Without an audit sub-request nothing is recorded, so every createLdapAudit call in this
        // class is a no-op for such requests.
        if (request.getLdapAuditRequest() != null) {

            LOGGER.debug("Report  : " + request.getLdapAuditRequest().toString());

            LdapAudit ldapAudit = new LdapAudit();
            ldapAudit.setCustomerId(request.getCustomerId());
            // The request's user name, plain on the paths that decrypt first, is stored as the
            // end-user email.
            ldapAudit.setEndUserEmail(request.getUserName());
            ldapAudit.setApplicationName(request.getLdapAuditRequest().getApplicationName());
            ldapAudit.setRequestType(request.getLdapAuditRequest().getRequestType());
            ldapAudit.setRequestStatus(statusCode.toString());
            // errorMessage fills the error-code field. Success calls pass null or a success text.
            ldapAudit.setRequestErrorCode(errorMessage);
            ldapAudit.setAppType(request.getLdapAuditRequest().getAppType());

            LDAPAuditRequest auditRequest = request.getLdapAuditRequest();
            String sourceIP = auditRequest.getSourceIPAddress();

            ldapAudit.setSourceIp(sourceIP);
            ldapAudit.setSourceIp(request.getLdapAuditRequest().getSourceIPAddress());
            ldapAuditHandler.createLdapAudit(ldapAudit);
        }

    }

    public Boolean isOnPremGatewayForCustomer(Long customerId) {

        CustomerLdapConfiguration customerLDAPConfiguration = IdpConfigurationHandlerProvider
                .getCustomerLdapConfiguration(customerId, "ldap");

        if (customerLDAPConfiguration != null) {
            String gatewayHost = customerLDAPConfiguration.getGatewayHost();
            // Only the cloud host value counts as cloud; any other value, including null or
            // 'ldap', means on-premises. A customer without an 'ldap' entry is reported as not
            // on-premises.
            if (StringUtils.equalsIgnoreCase(gatewayHost, "lanvirio")) {
                return false;
            } else {
                return true;
            }
        }
        return false;

    }

    public LDAPAuthResponse setExternalGatewayConfiguration(LDAPAuthRequest request) {

        LOGGER.debug("LDAPConnectionHandler setExternalGatewayConfiguration");

        Long customerId = request.getCustomerId();

        // The entry is loaded before the URL is decrypted, since the lookup needs only the
        // customer id.
        CustomerLdapConfiguration ldapConfiguration = IdpConfigurationHandlerProvider.getCustomerLdapConfiguration(customerId, "ldap");

        decryptLDAPAuthRequestForExternalGateway(request);

        String encryptionKey = CustomerKeysRegistry.getKey(customerId, "TOKEN");

        // A new entry stores the decrypted URL with host 'onprem' and is never made default.
        if (ldapConfiguration == null) {
            ExternalIdpConfiguration idpConfig = new ExternalIdpConfiguration();
            idpConfig.setCustomerId(customerId);
            idpConfig.setIdentifier("ldap");
            idpConfig.setIsDefault(Boolean.FALSE);
            idpConfig.setIdpType("LDAP");

            ldapConfiguration = new CustomerLdapConfiguration();
            ldapConfiguration.setCustomerId(customerId);
            ldapConfiguration.setGatewayHost("onprem");
            ldapConfiguration.setServerAddress(request.getExternalGatewayUrl());

            IdpConfigurationHandlerProvider.saveExternalIdpConfiguration(idpConfig, ldapConfiguration, null, null);

            createLdapAudit(request, StatusCode.SUCCESS, null);

            LDAPAuthResponse response = new LDAPAuthResponse();
            response.setAuthResult(1);
            response.setStatusCode(AuthnStatusCode.SUCCESS);
            response.setStatusMessage("Successfully set external Gateway URL");

            return response;
        } else {
            ExternalIdpConfiguration idpConfig = IdpConfigurationHandlerProvider.getIdpConfigurationByIdentifier(customerId, "ldap");

            // An existing entry gets host 'ldap' and the URL re-encrypted with the customer's
            // TOKEN key.
            ldapConfiguration.setGatewayHost("ldap");
            ldapConfiguration.setServerAddress(EncryptionUtils.encrypt2(request.getExternalGatewayUrl(), encryptionKey));

            IdpConfigurationHandlerProvider.updateIdpConfiguration(idpConfig, ldapConfiguration, null, null);

            createLdapAudit(request, StatusCode.SUCCESS, null);

            LDAPAuthResponse response = new LDAPAuthResponse();
            response.setAuthResult(1);
            response.setStatusCode(AuthnStatusCode.SUCCESS);
            response.setStatusMessage("Successfully set external Gateway URL");

            return response;

        }

    }

    public void decryptLDAPAuthRequestForExternalGateway(LDAPAuthRequest request) {
        LOGGER.debug("LDAPConnectionHandler decryptLDAPAuthRequestForExternalGateway");

        // Only the external gateway URL is decrypted; other request fields are left untouched.
        String encryptionKey = CustomerKeysRegistry.getKey(request.getCustomerId(), "TOKEN");

        if (StringUtils.isNotBlank(request.getExternalGatewayUrl())) {
            request.setExternalGatewayUrl(EncryptionUtils.decrypt2(request.getExternalGatewayUrl(), encryptionKey));
        }

    }

    public NamingEnumeration<SearchResult> getGroupsFromLDAP(DirContext ldapContext, String searchBase)
            throws NamingException {
        LOGGER.info("Active Directory: getGroupsFromLDAP");
        SearchControls searchControls = new SearchControls();
        String[] returnedAtts = { "*" };

        searchControls.setReturningAttributes(returnedAtts);
        searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);
        // Returns every object of class group under the base, with all user attributes. The
        // enumeration is returned unread, so the caller must consume and close it.
        String searchFilter = "(objectClass=group)";

        LOGGER.debug("Search Filter for GroupSync" + searchFilter);

        Name searchBaseComposite = new CompositeName().add(searchBase);
        NamingEnumeration<SearchResult> answer = ldapContext.search(searchBaseComposite, searchFilter, searchControls);

        LOGGER.debug("Groups in AD : " + answer);
        return answer;
    }

    public EndUserHandler getEndUserHandler() {
        return endUserHandler;
    }

    public void setEndUserHandler(EndUserHandler endUserHandler) {
        this.endUserHandler = endUserHandler;
    }

    public CustomerHandler getCustomerHandler() {
        return customerHandler;
    }

    public void setCustomerHandler(CustomerHandler customerHandler) {
        this.customerHandler = customerHandler;
    }

    public LdapAuditHandler getLdapAuditHandler() {
        return ldapAuditHandler;
    }

    public void setLdapAuditHandler(LdapAuditHandler ldapAuditHandler) {
        this.ldapAuditHandler = ldapAuditHandler;
    }
}
