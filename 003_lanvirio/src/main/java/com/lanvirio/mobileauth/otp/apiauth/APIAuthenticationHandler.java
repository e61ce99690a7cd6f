/*
 * Authenticates a customer's end users against an external API (BigCommerce, Magento 1 or 2, or a
 * custom API) and handles the related user-creation, configuration-test and credential-check
 * calls. Each call loads the customer's ExternalApiConfiguration and hands the work to the handler
 * that ApiDecisionHandler picks from its API type. Login checks first try the local IdP store when
 * the default IdP configuration has password migration on. After a successful API login, the API's
 * JSON response is passed to the password migration flow. isSuccessResponseReceived reads success
 * or failure from response attributes, and getApiType turns type codes into display labels.
 */
package com.lanvirio.mobileauth.otp.apiauth;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.authn.data.ApiAuthResponse;
import com.lanvirio.mobileauth.otp.authn.data.AuthResponse;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.idp.handler.ApiHandlerFactory;
import com.lanvirio.mobileauth.otp.idp.handler.AuthnHandlerFactory;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAuthenticationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAuthnHandler;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TestAuthResponse;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TransientUserLogin;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppAdminCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalApiConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpUserCredentials;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.provisioning.apps.ISyncUser2AppActions;
import com.lanvirio.mobileauth.otp.provisioning.dto.SyncUserToAppData;
import com.lanvirio.mobileauth.otp.provisioning.dto.SyncUserToAppResponse;

import java.util.Map;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;

public class APIAuthenticationHandler implements AuthnHandlerFactory, ISyncUser2AppActions {
    private static final Logger LOGGER = LogManager.getLogger(APIAuthenticationHandler.class.getName());

    @Autowired
    private EndUserHandler endUserHandler;

    @Autowired
    private IdpAuthenticationHandler idpAuthenticationHandler;

    @Autowired
    private IdpAuthnHandler idpAuthnHandler;

    @Override
    public AuthResponse validateIdpUserCredentials(IdpUserLogin userLogin) {
        // The identifier of the customer's default IdP configuration also selects the API
        // configuration, so both must exist for the customer or the following calls fail on null.
        ExternalIdpConfiguration externalIdpConfiguration = IdpConfigurationHandlerProvider.getDefaultIdpConfigurationForCustomer(
                userLogin.getCustomerId());
        ExternalApiConfiguration externalApiConfiguration = IdpConfigurationHandlerProvider.getExternalApiConfiguration(userLogin.getCustomerId(), externalIdpConfiguration.getIdentifier());

        // Stays null when password migration is off, and that null is what passwordMigrationFlow
        // then receives.
        EndUser endUser = null;
        if (BooleanUtils.isTrue(externalIdpConfiguration.getPasswordMigration())) {
            endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(userLogin.getCustomerId(), userLogin.getUsername(), false);

            // Local credentials are only looked at for users with a non-blank primary email;
            // otherwise the API decides.
            if (StringUtils.isNotBlank(endUser.getPrimaryEmail())) {
                IdpUserCredentials credentials = idpAuthenticationHandler.getIdpUserCredentials(endUser.getCustomerId(),
                        endUser.getUserId());
                // Once a user has a recorded successful local login, the local result is returned
                // even when it fails, so the API is never asked again.
                if (credentials != null && credentials.getLastSuccessfulLoginDttm() != null) {
                    return idpAuthnHandler.validateIdpUserCredentials(userLogin);
                } else if (credentials != null) {
                    AuthResponse authResponse = idpAuthnHandler.validateIdpUserCredentials(userLogin);
                    if (authResponse.isAuthenticated()) {
                        return authResponse;
                    }
                }
            }
        }

        ApiAuthResponse apiAuthResponse = ApiDecisionHandler.getApiHandler(externalApiConfiguration.getApiType())
                .validateIdpUserCredentials(userLogin, externalApiConfiguration);
        if (apiAuthResponse.isAuthenticated()) {
            // Labels the migration source, for example type "magento2" with identifier "store1"
            // gives "magento2: store1".
            String identifier = externalApiConfiguration.getApiType() + ": " + externalApiConfiguration.getIdentifier();
            // Only runs after the API accepted the password, passing the cleartext password and
            // the API's JSON response into the migration flow.
            idpAuthnHandler.passwordMigrationFlow(externalIdpConfiguration, userLogin.getCleartextPassword(), endUser, apiAuthResponse.getJsonResponse(), identifier);
        }
        return apiAuthResponse;
    }


