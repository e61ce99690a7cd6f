package com.lanvirio.mobileauth.otp.bulkoperations.cellprocessor.constraint;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;

import java.util.Map;

import org.supercsv.cellprocessor.CellProcessorAdaptor;
import org.supercsv.exception.SuperCsvConstraintViolationException;
import org.supercsv.util.CsvContext;

/**
 * This class is a custom cell processor which validates whether the email address
 * provided in the CSV file already exists in the user store.
 */

public class ValidUser extends CellProcessorAdaptor {

    private final Map<String, EndUser> existingUsers;

    public ValidUser(Map<String, EndUser> usersList) {
        this.existingUsers = usersList;
    }

    @Override
    public <T> T execute(final Object value, final CsvContext csvContext) {

        if (!existingUsers.containsKey(value.toString())) {
            String message = "User %s doesn't exist in the system.".formatted(value);
            throw new SuperCsvConstraintViolationException(message, csvContext, this);
        }

        return (T) next.execute(value, csvContext);

    }
}
