/*
 * Adapts the generic Directory operations to Active Directory by wrapping each LDAPObject the
 * inherited methods return in ActiveDirectoryUser or ActiveDirectoryGroup. Unlike ADLDS it does
 * not override setPasswordAndUACPolicy, so any call to that method reaches the inherited version.
 * Single lookups turn a null result into null. Set lookups copy the wrapped objects into a fresh
 * HashSet and return it as an unmodifiable view. Creation methods hand the object from
 * createNewUser or createNewGroup straight to the wrapper.
 */
package com.lanvirio.ldap.vendor;

import com.lanvirio.ldap.exception.InvalidConfigurationException;
import com.lanvirio.ldap.exception.LDAP.LdapException;
import com.lanvirio.ldap.modal.ActiveDirectoryGroup;
import com.lanvirio.ldap.modal.ActiveDirectoryUser;
import com.lanvirio.ldap.modal.LDAPGroup;
import com.lanvirio.ldap.modal.LDAPObject;
import com.lanvirio.ldap.modal.LDAPUser;
import com.lanvirio.ldap.provider.LDAPProviderConfig;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ActiveDirectory extends Directory {

    private static final Logger LOGGER = LoggerFactory.getLogger(ActiveDirectory.class);

    public ActiveDirectory(LDAPProviderConfig ldapProviderConfig) {
        super(ldapProviderConfig);
    }

    @Override
    public LDAPUser createNewLDAPUser(String userIdentifier, String password, String targetBase) throws LdapException, InvalidConfigurationException {
        return new ActiveDirectoryUser(this.createNewUser(userIdentifier, password, targetBase));
    }


    @Override
    public LDAPUser createNewLDAPUser(String userIdentifier, String password, String targetBase, Map<String, String> stringAttributes) throws LdapException, InvalidConfigurationException {
        // The map variant passes the caller's extra string attributes through to createNewUser
        // along with the identifier, password and target base.
        return new ActiveDirectoryUser(this.createNewUser(userIdentifier, password, targetBase, stringAttributes));
    }

    @Override
    public LDAPUser getLDAPUser(String userIdentifier) throws LdapException, InvalidConfigurationException {
        LDAPObject ldapObject = this.getUser(userIdentifier);
        // Only a non-null object is wrapped, so a missing user comes back as null rather than as
        // an empty wrapper.
        if (ldapObject != null) return new ActiveDirectoryUser(ldapObject);
        return null;
    }

    @Override
    public LDAPUser getLDAPUser(String userIdentifier, Set<String> attributesToReturn) throws LdapException, InvalidConfigurationException {
        // Same null handling as the one-argument lookup, but the caller picks which attributes
        // getUser returns.
        LDAPObject ldapObject = this.getUser(userIdentifier, attributesToReturn);
        if (ldapObject != null) return new ActiveDirectoryUser(ldapObject);
        return null;
    }

    @Override
    public Set<LDAPUser> getLDAPUsers(Set<String> attributesToReturn) throws LdapException {
        Set<LDAPObject> objects = this.getUsers(attributesToReturn);
        Set<LDAPUser> users = new HashSet<>();
        // Objects are wrapped one at a time; wrappers equal under their equals method collapse in
        // the HashSet, and an empty input yields an empty set.
        for (LDAPObject object : objects)
            users.add(new ActiveDirectoryUser(object));
        // Returned as an unmodifiable view of a set that no other code holds, so its contents stay
        // fixed.
        return Collections.unmodifiableSet(users);
    }

    @Override
    public Set<LDAPUser> getLDAPUsersInTargetBase(String targetBase, String searchFilter, Set<String> attributesToReturn) throws LdapException {
        // Takes the base and filter from the caller and wraps the results exactly as getLDAPUsers
        // does.
        Set<LDAPObject> objects = this.getUsersInTargetBase(targetBase, searchFilter, attributesToReturn);
        Set<LDAPUser> users = new HashSet<>();
        for (LDAPObject object : objects)
            users.add(new ActiveDirectoryUser(object));
        return Collections.unmodifiableSet(users);
    }

    @Override
    public LDAPGroup createNewLDAPGroup(String groupIdentifier, String targetBase) throws LdapException, InvalidConfigurationException {
        return new ActiveDirectoryGroup(this.createNewGroup(groupIdentifier, targetBase));
    }

    @Override
    public LDAPGroup createNewLDAPGroup(String groupIdentifier, String targetBase, Map<String, String> stringAttributes) throws LdapException, InvalidConfigurationException {
        return new ActiveDirectoryGroup(this.createNewGroup(groupIdentifier, targetBase, stringAttributes));
    }

    @Override
    public LDAPGroup getLDAPGroup(String groupIdentifier) throws LdapException, InvalidConfigurationException {
        LDAPObject ldapObject = this.getGroup(groupIdentifier);
        // A group that getGroup cannot find yields null here too, matching the user lookups.
        if (ldapObject != null) return new ActiveDirectoryGroup(ldapObject);
        return null;
    }

    @Override
    public LDAPGroup getLDAPGroup(String groupIdentifier, Set<String> attributesToReturn) throws LdapException, InvalidConfigurationException {
        // Passes true as a third argument to getGroup, which the one-argument lookup does not.
        LDAPObject ldapObject = this.getGroup(groupIdentifier, attributesToReturn, true);
        if (ldapObject != null) return new ActiveDirectoryGroup(ldapObject);
        return null;
    }

    @Override
    public Set<LDAPGroup> getLDAPGroups(Set<String> attributesToReturn) throws LdapException {
        Set<LDAPObject> objects = this.getGroups(attributesToReturn);
        Set<LDAPGroup> groups = new HashSet<>();
        for (LDAPObject object : objects)
            groups.add(new ActiveDirectoryGroup(object));
        // Callers cannot add or remove groups through this view; each call builds and returns a
        // new set.
        return Collections.unmodifiableSet(groups);
    }

    @Override
    public Set<LDAPGroup> getLDAPGroupsInTargetBase(String targetBase, String searchFilter, Set<String> attributesToReturn) throws LdapException {
        Set<LDAPObject> objects = this.getGroupsInTargetBase(targetBase, searchFilter, attributesToReturn);
        Set<LDAPGroup> groups = new HashSet<>();
        for (LDAPObject object : objects)
            groups.add(new ActiveDirectoryGroup(object));
        return Collections.unmodifiableSet(groups);
    }
}
