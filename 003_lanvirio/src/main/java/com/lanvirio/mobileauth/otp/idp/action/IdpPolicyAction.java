/*
 * Struts action for the admin pages that manage application policies and the customer password
 * policy. Each application policy ties a user group to a customer application. Because it is
 * model-driven, request parameters bind onto idpPolicy. When the prepare interceptor is active,
 * prepare() runs before each action method and loads the application, RBA, policy, group and MFA
 * lists that the action methods and views read. Save, update and delete fill the AuditManager
 * store with actor, target, customer and status for the @Auditing event. They also fire group
 * assignment events, except for the "Self Service Console" application. savePasswordPolicy checks
 * bounds on the bound passwordPolicy before handing it to PasswordPolicyHandler.
 */
package com.lanvirio.mobileauth.otp.idp.action;

import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.CustomerOptionsHandler;
import com.lanvirio.mobileauth.otp.business.OidcAuthenticationHandler;
import com.lanvirio.mobileauth.otp.business.UserGroupHandler;
import com.lanvirio.mobileauth.otp.business.UserGroupProvisioningHandler;
import com.lanvirio.mobileauth.otp.business.action.BaseAction;
import com.lanvirio.mobileauth.otp.data.enums.PolicyEnum;
import com.lanvirio.mobileauth.otp.fp.handler.RbaConfigurationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpCustomerApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpPolicyHandler;
import com.lanvirio.mobileauth.otp.idp.handler.PasswordPolicyHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.EndUserStrongAuthMethods;
import com.lanvirio.mobileauth.otp.loaders.data.dto.PasswordPolicyConstants;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerRbaConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PasswordPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.ActionContext;
import org.apache.struts2.ModelDriven;
import org.apache.struts2.Preparable;
import org.apache.struts2.interceptor.httpmethod.HttpPost;
import org.apache.struts2.interceptor.validation.SkipValidation;
import org.apache.struts2.util.ValueStack;
import org.springframework.beans.factory.annotation.Autowired;

public class IdpPolicyAction extends BaseAction implements ModelDriven<IdpPolicy>, Preparable {

    private static final Logger LOGGER = LogManager.getLogger(IdpPolicyAction.class.getName());
    private IdpPolicy defaultIdpPolicy;
    /**
     * Created eagerly so getModel() never hands Struts a null model before parameters bind. Save
     * and update mutate this object, and update may replace it with the reloaded list entry.
     */
    private IdpPolicy idpPolicy = new IdpPolicy();
    private List<IdpApplications> idpApplications;
    /**
     * Filled by initialize(). Save, update and delete resolve the submitted application name
     * against this list, so they depend on prepare() having loaded it for the current customer.
     */
    private List<IdpCustomerApplications> idpCustomerApplications;

    private IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;

    private List<CustomerRbaConfiguration> customerRbaConfigurations;

    private RbaConfigurationHandler rbaConfigurationHandler;
    private OidcAuthenticationHandler oidcAuthenticationHandler;
    private List<IdpPolicy> idpPolicies;
    private List<IdpPolicy> superAdminIdpPolicies;


    private IdpPolicyHandler idpPolicyHandler;

    @Getter
    @Setter
    private CustomerOptionsHandler customerOptionsHandler;

    private boolean secondFactorMandatory;

    private List<UserGroup> userGroupList;
    @Getter
    @Setter
    private List<AuthenticationType> authenticationTypes;
    private UserGroupHandler userGroupHandler;
    private IdpApplicationsHandler idpApplicationsHandler;
    private String endUserName;
    /**
     * Built in prepare() from a comma-separated property and exposed only through its getter for
     * the views.
     */
    private List<String> supportedAppsListForCheckDeviceID;

    private PasswordPolicyHandler passwordPolicyHandler;

    /**
     * False by default. searchIdpPolicy sets it to true so the view shows the per-user search
     * results instead of the full policy list.
     */
    private boolean showPolicyTable = false;

    private PasswordPolicy passwordPolicy;

    private CustomerHandler customerHandler;
    /**
     * Matched with String.matches, so the whole value must consist of non-letter, non-digit
     * characters. For example "!@#" matches, while "ab!" or "1$" do not. An empty string also
     * matches.
     */
    private final String allSymbolsRegex = "[^\\p{L}\\p{N}]*";

