/*
 * Pairs one EndUser with the list of EndUserGroupDetails entries for that user as a serializable
 * carrier. The list is stored as passed, not copied here, so later changes the caller makes to it
 * show through this object.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserGroupDetails;

import java.io.Serializable;
import java.util.List;

public class EndUserGroupMembership implements Serializable {
    private EndUser endUser;
    private List<EndUserGroupDetails> endUserGroupDetails;

    public EndUserGroupMembership(EndUser endUser, List<EndUserGroupDetails> endUserGroupDetails) {
        this.endUser = endUser;
        this.endUserGroupDetails = endUserGroupDetails;
    }

    /**
     * Leaves both fields null until the setters are called.
     */
    public EndUserGroupMembership() {
    }

    public EndUser getEndUser() {
        return endUser;
    }

    public void setEndUser(EndUser endUser) {
        this.endUser = endUser;
    }

    public List<EndUserGroupDetails> getEndUserGroupDetails() {
        return endUserGroupDetails;
    }

    public void setEndUserGroupDetails(List<EndUserGroupDetails> endUserGroupDetails) {
        this.endUserGroupDetails = endUserGroupDetails;
    }

    /**
     * Prints the user and each group entry through their own toString methods.
     */
    @Override
    public String toString() {
        return "EndUserGroupMembership{" +
                "endUser=" + endUser +
                ", endUserGroupDetails=" + endUserGroupDetails +
                '}';
    }
}
