package com.lanvirio.mobileauth.otp.idp.action;

import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.business.CustomerApiConfigHandler;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.UserGroupHandler;
import com.lanvirio.mobileauth.otp.business.action.BaseAction;
import com.lanvirio.mobileauth.otp.business.dto.AppAuthorizationResponse;
import com.lanvirio.mobileauth.otp.idp.handler.AppCredentialsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpCustomerApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpPolicyHandler;
import com.lanvirio.mobileauth.otp.idp.handler.OAuth2ClientHandler;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ApplicationType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerApiConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.JwtAppResponseAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ScimConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.EncryptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.oauth.AppAuthorizationRegistry;
import java.util.List;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.Preparable;
import org.apache.struts2.interceptor.httpmethod.HttpPost;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Struts action that creates JWT, desktop (API) and passwordless applications for the current
 * customer. Each save method returns "success" or "input" and records one audit entry through
 * AuditManager.
 */
public class AppCredentialsAction extends BaseAction implements Preparable {

    private static final Logger LOGGER = LogManager.getLogger(AppCredentialsAction.class.getName());

    /**
     * These form objects start non-null so the save methods can read and write them without null
     * checks. An app name that is never submitted still fails at trim() and ends in the generic
     * error branch.
     */
    private IdpPolicy idpPolicy = new IdpPolicy();
    private AppCredentialsHandler appCredentialsHandler;
    private IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;
    private List<IdpCustomerApplications> idpCustomerApplicationsList;
    private IdpCustomerApplications idpCustomerApplications = new IdpCustomerApplications();
    private CustomerApiConfig customerApiConfig = new CustomerApiConfig();
    private JwtAppResponseAttributes jwtAppResponseAttributes = new JwtAppResponseAttributes();
    @Autowired
    private CustomerHandler customerHandler;
    private UserGroupHandler userGroupHandler;
    private CustomerApiConfigHandler customerApiConfigHandler;
    private IdpPolicyHandler idpPolicyHandler;
    private OAuth2ClientHandler oauth2ClientHandler;

