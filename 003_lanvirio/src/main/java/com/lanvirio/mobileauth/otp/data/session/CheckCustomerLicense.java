package com.lanvirio.mobileauth.otp.data.session;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.data.enums.GenerateOtpStatus;
import com.lanvirio.mobileauth.otp.loaders.data.enums.LicenseType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLicense;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.license.types.HiddenLicenseType;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;

import java.sql.Timestamp;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Generate otp operation to check the customer license.This verifies the valid premium license based on
 * transactions, email, sms and ivr and allows to process the further API functionalities, if any invalid premium
 * license transaction occurs, the error message will be rendered to the user.
 */
public class CheckCustomerLicense extends BaseGenerateOtpOperations {

    private static final Logger LOGGER = LogManager.getLogger(CheckCustomerLicense.class.getName());

    /**
     * {@inheritDoc}
     */
    @Override
    public GenerateOtpStatus checkCustomerLicense(GenerateOtpContext context) throws BusinessException {

        long customerId = context.getGenerateOtpAudit().getCustomerId();
        // On-premise builds check only that the customer's license has not expired and go straight
        // to DELIVER_OTP, skipping every channel limit below and the user transaction stage.
        if (ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
            try {
                getCustomerLicenseHandler().checkIfLicenseNotExpired(customerId);
                return GenerateOtpStatus.DELIVER_OTP;
            } catch (Exception e) {
                // Any exception from the expiry check, whatever its cause, reaches the caller as
                // LICENSE_EXPIRED.
                throw new BusinessException(BusinessErrorCode.LICENSE_EXPIRED);
            }

        }

        // Additional super admins skip all license checks, as do requests asking for neither a
        // license check nor phone verification; both continue to CHECK_USER_TRANSACTION_ALLOWED.
        if (!SecurityHelper.isAdditionalSuperAdmin()
                && (context.isLicenseCheckReq() || context.isPhoneVerificationPreferred())) {
            Map<String, CustomerLicense> twoFALicenses = getCustomerLicenseHandler().getAll2FALicenses(customerId);
            // Customers holding any 2FA license are checked against those licenses; an empty map
            // sends them to the per-channel licenses and, where those are absent, to the older
            // premium or demo licensing.
            if (twoFALicenses.size() > 0) {

                boolean licenseExpired = true;
                Iterator<String> iter = twoFALicenses.keySet().iterator();
                // One license still inside its grace window is enough to count the customer as
                // unexpired, so the scan stops at the first match.
                while (iter.hasNext()) {
                    CustomerLicense license = twoFALicenses.get(iter.next());
                    // licenses stay usable for 10 days after their expiry date
                    Timestamp licenseExpiry = Utility.addDaysToTimestampIncludingCurrentDay(license.getLicenseExpiryDate(), 10);
                    if (licenseExpiry.after(Utility.getCurrentTimestamp())) {
                        licenseExpired = false;
                        break;
                    }
                }

                // Expiry of every 2FA license blocks only when neither SMS nor email is preferred;
                // otherwise only the channel limits below can stop the request, and only when a
                // transaction check is required.
                if (licenseExpired && !context.isSMSDeliveryPreferred() && !context.isEmailDeliveryPreferred()) {
                    throw new BusinessException(BusinessErrorCode.LICENSE_EXPIRED);
                }
                // SMS and email are checked independently, so a request preferring both must pass
                // both limits.
                if (context.isSMSDeliveryPreferred() && context.getIsTransactionCheckReq()) {
                    CustomerLicense smsLicense = getCustomerLicenseHandler().getCustomerLicenseByLicenseType(customerId, HiddenLicenseType.SMS);
                    checkSMSTransactionLimit(smsLicense, customerId);
                }

                if (context.isEmailDeliveryPreferred() && context.getIsTransactionCheckReq()) {
                    CustomerLicense emailLicense = getCustomerLicenseHandler().getCustomerLicenseByLicenseType(customerId, HiddenLicenseType.EMAIL);
                    checkEmailTransactionLimit(emailLicense, customerId);
                }

                // Phone verification is limited even when no transaction check is required.
                if (context.isPhoneVerificationPreferred()){
                    CustomerLicense phoneVerificationLicense = getCustomerLicenseHandler().getCustomerLicenseByLicenseType(customerId, HiddenLicenseType.IVR);
                    checkPhoneVerificationTransactionLimit(phoneVerificationLicense, customerId);
                }
            } else {
                // Set once the older licensing has run for SMS, so a request preferring both SMS
                // and email is not checked a second time against the same premium or demo license.
                boolean oldLicenseApplied = false;

                if (context.getIsTransactionCheckReq() && context.isSMSDeliveryPreferred()) {
                    CustomerLicense smsLicense = getCustomerLicenseHandler().getCustomerLicenseByLicenseType(customerId, HiddenLicenseType.SMS);
                    // A license whose customer id is null means the customer has no dedicated SMS
                    // license, so the older licensing applies instead.
                    if (smsLicense.getCustomerId() == null) {
                        applyOldLicensing(context);
                        oldLicenseApplied = true;
                    } else {
                        checkSMSTransactionLimit(smsLicense, customerId);
                    }

                }
                if (context.getIsTransactionCheckReq() && !oldLicenseApplied && context.isEmailDeliveryPreferred()) {
                    CustomerLicense emailLicense = getCustomerLicenseHandler().getCustomerLicenseByLicenseType(customerId, HiddenLicenseType.EMAIL);
                    if (emailLicense.getCustomerId() == null) {
                        applyOldLicensing(context);
                    } else {
                        checkEmailTransactionLimit(emailLicense, customerId);
                    }
                }
                if (context.isPhoneVerificationPreferred()){
                    CustomerLicense phoneVerificationLicense = getCustomerLicenseHandler().getCustomerLicenseByLicenseType(customerId, HiddenLicenseType.IVR);
                    checkPhoneVerificationTransactionLimit(phoneVerificationLicense, customerId);
                }
            }

        }

        return GenerateOtpStatus.CHECK_USER_TRANSACTION_ALLOWED;
    }

