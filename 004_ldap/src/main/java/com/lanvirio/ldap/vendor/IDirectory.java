package com.lanvirio.ldap.vendor;

import com.lanvirio.ldap.exception.InvalidConfigurationException;
import com.lanvirio.ldap.exception.LDAP.LdapException;
import com.lanvirio.ldap.modal.LDAPGroup;
import com.lanvirio.ldap.modal.LDAPObject;
import com.lanvirio.ldap.modal.LDAPUser;
import com.lanvirio.ldap.modal.PasswordDTO;

import java.util.Map;
import java.util.Set;

/**
 * <p>
 * This interface defines the fundamental directory (LDAP) operations that every
 * directory implementation must provide.
 * </p>
 *
 * <p>
 * It provides a consistent API for performing CRUD operations (Create, Read, Update, Delete)
 * on LDAP users, groups, and directory objects, as well as managing password policies.
 * </p>
 *
 * <p>
 * This abstraction ensures that our library can interact with any compliant LDAP directory
 * through a unified set of methods, simplifying integration and implementation.
 * </p>
 *
 */
public interface IDirectory {

    // User Operations

    /**
     * Creates a new LDAP user with the specified identifier, password, and target base DN.
     *
     * @param userIdentifier The unique identifier (e.g., username) for the new user.
     * @param password       The user's password.
     * @param targetBase     The DN of the container where the user will be created.
     * @return An {@code LDAPUser} object representing the newly created user.
     * @throws LdapException If the user creation fails.
     * @throws InvalidConfigurationException If the provided configuration is invalid.
     */
    LDAPUser createNewLDAPUser(String userIdentifier, String password, String targetBase) throws LdapException, InvalidConfigurationException;

    /**
     * Creates a new LDAP user with additional custom attributes.
     *
     * @param userIdentifier    The unique identifier (e.g., username) for the new user.
     * @param password          The user's password (can be null).
     * @param targetBase        The DN of the container where the user will be created.
     * @param stringAttributes  A map of LDAP attribute names to their string values.
     * @return An {@code LDAPUser} object representing the newly created user.
     * @throws LdapException If the user creation fails.
     * @throws InvalidConfigurationException If the provided configuration is invalid.
     */
    LDAPUser createNewLDAPUser(String userIdentifier, String password, String targetBase, Map<String, String> stringAttributes)
            throws LdapException, InvalidConfigurationException;

    /**
     * Retrieves a user from the directory using their unique identifier.
     *
     * @param userIdentifier The unique identifier of the user to retrieve.
     * @return An {@code LDAPUser} object representing the requested user.
     * @throws LdapException If the user does not exist or the search fails.
     * @throws InvalidConfigurationException If the provided configuration is invalid.
     */
    LDAPUser getLDAPUser(String userIdentifier) throws LdapException, InvalidConfigurationException;

    /**
     * Retrieves a user from the directory using their unique identifier and returns only the specified attributes.
     *
     * @param userIdentifier     The unique identifier of the user to retrieve.
     * @param attributesToReturn A set of LDAP attribute names to return in the search result.
     * @return An {@code LDAPUser} object containing the specified attributes.
     * @throws LdapException                 If the user does not exist or the search fails.
     * @throws InvalidConfigurationException If the provided configuration is invalid.
     */
    LDAPUser getLDAPUser(String userIdentifier, Set<String> attributesToReturn) throws LdapException, InvalidConfigurationException;

    /**
     * Retrieves all users from the configured LDAP search base, returning only the specified attributes.
     *
     * @param attributesToReturn A set of LDAP attribute names to include in each user object.
     * @return A {@code Set} of {@code LDAPUser} objects matching the search criteria.
     * @throws LdapException If the search fails due to connection, access, or other LDAP errors.
     */
    Set<LDAPUser> getLDAPUsers(Set<String> attributesToReturn) throws LdapException;

    /**
     * Retrieves users from a specific target base DN using a custom LDAP filter.
     *
     * <p>This method allows fine-grained querying of users within a specific organizational unit,
     * container, or other LDAP scope, using the provided search filter and attributes to return.</p>
     *
     * @param targetBase         The base DN under which to search for users.
     * @param searchFilter       A valid LDAP search filter string (e.g., "(objectClass=person)").
     * @param attributesToReturn A set of LDAP attribute names to include in each user object.
     * @return A {@code Set} of {@code LDAPUser} objects matching the search criteria.
     * @throws LdapException If the search fails due to connection, access, or other LDAP errors.
     */
    Set<LDAPUser> getLDAPUsersInTargetBase(String targetBase, String searchFilter, Set<String> attributesToReturn) throws LdapException;

