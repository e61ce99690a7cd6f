/*
 * Declares the steps of OTP generation as operations on one shared GenerateOtpContext, which each
 * step reads and updates. Every method except updateContextForAlreadyEnrolledUser returns a
 * GenerateOtpStatus. The initializeOtp implementation returns GENERATE_OTP on success, so the
 * status names the step to run next. Any step can stop the flow by throwing BusinessException or
 * SystemException.
 */
package com.lanvirio.mobileauth.otp.data.session;

import com.lanvirio.mobileauth.otp.data.enums.GenerateOtpStatus;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

public interface GenerateOtpOperations {

    /**
     * Initializes the OTP generation context.
     * @param context its reference of the context
     */
    GenerateOtpStatus initializeOtp(GenerateOtpContext context) throws BusinessException, SystemException;

    GenerateOtpStatus generateOtp(GenerateOtpContext context) throws BusinessException, SystemException;
    
    GenerateOtpStatus expireOtp(GenerateOtpContext context) throws BusinessException, SystemException;

    GenerateOtpStatus deliverOtp(GenerateOtpContext context) throws BusinessException, SystemException;

    GenerateOtpStatus updateOtpRegistry(GenerateOtpContext context) throws BusinessException, SystemException;

    /**
     * Overload that also takes a raw List of criteria; nothing shown here fixes the element type,
     * so implementations decide what the list holds.
     */
    GenerateOtpStatus updateOtpRegistry(GenerateOtpContext context, List criteriaList) throws BusinessException, SystemException;

    GenerateOtpStatus deliverOtpOverEmail(GenerateOtpContext context) throws BusinessException, SystemException;

    GenerateOtpStatus deliverOtpOverPhone(GenerateOtpContext context) throws BusinessException, SystemException;

    GenerateOtpStatus validateOtp(GenerateOtpContext context) throws BusinessException, SystemException;

    GenerateOtpStatus checkCustomerLicense(GenerateOtpContext context) throws BusinessException, SystemException;

    GenerateOtpStatus decrementTransactions(GenerateOtpContext context) throws BusinessException, SystemException;

    /**
     * Unlike the other steps it returns nothing, so it cannot pick the next status; it only
     * changes the context it is given.
     */
    void updateContextForAlreadyEnrolledUser (GenerateOtpContext challengeContext) throws SystemException, BusinessException;

    GenerateOtpStatus logUserTransaction(GenerateOtpContext context) throws BusinessException, SystemException;

    GenerateOtpStatus checkIfUserTransactionIsAllowed(GenerateOtpContext context) throws BusinessException, SystemException;
}
