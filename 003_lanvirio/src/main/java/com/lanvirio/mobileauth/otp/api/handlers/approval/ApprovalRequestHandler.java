/*
 * Manages app access approval requests: creating them and emailing approvers, approving or
 * rejecting them, revoking them, deleting them, listing them for approvers and requesters, and
 * changing group membership for time-bounded access. Each audited entry point first loads the
 * requester or approver and the target application. It then fills the shared AuditManager store
 * with actor and target, validates message length and access dates, writes through
 * ApprovalRequestDao, and marks the audit store SUCCESS or FAILED. The approver listing methods
 * run the customer-wide expiry update and then match requests against the approval setting IDs
 * linked to the approver directly or through groups. Approval and rejection are handed to a
 * resolver picked by the tracking status.
 */
package com.lanvirio.mobileauth.otp.api.handlers.approval;

import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.mobileauth.otp.api.dto.ApprovalRequestAPIResponse;
import com.lanvirio.mobileauth.otp.api.dto.rulesDto.response.ApprovalGroupAppDto;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.business.EndUserGroupDetailsHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.SMTPHandler;
import com.lanvirio.mobileauth.otp.dao.ApprovalRequestApproverDao;
import com.lanvirio.mobileauth.otp.dao.ApprovalRequestDao;
import com.lanvirio.mobileauth.otp.dao.ApprovalSettingDao;
import com.lanvirio.mobileauth.otp.dao.EndUserGroupDetailsDao;
import com.lanvirio.mobileauth.otp.data.dto.ApprovalRequestDetails;
import com.lanvirio.mobileauth.otp.data.dto.ApprovalRequestTrackingWrapper;
import com.lanvirio.mobileauth.otp.data.dto.ApprovalRequestWrapper;
import com.lanvirio.mobileauth.otp.data.dto.ApprovalSettingWrapper;
import com.lanvirio.mobileauth.otp.idp.handler.IdpCustomerApplicationsHandler;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ApprovalRequestStatus;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ApprovalRequest;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ApprovalRequestApprover;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ApprovalRequestTracking;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ApprovalSetting;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.security.LoggedInBearerToken;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.jooq.Condition;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@Service
public class ApprovalRequestHandler {

    /**
     * Character-count bounds for free-text messages. The minimum is enforced only for revoke
     * messages; the maximum applies to revoke, create and resolve messages.
     */
    private static final long MIN_MESSAGE_LENGT = 20L;
    private static final long MAX_MESSAGE_LENGT = 500L;

    @Autowired
    ApprovalRequestDao approvalRequestDao;

    @Autowired
    ApprovalSettingDao approvalSettingDao;

    @Autowired
    ApprovalRequestApproverDao approvalRequestApproverDao;

    @Autowired
    SMTPHandler smtpHandler;

    @Autowired
    EndUserHandler endUserHandler;

    @Autowired
    EndUserGroupDetailsHandler endUserGroupDetailsHandler;

    @Autowired
    IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;

    @Autowired
    ApprovalSettingHandler approvalSettingHandler;

    @Autowired
    ApprovalRequestTrackingHandler approvalRequestTrackingHandler;

    /**
     * This DAO is injected through the constructor and held final, while the other collaborators
     * are field-injected. It is used directly to take users out of groups on revoke and on expired
     * or one-time access.
     */
    private final EndUserGroupDetailsDao endUserGroupDetailsDao;

    public ApprovalRequestHandler(EndUserGroupDetailsDao endUserGroupDetailsDao) {
        this.endUserGroupDetailsDao = endUserGroupDetailsDao;
    }

    /**
     * Thin pass-through to the DAO. resolveRequest also calls it to reload the request before
     * checking its expiry time.
     */
    public ApprovalRequestWrapper getRequestByUuid(Long customerId, String requestGuid) {
        log.debug("ApprovalRequestHandler getRequestByUuid for customerId: {}, requestGuid: {}", customerId, requestGuid);
        return approvalRequestDao.getRequestByUuid(customerId, requestGuid);
    }

    /**
     * Always returns the request and its tracking list. The required-approval and total-approver
     * counts are added only when the request has a requester UUID and a setting exists for its
     * resource. Otherwise those builder fields stay unset. The time zone offset is only logged
     * here.
     */
    public ApprovalRequestDetails getRequestAndApprovalByUuid(Long customerId, String requestGuid, String timeZoneOffset) {
        log.debug("App-Request: ApprovalRequestHandler - getRequestAndApprovalByUuid - customerId : {}, requestGuid : {}, timeZoneOffset : {}", customerId, requestGuid
                , timeZoneOffset);
        ApprovalRequestWrapper approvalRequestWrapper = approvalRequestDao.getRequestByUuid(customerId, requestGuid);
        List<ApprovalRequestTrackingWrapper> approvalRequestTrackingWrapperList =
                approvalRequestTrackingHandler.getApprovalDetailsForRequest(customerId, requestGuid);

        if (Optional.ofNullable(approvalRequestWrapper.getRequesterUuid()).isPresent()) {
            // Uses ApprovalSettingHandler and looks the setting up by the request's resource UUID,
            // so the counts reflect the current setting for that app.
            ApprovalSetting approvalSetting = approvalSettingHandler.getApprovalSetting(customerId, approvalRequestWrapper.getResourceUuid());
            if (Optional.ofNullable(approvalSetting).isPresent()) {
                return ApprovalRequestDetails
                        .builder()
                        .approvalRequestWrapper(approvalRequestWrapper)
                        .approvalRequestTrackingWrapperList(approvalRequestTrackingWrapperList)
                        .numberOfApprovalsRequired(approvalSetting.getMinimumNumberOfApprovals())
                        .totalApprovers(approvalSetting.getTotalApprovers())
                        .build();
            }
        }

        return ApprovalRequestDetails
                .builder()
                .approvalRequestWrapper(approvalRequestWrapper)
                .approvalRequestTrackingWrapperList(approvalRequestTrackingWrapperList)
                .build();
    }

