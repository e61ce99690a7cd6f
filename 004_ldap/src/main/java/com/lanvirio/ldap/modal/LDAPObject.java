package com.lanvirio.ldap.modal;

import com.lanvirio.ldap.LDAPUtils;
import com.lanvirio.ldap.exception.LDAP.LdapException;
import com.lanvirio.ldap.exception.LDAP.LdapInvalidName;
import com.lanvirio.ldap.provider.LDAPProvider;
import com.lanvirio.ldap.provider.LDAPProviderConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.naming.InvalidNameException;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

/**
 * Base entry model. It holds the DN, the provider config and a cache of attributes, and sends
 * every read or write to the provider for this DN.
 */
@ToString
public class LDAPObject implements LDAPEntry {

    private static Logger LOGGER = LoggerFactory.getLogger(LDAPObject.class);

    @Getter
    @Setter
    protected LDAPProviderConfig ldapProviderConfig;

    @Getter
    @Setter
    protected String entryDN;

    @Getter
    @Setter
    protected String uniqueIdentifier;

    @Getter
    final String DN_ATTRIBUTE = "distinguishedName";

    @Getter
    @Setter
    protected Map<String, Object> attributeStore;

    /**
     * Create a new recycleable LDAP Object this serves as a base modal and should be extended for specific LDAP Objects.
     * To create a Group use the LDAPGroup class or Create a User using the LDAPUser class
     * @param ldapObject copy a base ldap entry
     */
    public LDAPObject(LDAPObject ldapObject)
    {
        //shallow copy.
        if(ldapObject != null) {
            // Shallow copy: the config and attributeStore references are shared, so cache changes
            // made through the copy are also seen through the source object.
            this.ldapProviderConfig = ldapObject.ldapProviderConfig;
            this.entryDN = ldapObject.entryDN;
            this.uniqueIdentifier = ldapObject.uniqueIdentifier;
            this.attributeStore = ldapObject.attributeStore;
        }
    }

    /**
     * Create a new LDAP Object this serves as a base modal and should be extended for specific LDAP Objects.
     * To create a Group use the LDAPGroup class or Create a User using the LDAPUser class
     */
    public LDAPObject(){}

    /**
     * Add a simple string type attribute with a stringValue
     *
     * @param attributeName  the name of the attribute you want to set
     * @param attributeValue the value of the attribute
     */
    public void addAttribute(String attributeName, String attributeValue, Boolean overwrite) throws LdapException {
        // Wraps the single value in a one-element set so both overloads use the same provider
        // write.
        ldapProviderConfig.getProvider().writeStringAttribute(this.entryDN, attributeName, Collections.singleton(attributeValue), overwrite);
    }

    /**
     * Add a simple string type attribute with  multiple string values to the LDAP entry
     *
     * @param attributeName   the name of the attribute you want to set
     * @param attributeValues  the values for the attribute
     */
    public void addAttribute(String attributeName, Set<String> attributeValues, Boolean overwrite) throws LdapException {
        ldapProviderConfig.getProvider().writeStringAttribute(this.entryDN, attributeName, attributeValues, overwrite);
    }

    /**
     * Add multiple attributes string type attributes with a stringValue,
     *
     * @param attributeValueProps a map of all the attributes to edit
     */
    public void addAttributes(Map<String, String> attributeValueProps, Boolean overwrite) throws LdapException {

        // Removes the DN key from the caller's map, so the caller's map is changed. The DN is
        // handled as a rename after the attribute write, not written as an ordinary attribute.
        String dn = attributeValueProps.remove(DN_ATTRIBUTE);

        // Written under the current DN. This must come before the rename, because every write uses
        // this.entryDN.
        ldapProviderConfig.getProvider().writeStringAttributes(this.entryDN, attributeValueProps, overwrite);

        // Only keys already in the cache are refreshed, and new attributes are not added. Keys are
        // matched as given, without the lowercasing that the read methods apply.
        for (String key : attributeValueProps.keySet()) {
            if(this.attributeStore.containsKey(key)) attributeStore.put(key, attributeValueProps.get(key));
        }

        // A null or empty DN means no rename. An invalid DN throws only after the other attributes
        // have already been written.
        if(!StringUtils.isEmpty(dn))
        {
            if(!LDAPUtils.isValidDN(dn)) throw new LdapInvalidName("Invalid DN format!");

            ldapProviderConfig.getProvider().renameEntry(this.entryDN, dn);
        }
    }

