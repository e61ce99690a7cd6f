/*
 * Declares the operations on one directory entry that the user and group models build on. These
 * cover adding, replacing, reading, comparing and deleting attribute values, reading binary
 * values, moving to parent and child entries, and deriving names from distinguished names.
 * Behaviour is left to implementations.
 */
package com.lanvirio.ldap.modal;

import com.lanvirio.ldap.exception.LDAP.LdapException;
import com.lanvirio.ldap.exception.LDAP.LdapInvalidName;

import java.util.Map;
import java.util.Set;

import javax.naming.InvalidNameException;
import javax.naming.NamingException;

/**
 * An entry in the LDAP
 */

public interface LDAPEntry {

    /**
     * The models call this with false to add a member DN and with true when setting single values
     * such as pwdLastSet or userAccountControl.
     */
    void addAttribute(String attributeName, String value, Boolean replace) throws LdapException;

    void addAttribute(String attributeName, Set<String> values, Boolean replace) throws LdapException;

    void addAttributes(Map<String, String> attributeMap, Boolean replace) throws LdapException, NamingException;

    String getAttribute(String attributeName) throws LdapException;

    Map<String, String> getAttributes(Set<String> attributeNames) throws LdapException;

    Set<String> getMultiValuedAttribute(String attributeName) throws LdapException;

    boolean compareStringAttribute(String attributeName, String value) throws LdapException;

    void deleteAttribute(String attributeName, String value) throws LdapException;

    void replaceByteAttribute(String attributeName, byte[] value) throws LdapException;

    void replaceBinaryAttribute(String attributeName, byte[] value) throws LdapException;

    Set<LDAPEntry> getChildObjects();

    String getEntryDN();

    LDAPEntry getParentEntry() throws LdapException;

    boolean exists() throws LdapException;

    boolean readBooleanAttribute(String attributeName);

    byte[] readByteAttribute(String attributeName) throws LdapException;

    byte[][] readMultiByteAttribute(String attributeName);

    /**
     * The user classes pass their configured search base here and run their lookups under the
     * returned base.
     */
    String getRootBase(String searchBase) throws InvalidNameException, LdapInvalidName;

    String getCommonName(String distinguishedName);
}
