/*
 * Defines the built-in roles, each with an uppercase code and a display name, plus static checks
 * on role strings. Two tables built when the class loads back these checks. One maps a lowercase
 * code or display name to the code. The other ranks five admin codes from 5 down to 1 and ranks
 * anything else as 0. The isX methods test a string against codes or names, some ignoring case,
 * and the two priority methods compare ranks to decide whether one role outranks another.
 */
package com.lanvirio.mobileauth.otp.loaders.data.enums;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Getter;

import org.apache.commons.lang3.StringUtils;

@AllArgsConstructor
public enum Role {

    PRODUCT_ADMIN("PRODUCT_ADMIN", "Product Admin"),
    SUPER_ADMIN("SUPER_ADMIN", "Super Admin"),
    ADDITIONAL_SUPER_ADMIN("ADDITIONAL_SUPER_ADMIN","Additional Super Admin"),
    CUSTOMER_SUPER_ADMIN("CUSTOMER_SUPER_ADMIN", "Customer Admin"),
    CUSTOMER_ADMIN("CUSTOMER_ADMIN", "Additional Admin"),
    END_USER("END_USER", "End User"),
    PLUGIN_ADMIN("PLUGIN_ADMIN", "Plugin Admin");

    /**
     * Keys are the lowercase code and the lowercase display name of every constant, 14 keys in
     * all, and each maps to the code; for example "additional admin" maps to "CUSTOMER_ADMIN". The
     * static block below fills it after all constants exist.
     */
    static final Map<String, String> allRoleToIdentifierMap;

    static {
        allRoleToIdentifierMap = new HashMap<>();
        for (final Role role : Role.values()) {
            allRoleToIdentifierMap.put(role.role.toLowerCase(), role.role);
            allRoleToIdentifierMap.put(role.roleName.toLowerCase(), role.role);
        }
    }



    @Getter
    private final String role;
    @Getter
    private final String roleName;

    /**
     * Ranks by exact uppercase code. END_USER, PLUGIN_ADMIN and any other string are absent and
     * read as 0 through getPriority.
     */
    private static final Map<String, Integer> ROLE_PRIORITIES;

    static {
        ROLE_PRIORITIES = new HashMap<>();
        ROLE_PRIORITIES.put(PRODUCT_ADMIN.role, 5);
        ROLE_PRIORITIES.put(SUPER_ADMIN.role, 4);
        ROLE_PRIORITIES.put(ADDITIONAL_SUPER_ADMIN.role, 3);
        ROLE_PRIORITIES.put(CUSTOMER_SUPER_ADMIN.role, 2);
        ROLE_PRIORITIES.put(CUSTOMER_ADMIN.role, 1);
    }

    public static boolean isAdmin(final String role) {
        return (StringUtils.equalsIgnoreCase(PRODUCT_ADMIN.getRole(), role)) ||
                (StringUtils.equalsIgnoreCase(SUPER_ADMIN.getRole(), role)) ||
                (StringUtils.equalsIgnoreCase(ADDITIONAL_SUPER_ADMIN.getRole(), role)) ||
                (StringUtils.equalsIgnoreCase(CUSTOMER_SUPER_ADMIN.getRole(), role)) ||
                (StringUtils.equalsIgnoreCase(CUSTOMER_ADMIN.getRole(), role));
    }

    /**
     * With the flag set, returns true when the roles match ignoring case or customerRole ranks
     * higher. Without the flag, returns true only when they differ and customerRole ranks strictly
     * higher. Example: SUPER_ADMIN (4) against CUSTOMER_ADMIN (1) gives true either way, while
     * SUPER_ADMIN against super_admin gives true only with the flag.
     */
    public static boolean getRolePriority(final String customerRole, final String role, final boolean allowCustomRoleToDeleteUser) {
        return allowCustomRoleToDeleteUser ?
                (StringUtils.equalsIgnoreCase(customerRole, role) || getPriority(customerRole) > getPriority(role)) :
                ( StringUtils.equalsIgnoreCase(customerRole, role) || getPriority(customerRole) <= getPriority(role) ? Boolean.FALSE : Boolean.TRUE );
    }

