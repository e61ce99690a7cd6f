/*
 * Builds alert text about a customer's license and message quota for display.
 * fetchExpiryMessageForCloudCustomer chooses an expiry message from a BusinessException's error
 * code and the customer's premium or trial status. isCloudIdpPremiumCustomer stores that status in
 * the HTTP session under "cloudidplicense" after the first lookup. getTransactionErrorMessage
 * reads the SMTP and SMS preferences and the remaining email and SMS counts, and sets a count to
 * the limit of 100 when that channel is not metered. It then passes both counts to the low- and
 * zero-transaction builders and returns zero, one or two alerts.
 */
package com.lanvirio.mobileauth.otp.api.handlers;

import com.lanvirio.mobileauth.otp.business.SMSHandler;
import com.lanvirio.mobileauth.otp.business.SMTPHandler;
import com.lanvirio.mobileauth.otp.license.CustomerLicenseHandler;
import com.lanvirio.mobileauth.otp.loaders.CustomerLicenseHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.dto.CustomerTransaction;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerSmsPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerSmtpPreferences;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.license.types.HiddenLicenseType;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.react.entity.LicenseStatusResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.ImmutablePair;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class LicenseStatusUtility {

    @Autowired
    SMSHandler smsHandler;

    @Autowired
    SMTPHandler smtpHandler;

    @Autowired
    CustomerLicenseHandler customerLicenseHandler;

    public String fetchExpiryMessageForCloudCustomer(Long customerId, BusinessException businessException, HttpServletRequest httpServletRequest){
        String expiryMessage;
        // An unexpired "MO_ONPREMISE_IDP" license suppresses the message entirely, whatever the
        // exception holds.
        if (CustomerLicenseHandlerProvider.checkIfLicenseNotExpiredForLicenseType(customerId, "MO_ONPREMISE_IDP")) {
            expiryMessage = "";
        } else if (businessException.getErrorCode().equals(BusinessErrorCode.LICENSE_EXPIRED)) {
            expiryMessage = isCloudIdpPremiumCustomer(customerId, httpServletRequest) ? Messages.getMessage("cloud.premium.license.expired") : Messages.getMessage("cloud.trial.license.expired");
        } else {
            expiryMessage = isCloudIdpPremiumCustomer(customerId, httpServletRequest) ? Messages.getMessage("cloud.premium.license.expire.soon" ) :  Messages.getMessage("cloud.trial.license.expire.soon" );
            // The exception's message is inserted verbatim as the expiry date.
            expiryMessage = expiryMessage.replace("##expiry_date##", businessException.getMessage());
        }
        return expiryMessage;
    }

    public boolean isCloudIdpPremiumCustomer(Long customerId, HttpServletRequest httpServletRequest) {
        // Stored as the string "true" or "false", so the provider is asked only while the
        // attribute is absent, and later license changes are not seen within the same session.
        String customerLicenseType = (String) httpServletRequest.getSession().getAttribute("cloudidplicense");
        if (customerLicenseType == null) {
            customerLicenseType = CustomerLicenseHandlerProvider.isCloudIdpPremiumCustomer(customerId) ? Boolean.TRUE.toString() : Boolean.FALSE.toString();
            httpServletRequest.getSession().setAttribute("cloudidplicense", customerLicenseType);
        }
        return BooleanUtils.toBoolean(customerLicenseType);
    }

    /**
     * Returns an empty list when no transaction data exists. Example with default settings and
     * both license types present: email 40 and SMS 0 give a "warning" alert for EMAIL followed by
     * a "danger" alert for SMS, in that order.
     */
    public List<LicenseStatusResponse> getTransactionErrorMessage(Long customerId) {
        Long LIMIT = 100L;
        //Fetch email and sms preferences to check whether default lanvirio properties are used or customer's properties
        CustomerSmtpPreferences customerSmtpPreferences = smtpHandler.getCustomerSmtpPreferences(customerId);
        CustomerSmsPreferences customerSmsPreferences = smsHandler.getCustomerSmsPreferences(customerId);
        ImmutablePair<Set,CustomerTransaction> customerTransactionPair = customerLicenseHandler.fetchTransactionsFromNewPlans(customerId);
        if (customerTransactionPair == null){
            return new ArrayList<>();
        }        CustomerTransaction customerTransaction = customerTransactionPair.getValue();
        Set availablelicenseTypes = customerTransactionPair.getKey();
        Long emailRemaining = customerTransaction.getEmailRemainingTransactions();
        Long smsRemaining = customerTransaction.getSmsRemainingTransactions();
        // Boolean.parseBoolean yields false for null or any text but "true", so a saved SMTP
        // record without an explicit "true" counts as custom settings. Setting the count to 100,
        // equal to the limit, means neither alert fires for email.
        if ((customerSmtpPreferences.getId() !=null && !Boolean.parseBoolean(customerSmtpPreferences.getUseDefaultSettings())) || !availablelicenseTypes.contains(HiddenLicenseType.EMAIL.name())){
            emailRemaining = LIMIT;
        }
        // BooleanUtils.isFalse is true only for Boolean.FALSE, so a null setting here counts as
        // using the defaults, unlike the email check.
        if ((customerSmsPreferences != null && BooleanUtils.isFalse(customerSmsPreferences.getUseDefaultSettings())) || !availablelicenseTypes.contains(HiddenLicenseType.SMS.name())){
            smsRemaining = LIMIT;
        }
        List<LicenseStatusResponse> transactionStatusMessages = new ArrayList<>();
        LicenseStatusResponse lowTransactionMessage =  getLowTransactionMessage(emailRemaining, smsRemaining);
        if (lowTransactionMessage != null){
            transactionStatusMessages.add(lowTransactionMessage);
        }
        LicenseStatusResponse zeroTransactionMessage = getZeroTransactionMessage(emailRemaining, smsRemaining);
        if (zeroTransactionMessage != null) {
            transactionStatusMessages.add(zeroTransactionMessage);
        }
        return transactionStatusMessages;
    }

    /**
     * Returns null when neither count equals zero; negative counts produce no alert here.
     */
    private LicenseStatusResponse getZeroTransactionMessage(Long emailRemaining, Long smsRemaining) {
        String noTransactionService = StringUtils.EMPTY;
        if (emailRemaining == 0 && smsRemaining == 0) {
            noTransactionService = "EMAIL & SMS";
        } else if (emailRemaining == 0) {
            noTransactionService = "EMAIL";
        } else if (smsRemaining == 0) {
            noTransactionService = "SMS";
        }

        if (StringUtils.isNotBlank(noTransactionService)) {
            String noTransactionAlertMessage = Messages.getMessage("zero.transactions.alert");
            noTransactionAlertMessage = noTransactionAlertMessage.replace("##service##", noTransactionService);
            LicenseStatusResponse zeroTransactionResponse = new LicenseStatusResponse("Transaction", noTransactionAlertMessage, "danger");
            return zeroTransactionResponse;
        }
        return null;
    }

    /**
     * "Low" means strictly between 0 and 100. Zero is left to the zero-transaction alert, and 100
     * is excluded so that a count replaced by the limit never warns. For example, email 99 and SMS
     * 100 give "EMAIL".
     */
    private LicenseStatusResponse getLowTransactionMessage(Long emailRemaining, Long smsRemaining) {
        Long LIMIT = 100L;
        String lowTransactionService = StringUtils.EMPTY;
        // Both-low is tested first so that one combined alert replaces two separate ones.
        if (emailRemaining > 0 && emailRemaining < LIMIT && smsRemaining > 0 && smsRemaining < LIMIT) {
            lowTransactionService = "EMAIL & SMS";
        } else if (emailRemaining > 0 && emailRemaining < LIMIT) {
            lowTransactionService = "EMAIL";
        } else if (smsRemaining > 0 && smsRemaining < LIMIT) {
            lowTransactionService = "SMS";
        }

        if (StringUtils.isNotBlank(lowTransactionService)) {
            String lowTransactionAlertMessage = Messages.getMessage("low.transactions.alert");
            lowTransactionAlertMessage = lowTransactionAlertMessage.replace("##service##", lowTransactionService);
            LicenseStatusResponse lowTransactionResponse = new LicenseStatusResponse("Transaction", lowTransactionAlertMessage,"warning");
            return lowTransactionResponse;
        } else {
            return null;
        }
    }

}
