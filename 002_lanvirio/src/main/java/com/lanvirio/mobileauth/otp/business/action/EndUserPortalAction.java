/*
 * Serves the end-user portal in a Struts 2 action and drives impersonation of one user by another.
 * prepare() runs before each action method and resolves the signed-in principal to an EndUser. It
 * then fills the fields the portal view reads: application lists, shared or impersonated users,
 * custom attributes, active sessions and RBA profiles. getKBAConfigDetails, deleteProfile and
 * renameProfile handle single form requests and return SUCCESS or INPUT. impersonateUser and
 * stopImpersonation work as a pair: the first builds tokens through ImpersonationHandler and
 * writes an ImpersonationAudit, and the second reads the principals map that impersonation left
 * behind to restore the admin and update that audit's logout status.
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.EndUserSharedIdentityHandler;
import com.lanvirio.mobileauth.otp.business.EnduserCustomAttributesMappingHandler;
import com.lanvirio.mobileauth.otp.business.IOtpHandler;
import com.lanvirio.mobileauth.otp.business.UserRolesHandler;
import com.lanvirio.mobileauth.otp.business.handler.SupportedLocaleHandler;
import com.lanvirio.mobileauth.otp.fp.handler.RbaRegisteredUserProfileHandler;
import com.lanvirio.mobileauth.otp.hardwaretoken.HardwareTokenHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpCustomerApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.ImpersonationHandler;
import com.lanvirio.mobileauth.otp.kba.KbaHandler;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.dto.CustomFields;
import com.lanvirio.mobileauth.otp.loaders.data.dto.IdpCustomerGroupApplication;
import com.lanvirio.mobileauth.otp.loaders.data.dto.IdpCustomerSamlApplication;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ApplicationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserSharedIdentity;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplicationsConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ImpersonationAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.KbaDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaRegisteredUserProfile;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserRoles;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.loaders.wrapper.AuthenticationWrapper;
import com.lanvirio.mobileauth.otp.security.ActiveSessionsHelper;
import com.lanvirio.mobileauth.otp.security.CustomToken;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;
import com.lanvirio.mobileauth.otp.security.UserBearerToken;
import com.lanvirio.mobileauth.otp.supportedlocale.SupportedLocaleRegistry;

import java.io.File;
import java.io.InputStream;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.session.Session;
import org.apache.struts2.ModelDriven;
import org.apache.struts2.Preparable;
import org.apache.struts2.interceptor.httpmethod.HttpPost;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The type End user portal action.
 *
 */
@Getter
public class EndUserPortalAction extends BaseAction implements ModelDriven<EndUser>, Preparable {

    /**
     * Logger named after this class; failures in every action method are logged through it with
     * their stack trace.
     */
    private static final Logger LOGGER = LogManager.getLogger(EndUserPortalAction.class.getName());

    /**
     * Holds at most one entry, the signed-in user, filled by prepare() when the looked-up user has
     * a non-blank username.
     */
    private List<EndUser> endUserList;
    private List<IdpCustomerSamlApplication> registeredApplications;
    private List<IdpCustomerGroupApplication> registeredGroupApplications;
    @Setter
    private List<IdpCustomerApplications> oauthApps;
    /**
     * Apps shown as registered. It is derived in prepare() from the full app list after the hidden
     * and unconfigured lists have been taken out.
     */
    private List<IdpCustomerApplications> registeredCustomerApplications;
    private List<IdpCustomerApplications> hiddenApplications;
    private List<IdpCustomerApplications> unConfiguredApplications;
    private List<IdpCustomerApplications> staticCustomerApps;
    private List<IdpCustomerApplications> customHttpRedirectApps;
    private List<IdpCustomerApplications> JWTApps;
    /**
     * Injected through setUserHandler. It resolves users by username, email or phone, and every
     * action method relies on it.
     */
    private EndUserHandler userHandler;
    private HardwareTokenHandler hardwareTokenHandler;
    private KbaHandler kbaHandler;
    @Getter
    @Autowired
    private ImpersonationHandler impersonationHandler;

