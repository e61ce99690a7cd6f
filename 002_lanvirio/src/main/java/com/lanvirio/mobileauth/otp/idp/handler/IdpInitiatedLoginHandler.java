/*
 * Builds the redirect target for logins started on the identity provider side, with one path each
 * for browser-extension or form-post apps, JWT apps and OpenID apps, plus SAML response building.
 * The JWT and OpenID paths pick a return URL from a semicolon-separated allow list, returning the
 * list when no choice can be made. All three login paths then ask the adaptive handler for a
 * decision, and a non-null decision goes through getRbaResult's two-pass "evaluate" round trip.
 * The HTTP session holds shared state: extension credentials, branding preferences and the
 * "loggedInApps" list.
 */
package com.lanvirio.mobileauth.otp.idp.handler;

import com.lanvirio.licensingfilter.config.LicensingUtility;
import com.lanvirio.mobileauth.otp.api.dto.BrowserExtCred;
import com.lanvirio.mobileauth.otp.api.dto.ResponseTemplate;
import com.lanvirio.mobileauth.otp.api.handlers.BrowserExtHandler;
import com.lanvirio.mobileauth.otp.business.CustomerApiConfigHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.OidcAuthenticationHandler;
import com.lanvirio.mobileauth.otp.business.SamlAppsConfigurationHandler;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.jwt.JWTApps;
import com.lanvirio.mobileauth.otp.loaders.IdentityBrokerHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ApplicationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.SAMLRequestType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerApiConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.JwtAppResponseAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcClientDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpSAMLRequest;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpSAMLResponse;
import com.lanvirio.mobileauth.otp.loaders.utils.CustomAttributesUtility;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.URLEncoderUtil;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.RequiredArgsConstructor;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.hc.core5.net.URIBuilder;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Lombok generates a constructor taking the ten final fields without initializers, including
 * adaptiveIdpInitiatedHandler; licensingUtility is not final, so it is left to field injection.
 */
@RequiredArgsConstructor
public class IdpInitiatedLoginHandler {

    private static final Logger LOGGER = LogManager.getLogger(IdpInitiatedLoginHandler.class);
    /**
     * Session attribute name under which addAppToSessionForSLO keeps the list of application names
     * logged into during this session.
     */
    private final String SLO_APPS_LIST_KEY = "loggedInApps";
    private final IdpSAMLHandler idpSamlHandler;
    private final EndUserHandler userHandler;
    private final IdpPolicyHandler idpPolicyHandler;
    private final IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;
    private final SamlAppsConfigurationHandler samlAppsConfigurationHandler;
    private final CustomerApiConfigHandler customerApiConfigHandler;
    private final BrowserExtHandler browserExtHandler;
    private final IdpSAMLLogoutHandler idpSAMLLogoutHandler;
    private final OidcAuthenticationHandler oidcAuthenticationHandler;
    @Autowired
    private final AdaptiveIdpInitiatedHandler adaptiveIdpInitiatedHandler;
    /**
     * Non-greedy, so "a{{x}}b{{y}}" gives two matches with group 1 equal to x and then y, rather
     * than one match spanning both placeholders.
     */
    private final static Pattern urlPattern = Pattern.compile("\\{\\{(.*?)\\}\\}");
    @Autowired
    LicensingUtility licensingUtility;

