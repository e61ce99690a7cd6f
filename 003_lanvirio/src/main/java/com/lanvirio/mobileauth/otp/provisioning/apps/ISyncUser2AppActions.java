package com.lanvirio.mobileauth.otp.provisioning.apps;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppAdminCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;
import com.lanvirio.mobileauth.otp.provisioning.dto.SyncUserToAppData;
import com.lanvirio.mobileauth.otp.provisioning.dto.SyncUserToAppResponse;
import com.lanvirio.mobileauth.otp.provisioning.dto.UserProvisioningWrapper;

/**
 * User provisioning actions an app connector performs. Update, deprovision and enable/disable sync
 * return nothing, so callers get no result from those calls. Create, import and password sync
 * return the app's response, and credential validation returns a Boolean.
 */
public interface ISyncUser2AppActions {
    /**
     * Create Users.
     * 
     * @param request
     *            SyncUserToAppData to perform create user request.
     */
    SyncUserToAppResponse createUsers(SyncUserToAppData request);

    /**
     * Update Users.
     * 
     * @param request
     *            SyncUserToAppData to perform update request.
     */
    void updateUsers(SyncUserToAppData request);

    /**
     * De Provision Users.
     * 
     * @param request
     *            SyncUserToAppData to perform de provision request.
     */
    void deprovisionUsers(SyncUserToAppData request);

    /**
     * Import Users.
     * 
     * @param request
     *            SyncUserToAppData to perform import request.
     */
    SyncUserToAppResponse importUsers(SyncUserToAppData request);

    /**
     * Sync UserPassword.
     * 
     * @param request
     *            SyncUserToAppData to perform sync password request.
     */
    SyncUserToAppResponse syncUserPassword(SyncUserToAppData request);

    /**
     * Validate Admin Credentials.
     * 
     * @param appAdminCredentials
     *            to validate.
     */
    Boolean isValidAdminCredential(AppAdminCredentials appAdminCredentials);

    /**
     * Sync AccountEnableAndDisableStatus
     * 
     * @param request
     *            SyncUserToAppData to perform Account Enable And Disable
     *            request.
     */
    void syncAccountEnableAndDisableStatus(SyncUserToAppData request);

    /** The connectors that register users through an API call override the four methods below. */
    default String createUsersInApp(UserProvisioningWrapper userProvisioningWrapper, EndUser endUser,
                                    IdpUserLogin idpUserLogin) {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " does not create users through an API");
    }

    default void validateApiResponse(UserProvisioningWrapper userProvisioningWrapper, String responseFromApi) {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " does not create users through an API");
    }

    default AppAdminCredentials getAppProvisioningAPIConfig() {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " has no provisioning API configuration");
    }

    default Boolean validateSiteSetup(Long customerId, String domainUrl) {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " has no site to validate");
    }
}
