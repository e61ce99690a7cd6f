/*
 * Resolves which licence a customer draws on and enforces its limits before SMS, email, IVR sends
 * and user creation. Most methods pass straight to CustomerLicenseDao. The DAO's "no such licence"
 * result is an object whose customerId is null, and every check here tests that field rather than
 * null. A transaction check picks the channel licence (getLicenseForChannel), skips counting when
 * isBypassed says so, reads the right counter (remaining) and, when charging, lowers it
 * (decrement) and writes the whole licence back. The class holds no state of its own beyond
 * collaborators injected through setters, which must all be set before use.
 */
package com.lanvirio.mobileauth.otp.license;

import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.SMTPHandler;
import com.lanvirio.mobileauth.otp.business.handler.IdpApplicationsAuditHandler;
import com.lanvirio.mobileauth.otp.dao.CustomerDao;
import com.lanvirio.mobileauth.otp.dao.CustomerLicenseDao;
import com.lanvirio.mobileauth.otp.dao.CustomerSmsPreferencesDao;
import com.lanvirio.mobileauth.otp.dao.CustomerSmtpPreferencesDao;
import com.lanvirio.mobileauth.otp.loaders.data.dto.CustomerTransaction;
import com.lanvirio.mobileauth.otp.loaders.data.dto.Report;
import com.lanvirio.mobileauth.otp.loaders.data.enums.LicenseType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.OtpType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLicense;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerSmsPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerSmtpPreferences;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.interfaces.ICustomerLicenseHandler;
import com.lanvirio.mobileauth.otp.loaders.license.types.HiddenLicenseType;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.opencsv.CSVWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpSession;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A customer's licences: reading and storing them (CustomerLicenseDao), and the checks that keep a
 * customer within them - expiry, seats, and the SMS, email and phone-verification transactions a
 * plan allows. A customer holds either per-channel licences (SMS, EMAIL, IVR, ...) or one PREMIUM
 * or DEMO licence carrying all counters. Counters are not charged while the licence does not ask
 * for it (checkTransaction) or the customer sends through its own SMS gateway or SMTP server.
 */
public class CustomerLicenseHandler implements ICustomerLicenseHandler {

    /**
     * Used only by validateLicense.
     */
    private static final Logger LOGGER = LogManager.getLogger(CustomerLicenseHandler.class);

    /**
     * Backs almost every method. A null here fails on first use.
     */
    private CustomerLicenseDao customerLicenseDao;
    private CustomerDao customerDao;
    private CustomerSmsPreferencesDao customerSmsPreferencesDao;
    private CustomerSmtpPreferencesDao customerSmtpPreferencesDao;
    private CustomerHandler customerHandler;
    private SMTPHandler smtpHandler;
    private IdpApplicationsAuditHandler idpApplicationsAuditHandler;

    // ------------------------------------------------------------------ reading and storing

    @Override
    public CustomerLicense getCustomerLicense(long customerId) {
        // The DAO alone decides which of the customer's licences this single-licence lookup
        // returns.
        return customerLicenseDao.getCustomerLicense(customerId);
    }

    @Override
    public List<CustomerLicense> getCustomerLicenseList(Long id) {
        return customerLicenseDao.getCustomerLicenseList(id);
    }

    @Override
    public CustomerLicense getCustomerLicenseByLicenseType(Long customerId, LicenseType licenseType) {
        return customerLicenseDao.getCustomerLicenseByLicenseType(customerId, licenseType);
    }

    @Override
    public CustomerLicense getCustomerLicenseByLicenseType(Long customerId, HiddenLicenseType licenseType) {
        return customerLicenseDao.getCustomerLicenseByLicenseType(customerId, licenseType);
    }

    @Override
    public CustomerLicense getCustomerLicenseByLicenseType(Long customerId, String licenseType) {
        return customerLicenseDao.getCustomerLicenseByLicenseType(customerId, licenseType);
    }

    public Map<String, CustomerLicense> getAllCustomerLicenseByLicenseType(Long customerId, List<String> licenseTypes) {
        return customerLicenseDao.getAllCustomerLicenseByLicenseType(customerId, licenseTypes);
    }

    @Override
    public Map<String, CustomerLicense> getAll2FALicenses(long customerId) {
        return customerLicenseDao.getAll2FACustomerLicenses(customerId);
    }

    @Override
    public Map<String, CustomerLicense> getAllActualCustomerLicenses(Long customerId) {
        return customerLicenseDao.getAllActualCustomerLicenses(customerId);
    }

    @Override
    public Map<String, CustomerLicense> getAllActualLicensesJoinWithLicensePlanType(Long customerId) {
        return customerLicenseDao.getAllActualLicensesJoinWithLicensePlanType(customerId);
    }

    /**
     * The PREMIUM licence when the customer has one, else the DEMO licence (an empty licence when
     * neither exists).
     */
    @Override
    public CustomerLicense getPremiumOrDemoLicense(Long customerId) {
        // A licence row with a customerId counts as present. Expiry is not looked at, so an
        // expired PREMIUM still wins over DEMO.
        CustomerLicense premium = customerLicenseDao.getCustomerLicenseByLicenseType(customerId, LicenseType.PREMIUM);
        if (premium.getCustomerId() != null) {
            return premium;
        }
        // May itself be the empty licence, so callers must test getCustomerId.
        return customerLicenseDao.getCustomerLicenseByLicenseType(customerId, LicenseType.DEMO);
    }

