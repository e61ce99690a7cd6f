/*
 * Records a customer's purchase of a license plan. It writes the main license row and the
 * per-channel sub-license rows (users, email, SMS, IVR, transaction) that the plan type's flags
 * switch on, plus one payment cross-reference row per call. The constructor runs init, which
 * resolves the handlers and DAOs from StaticContextHolder, loads the current main license and
 * fills subLicenses with counters from the stored sub-license rows. createOrUpdate builds a new
 * license when none of the plan's type exists, and otherwise adds the purchased quantities to the
 * existing one. Both paths end by saving the cross-reference and creating any bundled plan
 * licenses the customer lacks.
 */
package com.lanvirio.mobileauth.otp.license.types;

import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.dao.CustomerLicenseDao;
import com.lanvirio.mobileauth.otp.dao.CustomerLicensePaymentXrefDao;
import com.lanvirio.mobileauth.otp.license.CustomerLicenseHandler;
import com.lanvirio.mobileauth.otp.license.LicensePlanTypeRegistry;
import com.lanvirio.mobileauth.otp.loaders.data.enums.LicenseType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLicense;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLicensePaymentXref;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.LicensePaymentAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.LicensePlanType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PaymentPlans;
import com.lanvirio.mobileauth.otp.loaders.license.types.HiddenLicenseType;
import com.lanvirio.mobileauth.otp.loaders.payment.dto.PaymentTransactionRequest;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A class which represents all those pricing plans where we give user a base license and then using base
 * we create many sublicenses to distribute base pack into smaller chunks which gets linked to the base plan,
 * like User based, SMS, IVR and Email Transactions.
 */
public class ActualLicense implements IActualLicense {

    private static final Logger LOGGER = LogManager.getLogger(ActualLicense.class);
    /**
     * One entry per sub-license flag set on the plan type, keyed by its HiddenLicenseType. Only
     * init fills it, and nothing else in this class reads it except the getter and toString.
     */
    protected HashMap<HiddenLicenseType, IHiddenLicense> subLicenses = new HashMap<>();
    /**
     * The plan's flags decide which sub-licenses each method touches, and its license type is the
     * key used to look up the main license.
     */
    protected LicensePlanType licensePlanType;
    protected CustomerLicenseHandler customerLicenseHandler;
    protected CustomerHandler customerHandler;
    protected CustomerLicensePaymentXrefDao customerLicensePaymentXrefDao;
    /**
     * Loaded once in init and possibly a license with a null customer id when none exists. The
     * local variable with the same name inside createOrUpdate shadows this field, so that method
     * neither reads nor changes it.
     */
    protected CustomerLicense actualLicense;
    /**
     * Stays null until setBundledPaymentPlansList is called, and while it is null
     * checkAndCreateBundledLicenses creates nothing. It must therefore be set before
     * createOrUpdate for bundled licenses to appear.
     */
    protected List<PaymentPlans> bundledPaymentPlansList;

    /**
     * Construction is not free: init performs one main-license lookup and one more lookup for each
     * enabled sub-license.
     */
    public ActualLicense(Long customerId, LicensePlanType licensePlanType) {
        init(customerId, licensePlanType);
    }

    /**
     * Method call to update the expiry date of support license
     * In DB.
     */
    @Override
    public void updateSupportExpiryDate(Long customerId, PaymentTransactionRequest payment, LicensePaymentAudit audit) {
        // Absence is signalled by a license whose customer id is null, not by a null reference. In
        // that case the method returns without writing a cross-reference.
        CustomerLicense license = customerLicenseHandler.getCustomerLicenseByLicenseType(
                customerId, licensePlanType.getLicenseType());

        if (license.getCustomerId() == null)
            return;

        LOGGER.info("Has Existing License: {}", license.getLicenseType());
        // The handler works out the renewal date. The same value goes into both the support expiry
        // and the license expiry on the in-memory object, because the cross-reference built next
        // copies its expiry from the license expiry field.
        Timestamp renewalLicenseDate = customerLicenseHandler.updateSupportExpiryDate(customerId, license);
        license.setSupportExpiryDate(renewalLicenseDate);
        license.setLicenseExpiryDate(renewalLicenseDate);

        // This must come after the two setters, since the cross-reference reads the purchase and
        // expiry dates from the license passed in.
        CustomerLicensePaymentXref customerLicensePaymentXref = createCustomerLicensePaymentXref(license, payment, audit);
        customerLicensePaymentXrefDao.createCustomerLicensePaymentXref(customerLicensePaymentXref);
    }

