/*
 * Stores and serves each customer's login-page branding (company name, page URLs, colors, texts,
 * logo and favicon paths) and the related sign-up and second-factor settings kept as customer
 * options. Reads go through the DAO and fall back to an unsaved default object built from the
 * customer id, so public readers get a non-null result. Writes come through two paths. The first
 * saves a prepared object and evicts the company-name cache entry. The second validates a
 * BrandingRequest, merges it into the existing row or a new one, writes sign-up fields to customer
 * options and records an audit entry inside one transaction. Separate helpers check uploaded logo
 * and favicon files and either upload them or keep the stored paths.
 */
package com.lanvirio.mobileauth.otp.business.handler;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.api.dto.BrandingRequest;
import com.lanvirio.mobileauth.otp.api.dto.BrandingResponse;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.CustomerOptionsHandler;
import com.lanvirio.mobileauth.otp.dao.CustomerRebrandingPreferencesDao;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.dto.DefaultUserSignupFields;
import com.lanvirio.mobileauth.otp.loaders.data.dto.EndUserStrongAuthMethods;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.FileType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Constants;
import com.lanvirio.mobileauth.otp.loaders.utils.CustomerOptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.FileUploadValidator;
import com.lanvirio.mobileauth.otp.loaders.utils.FileUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.ValidationUtils;
import com.lanvirio.mobileauth.otp.registries.RegistryManager;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import lombok.Setter;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.validator.routines.UrlValidator;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

public class CustomerRebrandingPreferencesHandler {

	private static final Logger LOGGER = LogManager.getLogger(CustomerRebrandingPreferencesHandler.class.getName());

	@Setter
	private CustomerRebrandingPreferencesDao customerRebrandingPreferencesDao;

	@Autowired
	@Setter
	private CustomerOptionsHandler customerOptionsHandler;

	/**
	 * Used only to load the acting customer whose name and type are written into the audit record.
	 */
	@Autowired
	private CustomerHandler customerHandler;

	/**
	 * May be left null; saveCustomerRebrandingPreferences skips cache eviction in that case.
	 */
	@Autowired
	@Setter
	private RegistryManager registryManager;

	/**
	 * A single shared validator created with the library's default schemes (http, https, ftp),
	 * used by checkIfValidUrl for every optional URL in a request.
	 */
	private final UrlValidator urlValidator = new UrlValidator();

	/**
	 * Builds an unsaved object holding only the given customer id, which may be null. It is used
	 * whenever no stored row is found or the lookup fails.
	 */
	private CustomerPagesRebrandingPreferences getDefaultCustomerBrandingSettings(Long customerId) {
		LOGGER.debug("Set Default Customer Branding and Dashboard settings");
		CustomerPagesRebrandingPreferences customerBrandingPreferences = new CustomerPagesRebrandingPreferences(customerId);
		return customerBrandingPreferences;
	}

	/**
	 * Never returns null: a missing row or a SystemException (logged) both yield the default
	 * object. Callers therefore cannot tell a stored row from a default without checking its id.
	 */
	public CustomerPagesRebrandingPreferences getCustomerPreferencesByCustomerId(Long customerId) {
		LOGGER.debug("getCustomerPreferencesByCustomerId");

		try {
			ValidationUtils.checkNotNull(customerId);
			CustomerPagesRebrandingPreferences customerBrandingPreferences = customerRebrandingPreferencesDao.getCustomerPreferencesByCustomerId(customerId);

			if(customerBrandingPreferences == null) {
				customerBrandingPreferences = getDefaultCustomerBrandingSettings(customerId);
			}
			LOGGER.debug("getCustomerPreferencesByCustomerId: {}", customerBrandingPreferences);
			return customerBrandingPreferences;
		} catch (SystemException e) {
			LOGGER.error(e.getLocalizedMessage(), e);
			CustomerPagesRebrandingPreferences customerBrandingPreferences = getDefaultCustomerBrandingSettings(customerId);
			return customerBrandingPreferences;
		}
	}