    /**
     * Runs in one Spring transaction. Any exception, including the validation failures thrown
     * below, is logged and rethrown, and an unchecked exception reaching Spring rolls back the DAO
     * writes made here.
     */
    @Auditing(event = "app.access.request.revoke")
    @Transactional
    public ApprovalRequest revokeApprovalByUuid(ApprovalRequestTracking approvalRequestTracking, long approverId, String timeZoneOffset) {
        // Holds the text passed to the failure audit; it is reassigned on each failure branch.
        String exceptionMsg = "";
        try {
            long customerId = approvalRequestTracking.getCustomerId();
            String requestGuid = approvalRequestTracking.getApprovalRequestUuid();
            log.debug("ApprovalRequestHandler - revokeApprovalByUuid for customerId: {}, requestGuid: {}, approverId {}", customerId, requestGuid, approverId);
            String fallbackDisplayFailureMsg = "msg.app.access.request.revoke.failure";
            String fallbackDisplaySuccessMsg = "msg.app.access.request.revoke.success";

            // The request, its requester, the approver and the application must all exist. Each
            // missing one throws IllegalArgumentException before any write happens.
            ApprovalRequest approvalRequest = Optional.ofNullable(approvalRequestDao.getRequestByUuid(customerId, requestGuid))
                    .orElseThrow(() -> new IllegalArgumentException("ApprovalRequest not found for requestGuid: " + requestGuid));

            EndUser endUser = Optional.ofNullable(endUserHandler.getEndUserByGuid(customerId, approvalRequest.getRequesterUuid()))
                    .orElseThrow(() -> new IllegalArgumentException("EndUser not found for requesterUuid: " + approvalRequest.getRequesterUuid()));

            // The approver is looked up by numeric ID within the tracking record's customer. Its
            // GUID is then copied onto the tracking record so the later update and tracking insert
            // carry it.
            EndUser endUserApprover = Optional.ofNullable(endUserHandler.getEndUserById(approvalRequestTracking.getCustomerId(), approverId))
                    .orElseThrow(() -> new IllegalArgumentException(
                            "Approver not found for customerId: %d, approverId: %d"
                                    .formatted(approvalRequestTracking.getCustomerId(), approverId)));
            approvalRequestTracking.setApproverUuid(endUserApprover.getGuid());

            IdpCustomerApplications idpCustomerApplications =
                    Optional.ofNullable(idpCustomerApplicationsHandler.getIdpCustomerApplication((long) customerId,
                            UUID.fromString(approvalRequest.getResourceUuid()))).orElseThrow(() -> new IllegalArgumentException("Application not found for resourceUuid: " + approvalRequest.getResourceUuid()));

            // A revoke message is optional, but when present it must be 20 to 500 characters
            // inclusive. For example, a 15-character message fails, while 20 or 500 characters
            // pass. A failure is audited against the approver before the exception is thrown.
            if (approvalRequestTracking.getApproverMessage() != null) {
                if (approvalRequestTracking.getApproverMessage().length() < MIN_MESSAGE_LENGT || approvalRequestTracking.getApproverMessage().length() > MAX_MESSAGE_LENGT) {
                    exceptionMsg = "%s - Message should be min %s char and less than %s char".formatted("Revoke", MIN_MESSAGE_LENGT, MAX_MESSAGE_LENGT);
                    setFailedAudit(endUserApprover, idpCustomerApplications, fallbackDisplayFailureMsg, exceptionMsg);
                    throw new IllegalArgumentException(exceptionMsg);
                }
            }

            // A null or empty offset throws IllegalArgumentException, and a non-numeric string
            // makes Long.valueOf throw NumberFormatException.
            Long offset = Optional.ofNullable(timeZoneOffset).filter(s -> !s.isEmpty()).map(Long::valueOf)
                    .orElseThrow(() -> new IllegalArgumentException("App-Request: ApprovalRequestHandler - revokeApprovalByUuid - - Offset is not valid"));

            Timestamp currentTimestampInUTC = Utility.getCurrentTimestampInUTC();
            // The resolution time is stamped on the tracking object before the update, so the DAO
            // write and the later tracking insert share the same instant.
            approvalRequestTracking.setResolvedDttm(currentTimestampInUTC);

            // The DAO returns a row count. Only a count of exactly 1 takes the path that inserts
            // tracking and removes group access. Any other count just records a failed audit, and
            // the request is still returned without an exception.
            int success = approvalRequestDao.updateRequestAndMarkRevoke(customerId, requestGuid, endUserApprover.getGuid(), approvalRequestTracking);
            // The audit actor is the requester, not the approver, with source Revoke and the
            // request GUID.
            setActorForAuditing(customerId, endUser, idpCustomerApplications, "Revoke", requestGuid);
            if (success == 1) {
                // Records this approver's action in the tracking history, passing false as the
                // handler's flag.
                approvalRequestTrackingHandler.insertApprovalStatusForApprover(approvalRequestTracking, false);
                // Looks up the customer, group and primary email tied to this request. When a
                // record is found, the requester's email is removed from that group, which
                // withdraws the app access the approval had granted.
                ApprovalGroupAppDto dto = approvalRequestDao.getApprovalGroupAppByRequestUuid(approvalRequestTracking.getApprovalRequestUuid());
                Optional<ApprovalGroupAppDto> optional = Optional.ofNullable(dto);
                if (optional.isPresent()) {
                    log.debug("ApprovalRequestHandler - revokeApprovalByUuid - remove access - Customer Id: {}, Group Id: {}, Primary Email: {}", dto.getCustomerId(), dto.getGroupId(), dto.getPrimaryEmail());
                    endUserGroupDetailsDao.removeEndUserFromGroup(dto.getCustomerId(), dto.getGroupId(), dto.getPrimaryEmail());
                    setSuccessAudit(endUser, idpCustomerApplications, fallbackDisplaySuccessMsg);
                } else {
                    exceptionMsg = "%s - Message should be min %s char and less than %s char".formatted("Revoke", MIN_MESSAGE_LENGT, MAX_MESSAGE_LENGT);
                    setFailedAudit(endUser, idpCustomerApplications, fallbackDisplayFailureMsg, exceptionMsg);
                }
            } else {
                exceptionMsg = "App Access Request Revoke failed due to missing ApprovalGroupAppDto details";
                setFailedAudit(endUser, idpCustomerApplications, fallbackDisplayFailureMsg, exceptionMsg);
            }
            return approvalRequest;
        } catch (Exception e) {
            log.error("Exception from ApprovalRequestHandler - revokeApprovalByUuid {} ", e.getMessage());
            throw e;
        }
    }

