package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.api.ws.react.BasicEndUser;
import com.lanvirio.mobileauth.otp.data.session.EndUserKey;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.dto.EndUserGroupMembership;
import com.lanvirio.mobileauth.otp.loaders.data.dto.IdpCustomerGroupApplication;
import com.lanvirio.mobileauth.otp.loaders.data.dto.IdpCustomerSamlApplication;
import com.lanvirio.mobileauth.otp.loaders.data.dto.Report;
import com.lanvirio.mobileauth.otp.loaders.data.enums.HardwareTokenType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserGroupDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.jooq.Condition;
import org.jooq.DSLContext;

/**
 * Persistence and lookups for a customer's end users. Most methods are scoped by customer id. A
 * write context and a read context can be set separately through setDslContext and
 * setReadDslContext.
 */
public interface EndUserDao {

    /**
     * Check if a record with given user id exists in the db.
     *
     * @param endUserKey wrapper object containing endUserId and customer id.
     * @return True if a record for the endUser exists, false otherwise.
     * @throws SystemException Custom Exception
     */
    boolean isExistingEndUserByUserId(EndUserKey endUserKey) throws SystemException;

    /**
     * Update the end user.
     *
     * @param endUser DTO object containing end user details
     * @return Updated EndUser object
     * @throws SystemException Custom Exception
     */
    EndUser updateEndUser(EndUser endUser) throws SystemException;

    /**
     * Update username of end user.
     *
     * @param customerId   customer id of end user
     * @param username     current username of end user
     * @param newUsername  new username value
     * @throws SystemException Custom Exception
     */
    void updateEndUserUsername(Long customerId, String username, String newUsername) throws SystemException;

    /**
     * Update email of end user.
     *
     * @param endUser End User whose email needs to be modified
     * @param email New email
     * @throws SystemException Custom Exception
     */
    void updateEndUserEmail(EndUser endUser, String email) throws SystemException;

    /**
     * Update multiple end user email using bulk upload
     *
     * @param endUsersByUsername end users from bulk upload keyed by username
     */
    void updateEndUserBulkEmail(Map<String, BulkUploadEndUser> endUsersByUsername);
    /**
     * Update user phone of an end user.
     *
     * @param endUser End User whose phone needs to be modified
     * @throws SystemException Custom Exception
     */
    void updateEndUserPhone(EndUser endUser) throws SystemException;

    /**
     * Update end user phone and email, while setting the user under reverification (REG_NON_VERIFIED) status.
     *
     * @param endUser End User whose phone or email or both need to be modified
     * @return Updated End User object
     * @throws SystemException Custom Exception
     */
    EndUser updateEndUserInReverificationProcess(EndUser endUser) throws SystemException;

    /* Updates the IDP_ENABLED status of the end user. */
    int updateIdpEnabledStatusOfEndUser(String username, Long customerId, Boolean isIDPEnabled)
            throws SystemException;

    /**
     * Updates the IDP_ENABLED status of a group of end user identified by their usernames.
     *
     * @param usernames            list of username whose IDP_ENABLED status to be updated.
     * @param customerId           id of the customer.
     * @param isIDPEnabled         boolean IDP_ENABLED status.
     * @throws SystemException     if any error occurs.
     */
    void updateIdpEnabledStatusOfEndUserList(List<String> usernames, Long customerId, Boolean isIDPEnabled)
            throws SystemException;

    /**
     * Updates the USER_AUTH_TYPE of a group of end user.
     *
     * @param endUserList      the list of EndUser objects whose USER_AUTH_TYPE need to be updated.
     * @param customerId       id of the customer.
     * @param userAuthType     user auth type of user. (ENTERPRISE or PERSONAL)
     * @throws SystemException if any error occurs.
     */
    void updateAuthTypeOfEndUserList(List<EndUser> endUserList, Long customerId, String userAuthType)
            throws SystemException;

    /**
     * Delete an endUser.
     *
     * @param endUser DTO object to be deleted
     * @throws SystemException Custom Exception
     */
    void deleteEndUser(EndUser endUser) throws SystemException;

    /**
     * Adds a new endUser entry to the db.
     *
     * @param newEndUser DTO object to be inserted
     * @return The created EndUser object
     * @throws SystemException Custom Exception
     */
    EndUser createEndUser(EndUser newEndUser) throws SystemException;

    /**
     * Get End Users for Customer Admin
     * @param customerId customer id of end user
     * @return List of EndUser objects
     * @throws SystemException Custom Exception
     */
    List<EndUser> getEndUserList(long customerId) throws SystemException;

