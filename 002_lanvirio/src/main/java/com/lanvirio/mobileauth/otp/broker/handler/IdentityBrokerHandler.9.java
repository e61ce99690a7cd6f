package com.lanvirio.mobileauth.otp.broker.handler;
import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.audit.dto.AuditType;
import com.lanvirio.jwt.JWTUtils;
import com.lanvirio.mobileauth.otp.audit.AuditOperationsHandler;
import com.lanvirio.mobileauth.otp.audit.CorrelationIdHandler;
import com.lanvirio.mobileauth.otp.business.ActiveUsageHandler;
import com.lanvirio.mobileauth.otp.business.CustomerApiConfigHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.EnduserCustomAttributesMappingHandler;
import com.lanvirio.mobileauth.otp.dao.AppClientDefaultCredentialsDao;
import com.lanvirio.mobileauth.otp.dao.JwtAppResponseAttributesDao;
import com.lanvirio.mobileauth.otp.idp.handler.AppsConfigurationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpCustomerApplicationsHandler;
import com.lanvirio.mobileauth.otp.jwt.JWTApps;
import com.lanvirio.mobileauth.otp.loaders.IdentityBrokerHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityProviderType;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.LoggedInAppRequest;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.LoggedInApps;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppClientDefaultCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerApiConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplicationsAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.JwtAppResponseAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcClientSessionToken;
import com.lanvirio.mobileauth.otp.loaders.interfaces.IIdentityBrokerHandler;
import com.lanvirio.mobileauth.otp.loaders.utils.CustomAttributesUtility;
import com.lanvirio.mobileauth.otp.loaders.utils.EncryptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.URLEncoderUtil;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;
import com.lanvirio.saml.SAMLUtils;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.SecurityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;

public class IdentityBrokerHandler implements IIdentityBrokerHandler {
    private static final Logger LOGGER = LogManager.getLogger(IdentityBrokerHandler.class.getName());

    protected EndUserHandler userHandler;
    private AppClientDefaultCredentialsDao appClientDefaultCredentialsDao;
    private IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;

    private AuditOperationsHandler auditOperationsHandler;
    private AppsConfigurationHandler appsConfigurationHandler;
    private JwtAppResponseAttributesDao jwtAppResponseAttributesDao;
    private EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler;


    private CorrelationIdHandler correlationIdHandler;

    @Autowired
    ActiveUsageHandler activeUsageHandler;


