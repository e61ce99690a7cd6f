/*
 * Builds capability maps (capability key to UserCapabilities) for customer admins, super admins
 * and end users by merging static defaults from DefaultCustomerCapabilities and
 * DefaultUserCapabilities with stored rows read through UserCapabilitiesDao. It also forwards
 * saves and deletes to that DAO. getCapabilitiesForCurrentUser picks a role list from the current
 * security context and passes it to getCapabilities. getCapabilities layers the defaults, strips
 * entries that are not allowed, and then overlays the stored values. The collaborators are
 * injected through setters and are used without null checks, so they must be set before any
 * DAO-backed method runs.
 */
package com.lanvirio.mobileauth.otp.business.handler;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.business.CustomRolesHandler;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.dao.UserCapabilitiesDao;
import com.lanvirio.mobileauth.otp.loaders.data.dto.DefaultCustomerCapabilities;
import com.lanvirio.mobileauth.otp.loaders.data.dto.DefaultUserCapabilities;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserCapabilities;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Constants;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Setter;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Lombok generates setters only for the three non-final collaborator fields; the role lists below
 * are final and get no setter.
 */
@Setter
public class UserCapabilitiesHandler {

    private static final Logger LOGGER = LogManager.getLogger(UserCapabilitiesHandler.class.getName());

    private UserCapabilitiesDao userCapabilitiesDao;
    private CustomRolesHandler customRolesHandler;

    private CustomerRebrandingPreferencesHandler customerRebrandingPreferencesHandler;

    /**
     * Fixed role list that holds only END_USER, so getDefaultCapabilities yields only end-user
     * defaults for it.
     */
    private final ArrayList<String> END_USER_ROLE_FOR_CAPABILITY = new ArrayList<>(Arrays.asList(Role.END_USER.getRole()));
    /**
     * Holds both customer admin roles plus END_USER, so hasCustomerAdminRole and hasEndUserRole
     * both match and customer defaults are merged with end-user defaults.
     */
    private final ArrayList<String> CUSTOMER_ROLE_FOR_CAPABILITY = new ArrayList<>(Arrays.asList(
            Role.CUSTOMER_ADMIN.getRole(), Role.CUSTOMER_SUPER_ADMIN.getRole(), Role.END_USER.getRole()));

    /**
     * Role list used when SecurityHelper reports a super admin.
     */
    private final ArrayList<String> CUSTOMER_SUPER_ROLE = new ArrayList<>(Arrays.asList(Role.CUSTOMER_SUPER_ADMIN.getRole(), Role.END_USER.getRole()));

    private HashMap<String, UserCapabilities> getDefaultCustomerCapabilities(String userRole, Long adminId) {
        LOGGER.debug("Get Default Customer Capabilities");
        return DefaultCustomerCapabilities.getDefaultCustomerCapabilities(userRole, adminId);
    }

    private HashMap<String, UserCapabilities> getDefaultSuperAdminCapabilities(String userRole, Long superadminId) {
        LOGGER.debug("Get Default SuperAdmin Capabilities");
        return DefaultCustomerCapabilities.getDefaultSuperAdminCapabilities(userRole, superadminId);
    }

    private HashMap<String, UserCapabilities> getDefaultUserCapabilities(String userRole, Long customerId) {
        LOGGER.debug("Get Default EndUser Capabilities");
        return DefaultUserCapabilities.getDefaultUserCapabilities(userRole, customerId);
    }

    public HashMap<String, UserCapabilities> getDefaultUnsetCustomerCapabilities(String userRole, Long customerId) {
        LOGGER.debug("Get Default Unset Customer Capabilities");
        return DefaultCustomerCapabilities.getUnsetDefaultCapabilities(userRole, customerId);

    }

    /**
     * Uses the single role string: either customer admin role gets the customer defaults, and
     * every other role gets the end-user defaults.
     */
    public HashMap<String, UserCapabilities> getDefaultCapabilities(String userRole, Long adminId) {
        LOGGER.debug("Get Default capabilities for role : {} and adminId {}", userRole, adminId);
        if (Role.isCustomerSuperAdmin(userRole) || Role.isCustomerAdmin(userRole)) {
            return getDefaultCustomerCapabilities(userRole, adminId);
        } else {
            return getDefaultUserCapabilities(userRole, adminId);
        }
    }