    // Group Operations

    /**
     * Creates a new LDAP group with the specified identifier and target base DN.
     *
     * @param groupIdentifier The unique identifier (e.g., CN or name attribute) of the group.
     * @param targetBase      The DN of the container where the group will be created.
     * @return The newly created {@code LDAPGroup} object.
     * @throws LdapException                If a connection or directory-level error occurs.
     * @throws InvalidConfigurationException If the target base or group identifier is invalid.
     */
    LDAPGroup createNewLDAPGroup(String groupIdentifier, String targetBase) throws InvalidConfigurationException, LdapException;

    /**
     * Creates a new LDAP group with the specified identifier, target base DN, and custom attributes.
     *
     * @param groupIdentifier     The unique identifier (e.g., CN or group name).
     * @param targetBase          The DN of the container where the group will be created.
     * @param stringAttributes    A map of extra LDAP attributes (attribute name to value).
     * @return The newly created {@code LDAPGroup} object.
     * @throws LdapException                If a connection or directory-level error occurs.
     * @throws InvalidConfigurationException If the target base or group identifier is invalid.
     */
    LDAPGroup createNewLDAPGroup(String groupIdentifier, String targetBase, Map<String, String> stringAttributes) throws InvalidConfigurationException, LdapException;

    /**
     * Retrieves an existing LDAP group using its unique identifier.
     *
     * @param groupIdentifier The unique identifier of the group (e.g., CN, GUID, or name).
     * @return The {@code LDAPGroup} object if found.
     * @throws LdapException                If the group does not exist or access fails.
     * @throws InvalidConfigurationException If the provided configuration is invalid.
     */
    LDAPGroup getLDAPGroup(String groupIdentifier) throws LdapException, InvalidConfigurationException;

    /**
     * Retrieves an existing LDAP group using its unique identifier and returns only specified attributes.
     *
     * @param groupIdentifier     The unique identifier of the group.
     * @param attributesToReturn  The attributes to include in the returned group object.
     * @return The {@code LDAPGroup} object containing only requested attributes.
     * @throws LdapException                If the group does not exist or access fails.
     * @throws InvalidConfigurationException If the provided configuration is invalid.
     */
    LDAPGroup getLDAPGroup(String groupIdentifier, Set<String> attributesToReturn) throws LdapException, InvalidConfigurationException;

    /**
     * Retrieves all LDAP groups in the configured search base, optionally filtering attributes.
     *
     * @param attributesToReturn A set of attributes to include in each returned group object.
     * @return A set of {@code LDAPGroup} objects found in the directory.
     * @throws LdapException If the search fails or the directory is unreachable.
     */
    Set<LDAPGroup> getLDAPGroups(Set<String> attributesToReturn) throws LdapException;

    /**
     * Searches for LDAP groups within a specific target base using a custom search filter.
     *
     * @param targetBase          The DN of the base where the search should start.
     * @param searchFilter        A valid LDAP search filter (e.g., {@code (objectClass=groupOfNames)}).
     * @param attributesToReturn  The attributes to include in each result.
     * @return A set of {@code LDAPGroup} objects matching the search criteria.
     * @throws LdapException If the search fails or the base DN is invalid.
     */
    Set<LDAPGroup> getLDAPGroupsInTargetBase(String targetBase, String searchFilter, Set<String> attributesToReturn) throws LdapException;

    // Password Policies Operations

    /**
     * Sets the password policy for the domain of the configured search base.
     *
     * @param dto The {@code PasswordDTO} containing password policy settings.
     * @throws LdapException                If the policy could not be applied.
     * @throws InvalidConfigurationException If the policy or domain configuration is invalid.
     */
    void setDirectoryDomainPasswordPolicy(PasswordDTO dto) throws LdapException, InvalidConfigurationException;

    /**
     * Retrieves the password policy for the domain of the configured search base.
     *
     * @return A {@code PasswordDTO} containing the current password policy details.
     * @throws LdapException                If the policy could not be fetched.
     * @throws InvalidConfigurationException If the policy or domain configuration is invalid.
     */
    PasswordDTO getDirectoryDomainPasswordPolicy() throws LdapException, InvalidConfigurationException;

    // Object Operations

    /**
     * Deletes any LDAP object (user, group, OU, etc.) from the directory.
     *
     * @param object The {@code LDAPObject} to delete.
     * @throws LdapException If deletion fails or the object cannot be found.
     */
    void deleteLDAPObject(LDAPObject object) throws LdapException;

}
