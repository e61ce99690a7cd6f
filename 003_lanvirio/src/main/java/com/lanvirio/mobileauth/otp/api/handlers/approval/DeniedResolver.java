/*
 * Handles a denial. It writes a rejection audit entry and records the approver's action. When the
 * setting's evaluation condition is "and" (in any case), it concludes the request with the
 * unchanged approval count. It then updates the request to IN_PROGRESS with that same count in
 * every case. The class is registered under the DENIED name for the factory.
 */
package com.lanvirio.mobileauth.otp.api.handlers.approval;

import com.lanvirio.mobileauth.otp.data.dto.ApprovalRequestWrapper;
import com.lanvirio.mobileauth.otp.data.dto.ApprovalSettingWrapper;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ApprovalRequestStatus;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ApprovalRequestTracking;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>This class consists the steps which will happen when request is denied by any approver.
 */
@Service
@Slf4j
public class DeniedResolver extends ApprovalRequestResolver{

	@Autowired
	ApprovalRequestTrackingHandler approvalRequestTrackingHandler;

	@Autowired
	ApprovalRequestHandler approvalRequestHandler;

	static {
		ApprovalRequestResolverFactory.register(ApprovalRequestStatus.DENIED.name(), DeniedResolver.class);
	}

	public void performTaskAfterResolution(ApprovalSettingWrapper approvalSetting, EndUser requester, ApprovalRequestTracking approvalRequestTracking, EndUser resolver, ApprovalRequestWrapper request,IdpCustomerApplications idpCustomerApplications, String timeZoneOffset) {

		log.debug(
		"DeniedResolver performTaskAfterResolution for customerId: {}, endUserEmail: {}",
		approvalSetting.getCustomerId(), requester.getPrimaryEmail());

		String fallbackDisplaySuccessMsg = "msg.app.access.request.reject.success";
		
		approvalRequestHandler.setSuccessAudit(resolver, idpCustomerApplications, fallbackDisplaySuccessMsg);
		
		// The tracking entry is saved before any conclusion, so the denial is stored even if later
		// steps fail.
		this.approvalRequestTrackingHandler.insertApprovalStatusForApprover(approvalRequestTracking, approvalSetting.getAllowTimeBasedAccess());

		// getEvaluationCondition must not be null, since equalsIgnoreCase is called on it
		// directly.
		if (approvalSetting.getEvaluationCondition().equalsIgnoreCase("and")) {

			this.approvalRequestHandler.concludeRequest(approvalRequestTracking.getCustomerId(),
					approvalRequestTracking.getApprovalRequestUuid(), approvalRequestTracking.getStatus(),
					request.getNumberOfApprovalsDone(), approvalRequestTracking, approvalSetting.getAllowTimeBasedAccess());
		}

		// A denial does not change the approval count; getNumberOfApprovalsDone is passed as it
		// is.
		this.approvalRequestHandler.updateRequest(approvalRequestTracking.getCustomerId(),
		approvalRequestTracking.getApprovalRequestUuid(), ApprovalRequestStatus.IN_PROGRESS.name() ,request.getNumberOfApprovalsDone(), approvalRequestTracking);


	}

	@Override
	public String notifyTo(ApprovalSettingWrapper approvalSetting) {
		// Supplies the deny recipients setting to the base class's notify step.
		return approvalSetting.getOnDenyNotify();
	}
	
}