    /**
     * Merges in a fixed order (customer, then super admin, then end user), and each putAll
     * overwrites equal keys, so end-user defaults win over super admin defaults, which win over
     * customer defaults.
     */
    public HashMap<String, UserCapabilities> getDefaultCapabilities(String userRole, ArrayList<String> roleType, Long adminId) {
        LOGGER.debug("Get Default capabilities for role : {} and adminId {}", roleType, adminId);
        HashMap<String, UserCapabilities> userCapabilities = new HashMap<>();

        if (hasCustomerAdminRole(roleType)) {
            userCapabilities.putAll(getDefaultCustomerCapabilities(userRole, adminId));
        }

        if (hasSuperAdminRole(roleType)) {
            userCapabilities.putAll(getDefaultSuperAdminCapabilities(userRole, adminId));
        }

        // End-user defaults are also the fallback when no admin role matched; an empty roleType
        // list yields exactly the end-user defaults.
        if (userCapabilities.isEmpty() || hasEndUserRole(roleType)) {
            userCapabilities.putAll(getDefaultUserCapabilities(userRole, adminId));
        }

        return userCapabilities;
    }

    /**
     * The defaults come first; when roleType contains CUSTOMER_ADMIN, disallowed entries are
     * removed in place, and stored capabilities then overwrite matching keys and can bring back
     * keys that were removed.
     */
    public HashMap<String, UserCapabilities> getCapabilities(String userRole, ArrayList<String> roleType, Long adminId) {
        LOGGER.debug("Get capabilities for role : {} and adminId: {}", roleType, adminId);

        HashMap<String, UserCapabilities> userCapabilities = getDefaultCapabilities(userRole, roleType, adminId);
        HashMap<String, UserCapabilities> customCapabilities = userCapabilitiesDao.getCapabilitiesForRole(userRole, roleType, adminId);

        if (roleType.contains(Role.CUSTOMER_ADMIN.getRole())) {
            removeDisallowedAdminCapabilities(userCapabilities, userRole);
        }

        // The stored map is overlaid only when the defaults are non-empty; otherwise the empty
        // defaults map is returned as is.
        if (!(userCapabilities == null) && !CollectionUtils.sizeIsEmpty(userCapabilities))
            userCapabilities.putAll(customCapabilities);

        return userCapabilities;
    }

    /**
     * Stored rows win entirely; only when the DAO returns null or an empty map does this fall back
     * to the filtered customer defaults, whatever roleType holds.
     */
    public HashMap<String, UserCapabilities> getAllCapabilities(String userRole, ArrayList<String> roleType, Long adminId) {
        LOGGER.debug("Get all capabilities for adminId: {} and role: {}", adminId, userRole);
        HashMap<String, UserCapabilities> userCapabilities = userCapabilitiesDao.getCapabilitiesForRole(userRole, roleType, adminId);
        if (userCapabilities == null || CollectionUtils.sizeIsEmpty(userCapabilities)) {
            userCapabilities = removeDisallowedAdminCapabilities(getDefaultCustomerCapabilities(userRole, adminId), userRole);
        }
        return userCapabilities;
    }

    private HashMap<String, UserCapabilities> removeDisallowedAdminCapabilities(HashMap<String, UserCapabilities> capabilitiesHashMap, String userRole) {
        // Mutates and returns the same map instance, so callers that pass a map they keep will see
        // the entries removed.
        capabilitiesHashMap.entrySet().removeIf(entry -> !entry.getValue().getIsAllowed());
        // A role that is neither customer admin nor customer super admin, such as a custom role
        // name, also loses MANAGE_ROLES.
        if (!Role.isCustomerSuperAdmin(userRole) && !Role.isCustomerAdmin(userRole)) {
            capabilitiesHashMap.remove(DefaultCustomerCapabilities.MANAGE_ROLES.getCapability());
        }

        return capabilitiesHashMap;
    }

