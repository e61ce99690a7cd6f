/*
 * Declares the role operations for a customer's users: saving and reading the role names a
 * customer offers, assigning, changing and removing a user's role, and deleting roles singly, in
 * batches or for a whole customer. Users are addressed by username, by user id, by EndUser objects
 * or by lists of primary emails. Several lookups return maps with String keys, and the paged
 * listing methods take page, size, sort and order arguments. Only changeCustomerType and
 * getUsersWithRole declare SystemException.
 */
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

public interface UserRolesDao {
    UserRoles getUserRole(Long customerId, String username);

    UserRoles getUserRoleByUserId(Long customerId, Long userId);

    List<String> getRolesForCustomer(Long customerId, String parentRole);

    Map<String, UserRoles> getUserRolesMapByUsernameAsKey(Long customerId, Role role);

    /**
     * Stores a list of role names for one customer, along with a subCustomerType string.
     */
    void saveRolesForCustomer(Long customerId, List<String> roles, String subCustomerType);

    void insertEndUserRole(EndUser endUser);

    void insertCustomerSuperAdminRole(EndUser endUser);

    /**
     * Bulk variant of insertEndUserRole, taking upload DTOs for one customer instead of a single
     * EndUser.
     */
    void insertMultipleEndUserRole(Long customerId, List<BulkUploadEndUser> bulkUploadEndUserList);

    void deleteAllRolesForCustomer(Long customerId);

    void deleteEndUserRole(Long customerId, Long endUserId);

    void updateEndUserEmail(Long customerId, String oldEmail, String newEmail);

    void deleteMultipleEndUserRoles(List<EndUser> endUserList);

    void changeCustomerType(Customer customer, String role) throws SystemException;
    
    List<String> getAllDistinctRoles(Long parentId);

    Map<String, String> getAllUsersWithRole(Long parentId);

    /**
     * Takes the same role, searchQuery and status filters as getUsersWithRole, but no paging,
     * sorting or idpUserId arguments.
     */
    Long countUsersWithRole(Long parentId, String role, String searchQuery, String status);

    /**
     * The page and size arguments are ints while the ids are Long; sortColumn and order are passed
     * as plain strings.
     */
    List<EndUser> getUsersWithRole(Long parentId, String role, String searchQuery, String status, String sortColumn, Long idpUserId, int page, int size, String order) throws SystemException;

    List<EndUserRoleDetails> getEndUserListForPage(Long parentId, String selectedRole, String search, int page, int size, String sort, String order, Long idpUserIdAsLong, String status);

    Map<String, Integer> countTotalUsersWithRole(Long parentId);

    List<String> getUsersWithSpecificRole(Long parentId, String role);

    List<Long> getUsersWithSpecificRoles(Long parentId, List<String> roles);

    Long getTotalUsersCountWithfilters(Long customerId, String roleFilter, String searchQuery, String userStatusFilter);

    List<String> getUsersWithAdminRole(Long customerId);

    Map<String, UserRoles> getAdminMapByUsernameAsKey(Long customerId);

    /**
     * Declares a concrete HashMap as its return type rather than the Map used by the other
     * lookups.
     */
    HashMap<String, UserRoles> getUserRolesByListOfPrimaryEmail(Long idId, List<String> primaryEmail);

    String getRole(Long customerId, Long userId);

    void addUserToRole(Long customerId, Long userId, String username, String role);

    void removeUserFromRole(Long customerId, String username, String role);
    
    void updateUserRole(Long customerId, String username, String newRole);

    /**
     * The boolean flag selects inactive users; like getUserRolesByListOfPrimaryEmail, this returns
     * a concrete HashMap.
     */
    HashMap<String, UserRoles> getUserRolesUnderSuperAdmin(Long customerId, List<String> allRoles, boolean inactiveUser);

}
