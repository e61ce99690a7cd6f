/*
 * Manages a signed-in user's second-factor settings. It generates authenticator secrets and QR
 * data, registers each MFA method, chooses the active method, lists configured methods and turns
 * the second-factor flag on or off. It also syncs display tokens, sends app-download links,
 * reports remaining SMS/email/IVR counts and drives grid-pattern setup. Most audited entry points
 * first resolve the actor, fill the shared AuditManager store with customer, actor and target,
 * then do the work and record SUCCESS or FAILED with message keys. Registration and activation
 * both end in updateUserAuthenticator, which writes the chosen second-factor type onto the EndUser
 * and persists it through userHandler. Activation first passes through
 * updateUserAuthenticatorIfAllowed, which consults the customer's enabled-methods option.
 */
package com.lanvirio.mobileauth.otp.api.handlers;

import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.api.dto.AuthnRegisterMobileRequest;
import com.lanvirio.mobileauth.otp.api.dto.AuthnTransactionContext;
import com.lanvirio.mobileauth.otp.api.dto.TransactionsAPIResponse;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.CustomerOptionsHandler;
import com.lanvirio.mobileauth.otp.business.DuoIntegrationHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.EndUserWebauthnHandler;
import com.lanvirio.mobileauth.otp.business.MicrosoftAuthenticatorPushNotificationHandler;
import com.lanvirio.mobileauth.otp.business.SMSHandler;
import com.lanvirio.mobileauth.otp.business.SMTPHandler;
import com.lanvirio.mobileauth.otp.business.dto.RadiusConfigDto;
import com.lanvirio.mobileauth.otp.business.handler.UserCapabilitiesHandler;
import com.lanvirio.mobileauth.otp.dao.Alternate2FALoginMethodsDao;
import com.lanvirio.mobileauth.otp.dao.AuthenticatorConfigDao;
import com.lanvirio.mobileauth.otp.dao.CustomerLicenseDao;
import com.lanvirio.mobileauth.otp.dao.DisplayTokenDetailsDao;
import com.lanvirio.mobileauth.otp.digitalpersona.handler.BiometricHandler;
import com.lanvirio.mobileauth.otp.hardwaretoken.DisplayHWTokenHandler;
import com.lanvirio.mobileauth.otp.hardwaretoken.HardwareTokenHandler;
import com.lanvirio.mobileauth.otp.kba.KbaHandler;
import com.lanvirio.mobileauth.otp.license.CustomerLicenseHandler;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnTransactionStatus;
import com.lanvirio.mobileauth.otp.loaders.data.dto.DefaultUserCapabilities;
import com.lanvirio.mobileauth.otp.loaders.data.dto.EndUserStrongAuthMethods;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.OtpType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.RequestType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLicense;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerSmsPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerSmtpPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.DisplayTokenDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.KbaDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserCapabilities;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;
import com.lanvirio.mobileauth.otp.loaders.license.types.HiddenLicenseType;
import com.lanvirio.mobileauth.otp.loaders.utils.CustomerOptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.EncryptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.mobile.MobileRegistrationHandler;
import com.lanvirio.mobileauth.otp.mobile.MobileRegistrationRequest;
import com.lanvirio.mobileauth.otp.mobile.MobileRegistrationResponse;
import com.lanvirio.mobileauth.otp.mobile.TotpGeneratorAndValidator;
import com.lanvirio.mobileauth.otp.pattern.matching.GridPatternHandler;
import com.lanvirio.mobileauth.otp.pattern.matching.PatternRegisterResponse;
import com.lanvirio.mobileauth.otp.react.entity.AuthenticatorResponse;
import com.lanvirio.mobileauth.otp.react.entity.ConfigureMfaRequest;
import com.lanvirio.mobileauth.otp.react.entity.ConfigureMfaResponse;
import com.lanvirio.mobileauth.otp.react.entity.GetMfaConfigurationsResponse;
import com.lanvirio.mobileauth.otp.react.entity.GridPatternResponseForFirstRequest;
import com.lanvirio.mobileauth.otp.react.entity.RegisterMfaRequest;
import com.lanvirio.mobileauth.otp.react.entity.SyncDisplayTokenRequest;
import com.lanvirio.mobileauth.otp.security.LoggedInBearerToken;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;
import com.lanvirio.mobileauth.otp.securityCodes.data.Alternate2FALoginMethodsDto;
import com.lanvirio.mobileauth.otp.securityCodes.handler.SecurityCodesHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.validation.Valid;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seamoonotp.seamoonapi;

/**
 * This class provides business logics to configure the MFA methods of a user profile, including
 * generating the secret key and QR code for authenticator apps.
 */
@AllArgsConstructor
@Data
public class ProfileMfaHandler {

  private static final Logger LOGGER = LogManager.getLogger(ProfileMfaHandler.class.getName());

  private final EndUserHandler userHandler;
  private final AuthenticatorConfigDao authenticatorConfigDao;
  private final KbaHandler kbaHandler;
  private final HardwareTokenHandler hardwareTokenHandler;
  private final DisplayHWTokenHandler displayTokenHandler;
  private final CustomerOptionsHandler customerOptionsHandler;
  private final UserCapabilitiesHandler userCapabilitiesHandler;
  private final SMSHandler smsHandler;
  private final SMTPHandler smtpHandler;
  private final DisplayTokenDetailsDao displayTokenDetailsDao;
  private final CustomerLicenseHandler customerLicenseHandler;
  private final CustomerLicenseDao customerLicenseDao;
  private final MobileRegistrationHandler mobileRegistrationHandler;
  private final DuoIntegrationHandler duoIntegrationHandler;
  private final CustomerHandler customerHandler;
  private final EndUserWebauthnHandler endUserWebauthnHandler;
  private final BiometricHandler biometricHandler;
  private final SecurityCodesHandler securityCodesHandler;
  private final GridPatternHandler gridPatternHandler;
  private final Alternate2FALoginMethodsDao alternate2FALoginMethodsDao;
  private final MicrosoftAuthenticatorPushNotificationHandler microsoftAuthenticatorPushNotificationHandler;
  private final EndUserHandler endUserHandler;

  /**
   * The app-store links are static finals read from PropertiesRegistry once, when the class is
   * initialised. A property changed afterwards is not seen until the class is loaded again. A
   * missing property leaves the constant as whatever getProperty returns for an absent key.
   */
  private static final String GOOGLE_AUTH_ANDROID_LINK =
      PropertiesRegistry.getProperty("app.google.auth.android.url");

  private static final String GOOGLE_AUTH_IOS_LINK =
      PropertiesRegistry.getProperty("app.google.auth.ios.url");

  private static final String MICROSOFT_AUTH_ANDROID_LINK =
      PropertiesRegistry.getProperty("app.microsoft.auth.android.url");
  private static final String MICROSOFT_AUTH_IOS_LINK =
      PropertiesRegistry.getProperty("app.microsoft.auth.ios.url");

  private static final String AUTHY_AUTH_ANDROID_LINK =
      PropertiesRegistry.getProperty("app.authy.auth.android.url");
  private static final String AUTHY_AUTH_IOS_LINK =
      PropertiesRegistry.getProperty("app.authy.auth.ios.url");
  private static final String LANVIRIO_AUTH_ANDROID_LINK =
      PropertiesRegistry.getProperty("app.imme.android.url");

  private static final String DUO_AUTH_ANDROID_LINK =
      PropertiesRegistry.getProperty("app.duo.auth.android.url");
  private static final String DUO_AUTH_IOS_LINK =
      PropertiesRegistry.getProperty("app.duo.auth.ios.url");


  private static final String LANVIRIO_AUTH_IOS_LINK =
      PropertiesRegistry.getProperty("app.imme.ios.url");

  private static final String AUTHENTICATOR_AUTH_CODE_URI_FORMAT =
      "otpauth://totp/%s?issuer=##issuerName##&secret=%s";


  /**
   * This method is used to generate a random secret code and return qr code data string for
   * authenticator app.
   * 
   * @param loggedInBearerToken
   * @param request
   * @return
   */
  @Auditing(event = "profile.user.mfa.generate.key")
  public ConfigureMfaResponse generateSecretKey(LoggedInBearerToken loggedInBearerToken,
      ConfigureMfaRequest request) {
    // The actor lookup and the audit-store setup sit outside the try. A failure in the lookup
    // therefore propagates without this method recording a FAILED audit entry.
    EndUser actor = endUserHandler.getEndUserById(loggedInBearerToken.getCustomerId(),
        loggedInBearerToken.getEnduserId());
    AuditManager.getStore().setCustomerId(actor.getCustomerId());
    AuditManager.getStore().setActor(actor.getUsername(), actor.getRole(),
        "%s %s".formatted(actor.getFname(), actor.getLname()));
    // The target is the fixed lanviRio/LANVIRIO pair plus the authenticator name from the request,
    // not the user whose key is being generated.
    AuditManager.getStore().setTarget("lanviRio", "LANVIRIO",
        request.getAuthenticatorName());
    try {
      // The username comes from the bearer token and the customer id is passed as a string.
      // generateSecret parses it back to a Long only when it needs the customer-level issuer
      // option.
      ConfigureMfaResponse response = generateSecret(loggedInBearerToken.getUsername(),
          loggedInBearerToken.getCustomerId().toString(), request.getAuthenticatorName(),
          request.getAuthenticatorType());

      // The success and failure audit values both take the actor's username and the requested
      // authenticator type as their two format arguments. They carry the type, not the generated
      // secret.
      if (response != null) {
        AuditManager.getStore()
            .setStatus(AuditStatus.SUCCESS).setDisplayMessage(
                Messages.getMessage("display.msg.profile.user.mfa.generate.key.success.value")
                    .formatted())
            .setAuditValue(
                Messages.getMessage("msg.profile.user.mfa.generate.key.success.value")
                    .formatted(actor.getUsername(), request.getAuthenticatorType()));
      } else {
        AuditManager.getStore()
            .setStatus(AuditStatus.FAILED)
            .setReason(
                Messages.getMessage("msg.profile.user.mfa.generate.key.failure.reason"))
            .setDisplayMessage(
                Messages.getMessage("display.msg.profile.user.mfa.generate.key.failure")
                    .formatted())
            .setAuditValue(Messages
                .getMessage("msg.profile.user.mfa.generate.key.failure")
                .formatted(actor.getUsername(), request.getAuthenticatorType()));
      }
      return response;
    } catch (Throwable e) {
      // Any Throwable is recorded as FAILED with its message as the reason and then rethrown
      // unchanged. The caller still sees the original error. Java's precise rethrow allows this
      // without a throws clause, because the try body throws only unchecked exceptions.
      AuditManager.getStore()
          .setStatus(AuditStatus.FAILED).setReason(e.getMessage())
          .setDisplayMessage(
              Messages.getMessage("display.msg.profile.user.mfa.generate.key.failure")
                  .formatted())
          .setAuditValue(Messages
              .getMessage("msg.profile.user.mfa.generate.key.failure")
              .formatted(actor.getUsername(), request.getAuthenticatorType()));
      throw e;
    }
  }

