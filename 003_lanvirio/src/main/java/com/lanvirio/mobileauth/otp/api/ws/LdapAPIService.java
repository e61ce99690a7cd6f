/*
 * Exposes HTTP endpoints under /ldap that ping a customer's directory server, test or update its
 * stored configuration, authenticate a user against it and read group membership for role mapping.
 * Each endpoint first checks that the request URI contains the /api/ldap/ segment, and returns an
 * ERROR response naming its operation if it does not. It then passes the request DTO to one of the
 * injected LDAP handlers and returns that handler's response. Failures mostly become
 * LDAPAuthResponse objects carrying ERROR or DENIED and a localized message, so callers usually
 * get a body rather than an HTTP error; update-config is the exception.
 */
package com.lanvirio.mobileauth.otp.api.ws;

import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.ldap.dto.GatewayConfiguration;
import com.lanvirio.mobileauth.otp.ldap.dto.LDAPAuditRequest;
import com.lanvirio.mobileauth.otp.ldap.dto.LDAPAuthRequest;
import com.lanvirio.mobileauth.otp.ldap.dto.LDAPAuthResponse;
import com.lanvirio.mobileauth.otp.ldap.handler.LDAPConnectionHandler;
import com.lanvirio.mobileauth.otp.ldap.handler.LdapAuthenticationHandler;
import com.lanvirio.mobileauth.otp.license.CustomerLicenseHandler;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnStatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("/ldap")
@ResponseBody
public class LdapAPIService {

    /**
     * Performs the ping, configuration test and update, membership lookup and audit writes for
     * these endpoints.
     */
    @Autowired
    private LDAPConnectionHandler ldapConnectionHandler;

    @Autowired
    private CustomerHandler customerHandler;

    /**
     * Used only by authenticateUser, for the actual credential check.
     */
    @Autowired
    private LdapAuthenticationHandler ldapAuthenticationHandler;

    /**
     * Consulted before authentication so that an expired license is answered with DENIED.
     */
    @Autowired
    private CustomerLicenseHandler customerLicenseHandler;

    private static final Logger LOGGER = LogManager.getLogger(LdapAPIService.class);

