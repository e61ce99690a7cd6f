/*
 * Normalises a phone cell with Utility.processPhoneNumber and the default country code, and
 * forwards the normalised result rather than the raw text. A row is rejected only when phone login
 * is enabled, the result is null, and the row's action column, found at a fixed offset back from
 * this cell, is not an enable, disable or delete action.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.cellprocessor.constraint;

import com.lanvirio.mobileauth.otp.loaders.data.enums.BulkActionType;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import org.supercsv.cellprocessor.CellProcessorAdaptor;
import org.supercsv.exception.SuperCsvConstraintViolationException;
import org.supercsv.util.CsvContext;

public class ValidPhoneNumber extends CellProcessorAdaptor {
    private final String defaultCountryCode;
    /**
     * Subtracted from the one-based column number to give a zero-based row index. For example, a
     * cell in column 5 with distance 3 reads index 2, which is the third column.
     */
    private final Integer distanceFromActionType;
    private final boolean isLoginWithPhoneNumberEnabled;

    public ValidPhoneNumber(String defaultCountryCode,
                            Boolean isLoginWithPhoneNumberEnabled,
                            Integer distanceFromActionType) {
        super();
        this.defaultCountryCode = defaultCountryCode;
        // Unboxing a null Boolean here throws NullPointerException when the processor is built.
        this.isLoginWithPhoneNumberEnabled = isLoginWithPhoneNumberEnabled;
        this.distanceFromActionType = distanceFromActionType;
    }

    @Override
    public <T> T execute(final Object value, final CsvContext csvContext) {
        // Conversion happens before any check, so enable, disable and delete rows also pass on the
        // converted value, which can be null.
        String phone = Utility.processPhoneNumber((String) value, defaultCountryCode);
        // The action-type lookup runs first on every row; the other conditions are tested only
        // when it returns false.
        if (!isEnableDisableOrDeleteOperation(csvContext) && isLoginWithPhoneNumberEnabled && phone == null) {
            String message = "invalid phone number: %s".formatted(value);
            throw new SuperCsvConstraintViolationException(message, csvContext, this);
        }
        return (T) next.execute(phone, csvContext);
    }

    private boolean isEnableDisableOrDeleteOperation(CsvContext context) {
        return BulkActionType.isEnableDisableOrDeleteAction(
                context.getRowSource().get(context.getColumnNumber() - distanceFromActionType).toString());
    }
}