  /**
   * Builds the otpauth TOTP URI from a freshly generated key and renders it as QR data. It also
   * attaches store links and store-link QR codes chosen by authenticatorType. Nothing is persisted
   * here. The secret returns to the caller, who must send it back with an OTP to
   * registerAuthenticatorApp before it is saved.
   */
  public ConfigureMfaResponse generateSecret(String username, String customerKey,
      String AuthenticatorAccountName, String authenticatorType) {

    String secret = EncryptionUtils.generateKey();
    String totpUrl = AUTHENTICATOR_AUTH_CODE_URI_FORMAT;
    totpUrl = totpUrl.formatted(username, secret);

    // Issuer precedence is: the request's account name if not blank, then the customer's
    // MOBILE_APP_ISSUER_NAME option, then the literal default below. The ternary evaluates
    // Long.valueOf(customerKey) only when the account name is blank, so a non-numeric customerKey
    // fails only on that path.
    String issuerName = StringUtils.isNotBlank(AuthenticatorAccountName) ? AuthenticatorAccountName
        : OptionsHandlerProvider.getCustomerOptionValue(Long.valueOf(customerKey),
            CustomerOptionType.MOBILE_APP_ISSUER_NAME.toString());

    issuerName = StringUtils.isNotBlank(issuerName) ? issuerName : "lanviRioAuth";

    // StringUtils.replace substitutes every occurrence of the placeholder and returns the input
    // unchanged if the placeholder is absent. The issuer is inserted as-is, without encoding.
    totpUrl = StringUtils.replace(totpUrl, "##issuerName##", issuerName);

    String qrCodeData = Utility.convertToQRCodeString(totpUrl);

    // The download QR fields encode the plain store-link strings returned by getAndroidAppLink and
    // getIosAppLink. Each link helper is called twice, once for the link and once for its QR code.
    ConfigureMfaResponse response = ConfigureMfaResponse.builder().secret(secret)
        .qrCodeData(qrCodeData).androidAppLink(getAndroidAppLink(authenticatorType))
        .iosAppLink(getIosAppLink(authenticatorType))
        .downloadAppQRAndroid(Utility.convertToQRCodeString(getAndroidAppLink(authenticatorType)))
        .downloadAppQRIos(Utility.convertToQRCodeString(getIosAppLink(authenticatorType))).build();

    return response;

  }

  /**
   * Maps an authenticator type string to the Android store link. MOBILE_AUTHENTICATION,
   * PUSH_NOTIFICATIONS and SOFT_TOKEN share the LANVIRIO link. Every constant without its own
   * case, GOOGLE_AUTHENTICATOR included, gets the GOOGLE link. If getAuthenticationType returned
   * null, the switch would throw NullPointerException.
   */
  public String getAndroidAppLink(String authenticatorType) {
    // get android app link
    AuthenticationType authType = AuthenticationType.getAuthenticationType(authenticatorType);

    switch (authType) {
      case MICROSOFT_AUTHENTICATOR:
        return MICROSOFT_AUTH_ANDROID_LINK;
      case AUTHY_AUTHENTICATOR:
        return AUTHY_AUTH_ANDROID_LINK;
      case MOBILE_AUTHENTICATION:
      case PUSH_NOTIFICATIONS:
      case SOFT_TOKEN:
        return LANVIRIO_AUTH_ANDROID_LINK;
      case DUO:
        return DUO_AUTH_ANDROID_LINK;
      default:
        return GOOGLE_AUTH_ANDROID_LINK;
    }

  }

  /**
   * Mirrors getAndroidAppLink case for case with the iOS constants. Both switches must be changed
   * together, or a type would get links for two different apps.
   */
  public String getIosAppLink(String authenticatorType) {

    AuthenticationType authType = AuthenticationType.getAuthenticationType(authenticatorType);

    switch (authType) {
      case MICROSOFT_AUTHENTICATOR:
        return MICROSOFT_AUTH_IOS_LINK;
      case AUTHY_AUTHENTICATOR:
        return AUTHY_AUTH_IOS_LINK;
      case MOBILE_AUTHENTICATION:
      case PUSH_NOTIFICATIONS:
      case SOFT_TOKEN:
        return LANVIRIO_AUTH_IOS_LINK;
      case DUO:
        return DUO_AUTH_IOS_LINK;
      default:
        return GOOGLE_AUTH_IOS_LINK;
    }

  }

  public void configureMicrosoftPush(LoggedInBearerToken loggedInBearerToken,
      RegisterMfaRequest request) {
    EndUser actor = endUserHandler.getEndUserById(loggedInBearerToken.getCustomerId(),
        loggedInBearerToken.getEnduserId());
    microsoftAuthenticatorPushNotificationHandler.saveRadiusConfigId(actor.getCustomerId(),
        request.getRadiusConfigId());
  }


  /*
   * Method to register authentication type
   */
  @Auditing(event = "profile.user.mfa.register")
  public AuthenticatorResponse registerAuthenticationType(LoggedInBearerToken loggedInBearerToken,
      RegisterMfaRequest requestBody) {
    // The user is resolved before the try so that both catch blocks can put the username into the
    // audit value. A failure in this lookup escapes the method without a FAILED response.
    EndUser endUser = userHandler.getEndUserByLoggedInBearerToken(loggedInBearerToken);
    AuditManager.getStore().setCustomerId(loggedInBearerToken.getCustomerId());
    AuditManager.getStore().setActor(endUser.getUsername(), endUser.getRole(),
        "%s %s".formatted(endUser.getFname(), endUser.getLname()));
    AuditManager.getStore().setTarget(endUser.getUsername(), endUser.getRole(),
        requestBody.getAuthenticatorType());
    try {
      // The type is parsed inside the try, so any BusinessException, SystemException or
      // IllegalArgumentException raised while parsing is turned into a FAILED response by the
      // first catch.
      AuthenticationType authType =
          AuthenticationType.getAuthenticationType(requestBody.getAuthenticatorType());
      String username = endUser.getUsername();
      // Each case pairs one registration method with a reason message key. auditResponse uses that
      // key only when the method's response is FAILED. The switch expression must yield on every
      // path, so each case ends in yield.
      AuthenticatorResponse response = switch (authType) {
        // The authenticator-app types share one flow: the client sends back the secret and an OTP,
        // and registerAuthenticatorApp stores the secret only if the OTP matches it.
        case MICROSOFT_AUTHENTICATOR, AUTHY_AUTHENTICATOR, GOOGLE_AUTHENTICATOR -> {
          String errorReason = "display.msg.profile.user.mfa.register.failure";
          yield auditResponse(errorReason, registerAuthenticatorApp(requestBody, endUser),
              username, authType.getType());
        }
        case MICROSOFT_PUSH -> {
          String errorReason = "msg.profile.user.mfa.microsoftpush.failure.reason";
          yield auditResponse(errorReason, registerMicrosoftPush(requestBody, endUser), username,
              authType.getType());
        }
        case SMS -> {
          String errorReason = "msg.profile.user.mfa.sms.failure.reason";
          yield auditResponse(errorReason, registerSmsAuthentication(requestBody, endUser),
              username, authType.getType());
        }
        case EMAIL -> {
          String errorReason = "msg.profile.user.mfa.email.failure.reason";
          yield auditResponse(errorReason, registerEmailAuthentication(requestBody, endUser),
              username, authType.getType());
        }
        case SMS_AND_EMAIL -> {
          String errorReason = "msg.profile.user.mfa.smsemail.failure.reason";
          yield auditResponse(errorReason, registerSmsAndEmailAuthentication(requestBody, endUser),
              username, authType.getType());
        }
        case OUT_OF_BAND_SMS -> {
          String errorReason = "msg.profile.user.mfa.sms.failure.reason";
          yield auditResponse(errorReason,
              registerOutOfBandSmsAuthentication(requestBody, endUser), username,
              authType.getType());
        }
        case OUT_OF_BAND_EMAIL -> {
          String errorReason = "msg.profile.user.mfa.email.failure.reason";
          yield auditResponse(errorReason, registerOutOfBandEmailAuthentication(requestBody,
              endUser), username, authType.getType());
        }
        case PHONE_VERIFICATION -> {
          String errorReason = "msg.profile.user.mfa.call.failure.reason";
          yield auditResponse(errorReason,
              registerPhoneVerificationAuthentication(requestBody, endUser), username,
              authType.getType());
        }
        case HARDWARE_TOKEN -> {
          String errorReason = "msg.profile.user.mfa.hardwaretoken.failure.reason";
          yield auditResponse(errorReason, registerHardwareTokenAuthentication(requestBody, endUser),
              username, authType.getType());
        }
        // Every type without its own case is registered as knowledge-based questions. The request
        // must then carry a question/answer list.
        default -> {
          String errorReason = "msg.profile.user.mfa.kba.failure.reason";
          yield auditResponse(errorReason, registerKbaAuthentication(requestBody, endUser),
              username, authType.getType());
        }
      };
      return response;
    } catch (BusinessException | SystemException | IllegalArgumentException e) {
      LOGGER.debug("ProfileMfaHandler registerAuthenticationType : {}", e);
      AuthenticatorResponse response = AuthenticatorResponse.builder()
          .responseType(AuthnTransactionStatus.FAILED.toString()).message(e.getMessage()).build();
      AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(e.getMessage())
          .setDisplayMessage(Messages
              .getMessage("display.msg.profile.user.mfa.register.failure").formatted())
          .setAuditValue(Messages.getMessage("msg.profile.user.mfa.register.failure")
              .formatted(endUser.getUsername(), requestBody.getAuthenticatorType()));

      return response;
    } catch (Throwable e) {
      LOGGER.debug("ProfileMfaHandler registerAuthenticationType : {}", e);
      AuthenticatorResponse response = AuthenticatorResponse.builder()
          .responseType(AuthnTransactionStatus.FAILED.toString())
          .message(Messages.getMessage("msg.api.internal.server.error")).build();
      AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(e.getMessage())
          .setDisplayMessage(Messages
              .getMessage("display.msg.profile.user.mfa.register.failure").formatted())
          .setAuditValue(Messages.getMessage("msg.profile.user.mfa.register.failure")
              .formatted(endUser.getUsername(), requestBody.getAuthenticatorType()));
      return response;
    }
  }

  /**
   * Writes the audit outcome from a response's type string and returns the same response
   * untouched. SUCCESS and FAILED each set a status. Any other value leaves the audit status as it
   * was. getResponseType().equals would throw on a null type, and every register method in this
   * class sets one.
   */
  private AuthenticatorResponse auditResponse(String errorReason,
      AuthenticatorResponse auditAuthnResponse, String username, String authType) {
    if (auditAuthnResponse.getResponseType().equals(AuthnTransactionStatus.SUCCESS.toString())) {
      AuditManager.getStore()
          .setStatus(AuditStatus.SUCCESS).setDisplayMessage(Messages
              .getMessage("display.msg.profile.user.mfa.register.success.value")
              .formatted())
          .setAuditValue(
              Messages.getMessage("msg.profile.user.mfa.register.success.value")
                  .formatted(username, authType));
    } else if (auditAuthnResponse.getResponseType().equals(AuthnTransactionStatus.FAILED.toString())) {
      AuditManager.getStore()
          .setStatus(AuditStatus.FAILED).setReason(Messages.getMessage(errorReason))
          .setDisplayMessage(
              Messages.getMessage("display.msg.profile.user.mfa.register.failure")
                  .formatted())
          .setAuditValue(Messages
              .getMessage("msg.profile.user.mfa.register.failure")
              .formatted(username, authType));
    }
    return auditAuthnResponse;
  }

