/*
 * Persists approval settings in the APPROVAL_SETTING table through jOOQ, with each row addressed
 * by a customer id plus a resource UUID. The read joins the setting to USER_GROUP on
 * ON_APPROVAL_ASSIGN_GROUP = GUID, so the returned wrapper also carries the assigned group's name.
 * Delete, update and insert each run one statement on the same table. Every method logs the
 * customer id at debug, runs its statement on the injected DSLContext, and logs any jOOQ
 * DataAccessException before rethrowing it as SystemException with SQL_EXCEPTION_ERROR. Insert is
 * what gives a row its ID, and update changes nothing unless a row for the pair already exists.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.ApprovalSettingDao;
import com.lanvirio.mobileauth.otp.data.dto.ApprovalSettingWrapper;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ApprovalSetting;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqApprovalSetting;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserGroup;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqApprovalSettingRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import lombok.extern.slf4j.Slf4j;

import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Repository;

@Repository
@Slf4j
public class JdbcApprovalSettingDao implements ApprovalSettingDao {

    /**
     * Filled by Spring field injection with the DSLContext bean qualified "dsl". It is
     * package-private and not final, so it stays null in an instance built with new and never
     * injected.
     */
    @Autowired
    @Qualifier("dsl")
    DSLContext dslContext;

    @Override
    public ApprovalSettingWrapper getApprovalSetting(Long customerId, String resourceUUId) {
        log.debug("JdbcApprovalSettingDao getApprovalSetting customerId: {}", customerId);
        try {
            // The inner join means a setting whose assign group matches no USER_GROUP GUID,
            // including a null group, yields no row. In that case the method returns null, just as
            // when the customer and resource pair is absent. If several rows match, fetchAnyInto
            // takes the first one and maps the setting columns plus GROUP_NAME into the wrapper by
            // column name.
            return dslContext
                    .select(JooqApprovalSetting.APPROVAL_SETTING.fields())
                    .select(JooqUserGroup.USER_GROUP.GROUP_NAME)
                    .from(JooqApprovalSetting.APPROVAL_SETTING
                            .join(JooqUserGroup.USER_GROUP)
                            .on(JooqApprovalSetting.APPROVAL_SETTING.ON_APPROVAL_ASSIGN_GROUP.eq(JooqUserGroup.USER_GROUP.GUID)))
                    .where(JooqApprovalSetting.APPROVAL_SETTING.RESOURCE_UUID.eq(resourceUUId))
                    .and(JooqApprovalSetting.APPROVAL_SETTING.CUSTOMER_ID.eq(customerId))
                    .fetchAnyInto(ApprovalSettingWrapper.class);
        } catch (DataAccessException e) {
            log.error(e.getMessage(), e);
            // Keeps the jOOQ exception as the cause, so callers see only SystemException for SQL
            // failures.
            throw new SystemException("Exception during getApprovalSetting", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }


    @Override
    public int deleteApprovalSetting(Long customerId, String resourceUUId) {
        log.debug("JdbcApprovalSettingDao deleteApprovalSetting customerId: {}", customerId);
        try {
            // Returns the deleted row count. It is 0 when no setting exists for the pair, which is
            // not treated as an error, and more than 1 only if the pair is stored twice.
            return dslContext.delete(JooqApprovalSetting.APPROVAL_SETTING)
                    .where(JooqApprovalSetting.APPROVAL_SETTING.RESOURCE_UUID.eq(resourceUUId))
                    .and(JooqApprovalSetting.APPROVAL_SETTING.CUSTOMER_ID.eq(customerId))
                    .execute();
        } catch (DataAccessException e) {
            log.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteApprovalSetting", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void updateApprovalSetting(ApprovalSetting approvalSettings) {
        // approvalSettings is dereferenced before the try, so a null argument fails with
        // NullPointerException rather than SystemException.
        log.debug("JdbcApprovalSettingDao updateApprovalSetting customerId: {}", approvalSettings.getCustomerId());
        try {
            // Overwrites each listed column with the object's value, nulls included, so callers
            // must pass a fully populated setting rather than only the changed fields. ID,
            // CUSTOMER_ID, RESOURCE_UUID and CREATE_DTTM are left as they are, and UPDATE_DTTM is
            // stamped with the current UTC time. The affected row count is discarded, so a missing
            // row goes unnoticed.
            dslContext
                    .update(JooqApprovalSetting.APPROVAL_SETTING)
                    .set(JooqApprovalSetting.APPROVAL_SETTING.RESOURCE_TYPE, approvalSettings.getResourceType())
                    .set(JooqApprovalSetting.APPROVAL_SETTING.ON_APPROVAL_ASSIGN_GROUP, approvalSettings.getOnApprovalAssignGroup())
                    .set(JooqApprovalSetting.APPROVAL_SETTING.ON_APPROVAL_NOTIFY, approvalSettings.getOnApprovalNotify())
                    .set(JooqApprovalSetting.APPROVAL_SETTING.EVALUATION_CONDITION, approvalSettings.getEvaluationCondition())
                    .set(JooqApprovalSetting.APPROVAL_SETTING.MINIMUM_NUMBER_OF_APPROVALS, approvalSettings.getMinimumNumberOfApprovals())
                    .set(JooqApprovalSetting.APPROVAL_SETTING.ON_DENY_NOTIFY, approvalSettings.getOnDenyNotify())
                    .set(JooqApprovalSetting.APPROVAL_SETTING.ON_EXPIRED_NOTIFY, approvalSettings.getOnExpiredNotify())
                    .set(JooqApprovalSetting.APPROVAL_SETTING.REQUEST_EXPIRY_IN_HOURS, approvalSettings.getRequestExpiryInHours())
                    .set(JooqApprovalSetting.APPROVAL_SETTING.MINIMUM_NUMBER_OF_APPROVALS, approvalSettings.getMinimumNumberOfApprovals())
                    .set(JooqApprovalSetting.APPROVAL_SETTING.TOTAL_APPROVERS, (approvalSettings.getTotalApprovers()))
                    .set(JooqApprovalSetting.APPROVAL_SETTING.UPDATE_DTTM, Utility.getCurrentTimestampInUTC())
                    .set(JooqApprovalSetting.APPROVAL_SETTING.ALLOW_TIME_BASED_ACCESS, approvalSettings.getAllowTimeBasedAccess())
                    .set(JooqApprovalSetting.APPROVAL_SETTING.APP_ACCESS_DIFF_HRS, approvalSettings.getAppAccessDiffHrs())
                    .where(JooqApprovalSetting.APPROVAL_SETTING.RESOURCE_UUID.eq(approvalSettings.getResourceUuid()))
                    .and(JooqApprovalSetting.APPROVAL_SETTING.CUSTOMER_ID.eq(approvalSettings.getCustomerId()))
                    .execute();
        } catch (DataAccessException e) {
            log.error(e.getMessage(), e);
            throw new SystemException("Exception during updateApprovalSetting", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public ApprovalSetting addApprovalSetting(ApprovalSetting approvalSettings) {
        log.debug("JdbcApprovalSettingDao addApprovalSetting customerId: {}", approvalSettings.getCustomerId());
        try {
            // Sets CREATE_DTTM to the current UTC time and leaves UPDATE_DTTM unset. RETURNING ID
            // makes fetchOne give back a record holding the database-generated key.
            JooqApprovalSettingRecord record = dslContext
                    .insertInto(JooqApprovalSetting.APPROVAL_SETTING)
                    .set(JooqApprovalSetting.APPROVAL_SETTING.CUSTOMER_ID, approvalSettings.getCustomerId())
                    .set(JooqApprovalSetting.APPROVAL_SETTING.RESOURCE_UUID, approvalSettings.getResourceUuid())
                    .set(JooqApprovalSetting.APPROVAL_SETTING.RESOURCE_TYPE, approvalSettings.getResourceType())
                    .set(JooqApprovalSetting.APPROVAL_SETTING.EVALUATION_CONDITION, approvalSettings.getEvaluationCondition())
                    .set(JooqApprovalSetting.APPROVAL_SETTING.MINIMUM_NUMBER_OF_APPROVALS, approvalSettings.getMinimumNumberOfApprovals())
                    .set(JooqApprovalSetting.APPROVAL_SETTING.ON_APPROVAL_ASSIGN_GROUP, approvalSettings.getOnApprovalAssignGroup())
                    .set(JooqApprovalSetting.APPROVAL_SETTING.ON_APPROVAL_NOTIFY, approvalSettings.getOnApprovalNotify())
                    .set(JooqApprovalSetting.APPROVAL_SETTING.ON_DENY_NOTIFY, approvalSettings.getOnDenyNotify())
                    .set(JooqApprovalSetting.APPROVAL_SETTING.ON_EXPIRED_NOTIFY, approvalSettings.getOnExpiredNotify())
                    .set(JooqApprovalSetting.APPROVAL_SETTING.MINIMUM_NUMBER_OF_APPROVALS, approvalSettings.getMinimumNumberOfApprovals())
                    .set(JooqApprovalSetting.APPROVAL_SETTING.TOTAL_APPROVERS, approvalSettings.getTotalApprovers())
                    .set(JooqApprovalSetting.APPROVAL_SETTING.REQUEST_EXPIRY_IN_HOURS, approvalSettings.getRequestExpiryInHours())
                    .set(JooqApprovalSetting.APPROVAL_SETTING.CREATE_DTTM, Utility.getCurrentTimestampInUTC())
                    .set(JooqApprovalSetting.APPROVAL_SETTING.ALLOW_TIME_BASED_ACCESS, approvalSettings.getAllowTimeBasedAccess())
                    .set(JooqApprovalSetting.APPROVAL_SETTING.APP_ACCESS_DIFF_HRS, approvalSettings.getAppAccessDiffHrs())
                    .returning(JooqApprovalSetting.APPROVAL_SETTING.ID)
                    .fetchOne();
            // Writes that key onto the caller's own object and returns the same instance, so the
            // argument is mutated rather than copied.
            approvalSettings.setId(record.getId());
            return approvalSettings;
        } catch (DataAccessException e) {
            // Uses the same wrapping as the other methods, so a constraint violation such as a
            // duplicate key reaches the caller as SQL_EXCEPTION_ERROR.
            log.error(e.getMessage(), e);
            throw new SystemException("Exception during addApprovalSetting", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }


}