    /**
     * When role equals roleType, SecurityHelper is checked in this order: customer admin, then end
     * user, then super admin. In any other case, or when none of these checks match, the customer
     * role list is used. role must be non-null, because equals is called on it.
     */
    public HashMap<String, UserCapabilities> getCapabilitiesForCurrentUser(Long customerId, String role, String roleType) {
        LOGGER.debug("Get capabilities for currentUser: {}", customerId);
        Long superAdminId = CustomerKeysRegistry.getSuperAdminId(customerId);
        if (role.equals(roleType)) {
            if (SecurityHelper.isCustomerAdmin()) {
                // A customer admin who is not an additional admin, under a super admin id other
                // than the default, has capabilities looked up under that super admin id instead
                // of their own customer id.
                if (!superAdminId.equals(Constants.DEFAULTS.DEFAULT_SUPERADMIN_ID) && !SecurityHelper.isAdditionalAdmin())
                    customerId = superAdminId;
                return getCapabilities(role, CUSTOMER_ROLE_FOR_CAPABILITY, customerId);
            } else if (SecurityHelper.isEndUser()) {
                return getCapabilities(role, END_USER_ROLE_FOR_CAPABILITY, customerId);
            } else if (SecurityHelper.isSuperAdmin()) {
                return getCapabilities(role, CUSTOMER_SUPER_ROLE, customerId);
            }
        }
        return getCapabilities(role, CUSTOMER_ROLE_FOR_CAPABILITY, customerId);
    }

    public List<String> getAllDistinctRoles(Long customerId) {
        LOGGER.debug("Get all distinct roles for currentUser: {}", customerId);
        List<String> customRolesList = new ArrayList<>();
        // A customer whose id equals its own super admin id gets ADDITIONAL_SUPER_ADMIN. Any other
        // customer gets its custom roles followed by CUSTOMER_ADMIN, and END_USER is always
        // appended last.
        if (CustomerKeysRegistry.getSuperAdminId(customerId).equals(customerId)) {
            customRolesList.add(Role.ADDITIONAL_SUPER_ADMIN.getRole());
        } else {
            customRolesList.addAll(customRolesHandler.getAllDistinctRoles(customerId));
            customRolesList.add(Role.CUSTOMER_ADMIN.getRole());
        }
        customRolesList.add(Role.END_USER.getRole());
        return customRolesList;
    }

