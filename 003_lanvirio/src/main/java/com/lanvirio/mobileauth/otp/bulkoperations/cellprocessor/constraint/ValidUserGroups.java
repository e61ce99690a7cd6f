package com.lanvirio.mobileauth.otp.bulkoperations.cellprocessor.constraint;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;

import java.util.Map;

import org.supercsv.cellprocessor.CellProcessorAdaptor;
import org.supercsv.exception.SuperCsvConstraintViolationException;
import org.supercsv.util.CsvContext;

/**
 * This class is a custom cell processor which validates whether the group names
 * provided in the semicolon separated format in the CSV file already exist or not.
 */

public class ValidUserGroups extends CellProcessorAdaptor {

    private final Map<String, UserGroup> userGroupMap;

    public ValidUserGroups(Map<String, UserGroup> userGroupMap) {
        this.userGroupMap = userGroupMap;
    }

    @Override
    public <T> T execute(final Object value, final CsvContext csvContext) {
        if (!value.toString().isEmpty()) {
            String[] groups = value.toString().split(";");
            for (String group : groups) {
                if (!userGroupMap.containsKey(group)) {
                    String message = "invalid group name: %s. No such group exists".formatted(group);
                    throw new SuperCsvConstraintViolationException(message, csvContext, this);
                }
            }
            return (T) next.execute(groups, csvContext);
        }
        return (T) next.execute(null, csvContext);
    }

}
