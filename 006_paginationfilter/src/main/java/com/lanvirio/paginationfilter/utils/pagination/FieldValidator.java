/*
 * Resolves a table name and a column name to a jOOQ Field by reflection. The table name is looked
 * up as a bean in the Spring context. A declared field on that bean's class is found whose name
 * equals the upper-cased column name. That field's value on the bean is returned as the jOOQ
 * Field.
 */
package com.lanvirio.paginationfilter.utils.pagination;

import com.lanvirio.paginationfilter.exception.InvalidFilterException;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

@Component
public class FieldValidator {

    private static final Logger LOGGER = LogManager.getLogger(FieldValidator.class);
    ApplicationContext applicationContext;

    public FieldValidator(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
    }

    public Field fetchFieldWithColumn(final String className, final String name, final Class cls) {
        // Matching is exact against the upper-cased name, so "order_id" matches only a field named
        // ORDER_ID; no match throws InvalidFilterException.
        return Arrays.stream(cls.getDeclaredFields()).filter(x -> name.toUpperCase()
                .equals(x.getName())).findFirst().orElseThrow(InvalidFilterException::new);
    }

    public Object getBeanForJooq(final String className) {
        return applicationContext.getBean(className);
    }

    public org.jooq.Field getField(String className, String name) {
        org.jooq.Field<Object> field;
        try {
            LOGGER.debug("getField for className: {} and columnName: {}", className, name);
            Object bean =  getBeanForJooq(className);
            Class cls = bean.getClass();
            Field f = fetchFieldWithColumn(className, name,cls);
            // The field must be readable by reflection; an IllegalAccessException here is rethrown
            // below as InvalidFilterException with its message.
            field = (org.jooq.Field<Object>) f.get(getBeanForJooq(className));
        } catch (SecurityException | IllegalAccessException | IllegalArgumentException e) {
            throw new InvalidFilterException(e.getMessage());
        }
        return field;
    }
}
