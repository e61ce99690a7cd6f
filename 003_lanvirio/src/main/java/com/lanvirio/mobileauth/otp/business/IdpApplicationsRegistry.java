/*
 * Reloads the IdP applications cache through the autowired handler each time the application
 * registry asks for a refresh.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.idp.handler.IdpApplicationsHandler;

import org.springframework.beans.factory.annotation.Autowired;

public class IdpApplicationsRegistry implements ApplicationRegistry.Refreshable {
    @Autowired
    IdpApplicationsHandler idpApplicationsHandler;

    @Override
    public void refreshRegistry() {
        idpApplicationsHandler.refreshIdpApplicationsCache();

    }
}
