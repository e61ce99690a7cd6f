/*
 * Shows how to drive the directory API: main builds an LDAPProviderConfig from two system
 * properties plus fixed values, wraps it in an ActiveDirectory and hands that IDirectory to
 * getLDAPUser. Each other static method takes the IDirectory and demonstrates one operation, such
 * as creating users or groups, password handling, account enabling, group membership, domain
 * password policy or listing users. Most first look up an LDAPUser by name, then call methods on
 * it. Checked exceptions are mostly wrapped in RuntimeException; createUserInLDAP logs instead and
 * resetUserPassword prints the error details.
 */
package com.lanvirio.ldap;

import com.lanvirio.ldap.exception.InvalidConfigurationException;
import com.lanvirio.ldap.exception.LDAP.LdapException;
import com.lanvirio.ldap.modal.LDAPGroup;
import com.lanvirio.ldap.modal.LDAPUser;
import com.lanvirio.ldap.modal.PasswordDTO;
import com.lanvirio.ldap.provider.LDAPProviderConfig;
import com.lanvirio.ldap.provider.ProviderFactory;
import com.lanvirio.ldap.vendor.ActiveDirectory;
import com.lanvirio.ldap.vendor.IDirectory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.naming.InvalidNameException;
import javax.naming.NamingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sample code for using the interface.
 */

public class Samples {
    /**
     * Only createUserInLDAP writes to this logger, and it logs just the exception message.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(Samples.class);

    /**
     * Only getLDAPUser runs from here; to try another sample, call it with the same directory in
     * its place.
     */
    public static void main(String[] args) throws LdapException, NamingException, InvalidConfigurationException {
        // -Dldap.url and -Dldap.bindPassword point the sample at another directory; the values
        // below are the defaults.
        String ldapUrl = System.getProperty("ldap.url", "ldaps://ldap.corp.example");

        // The filter has one ? token for each of samaccountname, userprincipalname, mail and
        // objectGUID, OR-ed together and AND-ed with objectClass=user so only user entries match;
        // the bind password comes from ldap.bindPassword when that property is set.
        LDAPProviderConfig moConfig = LDAPProviderConfig.builder()
                .setLDAPServerUrl(ldapUrl)
                .setProviderLibrary(ProviderFactory.JNDI_LDAP)
                .setSearchBase("ou=tpou,ou=teamou,dc=corp,dc=example")
                .setSearchFilter("(&(|(samaccountname=?)(userprincipalname=?)(mail=?)(objectGUID=?))(objectClass=user))")
                .setUserBindDN("administrator@corp.example")
                .setUserBindPassword(System.getProperty("ldap.bindPassword", "<BIND_PASSWORD>"))
                .build();
        IDirectory directory = new ActiveDirectory(moConfig);

        getLDAPUser(directory);
    }

    /**
     * Unlike most samples, failures here are logged by message only and not rethrown, so the
     * caller cannot tell whether the user was created.
     */
    public static void createUserInLDAP(IDirectory directory) {

        try {
            //Create the attribute to set to the user
            Map<String, String> attributes = new HashMap<>();
            // Keys are LDAP attribute names, each paired with a single string value.
            attributes.put("givenName", "Test");
            attributes.put("sn", "User");
            attributes.put("displayName", "Test User");
            attributes.put("mail", "newuser@example.com");
            //Specify the password in plaintext
            directory.createNewLDAPUser("newuser", "<INITIAL_PASSWORD>", "ou=tpou,ou=teamou,dc=corp,dc=example", attributes);
        } catch (LdapException | InvalidConfigurationException e) {
            LOGGER.error(e.getMessage());
        }
    }


    /**
     * Both checked exceptions are wrapped in RuntimeException, so a failed group creation
     * propagates unchecked.
     */
    public static void createGroupInLDAP(IDirectory directory) {
        try {
            directory.createNewLDAPGroup("IDP", "OU=Clementine,DC=corp,DC=example", null);
        } catch (LdapException | InvalidConfigurationException e) {
            throw new RuntimeException(e);
        }
    }

