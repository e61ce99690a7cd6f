package com.lanvirio.mobileauth.otp.rules.action.group.task;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RuleAction;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.rules.action.group.operation.GroupActionOperationPreferences;
import com.lanvirio.mobileauth.otp.utils.rules.RulesUtility;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** For a given user, action will execute the de assignment of group */
public class GroupDeassignmentTask extends GroupActionTask {

  private static final Logger LOGGER = LogManager.getLogger(GroupDeassignmentTask.class);

  @Override
  public void execute(GroupActionOperationPreferences<RuleAction> prefs) {
    removeUsersFromGroup(prefs.getEndUser(), prefs.getAction());
  }

  /**
   * Removes the specified user from the specified group. Customer default groups are skipped.
   *
   * @param endUser the user who will be removed from the group
   * @param action contains group GUID which will be de-assigned
   */
  public void removeUsersFromGroup(EndUser endUser, RuleAction action) {
    LOGGER.debug(
        "removeUsersFromGroup for endUser: {} and groupGUIDs: {}",
        endUser.getPrimaryEmail(),
        action.getActionItems());
    // One action may name several groups, so they are resolved as a list.
    List<String> groupGUIDList = RulesUtility.getListOfRuleActionItems(action);
    // The lookup is scoped to the user's customer, so only groups it returns can be removed.
    List<UserGroup> userGroupList =
        userGroupHandler.getGroupListByGroupGuid(endUser.getCustomerId(), groupGUIDList);
    // BooleanUtils.isTrue counts a null flag as false, so only groups explicitly marked customer
    // default are kept. Groups with a null flag are removed.
    List<UserGroup> removeDefaultGroups =
        userGroupList.stream()
            .filter(it -> !BooleanUtils.isTrue(it.getIsCustomerDefault()))
            .collect(Collectors.toList());
    List<Long> groupIdChangeList =
        removeDefaultGroups.stream().map(UserGroup::getId).collect(Collectors.toList());
    // If every named group is a default group, an empty id list is passed.
    endUserGroupDetailsHandler.removeUsersFromMultipleGroups(
        endUser.getCustomerId(), endUser.getPrimaryEmail(), groupIdChangeList);
  }
}
