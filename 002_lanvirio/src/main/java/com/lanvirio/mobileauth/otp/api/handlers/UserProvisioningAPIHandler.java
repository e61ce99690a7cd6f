/*
 * Forwards user provisioning actions for a customer's apps (create, update, delete, unlock, and
 * enable/disable sync) to UserProvisioningHandler. Each method takes users from a different list
 * on ProvisioningToAppRequest, casts them to the type the handler expects, and wraps them where
 * needed. Each returns "SUCCESS" once the handler call returns, and exceptions reach the caller
 * unchanged. Create, update, delete and unlock act only on the first list element, while sync
 * handles every entry.
 */
package com.lanvirio.mobileauth.otp.api.handlers;

import com.lanvirio.mobileauth.otp.api.dto.EndUserProvisioningDto;
import com.lanvirio.mobileauth.otp.api.dto.ProvisioningToAppRequest;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.provisioning.dto.UserProvisioningWrapper;
import com.lanvirio.mobileauth.otp.provisioning.handler.UserProvisioningHandler;

import java.util.Collections;
import java.util.List;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;

@Service
@Slf4j
@RequiredArgsConstructor
public class UserProvisioningAPIHandler {

    private final UserProvisioningHandler userProvisioningHandler;

    /**
     * customerId is only logged here; the apps are looked up by the end user's own customer id. An
     * empty users-to-process list makes get(0) throw IndexOutOfBoundsException.
     */
    public String createUserInApps(Long customerId, ProvisioningToAppRequest userRequest) {
        log.debug("Provisioning User-Creation in apps for users:{} of customer:{}", userRequest.getUsers(), customerId);

        EndUserProvisioningDto endUser = (EndUserProvisioningDto) userRequest.getUsersToProcess().get(0);

        // Targets only apps with user creation enabled, and passes the user's transient password
        // so the apps can set it at creation.
        UserProvisioningWrapper provisioningWrapper = userProvisioningHandler.getUserWrapperForProvisioning(endUser,
                userProvisioningHandler.getAppsWithCreateUserEnabled(endUser.getCustomerId()),
                endUser.getTransientUserPassword());

        userProvisioningHandler.createUsersInApps(provisioningWrapper);

        return "SUCCESS";
    }

    public String updateUserInApps(Long customerId, ProvisioningToAppRequest userRequest) {
        log.debug("Provisioning User-Update in apps for users:{} of customer:{}", userRequest.getUsers(), customerId);

        // Update reads getUsers rather than getUsersToProcess and hands the raw EndUser to the
        // handler without building a wrapper.
        userProvisioningHandler.provisionUsersInApp((EndUser) userRequest.getUsers().get(0));

        return "SUCCESS";
    }

    public String deleteUserFromApps(Long customerId, ProvisioningToAppRequest userRequest) {
        log.debug("Provisioning User-Deletion in apps for User:{} of customer:{}", userRequest.getUsersToProcess(),
                customerId);

        // Unlike creation, the wrapper is keyed by the customerId argument, and null is passed as
        // the third argument.
        UserProvisioningWrapper userProvisioningWrapper = userProvisioningHandler
                .getUserWrapperForProvisioning(customerId, (EndUser) userRequest.getUsersToProcess().get(0), null);
        userProvisioningHandler.deleteEndUserInApp(userProvisioningWrapper);

        return "SUCCESS";
    }

    public String unlockUserFromApps(Long customerId, ProvisioningToAppRequest userRequest) {
        log.debug("Provisioning User-Unlock in apps for User:{} of customer:{}", userRequest.getUserDtos(), customerId);

        // Unlock builds its own wrapper: the first user is wrapped as a BulkUploadEndUser in a
        // one-element list, and the customer id is set directly.
        List<BulkUploadEndUser> endUserList = Collections
                .singletonList(new BulkUploadEndUser((EndUser) userRequest.getUserDtos().get(0)));

        UserProvisioningWrapper userProvisioningWrapper = new UserProvisioningWrapper();
        userProvisioningWrapper.setCustomerId(customerId);
        userProvisioningWrapper.setEndUsersList(endUserList);

        userProvisioningHandler.syncUserLockout(userProvisioningWrapper);

        return "SUCCESS";
    }

    public String syncUserInApps(Long customerId, ProvisioningToAppRequest userRequest) {
        log.debug("Provisioning User-Enable or Disable in apps for Users:{} of customer:{}", userRequest.getUserDtos(),
                customerId);

        // Each user gets its own wrapper and sync call, so an exception part way through leaves
        // earlier users synced and later ones untouched.
        userRequest.getUserDtos().forEach(endUser -> userProvisioningHandler
                .syncAccountEnableAndDisableStatus(userProvisioningHandler.getUserWrapperForProvisioning(customerId, endUser
        , null)));
        return "SUCCESS";
    }
}
