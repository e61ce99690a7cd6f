/*
 * Reads and updates one customer's settings. getResponse gathers the option map, the customer
 * record and the captcha settings into a SettingsResponse. updatedResponse turns an incoming
 * SettingsRequest into an option map by reflection, then checks and normalizes it step by step,
 * and saves the customer fields, options and captcha settings. It returns what was stored together
 * with a per-field error map. Most checks switch off or remove a bad entry and record an error key
 * rather than failing, but a few steps throw and end the whole update. On-premise and cloud builds
 * take different branches, and every write is followed by evicting the matching cache key.
 */
package com.lanvirio.mobileauth.otp.api.handlers;

import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.config.properties.GeneralSettingsDTO;
import com.lanvirio.mobileauth.otp.api.dto.CustomerSettingsDto.SettingsRequest;
import com.lanvirio.mobileauth.otp.api.dto.CustomerSettingsDto.SettingsResponse;
import com.lanvirio.mobileauth.otp.api.dto.ResponseTemplate;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.CustomerOptionsHandler;
import com.lanvirio.mobileauth.otp.business.CustomerOptionsRegistry;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.SMTPHandler;
import com.lanvirio.mobileauth.otp.business.UserRolesHandler;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.business.handler.CaptchaLoginSettingsHandler;
import com.lanvirio.mobileauth.otp.business.handler.CustomerRebrandingPreferencesHandler;
import com.lanvirio.mobileauth.otp.dao.CaptchaLoginSettingsDao;
import com.lanvirio.mobileauth.otp.idp.handler.AppsConfigurationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.PasswordPolicyHandler;
import com.lanvirio.mobileauth.otp.idp.util.Util;
import com.lanvirio.mobileauth.otp.license.CustomerLicenseHandler;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CaptchaLoginSettings;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLicense;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerSmtpPreferences;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Constants;
import com.lanvirio.mobileauth.otp.loaders.utils.CustomerOptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.registries.RegistryManager;
import com.lanvirio.mobileauth.otp.security.LoggedInBearerToken;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Stream;

import javax.servlet.http.HttpServletRequest;

import lombok.RequiredArgsConstructor;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.config.Configurator;

/**
 * Lombok generates a constructor that takes every final instance field below in declaration order,
 * so adding or reordering a final field changes that constructor's signature; the two static
 * fields are not part of it.
 */
@RequiredArgsConstructor
public class SettingsServiceHandler {

    private static final Logger LOGGER = LogManager.getLogger(SettingsServiceHandler.class.getName());
    /**
     * Options forced to "false" during an update when no active premium license is found or the
     * license check throws; each option switched off this way adds an "error.msg.license.demo"
     * entry keyed by its string value.
     */
    private static final CustomerOptionType[] DEMO_LICENSE_RESTRICTED_OPTIONS = {
            CustomerOptionType.ENABLE_SENDING_STATIC_WELCOME_EMAILS,
            CustomerOptionType.ENABLE_SENDING_WELCOME_EMAILS,
            CustomerOptionType.RESET_PASSWORD_ALTERNATE_EMAIL
    };

    private final CustomerHandler customerHandler;
    private final EndUserHandler endUserHandler;
    private final CustomerOptionsHandler customerOptionsHandler;
    private final CustomerLicenseHandler customerLicenseHandler;
    private final SMTPHandler smtpHandler;
    private final CustomerRebrandingPreferencesHandler customerRebrandingPreferencesHandler;
    private final AppsConfigurationHandler appsConfigurationHandler;
    private final UserRolesHandler userRolesHandler;
    private final PasswordPolicyHandler passwordPolicyHandler;
    /**
     * Reads captcha settings; writes go through captchaLoginSettingsDao, and updatedResponse reads
     * back through this handler only after the "captchaSettings" cache key has been evicted.
     */
    private final CaptchaLoginSettingsHandler captchaLoginSettingsHandler;
    private final CaptchaLoginSettingsDao captchaLoginSettingsDao;
 
    /**
     * Used here only to evict cache entries by cache name and key after a write, so that later
     * reads reload from storage.
     */
    private final RegistryManager registryManager;

