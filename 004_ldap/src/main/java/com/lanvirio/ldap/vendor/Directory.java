package com.lanvirio.ldap.vendor;

import com.lanvirio.ldap.ActiveDirectoryUtils;
import com.lanvirio.ldap.LDAPUtils;
import com.lanvirio.ldap.exception.InvalidConfigurationException;
import com.lanvirio.ldap.exception.LDAP.LdapException;
import com.lanvirio.ldap.modal.LDAPGroup;
import com.lanvirio.ldap.modal.LDAPObject;
import com.lanvirio.ldap.modal.LDAPUser;
import com.lanvirio.ldap.modal.PasswordDTO;
import com.lanvirio.ldap.provider.LDAPProvider;
import com.lanvirio.ldap.provider.LDAPProviderConfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

public abstract class Directory implements IDirectory {

    // Object class filters for search operations
    final String OBJECT_DOMAIN_FILTER = "(objectClass=domain)";
    final String ALL_USERS_FILTER = "(&(objectClass=person))";
    final String ALL_GROUPS_FILTER = "(&(objectClass=group))";
    final String OBJECT_USER_FILTER = "(objectClass=user)";
    final String OBJECT_PERSON_FILTER = "(objectClass=person)";
    final String OBJECT_GROUP_FILTER = "(objectClass=group)";
    final String GROUP_DEFAULT_SEARCH_FILTER = "(&(objectClass=group)(|(sAMAccountName=?)(objectGUID=?)))"; // matches on either sAMAccountName or objectGUID

    // Active Directory password policy attributes
    final String MINIMUM_PWD_LENGTH = "minPwdLength";
    final String MINIMUM_PWD_AGE = "minPwdAge";
    final String MAXIMUM_PWD_AGE = "maxPwdAge";
    final String PWD_HISTORY_LENGTH = "pwdHistoryLength";
    final String LOCKOUT_THRESHOLD = "lockoutThreshold";
    final String LOCKOUT_DURATION = "lockoutDuration";
    final String LOCKOUT_OBSERVATION_WINDOW = "lockOutObservationWindow";
    final String PWD_PROPERTIES = "pwdProperties";

    final Long DAY_TO_AD_PWD_AGE_CONVERTER = -864000000000L;
    final Long MINUTE_TO_AD_TIME_CONVERTER = -600000000L;

    // Standard LDAP object class attributes required while creating a new entry.
    final String OBJECTCLASS_ORGANIZATIONAL_PERSON = "organizationalPerson";
    final String OBJECTCLASS_PERSON = "person";
    final String OBJECTCLASS_TOP = "top";
    final String OBJECTCLASS_USER = "user";
    final String OBJECTCLASS_GROUP = "group";

    final String OBJECTGUID_ATTRIBUTE = "objectGUID";
    final String USERNAME_ATTRIBUTE = "samAccountName";
    final String UPN_ATTRIBUTE = "userPrincipalName";
    final String FIRST_NAME_ATTRIBUTE = "givenName";
    final String LAST_NAME_ATTRIBUTE = "sn";
    protected String PASSWORD_ATTRIBUTE = "unicodePwd";
    final String USER_ACCOUNT_CONTROL = "userAccountControl";
    final String GROUP_TYPE = "groupType";

    /**
     * LDAP provider configuration containing connection and search details
     */
    LDAPProviderConfig ldapProviderConfig;

    Directory(LDAPProviderConfig ldapProviderConfig) {
        this.ldapProviderConfig = ldapProviderConfig;
    }

    /**
     * Creates a new LDAP user with basic attributes
     *
     * @param userIdentifier Unique identifier for the user
     * @param password       User's password
     * @param targetBase     DN where user will be created
     * @return LDAPUser object representing the created user
     * @throws LdapException               if user creation fails
     * @throws InvalidConfigurationException if configuration is invalid
     */
    @Override
    public abstract LDAPUser createNewLDAPUser(String userIdentifier, String password, String targetBase)
            throws LdapException, InvalidConfigurationException;

    /**
     * Creates a new user with default attributes
     *
     * @param userIdentifier Unique identifier for the user
     * @param password       User's password
     * @param targetBase     DN where user will be created
     * @return LDAPUser object representing the created user
     * @throws LdapException               if user creation fails
     * @throws InvalidConfigurationException if configuration is invalid
     */
    public LDAPUser createNewUser(String userIdentifier, String password, String targetBase)
            throws LdapException, InvalidConfigurationException {
        return createNewLDAPUser(userIdentifier, password, targetBase, null);
    }

