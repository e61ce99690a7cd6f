/*
 * Prepares a GenerateOtpContext before an OTP is generated. It initializes the audit record, loads
 * the customer and rejects one marked for deletion, then fills in the end user's details, the
 * delivery channel, the SMTP and SMS settings, the email and SMS templates and, if needed, a grid.
 * The order of steps matters: initializeEndUser sets the phone that the SMS lookup uses and the
 * end-user id that grid generation uses, and the delivery type must be settled before the template
 * and grid steps branch on it. It returns GENERATE_OTP on success; on failure it marks the audit
 * FAILURE and rethrows.
 */
package com.lanvirio.mobileauth.otp.data.session;

import com.lanvirio.mobileauth.otp.data.enums.GenerateOtpStatus;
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


    private static final Logger LOGGER =  LogManager.getLogger(InitializeOtpForGenerate.class.getName());
    public InitializeOtpForGenerate() {
    }

    @Override
    public GenerateOtpStatus initializeOtp(GenerateOtpContext context) throws BusinessException, SystemException {

        try {
            LOGGER.debug("InitializeOtp {}", context.getLanguage());

            // Runs before any check, so the audit is initialized even for requests rejected below.
            // On failure the catch block only sets FAILURE fields on this same audit object.
            super.getGenerateOtpAuditDao().initializeGenerateOtpAudit(context.getGenerateOtpAudit());

            Customer customer = getCustomerHandler().getCustomerDetailsByCustomerId(context.getGenerateOtpAudit().getCustomerId());
            // A customer marked for deletion is rejected with CUSTOMER_DISABLED, and the customer
            // id is appended to the message.
            if(customer.getMarkForDeletion()) {
                throw new BusinessException(Messages.getMessage("error.customer.disabled")+customer.getId() , BusinessErrorCode.CUSTOMER_DISABLED);
            }

            context.getGenerateOtpAudit().setCompanyName(customer.getCompanyName());
            // May set the delivery type itself. The fallback below therefore only matters when no
            // external end-user id was given.
            initializeEndUser(context, customer);

            // Example: a request with no delivery type and a blank external end-user id takes the
            // customer's secondFactorAuthType.
            if(ObjectUtils.equals(context.getPreferredDeliveryType(), null)) {
                context.setPreferredDeliveryType(AuthenticationType.getAuthenticationType(customer.getSecondFactorAuthType()));
            }

            initializeSmtpConfiguration(context, customer);
            initializeSmsConfiguration(context, customer);
            initializeEmailTemplate(context, customer);
            initializeSmsTemplate(context, customer);
            initializeGridPattern(context, customer);

            context.getGenerateOtpAudit().setPreferredDeliveryType(context.getPreferredDeliveryType().getType());
            context.getGenerateOtpAudit().setRequestStatus("SUCCESS");
            // For SMS_AND_EMAIL the audit DAO's initializeGenerateOtpAudit is called a second time
            // with the same audit object, which now carries the delivery type and SUCCESS status.
            if(ObjectUtils.equals(context.getPreferredDeliveryType(), AuthenticationType.SMS_AND_EMAIL)){
                super.getGenerateOtpAuditDao().initializeGenerateOtpAudit(context.getGenerateOtpAudit());
                context.getGenerateOtpAudit().setRequestStatus("SUCCESS");
            }

            // Check for customer/enduser enabled configuration discrepancies
            boolean isConfigured = getCheckConfigurationHandler().checkIfConfigured(context.getGenerateOtpAudit().getEndUserEmail(),
                        context.getPreferredDeliveryType(), context.getGenerateOtpAudit().getCustomerId(),
                        context.getGenerateOtpAudit().getEndUserId());
            // This last check runs after all settings are resolved. It passes the final email,
            // channel, customer id and end-user id, and a false result fails the request with
            // STRONGAUTH_NOT_CONFIGURED.
            if (!isConfigured) {
                throw new BusinessException(BusinessErrorCode.STRONGAUTH_NOT_CONFIGURED.getDescription(), BusinessErrorCode.STRONGAUTH_NOT_CONFIGURED);
            }

            return GenerateOtpStatus.GENERATE_OTP;
        }
        catch (SystemException | BusinessException e) {
            // The exception message is stored as the audit error code, and the original exception
            // is rethrown unchanged, so callers still see its type.
            context.getGenerateOtpAudit().setRequestStatus("FAILURE");
            context.getGenerateOtpAudit().setRequestErrorCode(e.getMessage());
            throw e;
        }

    }

    /**
     * Does nothing when the external end-user id is blank; in that case no end-user fields are
     * filled and existingEndUser is not set here.
     */
    private void initializeEndUser(GenerateOtpContext context, Customer customer) {
        String externalEndUserId = context.getGenerateOtpAudit().getExternalEndUserId();
        if(StringUtils.isNotBlank(externalEndUserId)) {
            // The returned end user is used without a null check, so the handler must return an
            // object for this id.
            EndUser endUser = getEndUserHandler().getEndUserByUsernameOrEmailOrPhone(context.getGenerateOtpAudit().getCustomerId(), externalEndUserId, true);
            // Writes the requested channel onto the loaded end user. Because of this, the
            // non-blank check further down sees the request's channel whenever one was given.
            if(context.getPreferredDeliveryType() != null) {
                endUser.setSecondFactorAuthType(context.getPreferredDeliveryType().getType());
            }
            if(BooleanUtils.isTrue(endUser.getMarkForDeletion())) {
                throw new BusinessException(Messages.getMessage("error.enduser.disabled") + context.getGenerateOtpAudit().getExternalEndUserId(), BusinessErrorCode.ENDUSER_DISABLED);
            }
            // An end user with no primary email is rejected as ENDUSER_NOT_FOUND, even though the
            // user record was loaded.
            if(!StringUtils.isNotBlank(endUser.getPrimaryEmail())) {
                throw new BusinessException(Messages.getMessage("error.user.valid") + context.getGenerateOtpAudit().getExternalEndUserId(), BusinessErrorCode.ENDUSER_NOT_FOUND);
            }
            String phone = context.getGenerateOtpAudit().getEndUserPhone();
            // A phone given in the request wins over the stored primary phone; the email below
            // follows the same rule.
            phone = StringUtils.isNotBlank(phone) ? phone : endUser.getPrimaryPhone();
            context.getGenerateOtpAudit().setEndUserPhone(phone);
            if(StringUtils.isBlank(context.getGenerateOtpAudit().getEndUserEmail())) {
                context.getGenerateOtpAudit().setEndUserEmail(endUser.getPrimaryEmail());
            }
            context.getGenerateOtpAudit().setEndUserName(endUser.getFname() + " " + endUser.getLname());
            context.getGenerateOtpAudit().setEndUserId(endUser.getUserId());

            // The channel is chosen in this order: the request's type, then the end user's stored
            // type, then the customer's type. Example: with no request type and a blank stored
            // type, both checks fall through and the customer's type is used.
            AuthenticationType preferredDelivery = context.getPreferredDeliveryType();
            if(!StringUtils.isBlank(endUser.getSecondFactorAuthType())) {
                preferredDelivery = !ObjectUtils.equals(preferredDelivery,null) ? context.getPreferredDeliveryType() : AuthenticationType.getAuthenticationType(endUser.getSecondFactorAuthType());
            }
            preferredDelivery = (AuthenticationType) ObjectUtils.firstNonNull(preferredDelivery, AuthenticationType.getAuthenticationType(customer.getSecondFactorAuthType()));
            context.setPreferredDeliveryType(preferredDelivery);
            // This flag is set only on this path, where an end user was found by external id.
            context.setExistingEndUser(true);

        }
    }

    /**
     * Uses the customer's own SMTP settings only when the preferences have an id and
     * useDefaultSettings is not true; a null flag counts as false. Otherwise the configuration
     * already in the context is kept.
     */
    private void initializeSmtpConfiguration(GenerateOtpContext context, Customer customer) {
        SmtpConfiguration smtpConfiguration = context.getSmtpConfiguration();

        CustomerSmtpPreferences customerSmtpPreferences = getSMTPHandler().getCustomerSmtpPreferences(customer);
        SmtpConfiguration customerSmtpConfiguration = !ObjectUtils.equals(customerSmtpPreferences.getId(), null) && !BooleanUtils.toBoolean(customerSmtpPreferences.getUseDefaultSettings())
                ? CustomerSmtpConfigurationHelper.getSmtpConfig(customerSmtpPreferences) : smtpConfiguration;

        context.setSmtpConfiguration(customerSmtpConfiguration);
    }

    /**
     * Unlike the SMTP step, a configuration already in the context wins here. The database values
     * are used only when the context holds none. Both lookups run either way and use the phone set
     * by initializeEndUser.
     */
    private void initializeSmsConfiguration(GenerateOtpContext context, Customer customer) {
        CustomerSmsPreferences smsConfiguration = context.getSmsConfiguration();

        CustomerSmsPreferences defaultSmsConfiguration = getSMSHandler().getDefaultSmsConfigurations(context.getGenerateOtpAudit().getEndUserPhone());
        CustomerSmsPreferences customerSmsPreferences = getSMSHandler().getCustomerSmsPreferences(customer.getId(),
                context.getGenerateOtpAudit().getEndUserPhone());
        // Customer preferences count only if they carry a customer id and are not set to use
        // defaults. Otherwise the default configuration for the phone is used.
        CustomerSmsPreferences customerSmsConfiguration = !ObjectUtils.equals(customerSmsPreferences.getCustomerId(), null) && !BooleanUtils.toBoolean(customerSmsPreferences.getUseDefaultSettings())
                ? customerSmsPreferences : defaultSmsConfiguration;
        CustomerSmsPreferences smtpConfigurationToUse = (CustomerSmsPreferences) ObjectUtils.firstNonNull(smsConfiguration, customerSmsConfiguration);

        context.setSmsConfiguration(smtpConfigurationToUse);
    }


    /**
     * Picks the OOB template for OUT_OF_BAND_EMAIL and the OTP template for every other channel.
     * Unlike the SMS template step, a valid customer template here replaces the template already
     * in the context.
     */
    private void initializeEmailTemplate(GenerateOtpContext context, Customer customer) {
        EmailTemplate emailTemplate = context.getEmailTemplate();

        LOGGER.debug("InitializeEmailTemplate {}", context.getLanguage());

        EmailTemplate customerEmailTemplateFromDb = null;
        if (context.getPreferredDeliveryType() != AuthenticationType.OUT_OF_BAND_EMAIL) {
            customerEmailTemplateFromDb = getEmailTemplateHandler().getCustomerEmailTemplate(customer.getId(), "OTP", context.getLanguage());
        } else {
            customerEmailTemplateFromDb = getEmailTemplateHandler().getCustomerEmailTemplate(customer.getId(), "OOB", context.getLanguage());
        }
        // The database template is used only if it has a customer id and is not flagged as the
        // default. The result is never null-checked, so the handler must return an object.
        EmailTemplate customerEmailTemplate = !ObjectUtils.equals(customerEmailTemplateFromDb.getCustomerId(), null) && !BooleanUtils.toBoolean(customerEmailTemplateFromDb.getDefaultTemplate())
                ? customerEmailTemplateFromDb : emailTemplate;
        context.setEmailTemplate(customerEmailTemplate);
    }

    /**
     * Picks the OOB templates for OUT_OF_BAND_SMS and the OTP templates for every other channel. A
     * template already in the context still wins over both.
     */
    private void initializeSmsTemplate(GenerateOtpContext context, Customer customer) {
        SmsTemplate smsTemplate = context.getSmsTemplate();

        SmsTemplate defaultSmsTemplate= null;
        SmsTemplate customerSmsTemplateFromDb= null;

        if (context.getPreferredDeliveryType() != AuthenticationType.OUT_OF_BAND_SMS) {
            defaultSmsTemplate = getSmsTemplateHandler().getDefaultSmsTemplate("OTP");
            customerSmsTemplateFromDb = getSmsTemplateHandler().getCustomerSmsTemplate(customer.getId(), "OTP");
        } else {
            defaultSmsTemplate = getSmsTemplateHandler().getDefaultSmsTemplate("OOB");
            customerSmsTemplateFromDb = getSmsTemplateHandler().getCustomerSmsTemplate(customer.getId(), "OOB");
        }
        // This step checks the customer template for null, not for a missing customer id as the
        // email step does. A null or default-flagged template falls back to the default SMS
        // template.
        SmsTemplate customerSmsTemplate = customerSmsTemplateFromDb!=null && !BooleanUtils.toBoolean(customerSmsTemplateFromDb.getUseDefaultTemplate())
                ? customerSmsTemplateFromDb : defaultSmsTemplate;
        SmsTemplate customerSmsTemplateToUse = (SmsTemplate) ObjectUtils.firstNonNull(smsTemplate, customerSmsTemplate);
        context.setSmsTemplate(customerSmsTemplateToUse);
    }

    /**
     * Runs last because it needs the final delivery type and the end-user id set by
     * initializeEndUser. With a blank external id, that id is whatever the audit already held.
     */
    private void initializeGridPattern(GenerateOtpContext context, Customer customer) {
        //If grid pattern is enabled then generate grid.
        if (ObjectUtils.equals(context.getPreferredDeliveryType(), AuthenticationType.GRID_PATTERN)) {
            String grid = getGridPatternHandler().generateNewGridForAuthentication(customer.getId(), context.getGenerateOtpAudit().getEndUserId());
            GridPatternOtp gridPatternOtp = new GridPatternOtp(grid);
            context.setGridPatternOtp(gridPatternOtp);
        }
    }

}
