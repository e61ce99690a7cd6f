/*
 * Maps each kind of bulk export to the fixed prefix used in its file name.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.data.enums;

public enum BulkExportFileNamePrefix {

    /**
     * Each constant name is the matching BulkExportReportType name followed by _PREFIX.
     */
    END_USER_PREFIX("endusers-list"),
    GROUPS_PREFIX("groups-list"),
    USER_GROUPS_MAPPING_PREFIX("user-groups-mapping-list"),
    GROUP_MEMBERS_PREFIX("members-list-for-group"),
    CUSTOM_PREFIX("custom-report-list");

    private final String filePrefix;

    BulkExportFileNamePrefix(String filePrefix) {
        this.filePrefix = filePrefix;
    }

    public String getFilePrefix() {
        return filePrefix;
    }
}
