/*
 * Translates between attribute mappings and end-user objects in both directions. getAttributeValue
 * reads one mapped attribute off an EndUser as a string array, and setAttributeValue writes one
 * string into the matching field of a BulkUploadEndUser and returns that same object. Both branch
 * on the attribute type, compared case-insensitively: the default-profile type names a fixed set
 * of profile fields, and the custom-profile type names one of 25 numbered custom slots by exact
 * label. getAttributeValue treats any other type as literal semicolon-separated values, while
 * setAttributeValue leaves the user unchanged for other types.
 */
package com.lanvirio.mobileauth.otp.provisioning.utils;

import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Stateless: both methods are static and share only the logger.
 */
public class UserAttributeMappingUtils {

    private static final Logger LOGGER = LogManager.getLogger(UserAttributeMappingUtils.class.getName());

    /**
     * Reads the value(s) of the mapped attribute from the given EndUser.
     * @param attrValue, Name of the mapped attribute, or the values themselves for other attribute types
     * @param endUser, Reference EndUser Object
     * @param attrType, attributeType for this mapping
     * @return values of the mapped attribute
     */
    public static String[] getAttributeValue(String attrValue, EndUser endUser, String attrType) {

        // Both debug lines run before any branching; the second calls endUser.toString(), so
        // endUser must be non-null even when the literal-values branch is taken.
        LOGGER.debug("getAttributeValue- AttrValue-" + attrValue + "AttrType-" + attrType);
        LOGGER.debug("-------------enduser object --------------" + endUser.toString());
        //Mapping here can be default or a custom attribute
        String[] value = null;

        //Custom attribute value can be separated by a semicolon to represent multi valued attribute
        List<String> customValues = new ArrayList<String>();

        // attrType is upper-cased before matching, so 'default_user_profile_attribute' selects the
        // same branch as the upper-case label.
        switch (StringUtils.upperCase(attrType)) {

            //For Default attribute
            case "DEFAULT_USER_PROFILE_ATTRIBUTE":
                LOGGER.info("default user attribute");
                // The array has exactly one slot here; if attrValue matches none of the names
                // below, that slot stays null rather than the array being empty.
                value = new String[1];
                // Field names match case-insensitively, so 'email' and 'Email' both read the
                // primary email.
                if (attrValue.equalsIgnoreCase("USERNAME")) {
                    value[0] = endUser.getUsername();
                } else if (attrValue.equalsIgnoreCase("EMAIL")) {
                    value[0] = endUser.getPrimaryEmail();
                } else if (attrValue.equalsIgnoreCase("PHONE")) {
                    value[0] = endUser.getPrimaryPhone();
                } else if (attrValue.equalsIgnoreCase("FIRST_NAME")) {
                    value[0] = endUser.getFname();
                } else if (attrValue.equalsIgnoreCase("LAST_NAME")) {
                    value[0] = endUser.getLname();
                } else if (attrValue.equalsIgnoreCase("FULL_NAME")) {
                    // FULL_NAME is built as first name, one space, last name; this read path has
                    // no GUID case, unlike setAttributeValue.
                    value[0] = endUser.getFname() + " " + endUser.getLname();
                }
                break;

            //For Custom attribute as stored in Endusers Table 1-25
            case "CUSTOM_USER_PROFILE_ATTRIBUTE":
                LOGGER.info("custom profile attribute found.");
                // As in the default branch, an unmatched label leaves the single slot null.
                value = new String[1];
                // Custom labels use exact, case-sensitive equals, so 'custom attribute 1' or a
                // label with extra spaces matches nothing.
                if (attrValue.equals("Custom Attribute 1")) {
                    value[0] = endUser.getCustomAttribute1();
                } else if (attrValue.equals("Custom Attribute 2")) {
                    value[0] = endUser.getCustomAttribute2();
                } else if (attrValue.equals("Custom Attribute 3")) {
                    value[0] = endUser.getCustomAttribute3();
                } else if (attrValue.equals("Custom Attribute 4")) {
                    value[0] = endUser.getCustomAttribute4();
                } else if (attrValue.equals("Custom Attribute 5")) {
                    value[0] = endUser.getCustomAttribute5();
                } else if (attrValue.equals("Custom Attribute 6")) {
                    value[0] = endUser.getCustomAttribute6();
                } else if (attrValue.equals("Custom Attribute 7")) {
                    value[0] = endUser.getCustomAttribute7();
                } else if (attrValue.equals("Custom Attribute 8")) {
                    value[0] = endUser.getCustomAttribute8();
                } else if (attrValue.equals("Custom Attribute 9")) {
                    value[0] = endUser.getCustomAttribute9();
                } else if (attrValue.equals("Custom Attribute 10")) {
                    value[0] = endUser.getCustomAttribute10();
                } else if (attrValue.equals("Custom Attribute 11")) {
                    value[0] = endUser.getCustomAttribute11();
                } else if (attrValue.equals("Custom Attribute 12")) {
                    value[0] = endUser.getCustomAttribute12();
                } else if (attrValue.equals("Custom Attribute 13")) {
                    value[0] = endUser.getCustomAttribute13();
                } else if (attrValue.equals("Custom Attribute 14")) {
                    value[0] = endUser.getCustomAttribute14();
                } else if (attrValue.equals("Custom Attribute 15")) {
                    value[0] = endUser.getCustomAttribute15();
                } else if (attrValue.equals("Custom Attribute 16")) {
                    value[0] = endUser.getCustomAttribute16();
                } else if (attrValue.equals("Custom Attribute 17")) {
                    value[0] = endUser.getCustomAttribute17();
                } else if (attrValue.equals("Custom Attribute 18")) {
                    value[0] = endUser.getCustomAttribute18();
                } else if (attrValue.equals("Custom Attribute 19")) {
                    value[0] = endUser.getCustomAttribute19();
                } else if (attrValue.equals("Custom Attribute 20")) {
                    value[0] = endUser.getCustomAttribute20();
                } else if (attrValue.equals("Custom Attribute 21")) {
                    value[0] = endUser.getCustomAttribute21();
                } else if (attrValue.equals("Custom Attribute 22")) {
                    value[0] = endUser.getCustomAttribute22();
                } else if (attrValue.equals("Custom Attribute 23")) {
                    value[0] = endUser.getCustomAttribute23();
                } else if (attrValue.equals("Custom Attribute 24")) {
                    value[0] = endUser.getCustomAttribute24();
                } else if (attrValue.equals("Custom Attribute 25")) {
                    value[0] = endUser.getCustomAttribute25();
                }
                break;
            default:
                // StringUtils.split treats each character of the separator string as a delimiter
                // and merges adjacent ones, so a single ';' splits as well as ';;': 'red;
                // blue;;green' gives 'red', ' blue' and 'green'.
                String[] splits = StringUtils.split(attrValue, ";;");
                for (String sp : splits) {
                    // Blank pieces are dropped and the rest trimmed, so the example becomes [red,
                    // blue, green]; an empty attrValue yields an empty array.
                    if (StringUtils.isNotBlank(sp)) customValues.add(sp.trim());
                }
                value = customValues.toArray(new String[customValues.size()]);
                break;

        }
        // For default and custom types the result is one element, possibly null; for other types
        // it has one entry per non-blank piece.
        return value;
    }