    /**
     * Returns an empty response when the token's user is not found. The time zone offset is
     * accepted but not read here, while offset and limit are passed to the DAO for paging.
     */
    public ApprovalRequestAPIResponse getPendingRequestsForApprover(LoggedInBearerToken userToken, int offset, int limit, String timeZoneOffset) {
        log.debug("ApprovalRequestHandler getPendingRequestsForApprover for customerId: {}, enduserId: {}", userToken.getCustomerId(), userToken.getEnduserId());
        EndUser approver = endUserHandler.getEndUserById(userToken.getCustomerId(), userToken.getEnduserId());
        if (approver == null) {
            return new ApprovalRequestAPIResponse();
        }
        // Runs the customer-wide expiry update first, so requests past their expiry are already
        // marked before the pending query reads them.
        expireApprovalRequestsForCustomer(approver.getCustomerId());

        List<Long> approvalSettingIdsforApprover = getApprovalSettingIdsforApprover(approver);

        // GUIDs of requests this approver has already acted on. They are passed to the DAO so the
        // approver's own resolved items can be told apart from requests still awaiting them.
        List<String> requestsAlreadyResolvedByApprover = approvalRequestTrackingHandler.getRequestsAlreadyResolvedByApprover(approver.getCustomerId(), approver.getGuid());
        ApprovalRequestAPIResponse approvalRequestAPIResponse = approvalRequestDao.getPendingRequestsForApprover(userToken.getCustomerId(),
                approvalSettingIdsforApprover, offset, limit, requestsAlreadyResolvedByApprover, approver.getGuid());
        return approvalRequestAPIResponse;
    }

    /**
     * Same preparation as the pending listing: unknown user returns an empty response, stale
     * requests are expired, and setting IDs plus the approver's already-resolved request GUIDs are
     * collected. The DAO then returns the resolved page.
     */
    public ApprovalRequestAPIResponse getResolvedRequestForApprover(LoggedInBearerToken userToken, int offset, int limit, String timeZoneOffset) {
        log.debug("ApprovalRequestHandler getResolvedRequestForApprover for customerId: {}, enduserId: {}", userToken.getCustomerId(), userToken.getEnduserId());
        EndUser approver = endUserHandler.getEndUserById(userToken.getCustomerId(), userToken.getEnduserId());

        if (approver == null) {
            return new ApprovalRequestAPIResponse();
        }
        expireApprovalRequestsForCustomer(approver.getCustomerId());
        List<Long> approvalSettingIdsforApprover = getApprovalSettingIdsforApprover(approver);
        List<String> requestsAlreadyResolvedByApprover = approvalRequestTrackingHandler.getRequestsAlreadyResolvedByApprover(approver.getCustomerId(), approver.getGuid());
        ApprovalRequestAPIResponse resolvedRequestForApprover = approvalRequestDao.getResolvedRequestForApprover(approver.getCustomerId(), approvalSettingIdsforApprover
                , offset, limit, requestsAlreadyResolvedByApprover);
        return resolvedRequestForApprover;
    }

    /**
     * Collects every approval setting ID the approver belongs to, either as a named individual or
     * through membership of an approver group. The list is not deduplicated. For example, a user
     * named individually on setting 7 and also in a group approving setting 7 yields [7, 7].
     */
    List<Long> getApprovalSettingIdsforApprover(EndUser approver) {

        // The user's group memberships are found by primary email, and only the group GUIDs are
        // kept for the group-approver lookup.
        List<String> groupGuids = endUserGroupDetailsHandler.getGroupsAssignedToUser(approver.getCustomerId(),
                        approver.getPrimaryEmail())
                .stream().map(UserGroup::getGuid)
                .collect(Collectors.toList());

        List<ApprovalRequestApprover> approvalRequestApproverList = approvalRequestApproverDao.getIndividualApprovers(approver.getGuid());
        // Appends group-based approver rows to the individual ones, so the result covers both
        // kinds of assignment.
        approvalRequestApproverList.addAll(approvalRequestApproverDao.getGroupApprovers(groupGuids));

        return approvalRequestApproverList.stream()
                .map(ApprovalRequestApprover::getApprovalSettingId)
                .collect(Collectors.toList());
    }

