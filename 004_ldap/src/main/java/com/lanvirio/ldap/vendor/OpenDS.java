/*
 * Adapts the generic directory operations inherited from Directory to OpenDS model types. Each
 * public method delegates the create or search to a superclass method that yields LDAPObject
 * values, then wraps each one in an OpenDSUser or OpenDSGroup. Single-entry lookups return null
 * when the superclass returns null, while the collection methods copy the wrapped entries into a
 * fresh HashSet and return a read-only view of it. The only state is the LDAPProviderConfig handed
 * to Directory at construction, plus a logger.
 */
package com.lanvirio.ldap.vendor;

import com.lanvirio.ldap.exception.InvalidConfigurationException;
import com.lanvirio.ldap.exception.LDAP.LdapException;
import com.lanvirio.ldap.modal.LDAPGroup;
import com.lanvirio.ldap.modal.LDAPObject;
import com.lanvirio.ldap.modal.LDAPUser;
import com.lanvirio.ldap.modal.OpenDSGroup;
import com.lanvirio.ldap.modal.OpenDSUser;
import com.lanvirio.ldap.provider.LDAPProviderConfig;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OpenDS extends Directory {
    private static final Logger LOGGER = LoggerFactory.getLogger(OpenDS.class);

    /**
     * The config goes straight to the Directory constructor and is not checked here.
     */
    public OpenDS(LDAPProviderConfig ldapProviderConfig) {
        super(ldapProviderConfig);
    }

    @Override
    public LDAPUser createNewLDAPUser(String userIdentifier, String password, String targetBase) throws LdapException,
                                                                                                        InvalidConfigurationException {
        // Any LdapException or InvalidConfigurationException from createNewUser propagates
        // unchanged, and the returned object is wrapped with no null check, unlike the lookup
        // methods below.
        return new OpenDSUser(createNewUser(userIdentifier, password, targetBase));
    }

    @Override
    public LDAPUser createNewLDAPUser(String userIdentifier, String password, String targetBase, Map<String, String> stringAttributes) throws
                                                                                                                                         LdapException,
                                                                                                                                         InvalidConfigurationException {
        // Same path as the three-argument form, with the stringAttributes map forwarded to
        // createNewUser alongside the other arguments.
        return new OpenDSUser(createNewUser(userIdentifier, password, targetBase, stringAttributes));
    }

    @Override
    public LDAPUser getLDAPUser(String userIdentifier) throws LdapException, InvalidConfigurationException {
        LDAPObject ldapObject = getUser(userIdentifier);
        // A null from getUser is passed back as null rather than wrapped, so callers must check
        // the result before using it.
        if (null != ldapObject) {
            return new OpenDSUser(ldapObject);
        }
        return null;
    }

    @Override
    public LDAPUser getLDAPUser(String userIdentifier, Set<String> attributesToReturn) throws LdapException,
                                                                                                InvalidConfigurationException {
        // attributesToReturn is forwarded so the fetch can be limited to those attribute names;
        // the wrapping and null rule match the single-argument form.
        LDAPObject ldapObject = getUser(userIdentifier, attributesToReturn);
        if (null != ldapObject) {
            return new OpenDSUser(ldapObject);
        }
        return null;
    }

    @Override
    public Set<LDAPUser> getLDAPUsers(Set<String> attributesToReturn) throws LdapException {
        Set<LDAPObject> objects = getUsers(attributesToReturn);
        // A new HashSet is built on every call, so an empty result from getUsers gives an empty
        // set, and wrappers that compare equal collapse into one element.
        Set<LDAPUser>   users   = new HashSet<>();
        for (LDAPObject object : objects) {
            users.add(new OpenDSUser(object));
        }
        // The caller gets an unmodifiable view, so add or remove on it throws
        // UnsupportedOperationException; for example, three distinct entries from getUsers produce
        // a three-element read-only set.
        return Collections.unmodifiableSet(users);
    }

    @Override
    public Set<LDAPUser> getLDAPUsersInTargetBase(String targetBase, String searchFilter, Set<String> attributesToReturn) throws
                                                                                                                                                                LdapException {
        // targetBase and searchFilter are passed through unchanged, so the search scope and filter
        // come entirely from the caller.
        Set<LDAPObject> objects = getUsersInTargetBase(targetBase, searchFilter, attributesToReturn);
        Set<LDAPUser>   users   = new HashSet<>();
        for (LDAPObject object : objects) {
            users.add(new OpenDSUser(object));
        }
        return Collections.unmodifiableSet(users);
    }

    @Override
    public LDAPGroup createNewLDAPGroup(String groupIdentifier, String targetBase) throws LdapException,
                                                                                              InvalidConfigurationException {
        // Group creation follows the same rule as user creation: exceptions propagate, and the
        // result is wrapped in an OpenDSGroup with no null check.
        return new OpenDSGroup(createNewGroup(groupIdentifier, targetBase));
    }

    @Override
    public LDAPGroup createNewLDAPGroup(String groupIdentifier, String targetBase, Map<String, String> stringAttributes) throws
                                                                                                                                   LdapException,
                                                                                                                                   InvalidConfigurationException {
        // stringAttributes is forwarded to createNewGroup alongside the identifier and target
        // base.
        return new OpenDSGroup(createNewGroup(groupIdentifier, targetBase, stringAttributes));
    }

    @Override
    public LDAPGroup getLDAPGroup(String groupIdentifier) throws LdapException, InvalidConfigurationException {
        LDAPObject ldapObject = getGroup(groupIdentifier);
        if (null != ldapObject) {
            // As with users, a missing group comes back as null rather than as an empty wrapper.
            return new OpenDSGroup(ldapObject);
        }
        return null;
    }

    @Override
    public LDAPGroup getLDAPGroup(String groupIdentifier, Set<String> attributesToReturn) throws LdapException,
                                                                                                      InvalidConfigurationException {
        // Unlike getLDAPGroup(String), this passes true as a third argument to getGroup. That flag
        // is handled by Directory, so changing it changes how this lookup behaves.
        LDAPObject ldapObject = getGroup(groupIdentifier, attributesToReturn, true);
        if (null != ldapObject) {
            return new OpenDSGroup(ldapObject);
        }
        return null;
    }

    @Override
    public Set<LDAPGroup> getLDAPGroups(Set<String> attributesToReturn) throws LdapException {
        Set<LDAPObject> objects = getGroups(attributesToReturn);
        // Copies into a new HashSet so the returned view is independent of the set returned by
        // getGroups.
        Set<LDAPGroup>  groups  = new HashSet<>();
        for (LDAPObject object : objects) {
            groups.add(new OpenDSGroup(object));
        }
        // Returned read-only; any attempt to modify it throws UnsupportedOperationException.
        return Collections.unmodifiableSet(groups);
    }

    @Override
    public Set<LDAPGroup> getLDAPGroupsInTargetBase(String targetBase, String searchFilter, Set<String> attributesToReturn) throws
                                                                                                                                                                  LdapException {
        // Same conversion as getLDAPGroups, but the scope and filter supplied by the caller are
        // passed through unchanged.
        Set<LDAPObject> objects = getGroupsInTargetBase(targetBase, searchFilter, attributesToReturn);
        Set<LDAPGroup>  groups  = new HashSet<>();
        for (LDAPObject object : objects) {
            groups.add(new OpenDSGroup(object));
        }
        return Collections.unmodifiableSet(groups);
    }
}
