/*
 * Applies the inherited not-empty check except on enable, disable, update or delete rows, where
 * the cell may be left empty and goes straight to the next processor. When a related column number
 * is given, that exception holds only while the related cell is not blank, so such a row must fill
 * at least one of the two.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.cellprocessor.constraint;

import com.lanvirio.mobileauth.otp.loaders.data.enums.BulkActionType;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.supercsv.cellprocessor.ift.CellProcessor;
import org.supercsv.util.CsvContext;

/**
 * This check is used where the operation can either be an add or an enable/disable/update/delete action.
 * The attribute must not be blank, except for enable, disable, update or delete actions,
 * where it may be left blank unless the related field is blank too.
 */
public class ValidBulkOperationCheck extends StrNotBlank {

    private final Integer distanceFromActionType;
    private final String[] headers;
    /**
     * A 1-based column number; null means no related column, as set by the constructor that takes
     * only the distance and headers.
     */
    private final Integer relativeFieldColumnNo;

    public ValidBulkOperationCheck(CellProcessor next, int distanceFromActionType, int relativeFieldColumnNo, String... headers) {
        super(next, headers);
        this.distanceFromActionType = distanceFromActionType;
        this.relativeFieldColumnNo = relativeFieldColumnNo;
        this.headers = headers;
    }
    
    public ValidBulkOperationCheck(int distanceFromActionType, int relativeFieldColumnNo, String... headers) {
        super(headers);
        this.distanceFromActionType = distanceFromActionType;
        this.relativeFieldColumnNo = relativeFieldColumnNo;
        this.headers = headers;
    }

    public ValidBulkOperationCheck(int distanceFromActionType, String... headers) {
        super(headers);
        this.distanceFromActionType = distanceFromActionType;
        this.relativeFieldColumnNo = null;
        this.headers = headers;
    }

    @Override
    public Object execute(Object value, CsvContext context) {
        if (isEnableDisableUpdateOrDeleteAction(context) && !isOtherFieldBlank(context)) {
            // Skipping super.execute skips the empty check too, so a null or empty value reaches
            // next as is.
            return next.execute(value, context);
        }
        return super.execute(value, context);
    }

    private boolean isEnableDisableUpdateOrDeleteAction(CsvContext context){
        Object action = context.getRowSource().get(context.getColumnNumber() - distanceFromActionType);
        // A null action cell is treated as an empty string rather than failing.
        return BulkActionType.isEnableDisableUpdateOrDeleteAction(Optional.ofNullable(action).orElse(StringUtils.EMPTY).toString());
    }

    private boolean isOtherFieldBlank(CsvContext context){
        if (relativeFieldColumnNo == null){
            return false;
        }
        // Subtracting 1 turns the 1-based column number into a row index: related column 3 reads
        // index 2.
        Object relativeField = context.getRowSource().get(relativeFieldColumnNo - 1);
        return StringUtils.isBlank(Optional.ofNullable(relativeField).orElse(StringUtils.EMPTY).toString());
    } 
}
