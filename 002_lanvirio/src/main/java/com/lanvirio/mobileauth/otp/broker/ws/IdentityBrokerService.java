/*
 * Accepts broker login, callback and logout traffic under /login for SAML, WS-Federation, OAuth,
 * CAS, JWT, header-based and wallet-signature sign-in, and hands the protocol work to
 * IdentityBrokerHandler, HttpAuthHandler or Web3Handler. Those handlers write the response
 * themselves, so this class mostly returns null and only reacts to their exceptions. A failure
 * becomes a message in a protocol-specific session attribute, a redirect to the error page or to
 * the caller's return URL, and often a failed SSO audit through setFailureSSOAudit. Two
 * domain-mapping error codes instead send the user to /brokerdomainmapping with the original
 * request parameters, after updateErrorMessageInSession sets or clears BROKER_ERROR.
 */
package com.lanvirio.mobileauth.otp.broker.ws;

import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.audit.dto.AuditType;
import com.lanvirio.jwt.JWTUtils;
import com.lanvirio.licensingfilter.exception.LicenseException;
import com.lanvirio.mobileauth.otp.api.handlers.Web3Handler;
import com.lanvirio.mobileauth.otp.audit.AuditOperationsHandler;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.audit.CorrelationIdHandler;
import com.lanvirio.mobileauth.otp.broker.dto.SSOAuditBuilder;
import com.lanvirio.mobileauth.otp.broker.handler.ExternalIdpConfigurationHandler;
import com.lanvirio.mobileauth.otp.broker.handler.HttpAuthHandler;
import com.lanvirio.mobileauth.otp.broker.handler.IdentityBrokerHandler;
import com.lanvirio.mobileauth.otp.broker.registry.IdentityBrokerRegistry;
import com.lanvirio.mobileauth.otp.business.CustomerApiConfigHandler;
import com.lanvirio.mobileauth.otp.business.SamlAppsConfigurationHandler;
import com.lanvirio.mobileauth.otp.idp.util.Util;
import com.lanvirio.mobileauth.otp.loaders.IdentityBrokerHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.BrokerRequestType;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.enums.LogoutType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerApiConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.URLEncoderUtil;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.loaders.utils.WsFedUtils;
import com.lanvirio.mobileauth.otp.loaders.wrapper.MultiReadRequestWrapper;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;
import com.lanvirio.saml.SAMLException;
import com.lanvirio.saml.SAMLManager;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.util.MultiValueMap;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("/login")
@ResponseBody
public class IdentityBrokerService {

    private static final Logger LOGGER = LogManager.getLogger(IdentityBrokerService.class.getName());
    /**
     * Session attribute names that hold the message the error page shows. SAML_ERROR_KEY is not
     * limited to SAML: the OAuth callbacks, the CAS callback, the HTTP login request and the JWT
     * logout request also store their errors under it. OAUTH_ERROR_KEY is used only by the OAuth
     * login request, and JWT_ERROR_KEY by the JWT login, callback and IdP logout paths.
     */
    private static final String SAML_ERROR_KEY = "SAML_ERROR";
    private static final String JWT_ERROR_KEY = "JWT_ERROR";
    private static final String OAUTH_ERROR_KEY = "OAUTH_ERROR";
    private static final String WSFED_ERROR_KEY = "WSFED_ERROR";
    private static final String HEADER_BASED_AUTHETICATION_KEY = "HEADER_BASED_AUTHETICATION_ERROR";
    /**
     * Page the user is sent to when the broker cannot pick an identity provider without more
     * input. It is always prefixed with the request's context path, and the protocol's original
     * parameters follow in the query string or, for SAML POST, in a posted form.
     */
    private static final String INPUT_USERNAME_PAGE_URL = "/brokerdomainmapping";
    /**
     * Error page for most failures, normally reached as context path plus this value. The two web3
     * endpoints redirect to it without the context path, and the JWT callbacks redirect to the
     * literal "/identityerror", also without it.
     */
    private static final String ERROR_PAGE_URL = "/identityerror";
    /**
     * Target for LicenseException failures in the callback handlers; those redirects go with an
     * "errorcode" session attribute taken from the exception.
     */
    private static final String ERROR_LC = "/error";
    /**
     * Message key for unexpected Throwables. Every catch-all branch stores the message looked up
     * with this key in the session, not the exception's own text; the raw text only reaches the
     * log and, in some paths, the audit record.
     */
    private static final String THROWABLE_MESSAGE_KEY = "error.throwable.msg";

    /**
     * Does the protocol work for almost every endpoint here. The setter further down lets this
     * field be replaced after injection.
     */
    @Autowired
    private IdentityBrokerHandler identityBrokerHandler;
    @Autowired
    private Web3Handler web3Handler;
    @Autowired
    private HttpAuthHandler httpAuthHandler;

    @Autowired
    private AuditOperationsHandler auditOperationsHandler;
    @Autowired
    private CorrelationIdHandler correlationIdHandler;

    /**
     * Looked up only by the JWT IdP logout endpoint, which reads the IdP's logout callback URL
     * from the configuration found by UUID.
     */
    @Autowired
    protected ExternalIdpConfigurationHandler externalIdpConfigurationHandler;
    /**
     * Used only when a SAML ACS post fails, to fetch the SAML app configuration that is then used
     * to read the name ID out of the failed response for auditing.
     */
    @Autowired
    protected SamlAppsConfigurationHandler samlAppsConfigurationHandler;
    /**
     * Used only by the JWT login request, to load the client's API configuration and its list of
     * extra JWT request parameters.
     */
    @Autowired
    protected CustomerApiConfigHandler customerApiConfigHandler;

    /**
     * Starts a SAML login from a GET request. The handler chooses an IdP and redirects there. On
     * the two domain-mapping codes the user goes to the mapping page with SAMLRequest, RelayState
     * and customerId instead. Any other BusinessException or SystemException records a failed
     * audit with type BrokerRequestType.SAML and shows its own message. Any other Throwable shows
     * the generic message.
     */
    @GetMapping(value = "/saml_login/{customerId}/{appUuid}")
    @Auditing(event = "saml.broker.login.request", auditType = AuditType.SSO, isFailure = true)
    public String receiveSAMLRequestGET(@PathVariable("customerId") Long customerId, @PathVariable("appUuid") String appUuid,
                                        HttpServletRequest request, HttpServletResponse response) throws IOException {
        try {
            identityBrokerHandler.findIdPAndRedirectSAMLRequest(customerId, appUuid, request, response);
        } catch (BusinessException | SystemException t) {

            // NON_DEFAULT_EXTERNAL_IDP_CONFIGURATION_FOUND_WITH_DOMAIN_MAPPING and
            // IDP_DOMAIN_MAPPING_NOT_FOUND are not treated as errors. They mean the IdP has to be
            // chosen on the mapping page, so this branch skips logging and auditing for them.
            if (!t.getErrorCode().equals(BusinessErrorCode.NON_DEFAULT_EXTERNAL_IDP_CONFIGURATION_FOUND_WITH_DOMAIN_MAPPING)
                    && !t.getErrorCode().equals(BusinessErrorCode.IDP_DOMAIN_MAPPING_NOT_FOUND)) {
                LOGGER.error(t.getMessage(), t);
                LOGGER.debug("receiveSAMLRequestGET businessexception return url -/identityerror");
                this.setFailureSSOAudit(SSOAuditBuilder.builder()
                        .errorMessage(t.getMessage())
                        .customerId(customerId)
                        .appIdentifier(appUuid)
                        .request(request)
                        .appType(BrokerRequestType.SAML.name())
                        .build());
                // The message goes into the session before the redirect because the error page is
                // a separate request and can only read it from there.
                request.getSession().setAttribute(SAML_ERROR_KEY, t.getMessage());
                response.sendRedirect(request.getContextPath() + ERROR_PAGE_URL);
            } else {
                LOGGER.debug("receiveSAMLRequestGET NON_DEFAULT_EXTERNAL_IDP_CONFIGURATION_FOUND_WITH_DOMAIN_MAPPING");
                // Tells the mapping page which protocol to resume. The values used in this class
                // are "saml_login", "oauth" and "jwt".
                request.getSession().setAttribute("type", "saml_login");
                // Sets BROKER_ERROR only for IDP_DOMAIN_MAPPING_NOT_FOUND and removes it
                // otherwise, so a stale message from an earlier attempt is not shown on the
                // mapping page.
                updateErrorMessageInSession(request, t);
                // Rebuilds the query for the mapping page. Each value is URL-encoded. For example,
                // SAMLRequest "ab+c=" becomes "ab%2Bc%3D", and a blank RelayState is replaced by
                // "/", which encodes to "%2F". SAMLRequest is read without a null check before
                // encoding.
                response.sendRedirect(request.getContextPath() + INPUT_USERNAME_PAGE_URL
                        + "?SAMLRequest=" + URLEncoder.encode(request.getParameter("SAMLRequest"), "UTF-8").trim()
                        + "&" + "RelayState=" + URLEncoder.encode(StringUtils.isNotBlank(request.getParameter("RelayState")) ? request.getParameter("RelayState") : "/", "UTF-8").trim()
                        + "&customerId=" + customerId);
            }
        } catch (Throwable t) {
            // Fallback for anything other than the two broker exceptions. The audit gets the
            // generic message too, not t.getMessage().
            LOGGER.error(t.getMessage(), t);
            LOGGER.debug("An unknown error occurred while receiveing GET SAML request and redirecting user to IdP for customer:{} ", customerId);
            request.getSession().setAttribute(SAML_ERROR_KEY, Messages.getMessageFromKey(THROWABLE_MESSAGE_KEY));
            this.setFailureSSOAudit(SSOAuditBuilder.builder()
                    .errorMessage(Messages.getMessageFromKey(THROWABLE_MESSAGE_KEY))
                    .customerId(customerId)
                    .appIdentifier(appUuid)
                    .request(request)
                    .appType(BrokerRequestType.SAML.name())
                    .build());
            response.sendRedirect(request.getContextPath() + ERROR_PAGE_URL);
        }
        // The response was already committed by the handler or by one of the redirects above, so
        // no view name is returned.
        return null;
    }

