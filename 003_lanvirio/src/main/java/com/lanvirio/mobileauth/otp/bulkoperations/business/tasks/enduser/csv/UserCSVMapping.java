/*
 * Supplies the column names and matching cell processors that CsvBeanReader uses to turn each
 * end-user CSV row into a BulkUploadEndUser. The two arrays work by position: processor i checks
 * the cell read into header i, so both must keep the same length and order (58 entries: eight
 * fixed columns and fifty custom attributes). A fresh processor array is built on each call, which
 * limits the stateful Unique checks to a single file.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.enduser.csv;

import com.lanvirio.mobileauth.otp.bulkoperations.cellprocessor.constraint.CustomAttrCheck;
import com.lanvirio.mobileauth.otp.bulkoperations.cellprocessor.constraint.ValidActionType;
import com.lanvirio.mobileauth.otp.bulkoperations.cellprocessor.constraint.ValidBulkOperationCheck;
import com.lanvirio.mobileauth.otp.bulkoperations.cellprocessor.constraint.ValidEmailAddress;
import com.lanvirio.mobileauth.otp.bulkoperations.cellprocessor.constraint.ValidPassword;
import com.lanvirio.mobileauth.otp.bulkoperations.cellprocessor.constraint.ValidPhoneNumber;
import com.lanvirio.mobileauth.otp.bulkoperations.cellprocessor.constraint.ValidUserGroups;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationWrapper;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.dto.CustomFields;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.loaders.utils.CustomerOptionUtils;

import java.util.Map;

import org.supercsv.cellprocessor.Optional;
import org.supercsv.cellprocessor.constraint.NotNull;
import org.supercsv.cellprocessor.constraint.Unique;
import org.supercsv.cellprocessor.ift.CellProcessor;

/**
 * <p>
 *     Mapping class between the CSV column headers and the cell processors for bulk users.
 * </p>
 */
public class UserCSVMapping {

    /**
     * Prevents instantiation, including through reflection, since the class offers only static
     * methods.
     */
    private UserCSVMapping() {
        throw new IllegalStateException("Cannot create object of Utility Classes");
    }

