/*
 * Models an Active Directory group as an LDAPGroup whose unique identifier comes from objectGUID.
 * Each constructor hands the source object to the superclass, then converts the source's binary
 * objectGUID to hex and ignores read failures. Membership edits go to the directory's member
 * attribute before the local attributeStore copy is adjusted. So an exception from the directory,
 * apart from an already-bound error while adding, leaves the cached members as they were.
 */
package com.lanvirio.ldap.modal;

import com.lanvirio.ldap.LDAPUtils;
import com.lanvirio.ldap.exception.LDAP.LdapException;
import com.lanvirio.ldap.exception.LDAP.LdapNameAlreadyBoundException;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import lombok.Getter;
import lombok.ToString;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ActiveDirectoryGroup extends LDAPGroup
 * representation of a LDAP group object in context of ActiveDirectory
 */
@SuppressWarnings("unused")
@ToString
public class ActiveDirectoryGroup extends LDAPGroup {

    private static final Logger LOGGER= LoggerFactory.getLogger(ActiveDirectoryGroup.class);
    @Getter
    final String MEMBER_ATTRIBUTE = "member";
    @Getter
    final String OBJECTGUID_ATTRIBUTE = "objectGUID";


    public ActiveDirectoryGroup(LDAPObject ldapObject) {
        super(ldapObject);

        if (ldapObject != null) {
            try {
                // If reading or converting the GUID throws LdapException, the object is still
                // created and setUniqueIdentifier is skipped.
                String objectGUID = LDAPUtils.convertADObjectGUIDToHexFormat(ldapObject.readByteAttribute(OBJECTGUID_ATTRIBUTE));
                this.setUniqueIdentifier(objectGUID);
            } catch (LdapException e) {
                //do nothing
            }
        }
    }

    /**
     * Update existing attributes according to the passed map<Attribute Name, Attribute Value>
     */
    @Override
    public LDAPGroup updateAttributes(Map<String, String> attributeMap) throws LdapException {
        // Writes every map entry with replace=true and returns the same instance.
        this.addAttributes(attributeMap, true); //TODO this can be problem
        return this;
    }

    public ActiveDirectoryGroup(LDAPGroup ldapGroup) {
        super(ldapGroup);

        if (ldapGroup != null) {
            try {
                String objectGUID = LDAPUtils.convertADObjectGUIDToHexFormat(ldapGroup.readByteAttribute(OBJECTGUID_ATTRIBUTE));
                this.setUniqueIdentifier(objectGUID);
            } catch (LdapException e) {
                //do nothing
            }
        }
    }

    /* ****** *
     * Object *
     * ****** */

    @Override
    public void addUser(LDAPUser user) throws LdapException {
        try {
        // Adds the DN as an extra value. A duplicate surfaces as LdapNameAlreadyBoundException,
        // which is logged at trace, and the cache update still runs.
        addAttribute(MEMBER_ATTRIBUTE, user.getEntryDN(), false);

        } catch (LdapNameAlreadyBoundException l) {
            LOGGER.trace("Skipping NameAlreadyBoundException!");
        }
        Object setOfMembersObject = attributeStore.get(MEMBER_ATTRIBUTE);

        // No cached entry yields a fresh HashSet with the DN, a cached Set gains the DN, and any
        // other cached type stays untouched.
        if (setOfMembersObject == null) {
            attributeStore.put(MEMBER_ATTRIBUTE, new HashSet<>(Collections.singletonList(user.getEntryDN())));
        } else if (setOfMembersObject instanceof Set) {
            @SuppressWarnings("unchecked")
            Set<String> castedSet = (Set<String>) setOfMembersObject;
            castedSet.add(user.getEntryDN());
            attributeStore.put(MEMBER_ATTRIBUTE, castedSet);
        }
    }

    @Override
    public void removeUser(LDAPUser user) throws LdapException {
        // The directory delete comes first, so its exception leaves the cached DN in place. The
        // cache is only edited when it holds a Set.
        deleteAttribute(MEMBER_ATTRIBUTE, user.getEntryDN());
        Object setOfMembersObject = attributeStore.get(MEMBER_ATTRIBUTE);
        if (setOfMembersObject != null && setOfMembersObject instanceof Set) {
            @SuppressWarnings("unchecked")
            Set<String> castedSet = (Set<String>) setOfMembersObject;
            castedSet.remove(user.getEntryDN());
            attributeStore.put(MEMBER_ATTRIBUTE, castedSet);
        }
    }
}
