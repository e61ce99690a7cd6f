/*
 * Extends an EndUser, built from an existing one, with a list of group names for API responses;
 * because of NON_EMPTY inclusion, the groups list is left out of the JSON when no group was added.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper class for returning an end user even with the possibility of users having no user group.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class EndUserApiWrapper extends EndUser implements Serializable {

    private final List<String> groups;

    public EndUserApiWrapper(EndUser endUser) {
        super(endUser);
        this.groups = new ArrayList<>();
    }

    public void addUserGroup(String group) {
        this.groups.add(group);
    }

    /**
     * Does nothing for a null or empty list; otherwise appends each group's name in list order,
     * keeping duplicates and any names added earlier.
     */
    public void addAllUserGroups(List<UserGroup> groups) {
        if (groups == null || groups.isEmpty()) {
            return;
        }
        for (UserGroup group : groups) {
            addUserGroup(group.getGroupName());
        }
    }

    public List<String> getGroups() {
        return groups;
    }

    @Override
    public String toString() {
        return "UsersAPIEndUser{" + "endUser=" + super.toString() + "groups=" + groups + "}";
    }
}
