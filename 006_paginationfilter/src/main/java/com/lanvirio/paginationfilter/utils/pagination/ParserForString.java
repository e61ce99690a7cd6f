/*
 * Converts a filter's text value to the Java type of the target field. The type is given as the
 * Class.toString() text of that type. Unsupported types throw InvalidFilterException.
 */
package com.lanvirio.paginationfilter.utils.pagination;

import com.lanvirio.paginationfilter.exception.InvalidFilterException;

import java.sql.Timestamp;
import java.util.UUID;

public class ParserForString {


    public static Object ParserString(String value, String type) {
        Object comparisonValue = null;
        // Keys follow Class.toString() output, for example "class java.lang.Long", so the caller
        // must pass field.getType().toString().
        switch (type) {
            case "class java.lang.String":
                comparisonValue = value;
                break;
            case "class java.lang.Long":
                // Non-numeric or empty text throws NumberFormatException here, as does parseInt
                // below.
                comparisonValue = Long.parseLong(value);
                break;
            case "class java.lang.Integer":
                comparisonValue = Integer.parseInt(value);
                break;
            case "class java.lang.Boolean":
                // Never throws; any text other than "true", in any case, becomes false.
                comparisonValue = Boolean.parseBoolean(value);
                break;
            case "class java.sql.Timestamp":
                // Expects the JDBC escape form yyyy-[m]m-[d]d hh:mm:ss[.f...]; other text throws
                // IllegalArgumentException.
                comparisonValue = Timestamp.valueOf(value);
                break;
            case "class java.util.UUID":
                comparisonValue = UUID.fromString(value);
                break;
            default: {
                throw new InvalidFilterException(String.format("filter - type: %s is not supported", type));
            }


        }
        return comparisonValue;
    }

}