    @GetMapping(value = "/saml_login/{customerId}")
    @Auditing(event = "saml.broker.login.request", auditType = AuditType.SSO, isFailure = true)
    public String receiveSAMLRequestGET(@PathVariable("customerId") Long customerId, HttpServletRequest request, HttpServletResponse response)
            throws IOException {

        // Same flow without an app UUID; the handler receives an empty string for appUuid.
        this.receiveSAMLRequestGET(customerId, StringUtils.EMPTY, request, response);

        return null;
    }

    /**
     * Forgets the user's remembered IdP choice, held both in the USER_IDP_PREF cookie and in the
     * session attribute of the same name, and then sends the browser to the redirectUrl parameter.
     * The redirect only happens when isLocalRedirect accepts it; otherwise the user lands on the
     * error page.
     */
    @GetMapping(value = "/resetidp")
    public String resetBrokerDomainMappingIdp(HttpServletRequest request, HttpServletResponse response)
            throws IOException {
        try {
            Cookie userIdpPreference = Util.getCookie(request, "USER_IDP_PREF");
            if (userIdpPreference != null && !StringUtils.isBlank(userIdpPreference.getValue())) {
                LOGGER.debug("Clearing out IdP from cookie : {}", userIdpPreference.getValue());
                // Rewrites the cookie with a null value and a maximum age of 0. This only happens
                // when the incoming cookie has a non-blank value.
                Util.setCookie("USER_IDP_PREF", null, 0, request, response);
            }
            HttpSession session = request.getSession();
            String idpIdFromSession = (String) session.getAttribute("USER_IDP_PREF");
            if (idpIdFromSession != null) {
                LOGGER.debug("Clearing out IDP from Session: " + idpIdFromSession);
                session.removeAttribute("USER_IDP_PREF");
            }
            String redirectUrl = request.getParameter("redirectUrl");
            // A missing or blank redirectUrl also fails this check, so the redirect below never
            // receives null.
            if (!isLocalRedirect(redirectUrl, request)) {
                LOGGER.debug("Rejected redirectUrl outside of this host: {}", redirectUrl);
                response.sendRedirect(request.getContextPath() + ERROR_PAGE_URL);
                return null;
            }
            response.sendRedirect(redirectUrl);
        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
            LOGGER.debug("An error occurred while resetting the IDP");
            response.sendRedirect(request.getContextPath() + ERROR_PAGE_URL);
        }
        return null;
    }

    /**
     * POST form of the SAML login. The body is bound to form and passed to the handler through a
     * MultiReadRequestWrapper built from the request and that map. Audits here use the literal
     * type "SAML_IDP", not the enum name the GET variant uses.
     */
    @PostMapping(value = "/saml_login/{customerId}/{appUuid}")
    @Auditing(event = "saml.broker.login.request", auditType = AuditType.SSO, isFailure = true)
    public void receiveSAMLRequestPOST(@PathVariable("customerId") Long customerId, @PathVariable("appUuid") String appUuid, @RequestBody MultiValueMap<String, String> form,
                                       HttpServletRequest request, HttpServletResponse response) throws IOException {
        try {
            identityBrokerHandler.findIdPAndRedirectSAMLRequest(customerId, appUuid, new MultiReadRequestWrapper(request, form), response);
        } catch (BusinessException | SystemException t) {
            if (!t.getErrorCode().equals(BusinessErrorCode.NON_DEFAULT_EXTERNAL_IDP_CONFIGURATION_FOUND_WITH_DOMAIN_MAPPING)
                    && !t.getErrorCode().equals(BusinessErrorCode.IDP_DOMAIN_MAPPING_NOT_FOUND)) {
                LOGGER.error(t.getMessage(), t);
                this.setFailureSSOAudit(SSOAuditBuilder.builder()
                        .errorMessage(t.getMessage())
                        .customerId(customerId)
                        .appIdentifier(appUuid)
                        .request(request)
                        .appType("SAML_IDP")
                        .build());
                request.getSession().setAttribute(SAML_ERROR_KEY, t.getMessage());
                response.sendRedirect(request.getContextPath() + ERROR_PAGE_URL);
            } else {
                LOGGER.debug("receiveSAMLRequestPOST NON_DEFAULT_EXTERNAL_IDP_CONFIGURATION_FOUND_WITH_DOMAIN_MAPPING");
                // The values can be in the servlet parameter map or only in the bound form. When
                // the parameter map is null or empty, SAMLRequest and RelayState are taken from
                // the form's first values.
                Map<String, String[]> paramMap = request.getParameterMap();
                request.getSession().setAttribute("type", "saml_login");
                updateErrorMessageInSession(request, t);
                String samlRequest = null;
                String relayState = null;
                if (paramMap != null && !paramMap.isEmpty()) {
                    samlRequest = request.getParameter("SAMLRequest");
                    relayState = request.getParameter("RelayState");
                } else {
                    samlRequest = form.getFirst("SAMLRequest");
                    relayState = form.getFirst("RelayState");
                }
                // A SAML POST binding cannot be carried in a redirect query, so the response body
                // is the HTML the handler builds from the mapping page URL, the SAML values and
                // customerId. The content type is set to text/html before the bytes are written
                // and the stream is closed.
                String requestForm = identityBrokerHandler.createHttpPostRequestForm(request.getContextPath() + INPUT_USERNAME_PAGE_URL, samlRequest, relayState, customerId);
                response.setContentType("text/html");
                response.getOutputStream().write(requestForm.getBytes());
                response.getOutputStream().close();
            }
        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
            LOGGER.debug("An unknown error occurred while receiveing POST SAML request and redirecting user to IdP for customer:{} ", customerId);
            this.setFailureSSOAudit(SSOAuditBuilder.builder()
                    .errorMessage(t.getMessage())
                    .customerId(customerId)
                    .appIdentifier(appUuid)
                    .request(request)
                    .appType("SAML_IDP")
                    .build());
            request.getSession().setAttribute(SAML_ERROR_KEY, Messages.getMessageFromKey(THROWABLE_MESSAGE_KEY));
            response.sendRedirect(request.getContextPath() + ERROR_PAGE_URL);
        }
    }

    @PostMapping(value = "/saml_login/{customerId}")
    @Auditing(event = "saml.broker.login.request", auditType = AuditType.SSO, isFailure = true)
    public void receiveSAMLRequestPOST(@PathVariable("customerId") Long customerId, @RequestBody MultiValueMap<String, String> form,
                                       HttpServletRequest request, HttpServletResponse response) throws IOException {

        // Same flow without an app UUID; an empty string is passed as appUuid.
        this.receiveSAMLRequestPOST(customerId, StringUtils.EMPTY, form, request, response);

    }

    @GetMapping(value = "/wsfed_login/{customerId}")
    public String receiveWSFedLoginRequest(@PathVariable("customerId") Long customerId, HttpServletRequest request,
                                           HttpServletResponse response) throws IOException {
        // Same flow without an app UUID; an empty string is passed as appUuid.
        this.receiveWSFedLoginRequest(customerId, StringUtils.EMPTY, request, response);
        return null;
    }

