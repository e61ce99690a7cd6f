/*
 * Bundles the rule action, end user and customer details that a group task needs, together with
 * the task itself; execute hands this object to that task's perform method.
 */
package com.lanvirio.mobileauth.otp.rules.action.group.operation;

import com.lanvirio.mobileauth.otp.loaders.data.dto.CustomerDetailsForRules;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RuleAction;
import com.lanvirio.mobileauth.otp.rules.action.ActionOperationPreferences;

import lombok.Getter;
import lombok.Setter;

/**
 * Operation preferences for Group action
 */
@Setter
@Getter
public class GroupActionOperationPreferences<T> extends ActionOperationPreferences<T> {
	/**
	 * Fixed at construction, unlike the other fields, which Lombok setters can replace afterwards.
	 */
	private final IGroupActionOperationTask<T> actionOperation;
	private CustomerDetailsForRules customerDetailsForRules;
	private RuleAction action;
	private EndUser endUser;

	public GroupActionOperationPreferences(RuleAction action, EndUser endUser,
			CustomerDetailsForRules customerDetailsForRules, IGroupActionOperationTask<T> actionOperation) {
		this.endUser = endUser;
		this.action = action;
		this.customerDetailsForRules = customerDetailsForRules;
		this.actionOperation = actionOperation;
	}

	/**
	 * Passes itself, so the task reads the action, user and customer details from this instance at
	 * the moment execute is called.
	 */
	@Override
	public void execute() {
		this.actionOperation.perform(this);
		
	}
}
