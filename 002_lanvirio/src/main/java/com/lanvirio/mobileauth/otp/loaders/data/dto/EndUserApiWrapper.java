/*
 * Extends a copied EndUser with a list of group names and username aliases for API responses. With
 * NON_EMPTY, JSON output drops an empty group list and null or empty aliases.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class EndUserApiWrapper extends EndUser implements Serializable {
    /**
     * Starts empty, grows only by appending, and getGroups returns this same live list.
     */
    private final List<String> groups = new ArrayList<>();

    @Setter
    @Getter
    private List<UsernameAliasesResponse> aliases;

    public EndUserApiWrapper(EndUser endUser) {
        super(endUser);
    }

    public void addUserGroup(String group){
        groups.add(group);
    }
    /**
     * Returns without change on null or empty input; otherwise appends each group's name in order,
     * keeping duplicates.
     */
    public void addAllUserGroups(List<UserGroup> groups){
        if(null==groups || groups.isEmpty()){
            return;
        }

        for(UserGroup group: groups){
            addUserGroup(group.getGroupName());
        }
    }
    public List<String> getGroups() {
        return groups;
    }

    @Override
    public String toString() {
        return "UsersAPIEndUser{" +
                "endUser=" + super.toString() +
                "groups=" + groups +
                "aliases=" + aliases +
                '}';
    }
}
