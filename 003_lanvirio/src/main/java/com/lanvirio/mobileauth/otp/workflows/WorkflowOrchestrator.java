package com.lanvirio.mobileauth.otp.workflows;

import com.google.gson.Gson;
import com.lanvirio.mobileauth.otp.business.dto.BpmnExecuteResponse;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.workflows.dto.WorkflowSource;
import com.lanvirio.mobileauth.otp.workflows.dto.WorkflowTriggerContext;
import com.lanvirio.mobileauth.otp.workflows.dto.WorkflowTriggers;
import com.lanvirio.mobileauth.otp.workflows.handlers.WorkflowTriggerHandler;
import com.lanvirio.mobileauth.otp.workflows.services.SseBlockingClient;
import com.lanvirio.mobileauth.otp.workflows.utilities.WorkflowUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;
import org.springframework.context.ApplicationContext;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.codec.ServerSentEvent;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Slf4j
@Service
@RequiredArgsConstructor
public class WorkflowOrchestrator {

    private final ApplicationContext applicationContext;

    private final RestTemplate restTemplate;

    private final SseBlockingClient sseBlockingClient;

    private final WorkflowUtils workflowUtils;

    /**
     * Registry mapping each WorkflowTriggers Enum to its bean.
     * Populated in init() by looking up each trigger's bean by name.
     */
    private final Map<WorkflowTriggers, WorkflowTriggerHandler<?, ?>> handlerRegistry = new HashMap<>();

    /**
     * Every WorkflowTriggers constant needs a WorkflowTriggerHandler bean whose name equals the
     * constant's name. A missing bean or one of the wrong type aborts startup, so adding a
     * constant needs a matching bean.
     */
    @PostConstruct
    public void init() {
        for (WorkflowTriggers trigger : WorkflowTriggers.values()) {
            try {
                WorkflowTriggerHandler<?, ?> handler = applicationContext.getBean(trigger.name(), WorkflowTriggerHandler.class);
                handlerRegistry.put(trigger, handler);
            } catch (Exception e) {
                log.error("CRITICAL: No bean found with name {} for WorkflowTrigger. Ensure @Service(\"{}\") is set.", 
                        trigger.name(), trigger.name());
                throw new IllegalStateException("Missing handler implementation for trigger: " + trigger);
            }
        }
    }

    /**
     * Entry point for workflow execution.
     * Resolves the correct handler bean and executes the pipeline.
     *
     * @param trigger Trigger event enum
     * @param context Wrapper containing the specific workflow payload and source
     * @param customerId The ID of the customer
     * @param waitForResponse Whether to wait for a response
     * @return Response object of type R
     */
    @SuppressWarnings("unchecked")
    public <T, R> R execute(WorkflowTriggers trigger, WorkflowTriggerContext<T> context, Long customerId, boolean waitForResponse) {


        // Generic types are not checked at run time. If T or R does not match the handler, a
        // ClassCastException appears in the caller, not here.
        WorkflowTriggerHandler<T, R> handler = (WorkflowTriggerHandler<T, R>) handlerRegistry.get(trigger);

        // After init the registry holds every constant, so only a null trigger reaches this
        // branch.
        if (handler == null) {
            log.error("No handler found for trigger: {}", trigger);
            throw new IllegalArgumentException("No handler found for trigger: " + trigger);
        }

        log.debug("Triggering workflow {} for customer {}", trigger, customerId);

        // 1. Build Execution Message
        JSONObject workflowMessage = handler.buildExecutionMessage(context);

        // 2. Check Execution Type
        if ("async".equals(context.getExecutionType())) {
            // Async runs are only published to the configured exchange and routing key. They
            // always return null, whatever waitForResponse says.
            workflowUtils.publishEventWithRoutingKey(workflowMessage, PropertiesRegistry.getProperty("mo.workflow.exchange"),
                    PropertiesRegistry.getProperty("mo.workflow.routing.key"));
            return null;
        }

        // 3. Execute Synchronously
        String processInstanceId = executeSync(workflowMessage, customerId);

        // 4. Process Response
        if (waitForResponse && StringUtils.isNotBlank(processInstanceId)) {
            // This blocks for up to 60 seconds collecting server-sent events for this process
            // instance. The handler turns the collected list into R.
            List<ServerSentEvent<String>> eventData = sseBlockingClient.retrieveEventsUntilTimeout(customerId, processInstanceId, Duration.ofSeconds(60));
            return handler.handleSseResponse(eventData, customerId, context.getSource());
        }

        // The result is also null when the caller did not ask to wait or no process instance id
        // came back.
        return null;
    }

