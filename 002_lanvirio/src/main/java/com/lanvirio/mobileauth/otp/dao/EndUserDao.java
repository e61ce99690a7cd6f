/*
 * Declares persistence for end users, scoped by customer id. It covers single-user reads and
 * writes; bulk create, update, enable, disable and delete; paged listings with separate count
 * methods; and lookup maps keyed by Strings. File-driven bulk work passes BulkUploadEndUser
 * objects, while action-based and single-user changes pass persistent EndUser objects. Key-based
 * enable, disable and existence checks take an EndUserKey. jOOQ appears in two setters that take a
 * DSLContext and in searchEndUsers, which takes a Condition. Some members declare the checked
 * SystemException and others declare none, so exception handling differs from method to method.
 */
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

public interface EndUserDao {

	/**
	 * Existence here is checked by EndUserKey, whereas isExistingUserByUsernameOrEmail takes a
	 * customer id and a single string.
	 */
	boolean isExistingEndUserByUserId(EndUserKey endUserKey) throws SystemException;

	EndUser updateEndUser(EndUser endUser) throws SystemException;

	/**
	 * The new username comes before the old one, and both are Strings, so swapped arguments still
	 * compile.
	 */
	void updateEndUserUsername(Long customerId, String newUsername, String oldUsername) throws SystemException;

	void updateEndUserEmail(EndUser endUser, String email) throws SystemException;

	/**
	 * The map's key and value types match what fetchUpdatedEndUsersWithExistingEmail returns, so
	 * that result can be passed here unchanged; this method declares no checked exception.
	 */
	void updateEndUserBulkEmail(Map<String, BulkUploadEndUser> map);

	void updateEndUserPhone(EndUser endUser) throws SystemException;

	EndUser updateEndUserInReverificationProcess(EndUser endUser) throws SystemException;

	/**
	 * This method returns an int, while the list form below returns nothing.
	 */
	int updateIdpEnabledStatusOfEndUser(String username, Long customerId, Boolean status) throws SystemException;

	void updateIdpEnabledStatusOfEndUserList(List<String> userAlias, Long customerId, Boolean status) throws SystemException;

	void updateAuthTypeOfEndUserList(List<EndUser> endUsers, Long customerId, String checkMark)
			throws SystemException;

	void deleteEndUser(EndUser endUser) throws SystemException;

	EndUser createEndUser(EndUser endUser) throws SystemException;

	/**
	 * customerId is a primitive long here and in several other listing, count and check methods,
	 * so passing a null Long throws NullPointerException during unboxing at the call.
	 */
	List<EndUser> getEndUserList(long customerId) throws SystemException;

	List<EndUser> getEndUserListWithRoleAndPassExp(long customerId, boolean showRole, boolean showPassExp) throws SystemException;

	List<EndUser> getEndUserListForSuperAdmin(Report report) throws SystemException;

	/**
	 * There are four getEndUserListForPage overloads. This one ends with a filter string and a
	 * groups JSON string, and two others end with role and password-expiry flags. The fourth puts
	 * importedFlag before the paging values and searchString after them, so arguments must follow
	 * each overload's own order.
	 */
	List<EndUser> getEndUserListForPage(long customerId, String searchString, boolean importedFlag, int offset,
			int page_size, String sortBy, String sortByDesc, int roleId, String filter, String groupsJson)
			throws SystemException;

	List<EndUser> getEndUserListForSuperAdminLazyLoading(Report report, String searchString, boolean importedFlag, int offset,
			int pageSize, String sortBy, int roleId) throws SystemException;

	/**
	 * All four email arguments are Strings, given as old then new for the primary address and then
	 * for the alternate, so a misordered call still compiles.
	 */
	void modifyEndUserEmail(Long customerId, String oldPrimaryEmail, String updatedPrimaryEmail,
			String oldAlternateEmail, String newAlternateEmail) throws SystemException;

	/**
	 * There are two setters, each taking a jOOQ DSLContext; the second is named for reads, so a
	 * separate context can be injected for read queries.
	 */
	void setDslContext(DSLContext dslContext);

	void setReadDslContext(DSLContext dslContext);

	/**
	 * Method to Insert multiple end user into db based on the list passed
	 *
	 * @param endUserInnerClasses List of BulkUploadEndUser objects containing user
	 *                            data to insert.
	 */
	void insertMultipleEndUsers(List<BulkUploadEndUser> endUserInnerClasses);

	EndUser getEndUserForCustomerByUsernameOrEmailOrPhone(Long customer_id, String username);

	EndUser getEndUserByGuid(Long customerId, String uuid);