    /**
     * Fetches customer options, customer and captcha settings for the specified customer.
     *
     * @param loggedInBearerToken
     * @return SettingsRequest
     * @throws IllegalAccessException
     */
    public SettingsRequest getResponse(LoggedInBearerToken loggedInBearerToken) throws IllegalAccessException {
        // The token's customer id scopes every lookup in this method, so all three parts of the
        // response describe the same customer.
        LOGGER.debug("Getting CustomerSetting Request for customerId {}", loggedInBearerToken.getCustomerId());
        HashMap<String, String> customerSettings = customerOptionsHandler
                .getAllCustomerOptions(loggedInBearerToken.getCustomerId());
        // VERSION falls back to the "env.build.version" property when the stored value is null,
        // empty or whitespace; for example, a stored "" is replaced by the build version, while a
        // stored "2" is kept.
        customerSettings.put(
                CustomerOptionType.VERSION.name(),
                StringUtils.defaultIfBlank(
                        customerSettings.get(
                                CustomerOptionType.VERSION.name()),
                        PropertiesRegistry.getProperty("env.build.version")));
        // Filtering runs after VERSION is filled in, so on a cloud build VERSION is dropped again
        // if GeneralSettingsDTO's map contains that key; on-premise, non-admin callers keep
        // BASEURL and VERSION.
        removeOnpremiseOptions(customerSettings, loggedInBearerToken);
        // On-premise, a missing BASEURL is taken from the super admin's login page URL; if that
        // branding record is null, the key stays absent.
        if (ComponentAccessor.getSystemInfo().isOnPremiseBuild()
                && (!customerSettings.containsKey(CustomerOptionType.BASEURL.name()))) {
            CustomerPagesRebrandingPreferences superadminBranding = customerRebrandingPreferencesHandler
                    .getCustomerPreferencesByCustomerId(
                            CustomerKeysRegistry.getSuperAdminId(loggedInBearerToken.getCustomerId()));
            if (superadminBranding != null) {
                customerSettings.put(CustomerOptionType.BASEURL.name(), superadminBranding.getLoginPageUrl());
            }
        }

        Customer customer = customerHandler.getCustomerDetailsByCustomerId(loggedInBearerToken.getCustomerId());
        CaptchaLoginSettings captchaSettings = captchaLoginSettingsHandler.getCaptchaSettings(loggedInBearerToken.getCustomerId());

        // The declared return type is SettingsRequest, so SettingsResponse must be a subtype;
        // updatedResponse relies on this to diff the current state against the incoming request.
        return new SettingsResponse(customerSettings, customer, captchaSettings);
    }

    /**
     * Removes every key that appears in a freshly built GeneralSettingsDTO's toMap(). On-premise,
     * a super admin or main customer keeps everything, and other callers lose those keys except
     * BASEURL and VERSION, compared ignoring case. On a cloud build all such keys are removed,
     * whatever the role. Both getResponse and updatedResponse use it, so general settings are
     * hidden on read and not accepted on write under the same rules.
     */
    private void removeOnpremiseOptions(HashMap<String, String> customerSettings, LoggedInBearerToken loggedInBearerToken) {
        LOGGER.debug("Removing CustomerSetting Specific for onpremise.");
        GeneralSettingsDTO generalSettings = new GeneralSettingsDTO();
        if (ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
            if (!userRolesHandler.isCustomerASuperAdminOrMainCustomer(loggedInBearerToken)) {
                customerSettings.entrySet().removeIf(entry -> generalSettings.toMap().containsKey(entry.getKey())
                        && (!StringUtils.equalsIgnoreCase(entry.getKey(), CustomerOptionType.BASEURL.name()) &&
                        (!StringUtils.equalsIgnoreCase(entry.getKey(), CustomerOptionType.VERSION.name()))));
            }
            // Returning here keeps on-premise calls from falling through to the cloud rule, which
            // would also strip BASEURL and VERSION from admins.
            return;
        }
        customerSettings.entrySet().removeIf(entry -> generalSettings.toMap().containsKey(entry.getKey()));
    }

