/*
 * Abstract group entry built on LDAPObject, whose constructor shallow-copies a base entry.
 * Subclasses decide how attribute updates and adding or removing a user's membership are written
 * to the directory.
 */
package com.lanvirio.ldap.modal;

import com.lanvirio.ldap.exception.LDAP.LdapException;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class LDAPGroup extends LDAPObject {

    private static final Logger LOGGER = LoggerFactory.getLogger(LDAPGroup.class);

    LDAPGroup(LDAPObject ldapObject) {
        super(ldapObject);
    }
    public abstract LDAPGroup updateAttributes(Map<String, String> attributeMap) throws LdapException;
    public abstract void addUser(LDAPUser user) throws LdapException;

    public abstract void removeUser(LDAPUser user) throws LdapException;
}