    /**
     * Pinging the client's Active Directory to test connection
     *
     * @param request
     * @return LDAPAuthResponse
     */
    @GetMapping(value = "/ping", produces = MediaType.APPLICATION_JSON_VALUE)
    public LDAPAuthResponse pingServer(HttpServletRequest request) {
        LOGGER.debug("In pingServer");
        // The customer id comes from the query string here, unlike authenticateUser, which reads
        // the Customer-Key header.
        String customerId = request.getParameter("customerId");
        String sourceIPAddress = null;
        // The customer option is read only when an id is supplied. Boolean.valueOf yields true
        // only for the text "true" in any case, so a missing option value counts as false.
        if (customerId != null) {
            String isIPHeaderOptionEnabled = OptionsHandlerProvider
                    .getCustomerOptionValue(Long.valueOf(customerId), CustomerOptionType.DISABLE_IP_HEADERS.toString());
            sourceIPAddress = Utility.getIpAddress(request, Boolean.valueOf(isIPHeaderOptionEnabled));
        } else {
            sourceIPAddress = Utility.getIpAddress(request, Boolean.FALSE);
        }
        LOGGER.debug("Source IP Address: {}", sourceIPAddress);
        // Declared outside the try so that the catch block can audit whatever fields were filled
        // in before a failure.
        LDAPAuthRequest ldapAuthRequest = new LDAPAuthRequest();
        // Starts empty so that the catch block's audit text appends nothing when the failure
        // happens before a server URL is known.
        String serverUrl = "";
        try {
            if (!verifyAPIUrl(request)) {
                return new LDAPAuthResponse("PING_GATEWAY", AuthnStatusCode.ERROR,
                        "You are not authorized to perform this operation.",
                        null, 0);
            }
            String ldapServerUrl = request.getParameter("ldapServerUrl");
            String applicationName = request.getParameter("applicationName");
            String endUserEmail = request.getParameter("endUserEmail");
            String appType = request.getParameter("appType");
            String requestType = request.getParameter("requestType");
            // A customer routed through an on-premises gateway is pinged with only its id; the
            // query parameters and the audit record built below are not used on this path. If
            // customerId is absent or not a number, Long.valueOf throws here, and the catch below
            // answers with the generic ping failure.
            if (ldapConnectionHandler.isOnPremGatewayForCustomer(Long.valueOf(customerId))) {
                LOGGER.debug("On premise gateway");
                LDAPAuthRequest pingRequest = new LDAPAuthRequest();
                pingRequest.setCustomerId(Long.valueOf(customerId));
                LDAPAuthResponse pingResponse = ldapConnectionHandler.pingLDAPServerThroughGateway(pingRequest);
                return pingResponse;
            }
            LDAPAuditRequest ldapAuditRequest = new LDAPAuditRequest();
            ldapAuditRequest.setSourceIPAddress(sourceIPAddress);
            if (StringUtils.isNotBlank(applicationName)) {
                ldapAuditRequest.setApplicationName(applicationName);
            }
            if (StringUtils.isNotBlank(endUserEmail)) {
                ldapAuditRequest.setEndUserEmail(endUserEmail);
            }
            if (StringUtils.isNotBlank(appType)) {
                ldapAuditRequest.setAppType(appType);
            }
            if (StringUtils.isNotBlank(requestType)) {
                ldapAuditRequest.setRequestType(requestType);
            }
            // NumberUtils.isDigits accepts only plain digits, so a signed value such as "-5"
            // leaves the request's customer id unset.
            if (NumberUtils.isDigits(customerId)) {
                ldapAuthRequest.setCustomerId(Long.valueOf(customerId));
            }
            ldapAuthRequest.setLdapAuditRequest(ldapAuditRequest);
            GatewayConfiguration gatewayConfiguration = new GatewayConfiguration();
            // A blank server URL is recorded as a FAILED audit before the error is returned, so a
            // rejected ping still leaves an audit entry.
            if (StringUtils.isNotBlank(ldapServerUrl)) {
                gatewayConfiguration.setLdapServer(ldapServerUrl);
                serverUrl = ldapServerUrl;
                ldapAuthRequest.setGatewayConfiguration(gatewayConfiguration);

                LOGGER.debug("Request: {}", ldapAuthRequest);
                LDAPAuthResponse ldapAuthResponse = ldapConnectionHandler.pingServer(ldapAuthRequest);
                LOGGER.debug("ldapAuthResponse {}", ldapAuthResponse);
                return ldapAuthResponse;
            } else {
                ldapConnectionHandler.createLdapAudit(ldapAuthRequest, StatusCode.FAILED,
                        Messages.getMessage("msg.ldap.reporting.ping.server.blank.url"));
                return new LDAPAuthResponse("PING_GATEWAY", AuthnStatusCode.ERROR, Messages.getMessage("msg.ldap.ping.server.blank.url"),
                        null, 0);
            }
        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
            ldapConnectionHandler.createLdapAudit(ldapAuthRequest, StatusCode.FAILED, t.getMessage() + " " + serverUrl);
            // The user-facing message is a template, filled through String.formatted with the
            // otp.base.host.ip property value.
            return new LDAPAuthResponse("PING_GATEWAY", AuthnStatusCode.ERROR,
                    Messages.getMessage("msg.ldap.ping.server.test.failure")
                            .formatted(PropertiesRegistry.getProperty("otp.base.host.ip")),
                    null, 0);
        }
    }