    /**
     * Not transactional. The steps run in a fixed order: the requester and application are
     * resolved, the audit actor is set, a duplicate request is rejected, the message length and
     * setting are checked, timestamps and access dates are set and validated, and the request is
     * persisted and audited before approvers are emailed. Any exception is logged with its stack
     * trace and rethrown.
     */
    @Auditing(event = "app.access.request.create")
    public ApprovalRequest createRequestAndNotify(ApprovalRequest approvalRequest, String timeZoneOffset) {
        try {
            long customerId = approvalRequest.getCustomerId();
            String requesterUuid = approvalRequest.getRequesterUuid();
            String resourceUuid = approvalRequest.getResourceUuid();
            log.debug("App-Request: ApprovalRequestHandler createRequestAndNotify for customerId: {}, requesterUuid: {}, resourceUuid {}", customerId, requesterUuid, resourceUuid);
            String fallbackDisplayFailureMsg = "msg.app.access.request.create.failure";
            String fallbackDisplaySuccessMsg = "msg.app.access.request.create.success";

            EndUser endUser = Optional.ofNullable(endUserHandler.getEndUserByGuid(customerId, requesterUuid))
                    .orElseThrow(() -> new IllegalArgumentException("EndUser not found for requesterUuid: " + requesterUuid));


            IdpCustomerApplications idpCustomerApplications = Optional.ofNullable(idpCustomerApplicationsHandler.getIdpCustomerApplication(customerId, UUID.fromString(resourceUuid)))
                    .orElseThrow(() -> new IllegalArgumentException("Application not found for resourceUuid: " + resourceUuid));

            // The actor is set before any validation, so later failure audits carry it. Passing "a
            // new" as the request UUID gives an actor text such as "Request for a new App Mail by
            // F L".
            setActorForAuditing(customerId, endUser, idpCustomerApplications, "Request", "a new");

            // Only one request may exist per requester and resource. A duplicate is audited as
            // failed and raised as a BusinessException with a dedicated error code.
            Boolean isRequestExist = approvalRequestDao.isRequestByUserResourceUuid(customerId, requesterUuid, resourceUuid);
            if (isRequestExist) {
                String exceptionMsg = "App approval request already exist for this App and User with Requester Uuid : %s and Resource UuId : %s".formatted(requesterUuid, resourceUuid);
                setFailedAudit(endUser, idpCustomerApplications, fallbackDisplayFailureMsg, exceptionMsg);
                throw new BusinessException(BusinessErrorCode.APP_REQUEST_FOR_THIS_APPLICATION_ALREADY_EXISTS);
            }

            // Requester messages have only an upper bound of 500 characters, and a null message is
            // allowed.
            if (approvalRequest.getRequesterMessage() != null) {
                if (approvalRequest.getRequesterMessage().length() > MAX_MESSAGE_LENGT) {
                    String exceptionMsg = "%s - Message should not be more than %s char".formatted("Request", MAX_MESSAGE_LENGT);
                    setFailedAudit(endUser, idpCustomerApplications, fallbackDisplayFailureMsg, exceptionMsg);
                    throw new IllegalArgumentException(exceptionMsg);
                }
            }

            ApprovalSettingWrapper approvalSetting =
                    Optional.ofNullable(approvalSettingDao.getApprovalSetting(customerId, resourceUuid)).orElseThrow(() -> new IllegalArgumentException("ApprovalSetting not found for resourceUuid: " + resourceUuid));

            // Links the request to the resource's approval setting. The listing and email steps
            // later match approvers through this setting ID.
            approvalRequest.setApprovalSettingId(approvalSetting.getId());

            Long offset = Optional.ofNullable(timeZoneOffset).filter(s -> !s.isEmpty()).map(Long::valueOf)
                    .orElseThrow(() -> new IllegalArgumentException("App-Request: ApprovalRequestHandler - createRequestAndNotify - - Offset is not valid"));

            // Time Stamp
            Timestamp currentTimestampInUTC = Utility.getCurrentTimestampInUTC();
            approvalRequest.setOpenedDttm(currentTimestampInUTC);
            // The expiry is derived from the opening time and the setting's requestExpiryInHours
            // through Utility.addHoursToTimestamp. For example, with 48 hours configured, a
            // request opened at 10:00 UTC on one day expires at 10:00 UTC two days later.
            approvalRequest.setExpiryDttm(Utility.addHoursToTimestamp(currentTimestampInUTC, approvalSetting.getRequestExpiryInHours()));
            log.info("App-Request: ApprovalRequestHandler - createRequestAndNotify - currentTimestampInUTC : {}, ExpiryDttm : {}", currentTimestampInUTC,
                    Utility.addHoursToTimestamp(currentTimestampInUTC, approvalSetting.getRequestExpiryInHours().intValue()));

            // Validation
            if (approvalSetting.getAllowTimeBasedAccess()) {
                // Access dates are validated only when the setting allows time-based access, and
                // that same flag is passed to the DAO on create.
                validateAccessDates(approvalRequest.getAccessFromDttm(), approvalRequest.getAccessUntilDttm(), "Request", endUser, idpCustomerApplications, fallbackDisplayFailureMsg, approvalSetting.getAppAccessDiffHrs());
            }

            // A new request starts with zero approvals and resource type app before it is
            // persisted.
            approvalRequest.setNumberOfApprovalsDone(0);
            approvalRequest.setResourceType("app");

            // The DAO's returned object replaces the input, so the email step and the caller see
            // what createRequest produced.
            approvalRequest = approvalRequestDao.createRequest(approvalRequest, approvalSetting.getAllowTimeBasedAccess());
            setSuccessAudit(endUser, idpCustomerApplications, fallbackDisplaySuccessMsg);

            // Runs only after the success audit has been set, so a problem while sending mail
            // surfaces to the caller after the request write and audit update.
            sendApprovalRequestEmail(approvalRequest, approvalSetting);
            return approvalRequest;

        } catch (Exception e) {
            log.error("Exception from ApprovalRequestHandler - createRequestAndNotify", e);
            throw e;
        }

    }

    /**
     * Gathers every approver configured on the request's setting, resolves them to email
     * addresses, and sends one access-request email to that list with the app's display name. When
     * no addresses are found, nothing is sent.
     */
    private void sendApprovalRequestEmail(ApprovalRequest approvalRequest, ApprovalSettingWrapper approvalSetting) {
        EndUser requester = endUserHandler.getEndUser(approvalRequest.getCustomerId(), approvalRequest.getRequesterUuid());
        List<ApprovalRequestApprover> approversList = approvalRequestApproverDao.getApprovers(approvalSetting.getId());
        List<String> apprversEmailList = getApproversEmails(approvalRequest.getCustomerId(), approversList);
        if (!apprversEmailList.isEmpty()) {
            smtpHandler.sendAccessRequestEmail(requester, approvalRequest, apprversEmailList, getResourceName(approvalRequest));
        }
    }

