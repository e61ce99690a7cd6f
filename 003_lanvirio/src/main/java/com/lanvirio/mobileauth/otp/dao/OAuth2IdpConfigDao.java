/*
 * Declares storage for a customer's OAuth2 identity-provider client configuration: save, lookup by
 * client id and app name or by app name alone, fetch or delete by app id, update, and removal of a
 * customer's whole configuration.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.Oauth2IdpConfig;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

public interface OAuth2IdpConfigDao {
    void saveOAuth2Idp(Oauth2IdpConfig oauth2IDPConfig);
    Oauth2IdpConfig getOAuth2IdpConfigByClientID(Long customerId, String clientId, String appName);
    void deleteOAuth2ClientApp(Long customerId, Long appId) throws SystemException;
    /**
     * Deletes and lookups by app id declare SystemException, while the client-id and app-name
     * lookups do not.
     */
    Oauth2IdpConfig getOAuthe2ClientApp(Long customerId, Long appId) throws SystemException;
    void updateOAuth2ClientApplication(Oauth2IdpConfig oauth2IDPConfig) throws SystemException;
    Oauth2IdpConfig getOAuth2IdpConfigByApplication(Long customerId, String appName);
    void deleteOAuth2Config(Long customerId) throws SystemException;
}