  // API to enable MFA for admin
  public void enableMfaForAdmin(LoggedInBearerToken loggedInBearerToken,
      Boolean secondFactorAuth) {
    // Sets the user's admin-login second-factor flag, persists it and returns nothing. It writes
    // no audit and does nothing when the role condition fails.
    EndUser endUser = userHandler.getEndUserByLoggedInBearerToken(loggedInBearerToken);

    // The option is read from the customer's full option map and is true only when
    // ENABLE_2FA_FOR_ADDITIONAL_ADMINS is set there.
    Boolean additionalAdminsecondFactorAuth = CustomerOptionUtils.isOptionSet(
        CustomerOptionType.ENABLE_2FA_FOR_ADDITIONAL_ADMINS,
        customerOptionsHandler.getAllCustomerOptions(loggedInBearerToken.getCustomerId()));

    // Java binds && tighter than ||. The option test therefore applies only to the isCustomerAdmin
    // check, while the other three roles pass regardless of the option. For a customer admin with
    // the option set, the whole condition is false and the flag is left unchanged.
    if (SecurityHelper.isCustomerSuperAdmin() || SecurityHelper.isSuperAdmin()
        || SecurityHelper.isProductAdmin() || SecurityHelper.isCustomerAdmin()
            && additionalAdminsecondFactorAuth != true) {
      endUser.setAdminLoginSecondFactorEnabled(secondFactorAuth);
      userHandler.updateEndUser(endUser);
    }
  }



  /**
   * This method is used to verify totp entered to verify generated QR Code.
   * 
   * @param secret
   * @param otp
   * @return
   */
  public Boolean validateSecretAndOtp(String secret, String otp) {
    // Use helper class TotpGeneratorAndValidator to validate totp
    TotpGeneratorAndValidator validator = new TotpGeneratorAndValidator();
    // A new validator is created on every call, so no state carries over between validations. The
    // secret and OTP both come from the caller, not from stored configuration.
    return validator.validate(secret, otp);
  }

  /**
   * Decides whether the Customer-Key request header matches the caller's customer. There are three
   * sources, tried in order: the bearer token's user record, the session's branding preferences,
   * then the session's customerId attribute. Each comparison ignores case. Any exception ends in
   * false.
   */
  public Boolean isUserAuthorized(HttpServletRequest httpRequest,
      LoggedInBearerToken loggedInBearerToken) {
    // Only the case where both inputs are null is rejected up front. Further on, httpRequest is
    // needed for the header and the session.
    if (httpRequest == null && loggedInBearerToken == null) {
      return false;
    }

    try {
      // Check from loggedInBearerToken first
      if (loggedInBearerToken != null && loggedInBearerToken.getCustomerId() != null
          && loggedInBearerToken.getEnduserId() != null) {
        // The customer id comes from the stored user, not from the token itself. A mismatch with
        // the header does not return false; it falls through to the session checks.
        EndUser endUser = endUserHandler.getEndUserById(loggedInBearerToken.getCustomerId(),
            loggedInBearerToken.getEnduserId());
        if (StringUtils.equalsIgnoreCase(endUser.getCustomerId().toString(),
            httpRequest.getHeader("Customer-Key"))) {
          return true;
        }
      }

      // Fallback to session-based check
      HttpSession session = httpRequest.getSession();

      // Check from branding preferences
      CustomerPagesRebrandingPreferences brandingPrefs =
          (CustomerPagesRebrandingPreferences) session.getAttribute("brandingPreferences");
      if (brandingPrefs != null && brandingPrefs.getCustomerId() != null
          && StringUtils.equalsIgnoreCase(brandingPrefs.getCustomerId().toString(),
              httpRequest.getHeader("Customer-Key"))) {
        return true;
      }

      // Check from session customerId
      String customerIdFromSession = Objects.toString(session.getAttribute("customerId"), "");
      return StringUtils.isNotBlank(customerIdFromSession) && StringUtils
          .equalsIgnoreCase(customerIdFromSession, httpRequest.getHeader("Customer-Key"));

    } catch (Exception e) {
      LOGGER.error("Error while validating user authorization", e);
      return false;
    }
  }


  /**
   * Activates Microsoft push without validating anything in the request. It only records the type
   * and persists the user.
   */
  public AuthenticatorResponse registerMicrosoftPush(RegisterMfaRequest requestBody,
      EndUser endUser) {
    // save authenticator type
    updateUserAuthenticator(endUser, requestBody.getAuthenticatorType());
    AuthenticatorResponse response = AuthenticatorResponse.builder()
        .message(Messages.getMessage("msg.profile.user.mfa.microsoftpush.enabled"))
        .responseType(AuthnTransactionStatus.SUCCESS.toString()).build();
    return response;
  }

  /**
   * Both the secret and the OTP come from the request, so the check proves only that the user's
   * app holds the secret from generateSecret. On success the configuration is saved before the
   * user's type is changed, so the active type never points at a missing secret if the save
   * throws.
   */
  public AuthenticatorResponse registerAuthenticatorApp(RegisterMfaRequest requestBody,
      EndUser endUser) {
    // Validate OTP
    if (validateSecretAndOtp(requestBody.getSecret(), requestBody.getOtp())) {
      LOGGER.debug("Soft Token validated. Create/Update configuration");
      // save secret in authenticator configuration table
      saveAuthenticatorConfiguration(endUser.getCustomerId(), endUser.getPrimaryEmail(),
          requestBody.getSecret(), requestBody.getAuthenticatorType());
      // save authenticator type
      updateUserAuthenticator(endUser, requestBody.getAuthenticatorType());
      AuthenticatorResponse response = AuthenticatorResponse.builder()
          .responseType(AuthnTransactionStatus.SUCCESS.toString()).build();
      return response;
    } else {
      LOGGER.debug("Invalid OTP");
      AuthenticatorResponse response = AuthenticatorResponse.builder()
          .responseType(AuthnTransactionStatus.FAILED.toString()).message("Invalid OTP").build();
      return response;
    }
  }

  public AuthenticatorResponse registerSmsAuthentication(RegisterMfaRequest requestBody,
      EndUser endUser) {
    // On an invalid number nothing is changed or persisted, and a FAILED response carries a fixed
    // English message.
    if (!Utility.isvalidPhone(requestBody.getPhoneNumber())) {
      LOGGER.debug("Invalid Phone Number.");
      AuthenticatorResponse response = AuthenticatorResponse.builder()
          .responseType(AuthnTransactionStatus.FAILED.toString()).message("Invalid Phone Number.")
          .build();
      return response;
    }
    // setPrimaryPhone changes only the in-memory entity. It reaches storage in the same
    // updateEndUser call that updateUserAuthenticator makes.
    endUser.setPrimaryPhone(requestBody.getPhoneNumber());
    updateUserAuthenticator(endUser, requestBody.getAuthenticatorType());
    AuthenticatorResponse response = AuthenticatorResponse.builder().message("SMS MFA method enabled.")
        .responseType(AuthnTransactionStatus.SUCCESS.toString()).build();
    return response;
  }

  public AuthenticatorResponse registerEmailAuthentication(RegisterMfaRequest requestBody,
      EndUser endUser) {
    if (!Utility.isValidEmailAddress(requestBody.getEmail())) {
      LOGGER.debug("Invalid Email.");
      AuthenticatorResponse response = AuthenticatorResponse.builder()
          .responseType(AuthnTransactionStatus.FAILED.toString()).message("Invalid Email.").build();
      return response;
    }
    // The primary email is also the key used by saveAuthenticatorConfiguration, hardware-token
    // verification and the KBA rows in this class. Changing it here means data saved under the old
    // email is no longer looked up with the new one by these methods.
    endUser.setPrimaryEmail(requestBody.getEmail());
    updateUserAuthenticator(endUser, requestBody.getAuthenticatorType());
    AuthenticatorResponse response = AuthenticatorResponse.builder().message("Email MFA method enabled.")
        .responseType(AuthnTransactionStatus.SUCCESS.toString()).build();
    return response;
  }


  public AuthenticatorResponse registerSmsAndEmailAuthentication(RegisterMfaRequest requestBody,
      EndUser endUser) {
    // Both values must be valid; either one failing rejects the request before anything is set on
    // the user.
    if (!Utility.isValidEmailAddress(requestBody.getEmail())
        || !Utility.isvalidPhone(requestBody.getPhoneNumber())) {
      LOGGER.debug("Invalid Email or SMS.");
      AuthenticatorResponse response = AuthenticatorResponse.builder()
          .responseType(AuthnTransactionStatus.FAILED.toString())
          .message("Invalid Email or Phone number.").build();
      return response;
    }
    endUser.setPrimaryEmail(requestBody.getEmail());
    endUser.setPrimaryPhone(requestBody.getPhoneNumber());
    updateUserAuthenticator(endUser, requestBody.getAuthenticatorType());
    AuthenticatorResponse response = AuthenticatorResponse.builder()
        .message("Email and SMS MFA method enabled.")
        .responseType(AuthnTransactionStatus.SUCCESS.toString()).build();
    return response;
  }

  public AuthenticatorResponse registerOutOfBandSmsAuthentication(RegisterMfaRequest requestBody,
      EndUser endUser) {
    // Same flow as registerSmsAuthentication; it differs only in the response message and the type
    // string stored.
    if (!Utility.isvalidPhone(requestBody.getPhoneNumber())) {
      LOGGER.debug("Invalid Phone number.");
      AuthenticatorResponse response = AuthenticatorResponse.builder()
          .responseType(AuthnTransactionStatus.FAILED.toString()).message("Invalid Phone number.")
          .build();
      return response;
    }
    endUser.setPrimaryPhone(requestBody.getPhoneNumber());
    updateUserAuthenticator(endUser, requestBody.getAuthenticatorType());
    AuthenticatorResponse response = AuthenticatorResponse.builder().message("Link over SMS MFA method enabled.")
        .responseType(AuthnTransactionStatus.SUCCESS.toString()).build();
    return response;
  }

  public AuthenticatorResponse registerOutOfBandEmailAuthentication(RegisterMfaRequest requestBody,
      EndUser endUser) {
    // Same flow as registerEmailAuthentication, so the same primary-email change applies.
    if (!Utility.isValidEmailAddress(requestBody.getEmail())) {
      LOGGER.debug("Invalid Email.");
      AuthenticatorResponse response = AuthenticatorResponse.builder()
          .responseType(AuthnTransactionStatus.FAILED.toString()).message("Invalid Email.").build();
      return response;
    }
    endUser.setPrimaryEmail(requestBody.getEmail());
    updateUserAuthenticator(endUser, requestBody.getAuthenticatorType());
    AuthenticatorResponse response = AuthenticatorResponse.builder().message("Link over Email MFA method enabled.")
        .responseType(AuthnTransactionStatus.SUCCESS.toString()).build();
    return response;
  }


