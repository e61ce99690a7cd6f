/*
 * Checks a user's password and records each attempt, reports which second-factor type applies to
 * an end user, and logs an end user into a Shiro session. getValidUser builds a ValidateOtpAudit
 * with validateOtpAudit, stamps the outcome with updateValidateStatus and saves it through the
 * DAO; a failure also writes an SSO audit before the exception is thrown. loginAppUser signs in
 * through SecurityHelper and then fills the Shiro session with user, role, JWT and user-type
 * attributes. Other methods keep an IdP token in the HTTP session, write application login and
 * logout audit rows, and clear a captcha flag. All collaborators are injected through setters or
 * @Autowired fields and are shared across calls.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.dto.Audit;
import com.lanvirio.audit.dto.AuditEntity;
import com.lanvirio.audit.dto.IAudit;
import com.lanvirio.audit.dto.SSOAudit;
import com.lanvirio.audit.utility.MessageResolver;
import com.lanvirio.mobileauth.otp.audit.AuditOperationsHandler;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.audit.CorrelationIdHandler;
import com.lanvirio.mobileauth.otp.authn.data.AuthResponse;
import com.lanvirio.mobileauth.otp.authn.session.NextAuthnFlowMapper;
import com.lanvirio.mobileauth.otp.business.handler.CaptchaLoginSettingsHandler;
import com.lanvirio.mobileauth.otp.dao.CustomerDao;
import com.lanvirio.mobileauth.otp.dao.UserRolesDao;
import com.lanvirio.mobileauth.otp.dao.ValidateOtpAuditDao;
import com.lanvirio.mobileauth.otp.idp.handler.AuthnDecisionHandler;
import com.lanvirio.mobileauth.otp.idp.handler.AuthnHandlerFactory;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAuthenticationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAuthnHandler;
import com.lanvirio.mobileauth.otp.idp.session.IdpSessionToken;
import com.lanvirio.mobileauth.otp.idp.util.Util;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnStatus;
import com.lanvirio.mobileauth.otp.loaders.data.dto.AuthenticationInfoResponse;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BasicRestServiceRequest;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TransientUserLogin;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplicationsAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpUserCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserLogin;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserRoles;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ValidateOtpAudit;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.loaders.utils.ValidationUtils;
import com.lanvirio.mobileauth.otp.security.CustomToken;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;
import com.lanvirio.mobileauth.otp.utils.LoginUtility;

import java.io.IOException;
import java.sql.Timestamp;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.session.Session;
import org.apache.shiro.subject.Subject;
import org.apache.struts2.ServletActionContext;
import org.springframework.beans.factory.annotation.Autowired;

@Getter
public class AuthenticationHandler {

    private static final Logger LOGGER = LogManager.getLogger(AuthenticationHandler.class.getName());

    /**
     * Collaborators set through the explicit setters at the end of the class, with no autowiring;
     * every method that reads them needs them set first.
     */
    private CustomerDao customerDao;
    private UserRolesDao userRolesDao;
    private EndUserHandler userHandler;
    private ValidateOtpAuditDao validateOtpAuditDao;
    private IdpAuthenticationHandler idpAuthenticationHandler;
    /**
     * Autowired collaborators that Lombok also gives setters; they are used by loginAppUser, the
     * audit writers and setFailureLoginAudit.
     */
    @Setter
    @Autowired
    AuditOperationsHandler auditOperationsHandler;
    @Setter
    @Autowired
    UserRolesHandler userRolesHandler;
    /**
     * A reference to an AuthenticationHandler bean; loginAppUser calls getUser through this field
     * rather than directly on this instance.
     */
    @Setter
    @Autowired
    AuthenticationHandler authenticationHandler;

    @Setter
    @Autowired
    CustomerHandler customerHandler;
    @Setter
    @Autowired
    CorrelationIdHandler correlationIdHandler;

    /**
     * Validates the password in transientUser for the user in userRole and returns normally on
     * success. It throws BusinessException USER_NOT_VALID when both the role-selected handler and
     * the fallback reject the password. Every outcome saves one ValidateOtpAudit row first.
     */
    public void getValidUser(TransientUserLogin transientUser, UserRoles userRole) throws BusinessException {
        ValidationUtils.checkNotNull(transientUser, "User is null");
        // The audit record is built before authentication so that the success and failure paths
        // both update and save the same record; building it looks up the end user and the
        // customer.
        ValidateOtpAudit validateOtpAudit = validateOtpAudit(userRole.getCustomerId(), userRole.getUsername());
        // The role decides which authentication handler checks the credentials.
        AuthnHandlerFactory authnHandlerFactory = AuthnDecisionHandler.getAuthenticationHandler(userRole);
        LOGGER.debug("Role of user: {}", userRole.getRole());

        IdpUserLogin userLogin = new IdpUserLogin();
        userLogin.setCustomerId(userRole.getCustomerId());
        userLogin.setCleartextPassword(transientUser.getPlaintextPassword());
        userLogin.setUsername(transientUser.getUsername());
        userLogin.setIpAddress(transientUser.getIpAddress());

        AuthResponse authResponse = authnHandlerFactory.validateIdpUserCredentials(userLogin);
        if (authResponse.isAuthenticated()) {
            // A PASSWORD_EXPIRED status still counts as authenticated. The user is only flagged
            // for a password change when the chosen handler is an IdpAuthnHandler.
            if(authnHandlerFactory instanceof IdpAuthnHandler && AuthnStatus.PASSWORD_EXPIRED.equals(authResponse.getStatusCode().getStatus())){
                transientUser.setIsPasswordExpired(true);
            }
            updateValidateStatus(validateOtpAudit, StatusCode.SUCCESS.toString(), null);
            validateOtpAuditDao.updateValidateOtp(validateOtpAudit);
            return;
        }

        LOGGER.debug("User credentials not validated. Check for fallback");
        // Reached only when the first handler did not authenticate; the second check goes through
        // idpAuthenticationHandler with the same login data.
        Boolean fallbackAuthentication = fallbackAuthenticationToLanviRioCredentials(userLogin,
                authnHandlerFactory);
        // This is a reference comparison with Boolean.TRUE, so it succeeds for the autoboxed true
        // the fallback returns.
        if (fallbackAuthentication == Boolean.TRUE) {
            LOGGER.debug("Fallback authentication successful");
            updateValidateStatus(validateOtpAudit, "SUCCESS", null);
            validateOtpAuditDao.updateValidateOtp(validateOtpAudit);
            return;
        }

        // Failure path: the audit gets FAILURE and a reason, an SSO failure audit is written, and
        // the row is saved before the exception leaves the method.
        updateValidateStatus(validateOtpAudit, "FAILURE", "Password was incorrect.");
        setFailureLoginAudit(validateOtpAudit);
        validateOtpAuditDao.updateValidateOtp(validateOtpAudit);

        throw new BusinessException(
                Messages.getMessage("error.user.valid") + transientUser.getUsername(),
                BusinessErrorCode.USER_NOT_VALID);
    }


    /**
     * Removes the captcha-verified marker from the current HTTP session so the captcha is asked
     * for again. It does so only when branding preferences name a customer whose login_flow has
     * captcha enabled.
     */
    public void removeCaptchaFromSession() {
        LOGGER.trace("removeCaptchaFromSession");

        try {
            // getSession(false) does not create a session, so there is nothing to clear when none
            // exists.
            HttpSession session = ServletActionContext.getRequest().getSession(false);
            if (session == null) return;

            CustomerPagesRebrandingPreferences branding =
                    (CustomerPagesRebrandingPreferences) session.getAttribute("brandingPreferences");

            if (branding == null || branding.getCustomerId() == null) return;

            CaptchaLoginSettingsHandler captchaLoginSettingsHandler = (CaptchaLoginSettingsHandler) StaticContextHolder.getBean("captchaLoginSettingsHandler");
            if (captchaLoginSettingsHandler != null &&
                    captchaLoginSettingsHandler.isCaptchaEnabledForFlow(branding.getCustomerId(), "login_flow")) {
                session.removeAttribute("Verified_login_flow");
            }
        } catch (Exception e) {
            LOGGER.debug("Could not clear captcha from session", e);
        }
    }

    /**
     * Returns false without a second check when the handler is the idpAuthnHandler bean itself,
     * compared by reference. Otherwise it returns the result of
     * idpAuthenticationHandler.validateIdpUserCredentials for the same login.
     */
    private Boolean fallbackAuthenticationToLanviRioCredentials(IdpUserLogin userLogin,
                                                                  AuthnHandlerFactory authnHandlerFactory) {
        LOGGER.debug("AuthenticationHandler fallbackAuthenticationToLanviRioCredentials");
        // the case for lanvirio IDP. There is no fallback at this point.
        if (authnHandlerFactory == StaticContextHolder.getBean("idpAuthnHandler")) {
            LOGGER.debug("Failed authentication from lanviRio IdP. Error out");
            return false;
        }

        LOGGER.debug("Failed authentication from third-party IdP/User Store. Check fallback");
        Boolean isValidUser = idpAuthenticationHandler.validateIdpUserCredentials(userLogin);
        return isValidUser;
    }

    /**
     * Builds a UserLogin from the stored role row and the stored IdP credentials. Its password
     * field holds whatever getIdpUserCredentials returns for that customer and username.
     */
    public UserLogin getUser(long customerId, String userName) throws BusinessException {
        UserRoles userRole = userRolesDao.getUserRole(customerId, userName);
        LOGGER.debug("AuthenticationHandler getUser role: " + userRole.getRole());

        IdpUserLogin userLogin = new IdpUserLogin();
        userLogin.setCustomerId(userRole.getCustomerId());
        userLogin.setUsername(userRole.getUsername());
        IdpUserCredentials userCredentials = idpAuthenticationHandler.getIdpUserCredentials(userLogin);

        UserLogin user = new UserLogin();
        user.setCustomerId(userRole.getCustomerId());
        user.setPassword(userCredentials.getPassword());
        user.setUsername(userRole.getUsername());
        user.setRole(userRole.getRole());

        return user;
    }

    /**
     * Builds a UserLogin from the arguments alone, with no lookups; the password is left unset.
     */
    public UserLogin getUser(long customerId, String userName, String userRole) {

        IdpUserLogin userLogin = new IdpUserLogin();
        userLogin.setCustomerId(customerId);
        userLogin.setUsername(userName);
        UserLogin user = new UserLogin();
        user.setCustomerId(customerId);
        user.setUsername(userName);
        user.setRole(userRole);

        return user;
    }

    /**
     * @param userRolesDao the userRolesDao to set
     */
    public void setUserRolesDao(UserRolesDao userRolesDao) {
        this.userRolesDao = userRolesDao;
    }

    /**
     * Reports the second-factor type for the user named by request.getUserKey(). Validation and
     * lookup errors thrown as BusinessException are turned into a FAILED response that carries the
     * message, with a null type.
     */
    public AuthenticationInfoResponse getAuthenticationInfo(BasicRestServiceRequest request) {

        try {
            // Throws when the customer is invalid, or when no end user is found or that user has
            // no primary email; those cases reach the catch below.
            verifyEndUser(request.getCustomerKeyAsLong(), request.getUserKey());

            EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(request.getCustomerKeyAsLong(),
                    request.getUserKey(), false);
            Customer customer = customerDao.findCustomerById(request.getCustomerKeyAsLong());

            // The end user's own setting wins when it is not blank. For example, an end user whose
            // type is blank or whitespace gets the customer's type instead.
            String preferredType = StringUtils.isBlank(endUser.getSecondFactorAuthType())
                    ? customer.getSecondFactorAuthType()
                    : endUser.getSecondFactorAuthType();

            AuthenticationInfoResponse response = new AuthenticationInfoResponse(request.getCustomerKey(),
                    request.getUserKey(), preferredType, StatusCode.SUCCESS, StringUtils.EMPTY);
            return response;
        } catch (BusinessException e) {
            AuthenticationInfoResponse response = new AuthenticationInfoResponse(request.getCustomerKey(),
                    request.getUserKey(), null, StatusCode.FAILED, e.getMessage());
            return response;
        }
    }

    /**
     * Throws CUSTOMER_NOT_FOUND when the DAO reports the id as invalid.
     */
    private void verifyCustomer(Long customerId) {

        Boolean isValid = customerDao.isValidCustomer(customerId);
        if (!isValid) {
            throw new BusinessException(Messages.getMessage("error.customer.invalid") + customerId,
                    BusinessErrorCode.CUSTOMER_NOT_FOUND);
        }

    }

    /**
     * Checks the customer first, then requires an end user with a non-blank primary email. Either
     * failure throws ENDUSER_NOT_FOUND with the user key and customer id in the message.
     */
    private void verifyEndUser(Long customerId, String externalEndUserId) {
        verifyCustomer(customerId);
        EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, externalEndUserId, false);
        if (null == endUser || StringUtils.isBlank(endUser.getPrimaryEmail())) {
            throw new BusinessException(Messages.getMessage("msg.enduser") + externalEndUserId
                    + Messages.getMessage("error.customer.valid.continous") + customerId,
                    BusinessErrorCode.ENDUSER_NOT_FOUND);

        }
    }

    /**
     * Creates an unsaved ValidateOtpAudit for a password check. The username is stored as both the
     * end-user email and the external id, and the phone comes from the looked-up end user. The
     * customer's company name is stored, or an empty string when it is blank.
     */
    public ValidateOtpAudit validateOtpAudit(Long customerId, String userName) {
        LOGGER.debug("validateOtpAudit in AuthenticationHandler : Customer Id: " + customerId + " Username : "
                + userName);
        ValidateOtpAudit audit = new ValidateOtpAudit();

        Timestamp currentTimestamp = Utility.getCurrentTimestampInUTC();

        EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, userName, false);

        audit.setCustomerId(customerId);
        audit.setEndUserEmail(userName);
        audit.setEndUserPhone(endUser.getPrimaryPhone());
        audit.setExternalEndUserId(userName);
        // Request type, current status and request status are fixed at creation;
        // updateValidateStatus later records the actual result.
        audit.setRequestType("VALIDATE_PASSWORD");
        audit.setCurrentStatus("VALIDATE_PASSWORD");
        audit.setRequestCreationDttm(currentTimestamp);
        audit.setRequestStatus("SUCCESS");
        audit.setLastUpdatedDttm(currentTimestamp);
        audit.setPreferredDeliveryType(AuthenticationType.PASSWORD.getType());

        String comp = customerDao.findCustomerById(customerId).getCompanyName();

        if (!StringUtils.isBlank(comp))
            audit.setCompanyName(comp);
        else
            audit.setCompanyName("");

        // Each audit gets a fresh request UUID, so repeated attempts produce separate records.
        audit.setRequestUuid(TransactionalUUID.getUUIDAsString());
        LOGGER.debug("validateOtpAudit: " + audit);
        return audit;
    }

    /**
     * Stamps the validation time, status and error reason onto the audit without saving it; the
     * caller must persist it.
     */
    public void updateValidateStatus(ValidateOtpAudit validateOtpAudit, String status, String reason) {
        LOGGER.debug("updateValidateStatus in AuthenticationHandler : Status: " + status + " Reason : " + reason);
        Timestamp currentTimestamp = Utility.getCurrentTimestamp();
        validateOtpAudit.setValidatedOtpDttm(currentTimestamp);
        validateOtpAudit.setValidatedOtpStatus(status);
        validateOtpAudit.setValidatedOtpErrorCode(reason);

        // Only the exact string "SUCCESS" marks the audit as validated; any other status, FAILURE
        // included, leaves it unvalidated.
        if (status.equals("SUCCESS")) {
            validateOtpAudit.setOtpValidated(true);
        } else {
            validateOtpAudit.setOtpValidated(false);
        }

        validateOtpAudit.setLastUpdatedDttm(currentTimestamp);
    }

    /**
     * Returns the IdpSessionToken stored under "idp.uuid" in the HTTP session, creating and
     * storing one with a new UUID on first use. Later calls in the same session get the same
     * token.
     */
    public IdpSessionToken getIdpSessionToken(HttpServletRequest request, HttpServletResponse response) {
        // request.getSession() creates an HTTP session when none exists, so this method always has
        // a session to store into.
        Object idpSessionTokenObj = request.getSession().getAttribute("idp.uuid");
        LOGGER.trace(" getIdpSessionToken - masked session id: {}", Util.maskSessionId(request.getSession().getId()));
        IdpSessionToken sessionToken;

        if (idpSessionTokenObj == null) {
            sessionToken = new IdpSessionToken(TransactionalUUID.getUUIDAsString());
            request.getSession().setAttribute("idp.uuid", sessionToken);
            LOGGER.trace("getIdpSessionToken - IDP SESSION UUID  WAS NULL SO CREATED A NEW ONE - masked session id: {}, token object: {}",
                    Util.maskSessionId(request.getSession().getId()), sessionToken);
        } else {
            sessionToken = (IdpSessionToken) idpSessionTokenObj;
            LOGGER.trace("getIdpSessionToken - REUSE EXISTING IDP SESSION UUID - masked session id: {}, token object: {}",
                    Util.maskSessionId(request.getSession().getId()), sessionToken);
        }

        return sessionToken;
    }

    /**
     * Logs the end user into Shiro with a CustomToken for the apps SSO login validation flow. It
     * returns true if the subject was already authenticated or becomes authenticated, and false
     * otherwise.
     */
    public Boolean loginAppUser(String username, EndUser endUser, HttpServletRequest request, HttpServletResponse response) throws IOException {
        LOGGER.debug("----authenticate enduser login token----");
        try {

            // return true if already logged in
            if (SecurityUtils.getSubject().isAuthenticated()) {
                return true;
            }

            LOGGER.debug("Setting end user in session: {} ", endUser);
            // The role is looked up by customer and primary email, and that role goes into the
            // token.
            UserRoles userRole = userRolesHandler.getUserRole(endUser.getCustomerId(), endUser.getPrimaryEmail());
            CustomToken token = new CustomToken(endUser.getCustomerId(), endUser.getPrimaryEmail(), userRole.getRole(), NextAuthnFlowMapper.APPS_SSO_LOGIN_VALIDATION_FLOW, endUser.getUserId());

            Session session = SecurityHelper.login(token);

            Subject currentSubject = SecurityUtils.getSubject();
            // If login returns without authenticating, none of the attributes are set and the
            // method falls through to return false.
            if (currentSubject.isAuthenticated()) {

                LOGGER.debug("USER ROLE IN TOKEN IS - {}", token.getRole());

                session.setAttribute("customerId", endUser.getCustomerId());
                session.setAttribute("endUserId", endUser.getUserId());
                session.setAttribute("sessionUsername", endUser.getUsername());
                session.setAttribute("sessionPrimaryEmail", endUser.getPrimaryEmail());
                session.setAttribute("sessionFirstname",endUser.getFname());
                session.setAttribute("sessionLastname",endUser.getLname());
                session.setAttribute("sessionUserloginUsed", username);
                session.setAttribute("session_role", token.getRole());
                // Stores the customer-specific alias for the role next to the raw role.
                session.setAttribute("session_role_type",
                        userRolesHandler.getRoleAlias(endUser.getCustomerId(), token.getRole()));

                setUserDataInSession(endUser.getCustomerId(), getCurrentUsername(), request);

                // Non-end-user roles get their full UserLogin stored as "user"; end users get the
                // plain marker string "END_USER".
                if (!SecurityHelper.isEndUser()) {
                    UserLogin validUserLogin = authenticationHandler.getUser(endUser.getCustomerId(), token.getPrincipal().toString());

                    session.setAttribute("user", validUserLogin);
                } else {
                    session.setAttribute("user", "END_USER");
                }

                //Setting JWT Token cookie in the response
                SecurityHelper.setJWTTokenInSession(session,endUser,response,request);

                SecurityHelper.updateEnduserLastSuccessfulLoginTime(endUser);

                // The user type applies to the whole customer: every user of a consumer customer
                // is tagged CONSUMER.
                if (customerHandler.checkIfUserIsConsumer(endUser.getCustomerId())) {
                    LOGGER.debug("********************This IS A CONSUMER USER**********************");
                    session.setAttribute("enduser_type", "CONSUMER");
                } else {
                    session.setAttribute("enduser_type", "BUSINESS_USER");
                }
                return Boolean.TRUE;
            }
        }catch (BusinessException be) {
            // A concurrent-session error is rethrown to the caller. Every other BusinessException,
            // Exception or Throwable logs the subject out and returns false.
            if(be.getErrorCode() == BusinessErrorCode.USER_SESSION_ALREADY_EXISTS){
                LOGGER.debug("Concurrent login detected for user: {}", endUser.getPrimaryEmail(), be);
                throw be;
            }
            LOGGER.debug("Business exception occurred during authentication for user: {}", endUser.getPrimaryEmail(), be);
            SecurityUtils.getSubject().logout();
        }
        catch (Exception ex) {

            LOGGER.debug("Exception occurred during authentication for user: {}", endUser.getPrimaryEmail(), ex);
            SecurityUtils.getSubject().logout();
        }catch (Throwable e) {
            LOGGER.debug("Unexpected error during authentication for user: {}", endUser.getPrimaryEmail(), e);
            SecurityUtils.getSubject().logout();
        }
        return Boolean.FALSE;
    }
    
    /**
     * Returns the current Shiro principal cast to String, or null when there is no subject.
     */
    public String getCurrentUsername() {
        Subject currentSubject = SecurityUtils.getSubject();
        return currentSubject != null ? (String) currentSubject.getPrincipal() : null;
    }

    /**
     * Copies user data into the HTTP session through LoginUtility; an IOException is logged and
     * not rethrown, so login continues without it.
     */
    public void setUserDataInSession(Long customerId, String userName, HttpServletRequest request) {
        try {
            LoginUtility.setUserDataInSession(userName, customerId, request.getSession());
        } catch (IOException e) {
            LOGGER.error("Error when setting User Data in session", e);
        }
    }

    /**
     * Records an application login in the IdP applications audit. The end user id is filled in
     * only when an end user matches userIdentifier; otherwise it is null.
     */
    public void logApplicationLoginStatus(Long customerId, String sessionId, String appOrClientName, String userIdentifier, String loginStatus, String appType) {
        IdpApplicationsAudit idpApplicationsAudit = new IdpApplicationsAudit();
        EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, userIdentifier, false);
        idpApplicationsAudit.setCustomerId(customerId);
        idpApplicationsAudit.setSessionId(sessionId);
        idpApplicationsAudit.setApplicationName(appOrClientName);
        idpApplicationsAudit.setAppType(appType);
        idpApplicationsAudit.setLoginStatus(loginStatus);
        idpApplicationsAudit.setAdditionalInfo("");
        idpApplicationsAudit.setEndUserEmail(userIdentifier);
        idpApplicationsAudit.setEndUserId(endUser !=null ? endUser.getUserId() : null);
        auditOperationsHandler.addIdpApplicationsAudit(idpApplicationsAudit);
    }

    /**
     * Records an application logout. The application name is set only when it is not blank, so a
     * blank name leaves that field unset.
     */
    public void logApplicationLogoutStatus(Long customerId, String sessionId, String logoutStatus, String applicationName) {
        IdpApplicationsAudit idpApplicationsAudit = new IdpApplicationsAudit();
        idpApplicationsAudit.setCustomerId(customerId);
        idpApplicationsAudit.setSessionId(sessionId);
        idpApplicationsAudit.setLogoutStatus(logoutStatus);

        if (StringUtils.isNotBlank(applicationName)) {
            idpApplicationsAudit.setApplicationName(applicationName);
        }

        auditOperationsHandler.addIdpApplicationsAudit(idpApplicationsAudit);
    }

    /**
     * Writes an SSO audit for a failed console password check, using the customer and user from
     * the validation audit. Any exception is logged and swallowed, so a failed audit write never
     * replaces the USER_NOT_VALID error thrown by getValidUser.
     */
    private void setFailureLoginAudit(ValidateOtpAudit validateOtpAudit) {
        try {
            Audit audit = new Audit();
            audit.setAuditEvent(MessageResolver.resolveEventTitle("lanvirio.login"),MessageResolver.resolveEventDescription("lanvirio.login"));
            String role = userRolesHandler.getUserRole(validateOtpAudit.getCustomerId(), validateOtpAudit.getEndUserEmail()).getRole();
            // When the stored role is null, the actor is recorded with the CUSTOMER_SUPER_ADMIN
            // role.
            audit.setActor(new AuditEntity(validateOtpAudit.getExternalEndUserId(), role != null ? role : Role.CUSTOMER_SUPER_ADMIN.getRole(), validateOtpAudit.getEndUserName()));
            audit.setTarget(new AuditEntity("Self Service Console", "LANVIRIO", "LANVIRIO"));
            audit.setCustomerId(validateOtpAudit.getCustomerId());
            audit.setAuditStatus(AuditStatus.FAILED, BusinessErrorCode.USER_LOGIN_ERROR.getDescription());
            audit.setDisplayMessage("Admin entered incorrect password");
            // Reads the client IP from the current Struts request, so this needs an active request
            // context; otherwise the exception is caught below.
            audit.setClientIp(Utility.getIpAddress(ServletActionContext.getRequest(), false));
            SSOAudit ssoAudit = new SSOAudit(audit, validateOtpAudit.getCustomerId(), Messages.getMessage("message.failed.self.service.console"), "LANVIRIO", false, String.valueOf(correlationIdHandler.getCorrelationId()));
            AuditManager.writeAudits(new IAudit[]{ssoAudit});
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }


    public void setValidateOtpAuditDao(ValidateOtpAuditDao validateOtpAuditDao) {
        this.validateOtpAuditDao = validateOtpAuditDao;
    }

    public void setCustomerDao(CustomerDao customerDao) {
        this.customerDao = customerDao;
    }

    public void setIdpAuthenticationHandler(IdpAuthenticationHandler idpAuthenticationHandler) {
        this.idpAuthenticationHandler = idpAuthenticationHandler;
    }

    public void setUserHandler(EndUserHandler userHandler) {
        this.userHandler = userHandler;
    }

}