    /**
     * Creates a new LDAP user with custom attributes
     *
     * @param userIdentifier Unique identifier for the user
     * @param password       User's password (can be null)
     * @param targetBase     DN where user will be created
     * @param stringAttributes Map of attribute name-value pairs
     * @return LDAPUser object representing the created user
     * @throws LdapException               if user creation fails
     * @throws InvalidConfigurationException if configuration is invalid
     */
    @Override
    public abstract LDAPUser createNewLDAPUser(String userIdentifier, String password, String targetBase, Map<String, String> stringAttributes)
            throws LdapException, InvalidConfigurationException;

    /**
     * Creates a new user with custom attributes
     *
     * @param userIdentifier Unique identifier for the user
     * @param password       User's password (can be null)
     * @param targetBase     DN where user will be created
     * @param stringAttributes Map of attribute name-value pairs
     * @return LDAPObject object representing the created user object
     * @throws LdapException               if user creation fails
     * @throws InvalidConfigurationException if configuration is invalid
     */
    public LDAPObject createNewUser(
            String userIdentifier, String password, String targetBase,
            Map<String, String> stringAttributes)
            throws LdapException, InvalidConfigurationException {

        Map<String, byte[]> byteAttributes = new HashMap<>();
        LDAPProvider provider = getLdapProviderConfig().getProvider();

        Set<String> baseObjectClass = new HashSet<>();
        baseObjectClass.add(OBJECTCLASS_ORGANIZATIONAL_PERSON);
        baseObjectClass.add(OBJECTCLASS_PERSON);
        baseObjectClass.add(OBJECTCLASS_TOP);
        baseObjectClass.add(OBJECTCLASS_USER);

        if (userIdentifier == null || userIdentifier.isEmpty())
            throw new InvalidConfigurationException("userIdentifier cannot be empty");

        if (targetBase == null || targetBase.isEmpty())
            throw new InvalidConfigurationException("Target base cannot be empty");

        String domain = LDAPUtils.getRootDomain(targetBase);

        if (stringAttributes != null && !stringAttributes.isEmpty()) {
            stringAttributes.putIfAbsent(USERNAME_ATTRIBUTE, userIdentifier);
            stringAttributes.putIfAbsent(UPN_ATTRIBUTE, userIdentifier + "@" + domain);
            stringAttributes.putIfAbsent(FIRST_NAME_ATTRIBUTE, userIdentifier);
        } else {
            stringAttributes = new HashMap<>();
            stringAttributes.put(USERNAME_ATTRIBUTE, userIdentifier);
            stringAttributes.put(UPN_ATTRIBUTE, userIdentifier + "@" + domain);
            stringAttributes.put(FIRST_NAME_ATTRIBUTE, userIdentifier);
        }

        String userCn = stringAttributes.get(FIRST_NAME_ATTRIBUTE) + " " + stringAttributes.getOrDefault(LAST_NAME_ATTRIBUTE, "");
        String entryDN = "CN=" + userCn.trim() + "," + targetBase;

        setPasswordAndUACPolicy(userIdentifier, password, stringAttributes, byteAttributes);

        stringAttributes.values().removeIf(Objects::isNull);
        stringAttributes.values().removeIf(String::isEmpty);

        return provider.createEntry(ldapProviderConfig, entryDN, baseObjectClass, stringAttributes, byteAttributes);
    }

    /**
     * Sets password and UserAccountControl (UAC) policy for a user.
     *
     * <p>This method configures password-related attributes and UAC flags based on the provided password.
     * If a password is supplied, it is converted to the appropriate Active Directory byte format.</p>
     *
     * <p><b>UAC Policy Details:</b></p>
     * <ul>
     *   <li>If password is null or empty: UAC = 544 (NORMAL_ACCOUNT + PASSWD_NOTREQD)</li>
     *   <li>If password is provided: UAC = 512 (NORMAL_ACCOUNT only)</li>
     * </ul>
     *
     * @param userIdentifier The unique identifier for the user
     * @param password The password to set (can be null or empty)
     * @param stringAttributes Map of attribute name-value pairs that will be modified
     * @param byteAttributes Map of attribute name-byte[] pairs that will be modified
     */
    public void setPasswordAndUACPolicy(
            String userIdentifier, String password,
            Map<String, String> stringAttributes, Map<String, byte[]> byteAttributes) {
        if (password != null && !password.isEmpty()) {
            byteAttributes.put(PASSWORD_ATTRIBUTE, LDAPUtils.passwordToByteConversion(password));
            stringAttributes.put(USER_ACCOUNT_CONTROL, "512");
        } else {
            stringAttributes.put(USER_ACCOUNT_CONTROL, "544");
        }
    }