    /**
     * For a given attribute value set it to mapped attribute given inside user object
     * @param endUser containing values to be mapped onto
     * @param attrValue Name of the attribute
     * @param attrType Type of an attribute i.e Eg Default/Custom
     * @param value Actual value that needs to be mapped in endUser
     * @return Mapped given EndUser Object
     */
    public static BulkUploadEndUser setAttributeValue(BulkUploadEndUser endUser, String attrValue, String attrType, String value) {

        LOGGER.debug("setAttributeValue- AttrValue-" + attrValue + "AttrType-" + attrType);

        // Same case-insensitive type match as the read path; any other type falls through with no
        // change to endUser.
        switch (StringUtils.upperCase(attrType)) {
            //For Default attribute
            case "DEFAULT_USER_PROFILE_ATTRIBUTE":
                LOGGER.info("default user attribute found.");
                // The field name is upper-cased too, so matching is case-insensitive; GUID can be
                // written here although getAttributeValue has no GUID case. An unknown name leaves
                // endUser unchanged.
                switch (StringUtils.upperCase(attrValue)) {
                    case "USERNAME":
                        endUser.setUsername(value);
                        break;
                    case "EMAIL":
                        endUser.setPrimaryEmail(value);
                        break;
                    case "PHONE":
                        endUser.setPrimaryPhone(value);
                        break;
                    case "FIRST_NAME":
                        endUser.setFname(value);
                        break;
                    case "LAST_NAME":
                        endUser.setLname(value);
                        break;
                    case "GUID":
                        endUser.setGuid(value);
                        break;
                    case "FULL_NAME":
                        // Splits on single spaces: 'Ana Lopez' sets first 'Ana' and last 'Lopez';
                        // 'Ana Maria Lopez' sets 'Ana' and 'Maria' and drops the rest; 'Ana' sets
                        // only the first name and leaves any existing last name as it was.
                        String[] fullName = value.split(" ");
                        endUser.setFname(fullName[0]);
                        if (fullName.length > 1) {
                            endUser.setLname(fullName[1]);
                        }
                        break;
                }
                break;
            //For Custom attribute as stored in Endusers Table 1-25
            case "CUSTOM_USER_PROFILE_ATTRIBUTE":
                LOGGER.info("custom profile attribute found.");
                // Custom labels are matched exactly and case-sensitively, mirroring the read path;
                // an unmatched label leaves endUser unchanged.
                switch (attrValue) {
                    case "Custom Attribute 1":
                        endUser.setCustomAttribute1(value);
                        break;
                    case "Custom Attribute 2":
                        endUser.setCustomAttribute2(value);
                        break;
                    case "Custom Attribute 3":
                        endUser.setCustomAttribute3(value);
                        break;
                    case "Custom Attribute 4":
                        endUser.setCustomAttribute4(value);
                        break;
                    case "Custom Attribute 5":
                        endUser.setCustomAttribute5(value);
                        break;
                    case "Custom Attribute 6":
                        endUser.setCustomAttribute6(value);
                        break;
                    case "Custom Attribute 7":
                        endUser.setCustomAttribute7(value);
                        break;
                    case "Custom Attribute 8":
                        endUser.setCustomAttribute8(value);
                        break;
                    case "Custom Attribute 9":
                        endUser.setCustomAttribute9(value);
                        break;
                    case "Custom Attribute 10":
                        endUser.setCustomAttribute10(value);
                        break;
                    case "Custom Attribute 11":
                        endUser.setCustomAttribute11(value);
                        break;
                    case "Custom Attribute 12":
                        endUser.setCustomAttribute12(value);
                        break;
                    case "Custom Attribute 13":
                        endUser.setCustomAttribute13(value);
                        break;
                    case "Custom Attribute 14":
                        endUser.setCustomAttribute14(value);
                        break;
                    case "Custom Attribute 15":
                        endUser.setCustomAttribute15(value);
                        break;
                    case "Custom Attribute 16":
                        endUser.setCustomAttribute16(value);
                        break;
                    case "Custom Attribute 17":
                        endUser.setCustomAttribute17(value);
                        break;
                    case "Custom Attribute 18":
                        endUser.setCustomAttribute18(value);
                        break;
                    case "Custom Attribute 19":
                        endUser.setCustomAttribute19(value);
                        break;
                    case "Custom Attribute 20":
                        endUser.setCustomAttribute20(value);
                        break;
                    case "Custom Attribute 21":
                        endUser.setCustomAttribute21(value);
                        break;
                    case "Custom Attribute 22":
                        endUser.setCustomAttribute22(value);
                        break;
                    case "Custom Attribute 23":
                        endUser.setCustomAttribute23(value);
                        break;
                    case "Custom Attribute 24":
                        endUser.setCustomAttribute24(value);
                        break;
                    case "Custom Attribute 25":
                        endUser.setCustomAttribute25(value);
                        break;
                }
                break;
        }
        // The same instance passed in is returned after being changed in place.
        return endUser;
    }
}
