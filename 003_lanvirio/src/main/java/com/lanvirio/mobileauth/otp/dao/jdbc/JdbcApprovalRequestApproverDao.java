/*
 * Manages the approver list for approval settings: it reads, replaces and deletes rows of the
 * approval-request-approver table, and decides whether a resolver may act on a setting. Each
 * approver row carries a type, matched case-insensitively as "user" or "group", and a UUID. Reads
 * join user rows to END_USER and group rows to USER_GROUP, and return that email or group name
 * under the approverDisplayName alias. Every method goes through the one injected jOOQ context.
 * Every method logs a jOOQ DataAccessException and rethrows it as a SystemException with
 * SQL_EXCEPTION_ERROR.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqApprovalRequestApprover.APPROVAL_REQUEST_APPROVER;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUser.END_USER;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserGroup.USER_GROUP;

import com.lanvirio.mobileauth.otp.dao.ApprovalRequestApproverDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ApprovalRequestApprover;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.ArrayList;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.jooq.BatchBindStep;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Repository;

@Slf4j
@Repository
public class JdbcApprovalRequestApproverDao implements ApprovalRequestApproverDao {

    /**
     * All queries in this class share this context, and no method in this class declares its own
     * transaction, so each call runs in whatever transaction the caller supplies.
     */
    @Autowired
    @Qualifier("dsl")
    DSLContext dslContext;

    /**
     * Column alias for the joined email or group name, so fetchInto can fill a matching
     * display-name property of ApprovalRequestApprover next to the table's own columns.
     */
    final String approverDisplayName = "approverDisplayName";

    @Override
    public List<ApprovalRequestApprover> getApprovers(Long approvalSettingId) {
        log.debug("JdbcApprovalRequestApproverDao getApprovers approvalSettingId: {}", approvalSettingId);
        try{
            // The result is built from two queries run one after the other, so all user approvers
            // come before all group approvers.
            List<ApprovalRequestApprover> approversList= new ArrayList<>();
            // The inner join, together with the type test in the ON clause, keeps only "user" rows
            // whose UUID exists in END_USER; a user row with no matching user is dropped, not
            // returned with a null name.
            approversList.addAll(
            dslContext.select(
                    APPROVAL_REQUEST_APPROVER.fields()
                )
                .select(END_USER.PRIMARY_EMAIL.as(approverDisplayName))
                .from(
                    APPROVAL_REQUEST_APPROVER
                        .join(END_USER)
                            .on(APPROVAL_REQUEST_APPROVER.APPROVER_UUID.equal(END_USER.GUID)
                                    .and(APPROVAL_REQUEST_APPROVER.APPROVER_TYPE.equalIgnoreCase(
                                            "user")))
                )
                .where(
                    APPROVAL_REQUEST_APPROVER.APPROVAL_SETTING_ID.equal(approvalSettingId)
                )
                .fetchInto(ApprovalRequestApprover.class));

            // Same shape as the user query, but for "group" rows joined to USER_GROUP, so a row of
            // any other type appears in neither query.
            approversList.addAll(
                    dslContext.select(
                                    APPROVAL_REQUEST_APPROVER.fields()
                            )
                            .select(USER_GROUP.GROUP_NAME.as(approverDisplayName))
                            .from(
                                    APPROVAL_REQUEST_APPROVER
                                            .join(USER_GROUP)
                                            .on(APPROVAL_REQUEST_APPROVER.APPROVER_UUID.equal(USER_GROUP.GUID)
                                                    .and(APPROVAL_REQUEST_APPROVER.APPROVER_TYPE.equalIgnoreCase(
                                                            "group")))
                            )
                            .where(
                                    APPROVAL_REQUEST_APPROVER.APPROVAL_SETTING_ID.equal(approvalSettingId)
                            )
                            .fetchInto(ApprovalRequestApprover.class));

            // An unknown setting id gives an empty list rather than null.
            return approversList;
        }
        catch(DataAccessException e) {
            // Only jOOQ data-access failures are wrapped here; any other runtime exception reaches
            // the caller unchanged.
            log.error(e.getMessage(),e);
            throw new SystemException("Exception during getApprovers", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public int deleteApprovers(Long approvalSettingId) {
        log.debug("JdbcApprovalRequestApproverDao deleteApprovers approvalSettingId: {}", approvalSettingId);
        try{
            // Removes every approver of the setting and returns the number of rows deleted, for
            // example 3 for a setting with two users and one group, or 0 when none match.
            return dslContext.delete(APPROVAL_REQUEST_APPROVER)
                    .where(APPROVAL_REQUEST_APPROVER.APPROVAL_SETTING_ID.equal(approvalSettingId))
                    .execute();
        }
        catch(DataAccessException e) {
            log.error(e.getMessage(),e);
            throw new SystemException("Exception during deleteApprovers", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public int deleteApprovers(String uuid, String approverType) {
        log.debug("JdbcApprovalRequestApproverDao deleteApprovers uuid: {}, approverType: {}", uuid, approverType);
        try{
            // Removes this UUID as an approver from all settings at once; the type comparison
            // ignores case, so "USER" and "user" match the same rows.
            return dslContext.delete(APPROVAL_REQUEST_APPROVER)
                    .where(APPROVAL_REQUEST_APPROVER.APPROVER_UUID.equal(uuid)
                            .and(APPROVAL_REQUEST_APPROVER.APPROVER_TYPE.equalIgnoreCase(approverType)))
                    .execute();
        }
        catch(DataAccessException e) {
            log.error(e.getMessage(),e);
            throw new SystemException("Exception during deleteApprovers", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void addApprovers(List<ApprovalRequestApprover> approvalRequestApproversList, Long approvalSettingId) {
        log.debug("JdbcApprovalRequestApproverDao addApprovers approvalSettingId: {}", approvalSettingId);
        try{
            // One INSERT with three typed null placeholders becomes a reusable batch template; the
            // casts fix the bind types, and each bind call below supplies a real row of values.
            BatchBindStep batchBindStep = dslContext.batch(
                    dslContext.insertInto(
                                    APPROVAL_REQUEST_APPROVER,
                                    APPROVAL_REQUEST_APPROVER.APPROVAL_SETTING_ID,
                                    APPROVAL_REQUEST_APPROVER.APPROVER_TYPE,
                                    APPROVAL_REQUEST_APPROVER.APPROVER_UUID
                            )
                            .values(
                                    (Long)null,
                                    (String)null,
                                    (String)null
                            )
            );
            // Each element adds one row, and the setting id always comes from the method argument,
            // so an id set on the element itself is not used; approver type and UUID come from the
            // element.
            for (ApprovalRequestApprover approvalRequestApprovers : approvalRequestApproversList) {
                batchBindStep
                        .bind(
                                approvalSettingId,
                                approvalRequestApprovers.getApproverType(),
                                approvalRequestApprovers.getApproverUuid()
                        );
            }
            // All bound rows are sent as one JDBC batch; this method does not remove existing
            // approvers first.
            batchBindStep.execute();
        }
        catch(DataAccessException e) {
            log.error(e.getMessage(),e);
            throw new SystemException("Exception during addApprovers", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<ApprovalRequestApprover> getIndividualApprovers(String userGuid) {
        log.debug("JdbcApprovalRequestApproverDao getIndividualApprovers");
        try{
            // Lists every setting in which this UUID is a "user" approver, across all settings,
            // with the user's primary email as display name.
            return dslContext.select(
                            APPROVAL_REQUEST_APPROVER.fields()
                    )
                    .select(END_USER.PRIMARY_EMAIL.as(approverDisplayName))
                    .from(
                            APPROVAL_REQUEST_APPROVER
                                    .join(END_USER)
                                    .on(APPROVAL_REQUEST_APPROVER.APPROVER_UUID.equal(END_USER.GUID)
                                            .and(APPROVAL_REQUEST_APPROVER.APPROVER_TYPE.equalIgnoreCase(
                                                    "user")))
                    )
                    .where(
                            APPROVAL_REQUEST_APPROVER.APPROVER_UUID.equal(userGuid)
                    )
                    .fetchInto(ApprovalRequestApprover.class);
        }
        catch(DataAccessException e) {
            log.error(e.getMessage(),e);
            throw new SystemException("Exception during getIndividualApprovers", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<ApprovalRequestApprover> getGroupApprovers(List<String> groupGuidList) {
        log.debug("JdbcApprovalRequestApproverDao getGroupApprovers");
        try{
            // Lists "group" approver rows whose UUID is in the given list, across all settings;
            // the extra type condition after on() is added to the same join condition, so the
            // result equals putting it inside on().
            return dslContext.select(
                                    APPROVAL_REQUEST_APPROVER.fields()
                            )
                            .select(USER_GROUP.GROUP_NAME.as(approverDisplayName))
                            .from(
                                    APPROVAL_REQUEST_APPROVER
                                            .join(USER_GROUP)
                                            .on(APPROVAL_REQUEST_APPROVER.APPROVER_UUID.equal(USER_GROUP.GUID))
                                            .and(APPROVAL_REQUEST_APPROVER.APPROVER_TYPE.equalIgnoreCase(
                                                    "group"))
                            )
                            .where(
                                    APPROVAL_REQUEST_APPROVER.APPROVER_UUID.in(groupGuidList)
                            )
                            .fetchInto(ApprovalRequestApprover.class);
        }
        catch(DataAccessException e) {
            log.error(e.getMessage(),e);
            throw new SystemException("Exception during getGroupApprovers", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public boolean checkIfResolverIsAuthorized(Long approvalSettingId, String approverUUID, List<String> userGroupUUIDList) {
        log.debug("JdbcApprovalRequestApproverDao checkIfResolverIsAuthorized");
        try{
            // Both the group and the individual approver match are limited to the given approval setting
            int count = dslContext.selectCount()
                    .from(APPROVAL_REQUEST_APPROVER)
                    .where(
                            APPROVAL_REQUEST_APPROVER.APPROVAL_SETTING_ID.equal(approvalSettingId)
                                    .and(APPROVAL_REQUEST_APPROVER.APPROVER_UUID.in(userGroupUUIDList).and(APPROVAL_REQUEST_APPROVER.APPROVER_TYPE.equalIgnoreCase("group"))
                                    .or(APPROVAL_REQUEST_APPROVER.APPROVER_UUID.equal(approverUUID).and(APPROVAL_REQUEST_APPROVER.APPROVER_TYPE.equalIgnoreCase("user"))))
                    )
                    .fetchOne(0, int.class);
            // Any matching row authorizes. Example: setting 7 has rows (group G1) and (user U9); a
            // call with approverUUID U5 and groups [G1, G2] counts 1 through G1 and returns true,
            // while U5 with groups [G3] counts 0 and returns false.
            return count > 0;
        }
        catch(DataAccessException e) {
            log.error(e.getMessage(),e);
            throw new SystemException("Exception during checkIfResolverIsAuthorized", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }
}
