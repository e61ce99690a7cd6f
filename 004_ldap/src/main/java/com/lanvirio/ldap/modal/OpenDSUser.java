/*
 * User entry that lists its groups from memberof, joins and leaves groups, and manages password
 * and account state by writing attributes through the provider. Group changes call each group's
 * addUser or removeUser first, then update the cached memberof set in attributeStore. Password
 * checks bind as the user with a separate provider config and run a search. changePassword only
 * writes the new password after that check passes.
 */
package com.lanvirio.ldap.modal;

import com.lanvirio.ldap.LDAPUtils;
import com.lanvirio.ldap.exception.LDAP.LdapException;
import com.lanvirio.ldap.exception.LDAP.LdapInvalidName;
import com.lanvirio.ldap.provider.LDAPProviderConfig;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import lombok.Getter;
import lombok.ToString;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ToString
public class OpenDSUser extends LDAPUser {

    private static Logger LOGGER = LoggerFactory.getLogger(OpenDSUser.class);

    @Getter
    final String GROUP_ATTRIBUTE = "memberof";

    @Getter
    final String PASSWORD_ATTRIBUTE = "userPassword";

    @Getter
    final String USERNAME_ATTRIBUTE = "samAccountName";

    @Getter
    final String UPN_ATTRIBUTE = "userPrincipalName";

    @Getter
    final String OBJECT_USER_FILTER = "(objectClass=user)";

    @Getter
    final String OBJECTGUID_ATTRIBUTE = "objectGUID";

    @Getter
    final String PWDLASTSET_ATTRIBUTE = "pwdLastSet";

    /**
     * memberof is read from the cache or the directory. Each group is then found by the common
     * name of its DN under the root of the search base. For example,
     * cn=Admins,ou=Groups,dc=example,dc=com yields the filter cn=Admins. The result is wrapped in
     * an ActiveDirectoryGroup and returned as an unmodifiable set.
     */
    @Override
    public Set<LDAPGroup> getGroups() throws LdapException {

        Set<LDAPGroup> returnGroups = new HashSet<>();

        Set<String> groups = this.getMultiValuedAttribute(GROUP_ATTRIBUTE);

        // The search base is changed on this new config object, not on this.ldapProviderConfig.
        LDAPProviderConfig newLDAPProviderConfig = new LDAPProviderConfig(this.ldapProviderConfig);

        newLDAPProviderConfig.setSearchBase(this.getRootBase(ldapProviderConfig.getSearchBase()));

        for (String group : groups) {

            returnGroups.add(new ActiveDirectoryGroup(this.ldapProviderConfig.getProvider().searchEntry(newLDAPProviderConfig, "cn=" + this.getCommonName(group), null)));
        }

        return Collections.unmodifiableSet(returnGroups);
    }

    @Override
    public void assignToGroups(Set<LDAPGroup> groups) throws LdapException {
        //TODO check working here
        Set<String> setOfGroups = new HashSet<>();

        // A null or empty set only logs a warning and writes nothing.
        if (groups == null || groups.isEmpty()) {
            LOGGER.warn("No groups sent for assignment");
            return;
        }

        for (LDAPGroup group : groups) {
            // The directory change comes first; an exception stops the loop, so earlier groups
            // stay updated while the cached memberof is not.
            group.addUser(this);
            setOfGroups.add(group.getEntryDN());
        }

        Object setOfGroupsObject = attributeStore.get(GROUP_ATTRIBUTE);

        // With no cached memberof the new set is stored as is. Otherwise the DNs are merged into
        // the existing set, and a non-Set value is left alone.
        if (setOfGroupsObject == null) {
            attributeStore.put(GROUP_ATTRIBUTE, setOfGroups);
        } else if (setOfGroupsObject instanceof Set) {
            @SuppressWarnings("unchecked") Set<String> castedSet = (Set<String>) setOfGroupsObject;
            castedSet.addAll(setOfGroups);
            attributeStore.put(GROUP_ATTRIBUTE, castedSet);
        }
    }

    @Override
    public void removeFromGroups(Set<LDAPGroup> groups) throws LdapException {

        //TODO see working here

        Set<String> setOfGroupsToRemove = new HashSet<>();

        if (groups == null || groups.isEmpty()) {
            LOGGER.warn("No groups sent for de-assignment");
            return;
        }

        for (LDAPGroup group : groups) {
            // Same order as assignToGroups: each group writes its removal before the cache is
            // touched.
            group.removeUser(this);
            setOfGroupsToRemove.add(group.getEntryDN());
        }

        Object setOfGroupsObject = attributeStore.get(GROUP_ATTRIBUTE);

        // The cache shrinks only when a memberof set is already present.
        if (setOfGroupsObject != null && setOfGroupsObject instanceof Set) {
            @SuppressWarnings("unchecked") Set<String> castedSet = (Set<String>) setOfGroupsObject;
            castedSet.removeAll(setOfGroupsToRemove);
            attributeStore.put(GROUP_ATTRIBUTE, castedSet);
        }
    }

