/*
 * Names each place a workflow can be started from. Each carries a display name, an ExecutionType
 * string and whether the caller waits for the result.
 */
package com.lanvirio.mobileauth.otp.workflows.dto;

import com.lanvirio.mobileauth.otp.workflows.dto.WorkflowConstants.ExecutionType;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum WorkflowSource {
    SIGNUP_FLOW("User Self-Registration", ExecutionType.SYNC, true),
    ADMIN_CREATION_FLOW("Create User via Admin Portal", ExecutionType.SYNC, true);

    private final String name;
    private final String executionType;
    /**
     * True for both constants, so both sources run synchronously and wait.
     */
    private final boolean waitForResponse;
}