    /**
     * The licence a (self-hosted) installation runs under: the customer's PREMIUM licence, empty
     * when none was applied.
     */
    @Override
    public CustomerLicense getCustomerLicenseDetails(Long customerId) {
        // Returned even when empty. checkIfLicenseNotExpired(Long) and checkAllLicenseConditions
        // read its expiry date and customerId.
        return customerLicenseDao.getCustomerLicenseByLicenseType(customerId, LicenseType.PREMIUM);
    }

    @Override
    public CustomerLicense createCustomerLicense(CustomerLicense customerLicense) {
        return customerLicenseDao.insert(customerLicense);
    }

    @Override
    public CustomerLicense updateCustomerLicense(CustomerLicense customerLicense) {
        return customerLicenseDao.updateCustomerLicense(customerLicense);
    }

    @Override
    public CustomerLicense updateCustomerLicenseForTransactionAlert(CustomerLicense customerLicense) {
        return customerLicenseDao.updateCustomerLicense(customerLicense);
    }

    @Override
    public void updateCustomerLicenseForLastAlertEmail(Long customerId) {
        customerLicenseDao.updateCustomerLicenseForLastAlertEmail(customerId);
    }

    public Timestamp updateSupportExpiryDate(Long customerId, CustomerLicense oldLicense) {
        return customerLicenseDao.updateSupportExpiryDate(customerId, oldLicense);
    }

    @Override
    public void deleteLicenseByLicenseType(long customerId, HiddenLicenseType licenseType) {
        customerLicenseDao.deleteLicenseByLicenseType(customerId, licenseType);
    }

    @Override
    public void deleteCustomerLicense(long customerId) {
        customerLicenseDao.deleteCustomerLicense(customerId);
    }

    @Override
    public void decrementWarningEmailRemaining(CustomerLicense customerLicense) {
        customerLicenseDao.decrementWarningEmailRemaining(customerLicense);
    }

    @Override
    public void updateLastwarningEmailSentOn(CustomerLicense customerLicense) {
        customerLicenseDao.updateLastwarningEmailSentOn(customerLicense);
    }

    @Override
    public List<CustomerLicense> getCustomersWithLowTransactions(Report report) {
        return customerLicenseDao.getCustomersWithLowTransactions(report);
    }

    @Override
    public List<CustomerLicense> getCustomersWithFreeTrials(Report report) {
        return customerLicenseDao.getCustomersWithFreeTrials(report);
    }

    @Override
    public List<CustomerLicense> getCustomersWithTimeLicenseNearExpired(int day, List<String> licenseTypes) {
        return customerLicenseDao.getCustomerByDaysToExpireUsingLicenseTypes(day, licenseTypes);
    }

    @Override
    public List<CustomerLicense> getCustomerByDaysToExpireUsingLicenseTypes(Integer days, List<String> licenseTypes) {
        return customerLicenseDao.getCustomerByDaysToExpireUsingLicenseTypes(days, licenseTypes);
    }

    public Long getCountOfUsersLicenseForCustomersUnderSuperadmin(List<Long> customerIds, String licenseType) {
        return customerLicenseDao.getCountOfUsersLicenseForCustomersUnderSuperadmin(customerIds, licenseType);
    }

    // ------------------------------------------------------------------ existence and expiry

    @Override
    public boolean isAnyActualOrPremiumLicenseExist(Long customerId) {
        return customerLicenseDao.isAnyActualOrPremiumLicenseExist(customerId);
    }

    @Override
    public boolean isCloudIdpPremiumCustomer(Long customerId) {
        // Runs the same DAO query as isAnyActualOrPremiumLicenseExist, so both always give the
        // same answer.
        return customerLicenseDao.isAnyActualOrPremiumLicenseExist(customerId);
    }

    /**
     * True when the customer holds a PREMIUM licence that has not expired.
     */
    @Override
    public Boolean checkIfActivePremiumLicenseExists(Long customerId) {
        // BooleanUtils.isTrue maps a null DAO answer to false.
        return BooleanUtils.isTrue(customerLicenseDao.checkIfLicenseNotExpired(LicenseType.PREMIUM, customerId));
    }

    public Boolean checkIfCustomerLicenseExistsForLicenseType(Long customerId, String licenseType) {
        return customerLicenseDao.checkIfCustomerLicenseExistsForLicenseType(customerId, licenseType);
    }

    @Override
    public Boolean checkIfLicenseExistForPluginPlan(LicenseType type, long customerId, String planId) {
        return customerLicenseDao.checkIfLicenseExistForPluginPlan(type, customerId, planId);
    }

    /**
     * Whether the customer whose username (email) is given holds a licence of the type.
     */
    @Override
    public Boolean checkIfLicenseExistByCustomerUsername(String username, LicenseType licenseType) {
        // An unknown username, or a customer row without an id, answers FALSE without asking the
        // licence table.
        Customer customer = customerDao.findCustomerByName(username);
        if (customer == null || customer.getId() == null) {
            return Boolean.FALSE;
        }
        // Presence only: an expired licence still counts.
        return customerLicenseDao.getCustomerLicenseByLicenseType(customer.getId(), licenseType).getCustomerId() != null;
    }