    @Auditing(event = "jwt.broker.login.result", auditType = AuditType.SSO)
    private void handleJWTLogin(HttpServletResponse response, IdentityBrokerSessionContext context,
				Map<String, String[]> responseAttributes, String subject, String audience, String[] relayState, String key,
				String sessionId, Map<String, String> jwtParams, HttpServletRequest request)
            throws Exception {
        IdpCustomerApplications app = idpCustomerApplicationsHandler.getApplicationFromCustomApplicationName(
                context.getCustomerId(), context.getCustomerApiConfig().getAppName());

        EndUser endUser = null;
        List<JwtAppResponseAttributes> jwtAppResponseAttributesList = jwtAppResponseAttributesDao.getJwtAppResponseAttributes(context.getCustomerApiConfig().getId());
        // When response attributes are configured for this app, the incoming map is replaced by
        // one holding only the mapped names, and any unmapped incoming attribute is dropped. The
        // end user loaded here is reused for the audit and active-usage calls below. If no
        // attributes are configured or the map is null, endUser stays null and is looked up again
        // in the else branch.
        if (jwtAppResponseAttributesList.size() > 0 && responseAttributes != null) {
            Map<String, String[]> appSpecificAttributes = new HashMap<>();
            CustomerApiConfigHandler customerApiConfigHandler = appsConfigurationHandler.getCustomerApiConfigHandler();
            endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(context.getCustomerId(), context.getLoggedInUsername(), false);
            for (JwtAppResponseAttributes jwtAppResponseAttributes : jwtAppResponseAttributesList) {
                appSpecificAttributes.put(jwtAppResponseAttributes.getAttributeName(), customerApiConfigHandler.getJwtResponseAttributes(jwtAppResponseAttributes, responseAttributes, endUser));
            }
            responseAttributes = appSpecificAttributes;
        }

        // Runs after the mapping step, so values produced by the app-specific mapping are
        // normalized too.
        if (BooleanUtils.isTrue(app.getIsMultivaluedAttributesEnabled())) {
            responseAttributes = CustomAttributesUtility.normalizeAttributeValuesMap(responseAttributes);
        }
        if (StringUtils.equals("BigCommerce", app.getApplicationName())
                || StringUtils.equals("BigCommerceB2B", app.getApplicationName()) ) {
            // The relay state is injected as the redirect_to claim before the JWT URL is built, so
            // it ends up inside the token.
            responseAttributes = updateRelayStateInJwtResponse(responseAttributes, relayState);
        }

        LOGGER.debug("ApplicationName : {}", app.getApplicationName());
        String url = JWTApps.getJWTApp(app.getApplicationName()).generateJWTUrl(context,
                responseAttributes, subject, key, audience);

        // Added after URL generation, so relay_state sits outside the token as a plain query
        // parameter.
        if (StringUtils.isNotBlank(context.getRelayState())) {
            LOGGER.info("Relay State is set. Add to URL");
            url = URLEncoderUtil.addParameter(url, "relay_state", context.getRelayState());
            LOGGER.info("Updated URL: {}", url);
        }

        CustomerApiConfig customerApiConfig = context.getCustomerApiConfig();
        // The context's config can belong to a different app than the broker application, so the
        // request-parameter rules are re-read by the broker application name.
        if (customerApiConfig == null || !context.getBrokerApplicationName().equals(customerApiConfig.getAppName())) {
            customerApiConfig = appsConfigurationHandler.getCustomerApiConfigHandler()
                    .getCustomerApiConfigByCustomAppName(context.getCustomerId(), context.getBrokerApplicationName());
        }
        if (customerApiConfig != null) {
            String jwtDbParams = customerApiConfig.getJwtRequestParameters();
            if (StringUtils.isNotBlank(jwtDbParams)) {
                try {
                    JSONObject jwtParamsObject = new JSONObject(jwtDbParams);
                    // Request parameters are copied to the URL only when stored rules exist and
                    // the request supplied parameters. Invalid stored JSON is logged and the URL
                    // stays as generated.
                    if (MapUtils.isNotEmpty(jwtParams)) {
                        url = JWTUtils.mapJwtParametersToUrl(url, jwtParams, jwtParamsObject);
                    }
                } catch (JSONException e) {
                    LOGGER.error("Invalid JSON in jwtRequestParameters during URL generation: {}", jwtDbParams, e);
                }
            }
        }

        // Audits record the username from the request when present, and the JWT subject otherwise.
        String username = context.getUsernameInRequest() != null ? context.getUsernameInRequest() : subject;
        auditOperationsHandler.addBrokerSSOLoginAudit(username, endUser, context, "", "SUCCESS", false);
        //active usage
        if (endUser != null) {
            activeUsageHandler.addActiveUsage(context.getCustomerId(), endUser.getUserId(), endUser.getPrimaryEmail(),
                    correlationIdHandler.getCorrelationId(), "SSO");
        }
        else{
            endUser=userHandler.getEndUserByUsernameOrEmailOrPhone(context.getCustomerId(), context.getLoggedInUsername(), false);
            // Falls back to the audit username when the user has no primary email.
            String userEmail = StringUtils.isNotBlank(endUser.getPrimaryEmail()) ? endUser.getPrimaryEmail() : username;
            activeUsageHandler.addActiveUsage(context.getCustomerId(), endUser.getUserId(), userEmail,
                        correlationIdHandler.getCorrelationId(), "SSO");
        }

        String eventKey = "jwt.broker.login.result";

        // With no audit store bound to this thread, a new store is set up instead of filling the
        // current one.
        if (AuditManager.getStore() == null) {
            setAuditWithNewStore(context, request, eventKey, endUser, username, app, url);
        } else {
            setSSOAuditForJwt(context, responseAttributes, request, eventKey, endUser, username, app, url);
        }
        // The redirect is sent last, after every audit and usage record has been written.
        response.sendRedirect(url);
    }

