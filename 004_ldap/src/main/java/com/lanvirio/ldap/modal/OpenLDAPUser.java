/*
 * Models a directory user whose group links live in memberof and whose password is checked by
 * binding as the user. Enabled state and password expiry are written as userAccountControl and
 * pwdLastSet values. Group changes call each group's addUser or removeUser first, then merge the
 * same DNs into, or remove them from, the local attributeStore copy. Group lookups and the
 * password check each work on a cloned LDAPProviderConfig with its search base replaced by
 * getRootBase, so the shared config keeps its settings.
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

@Getter
@ToString
public class OpenLDAPUser extends LDAPUser {

    private static Logger LOGGER = LoggerFactory.getLogger(OpenLDAPUser.class);

    final String GROUP_ATTRIBUTE = "memberof";
    final String PASSWORD_ATTRIBUTE = "userPassword";
    final String USERNAME_ATTRIBUTE = "samAccountName";
    final String UPN_ATTRIBUTE = "userPrincipalName";

    final String OBJECT_USER_FILTER = "(objectClass=user)";

    final String OBJECTGUID_ATTRIBUTE = "objectGUID";
    final String PWDLASTSET_ATTRIBUTE = "pwdLastSet";

    /**
     * Returns all groups the user is a member of.
     *
     * @return Set<LDAPGroup>
     * @throws LdapException
     */
    @Override
    public Set<LDAPGroup> getGroups() throws LdapException {

        Set<LDAPGroup> returnGroups = new HashSet<>();

        // Get All Groups
        Set<String> groups = getMultiValuedAttribute(GROUP_ATTRIBUTE);

        // clone ldap provider config
        LDAPProviderConfig newLDAPProviderConfig = new LDAPProviderConfig(ldapProviderConfig);
        // Only the clone's search base is replaced; the original config keeps its own base for
        // other callers.
        newLDAPProviderConfig.setSearchBase(getRootBase(ldapProviderConfig.getSearchBase()));

        for (String group : groups) {
            // The code runs one search per memberof value, with the filter "cn=" plus
            // getCommonName of that value and null for the attribute set. Each result is wrapped
            // as an ActiveDirectoryGroup, and any LdapException stops the loop and propagates.
            returnGroups.add(new ActiveDirectoryGroup(ldapProviderConfig.getProvider().searchEntry(newLDAPProviderConfig, "cn=" + getCommonName(group), null)));
        }

        // Callers get a read-only view; adding to it throws UnsupportedOperationException.
        return Collections.unmodifiableSet(returnGroups);

    }

    @Override
    public void assignToGroups(Set<LDAPGroup> groups) throws LdapException {

        Set<String> setOfGroups = new HashSet<>();

        // A null or empty set only logs a warning and returns, so no group is touched and the
        // local memberof stays as it was.
        if (groups != null && !groups.isEmpty()) {
            for (LDAPGroup group : groups) {

                // Membership is written on the group side first. If any addUser throws, the loop
                // stops: groups already processed keep the change, and the local memberof below is
                // not updated.
                group.addUser(this);

                setOfGroups.add(group.getEntryDN());
            }

        } else {
            LOGGER.warn("No groups sent for assignment");
            return;
        }

        Object setOfGroupsObject = attributeStore.get(GROUP_ATTRIBUTE);
        // An absent entry becomes the new set, an existing Set gains the DNs, and any other stored
        // type is left unchanged.
        if (setOfGroupsObject == null) {
            attributeStore.put(GROUP_ATTRIBUTE, setOfGroups);
        } else if (setOfGroupsObject instanceof Set) {
            Set<String> castedSet = (Set<String>) setOfGroupsObject;
            castedSet.addAll(setOfGroups);
            attributeStore.put(GROUP_ATTRIBUTE, castedSet);
        }
    }

    @Override
    public void removeFromGroups(Set<LDAPGroup> groups) throws LdapException {

        Set<String> setOfGroupsToRemove = new HashSet<>();

        if (groups != null && !groups.isEmpty()) {
            for (LDAPGroup group : groups) {
                group.removeUser(this);
                setOfGroupsToRemove.add(group.getEntryDN());
            }
        } else {
            LOGGER.warn("No groups sent for de-assignment");
            return;
        }

        Object setOfGroupsObject = attributeStore.get(GROUP_ATTRIBUTE);
        if (setOfGroupsObject != null && setOfGroupsObject instanceof Set) {
            Set<String> castedSet = (Set<String>) setOfGroupsObject;
            castedSet.removeAll(setOfGroupsToRemove);
            attributeStore.put(GROUP_ATTRIBUTE, castedSet);
        }

    }

    /**
     * Checks the old password and sets the new password for the user.
     *
     * @param oldPassword Old password for authentication
     * @param newPassword New password
     * @throws LdapException
     */
    @Override
    public void changePassword(String oldPassword, String newPassword) throws LdapException {

        // Both false and null count as failure. A wrong old password surfaces as
        // IllegalArgumentException rather than LdapException, and resetPassword is then never
        // reached.
        if (!Boolean.TRUE.equals(authenticatePassword(oldPassword))) {
            throw new IllegalArgumentException("Old password is incorrect");
        }

        resetPassword(newPassword);
    }

    /**
     * Checks the password by binding as the user and running a search.
     *
     * @param password Password to check
     * @return true if the bind and search succeed, otherwise false
     * @throws LdapInvalidName
     */
    @Override
    public Boolean authenticatePassword(String password) throws LdapInvalidName {

        // clone ldap provider config
        LDAPProviderConfig userLDAPProviderConfig = new LDAPProviderConfig(ldapProviderConfig);
        // Binding as this entry's own DN with the candidate password is the actual check. Setting
        // these on a clone leaves the shared config's bind credentials as they were.
        userLDAPProviderConfig.setUserBindDN(this.entryDN);
        userLDAPProviderConfig.setUserBindPassword(password);
        userLDAPProviderConfig.setSearchBase(getRootBase(ldapProviderConfig.getSearchBase()));

        try {
            // The search result is discarded, and completing the call alone yields true. Any
            // LdapException is logged at error level and becomes false.
            userLDAPProviderConfig.getProvider().searchEntry(userLDAPProviderConfig, OBJECT_USER_FILTER, Collections.singleton(USERNAME_ATTRIBUTE));
            return true;
        } catch (LdapException e) {
            LOGGER.error(e.getMessage(), e);
            return false;
        }
    }

    @Override
    public LDAPUser updateAttributes(Map<String, String> attributeMap) throws LdapException {
        addAttributes(attributeMap, true);
        return this;
    }

    /**
     * Sets the password for the user.<br/>
     *
     * @param newPassword New password value
     * @throws LdapException
     */
    @Override
    public void resetPassword(String newPassword) throws LdapException {

        addAttribute(PASSWORD_ATTRIBUTE,newPassword,true);
    }

    /**
     * Expires the password for the user.<br/>
     *
     * @throws LdapException
     */
    @Override
    public void expirePassword() throws LdapException {

        // enableUser compares pwdLastSet with this same "0" string to choose between its two
        // userAccountControl values.
        addAttribute(PWDLASTSET_ATTRIBUTE,"0",true);

    }

    /**
     * Enables the user by setting userAccountControl.<br/>
     *
     * @throws LdapException
     */
    @Override
    public void enableUser() throws LdapException {

        // 544 when the password is expired, otherwise 512 (normal account)

        if("0".equals(this.getAttribute(PWDLASTSET_ATTRIBUTE))) {
            addAttribute("userAccountControl", "544", true);
        } else {
            addAttribute("userAccountControl", "512", true);
        }
    }

    /**
     * Disables the user.<br/>
     *
     * @throws LdapException
     */
    @Override
    public void disableUser() throws LdapException {

        // 514 disabled account

        addAttribute("userAccountControl", "514", true);
    }

    /**
     * Resets lockout for user; does nothing here.
     *
     * @throws LdapException
     */
    @Override
    public void resetLockout() throws LdapException {
    }


    public OpenLDAPUser(LDAPUser ldapUser){
        super(ldapUser);

        // Reading objectGUID may fail with LdapException, which is swallowed so the copy is still
        // built; the unique identifier then stays as the superclass left it.
        if(ldapUser != null) {
            try {
                String objectGUID = LDAPUtils.convertADObjectGUIDToHexFormat(ldapUser.readByteAttribute(OBJECTGUID_ATTRIBUTE));
                setUniqueIdentifier(objectGUID);
            } catch (LdapException ignored){
            }
        }
    }

    public OpenLDAPUser(LDAPObject ldapObject){
        super(ldapObject);

        // Same objectGUID handling as the LDAPUser constructor above.
        if(ldapObject != null) {
            try {
                String objectGUID = LDAPUtils.convertADObjectGUIDToHexFormat(ldapObject.readByteAttribute(OBJECTGUID_ATTRIBUTE));
                setUniqueIdentifier(objectGUID);
            } catch (LdapException ignored){
            }
        }
    }
}
