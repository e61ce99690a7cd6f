/*
 * Opens LDAP directory contexts through JNDI and keeps at most one open at a time in the context
 * field. Each getConnection overload builds or receives an LDAPConnectionConfig, whose constructor
 * fills in defaults, and hands it to configToDirContext. configToDirContext closes any current
 * context before opening the new one. The other methods read the stored context or clear it.
 */
package com.lanvirio.ldap.connection;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.ldap.InitialLdapContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JNDILDAPConnection implements LDAPConnection {
    private static final Logger LOGGER = LoggerFactory.getLogger(JNDILDAPConnection.class);
    /**
     * Null means no connection; configToDirContext sets it and closeConnection resets it.
     */
    DirContext context = null;

    @Override
    public DirContext getConnection(String ldapServerUrl) throws NamingException {
        // With every other setting null, the config uses simple authentication, a 15000 ms
        // timeout, batch size 500 and referral ignore, and toMap drops the null principal and
        // credentials.
        return configToDirContext(new LDAPConnectionConfig(ldapServerUrl, null, null, null, null, null, null, null, null, null));
    }

    @Override
    public DirContext getConnection(String ldapServerUrl, String userBindDN, String userBindPassword, String sslTrue) throws NamingException {
        return configToDirContext(new LDAPConnectionConfig(ldapServerUrl, userBindDN, userBindPassword, null, null, null, null, sslTrue, null, null));
    }

    @Override
    public DirContext getConnection(LDAPConnectionConfig ldapConfig) throws NamingException {
        return configToDirContext(ldapConfig);
    }

    @Override
    public DirContext getExistingConnection() {
        return context;
    }

    @Override
    public Boolean isConnectionOpen() {
        // Open means only that the field is non-null; nothing here contacts the server.
        return context != null;
    }

    @Override
    public Boolean isBindAuthenticated() throws NamingException {
        if (this.isConnectionOpen()) {
            String authType = this.context.getEnvironment().get(Context.SECURITY_AUTHENTICATION).toString();
            // The answer depends only on the environment's authentication type being exactly
            // simple.
            return authType.equals("simple");
        }

        return false;
    }

    @Override
    public void closeConnection() throws NamingException {
        if (isConnectionOpen()) {
            context.close();
            // Nulling after close makes isConnectionOpen false, so the close at the start of
            // configToDirContext becomes a no-op.
            context = null;
        }
    }

    private DirContext configToDirContext(LDAPConnectionConfig ldapConfig) throws NamingException {
        // Closing first keeps one context per instance; if the new InitialLdapContext then throws,
        // context stays null rather than pointing at the closed one.
        closeConnection();

        // InitialLdapContext takes a Hashtable, so the config's HashMap is copied into one.
        Hashtable<String, String> env = new Hashtable<>(ldapConfig.toMap());
        context = new InitialLdapContext(env, null);

        return context;
    }
}