    /**
     * Takes the same two flags as getTotalEndUserCountForCustomerAdmin and
     * getEndUserListForCustomerAdminWithRoleAndPassExp, but no page parameters.
     */
    List<EndUser> getEndUserListWithRoleAndPassExp(long customerId, boolean isRolePresent, boolean isPasswordExpiryPresent) throws
    SystemException;

    /**
     * Takes no page parameters. The paged form is getEndUserListForSuperAdmin(Report, int, int,
     * int), and the total is getTotalEndUserCountForSuperAdmin.
     */
    List<EndUser> getEndUserListForSuperAdmin(Report report) throws SystemException;

    /**
     * Get end users for customer with pagination
     *
     * @param customerId customer id of the end users
     * @param username Search parameter to search for a username
     * @param isAsc True if ascending order, false if descending order
     * @param pageIndex pageIndex of the report
     * @param pageSize Page size for the results per page
     * @param sortField Field for sorting
     * @param sortOrder Ascending or descending order
     * @param filterType All/locked/unlocked - 0/2/1
     * @throws SystemException Custom Exception
     */
    List<EndUser> getEndUserListForPage(long customerId, String username, boolean isAsc, int pageIndex, int pageSize,
                                               String sortField, String sortOrder, int filterType, String lastRecordRef, String lastRecordRefVal) throws SystemException;

    /**
     * This function is used to get paginated end user list for super admin lazy loading purpose.
     *
     * @param report SuperAdminReports object
     * @param username Search parameter to search for a username
     * @param isAsc Ascending or not
     * @param pageIndex pageIndex of the report
     * @param pageSize Page size for the results per page
     * @param sortField Field for sorting
     * @param rowOffset nth new records to be fetched
     * @return EndUser List
     * @throws SystemException Custom Exception
     */
    List<EndUser> getEndUserListForSuperAdminLazyLoading(Report report, String username, boolean isAsc, int pageIndex,
                                                        int pageSize, String sortField, int rowOffset) throws SystemException;

    /**
     * Modify an end user entry in db.
     *
     * @param customerId   customer id of end user
     * @param username     user name of end user
     * @param email        email of end user
     * @param emailDomain  email domain of end user
     * @param oldEmailDomain previous email domain of end user
     * @throws SystemException Custom Exception
     */
    void modifyEndUserEmail(Long customerId, String username, String email, String emailDomain, String oldEmailDomain)
            throws SystemException;


    /**
     * Set the DSLContext for database operations.
     * 
     * @param dslContext The DSLContext instance
     */
    void setDslContext(DSLContext dslContext);

    /**
     * Set the DSLContext for read database operations.
     *
     * @param readDslContext The DSLContext instance
     */
    void setReadDslContext(DSLContext readDslContext);
    
    /**
     * Insert multiple end users using bulk upload
     *
     * @param endUserBulkResponse end users from bulk upload to be inserted
     */
     void insertMultipleEndUsers(List<BulkUploadEndUser> endUserBulkResponse);

     /**
      * To fetch endUser for customer, with parameter same as either username or email or phone.
      *
      * @param customerId      customer id of end user
      * @param username        endUser username
      */
     EndUser getEndUserForCustomerByUsernameOrEmailOrPhone(Long customerId, String username);

    /**
     * Retrieves an end user by guid.
     *
     * @param customerId customer id of end user
     * @param guid       endUser guid
     * @return End User with the provided guid
     */
    EndUser getEndUserByGuid(Long customerId, String guid);

    /**
     * Retrieves an end user with provided parameters.
     *
     * @param customerId customer id of end user
     * @param username   endUser username
     * @return End User with the provided details
     */
    EndUser getEndUserByUsernameEmailPhone(Long customerId, String username, String email, String phone, boolean getExactMatch);


    /**
     * Fetches updated endUsers from a list of endUsers along with existing email.
     *
     * @param customerId End User's customerId
     * @param newEndUsers EndUser information in Bulk Upload Request
     * @return Updated end users
     */
    Map<String, BulkUploadEndUser> fetchUpdatedEndUsersWithExistingEmail(Long customerId, List<BulkUploadEndUser> newEndUsers);

    /**
     * Updates multiple end users of customer in bulk.
     *
     * @param endUsers End Users of Bulk Upload Request
     * @return updated end users
     */
    List<BulkUploadEndUser> updateMultipleEndUsers(List<BulkUploadEndUser> endUsers);

