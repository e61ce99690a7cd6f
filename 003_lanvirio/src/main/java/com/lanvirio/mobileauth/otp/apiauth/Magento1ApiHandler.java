/*
 * Handles Magento 1 user stores by loading the customer's stored keys and delegating each remote
 * call to Magento1Utils. Test, validate, provision and broker-authenticate calls all fetch the
 * keys for the configuration's customer first. The results are then translated into the shared
 * handler contract. Provisioning creates the user either through the JIT path using the fetched
 * customer JSON or by converting that JSON into an EndUser and auto-registering it under the
 * customer's password policy.
 */
package com.lanvirio.mobileauth.otp.apiauth;

import com.lanvirio.licensingfilter.exception.LicenseException;
import com.lanvirio.mobileauth.otp.authn.data.ApiAuthResponse;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.idp.handler.ApiHandlerFactory;
import com.lanvirio.mobileauth.otp.idp.handler.PasswordPolicyHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TestAuthResponse;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TransientUserLogin;
import com.lanvirio.mobileauth.otp.loaders.data.enums.SourceType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerKeys;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalApiConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;

import java.util.Map;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;

public class Magento1ApiHandler implements ApiHandlerFactory {
    private static final Logger LOGGER = LogManager.getLogger(Magento1ApiHandler.class.getName());
    /**
     * Keys and values used to read the status and message from Magento data and to build the error
     * reply for rejected credentials.
     */
    private static final String statusKey = "STATUS";
    private static final String errorStatus = "ERROR";
    private static final String messageKey = "MESSAGE";
    private static final String invalidCredMsg = "Invalid Credentials";
    @Autowired
    private EndUserHandler endUserHandler;
    @Autowired
    private PasswordPolicyHandler passwordPolicyHandler;
    @Autowired
    private CustomerHandler customerHandler;

    @Override
    public TestAuthResponse testConfiguration(IdpUserLogin userLogin, ExternalApiConfiguration externalApiConfiguration, String option) {
        LOGGER.info("Testing Magento1ApiHandler Configuration and authentication APIs");
        Map<String,CustomerKeys>keys=customerHandler.getAllCustomerKeysForCustomer(externalApiConfiguration.getCustomerId());
        EndUser endUser=fetchEndUser(userLogin);
        // "AUTHENTICATE" tests the credential check. Any other option tests only whether the
        // customer exists. Both receive the locally stored user found by username, email or phone.
        return "AUTHENTICATE".equals(option)
                ? Magento1Utils.authenticateCredentials(externalApiConfiguration,keys,userLogin,endUser):Magento1Utils.customerExists(externalApiConfiguration,keys,userLogin,endUser);
    }

    @Override
    public ApiAuthResponse validateIdpUserCredentials(IdpUserLogin userLogin, ExternalApiConfiguration externalApiConfiguration) {
        LOGGER.info("Validating Idp UserCredentials");
        Map<String,CustomerKeys> keys= customerHandler.getAllCustomerKeysForCustomer(externalApiConfiguration.getCustomerId());
        // No local user is passed here. The login is authenticated only when Magento1Utils reports
        // SUCCESS.
        TestAuthResponse response=Magento1Utils.authenticateCredentials (externalApiConfiguration,keys,userLogin,null);
        LOGGER.debug("TestAuthResponse: {}",response);
        return new ApiAuthResponse(response.getStatusCode().equals(StatusCode.SUCCESS));
    }