    /**
     * API to test Customer AD configuration
     *
     * @param request
     * @param httpRequest
     * @return LDAPAuthResponse
     */
    @PostMapping(value = "/test", produces = MediaType.APPLICATION_JSON_VALUE)
    public LDAPAuthResponse testCustomerConfig(@RequestBody LDAPAuthRequest request, HttpServletRequest httpRequest) {
        LOGGER.debug("Request in Test Connection: " + request.toString());
        // Any exception, including one from the handler, is returned as a generic
        // configuration-test failure without being logged.
        try {
            if (!verifyAPIUrl(httpRequest)) {
                return new LDAPAuthResponse("TEST_CUSTOMER_CONFIGURATION", AuthnStatusCode.ERROR,
                        "You are not authorized to perform this operation.",
                        null, 0);
            }
            LDAPAuthResponse ldapAuthResponse = ldapConnectionHandler.testCustomerConfiguration(request);
            LOGGER.debug("ldapAuthResponse " + ldapAuthResponse.toString());
            return ldapAuthResponse;
        } catch (Exception e) {
            return new LDAPAuthResponse("TEST_CUSTOMER_CONFIGURATION", AuthnStatusCode.ERROR,
                    Messages.getMessage("msg.ldap.customer.configuration.test.failure"), null, 0);
        }
    }

    /**
     * API for User authentication with LDAP
     *
     * @param request
     * @param httpRequest
     * @return LDAPAuthResponse
     */
    @PostMapping(value = "/authenticate", produces = MediaType.APPLICATION_JSON_VALUE)
    public LDAPAuthResponse authenticateUser(@RequestBody LDAPAuthRequest request, HttpServletRequest httpRequest) {
        try {
            LOGGER.debug("LDAPAuthRequest: " + request.toString());
            // The license check runs before the URL check, so an expired license yields DENIED
            // even for a request that would otherwise be refused as unauthorized.
            customerLicenseHandler.checkIfLicenseNotExpired(request.getCustomerId());
            if (!verifyAPIUrl(httpRequest)) {
                return new LDAPAuthResponse("LOGIN", AuthnStatusCode.ERROR,
                        "You are not authorized to perform this operation.", null, 0);
            }
            // The option lookup uses the Customer-Key header, while the license check above used
            // the body's customerId. A missing or non-numeric header makes Long.valueOf throw,
            // which ends in the generic ERROR response.
            String customerId = httpRequest.getHeader("Customer-Key");
            String isIPHeaderOptionEnabled = OptionsHandlerProvider
                    .getCustomerOptionValue(Long.valueOf(customerId), CustomerOptionType.DISABLE_IP_HEADERS.toString());
            // The audit request comes from the body. Its source IP and end-user email are
            // overwritten with the server-resolved address and the body's userName.
            LDAPAuditRequest ldapAuditRequest = request.getLdapAuditRequest();
            ldapAuditRequest
                    .setSourceIPAddress(Utility.getIpAddress(httpRequest, Boolean.valueOf(isIPHeaderOptionEnabled)));
            ldapAuditRequest.setEndUserEmail(request.getUserName());
            if (request.getCustomerId() != null) {
                request.setCustomerId(request.getCustomerId());
            }
            request.setLdapAuditRequest(ldapAuditRequest);
            LDAPAuthResponse ldapAuthResponse = ldapAuthenticationHandler.authenticateUserForEncryptedRequest(request);
            LOGGER.debug("ldapAuthResponse " + ldapAuthResponse.toString());
            return ldapAuthResponse;
        } catch (BusinessException e) {
            // Only LICENSE_EXPIRED maps to DENIED. Every other business error returns ERROR, and
            // CUSTOMER_DISABLED is the one logged without a stack trace.
            if (e.getErrorCode() == BusinessErrorCode.LICENSE_EXPIRED) {
                LOGGER.debug("Customer demo license is expired. Customer Id:" + request.getCustomerId());
                return new LDAPAuthResponse("LOGIN", AuthnStatusCode.DENIED,
                        Messages.getMessage("error.license.expired"), null, 0);
            }
            if (e.getErrorCode() == BusinessErrorCode.CUSTOMER_DISABLED) {
                LOGGER.error("Customer " + request.getCustomerId() + " disabled.");
            } else {
                LOGGER.error(e.getMessage(), e);
            }
            return new LDAPAuthResponse("LOGIN", AuthnStatusCode.ERROR,
                    Messages.getMessage("msg.ldap.authentication.empty.username.passsword"), null, 0);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return new LDAPAuthResponse("LOGIN", AuthnStatusCode.ERROR,
                    Messages.getMessage("msg.ldap.authentication.empty.username.passsword"), null, 0);
        }
    }

