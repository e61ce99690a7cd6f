package com.lanvirio.mobileauth.otp.jwt.apps.bigcommerceB2B;

import com.lanvirio.jwt.JWTUtils;
import com.lanvirio.mobileauth.otp.jwt.IJwtApp;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerApiConfig;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Component;

/**
 * Spring builds this component and injects the handler through the constructor; the field is final
 * and never reassigned.
 */
@Component
public class BigCommerceB2B implements IJwtApp {
    private static final Logger LOGGER = LogManager.getLogger(BigCommerceB2B.class.getName());
    private final BigCommerceB2BHandler bigCommerceB2BHandler;
    private final String appName = "BigCommerceB2B";

    public BigCommerceB2B(BigCommerceB2BHandler bigCommerceB2BHandler) {
        this.bigCommerceB2BHandler = bigCommerceB2BHandler;
    }

    /**
     * @param context            IdentityBrokerSessionContext holds credential and licensing info
     * @param responseAttributes User information received by the IDP
     * @param subject            username or email id
     * @param key                IDP key
     * @param audience           Receiving CRM url
     * @return Jwt url generated
     * @throws Exception Generic Exception
     */
    @Override
    public String generateJWTUrl(IdentityBrokerSessionContext context, Map<String, String[]> responseAttributes, String subject, String key, String audience) throws Exception {
        // The state is looked up with the client ID of the same config that is passed on.
        return generateJWTUrl(context.getCustomerApiConfig(), responseAttributes, subject, key, audience, context.getState(context.getCustomerApiConfig().getClientId()));
    }

    /**
     * @param customerApiConfig  CustomerApiConfig holds credential and licensing info
     * @param responseAttributes User information received by the IDP along with state value
     * @param subject            username or email id
     * @param key                IDP key
     * @param audience           Receiving CRM url
     * @param state              Relay state, received after redirecting from CRM
     * @return Jwt url generated
     * @throws Exception Generic Exception
     */
    @Override
    public String generateJWTUrl(CustomerApiConfig customerApiConfig, Map<String, String[]> responseAttributes, String subject, String key, String audience, String state) throws Exception {
        LOGGER.debug("Entered generateJWTUrl for client: {}", customerApiConfig.getClientId());

        // The hook's result replaces the attributes, so the user operation and the token claims
        // both see the hooked map.
        responseAttributes = executeHook(customerApiConfig, responseAttributes);

        String issuer = customerApiConfig.getClientId();

        // This runs before signing, so an exception here stops the flow before any token exists.
        bigCommerceB2BHandler.executeUserOperation(subject, responseAttributes, customerApiConfig);

        // Minutes from the config become milliseconds, e.g. 15 becomes 900000.
        Long jwtTokenTimeout = TimeUnit.MINUTES.toMillis(customerApiConfig.getJwtTokenTimeout());

        LOGGER.debug("Creating JWT Token with issuer: {}, audience: {}, subject: {}, timeout(ms): {}", issuer, audience, subject, jwtTokenTimeout);


        String jwt = JWTUtils.createAndSignJWTToken(issuer, audience, subject, responseAttributes, key, customerApiConfig.getAlgo(), jwtTokenTimeout);


        // The token is joined to the audience with no separator, so the audience must already end
        // where the token goes and must already hold a query part for "&state".
        StringBuilder url = new StringBuilder(audience + jwt);
        // A null or blank state leaves the URL without a state parameter.
        url = StringUtils.isNotBlank(state) ? url.append("&state=" + state) : url;

        return url.toString();

    }

    @Override
    public String getAppName() {
        return appName;
    }
}