    /**
     * Splits approvers by type: a type equal to group in any letter case is treated as a group
     * UUID, and everything else is treated as an individual user UUID. Group members' emails are
     * appended to the individual emails. distinct() then drops repeats while keeping first-seen
     * order, so a user listed individually and also in a group gets a single entry.
     */
    public List<String> getApproversEmails(Long customerId, List<ApprovalRequestApprover> approversList) {
        log.debug("ApprovalRequestHandler getApproversEmails for customerId: {}, approversList: {}", customerId, approversList);
        List<String> individualApproversUUIDList = new ArrayList<>();
        List<String> groupApproverUUIDList = new ArrayList<>();

        for (ApprovalRequestApprover approver : approversList) {
            if (StringUtils.equalsIgnoreCase(approver.getApproverType(), "group")) {
                groupApproverUUIDList.add(approver.getApproverUuid());
            } else {
                individualApproversUUIDList.add(approver.getApproverUuid());
            }
        }
        List<String> emailList = endUserHandler.getEndUsersByUUIDs(customerId, individualApproversUUIDList);
        emailList.addAll(endUserGroupDetailsHandler.getUserEmailsForGroupUuids(customerId, groupApproverUUIDList));
        return emailList.stream().distinct().collect(Collectors.toList());
    }

    /**
     * Returns the application's custom name, or an empty string when no application matches.
     * UUID.fromString throws IllegalArgumentException if the stored resource UUID is not valid
     * UUID text.
     */
    public String getResourceName(ApprovalRequest request) {
        log.debug("ApprovalRequestHandler getResourceName for customerId: {}", request.getCustomerId());
        String resourceName = "";
        IdpCustomerApplications idpCustomerApplications = idpCustomerApplicationsHandler.getIdpCustomerApplication(request.getCustomerId(), UUID.fromString(request.getResourceUuid()));
        if (idpCustomerApplications != null) {
            resourceName = idpCustomerApplications.getCustomApplicationName();
        }
        return resourceName;
    }

    /**
     * Closes the requester's own request instead of removing the row. It returns the DAO's row
     * count, where 1 means success; any other count is audited as a failure but not thrown. Lookup
     * and offset errors are logged and rethrown.
     */
    @Auditing(event = "app.access.request.delete")
    public int deleteRequest(Long customerId, String requestGuid, String timeZoneOffset) {
        try {
            log.debug("ApprovalRequestHandler deleteRequest for customerId: {}, requestGuid: {}", customerId, requestGuid);
            String fallbackDisplayFailureMsg = "msg.app.access.request.delete.failure";
            String fallbackDisplaySuccessMsg = "msg.app.access.request.delete.success";

            ApprovalRequest approvalRequest = Optional.ofNullable(approvalRequestDao.getRequestByUuid(customerId, requestGuid))
                    .orElseThrow(() -> new IllegalArgumentException("ApprovalRequest not found for requestGuid: " + requestGuid));

            EndUser endUser = Optional.ofNullable(endUserHandler.getEndUserByGuid(customerId, approvalRequest.getRequesterUuid()))
                    .orElseThrow(() -> new IllegalArgumentException("EndUser not found for requesterUuid: " + approvalRequest.getRequesterUuid()));

            IdpCustomerApplications idpCustomerApplications =
                    Optional.ofNullable(idpCustomerApplicationsHandler.getIdpCustomerApplication(customerId,
                            UUID.fromString(approvalRequest.getResourceUuid()))).orElseThrow(() -> new IllegalArgumentException("Application not found for resourceUuid: " + approvalRequest.getResourceUuid()));

            // Audits the requester as actor, with source Request and the request GUID.
            setActorForAuditing(customerId, endUser, idpCustomerApplications, "Request", requestGuid);
            Long offset = Optional.ofNullable(timeZoneOffset).filter(s -> !s.isEmpty()).map(Long::valueOf)
                    .orElseThrow(() -> new IllegalArgumentException("App-Request: ApprovalRequestHandler - deleteRequest - Offset is not valid"));

            Timestamp currentTimestampInUTC = Utility.getCurrentTimestampInUTC();
            approvalRequest.setResolvedDttm(currentTimestampInUTC);
            // The requester's UUID is passed as the closing party, and the resolution time set
            // just above travels with the request object.
            int success = approvalRequestDao.updateRequestAndMarkItClosed(customerId, requestGuid, approvalRequest.getRequesterUuid(), approvalRequest);

            if (success == 1) {
                setSuccessAudit(endUser, idpCustomerApplications, fallbackDisplaySuccessMsg);
            } else {
                String exceptionMsg = "App Access Request Deletion failed for Request GUID : " + requestGuid;
                setFailedAudit(endUser, idpCustomerApplications, fallbackDisplayFailureMsg, exceptionMsg);
            }
            return success;
        } catch (Exception e) {
            log.error("Exception from ApprovalRequestHandler - deleteRequest {}", e.getMessage());
            throw e;
        }
    }