    /**
     * Records the login under the external IdP's uuid, replacing any earlier entry for that uuid,
     * then writes the context back to the session. The context must carry an external IdP
     * configuration. A null context does nothing.
     */
    private static void updateLoggedInApp(IdentityBrokerSessionContext context, HttpServletRequest request, String url) {
        if (context != null) {
            LoggedInAppRequest loggedInAppRequest = new LoggedInAppRequest();
            loggedInAppRequest.setRequest(null);
            loggedInAppRequest.setResponse(url);
            context.getLoggedInIdps().put(context.getExternalIdpConfiguration().getUuid(), new LoggedInApps(
                    context.getExternalIdpConfiguration().getUuid(),
                    loggedInAppRequest, "SAML_IDP"));
            IdentityBrokerHandlerProvider.updateRequestInSession(request, context);
        }
    }


	/**
	 * Mutates and returns the same map. A null or empty relay state leaves it unchanged, and
	 * otherwise any existing redirect_to entry is overwritten.
	 */
	public Map<String, String[]> updateRelayStateInJwtResponse(Map<String, String[]> responseAttributes, String[] relayState) {
		if (ArrayUtils.isNotEmpty(relayState)) {
			responseAttributes.put("redirect_to", relayState);
        }
		return responseAttributes;
	}

    private ExternalIdpConfiguration getAppClientCredentials(Long customerId, String appName) {
        LOGGER.debug("Custom OAuth configuration missing. Using the default configuration.");
        AppClientDefaultCredentials defaultAppCreds = appClientDefaultCredentialsDao.getOpenIdConnectClientCredentials(appName);
        return mapDefaultCredsToOAuth2IdpConfig(customerId, defaultAppCreds);
    }

    /**
     * Only the OAuth type, client id, secret, scope, customer id and identifier are set on the new
     * config, and no other field is filled.
     */
    private ExternalIdpConfiguration mapDefaultCredsToOAuth2IdpConfig(Long customerId, AppClientDefaultCredentials defaultAppCreds) {
        ExternalIdpConfiguration config = new ExternalIdpConfiguration();
        config.setIdpType(IdentityProviderType.OAUTH.toString());
        config.setOauthClientId(defaultAppCreds.getClientId());
        config.setOauthClientSecret(defaultAppCreds.getClientSecret());
        config.setOauthScope(defaultAppCreds.getScope());
        config.setCustomerId(customerId);
        config.setIdentifier(defaultAppCreds.getAppName());
        return config;
    }

    @Override
    public void loginWithOAuthIdP(String identifier, HttpServletRequest request, HttpServletResponse response) {

        IdentityBrokerSessionContext context = getRequestFromSession(request);
        // Without a broker context in the session, this method does nothing and sends no response.
        if (context != null) {
            List<ExternalIdpConfiguration> configuredIdPs = IdpConfigurationHandlerProvider
                    .getIdpConfigurationsForCustomer(context.getCustomerId());
            ExternalIdpConfiguration oauthIdP = null;
            // The identifier is matched without regard to case. There is no break, so if several
            // OAuth IdPs match, the last one wins.
            for (ExternalIdpConfiguration idp : configuredIdPs) {
                if (IdentityProviderType.getIdentityProvider(idp.getIdpType()) == IdentityProviderType.OAUTH
                        && StringUtils.equalsIgnoreCase(idp.getIdentifier(), identifier)) {
                    oauthIdP = idp;
                }
            }
            if (oauthIdP == null) {
                // When the customer has no matching OAuth IdP, the default client credentials
                // stored for that app name are used.
                oauthIdP = getAppClientCredentials(context.getCustomerId(), identifier);
            }
            context.setExternalIdpConfiguration(oauthIdP);
            context.setIdentityProviderType(IdentityProviderType.OAUTH);
            authenticateWithIdP(oauthIdP, context, request, response);
        }

    }

