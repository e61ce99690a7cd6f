/*
 * Creates remote accounts for selected end users of one customer. createUsers first loads the
 * customer's stored admin credentials, then loads each requested end user's provisioning details
 * in request order. It wraps them in AtlassianUsers and hands them to an AtlassianUtility built
 * from those credentials, which posts one creation request per user. Both collaborators are
 * injected through setters and must be set before createUsers runs.
 */
package com.lanvirio.mobileauth.otp.atlassian.handler;

import com.lanvirio.mobileauth.otp.atlassian.dto.AtlassianUsers;
import com.lanvirio.mobileauth.otp.atlassian.dto.AtlassianUsersRequest;
import com.lanvirio.mobileauth.otp.atlassian.dto.AtlassianUsersResponse;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppAdminCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.provisioning.handler.UserProvisioningHandler;

import java.util.ArrayList;
import java.util.List;

public class AtlassianUsersHandler {

    private AtlassianCredentialHandler atlassianCredentialHandler;
    private UserProvisioningHandler userProvisioningHandler;
    /**
     * The status is set to SUCCESS once every user has been passed to the utility, whose
     * createUsers returns nothing about the calls it makes.
     */
    public AtlassianUsersResponse createUsers(AtlassianUsersRequest userRequest) {
        AtlassianUsersResponse userResponse = new AtlassianUsersResponse(userRequest.getCustomerId());
        AtlassianUsers atlassianUsers = new AtlassianUsers();
        AppAdminCredentials appCredentials = atlassianCredentialHandler.getAtlassianAdminCredentialsForCustomer(userRequest.getCustomerId());
        List<Long> selectedIds = userRequest.getEndUserIds();
        // Ids are not merged, so a repeated id in the request yields a repeated lookup and a
        // repeated creation request.
        List<EndUserProvisioningDetails> endUsers = new ArrayList<>();
        for (Long endUserId : selectedIds) {
            EndUserProvisioningDetails userDetails = userProvisioningHandler.getEndUserDetailsById(endUserId);
            endUsers.add(userDetails);
        }

        atlassianUsers.setUsers(endUsers);

        // Built from stored credentials, so the base URL and token come from the datastore rather
        // than from the request.
        AtlassianUtility utitity = new AtlassianUtility( appCredentials);
        utitity.createUsers(atlassianUsers);
        userResponse.setStatus(StatusCode.SUCCESS);
        return userResponse;
    }

    public void setUserProvisioningHandler(UserProvisioningHandler userProvisioningHandler) {
        this.userProvisioningHandler = userProvisioningHandler;
    }

    public void setAtlassianCredentialHandler(AtlassianCredentialHandler atlassianCredentialHandler) {
        this.atlassianCredentialHandler = atlassianCredentialHandler;
    }
}