    /**
     * Handles both approval and rejection. The status on the tracking record picks the audit
     * wording and, after the expiry check, the resolver that does the actual state change.
     */
    @Auditing(event = "app.access.request.approve")
    public ApprovalRequest resolveRequest(ApprovalRequestTracking approvalRequestTracking, Long approverId, String timeZoneOffset) {
        try {
            String source = "Approval";
            log.debug("ApprovalRequestHandler resolveRequest for customerId: {}, requestUUID: {}", approvalRequestTracking.getCustomerId(),
                    approvalRequestTracking.getApprovalRequestUuid());
            String fallbackDisplayFailureMsg = "msg.app.access.request.approve.failure";
            String fallbackDisplaySuccessMsg = "msg.app.access.request.approve.success";

            // Only DENIED switches the source to Reject and selects the reject message keys. Every
            // other status keeps the Approval wording.
            if (approvalRequestTracking.getStatus().equals(ApprovalRequestStatus.DENIED.name())) {
                source = "Reject";
                fallbackDisplayFailureMsg = "msg.app.access.request.reject.failure";
                fallbackDisplaySuccessMsg = "msg.app.access.request.reject.success";
            }
            EndUser endUserApprover = Optional.ofNullable(endUserHandler.getEndUserById(approvalRequestTracking.getCustomerId(), approverId))
                    .orElseThrow(() -> new IllegalArgumentException(
                            "Approver not found for customerId: %d, approverId: %d"
                                    .formatted(approvalRequestTracking.getCustomerId(), approverId)));

            // The customer ID used for the following lookups comes from the approver's record, not
            // from the tracking input.
            Long customerId = endUserApprover.getCustomerId();

            ApprovalRequestWrapper approvalRequestWrapper = Optional.ofNullable(approvalRequestDao.getRequestByUuid(customerId, approvalRequestTracking.getApprovalRequestUuid()))
                    .orElseThrow(() -> new IllegalArgumentException(
                            "ApprovalRequest not found for UUID: %s"
                                    .formatted(approvalRequestTracking.getApprovalRequestUuid())));

            IdpCustomerApplications idpCustomerApplications =
                    Optional.ofNullable(idpCustomerApplicationsHandler.getIdpCustomerApplication(customerId,
                                    UUID.fromString(approvalRequestWrapper.getResourceUuid())))
                            .orElseThrow(() -> new IllegalArgumentException(
                                    "Application not found for resourceUuid: %s"
                                            .formatted(approvalRequestWrapper.getResourceUuid())));

            // Approver messages are limited to 500 characters, and a null message is allowed. An
            // over-long message is audited against the approver and then thrown.
            if (approvalRequestTracking.getApproverMessage() != null && approvalRequestTracking.getApproverMessage().length() > MAX_MESSAGE_LENGT) {
                String exceptionMsg = "%s - Message should not be more than %s char".formatted(source, MAX_MESSAGE_LENGT);
                setFailedAudit(endUserApprover, idpCustomerApplications, fallbackDisplayFailureMsg, exceptionMsg);
                throw new IllegalArgumentException(exceptionMsg);
            }

            setActorForAuditing(customerId, endUserApprover, idpCustomerApplications, source, approvalRequestTracking.getApprovalRequestUuid());

            String resourceUuid = approvalRequestWrapper.getResourceUuid();
            ApprovalSettingWrapper approvalSetting =
                    Optional.ofNullable(approvalSettingDao.getApprovalSetting(customerId, resourceUuid)).orElseThrow(() -> new IllegalArgumentException("ApprovalSetting not found for resourceUuid: " + resourceUuid));

            // Because the source here is Approval or Reject, not Request, the not-in-the-past
            // check on the end date is skipped. Only ordering and minimum span apply, and only
            // when both dates are given.
            validateAccessDates(approvalRequestTracking.getAccessFromDttm(), approvalRequestTracking.getAccessUntilDttm(), source, endUserApprover, idpCustomerApplications, fallbackDisplayFailureMsg, approvalSetting.getAppAccessDiffHrs());
            approvalRequestTracking.setApproverUuid(endUserApprover.getGuid());
            // Reloads the request using the tracking record's customer ID. This reloaded copy
            // supplies the expiry time and is handed to the resolver.
            ApprovalRequestWrapper request = getRequestByUuid(approvalRequestTracking.getCustomerId(), approvalRequestTracking.getApprovalRequestUuid());

            // An approval or denial arriving after the expiry time is turned into EXPIRED. For
            // example, with expiry at 12:00 and an action at 12:05 UTC, the factory returns the
            // resolver for EXPIRED, not for the requested status.
            if (Utility.getCurrentTimestampInUTC().after(request.getExpiryDttm())) {
                approvalRequestTracking.setStatus(ApprovalRequestStatus.EXPIRED.name());
            }

            // The resolver is looked up by status string from the Spring application context held
            // statically in StaticContextHolder.
            ApprovalRequestResolver resolver = ApprovalRequestResolverFactory.getInstance(StaticContextHolder.APPLICATION_CONTEXT, approvalRequestTracking.getStatus());
            return resolver.resolve(endUserApprover, request, approvalRequestTracking, idpCustomerApplications, fallbackDisplaySuccessMsg, timeZoneOffset);
        } catch (Exception e) {
            log.error("Exception from ApprovalRequestHandler - resolvedRequest : {} ", e.getMessage());
            throw e;
        }
    }

    /**
     * Delegates directly to the DAO with the final status, approval count and time-based access
     * flag, and returns its row count.
     */
    public int concludeRequest(Long customerId, String requestUuid, String status, int numberOfApprovalsDone, ApprovalRequestTracking approvalRequestTracking,
                               Boolean allowTimeBasedAccess) {
        return approvalRequestDao.concludeRequest(customerId, requestUuid, status, numberOfApprovalsDone, approvalRequestTracking, allowTimeBasedAccess);
    }

    /**
     * Delegates directly to the DAO to record an intermediate status and approval count, and
     * returns its row count.
     */
    public int updateRequest(Long customerId, String requestUuid, String status, int numberOfApprovalsDone, ApprovalRequestTracking approvalRequestTracking) {
        return approvalRequestDao.updateRequest(customerId, requestUuid, status, numberOfApprovalsDone, approvalRequestTracking);
    }

