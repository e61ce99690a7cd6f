/*
 * Carries only the identifier of the task created for an export request.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.data.dto;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
public class ReportExportDataResponse {
    String taskId;
}
