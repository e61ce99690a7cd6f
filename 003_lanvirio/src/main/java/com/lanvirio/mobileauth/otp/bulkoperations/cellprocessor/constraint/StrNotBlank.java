/*
 * Runs the inherited null-or-empty check and, when it fails, rethrows with a message naming the
 * empty column.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.cellprocessor.constraint;

import org.supercsv.cellprocessor.constraint.StrNotNullOrEmpty;
import org.supercsv.cellprocessor.ift.CellProcessor;
import org.supercsv.exception.SuperCsvConstraintViolationException;
import org.supercsv.util.CsvContext;

/**
 * Custom variant of {@link StrNotNullOrEmpty} constraint.
 * This class's objects take in headers additionally, so that the error message names the empty column.
 */
public class StrNotBlank extends StrNotNullOrEmpty {

    private final String[] headers;

    public StrNotBlank(CellProcessor next, String... headers) {
        super(next);
        this.headers = headers;
    }
    public StrNotBlank(String... headers) {
        this.headers = headers;
    }

    @Override
    public Object execute(Object value, CsvContext context) {
        try {
            return super.execute(value, context);
        } catch (SuperCsvConstraintViolationException e) {
            // super.getClass() is this object's runtime class, so only violations raised by this
            // processor are renamed; ones from later processors in the chain pass through as
            // thrown.
            if (e.getProcessor().getClass().equals(super.getClass())){
                // Column numbers are 1-based: column 2 of the token mapping gives 'tokenSecretKey
                // cannot be empty or null'.
                String message = "%s cannot be empty or null".formatted(headers[context.getColumnNumber() - 1]);
                throw new SuperCsvConstraintViolationException(message, context, this);
            } else throw e;
        }
    }
}
