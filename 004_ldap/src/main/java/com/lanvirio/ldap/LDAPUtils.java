package com.lanvirio.ldap;

import com.lanvirio.ldap.exception.LDAP.LdapInvalidName;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.naming.InvalidNameException;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A utility class for common operation performed on LDAP.
 */

public class LDAPUtils {

    private static final Logger LOGGER = LoggerFactory.getLogger(LDAPUtils.class);

    /**
     * A utility method to get Root base from LDAP searchBase or test baseDN.
     * Note : Root base is made of the dc components of the base, e.g. dc=x,dc=com for LDAP.
     *
     * @param searchBase The search base for the connected LDAP server.
     * @return Returns rootBase from searchBase
     */
    public static String getRootBase(String searchBase) throws LdapInvalidName {
        //Convert base DN into lowerCase
        try {
            // Lowercasing first lets "DC=" match the "dc=" prefix, and the result is lowercase
            // too. A null searchBase throws NullPointerException rather than LdapInvalidName.
            searchBase = searchBase.toLowerCase();
            String basePrefix = "dc=";
            //Create an instance of LdapName that represents DN.
            LdapName ldapSearchBase = new LdapName(searchBase);
            StringBuilder sb = new StringBuilder();

            // getRdns lists the rightmost RDN first, so inserting at the front keeps the DN's
            // order: "ou=a,dc=x,dc=com" gives "dc=x,dc=com". A base with no dc part gives "".
            List<Rdn> rdnList = ldapSearchBase.getRdns();
            for (Rdn rdn : rdnList) {
                String baseBlock = rdn.toString();
                if (baseBlock.startsWith(basePrefix)) {
                    if (sb.length() > 0) sb.insert(0, ',');
                    sb.insert(0, baseBlock);
                }
            }
            return sb.toString();
        } catch (InvalidNameException e) {
            throw new LdapInvalidName(e);
        }
    }


    /**
     * Builds the dotted root domain (e.g. x.com) from the dc components of the search base.
     */
    public static String getRootDomain(String searchBase) {
        try {
            searchBase = searchBase.toLowerCase();
            String basePrefix = "dc=";
            LdapName ldapSearchBase = new LdapName(searchBase);
            StringBuilder sb = new StringBuilder();

            List<Rdn> rdnList = ldapSearchBase.getRdns();

            for (Rdn rdn : rdnList) {
                String baseBlock = rdn.toString();
                if (baseBlock.startsWith(basePrefix)) {
                    if (sb.length() > 0) sb.insert(0, '.');
                    // Keeps the value after "=" and joins with dots: "ou=a,DC=x,DC=com" gives
                    // "x.com".
                    sb.insert(0, baseBlock.split("=")[1]);
                }
            }
            return sb.toString();
        } catch (InvalidNameException e) {
            // Unlike getRootBase, an unparsable DN surfaces here as an unchecked RuntimeException.
            throw new RuntimeException(e);
        }
    }

    /**
     * A utility method to convert string cleartext password to byte.
     *
     * @param plainTextPassword The password to be converted into byte.
     * @return byte[] The converted password in byte.
     */
    public static byte[] passwordToByteConversion(String plainTextPassword) {
        // Active Directory's unicodePwd takes the password in double quotes, encoded as UTF-16LE.
        // The loop writes the low byte first: "ab" becomes 22 00 61 00 62 00 22 00.
        String quotedPassword = "\"" + plainTextPassword + "\"";
        char[] unicodePwd = quotedPassword.toCharArray();
        byte[] pwdArray = new byte[unicodePwd.length * 2];
        for (int i = 0; i < unicodePwd.length; i++) {
            pwdArray[i * 2 + 1] = (byte) (unicodePwd[i] >>> 8);
            pwdArray[i * 2] = (byte) (unicodePwd[i] & 0xff);
        }
        return pwdArray;
    }

