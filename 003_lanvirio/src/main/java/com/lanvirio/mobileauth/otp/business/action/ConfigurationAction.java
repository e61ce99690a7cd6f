/*
 * Struts2 action that lets the signed-in user enroll second-factor methods and lets admins change
 * customer-wide MFA options. As a Preparable, prepare() loads the end user, builds a fresh
 * ConfigurationWrapper with the methods already configured, and copies customer options into
 * fields for the view. getModel() exposes that wrapper so request parameters bind onto it.
 * validate() checks the method being submitted, and save() stores it on the user. Admin methods
 * write customer option key/value pairs through customerOptionsHandler, and some also record audit
 * data. WebAuthn enrollment takes three requests: createChallengeWebauthn puts a challenge in the
 * session, createArgsWebauthn validates the browser data and sets a session flag, and save() reads
 * that flag.
 */
package com.lanvirio.mobileauth.otp.business.action;

import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.authenticator.AuthenticatorHandler;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.DuoIntegrationHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.EndUserWebauthnHandler;
import com.lanvirio.mobileauth.otp.business.MicrosoftAuthenticatorPushNotificationHandler;
import com.lanvirio.mobileauth.otp.business.SMSHandler;
import com.lanvirio.mobileauth.otp.business.SMTPHandler;
import com.lanvirio.mobileauth.otp.data.session.ConfigurationWrapper;
import com.lanvirio.mobileauth.otp.digitalpersona.handler.BiometricHandler;
import com.lanvirio.mobileauth.otp.hardwaretoken.DisplayHWTokenHandler;
import com.lanvirio.mobileauth.otp.hardwaretoken.HardwareTokenHandler;
import com.lanvirio.mobileauth.otp.kba.KbaHandler;
import com.lanvirio.mobileauth.otp.license.CustomerLicenseHandler;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.data.dto.CustomerTransaction;
import com.lanvirio.mobileauth.otp.loaders.data.dto.EndUserStrongAuthMethods;
import com.lanvirio.mobileauth.otp.loaders.data.dto.WebAuthnConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.RequestType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.KbaDetails;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.interfaces.IExternalIdPConfigurationHandler;
import com.lanvirio.mobileauth.otp.loaders.utils.CustomerOptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.mobile.MobileAuthenticationHandler;
import com.lanvirio.mobileauth.otp.mobile.MobileRegistrationHandler;
import com.lanvirio.mobileauth.otp.mobile.MobileRegistrationRequest;
import com.lanvirio.mobileauth.otp.mobile.MobileRegistrationResponse;
import com.lanvirio.mobileauth.otp.mobile.RegistrationStatus;
import com.lanvirio.mobileauth.otp.radius.RegistryHandler;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import javax.servlet.http.HttpServletRequest;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.ModelDriven;
import org.apache.struts2.Preparable;
import org.apache.struts2.interceptor.httpmethod.HttpPost;
import org.apache.struts2.interceptor.validation.SkipValidation;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Relies on members inherited from BaseAction: the session accessors for customer, user and role,
 * the servlet request, branding lookup and customerOptionsHandler. Action methods return the
 * Struts result names SUCCESS, INPUT or ERROR. Most of them catch every exception, log it and turn
 * it into an action error, so callers see a result name rather than an exception.
 */
public class ConfigurationAction extends BaseAction implements ModelDriven<ConfigurationWrapper>, Preparable
{
    private static final Logger LOGGER = LogManager.getLogger(ConfigurationAction.class.getName());
    /**
     * Shortest hardware-token OTP that validate() accepts. A 31-character OTP is rejected; a
     * 32-character one passes.
     */
    private static final int OTP_MIN_LENGTH = 32;
    /**
     * Longest hardware-token OTP that validate() accepts. Together with the minimum, a
     * 44-character OTP passes and a 49-character one is rejected.
     */
    private static final int OTP_MAX_LENGTH = 48;

    /**
     * Collaborators that have only a Lombok setter are supplied from outside and are never exposed
     * to the view through a getter.
     */
    @Setter
    private MobileAuthenticationHandler mobileAuthenticationHandler;
    @Setter
    private MobileRegistrationHandler mobileRegistrationHandler;
    @Getter
    @Setter
    private EndUserWebauthnHandler endUserWebauthnHandler;
    @Setter
    private HardwareTokenHandler hardwareTokenHandler;
    @Setter
    private DisplayHWTokenHandler displayTokenHandler;
    @Setter
    private AuthenticatorHandler authenticatorHandler;
    @Setter
    private KbaHandler kbaHandler;
    @Setter
    private EndUserHandler userHandler;
    @Setter
    private CustomerHandler customerHandler;
    /**
     * Model of this ModelDriven action. prepare() replaces it with a new instance, so values from
     * an earlier request never carry over. Form fields bind onto this instance.
     */
    @Getter
    @Setter
    private ConfigurationWrapper configurationWrapper;
    /**
     * Exposed to the view through its Lombok getter; no method in this class assigns it.
     */
    @Getter
    @Setter
    private List<ExternalIdpConfiguration> radiusExternalIdpConfiguration;
    /**
     * Submitted flag that validate() compares with "true", ignoring case. It decides whether a
     * user who already has KBA must supply a new custom answer.
     */
    @Getter
    @Setter
    private String reConfigureKba;
    /**
     * Set of customer-enabled second-factor methods. prepare() and saveDefault2faMethod() load it
     * from customer options; saveEnduser2FAConfig() takes the bound copy and stores it as JSON.
     */
    @Getter
    @Setter
    private EndUserStrongAuthMethods endUserStrongAuthMethods;
    @Getter
    @Autowired
    @Setter
    private IExternalIdPConfigurationHandler externalIdPConfigurationHandler;

    /**
     * Type string submitted by an admin as the customer's default method.
     * AuthenticationType.getAuthenticationType resolves it before it is saved.
     */
    @Getter
    @Setter
    private String endUserDefaultSecondFactorAuthType;
    @Setter
    private SMTPHandler smtpHandler;
    @Setter
    private SMSHandler smsHandler;
    /**
     * Customer's default 2FA type. prepare() and saveDefault2faMethod() fall back to the EMAIL
     * type when the option is blank. save() also uses it to reset the wrapper after a failed
     * WebAuthn attempt.
     */
    @Getter
    @Setter
    private String defaultAuthenticationMethod;
    @Getter
    @Setter
    private String webauthnCreateCred;
    /**
     * Boxed Booleans such as this one stay null until prepare() or binding sets them. The save
     * methods call toString() on them, and the resulting exception ends in the generic error path.
     */
    @Getter
    @Setter
    private Boolean skipAlternateLoginMethod;
    @Getter
    @Setter
    private Boolean userSelect2FA;
    @Getter
    @Setter
    private Boolean qrCodeOverEmail;
    /**
     * Loaded from customer options for the view. saveEnduser2FAConfig reads the request parameter
     * of the same name directly rather than this field.
     */
    @Getter
    @Setter
    private String authenticatorTypeSelect;
    /**
     * prepare() loads this only for super admins, product admins and customer admins.
     * enable2faForAdmin reads it to decide whether a customer admin may change their own admin
     * 2FA.
     */
    @Getter
    @Setter
    private Boolean additionalAdminsecondFactorAuth;
    @Getter
    @Setter
    private CustomerLicenseHandler customerLicenseHandler;
    @Getter
    @Setter
    private String remainingSmsTransaction;
    @Getter
    @Setter
    private String remainingEmailTransaction;
    @Getter
    @Setter
    private DuoIntegrationHandler duoIntegrationHandler;
    @Getter
    @Autowired
    @Setter
    private MicrosoftAuthenticatorPushNotificationHandler microsoftAuthenticatorPushNotificationHandler;
    @Getter
    @Setter
    private WebAuthnConfiguration webAuthnConfiguration;
    @Getter
    @Setter
    private BiometricHandler biometricHandler;
    @Getter
    @Setter
    private Boolean mfaBiometric;
    @Getter
    @Setter
    private Boolean mfaNumberMatching;
    /**
     * Map from method enum names, built by EndUserStrongAuthMethods.toMap(true).
     * saveDefault2faMethod refuses a default whose enum name has no entry here.
     */
    @Getter
    @Setter
    private HashMap<String, Boolean> authMethodsMap;
    @Setter
    private RegistryHandler registryHandler;
    @Getter
    @Setter
    private Boolean enforce2FAConfigurationOnFirstLogin;
    /**
     * End user loaded in prepare(). It has no accessors, so request parameters cannot replace it.
     * enable2faForAdmin and validate() read it.
     */
    private EndUser endUser;
    @Getter
    @Setter
    private List<ExternalIdpConfiguration> radiusAppsConfiguration;
    /**
     * Filled once for each action instance from Utility, for the view's list of authenticator
     * types.
     */
    @Getter
    @Setter
    private List<AuthenticationType> authenticationTypes = Utility.getAuthenticatorTypes(); //authentication type