    /**
     * Handles a WS-Federation sign-in request. There is no separate business-exception branch, so
     * every failure, including the validation failure below, shows the generic throwable message.
     * The specific text only appears in the log. No failure audit is recorded on this path.
     */
    @GetMapping(value = "/wsfed_login/{customerId}/{appUuid}")
    public String receiveWSFedLoginRequest(@PathVariable("customerId") Long customerId, @PathVariable("appUuid") String appUuid,
                                           HttpServletRequest request, HttpServletResponse response) throws IOException {
        LOGGER.debug("receiveWSFedLoginRequest customerId: {}, appUuid: {}", customerId, appUuid);
        try {

            // WsFedUtils checks the request before the handler sees it. The thrown
            // BusinessException is caught by the catch-all directly below.
            if (!WsFedUtils.isValidWsFedRequest(request)) {
                LOGGER.error("Invalid WS Federation request: {}", customerId);
                throw new BusinessException(Messages.getMessageFromKey(BusinessErrorCode.INVALID_WSFED_REQUEST.getDescription()),
                        BusinessErrorCode.INVALID_WSFED_REQUEST);
            }
            identityBrokerHandler.handleWSFedRequest(customerId, appUuid, request, response);
        } catch (Throwable e) {
            LOGGER.error(e.getMessage(), e);
            request.getSession().setAttribute(WSFED_ERROR_KEY, Messages.getMessageFromKey(THROWABLE_MESSAGE_KEY));
            response.sendRedirect(request.getContextPath() + ERROR_PAGE_URL);
        }
        return null;
    }

    /**
     * SAML logout arriving by GET. The stored IdP preference is removed from the session before
     * the handler runs, so the next login asks for or resolves the IdP again. The final false
     * tells the handler this was not a POST; the POST variant passes true.
     */
    @GetMapping(value = "/saml_logout/{customerId}/{appUuid}")
    public String receiveSAMLLogoutRequestGET(@PathVariable("customerId") Long customerId,
                                              @PathVariable("appUuid") String appUuid,
                                              HttpServletRequest request, HttpServletResponse response) throws IOException {
        try {
            // Clear user preference
            request.getSession().removeAttribute("USER_IDP_PREF");
            identityBrokerHandler.receiveSAMLLogoutRequest(customerId, appUuid, request, response, false);
        } catch (BusinessException | SystemException t) {
            // Logout failures store the message and redirect, but record no audit and, in this
            // branch, write no log entry.
            request.getSession().setAttribute(SAML_ERROR_KEY, t.getMessage());
            response.sendRedirect(request.getContextPath() + ERROR_PAGE_URL);

        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
            LOGGER.debug("An unknown error occurred while receiveing GET SAML request and redirecting user to IdP for customer:{} ", customerId);
            request.getSession().setAttribute(SAML_ERROR_KEY, Messages.getMessageFromKey(THROWABLE_MESSAGE_KEY));
            response.sendRedirect(request.getContextPath() + ERROR_PAGE_URL);
        }
        return null;
    }

    @GetMapping(value = "/saml_logout/{customerId}")
    public String receiveSAMLLogoutRequestGET(@PathVariable("customerId") Long customerId, HttpServletRequest request,
                                              HttpServletResponse response) throws IOException {
        try {
            // Chooses between a returning logout response and a new logout request. The key only
            // has to be present, so even an empty SAMLResponse parameter is treated as a response.
            // The POST variant requires a non-blank value.
            if (request.getParameterMap().containsKey("SAMLResponse")) {
                identityBrokerHandler.receiveSAMLLogoutResponse(customerId, StringUtils.EMPTY, request, response, false);
            } else {
                // The delegated call has its own try/catch, so its failures are handled there and
                // do not reach the catch clauses below.
                this.receiveSAMLLogoutRequestGET(customerId, StringUtils.EMPTY, request, response);
            }
        } catch (BusinessException | SystemException t) {
            request.getSession().setAttribute(SAML_ERROR_KEY, t.getMessage());
            response.sendRedirect(request.getContextPath() + ERROR_PAGE_URL);
        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
            LOGGER.debug("An unknown error occurred while receiveing GET SAML request and redirecting user to IdP for customer:{} ", customerId);
            request.getSession().setAttribute(SAML_ERROR_KEY, Messages.getMessageFromKey(THROWABLE_MESSAGE_KEY));
            response.sendRedirect(request.getContextPath() + ERROR_PAGE_URL);
        }
        return null;
    }

    @PostMapping(value = "/saml_logout/{customerId}/{appUuid}")
    public void receiveSAMLLogoutRequestPOST(@PathVariable("customerId") Long customerId,
                                             @PathVariable("appUuid") String appUuid,
                                             @RequestBody MultiValueMap<String, String> form,
                                             HttpServletRequest request, HttpServletResponse response) throws IOException {
        LOGGER.debug("IdentityBrokerService receiveSAMLLogoutRequestPOST with UUID");
        try {
            identityBrokerHandler.receiveSAMLLogoutRequest(customerId, appUuid, new MultiReadRequestWrapper(request, form), response, true);
        } catch (BusinessException | SystemException t) {
            request.getSession().setAttribute(SAML_ERROR_KEY, t.getMessage());
            response.sendRedirect(request.getContextPath() + ERROR_PAGE_URL);

        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
            LOGGER.debug("An unknown error occurred while receiveing GET SAML request and redirecting user to IdP for customer:{} ", customerId);
            request.getSession().setAttribute(SAML_ERROR_KEY, Messages.getMessageFromKey(THROWABLE_MESSAGE_KEY));
            response.sendRedirect(request.getContextPath() + ERROR_PAGE_URL);
        }
    }

    /**
     * POST logout without an app UUID. A non-blank SAMLResponse, read through the wrapper so that
     * body-only values count, is handled as a logout response. Everything else is handled as a
     * logout request by the UUID variant with an empty UUID.
     */
    @PostMapping(value = "/saml_logout/{customerId}")
    public void receiveSAMLLogoutRequestPOST(@PathVariable("customerId") Long customerId,
                                             @RequestBody MultiValueMap<String, String> form,
                                             HttpServletRequest request, HttpServletResponse response) throws IOException {
        LOGGER.debug("IdentityBrokerService receiveSAMLLogoutRequestPOST without UUID");
        try {
            MultiReadRequestWrapper req = new MultiReadRequestWrapper(request, form);
            // POST request with SAML Response
            LOGGER.debug("SAML Response: " + req.getParameter("SAMLResponse"));
            if (StringUtils.isNotBlank(req.getParameter("SAMLResponse"))) {
                LOGGER.debug("Received SAML Response");
                identityBrokerHandler.receiveSAMLLogoutResponse(customerId, StringUtils.EMPTY, req, response, true);
            } else { // POST request with SAML Request
                LOGGER.debug("SAML Request workflow");
                // Passes the original request and form, not the wrapper already built here; the
                // called method builds its own wrapper from them.
                this.receiveSAMLLogoutRequestPOST(customerId, StringUtils.EMPTY, form, request, response);
            }

        } catch (BusinessException | SystemException t) {
            request.getSession().setAttribute(SAML_ERROR_KEY, t.getMessage());
            response.sendRedirect(request.getContextPath() + ERROR_PAGE_URL);
        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
            LOGGER.debug("An unknown error occurred while receiveing GET SAML request and redirecting user to IdP for customer:{} ", customerId);
            request.getSession().setAttribute(SAML_ERROR_KEY, Messages.getMessageFromKey(THROWABLE_MESSAGE_KEY));
            response.sendRedirect(request.getContextPath() + ERROR_PAGE_URL);
        }
    }