    /**
     * Check if the given DN is valid or not
     *
     * @return true if the DN is valid,false otherwise
     */
    public static boolean isValidDN(String distinguishedName) {
        // Regular expression pattern for a valid AD DN
        String dnRegex = "(?i)^(CN=.*?)(?:,OU=.*?)*(?:,DC=.*?)+$";
        // Matches only strings that start with CN= and have ,DC= somewhere after it, in any letter
        // case; OU= parts are optional. A null argument throws NullPointerException.
        return Pattern.matches(dnRegex, distinguishedName);
    }

    /**
     * A utility method to convert sequence of byte bits to a LDAP string GUID format for Microsoft AD.
     * <br>
     * An example of this conversion :
     * <br>
     * "[86, -99, -9, 100, 9, -116, 22, 70, -108, -41, -65, 65, 55, -6, 3, -22]" -> "\56\9D\F7\64\09\8C\16\46\94\D7\BF\41\37\FA\03\EA"
     *
     * @param objectGUID The objectGUID that is to be converted in LDAP string format.
     * @return returns LDAP string format of the objectGUID bytes.
     */
    public static String convertADObjectGUIDBytesToLDAPString(byte[] objectGUID) {
        StringBuilder sb = new StringBuilder(objectGUID.length * 2);
        for (byte b : objectGUID) {
            // Each byte becomes a backslash and two uppercase hex digits, the escaped form for
            // binary values in LDAP filters. A negative byte prints unsigned, so -99 gives \9D.
            sb.append(String.format("\\%02X", b));
        }
        return sb.toString();
    }

    /**
     * A utility method to convert sequence of bytes bits to hexString GUID format for Microsoft AD.
     * <br>
     * An example of this conversion :
     * <br>
     * "[86, -99, -9, 100, 9, -116, 22, 70, -108, -41, -65, 65, 55, -6, 3, -22]" -> "569df764-098c-1646-94d7-bf4137fa03ea"
     *
     * @param bytes The objectGUID that is to be converted in native format
     * @return Returns UUID format string of the objectGUID bytes.
     */
    public static String convertADObjectGUIDToHexFormat(byte[] bytes) {
        // Exactly 16 bytes are required; null or any other length is rejected.
        if (bytes == null || bytes.length != 16) {
            throw new IllegalArgumentException("Invalid GUID byte array");
        }

        long msb = 0;
        long lsb = 0;

        // Convert the first 8 bytes to the most significant bits (msb)
        for (int i = 0; i < 8; i++) {
            // Bytes are packed in stored order with no swap, so the text is the raw hex: 56 9D F7
            // 64 gives "569df764". Masking with 0xff keeps a negative byte from sign-extending
            // over the bits already shifted in.
            msb = (msb << 8) | (bytes[i] & 0xff);
        }

        // Convert the last 8 bytes to the least significant bits (lsb)
        for (int i = 8; i < 16; i++) {
            lsb = (lsb << 8) | (bytes[i] & 0xff);
        }

        // Create UUID from msb and lsb
        UUID uuid = new UUID(msb, lsb);
        return uuid.toString();
    }


    /**
     * A utility method to convert sequence of bytes bits to UI objectGUID format for Microsoft AD.
     * <br>
     * An example of this conversion :
     * <br>
     * "[86, -99, -9, 100, 9, -116, 22, 70, -108, -41, -65, 65, 55, -6, 3, -22]" -> "64f79d56-8c09-4616-94d7-bf4137fa03ea"
     *
     * @param bytes The objectGUID that is to be converted in native format
     * @return Returns ui format string of the objectGUID bytes.
     */
    public static String convertADObjectGUIDToUIFormat(byte[] bytes) {
        if (bytes == null || bytes.length != 16) {
            throw new IllegalArgumentException("Invalid GUID byte array");
        }

        // The first three groups are byte-reversed and the last two kept in stored order, so 56 9D
        // F7 64 gives "64f79d56" while 94 D7 gives "94d7".
        String part1 = String.format("%02x%02x%02x%02x", bytes[3], bytes[2], bytes[1], bytes[0]);
        String part2 = String.format("%02x%02x", bytes[5], bytes[4]);
        String part3 = String.format("%02x%02x", bytes[7], bytes[6]);
        String part4 = String.format("%02x%02x", bytes[8], bytes[9]);
        String part5 = String.format("%02x%02x%02x%02x%02x%02x", bytes[10], bytes[11], bytes[12], bytes[13], bytes[14], bytes[15]);

        return String.join("-", part1, part2, part3, part4, part5).toLowerCase(Locale.ROOT);
    }