    @Override
    public Boolean checkIfLicenseNotExpired(Long customerId, LicenseType licenseType) {
        return customerLicenseDao.checkIfLicenseNotExpired(licenseType, customerId);
    }

    @Override
    public Boolean checkIfLicenseNotExpiredForLicenseType(Long customerId, String licenseType) {
        return customerLicenseDao.checkIfLicenseNotExpired(licenseType, customerId);
    }

    /**
     * @throws BusinessException LICENSE_EXPIRED when the customer's licence of that type is missing or expired
     */
    @Override
    public void checkIfLicenseNotExpired(Long customerId, String licenseType) {
        // A null from the DAO is treated like false and throws.
        if (!BooleanUtils.isTrue(customerLicenseDao.checkIfLicenseNotExpired(licenseType, customerId))) {
            throw new BusinessException(BusinessErrorCode.LICENSE_EXPIRED);
        }
    }

    /**
     * @throws BusinessException LICENSE_EXPIRED when the installation's licence is missing or expired
     */
    @Override
    public void checkIfLicenseNotExpired(Long customerId) {
        CustomerLicense license = getCustomerLicenseDetails(customerId);
        // After is strict, so an expiry exactly equal to now already counts as expired. A missing
        // expiry date also throws.
        if (license.getLicenseExpiryDate() == null || !license.getLicenseExpiryDate().after(Utility.getCurrentTimestamp())) {
            throw new BusinessException(BusinessErrorCode.LICENSE_EXPIRED);
        }
    }

    /**
     * @throws BusinessException LICENSE_NOT_EXIST when the customer holds no valid actual or premium licence
     */
    @Override
    public void checkIfAnyActiveMoIdpLicenseExists(Long customerId) {
        // A null and an empty list are handled alike.
        List<CustomerLicense> licenses = customerLicenseDao.getValidActualOrPremiumLicensesForCustomer(customerId);
        if (licenses == null || licenses.isEmpty()) {
            throw new BusinessException(BusinessErrorCode.LICENSE_NOT_EXIST);
        }
    }

    /**
     * The message to show about the installation's licence: empty while it is valid, else why it
     * is not.
     */
    @Override
    public String checkAllLicenseConditions(Long customerId) {
        CustomerLicense license = getCustomerLicenseDetails(customerId);
        // Missing is checked before expired, so a customer without a PREMIUM licence gets the
        // not-exist message, never the expired one.
        if (license.getCustomerId() == null) {
            return Messages.getMessage(BusinessErrorCode.LICENSE_NOT_EXIST.getDescription());
        }
        if (license.getLicenseExpiryDate() == null || !license.getLicenseExpiryDate().after(Utility.getCurrentTimestamp())) {
            return Messages.getMessage(BusinessErrorCode.LICENSE_EXPIRED.getDescription());
        }
        // The empty string is how callers tell that the licence is valid.
        return "";
    }

    /**
     * A licence text can only be trusted once its origin is verified, and no verification key ships
     * with this build: every text is refused.
     *
     * @throws BusinessException LICENSE_NOT_EXIST always
     */
    public CustomerLicense validateLicense(Long customerId, String licenseText) {
        // Only the customer id is logged, not the submitted text.
        LOGGER.warn("Refused a licence text for customer {}: it can't be verified.", customerId);
        throw new BusinessException(BusinessErrorCode.LICENSE_NOT_EXIST);
    }

    /**
     * Applies a licence text only after validateLicense accepted it, which it never does here.
     *
     * @throws BusinessException LICENSE_NOT_EXIST always
     */
    public CustomerLicense applyNewLicense(Long customerId, String licenseText) {
        // Goes through validateLicense, so whatever it throws reaches the caller and nothing is
        // stored.
        return validateLicense(customerId, licenseText);
    }

    // ------------------------------------------------------------------ seats

    /**
     * @throws BusinessException TRANSACTION_LIMIT_EXCEEDED when the USERS licence has fewer seats
     *                           left than usersToBeAdded
     */
    @Override
    public void checkIfUsersCanBeCreated(Long customerId, LicenseType licenseType, int usersToBeAdded) {
        // A USERS licence, when present, holds the seat count and takes precedence over the
        // licence type passed in.
        CustomerLicense users = customerLicenseDao.getCustomerLicenseByLicenseType(customerId, HiddenLicenseType.USERS);
        // The fallback may be the empty licence, whose null seat count makes the check below
        // throw.
        CustomerLicense license = users.getCustomerId() != null ? users : customerLicenseDao.getCustomerLicenseByLicenseType(customerId, licenseType);
        // For example, 5 seats left with 5 to add passes, while 5 left with 6 to add throws. A
        // null seat count always throws.
        if (license.getNoOfUsersRemaining() == null || license.getNoOfUsersRemaining() < usersToBeAdded) {
            throw new BusinessException(BusinessErrorCode.TRANSACTION_LIMIT_EXCEEDED);
        }
    }

