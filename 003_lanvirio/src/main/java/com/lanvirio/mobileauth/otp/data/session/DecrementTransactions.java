/*
 * Charges one OTP send against a customer's licence counters and emails low-balance alerts as
 * those counters fall. decrementTransactions is the entry point: for each preferred delivery
 * channel it loads the matching SMS, email or IVR licence. When an SMS or email licence row has no
 * customer id, it falls back to applyOldLicensing, which charges the premium or demo licence
 * instead. Each check method changes the CustomerLicense in memory, decrementing a counter and
 * possibly setting a last-alert marker, then saves it through the licence handler. Alert failures
 * are logged and swallowed, and the method always returns UPDATE_OTP_REGISTRY as the next status.
 */
package com.lanvirio.mobileauth.otp.data.session;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.data.enums.GenerateOtpStatus;
import com.lanvirio.mobileauth.otp.loaders.data.enums.LicenseType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLicense;
import com.lanvirio.mobileauth.otp.loaders.license.types.HiddenLicenseType;
import com.lanvirio.mobileauth.otp.loaders.utils.Constants;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Generate-OTP step that does licence accounting; the licence, customer and mail handlers it uses
 * come from BaseGenerateOtpOperations.
 */
public class DecrementTransactions extends BaseGenerateOtpOperations {

    private static final Logger LOGGER = LogManager.getLogger(DecrementTransactions.class.getName());
    /**
     * Returns UPDATE_OTP_REGISTRY on every path, so accounting here never stops OTP generation,
     * and on-premise builds skip accounting altogether. Counters are charged only when transaction
     * checks and licence checks are both requested and the caller is not an additional super
     * admin.
     */
    @Override
    public GenerateOtpStatus decrementTransactions(GenerateOtpContext generateOtpContext) {
        if(ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
            return GenerateOtpStatus.UPDATE_OTP_REGISTRY;
        }
        // The customer id from the audit record keys every licence and customer lookup below.
        long customerId = generateOtpContext.getGenerateOtpAudit().getCustomerId();
        if (generateOtpContext.getIsTransactionCheckReq() && !SecurityHelper.isAdditionalSuperAdmin() && generateOtpContext.isLicenseCheckReq()) {
            // Set when the SMS path fell back to the premium/demo licence, so the email path below
            // does not charge old licensing a second time for the same request.
            boolean oldLicenseApplied = false;
            if (generateOtpContext.isSMSDeliveryPreferred()) {
                CustomerLicense smsLicense = this.getCustomerLicenseHandler().getCustomerLicenseByLicenseType(customerId, HiddenLicenseType.SMS);
                // A licence row without a customer id is treated as no SMS licence for this
                // customer, so the charge goes to the older premium/demo licensing.
                if (smsLicense.getCustomerId() == null) {
                    applyOldLicensing(generateOtpContext);
                    oldLicenseApplied = true;
                } else {
                    checkSMSTransactionLimit(smsLicense, customerId);
                }
            }
            // Email is charged only if the SMS path did not already use old licensing; when SMS
            // and email are both preferred and each has its own licence, both counters drop by
            // one.
            if (generateOtpContext.getIsTransactionCheckReq() && !oldLicenseApplied && generateOtpContext.isEmailDeliveryPreferred()) {
                CustomerLicense emailLicense = this.getCustomerLicenseHandler().getCustomerLicenseByLicenseType(customerId, HiddenLicenseType.EMAIL);
                if (emailLicense.getCustomerId() == null) {
                    applyOldLicensing(generateOtpContext);
                } else {
                    checkEmailTransactionLimit(emailLicense, customerId);
                }
            }

            // Phone verification is charged whatever happened on the SMS and email paths, and it
            // has no fallback to old licensing.
            if (generateOtpContext.isPhoneVerificationPreferred()) {
                CustomerLicense phoneVerificationLicense = this.getCustomerLicenseHandler().getCustomerLicenseByLicenseType(customerId, HiddenLicenseType.IVR);
                checkPhoneVerificationTransactionLimit(generateOtpContext, phoneVerificationLicense, customerId);
            }

        }
        return GenerateOtpStatus.UPDATE_OTP_REGISTRY;
    }

