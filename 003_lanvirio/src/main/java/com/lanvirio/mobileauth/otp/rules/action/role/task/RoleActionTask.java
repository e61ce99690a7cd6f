/*
 * Base for role rule actions. perform accepts any action preferences, but acts only on role
 * preferences: it fetches two handler beans and two DAO beans from the static context, then calls
 * the subclass's execute. Subclasses use these fields, for example to look up custom roles or
 * insert the default end user role. So they must be driven through perform, because the fields are
 * null before it runs.
 */
package com.lanvirio.mobileauth.otp.rules.action.role.task;

import com.lanvirio.mobileauth.otp.business.CustomRolesHandler;
import com.lanvirio.mobileauth.otp.business.UserRolesHandler;
import com.lanvirio.mobileauth.otp.dao.EndUserDao;
import com.lanvirio.mobileauth.otp.dao.UserRolesDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RuleAction;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.lanvirio.mobileauth.otp.rules.action.ActionOperationPreferences;
import com.lanvirio.mobileauth.otp.rules.action.role.operation.IRoleActionOperationTask;
import com.lanvirio.mobileauth.otp.rules.action.role.operation.RoleActionOperationPreferences;
import com.lanvirio.mobileauth.otp.rules.action.role.operation.RoleActionOperationTask;

/** This is an abstract base class for all role actions */
public abstract class RoleActionTask extends RoleActionOperationTask
    implements IRoleActionOperationTask<RuleAction> {

  /**
   * All four fields are null until perform runs, and are reassigned on every call.
   */
  protected CustomRolesHandler customRolesHandler;

  protected UserRolesHandler userRolesHandler;

  protected EndUserDao endUserDao;

  protected UserRolesDao userRolesDao;

  public abstract void execute(RoleActionOperationPreferences<RuleAction> preferences);

  @Override
  public void perform(ActionOperationPreferences<RuleAction> preferences) {
    // Other preferences types are skipped with no lookup and no error.
    if (preferences instanceof RoleActionOperationPreferences) {
      this.customRolesHandler = StaticContextHolder.getBean(CustomRolesHandler.class);
      this.userRolesHandler = StaticContextHolder.getBean(UserRolesHandler.class);
      this.endUserDao = StaticContextHolder.getBean(EndUserDao.class);
      this.userRolesDao = StaticContextHolder.getBean(UserRolesDao.class);
      // The cast checks only the class; the RuleAction type argument is not checked at runtime.
      execute((RoleActionOperationPreferences<RuleAction>) preferences);
    }
  }
}
