/*
 * Sends users to one of five preconfigured social OAuth providers, or returns that provider's
 * authorization URL, and can produce a test login URL. getLocationUri serves both login paths. It
 * loads the preconfigured credentials for the provider type and writes the client ID and secret
 * onto the passed ExternalIdpConfiguration. It then asks OAuth2ClientHandler for the authorization
 * location. Along the way it records state, PKCE verifier, transaction ID and request URL in the
 * IdentityBrokerSessionContext. It also stores branding derived from the request URL in the
 * session under "brandingPreferences", the key SAMLIDIdpLogin reads.
 */
package com.lanvirio.mobileauth.otp.broker.handler.handleidplogin;

import com.lanvirio.mobileauth.otp.broker.handler.IdentityBrokerHandler;
import com.lanvirio.mobileauth.otp.idp.handler.DefaultAppCredentialHandler;
import com.lanvirio.mobileauth.otp.idp.handler.OAuth2ClientHandler;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.TestConnectionResponse;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppClientDefaultCredentials;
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
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.RequiredArgsConstructor;
import lombok.Setter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

@RequiredArgsConstructor
public class SocialLogin extends DefaultIdpLogin implements HandleIdpLogin {

    static {
        // All five type names map to this same class; provider-specific values come later from the
        // credentials looked up by idpConfig.getIdpType().
        HandleIdpLoginFactory.register("OAUTH_PRECONFIGURED_SOCIAL_LOGIN_GOOGLE", SocialLogin.class);
        HandleIdpLoginFactory.register("OAUTH_PRECONFIGURED_SOCIAL_LOGIN_FACEBOOK", SocialLogin.class);
        HandleIdpLoginFactory.register("OAUTH_PRECONFIGURED_SOCIAL_LOGIN_LINKEDIN", SocialLogin.class);
        HandleIdpLoginFactory.register("OAUTH_PRECONFIGURED_SOCIAL_LOGIN_APPLE", SocialLogin.class);
        HandleIdpLoginFactory.register("OAUTH_PRECONFIGURED_SOCIAL_LOGIN_MICROSOFT", SocialLogin.class);
    }

    private static final Logger LOGGER = LogManager.getLogger(SocialLogin.class.getName());
    final IdentityBrokerHandler identityBrokerHandler;
    // Common parameter
    private static final String OAUTH2_SOCIAL_CALLBACK_URL = PropertiesRegistry.getProperty("external.identity.social.callback");

    /**
     * Not final, so it is not a constructor argument; it is filled by field injection or the
     * setter and must be set before any public method runs, since each dereferences it.
     */
    @Autowired
    @Setter
    private DefaultAppCredentialHandler defaultAppCredentialHandler;

    final OAuth2ClientHandler oauth2ClientHandler;


    /**
     * Generate location for oauth based login
     *
     * @param idpConfig the idp configuration
     * @param customerId the customer
     * @param request the servlet request
     * @param response the servlet response
     */
    @Override
    public void handleRequest(Long customerId, ExternalIdpConfiguration idpConfig, HttpServletRequest request, HttpServletResponse response, IdentityBrokerSessionContext context) throws IOException {
        LOGGER.debug("handleSocialLogin Creating OAuth request for {}", idpConfig.getIdentifier());
        String locationUri = getLocationUri(customerId, idpConfig, request, context);
        response.sendRedirect(locationUri);
    }

    /**
     * Test OAuth idp configuration
     */
    @Override
    public TestConnectionResponse testConnection(UUID idp, Long customerId, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) {
        LOGGER.info("testSocialConfiguration endpoint");
        try {
            ExternalIdpConfiguration idpConfiguration = IdpConfigurationHandlerProvider.getIdpConfigurationByUUID(customerId, idp);
            AppClientDefaultCredentials preconfigIdpConfiguration = defaultAppCredentialHandler.getOauthPreConfigByProtocolTypeName(idpConfiguration.getIdpType());
            // Only the preconfigured client ID is copied here, not the secret, and it is written
            // onto the loaded configuration before the OAuth request is built.
            idpConfiguration.setOauthClientId(preconfigIdpConfiguration.getClientId());
            OAuth2Request oAuth2Request = new OAuth2Request();
            oAuth2Request.setClientId(idpConfiguration.getOauthClientId());
            // The fixed value "testOAuthConfig" serves as redirect URI for the test, in place of
            // the social callback URL built in getLocationUri.
            oAuth2Request.setRedirectUri("testOAuthConfig");
            String responseUrl = identityBrokerHandler.initializeOAUTHContextAndRedirect(httpServletRequest, httpServletResponse, oAuth2Request, idpConfiguration);

            return TestConnectionResponse.builder()
                    .message(Messages.getMessage("msg.generate.success"))
                    .url(responseUrl)
                    .status("success")
                    .build();
        } catch (Exception e) {
            // Any failure is logged and reported as a null result rather than rethrown.
            LOGGER.error(e.getMessage(), e);
            return null;
        }
    }

