package com.lanvirio.ldap.provider;

/**
 * Enum Class which gets LDAP Provider of its own Type
 */
public enum ProviderFactory {

    /**
     * Every call returns a new JNDILDAPProvider; instances are never cached or shared.
     */
    JNDI_LDAP() {
        @Override
        public LDAPProvider getNewProvider() {
            return new JNDILDAPProvider();
        };
    };

    /**
     * Gets a new provider of the enum type
     *
     * @return - new Provider
     */
    public abstract LDAPProvider getNewProvider();
}
