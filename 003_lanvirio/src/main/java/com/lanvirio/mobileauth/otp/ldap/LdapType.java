/*
 * Lists the supported directory types with their type strings and resolves a string to a constant
 * through a lookup map built once when the enum class loads.
 */
package com.lanvirio.mobileauth.otp.ldap;

import java.io.Serializable;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public enum LdapType implements Serializable {

    ACTIVE_DIRECTORY("AD"), OPEN_LDAP("OpenLDAP"), OPEN_DS("OpenDS"), AD_LDS("ADLDS"), NONE("None");

    private static final Map<String, LdapType> ldapTypeMap;

    static {
        ldapTypeMap = new HashMap<>();
        for (LdapType ldapType : EnumSet.allOf(LdapType.class))
            ldapTypeMap.put(ldapType.getType(), ldapType);
    }

    private String type;

    LdapType(String type) {
        this.type = type;
    }

    /**
     * Lookup is exact and case-sensitive. Blank, null or unknown strings give NONE rather than
     * null: "AD" gives ACTIVE_DIRECTORY but "ad" gives NONE.
     */
    public static LdapType getLdapType(String type) {
        if (StringUtils.isNotBlank(type)) {
            LdapType ldap = ldapTypeMap.get(type);
            return ldap == null ? NONE : ldap;
        }
        return NONE;
    }

    public String getType() {
        return type;
    }

    /**
     * Changes the string getType returns for every user of that constant, while the lookup map
     * keeps the keys it was built with.
     */
    public void setType(String type) {
        this.type = type;
    }
}
