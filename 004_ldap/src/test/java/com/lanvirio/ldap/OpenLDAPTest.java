/*
 * Runs the OpenLDAP vendor class against a fresh in-memory directory for each test. Users are read
 * through the IDirectory interface, and each test checks both the stored entry and what a bind
 * with the new password does.
 */
package com.lanvirio.ldap;

import com.lanvirio.ldap.modal.LDAPUser;
import com.lanvirio.ldap.vendor.IDirectory;
import com.lanvirio.ldap.vendor.OpenLDAP;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The operations whose OpenLDAP classes differ from ActiveDirectory's: passwords go to userPassword in clear. */
class OpenLDAPTest {

    InMemoryDirectoryServer server;
    IDirectory directory;

    @BeforeEach
    void start() throws Exception {
        // Port 0 lets the server take any free port, so test runs don't clash on a fixed one.
        server = StandInDirectory.start(0);
        directory = new OpenLDAP(ActiveDirectoryTest.config(server, ActiveDirectoryTest.USER_FILTER, StandInDirectory.ADMIN_PASSWORD));
    }

    @AfterEach
    void stop() {
        // true also closes any client connections still open.
        server.shutDown(true);
    }

    @Test
    void resetsPasswordInUserPassword() throws Exception {
        LDAPUser user = directory.getLDAPUser("sampleuser2");
        user.resetPassword("R3set-Pw");

        // The entry holds the value exactly as it was given, so the in-memory server stored it
        // without encoding it.
        assertTrue(server.getEntry(user.getEntryDN()).hasAttributeValue("userPassword", "R3set-Pw"));
        assertTrue(user.authenticatePassword("R3set-Pw"));
    }

    @Test
    void changePasswordWithWrongOldOneIsRefused() throws Exception {
        LDAPUser user = directory.getLDAPUser("sampleuser2");

        assertThrows(IllegalArgumentException.class, () -> user.changePassword("wrong", "Chang3d-Pw"));
    }
}