    @Override
    public EndUser createUsersinLanvirio(Long customerId, ExternalApiConfiguration externalApiConfiguration, TransientUserLogin transientUserLogin, ExternalIdpConfiguration externalIdpConfiguration) throws LicenseException {
        LOGGER.info("Fetching Customer if exists");
        Map<String,CustomerKeys> keys= customerHandler.getAllCustomerKeysForCustomer(externalApiConfiguration.getCustomerId());
        // Fetches the remote customer record as JSON, which both the JIT path and the conversion
        // below consume.
        String jsonResponse=Magento1Utils.fetchCustomerIfExists(externalApiConfiguration,null,transientUserLogin,keys);
        if(BooleanUtils.isTrue(externalIdpConfiguration.getEndUserLogin())||BooleanUtils.isTrue(externalIdpConfiguration.getPasswordMigration())) {
            String identifier=new StringBuilder().append(externalApiConfiguration.getApiType()).append(": ").append(externalApiConfiguration.getIdentifier()).toString();
            EndUser endUserFromJit =endUserHandler.autoCreateEndUserWithJIT(customerId,externalApiConfiguration.getExternalIdentityId(),jsonResponse,SourceType.EXTERNAL_USER_STORE.getLabel(),identifier);
            // A null from the JIT creator falls through to conversion and registration.
            if(endUserFromJit!=null) return endUserFromJit;
        }
        try {
            EndUser endUser= Magento1Utils.convertToEndUserObj(new JSONObject(jsonResponse),transientUserLogin);
            return createEnduser(endUser, customerId);
        } catch (JSONException e) {
            // A reply that cannot be parsed as JSON is rethrown unchecked, so provisioning fails
            // instead of returning an empty user.
            throw new RuntimeException(e);
        }
    }

    @Override
    public JSONObject authenticateAPICredentials(TransientUserLogin transientUserLogin, ExternalApiConfiguration externalApiConfiguration) {
        try {
            LOGGER.info("Magento1ApiHandler validateAPICredentials user :{} ",transientUserLogin.getUsername());
            // Credentials are checked first; customer data is fetched only for an authenticated
            // user.
            ApiAuthResponse apiAuthResponse=this.validateIdpUserCredentials(convertTransienttoUserLogin(transientUserLogin),externalApiConfiguration);
            LOGGER.debug("isValid credentials :{} ",apiAuthResponse.isAuthenticated());
            Map<String,CustomerKeys> keys= customerHandler.getAllCustomerKeysForCustomer(externalApiConfiguration.getCustomerId());
            if(apiAuthResponse.isAuthenticated()){
                JSONObject response=Magento1Utils.fetchJSONData(externalApiConfiguration,null,transientUserLogin,keys);
                LOGGER.debug("broker flow response: {}",response);
                // A non-blank STATUS value collapses the reply to a single pair mapping that value
                // to MESSAGE. Example: STATUS "ERROR" with MESSAGE "x" gives {"ERROR":"x"}.
                // Otherwise the full customer data is returned.
                return StringUtils.isNotBlank(response.getString(statusKey))?new JSONObject().put(response.getString(statusKey),response.getString(messageKey)):response;
            }
            // Rejected credentials give {"ERROR":"Invalid Credentials"}. JSON errors below give an
            // empty object.
            return new JSONObject().put(errorStatus,invalidCredMsg);
        } catch (JSONException e) {
            LOGGER.error(e.getMessage(),e);
            return new JSONObject();
        }
    }

    private EndUser fetchEndUser(IdpUserLogin userLogin){
        return endUserHandler.getEndUserByUsernameOrEmailOrPhone(userLogin.getCustomerId(), userLogin.getUsername(),false);
    }

    private IdpUserLogin convertTransienttoUserLogin(TransientUserLogin transientUser) {
        IdpUserLogin userLogin = new IdpUserLogin();
        userLogin.setCustomerId(transientUser.getCustomerId());
        userLogin.setUsername(transientUser.getUsername());
        userLogin.setCleartextPassword(transientUser.getPlaintextPassword());
        return userLogin;
    }
    /**
     * Registers under the password policy of the customer passed in, not the configuration's
     * customer.
     */
    private EndUser createEnduser(EndUser endUser, Long customerId){
       return endUserHandler.autoRegisterUser(endUser, passwordPolicyHandler.getPasswordPolicyForCustomer(customerId));
    }
}
