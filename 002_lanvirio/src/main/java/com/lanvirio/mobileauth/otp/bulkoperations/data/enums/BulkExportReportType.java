/*
 * Lists the kinds of bulk export report that can be requested.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.data.enums;

public enum BulkExportReportType {

    END_USER,
    GROUPS,
    USER_GROUPS_MAPPING,
    GROUP_MEMBERS,
    CUSTOM;
}
