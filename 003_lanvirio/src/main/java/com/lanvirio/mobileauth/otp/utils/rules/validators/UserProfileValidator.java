/*
 * Resolves a user-profile attribute to a value, preferring the end user's supplied values and
 * falling back to the customer's configured profile values.
 */
package com.lanvirio.mobileauth.otp.utils.rules.validators;

import com.lanvirio.mobileauth.otp.utils.rules.RulesFilter;

import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class UserProfileValidator implements IRulesValidator {
    private static final Logger LOGGER = LogManager.getLogger(UserProfileValidator.class);

    @Override
    public Boolean returnCondition(RulesFilter paginationRulesFilter) {
        return null;
    }

    /**
     * Returns null for a null attribute, for an attribute absent from both maps, and for any value
     * that is the string null in any letter case.
     */
    public Object validator(String attributeForCondition, Map<Object, Object> compareMap, Map<Object, Object> profileValueMap) {
        LOGGER.debug("UserProfileValidator - Input attribute: {}, User compare map: {}, Profile value map: {}\"",
                attributeForCondition, compareMap, profileValueMap);

        if (attributeForCondition == null) {
            LOGGER.debug("UserProfileValidator - Attribute is null, returning null");
            return null;
        }

        boolean attributeExistsInProfile = profileValueMap != null && profileValueMap.containsKey(attributeForCondition);
        boolean attributeExistsInEnduser = false;
        Object value = null;

        // compare user attr values from endUser.
        if (compareMap != null) {
            // Presence of the key decides precedence: an end-user entry holding null still wins
            // over the profile map, so the profile value is read only when the key is absent.
            attributeExistsInEnduser = compareMap.containsKey(attributeForCondition);
            if (attributeExistsInEnduser) {
                value = compareMap.get(attributeForCondition);
                LOGGER.debug("UserProfileValidator - Found value in compare map: {}", value);
            }
        }

        // If not found in the compare map, fall back to the profile value map
        if (!attributeExistsInEnduser && attributeExistsInProfile) {
            value = profileValueMap.get(attributeForCondition);
            LOGGER.debug("UserProfileValidator - Found value in profile map: {}", value);
        }

        // A stored value such as NULL or Null becomes null here, so callers treat it like a
        // missing attribute.
        if ("null".equalsIgnoreCase((String) value)) {
            LOGGER.debug("UserProfileValidator - Converting 'null' string to null value");
            value = null;
        }

        LOGGER.debug("UserProfileValidator - Final value returned: {}", value);
        return value;
    }
}