    /**
     * Credential choice works over two calls. Without "credId", an empty list throws, several
     * credentials go back with passwords cleared for the user to pick, and a single one is used
     * directly. With "credId", that id must be in the freshly fetched list or the call throws.
     * Only after a credential is fixed does the adaptive check run.
     */
    public ResponseTemplate loginToBrowExtApp(long superAdminId, EndUser endUser, IdpCustomerApplications idpCustomerApplication, IdpApplications idpApp, HttpServletRequest request, HttpServletResponse response) throws Exception {
        LOGGER.debug("loginToBrowExtApp");
        List<BrowserExtCred> browserExtLoginCredList = browserExtHandler.getBrowserExtCredList(superAdminId, endUser.getCustomerId(), endUser.getUserId(), endUser.getPrimaryEmail(), idpCustomerApplication);
        BrowserExtCred credential;
        // if credential not selected show credential selection screen
        if (request.getParameter("credId") == null) {
            if (browserExtLoginCredList.isEmpty()) {
                LOGGER.debug("loginToCustomApp - credentials not configured");
                throw new BusinessException(Messages.getMessage(BusinessErrorCode.IND_APP_CREDENTIALS_INVALID.getDescription()), BusinessErrorCode.APPLICATION_NOT_CONFIGURED);
            }
            if (browserExtLoginCredList.size() > 1) {
                // The caller only needs ids and names to choose; the follow-up call with credId
                // fetches the list again, so the cleared passwords are not needed later.
                browserExtLoginCredList.forEach(cred -> cred.setPassword(null));
                return new ResponseTemplate(browserExtLoginCredList);
            }
            credential = browserExtLoginCredList.get(0);
        } else {
            // parseLong throws NumberFormatException on non-numeric text such as "abc"; trim lets
            // " 42 " through as 42.
            long appCredId = Long.parseLong(request.getParameter("credId").trim());
            credential = browserExtLoginCredList.stream().filter(cred -> cred.getId().equals(appCredId)).findFirst().orElse(null);
            if (credential == null) {
                throw new BusinessException(Messages.getMessage(BusinessErrorCode.IND_APP_CREDENTIALS_INVALID.getDescription()), BusinessErrorCode.APPLICATION_NOT_CONFIGURED);
            }
        }

        // A decision diverts before getExternalURl runs, so nothing is decrypted or stored in the
        // session here; in the challenge case getRbaResult performs that step instead.
        String decisionResult = adaptiveIdpInitiatedHandler.checkAdaptiveAuthentication(endUser.getCustomerId(), endUser.getPrimaryEmail(), idpCustomerApplication, request, response);
        if (decisionResult != null) {
            LOGGER.debug("Getting Rba result for {}", idpCustomerApplication.getCustomApplicationName());
            return getRbaResult(request, null, decisionResult, null, null, null, idpCustomerApplication, endUser, ApplicationType.EXTENSION_SSO.getAppType(), credential, idpApp);
        }

        String externalUrl = getExternalURl(credential, idpCustomerApplication, request, idpApp);
        // A non-blank "evaluate" means this is the second pass after getRbaResult's bounce; the
        // same URL is then tagged with the "redirect" message.
        if (StringUtils.isNotBlank(request.getParameter("evaluate"))) {
            ResponseTemplate responseTemplate = new ResponseTemplate(externalUrl);
            responseTemplate.setMessage("redirect");
            return responseTemplate;
        }
        return new ResponseTemplate(externalUrl);
    }

    /**
     * decrypt is called with the app's customer id before the values are copied into request and
     * session attributes, so they are read after decryption. Extension SSO apps get their ACS URL
     * with session and credential ids added; any other type gets a relative "formpostapps" path
     * carrying the ACS URL. Also reached from the challenge case of getRbaResult.
     */
    private String getExternalURl(BrowserExtCred credential, IdpCustomerApplications idpCustomerApplication, HttpServletRequest request, IdpApplications idpApp) throws URISyntaxException {
        String externalUrl;
        credential.decrypt(idpCustomerApplication.getCustomerId());
        setBrowExtCredInSession(request, credential);

        if (StringUtils.equals(idpApp.getAppType(), ApplicationType.EXTENSION_SSO.getAppType())) {
            LOGGER.debug("loginToCustomApp - appCredentialId is: {}", credential.getId());
            externalUrl = createRedirectUrlForBrowExtApp(request.getSession().getId(), idpApp, credential.getId());
        } else {
            externalUrl = "formpostapps?url=" + idpApp.getAcsUrl();
        }
        return externalUrl;
    }

    /**
     * The request attributes last only for this request; the param1 to param3 session attributes
     * (username, password, domain) stay for the rest of the session.
     */
    private void setBrowExtCredInSession(HttpServletRequest request, BrowserExtCred credential) {
        request.setAttribute("username", credential.getUserName());
        request.setAttribute("password", credential.getPassword());
        request.setAttribute("appCredentialId", credential.getId());
        request.setAttribute("domainname", credential.getDomainName());
        request.getSession().setAttribute("param1", credential.getUserName());
        request.getSession().setAttribute("param2", credential.getPassword());
        request.getSession().setAttribute("param3", credential.getDomainName());
    }

