/*
 * Connects the generic API-handler contract to a Magento 2 store, handing the HTTP and JSON work
 * to Magento2Utils and keeping only the local decisions here. A configuration test looks up the
 * existing local user and then runs either the credential check or the customer search. Credential
 * validation feeds the later calls: authenticateAPICredentials only fetches customer data once
 * validateIdpUserCredentials reports success. User creation first tries just-in-time provisioning
 * through EndUserHandler and otherwise parses the search response and registers the user under the
 * customer's password policy.
 */
package com.lanvirio.mobileauth.otp.apiauth;

import com.lanvirio.licensingfilter.exception.LicenseException;
import com.lanvirio.mobileauth.otp.authn.data.ApiAuthResponse;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.idp.handler.ApiHandlerFactory;
import com.lanvirio.mobileauth.otp.idp.handler.PasswordPolicyHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TestAuthResponse;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TransientUserLogin;
import com.lanvirio.mobileauth.otp.loaders.data.enums.SourceType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalApiConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Handles the API calls and authentication response for Magento2Api Requests.
 */
public class Magento2ApiHandler implements ApiHandlerFactory {
    /**
     * Key and message of the JSON error object that authenticateAPICredentials returns when the
     * credentials are rejected.
     */
    private static final String errorStatus = "ERROR";
    private static final String invalidCredMsg = "Invalid Credentials";
    private static final Logger LOGGER = LogManager.getLogger(Magento2ApiHandler.class.getName());

    /**
     * Spring-injected; it supplies the local user lookup, just-in-time creation and registration,
     * so those paths need the bean to be container-managed.
     */
    @Autowired
    private EndUserHandler endUserHandler;
    @Autowired
    private PasswordPolicyHandler passwordPolicyHandler;

    @Override
    public TestAuthResponse testConfiguration(IdpUserLogin userLogin, ExternalApiConfiguration externalApiConfiguration, String option) {

        LOGGER.info("Testing Magento2ApiHandler Configuration and authentication APIs");

        EndUser endUser = fetchEndUser(userLogin);

        // The match is exact and case-sensitive, so any other option, null included, runs the
        // customer search instead of the credential check.
        return "AUTHENTICATE".equals(option)
                ? Magento2Utils.authenticateCredentials(externalApiConfiguration,userLogin, endUser)
                : Magento2Utils.customerExists(externalApiConfiguration,userLogin,endUser);
    }

    @Override
    public ApiAuthResponse validateIdpUserCredentials(IdpUserLogin userLogin, ExternalApiConfiguration externalApiConfiguration) {

        LOGGER.info("Validating Idp UserCredentials");
        // No local user is passed here, so the request is built from the login alone; only a
        // SUCCESS status counts as authenticated.
        TestAuthResponse response = Magento2Utils.authenticateCredentials(externalApiConfiguration,userLogin, null);
        return new ApiAuthResponse(response.getStatusCode().equals(StatusCode.SUCCESS));
    }

    @Override
    public EndUser createUsersinLanvirio(Long customerId, ExternalApiConfiguration externalApiConfiguration, TransientUserLogin transientUserLogin, ExternalIdpConfiguration externalIdpConfiguration) throws LicenseException {

        LOGGER.info("Fetching Customer if exists");

        // Raw customer-search body, or null when the request preferences cannot be built or a
        // SystemException occurs.
        String jsonResponse = Magento2Utils
                .fetchCustomerIfExists(externalApiConfiguration, null, transientUserLogin);


            // BooleanUtils.isTrue treats a null flag as false, so just-in-time creation runs only
            // when one of the two settings is explicitly true.
            if(BooleanUtils.isTrue(externalIdpConfiguration.getEndUserLogin())
                || BooleanUtils.isTrue(externalIdpConfiguration.getPasswordMigration())) {

                String identifier = externalApiConfiguration.getApiType() + ": "+ externalApiConfiguration.getIdentifier();

                EndUser endUserFromJit = endUserHandler.autoCreateEndUserWithJIT(customerId, externalApiConfiguration.getExternalIdentityId(), jsonResponse, SourceType.EXTERNAL_USER_STORE.getLabel(), identifier);

                // A null result from just-in-time creation is not final; control falls through to
                // parsing and registering the user directly.
                if (endUserFromJit != null) {

                    return endUserFromJit;
                }
            }

            try {
                // Parsing uses Magento1Utils.convertToEndUserObj, which reads a "DATA" object with
                // a nested "customer"; if "DATA" is present but empty, the user carries no fields.
                EndUser endUser = Magento1Utils.convertToEndUserObj(new JSONObject(jsonResponse), transientUserLogin);

                return createEnduser(endUser, customerId);

            } catch (JSONException e) {
                // Parse failures are rethrown unchecked, so callers get no EndUser and no partial
                // registration.
                throw new RuntimeException(e);
            }
    }

    @Override
    public JSONObject authenticateAPICredentials(TransientUserLogin transientUserLogin, ExternalApiConfiguration externalApiConfiguration) {
        try{
            LOGGER.info("Magento2ApiHandler validateAPICredentials user : {}", transientUserLogin.getUsername());

            ApiAuthResponse apiAuthResponse = validateIdpUserCredentials(convertTransienttoUserLogin(transientUserLogin), externalApiConfiguration);

            // Customer data is fetched only after validation succeeds; fetchJSONData already
            // returns an empty object on its own failures.
            JSONObject response = apiAuthResponse.isAuthenticated()


                    ? Magento2Utils
                    .fetchJSONData(externalApiConfiguration, null, transientUserLogin)
                    : new JSONObject().put(errorStatus, invalidCredMsg);

            LOGGER.debug("broker flow response: {} ", response.toString());
            return response;

        }catch (JSONException e) {

            // Only a failing put on the error object reaches here, and the caller then gets an
            // empty JSON object.
            LOGGER.error(e.getMessage(), e);
        }
        JSONObject response = new JSONObject();
        LOGGER.debug("broker flow response: {}", response);
        return response;
    }

    /**
     * Fetches the End User by Username or Email
     * @param userLogin credentials to be validated
     * @return End User Object
     */
    private EndUser fetchEndUser(IdpUserLogin userLogin) {
        return endUserHandler.getEndUserByUsernameOrEmailOrPhone(userLogin.getCustomerId(),userLogin.getUsername(),false);
    }

    /**
     * Converts the TransientUserLogin object to the IdpUserLogin object.
     *
     * @param transientUser transient user login
     * @return IdpUserLogin object
     */
    private IdpUserLogin convertTransienttoUserLogin (TransientUserLogin transientUser) {

        IdpUserLogin userLogin = new IdpUserLogin();
        userLogin.setCustomerId(transientUser.getCustomerId());
        userLogin.setUsername(transientUser.getUsername());
        // The plaintext password is copied as the cleartext credential sent to the validation
        // endpoint.
        userLogin.setCleartextPassword(transientUser.getPlaintextPassword());

        return userLogin;
    }

    private EndUser createEnduser(EndUser endUser, Long customerId) {
        // The user is registered under the password policy looked up for the given customer id.
        return endUserHandler
                .autoRegisterUser(endUser, passwordPolicyHandler.getPasswordPolicyForCustomer(customerId));
    }
}
