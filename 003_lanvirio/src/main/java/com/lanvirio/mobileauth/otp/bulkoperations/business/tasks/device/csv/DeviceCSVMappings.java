/*
 * Defines the column layout for device upload rows as a four-entry name mapping and a matching
 * four-entry processor array, which the device CSV reader uses together. Processor i checks the
 * cell bound to header i, so the two arrays must change in step.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.device.csv;

import com.lanvirio.mobileauth.otp.bulkoperations.cellprocessor.constraint.StrNotBlank;
import com.lanvirio.mobileauth.otp.bulkoperations.cellprocessor.constraint.ValidEmailAddress;
import com.lanvirio.mobileauth.otp.loaders.data.enums.BulkActionType;

import org.supercsv.cellprocessor.CellProcessorAdaptor;
import org.supercsv.cellprocessor.constraint.NotNull;
import org.supercsv.cellprocessor.ift.CellProcessor;
import org.supercsv.exception.SuperCsvConstraintViolationException;
import org.supercsv.util.CsvContext;

public class DeviceCSVMappings {

    /**
     * Throws even when reached through reflection, so the class is used only through its static
     * methods.
     */
    private DeviceCSVMappings() {
        throw new IllegalStateException("Cannot create object of DeviceCSVMappings Utility Classes");
    }

    static CellProcessor[] getCSVProcessors() {
        String[] headers = getCSVHeaders();
        // Accepts a row only if its trimmed action resolves to ADD; any other value raises a
        // constraint violation whose message quotes the raw, untrimmed cell.
        CellProcessor addOnlyActionProcessor = new CellProcessorAdaptor() {
            @Override
            public <T> T execute(final Object value, final CsvContext csvContext) {
                if (value == null) {
                    throw new SuperCsvConstraintViolationException("Action type cannot be null",
                            csvContext, this);
                }

                final String raw = value.toString();
                final String normalized = raw.trim();

                final BulkActionType type = BulkActionType.getActionType(normalized);
                if (!BulkActionType.ADD.equals(type)) {
                    final String message = "Invalid action: %s. Only ADD action is allowed.".formatted(raw);
                    throw new SuperCsvConstraintViolationException(message, csvContext, this);
                }

                // The trimmed text, not the raw cell, is what gets bound to
                // deviceRegistrationAction.
                @SuppressWarnings("unchecked") final T result = (T) normalized;
                return result;
            }
        };

        // Same order as getCSVHeaders: action, end-user email, device username, MAC address.
        return new CellProcessor[]{new NotNull(addOnlyActionProcessor), new ValidEmailAddress(new StrNotBlank(headers), Boolean.FALSE),
                new StrNotBlank(headers), new StrNotBlank(headers)};
    }

    static String[] getCSVHeaders() {
        return new String[]{"deviceRegistrationAction",
                "endUserEmail",
                "deviceUsername",
                "macAddress" };
    }

}
