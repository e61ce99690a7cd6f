/*
 * Thinkific entry that builds its token URL by handing the call to the app registered under the
 * default app's name.
 */
package com.lanvirio.mobileauth.otp.jwt.apps;

import com.lanvirio.mobileauth.otp.jwt.IJwtApp;
import com.lanvirio.mobileauth.otp.jwt.JWTApps;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerApiConfig;
import com.lanvirio.mobileauth.otp.oauth.apps.Google;

import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Thinkific implements IJwtApp {

    private static final Logger LOGGER = LogManager.getLogger(Google.class.getName());
    /**
     * JWTApps.getJWTApp never checks this name, so a lookup by "Thinkific" falls back to
     * DEFAULT_JWT_APPS.
     */
    private final String appName = "Thinkific";
    @Override
    public String generateJWTUrl(IdentityBrokerSessionContext context, Map<String, String[]> responseAttributes, String subject, String key, String audience) throws Exception {
        return generateJWTUrl(context.getCustomerApiConfig(), responseAttributes, subject, key, audience, context.getState(context.getCustomerApiConfig().getClientId()));
    }
    @Override
    public String generateJWTUrl(CustomerApiConfig customerApiConfig, Map<String, String[]> responseAttributes, String subject, String key, String audience, String state) throws Exception {
        // Resolves the default app's own name through JWTApps and forwards every argument
        // unchanged. The result is DefaultJWTApp's URL unless another checked app reports that
        // same name.
        return JWTApps.getJWTApp(JWTApps.DEFAULT_JWT_APPS.getJwtApp().getAppName()).generateJWTUrl(customerApiConfig, responseAttributes, subject, key, audience, state);
    }

    @Override
    public String getAppName() {
        return appName;
    }
}
