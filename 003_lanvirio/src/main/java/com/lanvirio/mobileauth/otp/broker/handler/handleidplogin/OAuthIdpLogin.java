/*
 * Sends a user to an external OAuth 2.0 provider, or to the local /idplogin page for the password
 * grant. handleRequest and getRedirectUrl share getLocationUri, which builds the rebranded broker
 * callback URL. It then either marks the session for a password-grant login or prepares a full
 * authorization request. Preparing that request stores a random state and the PKCE code verifier
 * in the broker session context under the provider identifier, then calls the inherited
 * updateRequestInSession. testConnection takes a separate path through IdentityBrokerHandler to
 * produce a test authorization URL.
 */
package com.lanvirio.mobileauth.otp.broker.handler.handleidplogin;

import com.lanvirio.mobileauth.otp.broker.handler.IdentityBrokerHandler;
import com.lanvirio.mobileauth.otp.idp.handler.OAuth2ClientHandler;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.TestConnectionResponse;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Oauth2IdpConfig;
import com.lanvirio.mobileauth.otp.loaders.oauthprovider.OAuth2Request;
import com.lanvirio.mobileauth.otp.loaders.utils.EncryptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.oauth.idp.OAuth2ClientData;
import com.lanvirio.mobileauth.otp.oauth.idp.OAuth2ClientRequest;
import com.lanvirio.mobileauth.otp.oauth.idp.OAuthConstants;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.RequiredArgsConstructor;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Lombok generates a constructor taking the two final handler fields; the static logger and
 * callback pattern are not part of it.
 */
@RequiredArgsConstructor
public class OAuthIdpLogin extends DefaultIdpLogin {
    private static final Logger LOGGER = LogManager.getLogger(OAuthIdpLogin.class.getName());

    /**
     * Read once at class initialization; it is a MessageFormat pattern whose {0} receives the
     * customer id.
     */
    private static final String OAUTH2_BROKER_CALLBACK_URL = PropertiesRegistry.getProperty("external.identity.oauth.callback");

    final IdentityBrokerHandler identityBrokerHandler;

    final OAuth2ClientHandler oauth2ClientHandler;

    static {
        // Runs once when the class is initialized and registers this class with
        // HandleIdpLoginFactory under the key OAUTH.
        HandleIdpLoginFactory.register("OAUTH", OAuthIdpLogin.class);
    }

    @Override
    public void handleRequest(Long customerId, ExternalIdpConfiguration idpConfig, HttpServletRequest request, HttpServletResponse response, IdentityBrokerSessionContext context) throws IOException {
        LOGGER.debug("handleOAuthIdPLogin Creating OAuth request for {}", idpConfig.getIdentifier());
        // This is the same location that getRedirectUrl returns, sent here as a redirect.
        String locationUri = getLocationUri(customerId, idpConfig, request, response, context);
        response.sendRedirect(locationUri);
        return;
    }

