/*
 * Oracle EBS entry that builds no token and runs no hook: the config overload hands back its
 * audience argument, named returnUrl here, unchanged as the redirect.
 */
package com.lanvirio.mobileauth.otp.jwt.apps;

import com.lanvirio.mobileauth.otp.jwt.IJwtApp;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerApiConfig;

import java.util.Map;

public class OracleEBS implements IJwtApp{

    @Override
    public String generateJWTUrl(IdentityBrokerSessionContext context, Map<String, String[]> responseAttributes, String subject, String key, String audience) throws Exception {
        return generateJWTUrl(context.getCustomerApiConfig(), responseAttributes, subject, key, audience, context.getState(context.getCustomerApiConfig().getClientId()));
    }

    @Override
    public String generateJWTUrl(CustomerApiConfig customerApiConfig, Map<String, String[]> responseAttributes, String subject, String key, String returnUrl, String state) throws Exception {
        return returnUrl;
    }


    @Override
    public String getAppName() {
        // Must equal the name passed to JWTApps.getJWTApp, space included.
        return "Oracle EBS";
    }
}