    /**
     * Updates the settings of the currently logged-in customer and returns
     * a ResponseTemplate holding the updated settings and any errors.
     *
     * @param loggedInBearerToken
     * @param settingsRequest
     * @param httpServletRequest
     * @return ResponseTemplate
     * @throws IllegalAccessException
     */
    @Auditing(event = "update.customer.options")
    public ResponseTemplate updatedResponse(LoggedInBearerToken loggedInBearerToken, SettingsRequest settingsRequest,
            HttpServletRequest httpServletRequest) throws IllegalAccessException {
        LOGGER.debug("Updating CustomerSetting for customerID {}",
                loggedInBearerToken.getCustomerId());

        // The actor lookup and the audit actor, target and customer setup run before the try, so
        // an exception here propagates without the FAILED status that the catch records.
        Customer actor = customerHandler.getCustomer(loggedInBearerToken.getCustomerId());
        AuditManager.getStore().setActor(actor.getUsername(), actor.getCustomerType(),
                "%s %s".formatted(actor.getFname(), actor.getLname()));
        AuditManager.getStore().setTarget("lanviRio", "LANVIRIO", "lanviRio");
        AuditManager.getStore().setCustomerId(actor.getId());

        try{
            // Takes a snapshot of the current settings before anything changes; diffObjects
            // compares it with the request, and the changed entries become audit attributes at the
            // end.
            SettingsRequest preUpdateCustomerPreferences = getResponse(loggedInBearerToken);
            HashMap<String, String> changedCustomerPrefHashMap = Utility.diffObjects(settingsRequest, preUpdateCustomerPreferences);
            HashMap<String, String> errors = new HashMap<>();
            // Flattens the request into option-name keys with string values; see
            // getCustomerOptions for how null values and unmapped fields are handled.
            HashMap<String, String> customerSettings = getCustomerOptions(settingsRequest);

            String brandingValue = "";

            // Boolean.parseBoolean is true only for "true" in any case, so a missing value counts
            // as false. With auto-register on, a static password that fails the policy is removed
            // from the map and reported. With auto-register off, the static password is set to "",
            // which updateCustomerOptionsMap then encrypts and persists.
            if (BooleanUtils.isTrue(Boolean.parseBoolean(
                    customerSettings.get(CustomerOptionType.AUTO_REGISTER_AND_DOWNLOAD_PASSWORD_CSV.name())
            ))) {
                if (!passwordPolicyHandler.verifyStaticPasswordWithPasswordPolicy(
                        customerSettings, loggedInBearerToken.getCustomerId(), null
                )) {
                    customerSettings.remove(CustomerOptionType.STATIC_PASSWORD.name());
                    errors.put(CustomerOptionType.STATIC_PASSWORD.name(),
                            BusinessErrorCode.STATIC_PASSWORD_POLICY_MISMATCH.getDescription());
                }
            } else {
                customerSettings.put(CustomerOptionType.STATIC_PASSWORD.name(), "");
            }

            // The KBA check inside getCustomerFromRequest may add an error and leave the KBA
            // fields unset, but the customer update below still runs with the other fields.
            Customer customer = getCustomerFromRequest(settingsRequest, errors);
            // updateCustomer writes the token's id into this same customer object, and the phone
            // uniqueness check below reads customer.getId(), so this call must come first.
            Customer updatedCustomer = updateCustomer(loggedInBearerToken.getCustomerId(), customer, httpServletRequest);
            // BooleanUtils.toBoolean accepts values such as "true", "yes" or "on"; when phone
            // login is requested but phone numbers are not unique, the option is forced to "false"
            // and an error is recorded.
            if (BooleanUtils.toBoolean(customerSettings.get(
                    CustomerOptionType.ENABLE_LOGIN_WITH_PHONE_NUMBER.name())) &&
                    !endUserHandler.checkPhoneNumberUniqueness(customer.getId())) {

                customerSettings.replace(CustomerOptionType.ENABLE_LOGIN_WITH_PHONE_NUMBER.name(),
                        Boolean.FALSE.toString());
                errors.put(CustomerOptionType.ENABLE_LOGIN_WITH_PHONE_NUMBER.getStringValue(),
                        "error.phone.not.unique");
            }
            // With the timeout enabled, SESSION_TIMEOUT is normalized through
            // Utility.getSessionTimeout, but only if the key is present. Otherwise it is reset to
            // the default, and replace leaves a missing key absent.
            if (StringUtils.equalsIgnoreCase(customerSettings.get(CustomerOptionType.ENABLE_SESSION_TIMEOUT.name()),
                    Boolean.TRUE.toString())) {
                customerSettings.computeIfPresent(CustomerOptionType.SESSION_TIMEOUT.name(),
                        ((k, v) -> Integer.toString(Utility.getSessionTimeout(v).intValue())));
            } else {
                customerSettings.replace(CustomerOptionType.SESSION_TIMEOUT.name(),
                        Constants.CUSTOMER_OPTIONS.DEFAULT_SESSION_TIMEOUT);
            }
            // Filters again with the same role rules used on read, so general-settings keys the
            // caller may not see are also not written.
            removeOnpremiseOptions(customerSettings, loggedInBearerToken);
            if (ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
                // On-premise, captcha v2 can stay on only when the "google.captcha.site.key"
                // property is set; otherwise it is forced to "false" and "error.captcha.disabled"
                // is recorded.
                if (BooleanUtils.toBoolean(customerSettings.get(CustomerOptionType.GOOGLE_CAPTCHA_V2.name()))) {
                    if (StringUtils.isBlank(PropertiesRegistry.getProperty("google.captcha.site.key"))) {
                        customerSettings.replace(CustomerOptionType.GOOGLE_CAPTCHA_V2.name(), "false");
                        errors.put(CustomerOptionType.GOOGLE_CAPTCHA_V2.getStringValue(),
                                "error.captcha.disabled");
                    }
                }
                // Only callers with admin access change log levels, for the "com.lanvirio" and
                // "org.tinyradius" logger trees. A null or blank value, or a name that
                // Level.getLevel does not recognize (it returns null, so the Optional is empty),
                // falls back to INFO; for example, "WARN" sets WARN and "" sets INFO.
                if (userRolesHandler.hasAdminAccess(loggedInBearerToken)) {
                    LOGGER.debug("Updating Log Level : {} and Radius Log level : {}",
                            customerSettings.get(CustomerOptionType.LOGGING_LEVEL.name()),
                            customerSettings.get(CustomerOptionType.RADIUS_LOGGING_LEVEL.name()));
                    Configurator.setAllLevels("com.lanvirio",
                            Optional.ofNullable(customerSettings.get(CustomerOptionType.LOGGING_LEVEL.name()))
                                    .filter(StringUtils::isNotBlank)
                                    .map(Level::getLevel)
                                    .orElse(Level.INFO));
                    Configurator.setAllLevels("org.tinyradius",
                            Optional.ofNullable(customerSettings.get(CustomerOptionType.RADIUS_LOGGING_LEVEL.name()))
                                    .filter(StringUtils::isNotBlank)
                                    .map(Level::getLevel)
                                    .orElse(Level.INFO));
                }
                String baseUrl = StringUtils.removeEnd(customerSettings.get(CustomerOptionType.BASEURL.name()), "/");
                if (StringUtils.isNotBlank(baseUrl)
                        && checkIfBaseUrlIsUnique(loggedInBearerToken.getCustomerId(), baseUrl)) {
                    baseUrl = StringUtils.removeEnd(baseUrl, "/");
                    customerSettings.put(CustomerOptionType.BASEURL.name(), baseUrl);
                    // For a unique URL, this block ensures the super admin SSC app exists, points
                    // its entity id at the new URL and rewrites the branding paths. It stores the
                    // returned branding on the HTTP session and evicts the branding cache entry
                    // keyed by the lowercased company name; for example, "Foo" gives
                    // "companyName:foo" and a null name gives "companyName:".
                    customerHandler.checkAndCreateSSCAppForSuperAdmin(customer.getId());
                    appsConfigurationHandler.updateSSCAppEntityId(customer.getId(), baseUrl);
                    CustomerPagesRebrandingPreferences rebrandingPreferences = customerRebrandingPreferencesHandler
                            .updateLogoFaviconAndCompanyPath(customer.getId(), baseUrl);
                    httpServletRequest.getSession().setAttribute("brandingPreferences", rebrandingPreferences);
                    LOGGER.debug("Updated base url in branding preferences: {}", rebrandingPreferences.toString());
                    // Evict old cache entry using the company name from branding preferences
                    String companyName = rebrandingPreferences.getCompanyName();
                    registryManager.evictKeyFromCache("branding",
                            "companyName:" +
                                    StringUtils.lowerCase(StringUtils.defaultIfEmpty(companyName, "")));
                } else {
                    // This branch covers a blank URL as well as a duplicate one. No error is
                    // recorded when the value equals the super admin's login page URL, ignoring
                    // case. BASEURL is then moved into brandingValue and removed, so the options
                    // write below does not store it.
                    CustomerPagesRebrandingPreferences superadminBranding = customerRebrandingPreferencesHandler
                            .getCustomerPreferencesByCustomerId(CustomerKeysRegistry.getSuperAdminId(loggedInBearerToken.getCustomerId()));
                    boolean isBaseUrlMismatch = (superadminBranding == null)
                            || (!baseUrl.equalsIgnoreCase(superadminBranding.getLoginPageUrl()));
                    if (isBaseUrlMismatch) {
                        errors.put(CustomerOptionType.BASEURL.getStringValue(),
                                "error.duplicate.baseurl");
                    }
                    brandingValue = customerSettings.get(CustomerOptionType.BASEURL.name());
                    customerSettings.remove(CustomerOptionType.BASEURL.name());
                }
            } else {
                // Cloud builds only. When the default SMTP settings are in use (any value other
                // than exactly "false") and the license is free or premium with no transaction,
                // both welcome-email options are forced to "false". An error is recorded for each
                // one that was requested as true.
                CustomerLicense currentLicense = customerLicenseHandler
                        .getPremiumOrDemoLicense(loggedInBearerToken.getCustomerId());
                CustomerSmtpPreferences customerSmtpPreferences = smtpHandler.getCustomerSmtpPreferences(loggedInBearerToken.getCustomerId().longValue());
                if (!"false".equals(customerSmtpPreferences.getUseDefaultSettings()) && (customerLicenseHandler
                        .checkIfFreeCustomerWithNoTransaction(currentLicense)
                        || customerLicenseHandler.checkIfPremiumCustomerWithNoTransaction(currentLicense))) {
                    if (CustomerOptionUtils.getOption(CustomerOptionType.ENABLE_SENDING_WELCOME_EMAILS, customerSettings).equalsIgnoreCase("true")) {
                        errors.put(CustomerOptionType.ENABLE_SENDING_WELCOME_EMAILS.getStringValue(),
                                "error.activation.email.disabled");
                    }
                    if (CustomerOptionUtils.getOption(CustomerOptionType.ENABLE_SENDING_STATIC_WELCOME_EMAILS, customerSettings).equalsIgnoreCase("true")) {
                        errors.put(CustomerOptionType.ENABLE_SENDING_STATIC_WELCOME_EMAILS.getStringValue(),
                                "error.activation.email.disabled");
                    }
                    customerSettings.replace(CustomerOptionType.ENABLE_SENDING_WELCOME_EMAILS.name(), "false");
                    customerSettings.replace(CustomerOptionType.ENABLE_SENDING_STATIC_WELCOME_EMAILS.name(), "false");
                }
            }

            // Any preference other than exactly "primary_email" or "alternate_email" is replaced
            // with "primary_email", including a value that differs only in case such as
            // "PRIMARY_EMAIL"; a missing key stays missing.
            if (!"primary_email".equals(customerSettings.get(CustomerOptionType.SEND_ACTIVATION_EMAIL_WITH_PASSWORD_RESET_LINK_PREFERENCE.name()))
                    && !"alternate_email".equals(customerSettings.get(CustomerOptionType.SEND_ACTIVATION_EMAIL_WITH_PASSWORD_RESET_LINK_PREFERENCE.name())) ) {
                customerSettings.replace(CustomerOptionType.SEND_ACTIVATION_EMAIL_WITH_PASSWORD_RESET_LINK_PREFERENCE.name(), "primary_email");
            }

            // With a single argument, isNoneBlank acts as isNotBlank. For example, "30" is kept,
            // while "0" or "-3" (not digits) is removed and reported. A digit string beyond int
            // range makes parseInt throw NumberFormatException, which ends the update through the
            // outer catch.
            final String days = customerSettings.get(CustomerOptionType.RBA_PROFILE_EXPIRY_TIME.toString());
            if (StringUtils.isNoneBlank(days) &&
                    (!NumberUtils.isDigits(days) || Integer.parseInt(days) <=0)) {
                customerSettings.remove(CustomerOptionType.RBA_PROFILE_EXPIRY_TIME.toString());
                errors.put(CustomerOptionType.RBA_PROFILE_EXPIRY_TIME.getStringValue(),
                        "error.invalid.expiry");
            }

            // If the reverification options do not fit together, all four related keys are removed
            // together and a single "error.invalid.config" is recorded under
            // FORCE_USER_REVERIFICATION.
            try {
                CustomerOptionUtils.verifyReVerificationOptionsSet(customerSettings);
            }
            catch (BusinessException e) {
                customerSettings.remove(CustomerOptionType.FORCE_USER_REVERIFICATION.toString());
                customerSettings.remove(CustomerOptionType.USER_REVERIFICATION_NOTIFY_BEFORE.toString());
                customerSettings.remove(CustomerOptionType.USER_REVERIFICATION_DISABLE_AFTER.toString());
                customerSettings.remove(CustomerOptionType.USER_REVERIFICATION_TIME_INTERVAL.toString());
                errors.put(CustomerOptionType.FORCE_USER_REVERIFICATION.getStringValue(),
                        "error.invalid.config");
            }

            // A failed receiver-email check only records "error.empty.email"; the submitted value
            // stays in the map and is saved.
            try {
                CustomerOptionUtils.verifySupportWidgetReceiverEmail(customerSettings);
            }
            catch (BusinessException e) {
                errors.put(CustomerOptionType.SUPPORT_WIDGET_RECEIVER_EMAIL.getStringValue(),
                        "error.empty.email");
            }

            // The iframe check runs before the script check, so a FRAME_ANCESTORS value that the
            // script check removes leaves embedding as it was after the iframe check.
            validateIframeEmbeddingWithFrameAncestors(customerSettings, errors);
            verifyFrameAncestorsIsDomainOrUrl(customerSettings, errors);
            ensureAtLeastOnePasswordResetMethod(customerSettings);
            ensureOnlyPasswordReset2faMethodConfigured(customerSettings);
            // A license check that fails with any Throwable is treated as having no premium
            // license, so the restricted options are switched off.
            boolean shouldRestrictDemoOptions = false;
            try {
                shouldRestrictDemoOptions = !customerLicenseHandler.checkIfActivePremiumLicenseExists(loggedInBearerToken.getCustomerId());
            } catch (Throwable e) {
                LOGGER.warn("Demo license check failed, applying restriction (fail-safe): {}", e.getMessage());
                shouldRestrictDemoOptions = true;
            }
            Set<String> demoLicenseErrorKeys = new HashSet<>();
            if (shouldRestrictDemoOptions) {
                for (CustomerOptionType option : DEMO_LICENSE_RESTRICTED_OPTIONS) {
                    if (BooleanUtils.toBoolean(CustomerOptionUtils.getOption(option, customerSettings))) {
                        customerSettings.replace(option.name(), Boolean.FALSE.toString());
                        String optionKey = option.getStringValue();
                        errors.put(optionKey, "error.msg.license.demo");
                        demoLicenseErrorKeys.add(optionKey);
                    }
                }
            }
            // Options are persisted before the cache is evicted, so the next read reloads the
            // stored values rather than the old cached map.
            HashMap<String, String> updatedcustomerSettings = updateCustomerOptionsMap(loggedInBearerToken.getCustomerId(), customerSettings);
            registryManager.evictKeyFromCache("customerOptions", String.valueOf(loggedInBearerToken.getCustomerId()));
            // On-premise, a BASEURL that was removed for a blank value, or for a value equal to
            // the super admin's URL, is put back into the returned map from brandingValue; when
            // the duplicate error was recorded, it is left out.
            if (ComponentAccessor.getSystemInfo().isOnPremiseBuild()
                    && !"error.duplicate.baseurl".equals(errors.get(CustomerOptionType.BASEURL.getStringValue()))
                    && !updatedcustomerSettings.containsKey(CustomerOptionType.BASEURL.name())) {
                updatedcustomerSettings.put(CustomerOptionType.BASEURL.name(), brandingValue);
            }
            // adding captchaLoginSettings
            saveOrUpdateCaptchaSettings(loggedInBearerToken.getCustomerId(), settingsRequest, errors);
            // Reads the captcha settings again after the "captchaSettings" key was evicted, so the
            // response shows the stored result.
            CaptchaLoginSettings updatedCaptchaSettings = captchaLoginSettingsHandler.getCaptchaSettings(loggedInBearerToken.getCustomerId());
            ResponseTemplate responseTemplate = new ResponseTemplate(new SettingsResponse(
                    updatedcustomerSettings,
                    updatedCustomer,
                    updatedCaptchaSettings));
            // When the only errors are demo-license ones, the message is "error.msg.license.demo";
            // for example, errors holding just the welcome-email key give that message, and one
            // extra error switches it to "update.success.with.errors".
            if (MapUtils.isNotEmpty(errors)) {
                responseTemplate.setErrors(errors);
                boolean onlyDemoLicenseErrors = !demoLicenseErrorKeys.isEmpty() && errors.keySet().equals(demoLicenseErrorKeys);
                String displayMessage = onlyDemoLicenseErrors ? 
                        "error.msg.license.demo" : 
                        "update.success.with.errors";
                responseTemplate.setMessage(displayMessage);
                // Changed entries whose keys match an error key are dropped, so a rejected change
                // is audited through its error value and not as a change.
                if(!changedCustomerPrefHashMap.isEmpty()) {
                    changedCustomerPrefHashMap.keySet().removeAll(errors.keySet());
                    errors.forEach((key, value) -> AuditManager.getStore().addExtraAttributes(key, value));
                }
            }
            if(!changedCustomerPrefHashMap.isEmpty()) {
                changedCustomerPrefHashMap
                        .forEach((key, value) -> AuditManager.getStore().addExtraAttributes(key, value));
            }
            // The audit status is SUCCESS even when field errors were recorded; only an exception
            // reaches the FAILED branch below.
            AuditManager.getStore().setStatus(AuditStatus.SUCCESS)
                    .setDisplayMessage(Messages.getMessage(
                            "display.msg.update.customer.options.success.value").formatted())
                    .setAuditValue(Messages.getMessage("msg.update.customer.options.success.value")
                            .formatted(actor.getUsername()));
            return responseTemplate;
        }
        catch (Throwable e){
            AuditManager.getStore().setReason(e.getMessage())
                    .setStatus(AuditStatus.FAILED)
                    .setDisplayMessage(Messages.getMessage(
                            "display.msg.update.customer.options.failure").formatted())
                    .setAuditValue(Messages.getMessage("msg.update.customer.options.failure")
                            .formatted(actor.getUsername()));
            throw e;
        }
    }

