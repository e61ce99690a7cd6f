/*
 * Extends the connection settings with a choice of provider library and a provider instance made
 * from it. Both constructors settle the library first, defaulting to JNDI_LDAP when none is given,
 * store it in providerLibrary, and then ask that enum constant for a new provider. The copy
 * constructor reads every connection setting through the old config's getters and builds its own
 * provider rather than sharing the old one. The nested builder only collects values and, in build,
 * passes them to the main constructor in that constructor's order.
 */
package com.lanvirio.ldap.provider;

import com.lanvirio.ldap.connection.LDAPConnectionConfig;

/**
 * Config Wrapper class to communicate the config with the generic Providers
 */
public class LDAPProviderConfig extends LDAPConnectionConfig {

    /**
     * Created at construction from providerLibrary; the setters below can change either field
     * alone, after which the two need not match.
     */
    LDAPProvider provider;
    ProviderFactory providerLibrary;

    public LDAPProviderConfig(String setLDAPServerUrl, String setUserBindDN, String setUserBindPassword, String setSearchBase, String setSearchFilter, String setAuthenticationType, String setConnectionTimeout, String setAuthenticationProtocol, String setBatchSize, String setReferral, ProviderFactory setProviderLibrary) {
        super(setLDAPServerUrl, setUserBindDN, setUserBindPassword, setSearchBase, setSearchFilter, setAuthenticationType, setConnectionTimeout, setAuthenticationProtocol, setBatchSize, setReferral);
        // The helper also assigns providerLibrary as a side effect, so getProviderLibrary returns
        // a value once construction finishes.
        this.provider = getDefaultProviderIfNull(setProviderLibrary);
    }

    public LDAPProviderConfig(LDAPProviderConfig oldconfig) {
        super(oldconfig.getLdapServerUrl(), oldconfig.getUserBindDN(), oldconfig.getUserBindPassword(), oldconfig.getSearchBase(), oldconfig.getConfiguredSearchFilter(), oldconfig.getAuthenticationType(), oldconfig.getConnectionTimeout(), oldconfig.getAuthenticationProtocol(), oldconfig.getBatchSize(), oldconfig.getReferral());
        // The old config's provider object is not reused: getNewProvider makes a fresh one for the
        // copy, and a null library on the old config falls back to JNDI_LDAP.
        this.provider = newProviderFromOldProvider(oldconfig.getProviderLibrary());
    }

    /**
     * Example: null stores JNDI_LDAP through the setter and returns a new JNDILDAPProvider; a
     * non-null library is stored as given and its getNewProvider result is returned.
     */
    private LDAPProvider getDefaultProviderIfNull(ProviderFactory providerlibrary) {
        if (providerlibrary == null) {
            setProviderLibrary(ProviderFactory.JNDI_LDAP);
            return this.getProviderLibrary().getNewProvider();
        }
        setProviderLibrary(providerlibrary);
        return providerlibrary.getNewProvider();
    }

    /**
     * Same defaulting as getDefaultProviderIfNull, but it writes the field directly instead of
     * going through setProviderLibrary.
     */
    private LDAPProvider newProviderFromOldProvider(ProviderFactory providerLibrary) {
        if (providerLibrary != null) {
            this.providerLibrary = providerLibrary;
            return providerLibrary.getNewProvider();
        } else {
            this.providerLibrary = ProviderFactory.JNDI_LDAP;
            return this.providerLibrary.getNewProvider();
        }
    }

    public static LDAPProviderConfig.LDAPProviderConfigBuilder builder() {
        return new LDAPProviderConfig.LDAPProviderConfigBuilder();
    }

    public LDAPProvider getProvider() {
        return this.provider;
    }

    public ProviderFactory getProviderLibrary() {
        return this.providerLibrary;
    }

    /**
     * Swaps in a provider without touching providerLibrary.
     */
    public void setProvider(LDAPProvider provider) {
        this.provider = provider;
    }

    /**
     * Changes only the recorded library; the existing provider stays in place and no new one is
     * created.
     */
    public void setProviderLibrary(ProviderFactory providerLibrary) {
        this.providerLibrary = providerLibrary;
    }