	/**
	 * This single-result form takes one username, one email and one phone plus an isUser flag. The
	 * list overload takes lists of each plus a boxed Boolean state flag and returns a list.
	 */
	EndUser getEndUserByUsernameEmailPhone(Long customer_id, String username, String email, String phone, boolean isUser);

	Map<String, BulkUploadEndUser> fetchUpdatedEndUsersWithExistingEmail(Long customerId, List<BulkUploadEndUser> endUsersList);

	/**
	 * The update and 2FA-reset forms return lists of BulkUploadEndUser, while the disable and
	 * enable forms return nothing. Of those two, only enableMultipleEndUsers declares
	 * SystemException.
	 */
	List<BulkUploadEndUser> updateMultipleEndUsers(List<BulkUploadEndUser> endUserList);

	List<BulkUploadEndUser> reset2faMultipleEndUsers(List<BulkUploadEndUser> endUserList);

	void disableMultipleEndUsers(List<BulkUploadEndUser> endUserList);

	/**
	 * The FromAction forms take persistent EndUser objects instead of BulkUploadEndUser rows, and
	 * both declare SystemException.
	 */
	void disableMultipleEndUsersFromAction(List<EndUser> endUserList) throws SystemException;

	void enableMultipleEndUsersFromAction(List<EndUser> endUserList) throws SystemException;

	/**
	 * Enabling or disabling by key returns an EndUser, unlike the list-based forms, which return
	 * nothing.
	 */
	EndUser disableEndUser(EndUserKey endUserKey) throws SystemException;

	EndUser enableEndUser(EndUserKey endUserKey) throws SystemException;

	List<EndUser> getEndUserListFromEmailList(long customerId, List<String> listOfEmail) throws SystemException;

	boolean checkMarkForDeletion(long customerId, String username) throws SystemException;

	boolean checkIfPhoneNumberIsUnique(Long customerId) throws SystemException;

	EndUser getEndUserByEmail(Long customerId, String email);

	Map<String,EndUser> getEndUserMapByUsernames(Long customerId, List<String> itemPrincipalNames);

	/**
	 * This method and the next one take no customer id and return a boxed Boolean, so using the
	 * result directly in a condition throws NullPointerException if it is null.
	 */
	Boolean hasPreferredHardwareTokenButNotConfigured(String usernamePartOfuuid, HardwareTokenType hardwareToken);

	Boolean hasPreferredMobileAuthButNotConfigured(String usernamePartOfuuid);

	void enableMultipleEndUsers(List<BulkUploadEndUser> endUserList) throws SystemException;

	List<EndUser> getEndUsersByDomain(Long customerId, String domain);

	void deleteEndUsers(Long customerId) throws SystemException;

	List<IdpCustomerSamlApplication> getRegisteredApplicationsForEndUser(Long customerId, String username);

	/**
	 * The directly assigned applications are an input here, so the caller must obtain that list
	 * before calling.
	 */
	List<IdpCustomerGroupApplication> getRegisteredGroupApplicationsForEndUser(Long customerId, String username, List<IdpCustomerApplications> directlyAssignedApplications);

	boolean isExistingUserByUsernameOrEmail(Long customerId, String username) throws SystemException;

	int getUsersCountByCustomer(Long customerId) throws SystemException;

	EndUser getEndUserByUserId(Long customerId, Long userId);

	/**
	 * This method and the four below take a customer id, plus a domain in this case. They return
	 * String-keyed maps whose values are EndUser, String, Long or Boolean, for many lookups in
	 * memory.
	 */
	Map<String, EndUser> getEndUserNamesList(Long customerId,String domain);

	Map<String, String> getUsernameEmailMap(Long customerId);

	Map<String, Long> getEmailToUserIdMap(Long customerId);

	Map<String, Boolean> getUsernameToUserStateMap(Long customerId);

	Map<String, Long> getUsernameToUserIdMap(Long customerId);

	List<BulkUploadEndUser> getSubsetOfEndUserListForCustomer(Long customerId, List<String> listOfEmail);

	List<EndUser> getEndUserListForCustomer(Long customerId,List<String> usernameList);

	Set<String> getSubsetOfUserEmailListForCustomer(Long customerId, List<String> listOfEmail);

	List<EndUser> getEndUserListForPage(long customerId, String searchString, boolean importedFlag, int offset,
										int page_size, String sortBy, String sortByDesc, int roleId, boolean showRole, boolean showPassExp)
			throws SystemException;

	List<EndUser> getEndUserListForPage(long customerId, String searchString, boolean importedFlag, int offset, int page_size, String sortBy, String sortByDesc, int roleId, boolean showRole) throws SystemException;

	/**
	 * The caller builds the jOOQ Condition and passes it with the offset and limit. The method
	 * returns BasicEndUser rather than EndUser and declares no checked exception.
	 */
	List<BasicEndUser> searchEndUsers(Long customerId, Condition customerCondition, int offset, int limit);

