/*
 * Holds one end user's rule context and turns a RuleAction into group or role operation
 * preferences, which validateAndExecute then runs. setActionTask must be called before
 * validateAndExecute. A matching action replaces actionPrefs, while a skipped or unknown action
 * leaves it as it was. So if nothing has matched yet, validateAndExecute throws
 * NullPointerException.
 */
package com.lanvirio.mobileauth.otp.rules.action.preferences;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RuleAction;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RuleTrigger;
import com.lanvirio.mobileauth.otp.rules.action.Action;
import com.lanvirio.mobileauth.otp.rules.action.ActionOperationPreferences;
import com.lanvirio.mobileauth.otp.rules.action.group.operation.GroupActionOperationPreferences;
import com.lanvirio.mobileauth.otp.rules.action.role.operation.RoleActionOperationPreferences;
import com.lanvirio.mobileauth.otp.rules.trigger.user.operation.UserTriggerOperationPreferences;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class UserPreferences extends ActionPreferences {

    private static final Logger LOGGER = LogManager.getLogger(UserPreferences.class);

    /**
     * Used here only to supply the customer details given to each operation preferences object.
     */
    private final UserTriggerOperationPreferences<RuleTrigger> userTriggerPrefs;

    /**
     * Stays null until setActionTask meets a GROUP or ROLE action with type ASSIGNMENT or
     * DEASSIGNMENT.
     */
    private ActionOperationPreferences<RuleAction> actionPrefs;

    private final RuleTrigger trigger;

    private RuleAction action;

    private final EndUser endUser;

    public UserPreferences(RuleTrigger trigger, EndUser endUser, UserTriggerOperationPreferences<RuleTrigger> prefs) {
        this.trigger = trigger;
        this.endUser = endUser;
        this.userTriggerPrefs = prefs;
    }

    @Override
    public void validateAndExecute() {
        actionPrefs.execute();
    }

    @Override
    public void setActionTask(RuleAction action) {
        // Action and action type must both be non-null, or concat throws before any switch runs.
        // The log text joins them with no separator, for example GROUPASSIGNMENT.
        LOGGER.debug("setActionTask for action: {}", action.getAction().concat(action.getActionType()));
        // A USER action keeps whatever actionPrefs an earlier call set.
        if ("USER".equals(action.getAction())) {
            LOGGER.debug("Skipping USER action type. Proceeding to next action.");
            return;
        }
        switch (action.getAction()) {
            case "GROUP":
                switch (action.getActionType()) {
                    case "ASSIGNMENT":
                        this.actionPrefs = new GroupActionOperationPreferences<>(action, endUser,
                                userTriggerPrefs.getCustomerDetailsForRules(), Action.GROUP.GROUP_ASSIGNMENT);
                        return;
                    case "DEASSIGNMENT":
                        this.actionPrefs = new GroupActionOperationPreferences<>(action, endUser,
                                userTriggerPrefs.getCustomerDetailsForRules(), Action.GROUP.GROUP_DE_ASSIGNMENT);
                        return;
                }
                // A GROUP action with any other type gets here and falls into the role switch
                // below. That switch matches nothing, since both of its types have already
                // returned, so actionPrefs stays unchanged.
                break;
            // Only ROLE, or an unmatched GROUP, reaches the second switch.
            case "ROLE":
                break;
            // Any other action is ignored and leaves actionPrefs unchanged.
            default:
                return;
        }
        // For example, action ROLE with type DEASSIGNMENT builds role preferences bound to
        // ROLE_DE_ASSIGNMENT. Any other type leaves actionPrefs unchanged.
        switch (action.getActionType()) {
            case "ASSIGNMENT":
                this.actionPrefs = new RoleActionOperationPreferences<>(action, endUser,
                        userTriggerPrefs.getCustomerDetailsForRules(), Action.ROLE.ROLE_ASSIGNMENT);
                break;
            case "DEASSIGNMENT":
                this.actionPrefs = new RoleActionOperationPreferences<>(action, endUser,
                        userTriggerPrefs.getCustomerDetailsForRules(), Action.ROLE.ROLE_DE_ASSIGNMENT);
                break;
        }
    }
}