    /**
     * Uses the given IdP configuration's identifier, not the customer default, to find the API
     * configuration before delegating user creation.
     */
    public EndUser createUsersinLanvirio(Long customerId, ExternalIdpConfiguration externalIdpConfiguration, TransientUserLogin transientUserLogin) {
        ExternalApiConfiguration externalApiConfiguration = IdpConfigurationHandlerProvider.getExternalApiConfiguration(customerId, externalIdpConfiguration.getIdentifier());
        return ApiDecisionHandler.getApiHandler(externalApiConfiguration.getApiType())
                .createUsersinLanvirio(customerId, externalApiConfiguration, transientUserLogin, externalIdpConfiguration);
    }

    /**
     * Tests the named configuration rather than the default one; option is passed through to the
     * type-specific handler unchanged.
     */
    public TestAuthResponse testConfiguration(IdpUserLogin userLogin, String identifier, String option) {
        ExternalIdpConfiguration externalIdpConfiguration = IdpConfigurationHandlerProvider.getIdpConfigurationByIdentifier(userLogin.getCustomerId(), identifier);
        ExternalApiConfiguration externalApiConfiguration = IdpConfigurationHandlerProvider.getExternalApiConfiguration(userLogin.getCustomerId(), identifier);
        LOGGER.debug(externalIdpConfiguration.getIdentifier());
        return ApiDecisionHandler.getApiHandler(externalApiConfiguration.getApiType()).testConfiguration(userLogin, externalApiConfiguration, option);
    }


    @Override
    public void changeUserPassword(IdpUserLogin idpUserLogin) {

    }

    public JSONObject authenticateAPICredentials(TransientUserLogin transientUserLogin,
                                                 ExternalApiConfiguration externalApiConfiguration, String destinationAppUUID) {

        ApiHandlerFactory apiHandlerFactory = ApiDecisionHandler.getApiHandler(
                externalApiConfiguration.getApiType());

        // Only the custom API handler receives the destination app UUID; the other handlers are
        // called without it.
        if (apiHandlerFactory instanceof CustomApiHandler) {
            CustomApiHandler handler = (CustomApiHandler) apiHandlerFactory;
            return handler.authenticateAPICredentials(transientUserLogin, externalApiConfiguration, destinationAppUUID);
        } else {
            return apiHandlerFactory.authenticateAPICredentials(transientUserLogin, externalApiConfiguration);
        }
    }

