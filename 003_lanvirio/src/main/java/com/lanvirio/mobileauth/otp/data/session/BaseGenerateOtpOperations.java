/*
 * Provides a default GenerateOtpOperations whose constructor looks up every collaborator by bean
 * name from StaticContextHolder and hands each one out through a getter, so code built on this
 * class reaches its handlers through this object. Each OTP step of the interface throws a
 * BusinessException carrying OTP_GENERATE_INVALID_OPERATION, except
 * updateContextForAlreadyEnrolledUser, which does nothing. A step therefore works only where an
 * implementation overrides it. The one real decision here chooses which license check may let a
 * transaction count be skipped: the SMTP check when the context prefers email delivery, and the
 * SMS check otherwise.
 */
package com.lanvirio.mobileauth.otp.data.session;

import com.lanvirio.mobileauth.otp.business.ActiveUsageHandler;
import com.lanvirio.mobileauth.otp.business.CheckConfigurationHandler;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.DuoIntegrationHandler;
import com.lanvirio.mobileauth.otp.business.EmailTemplateHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.OtpHandler;
import com.lanvirio.mobileauth.otp.business.PhoneVerificationHandler;
import com.lanvirio.mobileauth.otp.business.SMSHandler;
import com.lanvirio.mobileauth.otp.business.SMTPHandler;
import com.lanvirio.mobileauth.otp.business.SmsTemplateHandler;
import com.lanvirio.mobileauth.otp.business.UserTransactionsHandler;
import com.lanvirio.mobileauth.otp.dao.GenerateOtpAuditDao;
import com.lanvirio.mobileauth.otp.data.enums.GenerateOtpStatus;
import com.lanvirio.mobileauth.otp.idp.handler.IdpPolicyHandler;
import com.lanvirio.mobileauth.otp.kba.KbaHandler;
import com.lanvirio.mobileauth.otp.license.CustomerLicenseHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLicense;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.lanvirio.mobileauth.otp.mobile.MobileAuthenticationHandler;
import com.lanvirio.mobileauth.otp.pattern.matching.GridPatternHandler;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Holds no per-request state: each operation receives a GenerateOtpContext, and the fields below
 * only hold handlers resolved once at construction.
 */
public class BaseGenerateOtpOperations implements GenerateOtpOperations {

    /**
     * None of these fields has a setter except userTransactionsHandler, so after construction they
     * keep the beans the lookup returned.
     */
    private CustomerHandler customerHandler;
    private EndUserHandler endUserHandler;
    private IdpPolicyHandler idpPolicyHandler;
    private OtpHandler otpHandler;
    private GenerateOtpAuditDao generateOtpAuditDao;
    private SMTPHandler smtpHandler;
    private SMSHandler smsHandler;
    private EmailTemplateHandler emailTemplateHandler;
    private SmsTemplateHandler smsTemplateHandler;
    private PhoneVerificationHandler phoneVerificationHandler;
    private CustomerLicenseHandler customerLicenseHandler;
    private MobileAuthenticationHandler mobileAuthenticationHandler;
    private CheckConfigurationHandler checkConfigurationHandler;
    private KbaHandler kbaHandler;
    private UserTransactionsHandler userTransactionsHandler;

    /**
     * Lombok generates getDuoIntegrationHandler and setDuoIntegrationHandler, so the bean set by
     * the constructor can be replaced later.
     */
    @Getter
    @Setter
    private DuoIntegrationHandler duoIntegrationHandler;

    /**
     * Unlike the other fields this one is package-private, and the constructor also assigns it. If
     * Spring injects into this instance as well, field injection runs after the constructor and
     * replaces that value.
     */
    @Autowired
    ActiveUsageHandler activeUsageHandler;

    @Getter
    @Setter
    private GridPatternHandler gridPatternHandler;

