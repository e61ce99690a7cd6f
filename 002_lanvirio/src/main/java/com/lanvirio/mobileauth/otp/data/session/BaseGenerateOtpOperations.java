/*
 * Default GenerateOtpOperations in which every status-returning operation refuses the call with a
 * BusinessException. A subclass overrides only the steps its delivery variant supports and
 * inherits the refusal for the rest. The constructor fetches every collaborator from
 * StaticContextHolder by bean name, and subclasses reach them through the getters because the
 * fields are private. The only logic here routes a transaction-bypass check to the email or SMS
 * rule of the customer license handler, chosen by the context's delivery preference.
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
import com.lanvirio.mobileauth.otp.rsa.RsaHandler;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * The Class BaseGenerateOtpOperations is a base service class which is used as super class for all the
 * GenerateOtpOperations variants
 * 
 */

public class BaseGenerateOtpOperations implements GenerateOtpOperations {
	/**
	 * Filled only by the constructor and exposed to subclasses through getters; only
	 * userTransactionsHandler and the three Lombok-annotated handlers below have setters.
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
	private @Getter @Setter DuoIntegrationHandler duoIntegrationHandler;
	private @Getter @Setter GridPatternHandler gridPatternHandler;
	private @Getter @Setter RsaHandler rsaHandler;


	@Autowired
	ActiveUsageHandler activeUsageHandler;



	/**
	 * Looks up each collaborator by bean name and casts it. The names do not always match the
	 * field: endUserHandler comes from "userHandler", smtpHandler from "sendMail" and smsHandler
	 * from "sendSMS", so renaming a bean means editing the string here.
	 */
	public BaseGenerateOtpOperations() throws SystemException {
		try {
			customerHandler = (CustomerHandler) StaticContextHolder.getBean("customerHandler");
			endUserHandler = (EndUserHandler) StaticContextHolder.getBean("userHandler");
			idpPolicyHandler = (IdpPolicyHandler) StaticContextHolder.getBean("idpPolicyHandler");
			otpHandler = (OtpHandler) StaticContextHolder.getBean("otpHandler");
			generateOtpAuditDao = (GenerateOtpAuditDao) StaticContextHolder.getBean("generateOtpAuditDao");
			smtpHandler = (SMTPHandler) StaticContextHolder.getBean("sendMail");
			smsHandler = (SMSHandler) StaticContextHolder.getBean("sendSMS");
			emailTemplateHandler = (EmailTemplateHandler) StaticContextHolder.getBean("emailTemplateHandler");
			smsTemplateHandler = (SmsTemplateHandler) StaticContextHolder.getBean("smsTemplateHandler");
			phoneVerificationHandler = (PhoneVerificationHandler) StaticContextHolder.getBean("phoneVerificationHandler");
			customerLicenseHandler = (CustomerLicenseHandler) StaticContextHolder.getBean("customerLicenseHandler");
			mobileAuthenticationHandler = (MobileAuthenticationHandler) StaticContextHolder.getBean("mobileAuthenticationHandler");
			checkConfigurationHandler = (CheckConfigurationHandler) StaticContextHolder.getBean("checkConfigurationHandler");
			kbaHandler = (KbaHandler) StaticContextHolder.getBean("kbaHandler");
			userTransactionsHandler = (UserTransactionsHandler) StaticContextHolder.getBean("userTransactionsHandler");
			duoIntegrationHandler = (DuoIntegrationHandler) StaticContextHolder.getBean("duoIntegrationHandler");
			activeUsageHandler = (ActiveUsageHandler) StaticContextHolder.getBean("activeUsageHandler");
			gridPatternHandler = (GridPatternHandler) StaticContextHolder.getBean("gridPatternHandler");
			rsaHandler = (RsaHandler) StaticContextHolder.getBean("rsaHandler");
		} catch (Throwable t) {
			throw new SystemException("Error Initializing Spring", t, SystemErrorCode.SPRING_INITIALIZATION_ERROR);
		}
	}

