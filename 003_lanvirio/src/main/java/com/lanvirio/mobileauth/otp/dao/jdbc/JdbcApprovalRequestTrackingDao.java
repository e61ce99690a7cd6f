/*
 * Keeps one tracking row per approver decision on an approval request, and answers counting and
 * listing questions from those rows. Status strings from ApprovalRequestStatus tie the methods
 * together. updateApprovalAndMarkReApproval turns other approvers' APPROVED rows into RE_APPROVE
 * when the requested access terms differ. insertApprovalStatusForApprover writes the approver's
 * new row and then clears that approver's RE_APPROVE rows for the request. Counts and resolved
 * lists look only at APPROVED rows, so an approval flagged RE_APPROVE stops counting until that
 * approver decides again. Failures are logged and rethrown as SystemException with
 * SQL_EXCEPTION_ERROR.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqApprovalRequestTracking.APPROVAL_REQUEST_TRACKING;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUser.END_USER;

import com.lanvirio.mobileauth.otp.dao.ApprovalRequestTrackingDao;
import com.lanvirio.mobileauth.otp.data.dto.ApprovalRequestTrackingWrapper;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ApprovalRequestStatus;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ApprovalRequestTracking;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqApprovalRequestTrackingRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.sql.Timestamp;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.jooq.DSLContext;
import org.jooq.InsertSetMoreStep;
import org.jooq.InsertSetStep;
import org.jooq.exception.DataAccessException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@Repository
public class JdbcApprovalRequestTrackingDao implements ApprovalRequestTrackingDao {
    @Autowired
    @Qualifier("dsl")
    private DSLContext dslContext;

    /**
     * Alias for END_USER.USERNAME in the details query, so fetchInto can fill the matching
     * property of ApprovalRequestTrackingWrapper.
     */
    final String approverUsername = "approverUsername";

    /**
     * Inserts approval status of a single approver for an approval request.
     * @param approvalRequestTracking entity
     */
    @Override
    @Transactional
    public void insertApprovalStatusForApprover(ApprovalRequestTracking approvalRequestTracking, Boolean allowTimeBasedAccess) {
        log.debug("JdbcApprovalRequestTrackingDao insertApprovalStatusForApprover for customerId: {}, requestGuid: {}, approverUuid: {}, resolutionType: {}"
                , approvalRequestTracking.getCustomerId(), approvalRequestTracking.getApprovalRequestUuid(), approvalRequestTracking.getApproverUuid(), approvalRequestTracking.getApproverUuid());
        try{
            // The insert is built column by column so that the access-window columns are added
            // only on request.
            InsertSetStep<JooqApprovalRequestTrackingRecord> insertStep = dslContext.insertInto(APPROVAL_REQUEST_TRACKING);

            InsertSetMoreStep<JooqApprovalRequestTrackingRecord> query =  insertStep.set(APPROVAL_REQUEST_TRACKING.APPROVAL_REQUEST_UUID, approvalRequestTracking.getApprovalRequestUuid())
                .set(APPROVAL_REQUEST_TRACKING.CUSTOMER_ID, approvalRequestTracking.getCustomerId())
                .set(APPROVAL_REQUEST_TRACKING.APPROVER_UUID, approvalRequestTracking.getApproverUuid())
                .set(APPROVAL_REQUEST_TRACKING.APPROVER_MESSAGE, approvalRequestTracking.getApproverMessage())
                .set(APPROVAL_REQUEST_TRACKING.STATUS, approvalRequestTracking.getStatus())
                .set(APPROVAL_REQUEST_TRACKING.RESOLVED_DTTM, approvalRequestTracking.getResolvedDttm());
            // When time-based access is off, the four access columns are left out of the INSERT,
            // so they get whatever default the table defines rather than the entity's values.
            if(allowTimeBasedAccess){
                query = query
                        .set(APPROVAL_REQUEST_TRACKING.ACCESS_FROM_DTTM, approvalRequestTracking.getAccessFromDttm())
                        .set(APPROVAL_REQUEST_TRACKING.ACCESS_UNTIL_DTTM, approvalRequestTracking.getAccessUntilDttm())
                        .set(APPROVAL_REQUEST_TRACKING.IS_ONE_TIME_ACCESS, approvalRequestTracking.getIsOneTimeAccess())
                        .set(APPROVAL_REQUEST_TRACKING.ACCESS_DAYS,approvalRequestTracking.getAccessDays());
            }
            // The insert runs before the delete below, so the approver's old RE_APPROVE row is
            // removed only after the new decision is stored; both statements share the
            // @Transactional boundary, so a failure in either rolls back both.
            query.execute();

            // Clears this approver's RE_APPROVE rows for the request; the row just inserted is
            // kept unless its own status is RE_APPROVE.
            dslContext.delete(APPROVAL_REQUEST_TRACKING)
                    .where(APPROVAL_REQUEST_TRACKING.APPROVAL_REQUEST_UUID.equal(approvalRequestTracking.getApprovalRequestUuid()))
                    .and(APPROVAL_REQUEST_TRACKING.APPROVER_UUID.equal(approvalRequestTracking.getApproverUuid()))
                    .and(APPROVAL_REQUEST_TRACKING.STATUS.equal(ApprovalRequestStatus.RE_APPROVE.name()))
                    .execute();

        }
        catch(DataAccessException e) {
            log.error(e.getMessage(),e);
            throw new SystemException("Exception during insertApprovalStatusForApprover", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Get current approval count for an approval request.
     * @param customerId
     * @param approvalRequestUuid
     * @param approverUuidList
     * @return Integer number of approvals
     */
    @Override
    public int getNumberOfApprovalsForRequest(Long customerId, String approvalRequestUuid, List<String> approverUuidList) {
        log.debug("JdbcApprovalRequestTrackingDao getNumberOfApprovalsForRequest for customerId: {}, requestGuid: {}", customerId, approvalRequestUuid);
        try{
            // Counts only APPROVED rows whose approver is in the given list, scoped to customer
            // and request. Example: rows A APPROVED, B APPROVED, C RE_APPROVE, with list [A, C],
            // give 1. jOOQ turns an empty list into a condition that is never true, so the count
            // is then 0.
            return dslContext.selectCount()
                    .from(APPROVAL_REQUEST_TRACKING)
                    .where(APPROVAL_REQUEST_TRACKING.CUSTOMER_ID.equal(customerId))
                    .and(APPROVAL_REQUEST_TRACKING.APPROVAL_REQUEST_UUID.equal(approvalRequestUuid))
                    .and(APPROVAL_REQUEST_TRACKING.STATUS.equal(ApprovalRequestStatus.APPROVED.name()))
                    .and(APPROVAL_REQUEST_TRACKING.APPROVER_UUID.in(approverUuidList))
                    .fetchOne(0, int.class);
        }
        catch(DataAccessException e) {
            log.error(e.getMessage(),e);
            throw new SystemException("Exception during getNumberOfApprovalsForRequest", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Get the list of all approval requests which are already approved by this approver
     * @param customerId
     * @param approverUuid
     */
    @Override
    public List<String> getRequestsAlreadyResolvedByApprover(Long customerId, String approverUuid) {
        log.debug("JdbcApprovalRequestTrackingDao getRequestsAlreadyResolvedByApprover for customerId: {}, approverUuid: {}", customerId, approverUuid);
        try{
            // Returns request UUIDs where this approver's row is APPROVED; rows with any other
            // status, including RE_APPROVE, are not included, so a request flagged for re-approval
            // is not listed.
            return dslContext.select(APPROVAL_REQUEST_TRACKING.APPROVAL_REQUEST_UUID)
                    .from(APPROVAL_REQUEST_TRACKING)
                    .where(APPROVAL_REQUEST_TRACKING.CUSTOMER_ID.equal(customerId))
                    .and(APPROVAL_REQUEST_TRACKING.APPROVER_UUID.equal(approverUuid))
                    .and(APPROVAL_REQUEST_TRACKING.STATUS.equal(ApprovalRequestStatus.APPROVED.name()))
                    .fetchInto(String.class);
        }
        catch(DataAccessException e) {
            log.error(e.getMessage(),e);
            throw new SystemException("Exception during getRequestsAlreadyResolvedByApprover", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<ApprovalRequestTrackingWrapper> getApprovalDetailsForRequest(Long customerId, String requestUuid) {
        log.debug("App-Request: JdbcApprovalRequestTrackingDao getApprovalDetailsForRequest for customerId: {}, requestUuid: {}", customerId, requestUuid);
        try{
            // Returns every tracking row of the request, whatever its status, each paired with the
            // approver's username; the inner join drops rows whose approver UUID has no END_USER
            // match.
            return dslContext.select(
                            APPROVAL_REQUEST_TRACKING.fields()
                    )
                    .select(END_USER.USERNAME.as(approverUsername))
                    .from(APPROVAL_REQUEST_TRACKING
                            .join(END_USER)
                            .on(APPROVAL_REQUEST_TRACKING.APPROVER_UUID.equal(END_USER.GUID)))
                    .where(APPROVAL_REQUEST_TRACKING.APPROVAL_REQUEST_UUID.equal(requestUuid)
                            .and(APPROVAL_REQUEST_TRACKING.CUSTOMER_ID.equal(customerId)))
                    .fetchInto(ApprovalRequestTrackingWrapper.class);
        }
        catch(DataAccessException e) {
            log.error(e.getMessage(),e);
            throw new SystemException("Exception during getApprovalDetailsForRequest", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public int updateApprovalAndMarkReApproval(ApprovalRequestTracking approvalRequestTracking) {
        try{
            String newApprovalRequestUuid  = approvalRequestTracking.getApprovalRequestUuid();
            String newApproverUuid = approvalRequestTracking.getApproverUuid();
            Timestamp newAccessFromDttm = approvalRequestTracking.getAccessFromDttm();
            Timestamp newAccessUntilDttm = approvalRequestTracking.getAccessUntilDttm();
            Boolean newIsOneTimeAccess = approvalRequestTracking.getIsOneTimeAccess();
            log.debug("JdbcApprovalRequestTrackingDao updateApprovalAndMarkReApproval newApproverUuid : {}, newApprovalRequestUuid: {}, newAccessFromDttm: {}, newAccessUntilDttm : {}, newIsOneTimeAccess : {}",
                    newApproverUuid, newApprovalRequestUuid, newAccessFromDttm, newAccessUntilDttm, newIsOneTimeAccess);

            // Checks whether any APPROVED row of the request records access terms that differ from
            // the new ones in from-time, until-time or one-time flag. The check does not exclude
            // the new approver's own row.
            boolean shouldReapprove =  dslContext.fetchExists(
                    dslContext.selectOne()
                            .from(APPROVAL_REQUEST_TRACKING)
                            .where(APPROVAL_REQUEST_TRACKING.APPROVAL_REQUEST_UUID.eq(newApprovalRequestUuid))
                            .and(APPROVAL_REQUEST_TRACKING.STATUS.eq(ApprovalRequestStatus.APPROVED.name()))
                            .and(
                                    APPROVAL_REQUEST_TRACKING.ACCESS_FROM_DTTM.ne(newAccessFromDttm)
                                            .or(APPROVAL_REQUEST_TRACKING.ACCESS_UNTIL_DTTM.ne(newAccessUntilDttm)
                                                    .or(APPROVAL_REQUEST_TRACKING.IS_ONE_TIME_ACCESS.ne(newIsOneTimeAccess)))
                            )
            );

            // Same terms, or no prior approvals: nothing is changed and 0 is returned.
            if (!shouldReapprove) {
                return 0; // No re-approval needed
            }

            // Every other approver's APPROVED row for the request becomes RE_APPROVE. Example: A
            // approved access 09:00–17:00 and B now submits 09:00–18:00; A's row is flagged and 1
            // is returned, while B's own row and any non-APPROVED rows stay as they are.
            return dslContext.update(APPROVAL_REQUEST_TRACKING)
                    .set(APPROVAL_REQUEST_TRACKING.STATUS, ApprovalRequestStatus.RE_APPROVE.name())
                    .where(APPROVAL_REQUEST_TRACKING.APPROVAL_REQUEST_UUID.equal(newApprovalRequestUuid))
                    .and(APPROVAL_REQUEST_TRACKING.APPROVER_UUID.notEqual(newApproverUuid))
                    .and(APPROVAL_REQUEST_TRACKING.STATUS.eq(ApprovalRequestStatus.APPROVED.name())) // Only re-approve if previously approved
                    .execute(); // Return number of rows updated
        }
        catch(DataAccessException e) {
            log.error(e.getMessage(),e);
            throw new SystemException("Exception during updateApprovalAndMarkReApproval", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }
}
