/*
 * Holds a customer's settings as one mutable object whose values are mostly nullable Boolean
 * flags, with some Long and String values and a few primitive ints. Every field is public and also
 * reachable through Lombok-generated accessors, and instances come from either constructor or the
 * builder.
 */
package com.lanvirio.mobileauth.otp.api.dto.CustomerSettingsDto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Lombok generates getters, setters, a no-argument constructor, an all-arguments constructor and a
 * builder. The all-arguments constructor takes its parameters in field declaration order, so
 * reordering or inserting fields changes its signature.
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class SettingsRequest {

    /**
     * Boxed Boolean fields stay null when unset, so a caller can tell an omitted flag from an
     * explicit false.
     */
    public Boolean enableSendingStaticWelcomeEmails;
    public Boolean enableSendingWelcomeEmails;
    public Boolean enableInlineRegistration;
    public Boolean autoRegisterAndDownloadPasswordCsv;
    public Boolean preventConcurrentLogin;
    public Boolean forcePwdChangeFirstLogin;
    public Boolean googleCaptchaV2;
    public Boolean enableLoginWithPhoneNumber;
    public Boolean enablePasskey;
    public Boolean enableSharedUserLogin;
    public Boolean redirectToAppAfterSignup;
    public Boolean enableVerifyPhoneNumber;
    public Boolean enableVerifyEmailAddress;
    public Boolean enableProvisionUserOnRegistration;
    public Boolean resetPasswordLinkOnPhone;
    public Boolean resetPasswordOtpOnlyPhone;
    public Boolean resetPasswordViaActive2fa;
    public Boolean resetPasswordViaConfigured2fa;
    public Boolean forceUserReverification;
    /**
     * These boxed Long values may be null, and no unit or range is enforced here.
     */
    public Long userReverificationTimeInterval;
    public Long userReverificationNotifyBefore;
    public Long userReverificationDisableAfter;
    public Boolean groupBasedDiscoveryEnabled;
    public Long rbaProfileExpiryTime;
    public String mobileAppIssuerName;
    public Boolean enableI18nSupport;
    public Boolean enableSessionTimeout;
    public Long sessionTimeout;
    public Boolean enableIframeEmbedding;
    public Boolean disableIPHeaders;
    public Boolean skipAlternateLoginMethodDuringInlineRegistration;
    public Boolean enforce2faConfigOnFirstLogin;
    public Boolean enable2faForAdditionalAdmins;
    public String staticPassword;
    public Boolean enableSendingCustomerWelcomeEmail;
    public Boolean resetPasswordAlternateEmail;
    public Boolean resetPasswordAlternateEmailOtp;
    public Boolean resetPasswordEmailOtp;
    public Boolean resetPasswordEmailLink;
    public Boolean sendRbaConfigViaApi;
    public Boolean force2faOnEachLoginAttempt;
    public Boolean rbaMigrateUserFingerprint;
    public Boolean lastFollowUpSendMail;
    public Boolean useCustomSscEntityId;
    public Long defaultCountryCode;
    public String customizedUserListColumns;
    public String frameAncestors;
    public Boolean sendBulkOperationEmail;
    /**
     * Unlike the boxed fields, these int fields default to 0 when unset or left out of the
     * builder, so an absent value cannot be told apart from an explicit zero.
     */
    public int activationMailExpiryTime;
    public int kbaQuestionLimit;
    public int kbaTotalQuestionsToVerify;
    public Boolean kbaQuestionChangeEnabled;
    public int noOfOtpDigits;
    public int timeToKeepOtp;
    public Boolean quicktestEnabled;
    public Boolean isIdpInitiatedSloEnabled;
    public String preferredLocale;
    public Boolean userSecurityCodesEnabled;
    public String sendActivationEmailWithPasswordResetLinkPreference;
    public Boolean changeCustomerSupportAdmin;
    public String supportWidgetReceiverEmail;
    public Boolean enableManageUsernameAlias;
    public Boolean enableNewEndUserDashboardUI;
    public Boolean preventCredentialsAutoSave;
    /**
     * The username length bounds are strings, so this class performs no numeric parsing or min-max
     * check.
     */
    public String minimumUsernameLength;
    public String maximumUsernameLength;
    public Boolean storeNtHashAfterLogin;
    public String authServerBaseUrl;
    public String loggingLevel;
    public String radiusLoggingLevel;
    public String cloudCustomerKey;
    public String cloudCustomerApiKey;
    public String version;
    /**
     * Unlike the other enable flags, this is a String and accepts any text.
     */
    public String enableSpnegoLogin;
    public Boolean captchaLoginFlow;
    public Boolean captchaUserRegistrationFlow;
    public Boolean captchaForgotPasswordFlow;
    /**
     * The captcha type is free-form text with no validation here.
     */
    public String captchaType;
}