    /**
     * Decides how a premium or demo licence is charged. A premium licence with a COMBINED plan
     * (compared case-insensitively) decrements the shared transaction counter. Other premium plans
     * decrement SMS if SMS is preferred, otherwise email. Non-premium licences go to the demo
     * handlers with the same SMS-first preference, so at most one counter is touched per call.
     */
    private void applyOldLicensing(GenerateOtpContext generateOtpContext) {
        long customerId = generateOtpContext.getGenerateOtpAudit().getCustomerId();
        CustomerLicense currentLicense = this.getCustomerLicenseHandler().getPremiumOrDemoLicense(customerId);
        if (LicenseType.getLicenseType(currentLicense.getLicenseType()) == LicenseType.PREMIUM) {
            if (StringUtils.equalsIgnoreCase(currentLicense.getVerificationPlanType(), "COMBINED")) {
                checkCustomerTransactionLimit(generateOtpContext, currentLicense, customerId);
            } else if (generateOtpContext.isSMSDeliveryPreferred()) {
                checkSMSTransactionLimit(currentLicense, customerId);
            } else {
                checkEmailTransactionLimit(currentLicense, customerId);
            }
        } else if (generateOtpContext.isSMSDeliveryPreferred()) {
            checkSMSTransactionForDemoLicense(generateOtpContext, currentLicense, customerId);
        } else {
            checkEmailTransactionForDemoLicense(generateOtpContext, currentLicense, customerId);
        }
    }

    /**
     * Charges SMS on a demo licence. It returns without decrementing or saving when the base-class
     * bypass check says so or when the licence has no SMS counter. Otherwise it decrements by one,
     * sends a demo alert email when the new count matches either demo threshold constant, and
     * saves the licence.
     */
    private void checkSMSTransactionForDemoLicense(GenerateOtpContext generateOtpContext, CustomerLicense currentLicense, Long customerId) {
        LOGGER.debug("DecrementTransactions checkSMSTransactionForDemoLicense for customer: " + customerId);
        if (bypassSMSTransactionCheck(currentLicense, customerId) || currentLicense.getSmsRemaining() == null) {
            return;
        } else {
            // The decrement comes before the threshold comparison, so for example 6 remaining
            // becomes 5, and 5 is the value tested and shown in the alert.
            currentLicense.setSmsRemaining(currentLicense.getSmsRemaining() - 1);
            try{
                if(currentLicense.getSmsRemaining() == Long.valueOf(Constants.SMS.SMS_AND_EMAIL_THRESHOLD_VALUE_FOR_DEMO_USERS.intValue()) ||
                        currentLicense.getSmsRemaining() == Long.valueOf(Constants.SMS.FINAL_SMS_AND_EMAIL_THRESHOLD_VALUE_FOR_DEMO_USERS.intValue())){
                    Customer customer = this.getCustomerHandler().getCustomerDetailsByCustomerId(customerId);
                    // An empty origin is passed when the request has no challenge request, so the
                    // alert call gets a string rather than null here.
                    String requestOrigin = "";
                    if(generateOtpContext.getChallengeRequest()!=null)
                        requestOrigin = generateOtpContext.getChallengeRequest().getTransactionName();
                    this.getSMTPHandler().sendAlertEmailToDemoCustomer(customer, String.valueOf(currentLicense.getSmsRemaining()), "SMS",requestOrigin);
                    // Records on the licence row, by customer id, that an alert email went out;
                    // this is separate from the counter save below.
                    this.getCustomerLicenseHandler().updateCustomerLicenseForLastAlertEmail(currentLicense.getCustomerId());
                } 
            } catch (Exception e){
                LOGGER.error(e.getMessage(), e);
            }
            // Saves the decremented counter whether or not an alert was attempted, and whether or
            // not it failed.
            this.getCustomerLicenseHandler().updateCustomerLicenseForTransactionAlert(currentLicense);
        }
    }

