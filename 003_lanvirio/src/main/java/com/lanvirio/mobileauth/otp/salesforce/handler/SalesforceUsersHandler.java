/*
 * Carries out Salesforce user provisioning for a customer: create, edit, read, password reset,
 * deactivation and import. Each public operation first asks the credential handler whether a
 * Salesforce admin credential is stored for the customer. If none is stored, it returns
 * REQUIRES_AUTHZ, or NOT_CONFIGURED for editUser, without calling Salesforce. Otherwise
 * getTokenForUser writes a fresh access token and instance URL onto the request wrapper and
 * SalesforceUtility makes the remote call. Some operations then record local state: an audit row,
 * the account id on the end user, or provisioning details. The wrapper is changed in place and the
 * same object is passed along.
 */
package com.lanvirio.mobileauth.otp.salesforce.handler;

import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpCustomerApplicationsHandler;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ProvisioningTransactionsAudit;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.provisioning.dto.SyncUserToAppResponse;
import com.lanvirio.mobileauth.otp.provisioning.handler.ProvisioningTransactionsAuditHandler;
import com.lanvirio.mobileauth.otp.provisioning.handler.UserProvisioningHandler;
import com.lanvirio.mobileauth.otp.salesforce.dto.SalesforceAPIRequestWrapper;
import com.lanvirio.mobileauth.otp.salesforce.dto.SalesforceAuthzStatus;
import com.lanvirio.mobileauth.otp.salesforce.dto.SalesforceUserResponse;
import com.lanvirio.mobileauth.otp.salesforce.utils.SalesforceUtility;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONObject;

public class SalesforceUsersHandler {
    private static final Logger LOGGER = LogManager.getLogger(SalesforceUsersHandler.class.getName());

    private SalesforceCredentialHandler salesforceCredentialHandler;
    private String createUserJsonFileLocation;
    private EndUserHandler userHandler;
    private IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;
    private UserProvisioningHandler userProvisioningHandler;
    private ProvisioningTransactionsAuditHandler provisioningTransactionsAuditHandler;

    public SalesforceUserResponse createUser(SalesforceAPIRequestWrapper userDetails) throws BusinessException, SystemException {
        SalesforceUserResponse userResponse = new SalesforceUserResponse();
        if (checkForValidCredentials(userDetails)) {
            // The return value is not needed because getTokenForUser sets the token and instance
            // URL on userDetails itself.
            getTokenForUser(userDetails);
            SalesforceUtility salesforceUtility = new SalesforceUtility();
            SalesforceUserResponse response = salesforceUtility.createUser(userDetails);
            String status = "";
            // The audit detail is "message:errorCode" only when Salesforce reported ERROR;
            // otherwise it stays empty.
            if (response.getStatus() == SalesforceAuthzStatus.ERROR) {
                status = response.getMessage() + ":" + response.getErrorCode();
            }
            // An audit row is written for every attempt, successful or not, before any account id
            // is saved.
            ProvisioningTransactionsAudit provisioningTransactionsAudit = new ProvisioningTransactionsAudit(userDetails.getCustomerId(), "Salesforce",
                    "create", userDetails.getUsername(), response.getStatus().toString(), status, "user");
            provisioningTransactionsAuditHandler.logTransactionStatus(provisioningTransactionsAudit);
            if (StringUtils.isNotBlank(response.getUserAccountId())) {
                LOGGER.debug("Salesforce accountId: " + response.getUserAccountId());
                // The request's userAccountId is cut down to its last character, e.g. "field2"
                // becomes "2", and is passed alongside the account id returned by Salesforce; an
                // empty value here makes substring(-1) throw.
                userDetails.setUserAccountId(userDetails.getUserAccountId().substring(userDetails.getUserAccountId().length()-1));
                LOGGER.debug("Salesforce accountId field mapping: "+ userDetails.getUserAccountId());
                userHandler.updateSalesforceAccountId(userDetails.getCustomerId(), userDetails.getUsername(), response.getUserAccountId(), userDetails.getUserAccountId());
            }
            // The outer status copies the remote outcome, so an ERROR from Salesforce surfaces as
            // ERROR.
            userResponse.setStatus(response.getStatus());
        } else {
            userResponse.setStatus(SalesforceAuthzStatus.REQUIRES_AUTHZ);
        }
        return userResponse;
    }

    public SyncUserToAppResponse editUser(SalesforceAPIRequestWrapper userRequest) throws BusinessException, SystemException {
        SyncUserToAppResponse userResponse = new SyncUserToAppResponse();

        if (checkForValidCredentials(userRequest)) {
            SalesforceAPIRequestWrapper updatedUserDetails = getTokenForUser(userRequest);
            SalesforceUtility salesforceUtility = new SalesforceUtility();
            StatusCode status = salesforceUtility.editUser(updatedUserDetails);
            userResponse.setStatus(status);
        } else {
            // Unlike the other operations, missing credentials are reported as NOT_CONFIGURED, in
            // the StatusCode type that SyncUserToAppResponse uses.
            userResponse.setStatus(StatusCode.NOT_CONFIGURED);
        }
        return userResponse;
    }

