/*
 * Runs ActiveDirectory, through its IDirectory interface, against StandInDirectory.
 * StandInDirectory is an in-memory UnboundID server, started on a free port before each test and
 * shut down after it, so every test begins from the same seeded entries. config() builds the
 * connection settings. Two tests swap in a filter or a bind password of their own to reach the
 * error paths. Most tests change an entry through the directory or an LDAPUser, then read it back
 * with a fresh lookup. They therefore check what the server stored, not the object in memory.
 */
package com.lanvirio.ldap;

import com.lanvirio.ldap.exception.Errors;
import com.lanvirio.ldap.exception.InvalidConfigurationException;
import com.lanvirio.ldap.exception.LDAP.LDAPErrors;
import com.lanvirio.ldap.exception.LDAP.LdapAuthenticationException;
import com.lanvirio.ldap.modal.LDAPGroup;
import com.lanvirio.ldap.modal.LDAPUser;
import com.lanvirio.ldap.modal.PasswordDTO;
import com.lanvirio.ldap.provider.LDAPProviderConfig;
import com.lanvirio.ldap.provider.ProviderFactory;
import com.lanvirio.ldap.vendor.ActiveDirectory;
import com.lanvirio.ldap.vendor.IDirectory;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The IDirectory operations that Samples shows, run on ActiveDirectory against the stand-in directory. */
class ActiveDirectoryTest {

    /**
     * Search base under which the seeded users and groups live and new ones are created.
     */
    static final String TPOU = "ou=tpou,ou=teamou,dc=corp,dc=example";
    /**
     * A lookup matches by any of four attributes and only among user objects; the objectClass=user
     * term is what filterNotScopedToUsersIsInvalidConfiguration drops.
     */
    static final String USER_FILTER = "(&(|(samaccountname=?)(userprincipalname=?)(mail=?)(objectGUID=?))(objectClass=user))";

    InMemoryDirectoryServer server;
    IDirectory directory;

    /**
     * Builds the URL from getListenPort(), because each server is started on port 0 and its port
     * is known only after start.
     */
    static LDAPProviderConfig config(InMemoryDirectoryServer server, String filter, String bindPassword) {
        return LDAPProviderConfig.builder()
                .setLDAPServerUrl("ldap://localhost:" + server.getListenPort())
                .setProviderLibrary(ProviderFactory.JNDI_LDAP)
                .setSearchBase(TPOU)
                .setSearchFilter(filter)
                .setUserBindDN("administrator@corp.example")
                .setUserBindPassword(bindPassword)
                .build();
    }

    @BeforeEach
    void start() throws Exception {
        // A new server for each test, so changes made by one test never reach another.
        server = StandInDirectory.start(0);
        directory = new ActiveDirectory(config(server, USER_FILTER, StandInDirectory.ADMIN_PASSWORD));
    }

    @AfterEach
    void stop() {
        // true also closes connections that are still open, so the next test's server starts
        // clean.
        server.shutDown(true);
    }

    @Test
    void createsUserThatCanSignIn() throws Exception {
        Map<String, String> attributes = new HashMap<>();
        attributes.put("givenName", "New");
        attributes.put("sn", "User");
        directory.createNewLDAPUser("newuser", "N3w-Passw0rd", TPOU, attributes);

        LDAPUser user = directory.getLDAPUser("newuser@corp.example");
        // The expected DN is made from givenName and sn as CN=New User, with an upper-case CN,
        // while the seeded entries read back with a lower-case cn.
        assertEquals("CN=New User," + TPOU, user.getEntryDN());
        assertEquals("512", user.getAttribute("userAccountControl"));
        assertTrue(user.authenticatePassword("N3w-Passw0rd"));
    }

    @Test
    void createsGroup() throws Exception {
        directory.createNewLDAPGroup("IDP", TPOU, null);

        // createNewLDAPGroup is passed null attributes; groupType comes back as a signed decimal
        // string.
        assertEquals("-2147483646", directory.getLDAPGroup("IDP", null).getAttribute("groupType"));
    }

    @Test
    void getsOneAndAllUsers() throws Exception {
        assertEquals("cn=Sample User1," + TPOU, directory.getLDAPUser("sampleuser1").getEntryDN());
        // getLDAPUsers(null) returns every user under TPOU; the seeded directory holds three,
        // including newuser only in the test that creates it.
        assertEquals(3, directory.getLDAPUsers(null).size());
    }

    @Test
    void getsOneAndAllGroups() throws Exception {
        assertEquals("cn=New," + TPOU, directory.getLDAPGroup("New", null).getEntryDN());
        // Compared as sets, so the order in which the server returns groups does not matter.
        assertEquals(Set.of("cn=New," + TPOU, "cn=EnableDisable," + TPOU),
                directory.getLDAPGroups(null).stream().map(LDAPGroup::getEntryDN).collect(Collectors.toSet()));
    }

    @Test
    void disablesAndEnablesUser() throws Exception {
        LDAPUser user = directory.getLDAPUser("sampleuser1");
        user.disableUser();
        // Each check uses a fresh lookup: disableUser and enableUser must write to the server,
        // switching userAccountControl between 514 and 512.
        assertEquals("514", directory.getLDAPUser("sampleuser1").getAttribute("userAccountControl"));
        user.enableUser();
        assertEquals("512", directory.getLDAPUser("sampleuser1").getAttribute("userAccountControl"));
    }