    @Autowired
    private UserGroupProvisioningHandler userGroupProvisioningHandler;

    /**
     * Returning the field itself means Struts binds form fields onto the very object the action
     * methods read. A later setIdpPolicy or reassignment changes what the model is.
     */
    @Override
    public IdpPolicy getModel() {
        return idpPolicy;
    }

    /**
     * Performs no lookup and only logs defaultIdpPolicy, which comes in through
     * setDefaultIdpPolicies. The try block can only fail inside logging.
     */
    @SkipValidation
    public String showDefaultIdpPolicy() {
        try {
            LOGGER.debug("IdpPolicyAction showDefaultIdpPolicy " + defaultIdpPolicy);
        } catch (Exception ex) {
            LOGGER.error(ex.getMessage(), ex);
        }
        return SUCCESS;
    }

    @Auditing(event = "idp.policy.add")
    @HttpPost
    public String saveIdpPolicy() {

        LOGGER.debug("IdpPolicyAction saveIdpPolicy: " + idpPolicy);

        // The actor is taken from the stored user record. When that record has a blank username,
        // the session username is used both as id and as display name.
        EndUser actor = customerHandler.getEndUserDetailsByName(getCurrentCustomerId(), getCurrentUsername());
        if (StringUtils.isNotBlank(actor.getUsername())) {
            AuditManager.getStore().setActor(actor.getUsername(), super.getCurrentUserRole(), "%s %s".formatted(actor.getFname(), actor.getLname()));
        } else {
            AuditManager.getStore().setActor(super.getCurrentUsername(), getCurrentUserRole(), "%s".formatted(super.getCurrentUsername()));
        }
        // A new policy has no id yet, so the policy name serves as the audit target id.
        AuditManager.getStore().setTarget(idpPolicy.getPolicyName(), PolicyEnum.APPLICATION_POLICY.getPolicy(), "%s".formatted(idpPolicy.getPolicyName()));
        AuditManager.getStore().setCustomerId(super.getCurrentCustomerId());
        try {
            idpPolicy.setCustomerId(super.getCurrentCustomerId());
            LOGGER.debug("GroupName " + idpPolicy.getGroupName() + " Application Name: " + idpPolicy.getApplicationName() + " FirstFactorAuthType: " + idpPolicy.getFirstFactorAuthType());
            LOGGER.debug("getCustomerRbaConfigurationId -> " + idpPolicy.getCustomerRbaConfigurationId());

            // The three required fields are checked before any lookup or write, so an incomplete
            // form returns INPUT with nothing saved and a FAILED audit.
            if (StringUtils.isBlank(idpPolicy.getGroupName())
                    || StringUtils.isBlank(idpPolicy.getApplicationName())
                    || StringUtils.isBlank(idpPolicy.getFirstFactorAuthType())) {
                LOGGER.debug("Group Name or App Name or First factor auth type empty");
                addActionError(getText("error.policy.fields.required"));

                AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(Messages.getMessage("error.policy.fields.required")).setAuditValue(Messages.getMessage("msg.idp.policy.add.failure").formatted(idpPolicy.getPolicyName()));

                return INPUT;
            }

            // The group is resolved by name within the current customer only. A null group or a
            // group without an id raises GROUP_NOT_EXIST, which is handled by the
            // BusinessException catch below.
            UserGroup userGroup = userGroupHandler.getUserGroupFromGroupName(super.getCurrentCustomerId(), idpPolicy.getGroupName());

            if (userGroup == null || userGroup.getId() == null) {
                throw new BusinessException(BusinessErrorCode.GROUP_NOT_EXIST);
            } else {
                idpPolicy.setGroupId(userGroup.getId());
                LOGGER.debug("Group Id for policy:{} ", userGroup.getId());
                LOGGER.debug("IdpPolicyAction currentCustomerid:{} ", idpPolicy);
                // The application is matched by name against the list loaded in prepare(), and its
                // uuid is copied onto the policy before saving.
                IdpCustomerApplications actualApp = idpCustomerApplicationsHandler.getIdpCustomerApplicationFromList(this.idpCustomerApplications, idpPolicy.getApplicationName());

                idpPolicy.setAppUuid(actualApp.getUuid());
                // The policy is persisted before the provisioning event fires. The true flag marks
                // an assignment of the group to the application.
                idpPolicyHandler.saveIdpPolicy(idpPolicy);
                if((!StringUtils.equals(idpPolicy.getApplicationName(),"Self Service Console"))) {
                    userGroupProvisioningHandler.fireAppGroupAssignmentUnAssignmentEvent(actualApp, userGroup, true);
                }

                // Pushing the saved policy onto the value stack puts its properties on top for the
                // result view.
                ValueStack stack = ActionContext.getContext().getValueStack();
                stack.push(idpPolicy);

                // Application and RBA lists are reloaded after the save, and the policy list is
                // refreshed, so the returned page reflects the new state.
                initialize();
                addActionMessage(getText("msg.policy.save"));
                this.setIdpPolicies(idpPolicyHandler.getIdpPolicyListForCustomer(super.getCurrentCustomerId()));

                AuditManager.getStore().setStatus(AuditStatus.SUCCESS).setAuditValue(Messages.getMessage("msg.idp.policy.add.success.value").formatted(idpPolicy.getPolicyName()));

                return SUCCESS;
            }

        } catch (BusinessException | SystemException ex) {
            LOGGER.debug("Exception during saving customer IDP policy. ", ex);
            addActionError(getText("error.idp.add.policy") + getText(BusinessErrorCode.IDP_POLICY_EXISTS.getDescription()));

            AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(((IErrorCode) ex).getMessageDetails()).setAuditValue(Messages.getMessage("msg.idp.policy.add.failure").formatted(idpPolicy.getPolicyName()));

            return INPUT;
        } catch (Exception ex) {
            LOGGER.debug("Exception during saving customer IDP policy. ", ex);
            addActionError(getText("error.process.request"));

            AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(ex.getMessage()).setAuditValue(Messages.getMessage("msg.idp.policy.add.failure").formatted(idpPolicy.getPolicyName()));

            return INPUT;
        }
    }

