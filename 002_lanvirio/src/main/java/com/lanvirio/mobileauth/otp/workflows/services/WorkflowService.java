/*
 * Builds trigger contexts for end-user creation and update and hands them to WorkflowOrchestrator,
 * and exposes the orchestrator's existence check. Creation always asks the orchestrator to wait
 * for events and returns the handler's EndUser, while updates never wait and return nothing.
 * triggerUpdateUserWorkflowIfExist runs the existence check before an update, so the update
 * workflow runs only for customers where one exists.
 */
package com.lanvirio.mobileauth.otp.workflows.services;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.workflows.WorkflowOrchestrator;
import com.lanvirio.mobileauth.otp.workflows.dto.EndUserCreationRequest;
import com.lanvirio.mobileauth.otp.workflows.dto.EndUserUpdationRequest;
import com.lanvirio.mobileauth.otp.workflows.dto.WorkflowSource;
import com.lanvirio.mobileauth.otp.workflows.dto.WorkflowTriggerContext;
import com.lanvirio.mobileauth.otp.workflows.dto.WorkflowTriggers;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
public class WorkflowService {

    @Autowired
    private WorkflowOrchestrator orchestrator;

    public EndUser createUser(WorkflowSource source, EndUser endUser, String ipAddress) {
        WorkflowTriggerContext<EndUserCreationRequest> context = WorkflowTriggerContext.of(
                WorkflowTriggers.END_USER_CREATION,
                source,
                source.getExecutionType(),
                source.isWaitForResponse(),
                EndUserCreationRequest.builder()
                        .endUser(endUser)
                        .ipAddress(ipAddress)
                        .isProvisionToAppsEnabled(true)
                        .isUser(true).build());
        // The last argument is always true, so the source's own waitForResponse flag only travels
        // inside the context; a result still needs a non-async execution type and a returned
        // process instance id.
        return orchestrator.execute(WorkflowTriggers.END_USER_CREATION, context, endUser.getCustomerId(), true);
    }

    public boolean isWorkflowCreated(Long customerId, WorkflowTriggers triggerEvent) {
        // Passing a null source leaves the sources list out of the existence request.
        return orchestrator.isWorkflowCreated(customerId, triggerEvent, null);
    }

    public boolean isWorkflowCreated(Long customerId, WorkflowTriggers triggerEvent, WorkflowSource source) {
        return orchestrator.isWorkflowCreated(customerId, triggerEvent, source);
    }

    public void triggerPostUpdateUserWorkflow(EndUser endUser) {
        // Defaults to the blocking HTTP path; because waitForResponse is false, the call returns
        // once the workflow service has answered the execute request.
        triggerPostUpdateUserWorkflow(endUser, "sync");
    }
    public void triggerPostUpdateUserWorkflow(EndUser endUser, String executionType) {
        WorkflowTriggerContext<EndUserUpdationRequest> ctx = WorkflowTriggerContext.of(
                WorkflowTriggers.END_USER_UPDATION,
                null,
                executionType,
                false,
                EndUserUpdationRequest.builder()
                        .endUser(endUser)
                        .build());
        orchestrator.execute(WorkflowTriggers.END_USER_UPDATION, ctx, endUser.getCustomerId(), false);
    }

    /**
     * When called through the Spring proxy with async support enabled, this runs on a task
     * executor, so the caller waits for neither HTTP call.
     */
    @Async
    public void triggerUpdateUserWorkflowIfExist(Long customerId, EndUser updatedEndUser) {
        if(isWorkflowCreated(customerId, WorkflowTriggers.END_USER_UPDATION)){
            triggerPostUpdateUserWorkflow(updatedEndUser);
        }
    }
}
