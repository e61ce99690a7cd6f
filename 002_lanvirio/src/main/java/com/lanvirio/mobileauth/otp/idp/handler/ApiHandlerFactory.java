/*
 * Contract for handlers that check users against an external API configuration. It covers testing
 * a configuration, validating an IdP login, authenticating a transient login into a JSON result,
 * and creating the local end user from an external login.
 */
package com.lanvirio.mobileauth.otp.idp.handler;

import com.lanvirio.licensingfilter.exception.LicenseException;
import com.lanvirio.mobileauth.otp.authn.data.ApiAuthResponse;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TestAuthResponse;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TransientUserLogin;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalApiConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;

import org.json.JSONObject;

/**
 * A handler that signs users in against an outside API (BigCommerce, Magento, custom).
 */
public interface ApiHandlerFactory {

    TestAuthResponse testConfiguration(IdpUserLogin userLogin, ExternalApiConfiguration externalApiConfiguration,
                                       String option);

    ApiAuthResponse validateIdpUserCredentials(IdpUserLogin userLogin, ExternalApiConfiguration externalApiConfiguration);

    /**
     * Declares LicenseException, so user creation can fail on licensing and callers must handle
     * that checked exception.
     */
    EndUser createUsersinLanvirio(Long customerId, ExternalApiConfiguration externalApiConfiguration,
                                  TransientUserLogin transientUserLogin, ExternalIdpConfiguration externalIdpConfiguration)
            throws LicenseException;

    /**
     * Returns a raw JSON object instead of a typed response such as the ApiAuthResponse of
     * validateIdpUserCredentials.
     */
    JSONObject authenticateAPICredentials(TransientUserLogin transientUserLogin,
                                          ExternalApiConfiguration externalApiConfiguration);
}