    private String createRedirectUrlForBrowExtApp(String sessionId, IdpApplications idpApp, Long appCredId) throws URISyntaxException {
        LOGGER.debug("setCustomExternalUrlForApplication - for application: {}, and Id: {}", idpApp, appCredId);
        URIBuilder builder = new URIBuilder(idpApp.getAcsUrl());
        builder.addParameter("ssc", sessionId);
        builder.addParameter("appId", appCredId.toString());
        return builder.toString();
    }

    /**
     * A blank return URL in the app's API config means the app is not configured. Otherwise a
     * return URL is chosen and validated, the adaptive check runs, and the JWT redirect URL is
     * built. Only on the final pass is the app registered for single logout, both in the session
     * list and in the logout handler's registry.
     */
    public ResponseTemplate loginToJWTApp(long customerId, EndUser endUser, IdpCustomerApplications idpCustomerApplication, HttpServletRequest request, HttpServletResponse response) throws Exception {
        LOGGER.debug("loginToJWTApp - for customer app: {}", idpCustomerApplication.getCustomApplicationName());
        CustomerApiConfig jwtApp = customerApiConfigHandler.getApiConfigForCustomerApp(idpCustomerApplication.getId());
        if (StringUtils.isBlank(jwtApp.getReturnUrl())) {
            throw new BusinessException(Messages.getMessage(BusinessErrorCode.APPLICATION_NOT_CONFIGURED.getDescription()), BusinessErrorCode.APPLICATION_NOT_CONFIGURED);
        }
        List<String> returnUrlList = new ArrayList<>();

        // Blank pieces are dropped and the rest trimmed, so "a; ;b;" yields [a, b]. A value made
        // only of separators, such as ";;", leaves an empty list, so any "url" supplied later
        // fails the contains check.
        for (String url : jwtApp.getReturnUrl().split(";")) {
            if (StringUtils.isNotBlank(url)) {
                returnUrlList.add(url.trim());
            }
        }
        String selectedReturnUrl;
        // With exactly one URL the "url" parameter is ignored. With zero or several, the parameter
        // decides, and when it is absent the list is returned for selection.
        if (returnUrlList.size() == 1) {
            selectedReturnUrl = returnUrlList.get(0);
        } else {
            selectedReturnUrl = request.getParameter("url");
        }
        if (selectedReturnUrl == null) {
            return new ResponseTemplate(returnUrlList);
        }
        selectedReturnUrl = selectedReturnUrl.trim();

        // Matching is exact and case-sensitive after trimming: " a " passes for entry "a", but "A"
        // does not.
        if (!returnUrlList.contains(selectedReturnUrl)) {
            throw new BusinessException(BusinessErrorCode.INVALID_CALLBACK_URL);
        }
        String decisionResult = adaptiveIdpInitiatedHandler.checkAdaptiveAuthentication(customerId, endUser.getPrimaryEmail(), idpCustomerApplication, request, response);
        if (decisionResult != null) {
            LOGGER.debug("Getting Rba result for {}", idpCustomerApplication.getCustomApplicationName());
            return getRbaResult(request, selectedReturnUrl, decisionResult, null, null, jwtApp, idpCustomerApplication, endUser, ApplicationType.JWT.getAppType(), null, null);
        }
        LOGGER.debug("loginToJWTApp - initiate sso for customer app url: {} and user: {}", selectedReturnUrl, endUser.getPrimaryEmail());
        String redirectUrl = getRedirectUrl(jwtApp, endUser, selectedReturnUrl, idpCustomerApplication);

        if (StringUtils.isNotBlank(request.getParameter("evaluate"))) {
            ResponseTemplate responseTemplate = new ResponseTemplate(redirectUrl);
            responseTemplate.setMessage("redirect");
            return responseTemplate;
        }
        // Not reached on the evaluate pass or after an adaptive decision, so those responses never
        // register the app for logout.
        addAppToSessionForSLO(request, idpCustomerApplication.getCustomApplicationName());
        // The registry receives the full unsplit return-URL string, not just the selected entry.
        idpSAMLLogoutHandler.addAppToSessionRegistry(request.getSession().getId(), customerId, endUser.getUsername(), idpCustomerApplication.getCustomApplicationName(), ApplicationType.JWT.getAppType(), jwtApp.getLogoutUrl(), jwtApp.getReturnUrl());
        return new ResponseTemplate(redirectUrl);
    }