    public static void isUserValid(IDirectory directory) {

        try {
            LDAPUser user = directory.getLDAPUser("newuser");
            Boolean isAuthenticated = user.authenticatePassword("<USER_PASSWORD>");
            // The Boolean result is unboxed by the if, so a null answer from authenticatePassword
            // would raise NullPointerException instead of printing either message.
            if (isAuthenticated) {
                System.out.println("Password is valid");
            } else {
                System.out.println("Password is not Valid");
            }
        } catch (LdapException | InvalidConfigurationException | InvalidNameException e) {
            throw new RuntimeException(e);
        }
    }

    public static void disableUser(IDirectory directory) {
        try {
            LDAPUser user = directory.getLDAPUser("newuser");
            // Acts on the entry returned just before, so the lookup of newuser must succeed first;
            // enableUser below follows the same pattern.
            user.disableUser();
        } catch (LdapException | InvalidConfigurationException e) {
            throw new RuntimeException(e);
        }
    }

    public static void enableUser(IDirectory directory) {
        try {
            LDAPUser user = directory.getLDAPUser("newuser");
            user.enableUser();
        } catch (LdapException | InvalidConfigurationException e) {
            throw new RuntimeException(e);
        }
    }

    public static void changeUserPassword(IDirectory directory) {
        try {
            LDAPUser user = directory.getLDAPUser("newuser");
            // The current password comes first and the replacement second.
            user.changePassword("<OLD_PASSWORD>", "<NEW_PASSWORD>");
        } catch (LdapException | InvalidConfigurationException | InvalidNameException e) {
            throw new RuntimeException(e);
        }
    }

    public static void expireUserPassword(IDirectory directory, LDAPProviderConfig config) throws LdapException {
        LDAPUser user = null;
        try {
            // This uses the two-argument lookup with null as the second argument; only
            // InvalidConfigurationException is caught, so an LdapException from the lookup or from
            // expirePassword reaches the caller through the throws clause.
            user = directory.getLDAPUser("sampleuser1", null);
        } catch (InvalidConfigurationException e) {
            throw new RuntimeException(e);
        }
        System.out.println(user.getEntryDN());
        user.expirePassword();
    }

    public static void assignUserToGroup(IDirectory directory) throws LdapException {
        LDAPUser user = null;
        LDAPGroup group = null;
        LDAPGroup group2 = null;
        LDAPGroup group3 = null;
        try {
            user = directory.getLDAPUser("sampleuser2", null);

            group = directory.getLDAPGroup("EnableDisable");
            group2 = directory.getLDAPGroup("IDP");
            group3 = directory.getLDAPGroup("New");

            // A HashSet drops entries equal under LDAPGroup's equals and hashCode, so a group
            // found twice is passed once.
            Set<LDAPGroup> ldapGroups = new HashSet<>();
            ldapGroups.add(group);
            ldapGroups.add(group2);
            ldapGroups.add(group3);

            user.assignToGroups(ldapGroups);
        } catch (InvalidConfigurationException e) {
            throw new RuntimeException(e);
        }

        System.out.println("Assigned the groups accordingly");

    }

    public static void removeUserFromGroup(IDirectory directory) throws LdapException {
        LDAPUser user = null;
        LDAPGroup group = null;
        LDAPGroup group2 = null;
        LDAPGroup group3 = null;
        try {
            user = directory.getLDAPUser("sampleuser2", null);

            group = directory.getLDAPGroup("EnableDisable");
            group2 = directory.getLDAPGroup("IDP");
            group3 = directory.getLDAPGroup("New");

            Set<LDAPGroup> ldapGroups = new HashSet<>();
            ldapGroups.add(group);
            ldapGroups.add(group2);
            ldapGroups.add(group3);

            user.removeFromGroups(ldapGroups);
        } catch (InvalidConfigurationException e) {
            throw new RuntimeException(e);
        }

        System.out.println("Deassigned the groups accordingly");

    }

