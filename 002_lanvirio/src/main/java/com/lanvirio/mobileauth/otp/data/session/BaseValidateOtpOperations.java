/*
 * Holds the shared collaborators for OTP validation operations and rejects every step of the
 * ValidateOtpOperations contract by default. The constructor fetches nineteen handlers and DAOs by
 * name from StaticContextHolder, and the getters return them unchanged. Only kbaHandler,
 * biometricHandler and securityCodesHandler can be replaced afterwards, through their Lombok
 * setters. initializeOtp, checkTimeLicense, validateOtp and registerRbaAttributes each throw
 * OTP_VALIDATE_INVALID_OPERATION here, so a step can succeed only in a class that overrides it.
 */
package com.lanvirio.mobileauth.otp.data.session;

import com.lanvirio.mobileauth.otp.authenticator.AuthenticatorHandler;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.CustomerOptionsHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.OtpHandler;
import com.lanvirio.mobileauth.otp.business.PhoneVerificationHandler;
import com.lanvirio.mobileauth.otp.dao.GenerateOtpAuditDao;
import com.lanvirio.mobileauth.otp.dao.ValidateOtpAuditDao;
import com.lanvirio.mobileauth.otp.data.enums.ValidateOtpStatus;
import com.lanvirio.mobileauth.otp.digitalpersona.handler.BiometricHandler;
import com.lanvirio.mobileauth.otp.fp.handler.RbaRegisteredUserProfileHandler;
import com.lanvirio.mobileauth.otp.fp.handler.RbaSessionAttributesHandler;
import com.lanvirio.mobileauth.otp.hardwaretoken.DisplayHWTokenHandler;
import com.lanvirio.mobileauth.otp.hardwaretoken.HardwareTokenHandler;
import com.lanvirio.mobileauth.otp.kba.KbaHandler;
import com.lanvirio.mobileauth.otp.license.CustomerLicenseHandler;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.lanvirio.mobileauth.otp.mobile.MobileAuthenticationHandler;
import com.lanvirio.mobileauth.otp.pattern.matching.GridPatternHandler;
import com.lanvirio.mobileauth.otp.rsa.RsaHandler;
import com.lanvirio.mobileauth.otp.securityCodes.handler.SecurityCodesHandler;

import lombok.Setter;

/**
 * Implements ValidateOtpOperations with every step refused. Extending classes inherit the
 * looked-up collaborators through the getters and override the steps they support.
 */
public class BaseValidateOtpOperations implements ValidateOtpOperations {

    /**
     * Final collaborators are assigned once in the constructor and cannot be swapped later.
     */
    private final CustomerHandler customerHandler;
    private final EndUserHandler endUserHandler;
    private final OtpHandler otpHandler;
    private final GenerateOtpAuditDao generateOtpAuditDao;
    private final ValidateOtpAuditDao validateOtpAuditDao;
    private final HardwareTokenHandler hardwareTokenHandler;
    private final DisplayHWTokenHandler displayTokenHandler;
    private final RbaSessionAttributesHandler rbaSessionAttributesHandler;
    private final RbaRegisteredUserProfileHandler rbaRegisteredUserProfileHandler;
    private final CustomerLicenseHandler customerLicenseHandler;
    /**
     * Non-final and given a Lombok setter, so the instance looked up in the constructor can be
     * replaced after construction. getKbaHandler returns whichever instance was set last.
     */
    @Setter
    private KbaHandler kbaHandler;
    /**
     * Replaceable the same way as kbaHandler: set in the constructor, overwritable through the
     * generated setter.
     */
    @Setter
    private BiometricHandler biometricHandler;
    /**
     * Replaceable the same way as kbaHandler; getSecurityCodesHandler reflects the latest setter
     * call.
     */
    @Setter
    private SecurityCodesHandler securityCodesHandler;
    private final MobileAuthenticationHandler mobileAuthenticationHandler;
    private final PhoneVerificationHandler phoneVerificationHandler;
    private final AuthenticatorHandler authenticatorHandler;
    private final CustomerOptionsHandler customerOptionsHandler;
    private final GridPatternHandler gridPatternHandler;
    private final RsaHandler rsaHandler;

