/*
 * Gathers the supported rule actions into two enums, GROUP and ROLE. Each constant holds one task
 * instance, created when its enum is initialised. Calling perform on a constant hands the
 * preferences to that task, so a constant can stand wherever the matching task interface is
 * expected.
 */
package com.lanvirio.mobileauth.otp.rules.action;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.RuleAction;
import com.lanvirio.mobileauth.otp.rules.action.group.operation.IGroupActionOperationTask;
import com.lanvirio.mobileauth.otp.rules.action.group.task.GroupAssignmentTask;
import com.lanvirio.mobileauth.otp.rules.action.group.task.GroupDeassignmentTask;
import com.lanvirio.mobileauth.otp.rules.action.role.operation.IRoleActionOperationTask;
import com.lanvirio.mobileauth.otp.rules.action.role.task.RoleAssignmentTask;
import com.lanvirio.mobileauth.otp.rules.action.role.task.RoleDeassignmentTask;

/**
 * Enumeration for all Actions supported by Rule
 */
public final class Action {
	/**
	 * Actions operations of group type
	 */
	public enum GROUP implements IGroupActionOperationTask<RuleAction> {
		/**
		 * Each task object is created once per constant and shared by every caller that uses the
		 * constant.
		 */
		GROUP_ASSIGNMENT(new GroupAssignmentTask()),
		GROUP_DE_ASSIGNMENT(new GroupDeassignmentTask());
			
		private final IGroupActionOperationTask<RuleAction> actionOperationTask;

		GROUP(final IGroupActionOperationTask<RuleAction> actionOperationTask) {
			this.actionOperationTask = actionOperationTask;
		}

		/**
		 * Pure delegation with no added logic, so the behaviour lives entirely in the wrapped
		 * assignment or de-assignment task.
		 */
		@Override
		public void perform(ActionOperationPreferences<RuleAction> prefs) {
			this.actionOperationTask.perform(prefs);
		}
	}

	/**
	 * Actions operations of role type
	 */
	public enum ROLE implements IRoleActionOperationTask<RuleAction>{
		ROLE_ASSIGNMENT(new RoleAssignmentTask()),
		ROLE_DE_ASSIGNMENT(new RoleDeassignmentTask());
		
		private final IRoleActionOperationTask<RuleAction> actionOperationTask;
		
		ROLE(final IRoleActionOperationTask<RuleAction> actionOperationTask){
			this.actionOperationTask = actionOperationTask;
		}

		@Override
		public void perform(ActionOperationPreferences<RuleAction> prefs) {
			this.actionOperationTask.perform(prefs);
		}
	}
}