    /**
     * Tells whether any request matches the caller-supplied jOOQ condition within the approver's
     * settings. An unknown user yields FALSE. Unlike the listings, this method does not run the
     * expiry update first.
     */
    public ApprovalRequestAPIResponse isRequestPresent(LoggedInBearerToken userToken, Condition condition) {
        log.debug("ApprovalRequestHandler isRequestPresent for customerId: {}, enduserId: {}", userToken.getCustomerId(), userToken.getEnduserId());
        EndUser approver = endUserHandler.getEndUserById(userToken.getCustomerId(), userToken.getEnduserId());
        if (approver == null) {
            return ApprovalRequestAPIResponse.builder().isRequestPresent(Boolean.FALSE).build();
        }
        List<Long> approvalSettingIdsforApprover = getApprovalSettingIdsforApprover(approver);
        return ApprovalRequestAPIResponse.builder().isRequestPresent(approvalRequestDao.isRequestPresent(userToken.getCustomerId(), approvalSettingIdsforApprover,
                condition)).build();

    }

    /**
     * Lists resolved requests raised by the calling user, matched on the user's GUID. Stale
     * requests are expired first, and an unknown user gets an empty response.
     */
    public ApprovalRequestAPIResponse getResolvedUserRequests(LoggedInBearerToken userToken, int offset, int limit, String timeZoneOffset) {
        log.debug("ApprovalRequestHandler getResolvedUserRequests for customerId: {}, enduserId: {}", userToken.getCustomerId(), userToken.getEnduserId());
        EndUser endUser = endUserHandler.getEndUserById(userToken.getCustomerId(), userToken.getEnduserId());
        if (endUser == null) {
            return new ApprovalRequestAPIResponse();
        }
        expireApprovalRequestsForCustomer(endUser.getCustomerId());
        ApprovalRequestAPIResponse resolveduserRequests = approvalRequestDao.getResolvedUserRequests(endUser.getCustomerId(), endUser.getGuid(),
                offset, limit);
        return resolveduserRequests;
    }

    /**
     * Checks if the approval request is eligible for expiration based on its status and expiry time.
     *
     * @param approvalRequest The approval request to be checked.
     * @return True if the approval request is eligible for expiration, false otherwise.
     */
    private boolean isEligibleForExpiry(ApprovalRequest approvalRequest) {
        Timestamp currentTimestampInUTC = Utility.getCurrentTimestampInUTC();
        // Only OPEN or IN_PROGRESS requests whose expiry time is strictly before now qualify.
        // Requests already concluded are never re-expired.
        return (approvalRequest.getStatus().equals(ApprovalRequestStatus.OPEN.name()) ||
                approvalRequest.getStatus().equals(ApprovalRequestStatus.IN_PROGRESS.name())) &&
                approvalRequest.getExpiryDttm().before(currentTimestampInUTC);
    }

    /**
     * Updates the status and resolved dttm of the approval request to EXPIRED and logs the update.
     *
     * @param approvalRequest The approval request to be processed.
     */
    private void processApprovalRequest(ApprovalRequest approvalRequest) {
        approvalRequest.setStatus(ApprovalRequestStatus.EXPIRED.name());
        // The resolution time is set to the expiry instant rather than now, so the record shows
        // when the request actually lapsed.
        approvalRequest.setResolvedDttm(approvalRequest.getExpiryDttm());
        log.debug("Updated status to EXPIRED and resolved dttm to expiry dttm for request with ID: {}", approvalRequest.getId());
    }

    /**
     * Delegates the bulk expiry for one customer to the DAO. The listing methods call it before
     * they read.
     */
    public void expireApprovalRequestsForCustomer(Long customerId) {
        log.debug("ApprovalRequestHandler expireApprovalRequestsForCustomer for customerId : {}", customerId);
        approvalRequestDao.expireApprovalRequestsForCustomer(customerId);
    }

    /**
     * In one transaction, first withdraws access whose window has ended and then grants access
     * whose window applies, both for the given email. A null or empty list from either query skips
     * that phase.
     */
    @Transactional
    public void addRemoveGroupForUser(String userEmail) {
        Optional.ofNullable(approvalRequestDao.appApprovalExpiredAccess(userEmail))
                .filter(list -> !list.isEmpty())
                .ifPresent(expiredList -> {
                    log.debug("ApprovalRequestHandler - expiredList for userEmail: {}", userEmail);
                    expiredList.forEach(dto -> {
                        // For each ended window, the user is taken out of the group and the
                        // request is marked invalid, so it is not picked up again on a later call.
                        endUserGroupDetailsDao.removeEndUserFromGroup(dto.getCustomerId(), dto.getGroupId(), dto.getPrimaryEmail());
                        approvalRequestDao.updateRequestAndMarkInvalid(dto.getCustomerId(), dto.getRequestGuid());
                    });
                });
        Optional.ofNullable(approvalRequestDao.appApprovalFutureAccess(userEmail))
                .filter(list -> !list.isEmpty())
                .ifPresent(futureList -> {
                    log.debug("ApprovalRequestHandler - futureList for userEmail: {}", userEmail);
                    // For each applicable window, the user is added to the group through the group
                    // details handler; no request status is changed on this path.
                    futureList.forEach(dto -> endUserGroupDetailsHandler.addUserToGroup(dto.getCustomerId(), dto.getGroupId(), dto.getPrimaryEmail()));
                });
    }

    /**
     * When the DAO finds a one-time access record for this email and app, the group membership is
     * removed and the request is marked invalid in the same transaction. When the DAO returns
     * null, nothing happens.
     */
    @Transactional
    public void removeGroupOnOneTimeAccess(String userEmail, String appResourceUuid) {
        log.debug("ApprovalRequestHandler - removeGroupOnOneTimeAccess for userEmail: {}, AppResourceUuid : {} ", userEmail, appResourceUuid);
        Optional.ofNullable(approvalRequestDao.getAppApprovalOneTimeAcess(userEmail, appResourceUuid)).ifPresent(dto ->
        {
            log.debug("ApprovalRequestHandler - dto call for removeEndUserFromGroup - one-time access, userEmail: {}, appResourceUuid: {}", userEmail, appResourceUuid);
            endUserGroupDetailsDao.removeEndUserFromGroup(dto.getCustomerId(), dto.getGroupId(), dto.getPrimaryEmail());
            approvalRequestDao.updateRequestAndMarkInvalid(dto.getCustomerId(), dto.getRequestGuid());
        });
    }