    /**
     * Create or Update the actual license for the customer. A new license is based on
     * the customer's premium license, or on the demo license if there is none.
     *
     */
    @Override
    public void createOrUpdate(Long customerId, PaymentTransactionRequest payment, LicensePaymentAudit audit) {
        // A license with a null customer id means the customer has no license of this plan's type
        // yet, so the first branch builds one. A real row sends control to the upgrade code after
        // the branch.
        CustomerLicense license = customerLicenseHandler.getCustomerLicenseByLicenseType(customerId, licensePlanType.getLicenseType());
        if (license.getCustomerId() == null) {
            LOGGER.debug("ActualLicense: New Premium license for customer");
            // The template is the premium license, falling back to the demo license. The demo
            // result is not checked, so the template may itself be an empty license.
            CustomerLicense existingLicense = getPremiumLicense(customerId);
            if (existingLicense.getCustomerId() == null) {
                existingLicense = getDefaultLicenseFromDemoLicense(customerId);
            }
            // The new main license is a copy, which leaves existingLicense untouched. The code
            // below reuses existingLicense as the template for missing sub-licenses and for
            // bundled licenses.
            CustomerLicense actualLicense = new CustomerLicense(existingLicense);
            actualLicense.setLicenseType(licensePlanType.getLicenseType());
            actualLicense.setIsActualLicense(true);
            actualLicense.setCheckTransaction(Boolean.TRUE);

            // BooleanUtils.toBoolean maps a null Boolean to false, so a missing flag counts as not
            // requested.
            actualLicense.setIsMultisitePlanRequested(BooleanUtils.toBoolean(payment.getIsMultiSitePlanRequested()));

            Boolean isPremiumSupportRequested = BooleanUtils.toBoolean(payment.getIsYearlySupportRequested());
            actualLicense.setSupportLicenseRequested(isPremiumSupportRequested);
            actualLicense.setInstances(payment.getNoOfInstances());
            actualLicense.setSubsites(payment.getNoOfSubsites());
            actualLicense.setNoOfSp(payment.getNoOfSp());

            // Set the time since user is purchasing the license
            actualLicense.setLicensePurchased(true);
            actualLicense.setLicensePurchaseDate(Utility.getCurrentTimestamp());
            actualLicense.setLicenseExpired(false);
            // StringUtils.contains is null-safe: a null plan or a plan without "monthly" gets a
            // one-year expiry. For example, "pro_monthly" expires one month from now and
            // "pro_yearly" one year from now.
            if(StringUtils.contains(payment.getPaymentPlan(), "monthly")){
                actualLicense.setLicenseExpiryDate(Utility.addMonthsToTimeStamp(Utility.getCurrentTimestamp(), 1));
            }else{
                actualLicense.setLicenseExpiryDate(Utility.addYearsToTimestamp(Utility.getCurrentTimestamp(), 1));
            }
            // When support is not requested, the support expiry is set to the current time, so
            // support counts as already ended.
            if (actualLicense.getSupportLicenseRequested()) {
                // Set the support expiry date if support is requested
                actualLicense.setSupportExpiryDate(Utility.addYearsToTimestamp(Utility.getCurrentTimestamp(), 1));
            } else {
                actualLicense.setSupportExpiryDate(Utility.getCurrentTimestamp());
            }
            // The plan name comes from the audit record, not from the payment request.
            actualLicense.setLicensePlanName(audit.getPaymentPlan());

            // Telephony Transactions
            actualLicense.setIsTelephonyMethodsRequested(payment.getIsTelephonyMethodsRequested());

            actualLicense.setNoOfUsers(payment.getNoOfUsers());

            actualLicense.setTotalEmailAllowed(payment.getNoOfEmailTransactions());
            actualLicense.setTotalSmsAllowed(payment.getNoOfPhoneTransactions());
            actualLicense.setTotalTransactions(payment.getNoOfTransactions());

            // Computing time
            int timeInMonths = Long.valueOf(payment.getNoOfYears() * 12).intValue();
            // For example, 2 years gives 24 months. The result is truncated to int, and this is
            // the starting total that the upgrade path later adds to.
            actualLicense.setTimeInMonths(timeInMonths);

            // Each enabled sub-license reuses the customer's existing row of that type if one
            // exists (non-null customer id), otherwise a fresh copy of the template. Sub-licenses
            // whose flag is off stay null and are never dereferenced, because every later use is
            // guarded by the same flag.
            CustomerLicense usersLicense = null;
            if (licensePlanType.getUserLicense()) {
                usersLicense = getUsersLicense(customerId);
                if (usersLicense.getCustomerId() == null) {
                    usersLicense = new CustomerLicense(existingLicense);
                }
            }

            CustomerLicense emailLicense = null;
            if (licensePlanType.getEmailLicense()) {
                emailLicense = getEmailLicense(customerId);
                if (emailLicense.getCustomerId() == null){
                    emailLicense = new CustomerLicense(existingLicense);
                }
            }
            CustomerLicense smsLicense = null;
            if (licensePlanType.getSmsLicense()) {
                smsLicense = getSMSLicense(customerId);
                if (smsLicense.getCustomerId()  == null){
                    smsLicense = new CustomerLicense(existingLicense);
                }
            }
            CustomerLicense ivrLicense = null;
            if (licensePlanType.getIvrLicense()) {
                ivrLicense = getIvrLicense(customerId);
                if (ivrLicense.getCustomerId() == null){
                    ivrLicense = new CustomerLicense(existingLicense);
                }
            }

            CustomerLicense transactionLicense = null;
            if (licensePlanType.getTransactionLicense()) {
                transactionLicense = getTransactionLicense(customerId);
                if (transactionLicense.getCustomerId() == null){
                    transactionLicense = new CustomerLicense(existingLicense);
                }
            }

            // These two are assigned only inside the transaction block.
            Long totalTransactions, remTransaction;

            // The user count is added to any existing count. For example, an existing users row
            // with 10 and a purchase of 5 gives 15; with no stored count it is 5. Purchase and
            // expiry dates follow the new main license.
            if (licensePlanType.getUserLicense()) {
                usersLicense.setLicenseType(HiddenLicenseType.USERS.name());
                long userCount;
                if(usersLicense.getNoOfUsers() != null){
                    userCount = usersLicense.getNoOfUsers() + payment.getNoOfUsers();
                }else{
                    userCount =  payment.getNoOfUsers();
                }
                usersLicense.setNoOfUsers(userCount);
                usersLicense.setLicensePurchased(true);
                usersLicense.setLicensePurchaseDate(actualLicense.getLicensePurchaseDate());
                usersLicense.setLicenseExpiryDate(actualLicense.getLicenseExpiryDate());
                usersLicense.setCheckTransaction(Boolean.TRUE);
            }

            // Total and remaining both grow by the purchased amount. For example, total 100 and
            // remaining 40 with 50 bought gives 150 and 90; with nothing stored, both become 50.
            if (licensePlanType.getEmailLicense()) {
                Long totalEmailTransactions = emailLicense.getTotalEmailAllowed() != null ?
                        emailLicense.getTotalEmailAllowed() + payment.getNoOfEmailTransactions() :
                        payment.getNoOfEmailTransactions();
                Long remEmailTransaction = emailLicense.getEmailRemaining() != null ?
                        emailLicense.getEmailRemaining() + payment.getNoOfEmailTransactions() :
                        payment.getNoOfEmailTransactions();
                emailLicense.setLicenseType(HiddenLicenseType.EMAIL.name());
                emailLicense.setTotalEmailAllowed(totalEmailTransactions);
                emailLicense.setEmailRemaining(remEmailTransaction);
                emailLicense.setCheckTransaction(Boolean.TRUE);
                // For plan types in the 2FA list, this overrides the TRUE set just above and turns
                // off the transaction check on the email sub-license.
                if (LicensePlanTypeRegistry.get2FALicensePlanNames().contains(licensePlanType.getLicenseType())) {
                    emailLicense.setCheckTransaction(Boolean.FALSE);
                }
                emailLicense.setLicensePurchaseDate(actualLicense.getLicensePurchaseDate());
                emailLicense.setLicensePurchased(true);
            }

            // Same arithmetic as email, using the phone transaction count. Unlike email, the SMS
            // check flag is always TRUE here.
            if (licensePlanType.getSmsLicense()) {
                Long totalSmsTransactions = smsLicense.getTotalSmsAllowed() != null ?
                        smsLicense.getTotalSmsAllowed() + payment.getNoOfPhoneTransactions() :
                        payment.getNoOfPhoneTransactions();
                Long remPhoneTransaction = smsLicense.getSmsRemaining() != null ?
                        smsLicense.getSmsRemaining() + payment.getNoOfPhoneTransactions() :
                        payment.getNoOfPhoneTransactions();
                smsLicense.setLicenseType(HiddenLicenseType.SMS.name());
                smsLicense.setTotalSmsAllowed(totalSmsTransactions);
                smsLicense.setSmsRemaining(remPhoneTransaction);
                smsLicense.setCheckTransaction(Boolean.TRUE);
                smsLicense.setLicensePurchaseDate(actualLicense.getLicensePurchaseDate());
                smsLicense.setLicensePurchased(true);
            }

            // On this path the IVR sub-license only gets its type, flags and purchase date; its
            // counts are left as found or as copied.
            if (licensePlanType.getIvrLicense()) {
                ivrLicense.setLicenseType(HiddenLicenseType.IVR.name());
                ivrLicense.setCheckTransaction(Boolean.TRUE);
                ivrLicense.setLicensePurchaseDate(actualLicense.getLicensePurchaseDate());
                ivrLicense.setLicensePurchased(true);
            }

            // Same total-and-remaining pattern, using the general transaction count.
            if (licensePlanType.getTransactionLicense()) {
                totalTransactions = transactionLicense.getTotalTransactions()!=null?
                        transactionLicense.getTotalTransactions()+payment.getNoOfTransactions():
                        payment.getNoOfTransactions();
                remTransaction = transactionLicense.getNoOfTransactionsRemaining()!=null?
                        transactionLicense.getNoOfTransactionsRemaining()+payment.getNoOfTransactions():
                        payment.getNoOfTransactions();
                transactionLicense.setLicenseType(HiddenLicenseType.TRANSACTION.name());
                transactionLicense.setTotalTransactions(totalTransactions);
                transactionLicense.setNoOfTransactionsRemaining(remTransaction);
                transactionLicense.setCheckTransaction(Boolean.TRUE);
                transactionLicense.setLicensePurchaseDate(actualLicense.getLicensePurchaseDate());
                transactionLicense.setLicensePurchased(true);
            }

            // Create new primary license based on existing license
            actualLicense = customerLicenseHandler.createCustomerLicense(actualLicense);

            // The cross-reference is built now but saved only after every sub-license has been
            // written.
            CustomerLicensePaymentXref customerLicensePaymentXref = createCustomerLicensePaymentXref(actualLicense, payment, audit);

            // Each enabled sub-license is written back by deleting the customer's licenses of that
            // type and then creating the prepared object. This happens even when the object was
            // loaded from an existing row.
            if (licensePlanType.getUserLicense()) {
                customerLicenseHandler.deleteLicenseByLicenseType(customerId, HiddenLicenseType.USERS);
                customerLicenseHandler.createCustomerLicense(usersLicense);
            }
            if (licensePlanType.getSmsLicense()) {
                customerLicenseHandler.deleteLicenseByLicenseType(customerId, HiddenLicenseType.SMS);
                customerLicenseHandler.createCustomerLicense(smsLicense);
            }
            if (licensePlanType.getEmailLicense()) {
                customerLicenseHandler.deleteLicenseByLicenseType(customerId, HiddenLicenseType.EMAIL);
                customerLicenseHandler.createCustomerLicense(emailLicense);
            }
            if (licensePlanType.getIvrLicense()) {
                customerLicenseHandler.deleteLicenseByLicenseType(customerId, HiddenLicenseType.IVR);
                customerLicenseHandler.createCustomerLicense(ivrLicense);
            }
            if (licensePlanType.getTransactionLicense()) {
                customerLicenseHandler.deleteLicenseByLicenseType(customerId, HiddenLicenseType.TRANSACTION);
                customerLicenseHandler.createCustomerLicense(transactionLicense);
            }
            customerLicensePaymentXrefDao.createCustomerLicensePaymentXref(customerLicensePaymentXref);

            // Bundled licenses are copied from the premium or demo template, not from the new main
            // license; their dates come from the cross-reference.
            checkAndCreateBundledLicenses(customerId, bundledPaymentPlansList, existingLicense, customerLicensePaymentXref);
            // Returning here keeps the upgrade code below from running on a license that was just
            // created.
            return;
        }

        //------Upgrades should be handled over here-------------//
        LOGGER.debug("ActualLicense: Existing premium license exists for customer");

        // In the upgrade path this is only the template for bundled licenses, and there is no demo
        // fallback here.
        CustomerLicense existingLicense = getPremiumLicense(customerId);

        // Unlike the new-license path, these checks call String.contains directly, so the payment
        // plan must be non-null from here on.
        if (payment.getPaymentPlan().contains("wp_2fa_premium_plan")) {
            license.setLicensePlanName(audit.getPaymentPlan());

        }

        // Counts are additive, and only when both sides are non-null. For example, 2 stored
        // instances plus 3 bought gives 5; a null on either side leaves the count unchanged.
        if(license.getInstances() != null && payment.getNoOfInstances() != null){
            Integer noOfInstances = license.getInstances() + payment.getNoOfInstances();
            license.setInstances(noOfInstances);
        }

        // Subsites are added only for a license already marked multisite, so a non-multisite
        // license ignores any subsite count in the payment.
        if(BooleanUtils.toBoolean(license.getIsMultisitePlanRequested()) && license.getSubsites() != null && payment.getNoOfSubsites() != null) {
            Integer noOfSubsites = license.getSubsites() + payment.getNoOfSubsites();
            license.setSubsites(noOfSubsites);
        }

        // Months accumulate. For example, 12 stored months plus a 1-year payment gives 24.
        if (license.getTimeInMonths() != null && payment.getNoOfYears() != null) {
            int timeInMonths = Long.valueOf(payment.getNoOfYears() * 12).intValue();
            timeInMonths += license.getTimeInMonths();
            license.setTimeInMonths(timeInMonths);
        }

        // The plan name decides the rule, tested in this order: "renew_subscription" replaces the
        // count and extends the expiry; "add_user_plan" or "upgrade" adds; anything else replaces.
        // For example, 10 users plus a payment of 5 gives 15 under add_user_plan and 5 under
        // renewal.
        if(license.getNoOfUsers()!=null && payment.getNoOfUsers()!=null){
            long userCount;
            LOGGER.debug("When upgrading users: " + payment.getPaymentPlan());
            if (payment.getPaymentPlan().contains("renew_subscription")) {
                userCount = payment.getNoOfUsers();
                // Set the renewal time period based on expiration date
                license = updateLicenseExpiryDate(license);
            } else if (payment.getPaymentPlan().contains("add_user_plan")
                    || payment.getPaymentPlan().contains("upgrade")) {
                LOGGER.debug("Upgrading number of users");
                userCount = license.getNoOfUsers() + payment.getNoOfUsers();

            } else {
                LOGGER.debug("Setting number of users");
                userCount = payment.getNoOfUsers();
            }
            license.setNoOfUsers(userCount);
        }
        // Service providers are added only when the purchase brings a non-zero count.
        if (license.getNoOfSp() != null && payment.getNoOfSp() != 0) {
            int spCount = license.getNoOfSp() + payment.getNoOfSp();
            license.setNoOfSp(spCount);
        }

        // Assign Transactions purchased
        if(license.getTotalSmsAllowed()!=null && payment.getNoOfPhoneTransactions()!=null){
            Long totalSmsTransactions = license.getTotalSmsAllowed() + payment.getNoOfPhoneTransactions();
            license.setTotalSmsAllowed(totalSmsTransactions);
        }

        if(license.getTotalEmailAllowed()!=null && payment.getNoOfEmailTransactions()!=null){
            Long totalEmailTransactions = license.getTotalEmailAllowed() + payment.getNoOfEmailTransactions();
            license.setTotalEmailAllowed(totalEmailTransactions);
        }

        if(license.getTotalTransactions()!=null && payment.getNoOfTransactions()!=null){
            Long totalTransactions = license.getTotalTransactions() + payment.getNoOfTransactions();
            license.setTotalTransactions(totalTransactions);
        }


        // The users sub-license follows the main-license rule, except that here only
        // "add_user_plan" adds. A plan containing just "upgrade" falls to the last branch and
        // replaces the count. This block reads the stored user count directly, so it expects an
        // existing users row when the plan adds users.
        if (licensePlanType.getUserLicense()) {
            long userCount;
            CustomerLicense usersLicense = getUsersLicense(customerId);
            if (payment.getPaymentPlan().contains("renew_subscription")) {
                userCount = payment.getNoOfUsers();
                // Set the renewal time period based on expiration date
                usersLicense = updateLicenseExpiryDate(usersLicense);
            } else if (payment.getPaymentPlan().contains("add_user_plan")) {
                userCount = usersLicense.getNoOfUsers() + payment.getNoOfUsers();
            } else {
                userCount = payment.getNoOfUsers();
            }
            usersLicense.setNoOfUsers(userCount);
            usersLicense.setCheckTransaction(Boolean.TRUE);
            customerLicenseHandler.deleteLicenseByLicenseType(customerId, HiddenLicenseType.USERS);
            customerLicenseHandler.createCustomerLicense(usersLicense);
        }

        // Total and remaining both grow by the purchased phone count, and a renewal also pushes
        // the expiry forward one year. The row is then replaced by delete-then-create.
        if (licensePlanType.getSmsLicense()) {
            CustomerLicense smsLicense = getSMSLicense(customerId);

            Long totalSmsTransactions = smsLicense.getTotalSmsAllowed() != null ?
                    smsLicense.getTotalSmsAllowed() + payment.getNoOfPhoneTransactions() :
                    payment.getNoOfPhoneTransactions();
            Long remPhoneTransaction = smsLicense.getSmsRemaining() != null ?
                    smsLicense.getSmsRemaining() + payment.getNoOfPhoneTransactions() :
                    payment.getNoOfPhoneTransactions();

            smsLicense.setTotalSmsAllowed(totalSmsTransactions);
            smsLicense.setSmsRemaining(remPhoneTransaction);
            if (payment.getPaymentPlan().contains("renew_subscription")) {
                // Set the renewal time period based on expiration date
                smsLicense = updateLicenseExpiryDate(smsLicense);
            }
            customerLicenseHandler.deleteLicenseByLicenseType(customerId, HiddenLicenseType.SMS);
            customerLicenseHandler.createCustomerLicense(smsLicense);
        }

        // Same pattern as SMS, using the email count, including the renewal expiry extension.
        if (licensePlanType.getEmailLicense()) {
            CustomerLicense emailLicense = getEmailLicense(customerId);

            Long totalEmailTransactions = emailLicense.getTotalEmailAllowed() != null ?
                    emailLicense.getTotalEmailAllowed() + payment.getNoOfEmailTransactions() :
                    payment.getNoOfEmailTransactions();
            Long remEmailTransaction = emailLicense.getEmailRemaining() != null ?
                    emailLicense.getEmailRemaining() + payment.getNoOfEmailTransactions() :
                    payment.getNoOfEmailTransactions();

            emailLicense.setTotalEmailAllowed(totalEmailTransactions);
            emailLicense.setEmailRemaining(remEmailTransaction);
            if (payment.getPaymentPlan().contains("renew_subscription")) {
                // Set the renewal time period based on expiration date
                emailLicense = updateLicenseExpiryDate(emailLicense);
            }
            customerLicenseHandler.deleteLicenseByLicenseType(customerId, HiddenLicenseType.EMAIL);
            customerLicenseHandler.createCustomerLicense(emailLicense);
        }

        // Transaction counts grow the same way, but a renewal does not change this sub-license's
        // expiry.
        if (licensePlanType.getTransactionLicense()) {
            CustomerLicense transactionLicense = getTransactionLicense(customerId);

            Long totalTransactions = transactionLicense.getTotalTransactions()!=null? transactionLicense.getTotalTransactions() + payment.getNoOfTransactions():payment.getNoOfTransactions();
            Long remTransaction = transactionLicense.getNoOfTransactionsRemaining()!=null? transactionLicense.getNoOfTransactionsRemaining() + payment.getNoOfTransactions():payment.getNoOfTransactions();

            transactionLicense.setTotalTransactions(totalTransactions);
            transactionLicense.setNoOfTransactionsRemaining(remTransaction);
            customerLicenseHandler.deleteLicenseByLicenseType(customerId, HiddenLicenseType.TRANSACTION);
            customerLicenseHandler.createCustomerLicense(transactionLicense);
        }

        // A missing IVR purchase counts as 0, so a null count leaves the totals as stored. For
        // example, 100 allowed plus nothing bought stays 100.
        if (licensePlanType.getIvrLicense()) {
            CustomerLicense ivrLicense = getIvrLicense(customerId);

            Long noOfIVRTransactions = payment.getNoOfIvrTransactions() != null ? payment.getNoOfIvrTransactions() : 0L;
            Long totalIvrTransactions = ivrLicense.getTotalIvrAllowed() != null ?
                    ivrLicense.getTotalIvrAllowed() + noOfIVRTransactions :
                    noOfIVRTransactions;
            Long remIvrTransaction = ivrLicense.getTotalIvrAllowed() != null ?
                    ivrLicense.getIvrRemaining() + noOfIVRTransactions :
                    noOfIVRTransactions;

            ivrLicense.setTotalTransactions(totalIvrTransactions);
            ivrLicense.setNoOfTransactionsRemaining(remIvrTransaction);
            customerLicenseHandler.deleteLicenseByLicenseType(customerId, HiddenLicenseType.IVR);
            customerLicenseHandler.createCustomerLicense(ivrLicense);
        }

        // The cross-reference is taken from the main license after all adjustments, so a renewal's
        // new expiry date is the one recorded.
        CustomerLicensePaymentXref customerLicensePaymentXref = createCustomerLicensePaymentXref(license, payment, audit);
        // The main license is updated in place, unlike the sub-licenses, which are deleted and
        // re-created.
        customerLicenseHandler.updateCustomerLicense(license);
        customerLicensePaymentXrefDao.createCustomerLicensePaymentXref(customerLicensePaymentXref);
        checkAndCreateBundledLicenses(customerId, bundledPaymentPlansList, existingLicense, customerLicensePaymentXref);

    }

