package com.lanvirio.mobileauth.otp.loaders.data.event;

import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

/**
 * Data of a bulk-operation event: the task and its status.
 */
@Getter
@ToString
@AllArgsConstructor
public class BulkOperationEventData {
    private final StatusCode status;
    private final String taskId;
}
