package com.lanvirio.ldap.modal;

import com.lanvirio.ldap.exception.LDAP.LdapException;
import com.lanvirio.ldap.exception.LDAP.LdapInvalidName;

import java.util.Map;
import java.util.Set;

import javax.naming.InvalidNameException;
import javax.naming.NamingException;

import lombok.ToString;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * User entry model. Subclasses supply the password, account state and group membership operations
 * for a particular directory.
 */
@ToString
public abstract class LDAPUser extends LDAPObject {

    private static Logger LOGGER = LoggerFactory.getLogger(LDAPUser.class);

    /**
     * Create a new Recycleable LDAP USER object using an existing LDAP Object
     * @param ldapObject ldap entry base object {@link LDAPObject}
     */
    public LDAPUser(LDAPObject ldapObject)
    {
        // Shares the config, DN, unique identifier and attribute cache of the given object. A null
        // argument leaves every field null.
        super(ldapObject);
    }

    /**
     * Update any changes to the entry in the LDAP directory
     * @param attributeMap the map of all the attributes that need to be updated on the entry
     *
     * @return the updated User entry in such a way that it can be chained.
     */
    public abstract LDAPUser updateAttributes(Map<String, String> attributeMap) throws LdapException;

    /**
     * Change the password of the user
     * @param oldPassword the old password of the user
     * @param newPassword the new password to be set for the user
     */
    public abstract void changePassword(String oldPassword, String newPassword) throws LdapException, InvalidNameException;

    /**
     * Authenticate the users password
     * @param password authenticate the password of the user
     * @return true if authentication was successful false otherwise.
     */
    public abstract Boolean authenticatePassword(String password) throws InvalidNameException, LdapInvalidName;

    /**
     * Reset the password of the user to another
     * @param password the new password to set
     */
    public abstract void resetPassword(String password) throws LdapException;

    /**
     * Expire the password of the user
     */
    public abstract void expirePassword() throws LdapException;

    /**
     * Enable the user in the Ldap Directory
     */
    public abstract void enableUser() throws LdapException;

    /**
     * Disable the user in the Ldap Directory
     */
    public abstract void disableUser() throws LdapException;

    /**
     * Reset the lockout of the user in the LDAP Directory
     */
    public abstract void resetLockout() throws LdapException;

    /**
     * Get all the {@link LDAPGroup} objects the user is a part of
     * @return Collection of {@link LDAPGroup} objects that the user is a part of.
     */
    public abstract Set<LDAPGroup> getGroups() throws NamingException, LdapException;

    /**
     * Assign the user to a collection of {@link LDAPGroup} objects.
     * @param groups a {@link Set} of {@link LDAPGroup} object to assign user to.
     */
    public abstract void assignToGroups(Set<LDAPGroup> groups) throws LdapException;

    /**
     * Remove the user from a set of {@link LDAPGroup} objects.
     * @param groups a {@link Set} of {@link LDAPGroup} object to not be a part of.
     */
    public abstract void removeFromGroups(Set<LDAPGroup> groups) throws LdapException;
}
