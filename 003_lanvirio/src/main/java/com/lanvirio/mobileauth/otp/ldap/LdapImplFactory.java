/*
 * Picks the LdapImpl bean for a customer's configured directory type. It compares that type,
 * ignoring case, with the type strings of LdapType and fetches the matching bean by name from
 * StaticContextHolder.
 */
package com.lanvirio.mobileauth.otp.ldap;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLdapConfiguration;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LdapImplFactory {
    private static final Logger LOGGER = LogManager.getLogger(LdapImplFactory.class);

    public static LdapImpl getLdapImpl(CustomerLdapConfiguration ldapConfiguration) {
        LOGGER.debug("Getting LDAP Implementation for type " + ldapConfiguration.getType());

        // LdapType.getLdapType("AD").getType() just returns "AD", so each check is a
        // case-insensitive compare with that literal. A configured "ad" therefore matches here,
        // though LdapType.getLdapType("ad") alone would give NONE.
        if (StringUtils.equalsIgnoreCase(ldapConfiguration.getType(), LdapType.getLdapType("AD").getType())) {
            LOGGER.debug("Active Directory Implementation");
            return (LdapImpl) StaticContextHolder.getBean("ad");
        }
        if (StringUtils.equalsIgnoreCase(ldapConfiguration.getType(), LdapType.getLdapType("OpenLDAP").getType())) {
            LOGGER.debug("OpenLDAPHandler Implementation");
            return (LdapImpl) StaticContextHolder.getBean("openLdap");
        }
        if (StringUtils.equalsIgnoreCase(ldapConfiguration.getType(), LdapType.getLdapType("OpenDS").getType())) {
            LOGGER.debug("OpenDSHandler Implementation");
            return (LdapImpl) StaticContextHolder.getBean("openDS");
        }
        if (StringUtils.equalsIgnoreCase(ldapConfiguration.getType(), LdapType.getLdapType("ADLDS").getType())) {
            LOGGER.debug("AD LDS Implementation");
            return (LdapImpl) StaticContextHolder.getBean("adlds");
        }
        // Any other type, including null or blank, gets the Active Directory bean, so every
        // configuration ends with some implementation.
        LOGGER.debug("Standard Implementation not found. Defaulting to AD");
        return (LdapImpl) StaticContextHolder.getBean("ad");
    }
}