    /**
     * Email version of the demo SMS charge. It uses the same bypass and null rules and the same
     * two demo thresholds, but works on the email counter and labels the alert "Email".
     */
    private void checkEmailTransactionForDemoLicense(GenerateOtpContext generateOtpContext, CustomerLicense currentLicense,
        Long customerId) {
        LOGGER.debug("DecrementTransactions checkEmailTransactionForDemoLicense for customer: " + customerId);
        if(bypassSMTPTransactionCheck(currentLicense, customerId) || currentLicense.getEmailRemaining() == null){
            return;
        } else{
            currentLicense.setEmailRemaining(currentLicense.getEmailRemaining() - 1);
            try{
                if(currentLicense.getEmailRemaining() == Long.valueOf(Constants.SMS.SMS_AND_EMAIL_THRESHOLD_VALUE_FOR_DEMO_USERS.intValue()) ||
                    currentLicense.getEmailRemaining() == Long.valueOf(Constants.SMS.FINAL_SMS_AND_EMAIL_THRESHOLD_VALUE_FOR_DEMO_USERS.intValue())){
                    Customer customer = this.getCustomerHandler().getCustomerDetailsByCustomerId(customerId);
                    String transantionDetails = "";
                    if(generateOtpContext.getChallengeRequest()!=null)
                        transantionDetails = generateOtpContext.getChallengeRequest().getTransactionName();
                    this.getSMTPHandler().sendAlertEmailToDemoCustomer(customer, String.valueOf(currentLicense.getEmailRemaining()), "Email", transantionDetails);
                    this.getCustomerLicenseHandler().updateCustomerLicenseForLastAlertEmail(currentLicense.getCustomerId());
                }
            } catch (Exception e){
                LOGGER.error(e.getMessage(), e);
            }
            this.getCustomerLicenseHandler().updateCustomerLicenseForTransactionAlert(currentLicense);
        }
    }

