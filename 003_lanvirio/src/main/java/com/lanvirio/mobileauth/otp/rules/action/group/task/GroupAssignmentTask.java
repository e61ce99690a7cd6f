package com.lanvirio.mobileauth.otp.rules.action.group.task;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RuleAction;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.rules.action.group.operation.GroupActionOperationPreferences;
import com.lanvirio.mobileauth.otp.utils.rules.RulesUtility;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 ** For a given user, action will execute the assignment of group
 */
public class GroupAssignmentTask extends GroupActionTask {

    private static final Logger LOGGER = LogManager.getLogger(GroupAssignmentTask.class);

    @Override
    public void execute(GroupActionOperationPreferences<RuleAction> prefs) {
        LOGGER.info("GroupAssignmentTask :: execute");
        addUsersToGroup(prefs.getEndUser(), prefs.getAction());
    }

    /**
     * Adds the specified user to the specified group.
     *
     * @param endUser the user who will be getting the group
     * @param action  contains group GUID which will be assigned
     */
    public void addUsersToGroup(EndUser endUser, RuleAction action) {
        // Logs the raw action items before they are split into a GUID list.
        LOGGER.debug("addUsersToGroup for endUser: {} and groupGUIDs: {}", endUser.getPrimaryEmail(),
                action.getActionItems());
        // The action items may name several groups, so one action can assign the user to more than
        // one group.
        List<String> groupGUIDList = RulesUtility.getListOfRuleActionItems(action);
        // The lookup is scoped to the user's customer. Only groups it returns are assigned, and a
        // GUID with no matching group adds nothing.
        List<UserGroup> userGroupList = userGroupHandler.getGroupListByGroupGuid(endUser.getCustomerId(), groupGUIDList);
        List<Long> groupIdChangeList = userGroupList.stream().map(UserGroup::getId).collect(Collectors.toList());
        // Entity ids rather than GUIDs are passed on. An empty list is passed through unchanged.
        endUserGroupDetailsHandler.addUsersToMultipleGroups(endUser.getCustomerId(), endUser.getPrimaryEmail(),
                groupIdChangeList);

    }
}
