/*
 * Prepares identity-broker requests that arrive over plain HTTP. authorizeHeadersAndsSendResponse
 * signs in a user named by a configured request header: it resolves the user and the linked SAML
 * app, builds a SAML broker context, stores it in the session and then hands off to the
 * second-factor step. validateHttpRequestsAndSetContext identifies the calling application in one
 * of three ways: an encrypted token, a client_id, or an app UUID looked up as an Oracle EBS
 * instance. It fills the shared IdentityBrokerSessionContext with the matched API configuration
 * and return URL, and throws BusinessException when nothing matches.
 */
package com.lanvirio.mobileauth.otp.broker.handler;

import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.SamlAppsConfigurationHandler;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.dao.CustomerApiConfigDao;
import com.lanvirio.mobileauth.otp.idp.handler.IdpSAMLHandler;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.BrokerRequestType;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerApiConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpSAMLRequest;
import com.lanvirio.mobileauth.otp.loaders.utils.EncryptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.AllArgsConstructor;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Lombok generates a constructor taking the five final fields in declaration order, so reordering
 * them changes the constructor's parameter order.
 */
@AllArgsConstructor
public class HttpAuthHandler {

    final EndUserHandler userHandler;
    final SamlAppsConfigurationHandler samlAppsConfigurationHandler;
    final IdpSAMLHandler idpSAMLHandler;
    final CustomerApiConfigDao customerApiConfigDao;
    final IdentityBrokerHandler identityBrokerHandler;
    private static final Logger LOGGER = LogManager.getLogger(HttpAuthHandler.class.getName());
    