    /**
     * Only renders the page. Everything the page shows was loaded by prepare() before this method
     * runs.
     */
    @SkipValidation
    public String execute()
    {
        return SUCCESS;
    }

    /**
     * Fills the wrapper with the two app-download images and a mobile-registration QR code. The QR
     * image is null when registration could not be started.
     */
    @SkipValidation
    public String generateQRCode()
    {
        LOGGER.debug("ConfigurationAction generateQRCode");
        configurationWrapper.setAndroidQrImage(mobileRegistrationHandler.getAndroidQRImage());
        configurationWrapper.setIosQrImage(mobileRegistrationHandler.getIosQRImage());
        configurationWrapper.setQrImage(generateMobileRegistrationRequest(RequestType.MOBILE_REGISTRATION));
        return SUCCESS;
    }

    /**
     * Same as generateQRCode, but starts a voice registration, so the QR code carries the voice
     * request type.
     */
    @SkipValidation
    public String configureVoice()
    {
        LOGGER.debug("ConfigurationAction configureVoice");
        configurationWrapper.setAndroidQrImage(mobileRegistrationHandler.getAndroidQRImage());
        configurationWrapper.setIosQrImage(mobileRegistrationHandler.getIosQRImage());
        configurationWrapper.setQrImage(generateMobileRegistrationRequest(RequestType.VOICE_REGISTRATION));
        return SUCCESS;
    }

    /**
     * Shows a QR code only when the customer has the API integration set up; otherwise it returns
     * INPUT without any action error.
     */
    @SkipValidation
    public String duoConfiguration()
    {
        LOGGER.debug("ConfigurationAction duoPushConfig");
        Long customerID = super.getCurrentCustomerIdFromSession();
        Long endUserID = super.getCurrentEndUserIdFromSession();
        if(duoIntegrationHandler.isDuoAPIIntegratedForCustomer(customerID))
        {
            String qrImage = duoIntegrationHandler.getQRCodeForEndUser(customerID,endUserID);
            configurationWrapper.setQrImage(qrImage);
            return SUCCESS;
        }
        else
        {
            return INPUT;
        }
    }

    /**
     * Creates a new authenticator secret for the second-factor type bound on the wrapper. The same
     * secret is copied into all three secret fields, so whichever authenticator branch save()
     * takes later finds it in the submitted form. Any failure, including Errors, becomes INPUT
     * with a generic message.
     */
    @SkipValidation
    public String configureAuthenticator()
    {
        LOGGER.debug("configureAuthenticator {}", configurationWrapper.getSecondFactorAuthType());
        try
        {
            AuthnResponse response = authenticatorHandler.generateSecret(getCurrentUsername(), String.valueOf(getCurrentCustomerIdFromSession()), configurationWrapper.getSecondFactorAuthType());
            configurationWrapper.setAndroidQrImage(authenticatorHandler.getAndroidQRImage(configurationWrapper.getSecondFactorAuthType()));
            configurationWrapper.setIosQrImage(authenticatorHandler.getIosQRImage(configurationWrapper.getSecondFactorAuthType()));
            configurationWrapper.setQrImage(response.getQrCodeData());
            configurationWrapper.setGoogleAuthSecret(response.getSecret());
            configurationWrapper.setMicrosoftAuthSecret(response.getSecret());
            configurationWrapper.setAuthyAuthSecret(response.getSecret());
            return SUCCESS;
        }
        catch(Throwable e)
        {
            LOGGER.debug("Exception occurred while showing authenticator. " + e);
            addActionError(getText("error.save.configuration"));
            return INPUT;
        }
    }
    /**
     * Overload that also passes an account name to generateSecret. Otherwise it fills the wrapper
     * the same way, but it does not log the failure it catches.
     */
    @SkipValidation
    public String configureAuthenticator(String GAAccountName)
    {
        LOGGER.debug("ConfigurationAction configureAuthenticator");
        try
        {
            AuthnResponse response = authenticatorHandler.generateSecret(getCurrentUsername(), String.valueOf(getCurrentCustomerIdFromSession()),GAAccountName, configurationWrapper.getSecondFactorAuthType());
            configurationWrapper.setAndroidQrImage(authenticatorHandler.getAndroidQRImage(configurationWrapper.getSecondFactorAuthType()));
            configurationWrapper.setIosQrImage(authenticatorHandler.getIosQRImage(configurationWrapper.getSecondFactorAuthType()));
            configurationWrapper.setQrImage(response.getQrCodeData());
            configurationWrapper.setGoogleAuthSecret(response.getSecret());
            configurationWrapper.setMicrosoftAuthSecret(response.getSecret());
            configurationWrapper.setAuthyAuthSecret(response.getSecret());
            return SUCCESS;
        }
        catch(Throwable e)
        {
            addActionError(getText("error.save.configuration"));
            return INPUT;
        }
    }