    @Test
    void changesPasswordOnlyWithTheOldOne() throws Exception {
        LDAPUser user = directory.getLDAPUser("sampleuser1");
        // A wrong old password does not throw here; the next assertion shows the stored password
        // stayed the same.
        user.changePassword("wrong", "Chang3d-Pw");
        assertTrue(user.authenticatePassword(StandInDirectory.USER_PASSWORD));

        user.changePassword(StandInDirectory.USER_PASSWORD, "Chang3d-Pw");
        assertTrue(user.authenticatePassword("Chang3d-Pw"));
        assertFalse(user.authenticatePassword(StandInDirectory.USER_PASSWORD));
    }

    @Test
    void resetsPassword() throws Exception {
        // The two-argument lookup with null finds the same entry as the one-argument form.
        LDAPUser user = directory.getLDAPUser("sampleuser2", null);
        user.resetPassword("R3set-Pw");
        assertTrue(user.authenticatePassword("R3set-Pw"));
    }

    @Test
    void expiredPasswordMakesEnableRequireANewOne() throws Exception {
        LDAPUser user = directory.getLDAPUser("sampleuser1", null);
        user.expirePassword();
        // After expirePassword, pwdLastSet is stored as 0.
        assertEquals("0", directory.getLDAPUser("sampleuser1").getAttribute("pwdLastSet"));

        directory.getLDAPUser("sampleuser1").enableUser();
        // Enabling an account whose password has expired gives 544, not the 512 that
        // disablesAndEnablesUser gets.
        assertEquals("544", directory.getLDAPUser("sampleuser1").getAttribute("userAccountControl"));
    }

    @Test
    void assignsUserToGroupsAndRemovesIt() throws Exception {
        LDAPUser user = directory.getLDAPUser("sampleuser2", null);
        Set<LDAPGroup> groups = Set.of(directory.getLDAPGroup("EnableDisable"), directory.getLDAPGroup("New"));

        user.assignToGroups(groups);
        assertTrue(directory.getLDAPGroup("New").getMultiValuedAttribute("member").contains(user.getEntryDN()));
        // EnableDisable already has one seeded member, so it holds 2 after the assignment and 1
        // after the removal.
        assertEquals(2, directory.getLDAPGroup("EnableDisable").getMultiValuedAttribute("member").size());

        user.removeFromGroups(groups);
        assertFalse(directory.getLDAPGroup("New").getMultiValuedAttribute("member").contains(user.getEntryDN()));
        assertEquals(1, directory.getLDAPGroup("EnableDisable").getMultiValuedAttribute("member").size());
    }

    @Test
    void setsAndGetsDomainPasswordPolicy() throws Exception {
        // Values seeded in the domain entry: maximum age 42, lockout 30, complexity required.
        PasswordDTO before = directory.getDirectoryDomainPasswordPolicy();
        assertEquals(42L, before.getMaximumPasswordAge());
        assertEquals(30L, before.getLockoutDuration());
        assertTrue(before.getRequireComplexity());

        directory.setDirectoryDomainPasswordPolicy(PasswordDTO.builder()
                .maximumPasswordAge(30L).minimumPasswordAge(10L)
                .minimumPasswordLength("10").passwordHistoryLength("30").build());

        PasswordDTO after = directory.getDirectoryDomainPasswordPolicy();
        assertEquals(30L, after.getMaximumPasswordAge());
        assertEquals(10L, after.getMinimumPasswordAge());
        assertEquals("10", after.getMinimumPasswordLength());
        assertEquals("30", after.getPasswordHistoryLength());
    }

    @Test
    void refusesPolicyWhoseMinimumAgeIsNotBelowMaximum() {
        PasswordDTO dto = PasswordDTO.builder()
                .maximumPasswordAge(10L).minimumPasswordAge(10L)
                .minimumPasswordLength("10").passwordHistoryLength("30").build();

        // A minimum age equal to the maximum (10 and 10) is refused, while 10 against 30 is
        // accepted above.
        assertThrows(InvalidConfigurationException.class, () -> directory.setDirectoryDomainPasswordPolicy(dto));
    }

    @Test
    void deletesObject() throws Exception {
        // Deletion takes the looked-up LDAPUser object; afterwards the lookup returns null rather
        // than throwing.
        directory.deleteLDAPObject(directory.getLDAPUser("sampleuser2"));

        assertNull(directory.getLDAPUser("sampleuser2"));
    }

    @Test
    void wrongBindPasswordIsInvalidCredentials() {
        IDirectory wrong = new ActiveDirectory(config(server, USER_FILTER, "not-the-password"));

        // A failed bind comes back as LdapAuthenticationException carrying the code of
        // LDAPErrors.LDAP_INVALID_CREDENTIALS, and surfaces on the first lookup, not when the
        // directory is constructed.
        LdapAuthenticationException e = assertThrows(LdapAuthenticationException.class, () -> wrong.getLDAPUser("sampleuser1"));
        assertEquals(LDAPErrors.LDAP_INVALID_CREDENTIALS.getCode(), e.getErrorCode());
    }

    @Test
    void filterNotScopedToUsersIsInvalidConfiguration() {
        IDirectory unscoped = new ActiveDirectory(config(server, "(samaccountname=?)", StandInDirectory.ADMIN_PASSWORD));

        // The unscoped filter is accepted by the constructor and refused on the first lookup, with
        // code 1000 from Errors.INVALID_CONFIGURATION.
        InvalidConfigurationException e = assertThrows(InvalidConfigurationException.class, () -> unscoped.getLDAPUser("sampleuser1"));
        assertEquals(Errors.INVALID_CONFIGURATION.getCode(), e.getErrorCode());
    }
}
