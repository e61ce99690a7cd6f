/*
 * Manages privileges for each customer and vendor by passing reads and writes to
 * AuthorizationPrivilegesDao. Its own logic is the name and level check and the default privilege
 * set. createDefaultPrivileges builds three privileges and stores them in one bulk call;
 * CustomVendorHandler calls it right after inserting a vendor. saveUserCapabilities pushes five
 * command and permission strings into TacacsRegistry before it persists them through the DAO.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.dao.AuthorizationPrivilegesDao;
import com.lanvirio.mobileauth.otp.loaders.data.dto.Privilege;
import com.lanvirio.mobileauth.otp.loaders.data.dto.PrivilegeServices;
import com.lanvirio.mobileauth.otp.loaders.data.dto.PrivilegeWrapper;
import com.lanvirio.mobileauth.otp.loaders.data.dto.Vendor;
import com.lanvirio.mobileauth.otp.loaders.data.enums.PrivilegeEnum;
import com.lanvirio.mobileauth.otp.tacacs.TacacsRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CustomPrivilegesHandler {

    private static final Logger LOGGER = LogManager.getLogger(CustomPrivilegesHandler.class.getName());

    /**
     * Lombok generates the accessors. Every method except isValidPrivilege dereferences this DAO,
     * so it has to be set before any of those calls.
     */
    @Setter
    @Getter
    private AuthorizationPrivilegesDao authorizationPrivilegesDao;

    public List<Privilege> getAllPrivileges(Long customerId, Long vendorId) {
        LOGGER.debug("getAllPrivileges for {}", customerId);
        return authorizationPrivilegesDao.getPrivileges(customerId, vendorId);
    }

    public HashMap getVendorSpecificPrivilegeCount(List<Vendor> allVendors, Long customerId) {
        LOGGER.debug("getAllPrivileges for {}", customerId);
        LOGGER.debug(authorizationPrivilegesDao);
        return authorizationPrivilegesDao.getVendorSpecificPrivilegeCount(allVendors, customerId);
    }

    public void addNewPrivilege(Long customerId, Privilege privilege, String services, String acceptSyntaxAll, String denySyntaxAll) {
        LOGGER.debug(" addNewPrivilege for {} , new-privilege : {}", customerId, privilege);
        // The vendor id is not a parameter here; it is read from privilege.getVendorId(), so the
        // privilege must already carry it.
        authorizationPrivilegesDao.addNewPrivilege(customerId, privilege, services, acceptSyntaxAll, denySyntaxAll, privilege.getVendorId());
    }

    public void deletePrivilege(Long customerId, Long privilege, Long vendorId) {
        LOGGER.debug("deletePrivilege {} for {}", privilege, customerId);
        authorizationPrivilegesDao.deletePrivilege(customerId, privilege, vendorId);
    }

    public boolean hasPrivilege(Long customerId, Long privilege, Long vendorId) {
        LOGGER.debug("hasPrivilege for customerId : {} and privilege : {}", customerId, privilege);
        return authorizationPrivilegesDao.hasPrivilege(customerId, privilege, vendorId);
    }

    public Boolean isValidPrivilege(String privilegeName, long privilegeLevel) {
        LOGGER.debug("isValidPrivilegeName: {}", privilegeName);
        // matches needs the whole name to consist of letters, digits, hyphen, underscore or space,
        // so an empty name fails and a null name throws NullPointerException. The level must lie
        // in 0..15 inclusive. Example: "Net Ops" with level 15 gives true, the same name with
        // level 16 gives false, and "ops!" with level 1 gives false.
        return privilegeName.matches("[a-zA-Z0-9-_ ]+") && privilegeLevel <= 15 && privilegeLevel >= 0;
    }

    public void createDefaultPrivileges(Long customerId, Long vendorId) {
        LOGGER.debug("createDefaultPrivileges: {}", customerId);
        // Services are the key set of each PrivilegeServices map joined with ";", so keys a and b
        // give "a;b". The order is whatever the map's key set yields.
        String adminPrivilegeServices = String.join(";", PrivilegeServices.getAdminPrivilegeServices().keySet());
        String defaultPrivilegeServices = String.join(";", PrivilegeServices.getDefaultPrivilegeServices().keySet());
        // The admin privilege gets all admin services, "*" as the third wrapper argument and null
        // as the fourth. End user and guest below take the reverse, with "*" as the fourth, and
        // guest gets no services at all.
        PrivilegeWrapper adminPriv = new PrivilegeWrapper(new Privilege(PrivilegeEnum.ADMIN.getPrivilege(), PrivilegeEnum.ADMIN.getPrivilegeName(), vendorId), adminPrivilegeServices, "*", null);
        PrivilegeWrapper endUserPriv = new PrivilegeWrapper(new Privilege(PrivilegeEnum.END_USER.getPrivilege(), PrivilegeEnum.END_USER.getPrivilegeName(), vendorId), defaultPrivilegeServices, null, "*");
        PrivilegeWrapper guestPriv = new PrivilegeWrapper(new Privilege(PrivilegeEnum.GUEST.getPrivilege(), PrivilegeEnum.GUEST.getPrivilegeName(), vendorId), null, null, "*");
        List<PrivilegeWrapper> privilegeWrapperList = new ArrayList<>();
        privilegeWrapperList.add(adminPriv);
        privilegeWrapperList.add(endUserPriv);
        privilegeWrapperList.add(guestPriv);
        // All three privileges go to the DAO in a single addBulkPrivilege call for the given
        // customer.
        authorizationPrivilegesDao.addBulkPrivilege(customerId, privilegeWrapperList);
    }

    public void saveUserCapabilities(Long customerId, Long privilegeId, String serviceName, String acceptSyntaxNew, String deniedSyntaxNew, String acceptSyntaxConf, String denySyntaxConf, String userPermissions, Long vendorId) {
        LOGGER.debug("saveUserCapabilities: {}", customerId);
        // The five TacacsRegistry entries are updated before the DAO write, so if updatePrivilege
        // throws, the registry already holds the new strings while storage does not.
        TacacsRegistry.addUpdateTacacsAllowedCommandsToRegistry(acceptSyntaxNew, customerId, privilegeId, vendorId);
        TacacsRegistry.addUpdateTacacsDeniedCommandsToRegistry(deniedSyntaxNew, customerId, privilegeId, vendorId);
        TacacsRegistry.addUpdateTacacsAllowedConfToRegistry(acceptSyntaxConf, customerId, privilegeId, vendorId);
        TacacsRegistry.addUpdateTacacsDeniedConfToRegistry(denySyntaxConf, customerId, privilegeId, vendorId);
        TacacsRegistry.addUpdateTacacsUserPermissionsToRegistry(userPermissions, customerId, privilegeId, vendorId);
        authorizationPrivilegesDao.updatePrivilege(customerId, privilegeId, serviceName, acceptSyntaxNew, deniedSyntaxNew, acceptSyntaxConf, denySyntaxConf, userPermissions, vendorId);
    }

    public Privilege getPrivilege(Long customerId, Long privilege, Long vendorId) {
        LOGGER.debug("getPrivilege: {}", customerId);
        return authorizationPrivilegesDao.getPrivilege(customerId, privilege, vendorId);
    }

}