    /**
     * Defaults of a new licence that the caller left unset: no transactions used, no alerts sent,
     * not yet expired.
     */
    @Override
    public CustomerLicense setDefaultLicenseParameters(CustomerLicense license) {
        // Only null fields are filled, so values the caller set are kept. Run it before the
        // licence is inserted.
        if (license.getLicenseExpired() == null) license.setLicenseExpired(Boolean.FALSE);
        // Remaining counts start at the totals. For example, totalSmsAllowed 100 with smsRemaining
        // unset gives smsRemaining 100. A null total leaves the remaining count null, which the
        // transaction checks then treat as uncounted or empty.
        if (license.getNoOfTransactionsRemaining() == null) license.setNoOfTransactionsRemaining(license.getTotalTransactions());
        if (license.getSmsRemaining() == null) license.setSmsRemaining(license.getTotalSmsAllowed());
        if (license.getEmailRemaining() == null) license.setEmailRemaining(license.getTotalEmailAllowed());
        if (license.getNoOfUsersRemaining() == null) license.setNoOfUsersRemaining(license.getNoOfUsers());
        // Alert markers start at the literal "NONE" for all three channels.
        if (license.getLastAlertSentForSms() == null) license.setLastAlertSentForSms("NONE");
        if (license.getLastAlertSentForEmail() == null) license.setLastAlertSentForEmail("NONE");
        if (license.getLastAlertSentForCombinedPlan() == null) license.setLastAlertSentForCombinedPlan("NONE");
        return license;
    }

    // ------------------------------------------------------------------ transactions

    /**
     * SMS is not counted when the licence does not ask for it or the customer sends through its
     * own SMS gateway.
     */
    public Boolean bypassSMSTransactionCheck(CustomerLicense license, Long customerId) {
        // A null checkTransaction flag counts as not asking, so the channel is bypassed.
        if (!BooleanUtils.isTrue(license.getCheckTransaction())) {
            return Boolean.TRUE;
        }
        CustomerSmsPreferences sms = customerSmsPreferencesDao.getCustomerSmsPreferences(customerId);
        // Bypass needs a preferences row whose useDefaultSettings is explicitly false. A missing
        // row or a null flag keeps SMS counted.
        return sms != null && BooleanUtils.isFalse(sms.getUseDefaultSettings());
    }

    /**
     * Email is not counted when the licence does not ask for it or the customer sends through its
     * own SMTP server.
     */
    public Boolean bypassSMTPTransactionCheck(CustomerLicense license, Long customerId) {
        if (!BooleanUtils.isTrue(license.getCheckTransaction())) {
            return Boolean.TRUE;
        }
        CustomerSmtpPreferences smtp = customerSmtpPreferencesDao.getCustomerSmtpPreferences(customerId);
        // useDefaultSettings is a String here. Once a saved row (with an id) exists, any value
        // other than "true", ignoring case and including null, makes Boolean.parseBoolean return
        // false, so email is bypassed.
        return smtp != null && smtp.getId() != null && !Boolean.parseBoolean(smtp.getUseDefaultSettings());
    }

    /**
     * The licence a channel's transactions are drawn from: the customer's per-channel licence,
     * else the PREMIUM or DEMO licence.
     */
    private CustomerLicense getLicenseForChannel(Long customerId, OtpType type) {
        // Enum.valueOf needs the OtpType name to match a HiddenLicenseType constant and throws
        // IllegalArgumentException otherwise.
        CustomerLicense channel = customerLicenseDao.getCustomerLicenseByLicenseType(customerId, HiddenLicenseType.valueOf(type.name()));
        // A per-channel licence wins even when its counter is exhausted; the PREMIUM or DEMO
        // licence is used only when no channel licence row exists.
        return channel.getCustomerId() != null ? channel : getPremiumOrDemoLicense(customerId);
    }

    private static boolean isCombined(CustomerLicense license) {
        // Only a PREMIUM licence whose verification plan type is "COMBINED", ignoring case, draws
        // every channel from the shared transaction pool.
        return LicenseType.getLicenseType(license.getLicenseType()) == LicenseType.PREMIUM
                && StringUtils.equalsIgnoreCase(license.getVerificationPlanType(), "COMBINED");
    }

    private boolean isBypassed(CustomerLicense license, Long customerId, OtpType type) {
        // Only SMS and EMAIL can be bypassed. IVR and any other type are always counted.
        if (type == OtpType.SMS) return bypassSMSTransactionCheck(license, customerId);
        if (type == OtpType.EMAIL) return bypassSMTPTransactionCheck(license, customerId);
        return false;
    }

    /** How many transactions of the channel the licence has left (null when it keeps no count). */
    private static Long remaining(CustomerLicense license, OtpType type) {
        // A combined licence answers with the shared pool for every channel, so one SMS and one
        // email draw from the same number.
        if (isCombined(license)) return license.getNoOfTransactionsRemaining();
        switch (type) {
            case SMS:
                return license.getSmsRemaining();
            case EMAIL:
                return license.getEmailRemaining();
            // Every type that is not SMS or EMAIL reads the IVR counter.
            default:
                return license.getIvrRemaining();
        }
    }