    /**
     * Starts an OAuth authorization through the broker. Failures are audited with client_id as the
     * app identifier and the current security principal as the end user. On the two domain-mapping
     * codes the user goes to the mapping page with the OAuth parameters carried over.
     */
    @GetMapping(value = "/oauth/{customerId}")
    @Auditing(event = "oauth.broker.login.request", auditType = AuditType.SSO, isFailure = true)
    public String receiveOauthRequest(@PathVariable("customerId") Long customerId, HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        LOGGER.debug("IdentityBrokerService receiveOauth2callback");
        try {
            identityBrokerHandler.findIdPAndRedirectOAuthRequest(customerId, request, response);
        } catch (BusinessException | SystemException t) {
            if (!t.getErrorCode().equals(BusinessErrorCode.NON_DEFAULT_EXTERNAL_IDP_CONFIGURATION_FOUND_WITH_DOMAIN_MAPPING)
                    && !t.getErrorCode().equals(BusinessErrorCode.IDP_DOMAIN_MAPPING_NOT_FOUND)) {
                request.getSession().setAttribute(OAUTH_ERROR_KEY, t.getMessage());
                String clientId = request.getParameter("client_id");
                this.setFailureSSOAudit(SSOAuditBuilder.builder()
                        .errorMessage(t.getMessage())
                        .customerId(customerId)
                        .appIdentifier(clientId)
                        .request(request)
                        .appType("OAUTH_IDP")
                        .enduserIdentifier(SecurityHelper.getPrincipal())
                        .build());
                response.sendRedirect(request.getContextPath() + ERROR_PAGE_URL);
            } else {
                LOGGER.debug("receiveOAUTHRequestGET NON_DEFAULT_EXTERNAL_IDP_CONFIGURATION_FOUND_WITH_DOMAIN_MAPPING");
                request.getSession().setAttribute("type", "oauth");
                updateErrorMessageInSession(request, t);
                // The optional parameters start as empty strings and become "&name=value" only
                // when present. For example, state "a b" yields "&state=a+b", and a missing nonce
                // adds nothing to the URL.
                String nonce = "";
                String state = "";
                String code_challenge = "";
                String code_challenge_method = "";
                if (request.getParameter("nonce") != null) {
                    nonce = "&nonce=" + URLEncoder.encode(request.getParameter("nonce"), "UTF-8").trim();
                }
                if (request.getParameter("state") != null) {
                    state = "&state=" + URLEncoder.encode(request.getParameter("state"), "UTF-8").trim();
                }
                if (request.getParameter("code_challenge") != null) {
                    code_challenge = "&code_challenge=" + URLEncoder.encode(request.getParameter("code_challenge"), "UTF-8").trim();
                }
                if (request.getParameter("code_challenge_method") != null) {
                    code_challenge_method = "&code_challenge_method=" + URLEncoder.encode(request.getParameter("code_challenge_method"), "UTF-8").trim();
                }
                // client_id, scope, redirect_uri and response_type are read unconditionally,
                // unlike the optional values above, and are followed by customerId and then the
                // optional parts in the order state, nonce, code_challenge, code_challenge_method.
                response.sendRedirect(request.getContextPath() + INPUT_USERNAME_PAGE_URL
                        + "?client_id=" + URLEncoder.encode(request.getParameter("client_id"), "UTF-8").trim()
                        + "&scope=" + URLEncoder.encode(request.getParameter("scope"), "UTF-8").trim()
                        + "&redirect_uri=" + URLEncoder.encode(request.getParameter("redirect_uri"), "UTF-8").trim()
                        + "&response_type=" + URLEncoder.encode(request.getParameter("response_type"), "UTF-8").trim()
                        + "&customerId=" + customerId
                        + state + nonce + code_challenge + code_challenge_method);
            }
        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
            LOGGER.debug("An unknown error occurred while receiving OAuth Code for customer:{} ", customerId);
            request.getSession().setAttribute(OAUTH_ERROR_KEY, Messages.getMessageFromKey(THROWABLE_MESSAGE_KEY));
            String clientId = request.getParameter("client_id");
            this.setFailureSSOAudit(SSOAuditBuilder.builder()
                    .errorMessage(t.getMessage())
                    .customerId(customerId)
                    .appIdentifier(clientId)
                    .request(request)
                    .appType("OAUTH_IDP")
                    .enduserIdentifier(SecurityHelper.getPrincipal())
                    .build());
            response.sendRedirect(request.getContextPath() + ERROR_PAGE_URL);
        }

        return null;
    }

    /**
     * Completes an OAuth login when the external IdP returns its code. The broker context comes
     * from the session or, failing that, from the registry keyed by the state parameter. Failures
     * redirect to the context's return URL with an error parameter, not to the error page;
     * licensing failures are the exception and go to /error.
     */
    @GetMapping(value = "/oauth/callback/{customerId}")
    @Auditing(event = "oauth.idp.broker.login", auditType = AuditType.SSO)
    public String receiveOAuthCallback(@PathVariable("customerId") Long customerId, HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        LOGGER.debug("Callback Code received: {}", StringUtils.isNotBlank(request.getParameter("code")));
        IdentityBrokerSessionContext context = IdentityBrokerHandlerProvider.getRequestFromSession(request);
        if (context == null) {
            context = IdentityBrokerRegistry.getSessionContext(request.getParameter("state"));
        }
        try {
            // A path customerId of 0 means the customer is taken from the stored context. For
            // example, /oauth/callback/0 uses context.getCustomerId(), while /oauth/callback/42
            // keeps 42. The reassigned value is also what the audits below record.
            customerId = customerId == 0 ? context.getCustomerId() : customerId;
            identityBrokerHandler.authorizeOAuthCallback(customerId, request, response);

        } catch (LicenseException e) {
            LOGGER.error(e.getMessage(), e);
            request.getSession().setAttribute("errorcode", e.getErrorCode());
            response.sendRedirect(request.getContextPath().concat(ERROR_LC));
        } catch (BusinessException | SystemException t) {
            request.getSession().setAttribute(SAML_ERROR_KEY, t.getMessage());
            this.setFailureSSOAudit(SSOAuditBuilder.builder()
                    .errorMessage(t.getMessage())
                    .customerId(customerId)
                    .request(request)
                    .appType("OAUTH_IDP")
                    .enduserIdentifier(SecurityHelper.getPrincipal())
                    .build());
            // Two separate records are written: the annotation-driven SSO audit filled in by
            // setFailureSSOAudit, and a broker login audit with status "FAILED". The last argument
            // is true here; the POST licensing branch passes false.
            auditOperationsHandler.addBrokerSSOLoginAudit(context.getLoggedInUsername(), context, t.getMessage(), "FAILED", true);
            // getErrorRedirectUrl adds an "error" parameter to the context's return URL, using the
            // exception message, or the default login message when that is blank.
            response.sendRedirect(getErrorRedirectUrl(t.getMessage(), context.getReturnURL()));

        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
            LOGGER.debug("An unknown error occurred while receiving OAuth Code for customer:{} ", customerId);
            request.getSession().setAttribute(SAML_ERROR_KEY, Messages.getMessageFromKey(THROWABLE_MESSAGE_KEY));
            this.setFailureSSOAudit(SSOAuditBuilder.builder()
                    .errorMessage(Messages.getMessage("error.processing.oauth.code"))
                    .customerId(customerId)
                    .request(request)
                    .appType("OAUTH_IDP")
                    .enduserIdentifier(SecurityHelper.getPrincipal())
                    .build());
            auditOperationsHandler.addBrokerSSOLoginAudit(context.getLoggedInUsername(), context, Messages.getMessage("error.processing.oauth.code"), "FAILED", true);
            response.sendRedirect(getErrorRedirectUrl(t.getMessage(), context.getReturnURL()));
        }
        return null;
    }

    /**
     * POST form of the OAuth callback. The state parameter and the handler input come through a
     * wrapper built over the request and the bound form, so body-only values are seen. Unlike the
     * GET variant, a licensing failure here is also written to the broker login audit and sent to
     * the return URL.
     */
    @PostMapping(value = "/oauth/callback/{customerId}")
    @Auditing(event = "oauth.idp.broker.login", auditType = AuditType.SSO)
    public void receiveOAuthCallbackPOST(@PathVariable("customerId") Long customerId, @RequestBody MultiValueMap<String, String> form,
                                         HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

        MultiReadRequestWrapper req = new MultiReadRequestWrapper(request, form);
        LOGGER.debug("Callback POST Request - Refresh Token (IMIS) received: {}", StringUtils.isNotBlank(req.getParameter("refresh_token")));
        LOGGER.debug("Customer ID: {}", customerId);

        IdentityBrokerSessionContext context = IdentityBrokerHandlerProvider.getRequestFromSession(request);
        if (context == null) {
            context = IdentityBrokerRegistry.getSessionContext(req.getParameter("state"));
        }
        try {
            customerId = customerId == 0 ? context.getCustomerId() : customerId;
            identityBrokerHandler.authorizeOAuthCallback(customerId, req, response);
        } catch (LicenseException e) {
            LOGGER.error(e.getMessage(), e);
            auditOperationsHandler.addBrokerSSOLoginAudit(context.getLoggedInUsername(), context, e.getMessage(), "FAILED", false);
            request.getSession().setAttribute("errorcode", e.getErrorCode());
            response.sendRedirect(getErrorRedirectUrl(e.getMessage(), context.getReturnURL()));
        } catch (BusinessException | SystemException t) {
            request.getSession().setAttribute(SAML_ERROR_KEY, t.getMessage());
            this.setFailureSSOAudit(SSOAuditBuilder.builder()
                    .errorMessage(t.getMessage())
                    .customerId(customerId)
                    .request(request)
                    .appType("OAUTH_IDP")
                    .enduserIdentifier(SecurityHelper.getPrincipal())
                    .build());
            response.sendRedirect(getErrorRedirectUrl(t.getMessage(), context.getReturnURL()));

        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
            LOGGER.debug("An unknown error occurred while receiving OAuth Code for customer:{} ", customerId);
            request.getSession().setAttribute(SAML_ERROR_KEY, Messages.getMessageFromKey(THROWABLE_MESSAGE_KEY));
            this.setFailureSSOAudit(SSOAuditBuilder.builder()
                    .errorMessage(t.getMessage())
                    .customerId(customerId)
                    .request(request)
                    .appType("OAUTH_IDP")
                    .enduserIdentifier(SecurityHelper.getPrincipal())
                    .build());
            response.sendRedirect(getErrorRedirectUrl(t.getMessage(), context.getReturnURL()));
        }
    }

