/*
 * Carries one workflow start: the triggering event, its source, how to run it and a payload of
 * type T. The of method builds all five fields in one call.
 */
package com.lanvirio.mobileauth.otp.workflows.dto;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Builder
@Getter
@Setter
public class WorkflowTriggerContext<T> {
    
    private WorkflowTriggers trigger;
    private WorkflowSource source;
    /**
     * Stored apart from source, so it can differ from the value the WorkflowSource constant
     * carries unless the caller passes that value in.
     */
    private String executionType;
    private boolean waitForResponse;
    private T request;

    /**
     * Static factory method
     */
    public static <T> WorkflowTriggerContext<T> of(WorkflowTriggers trigger, WorkflowSource source,
                                                   String executionType, boolean waitForResponse, T request) {
        // The explicit type witness keeps T through the chained builder calls; without it
        // builder() would infer Object.
        return WorkflowTriggerContext.<T>builder()
                .trigger(trigger)
                .source(source)
                .executionType(executionType)
                .waitForResponse(waitForResponse)
                .request(request)
                .build();
    }

}
