/*
 * Fills a transformation expression with values read from an entity's fields. resolve collects the
 * ${...} placeholder names and looks each one up by reflection on the entity's class and its
 * direct superclass. It then passes the found values to AttrMappingParser.evaluate through an
 * ArrayMapValueProvider. Field names match attribute names ignoring case and underscores.
 */
package com.lanvirio.mobileauth.otp.api.handlers.attributeTransformation;

import com.lanvirio.mobileauth.otp.provisioning.attributes.AttrMappingParser;
import com.lanvirio.mobileauth.otp.provisioning.attributes.providers.ArrayMapValueProvider;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Component;

@Component
@Slf4j
public class AttributeTransformationHelper<T> {

    /**
     * The match is non-greedy, so "${a}-${b}" yields the two names a and b rather than one name
     * spanning both.
     */
    private static final Pattern ATTRIBUTE_PATTERN = Pattern.compile("\\$\\{(.*?)}");

    public String resolve(String expression, T entity, String attributeName) {
        Set<String> extractedAttrs = extractAttributeNames(expression);

        // An expression with no placeholders still gets the target attribute's current value in
        // the map, keyed by attributeName.
        if (extractedAttrs.isEmpty() && attributeName != null) {
            extractedAttrs.add(attributeName);
        }

        Map<String, String[]> valueMap = new HashMap<>();
        for (String attr : extractedAttrs) {
            String[] value = findAttributeValue(entity, attr);
            // Attributes with no matching non-null field are left out of the map, and evaluate
            // receives only the found ones.
            if (value != null) {
                valueMap.put(attr, value);
            }
        }

        ArrayMapValueProvider provider = new ArrayMapValueProvider(valueMap);
        return AttrMappingParser.evaluate(expression, provider);
    }

    private Set<String> extractAttributeNames(String expression) {
        Set<String> extractedAttrs = new HashSet<>();
        Matcher matcher = ATTRIBUTE_PATTERN.matcher(expression);
        while (matcher.find()) {
            extractedAttrs.add(matcher.group(1).trim());
        }
        return extractedAttrs;
    }

    private String[] findAttributeValue(T entity, String attributeName) {
        String[] value = findAttributeInFields(entity.getClass().getDeclaredFields(), entity, attributeName);
        if (value != null) return value;

        // Only one level of inheritance is searched, so fields declared on further ancestors are
        // not seen.
        Class<?> superClass = entity.getClass().getSuperclass();
        if (superClass != null && !superClass.equals(Object.class)) {
            return findAttributeInFields(superClass.getDeclaredFields(), entity, attributeName);
        }

        return null;
    }

    private String[] findAttributeInFields(Field[] fields, T entity, String attributeName) {
        for (Field field : fields) {
            field.setAccessible(true);
            String fieldName = field.getName();
            try {
                Object value = field.get(entity);
                // A null field value does not stop the search, so a later field with a matching
                // name can still supply the value.
                if (value != null && isFieldMatching(fieldName, attributeName)) {
                    String stringValue = value.toString().trim();
                    return new String[]{stringValue};
                }
            } catch (IllegalAccessException e) {
                log.error(e.getMessage(), e);
            }
        }
        return null;
    }

    private boolean isFieldMatching(String fieldName, String attributeName) {
        // For example, attribute first_name matches field firstName, since both reduce to
        // firstname once underscores are dropped and case is ignored.
        return fieldName.equalsIgnoreCase(attributeName) ||
                fieldName.replaceAll("_", "").equalsIgnoreCase(attributeName.replaceAll("_", ""));
    }

}