    @GetMapping(value = "/cas/callback/{customerId}")
    public String receiveCASCallback(@PathVariable("customerId") Long customerId, HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        LOGGER.debug("receiveCASCallback Service Ticket received: {}", request.getParameter("ticket"));
        try {
            // The CAS service ticket is validated by the handler. Failures here only set
            // SAML_ERROR_KEY and redirect to the error page; no audit is recorded.
            identityBrokerHandler.authorizeCASCallback(customerId, request, response);
        } catch (BusinessException | SystemException t) {
            request.getSession().setAttribute(SAML_ERROR_KEY, t.getMessage());
            response.sendRedirect(request.getContextPath() + ERROR_PAGE_URL);
        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
            LOGGER.debug("An unknown error occurred while receiving Service Ticket for customer:{} ", customerId);
            request.getSession().setAttribute(SAML_ERROR_KEY, Messages.getMessageFromKey(THROWABLE_MESSAGE_KEY));
            response.sendRedirect(request.getContextPath() + ERROR_PAGE_URL);
        }
        return null;
    }

    /**
     * Completes a login from a JWT issued by an external IdP. The end user in both failure audits
     * is taken from identityBrokerHandler.getJwtIdentier for this request and customer, not from
     * the session context. The context is fetched only to be handed to the broker login audit.
     */
    @GetMapping("/jwt/callback/{customerId}")
    @Auditing(event = "jwt.idp.broker.login", auditType = AuditType.SSO)
    public String receiveJWTCallbackGET(@PathVariable("customerId") Long customerId, HttpServletRequest request, HttpServletResponse response)
            throws IOException {
        IdentityBrokerSessionContext context = IdentityBrokerHandlerProvider.getRequestFromSession(request);
        try {
            identityBrokerHandler.authorizeJwtCallback(customerId, request, response);
        } catch (LicenseException e) {
            LOGGER.error(e.getMessage(), e);
            request.getSession().setAttribute("errorcode", e.getErrorCode());
            response.sendRedirect(request.getContextPath().concat(ERROR_LC));
        } catch (BusinessException t) {
            LOGGER.error("Business exception occured while JWT : ");
            this.setFailureSSOAudit(SSOAuditBuilder.builder()
                    .errorMessage(t.getMessage())
                    .customerId(customerId)
                    .request(request)
                    .appType("JWT_IDP")
                    .enduserIdentifier(identityBrokerHandler.getJwtIdentier(request, customerId))
                    .build());
            auditOperationsHandler.addBrokerSSOLoginAudit(identityBrokerHandler.getJwtIdentier(request, customerId), context, t.getMessage(), "FAILED", true);
            request.getSession().setAttribute(JWT_ERROR_KEY, t.getMessage());
            // Redirects to the literal "/identityerror" path, without the context path, with the
            // exception message appended as error_description exactly as it is, with no encoding.
            response.sendRedirect("/identityerror?error_description=" + t.getMessage());
        } catch (Throwable t) {
            LOGGER.error("An unknown error occurred while receiving JWT Token for customer: {}", customerId);
            LOGGER.error(t.getMessage());
            this.setFailureSSOAudit(SSOAuditBuilder.builder()
                    .errorMessage(t.getMessage())
                    .customerId(customerId)
                    .request(request)
                    .appType("JWT_IDP")
                    .enduserIdentifier(identityBrokerHandler.getJwtIdentier(request, customerId))
                    .build());
            auditOperationsHandler.addBrokerSSOLoginAudit(identityBrokerHandler.getJwtIdentier(request, customerId), context, Messages.getMessage("error.processing.jwt.token"), "FAILED", true);
            request.getSession().setAttribute(JWT_ERROR_KEY, Messages.getMessageFromKey(THROWABLE_MESSAGE_KEY));
            response.sendRedirect(request.getContextPath() + ERROR_PAGE_URL);
        }
        return null;
    }

    /**
     * POST form of the JWT callback. The handler reads the token through a wrapper built from the
     * request and form, while getJwtIdentier in the failure branches receives the plain request.
     */
    @PostMapping("/jwt/callback/{customerId}")
    @Auditing(event = "jwt.idp.broker.login", auditType = AuditType.SSO)
    public void receiveJWTCallbackPOST(@PathVariable("customerId") Long customerId, @RequestBody MultiValueMap<String, String> form,
                                       HttpServletRequest request, HttpServletResponse response) throws IOException {
        MultiReadRequestWrapper req = new MultiReadRequestWrapper(request, form);
        IdentityBrokerSessionContext context = IdentityBrokerHandlerProvider.getRequestFromSession(request);
        try {
            identityBrokerHandler.authorizeJwtCallback(customerId, req, response);
        } catch (LicenseException e) {
            LOGGER.error(e.getMessage(), e);
            // Licensing failures here also add a broker login audit for the context's logged-in
            // user, with false as the last argument, before going to /error.
            auditOperationsHandler.addBrokerSSOLoginAudit(context.getLoggedInUsername(), context, e.getMessage(), "FAILED", false);
            request.getSession().setAttribute("errorcode", e.getErrorCode());
            response.sendRedirect(request.getContextPath().concat(ERROR_LC));
        } catch (BusinessException t) {
            LOGGER.error("Business exception occured while JWT : ");
            this.setFailureSSOAudit(SSOAuditBuilder.builder()
                    .errorMessage(t.getMessage())
                    .customerId(customerId)
                    .request(request)
                    .appType("JWT_IDP")
                    .enduserIdentifier(identityBrokerHandler.getJwtIdentier(request, customerId))
                    .build());
            auditOperationsHandler.addBrokerSSOLoginAudit(identityBrokerHandler.getJwtIdentier(request, customerId), context, t.getMessage(), "FAILED", true);
            req.getSession().setAttribute(JWT_ERROR_KEY, t.getMessage());
            response.sendRedirect("/identityerror?error_description=" + t.getMessage());
        } catch (Throwable t) {
            LOGGER.error("An unknown error occurred while receiving JWT Token for customer: {}", customerId);
            LOGGER.error(t.getMessage());
            this.setFailureSSOAudit(SSOAuditBuilder.builder()
                    .errorMessage(t.getMessage())
                    .customerId(customerId)
                    .request(request)
                    .appType("JWT_IDP")
                    .enduserIdentifier(identityBrokerHandler.getJwtIdentier(request, customerId))
                    .build());
            auditOperationsHandler.addBrokerSSOLoginAudit(identityBrokerHandler.getJwtIdentier(request, customerId), context, Messages.getMessage("error.processing.jwt.token"), "FAILED", true);
            request.getSession().setAttribute(JWT_ERROR_KEY, Messages.getMessageFromKey(THROWABLE_MESSAGE_KEY));
            response.sendRedirect("/identityerror");
        }
    }