	/**
	 * A blank or null company name skips the lookup entirely and goes straight to the default.
	 */
	public CustomerPagesRebrandingPreferences getCustomerRebrandingPreferencesByCompanyName(String companyName) {
		LOGGER.trace("getCustomerRebrandingPreferencesByCompanyName");

		CustomerPagesRebrandingPreferences customerBrandingPreferences = null;
		if (StringUtils.isNotBlank(companyName)) {
			customerBrandingPreferences = customerRebrandingPreferencesDao.getCustomerPreferencesByCompanyName(companyName);
		}

		if (customerBrandingPreferences == null) {
			// On-premise builds fall back to the super-admin's id so that callers get that
			// default. Other builds get a default with no customer id.
			if (ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
				customerBrandingPreferences = getDefaultCustomerBrandingSettings(Constants.DEFAULTS.DEFAULT_SUPERADMIN_ID);
			} else {
				customerBrandingPreferences = getDefaultCustomerBrandingSettings(null);
			}
		}

		return customerBrandingPreferences;
	}

	public boolean brandingExistsForCustomerOrSuperAdmin(Long customerId) {
		LOGGER.debug("brandingExistsforCustomerOrSuperAdmin");
		return customerRebrandingPreferencesDao.brandingExistsforCustomerOrSuperAdmin(customerId);
	}

	public boolean isValidPreferences(Long customerId, String companyName) {
		LOGGER.debug("isValidPreferences");
		return customerRebrandingPreferencesDao.isValidPreference(customerId, companyName);
	}

	public boolean isUniqueCompanyName(String companyName, Long customerId) {
		LOGGER.debug("isUniqueCompanyName");
		return customerRebrandingPreferencesDao.isCompanyNameUnique(companyName, customerId);
	}

	/**
	 * The flag chooses between update and insert; the caller must know whether the row already
	 * exists. The method returns the argument it was given, not any value from the DAO.
	 */
	public CustomerPagesRebrandingPreferences saveCustomerRebrandingPreferences(CustomerPagesRebrandingPreferences customerRebranding,
	                                                                            boolean isPreferencesSaved) {
		LOGGER.debug("saveCustomerRebrandingPreferences {}, isPreferencesSaved: {}", customerRebranding, isPreferencesSaved);
		if (isPreferencesSaved) {
			customerRebrandingPreferencesDao.updateRebrandingPreferences(customerRebranding);
		} else {
			customerRebrandingPreferencesDao.createRebrandingPreferences(customerRebranding);
		}
		// The eviction runs after the write so that a later lookup by company name reloads the new
		// values. The key is lowercased, so "Acme.Test" and "acme.test" map to the same entry
		// "companyName:acme.test". A null name gives the key "companyName:".
		if (registryManager != null) {
			String companyName = StringUtils.defaultIfEmpty(customerRebranding.getCompanyName(), "");
			registryManager.evictKeyFromCache("branding", "companyName:" + StringUtils.lowerCase(companyName));

		}
		return customerRebranding;
	}

	public String getLogoPath(String baseUrl, CustomerPagesRebrandingPreferences prefs) {
		String imgFileName = null;
		String currentLogoPath = prefs.getLogoPath();
		try {
			URI uri = new URI(currentLogoPath);
			imgFileName = uri.getPath();
		} catch (URISyntaxException e) {
			LOGGER.error(e.getMessage(), e);
		}
		return (imgFileName == null || imgFileName.isEmpty())?(baseUrl + Constants.CUSTOMER_REBRANDING.DEFAULT_LOGO_PATH):(baseUrl + imgFileName);
	}