    /**
     * Charges the shared counter of a COMBINED premium plan. After the decrement it tests the
     * bands from lowest to highest: the fixed final threshold first, then the 1, 10 and 20 factors
     * each multiplied by total transactions. The first branch whose condition holds sends an alert
     * and records that band's marker. The marker lives on the licence object and is saved by the
     * update at the end.
     */
    private void checkCustomerTransactionLimit(GenerateOtpContext generateOtpContext, CustomerLicense currentLicense, Long customerId) {
        LOGGER.debug("checkCustomerTransactionLimit: " + customerId);
        if (bypassTransactionCheck(generateOtpContext, currentLicense, customerId) || currentLicense.getNoOfTransactionsRemaining() == null) {
            return;
        } else {
            currentLicense.setNoOfTransactionsRemaining(currentLicense.getNoOfTransactionsRemaining() - 1);
            try{
                // The final band uses an absolute count rather than a share of the total, so it
                // applies however small the plan is.
                if (currentLicense.getNoOfTransactionsRemaining() <= Constants.SMS.FINAL_TRANSACTION_THRESHHOLD_VALUE) {
                    // The marker check stops repeat emails while the count stays in the final
                    // band; once ALERT_BASE is set, later decrements in this band send nothing.
                    if(!StringUtils.equalsIgnoreCase(currentLicense.getLastAlertSentForCombinedPlan(), "ALERT_BASE")){
                        Customer customer = this.getCustomerHandler().getCustomerDetailsByCustomerId(customerId);
                        this.getSMTPHandler().sendTransactionAlertEmail(customer, String.valueOf(currentLicense.getTotalTransactions()),
                                String.valueOf(currentLicense.getNoOfTransactionsRemaining()), "SMS and Email", "Total");
                        currentLicense.setLastAlertSentForCombinedPlan("ALERT_BASE");
                    }
                }else if(currentLicense.getNoOfTransactionsRemaining() <= (Constants.SMS.TRANSACTION_THRESHHOLD_VALUE_1_PER*currentLicense.getTotalTransactions()) &&
                    !StringUtils.equalsIgnoreCase(currentLicense.getLastAlertSentForCombinedPlan(), "ALERT_1")) {
                    Customer customer = this.getCustomerHandler().getCustomerDetailsByCustomerId(customerId);
                    this.getSMTPHandler().sendTransactionAlertEmail(customer, String.valueOf(currentLicense.getTotalTransactions()),
                        String.valueOf(currentLicense.getNoOfTransactionsRemaining()), "SMS and Email", "Total");
                    currentLicense.setLastAlertSentForCombinedPlan("ALERT_1");
                } else if(currentLicense.getNoOfTransactionsRemaining() <= (Constants.SMS.TRANSACTION_THRESHHOLD_VALUE_10_PER*currentLicense.getTotalTransactions()) &&
                    !StringUtils.equalsIgnoreCase(currentLicense.getLastAlertSentForCombinedPlan(), "ALERT_10")) {
                    Customer customer = this.getCustomerHandler().getCustomerDetailsByCustomerId(customerId);
                    this.getSMTPHandler().sendTransactionAlertEmail(customer, String.valueOf(currentLicense.getTotalTransactions()),
                        String.valueOf(currentLicense.getNoOfTransactionsRemaining()), "SMS and Email", "Total");
                    currentLicense.setLastAlertSentForCombinedPlan("ALERT_10");
                } else if(currentLicense.getNoOfTransactionsRemaining() <= (Constants.SMS.TRANSACTION_THRESHHOLD_VALUE_20_PER*currentLicense.getTotalTransactions()) &&
                    !StringUtils.equalsIgnoreCase(currentLicense.getLastAlertSentForCombinedPlan(), "ALERT_20")) {
                    Customer customer = this.getCustomerHandler().getCustomerDetailsByCustomerId(customerId);
                    this.getSMTPHandler().sendTransactionAlertEmail(customer, String.valueOf(currentLicense.getTotalTransactions()),
                        String.valueOf(currentLicense.getNoOfTransactionsRemaining()), "SMS and Email", "Total");
                    currentLicense.setLastAlertSentForCombinedPlan("ALERT_20");
                }
            } catch (Exception e){
                LOGGER.error(e.getMessage(), e);
            }
            // Saves the new count together with any marker set above, even when the alert attempt
            // threw.
            this.getCustomerLicenseHandler().updateCustomerLicenseForTransactionAlert(currentLicense);
        }
    }