    @HttpPost
    @Auditing(event = "app.add")
    public String saveJwtApp(){
        // The audit actor is set before the try so that success and failure entries both carry it.
        // If the stored user has no username, the session username is used for both the id and the
        // display name.
        final EndUser actor = customerHandler.getEndUserDetailsByName(getCurrentCustomerId(),getCurrentUsername());
        if(StringUtils.isNotBlank(actor.getUsername())){
            AuditManager.getStore().setActor(actor.getUsername(),
                    super.getCurrentUserRole(),
                    "%s %s".formatted(actor.getFname(), actor.getLname()));
        }else {
            AuditManager.getStore().setActor(super.getCurrentUsername(), getCurrentUserRole(), "%s".formatted(super.getCurrentUsername()));
        }
        AuditManager.getStore().setCustomerId(super.getCurrentCustomerId());
        try {
            LOGGER.debug("save jwt app configuration- {}",customerApiConfig.toString());
            idpCustomerApplications.setCustomerId(super.getCurrentCustomerId());
            // The trimmed name is written back so that validation, the duplicate check and the
            // later lookup by name all see the same string.
            customerApiConfig.setAppName(customerApiConfig.getAppName().trim());
            idpCustomerApplications.setCustomApplicationName(customerApiConfig.getAppName());
            // Both name checks run before anything is persisted, so a rejected name leaves no
            // stored records.
            validateCustomApplicationName(idpCustomerApplications.getCustomApplicationName());
            checkCustomApplicationName(idpCustomerApplications.getCustomApplicationName());
            // A null or negative timeout is rejected and zero is accepted. This path returns
            // "input" without setting an audit status.
            if(customerApiConfig.getJwtTokenTimeout() == null || customerApiConfig.getJwtTokenTimeout() < 0 ){
                addActionError(getText("msg.app.jwt.tokentimeout.error"));
                return "input";
            }
            // The URL is normalised first so that the validator checks the exact string that gets
            // stored.
            customerApiConfig.setReturnUrl(oauth2ClientHandler.generateUrlString(customerApiConfig.getReturnUrl()));
            if(!oauth2ClientHandler.validateJwtAndOAuthRedirectUrl(customerApiConfig.getReturnUrl())){
                throw new BusinessException(getText("error.app.redirect.url.invalid"),
                        BusinessErrorCode.INVALID_REDIRECT_URL);
            }
            // An empty parameter means no external identity source. A non-numeric value throws
            // NumberFormatException, which reaches the Throwable branch and shows the generic
            // error.
            if(StringUtils.isEmpty(getHttpServletRequest().getParameter("externalIdentitySourceId"))){
                idpCustomerApplications.setExternalIdpId(null);
            }else{
                idpCustomerApplications.setExternalIdpId(Long.valueOf(getHttpServletRequest().getParameter("externalIdentitySourceId")));
            }
            if (!validateAppPolicy(idpCustomerApplications.getCustomApplicationName())) {
                throw new BusinessException(getText("error.policy.fields.required"),
                        BusinessErrorCode.CANNOT_BE_EMPTY_ERROR);
            }
            String appName = idpCustomerApplications.getApplicationName();

            // A logo is stored only for these two app names. iconPath signals failure with the
            // literal "error" rather than throwing.
            if(StringUtils.equals(appName,"External App") || StringUtils.equals(appName,"JWT App")){
                String iconPathURL = iconPath(idpCustomerApplications.getCustomApplicationName());
                if(StringUtils.equals(iconPathURL,"error")){
                    throw new BusinessException(getText("error.app.logo.upload"),
                            BusinessErrorCode.ICON_UPLOAD_ERROR);
                }else{
                    idpCustomerApplications.setLogoPath(iconPathURL);
                }
            }

            customerApiConfig.setAlgo("RSA-SHA256");
            // A new 24-character secret is generated on every save, replacing any submitted value.
            // The desktop flow keeps a submitted secret instead.
            customerApiConfig.setAppSecret(EncryptionUtils.generateRandomAlphaNumericKey(24));
            customerApiConfig.setAppType(idpCustomerApplications.getAppType());
            // For Oracle EBS the client id is supplied by the user and must name an existing IdP
            // configuration. Every other app gets a generated 16-character id. A non-numeric
            // client id fails in Long.valueOf and ends in the generic error branch.
            if (StringUtils.equals(appName, "Oracle EBS")) {
                if(StringUtils.isEmpty(customerApiConfig.getClientId()) ||
                        IdpConfigurationHandlerProvider.getIdpConfigurationForId(
                                Long.valueOf(customerApiConfig.getClientId())) == null){
                    addActionError(Messages.getMessage("oracle.ebs.database.instance.not.mapped"));
                    // The EBS user store list is loaded again so the input view can be rendered.
                    fetchOracleEBSUserStoreList();
                    return "input";
                }
            }else {
                customerApiConfig.setClientId(EncryptionUtils.generateRandomAlphaNumericKey(16));
            }

            // The subject attribute value is taken from the request and must be set before the
            // config is saved.
            customerApiConfig.setSubjectAttributeValue(appCredentialsHandler.getNameIDOrSubjectAttributeValue(getHttpServletRequest(),customerApiConfig.getSubject(),idpCustomerApplications.getAppType()));
            // The saved config is reassigned because its id is needed to link the response
            // attributes on the next line.
            customerApiConfig = customerApiConfigHandler.saveCustomerAPIConfig(idpCustomerApplications, customerApiConfig);
            customerApiConfigHandler.saveJwtAppResponseAttributes(jwtAppResponseAttributes, customerApiConfig.getId());
            // The policy is saved after the app, using the app uuid read after the save. Records
            // saved earlier are not undone here if a later step throws.
            Long groupId = userGroupHandler.getGroupIdFromGroupName(super.getCurrentCustomerId(), idpPolicy.getGroupName());
            LOGGER.debug("Group Id for policy: {}", groupId);
            idpPolicy.setGroupId(groupId);
            idpPolicy.setAppUuid(idpCustomerApplications.getUuid());
            LOGGER.debug("IdpPolicyAction currentCustomerid: {}", idpPolicy);
            idpPolicyHandler.saveIdpPolicy(idpPolicy);
            // The application is reloaded by its custom name so the audit target carries the
            // persisted id. If the lookup returns null, getId() throws and a failure is audited
            // even though the data was already saved.
            idpCustomerApplicationsList = appCredentialsHandler.getAllCustomerApplicationsForCustomer(super.getCurrentCustomerId());
            idpCustomerApplications = idpCustomerApplicationsHandler.getIdpCustomerApplicationFromList(idpCustomerApplicationsList, idpCustomerApplications.getCustomApplicationName());
            addActionMessage(getText("msg.app.custom.extension.success"));
            AuditManager.getStore().setTarget(idpCustomerApplications.getId().toString(),"JWT",idpCustomerApplications.getCustomApplicationName());
            AuditManager.getStore().setStatus(AuditStatus.SUCCESS).setAuditValue(Messages.getMessage("msg.app.add.success.value").formatted(super.getCurrentUsername(),"JWT",idpCustomerApplications.getCustomApplicationName()));
            return "success";
        }catch(BusinessException | SystemException e){
            LOGGER.debug("Exception during saving customer IDP app. ", e);
            addActionError(e.getMessage());
            // The cast relies on both caught exception types implementing IErrorCode. The failure
            // entry names the app type and application name, not the custom name.
            AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(((IErrorCode) e).getMessageDetails()).setAuditValue( Messages.getMessage("msg.app.add.failure").formatted(super.getCurrentUsername(),idpCustomerApplications.getAppType(),idpCustomerApplications.getApplicationName())).emptyTarget();
           return "input";
        }catch(Throwable e){
            LOGGER.debug("Exception during saving customer IDP app. ", e);
            addActionError(getText("error.process.request"));
            AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(e.getMessage()).setAuditValue(Messages.getMessage("msg.app.add.failure").formatted(super.getCurrentUsername(),idpCustomerApplications.getAppType(),idpCustomerApplications.getApplicationName())).emptyTarget();
            return "input";
        }
    }