    public void verifyFrameAncestorsIsDomainOrUrl(HashMap<String, String> customerSettings,
                                                  HashMap<String, String> errors) {
        // A FRAME_ANCESTORS value that Util.containsScripts flags is removed from the map, so it
        // is not written, and "error.invalid.frameAncestors" is recorded.
        if (StringUtils.isNotBlank(customerSettings.get(CustomerOptionType.FRAME_ANCESTORS.name())) && Util
                .containsScripts(customerSettings.get(CustomerOptionType.FRAME_ANCESTORS.name()))) {
            errors.put(CustomerOptionType.FRAME_ANCESTORS.getStringValue(), "error.invalid.frameAncestors");
            customerSettings.remove(CustomerOptionType.FRAME_ANCESTORS.toString());
        }
    }

    /**
     * Validates that if ENABLE_IFRAME_EMBEDDING is set to true,
     * the FRAME_ANCESTORS field must not be blank.
     *
     * @param customerSettings
     * @param errors
     */
    public void validateIframeEmbeddingWithFrameAncestors(HashMap<String, String> customerSettings,
                                                          HashMap<String, String> errors) {
        // Boolean.valueOf(String) is true only for "true" in any case, so "yes" or a missing value
        // does not count as enabled. When embedding is enabled without ancestors, it is switched
        // off and reported.
        if (BooleanUtils.isTrue(Boolean.valueOf(customerSettings
                .get(CustomerOptionType.ENABLE_IFRAME_EMBEDDING.name())))
                && StringUtils.isBlank(customerSettings.get(CustomerOptionType.FRAME_ANCESTORS.name()))) {
            errors.put(CustomerOptionType.FRAME_ANCESTORS.getStringValue(),
                    "error.iframe.embedding.enabled");
            customerSettings.put(CustomerOptionType.ENABLE_IFRAME_EMBEDDING.name(), Boolean.FALSE.toString());
        }
    }

