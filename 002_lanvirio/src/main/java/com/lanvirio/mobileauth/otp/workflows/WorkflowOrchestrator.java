/*
 * Dispatches workflow triggers to per-trigger handler beans and runs the resulting workflow either
 * by publishing a message or by a blocking HTTP call. At startup, init fills a registry from the
 * Spring context with one bean per WorkflowTriggers constant. execute then asks that handler for
 * the message and routes it asynchronously or synchronously. For synchronous runs it can wait on
 * server-sent events and pass them back through the same handler to get a typed result.
 * isWorkflowCreated is a separate existence check against the workflow service that does not use
 * the registry.
 */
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

import org.apache.commons.lang3.StringUtils;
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
     * Written only in init and read in execute; because init throws on any missing bean, after
     * startup it holds an entry for every trigger constant.
     */
    private final Map<WorkflowTriggers, WorkflowTriggerHandler<?, ?>> handlerRegistry = new HashMap<>();

    @PostConstruct
    public void init() {
        // Each enum constant needs a bean whose name equals the constant's name; for example,
        // END_USER_CREATION needs a bean named END_USER_CREATION that implements
        // WorkflowTriggerHandler.
        for (WorkflowTriggers trigger : WorkflowTriggers.values()) {
            try {
                @SuppressWarnings("rawtypes")
                WorkflowTriggerHandler handler = applicationContext.getBean(trigger.name(), WorkflowTriggerHandler.class);
                handlerRegistry.put(trigger, handler);

            } catch (Exception e) {
                log.error("CRITICAL: No bean found with name {} for WorkflowTrigger. Ensure @Service(\"{}\") is set.",
                        trigger.name(), trigger.name());
                // Throwing from a @PostConstruct method aborts context startup, so a missing
                // handler stops the application instead of failing on the first request.
                throw new IllegalStateException("Missing handler implementation for trigger: " + trigger);
            }
        }
    }

    public <T, R> R execute(WorkflowTriggers trigger, WorkflowTriggerContext<T> context, Long customerId, boolean waitForResponse) {

        @SuppressWarnings("unchecked")
        WorkflowTriggerHandler<T, R> handler = (WorkflowTriggerHandler<T, R>) handlerRegistry.get(trigger);

        // Reachable only if execute runs before init has filled the registry, since init otherwise
        // guarantees an entry per trigger.
        if (handler == null) {
            log.error("No handler found for trigger: {}", trigger);
            throw new IllegalArgumentException("No handler found for trigger: " + trigger);
        }


        log.debug("Triggering workflow {} for customer {}", trigger, customerId);

        JSONObject workflowMessage = handler.buildExecutionMessage(context);

        // The comparison is case-sensitive and null-safe: only exactly "async" is published, while
        // null or any other value, such as "sync", takes the blocking path below.
        if ("async".equals(context.getExecutionType())) {
            workflowUtils.publishEventWithRoutingKey(
                    workflowMessage,
                    PropertiesRegistry.getProperty("mo.workflow.exchange"),
                    PropertiesRegistry.getProperty("mo.workflow.routing.key")
            );
            // Fire-and-forget: the caller gets null and never learns a process instance id.
            return null;
        }

        //sync
        String processInstanceId = executeSync(workflowMessage, customerId);

        // Events are read only when the caller asks for them and the workflow service returned a
        // non-blank process instance id; otherwise even a successful synchronous run returns null.
        if (waitForResponse && StringUtils.isNotBlank(processInstanceId)) {
            // Blocks the calling thread for up to 60 seconds collecting events for this customer
            // and process instance, and then the handler converts them into the result type R.
            List<ServerSentEvent<String>> eventData = sseBlockingClient.retrieveEventsUntilTimeout(
                    customerId, processInstanceId, Duration.ofSeconds(60));
            return handler.handleSseResponse(eventData, customerId, context.getSource());
        }
        return null;
    }

    private String executeSync(JSONObject message, Long customerId) {
        try {
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);
            // A null customerId throws here, and like any failure in this block it is reported to
            // the caller as WORKFLOW_TRIGGER_FAILED.
            headers.add("Customer-Key", customerId.toString());
            headers.add("Authorization", CustomerKeysRegistry.getKey(customerId, "API"));
            HttpEntity<String> entity = new HttpEntity<>(message.toString(), headers);

            // The configured URL holds a ##baseurl## placeholder that is replaced with the
            // customer's own workflow base URL, so each customer can target a different host.
            String url = StringUtils.replace(PropertiesRegistry.getProperty("mo.workflow.execute.url"), "##baseurl##",
                    workflowUtils.getWorkflowBaseUrl(customerId));
            final String response = restTemplate.postForObject(url, entity, String.class);
            // An empty response body leaves executeResponse null, and the exception on the next
            // line is mapped to the same business error below.
            BpmnExecuteResponse executeResponse = new Gson().fromJson(response, BpmnExecuteResponse.class);
            return executeResponse.getProcessInstanceId();
        } catch (Exception e) {
            log.error("Workflow execution failed for customer {}", customerId, e);
            throw new BusinessException(BusinessErrorCode.WORKFLOW_TRIGGER_FAILED);
        }
    }

    public boolean isWorkflowCreated(Long customerId, WorkflowTriggers triggerEvent, WorkflowSource source) {
        try {
            log.debug("Checking isWorkflowCreated for customerId: {}, triggerEvent: {}, source: {}", customerId, triggerEvent, source);
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);
            headers.add("Customer-Key", String.valueOf(customerId));
            headers.add("Authorization", CustomerKeysRegistry.getKey(customerId, "API"));
            JSONObject requestBody = new JSONObject();
            requestBody.put("trigger", triggerEvent);
            // With a source, the body becomes {"trigger": ..., "sources": [source]}; without one,
            // only the trigger is sent.
            if (source != null) {
                List<String> sourceList = new ArrayList<>();
                sourceList.add(source.toString());
                requestBody.put("sources", sourceList);
            }
            String url = StringUtils.replace(PropertiesRegistry.getProperty("mo.workflow.check.if.exists.url"), "##baseurl##",
                    workflowUtils.getWorkflowBaseUrl(customerId));
            log.debug("Workflow Exists url: {} with body {}", url, requestBody);
            HttpEntity<String> request = new HttpEntity<>(requestBody.toString(), headers);
            Boolean workflowExists = restTemplate.postForObject(url, request, Boolean.class);
            log.debug("Workflow Exists for customerId {} and trigger {} and source {}: {}", customerId, triggerEvent, source, workflowExists);
            // A null body counts as not created, and the catch below also turns any network or
            // parsing failure into false, so callers cannot tell an error from absence.
            return Boolean.TRUE.equals(workflowExists);
        } catch (Exception e) {
            log.error("Exception while POST call to flowable isWorkflowCreated in #EndUserHandler: ", e);
            return false;
        }
    }

}