    /**
     * Based on premium plan license type and availability of valid transactions, it checks whether the otp can be
     * sent to the user.If user transaction limit exceeds, then it returns transaction errors
     *
     * @param context To fetch customer id
     */
    private void applyOldLicensing(GenerateOtpContext context) {
        // Every failure in here, including the LICENSE_EXPIRED thrown for a lapsed premium
        // license, reaches the caller as TRANSACTION_LIMIT_EXCEEDED carrying the original message.
        try {
            long customerId = context.getGenerateOtpAudit().getCustomerId();
            CustomerLicense currentLicense = getCustomerLicenseHandler().getPremiumOrDemoLicense(customerId);

            if (LicenseType.getLicenseType(currentLicense.getLicenseType()) == LicenseType.PREMIUM) {
                LOGGER.debug("\n\nCurrent User License " + currentLicense);
                // Premium licenses here get no grace period, unlike the 10 days granted to 2FA
                // licenses.
                if (currentLicense.getLicenseExpiryDate().before(Utility.getCurrentTimestamp())) {
                    throw new BusinessException(BusinessErrorCode.LICENSE_EXPIRED);

                } else {
                    // A COMBINED plan draws SMS and email from one shared pool; otherwise the
                    // preferred channel picks the pool, and anything not preferring SMS is checked
                    // against email.
                    if (StringUtils.equalsIgnoreCase(currentLicense.getVerificationPlanType(), "COMBINED")) {
                        checkCustomerTransactionLimit(context, currentLicense, customerId);
                    } else {
                        if (context.isSMSDeliveryPreferred()) {
                            checkSMSTransactionLimit(currentLicense, customerId);
                        } else {
                            checkEmailTransactionLimit(currentLicense, customerId);
                        }
                    }
                }
            } else {
                // Demo licenses have no expiry check and send no alert emails; only the remaining
                // count matters.
                if (context.isSMSDeliveryPreferred()) {
                    checkSMSTransactionForDemoLicense(currentLicense, customerId);
                } else {
                    checkEmailTransactionForDemoLicense(currentLicense, customerId);
                }

            }
        } catch (Exception e) {
            LOGGER.error("License is not valid", e);
            throw new BusinessException(e.getMessage(), BusinessErrorCode.TRANSACTION_LIMIT_EXCEEDED);
        }
    }

    /**
     * Performs sms transaction limit check for demo license
     *
     * @param currentLicense Sms demo license of the user
     * @param customerId     Customer id of the user
     */
    private void checkSMSTransactionForDemoLicense(CustomerLicense currentLicense, Long customerId) {
        // When the bypass applies, the remaining count is not consulted at all.
        if (bypassSMSTransactionCheck(currentLicense, customerId)) return;
        if (currentLicense.getSmsRemaining() != null && currentLicense.getSmsRemaining() >= 1)
            return;

        throw new BusinessException("The sms transaction limit has been exceeded. Please upgrade to premium plan."
                , BusinessErrorCode.TRANSACTION_LIMIT_EXCEEDED);
    }

    /**
     * Performs email transaction limit check for demo license
     *
     * @param currentLicense Email demo license of the user
     * @param customerId     Customer id of the user
     */
    private void checkEmailTransactionForDemoLicense(CustomerLicense currentLicense, Long customerId) {
        if (bypassSMTPTransactionCheck(currentLicense, customerId)) return;
        if (currentLicense.getEmailRemaining() != null && currentLicense.getEmailRemaining() >= 1)
            return;

        throw new BusinessException("The email transaction limit has been exceeded. Please upgrade to premium plan."
                , BusinessErrorCode.TRANSACTION_LIMIT_EXCEEDED);
    }

