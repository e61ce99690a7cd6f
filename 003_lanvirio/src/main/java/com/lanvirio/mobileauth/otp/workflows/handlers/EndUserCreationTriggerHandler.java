/*
 * Turns an end-user creation request into a JSON workflow execution message, then interprets the
 * server-sent events the workflow sends back. handleSseResponse either returns the created EndUser
 * or throws a BusinessException, and never returns null. Each status check re-parses every event's
 * data with Gson into a Map and compares its "status" value case-insensitively against
 * EndUserCreationStatus. The checks run in a fixed priority: created, then not allowed, then not
 * created, then a generic failure. A created status is resolved by reading the user's guid from
 * the events and loading the stored user through EndUserHandler.
 */
package com.lanvirio.mobileauth.otp.workflows.handlers;

import com.google.gson.Gson;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.workflows.dto.EndUserCreationRequest;
import com.lanvirio.mobileauth.otp.workflows.dto.EndUserCreationStatus;
import com.lanvirio.mobileauth.otp.workflows.dto.WorkflowSource;
import com.lanvirio.mobileauth.otp.workflows.dto.WorkflowTriggerContext;
import com.lanvirio.mobileauth.otp.workflows.dto.WorkflowTriggers;
import com.lanvirio.mobileauth.otp.workflows.utilities.WorkflowUtils;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.EnumUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.codec.ServerSentEvent;
import org.springframework.stereotype.Service;

@Service("END_USER_CREATION")
@Slf4j
public class EndUserCreationTriggerHandler extends AbstractWorkflowHandler<EndUserCreationRequest, EndUser> {

    /**
     * Asked only for the not-created outcome, to map the events to a specific business error; a
     * null result falls through to the generic creation failure.
     */
    @Autowired
    private WorkflowUtils workflowUtils;

    /**
     * Loads the persisted user by customer id and the guid taken from the events; a null result
     * becomes a creation failure.
     */
    @Autowired
    private EndUserHandler userHandler;

    /**
     * Registers the END_USER_CREATION trigger in the base class; the autowired fields are injected
     * after this constructor runs.
     */
    public EndUserCreationTriggerHandler(){
        super(WorkflowTriggers.END_USER_CREATION);
    }

    /**
     * Builds a message with the trigger, the source's enum name and a processVariables object. A
     * JSONException is logged and rethrown unchecked. A null request or end user is not caught
     * here and fails before any JSON is built.
     */
    @Override
    public JSONObject buildExecutionMessage(WorkflowTriggerContext<EndUserCreationRequest> context) {
        try {
            EndUserCreationRequest endUserCreationRequest = context.getRequest();
            log.debug("Creating WorkflowConstants JSON message for customer {} and trigger: {}", endUserCreationRequest.getEndUser().getCustomerId(), context.getTrigger());

            return new JSONObject()
                    .put("trigger", WorkflowTriggers.END_USER_CREATION)
                    .put("source", context.getSource().name())
                    .put("processVariables", new JSONObject()
                            .put("customerId", endUserCreationRequest.getEndUser().getCustomerId())
                            .put("endUser", new JSONObject(new Gson().toJson(endUserCreationRequest.getEndUser())))
                            .put("ipAddress", endUserCreationRequest.getIpAddress())
                            .put("isEndUser", endUserCreationRequest.getIsUser())
                            .put("isProvisionToAppsEnabled", endUserCreationRequest.getIsProvisionToAppsEnabled())
                    );
        } catch (JSONException e) {
            log.error("Error creating WorkflowConstants JSON message for trigger: {}", e.getMessage());
            throw new RuntimeException("Error creating JSON message", e);
        }

    }

