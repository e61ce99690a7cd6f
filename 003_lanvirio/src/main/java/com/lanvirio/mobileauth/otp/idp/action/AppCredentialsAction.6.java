package com.lanvirio.mobileauth.otp.idp.action;

import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.ScimConfigurationHandler;
import com.lanvirio.mobileauth.otp.business.action.BaseAction;
import com.lanvirio.mobileauth.otp.idp.handler.AppCredentialsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpCustomerApplicationsHandler;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ApplicationType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppAdminCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ScimConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserProvisioningAttrsMapping;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import java.util.ArrayList;
import java.util.List;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.Preparable;
import org.apache.struts2.interceptor.httpmethod.HttpPost;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Struts action for adding provisioning apps. The request binds into the preset field objects, so
 * each field holds one request's input and the save methods change it in place.
 */
public class AppCredentialsAction extends BaseAction implements Preparable {
    private static final Logger LOGGER = LogManager.getLogger(AppCredentialsAction.class.getName());

    private IdpPolicy idpPolicy = new IdpPolicy();

    private AppCredentialsHandler appCredentialsHandler;

    private IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;

    private List<IdpApplications> idpApplications = new ArrayList<IdpApplications>();
    private List<IdpCustomerApplications> idpCustomerApplicationsList;
    private IdpCustomerApplications idpCustomerApplications = new IdpCustomerApplications();
    private ScimConfiguration scimConfiguration = new ScimConfiguration();
    private AppAdminCredentials appAdminCredentials = new AppAdminCredentials();

    @Autowired
    private CustomerHandler customerHandler;

    //For SCIM Provisioning
    private ScimConfigurationHandler scimConfigurationHandler;
    private List<UserProvisioningAttrsMapping> userProvisioningAttrsMappingList
            = new ArrayList<UserProvisioningAttrsMapping>();
    private IdpApplications idpApplication = new IdpApplications();
    private IdpApplicationsHandler idpApplicationsHandler;
    private AppUserProvisioningDetails appUserProvisioningDetails = new AppUserProvisioningDetails();
    private String scimAppUuid;