    /**
     * Charges an SMS counter, either on a channel-specific licence or on a premium licence through
     * old licensing. It uses the same tiered alerts as the combined plan, but with the SMS total
     * and the SMS-specific last-alert marker. A bypass or a null counter returns with nothing
     * decremented or saved.
     */
    private void checkSMSTransactionLimit(CustomerLicense currentLicense, Long customerId) {
        LOGGER.debug("checkSMSTransctionLimit: " + customerId);
        if (bypassSMSTransactionCheck(currentLicense, customerId) || currentLicense.getSmsRemaining() == null) {
            return;
        } else {
            currentLicense.setSmsRemaining(currentLicense.getSmsRemaining() - 1);
            try{
                // A count at or below the final threshold lands here and never falls through to
                // the percentage bands, even when the marker already reads ALERT_BASE.
                if (currentLicense.getSmsRemaining() <= Constants.SMS.FINAL_TRANSACTION_THRESHHOLD_VALUE) {
                    if(!StringUtils.equalsIgnoreCase(currentLicense.getLastAlertSentForSms(), "ALERT_BASE")){
                        Customer customer = this.getCustomerHandler().getCustomerDetailsByCustomerId(customerId);
                        this.getSMTPHandler().sendTransactionAlertEmail(customer, String.valueOf(currentLicense.getTotalSmsAllowed()),
                            String.valueOf(currentLicense.getSmsRemaining()), "SMS", "Total SMS");
                        currentLicense.setLastAlertSentForSms("ALERT_BASE");
                    }
                }else if(currentLicense.getSmsRemaining() <= (Constants.SMS.TRANSACTION_THRESHHOLD_VALUE_1_PER*currentLicense.getTotalSmsAllowed())){
                    // The marker check sits inside this branch, so a count in the 1 band whose
                    // alert was already sent stops here and the wider bands are not tested.
                    if(!StringUtils.equalsIgnoreCase(currentLicense.getLastAlertSentForSms(), "ALERT_1")){
                        Customer customer = this.getCustomerHandler().getCustomerDetailsByCustomerId(customerId);
                        this.getSMTPHandler().sendTransactionAlertEmail(customer, String.valueOf(currentLicense.getTotalSmsAllowed()),
                            String.valueOf(currentLicense.getSmsRemaining()), "SMS", "Total SMS");
                        currentLicense.setLastAlertSentForSms("ALERT_1");
                    }
                } else if(currentLicense.getSmsRemaining() <= (Constants.SMS.TRANSACTION_THRESHHOLD_VALUE_10_PER*currentLicense.getTotalSmsAllowed())) {
                    if(!StringUtils.equalsIgnoreCase(currentLicense.getLastAlertSentForSms(), "ALERT_10")){
                        Customer customer = this.getCustomerHandler().getCustomerDetailsByCustomerId(customerId);
                        this.getSMTPHandler().sendTransactionAlertEmail(customer, String.valueOf(currentLicense.getTotalSmsAllowed()),
                            String.valueOf(currentLicense.getSmsRemaining()), "SMS", "Total SMS");
                        currentLicense.setLastAlertSentForSms("ALERT_10");
                    }
                } else if(currentLicense.getSmsRemaining() <= (Constants.SMS.TRANSACTION_THRESHHOLD_VALUE_20_PER*currentLicense.getTotalSmsAllowed()) &&
                    !StringUtils.equalsIgnoreCase(currentLicense.getLastAlertSentForSms(), "ALERT_20")) {
                    Customer customer = this.getCustomerHandler().getCustomerDetailsByCustomerId(customerId);
                    this.getSMTPHandler().sendTransactionAlertEmail(customer, String.valueOf(currentLicense.getTotalSmsAllowed()),
                        String.valueOf(currentLicense.getSmsRemaining()), "SMS", "Total SMS");
                    currentLicense.setLastAlertSentForSms("ALERT_20");
                }
            } catch (Exception e){
                LOGGER.error(e.getMessage(), e);
            }
            // The counter and any new SMS marker are saved together here, whether or not the alert
            // succeeded.
            this.getCustomerLicenseHandler().updateCustomerLicenseForTransactionAlert(currentLicense);
        }
    }

