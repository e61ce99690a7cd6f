/*
 * Thin business layer over user-role storage: most methods log and pass their arguments straight
 * to the user-roles DAO, while custom role names, aliases and custom role deletion go to the
 * custom roles handler. A few methods add their own logic. countTotalUsersWithRole reshapes the
 * DAO's count map by customer kind, deleteCustomRole moves holders of a role to the end-user role
 * before the role is removed, and addUserToRole chooses between insert, update or nothing. Two
 * checks read a bearer token to decide admin rights. Both collaborators come in through the
 * generated setters and must be set before any call that uses them.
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

@Setter
@Getter
public class UserRolesHandler {

    private static final Logger LOGGER = LogManager
            .getLogger(UserRolesHandler.class.getName());


    /**
     * Storage collaborator for role reads and writes in this class; it is null until its setter is
     * called.
     */
    private UserRolesDao userRolesDao;

    /**
     * Source of custom role names and aliases; getAllDistinctRoles, getRoleAlias and
     * deleteCustomRole depend on it.
     */
    private CustomRolesHandler customRolesHandler;

    public UserRoles getUserRole(Long customerId, String primaryEmail) {
        LOGGER.debug("getUserRole for {}", primaryEmail);
        return userRolesDao.getUserRole(customerId, primaryEmail);
    }

    public UserRoles getUserRoleByUserId(Long customerId, Long userId) {
        LOGGER.debug("getUserRole for {}", userId);
        return userRolesDao.getUserRoleByUserId(customerId, userId);
    }

    public void saveUserRoles(Long customerId , List<String> endUsers , String newRole){
        LOGGER.debug("saveUserRoles for {}", customerId);
        userRolesDao.saveRolesForCustomer(customerId , endUsers , newRole);
    }

    public List<String> getRolesForCustomer(Long customerId , String role){
        LOGGER.debug("getRolesForCustomer for {}, {}", customerId, role);

        return userRolesDao.getRolesForCustomer(customerId , role);
    }

    public Map<String, UserRoles> getUserRolesMapByUsernameAsKey(Long customerId, Role role) {
        return userRolesDao.getUserRolesMapByUsernameAsKey(customerId, role);
    }

    public void deleteEndUserRole(Long customerId, String primaryEmail){
        LOGGER.debug("deleteEndUserRole for {}", customerId);
        userRolesDao.deleteEndUserRole(customerId, primaryEmail);
    }

    /**
     * Precondition: endUsers must hold at least one element. The log line reads the first entry's
     * customer id, so an empty list throws IndexOutOfBoundsException before the DAO is reached.
     */
    public void deleteMultipleEndUserRoles(List<EndUser> endUsers) {
        LOGGER.debug("deleteMultipleEndUserRoles for {}", endUsers.get(0).getCustomerId());
        userRolesDao.deleteMultipleEndUserRoles(endUsers);
    }

    public void deleteAllRolesForCustomer(Long customerId) {
        LOGGER.debug("deleteAllRolesForcustomer for {}", customerId);
        userRolesDao.deleteAllRolesForCustomer(customerId);
    }

    /**
     * The list comes from the custom roles handler rather than from the stored user-role rows.
     */
    public List<String> getAllDistinctRoles(Long customerId){
     LOGGER.debug("getAllDistinctRoles for customer {}", customerId);
        return customRolesHandler.getCustomRoles(customerId);
    }

    public HashMap<String, UserRoles> getUserRolesByListOfPrimaryEmail(Long customerId ,List<String> primaryEmailList ){
        LOGGER.debug("getUserRolesByListOfUsername for customerId: {}", customerId);
        return userRolesDao.getUserRolesByListOfPrimaryEmail(customerId , primaryEmailList);

    }

    public HashMap<String, UserRoles> getUserRolesUnderSuperAdmin(Long customerId ,List<String> primaryEmailList,boolean isSuperAdmin ){
        LOGGER.debug("getUserRolesUnderSuperAdmin for customerId: {}", customerId);
        return userRolesDao.getUserRolesUnderSuperAdmin(customerId , primaryEmailList,isSuperAdmin);

    }

    public Map<String,String> getAllUsersWithRole(Long customerId){
      LOGGER.debug("getAllUsersWithRole for customer {}", customerId);
        return userRolesDao.getAllUsersWithRole(customerId);
    }

    public Long getTotalUsersCountWithfilters(Long customerId, String endUserSearchStr, String filterBy, String targetRole){
        LOGGER.debug("getAllUsersWithRole for customer {} , endUserSearch {}, filterBy {}, targetRole {}", customerId, endUserSearchStr ,filterBy, targetRole);
        return userRolesDao.getTotalUsersCountWithfilters(customerId, endUserSearchStr , filterBy, targetRole);
    }

    public List<EndUserRoleDetails> getEndUserListForPage(Long customerId , String endUserSearch , String sortOrder , int page ,
                                                   int limit , String filterby , String sortby , Long count, String targetRole){

        return userRolesDao.getEndUserListForPage(customerId , endUserSearch , sortOrder , page , limit , filterby , sortby , count, targetRole);
    }

    public Map<String, Integer> countTotalUsersWithRole(Long customerId){
        // The map is modified in place below, so the DAO must return a mutable map.
        Map<String, Integer> userRoleMap = userRolesDao.countTotalUsersWithRole(customerId);
        // A customer whose registered super admin id equals its own id takes this branch. Its
        // count for Role.SUPER_ADMIN is dropped, and Role.ADDITIONAL_SUPER_ADMIN is made present.
        if (CustomerKeysRegistry.getSuperAdminId(customerId).equals(customerId)) {
                userRoleMap.remove(Role.SUPER_ADMIN.getRole());
                // merge with a function that returns the current value keeps an existing count and
                // inserts 0 only when the key is missing: an absent key becomes 0, while a count
                // of 3 stays 3.
                userRoleMap.merge(Role.ADDITIONAL_SUPER_ADMIN.getRole(), 0, (currentCount, zero) -> currentCount);
            } else {
                // Every other customer loses its Role.CUSTOMER_SUPER_ADMIN count and is guaranteed
                // a Role.CUSTOMER_ADMIN entry.
                userRoleMap.remove(Role.CUSTOMER_SUPER_ADMIN.getRole());
                userRoleMap.merge(Role.CUSTOMER_ADMIN.getRole(), 0, (currentCount, zero) -> currentCount);

            }
        // The end-user key is always present, with 0 when none were counted. Example for the first
        // branch: {SUPER_ADMIN→1, END_USER→5} becomes {END_USER→5, ADDITIONAL_SUPER_ADMIN→0}.
        userRoleMap.merge(Role.END_USER.getRole(), 0, (currentCount, zero) -> currentCount);
        return userRoleMap;
    }

    /**
     * Order matters here. Users holding roleName are fetched and reassigned to the END_USER role
     * first, and only then is the role definition deleted, so none of the fetched users is left on
     * a removed role.
     */
    public void deleteCustomRole(Long customerId, String roleName){
        LOGGER.debug("deleteCustomRole for customer {} , rolename {}", customerId , roleName);
        List<String> endUsersList = userRolesDao.getUsersWithSpecificRole(customerId , roleName);
        saveUserRoles(customerId , endUsersList, Role.END_USER.getRole() );
        customRolesHandler.deleteCustomRole(customerId , roleName);
    }

    public Long countUsersWithRole(Long customerId, String roleName, String endUserSearchStr , String filterby){
        LOGGER.debug("countUsersWithRole for customer {} and role: {} ", customerId, roleName);
        return userRolesDao.countUsersWithRole(customerId,roleName, endUserSearchStr , filterby);
    }

    public List<EndUser> getUsersWithRole(Long customerId , String roleName , String endUserSearchStr , int page , int limit, String sortBy ,String sortOrder,
                                          Long count, String filterBy){

        LOGGER.debug("GetUsersWithRole for roleName : {}, customer : {}",roleName, customerId);
        // The DAO takes these arguments in a different order than this method: sortBy, sortOrder
        // and count come before page and limit. Keep the mapping in step when either signature
        // changes.
        return userRolesDao.getUsersWithRole(customerId ,roleName, endUserSearchStr , sortBy, sortOrder,count, page , limit, filterBy);
    }
    public String getRoleAlias(Long customerId, String roleName){
        LOGGER.debug("getRoleAlias for customer {}", customerId);
       return customRolesHandler.getRoleAlias(customerId,roleName);
    }

    public List<String> getUsersWithAdminRole(Long customerID){
        return userRolesDao.getUsersWithAdminRole(customerID);
    }

    public Map<String,UserRoles> getAdminMapByUsernameAsKey(Long customerId){
        return userRolesDao.getAdminMapByUsernameAsKey(customerId);
    }

    /**
     * Returns true for a role type accepted by Role.isSuperAdmin from any customer. It also
     * returns true for one accepted by Role.isCustomerSuperAdmin, but only when the token's
     * customer id equals the default customer admin id. Additional super admins and customer
     * admins get false here, unlike in hasAdminAccess.
     */
    public boolean isCustomerASuperAdminOrMainCustomer(LoggedInBearerToken loggedInBearerToken) {
        return Role.isSuperAdmin(loggedInBearerToken.getRoleType())
                || (Constants.DEFAULTS.DEFAULT_CUSTOMERADMIN_ID.equals(loggedInBearerToken.getCustomerId())
                && Role.isCustomerSuperAdmin(loggedInBearerToken.getRoleType()));
    }

    /**
     * Wider than isCustomerASuperAdminOrMainCustomer. Super admin and additional super admin role
     * types pass for any customer. Customer super admin and customer admin role types pass only on
     * the default customer admin id, so a customer admin token from any other customer gets false.
     */
    public boolean hasAdminAccess(LoggedInBearerToken token) {
        String roleType = token.getRoleType();
        Long customerId = token.getCustomerId();
        boolean isSuperAdmin = Role.isSuperAdmin(roleType) || Role.isAdditionalSuperAdmin(roleType);
        boolean isCustomerAdmin = Constants.DEFAULTS.DEFAULT_CUSTOMERADMIN_ID.equals(customerId)
                && (Role.isCustomerSuperAdmin(roleType) || Role.isCustomerAdmin(roleType));
        return isSuperAdmin || isCustomerAdmin;
    }

    /**
     * The existing row is looked up by primary email, not by userId, and userId is used only when
     * a new row is inserted. No row means insert, a different role means update, and the same role
     * writes nothing, so repeating a call with the same arguments changes nothing further.
     */
    public void addUserToRole(Long customerId, Long userId, String primaryEmail, String roleName) {
        LOGGER.debug("addUserToRole for customerId: {} and userId: {}", customerId, userId);
        UserRoles userRole = userRolesDao.getUserRole(customerId, primaryEmail);
        if(Objects.isNull(userRole)) {
            userRolesDao.addUserToRole(customerId, userId, primaryEmail, roleName);
        }
        else if(!userRole.getRole().equals(roleName)) {
            userRolesDao.updateUserRole(customerId, primaryEmail, roleName);
        }
    }

    /**
     * Two DAO writes run in sequence: the named role is removed for the user's primary email, then
     * insertEndUserRole receives the whole EndUser. Nothing in this method undoes the removal if
     * the second call throws.
     */
    public void removeUserFromRole(Long customerId, EndUser endUser, String roleName) {
        LOGGER.debug("removeUserFromRole for customerId: {} and endUser primaryEmail: {}", customerId, endUser.getPrimaryEmail());
        userRolesDao.removeUserFromRole(customerId, endUser.getPrimaryEmail(), roleName);
        userRolesDao.insertEndUserRole(endUser);
    }
}