    /**
     * Updates the LDAP customer configuration
     *
     * @param request
     * @param httpRequest
     */
    @PostMapping(value = "/update-config", produces = MediaType.APPLICATION_JSON_VALUE)
    public LDAPAuthResponse updateConfiguration(@RequestBody LDAPAuthRequest request, HttpServletRequest httpRequest) {
        LOGGER.debug("Update LDAP Configuration API called: " + request);
        if (!verifyAPIUrl(httpRequest)) {
            return new LDAPAuthResponse("UPDATE_CONFIGURATION", AuthnStatusCode.ERROR,
                    "You are not authorized to perform this operation.",
                    null, 0);
        }
        // There is no try block here, so an exception from the handler reaches the framework
        // instead of becoming an LDAPAuthResponse.
        LDAPAuthResponse ldapAuthResponse = ldapConnectionHandler.updateConfiguration(request);
        LOGGER.debug("ldapAuthResponse " + ldapAuthResponse.toString());
        return ldapAuthResponse;
    }

    /**
     * API for fetching "MemberOf" attribute from LDAP, used for group mapping
     *
     * @param request
     * @return LDAPAuthResponse
     */
    @PostMapping(value = "/getmemberof", produces = MediaType.APPLICATION_JSON_VALUE)
    public LDAPAuthResponse getMemberOfAttributes(@RequestBody LDAPAuthRequest request, HttpServletRequest httpRequest) {
        try {
            LOGGER.debug("getMemberOfAttributes : " + request.toString());
            if (!verifyAPIUrl(httpRequest)) {
                return new LDAPAuthResponse("ROLE_MAPPING", AuthnStatusCode.ERROR,
                        "You are not authorized to perform this operation.", null, 0);
            }
            LDAPAuthResponse ldapAuthResponse = ldapConnectionHandler.getMemberOfAttribute(request);
            LOGGER.debug("ldapAuthResponse " + ldapAuthResponse.toString());
            return ldapAuthResponse;
        } catch (Exception e) {
            // Any failure, not only a missing group, is reported with the group-not-found message.
            return new LDAPAuthResponse("ROLE_MAPPING", AuthnStatusCode.ERROR,
                    Messages.getMessage("msg.ldap.role.mapping.group.not.found"), null, 0);
        }
    }

    /**
     * Returns true only when the request URI contains "/api/ldap/". For example,
     * "/ctx/api/ldap/ping" passes while "/ctx/ldap/ping" does not, and a null URI gives false
     * through StringUtils.contains.
     */
    private boolean verifyAPIUrl(HttpServletRequest request) {
        String requestUri = request.getRequestURI();
        return StringUtils.contains(requestUri, "/api/ldap/");
    }

    /**
     * These setters let the collaborators be supplied directly instead of through field injection.
     */
    public void setLdapConnectionHandler(LDAPConnectionHandler ldapConnectionHandler) {
        this.ldapConnectionHandler = ldapConnectionHandler;
    }

    public void setCustomerHandler(CustomerHandler customerHandler) {
        this.customerHandler = customerHandler;
    }

    public void setLdapAuthenticationHandler(LdapAuthenticationHandler ldapAuthenticationHandler) {
        this.ldapAuthenticationHandler = ldapAuthenticationHandler;
    }

	public CustomerLicenseHandler getCustomerLicenseHandler() {
		return customerLicenseHandler;
	}

	public void setCustomerLicenseHandler(CustomerLicenseHandler customerLicenseHandler) {
		this.customerLicenseHandler = customerLicenseHandler;
	}
    
}