	/** {@inheritDoc} */
	public GenerateOtpStatus initializeOtp(GenerateOtpContext context)
			throws BusinessException, SystemException {
		// Every status-returning operation in this class does this by default: the call fails with
		// OTP_GENERATE_INVALID_OPERATION until a subclass overrides it, so invoking a step the
		// variant lacks surfaces as a business error instead of silently succeeding.
		throw new BusinessException(BusinessErrorCode.OTP_GENERATE_INVALID_OPERATION);
	}

	/** {@inheritDoc} */
	public GenerateOtpStatus generateOtp(GenerateOtpContext context)
			throws BusinessException, SystemException {
		throw new BusinessException(BusinessErrorCode.OTP_GENERATE_INVALID_OPERATION);
	}

	/** {@inheritDoc} */
	public GenerateOtpStatus expireOtp(GenerateOtpContext context)
			throws BusinessException, SystemException {
		throw new BusinessException(BusinessErrorCode.OTP_GENERATE_INVALID_OPERATION);
	}

	/** {@inheritDoc} */
	public GenerateOtpStatus deliverOtpOverEmail(GenerateOtpContext context)
			throws BusinessException, SystemException {
		throw new BusinessException(BusinessErrorCode.OTP_GENERATE_INVALID_OPERATION);
	}

	/** {@inheritDoc} */
	public GenerateOtpStatus deliverOtpOverPhone(GenerateOtpContext context)
			throws BusinessException, SystemException {
		throw new BusinessException(BusinessErrorCode.OTP_GENERATE_INVALID_OPERATION);
	}

	/** {@inheritDoc} */
	public GenerateOtpStatus validateOtp(GenerateOtpContext context)
			throws BusinessException, SystemException {
		throw new BusinessException(BusinessErrorCode.OTP_GENERATE_INVALID_OPERATION);
	}

	/** {@inheritDoc} */
	public GenerateOtpStatus deliverOtp(GenerateOtpContext context)
			throws BusinessException, SystemException {
		throw new BusinessException(BusinessErrorCode.OTP_GENERATE_INVALID_OPERATION);
	}

	/** {@inheritDoc} */
	public GenerateOtpStatus updateOtpRegistry(GenerateOtpContext context)
			throws BusinessException, SystemException {
		throw new BusinessException(BusinessErrorCode.OTP_GENERATE_INVALID_OPERATION);
	}

	/** {@inheritDoc} */
	public GenerateOtpStatus updateOtpRegistry(GenerateOtpContext context, List radiusAttributes)
			throws BusinessException, SystemException {
		// This overload is separate from the single-argument updateOtpRegistry; overriding one
		// leaves the other still throwing.
		throw new BusinessException(BusinessErrorCode.OTP_GENERATE_INVALID_OPERATION);
	}

	/** {@inheritDoc} */
	public GenerateOtpStatus checkCustomerLicense(GenerateOtpContext context) throws BusinessException, SystemException {
		throw new BusinessException(BusinessErrorCode.OTP_GENERATE_INVALID_OPERATION);
	}

	/** {@inheritDoc} */
	public GenerateOtpStatus decrementTransactions(GenerateOtpContext context)
			throws BusinessException, SystemException {
		throw new BusinessException(BusinessErrorCode.OTP_GENERATE_INVALID_OPERATION);
	}

	/** {@inheritDoc} */
	public GenerateOtpStatus checkIfUserTransactionIsAllowed(GenerateOtpContext context)
			throws BusinessException, SystemException {
		throw new BusinessException(BusinessErrorCode.OTP_GENERATE_INVALID_OPERATION);
	}

	/**
	 * Delegates unchanged to the license handler; the SMS and SMTP variants differ only in which
	 * handler method answers.
	 */
	public  Boolean bypassSMSTransactionCheck(CustomerLicense currentLicense, Long customerId){
		return customerLicenseHandler.bypassSMSTransactionCheck(currentLicense, customerId);
	}

	public  Boolean bypassSMTPTransactionCheck(CustomerLicense currentLicense, Long customerId){

		return customerLicenseHandler.bypassSMTPTransactionCheck(currentLicense, customerId);
	}