    /**
     * Performs transaction limit check for premium license.If at least one transaction remains, the check passes;
     * otherwise an alert email is sent to the customer while alert emails remain, and the limit error is thrown.
     *
     * @param context        Generate otp request
     * @param currentLicense Premium license of the user
     * @param customerId     Customer id of the user
     */
    private void checkCustomerTransactionLimit(GenerateOtpContext context, CustomerLicense currentLicense, Long customerId) {
        if (bypassTransactionCheck(context, currentLicense, customerId)){
            return;
        }

        // A null remaining count is treated as none left.
        if (currentLicense.getNoOfTransactionsRemaining() != null && currentLicense.getNoOfTransactionsRemaining() >= 1)
            return;
        // Each rejected request spends one alert email and persists the lowered count before
        // throwing; with 2 alerts left, the first two rejected requests send an alert and the
        // third sends none.
        if (currentLicense.getNoOfAlertEmailRemainingForCombinedPlan() > 0) {
            Customer customer = getCustomerHandler().getCustomerDetailsByCustomerId(customerId);
            getSMTPHandler().sendTransactionExceedsAlertEmail(customer, "Total", "SMS and Email");
            currentLicense.setNoOfAlertEmailRemainingForCombinedPlan(currentLicense.getNoOfAlertEmailRemainingForCombinedPlan() - 1);
            getCustomerLicenseHandler().updateCustomerLicenseForTransactionAlert(currentLicense);
        }
        throw new BusinessException("The total transaction limit has been exceeded. Please upgrade your premium plan.", BusinessErrorCode.TRANSACTION_LIMIT_EXCEEDED);

    }

    /**
     * Performs sms transaction limit check for premium license.
     *
     * @param currentLicense Premium license of the user
     * @param customerId     Customer id of the user
     */
    private void checkSMSTransactionLimit(CustomerLicense currentLicense, Long customerId) {
        if (bypassSMSTransactionCheck(currentLicense, customerId)) return;
        if (currentLicense.getSmsRemaining() != null && currentLicense.getSmsRemaining() >= 1)
            return;
        // Same alert budget as the combined plan, counted separately for SMS; a null alert count
        // sends no alert.
        if (currentLicense.getNoOfAlertEmailRemainingForSms() != null && currentLicense.getNoOfAlertEmailRemainingForSms() > 0) {
            Customer customer = getCustomerHandler().getCustomerDetailsByCustomerId(customerId);
            getSMTPHandler().sendTransactionExceedsAlertEmail(customer, "Total SMS", "SMS");
            currentLicense.setNoOfAlertEmailRemainingForSms(currentLicense.getNoOfAlertEmailRemainingForSms() - 1);
            getCustomerLicenseHandler().updateCustomerLicenseForTransactionAlert(currentLicense);
        }

        throw new BusinessException("The sms transaction limit has been exceeded. Please upgrade your premium plan."
                , BusinessErrorCode.TRANSACTION_LIMIT_EXCEEDED);

    }

    /**
     * Performs email transaction limit check for premium license.
     *
     * @param currentLicense Premium license of the user
     * @param customerId     Customer id of the user
     */
    private void checkEmailTransactionLimit(CustomerLicense currentLicense, Long customerId) {
        if (bypassSMTPTransactionCheck(currentLicense, customerId)) return;
        if (currentLicense.getEmailRemaining() != null && currentLicense.getEmailRemaining() >= 1)
            return;
        if (currentLicense.getNoOfAlertEmailRemainingForEmail() > 0) {
            Customer customer = getCustomerHandler().getCustomerDetailsByCustomerId(customerId);
            getSMTPHandler().sendTransactionExceedsAlertEmail(customer, "Total Email", "Email");
            currentLicense.setNoOfAlertEmailRemainingForEmail(currentLicense.getNoOfAlertEmailRemainingForEmail() - 1);
            getCustomerLicenseHandler().updateCustomerLicenseForTransactionAlert(currentLicense);
        }

        throw new BusinessException("The email transaction limit has been exceeded. Please upgrade your premium plan."
                , BusinessErrorCode.TRANSACTION_LIMIT_EXCEEDED);

    }

    /**
     * Phone verification has no bypass and no alert email: a null or zero remaining IVR count
     * always rejects the request.
     */
    private void checkPhoneVerificationTransactionLimit(CustomerLicense currentLicense, Long customerId) {
        if (currentLicense.getIvrRemaining() != null && currentLicense.getIvrRemaining() >= 1)
            return;

        throw new BusinessException("The phone verification transaction limit has been exceeded. Please upgrade your premium plan."
                , BusinessErrorCode.TRANSACTION_LIMIT_EXCEEDED);
    }

    /**
     * Get the number of transaction to be performed by the user, based on the phone number and email address.
     *
     * @param context To fetch email and phone number
     * @return the number of transactions to be performed
     */
    private long getNoOfTransactionsToPerform(GenerateOtpContext context) {
        long transactionsToPerform = 0;
        if ((context.isEmailDeliveryPreferred() || !context.isExistingEndUser()) &&
                StringUtils.isNotBlank(context.getGenerateOtpAudit().getEndUserEmail()))
            transactionsToPerform = transactionsToPerform + 1;
        if ((context.isSMSDeliveryPreferred() || !context.isExistingEndUser()) &&
                (StringUtils.isNotBlank(context.getGenerateOtpAudit().getEndUserPhone())))
            transactionsToPerform = transactionsToPerform + 1;
        return transactionsToPerform;
    }
}