    /**
     * A case-insensitive match returns true before the flag is read. Past that point, both
     * branches reduce to true exactly when userRole ranks above customerSuperAdminRole; for
     * example SUPER_ADMIN (4) against CUSTOMER_SUPER_ADMIN (2) gives true.
     */
    public static boolean checkUserRolePriorityForDelete(final String userRole, final String customerSuperAdminRole, final boolean allowCustomRoleToDeleteUser) {

        if(StringUtils.equalsIgnoreCase(userRole, customerSuperAdminRole)){
            return true;
        }

        return allowCustomRoleToDeleteUser ?
                (StringUtils.equalsIgnoreCase(userRole, customerSuperAdminRole) || getPriority(userRole) <= getPriority(customerSuperAdminRole) ) ? Boolean.FALSE : Boolean.TRUE :
                ( StringUtils.equalsIgnoreCase(userRole, customerSuperAdminRole) || getPriority(userRole) > getPriority(customerSuperAdminRole) );
    }

    /**
     * The lookup is case-sensitive, so "super_admin" ranks 0 even though the equality checks above
     * ignore case.
     */
    private static int getPriority(final String role) {
        return ROLE_PRIORITIES.getOrDefault(role, 0);
    }

    public static boolean isAdminRoleName(final String role) {
        return (StringUtils.equalsIgnoreCase(PRODUCT_ADMIN.getRoleName(), role)) ||
                (StringUtils.equalsIgnoreCase(SUPER_ADMIN.getRoleName(), role)) ||
                (StringUtils.equalsIgnoreCase(ADDITIONAL_SUPER_ADMIN.getRoleName(), role)) ||
                (StringUtils.equalsIgnoreCase(CUSTOMER_SUPER_ADMIN.getRoleName(), role)) ||
                (StringUtils.equalsIgnoreCase(CUSTOMER_ADMIN.getRoleName(), role));
    }


    /**
     * Checks the same five admin codes as isAdmin in a different order, so both methods return the
     * same result.
     */
    public static boolean isPriorityAdmin(final String role) {
        return (StringUtils.equalsIgnoreCase(PRODUCT_ADMIN.getRole(), role)) ||
                (StringUtils.equalsIgnoreCase(SUPER_ADMIN.getRole(), role)) ||
                (StringUtils.equalsIgnoreCase(ADDITIONAL_SUPER_ADMIN.getRole(), role)) ||
                (StringUtils.equalsIgnoreCase(CUSTOMER_ADMIN.getRole(), role)) ||
                (StringUtils.equalsIgnoreCase(CUSTOMER_SUPER_ADMIN.getRole(), role));
    }

    /**
     * This check and the single-role checks after it use StringUtils.equals, which is
     * case-sensitive and accepts null, unlike isAdmin.
     */
    public static boolean isProductAdmin(final String role) {
        return StringUtils.equals(PRODUCT_ADMIN.getRole(), role);
    }

    public static boolean isSuperAdmin(final String role) {
        return StringUtils.equals(SUPER_ADMIN.getRole(), role);
    }

    public static boolean isAdditionalSuperAdmin(final String role) {
        return StringUtils.equals(ADDITIONAL_SUPER_ADMIN.getRole(), role);
    }

    public static boolean isProductAdminOrSuperAdmin(final String role) {
        return isProductAdmin(role) || isSuperAdmin(role) || isAdditionalSuperAdmin(role);
    }

    public static boolean isCustomerSuperAdmin(final String role) {
        return StringUtils.equals(CUSTOMER_SUPER_ADMIN.getRole(), role);
    }

    public static boolean isCustomerAdmin(final String role) {
        return StringUtils.equals(CUSTOMER_ADMIN.getRole(), role);
    }

    public static boolean isEndUser(final String role) {
        return (StringUtils.equalsIgnoreCase(END_USER.getRole(), role) || StringUtils.equalsIgnoreCase(END_USER.getRoleName(), role));
    }

    /**
     * PLUGIN_ADMIN passes none of these three checks, so it is not reported as a default role
     * here.
     */
    public static boolean isDefaultRole(final String role) {
        return isAdmin(role) || isEndUser(role) || isAdminRoleName(role);
    }


    /**
     * Returns the map's key set of lowercase codes and names, not the role codes themselves.
     */
    public static Set<String> getDefaultRoleList() {
        return allRoleToIdentifierMap.keySet();
    }

    /**
     * Lowercases the input first, so a null role throws NullPointerException; an unknown name
     * returns null.
     */
    public static String getRoleIdentifierIfDefault(final String role) {
        return allRoleToIdentifierMap.get(role.toLowerCase());
    }

}
