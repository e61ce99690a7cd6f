/*
 * Writes audit rows for backup-code requests and searches those rows with jOOQ against a single
 * audit table. The insert copies customer profile fields and request details and stamps the
 * current time. Both searches build the same three optional filters (date range, company or email
 * pattern, area of interest), join them with AND, and return either a row count or rows mapped to
 * BackupCodeAudit, newest first. The DSLContext must be supplied through the setter before any
 * query runs. A caught DataAccessException is logged and rethrown as a SystemException carrying
 * the SQL error code.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.api.dto.BackupCodeRequest;
import com.lanvirio.mobileauth.otp.dao.BackupCodeAuditDao;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BackupCodeAuditReport;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.BackupCodeAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqBackupCodeAudit;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.dao.DataAccessException;
import org.jooq.Condition;
import org.jooq.DSLContext;

public class JdbcBackupCodeAuditDao implements BackupCodeAuditDao{

    private static final Logger LOGGER = LogManager.getLogger(JdbcBackupCodeAuditDao.class.getName());

    /**
     * Starts as null and is only set through setDslContext, so every DAO method throws a
     * NullPointerException if it is called before injection.
     */
    private DSLContext dslContext = null;

    public DSLContext getDslContext() {
        return dslContext;
    }

    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }

    @Override
    public void insertBackupCodeAudit(Customer customer, BackupCodeRequest backupCode, String requestType, String hostName, String status, String statusMessage, String codeType) throws SystemException {
        LOGGER.debug("JdbcBackupCodeAuditDao insertBackupCodeAudit");

        try {
            // The customer key is parsed with Long.valueOf, so a non-numeric key throws
            // NumberFormatException before the insert runs, and that exception is not turned into
            // a SystemException here. CREATED_DTTM is taken from the application clock at insert
            // time, not from the database.
            dslContext.insertInto(JooqBackupCodeAudit.BACKUP_CODE_AUDIT)
                    .set(JooqBackupCodeAudit.BACKUP_CODE_AUDIT.CUSTOMER_ID, Long.valueOf(backupCode.getCustomerKey()))
                    .set(JooqBackupCodeAudit.BACKUP_CODE_AUDIT.COMPANY, customer.getCompanyName())
                    .set(JooqBackupCodeAudit.BACKUP_CODE_AUDIT.CUSTOMER_EMAIL, customer.getEmail())
                    .set(JooqBackupCodeAudit.BACKUP_CODE_AUDIT.AREA_OF_INTEREST, customer.getAreaOfInterest())
                    .set(JooqBackupCodeAudit.BACKUP_CODE_AUDIT.COMPANY, customer.getCompanyName())
                    .set(JooqBackupCodeAudit.BACKUP_CODE_AUDIT.CODE, backupCode.getCode())
                    .set(JooqBackupCodeAudit.BACKUP_CODE_AUDIT.HOSTNAME, hostName)
                    .set(JooqBackupCodeAudit.BACKUP_CODE_AUDIT.REQUEST_TYPE, requestType)
                    .set(JooqBackupCodeAudit.BACKUP_CODE_AUDIT.STATUS, status)
                    .set(JooqBackupCodeAudit.BACKUP_CODE_AUDIT.STATUS_MESSAGE, statusMessage)
                    .set(JooqBackupCodeAudit.BACKUP_CODE_AUDIT.CODE_TYPE, codeType)
                    .set(JooqBackupCodeAudit.BACKUP_CODE_AUDIT.CREATED_DTTM, Utility.getCurrentTimestamp())
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            // The original exception is kept as the cause so callers can see the underlying SQL
            // failure behind SQL_EXCEPTION_ERROR.
            throw new SystemException("Exception during insertBackupCodeAudit", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public int searchForAuditsCount(BackupCodeAuditReport report) throws SystemException {

        try {

            Condition customerJoinedCondition = createCustomerJoinCondition(report);
            Condition dateCondition = getDateCondition(report);
            Condition areaCondition = getAreaCondition(report);
            // Stands in for any filter that came back null, so the where/and chain always gets a
            // non-null condition. With no filters at all, the query still returns only rows whose
            // CUSTOMER_ID is set.
            Condition joinStep = JooqBackupCodeAudit.BACKUP_CODE_AUDIT.CUSTOMER_ID.isNotNull();


            LOGGER.debug("OTP DATE CONDITION IS :  {}",dateCondition);

            // fetchCount wraps the filtered select and returns its row count. For example, a
            // report with only a start date counts rows at or after that time that have a customer
            // id.
            return dslContext.fetchCount(dslContext
                            .select()
                            .from(JooqBackupCodeAudit.BACKUP_CODE_AUDIT)
                            .where(dateCondition != null ? dateCondition:joinStep
                            ).and(customerJoinedCondition != null ? customerJoinedCondition : joinStep
                            ).and(areaCondition != null ? areaCondition : joinStep
                            ).orderBy(JooqBackupCodeAudit.BACKUP_CODE_AUDIT.CREATED_DTTM.desc())
            );
        } catch (DataAccessException e) {
            LOGGER.error(new LogMessage("Exception occurred while searchForAuditCount "), e);
            // The report's toString output is put into the exception message so the failing
            // criteria can be seen in logs.
            throw new SystemException("Exception during searchForAuditsCount: %s".formatted(report.toString()), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<BackupCodeAudit> searchForAudits(BackupCodeAuditReport report) throws SystemException {
        try {

            Condition customerJoinedCondition = createCustomerJoinCondition(report);
            Condition dateCondition = getDateCondition(report);
            Condition areaCondition = getAreaCondition(report);
            // Must keep the same filters and substitutions as searchForAuditsCount, or the count
            // and the listed rows will disagree.
            Condition joinStep = JooqBackupCodeAudit.BACKUP_CODE_AUDIT.CUSTOMER_ID.isNotNull();


            LOGGER.debug("OTP DATE CONDITION IS :  {}",dateCondition);

            List<BackupCodeAudit> backupCodeAuditList = new ArrayList<BackupCodeAudit>();

            // fetchInto maps each selected column to BackupCodeAudit by name, and the descending
            // CREATED_DTTM order puts the newest audits first.
            backupCodeAuditList = dslContext
                    .select()
                    .from(JooqBackupCodeAudit.BACKUP_CODE_AUDIT)
                    .where(dateCondition != null ? dateCondition:joinStep
                    ).and(customerJoinedCondition != null ? customerJoinedCondition : joinStep
                    ).and(areaCondition != null ? areaCondition : joinStep
                    ).orderBy(JooqBackupCodeAudit.BACKUP_CODE_AUDIT.CREATED_DTTM.desc())
                    .fetchInto(BackupCodeAudit.class);

            return backupCodeAuditList;

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during searchForAudits: "+ report.toString(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns null when both company and email are blank, which tells callers to use their
     * fallback condition. Otherwise it returns a case-insensitive LIKE on whichever fields were
     * given, joined with AND when both are present.
     */
    public Condition createCustomerJoinCondition(BackupCodeAuditReport searchCriteria) {

        String companyName = searchCriteria.getCompanyName();
        String userName = searchCriteria.getEmail();
        LOGGER.debug("findCustomerByCompanyOrUsername companyName: " + companyName + " userName: " + userName);

        // Both pattern conditions are built before the blank checks, so generateLikeClauseString
        // is called even for blank or null input. Those built conditions are then thrown away in
        // the branches that do not use them.
        Condition companyCondition = JooqBackupCodeAudit.BACKUP_CODE_AUDIT.COMPANY.likeIgnoreCase(Utility.generateLikeClauseString(companyName));
        Condition usernameCondition =  JooqBackupCodeAudit.BACKUP_CODE_AUDIT.CUSTOMER_EMAIL.likeIgnoreCase(Utility.generateLikeClauseString(userName));
        Condition joinedCondition = null;

        if(StringUtils.isBlank(companyName) && StringUtils.isBlank(userName)) {
            return null;
        }
        //Null condition for DSL to return all records of customer table
        else if (!StringUtils.isBlank(companyName) && !StringUtils.isBlank(userName)) {
            joinedCondition = companyCondition.and(usernameCondition);
        }
        else if ((!StringUtils.isBlank(companyName)) && StringUtils.isBlank(userName)){
            // For example, company "acme" with a blank email matches only on COMPANY, and other
            // customers' email addresses are not checked.
            joinedCondition = companyCondition;
        }
        else {
            joinedCondition = usernameCondition;
        }

        return joinedCondition;

    }

    /**
     * A blank area of interest, or the value "NONE" in any letter case, means no area filter. Any
     * other value must equal AREA_OF_INTEREST exactly.
     */
    private Condition getAreaCondition(BackupCodeAuditReport searchCriteria){
        String areaOfInterest = searchCriteria.getAreaOfInterest();
        Condition areaOfInterestCondition = null;

        if (!StringUtils.isBlank(areaOfInterest)) {
            if(StringUtils.equalsIgnoreCase(areaOfInterest, "NONE")){
                return  null;
            }
            areaOfInterestCondition =  JooqBackupCodeAudit.BACKUP_CODE_AUDIT.AREA_OF_INTEREST.equal(areaOfInterest);
        }

        return areaOfInterestCondition;

    }

    /**
     * Returns null only when both timestamps are missing.
     */
    private Condition getDateCondition(BackupCodeAuditReport searchCriteria) {
        Condition dateCondition = null;

        if (searchCriteria.getStartDateTimestamp() != null && searchCriteria.getEndDateTimestamp() != null) {
            // SQL BETWEEN includes both ends, so rows created exactly at the start or end
            // timestamp are included.
            dateCondition = JooqBackupCodeAudit.BACKUP_CODE_AUDIT.CREATED_DTTM.between(searchCriteria.getStartDateTimestamp(),searchCriteria.getEndDateTimestamp());
        } else if (searchCriteria.getStartDateTimestamp() != null && searchCriteria.getEndDateTimestamp() == null) {
            // With only a start given, the range is open-ended toward the present. With only an
            // end given, the next branch makes it open-ended toward the past.
            dateCondition = JooqBackupCodeAudit.BACKUP_CODE_AUDIT.CREATED_DTTM.ge(searchCriteria.getStartDateTimestamp());
        } else if (searchCriteria.getStartDateTimestamp() == null && searchCriteria.getEndDateTimestamp() != null) {
            dateCondition = JooqBackupCodeAudit.BACKUP_CODE_AUDIT.CREATED_DTTM.le(searchCriteria.getEndDateTimestamp());
        }

        return dateCondition;
    }

}