    @Auditing(event = "update.allowed.mfa.method")
    @HttpPost
    public String saveEnduser2FAConfig() {
        LOGGER.info("In saveEnduser2FaConfig");
        try {

            // The actor is looked up by the session username so the audit entry carries username,
            // role and full name. A null result fails here and ends in the catch block, which logs
            // the failure and marks the audit FAILED.
            EndUser actor = customerHandler.getEndUserDetailsByName(getCurrentCustomerId(), getCurrentUsername());
            AuditManager.getStore().setActor(actor.getUsername(), super.getCurrentUserRole(), "%s %s".formatted(actor.getFname(), actor.getLname()));
            AuditManager.getStore().setTarget("lanviRio", "LANVIRIO", "lanviRio");
            AuditManager.getStore().setCustomerId(super.getCurrentCustomerId());

            // The push method needs a RADIUS configuration for the customer. A blank id or the
            // literal "NONE" counts as missing: the flag is cleared on the bound object, nothing
            // is stored, and INPUT is returned.
            Long customerId = getCurrentCustomerIdFromSession();
            if (endUserStrongAuthMethods != null) {
                if (endUserStrongAuthMethods.getMICROSOFT_PUSH()) {
                    String npsRadiusConfig = microsoftAuthenticatorPushNotificationHandler.getRadiusConfigId(customerId);
                    if (StringUtils.isBlank(npsRadiusConfig) || "NONE".equals(npsRadiusConfig)) {
                        endUserStrongAuthMethods.setMICROSOFT_PUSH(FALSE);
                        addActionError(getText("error.radius.config.required"));
                        return INPUT;
                    }
                }
            }
            // The enabled methods are stored before the QR-over-email checks. A later INPUT return
            // therefore still leaves the new method set in place.
            updateEnduserStrongAuthMethods(endUserStrongAuthMethods);
            HashMap<String, String> map = new HashMap<>();
            // The auth type comes straight from the request parameter. The QR-code type,
            // user-select flag and QR-enabled flag are written together as one map of options.
            String authType = getHttpServletRequest().getParameter("authenticatorTypeSelect");
            map.put(CustomerOptionType.USER_SELECT_2FA.toString(), String.valueOf(userSelect2FA));
            map.put(CustomerOptionType.AUTH_TYPE_FOR_QR_CODE_OVER_EMAIL.toString(), authType);

            // Enabling QR codes over email with auth type NONE is refused: the map is saved with
            // the enable flag forced to "false", and the user gets the sendqrcode error. Example:
            // qrCodeOverEmail true and authType equal to the NONE type stores "false" and returns
            // INPUT.
            if (BooleanUtils.isTrue(qrCodeOverEmail)) {
                if (StringUtils.equals(authType, AuthenticationType.NONE.getType())) {
                    map.put(CustomerOptionType.ENABLE_SENDING_QR_CODE_OVER_EMAIL.toString(), FALSE.toString());
                    customerOptionsHandler.updateOrInsertCustomerOptionValue(customerId, map);
                    addActionError(getText("msg.enduser.sendqrcode.error"));
                    return INPUT;
                }
            } 
            // Reached when the flag is false or the type is not NONE. A null flag throws here and
            // ends in the generic error path.
            map.put(CustomerOptionType.ENABLE_SENDING_QR_CODE_OVER_EMAIL.toString(), qrCodeOverEmail.toString());

            customerOptionsHandler.updateOrInsertCustomerOptionValue(customerId, map);
            addActionMessage(getText("msg.save.configuration"));
            // The audit store is marked SUCCESS only after every option write has finished.
            AuditManager.getStore().setStatus(AuditStatus.SUCCESS).setAuditValue(Messages.getMessage("msg.save.configuration"));
            return SUCCESS;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            // Any failure marks the audit FAILED with the generic save-error text as both reason
            // and value.
            AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(Messages.getMessage("error.save.configuration"))
                .setAuditValue(Messages.getMessage("error.save.configuration"));
            addActionError(getText("error.save.configuration"));
        }
        return INPUT;
    }

    /**
     * Stores the bound flag as the string "true" or "false" under the key BIOMETRIC_ENABLED.
     * prepare() reads it back with Boolean.valueOf, so a missing option shows as false. A null
     * flag throws, which yields INPUT.
     */
    @HttpPost
    public String enableBiometricMfa() {
        try {
                customerOptionsHandler.updateOrInsertCustomerOptionValue(getCurrentCustomerId(), "BIOMETRIC_ENABLED",
                    mfaBiometric.toString());
            addActionMessage(getText("msg.save.configuration"));
            return SUCCESS;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            addActionError(getText("error.save.configuration"));
        }
        return INPUT;
    }

    /**
     * Same pattern as the biometric switch, using the NUMBER_MATCHING_ENABLED key.
     */
    @HttpPost
    public String enableNumberMatchingMfa() {
        try {
            customerOptionsHandler.updateOrInsertCustomerOptionValue(getCurrentCustomerId(),
                    "NUMBER_MATCHING_ENABLED",
                    mfaNumberMatching.toString());
            addActionMessage(getText("msg.save.configuration"));
            return SUCCESS;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            addActionError(getText("error.save.configuration"));
        }
        return INPUT;
    }

    /**
     * Turns the requirement for 2FA on additional admins on or off. Only customer super admins,
     * super admins and product admins write the option. Other callers skip the write but still
     * reach the success message and result.
     */
    @HttpPost
    public String enable2faForAdditionalAdmin() {
        LOGGER.info("In enable2faForAdditionalAdmin");

        try {
            if((SecurityHelper.isCustomerSuperAdmin() || SecurityHelper.isSuperAdmin() || SecurityHelper.isProductAdmin()))
            {
                // String.valueOf turns the boxed flag into "true", "false" or "null" before it is
                // stored.
                OptionsHandlerProvider.updateOrInsertCustomerOptionValue(getCurrentCustomerId(),CustomerOptionType.ENABLE_2FA_FOR_ADDITIONAL_ADMINS.toString(), String.valueOf(getAdditionalAdminsecondFactorAuth()));
            }

            addActionMessage(getText("msg.save.configuration"));
            return "success";

        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            addActionError(getText("error.save.configuration"));
        }
        return INPUT;
    }

    /**
     * Turns admin-login 2FA on or off for the signed-in user. The three top roles may always
     * change it. A customer admin may change it only when 2FA for additional admins is not
     * required, as loaded in prepare(). Every other role gets INPUT. Example: a customer admin
     * with the requirement set to true is refused.
     */
    @HttpPost
    public String enable2faForAdmin() {
        LOGGER.info("In enable2faForAdmin");
        try {
            
            if (!(SecurityHelper.isCustomerSuperAdmin() || SecurityHelper.isSuperAdmin()
                || SecurityHelper.isProductAdmin())) {
                if (SecurityHelper.isCustomerAdmin()) {
    
                    if (additionalAdminsecondFactorAuth) {
                        return INPUT;
                    }
                } else {
                    return INPUT;
                }
            }
            // Changes the end user loaded in prepare() rather than loading it again, so prepare()
            // must have succeeded. The value comes from the bound wrapper.
            endUser.setAdminLoginSecondFactorEnabled(configurationWrapper.getSecondFactorAuth());
            userHandler.updateEndUser(endUser);
            if (configurationWrapper.getSecondFactorAuth()) {
                addActionMessage(getText("msg.2fa.admin.enabled"));
            } else {
                addActionMessage(getText("msg.2fa.admin.disabled"));
            }
            return SUCCESS;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            addActionError(getText("error.save.configuration"));
        }
        return INPUT;

    }