    public String getAttribute(String attributeName) throws LdapException {

        // A null name returns null without calling the provider.
        if(attributeName == null) return null;

        // Cache keys are looked up in lowercase, so "Mail" and "mail" read the same entry.
        attributeName = attributeName.toLowerCase();

        if (this.attributeStore.containsKey(attributeName)) {
            Object ldapAttribute = this.attributeStore.get(attributeName);

            // Only a cached String is returned. A missing value, or a set of values, falls through
            // to a directory read.
            if (ldapAttribute != null && ldapAttribute instanceof String) {

                return ldapAttribute.toString();
            }
        }

        return ldapProviderConfig.getProvider().readStringAttribute(this.entryDN, attributeName);
    }

    public Map<String, String> getAttributes(Set<String> attributesNames) throws LdapException
    {
        HashMap<String, String> map = new HashMap<>();

        // With an empty cache, all names are fetched in one bulk read. Otherwise each name is
        // served from the cache, with a separate directory read for each uncached name.
        if(!this.attributeStore.isEmpty())
        {
            for (String key : attributesNames) {
                String attributeKey = key.toLowerCase();

                Object ldapAttribute = this.attributeStore.get(attributeKey);

                if (ldapAttribute != null) {
                    // Result keys are lowercased, e.g. a request for "Mail" comes back under
                    // "mail".
                    if(ldapAttribute instanceof String) map.put(attributeKey, ldapAttribute.toString());

                    else if (ldapAttribute instanceof HashSet)
                    {
                        // For a multi-valued entry, only the first value in HashSet iteration
                        // order is kept, and an empty set maps to null. Cached values that are
                        // neither a String nor a HashSet are left out of the result.
                        Iterator<?> iterator = ((HashSet<?>) ldapAttribute).iterator();
                        if (iterator.hasNext()) {
                            map.put(attributeKey, iterator.next().toString());
                        }
                        else {
                            map.put(attributeKey, null);
                        }
                    }
                }
                else {
                    map.put(attributeKey, ldapProviderConfig.getProvider().readStringAttribute(this.entryDN, attributeKey));
                }
            }

            return map;
        }

        return ldapProviderConfig.getProvider().readStringAttributes(this.entryDN, attributesNames);
    }


    /**
     * Get all the values of a multi-valued attribute of the entry
     * @return a collection of all values of the attribute
     */
    public Set<String> getMultiValuedAttribute(String attributeName) throws LdapException {

        Set<String> values = new HashSet<>();

        // A null name gives an empty set with no directory call.
        if (attributeName == null) return values;

        attributeName = attributeName.toLowerCase();

        if (!this.attributeStore.isEmpty()) {
            Object ldapAttribute = this.attributeStore.get(attributeName);

            // Only a cached HashSet is used. A cached single String falls through to a directory
            // read.
            if (ldapAttribute instanceof HashSet) {
                for (Object o : ((HashSet<?>) ldapAttribute)) {
                    values.add(o.toString());
                }

                return values;
            }
        }

        return ldapProviderConfig.getProvider().readMultiStringAttribute(this.entryDN, attributeName);
    }

    public boolean compareStringAttribute(String attributeName, String attributeValue) throws LdapException {

        return ldapProviderConfig.getProvider().compareStringAttribute(this.entryDN, attributeName, attributeValue);
    }

