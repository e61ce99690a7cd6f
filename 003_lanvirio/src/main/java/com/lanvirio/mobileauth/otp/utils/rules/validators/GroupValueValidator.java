/*
 * Resolves a group attribute to the end user's value, rejecting attribute names the customer has
 * not configured as group fields.
 */
package com.lanvirio.mobileauth.otp.utils.rules.validators;

import com.lanvirio.mobileauth.otp.utils.filter.parser.exception.InvalidFilterException;
import com.lanvirio.mobileauth.otp.utils.rules.ParserForString;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class GroupValueValidator {
    public Object validator(String attributeForCondition, Map<Object, Object> compareMap, Map<Object, Object> groupValueMap) {

        // An unconfigured group attribute throws InvalidFilterException instead of resolving to
        // null.
        boolean attributeExistsInGroup = groupValueMap.containsKey(attributeForCondition);

        if (!attributeExistsInGroup) {
            throw new InvalidFilterException();
        }

        return valueFromEndUser(attributeForCondition, compareMap, groupValueMap);
    }

    private Object valueFromEndUser(String attributeForCondition, Map<Object, Object> compareMap, Map<Object, Object> groupValueMap) {
        Map<String, String> enduserValues = new HashMap<>();
        // Only an end-user entry whose key equals the attribute and is a configured group field is
        // kept, with a null value stored as an empty string. When nothing matches, the empty
        // default is trimmed and parsed like any other value.
        for (Object key : compareMap.keySet()) {
            if (groupValueMap.containsKey(key) && key.equals(attributeForCondition)) {
                String userVal = Optional.ofNullable(compareMap.get(key)).orElse("").toString();
                enduserValues.put(key.toString(), userVal);
            }
        }

        String valueFromEndUser = "";

        if (!enduserValues.isEmpty()) {
            valueFromEndUser = enduserValues.get(attributeForCondition);
        }
        return ParserForString.ParserString(valueFromEndUser.trim());
    }
}
