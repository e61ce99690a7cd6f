package com.lanvirio.mobileauth.otp.loaders.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadCustomer;
import com.lanvirio.mobileauth.otp.loaders.data.dto.CustomAttributesTypeList;
import com.lanvirio.mobileauth.otp.loaders.data.dto.CustomFields;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomAttributeIndices;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EnduserCustomAttributesMapping;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility class for custom attribute processing and conversion operations.
 * <p>
 * This final class provides methods for converting custom attributes mapping configurations,
 * processing attribute values and transforming data structures for user attributes.
 * <p>
 * Key functionality includes:
 * - Converting attribute mappings to field configurations for UI rendering
 * - Processing custom field values (single values, lists)
 * - Sorting multi-value attributes
 * - Normalizing comma/semicolon separated attribute values
 * <p>
 * The class handles 50 custom attributes (CustomAttribute1 through CustomAttribute50).
 *
 */
public final class CustomAttributesUtility {


    private static final Logger LOGGER = LogManager.getLogger(CustomAttributesUtility.class);
    
    /**
     * Converts custom attributes mapping to list of custom user profile attribute labels.
     * Fields without a configured label fall back to the default attribute name;
     * a null mapping yields the default names "Custom Attribute 1" to "Custom Attribute 50".
     *
     * @param attrMapping The custom attributes mapping configuration
     * @return List of custom attribute labels
     * @throws IllegalAccessException if field reflection fails
     */
    public static List<String> convert(EnduserCustomAttributesMapping attrMapping) throws IllegalAccessException {
        List<String> customUserProfileAttributes = new ArrayList<>();

        if (attrMapping != null) {
            // getDeclaredFields returns fields in no guaranteed order, so label order follows
            // reflection rather than attribute number. Inherited fields are not included.
            for (Field field : attrMapping.getClass().getDeclaredFields()) {
                // Any declared field whose name contains "customAttribute" is picked up.
                if (field.getName().contains("customAttribute")) {
                    field.setAccessible(Boolean.TRUE);
                    // Every matching field must be a String, or this cast throws
                    // ClassCastException.
                    String fieldValue = (String) field.get(attrMapping);
                    customUserProfileAttributes.add(StringUtils.isNotBlank(fieldValue) ? fieldValue
                            : Constants.USER_PROFILE_ATTRIBUTES.ATTR_MAP.get(field.getName()));
                }
            }
        } else {
            // range's upper bound is exclusive, giving attributes 1 to 50.
            IntStream.range(1, 51).forEach(i -> customUserProfileAttributes.add("Custom Attribute " + i));
        }
        return customUserProfileAttributes;
    }

    /**
     * Converts custom attributes type list into custom field definitions, one for each attribute with a label.
     * @param attrList The attributes type list
     * @return List of processed custom field definitions
     * @throws ReflectiveOperationException if method reflection fails
     */
    public static List<CustomFields> convert(CustomAttributesTypeList attrList) throws ReflectiveOperationException {
        List<CustomFields> customUserProfileAttributes = new ArrayList<>();

        // Requires public no-arg getters getCustomAttribute1 to getCustomAttribute50 on each
        // mapping; a missing one throws NoSuchMethodException.
        for (int attributeNumber = 1; attributeNumber < 51; attributeNumber++) {
            String methodName = "getCustomAttribute" + attributeNumber;
            String attrLabel = getStrValue(attrList.getCustomAttributesMappingLabels(), methodName);

            // Attributes with a blank label are skipped, so the list can be shorter than 50;
            // attributeNumber keeps the original index.
            if (StringUtils.isNotBlank(attrLabel)) {
                // Arguments are positional and must follow the CustomFields constructor order.
                // Group attributes are never marked required. getAttributeIndices() must not be
                // null.
                customUserProfileAttributes.add(new CustomFields(attrLabel, attributeNumber, getStrValue(attrList.getCustomAttributesMappingFieldTypes(), methodName), attrList.getAttributeIndices().equals(CustomAttributeIndices.GROUPS) ? Boolean.FALSE : getBoolValue(attrList.getCustomAttributesMappingIsRequired(), methodName),
                        getBoolValue(attrList.getCustomAttributesMappingIsRequiredForSignUp(), methodName),
                        getBoolValue(attrList.getCustomAttributesMappingIsDisabledForUser(), methodName),
                        getStrValue(attrList.getCustomAttributesMappingLabelsEnglish(), methodName),
                        getSortedListValues(attrList.getCustomAttributesMappingFieldOptionsEnglish(), methodName),
                        getSortedListValues(attrList.getCustomAttributesMappingFieldOptions(), methodName),
                        getListValues(attrList.getCustomAttributesMappingFieldOptions(), methodName),
                        getListValues(attrList.getCustomAttributesMappingFieldOptionsEnglish(), methodName),
                        getSortedListValues(attrList.getCustomAttributesMappingFieldOptionsText(), methodName),
                        getListValues(attrList.getCustomAttributesMappingFieldOptionsText(), methodName),
                        getStrValue(attrList.getCustomAttributesMappingDefaultValue(), methodName),
                        getBoolValue(attrList.getCustomAttributesMappingIsDisplayOnProfilePage(), methodName),
                        getBoolValue(attrList.getCustomAttributesMappingIsReadOnlyOnProfilePage(), methodName),
                        getStrValue(attrList.getCustomAttributesMappingConstraint(), methodName)));
            }
        }
        return customUserProfileAttributes;
    }

