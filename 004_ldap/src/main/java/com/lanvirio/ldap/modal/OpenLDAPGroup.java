/*
 * Wraps a directory group whose members are kept in the multi-valued "member" attribute. Adding or
 * removing a user changes that attribute through the inherited calls and also the local
 * attributeStore copy, so later reads see the change. Both constructors copy the source through
 * the superclass, then pass the objectGUID bytes to LDAPUtils and store the hex result as the
 * unique identifier.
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

@Getter
@ToString
public class OpenLDAPGroup extends LDAPGroup {

    private static final Logger LOGGER = LoggerFactory.getLogger(OpenLDAPGroup.class);

    final String MEMBER_ATTRIBUTE = "member";
    final String OBJECTGUID_ATTRIBUTE = "objectGUID";

    public OpenLDAPGroup(LDAPObject ldapObject){
        super(ldapObject);

        if(ldapObject != null) {
            // A missing or unreadable objectGUID raises LdapException, which is swallowed;
            // construction still succeeds and the unique identifier keeps whatever the superclass
            // set.
            try {

                String objectGUID = LDAPUtils.convertADObjectGUIDToHexFormat(ldapObject.readByteAttribute(OBJECTGUID_ATTRIBUTE));
                setUniqueIdentifier(objectGUID);

            } catch (LdapException ignored){
            }
        }
    }

    @Override
    public LDAPGroup updateAttributes(Map<String, String> attributeMap) throws LdapException {
        addAttributes(attributeMap,true);
        return this;
    }

    public OpenLDAPGroup(LDAPGroup ldapGroup){
        super(ldapGroup);

        if(ldapGroup != null) {
            try {
                String objectGUID = LDAPUtils.convertADObjectGUIDToHexFormat(ldapGroup.readByteAttribute(OBJECTGUID_ATTRIBUTE));
                setUniqueIdentifier(objectGUID);
            } catch (LdapException ignored){
            }
        }
    }

    @Override
    public void addUser(LDAPUser user) throws LdapException {

        // A member that is already present is not an error here: the exception is only
        // trace-logged, and the local set below is still updated.
        try {
            addAttribute(MEMBER_ATTRIBUTE,user.getEntryDN(),false);
        } catch(LdapNameAlreadyBoundException e){
            LOGGER.trace("Skipping NameAlreadyBoundException!");
        }

        Object setOfMembersObject = attributeStore.get(MEMBER_ATTRIBUTE);
        // When nothing is cached, a new set holding just this DN is created. An existing Set gets
        // the DN added, so a duplicate is a no-op. Any other stored type is left as is.
        if(setOfMembersObject == null) {
            attributeStore.put(MEMBER_ATTRIBUTE,new HashSet<>(Collections.singletonList(user.getEntryDN())));
        } else if(setOfMembersObject instanceof Set){
            Set<String> castedSet = (Set<String>) setOfMembersObject;
            castedSet.add(user.getEntryDN());
            attributeStore.put(MEMBER_ATTRIBUTE,castedSet);
        }

    }

    @Override
    public void removeUser(LDAPUser user) throws LdapException {

        deleteAttribute(MEMBER_ATTRIBUTE,user.getEntryDN());

        Object setOfMembersObject = attributeStore.get(MEMBER_ATTRIBUTE);
        // The local copy changes only when a Set is cached; otherwise the delete above is the only
        // effect.
        if(setOfMembersObject != null && setOfMembersObject instanceof Set){
            Set<String> castedSet = (Set<String>) setOfMembersObject;
            castedSet.remove(user.getEntryDN());
            attributeStore.put(MEMBER_ATTRIBUTE,castedSet);
        }
    }
}