    @Auditing(event = "idp.policy.update")
    @HttpPost
    public String updateIdpPolicy() {

        LOGGER.debug("IdpPolicyAction updateIdpPolicy: " + idpPolicy.getSecondFactorAuthType());
        EndUser actor = customerHandler.getEndUserDetailsByName(getCurrentCustomerId(), getCurrentUsername());
        if (StringUtils.isNotBlank(actor.getUsername())) {
            AuditManager.getStore().setActor(actor.getUsername(), super.getCurrentUserRole(), "%s %s".formatted(actor.getFname(), actor.getLname()));
        } else {
            AuditManager.getStore().setActor(super.getCurrentUsername(), super.getCurrentUserRole(), "%s".formatted(super.getCurrentUsername()));
        }

        // Loaded before the update and outside the try, so the audit target and the old group name
        // reflect the stored state. A failure here is not handled by the catch below.
        IdpPolicy target = idpPolicyHandler.getIdpPolicyByPolicyId(super.getCurrentCustomerId(),idpPolicy.getPolicyId());

        // Unlike save, the target id here is the stored policy id.
        AuditManager.getStore().setTarget(target.getPolicyId().toString(), PolicyEnum.APPLICATION_POLICY.getPolicy(), "%s".formatted(target.getPolicyName()));
        AuditManager.getStore().setCustomerId(super.getCurrentCustomerId());
        try {
            this.idpPolicy.setCustomerId(super.getCurrentCustomerId());
            UserGroup userGroupToAssign = userGroupHandler.getUserGroupFromGroupName(super.getCurrentCustomerId(), idpPolicy.getGroupName());
            if (userGroupToAssign == null || userGroupToAssign.getId() == null) {
                throw new BusinessException(BusinessErrorCode.GROUP_NOT_EXIST);
            } else {
                idpPolicy.setGroupId(userGroupToAssign.getId());
                LOGGER.debug("Group name to be updated in policy: {}", userGroupToAssign.getGroupName());
                IdpCustomerApplications actualApp = idpCustomerApplicationsHandler.getIdpCustomerApplicationFromList(this.idpCustomerApplications, idpPolicy.getApplicationName());
                idpPolicy.setAppUuid(actualApp.getUuid());

                idpPolicyHandler.updateIdpPolicy(idpPolicy);

                // Looked up by the pre-update group name. For example, moving a policy from group
                // A to group B fires an assignment for B (true) and then an unassignment for A
                // (false).
                UserGroup userGroupToUnAssign = userGroupHandler.getUserGroupFromGroupName(super.getCurrentCustomerId(), target.getGroupName());  //before update

                if((!StringUtils.equals(idpPolicy.getApplicationName(),"Self Service Console"))) {
                    userGroupProvisioningHandler.fireAppGroupAssignmentUnAssignmentEvent(actualApp, userGroupToAssign, true);
                    userGroupProvisioningHandler.fireAppGroupAssignmentUnAssignmentEvent(actualApp, userGroupToUnAssign, false);
                }
                addActionMessage(getText("msg.policy.update"));
                this.setIdpPolicies(idpPolicyHandler.getIdpPolicyListForCustomer(super.getCurrentCustomerId()));
                // The refreshed list is scanned for the same policyId, and the model is replaced
                // with that entry so the view shows persisted values. If no entry matches, the
                // submitted object stays as the model.
                for (IdpPolicy policy : idpPolicies) {
                    if (policy.getPolicyId().equals(idpPolicy.getPolicyId())) {
                        idpPolicy = policy;
                        break;
                    }
                }

                AuditManager.getStore().setStatus(AuditStatus.SUCCESS).setAuditValue(Messages.getMessage("msg.idp.policy.update.success.value").formatted(idpPolicy.getPolicyName()));

                return SUCCESS;
            }
        } catch (SystemException | BusinessException ex) {
            LOGGER.debug("Exception during updating customer IDP policy. ", ex);
            addActionError(((IErrorCode) ex).getMessageDetails());

            AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(((IErrorCode) ex).getMessageDetails()).setAuditValue(Messages.getMessage("msg.idp.policy.update.failure").formatted(idpPolicy.getPolicyName()));

            return INPUT;
        }
    }

