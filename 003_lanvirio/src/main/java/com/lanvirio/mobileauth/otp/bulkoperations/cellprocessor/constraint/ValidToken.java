package com.lanvirio.mobileauth.otp.bulkoperations.cellprocessor.constraint;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.DisplayTokenDetails;

import java.util.Map;

import org.supercsv.cellprocessor.CellProcessorAdaptor;
import org.supercsv.exception.SuperCsvConstraintViolationException;
import org.supercsv.util.CsvContext;

/**
 * This class is a custom cell processor which validates whether a token already exists
 * in the system by checking its serial number (with the value provided in the CSV file).
 */
public class ValidToken extends CellProcessorAdaptor {

    private final Map<String, DisplayTokenDetails> existingTokens;

    public ValidToken(Map<String, DisplayTokenDetails> existingTokens) {
        this.existingTokens = existingTokens;
    }

    @Override
    public <T> T execute(final Object value, final CsvContext csvContext) {
        if (existingTokens.containsKey(value.toString())) {
            String message = "Token with Serial Number: %s already exists in the system.".formatted(value);
            throw new SuperCsvConstraintViolationException(message, csvContext, this);
        }

        return (T) next.execute(value, csvContext);

    }

}