	void deleteMultipleEndUsers(List<EndUser> endUsers) throws SystemException;

	EndUser getEndUserDetailsWithCompanyName(Long customerId, String username) throws SystemException;

	/**
	 * The two getEndUserRecordsCount overloads differ in their trailing inputs (sort fields versus
	 * role), and only the role form declares SystemException.
	 */
	int getEndUserRecordsCount(Long customerId, String searchString, String sortBy, String sortByDesc);

	int getEndUserRecordsCount(Long customerId, String searchString, String role ) throws SystemException;

	int getActiveEndUserCount(Long customerId);

	void updateEndUserLocale(Long customerId, String locale) throws SystemException;

	List<EndUser> getEndUsersForCustomers(List<Long> customerIds) throws SystemException;

	/**
	 * accountId and organizationId are both Strings, so swapped values compile unnoticed.
	 */
	void updateSalesforceAccountId(Long customerId, String username, String accountId, String organizationId)
			throws SystemException;

	int getEndUsersCountSuperAdmin(Report report, String searchString) throws SystemException;

	EndUserGroupMembership getEndUserGroupMembershipForUser(Long customerId, String eduuid);

	/**
	 * The result is keyed by EndUser objects, so fetching a value with a different EndUser
	 * instance depends on how EndUser defines equals and hashCode.
	 */
	Map<EndUser, List<EndUserGroupDetails>> getEndUserGroupMembershipForAllCustomers(List<Long> customerIds);

	/**
	 * Emails arrive as a String array here, while most other multi-value inputs are Lists.
	 */
	Map<String, EndUser> getEndUserByPrimaryEmailList(Long customerId, String[] emailsList);

	List<BulkUploadEndUser> getEndUserListByEndUserIdList(Long customerId, List<Long> endUserIdList);

	List<EndUser> getEndUserByUsernameEmailPhone(Long customerId, List<String> usernamesList,
												 List<String> emailsList, List<String> phonesList, Boolean activeStateFlag);

	void updateLoggedInSuccessTime(EndUser endUser) throws SystemException;

	List<EndUser> getAdminsAndUsersUnderSuperAdminAsUser(Long customerId, List<String> itemPrincipalNames);

	List<EndUser> getEndUsersForCustomer(Long customerId, List<String> usernames);

	EndUser getEndUser(Long customerId, String username);

	/**
	 * getEndUsersByUUIDs takes String values and returns Strings, while getEndUsersByUUID takes
	 * java.util.UUID values and returns EndUser records.
	 */
	List<String> getEndUsersByUUIDs(Long customerId, List<String> byuUuidList);

	List<EndUser> getEndUsersByUUID(Long customerId, List<UUID> byuUuidList);

	EndUser getEndUserForCustomerTemp(Long customerId, String key);

	/**
	 * The total-count methods declare SystemException. The paged customer-admin and super-admin
	 * listers, which take a start offset, page size and user role, declare none.
	 */
	int getTotalEndUserCountForCustomerAdmin(long customerId, boolean isRole, boolean showPassExp) throws SystemException;

	int getTotalEndUserCountForSuperAdmin(Report report) throws SystemException;

	List<EndUser> getEndUserListForCustomerAdminWithRoleAndPassExp(long customerId, boolean showRole, boolean showPassExp, int offset, int pageSize, int userRole);

	List<EndUser> getEndUserListForCustomerAdmin(long customerId, int startResult, int pageSize, int userRole);

	List<EndUser> getEndUserListForSuperAdmin(Report report, int startResult, int pageSize, int filteredUserRole);

	boolean isExistingUserByUsernameAlias(Long customerId, List<String> userAlias);

	/**
	 * One overload resolves by the UUID string alone with no customer id; the other also takes the
	 * customer id.
	 */
	Long getEndUserIDFromUuid(String endUserUuid);
	Long getEndUserIDFromUuid(Long customerId, String uuid);

	/**
	 * Both password-expiry queries take the same inputs: a customer id, a creation-date flag and a
	 * list of user ids named as already notified.
	 */
	List<EndUser> getEndUsersWithPasswordExpired(Long customerId, boolean checkUserCreationDate, List<Long> alreadyNotifiedUserIds);

	List<EndUser> getEndUsersWithPasswordAboutToExpire(Long customerId,boolean checkUserCreationDate,List<Long> alreadyNotifiedUserIds);

	List<EndUser> getEndUserListForPage(long customerId, boolean importedFlag, int offset, int page_size, String searchString, String sortBy, int roleId, String filter, String groupName, boolean passwordExpired)
			throws SystemException;

}
