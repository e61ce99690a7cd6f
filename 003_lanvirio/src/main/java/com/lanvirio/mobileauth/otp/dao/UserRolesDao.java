package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.dto.EndUserRoleDetails;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserRoles;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Role rows are addressed in three ways: by username or primary email, by user id, or by dn
 * (addUserToRole onward). Pick the method that matches the key you hold.
 */
public interface UserRolesDao {

	/**
	 * Returns the role entry of a user of a particular customer
	 *
	 * @param username name of the user.
	 * @return the UserRoles object
	 */
	UserRoles getUserRole(Long custId, String username);

	/**
	 * Looks up by numeric user id instead of username.
	 */
	UserRoles getUserRoleByUserId(Long customerId, Long userId);

	/**
	 * Gets the roles for a particular customer
	 *
	 * @param custId
	 * @param usernames
	 * @return the list of roles
	 */
	List<String> getRolesForCustomer(Long custId, String usernames);

	/**
	 * Gets the user roles of a particular customer with the given role, keyed by username
	 *
	 * @param custId the customerId of the user.
	 * @param role   the role
	 */
	Map<String, UserRoles> getUserRolesMapByUsernameAsKey(Long custId, Role role);

	/**
	 * Add roles in the DB for a particular customer, only the role is added where
	 * customerId is customerId
	 *
	 * @param customerId the customerId of the user.
	 */
	void saveRolesForCustomer(Long customerId, List<String> roles, String requesterPrimaryEmail);

	/**
	 * insert end user role into user roles table
	 * 
	 * @param role
	 */
	void insertEndUserRole(EndUser role);

	/**
	 * Takes the same EndUser type as insertEndUserRole but has a separate entry point for
	 * super-admin rows.
	 */
	void insertCustomerSuperAdminRole(EndUser endUserObj);

	/**
	 * Bulk form of insertEndUserRole. The customer id is passed once for the whole list.
	 */
	void insertMultipleEndUserRole(Long customerId, List<BulkUploadEndUser> role);

	/**
	 * It will delete all the roles of a particular customer
	 *
	 * @param custId
	 */
	void deleteAllRolesForCustomer(Long custId);

	/**
	 * @param customerId
	 * @param userName     This function will delete the provided username from the user_roles table
	 */
	void deleteEndUserRole(Long customerId, String userName);

	/**
	 * @param customerId
	 * @param previousEmail This function will update the user_roles entry from the previousEmail to newEmail
	 */
	void updateEndUserEmail(Long customerId, String previousEmail, String newEmail);

	/**
	 * This function will delete all the users in the userList table from user_roles
	 * table
	 * 
	 * @param userList
	 */
	void deleteMultipleEndUserRoles(List<EndUser> userList);

	/**
	 * The new role is a free String, not the Role enum used by getUserRolesMapByUsernameAsKey.
	 */
	void changeCustomerType(Customer customerData, String role) throws SystemException;

	List<String> getAllDistinctRoles(Long customerId);

	Map<String, String> getAllUsersWithRole(Long customerId);

	/**
	 * groupId is a String here but a Long in getUsersWithRole and getEndUserListForPage.
	 */
	Long countUsersWithRole(Long customerId, String role, String groupId, String searchKey);

	/**
	 * Paged by recordIndex and noOfRecords. orderBy and orderType are raw Strings.
	 */
	List<EndUser> getUsersWithRole(Long customerId, String role, String tabType, String orderBy, String orderType,
									  Long groupId, int recordIndex, int noOfRecords, String searchValue) throws SystemException;

	List<EndUserRoleDetails> getEndUserListForPage(Long customerId, String role, String lastUserId,
													  int recordIndex, int noOfRecords, String orderBy, String orderType, Long groupId, String searchValue);

	Map<String, Integer> countTotalUsersWithRole(Long customerId);

	List<String> getUsersWithSpecificRole(Long customerId, String role);

	List<Long> getUsersWithSpecificRoles(Long customerId, List<String> roles);

	/**
	 * Same parameters as countUsersWithRole, with groupId again a String.
	 */
	Long getTotalUsersCountWithfilters(Long customerId, String role, String groupId, String searchKey);

	List<String> getUsersWithAdminRole(Long customerId);

	Map<String, UserRoles> getAdminMapByUsernameAsKey(Long customerId);

	/**
	 * The returned HashMap is keyed by username, matching the names passed in.
	 */
	HashMap<String, UserRoles> getUserRolesByListOfPrimaryEmail(Long customerId, List<String> userNameList);

	String getRole(Long custId, Long userId);

	/**
	 * Only adding takes a user id. removeUserFromRole and updateUserRole identify the user by dn
	 * alone.
	 */
	void addUserToRole(Long customerId, Long userId, String dn, String role);

	void removeUserFromRole(Long customerId, String dn, String role);

	void updateUserRole(Long customerId, String dn, String role);

	/**
	 * excludeSA controls whether entries are left out of the result. The dn list restricts the
	 * lookup.
	 */
	HashMap<String, UserRoles> getUserRolesUnderSuperAdmin(Long custId, List<String> dnList, boolean excludeSA);

}
