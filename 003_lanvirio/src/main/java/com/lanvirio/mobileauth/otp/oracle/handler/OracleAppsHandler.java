/*
 * Registers an Oracle EBS application for one customer by building three records that share the
 * customer ID: an OIDC client named Oracle EBS, an application entry and a password-only policy.
 * It then passes all three to the injected credentials handler in a single save call, so the
 * setter must be called before saving.
 */
package com.lanvirio.mobileauth.otp.oracle.handler;

import com.lanvirio.mobileauth.otp.idp.handler.AppCredentialsHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcClientDetails;

import java.security.NoSuchAlgorithmException;

import lombok.extern.log4j.Log4j2;

@Log4j2
public class OracleAppsHandler {
    /**
     * Injected through the setter; saveOracleApp fails with a NullPointerException if it was never
     * set.
     */
    private AppCredentialsHandler appCredentialsHandler;

    // save Oracle application
    public void saveOracleApp(String authServerURL, Long customerId) throws NoSuchAlgorithmException {
        // create IdpCustomerApplications object for the customer
        IdpCustomerApplications idpCustomerApplications = new IdpCustomerApplications();
        idpCustomerApplications.setCustomerId(customerId);

        // create OidcClientDetails object with Oracle EBS data
        OidcClientDetails oidcClientDetails = new OidcClientDetails();
        oidcClientDetails.setCustomerId(customerId);
        oidcClientDetails.setClientName("Oracle EBS");
        // Concatenation turns a null URL into the text "null" rather than leaving it null.
        oidcClientDetails.setRedirectUri(authServerURL + "");

        // create policy data
        IdpPolicy idpPolicy = new IdpPolicy();
        idpPolicy.setCustomerId(customerId);
        idpPolicy.setFirstFactorAuthType("PASSWORD");
        idpPolicy.setIsSecondFactorMandatory(false);

        // save setup of Oracle application
        appCredentialsHandler.saveOAuthApp(oidcClientDetails, idpCustomerApplications, null, idpPolicy);
    }

    public void setAppCredentialsHandler(AppCredentialsHandler appCredentialsHandler) {
        this.appCredentialsHandler = appCredentialsHandler;
    }
}
