/*
 * Declares customer account operations: lookups by id, name, email, company or type, create,
 * update, enable, disable and delete, listings for product admins and super admins, per-customer
 * keys and strong auth config, KBA question settings looked up by end user email, and a setter for
 * the jOOQ DSLContext. Most methods declare SystemException, though some, such as
 * getCustomerIdMap, do not.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.dto.Report;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerKeys;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import org.jooq.Condition;
import org.jooq.DSLContext;

/**
 * Operations of JdbcCustomerDao, as its callers use them.
 */
public interface CustomerDao {
    Customer getCustomerPreferences(Long customerId) throws SystemException;
    Long getTotalCustomers(Long superAdminCustomerId) throws SystemException;
    /**
     * Takes a primitive long, so passing a null Long throws NullPointerException at the call site;
     * isValidCustomer(long) behaves the same way.
     */
    Customer findCustomerById(long customerId) throws SystemException;
    Customer getProductAdminCustomer() throws SystemException;
    Integer getKbaQuestionLimitsByEndUserEmail(String endUserEmail);
    List<Boolean> getKbaQuestionChangeEnabledByCustomers(String endUserEmail);
    Customer findCustomerByName(String customerName) throws SystemException;
    boolean isValidCustomer(long customerId) throws SystemException;
    /**
     * Overload that checks a customer by name instead of by id.
     */
    boolean isValidCustomer(String customerName) throws SystemException;
    Customer createCustomer(Customer customer) throws SystemException;
    Customer updateCustomer(Customer customer) throws SystemException;
    Customer updateCustomerPreferences(Customer customer) throws SystemException;
    Customer updateCustomerDetails(Customer customer) throws SystemException;
    void changeCustomerType(Customer customer, String userRole) throws SystemException;
    /**
     * Overload of changeCustomerType that takes only the customer id instead of the Customer
     * record.
     */
    void changeCustomerType(Long customerId, String userRole) throws SystemException;
    int deleteCustomer(Customer customer) throws SystemException;
    List<Customer> getCustomerCountGroupByAreaOfInterest(Report report) throws SystemException;
    boolean isValidCustomerForSuperAdmin(Long superAdminId, String customerUsername);
    /**
     * getUserList has three forms: the no-argument and Report forms return Customer records, while
     * the email-list form further down returns strings and declares no checked exception.
     */
    List<Customer> getUserList() throws SystemException;
    List<Customer> getSuperAdminList() throws SystemException;
    List<Customer> getUserList(Report report) throws SystemException;
    List<Customer> getCustomerListForProductAdmin(Report report) throws SystemException;
    /**
     * Count half of a paged search: the same jOOQ Condition goes to
     * searchCustomersForProductAdmin, where startIndex and count pick the page.
     */
    Integer getCustomerCountForProductAdmin(Condition condition) throws SystemException;
    List<Customer> searchCustomersForProductAdmin(Condition condition, int startIndex, int count) throws SystemException;
    Customer getCustomerForProductAdmin(Report report) throws SystemException;
    List<Customer> getCustomerListForSuperAdmin(Long superadminId, String companyName, String customerEmail) throws SystemException;
    Customer getCustomerForSuperAdmin(Long superadminId, String companyName, String customerEmail, boolean includeSuperAdmin) throws SystemException;
    /**
     * Overload without companyName; both forms take includeSuperAdmin.
     */
    Customer getCustomerForSuperAdmin(Long superadminId, String customerEmail, boolean includeSuperAdmin) throws SystemException;
    /**
     * Takes any Collection of Long and returns a Map from Long to Customer; unlike most methods
     * here, it declares no checked exception.
     */
    Map<Long, Customer> getCustomerIdMap(Collection<Long> collection);
    Customer disableCustomer(long customerId) throws SystemException;
    Customer enableCustomer(long customerId) throws SystemException;
    Customer findCustomerByCompanyOrUsername(String companyName, String userName) throws SystemException;
    List<Customer> findCustomerListByCompanyAndEmail(String companyName, String email) throws SystemException;
    void deleteStrongAuthConfig(EndUser endUser) throws SystemException;
    void createCustomerKey(CustomerKeys customerKey) throws SystemException;
    CustomerKeys getCustomerKey(Long customerId, String keyType) throws SystemException;
    Map<String, CustomerKeys> getAllCustomerKeysForCustomer(Long customerId) throws SystemException;
    Long getSuperAdminIdForCustomer(Long customerId) throws SystemException;
    List<Long> customerIdsUnderASuperAdmin(Long superAdminId) throws SystemException;
    void deleteCustomerKeys(Long customerId) throws SystemException;
    List<String> getUserList(List<String> customerEmailList);
    /**
     * fetchBy is a free string, and the result is a map from String to EndUser.
     */
    Map<String, EndUser> getExistingUsersForValidation(Long superAdminId, List<String> customerEmailList, String fetchBy) throws SystemException;
    Map<String, Customer> getExistingCustomerListForValidation(List<String> newEmails) throws SystemException;
    /**
     * Paged by batchNo and batchSize; it also takes a Long count and returns EndUser records, not
     * Customer records.
     */
    List<EndUser> getCustomerListForPage(Long superAdminId, int batchNo, int batchSize, Long count);
    Boolean isIdpInitiatedLogoutEnabled(Long customerId) throws SystemException;
    Customer getCustomerByCustomerType(String customerType) throws SystemException;
    Customer updateRbaConfigurationForAdmin(Customer customer) throws SystemException;
    List<String> getActiveCustomerUsernameList(Long customerId);
    List<String> getActiveCustomerEmailsList(Long customerId);
    /**
     * Setter for the jOOQ DSLContext, as on several other DAO interfaces here.
     */
    void setDslContext(DSLContext dslContext);
    Boolean checkIfCustomerExists() throws SystemException;
    List<Customer> getUserListWithGmailDomain() throws SystemException;
    /**
     * Returns an Integer for one domain name and a Timestamp range given as fromDate and toDate.
     */
    Integer getUserListWithDomain(String domainName, Timestamp fromDate, Timestamp toDate) throws SystemException;
    List<Customer> getCustomersByCustomerIdList(List<Long> customerIds) throws SystemException;
    void updateDomainSelectionOption(Long customerId, Boolean bool);
    String getCompanyForCustomer(Long customerId) throws SystemException;
    Long getAssociatedCustomerId(Long superadminId, String username) throws SystemException;
    /**
     * Same parameter list as the four-argument getCustomerForSuperAdmin, under a separate name.
     */
    Customer getSuperAdminForBulkOperation(Long superadminId, String companyName, String customerEmail, boolean includeSuperAdmin) throws SystemException;
}