    /**
     * Callers make sure remaining(license, type) is non-null first, since unboxing a null counter
     * here would throw. Changes only the object; the caller persists it.
     */
    private static void decrement(CustomerLicense license, OtpType type, long count) {
        if (isCombined(license)) {
            // Example: a combined pool of 10 and an SMS charge of 1 leaves 9, with smsRemaining
            // untouched.
            license.setNoOfTransactionsRemaining(license.getNoOfTransactionsRemaining() - count);
            return;
        }
        switch (type) {
            case SMS:
                license.setSmsRemaining(license.getSmsRemaining() - count);
                break;
            case EMAIL:
                license.setEmailRemaining(license.getEmailRemaining() - count);
                break;
            default:
                license.setIvrRemaining(license.getIvrRemaining() - count);
        }
    }

    private boolean hasTransactions(CustomerLicense license, Long customerId, OtpType type, long count) {
        // The empty licence never has transactions, even if its channel would be bypassed.
        if (license.getCustomerId() == null) {
            return false;
        }
        // Bypass is checked before the counter, so a bypassed channel passes even with a null or
        // zero count.
        if (isBypassed(license, customerId, type)) {
            return true;
        }
        Long left = remaining(license, type);
        // Example: 3 left with count 5 gives false, and 5 left with count 5 gives true. A null
        // counter gives false.
        return left != null && left >= count;
    }

    /**
     * @throws BusinessException TRANSACTION_LIMIT_EXCEEDED when the channel has no transaction left
     */
    @Override
    public void checkTransactionLicense(Long customerId, OtpType otpType) {
        // Checks for one transaction but charges nothing; decrementCustomerTransaction charges.
        if (!hasTransactions(getLicenseForChannel(customerId, otpType), customerId, otpType, 1)) {
            // The channel name is lower-cased into the message, for example "sms".
            throw new BusinessException("The " + otpType.name().toLowerCase() + " transaction limit has been exceeded.",
                    BusinessErrorCode.TRANSACTION_LIMIT_EXCEEDED);
        }
    }

    /**
     * Charges one transaction of the channel, unless it is not counted for this customer.
     */
    @Override
    public void decrementCustomerTransaction(Long customerId, OtpType otpType) {
        // The licence is looked up again here, so calling it after checkTransactionLicense costs a
        // second DAO read.
        decrementCustomerTransactionForEmailOrSMSLicense(getLicenseForChannel(customerId, otpType), customerId, otpType);
    }

    @Override
    public void decrementEmailTransactionLimit(Long customerId) {
        decrementCustomerTransaction(customerId, OtpType.EMAIL);
    }

    @Override
    public void decrementCustomerTransactionForEmailOrSMSLicense(CustomerLicense license, Long customerId, OtpType type) {
        // Returns silently on the empty licence, a bypassed channel or an uncounted channel, so
        // nothing is charged and no error is raised. The null check also keeps decrement from
        // unboxing null.
        if (license.getCustomerId() == null || isBypassed(license, customerId, type) || remaining(license, type) == null) {
            return;
        }
        // No floor at zero: charging when nothing is left takes the counter negative, so callers
        // check first.
        decrement(license, type, 1);
        // Writes the whole licence object, not only the changed counter.
        customerLicenseDao.updateCustomerLicense(license);
    }

    /**
     * The licence the SMS or email channel ("SMS" or "EMAIL") draws from.
     *
     * @throws BusinessException TRANSACTION_LIMIT_EXCEEDED when it has no transaction left
     */
    @Override
    public CustomerLicense getAndCheckTransactionsForSmsOrEmail(Long customerId, String type) {
        // Lower case is accepted, so "sms" gives SMS. Null makes valueOf throw
        // NullPointerException, and an unknown name throws IllegalArgumentException.
        OtpType otpType = OtpType.valueOf(StringUtils.upperCase(type));
        CustomerLicense license = getLicenseForChannel(customerId, otpType);
        if (!hasTransactions(license, customerId, otpType, 1)) {
            throw new BusinessException("The " + otpType.name().toLowerCase() + " transaction limit has been exceeded.",
                    BusinessErrorCode.TRANSACTION_LIMIT_EXCEEDED);
        }
        // The same licence object is returned, so a caller can charge it through
        // decrementCustomerTransactionForEmailOrSMSLicense without another lookup.
        return license;
    }

    @Override
    public boolean isEmailTransactionExhausted(Long customerId) {
        // True also when the customer has no licence at all.
        return !hasTransactions(getLicenseForChannel(customerId, OtpType.EMAIL), customerId, OtpType.EMAIL, 1);
    }

    /** Whether one more email may be sent for the customer. */
    public boolean checkForEmailSendingLimit(Long customerId) {
        // Reads only and never charges.
        return checkForEmailSendingLimit(customerId, 1);
    }

    /** Whether count more emails may be sent for the customer. */
    public boolean checkForEmailSendingLimit(Long customerId, int count) {
        // Example: 10 emails left and count 12 gives false, unless email is bypassed.
        return hasTransactions(getLicenseForChannel(customerId, OtpType.EMAIL), customerId, OtpType.EMAIL, count);
    }

