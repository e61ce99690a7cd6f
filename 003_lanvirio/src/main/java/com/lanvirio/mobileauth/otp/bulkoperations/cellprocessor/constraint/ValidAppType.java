/*
 * Accepts an app type cell only when it exactly equals one of three fixed names and passes it on
 * unchanged; anything else, null included, fails with a message listing the allowed names.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.cellprocessor.constraint;

import lombok.AllArgsConstructor;

import org.supercsv.cellprocessor.CellProcessorAdaptor;
import org.supercsv.cellprocessor.ift.CellProcessor;
import org.supercsv.exception.SuperCsvConstraintViolationException;
import org.supercsv.util.CsvContext;

/**
 * This class is meant to handle the app type attribute
 */
@AllArgsConstructor
public class ValidAppType extends CellProcessorAdaptor {

    private static final String[] VALID_APP_TYPES = {"SIMPLE_LOGIN", "LOGIN_WITH_DOMAIN", "LOGIN_WITH_PRE_CLICK"};

    public ValidAppType(CellProcessor next) {
        super(next);
    }

    @Override
    public Object execute(Object value, CsvContext context) {
        // Null is tested first so toString is never called on it.
        if (value == null || !isValidAppType(value.toString())) {
            String message = "Invalid appType: '%s'. Must be one of %s".formatted(value, String.join(", ", VALID_APP_TYPES));
            throw new SuperCsvConstraintViolationException(message, context, this);
        }
        return next.execute(value, context);
    }

    private boolean isValidAppType(String appType) {
        if (appType.isEmpty()) return false;

        for (String validType : VALID_APP_TYPES) {
            // The match is case sensitive: 'simple_login' is rejected even though 'SIMPLE_LOGIN'
            // passes.
            if (validType.equals(appType)) {
                return true;
            }
        }
        return false;
    }
}
