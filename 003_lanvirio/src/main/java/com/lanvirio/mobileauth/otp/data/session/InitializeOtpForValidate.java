/*
 * Prepares a ValidateOtpContext for validation. It fills a missing preferred delivery type from
 * the customer's authentication info, initializes the audit, verifies the customer and records the
 * company name. Unlike the generate path, it saves the request status through updateRequestStatus
 * on both success and failure. It returns CHECK_TIME_LICENSE, or rethrows after saving FAILURE
 * with the error code's description.
 */
package com.lanvirio.mobileauth.otp.data.session;

import com.lanvirio.mobileauth.otp.data.enums.ValidateOtpStatus;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class InitializeOtpForValidate extends BaseValidateOtpOperations {


    private static final Logger LOGGER =  LogManager.getLogger(InitializeOtpForValidate.class.getName());

    @Override
    public ValidateOtpStatus initializeOtp(ValidateOtpContext context) throws BusinessException, SystemException {
        LOGGER.debug("InitializeOtpForValidate initializeOtp");
        // Fall back to the customer's preferred channel when the audit has none set.
        try {
            if(StringUtils.isBlank(context.getValidateOtpAudit().getPreferredDeliveryType())){
                String customerPreferred = getCustomerHandler().getAuthenticationInfo(context.getValidateOtpAudit().getCustomerId(), context.getValidateOtpAudit().getEndUserEmail());
                LOGGER.debug("InitializeOtpForValidate preferredType: "+customerPreferred);
                context.getValidateOtpAudit().setPreferredDeliveryType(customerPreferred);
            }
            // Runs after the delivery type fallback, so the initialized audit already carries the
            // resolved type.
            super.getValidateOtpAuditDao().initializeValidateOtpAudit(context.getValidateOtpAudit());
            getCustomerHandler().verifyCustomerById(context.getValidateOtpAudit().getCustomerId());

            final Customer customer = getCustomerHandler().getCustomerDetailsByCustomerId(context.getValidateOtpAudit().getCustomerId());
            context.getValidateOtpAudit().setCompanyName(customer.getCompanyName());
            context.getValidateOtpAudit().setRequestStatus("SUCCESS");
            super.getValidateOtpAuditDao().updateRequestStatus(context.getValidateOtpAudit());
            return ValidateOtpStatus.CHECK_TIME_LICENSE;
        } catch (SystemException | BusinessException e) {
            context.getValidateOtpAudit().setRequestStatus("FAILURE");
            // Stores the error code's description, not the message. Both caught exception types
            // must implement IErrorCode for this cast to succeed.
            context.getValidateOtpAudit().setRequestErrorCode(((IErrorCode) e).getErrorCode().getDescription());
            super.getValidateOtpAuditDao().updateRequestStatus(context.getValidateOtpAudit());
            throw e;
        }

    }

}
