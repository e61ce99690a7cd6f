package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.dto.GroupPrivilegeDetails;
import com.lanvirio.mobileauth.otp.loaders.data.dto.Privilege;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PrivilegeGroupMapping;

import java.util.List;

/**
 * Every query and write here takes an appId, so mappings are scoped per application as well as per
 * customer.
 */
public interface PrivilegeGroupMappingDao {
    /**
     * Retrieves a PrivilegeGroupMapping for the given customer ID, group ID, and privilege ID.
     *
     * @param customerId The ID of the customer.
     * @param groupId    The ID of the group.
     * @param privilegeId The ID of the privilege.
     * @return The PrivilegeGroupMapping for the given customer ID, group ID, and privilege ID.
     */
    PrivilegeGroupMapping getPrivilegeGroup(Long customerId, Long groupId, Long privilegeId, Long appId);

    /**
     * Saves a privilege group for the given customer ID and privilege ID.
     *
     * @param customerId The ID of the customer.
     * @param groupsIds  The IDs of the groups to associate with the privilege.
     * @param privId     The ID of the privilege.
     */
    void savePrivilegeGroupForCustomer(Long customerId, List<Long> groupsIds, Long privId, Long appId);

    /**
     * Retrieves a list of privileges associated with the given customer ID and application ID.
     * @param customerId
     * @param appId
     */
    List<Privilege> countTotalGroupsWithPrivilege(Long customerId, Long appId);


    /**
     * Counts the total number of groups with the given filters.
     * @param customerId
     * @param groupName
     * @param groupType
     * @param appId
     * @param reportsTagId
     */
    Long getTotalGroupsCountWithFilters(Long customerId, String groupName, String groupType, Long appId, Long reportsTagId);

    /**
     * Takes customerUserId, which getTotalGroupsCountWithFilters does not. The page and the total
     * are therefore not given identical filters. pageNumber and pageSize are primitive ints.
     */
    List<GroupPrivilegeDetails> getGroupListForPage(Long customerId, String groupName, String groupType, int pageNumber, int pageSize, String sortKey, String sortOrder, Long appId, Long reportsTagId, Long customerUserId);

    /**
     * Takes a list of group ids and returns a single Long for the customer and app.
     */
    Long getHighestPrivilegeForCustomer(Long customerId, List<Long> groupIds, Long appId);

    /**
     * Takes groupName and searchText only. The paged getGroupsWithPrivilege also filters by
     * groupType and reportsTagId, so this count is not given every filter the page uses.
     */
    Long countGroupsWithPrivileges(Long customerId, Long groupsPrivId, String groupName, String searchText, Long appId);

    /**
     * Sorting is passed as an order-by string plus a sort order string.
     */
    List<GroupPrivilegeDetails> getGroupsWithPrivilege(Long customerId, Long groupPrivId, String orderByClause, String sortOrder, String groupName, String groupType, Long reportsTagId, int pageNumber, int pageSize, String searchText, Long appId);


    /**
     * Overload without paging or filters. It returns only group ids, not GroupPrivilegeDetails.
     */
    List<Long> getGroupsWithPrivilege(Long customerId, Long groupsPrivId, Long appId);

    /**
     * Mirrors savePrivilegeGroupForCustomer with the same arguments, for removing the group list
     * from the privilege.
     */
    void removePrivilegeGroupForCustomer(Long customerId, List<Long> groupsIds, Long privId, Long appId);
}
