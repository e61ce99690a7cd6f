/*
 * Static helpers for reading LDAP results: taking the first present attribute among candidate
 * names, taking the leading value of a DN, fetching the paged-results cookie, rendering a binary
 * SID as text, and deciding whether an AD or AD LDS account is disabled. Attribute values are
 * returned trimmed with accents stripped.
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
     * Names are tried in order and blank names are skipped. Only the first value of the first
     * present attribute is returned, so " José " gives "Jose". Returns null if none is present or
     * if reading throws.
     */
    public static String firstNonNullAttr(@NotNull Attributes attrs, String... attrNames) {

        try {
            for (String attrName : attrNames) {
                if (!StringUtils.isBlank(attrName)) {
                    Attribute attr = attrs.get(attrName);
                    if (attr != null) {
                        return StringUtils.stripAccents(attrs.get(attrName).get().toString().trim());
                    }
                }
            }
            return null;
        } catch (Exception e) {
            LOGGER.error("Exception while fetching firstNonNullAttr", e);
            return null;
        }
    }

    /**
     * Returns every value of the first present attribute, not values merged across several, or an
     * empty list if none is present. A NamingException while reading propagates.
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
     * Generate username from LDAP DN/CN.
     * e.g. "cn=user1,ou=people,dc=example,dc=com" wil return "user1"
     *
     * @param ldapDN ldapDN
     * @return cn.
     */
    public static String parseDnToCn(String ldapDN) {

        // Returns the text after the first "=" of the first comma-separated part. If that part has
        // no "=", the code throws ArrayIndexOutOfBoundsException.
        return ldapDN == null ? "" : ldapDN.split(",")[0].split("=")[1].trim();
    }

    /**
     * ldapContext Paging Cookie.
     * This cookie must be re-passed into the server before it will return the next page of entries.
     *
     * @param ldapContext context
     * @return cookie 
     * @throws javax.naming.NamingException naming Exception
     */
    public static byte[] hasNextPage(LdapContext ldapContext) throws NamingException {

        // Returns the cookie of the first PagedResultsResponseControl from the context's last
        // response. It returns null if there are no response controls or none of them is a paging
        // control.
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

    /**
     * Masking with 0xff maps negative bytes to 0..255, and a single digit gets a leading zero, so
     * (byte) -1 gives "ff" and 10 gives "0a".
     */
    static String toHexString(byte b) {

        String hexString = Integer.toHexString(b & 0xff);
        if (hexString.length() % 2 != 0) {
            hexString = "0" + hexString;
        }
        return hexString;
    }

    /**
     * Byte 0 is the revision and byte 1 the sub-authority count. Bytes 2-7 are the authority, read
     * big-endian, and each four-byte sub-authority from offset 8 is read little-endian. For
     * example, 1,1,0,0,0,0,0,5,32,0,0,0 gives "S-1-5-32". The array needs 8 + 4 × count bytes.
     */
    public static String convertBinarySidToString(byte[] sid) {

        StringBuffer sidAsString = new StringBuffer("S-");
        sidAsString.append(sid[0]).append('-');

        StringBuffer sb = new StringBuffer();
        for (int t = 2; t <= 7; t++) {
            String hexString = Integer.toHexString(sid[t] & 0xff);
            sb.append(hexString);
        }
        sidAsString.append(Long.parseLong(sb.toString(), 16));

        int count = sid[1];
        for (int i = 0; i < count; i++) {
            int currSubAuthOffset = i * 4;
            sb.setLength(0);
            sb.append(toHexString((byte) (sid[11 + currSubAuthOffset] & 0xff)));
            sb.append(toHexString((byte) (sid[10 + currSubAuthOffset] & 0xff)));
            sb.append(toHexString((byte) (sid[9 + currSubAuthOffset] & 0xff)));
            sb.append(toHexString((byte) (sid[8 + currSubAuthOffset] & 0xff)));
            sidAsString.append('-').append(Long.parseLong(sb.toString(), 16));
        }
        return sidAsString.toString();
    }

    /**
     * Determines whether an AD user account is disabled.
     *
     * @param userAccountControl Value of the userAccountControl attribute.
     * @param msDsDisabled       Value of the msDS-UserAccountDisabled attribute (AD LDS).
     * @param ldapType           ldap type. (AD/AD-LDS).
     * @return true if account is disabled, false if not disabled, null if unknown.
     */
    public static Boolean isAdAccountDisabled(String userAccountControl, String msDsDisabled, String ldapType) {
        // For AD LDS, a non-blank msDS-UserAccountDisabled decides. Otherwise bit 0x2 of
        // userAccountControl decides: "514" gives true and "512" gives false. A non-numeric value
        // is logged and the msDS value is tried next. Null means neither value gave an answer.
        boolean adLds = StringUtils.equalsIgnoreCase(ldapType, LdapType.AD_LDS.getType());

        // For AD LDS prefer msDS-UserAccountDisabled if available
        if (adLds && StringUtils.isNotBlank(msDsDisabled)) {
            return "TRUE".equalsIgnoreCase(msDsDisabled.trim()) || Boolean.parseBoolean(msDsDisabled.trim());
        }

        if (StringUtils.isNotBlank(userAccountControl)) {
            try {
                return (Integer.parseInt(userAccountControl.trim()) & 0x2) != 0;
            } catch (NumberFormatException ex) {
               LOGGER.warn("Invalid userAccountControl value: {}", userAccountControl, ex);
            }
        }
        // Fallback: use msDS-UserAccountDisabled when userAccountControl gave no answer
        if (StringUtils.isNotBlank(msDsDisabled)) {
            return "TRUE".equalsIgnoreCase(msDsDisabled.trim()) || Boolean.parseBoolean(msDsDisabled.trim());
        }
        // Indeterminate
        return null;
    }
}
