/*
 * Static helpers for reading values out of JNDI results. They pick the first present single- or
 * multi-valued attribute among candidate names, take the leading RDN value of a DN and read the
 * paging cookie from the last search response.
 */
package com.lanvirio.mobileauth.otp.ldap;

import java.util.ArrayList;
import java.util.List;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.ldap.Control;
import javax.naming.ldap.LdapContext;
import javax.naming.ldap.PagedResultsResponseControl;
import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LdapUtils {

    private static final Logger LOGGER = LogManager.getLogger(LdapUtils.class);

    private LdapUtils() {
    }

    /**
     * Returns the first value of the first candidate attribute present, trimmed and with accents
     * stripped, skipping blank names. Example: names ("mail", "userPrincipalName") with no mail
     * attribute return the UPN value. Returns null when none is present, and also when reading
     * throws, since the exception is only logged.
     */
    public static String firstNonNullAttr(@NotNull Attributes attrs, String... attrNames) {
        try {
            for (String attrName : attrNames) {
                if (!StringUtils.isBlank(attrName)) {
                    Attribute attr = attrs.get(attrName);
                    if (attr != null) return StringUtils.stripAccents(attrs.get(attrName).get().toString().trim());
                }
            }
        } catch (Exception e) {
            LOGGER.error("Exception while fetching firstNonNullAttr", e);
        }
        return null;
    }

    /**
     * Collects every value of the first present candidate attribute; later candidates are ignored
     * once one is found. Returns an empty list when none exists, and NamingException propagates to
     * the caller.
     */
    public static List<String> firstNonNullMultiValAttr(@NotNull Attributes attrs, String... attrNames) throws NamingException {
        List<String> attrValueList = new ArrayList<>();

        for (String attrName : attrNames) {
            if (!StringUtils.isBlank(attrName)) {
                Attribute attr = attrs.get(attrName);
                if (attr != null) {
                    NamingEnumeration<?> enumeration = attrs.get(attrName).getAll();
                    while (enumeration.hasMore()) {
                        attrValueList.add(StringUtils.stripAccents(enumeration.next().toString().trim()));
                    }

                    return attrValueList;
                }
            }
        }

        return attrValueList;
    }


    /**
     * Takes the value of the first RDN: "CN=Sales Team,OU=Groups" gives "Sales Team". Null gives
     * "", while a first component without '=' throws ArrayIndexOutOfBoundsException.
     */
    public static String parseDnToCn(String ldapDN) {
        return ldapDN == null ? "" : ldapDN.split(",")[0].split("=")[1].trim();
    }

    /**
     * Reads the response controls of the most recent operation on the context. Returns the cookie
     * of the first paged-results control, or null when no such control came back.
     */
    public static byte[] hasNextPage(LdapContext ldapContext) throws NamingException {
        byte[] cookie = null;
        Control[] controls = ldapContext.getResponseControls();
        if (controls != null) {
            for (Control control : controls) {
                if (control instanceof PagedResultsResponseControl) {
                    PagedResultsResponseControl prrc = (PagedResultsResponseControl) control;
                    cookie = prrc.getCookie();
                    return cookie;
                }
            }
        }
        return cookie;
    }


}
