/*
 * Delegates every lookup of authentication source templates (social-provider check, one template
 * chosen by protocol, type and name, and the list of social connections) to the injected DAO and
 * returns its result unchanged. Nothing is cached or changed here.
 */
package com.lanvirio.mobileauth.otp.idp.handler;

import com.lanvirio.mobileauth.otp.dao.AuthenticationSourceTemplatesDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AuthenticationSourceTemplates;

import java.util.List;
import java.util.UUID;

/**
 * The templates of the authentication sources (preconfigured social logins and the like).
 */
public class AuthenticationSourceTemplatesHandler {

    /**
     * Set only through setAuthenticationSourceTemplatesDao; every method reads it, so it must be
     * wired before the first call.
     */
    private AuthenticationSourceTemplatesDao authenticationSourceTemplatesDao;

    /**
     * The boxed Boolean is passed through as the DAO returns it, so callers that unbox it depend
     * on the DAO's answer for unknown uuids.
     */
    public Boolean isSocialProvider(UUID providerUuid) {
        return authenticationSourceTemplatesDao.isSocialProvider(providerUuid);
    }

    public AuthenticationSourceTemplates getAuthenticationSourceTemplatesConfiguration(String protocol, String type,
                                                                                       String name) {
        return authenticationSourceTemplatesDao.getAuthenticationSourceTemplatesConfiguration(protocol, type, name);
    }

    public List<AuthenticationSourceTemplates> getAllSocialConnections() {
        return authenticationSourceTemplatesDao.getAllSocialConnections();
    }

    public void setAuthenticationSourceTemplatesDao(AuthenticationSourceTemplatesDao authenticationSourceTemplatesDao) {
        this.authenticationSourceTemplatesDao = authenticationSourceTemplatesDao;
    }
}
