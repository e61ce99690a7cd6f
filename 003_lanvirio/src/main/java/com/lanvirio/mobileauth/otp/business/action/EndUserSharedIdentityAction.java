/*
 * Serves the end-user shared-identity pages and lets a super admin sign in as a customer admin and
 * later return to their own account. The read-only methods fill list fields for the view from
 * EndUserSharedIdentityHandler and CustomerActionTypesHandler, keyed by the current customer id.
 * impersonationInitiateForSuperAdmin resolves the super admin, the target customer and that
 * customer's admin, then logs in through Shiro with a CustomToken that carries both identities. It
 * copies the super admin's details into the session and writes an ImpersonationAudit for both
 * success and failure. stopCustomerImpersonation reads those session attributes and the principals
 * back, logs the super admin in again and records the logout on a new audit.
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.authn.handler.AuthnSessionContextRegistry;
import com.lanvirio.mobileauth.otp.authn.session.AuthnSessionContext;
import com.lanvirio.mobileauth.otp.business.AuthenticationHandler;
import com.lanvirio.mobileauth.otp.business.CustomerActionTypesHandler;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.EndUserSharedIdentityHandler;
import com.lanvirio.mobileauth.otp.business.UserRolesHandler;
import com.lanvirio.mobileauth.otp.idp.handler.ImpersonationHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerActionTypes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserSharedIdentity;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ImpersonationAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserLogin;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserRoles;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.security.CustomToken;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.session.Session;
import org.apache.shiro.subject.Subject;
import org.apache.struts2.ModelDriven;
import org.apache.struts2.Preparable;
import org.apache.struts2.interceptor.httpmethod.HttpPost;
import org.springframework.beans.factory.annotation.Autowired;

/** Handles shared identities and impersonation of end users. */
@Setter
@Getter
public class EndUserSharedIdentityAction extends BaseAction
    implements ModelDriven<EndUserSharedIdentity>, Preparable {
  /**
   * The customer admin being impersonated, or the impersonated user being left when stopping.
   * Package-private, with Lombok accessors.
   */
  EndUser endUser;

  private EndUserHandler userHandler;
  /**
   * Request value naming the customer admin by username, email or phone. It is trimmed, then used
   * twice: once to find the customer for the super admin, and once to find the admin account
   * inside that customer.
   */
  private String impersonatedCustomer;
  UserRolesHandler userRolesHandler;
  private ImpersonationHandler impersonationHandler;

  /**
   * Path read by the "redirect" result. No setter is generated, so only the two impersonation
   * methods in this class assign it.
   */
  @Setter(AccessLevel.NONE)
  private String redirectUrl;

  /**
   * The Struts model returned by getModel. prepare() replaces it with a fresh instance on each
   * request.
   */
  private EndUserSharedIdentity endUserSharedIdentity;
  private EndUserSharedIdentityHandler endUserSharedIdentityHandler;

  private UserGroup userGroup;

  /**
   * Injected by Spring, and also settable through the explicit setter near the end of the class.
   */
  @Autowired private CustomerActionTypesHandler customerActionTypesHandler;

  @Autowired private CustomerHandler customerHandler;

  private AuthenticationHandler authenticationHandler;

  private String action;

  /**
   * View output filled by getGroupList.
   */
  private List<EndUser> endUserList;

  /**
   * Associated and shared users of one end user, filled by getUserGroupDetails.
   */
  private List<EndUserSharedIdentity> endUserAssociated;
  private List<EndUser> endUserShared;

  /**
   * View output filled by viewSharedIdentityList.
   */
  private List<EndUserSharedIdentity> endUserSharedIdentityList;
  private List<EndUserSharedIdentity> impersonatedUsers;
  /**
   * Copied from SecurityHelper in impersonationInitiate so the view can read it.
   */
  private Boolean isImpersonationDashboardFlow;

  private List<String> pendingImpersonations;

  /**
   * Request value naming the other user in addDirectImpersonationDetails and revokeImpersonation.
   * It is used raw, without trimming.
   */
  private String adminEmail;

  private static final Logger LOGGER =
      LogManager.getLogger(EndUserSharedIdentityAction.class.getName());

  public void setUserGroup(UserGroup userGroup) {
    this.userGroup = userGroup;
  }

  public void setIsImpersonationDashboardFlow(Boolean isImpersonationDashboardFlow) {
    this.isImpersonationDashboardFlow = isImpersonationDashboardFlow;
  }

  @Override
  public void prepare() throws Exception {
    LOGGER.debug("prepare start");
    userGroup = new UserGroup();
    endUserSharedIdentity = new EndUserSharedIdentity();
  }

  /** Clears the EndUser login session for shared Identity */
  public String resetSharedLogin() {
    LOGGER.debug("Clearing Session for Shared User Login");
    // Removes only prevUsername. Every other session attribute stays as it is.
    getHttpServletRequest().getSession().removeAttribute("prevUsername");
    return "success";
  }

  @Override
  public EndUserSharedIdentity getModel() {
    return endUserSharedIdentity;
  }

  public String newGroup() {
    LOGGER.debug("EndUserSharedIdentityAction Called in newGroup");
    return "success";
  }

  /** Loads the shared identity list of the current customer. */
  public String viewSharedIdentityList() {
    LOGGER.debug("view shared identity list");
    // The handler must return a non-null list, because its size is logged straight away.
    endUserSharedIdentityList =
        endUserSharedIdentityHandler.getSharedUserListForCustomer(super.getCurrentCustomerId());
    LOGGER.debug("shared identity list size " + endUserSharedIdentityList.size());
    return "success";
  }

  /** Loads the end user list of the current customer. */
  public String getGroupList() {
    LOGGER.debug("getGroupList ");
    // The whole list is concatenated into the debug message, so it is built even when debug
    // logging is off.
    endUserList = endUserSharedIdentityHandler.getEndUserList(super.getCurrentCustomerId());
    LOGGER.debug(
        "getGroupList size- " + endUserList.size() + "enduserList data-" + endUserList);
    return "success";
  }

  /**
   * Fills the impersonation dashboard with pending requests, current impersonations and the
   * dashboard flag, all for the current customer.
   */
  public String impersonationInitiate() {
    LOGGER.trace("EndUserSharedIdentityAction impersonationInitiate");
    pendingImpersonations =
        customerActionTypesHandler.getPendingImpersonationRequests(super.getCurrentCustomerId());
    impersonatedUsers =
        endUserSharedIdentityHandler.getImpersonatedUsers(super.getCurrentCustomerId());
    this.isImpersonationDashboardFlow = SecurityHelper.isImpersonationDashboardFlow();
    return "success";
  }

  @HttpPost
  public String impersonationInitiateForSuperAdmin() {
    ImpersonationAudit audit;
    // This customer id, the one in the session, scopes the super admin lookup and later the
    // customer search.
    Long customerID = getCurrentCustomerIdFromSession();
    String superAdminEmail = SecurityHelper.getPrincipal();

    EndUser superAdminUser =
        userHandler.getEndUserByUsernameOrEmailOrPhone(customerID, superAdminEmail, false);
    // validate super admin
    if (superAdminUser == null || superAdminUser.getUserId() == null) {
      addActionError(getText("error.superadmin.invalid"));
      return "input";
    }

    // Boolean.parseBoolean yields false for an absent or non-"true" option, so a customer without
    // the DISABLE_IP_HEADERS option passes false to Utility.getIpAddress.
    String IpAddress =
        Utility.getIpAddress(
            getHttpServletRequest(),
            Boolean.parseBoolean(
                getCurrentCustomerOptions(customerID)
                    .get(CustomerOptionType.DISABLE_IP_HEADERS.toString())));
    Session session = SecurityUtils.getSubject().getSession();
    // The audit starts with the super admin's GUID as the impersonator and the session id from
    // before login. Its status and target are filled in later, on every exit path after this
    // point.
    audit =
        createImpersonationAudit(
            getCurrentCustomerIdFromSession(),
            superAdminUser.getGuid(),
            IpAddress,
            session.getId().toString());

    try {
      LOGGER.trace("EndUserPortalAction impersonationInitiateForSuperAdmin");
      // This local shadows the field of the same name. trimToEmpty turns a null into "", so the
      // blank check below also catches a missing value.
      String impersonatedCustomer = StringUtils.trimToEmpty(getImpersonatedCustomer());

      LOGGER.debug(
          "EndUserSharedIdentityAction impersonatedCustomer Received customer admin Email {} : ",
          impersonatedCustomer);
      // validate impersonated customer admin email
      if (StringUtils.isBlank(impersonatedCustomer)) {
        return validationFailure(audit, "error.customer.invalid");
      }

      // get impersonated customer
      Customer impersonateCustomer =
          customerHandler.getCustomerForSuperAdmin(customerID, impersonatedCustomer, true);
      if (impersonateCustomer == null || impersonateCustomer.getId() == null) {
        return validationFailure(audit, "error.customer.invalid");
      }

      // get impersonated customer admin
      this.endUser =
          userHandler.getEndUserByUsernameOrEmailOrPhone(
              impersonateCustomer.getId(), impersonatedCustomer, false);

      if (endUser == null || endUser.getUserId() == null) {
        return validationFailure(audit, "msg.impersonation.user.does.not.exist");
      }

      // get impersonated user role and super admin role
      UserRoles customerAdminRole =
          userRolesHandler.getUserRole(endUser.getCustomerId(), endUser.getPrimaryEmail());
      UserRoles superAdminRole =
          userRolesHandler.getUserRole(superAdminUser.getCustomerId(), superAdminEmail);

      // validate roles
      if ((customerAdminRole == null || StringUtils.isBlank(customerAdminRole.getRole()))
          || (superAdminRole == null || StringUtils.isBlank(superAdminRole.getRole()))) {
        return validationFailure(audit, "error.user.valid");
      }

      // login as customer admin, store super admin details in session
      endUser.setRole(customerAdminRole.getRole());
      // The super admin's name, email and role go into the current session before login.
      setSessionAttribute(session, superAdminUser, superAdminRole);

      // The token carries the admin's customer id, email and role, plus the super admin's email.
      // It also holds getCurrentUserRole(), which still returns the super admin's role because the
      // subject has not yet switched, and the pre-login session id.
      CustomToken customToken =
          new CustomToken(
              endUser.getCustomerId(),
              endUser.getPrimaryEmail(),
              customerAdminRole.getRole(),
              superAdminEmail,
              this.getCurrentUserRole(), // super admin role
              session.getId().toString());
      // set valid super admin id in session
      session.setAttribute(
          "sessionSuperAdminID", String.valueOf(superAdminUser.getCustomerId()));
      // login returns SUCCESS only when the subject is authenticated afterwards. A failing
      // SecurityHelper.login logs the subject out and rethrows, landing in the catch blocks below.
      if (login(customToken, endUser).equalsIgnoreCase(SUCCESS)) {
        SecurityUtils.getSubject().getSession().setAttribute("IMPERSONATION_DASHBOARD_FLOW", true);

        // Make sure the authentication session knows about the new user
        if (getAuthnSessionToken() != null && getAuthnSessionToken().getSessionUuid() != null) {
          AuthnSessionContext sessionContext =
              AuthnSessionContextRegistry.getInstance()
                  .getSessionContext(getAuthnSessionToken().getSessionUuid());
          if (sessionContext != null) {
            if (sessionContext.getAttributes() == null) {
              sessionContext.setAttributes(new HashMap<>());
            }
            AuthnSessionContextRegistry.getInstance()
                .updateSessionContextUser(sessionContext.getSessionToken(), sessionContext);
          }
        }
      }

      // refresh session and populate other session details
      session = SecurityUtils.getSubject().getSession();
      // Falls back to the customer's first name when the company name is blank. For example, an
      // empty company name with first name "Ann" stores "Ann".
      session.setAttribute(
          "companyName",
          StringUtils.isNotBlank(impersonateCustomer.getCompanyName())
              ? impersonateCustomer.getCompanyName()
              : impersonateCustomer.getFname());

      // These overwrite the values populateSessionAfterLogin just set from the admin, so the name
      // fields in the session show the super admin's identity.
      session.setAttribute("sessionFirstname", superAdminUser.getFname());
      session.setAttribute("sessionLastname", superAdminUser.getLname());
      session.setAttribute("sessionUsername", superAdminUser.getUsername());
      session.setAttribute("sessionPrimaryEmail", superAdminUser.getPrimaryEmail());
      // Now a Long customer id, which is the type the cast in stopCustomerImpersonation needs.
      session.setAttribute("sessionSuperAdminID", superAdminUser.getCustomerId());
      session.setAttribute("sessionSuperAdminRole", superAdminRole.getRole());
      // set impersonated customer branding preferences in session
      session.setAttribute(
          "brandingPreferences",
          getBrandingForCustomer(impersonateCustomer.getId()));
      // stopCustomerImpersonation sets this to FALSE after it logs back in successfully.
      session.setAttribute("CUSTOMER_IMPERSONATION", Boolean.TRUE);

      redirectUrl = "/admin/customer/home";

      /* create impersonation audit */
      audit.setImpersonatedUser(endUser.getGuid());
      audit.setReasonOfImpersonation(getText("msg.superadmin.sso"));
      audit.setImpersonationStatus(AuditStatus.SUCCESS.getStatus());
      audit.setSessionId(session.getId().toString());
      impersonationHandler.generateImpersonationAudit(audit);
      return "redirect";
    } catch (BusinessException | SystemException e) {
      LOGGER.error(new LogMessage("Exception occurred while impersonating user"), e);
      addActionError(getText(((IErrorCode) e).getErrorCode().getDescription()));
      audit.setImpersonationStatus(AuditStatus.FAILED.getStatus());
      audit.setIpAddress(IpAddress);
      impersonationHandler.generateImpersonationAudit(audit);
      return "input";

    } catch (Exception exception) {
      LOGGER.error(exception.getMessage(), exception);
      audit.setImpersonationStatus(AuditStatus.FAILED.getStatus());
      audit.setIpAddress(IpAddress);
      impersonationHandler.generateImpersonationAudit(audit);
      return "error";
    }
  }

  /** Ends a customer impersonation and logs the super admin back into their own account. */
  public String stopCustomerImpersonation() {
    LOGGER.trace("EndUserSharedIdentityAction stopCustomerImpersonation");
    // Outside the impersonation dashboard flow, nothing changes and SUCCESS is returned.
    if (!SecurityHelper.isImpersonationDashboardFlow()) {
      return SUCCESS;
    } else {
      /* Getting impersonated user from the current principals */
      Map<String, Object> principalsMap = getPrincipalsMap();
      String superAdminUserName = (String) principalsMap.get("associated_admin");
      Long customerId = (Long) principalsMap.get("customer_id");
      Long userId = (Long) principalsMap.get("user_id");
      this.endUser = userHandler.getEndUserById(customerId, userId);

      HttpSession session = getHttpServletRequest().getSession();
      // Captured before login, which may replace the HTTP session.
      String sessionId = session.getId(); // get session id before it gets destroyed

      // get super admin user using super admin customer id from session
      Long superAdminCustomerId = (Long) session.getAttribute("sessionSuperAdminID");
      // A missing super admin id returns ERROR before any audit is created.
      if (superAdminCustomerId == null) {
        LOGGER.error("SESSION_SUPER_ADMIN_ID not found in session during impersonation stop");
        return ERROR;
      }
      // The super admin is found by the associated_admin principal within the super admin's own
      // customer.
      EndUser superAdminUser =
          userHandler.getEndUserByUsernameOrEmailOrPhone(
              superAdminCustomerId, superAdminUserName, true);

      // create logout logs
      ImpersonationAudit audit =
          createLogoutAudit(
              superAdminCustomerId, sessionId, endUser.getGuid(), superAdminUser.getGuid());
      try {
        LOGGER.trace("EndUserPortalAction stopImpersonationAndRedirectToAdmin");
        String associatedAdminRole = (String) principalsMap.get("role_of_associated_admin");

        // login as super admin
        CustomToken customToken =
            new CustomToken(superAdminCustomerId, superAdminUserName, associatedAdminRole);
        // Set before login, so both a successful login and an unauthenticated INPUT result return
        // "redirect". Only the SUCCESS branch updates the audit.
        redirectUrl = "/admin/superadmin/customerlist";
        if (login(customToken, superAdminUser).equalsIgnoreCase(SUCCESS)) {
          // A manual stop is recorded as not timed out, with the logout time set to now.
          audit.setSessionTimedOut(Boolean.FALSE);
          audit.setLogoutDttm(new Timestamp(System.currentTimeMillis()));
          session = getHttpServletRequest().getSession();
          session.setAttribute("CUSTOMER_IMPERSONATION", Boolean.FALSE);
          // set super admin branding preferences in session
          session.setAttribute(
              "brandingPreferences",
              getBrandingForCustomer(superAdminUser.getCustomerId()));
          impersonationHandler.updateImpersonationLogoutStatus(audit);
        }
        return "redirect";

      } catch (Exception e) {
        LOGGER.error(e.getMessage(), e);
        // The message key is stored as is, not resolved through getText, before the audit update.
        audit.setAdditionalInfo("msg.impersonation.stop.error");
        impersonationHandler.updateImpersonationLogoutStatus(audit);
        return INPUT;
      }
    }
  }

  /**
   * Writes the super admin's name, email and role under separate sessionSuperAdmin* keys.
   * sessionSuperAdminUsername holds the primary email, not the username.
   */
  private void setSessionAttribute(
      Session session, EndUser superAdminUser, UserRoles superAdminRole) {
    session.setAttribute("sessionSuperAdminFirstname", superAdminUser.getFname());
    session.setAttribute("sessionSuperAdminLastname", superAdminUser.getLname());
    session.setAttribute("sessionSuperAdminUsername", superAdminUser.getPrimaryEmail());
    session.setAttribute("sessionSuperAdminRole", superAdminRole.getRole());
  }

  /**
   * Logs in with the token, then checks the thread's Shiro subject. It returns INPUT if that
   * subject is not authenticated; otherwise it fills the session and returns SUCCESS. On an
   * exception it logs the subject out and rethrows, so the calling method's catch writes the
   * audit.
   */
  private String login(CustomToken token, EndUser endUser) {
    LOGGER.trace("----authenticate enduser login token----");
    try {
      Subject currentSubject = SecurityUtils.getSubject();
      Session session = SecurityHelper.login(token);

      if (currentSubject == null || !currentSubject.isAuthenticated()) {
        return INPUT;
      } else {
        // Reassigns only the local parameter. The endUser field is not changed here.
        endUser = fetchEndUserIfNull(token, endUser);
        populateSessionAfterLogin(session, token, endUser);
        return SUCCESS;
      }
    } catch (Exception e) {
      LOGGER.debug("There was error authenticating the user.", e);
      SecurityUtils.getSubject().logout();
      throw e;
    }
  }

  /**
   * Keeps the given user when it has an id. Otherwise it looks one up by getCurrentUsername()
   * under the token's customer id; because this is called after SecurityHelper.login, that lookup
   * runs once the new login has happened.
   */
  private EndUser fetchEndUserIfNull(CustomToken token, EndUser currentUser) {
    EndUser fetchedUser = currentUser;
    if (fetchedUser == null || fetchedUser.getUserId() == null) {
      fetchedUser =
          userHandler.getEndUserByUsernameOrEmailOrPhone(
              token.getCustomerId(), getCurrentUsername(), false);
    }
    return fetchedUser;
  }

  private void populateSessionAfterLogin(
      Session session, CustomToken token, EndUser endUserParam) {
    // Writes the logged-in user's identity, role, type and JWT to the session, then updates the
    // last successful login time. The order matters: enduser_type is set to BUSINESS_USER first
    // and overwritten with CONSUMER only for consumer customers.
    EndUser sessionEndUser = endUserParam;
    LOGGER.debug("Setting end user in session: {} ", sessionEndUser);

    // Calling equalsIgnoreCase on the constant means a null token role gives false instead of
    // throwing.
    if (Role.CUSTOMER_SUPER_ADMIN.getRole().equalsIgnoreCase(token.getRole()))
      session.setAttribute("IMPERSONATION_DASHBOARD_FLOW", true);
    session.setAttribute("customerId", sessionEndUser.getCustomerId());
    session.setAttribute("endUserId", sessionEndUser.getUserId());
    session.setAttribute("sessionUsername", sessionEndUser.getUsername());
    session.setAttribute("sessionFirstname", sessionEndUser.getFname());
    session.setAttribute("sessionLastname", sessionEndUser.getLname());
    session.setAttribute("session_role", token.getRole());
    session.setAttribute(
        "session_role_type",
        userRolesHandler.getRoleAlias(sessionEndUser.getCustomerId(), token.getRole()));
    setUserDataInSession(sessionEndUser.getCustomerId(), sessionEndUser.getUsername());
    session.setAttribute("enduser_type", "BUSINESS_USER");
    // For non-end-user roles, "user" holds a UserLogin object; otherwise it holds the String
    // "END_USER". Anything reading "user" must handle both types.
    if (!Role.isEndUser(token.getRole())) {
      UserLogin validUserLogin =
          authenticationHandler.getUser(
              sessionEndUser.getCustomerId().longValue(), token.getPrincipal().toString());
      session.setAttribute("user", validUserLogin);
    } else {
      session.setAttribute("user", "END_USER");
    }

    // Overrides the BUSINESS_USER value set above when the customer is a consumer account.
    if (customerHandler.checkIfUserIsConsumer(sessionEndUser.getCustomerId())) {
      session.setAttribute("enduser_type", "CONSUMER");
    }
    // Set JWT token in session for authenticated users including impersonation
    SecurityHelper.setJWTTokenInSession(
        session, sessionEndUser, getHttpServletResponse(), getHttpServletRequest());
    SecurityHelper.updateEnduserLastSuccessfulLoginTime(sessionEndUser);
  }

  /**
   * Builds an audit with no status. Callers set SUCCESS or FAILED before it is persisted.
   */
  private ImpersonationAudit createImpersonationAudit(
      Long customerId, String impersonatedByGuid, String ipAddress, String sessionId) {
    ImpersonationAudit audit = new ImpersonationAudit();
    audit.setCustomerId(customerId);
    audit.setImpersonatedBy(impersonatedByGuid);
    audit.setIpAddress(ipAddress);
    audit.setSessionId(sessionId);
    return audit;
  }

  /**
   * Records the failure, persists the audit and returns INPUT. The IP address was already set when
   * the audit was built.
   */
  private String validationFailure(ImpersonationAudit audit, String messageKey) {
    addActionError(getText(messageKey));
    audit.setImpersonationStatus(AuditStatus.FAILED.getStatus());
    impersonationHandler.generateImpersonationAudit(audit);
    return INPUT;
  }

  /**
   * Sets no logout time or timeout flag. stopCustomerImpersonation adds those on success.
   */
  private ImpersonationAudit createLogoutAudit(
      Long superAdminCustomerId, String sessionId, String impersonatedGuid, String superAdminGuid) {
    ImpersonationAudit audit = new ImpersonationAudit();
    audit.setCustomerId(superAdminCustomerId);
    audit.setSessionId(sessionId);
    audit.setImpersonatedUser(impersonatedGuid);
    audit.setImpersonatedBy(superAdminGuid);
    return audit;
  }

  /**
   * Method to save the direct impersonation details for user( initiating impersonation for his
   * connected user)
   *
   * @return success, with the outcome reported as action message or error
   */
  @HttpPost
  public String addDirectImpersonationDetails() {
    LOGGER.debug("EndUserSharedIdentityAction addDirectImpersonationDetails");
    // Both lookups use the flag true and the customer id from the session. The result must be
    // non-null, since only its id is checked below.
    Long customerID = super.getCurrentCustomerIdFromSession();
    EndUser mainUser =
        userHandler.getEndUserByUsernameOrEmailOrPhone(customerID, getCurrentUsername(), true);
    EndUser associatedEndUser =
        userHandler.getEndUserByUsernameOrEmailOrPhone(customerID, getAdminEmail(), true);
    if (null == associatedEndUser.getUserId()) {
      addActionError(getText("msg.impersonation.user.does.not.exist"));
      return SUCCESS;
    } else if (associatedEndUser.getUserId().equals(mainUser.getUserId())) {
      addActionError(getText("msg.impersonation.same.user"));
      return SUCCESS;
    } else {
      CustomerActionTypes customerActionTypes = new CustomerActionTypes();
      customerActionTypes.setUsername(
          mainUser.getPrimaryEmail() + ";" + getAdminEmail());
      customerActionTypes.setCustomerId(getCurrentCustomerId());
      customerActionTypes.setActionType(ActionType.USER_IMPERSONATION.getActionType());

      // When the handler reports this pair as an expired token, only the approval message is shown
      // and nothing is saved.
      if (customerActionTypesHandler.isExpiredToken(customerActionTypes)) {
        addActionMessage(getText("msg.impersonation.email.approval"));
        return SUCCESS;
      }

      // A false result leads to the grant being saved. A true result only reports that access
      // already exists.
      if (!endUserSharedIdentityHandler.checkIfImpersonationIsAllowed(
          mainUser.getCustomerId(), mainUser.getPrimaryEmail(), associatedEndUser.getPrimaryEmail())) {
        LOGGER.debug(
            "Granting Impersonation Control For User : {} To User : {} Under CustomerId : {}",
            mainUser.getPrimaryEmail(),
            associatedEndUser.getPrimaryEmail(),
            mainUser.getCustomerId());

        // Argument order is customer id, associated email, main user id, main email, associated
        // user id.
        endUserSharedIdentityHandler.saveEndUserImpersonationDetails(
            super.getCurrentCustomerIdFromSession(),
            associatedEndUser.getPrimaryEmail(),
            mainUser.getUserId(),
            mainUser.getPrimaryEmail(),
            associatedEndUser.getUserId());

        String message = getText("msg.impersonation.access.user");
        // The grant message formats the main user first, while the "already has access" message
        // below puts the associated user first.
        addActionMessage(
            message.formatted(mainUser.getPrimaryEmail(), associatedEndUser.getPrimaryEmail()));
      } else {
        addActionMessage(
            getText("msg.impersonation.user.has.access")
                .formatted(associatedEndUser.getPrimaryEmail(), mainUser.getPrimaryEmail()));
      }
      return SUCCESS;
    }
  }

  @HttpPost
  public String revokeImpersonation() {
    LOGGER.debug("EndUserSharedIdentityAction revokeImpersonation");
    EndUser mainUser =
        userHandler.getEndUserByUsernameOrEmailOrPhone(
            super.getCurrentCustomerIdFromSession(), getCurrentUsername(), true);
    String username = mainUser.getPrimaryEmail();
    String associatedUsername = getAdminEmail();
    LOGGER.debug("revoking Impersonation For {}", username);
    endUserSharedIdentityHandler.revokeImpersonationForUser(
        super.getCurrentCustomerIdFromSession(), username, associatedUsername);
    return SUCCESS;
  }

  /** Loads the associated and shared end users of the end user named in the request. */
  public String getUserGroupDetails() {
    LOGGER.debug("Getting end User shared Id Details in EndUserSharedIdentityAction");
    // The parameter names an end user by username, email or phone. The handlers receive that
    // user's customer id and primary email, not the raw value.
    String groupName = getHttpServletRequest().getParameter("groupName");
    groupName = StringUtils.trimToEmpty(groupName);
    LOGGER.debug("endUserName in getUserGroupDetails in EndUserSharedIdentityAction: {}", groupName);
    EndUser endUserGet =
        userHandler.getEndUserByUsernameOrEmailOrPhone(
            super.getCurrentCustomerIdFromSession(), groupName, true);

    LOGGER.debug(
        "END USER DETAILS Received inside getUserGroupDetails in EndUserSharedIdentity is : {} userID {} customerID {}",
        endUserGet.getPrimaryEmail(),
        endUserGet.getUserId(),
        endUserGet.getCustomerId());

    endUserAssociated =
        endUserSharedIdentityHandler.getAssociatedEndUsers(
            endUserGet.getCustomerId(), endUserGet.getPrimaryEmail());
    endUserShared =
        endUserSharedIdentityHandler.getSharedEndUsers(
            endUserGet.getCustomerId(), endUserGet.getPrimaryEmail());
    return SUCCESS;
  }

  /** Saves the selected users as shared identities of the end user named in the request. */
  @HttpPost
  public String saveUserGroupDetails() {
    LOGGER.debug("Saving end User Shared Identity Details");
    String groupName = getHttpServletRequest().getParameter("sharedIdentityUsersGroupName");
    groupName = StringUtils.trimToEmpty(groupName);
    EndUser endUserGet =
        userHandler.getEndUserByUsernameOrEmailOrPhone(
            super.getCurrentCustomerIdFromSession(), groupName, true);
    LOGGER.debug("Adding endUser Name: {}", groupName);
    // getParameterValues returns null when no user is selected, and that null is passed to the
    // handler unchanged.
    String[] users = getHttpServletRequest().getParameterValues("sharedIdentityUsers");
    getHttpServletRequest().getParameterValues("sharedIdentityUsersNotSelected");

    LOGGER.debug(
        "END USER DETAILS Received inside saveUserGroupDetails in EndUserSharedIdentity is : {} UserID:{} CustomerId : {}",
        endUserGet.getPrimaryEmail(),
        endUserGet.getUserId(),
        endUserGet.getCustomerId());

    endUserSharedIdentityHandler.saveEndUserSharedIdentityDetails(
        endUserGet.getCustomerId(),
        endUserGet.getPrimaryEmail(),
        endUserGet.getUserId(),
        users);
    // The trimmed request value, not the user's email, fills the success message.
    addActionMessage(getText("msg.shared.identity.save", new String[] {groupName}));
    return SUCCESS;
  }

  /**
   * Only returns SUCCESS so the groups view can render.
   */
  public String viewGroups() {
    return SUCCESS;
  }

  public void setEndUserSharedIdentity(EndUserSharedIdentity endUserSharedIdentity) {
    this.endUserSharedIdentity = endUserSharedIdentity;
  }

  public void setEndUserSharedIdentityHandler(EndUserSharedIdentityHandler endUserSharedIdentityHandler) {
    this.endUserSharedIdentityHandler = endUserSharedIdentityHandler;
  }

  public void setEndUser(EndUser endUser) {
    this.endUser = endUser;
  }

  public void setUserHandler(EndUserHandler userHandler) {
    this.userHandler = userHandler;
  }

  public void setEndUserList(List<EndUser> endUserList) {
    this.endUserList = endUserList;
  }

  public void setEndUserAssociated(List<EndUserSharedIdentity> endUserAssociated) {
    this.endUserAssociated = endUserAssociated;
  }

  public void setEndUserShared(List<EndUser> endUserShared) {
    this.endUserShared = endUserShared;
  }

  public void setEndUserSharedIdentityList(List<EndUserSharedIdentity> endUserSharedIdentityList) {
    this.endUserSharedIdentityList = endUserSharedIdentityList;
  }

  public CustomerActionTypesHandler getCustomerActionTypesHandler() {
    return customerActionTypesHandler;
  }

  public CustomerHandler getCustomerHandler() {
    return customerHandler;
  }

  public void setCustomerActionTypesHandler(CustomerActionTypesHandler customerActionTypesHandler) {
    this.customerActionTypesHandler = customerActionTypesHandler;
  }

  public void setCustomerHandler(CustomerHandler customerHandler) {
    this.customerHandler = customerHandler;
  }
}
