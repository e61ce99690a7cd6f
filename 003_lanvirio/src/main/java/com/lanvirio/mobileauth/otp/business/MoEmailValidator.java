/*
 * Validates email addresses by domain, throwing BusinessException on the first failed check and
 * returning normally when all checks pass. The domain is the lower-cased text after the first "@".
 * EmailDomainRegistry decides whether a domain is public, blocked or already valid. Registration
 * checks cap how many users may sign up with a domain in one day, using limits from the customer's
 * default transaction limit configuration; for Gmail domains they also reject addresses that
 * differ from an existing customer's only by dots. The other checks look up MX records and can
 * optionally test SMTP reachability.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.TransactionLimitConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Constants;
import com.lanvirio.mobileauth.otp.loaders.utils.EmailUtility;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.naming.NamingException;

import lombok.RequiredArgsConstructor;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.stereotype.Component;

@Component
@RequiredArgsConstructor
public class MoEmailValidator {

    private static final Logger LOGGER = LogManager.getLogger(MoEmailValidator.class.getName());
    private static final String GMAIL_COM = "gmail.com";
    private static final String GOOGLEMAIL_COM = "googlemail.com";
    private static final String DISPOSABLE_MAIL = "https://open.kickbox.com/v1/disposable/";

    private final CustomerHandler customerHandler;
    private final TransactionLimitConfigurationHandler transactionLimitConfigurationHandler;

    /**
     * Public domains are checked only when checkPublicDomainList is true, with the Gmail duplicate
     * check and the public limit. Other domains always get the blocked check, the non-public limit
     * and an MX lookup, in that order.
     */
    public void isEmailValidForRegistration(String email, Long customerId, Boolean checkPublicDomainList){
        LOGGER.debug("Checking if a Valid Email for registration: {}", email);
        String domainName = email.substring(email.indexOf("@") + 1).toLowerCase();
        LOGGER.debug("Domain Name : {}", domainName);

        // A null customer id falls back to the super admin on on-premise builds and to the product
        // admin otherwise, so a limit configuration is always looked up for some customer.
        if (ComponentAccessor.getSystemInfo().isOnPremiseBuild())
            customerId = customerId == null ? Constants.DEFAULTS.DEFAULT_SUPERADMIN_ID : customerId;
        else
            customerId = customerId == null ? Constants.DEFAULTS.DEFAULT_PRODUCTADMIN_ID : customerId;

        TransactionLimitConfiguration limitConfiguration = transactionLimitConfigurationHandler.getDefaultTransactionLimitConfiguration(customerId);

        if (EmailDomainRegistry.isPublicDomain(domainName)) {
            if (BooleanUtils.isTrue(checkPublicDomainList)){
                LOGGER.debug("Found in the public domain list : {}", domainName);
                checkGmailDomain(domainName, email);
                checkDomainRegistrationCount(domainName, limitConfiguration.getPublicDomainRegistrationLimit());
            }
        } else {
            LOGGER.debug("Not a public domain : {}", domainName);
            checkBlockedDomain(domainName, email);
            checkDomainRegistrationCount(domainName, limitConfiguration.getNonPublicDomainRegistrationLimit());
            checkMXRecords(domainName, email);
        }
        LOGGER.debug("All verification passed for : {} for registration", email);
    }

    /**
     * Returns the MX records found, which is an empty list when EmailDomainRegistry already treats
     * the domain as valid and no lookup was done.
     */
    public ArrayList<String> isEmailValid(String email, Boolean verifyEmailReachability){
        LOGGER.debug("Checking if a Valid Email : {}", email);
        String domainName = email.substring(email.indexOf("@") + 1).toLowerCase();
        LOGGER.debug("Domain Name : {}", domainName);

        checkBlockedDomain(domainName, email);
        ArrayList<String> mxRecords = checkMXRecords(domainName, email);

        if (BooleanUtils.isTrue(verifyEmailReachability))
            checkIfEmailAddressIsReachable(mxRecords, email);

        LOGGER.debug("All verification passed for : {}", email);

        return mxRecords;
    }


    /**
     * Public domains are skipped; for any other domain an address that EmailUtility reports as
     * unreachable through the given MX hosts raises UNAVAILABLE_SMTP.
     */
    public void checkIfEmailAddressIsReachable(ArrayList<String> mxList, String email) {

        String domainName = email.substring(email.indexOf("@") + 1).toLowerCase();
        LOGGER.debug("Domain Name : {}", domainName);

        if(!EmailDomainRegistry.isPublicDomain(domainName)){
            if (!EmailUtility.checkMailReachability(mxList, email)) {
                LOGGER.debug("UNAVAILABLE_SMTP -> Domain name : {}", domainName);
                throw new BusinessException(BusinessErrorCode.UNAVAILABLE_SMTP);
            }
        }
    }

    /**
     * Counts users with this domain created between one day before now and now, and counts the new
     * sign-up as well. With a limit of 5 and 5 existing users, 5 + 1 > 5, so the domain is blocked
     * for account creation before TRANSACTION_LIMIT_EXCEEDED is thrown.
     */
    private void checkDomainRegistrationCount(String domainName, Integer limit){
        LOGGER.debug("Checking domainName registration count for the day: {}", domainName);
        Timestamp currentDate = Utility.getCurrentTimestamp();
        Integer countForTheDay = customerHandler.getUserListWithDomain(domainName, Utility.addDaysToTimestamp(currentDate, -1), currentDate);
        LOGGER.debug("Count for the day: {} and limit: {}", countForTheDay, limit);
        if((countForTheDay + 1) > limit){
            LOGGER.debug("Domain limit of {} reached for: {}", limit, domainName);
            customerHandler.blockDomainForAccountCreation(domainName);
            throw new BusinessException(BusinessErrorCode.TRANSACTION_LIMIT_EXCEEDED);
        }
    }

    /**
     * Compares the dot-stripped new address with each dot-stripped customer address returned by
     * getUserListWithGmailDomain. The unchecked exception thrown inside the forEach lambda ends
     * the loop and reaches the caller. Only gmail.com and googlemail.com are checked.
     */
    private void checkGmailDomain(String domainName, String email) {
        if(domainName.equals(GMAIL_COM) || domainName.equals(GOOGLEMAIL_COM)) {
            LOGGER.debug("Gmail multiple accounts check (using dot removed)");
            List<Customer> allCustomer = customerHandler.getUserListWithGmailDomain();
            if(allCustomer != null) {
                allCustomer.forEach(customer -> {
                    if((EmailUtility.dotStrippedEmail(email)).equals(EmailUtility.dotStrippedEmail(customer.getEmail()))) {
                        LOGGER.debug("Gmail account already exists");
                        throw new BusinessException(BusinessErrorCode.ENDUSER_EMAIL_EXISTS);
                    }
                });
            }
        }
    }

    private void checkBlockedDomain(String domainName, String email)
    {
        LOGGER.debug("Checking if domain is a blocked domain : {}", domainName);
        if (EmailDomainRegistry.isBlockedDomain(domainName)) {
            LOGGER.debug("Email is not enterprise email:"+ email);
            throw new BusinessException("error.enterprise.email", BusinessErrorCode.EMAIL_BLOCKED);
        }
    }

    private void checkDisposableEmail(String email) throws UnsupportedEncodingException, JSONException
    {
        String url = DISPOSABLE_MAIL + URLEncoder.encode(email, "UTF-8");
        String response = Http5Utils.sendGetRequest(url);
        JSONObject emailStatusInfo = new JSONObject(response);
        LOGGER.debug("Kickbox getStatus : " + emailStatusInfo);

        if(emailStatusInfo.getBoolean("disposable")) {
            LOGGER.debug("Email is disposable");
            throw new BusinessException(BusinessErrorCode.INVALID_EMAIL_QUICK_EMAIL);
        }
    }

    /**
     * The MX lookup runs only for domains EmailDomainRegistry does not already treat as valid. An
     * empty result and a NamingException from the lookup both end as NO_MX_RECORD.
     */
    private ArrayList<String> checkMXRecords(String domainName, String email)
    {
        try {
            LOGGER.debug("Mx Record check for Email :" + email);
            ArrayList<String> mxList = new ArrayList<>();
            if(!EmailDomainRegistry.isValidDomain(domainName)) {
                mxList = EmailUtility.getMXRecords(domainName);
                if (mxList.isEmpty()) {
                    LOGGER.info("No MX Record Found");
                    throw new BusinessException(BusinessErrorCode.NO_MX_RECORD);
                } else {
                    LOGGER.info("MX Records found");
                }
            }
            return mxList;
        }catch (NamingException e){
            LOGGER.info("Error while fetching MX Records");
            throw new BusinessException(BusinessErrorCode.NO_MX_RECORD);
        }
    }
}
