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

/** For a given user, action will de assign role from selected user */
public class RoleDeassignmentTask extends RoleActionTask {

  private static final Logger LOGGER = LogManager.getLogger(RoleDeassignmentTask.class);

  @Override
  public void execute(RoleActionOperationPreferences<RuleAction> preferences) {
    removeUserFromRole(preferences.getEndUser(), preferences.getAction());
  }

  /**
   * De assign end user from selected roles
   *
   * @param endUser contains end user details which will be de-assigned from role
   * @param action contains customer role which will be de-assigned
   */
  public void removeUserFromRole(EndUser endUser, RuleAction action) {
    LOGGER.debug(
        "removeUserFromRole for endUser: {} and roleUUID: {}",
        endUser.getPrimaryEmail(),
        action.getActionItems());
    // The user is reloaded by customer and email. This copy, not the passed endUser, is what the
    // role DAO and handler receive below.
    EndUser endUserWithId =
        endUserDao.getEndUserByEmail(endUser.getCustomerId(), endUser.getPrimaryEmail());
    // "ALL" drops every role and restores the default end user role
    if (StringUtils.equalsIgnoreCase(action.getActionItems(), "ALL")) {
      // Existing roles are deleted first and the default role is inserted after, so the delete
      // cannot remove the new row. For example, a user with two custom roles ends up with only the
      // default one.
      userRolesHandler.deleteEndUserRole(endUser.getCustomerId(), endUser.getPrimaryEmail());
      userRolesDao.insertEndUserRole(endUserWithId);
      return;
    }
    // Anything other than "ALL" must parse as a UUID, or UUID.fromString throws.
    CustomRoles customRole =
        customRolesHandler.getCustomRole(
            endUser.getCustomerId(), UUID.fromString(action.getActionItems()));
    // An unknown role UUID leaves the user's roles unchanged.
    if (Objects.nonNull(customRole)) {
      userRolesHandler.removeUserFromRole(
          endUser.getCustomerId(), endUserWithId, customRole.getRoleName());
    }
  }
}
