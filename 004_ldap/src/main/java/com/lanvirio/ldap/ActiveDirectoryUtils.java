package com.lanvirio.ldap;

import com.lanvirio.ldap.exception.InvalidConfigurationException;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * A utility class for Microsoft Active Directory related operation
 */
public class ActiveDirectoryUtils {

    /**
     * Only one of the three scope flags is accepted here; a combined value such as GLOBAL_GROUP |
     * UNIVERSAL_GROUP (10) is rejected.
     */
    public static final int GLOBAL_GROUP = 0x00000002;
    public static final int DOMAIN_LOCAL_GROUP = 0x00000004;
    public static final int UNIVERSAL_GROUP = 0x00000008;

    private static final Set<Integer> CONSTANTS = new HashSet<>(Arrays.asList(GLOBAL_GROUP, DOMAIN_LOCAL_GROUP, UNIVERSAL_GROUP));
    private static final int SECURITY_GROUP = 0x80000000;

    /**
     * Computes the groupType Attribute value based on the input provided
     * @param scope Scope of the group. Can be Globalgroup / DomainLocalGroup / UniversalGroup
     * @param securityEnabled If the user needs a security Group or not
     * @return groupType attribute
     * @throws InvalidConfigurationException
     */
    public static int computeGroupTypeAttribute(int scope, Boolean securityEnabled) throws InvalidConfigurationException {
        if (!CONSTANTS.contains(scope)) {
            throw new InvalidConfigurationException("Proper scope is not defined. It should be GLOBAL_GROUP, DOMAIN_LOCAL_GROUP or UNIVERSAL_GROUP");
        }
        // A null securityEnabled fails with NullPointerException when it is unboxed.
        if (securityEnabled) {
            // SECURITY_GROUP is the sign bit, so security groups come out negative: GLOBAL_GROUP
            // gives 0x80000002, which is -2147483646.
            return scope | SECURITY_GROUP;
        } else {
            return scope;
        }
    }


}