    @Auditing(event = "idp.policy.delete")
    @HttpPost
    public String deleteIdpPolicy() {
        LOGGER.debug("IdpPolicyAction deleteIdpPolicy");
        EndUser actor = customerHandler.getEndUserDetailsByName(getCurrentCustomerId(), getCurrentUsername());
        if (StringUtils.isNotBlank(actor.getUsername())) {
            AuditManager.getStore().setActor(actor.getUsername(), super.getCurrentUserRole(), "%s %s".formatted(actor.getFname(), actor.getLname()));
        } else {
            AuditManager.getStore().setActor(super.getCurrentUsername(), super.getCurrentUserRole(), "%s".formatted(super.getCurrentUsername()));
        }
        AuditManager.getStore().setCustomerId(super.getCurrentCustomerId());
        try {
            // Long.parseLong throws NumberFormatException for a missing or non-numeric parameter,
            // and the catch below does not handle that exception.
            Long policyId = Long.parseLong(getHttpServletRequest().getParameter("policyId"));

            // The policy is read before deletion so that its name, group and application are still
            // available for the audit and the unassignment event.
            IdpPolicy idpPolicyToDelete = idpPolicyHandler.getIdpPolicyByPolicyId(super.getCurrentCustomerId(), policyId);

            AuditManager.getStore().setTarget(idpPolicyToDelete.getPolicyId().toString(), PolicyEnum.APPLICATION_POLICY.getPolicy(), idpPolicyToDelete.getPolicyName());

            idpPolicyHandler.deleteIdpPolicy(super.getCurrentCustomerId(), policyId);
            this.setIdpPolicies(idpPolicyHandler.getIdpPolicyListForCustomer(super.getCurrentCustomerId()));
            addActionMessage(getText("msg.policy.delete"));

            // The group is resolved with the customer id stored on the deleted policy. The
            // application is matched by name in the list from prepare().
            UserGroup userGroup = userGroupHandler.getUserGroupFromGroupName(idpPolicyToDelete.getCustomerId(),idpPolicyToDelete.getGroupName());
            IdpCustomerApplications actualApp = idpCustomerApplicationsHandler.getIdpCustomerApplicationFromList(this.idpCustomerApplications, idpPolicyToDelete.getApplicationName());

            if((!StringUtils.equals(idpPolicyToDelete.getApplicationName(),"Self Service Console"))) {
                // The false flag marks an unassignment. The event fires after the policy row has
                // already been deleted.
                userGroupProvisioningHandler.fireAppGroupAssignmentUnAssignmentEvent(actualApp, userGroup, false);
            }
            AuditManager.getStore().setStatus(AuditStatus.SUCCESS).setAuditValue(Messages.getMessage("msg.idp.policy.delete.success.value").formatted(idpPolicyToDelete.getPolicyName()));


            return SUCCESS;
        } catch (SystemException | BusinessException ex) {
            LOGGER.debug("Exception during deleting customer IDP policy. ", ex);
            addActionError(((IErrorCode) ex).getMessageDetails());

            // The target may not have been loaded when the failure happened, so a literal "null"
            // id and name are recorded.
            AuditManager.getStore().setTarget("null", PolicyEnum.APPLICATION_POLICY.getPolicy(),"null");
            AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(((IErrorCode) ex).getMessageDetails()).setAuditValue(Messages.getMessage("msg.idp.policy.delete.failure").formatted(idpPolicy.getPolicyName()));

            return INPUT;
        }
    }