    /**
     * Every field starts as null, so calling build with nothing set still yields a config whose
     * library is JNDI_LDAP. The string settings reach the parent constructor exactly as collected,
     * nulls included.
     */
    public static class LDAPProviderConfigBuilder {
        private String setLDAPServerUrl;
        private String setUserBindDN;
        private String setUserBindPassword;
        private String setSearchBase;
        private String setSearchFilter;
        private String setAuthenticationType;
        private String setConnectionTimeout;
        private String setAuthenticationProtocol;
        private String setBatchSize;
        private String setReferral;
        private ProviderFactory setProviderLibrary;

        LDAPProviderConfigBuilder() {
        }

        public LDAPProviderConfig.LDAPProviderConfigBuilder setLDAPServerUrl(String setLDAPServerUrl) {
            this.setLDAPServerUrl = setLDAPServerUrl;
            return this;
        }

        public LDAPProviderConfig.LDAPProviderConfigBuilder setUserBindDN(String setUserBindDN) {
            this.setUserBindDN = setUserBindDN;
            return this;
        }

        public LDAPProviderConfig.LDAPProviderConfigBuilder setUserBindPassword(String setUserBindPassword) {
            this.setUserBindPassword = setUserBindPassword;
            return this;
        }

        public LDAPProviderConfig.LDAPProviderConfigBuilder setSearchBase(String setSearchBase) {
            this.setSearchBase = setSearchBase;
            return this;
        }

        public LDAPProviderConfig.LDAPProviderConfigBuilder setSearchFilter(String setSearchFilter) {
            this.setSearchFilter = setSearchFilter;
            return this;
        }

        public LDAPProviderConfig.LDAPProviderConfigBuilder setAuthenticationType(String setAuthenticationType) {
            this.setAuthenticationType = setAuthenticationType;
            return this;
        }

        public LDAPProviderConfig.LDAPProviderConfigBuilder setConnectionTimeout(String setConnectionTimeout) {
            this.setConnectionTimeout = setConnectionTimeout;
            return this;
        }

        public LDAPProviderConfig.LDAPProviderConfigBuilder setAuthenticationProtocol(String setAuthenticationProtocol) {
            this.setAuthenticationProtocol = setAuthenticationProtocol;
            return this;
        }

        public LDAPProviderConfig.LDAPProviderConfigBuilder setBatchSize(String setBatchSize) {
            this.setBatchSize = setBatchSize;
            return this;
        }

        public LDAPProviderConfig.LDAPProviderConfigBuilder setReferral(String setReferral) {
            this.setReferral = setReferral;
            return this;
        }

        public LDAPProviderConfig.LDAPProviderConfigBuilder setProviderLibrary(ProviderFactory setProviderLibrary) {
            this.setProviderLibrary = setProviderLibrary;
            return this;
        }

        /**
         * Each call runs the constructor again and so gets a new provider, which lets one builder
         * produce several configs that do not share a provider.
         */
        public LDAPProviderConfig build() {
            return new LDAPProviderConfig(this.setLDAPServerUrl, this.setUserBindDN, this.setUserBindPassword, this.setSearchBase, this.setSearchFilter, this.setAuthenticationType, this.setConnectionTimeout, this.setAuthenticationProtocol, this.setBatchSize, this.setReferral, this.setProviderLibrary);
        }

        /**
         * Lists each collected value in declaration order and prints null for any that were never
         * set.
         */
        @Override
        public String toString() {
            return "LDAPProviderConfig.LDAPProviderConfigBuilder(setLDAPServerUrl=" + this.setLDAPServerUrl + ", setUserBindDN=" + this.setUserBindDN + ", setUserBindPassword=" + this.setUserBindPassword + ", setSearchBase=" + this.setSearchBase + ", setSearchFilter=" + this.setSearchFilter + ", setAuthenticationType=" + this.setAuthenticationType + ", setConnectionTimeout=" + this.setConnectionTimeout + ", setAuthenticationProtocol=" + this.setAuthenticationProtocol + ", setBatchSize=" + this.setBatchSize + ", setReferral=" + this.setReferral + ", setProviderLibrary=" + this.setProviderLibrary + ")";
        }
    }
}