    /**
     * This checks whether the bundled licenses are created
     * If not create them
     * @param customerId
     * @param bundledPaymentPlansList
     * @param existingLicense
     * @param customerLicensePaymentXref
     */
    private void checkAndCreateBundledLicenses(Long customerId, List<PaymentPlans> bundledPaymentPlansList, CustomerLicense existingLicense, CustomerLicensePaymentXref customerLicensePaymentXref) {
        // A plan license is built for every bundled plan but saved only when the customer has no
        // license of that plan's actual license type. Repeated purchases therefore never duplicate
        // a bundled license, and a null list does nothing.
        LOGGER.debug("ActualLicense checkedCreateBundledLicenses");
        if (bundledPaymentPlansList != null) {

            LOGGER.debug("Bundled Licenses to be created: " + bundledPaymentPlansList.size());
            CustomerLicense bundledLicense = null;
            for (PaymentPlans bundledPlan : bundledPaymentPlansList) {
                LOGGER.debug("Creating license for " + bundledPlan.getPlanName());
                bundledLicense = getBundledLicenseForPlan(customerId, existingLicense, bundledPlan, customerLicensePaymentXref);
                LOGGER.debug("Existing License: " + bundledLicense);
                Boolean isLicenseExistsForLicenseType = customerLicenseHandler.checkIfCustomerLicenseExistsForLicenseType(customerId, bundledPlan.getActualLicenseType());
                if (!isLicenseExistsForLicenseType) {
                    LOGGER.debug("License for Actual License Type " + bundledPlan.getActualLicenseType() + " does not exist. Create license.");
                    customerLicenseHandler.createCustomerLicense(bundledLicense);
                }
            }
        }
    }

