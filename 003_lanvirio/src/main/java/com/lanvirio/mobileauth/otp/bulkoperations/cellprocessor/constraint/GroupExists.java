/*
 * Rejects a group name whose presence in the existing-group map does not fit the row's action:
 * update and delete rows need an existing group, while any other action needs a new one. The
 * original cell value, not its string form, is passed on.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.cellprocessor.constraint;

import com.lanvirio.mobileauth.otp.loaders.data.enums.BulkActionType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;

import java.util.Map;

import org.supercsv.cellprocessor.CellProcessorAdaptor;
import org.supercsv.cellprocessor.ift.CellProcessor;
import org.supercsv.exception.SuperCsvConstraintViolationException;
import org.supercsv.util.CsvContext;

/**
 * This class checks if the group name provided in the CSV file is valid or not.
 */
public class GroupExists extends CellProcessorAdaptor {

    private final Map<String, UserGroup> existingGroupMap;
    private final Integer distanceFromActionType;

    public GroupExists(CellProcessor next, Map<String, UserGroup> userGroupMap, Integer distanceFromActionType) {
        super(next);
        this.existingGroupMap = userGroupMap;
        this.distanceFromActionType = distanceFromActionType;
    }

    @Override
    public <T> T execute(Object value, CsvContext csvContext) {
        checkGroup(value.toString(), csvContext);

        return (T) next.execute(value, csvContext);
    }

    private void checkGroup(String value, CsvContext context){
        if (groupValidation(context, value)) {
            String message = "invalid group name: %s %s".formatted(value, getErrorMessage(context));
            throw new SuperCsvConstraintViolationException(message, context, this);
        }
    }

    private String getErrorMessage(CsvContext context) {
        return isUpdateOrDeleteOperation(context) ? "Group doesn't exist" : "Group already exists";
    }

    private boolean groupValidation(CsvContext context, String value) {
        // The XOR is true exactly on a mismatch: update with a missing group gives true ^ false,
        // and another action with an existing group gives false ^ true; both are errors.
        return isUpdateOrDeleteOperation(context) ^ existingGroupMap.containsKey(value);
    }

    private boolean isUpdateOrDeleteOperation(CsvContext context){
        // Reads the action from row index columnNumber minus the distance; for column 7 and
        // distance 5 that is index 2, the third column.
        BulkActionType bulkActionType = BulkActionType.getActionType(context.getRowSource().get(context.getColumnNumber() - distanceFromActionType).toString());
        return bulkActionType.equals(BulkActionType.UPDATE) || bulkActionType.equals(BulkActionType.DELETE);
    }
}
