/*
 * Carries a list of user provisioning details together with the customer and app they are synced
 * to. The four-argument constructor can first blank each user's transient password.
 */
package com.lanvirio.mobileauth.otp.provisioning.dto;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserProvisioningDetails;

import java.util.Collections;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SyncUserToAppData {
    /**
     * Defaults to Collections.emptyList, which is unmodifiable, until a constructor or
     * setUsersList replaces it.
     */
    private List<EndUserProvisioningDetails> usersList = Collections.emptyList();
    private Long customerId;
    private String appName;
    private String resourceType;
    private Long appConfigId;

    public SyncUserToAppData() {
    };

    public SyncUserToAppData(List<EndUserProvisioningDetails> usersList, Long customerId, String appName, Boolean passwordToBeSynced) {
        this.usersList = usersList;
        this.customerId = customerId;
        this.appName = appName;
        // passwordToBeSynced must be non-null, since it is unboxed here. When it is false, the
        // passwords are cleared on the caller's own objects, not on copies.
        if(!passwordToBeSynced){
            this.usersList.forEach((endUserDetails -> endUserDetails.setTransientUserPassword(null)));
        }
    }

    public SyncUserToAppData(List<EndUserProvisioningDetails> usersList, Long customerId, String appName) {
        this.usersList = usersList;
        this.customerId = customerId;
        this.appName = appName;
    }

    @Override
    public String toString() {
        return "SyncUserToAppData [usersList=" + usersList + ", customerId=" + customerId + ", appName=" + appName
                 + "]";
    }

}