    /**
     * This gets the bundled license from the current license
     * and creates a new license.
     *
     * @param customerId
     * @param existingLicense
     * @param bundledPlan
     * @param customerLicensePaymentXref
     * @return
     */
    private CustomerLicense getBundledLicenseForPlan(Long customerId, CustomerLicense existingLicense, PaymentPlans bundledPlan, CustomerLicensePaymentXref customerLicensePaymentXref) {
        LOGGER.debug("ActualLicense getBundledLicense");
        // Starts from a copy of the template and then overrides the plan identity and dates.
        // Support expiry is set to the same date as license expiry, both taken from the
        // cross-reference.
        CustomerLicense bundledLicense = new CustomerLicense(existingLicense);
        bundledLicense.setLicensePlanName(bundledPlan.getPlanName());
        bundledLicense.setLicenseType(bundledPlan.getActualLicenseType());
        bundledLicense.setLicensePlanDesc(bundledPlan.getPlanDescription());
        bundledLicense.setInstances(existingLicense.getInstances());
        bundledLicense.setLicenseExpiryDate(customerLicensePaymentXref.getLicenseExpiryDate());
        bundledLicense.setLicensePurchaseDate(customerLicensePaymentXref.getLicensePurchaseDate());
        bundledLicense.setSupportExpiryDate(customerLicensePaymentXref.getLicenseExpiryDate());
        bundledLicense.setIsActualLicense(Boolean.TRUE);
        bundledLicense.setCustomerId(customerId);
        bundledLicense.setLicenseId(1l);
        // This second setInstances overrides the one above, so the instance count comes from the
        // cross-reference, which holds the payment's count.
        bundledLicense.setInstances(customerLicensePaymentXref.getNoOfInstances());

        // Only a null SP count in the cross-reference forces 0; otherwise this method leaves the
        // SP count as the copy made it.
        if(customerLicensePaymentXref.getNoOfSp() == null){
            LOGGER.debug("Number of SPs is not set. Set it to 0");
            bundledLicense.setNoOfSp(0);
        }

        // Subsites and the multisite flag are set only for multisite bundled plans; other plans
        // keep whatever the copy holds.
        if (bundledPlan.getIsmultisiteplan()) {
            LOGGER.debug("Multisite license found");
            bundledLicense.setSubsites(customerLicensePaymentXref.getNoOfSubsites());
            bundledLicense.setIsMultisitePlanRequested(Boolean.TRUE);
        }

        return bundledLicense;
    }

