/*
 * Prepares a generate-OTP request before any code is produced. It hands the audit to the DAO,
 * loads the customer and, when an external user id is given, the end user, and settles the
 * delivery type. It then resolves the SMTP, SMS, email-template and SMS-template settings, plus
 * the grid or RSA challenge when that delivery type is chosen. Every helper reads and updates the
 * shared GenerateOtpContext, so later helpers depend on the delivery type and phone set by earlier
 * ones. On success the next state is GENERATE_OTP. On a business or system error the audit is
 * marked FAILURE with the message, and the same exception is rethrown.
 */
package com.lanvirio.mobileauth.otp.data.session;

import com.lanvirio.mobileauth.otp.data.enums.GenerateOtpStatus;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.RsaTokenMfa;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerSmsPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerSmtpPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SmsTemplate;
import com.lanvirio.mobileauth.otp.loaders.data.session.SmtpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.pattern.matching.GridPatternOtp;
import com.lanvirio.mobileauth.otp.loaders.utils.CustomerSmtpConfigurationHelper;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class InitializeOtpForGenerate extends BaseGenerateOtpOperations {
  private static final Logger LOGGER = LogManager.getLogger(InitializeOtpForGenerate.class.getName());

  @Override
  public GenerateOtpStatus initializeOtp(GenerateOtpContext context) throws BusinessException, SystemException {
    try {
      LOGGER.debug("InitializeOtp {}", context.getLanguage());
      // The audit goes to the DAO before any check that can throw, so rejected requests pass
      // through it too.
      super.getGenerateOtpAuditDao().initializeGenerateOtpAudit(context.getGenerateOtpAudit());
      Customer customer = getCustomerHandler().getCustomerDetailsByCustomerId(context.getGenerateOtpAudit().getCustomerId());
      // A customer flagged for deletion stops the request, and the customer id is appended to the
      // localized message.
      if (customer.getMarkForDeletion()) {
        throw new BusinessException(Messages.getMessage("error.customer.disabled") + customer.getId(), BusinessErrorCode.CUSTOMER_DISABLED);
      }
      context.getGenerateOtpAudit().setCompanyName(customer.getCompanyName());
      // End-user setup runs before the customer default is applied. The resulting precedence is
      // request type, then the end user's stored type, then the customer's type.
      initializeEndUser(context, customer);
      // This default only matters when initializeEndUser did nothing, that is, when no external
      // user id was given.
      if(ObjectUtils.equals(context.getPreferredDeliveryType(), null)){
        context.setPreferredDeliveryType(AuthenticationType.getAuthenticationType(customer.getSecondFactorAuthType()));
      }
      // SMS setup must follow initializeEndUser because both SMS lookups take the end-user phone,
      // which may have just been filled from the stored profile.
      initializeSmtpConfiguration(context, customer);
      initializeSmsConfiguration(context, customer);
      // Both template helpers choose OTP or OOB templates from the delivery type, so it must be
      // final before this point.
      initializeEmailTemplate(context, customer);
      initializeSmsTemplate(context, customer);
      initializeGridPattern(context, customer);
      initializeRsaMfa(context, customer);

      context.getGenerateOtpAudit().setPreferredDeliveryType(context.getPreferredDeliveryType().getType());
      context.getGenerateOtpAudit().setRequestStatus("SUCCESS");
      // For combined SMS and email delivery, the audit is handed to initializeGenerateOtpAudit a
      // second time. By then it carries the delivery type and SUCCESS status.
      if (ObjectUtils.equals(context.getPreferredDeliveryType(), AuthenticationType.SMS_AND_EMAIL)) {
        super.getGenerateOtpAuditDao().initializeGenerateOtpAudit(context.getGenerateOtpAudit());
        context.getGenerateOtpAudit().setRequestStatus("SUCCESS");
      }
      boolean isConfigured = getCheckConfigurationHandler().checkIfConfigured(context.getGenerateOtpAudit().getEndUserEmail(), context.getPreferredDeliveryType(), context.getGenerateOtpAudit().getCustomerId(),context.getGenerateOtpAudit().getEndUserId());
      // An unconfigured user is only rejected when the test flag is exactly FALSE. A null flag
      // makes Boolean.FALSE.equals return false, so the request continues.
      if (!isConfigured && Boolean.FALSE.equals(context.getIsTestConfigurationFlow())) {
        throw new BusinessException(BusinessErrorCode.STRONGAUTH_NOT_CONFIGURED.getDescription(),BusinessErrorCode.STRONGAUTH_NOT_CONFIGURED);
      }
      return GenerateOtpStatus.GENERATE_OTP;
    } catch (SystemException | BusinessException e) {
      context.getGenerateOtpAudit().setRequestStatus("FAILURE");
      context.getGenerateOtpAudit().setRequestErrorCode(e.getMessage());
      throw e;
    }
  }

  /**
   * Does nothing when the external id is blank, leaving the phone, email, end-user id and
   * existingEndUser untouched. Otherwise it looks the user up by username, email or phone within
   * the customer.
   */
  private void initializeEndUser(GenerateOtpContext context, Customer customer) {
    String externalEndUserId = context.getGenerateOtpAudit().getExternalEndUserId();
    if (StringUtils.isNotBlank(externalEndUserId)) {
      EndUser endUser = getEndUserHandler().getEndUserByUsernameOrEmailOrPhone(context.getGenerateOtpAudit().getCustomerId(), externalEndUserId, true);
      // The request's delivery type is copied onto the loaded user object, so the blank check
      // below also sees it.
      if(context.getPreferredDeliveryType() != null)
        endUser.setSecondFactorAuthType(context.getPreferredDeliveryType().getType());
      if (BooleanUtils.isTrue(endUser.getMarkForDeletion())) {
        throw new BusinessException(Messages.getMessage("error.enduser.disabled") + context.getGenerateOtpAudit().getExternalEndUserId(), BusinessErrorCode.ENDUSER_DISABLED);
      }
      // A user without a primary email is reported as not found, not as disabled.
      if (!StringUtils.isNotBlank(endUser.getPrimaryEmail())) {
        throw new BusinessException(Messages.getMessage("error.user.valid") + context.getGenerateOtpAudit().getExternalEndUserId(), BusinessErrorCode.ENDUSER_NOT_FOUND);
      }
      String phone = context.getGenerateOtpAudit().getEndUserPhone();
      // A phone from the request wins, and the stored primary phone is used only when the request
      // phone is blank. The email below follows the same rule.
      phone = StringUtils.isNotBlank(phone) ? phone : endUser.getPrimaryPhone();
      context.getGenerateOtpAudit().setEndUserPhone(phone);
      if (StringUtils.isBlank(context.getGenerateOtpAudit().getEndUserEmail())) {
        context.getGenerateOtpAudit().setEndUserEmail(endUser.getPrimaryEmail());
      }
      context.getGenerateOtpAudit().setEndUserName(endUser.getFname() + " " + endUser.getLname());
      context.getGenerateOtpAudit().setEndUserId(endUser.getUserId());
        AuthenticationType preferredDelivery = context.getPreferredDeliveryType();
      if (!StringUtils.isBlank(endUser.getSecondFactorAuthType())) {
        // Example: with no request type, a user type of SMS and a customer type of EMAIL, the
        // result is SMS. With a request type of GRID_PATTERN, the result stays GRID_PATTERN.
        preferredDelivery = !ObjectUtils.equals(preferredDelivery, null) ? context.getPreferredDeliveryType() : AuthenticationType.getAuthenticationType(endUser.getSecondFactorAuthType());
      }
        // When neither the request nor the user supplies a type, the customer's second-factor type
        // is the fallback.
        preferredDelivery = (AuthenticationType)ObjectUtils.firstNonNull(new AuthenticationType[]{preferredDelivery, 
                    AuthenticationType.getAuthenticationType(customer.getSecondFactorAuthType())});
      context.setPreferredDeliveryType(preferredDelivery);
      context.setExistingEndUser(true);
    }
  }

  /**
   * Customer SMTP preferences replace the context's configuration only when they have an id and
   * useDefaultSettings is not true. BooleanUtils.toBoolean treats null as false. Otherwise the
   * context's configuration is kept.
   */
  private void initializeSmtpConfiguration(GenerateOtpContext context, Customer customer) {
    SmtpConfiguration smtpConfiguration = context.getSmtpConfiguration();
    CustomerSmtpPreferences customerSmtpPreferences = getSMTPHandler().getCustomerSmtpPreferences(customer);
    SmtpConfiguration customerSmtpConfiguration = !ObjectUtils.equals(customerSmtpPreferences.getId(), null) && !BooleanUtils.toBoolean(customerSmtpPreferences.getUseDefaultSettings()) ? CustomerSmtpConfigurationHelper.getSmtpConfig(customerSmtpPreferences) : smtpConfiguration;
    context.setSmtpConfiguration(customerSmtpConfiguration);
  }

  /**
   * The context's own SMS configuration wins if it is non-null. Otherwise the customer's
   * preferences are used when they have a customer id and do not ask for defaults. Failing both,
   * the default configuration for the end-user phone applies. Both lookups run every time.
   */
  private void initializeSmsConfiguration(GenerateOtpContext context, Customer customer) {
    CustomerSmsPreferences smsConfiguration = context.getSmsConfiguration();
    CustomerSmsPreferences defaultSmsConfiguration = getSMSHandler().getDefaultSmsConfigurations(context.getGenerateOtpAudit().getEndUserPhone());
    CustomerSmsPreferences customerSmsPreferences = getSMSHandler().getCustomerSmsPreferences(customer.getId().longValue(), context.getGenerateOtpAudit().getEndUserPhone());
    CustomerSmsPreferences customerSmsConfiguration = !ObjectUtils.equals(customerSmsPreferences.getCustomerId(), null) && !BooleanUtils.toBoolean(customerSmsPreferences.getUseDefaultSettings()) ? customerSmsPreferences : defaultSmsConfiguration;
    CustomerSmsPreferences smtpConfigurationToUse = (CustomerSmsPreferences)ObjectUtils.firstNonNull(new CustomerSmsPreferences[]{smsConfiguration, customerSmsConfiguration});
    context.setSmsConfiguration(smtpConfigurationToUse);
  }

  /**
   * Loads the OOB template only for OUT_OF_BAND_EMAIL and the OTP template otherwise, in the
   * context's language. The customer template replaces the context's only when it has a customer
   * id and is not marked default.
   */
  private void initializeEmailTemplate(GenerateOtpContext context, Customer customer) {
    EmailTemplate emailTemplate = context.getEmailTemplate();
    LOGGER.debug("InitializeEmailTemplate {}", context.getLanguage());
    EmailTemplate customerEmailTemplateFromDb = null;
    if(context.getPreferredDeliveryType() != AuthenticationType.OUT_OF_BAND_EMAIL) {
      customerEmailTemplateFromDb = getEmailTemplateHandler().getCustomerEmailTemplate(customer.getId(), "OTP", context.getLanguage());
    } else {
      customerEmailTemplateFromDb = getEmailTemplateHandler().getCustomerEmailTemplate(customer.getId(), "OOB", context.getLanguage());
    }
    EmailTemplate customerEmailTemplate = !ObjectUtils.equals(customerEmailTemplateFromDb.getCustomerId(), null) && !BooleanUtils.toBoolean(customerEmailTemplateFromDb.getDefaultTemplate()) ? customerEmailTemplateFromDb : emailTemplate;
    context.setEmailTemplate(customerEmailTemplate);
  }

  /**
   * The OOB template kind is chosen only for OUT_OF_BAND_SMS. A template already in the context
   * wins. Otherwise the customer template is used when it exists and is not set to use the
   * default, and the default template is used in every other case.
   */
  private void initializeSmsTemplate(GenerateOtpContext context, Customer customer) {
    SmsTemplate smsTemplate = context.getSmsTemplate();
    SmsTemplate defaultSmsTemplate = null;
    SmsTemplate customerSmsTemplateFromDb = null;
    if(context.getPreferredDeliveryType() != AuthenticationType.OUT_OF_BAND_SMS) {
      defaultSmsTemplate = getSmsTemplateHandler().getDefaultSmsTemplate("OTP");
      customerSmsTemplateFromDb = getSmsTemplateHandler().getCustomerSmsTemplate(customer.getId(), "OTP");
    } else {
      defaultSmsTemplate = getSmsTemplateHandler().getDefaultSmsTemplate("OOB");
      customerSmsTemplateFromDb = getSmsTemplateHandler().getCustomerSmsTemplate(customer.getId(), "OOB");
    }
    SmsTemplate customerSmsTemplate = customerSmsTemplateFromDb != null && !BooleanUtils.toBoolean(customerSmsTemplateFromDb.getUseDefaultTemplate()) ? customerSmsTemplateFromDb : defaultSmsTemplate;
    SmsTemplate customerSmsTemplateToUse = (SmsTemplate)ObjectUtils.firstNonNull(new SmsTemplate[]{smsTemplate, customerSmsTemplate});
    context.setSmsTemplate(customerSmsTemplateToUse);
  }

  /**
   * The grid is generated for the end-user id on the audit, which initializeEndUser sets only when
   * an external user id was supplied.
   */
  private void initializeGridPattern(GenerateOtpContext context, Customer customer) {
    if (ObjectUtils.equals(context.getPreferredDeliveryType(), AuthenticationType.GRID_PATTERN)) {
      String grid = getGridPatternHandler().generateNewGridForAuthentication(customer.getId(), context.getGenerateOtpAudit().getEndUserId());
      GridPatternOtp gridPatternOtp = new GridPatternOtp(grid);
      context.setGridPatternOtp(gridPatternOtp);
    }
  }
  /**
   * An RSA result with a null or empty method list throws STRONGAUTH_NOT_CONFIGURED. This happens
   * before the test-flow exemption in initializeOtp is consulted.
   */
  private void initializeRsaMfa(GenerateOtpContext context, Customer customer) throws BusinessException {
    if (ObjectUtils.equals(context.getPreferredDeliveryType(), AuthenticationType.RSA_MFA)) {
      RsaTokenMfa rsaTokenMfa = getRsaHandler().initializeMfa(customer.getId(), context.getGenerateOtpAudit().getEndUserId());
      if(rsaTokenMfa.getRsaMethodList()==null || rsaTokenMfa.getRsaMethodList().size() == 0){
        throw new BusinessException(BusinessErrorCode.STRONGAUTH_NOT_CONFIGURED);
      }
      context.setRsaTokenMfa(rsaTokenMfa);
    }
  }
}
