/*
 * Group entry whose membership lives in the member attribute. Each change is written to the
 * directory through the inherited provider calls and then mirrored in attributeStore. Because the
 * base constructor shares the source entry's map, cache changes are also seen by that source
 * object. Both constructors copy a base entry and then try to load its objectGUID into the unique
 * identifier.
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

@ToString
public class OpenDSGroup extends LDAPGroup {

    private static final Logger LOGGER = LoggerFactory.getLogger(OpenDSGroup.class);

    @Getter
    final String MEMBER_ATTRIBUTE = "member";

    @Getter
    final String OBJECTGUID_ATTRIBUTE = "objectGUID";

    /**
     * addAttributes removes any distinguishedName key from the caller's map and replaces the
     * remaining attributes. It then updates only keys already cached and renames the entry last if
     * a DN was given.
     */
    @Override
    public LDAPGroup updateAttributes(Map<String, String> attributeMap) throws LdapException {
        //TODO seperate update and add attributes
        addAttributes(attributeMap, true);
        return this;
    }

    @Override
    public void addUser(LDAPUser user) throws LdapException {
        try {
            // Passing overwrite false adds the DN as one more value rather than replacing the
            // member list. An LdapNameAlreadyBoundException is only traced, so the cache below is
            // still updated.
            addAttribute(MEMBER_ATTRIBUTE, user.getEntryDN(), false);
        } catch (LdapNameAlreadyBoundException e) {
            LOGGER.trace("Skipping NameAlreadyBoundException!");
        }

        Object setOfMembersObject = attributeStore.get(MEMBER_ATTRIBUTE);

        // With no cached member value a new mutable set is stored; a cached value that is not a
        // Set is left unchanged.
        if (setOfMembersObject == null) {
            attributeStore.put(MEMBER_ATTRIBUTE, new HashSet<>(Collections.singletonList(user.getEntryDN())));
        } else if (setOfMembersObject instanceof Set) {
            @SuppressWarnings("unchecked") Set<String> castedSet = (Set<String>) setOfMembersObject;
            castedSet.add(user.getEntryDN());
            attributeStore.put(MEMBER_ATTRIBUTE, castedSet);
        }
    }

    @Override
    public void removeUser(LDAPUser user) throws LdapException {
        // Deletes only this user's DN from member; any other directory failure throws before the
        // cache is touched.
        deleteAttribute(MEMBER_ATTRIBUTE, user.getEntryDN());

        Object setOfMembersObject = attributeStore.get(MEMBER_ATTRIBUTE);

        // If nothing is cached there is nothing to drop, so the map is left alone.
        if (setOfMembersObject != null && setOfMembersObject instanceof Set) {
            @SuppressWarnings("unchecked") Set<String> castedSet = (Set<String>) setOfMembersObject;
            castedSet.remove(user.getEntryDN());
            attributeStore.put(MEMBER_ATTRIBUTE, castedSet);
        }
    }

    /**
     * Create a new Group specific to sun ldap server
     * Make sure to configure the ldap config correctly to create a valid group
     *
     * @param ldapObject: The basic {@link LDAPObject} object for the Entry.
     */
    public OpenDSGroup(LDAPObject ldapObject) {

        super(ldapObject);
        if(ldapObject != null) {
            try {
                // A failed objectGUID read is silently ignored, leaving the unique identifier as
                // copied from the source entry.
                String objectGUID = LDAPUtils.convertADObjectGUIDToHexFormat(ldapObject.readByteAttribute(OBJECTGUID_ATTRIBUTE));
                setUniqueIdentifier(objectGUID);
            } catch (LdapException ignored) {
            }
        }
    }

    public OpenDSGroup(LDAPGroup ldapGroup)
    {
        // Chosen when the argument's static type is LDAPGroup; otherwise it behaves like the
        // LDAPObject overload.
        super(ldapGroup);
        if(ldapGroup != null) {
            try {
                String objectGUID = LDAPUtils.convertADObjectGUIDToHexFormat(ldapGroup.readByteAttribute(OBJECTGUID_ATTRIBUTE));
                setUniqueIdentifier(objectGUID);
            } catch (LdapException ignored) {
            }
        }
    }
}