	public CustomerPagesRebrandingPreferences updateLogoFaviconAndCompanyPath(Long customerId, String baseUrl) {
		LOGGER.debug("updateLogoAndFaviconPath: {}", baseUrl);
		CustomerPagesRebrandingPreferences prefs = getCustomerPreferencesByCustomerId(customerId);
		String logoPath = getLogoPath(baseUrl, prefs);
		String faviconPath = baseUrl + Constants.CUSTOMER_REBRANDING.DEFAULT_FAVICON_PATH;
		String customJS = baseUrl + "/js/custom.js";
		String customCSS = baseUrl + "/css/custom.css";
		prefs.setCompanyName(StringUtils.substringAfter(baseUrl, "://"));
		prefs.setLoginPageUrl(baseUrl);
		prefs.setUserSignupPageUrl(baseUrl + "/idp/usersignup");
		prefs.setForgotPwdPageUrl(baseUrl + "/idp/forgotpassword");
		prefs.setLogoPath(logoPath);
		prefs.setFaviconPath(faviconPath);
		prefs.setCustomCssUrl(customCSS);
		prefs.setCustomJavascriptUrl(customJS);
		prefs.setPwdChangedSuccessRedirectUrl(baseUrl);
		// The update path runs only when the loaded row belongs to this customer and already has
		// an id. The defaults returned for a missing row or a failed lookup take the create path
		// under customerId.
		if (Objects.equals(prefs.getCustomerId(), customerId) && prefs.getId() != null) {
			// update
			return saveCustomerRebrandingPreferences(prefs, true);

		} else {
			// create
			prefs.setCustomerId(customerId);
			return saveCustomerRebrandingPreferences(prefs, false);

		}
	}

	/**
	 * Removes the row for the customer through the DAO without touching the company-name cache.
	 */
	public void deleteRebrandingPreferencesForCustomer(long customerId) {
		customerRebrandingPreferencesDao.deleteRebrandingPreferences(customerId);
	}

	/**
	 * Only serializes the fields to JSON and returns the string; nothing is saved here, so the
	 * caller stores the result. Serialization errors propagate as JsonProcessingException.
	 */
	public String updateDefaultSignUpFields(DefaultUserSignupFields defaultUserSignupFields) throws JsonProcessingException {
		ObjectMapper mapper = new ObjectMapper();
		String signUpFields  = mapper.writeValueAsString(defaultUserSignupFields);
		LOGGER.debug("SignUpFields: {}", signUpFields);
		return (signUpFields);
	}

	/**
	 * Writes two customer options in order: first the default second-factor method, then the JSON
	 * list of enabled methods. Any IOException is logged and swallowed. Because of that order, the
	 * default-method write may already be done when serialization fails.
	 */
	public void saveEndUserStrongAuthMethods(Long customerId) {

		try {
			EndUserStrongAuthMethods endUserStrongAuthMethods = customerOptionsHandler.createObjectFromCustomerOptions(customerId);

			HashMap<String, String> map = OptionsHandlerProvider.getAllCustomerOptions(customerId);
			// Takes the stored default method, or EMAIL's type when the option is absent. It then
			// writes that value back, so the option exists explicitly afterwards.
			String defaultAuthenticationMethod = CustomerOptionUtils.getOptionWithDefault(
					CustomerOptionType.ENDUSER_DEFAULT_2FA_AUTH_METHOD,
					map, AuthenticationType.EMAIL.getType());

			OptionsHandlerProvider.updateOrInsertCustomerOptionValue(customerId,
					CustomerOptionType.ENDUSER_DEFAULT_2FA_AUTH_METHOD.toString(), defaultAuthenticationMethod);

			ObjectMapper mapper = new ObjectMapper();
			String authMethodsString = mapper.writeValueAsString(endUserStrongAuthMethods);
			LOGGER.debug("authMethodsString: {} ", authMethodsString);
			OptionsHandlerProvider.updateOrInsertCustomerOptionValue(customerId,
					CustomerOptionType.ENDUSER_2FA_ENABLED_METHODS.toString(), authMethodsString);
		} catch (IOException e) {
			LOGGER.error(e.getLocalizedMessage(), e);
		}
	}