  public AuthenticatorResponse registerPhoneVerificationAuthentication(
      RegisterMfaRequest requestBody, EndUser endUser) {
    // The phone number is validated and stored exactly as for SMS, and the chosen type records
    // that codes go by call.
    if (!Utility.isvalidPhone(requestBody.getPhoneNumber())) {
      LOGGER.debug("Invalid Phone.");
      AuthenticatorResponse response = AuthenticatorResponse.builder()
          .responseType(AuthnTransactionStatus.FAILED.toString()).message("Invalid Phone.").build();
      return response;
    }
    endUser.setPrimaryPhone(requestBody.getPhoneNumber());
    updateUserAuthenticator(endUser, requestBody.getAuthenticatorType());
    AuthenticatorResponse response = AuthenticatorResponse.builder().message("OTP over call MFA method enabled.")
        .responseType(AuthnTransactionStatus.SUCCESS.toString()).build();
    return response;
  }

  public AuthenticatorResponse registerHardwareTokenAuthentication(RegisterMfaRequest requestBody,
      EndUser endUser) {
    // A blank OTP is rejected before the hardware-token handler is called, so verifyAndSave never
    // sees an empty code.
    if (StringUtils.isBlank(requestBody.getOtp())) {
      LOGGER.debug("Invalid OTP.");
      AuthenticatorResponse response = AuthenticatorResponse.builder()
          .responseType(AuthnTransactionStatus.FAILED.toString()).message("Invalid OTP.").build();
      return response;
    }
    // Verification and saving of the token binding are both delegated. The user's active type
    // changes only when verifyAndSave reports true.
    Boolean isValid = hardwareTokenHandler.verifyAndSave(endUser.getCustomerId(),
        endUser.getPrimaryEmail(), requestBody.getOtp());
    if (!isValid) {
      AuthenticatorResponse response =
          AuthenticatorResponse.builder().message("Invalid token.")
          .responseType(AuthnTransactionStatus.FAILED.toString()).build();
      return response;
    }
    updateUserAuthenticator(endUser, requestBody.getAuthenticatorType());
    AuthenticatorResponse response =
        AuthenticatorResponse.builder().message("MFA method enabled successfully.")
        .responseType(AuthnTransactionStatus.SUCCESS.toString()).build();
    return response;
  }


  public AuthenticatorResponse registerKbaAuthentication(RegisterMfaRequest requestBody,
      EndUser endUser) {
    // Each submitted pair becomes one KbaDetails keyed by customer and primary email. The whole
    // list is then handed to updateUserFPDetails in one call.
    List<KbaDetails> kbaDetails = new ArrayList<KbaDetails>();
    for (KbaQuestionAnswer qa : requestBody.getQuestionAnswerList()) {
      kbaDetails.add(
          new KbaDetails(endUser.getCustomerId(), endUser.getPrimaryEmail(), qa.getQuestion(),
              qa.getAnswer()));
      // After an answer is copied into its KbaDetails, it is nulled on the request's own object.
      // The plain answer therefore no longer sits on the request once the loop has passed it.
      qa.setAnswer(null);
    }
    kbaHandler.updateUserFPDetails(kbaDetails, endUser.getPrimaryEmail(), endUser.getCustomerId());
    updateUserAuthenticator(endUser, requestBody.getAuthenticatorType());
    AuthenticatorResponse response = AuthenticatorResponse.builder()
        .responseType(AuthnTransactionStatus.SUCCESS.toString())
        .message("Security questions saved successfully.").build();
    return response;
  }


  /**
   * Sets the type with no check against the customer's allowed methods. Callers that must respect
   * admin settings go through updateUserAuthenticatorIfAllowed instead.
   */
  public void updateUserAuthenticator(EndUser endUser, String authenticatorType) {
    endUser.setSecondFactorAuthType(authenticatorType);
    userHandler.updateEndUser(endUser);
  }

  /**
   * Returns true when the customer has no ENDUSER_2FA_ENABLED_METHODS option at all, via
   * orElse(TRUE). When the option exists, it returns true for customer super admins and for
   * product or super admins. Otherwise it returns true only if the normalised type is a key of the
   * map. Any parsing failure yields false.
   */
  public boolean checkAuthMethodAllowedByAdmin(String authenticatorType, Long customerId)
      throws BusinessException {
    String SPACE = " ";
    String UNDERSCORE = "_";
    return Optional
        .ofNullable(customerOptionsHandler.getCustomerOptionValue(customerId,
            CustomerOptionType.ENDUSER_2FA_ENABLED_METHODS.toString()))
        .map(allowedAuthMethods -> {
          try {

            EndUserStrongAuthMethods endUserStrongAuthMethods =
                CustomerOptionUtils.createObjectFromCustomerOptions(allowedAuthMethods);
            Map<String, Boolean> allowedMethodsMap = endUserStrongAuthMethods.toMap(Boolean.TRUE);
            // Normalisation upper-cases the type and turns spaces into underscores, so "Google
            // authenticator" becomes GOOGLE_AUTHENTICATOR. A null authenticatorType throws here,
            // inside the try, and also yields false.
            String normalizedAuthenticatorType =
                authenticatorType.toUpperCase().replace(SPACE, UNDERSCORE);

            return SecurityHelper.isCustomerSuperAdmin() || SecurityHelper.isProductAdminOrSuperAdmin()
                || allowedMethodsMap.containsKey(normalizedAuthenticatorType);

          } catch (Exception e) {
            LOGGER.debug("Error while converting customerOptions mfa methods into map");
            return Boolean.FALSE;
          }
        })
        .orElse(Boolean.TRUE);
  }

  /**
   * Updates the authenticator type for an end user if allowed by customer options.
   * 
   * @param endUser the end user
   * @param authenticatorType the new authenticator type
   * @param customerId the customer ID
   * @throws BusinessException if not allowed
   */
  public void updateUserAuthenticatorIfAllowed(EndUser endUser, String authenticatorType,
      Long customerId) throws BusinessException {
    boolean isAllowed;

    // For the display token the enum constant's name is checked instead of the raw string, because
    // map keys are compared against upper-cased, underscored names. Every other type is checked as
    // passed in and normalised by checkAuthMethodAllowedByAdmin.
    if (AuthenticationType.SEAMOON_DISPLAY_TOKEN.getType().equals(authenticatorType)) {
      isAllowed = checkAuthMethodAllowedByAdmin(
          AuthenticationType.SEAMOON_DISPLAY_TOKEN.toString(), customerId);
    } else {
      isAllowed = checkAuthMethodAllowedByAdmin(authenticatorType, customerId);
    }

    if (isAllowed) {
      updateUserAuthenticator(endUser, authenticatorType);
    } else {
      // Throwing rather than returning lets setActiveMfaMethod catch this as a BusinessException
      // and report it as access restricted by admin.
      throw new BusinessException(BusinessErrorCode.ACCESS_RESTRICTED_BY_ADMIN);
    }
  }

  public void saveAuthenticatorConfiguration(Long customerKey, String email, String secret,
      String authenticatorType) {
    // This is an upsert keyed by customer, email and type. The existence check and the write are
    // two separate DAO calls.
    if (authenticatorConfigDao.isConfigExists(customerKey, email, authenticatorType)) {
      LOGGER.debug("ProfileMfaHandler - saveAuthenticatorConfiguration - Config exists: UPDATE");
      authenticatorConfigDao.updateAuthenticatorConfig(customerKey, email, secret,
          authenticatorType);
    } else {
      LOGGER.debug("ProfileMfaHandler - saveAuthenticatorConfiguration - Config does not exist: CREATE");
      authenticatorConfigDao.saveAuthenticatorConfig(customerKey, email, secret, authenticatorType);
    }
  }

  /**
   * This method is used to register lanviRio Authentication or DUO.
   * 
   * @param loggedInBearerToken
   * @param requestBody
   * @return
   */
  @Auditing(event = "profile.user.mfa.register.mobile")
  public ConfigureMfaResponse registerMobile(LoggedInBearerToken loggedInBearerToken,
      ConfigureMfaRequest requestBody) {
    // DUO gets a QR code from the Duo integration handler. Every other type starts the app's own
    // mobile registration for the token's email. The type is parsed before the try, so a parse
    // failure escapes without an audit entry.
    AuthenticationType authType =
        AuthenticationType.getAuthenticationType(requestBody.getAuthenticatorType());
    String authenticator = authType == AuthenticationType.DUO ? "DUO" : "lanviRio";
    EndUser actor = endUserHandler.getEndUserById(loggedInBearerToken.getCustomerId(),
        loggedInBearerToken.getEnduserId());
    AuditManager.getStore().setCustomerId(actor.getCustomerId());
    AuditManager.getStore().setActor(actor.getUsername(), actor.getRole(),
        "%s %s".formatted(actor.getFname(), actor.getLname()));
    AuditManager.getStore().setTarget("lanviRio", "LANVIRIO", "lanviRio");
    try {
      String qrCode = null;
      if (authType == AuthenticationType.DUO) {
        qrCode = duoIntegrationHandler.getQRCodeForEndUser(loggedInBearerToken.getCustomerId(),
            loggedInBearerToken.getEnduserId());
      } else {
        MobileRegistrationRequest mobileRegistrationRequest =
            new MobileRegistrationRequest(loggedInBearerToken.getEmail(), RequestType.MOBILE_REGISTRATION);

        MobileRegistrationResponse mobileRegistrationResponse =
            mobileRegistrationHandler.initiateMobileRegistration(loggedInBearerToken.getCustomerId(),
                mobileRegistrationRequest);
        qrCode = mobileRegistrationResponse.getQrCode();
      }

      // A new context with a fresh UUID and IN_PROGRESS status is placed in
      // AuthnTransactionRegistry under its txId. This happens for both branches, and only after a
      // QR code has been obtained without error.
      AuthnRegisterMobileRequest authnRegisterMobileRequest = new AuthnRegisterMobileRequest();
      authnRegisterMobileRequest.setCustomerId(loggedInBearerToken.getCustomerId());
      authnRegisterMobileRequest.setUsername(loggedInBearerToken.getEmail());
      AuthnTransactionContext context = new AuthnTransactionContext(TransactionalUUID.getUUIDAsString(),
          AuthnTransactionStatus.IN_PROGRESS, authnRegisterMobileRequest, null, null);
      AuthnTransactionRegistry.addAuthRequest(context.getTxId(), context);
      AuditManager.getStore()
          .setStatus(AuditStatus.SUCCESS)
          .setDisplayMessage(Messages.getMessage(
              "display.msg.profile.user.mfa.register.mobile.success.value").formatted())
          .setAuditValue(
              Messages.getMessage("msg.profile.user.mfa.register.mobile.success.value")
                  .formatted(actor.getUsername(), requestBody.getAuthenticatorType()));
      // The store links are chosen with the request's type string, so DUO gets the DUO links. The
      // lanviRio-app types and any other type get the links that getAndroidAppLink and
      // getIosAppLink pick for them.
      return ConfigureMfaResponse.builder().qrCodeData(qrCode)
          .message(authType == AuthenticationType.DUO ? "Duo Registration initiated"
              : "lanviRio Authenticator registration initiated.")
          .status(AuthnTransactionStatus.IN_PROGRESS)
          .androidAppLink(getAndroidAppLink(requestBody.getAuthenticatorType()))
          .iosAppLink(getIosAppLink(requestBody.getAuthenticatorType())).downloadAppQRAndroid(
              Utility.convertToQRCodeString(getAndroidAppLink(requestBody.getAuthenticatorType())))
          .downloadAppQRIos(
              Utility.convertToQRCodeString(getIosAppLink(requestBody.getAuthenticatorType())))
          .build();
    } catch (Throwable e) {
      AuditManager.getStore()
          .setStatus(AuditStatus.FAILED).setReason(e.getMessage())
          .setDisplayMessage(Messages
              .getMessage("display.msg.profile.user.mfa.register.mobile.failure")
              .formatted())
          .setAuditValue(Messages
              .getMessage("msg.profile.user.mfa.register.mobile.failure")
              .formatted(actor.getUsername(), requestBody.getAuthenticatorType()));
      return ConfigureMfaResponse.builder()
          .message(authType == AuthenticationType.DUO ? "Duo Registration failed"
              : "lanviRioAuthenticator registration failed.")
          .status(AuthnTransactionStatus.FAILED).build();
    }
  }


