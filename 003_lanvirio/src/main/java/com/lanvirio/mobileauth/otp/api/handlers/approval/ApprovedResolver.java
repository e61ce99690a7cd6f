/*
 * Handles an approval. It records the approver's action and writes audit entries, then counts
 * approvals against the setting's minimum. When the minimum is reached, the request is concluded.
 * The requester is then added to the configured group if the conclude call updated exactly one row
 * and the access start time is absent or has arrived. Below the minimum, the request stays
 * IN_PROGRESS with the new count. The class is registered under the APPROVED name so the factory
 * can return it.
 */
package com.lanvirio.mobileauth.otp.api.handlers.approval;

import com.lanvirio.mobileauth.otp.business.EndUserGroupDetailsHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.UserGroupHandler;
import com.lanvirio.mobileauth.otp.dao.ApprovalRequestApproverDao;
import com.lanvirio.mobileauth.otp.data.dto.ApprovalRequestWrapper;
import com.lanvirio.mobileauth.otp.data.dto.ApprovalSettingWrapper;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ApprovalRequestStatus;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ApprovalRequestTracking;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * <p>This class consists the steps which will happen when request is approved
 */
@Service
@Slf4j
public class ApprovedResolver extends ApprovalRequestResolver {

	@Autowired
	@Lazy
	EndUserGroupDetailsHandler endUserGroupDetailsHandler;

	@Autowired
	@Lazy
	UserGroupHandler userGroupHandler;
	
	@Autowired
	ApprovalRequestTrackingHandler approvalRequestTrackingHandler;
	
	@Autowired
	ApprovalRequestApproverDao approvalRequestApproverDao;

	@Autowired
	ApprovalRequestHandler approvalRequestHandler;

	@Autowired
	EndUserHandler endUserHandler;
	
	static {
		// Runs when the class is initialized and puts the APPROVED status name into the factory
		// map, so getInstance can find this bean.
		ApprovalRequestResolverFactory.register(ApprovalRequestStatus.APPROVED.name(), ApprovedResolver.class);
	}


	public void performTaskAfterResolution(ApprovalSettingWrapper approvalSetting, EndUser requester, ApprovalRequestTracking approvalRequestTracking, EndUser resolver, ApprovalRequestWrapper request, IdpCustomerApplications idpCustomerApplications, String timeZoneOffset) {

    log.debug(
				"ApprovedResolver performTaskAfterResolution for customerId: {}, endUserEmail: {}",
				approvalSetting.getCustomerId(), requester.getPrimaryEmail());

		boolean allowTimeBasedAccess = approvalSetting.getAllowTimeBasedAccess();
	
		// The tracking entry is stored before any counting, so the approver's action is kept even
		// when the request stays in progress.
		this.approvalRequestTrackingHandler.insertApprovalStatusForApprover(approvalRequestTracking, allowTimeBasedAccess);


		// on approval, no matter, request success audit
		String fallbackDisplaySuccessMsg = "msg.app.access.request.approve.success";
		// An approval audit entry is written first, whatever the outcome of the counting below.
		approvalRequestHandler.setSuccessAudit(resolver, idpCustomerApplications, fallbackDisplaySuccessMsg);
		
		// Stays 0 unless time-based access is on. It then holds the DAO update result, which
		// decides whether the count restarts at one or is incremented.
		int reApproval = 0; 

		if (allowTimeBasedAccess) {

			fallbackDisplaySuccessMsg = "msg.app.access.request.re-approve.success";

			// Any non-zero result from updateApprovalOnExist is treated below as a re-approval of
			// an existing access.
			reApproval = this.approvalRequestTrackingHandler.updateApprovalOnExist(approvalRequestTracking);

			approvalRequestHandler.setSuccessAudit(resolver, idpCustomerApplications, fallbackDisplaySuccessMsg);
		}

		// A re-approval counts as one. Otherwise the stored count is incremented: for example, two
		// prior approvals give 3.
		int numberOfApprovalForRequest = 1;
		if (reApproval == 0) {
			numberOfApprovalForRequest = request.getNumberOfApprovalsDone() + 1;
		}

		// With a minimum of 3, a count of 3 concludes the request and a count of 2 keeps it in
		// progress.
		if (numberOfApprovalForRequest >= approvalSetting.getMinimumNumberOfApprovals()) {
					
				// The returned row count gates group assignment below; only exactly 1 leads to
				// adding the user to the group.
				int isUpdated = this.approvalRequestHandler.concludeRequest(approvalRequestTracking.getCustomerId(),
						approvalRequestTracking.getApprovalRequestUuid(), approvalRequestTracking.getStatus(),
						numberOfApprovalForRequest, approvalRequestTracking, approvalSetting.getAllowTimeBasedAccess());

				// conclude request in case of approval and re-approval both
				fallbackDisplaySuccessMsg = "msg.app.access.request.conclude.success";
				approvalRequestHandler.setSuccessAudit(resolver, idpCustomerApplications, fallbackDisplaySuccessMsg);

				//assign group once concluded and the access period has started
				if (isUpdated == 1 &&
				 (approvalRequestTracking.getAccessFromDttm() == null || (approvalRequestTracking.getAccessFromDttm() != null && !Utility.getCurrentTimestampInUTC().toInstant().isBefore(approvalRequestTracking.getAccessFromDttm().toInstant()) ))) {

					// Reached when accessFromDttm is null or not later than the current UTC time.
					// A future start time skips group assignment in this call.
					UserGroup group = this.userGroupHandler.getGroupByGroupGuid(
							approvalSetting.getCustomerId(),
							approvalSetting.getOnApprovalAssignGroup());

					this.endUserGroupDetailsHandler.addUserToGroup(
							approvalSetting.getCustomerId(),
							group.getId(),
							requester.getPrimaryEmail());

					fallbackDisplaySuccessMsg = "msg.app.access.request.group.assign.success";
					approvalRequestHandler.setSuccessAudit(resolver, idpCustomerApplications, fallbackDisplaySuccessMsg);
				}
		} else {
			// Below the minimum, the new count is saved with the request marked IN_PROGRESS.
			this.approvalRequestHandler.updateRequest(approvalRequestTracking.getCustomerId(),
			approvalRequestTracking.getApprovalRequestUuid(), ApprovalRequestStatus.IN_PROGRESS.name() ,numberOfApprovalForRequest, approvalRequestTracking);

			fallbackDisplaySuccessMsg = "msg.app.access.request.in-progress.success";
			approvalRequestHandler.setSuccessAudit(resolver, idpCustomerApplications, fallbackDisplaySuccessMsg);
		}


	}


	/**
	 * Supplies the approval recipients setting to the base class's notify step.
	 */
	public String notifyTo(ApprovalSettingWrapper approvalSetting) {
		return approvalSetting.getOnApprovalNotify();
	}
	

}
