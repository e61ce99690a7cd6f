/*
 * A Struts action for a customer's login and registration branding pages. It shows the
 * reset-password pages, loads branding for editing, saves submitted branding and resets branding
 * to defaults. Struts binds request values into the fields; the action methods then replace or
 * fill them for the view. Saving runs in a fixed order: set up the audit record, compare against
 * the stored preferences, fill in URLs and images, validate the company name and files, then
 * persist and refresh the session copy.
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.config.properties.GeneralSettingsDTO;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EnduserCustomAttributesMappingHandler;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.dto.CustomFields;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.FileType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EnduserCustomAttributesMapping;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.Constants;
import com.lanvirio.mobileauth.otp.loaders.utils.CustomerOptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.interceptor.httpmethod.HttpPost;
import org.springframework.beans.factory.annotation.Autowired;

public class CustomerRebrandingPreferencesAction extends BaseAction {
    private static final Logger LOGGER = LogManager.getLogger(CustomerRebrandingPreferencesAction.class.getName());
    @Setter @Getter
	List<String> customUserProfileAttributes = new ArrayList<>();
    @Setter @Getter
	private Long customerId;
    @Setter @Getter
	private EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler;
    @Setter @Getter
	private CustomerPagesRebrandingPreferences customerRebranding;
    @Setter @Getter
	private EnduserCustomAttributesMapping enduserCustomAttributesMapping;
    @Setter @Getter
	private String isRequired;
    /**
     * The three reset-password flags start FALSE and change only when branding exists for the
     * customer or super admin.
     */
    @Setter @Getter
	private Boolean resetPasswordByPhone = Boolean.FALSE;
    @Setter @Getter
	private Boolean resetPasswordByPhoneWithoutEmail = Boolean.FALSE;
    @Getter
	private final ArrayList<String> END_USER = new ArrayList<>(Collections.singletonList(Role.END_USER.getRole()));
    @Setter @Getter
	private Boolean resetPasswordBy2FA = Boolean.FALSE;
    @Setter @Getter
	private GeneralSettingsDTO generalSettings;
    @Setter @Getter
	private String oldCompanyName;
    @Setter @Getter
	private String baseURL = null;
    @Setter @Getter
	private File logoFile;
    @Setter @Getter
	private File faviconFile;
    @Setter @Getter
	private String logoFileFileName;
    @Setter @Getter
	private String faviconFileFileName;
    @Setter @Getter
	private String logoFileContentType;
    @Setter @Getter
	private String faviconFileContentType;
    @Setter @Getter
	private List<CustomFields> userCustomAttributesMapping = new ArrayList<>();
    @Setter @Getter
	private Boolean enableOTPField = Boolean.FALSE;
    @Setter @Getter
	@Autowired
	private CustomerHandler customerHandler;
    @Setter
    @Getter
    private String errorMessage;

    /**
     * Branding comes from the session. Only when branding exists for that customer or the super
     * admin are the three reset-password flags read from the customer options; otherwise they keep
     * their current values. Any Throwable is logged and leads to "input".
     */
    public String showReset() {
        LOGGER.debug("show user resetPassword page");
        try {
            customerRebranding = getBrandingFromSession();
            LOGGER.debug("Got customerRebrandingPreferences : {}", customerRebranding);
            if(customerRebrandingPreferencesHandler.brandingExistsForCustomerOrSuperAdmin(customerRebranding.getCustomerId())) {
            	HashMap<String, String> customerOptions = OptionsHandlerProvider.getAllCustomerOptions(customerRebranding.getCustomerId());
                resetPasswordByPhone = CustomerOptionUtils.isOptionSet(CustomerOptionType.RESET_PASSWORD_LINK_ON_PHONE, customerOptions);
                resetPasswordByPhoneWithoutEmail = CustomerOptionUtils.isOptionSet(CustomerOptionType.RESET_PASSWORD_OTP_ONLY_PHONE, customerOptions);
                resetPasswordBy2FA = CustomerOptionUtils.isOptionSet(CustomerOptionType.RESET_PASSWORD_VIA_ACTIVE_2FA, customerOptions);
			}
            return "success";
        } catch (Throwable t) {
            LOGGER.error("Error occurred while CustomerPagesRebrandingAction show user signup page", t);
            return "input";
        }
    }

    /**
     * Field or action errors from earlier validation end the request at "input". With branding
     * present, the flags are read from the customer options and the result is "success". Otherwise
     * the phone and 2FA flags are set FALSE and the result is "redirect".
     */
    public String showResetPhonePage() {
        LOGGER.trace(" show resetPhonePage");
        try {
            if (hasActionErrors() || hasFieldErrors()) {
                return "input";
            }
            customerRebranding = getBrandingFromSession();
            LOGGER.debug("Got customerRebrandingPreferences : {}", customerRebranding);
            if(customerRebrandingPreferencesHandler.brandingExistsForCustomerOrSuperAdmin(customerRebranding.getCustomerId())) {
                HashMap<String, String> customerOptions = OptionsHandlerProvider.getAllCustomerOptions(customerRebranding.getCustomerId());
                resetPasswordByPhone = CustomerOptionUtils.isOptionSet(CustomerOptionType.RESET_PASSWORD_LINK_ON_PHONE, customerOptions);
                resetPasswordByPhoneWithoutEmail = CustomerOptionUtils.isOptionSet(CustomerOptionType.RESET_PASSWORD_OTP_ONLY_PHONE, customerOptions);
                resetPasswordBy2FA = CustomerOptionUtils.isOptionSet(CustomerOptionType.RESET_PASSWORD_VIA_ACTIVE_2FA, customerOptions);
				return "success";
			}
            resetPasswordByPhone = Boolean.FALSE;
            resetPasswordBy2FA = Boolean.FALSE;
            return "redirect";
        } catch (Throwable t) {
            LOGGER.error("Error occurred while CustomerPagesRebrandingAction show user signup page", t);
            return "input";
        }
    }

    public String edit() {
        LOGGER.info("Edit Rebranding Preferences");
        try {
            customerRebranding = getBrandingForCustomer(getCurrentCustomerIdFromSession());
            LOGGER.debug("Got customerRebrandingPreferences : {}", customerRebranding);
            if(customerRebranding.getCompanyName()!=null && ComponentAccessor.getSystemInfo().isOnPremiseBuild())
               baseURL = RebrandingUtil.getRebrandedURL(customerRebranding.getCompanyName().split("://")[0]);
			baseURL=RebrandingUtil.getRebrandedURL(customerRebranding.getCompanyName());
			// The custom attribute mapping is looked up for the session customer, the same
			// customer the branding was loaded for.
			enduserCustomAttributesMapping = enduserCustomAttributesMappingHandler.getCustomAttributesMappingForCustomer(getCurrentCustomerIdFromSession());
            for (int i = 1; i <= 20; i++) {
                String CUSTOM_ATTRIBUTES = "Custom Attribute " + i;
                customUserProfileAttributes.add(CUSTOM_ATTRIBUTES);
            }
            return "success";
        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Exception occurred trying to edit customer rebranding preferences "), e);
            addActionError(getText(((IErrorCode) e).getErrorCode().getDescription()));
            return "input";
        } catch (Throwable t) {
            LOGGER.error(new LogMessage("Exception occurred trying to edit customer rebranding preferences "), t);
            addActionError("Exception occurred trying to edit customer rebranding preferences");
            return "input";
        }
    }

    /**
     * Accepts only POST. The audit event is named in the annotation; the method fills the audit
     * store with actor, target, customer, status and value as it goes.
     */
    @HttpPost
    @Auditing(event = "update.login.registration.branding")
    public String savePreferences() {
      boolean isPreferencesSaved;
      try {
            LOGGER.debug(" Save Rebranding Preferences: {} ", customerRebranding);
            // Must come before setValuesInCustomerRebranding, which writes this id into the
            // branding.
            customerId = getCurrentCustomerId();
            // Lower-cased so the uniqueness check, the validation and the URL building all see the
            // same form; a null name stays null.
            String companyName = StringUtils.lowerCase(customerRebranding.getCompanyName());
            CustomerPagesRebrandingPreferences prefs = customerRebrandingPreferencesHandler.getCustomerPreferencesByCustomerId(customerId);
            boolean isUnique = true;
            // The actor's display name is "first last", for example "Ana Ruiz" from fname "Ana"
            // and lname "Ruiz".
            EndUser actor = customerHandler.getEndUserDetailsByName(getCurrentCustomerId(), getCurrentUsername());
            AuditManager.getStore().setActor(actor.getUsername(), super.getCurrentUserRole(), "%s %s".formatted(actor.getFname(), actor.getLname()));
            AuditManager.getStore().setTarget("lanviRio", "LANVIRIO", "lanviRio");
            AuditManager.getStore().setCustomerId(super.getCurrentCustomerId());
            // True only if the stored name is not the default and the stored preferences belong to
            // this customer. Stored preferences with the default name give false whatever their
            // customer id. The value is passed on to validation and to the save call.
            isPreferencesSaved = !StringUtils.equals(prefs.getCompanyName(), Constants.CUSTOMER_REBRANDING.DEFAULT_COMPANY_NAME) && Objects.equals(prefs.getCustomerId(), customerId);
            // Uniqueness is only checked outside on-premise builds; on-premise builds keep true.
            if(!ComponentAccessor.getSystemInfo().isOnPremiseBuild())
                isUnique = customerRebrandingPreferencesHandler.isUniqueCompanyName(companyName,customerId);
            // Runs before validation, so outside on-premise builds the image upload calls happen
            // even when validation then returns "error".
            setValuesInCustomerRebranding(prefs, companyName);
            String validationResult = validateCompanyNameAndFiles(companyName, isUnique, isPreferencesSaved);
            // On failure the branding is reloaded from the store so the form shows the saved
            // values, and the audit records the failure with the validation message.
            if (StringUtils.equals(validationResult, "error")) {
                LOGGER.error("Error while validating Company Name and files");
                initializeData();
                AuditManager.getStore().setStatus(AuditStatus.FAILED)
                        .setReason(Messages.getMessage("error.save.customerrebrandingpreference"))
                        .setAuditValue(errorMessage);
                return "error";
            }
            // The handler's return value replaces the form object. The session attribute
            // "brandingPreferences" is then refreshed with it, so pages built from the session
            // show the new branding.
            customerRebranding = customerRebrandingPreferencesHandler.saveCustomerRebrandingPreferences(customerRebranding,isPreferencesSaved);
            customerRebrandingPreferencesHandler.saveEndUserStrongAuthMethods(getCurrentCustomerIdFromSession());
            getHttpServletRequest().getSession().setAttribute("brandingPreferences", customerRebranding);
            addActionMessage(getText("msg.custom.rebranding.save.success"));
            initializeData();
            AuditManager.getStore().setStatus(AuditStatus.SUCCESS).setAuditValue(Messages.getMessage("msg.custom.rebranding.save.success"));
            return "success";
        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Exception occurred executing save branding preferences"), e);
            addActionError(getText(((IErrorCode) e).getErrorCode().getDescription()));
            return "input";
        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
            AuditManager.getStore().setStatus(AuditStatus.FAILED)
                    .setReason(t.getMessage())
                    .setAuditValue(Messages.getMessage("error.save.customerrebrandingpreference"));
            return "input";
        }
    }

    /**
     * The customer's branding is deleted and domain selection is turned off. The session then gets
     * whatever the handler returns for this customer after the delete. With no try/catch here,
     * exceptions reach Struts.
     */
    public String resetPreferences() {
        LOGGER.info("CustomerPagesRebrandingAction Reset Rebranding Preferences");
        Long customerId = getCurrentCustomerId();
        customerRebrandingPreferencesHandler.deleteRebrandingPreferencesForCustomer(customerId);
        customerHandler.updateDomainSelectionOption(customerId, Boolean.FALSE);
        getHttpServletRequest().getSession().setAttribute("brandingPreferences", customerRebrandingPreferencesHandler.getCustomerPreferencesByCustomerId(customerId));
        return "success";
    }
    
    /**
     * Reloads the session customer's stored branding into customerRebranding for the view after a
     * save attempt.
     */
    private void initializeData() {   	
	customerRebranding = getBrandingForCustomer(getCurrentCustomerIdFromSession());
      LOGGER.debug("Got customerRebrandingPreferences : {}", customerRebranding);
	}

	/**
	 * Checks run in order and the first failure returns "error" with an action error. Each image
	 * is checked only when a file was uploaded. The company name rules apply only outside
	 * on-premise builds, so there only the file checks can fail.
	 */
	private String validateCompanyNameAndFiles(String companyName, boolean isUnique, boolean isPreferencesSaved) {
		if (faviconFile != null && !customerRebrandingPreferencesHandler.validateFaviconFileExtension(faviconFile,faviconFileFileName)) {
			addActionError(getText("invalid.custom.image.type"));
			return "error";
		}
		if (logoFile != null && !customerRebrandingPreferencesHandler.validateLogoFileExtension(logoFile, logoFileFileName)) {
			addActionError(getText("invalid.custom.image.type"));
			return "error";
		}
		Boolean isCustomDomain =false;
		// A dot marks a custom domain: "login.example.com" counts as one, "acme" does not.
		if(!ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
				isCustomDomain = companyName.contains(".");
		}
        // A custom domain is refused while the previous name is still the default. For example,
        // the default name changed to "login.example.com" fails here.
        if (StringUtils.equals(oldCompanyName, Constants.CUSTOMER_REBRANDING.DEFAULT_COMPANY_NAME) && isCustomDomain && !ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
			addActionError(getText("msg.custom.domain.error"));
            errorMessage = getText("msg.custom.domain.error");
			return "error";
		}

		// A plain name, such as "acme", must be unique and pass the company-name rule.
		if(!isCustomDomain && !ComponentAccessor.getSystemInfo().isOnPremiseBuild() &&(!isUnique || !RebrandingUtil.isValidCompanyName(companyName))){
			addActionError(getText("msg.custom.rebranding.unique.name"));
            errorMessage = getText("msg.custom.rebranding.unique.name");
			return "error";
		}
		LOGGER.debug("OldCompanyName: {} and newCompanyName: {}",oldCompanyName,companyName);
		if (!isCustomDomain && !ComponentAccessor.getSystemInfo().isOnPremiseBuild() &&!RebrandingUtil.isValidCompanyName(companyName)) {
			addActionError(getText("msg.custom.rebranding.set.companyname"));
            errorMessage = getText("msg.custom.rebranding.set.companyname");
			return "error";
		}

		return "success";
	}

    /**
     * Reads the submitted colours, title and URLs first, then rebuilds customerRebranding from
     * them and from the stored preferences. It also sets the baseURL field from the lower-cased
     * company name.
     */
    private void setValuesInCustomerRebranding(CustomerPagesRebrandingPreferences prefs, String companyName) {
		LOGGER.info("setValuesInCustomerRebranding");
	    String buttonColor = customerRebranding.getButtonColor();
	    String backgroundColor = customerRebranding.getBackgroundColor();
	    baseURL = RebrandingUtil.getRebrandedURL(companyName);
	    String discoveryPageTitleText = customerRebranding.getDiscoveryPageTitleText();
	    String signup = customerRebranding.getUserSignupPageUrl();
	    String forgot = customerRebranding.getForgotPwdPageUrl();
	    String pwdChangedSuccessURL = customerRebranding.getPwdChangedSuccessRedirectUrl();
	    String userSignupPageUrl = "";
	    String forgotPwdPageUrl = "";
	    String pwdChangedSuccessRedirectUrl = "";
	    String loginPageUrl = baseURL;
		// With baseURL B and a non-empty name, the URLs become B + "/idp/usersignup", B +
		// "/idp/forgotpassword" and B + "/login". An empty name leaves these three empty, while
		// the login page URL is still B.
		if (StringUtils.isNotEmpty(companyName)) {
			userSignupPageUrl = baseURL + "/idp/usersignup";
			forgotPwdPageUrl = baseURL + "/idp/forgotpassword";
			pwdChangedSuccessRedirectUrl = baseURL + "/login";
		}
        // An unchanged company name keeps the URLs submitted with the form
        if (StringUtils.equals(companyName, oldCompanyName)) {
			userSignupPageUrl = signup;
			forgotPwdPageUrl = forgot;
			pwdChangedSuccessRedirectUrl = pwdChangedSuccessURL;
		}
		customerRebranding.setCustomerId(customerId);
		customerRebranding.setButtonColor(buttonColor);
		// A missing background colour falls back to "ffffff".
		customerRebranding.setBackgroundColor((backgroundColor != null) ? backgroundColor : "ffffff");
		customerRebranding.setDiscoveryPageTitleText(discoveryPageTitleText);
        if (ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
			customerRebranding.setCompanyName(StringUtils.substringAfter(OptionsHandlerProvider.getCustomerOptionValue(customerId, CustomerOptionType.BASEURL.name()),"://"));
			customerRebranding.setCustomJavascriptUrl(prefs.getCustomJavascriptUrl());
			customerRebranding.setCustomCssUrl(prefs.getCustomCssUrl());
			customerRebranding.setLogoPath(prefs.getLogoPath());
			customerRebranding.setFaviconPath(prefs.getFaviconPath());
			customerRebranding.setLoginPageUrl(prefs.getLoginPageUrl());
			customerRebranding.setUserSignupPageUrl(prefs.getUserSignupPageUrl());
			customerRebranding.setForgotPwdPageUrl(prefs.getForgotPwdPageUrl());
			customerRebranding.setPwdChangedSuccessRedirectUrl(prefs.getPwdChangedSuccessRedirectUrl());
		} else {
			// Outside on-premise builds, the built URLs are used and each image path comes from
			// the upload call for that file type. Script and style URLs still come from the stored
			// preferences, and the branding name falls back to "lanviRio" when none is stored.
			String userName = getCurrentUsername();
			customerRebranding.setLoginPageUrl(loginPageUrl);
			customerRebranding.setUserSignupPageUrl(userSignupPageUrl);
			customerRebranding.setForgotPwdPageUrl(forgotPwdPageUrl);
			customerRebranding.setPwdChangedSuccessRedirectUrl(pwdChangedSuccessRedirectUrl);
	    	customerRebranding.setFaviconPath(customerRebrandingPreferencesHandler.uploadImageFilesToAWS(faviconFile, customerRebranding.getCustomerId(), userName, FileType.FAVICON, customerRebranding));
	    	customerRebranding.setLogoPath(customerRebrandingPreferencesHandler.uploadImageFilesToAWS(logoFile, customerRebranding.getCustomerId(), userName, FileType.LOGO, customerRebranding));
        	customerRebranding.setCustomJavascriptUrl(prefs.getCustomJavascriptUrl());
	    	customerRebranding.setCustomCssUrl(prefs.getCustomCssUrl());
            customerRebranding.setBrandingName(prefs.getBrandingName() != null ? prefs.getBrandingName() : "lanviRio");
		}
		LOGGER.debug("customerRebranding -> {}", customerRebranding.toString());
	} 
}