  /**
   * Sets the given authentication type as active MFA method.
   * 
   * @param loggedInBearerToken
   * @param authenticatorType
   * @return
   * @throws BusinessException
   */
  @Auditing(event = "profile.user.mfa.add")
  public Boolean setActiveMfaMethod(LoggedInBearerToken loggedInBearerToken,
      String authenticatorType) throws BusinessException {
    // Everything, including the user lookup, runs inside the try. A failure before the audit store
    // is filled is still audited, through logFailureForSetActiveMfaMethod, from the token's own
    // fields.
    try {
      AuthenticationType authType = AuthenticationType.getAuthenticationType(authenticatorType);
      EndUser endUser = userHandler.getEndUserByLoggedInBearerToken(loggedInBearerToken);
      String username = endUser.getUsername();
      Long customerId = loggedInBearerToken.getCustomerId();
      AuditManager.getStore().setCustomerId(loggedInBearerToken.getCustomerId());
      AuditManager.getStore().setActor(endUser.getUsername(), endUser.getRole(),
          "%s %s".formatted(endUser.getFname(), endUser.getLname()));
      AuditManager.getStore().setTarget(endUser.getUsername(), endUser.getRole(), authenticatorType);
      // Types that need a stored secret, token, credential or answers become active only if
      // isStrongConfigured confirms it for the enum name. When it does not, the method returns
      // false and the user is untouched.
      switch (authType) {
        case MICROSOFT_AUTHENTICATOR:
        case AUTHY_AUTHENTICATOR:
        case MOBILE_AUTHENTICATION:
        case PUSH_NOTIFICATIONS:
        case SOFT_TOKEN:
        case DUO:
        case GOOGLE_AUTHENTICATOR:
        case HARDWARE_TOKEN:
        case KBA:
        case SEAMOON_DISPLAY_TOKEN:
        case FIDO2:
        case GRID_PATTERN:
        case DIGITAL_PERSONA_BIOMETRIC_AUTHENTICATION:
        case RSA_MFA:
          if (userHandler.isStrongConfigured(authType.toString(), endUser)) {
            // Returning TRUE is reached only if updateUserAuthenticatorIfAllowed did not throw, so
            // a method the admin has disallowed never reports success here.
            updateUserAuthenticatorIfAllowed(endUser, authType.getType(), customerId);
            auditSuccessForSetActiveMfaMethod(username, authType.getType());
            return Boolean.TRUE;
          }
          auditFailureForSetActiveMfaMethod(
              "msg.profile.user.mfa.registered.failure.reason", username,
              authType.getType());
          return Boolean.FALSE;
      // These types activate without any configuration check, because they rely on the user's
      // email, or on a customer-level radius configuration for Microsoft push.
      case MICROSOFT_PUSH:
        case EMAIL:
          case OUT_OF_BAND_EMAIL:
          case ALTERNATE_EMAIL:
          updateUserAuthenticatorIfAllowed(endUser, authType.getType(), customerId);
          auditSuccessForSetActiveMfaMethod(username, authType.getType());
          return Boolean.TRUE;
        case SMS:
        case SMS_AND_EMAIL:
        case OUT_OF_BAND_SMS:
        case PHONE_VERIFICATION:
          // Phone-based types require a valid primary phone already on the user record. The phone
          // is not taken from the request.
          if (!Utility.isvalidPhone(endUser.getPrimaryPhone())) {
            auditFailureForSetActiveMfaMethod("msg.profile.user.mfa.sms.failure.reason",
                username, authType.getType());
            return Boolean.FALSE;
          }
          updateUserAuthenticatorIfAllowed(endUser, authType.getType(), customerId);
          auditSuccessForSetActiveMfaMethod(username, authType.getType());
          return Boolean.TRUE;
        default:
          auditFailureForSetActiveMfaMethod(
              "msg.profile.user.mfa.registered.failure.reason", username,
              authType.getType());
          return Boolean.FALSE;
      }
    } catch (BusinessException e) {
      LOGGER.debug("ProfileMfaHandler setActiveMfaMethod (BusinessException): {}", e);
      logFailureForSetActiveMfaMethod(loggedInBearerToken, e, authenticatorType);
      throw new BusinessException(Messages
          .getMessage(BusinessErrorCode.ACCESS_RESTRICTED_BY_ADMIN.getDescription()),
          BusinessErrorCode.ACCESS_RESTRICTED_BY_ADMIN);
    } catch (Exception e) {
      // Any other exception is audited and reported as false instead of being thrown.
      LOGGER.debug("ProfileMfaHandler setActiveMfaMethod : {}", e);
      logFailureForSetActiveMfaMethod(loggedInBearerToken, e, authenticatorType);
      return false;
    }
  }

  /**
   * Records SUCCESS for the activation, with the username and type as the two format arguments of
   * the audit value.
   */
  private void auditSuccessForSetActiveMfaMethod(String username, String authType) {
    AuditManager.getStore().setStatus(AuditStatus.SUCCESS).setDisplayMessage(Messages
        .getMessage("display.msg.profile.user.mfa.add.success.value").formatted())
        .setAuditValue(
            Messages.getMessage("msg.profile.user.mfa.add.success.value")
                .formatted(username, authType));

  }

  /**
   * Records FAILED with the given reason key resolved through Messages, alongside the shared
   * add-failure display and audit messages.
   */
  private void auditFailureForSetActiveMfaMethod(String errorReason, String username,
      String authType) {
    AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(Messages.getMessage(errorReason))
        .setDisplayMessage(
            Messages.getMessage("display.msg.profile.user.mfa.add.failure").formatted())
        .setAuditValue(
            Messages.getMessage("msg.profile.user.mfa.add.failure")
                .formatted(username, authType));

  }

  /**
   * @param loggedInBearerToken
   * @return : Current MFA methods configured by user along with active MFA method
   * @throws IOException
   */
  public GetMfaConfigurationsResponse getMfaDetails(LoggedInBearerToken loggedInBearerToken)
      throws IOException {
    // Builds the profile view. It covers the active method, every method the user can currently
    // use, the KBA questions and limits, the radius configurations, the customer's default and
    // allowed methods, and security-code flags. The configured list is assembled from several
    // sources, each appending in turn. Nothing here writes data.
    Long customerId = loggedInBearerToken.getCustomerId();
    EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId,
        loggedInBearerToken.getUsername(), true);
    List<String> kbaQuestions = kbaHandler.getQuestionsList(customerId);
    Integer kbaQuestionsLimit =
        customerHandler.getMinKbaQuestionLimitByEndUserEmail(loggedInBearerToken.getEmail());
    List<KbaDetails> kbaDetailsList =
        kbaHandler.getKbaDetailsList(loggedInBearerToken.getEmail(), loggedInBearerToken.getCustomerId());

    List<RadiusConfigDto> radiusConfigurations =
        microsoftAuthenticatorPushNotificationHandler.getAllRadiusConfigurations(loggedInBearerToken.getCustomerId());
    String radiusConfigId =
        microsoftAuthenticatorPushNotificationHandler.getRadiusConfigId(loggedInBearerToken.getCustomerId());

    String activeMfaMethod = endUser.getSecondFactorAuthType();
    String alternateEmail = endUser.getAlternateEmail();
    // Entries are appended in a fixed order: email methods, phone methods, KBA, smart-phone
    // methods in enum order, then hardware token, display token, FIDO2, Microsoft push, grid
    // pattern and biometric. Nothing removes duplicates.
    List<String> configuredMfaMethods = new ArrayList<>();

    // EMAIL and OUT_OF_BAND_EMAIL are always listed as configured methods
    configuredMfaMethods.add(AuthenticationType.EMAIL.getType()); // EMAIL
    configuredMfaMethods.add(AuthenticationType.OUT_OF_BAND_EMAIL.getType()); // OUT_OF_BAND_EMAIL
    
    // ALTERNATE_EMAIL is only listed when an alternate email is set
    if (Objects.nonNull(alternateEmail) && !alternateEmail.isEmpty()) {
    configuredMfaMethods.add(AuthenticationType.ALTERNATE_EMAIL.getType()); // ALTERNATE_EMAIL
    }

    // A single valid primary phone enables all four phone-based methods at once. An invalid or
    // missing phone lists none of them.
    if (Utility.isvalidPhone(endUser.getPrimaryPhone())) {
      configuredMfaMethods.add(AuthenticationType.SMS.getType()); // SMS
      configuredMfaMethods.add(AuthenticationType.PHONE_VERIFICATION.getType()); // PHONE_VERIFICATION
      configuredMfaMethods.add(AuthenticationType.OUT_OF_BAND_SMS.getType()); // OUT_OF_BAND_SMS
      configuredMfaMethods.add(AuthenticationType.SMS_AND_EMAIL.getType()); // SMS_AND_EMAIL
    }
    if (!kbaDetailsList.isEmpty()) {
      configuredMfaMethods.add(AuthenticationType.KBA.getType()); // KBA
    }
    AuthenticationType[] authenticationTypes = AuthenticationType.values();
    // Constants whose phone type is the smart literal are listed only when isStrongConfigured
    // reports them configured for this user, using the enum name as key.
    for (AuthenticationType method : authenticationTypes) {
      if (method.getPhoneType() == "smart") {
        Boolean isConfigured = userHandler.isStrongConfigured(method.toString(), endUser);
        if (isConfigured) {
          configuredMfaMethods.add(method.getType());
        }
      }
    }