    @Autowired
    UserRolesHandler userRolesHandler;
    private AuthenticationWrapper authenticationWrapper;

    @Getter
    private boolean forgotPhoneEnabled;

    @Getter
    private boolean securityCodesEnabled;
    private IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;
    private IdpApplicationsHandler idpApplicationsHandler;
    @Autowired
    private CustomerHandler customerHandler;
    private EndUserSharedIdentityHandler endUserSharedIdentityHandler;
    /**
     * Model object for the ModelDriven contract. It is replaced by the user looked up in
     * prepare(), and impersonateUser and stopImpersonation overwrite it with the impersonated
     * user.
     */
    private EndUser endUser;
    private Customer customer;
    private boolean notConfiguredForHardwareToken;
    private boolean configuredForKba;
    private boolean notConfiguredForMobileAuth;
    private boolean googleLoginRequired;
    private Integer kbaQuestionLimit;
    private List<KbaDetails> kbaDetailsList;
    private List<String> questionList;
    private String customQuestion;
    private String customAnswer;
    /**
     * Starts empty so the view can iterate it even when prepare() fails before the shared-identity
     * lookup.
     */
    private List<EndUserSharedIdentity> sharedUsers = new ArrayList<>();
    private boolean sharedUsersExist = false;
    private boolean impersonatedUsersExist = false;
    /**
     * Final and false, so the getter generated by the class-level Lombok annotation always reports
     * false.
     */
    private final boolean altLoginConfigured = false;
    /**
     * Sessions for the user's id, taken from ActiveSessionsHelper in prepare() so the portal can
     * list them.
     */
    private List<Session> activeSessionsforUserId;
    private EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler;
    private List<CustomFields> userCustomAttributesMapping = new ArrayList<>();
    private String cloudAppName;
    private String configureCloudAppName;
    private List<Integer> lineNumbers = new ArrayList<>();
    private Map<Integer, File> fileListMap = new HashMap<>();
    private Map<Integer, String> fileListMapFileName = new HashMap<>();
    private IOtpHandler otpHandler;
    /**
     * Defaults to FALSE and changes only through its setter.
     */
    private Boolean canLogout = Boolean.FALSE;
    private Boolean validRequest;
    /**
     * A mutable one-element list holding the role string of Role.END_USER, built once for each
     * action instance.
     */
    private final ArrayList<String> END_USER = new ArrayList<>(Collections.singletonList(Role.END_USER.getRole()));

    private InputStream inputUserStream;
    /**
     * Filled from SupportedLocaleRegistry when the action is constructed, before prepare() runs.
     */
    private Map<String, String> dropdownLocales = SupportedLocaleRegistry.getSupportedLocaleFromRegistry();
    private Boolean enableI18NDropdown = Boolean.FALSE;

    // RBA related fields
    @Getter
    private RbaRegisteredUserProfileHandler rbaRegisteredUserProfileHandler;

    /**
     * Maps each EndUser to its registered RBA profiles. It starts as an empty map and is replaced
     * in prepare() with the handler's result for the principal.
     */
    @Getter
    private Map<EndUser, List<RbaRegisteredUserProfile>> endUserToRbaProfileMap = new HashMap<>();

    /**
     * Struts pushes the returned object onto the value stack, so request parameters bind onto the
     * current endUser.
     */
    @Override
    public EndUser getModel() {
        return endUser;
    }

    public void setEndUser(final EndUser endUser) {
        this.endUser = endUser;
    }

    public void setEndUserList(final List<EndUser> endUserList) {
        this.endUserList = endUserList;
    }

    public void setUserHandler(final EndUserHandler userHandler) {
        this.userHandler = userHandler;
    }

