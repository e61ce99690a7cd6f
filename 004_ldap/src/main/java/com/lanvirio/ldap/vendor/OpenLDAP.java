/*
 * Maps the directory operations inherited from Directory onto OpenLDAP model types. Every public
 * method calls a superclass method for the actual create or search and wraps the resulting
 * LDAPObject values in OpenLDAPUser or OpenLDAPGroup. Lookups of one entry hand back null when
 * nothing is found, and the set-returning methods gather wrappers into a new HashSet exposed
 * through an unmodifiable view. Apart from a logger, the class holds nothing beyond the
 * LDAPProviderConfig passed up to Directory.
 */
package com.lanvirio.ldap.vendor;

import com.lanvirio.ldap.exception.InvalidConfigurationException;
import com.lanvirio.ldap.exception.LDAP.LdapException;
import com.lanvirio.ldap.modal.LDAPGroup;
import com.lanvirio.ldap.modal.LDAPObject;
import com.lanvirio.ldap.modal.LDAPUser;
import com.lanvirio.ldap.modal.OpenLDAPGroup;
import com.lanvirio.ldap.modal.OpenLDAPUser;
import com.lanvirio.ldap.provider.LDAPProviderConfig;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OpenLDAP extends Directory {
    private static final Logger LOGGER = LoggerFactory.getLogger(OpenLDAP.class);

    /**
     * The config is not inspected here; it is handed directly to the superclass constructor.
     */
    public OpenLDAP(LDAPProviderConfig ldapProviderConfig) {
        super(ldapProviderConfig);
    }

    @Override
    public LDAPUser createNewLDAPUser(String userIdentifier, String password, String targetBase) throws LdapException,
                                                                                                        InvalidConfigurationException {
        // Exceptions raised by createNewUser reach the caller unchanged, and its result is wrapped
        // without the null check that the lookup methods apply.
        return new OpenLDAPUser(createNewUser(userIdentifier, password, targetBase));
    }

    @Override
    public LDAPUser createNewLDAPUser(String userIdentifier, String password, String targetBase, Map<String, String> stringAttributes) throws
                                                                                                                                         LdapException,
                                                                                                                                         InvalidConfigurationException {
        // Identical to the three-argument form except that the stringAttributes map is also
        // forwarded to createNewUser.
        return new OpenLDAPUser(createNewUser(userIdentifier, password, targetBase, stringAttributes));
    }

    @Override
    public LDAPUser getLDAPUser(String userIdentifier) throws LdapException, InvalidConfigurationException {
        LDAPObject ldapObject = getUser(userIdentifier);
        // When getUser yields null, null is returned instead of a wrapper, so callers need to test
        // for it.
        if (null != ldapObject) {
            return new OpenLDAPUser(ldapObject);
        }
        return null;
    }

    @Override
    public LDAPUser getLDAPUser(String userIdentifier, Set<String> attributesToReturn) throws LdapException,
                                                                                                InvalidConfigurationException {
        // Forwards attributesToReturn to getUser so the fetch can be narrowed to those attribute
        // names, then applies the same null rule as the single-argument form.
        LDAPObject ldapObject = getUser(userIdentifier, attributesToReturn);
        if (null != ldapObject) {
            return new OpenLDAPUser(ldapObject);
        }
        return null;
    }

    @Override
    public Set<LDAPUser> getLDAPUsers(Set<String> attributesToReturn) throws LdapException {
        Set<LDAPObject> objects = getUsers(attributesToReturn);
        // Each call builds its own HashSet, so no result shares state with another. An empty set
        // from getUsers produces an empty result, and equal wrappers are stored only once.
        Set<LDAPUser>   users   = new HashSet<>();
        for (LDAPObject object : objects) {
            users.add(new OpenLDAPUser(object));
        }
        // The view is unmodifiable: add or remove throws UnsupportedOperationException. For
        // example, two distinct entries from getUsers give a two-element read-only set.
        return Collections.unmodifiableSet(users);
    }

    @Override
    public Set<LDAPUser> getLDAPUsersInTargetBase(String targetBase, String searchFilter, Set<String> attributesToReturn) throws
                                                                                                                                                                LdapException {
        // targetBase and searchFilter reach the superclass exactly as the caller supplied them.
        Set<LDAPObject> objects = getUsersInTargetBase(targetBase, searchFilter, attributesToReturn);
        Set<LDAPUser>   users   = new HashSet<>();
        for (LDAPObject object : objects) {
            users.add(new OpenLDAPUser(object));
        }
        return Collections.unmodifiableSet(users);
    }

    @Override
    public LDAPGroup createNewLDAPGroup(String groupIdentifier, String targetBase) throws LdapException,
                                                                                              InvalidConfigurationException {
        // Wrapped in an OpenLDAPGroup with no null check; any exception from createNewGroup
        // propagates to the caller.
        return new OpenLDAPGroup(createNewGroup(groupIdentifier, targetBase));
    }

    @Override
    public LDAPGroup createNewLDAPGroup(String groupIdentifier, String targetBase, Map<String, String> stringAttributes) throws
                                                                                                                                   LdapException,
                                                                                                                                   InvalidConfigurationException {
        // Adds the stringAttributes map to the arguments forwarded to createNewGroup.
        return new OpenLDAPGroup(createNewGroup(groupIdentifier, targetBase, stringAttributes));
    }

    @Override
    public LDAPGroup getLDAPGroup(String groupIdentifier) throws LdapException, InvalidConfigurationException {
        LDAPObject ldapObject = getGroup(groupIdentifier);
        // A group that cannot be found comes back as null, not as an empty OpenLDAPGroup.
        if (null != ldapObject) {
            return new OpenLDAPGroup(ldapObject);
        }
        return null;
    }

    @Override
    public LDAPGroup getLDAPGroup(String groupIdentifier, Set<String> attributesToReturn) throws LdapException,
                                                                                                      InvalidConfigurationException {
        // Passes true as a third argument to getGroup, which the single-argument group lookup does
        // not. Directory decides what that flag does, so altering it changes this lookup.
        LDAPObject ldapObject = getGroup(groupIdentifier, attributesToReturn, true);
        if (null != ldapObject) {
            return new OpenLDAPGroup(ldapObject);
        }
        return null;
    }

    @Override
    public Set<LDAPGroup> getLDAPGroups(Set<String> attributesToReturn) throws LdapException {
        Set<LDAPObject> objects = getGroups(attributesToReturn);
        // A new HashSet per call keeps the result separate from the set returned by getGroups.
        Set<LDAPGroup>  groups  = new HashSet<>();
        for (LDAPObject object : objects) {
            groups.add(new OpenLDAPGroup(object));
        }
        // Callers receive a read-only set; attempting to change it throws
        // UnsupportedOperationException.
        return Collections.unmodifiableSet(groups);
    }

    @Override
    public Set<LDAPGroup> getLDAPGroupsInTargetBase(String targetBase, String searchFilter, Set<String> attributesToReturn) throws
                                                                                                                                                                  LdapException {
        // Applies the same wrapping as getLDAPGroups, with the caller's base and filter forwarded
        // unchanged.
        Set<LDAPObject> objects = getGroupsInTargetBase(targetBase, searchFilter, attributesToReturn);
        Set<LDAPGroup>  groups  = new HashSet<>();
        for (LDAPObject object : objects) {
            groups.add(new OpenLDAPGroup(object));
        }
        return Collections.unmodifiableSet(groups);
    }
}
