/*
 * Translates plugin names as they arrive from support queries into display names. A static map,
 * filled once at class load from every constant, links each incoming name to its mapped one.
 * getPluginNameFromPluginSupportQuery reads that map and falls back to its own input when no
 * mapping exists.
 */
package com.lanvirio.mobileauth.otp.loaders.data.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public enum PluginNameMapper {
    WP_SAML_SP("WP SAML 2.0 SP SSO Plugin","WordPress SAML Single Sign on"),
    WP_LDAP_INTRANET("WP LDAP for Intranet","WordPress LDAP Authentication"),
    WP_WINDOWS("WP lanviRio Windows Single Sign On Plugin","WordPress Windows Single Sign on"),
    WP_SAML_IDP("WP IDP Plugin","WordPress SAML IDP Single Sign on"),
    WP_SOCIAL_LOGIN("WP OpenID Connect Login Plugin","WordPress Social Login"),
    WP_2FA("WordPress 2 Factor Authentication Plugin","Wordpress 2 Factor Authentication"),
    WP_OTP("WP OTP Verification Plugin","WordPress OTP Verification"),
    WP_SECURITY("WP Network Security","WordPress Network Security"),
    WP_LDAP_CLOUD("lanviRio LDAP Login","WordPress LDAP Authentication Cloud"),
    WP_EVE_ONLINE("WP OAuth Plugin for EVE Online, Google","WordPress EVE Online Login"),
    MAGENTO_2FA("Magento 2 Factor Authentication Plugin","Magento 2 Factor Authentication"),
    MAGENTO_SOCIAL_LOGIN("Magento OpenID Plugin","Magento Social Login"),
    MAGENTO_SAML_SP("Magento SAML SP Plugin","Magento SAML Single Sign on"),
    JOOMLA_LDAP_INTRANET("Joomla LDAP for Intranet","Joomla LDAP Authentication"),
    JOOMLA_SAML_IDP("JOOMLA IDP Plugin","Joomla SAML IDP Single Sign on"),
    DRUPAL_SAML_IDP("Drupal IDP Plugin","Drupal SAML IDP Single Sign on"),
    DRUPAL_2FA("Drupal 2FA Plugin","Drupal 2 Factor Authentication"),
    JIRA_SAML_SP("JIRA SAML SSO Plugin","JIRA SAML Single Sign On"),
    Confluence_SAML_SP("Confluence SAML SSO Plugin","Confluence SAML Single Sign On");

    private String pluginNameFromSupport;
    private String pluginNameMapped;
    /**
     * Declared before the static block, so the map already exists when the block fills it; keys
     * are matched exactly and case-sensitively.
     */
    private static final Map<String, String> pluginNameMapperMap  = new HashMap<String, String>();

    static {
        // Takes a snapshot of the names at class load: later setter calls change the constant but
        // not this map, so lookups keep the original pairs.
        for(PluginNameMapper pluginName : EnumSet.allOf(PluginNameMapper.class)){
            pluginNameMapperMap.put(pluginName.getPluginNameFromSupport(), pluginName.getPluginNameMapped());
        }
    }


    public String getPluginNameFromSupport() {
        return pluginNameFromSupport;
    }

    public void setPluginNameFromSupport(String pluginNameFromSupport) {
        this.pluginNameFromSupport = pluginNameFromSupport;
    }

    public String getPluginNameMapped() {
        return pluginNameMapped;
    }

    public void setPluginNameMapped(String pluginNameMapped) {
        this.pluginNameMapped = pluginNameMapped;
    }

    PluginNameMapper(String pluginNameFromSupport, String pluginNameMapped){
        this.pluginNameFromSupport = pluginNameFromSupport;
        this.pluginNameMapped = pluginNameMapped;
    }


    /**
     * Has three outcomes: a blank or null input returns the empty string; a known name such as "WP
     * IDP Plugin" returns "WordPress SAML IDP Single Sign on"; an unknown non-blank name comes
     * back unchanged.
     */
    public static String getPluginNameFromPluginSupportQuery(String pluginNameFromSupport){
        String mappedPluginName ="";
        if(StringUtils.isNotBlank(pluginNameFromSupport)){
            mappedPluginName = pluginNameMapperMap.get(pluginNameFromSupport);
        }
        // A missing key makes the map return null, which isBlank treats like empty, so unmapped
        // names fall through to the input.
        if(StringUtils.isBlank(mappedPluginName) && StringUtils.isNotBlank(pluginNameFromSupport)){
            return pluginNameFromSupport;
        }
        return  mappedPluginName;
    }
}
