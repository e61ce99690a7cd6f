/*
 * Keeps user groups from the CSV in separate add, update and delete lists. Each list is created
 * empty with the object and filled in place through its Lombok getter.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.data.dto;

import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadUserGroup;

import java.util.ArrayList;

import lombok.Getter;

/**
 * UserGroupsLists defines set of types set when processing the CSV.
 */
@Getter
public class UserGroupsLists {
    private final ArrayList<BulkUploadUserGroup> addUserGroupList = new ArrayList<>();
    private final ArrayList<BulkUploadUserGroup> updateUserGroupList = new ArrayList<>();
    private final ArrayList<BulkUploadUserGroup> deleteUserGroupList = new ArrayList<>();

}
