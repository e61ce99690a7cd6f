/*
 * Declares storage of authorization privileges per customer and vendor, each identified by a Long
 * id. A privilege carries services, allowed and denied commands, an auth configuration string and
 * a user permission string. Reads return each part separately, either as Strings or as structured
 * TACACS command and capability objects. addNewPrivilege and updatePrivilege receive the same
 * parts already flattened to strings. Bulk variants add many privileges, delete a list of ids, or
 * delete all privileges of a customer for a vendor.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.dto.Privilege;
import com.lanvirio.mobileauth.otp.loaders.data.dto.PrivilegeCapabilities;
import com.lanvirio.mobileauth.otp.loaders.data.dto.PrivilegeWrapper;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TacacsCommandsWrapper;
import com.lanvirio.mobileauth.otp.loaders.data.dto.Vendor;

import java.util.HashMap;
import java.util.List;

public interface AuthorizationPrivilegesDao {
    List<Long> getPrivilegesForCustomer(Long customerId, Long vendorId);

    List<Privilege> getPrivileges(Long customerId, Long vendorId);

    /**
     * Returns a raw HashMap with no type parameters, so callers cast keys and values themselves.
     * The vendorId parameter here is a List of Vendor, not a single id.
     */
    HashMap getVendorSpecificPrivilegeCount(List<Vendor> vendorId, Long customerId);

    Privilege getPrivilege(Long customerId, Long vendorId, Long id);

    void deletePrivilege(Long customerId, Long vendroId, Long privilegeId);

    void deleteMultiplePrivileges(Long customerId, List<Long> ids, Long vendorId);
    int getPrivilegeCountByVendor(Long customerId, Long vendorID);
    void deleteAllPrivilegesForCustomer(Long customerId, Long vendorID);

    HashMap<String, PrivilegeCapabilities> getServicesForPrivilege(Long customerId, Long vendorId, Long privilegeId);

    List<TacacsCommandsWrapper> getTacacsCommands(Long customerId, Long vendorId, Long privilegeId);

    String getAuthCommandsForPrivilege(Long customerId, Long vendorId, Long privilegeId);

    String getDenyAuthCommandsForPrivilege(Long customerId, Long vendorId, Long privilegeId);

    String getAuthConfForPrivilege(Long customerId, Long vendorId, Long privilegeId);

    String getDenyAuthConfForPrivilege(Long customerId, Long vendorId, Long privilegeId);

    String getUserPermissionForPrivilege(Long customerId, Long vendorId, Long privilegeId);

    void addNewPrivilege(Long customerId, Privilege newPrivilege, String servicesAttrValueString, String authCommandsAttrValueString, String denyCommandsAttrValueString, Long iteratedVendorId);
    void addBulkPrivilege(Long customerId, List<PrivilegeWrapper> privilegeWrapperList);

    boolean hasPrivilege(Long customerId, Long vendorId, Long privilegeId);

    /**
     * updatePrivilege takes customerId, vendorId and iteratedVendorId but no privilege id, unlike
     * the single-privilege reads above.
     */
    void updatePrivilege(Long customerId, Long vendorId, String newAuthConfString, String newPrivilegeName, String newAuthCommandsString, String newDenyAuthCommandsString, String newServicestring, String newUserPermissionString, Long iteratedVendorId);
}