    /**
     * Updates end user attributes with bulk upload customer data.
     * @param endUser The end user to update
     * @param customer The bulk upload customer data
     * @throws IllegalAccessException if field access fails
     * @throws InvocationTargetException if method invocation fails
     * @throws NoSuchMethodException if method not found
     */
    public static void updateAttributeValues(EndUser endUser, BulkUploadCustomer customer) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        // Copies each same-named custom attribute from the upload onto the user, null values
        // included. Field names must match EndUser property names.
        for (Field field : customer.getClass().getDeclaredFields()) {
            if (field.getName().contains("customAttribute")) {
                field.setAccessible(true);
                BeanUtils.setProperty(endUser, field.getName(), field.get(customer));
            }
        }
    }

    /**
     * Updates end user attributes with another end user's attributes.
     * @param endUser The end user to update
     * @param newEndUser The source end user with new attribute values
     * @throws IllegalAccessException if field access fails
     * @throws InvocationTargetException if method invocation fails
     * @throws NoSuchMethodException if method not found
     */
    public static void updateAttributeValues(EndUser endUser, EndUser newEndUser) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        // Values from the source user are copied onto the target as is, so a null in the source is
        // passed to setProperty too.
        for (Field field : newEndUser.getClass().getDeclaredFields()) {
            if (field.getName().contains("customAttribute")) {
                field.setAccessible(true);
                BeanUtils.setProperty(endUser, field.getName(), field.get(newEndUser));
            }
        }
    }
    
    /**
     * Gets string value from custom attributes mapping using method reflection.
     * @param mapping The custom attributes mapping
     * @param method The method name to invoke
     * @return String value from the mapping
     * @throws ReflectiveOperationException if method invocation fails
     */
    private static String getStrValue(EnduserCustomAttributesMapping mapping, String method) throws ReflectiveOperationException {
        // mapping must not be null, and the getter must return a String or the cast fails.
        return (String) mapping.getClass().getMethod(method).invoke(mapping);
    }

    /**
     * Gets boolean value from custom attributes mapping using method reflection.
     * @param mapping The custom attributes mapping
     * @param method The method name to invoke
     * @return Boolean value from the mapping
     * @throws ReflectiveOperationException if method invocation fails
     */
    private static Boolean getBoolValue(EnduserCustomAttributesMapping mapping, String method) throws ReflectiveOperationException {
        String strValue = getStrValue(mapping, method);
        // Missing or unrecognised text counts as false: "yes" or "on" give TRUE, "maybe" or null
        // give FALSE.
        return BooleanUtils.toBooleanDefaultIfNull(BooleanUtils.toBooleanObject(strValue), Boolean.FALSE);
    }

    /**
     * Gets list values from delimited string in custom attributes mapping.
     * @param mapping The custom attributes mapping
     * @param method The method name to invoke
     * @return List of string values split by delimiter
     * @throws ReflectiveOperationException if method invocation fails
     */
    private static List<String> getListValues(EnduserCustomAttributesMapping mapping, String method) throws ReflectiveOperationException {
        String strValue = getStrValue(mapping, method);
        // Empty tokens and their order are kept: "a;;b" gives ["a","","b"]. Null input gives an
        // empty mutable list.
        String[] stringArray = StringUtils.splitPreserveAllTokens(strValue, ";");
        return stringArray != null ? new ArrayList<>(Arrays.asList(stringArray)) : new ArrayList<>();
    }

    /**
     * Gets sorted list values from delimited string in custom attributes mapping.
     * Drops blank entries, trims the rest and applies case-insensitive sorting.
     * @param mapping The custom attributes mapping
     * @param method The method name to invoke
     * @return Immutable sorted list of string values
     * @throws ReflectiveOperationException if method invocation fails
     */
    public static List<String> getSortedListValues(EnduserCustomAttributesMapping mapping, String method) throws ReflectiveOperationException {
        String strValue = getStrValue(mapping, method);
        String[] stringArray = StringUtils.splitPreserveAllTokens(strValue, ";");
        if (stringArray != null) {
            // Blank entries are dropped and the rest trimmed and sorted ignoring case: " b ;A;;c"
            // gives ["A","b","c"]. This result is unmodifiable, but the null branch returns a
            // mutable list.
            return Arrays.stream(stringArray)
                    .filter(StringUtils::isNotBlank)
                    .map(String::trim)
                    .sorted(String.CASE_INSENSITIVE_ORDER)
                    .collect(Collectors.collectingAndThen(Collectors.toList(), Collections::unmodifiableList));
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Normalizes attribute values by splitting comma/semicolon separated values into individual entries.
     * The method splits consolidated values such as ["USA , Canada , Spain"] and creates individual
     * array entries with space-trimmed strings; blank entries are dropped.
     *
     * @param attributeValues The original attribute values array that may contain consolidated comma/semicolon separated values
     * @return Normalized attribute values array with comma/semicolon separated values split into individual entries
     */
    public static String[] normalizeAttributeValues(String[] attributeValues) {
        // Never returns null; null or empty input gives an empty array.
        if (attributeValues == null || attributeValues.length == 0) {
            return new String[0];
        }

        return Arrays.stream(attributeValues)
                .filter(StringUtils::isNotBlank)
                .flatMap(value -> Arrays.stream(value.split("\\s*[,;]\\s*")))
                .map(String::trim)
                .filter(StringUtils::isNotBlank)
                .toArray(String[]::new);
    }

    /**
     * Normalizes response attributes map by splitting comma/semicolon separated values into individual entries.
     *
     * @param responseAttributes The original response attributes map
     * @return Normalized map with comma/semicolon separated values split into individual entries
     */
    public static Map<String, String[]> normalizeAttributeValuesMap(Map<String, String[]> responseAttributes) {
        // Returns a new mutable map for null or empty input.
        if (responseAttributes == null || responseAttributes.isEmpty()) {
            return new HashMap<>();
        }

        // Collectors.toMap rejects null values. normalizeAttributeValues never returns null, so a
        // null array becomes an empty one.
        return responseAttributes.entrySet().stream()
                .collect(Collectors.toMap(
                        Map.Entry::getKey,
                        entry -> normalizeAttributeValues(entry.getValue())
                ));
    }

    /**
     * Formats multi-value user attributes into JSON array string format
     *
     * @param values array of attribute values
     * @return JSON array string representation: ["value1","value2"]
     */
    public static String formatMultiValueAttribute(String[] values) {
        // values must not be null. JSONArray handles quoting and escaping, e.g. [a, b"c] becomes
        // ["a","b\"c"].
        JSONArray jsonArray = new JSONArray();
        for (String value : values) {
            jsonArray.put(value);
        }
        return jsonArray.toString();
    }

    /**
     * Normalizes the responseAttributes JSON string by splitting comma/semicolon separated values.
     * <p>
     * Attribute values with comma or semicolon in a single string, such as ["value1 , value2 , value3"],
     * are returned as ["value1","value2","value3"].
     * </p>
     *
     * @param responseAttrString The raw responseAttributes JSON string
     * @return Normalized JSON string with comma/semicolon separated values split into individual entries,
     *         or null if normalization fails
     */
    public static String normalizeResponseAttributes(String responseAttrString) {
        // Parses, flattens, splits the values and serialises back. Any JSON or serialisation
        // failure returns null, so callers must handle null.
        try {
            // Convert the responseAttributes JSON string to JSONObject
            JSONObject jsonAttributes = new JSONObject(responseAttrString);

            // Convert to Map<String, String[]>
            Map<String, String[]> attributeMap = new HashMap<>();
            Utility.convertJsonToMap(jsonAttributes, "", attributeMap);

            // Split comma/semicolon separated values into individual entries
            Map<String, String[]> normalizedAttributes = normalizeAttributeValuesMap(attributeMap);

            // Convert back to JSON string
            return Utility.convertMapToJSONString(normalizedAttributes);

        } catch (JSONException | JsonProcessingException e) {
            LOGGER.debug("Failed to normalize response attributes: {}", responseAttrString);
            return null;
        }
    }
}
