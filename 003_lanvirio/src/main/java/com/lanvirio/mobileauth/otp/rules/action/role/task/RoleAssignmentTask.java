package com.lanvirio.mobileauth.otp.rules.action.role.task;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomRoles;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RuleAction;
import com.lanvirio.mobileauth.otp.rules.action.role.operation.RoleActionOperationPreferences;

import java.util.Objects;
import java.util.UUID;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** For a given user, action will add role to selected user */
public class RoleAssignmentTask extends RoleActionTask {

  private static final Logger LOGGER = LogManager.getLogger(RoleAssignmentTask.class);

  @Override
  public void execute(RoleActionOperationPreferences<RuleAction> preferences) {
    addUserToRole(preferences.getEndUser(), preferences.getAction());
  }

  /**
   * Allocate end user to selected role
   *
   * @param endUser contains end user details which will be assigned to role
   * @param action contains customer role which will be assigned
   */
  public void addUserToRole(EndUser endUser, RuleAction action) {
    LOGGER.debug(
        "addUserToRole for endUser: {} and roleUUID: {}",
        endUser.getPrimaryEmail(),
        action.getActionItems());
    // The action items must be a single UUID string, because UUID.fromString throws
    // IllegalArgumentException for anything else. The lookup is scoped to the user's customer.
    CustomRoles customRole =
        customRolesHandler.getCustomRole(
            endUser.getCustomerId(), UUID.fromString(action.getActionItems()));
    // If the role is not found for this customer, the user gets the default end user role instead
    // of a custom role.
    if (Objects.isNull(customRole)) {
      userRolesDao.insertEndUserRole(endUser);
    } else {
      // The role is assigned by its name, not by its UUID.
      userRolesHandler.addUserToRole(
          endUser.getCustomerId(),
          endUser.getUserId(),
          endUser.getPrimaryEmail(),
          customRole.getRoleName());
    }
  }
}
