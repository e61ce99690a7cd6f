/*
 * Contract for a trigger handler: build a JSON execution message from a typed context, and
 * optionally turn received server-sent events into a result of type R, which is null unless
 * overridden.
 */
package com.lanvirio.mobileauth.otp.workflows.handlers;

import com.lanvirio.mobileauth.otp.workflows.dto.WorkflowSource;
import com.lanvirio.mobileauth.otp.workflows.dto.WorkflowTriggerContext;

import java.util.List;

import org.json.JSONObject;
import org.springframework.http.codec.ServerSentEvent;

public interface WorkflowTriggerHandler<T, R> {
    JSONObject buildExecutionMessage(WorkflowTriggerContext<T> context);

    default R handleSseResponse(List<ServerSentEvent<String>> eventData, Long customerId,
                                WorkflowSource workflowTriggerSource){
        return null;
    }
}