    @Override
    public String getRedirectUrl(Long customerId, ExternalIdpConfiguration idpConfig, HttpServletRequest request, HttpServletResponse response, IdentityBrokerSessionContext context) {
        return getLocationUri(customerId, idpConfig, request, context);
    }

    /**
     * Generate location for oauth based login
     *
     * @param customerId the customer
     * @param idpConfig the idp configuration
     * @param request the servlet request
     * @param context the identity broker session context
     * @return the authorization location uri of the OAuth IdP
     */
    private String getLocationUri(Long customerId, ExternalIdpConfiguration idpConfig, HttpServletRequest request, IdentityBrokerSessionContext context) {
        LOGGER.debug("Get Location Uri for customerId: {} and idp: {}", customerId, idpConfig.getIdentifier());
        // Branding is resolved from the incoming request URL rather than by customer id, and
        // saving it in the session lets a later SAML login in the same session reuse it.
        CustomerPagesRebrandingPreferences customerRebranding = RebrandingUtil.getCustomerBrandingFromRequestURL(request.getRequestURL().toString());
        String redirectUrl = PropertiesRegistry.getProperty("otp.base.url").concat(OAUTH2_SOCIAL_CALLBACK_URL);
        request.getSession().setAttribute("brandingPreferences", customerRebranding);

        AppClientDefaultCredentials preconfigIdpConfiguration = defaultAppCredentialHandler.getOauthPreConfigByProtocolTypeName(idpConfig.getIdpType());
        // Client ID and secret are property lookups keyed by the credentials' app name plus a
        // suffix; an app name "google" gives the keys "google.client_id" and
        // "google.client_secret".
        String clientId = PropertiesRegistry.getProperty(preconfigIdpConfiguration.getAppName().concat(".client_id"));
        String clientSecret = PropertiesRegistry.getProperty(preconfigIdpConfiguration.getAppName().concat(".client_secret"));
        // These setters change the caller's idpConfig object, so the caller sees the property
        // values afterward.
        idpConfig.setOauthClientId(clientId);
        idpConfig.setOauthClientSecret(clientSecret);
        OAuth2ClientRequest oauthRequest = OAuth2ClientRequest.builder()
                .appName(idpConfig.getIdentifier())
                .appId(idpConfig.getId())
                .clientId(idpConfig.getOauthClientId())
                .customerId(customerId)
                .state(EncryptionUtils.generateRandomAlphaNumericKey(16))
                .loginHint(context.getLoginHint())
                .build();
        Oauth2IdpConfig oauth2IdpConfig = new Oauth2IdpConfig();
        oauth2IdpConfig.setClientId(idpConfig.getOauthClientId());
        oauth2IdpConfig.setScope(idpConfig.getOauthScope());
        oauth2IdpConfig.setClientSecret(idpConfig.getOauthClientSecret());
        // The random 16-character state generated in the builder is kept in the context keyed by
        // the IdP identifier.
        context.setState(idpConfig.getIdentifier(), oauthRequest.getState());
        // When Utility.stringContainsItemFromList matches the app name against
        // CUSTOM_ENDPOINTS_APP_NAMES, the preconfigured token and authorize endpoints are copied
        // onto idpConfig and the whole configuration is passed. Otherwise only a minimal
        // Oauth2IdpConfig holding client ID, scope and secret is passed.
        boolean checkAppNameForCustomEndpoints = Utility.stringContainsItemFromList(oauthRequest.getAppName(), OAuthConstants.CUSTOM_ENDPOINTS_APP_NAMES);
        OAuth2ClientData data ;
        if(checkAppNameForCustomEndpoints){
            idpConfig.setOauthTokenEndpoint(preconfigIdpConfiguration.getTokenEndpoint());
            idpConfig.setOauthAuthorizeEndpoint(preconfigIdpConfiguration.getAuthorizeEndpoint());
            data = oauth2ClientHandler.getRedirectUrl(oauthRequest, idpConfig , redirectUrl);
        } else{
            data = oauth2ClientHandler.getRedirectUrl(oauthRequest, oauth2IdpConfig, redirectUrl);
        }

        // Store PKCE code verifier in context
        context.setPkceCodeVerifier(idpConfig.getIdentifier(), data.getPkceCodeVerifier());

        // Retrieve or use existing session ID for tracking
        Object txId = request.getSession().getAttribute("IDENTITY_SERVICE_ID");
        // The transaction ID is the session's IDENTITY_SERVICE_ID when present, else the context's
        // session ID; it is saved in the context under "transactionId" and sent as the state
        // parameter on the returned URL.
        String transactionId = (txId != null) ? txId.toString() : context.getSessionId();
        context.setState("transactionId", transactionId);
        context.setRequestUrl(request.getRequestURL().toString());
        // Called only after all the context updates above, so it sees the state, PKCE verifier,
        // transaction ID and request URL.
        updateRequestInSession(request, context);
        LOGGER.debug("Redirecting user to OAuth IdP: {}", data.getLocationUri());
        return data.getLocationUri().concat("&state=" + transactionId);
    }

}
