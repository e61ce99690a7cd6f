/*
 * Rejects a serial number cell that has no key in the existing-token map and otherwise passes it
 * on unchanged. execute calls only that existence check. The class also holds lookups by serial
 * number and by end-user email in the mapping map, and those report a token that is already
 * assigned or a user who already has one. Each check reports failure by throwing a constraint
 * violation, so nothing after a failed check runs.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.cellprocessor.constraint;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.DisplayTokenDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.HardwareTokenDetails;

import java.util.Map;

import org.supercsv.cellprocessor.CellProcessorAdaptor;
import org.supercsv.exception.SuperCsvConstraintViolationException;
import org.supercsv.util.CsvContext;

/**
 * This class is a custom cell processor which validates whether the token serial number
 * provided in the CSV file exists in the system.
 */

public class ValidTokenAssignment extends CellProcessorAdaptor {

    /**
     * Keyed by serial number, matched against the cell's toString as an exact string.
     */
    private final Map<String, DisplayTokenDetails> existingTokens;
    /**
     * Queried with a serial number in isTokenAlreadyAssigned and with a user email in
     * isUserAlreadyMapped, so the same map is looked up with both kinds of key.
     */
    private final Map<String, HardwareTokenDetails> existingMappings;
    /**
     * Subtracted from the one-based column number to find the zero-based index of the email cell
     * in the raw row.
     */
    private final Integer distanceFromEndUserEmail;

    public ValidTokenAssignment(Map<String, DisplayTokenDetails> existingTokens,
                                Map<String, HardwareTokenDetails> existingMapping,
                                Integer distanceFromEndUserEmail) {
        this.existingTokens = existingTokens;
        this.existingMappings = existingMapping;
        this.distanceFromEndUserEmail = distanceFromEndUserEmail;
    }

    @Override
    public <T> T execute(final Object value, final CsvContext csvContext) {
        // Throws when the serial is unknown, so the next processor only ever sees serials present
        // in the map.
        isValidToken(value, csvContext);

        return (T) next.execute(value, csvContext);
    }

    private void isValidToken(Object value, CsvContext csvContext) {
        // The lookup is case-sensitive and whitespace-sensitive, so " ABC1" does not match "ABC1".
        if (!existingTokens.containsKey(value.toString())) {
            String message = "Token with Serial Number: %s doesn't exist in the system.".formatted(value);
            throw new SuperCsvConstraintViolationException(message, csvContext, this);
        }
    }

    private void isTokenAlreadyAssigned(Object value, CsvContext csvContext) {
        if (existingMappings.containsKey(value.toString())) {
            // The existing mapping's end-user email is placed in the message so the row error
            // names the current holder.
            String user = existingMappings.get(value.toString()).getEndUserEmail();
            String message = "Token with Serial Number: %s is already assigned to user %s.".formatted(value, user);
            throw new SuperCsvConstraintViolationException(message, csvContext, this);
        }
    }

    private void isUserAlreadyMapped(CsvContext context) {
        // For example, a cell in column 6 with distance 2 reads row index 4, which is the fifth
        // column; the raw value there is converted with toString before the lookup.
        String user = context.getRowSource().get(context.getColumnNumber() - distanceFromEndUserEmail).toString();
        if (existingMappings.containsKey(user)) {
            String message = "User: %s already has a token assigned.".formatted(user);
            throw new SuperCsvConstraintViolationException(message, context, this);
        }
    }
}
