/*
 * Ties each email kind to the bean name of its message object. `getMessage` resolves that name
 * through `StaticContextHolder` and casts the result to `BaseEmailMessage`. Most ids are the
 * simple name of an imported message class, so a bean must be registered under exactly that class
 * name. Two constants use literal strings instead. Some classes back more than one constant, so
 * different email types can resolve to the same bean.
 */
package com.lanvirio.mobileauth.otp.smtp.email;

import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.lanvirio.mobileauth.otp.smtp.email.messages.AutoRegisterUserWithPassword;
import com.lanvirio.mobileauth.otp.smtp.email.messages.BaseEmailMessage;
import com.lanvirio.mobileauth.otp.smtp.email.messages.BasicEmail;
import com.lanvirio.mobileauth.otp.smtp.email.messages.ContactUSAcknowledge;
import com.lanvirio.mobileauth.otp.smtp.email.messages.ContactUsQuery;
import com.lanvirio.mobileauth.otp.smtp.email.messages.CustomEmail;
import com.lanvirio.mobileauth.otp.smtp.email.messages.CustomerSignup;
import com.lanvirio.mobileauth.otp.smtp.email.messages.DailyIPTransactionsExceedNotification;
import com.lanvirio.mobileauth.otp.smtp.email.messages.DailyTransactionsExceedNotification;
import com.lanvirio.mobileauth.otp.smtp.email.messages.DailyUserTransactionsExceedNotification;
import com.lanvirio.mobileauth.otp.smtp.email.messages.DemoCustomerTransactionsRemainingAlert;
import com.lanvirio.mobileauth.otp.smtp.email.messages.DormantUsersReportNotification;
import com.lanvirio.mobileauth.otp.smtp.email.messages.FpFailedLoginFromIpToCustomer;
import com.lanvirio.mobileauth.otp.smtp.email.messages.FpFailedLoginFromNewDeviceNotificationToCustomer;
import com.lanvirio.mobileauth.otp.smtp.email.messages.FpFailedLoginFromNewDeviceNotificationToUser;
import com.lanvirio.mobileauth.otp.smtp.email.messages.FpRegisteredDevicesExceed;
import com.lanvirio.mobileauth.otp.smtp.email.messages.FpRegisteredDevicesExceedDeny;
import com.lanvirio.mobileauth.otp.smtp.email.messages.FpSuccessLoginFromIpToCustomer;
import com.lanvirio.mobileauth.otp.smtp.email.messages.FpSuccessLoginFromNewDeviceNotificationToCustomer;
import com.lanvirio.mobileauth.otp.smtp.email.messages.FpSuccessLoginFromNewDeviceNotificationToUser;
import com.lanvirio.mobileauth.otp.smtp.email.messages.ImpersonationEmail;
import com.lanvirio.mobileauth.otp.smtp.email.messages.InlineRegistrationWithLink;
import com.lanvirio.mobileauth.otp.smtp.email.messages.InlineRegistrationWithPhone;
import com.lanvirio.mobileauth.otp.smtp.email.messages.InvitationWithLink;
import com.lanvirio.mobileauth.otp.smtp.email.messages.MagicLinkEmail;
import com.lanvirio.mobileauth.otp.smtp.email.messages.NotifyAdminAfterPasswordExpiry;
import com.lanvirio.mobileauth.otp.smtp.email.messages.NotifyAdminBeforePasswordExpiry;
import com.lanvirio.mobileauth.otp.smtp.email.messages.NotifyAdminOnUserDeleteAction;
import com.lanvirio.mobileauth.otp.smtp.email.messages.NotifyAdminOnUserDisableAction;
import com.lanvirio.mobileauth.otp.smtp.email.messages.NotifyAfterAccountLock;
import com.lanvirio.mobileauth.otp.smtp.email.messages.NotifyUserAfterPasswordExpiry;
import com.lanvirio.mobileauth.otp.smtp.email.messages.NotifyUserBeforePasswordExpiry;
import com.lanvirio.mobileauth.otp.smtp.email.messages.OtpOverEmail;
import com.lanvirio.mobileauth.otp.smtp.email.messages.OtpValidationCompleteNotification;
import com.lanvirio.mobileauth.otp.smtp.email.messages.OutOfBandEmail;
import com.lanvirio.mobileauth.otp.smtp.email.messages.PAMCustomerSignup;
import com.lanvirio.mobileauth.otp.smtp.email.messages.PaidCustomerTransactionsRemainingAlert;
import com.lanvirio.mobileauth.otp.smtp.email.messages.PasswordReset;
import com.lanvirio.mobileauth.otp.smtp.email.messages.PasswordUpdate;
import com.lanvirio.mobileauth.otp.smtp.email.messages.PaymentCompleteNotification;
import com.lanvirio.mobileauth.otp.smtp.email.messages.PaymentPageVisitFollowUp;
import com.lanvirio.mobileauth.otp.smtp.email.messages.QRCodeOverEmail;
import com.lanvirio.mobileauth.otp.smtp.email.messages.ReverificationAlert;
import com.lanvirio.mobileauth.otp.smtp.email.messages.ReverificationPeriodStartedAlert;
import com.lanvirio.mobileauth.otp.smtp.email.messages.SocialLoginTrialExpirationWarning;
import com.lanvirio.mobileauth.otp.smtp.email.messages.SocialLoginTrialExpired;
import com.lanvirio.mobileauth.otp.smtp.email.messages.StaticWelcomeEmailNotification;
import com.lanvirio.mobileauth.otp.smtp.email.messages.TimeLicenseSupportExpirationWarning;
import com.lanvirio.mobileauth.otp.smtp.email.messages.TimeLicenseTwoFactorExpirationWarning;
import com.lanvirio.mobileauth.otp.smtp.email.messages.TimeLicenseTwoFactorExpired;
import com.lanvirio.mobileauth.otp.smtp.email.messages.UserBlockedByVerifyEmail;
import com.lanvirio.mobileauth.otp.smtp.email.messages.UserDisabledAlert;
import com.lanvirio.mobileauth.otp.smtp.email.messages.UserDisabledWarningAlert;
import com.lanvirio.mobileauth.otp.smtp.email.messages.UserPasswordResetLink;
import com.lanvirio.mobileauth.otp.smtp.email.messages.UserSignup;
import com.lanvirio.mobileauth.otp.smtp.email.messages.ZeroTransactionsRemainingNotification;

