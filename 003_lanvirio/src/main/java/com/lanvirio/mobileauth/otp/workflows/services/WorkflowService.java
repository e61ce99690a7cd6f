/*
 * Turns end-user creation and update events into workflow trigger contexts and passes them to the
 * orchestrator with the user's customer id. Creation takes its execution type and
 * wait-for-response flag from the given source, always sets the provisioning and user flags to
 * true, and returns the orchestrator's result as an EndUser. Updates carry no source, never wait,
 * and discard the result. Both isWorkflowCreated overloads only delegate, the two-argument one
 * with a null source.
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
import org.springframework.stereotype.Service;

@Service
public class WorkflowService {

    @Autowired
    private WorkflowOrchestrator orchestrator;

    /**
     * source and endUser must both be non-null: the source supplies the execution type and wait
     * flag, and the user supplies the customer id.
     */
    public EndUser createUser(WorkflowSource source, EndUser endUser, String ipAddress) {
        WorkflowTriggerContext<EndUserCreationRequest> workflowTriggerContext = WorkflowTriggerContext.of(WorkflowTriggers.END_USER_CREATION,
            source, source.getExecutionType(), source.isWaitForResponse(),
            EndUserCreationRequest.builder()
                .endUser(endUser)
                .ipAddress(ipAddress)
                .isProvisionToAppsEnabled(true)
                .isUser(true)
                .build()
        );

        // The result is cast to EndUser, so a non-null return of any other type fails with
        // ClassCastException; the last argument is true here but false in the update path.
        return (EndUser) orchestrator.execute(WorkflowTriggers.END_USER_CREATION, workflowTriggerContext, endUser.getCustomerId(), true);
    }

    public boolean isWorkflowCreated(Long customerId, WorkflowTriggers triggerEvent) {
        // Same as calling the three-argument overload with source set to null.
        return orchestrator.isWorkflowCreated(customerId, triggerEvent, null);

    }

    public boolean isWorkflowCreated(Long customerId, WorkflowTriggers triggerEvent, WorkflowSource source) {
        return orchestrator.isWorkflowCreated(customerId, triggerEvent, source);
    }

    /**
     * Triggers the post-update user workflow with the "sync" execution type.
     * 
     * @param endUser The updated user entity
     */
    public void triggerPostUpdateUserWorkflow(EndUser endUser) {
        triggerPostUpdateUserWorkflow(endUser, "sync");
    }

    /**
     * Triggers the post-update user workflow for the given user.
     * 
     * @param endUser The updated user entity
     * @param executionType Execution type, e.g. "sync"
     */
    public void triggerPostUpdateUserWorkflow(EndUser endUser, String executionType) {
        // Unlike createUser, the context has a null source and a wait flag of false, so only the
        // execution type and the user vary between calls.
        WorkflowTriggerContext<EndUserUpdationRequest> workflowTriggerContext = WorkflowTriggerContext.of(
                WorkflowTriggers.END_USER_UPDATION,
                null,
                executionType,
                false,
                EndUserUpdationRequest.builder()
                    .endUser(endUser)
                    .build()
        );

        // Whatever execute returns is ignored, so callers of either update overload get no result.
        orchestrator.execute(WorkflowTriggers.END_USER_UPDATION, workflowTriggerContext, endUser.getCustomerId(), false);
    }
}
