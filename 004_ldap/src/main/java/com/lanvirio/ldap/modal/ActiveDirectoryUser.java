/*
 * Models an Active Directory user as an LDAPUser and keeps the directory attribute names it uses
 * as instance constants. Group membership is written on both sides. Each group's member attribute
 * is changed in the directory through addUser or removeUser, then the cached memberof set in
 * attributeStore is adjusted. changePassword calls resetPassword only after authenticatePassword
 * accepts the old password in a search run with this user's DN and that password. Enable, disable,
 * expiry and lockout are replacing writes of userAccountControl, pwdLastSet and lockoutTime.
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

/**
 * ActiveDirectoryUser extends LDAPUser
 * representation of a LDAP user object in context of ActiveDirectory
 */

@SuppressWarnings("unused")
@ToString
public class ActiveDirectoryUser extends LDAPUser {

    private static Logger LOGGER = LoggerFactory.getLogger(ActiveDirectoryUser.class);

    @Getter
    final String GROUP_ATTRIBUTE = "memberof";

    @Getter
    final String PASSWORD_ATTRIBUTE = "unicodePwd";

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

    @Getter
    final String LOCKOUTTIME_ATTRIBUTE = "lockoutTime";

    /**
     * For every DN in memberof, searches under the root of the configured search base with the
     * filter "cn=" plus that DN's common name, then wraps the entry in ActiveDirectoryGroup. An
     * empty memberof gives an empty, unmodifiable result.
     */
    @Override
    public Set<LDAPGroup> getGroups() throws LdapException {
        Set<LDAPGroup> returnGroups = new HashSet<>();
        Set<String> groups = this.getMultiValuedAttribute(GROUP_ATTRIBUTE);

        LDAPProviderConfig newLDAPProviderConfig = new LDAPProviderConfig(this.ldapProviderConfig);
        newLDAPProviderConfig.setSearchBase(getRootBase(this.ldapProviderConfig.getSearchBase()));
        for (String group : groups)
            returnGroups.add(new ActiveDirectoryGroup(this.ldapProviderConfig.getProvider().searchEntry(newLDAPProviderConfig, "cn=" + getCommonName(group), null)));

        return Collections.unmodifiableSet(returnGroups);

    }

    /**
     * Null or empty input just logs a warning. Each group first records this user as a member in
     * the directory. The group DNs are then added to the cached memberof, stored as a new set when
     * nothing is cached and skipped when the cached value is not a Set. If a group throws, the
     * loop ends and the cache stays as it was, though earlier groups are already changed.
     */
    @Override
    public void assignToGroups(Set<LDAPGroup> groups) throws LdapException {
        Set<String> setOfGroups = new HashSet<>();
        if (groups != null && !groups.isEmpty()) {
            for (LDAPGroup group : groups) {
                group.addUser(this);
                setOfGroups.add(group.getEntryDN());
            }

            Object setOfGroupsObject = attributeStore.get(GROUP_ATTRIBUTE);

            if (setOfGroupsObject == null) {
                attributeStore.put(GROUP_ATTRIBUTE, setOfGroups);
            } else if (setOfGroupsObject instanceof Set) {
                @SuppressWarnings("unchecked")
                Set<String> castedSet = (Set<String>) setOfGroupsObject;
                castedSet.addAll(setOfGroups);
                attributeStore.put(GROUP_ATTRIBUTE, castedSet);
            }
        } else {
            LOGGER.warn("No groups sent for assignment");
        }
    }

    /**
     * The reverse of assignToGroups: each group drops this user, then the DNs leave the cached
     * memberof only if it is a Set.
     */
    @Override
    public void removeFromGroups(Set<LDAPGroup> groups) throws LdapException {
        Set<String> setOfGroupsToRemove = new HashSet<>();
        if (groups != null && !groups.isEmpty()) {
            for (LDAPGroup group : groups) {
                group.removeUser(this);
                setOfGroupsToRemove.add(group.getEntryDN());
            }

            Object setOfGroupsObject = attributeStore.get(GROUP_ATTRIBUTE);
            if (setOfGroupsObject != null && setOfGroupsObject instanceof Set) {
                @SuppressWarnings("unchecked")
                Set<String> castedSet = (Set<String>) setOfGroupsObject;
                castedSet.removeAll(setOfGroupsToRemove);
                attributeStore.put(GROUP_ATTRIBUTE, castedSet);
            }
        } else {
            LOGGER.warn("No groups sent for de-assignment");
        }
    }

