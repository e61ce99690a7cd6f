/*
 * Replaces a blank areaOfInterest cell with the configured default and passes the result on; a
 * missing value is an error only for actions other than enable, disable or delete.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.cellprocessor.constraint;

import com.lanvirio.mobileauth.otp.loaders.data.enums.BulkActionType;

import org.apache.commons.lang3.StringUtils;
import org.supercsv.cellprocessor.CellProcessorAdaptor;
import org.supercsv.exception.SuperCsvConstraintViolationException;
import org.supercsv.util.CsvContext;

/**
 * This class is meant to handle the areaOfInterest attribute
 * If the action is specified as Disable, Enable or Delete, then areaOfInterest can be blank.
 */
public class ValidAreaOfInterest extends CellProcessorAdaptor {

    private final String defaultAreaOfInterest;
    private final Integer distanceFromActionType;

    public ValidAreaOfInterest(String defaultAreaOfInterest, Integer distanceFromActionType) {
        this.defaultAreaOfInterest = defaultAreaOfInterest;
        this.distanceFromActionType = distanceFromActionType;
    }

    @Override
    public <T> T execute(Object value, CsvContext csvContext) {
        // A null, empty or whitespace-only cell takes the default, which itself may be null.
        String areaOfInterest = StringUtils.isBlank((String) value) ? defaultAreaOfInterest : (String) value;
        // checking for the exceptional case
        if (!isEnableDisableOrDeleteOperation(csvContext) && areaOfInterest == null) {
            String message = "invalid AreaOfInterest: %s".formatted(value);
            throw new SuperCsvConstraintViolationException(message, csvContext, this);
        }
        return (T) next.execute(areaOfInterest, csvContext);
    }

    private boolean isEnableDisableOrDeleteOperation(CsvContext context){
        // The action is read at row index columnNumber minus the distance, since the row source is
        // 0-based.
        return BulkActionType.isEnableDisableOrDeleteAction(context.getRowSource().get(context.getColumnNumber() - distanceFromActionType).toString());
    }
}