    @Auditing(event = "app.add")
    @HttpPost
    public String saveScimApp() {

        // The audit actor gets the user's full name when a matching end user has a username, and
        // otherwise falls back to the session username. This is set before the try so failures are
        // attributed too.
        final EndUser actor = customerHandler
                .getEndUserDetailsByName(getCurrentCustomerId(), getCurrentUsername());
        if (StringUtils.isNotBlank(actor.getUsername())) {
            AuditManager.getStore().setActor(actor.getUsername(), super.getCurrentUserRole(),
                    "%s %s".formatted(actor.getFname(), actor.getLname()));
        } else {
            AuditManager.getStore().setActor(super.getCurrentUsername(), getCurrentUserRole(),
                    "%s".formatted(super.getCurrentUsername()));
        }
        AuditManager.getStore().setCustomerId(super.getCurrentCustomerId());

        try {

            // A blank uuid leaves any bound appUuid unchanged.
            if (StringUtils.isNotBlank(scimAppUuid)) {
                scimConfiguration.setAppUuid(scimAppUuid);
            }

            LOGGER.debug("save scim app configuration- " + scimConfiguration.toString());

            // Both records get the same session customer id, so the app and its SCIM configuration
            // always belong to one customer.
            Long customerId = super.getCurrentCustomerIdFromSession();
            idpCustomerApplications.setCustomerId(customerId);
            scimConfiguration.setCustomerId(customerId);

            //Getting the app details based on the applicationName
            idpCustomerApplications.setAppType(ApplicationType.PROVISIONING.getAppType());
            // The base app is looked up by the bound application name, limited to the provisioning
            // type set just above.
            idpApplication = idpApplicationsHandler.getIdpApplication(idpCustomerApplications.getApplicationName(),
                    ApplicationType.PROVISIONING.getAppType());

            validateRequiredScimFields(scimConfiguration, idpApplication);

            // Trimming must come before validation and the duplicate check, so names differing
            // only in outer spaces count as the same. A missing name fails here and is reported
            // through the generic error branch.
            idpCustomerApplications.setCustomApplicationName(idpCustomerApplications
                    .getCustomApplicationName().trim());
            String customApplicationName = idpCustomerApplications.getCustomApplicationName();
            validateCustomApplicationName(customApplicationName);
            checkCustomApplicationName(customApplicationName);
            // Provisioning apps are never shown on the end user dashboard.
            idpCustomerApplications.setShowOnEnduserDashboard(false);
            idpCustomerApplications.setAppId(idpApplication.getApplicationId());
            LOGGER.debug("CustomerApp: {}", idpCustomerApplications.toString());
            idpCustomerApplicationsHandler.addIdpCustomerApplication(idpCustomerApplications);
            idpCustomerApplicationsList = appCredentialsHandler
                    .getAllCustomerApplicationsForCustomer(super.getCurrentCustomerId());

            // The record just added is fetched again from the customer's list by its trimmed
            // custom name. Only this copy is read for an id, which the SCIM save and the audit
            // target rely on, so this must run after the add.
            idpCustomerApplications = idpCustomerApplicationsHandler
                    .getIdpCustomerApplicationFromList(idpCustomerApplicationsList, customApplicationName);
            // Runs only after the app record exists, so the SCIM configuration is tied to the
            // stored customer app rather than the unsaved request object.
            scimConfigurationHandler.saveScimConfiguration(idpApplication, idpCustomerApplications, scimConfiguration, appUserProvisioningDetails, userProvisioningAttrsMappingList);

            // SCIM server apps get their own success text. The match ignores case.
            if (StringUtils.equalsIgnoreCase(idpApplication.getProvisioningType(),
                    "SCIM_SERVER")) {
                addActionMessage(getText("msg.scim.app.config.success"));
            } else {
                addActionMessage(getText("msg.add.app.success"));
            }

            // Uses the id of the re-fetched record, because the request-bound object may carry no
            // id.
            AuditManager.getStore().setTarget(idpCustomerApplications.getId().toString(),
                    ApplicationType.PROVISIONING.getAppType(), idpCustomerApplications.getCustomApplicationName());
            AuditManager.getStore().setStatus(AuditStatus.SUCCESS)
                    .setAuditValue(Messages.getMessage("msg.app.add.success.value").formatted(super.getCurrentUsername(), ApplicationType.PROVISIONING.getAppType(), idpCustomerApplications.getCustomApplicationName()));
            return SUCCESS;
        } catch (BusinessException | SystemException e) {
            LOGGER.debug("Exception during saving scim app. ", e);
            addActionError(e.getMessage());

            // Business and system errors show their own message to the user, and their message
            // details go to the audit reason.
            final String exception = ((IErrorCode) e).getMessageDetails();
            // The failure audit names the bound application name and type, not the custom name,
            // and clears any target so no half-saved app is recorded.
            AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(exception)
                    .setAuditValue(Messages.getMessage("msg.app.add.failure").formatted(super.getCurrentUsername(), idpCustomerApplications.getAppType(), idpCustomerApplications.getApplicationName()))
                    .emptyTarget();
            return INPUT;
        } catch (Throwable e) {
            LOGGER.debug("Exception during saving scim app. ", e);
            addActionError(getText("error.process.request"));

            final String exception = e.getMessage();
            AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(exception)
                    .setAuditValue(Messages.getMessage("msg.app.add.failure").formatted(super.getCurrentUsername(), idpCustomerApplications.getAppType(), idpCustomerApplications.getApplicationName()))
                    .emptyTarget();
            return INPUT;
        }
    }