	/**
	 * Picks the rule for the channel the OTP will use. With email delivery preferred it returns
	 * bypassSMTPTransactionCheck(currentLicense, customerId); any other preference falls through
	 * to the SMS check. The context is only read, never changed.
	 */
	public Boolean bypassTransactionCheck(GenerateOtpContext context, CustomerLicense currentLicense, Long customerId){
		if(context.isEmailDeliveryPreferred()){
			return bypassSMTPTransactionCheck(currentLicense, customerId);
		}
		return bypassSMSTransactionCheck(currentLicense, customerId);
	}

	/**
	 * @return the customerHandler
	 */
	public CustomerHandler getCustomerHandler() {
		return customerHandler;
	}

	/**
	 * @return the endUserHandler
	 */
	public EndUserHandler getEndUserHandler() {
		return endUserHandler;
	}

	/**
	 * @return the IdpPolicyHandler
	 */
	public IdpPolicyHandler getIdpPolicyHandler() {
		return idpPolicyHandler;
	}

	/**
	 * @return the otpHandler
	 */
	public OtpHandler getOtpHandler() {
		return otpHandler;
	}

	/**
	 * @return the generateOtpAuditDao
	 */
	public GenerateOtpAuditDao getGenerateOtpAuditDao() {
		return generateOtpAuditDao;
	}

	/**
	 * @return the smtpHandler
	 */
	public SMTPHandler getSMTPHandler() {
		// Returns the bean registered as "sendMail"; the getter name spells SMTP in upper case,
		// unlike the field.
		return smtpHandler;
	}

	/**
	 * @return the smsHandler
	 */
	public SMSHandler getSMSHandler() {
		return smsHandler;
	}

	/**
	 * @return the emailTemplateHandler
	 */
	public EmailTemplateHandler getEmailTemplateHandler() {
		return emailTemplateHandler;
	}

	/**
	 * @return the smsTemplateHandler
	 */
	public SmsTemplateHandler getSmsTemplateHandler() {
		return smsTemplateHandler;
	}

	/**
	 * @return the phoneVerificationHandler
	 */
	public PhoneVerificationHandler getPhoneVerificationHandler() {
		return phoneVerificationHandler;
	}

	/**
	 * @return the customerLicenseHandler
	 */
	public CustomerLicenseHandler getCustomerLicenseHandler() {
		return customerLicenseHandler;
	}

	/**
	 * @return the mobileAuthenticationHandler
	 */
	public MobileAuthenticationHandler getMobileAuthenticationHandler() {
		return mobileAuthenticationHandler;
	}

	/**
	 * @return the checkConfigurationHandler
	 */
	public CheckConfigurationHandler getCheckConfigurationHandler() {
		return checkConfigurationHandler;
	}

	/**
	 * @return the kbaHandler
	 */
	public KbaHandler getKbaHandler() {
		return kbaHandler;
	}

	/**
	 * @return the userTransactionsHandler
	 */
	public UserTransactionsHandler getUserTransactionsHandler() {
		return userTransactionsHandler;
	}

	/**
	 * @param userTransactionsHandler the userTransactionsHandler to set
	 */
	public void setUserTransactionsHandler(UserTransactionsHandler userTransactionsHandler) {
		// Together with the Lombok setters for the Duo, grid-pattern and RSA handlers, this is the
		// only public way to swap a collaborator after construction.
		this.userTransactionsHandler = userTransactionsHandler;
	}

	/**
	 * Unlike the operations above, this is a no-op hook rather than a refusal: on a variant that
	 * does not override it, the call does nothing and throws nothing.
	 */
	public void updateContextForAlreadyEnrolledUser(GenerateOtpContext context) throws BusinessException, SystemException{

	}

	@Override
	public GenerateOtpStatus logUserTransaction(GenerateOtpContext context)  throws BusinessException, SystemException {
		// Refuses the call like the other default operations, so variants that record user
		// transactions must override it.
		throw new BusinessException(BusinessErrorCode.OTP_GENERATE_INVALID_OPERATION);
	}

}
