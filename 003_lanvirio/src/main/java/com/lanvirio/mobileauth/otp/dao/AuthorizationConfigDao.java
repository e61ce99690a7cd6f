/*
 * Declares fetch, add, update and delete of an AuthorizationConfig addressed by a customer id plus
 * a UUID, where update and delete return an int.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.AuthorizationConfig;

import java.util.UUID;

public interface AuthorizationConfigDao {
    AuthorizationConfig fetchAuthorizationConfig(Long customerId, UUID customerUuid);

    AuthorizationConfig addAuthorizationConfig(AuthorizationConfig configuration);

    int updateAuthorizationConfig(Long customerId, UUID configurationUuid, AuthorizationConfig updatedConfiguration);

    int deleteAuthorizationConfig(Long customerId, UUID customerUuid);

}
