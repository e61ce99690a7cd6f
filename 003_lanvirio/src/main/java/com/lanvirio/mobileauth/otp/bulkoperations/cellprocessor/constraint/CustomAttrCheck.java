/*
 * Rejects a blank custom attribute cell when its settings mark it required, no default exists and
 * the row's action is not enable, disable or delete; otherwise passes the cell on, swapping a null
 * or empty value for the configured default. The action is read from the same row, a fixed number
 * of columns to the left.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.cellprocessor.constraint;

import com.lanvirio.mobileauth.otp.loaders.data.dto.CustomFields;
import com.lanvirio.mobileauth.otp.loaders.data.enums.BulkActionType;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.supercsv.cellprocessor.CellProcessorAdaptor;
import org.supercsv.exception.SuperCsvConstraintViolationException;
import org.supercsv.util.CsvContext;

/**
 * This class is used for checking whether a custom attribute is mandatory or not.
 */
public class CustomAttrCheck extends CellProcessorAdaptor {

    private final Map<Integer, CustomFields> customFields;
    private final int attrNo;
    private final Integer distanceFromActionType;

    public CustomAttrCheck(Map<Integer, CustomFields> customFields, int customAttrNo, Integer distanceFromActionType) {
        this.customFields = customFields;
        this.attrNo = customAttrNo;
        this.distanceFromActionType = distanceFromActionType;
    }

    @Override
    public <T> T execute(Object value, CsvContext csvContext) {

        // An empty settings map turns off both the required check and the default substitution.
        if (isCustomAttributeCheckRequired((String) value, csvContext)) {
            String message = "value for Custom Attribute %d is required. Null given.".formatted(attrNo);
            throw new SuperCsvConstraintViolationException(message, csvContext, this);
        }
        return (T) next.execute(checkDefaultValue((String) value), csvContext);
    }

    private boolean isCustomAttributeCheckRequired(String value, CsvContext csvContext) {
        return !isEnableDisableOrDeleteOperation(csvContext) && !customFields.isEmpty() && StringUtils.isBlank(value) && !isDefaultValuePresent() && isAttributeRequired();
    }

    private String checkDefaultValue(String value) {
        if (!customFields.isEmpty() && StringUtils.isEmpty(value) && isDefaultValuePresent()) {
            return getDefaultValue();
        }
        return value;
    }

    private Boolean isDefaultValuePresent() {
        return StringUtils.isNotEmpty(getDefaultValue());
    }

    private String getDefaultValue() {
        // An attribute number missing from the map is looked up on a freshly built CustomFields
        // instead of failing.
        return customFields.getOrDefault(attrNo, new CustomFields()).getDefaultValue();
    }

    private Boolean isAttributeRequired() {
        return customFields.get(attrNo) != null && customFields.get(attrNo).getIsRequired();
    }

    private boolean isEnableDisableOrDeleteOperation(CsvContext context) {
        // Column numbers are 1-based and the row list is 0-based, so column 5 with distance 4
        // reads index 1, the second column.
        return BulkActionType.isEnableDisableOrDeleteAction(context.getRowSource().get(context.getColumnNumber() - distanceFromActionType).toString());
    }
}
