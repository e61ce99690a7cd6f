/*
 * Tries a user's credentials against every fallback identity source configured for the broker's
 * current IdP, and reports the first success that carries user attributes.
 * handleFallbackAuthentication reads the fallback source IDs, loads their configurations and
 * passes them to getFallbackAuthResponses. That method runs validateCreds for each source in
 * parallel and waits for all of them. validateCreds routes by IdP type to the local-directory,
 * external-API or RADIUS check, each of which starts from FAILED and switches to SUCCESS only on a
 * positive answer. The DAOs and handlers are injected through setters and must be set before use.
 */
package com.lanvirio.mobileauth.otp.broker.handler;

import com.lanvirio.mobileauth.otp.apiauth.APIAuthenticationHandler;
import com.lanvirio.mobileauth.otp.authn.data.AuthResponse;
import com.lanvirio.mobileauth.otp.broker.dao.ExternalIdpConfigurationDao;
import com.lanvirio.mobileauth.otp.broker.data.FallbackAuthResponse;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.dao.ExternalIdpFallbackSourcesDao;
import com.lanvirio.mobileauth.otp.idp.handler.AuthnHandlerFactory;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAuthnHandler;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TransientUserLogin;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalApiConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import lombok.Setter;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONObject;
import org.tinyradius.packet.RadiusPacket;
import org.tinyradius.util.RadiusException;

public class FallbackAuthenticationHandler {

    private static final Logger LOGGER = LogManager.getLogger(FallbackAuthenticationHandler.class);

    /**
     * Returns the fallback source IDs chosen for an IdP as strings, which
     * handleFallbackAuthentication parses to Long.
     */
    @Setter
    private ExternalIdpFallbackSourcesDao fallbackSourcesDao;

    @Setter
    private ExternalIdpConfigurationDao externalIdpConfigurationDao;

    @Setter
    private IdentityBrokerHandler identityBrokerHandler;

    @Setter
    private APIAuthenticationHandler apiAuthenticationHandler;

    @Setter
    private EndUserHandler endUserHandler;