    private OidcClientSessionToken getSessionContext(IdentityBrokerSessionContext context, String authCode) {
        OidcClientSessionToken sessionToken = new OidcClientSessionToken();

        sessionToken.setCustomerId(context.getCustomerId());
        sessionToken.setAuthCode(authCode);

        sessionToken.setClientId(context.getOauth2Request().getClientId());
        sessionToken.setRedirectUri(context.getOauth2Request().getRedirectUri());
        sessionToken.setNonce(context.getOauth2Request().getNonce());
        sessionToken.setExternalEndUserId(context.getLoggedInUsername());


        // Scopes are space-joined, for example ["openid","email"] becomes "openid email". With no
        // scopes, only "openid" is granted.
        if (context.getOauth2Request().getScopes() != null) {
            sessionToken.setScopes(String.join(" ", context.getOauth2Request().getScopes()));
        } else {
            sessionToken.setScopes("openid");
        }
        long currentTimestamp = Calendar.getInstance().getTimeInMillis();
        // 10000000 ms is 10,000 seconds, so the token expires about 2 h 46 min after it is issued.
        long expTimestamp = currentTimestamp + (10000000); // time in milliseconds
        Date expDate = new Date(expTimestamp);
        Date iatDate = new Date(currentTimestamp);
        sessionToken.setIssTimestamp(new Timestamp(iatDate.getTime()));
        sessionToken.setExpTimestamp(new Timestamp(expDate.getTime()));

        return sessionToken;
    }



    private String extractCodeFromUri(String url) throws URISyntaxException {

        // Turning '#' into '?' lets fragment-style returns such as "cb#access_token=x" be read as
        // a query.
        url = url.contains("#") ? url.replace("#", "?") : url;
        URI myUri = new URI(url);
        String queryurl = myUri.getQuery();

        LOGGER.debug("extractCodeFromUri - {}", queryurl);

        String[] params = queryurl.split("&");
        Map<String, String> map = new HashMap<>();
        for (String param : params) {
            String name = param.split("=")[0];
            String value = param.split("=")[1];
            map.put(name, value);
            LOGGER.debug("extractCodeFromUri - {}:{}", name, value);
        }
        String retval = null;

        // An authorization code takes precedence over an access token when both are present. With
        // neither, null is returned.
        if (map.containsKey("code")) {
            retval = map.get("code");
        } else if (map.containsKey("access_token")) {
            retval = map.get("access_token");
        }
        LOGGER.debug("extractCodeFromUri - {}", retval);

        return retval;
    }


    private Map<String, String> encryptAttributes(Map<String, String[]> formAttrs, String encryptionKey) {
        Iterator<String> keys = formAttrs.keySet().iterator();

        Map<String, String> encryptedFormAttrs = new HashMap<>();
        while (keys.hasNext()) {
            String key = keys.next();
            // Each key keeps only its last encrypted value, so {"role":["a","b"]} yields role =
            // encrypt("b").
            for (String value : formAttrs.get(key)) {
                encryptedFormAttrs.put(key, EncryptionUtils.encryptUsingShiro(value, encryptionKey));
            }
        }
        return encryptedFormAttrs;
    }

