package com.lanvirio.ldap;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertTrue;

class SamplesTest {

    @Test
    void mainFindsUserOnTheDirectoryItIsPointedAt() throws Exception {
        InMemoryDirectoryServer server = StandInDirectory.start(0);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setProperty("ldap.url", "ldap://localhost:" + server.getListenPort());
        System.setProperty("ldap.bindPassword", StandInDirectory.ADMIN_PASSWORD);
        try {
            // Autoflush is on, so the output reaches the buffer before the check reads it.
            System.setOut(new PrintStream(printed, true));
            Samples.main(new String[0]);
        } finally {
            System.setOut(out);
            System.clearProperty("ldap.url");
            System.clearProperty("ldap.bindPassword");
            server.shutDown(true);
        }

        assertTrue(printed.toString().contains("cn=Test Delete User,ou=tpou,ou=teamou,dc=corp,dc=example"), printed.toString());
    }
}
