/*
 * Converts filter text to the Java type a jOOQ field reports, matching on Class.toString text such
 * as "class java.lang.Long"; any other type throws ParserDoesNotExistException.
 */
package com.lanvirio.mobileauth.otp.utils.pagination;

import com.lanvirio.mobileauth.otp.utils.filter.parser.exception.ParserDoesNotExistException;

import java.sql.Timestamp;
import java.util.UUID;

public class ParserForString {
    public static Object ParserString(String value, String type){
        Object obj;
        switch (type){
            case "class java.lang.String" :obj = value;break;
            case "class java.lang.Long" :obj=Long.parseLong(value);break;
            case "class java.lang.Integer" :obj=Integer.parseInt(value);break;
            // parseBoolean yields true only for "true" ignoring case; any other text, empty
            // included, gives false.
            case "class java.lang.Boolean" :obj=Boolean.parseBoolean(value);break;
            case "class java.sql.Timestamp" :obj=Timestamp.valueOf(value);break;
            case "class java.util.UUID" :obj=UUID.fromString(value);break;
            default:throw new ParserDoesNotExistException(type);
        }
        return obj;
    }
}