    /**
     * Retrieves a user by username
     *
     * @param userIdentifier Username to search for
     * @return LDAPUser object representing the requested user
     * @throws LdapException               if user retrieval fails
     * @throws InvalidConfigurationException if configuration is invalid
     */
    @Override
    public abstract LDAPUser getLDAPUser(String userIdentifier)
            throws LdapException, InvalidConfigurationException;

    /**
     * Retrieves a user by username
     *
     * @param userIdentifier Username to search for
     * @return LDAPUser object representing the requested user
     * @throws LdapException               if user retrieval fails
     * @throws InvalidConfigurationException if configuration is invalid
     */
    public LDAPUser getUser(String userIdentifier)
            throws LdapException, InvalidConfigurationException {
        return getLDAPUser(userIdentifier, null);
    }

    /**
     * Retrieves a user with specific attributes
     *
     * @param userIdentifier    Username to search for
     * @param attributesToReturn Set of attribute names to include in result
     * @return LDAPUser object with requested attributes
     * @throws LdapException               if user retrieval fails
     * @throws InvalidConfigurationException if configuration is invalid
     */
    @Override
    public abstract LDAPUser getLDAPUser(
            String userIdentifier,
            Set<String> attributesToReturn)
            throws LdapException, InvalidConfigurationException;

    /**
     * Retrieves a user with specific attributes
     *
     * @param userIdentifier    Username to search for
     * @param attributesToReturn Set of attribute names to include in result
     * @return LDAPObject object with requested attributes
     * @throws LdapException               if user retrieval fails
     * @throws InvalidConfigurationException if configuration is invalid
     */
    public LDAPObject getUser(
            String userIdentifier,
            Set<String> attributesToReturn)
            throws LdapException, InvalidConfigurationException {

        LDAPProvider provider = getLdapProviderConfig().getProvider();
        String searchFilter = getLdapProviderConfig().getConfiguredSearchFilter();

        if (!searchFilter.contains(OBJECT_USER_FILTER) && !(searchFilter.contains(OBJECT_PERSON_FILTER))) {
            String message = "The configuration is invalid as it does not contain " + OBJECT_USER_FILTER + " or " + OBJECT_PERSON_FILTER + " in the search filter. Please scope the filter to return user object.";
            throw new InvalidConfigurationException(message);
        }

        searchFilter = searchFilter.replace("?", escapeFilterValue(userIdentifier));

        return provider.searchEntry(ldapProviderConfig, searchFilter, attributesToReturn);
    }

    /**
     * Retrieves all users with specific attributes to return
     *
     * @param attributesToReturn Set of attribute names to retrieve
     * @return Set of LDAPUser objects containing the requested attributes
     * @throws LdapException if search operation fails
     */
    @Override
    public abstract Set<LDAPUser> getLDAPUsers(Set<String> attributesToReturn) throws LdapException;

    /**
     * Retrieves all users with specific attributes to return
     *
     * @param attributesToReturn Set of attribute names to retrieve
     * @return Set of LDAPObject objects containing the requested attributes
     * @throws LdapException if search operation fails
     */
    public Set<LDAPObject> getUsers(Set<String> attributesToReturn) throws LdapException {
        return searchEntries(ALL_USERS_FILTER, attributesToReturn);
    }


    /**
     * Retrieves users from a specific target base using a custom search filter
     *
     * <p>This method performs a targeted search by changing the search base of the configuration
     * and allows for flexible filtering of users within that specific directory location.
     * Useful for retrieving users from specific organizational units (OUs) or containers.</p>
     *
     * @param targetBase The specific DN to search within (overrides the configured search base)
     * @param searchFilter Custom LDAP search filter to apply (should target user objects)
     * @param attributesToReturn Set of attribute names to retrieve for each user
     * @return Set of LDAPObject objects matching the search criteria from the target base
     * @throws LdapException if the search operation fails
     */
    public Set<LDAPObject> getUsersInTargetBase(String targetBase, String searchFilter, Set<String> attributesToReturn) throws LdapException {
        return searchEntriesInTargetSearchBase(searchFilter, targetBase, attributesToReturn);
    }

