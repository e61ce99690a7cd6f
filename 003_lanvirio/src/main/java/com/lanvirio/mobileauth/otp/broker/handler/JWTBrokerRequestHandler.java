/*
 * Handles JWT-type broker login requests in two steps that must run in order. validate reads the
 * token, client_id, state, force_authn and discovery parameters into instance fields and loads the
 * application config for the client id. setContext then uses those fields to build or reuse the
 * broker session context and picks one of two flows. When both an encrypted token and a returnurl
 * parameter are present, the decrypted token's app secret selects the application; otherwise, when
 * a client id is present, the config loaded in validate is used with redirect_uri. Both flows
 * check the callback URL against the application's return URLs, store the state under the client
 * id and register the login request.
 */
package com.lanvirio.mobileauth.otp.broker.handler;

import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.dao.CustomerApiConfigDao;
import com.lanvirio.mobileauth.otp.loaders.IdentityBrokerHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.BrokerRequestType;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityProviderType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerApiConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpSAMLRequest;
import com.lanvirio.mobileauth.otp.loaders.utils.EncryptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class JWTBrokerRequestHandler extends SsoBrokerRequestHandler {

    private static final Logger LOGGER = LogManager.getLogger(JWTBrokerRequestHandler.class.getName());

    /**
     * True when the app config demands forced authentication or the force_authn parameter equals
     * "true" in any case; set in validate and read by setContext and handleClientIdFlow.
     */
    private Boolean forceAuthn;

    private String forceAuthnParameter;

    private String state;

    private String clientID;

    private String encryptedToken;

    /**
     * Application found through the token's app secret; set only when token validation succeeds,
     * then used for the callback check in the token flow.
     */
    private CustomerApiConfig tokenAppConfig;

    private final CustomerApiConfigDao customerApiConfigDao = 
        (CustomerApiConfigDao) StaticContextHolder.getBean("customerApiConfigDao");

    @Override
    public void validate(HttpServletRequest request) {

        encryptedToken = request.getParameter("token");
        clientID = request.getParameter("client_id");
        state = request.getParameter("state");
        forceAuthnParameter = request.getParameter("force_authn");
        isDiscoveryRequest = Boolean.parseBoolean(request.getParameter("discovery"));
        LOGGER.info("ClientID:{},CustomerID:{}", clientID, customerId);
        // The lookup needs customerId to be set before validate runs; a client id unknown for this
        // customer stops the request here.
        appConfig = customerApiConfigDao.getCustomerApiConfigByClientId(customerId, clientID);
        if (appConfig == null) {
            LOGGER.error("Invalid client ID");
            throw new SystemException(SystemErrorCode.INVALID_OPENID_CLIENT_REQUEST);
        }

        appName = appConfig.getAppName();
        // Example: config flag false with force_authn=TRUE gives true; a config flag of true
        // forces it whatever the parameter says.
        forceAuthn = appConfig.getForceAuthn()
                || Boolean.TRUE.toString().equalsIgnoreCase(forceAuthnParameter);
    }

    @Override
    public void setContext(ExternalIdpConfiguration idpConfig, HttpServletRequest request, HttpServletResponse response) {
        if (idpConfig != null) {
            // When isUserAuthenticated accepts the request under forceAuthn, the context already
            // stored in the session is reused and updated with this IdP; otherwise a fresh JWT
            // context is built with no SAML request.
            if (isUserAuthenticated(forceAuthn, request)) {
                context = identityBrokerHandler.getRequestFromSession(request);
                context.setExternalIdpConfiguration(idpConfig);
                context.setBrokerRequestType(BrokerRequestType.JWT);
            } else {
                IdentityProviderType idpType = IdentityProviderType
                        .getIdentityProvider(idpConfig.getIdpType());
                context = new IdentityBrokerSessionContext(BrokerRequestType.JWT, idpType, (IdpSAMLRequest) null,
                        null, idpConfig);
            }

            context.setForceAuthnRequired(forceAuthn);
            context.setIsSingleLogoutEnabled(idpCustomerApplications.getSloEnabled());
            context.setBrokerApplicationName(idpCustomerApplications.getCustomApplicationName());
            String returnUrl = request.getParameter("returnurl");

            // The token flow takes priority and needs both values; if neither flow matches, the
            // context is built but nothing else runs.
            if (StringUtils.isNotBlank(encryptedToken) && StringUtils.isNotBlank(returnUrl)) {

                handleEncryptedTokenFlow(idpConfig, returnUrl);

            } else if (StringUtils.isNotBlank(clientID)) {

                handleClientIdFlow(request, idpConfig,response);
            }
        } else {
            throwBusinessException(BusinessErrorCode.EXTERNAL_IDP_CONFIGURATION_NOT_FOUND);
        }
    }

    private void validateTokenInJWTRequest(String token) {
        String tokenKey = CustomerKeysRegistry.getKey(customerId, "TOKEN");
        String decryptedToken = EncryptionUtils.decryptUsingShiro(token, tokenKey);
        String[] tokenValues = StringUtils.split(decryptedToken, ":");

        // The decrypted text must split on ':' into exactly two parts, a timestamp passed with 60
        // to Utility.isValidTimestamp and an app secret; "T:S" has the right count, while "T:S:X"
        // or text without ':' ends at INVALID_TOKEN. StringUtils.split drops empty parts, so
        // "T::S" still counts as two.
        if (tokenValues.length == 2 && Utility.isValidTimestamp(tokenValues[0], 60)) {
            String appSecret = tokenValues[1];
            // The secret is looked up under the IdP configuration's customer id, not the
            // customerId field.
            CustomerApiConfig appConfig = customerApiConfigDao.getCustomerApiConfigByAppSecret(
                    context.getExternalIdpConfiguration().getCustomerId(), appSecret);

            if (appConfig == null || !StringUtils.equalsIgnoreCase(appConfig.getAppType(), "JWT")) {
                LOGGER.error("External App configuration NOT found.");
                throwBusinessException(BusinessErrorCode.APPLICATION_NOT_CONFIGURED);
            } else {
                context.setCustomerApiConfig(appConfig);
                // Provisional: handleEncryptedTokenFlow replaces this with the returnurl parameter
                // once that passes the callback check.
                context.setReturnURL(appConfig.getReturnUrl());
                context.setCustomerTokenKey(tokenKey);
                tokenAppConfig = appConfig;
                return;
            }

        }

        LOGGER.debug("Invalid token found in the request: {}", context);
        throwBusinessException(BusinessErrorCode.INVALID_TOKEN);
    }

    private void validateTokenInJWTRequestWithClientId(String clientId, String redirectUrl,
                                                       IdentityBrokerSessionContext context, CustomerApiConfig appConfig) {

        if (appConfig != null && StringUtils.equalsIgnoreCase(appConfig.getAppType(), "JWT")) {
            // An exact match with the stored return URL passes; otherwise the stored value is read
            // as a ';'-separated list, so stored "A ; B" with redirect "B" passes after trimming,
            // while a null stored value with a non-null redirect fails.
            if (!StringUtils.equals(redirectUrl, appConfig.getReturnUrl())) {
                // Validate for multiple call back url
                List<String> callBackUrlsList = splitCallBackUrls(appConfig.getReturnUrl());
                if (callBackUrlsList == null || !callBackUrlsList.contains(redirectUrl)) {
                    LOGGER.debug("JWT App NOT found for this redirect Url: {}.", redirectUrl);
                    throwBusinessException(BusinessErrorCode.INVALID_CALLBACK_URL);
                }
            }
            context.setCustomerApiConfig(appConfig);
            context.setReturnURL(redirectUrl);
        } else {
            LOGGER.error("External App configuration NOT found.");
            throwBusinessException(BusinessErrorCode.INVALID_CLIENT_ID);
        }
    }


    void handleEncryptedTokenFlow(ExternalIdpConfiguration idpConfig, String returnUrl) {

        // WHEN encryptedToken HAS BEEN SET
        try {
            // URLDecoder turns '+' into a space, so spaces are turned back into '+' to restore
            // plus signs the ciphertext may contain; "ab+c" arriving as "ab c" becomes "ab+c"
            // again.
            encryptedToken = StringUtils.replace(URLDecoder.decode(encryptedToken, "UTF-8"), " ", "+");
        } catch (UnsupportedEncodingException e) {
            // Java guarantees UTF-8 support, so this branch is not expected to run.
            throw new RuntimeException(e);
        }

        LOGGER.debug("setContext Encrypted token found in the request.");

        // Must come before the callback check below, which reads the tokenAppConfig set here.
        validateTokenInJWTRequest(encryptedToken);

        registerLoginRequestWithAppSessionContext(clientID, context, customerId, idpConfig,
                "JWT");
        // Checks the returnurl parameter against the token's application and replaces the
        // provisional return URL.
        validateTokenInJWTRequestWithClientId(clientID, returnUrl, context, tokenAppConfig);
        context.setState(clientID, state);
    }

    void handleClientIdFlow(HttpServletRequest request, ExternalIdpConfiguration idpConfig, HttpServletResponse response) {

        LOGGER.debug("setContext clientID found in the request: {}", clientID);
        String callbackURL = request.getParameter("redirect_uri");

        // Uses the config loaded in validate for client_id, matched against the redirect_uri
        // parameter.
        validateTokenInJWTRequestWithClientId(clientID, callbackURL, context, appConfig);

        context.setState(clientID, state);

        // The session copy is refreshed with the checked callback and state before the login is
        // registered.
        IdentityBrokerHandlerProvider.updateRequestInSession(request, context);
        registerLoginRequestWithAppSessionContext(clientID, context, customerId, idpConfig,
                "JWT");

        // Authenticated users go straight to identity verification and unauthenticated discovery
        // requests to discovery handling; any other case returns with only the context prepared.
        if (isUserAuthenticated(forceAuthn, request)) {
            redirectToVerifyIdentity(request, response);
        }  else if (isDiscoveryRequest) {
            handleDiscoveryRequest(request, response);
        }
    }



    private List<String> splitCallBackUrls(String callBackUrl) {
        // StringUtils.split returns null for null input and treats runs of ';' as one separator,
        // so "A;;B " yields [A, B] after trimming.
        String[] splitUrls = StringUtils.split(callBackUrl, ";");
        return splitUrls == null ? null
                : Arrays.stream(splitUrls).map(String::trim).collect(Collectors.toList());
    }
}