    @HttpPost
    @Auditing(event = "app.add")
    public String saveDesktopApp(){
        final EndUser actor = customerHandler.getEndUserDetailsByName(getCurrentCustomerId(),getCurrentUsername());
        if(StringUtils.isNotBlank(actor.getUsername())){
            AuditManager.getStore().setActor(actor.getUsername(),
                    super.getCurrentUserRole(),
                    "%s %s".formatted(actor.getFname(), actor.getLname()));
        }else {
            AuditManager.getStore().setActor(super.getCurrentUsername(), getCurrentUserRole(), "%s".formatted(super.getCurrentUsername()));
        }
        AuditManager.getStore().setCustomerId(super.getCurrentCustomerId());
        try {
            LOGGER.debug("Create Desktop app with config: {}", customerApiConfig);
            idpCustomerApplications.setCustomerId(super.getCurrentCustomerId());
            customerApiConfig.setAppName(customerApiConfig.getAppName().trim());
            idpCustomerApplications.setCustomApplicationName(customerApiConfig.getAppName());
            validateCustomApplicationName(idpCustomerApplications.getCustomApplicationName());
            checkCustomApplicationName(idpCustomerApplications.getCustomApplicationName());
            // The customer id comes from the session here, while the app record uses
            // getCurrentCustomerId().
            customerApiConfig.setCustomerId(getCurrentCustomerIdFromSession());
            // A secret the user submitted is kept, and one is generated only when it is blank.
            if(StringUtils.isBlank(customerApiConfig.getAppSecret())) {
                customerApiConfig.setAppSecret(EncryptionUtils.generateRandomAlphaNumericKey(16));
            }
            // The app type is always API, whatever the form sent.
            customerApiConfig.setAppType(ApplicationType.API.getAppType());
            if (!validateAppPolicy(idpCustomerApplications.getCustomApplicationName())) {
                throw new BusinessException(getText("error.policy.fields.required"),
                        BusinessErrorCode.CANNOT_BE_EMPTY_ERROR);
            }
            // The return value is not needed because nothing after this line uses the saved
            // config's id.
            customerApiConfigHandler.saveCustomerAPIConfig(idpCustomerApplications, customerApiConfig);
            Long groupId = userGroupHandler.getGroupIdFromGroupName(super.getCurrentCustomerId(), idpPolicy.getGroupName());
            LOGGER.debug("Group Id for policy: {}", groupId);
            idpPolicy.setAppUuid(idpCustomerApplications.getUuid());
            idpPolicy.setGroupId(groupId);
            idpPolicyHandler.saveIdpPolicy(idpPolicy);
            idpCustomerApplicationsList = appCredentialsHandler.getAllCustomerApplicationsForCustomer(super.getCurrentCustomerId());
            idpCustomerApplications = idpCustomerApplicationsHandler.getIdpCustomerApplicationFromList(idpCustomerApplicationsList, idpCustomerApplications.getCustomApplicationName());
            addActionMessage(getText("msg.app.custom.extension.success"));
            AuditManager.getStore().setTarget(idpCustomerApplications.getId().toString(),ApplicationType.API.getAppType(),idpCustomerApplications.getCustomApplicationName());
            AuditManager.getStore().setStatus(AuditStatus.SUCCESS).setAuditValue(Messages.getMessage("msg.app.add.success.value").formatted(super.getCurrentUsername(),ApplicationType.API.getAppType(),idpCustomerApplications.getCustomApplicationName()));
            return "success";
        }catch(BusinessException | SystemException e){
            LOGGER.debug("Exception during saving customer IDP app. ", e);
            addActionError(e.getMessage());
            AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(((IErrorCode) e).getMessageDetails()).setAuditValue(Messages.getMessage("msg.app.add.failure").formatted(super.getCurrentUsername(),idpCustomerApplications.getAppType(),idpCustomerApplications.getApplicationName())).emptyTarget();
            return "input";
        }catch(Throwable e){
            LOGGER.debug("Exception during saving customer IDP app. ", e);
            addActionError(getText("error.process.request"));
            AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(e.getMessage()).setAuditValue(Messages.getMessage("msg.app.add.failure").formatted(super.getCurrentUsername(),idpCustomerApplications.getAppType(),idpCustomerApplications.getApplicationName())).emptyTarget();
            return "input";
        }
    }