    /**
     * A null or empty list, a not-created outcome without a mapped error, or events with no
     * recognised status all end in WORKFLOW_USER_CREATION_FAILED.
     */
    @Override
    public EndUser handleSseResponse(List<ServerSentEvent<String>> eventData, Long customerId,
                                     WorkflowSource workflowTriggerSource) {
        if (eventData != null && !eventData.isEmpty()) {
            log.debug("SseBlockingClient#checkWorkflowStatusAndRetrieveEndUser - Event data received: {}", eventData);
            // Check for end user creation status
            if (isUserCreated(eventData)) {
                //Fetch user details from response eventData
                return fetchUsersFromServerSentEvent(customerId, eventData);
            } else if(isUserNotAllowed(eventData)){
                log.debug("SseBlockingClient#checkWorkflowStatusAndRetrieveEndUser - User is not allowed creation for customer {} and source {}", customerId, workflowTriggerSource);
                // Any source other than SIGNUP_FLOW, null included, gets the admin-creation error
                // code.
                if(WorkflowSource.SIGNUP_FLOW == workflowTriggerSource){
                    throw new BusinessException(Messages.getMessage(BusinessErrorCode.SELF_SIGNUP_NOT_ALLOWED.getDescription()), BusinessErrorCode.SELF_SIGNUP_NOT_ALLOWED);
                } else {
                    throw new BusinessException(Messages.getMessage(BusinessErrorCode.ADMIN_USER_CREATION_NOT_ALLOWED.getDescription()), BusinessErrorCode.ADMIN_USER_CREATION_NOT_ALLOWED);
                }
            }else if(isUserNotCreated(eventData)) {
                BusinessErrorCode businessErrorCode = workflowUtils.getBusinessError(eventData);
                // No break out of the chain here, so a null error code drops to the generic
                // failure below.
                if(Objects.nonNull(businessErrorCode)){
                    log.debug("SseBlockingClient#checkWorkflowStatusAndRetrieveEndUser - Business exception {} occurred while creating user through workflow for customer {}", businessErrorCode.getCode(), customerId);
                    throw new BusinessException(Messages.getMessage(businessErrorCode.getDescription()), businessErrorCode);
                }

            }
            log.debug("SseBlockingClient#checkWorkflowStatusAndRetrieveEndUser - Unknown error occurred while creating user through workflow for customer {}", customerId);
            throw new BusinessException(Messages.getMessage(BusinessErrorCode.WORKFLOW_USER_CREATION_FAILED.getDescription()), BusinessErrorCode.WORKFLOW_USER_CREATION_FAILED);
        }
        log.debug("SseBlockingClient#checkWorkflowStatusAndRetrieveEndUser - No event data received for customer {}", customerId);
        throw new BusinessException(Messages.getMessage(BusinessErrorCode.WORKFLOW_USER_CREATION_FAILED.getDescription()), BusinessErrorCode.WORKFLOW_USER_CREATION_FAILED);
    }

    /**
     * Takes the guid from the first event whose status is END_USER_CREATED and that has a "guid"
     * key. An event with the created status but no guid is skipped, so a later event can still
     * supply it.
     */
    private EndUser fetchUsersFromServerSentEvent(Long customerId, List<ServerSentEvent<String>> eventData) {
        Optional<String> userGuid = eventData.stream()
                .map(event -> (Map<String, Object>) new Gson().fromJson(event.data(), Map.class))
                .filter(data -> EndUserCreationStatus.END_USER_CREATED.equals(EnumUtils.getEnumIgnoreCase(EndUserCreationStatus.class, data.getOrDefault("status", "").toString()))
                        && data.containsKey("guid"))
                .map(data -> data.getOrDefault("guid", "").toString())
                .findFirst();
        if(userGuid.isPresent()) {
            // Optional.ofNullable turns a null lookup into the orElseThrow branch instead of
            // returning null to the caller.
            Optional<EndUser> endUser = Optional.ofNullable(userHandler.getEndUser(customerId, userGuid.get()));
            return endUser.orElseThrow(() -> {
                log.debug("WorkflowUtils#fetchUsersFromServerSentEvent - endUser guid {} found but object not found in event response for customerId {}", userGuid.get(), customerId);
                return new BusinessException(Messages.getMessage(BusinessErrorCode.WORKFLOW_USER_CREATION_FAILED.getDescription()), BusinessErrorCode.WORKFLOW_USER_CREATION_FAILED);
            });
        } else {
            log.debug("WorkflowUtils#fetchUsersFromServerSentEvent - endUser guid not found in event response for customerId {}", customerId);
            throw new BusinessException(Messages.getMessage(BusinessErrorCode.WORKFLOW_USER_CREATION_FAILED.getDescription()), BusinessErrorCode.WORKFLOW_USER_CREATION_FAILED);
        }
    }

    /**
     * A missing or unrecognised "status" yields null from EnumUtils.getEnumIgnoreCase, which
     * matches no constant; the same holds in the two checks below.
     */
    private boolean isUserCreated(List<ServerSentEvent<String>> eventData) {
        return eventData.stream()
                .map(event -> (Map<String, Object>) new Gson().fromJson(event.data(), Map.class))
                .anyMatch(data -> EndUserCreationStatus.END_USER_CREATED.equals(EnumUtils.getEnumIgnoreCase(EndUserCreationStatus.class, data.getOrDefault("status", "").toString())));
    }

    private boolean isUserNotCreated(List<ServerSentEvent<String>> eventData) {
        return eventData.stream()
                .map(event -> (Map<String, Object>) new Gson().fromJson(event.data(), Map.class))
                .anyMatch(data -> EndUserCreationStatus.END_USER_NOT_CREATED.equals(EnumUtils.getEnumIgnoreCase(EndUserCreationStatus.class, data.getOrDefault("status", "").toString())));
    }

    private boolean isUserNotAllowed(List<ServerSentEvent<String>> eventData) {
        return eventData.stream()
                .map(event -> (Map<String, Object>) new Gson().fromJson(event.data(), Map.class))
                .anyMatch(data -> EndUserCreationStatus.END_USER_NOT_ALLOWED.equals(EnumUtils.getEnumIgnoreCase(EndUserCreationStatus.class, data.getOrDefault("status", "").toString())));
    }
}
