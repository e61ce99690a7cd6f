package com.lanvirio.mobileauth.otp.jwt.apps.bigcommerce;

import com.lanvirio.jwt.JWTUtils;
import com.lanvirio.mobileauth.otp.jwt.IJwtApp;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerApiConfig;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BigCommerce implements IJwtApp {
    private static final Logger LOGGER = LogManager.getLogger(BigCommerce.class.getName());
    private final String appName = "BigCommerce";
    @Setter
    private BigCommerceHandler bigCommerceHandler;

    public BigCommerce() {
        // The handler is looked up by bean name when the object is built; the Lombok setter lets
        // it be replaced afterwards.
        this.bigCommerceHandler = (BigCommerceHandler) StaticContextHolder.getBean("bigCommerceHandler");
    }

    /**
     * @param context            IdentityBrokerSessionContext holds credential and licensing info
     * @param responseAttributes User information received by the IDP
     * @param subject            username or email id
     * @param key                IDP key
     * @param audience           Receiving CRM url
     * @return Jwt url generated
     * @throws Exception
     */
    @Override
    public String generateJWTUrl(IdentityBrokerSessionContext context, Map<String, String[]> responseAttributes, String subject, String key, String audience) throws Exception {
        LOGGER.debug("Generating JWT URL with context:{}, attributes:{}, subject:{}, audience:{}",context.getCustomerApiConfig(),responseAttributes,subject,audience);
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
     * @throws Exception
     */
    @Override
    public String generateJWTUrl(CustomerApiConfig customerApiConfig, Map<String, String[]> responseAttributes, String subject, String key, String audience, String state) throws Exception {
        LOGGER.debug("Generating JWT URL with issuer:{}, attributes:{}, subject:{}, audience:{}",customerApiConfig.getClientId(),responseAttributes,subject,audience);
        // The hook's result replaces the attributes, so the customer operation and the signed
        // claims both use the hooked map.
        responseAttributes = executeHook(customerApiConfig, responseAttributes);
        String issuer = customerApiConfig.getClientId();
        // This runs before signing, so if it throws, no token or URL is produced.
        bigCommerceHandler.executeCustomerOperation(subject, responseAttributes, customerApiConfig);
        // The configured timeout is in minutes and is converted to milliseconds, e.g. 5 becomes
        // 300000.
        Long jwtTokenTimeout = TimeUnit.MINUTES.toMillis(customerApiConfig.getJwtTokenTimeout());
        // This will create JWT token
        String jwt = JWTUtils.createAndSignJWTToken(issuer, audience, subject, responseAttributes, key, customerApiConfig.getAlgo(), jwtTokenTimeout);
        // The token is appended directly with no separator, so the audience must already end where
        // the token belongs and must already carry a query part for "&state" to join.
        StringBuilder url = new StringBuilder(audience).append(jwt);
        // A null, empty or whitespace-only state is left off the URL.
        url = StringUtils.isNotBlank(state) ? url.append("&state=" + state) : url;
        return url.toString();

    }

    @Override
    public String getAppName() {
        return appName;
    }
}