    /**
     * Return the Demo Customer License associated to our customer.
     *
     * @param customerId unique identifier of the customer account
     * @return Demo CustomerLicense associated with the customer
     */
    protected CustomerLicense getDefaultLicenseFromDemoLicense(Long customerId) {
        // Each lookup fetches the DAO bean from the static context on every call. Callers treat a
        // result with a null customer id as no license, so this result is read the same way.
        CustomerLicenseDao customerLicenseDao = (CustomerLicenseDao) StaticContextHolder.getBean("customerLicenseDao");
        CustomerLicense customerLicense = customerLicenseDao.getCustomerLicenseByLicenseType(customerId, LicenseType.DEMO);
        return customerLicense;
    }

    /**
     * Return the Premium Customer License associated to our customer.
     *
     * @param customerId unique identifier of the customer account
     * @return Premium CustomerLicense associated with the customer
     */
    protected CustomerLicense getPremiumLicense(Long customerId) {
        CustomerLicenseDao customerLicenseDao = (CustomerLicenseDao) StaticContextHolder.getBean("customerLicenseDao");
        // Used both as the template for a brand-new main license and as the source for bundled
        // licenses.
        CustomerLicense customerLicense = customerLicenseDao.getCustomerLicenseByLicenseType(customerId, LicenseType.PREMIUM);
        return customerLicense;
    }