public enum EmailType {

  /**
   * The id is the simple name with no package, so here the lookup key is "OtpOverEmail".
   */
  OTP_OVER_EMAIL(OtpOverEmail.class.getSimpleName()),
  OUT_OF_BAND_EMAIL(OutOfBandEmail.class.getSimpleName()),
  MAGIC_LINK_EMAIL(MagicLinkEmail.class.getSimpleName()),
  AUTO_REGISTER_USER_WITH_PASSWORD(AutoRegisterUserWithPassword.class.getSimpleName()),
  INLINE_REGISTRATION_WITH_LINK(InlineRegistrationWithLink.class.getSimpleName()),
  INVITATION_WITH_LINK(InvitationWithLink.class.getSimpleName()),
  QR_CODE_OVER_EMAIL(QRCodeOverEmail.class.getSimpleName()),
  /**
   * Each of these constants resolves a bean named after its own class; no two share an id.
   */
  IMPERSONATION_EMAIL(ImpersonationEmail.class.getSimpleName()),
  USER_PASSWORD_RESET_LINK(UserPasswordResetLink.class.getSimpleName()),
  INLINE_REGISTRATION_WITH_PHONE(InlineRegistrationWithPhone.class.getSimpleName()),
  STATIC_WELCOME_EMAIL(StaticWelcomeEmailNotification.class.getSimpleName()),
  /**
   * The fingerprint-related constants follow the same rule: one class each, with the id taken from
   * the class's simple name.
   */
  FP_REGISTERED_DEVICES_EXCEED(FpRegisteredDevicesExceed.class.getSimpleName()),
  FP_REGISTERED_DEVICES_EXCEED_DENY(FpRegisteredDevicesExceedDeny.class.getSimpleName()),
  /**
   * Success and failure variants for the customer and the user point at four distinct classes, so
   * each notification can be changed without affecting the others.
   */
  FP_SUCCESS_LOGIN_FROM_NEW_DEVICE_NOTIFICATION_TO_CUSTOMER(FpSuccessLoginFromNewDeviceNotificationToCustomer.class.getSimpleName()),
  FP_FAILED_LOGIN_FROM_NEW_DEVICE_NOTIFICATION_TO_CUSTOMER(FpFailedLoginFromNewDeviceNotificationToCustomer.class.getSimpleName()),
  FP_SUCCESS_LOGIN_FROM_NEW_DEVICE_NOTIFICATION_TO_USER(FpSuccessLoginFromNewDeviceNotificationToUser.class.getSimpleName()),
  FP_FAILED_LOGIN_FROM_NEW_DEVICE_NOTIFICATION_TO_USER(FpFailedLoginFromNewDeviceNotificationToUser.class.getSimpleName()),
  FP_FAILED_LOGIN_IP_TO_CUSTOMER(FpFailedLoginFromIpToCustomer.class.getSimpleName()),
  FP_SUCCESS_LOGIN_IP_TO_CUSTOMER(FpSuccessLoginFromIpToCustomer.class.getSimpleName()),