    /**
     * Assertion consumer endpoint for SAML responses from external IdPs. Every failure branch
     * reads the NameID out of the failed response so the audits name the user. The three branches
     * differ only in the message stored and audited: the exception's own text, a SAMLException's
     * expected result, or a generic key.
     */
    @PostMapping(value = "/saml/acs/{customerId}")
    @Auditing(event = "saml.idp.broker.login", auditType = AuditType.SSO)
    public void receiveSAMLResponse(@PathVariable("customerId") Long customerId, @RequestBody MultiValueMap<String, String> form,
                                    HttpServletRequest request, HttpServletResponse response) throws Exception {
        IdentityBrokerSessionContext context = IdentityBrokerHandlerProvider.getRequestFromSession(request);
        try {
            identityBrokerHandler.authorizeSAMLCallback(customerId, new MultiReadRequestWrapper(request, form), response);
        } catch (LicenseException e) {
            LOGGER.error(e.getMessage(), e);
            request.getSession().setAttribute("errorcode", e.getErrorCode());
            response.sendRedirect(request.getContextPath().concat(ERROR_LC));
        } catch (BusinessException | SystemException t) {
            request.getSession().setAttribute(SAML_ERROR_KEY, t.getMessage());
            SamlAppsConfiguration sscApp = samlAppsConfigurationHandler.getSSCSamlAppsConfiguration(customerId);
            // Rebuilds the ACS URL by substituting customerId into the
            // "external.identity.saml.acs" pattern. Long.toString is used so that customer 1234
            // becomes "1234"; passing the number to MessageFormat directly would produce "1,234"
            // in many locales.
            String userIdentifier = SAMLManager.getNameIDFromSAMLResponse(request, response,
                    MessageFormat.format(PropertiesRegistry.getProperty("external.identity.saml.acs"), Long.toString(customerId)),
                    identityBrokerHandler.getSPIssuer(customerId, sscApp.getSpEntityId())
                    , identityBrokerHandler.getExternalIdpConfig(request), sscApp);
            this.setFailureSSOAudit(SSOAuditBuilder.builder()
                    .errorMessage(t.getMessage())
                    .customerId(customerId)
                    .request(request)
                    .appType("SAML_IDP")
                    .enduserIdentifier(userIdentifier)
                    .build());
            auditOperationsHandler.addBrokerSSOLoginAudit(userIdentifier, context, t.getMessage(), "FAILED", true);
            response.sendRedirect(request.getContextPath() + ERROR_PAGE_URL);
        } catch (SAMLException t) {
            // A SAMLException with code UNKNOWN shows the generic message; any other code shows
            // its own message. The broker login audit further down uses getExpected_result()
            // instead.
            if (t.getErrorCode() == SAMLException.SAMLErrorCode.UNKNOWN) {
                request.getSession().setAttribute(SAML_ERROR_KEY, Messages.getMessageFromKey(THROWABLE_MESSAGE_KEY));
            } else {
                request.getSession().setAttribute(SAML_ERROR_KEY, t.getMessage());
            }
            SamlAppsConfiguration sscApp = samlAppsConfigurationHandler.getSSCSamlAppsConfiguration(customerId);
            String userIdentifier = SAMLManager.getNameIDFromSAMLResponse(request, response,
                    MessageFormat.format(PropertiesRegistry.getProperty("external.identity.saml.acs"), Long.toString(customerId)),
                    identityBrokerHandler.getSPIssuer(customerId, sscApp.getSpEntityId()),
                    identityBrokerHandler.getExternalIdpConfig(request), sscApp);
            this.setFailureSSOAudit(SSOAuditBuilder.builder()
                    .errorMessage(t.getMessage())
                    .customerId(customerId)
                    .request(request)
                    .appType("SAML_IDP")
                    .enduserIdentifier(userIdentifier)
                    .build());
            auditOperationsHandler.addBrokerSSOLoginAudit(userIdentifier, context, t.getExpected_result(), "FAILED", true);
            response.sendRedirect(request.getContextPath() + ERROR_PAGE_URL);
        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
            LOGGER.debug("An unknown error occurred while receiving SAML Response for customer:{} ", customerId);
            request.getSession().setAttribute(SAML_ERROR_KEY, Messages.getMessageFromKey(THROWABLE_MESSAGE_KEY));
            SamlAppsConfiguration sscApp = samlAppsConfigurationHandler.getSSCSamlAppsConfiguration(customerId);
            String userIdentifier = SAMLManager.getNameIDFromSAMLResponse(request, response,
                    MessageFormat.format(PropertiesRegistry.getProperty("external.identity.saml.acs"), Long.toString(customerId)),
                    identityBrokerHandler.getSPIssuer(customerId, sscApp.getSpEntityId()),
                    identityBrokerHandler.getExternalIdpConfig(request), sscApp);
            this.setFailureSSOAudit(SSOAuditBuilder.builder()
                    .errorMessage(Messages.getMessage("error.saml.response"))
                    .customerId(customerId)
                    .request(request)
                    .appType("SAML_IDP")
                    .enduserIdentifier(userIdentifier)
                    .build());
            auditOperationsHandler.addBrokerSSOLoginAudit(userIdentifier, context, Messages.getMessage("error.saml.response"), "FAILED", true);
            response.sendRedirect(request.getContextPath() + ERROR_PAGE_URL);
        }
    }

    /**
     * Header-based authentication for one app. HttpAuthHandler reads the headers and writes the
     * response. Any failure only stores the generic message and redirects; no audit is recorded.
     */
    @GetMapping(value = "/authentication/httpauth/{customerId}/{appUuid}")
    public String receiveHeadersFromRequest(@PathVariable("customerId") Long customerId, @PathVariable("appUuid") String appUuid,
                                            HttpServletRequest request, HttpServletResponse response) throws IOException {
        LOGGER.debug("receiveHeadersFromRequest customerId: {}, appUuid: {}", customerId, appUuid);

        try {
            httpAuthHandler.authorizeHeadersAndsSendResponse(customerId, appUuid, request, response);
        } catch (Throwable e) {
            LOGGER.error(e.getMessage(), e);
            request.getSession().setAttribute(HEADER_BASED_AUTHETICATION_KEY, Messages.getMessageFromKey(THROWABLE_MESSAGE_KEY));
            response.sendRedirect(request.getContextPath() + ERROR_PAGE_URL);
        }
        return null;
    }

    @GetMapping(value = "/http/{customerId}")
    public String receiveHttpRedirectRequest(@PathVariable("customerId") Long customerId, HttpServletRequest request, HttpServletResponse response)
            throws ServletException,
            IOException {
        LOGGER.debug("receive HTTP login request");
        String returnUrl = "";
        if (StringUtils.isNotBlank(request.getParameter("returnurl"))) {
            returnUrl = request.getParameter("returnurl");
        } else if (StringUtils.isNotBlank(request.getParameter("redirect_uri"))) {
            returnUrl = request.getParameter("redirect_uri");
        }
        // Runs outside the try block, so a malformed percent sequence in the return URL makes
        // URLDecoder throw out of the method instead of reaching the error redirects.
        returnUrl = URLDecoder.decode(returnUrl, "UTF-8");
        LOGGER.debug("returnURL: " + returnUrl);
        try {
            identityBrokerHandler.findIdPAndRedirectHTTPRequest(customerId, null, request, response);
        } catch (BusinessException | SystemException t) {
            if (t.getErrorCode().equals(BusinessErrorCode.NON_DEFAULT_EXTERNAL_IDP_CONFIGURATION_FOUND_WITH_DOMAIN_MAPPING)) {
                LOGGER.debug("receiveHttpRedirectRequest NON_DEFAULT_EXTERNAL_IDP_CONFIGURATION_FOUND_WITH_DOMAIN_MAPPING");
                response.sendRedirect(request.getContextPath() + INPUT_USERNAME_PAGE_URL
                        + "?token=" + URLEncoder.encode(request.getParameter("token"), "UTF-8").trim()
                        + "&customerId=" + customerId);
            } else {
                LOGGER.error(t.getMessage(), t);
                request.getSession().setAttribute(SAML_ERROR_KEY, t.getMessage());
                // With no return URL the user sees the error page. Otherwise the user goes back to
                // the return URL with whatever Utility.createErrorString builds from that URL and
                // the exception appended.
                response.sendRedirect(StringUtils.isEmpty(returnUrl) ? request.getContextPath() + ERROR_PAGE_URL
                        : returnUrl + Utility.createErrorString(returnUrl, t));
            }
        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
            LOGGER.debug("An unknown error occurred while receiving HTTP request and redirecting user to IdP for customer:{} ", customerId);
            request.getSession().setAttribute(SAML_ERROR_KEY, Messages.getMessageFromKey(THROWABLE_MESSAGE_KEY));
            response.sendRedirect(StringUtils.isEmpty(returnUrl) ? request.getContextPath() + ERROR_PAGE_URL : returnUrl + Utility.createErrorString(returnUrl, t));
        }
        return null;
    }

    @GetMapping(value = "/jwt/{customerId}")
    public String receiveJWTRedirectRequest(@PathVariable("customerId") Long customerId, HttpServletRequest request, HttpServletResponse response)
            throws IOException, JSONException {
        // Same flow without an IdP identifier; an empty string is passed as idpIdentifier.
        this.receiveJWTRedirectRequest(customerId, StringUtils.EMPTY, request, response);
        return null;
    }

