package com.lanvirio.mobileauth.otp.api.handlers.approval;

import com.lanvirio.mobileauth.otp.dao.ApprovalRequestTrackingDao;
import com.lanvirio.mobileauth.otp.data.dto.ApprovalRequestTrackingWrapper;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ApprovalRequestTracking;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * A thin service over ApprovalRequestTrackingDao. Every resolver writes its tracking entry through
 * it before the request state changes.
 */
@Service
@Slf4j
public class ApprovalRequestTrackingHandler {
	
	@Autowired
	ApprovalRequestTrackingDao approvalRequestTrackingDao;

	/**
	 * Method to insert approval status for approver.
	 * @param approvalRequestTracking
	 * @param allowTimeBasedAccess
	 */
	public void insertApprovalStatusForApprover(ApprovalRequestTracking approvalRequestTracking, Boolean allowTimeBasedAccess) {

		log.debug(
		"ApprovalRequestTrackingHandler insertApprovalStatusForApprover for customerId: {}, requestGuid: {}, approverUuid: {}",
		approvalRequestTracking.getCustomerId(), approvalRequestTracking.getApprovalRequestUuid(), approvalRequestTracking.getApproverUuid());

		// The time-based-access flag is forwarded unchanged so the DAO can decide how to store the
		// entry.
		this.approvalRequestTrackingDao.insertApprovalStatusForApprover(approvalRequestTracking, allowTimeBasedAccess);
	}

 /**
	 * This method retrieves the number of approvals for a given request.	
	 * 
	 * @param customerId          
	 * @param approvalRequestUuid
	 * @param approverUuidList    approvers to count approvals for
	 * @return integer.           
	 */
	public int getNumberOfApprovalsForRequest(Long customerId, String approvalRequestUuid,
			List<String> approverUuidList) {

		// Counts only approvals from the listed approvers, not every tracking entry on the
		// request.
		return this.approvalRequestTrackingDao.getNumberOfApprovalsForRequest(customerId, approvalRequestUuid, approverUuidList);
	}


	/**
	 * method to get list of requestUuid resolved by approver.	
	 * 
	 * @param customerId          
	 * @param approverUuid         
	 * @return list of requestUuid
	 */
	public List<String> getRequestsAlreadyResolvedByApprover(Long customerId, String approverUuid) {

		List<String> requestsAlreadyResolvedByApprover = this.approvalRequestTrackingDao.getRequestsAlreadyResolvedByApprover(customerId, approverUuid);
		
		// A null DAO result becomes an empty, immutable list, so callers can iterate without a
		// null check but must not add to it.
		if(Optional.ofNullable(requestsAlreadyResolvedByApprover).isEmpty()) {
			return Collections.emptyList();
		}
		
		return requestsAlreadyResolvedByApprover;
	}

	public List<ApprovalRequestTrackingWrapper> getApprovalDetailsForRequest(Long customerId, String requestUuid) {

		return this.approvalRequestTrackingDao.getApprovalDetailsForRequest(customerId, requestUuid);
	}

	/**
	 * To Update approval on exist.
	 * @param approvalRequestTracking
	 * @return the result of the update
	 */
	public int updateApprovalOnExist(ApprovalRequestTracking approvalRequestTracking) {

		int updateApprovalAndMarkReApproval = 0;

		// The DAO's count is returned as is. ApprovedResolver reads a nonzero value as a
		// re-approval of an existing entry.
		updateApprovalAndMarkReApproval = this.approvalRequestTrackingDao.updateApprovalAndMarkReApproval(approvalRequestTracking);

		return updateApprovalAndMarkReApproval;
	}

	
}
