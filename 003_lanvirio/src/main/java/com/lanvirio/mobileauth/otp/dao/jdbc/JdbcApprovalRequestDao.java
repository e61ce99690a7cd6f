/*
 * Reads and writes approval requests through jOOQ. It implements ApprovalRequestDao over the
 * APPROVAL_REQUEST table, joined as needed with the application, end-user, user-group,
 * approval-setting, tracking and policy tables. Every method uses the one injected DSLContext and
 * builds its statements from it; any jOOQ DataAccessException is logged and rethrown as a
 * SystemException carrying SQL_EXCEPTION_ERROR. The state-changing updates only touch rows still
 * in the expected earlier status, and those that return an int give the affected-row count, so 0
 * means nothing changed. The paged listings count the filtered query before adding ordering, limit
 * and offset to that same query, and statuses are stored as ApprovalRequestStatus names.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import static com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode.SQL_EXCEPTION_ERROR;

import com.lanvirio.mobileauth.otp.api.dto.ApprovalRequestAPIResponse;
import com.lanvirio.mobileauth.otp.api.dto.rulesDto.response.ApprovalGroupAppDto;
import com.lanvirio.mobileauth.otp.dao.ApprovalRequestDao;
import com.lanvirio.mobileauth.otp.data.dto.ApprovalRequestWrapper;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ApprovalRequestStatus;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ApprovalRequest;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ApprovalRequestTracking;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqApprovalRequest;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqApprovalRequestTracking;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqApprovalSetting;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUserGroupDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserGroup;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqApprovalRequestRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.sql.Timestamp;
import java.util.List;
import java.util.UUID;

import lombok.extern.slf4j.Slf4j;

import org.jooq.Condition;
import org.jooq.DSLContext;
import org.jooq.InsertSetMoreStep;
import org.jooq.InsertSetStep;
import org.jooq.SelectConditionStep;
import org.jooq.SelectJoinStep;
import org.jooq.UpdateSetMoreStep;
import org.jooq.conf.ParamType;
import org.jooq.exception.DataAccessException;
import org.jooq.impl.DSL;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Repository;

/**
 * Holds no per-call state: each method builds a fresh query from the shared DSLContext, so every
 * result depends only on the arguments and what the database holds at that moment.
 */
@Slf4j
@Repository
public class JdbcApprovalRequestDao implements ApprovalRequestDao {
    /**
     * Alias for the application's custom name column in the joined selects; fetchInto matches
     * result columns to ApprovalRequestWrapper properties by name, so this string has to match the
     * wrapper's property for the display name to be filled.
     */
    final String resourceDisplayName = "resourceDisplayName";
    /**
     * Alias for the requester's primary email column, mapped onto ApprovalRequestWrapper by name
     * in the same way as resourceDisplayName.
     */
    final String requesterEmail = "requesterEmail";

    /**
     * Field injection; the qualifier picks the DSLContext bean named "dsl" when more than one is
     * defined.
     */
    @Autowired
    @Qualifier("dsl")
    private DSLContext dslContext;

