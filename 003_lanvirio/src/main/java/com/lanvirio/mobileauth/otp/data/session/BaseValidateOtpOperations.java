/*
 * Provides a default ValidateOtpOperations that looks up its validation collaborators by bean name
 * from StaticContextHolder at construction and hands them out through getters. All four interface
 * steps (initializeOtp, checkTimeLicense, validateOtp and registerRbaAttributes) throw a
 * BusinessException carrying OTP_VALIDATE_INVALID_OPERATION, so each one works only where an
 * implementation overrides it. Most collaborators are final and fixed once the constructor
 * returns. The KBA, biometric and security-codes handlers have setters and can be replaced
 * afterwards.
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
import com.lanvirio.mobileauth.otp.securityCodes.handler.SecurityCodesHandler;

import lombok.Getter;
import lombok.Setter;

/**
 * Keeps no per-request state. Each step receives a ValidateOtpContext, and the fields only hold
 * handlers resolved at construction.
 */
public class BaseValidateOtpOperations implements ValidateOtpOperations {

    /**
     * These final fields compile only because every path through the constructor either assigns
     * all of them or throws. Adding a final field means adding its lookup to the try block.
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
     * This field is not final, because setKbaHandler can replace the looked-up instance after
     * construction.
     */
    private KbaHandler kbaHandler;
    /**
     * Lombok generates getBiometricHandler and setBiometricHandler. The constructor's lookup gives
     * the starting value, and the setter can overwrite it.
     */
    @Setter
    @Getter
    private BiometricHandler biometricHandler;
    /**
     * This field is not final, because setSecurityCodesHandler can replace it after construction.
     */
    private SecurityCodesHandler securityCodesHandler;
    private final MobileAuthenticationHandler mobileAuthenticationHandler;
    private final PhoneVerificationHandler phoneVerificationHandler;
    private final AuthenticatorHandler authenticatorHandler;
    private final CustomerOptionsHandler customerOptionsHandler;

    /**
     * Lombok generates only getGridPatternHandler. The field is final, so it has no setter and
     * keeps the constructor's value.
     */
    @Getter
    private final GridPatternHandler gridPatternHandler;

    /**
     * Every lookup is by name and then cast, so a missing bean or a bean of the wrong type aborts
     * construction. No instance is left with some handlers unset.
     */
    public BaseValidateOtpOperations() throws SystemException {
        try {
            this.customerHandler = (CustomerHandler) StaticContextHolder.getBean("customerHandler");
            // The bean name "userHandler" does not match the field name, so it has to track
            // whatever name the context registers for the end-user handler.
            this.endUserHandler = (EndUserHandler) StaticContextHolder.getBean("userHandler");
            this.otpHandler = (OtpHandler) StaticContextHolder.getBean("otpHandler");
            this.generateOtpAuditDao = (GenerateOtpAuditDao) StaticContextHolder.getBean("generateOtpAuditDao");
            this.validateOtpAuditDao = (ValidateOtpAuditDao) StaticContextHolder.getBean("validateOtpAuditDao");
            this.hardwareTokenHandler = (HardwareTokenHandler) StaticContextHolder.getBean("hardwareTokenHandler");
            this.displayTokenHandler = (DisplayHWTokenHandler) StaticContextHolder.getBean("displayTokenHandler");
            this.rbaSessionAttributesHandler = (RbaSessionAttributesHandler) StaticContextHolder.getBean("rbaSessionAttributesHandler");
            this.rbaRegisteredUserProfileHandler = (RbaRegisteredUserProfileHandler) StaticContextHolder.getBean("rbaRegisteredUserProfileHandler");
            this.customerLicenseHandler = (CustomerLicenseHandler) StaticContextHolder.getBean("customerLicenseHandler");
            this.kbaHandler = (KbaHandler) StaticContextHolder.getBean("kbaHandler");
            this.mobileAuthenticationHandler = (MobileAuthenticationHandler) StaticContextHolder.getBean("mobileAuthenticationHandler");
            this.phoneVerificationHandler = (PhoneVerificationHandler) StaticContextHolder.getBean("phoneVerificationHandler");
            this.authenticatorHandler = (AuthenticatorHandler) StaticContextHolder.getBean("authenticatorHandler");
            this.biometricHandler = (BiometricHandler) StaticContextHolder.getBean("biometricHandler");
            this.securityCodesHandler = (SecurityCodesHandler) StaticContextHolder.getBean("securityCodesHandler");
            this.customerOptionsHandler = (CustomerOptionsHandler) StaticContextHolder.getBean("customerOptionsHandler");
            this.gridPatternHandler = (GridPatternHandler) StaticContextHolder.getBean("gridPatternHandler");
        } catch (Throwable t) {
            throw new SystemException("Error Initializing Spring", t,
                    SystemErrorCode.SPRING_INITIALIZATION_ERROR);
        }
    }

    public MobileAuthenticationHandler getMobileAuthenticationHandler() {
        return mobileAuthenticationHandler;
    }

    /**
     * Rejecting is the default here too: an instance that does not override a step fails
     * immediately instead of reporting a validation status.
     */
    @Override
    public ValidateOtpStatus initializeOtp(ValidateOtpContext context) throws BusinessException, SystemException {
        throw new BusinessException(BusinessErrorCode.OTP_VALIDATE_INVALID_OPERATION);
    }

    /**
     * The time-license check has no default behaviour and throws the same invalid-operation error.
     */
    @Override
    public ValidateOtpStatus checkTimeLicense(ValidateOtpContext context) throws BusinessException, SystemException {
        throw new BusinessException(BusinessErrorCode.OTP_VALIDATE_INVALID_OPERATION);
    }

    @Override
    public ValidateOtpStatus validateOtp(ValidateOtpContext context) throws BusinessException, SystemException {
        throw new BusinessException(BusinessErrorCode.OTP_VALIDATE_INVALID_OPERATION);
    }

    /**
     * Registering RBA attributes also throws unless overridden, even though the RBA handlers
     * needed for it are already looked up.
     */
    @Override
    public ValidateOtpStatus registerRbaAttributes(ValidateOtpContext context) throws BusinessException, SystemException {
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

    public GenerateOtpAuditDao getGenerateOtpAuditDao() { return generateOtpAuditDao; }

    public ValidateOtpAuditDao getValidateOtpAuditDao() { return validateOtpAuditDao; }

    public HardwareTokenHandler getHardwareTokenHandler() { return hardwareTokenHandler; }

    public DisplayHWTokenHandler getDisplayTokenHandler() {return displayTokenHandler; }

    public RbaSessionAttributesHandler getRbaSessionAttributesHandler() { return rbaSessionAttributesHandler; }

    public RbaRegisteredUserProfileHandler getRbaRegisteredUserProfileHandler() { return rbaRegisteredUserProfileHandler; }

    public CustomerLicenseHandler getCustomerLicenseHandler(){return customerLicenseHandler;}

    public KbaHandler getKbaHandler() {
        return kbaHandler;
    }

    /**
     * This replaces the handler set by the constructor. Code that read the old one through
     * getKbaHandler keeps the old reference.
     */
    public void setKbaHandler(KbaHandler kbaHandler){
        this.kbaHandler=kbaHandler;
    }

    public SecurityCodesHandler getSecurityCodesHandler() {
        return securityCodesHandler;
    }

    /**
     * This replaces the security-codes handler set by the constructor, and later calls to
     * getSecurityCodesHandler return the new one.
     */
    public void setSecurityCodesHandler(SecurityCodesHandler securityCodesHandler){
        this.securityCodesHandler=securityCodesHandler;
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

}