    /**
     * Sets the customer's default second-factor method. The default is accepted only when it
     * belongs to the set of methods currently enabled in customer options.
     */
    @Auditing(event = "update.default.mfa.method")
    @HttpPost
    public String saveDefault2faMethod()
    {
        LOGGER.info("In saveDefault2faMethod: : {}", endUserDefaultSecondFactorAuthType);
        try
        {
            EndUser actor = customerHandler.getEndUserDetailsByName(getCurrentCustomerId(), getCurrentUsername());
            AuditManager.getStore().setActor(actor.getUsername(), super.getCurrentUserRole(), "%s %s".formatted(actor.getFname(), actor.getLname()));
            // The audit target names the submitted method type rather than a fixed target.
            AuditManager.getStore().setTarget(endUserDefaultSecondFactorAuthType, "LANVIRIO", "lanviRio");
            AuditManager.getStore().setCustomerId(super.getCurrentCustomerId());
              
            customerOptionsHandler.getCustomerOptionValue(getCurrentCustomerIdFromSession(), CustomerOptionType.ENDUSER_2FA_ENABLED_METHODS.toString());
            // Loads the enabled methods from stored options again instead of trusting bound data,
            // then rebuilds the map used for the check.
            endUserStrongAuthMethods = createObjectFromCustomerOptions();
            authMethodsMap = endUserStrongAuthMethods.toMap(true);
            // The submitted type string is mapped to its enum, and the enum name is looked up in
            // the map. With no entry, an action error and a FAILED audit are recorded, but the
            // result is SUCCESS, so the page shows the message.
            if (Objects.isNull(authMethodsMap.get(AuthenticationType.getAuthenticationType(endUserDefaultSecondFactorAuthType).name()))) {
                addActionError(getText("msg.2fa.method.not.enabled"));
                AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(getText("msg.2fa.method.not.enabled"))
                    .setAuditValue(Messages.getMessage("msg.2fa.method.not.enabled"));
                return SUCCESS;
            }

            // After writing, the option is read back so the view shows what is stored. A blank
            // value falls back to the EMAIL type.
            customerOptionsHandler.updateOrInsertCustomerOptionValue(getCurrentCustomerIdFromSession(), CustomerOptionType.ENDUSER_DEFAULT_2FA_AUTH_METHOD.toString(), endUserDefaultSecondFactorAuthType);
            defaultAuthenticationMethod = customerOptionsHandler.getCustomerOptionValue(getCurrentCustomerIdFromSession(), CustomerOptionType.ENDUSER_DEFAULT_2FA_AUTH_METHOD.toString());
            defaultAuthenticationMethod = StringUtils.isNotBlank(defaultAuthenticationMethod) ? defaultAuthenticationMethod : AuthenticationType.EMAIL.getType();

            LOGGER.debug("Default Auth Method: " + defaultAuthenticationMethod);
            addActionMessage(getText("msg.save.configuration"));
            AuditManager.getStore().setStatus(AuditStatus.SUCCESS).setAuditValue(Messages.getMessage("msg.save.configuration"));
            
            return SUCCESS;
        }

        catch (Exception e)
        {
            LOGGER.error(e.getMessage(), e);
            // Unlike the other audit failures, the reason recorded here is the exception's own
            // message.
            AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(e.getMessage()).setAuditValue(Messages.getMessage("error.save.configuration"));
            addActionError(getText("error.save.configuration"));
        }
        return INPUT;

    }

    /**
     * Saves the two inline-registration switches in one map write. A null switch throws on
     * toString() and yields INPUT with the generic error.
     */
    @HttpPost
    public String updateInlineConfiguration() {
        LOGGER.debug("In updateInlineConfiguration:{},{}", skipAlternateLoginMethod, enforce2FAConfigurationOnFirstLogin);

        try {
            Long customerId = getCurrentCustomerIdFromSession();
            HashMap<String, String> map = new HashMap<String, String>();

            map.put(CustomerOptionType.SKIP_ALTERNATE_LOGIN_METHOD_DURING_INLINE_REGISTRATION.toString(), skipAlternateLoginMethod.toString());
            map.put(CustomerOptionType.ENFORCE_2FA_CONFIG_ON_FIRST_LOGIN.toString(), enforce2FAConfigurationOnFirstLogin.toString());
            customerOptionsHandler.updateOrInsertCustomerOptionValue(customerId, map);
            LOGGER.debug("Options: {}, {}", skipAlternateLoginMethod, enforce2FAConfigurationOnFirstLogin);
            addActionMessage(getText("msg.save.configuration"));
            return SUCCESS;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            addActionError(getText("error.save.configuration"));
        }
        return INPUT;
    }

    /**
     * Builds the enabled-methods object from the current customer's stored options. prepare() and
     * saveDefault2faMethod() both go through here.
     */
    public EndUserStrongAuthMethods createObjectFromCustomerOptions() throws IOException {
        return customerOptionsHandler.createObjectFromCustomerOptions(getCurrentCustomerIdFromSession());

    }

    /**
     * Serializes the whole methods object with Jackson into a JSON string and stores it under the
     * enabled-methods option. A serialization failure is an IOException, which reaches the
     * caller's catch block.
     */
    private void updateEnduserStrongAuthMethods(EndUserStrongAuthMethods endUserStrongAuthMethods)
        throws IOException {
        ObjectMapper mapper = new ObjectMapper();

        String authMethodsString = mapper.writeValueAsString(endUserStrongAuthMethods);
        LOGGER.debug("authMethodsString " + authMethodsString);
        customerOptionsHandler.updateOrInsertCustomerOptionValue(getCurrentCustomerIdFromSession(),
            CustomerOptionType.ENDUSER_2FA_ENABLED_METHODS.toString(), authMethodsString);
    }