    if (hardwareTokenHandler.isRegisteredForHardwareToken(loggedInBearerToken.getCustomerId(),
        loggedInBearerToken.getEnduserId())) {
      configuredMfaMethods.add(AuthenticationType.HARDWARE_TOKEN.getType());
    }

    if (displayTokenHandler.isRegisteredForSeamoonDisplayToken(loggedInBearerToken.getCustomerId(),
        loggedInBearerToken.getEnduserId())) {
      configuredMfaMethods.add(AuthenticationType.SEAMOON_DISPLAY_TOKEN.getType());
    }

    if (endUserWebauthnHandler.isWebauthnCredentialsExist(customerId,
        loggedInBearerToken.getEnduserId())) {
      configuredMfaMethods.add(AuthenticationType.FIDO2.getType());
    }

    // Microsoft push is listed when the customer has a radius configuration, independent of
    // anything stored for this user.
    if (microsoftAuthenticatorPushNotificationHandler.isRadiusConfigured(loggedInBearerToken.getCustomerId())) {
      configuredMfaMethods.add(AuthenticationType.MICROSOFT_PUSH.getType());
    }

    if (gridPatternHandler.isConfigExists(loggedInBearerToken.getCustomerId(), endUser.getUserId())) {
      configuredMfaMethods.add(AuthenticationType.GRID_PATTERN.getType());
    }

    if (biometricHandler.isBiometricTokenExist(loggedInBearerToken.getCustomerId(),
        loggedInBearerToken.getEnduserId())) {
      configuredMfaMethods.add(AuthenticationType.DIGITAL_PERSONA_BIOMETRIC_AUTHENTICATION.getType());
    }

    Boolean isSecondFactorEnabled = endUser.getAdminLoginSecondFactorEnabled();

    Map<String, String> customerOptions = customerOptionsHandler.getAllCustomerOptions(customerId);
    // The customer's ENDUSER_DEFAULT_2FA_AUTH_METHOD is used when it is not blank; otherwise EMAIL
    // is reported as the default.
    String defaultMfaMethod =
        CustomerOptionUtils.getOption(CustomerOptionType.ENDUSER_DEFAULT_2FA_AUTH_METHOD, customerOptions);

    defaultMfaMethod = StringUtils.isNotBlank(defaultMfaMethod) ? defaultMfaMethod : AuthenticationType.EMAIL.getType();

    String authMethods = customerOptionsHandler.getCustomerOptionValue(customerId,
        CustomerOptionType.ENDUSER_2FA_ENABLED_METHODS.toString());
    EndUserStrongAuthMethods endUserStrongAuthMethods =
        CustomerOptionUtils.createObjectFromCustomerOptions(authMethods);
    // The voice-authentication flag is forced to false on the parsed object before the map is
    // built, whatever the stored option says.
    endUserStrongAuthMethods.setVOICE_AUTHENTICATION(Boolean.FALSE);
    HashMap<String, Boolean> authMethodsMap = endUserStrongAuthMethods.toMap(Boolean.TRUE);

    String enbleMfaForAditionalAdmins = CustomerOptionUtils.getOption(CustomerOptionType.ENABLE_2FA_FOR_ADDITIONAL_ADMINS,
        customerOptions);

    // The security-code flag is true only when the customer's alternate-login record exists and
    // its type matches one of the three literals, ignoring case. No record leaves it false.
    Alternate2FALoginMethodsDto alt2fa = alternate2FALoginMethodsDao.getByCustomerId(customerId);
    Boolean hasAdminEnabledSecurityCodeUsage = false;

    if (alt2fa != null) {
        String type = alt2fa.getSecurityCodeType();
        hasAdminEnabledSecurityCodeUsage =
                "SECURITY_CODES".equalsIgnoreCase(type) ||
                        "ONETIME_BACKUP_CODE".equalsIgnoreCase(type) ||
                        "BOTH_SECURITY_CODES".equalsIgnoreCase(type);
    }

