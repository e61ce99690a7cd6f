/*
 * Turns an end-user update request into a JSON workflow execution message holding the trigger, the
 * customer id and the Gson-serialised end user. Unlike the creation handler it adds no "source"
 * field and does not override handleSseResponse, so the interface default returns null for its
 * String result type.
 */
package com.lanvirio.mobileauth.otp.workflows.handlers;

import com.google.gson.Gson;
import com.lanvirio.mobileauth.otp.workflows.dto.EndUserUpdationRequest;
import com.lanvirio.mobileauth.otp.workflows.dto.WorkflowTriggerContext;
import com.lanvirio.mobileauth.otp.workflows.dto.WorkflowTriggers;

import lombok.extern.slf4j.Slf4j;

import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.stereotype.Service;

@Service("END_USER_UPDATION")
@Slf4j
public class EndUserUpdationTriggerHandler extends AbstractWorkflowHandler<EndUserUpdationRequest, String> {

    public EndUserUpdationTriggerHandler(){
        super(WorkflowTriggers.END_USER_UPDATION);
    }

    @Override
    public JSONObject buildExecutionMessage(WorkflowTriggerContext<EndUserUpdationRequest> context) {
        try {
            EndUserUpdationRequest request = context.getRequest();
            log.debug("Creating WorkflowConstants JSON message for customer {} and trigger: {}", request.getEndUser().getCustomerId(), context.getTrigger());
            // The end user goes through Gson and back into a JSONObject so it nests as an object.
            // A JSONException is logged and rethrown unchecked.
            return new JSONObject()
                    .put("trigger", WorkflowTriggers.END_USER_UPDATION)
                    .put("processVariables", new JSONObject()
                            .put("customerId", request.getEndUser().getCustomerId())
                            .put("endUser", new JSONObject(new Gson().toJson(request.getEndUser())))
                    );
        } catch (JSONException e) {
            log.error("Error creating WorkflowConstants JSON message for trigger {}: {}", WorkflowTriggers.END_USER_UPDATION, e.getMessage());
            throw new RuntimeException("Error creating JSON message for workflow trigger: ", e);
        }
    }

    /**
     * Returns the same constant the constructor passes to the base class.
     */
    @Override
    public WorkflowTriggers getTriggerType(){
        return WorkflowTriggers.END_USER_UPDATION;
    }

}
