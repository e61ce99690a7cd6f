/*
 * Declares storage of per-approver decisions on approval requests. It records a decision, counts
 * approvals for a request within a list of resolver groups, lists the requests an approver has
 * resolved, and marks a decision for re-approval.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.data.dto.ApprovalRequestTrackingWrapper;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ApprovalRequestTracking;

import java.util.List;

public interface ApprovalRequestTrackingDao {
    void insertApprovalStatusForApprover(ApprovalRequestTracking approvalRequestTracking,Boolean isDirectApproval);

    int getNumberOfApprovalsForRequest(Long customerId, String requestUuid, List<String> resolverGroupList);

    List<String> getRequestsAlreadyResolvedByApprover(Long customerId, String approverId);

    /**
     * The details come back as ApprovalRequestTrackingWrapper objects for one request UUID string.
     */
    List<ApprovalRequestTrackingWrapper> getApprovalDetailsForRequest(Long customerId, String requestUuid);

    int updateApprovalAndMarkReApproval(ApprovalRequestTracking approvalRequestTracking);
}