    /**
     * Loads only the applications allowed by the current user's capabilities, plus the customer's
     * RBA configurations. Both prepare() and saveIdpPolicy call it.
     */
    private void initialize() {
        idpCustomerApplications = idpCustomerApplicationsHandler.getIdpApplicationsListForCustomer(super.getCurrentCustomerId(), getCurrentUserCapabilities());
        customerRbaConfigurations = rbaConfigurationHandler.getRbaPoliciesForCustomer(super.getCurrentCustomerId());
        LOGGER.debug("customerRbaConfigurations : " + customerRbaConfigurations.size());

    }

    @Override
    public void prepare() throws Exception {

        LOGGER.debug("IdpPolicyAction prepare before");

        try {
            initialize();

            this.idpPolicies = idpPolicyHandler.getIdpPolicyListForCustomer(super.getCurrentCustomerId());
            this.userGroupList = userGroupHandler.getUserGroupListForCustomer(super.getCurrentCustomerId());
            // Derived from customer options on every request. See getAllowedMfaMethods.
            this.authenticationTypes = getAllowedMfaMethods();


            LOGGER.debug("IdpPolicies: {} userGroupList : {}", idpPolicies, userGroupList);

            String supportedApps = PropertiesRegistry.getProperty("idp.policy.check.device.id.supported.apps");
            // Splits on commas without trimming. For example "a,b" gives ["a","b"], but "a, b"
            // gives ["a"," b"]. Arrays.asList returns a fixed-size list.
            supportedAppsListForCheckDeviceID = Arrays.asList(supportedApps.split(","));
            LOGGER.debug("supportedAppsListForCheckDeviceID : " + supportedAppsListForCheckDeviceID);

        } catch (Throwable ex) {
            LOGGER.error(ex.getMessage(), ex);
        }
    }
    /**
     * Replaces the model with the stored policy named by the policyId request parameter and pushes
     * it onto the value stack for the view. A non-numeric id throws NumberFormatException.
     */
    public String viewIdpPolicy() {
        LOGGER.debug(" View Idp Policy");
        String policyId = getHttpServletRequest().getParameter("policyId");
        LOGGER.debug("Policy Id from Request is: " + policyId);
        this.idpPolicy = idpPolicyHandler.getIdpPolicyByPolicyId(super.getCurrentCustomerId(), Long.parseLong(policyId));

        ValueStack stack = ActionContext.getContext().getValueStack();
        stack.push(idpPolicy);

        return SUCCESS;

    }

    @HttpPost
    public String searchIdpPolicy() {

        LOGGER.debug("Search IDP Policy for Username :" + getHttpServletRequest().getParameter("endUserName"));
        try {
            LOGGER.debug("IdpPolicy :" + idpPolicy.toString() + "Application:");
            String endUserName = getHttpServletRequest().getParameter("endUserName");

            EndUser endUser = customerHandler.getEndUserDetailsByName(super.getCurrentCustomerId(), endUserName);
            String endUserMail = endUser.getPrimaryEmail();
            // A user without a primary email is reported as not found before any policy query
            // runs.
            if (endUserMail == null) {
                addActionError(getText("error.idp.policy.not.found"));
                return INPUT;
            }
            List<IdpPolicy> idpPolicyList = idpPolicyHandler.getAllIdpPoliciesByUserName(super.getCurrentCustomerId(), endUserMail);

            // The search results replace the customer-wide list loaded in prepare(), and the flag
            // tells the view to render them.
            this.setShowPolicyTable(true);
            this.idpPolicies = idpPolicyList;
            LOGGER.debug("IdpPolicies Size : " + idpPolicyList.size());

            return SUCCESS;
        } catch (SystemException | BusinessException | NullPointerException ex) {
            LOGGER.error("Exception during search IDP policy for user. ", ex);
            addActionError(getText("error.idp.policy.not.found"));
            return INPUT;
        }
    }

