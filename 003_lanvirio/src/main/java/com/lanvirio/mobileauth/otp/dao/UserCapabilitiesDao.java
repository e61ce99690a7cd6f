/*
 * Declares storage for role capabilities per customer, returned as HashMaps keyed by String.
 * Custom capabilities are saved, read and deleted by customer, role and capability key. A
 * DSLContext setter supplies the jOOQ context.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserCapabilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jooq.DSLContext;

public interface UserCapabilitiesDao {
    void setDslContext(DSLContext dslContext);
    HashMap<String, UserCapabilities> getCapabilitiesForRole(String userRole, Long customerId);
    /**
     * This overload narrows the result by a list of capability keys and takes a super admin
     * customer id rather than the customer's own id.
     */
    HashMap<String, UserCapabilities> getCapabilitiesForRole(String userRole,ArrayList<String> userCapabilityKeys,Long superAdminCustomerId);
     HashMap<String,UserCapabilities> getAllCapabilitiesForCustomer(Long customerId);
    void saveCapabilities(HashMap<String, UserCapabilities> userCapabilitiesHashMap, Long customerId);
    void saveCustomCapability(Long customerId, String role, String capabilityKey, String value);
    HashMap<String, UserCapabilities> getCustomCapabilities(String userRole, Long customerId);
    List<String> getAllCapabilityKeys(Long customerId, String role);
    void deleteCustomCapability(Long customerId, String role, String key);
    boolean checkIfCapabilityIsEnabled(String customCapabilityKey, Long customerId);

    void deleteCapabilitiesForRole(Long customerId, String roleToRemove);

    Boolean doesCustomCapabilitiesExistsForSpecificRole(Long customerId, String role);
}
