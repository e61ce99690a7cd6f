/*
 * Decides whether one rule filter holds for a user of a customer. returnCondition loads the
 * customer's profile and group custom-field maps and lets returnAttribute route the filter
 * attribute, by its prefix, to the user or group validator to get the current value. It then
 * compares that value with the parsed filter value, either as dropdown or checkbox lists or
 * through the operator registered for the comparison code. The end-user values given at
 * construction serve every call.
 */
package com.lanvirio.mobileauth.otp.utils.rules.preferences;

import com.lanvirio.mobileauth.otp.api.handlers.RulesServiceHandler;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.lanvirio.mobileauth.otp.rules.AttributeType;
import com.lanvirio.mobileauth.otp.utils.rules.Operator;
import com.lanvirio.mobileauth.otp.utils.rules.OperatorPaginationFactory;
import com.lanvirio.mobileauth.otp.utils.rules.ParserForString;
import com.lanvirio.mobileauth.otp.utils.rules.RulesFilter;
import com.lanvirio.mobileauth.otp.utils.rules.RulesUtility;
import com.lanvirio.mobileauth.otp.utils.rules.validators.GroupValueValidator;
import com.lanvirio.mobileauth.otp.utils.rules.validators.IRulesValidator;
import com.lanvirio.mobileauth.otp.utils.rules.validators.UserProfileValidator;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class UserProfilePreferences implements IRulesValidator {

    private static final Logger LOGGER = LogManager.getLogger(UserProfilePreferences.class);
    private final RulesServiceHandler rulesHandler;
    private final Long customerId;
    private final UUID triggerUUID;
    private final Map<Object, Object> userCompareMap;

    public UserProfilePreferences(UUID triggerUUID, Long customerId, Map<Object, Object> userCompareMap) {
        // The handler comes from the static context holder, so a bean named rulesServiceHandler
        // must be registered before this object is built.
        this.rulesHandler = (RulesServiceHandler) StaticContextHolder.getBean("rulesServiceHandler");
        this.triggerUUID = triggerUUID;
        this.customerId = customerId;
        this.userCompareMap = userCompareMap;
    }

    @Override
    public Boolean returnCondition(RulesFilter filter) {
        LOGGER.debug("returnCondition for paginationFilter: {}", filter.toString());

        Map<Object, Object> profileValueMap = rulesHandler.getCustomFieldMap(customerId, AttributeType.USER_PROFILE.getSubMappingType());
        Map<Object, Object> groupValueMap = rulesHandler.getCustomFieldMap(customerId, AttributeType.USER_GROUP.getSubMappingType());

        Object attributeForCondition = returnAttribute(filter.getAttributeForFilter(), profileValueMap, groupValueMap);
        LOGGER.debug("Attribute for condition: {}", attributeForCondition);

        Object value;
        // Every comparison code except pr parses the filter value, and a parsed string null
        // becomes Java null. If the attribute then resolves to null, the filter holds exactly when
        // the value is null, without consulting any operator. For pr the value is an empty string.
        if (!Objects.equals(filter.getCompareOp(), "pr")) {
            value = ParserForString.ParserString(filter.getValue());
            LOGGER.debug("Parsed value: {}", value);
            if ("null".equals(value)) {
                value = null;
            }
            if (attributeForCondition == null) {
                return value == null;
            } else if (attributeForCondition instanceof String) {
                // Only string attributes are lower-cased; the parsed filter value keeps its case.
                attributeForCondition = ((String) attributeForCondition).toLowerCase();
                LOGGER.debug("Normalized attribute for condition: {}", attributeForCondition);
            }
        } else {
            value = "";
        }

        Boolean operatorCondition = null;

        // When the comparison code is null, operatorCondition stays null and the method returns
        // null.
        if (filter.getCompareOp() != null) {
            final OperatorPaginationFactory operatorPaginationFactory = new OperatorPaginationFactory();

            // Dropdown or checkbox data is split into lists on both sides and evaluated directly,
            // bypassing the operator factory.
            if (RulesUtility.ifDropdownOrCheckboxFieldType(attributeForCondition.toString(),
                    value != null ? value.toString() : "", false)) {
                List<String> attrList = RulesUtility.ifDropdownOrCheckbox(value != null ? value : "");
                List<String> valueList = RulesUtility.ifDropdownOrCheckbox(attributeForCondition);
                return RulesUtility.evaluateForDropdownOrCheckbox(attrList, valueList, filter.getCompareOp());
            } else {
                Operator operator = operatorPaginationFactory.getInstance(filter.getCompareOp());
                operatorCondition = operator.returnAnd(attributeForCondition, value);
                LOGGER.debug("Operator condition result: {}", operatorCondition);
            }
        }

        return operatorCondition;
    }

    private Object returnAttribute(String attribute, Map<Object, Object> profileValueMap, Map<Object, Object> groupValueMap) {
        // The attribute must contain at least one dot, because attributes[1] is read. With more
        // than two parts the rest are joined without separators, so USER.first.name gives the key
        // firstname.
        String[] attributes = attribute.split("\\.");
        String triggerQueryKey = "";

        if (attributes.length > 2) {
            for (int i = 1; i < attributes.length; i++) {
                triggerQueryKey = triggerQueryKey.concat(attributes[i]);
            }
            triggerQueryKey = triggerQueryKey.trim();
        } else {
            triggerQueryKey = attributes[1].trim();
        }

        // USER is checked first, so a prefix containing both words, such as USER_GROUP, resolves
        // as a profile attribute; a prefix with neither gives null.
        if (attributes[0].contains("USER")) {
            return new UserProfileValidator().validator(triggerQueryKey, this.userCompareMap, profileValueMap);
        } else if (attributes[0].contains("GROUP")) {
            return new GroupValueValidator().validator(triggerQueryKey, this.userCompareMap, groupValueMap);
        }
        return null;
    }
}