    /**
     * Each lookup is by bean name and then cast, so a renamed bean, a missing bean or a bean of
     * another type stops construction. No instance is produced with a partly filled set of
     * handlers.
     */
    public BaseGenerateOtpOperations() throws SystemException {
        try {
            this.customerHandler = (CustomerHandler) StaticContextHolder.getBean("customerHandler");
            // The bean names do not always follow the field names: endUserHandler is registered as
            // "userHandler", and the mail and SMS handlers below are "sendMail" and "sendSMS".
            // Changing a bean's name in the context means changing it here too.
            this.endUserHandler = (EndUserHandler) StaticContextHolder.getBean("userHandler");
            this.idpPolicyHandler = (IdpPolicyHandler) StaticContextHolder.getBean("idpPolicyHandler");
            this.otpHandler = (OtpHandler) StaticContextHolder.getBean("otpHandler");
            this.generateOtpAuditDao = (GenerateOtpAuditDao) StaticContextHolder.getBean("generateOtpAuditDao");
            this.smtpHandler = (SMTPHandler) StaticContextHolder.getBean("sendMail");
            this.smsHandler = (SMSHandler) StaticContextHolder.getBean("sendSMS");
            this.emailTemplateHandler = (EmailTemplateHandler) StaticContextHolder.getBean("emailTemplateHandler");
            this.smsTemplateHandler = (SmsTemplateHandler) StaticContextHolder.getBean("smsTemplateHandler");
            this.phoneVerificationHandler = (PhoneVerificationHandler) StaticContextHolder.getBean("phoneVerificationHandler");
            this.customerLicenseHandler = (CustomerLicenseHandler) StaticContextHolder.getBean("customerLicenseHandler");
            this.mobileAuthenticationHandler = (MobileAuthenticationHandler) StaticContextHolder.getBean("mobileAuthenticationHandler");
            this.checkConfigurationHandler = (CheckConfigurationHandler) StaticContextHolder.getBean("checkConfigurationHandler");
            this.kbaHandler = (KbaHandler) StaticContextHolder.getBean("kbaHandler");
            this.userTransactionsHandler = (UserTransactionsHandler) StaticContextHolder.getBean("userTransactionsHandler");
            this.duoIntegrationHandler = (DuoIntegrationHandler) StaticContextHolder.getBean("duoIntegrationHandler");
            this.activeUsageHandler = (ActiveUsageHandler) StaticContextHolder.getBean("activeUsageHandler");
            this.gridPatternHandler = (GridPatternHandler) StaticContextHolder.getBean("gridPatternHandler");
        } catch (Throwable t) {
            throw new SystemException("Error Initializing Spring", t,
                    SystemErrorCode.SPRING_INITIALIZATION_ERROR);
        }
    }

    /**
     * Rejecting is the default, so calling this step on an instance that does not override it
     * fails fast instead of returning a status.
     */
    @Override
    public GenerateOtpStatus initializeOtp(GenerateOtpContext context) throws BusinessException, SystemException {
        throw new BusinessException(BusinessErrorCode.OTP_GENERATE_INVALID_OPERATION);
    }

    @Override
    public GenerateOtpStatus generateOtp(GenerateOtpContext context) throws BusinessException, SystemException {
        throw new BusinessException(BusinessErrorCode.OTP_GENERATE_INVALID_OPERATION);
    }

    @Override
    public GenerateOtpStatus expireOtp(GenerateOtpContext context) throws BusinessException, SystemException {
        throw new BusinessException(BusinessErrorCode.OTP_GENERATE_INVALID_OPERATION);
    }

    @Override
    public GenerateOtpStatus deliverOtpOverEmail(GenerateOtpContext context) throws BusinessException, SystemException {
        throw new BusinessException(BusinessErrorCode.OTP_GENERATE_INVALID_OPERATION);
    }

    @Override
    public GenerateOtpStatus deliverOtpOverPhone(GenerateOtpContext context) throws BusinessException, SystemException {
        throw new BusinessException(BusinessErrorCode.OTP_GENERATE_INVALID_OPERATION);
    }

    @Override
    public GenerateOtpStatus validateOtp(GenerateOtpContext context) throws BusinessException, SystemException {
        throw new BusinessException(BusinessErrorCode.OTP_GENERATE_INVALID_OPERATION);
    }

    @Override
    public GenerateOtpStatus deliverOtp(GenerateOtpContext context) throws BusinessException, SystemException {
        throw new BusinessException(BusinessErrorCode.OTP_GENERATE_INVALID_OPERATION);
    }

    @Override
    public GenerateOtpStatus updateOtpRegistry(GenerateOtpContext context) throws BusinessException, SystemException {
        throw new BusinessException(BusinessErrorCode.OTP_GENERATE_INVALID_OPERATION);
    }

    /**
     * This overload takes a raw List of RADIUS attributes and, like the single-argument form,
     * rejects the call unless overridden.
     */
    @Override
    public GenerateOtpStatus updateOtpRegistry(GenerateOtpContext context, List radiusAttributes) throws BusinessException, SystemException {
        throw new BusinessException(BusinessErrorCode.OTP_GENERATE_INVALID_OPERATION);
    }