	/**
	 * Checks names only, not content, and only for files that are present. Two null files return
	 * TRUE. Matching is exact, so "brand.png" passes and "brand.PNG" or "brand.jpg" fail for the
	 * logo.
	 */
	public Boolean validateFileExtensions(File logoFile, File faviconFile, String logoFileFileName, String faviconFileFileName) {
		List<String> logoExtensions = Collections.singletonList("png");
		List<String> faviconExtensions = Collections.singletonList("ico");
		Boolean isValidExtension = Boolean.TRUE;
		if (ObjectUtils.notEqual(logoFile, null) && !FilenameUtils.isExtension(logoFileFileName, logoExtensions)) {
			isValidExtension = Boolean.FALSE;
		}
		if (ObjectUtils.notEqual(faviconFile, null) && !FilenameUtils.isExtension(faviconFileFileName, faviconExtensions)) {
			isValidExtension = Boolean.FALSE;
		}
		return isValidExtension;
	}

	/**
	 * Returns false without calling the validator when the file is null, the name is blank or the
	 * file is not on disk. Otherwise FileUploadValidator decides against the FAVICON type.
	 */
	public Boolean validateFaviconFileExtension(File faviconFile, String faviconFileFileName) {
		boolean isValidFile = Boolean.FALSE;
		if (faviconFile != null && StringUtils.isNotBlank(faviconFileFileName) && faviconFile.exists()) {
			isValidFile = FileUploadValidator.isValidFile(faviconFile, faviconFileFileName, FileType.FAVICON);
		}
		return isValidFile;
	}

	/**
	 * Accepts the logo if any one of PNG, WEBP, JPG or SVG passes FileUploadValidator. The checks
	 * run in that order and stop at the first match. The same preconditions as the favicon check
	 * return false early.
	 */
	public Boolean validateLogoFileExtension(File logoFile, String logoFileFileName) {
		boolean isValidFile = Boolean.FALSE;
		if (logoFile != null && StringUtils.isNotBlank(logoFileFileName) && logoFile.exists()) {
			isValidFile = FileUploadValidator.isValidFile(logoFile, logoFileFileName, FileType.PNG)
					|| FileUploadValidator.isValidFile(logoFile, logoFileFileName, FileType.WEBP)
					|| FileUploadValidator.isValidFile(logoFile, logoFileFileName, FileType.JPG)
					|| FileUploadValidator.isValidFile(logoFile, logoFileFileName, FileType.SVG);
		}
		return isValidFile;
	}

	/**
	 * Unlike brandingExistsForCustomerOrSuperAdmin, the DAO query here is asked only about this
	 * customer's own row.
	 */
	public boolean brandingExistsForCustomer(Long customerId) {
		LOGGER.debug("brandingExistsForCustomer for CustomerId:{}", customerId);
		return customerRebrandingPreferencesDao.brandingExistsForCustomer(customerId);
	}