    /**
     * Stores the user's second-factor choice. Only the first check flag that is true on the
     * wrapper selects a branch, because the checks form an else-if chain. After that comes the
     * on-premise mail/SMS check, and finally the end user is updated. A failed check returns INPUT
     * with a specific message. Exceptions return INPUT with the generic message.
     */
    @HttpPost
    public String save()
    {
        LOGGER.debug("ConfigurationAction save " + configurationWrapper);
        Boolean configuredSuccessfully = TRUE;
        try
        {
            // Each submitted hardware OTP is saved unless a token is already configured and no OTP
            // was sent. Example: configured with an empty list saves nothing; not configured with
            // two OTPs saves both.
            if(configurationWrapper.isHardwareTokenConfigCheckRequired())
            {
                List<String> yubikeyList = configurationWrapper.getYubikeyOtps();
                if(!configurationWrapper.getConfiguredHardwareToken() || !yubikeyList.isEmpty())
                {
                    for(String yubikeyOtp : yubikeyList)
                    {
                        hardwareTokenHandler.saveYubikeyOTP(getCurrentCustomerIdFromSession(), super.getCurrentUsername(), yubikeyOtp);
                    }
                }
            }
            else if(configurationWrapper.isKbaConfigCheckRequired())
            {
                LOGGER.debug("ConfigurationAction save " + configurationWrapper.isKbaConfigCheckRequired().toString());
                // && binds tighter than ||. KBA is rewritten when none is configured yet, or when
                // question changes are allowed and a custom answer was given.
                if(!configurationWrapper.getConfiguredKba() || configurationWrapper.getKbaQuestionChangeEnabled() && StringUtils.isNotBlank(configurationWrapper.getCustomAnswer()))
                {
                    LOGGER.debug("Delete in ConfigurationAction save username:" + super.getCurrentUsername());
                    // The custom question is appended to the wrapper's own list, so the size logs
                    // below include it. The stored answers are then deleted and the whole list
                    // saved, which replaces every answer.
                    List<KbaDetails> list = configurationWrapper.getKbaDetailsList();
                    list.add(new KbaDetails(getCurrentCustomerIdFromSession(), super.getCurrentUsername(), configurationWrapper.getCustomQuestion(), configurationWrapper.getCustomAnswer()));

                    LOGGER.debug("\n\n\nConfigurationAction KBA Size: " + configurationWrapper.getKbaDetailsList().size());

                    LOGGER.debug("\n\n\nConfigurationAction KBA NEW LIST Size: " + configurationWrapper.getKbaDetailsList().size());
                    kbaHandler.deleteKbaDetail(super.getCurrentUsername(), super.getCurrentCustomerIdFromSession());
                    kbaHandler.saveKbaDetailsList(list);
                }
            }
            else if(configurationWrapper.isDisplayTokenConfigCheckRequired() && !configurationWrapper.getConfiguredDisplayToken())
            {
                LOGGER.debug("Display Token not configured");
                addActionError(Messages.getMessage("error.displaytoken.not.configured"));
                return INPUT;
            }
            else if(configurationWrapper.isGoogleAuthenticatorConfigCheckRequired())
            {
                LOGGER.debug("saving Google Authenticator configuration");
                LOGGER.debug("testing :" + StringUtils.isNotBlank(configurationWrapper.getGoogleAuthToken()));
                // A non-blank code is checked against the secret issued by configureAuthenticator,
                // and the secret is saved only if the code matches. A mismatch returns INPUT.
                if(StringUtils.isNotBlank(configurationWrapper.getGoogleAuthToken()))
                {
                    Boolean configured = authenticatorHandler.verifyAndSaveSecret(getCurrentCustomerIdFromSession(), getCurrentUsername(), configurationWrapper.getGoogleAuthSecret(), configurationWrapper.getGoogleAuthToken(), configurationWrapper.getSecondFactorAuthType());
                    if(!configured)
                    {
                        addActionError(Messages.getMessage("error.google.authenticator.invalid.passcode"));
                        return INPUT;
                    }
                }
                else if(configurationWrapper.getGoogleAuthToken() != null || configurationWrapper.getGoogleAuthToken() == "")
                {
                    addActionError(Messages.getMessage("error.google.authenticator.invalid.passcode"));
                    return INPUT;
                }
            }
            else if(configurationWrapper.isMicrosoftAuthenticatorConfigCheckRequired())
            {
                LOGGER.debug("saving Microsoft Authenticator configuration");

                // Same verify-and-save sequence as the branch above, using this authenticator's
                // own code, secret and error message.
                if(StringUtils.isNotBlank(configurationWrapper.getMicrosoftAuthToken()))
                {
                    Boolean configured = authenticatorHandler.verifyAndSaveSecret(getCurrentCustomerIdFromSession(), getCurrentUsername(), configurationWrapper.getMicrosoftAuthSecret(), configurationWrapper.getMicrosoftAuthToken(), configurationWrapper.getSecondFactorAuthType());
                    if(!configured)
                    {
                        addActionError(Messages.getMessage("error.microsoft.authenticator.invalid.passcode"));
                        return INPUT;
                    }
                }
                else if(configurationWrapper.getMicrosoftAuthToken() != null || configurationWrapper.getMicrosoftAuthToken() == "")
                {
                    addActionError(Messages.getMessage("error.microsoft.authenticator.invalid.passcode"));
                    return INPUT;
                }
            }
            else if(configurationWrapper.isAuthyAuthenticatorConfigCheckRequired())
            {
                LOGGER.debug("saving Authy Authenticator configuration");
                // Same verify-and-save sequence again, for the third authenticator app.
                if(StringUtils.isNotBlank(configurationWrapper.getAuthyAuthToken()))
                {
                    Boolean configured = authenticatorHandler.verifyAndSaveSecret(getCurrentCustomerIdFromSession(), getCurrentUsername(), configurationWrapper.getAuthyAuthSecret(), configurationWrapper.getAuthyAuthToken(), configurationWrapper.getSecondFactorAuthType());
                    if(!configured)
                    {
                        addActionError(Messages.getMessage("error.authy.authenticator.invalid.passcode"));
                        return INPUT;
                    }
                }
                else if(configurationWrapper.getAuthyAuthToken() != null || configurationWrapper.getAuthyAuthToken() == "")
                {
                    addActionError(Messages.getMessage("error.authy.authenticator.invalid.passcode"));
                    return INPUT;
                }
            }
            else if(configurationWrapper.isWebAuthnConfigCheckRequired())
            {
                LOGGER.debug("saving WebAuthn as 2FA");

                // The flag is set by createArgsWebauthn. String.valueOf turns a missing attribute
                // into "null", so only a stored true passes. On failure the wrapper's type is
                // reset to the customer default before INPUT.
                String webauthnChallengeValidated = String.valueOf(getHttpServletRequest().getSession().getAttribute("webauthnChallengeValidated"));
                if(!StringUtils.equals(webauthnChallengeValidated, "true"))
                {
                    configurationWrapper.setSecondFactorAuthType(defaultAuthenticationMethod);
                    LOGGER.debug("An error occured while saving device. Device might already be registered.");
                    addActionError(Messages.getMessage("error.web.authentication.invalid"));
                    return INPUT;
                }
            }
            else if(configurationWrapper.isDuoAuthenticatorConfigCheckRequired())
            {

            }
            // On-premise builds also need a mail or SMS setup for the customer before EMAIL or SMS
            // can be enabled as the second factor. Type names are compared ignoring case.
            if(ComponentAccessor.getSystemInfo().isOnPremiseBuild())
            {
                if(configurationWrapper.getSecondFactorAuth() && configurationWrapper.getSecondFactorAuthType().equalsIgnoreCase(AuthenticationType.EMAIL.name()) && !smtpHandler.doesSMTPConfigurationExistForCustomer(super.getCurrentCustomerId()))
                {
                    addActionError(getText("error.enable.email.2fa.method"));
                    return INPUT;
                }
                else if(configurationWrapper.getSecondFactorAuth() && configurationWrapper.getSecondFactorAuthType().equalsIgnoreCase(AuthenticationType.SMS.name()) && !smsHandler.doesSMSConfigurationExistForCustomer(super.getCurrentCustomerId()))
                {
                    addActionError(getText("error.enable.sms.2fa.method"));
                    return INPUT;
                }
            }
            // The user is loaded fresh by username, email or phone, not taken from the field set
            // in prepare(), and then updated with the submitted values.
            EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(getCurrentCustomerIdFromSession(), super.getCurrentUsername(), true);
            endUser.setSecondFactorAuthType(configurationWrapper.getSecondFactorAuthType());

            // Any type whose name contains "SMS" or "PHONE" needs a valid primary phone. An
            // invalid number throws BusinessException, which the catch turns into the generic save
            // error.
            if (StringUtils.contains(configurationWrapper.getSecondFactorAuthType(), "SMS")
                || StringUtils.contains(configurationWrapper.getSecondFactorAuthType(), "PHONE")) {
                if (Utility.isvalidPhone(configurationWrapper.getPrimaryPhone())) {
                    // Do nothing
                } else {
                    LOGGER.debug("Invalid Phone Number : {}", configurationWrapper.getPrimaryPhone());
                    throw new BusinessException("Invalid Phone Number", BusinessErrorCode.PHONE_NOT_CONFIGURED);
                }
            }
            // The phone is stored whatever type was chosen. validate() has already removed spaces
            // from it.
            endUser.setPrimaryPhone(configurationWrapper.getPrimaryPhone());
            endUser.setAdminLoginSecondFactorEnabled(configurationWrapper.getSecondFactorAuth());

            userHandler.updateEndUser(endUser);

            addActionMessage(getText("msg.save.configuration"));
            return SUCCESS;
        }
        catch(BusinessException | SystemException e)
        {
            LOGGER.debug("Exception occurred while saving the second factor. " + e);
            addActionError(getText("error.save.configuration"));
            return INPUT;
        }
        catch(Throwable e)
        {
            LOGGER.debug("Exception occurred while saving the second factor. " + e);
            addActionError(getText("error.save.configuration"));
            return INPUT;
        }
    }