    /**
     * JWT broker login, optionally naming an IdP in the path. The return URL is resolved as in the
     * HTTP login, redirect_to is kept in the session, and the client's configured extra JWT
     * parameters are collected before the handler runs. Failures redirect first and audit
     * afterwards, with the path identifier as end user.
     */
    @GetMapping(value = "/jwt/{customerId}/{idpName}")
    @Auditing(event = "jwt.broker.login.request", auditType = AuditType.SSO, isFailure = true)
    public String receiveJWTRedirectRequest(@PathVariable("customerId") Long customerId, @PathVariable("idpName") String idpIdentifier, HttpServletRequest request,
                                            HttpServletResponse response) throws IOException, JSONException {
        LOGGER.debug("receive JWT login request");
        String returnUrl = "";
        if (StringUtils.isNotBlank(request.getParameter("returnurl"))) {
            returnUrl = request.getParameter("returnurl");
        } else if (StringUtils.isNotBlank(request.getParameter("redirect_uri"))) {
            returnUrl = request.getParameter("redirect_uri");
        }
        returnUrl = URLDecoder.decode(returnUrl, "UTF-8");
        // Keep the redirect_to value in session as relay state
        String relayState = "";
        if (StringUtils.isNotBlank(request.getParameter("redirect_to"))) {
            relayState = request.getParameter("redirect_to");
        }
        // Stored even when redirect_to is absent, so jwt_relay_state is always set, possibly to an
        // empty string, and a value from an earlier request is overwritten.
        request.getSession().setAttribute("jwt_relay_state", relayState);

        LOGGER.debug("Attempting to retrieve CustomerApiConfig for customerId: {} and idpIdentifier: {}", customerId, idpIdentifier);
        if (customerApiConfigHandler == null) {
            LOGGER.error("CustomerApiConfigHandler is null - dependency injection issue");
            throw new BusinessException("Internal configuration error: CustomerApiConfigHandler not available", BusinessErrorCode.CLIENT_APPLICATION_NOT_FOUND);
        }
        Map<String, String> jwtParams = new HashMap<>();
        // This lookup and the parameter extraction run before the try block, so their exceptions
        // leave the method unhandled. jwtParams stays empty when the client has no stored
        // parameter list.
        CustomerApiConfig customerApiConfig = customerApiConfigHandler.getCustomerApiConfigByClientId(customerId, request.getParameter("client_id"));
        String jwtDbParams = customerApiConfig.getJwtRequestParameters();
        if (StringUtils.isNotBlank(jwtDbParams)) {
            JWTUtils.extractJwtParametersFromRequest(jwtDbParams, request, jwtParams, customerApiConfig);
        }

        try {
            identityBrokerHandler.findIdPAndRedirectJWTRequest(customerId, idpIdentifier, request, response);
        } catch (BusinessException | SystemException t) {
            if (!t.getErrorCode().equals(BusinessErrorCode.NON_DEFAULT_EXTERNAL_IDP_CONFIGURATION_FOUND_WITH_DOMAIN_MAPPING)
                    && !t.getErrorCode().equals(BusinessErrorCode.IDP_DOMAIN_MAPPING_NOT_FOUND)) {
                LOGGER.error(t.getMessage(), t);
                request.getSession().setAttribute(JWT_ERROR_KEY, t.getMessage());
                response.sendRedirect(StringUtils.isEmpty(returnUrl) ? request.getContextPath() + ERROR_PAGE_URL : returnUrl + Utility.createErrorString(returnUrl, t));
                this.setFailureSSOAudit(SSOAuditBuilder.builder()
                        .errorMessage(Utility.createErrorString(returnUrl, t))
                        .customerId(customerId)
                        .request(request)
                        .appType("JWT_IDP")
                        .enduserIdentifier(idpIdentifier)
                        .build());
            } else {
                LOGGER.debug("Requesting domain mapping for JWT app");
                request.getSession().setAttribute("type", "jwt");
                updateErrorMessageInSession(request, t);
                // Parameters for the mapping page. state is pre-encoded before it goes into the
                // map, and the configured JWT parameters are copied in last, so a configured key
                // such as "client_id" replaces the value taken from the request.
                HashMap<String, String> responseParameters = new HashMap<>();
                responseParameters.put("client_id", request.getParameter("client_id"));
                responseParameters.put("redirect_uri", request.getParameter("redirect_uri"));
                String state = request.getParameter("state");
                if (StringUtils.isNotBlank(state)) {
                    state = URLEncoder.encode(request.getParameter("state"), "UTF-8").trim();
                    responseParameters.put("state", state);
                }
                responseParameters.put("customerId", String.valueOf(customerId));
                for (Map.Entry<String, String> entry : jwtParams.entrySet()) {
                    responseParameters.put(entry.getKey(), entry.getValue());
                }
                response.sendRedirect(URLEncoderUtil.constructUrlFromMap(responseParameters,
                        request.getContextPath() + INPUT_USERNAME_PAGE_URL, false));
            }
        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
            LOGGER.debug("An unknown error occurred while receiving HTTP request and redirecting user to IdP for customer:{} ", customerId);
            request.getSession().setAttribute(JWT_ERROR_KEY, Messages.getMessageFromKey(THROWABLE_MESSAGE_KEY));
            response.sendRedirect(StringUtils.isEmpty(returnUrl) ? request.getContextPath() + ERROR_PAGE_URL : returnUrl + Utility.createErrorString(returnUrl, t));
            this.setFailureSSOAudit(SSOAuditBuilder.builder()
                    .errorMessage(Utility.createErrorString(returnUrl, t))
                    .customerId(customerId)
                    .request(request)
                    .appType("JWT_IDP")
                    .enduserIdentifier(idpIdentifier)
                    .build());
        }
        return null;
    }

    /**
     * Logout coming from a JWT IdP identified by UUID. The IdP's configured logout URL is both
     * passed to the handler and used as the error redirect base. It is looked up before the try
     * block, so a failed lookup is not handled here.
     */
    @GetMapping(value = "/jwt/idp/logout/{customerId}/{idpUuid}")
    public String receiveJwtIdPLogoutRequest(@PathVariable("customerId") Long customerId, @PathVariable("idpUuid") String idpUuid, HttpServletRequest request,
                                             HttpServletResponse response) throws IOException {
        LOGGER.debug("receive JWT IDP logout request");
        String logoutCallbackUrl = externalIdpConfigurationHandler.getExternalIdpConfiguration(idpUuid).getJwtIdpLogoutUrl();
        try {
            if (StringUtils.isBlank(logoutCallbackUrl)) {
                throw new BusinessException(Messages.getMessage("error.logout.request.invalid"), BusinessErrorCode.LOGOUT_REQUEST_INVALID);
            }

            LogoutType logoutType;
            // Picks the logout type from the parameters. A non-blank idplogoutstatus means the IdP
            // is answering an earlier logout. Otherwise slo selects single logout, and with
            // neither the type is a plain IdP-initiated logout.
            if (StringUtils.isNotBlank(request.getParameter("idplogoutstatus"))) {
                logoutType = LogoutType.IDP_LOGOUT_RESPONSE;
            } else {
                logoutType = StringUtils.isNotBlank(request.getParameter("slo")) ?
                        LogoutType.IDP_INITIATED_SLO : LogoutType.IDP_INITIATED_LOGOUT;
            }

            identityBrokerHandler.receiveJWTLogoutRequest(customerId, logoutCallbackUrl, request, response, logoutType);
        } catch (BusinessException | SystemException t) {
            LOGGER.error(t.getMessage(), t);
            request.getSession().setAttribute(JWT_ERROR_KEY, t.getMessage());
            response.sendRedirect(StringUtils.isEmpty(logoutCallbackUrl) ? request.getContextPath() + ERROR_PAGE_URL : logoutCallbackUrl + Utility.createErrorString(logoutCallbackUrl, t));
        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
            LOGGER.debug("An unknown error occurred while receiving HTTP request and redirecting user to IdP for customer:{} ", customerId);
            request.getSession().setAttribute(JWT_ERROR_KEY, Messages.getMessageFromKey(THROWABLE_MESSAGE_KEY));
            response.sendRedirect(StringUtils.isEmpty(logoutCallbackUrl) ? request.getContextPath() + ERROR_PAGE_URL : logoutCallbackUrl + Utility.createErrorString(logoutCallbackUrl, t));
        }
        return null;
    }

    /**
     * Service-provider-initiated JWT single logout. The return URL is resolved and decoded as in
     * the login endpoints and passed to the handler. Errors go back to it, or to the error page
     * when it is empty.
     */
    @GetMapping(value = "/jwt/logout/{customerId}")
    public String receiveJWTLogoutRequest(@PathVariable("customerId") Long customerId, HttpServletRequest request,
                                          HttpServletResponse response) throws IOException {
        LOGGER.debug("receive JWT logout request");
        String returnUrl = "";
        if (StringUtils.isNotBlank(request.getParameter("returnurl"))) {
            returnUrl = request.getParameter("returnurl");
        } else if (StringUtils.isNotBlank(request.getParameter("redirect_uri"))) {
            returnUrl = request.getParameter("redirect_uri");
        }
        returnUrl = URLDecoder.decode(returnUrl, "UTF-8");
        try {
            identityBrokerHandler.receiveJWTLogoutRequest(customerId, returnUrl, request, response, LogoutType.SP_INITIATED_SLO);
        } catch (BusinessException | SystemException t) {
            LOGGER.error(t.getMessage(), t);
            request.getSession().setAttribute(SAML_ERROR_KEY, t.getMessage());
            response.sendRedirect(StringUtils.isEmpty(returnUrl) ? request.getContextPath() + ERROR_PAGE_URL : returnUrl + Utility.createErrorString(returnUrl, t));
        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
            LOGGER.debug("An unknown error occurred while receiving HTTP request and redirecting user to IdP for customer:{} ", customerId);
            request.getSession().setAttribute(SAML_ERROR_KEY, Messages.getMessageFromKey(THROWABLE_MESSAGE_KEY));
            response.sendRedirect(StringUtils.isEmpty(returnUrl) ? request.getContextPath() + ERROR_PAGE_URL : returnUrl + Utility.createErrorString(returnUrl, t));
        }
        return null;
    }