    /**
     * Loads the customer's password policy into the passwordPolicy property for display. A
     * SystemException becomes an INPUT result with an error message.
     */
    public String showPasswordPolicy() {

        LOGGER.debug("Show Password Policy of User");

        try {
            this.passwordPolicy = passwordPolicyHandler.getPasswordPolicyForCustomer(super.getCurrentCustomerId());
            return SUCCESS;
        } catch (SystemException ex) {
            LOGGER.error("Exception during show Password Policy. ", ex);
            addActionError(getText("error.password.policy.not.found"));
            return INPUT;
        }

    }

    @Auditing(event = "password.policy.update")
    @HttpPost
    public String savePasswordPolicy() {

        LOGGER.debug("Save user Password Policy");
        boolean errorStatus = false;
        String reason = "";
        EndUser actor = customerHandler.getEndUserDetailsByName(getCurrentCustomerId(), getCurrentUsername());
        if (StringUtils.isNotBlank(actor.getUsername())) {
            AuditManager.getStore().setActor(actor.getUsername(), super.getCurrentUserRole(), "%s %s".formatted(actor.getFname(), actor.getLname()));
        } else {
            actor = customerHandler.getEndUserDetailsByName(super.getCurrentCustomerId(), super.getCurrentUsername());
            AuditManager.getStore().setActor(actor.getUsername(), super.getCurrentUserRole(), "%s %s".formatted(actor.getFname(), actor.getLname()));
        }

        // The target id is the current username. The display name comes from the actor record
        // resolved above.
        AuditManager.getStore().setTarget(super.getCurrentUsername(), PolicyEnum.PASSWORD_POLICY.getPolicy(), "%s %s".formatted(actor.getFname(), actor.getLname()));
        AuditManager.getStore().setCustomerId(super.getCurrentCustomerId());
        try {

            // Both bounds are inclusive: a minimum length equal to DEFAULT_MIN_LENGTH or
            // MAX_LENGTH_ALLOWED passes.
            if (this.passwordPolicy.getMinLength() < PasswordPolicyConstants.PASSWORD_POLICY_CONSTANTS.DEFAULT_MIN_LENGTH || this.passwordPolicy.getMinLength() > PasswordPolicyConstants.PASSWORD_POLICY_CONSTANTS.MAX_LENGTH_ALLOWED) {
                reason = getText("msg.password.min.length.constraint.violate");
                errorStatus = true;
            }

            // Maximum length uses the same inclusive range as the minimum.
            if (this.passwordPolicy.getMaxLength() < PasswordPolicyConstants.PASSWORD_POLICY_CONSTANTS.DEFAULT_MIN_LENGTH || this.passwordPolicy.getMaxLength() > PasswordPolicyConstants.PASSWORD_POLICY_CONSTANTS.MAX_LENGTH_ALLOWED) {
                reason = getText("msg.password.max.length.constraint.violate");
                errorStatus = true;
            }

            // Equal minimum and maximum are accepted, which allows a fixed length.
            if (this.passwordPolicy.getMinLength() > this.passwordPolicy.getMaxLength()) {
                reason = getText("msg.password.min.max.length.constraint.violate");
                errorStatus = true;
            }

            // Zero expiry days passes. Only negative values are rejected.
            if (this.passwordPolicy.getPasswordExpiryDays() < 0) {
                reason = getText("msg.password.expiry.min.days.constraint.violate");
                errorStatus = true;
            }

            // Requiring symbols without listing any is rejected. A blank list is accepted when
            // symbols are not required.
            if (StringUtils.isBlank(this.passwordPolicy.getAllowedSymbols()) && this.passwordPolicy.getRequireSymbols()) {
                reason = getText("msg.allowed.symbols.is.null");
                errorStatus = true;
            }

            // A non-blank symbol list must pass allSymbolsRegex. For example "#$%" passes, while
            // "#a" fails because it contains a letter.
            if (StringUtils.isNotBlank(this.passwordPolicy.getAllowedSymbols()) && !this.passwordPolicy.getAllowedSymbols().matches(allSymbolsRegex)) {
                reason = getText("msg.allowed.symbols.not.present");
                errorStatus = true;
            }
            // The range is 0 to MAX_ALLOWED_TRACK_N_PASSWORD inclusive, and the message is
            // formatted with that maximum.
            if(this.passwordPolicy.getTrackLastNPasswords() < 0 || this.passwordPolicy.getTrackLastNPasswords() > PasswordPolicyConstants.PASSWORD_POLICY_CONSTANTS.MAX_ALLOWED_TRACK_N_PASSWORD){
                reason = Messages.getMessage("msg.password.track.last.n.password.constraint.violate").formatted(PasswordPolicyConstants.PASSWORD_POLICY_CONSTANTS.MAX_ALLOWED_TRACK_N_PASSWORD);
                errorStatus = true;
            }
            Integer maxSameCharsAllowed = this.passwordPolicy.getMaxSameCharsAllowed();

            // Null means no limit and skips the check. Otherwise the value must be at least 2, so
            // 1 fails and 2 passes.
            if(maxSameCharsAllowed != null && maxSameCharsAllowed <= 1){
                reason = Messages.getMessage("msg.password.max.same.chars.allowed.constraint.violate");
                errorStatus = true;
            }

            // Every check above runs before this point, so the user sees one error message.
            if (errorStatus) {
                addActionError(reason);

                AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(reason).setAuditValue(Messages.getMessage("msg.password.policy.update.failure"));

                return INPUT;
            }

            // A false return from the handler ends the request with INPUT and a mismatch error
            // instead of success.
            if (!passwordPolicyHandler.savePasswordPolicyforCustomer(super.getCurrentCustomerId(), passwordPolicy)) {
                addActionError(getText("msg.auto.register.static.password.mismatch"));
                return INPUT;

            }

            addActionMessage(getText("msg.password.policy.update.success"));

            AuditManager.getStore().setStatus(AuditStatus.SUCCESS).setAuditValue(Messages.getMessage("msg.password.policy.update.success.value"));

            return SUCCESS;
        } catch (SystemException ex) {
            LOGGER.error("Exception during show Password Policy. ", ex);
            addActionError(getText("error.password.policy.update.fail"));

            AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(ex.getMessageDetails()).setAuditValue(Messages.getMessage("msg.password.policy.update.failure"));

            return INPUT;
        }

    }

