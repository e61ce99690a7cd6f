/*
 * Base for group rule actions. perform accepts any action preferences, but acts only on group
 * preferences: it looks up the group handler beans from the static context, stores them in the
 * protected fields and passes the narrowed preferences to the subclass's execute. Subclasses such
 * as GroupAssignmentTask read those fields, so they must be run through perform, not by calling
 * execute directly.
 */
package com.lanvirio.mobileauth.otp.rules.action.group.task;

import com.lanvirio.mobileauth.otp.business.EndUserGroupDetailsHandler;
import com.lanvirio.mobileauth.otp.business.UserGroupHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RuleAction;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.lanvirio.mobileauth.otp.rules.action.ActionOperationPreferences;
import com.lanvirio.mobileauth.otp.rules.action.group.operation.GroupActionOperationPreferences;
import com.lanvirio.mobileauth.otp.rules.action.group.operation.GroupActionOperationTask;
import com.lanvirio.mobileauth.otp.rules.action.group.operation.IGroupActionOperationTask;

/**
 * This is an abstract base class for all group actions. It does necessary
 * instance variable initialization before calling the concrete subclass's
 * execute() method
 **/
public abstract class GroupActionTask extends GroupActionOperationTask
        implements IGroupActionOperationTask<RuleAction> {

    /**
     * Null until perform runs; reassigned on every perform call on this instance.
     */
    protected UserGroupHandler userGroupHandler;

    protected EndUserGroupDetailsHandler endUserGroupDetailsHandler;

    public abstract void execute(GroupActionOperationPreferences<RuleAction> prefs);

    @Override
    public void perform(ActionOperationPreferences<RuleAction> prefs) {
        // Any other preferences type returns quietly: no lookup, no execute, no error.
        if (prefs instanceof GroupActionOperationPreferences) {
            this.userGroupHandler = StaticContextHolder.getBean(UserGroupHandler.class);
            this.endUserGroupDetailsHandler = StaticContextHolder.getBean(EndUserGroupDetailsHandler.class);
            // Only the class is checked at runtime; the RuleAction type argument is not.
            execute((GroupActionOperationPreferences<RuleAction>) prefs);
        }
    }

}
