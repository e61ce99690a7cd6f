/*
 * Base for workflow trigger handlers that fixes each handler's trigger type at construction and
 * exposes it through a Lombok-generated getter.
 */
package com.lanvirio.mobileauth.otp.workflows.handlers;

import com.lanvirio.mobileauth.otp.workflows.dto.WorkflowTriggers;

import lombok.Getter;

public abstract class AbstractWorkflowHandler<T, R> implements WorkflowTriggerHandler<T, R> {

    @Getter
    protected final WorkflowTriggers triggerType;

    protected AbstractWorkflowHandler(WorkflowTriggers triggerType) {
        this.triggerType = triggerType;
    }

}
