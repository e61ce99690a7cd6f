package com.lanvirio.mobileauth.otp.oauth.apps;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Oauth2IdpConfig;
import com.lanvirio.mobileauth.otp.oauth.apps.yourmembership.YourMembership;
import com.lanvirio.mobileauth.otp.oauth.idp.OAuth2ClientRequest;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Service class that handles getting instance of a client app object
 */
public class OAuth2AppMapper {

    /**
     * Map which will store instances of all oauthClientApp objects
     */
    private static Map<String, IOAuthClientApp> oauthClientAppMap = new HashMap<>();

    /**
     * Returns an instance of respective client app object based on given oauth request
     *
     * @param oauthRequest the oauth client request object
     * @return the instance of respective oauth client object
     */
    public static IOAuthClientApp getOAuthClientAppInstance(final OAuth2ClientRequest oauthRequest, final Oauth2IdpConfig config) {
        // Order matters: the named apps are tested before the registered map, so a name containing
        // both "ym_oauth" and a registered key resolves to YourMembership. Only the "custom_oauth"
        // test ignores case and tolerates a null name; the later contains calls need a non-null
        // appName.
        final String appName = oauthRequest.getAppName();
        if (StringUtils.containsIgnoreCase(appName, "custom_oauth")) {
            return new CustomApp(config.getAuthorizeEndpoint(), config.getTokenEndpoint(), config.getUserInfoEndpoint(),oauthRequest.getCustomerId(), oauthRequest.getAppId());
        } else if (appName.contains("appleid_oauth")) {
            return new AppleId(config.getAuthorizeEndpoint(), config.getTokenEndpoint(), oauthRequest.getCustomerId(), oauthRequest.getAppId());
        } else if (appName.contains("azure_b2c") || appName.contains("microsoft_oauth")) {
            return new AzureB2C(config.getAuthorizeEndpoint(), config.getTokenEndpoint(), oauthRequest.getCustomerId(), oauthRequest.getAppId());
        } else if (appName.contains("imis_oauth")) {
            return new IMIS(config.getAuthorizeEndpoint(), config.getTokenEndpoint(), config.getUserInfoEndpoint(),oauthRequest.getCustomerId(), oauthRequest.getAppId());
        } else if (appName.contains("ym_oauth")) {
            return new YourMembership(config.getAuthorizeEndpoint(), config.getTokenEndpoint(), config.getUserInfoEndpoint(), oauthRequest.getCustomerId(), oauthRequest.getAppId());
        } else {
            // Matching is by substring, and HashMap iteration order is unspecified, so a name that
            // contains two registered keys may resolve to either one.
            for (String key : oauthClientAppMap.keySet()) {
                if (appName.contains(key)) {
                    return oauthClientAppMap.get(key);
                }
            }
        }
        // A name that matches nothing falls back to a CustomApp built from the config endpoints
        // instead of returning null.
        return new CustomApp(config.getAuthorizeEndpoint(), config.getTokenEndpoint(), config.getUserInfoEndpoint(),oauthRequest.getCustomerId(), oauthRequest.getAppId());
    }

    public static IOAuthClientApp getOAuthClientAppInstance(final OAuth2ClientRequest oauthRequest, final ExternalIdpConfiguration extIdpConfig) {
        // Unlike the other overload, the fallback here is an exact-key lookup in the registered
        // map. There is no substring match and no CustomApp default, so an unknown name returns
        // null.
        final String appName = oauthRequest.getAppName();
        if (StringUtils.containsIgnoreCase(appName, "custom_oauth")) {
            return new CustomApp(extIdpConfig, oauthRequest);
        } else if (appName.contains("appleid_oauth")) {
            return new AppleId(extIdpConfig, oauthRequest);
        } else if (appName.contains("azure_b2c") || appName.contains("microsoft_oauth")) {
            return new AzureB2C(extIdpConfig, oauthRequest);
        } else if (appName.contains("imis_oauth")) {
            return new IMIS(extIdpConfig, oauthRequest);
        } else if (appName.contains("ym_oauth")) {
            return new YourMembership(extIdpConfig, oauthRequest);
        }
        // Mapping the app name with the correct oauth client object using the oauthClientAppMap
        return oauthClientAppMap.get(appName);


    }

    /**
     * Registers an instance of a client app object
     *
     * @param oauthClientAppMap the instance
     */
    public static void setOauthClientAppMap(Map<String, IOAuthClientApp> oauthClientAppMap) {
        // The given map is stored by reference and replaces any earlier registrations. Later
        // changes to it are seen by both lookup methods.
        OAuth2AppMapper.oauthClientAppMap = oauthClientAppMap;
    }
}