    /**
     * Deletes only the license-expired option, then evicts the customer's options cache entry so
     * the next read reloads without it.
     */
    public void deleteCacheAndExpiryInCustomerOpts(Long customerId) {
        Set<String> customerOptionSet = new HashSet<>();
        customerOptionSet.add(CustomerOptionType.IS_MO_IDP_CLOUD_LICENSE_EXPIRED.toString());
        customerOptionsHandler.deleteCustomerOptions(customerId, customerOptionSet);
        registryManager.evictKeyFromCache("customerOptions", String.valueOf(customerId));
    }

    /**
     * The static password is encrypted only for the persisted copy and then restored to plain text
     * before the registry is updated. The map returned is the registry's view after the update,
     * not the map passed in, and it may hold keys this request did not send.
     */
    private HashMap<String, String> updateCustomerOptionsMap(Long customerId, HashMap<String, String> customerSettings) {
        String plainTextPassword = customerSettings.get(CustomerOptionType.STATIC_PASSWORD.name());
        String encyrptedStaticPassword = customerOptionsHandler.encryptStaticPassword(customerId, plainTextPassword);
        customerSettings.put(CustomerOptionType.STATIC_PASSWORD.name(), encyrptedStaticPassword);
        OptionsHandlerProvider.updateOrInsertCustomerOptionValue(customerId, customerSettings);
        customerSettings.put(CustomerOptionType.STATIC_PASSWORD.name(), plainTextPassword);
        CustomerOptionsRegistry.updateCustomerOptions(customerSettings, String.valueOf(customerId));
        return CustomerOptionsRegistry.getCustomerOptions(customerId.toString());
    }