    /**
     * Email version of checkSMSTransactionLimit. It uses the email remaining count, the email
     * total and the email last-alert marker, and labels the alert "Email" and "Total Email".
     */
    private void checkEmailTransactionLimit(CustomerLicense currentLicense, Long customerId) {
        LOGGER.debug("checkEmailTransactionLimit: " + customerId);
        if (bypassSMTPTransactionCheck(currentLicense, customerId) || currentLicense.getEmailRemaining() == null) {
            return;
        } else {
            currentLicense.setEmailRemaining(currentLicense.getEmailRemaining() - 1);
            try{
                // The bands are tested in the same order as for SMS: the absolute final threshold
                // first, then the 1, 10 and 20 factors times the email total.
                if (currentLicense.getEmailRemaining() <= Constants.SMS.FINAL_TRANSACTION_THRESHHOLD_VALUE) {
                    if(!StringUtils.equalsIgnoreCase(currentLicense.getLastAlertSentForEmail(), "ALERT_BASE")){
                        Customer customer = this.getCustomerHandler().getCustomerDetailsByCustomerId(customerId);
                        this.getSMTPHandler().sendTransactionAlertEmail(customer, String.valueOf(currentLicense.getTotalEmailAllowed()),
                            String.valueOf(currentLicense.getEmailRemaining()), "Email", "Total Email");
                        currentLicense.setLastAlertSentForEmail("ALERT_BASE");
                    }
                }else if(currentLicense.getEmailRemaining() <= (Constants.SMS.TRANSACTION_THRESHHOLD_VALUE_1_PER*currentLicense.getTotalEmailAllowed())){
                    // As in the SMS path, an alert already sent for the 1 band ends the check here
                    // rather than moving on to the 10 band.
                    if(!StringUtils.equalsIgnoreCase(currentLicense.getLastAlertSentForEmail(), "ALERT_1")){
                        Customer customer = this.getCustomerHandler().getCustomerDetailsByCustomerId(customerId);
                        this.getSMTPHandler().sendTransactionAlertEmail(customer, String.valueOf(currentLicense.getTotalEmailAllowed()),
                            String.valueOf(currentLicense.getEmailRemaining()), "Email", "Total Email");
                        currentLicense.setLastAlertSentForEmail("ALERT_1");
                    }
                } else if(currentLicense.getEmailRemaining() <= (Constants.SMS.TRANSACTION_THRESHHOLD_VALUE_10_PER*currentLicense.getTotalEmailAllowed())) {
                    if(!StringUtils.equalsIgnoreCase(currentLicense.getLastAlertSentForEmail(), "ALERT_10")){
                        Customer customer = this.getCustomerHandler().getCustomerDetailsByCustomerId(customerId);
                        this.getSMTPHandler().sendTransactionAlertEmail(customer, String.valueOf(currentLicense.getTotalEmailAllowed()),
                            String.valueOf(currentLicense.getEmailRemaining()), "Email", "Total Email");
                        currentLicense.setLastAlertSentForEmail("ALERT_10");
                    }
                } else if(currentLicense.getEmailRemaining() <= (Constants.SMS.TRANSACTION_THRESHHOLD_VALUE_20_PER*currentLicense.getTotalEmailAllowed()) &&
                    !StringUtils.equalsIgnoreCase(currentLicense.getLastAlertSentForEmail(), "ALERT_20")) {
                    Customer customer = this.getCustomerHandler().getCustomerDetailsByCustomerId(customerId);
                    this.getSMTPHandler().sendTransactionAlertEmail(customer, String.valueOf(currentLicense.getTotalEmailAllowed()),
                        String.valueOf(currentLicense.getEmailRemaining()), "Email", "Total Email");
                    currentLicense.setLastAlertSentForEmail("ALERT_20");
                }
            } catch (Exception e){
                LOGGER.error(e.getMessage(), e);
            }
            // Saves the decremented email count and any email marker, even when sending the alert
            // threw.
            this.getCustomerLicenseHandler().updateCustomerLicenseForTransactionAlert(currentLicense);
        }
    }

    /**
     * Decrements the IVR counter by one and saves it right away; unlike the SMS and email paths
     * there is no bypass check, no threshold band and no alert email.
     */
    private void checkPhoneVerificationTransactionLimit(GenerateOtpContext generateOtpContext, CustomerLicense currentLicense, Long customerId) {
        LOGGER.debug("checkPhoneVerificationTransactionLimit: " + customerId);
        currentLicense.setIvrRemaining(currentLicense.getIvrRemaining() - 1);
        this.getCustomerLicenseHandler().updateCustomerLicenseForTransactionAlert(currentLicense);
    }

    private long getNoOfTransactionsPerformed(GenerateOtpContext generateOtpContext) {
        long noOfTransactionsPerformed = 0;

        if (!Objects.equals(generateOtpContext.getEmailDeliveryStatus().getSendStatus(), null)) {
            if (generateOtpContext.getEmailDeliveryStatus().getSendStatus().equals(StatusCode.SUCCESS)) {
                noOfTransactionsPerformed = noOfTransactionsPerformed + 1;
            }
        }
        if (!Objects.equals(generateOtpContext.getPhoneDeliveryStatus().getSendStatus(), null)) {
            if (generateOtpContext.getPhoneDeliveryStatus().getSendStatus().equals(StatusCode.SUCCESS)) {
                noOfTransactionsPerformed = noOfTransactionsPerformed + 1;
            }
        }
        return noOfTransactionsPerformed;
    }
}
