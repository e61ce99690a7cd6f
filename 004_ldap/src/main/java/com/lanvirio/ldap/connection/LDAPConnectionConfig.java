/*
 * Holds LDAP connection settings on top of the base LDAPConfig fields and turns them into a JNDI
 * environment map. The constructor replaces null optional settings with defaults and derives the
 * security protocol from the URL scheme when none is given. toMap then writes each setting under
 * its JNDI key and drops null or empty values, so those keys are not passed to JNDI at all.
 */
package com.lanvirio.ldap.connection;

import com.lanvirio.ldap.LDAPConfig;

import java.util.HashMap;
import java.util.Objects;
import java.util.Optional;

import javax.naming.Context;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class LDAPConnectionConfig extends LDAPConfig {

    /**
     * JNDI authentication type.
     * DEFAULT: simple
     */
    String authenticationType;
    /**
     * Timeout for Connection in Millisecond. If not configured then it is set to 15 seconds.
     * DEFAULT: 15000 (milliseconds)
     */
    String connectionTimeout;
    /**
     * Authentication Protocol such as SSL.
     * Only SSL is Supported.
     * DEFAULT: null if protocol is ldap otherwise SSL for ldaps.
     */
    String authenticationProtocol;
    /**
     * Batch Size for in LDAP Search.
     * DEFAULT: 500
     */
    String batchSize;
    /**
     * Referral of LDAP Server.
     * Possible values: follow, throw, ignore.
     * DEFAULT: ignore
     */
    String referral;



    public LDAPConnectionConfig(String ldapServerUrl, String userBindDN, String userBindPassword, String searchBase, String configuredSearchFilter, String authenticationType, String connectionTimeout, String authenticationProtocol, String batchSize, String referral) {
        super(ldapServerUrl, userBindDN, userBindPassword, searchBase, configuredSearchFilter);
        // Defaults apply only to null; an empty string is kept here but is later removed by toMap,
        // so it never reaches JNDI.
        this.authenticationType = Optional.ofNullable(authenticationType).orElse("simple");
        this.connectionTimeout = Optional.ofNullable(connectionTimeout).orElse("15000");
        // Passes the raw argument rather than a default, so the URL scheme decides whenever no
        // protocol is given.
        this.authenticationProtocol = getValidAuthenticationProtocol(ldapServerUrl, authenticationProtocol);
        this.batchSize = Optional.ofNullable(batchSize).orElse("500");
        this.referral = Optional.ofNullable(referral).orElse("ignore");
    }

    public HashMap<String, String> toMap() {

        // Double-brace initialization creates an anonymous HashMap subclass; put accepts null
        // values here, and the next two steps remove them.
        HashMap<String, String> ldapConnectionConfigMap = new HashMap<String, String>() {{
            put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
            put(Context.PROVIDER_URL, ldapServerUrl);
            put(Context.SECURITY_PRINCIPAL, userBindDN);
            put(Context.SECURITY_CREDENTIALS, userBindPassword);
            put(Context.SECURITY_AUTHENTICATION, authenticationType);
            put(Context.SECURITY_PROTOCOL, authenticationProtocol);
            put("java.naming.batchsize", batchSize);
            put(Context.REFERRAL, referral);
            put("com.sun.jndi.ldap.connect.timeout", connectionTimeout);
        }};

        // The null pass must run first, because String::isEmpty on a null value would throw a
        // NullPointerException.
        ldapConnectionConfigMap.values().removeIf(Objects::isNull);
        ldapConnectionConfigMap.values().removeIf(String::isEmpty);

        return ldapConnectionConfigMap;
    }

    String getValidAuthenticationProtocol(String ldapServerURL, String authenticationProtocol) {
        if (authenticationProtocol == null) {
            String protocol = ldapServerURL.split("://")[0];
            if (Objects.equals(protocol, "ldaps")) {
                return "ssl";
            } else {
                return null;
            }
        } else if (authenticationProtocol.equals("ssl")) {
            return authenticationProtocol;
        } else {
            return null;
        }
    }
}