    /**
     * Sends the app download link by SMS. The application type is required. The phone is
     * normalized with the customer's default country code, or "+1" when none is set, and a blank
     * result counts as an invalid number.
     */
    @SkipValidation
    public String sendLanvirioAppLink() {
        try {
            String phone = getHttpServletRequest().getParameter("phone");
            String appType = getHttpServletRequest().getParameter("applicationType");

            if (StringUtils.isBlank(appType)) {
                addActionError(getText("error.softtoken.applink.requirement"));
                return INPUT;
            }

            Long customerID = getCurrentCustomerIdFromSession();
            HashMap<String, String> customerOptions = OptionsHandlerProvider.getAllCustomerOptions(customerID);
            phone = Utility.processPhoneNumber(phone, customerOptions.getOrDefault(CustomerOptionType.DEFAULT_COUNTRY_CODE.toString(), "+1"));

            if (StringUtils.isBlank(phone)) {
                addActionError(getText("info.invalid.phone"));
                return INPUT;
            }

            mobileRegistrationHandler.sendAppLinkViaSms(getCurrentCustomerIdFromSession(), getCurrentUsername(),
                appType, phone);
            addActionMessage(getText("msg.applink.success", new String[] {phone}));
            return SUCCESS;
        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
            addActionError(getText("error.sending.app.link"));
            return INPUT;
        }
    }

    /**
     * Prepares the options for WebAuthn credential creation on the bound webAuthnConfiguration.
     * The challenge is generated here and stored in the HTTP session so it survives until the
     * browser answers in a later request.
     */
    public String createChallengeWebauthn() {

        HttpServletRequest req = getHttpServletRequest();
        String deviceType = req.getParameter("deviceType");
        String deviceName = req.getParameter("deviceName");
        // Username for the authenticator: the part before "@" with dots removed. Example:
        // "ab.cd@host" becomes "abcd".
        String webAuthnUsername = getCurrentUsername().split("@")[0].replace(".", "");

        webAuthnConfiguration.setUserId(getCurrentEndUserIdFromSession());
        webAuthnConfiguration.setUserName(webAuthnUsername);
        webAuthnConfiguration.setDeviceName(deviceName);
        webAuthnConfiguration.setDeviceType(deviceType);
        // The relying-party id is the host name of this request. Resident keys and user
        // verification are required, and the timeout of 60000 ms gives the browser 60 seconds.
        webAuthnConfiguration.setRpid(req.getServerName());
        webAuthnConfiguration.setRequireResidentKey(true);
        webAuthnConfiguration.setUserVerification("required");
        webAuthnConfiguration.setTimeout(60000);
        webAuthnConfiguration.setExts(true);
        webAuthnConfiguration.setCredentialIdList(endUserWebauthnHandler.getWebauthnCredentialIDList(getCurrentCustomerIdFromSession(), String.valueOf(getCurrentCustomerIdFromSession())));
        String challenge = Utility.generateWebAuthnChallenge();
        LOGGER.debug("Create webauthn challenge code: {}", challenge);
        getHttpServletRequest().getSession().setAttribute("webauthnChallenge", challenge);
        LOGGER.info("Generated WebAuthn Request is : {}", webAuthnConfiguration.toString());
        return SUCCESS;
    }

    /**
     * Checks the browser's WebAuthn registration data. The outcome is stored in the session flag
     * that save() reads, whether it passed or failed, so a failed attempt replaces an earlier
     * success. Blank data throws and ends as ERROR.
     */
    @HttpPost
    public String createArgsWebauthn() {
        HttpServletRequest request = getHttpServletRequest();
        try
        {
            Long userId = getCurrentEndUserIdFromSession();
            String data = request.getParameter("data");
            LOGGER.info("Data received is for userId is {} : {}",userId,data);
            if (StringUtils.isBlank(data))
            {
                LOGGER.error("Data received for WebAuhtn validation is empty");
                throw new SystemException("An error occurred while validating your identity.", SystemErrorCode.SEND_REQUEST_ERROR);
            }
            boolean isChallengeValidated = endUserWebauthnHandler.getRegistrationChallengeValidated(getCurrentCustomerIdFromSession(), userId, request, data);
            if (BooleanUtils.isTrue(isChallengeValidated))
            {
                configurationWrapper.setConfiguredWebauthn(isChallengeValidated);
                request.getSession().setAttribute("webauthnChallengeValidated", isChallengeValidated);
                return SUCCESS;
            }
            request.getSession().setAttribute("webauthnChallengeValidated", isChallengeValidated);
            configurationWrapper.setConfiguredWebauthn(isChallengeValidated);
            return ERROR;
        }
        catch (Exception e)
        {
            LOGGER.error(e.getMessage(), e);
        }
        return ERROR;
    }

    /**
     * Same flow as sendLanvirioAppLink, but deviceType is required and applicationType is passed
     * on unchecked. Customer options come from getCurrentCustomerOptions.
     */
    public String sendAuthenticatorAppLink()
    {
        try
        {
            String phone = getHttpServletRequest().getParameter("phone");
            String deviceType = getHttpServletRequest().getParameter("deviceType");
            String applicationType = getHttpServletRequest().getParameter("applicationType");

            if(StringUtils.isBlank(deviceType))
            {
                addActionError(getText("error.softtoken.applink.requirement"));
                return INPUT;
            }

            Long customerID = getCurrentCustomerIdFromSession();
            HashMap<String, String> customerOptions = getCurrentCustomerOptions(customerID);
            phone = Utility.processPhoneNumber(phone, customerOptions.getOrDefault(CustomerOptionType.DEFAULT_COUNTRY_CODE.toString(), "+1"));

            if(StringUtils.isBlank(phone))
            {
                addActionError(getText("info.invalid.phone"));
                return INPUT;

            }

            authenticatorHandler.sendAuthenticatorAppLinkViaSms(getCurrentCustomerIdFromSession(), getCurrentUsername(), deviceType, phone, applicationType);
            addActionMessage(getText("msg.applink.success", new String[] {phone}));
            return SUCCESS;
        }
        catch(Throwable t)
        {
            LOGGER.error(t.getMessage(), t);
            addActionError(getText("error.sending.app.link"));
            return INPUT;
        }
    }

    /**
     * Starts mobile registration for the session user. The QR code is returned only when the
     * handler reports INITIATE_REGISTRATION; any other status gives null.
     */
    private String generateMobileRegistrationRequest(RequestType requestType)
    {
        MobileRegistrationRequest request = new MobileRegistrationRequest(super.getCurrentUsername(), requestType);
        MobileRegistrationResponse response = mobileRegistrationHandler.initiateMobileRegistration(getCurrentCustomerIdFromSession(), request);
        if(response.getStatusCode() == RegistrationStatus.INITIATE_REGISTRATION)
        {
            return response.getQrCode();
        }
        return null;
    }

