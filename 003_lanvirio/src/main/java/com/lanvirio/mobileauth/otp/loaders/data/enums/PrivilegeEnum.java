/*
 * Defines the three built-in privilege levels by numeric id and name, and classifies ids or
 * Privilege objects as built-in or custom. A static map, filled at class load, links each built-in
 * id to its lower-cased name and backs the list and identifier lookups. getPrivilege turns an id
 * back into a constant after a range check.
 */
package com.lanvirio.mobileauth.otp.loaders.data.enums;

import com.lanvirio.mobileauth.otp.loaders.data.dto.Privilege;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@AllArgsConstructor
@NoArgsConstructor
public enum PrivilegeEnum {
    ADMIN(15L, "Admin"), END_USER(1L, "End User"), GUEST(0L, "Guest");

    /**
     * Holds 15 to "admin", 1 to "end user" and 0 to "guest"; the entries are taken at class load,
     * so later setter calls do not change them.
     */
    static final Map<Long, String> allPrivilegeToIdentifierMap = new HashMap<>();

    static {
        for (PrivilegeEnum privilegeEnum : PrivilegeEnum.values()) {
            allPrivilegeToIdentifierMap.put(privilegeEnum.privilege, privilegeEnum.privilegeName.toLowerCase());
        }
    }

    @Setter
    private Long privilege;
    @Setter
    private String privilegeName;

    public static boolean isAdmin(Long privilege) {
        return privilege == ADMIN.privilege;
    }

    public static boolean isEndUser(Long privilege) {
        return privilege == END_USER.privilege;
    }

    public static boolean isGuest(Long privilege) {
        return privilege == GUEST.privilege;
    }

    public static boolean isAdmin(Privilege privilege) {
        return privilege.getPrivilege() == ADMIN.privilege;
    }

    public static boolean isEndUser(Privilege privilege) {
        return privilege.getPrivilege() == END_USER.privilege;
    }

    public static boolean isGuest(Privilege privilege) {
        return privilege.getPrivilege() == GUEST.privilege;
    }

    /**
     * True when the value matches any of the three built-in ids; isCustom is its negation, so for
     * example 7 counts as custom.
     */
    public static boolean isDefaultPrivilege(Long privilege) {
        return isAdmin(privilege) || isEndUser(privilege) || isGuest(privilege);
    }

    public static boolean isDefaultPrivilege(Privilege privilege) {
        return isAdmin(privilege) || isEndUser(privilege) || isGuest(privilege);
    }

    public static boolean isCustom(Privilege privilege) {
        return !isDefaultPrivilege(privilege);
    }

    public static boolean isCustom(Long privilege) {
        return !isDefaultPrivilege(privilege);
    }

    /**
     * Returns the map's live key set, not a copy; iteration order follows HashMap, not declaration
     * order.
     */
    public static Set<Long> getDefaultPrivilegeList() {
        return allPrivilegeToIdentifierMap.keySet();
    }

    public static Collection<String> getDefaultPrivilegeNameList() {
        return allPrivilegeToIdentifierMap.values();
    }

    /**
     * Returns the lower-cased name for a built-in id, such as "end user" for 1, and null for any
     * other id.
     */
    public static String getPrivilegeIdentifierIfDefault(Long privilege) {
        return allPrivilegeToIdentifierMap.get(privilege);
    }

    /**
     * Ids above 15 or below 0 throw BusinessException with INVALID_PRIVILEGE. Within that range
     * only 15, 1 and 0 give a constant; any other id, such as 7, returns null.
     */
    public static PrivilegeEnum getPrivilege(Long privilegeId) throws BusinessException {
        PrivilegeEnum privilegeEnum = null;
        if(privilegeId > 15L || privilegeId < 0L){
            throw new BusinessException(BusinessErrorCode.INVALID_PRIVILEGE.getDescription(), BusinessErrorCode.INVALID_PRIVILEGE);
        }
        // The range check above keeps the value small enough for intValue to convert it without
        // loss.
        switch (privilegeId.intValue()){
            case 15:
                privilegeEnum =  ADMIN;
                break;
            case 1:
                privilegeEnum =  END_USER;
                break;
            case 0:
                privilegeEnum =  GUEST;
                break;
            default:
                break;
        }
        return privilegeEnum;
    }
}
