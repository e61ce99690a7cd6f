/*
 * Validates email addresses for sign-up and general use by deriving the domain part and running a
 * chain of checks. Each check signals failure by throwing BusinessException with a specific error
 * code rather than returning a flag. Registration applies per-customer daily domain limits from
 * the transaction limit configuration, a dot-insensitive duplicate check for Gmail addresses on
 * public domains, and blocked-domain and MX checks for other domains. The general check looks up
 * MX records and can optionally probe the mail server. Domain classification comes from
 * EmailDomainRegistry, and user counts and domain blocking come from CustomerHandler.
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

import lombok.AllArgsConstructor;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.stereotype.Component;

@Component
@AllArgsConstructor
public class MoEmailValidator {
    private static final Logger LOGGER = LogManager.getLogger(MoEmailValidator.class.getName());
    private static final String GMAIL_COM = "gmail.com";
    private static final String GOOGLEMAIL_COM = "googlemail.com";
    private static final String DISPOSABLE_MAIL = "https://open.kickbox.com/v1/disposable/";

    private final CustomerHandler customerHandler;
    private final TransactionLimitConfigurationHandler transactionLimitConfigurationHandler;

    public void isEmailValidForRegistration(String email, Long customerId, Boolean checkPublicDomainList) {
        LOGGER.debug("Checking if a Valid Email for registration: {}", email);
        String domainName = email.substring(email.indexOf("@") + 1).toLowerCase();
        LOGGER.debug("Domain Name : {}", domainName);
        // A null customer id falls back to a default admin whose limits then apply; which default
        // is used depends on whether this is an on-premise build.
        if (ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
            customerId = (customerId == null) ? Constants.DEFAULTS.DEFAULT_SUPERADMIN_ID : customerId;
        } else {
            customerId = (customerId == null) ? Constants.DEFAULTS.DEFAULT_PRODUCTADMIN_ID : customerId;
        }
        TransactionLimitConfiguration limitConfiguration = transactionLimitConfigurationHandler
                .getDefaultTransactionLimitConfiguration(customerId);
        // Public domains are only checked when checkPublicDomainList is true; otherwise they pass
        // with no checks at all.
        if (BooleanUtils.isTrue(EmailDomainRegistry.isPublicDomain(domainName))) {
            if (BooleanUtils.isTrue(checkPublicDomainList)) {
                LOGGER.debug("Found in the public domain list : {}", domainName);
                checkGmailDomain(domainName, email);
                // The duplicate check runs first, so an existing Gmail account is reported before
                // the limit check can block the whole domain.
                checkDomainRegistrationCount(domainName, limitConfiguration.getPublicDomainRegistrationLimit());
            }
        } else {
            LOGGER.debug("Not a public domain : {}", domainName);
            checkBlockedDomain(domainName, email);
            // Non-public domains are checked against the block list, then the daily limit, then
            // for MX records; the first failing check throws and the later ones are skipped.
            checkDomainRegistrationCount(domainName, limitConfiguration.getNonPublicDomainRegistrationLimit());
            checkMXRecords(domainName, email);
        }
        LOGGER.debug("All verification passed for : {} for registration", email);
    }

    /**
     * Unlike registration, applies no registration limits. Returns the MX list so callers can
     * reuse it; the list is empty when the domain is listed as valid and the lookup was skipped.
     */
    public ArrayList<String> isEmailValid(String email, Boolean verifyEmailReachability) {
        LOGGER.debug("Checking if a Valid Email : {}", email);
        String domainName = email.substring(email.indexOf("@") + 1).toLowerCase();
        LOGGER.debug("Domain Name : {}", domainName);
        checkBlockedDomain(domainName, email);
        ArrayList<String> mxRecords = checkMXRecords(domainName, email);
        if (BooleanUtils.isTrue(verifyEmailReachability)) {
            checkIfEmailAddressIsReachable(mxRecords, email);
        }
        LOGGER.debug("All verification passed for : {}", email);
        return mxRecords;
    }

    public void checkIfEmailAddressIsReachable(ArrayList<String> mxList, String email) {
        String domainName = email.substring(email.indexOf("@") + 1).toLowerCase();
        LOGGER.debug("Domain Name : {}", domainName);
        // Public domains are never probed, so reachability is only tested for other domains.
        if(EmailDomainRegistry.isPublicDomain(domainName)){
            return;
        }
        if (!EmailUtility.checkMailReachability(mxList, email)) {
            LOGGER.debug("UNAVAILABLE_SMTP -> Domain name : {}", domainName);
            throw new BusinessException(BusinessErrorCode.UNAVAILABLE_SMTP);
        }
    }

    private void checkDomainRegistrationCount(String domainName, Integer limit) {
        LOGGER.debug("Checking domainName registration count for the day: {}", domainName);
        Timestamp currentDate = Utility.getCurrentTimestamp();
        // Counts users with this domain in the window from one day before now up to now.
        Integer countForTheDay = customerHandler.getUserListWithDomain(domainName,
                Utility.addDaysToTimestamp(currentDate, -1), currentDate);
        LOGGER.debug("Count for the day: {} and limit: {}", countForTheDay, limit);
        // The pending registration is counted too: with limit 5 and 5 existing today, 6 > 5 fails,
        // while 4 existing passes. Reaching the limit also blocks the domain for further account
        // creation before throwing.
        if ((countForTheDay + 1) > limit) {
            LOGGER.debug("Domain limit of {} reached for: {}", limit, domainName);
            customerHandler.blockDomainForAccountCreation(domainName);
            throw new BusinessException(BusinessErrorCode.TRANSACTION_LIMIT_EXCEEDED);
        }
    }

    private void checkGmailDomain(String domainName, String email) {
        if (domainName.equals(GMAIL_COM) || domainName.equals(GOOGLEMAIL_COM)) {
            LOGGER.debug("Gmail multiple accounts check (using dot removed)");
            List<Customer> allCustomer = customerHandler.getUserListWithGmailDomain();
            if (allCustomer != null) {
                // Both addresses pass through EmailUtility.dotStrippedEmail before comparing. The
                // exception thrown inside the lambda escapes forEach and stops the scan at the
                // first match.
                allCustomer.forEach(customer -> {
                    if (EmailUtility.dotStrippedEmail(email).equals(
                            EmailUtility.dotStrippedEmail(customer.getEmail()))) {
                        LOGGER.debug("Gmail account already exists");
                        throw new BusinessException(BusinessErrorCode.ENDUSER_EMAIL_EXISTS);
                    }
                });
            }
        }
    }

    private void checkBlockedDomain(String domainName, String email) {
        LOGGER.debug("Checking if domain is a blocked domain : {}", domainName);
        if(EmailDomainRegistry.isBlockedDomain(domainName)){
            LOGGER.debug("Email is not enterprise email:" + email);
            throw new BusinessException("error.enterprise.email", BusinessErrorCode.EMAIL_BLOCKED);
        }
    }

    private void checkDisposableEmail(String email) throws UnsupportedEncodingException, JSONException {
        String url = DISPOSABLE_MAIL + URLEncoder.encode(email, "UTF-8");
        String response = Http5Utils.sendGetRequest(url);
        final JSONObject emailStatusInfo = new JSONObject(response);
        LOGGER.debug("Kickbox getStatus : " + emailStatusInfo);
        if (emailStatusInfo.getBoolean("disposable")) {
            LOGGER.debug("Email is disposable");
            throw new BusinessException(BusinessErrorCode.INVALID_EMAIL_QUICK_EMAIL);
        }
    }

    private ArrayList<String> checkMXRecords(String domainName, String email) {
        try {
            LOGGER.debug("Mx Record check for Email :" + email);
            ArrayList<String> mxList = new ArrayList<>();

            // Domains on the valid list skip the DNS lookup and yield an empty list.
            if(!EmailDomainRegistry.isValidDomain(domainName)){
                mxList = EmailUtility.getMXRecords(domainName);
                if (mxList.isEmpty()) {
                    LOGGER.info("No MX Record Found");
                    throw new BusinessException(BusinessErrorCode.NO_MX_RECORD);
                }
                LOGGER.info("MX Records found");
            }
            return mxList;
        } catch (NamingException e) {
            LOGGER.info("Error while fetching MX Records");
            throw new BusinessException(BusinessErrorCode.NO_MX_RECORD);
        }
    }


}