    public static void resetUserPassword(IDirectory directory) {
        LDAPUser user = null;
        try {
            user = directory.getLDAPUser("newuser", null);
            user.resetPassword("<RESET_PASSWORD>");
        } catch (InvalidConfigurationException e) {
            throw new RuntimeException(e);
        } catch (LdapException e) {
            // LdapException is reported, not rethrown: its error code, its own message and the
            // message of the exception returned by getActualLdapException.
            System.out.println("Error Code is : " + e.getErrorCode());
            System.out.println("Error Message is : " + e.getMessage());
            System.out.println("Actual Message is : " + e.getActualLdapException().getMessage());
        }
    }

    public static void setDomainDirectoryPasswordPolicy(IDirectory directory) throws LdapException, InvalidConfigurationException {

        // Ages are passed as long values and the lengths as strings, matching the builder's
        // parameter types.
        PasswordDTO dto = PasswordDTO.builder()
                .maximumPasswordAge(30L)
                .minimumPasswordAge(10L)
                .minimumPasswordLength("10")
                .passwordHistoryLength("30").build();

        directory.setDirectoryDomainPasswordPolicy(dto);
    }

    public static void getLDAPUsers(IDirectory directory) throws LdapException {
        Set<LDAPUser> userlist = null;
        try {
            userlist = directory.getLDAPUsers(null);
        } catch (LdapException e) {
            throw new RuntimeException(e);
        }

        System.out.println("The size of the userlist that is returned is " + userlist.size());
        for (LDAPUser user : userlist) {
            // Each user is asked for just these three attributes, returned as a map from attribute
            // name to value.
            Map<String, String> map = user.getAttributes(new HashSet<>(Arrays.asList("displayName", "givenName", "userprincipalname")));
            System.out.println(map);
        }
    }

    public static void getLDAPUser(IDirectory directory) {
        LDAPUser user = null;
        try {
            // The sample reads the user several ways: several attributes as a map, one attribute
            // as a string, raw objectGUID bytes, the unique identifier, the entry DN and memberof
            // as a multi-valued read.
            user = directory.getLDAPUser("testdeleteuser");
            Map<String, String> attrs = user.getAttributes(new HashSet<>(Arrays.asList("displayName", "givenName", "userprincipalname", "memberof")));
            System.out.println(attrs);

            String singleAttribute = user.getAttribute("displayName");
            System.out.println(singleAttribute);

            user.readByteAttribute("objectGUID");

            user.getUniqueIdentifier();
            System.out.println(user.getEntryDN());
            // getMultiValuedAttribute is used for memberof because a user can belong to many
            // groups, whereas the map above holds one string per name.
            System.out.println(user.getMultiValuedAttribute("memberof"));



    } catch (LdapException | InvalidConfigurationException e){
            throw new RuntimeException(e);
        }
    }

    static void getGroupsFromLDAP(IDirectory directory) {
        try {
            // The returned group is not kept; only a failed lookup has a visible effect, as a
            // RuntimeException.
            directory.getLDAPGroup("testGroup");
        } catch (InvalidConfigurationException | LdapException e) {
            throw new RuntimeException(e);
        }
    }


    static void getGroupsForUserteest(IDirectory directory, LDAPProviderConfig config) {

        // The try body can throw NamingException, which is printed with its stack trace so the
        // method returns normally; LdapException and InvalidConfigurationException are wrapped and
        // rethrown.
        try {
            LDAPUser user = directory.getLDAPUser("sampleuser1");
            System.out.println(user.getEntryDN());
            Set<LDAPGroup> groups = user.getGroups();
            for (LDAPGroup group3 : groups) {
                System.out.println(group3);
            }

            for (LDAPGroup group2 : groups) {
                System.out.println(groups);
            }
        } catch (NamingException e) {
            e.printStackTrace();
        } catch (LdapException | InvalidConfigurationException e) {
            throw new RuntimeException(e);
        }
    }
}
