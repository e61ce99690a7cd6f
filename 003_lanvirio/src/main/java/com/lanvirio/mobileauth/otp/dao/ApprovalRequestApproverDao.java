/*
 * Declares storage operations for the approvers of approval requests: reading them by request or
 * group, adding them in bulk, deleting them and checking a resolver.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.ApprovalRequestApprover;

import java.util.List;

public interface ApprovalRequestApproverDao {
    List<ApprovalRequestApprover> getApprovers(Long approvalRequestId);

    int deleteApprovers(Long appId);

    /**
     * This overload of deleteApprovers identifies the app by a name and a String id instead of a
     * Long.
     */
    int deleteApprovers(String appName, String appId);

    void addApprovers(List<ApprovalRequestApprover> inAppApprovers, Long approvalRequestId);

    List<ApprovalRequestApprover> getIndividualApprovers(String requestId);

    List<ApprovalRequestApprover> getGroupApprovers(List<String> groups);

    boolean checkIfResolverIsAuthorized(Long customerId, String resolverId, List<String> resolverGroupList);
}
