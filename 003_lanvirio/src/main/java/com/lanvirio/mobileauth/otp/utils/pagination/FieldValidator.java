/*
 * Resolves a table name and column name to a jOOQ Field through reflection: fetchFieldWithColumn
 * finds the declared field on the table class, getBeanForJooq fetches that table's bean from the
 * application context, and getField reads the field's value from that bean.
 */
package com.lanvirio.mobileauth.otp.utils.pagination;

import com.lanvirio.mobileauth.otp.config.ApplicationContextProvider;
import com.lanvirio.mobileauth.otp.utils.filter.parser.exception.InvalidFilterException;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class FieldValidator {
    private static final Logger LOGGER = LogManager.getLogger(FieldValidator.class);
    /**
     * Matches the upper-cased column name exactly against declared field names, e.g. "created_at"
     * finds CREATED_AT; no match throws InvalidFilterException.
     */
    public Field fetchFieldWithColumn(String className, String name) {
        return  Arrays.stream(FieldList.valueOf(className).getMyClass()
                        .getDeclaredFields())
                .filter(x -> name.toUpperCase().equals(x.getName()))
                .findFirst()
                .orElseThrow(() -> new InvalidFilterException());
    }

    public Object getBeanForJooq(String className){
        return ApplicationContextProvider.getApplicationContext().getBean(FieldList.valueOf(className).getMyClass());
    }

    public org.jooq.Field getField(String className,String name) {
        try {
            LOGGER.debug("getField for className: {} and columnName: {}", className, name);
            return (org.jooq.Field) fetchFieldWithColumn(className, name).get(getBeanForJooq(className));
        } catch (InvalidFilterException | SecurityException | IllegalAccessException | IllegalArgumentException e) {
            throw new RuntimeException(e.getMessage());
        }
    }
}