    @Override
    public void changePassword(String oldPassword, String newPassword) throws LdapException {

        // Any failed bind, whatever its cause, surfaces here as LdapInvalidName.
        if (!Boolean.TRUE.equals(authenticatePassword(oldPassword))) {
            throw new LdapInvalidName("Old password is incorrect!");
        }

        resetPassword(newPassword);
    }

    @Override
    public Boolean authenticatePassword(String password) throws LdapInvalidName {

        // Binds as this entry's DN with the given password and searches the root base for user
        // objects, asking only for samAccountName. Any LdapException, including a rejected bind,
        // is logged and yields false.
        LDAPProviderConfig userLDAPProviderConfig = new LDAPProviderConfig(this.ldapProviderConfig);

        userLDAPProviderConfig.setUserBindDN(this.entryDN);
        userLDAPProviderConfig.setUserBindPassword(password);
        userLDAPProviderConfig.setSearchBase(this.getRootBase(ldapProviderConfig.getSearchBase()));

        try {
            userLDAPProviderConfig.getProvider().searchEntry(userLDAPProviderConfig, this.OBJECT_USER_FILTER, Collections.singleton(this.USERNAME_ATTRIBUTE));
        } catch (LdapException e) {
            LOGGER.error(e.getMessage(), e);
            return false;
        }

        return true;
    }

    @Override
    public LDAPUser updateAttributes(Map<String, String> attributeMap) throws LdapException {
        //TODO add and update separately
        addAttributes(attributeMap, true);
        // Same flow as the group version: the distinguishedName key is removed from the caller's
        // map, and a rename happens after the other attributes are written.
        return this;
    }

    @Override
    public void resetPassword(String password) throws LdapException {
        // overwrite true replaces the existing userPassword values with the given string.
        addAttribute(PASSWORD_ATTRIBUTE, password, true);
    }

    @Override
    public void expirePassword() throws LdapException {

        // Replaces pwdLastSet with "0".
        addAttribute(PWDLASTSET_ATTRIBUTE, "0", true);
    }

    @Override
    public void enableUser() throws LdapException {

        // The value written depends on whether pwdLastSet currently reads "0", from the cache or
        // the directory. Both branches replace userAccountControl.
        if(this.getAttribute(PWDLASTSET_ATTRIBUTE).equals("0"))
        {
            addAttribute("userAccountControl", "544", true);
        }
        else {
            addAttribute("userAccountControl", "512", true);
        }

    }

    @Override
    public void disableUser() throws LdapException {

        // Replaces userAccountControl with a fixed value, whatever it held before.
        addAttribute("userAccountControl", "514", true);
    }

    @Override
    public void resetLockout() throws LdapException {

    }

    /**
     * Create a new LDAP User specific to sun ldap server
     * Make sure to configure the ldap config correctly to create a valid user
     *
     * @param ldapUser : The basic {@link LDAPUser} object for the User.
     */
    public OpenDSUser(LDAPUser ldapUser)
    {
        super(ldapUser);

        if(ldapUser != null) {
            try {
                // A failed objectGUID read is ignored, so the identifier keeps the value copied
                // from the source.
                String objectGUID = LDAPUtils.convertADObjectGUIDToHexFormat(ldapUser.readByteAttribute(OBJECTGUID_ATTRIBUTE));
                setUniqueIdentifier(objectGUID);
            } catch (LdapException ignored) {
            }
        }
    }

    /**
     * Create a new LDAP User specific to sun ldap server
     * Make sure to configure the ldap config correctly to create a valid user
     *
     * @param ldapObject: The basic {@link LDAPObject} object for the User.
     */
    public OpenDSUser(LDAPObject ldapObject) {

        // Overload for a plain LDAPObject source; it behaves the same as the LDAPUser constructor.
        super(ldapObject);

        if(ldapObject != null) {
            try {
                String objectGUID = LDAPUtils.convertADObjectGUIDToHexFormat(ldapObject.readByteAttribute(OBJECTGUID_ATTRIBUTE));
                setUniqueIdentifier(objectGUID);
            } catch (LdapException ignored) {
            }
        }
    }
}