    /**
     * Also used by getRbaResult to precompute the challenge target. Attributes come from
     * getJwtResponseAttributes and are optionally normalized for multivalued apps. The JWT
     * implementation is looked up by the app's application name, not its custom name, and given
     * the context's return URL and the app secret.
     */
    public String getRedirectUrl(CustomerApiConfig jwtApp, EndUser endUser, String selectedReturnUrl, IdpCustomerApplications idpCustomerApplication) throws Exception {
        Map<String, String[]> responseAttributes = getJwtResponseAttributes(jwtApp, endUser);
        if (BooleanUtils.isTrue(idpCustomerApplication.getIsMultivaluedAttributesEnabled())) {
            responseAttributes = CustomAttributesUtility.normalizeAttributeValuesMap(responseAttributes);
        }
        String subject = customerApiConfigHandler.getSubjectAttributeValue(jwtApp.getSubject(), IdentityBrokerHandlerProvider.getEndUserAttributesMap(endUser), jwtApp.getSubjectAttributeValue(), endUser);
        IdentityBrokerSessionContext context = new IdentityBrokerSessionContext();
        context.setCustomerApiConfig(jwtApp);
        context.setReturnURL(selectedReturnUrl);
        return JWTApps.getJWTApp(idpCustomerApplication.getApplicationName()).generateJWTUrl(context, responseAttributes, subject, jwtApp.getAppSecret(), context.getReturnURL());
    }

    /**
     * Client details are looked up for the customer, then for the customer's super admin, and only
     * if both are null is the app treated as unconfigured. Return-URL selection follows the same
     * rules as loginToJWTApp. The generated authorize URL may then be replaced by a matching
     * custom login page URL.
     */
    public ResponseTemplate loginToOpenIDApp(long customerId, EndUser endUser, IdpCustomerApplications idpCustomerApplication, HttpServletRequest request, HttpServletResponse response) throws Exception {
        LOGGER.debug("loginToOpenIDApp - for customer app: {}", idpCustomerApplication.getCustomApplicationName());
        OidcClientDetails oidcClientDetails = oidcAuthenticationHandler.getOidcClientDetailsByAppId(idpCustomerApplication.getId(), customerId);
        if (Optional.ofNullable(oidcClientDetails).isEmpty()) {
            Long superAdminId = CustomerKeysRegistry.getSuperAdminId(customerId);
            oidcClientDetails = oidcAuthenticationHandler.getOidcClientDetailsByAppId(idpCustomerApplication.getId(), superAdminId);
        }
        if (oidcClientDetails == null) {
            throw new BusinessException(Messages.getMessage(BusinessErrorCode.APPLICATION_NOT_CONFIGURED.getDescription()), BusinessErrorCode.APPLICATION_NOT_CONFIGURED);
        }
        List<String> returnUrlList = new ArrayList<>();

        // Same splitting as the JWT path: semicolon-separated, blanks dropped, entries trimmed.
        for (String url : oidcClientDetails.getRedirectUri().split(";")) {
            if (StringUtils.isNotBlank(url)) {
                returnUrlList.add(url.trim());
            }
        }
        String selectedReturnUrl;
        if (returnUrlList.size() == 1) {
            selectedReturnUrl = returnUrlList.get(0);
        } else {
            selectedReturnUrl = request.getParameter("url");
        }
        if (selectedReturnUrl == null) {
            return new ResponseTemplate(returnUrlList);
        }
        selectedReturnUrl = selectedReturnUrl.trim();

        if (!returnUrlList.contains(selectedReturnUrl)) {
            throw new BusinessException(BusinessErrorCode.INVALID_CALLBACK_URL);
        }
        // The branding preferences read from the session supply the base URL that generateOauthUrl
        // prefixes to "/idp/openidsso".
        CustomerPagesRebrandingPreferences rebrandingPreferences = (CustomerPagesRebrandingPreferences) request.getSession().getAttribute("brandingPreferences");
        String decisionResult = adaptiveIdpInitiatedHandler.checkAdaptiveAuthentication(customerId, endUser.getPrimaryEmail(), idpCustomerApplication, request, response);
        if (decisionResult != null) {
            LOGGER.debug("Getting Rba result for {}", idpCustomerApplication.getCustomApplicationName());
            return getRbaResult(request, selectedReturnUrl, decisionResult, oidcClientDetails, rebrandingPreferences, null, null, endUser, ApplicationType.OpenID.getAppType(), null, null);
        }

        String idpInitiatedLoginUrl = generateOauthUrl(oidcClientDetails.getClientId(), selectedReturnUrl, oidcClientDetails.getScope(), rebrandingPreferences.getLoginPageUrl());

        if (StringUtils.isNotBlank(request.getParameter("evaluate"))) {
            ResponseTemplate responseTemplate = new ResponseTemplate(idpInitiatedLoginUrl);
            responseTemplate.setMessage("redirect");
            return responseTemplate;
        }

        // Custom login URLs are scanned in order, and the first whose host equals the chosen
        // return URL's host, ignoring case, replaces the generated URL. URLs containing "{{" get
        // their host from the text before the first placeholder and must have one. Their
        // placeholders are then filled from the user.
        if (StringUtils.isNotBlank(idpCustomerApplication.getCustomLoginPageUrl())) {
            String[] customLoginUrls = idpCustomerApplication.getCustomLoginPageUrl().split(";");
            String selectedUrlDomain = new URI(selectedReturnUrl).getHost();
            for (String url : customLoginUrls) {
                if (StringUtils.isNotBlank(url)) {
                    url = url.trim();
                    boolean customizedUrl = url.contains("{{");
                    String domain;
                    if (customizedUrl) {
                        LOGGER.trace("URL is {} contains brackets need to replace enduser properties", url);
                        String cleanUrl = url.split("\\{\\{")[0];
                        domain = new URI(cleanUrl).getHost();
                        if (domain == null) {
                            throw new URISyntaxException(cleanUrl, "Invalid URL: Missing domain");
                        }
                    } else {
                        domain = new URI(url).getHost();
                    }
                    if (StringUtils.equalsIgnoreCase(domain, selectedUrlDomain)) {
                        idpInitiatedLoginUrl = customizedUrl ? generateCustomizedLoginUrl(endUser, url) : url;
                        break;
                    }
                }
            }

        }
        LOGGER.debug("loginToOpenIDApp - initiate sso for customer app url: {} and user: {}", selectedReturnUrl, endUser.getPrimaryEmail());
        return new ResponseTemplate(idpInitiatedLoginUrl);
    }

