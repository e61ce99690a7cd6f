/*
 * Guards and records per-end-user OTP transactions during OTP generation.
 * checkIfUserTransactionIsAllowed asks the user transactions handler whether another OTP may go
 * out. It uses the telephony limit for SMS, phone verification and SMS_AND_EMAIL, and an IP-based
 * limit for email. It throws TRANSACTION_LIMIT_EXCEEDED when refused and otherwise returns
 * DELIVER_OTP. logUserTransaction records a transaction only for telephony deliveries, or
 * SMS_AND_EMAIL under a MOBILE login, and always hands on to DECREMENT_TRANSACTIONS. Both read the
 * delivery type, challenge request and audit from the shared context.
 */
package com.lanvirio.mobileauth.otp.data.session;

import com.lanvirio.mobileauth.otp.data.enums.GenerateOtpStatus;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import java.util.Optional;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Generate otp operation to check user has valid transaction when user trying to forward or resend otp request for
 * sms/ivr/email. This verifies whether the transaction count is exceeding and throws an error if so. The user
 * transaction is logged for sms/ivr otp challenge requests.
 */
public class CheckUserTransactions extends BaseGenerateOtpOperations {

    private static final Logger LOGGER = LogManager.getLogger(CheckUserTransactions.class);


    @Override
    public GenerateOtpStatus logUserTransaction(GenerateOtpContext context) throws BusinessException {
        LOGGER.debug("CheckUserTransactions logUserTransaction");
        // A null login type is replaced by an empty string so the equals call cannot fail; the
        // flag is true only for MOBILE logins whose delivery type is SMS_AND_EMAIL.
        Boolean logRequestForSmsAndEmailAndMobileLoginFlow =
                ((String) Optional.ofNullable(context.getChallengeRequest().getLoginType()).orElse("")).equals("MOBILE") &&
                        context.getPreferredDeliveryType().equals(AuthenticationType.SMS_AND_EMAIL);
        // Plain EMAIL deliveries, and SMS_AND_EMAIL outside a MOBILE login, are not logged, yet
        // they still move on to DECREMENT_TRANSACTIONS below.
        if (context.getPreferredDeliveryType() == AuthenticationType.SMS
                || context.getPreferredDeliveryType() == AuthenticationType.PHONE_VERIFICATION
                || logRequestForSmsAndEmailAndMobileLoginFlow
        ) {
            LOGGER.debug("AuthenticationType: " + context.getPreferredDeliveryType().getType());

            getUserTransactionsHandler().logUserTransaction(context);

        }
        return GenerateOtpStatus.DECREMENT_TRANSACTIONS;


    }

    @Override
    public GenerateOtpStatus checkIfUserTransactionIsAllowed(GenerateOtpContext context) throws BusinessException {
        LOGGER.debug("CheckUserTransactions checkIfUserTransactionIsAllowed : " + context.getPreferredDeliveryType());
        // When the context says no transaction check is required, neither branch runs and the OTP
        // goes straight to delivery.
        if (
                context.getIsTransactionCheckReq() &&
                (context.getPreferredDeliveryType() == AuthenticationType.SMS
                || context.getPreferredDeliveryType() == AuthenticationType.PHONE_VERIFICATION
                || context.getPreferredDeliveryType() == AuthenticationType.SMS_AND_EMAIL)
        ) {
            LOGGER.debug("AuthenticationType: SMS/Phone Verification");
            // Without a challenge request the handler receives an empty IP address rather than
            // null.
            String ipAddress = "";
            if(context.getChallengeRequest()!=null) {
                ipAddress = context.getChallengeRequest().getIpAddress();
            }
            // This is the same MOBILE plus SMS_AND_EMAIL test as in logUserTransaction, passed to
            // the handler as its final argument.
            Boolean enforceLimitEvenIfPremiumOnlyForMobileFlow =
                    ((String) Optional.ofNullable(context.getChallengeRequest().getLoginType()).orElse("")).equals("MOBILE") &&
                            context.getPreferredDeliveryType().equals(AuthenticationType.SMS_AND_EMAIL);
            Boolean isAllowed = getUserTransactionsHandler().isTelephonyTransactionAllowedForUser(context.getGenerateOtpAudit().getCustomerId(), context.getGenerateOtpAudit().getEndUserEmail(),
                    context.getGenerateOtpAudit().getEndUserPhone(), "TELEPHONY", context.getPreferredDeliveryType().name(), ipAddress,
                    enforceLimitEvenIfPremiumOnlyForMobileFlow);
            LOGGER.debug("isAllowed to send SMS/Phone Verification: " + isAllowed);
            if (!isAllowed) {
                throw new BusinessException(Messages.getMessage("error.transaction.limit.exceeded"), BusinessErrorCode.TRANSACTION_LIMIT_EXCEEDED);
            }

        } else if (context.getIsTransactionCheckReq() && context.getPreferredDeliveryType() == AuthenticationType.EMAIL) {
            String ipAddress = "";
            if(context.getChallengeRequest()!=null) {
                ipAddress = context.getChallengeRequest().getIpAddress();
            }
            // Email requests use the IP-based limit under the EMAIL category instead of the
            // telephony check.
            Boolean isAllowed = getUserTransactionsHandler().isTransactionAllowedForIP(context.getGenerateOtpAudit().getCustomerId(), ipAddress, context.getGenerateOtpAudit().getEndUserEmail(), "EMAIL");
            if (!isAllowed) {
                // Here the error code's description serves as the message key, unlike the fixed
                // key in the telephony branch.
                throw new BusinessException(Messages.getMessage(BusinessErrorCode.TRANSACTION_LIMIT_EXCEEDED.getDescription()), BusinessErrorCode.TRANSACTION_LIMIT_EXCEEDED);
            }
        }
        return GenerateOtpStatus.DELIVER_OTP;


    }
}