    /**
     * Returns FAILED unless some fallback source succeeds. The results are scanned in
     * configuration order, so when several sources succeed, the earliest one with a non-empty
     * attribute map wins.
     */
    public FallbackAuthResponse handleFallbackAuthentication(TransientUserLogin transientUserLogin, IdentityBrokerSessionContext context) {
        LOGGER.info("handleFallbackAuthentication");
        FallbackAuthResponse finalAuthResponse = new FallbackAuthResponse();
        finalAuthResponse.setStatusCode(StatusCode.FAILED);
        try {
            Long currentIdpId = context.getExternalIdpConfiguration().getId();
            List<String> fallbackSourcesIdString = fallbackSourcesDao.getSelectedFallbackSourcesForIdp(currentIdpId);
            // A non-numeric ID throws NumberFormatException here, which the catch below turns into
            // an overall FAILED.
            List<Long> fallbackSourcesId = fallbackSourcesIdString.stream().map(Long::parseLong).collect(Collectors.toList());
            LOGGER.debug("fallbackSourcesID: {}",fallbackSourcesId);
            List<ExternalIdpConfiguration> fallbackSourcesConfigurations = externalIdpConfigurationDao.getAllIdpConfigurationsById(fallbackSourcesId);
            LOGGER.debug("fallbackSourcesConfigurations : {}",fallbackSourcesConfigurations);
            List<FallbackAuthResponse> results = getFallbackAuthResponses(fallbackSourcesConfigurations, transientUserLogin, context);
            for (FallbackAuthResponse authResponse:results) {
                LOGGER.debug("authResponse: {}, status: {}", authResponse.toString(), authResponse.getStatusCode());
                // A success without attributes, such as a RADIUS accept, still marks the result
                // SUCCESS, but the loop keeps looking for one with attributes. If none follows,
                // SUCCESS is returned with no attribute map.
                if(authResponse.getStatusCode() == StatusCode.SUCCESS){
                    finalAuthResponse.setStatusCode(authResponse.getStatusCode());
                    if(authResponse.getAttributeMap() != null && !authResponse.getAttributeMap().isEmpty()){
                        finalAuthResponse.setAttributeMap(authResponse.getAttributeMap());
                        return finalAuthResponse;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including a CompletionException from a failed parallel check, fails
            // the whole fallback attempt rather than just one source.
            LOGGER.error(e.getMessage(), e);
            finalAuthResponse.setStatusCode(StatusCode.FAILED);
            return finalAuthResponse;
        }
        return finalAuthResponse;
    }

    /**
     * Returns one response per configuration, in the same order as the input list; an empty list
     * yields an empty result at once.
     */
    public List<FallbackAuthResponse> getFallbackAuthResponses(List<ExternalIdpConfiguration> fallbackSourcesConfigurations, TransientUserLogin transientUserLogin, IdentityBrokerSessionContext context) {
        // Each check runs through supplyAsync with no executor, so it uses the common
        // ForkJoinPool. applyToEither takes whichever completes first: the check, or the future
        // from Utility.timeoutAfter with 10 seconds.
        List<CompletableFuture<FallbackAuthResponse>> completableFutures = fallbackSourcesConfigurations
            .stream().map(fallbackSourceConfig -> CompletableFuture
                .supplyAsync(() -> validateCreds(fallbackSourceConfig, transientUserLogin, context))
                .applyToEither(Utility.timeoutAfter(10L, TimeUnit.SECONDS), result -> result))
            .collect(Collectors.toList());

        CompletableFuture<Void> allOf = CompletableFuture
            .allOf(completableFutures.toArray(new CompletableFuture[0]));
        // Blocks until every future is done; if any completed exceptionally, join throws and no
        // partial list is returned.
        allOf.join();
        return completableFutures.stream().map(v -> {
            return v.join();
            }).collect(Collectors.toList());
    }

    /**
     * Type names are matched exactly and case-sensitively; a null or unrecognised type gives a
     * FAILED response without contacting any source.
     */
    public com.lanvirio.mobileauth.otp.broker.data.FallbackAuthResponse validateCreds(
        ExternalIdpConfiguration idpConfiguration, TransientUserLogin transientUserLogin,
        IdentityBrokerSessionContext context) {
        if (StringUtils.equals(idpConfiguration.getIdpType(), "LANVIRIO")) {
            return validateMoCreds(transientUserLogin, context);
        } else if (StringUtils.equals(idpConfiguration.getIdpType(), "API")) {
            return validateApiCreds(idpConfiguration, transientUserLogin, context);
        } else if (StringUtils.equals(idpConfiguration.getIdpType(), "RADIUS")) {
            return validateRadiusCreds(idpConfiguration, transientUserLogin);
        }
        FallbackAuthResponse fallbackAuthResponse = new FallbackAuthResponse();
        fallbackAuthResponse.setStatusCode(StatusCode.FAILED);
        return fallbackAuthResponse;
    }

    /**
     * Authenticates against a configured external API and, on success, returns the response JSON
     * flattened into attributes; any exception leaves the result FAILED.
     */
    public com.lanvirio.mobileauth.otp.broker.data.FallbackAuthResponse validateApiCreds(ExternalIdpConfiguration idpConfiguration, TransientUserLogin transientUserLogin, IdentityBrokerSessionContext context) {
        LOGGER.info("validateApiCreds");
        com.lanvirio.mobileauth.otp.broker.data.FallbackAuthResponse authResponse = new FallbackAuthResponse();
        authResponse.setStatusCode(StatusCode.FAILED);
        try {
            // The API settings are looked up by the context's customer and this source's
            // identifier.
            ExternalApiConfiguration externalApiConfiguration = IdpConfigurationHandlerProvider.getExternalApiConfiguration(context.getCustomerId(), idpConfiguration.getIdentifier());
            JSONObject jsonObject = apiAuthenticationHandler.authenticateAPICredentials(transientUserLogin, externalApiConfiguration, context.getCurrentAppUUID());
            Map<String, String[]> attributesToSend = new HashMap<>();
            Map<String, String[]> attributeMap = Utility.convertJsonToMap(jsonObject, "", attributesToSend);
            attributesToSend.putAll(attributeMap);
            // SOURCE_IDP is added before the success test, so isSuccessResponseReceived sees it
            // alongside the flattened API response. The returned map also records which source
            // answered.
            attributeMap.put("SOURCE_IDP", new String[]{idpConfiguration.getIdentifier()});
            boolean isSuccessResponseReceived = apiAuthenticationHandler.isSuccessResponseReceived(attributeMap, externalApiConfiguration);
            if (!isSuccessResponseReceived) {
                return authResponse;
            }
            authResponse.setStatusCode(StatusCode.SUCCESS);
            authResponse.setAttributeMap(attributeMap);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
        return authResponse;
    }

    /**
     * Only an ACCESS_ACCEPT packet yields SUCCESS. No attributes are attached, so
     * handleFallbackAuthentication keeps searching for another success that has attributes.
     */
    public com.lanvirio.mobileauth.otp.broker.data.FallbackAuthResponse validateRadiusCreds(ExternalIdpConfiguration idpConfiguration, TransientUserLogin transientUserLogin) {
        LOGGER.info("validateRadiusCreds");
        com.lanvirio.mobileauth.otp.broker.data.FallbackAuthResponse authResponse = new FallbackAuthResponse();
        authResponse.setStatusCode(StatusCode.FAILED);
        try {
            RadiusPacket radiusPacket = identityBrokerHandler.verifyRadiusCreds(idpConfiguration, transientUserLogin);
            if (radiusPacket.getPacketType() != RadiusPacket.ACCESS_ACCEPT) {
                return authResponse;
            }
            else {
                authResponse.setStatusCode(StatusCode.SUCCESS);
            }
        } catch (IOException | RadiusException e) {
            // Only I/O and RADIUS protocol errors reach this branch; other exceptions propagate
            // out of the method and make its future complete exceptionally.
            LOGGER.error("authentication failed against Radius Server");
        }
        return authResponse;
    }

    /**
     * Checks the password against the local user store: the user is found by username, email or
     * phone, then authenticated by primary email.
     */
    public FallbackAuthResponse validateMoCreds(TransientUserLogin transientUserLogin, IdentityBrokerSessionContext context) {
        LOGGER.info("validateMoCreds");
        FallbackAuthResponse fallbackAuthResponse = new FallbackAuthResponse();
        fallbackAuthResponse.setStatusCode(StatusCode.FAILED);
        try {
            EndUser existingUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(context.getCustomerId(), transientUserLogin.getUsername(), false);
            // Users without a primary email cannot be checked, because that email is the login
            // identifier passed on below.
            if (existingUser == null || existingUser.getPrimaryEmail() == null) {
                return fallbackAuthResponse;
            }
            IdpUserLogin idpUserLogin = new IdpUserLogin(context.getCustomerId(), null, existingUser.getPrimaryEmail(),
                transientUserLogin.getPlaintextPassword());
            // The bean is fetched from the static application context on each call; the cast
            // compiles only because IdpAuthnHandler is assignable to AuthnHandlerFactory.
            AuthnHandlerFactory authnHandlerFactory = (IdpAuthnHandler) StaticContextHolder.getBean("idpAuthnHandler");
            AuthResponse authResponse = authnHandlerFactory.validateIdpUserCredentials(idpUserLogin);
            // Only a true authentication result counts; the attributes come from the stored end
            // user, not from the authentication response.
            if (BooleanUtils.isTrue(authResponse.isAuthenticated())) {
                fallbackAuthResponse.setStatusCode(StatusCode.SUCCESS);
                fallbackAuthResponse.setAttributeMap(identityBrokerHandler.getEndUserAttributesMap(existingUser));
            }
        }catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
        return fallbackAuthResponse;
    }
}