    public String generateCustomizedLoginUrl(EndUser endUser, String url) {
        Matcher matcher = urlPattern.matcher(url);
        LOGGER.trace("generateCustomizedUrl : generating customized url with enduser properties");
        StringBuffer finalUrl = new StringBuffer();
        while (matcher.find()) {
            String attributeKey = matcher.group(1);
            String attributeValue = getAttribute(endUser, attributeKey);
            matcher.appendReplacement(finalUrl, Matcher.quoteReplacement(attributeValue));
        }
        matcher.appendTail(finalUrl);
        return finalUrl.toString();
    }


    /**
     * The key is passed to Utility.invokeGetter as written, and the result is cast to String. A
     * null or blank value becomes "", so its placeholder simply disappears from the URL.
     */
    private String getAttribute(EndUser endUser, String attributeKey) {
        String attribute = (String) Utility.invokeGetter(endUser, attributeKey);
        if (StringUtils.isNotBlank(attribute)) {
            return attribute;
        }
        return "";
    }

    /**
     * On the first pass, with no "evaluate" parameter, the decision is discarded and the caller
     * gets the current request URL with evaluate=true added. The login method therefore runs
     * again, repeating the adaptive check. On that second pass the decision becomes a message, and
     * unknown values give an empty template. Callers pass only the arguments their app type needs,
     * and the others are null.
     */
    private ResponseTemplate getRbaResult(HttpServletRequest request, String selectedReturnUrl, String decisionResult, OidcClientDetails oidcClientDetails, CustomerPagesRebrandingPreferences rebrandingPreferences, CustomerApiConfig jwtApp, IdpCustomerApplications idpCustomerApplication, EndUser endUser, String appType, BrowserExtCred browserExtCred, IdpApplications browserApp) throws Exception {

        String requestUrl = Utility.generateRequestUrl(request);
        if (StringUtils.isBlank(request.getParameter("evaluate"))) {
            requestUrl = URLEncoderUtil.addParameter(requestUrl, "evaluate", "true");
            return new ResponseTemplate(requestUrl);
        }
        ResponseTemplate resultTemplate = new ResponseTemplate();
        switch (decisionResult) {
            case "idp_initiate_collect_attribute" -> {
                LOGGER.debug("Sending to Collect Attributes : {}", requestUrl);
                resultTemplate.setMessage("idp_initiate_collect_attribute");
            }
            case "deny" -> resultTemplate.setMessage("deny");
            // Computes the URL the login would have produced and stores it on the adaptive
            // handler. JWT uses jwtApp, endUser and idpCustomerApplication; OpenID uses
            // oidcClientDetails and rebrandingPreferences. Every other type falls to the extension
            // branch, which, through getExternalURl, also decrypts the credential and writes it
            // into the session.
            case "challenge" -> {
                if (ApplicationType.JWT.getAppType().equals(appType)) {
                    adaptiveIdpInitiatedHandler.setRequestUrl(getRedirectUrl(jwtApp, endUser, selectedReturnUrl, idpCustomerApplication));
                } else if (ApplicationType.OpenID.getAppType().equals(appType)) {
                    adaptiveIdpInitiatedHandler.setRequestUrl(generateOauthUrl(oidcClientDetails.getClientId(), selectedReturnUrl, oidcClientDetails.getScope(), rebrandingPreferences.getLoginPageUrl()));
                } else {
                    adaptiveIdpInitiatedHandler.setRequestUrl(getExternalURl(browserExtCred, idpCustomerApplication, request, browserApp));
                }
                resultTemplate.setMessage("challenge");
            }
            // The "error" and "input" decisions are renamed to "rbaError" and "rbaInput"; the
            // other messages keep the decision text.
            case "error" -> resultTemplate.setMessage("rbaError");
            case "input" -> resultTemplate.setMessage("rbaInput");
            default -> {
            }
        }
        return resultTemplate;
    }

