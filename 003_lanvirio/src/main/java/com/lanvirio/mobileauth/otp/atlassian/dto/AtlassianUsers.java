/*
 * Holds two lists of persisted user records so they travel together as one value. The users
 * handler fills the provisioning-details list, and AtlassianUtility.createUsers walks that list.
 */
package com.lanvirio.mobileauth.otp.atlassian.dto;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserProvisioningDetails;

import java.util.Collections;
import java.util.List;

public class AtlassianUsers {
    /**
     * Both defaults are the shared immutable empty list, so calling add on them throws
     * UnsupportedOperationException; replace a list through its setter instead.
     */
    private List<EndUser> endUsers = Collections.EMPTY_LIST;
    private List<EndUserProvisioningDetails> users = Collections.EMPTY_LIST;
    @Override
    public String toString() {
        return "AtlassianUsers [endUsers=" + endUsers + ", users=" + users + "]";
    }
    public List<EndUserProvisioningDetails> getUsers() {
        return users;
    }
    public void setUsers(List<EndUserProvisioningDetails> users) {
        this.users = users;
    }
    public List<EndUser> getEndUsers() {
        return endUsers;
    }
    public void setEndUsers(List<EndUser> endUsers) {
        this.endUsers = endUsers;
    }
}