    /**
     * Called by Struts before the action method. No exception leaves it: failures are logged and
     * turned into an action error with key error.enduser.detail. Fields set before the failure
     * keep their values, the rest keep their defaults, and the action method still runs.
     */
    @Override
    public void prepare() {
        try {
            // The Shiro principal is cast to String. Any other principal type throws
            // ClassCastException, which the Throwable catch handles.
            final String username = (String) SecurityUtils.getSubject().getPrincipal();
            LOGGER.debug("End User Name is {}", username);

            endUserList = new ArrayList<>();
            setEnableI18NDropdown(SupportedLocaleHandler.languageDropdownEnabled(getCurrentCustomerIdFromSession()));
            // If this lookup returns null, the next line throws NullPointerException and prepare()
            // stops with the generic error message.
            endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(getCurrentCustomerIdFromSession(), username, true);
            // The user is put into endUserList only if it has a non-blank username. If it is
            // blank, the list stays empty, and get(0) further down throws
            // IndexOutOfBoundsException, which the Throwable catch handles.
            if (StringUtils.isNotBlank(endUser.getUsername())) {
                endUserList.add(endUser);
                endUser = getEndUserList().get(0);
            }
            LOGGER.debug("End User List is {}", getEndUserList());
            // Each flag asks its handler whether the user has chosen that authenticator as
            // preferred without finishing its setup. The view reads the flag through its getter.
            setNotConfiguredForHardwareToken(hardwareTokenHandler.hasPreferredHardwareTokenButNotConfigured(username));
            setNotConfiguredForMobileAuth(userHandler.hasPreferredMobileAuthButNotConfigured(username));
            LOGGER.debug("Has preferred Soft Token but Not Configured: " + isNotConfiguredForMobileAuth());
            // The user id is turned into a string because the session helper looks sessions up by
            // string key.
            activeSessionsforUserId = ActiveSessionsHelper.getActiveSessionForUserId(endUser.getUserId().toString());
            // Attribute labels are loaded for the USER_PROFILE screen in the user's preferred
            // locale, so the profile form shows translated field names.
            setUserCustomAttributesMapping(enduserCustomAttributesMappingHandler.getCustomAttributesMappingForCustomerListfori18n(getCurrentCustomerIdFromSession(),
                    "USER_PROFILE", endUser.getPreferredLocale()));
            customHttpRedirectApps = idpCustomerApplicationsHandler.getAllAppsForCustomerByAppType(endUser.getCustomerId(), ApplicationType.HTTP_IDENTITY_BROKER);
            // The JWT query takes a list of app-type strings. Here it holds only JWT, and the
            // user's primary email is passed to filter by policy.
            List<String> appTypes = new ArrayList<>();
            appTypes.add(ApplicationType.JWT.getAppType());
            this.JWTApps = idpCustomerApplicationsHandler.getIdpCustomerApplicationsByAppTypesAndPolicy(endUser.getCustomerId(), appTypes , endUser.getPrimaryEmail() );
            Long customerId = getEndUserList().get(0).getCustomerId();
            // Starts the app-classification pipeline. The full list is split by the boolean flag
            // into user and non-user maps keyed by id, and each map gets its own config map. The
            // hidden, unconfigured and registered lists are then derived in that order, because
            // each later call takes the earlier results as input.
            List<IdpCustomerApplications> totalCustomerApplications = idpCustomerApplicationsHandler.getAllIdpApplicationsListForEnduser(customerId, username, endUser);
            Map<Long, IdpCustomerApplications> nonUserAppMap = idpCustomerApplicationsHandler.getUserOrNonUserAppMap(totalCustomerApplications, false);
            Map<Long, IdpCustomerApplications> userAppMap = idpCustomerApplicationsHandler.getUserOrNonUserAppMap(totalCustomerApplications, true);
            Map<Long, IdpCustomerApplicationsConfig> nonUserAppMapConfig = idpCustomerApplicationsHandler.getAppConfigMap(customerId, nonUserAppMap.keySet(), username, false);
            Map<Long, IdpCustomerApplicationsConfig> userAppMapConfig = idpCustomerApplicationsHandler.getAppConfigMap(customerId, userAppMap.keySet(), username, true);

            hiddenApplications = idpCustomerApplicationsHandler.getHiddenApplicationsList(userAppMap, nonUserAppMap, userAppMapConfig, nonUserAppMapConfig);
            // The hidden list is passed in, so this call has to run after
            // getHiddenApplicationsList.
            unConfiguredApplications = idpCustomerApplicationsHandler.getUnConfiguredApplicationsList(totalCustomerApplications, hiddenApplications, getEndUserList().get(0).getCustomerId(), getEndUserList().get(0).getUserId());
            registeredCustomerApplications = idpCustomerApplicationsHandler.getApplicationsListByListType(totalCustomerApplications, hiddenApplications, unConfiguredApplications,
                    userAppMap, nonUserAppMap, userAppMapConfig, nonUserAppMapConfig);
            this.customHttpRedirectApps = idpCustomerApplicationsHandler.getAllAppsForCustomerByAppType(endUser.getCustomerId(), ApplicationType.HTTP_IDENTITY_BROKER);
            // Group apps are resolved against the registered list computed just above, so this
            // call must follow it.
            this.registeredGroupApplications = userHandler.getRegisteredGroupApplicationsForEndUser(getCurrentCustomerIdFromSession(), super.getCurrentUsername(), registeredCustomerApplications);
            // First fetches the users the principal is impersonating. Which branch runs depends on
            // this result together with whether the session is an impersonation-dashboard flow.
            sharedUsers = endUserSharedIdentityHandler.getImpersonatedEndUsersForUser(getCurrentCustomerIdFromSession(), SecurityUtils.getSubject().getPrincipal().toString());
            // Outside the dashboard flow with no impersonated users, this sets
            // impersonatedUsersExist to true and keeps the empty list. In every other case the
            // list is replaced by the shared users, and sharedUsersExist records whether that list
            // has any entries.
            if (!SecurityHelper.isImpersonationDashboardFlow() && sharedUsers.isEmpty()) {
                impersonatedUsersExist = true;
            }
            else {
                sharedUsers = endUserSharedIdentityHandler.getSharedEndUsersForUsername(getCurrentCustomerIdFromSession(), SecurityUtils.getSubject().getPrincipal().toString());
                // sizeIsEmpty treats a null collection as empty, so a null result leaves
                // sharedUsersExist false instead of throwing.
                sharedUsersExist = !(CollectionUtils.sizeIsEmpty(sharedUsers));
            }
            LOGGER.debug("Shared Users : {}", sharedUsers);
            HashMap<String, String> customerValues = OptionsHandlerProvider.getAllCustomerOptions(endUser.getCustomerId());
            // A missing option falls back to the fixed English heading. For example, with no
            // cloudAppName option the view shows "Sign-In to your favourite cloud apps".
            this.cloudAppName = StringUtils.defaultString(customerValues.get("cloudAppName"), "Sign-In to your favourite cloud apps");
            this.configureCloudAppName = StringUtils.defaultString(customerValues.get("configureCloudAppName"), "Configure your cloud apps");
            this.endUserToRbaProfileMap = rbaRegisteredUserProfileHandler.getRbaRegisteredProfilesForEndUserEmail(getCurrentCustomerIdFromSession(), username);

        } catch (BusinessException | SystemException e) {
            LOGGER.error(e.getMessage(), e);
            setActionErrorMessage(e, "error.enduser.detail");
        } catch (Throwable e) {
            LOGGER.error(e.getMessage(), e);
            setActionErrorMessage(e, "error.enduser.detail");
        }
    }