    /**
     * Creates a new LDAP group with basic attributes
     *
     * @param groupIdentifier Unique identifier for the group
     * @param targetBase      DN where group will be created
     * @return LDAPGroup object representing the created group
     * @throws LdapException               if group creation fails
     * @throws InvalidConfigurationException if configuration is invalid
     */
    @Override
    public abstract LDAPGroup createNewLDAPGroup(String groupIdentifier, String targetBase)
            throws LdapException, InvalidConfigurationException;

    /**
     * Creates a new group with default attributes
     *
     * @param groupIdentifier Unique identifier for the group
     * @param targetBase     DN where group will be created
     * @return LDAPGroup object representing the created group
     * @throws LdapException               if group creation fails
     * @throws InvalidConfigurationException if configuration is invalid
     */
    public LDAPGroup createNewGroup(
            String groupIdentifier, String targetBase)
            throws InvalidConfigurationException, LdapException {
        return createNewLDAPGroup(groupIdentifier, targetBase, null);
    }

    /**
     * Creates a new LDAP group with custom attributes
     *
     * @param groupIdentifier Unique identifier for the group
     * @param targetBase      DN where group will be created
     * @param stringAttributes Map of attribute name-value pairs
     * @return LDAPGroup object representing the created group
     * @throws LdapException               if group creation fails
     * @throws InvalidConfigurationException if configuration is invalid
     */
    @Override
    public abstract LDAPGroup createNewLDAPGroup(String groupIdentifier, String targetBase, Map<String, String> stringAttributes)
            throws LdapException, InvalidConfigurationException;

    /**
     * Creates a new group with custom attributes
     *
     * @param groupIdentifier Unique identifier for the group
     * @param targetBase      DN where group will be created
     * @param stringAttributes Map of attribute name-value pairs
     * @return LDAPObject object representing the created group object
     * @throws LdapException               if group creation fails
     * @throws InvalidConfigurationException if configuration is invalid
     */
    public LDAPObject createNewGroup(
            String groupIdentifier, String targetBase,
            Map<String, String> stringAttributes)
            throws InvalidConfigurationException, LdapException {

        // this function is streamlined like createNewUser with respect to the conditions and checks

        LDAPProvider provider = getLdapProviderConfig().getProvider();

        int defaultGroupType = ActiveDirectoryUtils.computeGroupTypeAttribute(2, true);

        Set<String> baseObjectClass = new HashSet<>();
        baseObjectClass.add(OBJECTCLASS_TOP);
        baseObjectClass.add(OBJECTCLASS_GROUP);

        // checks for required attributes
        if (groupIdentifier == null || groupIdentifier.isEmpty())
            throw new InvalidConfigurationException("userIdentifier cannot be empty");

        if (targetBase == null || targetBase.isEmpty())
            throw new InvalidConfigurationException("Target base cannot be empty");

        if (stringAttributes != null && !stringAttributes.isEmpty()) {
            stringAttributes.putIfAbsent(USERNAME_ATTRIBUTE, groupIdentifier);
            stringAttributes.putIfAbsent(GROUP_TYPE, String.valueOf(defaultGroupType));
        } else {
            stringAttributes = new HashMap<>();
            stringAttributes.put(USERNAME_ATTRIBUTE, groupIdentifier);
            stringAttributes.put(GROUP_TYPE, String.valueOf(defaultGroupType));
        }

        String entryDN = "CN=" + groupIdentifier + "," + targetBase;

        return provider.createEntry(ldapProviderConfig, entryDN, baseObjectClass, stringAttributes, null);
    }

    /**
     * Retrieves a group by groupIdentifier
     *
     * @param groupIdentifier Group groupIdentifier to search for
     * @return LDAPGroup object representing the requested group
     * @throws LdapException               if group retrieval fails
     * @throws InvalidConfigurationException if configuration is invalid
     */
    @Override
    public abstract LDAPGroup getLDAPGroup(String groupIdentifier)
            throws LdapException, InvalidConfigurationException;

    /**
     * Retrieves a group by groupIdentifier
     *
     * @param groupIdentifier Group groupIdentifier to search for
     * @return LDAPGroup object representing the requested group
     * @throws LdapException               if group retrieval fails
     * @throws InvalidConfigurationException if configuration is invalid
     */
    public LDAPGroup getGroup(String groupIdentifier)
            throws LdapException, InvalidConfigurationException {
        return getLDAPGroup(groupIdentifier, null);
    }