	@Transactional(rollbackFor = Throwable.class)
	@Auditing(event = "customer.branding.set")
	public BrandingResponse setCustomerBrandingPreferences(Long customerId, BrandingRequest request) throws SystemException, IOException {
		// The audit customer and actor are set before the try block. A failure loading the
		// customer therefore propagates with no failure status recorded.
		AuditManager.getStore().setCustomerId(customerId);
		Customer actor = customerHandler.getCustomer(customerId);
		AuditManager.getStore().setActor(actor.getUsername(), actor.getCustomerType(), "%s %s".formatted(actor.getFname(), actor.getLname()));
		BrandingResponse brandingResponse = new BrandingResponse();
		CustomerPagesRebrandingPreferences customerRebranding = new CustomerPagesRebrandingPreferences();
		try {
			LOGGER.debug("Setting branding preferences for customer with customerID:{} and company name:{}", customerId, request.getCompanyName());

			// Validation throws BusinessException before any write. The returned row is null when
			// none exists or its lookup failed.
			customerRebranding = validBrandingPreferences(request, customerId);
			// A row is updated only when one was found and it belongs to this customer; in every
			// other case a new row is created.
			if (customerRebranding != null && customerRebranding.getCustomerId().equals(customerId)) {
				// if branding exists
				customerRebranding = setCustomRebranding(request, customerId, customerRebranding, true);
				customerRebranding = customerRebrandingPreferencesDao.updateRebrandingPreferences(customerRebranding);
				AuditManager.getStore()
						.setTarget(customerRebranding.getCompanyName(), customerRebranding.getBrandingName(), customerRebranding.getLoginPageUrl());
			} else {
				customerRebranding = setCustomRebranding(request, customerId, null, false);
				customerRebranding = customerRebrandingPreferencesDao.createRebrandingPreferences(customerRebranding);
				AuditManager.getStore()
						.setTarget(customerRebranding.getCompanyName(), customerRebranding.getBrandingName(), customerRebranding.getLoginPageUrl());
			}

			// Sign-up fields are saved as a JSON customer option, not on the branding row. A
			// JsonProcessingException here is an IOException, which this catch does not handle, so
			// it skips both audit status updates and propagates.
			if (request.getUserSignupFields() != null) {
				brandingResponse.setUserSignupFields(request.getUserSignupFields());
				ObjectMapper mapper = new ObjectMapper();
				String signUpFields = mapper.writeValueAsString(request.getUserSignupFields());
				OptionsHandlerProvider.updateOrInsertCustomerOptionValue(customerId, CustomerOptionType.DEFAULT_USER_SIGNUP_FIELDS.name(), signUpFields);
			}

			brandingResponse.setBranding(customerRebranding);
		} catch (BusinessException | SystemException e) {
			// Fills in a target only when neither branch set one with a non-blank identifier, for
			// example when validation failed before any write. The actor's company, the requested
			// name and the sign-up URL are used instead.
			if (AuditManager.getStore().getTarget() == null || StringUtils.isBlank(AuditManager.getStore().getTarget().getIdentifier())) {
				AuditManager.getStore().setTarget(actor.getCompanyName(), request.getCompanyName(), request.getUserSignupPageUrl());
			}
			AuditManager.getStore()
					.setStatus(AuditStatus.FAILED)
					.setAuditValue(Messages.getMessage("msg.customer.branding.set.failure").formatted(actor.getUsername(), actor.getCompanyName(), request.getCompanyName()))
					.setDisplayMessage(Messages.getMessage("display.msg.customer.branding.set.failure").formatted())
					.setReason(e.getMessage());
			// Rethrown so that the transaction rolls back and the caller sees the original error.
			throw e;
		}
		// Reached only after the try block completes, so success is recorded only when every write
		// succeeded.
		AuditManager.getStore()
				.setStatus(AuditStatus.SUCCESS)
				.setAuditValue(Messages.getMessage("msg.customer.branding.set.success.value").formatted(actor.getUsername(), actor.getCompanyName(), customerRebranding.getBrandingName()))
				.setDisplayMessage(Messages.getMessage("display.msg.customer.branding.set.success.value").formatted());
		return brandingResponse;
	}

	/**
	 * Combines the branding, which may be defaults, with sign-up fields parsed from the customer
	 * option. Malformed JSON throws an IOException to the caller. Stored JSON "null" parses to
	 * null and leaves the response field unset.
	 */
	public BrandingResponse fetchBrandingPreferences(Long customerId) throws IOException {
		BrandingResponse brandingResponse = new BrandingResponse();
		brandingResponse.setBranding(getCustomerPreferencesByCustomerId(customerId));
		String userSignupFields = OptionsHandlerProvider.getCustomerOptionValue(customerId, CustomerOptionType.DEFAULT_USER_SIGNUP_FIELDS.name());
		if (userSignupFields != null) { //if user signup fields exists
			ObjectMapper mapper = new ObjectMapper();
			DefaultUserSignupFields signupFields = mapper.readValue(userSignupFields, DefaultUserSignupFields.class);
			if (signupFields != null) {
				brandingResponse.setUserSignupFields(signupFields);
			}
		}
		return brandingResponse;
	}

