/*
 * Holds what a role task needs: the rule action, the end user, the customer details and the task
 * to run. Lombok @Getter generates the accessors that role tasks read. execute hands this object
 * to the task's perform.
 */
package com.lanvirio.mobileauth.otp.rules.action.role.operation;

import com.lanvirio.mobileauth.otp.loaders.data.dto.CustomerDetailsForRules;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RuleAction;
import com.lanvirio.mobileauth.otp.rules.action.ActionOperationPreferences;

import lombok.Getter;

/**
 * This class contains all instance variables required to perform role action operation.
 */
@Getter
public class RoleActionOperationPreferences<T> extends ActionOperationPreferences<T> {

  /**
   * The task whose perform runs on execute. A null here makes execute throw.
   */
  private final IRoleActionOperationTask<T> actionOperation;

  private final RuleAction action;

  private final CustomerDetailsForRules customerDetailsForRules;

  private final EndUser endUser;

  public RoleActionOperationPreferences(
      RuleAction action,
      EndUser endUser,
      CustomerDetailsForRules customerDetailsForRules,
      IRoleActionOperationTask<T> actionOperation
  ) {
    this.endUser = endUser;
    this.action = action;
    this.customerDetailsForRules = customerDetailsForRules;
    this.actionOperation = actionOperation;
  }

  @Override
  public void execute() {
    // Because this is a RoleActionOperationPreferences, RoleActionTask.perform passes its type
    // check and reads the end user and action through the getters.
    actionOperation.perform(this);
  }
}
