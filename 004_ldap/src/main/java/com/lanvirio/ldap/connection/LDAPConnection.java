package com.lanvirio.ldap.connection;

import javax.naming.NamingException;
import javax.naming.directory.DirContext;

/**
 * Contract for one held connection per instance: getExistingConnection, isConnectionOpen,
 * isBindAuthenticated and closeConnection act on the context opened by the latest getConnection
 * call. The JNDI implementation closes any earlier context before opening a new one. The URL is
 * the only required input. Bind DN and password are needed for an authenticated bind; leaving them
 * null gives an anonymous connection.
 */
public interface LDAPConnection {
    /**
     * Establish a connection to LDAP Server without bind credentials.
     *
     * @param ldapServerUrl LDAP Server URL.
     * @return JNDI DirContext or LdapContext.
     * @throws NamingException if the connection cannot be established.
     */
    DirContext getConnection(String ldapServerUrl) throws NamingException;

    /**
     * Create and Return an Authenticated/Anonymous Connection.
     *
     * @param ldapServerUrl    LDAP Server URL.
     * @param userBindDN       MUST be a DN/email for Authenticated Connection. Can be null for Anonymous Connection.
     * @param userBindPassword MUST be a valid LDAP Password for Authenticated Connection. Can be null for Anonymous Connection.
     * @param sslTrue          Authentication protocol; "ssl" for SSL, null to derive it from the URL scheme.
     * @return JNDI DirContext or LdapContext.
     * @throws NamingException if the connection cannot be established.
     */
    DirContext getConnection(String ldapServerUrl, String userBindDN, String userBindPassword, String sslTrue) throws NamingException;

    /**
     * Create and Return connection according to provided config.
     *
     * @param ldapConfig Object of LDAPConfig which must contain LDAP Server URL. Rest of configs are optional.
     * @return JNDI DirContext or LdapContext.
     * @throws NamingException if the connection cannot be established.
     */
    DirContext getConnection(LDAPConnectionConfig ldapConfig) throws NamingException;

    /**
     * Returns a previously established opened connection. (if available).
     *
     * @return an opened connection or null.
     */
    DirContext getExistingConnection();

    /**
     * Whether Connection is Opened or not.
     *
     * @return a boolean value indicating whether connection is opened or closed.
     */
    Boolean isConnectionOpen();

    /**
     * Whether Connection is Authenticated or Anonymous.
     *
     * @return a boolean value indicating whether connection is authenticated or anonymous.
     * @throws NamingException if the connection environment cannot be read.
     */
    Boolean isBindAuthenticated() throws NamingException;

    /**
     * Closes the opened connection.
     *
     * @throws NamingException if any exception occurs while closing connection.
     */
    void closeConnection() throws NamingException;


}
