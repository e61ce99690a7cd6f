/*
 * Handles a customer's custom roles and their aliases, passing each call through to
 * CustomRolesDao. Its only logic of its own is the role-name check and skipping an alias write
 * when the alias equals the role ignoring case. Every other method returns the DAO result
 * unchanged.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.api.dto.rulesDto.response.CustomRolesDto;
import com.lanvirio.mobileauth.otp.dao.CustomRolesDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomRoles;

import java.util.List;
import java.util.UUID;

import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CustomRolesHandler {

    private static final Logger LOGGER= LogManager.getLogger(CustomRolesHandler.class.getName());

    /**
     * Lombok generates the setter. Every method except isValidRoleName uses this DAO, so it must
     * be set before those calls.
     */
    @Setter
    CustomRolesDao customRolesDao;

    public List<String> getCustomRoles(Long customerId) {
        LOGGER.debug("getCustomRoles for {}", customerId);
        return customRolesDao.getCustomRoles(customerId);
    }

    public CustomRoles getCustomRole(Long customerId, UUID roleUUID) {
        LOGGER.debug("getCustomRole for customerId: {} and roleUUID: {}", customerId, roleUUID);
        return customRolesDao.getCustomRole(customerId, roleUUID);
    }

    public void addNewCustomRole(Long customerId, String newRoles) {
        LOGGER.debug("addNewCustomRole for {} , new-role : {}", customerId, newRoles);
        customRolesDao.addNewCustomRole(customerId, newRoles);
    }

    public void deleteCustomRole(Long customerId, String customRole) {
        LOGGER.debug("deleteCustomRole {} for {}", customRole, customerId);
        customRolesDao.deleteCustomRole(customerId, customRole);
    }

    public String getRoleAlias(Long customerId, String roleName) {
        LOGGER.debug("getRoleAlias for role :{} and customer Id {}", roleName, customerId);
        return customRolesDao.getRoleAlias(customerId, roleName);
    }

    public void setRoleAlias(Long customerId, String role, String roleAlias) {
        // An alias equal to the role ignoring case is not stored: role "Admin" with alias "ADMIN"
        // returns here without any DAO call. Two null values also return here, because
        // equalsIgnoreCase treats them as equal.
        if (StringUtils.equalsIgnoreCase(role,roleAlias))
            return;
        LOGGER.debug("setRoleAlias for customerId: {}, role: {}, alias: {} ", customerId, role, roleAlias);
        customRolesDao.setRoleAlias(customerId, role, roleAlias);
    }

    public boolean hasRole(Long customerId, String role) {
        LOGGER.debug("hasRole for customerId : {} and role : {}", customerId, role);
        return customRolesDao.hasRole(customerId, role);
    }

    public Boolean isValidRoleName(String roleName) {
        LOGGER.debug("isValidRoleName: {}", roleName);
        // The whole name must be letters, digits, hyphen, underscore or space. "Help Desk_2"
        // passes, "" and "ops@1" fail, and a null name throws NullPointerException.
        return roleName.matches("[a-zA-Z0-9-_ ]+") ;
    }

    public List<CustomRoles> getRolesList(Long customerId, List<UUID> roleIdList) {
        LOGGER.debug("getRoleIdList for customerId : {}", customerId);
        return customRolesDao.getRolesList(customerId, roleIdList);
    }

    public List<String> getAllDistinctRoles(Long customerId) {
        return customRolesDao.getAllDistinctRoles(customerId);
    }

    public List<CustomRolesDto> getAllDistinctRolesWithUUID(Long customerId) {
        return customRolesDao.getAllDistinctRolesWithUUID(customerId);
    }

    public List<String> getCustomAdminRoles(Long customerId){
       LOGGER.debug("getCustomAdminRoles for customerId: {}", customerId);
       return customRolesDao.getCustomAdminRoles(customerId);
    }

}
