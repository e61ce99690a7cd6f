/*
 * Lists the two events that can start a workflow.
 */
package com.lanvirio.mobileauth.otp.workflows.dto;

public enum WorkflowTriggers {

    END_USER_CREATION,
    END_USER_UPDATION
}