    /**
     * This will extract the UsersLicense for the user
     * to update the subLicense for user.
     *
     * @param customerId
     * @return
     */
    protected CustomerLicense getUsersLicense(Long customerId) {
        CustomerLicenseDao customerLicenseDao = (CustomerLicenseDao) StaticContextHolder.getBean("customerLicenseDao");
        // Sub-license lookups use the HiddenLicenseType overload, while the premium and demo
        // lookups use LicenseType.
        CustomerLicense customerLicense = customerLicenseDao.getCustomerLicenseByLicenseType(customerId, HiddenLicenseType.USERS);
        return customerLicense;
    }

    /**
     * This will extract the SMSLicense for the user
     * to update the subLicense for SMS.
     *
     * @param customerId
     * @return
     */
    protected CustomerLicense getSMSLicense(Long customerId) {
        CustomerLicenseDao customerLicenseDao = (CustomerLicenseDao) StaticContextHolder.getBean("customerLicenseDao");
        // Returns the SMS row whose allowed and remaining counts both purchase paths add to.
        CustomerLicense customerLicense = customerLicenseDao.getCustomerLicenseByLicenseType(customerId, HiddenLicenseType.SMS);
        return customerLicense;
    }

    /**
     * This will extract the EmailLicense for the user
     * to update the subLicense for Email.
     *
     * @param customerId
     * @return
     */
    protected CustomerLicense getEmailLicense(Long customerId) {
        CustomerLicenseDao customerLicenseDao = (CustomerLicenseDao) StaticContextHolder.getBean("customerLicenseDao");
        // Returns the email row whose allowed and remaining counts both purchase paths add to.
        CustomerLicense customerLicense = customerLicenseDao.getCustomerLicenseByLicenseType(customerId, HiddenLicenseType.EMAIL);
        return customerLicense;
    }