    // securityCodesGenerated is sent as the text form of the handler's result.
    // allowedMfaMethodsEndUser is the key set of the allowed-methods map as an array, and the raw
    // option string is also returned as enableMfaMethodsEndUser.
    GetMfaConfigurationsResponse response = GetMfaConfigurationsResponse.builder()
        .isMfaEnabled(isSecondFactorEnabled).activeMfaMethod(activeMfaMethod)
        .configuredMfaMethods(configuredMfaMethods).kbaQuestions(kbaQuestions)
            .radiusConfigurations(radiusConfigurations).selectRadiusConfigId(radiusConfigId)
            .configuredKba(kbaDetailsList)
            .defaultMfaMethod(defaultMfaMethod)
            .kbaQuestionsLimit(kbaQuestionsLimit).allowedMfaMethodsEndUser(authMethodsMap.keySet().toArray())
            .enbleMfaForAditionalAdmins(enbleMfaForAditionalAdmins).enableMfaMethodsEndUser(authMethods)
            .securityCodesGenerated(String.valueOf(securityCodesHandler
                .isSecurityCodesGenerated(customerId, endUser.getGuid())))
            .hasAdminEnabledSecurityCodeUsage(hasAdminEnabledSecurityCodeUsage)
        .showDownloadSecurityCodes(Boolean.TRUE.equals(alternate2FALoginMethodsDao.isUserSecurityCodesEnabled(customerId))).build();
    return response;
  }

  /**
   * Generates a one-time backup code for the specified user.
   * Only customer admins and additional super admins may do this.
   * 
   * @param loggedInBearerToken the logged in user's bearer token
   * @param targetUserGuid the GUID of the user for whom to generate the backup code
   * @return the generated one-time backup code
   * @throws BusinessException if authorization fails
   */
  @Auditing(event = "mfa.backup.code.generate")
  public String generateOneTimeBackupCode(LoggedInBearerToken loggedInBearerToken, 
      String targetUserGuid) {
    // The actor is fetched before the role check, so an unknown actor fails here even for callers
    // the role check would reject.
    EndUser actor = endUserHandler.getEndUserById(loggedInBearerToken.getCustomerId(),
        loggedInBearerToken.getEnduserId());

    Long customerId = loggedInBearerToken.getCustomerId();
    // Only customer admins and additional super admins pass. A refusal is thrown before the audit
    // store is filled, so that entry has no actor or target from this method.
    if (!SecurityHelper.isCustomerAdmin() && !SecurityHelper.isAdditionalSuperAdmin()) {
      LOGGER.error("Non-admin user attempted to generate one-time backup code, userId: {}",
          loggedInBearerToken.getEnduserId());
      throw new BusinessException(BusinessErrorCode.AUTHORIZATION_ERROR);
    }

    // The target is looked up by guid within the caller's own customer, so a guid from another
    // customer is not resolved against this customer's users.
    EndUser targetUser = endUserHandler.getEndUserByGuid(customerId, targetUserGuid);

    AuditManager.getStore().setCustomerId(customerId);
    AuditManager.getStore().setActor(actor.getUsername(), actor.getRole(),
        "%s %s".formatted(actor.getFname(), actor.getLname()));
    // A target with no role is audited as END_USER, so the target role is never null.
    AuditManager.getStore().setTarget(targetUser.getUsername(), 
        targetUser.getRole() != null ? targetUser.getRole() : "END_USER",
        "%s %s".formatted(targetUser.getFname(), targetUser.getLname()));

    try {
      String backupCode = securityCodesHandler.generateOneTimeBackupCode(customerId, targetUserGuid);

      AuditManager.getStore()
          .setStatus(AuditStatus.SUCCESS)
          .setDisplayMessage("One-time backup code generated for user: " + targetUser.getUsername())
          .setAuditValue("Backup code generated successfully for user: " + targetUser.getUsername());

      return backupCode;
    } catch (Throwable e) {
      AuditManager.getStore()
          .setStatus(AuditStatus.FAILED).setReason(e.getMessage())
          .setDisplayMessage("Failed to generate one-time backup code for user: " + targetUser.getUsername())
          .setAuditValue("Backup code generation failed for user: " + targetUser.getUsername());
      throw e;
    }
  }

  /**
   * Api to synchronize display token at user level.
   * 
   * @return Status : Success/Failure/Not Configured
   */
  @Auditing(event = "profile.user.mfa.password.token.sync")
  public AuthenticatorResponse syncPasswordToken(LoggedInBearerToken loggedInBearerToken,
      SyncDisplayTokenRequest syncDisplayTokenRequest) {
    // Syncs the user's display token. It answers NOT_CONFIGURED for an empty token id, SUCCESS or
    // FAILED from synchronizeSeamoonToken, and FAILED with a hardware-token error message when
    // anything throws.
    EndUser actor = endUserHandler.getEndUserById(loggedInBearerToken.getCustomerId(),
        loggedInBearerToken.getEnduserId());
    AuditManager.getStore().setCustomerId(actor.getCustomerId());
    AuditManager.getStore().setActor(actor.getUsername(), actor.getRole(),
        "%s %s".formatted(actor.getFname(), actor.getLname()));
    AuditManager.getStore().setTarget(actor.getUsername(), actor.getRole(),
        loggedInBearerToken.getUsername());
    try {
      LOGGER.debug("syncPasswordToken for customerId: {} and endUserEmail: {}",
          loggedInBearerToken.getCustomerId(), loggedInBearerToken.getEmail());
      Long customerId = loggedInBearerToken.getCustomerId();
      String userEmail = loggedInBearerToken.getEmail();
      String serialNumber = syncDisplayTokenRequest.getTokenId();
      // isEmpty is called directly on the token id. A null id throws here and is answered by the
      // Throwable catch, not by the NOT_CONFIGURED branch.
      if (serialNumber.isEmpty()) {
        AuthenticatorResponse response = AuthenticatorResponse.builder()
            .responseType(StatusCode.NOT_CONFIGURED.toString())
            .message(Messages.getMessage("sync.token.could.not.find")).build();
        AuditManager.getStore()
            .setStatus(AuditStatus.FAILED)
            .setReason(Messages.getMessage("sync.token.could.not.find"))
            .setDisplayMessage(Messages.getMessage(
                "display.msg.profile.user.mfa.password.token.sync.failure").formatted())
            .setAuditValue(Messages
                .getMessage("msg.profile.user.mfa.password.token.sync.failure")
                .formatted(actor.getUsername(), serialNumber));
        return response;
      }
      // The customer and email come from the bearer token, not from the request, so only tokens
      // stored under the caller's customer are looked up.
      Boolean syncSeamoonToken =
          synchronizeSeamoonToken(customerId, userEmail, serialNumber, syncDisplayTokenRequest);
      if (syncSeamoonToken) {
        AuthenticatorResponse response =
            AuthenticatorResponse.builder().responseType(StatusCode.SUCCESS.toString())
            .message(Messages.getMessage("sync.token.success")).build();
        AuditManager.getStore()
            .setStatus(AuditStatus.SUCCESS).setDisplayMessage(Messages
                .getMessage(
                    "display.msg.profile.user.mfa.password.token.sync.success.value")
                .formatted())
            .setAuditValue(
                Messages
                    .getMessage("msg.profile.user.mfa.password.token.sync.success.value")
                    .formatted(actor.getUsername(), serialNumber));
        return response;
      }
      AuthenticatorResponse response = AuthenticatorResponse.builder()
          .responseType(StatusCode.FAILED.toString())
          .message(Messages.getMessage("sync.token.failed")).build();
      AuditManager.getStore().setStatus(AuditStatus.FAILED)
          .setReason(Messages.getMessage("sync.token.failed"))
          .setDisplayMessage(Messages
              .getMessage("display.msg.profile.user.mfa.password.token.sync.failure")
              .formatted())
          .setAuditValue(Messages
              .getMessage("msg.profile.user.mfa.password.token.sync.failure")
              .formatted(actor.getUsername(), serialNumber));
      return response;
    } catch (Throwable e) {
      // In this branch the audit value uses the token's email as its second argument instead of
      // the serial number.
      LOGGER.error("ProfileMfaHandler syncPasswordToken : {}", e);
      AuthenticatorResponse response = AuthenticatorResponse.builder()
          .responseType(AuthnTransactionStatus.FAILED.toString())
          .message(Messages.getMessage("error.hardwaretoken")).build();
      AuditManager.getStore()
          .setStatus(AuditStatus.FAILED)
          .setReason(Messages.getMessage("error.hardwaretoken"))
          .setDisplayMessage(Messages
              .getMessage("display.msg.profile.user.mfa.password.token.sync.failure")
              .formatted())
          .setAuditValue(Messages
              .getMessage("msg.profile.user.mfa.password.token.sync.failure")
              .formatted(actor.getUsername(), loggedInBearerToken.getEmail()));
      return response;
    }
  }


  /**
   * Resyncs a display token by serial number. It returns false when the serial is blank or no
   * secret key is stored, or when the token-type-specific sync does not succeed. It returns true
   * after storing the new counter or the new key. If no details record exists for a stored key,
   * getTokenType throws from here.
   */
  public Boolean synchronizeSeamoonToken(Long customerId, String endUserEmail, String serialNumber,
      SyncDisplayTokenRequest syncDisplayTokenRequest) throws BusinessException {

    LOGGER.debug("synchronizeSeamoonToken for customerId: {} and endUser: {}", customerId,
        endUserEmail);

    // Details are fetched before the blank check, so the DAO is called even for a blank serial
    // number.
    DisplayTokenDetails displayTokenDetails = displayTokenDetailsDao.getTokenDetails(customerId, serialNumber);

	if (StringUtils.isNotBlank(serialNumber)) {
		String secretKey = displayTokenDetailsDao.getSeamoonTokenSecretKey(customerId,
				serialNumber);
		if (StringUtils.isNotBlank(secretKey)) {
			String tokenType = displayTokenDetails.getTokenType();

			// Feitian tokens are synchronized by counter, others through the Seamoon API
			if (tokenType.equals("C100")) {
				displayTokenDetails.getTokenCounter();
				// The handler returns -1 when it cannot synchronise. Any other value is the new
				// counter, stored against the serial number from the details record.
				Integer syncFeitian = displayTokenHandler.synchronizeFeitianToken(secretKey,
						syncDisplayTokenRequest);
				if (syncFeitian != -1) {
					LOGGER.debug("Feitian : Updating Token Counter");
					displayTokenDetailsDao.setTokenCounter(customerId,
							displayTokenDetails.getTokenSerialNumber(), syncFeitian);
					return true;
				} else {
					LOGGER.debug("Feitian : Unable to Synchronize");
					return false;
				}
			} else {
				seamoonapi seamoon = new seamoonapi();
				// seamoonapi.passwordsyn derives a replacement key from the stored key and the
				// first OTP from the request. A result longer than three characters replaces the
				// stored key; any shorter or blank result leaves the key as it was and returns
				// false.
				String newTokenSecretKey = seamoon.passwordsyn(secretKey, syncDisplayTokenRequest.getOtp1());
				LOGGER.debug("Password Sync Result received: {}", StringUtils.isNotBlank(newTokenSecretKey));
				if (StringUtils.isNotBlank(newTokenSecretKey) && newTokenSecretKey.length() > 3) {
					String newsecretKey = newTokenSecretKey;
					displayTokenDetailsDao.updateSeamoonTokenSecretKey(customerId, serialNumber, newsecretKey);
					return true;
				} else {
					return false;
				}
			}
		} else {
			return false;
		}
	} else {
		return false;
	}
}


  /**
   * Send App link for the specified app and device type.
   * 
   * @param phoneNumber
   * @param deviceType
   * @param authenticatorType
   * @param email
   * @param customerId
   */
  @Auditing(event = "profile.user.mfa.send.app.link")
  public void sendAppLink(String phoneNumber, String deviceType, String authenticatorType,
      String email, Long customerId) {
    // The actor is recorded as the fixed lanviRio system identity and the target is the customer
    // record. The customer is fetched before the try, so a lookup failure escapes without an audit
    // entry.
    Customer target = customerHandler.getCustomer(customerId);
    AuditManager.getStore().setCustomerId(customerId);
    AuditManager.getStore().setActor("lanviRio", "LANVIRIO", "lanviRio");
    AuditManager.getStore().setTarget(target.getUsername(), target.getCustomerType(),
        "%s %s".formatted(target.getFname(), target.getLname()));
    try {
      // Additional super admins send without a license check or a counter decrement, then return
      // early.
      if (SecurityHelper.isAdditionalSuperAdmin()) {
        smsHandler.sendAuthenticatorAppLink(customerId, email, deviceType, phoneNumber,
            authenticatorType);
        AuditManager.getStore()
            .setStatus(AuditStatus.SUCCESS).setDisplayMessage(Messages
                .getMessage("display.msg.profile.user.mfa.send.app.link.success.value")
                .formatted())
            .setAuditValue(Messages
                .getMessage("msg.profile.user.mfa.send.app.link.success.value").formatted(
                    target.getId(), deviceType, authenticatorType));
        return;
      }
      // The license check runs only on builds that are not on-premise. The decrement below runs
      // after a successful send on either build type.
      if (!ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
        customerLicenseHandler.checkTransactionLicense(customerId, OtpType.SMS);
      }
      smsHandler.sendAuthenticatorAppLink(customerId, email, deviceType, phoneNumber,
          authenticatorType);
      customerLicenseHandler.decrementCustomerTransaction(customerId, OtpType.EMAIL);
      AuditManager.getStore()
          .setStatus(AuditStatus.SUCCESS).setDisplayMessage(Messages
              .getMessage("display.msg.profile.user.mfa.send.app.link.success.value")
              .formatted())
          .setAuditValue(Messages
              .getMessage("msg.profile.user.mfa.send.app.link.success.value").formatted(
                  target.getUsername(), deviceType, authenticatorType));
    } catch (Throwable e) {
      AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(e.getMessage())
          .setDisplayMessage(Messages
              .getMessage("display.msg.profile.user.mfa.send.app.link.failure").formatted())
          .setAuditValue(Messages
              .getMessage("msg.profile.user.mfa.send.app.link.failure").formatted(
                  target.getUsername(), deviceType, authenticatorType));
    }
  }

  // API to enable or disable MFA for the logged-in admin or end user
  @Auditing(event = "profile.user.mfa.enable")
  public void updateMfaForAdminOrEndUser(LoggedInBearerToken loggedInBearerToken,
      Boolean secondFactorAuth) {
    // The actor is the customer record and the target is the end user from the token, so the audit
    // shows both.
    Customer actor = customerHandler.getCustomer(loggedInBearerToken.getCustomerId());
    EndUser endUser = userHandler.getEndUserByLoggedInBearerToken(loggedInBearerToken);
    AuditManager.getStore().setCustomerId(endUser.getCustomerId());
    AuditManager.getStore().setActor(actor.getUsername(), actor.getCustomerType(),
        "%s %s".formatted(actor.getFname(), actor.getLname()));
    AuditManager.getStore().setTarget(endUser.getUsername(), endUser.getRole(),
        "%s %s".formatted(endUser.getFname(), endUser.getLname()));
    // Admin roles change the flag with no capability check. secondFactorAuth must be non-null,
    // because the equals calls after the update would otherwise throw once the change is already
    // persisted.
    if (SecurityHelper.isCustomerAdmin() || SecurityHelper.isAdditionalSuperAdmin()
        || SecurityHelper.isProductAdmin()) {
      endUser.setAdminLoginSecondFactorEnabled(secondFactorAuth);
      userHandler.updateEndUser(endUser);
      if (secondFactorAuth.equals(Boolean.TRUE)) {
        AuditManager.getStore().setStatus(AuditStatus.SUCCESS).setDisplayMessage(Messages
            .getMessage("display.msg.profile.user.mfa.enable.success.value").formatted("Enabled"))
            .setAuditValue(
                Messages.getMessage("msg.profile.user.mfa.enable.success.value")
                    .formatted(endUser.getUsername(), "Enabled"));
        return;
      } else if (secondFactorAuth.equals(Boolean.FALSE)) {
        AuditManager.getStore().setStatus(AuditStatus.SUCCESS).setDisplayMessage(Messages
            .getMessage("display.msg.profile.user.mfa.enable.success.value")
            .formatted("Disabled"))
            .setAuditValue(
                Messages.getMessage("msg.profile.user.mfa.enable.success.value")
                    .formatted(endUser.getUsername(), "Disabled"));
        return;
      }
    } else if (SecurityHelper.isEndUser()) {
      // End users need the ENABLE_ENDUSER_MFA capability from the END_USER role's capability map.
      // Without it they fall through to the failure audit below and nothing is changed.
      HashMap<String, UserCapabilities> userCapabilitiesMap = userCapabilitiesHandler.getCapabilities(
          Role.END_USER.getRole(), new ArrayList<>(Collections.singletonList(Role.END_USER.getRole())),
          endUser.getCustomerId());

      UserCapabilities userMfaCapability =
          userCapabilitiesMap.get(DefaultUserCapabilities.ENABLE_ENDUSER_MFA.getCapability());

      if (userMfaCapability.getIsAllowed()) {
        endUser.setAdminLoginSecondFactorEnabled(secondFactorAuth);
        userHandler.updateEndUser(endUser);
        if (secondFactorAuth.equals(Boolean.TRUE)) {
          AuditManager.getStore()
              .setStatus(AuditStatus.SUCCESS).setDisplayMessage(Messages
                  .getMessage("display.msg.profile.user.mfa.enable.success.value")
                  .formatted("Enabled"))
              .setAuditValue(
                  Messages.getMessage("msg.profile.user.mfa.enable.success.value")
                      .formatted(endUser.getUsername(), "Enabled"));
          return;
        } else if (secondFactorAuth.equals(Boolean.FALSE)) {
          AuditManager.getStore()
              .setStatus(AuditStatus.SUCCESS).setDisplayMessage(Messages
                  .getMessage("display.msg.profile.user.mfa.enable.success.value")
                  .formatted("Disabled"))
              .setAuditValue(
                  Messages.getMessage("msg.profile.user.mfa.enable.success.value")
                      .formatted(endUser.getUsername(), "Disabled"));
          return;
        }
      }
    }
    // This failure audit is reached when no role branch applied or the end user lacked the
    // capability. The method returns normally, so callers learn of the refusal only from the
    // audit.
    if (secondFactorAuth.equals(Boolean.TRUE)) {
      AuditManager.getStore()
          .setStatus(AuditStatus.FAILED)
          .setReason(Messages.getMessage("error.enable.mfa.unknown"))
          .setDisplayMessage(Messages
              .getMessage("display.msg.profile.user.mfa.enable.failure").formatted("Enable"))
          .setAuditValue(Messages
              .getMessage("msg.profile.user.mfa.enable.failure").formatted(endUser.getUsername(), "Enable"));
    } else if (secondFactorAuth.equals(Boolean.FALSE)) {
      AuditManager.getStore()
          .setStatus(AuditStatus.FAILED)
          .setReason(Messages.getMessage("error.disable.mfa.unknown"))
          .setDisplayMessage(Messages
              .getMessage("display.msg.profile.user.mfa.enable.failure")
              .formatted("Disable"))
          .setAuditValue(
              Messages.getMessage("msg.profile.user.mfa.enable.failure")
                  .formatted(endUser.getUsername(), "Disable"));
    }

  }

  /**
   * API to fetch email and sms transactions
   * 
   * @return smsRemainingCount, emailRemainingCount, ivrRemainingCount ,isCustomSMSProvider,
   *         isCustomEmailProvider
   */
  public TransactionsAPIResponse getTransactions(Long customerId) {

    // Reports remaining SMS, email and IVR transactions and whether custom SMS and email providers
    // are active. Counts come from the hidden per-type licenses when any exist; otherwise they
    // come from the premium or demo license. Any count not found stays 0.
    LOGGER.debug("Email and SMS transactions for customerId: {}", customerId);

    // Declaring variable
    Long smsRemCount = 0L;
    Long emailRemCount = 0L;
    Long ivrRemCount = 0L;
    Boolean isCustomSMSProvider = false;
    Boolean isCustomEmailProvider = false;

    // Fetching email, sms, and ivr transaction hidden plan from table
    Map<String, CustomerLicense> transactionLicenses =
        customerLicenseDao.getCustomerLicenseByLicenseType(customerId,
            new ArrayList(Arrays.asList(HiddenLicenseType.EMAIL, HiddenLicenseType.TRANSACTION,
                HiddenLicenseType.SMS, HiddenLicenseType.IVR)));

    // Check which SMS and EMAIL provider is in use
    CustomerSmsPreferences customerSmsPreferences =
        smsHandler.getCustomerSmsPreferences(customerId);
    CustomerSmtpPreferences customerSmtpPreferences =
        smtpHandler.getCustomerSmtpPreferences(customerId);

    // BooleanUtils.toBoolean returns false for null. A null useDefaultSettings therefore counts as
    // not using the defaults, while a null toBeShown keeps the SMS provider from counting as
    // custom.
    isCustomSMSProvider = !ObjectUtils.equals(customerId, null)
        && !BooleanUtils.toBoolean(customerSmsPreferences.getUseDefaultSettings())
        && BooleanUtils.toBoolean(customerSmsPreferences.getToBeShown());

    // A custom email provider requires a saved preferences id and useDefaultSettings not true.
    // Unsaved preferences always report false.
    isCustomEmailProvider = !ObjectUtils.equals(customerSmtpPreferences.getId(), null)
        && !BooleanUtils.toBoolean(customerSmtpPreferences.getUseDefaultSettings());

    // Check if TRANSACTION hidden plan is available
    if (transactionLicenses != null && !transactionLicenses.isEmpty()) {
      LOGGER.debug("Fetching Transactions for email, sms, and ivr transaction hidden plan");

      CustomerLicense smsLicense = transactionLicenses.get(HiddenLicenseType.SMS.toString());
      CustomerLicense emailLicense = transactionLicenses.get(HiddenLicenseType.EMAIL.toString());
      CustomerLicense ivrLicense = transactionLicenses.get(HiddenLicenseType.IVR.toString());

      if (smsLicense != null) {
        smsRemCount = smsLicense.getSmsRemaining();
      }
      if (emailLicense != null) {
        emailRemCount = emailLicense.getEmailRemaining();
      }
      if (ivrLicense != null) {
        ivrRemCount = ivrLicense.getIvrRemaining();
      }
    }
    // Check if there is Premium or Demo Plan available
    else {
      LOGGER.debug("Fetching Transactions for email, sms, and ivr from Premium or Demo License");
      // On the premium or demo path, each count is copied only when non-null. A license with no
      // SMS figure therefore reports 0.
      CustomerLicense customerLicense = customerLicenseHandler.getPremiumOrDemoLicense(customerId);

      if (customerLicense.getSmsRemaining() != null) {
        smsRemCount = customerLicense.getSmsRemaining();
      }
      if (customerLicense.getEmailRemaining() != null) {
        emailRemCount = customerLicense.getEmailRemaining();
      }
      if (customerLicense.getIvrRemaining() != null) {
        ivrRemCount = customerLicense.getIvrRemaining();
      }
    }

    return TransactionsAPIResponse.builder()
        .smsRemainingCount(smsRemCount).emailRemainingCount(emailRemCount)
        .ivrRemainingCount(ivrRemCount).isCustomSMSProvider(isCustomSMSProvider)
        .isCustomEmailProvider(isCustomEmailProvider).build();
  }

  /**
   * Fills the audit store from the bearer token alone, because the failure may have happened
   * before the EndUser was loaded. Actor and target both use the token's username, with role and
   * role type respectively.
   */
  private void logFailureForSetActiveMfaMethod(LoggedInBearerToken loggedInBearerToken, Throwable e,
      String authenticatorType) {
    LOGGER.debug("ProfileMfaHandler setActiveMfaMethod: {}", e);
    AuditManager.getStore().setCustomerId(loggedInBearerToken.getCustomerId());
    AuditManager.getStore().setActor(loggedInBearerToken.getUsername(),
        loggedInBearerToken.getRole(), loggedInBearerToken.getUsername());
    AuditManager.getStore().setTarget(loggedInBearerToken.getUsername(),
        loggedInBearerToken.getRoleType(), authenticatorType);
    AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(e.getMessage())
        .setDisplayMessage(Messages
            .getMessage("display.msg.profile.user.mfa.add.failure").formatted())
        .setAuditValue(Messages
            .getMessage("msg.profile.user.mfa.add.failure").formatted(loggedInBearerToken.getUsername(), authenticatorType));
  }

  /**
   * The inner catch audits a generation failure and rethrows it, and the outer catch logs it again
   * and returns null. A failure to load the actor skips the inner catch, so callers get null for
   * any failure.
   */
  @Auditing(event = "mfa.pattern.matching.register")
  public GridPatternResponseForFirstRequest getGridPattern(LoggedInBearerToken loggedInBearerToken,
	      @Valid ConfigureMfaRequest request) {
	    LOGGER.info("ProfileMfaHandler getGridPattern, loggedInBearerToken: {}, request : {}",
	        loggedInBearerToken, request);
	    try {
	      EndUser actor = endUserHandler.getEndUserById(loggedInBearerToken.getCustomerId(),
	          loggedInBearerToken.getEnduserId());
	      AuditManager.getStore().setCustomerId(actor.getCustomerId());
	      AuditManager.getStore().setActor(actor.getUsername(), actor.getRole(),
	                    "%s %s".formatted(actor.getFname(), actor.getLname()));
	      AuditManager.getStore().setTarget("lanviRio", "LANVIRIO", "lanviRio");
	      try {
	        GridPatternResponseForFirstRequest response =
	            gridPatternHandler.generateNewPattern(loggedInBearerToken.getCustomerId());

	        if (response != null) {
	          AuditManager.getStore()
	              .setStatus(AuditStatus.SUCCESS)
	              .setDisplayMessage(
	                  Messages
	                      .getMessage("display.msg.profile.user.mfa.grid.generate.key.success.value")
	                      .formatted())
	              .setAuditValue(
	                  Messages.getMessage("msg.profile.user.mfa.grid.generate.key.success.value")
	                      .formatted(actor.getUsername(), request.getAuthenticatorType()));
	        } else {
	          AuditManager.getStore()
	              .setStatus(AuditStatus.FAILED)
	              .setReason(
	                  Messages.getMessage("msg.profile.user.mfa.generate.key.failure.reason"))
	              .setDisplayMessage(
	                  Messages.getMessage("display.msg.profile.user.mfa.generate.key.failure")
	                      .formatted())
	              .setAuditValue(
	                  Messages.getMessage("msg.profile.user.mfa.generate.key.failure")
	                      .formatted(actor.getUsername(), request.getAuthenticatorType()));
	        }
	        return response;

	      } catch (Exception e) {
	        LOGGER.error(e.getMessage(), e);
	        AuditManager.getStore()
	            .setStatus(AuditStatus.FAILED).setReason(e.getMessage())
	            .setDisplayMessage(Messages
	                .getMessage("display.msg.profile.user.mfa.generate.key.failure").formatted())
	            .setAuditValue(Messages
	                .getMessage("msg.profile.user.mfa.generate.key.failure")
	                .formatted(actor.getUsername(), request.getAuthenticatorType()));
	        throw e;
	      }
	    } catch (Exception e) {
	      LOGGER.error(e.getMessage(), e);
	      return null;
	    }
	  }

  /**
   * Stores a user's new grid pattern and returns a pair. The left side is SUCCESS whenever no
   * exception occurred and ERROR with the exception message otherwise. The right side is the
   * handler's result string, passed through unchanged.
   */
  public Pair<String, String> addNewPatternForUser(PatternRegisterResponse patternRegisteredGrid) {

    try {
      EndUser endUser =
          endUserHandler.getEndUserById(patternRegisteredGrid.getCustomerId(), patternRegisteredGrid.getUserId());
      String response = gridPatternHandler.addNewPattern(patternRegisteredGrid);
      // The user's type switches to GRID_PATTERN only for a non-null result that is neither
      // failure literal, compared ignoring case. A result of INCORRECT_OTP_DURING_REGISTRATION
      // still returns SUCCESS on the left, so callers must inspect the right side.
      if (response != null && !StringUtils.equalsIgnoreCase(response, "INCORRECT_OTP_DURING_REGISTRATION")
          && !StringUtils.equalsIgnoreCase(response, "GRID_PATTERN_CONSTRAINTS_FAILED")) {
        updateUserAuthenticator(endUser, AuthenticationType.GRID_PATTERN.getType());
      }
      return Pair.of(StatusCode.SUCCESS.toString(), response);
    } catch (Exception e) {
      LOGGER.error(e.getMessage(), e);
      return Pair.of(StatusCode.ERROR.toString(), e.getMessage());
    }

  }

}