    /**
     * Writes the id into the caller's Customer object, so the caller sees the id afterwards.
     */
    private Customer updateCustomer(Long customerId, Customer customer, HttpServletRequest httpServletRequest) {
        customer.setId(customerId);
        return customerHandler.updateCustomerPreferences(customer, httpServletRequest);
    }

    /**
     * Iterates only over the fields declared directly on SettingsRequest, not inherited ones, and
     * maps each field name to an option name. A field with no matching option makes getEnumType
     * throw IllegalArgumentException, and the field is skipped. A null Boolean field becomes
     * "false" and any other null becomes ""; for example, an Integer 5 becomes "5". field.get
     * throws IllegalAccessException for a field this class cannot access, which propagates.
     */
    private HashMap<String, String> getCustomerOptions(SettingsRequest settingsRequest) throws IllegalAccessException {
        Field[] fields = SettingsRequest.class.getDeclaredFields();
        HashMap<String, String> customerSettingsMap = new HashMap<>(fields.length);
        for (Field field : fields) {
            try {
                String enumType = CustomerOptionType.getEnumType(field.getName()).name();
                Object optionValue = field.get(settingsRequest);
                String fieldValue = optionValue == null
                        ? Boolean.class.isAssignableFrom(field.getType()) ? String.valueOf(false) : StringUtils.EMPTY
                        : String.valueOf(optionValue);
                customerSettingsMap.put(enumType, fieldValue);
            } catch (IllegalArgumentException ignored) {
                LOGGER.debug("No CustomerOptionType exists for {}", field.getName());
            }
        }
        return customerSettingsMap;
    }