    /**
     * All final fields must be assigned inside the single try block. If any lookup or cast fails,
     * no instance is created and the caller gets a SystemException instead.
     */
    public BaseValidateOtpOperations() throws SystemException {
        try {
            customerHandler = (CustomerHandler) StaticContextHolder.getBean("customerHandler");
            // The lookup name differs from the field name: the end-user handler is registered as
            // "userHandler". Each string here must match a registered name exactly.
            endUserHandler = (EndUserHandler) StaticContextHolder.getBean("userHandler");
            otpHandler = (OtpHandler) StaticContextHolder.getBean("otpHandler");
            generateOtpAuditDao = (GenerateOtpAuditDao) StaticContextHolder.getBean("generateOtpAuditDao");
            validateOtpAuditDao = (ValidateOtpAuditDao) StaticContextHolder.getBean("validateOtpAuditDao");
            hardwareTokenHandler = (HardwareTokenHandler) StaticContextHolder.getBean("hardwareTokenHandler");
            displayTokenHandler = (DisplayHWTokenHandler) StaticContextHolder.getBean("displayTokenHandler");
            rbaSessionAttributesHandler = (RbaSessionAttributesHandler) StaticContextHolder.getBean("rbaSessionAttributesHandler");
            rbaRegisteredUserProfileHandler = (RbaRegisteredUserProfileHandler) StaticContextHolder.getBean("rbaRegisteredUserProfileHandler");
            customerLicenseHandler = (CustomerLicenseHandler) StaticContextHolder.getBean("customerLicenseHandler");
            kbaHandler = (KbaHandler) StaticContextHolder.getBean("kbaHandler");
            mobileAuthenticationHandler = (MobileAuthenticationHandler) StaticContextHolder.getBean("mobileAuthenticationHandler");
            phoneVerificationHandler = (PhoneVerificationHandler) StaticContextHolder.getBean("phoneVerificationHandler");
            authenticatorHandler = (AuthenticatorHandler) StaticContextHolder.getBean("authenticatorHandler");
            biometricHandler = (BiometricHandler) StaticContextHolder.getBean("biometricHandler");
            securityCodesHandler = (SecurityCodesHandler) StaticContextHolder.getBean("securityCodesHandler");
            customerOptionsHandler = (CustomerOptionsHandler) StaticContextHolder.getBean("customerOptionsHandler");
            gridPatternHandler = (GridPatternHandler) StaticContextHolder.getBean("gridPatternHandler");
            rsaHandler = (RsaHandler) StaticContextHolder.getBean("rsaHandler");
        } catch (Throwable t) {
            // Catching Throwable folds a failed lookup, a ClassCastException from a wrong bean
            // type, and any error thrown during lookup into one SystemException. That exception
            // carries SPRING_INITIALIZATION_ERROR and keeps the original as its cause.
            throw new SystemException("Error Initializing Spring", t, SystemErrorCode.SPRING_INITIALIZATION_ERROR);
        }
    }

    @Override
    public ValidateOtpStatus initializeOtp(ValidateOtpContext context) throws BusinessException, SystemException {
        // Refused by default: a business error rather than a system error, so callers can tell an
        // unsupported step apart from an initialization failure.
        throw new BusinessException(BusinessErrorCode.OTP_VALIDATE_INVALID_OPERATION);
    }

    @Override
    public ValidateOtpStatus checkTimeLicense(ValidateOtpContext context) throws BusinessException, SystemException {
        throw new BusinessException(BusinessErrorCode.OTP_VALIDATE_INVALID_OPERATION);
    }

    @Override
    public ValidateOtpStatus validateOtp(ValidateOtpContext context) throws BusinessException, SystemException {
        throw new BusinessException(BusinessErrorCode.OTP_VALIDATE_INVALID_OPERATION);
    }

    @Override
    public ValidateOtpStatus registerRbaAttributes(ValidateOtpContext context) throws BusinessException,
            SystemException {
        // Refused like the other steps, so registering RBA attributes needs an overriding
        // implementation.
        throw new BusinessException(BusinessErrorCode.OTP_VALIDATE_INVALID_OPERATION);
    }


    public CustomerHandler getCustomerHandler() {
        return customerHandler;
    }

    public EndUserHandler getEndUserHandler() {
        return endUserHandler;
    }

    public OtpHandler getOtpHandler() {
        return otpHandler;
    }

    public GenerateOtpAuditDao getGenerateOtpAuditDao() {
        return generateOtpAuditDao;
    }

    public ValidateOtpAuditDao getValidateOtpAuditDao() {
        return validateOtpAuditDao;
    }

    public HardwareTokenHandler getHardwareTokenHandler() {
        return hardwareTokenHandler;
    }

    public DisplayHWTokenHandler getDisplayTokenHandler() {
        return displayTokenHandler;
    }

    public RbaSessionAttributesHandler getRbaSessionAttributesHandler() {
        return rbaSessionAttributesHandler;
    }

    public RbaRegisteredUserProfileHandler getRbaRegisteredUserProfileHandler() {
        return rbaRegisteredUserProfileHandler;
    }

    public CustomerLicenseHandler getCustomerLicenseHandler() {
        return customerLicenseHandler;
    }

    /**
     * Returns the current kbaHandler, which may differ from the constructor lookup if the setter
     * was used.
     */
    public KbaHandler getKbaHandler() {
        return kbaHandler;
    }

    public BiometricHandler getBiometricHandler() {
        return biometricHandler;
    }

    public SecurityCodesHandler getSecurityCodesHandler() {
        return securityCodesHandler;
    }

    public MobileAuthenticationHandler getMobileAuthenticationHandler() {
        return mobileAuthenticationHandler;
    }

    public PhoneVerificationHandler getPhoneVerificationHandler() {
        return phoneVerificationHandler;
    }

    public AuthenticatorHandler getAuthenticatorHandler() {
        return authenticatorHandler;
    }

    public CustomerOptionsHandler getCustomerOptionsHandler() {
        return customerOptionsHandler;
    }

    public GridPatternHandler getGridPatternHandler() {
        return gridPatternHandler;
    }

    /**
     * Like every getter here, returns the shared instance itself, so state changes made through it
     * are seen by all holders of that instance.
     */
    public RsaHandler getRsaHandler() {
        return rsaHandler;
    }
}