    private Map<String, String[]> convertMapToMultivalueMap(Map<String, String> attrs) {
        Map<String, String[]> multivalueMap = new HashMap<>();
        Iterator<String> it = attrs.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            String value = attrs.get(key);
            // Every value becomes a one-element array, so {"email":"x"} becomes {"email":["x"]}.
            String[] values = new String[]{value};
            LOGGER.debug(" convertMapToMultivalueMap - key:{} value:{} array-:{}", key, value, values[0]);
            multivalueMap.put(key, values);
        }
        return multivalueMap;
    }

    @Override
    public List<ExternalIdpConfiguration> getAllIdPConfigurationsForCustomer(Long customerId) {
        LOGGER.debug("getAllIdPConfigurationsForCustomer");
        return IdpConfigurationHandlerProvider.getAllIdPConfigurationsForCustomer(customerId);
    }

    @Override
    public String createHttpPostResponseForm(String requestType, String ssoUrl, String encodedResponse,
                                             String relayState) {
        // This page posts itself when loaded. The message and relay state are HTML-encoded before
        // being placed in the attribute values.
        String form = "<html>" +
                "<head><script type=\"text/javascript\">" + "window.onload = function() { " +
                "document.forms['saml-request-form'].submit(); }</script></head>" +
                "<body>Please wait..." + "<form action=\"" + ssoUrl +
                "\" method=\"post\" id=\"saml-request-form\">" +
                "<input type=\"hidden\" name=\"" + requestType + "\" value=\"" + SAMLUtils.htmlEncode(encodedResponse) +
                "\" />" +
                "<input type=\"hidden\" name=\"RelayState\" value=\"" + SAMLUtils.htmlEncode(relayState) + "\" />" +
                "</form>" +
                "</body>" +
                "</html>";

        return form;
    }

    public String createHttpPostRequestForm(String ssoUrl, String encodedRequest, String relayState, Long customerId) {
        String form = "<html>" + "<head><script type=\"text/javascript\">" + "window.onload = function() { " +
                "document.forms['saml-request-form'].submit(); " + "}</script></head>" + "<body>Please wait..." +
                "<form action=\"" + ssoUrl + "\" method=\"post\" id=\"saml-request-form\">" +
                "<input type=\"hidden\" name=\"SAMLRequest\" value=\"" + SAMLUtils.htmlEncode(encodedRequest) + "\" />" +
                "<input type=\"hidden\" name=\"RelayState\" value=\"" + SAMLUtils.htmlEncode(relayState) + "\" />" +
                "<input type=\"hidden\" name=\"customerId\" value=\"" + SAMLUtils.htmlEncode(Long.toString(customerId)) + "\" />" +
                "</form></body></html>";
        return form;
    }

    /**
     * Builds the string that an HTTP-Redirect binding signature covers: the message parameter
     * first, then RelayState, with SigAlg added later by the caller. Changing the order or the
     * encoding changes the signed bytes. The message value is appended as given, so it must
     * already be URL-encoded.
     */
    private String createResponseQueryParamsForSignature(String httpRedirectResponse, String relayState,
                                                         Boolean isResponse) throws UnsupportedEncodingException {
        StringBuffer urlForSignature = new StringBuffer();
        if (isResponse) {
            urlForSignature.append("SAMLResponse").append("=").append(httpRedirectResponse);
        } else {
            urlForSignature.append("SAMLRequest").append("=").append(httpRedirectResponse);
        }
        urlForSignature.append("&").append("RelayState").append("=");
        if (StringUtils.isNotBlank(relayState)) {
            urlForSignature.append(URLEncoder.encode(relayState, StandardCharsets.UTF_8));
        } else {
            // A blank relay state is still emitted, as the encoded "/" ("%2F"), so the signed
            // string always carries a RelayState parameter.
            urlForSignature.append(URLEncoder.encode("/", StandardCharsets.UTF_8));
        }
        return urlForSignature.toString();
    }

    @Override
    public String createRedirectURL(String url, String samlRequestOrResponse, String relayState, String sigAlgo,
                                    String signature, Boolean isResponse) throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder(url);
        // Examples: "…/sso?a=1" gets "&", "…/sso" gets "?", and a URL already ending in "?" or "&"
        // gets no separator.
        if (StringUtils.contains(url, "?") && !StringUtils.endsWith(url, "?") && !StringUtils.endsWith(url, "&")) {
//			url contains query parameters but doesn't end with ? and &
            builder.append("&");
        } else if (!StringUtils.contains(url, "?")) {
//			doesn't contain query parameters and hence we append with ?
            builder.append("?");
        }
        builder.append(createResponseQueryParamsForSignature(samlRequestOrResponse, relayState, isResponse));
        // SigAlg and Signature are added only for a non-blank signature, and always after
        // RelayState, matching the order that was signed.
        if (StringUtils.isNotBlank(signature)) {
            builder.append("&").append("SigAlg").append("=")
                    .append(URLEncoder.encode(sigAlgo, StandardCharsets.UTF_8)).append("&")
                    .append("Signature").append("=").append(URLEncoder.encode(signature, StandardCharsets.UTF_8));
        }
        return builder.toString();
    }

    public void saveLoggedInUsernameAndAttributesInCtxt(IdentityBrokerSessionContext context,
                                                        HttpServletRequest request) {

        // The principal is stored first, so it is kept even when the attribute lookup below fails.
        context.setLoggedInUsername(SecurityHelper.getPrincipal());
        try {
            EndUser existingUser = userHandler.getEndUserByUsernameOrEmailOrPhone(context.getCustomerId(), SecurityUtils.getSubject().getPrincipal().toString(), true);
            context.setAttributes(getEndUserAttributesMap(existingUser));
        } catch (Exception e) {
            // Any failure to load the user leaves an empty attribute map rather than a stale or
            // null one. The session is updated in either case.
            context.setAttributes(new HashMap<>());
        }
        updateRequestInSession(request, context);
    }


    @Override
    public Map<String, String[]> getEndUserAttributesMap(EndUser existingUser) {
        return enduserCustomAttributesMappingHandler.getEndUserAttributesMap(existingUser);
    }


    /**
     * This overload looks up the end user from the username. When none is found, the audit row has
     * a null user id.
     */
    public void logIdentityBrokerAudit(String appName, String appType, Long customerId, String username, String status,
                                       String additionalInfo, String sessionId, Boolean isLoginAudit) {
        LOGGER.debug("logIdentityBrokerAudit for appName:{} customerId:{} username:{} ", appName, customerId, username);

        IdpApplicationsAudit audit = new IdpApplicationsAudit();

        EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, username, false);
        audit.setApplicationName(appName);
        audit.setAppType(appType);
        audit.setCustomerId(customerId);
        audit.setIsSharedAccount(false);
        audit.setAdditionalInfo(additionalInfo);
        audit.setSessionId(sessionId);
        audit.setEndUserEmail(username);
        audit.setEndUserId(endUser != null ? endUser.getUserId() : null);

        // Both branches write the same record and differ only in which status field is filled. A
        // null isLoginAudit counts as a logout.
        if (BooleanUtils.isTrue(isLoginAudit)) {
            audit.setLoginStatus(status);
            auditOperationsHandler.addIdpApplicationsAudit(audit);
        } else {
            audit.setLogoutStatus(status);
            auditOperationsHandler.addIdpApplicationsAudit(audit);
        }
    }

    /**
     * Same record as the overload above, but it uses the end user the caller already loaded
     * instead of looking it up again.
     */
    public void logIdentityBrokerAudit(String appName, String appType, Long customerId, EndUser endUser, String username, String status,
                                       String additionalInfo, String sessionId, Boolean isLoginAudit) {
        LOGGER.debug("logIdentityBrokerAudit for appName:{} customerId:{} username:{} ", appName, customerId, username);

        IdpApplicationsAudit audit = new IdpApplicationsAudit();
        audit.setApplicationName(appName);
        audit.setAppType(appType);
        audit.setCustomerId(customerId);
        audit.setIsSharedAccount(false);
        audit.setAdditionalInfo(additionalInfo);
        audit.setSessionId(sessionId);
        audit.setEndUserEmail(username);
        audit.setEndUserId(endUser != null ? endUser.getUserId() : null);

        if (BooleanUtils.isTrue(isLoginAudit)) {
            audit.setLoginStatus(status);
            auditOperationsHandler.addIdpApplicationsAudit(audit);
        } else {
            audit.setLogoutStatus(status);
            auditOperationsHandler.addIdpApplicationsAudit(audit);
        }
    }
}
