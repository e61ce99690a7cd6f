/*
 * Declares lookups of default client credentials for apps: OpenID Connect credentials by app name,
 * with or without a client type, and preconfigured OAuth app entries by name or UUID.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppClientDefaultCredentials;

import java.util.UUID;

import org.jooq.DSLContext;

public interface AppClientDefaultCredentialsDao {

    void setDslContext(DSLContext dslContext);

    AppClientDefaultCredentials getOpenIdConnectClientCredentials(String appName, String clientType);

    AppClientDefaultCredentials getOpenIdConnectClientCredentials(String appName);

    AppClientDefaultCredentials getOauthPreConfigAppIdByName(String appName);

    AppClientDefaultCredentials getOauthPreConfigAppIdByUuid(UUID appUUID);
}
