/*
 * Declares how users from an external database source are handled for a customer and its
 * ExternalIdpConfiguration: updating an existing EndUser, or creating a user from an attribute
 * name.
 */
package com.lanvirio.mobileauth.otp.loaders.interfaces;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;

public interface IDatabaseAuthenticationHandler {
    void updateExternalDatabaseUserInLanvirio(Long customerId, ExternalIdpConfiguration externalIdpConfiguration, EndUser dbUser);

    void createExternalDatabaseUserInLanvirio(Long customerId, ExternalIdpConfiguration externalIdpConfiguration, String attributeName);
}