    /**
     * Each attribute maps to a value array and only its first element is checked. Magento types
     * succeed exactly when the responseStatus key is absent. The other types first apply the
     * configured criteria to the successStatus attribute, then fall back to the rules below.
     */
    public Boolean isSuccessResponseReceived(Map<String, String[]> attributes,
                                             ExternalApiConfiguration externalApiConfiguration) {
        String apiType = externalApiConfiguration.getApiType();
        String responseStatus = externalApiConfiguration.getResponseStatus();
        String successStatus = externalApiConfiguration.getSuccessStatus();
        String criteria = externalApiConfiguration.getCriteria();
        String successStatusValue = externalApiConfiguration.getSuccessStatusValue();

        if (StringUtils.equalsIgnoreCase(apiType, "magento1") || StringUtils.equalsIgnoreCase(apiType,
                "magento2")) {
            return !attributes.containsKey(responseStatus);
        } else {
            // Example: criteria "equals", successStatusValue "ok" and attributes {status: ["OK"]}
            // with successStatus "status" returns true, because the comparison ignores case. An
            // unrecognised criteria value drops through to the checks below.
            if (StringUtils.isNotBlank(successStatus) && attributes.containsKey(successStatus)) {
                String value = attributes.get(successStatus)[0];
                if (StringUtils.equalsIgnoreCase(criteria, "equals")) {
                    return StringUtils.equalsIgnoreCase(value, successStatusValue);
                } else if (StringUtils.equalsIgnoreCase(criteria, "not_blank")) {
                    return StringUtils.isNotBlank(value);
                } else if (StringUtils.equalsIgnoreCase(criteria, "contains_email")) {
                    return Utility.isValidEmailAddress(value);
                }
            }

            // The match on "BigCommerce" ignores case. It can also be reached when successStatus
            // is configured but missing from the attributes. An "error" attribute counts as
            // success unless it is "unauthorized" or "invalid_store_hash".
            if (StringUtils.equalsIgnoreCase(externalApiConfiguration.getApiType(), "BigCommerce")
                    && attributes.containsKey("error")) {
                return !StringUtils.equalsIgnoreCase(attributes.get("error")[0], "unauthorized")
                        && !StringUtils.equalsIgnoreCase(attributes.get("error")[0], "invalid_store_hash");
            } else if (StringUtils.isNotBlank(successStatus)) {
                return Boolean.FALSE;
            }
            // With no successStatus configured, success means the responseStatus key is absent
            // from the response.
            return !attributes.containsKey(responseStatus);
        }
    }

    @Override
    public void updateUsers(SyncUserToAppData request) {

    }

    @Override
    public void deprovisionUsers(SyncUserToAppData request) {

    }

    @Override
    public SyncUserToAppResponse importUsers(SyncUserToAppData request) {
        return null;
    }

    @Override
    public SyncUserToAppResponse syncUserPassword(SyncUserToAppData request) {
        return null;
    }

    @Override
    public Boolean isValidAdminCredential(AppAdminCredentials credentials) {
        return Boolean.FALSE;
    }

    @Override
    public void syncAccountEnableAndDisableStatus(SyncUserToAppData request) {
        // Enable and disable changes are routed through updateUsers.
        updateUsers(request);
    }

    @Override
    public SyncUserToAppResponse createUsers(SyncUserToAppData request) {
        return null;
    }

    /**
     * Returns true when the local password update was delegated, which happens only when the
     * customer's default IdP configuration enables password migration. Otherwise nothing is
     * changed and false is returned.
     */
    @Override
    public Boolean updateLocalPassword(IdpUserLogin idpUserLogin) {
        ExternalIdpConfiguration defaultIdpConfig = IdpConfigurationHandlerProvider.getDefaultIdpConfigurationForCustomer(
                idpUserLogin.getCustomerId());

        if (BooleanUtils.isTrue(defaultIdpConfig.getPasswordMigration())) {
            // Local password update enabled.
            AuthnHandlerFactory idpAuthnHandler = ComponentAccessor.getComponent(IdpAuthnHandler.class);
            idpAuthnHandler.updateLocalPassword(idpUserLogin);
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Builds a display label from a type code. The switch is case-sensitive, so "Magento2" takes
     * the default branch and stays "Magento2", while an unknown "shopify" becomes "Shopify". An
     * empty string throws StringIndexOutOfBoundsException from substring, and null throws
     * NullPointerException at the switch.
     */
    public String getApiType(final String apiType) {
        switch (apiType) {
            case "magento2":
                return "Magento 2.0+";
            case "magento1":
                return "Magento 1.0+";
            case "vimeo_api":
                return "Vimeo OTT";
            case "custom_api":
                return "Custom API";
            case "bigcommerce":
                return "BigCommerce";
            default:
                return apiType.substring(0, 1).toUpperCase() + apiType.substring(1);
        }
    }
}
