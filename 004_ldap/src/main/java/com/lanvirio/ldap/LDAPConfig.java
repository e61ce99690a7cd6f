package com.lanvirio.ldap;

/**
 * This class is a pojo class containing information about the LDAP configuartion.
 * It contains all the information to connect with LDAP.
 */
public class LDAPConfig {
    // Url of the ldaps or ldap server
    protected String ldapServerUrl;
    // DN user used to authenticated in the LDAP server
    protected String userBindDN;
    // Password of the user used to authenticated in the LDAP server
    protected String userBindPassword;
    // SearchBase used to search in the LDAP server
    protected String searchBase;
    // The search filter used to search against in the LDAP server
    protected String configuredSearchFilter;


    /**
     * Values are stored as given; nothing here checks for null, empty or malformed input.
     */
    public LDAPConfig(String ldapServerUrl, String userBindDN, String userBindPassword, String searchBase, String configuredSearchFilter) {
        this.ldapServerUrl = ldapServerUrl;
        this.userBindDN = userBindDN;
        this.userBindPassword = userBindPassword;
        this.searchBase = searchBase;
        this.configuredSearchFilter = configuredSearchFilter;
    }

    public String getLdapServerUrl() {
        return this.ldapServerUrl;
    }

    public String getUserBindDN() {
        return this.userBindDN;
    }

    /**
     * Returns the bind password in clear text, exactly as it was set.
     */
    public String getUserBindPassword() {
        return this.userBindPassword;
    }

    public String getSearchBase() {
        return this.searchBase;
    }

    public String getConfiguredSearchFilter() {
        return this.configuredSearchFilter;
    }

    /**
     * Setters replace values with no checks, so the URL or bind credentials can change after
     * construction.
     */
    public void setLdapServerUrl(String ldapServerUrl) {
        this.ldapServerUrl = ldapServerUrl;
    }

    public void setUserBindDN(String userBindDN) {
        this.userBindDN = userBindDN;
    }

    public void setUserBindPassword(String userBindPassword) {
        this.userBindPassword = userBindPassword;
    }

    public void setSearchBase(String searchBase) {
        this.searchBase = searchBase;
    }

    public void setConfiguredSearchFilter(String configuredSearchFilter) {
        this.configuredSearchFilter = configuredSearchFilter;
    }

    @Override
    public String toString() {
        // userBindPassword is left out, so printing or logging this object does not reveal it.
        return "LDAPConfig(ldapServerUrl=" + this.getLdapServerUrl() + ", userBindDN=" + this.getUserBindDN() + ", searchBase=" + this.getSearchBase() + ", configuredSearchFilter=" + this.getConfiguredSearchFilter() + ")";
    }
}