    /**
     * Retrieves a group with specific attributes
     *
     * @param groupIdentifier    Group groupIdentifier to search for
     * @param attributesToReturn Set of attribute names to include in result
     * @return LDAPGroup object with requested attributes
     * @throws LdapException               if group retrieval fails
     * @throws InvalidConfigurationException if configuration is invalid
     */
    @Override
    public abstract LDAPGroup getLDAPGroup(String groupIdentifier, Set<String> attributesToReturn)
            throws LdapException, InvalidConfigurationException;

    /**
     * Retrieves a group with specific attributes
     *
     * @param groupIdentifier    Group identifier to search for
     * @param attributesToReturn Set of attribute names to include in result
     * @param useDefaultFilter Whether to use the default filter or not
     * @return LDAPObject object with requested attributes
     * @throws LdapException               if group retrieval fails
     * @throws InvalidConfigurationException if configuration is invalid
     */
    public LDAPObject getGroup(
            String groupIdentifier,
            Set<String> attributesToReturn,
            boolean useDefaultFilter)
            throws LdapException, InvalidConfigurationException {

        LDAPProvider provider = getLdapProviderConfig().getProvider();
        String searchFilter;

        if (useDefaultFilter) {
            searchFilter = GROUP_DEFAULT_SEARCH_FILTER;
        } else {
            searchFilter = getLdapProviderConfig().getConfiguredSearchFilter();
        }

        if (searchFilter.contains(OBJECT_GROUP_FILTER)) {
            searchFilter = searchFilter.replace("?", escapeFilterValue(groupIdentifier));
        } else {
            String message = "The configuration is invalid as it does not contain " + OBJECT_GROUP_FILTER + " in the search filter. Please scope the filter to return group object.";
            throw new InvalidConfigurationException(message);
        }

        return provider.searchEntry(ldapProviderConfig, searchFilter, attributesToReturn);
    }

    /**
     * Retrieves all groups with specific attributes to return
     *
     * @param attributesToReturn Set of attribute names to retrieve
     * @return Set of LDAPGroup objects containing the requested attributes
     * @throws LdapException if search operation fails
     */
    @Override
    public abstract Set<LDAPGroup> getLDAPGroups(Set<String> attributesToReturn) throws LdapException;

    /**
     * Retrieves all groups with specific attributes to return
     *
     * @param attributesToReturn Set of attribute names to retrieve
     * @return Set of LDAPObject objects containing the requested attributes
     * @throws LdapException if search operation fails
     */
    public Set<LDAPObject> getGroups(Set<String> attributesToReturn) throws LdapException {
        return searchEntries(ALL_GROUPS_FILTER, attributesToReturn);
    }


    /**
     * Retrieves groups from a specific target base using a custom search filter
     *
     * <p>This method performs a targeted search by changing the search base of the configuration
     * and allows for flexible filtering of groups within that specific directory location.
     * Useful for retrieving groups from specific organizational units (OUs) or containers.</p>
     *
     * @param targetBase The specific DN to search within (overrides the configured search base)
     * @param searchFilter Custom LDAP search filter to apply (should target group objects)
     * @param attributesToReturn Set of attribute names to retrieve for each group
     * @return Set of LDAPObject objects matching the search criteria from the target base
     * @throws LdapException if the search operation fails
     */
    public Set<LDAPObject> getGroupsInTargetBase(String targetBase, String searchFilter, Set<String> attributesToReturn) throws LdapException {
        return searchEntriesInTargetSearchBase(searchFilter, targetBase, attributesToReturn);
    }