    /**
     * Called before the action method. Builds the wrapper and loads all view state. Any failure is
     * logged at debug level and swallowed, so the fields after the failing step keep their earlier
     * or null values.
     */
    public void prepare()
    {
        LOGGER.debug("ConfigurationAction prepare");

        try
        {

            // The user id comes from the principals map in the session and is cast to Long.
            HashMap<String, Object> principalsMap = getPrincipalsMap();
            Long userId = (Long)principalsMap.get("user_id");

            endUser = userHandler.getEndUserById(getCurrentCustomerIdFromSession(), userId);
            configurationWrapper = new ConfigurationWrapper();
            configurationWrapper.setMobileRegistrationPollingUrl(ComponentAccessor.getApplicationProperties().getMobileAuthRegistrationPollingUrl());
            // Each configured-flag is checked separately for every method, so the view can tell
            // what the user has already enrolled.
            configurationWrapper.setConfiguredMobileAuth(mobileAuthenticationHandler.isRegisteredForMobileAuthentication(endUser.getCustomerId(), endUser.getUserId()));
            configurationWrapper.setConfiguredVoice(mobileAuthenticationHandler.isRegisteredForVoiceAuthentication(endUser.getCustomerId(), endUser.getUserId()));
            configurationWrapper.setConfiguredHardwareToken(hardwareTokenHandler.isRegisteredForHardwareToken(endUser.getCustomerId(), endUser.getUserId()));
            configurationWrapper.setConfiguredDisplayToken(displayTokenHandler.isRegisteredForSeamoonDisplayToken(endUser.getCustomerId(), endUser.getUserId()));
            configurationWrapper.setConfiguredGoogleAuthenticator(authenticatorHandler.isConfigExists(getCurrentCustomerIdFromSession(), getCurrentUsername(), "GOOGLE AUTHENTICATOR"));
            configurationWrapper.setConfiguredMicrosoftAuthenticator(authenticatorHandler.isConfigExists(getCurrentCustomerIdFromSession(), getCurrentUsername(), "MICROSOFT AUTHENTICATOR"));
            configurationWrapper.setConfiguredAuthyAuthenticator(authenticatorHandler.isConfigExists(getCurrentCustomerIdFromSession(), getCurrentUsername(), "AUTHY AUTHENTICATOR"));
            configurationWrapper.setConfiguredDuo(duoIntegrationHandler.isDuoConfigured(super.getCurrentCustomerIdFromSession(), super.getCurrentUsername()));
            configurationWrapper.setConfiguredKba(kbaHandler.hasConfiguredKba(super.getCurrentUsername(), super.getCurrentCustomerIdFromSession()));
            configurationWrapper.setConfiguredWebauthn(endUserWebauthnHandler.isWebauthnCredentialsExist(super.getCurrentCustomerIdFromSession(), super.getCurrentEndUserIdFromSession()));
            configurationWrapper.setConfiguredBiometric(biometricHandler.isBiometricTokenExist(super.getCurrentCustomerIdFromSession(), super.getCurrentEndUserIdFromSession()));
            // The KBA question count and change permission come from the customer. Additional
            // super admins and product admins always get 5 questions with changes allowed.
            Customer customer = customerHandler.getCustomerDetailsByCustomerId(super.getCurrentCustomerIdFromSession());
            int kbaQuestionLimit = customer.getKbaQuestionLimit();
            configurationWrapper.setKbaQuestionLimit(kbaQuestionLimit);
            Boolean kbaChangeEnabled = customer.getKbaQuestionChangeEnabled();

            if(SecurityHelper.isAdditionalSuperAdmin() || SecurityHelper.isProductAdmin())
            {
                kbaQuestionLimit = 5;
                kbaChangeEnabled = TRUE;
            }

            // userSelect2FA is loaded only for these admin roles; for others it stays null.
            if((SecurityHelper.isCustomerAdmin() || SecurityHelper.isCustomerSuperAdmin() || SecurityHelper.isAdditionalSuperAdmin() || SecurityHelper.isSuperAdmin()))
            {
                userSelect2FA = CustomerOptionUtils.isOptionSet(CustomerOptionType.USER_SELECT_2FA, customerOptionsHandler.getAllCustomerOptions(getCurrentCustomerId()));

            }
            if((SecurityHelper.isCustomerSuperAdmin() || SecurityHelper.isSuperAdmin() || SecurityHelper.isProductAdmin() || SecurityHelper.isCustomerAdmin()))
            {
                additionalAdminsecondFactorAuth = CustomerOptionUtils.isOptionSet(CustomerOptionType.ENABLE_2FA_FOR_ADDITIONAL_ADMINS, customerOptionsHandler.getAllCustomerOptions(getCurrentCustomerId()));
            }

            // Loads the user again by username, replacing the one found by id. The phone, email
            // and 2FA fields below come from this record.
            endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(getCurrentCustomerIdFromSession(), super.getCurrentUsername(), true);

            configurationWrapper.setIsValidPhone(Utility.isvalidPhone(endUser.getPrimaryPhone()));
            configurationWrapper.setSecondFactorAuthType(endUser.getSecondFactorAuthType());
            configurationWrapper.setPrimaryPhone(endUser.getPrimaryPhone());
            configurationWrapper.setEmail(endUser.getPrimaryEmail());
            configurationWrapper.setSecondFactorAuth(endUser.getAdminLoginSecondFactorEnabled());

            configurationWrapper.setKbaQuestionChangeEnabled(kbaChangeEnabled);

            List<KbaDetails> kbaDetailsList = new ArrayList<KbaDetails>();
            // Builds limit - 1 blank question rows. The custom question on the form supplies the
            // last one, which validateKba and save append. Example: a limit of 3 gives 2 rows plus
            // the custom question. With a limit of 1 or less the list is never set.
            for(int i = 0; i < kbaQuestionLimit - 1; i++)
            {
                kbaDetailsList.add(new KbaDetails(getCurrentCustomerIdFromSession(), super.getCurrentUsername(), "", ""));
                configurationWrapper.setKbaDetailsList(kbaDetailsList);
            }
            configurationWrapper.getStrongAuthMethods();
            // Voice is switched off only on this in-memory copy before authMethodsMap is built;
            // the stored option is unchanged.
            endUserStrongAuthMethods = createObjectFromCustomerOptions();
            endUserStrongAuthMethods.setVOICE_AUTHENTICATION(FALSE);
            authMethodsMap = endUserStrongAuthMethods.toMap(true);

            // The view's option fields all come from one read of all customer options. Missing
            // switches read as false, and a missing default reads as the EMAIL type.
            HashMap<String, String> map = OptionsHandlerProvider.getAllCustomerOptions(getCurrentCustomerIdFromSession());
            defaultAuthenticationMethod = CustomerOptionUtils.getOptionWithDefault(CustomerOptionType.ENDUSER_DEFAULT_2FA_AUTH_METHOD, map, AuthenticationType.EMAIL.getType());
            skipAlternateLoginMethod = CustomerOptionUtils.isOptionSet(CustomerOptionType.SKIP_ALTERNATE_LOGIN_METHOD_DURING_INLINE_REGISTRATION, map);
            enforce2FAConfigurationOnFirstLogin = CustomerOptionUtils.isOptionSet(CustomerOptionType.ENFORCE_2FA_CONFIG_ON_FIRST_LOGIN, map);
            qrCodeOverEmail = CustomerOptionUtils.isOptionSet(CustomerOptionType.ENABLE_SENDING_QR_CODE_OVER_EMAIL, map);
            authenticatorTypeSelect = CustomerOptionUtils.getOption(CustomerOptionType.AUTH_TYPE_FOR_QR_CODE_OVER_EMAIL, map);

            CustomerPagesRebrandingPreferences prefs = getBrandingForCustomer(getCurrentCustomerIdFromSession());

            // Sets description text on fixed positions of the wrapper's method list, some of it
            // formatted with the customer's branding name. The positions must match the order of
            // that list.
            configurationWrapper.getStrongAuthMethods().get(3).customSetter(Messages.getMessage("user.mo.authenticator.first").formatted(prefs.getBrandingName()));
            configurationWrapper.getStrongAuthMethods().get(14).customSetter(Messages.getMessage("user.2fa.moauthenticator.description"));
            configurationWrapper.getStrongAuthMethods().get(3).customSetter(Messages.getMessage("user.push.desc").formatted(prefs.getBrandingName()));
            configurationWrapper.getStrongAuthMethods().get(4).customSetter(Messages.getMessage("user.google.authenticator.desc"));
            configurationWrapper.getStrongAuthMethods().get(6).customSetter(Messages.getMessage("user.push.desc").formatted(prefs.getBrandingName()));
            configurationWrapper.getStrongAuthMethods().get(17).customSetter(Messages.getMessage("user.2fa.call.description").formatted());

            // sms /email transactions count.
            CustomerTransaction customerTransaction = customerLicenseHandler.viewCustomerTransactions(getCurrentCustomerIdFromSession());
            // The remaining SMS and email transaction counts are turned into strings for display.
            // A null count throws, which stops prepare() here.
            remainingSmsTransaction = customerTransaction.getSmsRemainingTransactions().toString();
            remainingEmailTransaction = customerTransaction.getEmailRemainingTransactions().toString();

            LOGGER.debug("Default Auth Method: {}, Skip Alternate Login Auth Method: {}, Is Enforce 2FA on First Login enabled:{} sms transactions: {} email transactions: {}, Configuration:{}", defaultAuthenticationMethod, skipAlternateLoginMethod, enforce2FAConfigurationOnFirstLogin, remainingSmsTransaction, remainingEmailTransaction, configurationWrapper.toString());

            // Boolean.valueOf returns false for a missing option, so these two switches are never
            // null after a successful prepare().
            mfaBiometric = Boolean.valueOf(customerOptionsHandler.getCustomerOptionValue(getCurrentCustomerId(), "BIOMETRIC_ENABLED"));
            mfaNumberMatching = Boolean
                    .valueOf(customerOptionsHandler.getCustomerOptionValue(getCurrentCustomerId(), "NUMBER_MATCHING_ENABLED"));
        }
        catch(Throwable t)
        {
            LOGGER.debug("Error preparing for configuration. ", t);
        }
    }