    /**
     * Prepares the KBA setup form. It loads the user's minimum question limit and the customer's
     * default questions, and it adds placeholder entries with blank question and answer text for
     * the form to fill.
     */
    public String getKBAConfigDetails() {
        LOGGER.debug("EndUserPortalAction get KBA Registration Details for " + super.getCurrentUsername());
        try {
            setKbaQuestionLimit(userHandler.getMinKbaQuestionLimitByEndUserEmail(super.getCurrentUsername()));
            LOGGER.debug("KBA Questions Limit: " + kbaQuestionLimit);
            kbaDetailsList = new ArrayList<>();
            // Builds limit minus one blank entries. A limit of 3 gives two entries, a limit of 1
            // or less gives none, and a null limit throws on unboxing, which returns INPUT.
            for (int i = 0; i < kbaQuestionLimit - 1; i++)
                kbaDetailsList.add(new KbaDetails(getCurrentCustomerIdFromSession(), super.getCurrentUsername(), "", ""));
            setKbaDetailsList(kbaDetailsList);
            LOGGER.debug("Registered KBA List : " + kbaDetailsList.toString());
            setQuestionList(kbaHandler.getQuestionsList(getCurrentCustomerIdFromSession()));
            LOGGER.debug("Default KBA Questions List : " + questionList.toString());
            return SUCCESS;
        } catch (Throwable e) {
            setActionErrorMessage(e, "error.enduser.detail");
            return INPUT;
        }
    }