    /**
     * Copies only the listed preference fields into a new Customer. The KBA pair is set only when
     * the question limit is at least the number to verify; for example, a limit of 5 with 3 to
     * verify is accepted, and equal values also pass. A limit of 2 with 3 to verify leaves both
     * fields unset and records "invalid.kba.question.limit".
     */
    private Customer getCustomerFromRequest(SettingsRequest settingsRequest,
                                            HashMap<String, String> errors) {
        // create Customer obj
        Customer customer = new Customer();
        customer.setActivationMailExpiryTime(settingsRequest.getActivationMailExpiryTime());
        if (settingsRequest.kbaQuestionLimit >= settingsRequest.getKbaTotalQuestionsToVerify()) {
            customer.setKbaQuestionLimit(settingsRequest.getKbaQuestionLimit());
            customer.setKbaTotalQuestionsToVerify(settingsRequest.getKbaTotalQuestionsToVerify());
        } else {
            errors.put("kbaTotalQuestionsToVerify", "invalid.kba.question.limit");
        }
        customer.setKbaQuestionChangeEnabled(settingsRequest.getKbaQuestionChangeEnabled());
        customer.setNoOfOtpDigits(settingsRequest.getNoOfOtpDigits());
        customer.setTimeToKeepOtp(settingsRequest.getTimeToKeepOtp());
        customer.setQuicktestEnabled(settingsRequest.getQuicktestEnabled());
        customer.setIsIdpInitiatedSloEnabled(settingsRequest.getIsIdpInitiatedSloEnabled());
        customer.setPreferredLocale(settingsRequest.getPreferredLocale());
        customer.setUserSecurityCodesEnabled(settingsRequest.getUserSecurityCodesEnabled());
        return customer;
    }

    /**
     * Uses the overload that returns every customer's BASEURL keyed by customer id. The URL is
     * unique when no customer has one, when no stored value equals it exactly, or when this
     * customer's own stored value matches ignoring case. For example, if customer 9 stores "a" and
     * customer 7 stores "b", a request from 7 for "a" returns false.
     */
    private boolean checkIfBaseUrlIsUnique(Long customerId, String baseUrl) {
        Map<Long, String> urlOptionMap = customerOptionsHandler.getAllCustomerOptions(CustomerOptionType.BASEURL.toString());

        if(MapUtils.isNotEmpty(urlOptionMap)){
            if(urlOptionMap.containsValue(baseUrl)){
                String baseUrlInDB = urlOptionMap.get(customerId);
                return StringUtils.equalsIgnoreCase(baseUrlInDB, baseUrl);
            }
        }
        return true;
    }

    /**
     * Saves or updates captcha settings from SettingsRequest.
     * Only saves if captcha-related fields are present in the request.
     *
     * @param customerId The customer ID
     * @param settingsRequest The settings request containing captcha fields
     */
    private void saveOrUpdateCaptchaSettings(Long customerId, SettingsRequest settingsRequest,
                                             Map<String, String> errors) {
        // Does nothing when all four captcha fields are absent. Otherwise it updates the existing
        // record in part or creates a new one with defaults. The Optional is used only for these
        // side effects, and its result is discarded. Any Exception is logged and stored under
        // "captchaSettings" instead of being thrown, and in that case the cache is not evicted.
        try {
            // Only save/update if at least one captcha field is present
            if (StringUtils.isBlank(settingsRequest.getCaptchaType()) &&
                    settingsRequest.getCaptchaLoginFlow() == null &&
                    settingsRequest.getCaptchaUserRegistrationFlow() == null &&
                    settingsRequest.getCaptchaForgotPasswordFlow() == null) {
                // No captcha settings to save
                return;
            }

            Optional.ofNullable(captchaLoginSettingsHandler.getCaptchaSettings(customerId))
                    .map(existing -> {
                        updateCaptchaSettingsFromRequest(existing, settingsRequest);
                        captchaLoginSettingsDao.updateSettings(existing);
                        LOGGER.debug("Updated captcha login settings for customer: {}", customerId);
                        return existing;
                    })
                    .orElseGet(() -> {
                        CaptchaLoginSettings newSettings = createCaptchaSettingsFromRequest(customerId, settingsRequest);
                        captchaLoginSettingsDao.saveSettings(newSettings);
                        LOGGER.debug("Created new captcha login settings for customer: {}", customerId);
                        return newSettings;
                    });
            registryManager.evictKeyFromCache("captchaSettings", String.valueOf(customerId));

        } catch (Exception e) {
            LOGGER.error("Error saving/updating captcha settings for customer: {}", customerId, e);
            // Don't fail the entire update if captcha settings fail
            errors.put("captchaSettings", "Failed to save captcha settings: " + e.getMessage());
        }
    }

