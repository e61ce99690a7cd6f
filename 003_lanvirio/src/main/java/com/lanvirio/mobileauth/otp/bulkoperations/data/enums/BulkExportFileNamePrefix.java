/*
 * Holds the fixed name prefix for each kind of bulk export file. getFilePrefix returns the string
 * passed to that constant.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.data.enums;

public enum BulkExportFileNamePrefix {

    END_USER_PREFIX("endusers-list"),
    GROUPS_PREFIX("groups-list"),
    GROUP_MEMBERS_PREFIX("members-list-for-group"),
    USER_GROUPS_MAPPING_PREFIX("user-groups-mapping-list");

    private final String filePrefix;

    BulkExportFileNamePrefix(String filePrefix) {
        this.filePrefix = filePrefix;
    }

    public String getFilePrefix() {
        return filePrefix;
    }
}
