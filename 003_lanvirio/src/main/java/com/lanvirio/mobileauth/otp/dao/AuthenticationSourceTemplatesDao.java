/*
 * Declares lookups of authentication source templates: a social-provider check by UUID, a template
 * fetched by name and two provider identifiers, and a list of social connections.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.AuthenticationSourceTemplates;

import java.util.List;
import java.util.UUID;

import org.jooq.DSLContext;

public interface AuthenticationSourceTemplatesDao {
    /**
     * Receives the jOOQ DSLContext through a setter rather than a constructor.
     */
    void setDslContext(DSLContext dslContext);

    Boolean isSocialProvider(UUID providerUuid);

    AuthenticationSourceTemplates getAuthenticationSourceTemplatesConfiguration(
            String templateName,
            String moProviderIdentifier,
            String customProviderType);
    List<AuthenticationSourceTemplates> getAllSocialConnections();

}
