/*
 * Defines the fixed column layout of the customer upload CSV as two parallel arrays: getCSVHeaders
 * gives the bean property name for each column position, and getCSVProcessors gives the validating
 * cell processor for the same position. ReadCustomerCSV passes both to a Super CSV bean reader, so
 * the arrays must stay the same length (57 entries) and in the same order. Inserting a column in
 * one and not the other shifts every later column onto the wrong property and rule.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.customer.csv;

import com.lanvirio.mobileauth.otp.bulkoperations.cellprocessor.constraint.CustomAttrCheck;
import com.lanvirio.mobileauth.otp.bulkoperations.cellprocessor.constraint.StrNotBlank;
import com.lanvirio.mobileauth.otp.bulkoperations.cellprocessor.constraint.ValidActionType;
import com.lanvirio.mobileauth.otp.bulkoperations.cellprocessor.constraint.ValidAreaOfInterest;
import com.lanvirio.mobileauth.otp.bulkoperations.cellprocessor.constraint.ValidEmailAddress;
import com.lanvirio.mobileauth.otp.bulkoperations.cellprocessor.constraint.ValidPhoneNumber;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationWrapper;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadCustomer;
import com.lanvirio.mobileauth.otp.loaders.data.dto.CustomFields;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.utils.CustomerOptionUtils;

import java.util.Map;

import org.supercsv.cellprocessor.constraint.NotNull;
import org.supercsv.cellprocessor.constraint.Unique;
import org.supercsv.cellprocessor.ift.CellProcessor;

public class CustomerCSVMapping {

    /**
     * Throws rather than staying empty so that even reflective instantiation fails; all access
     * goes through the static methods.
     */
    private CustomerCSVMapping() {
        throw new IllegalStateException("Cannot create object of Utility Classes");
    }


    /**
     * A new array is built on every call, which matters because Super CSV's Unique keeps the
     * values it has already seen. One array serves one file, so duplicate emails are caught within
     * a file, with the second occurrence failing, and not across uploads.
     */
    static CellProcessor[] getCSVProcessors(BulkOperationWrapper<BulkUploadCustomer> wrapper, Map<Integer, CustomFields> fieldsMap) {
        // The header names are fetched here only to be passed into the StrNotBlank processors.
        String[] customerCsvMapping = getCSVHeaders();
        Map<String, String> customerOptionsMap = wrapper.getPreferences().getCustomerOptions();
        // The login-with-phone flag comes from the customer options in the preferences and is
        // handed only to the phone validator.
        Boolean hasLoginWithPhone = CustomerOptionUtils.isOptionSet(CustomerOptionType.ENABLE_LOGIN_WITH_PHONE_NUMBER, customerOptionsMap);

        // The trailing integer given to the phone, area of interest and custom attribute
        // processors equals the 1-based position of their column: phone is fifth, areaOfInterest
        // seventh and customAttribute1 eighth, so custom attribute n gets n + 7 and is built with
        // attribute number n, matching the keys of fieldsMap. The first column is wrapped in
        // NotNull so an empty action cell is rejected before the action type check.
        return new CellProcessor[]{new NotNull(new ValidActionType()),

                new ValidEmailAddress(new StrNotBlank(new Unique(), customerCsvMapping), Boolean.FALSE), //unique is used to check email duplication.
                new StrNotBlank(customerCsvMapping), //fname
                new StrNotBlank(customerCsvMapping), //lname
                new ValidPhoneNumber(wrapper.getCountryCode(), hasLoginWithPhone , 5),//phone number
                new StrNotBlank(customerCsvMapping), //company Name
                new ValidAreaOfInterest(wrapper.getAreaOfInterest() , 7),// area of interest matcher
                new CustomAttrCheck(fieldsMap, 1, 8),
                new CustomAttrCheck(fieldsMap, 2, 9),
                new CustomAttrCheck(fieldsMap, 3, 10),
                new CustomAttrCheck(fieldsMap, 4, 11),
                new CustomAttrCheck(fieldsMap, 5, 12),
                new CustomAttrCheck(fieldsMap, 6, 13),
                new CustomAttrCheck(fieldsMap, 7, 14),
                new CustomAttrCheck(fieldsMap, 8, 15),
                new CustomAttrCheck(fieldsMap, 9, 16),
                new CustomAttrCheck(fieldsMap, 10, 17),
                new CustomAttrCheck(fieldsMap, 11, 18),
                new CustomAttrCheck(fieldsMap, 12, 19),
                new CustomAttrCheck(fieldsMap, 13, 20),
                new CustomAttrCheck(fieldsMap, 14, 21),
                new CustomAttrCheck(fieldsMap, 15, 22),
                new CustomAttrCheck(fieldsMap, 16, 23),
                new CustomAttrCheck(fieldsMap, 17, 24),
                new CustomAttrCheck(fieldsMap, 18, 25),
                new CustomAttrCheck(fieldsMap, 19, 26),
                new CustomAttrCheck(fieldsMap, 20, 27),
                new CustomAttrCheck(fieldsMap, 21, 28),
                new CustomAttrCheck(fieldsMap, 22, 29),
                new CustomAttrCheck(fieldsMap, 23, 30),
                new CustomAttrCheck(fieldsMap, 24, 31),
                new CustomAttrCheck(fieldsMap, 25, 32),
                new CustomAttrCheck(fieldsMap, 26, 33),
                new CustomAttrCheck(fieldsMap, 27, 34),
                new CustomAttrCheck(fieldsMap, 28, 35),
                new CustomAttrCheck(fieldsMap, 29, 36),
                new CustomAttrCheck(fieldsMap, 30, 37),
                new CustomAttrCheck(fieldsMap, 31, 38),
                new CustomAttrCheck(fieldsMap, 32, 39),
                new CustomAttrCheck(fieldsMap, 33, 40),
                new CustomAttrCheck(fieldsMap, 34, 41),
                new CustomAttrCheck(fieldsMap, 35, 42),
                new CustomAttrCheck(fieldsMap, 36, 43),
                new CustomAttrCheck(fieldsMap, 37, 44),
                new CustomAttrCheck(fieldsMap, 38, 45),
                new CustomAttrCheck(fieldsMap, 39, 46),
                new CustomAttrCheck(fieldsMap, 40, 47),
                new CustomAttrCheck(fieldsMap, 41, 48),
                new CustomAttrCheck(fieldsMap, 42, 49),
                new CustomAttrCheck(fieldsMap, 43, 50),
                new CustomAttrCheck(fieldsMap, 44, 51),
                new CustomAttrCheck(fieldsMap, 45, 52),
                new CustomAttrCheck(fieldsMap, 46, 53),
                new CustomAttrCheck(fieldsMap, 47, 54),
                new CustomAttrCheck(fieldsMap, 48, 55),
                new CustomAttrCheck(fieldsMap, 49, 56),
                new CustomAttrCheck(fieldsMap, 50, 57)
        };
    }


    /**
     * CsvBeanReader maps these names onto BulkUploadCustomer properties by position, so each must
     * match a property of that bean. The reader is never asked for a header line, so these names
     * are not compared with the file, and a non-comment first line is read as data.
     */
    static String[] getCSVHeaders() {
        return new String[]{"userAction",
                "email",
                "fname",
                "lname",
                "phone",
                "companyName",
                "areaOfInterest",
                "customAttribute1",
                "customAttribute2",
                "customAttribute3",
                "customAttribute4",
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
                "customAttribute50"
        };
    }
}
