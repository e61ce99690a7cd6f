/*
 * Rejects an action cell for which BulkActionType.isNone returns true and hands any other value on
 * unchanged, so later processors only see values isNone did not flag.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.cellprocessor.constraint;

import com.lanvirio.mobileauth.otp.loaders.data.enums.BulkActionType;

import org.supercsv.cellprocessor.CellProcessorAdaptor;
import org.supercsv.exception.SuperCsvConstraintViolationException;
import org.supercsv.util.CsvContext;

/**
 * This class is meant to handle the action attribute
 */
public class ValidActionType extends CellProcessorAdaptor {

    @Override
    public <T> T execute(Object value, CsvContext csvContext) {
        // The value is turned into text with toString, so a non-String cell is checked by its
        // string form.
        if (BulkActionType.isNone(value.toString())) {
            String message = "invalid action method: %s".formatted(value);
            throw new SuperCsvConstraintViolationException(message, csvContext, this);
        }
        return (T) next.execute(value, csvContext);
    }
}
