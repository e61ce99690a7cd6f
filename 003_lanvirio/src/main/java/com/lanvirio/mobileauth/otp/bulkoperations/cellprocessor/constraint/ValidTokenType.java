package com.lanvirio.mobileauth.otp.bulkoperations.cellprocessor.constraint;

import lombok.NoArgsConstructor;

import org.supercsv.cellprocessor.CellProcessorAdaptor;
import org.supercsv.cellprocessor.ift.CellProcessor;
import org.supercsv.exception.SuperCsvConstraintViolationException;
import org.supercsv.util.CsvContext;

/**
 * This class is a custom cell processor which validates whether the tokenType value
 * provided in the CSV file is one of the valid values: C100, C200, SEAM, TOTP
 */
@NoArgsConstructor
public class ValidTokenType extends CellProcessorAdaptor {

    private static final String[] VALID_TOKEN_TYPES = {"C100", "C200", "SEAM", "TOTP"};

    public ValidTokenType(CellProcessor next) {
        super(next);
    }

    @Override
    public Object execute(Object value, CsvContext context) {
        if (value != null && !value.toString().isEmpty() && !isValidTokenType(value.toString())) {
            String message = "Invalid tokenType: '%s'. Must be one of: %s"
                    .formatted(value, String.join(", ", VALID_TOKEN_TYPES));
            throw new SuperCsvConstraintViolationException(message, context, this);
        }
        return next.execute(value, context);
    }

    private boolean isValidTokenType(String tokenType) {
        for (String validType : VALID_TOKEN_TYPES) {
            if (validType.equals(tokenType)) {
                return true;
            }
        }
        return false;
    }
}