    /**
     * This will extract the IVRLicense for the user
     * to update the subLicense for IVR.
     *
     * @param customerId
     * @return
     */
    protected CustomerLicense getIvrLicense(Long customerId) {
        CustomerLicenseDao customerLicenseDao = (CustomerLicenseDao) StaticContextHolder.getBean("customerLicenseDao");
        // Returns the IVR row read by init and by the upgrade path.
        CustomerLicense customerLicense = customerLicenseDao.getCustomerLicenseByLicenseType(customerId, HiddenLicenseType.IVR);
        return customerLicense;
    }

    /**
     * This will extract the Transaction for the user
     * to update the subLicense for Transaction.
     *
     * @param customerId
     * @return
     */
    protected CustomerLicense getTransactionLicense(Long customerId) {
        CustomerLicenseDao customerLicenseDao = (CustomerLicenseDao) StaticContextHolder.getBean("customerLicenseDao");
        // Returns the transaction row whose totals both purchase paths accumulate.
        CustomerLicense customerLicense = customerLicenseDao.getCustomerLicenseByLicenseType(customerId, HiddenLicenseType.TRANSACTION);
        return customerLicense;
    }

    /**
     * This method will create and return customer license payment xref entity
     * @param customerLicense Customer License
     * @param payment Payment info object
     * @param audit LicensePaymentAudit object
     */
    protected CustomerLicensePaymentXref createCustomerLicensePaymentXref(CustomerLicense customerLicense,
                                                                          PaymentTransactionRequest payment,
                                                                          LicensePaymentAudit audit) {
        // Computing time
        int timeInMonths = Long.valueOf(payment.getNoOfYears() * 12).intValue();

        // Create new CustomerLicensePaymentXref object
        CustomerLicensePaymentXref clpx = new CustomerLicensePaymentXref();
        // Payment identity, timestamp, amount, invoice and plan text come from the audit record.
        // License id, customer id, type and dates come from the license, and quantities and prices
        // come from the payment request.
        clpx.setPaymentId(audit.getId());
        // The license id is only meaningful when the license has been saved, which is why
        // createOrUpdate builds the cross-reference from the object returned by
        // createCustomerLicense.
        clpx.setCustomerLicenseId(customerLicense.getId());
        clpx.setCustomerId(customerLicense.getCustomerId());
        clpx.setEmail(audit.getEmail());
        clpx.setLicenseType(customerLicense.getLicenseType());
        clpx.setPaymentTimestamp(audit.getPaymentTimestamp());
        // Callers must set the license dates before this call, because the values are copied as
        // they are at this moment.
        clpx.setLicensePurchaseDate(customerLicense.getLicensePurchaseDate());
        clpx.setLicenseExpiryDate(customerLicense.getLicenseExpiryDate());
        // Capacity
        clpx.setNoOfSms(payment.getNoOfPhoneTransactions());
        clpx.setNoOfEmail(payment.getNoOfEmailTransactions());
        clpx.setNoOfIvr(payment.getNoOfIvrTransactions());
        clpx.setNoOfUsers(payment.getNoOfUsers());
        clpx.setIsMultisitePlanRequested(customerLicense.getIsMultisitePlanRequested());
        clpx.setNoOfInstances(payment.getNoOfInstances());
        clpx.setNoOfSp(payment.getNoOfSp());
        clpx.setNoOfSubsites(payment.getNoOfSubsites());
        // This is the duration of this payment alone (years times 12), not the cumulative months
        // stored on the license.
        clpx.setTimeInMonths(timeInMonths);
        clpx.setAmount(audit.getAmount());
        clpx.setInvoiceNumber(audit.getInvoiceNumber());
        clpx.setDescription(audit.getDescription());
        clpx.setPaymentPlan(audit.getPaymentPlan());
        clpx.setPaymentPlanDesc(audit.getPaymentPlanDesc());
        clpx.setIsYearlySupportRequested(payment.getIsYearlySupportRequested());
        clpx.setYearlySupportPlanCharge(payment.getPremiumSupportPrice());
        clpx.setNoOfSupportHrs(payment.getHours());
        clpx.setSmsTransactionCost(payment.getQuickPhoneRecharge());
        clpx.setEmailTransactionCost(payment.getQuickEmailRecharge());
        clpx.setDiscount(payment.getDiscountAmount());
        clpx.setUserbasedCharge(payment.getUserPrice());
        clpx.setSupporthrsUnitCharge(payment.getUnitSupportHrsCharge());
        clpx.setMultisiteSupportPlanCharge(payment.getMultisiteSupportPlanCharge());
        clpx.setLicenseBaseAmount(payment.getBaseLicensePrice());
        clpx.setIsLanvirioGatewayRequested(payment.getIsUsingLanviRioGateway());
        clpx.setInstanceBasedCharge(payment.getInstanceBasedCharge());
        return clpx;
    }