    @Override
    public GenerateOtpStatus checkCustomerLicense(GenerateOtpContext context) throws BusinessException, SystemException {
        throw new BusinessException(BusinessErrorCode.OTP_GENERATE_INVALID_OPERATION);
    }

    @Override
    public GenerateOtpStatus decrementTransactions(GenerateOtpContext context) throws BusinessException, SystemException {
        throw new BusinessException(BusinessErrorCode.OTP_GENERATE_INVALID_OPERATION);
    }

    @Override
    public GenerateOtpStatus checkIfUserTransactionIsAllowed(GenerateOtpContext context) throws BusinessException, SystemException {
        throw new BusinessException(BusinessErrorCode.OTP_GENERATE_INVALID_OPERATION);
    }

    /**
     * The answer comes entirely from customerLicenseHandler, for the given license and customer.
     * This class adds no logic of its own.
     */
    public Boolean bypassSMSTransactionCheck(CustomerLicense currentLicense, Long customerId) {
        return customerLicenseHandler.bypassSMSTransactionCheck(currentLicense, customerId);
    }
    /**
     * This is the email counterpart of the SMS check above and also delegates unchanged to the
     * license handler.
     */
    public Boolean bypassSMTPTransactionCheck(CustomerLicense currentLicense, Long customerId) { return customerLicenseHandler.bypassSMTPTransactionCheck(currentLicense, customerId); }

    /**
     * The context must not be null, because its delivery preference is read first. For example, a
     * context that prefers email uses the SMTP check, while any other context, including one with
     * no stated preference, falls through to the SMS check.
     */
    public Boolean bypassTransactionCheck(GenerateOtpContext context, CustomerLicense currentLicense, Long customerId) {
        if(context.isEmailDeliveryPreferred()) {
            return bypassSMTPTransactionCheck(currentLicense,customerId);
        }
        return bypassSMSTransactionCheck(currentLicense,customerId);
    }

    public CustomerHandler getCustomerHandler() {
        return customerHandler;
    }

    public EndUserHandler getEndUserHandler() {
        return endUserHandler;
    }

    public IdpPolicyHandler getIdpPolicyHandler() {
        return idpPolicyHandler;
    }

    public OtpHandler getOtpHandler() {
        return otpHandler;
    }

    public GenerateOtpAuditDao getGenerateOtpAuditDao() {
        return generateOtpAuditDao;
    }

    public SMTPHandler getSMTPHandler() {
        return smtpHandler;
    }

    public SMSHandler getSMSHandler() {
        return smsHandler;
    }

    public EmailTemplateHandler getEmailTemplateHandler() {
        return emailTemplateHandler;
    }

    public SmsTemplateHandler getSmsTemplateHandler() {
        return smsTemplateHandler;
    }

    public PhoneVerificationHandler getPhoneVerificationHandler(){return phoneVerificationHandler;}

    public CustomerLicenseHandler getCustomerLicenseHandler(){return customerLicenseHandler;}

    public MobileAuthenticationHandler getMobileAuthenticationHandler(){return mobileAuthenticationHandler;}

    public CheckConfigurationHandler getCheckConfigurationHandler(){return checkConfigurationHandler;}

    public KbaHandler getKbaHandler() {
        return kbaHandler;
    }

    public UserTransactionsHandler getUserTransactionsHandler() {
        return userTransactionsHandler;
    }

    /**
     * This is the only handler with a hand-written setter, so the instance looked up in the
     * constructor can be swapped afterwards.
     */
    public void setUserTransactionsHandler(UserTransactionsHandler userTransactionsHandler){
        this.userTransactionsHandler = userTransactionsHandler;
    }


    /**
     * Unlike the other defaults this one is a no-op and throws nothing, so callers can invoke it
     * without an override being in place.
     */
    @Override
    public void updateContextForAlreadyEnrolledUser(GenerateOtpContext context)throws BusinessException, SystemException{

    }

    /**
     * This rejects like the other OTP steps, so logging a user transaction needs an overriding
     * implementation.
     */
    @Override
    public GenerateOtpStatus logUserTransaction(GenerateOtpContext context) throws BusinessException, SystemException {
        throw new BusinessException(BusinessErrorCode.OTP_GENERATE_INVALID_OPERATION);
    }

}