    /**
     * Builds the MFA choices from the customer's options. Each key returned by toMap(Boolean.TRUE)
     * is converted with AuthenticationType.valueOf, so a key must equal an enum constant name
     * exactly or IllegalArgumentException is thrown. The list follows the map's iteration order.
     */
    public List<AuthenticationType> getAllowedMfaMethods() throws IOException {
        List<AuthenticationType> authenticationTypesList = new ArrayList<>();
        EndUserStrongAuthMethods endUserStrongAuthMethods = customerOptionsHandler.createObjectFromCustomerOptions(getCurrentCustomerId());
        endUserStrongAuthMethods.toMap(Boolean.TRUE).forEach((key, value) -> {
            authenticationTypesList.add(AuthenticationType.valueOf(key));
        });
        return authenticationTypesList;
    }

    /**
     * This getter and setDefaultIdpPolicies expose defaultIdpPolicy under the property name
     * defaultIdpPolicies.
     */
    public IdpPolicy getDefaultIdpPolicies() {
        return defaultIdpPolicy;
    }

    /**
     * Replacing the model object here changes what getModel() returns for the rest of the request.
     */
    public void setIdpPolicy(IdpPolicy idpPolicy) {
        this.idpPolicy = idpPolicy;
    }

    public void setDefaultIdpPolicies(IdpPolicy defaultIdpPolicies) {
        this.defaultIdpPolicy = defaultIdpPolicies;
    }

    public List<IdpApplications> getIdpApplications() {
        return idpApplications;
    }


    public void setIdpPolicyHandler(IdpPolicyHandler idpPolicyHandler) {
        this.idpPolicyHandler = idpPolicyHandler;
    }

    public boolean isSecondFactorMandatory() {
        return secondFactorMandatory;
    }