	/**
	 * Reads the sign-up fields column of the branding row, not the customer option used by
	 * fetchBrandingPreferences. It returns an empty string when no row is found.
	 */
	public String getDefaultSignUpFields(Long customerId) {
		CustomerPagesRebrandingPreferences customerPagesRebrandingPreferences = customerRebrandingPreferencesDao.getUserSignUpFields(customerId);
		if (customerPagesRebrandingPreferences != null) {
			return customerPagesRebrandingPreferences.getDefaultUserSignupFields();
		} else {
			return "";
		}
	}

	/**
	 * The existing object is used only on the update path; createBranding ignores it and builds a
	 * fresh one for customerId.
	 */
	private CustomerPagesRebrandingPreferences setCustomRebranding(BrandingRequest request, Long customerId, CustomerPagesRebrandingPreferences customerRebranding, Boolean brandingExist) {
		if (brandingExist) {
			return updateBranding(customerRebranding, request);
		} else {
			return createBranding(request, customerId);
		}
	}

	/**
	 * The existing row is loaded before validation, so a failed check discards it. Each URL check
	 * skips null or empty values.
	 */
	private CustomerPagesRebrandingPreferences validBrandingPreferences(BrandingRequest request, Long customerId) throws SystemException {
		// Existing branding, if any
		CustomerPagesRebrandingPreferences customerRebranding = getCustomerPreferences(customerId);
		// Check if company name is valid
		checkIfCompanyNameIsValid(customerId, request.getCompanyName());
		checkIfValidUrl(request.getPwdChangedSuccessRedirectUrl());
		checkIfValidUrl(request.getUserSignupPageUrl());
		checkIfValidUrl(request.getForgotPwdPageUrl());
		return customerRebranding;
	}

	/**
	 * The first check fires only for the empty string; a null name goes on to RebrandingUtil and
	 * the uniqueness query. Each failure is a BusinessException with its own error code.
	 */
	private void checkIfCompanyNameIsValid(Long customerId, String companyName) {
		if (StringUtils.isEmpty(companyName) && companyName != null) {
			throw new BusinessException(Messages.getMessage("error.company.name.missing"), BusinessErrorCode.COMPANY_NAME_MISSING);
		}
		if (!RebrandingUtil.isValidCompanyName(companyName)) {
			throw new BusinessException(Messages.getMessage("error.invalid.company.name"), BusinessErrorCode.INVALID_COMPANY_NAME);
		}
		if (!isUniqueCompanyName(companyName, customerId)) {
			throw new BusinessException(Messages.getMessage("error.unique.company.name"), BusinessErrorCode.UNIQUE_BRANDING_NAME);
		}
	}

	private void checkIfValidUrl(String url) {
		if (StringUtils.isNotEmpty(url) && !urlValidator.isValid(url)) {
			throw new BusinessException(Messages.getMessage("error.invalid.url"), BusinessErrorCode.INVALID_URL);
		}
	}