    public SalesforceUserResponse getUser(SalesforceAPIRequestWrapper userRequest) {
        LOGGER.debug("Get Users from : " + userRequest.toString());
        SalesforceUserResponse userResponse = new SalesforceUserResponse();
        if (checkForValidCredentials(userRequest)) {
            SalesforceAPIRequestWrapper updatedUserDetails = getTokenForUser(userRequest);
            SalesforceUtility salesforceUtility = new SalesforceUtility();
            // The records come back as a single string and are passed through unparsed.
            String records = salesforceUtility.getUser(updatedUserDetails);
            userResponse.setUserRecords(records);
            userResponse.setStatus(SalesforceAuthzStatus.SUCCESS);
            LOGGER.debug("Get Users from : " + userResponse);
        } else {
            userResponse.setStatus(SalesforceAuthzStatus.REQUIRES_AUTHZ);
        }
        return userResponse;
    }

    private void saveNewUser(SalesforceAPIRequestWrapper userProfile) {
        // These are the four values stored locally for a provisioned user;
        // getEndUserCredentialsForApp later reads userAccountId back to address the Salesforce
        // account.
        HashMap<String, String> map = new HashMap<>();
        map.put("userAccountId", userProfile.getUserAccountId());
        map.put("firstName", userProfile.getUserRequest().getFirstName());
        map.put("lastName", userProfile.getUserRequest().getLastName());
        map.put("phone", userProfile.getUserRequest().getPhone());

        EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(userProfile.getCustomerId(), "", true);
        EndUserProvisioningDetails userCredentials = new EndUserProvisioningDetails(userProfile.getCustomerId(), endUser.getUserId(),
                userProfile.getUserRequest().getUsername(), "Salesforce", map);
        // The details are saved under the app name Salesforce with the end user's id from the
        // lookup above; a null lookup result throws before anything is saved.
        userProvisioningHandler.storeEndUserDetails(userCredentials);
    }

    private SalesforceAPIRequestWrapper getUserAccountDetails(SalesforceAPIRequestWrapper userDetails) {
        LOGGER.debug("getUserAccountDetails - " + userDetails.toString());

        return userDetails;
    }

    private SalesforceAPIRequestWrapper getTokenForUser(SalesforceAPIRequestWrapper userDetails) {
        // The credential handler swaps the stored refresh token for an access token on every call;
        // nothing is cached between operations.
        JSONObject response = salesforceCredentialHandler.exchangeRefreshTokenWithAccessToken(userDetails.getCustomerId());
        // A missing access_token or instance_url key, or a null response, is rethrown as a
        // SystemException with INVALID_DATA_FORMAT.
        try {
            userDetails.setAccessToken(response.getString("access_token"));
            userDetails.setSalesforceInstanceUrl(response.getString("instance_url"));
            return userDetails;
        } catch (Throwable t) {
            throw new SystemException(t.getMessage(), SystemErrorCode.INVALID_DATA_FORMAT);
        }
    }

    public SalesforceUserResponse resetPassword(SalesforceAPIRequestWrapper userDetails) {
        SalesforceUserResponse userResponse = new SalesforceUserResponse();
        if (checkForValidCredentials(userDetails)) {
            SalesforceAPIRequestWrapper updatedUserDetails = getTokenForUser(userDetails);
            // The Salesforce account id is looked up before the reset, because in this method the
            // stored provisioning details are its only source.
            SalesforceAPIRequestWrapper updatedUserProfile =  getEndUserCredentialsForApp(updatedUserDetails);
            // The password arrives encrypted and is decrypted for this customer by
            // IdpCustomerApplicationsHandler; updatedUserProfile is the same object as
            // userDetails, so the clear text replaces the encrypted value on the caller's request.
            String clearTextPassword = idpCustomerApplicationsHandler.decryptPassword(userDetails.getPassword(), userDetails.getCustomerId());
            updatedUserProfile.setPassword(clearTextPassword);
            SalesforceUtility salesforceUtility = new SalesforceUtility();
            salesforceUtility.resetPassword(updatedUserProfile);
            // SUCCESS is set whenever resetPassword returns without throwing; its result is not
            // inspected.
            userResponse.setStatus(SalesforceAuthzStatus.SUCCESS);
        } else {
            userResponse.setStatus(SalesforceAuthzStatus.REQUIRES_AUTHZ);
        }
        return userResponse;
    }

