/*
 * Super CSV cell processor that runs the cell's text through Utility.isValidEmailAddress and
 * throws a constraint violation naming the value when the check fails, unless the bypass flag
 * switches checking off; a passing cell goes unchanged to the next processor.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.cellprocessor.constraint;

import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import org.supercsv.cellprocessor.CellProcessorAdaptor;
import org.supercsv.cellprocessor.ift.CellProcessor;
import org.supercsv.exception.SuperCsvConstraintViolationException;
import org.supercsv.util.CsvContext;

/**
 * This class is a custom cell processor which validates whether an email address
 * string provided in the CSV file is correctly formatted or not.
 */
public class ValidEmailAddress extends CellProcessorAdaptor {

    /**
     * Compared with Boolean.FALSE.equals, so both true and null skip validation and only an
     * explicit false enforces it.
     */
    Boolean isBypassEmailValidationEnabled;

    public ValidEmailAddress(Boolean isBypassEmailValidationEnabled) {
        super();
        this.isBypassEmailValidationEnabled = isBypassEmailValidationEnabled;
    }

    public ValidEmailAddress(CellProcessor next, Boolean isBypassEmailValidationEnabled) {
        super(next);
        this.isBypassEmailValidationEnabled = isBypassEmailValidationEnabled;
    }

    @Override
    public <T> T execute(Object value, CsvContext csvContext) {
        // A null result from the utility also lets the cell through, because only an explicit
        // false counts as invalid.
        if (Boolean.FALSE.equals(isBypassEmailValidationEnabled) && Boolean.FALSE.equals(Utility.isValidEmailAddress((String) value))) {
            String message = "Invalid Email Address: %s".formatted(value);
            throw new SuperCsvConstraintViolationException(message, csvContext, this);
        }
        // Without a chained processor, CellProcessorAdaptor's default next returns the value
        // unchanged.
        return (T) next.execute(value, csvContext);
    }

}
