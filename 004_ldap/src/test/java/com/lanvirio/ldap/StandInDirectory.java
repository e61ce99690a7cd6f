/*
 * A stand-in for Active Directory, because none can be had here: UnboundID's in-memory directory
 * server with the AD schema elements the vendor classes use (ad-schema.ldif) and the corp.example
 * entries (corp-example.ldif). It behaves like AD where the code relies on it: binds by
 * userPrincipalName, passwords checked against unicodePwd, and objectGUID given to each new entry.
 * main starts it and runs Samples.main against it.
 */
package com.lanvirio.ldap;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.listener.InMemoryPasswordEncoder;
import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedAddRequest;
import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedSimpleBindRequest;
import com.unboundid.ldap.listener.interceptor.InMemoryOperationInterceptor;
import com.unboundid.ldap.sdk.AddRequest;
import com.unboundid.ldap.sdk.DN;
import com.unboundid.ldap.sdk.Filter;
import com.unboundid.ldap.sdk.LDAPException;
import com.unboundid.ldap.sdk.Modification;
import com.unboundid.ldap.sdk.ReadOnlyEntry;
import com.unboundid.ldap.sdk.SearchResultEntry;
import com.unboundid.ldap.sdk.SearchScope;
import com.unboundid.ldap.sdk.SimpleBindRequest;
import com.unboundid.ldap.sdk.schema.Schema;
import com.unboundid.ldif.LDIFReader;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Has only static helpers: start builds and starts a server, and main wraps one around
 * Samples.main.
 */
public final class StandInDirectory {

    /**
     * The only base DN of the in-memory tree, so every entry in corp-example.ldif and every
     * userPrincipalName search lies under it.
     */
    public static final String BASE_DN = "dc=corp,dc=example";
    /**
     * The bind password that main and the tests hand to Samples and to the vendor classes.
     */
    public static final String ADMIN_PASSWORD = "Adm1n-Stand-In";
    public static final String USER_PASSWORD = "Us3r-Stand-In";

    private StandInDirectory() {
    }

    /** Starts the directory on the given port (0: any free port), loaded with corp-example.ldif. */
    public static InMemoryDirectoryServer start(int port) throws Exception {
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(BASE_DN);
        // Merges the AD definitions onto the standard schema, so entries with attributes such as
        // unicodePwd, objectGUID and userPrincipalName pass schema checking.
        config.setSchema(Schema.mergeSchemas(Schema.getDefaultStandardSchema(),
                Schema.getSchema(StandInDirectory.class.getResourceAsStream("/ad-schema.ldif"))));
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("default", port));
        // A bind is checked against either attribute, so an entry may carry an AD-style unicodePwd
        // or an OpenLDAP-style userPassword.
        config.setPasswordAttributes("unicodePwd", "userPassword");
        // There is no primary encoder, so passwords that clients write are stored as given, as
        // OpenLDAPTest expects for userPassword. UnicodePwdEncoder only checks stored values that
        // begin with its prefix.
        config.setPasswordEncoders(null, new UnicodePwdEncoder());
        ActiveDirectoryBehaviour behaviour = new ActiveDirectoryBehaviour();
        config.addInMemoryOperationInterceptor(behaviour);

        InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
        // The interceptor had to be in the config before the server existed, so it gets its server
        // reference here. This happens before startListening lets any bind reach it.
        behaviour.server = server;
        // true clears any existing entries before the import.
        server.importFromLDIF(true, new LDIFReader(StandInDirectory.class.getResourceAsStream("/corp-example.ldif")));
        server.startListening();
        return server;
    }

    /** Starts the directory, points Samples at it (ldap.url, ldap.bindPassword) and runs Samples.main. */
    public static void main(String[] args) throws Exception {
        // Takes the port from the ldap.port system property, or any free port when that is unset.
        InMemoryDirectoryServer server = start(Integer.getInteger("ldap.port", 0));
        try {
            System.setProperty("ldap.url", "ldap://localhost:" + server.getListenPort());
            System.setProperty("ldap.bindPassword", ADMIN_PASSWORD);
            Samples.main(args);
        } finally {
            // Runs even if Samples.main throws, so the listener is not left open.
            server.shutDown(true);
        }
    }

    /** Binds by userPrincipalName and objectGUID on add, as Active Directory does. */
    private static final class ActiveDirectoryBehaviour extends InMemoryOperationInterceptor {
        /**
         * Set by start once the server exists; bind handling uses it to look users up.
         */
        private InMemoryDirectoryServer server;

        @Override
        public void processSimpleBindRequest(InMemoryInterceptedSimpleBindRequest request) throws LDAPException {
            SimpleBindRequest bind = request.getRequest();
            // A bind name that is not a DN, such as a user principal name, is looked up by
            // userPrincipalName and rewritten to that entry's DN with the same password. A valid
            // DN, or a name with no match, passes through unchanged. More than one match makes
            // searchForEntry throw.
            if (!DN.isValidDN(bind.getBindDN())) {
                SearchResultEntry user = server.searchForEntry(BASE_DN, SearchScope.SUB,
                        Filter.createEqualityFilter("userPrincipalName", bind.getBindDN()));
                if (user != null) {
                    request.setRequest(new SimpleBindRequest(user.getDN(), bind.getPassword().getValue()));
                }
            }
        }

        @Override
        public void processAddRequest(InMemoryInterceptedAddRequest request) {
            // Edits a copy and swaps it in only when a GUID is added, leaving the intercepted
            // request untouched otherwise.
            AddRequest add = request.getRequest().duplicate();
            if (!add.hasAttribute("objectGUID")) {
                UUID guid = UUID.randomUUID();
                // Writes 16 bytes: the UUID's high 64 bits, then its low 64 bits, big-endian as
                // ByteBuffer writes by default.
                add.addAttribute("objectGUID", ByteBuffer.allocate(16)
                        .putLong(guid.getMostSignificantBits()).putLong(guid.getLeastSignificantBits()).array());
                request.setRequest(add);
            }
        }
    }

    /** Checks a bind password against unicodePwd: the password in double quotes, UTF-16LE. */
    private static final class UnicodePwdEncoder extends InMemoryPasswordEncoder {
        /**
         * The prefix marks which stored values this encoder handles; the methods below receive
         * those values with the prefix already stripped.
         */
        UnicodePwdEncoder() {
            // every unicodePwd value starts with the quote's low byte
            super("\"", null);
        }

        /**
         * Builds the AD value minus its first byte, because that byte is the prefix. For example,
         * "ab" becomes "\"ab\"", which is 8 bytes in UTF-16LE: 22 00 61 00 62 00 22 00. The 7
         * bytes returned start at the 00.
         */
        private static byte[] unicodePwd(byte[] clearPassword) {
            String quoted = "\"" + new String(clearPassword, StandardCharsets.UTF_8) + "\"";
            byte[] full = quoted.getBytes(StandardCharsets.UTF_16LE);
            return Arrays.copyOfRange(full, 1, full.length);
        }

        @Override
        protected byte[] encodePassword(byte[] clearPassword, ReadOnlyEntry entry, List<Modification> modifications) {
            return unicodePwd(clearPassword);
        }

        @Override
        protected void ensurePreEncodedPasswordAppearsValid(byte[] unPrefixedEncodedPassword, ReadOnlyEntry entry,
                                                            List<Modification> modifications) {
        }

        @Override
        protected boolean passwordMatches(byte[] clearPassword, byte[] unPrefixedEncodedPassword, ReadOnlyEntry entry) {
            // A match needs the same text in the same encoding, since the stored bytes (without
            // the prefix) are compared byte for byte.
            return Arrays.equals(unicodePwd(clearPassword), unPrefixedEncodedPassword);
        }

        @Override
        protected byte[] extractClearPassword(byte[] unPrefixedEncodedPassword, ReadOnlyEntry entry) {
            // Reverses unicodePwd: it puts back the stripped quote byte, decodes UTF-16LE, drops
            // the outer quotes and returns the password as UTF-8.
            byte[] full = new byte[unPrefixedEncodedPassword.length + 1];
            full[0] = '"';
            System.arraycopy(unPrefixedEncodedPassword, 0, full, 1, unPrefixedEncodedPassword.length);
            String quoted = new String(full, StandardCharsets.UTF_16LE);
            return quoted.substring(1, quoted.length() - 1).getBytes(StandardCharsets.UTF_8);
        }

        @Override
        public void toString(StringBuilder buffer) {
            buffer.append("UnicodePwdEncoder");
        }
    }
}