    /**
     * Delete a specific Attribute value from an attribute
     * @param attributeValue the value to delete from the Attribute
     */
    public void deleteAttribute(String attributeName, String attributeValue) throws LdapException {
        ldapProviderConfig.getProvider().deleteStringAttributeValue(this.entryDN, attributeName, attributeValue);
    }

    public void replaceByteAttribute(String attributeName, byte[] newValue) throws LdapException {

        ldapProviderConfig.getProvider().replaceByteAttribute(this.entryDN, attributeName, newValue);
    }

    public void replaceBinaryAttribute(String attributeName, byte[] newValue) throws LdapException {

        ldapProviderConfig.getProvider().replaceBinaryAttribute(this.entryDN, attributeName, newValue);
    }

    public Set<LDAPEntry> getChildObjects() {
        return null;
    }

    public String getEntryDN() {
        return entryDN;
    }


    /**
     * Returns a new object with the same config and the parent DN. Its attributeStore stays null,
     * so the cache-reading methods cannot be used on it.
     */
    public LDAPObject getParentEntry() throws LdapException {
        LDAPObject entry = new LDAPObject();

        String parentDN = LDAPProvider.getParentDNString(this.entryDN);

        // The filter always uses "cn=" with the parent's leftmost RDN value, e.g. parent
        // "ou=Groups,dc=example,dc=com" gives "cn=Groups".
        String searchFilter = "cn=" + this.getCommonName(parentDN);

        this.getLdapProviderConfig().getProvider().searchEntry(ldapProviderConfig, searchFilter, null);

        entry.setLdapProviderConfig(this.getLdapProviderConfig());

        entry.setEntryDN(LDAPProvider.getParentDNString(this.entryDN));

        return entry;
    }

    /**
     * Check if the ldap object with the same DN exists in the Directory
     * @return True if the entry exists in the ldap directory
     */
    public boolean exists() throws LdapException {
        // The entry counts as existing when at least one objectClass value reads back. A null
        // result counts as not existing.
        Set<String> results = ldapProviderConfig.getProvider().readMultiStringAttribute(this.entryDN, "objectClass");
        return results != null && results.size() >= 1;
    }

    /**
     * Default implementation not suitable for LDAP User specific operations.
     * @param attributeName name of the boolean attribute to read
     * @return false
     */
    @Override
    public boolean readBooleanAttribute(String attributeName) {
        // Always false here; subclasses may override.
        return false;
    }

    /**
     * Read a byte attribute of the entry from the directory.
     * @param attributeName name of the byte attribute to read.
     * @return the value of the attribute
     */
    @Override
    public byte[] readByteAttribute(String attributeName) throws LdapException {

        return ldapProviderConfig.getProvider().readByteAttribute(this.entryDN, attributeName);
    }

    /**
     * Default implementation not suitable for LDAP User specific operations.
     * @param attributeName name of the bytes array attribute to read.
     * @return an empty array
     */
    @Override
    public byte[][] readMultiByteAttribute(String attributeName) {
        // Always an empty array here; subclasses may override.
        return new byte[0][];
    }

    @Override
    public String getRootBase(String searchBase) throws LdapInvalidName {
        return LDAPUtils.getRootBase(searchBase);
    }

    @Override
    public String getCommonName(String distinguishedName) {
        try {
            // A malformed DN throws InvalidNameException, which is rethrown unchecked so callers
            // need not declare it.
            LdapName ldapDistinguishedName = new LdapName(distinguishedName); //TODO: handle this better!

            // LdapName indexes RDNs from the right, so size() - 1 is the leftmost RDN.
            Rdn commonName = ldapDistinguishedName.getRdn(ldapDistinguishedName.size() - 1);

            // Drops the attribute type, e.g. "cn=Admins,ou=Groups,dc=example,dc=com" gives
            // "Admins".
            return commonName.toString().split("=")[1];
        } catch (InvalidNameException e) {
            throw new RuntimeException(e);
        }
    }
}