    /**
     * Extends the license expiry date by one year, ending at the
     * last millisecond of the day before.
     *
     * @param newLicense
     */
    protected CustomerLicense updateLicenseExpiryDate(CustomerLicense newLicense) {
        // Works in the default time zone and expects a non-null expiry. For example, an expiry on
        // day 15 of a month becomes day 14 of that month one year later, at 23:59:59.999. The same
        // object is changed and returned.
        Calendar cal = Calendar.getInstance();
        cal.setTime(newLicense.getLicenseExpiryDate());
        /* Add one more year to expire date from the next day of expiration date */
        cal.add(Calendar.YEAR, 1);
        cal.add(Calendar.DAY_OF_MONTH, -1);
        /* Add Time range to the expired date */
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);
        Timestamp expiryTime = new Timestamp(cal.getTime().getTime());

        newLicense.setLicenseExpiryDate(expiryTime);

        return newLicense;
    }

    /**
     * This will initialize all necessary values for the
     * ActualLicense Object.
     *
     * @param customerId
     * @param licensePlanType
     */
    protected void init(Long customerId, LicensePlanType licensePlanType) {
        // The handlers must be resolved before the lookup below, which goes through
        // customerLicenseHandler. The sub-license getters fetch their own DAO.
        this.licensePlanType = licensePlanType;
        this.customerLicenseHandler = (CustomerLicenseHandler) StaticContextHolder.getBean("customerLicenseHandler");
        this.customerHandler = (CustomerHandler) StaticContextHolder.getBean("customerHandler");
        customerLicensePaymentXrefDao = (CustomerLicensePaymentXrefDao) StaticContextHolder.getBean("customerLicensePaymentXrefDao");

        // This may be a license with a null customer id when the customer has none of this type
        // yet.
        actualLicense = customerLicenseHandler.getCustomerLicenseByLicenseType(
                customerId, licensePlanType.getLicenseType());
        // Each counter is built from the stored row's values, which can be null when the row does
        // not exist.
        if (licensePlanType.getUserLicense()) {
            CustomerLicense customerLicense = getUsersLicense(customerId);
            subLicenses.put(HiddenLicenseType.USERS, new UsersLicense(customerLicense.getNoOfUsers()));
        }
        if (licensePlanType.getEmailLicense()) {
            CustomerLicense customerLicense = getEmailLicense(customerId);
            subLicenses.put(HiddenLicenseType.EMAIL, new EmailLicense(customerLicense.getTotalEmailAllowed(), customerLicense.getEmailRemaining()));
        }
        if (licensePlanType.getSmsLicense()) {
            CustomerLicense customerLicense = getSMSLicense(customerId);
            subLicenses.put(HiddenLicenseType.SMS, new SMSLicense(customerLicense.getTotalSmsAllowed(), customerLicense.getSmsRemaining()));
        }
        if (licensePlanType.getIvrLicense()) {
            CustomerLicense customerLicense = getIvrLicense(customerId);
            subLicenses.put(HiddenLicenseType.IVR, new IVRLicense(customerLicense.getTotalIvrAllowed(), customerLicense.getIvrRemaining()));
        }
        if (licensePlanType.getTransactionLicense()) {
            CustomerLicense customerLicense = getTransactionLicense(customerId);
            subLicenses.put(HiddenLicenseType.TRANSACTION, new TransactionLicense(customerLicense.getTotalTransactions(), customerLicense.getNoOfTransactionsRemaining()));
        }
    }

    /**
     * return the actual license of the user to get
     * the control of the ActualLicense Object.
     *
     * @return
     */
    public CustomerLicense getActualLicense() {
        // Returns the license loaded in init; createOrUpdate does not refresh it.
        return actualLicense;
    }

    public void setActualLicense(CustomerLicense actualLicense) {
        this.actualLicense = actualLicense;
    }

    /**
     * return the sub-licenses of the user
     * to get the control of MAIN LICENSE.
     *
     * @return
     */
    public HashMap<HiddenLicenseType, IHiddenLicense> getSubLicenses() {
        // Returns the live map, so changes made by callers affect this object.
        return subLicenses;
    }

    public LicensePlanType getLicensePlanType() {
        return licensePlanType;
    }

    public List<PaymentPlans> getBundledPaymentPlansList() {
        return bundledPaymentPlansList;
    }

    /**
     * Call this before createOrUpdate if bundled plan licenses should be created.
     */
    public void setBundledPaymentPlansList(List<PaymentPlans> bundledPaymentPlansList) {
        this.bundledPaymentPlansList = bundledPaymentPlansList;
    }

    @Override
    public String toString() {
        // Also prints the handler and DAO objects, not just the license data.
        return "ActualLicense{" +
                "subLicenses=" + subLicenses +
                ", licensePlanType=" + licensePlanType +
                ", customerLicenseHandler=" + customerLicenseHandler +
                ", customerHandler=" + customerHandler +
                ", customerLicensePaymentXrefDao=" + customerLicensePaymentXrefDao +
                ", actualLicense=" + actualLicense +
                ", bundledPaymentPlansList=" + bundledPaymentPlansList +
                '}';
    }
}
