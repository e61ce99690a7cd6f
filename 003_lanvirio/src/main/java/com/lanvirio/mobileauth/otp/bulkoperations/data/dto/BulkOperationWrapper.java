/*
 * Wraps one BulkOperationPreferences with the mutable outcome of a run: an accumulated error
 * message, the final item list, and email attachments keyed by file type. Most methods turn
 * entries in the customer's option map into typed flags and values, falling back to false or an
 * empty string when an option is absent. The country code, area of interest and app getters read
 * the CSV defaults. Those defaults exist only for preferences from forListWithDefaults,
 * forCsvValidation, or a batch derived from either. getCustomerToUploadFor instead falls back to
 * the customer id when no defaults exist.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.data.dto;

import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkUploadFileTypes;
import com.lanvirio.mobileauth.otp.bulkoperations.interfaces.IBulkOperationWrapper;
import com.lanvirio.mobileauth.otp.loaders.data.dto.AppProvisioningDetailsLists;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerKeys;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PasswordPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserCapabilities;
import com.lanvirio.mobileauth.otp.loaders.utils.ValidationUtils;
import com.lanvirio.mobileauth.otp.smtp.email.EmailAttachment;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;

@Getter
@Setter
public final class BulkOperationWrapper<T> implements IBulkOperationWrapper {
    private final BulkOperationPreferences<T> preferences;
    /**
     * EnumMap keeps at most one attachment per file type, so putting a second one for the same
     * type replaces the first; values iterate in the enum's declared order.
     */
    private final EnumMap<BulkUploadFileTypes, EmailAttachment> emailAttachments;
    private String errorMessage;
    private List<T> finalList;

    public BulkOperationWrapper(BulkOperationPreferences<T> preferences) {
        this.preferences = preferences;
        // Starting from "" rather than null lets concatErrorMessage append on the very first call.
        this.errorMessage = "";
        // This is the same list object held by the preferences, not a copy, and it is null when
        // the preferences came from forCsvValidation.
        this.finalList = preferences.getList();
        this.emailAttachments = new EnumMap<>(BulkUploadFileTypes.class);
    }

    public List<EmailAttachment> getEmailAttachmentsAsList() {
        // A new list is returned, so changes to it do not alter the attachment map.
        return new ArrayList<>(this.emailAttachments.values());
    }

    public void concatErrorMessage(String errorMessage) {
        // Messages are joined with no separator, so "a" followed by "b" gives "ab"; a null
        // argument makes String.concat throw NullPointerException.
        this.errorMessage = this.errorMessage.concat(errorMessage);
    }

    public String getDefaultTwoFactorMethod() {
        // Two fallbacks apply: an absent or blank option becomes "" in fetchCustomerOptionStr, and
        // defaultIfBlank then turns that into the email authentication type.
        return StringUtils.defaultIfBlank(preferences.fetchCustomerOptionStr(CustomerOptionType.ENDUSER_DEFAULT_2FA_AUTH_METHOD), AuthenticationType.EMAIL.getType());
    }

    public boolean sendActivationEmail() {
        // Reads ENABLE_SENDING_WELCOME_EMAILS; the default is a non-null FALSE, so unboxing to the
        // primitive return type cannot fail on a missing option.
        return preferences.fetchCustomerOptionBool(CustomerOptionType.ENABLE_SENDING_WELCOME_EMAILS, Boolean.FALSE);
    }

    public boolean sendWelcomeEmail() {
        // Reads ENABLE_SENDING_STATIC_WELCOME_EMAILS, which is a different option from the one
        // sendActivationEmail reads.
        return preferences.fetchCustomerOptionBool(CustomerOptionType.ENABLE_SENDING_STATIC_WELCOME_EMAILS, Boolean.FALSE);
    }

    public boolean sendQrCodeEmail() {
        return preferences.fetchCustomerOptionBool(CustomerOptionType.ENABLE_SENDING_QR_CODE_OVER_EMAIL, Boolean.FALSE);
    }

    public Long getBulkProcessOwner() {
        return preferences.getCustomerId();
    }

    public String getUUID() {
        return preferences.getUuid();
    }

    public CustomerKeys getCustomerToken() {
        // Looks up the customer key stored under "PWD" and returns null when the map has no such
        // entry.
        return preferences.getCustomerKeys().get("PWD");
    }

    public Boolean generatePasswordCSV() {
        return preferences.fetchCustomerOptionBool(CustomerOptionType.AUTO_REGISTER_AND_DOWNLOAD_PASSWORD_CSV, Boolean.FALSE);
    }

    public Boolean isChangePasswordEnabled() {
        return preferences.fetchCustomerOptionBool(CustomerOptionType.FORCE_PWD_CHANGE_FIRST_LOGIN, Boolean.FALSE);
    }

    public String getStaticPassword() {
        return preferences.fetchCustomerOptionStr(CustomerOptionType.STATIC_PASSWORD);
    }

    public AppProvisioningDetailsLists getProvisionApps() {
        return preferences.getCustomerDetails().getProvisionApps();
    }

    public PasswordPolicy getPasswordPolicy() {
        return preferences.getCustomerDetails().getPasswordPolicy();
    }

    public Boolean is2FAConfigOnFirstLoginEnabled() {
        // True only when QR codes over email are off and first-login 2FA enforcement is on; with
        // both options on, the result is false.
        return !preferences.fetchCustomerOptionBool(CustomerOptionType.ENABLE_SENDING_QR_CODE_OVER_EMAIL, Boolean.FALSE) && preferences.fetchCustomerOptionBool(CustomerOptionType.ENFORCE_2FA_CONFIG_ON_FIRST_LOGIN, Boolean.FALSE);
    }

    public Long getCustomerToUploadFor() {
        // Falls back to the bulk process owner's customer id when there are no defaults, and also
        // when the defaults hold a null customer id, because map then yields an empty Optional.
        return Optional.ofNullable(preferences.getDefaults()).map(CSVDefaults::getCustomerToUploadFor).orElseGet(this::getBulkProcessOwner);
    }

    public String getCountryCode() {
        // Defaults are present only for preferences built with them, so this check runs before any
        // field is read from them.
        ValidationUtils.checkNotNull(preferences.getDefaults());
        return preferences.getDefaults().getDefaultCountryCode();
    }

    public String getAreaOfInterest() {
        ValidationUtils.checkNotNull(preferences.getDefaults());
        return preferences.getDefaults().getDefaultAreaOfInterest();
    }

    public IdpCustomerApplications getAppDetails() {
        ValidationUtils.checkNotNull(preferences.getDefaults());
        return preferences.getDefaults().getCustomerApp();
    }

    public Long getAppId() {
        ValidationUtils.checkNotNull(preferences.getDefaults());
        // The app id is read through the customer app held in the defaults.
        return preferences.getDefaults().getCustomerApp().getAppId();
    }

    public Long getCurrentUserIdFromCustomerDetails() {
        return preferences.getCurrentUserIdFromCustomerDetails();
    }

    public HashMap<String, UserCapabilities> getUserCapabilities() {
        return preferences.getUserCapabilities();
    }
}