    /**
     * Checks only when both dates are present; a missing date skips all checks. Each failure
     * records a failed audit before throwing. The end date must not be in the past (Request source
     * only), the start must not be after the end, and the span must be at least appAccessDiffHrs
     * whole hours.
     */
    public void validateAccessDates(Timestamp accessFromomDttm, Timestamp accessUntilDttm, String source, EndUser endUser, IdpCustomerApplications idpCustomerApplications,
                                    String fallbackDisplayFailureMsg, Long appAccessDiffHrs) {
        if (accessFromomDttm != null && accessUntilDttm != null) {

            if (source.equals("Request")) {
                // The current time comes from LocalDateTime.now() in the JVM's default time zone,
                // not from Utility.getCurrentTimestampInUTC.
                LocalDateTime now = LocalDateTime.now();
                Timestamp nowTimestamp = Timestamp.valueOf(now);
                if (accessUntilDttm.before(nowTimestamp)) {
                    String exceptionMsg = "%s - App access To Date %s must be greater than Current Date %s.".formatted(source, accessUntilDttm, nowTimestamp);
                    setFailedAudit(endUser, idpCustomerApplications, fallbackDisplayFailureMsg, exceptionMsg);
                    throw new BusinessException(BusinessErrorCode.APP_TO_DATE_MUST_BE_ON_AFTER_CURRENT_DATE);
                }
            }

            // Equal start and end times pass this check, but they then have a span of 0 hours for
            // the next check.
            if (accessFromomDttm.after(accessUntilDttm)) {
                String exceptionMsg = "%s - App access From date %s must be before to Access To Date %s".formatted(source, accessFromomDttm, accessUntilDttm);
                setFailedAudit(endUser, idpCustomerApplications, fallbackDisplayFailureMsg, exceptionMsg);
                throw new BusinessException(BusinessErrorCode.APP_TO_DATE_MUST_BE_AFTER_FROM_DATE);
            }

            long diffMillis = accessUntilDttm.getTime() - accessFromomDttm.getTime();
            // Integer division truncates to whole hours. For example, 10:00 to 13:30 gives
            // 12,600,000 ms, which becomes 3 hours, so a setting of 4 hours fails while 3 hours
            // passes.
            long diffHours = diffMillis / (60 * 60 * 1000);

            if (diffHours < appAccessDiffHrs) {
                String exceptionMsg = "%s - The time difference between access From Date %s and access To Date %s must be at least %s hours."
                        .formatted(source, accessFromomDttm, accessUntilDttm, appAccessDiffHrs);
                setFailedAudit(endUser, idpCustomerApplications, fallbackDisplayFailureMsg, exceptionMsg);
                // The required hour count is passed with the error code so the message can state
                // the minimum span.
                throw new InvalidDateRangeException(BusinessErrorCode.APP_DIFF_FROM_DATE_TO_DATE_MUST_BE_ATLEAST_X_HRS, appAccessDiffHrs);

            }
        }

    }

    /**
     * Fills the shared audit store with the customer, a readable actor line, the actor's email and
     * full name, and the application as target. For example, source Revoke, request r1, app Mail
     * and user F L give the actor line "Revoke for r1 App Mail by F L".
     */
    private void setActorForAuditing(Long customerId, EndUser endUser, IdpCustomerApplications idpCustomerApplications, String source, String requestUuid) {
        // Setting up Actor
        AuditManager.getStore().setCustomerId(customerId);
        AuditManager.getStore()
                .setActor("%s for %s App %s by %s %s"
                                .formatted(source, requestUuid, idpCustomerApplications.getApplicationName(), endUser.getFname(), endUser.getLname()),
                        endUser.getPrimaryEmail(),
                        "%s %s".formatted(endUser.getFname(), endUser.getLname()));
        AuditManager.getStore().setTarget(String.valueOf(idpCustomerApplications.getUuid()), idpCustomerApplications.getAppType(), idpCustomerApplications.getApplicationName());
    }

    /**
     * Marks the audit SUCCESS and stores the message resolved from the given key, formatted with
     * the application name and the user's full name. The target is set again with an "App Access
     * Request Id:" label built from the app UUID.
     */
    void setSuccessAudit(EndUser endUser, IdpCustomerApplications idpCustomerApplications, String fallbackDisplayMsg) {
        AuditManager.getStore()
                .setStatus(AuditStatus.SUCCESS)
                .setAuditValue(Messages.getMessage(fallbackDisplayMsg).formatted(idpCustomerApplications.getApplicationName(), "%s %s".formatted(endUser.getFname(),
                        endUser.getLname())))
                .setTarget("App Access Request Id: " + idpCustomerApplications.getUuid(), idpCustomerApplications.getAppType(), "%s %s".formatted(endUser.getFname(),
                        endUser.getLname()));
    }

    /**
     * Marks the audit FAILED with the reason text passed through Messages.getMessage. It fills the
     * audit value and target the same way as the success path.
     */
    void setFailedAudit(EndUser endUser, IdpCustomerApplications idpCustomerApplications, String fallbackDisplayMsg, String reason) {
        AuditManager.getStore()
                .setStatus(AuditStatus.FAILED)
                .setReason(Messages.getMessage(reason))
                .setAuditValue(Messages.getMessage(fallbackDisplayMsg).formatted(idpCustomerApplications.getApplicationName(), "%s %s".formatted(endUser.getFname(),
                        endUser.getLname())))
                .setTarget("App Access Request Id: " + idpCustomerApplications.getUuid(), idpCustomerApplications.getAppType(), "%s %s".formatted(endUser.getFname(),
                        endUser.getLname()));
    }


}
