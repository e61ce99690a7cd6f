/*
 * Manages a customer's end-user profile attribute mappings, their per-locale versions, and the
 * default signup, profile and required-field options. prepare() sets the language-dropdown flag
 * and calls customAttributesMapping, which loads the base list, one list per supported locale, and
 * the three default-field objects for the session's customer. The update methods write the
 * submitted lists or objects through the handlers, always keyed by the customer id taken from the
 * session. They then add a localized message and return "success" or "error".
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.lanvirio.mobileauth.otp.business.EnduserCustomAttributesMappingHandler;
import com.lanvirio.mobileauth.otp.business.UserProfileFieldsHandler;
import com.lanvirio.mobileauth.otp.business.handler.SupportedLocaleHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.DefaultRequiredFields;
import com.lanvirio.mobileauth.otp.loaders.data.dto.DefaultUserProfileFields;
import com.lanvirio.mobileauth.otp.loaders.data.dto.DefaultUserSignupFields;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EnduserCustomAttributesMapping;
import com.lanvirio.mobileauth.otp.supportedlocale.SupportedLocaleRegistry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.Setter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.ActionContext;
import org.apache.struts2.ModelDriven;
import org.apache.struts2.Preparable;
import org.apache.struts2.interceptor.httpmethod.HttpPost;
import org.jooq.tools.StringUtils;

public class EnduserCustomAttributesMappingAction extends BaseAction implements ModelDriven<EnduserCustomAttributesMapping>, Preparable {

    private static final Logger LOGGER = LogManager.getLogger(EnduserCustomAttributesMappingAction.class.getName());

    @Getter
    @Setter
    private EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler;

    @Getter
    @Setter
    private UserProfileFieldsHandler userProfileFieldsHandler;

    @Getter
    @Setter
    private String languageCode;

    @Getter
    @Setter
    private EnduserCustomAttributesMapping enduserCustomAttributesMapping;

    @Getter
    @Setter
    private Boolean enableI18NDropdown;

    /**
     * Maps each locale code from dropdownLocales to that locale's mapping list, defaults included;
     * it is rebuilt on every load.
     */
    @Getter
    @Setter
    private Map<String, List<EnduserCustomAttributesMapping>> userCustomAttributesMappingfori18n = new HashMap<>();

    @Getter
    @Setter
    private List<EnduserCustomAttributesMapping> userCustomAttributesMappingI18nList = new ArrayList<>();

    @Getter
    @Setter
    private List<EnduserCustomAttributesMapping> userCustomAttributesMappingList = new ArrayList<>();

    /**
     * Filled from the locale registry when the action is created; its keys decide which locales
     * customAttributesMapping loads.
     */
    @Getter
    @Setter
    private Map<String, String> dropdownLocales = SupportedLocaleRegistry.getSupportedLocaleFromRegistry();

	@Getter
	@Setter
    private DefaultUserSignupFields defaultUserSignupFields;

	@Getter
	@Setter
    private DefaultUserProfileFields defaultUserProfileFields;

	@Getter
	@Setter
    private DefaultRequiredFields defaultRequiredFields;

	/**
	 * Submitted attribute total; updateCustomAttributesMapping compares it against the limit of
	 * 50.
	 */
	@Getter
	@Setter
	private Integer totalAttributesCount;

    /**
     * Loads the "USER_PROFILE" list, then one list per locale, then the three default-field
     * objects. If reading the defaults throws an IOException, it returns "error" and keeps the
     * lists already loaded.
     */
    public String customAttributesMapping() {
        Long currentCustomerId = getCurrentCustomerIdFromSession();
        userCustomAttributesMappingList = enduserCustomAttributesMappingHandler.getCustomAttributesMappingListForCustomer(currentCustomerId, "USER_PROFILE");
        // Makes one handler call per locale key. For example, two registered locales give two
        // calls and a two-entry map; keySet keys are distinct, so toMap never meets a duplicate
        // key.
        userCustomAttributesMappingfori18n = dropdownLocales
                .keySet()
                .stream()
                .collect(Collectors.toMap(
                        localeCode -> localeCode,
                        localeCode -> enduserCustomAttributesMappingHandler.getCustomAttributesMappingListForCustomerWithDefault(currentCustomerId, "USER_PROFILE", localeCode)
                ));

		try {
			// Each cast depends on the handler returning the DTO type that matches the requested
			// CustomerOptionType.
			defaultUserSignupFields = (DefaultUserSignupFields)
					userProfileFieldsHandler.getDefaultFieldsOptions(currentCustomerId,
							CustomerOptionType.DEFAULT_USER_SIGNUP_FIELDS);
			defaultUserProfileFields = (DefaultUserProfileFields)
					userProfileFieldsHandler.getDefaultFieldsOptions(currentCustomerId,
							CustomerOptionType.DEFAULT_USER_PROFILE_FIELDS);
			defaultRequiredFields = (DefaultRequiredFields)
					userProfileFieldsHandler.getDefaultFieldsOptions(currentCustomerId,
							CustomerOptionType.DEFAULT_REQUIRED_FIELDS);
		}catch (IOException e) {
			LOGGER.error("Error while fetching default fields for customer: {}", currentCustomerId, e);
			return "error";
		}


        return "success";
    }

    @HttpPost
    public String updateCustomAttributesMappingi18n() {
        LOGGER.debug("Update enduserCustomAttributesMappingi18n for languageCode: {}", languageCode);
        if (!StringUtils.isEmpty(languageCode)) {
            enduserCustomAttributesMappingHandler.updateCustomAttributesMapping(getCurrentCustomerIdFromSession(), userCustomAttributesMappingI18nList, languageCode);
            // Puts the submitted list into the locale map so the page shows that locale's new
            // values without another load.
            userCustomAttributesMappingfori18n.put(languageCode, userCustomAttributesMappingI18nList);
        }

        addActionMessage(getText("msg.user.profile.fields.mapping.saved"));
        return "success";
    }

    @HttpPost
    public String updateCustomAttributesMapping() {
        LOGGER.debug("enduserCustomAttributesMapping updateCustomAttributesMapping : Length {}",
                userCustomAttributesMappingList.toArray().length);

		enduserCustomAttributesMappingHandler.updateCustomAttributesMapping(getCurrentCustomerIdFromSession(),
                userCustomAttributesMappingList);

        if (ActionContext.getContext().getActionName().equals("deletecustomattributesmapping")) {
            addActionMessage(getText("msg.user.profile.fields.mapping.deleted"));
        } else if (totalAttributesCount != null && totalAttributesCount > 50){
			addActionError(getText("msg.user.profile.fields.mapping.limit.exceeded"));
			return "error";
		} else {
			addActionMessage(getText("msg.user.profile.fields.mapping.saved"));
        }
        return "success";
    }

	@HttpPost
	public String updateDefaultAttributesMapping() {
		Long currentCustomerId = getCurrentCustomerIdFromSession();
		LOGGER.debug("Update DefaultAttributesMapping for CustomerId :{}", currentCustomerId);

		try {
			userProfileFieldsHandler.updateDefaultFields(currentCustomerId,
					defaultUserSignupFields, CustomerOptionType.DEFAULT_USER_SIGNUP_FIELDS);
			userProfileFieldsHandler.updateDefaultFields(currentCustomerId,
					defaultUserProfileFields, CustomerOptionType.DEFAULT_USER_PROFILE_FIELDS);
			userProfileFieldsHandler.updateDefaultFields(currentCustomerId,
					defaultRequiredFields, CustomerOptionType.DEFAULT_REQUIRED_FIELDS);
		} catch (JsonProcessingException e) {
			LOGGER.error("Error while updating default fields for customer: {}", currentCustomerId, e);
			return "error";
		}

		addActionMessage(getText("msg.user.profile.default.mapping.saved"));
		return "success";
	}

    @Override
    public EnduserCustomAttributesMapping getModel() {
        return enduserCustomAttributesMapping;
    }

    @Override
    public void prepare() throws Exception {
        enableI18NDropdown = SupportedLocaleHandler.languageDropdownEnabled(getCurrentCustomerIdFromSession());
        customAttributesMapping();
        LOGGER.debug("Preparing in Endusercustomattribute mapping {}", enableI18NDropdown);
    }
}
