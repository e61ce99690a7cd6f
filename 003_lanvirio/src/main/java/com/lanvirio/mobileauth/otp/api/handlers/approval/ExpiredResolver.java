/*
 * Handles an expired request. It writes an audit entry with the reject message key and stores the
 * tracking entry. It then always concludes the request with its existing approval count and the
 * tracking entry's status. Unlike a denial, conclusion here has no condition. The class is
 * registered under the EXPIRED name for the factory.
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
 * <p>This class consists the steps which will happen when request is expired</p>
 */

@Service
@Slf4j
public class ExpiredResolver extends ApprovalRequestResolver{

	@Autowired
	ApprovalRequestHandler approvalRequestHandler;

	@Autowired
	ApprovalRequestTrackingHandler approvalRequestTrackingHandler;

	static {
		ApprovalRequestResolverFactory.register(ApprovalRequestStatus.EXPIRED.name(), ExpiredResolver.class);
	}

	@Override
	public void performTaskAfterResolution(ApprovalSettingWrapper approvalSetting, EndUser requester, ApprovalRequestTracking approvalRequestTracking, EndUser resolver, ApprovalRequestWrapper request, IdpCustomerApplications idpCustomerApplications, String timeZoneOffset) {
		
	        log.debug(
							"ExpiredResolver performTaskAfterResolution for customerId: {}, endUserEmail: {}",
							approvalSetting.getCustomerId(), requester.getPrimaryEmail());

		// Expiry reuses the rejection message key for its audit entry.
		String fallbackDisplaySuccessMsg = "msg.app.access.request.reject.success";
		
		approvalRequestHandler.setSuccessAudit(resolver, idpCustomerApplications, fallbackDisplaySuccessMsg);
		
		this.approvalRequestTrackingHandler.insertApprovalStatusForApprover(approvalRequestTracking, approvalSetting.getAllowTimeBasedAccess());
		
		// The approval count is passed unchanged, because expiry adds no approval.
		this.approvalRequestHandler.concludeRequest(approvalRequestTracking.getCustomerId(),
		approvalRequestTracking.getApprovalRequestUuid(), approvalRequestTracking.getStatus(), request.getNumberOfApprovalsDone(), approvalRequestTracking, approvalSetting.getAllowTimeBasedAccess());
	}

	@Override
	public String notifyTo(ApprovalSettingWrapper approvalSetting) {
		// Supplies the expiry recipients setting to the base class's notify step.
		return approvalSetting.getOnExpiredNotify();
	}
	
}
