/*
 * Declares per-customer license operations: lookups by license type given as LicenseType,
 * HiddenLicenseType or String, lists and maps of licenses, expiry and transaction queries, plugin
 * release history and download links, inserts, updates and deletes, warning email counters, and a
 * setter for the jOOQ DSLContext.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.dto.Report;
import com.lanvirio.mobileauth.otp.loaders.data.enums.LicenseType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLicense;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PluginVersionHistory;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.license.types.HiddenLicenseType;

import java.sql.Timestamp;
import java.util.List;
import java.util.Map;
import org.jooq.DSLContext;

/**
 * Operations of JdbcCustomerLicenseDao, as its callers use them.
 */
public interface CustomerLicenseDao {
    CustomerLicense getCustomerLicense(long id) throws SystemException;
    /**
     * getCustomerLicenseByLicenseType has four overloads: LicenseType, HiddenLicenseType and
     * String each return one license, while a list of HiddenLicenseType returns a String-keyed
     * map.
     */
    CustomerLicense getCustomerLicenseByLicenseType(Long customerId, LicenseType licenseType);
    /**
     * Counts over a list of customer ids, for a license type given as a String.
     */
    Long getCountOfUsersLicenseForCustomersUnderSuperadmin(List<Long> customerIDListForSuperadmin, String licenseType);
    CustomerLicense getCustomerLicenseByLicenseType(Long customerId, HiddenLicenseType licenseType);
    Map<String, CustomerLicense> getCustomerLicenseByLicenseType(Long customerId, List<HiddenLicenseType> licenseType);
    /**
     * Takes license types as plain strings, unlike the HiddenLicenseType list overload, and also
     * returns a String-keyed map.
     */
    Map<String, CustomerLicense> getAllCustomerLicenseByLicenseType(Long customerId, List<String> licenseType);
    CustomerLicense getCustomerLicenseByLicenseType(Long customerId, String licenseType);
    Map<String, CustomerLicense> getAllActualCustomerLicenses(Long customerId);
    Map<String, CustomerLicense> getAllActualLicensesJoinWithLicensePlanType(Long customerId);
    List<PluginVersionHistory> getPluginReleaseHistoryList(String paymentPlan, Boolean isMultisiteRequestedForExistingPlan, String licenseExpiry);
    String getPluginDownloadLink(String premiumPlanName, String versionNumber, Boolean isMultiSitePluginRequested);
    boolean isAnyActualOrPremiumLicenseExist(Long customerId);
    List<CustomerLicense> getValidActualOrPremiumLicensesForCustomer(Long customerId);
    Map<String, CustomerLicense> getAll2FACustomerLicenses(Long customerId);
    Map<String,CustomerLicense> getCustomerLicensesWithLicenseType(long customerId) throws SystemException;
    List<CustomerLicense> getCustomerLicenseList(long customerId) throws SystemException;
    List<CustomerLicense> getCustomersWithLowTransactions(Report report) throws SystemException;
    List<CustomerLicense> getCustomersWithFreeTrials(Report report) throws SystemException;
    /**
     * The four days-to-expire queries share an Integer daysToExpiry; they differ in whether they
     * take payment plans or license types and in name, including the ConsiderAll and
     * support-expiry forms.
     */
    List<CustomerLicense> getCustomerByDaysToExpire(Integer daysToExpiry, List<String> paymentPlans) throws SystemException;
    List<CustomerLicense> getCustomerByDaysToExpireUsingLicenseTypes(Integer daysToExpiry, List<String> licenseTypes) throws SystemException;
    List<CustomerLicense> getCustomerLicensesByDaysToExpireConsiderAll(Integer daysToExpiry, List<String> licenseTypes) throws SystemException;
    List<CustomerLicense> getCustomerByDaysToSupportExpire(Integer daysToExpiry, List<String> paymentPlans) throws SystemException;
    CustomerLicense insert(CustomerLicense customerLicense) throws SystemException;
    void updateNumberOfUsersRemaining(Long customerId, LicenseType licenseType, Long currentRemaningUsers) throws SystemException;
    /**
     * Returns a primitive long for one customer, so there is no null result to handle.
     */
    long getTotalTransactionsRemaining(long customerId) throws SystemException;
    CustomerLicense updateCustomerLicense(CustomerLicense customerLicense) throws SystemException;
    /**
     * Takes the old license and returns a Timestamp.
     */
    Timestamp updateSupportExpiryDate(Long customerId, CustomerLicense oldLicense) throws SystemException;
    void updateCustomerLicenseForLastAlertEmail(Long customerId) throws SystemException;
    void deleteCustomerLicense(Long customerId) throws SystemException;
    /**
     * Two deletes by license type: the HiddenLicenseType form returns nothing, and the String form
     * returns a Long.
     */
    void deleteLicenseByLicenseType(Long customerId, HiddenLicenseType hiddenLicenseType) throws SystemException;
    Long deleteLicenseByLicenseType(Long customerId, String licenseType) throws SystemException;
    void decrementWarningEmailRemaining(CustomerLicense customerLicense) throws SystemException;
    void updateLastwarningEmailSentOn(CustomerLicense customerLicense) throws SystemException;
    void setDslContext(DSLContext dslContext);
    Boolean checkIfLicenseExistForPluginPlan(LicenseType licenseType, long customerId,String pluginPlanName) throws SystemException;
    List<CustomerLicense> getCustomerLicenseListByLicenseType(Long customerId, LicenseType licenseType) throws SystemException;
    List<CustomerLicense> getCustomerLicenseListByLicenseTypeList(Long customerId, List<String> licenseTypes);
    /**
     * Overloads take the license type as LicenseType or String and return a boxed Boolean.
     */
    Boolean checkIfLicenseNotExpired(LicenseType licenseType, Long customerId);
    Boolean checkIfLicenseNotExpired(String licenseType, Long customerId);
    /**
     * Two overloads take the type as LicenseType or String plus a plan name, and both declare
     * SystemException.
     */
    CustomerLicense getCustomerLicenseByLicensePlanName(Long customerId, LicenseType licenseType, String premiumPlanName) throws SystemException;
    CustomerLicense getCustomerLicenseByLicensePlanName(Long customerId, String licenseType, String planName) throws SystemException;
    Boolean checkIfCustomerLicenseExistsForLicenseType(Long customerId, String licensePlanType);
    /**
     * Takes a list of customer ids and returns a map keyed by Long, with one license per key.
     */
    Map<Long, CustomerLicense> getAllCustomerLicenseForCustomers(List<Long> customerIDListForSuperadmin, String licenseType) throws SystemException;
    /**
     * Batch update over a list of licenses; the single form updateCustomerLicense returns a
     * CustomerLicense.
     */
    void updateCustomerLicenses(List<CustomerLicense> customerLicenseList) throws SystemException;
}