    @Override
    public void setDirectoryDomainPasswordPolicy(PasswordDTO dto) throws LdapException, InvalidConfigurationException {
        // create a new ldap provider config instance rooted at the domain, as we need to use the (objectClass=domain) filter to fetch the domain object
        LDAPProviderConfig newLDAPProviderConfig = new LDAPProviderConfig(ldapProviderConfig);
        newLDAPProviderConfig.setSearchBase(LDAPUtils.getRootBase(ldapProviderConfig.getSearchBase()));

        // searched through the copy's own provider: the domain object writes through it, so it must hold the connection
        LDAPObject domain = newLDAPProviderConfig.getProvider().searchEntry(newLDAPProviderConfig, OBJECT_DOMAIN_FILTER, null);

        Optional<String> minPasswordLengthOpt = Optional.ofNullable(dto.getMinimumPasswordLength());
        Optional<Long> minPasswordAgeOpt = Optional.ofNullable(dto.getMinimumPasswordAge());
        Optional<Long> maxPasswordAgeOpt = Optional.ofNullable(dto.getMaximumPasswordAge());
        Optional<String> passwordHistoryLengthOpt = Optional.ofNullable(dto.getPasswordHistoryLength());

        if (!(minPasswordLengthOpt.isPresent() && minPasswordAgeOpt.isPresent() && maxPasswordAgeOpt.isPresent() && passwordHistoryLengthOpt.isPresent())) {
            throw (new InvalidConfigurationException("Inputs cannot be null"));
        }

        // both ages must be non-negative and the minimum must be strictly below the maximum
        if (!((minPasswordAgeOpt.get() >= 0) & (maxPasswordAgeOpt.get() >= 0))
                || minPasswordAgeOpt.get() >= maxPasswordAgeOpt.get()) {
            throw new InvalidConfigurationException("minPassAge cannot be more than maxPwdAge");
        }

        String minPassAge = daysToPasswordAge(dto.getMinimumPasswordAge()).toString();
        String maxPassAge = daysToPasswordAge(dto.getMaximumPasswordAge()).toString();

        Map<String, String> attributeValueProps = new HashMap<>();
        attributeValueProps.put(MINIMUM_PWD_LENGTH, dto.getMinimumPasswordLength());
        attributeValueProps.put(MINIMUM_PWD_AGE, minPassAge);
        attributeValueProps.put(MAXIMUM_PWD_AGE, maxPassAge);
        attributeValueProps.put(PWD_HISTORY_LENGTH, dto.getPasswordHistoryLength());

        domain.addAttributes(attributeValueProps, true);
    }

    @Override
    public PasswordDTO getDirectoryDomainPasswordPolicy() throws LdapException, InvalidConfigurationException {

        // create a new ldap provider config instance rooted at the domain, as we need to use the (objectClass=domain) filter to fetch the domain object
        LDAPProviderConfig newLDAPProviderConfig = new LDAPProviderConfig(ldapProviderConfig);
        newLDAPProviderConfig.setSearchBase(LDAPUtils.getRootBase(ldapProviderConfig.getSearchBase()));
        LDAPObject domain = getLdapProviderConfig().getProvider().searchEntry(newLDAPProviderConfig, OBJECT_DOMAIN_FILTER, null);

        if (domain == null) {
            throw new InvalidConfigurationException("Unable to retrieve domain object");
        }

        String minPwdLength = domain.getAttribute(MINIMUM_PWD_LENGTH);
        String minPwdAge = domain.getAttribute(MINIMUM_PWD_AGE);
        String maxPwdAge = domain.getAttribute(MAXIMUM_PWD_AGE);
        String pwdHistoryLength = domain.getAttribute(PWD_HISTORY_LENGTH);
        String lockoutThreshold = domain.getAttribute(LOCKOUT_THRESHOLD);
        String lockoutDuration = domain.getAttribute(LOCKOUT_DURATION);
        String lockoutObservationWindow = domain.getAttribute(LOCKOUT_OBSERVATION_WINDOW);
        String pwdProperties = domain.getAttribute(PWD_PROPERTIES);

        Long minPasswordAge = (minPwdAge != null && !minPwdAge.equals("0")) ? passwordAgeToDays(Long.parseLong(minPwdAge)) : 0L;
        Long maxPasswordAge = (maxPwdAge != null && !maxPwdAge.equals("0")) ? passwordAgeToDays(Long.parseLong(maxPwdAge)) : 0L;
        Long lockoutDurationMinutes = (lockoutDuration != null && !lockoutDuration.equals("0")) ? adTimeToMinutes(Long.parseLong(lockoutDuration)) : 0L;
        Long lockoutObservationWindowMinutes = (lockoutObservationWindow != null && !lockoutObservationWindow.equals("0")) ? adTimeToMinutes(Long.parseLong(lockoutObservationWindow)) : 0L;
        Integer pwdPropertiesInt = (pwdProperties != null) ? Integer.parseInt(pwdProperties) : 0;
        Boolean requireComplexity = (pwdPropertiesInt & 1) != 0;

        return PasswordDTO.builder()
                .minimumPasswordLength(minPwdLength)
                .minimumPasswordAge(minPasswordAge)
                .maximumPasswordAge(maxPasswordAge)
                .passwordHistoryLength(pwdHistoryLength)
                .lockoutThreshold(lockoutThreshold != null ? Integer.parseInt(lockoutThreshold) : null)
                .lockoutDuration(lockoutDurationMinutes)
                .lockoutObservationWindow(lockoutObservationWindowMinutes)
                .pwdProperties(pwdPropertiesInt)
                .requireComplexity(requireComplexity)
                .build();
    }

