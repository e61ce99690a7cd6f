/*
 * Builds the standard signed-JWT redirect. It runs the inline hook on the attributes, signs them
 * with the configured algorithm, timeout and key, then attaches the token and any state to the
 * target URL.
 */
package com.lanvirio.mobileauth.otp.jwt.apps;

import com.lanvirio.jwt.JWTUtils;
import com.lanvirio.mobileauth.otp.jwt.IJwtApp;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerApiConfig;
import com.lanvirio.mobileauth.otp.loaders.utils.URLEncoderUtil;
import com.lanvirio.mobileauth.otp.oauth.apps.Google;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DefaultJWTApp implements IJwtApp {

    private static final Logger LOGGER = LogManager.getLogger(Google.class.getName());
    private final String appName = "Default";

    @Override
    public String generateJWTUrl(IdentityBrokerSessionContext context, Map<String, String[]> responseAttributes,
                                 String subject, String key, String audience) throws Exception {
        return generateJWTUrl(context.getCustomerApiConfig(), responseAttributes, subject, key, audience, context.getState(context.getCustomerApiConfig().getClientId()));
    }

    @Override
    public String generateJWTUrl(CustomerApiConfig customerApiConfig, Map<String, String[]> responseAttributes,
                                 String subject, String key, String audience, String state) throws Exception {
        responseAttributes = executeHook(customerApiConfig, responseAttributes);
        // The configured timeout is in minutes and is converted to milliseconds, e.g. 5 becomes
        // 300000.
        Long jwtTokenTimeout = TimeUnit.MINUTES.toMillis(customerApiConfig.getJwtTokenTimeout());
        // The token is signed with the audience as passed in, before the blank-audience fallback
        // below, so that fallback changes only where the token is sent.
        String jwt = JWTUtils.createAndSignJWTToken(customerApiConfig.getClientId(), audience, subject, responseAttributes, key, customerApiConfig.getAlgo(), jwtTokenTimeout);
        audience = StringUtils.isBlank(audience) ? customerApiConfig.getReturnUrl().split(";")[0].trim() : audience;
        // With HS256 the token is appended directly to the URL text, so the target must already
        // end where the token belongs; other algorithms add it as an id_token parameter.
        String url = customerApiConfig.getAlgo().equals("HS256") ? audience + jwt : URLEncoderUtil.addParameter(audience, "id_token", jwt);
        url = !StringUtils.isBlank(state) ? URLEncoderUtil.addParameter(url, "state", state) : url;
        return url;
    }

    @Override
    public String getAppName() {
        return appName;
    }
}