    @HttpPost
    @Auditing(event = "app.add")
    public String savePwdLessApp() {
        final EndUser actor = customerHandler.getEndUserDetailsByName(getCurrentCustomerId(),getCurrentUsername());
        if(StringUtils.isNotBlank(actor.getUsername())){
            AuditManager.getStore().setActor(actor.getUsername(),
                    super.getCurrentUserRole(),
                    "%s %s".formatted(actor.getFname(), actor.getLname()));
        }else {
            AuditManager.getStore().setActor(super.getCurrentUsername(), getCurrentUserRole(), "%s".formatted(super.getCurrentUsername()));
        }
        AuditManager.getStore().setCustomerId(super.getCurrentCustomerId());
        try {
            LOGGER.debug("save pwdless app configuration- {}",customerApiConfig.toString());
            idpCustomerApplications.setCustomerId(super.getCurrentCustomerId());
            // Only the application record receives the trimmed name, and customerApiConfig keeps
            // the raw value.
            idpCustomerApplications.setCustomApplicationName(customerApiConfig.getAppName().trim());
            // The type is set before validation so that a failure audit entry already reports it.
            idpCustomerApplications.setAppType(ApplicationType.PASSWORD_LESS.getAppType());
            validateCustomApplicationName(idpCustomerApplications.getCustomApplicationName());
            checkCustomApplicationName(idpCustomerApplications.getCustomApplicationName());
            if (!validateAppPolicy(idpCustomerApplications.getCustomApplicationName())) {
                throw new BusinessException(getText("error.policy.fields.required"),
                        BusinessErrorCode.CANNOT_BE_EMPTY_ERROR);
            }
            // Unlike the JWT flow, a logo is processed for every passwordless app.
            String iconPathURL = iconPath(idpCustomerApplications.getCustomApplicationName());
            if(StringUtils.equals(iconPathURL,"error")){
                throw new BusinessException(getText("error.app.logo.upload"),
                        BusinessErrorCode.ICON_UPLOAD_ERROR);
            }else{
                idpCustomerApplications.setLogoPath(iconPathURL);
            }
            LOGGER.debug("CustomerApp: {}", idpCustomerApplications.toString());
            // This single call persists the app along with its description and return URL. No
            // separate API config is saved in this flow.
            idpCustomerApplicationsHandler.addStaticAppForEndUsers(
                    idpCustomerApplications,
                    customerApiConfig.getAppDescription(),
                    idpCustomerApplications.getCustomerId(),
                    customerApiConfig.getReturnUrl());
            idpPolicy.setAppUuid(idpCustomerApplications.getUuid());
            idpPolicy.setGroupId(userGroupHandler.getGroupIdFromGroupName(super.getCurrentCustomerId(), idpPolicy.getGroupName()));
            idpPolicyHandler.saveIdpPolicy(idpPolicy);
            idpCustomerApplicationsList = appCredentialsHandler.getAllCustomerApplicationsForCustomer(super.getCurrentCustomerId());
            idpCustomerApplications = idpCustomerApplicationsHandler.getIdpCustomerApplicationFromList(idpCustomerApplicationsList, idpCustomerApplications.getCustomApplicationName());
            addActionMessage(getText("msg.app.config.success"));
            AuditManager.getStore().setTarget(idpCustomerApplications.getId().toString(),ApplicationType.PASSWORD_LESS.getAppType(),idpCustomerApplications.getCustomApplicationName());
            AuditManager.getStore().setStatus(AuditStatus.SUCCESS).setAuditValue(Messages.getMessage("msg.app.add.success.value").formatted(super.getCurrentUsername(),ApplicationType.PASSWORD_LESS.getAppType(),idpCustomerApplications.getCustomApplicationName()));
            return "success";
        }catch(BusinessException | SystemException e){
            LOGGER.debug("Exception during saving pwdless app. ", e);
            addActionError(e.getMessage());
            AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(((IErrorCode) e).getMessageDetails()).setAuditValue(Messages.getMessage("msg.app.add.failure").formatted(super.getCurrentUsername(),idpCustomerApplications.getAppType(),idpCustomerApplications.getApplicationName())).emptyTarget();
            return "input";
        }catch(Throwable e){
            LOGGER.debug("Exception during saving pwdless app. ", e);
            addActionError(getText("error.process.request"));
            AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(e.getMessage()).setAuditValue(Messages.getMessage("msg.app.add.failure").formatted(super.getCurrentUsername(),idpCustomerApplications.getAppType(),idpCustomerApplications.getApplicationName())).emptyTarget();
            return "input";
        }
    }

    /**
     * Checks SCIM input before use. The base URL is always required. Authentication type "oauth",
     * compared case-insensitively, needs an authorization already registered for the customer and
     * application. Any other type needs a non-blank bearer token.
     */
    private void validateRequiredScimFields(ScimConfiguration scimConfiguration, IdpApplications idpApplications) {
        if(StringUtils.isBlank(scimConfiguration.getBaseUrl())){
            throw BusinessException.wrap(new Exception("The SCIM Base URL field is required"));
        }

        if(StringUtils.equalsIgnoreCase(idpApplications.getAuthenticationType(),"oauth")){
            AppAuthorizationResponse appAuthorizationResponse = AppAuthorizationRegistry.getInstance().getAppAuthorizationResponseForCustomerIdApp(scimConfiguration.getCustomerId(),idpApplications.getApplicationName());
            if(appAuthorizationResponse == null){
                throw BusinessException.wrap(new Exception("You have not verified credential with "+idpApplications.getApplicationName()+" app"));
            }
        }else {
            if (StringUtils.isBlank(scimConfiguration.getBearerToken())) {
                throw BusinessException.wrap(new Exception("The Bearer Token field is required"));
            }
        }
    }

}