    /**
     * Checks that count emails may be sent and charges them.
     *
     * @throws BusinessException TRANSACTION_LIMIT_EXCEEDED when fewer are left
     */
    @Override
    public void checkAndUpdateCustomerLicense(Long customerId, int userCount) {
        // Check and charge use the same licence object, so the count checked is the count charged.
        CustomerLicense license = getLicenseForChannel(customerId, OtpType.EMAIL);
        if (!hasTransactions(license, customerId, OtpType.EMAIL, userCount)) {
            throw new BusinessException("The email transaction limit has been exceeded.", BusinessErrorCode.TRANSACTION_LIMIT_EXCEEDED);
        }
        // hasTransactions returns true for a bypassed channel without touching counters, so the
        // bypass is tested again here to avoid charging. A null counter is skipped as in
        // decrementCustomerTransactionForEmailOrSMSLicense.
        if (!isBypassed(license, customerId, OtpType.EMAIL) && remaining(license, OtpType.EMAIL) != null) {
            // Example: 10 emails left and userCount 4 leaves 6. On a combined licence the shared
            // pool drops by 4 instead.
            decrement(license, OtpType.EMAIL, userCount);
            customerLicenseDao.updateCustomerLicense(license);
        }
    }

    /** A DEMO licence with neither SMS nor email left. */
    @Override
    public boolean checkIfFreeCustomerWithNoTransaction(CustomerLicense license) {
        // A null counter counts as empty, so a DEMO licence with neither counter set qualifies.
        return LicenseType.getLicenseType(license.getLicenseType()) == LicenseType.DEMO
                && isEmpty(license.getSmsRemaining()) && isEmpty(license.getEmailRemaining());
    }

    /** A PREMIUM licence with nothing left of what its plan counts. */
    @Override
    public boolean checkIfPremiumCustomerWithNoTransaction(CustomerLicense license) {
        if (LicenseType.getLicenseType(license.getLicenseType()) != LicenseType.PREMIUM) {
            return false;
        }
        if (isCombined(license)) {
            // For a combined plan only the shared pool matters; the channel counters are ignored.
            return isEmpty(license.getNoOfTransactionsRemaining());
        }
        // A non-combined PREMIUM licence counts as out only when both SMS and email are empty.
        return isEmpty(license.getSmsRemaining()) && isEmpty(license.getEmailRemaining());
    }

    private static boolean isEmpty(Long count) {
        // Null, zero and negative counts all count as empty.
        return count == null || count < 1;
    }

    /**
     * Premium SMS limit: passes while one transaction is left; else sends the customer an alert
     * (while alerts remain) and refuses.
     *
     * @throws BusinessException TRANSACTION_LIMIT_EXCEEDED
     */
    public void checkSMSTransactionLimit(CustomerLicense license, Long customerId) {
        // Reads smsRemaining directly instead of going through remaining(), so this applies the
        // per-channel SMS counter even on a combined plan.
        if (bypassSMSTransactionCheck(license, customerId)) return;
        if (license.getSmsRemaining() != null && license.getSmsRemaining() >= 1) return;
        // Sends at most as many alert emails as the licence's alert counter allows, one per
        // refused call. For example, 2 alerts left become 1 after this call, and at 0 no email is
        // sent.
        if (license.getNoOfAlertEmailRemainingForSms() != null && license.getNoOfAlertEmailRemainingForSms() > 0) {
            Customer customer = customerHandler.getCustomerDetailsByCustomerId(customerId);
            smtpHandler.sendTransactionExceedsAlertEmail(customer, "Total SMS", "SMS");
            license.setNoOfAlertEmailRemainingForSms(license.getNoOfAlertEmailRemainingForSms() - 1);
            // The lowered alert counter is saved before the exception, so the next refusal sees
            // it.
            updateCustomerLicenseForTransactionAlert(license);
        }
        // Reached on every path past the two early returns, whether or not an alert was sent.
        throw new BusinessException("The sms transaction limit has been exceeded. Please upgrade your premium plan.",
                BusinessErrorCode.TRANSACTION_LIMIT_EXCEEDED);
    }

    /**
     * Premium email limit, as checkSMSTransactionLimit for email.
     *
     * @throws BusinessException TRANSACTION_LIMIT_EXCEEDED
     */
    public void checkEmailTransactionLimit(CustomerLicense license, Long customerId) {
        // Same flow as the SMS limit, using the email counter, the email alert counter and SMTP
        // bypass.
        if (bypassSMTPTransactionCheck(license, customerId)) return;
        if (license.getEmailRemaining() != null && license.getEmailRemaining() >= 1) return;
        if (license.getNoOfAlertEmailRemainingForEmail() != null && license.getNoOfAlertEmailRemainingForEmail() > 0) {
            Customer customer = customerHandler.getCustomerDetailsByCustomerId(customerId);
            smtpHandler.sendTransactionExceedsAlertEmail(customer, "Total Email", "Email");
            license.setNoOfAlertEmailRemainingForEmail(license.getNoOfAlertEmailRemainingForEmail() - 1);
            updateCustomerLicenseForTransactionAlert(license);
        }
        throw new BusinessException("The email transaction limit has been exceeded. Please upgrade your premium plan.",
                BusinessErrorCode.TRANSACTION_LIMIT_EXCEEDED);
    }