    /**
     * Returns TRUE at the first matching entry; an empty list returns FALSE.
     */
    private Boolean hasEndUserRole(ArrayList<String> endUserRole) {
        for (String role : endUserRole) {
            if (Role.isEndUser(role)) {
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }

    private Boolean hasSuperAdminRole(ArrayList<String> superAdminRole) {
        for (String role : superAdminRole) {
            if (Role.isSuperAdmin(role)) {
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }

    /**
     * Matches either customer admin role, and is used to decide whether the customer defaults are
     * merged.
     */
    private Boolean hasCustomerAdminRole(ArrayList<String> endUserRole) {
        for (String role : endUserRole) {
            if (Role.isCustomerSuperAdmin(role) || Role.isCustomerAdmin(role)) {
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }

    /**
     * A key missing from the map counts as disabled (FALSE) rather than throwing.
     */
    public Boolean isCapabilityEnabled(Map<String, UserCapabilities> userCapabilitiesMap, DefaultUserCapabilities capabilities) {
        return userCapabilitiesMap.containsKey(capabilities.getCapability()) ?
                userCapabilitiesMap.get(capabilities.getCapability()).getIsAllowed() : Boolean.FALSE;
    }

    /**
     * Validates branding before any write, optionally adds a MANAGE_ROLES entry, then saves the
     * map and returns the same (possibly mutated) instance.
     */
    public HashMap<String, UserCapabilities> saveUserCapabilities(HashMap<String, UserCapabilities> userCapabilitiesMap, Long adminId, String roleName, Boolean allowAdminPrivileges) {
        LOGGER.debug("SaveUserCapabilities for Admin : {}", adminId);

        // adminId must be non-null. The default super admin id skips the branding check; every
        // other admin must have a non-base company name unless the build is on-premise, otherwise
        // BRANDING_NOT_SET is thrown and nothing is saved.
        if (!adminId.equals(Constants.DEFAULTS.DEFAULT_SUPERADMIN_ID)) {
            CustomerPagesRebrandingPreferences branding = customerRebrandingPreferencesHandler.getCustomerPreferencesByCustomerId(adminId);
            //Checking for branding name: If not null - OK else raise exception(branding-not-set)
            //This logic is independent from following logic
            if (RebrandingUtil.isBaseCompanyNameOrNull(branding.getCompanyName()) && !ComponentAccessor.getSystemInfo().isOnPremiseBuild())
                throw new BusinessException(BusinessErrorCode.BRANDING_NOT_SET);
        }
        // For a non-admin role name with allowAdminPrivileges set, a MANAGE_ROLES entry tagged
        // with CUSTOMER_SUPER_ADMIN is put into the map, replacing any entry already held under
        // that key. allowAdminPrivileges is unboxed, so it must be non-null once both role checks
        // pass.
        if (!Role.isAdmin(roleName) && !Role.isAdminRoleName(roleName) && allowAdminPrivileges) {
            userCapabilitiesMap.put(DefaultCustomerCapabilities.MANAGE_ROLES.getCapability(), new UserCapabilities(adminId,
                    Role.CUSTOMER_SUPER_ADMIN.getRole(), roleName, DefaultCustomerCapabilities.MANAGE_ROLES.getCapability(),
                    DefaultCustomerCapabilities.MANAGE_ROLES.getTitleText(), Boolean.FALSE,
                    DefaultCustomerCapabilities.MANAGE_ROLES.getCategory(), DefaultCustomerCapabilities.MANAGE_ROLES.getDescription()));
        }

        userCapabilitiesDao.saveCapabilities(userCapabilitiesMap, adminId);
        return userCapabilitiesMap;
    }


    public HashMap<String, UserCapabilities> getCustomCapabilities(String selectedRole, Long customerId) {
        LOGGER.debug("Get Custom Capabilities for Admin : {}", customerId);
        return userCapabilitiesDao.getCustomCapabilities(selectedRole, customerId);
    }


    public Boolean doesCustomCapabilitiesExistsForSpecificRole(Long customerId, String role) {
        LOGGER.debug("doesCustomCapabilitiesExistsForSpecificRole for role: {}, customerId: {}", role, customerId);
        return userCapabilitiesDao.doesCustomCapabilitiesExistsForSpecificRole(customerId, role);
    }

    /**
     * Persists one custom capability under the selected role; checkDuplicateCapability is the
     * check available before this call.
     */
    public void saveCustomCapability(Long customerId, String capability, String description, String selectedRole) {
        LOGGER.debug("Save Custom Capabilities for Admin : {}", customerId);
        userCapabilitiesDao.saveCustomCapability(customerId, capability, description, selectedRole);
    }

    /**
     * Returns true if the key is among the stored capability keys for the role, or is present in
     * the DAO's role map. An empty key list skips the first test, but the second lookup still
     * runs.
     */
    public boolean checkDuplicateCapability(Long customerId, String selectedRole, String customerCapabilitiesValue) {
        List<String> capabilityKeys = userCapabilitiesDao.getAllCapabilityKeys(customerId, selectedRole);
        return (capabilityKeys.size() > 0 ? capabilityKeys.contains(customerCapabilitiesValue) : Boolean.FALSE) || (userCapabilitiesDao.getCapabilitiesForRole(selectedRole, customerId).containsKey(customerCapabilitiesValue));
    }

    public void deleteCustomCapability(Long customerId, String capability, String selectedRole) {
        LOGGER.debug("Delete Custom Capabilities for Admin : {}", customerId);
        userCapabilitiesDao.deleteCustomCapability(customerId, capability, selectedRole);
    }

    /**
     * Removes every stored capability row for the role name under this customer.
     */
    public void deleteCapabilitiesForRole(Long customerId, String roleName) {
        LOGGER.debug("deleteCapabilitiesForRole {} and Customer {}", roleName, customerId);
        userCapabilitiesDao.deleteCapabilitiesForRole(customerId, roleName);
    }

}