    /**
     * Creates CaptchaLoginSettings from SettingsRequest.
     */
    private CaptchaLoginSettings createCaptchaSettingsFromRequest(Long customerId, SettingsRequest request) {
        CaptchaLoginSettings settings = new CaptchaLoginSettings();
        settings.setCustomerId(customerId);
        // New records default to "GOOGLE_RECAPTCHA_V2" for a blank type and to false for each flow
        // flag the request leaves null.
        settings.setCaptchaType(StringUtils.defaultIfBlank(request.getCaptchaType(), "GOOGLE_RECAPTCHA_V2"));
        settings.setLoginFlow(ObjectUtils.defaultIfNull(request.getCaptchaLoginFlow(), false));
        settings.setUserRegistrationFlow(ObjectUtils.defaultIfNull(request.getCaptchaUserRegistrationFlow(), false));
        settings.setForgotPasswordFlow(ObjectUtils.defaultIfNull(request.getCaptchaForgotPasswordFlow(), false));
        return settings;
    }

    /**
     * If {@code value} is not blank, passes it to {@code setter}.
     */
    private void applyIfNotBlank(String value, Consumer<String> setter) {
        if (StringUtils.isNotBlank(value)) {
            setter.accept(value);
        }
    }

    /**
     * If {@code value} is not null, passes it to {@code setter}.
     */
    private <T> void applyIfNotNull(T value, Consumer<T> setter) {
        if (value != null) {
            setter.accept(value);
        }
    }

    /**
     * Updates an existing CaptchaLoginSettings entity with values from the request.
     * Only updates fields that are present in the request (not null).
     */
    private void updateCaptchaSettingsFromRequest(CaptchaLoginSettings existing, SettingsRequest request) {
        // A blank captcha type keeps the stored type, whereas createCaptchaSettingsFromRequest
        // falls back to the default type instead.
        applyIfNotBlank(request.getCaptchaType(), existing::setCaptchaType);
        applyIfNotNull(request.getCaptchaLoginFlow(), existing::setLoginFlow);
        applyIfNotNull(request.getCaptchaUserRegistrationFlow(), existing::setUserRegistrationFlow);
        applyIfNotNull(request.getCaptchaForgotPasswordFlow(), existing::setForgotPasswordFlow);
    }

    /**
     * Ensures at least one password reset method is selected.
     * If no methods are selected, defaults to EMAIL_LINK.
     *
     * @param customerSettings The customer settings map
     */
    private void ensureAtLeastOnePasswordResetMethod(HashMap<String, String> customerSettings) {
        // Counts an option as selected only for the exact, case-sensitive value "true", so "TRUE"
        // does not count. When none of these eight is selected, RESET_PASSWORD_EMAIL_LINK is
        // switched on instead of recording an error.
        List<CustomerOptionType> passwordResetOptions = Arrays.asList(
                CustomerOptionType.RESET_PASSWORD_EMAIL_LINK,
                CustomerOptionType.RESET_PASSWORD_LINK_ON_PHONE,
                CustomerOptionType.RESET_PASSWORD_OTP_ONLY_PHONE,
                CustomerOptionType.RESET_PASSWORD_EMAIL_OTP,
                CustomerOptionType.RESET_PASSWORD_VIA_ACTIVE_2FA,
                CustomerOptionType.RESET_PASSWORD_VIA_CONFIGURED_2FA,
                CustomerOptionType.RESET_PASSWORD_ALTERNATE_EMAIL,
                CustomerOptionType.RESET_PASSWORD_ALTERNATE_EMAIL_OTP
        );

        boolean hasAnyMethod = passwordResetOptions.stream()
                .anyMatch(option -> "true".equals(customerSettings.get(option.name())));

        if (!hasAnyMethod) {
            LOGGER.debug("No password reset method selected. Setting EMAIL_LINK as default.");
            customerSettings.put(CustomerOptionType.RESET_PASSWORD_EMAIL_LINK.name(), "true");
        }
    }

    private void ensureOnlyPasswordReset2faMethodConfigured(HashMap<String, String> customerSettings) {
        // Compares ignoring case here, unlike the check above. Both options set to "true" throw
        // BusinessException with INVALID_QUERY_PARAMETER, which aborts the update rather than
        // recording a field error.
        boolean hasBothConfigured = Stream.of(
                        CustomerOptionType.RESET_PASSWORD_VIA_ACTIVE_2FA,
                        CustomerOptionType.RESET_PASSWORD_VIA_CONFIGURED_2FA
                )
                .allMatch(option -> "true".equalsIgnoreCase(customerSettings.get(option.name())));

        if (hasBothConfigured) {
            LOGGER.debug("Both RESET_PASSWORD_VIA_ACTIVE_2FA and RESET_PASSWORD_VIA_CONFIGURED_2FA are enabled.");
            throw new BusinessException(BusinessErrorCode.INVALID_QUERY_PARAMETER);
        }
    }
}