  /**
   * The PAM signup has its own class, separate from `CustomerSignup` on the next line.
   */
  PAM_CUSTOMER_SIGNUP(PAMCustomerSignup.class.getSimpleName()),
  CUSTOMER_SIGNUP(CustomerSignup.class.getSimpleName()),
  /**
   * Reuses `CustomerSignup`, so `getMessage` looks up the same bean name as `CUSTOMER_SIGNUP`.
   * Whether both get the same instance depends on how that bean is registered.
   */
  CUSTOMER_ACTIVATION(CustomerSignup.class.getSimpleName()),
  /**
   * Reuses `StaticWelcomeEmailNotification`, the same id as `STATIC_WELCOME_EMAIL` above.
   */
  CUSTOMER_ACTIVATION_WELCOME(StaticWelcomeEmailNotification.class.getSimpleName()),

  REVERIFICATION_ALERT(ReverificationAlert.class.getSimpleName()),
  REVERIFICATION_PERIOD_STARTED_ALERT(ReverificationPeriodStartedAlert.class.getSimpleName()),
  PASSWORD_RESET(PasswordReset.class.getSimpleName()),
  OTP_VALIDATION_COMPLETE_NOTIFICATION(OtpValidationCompleteNotification.class.getSimpleName()),
  PASSWORD_UPDATE(PasswordUpdate.class.getSimpleName()),
  CONTACT_US_QUERY(ContactUsQuery.class.getSimpleName()),
  USER_SIGNUP(UserSignup.class.getSimpleName()),
  PAYMENT_COMPLETE_NOTIFICATION(PaymentCompleteNotification.class.getSimpleName()),
  /**
   * The constant name and class name differ, so the bean id cannot be derived from the enum name.
   * Only the argument decides the lookup key.
   */
  NOTIFY_USER_AFTER_ACCOUNT_LOCK(NotifyAfterAccountLock.class.getSimpleName()),
  /**
   * Lookup keys are exact strings, so the bean must be registered as "ContactUSAcknowledge" with
   * this capitalisation.
   */
  CONTACT_US_ACKNOWLEDGE(ContactUSAcknowledge.class.getSimpleName()),
  PAYMENT_PAGE_VISIT_FOLLOW_UP(PaymentPageVisitFollowUp.class.getSimpleName()),
  /**
   * The demo, paid and zero-remaining alerts are separate classes and so separate bean ids.
   */
  DEMO_CUSTOMER_TRANSACTIONS_REMAINING_ALERT(DemoCustomerTransactionsRemainingAlert.class.getSimpleName()),
  PAID_CUSTOMER_TRANSACTIONS_REMAINING_ALERT(PaidCustomerTransactionsRemainingAlert.class.getSimpleName()),
  ZERO_TRANSACTIONS_REMAINING_NOTIFICATION(ZeroTransactionsRemainingNotification.class.getSimpleName()),
  SOCIAL_LOGIN_TRIAL_EXPIRATION_WARNING(SocialLoginTrialExpirationWarning.class.getSimpleName()),
  SOCIAL_LOGIN_TRIAL_EXPIRED(SocialLoginTrialExpired.class.getSimpleName()),
  TIME_LICENSE_TWO_FACTOR_EXPIRATION_WARNING(TimeLicenseTwoFactorExpirationWarning.class.getSimpleName()),
  TIME_LICENSE_TWO_FACTOR_EXPIRED(TimeLicenseTwoFactorExpired.class.getSimpleName()),
  TIME_LICENSE_SUPPORT_EXPIRATION_WARNING(TimeLicenseSupportExpirationWarning.class.getSimpleName()),
  /**
   * The three daily-limit notifications each use their own class, distinguishing the overall,
   * per-IP and per-user variants.
   */
  DAILY_TRANSACTIONS_EXCEED_NOTIFICATION(DailyTransactionsExceedNotification.class.getSimpleName()),
  DAILY_IP_TRANSACTIONS_EXCEED_NOTIFICATION(DailyIPTransactionsExceedNotification.class.getSimpleName()),
  DAILY_USER_TRANSACTIONS_EXCEED_NOTIFICATION(DailyUserTransactionsExceedNotification.class.getSimpleName()),
  /**
   * Generic message types, each resolved like the rest through their class's simple name.
   */
  BASIC_EMAIL(BasicEmail.class.getSimpleName()),
  CUSTOM_EMAIL(CustomEmail.class.getSimpleName()),
  USER_BLOCKED_BY_VERIFY_EMAIL(UserBlockedByVerifyEmail.class.getSimpleName()),
  USER_DISABLED_ALERT(UserDisabledAlert.class.getSimpleName()),
  USER_DISABLED_WARNING_ALERT(UserDisabledWarningAlert.class.getSimpleName()),
  /**
   * These two ids are literal strings, not class references, so the compiler does not check them.
   * A typo or missing bean shows up only when `getMessage` runs.
   */
  APPROVAL_REQUEST("ApprovalRequestEmail"),
  REQUEST_RESOLVED("RequestResolvedEmail"),
  /**
   * The per-user password-expiry notices and the admin reports below use separate classes.
   */
  NOTIFY_USER_AFTER_PASSWORD_EXPIRY(NotifyUserAfterPasswordExpiry.class.getSimpleName()),
  NOTIFY_USER_BEFORE_PASSWORD_EXPIRY(NotifyUserBeforePasswordExpiry.class.getSimpleName()),
  /**
   * The admin report constants map to classes whose names differ from the constant names, so look
   * at the argument when tracing which bean is used.
   */
  DISABLE_USERS_WORKFLOW_ACTION_REPORT_TO_ADMIN(NotifyAdminOnUserDisableAction.class.getSimpleName()),
  DELETE_USERS_WORKFLOW_ACTION_REPORT_TO_ADMIN(NotifyAdminOnUserDeleteAction.class.getSimpleName()),
  DORMANT_USERS_REPORT_TO_ADMIN(DormantUsersReportNotification.class.getSimpleName()),
  ABOUT_TO_EXPIRE_PASSWORD_REPORT_TO_ADMIN(NotifyAdminBeforePasswordExpiry.class.getSimpleName()),
  /**
   * The semicolon ends the constant list; the field, constructor and method follow.
   */
  EXPIRED_PASSWORD_REPORT_TO_ADMIN(NotifyAdminAfterPasswordExpiry.class.getSimpleName());

  /**
   * Holds the lookup key fixed at class initialisation, when each `getSimpleName` argument is
   * evaluated.
   */
  private final String beanId;

  /**
   * Enum constructors are implicitly private, so only the constants above create values.
   */
  EmailType(String beanId) {
    this.beanId = beanId;
  }

  /**
   * Does a fresh container lookup on every call, and the class itself caches nothing. The cast
   * throws `ClassCastException` if the bean under this id is not a `BaseEmailMessage`.
   * Class-literal ids fail at compile time if their class is removed, while literal ids fail only
   * here at run time.
   */
  public BaseEmailMessage getMessage() {
    return (BaseEmailMessage)StaticContextHolder.getBean(this.beanId);
  }
}
