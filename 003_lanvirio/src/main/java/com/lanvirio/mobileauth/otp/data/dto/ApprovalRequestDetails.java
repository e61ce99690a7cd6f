/*
 * Carries the data for one approval request as a JSON response object: the request itself, its
 * tracking entries, the number of approvals it needs and how many approvers exist.
 */
package com.lanvirio.mobileauth.otp.data.dto;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * NON_EMPTY leaves a null request wrapper, and a null or empty tracking list, out of the
 * serialized JSON.
 */
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class ApprovalRequestDetails {
    ApprovalRequestWrapper approvalRequestWrapper;
    List<ApprovalRequestTrackingWrapper> approvalRequestTrackingWrapperList;
    int numberOfApprovalsRequired;
    int totalApprovers;
}
