/*
 * Static helpers for rule evaluation. One group converts custom attribute names between numeric
 * forms such as customAttribute7 and word forms such as customAttributeSeven, and both directions
 * read the shared map. The other group splits and compares multi-valued dropdown or checkbox text,
 * splitting on a semicolon when one is present and otherwise on a comma. RulesFilter calls
 * convertToNumeric before passing itself to a validator. The other helpers take plain strings or
 * lists and keep no state beyond the map.
 */
package com.lanvirio.mobileauth.otp.utils.rules;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.RuleAction;
import com.lanvirio.mobileauth.otp.utils.filter.parser.exception.ParserDoesNotExistException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class RulesUtility {
    /**
     * Keys customAttribute1 to customAttribute50 each map to a distinct word form. The map is
     * public and mutable, and both convertToWord (key to value) and convertToNumericUtil (value to
     * key) read it.
     */
    public static HashMap<String, String> map = new HashMap<>();
    static {
        map.put("customAttribute1", "customAttributeOne"); map.put("customAttribute2", "customAttributeTwo"); map.put("customAttribute3", "customAttributeThree");
        map.put("customAttribute4", "customAttributeFour"); map.put("customAttribute5", "customAttributeFive"); map.put("customAttribute6", "customAttributeSix");
        map.put("customAttribute7", "customAttributeSeven"); map.put("customAttribute8", "customAttributeEight"); map.put("customAttribute9", "customAttributeNine");
        map.put("customAttribute10", "customAttributeTen"); map.put("customAttribute11", "customAttributeEleven"); map.put("customAttribute12", "customAttributeTwelve");
        map.put("customAttribute13", "customAttributeThirteen"); map.put("customAttribute14", "customAttributeFourteen"); map.put("customAttribute15", "customAttributeFifteen");
        map.put("customAttribute16", "customAttributeSixteen"); map.put("customAttribute17", "customAttributeSeventeen"); map.put("customAttribute18", "customAttributeEighteen");
        map.put("customAttribute19", "customAttributeNineteen"); map.put("customAttribute20", "customAttributeTwenty"); map.put("customAttribute21", "customAttributeTwentyOne");
        map.put("customAttribute22", "customAttributeTwentyTwo"); map.put("customAttribute23", "customAttributeTwentyThree"); map.put("customAttribute24", "customAttributeTwentyFour");
        map.put("customAttribute25", "customAttributeTwentyFive"); map.put("customAttribute26", "customAttributeTwentySix"); map.put("customAttribute27", "customAttributeTwentySeven");
        map.put("customAttribute28", "customAttributeTwentyEight"); map.put("customAttribute29", "customAttributeTwentyNine"); map.put("customAttribute30", "customAttributeThirty");
        map.put("customAttribute31", "customAttributeThirtyOne"); map.put("customAttribute32", "customAttributeThirtyTwo"); map.put("customAttribute33", "customAttributeThirtyThree");
        map.put("customAttribute34", "customAttributeThirtyFour"); map.put("customAttribute35", "customAttributeThirtyFive"); map.put("customAttribute36", "customAttributeThirtySix");
        map.put("customAttribute37", "customAttributeThirtySeven"); map.put("customAttribute38", "customAttributeThirtyEight"); map.put("customAttribute39", "customAttributeThirtyNine");
        map.put("customAttribute40", "customAttributeForty"); map.put("customAttribute41", "customAttributeFortyOne"); map.put("customAttribute42", "customAttributeFortyTwo");
        map.put("customAttribute43", "customAttributeFortyThree"); map.put("customAttribute44", "customAttributeFortyFour"); map.put("customAttribute45", "customAttributeFortyFive");
        map.put("customAttribute46", "customAttributeFortySix"); map.put("customAttribute47", "customAttributeFortySeven"); map.put("customAttribute48", "customAttributeFortyEight");
        map.put("customAttribute49", "customAttributeFortyNine"); map.put("customAttribute50", "customAttributeFifty");
    }
    /**
     * Spaces, underscores and hyphens are dropped, the character after each is uppercased and
     * every other character is lowercased. For example, "first_NAME x" becomes "firstNameX", and
     * "_a" becomes "A". Null or empty input gives "".
     */
    public static String camelCase(String str) {
        if (str == null || str.isEmpty()) {
            return "";
        }

        StringBuilder result = new StringBuilder();
        boolean capitalizeNextChar = false;

        for (char ch : str.toCharArray()) {
            if (Character.isWhitespace(ch) || ch == '_' || ch == '-') {
                capitalizeNextChar = true;
            } else if (capitalizeNextChar) {
                result.append(Character.toUpperCase(ch));
                capitalizeNextChar = false;
            } else {
                result.append(Character.toLowerCase(ch));
            }
        }

        return result.toString();
    }

    /**
     * Builds a new list with each element trimmed; a null element makes String::trim throw
     * NullPointerException.
     */
    public static List<String> trimListElements(List<String> list) {
        return list.stream()
                .map(String::trim)
                .collect(Collectors.toList());
    }


    /**
     * Both lists are trimmed first. eq and ne compare the lists element by element in order, so
     * [a, b] and [b, a] count as different. Any other operator code throws
     * ParserDoesNotExistException, and a null operator throws NullPointerException from the
     * switch.
     */
    public static boolean evaluateForDropdownOrCheckbox(List<String> attrList, List<String> valueList, String operator) {
        attrList = trimListElements(attrList);
        valueList = trimListElements(valueList);

        switch (operator) {
            case "eq":
                return attrList.equals(valueList);
            case "ne":
                return !attrList.equals(valueList);
            case "co":
                // Order and duplicates are ignored here: attr [b, a] against values [a, b, c]
                // gives true because every attribute item is in the value set.
                return new HashSet<>(valueList).containsAll(attrList);
            case "nc":
                return !new HashSet<>(valueList).containsAll(attrList);
            default:
                throw new ParserDoesNotExistException("operator not valid for the intended query: ", operator);
        }
    }


    /**
     * A semicolon takes precedence, so "a;b,c" gives ["a", "b,c"]. Duplicates are removed with the
     * first-seen order kept, and parts are not trimmed. An empty string gives null, and a null obj
     * throws NullPointerException.
     */
    public static List<String> ifDropdownOrCheckbox(Object obj) {
        String str = obj.toString();

        if (str.contains(";")) {
            String[] objects = str.split(";");
            return Arrays.stream(objects).distinct().collect(Collectors.toList());
        } else if (str.contains(",")) {
            String[] objects = str.split(",");
            return Arrays.stream(objects).distinct().collect(Collectors.toList());
        } else if (!str.isEmpty()) {
            String[] objects = {str};
            return Arrays.stream(objects).distinct().collect(Collectors.toList());
        }

        return null;
    }

    /**
     * When both attr and value contain a separator, the result comes from compareParts. For
     * example, attr "a;b" with value "b,c" looks up "b" and returns true.
     */
    public static boolean ifDropdownOrCheckboxFieldType(String attr, String value, boolean cond) {

            if (attr.contains(";")) {
            if (value.contains(";")) {
                String[] attrParts = attr.split(";");
                String[] valParts = value.split(";");
                return compareParts(attrParts, valParts);
            } else if (value.contains(",")) {
                String[] attrParts = attr.split(";");
                String[] valParts = value.split(",");
              return   compareParts(attrParts,valParts);
            }
        } else if (attr.contains(",")) {
            if (value.contains(";")) {
                String[] attrParts = attr.split(",");
                String[] valParts = value.split(";");
                return compareParts(attrParts, valParts);
            } else if (value.contains(",")) {
                String[] attrParts = attr.split(",");
                String[] valParts = value.split(",");
                return compareParts(attrParts, valParts);
            }
        } else {
            // attr is a single item here, so the result is true only when value itself holds a
            // separator; attr "a" with value "a" gives false.
            return value.contains(";") || value.contains(",");
        }
        // Reached when attr holds a separator but value holds neither, so a single value passes.
        return true;
    }

    // Only the first value part is looked up among the attribute parts
    private static boolean compareParts(String[] attrParts, String[] valParts) {
        for (String valuePart : valParts) {
            boolean found = false;
            for (String comparePart : attrParts) {
                // Both sides are trimmed, so " b" matches "b".
                if (comparePart.trim().equals(valuePart.trim())) {
                    found = true;
                    break;
                }
            }
            return found;
        }
        // Reached only when valParts is empty, for example when value is ";", because splitting
        // ";" on ";" yields no parts.
        return false;
    }

    /**
     * Splits actionItems on a semicolon if present, otherwise on a comma, and keeps the first
     * occurrence of each item. Items are not trimmed. Text with no separator becomes a one-item
     * list, so "" gives [""]. Null actionItems throws NullPointerException.
     */
    public static List<String> getListOfRuleActionItems(RuleAction action) {
        List<String> groupIdList = new ArrayList<>();
        if (action.getActionItems().contains(";")) {
            String[] temp = action.getActionItems().split(";");
            groupIdList = Arrays.stream(temp).distinct().collect(Collectors.toList());
        } else if (action.getActionItems().contains(",")) {
            String[] temp = action.getActionItems().split(",");
            groupIdList = Arrays.stream(temp).distinct().collect(Collectors.toList());
        } else {
            groupIdList.add(action.getActionItems());
        }
        return groupIdList;

    }

    /**
     * Splits the query on single spaces and, in each token containing customAttribute, replaces
     * the segment after the first dot with its word form. For example, "user.customAttribute3 eq
     * x" becomes "user.customAttributeThree eq x". Each such token needs a dot, or index 1 throws
     * ArrayIndexOutOfBoundsException. A segment missing from the map becomes null, which
     * String.join writes as "null".
     */
    public static String convertToWord(String triggerQuery) {
        String[] splitOnSpace = triggerQuery.split(" ");
        List<String> customAttributeList = Arrays.stream(splitOnSpace).filter(str -> str.contains("customAttribute"))
                .collect(Collectors.toList());
        List<String> reconstructedList = new ArrayList<>();

        for (String str : customAttributeList) {
            String[] splitOnDot = str.split("\\.");
            String convertToWord = map.get(splitOnDot[1]);
            splitOnDot[1] = convertToWord;
            String reconstructedString = String.join(".", splitOnDot);
            reconstructedList.add(reconstructedString);
        }
        int j = 0;
        // Tokens are visited in the same order the stream filter used, so the j-th matching token
        // receives the j-th rebuilt string.
        for (int i = 0; i < splitOnSpace.length; i++) {
            if (splitOnSpace[i].contains("customAttribute")) {
                splitOnSpace[i] = reconstructedList.get(j);
                j++;
            }
        }
        return String.join(" ", splitOnSpace);
    }

    /**
     * Inverse of convertToWord: "user.customAttributeThree" becomes "user.customAttribute3". Text
     * without customAttribute comes back unchanged. Each matching token needs a dot, and a segment
     * that is not a word form, including an already numeric one such as customAttribute3, comes
     * back as "null".
     */
    public static String convertToNumeric(String attribute) {
        String[] splitOnSpace = attribute.split(" ");
        List<String> customAttributeList = Arrays.stream(splitOnSpace).filter(str -> str.contains("customAttribute"))
                .collect(Collectors.toList());
        List<String> reconstructedList = new ArrayList<>();

        for (String str : customAttributeList) {
            // A dot is a regex metacharacter, so it must be escaped for String.split.
            final String FULL_STOP_SEPARATOR_WITH_ESCAPE = "\\.";    // For regex-based split
            String[] splitOnDot = str.split(FULL_STOP_SEPARATOR_WITH_ESCAPE);
            String convertToWord = convertToNumericUtil(splitOnDot[1]);
            splitOnDot[1] = convertToWord;
            String reconstructedString = String.join(".", splitOnDot);
            reconstructedList.add(reconstructedString);
        }

        int j = 0;
        for (int i = 0; i < splitOnSpace.length; i++) {
            if (splitOnSpace[i].contains("customAttribute")) {
                splitOnSpace[i] = reconstructedList.get(j);
                j++;
            }
        }

        return String.join(" ", splitOnSpace);
    }

    /**
     * Linear reverse lookup over the map entries. Because the values are distinct, iteration order
     * does not change the result. Input that matches no value gives null, and null input throws
     * NullPointerException.
     */
    public static String convertToNumericUtil(String customAttribute) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (customAttribute.equals(entry.getValue())) {
                return entry.getKey();
            }
        }
        return null;
    }

}