    /**
     * @throws BusinessException TRANSACTION_LIMIT_EXCEEDED when the demo licence has no SMS left
     */
    public void checkSMSTransactionForDemoLicense(CustomerLicense license, Long customerId) {
        // Unlike the premium checks, a demo refusal sends no alert and changes nothing.
        if (bypassSMSTransactionCheck(license, customerId)) return;
        if (license.getSmsRemaining() != null && license.getSmsRemaining() >= 1) return;
        throw new BusinessException("The sms transaction limit has been exceeded. Please upgrade to premium plan.",
                BusinessErrorCode.TRANSACTION_LIMIT_EXCEEDED);
    }

    /**
     * @throws BusinessException TRANSACTION_LIMIT_EXCEEDED when the demo licence has no email left
     */
    public void checkEmailTransactionForDemoLicense(CustomerLicense license, Long customerId) {
        if (bypassSMTPTransactionCheck(license, customerId)) return;
        if (license.getEmailRemaining() != null && license.getEmailRemaining() >= 1) return;
        throw new BusinessException("The email transaction limit has been exceeded. Please upgrade to premium plan.",
                BusinessErrorCode.TRANSACTION_LIMIT_EXCEEDED);
    }

    /**
     * The customer's allowances and what is left of them, from the per-channel licences where the
     * customer has them, else from its PREMIUM or DEMO licence.
     */
    @Override
    public CustomerTransaction viewCustomerTransactions(Long customerId) {
        // When the customer holds any per-channel SMS, EMAIL or IVR licence, only those are
        // reported and the PREMIUM or DEMO licence is not read.
        ImmutablePair<Set, CustomerTransaction> fromPlans = fetchTransactionsFromNewPlans(customerId);
        if (fromPlans != null) {
            return fromPlans.getValue();
        }
        CustomerLicense license = getPremiumOrDemoLicense(customerId);
        // Here neither per-channel nor PREMIUM or DEMO licences exist, so the customer has nothing
        // to report.
        if (license.getCustomerId() == null) {
            throw new BusinessException(BusinessErrorCode.LICENSE_NOT_EXIST);
        }
        CustomerTransaction transaction = new CustomerTransaction();
        transaction.setTotalTransactions(license.getTotalTransactions());
        transaction.setTotalRemainingTransactions(license.getNoOfTransactionsRemaining());
        transaction.setSmsTransactions(license.getTotalSmsAllowed());
        transaction.setSmsRemainingTransactions(license.getSmsRemaining());
        transaction.setEmailTransactions(license.getTotalEmailAllowed());
        transaction.setEmailRemainingTransactions(license.getEmailRemaining());
        transaction.setIvrTransactions(license.getTotalIvrAllowed());
        transaction.setIvrRemainingTransactions(license.getIvrRemaining());
        // A null plan type is not copied, leaving whatever default CustomerTransaction has.
        if (license.getVerificationPlanType() != null) {
            transaction.setVerificationPlanType(license.getVerificationPlanType());
        }
        // A null checkTransaction flag is reported as false.
        transaction.setCheckTransactions(BooleanUtils.isTrue(license.getCheckTransaction()));
        return transaction;
    }

    /**
     * The allowances of the customer's per-channel SMS, EMAIL and IVR licences, with the names of
     * the channels it holds; null when it holds none.
     */
    public ImmutablePair<Set, CustomerTransaction> fetchTransactionsFromNewPlans(Long customerId) {
        Set<String> types = new HashSet<>();
        CustomerTransaction transaction = new CustomerTransaction();
        // Visits SMS, EMAIL and IVR, one DAO read each. Channels the customer lacks are skipped,
        // and their fields keep CustomerTransaction's defaults.
        for (HiddenLicenseType type : EnumSet.of(HiddenLicenseType.SMS, HiddenLicenseType.EMAIL, HiddenLicenseType.IVR)) {
            CustomerLicense license = customerLicenseDao.getCustomerLicenseByLicenseType(customerId, type);
            if (license.getCustomerId() == null) {
                continue;
            }
            types.add(type.name());
            // OR-ed across the held channels, so the result is true as soon as any one of them
            // asks for counting.
            transaction.setCheckTransactions(transaction.getCheckTransactions() || BooleanUtils.isTrue(license.getCheckTransaction()));
            if (type == HiddenLicenseType.SMS) {
                transaction.setSmsTransactions(license.getTotalSmsAllowed());
                transaction.setSmsRemainingTransactions(license.getSmsRemaining());
            } else if (type == HiddenLicenseType.EMAIL) {
                transaction.setEmailTransactions(license.getTotalEmailAllowed());
                transaction.setEmailRemainingTransactions(license.getEmailRemaining());
            } else {
                transaction.setIvrTransactions(license.getTotalIvrAllowed());
                transaction.setIvrRemainingTransactions(license.getIvrRemaining());
            }
        }
        // Null, not an empty pair, tells viewCustomerTransactions to fall back to the PREMIUM or
        // DEMO licence.
        return types.isEmpty() ? null : new ImmutablePair<>(types, transaction);
    }

    /**
     * For each customer on a free trial, the name of the premium plan it holds, if any.
     */
    @Override
    public Map<Long, String> mapFreeTialsToPremiumLicense(List<CustomerLicense> customerLicenseList, Report report) {
        // Keyed by customer id. Trials without a PREMIUM licence get no entry, and a duplicated
        // customer simply overwrites its own entry.
        Map<Long, String> premiumPlans = new HashMap<>();
        for (CustomerLicense trial : customerLicenseList) {
            // One DAO read per listed licence.
            CustomerLicense premium = customerLicenseDao.getCustomerLicenseByLicenseType(trial.getCustomerId(), LicenseType.PREMIUM);
            if (premium.getCustomerId() != null) {
                premiumPlans.put(trial.getCustomerId(), premium.getLicensePlanName());
            }
        }
        return premiumPlans;
    }

