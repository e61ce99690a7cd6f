/*
 * Actions a bulk upload row can request, with lookup from a text action name that ignores case. A
 * static map keyed by lower-cased constant names feeds every helper; getActionType falls back to
 * NONE, while the two category checks expect a known name.
 */
package com.lanvirio.mobileauth.otp.loaders.data.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum BulkActionType {
    ADD,
    UPDATE,
    ENABLE,
    DISABLE,
    DELETE,
    NONE;

    private final static Map<String, BulkActionType> bulkUploadActionType = new HashMap<>();

    static {
        for (BulkActionType actionType : EnumSet.allOf(BulkActionType.class)) {
            bulkUploadActionType.put(actionType.toString().toLowerCase(), actionType);
        }
    }

    /**
     * "Delete" becomes "delete" and maps to DELETE; an unknown name gives NONE, and a null name
     * throws NullPointerException.
     */
    public static BulkActionType getActionType(String actionType) {
        BulkActionType type = bulkUploadActionType.get(actionType.toLowerCase());
        return type == null ? BulkActionType.NONE : type;
    }

    public static boolean isEnableDisableOrDeleteAction(String actionType) {
        // Callers must pass a known name: an unknown one leaves type null, and the equals call
        // throws NullPointerException instead of returning false.
        BulkActionType type = bulkUploadActionType.get(actionType.toLowerCase());
        return type.equals(BulkActionType.DELETE) || type.equals(BulkActionType.ENABLE) || type.equals(BulkActionType.DISABLE);
    }

    /**
     * Same check as above, with UPDATE also accepted; ADD and NONE return false.
     */
    public static boolean isEnableDisableUpdateOrDeleteAction(String actionType) {
        BulkActionType type = bulkUploadActionType.get(actionType.toLowerCase());
        return type.equals(BulkActionType.DELETE) || type.equals(BulkActionType.ENABLE) || type.equals(BulkActionType.DISABLE)|| type.equals(BulkActionType.UPDATE);
    }

    /**
     * Goes through getActionType, so unknown names count as NONE here and return true.
     */
    public static boolean isNone(String actionType) {
        return getActionType(actionType).equals(BulkActionType.NONE);
    }

}
