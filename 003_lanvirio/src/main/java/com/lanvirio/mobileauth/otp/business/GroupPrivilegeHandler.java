/*
 * Forwards privilege-to-group mapping requests, scoped by customer and vendor, to two DAOs:
 * PrivilegeGroupMappingDao for mappings, lists and counts, and AuthorizationPrivilegesDao for the
 * customer's privilege ids. Every method except getGroupListForPage logs its inputs at debug
 * level, and each returns the DAO result unchanged, so filtering, paging, ordering and persistence
 * rules all live in the DAOs. Both DAOs are field-injected by Spring, and Lombok generates getters
 * and setters for them.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.dao.AuthorizationPrivilegesDao;
import com.lanvirio.mobileauth.otp.dao.PrivilegeGroupMappingDao;
import com.lanvirio.mobileauth.otp.loaders.data.dto.GroupPrivilegeDetails;
import com.lanvirio.mobileauth.otp.loaders.data.dto.Privilege;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PrivilegeGroupMapping;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

@Getter
@Setter
public class GroupPrivilegeHandler {

    private static final Logger LOGGER = LogManager.getLogger(GroupPrivilegeHandler.class.getName());

    @Autowired
    private PrivilegeGroupMappingDao privilegeGroupMappingDao;

    @Autowired
    private AuthorizationPrivilegesDao authorizationPrivilegesDao;

    /**
     * Looks up the mapping for one customer, privilege, group and vendor combination; what comes
     * back when none matches is decided by the DAO.
     */
    public PrivilegeGroupMapping getPrivilegeGroup(Long customerId, Long privilegeId, Long groupId, Long vendorId) {
        LOGGER.debug("getPrivilegeGroup for {} , {} , {}", customerId, privilegeId, groupId);
        return privilegeGroupMappingDao.getPrivilegeGroup(customerId, privilegeId, groupId, vendorId);
    }

    /**
     * Passes the whole group list and one privilege id to the DAO in a single call.
     */
    public void savePrivilegeGroups(Long customerId, List<Long> groups, Long privilege, Long vendorId) {
        LOGGER.debug("saveUserPrivileges for {}", customerId);
        privilegeGroupMappingDao.savePrivilegeGroupForCustomer(customerId, groups, privilege, vendorId);
    }

    /**
     * Which privilege counts as highest among the given groups is decided by the DAO query, not
     * here.
     */
    public Long getHighestPrivilege(Long customerId, List<Long> groups, Long vendorId) {
        LOGGER.debug("get highest privilege for {}, {}, {}", customerId, groups, vendorId);
        return privilegeGroupMappingDao.getHighestPrivilegeForCustomer(customerId, groups, vendorId);
    }

    /**
     * The only method using AuthorizationPrivilegesDao; it returns privilege ids rather than
     * mapping objects.
     */
    public List<Long> getPrivilegesForCustomer(Long customerId, Long vendorId) {
        LOGGER.debug("getPrivilegesForCustomer for {}", customerId);
        return authorizationPrivilegesDao.getPrivilegesForCustomer(customerId, vendorId);
    }

    /**
     * Takes no search or paging arguments; the DAO's list of Privilege objects is returned as is.
     */
    public List<Privilege> countTotalGroupsWithPrivilege(Long customerId, Long vendorId) {
        LOGGER.debug("getPrivilegesForCustomer for customerId: {} , {}", customerId, vendorId);
        return privilegeGroupMappingDao.countTotalGroupsWithPrivilege(customerId, vendorId);
    }

    public Long getTotalGroupsCountWithFilters(Long customerId, String groupSearch, String filterByColumn, Long privilegeId, Long vendorId) {
        LOGGER.debug("getTotalGroupsCountWithfilterse for customer {} , endUserSearch {}, filterBy {}, targetRole {}", customerId, groupSearch, filterByColumn, privilegeId);
        return privilegeGroupMappingDao.getTotalGroupsCountWithFilters(customerId, groupSearch, filterByColumn, privilegeId, vendorId);
    }

    /**
     * Page, limit and the precomputed count pass through unchanged and in the same order as
     * received; this method writes no log line.
     */
    public List<GroupPrivilegeDetails> getGroupListForPage(Long customerId, String groupSearch, String sortOrder, int page, int limit, String filterByColumn, String sortByColumn, Long count, Long privilegeId, Long vendorId) {
        return privilegeGroupMappingDao.getGroupListForPage(customerId, groupSearch, sortOrder, page, limit, filterByColumn, sortByColumn, count, privilegeId, vendorId);
    }

    public Long countGroupsWithPrivileges(Long customerId, Long privilegeId, String groupSearch, String filterByColumn, Long vendorId) {
        LOGGER.debug("countGroupsWithPrivleges for customer {} and privilege: {} ", customerId, privilegeId);
        return privilegeGroupMappingDao.countGroupsWithPrivileges(customerId, privilegeId, groupSearch, filterByColumn, vendorId);
    }

    /**
     * The DAO expects a different argument order from this method's parameters: search and filter
     * come before sort, and page and limit come last.
     */
    public List<GroupPrivilegeDetails> getGroupsWithPrivileges(Long customerId, Long privilegeId, String groupSearch, int page, int limit, String sortByColumn, String sortOrder, Long count, String filterByColumn, Long vendorId) {
        LOGGER.debug("getGroupsWithPrivleges for customer {} and privilege: {} ", customerId, privilegeId);
        return privilegeGroupMappingDao.getGroupsWithPrivilege(customerId, privilegeId, groupSearch, filterByColumn, sortByColumn, sortOrder, count, page, limit, filterByColumn, vendorId);
    }

    /**
     * Unpaged overload that returns plain Long ids from the DAO instead of detail objects.
     */
    public List<Long> getGroupsWithPrivileges(Long customerId, Long privilegeId, Long vendorId) {
        LOGGER.debug("getGroupsWithPrivleges for customer {} and privilege: {} ", customerId, privilegeId);
        return privilegeGroupMappingDao.getGroupsWithPrivilege(customerId, privilegeId, vendorId);
    }

    /**
     * Removes the listed groups' mappings for the privilege in one DAO call.
     */
    public void removePrivilegeGroups(Long customerId, List<Long> groupsList, Long privilegeId, Long vendorId) {
        LOGGER.debug("removePrivilegeGroups for {}", customerId);
        privilegeGroupMappingDao.removePrivilegeGroupForCustomer(customerId, groupsList, privilegeId, vendorId);
    }
}