    /**
     * Creates the list on first use, skips a name already present so repeated logins leave one
     * entry, and always writes the list back under the key.
     */
    public void addAppToSessionForSLO(HttpServletRequest request, String appName) {
        LOGGER.debug("addAppForSLO adding {} to list of apps", appName);
        List<String> loggedInAppsList = (List<String>) request.getSession().getAttribute(SLO_APPS_LIST_KEY);
        loggedInAppsList = loggedInAppsList == null ? new ArrayList<>() : loggedInAppsList;
        if (!loggedInAppsList.contains(appName)) {
            loggedInAppsList.add(appName);
        }
        request.getSession().setAttribute(SLO_APPS_LIST_KEY, loggedInAppsList);
    }

    /**
     * Resolves the user and the app by its custom name, builds an IDP_INITIATED request from them,
     * and has the SAML handler generate and sign the response, adding the externally supplied
     * attributes.
     */
    public IdpSAMLResponse getIdpInitiatedSAMLResponse(Long customerId, String username, String relayState, String customAppName, Map<String, String[]> externalIDPResponseAttributes, String sessionId) {
        LOGGER.debug("getIdpInitiatedSAMLResponse");
        EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, username, true);
        IdpCustomerApplications idpCustomerApplications = idpCustomerApplicationsHandler.getApplicationFromCustomApplicationName(customerId, customAppName);
        return idpSamlHandler.generateAndSignSamlResponse(buildIdpSamlRequest(endUser, customAppName, relayState, sessionId, idpCustomerApplications), externalIDPResponseAttributes);
    }

    /**
     * When the app has no configured response attributes, the user's full attribute map is
     * returned unchanged. Otherwise only the configured names appear, each computed by the config
     * handler from the user's attributes.
     */
    public Map<String, String[]> getJwtResponseAttributes(CustomerApiConfig customApp, EndUser endUser) {
        Map<String, String[]> userAttributes = IdentityBrokerHandlerProvider.getEndUserAttributesMap(endUser);
        List<JwtAppResponseAttributes> jwtAppResponseAttributesList = customerApiConfigHandler.getJwtAppAttributes(customApp);
        Map<String, String[]> responseAttributes = new HashMap<>();
        if (jwtAppResponseAttributesList.isEmpty()) {
            return userAttributes;
        }
        for (JwtAppResponseAttributes jwtAppResponseAttributes : jwtAppResponseAttributesList) {
            responseAttributes.put(jwtAppResponseAttributes.getAttributeName(), customerApiConfigHandler.getJwtResponseAttributes(jwtAppResponseAttributes, userAttributes, endUser));
        }
        return responseAttributes;
    }

    /**
     * Unlike getJwtResponseAttributes, this loads the user by username itself, and an app with no
     * configured attributes yields an empty map rather than every user attribute.
     */
    public Map<String, String[]> getOauthResponseAttributes(CustomerApiConfig customApp, long customerId, String currentUsername) {
        EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, currentUsername, true);
        Map<String, String[]> userAttributes = IdentityBrokerHandlerProvider.getEndUserAttributesMap(endUser);
        List<JwtAppResponseAttributes> jwtAppResponseAttributesList = customerApiConfigHandler.getJwtAppAttributes(customApp);
        Map<String, String[]> responseAttributes = new HashMap<>();
        for (JwtAppResponseAttributes jwtAppResponseAttributes : jwtAppResponseAttributesList) {
            responseAttributes.put(jwtAppResponseAttributes.getAttributeName(), customerApiConfigHandler.getJwtResponseAttributes(jwtAppResponseAttributes, userAttributes, endUser));
        }
        return responseAttributes;
    }

    private String generateOauthUrl(String client_id, String redirect_url, String scope, String base_url) throws URISyntaxException, MalformedURLException {
        String state = UUID.randomUUID().toString();
        if (StringUtils.isBlank(scope)) {
            scope = "openid profile";
        }
        URIBuilder oauth_url = new URIBuilder(base_url + "/idp/openidsso").addParameter("client_id", client_id)
                .addParameter("redirect_uri", redirect_url).addParameter("scope", scope)
                .addParameter("response_type", "code").addParameter("state", state);
        return oauth_url.build().toURL().toString();
    }

    /**
     * The SAML app configuration supplies the ACS URL, SP entity id and app UUID. The IdP policy
     * is chosen by customer, email, entity id and UUID, and it decides useOldCert. The relay state
     * and session id come straight from the caller.
     */
    private IdpSAMLRequest buildIdpSamlRequest(EndUser endUser, String customAppName, String relayState, String sessionId, IdpCustomerApplications idpCustomerApplications) {
        SamlAppsConfiguration samlAppConfiguration = samlAppsConfigurationHandler.getSamlAppsConfiguration(idpCustomerApplications.getCustomerId(), idpCustomerApplications.getId());
        IdpPolicy idpPolicy = idpPolicyHandler.getIdpPolicy(endUser.getCustomerId(), endUser.getPrimaryEmail(), samlAppConfiguration.getSpEntityId(), samlAppConfiguration.getAppUuid().toString());
        IdpSAMLRequest samlRequest = new IdpSAMLRequest();
        samlRequest.setAcsURL(samlAppConfiguration.getAcsUrl());
        samlRequest.setUsername(endUser.getUsername());
        samlRequest.setSessionId(sessionId);
        samlRequest.setIssuer(samlAppConfiguration.getSpEntityId());
        samlRequest.setSamlRequestType(SAMLRequestType.IDP_INITIATED);
        samlRequest.setApplication(customAppName);
        samlRequest.setRelayStateURL(relayState);
        samlRequest.setUseOldCert(idpPolicy.getUseOldCertificate());
        samlRequest.setCustomerId(endUser.getCustomerId());
        samlRequest.setAppUuid(samlAppConfiguration.getAppUuid().toString());
        return samlRequest;
    }

    /**
     * Loads the app's SAML configuration and the user by username, then lets the SAML handler
     * compute the attribute map from the two.
     */
    public Map<String, String[]> getSamlResponseAttributes(String username, IdpCustomerApplications customerApp) {
        SamlAppsConfiguration samlAppConfiguration = samlAppsConfigurationHandler.getSamlAppsConfiguration(customerApp.getCustomerId(), customerApp.getId());
        EndUser user = userHandler.getEndUserByUsernameOrEmailOrPhone(customerApp.getCustomerId(), username, true);
        return idpSamlHandler.getSAMLResponseAttributes(samlAppConfiguration, user);
    }

}