    @GetMapping(
            value = {"/web3/message/{walletId}"},
            produces = {"application/json", "text/html"}
    )
    public ResponseEntity<String> getMessage(@PathVariable("walletId") String walletId, HttpServletRequest request, HttpServletResponse response)
            throws IOException {
        try {
            LOGGER.debug("Get Nonce for walletId: {}", walletId);
            // Returns the message to be signed for this wallet, as produced by Web3Handler, with
            // status 200 and a JSON content type. Any Exception redirects to the error page
            // without the context path and returns no body.
            String messageResponse = web3Handler.getWeb3Message(walletId);
            return ResponseEntity.status(200).contentType(MediaType.APPLICATION_JSON).body(messageResponse);
        } catch (Exception e) {
            LOGGER.debug("Error fetching nonce for wallerId: {}", walletId);
            LOGGER.error(e.getMessage(), e);
            response.sendRedirect(ERROR_PAGE_URL);
            return null;
        }
    }


    @GetMapping(
            value = {"/web3/authorize/{walletId}"},
            produces = {"application/json", "text/html"}
    )
    public ResponseEntity<String> testAuthorizeWallet(@PathVariable("walletId") String walletId,
                                                      HttpServletRequest request,
                                                      HttpServletResponse response) throws IOException {
        LOGGER.debug("Authorize wallet for test connection: {}", walletId);
        JSONObject messageJson = new JSONObject();
        try {
            // When the signature check returns false, null is returned without writing anything
            // here. Only a passing check produces {"status":"success"}.
            if (!web3Handler.validateWeb3Signature(walletId, request)) {
                return null;
            }
            messageJson.put("status", "success");
            String message = messageJson.toString();
            LOGGER.debug("Web3 signature Verified");
            return ResponseEntity.status(200).contentType(MediaType.APPLICATION_JSON).body(message);
        } catch (Exception e) {
            LOGGER.debug("Web3 Signature Verification Failed");
            LOGGER.error(e.getMessage(), e);
            // After the redirect is sent, errorHandler is also given the same response together
            // with the signature-failure message.
            response.sendRedirect(ERROR_PAGE_URL);
            String errorCode = Messages.getMessage("error.web3.signature.verification");
            web3Handler.errorHandler(errorCode, response);
            return null;
        }
    }

    @GetMapping(
            value = {"/web3/authorize/{customerId}/{walletId}"},
            produces = {"application/json", "text/html"}
    )
    public String authorizeWallet(@PathVariable("customerId") Long customerId, @PathVariable("walletId") String walletId,
                                  HttpServletRequest request,
                                  HttpServletResponse response) throws IOException {
        LOGGER.debug("Authorize Wallet for customerId: {} and walletId: {}", customerId, walletId);
        try {
            // A valid wallet signature leads to the broker logging the user in for this customer
            // and redirecting. An invalid one, or any Exception, goes to Web3Handler.errorHandler
            // with the signature-failure message. The empty string returned is the body, because
            // the class is annotated @ResponseBody.
            if (web3Handler.validateWeb3Signature(walletId, request)) {
                LOGGER.debug("Web3 signature Verified");
                identityBrokerHandler.authenticateWeb3UserAndRedirect(customerId, walletId, request, response);
            } else {
                LOGGER.error("Web3 Signature Verification Failed");
                String errorCode = Messages.getMessage("error.web3.signature.verification");
                web3Handler.errorHandler(errorCode, response);
            }
        } catch (Exception e) {
            LOGGER.error("Web3 Signature Verification Failed");
            LOGGER.error(e.getMessage(), e);
            String errorCode = Messages.getMessage("error.web3.signature.verification");
            web3Handler.errorHandler(errorCode, response);
        }
        return "";
    }

    public void setIdentityBrokerHandler(IdentityBrokerHandler identityBrokerHandler) {
        this.identityBrokerHandler = identityBrokerHandler;
    }

    public void setWeb3Handler(Web3Handler web3Handler) {
        this.web3Handler = web3Handler;
    }

    /**
     * Builds the failure redirect back to an application. A blank message is replaced by the
     * "error.login.msg" text, so the "error" parameter always carries something, and
     * URLEncoderUtil adds it to url.
     */
    public String getErrorRedirectUrl(String msg, String url) {
        String errorMessage = StringUtils.isBlank(msg) ? Messages.getMessage("error.login.msg") : msg;
        return URLEncoderUtil.addParameter(url, "error", errorMessage);
    }

    /**
     * Called just before each redirect to the mapping page. Only a BusinessException with
     * IDP_DOMAIN_MAPPING_NOT_FOUND leaves a message for the page to show. Any other code,
     * including a SystemException, clears BROKER_ERROR.
     */
    public void updateErrorMessageInSession(HttpServletRequest request, RuntimeException t) {
        if (t instanceof BusinessException && ((BusinessException) t).getErrorCode().equals(BusinessErrorCode.IDP_DOMAIN_MAPPING_NOT_FOUND)) {
            request.getSession().setAttribute("BROKER_ERROR", t.getMessage());
        } else {
            request.getSession().removeAttribute("BROKER_ERROR");
        }
    }

    private static boolean isLocalRedirect(String url, HttpServletRequest request) {
        if (StringUtils.isBlank(url) || url.contains("\\")) {
            return false;
        }
        String trimmed = url.trim();
        try {
            URI uri = new URI(trimmed);
            // With neither a scheme nor an authority, the value is a plain path or query. The "//"
            // test still rejects protocol-relative forms that reach this branch.
            if (uri.getScheme() == null && uri.getRawAuthority() == null) {
                return !trimmed.startsWith("//");
            }
            return ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))
                    && uri.getHost() != null && uri.getHost().equalsIgnoreCase(request.getServerName());
        } catch (URISyntaxException e) {
            return false;
        }
    }

    /**
     * Fills in the current audit record for a failed SSO attempt. The actor is the given end user,
     * else the context's logged-in user. The target is the given app identifier, else the context
     * IdP's display name, else the broker application name. With no actor, or with no app
     * identifier and no context, the audit is cancelled instead.
     */
    private void setFailureSSOAudit(SSOAuditBuilder req) {
        try {
            IdentityBrokerSessionContext context = IdentityBrokerHandlerProvider.getRequestFromSession(
                    req.getRequest());
            if (req.getEnduserIdentifier() != null) {
                AuditManager.getStore().setActor(req.getEnduserIdentifier(),
                        Role.END_USER.getRoleName(), req.getEnduserIdentifier());
            } else {
                if (context == null || context.getLoggedInUsername() == null) {
                    AuditManager.getStore().cancelAudit();
                    return;
                }
                AuditManager.getStore().setActor(context.getLoggedInUsername(),
                        Role.END_USER.getRoleName(), context.getLoggedInUsername());
            }
            if (req.getAppIdentifier() != null) {
                AuditManager.getStore().setTarget(req.getAppIdentifier(),
                        req.getAppType(), req.getAppIdentifier());
            } else if (context == null) {
                AuditManager.getStore().cancelAudit();
                return;
            } else if (context.getExternalIdpConfiguration() != null) {
                AuditManager.getStore().setTarget(context.getExternalIdpConfiguration().getIdpDisplayName(),
                        req.getAppType(), context.getExternalIdpConfiguration().getIdpDisplayName());
            } else if (context.getBrokerApplicationName() != null) {
                AuditManager.getStore().setTarget(context.getBrokerApplicationName(),
                        context.getBrokerRequestType().name(), context.getBrokerApplicationName());
            }
            // Marks the record as a failed SSO event of the given app type, with the error
            // message, the current correlation id and the customer id.
            AuditManager.getStore().setSSOAudit(req.getAppType(), true,
                    AuditStatus.FAILED, req.getErrorMessage(),
                    null, null, correlationIdHandler.getCorrelationId())
                    .setCustomerId(req.getCustomerId()).setIsFailure(true);
        } catch (Exception e) {
            LOGGER.error("Failed to perform SSO Audit");
        }
    }

}