	/**
	 * Colors and texts are copied even when null, so omitting one in an update clears it.
	 * allowRegistrations, by contrast, changes only when supplied.
	 */
	private CustomerPagesRebrandingPreferences updateBranding(CustomerPagesRebrandingPreferences customerRebranding, BrandingRequest request) {
		customerRebranding.setButtonColor(request.getButtonColor());
		customerRebranding.setBackgroundColor(request.getBackgroundColor());
		customerRebranding.setLoginPageTitleText(request.getLoginPageTitleText());
		customerRebranding.setForgotPwdPageTitleText(request.getForgotPwdPageTitleText());
		customerRebranding.setPwdChangedSuccessRedirectText(request.getPwdChangedSuccessRedirectText());
		customerRebranding.setDiscoveryPageTitleText(request.getDiscoveryPageTitleText());
		customerRebranding.setUserDashboardHeaderText(request.getUserDashboardHeaderText());
		if (request.getAllowRegistrations() != null) {
			customerRebranding.setAllowRegistrations(request.getAllowRegistrations());

		}

		// On-premise builds keep their stored company name, URLs and forgot-password flag. Only
		// colors, texts and the registration flag change there.
		if (!ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
			customerRebranding.setCompanyName(request.getCompanyName());
			customerRebranding.setLoginPageUrl("https://%s%s".formatted(request.getCompanyName(), Constants.CUSTOMER_REBRANDING.LOGIN_PAGE_URL));

			// Note: Otherwise the signup url falls back to the company name followed by the signup url suffix

			if (!StringUtils.equalsIgnoreCase(customerRebranding.getUserSignupPageUrl(), request.getUserSignupPageUrl()) && request.getUserSignupPageUrl() != null) {
				customerRebranding.setUserSignupPageUrl(request.getUserSignupPageUrl());
			} else {
				customerRebranding.setUserSignupPageUrl("https://%s%s".formatted(request.getCompanyName(), Constants.CUSTOMER_REBRANDING.SIGNUP_URL_SUFFIX));
			}

			// Note: Otherwise the password changed success redirect url falls back to the company name followed by the login url suffix

			if (!StringUtils.equalsIgnoreCase(customerRebranding.getPwdChangedSuccessRedirectUrl(), request.getPwdChangedSuccessRedirectUrl()) && request.getPwdChangedSuccessRedirectUrl() != null) {
				customerRebranding.setPwdChangedSuccessRedirectUrl(request.getPwdChangedSuccessRedirectUrl());
			} else {
				customerRebranding.setPwdChangedSuccessRedirectUrl("https://%s%s".formatted(request.getCompanyName(), Constants.CUSTOMER_REBRANDING.LOGIN_PAGE_URL));
			}

			// Note: Otherwise the forgot password url falls back to the company name followed by the forgot password url

			if (!StringUtils.equalsIgnoreCase(customerRebranding.getForgotPwdPageUrl(), request.getForgotPwdPageUrl()) && request.getForgotPwdPageUrl() != null) {
				customerRebranding.setForgotPwdPageUrl(request.getForgotPwdPageUrl());
			} else {
				customerRebranding.setForgotPwdPageUrl("https://%s%s".formatted(request.getCompanyName(), Constants.CUSTOMER_REBRANDING.FORGOT_PWD_URL));
			}

			// Copied as given, so a null flag in the request replaces the stored value.
			customerRebranding.setShowForgotPasswordLink(request.getShowForgotPasswordLink());
		}

		return customerRebranding;

	}

	/**
	 * Starts from the constructor's defaults for customerId and overwrites each field only when
	 * the request supplies a non-null value. On-premise builds set no company name or page URLs.
	 */
	private CustomerPagesRebrandingPreferences createBranding(BrandingRequest request, Long customerId) {
		CustomerPagesRebrandingPreferences customerRebranding = new CustomerPagesRebrandingPreferences(customerId);
		if (!ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
			customerRebranding.setCompanyName(request.getCompanyName());
			customerRebranding.setLoginPageUrl("https://%s%s".formatted(request.getCompanyName(), Constants.CUSTOMER_REBRANDING.LOGIN_PAGE_URL));

			// Note: Without a requested url the signup url is the company name followed by the signup url suffix

			if (request.getUserSignupPageUrl() != null) {
				customerRebranding.setUserSignupPageUrl(request.getUserSignupPageUrl());
			} else {
				customerRebranding.setUserSignupPageUrl("https://%s%s".formatted(request.getCompanyName(), Constants.CUSTOMER_REBRANDING.SIGNUP_URL_SUFFIX));
			}

			// Note: Without a requested url the password changed success redirect url is the company name followed by the login url suffix

			if (request.getPwdChangedSuccessRedirectUrl() != null) {
				customerRebranding.setPwdChangedSuccessRedirectUrl(request.getPwdChangedSuccessRedirectUrl());
			} else {
				customerRebranding.setPwdChangedSuccessRedirectUrl("https://%s%s".formatted(request.getCompanyName(), Constants.CUSTOMER_REBRANDING.LOGIN_PAGE_URL));
			}

			// Note: Without a requested url the forgot password url is the company name followed by the forgot password url
			if (request.getForgotPwdPageUrl() != null) {
				customerRebranding.setForgotPwdPageUrl(request.getForgotPwdPageUrl());
			} else {
				customerRebranding.setForgotPwdPageUrl("https://%s%s".formatted(request.getCompanyName(), Constants.CUSTOMER_REBRANDING.FORGOT_PWD_URL));
			}
		}
		if (request.getButtonColor() != null) {
			customerRebranding.setButtonColor(request.getButtonColor());
		}
		if (request.getBackgroundColor() != null) {
			customerRebranding.setBackgroundColor(request.getBackgroundColor());
		}
		if (request.getLoginPageTitleText() != null) {
			customerRebranding.setLoginPageTitleText(request.getLoginPageTitleText());
		}
		if (request.getForgotPwdPageTitleText() != null) {
			customerRebranding.setForgotPwdPageTitleText(request.getForgotPwdPageTitleText());
		}
		if (request.getPwdChangedSuccessRedirectText() != null) {
			customerRebranding.setPwdChangedSuccessRedirectText(request.getPwdChangedSuccessRedirectText());
		}
		if (request.getDiscoveryPageTitleText() != null) {
			customerRebranding.setDiscoveryPageTitleText(request.getDiscoveryPageTitleText());
		}
		if (request.getUserDashboardHeaderText() != null) {
			customerRebranding.setUserDashboardHeaderText(request.getUserDashboardHeaderText());
		}
		if (request.getAllowRegistrations() != null) {
			customerRebranding.setAllowRegistrations(request.getAllowRegistrations());
		}
		return customerRebranding;
	}

