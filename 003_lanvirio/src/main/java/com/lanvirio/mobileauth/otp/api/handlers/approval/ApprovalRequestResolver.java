package com.lanvirio.mobileauth.otp.api.handlers.approval;

import com.lanvirio.mobileauth.otp.business.EndUserGroupDetailsHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.SMTPHandler;
import com.lanvirio.mobileauth.otp.dao.ApprovalRequestApproverDao;
import com.lanvirio.mobileauth.otp.dao.ApprovalRequestDao;
import com.lanvirio.mobileauth.otp.dao.ApprovalRequestTrackingDao;
import com.lanvirio.mobileauth.otp.data.dto.ApprovalRequestWrapper;
import com.lanvirio.mobileauth.otp.data.dto.ApprovalSettingWrapper;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ApprovalRequest;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ApprovalRequestApprover;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ApprovalRequestTracking;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.radius.RegistryHandler;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * <p>This class consists the steps which will happen for each approver</p>
 */
@Service
@Slf4j
public abstract class ApprovalRequestResolver {

	@Autowired
	ApprovalRequestDao approvalRequestDao;

	@Autowired
	ApprovalRequestApproverDao approversDao;

	@Autowired
	ApprovalSettingHandler approvalSettingHandler;

	@Autowired
	@Lazy
	SMTPHandler smtpHandler;

	@Autowired
	@Lazy
	EndUserHandler userHandler;

	@Autowired
	@Lazy
	EndUserGroupDetailsHandler endUserGroupDetailsHandler;

	@Autowired
	RegistryHandler registryHandler;

	@Autowired
	@Lazy
	ApprovalRequestHandler approvalRequestHandler;

	@Autowired
	ApprovalRequestTrackingDao approvalRequestTrackingDao;

	/**
	 * <p>Resolves an approval request on behalf of the given resolver.</p>
	 * -> First, check that the resolver is allowed to resolve the request.
	 * -> Set the resolved time and perform the resolution specific tasks.
	 * -> Reload the request and notify the configured recipients.
	 * 
	 * @param resolver                the end user resolving the request
	 * @param request                 the request being resolved
	 * @param approvalRequestTracking the tracking entry holding the action taken by the resolver
	 * @param idpCustomerApplications the application used for auditing
	 * @param fallbackDisplaySuccessMsg not used
	 * @param timeZoneOffset          must be a valid number
	 * 		 
	 * @return ApprovalRequest          -- the reloaded ApprovalRequest object
	 * @throws BusinessException    when it is not allowed to resolve
	 */
	public ApprovalRequest resolve(EndUser resolver, ApprovalRequestWrapper request,
			ApprovalRequestTracking approvalRequestTracking, IdpCustomerApplications idpCustomerApplications,
			String fallbackDisplaySuccessMsg, String timeZoneOffset) {

	        // Logged before the authorization check, so an unauthorized attempt still leaves this
	        // entry.
	        log.debug(
							"ApprovalRequestResolver resolve for customerId: {}, requestUUID: {}, resolverEmail: {}, resolutionStatus {}",
							request.getCustomerId(), request.getRequestGuid(), resolver.getPrimaryEmail(), approvalRequestTracking.getStatus());

		//check if the resolver is authorized to resolve the request
		checkIfResolverIsAuthorized(request, resolver);

		// Looked up by customer and resource UUID. The same setting feeds both the subclass task
		// and the notification recipients.
		ApprovalSettingWrapper approvalSetting = this.approvalSettingHandler.getApprovalSetting(request.getCustomerId(),
				request.getResourceUuid());

		EndUser requester = this.userHandler.getEndUser(request.getCustomerId(), request.getRequesterUuid());

		// Converting the timeZoneOffset to a Long value. If the value is not valid,
		// throw an IllegalArgumentException.
		Long offset = Optional.ofNullable(timeZoneOffset).filter(s -> !s.isEmpty()).map(Long::valueOf)
				.orElseThrow(() -> new IllegalArgumentException(
						"App-Request: ApprovalRequestResolver - resolve - - Offset is not valid"));

		// Set before performTaskAfterResolution so that the tracking entry the subclass inserts
		// carries the resolution time, always in UTC.
		Timestamp currentTimestampInUTC = Utility.getCurrentTimestampInUTC();
		approvalRequestTracking.setResolvedDttm(currentTimestampInUTC);

		// The subclass writes the tracking entry and the new request state. The raw timeZoneOffset
		// string is passed on, not the parsed value.
		this.performTaskAfterResolution(approvalSetting, requester, approvalRequestTracking, resolver, request, idpCustomerApplications, timeZoneOffset);
 
		// Reloaded by the UUID on the tracking entry so the email and the return value show the
		// count and status the subclass just wrote. The argument passed in is stale from here on.
		request = this.approvalRequestHandler.getRequestByUuid(approvalRequestTracking.getCustomerId(), approvalRequestTracking.getApprovalRequestUuid());
		
		// The tracking status, such as APPROVED, DENIED or EXPIRED, is passed as the resolution
		// type shown in the email.
		notify(approvalSetting, requester, resolver, request, approvalRequestTracking.getStatus());

		return request;

	}

