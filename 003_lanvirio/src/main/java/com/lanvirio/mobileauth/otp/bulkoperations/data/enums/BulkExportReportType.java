/*
 * Names the four kinds of report a bulk export can produce.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.data.enums;

public enum BulkExportReportType {
    END_USER,
    GROUPS ,
    USER_GROUPS_MAPPING,
    GROUP_MEMBERS
}