    public void validate()
    {
        try
        {
            LOGGER.debug("ConfigurationAction validate " + configurationWrapper.getSecondFactorAuthType());
            // A user with no KBA must pass validateKba. Re-configuring without an answer is an
            // error. An existing user who gives a new answer is checked again.
            if(configurationWrapper.isKbaConfigCheckRequired())
            {
                LOGGER.debug("\n\nConfigurationAction validate KBA Size: " + configurationWrapper.getKbaDetailsList().size());
                if(!configurationWrapper.getConfiguredKba())
                {
                    validateKba();
                }
                else if(StringUtils.equalsIgnoreCase(reConfigureKba, "true") && StringUtils.isBlank(configurationWrapper.getCustomAnswer()))
                {
                    addActionError(Messages.getMessage("error.kba.question.answer.blank"));
                }
                else if(configurationWrapper.getConfiguredKba() && StringUtils.isNotBlank(configurationWrapper.getCustomAnswer()))
                {
                    validateKba();
                }
            }
            else if(configurationWrapper.isHardwareTokenConfigCheckRequired())
            {
                // Already-configured tokens, and empty or missing OTP lists, need no length check.
                if(configurationWrapper.getConfiguredHardwareToken())
                    return;

                List<String> yubikeyList = configurationWrapper.getYubikeyOtps();
                if(yubikeyList == null || yubikeyList.isEmpty())
                    return;

                for(String yubikeyOtp : yubikeyList)
                {
                    // One error is enough: the loop stops at the first OTP outside the allowed
                    // range. Example: with OTP lengths 44 and 20, the second one adds the error.
                    if(yubikeyOtp.length() < OTP_MIN_LENGTH || yubikeyOtp.length() > OTP_MAX_LENGTH)
                    {
                        addActionError(Messages.getMessage("error.hardwaretoken.invalid"));
                        break;
                    }
                }
            }
            else if(configurationWrapper.isMobileConfigCheckRequired())
            {
                // Uses the end user loaded in prepare() to confirm that mobile registration has
                // completed.
                if(!mobileAuthenticationHandler.isRegisteredForMobileAuthentication(endUser.getCustomerId(), endUser.getUserId()))
                {
                    addActionError(Messages.getMessage("error.mobile.not.configured"));
                }
            }
            else if(configurationWrapper.isGoogleAuthenticatorConfigCheckRequired())
            {
                if(!configurationWrapper.getConfiguredGoogleAuthenticator())
                {
                    // For an unconfigured authenticator the code must be exactly 6 characters.
                    // Example: "12345" is rejected.
                    if(configurationWrapper.getGoogleAuthToken().length() != 6 || StringUtils.isBlank(configurationWrapper.getGoogleAuthToken()))
                    {
                        addActionError(Messages.getMessage("error.google.authenticator.invalid.passcode"));
                    }
                }
            }
            else if(configurationWrapper.isMicrosoftAuthenticatorConfigCheckRequired())
            {
                if(!configurationWrapper.getConfiguredMicrosoftAuthenticator())
                {
                    if(configurationWrapper.getMicrosoftAuthToken().length() != 6 || StringUtils.isBlank(configurationWrapper.getMicrosoftAuthToken()))
                    {
                        addActionError(Messages.getMessage("error.microsoft.authenticator.invalid.passcode"));
                    }
                }
            }
            else if(configurationWrapper.isAuthyAuthenticatorConfigCheckRequired())
            {
                if(!configurationWrapper.getConfiguredAuthyAuthenticator())
                {
                    if(configurationWrapper.getAuthyAuthToken().length() != 6 || StringUtils.isBlank(configurationWrapper.getAuthyAuthToken()))
                    {
                        addActionError(Messages.getMessage("error.authy.authenticator.invalid.passcode"));
                    }
                }
            }
            // Spaces are removed from the phone after every branch. Example: "+1 555 0100" becomes
            // "+15550100".
            configurationWrapper.setPrimaryPhone(StringUtils.remove(configurationWrapper.getPrimaryPhone(), " "));
        }
        catch(Throwable t)
        {
            LOGGER.debug("Error checking if configuration is set or not. ", t);
        }
    }

    /**
     * Checks the preset rows together with the custom question. Every question must be chosen,
     * meaning not "" and not "-1", and no two may be equal. Only the first problem found adds an
     * error.
     */
    private void validateKba()
    {
        LOGGER.debug("ConfigurationAction validateKba");
        try
        {
            List<KbaDetails> kbaList = new ArrayList<KbaDetails>();
            kbaList.addAll(configurationWrapper.getKbaDetailsList());
            kbaList.add(new KbaDetails(getCurrentCustomerIdFromSession(), super.getCurrentUsername(), configurationWrapper.getCustomQuestion(), configurationWrapper.getCustomAnswer()));

            // The label lets a duplicate found in the inner loop stop both loops.
            questions:
            for(int i = 0; i < kbaList.size(); i++)
            {
                if(StringUtils.equalsIgnoreCase(kbaList.get(i).getQuestion(), "") || StringUtils.equalsIgnoreCase(kbaList.get(i).getQuestion(), "-1"))
                {
                    addActionError(getText("error.kba.select.question"));
                    break;
                }
                else
                {
                    for(int j = 0; j < kbaList.size(); j++)
                    {
                        // Questions are compared with case-sensitive equals, and an entry is never
                        // compared with itself. Example: questions A, B, A add the unique-question
                        // error at i = 0.
                        if(kbaList.get(i).getQuestion().equals(kbaList.get(j).getQuestion()) && i != j)
                        {
                            addActionError(getText("error.kba.question.unique"));
                            break questions;
                        }
                    }
                }
            }
            LOGGER.debug("\n\n\nConfigurationAction validate KBA Size: " + configurationWrapper.getKbaDetailsList().size());
        }
        catch(Throwable t)
        {
            LOGGER.debug("Error validating kba configuration. ", t);
        }
    }

    /**
     * Returns the wrapper built in prepare(). Struts binds form parameters onto this object.
     */
    public ConfigurationWrapper getModel()
    {
        return configurationWrapper;
    }
}