    public SalesforceUserResponse deactivateUser(SalesforceAPIRequestWrapper userProfile) {
        SalesforceUserResponse userResponse = new SalesforceUserResponse();
        if (checkForValidCredentials(userProfile)) {
            SalesforceAPIRequestWrapper updatedUserDetails = getTokenForUser(userProfile);
            SalesforceAPIRequestWrapper updatedUserProfile =  getEndUserCredentialsForApp(updatedUserDetails);
            SalesforceUtility salesforceUtility = new SalesforceUtility();
            salesforceUtility.deactivateUser(updatedUserProfile);

            // After the remote deactivation, the local Salesforce provisioning record for the
            // customer is passed to deleteEndUser.
            EndUserProvisioningDetails userCredentials = new EndUserProvisioningDetails(userProfile.getCustomerId(), "", "Salesforce");
            userProvisioningHandler.deleteEndUser(userCredentials);
            userResponse.setStatus(SalesforceAuthzStatus.SUCCESS);
        } else {
            userResponse.setStatus(SalesforceAuthzStatus.REQUIRES_AUTHZ);
        }
        return userResponse;
    }


    private SalesforceAPIRequestWrapper getEndUserCredentialsForApp(SalesforceAPIRequestWrapper userProfile) {
        EndUserProvisioningDetails userCredentials = new EndUserProvisioningDetails(userProfile.getCustomerId(), "", "Salesforce");
        EndUserProvisioningDetails credentials = userProvisioningHandler.getEndUserCredentialsForApp(userCredentials);
        // The cast requires the stored details map to be a HashMap, or it throws
        // ClassCastException; a map without userAccountId leaves the account id null.
        HashMap<String, String> map = (HashMap<String, String>) credentials.getUserDetailsMap();
        userProfile.setUserAccountId(map.get("userAccountId"));
        return userProfile;
    }

    public SalesforceUserResponse importUsers(SalesforceAPIRequestWrapper userDetails) throws BusinessException, SystemException {
        SalesforceUserResponse userResponse = new SalesforceUserResponse();
        if (checkForValidCredentials(userDetails)) {
            SalesforceAPIRequestWrapper updatedUserDetails = getTokenForUser(userDetails);
            SalesforceUtility salesforceUtility = new SalesforceUtility();
            // Default field values are filled from the JSON file at createUserJsonFileLocation
            // before the user is created.
            SalesforceAPIRequestWrapper updatedUserProfile = salesforceUtility.readDefaultValuesFromJson(updatedUserDetails, createUserJsonFileLocation);
            SalesforceAPIRequestWrapper userProfile = getUserAccountDetails(updatedUserProfile);
            SalesforceUserResponse response = salesforceUtility.createUser(userProfile);
            // The account id Salesforce returns is kept on the profile so that saveNewUser stores
            // it locally; SUCCESS is reported without checking the create status.
            userProfile.setUserAccountId(response.getUserAccountId());
            saveNewUser(userProfile);
            userResponse.setStatus(SalesforceAuthzStatus.SUCCESS);
        } else {
            userResponse.setStatus(SalesforceAuthzStatus.REQUIRES_AUTHZ);
        }
        return userResponse;
    }

    private Boolean checkForValidCredentials(SalesforceAPIRequestWrapper userDetails) {
        // Only the presence of a stored Salesforce admin credential for the customer is tested,
        // not whether its refresh token still works.
        Boolean isValid = salesforceCredentialHandler.isAdminCredentialExistForCustomer(userDetails.getCustomerId());
        return isValid;
    }

    public void setSalesforceCredentialHandler(SalesforceCredentialHandler salesforceCredentialHandler) {
        this.salesforceCredentialHandler = salesforceCredentialHandler;
    }

    public void setUserHandler(EndUserHandler userHandler) {
        this.userHandler = userHandler;
    }

    public String getCreateUserJsonFileLocation() {
        return createUserJsonFileLocation;
    }

    /**
     * Path of the JSON file that importUsers reads for default user values.
     */
    public void setCreateUserJsonFileLocation(String createUserJsonFileLocation) {
        this.createUserJsonFileLocation = createUserJsonFileLocation;
    }

    public void setIdpCustomerApplicationsHandler(IdpCustomerApplicationsHandler idpCustomerApplicationsHandler) {
        this.idpCustomerApplicationsHandler = idpCustomerApplicationsHandler;
    }

    public void setUserProvisioningHandler(UserProvisioningHandler userProvisioningHandler) {
        this.userProvisioningHandler = userProvisioningHandler;
    }

    public void setProvisioningTransactionsAuditHandler(ProvisioningTransactionsAuditHandler provisioningTransactionsAuditHandler) {
        this.provisioningTransactionsAuditHandler = provisioningTransactionsAuditHandler;
    }

}