    /**
     * Deletes one RBA profile identified by the id request parameter and reports success through
     * an action message.
     */
    public String deleteProfile() {
        try {
            
            LOGGER.debug("Deleting Profile ");
            final String idFromRequest = getHttpServletRequest().getParameter("id");
            // A missing or non-numeric id makes parseLong throw NumberFormatException. The catch
            // below does not handle it, so it leaves the method.
            final Long profileId = Long.parseLong(idFromRequest);
            LOGGER.debug("Deleting Profile With Id: {}", profileId);
            this.rbaRegisteredUserProfileHandler.deleteRbaRegisteredProfile(profileId);
            this.addActionMessage(getText("msg.rba.profile.delete.success"));
            return SUCCESS;
        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage(
                    "Exception occurred preparing to show the end user"), e);
            // The exception is cast to IErrorCode, and its code description is used as a resource
            // key for the message the user sees.
            addActionError(getText(((IErrorCode) e).getErrorCode().getDescription()));
        } 
        
        return INPUT;
    }

    /**
     * Renames one RBA profile. The id and the new profileName come from request parameters, and
     * profileName is passed to the handler without any check here.
     */
    public String renameProfile() {
        try {
            
            LOGGER.debug("rename Profile ");
            final String idFromRequest = getHttpServletRequest().getParameter("id");
            // Has the same parsing rule as deleteProfile: a bad or missing id throws
            // NumberFormatException past the catch.
            final Long profileId = Long.parseLong(idFromRequest);
            final String profileName = getHttpServletRequest().getParameter("profileName");
            LOGGER.debug("rename Profile With Id: {}, Profile Name: {}", profileId, profileName);
            this.rbaRegisteredUserProfileHandler.renameRbaRegisteredProfile(profileId, profileName);
            this.addActionMessage(getText("msg.rba.profile.rename.success"));
            return SUCCESS;
        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage(
                    "Exception occurred preparing to show the end user"), e);
            addActionError(getText(((IErrorCode) e).getErrorCode().getDescription()));
        } 
        
        return INPUT;
    }
    /**
     * Bound from the form posted to impersonateUser. It is the username, email or phone of the
     * user to impersonate.
     */
    @Setter
    @Getter
    private String impersonatedUser;
    @Getter
    @Setter
    private String reasonOfImpersonation;
    /**
     * Filled by impersonateUser on success so the "redirect" result can send the browser to the
     * welcome page.
     */
    @Getter
    @Setter
    private String redirectUrl;
    /**
     * Accepted for POST requests only. It starts an impersonation and writes an audit record on
     * success and on every caught failure. On success it returns "redirect"; domain errors return
     * INPUT and other exceptions return ERROR.
     */
    @HttpPost
    public String impersonateUser() {
        LOGGER.trace("EndUserPortalAction impersonateUser");
        Long customerID = this.getCurrentCustomerIdFromSession();
        String adminEmail = SecurityHelper.getPrincipal();
        // Looks up the EndUser for the signed-in principal, the one doing the impersonating; its
        // GUID becomes impersonatedBy. This lookup and the audit setup sit outside the try block,
        // so failures here leave the method without an audit record.
        EndUser customer = userHandler.getEndUserByUsernameOrEmailOrPhone(customerID, adminEmail , Boolean.TRUE);
        HashMap<String, String> customerOptions = getCurrentCustomerOptions(customerID);
        String isIPHeaderOptionEnabled = customerOptions.get(CustomerOptionType.DISABLE_IP_HEADERS.toString());
        // A missing option gives Boolean.valueOf(null), which is false, so the IP is then resolved
        // with header handling enabled.
        String IpAddress = Utility.getIpAddress(getHttpServletRequest(), Boolean.valueOf(isIPHeaderOptionEnabled));
        // The audit is created before the try block, so every catch path can record a FAILED
        // status together with the customer, impersonator, IP and session already set.
        ImpersonationAudit audit = new ImpersonationAudit();
        audit.setCustomerId(this.getCurrentCustomerIdFromSession());
        audit.setImpersonatedBy(customer.getGuid());
        audit.setIpAddress(IpAddress);
        Session session = SecurityUtils.getSubject().getSession();
        audit.setSessionId(session.getId().toString());
        try {
            LOGGER.trace("EndUserPortalAction ImpersonateUser");

            String impersonatedUser = getImpersonatedUser();

            String reason = getReasonOfImpersonation();
            LOGGER.debug("Reason of impersonation{}", reason);

            final HttpServletRequest request = getHttpServletRequest();
            LOGGER.debug("EndUserPortalAction ImpersonateUser Received User Email {} : ", impersonatedUser);
            // Replaces the model with the user being impersonated. Its GUID is written to the
            // audit only after the handler call succeeds.
            this.endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerID, impersonatedUser, Boolean.TRUE);
            // Reads the target's role. If no role record is returned, role.getRole() throws, and
            // the generic catch records a failed audit.
            UserRoles role = userRolesHandler.getUserRole(customerID, impersonatedUser);
            // A bearer token is issued for the target user, and the admin's own token is read from
            // the session's Bearer attribute. Both are passed to the handler together with a
            // CustomToken that carries the admin's email, role and session id.
            String endUserJwtToken = UserBearerToken.getBearerToken(session, this.endUser, Boolean.TRUE);
            CustomToken customToken = new CustomToken(customerID, impersonatedUser, role.getRole(), adminEmail, this.getCurrentUserRole(), session.getId().toString());
            // If the session has no Bearer attribute, toString() throws NullPointerException,
            // which leads to the ERROR result with a FAILED audit.
            String bearerJWToken = session.getAttribute("Bearer").toString();
            String url;
            impersonationHandler.impersonateUser(customerID, impersonatedUser, adminEmail, session, this.endUser, endUserJwtToken, bearerJWToken, customToken, getHttpServletResponse(), getHttpServletRequest());
            url = Utility.buildUrlFromRequest(request, null, (String) null);
            // The welcome path is appended to the base URL built from the request. If no base can
            // be built, a relative path is used instead.
            this.redirectUrl = url != null ? url + "/enduserwelcome" : "/enduserwelcome";
            audit.setImpersonatedUser(endUser.getGuid());
            audit.setReasonOfImpersonation(reason);
            audit.setImpersonationStatus(AuditStatus.SUCCESS.getStatus());
            impersonationHandler.generateImpersonationAudit(audit);
            return "redirect";
        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Exception occurred while impersonating user"), e);
            addActionError(getText(((IErrorCode) e).getErrorCode().getDescription()));
            audit.setImpersonationStatus(AuditStatus.FAILED.getStatus());
            audit.setIpAddress(IpAddress);
            impersonationHandler.generateImpersonationAudit(audit);
            return INPUT;
        } catch (Exception exception){
            LOGGER.error(exception.getMessage(), exception);
            audit.setImpersonationStatus(AuditStatus.FAILED.getStatus());
            audit.setIpAddress(IpAddress);
            impersonationHandler.generateImpersonationAudit(audit);
            return ERROR;
        }
    }

    /**
     * Stop impersonation string.
     *
     * @return the string
     */
    public String stopImpersonation() {
        // Outside an impersonation-dashboard flow it returns SUCCESS at once and writes no audit.
        LOGGER.trace("EndUserPortalAction stopImpersonation");
        if (!SecurityHelper.isImpersonationDashboardFlow())
            return SUCCESS;
        String currentUser = getCurrentUsername();
        // The principals map keeps the impersonation context: the associated admin's username and
        // role, the customer id and the session id. The admin's identity and token are rebuilt
        // from these.
        HashMap<String, Object> principalsMap = getPrincipalsMap();
        String userName = (String) principalsMap.get("associated_admin");
        Long customerId = (Long) principalsMap.get("customer_id");
        // The current username is the impersonated user, since the session still acts as that user
        // until the handler switches it back.
        endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, currentUser, Boolean.TRUE);
        Session session = SecurityUtils.getSubject().getSession();
        EndUser adminUser = userHandler.getEndUserByUsernameOrEmailOrPhone( customerId, userName, Boolean.TRUE);
        // The audit identifies the impersonation by the two GUIDs and the stored session id, and
        // updateImpersonationLogoutStatus records the logout against that entry.
        ImpersonationAudit audit = new ImpersonationAudit();
        audit.setCustomerId(customerId);
        audit.setImpersonatedUser(endUser.getGuid());
        audit.setImpersonatedBy(adminUser.getGuid());
        String sessionId = (String) principalsMap.get("session_id");
        audit.setSessionId(sessionId);
        try {
            LOGGER.trace("EndUserPortalAction stopImpersonationAndRedirectToAdmin");
            String associatedAdminRole = (String) principalsMap.get("role_of_associated_admin");
            // The token is built with the admin's username and role, so the handler can restore
            // the admin's session.
            CustomToken customToken = new CustomToken(customerId, userName, associatedAdminRole);
            impersonationHandler.stopImpersonation(customToken, session, adminUser, getHttpServletResponse(), getHttpServletRequest());
            audit.setSessionTimedOut(Boolean.FALSE);
            // The logout time comes from the session's last access time, read after the handler
            // returns, and sessionTimedOut is false because the logout was explicit.
            audit.setLogoutDttm(Timestamp.from(session.getLastAccessTime().toInstant()));
            impersonationHandler.updateImpersonationLogoutStatus(audit);
            return SUCCESS;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            audit.setAdditionalInfo("msg.impersonation.stop.error");
            impersonationHandler.updateImpersonationLogoutStatus(audit);
            return INPUT;
        }
    }


    public void setNotConfiguredForHardwareToken(boolean notConfiguredForHardwareToken) {
        this.notConfiguredForHardwareToken = notConfiguredForHardwareToken;
    }

    public void setHardwareTokenHandler(HardwareTokenHandler hardwareTokenHandler) {
        this.hardwareTokenHandler = hardwareTokenHandler;
    }

    public void setNotConfiguredForMobileAuth(boolean notConfiguredForMobileAuth) {
        this.notConfiguredForMobileAuth = notConfiguredForMobileAuth;
    }

    public void setKbaHandler(KbaHandler kbaHandler) {
        this.kbaHandler = kbaHandler;
    }

    public void setIdpCustomerApplicationsHandler(IdpCustomerApplicationsHandler idpCustomerApplicationsHandler) {
        this.idpCustomerApplicationsHandler = idpCustomerApplicationsHandler;
    }

    public void setIdpApplicationsHandler(IdpApplicationsHandler idpApplicationsHandler) {
        this.idpApplicationsHandler = idpApplicationsHandler;
    }

    public void setEndUserSharedIdentityHandler(EndUserSharedIdentityHandler endUserSharedIdentityHandler) {
        this.endUserSharedIdentityHandler = endUserSharedIdentityHandler;
    }

    /**
     * Holds the limit read by getKBAConfigDetails, which uses it to size the placeholder list.
     */
    public void setKbaQuestionLimit(Integer kbaQuestionLimit) {
        this.kbaQuestionLimit = kbaQuestionLimit;
    }

    public void setKbaDetailsList(List<KbaDetails> kbaDetailsList) {
        this.kbaDetailsList = kbaDetailsList;
    }

    public void setQuestionList(List<String> questionList) {
        this.questionList = questionList;
    }

    public void setCustomQuestion(String customQuestion) {
        this.customQuestion = customQuestion;
    }

    public void setCustomAnswer(String customAnswer) {
        this.customAnswer = customAnswer;
    }

    public void setConfiguredForKba(boolean configuredForKba) {
        this.configuredForKba = configuredForKba;
    }

    public void setUnConfiguredApplications(List<IdpCustomerApplications> unConfiguredApplications) {
        this.unConfiguredApplications = unConfiguredApplications;
    }

    public void setRegisteredGroupApplications(List<IdpCustomerGroupApplication> registeredGroupApplications) {
        this.registeredGroupApplications = registeredGroupApplications;
    }

    public void setEnduserCustomAttributesMappingHandler(EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler) {
        this.enduserCustomAttributesMappingHandler = enduserCustomAttributesMappingHandler;
    }

    public void setUserCustomAttributesMapping(List<CustomFields> userCustomAttributesMapping) {
        this.userCustomAttributesMapping = userCustomAttributesMapping;
    }

    public void setStaticCustomerApps(List<IdpCustomerApplications> staticCustomerApps) {
        this.staticCustomerApps = staticCustomerApps;
    }

    public void setCustomHttpRedirectApps(List<IdpCustomerApplications> customHttpRedirectApps) {
        this.customHttpRedirectApps = customHttpRedirectApps;
    }

    public void setJWTApps(List<IdpCustomerApplications> JWTApps) {
        this.JWTApps = JWTApps;
    }

    public void setCloudAppName(String cloudAppName) {
        this.cloudAppName = cloudAppName;
    }

    public void setConfigureCloudAppName(String configureCloudAppName) {
        this.configureCloudAppName = configureCloudAppName;
    }

    public void setLineNumbers(List<Integer> lineNumbers) {
        this.lineNumbers = lineNumbers;
    }

    public void setFileListMap(Map<Integer, File> fileListMap) {
        this.fileListMap = fileListMap;
    }

    public void setFileListMapFileName(Map<Integer, String> fileListMapFileName) {
        this.fileListMapFileName = fileListMapFileName;
    }

    public void setOtpHandler(IOtpHandler otpHandler) {
        this.otpHandler = otpHandler;
    }

    public void setCanLogout(Boolean canLogout) {
        this.canLogout = canLogout;
    }

    public void setValidRequest(Boolean validRequest) {
        this.validRequest = validRequest;
    }

    public void setInputUserStream(InputStream inputUserStream) {
        this.inputUserStream = inputUserStream;
    }

    /**
     * Replaces the locale map set when the action was constructed from SupportedLocaleRegistry.
     */
    public void setDropdownLocales(Map<String, String> dropdownLocales) {
        this.dropdownLocales = dropdownLocales;
    }

    public void setEnableI18NDropdown(Boolean enableI18NDropdown) {
        this.enableI18NDropdown = enableI18NDropdown;
    }

    /**
     * Replaces the RBA profile map that prepare() would otherwise fill from the handler.
     */
    public void setEndUserToRbaProfileMap(Map<EndUser, List<RbaRegisteredUserProfile>> endUserToRbaProfileMap) {
        this.endUserToRbaProfileMap = endUserToRbaProfileMap;
    }

    public void setRbaRegisteredUserProfileHandler(RbaRegisteredUserProfileHandler rbaRegisteredUserProfileHandler) {
        this.rbaRegisteredUserProfileHandler = rbaRegisteredUserProfileHandler;
    }

}