    @Auditing(event = "app.add")
    @HttpPost
    public String saveApiProvisioningApp() {

        final EndUser actor = customerHandler.getEndUserDetailsByName(getCurrentCustomerId(), getCurrentUsername());
        if (StringUtils.isNotBlank(actor.getUsername())) {
            AuditManager.getStore().setActor(actor.getUsername(), super.getCurrentUserRole(),
                    "%s %s".formatted(actor.getFname(), actor.getLname()));
        } else {
            AuditManager.getStore().setActor(super.getCurrentUsername(), getCurrentUserRole(),
                    "%s".formatted(super.getCurrentUsername()));
        }
        AuditManager.getStore().setCustomerId(super.getCurrentCustomerId());

        try {

            LOGGER.debug("Save API Provisioning app configuration- {}", appAdminCredentials.toString());

            // Unlike the SCIM save, this customer id comes from getCurrentCustomerId rather than
            // the session getter.
            idpCustomerApplications.setCustomerId(super.getCurrentCustomerId());
            idpCustomerApplications.setAppType(ApplicationType.PROVISIONING.getAppType());

            //Removing spaces from custom application name end and beginning
            String customApplicationName = idpCustomerApplications.getCustomApplicationName().trim();
            idpCustomerApplications.setCustomApplicationName(customApplicationName);
            validateCustomApplicationName(customApplicationName);
            checkCustomApplicationName(customApplicationName);
            idpCustomerApplications.setShowOnEnduserDashboard(false);
            // The bound appId selects the base app. Its own applicationId is then copied back, so
            // the stored id is the one from the record that was found.
            IdpApplications idpApplications = idpApplicationsHandler
                    .getIdpApplicationByAppId(idpCustomerApplications.getAppId());
            LOGGER.debug("idpApplications instance- {}", idpApplications.toString());

            idpCustomerApplications.setAppId(idpApplications.getApplicationId());
            LOGGER.debug("CustomerApp: {}", idpCustomerApplications.toString());
            idpCustomerApplicationsHandler.addIdpCustomerApplication(idpCustomerApplications);
            idpCustomerApplicationsList = appCredentialsHandler
                    .getAllCustomerApplicationsForCustomer(super.getCurrentCustomerId());
            // Fetched again by name so the audit target below has the stored id.
            idpCustomerApplications = idpCustomerApplicationsHandler
                    .getIdpCustomerApplicationFromList(idpCustomerApplicationsList, customApplicationName);

            // Only apps whose provisioning type equals "API", ignoring case, get the extra
            // configuration. Other types are saved as plain customer apps.
            if (StringUtils.equalsIgnoreCase(idpApplications.getProvisioningType(),
                    "API")) {
                saveApiProvisioningConfig();
            }

            addActionMessage(getText("msg.app.config.success"));

            AuditManager.getStore().setTarget(idpCustomerApplications.getId().toString(),
                    ApplicationType.PROVISIONING.getAppType(), idpCustomerApplications.getCustomApplicationName());
            AuditManager.getStore().setStatus(AuditStatus.SUCCESS)
                    .setAuditValue(Messages.getMessage("msg.app.add.success.value").formatted(super.getCurrentUsername(), ApplicationType.PROVISIONING.getAppType(), idpCustomerApplications.getCustomApplicationName()));

            return SUCCESS;
        } catch (BusinessException | SystemException e) {
            LOGGER.error("Exception during saving API Provisioning app. ", e);
            addActionError(e.getMessage());

            final String exception = ((IErrorCode) e).getMessageDetails();
            AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(exception)
                    .setAuditValue(Messages.getMessage("msg.app.add.failure").formatted(super.getCurrentUsername(), idpCustomerApplications.getAppType(), idpCustomerApplications.getApplicationName()))
                    .emptyTarget();
            return INPUT;
        } catch (Throwable e) {
            LOGGER.error("Exception during saving API Provisioning app. ", e);
            addActionError(getText("error.process.request"));

            final String exception = e.getMessage();
            AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(exception)
                    .setAuditValue(Messages.getMessage("msg.app.add.failure").formatted(super.getCurrentUsername(), idpCustomerApplications.getAppType(), idpCustomerApplications.getApplicationName()))
                    .emptyTarget();
            return INPUT;
        }
    }

    /**
     * Sets the app name and current customer on the shared idpPolicy field, then checks its bound
     * fields.
     */
    private Boolean validateAppPolicy(String appName) {
        idpPolicy.setApplicationName(appName);
        idpPolicy.setCustomerId(super.getCurrentCustomerId());
        LOGGER.debug("GroupName: {} Application Name: {} FirstFactorAuthType: {}",
                idpPolicy.getGroupName(),
                idpPolicy.getApplicationName(),
                idpPolicy.getFirstFactorAuthType());
        // All three fields must be non-empty. Otherwise an action error is added and false is
        // returned.
        if (!StringUtils.isEmpty(idpPolicy.getGroupName())
                && !StringUtils.isEmpty(idpPolicy.getApplicationName())
                && !StringUtils.isEmpty(idpPolicy.getFirstFactorAuthType())) {
            return true;
        } else {
            LOGGER.debug("Group Name or App Name or First factor auth type empty");
            addActionError(getText("error.policy.fields.required"));
            return false;
        }
    }
}
