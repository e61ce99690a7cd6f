/*
 * Sorts provisioning detail records into per-operation lists by their enabled flags; one record
 * can land in several lists, and this class only adds to them. The getters hand out the live
 * lists, not copies.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppUserProvisioningDetails;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

import static java.lang.Boolean.TRUE;

@Getter
public class AppProvisioningDetailsLists {
    private final List<AppUserProvisioningDetails> createUserInAppList = new ArrayList<>();
    private final List<AppUserProvisioningDetails> updateUsersInAppList = new ArrayList<>();
    private final List<AppUserProvisioningDetails> deleteUsersInAppsList = new ArrayList<>();
    private final List<AppUserProvisioningDetails> importUserFromAppList = new ArrayList<>();
    private final List<AppUserProvisioningDetails> editUserInAppList = new ArrayList<>();
    private final List<AppUserProvisioningDetails> syncPasswordInAppList = new ArrayList<>();

    /**
     * Each flag is tested with TRUE.equals, so a null or false flag skips that list without a
     * NullPointerException; details itself must not be null.
     */
    public void push(AppUserProvisioningDetails details) {
        if (TRUE.equals(details.getIsCreateUserEnabled()))
            createUserInAppList.add(details);

        if (TRUE.equals(details.getIsEditUserEnabled()))
            updateUsersInAppList.add(details);

        if (TRUE.equals(details.getIsDeleteUserEnabled()))
            deleteUsersInAppsList.add(details);

        if (TRUE.equals(details.getIsImportUserEnabled()))
            importUserFromAppList.add(details);

        // The edit flag also feeds updateUsersInAppList above, so an edit-enabled record appears
        // in both lists.
        if (TRUE.equals(details.getIsEditUserEnabled()))
            editUserInAppList.add(details);

        if (TRUE.equals(details.getIsPasswordSyncEnabled()))
            syncPasswordInAppList.add(details);
    }
}