    /**
     * Reset the 2fa of end user from given customer.
     *
     * @param endUserList Users of customer.
     * @return users whose 2fa was reset.
     */
    List<BulkUploadEndUser> reset2faMultipleEndUsers(List<BulkUploadEndUser> endUserList);


    /**
     * Disable the end users from given end users list.
     *
     * @param endUserList list of end user
     */
    void disableMultipleEndUsers(List<BulkUploadEndUser> endUserList);

    /**
     * Disable the end users from given end users list.
     *
     * @param endUserList list of end user
     */
    void disableMultipleEndUsersFromAction(List<EndUser> endUserList) throws SystemException;

    /**
     * Enable the end users from given end users list.
     *
     * @param endUserList list of end user
     */
    void enableMultipleEndUsersFromAction(List<EndUser> endUserList) throws SystemException;

     /**
      * Takes an EndUserKey rather than a customer id and username, and returns the user. The bulk
      * forms take lists of BulkUploadEndUser or EndUser instead.
      */
     EndUser disableEndUser(EndUserKey endUserKey) throws SystemException;

     /**
      * Counterpart of disableEndUser, taking the same EndUserKey argument.
      */
     EndUser enableEndUser(EndUserKey endUserKey) throws SystemException;



    /**
     * Returns list of end users mapped to the list of emails.
     *
     * @param customerId id of the customer.
     * @param emails list of email.
     * @return list of matching end users.
     */
    List<EndUser> getEndUserListFromEmailList(long customerId, List<String> emails) throws SystemException;

    /**
     * Takes a primitive long id, so a null customer id cannot be passed.
     */
    boolean checkMarkForDeletion(long customerId, String username) throws SystemException;


    /**
     * Checks whether phone numbers are unique for the customer.
     *
     * @param customerId id of the customer.
     */
     boolean checkIfPhoneNumberIsUnique(Long customerId) throws SystemException;

    /**
     * Declares no checked exception, so failures can surface only as unchecked exceptions.
     */
    EndUser getEndUserByEmail(Long customerId, String email);

    Map<String, EndUser> getEndUserMapByUsernames(Long customerId, List<String> usernames);

    /**
     * Takes no customer id. The lookup uses only the username and the token type.
     */
    Boolean hasPreferredHardwareTokenButNotConfigured(String username, HardwareTokenType hardwareTokenType);

    /**
     * Also keyed by username alone, with no customer id.
     */
    Boolean hasPreferredMobileAuthButNotConfigured(String username);

    /**
     * Enable a group of end users.
     *
     * @param endUserList a list of end users.
     * @throws SystemException if any error occurs.
     */
    void enableMultipleEndUsers(List<BulkUploadEndUser> endUserList) throws SystemException;

    List<EndUser> getEndUsersByDomain(Long customerId, String emailDomain);

    void deleteEndUsers(Long id) throws SystemException;

    /**
     * Get the list of applications which are associated with the username.
     *
     * @param customerId id of the customer.
     * @param username of the end user.
     * @return the list of applications.
     */
    List<IdpCustomerSamlApplication> getRegisteredApplicationsForEndUser(Long customerId, String username);

    /**
     * Get the list of IdpCustomerGroupApplication associated with the username and the applications.
     *
     * @param customerId id of the customer.
     * @param username of the end user.
     * @param applications applications to filter for.
     * @return the list of IdpCustomerGroupApplication.
     *
     */
    List<IdpCustomerGroupApplication> getRegisteredGroupApplicationsForEndUser(Long customerId, String username, List<IdpCustomerApplications> applications);


    /**
     * Checks if a user with the given username or email exists for the customer.
     *
     * @param customerId customer id
     * @param usernameOrEmail username or email of the user
     * @throws SystemException if any error occurs
     */
    boolean isExistingUserByUsernameOrEmail(Long customerId, String usernameOrEmail) throws SystemException;

    /**
     * Get the total number of users registered for the given customer.
     *
     * @param customerId id of the customer.
     * @throws SystemException if any error occurs.
     */
    int getUsersCountByCustomer(Long customerId) throws SystemException;

    /**
     * The user id is a Long here, while getEndUserByGuid takes the guid as a String.
     */
    EndUser getEndUserByUserId(Long customerId, Long id);

    Map<String, EndUser> getEndUserNamesList(Long customerId, String emailDomain);

    /**
     * These map builders take only a customer id and return one column keyed by another, for
     * example username to email or email to user id.
     */
    Map<String, String> getUsernameEmailMap(Long customerId);