	/**
	 * Unlike getCustomerPreferencesByCustomerId, this returns null for both a missing row and a
	 * SystemException. That null is what sends setCustomerBrandingPreferences down the create
	 * path.
	 */
	private CustomerPagesRebrandingPreferences getCustomerPreferences(Long customerId) {
		//Fetch branding with customerId.
		try {
			ValidationUtils.checkNotNull(customerId);
			CustomerPagesRebrandingPreferences customerBrandingPreferences = customerRebrandingPreferencesDao.getCustomerPreferencesByCustomerId(customerId);
			LOGGER.debug("CustomerPagesRebrandingHandler getCustomerPreferencesByCustomerId-: {}", customerBrandingPreferences);
			return customerBrandingPreferences;
		} catch (SystemException e) {
			return null;
		}
	}

	/**
	 * With a file, the image bucket and folder names are read from properties and the upload
	 * result from FileUtils is returned. Without a file, the stored logo or favicon path is
	 * returned unchanged, so customerRebranding must then be non-null for those types. Any other
	 * type returns an empty string.
	 */
	public String uploadImageFilesToAWS(File file, Long customerId, String userName, FileType fileType, CustomerPagesRebrandingPreferences customerRebranding) {

		if (ObjectUtils.notEqual(file, null)) {
			String bucketName = PropertiesRegistry.getProperty("aws.image.bucket.name");
			String folderName = PropertiesRegistry.getProperty("aws.image.folder.name");
			LOGGER.debug("bucketName - {}", bucketName);
			return FileUtils.uploadFileToAWS(file, customerId, userName, fileType, folderName, bucketName);
		} else {
			//file not uploaded, set existing path again
			if (StringUtils.equals(FileType.LOGO.getFileType(), fileType.getFileType())) {
				return customerRebranding.getLogoPath();
			} else if (StringUtils.equals(FileType.FAVICON.getFileType(), fileType.getFileType())) {
				return customerRebranding.getFaviconPath();
			}
		}
		return "";
	}

	public boolean isCustomCssOrJsEnabledForCustomer(Long customerId) {
		// The lookup never returns null, so no null check is needed. Defaults with no custom URLs
		// report false.
		CustomerPagesRebrandingPreferences customerBrandingPreferences = getCustomerPreferencesByCustomerId(customerId);
		// Either a non-blank CSS URL or a non-blank JavaScript URL is enough to return true.
		return (StringUtils.isNotBlank(customerBrandingPreferences.getCustomCssUrl()) ||
				StringUtils.isNotBlank(customerBrandingPreferences.getCustomJavascriptUrl()));
	}
}