    public void setSecondFactorMandatory(boolean secondFactorMandatory) {
        this.secondFactorMandatory = secondFactorMandatory;
    }

    /**
     * Save, update and delete call this to refresh the list after their writes. searchIdpPolicy
     * assigns the field directly.
     */
    public void setIdpPolicies(List<IdpPolicy> idpPolicies) {
        this.idpPolicies = idpPolicies;
    }

    public List<IdpPolicy> getIdpPolicies() {
        return this.idpPolicies;
    }

    public IdpPolicy getIdpPolicy() {
        return idpPolicy;
    }

    public List<UserGroup> getUserGroupList() {
        return userGroupList;
    }

    public void setUserGroupList(List<UserGroup> userGroupList) {
        this.userGroupList = userGroupList;
    }

    public void setUserGroupHandler(UserGroupHandler userGroupHandler) {
        this.userGroupHandler = userGroupHandler;
    }

    public String getEndUserName() {
        return endUserName;
    }

    public void setEndUserName(String endUserName) {
        this.endUserName = endUserName;
    }

    public boolean isShowPolicyTable() {
        return showPolicyTable;
    }

    public void setShowPolicyTable(boolean showPolicyTable) {
        this.showPolicyTable = showPolicyTable;
    }

    public List<String> getSupportedAppsListForCheckDeviceID() {
        return supportedAppsListForCheckDeviceID;
    }

    public void setSupportedAppsListForCheckDeviceID(List<String> supportedAppsListForCheckDeviceID) {
        this.supportedAppsListForCheckDeviceID = supportedAppsListForCheckDeviceID;
    }

    public List<IdpCustomerApplications> getIdpCustomerApplications() {
        return idpCustomerApplications;
    }

    public void setIdpCustomerApplications(List<IdpCustomerApplications> idpCustomerApplications) {
        this.idpCustomerApplications = idpCustomerApplications;
    }

    public List<CustomerRbaConfiguration> getCustomerRbaConfigurations() {
        return customerRbaConfigurations;
    }

    public void setCustomerRbaConfigurations(List<CustomerRbaConfiguration> customerRbaConfigurations) {
        this.customerRbaConfigurations = customerRbaConfigurations;
    }

    public RbaConfigurationHandler getRbaConfigurationHandler() {
        return rbaConfigurationHandler;
    }

    public void setRbaConfigurationHandler(RbaConfigurationHandler rbaConfigurationHandler) {
        this.rbaConfigurationHandler = rbaConfigurationHandler;
    }

    public IdpCustomerApplicationsHandler getIdpCustomerApplicationsHandler() {
        return idpCustomerApplicationsHandler;
    }

    public void setIdpCustomerApplicationsHandler(IdpCustomerApplicationsHandler idpCustomerApplicationsHandler) {
        this.idpCustomerApplicationsHandler = idpCustomerApplicationsHandler;
    }

    public void setIdpApplicationsHandler(IdpApplicationsHandler idpApplicationsHandler) {
        this.idpApplicationsHandler = idpApplicationsHandler;
    }

    public OidcAuthenticationHandler getOidcAuthenticationHandler() {
        return oidcAuthenticationHandler;
    }

    public void setOidcAuthenticationHandler(OidcAuthenticationHandler oidcAuthenticationHandler) {
        this.oidcAuthenticationHandler = oidcAuthenticationHandler;
    }

    public void setPasswordPolicyHandler(PasswordPolicyHandler passwordPolicyHandler) {
        this.passwordPolicyHandler = passwordPolicyHandler;
    }

    public PasswordPolicy getPasswordPolicy() {
        return passwordPolicy;
    }

    public void setPasswordPolicy(PasswordPolicy passwordPolicy) {
        this.passwordPolicy = passwordPolicy;
    }


    public List<IdpPolicy> getSuperAdminIdpPolicies() {
        return superAdminIdpPolicies;
    }

    public void setSuperAdminIdpPolicies(List<IdpPolicy> superAdminIdpPolicies) {
        this.superAdminIdpPolicies = superAdminIdpPolicies;
    }

    public CustomerHandler getCustomerHandler() {
        return customerHandler;
    }

    public void setCustomerHandler(CustomerHandler customerHandler) {
        this.customerHandler = customerHandler;
    }
}