    /**
     * A failed check of the old password returns quietly after a warning, and no exception reaches
     * the caller.
     */
    @Override
    public void changePassword(String oldPassword, String newPassword) throws LdapException {
        if (!this.authenticatePassword(oldPassword)) {
            LOGGER.warn("Old password could not be verified, password not changed");
            return;
        }
        this.resetPassword(newPassword);
    }

    /**
     * Returns true when the search with this user's DN and the given password as bind settings
     * completes, and false after logging any LdapException it throws. The getRootBase call sits
     * outside the try, so a name error there still escapes as LdapInvalidName.
     */
    @Override
    public Boolean authenticatePassword(String password) throws LdapInvalidName {
        LDAPProviderConfig userLDAPProviderConfig = new LDAPProviderConfig(this.ldapProviderConfig);
        userLDAPProviderConfig.setUserBindDN(this.entryDN);
        userLDAPProviderConfig.setUserBindPassword(password);

        userLDAPProviderConfig.setSearchBase(getRootBase(this.ldapProviderConfig.getSearchBase()));

        try {
            userLDAPProviderConfig.getProvider().searchEntry(userLDAPProviderConfig, OBJECT_USER_FILTER, Collections.singleton(USERNAME_ATTRIBUTE));
        } catch (LdapException e) {
            LOGGER.error(e.getMessage(), e);
            return false;
        }

        return true;
    }

    /**
     * Update existing attributes according to the passed map<Attribute Name, Attribute Value>
     */
    @Override
    public LDAPUser updateAttributes(Map<String, String> attributeMap) throws LdapException {
        // Matches only the key samaccountname in lower case and cuts a value at its first @, so
        // user1@corp is stored as user1. This rewrites the caller's map before all entries are
        // written with replace=true.
        attributeMap.computeIfPresent(USERNAME_ATTRIBUTE.toLowerCase(), (k, v) -> {
            if (v.contains("@"))
                v = v.split("@")[0];
            return v;
        });
        this.addAttributes(attributeMap, true); //TODO test
        return this;
    }

    @Override
    public void resetPassword(String password) throws LdapException {
        // No old-password check happens here; the converted bytes replace unicodePwd directly.
        byte[] newPasswordByte = LDAPUtils.passwordToByteConversion(password);
        this.replaceByteAttribute(PASSWORD_ATTRIBUTE, newPasswordByte);
    }

    @Override
    public void expirePassword() throws LdapException {
        // TODO: Verify expire password logic in context of admin user
        this.addAttribute(PWDLASTSET_ATTRIBUTE, "0", true);
    }

    /**
     * Writes 544 to userAccountControl when getAttribute gives "0" for pwdLastSet, otherwise 512.
     */
    @Override
    public void enableUser() throws LdapException {
        //TODO verify
        if (this.getAttribute(PWDLASTSET_ATTRIBUTE).equals("0"))
            this.addAttribute("userAccountControl", "544", true);
        else
            this.addAttribute("userAccountControl", "512", true);
    }

    @Override
    public void disableUser() throws LdapException {
        this.addAttribute("userAccountControl", "514", true);
    }

    /**
     * Written with replace=true, so whatever lockoutTime holds is overwritten.
     */
    @Override
    public void resetLockout() throws LdapException {
        //lockouttime is 0 when account is not locked
        this.addAttribute(LOCKOUTTIME_ATTRIBUTE, "0", true);
    }

    public ActiveDirectoryUser(LDAPUser ldapUser) {
        super(ldapUser);
        if (ldapUser != null) {
            try {
                // An LdapException from reading or converting the source's GUID is swallowed, so
                // the user is still built but setUniqueIdentifier is not called.
                String objectGUID = LDAPUtils.convertADObjectGUIDToHexFormat(ldapUser.readByteAttribute(OBJECTGUID_ATTRIBUTE));
                this.setUniqueIdentifier(objectGUID);
            } catch (LdapException e) {
                // do nothing
            }
        }
    }

    public ActiveDirectoryUser(LDAPObject ldapObject) {
        super(ldapObject);
        if (ldapObject != null) {
            try {
                String objectGUID = LDAPUtils.convertADObjectGUIDToHexFormat(ldapObject.readByteAttribute(OBJECTGUID_ATTRIBUTE));
                this.setUniqueIdentifier(objectGUID);
            } catch (LdapException e) {
                // do nothing
            }
        }
    }
}