    /**
     * Does nothing when no HEADER_AUTH configuration matches the customer and app UUID, or when
     * the configured header name is blank. BusinessException and SystemException are rethrown
     * unchanged, and any other Throwable is logged and rethrown too.
     */
    public void authorizeHeadersAndsSendResponse(Long customerId, String appUuid, HttpServletRequest request, HttpServletResponse response) throws Exception {
        try {
            ExternalIdpConfiguration externalIdpConfig = IdpConfigurationHandlerProvider.getIdPConfigurationsForCustomerByIdpTypeAndHeaderAppUuid(customerId, "HEADER_AUTH", appUuid);
            if (externalIdpConfig != null) {
                String header = externalIdpConfig.getHeaderParams();
                LOGGER.debug("Headers to be read: {}", header);
                if (StringUtils.isNotBlank(header)) {
                    LOGGER.debug("Headers from request: {}", request.getHeader(header));
                    // The header named in the configuration carries the user identifier, which is
                    // resolved the same way as a typed-in username, email or phone.
                    String userid = request.getHeader(header);
                    EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, userid, true);
                    // The SAML app comes from the configuration's linked app, not from the
                    // request, and it supplies both the SAML request and the attribute set.
                    SamlAppsConfiguration samlAppsConfiguration = samlAppsConfigurationHandler.getSamlAppsConfiguration(customerId, externalIdpConfig.getHeaderAuthLinkedApp());
                    IdpSAMLRequest idpSAMLRequest = idpSAMLHandler.buildIdpSamlRequest(samlAppsConfiguration, customerId);
                    Map<String, String[]> responseAttributes = idpSAMLHandler.getSAMLResponseAttributes(samlAppsConfiguration, endUser);
                    responseAttributes.put("SOURCE_IDP", new String[]{externalIdpConfig.getIdentifier()});
                    IdentityBrokerSessionContext context =IdentityBrokerSessionContext.builder().externalIdpConfiguration(externalIdpConfig)
                        .samlAppConfiguration(samlAppsConfiguration).samlRequest(idpSAMLRequest).brokerRequestType(BrokerRequestType.SAML)
                            .loggedInUsername(endUser.getUsername())
                        .attributes(responseAttributes).build();
                    // The resolved username is copied onto the SAML request as well as into the
                    // context.
                    context.getSamlRequest().setUsername(endUser.getUsername());
                    // The context is saved in the session before the second-factor step runs on
                    // the same request and response.
                    identityBrokerHandler.updateRequestInSession(request, context);
                    identityBrokerHandler.verifyUserWith2Factor(request, response, context);
                }
            }
        }
        catch (BusinessException | SystemException e) {
            LOGGER.error(e.getMessage(), e);
            throw e;
        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
            throw t;
        }
    }

    /**
     * A token takes precedence over client_id. Only when neither parameter is present is the
     * request treated as an Oracle EBS call keyed by appUuid.
     */
    public void validateHttpRequestsAndSetContext(Long customerId, IdentityBrokerSessionContext context, String appUuid, HttpServletRequest request) throws Exception {
        String encryptedToken = request.getParameter("token");
        String clientID = request.getParameter("client_id");
        if (StringUtils.isNotBlank(encryptedToken)) {
            LOGGER.debug("findIdPAndRedirectHTTPRequest Encrypted token found in the request");
            validateTokenInHttpRequest(encryptedToken, context, customerId);
        } else if (StringUtils.isNotBlank(clientID)) {
            LOGGER.debug("findIdPAndRedirectHTTPRequest for client: {}", clientID);
            String callbackURL = request.getParameter("redirect_uri");
            validateTokenInHTTPRequestWithClientId(clientID, callbackURL, context);
        } else {
            // Requests without a token or client_id are handled as Oracle EBS requests
            context.setBrokerRequestType(BrokerRequestType.ORACLE);
            LOGGER.debug("findIdPAndRedirectHTTPRequest for Oracle EBS app: {}", appUuid);
            // In this branch the app UUID serves as the app secret for the lookup.
            CustomerApiConfig customerApiConfig = customerApiConfigDao.getCustomerApiConfigByAppSecret(customerId, appUuid);
            if (customerApiConfig == null) {
                throw new BusinessException("Oracle EBS instance does not exist.", BusinessErrorCode.ORACLE_EBS_INSTANCE_NOT_FOUND);
            }
            context.setCustomerApiConfig(customerApiConfig);
            String requestUrl = request.getParameter("requestUrl");
            String configuredReturnUrl = customerApiConfig.getReturnUrl();
            // A caller-supplied requestUrl is used only when it shares scheme, host and port with
            // the configured return URL. Otherwise the configured URL is used, including when
            // requestUrl is blank or unparsable.
            context.setReturnURL(StringUtils.isNotBlank(requestUrl) && isSameOrigin(requestUrl, configuredReturnUrl)
                ? requestUrl : configuredReturnUrl);
        }
    }

    /**
     * Compares scheme and host ignoring case, and ports exactly; path and query are ignored. A
     * relative target, a blank base or a parse error gives false. Ports are compared as written: a
     * target naming port 443 explicitly gives 443 while a base without a port gives -1, so they do
     * not match.
     */
    private static boolean isSameOrigin(String url, String baseUrl) {
        if (StringUtils.isBlank(baseUrl)) {
            return false;
        }
        try {
            URI target = new URI(url);
            URI base = new URI(baseUrl);
            return target.getScheme() != null && target.getHost() != null
                && StringUtils.equalsIgnoreCase(target.getScheme(), base.getScheme())
                && StringUtils.equalsIgnoreCase(target.getHost(), base.getHost())
                && target.getPort() == base.getPort();
        } catch (URISyntaxException e) {
            return false;
        }
    }

    /**
     * Expects the decrypted token to be timestamp:username:appSecret, encrypted with the
     * customer's TOKEN key.
     */
    private void validateTokenInHttpRequest(String token, IdentityBrokerSessionContext context, Long customerId) {
        String tokenKey = CustomerKeysRegistry.getKey(customerId, "TOKEN");
        String decrytedToken = EncryptionUtils.decryptUsingShiro(token, tokenKey);
        LOGGER.debug("validateTokenInHttpRequest: token decrypted");
        // StringUtils.split drops empty pieces, so a token with an empty field yields fewer than
        // three parts, and a username containing a colon yields more; both fail the length check.
        String[] tokenValues = StringUtils.split(decrytedToken, ":");
        // The timestamp is checked by Utility.isValidTimestamp with a limit of 60.
        if (tokenValues.length == 3 && Utility.isValidTimestamp(tokenValues[0], 60)) {
            String usernameInRequest = tokenValues[1];
            String appSecret = tokenValues[2];
            // The username is stored before the app lookup, so it stays on the context even when
            // the app check below fails and the method throws.
            context.setUsernameInRequest(usernameInRequest);
            CustomerApiConfig customerApiConfig = customerApiConfigDao.getCustomerApiConfigByAppSecret(customerId, appSecret);
            // The app secret must match a configuration whose app type is HTTP_IDENTITY_BROKER,
            // compared ignoring case.
            if(customerApiConfig != null && StringUtils.equalsIgnoreCase(customerApiConfig.getAppType(), "HTTP_IDENTITY_BROKER")) {
                context.setCustomerApiConfig(customerApiConfig);
                context.setReturnURL(customerApiConfig.getReturnUrl());
                context.setCustomerTokenKey(tokenKey);
                return;
            }else
                LOGGER.debug("External App configuration NOT found.");
        }
        LOGGER.debug("Invalid token found in the request: {}", context);
        // Every failure path, whether bad shape, stale timestamp or unmatched app, ends in the
        // same INVALID_TOKEN error.
        throw new BusinessException(Messages.getMessageFromKey(BusinessErrorCode.INVALID_TOKEN.getDescription()), BusinessErrorCode.INVALID_TOKEN);
    }

    /**
     * The customer comes from the context's external IdP configuration, so that must be set before
     * this is called.
     */
    private void validateTokenInHTTPRequestWithClientId(String clientId, String redirectUrl, IdentityBrokerSessionContext context) {
        CustomerApiConfig customerApiConfig = customerApiConfigDao
            .getCustomerApiConfigByClientId(context.getExternalIdpConfiguration().getCustomerId(), clientId);
        if (customerApiConfig != null && StringUtils.equalsIgnoreCase(customerApiConfig.getAppType(), "HTTP_IDENTITY_BROKER")) {
            // redirect_uri must equal the configured return URL exactly, case included; unlike the
            // Oracle EBS branch, no origin-only match is allowed.
            if(!StringUtils.equals(redirectUrl, customerApiConfig.getReturnUrl()))
                throw new BusinessException(Messages.getMessageFromKey("error.invalid.oauth.callback.request"), BusinessErrorCode.INVALID_CALLBACK_URL);
            String tokenKey = CustomerKeysRegistry.getKey(context.getExternalIdpConfiguration().getCustomerId(), "TOKEN");
            context.setCustomerApiConfig(customerApiConfig);
            context.setReturnURL(customerApiConfig.getReturnUrl());
            context.setCustomerTokenKey(tokenKey);
            return;
        } else {
            LOGGER.debug("External App configuration NOT found.");
        }
        // Reached when no configuration matches the client ID or its app type is not
        // HTTP_IDENTITY_BROKER.
        throw new BusinessException(Messages.getMessageFromKey("error.invalid.client.id"), BusinessErrorCode.INVALID_CLIENT_ID);
    }
}
