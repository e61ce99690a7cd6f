/*
 * Rule action task that takes an end user out of roles, using DAOs and handlers inherited from
 * RoleActionTask. execute passes the preference's user and action to removeUserFromRole, which
 * reloads the user by customer and primary email to get its user id. The action items hold either
 * ALL or a custom role UUID.
 */
package com.lanvirio.mobileauth.otp.rules.action.role.task;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomRoles;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RuleAction;
import com.lanvirio.mobileauth.otp.rules.action.role.operation.RoleActionOperationPreferences;

import java.util.Objects;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RoleDeassignmentTask extends RoleActionTask {

    private static final Logger LOGGER = LogManager.getLogger ( RoleDeassignmentTask.class );

    @Override
    public void execute(RoleActionOperationPreferences<RuleAction> preferences) {
        removeUserFromRole(preferences.getEndUser(), preferences.getAction());
    }

    public void removeUserFromRole(EndUser endUser, RuleAction action){

        LOGGER.debug("removeUserFromRole for endUser: {} and roleUUID: {}", endUser.getPrimaryEmail(), action.getActionItems());

        // The passed user supplies only customer id and email; the reloaded copy provides
        // getUserId and is what the role calls receive.
        EndUser endUserWithId = endUserDao.getEndUserByEmail(endUser.getCustomerId(), endUser.getPrimaryEmail());

        // ALL, in any letter case, deletes every role of the user, then inserts a role row for the
        // reloaded user and stops.
        if(StringUtils.equalsIgnoreCase(action.getActionItems(), "ALL")) {
            userRolesHandler.deleteEndUserRole(endUser.getCustomerId(), endUserWithId.getUserId());
            userRolesDao.insertEndUserRole(endUserWithId);
            return;
        }

        // Any other value must parse as a UUID; UUID.fromString throws IllegalArgumentException
        // otherwise, and nothing here catches it.
        CustomRoles customRole = customRolesHandler.getCustomRole(endUser.getCustomerId(),UUID.fromString(action.getActionItems()));

        // A UUID with no matching custom role leaves the user unchanged; removal goes by role
        // name.
        if (Objects.nonNull(customRole)) {
            userRolesHandler.removeUserFromRole(endUser.getCustomerId(),endUserWithId, customRole.getRoleName());
        }

    }
}