    Map<String, Long> getEmailToUserIdMap(Long customerId);

    /**
     * Values are boxed Booleans. For a missing username, Map.get returns null, and unboxing that
     * throws NullPointerException.
     */
    Map<String, Boolean> getUsernameToUserStateMap(Long customerId);

    Map<String, Long> getUsernameToUserIdMap(Long customerId);

    /**
     * Same inputs as getEndUserListForCustomer below, but returns the bulk-upload type.
     */
    List<BulkUploadEndUser> getSubsetOfEndUserListForCustomer(Long customerId, List<String> usernames);

    List<EndUser> getEndUserListForCustomer(Long customerId, List<String> usernames);

    Set<String> getSubsetOfUserEmailListForCustomer(Long customerId, List<String> emails);

    /**
     * The getEndUserListForPage overloads differ only in trailing parameters. This one adds
     * includeLocked and emailVerified, and the next adds only emailVerified, so a missing boolean
     * at a call site selects a different overload without error.
     */
    List<EndUser> getEndUserListForPage(long customerId, String username, boolean isAsc, int pageIndex,
            int pageSize, String sortField, String sortOrder, int filterType, boolean includeLocked,
            boolean emailVerified) throws SystemException;

    /**
     * One boolean shorter than the overload above. Both take filterType as an int.
     */
    List<EndUser> getEndUserListForPage(long customerId, String username, boolean isAsc, int pageIndex, int pageSize,
            String sortField, String sortOrder, int filterType, boolean emailVerified) throws SystemException;

    /**
     * Filtering comes from a caller-built jOOQ Condition, and offset and limit bound the rows
     * returned. It returns the lighter BasicEndUser type and declares no checked exception.
     */
    List<BasicEndUser> searchEndUsers(
            Long customerId, 
            Condition condition, 
            int offset, 
            int limit);

    /**
     * Takes EndUser objects, while the disable and enable operations also have bulk forms taking
     * BulkUploadEndUser.
     */
    void deleteMultipleEndUsers(List<EndUser> endUserList) throws  SystemException;

    /**
     * To fetch endUser details for customer along with the company name.
     *
     * @param customerId      customer id of end user
     * @param username        endUser username
     */
    EndUser getEndUserDetailsWithCompanyName(Long customerId, String username) throws SystemException;

    /**
     * Differs from the next overload only by taking three strings instead of two. Only the next
     * one declares SystemException.
     */
    int getEndUserRecordsCount(Long customerId, String username, String email, String phone);

    int getEndUserRecordsCount(Long customerId, String username, String searchValue) throws SystemException;

    /**
     * Takes only a customer id and locale, with no username.
     */
    void updateEndUserLocale(Long customerId, String locale) throws SystemException;

    /**
     * Covers several customers in one call, whereas getEndUsersForCustomer is scoped to one.
     */
    List<EndUser> getEndUsersForCustomers(List<Long> customerIds) throws SystemException;

    void updateSalesforceAccountId(Long customerId, String username, String accountID, String instanceUrl) throws SystemException;

    /**
     * Takes the same Report and username search as getEndUserListForSuperAdminLazyLoading.
     */
    int getEndUsersCountSuperAdmin(Report report, String username) throws SystemException;

    /**
     * Retrieves all group memberships for the given customers.
     *
     * @param customerIds the customer IDs to get memberships for
     * @return map of EndUser objects to their respective group details
     */
    Map<EndUser, List<EndUserGroupDetails>> getEndUserGroupMembershipForAllCustomers(List<Long> customerIds);

    /**
     * Retrieves group membership information for a user.
     *
     * @param customerId the customer ID
     * @param userId     the user ID to check
     * @return EndUserGroupMembership object
     */
    EndUserGroupMembership getEndUserGroupMembershipForUser(Long customerId, String userId);

    /**
     * Retrieves end user details mapped by their primary email addresses.
     * 
     * <p>This method returns a map where primary email addresses are keys
     * and corresponding EndUser objects are values.</p>
     *
     * @param customerId the customer ID to scope the query
     * @param emails     array of primary email addresses to search for
     * @return map of email addresses to EndUser objects
     */
    Map<String, EndUser> getEndUserByPrimaryEmailList(Long customerId, String[] emails);

