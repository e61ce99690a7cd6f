/*
 * Declares the operations a directory backend must offer: creating, renaming and deleting entries,
 * searching, comparing, and reading or writing string and binary attributes. Each of these reports
 * failure as LdapException, while close reports NamingException. Concrete providers extend it and
 * share the protected connection field. Three static helpers work on DN text alone: one derives a
 * parent DN, one strips surrounding quotes from a slash-bearing value, and one replaces slashes
 * with a backslash escape. None of the helpers holds state or needs a connection.
 */
package com.lanvirio.ldap.provider;

import com.lanvirio.ldap.connection.LDAPConnection;
import com.lanvirio.ldap.exception.LDAP.LdapException;
import com.lanvirio.ldap.modal.LDAPObject;

import java.util.Map;
import java.util.Set;

import javax.naming.NamingException;
import javax.naming.ldap.BasicControl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class LDAPProvider {

    private static final Logger LOGGER = LoggerFactory.getLogger(LDAPProvider.class);

    /**
     * Connection handle for subclasses; nothing in this class assigns or reads it, so each
     * provider sets it up itself.
     */
    protected LDAPConnection connectionObject;

    public abstract void init();

    public abstract void close() throws NamingException;

    public abstract LDAPObject createEntry(LDAPProviderConfig providerConfig, String targetDN, Set<String> objectClasses,
                                           Map<String, String> stringAttributes, Map<String, byte[]> byteAttributes) throws LdapException;

    public abstract void renameEntry(String currentDN, String newDN) throws LdapException;;

    public abstract void deleteStringAttributeValue(String distinguishedName, String attributeName, String attributeValue) throws LdapException;;

    public abstract byte[] readByteAttribute(String nodeDN,String attrName) throws LdapException;

    public abstract byte[][] readMultiByteAttribute(String nodeDN,String attrName) throws LdapException;

    public abstract void deleteEntry(String distinguishedName) throws LdapException;;

    public abstract LDAPObject searchEntry(LDAPProviderConfig providerConfig, String searchFilter, Set<String> returnAttributes) throws LdapException;

    public abstract Set<LDAPObject> searchEntries(LDAPProviderConfig providerConfig, String searchFilter, Set<String> returnAttributes) throws LdapException;

    public abstract boolean compareStringAttribute(String distinguishedName, String attributeName, String attributeValue) throws LdapException;

    public abstract Set<String> readMultiStringAttribute(String distinguishedName, String attributeName) throws LdapException;

    public abstract String readStringAttribute(String distinguishedName, String attributeName) throws LdapException;

    public abstract Map<String,String> readStringAttributes(String distinguishedName, Set<String> requestedAttributes) throws LdapException;

    public abstract void replaceStringAttribute(String distinguishedName, String attributeName, String newValue, String oldValue) throws LdapException;;

    public abstract void replaceByteAttribute(String distinguishedName, String attributeName, byte[] value) throws LdapException;;

    public abstract void replaceBinaryAttribute(String distinguishedName, String attributeName, byte[] value) throws LdapException;;

    public abstract void writeBinaryAttribute(String distinguishedName, String attributeName, byte[][] attributeValues, boolean override,BasicControl[] controls) throws LdapException;;

    public abstract void writeStringAttribute(String distinguishedName, String attributeName, Set<String> attributeValues, boolean override) throws LdapException;;

    public abstract void writeStringAttributes(String distinguishedName, Map<String,String> attributes, boolean override) throws LdapException;;

    /**
     * Returns everything after the first RDN, or null for null, empty or single-RDN input.
     * Example: "cn=Doe\, John,ou=People,dc=ex" splits into "cn=Doe\, John", "ou=People" and
     * "dc=ex", and the result is "ou=People,dc=ex". Segments are rejoined with a bare comma, so
     * any spaces around the separators are kept as they were.
     */
    public static String getParentDNString(String inputDN) {
        if (inputDN == null || inputDN.length() < 1) {
            return null;
        }

        // Negative lookbehind: a comma counts as a separator only when the character just before
        // it is not a backslash.
        String dnSeparatorRegex = "(?<!\\\\),";

        // Split the DN on commas but ignore commas escaped with a backslash
        String[] dnSegments = inputDN.split(dnSeparatorRegex);

        // A DN with a single RDN has no parent
        if (dnSegments.length < 2) {
            return null;
        }

        // Join back all segments after the first RDN to form the parent DN
        StringBuilder parentDN = new StringBuilder();
        for (int i = 1; i < dnSegments.length; i++) {
            parentDN.append(dnSegments[i]);
            if (i < dnSegments.length - 1) {
                parentDN.append(",");
            }
        }
        return parentDN.toString();

    }
    /**
     * Only when the whole value starts and ends with a double quote and contains a slash are those
     * two outer quotes removed, so "\"ou=A/B\"" becomes "ou=A/B". A quoted value without a slash,
     * or a slash-bearing value without outer quotes, comes back unchanged.
     */
    protected static String removeJndiEscapes(String input) {
        if (input == null) {
            return null;
        }
        //Check for presence of JNDI Escapes
        String slashEscapePattern = "^\".*/.*\"$"; // When there is a slash (/) in a group name it gets escaped as "ou=GroupsWithSlash/testing"
        if (input.matches(slashEscapePattern)) {
            return input.replaceAll("^\"|\"$", ""); // Just removing the quote character
        }
        return input;
    }

    protected static String addJndiEscape(String input) {
        if (input == null) {
            return null;
        }
        // The replacement string is itself processed by the regex engine, so the four source
        // backslashes yield one literal backslash: "ou=A/B" becomes "ou=A\2fB". Every slash is
        // replaced, and a value without slashes is returned as is.
        return input.replaceAll("/", "\\\\2f");
    }
}