    // ------------------------------------------------------------------ CSV reports

    @Override
    @SuppressWarnings("unchecked")
    public ByteArrayInputStream getCsvReportForLowTransactions(Report report, HttpSession session) {
        // The rows come from the session attribute "session_report_data", so that attribute must
        // hold a List of CustomerLicense, set before this is called.
        List<CustomerLicense> licenses = (List<CustomerLicense>) session.getAttribute("session_report_data");
        return new ByteArrayInputStream(writeCsv(report, licenses).toByteArray());
    }

    @Override
    public ByteArrayOutputStream writeCsv(Report report, List<CustomerLicense> customerLicenseList) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the writer at the end of the try block flushes the CSV into out before out is
        // returned. The text is UTF-8.
        try (CSVWriter writer = new CSVWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8))) {
            writer.writeNext(new String[]{"S No.", "Company Name", "Username", "License Type", "Transactions Remaining",
                    "SMS Remaining", "Email Remaining", "License Expiry"});
            // Rows are numbered from 1, since ++i runs before the value is used.
            int i = 0;
            for (CustomerLicense license : customerLicenseList) {
                // String.valueOf writes a null count or expiry date as the text "null".
                writer.writeNext(new String[]{String.valueOf(++i), license.getCompanyName(), license.getUsername(),
                        license.getLicenseType(), String.valueOf(license.getNoOfTransactionsRemaining()),
                        String.valueOf(license.getSmsRemaining()), String.valueOf(license.getEmailRemaining()),
                        String.valueOf(license.getLicenseExpiryDate())});
            }
        } catch (IOException e) {
            // The IOException is wrapped in an unchecked SystemException with UNKNOWN_ERROR.
            throw new SystemException("Could not write the licence report", e, SystemErrorCode.UNKNOWN_ERROR);
        }
        return out;
    }

    @Override
    public ByteArrayInputStream getCsvReportForFreeTrials(Report report, HttpSession session) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The in-memory stream is filled first, and its bytes are then copied into the returned
        // input stream.
        writeFreeTrialCsv(out, report, session);
        return new ByteArrayInputStream(out.toByteArray());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void writeFreeTrialCsv(OutputStream out, Report report, HttpSession session) {
        // Both the rows and the customer-to-plan map are read from the session, under
        // "session_report_data" and "session_report_map".
        List<CustomerLicense> licenses = (List<CustomerLicense>) session.getAttribute("session_report_data");
        Map<Long, String> premiumPlans = (Map<Long, String>) session.getAttribute("session_report_map");
        // Closing the writer also closes the OutputStream passed in, so callers can't write to it
        // afterwards.
        try (CSVWriter writer = new CSVWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8))) {
            writer.writeNext(new String[]{"S No.", "Company Name", "Username", "Trial Expiry", "Premium Plan"});
            int i = 0;
            for (CustomerLicense license : licenses) {
                // Without the map, or without an entry for the customer, the Premium Plan column
                // is left empty.
                String plan = premiumPlans == null ? null : premiumPlans.get(license.getCustomerId());
                writer.writeNext(new String[]{String.valueOf(++i), license.getCompanyName(), license.getUsername(),
                        String.valueOf(license.getLicenseExpiryDate()), plan == null ? "" : plan});
            }
        } catch (IOException e) {
            throw new SystemException("Could not write the free trial report", e, SystemErrorCode.UNKNOWN_ERROR);
        }
    }

    // ------------------------------------------------------------------ wiring

    public IdpApplicationsAuditHandler getIdpApplicationsAuditHandler() {
        return idpApplicationsAuditHandler;
    }

    public void setIdpApplicationsAuditHandler(IdpApplicationsAuditHandler idpApplicationsAuditHandler) {
        this.idpApplicationsAuditHandler = idpApplicationsAuditHandler;
    }

    /**
     * Setter injection. This DAO and the five other collaborators below must all be set before the
     * handler is used.
     */
    public void setCustomerLicenseDao(CustomerLicenseDao customerLicenseDao) {
        this.customerLicenseDao = customerLicenseDao;
    }

    public void setCustomerDao(CustomerDao customerDao) {
        this.customerDao = customerDao;
    }

    public void setCustomerSmsPreferencesDao(CustomerSmsPreferencesDao customerSmsPreferencesDao) {
        this.customerSmsPreferencesDao = customerSmsPreferencesDao;
    }

    public void setCustomerSmtpPreferencesDao(CustomerSmtpPreferencesDao customerSmtpPreferencesDao) {
        this.customerSmtpPreferencesDao = customerSmtpPreferencesDao;
    }

    public void setCustomerHandler(CustomerHandler customerHandler) {
        this.customerHandler = customerHandler;
    }

    public void setSmtpHandler(SMTPHandler smtpHandler) {
        this.smtpHandler = smtpHandler;
    }
}