    /**
     * A utility method to convert "8c9d5860bcc682469cddbc42205fe2fc" to -> "\8C\9D\58\60\BC\C6\82\46\9C\DD\BC\42\20\5F\E2\FC" .
     * This is required since \8c should be stored as 0x8c in LDAP server.
     *
     * @param objectGUIDString The objectGUID that is to be converted in LDAP string format.
     * @return returns LDAP string objectGUID.
     */
    public static String convertADObjectGUIDStringToLDAPString(String objectGUIDString) {
        // Ensure the input is a valid GUID
        if (!objectGUIDString.matches("\\{?[0-9a-fA-F-]+}?")) {
            throw new IllegalArgumentException("Invalid GUID format");
        }

        // Remove the braces and dashes
        String normalizedGUID = objectGUIDString.replaceAll("[{}-]", "");

        // Checked after braces and dashes are stripped, so dashes may sit anywhere; exactly 32 hex
        // digits are needed for 16 bytes.
        if (normalizedGUID.length() != 32) {
            throw new IllegalArgumentException("Invalid GUID length");
        }

        // Convert the normalized GUID string to a byte array
        byte[] bytes = new byte[16];
        // Pairs are read in string order with no byte swap, so the result matches
        // convertADObjectGUIDBytesToLDAPString only for strings laid out as
        // convertADObjectGUIDToHexFormat produces them.
        for (int i = 0; i < bytes.length; i++) {
            int index = i * 2;
            int j = Integer.parseInt(normalizedGUID.substring(index, index + 2), 16);
            bytes[i] = (byte) j;
        }

        // Convert the byte array to the LDAP string format
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("\\%02X", b));
        }
        return sb.toString();
    }



    /**
     * A utility method to convert sequence of bytes bits to UI objectSID format (S-revision-authority-subauthorities)
     * for Microsoft AD.
     *
     * @param sidBytes The objectSID that is to be converted in native format.
     * @return Returns ui format string of the objectSID bytes.
     */
    public static String convertADObjectSIDToUIFormat(byte[] sidBytes) {
        // Check if the input is null or does not have the required length for a SID
        if (sidBytes == null || sidBytes.length < 8) {
            // Eight bytes is the fixed header: revision, sub-authority count and a 6-byte
            // identifier authority.
            throw new IllegalArgumentException("Invalid SID byte array");
        }

        // Extract the revision and sub-authority count
        int revision = sidBytes[0] & 0xFF;
        int subAuthorityCount = sidBytes[1] & 0xFF;

        // Extract the identifier authority
        long identifierAuthority = 0;
        for (int i = 2; i < 8; i++) {
            // The authority is read big-endian; its 48 bits fit in a long.
            identifierAuthority = (identifierAuthority << 8) | (sidBytes[i] & 0xFF);
        }

        // Extract the sub-authorities
        List<Long> subAuthorities = new ArrayList<>();
        for (int i = 0; i < subAuthorityCount; i++) {
            int index = 8 + i * 4;
            // Each counted sub-authority needs 4 more bytes, so the array must hold 8 + 4 × count
            // bytes; bytes beyond that are ignored.
            if (index + 4 > sidBytes.length) {
                throw new IllegalArgumentException("Invalid SID byte array length");
            }

            long subAuthority = 0;
            for (int j = 0; j < 4; j++) {
                // Sub-authorities are little-endian and unsigned, kept in a long so values above
                // 2^31 - 1 stay positive: F4 01 00 00 gives 500.
                subAuthority |= (long) (sidBytes[index + j] & 0xFF) << (j * 8);
            }
            subAuthorities.add(subAuthority);
        }

        // Construct the SID string
        StringBuilder sidString = new StringBuilder("S-" + revision + "-" + identifierAuthority);
        for (long subAuthority : subAuthorities) {
            sidString.append("-").append(subAuthority);
        }

        return sidString.toString();
    }

}