    /**
     * The trailing numbers match 1-based column positions. ValidPhoneNumber gets 6 for
     * primaryPhone, and each CustomAttrCheck pairs attribute n with column n+8 (customAttribute1
     * sits at index 8, which is column 9). The two ValidBulkOperationCheck processors take 2 and
     * 3, the positions of username and primaryEmail, in swapped order. Inserting or moving a
     * column therefore means updating these numbers as well as both arrays.
     */
    public static CellProcessor[] getCSVProcessors(BulkOperationWrapper<BulkUploadEndUser> wrapper, Map<String, UserGroup> userGroupNames, Map<Integer, CustomFields> fieldsMap) {

        // The same headers go into both ValidBulkOperationCheck processors, so those checks see
        // the same column names the reader maps.
        String[] headers = getCSVHeaders();
        Map<String, String> options = wrapper.getPreferences().getCustomerOptions();
        // Both flags come from the customer options in the preferences and are passed into the
        // phone and email processors.
        Boolean loginWithPhoneNumber = CustomerOptionUtils.isOptionSet(CustomerOptionType.ENABLE_LOGIN_WITH_PHONE_NUMBER, options);
        Boolean isBypassEmailValidationEnabled = CustomerOptionUtils.isOptionSet(CustomerOptionType.BYPASS_EMAIL_VALIDATION, options);
        // userAction must be present and pass ValidActionType. username and primaryEmail must be
        // unique within the file, and the email processor also receives the bypass flag. fname and
        // lname accept any value. primaryPhone is checked with the wrapper's country code and the
        // phone-login flag. groups and endUserPassword are checked only when present, against the
        // known group names and the password policy. Optional passes an empty cell on as null
        // without running its wrapped processor, so blank usernames or emails never reach Unique
        // and are not counted as duplicates.
        return new CellProcessor[]{
                new NotNull(new ValidActionType()),
                new ValidBulkOperationCheck(new Optional(new Unique()), 2, 3, headers),
                new ValidBulkOperationCheck(new ValidEmailAddress(new Optional(new Unique()), isBypassEmailValidationEnabled), 3, 2, headers),
                new Optional(),
                new Optional(),
                new ValidPhoneNumber(wrapper.getCountryCode(), loginWithPhoneNumber, 6),
                new Optional(new ValidUserGroups(userGroupNames)),
                new Optional(new ValidPassword(wrapper.getPasswordPolicy())),
                new CustomAttrCheck(fieldsMap, 1, 9),
                new CustomAttrCheck(fieldsMap, 2, 10),
                new CustomAttrCheck(fieldsMap, 3, 11),
                new CustomAttrCheck(fieldsMap, 4, 12),
                new CustomAttrCheck(fieldsMap, 5, 13),
                new CustomAttrCheck(fieldsMap, 6, 14),
                new CustomAttrCheck(fieldsMap, 7, 15),
                new CustomAttrCheck(fieldsMap, 8, 16),
                new CustomAttrCheck(fieldsMap, 9, 17),
                new CustomAttrCheck(fieldsMap, 10, 18),
                new CustomAttrCheck(fieldsMap, 11, 19),
                new CustomAttrCheck(fieldsMap, 12, 20),
                new CustomAttrCheck(fieldsMap, 13, 21),
                new CustomAttrCheck(fieldsMap, 14, 22),
                new CustomAttrCheck(fieldsMap, 15, 23),
                new CustomAttrCheck(fieldsMap, 16, 24),
                new CustomAttrCheck(fieldsMap, 17, 25),
                new CustomAttrCheck(fieldsMap, 18, 26),
                new CustomAttrCheck(fieldsMap, 19, 27),
                new CustomAttrCheck(fieldsMap, 20, 28),
                new CustomAttrCheck(fieldsMap, 21, 29),
                new CustomAttrCheck(fieldsMap, 22, 30),
                new CustomAttrCheck(fieldsMap, 23, 31),
                new CustomAttrCheck(fieldsMap, 24, 32),
                new CustomAttrCheck(fieldsMap, 25, 33),
                new CustomAttrCheck(fieldsMap, 26, 34),
                new CustomAttrCheck(fieldsMap, 27, 35),
                new CustomAttrCheck(fieldsMap, 28, 36),
                new CustomAttrCheck(fieldsMap, 29, 37),
                new CustomAttrCheck(fieldsMap, 30, 38),
                new CustomAttrCheck(fieldsMap, 31, 39),
                new CustomAttrCheck(fieldsMap, 32, 40),
                new CustomAttrCheck(fieldsMap, 33, 41),
                new CustomAttrCheck(fieldsMap, 34, 42),
                new CustomAttrCheck(fieldsMap, 35, 43),
                new CustomAttrCheck(fieldsMap, 36, 44),
                new CustomAttrCheck(fieldsMap, 37, 45),
                new CustomAttrCheck(fieldsMap, 38, 46),
                new CustomAttrCheck(fieldsMap, 39, 47),
                new CustomAttrCheck(fieldsMap, 40, 48),
                new CustomAttrCheck(fieldsMap, 41, 49),
                new CustomAttrCheck(fieldsMap, 42, 50),
                new CustomAttrCheck(fieldsMap, 43, 51),
                new CustomAttrCheck(fieldsMap, 44, 52),
                new CustomAttrCheck(fieldsMap, 45, 53),
                new CustomAttrCheck(fieldsMap, 46, 54),
                new CustomAttrCheck(fieldsMap, 47, 55),
                new CustomAttrCheck(fieldsMap, 48, 56),
                new CustomAttrCheck(fieldsMap, 49, 57),
                new CustomAttrCheck(fieldsMap, 50, 58),
        };
    }

    /**
     * CsvBeanReader fills the BulkUploadEndUser property named by each entry, so every name must
     * match a bean property. Each call returns a new array, so changes made by one caller do not
     * reach another.
     */
    public static String[] getCSVHeaders() {
        // Positions here define the CSV layout: column 1 is the action, columns 2 to 8 are the
        // fixed user fields, and columns 9 to 58 are customAttribute1 through customAttribute50.
        return new String[]{"userAction", "username", "primaryEmail", "fname", "lname", "primaryPhone", "groups", "endUserPassword",
                "customAttribute1", "customAttribute2", "customAttribute3", "customAttribute4",
                "customAttribute5",
                "customAttribute6",
                "customAttribute7",
                "customAttribute8",
                "customAttribute9",
                "customAttribute10",
                "customAttribute11",
                "customAttribute12",
                "customAttribute13",
                "customAttribute14",
                "customAttribute15",
                "customAttribute16",
                "customAttribute17",
                "customAttribute18",
                "customAttribute19",
                "customAttribute20",
                "customAttribute21",
                "customAttribute22",
                "customAttribute23",
                "customAttribute24",
                "customAttribute25",
                "customAttribute26",
                "customAttribute27",
                "customAttribute28",
                "customAttribute29",
                "customAttribute30",
                "customAttribute31",
                "customAttribute32",
                "customAttribute33",
                "customAttribute34",
                "customAttribute35",
                "customAttribute36",
                "customAttribute37",
                "customAttribute38",
                "customAttribute39",
                "customAttribute40",
                "customAttribute41",
                "customAttribute42",
                "customAttribute43",
                "customAttribute44",
                "customAttribute45",
                "customAttribute46",
                "customAttribute47",
                "customAttribute48",
                "customAttribute49",
                "customAttribute50",
        };
    }
}