    private String executeSync(JSONObject message, Long customerId) {
        try {
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);
            // A null customerId throws here and ends up as WORKFLOW_TRIGGER_FAILED like every
            // other failure in this block.
            headers.add("Customer-Key", customerId.toString());
            headers.add("Authorization", CustomerKeysRegistry.getKey(customerId, "API"));

            HttpEntity<String> entity = new HttpEntity<>(message.toString(), headers);
            // The configured URL carries a ##baseurl## placeholder, which is swapped for this
            // customer's workflow base URL.
            String url = StringUtils.replace(PropertiesRegistry.getProperty("mo.workflow.execute.url"),
                    "##baseurl##", workflowUtils.getWorkflowBaseUrl(customerId));
            String response = restTemplate.postForObject(url, entity, String.class);

            // An HTTP error, an unparsable body or an empty response all land in the catch below.
            return new Gson().fromJson(response, BpmnExecuteResponse.class).getProcessInstanceId();
        } catch (Exception e) {
            log.error("Workflow execution failed for customer {}", customerId, e);
            throw new BusinessException(BusinessErrorCode.WORKFLOW_TRIGGER_FAILED);
        }
    }
    /**
     * Checks if a workflow of the specified trigger type may have been created in Flowable for a given customer.
     *
     * @param customerId   The ID of the customer for whom to check if any workflow of the specified trigger type has been created
     * @param triggerEvent The trigger type of the workflow
     * @param source       The workflow source to filter by, or null for none
     * @return true if a workflow of the specified trigger type may have been created for the customer, false otherwise
     */
    public boolean isWorkflowCreated(Long customerId, WorkflowTriggers triggerEvent, WorkflowSource source) {
        try {
            log.debug("Checking isWorkflowCreated for customerId: {}, triggerEvent: {}, source: {}",
                    customerId, triggerEvent, source);
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);
            headers.add("Customer-Key", String.valueOf(customerId));
            headers.add("Authorization", CustomerKeysRegistry.getKey(customerId, "API"));
            JSONObject body = new JSONObject();
            body.put("trigger", triggerEvent);
            // A null source leaves out "sources", so the check is not filtered by source.
            // Otherwise it sends a one-element list.
            if (source != null) {
                List<String> sourceList = new ArrayList<>();
                sourceList.add(source.toString());
                body.put("sources", sourceList);
            }
            String url = StringUtils.replace(PropertiesRegistry.getProperty("mo.workflow.check.if.exists.url"),
                    "##baseurl##", workflowUtils.getWorkflowBaseUrl(customerId));
            log.debug("Workflow Exists url: {} with body {}", url, body);
            HttpEntity<String> request = new HttpEntity<>(body.toString(), headers);
            Boolean workflowExists = restTemplate.postForObject(url, request, Boolean.class);
            log.debug("Workflow Exists for customerId {} and trigger {} and source {}: {}",
                    customerId, triggerEvent, source, workflowExists);
            // A null response body counts as false.
            return Boolean.TRUE.equals(workflowExists);
        } catch (Exception e) {
            log.error("Exception while POST call to flowable isWorkflowCreated in #EndUserHandler: ", e);
        }
        // Any exception, including a failed HTTP call, is logged and reported as false, so callers
        // cannot tell an error from "no workflow".
        return false;
    }
}