    @Override
    public void deleteLDAPObject(LDAPObject object) throws LdapException {
        LDAPProvider provider = getLdapProviderConfig().getProvider();
        provider.deleteEntry(object.getEntryDN());
    }

    /**
     * Searches LDAP entries based on provided filter and attributes
     *
     * @param defaultFilter     LDAP search filter to use
     * @param attributesToReturn Set of attributes to return
     * @return Set of LDAPObject objects matching the search criteria
     * @throws LdapException if search operation fails
     */
    private Set<LDAPObject> searchEntries(String defaultFilter, Set<String> attributesToReturn) throws LdapException {
        LDAPProvider provider = getLdapProviderConfig().getProvider();
        return provider.searchEntries(getLdapProviderConfig(), defaultFilter, attributesToReturn);
    }

    /**
     * Searches LDAP entries in a specific target base using the provided filter and attributes.
     *
     * <p>This method overrides the configured search base with the provided target base,
     * allowing searches to be performed in specific organizational units or directory locations.</p>
     *
     * <p><b>Important note:</b> This method modifies the existing LDAPProviderConfig instance to use
     * the target base, which may impact subsequent operations if the original search base needs
     * to be restored.</p>
     *
     * @param searchFilter LDAP search filter to apply to the search query
     * @param targetBase DN (Distinguished Name) to use as the search base for this specific search
     * @param attributesToReturn Set of attribute names to retrieve for each matching entry
     * @return Set of {@code LDAPObject} instances matching the search criteria in the specified target base
     * @throws LdapException if the search operation fails
     */
    private Set<LDAPObject> searchEntriesInTargetSearchBase(String searchFilter, String targetBase, Set<String> attributesToReturn) throws LdapException {
        ldapProviderConfig.setSearchBase(targetBase);
        LDAPProvider provider = ldapProviderConfig.getProvider();
        return provider.searchEntries(getLdapProviderConfig(), searchFilter, attributesToReturn);
    }

    /**
     * Encodes a value for use inside an LDAP search filter (RFC 4515).
     * Existing two-digit hex escapes (e.g. binary objectGUID values) are kept as they are.
     *
     * @param value the raw value
     * @return the value with filter special characters escaped
     */
    private static String escapeFilterValue(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\':
                    if (i + 2 < value.length()
                            && Character.digit(value.charAt(i + 1), 16) >= 0
                            && Character.digit(value.charAt(i + 2), 16) >= 0) {
                        sb.append(c);
                    } else {
                        sb.append("\\5c");
                    }
                    break;
                case '*':
                    sb.append("\\2a");
                    break;
                case '(':
                    sb.append("\\28");
                    break;
                case ')':
                    sb.append("\\29");
                    break;
                case '\u0000':
                    sb.append("\\00");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }

    private Long daysToPasswordAge(Long days) {
        return days * DAY_TO_AD_PWD_AGE_CONVERTER;
    }

    private Long passwordAgeToDays(Long adTime) {
        return Math.abs(adTime) / Math.abs(DAY_TO_AD_PWD_AGE_CONVERTER);
    }

    private Long adTimeToMinutes(Long adTime) {
        return Math.abs(adTime) / Math.abs(MINUTE_TO_AD_TIME_CONVERTER);
    }


    /**
     * Getter for LDAP provider configuration
     *
     * @return LDAPProviderConfig instance
     */
    public LDAPProviderConfig getLdapProviderConfig() {
        return ldapProviderConfig;
    }

    /**
     * Setter for LDAP provider configuration
     *
     * @param ldapProviderConfig LDAPProviderConfig instance to set
     */
    public void setLdapProviderConfig(LDAPProviderConfig ldapProviderConfig) {
        this.ldapProviderConfig = ldapProviderConfig;
    }
}
