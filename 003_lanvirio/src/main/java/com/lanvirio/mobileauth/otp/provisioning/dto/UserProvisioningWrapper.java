/*
 * Bundles the inputs for provisioning one or many end users: a single EndUser, a bulk upload list,
 * end user ids, per-app provisioning details, app name and config id, customer id and a password.
 * Lombok generates a getter for every field. The explicit setters and three constructors fill them
 * in.
 */
package com.lanvirio.mobileauth.otp.provisioning.dto;

import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

@Getter
public class UserProvisioningWrapper
{
    /**
     * endUser and endUsersList start as an empty EndUser and an empty list. Together with
     * appUserProvisioningDetails they are public, so callers can also assign them without the
     * setters.
     */
    public EndUser endUser = new EndUser();
    public List<BulkUploadEndUser> endUsersList = new ArrayList<>();
    private List<Long> endUserIds = new ArrayList<>();
    /**
     * Null until a constructor or setter supplies it, unlike the two lists above.
     */
    public List<AppUserProvisioningDetails> appUserProvisioningDetails;
    private String appName;
    private Long appConfigId;
    private Long customerId;
    private String password;

    public UserProvisioningWrapper() {
    }

    /**
     * The constructors differ only in what they leave unset. This one sets all it takes; the next
     * leaves password null, and the one after leaves appUserProvisioningDetails null.
     */
    public UserProvisioningWrapper(Long customerId, EndUser endUser,
                                   List<AppUserProvisioningDetails> appUserProvisioningDetails, String password) {
        this.customerId = customerId;
        this.endUser = endUser;
        this.appUserProvisioningDetails = appUserProvisioningDetails;
        this.password = password;
    }

    public UserProvisioningWrapper(Long customerId, EndUser endUser,
                                   List<AppUserProvisioningDetails> appUserProvisioningDetails) {
        this.customerId = customerId;
        this.endUser = endUser;
        this.appUserProvisioningDetails = appUserProvisioningDetails;
    }

    public UserProvisioningWrapper(Long customerId, EndUser endUser, String password)
    {
        this.customerId = customerId;
        this.endUser = endUser;
        this.password = password;
    }

    /**
     * Leaves out password, endUsersList and appConfigId.
     */
    @Override
    public String toString() {
        return "UserProvisioningWrapper [endUser=" + endUser + ", endUserIds=" + endUserIds
                + ", appUserProvisioningDetails=" + appUserProvisioningDetails + ", appName=" + appName
                + ", customerId=" + customerId + "]";
    }

    public void setEndUser(EndUser endUser) {
        this.endUser = endUser;
    }
    public void setPassword(String password)
    {
        this.password = password;
    }

    public void setAppUserProvisioningDetails(List<AppUserProvisioningDetails> appUserProvisioningDetails) {
        this.appUserProvisioningDetails = appUserProvisioningDetails;
    }

    public void setEndUserIds(List<Long> endUserIds) {
        this.endUserIds = endUserIds;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public void setEndUsersList(List<BulkUploadEndUser> endUsersList)
    {
        this.endUsersList = endUsersList;
    }

    public void setAppConfigId(Long appConfigId) {
        this.appConfigId = appConfigId;
    }
    
}