    /**
     * Retrieves end user details for a list of user IDs.
     * 
     * <p>This method returns BulkUploadEndUser objects containing detailed
     * information for the specified user IDs.</p>
     *
     * @param customerId  the customer ID to scope the query
     * @param userIds     the list of user IDs to retrieve
     * @return list of BulkUploadEndUser objects
     */
    List<BulkUploadEndUser> getEndUserListByEndUserIdList(Long customerId, List<Long> userIds);

    /**
     * List form of the single-user lookup. getExactMatch is a boxed Boolean here, unlike the
     * primitive flag of the single lookup, so the signature allows null.
     */
    List<EndUser> getEndUserByUsernameEmailPhone(Long customerId, List<String> usernames, List<String> emails,
            List<String> phones, Boolean getExactMatch);

    void updateLoggedInSuccessTime(EndUser endUser) throws SystemException;

    List<EndUser> getAdminsAndUsersUnderSuperAdminAsUser(Long superAdminCustomerId, List<String> usernameList);
    
    /**
     * Same parameters and return type as getEndUserListForCustomer; the names differ only in word
     * order.
     */
    List<EndUser> getEndUsersForCustomer(Long customerId, List<String> usernames);
    
    EndUser getEndUser(Long customerId, String username);
    
    /**
     * Takes GUIDs as strings and returns strings, whereas getEndUsersByUUID below takes UUID
     * values and returns full EndUser rows. The two names differ only by a trailing s.
     */
    List<String> getEndUsersByUUIDs(Long customerId, List<String> guid);
    
    List<EndUser> getEndUsersByUUID(Long customerId, List<UUID> guid);
    
    /**
     * Same signature as getEndUser above.
     */
    EndUser getEndUserForCustomerTemp(Long customerId, String username);

    /**
     * Takes only the two flags, with no page index, size or filter type, so the count cannot be
     * narrowed by filterType the way the paged lists are.
     */
    int getTotalEndUserCountForCustomerAdmin(long customerId, boolean isRolePresent, boolean isPasswordExpiryPresent)  throws SystemException;


    /**
     * Takes only the Report, while the paged list adds pageIndex, pageSize and filterType.
     */
    int getTotalEndUserCountForSuperAdmin(Report report) throws SystemException;

    /**
     * Declares no checked exception, unlike the matching count method.
     */
    List<EndUser> getEndUserListForCustomerAdminWithRoleAndPassExp(long customerId, boolean isRolePresent,
                                                                  boolean isPasswordExpiryPresent, int pageIndex,
                                                                  int pageSize, int filterType);

    List<EndUser> getEndUserListForCustomerAdmin(long customerId, int pageIndex,
                                                                  int pageSize, int filterType);

    /**
     * Paged counterpart of getEndUserListForSuperAdmin(Report), and it declares no checked
     * exception.
     */
    List<EndUser> getEndUserListForSuperAdmin(Report report, int pageIndex, int pageSize, int filterType);

    /**
     * Answers for the whole list of login strings with a single boolean.
     */
    boolean isExistingUserByUsernameAlias(Long customerId, List<String> loginList);

    /**
     * Keyed by the UUID string alone, with no customer id, and returns a boxed Long.
     */
    Long getEndUserIDFromUuid(String loginUuid);

    /**
     * Retrieves a list of end users who have expired passwords for a given customer.
     *
     * @param customerId The ID of the customer to retrieve end users for.
     * @param isPasswordLoginDisabled If true, only retrieves these end users who are password login disabled in the IDP.
     * @param userIds should be null when feature is not to be applied on specific users.
     * @return A list of end users with expired passwords.
     */
    List<EndUser> getEndUsersWithPasswordExpired(Long customerId, boolean isPasswordLoginDisabled, List<Long> userIds);

    /**
     * Retrieves a list of enduser whose password will expire in the coming days   
     *
     * @param customerId The ID of the customer to retrieve end users for.
     * @param isPasswordLoginDisabled If true, only retrieves these end users who are password login disabled in the IDP.
     * @param userIds should be null when feature is not to be applied on specific users.
     * @return A list of end users with password which is going to expire in the coming days.
     */
    List<EndUser> getEndUsersWithPasswordAboutToExpire(Long customerId, boolean isPasswordLoginDisabled, List<Long> userIds);

    /**
     * Drops the username search parameter but keeps lastRecordRef and lastRecordRefVal from the
     * documented overload, and adds emailVerified.
     */
    List<EndUser> getEndUserListForPage(long customerId, boolean isAsc, int pageIndex,
            int pageSize, String sortField, String sortOrder, int filterType, String lastRecordRef,
            String lastRecordRefVal, boolean emailVerified) throws SystemException;

}