    @Override
    public TestConnectionResponse testConnection(UUID uuid, Long customerId, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) {
        LOGGER.info("testOauthConfiguration endpoint");
        try {
            ExternalIdpConfiguration idpConfiguration = IdpConfigurationHandlerProvider.getIdpConfigurationByUUID(customerId, uuid);
            OAuth2Request oAuth2Request = new OAuth2Request();
            oAuth2Request.setClientId(idpConfiguration.getOauthClientId());
            // The literal testOAuthConfig is passed as the redirect URI. The returned URL comes
            // from initializeOAUTHContextAndRedirect, not from getLocationUri.
            oAuth2Request.setRedirectUri("testOAuthConfig");
            LOGGER.debug("getHttpServletRequest");
            LOGGER.debug(httpServletRequest);
            String responseUrl = identityBrokerHandler.initializeOAUTHContextAndRedirect(httpServletRequest, httpServletResponse, oAuth2Request, idpConfiguration);
            return TestConnectionResponse.builder()
                    .message(Messages.getMessage("msg.generate.success"))
                    .url(responseUrl)
                    .status("success")
                    .build();
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
        // Any exception above is only logged, so the caller receives null instead of a response
        // object.
        return null;
    }

    @Override
    public String getRedirectUrl(Long customerId, ExternalIdpConfiguration idpConfig, HttpServletRequest request, HttpServletResponse response, IdentityBrokerSessionContext context) {
        LOGGER.debug("getRedirectUrlOAuthIdPLogin Creating OAuth request for {}", idpConfig.getIdentifier());
        return getLocationUri(customerId, idpConfig, request, response, context);
    }

    private String getLocationUri(Long customerId, ExternalIdpConfiguration idpConfig, HttpServletRequest request, HttpServletResponse response, IdentityBrokerSessionContext context) {
        LOGGER.debug("getLocationUriOAuthIdPLogin Creating OAuth request for {}", idpConfig.getIdentifier());
        CustomerPagesRebrandingPreferences customerRebranding = RebrandingUtil.getCustomerBrandingFromRequestURL(request.getRequestURL().toString());
        // Passing the id as a string keeps MessageFormat from grouping digits, so 12345 stays
        // 12345 rather than becoming 12,345 in locales that group.
        String redirectUrl = MessageFormat.format(OAUTH2_BROKER_CALLBACK_URL, Long.toString(customerId));
        // The rebranded base URL for the company name is prefixed to the formatted callback path.
        redirectUrl = RebrandingUtil.getRebrandedURL(customerRebranding.getCompanyName()).concat(redirectUrl);

        // Only the exact, case-sensitive grant type PASSWORD takes this branch. No state or PKCE
        // verifier is created, and the callback URL is parked in the session for the local login
        // page.
        if (StringUtils.equals(idpConfig.getGrantType(), "PASSWORD")) {
            request.getSession().setAttribute("IDENTITY_SOURCE_TYPE", "OAUTH_PASSWORD_GRANT");
            request.getSession().setAttribute("OAUTH2_BROKER_CALLBACK_URL", redirectUrl);
            return request.getContextPath() + "/idplogin";
        }

        OAuth2ClientData data = initializeOAuth2ClientData(customerId, idpConfig, request, redirectUrl, context, customerRebranding);
        LOGGER.debug("Redirecting user to OAuth IdP: {}", data.getLocationUri());
        return data.getLocationUri();
    }

    /**
     * Order matters here. The state is created and stored before the handler call, and the
     * verifier returned by that call is stored next, so both are in the context when
     * updateRequestInSession runs.
     */
    private OAuth2ClientData initializeOAuth2ClientData(Long customerId, ExternalIdpConfiguration idpConfig, HttpServletRequest request, String redirectUrl, IdentityBrokerSessionContext context, CustomerPagesRebrandingPreferences customerRebranding) {
        setAttributesForTwitter(customerId, idpConfig, request, redirectUrl);
        request.getSession().setAttribute("brandingPreferences", customerRebranding);

        // The state is a fresh 16-character random alphanumeric key per request, and the login
        // hint is taken from the broker session context.
        OAuth2ClientRequest oauthRequest = OAuth2ClientRequest.builder().appName(idpConfig.getIdentifier()).appId(idpConfig.getId()).clientId(idpConfig.getOauthClientId())
                .customerId(customerId).state(EncryptionUtils.generateRandomAlphaNumericKey(16)).loginHint(context.getLoginHint()).build();
        context.setState(idpConfig.getIdentifier(), oauthRequest.getState());

        // This reduced config carries only client id, scope and secret. It is used unless the app
        // name matches an entry in CUSTOM_ENDPOINTS_APP_NAMES; in that case the full
        // ExternalIdpConfiguration goes to the handler instead.
        Oauth2IdpConfig oauth2IdpConfig = new Oauth2IdpConfig();
        oauth2IdpConfig.setClientId(idpConfig.getOauthClientId());
        oauth2IdpConfig.setScope(idpConfig.getOauthScope());
        oauth2IdpConfig.setClientSecret(idpConfig.getOauthClientSecret());

        OAuth2ClientData data ;
        boolean checkAppNameForCustomEndpoints = Utility.stringContainsItemFromList(oauthRequest.getAppName(), OAuthConstants.CUSTOM_ENDPOINTS_APP_NAMES);
        if(checkAppNameForCustomEndpoints) {
            data = oauth2ClientHandler.getRedirectUrl(oauthRequest, idpConfig, redirectUrl);
        }else{
             data = oauth2ClientHandler.getRedirectUrl(oauthRequest, oauth2IdpConfig, redirectUrl);
        }
        // The PKCE verifier produced while building the redirect is recorded under the provider
        // identifier, next to the state.
        context.setPkceCodeVerifier(idpConfig.getIdentifier(), data.getPkceCodeVerifier());
        updateRequestInSession(request, context);
        return data;
    }
    /**
     * Acts only when the identifier contains twitter_oauth and the IdP type contains OAUTH. The
     * attributes it writes, including RETURN_URL set to the rebranded callback, remain in the
     * session for later requests.
     */
    private void setAttributesForTwitter(Long customerId, ExternalIdpConfiguration idpConfig, HttpServletRequest request, String redirectUrl) {
        // Set session variables required for twitter
        if (idpConfig.getIdentifier().contains("twitter_oauth") && idpConfig.getIdpType().contains("OAUTH")) {
            LOGGER.debug("inside handleOAuthIdPLogin:");
            request.getSession().setAttribute("MO_ID", customerId);
            request.getSession().setAttribute("CLIENT_ID", idpConfig.getOauthClientId());
            request.getSession().setAttribute("CLIENT_NAME", idpConfig.getIdpDisplayName());
            request.getSession().setAttribute("APP", idpConfig.getIdentifier());
            request.getSession().setAttribute("ADDITIONAL_INFO", "");
            request.getSession().setAttribute("USER_DATA", true);
            request.getSession().setAttribute("ENCRYPT_RESPONSE", true);
            request.getSession().setAttribute("RETURN_URL", redirectUrl);
        }
    }
}
