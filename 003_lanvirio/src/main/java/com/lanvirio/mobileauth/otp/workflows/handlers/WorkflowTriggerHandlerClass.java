/*
 * Abstract base that builds a workflow message through createWorkflowMessage and starts the
 * workflow in one of two ways. Async publishes the message to a configured exchange and routing
 * key. Sync POSTs it to the configured execute URL and reads the process instance id from the
 * response. The id is kept in a field shared across calls, so triggerWorkflow returns whatever the
 * most recent sync call stored. Any failure on either path surfaces as WORKFLOW_TRIGGER_FAILED.
 */
package com.lanvirio.mobileauth.otp.workflows.handlers;

import com.google.gson.Gson;
import com.lanvirio.mobileauth.otp.business.dto.BpmnExecuteResponse;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.workflows.dto.WorkflowTriggers;
import com.lanvirio.mobileauth.otp.workflows.utilities.WorkflowUtils;

import java.util.Map;

import lombok.Setter;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
@Slf4j
public abstract class WorkflowTriggerHandlerClass<T> {

    @Autowired
    protected RestTemplate restTemplate;

    /**
     * Returned by getTriggerType; subclasses are expected to assign it.
     */
    protected WorkflowTriggers workflowTrigger;

    @Setter
    public String redirectUrl = "";

    /**
     * Set only by sync triggering or the setter. An async trigger returns this stored value
     * unchanged: after a sync call stores "p1", a later async call also returns "p1".
     */
    @Setter
    private String processInstanceId = "";

    /**
     * Used by both trigger paths for publishing and for the base URL, so it must be set before any
     * trigger call.
     */
    protected WorkflowUtils workflowUtils;

    public abstract JSONObject createWorkflowMessage(T request);

    public WorkflowTriggerHandlerClass() {

    }

    public WorkflowTriggers getTriggerType() {
        return workflowTrigger;
    }

    /**
     * Only "async" and "sync" are accepted. A null executionType throws in the switch, and both it
     * and the default case are caught below and rethrown as WORKFLOW_TRIGGER_FAILED, so callers
     * see one error code for every failure.
     */
    public String triggerWorkflow(T request, String executionType, Long customerId) {
        log.debug("Request to triggerWorkflow for customer {} with request {} and executionType {}", customerId, request, executionType);
        try {
            JSONObject workflowMessage = createWorkflowMessage(request);
            switch(executionType) {
                case "async":
                    triggerWorkflowAsync(workflowMessage, customerId);
                    break;
                case "sync":
                    processInstanceId = triggerWorkflowSync(workflowMessage, customerId);
                    break;
                default:
                    log.error("Invalid execution type {} for workflow trigger", executionType);
                    throw new BusinessException(BusinessErrorCode.WORKFLOW_TRIGGER_FAILED);
            }
            return processInstanceId;
        } catch (Exception e) {
            log.error("Exception in raising workflow trigger for customer {} and request {}: {}", customerId, request, e.getMessage());
            throw new BusinessException(BusinessErrorCode.WORKFLOW_TRIGGER_FAILED);
        }
    }

    /**
     * Exchange and routing key are read from properties on each call. Nothing is returned, so no
     * process instance id is learned this way.
     */
    public void triggerWorkflowAsync(JSONObject message, Long customerId) {
        log.debug("Request to triggerWorkflowAsync for customer {} with message: {}", customerId, message);
        workflowUtils.publishEventWithRoutingKey(message, PropertiesRegistry.getProperty("mo.workflow.exchange"),
                PropertiesRegistry.getProperty("mo.workflow.routing.key"));
    }

    /**
     * Sends the customer id and that customer's "API" key as headers. The execute URL property's
     * "##baseurl##" placeholder is replaced with the customer's workflow base URL, so
     * "##baseurl##/execute" with base "wf" posts to "wf/execute". A null or unparseable response
     * and any HTTP error are caught and rethrown as WORKFLOW_TRIGGER_FAILED.
     */
    public String triggerWorkflowSync(JSONObject message, Long customerId) {
        try {
            log.debug("Request to triggerWorkflowSync for customer {} with message: {}", customerId, message);
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);
            headers.add("Customer-Key", customerId.toString());
            headers.add(HttpHeaders.AUTHORIZATION, CustomerKeysRegistry.getKey(customerId, "API"));
            HttpEntity<String> request = new HttpEntity<>(message.toString(), headers);
            String response = restTemplate.postForObject(
                    StringUtils.replace(PropertiesRegistry.getProperty("mo.workflow.execute.url"),
                            "##baseurl##", workflowUtils.getWorkflowBaseUrl(customerId)), request, String.class);
            BpmnExecuteResponse bpmnExecuteResponse = new Gson().fromJson(response, BpmnExecuteResponse.class);

            return bpmnExecuteResponse.getProcessInstanceId();
        } catch (Exception e) {
            log.error("Exception in raising workflow trigger for customer {}: {}", customerId, message, e);
            throw new BusinessException(BusinessErrorCode.WORKFLOW_TRIGGER_FAILED);
        }
    }

    /**
     * Subclasses interpret one event's key/value data for the given type and customer id and
     * return a string result.
     */
    public abstract String processSseEventData(Map<String, String> eventData, String type, String customerId);
}