    @Override
    public ApprovalRequestWrapper getRequestByUuid(Long customerId, String requestGuid) {
        log.debug("JdbcApprovalRequestDao getRequestByUuid for customerId: {}, requestGuid: {}", customerId, requestGuid);
        try {
            // Selects every request column plus the display name and requester email through inner
            // joins. A request whose RESOURCE_UUID matches no application (the application UUID is
            // cast to text for the comparison), or whose requester has no END_USER row, is
            // therefore not found. Matching on customer id as well as guid keeps a guid from one
            // customer from returning another customer's request. fetchAnyInto gives the first
            // row, or null when nothing matches.
            return dslContext.select(JooqApprovalRequest.APPROVAL_REQUEST.fields())
                    .select(JooqIdpCustomerApplications.IDP_CUSTOMER_APPLICATIONS.CUSTOM_APPLICATION_NAME.as(resourceDisplayName))
                    .select(JooqEndUser.END_USER.PRIMARY_EMAIL.as(requesterEmail))
                    .from(JooqApprovalRequest.APPROVAL_REQUEST
                            .join(JooqIdpCustomerApplications.IDP_CUSTOMER_APPLICATIONS)
                            .on(JooqApprovalRequest.APPROVAL_REQUEST.RESOURCE_UUID.equal(JooqIdpCustomerApplications.IDP_CUSTOMER_APPLICATIONS.UUID.cast(String.class)))
                            .join(JooqEndUser.END_USER)
                            .on(JooqApprovalRequest.APPROVAL_REQUEST.REQUESTER_UUID.equal(JooqEndUser.END_USER.GUID))
                    )
                    .where(JooqApprovalRequest.APPROVAL_REQUEST.REQUEST_GUID.equal(requestGuid)
                            .and(JooqApprovalRequest.APPROVAL_REQUEST.CUSTOMER_ID.equal(customerId)))
                    .fetchAnyInto(ApprovalRequestWrapper.class);
        } catch (DataAccessException e) {
            // The full stack trace is logged here and the error rethrown wrapped with
            // SQL_EXCEPTION_ERROR, so callers only ever see SystemException for database failures;
            // every method below ends the same way.
            log.error(e.getMessage(), e);
            throw new SystemException("Exception during getRequestByUuid", e, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public Boolean isRequestByUserResourceUuid(Long customerId, String requesterUuid, String resourceUuid) {
        log.debug("JdbcApprovalRequestDao isRequestByUserResourceUuid for customerId: {}, requesterUuid: {}, resourceUuid: {}"
                , customerId, requesterUuid, resourceUuid);
        try {
            // True when the requester already has a request for this exact resource in OPEN,
            // IN_PROGRESS, APPROVED or RE_APPROVE. A requester whose earlier requests for it all
            // ended as DENIED, EXPIRED, REVOKED or another closed status gets false. fetchExists
            // wraps the select in EXISTS, so the database can stop at the first matching row.
            return dslContext.fetchExists(
                    dslContext.selectFrom(JooqApprovalRequest.APPROVAL_REQUEST)
                            .where(JooqApprovalRequest.APPROVAL_REQUEST.CUSTOMER_ID.equal(customerId)
                                    .and(JooqApprovalRequest.APPROVAL_REQUEST.REQUESTER_UUID.equal(requesterUuid))
                                    .and(JooqApprovalRequest.APPROVAL_REQUEST.RESOURCE_UUID.equal(resourceUuid)))
                            .and(JooqApprovalRequest.APPROVAL_REQUEST.STATUS.in(ApprovalRequestStatus.OPEN.name(),
                                    ApprovalRequestStatus.APPROVED.name(),
                                    ApprovalRequestStatus.IN_PROGRESS.name(),
                                    ApprovalRequestStatus.RE_APPROVE.name()))
            );
        } catch (DataAccessException e) {
            log.error(e.getMessage(), e);
            throw new SystemException("Exception during isRequestByUserResourceUuid", e, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public ApprovalRequestAPIResponse getResolvedUserRequests(Long customerId, String requesterUuid, int offset, int limit) {
        log.debug("JdbcApprovalRequestDao getResolvedUserRequests customerId: {}", customerId);
        try {
            // Builds the requester's history of finished requests, those in the eight terminal
            // statuses below. The application join is a left outer join, so a request whose
            // application row no longer exists still appears, with a null resourceDisplayName.
            // Only the six request columns listed and the display name are selected; the other
            // wrapper fields stay unset.
            SelectJoinStep<?> approvalRequestQuery = (SelectJoinStep<?>) dslContext.select(
                            JooqApprovalRequest.APPROVAL_REQUEST.REQUESTER_MESSAGE,
                            JooqApprovalRequest.APPROVAL_REQUEST.OPENED_DTTM,
                            JooqApprovalRequest.APPROVAL_REQUEST.RESOLVED_DTTM,
                            JooqApprovalRequest.APPROVAL_REQUEST.EXPIRY_DTTM,
                            JooqApprovalRequest.APPROVAL_REQUEST.STATUS,
                            JooqApprovalRequest.APPROVAL_REQUEST.REQUEST_GUID
                    )
                    .select(JooqIdpCustomerApplications.IDP_CUSTOMER_APPLICATIONS.CUSTOM_APPLICATION_NAME.as(resourceDisplayName))
                    .from(JooqApprovalRequest.APPROVAL_REQUEST
                            .leftOuterJoin(JooqIdpCustomerApplications.IDP_CUSTOMER_APPLICATIONS)
                            .on(JooqApprovalRequest.APPROVAL_REQUEST.RESOURCE_UUID.equal(JooqIdpCustomerApplications.IDP_CUSTOMER_APPLICATIONS.UUID.cast(String.class)))
                    )
                    .where(JooqApprovalRequest.APPROVAL_REQUEST.CUSTOMER_ID.eq(customerId)
                            .and(JooqApprovalRequest.APPROVAL_REQUEST.REQUESTER_UUID.eq(requesterUuid))
                            .and(JooqApprovalRequest.APPROVAL_REQUEST.STATUS.in(
                                    ApprovalRequestStatus.APPROVED.name(),
                                    ApprovalRequestStatus.DENIED.name(),
                                    ApprovalRequestStatus.EXPIRED.name(),
                                    ApprovalRequestStatus.RESOURCE_DELETED.name(),
                                    ApprovalRequestStatus.REQUEST_DELETED.name(),
                                    ApprovalRequestStatus.REVOKED.name(),
                                    ApprovalRequestStatus.INVALIDATED.name(),
                                    ApprovalRequestStatus.CLOSED.name())
                            )
                    );
            // fetchCount wraps the query as a subquery and counts every matching row. It runs
            // before orderBy, limit and offset are appended, so the count is the full total rather
            // than the page size: with 45 matches, offset 20 and limit 10, the list holds rows 21
            // to 30 while requestCount is 45.
            int count = dslContext.fetchCount(approvalRequestQuery);

            // Most recently resolved first; offset is a number of rows to skip, not a page number.
            List<ApprovalRequestWrapper> approvalRequestList = approvalRequestQuery
                    .orderBy(JooqApprovalRequest.APPROVAL_REQUEST.RESOLVED_DTTM.desc())
                    .limit(limit)
                    .offset(offset)
                    .fetchInto(ApprovalRequestWrapper.class);

            // Returns the page together with the total counted before paging.
            return ApprovalRequestAPIResponse.builder().approvalRequestWrapperList(approvalRequestList).requestCount(count).build();
        } catch (DataAccessException e) {
            log.error(e.getMessage(), e);
            throw new SystemException("Exception during getResolvedUserRequests", e, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public ApprovalRequestAPIResponse getPendingRequestsForApprover(Long customerId, List<Long> approvalSettingIdList, int offset, int limit, List<String> requestsAlreadyResolvedByApprover, String approverUuid) {
        log.debug("JdbcApprovalRequestDao getPendingRequests for customerId: {}, offset: {}, limit: {}", customerId, offset, limit);
        try {
            // Lists requests waiting on this approver: under one of the approver's approval
            // settings and still OPEN or IN_PROGRESS. Two exclusions follow. Requests whose guid
            // is in requestsAlreadyResolvedByApprover are dropped, so an IN_PROGRESS request
            // disappears for an approver who already acted but stays for the others. Requests the
            // approver raised themself are dropped too. Inner joins also drop requests without a
            // matching application or end user.
            SelectJoinStep<?> approvalRequestQuery = (SelectJoinStep<?>) dslContext.select(JooqApprovalRequest.APPROVAL_REQUEST.fields())
                    .select(JooqIdpCustomerApplications.IDP_CUSTOMER_APPLICATIONS.CUSTOM_APPLICATION_NAME.as(resourceDisplayName))
                    .select(JooqEndUser.END_USER.PRIMARY_EMAIL.as(requesterEmail))
                    .from(JooqApprovalRequest.APPROVAL_REQUEST
                            .join(JooqIdpCustomerApplications.IDP_CUSTOMER_APPLICATIONS)
                            .on(JooqApprovalRequest.APPROVAL_REQUEST.RESOURCE_UUID.equal(JooqIdpCustomerApplications.IDP_CUSTOMER_APPLICATIONS.UUID.cast(String.class)))
                            .join(JooqEndUser.END_USER)
                            .on(JooqApprovalRequest.APPROVAL_REQUEST.REQUESTER_UUID.equal(JooqEndUser.END_USER.GUID))
                    )
                    .where(JooqApprovalRequest.APPROVAL_REQUEST.CUSTOMER_ID.equal(customerId)
                            .and(JooqApprovalRequest.APPROVAL_REQUEST.APPROVAL_SETTING_ID.in(approvalSettingIdList)))
                    .and(JooqApprovalRequest.APPROVAL_REQUEST.STATUS.equal(ApprovalRequestStatus.OPEN.name())
                            .or(JooqApprovalRequest.APPROVAL_REQUEST.STATUS.equal(ApprovalRequestStatus.IN_PROGRESS.name()))
                    )
                    .and(JooqApprovalRequest.APPROVAL_REQUEST.REQUEST_GUID.notIn(requestsAlreadyResolvedByApprover))
                    .and(JooqApprovalRequest.APPROVAL_REQUEST.REQUESTER_UUID.ne(approverUuid))
                    ;
                    // Counted before ordering and paging are added, so requestCount is the full
                    // number of pending requests, not the size of this page.
                    int count = dslContext.fetchCount(approvalRequestQuery);

                    // Newest opened first, then the requested slice.
                    List<ApprovalRequestWrapper> approvalRequestList = approvalRequestQuery
                    .orderBy(JooqApprovalRequest.APPROVAL_REQUEST.OPENED_DTTM.desc())
                    .limit(limit)
                    .offset(offset)
                    .fetchInto(ApprovalRequestWrapper.class);

            return ApprovalRequestAPIResponse.builder().approvalRequestWrapperList(approvalRequestList).requestCount(count).build();
        } catch (DataAccessException e) {
            log.error(e.getMessage(), e);
            throw new SystemException("Exception during getRequest", e, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public ApprovalRequestAPIResponse getResolvedRequestForApprover(Long customerId, List<Long> listOfApprovalRequestIds,int offset, int limit, List<String> requestsAlreadyResolvedByApprover){

        log.debug("JdbcApprovalRequestDao getResolvedRequests for customerId: {}, offset: {}, limit: {}", customerId, offset, limit);
        Timestamp currentTimestampInUTC = Utility.getCurrentTimestampInUTC();
        try {
            // Lists what an approver can see as handled. That is every request in one of the eight
            // terminal statuses, whoever resolved it, plus IN_PROGRESS requests whose guid is in
            // requestsAlreadyResolvedByApprover. jOOQ nests a.or(b).and(c) as (a OR b) AND c, so
            // the customer filter and the match of listOfApprovalRequestIds against
            // APPROVAL_SETTING_ID apply to both branches.
            SelectJoinStep<?> approvalRequestQuery = (SelectJoinStep<?>) dslContext.select(JooqApprovalRequest.APPROVAL_REQUEST.fields())
                                                               .select(JooqIdpCustomerApplications.IDP_CUSTOMER_APPLICATIONS.CUSTOM_APPLICATION_NAME.as(resourceDisplayName))
                                                               .select(JooqEndUser.END_USER.PRIMARY_EMAIL.as(requesterEmail))
                                                               .from(JooqApprovalRequest.APPROVAL_REQUEST
                                                                                               .join(JooqIdpCustomerApplications.IDP_CUSTOMER_APPLICATIONS)
                                                                                               .on(JooqApprovalRequest.APPROVAL_REQUEST.RESOURCE_UUID.eq(JooqIdpCustomerApplications.IDP_CUSTOMER_APPLICATIONS.UUID.cast(String.class)))
                                                                                               .join(JooqEndUser.END_USER)
                                                                                               .on(JooqApprovalRequest.APPROVAL_REQUEST.REQUESTER_UUID.eq(JooqEndUser.END_USER.GUID))
                                                                       )
                                                               .where(
                                                                   JooqApprovalRequest.APPROVAL_REQUEST.STATUS.in(
                                                                                      ApprovalRequestStatus.APPROVED.name(),
                                                                                      ApprovalRequestStatus.DENIED.name(),
                                                                                      ApprovalRequestStatus.EXPIRED.name(),
                                                                                      ApprovalRequestStatus.RESOURCE_DELETED.name(),
                                                                                      ApprovalRequestStatus.REQUEST_DELETED.name(),
                                                                                      ApprovalRequestStatus.REVOKED.name(),
                                                                                      ApprovalRequestStatus.INVALIDATED.name(),
                                                                                      ApprovalRequestStatus.CLOSED.name()
                                                                                  )
                                                                          .or(JooqApprovalRequest.APPROVAL_REQUEST.STATUS.eq(ApprovalRequestStatus.IN_PROGRESS.name())
                                                                                                                         .and(JooqApprovalRequest.APPROVAL_REQUEST.REQUEST_GUID.in(requestsAlreadyResolvedByApprover)))
                                                                          .and(JooqApprovalRequest.APPROVAL_REQUEST.CUSTOMER_ID.eq(customerId)
                                                                                   .and(
                                                                                       JooqApprovalRequest.APPROVAL_REQUEST.APPROVAL_SETTING_ID.in(
                                                                                                   listOfApprovalRequestIds
                                                                                                               )))
                                                               );

            // Total before paging, taken for the same reason as in the other paged listings.
            int count = dslContext.fetchCount(approvalRequestQuery);

            // Most recently resolved first, then the requested slice.
            List<ApprovalRequestWrapper> approvalRequestList = approvalRequestQuery
                                                                  .orderBy(JooqApprovalRequest.APPROVAL_REQUEST.RESOLVED_DTTM.desc())
                                                                  .limit(limit)
                                                                  .offset(offset)
                                                                  .fetchInto(ApprovalRequestWrapper.class);

            return ApprovalRequestAPIResponse.builder().approvalRequestWrapperList(approvalRequestList).requestCount(count).build();
        } catch (DataAccessException e) {
            log.error(e.getMessage(), e);
            throw new SystemException("Exception during getRequest", e, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<ApprovalRequestWrapper> alreadyRequestRaisedForApps(Long customerId, String requesterUUID){

        log.debug("JdbcApprovalRequestDao allreadyRequestRaisedForApps customerId: {}", customerId);
        try {
            // All of the requester's OPEN or IN_PROGRESS requests for the customer, across every
            // resource. There are no joins, so display name and requester email stay null in the
            // wrappers. The OR is built inside the and(...) argument, so the filter reads customer
            // AND requester AND (OPEN OR IN_PROGRESS). There is no ordering or limit, and an empty
            // list means nothing is pending.
            SelectConditionStep<?> approvalRequestQuery = dslContext.select(JooqApprovalRequest.APPROVAL_REQUEST.fields())
                                                               .from(JooqApprovalRequest.APPROVAL_REQUEST)
                                                               .where(
                                                                   JooqApprovalRequest.APPROVAL_REQUEST.CUSTOMER_ID.equal(customerId)
                                                                                                                  .and(JooqApprovalRequest.APPROVAL_REQUEST.REQUESTER_UUID.equal(requesterUUID))
                                                                                                                  .and(JooqApprovalRequest.APPROVAL_REQUEST.STATUS.equal(ApprovalRequestStatus.OPEN.name())
                                                                                                                                                                  .or(JooqApprovalRequest.APPROVAL_REQUEST.STATUS.equal(ApprovalRequestStatus.IN_PROGRESS.name())))
                                                               );

            return approvalRequestQuery
                       .fetchInto(ApprovalRequestWrapper.class);
        } catch (DataAccessException e) {
            log.error(e.getMessage(), e);
            throw new SystemException("Exception during allreadyRequestRaisedForApps", e, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public ApprovalRequest createRequest(ApprovalRequest request, Boolean allowTimeBasedAccess) {
        log.debug("App-Request: JdbcApprovalRequestDao createRequest customerId: {}, allowTimeBasedAccess: {}", request.getCustomerId(), allowTimeBasedAccess);
        try {
            // The guid and OPEN status are written onto the caller's object before the insert,
            // overwriting whatever it held, so the object returned is the same instance with those
            // two fields filled. A fresh random UUID per call means each call inserts a new row
            // instead of reusing a guid.
            request.setRequestGuid(UUID.randomUUID().toString());
            request.setStatus(ApprovalRequestStatus.OPEN.name());
            log.debug("App-Request: Insert request in DB: {}", request);
            // Each column takes the request's getter value as it stands; a null value is written
            // as NULL instead of leaving the column to a database default.
            InsertSetStep<JooqApprovalRequestRecord> insertStep = dslContext.insertInto(JooqApprovalRequest.APPROVAL_REQUEST);
            InsertSetMoreStep<JooqApprovalRequestRecord> query = insertStep
                    .set(JooqApprovalRequest.APPROVAL_REQUEST.REQUEST_GUID, request.getRequestGuid())
                    .set(JooqApprovalRequest.APPROVAL_REQUEST.CUSTOMER_ID, request.getCustomerId())
                    .set(JooqApprovalRequest.APPROVAL_REQUEST.REQUESTER_UUID, request.getRequesterUuid())
                    .set(JooqApprovalRequest.APPROVAL_REQUEST.REQUESTER_MESSAGE, request.getRequesterMessage())
                    .set(JooqApprovalRequest.APPROVAL_REQUEST.EXPIRY_DTTM, request.getExpiryDttm())
                    .set(JooqApprovalRequest.APPROVAL_REQUEST.OPENED_DTTM, request.getOpenedDttm())
                    .set(JooqApprovalRequest.APPROVAL_REQUEST.RESOURCE_UUID, request.getResourceUuid())
                    .set(JooqApprovalRequest.APPROVAL_REQUEST.RESOURCE_TYPE, request.getResourceType())
                    .set(JooqApprovalRequest.APPROVAL_REQUEST.APPROVAL_SETTING_ID, request.getApprovalSettingId())
                    .set(JooqApprovalRequest.APPROVAL_REQUEST.NUMBER_OF_APPROVALS_DONE, request.getNumberOfApprovalsDone())
                    .set(JooqApprovalRequest.APPROVAL_REQUEST.STATUS, request.getStatus())
                    ;

            // allowTimeBasedAccess is unboxed here, so a null flag throws NullPointerException,
            // which the DataAccessException catch does not wrap. When the flag is false, the four
            // access-window columns are left out of the INSERT entirely and the values on request
            // are ignored.
            if(allowTimeBasedAccess){
                query = query
                        .set(JooqApprovalRequest.APPROVAL_REQUEST.ACCESS_FROM_DTTM, request.getAccessFromDttm())
                        .set(JooqApprovalRequest.APPROVAL_REQUEST.ACCESS_UNTIL_DTTM, request.getAccessUntilDttm())
                        .set(JooqApprovalRequest.APPROVAL_REQUEST.IS_ONE_TIME_ACCESS, request.getIsOneTimeAccess())
                        .set(JooqApprovalRequest.APPROVAL_REQUEST.ACCESS_DAYS, request.getAccessDays())
                        ;
            }
            // The SQL is rendered with its values inlined for the debug message; this string is
            // built on every call, before the logger checks its level.
            log.debug("App-Request: Insert query for appRequest: {}", query.getSQL(ParamType.INLINED));
            // The affected-row count is discarded and the same request object is returned; nothing
            // generated by the database is read back into it.
            query.execute();
            return request;
        } catch (DataAccessException e) {
            log.error(e.getMessage(), e);
            throw new SystemException("Exception during createRequest", e, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public int concludeRequest(Long customerId, String requestUuid, String status, int numberOfApprovalsDone, ApprovalRequestTracking approvalRequestTracking, Boolean allowTimeBasedAccess) {
        log.debug("JdbcApprovalRequestDao concludeRequest customerId: {}, requestUuid: {}, allowTimeBasedAccess: {}", customerId, requestUuid, allowTimeBasedAccess);
        try {
            // Writes the final status, the resolution time and APPROVED_ACCESS_DAYS from the
            // tracking entry, plus the approval count; access days are written whether or not
            // time-based access is on.
            UpdateSetMoreStep<JooqApprovalRequestRecord> updateQuery = dslContext.update(JooqApprovalRequest.APPROVAL_REQUEST)
                    .set(JooqApprovalRequest.APPROVAL_REQUEST.STATUS, status)
                    .set(JooqApprovalRequest.APPROVAL_REQUEST.RESOLVED_DTTM, approvalRequestTracking.getResolvedDttm())
                    .set(JooqApprovalRequest.APPROVAL_REQUEST.NUMBER_OF_APPROVALS_DONE, numberOfApprovalsDone)
                    .set(JooqApprovalRequest.APPROVAL_REQUEST.APPROVED_ACCESS_DAYS, approvalRequestTracking.getAccessDays());

            // The approved window and one-time flag are copied from the tracking entry only when
            // time-based access is allowed; as in createRequest, a null flag throws
            // NullPointerException on unboxing.
            if(allowTimeBasedAccess){
                updateQuery = updateQuery
                        .set(JooqApprovalRequest.APPROVAL_REQUEST.APPROVED_ACCESS_FROM_DTTM, approvalRequestTracking.getAccessFromDttm())
                        .set(JooqApprovalRequest.APPROVAL_REQUEST.APPROVED_ACCESS_UNTIL_DTTM, approvalRequestTracking.getAccessUntilDttm())
                        .set(JooqApprovalRequest.APPROVAL_REQUEST.APPROVED_IS_ONE_TIME_ACCESS, approvalRequestTracking.getIsOneTimeAccess())
                        ;
            }
            // The WHERE makes the change one-way: only a request of this customer and guid that is
            // still OPEN or IN_PROGRESS is updated. A return of 0 means the request was missing,
            // belonged to another customer, or had already left those two statuses, for example
            // through an earlier conclude.
            return updateQuery
                    .where(JooqApprovalRequest.APPROVAL_REQUEST.CUSTOMER_ID.equal(customerId)
                            .and(JooqApprovalRequest.APPROVAL_REQUEST.REQUEST_GUID.equal(requestUuid))
                            .and(JooqApprovalRequest.APPROVAL_REQUEST.STATUS.eq(ApprovalRequestStatus.OPEN.name())
                                    .or(JooqApprovalRequest.APPROVAL_REQUEST.STATUS.eq(ApprovalRequestStatus.IN_PROGRESS.name())))
                    ).execute();
        } catch (DataAccessException e) {
            log.error(e.getMessage(), e);
            throw new SystemException("Exception during concludeRequest", e, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public int updateRequest(Long customerId, String requestUuid, String status, int numberOfApprovalsDone, ApprovalRequestTracking approvalRequestTracking) {
        log.debug("JdbcApprovalRequestDao updateRequest customerId: {}", customerId);
        try {
            // Same guard as concludeRequest, but it writes only status, approval count and
            // resolution time. If the new status is IN_PROGRESS the row still passes the guard, so
            // the update can be repeated; once any other status is written, later calls return 0.
            return dslContext.update(JooqApprovalRequest.APPROVAL_REQUEST)
                    .set(JooqApprovalRequest.APPROVAL_REQUEST.STATUS, status)
                    .set(JooqApprovalRequest.APPROVAL_REQUEST.NUMBER_OF_APPROVALS_DONE, numberOfApprovalsDone)
                    .set(JooqApprovalRequest.APPROVAL_REQUEST.RESOLVED_DTTM, approvalRequestTracking.getResolvedDttm())
                    .where(JooqApprovalRequest.APPROVAL_REQUEST.CUSTOMER_ID.equal(customerId)
                            .and(JooqApprovalRequest.APPROVAL_REQUEST.REQUEST_GUID.equal(requestUuid))
                            .and(JooqApprovalRequest.APPROVAL_REQUEST.STATUS.eq(ApprovalRequestStatus.OPEN.name())
                                    .or(JooqApprovalRequest.APPROVAL_REQUEST.STATUS.eq(ApprovalRequestStatus.IN_PROGRESS.name())))
                    ).execute();
        } catch (DataAccessException e) {
            log.error(e.getMessage(), e);
            throw new SystemException("Exception during updateRequest", e, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public int updateRequestAndMarkItClosed(Long customerId, String requestGuid, String requesterGuid, ApprovalRequest approvalRequest) {
        log.debug("JdbcApprovalRequestDao deleteRequest customerId: {}, requestGuid: {}, requesterGuid: {}", customerId, requestGuid, requesterGuid);
        try {
            // Marks the request REQUEST_DELETED, taking only getResolvedDttm from approvalRequest.
            // The extra REQUESTER_UUID match means the change happens only when requesterGuid is
            // the requester of that request, and only while it is OPEN or IN_PROGRESS; otherwise 0
            // rows change.
            return dslContext.update(JooqApprovalRequest.APPROVAL_REQUEST)
                    .set(JooqApprovalRequest.APPROVAL_REQUEST.STATUS, ApprovalRequestStatus.REQUEST_DELETED.name())
                    .set(JooqApprovalRequest.APPROVAL_REQUEST.RESOLVED_DTTM, approvalRequest.getResolvedDttm())
                    .where(JooqApprovalRequest.APPROVAL_REQUEST.CUSTOMER_ID.equal(customerId)
                            .and(JooqApprovalRequest.APPROVAL_REQUEST.REQUEST_GUID.equal(requestGuid))
                            .and(JooqApprovalRequest.APPROVAL_REQUEST.REQUESTER_UUID.equal(requesterGuid))
                            .and(JooqApprovalRequest.APPROVAL_REQUEST.STATUS.eq(ApprovalRequestStatus.OPEN.name())
                                    .or(JooqApprovalRequest.APPROVAL_REQUEST.STATUS.eq(ApprovalRequestStatus.IN_PROGRESS.name())))
                    ).execute();
        } catch (DataAccessException e) {
            log.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteRequest", e, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public int updateRequestAndMarkRevoke(Long customerId, String requestGuid, String approverGuid, ApprovalRequestTracking approvalRequestTracking) {
        log.debug("JdbcApprovalRequestDao updateRequestAndMarkRevoke customerId: {}, requestGuid: {}, approverGuid: {} ", customerId, requestGuid, approverGuid);
        try {
            // Sets REVOKED only on an APPROVED request, and only if APPROVAL_REQUEST_TRACKING
            // holds a row for it whose APPROVER_UUID equals approverGuid. The EXISTS subquery is
            // correlated through REQUEST_GUID, so an approver with no tracking row for this
            // request updates 0 rows even when guid and customer are right.
            return dslContext.update(JooqApprovalRequest.APPROVAL_REQUEST)
                    .set(JooqApprovalRequest.APPROVAL_REQUEST.STATUS, ApprovalRequestStatus.REVOKED.name())
                    .set(JooqApprovalRequest.APPROVAL_REQUEST.RESOLVED_DTTM, approvalRequestTracking.getResolvedDttm())
                    .where(JooqApprovalRequest.APPROVAL_REQUEST.CUSTOMER_ID.eq(customerId))
                    .and(JooqApprovalRequest.APPROVAL_REQUEST.REQUEST_GUID.eq(requestGuid))
                    .and(JooqApprovalRequest.APPROVAL_REQUEST.STATUS.eq(ApprovalRequestStatus.APPROVED.name()))
                    .andExists(dslContext.selectOne()
                                         .from(JooqApprovalRequestTracking.APPROVAL_REQUEST_TRACKING)
                                         .where(JooqApprovalRequestTracking.APPROVAL_REQUEST_TRACKING.APPROVAL_REQUEST_UUID.eq(JooqApprovalRequest.APPROVAL_REQUEST.REQUEST_GUID))
                                         .and(JooqApprovalRequestTracking.APPROVAL_REQUEST_TRACKING.APPROVER_UUID.eq(approverGuid))
                    )
                    .execute();
        } catch (DataAccessException e) {
            log.error(e.getMessage(), e);
            throw new SystemException("Exception during updateRequestAndMarkRevoke", e, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public int updateRequestAndMarkInvalid(Long customerId, String requestGuid) {
        log.debug("JdbcApprovalRequestDao updateRequestAndMarkInvalid customerId: {}, requestGuid: {} ", customerId, requestGuid);
        try {
            // Moves an APPROVED request to INVALIDATED, stamping the resolution time with
            // Utility's current UTC time rather than a caller value; any other status leaves the
            // row untouched and returns 0.
            return dslContext.update(JooqApprovalRequest.APPROVAL_REQUEST)
                    .set(JooqApprovalRequest.APPROVAL_REQUEST.STATUS, ApprovalRequestStatus.INVALIDATED.name())
                    .set(JooqApprovalRequest.APPROVAL_REQUEST.RESOLVED_DTTM, Utility.getCurrentTimestampInUTC())
                    .where(JooqApprovalRequest.APPROVAL_REQUEST.CUSTOMER_ID.equal(customerId)
                            .and(JooqApprovalRequest.APPROVAL_REQUEST.REQUEST_GUID.equal(requestGuid))
                            .and(JooqApprovalRequest.APPROVAL_REQUEST.STATUS.eq(ApprovalRequestStatus.APPROVED.name())))
                    .execute();
        } catch (DataAccessException e) {
            log.error(e.getMessage(), e);
            throw new SystemException("Exception during updateRequestAndMarkInvalid", e, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void inValidateRequests(String uuid, String resourceType, String status) {
        log.debug("JdbcApprovalRequestDao inValidateRequests uuid: {}, resourceType: {}, status: {} ", uuid, resourceType, status);
        try {
            // Bulk update keyed by resource, not by request: every OPEN or IN_PROGRESS request
            // whose RESOURCE_UUID and RESOURCE_TYPE match gets the given status and the current
            // UTC time. There is no customer filter, so matching rows of every customer change.
            // The status string is written exactly as passed, and the row count is discarded.
            dslContext.update(JooqApprovalRequest.APPROVAL_REQUEST)
                    .set(JooqApprovalRequest.APPROVAL_REQUEST.STATUS, status)
                    .set(JooqApprovalRequest.APPROVAL_REQUEST.RESOLVED_DTTM, Utility.getCurrentTimestampInUTC())
                    .where(JooqApprovalRequest.APPROVAL_REQUEST.RESOURCE_UUID.equal(uuid))
                    .and(JooqApprovalRequest.APPROVAL_REQUEST.RESOURCE_TYPE.equal(resourceType))
                    .and(JooqApprovalRequest.APPROVAL_REQUEST.STATUS.equal(ApprovalRequestStatus.OPEN.name())
                            .or(JooqApprovalRequest.APPROVAL_REQUEST.STATUS.equal(ApprovalRequestStatus.IN_PROGRESS.name()))
                    ).execute();

        } catch (DataAccessException e) {
            log.error(e.getMessage(), e);
            throw new SystemException("Exception during inValidateRequests", e, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public Boolean isRequestPresent(Long customerId, List<Long> approvalSettingIdsforApprover, Condition condition) {
        log.debug("JdbcApprovalRequestDao isRequestPresent");
        try {
            // Existence check for customer AND approval setting in the list AND the caller's
            // condition, which can test any APPROVAL_REQUEST column. Passing DSL.noCondition() as
            // condition leaves just the first two filters.
            return dslContext.fetchExists(JooqApprovalRequest.APPROVAL_REQUEST
                    ,JooqApprovalRequest.APPROVAL_REQUEST.CUSTOMER_ID.equal(customerId)
                    .and(JooqApprovalRequest.APPROVAL_REQUEST.APPROVAL_SETTING_ID.in(approvalSettingIdsforApprover)
                    .and(condition))
            );
        } catch (DataAccessException e) {
            log.error(e.getMessage(), e);
            throw new SystemException("Exception during isRequestPresent", e, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void expireApprovalRequestsForCustomer(Long customerId){

        log.debug("JdbcApprovalRequestDao expireApprovalRequestsForCustomer for customerId : {}", customerId);
        try{
            // Expires one customer's overdue requests: OPEN or IN_PROGRESS rows whose EXPIRY_DTTM
            // is before Utility's current UTC time become EXPIRED. RESOLVED_DTTM is copied from
            // the row's own EXPIRY_DTTM, not set to now, so a request due at 09:00 and swept at
            // 09:05 records 09:00. jOOQ nests the chain as ((OPEN OR IN_PROGRESS) AND overdue) AND
            // customer.
            dslContext.update(JooqApprovalRequest.APPROVAL_REQUEST)
                      .set(JooqApprovalRequest.APPROVAL_REQUEST.STATUS, ApprovalRequestStatus.EXPIRED.name())
                      .set(JooqApprovalRequest.APPROVAL_REQUEST.RESOLVED_DTTM, JooqApprovalRequest.APPROVAL_REQUEST.EXPIRY_DTTM)
                      .where(
                          JooqApprovalRequest.APPROVAL_REQUEST.STATUS.eq(ApprovalRequestStatus.OPEN.name())
                                                                     .or(JooqApprovalRequest.APPROVAL_REQUEST.STATUS.eq(ApprovalRequestStatus.IN_PROGRESS.name()))
                                                                     .and(JooqApprovalRequest.APPROVAL_REQUEST.EXPIRY_DTTM.lessThan(Utility.getCurrentTimestampInUTC()))
                                                                     .and(JooqApprovalRequest.APPROVAL_REQUEST.CUSTOMER_ID.equal(customerId))
                      ).execute();
        } catch(DataAccessException e){
            log.error(e.getMessage(), e);
            throw new SystemException("Exception during updateRequest", e, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<ApprovalGroupAppDto> appApprovalExpiredAccess(String primaryEmail){
        log.debug("JdbcApprovalRequestDao appApprovalExpiredAccess primaryEmail: {}", primaryEmail);
        try{
            // The literal "ALL" turns the email filter into DSL.noCondition(), which matches every
            // user of every customer; any other value restricts to that one primary email. A null
            // argument throws NullPointerException from equals before any query is built.
            Condition condition = primaryEmail.equals("ALL") ? DSL.noCondition() : JooqEndUser.END_USER.PRIMARY_EMAIL.eq(primaryEmail);
            // Finds APPROVED requests whose approved access ended before the JVM's current time.
            // Each is paired with the user group its approval setting assigns on approval:
            // USER_GROUP.GUID must equal ON_APPROVAL_ASSIGN_GROUP within the same customer. A null
            // APPROVED_ACCESS_UNTIL_DTTM fails the comparison in SQL, so those rows are skipped.
            // This is a plain select, so duplicates are kept, and group_id is aliased to fill the
            // DTO's group id.
            return dslContext.select(JooqApprovalRequest.APPROVAL_REQUEST.REQUEST_GUID,
                                     JooqApprovalRequest.APPROVAL_REQUEST.CUSTOMER_ID,
                                     JooqUserGroup.USER_GROUP.ID.as("group_id"),
                                     JooqEndUser.END_USER.PRIMARY_EMAIL
                             )
                             .from(JooqApprovalRequest.APPROVAL_REQUEST)
                             .join(JooqUserGroup.USER_GROUP)
                             .on(JooqApprovalRequest.APPROVAL_REQUEST.CUSTOMER_ID.equal(JooqUserGroup.USER_GROUP.CUSTOMER_ID))
                             .and(JooqApprovalRequest.APPROVAL_REQUEST.STATUS.equal(ApprovalRequestStatus.APPROVED.name()))
                             .and(JooqApprovalRequest.APPROVAL_REQUEST.APPROVED_ACCESS_UNTIL_DTTM.lessThan(new Timestamp(System.currentTimeMillis())))
                             .join(JooqApprovalSetting.APPROVAL_SETTING)
                             .on(JooqApprovalSetting.APPROVAL_SETTING.ID.equal(JooqApprovalRequest.APPROVAL_REQUEST.APPROVAL_SETTING_ID))
                             .and(JooqUserGroup.USER_GROUP.GUID.equal(JooqApprovalSetting.APPROVAL_SETTING.ON_APPROVAL_ASSIGN_GROUP))
                             .join(JooqEndUser.END_USER)
                             .on(JooqApprovalRequest.APPROVAL_REQUEST.REQUESTER_UUID.equal(JooqEndUser.END_USER.GUID))
                             .where(condition)
                             .fetchInto(ApprovalGroupAppDto.class);
        } catch(DataAccessException e){
            log.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcApprovalRequestDao appApprovalExpiredAccess", e, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<ApprovalGroupAppDto> appApprovalFutureAccess(String primaryEmail){
        log.debug("JdbcApprovalRequestDao appApprovalFutureAccess primaryEmail: {}", primaryEmail);
        try{
            // Same "ALL" scope switch as in appApprovalExpiredAccess.
            Condition condition = primaryEmail.equals("ALL") ? DSL.noCondition() : JooqEndUser.END_USER.PRIMARY_EMAIL.eq(primaryEmail);
            // Finds requesters whose APPROVED window contains the current instant (from <= now <=
            // until) and who are not yet listed in END_USER_GROUP_DETAILS for the assigned group,
            // matched on customer and primary email. Rows with a null bound fail the comparison.
            // selectDistinct without the request guid collapses several qualifying requests into
            // one row per customer, group and email.
            return dslContext.selectDistinct(JooqApprovalRequest.APPROVAL_REQUEST.CUSTOMER_ID,
                                     JooqUserGroup.USER_GROUP.ID.as("group_id"),
                                            JooqEndUser.END_USER.PRIMARY_EMAIL
                             )
                             .from(JooqApprovalRequest.APPROVAL_REQUEST)
                             .join(JooqUserGroup.USER_GROUP)
                             .on(JooqApprovalRequest.APPROVAL_REQUEST.CUSTOMER_ID.equal(JooqUserGroup.USER_GROUP.CUSTOMER_ID))
                             .and(JooqApprovalRequest.APPROVAL_REQUEST.STATUS.equal(ApprovalRequestStatus.APPROVED.name()))
                             .and(JooqApprovalRequest.APPROVAL_REQUEST.APPROVED_ACCESS_FROM_DTTM.lessOrEqual(new Timestamp(System.currentTimeMillis())))
                             .and(JooqApprovalRequest.APPROVAL_REQUEST.APPROVED_ACCESS_UNTIL_DTTM.greaterOrEqual(new Timestamp(System.currentTimeMillis())))
                             .join(JooqApprovalSetting.APPROVAL_SETTING)
                             .on(JooqApprovalSetting.APPROVAL_SETTING.ID.equal(JooqApprovalRequest.APPROVAL_REQUEST.APPROVAL_SETTING_ID))
                             .and(JooqUserGroup.USER_GROUP.GUID.equal(JooqApprovalSetting.APPROVAL_SETTING.ON_APPROVAL_ASSIGN_GROUP))
                             .join(JooqEndUser.END_USER)
                             .on(JooqApprovalRequest.APPROVAL_REQUEST.REQUESTER_UUID.equal(JooqEndUser.END_USER.GUID))
                             .and(JooqUserGroup.USER_GROUP.ID.notIn(dslContext.select(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID)
                                                                             .from(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                                                                             .where(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.equal(JooqApprovalRequest.APPROVAL_REQUEST.CUSTOMER_ID))
                                                                             .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL.equal(JooqEndUser.END_USER.PRIMARY_EMAIL))))
                             .where(condition)
                             .fetchInto(ApprovalGroupAppDto.class);
        } catch(DataAccessException e){
            log.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcApprovalRequestDao appApprovalFutureAccess", e, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<ApprovalGroupAppDto> appApprovalOneTimeAcess(String primaryEmail){
        log.debug("JdbcApprovalRequestDao appApprovalOneTimeAcess primaryEmail: {}", primaryEmail);
        try{
            // Same "ALL" scope switch as in appApprovalExpiredAccess.
            Condition condition = primaryEmail.equals("ALL") ? DSL.noCondition() : JooqEndUser.END_USER.PRIMARY_EMAIL.eq(primaryEmail);
            // APPROVED requests flagged APPROVED_IS_ONE_TIME_ACCESS, with the group their setting
            // assigns. There is no time filter, so a request keeps matching until its status
            // changes. Rows are distinct over customer, guid, group and email.
            return dslContext.selectDistinct(JooqApprovalRequest.APPROVAL_REQUEST.CUSTOMER_ID,
                                     JooqApprovalRequest.APPROVAL_REQUEST.REQUEST_GUID,
                                     JooqUserGroup.USER_GROUP.ID.as("group_id"),
                                     JooqEndUser.END_USER.PRIMARY_EMAIL
                             )
                             .from(JooqApprovalRequest.APPROVAL_REQUEST)
                             .join(JooqUserGroup.USER_GROUP)
                             .on(JooqApprovalRequest.APPROVAL_REQUEST.CUSTOMER_ID.equal(JooqUserGroup.USER_GROUP.CUSTOMER_ID))
                             .and(JooqApprovalRequest.APPROVAL_REQUEST.STATUS.equal(ApprovalRequestStatus.APPROVED.name()))
                             .and(JooqApprovalRequest.APPROVAL_REQUEST.APPROVED_IS_ONE_TIME_ACCESS.isTrue())
                             .join(JooqApprovalSetting.APPROVAL_SETTING)
                             .on(JooqApprovalSetting.APPROVAL_SETTING.ID.equal(JooqApprovalRequest.APPROVAL_REQUEST.APPROVAL_SETTING_ID))
                             .and(JooqUserGroup.USER_GROUP.GUID.equal(JooqApprovalSetting.APPROVAL_SETTING.ON_APPROVAL_ASSIGN_GROUP))
                             .join(JooqEndUser.END_USER)
                             .on(JooqApprovalRequest.APPROVAL_REQUEST.REQUESTER_UUID.equal(JooqEndUser.END_USER.GUID))
                             .where(condition)
                             .fetchInto(ApprovalGroupAppDto.class);
        } catch(DataAccessException e){
            log.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcApprovalRequestDao appApprovalOneTimeAcess", e, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public ApprovalGroupAppDto getAppApprovalOneTimeAcess(String primaryEmail, String appResourceUuid){
        log.debug("JdbcApprovalRequestDao getAppApprovalOneTimeAcess primaryEmail: {}", primaryEmail);
        try{
            // Same criteria as appApprovalOneTimeAcess, narrowed to one resource and one exact
            // email, with no "ALL" shortcut. fetchOneInto returns null when nothing matches. When
            // more than one distinct row remains, for instance two one-time grants for the same
            // resource, it throws TooManyRowsException, which is a DataAccessException and so is
            // rewrapped below.
            return dslContext.selectDistinct(JooqApprovalRequest.APPROVAL_REQUEST.CUSTOMER_ID,
                                     JooqApprovalRequest.APPROVAL_REQUEST.REQUEST_GUID,
                                     JooqUserGroup.USER_GROUP.ID.as("group_id"),
                                     JooqEndUser.END_USER.PRIMARY_EMAIL
                             )
                             .from(JooqApprovalRequest.APPROVAL_REQUEST)
                             .join(JooqUserGroup.USER_GROUP)
                             .on(JooqApprovalRequest.APPROVAL_REQUEST.CUSTOMER_ID.equal(JooqUserGroup.USER_GROUP.CUSTOMER_ID))
                             .and(JooqApprovalRequest.APPROVAL_REQUEST.STATUS.equal(ApprovalRequestStatus.APPROVED.name()))
                             .and(JooqApprovalRequest.APPROVAL_REQUEST.APPROVED_IS_ONE_TIME_ACCESS.isTrue())
                             .and(JooqApprovalRequest.APPROVAL_REQUEST.RESOURCE_UUID.equal(appResourceUuid))
                             .join(JooqApprovalSetting.APPROVAL_SETTING)
                             .on(JooqApprovalSetting.APPROVAL_SETTING.ID.equal(JooqApprovalRequest.APPROVAL_REQUEST.APPROVAL_SETTING_ID))
                             .and(JooqUserGroup.USER_GROUP.GUID.equal(JooqApprovalSetting.APPROVAL_SETTING.ON_APPROVAL_ASSIGN_GROUP))
                             .join(JooqEndUser.END_USER)
                             .on(JooqApprovalRequest.APPROVAL_REQUEST.REQUESTER_UUID.equal(JooqEndUser.END_USER.GUID))
                             .where(JooqEndUser.END_USER.PRIMARY_EMAIL.eq(primaryEmail))
                             .fetchOneInto(ApprovalGroupAppDto.class);
        } catch(DataAccessException e){
            log.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcApprovalRequestDao getAppApprovalOneTimeAcess", e, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public ApprovalGroupAppDto getApprovalGroupAppByRequestUuid(String requestUuid){
        log.debug("JdbcApprovalRequestDao getApprovalGroupAppByRequestUuid-+ RequestUuid: {}", requestUuid);
        try{
            // Looks up one request's customer, guid, assigned group and requester email, with no
            // status filter. The inner join to IDP_POLICY, whose APP_UUID is cast to text and
            // compared with RESOURCE_UUID, means a request whose resource has no policy row
            // returns null. The guid filter sits in that join's ON clause, which restricts an
            // inner join the same way a WHERE would. Distinct folds the repeats that several
            // policy rows would produce; fetchOneInto throws if more than one distinct row still
            // remains.
            return dslContext.selectDistinct(JooqApprovalRequest.APPROVAL_REQUEST.CUSTOMER_ID,
                                     JooqApprovalRequest.APPROVAL_REQUEST.REQUEST_GUID,
                                     JooqUserGroup.USER_GROUP.ID.as("group_id"),
                                     JooqEndUser.END_USER.PRIMARY_EMAIL
                             )
                             .from(JooqApprovalRequest.APPROVAL_REQUEST)
                             .join(JooqUserGroup.USER_GROUP)
                             .on(JooqApprovalRequest.APPROVAL_REQUEST.CUSTOMER_ID.equal(JooqUserGroup.USER_GROUP.CUSTOMER_ID))
                             .join(JooqApprovalSetting.APPROVAL_SETTING)
                             .on(JooqApprovalSetting.APPROVAL_SETTING.ID.equal(JooqApprovalRequest.APPROVAL_REQUEST.APPROVAL_SETTING_ID))
                             .and(JooqUserGroup.USER_GROUP.GUID.equal(JooqApprovalSetting.APPROVAL_SETTING.ON_APPROVAL_ASSIGN_GROUP))
                             .join(JooqEndUser.END_USER)
                             .on(JooqApprovalRequest.APPROVAL_REQUEST.REQUESTER_UUID.equal(JooqEndUser.END_USER.GUID))
                             .join(JooqIdpPolicy.IDP_POLICY)
                             .on(JooqIdpPolicy.IDP_POLICY.APP_UUID.cast(String.class).equal(JooqApprovalRequest.APPROVAL_REQUEST.RESOURCE_UUID))
                             .and(JooqApprovalRequest.APPROVAL_REQUEST.REQUEST_GUID.equal(requestUuid))
                             .fetchOneInto(ApprovalGroupAppDto.class);
        } catch(DataAccessException e){
            log.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcApprovalRequestDao getApprovalGroupAppByRequestUuid", e, SQL_EXCEPTION_ERROR);
        }
    }
}
