/*
 * Declares per-customer role operations: every method takes the customer id first, and roles are
 * addressed by name, by UUID, or as CustomRoles records. None of the methods declares a checked
 * exception.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.api.dto.rulesDto.response.CustomRolesDto;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomRoles;

import java.util.List;
import java.util.UUID;

/**
 * Operations of JdbcCustomRolesDao, as its callers use them.
 */
public interface CustomRolesDao {
    List<String> getCustomRoles(Long customerId);
    CustomRoles getCustomRole(Long customerId, UUID roleUUID);
    void addNewCustomRole(Long customerId, String newRole);
    void deleteCustomRole(Long customerId, String roleName);
    /**
     * Boxed Boolean, so a caller that unboxes the result throws NullPointerException on a null
     * return.
     */
    Boolean hasRole(Long customerId, String roleName);
    String getRoleAlias(Long customerId, String roleName);
    void setRoleAlias(Long customerId, String roleName, String alias);
    List<String> getAllDistinctRoles(Long customerId);
    List<CustomRolesDto> getAllDistinctRolesWithUUID(Long customerId);
    List<String> getCustomAdminRoles(Long customerId);
    List<CustomRoles> getRolesList(Long customerId, List<UUID> UUIDs);
}
