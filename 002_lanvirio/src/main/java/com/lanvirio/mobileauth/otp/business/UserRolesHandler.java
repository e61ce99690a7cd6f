/*
 * Reads and changes customer-scoped user role records, mostly by logging and passing each call
 * straight to UserRolesDao, while custom role lists, aliases and deletions go to
 * CustomRolesHandler. Both collaborators arrive through Lombok setters, and nothing here checks
 * them for null, so they must be set before any method is called. A few methods combine calls:
 * deleting a custom role first moves its holders to the end-user role, adding a user either
 * inserts or updates depending on the stored record, and role counts are trimmed and padded per
 * customer type. Two token checks decide admin access from the role type and customer id alone,
 * with no storage access.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.dao.UserRolesDao;
import com.lanvirio.mobileauth.otp.loaders.data.dto.EndUserRoleDetails;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserRoles;
import com.lanvirio.mobileauth.otp.loaders.utils.Constants;
import com.lanvirio.mobileauth.otp.security.LoggedInBearerToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import lombok.Getter;
import lombok.Setter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class UserRolesHandler {

	private static final Logger LOGGER = LogManager.getLogger(UserRolesHandler.class.getName());

	@Getter
	@Setter
	private UserRolesDao userRolesDao;

	@Setter
	@Getter
	private CustomRolesHandler customRolesHandler;

	public UserRoles getUserRole(Long customerId, String primaryEmail) {
		LOGGER.debug("getUserRole for {}", primaryEmail);
		return this.userRolesDao.getUserRole(customerId, primaryEmail);
	}

	public UserRoles getUserRoleByUserId(Long customerId, Long userId) {
		LOGGER.debug("getUserRole for {}", userId);
		return this.userRolesDao.getUserRoleByUserId(customerId, userId);
	}

	public void saveUserRoles(Long customerId, List<String> endUsers, String newRole) {
		LOGGER.debug("saveUserRoles for {}", customerId);
		this.userRolesDao.saveRolesForCustomer(customerId, endUsers, newRole);
	}

	public List<String> getRolesForCustomer(Long customerId, String role) {
		LOGGER.debug("getRolesForCustomer for {}, {}", customerId, role);
		return this.userRolesDao.getRolesForCustomer(customerId, role);
	}

	public Map<String, UserRoles> getUserRolesMapByUsernameAsKey(Long customerId, Role role) {
		return this.userRolesDao.getUserRolesMapByUsernameAsKey(customerId, role);
	}

	public void deleteEndUserRole(Long customerId, Long userId) {
		LOGGER.debug("deleteEndUserRole for customerId: {} and userId: {}", customerId, userId);
		this.userRolesDao.deleteEndUserRole(customerId, userId);
	}

	public void deleteMultipleEndUserRoles(List<EndUser> endUsers) {
		// The list must be non-empty, since the debug line reads its first element before the DAO
		// runs.
		LOGGER.debug("deleteMultipleEndUserRoles for {}", endUsers.get(0).getCustomerId());
		this.userRolesDao.deleteMultipleEndUserRoles(endUsers);
	}

	public void deleteAllRolesForCustomer(Long customerId) {
		LOGGER.debug("deleteAllRolesForcustomer for {}", customerId);
		this.userRolesDao.deleteAllRolesForCustomer(customerId);
	}

	public List<String> getAllDistinctRoles(Long customerId) {
		LOGGER.debug("getAllDistinctRoles for customer {}", customerId);
		// Distinct roles come from the custom role store, not from the role assignments in the
		// DAO.
		return this.customRolesHandler.getCustomRoles(customerId);
	}

	public HashMap<String, UserRoles> getUserRolesByListOfPrimaryEmail(Long customerId,
			List<String> primaryEmailList) {
		LOGGER.debug("getUserRolesByListOfUsername for customerId: {}", customerId);
		return this.userRolesDao.getUserRolesByListOfPrimaryEmail(customerId, primaryEmailList);
	}

	public HashMap<String, UserRoles> getUserRolesUnderSuperAdmin(Long customerId, List<String> primaryEmailList,
			boolean isSuperAdmin) {
		LOGGER.debug("getUserRolesUnderSuperAdmin for customerId: {}", customerId);
		return this.userRolesDao.getUserRolesUnderSuperAdmin(customerId, primaryEmailList, isSuperAdmin);

	}

	public Map<String, String> getAllUsersWithRole(Long customerId) {
		LOGGER.debug("getAllUsersWithRole for customer {}", customerId);
		return this.userRolesDao.getAllUsersWithRole(customerId);
	}

	public Long getTotalUsersCountWithfilters(Long customerId, String endUserSearchStr, String filterBy,
			String targetRole) {
		LOGGER.debug("getAllUsersWithRole for customer {} , endUserSearch {}, filterBy {}, targetRole {}", customerId,
				endUserSearchStr, filterBy, targetRole);
		return this.userRolesDao.getTotalUsersCountWithfilters(customerId, endUserSearchStr, filterBy, targetRole);
	}

	public List<EndUserRoleDetails> getEndUserListForPage(Long customerId, String endUserSearch, String sortOrder,
			int page, int limit, String filterby, String sortby, Long count, String targetRole) {
		return this.userRolesDao.getEndUserListForPage(customerId, endUserSearch, sortOrder, page, limit, filterby,
				sortby, count, targetRole);
	}

	/**
	 * The returned map is changed in place, so the DAO must hand back a modifiable map.
	 */
	public Map<String, Integer> countTotalUsersWithRole(Long customerId) {

		Map<String, Integer> userRoleMap = this.userRolesDao.countTotalUsersWithRole(customerId);

		// removal of unnecessary fields based on customer id
		if (CustomerKeysRegistry.getSuperAdminId(customerId).equals(customerId)) {
			// The plain super-admin count is dropped, and the additional super-admin key is kept
			// or added.
			userRoleMap.remove(Role.SUPER_ADMIN.getRole());
			// merge with a function that returns the old value adds 0 only when the key is missing
			// and otherwise keeps the stored count, so {ADDITIONAL_SUPER_ADMIN=3} stays 3, while a
			// missing key becomes 0.
			userRoleMap.merge(Role.ADDITIONAL_SUPER_ADMIN.getRole(), 0, (a, b) -> a);
		} else {
			// Other customers lose the customer super-admin count and always get a customer-admin
			// entry.
			userRoleMap.remove(Role.CUSTOMER_SUPER_ADMIN.getRole());
			userRoleMap.merge(Role.CUSTOMER_ADMIN.getRole(), 0, (a, b) -> a);
		}

		// Every result has an end-user entry, with 0 when no such user exists.
		userRoleMap.merge(Role.END_USER.getRole(), 0, (a, b) -> a);

		return userRoleMap;
	}

	public void deleteCustomRole(Long customerId, String roleName) {
		LOGGER.debug("deleteCustomRole for customer {} , rolename {}", customerId, roleName);
		// Holders are collected before anything changes, so they can still be found by the role
		// name.
		List<String> endUsersList = this.userRolesDao.getUsersWithSpecificRole(customerId, roleName);
		// Users are moved to the end-user role before the definition is removed, so no user still
		// holds the role once it is gone.
		this.saveUserRoles(customerId, endUsersList, Role.END_USER.getRole());
		this.customRolesHandler.deleteCustomRole(customerId, roleName);
	}

	public Long countUsersWithRole(Long customerId, String roleName, String endUserSearchStr, String filterby) {
		LOGGER.debug("countUsersWithRole for customer {} and role: {} ", customerId, roleName);
		return this.userRolesDao.countUsersWithRole(customerId, roleName, endUserSearchStr, filterby);
	}

	public List<EndUser> getUsersWithRole(Long customerId, String roleName, String endUserSearchStr, int page, int limit,
			String sortBy, String sortOrder, Long count, String filterBy) {
		LOGGER.debug("GetUsersWithRole for roleName : {}, customer : {}", roleName, customerId);
		return this.userRolesDao.getUsersWithRole(customerId, roleName, endUserSearchStr, sortBy, sortOrder, count,
				page, limit, filterBy);
	}

	public String getRoleAlias(Long customerId, String roleName) {
		LOGGER.debug("getRoleAlias for customer {}", customerId);
		return this.customRolesHandler.getRoleAlias(customerId, roleName);
	}

	public List<String> getUsersWithAdminRole(Long customerID) {
		return this.userRolesDao.getUsersWithAdminRole(customerID);
	}

	public Map<String, UserRoles> getAdminMapByUsernameAsKey(Long customerId) {
		return this.userRolesDao.getAdminMapByUsernameAsKey(customerId);
	}

	public boolean isCustomerASuperAdminOrMainCustomer(LoggedInBearerToken loggedInBearerToken) {
		// && binds tighter than ||, so this reads as super admin OR (default customer-admin id AND
		// customer super admin).
		return Role.isSuperAdmin(loggedInBearerToken.getRoleType())
				|| Constants.DEFAULTS.DEFAULT_CUSTOMERADMIN_ID.equals(loggedInBearerToken.getCustomerId())
						&& Role.isCustomerSuperAdmin(loggedInBearerToken.getRoleType());
	}

	public boolean hasAdminAccess(LoggedInBearerToken token) {
		String roleType = token.getRoleType();
		Long customerId = token.getCustomerId();
		// Both the plain and additional super-admin role types count, whatever the customer id.
		boolean isSuperAdmin = (Role.isSuperAdmin(roleType) || Role.isAdditionalSuperAdmin(roleType));
		// Customer super admins and customer admins qualify only when the token's customer id
		// equals the default customer-admin id.
		boolean isCustomerAdmin = ((Constants.DEFAULTS.DEFAULT_CUSTOMERADMIN_ID.equals(customerId)) // Check if the
																									// customerId matches
																									// the default
																									// for an admin
				&& (Role.isCustomerSuperAdmin(roleType) || Role.isCustomerAdmin(roleType)));

		return isSuperAdmin || isCustomerAdmin;
	}

	public void addUserToRole(Long customerId, Long userId, String primaryEmail, String roleName) {
		LOGGER.debug("addUserToRole for customerId: {} and userId: {}", customerId, userId);
		// The existing record is found by email, not by userId, so the email decides between
		// insert and update.
		UserRoles userRole = this.userRolesDao.getUserRole(customerId, primaryEmail);

		// With no record, a new one is added; if the stored role already equals roleName, nothing
		// is written, so repeated calls with the same arguments are harmless.
		if (Objects.isNull(userRole)) {
			this.userRolesDao.addUserToRole(customerId, userId, primaryEmail, roleName);
		} else if (!userRole.getRole().equals(roleName)) {
			this.userRolesDao.updateUserRole(customerId, primaryEmail, roleName);
		}
	}

	public void removeUserFromRole(Long customerId, EndUser endUser, String roleName) {
		LOGGER.debug("removeUserFromRole for customerId: {} and endUser primaryEmail: {}", customerId,
				endUser.getPrimaryEmail());
		// The role row is removed first, then a fresh entry is written for the same user through
		// insertEndUserRole; this order keeps the user from being left without a role row.
		this.userRolesDao.removeUserFromRole(customerId, endUser.getPrimaryEmail(), roleName);
		this.userRolesDao.insertEndUserRole(endUser);
	}
}
