package com.lanvirio.mobileauth.otp.bulkoperations.cellprocessor.constraint;

import org.supercsv.cellprocessor.CellProcessorAdaptor;
import org.supercsv.util.CsvContext;

/**
 * This class converts semicolon-separated group values into comma-separated ones.
 */
public class GroupAttr extends CellProcessorAdaptor {

    @Override
    public <T> T execute(Object value, CsvContext csvContext) {
        // Example: "a;b;c" becomes "a,b,c". A null cell throws a NullPointerException at toString.
        return (T) next.execute(value.toString().replace(";", ","), csvContext);
    }
}