	/**
	 * Passes if the approvers DAO accepts the resolver's own GUID or the GUID of any group the
	 * resolver belongs to. It throws NOT_AUTHORIZED before resolve changes anything.
	 */
	private void checkIfResolverIsAuthorized(ApprovalRequest request, EndUser resolver) {
		List<String> userGroupUUIDList = this.endUserGroupDetailsHandler.getGroupsAssignedToUser(request.getCustomerId(), resolver.getPrimaryEmail()).stream().map(userGroup -> userGroup.getGuid()).collect(Collectors.toList());
		
		if(!this.approversDao.checkIfResolverIsAuthorized(request.getApprovalSettingId(), resolver.getGuid(), userGroupUUIDList)) {
			throw new BusinessException(BusinessErrorCode.NOT_AUTHORIZED);
		}
	}

	/**
	 * Sends an email notification to the list of users specified in the approvalSettings.
	 * @param approvalSettings - An instance of ApprovalSettingWrapper containing details about the approval settings.
	 * @param requester - The end user who requested the approval.
	 * @param approver - The end user who approved the request.
	 * @param approvalRequest - An instance of ApprovalRequestWrapper containing details about the approval request.
	 * @param resolutionType - A String indicating the type of resolution for the approval request.
	 */
  public void notify(ApprovalSettingWrapper approvalSettings, EndUser requester, EndUser approver,
			ApprovalRequestWrapper approvalRequest, String resolutionType) {

		// The recipients depend on the subclass's notifyTo, so approval, denial and expiry can
		// each reach different people.
		List<String> emailsListToNotify = this.emailsListToNotify(approvalSettings, requester.getPrimaryEmail());
		smtpHandler.sendRequestResolvedEmail(approvalSettings.getCustomerId(), emailsListToNotify, approvalRequestHandler.getResourceName(approvalRequest), requester, approver, approvalRequest, resolutionType);		
	}

	/**
	 * Returns a list of email addresses to notify about an approval request, based on the notifyTo field of the given approval setting.
	 *
	 * @param approvalSetting The approval setting object containing the notifyTo field.
	 * @param requesterEmail The email address of the user who made the approval request.
	 * @return A list of email addresses to notify about the approval request.
	 */
	public List<String> emailsListToNotify(ApprovalSettingWrapper approvalSetting, String requesterEmail) {
		// A semicolon-separated list. It may mix literal addresses with the tokens "approver" and
		// "requester".
		String notifyTo = this.notifyTo(approvalSetting);
		List<String> notifyList = new ArrayList<>();
		// A null setting means nobody is notified. The approvers are not loaded in that case.
		if (Optional.ofNullable(notifyTo).isPresent()) {
			// The -1 limit keeps trailing empty entries. For example, "a@x;approver;" gives
			// ["a@x", "approver", ""].
			notifyList = Stream.of(notifyTo.split(";", -1)).collect(Collectors.toList());

			// The exact, case-sensitive token "approver" expands to the emails of every approver
			// on this setting.
			if (notifyList.contains("approver")) {
				notifyList.remove("approver");
					List<ApprovalRequestApprover> approversList = this.approversDao.getApprovers(approvalSetting.getId());
					notifyList.addAll(approvalRequestHandler.getApproversEmails(approvalSetting.getCustomerId(), approversList));
			}
			// The exact token "requester" is replaced by the requester's primary email.
			if (notifyList.contains("requester")) {
				notifyList.remove("requester");
				notifyList.add(requesterEmail);
			}

			// Drops duplicates, for example a requester who is also an approver, and keeps the
			// order of first occurrence.
			return notifyList.stream().distinct().collect(Collectors.toList());
		}

		return notifyList;
	}
	

	/**
	 * Runs after authorization and after resolvedDttm is set, and before the request is reloaded
	 * and notifications are sent.
	 */
	public abstract void performTaskAfterResolution(ApprovalSettingWrapper approvalSetting, EndUser requester, ApprovalRequestTracking approvalRequestTracking, EndUser resolver, ApprovalRequestWrapper request, IdpCustomerApplications idpCustomerApplications, String timeZoneOffset);

	/**
	 * Returns the recipient setting for this resolution type. Null means no one is notified.
	 */
	public abstract String notifyTo(ApprovalSettingWrapper approvalSetting);

	
}
