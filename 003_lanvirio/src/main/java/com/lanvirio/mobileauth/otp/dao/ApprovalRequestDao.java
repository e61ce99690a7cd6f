/*
 * Declares the persistence contract for approval requests that users raise for applications. It
 * covers creating requests, listing pending and resolved ones for approvers or requesters, and
 * concluding, updating, closing, revoking, invalidating and expiring them. Requests are scoped by
 * a customer id and addressed by a string UUID. Several state-changing methods also receive an
 * ApprovalRequestTracking record alongside the change. Listing methods return
 * ApprovalRequestAPIResponse pages, while the access queries by user name return
 * ApprovalGroupAppDto results.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.api.dto.ApprovalRequestAPIResponse;
import com.lanvirio.mobileauth.otp.api.dto.rulesDto.response.ApprovalGroupAppDto;
import com.lanvirio.mobileauth.otp.data.dto.ApprovalRequestWrapper;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ApprovalRequest;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ApprovalRequestTracking;

import java.util.List;

import org.jooq.Condition;

public interface ApprovalRequestDao {
    ApprovalRequestWrapper getRequestByUuid(Long customerId, String requestuuid);

    /**
     * The listing methods take an int offset and limit to page results, and wrap each page in
     * ApprovalRequestAPIResponse.
     */
    ApprovalRequestAPIResponse getResolvedUserRequests(Long customerId, String issuerUuid, int offset, int limit);

    /**
     * Unlike getResolvedRequestForApprover, the pending lookup also receives resolverId in
     * addition to the resolver's group list.
     */
    ApprovalRequestAPIResponse getPendingRequestsForApprover(Long customerId, List<Long> appIds, int offset, int limit, List<String> resolverGroupList, String resolverId);

    ApprovalRequestAPIResponse getResolvedRequestForApprover(Long customerId, List<Long> appIds, int offset, int limit, List<String> resolverGroupList);

    List<ApprovalRequestWrapper> alreadyRequestRaisedForApps(Long customerId, String userName);

    ApprovalRequest createRequest(ApprovalRequest approvalRequest,Boolean isBulk);

    /**
     * Status is passed as a raw int here, while updateRequestAndMarkItClosed and
     * updateRequestAndMarkRevoke take it as a String.
     */
    int concludeRequest(Long customerId, String resolverId, String requestId, int status, ApprovalRequestTracking tracking, Boolean isDirectApproval);

    int updateRequest(Long customerId, String requestUuid,String newExpiryAt, int newMaxApprovalCount, ApprovalRequestTracking tracking);

    int updateRequestAndMarkItClosed(Long customerId, String requestUuid, String requestStatus,ApprovalRequest approvalRequest);

    int updateRequestAndMarkRevoke(Long customerId, String requestUuid, String requestStatus,ApprovalRequestTracking tracking);

    void inValidateRequests(String userId, String customerUuid, String userPhone);

    /**
     * Accepts a jOOQ Condition, so callers build the extra query criteria themselves and this
     * contract depends on jOOQ types.
     */
    Boolean isRequestPresent(Long customerId, List<Long> appIds, Condition condition);

    void expireApprovalRequestsForCustomer(Long customerId);

    /**
     * The three access lookups by user name return lists; getAppApprovalOneTimeAcess narrows the
     * one-time case to a single app UUID and returns one result.
     */
    public List<ApprovalGroupAppDto> appApprovalExpiredAccess(String userName);

    public List<ApprovalGroupAppDto> appApprovalFutureAccess(String userName);

    public List<ApprovalGroupAppDto> appApprovalOneTimeAcess(String userName);

    ApprovalGroupAppDto getAppApprovalOneTimeAcess(String userName,String appUuid);

    Boolean isRequestByUserResourceUuid(Long customerId, String resourceUuid, String userRequesteeId);

    // mark the request invalid
    int updateRequestAndMarkInvalid(Long customerId, String resourceUuid);

    ApprovalGroupAppDto getApprovalGroupAppByRequestUuid(String requestUuid);
}
