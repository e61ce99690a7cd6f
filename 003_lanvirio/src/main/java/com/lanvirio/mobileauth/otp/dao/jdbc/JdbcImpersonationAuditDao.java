/*
 * Records and reads impersonation audit rows through a jOOQ DSLContext that setDslContext supplies
 * and that must be set before any other call. One insert opens a row for an impersonation session
 * and fills both the login and logout times with the current timestamp. Later updates move the
 * logout time forward as activity happens, then set it again, with the timed-out flag, when the
 * session ends. The read side returns a customer's rows newest first, one page at a time, with
 * both parties' email addresses and the impersonator's role joined in, plus a total count.
 * Database errors become SystemException with SQL_EXCEPTION_ERROR, except in the page query, which
 * returns null.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUser.END_USER;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqImpersonationAudit.IMPERSONATION_AUDIT;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserRoles.USER_ROLES;

import com.lanvirio.mobileauth.otp.dao.ImpersonationAuditDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ImpersonationAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqImpersonationAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserRoles;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.sql.Timestamp;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;
import org.jooq.impl.DSL;

public class JdbcImpersonationAuditDao implements ImpersonationAuditDao {

    /***
     * JdbcImpersonationAuditDao has code for required CRUD for ImpersonationAudit
     */

    private static final Logger LOGGER = LogManager.getLogger(ImpersonationAuditDao.class.getName());

    /**
     * Stays null until setDslContext runs, and every query method dereferences it, so a call made
     * before injection fails with a NullPointerException.
     */
    private DSLContext dslContext = null;

    private JooqImpersonationAudit jooqImpersonationAudit;

    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }

    @Override
    public void createImpersonationReport(ImpersonationAudit impersonationAudit) {
        /***
         * createImpersonationReport function inserts an impersonation log entry.
         */
        try {
            LOGGER.debug("JdbcImpersonationAuditDao createImpersonationReport");
            // Each column is copied from the argument as it is, apart from the login and logout
            // times, which both come from Utility.getCurrentTimestamp at insert time, so a new row
            // has a logout value before any activity or logout update arrives.
            dslContext.insertInto(JooqImpersonationAudit.IMPERSONATION_AUDIT)
                    .set(JooqImpersonationAudit.IMPERSONATION_AUDIT.CUSTOMER_ID, impersonationAudit.getCustomerId())
                    .set(JooqImpersonationAudit.IMPERSONATION_AUDIT.IMPERSONATED_USER, impersonationAudit.getImpersonatedUser())
                    .set(JooqImpersonationAudit.IMPERSONATION_AUDIT.IMPERSONATED_BY, impersonationAudit.getImpersonatedBy())
                    .set(JooqImpersonationAudit.IMPERSONATION_AUDIT.REASON_OF_IMPERSONATION, impersonationAudit.getReasonOfImpersonation())
                    .set(JooqImpersonationAudit.IMPERSONATION_AUDIT.SESSION_ID, impersonationAudit.getSessionId())
                    .set(JooqImpersonationAudit.IMPERSONATION_AUDIT.IP_ADDRESS, impersonationAudit.getIpAddress())
                    .set(JooqImpersonationAudit.IMPERSONATION_AUDIT.LOGIN_DTTM, Utility.getCurrentTimestamp())
                    .set(JooqImpersonationAudit.IMPERSONATION_AUDIT.LOGOUT_DTTM, Utility.getCurrentTimestamp())
                    .set(JooqImpersonationAudit.IMPERSONATION_AUDIT.SESSION_TIMED_OUT, impersonationAudit.getSessionTimedOut())
                    .set(JooqImpersonationAudit.IMPERSONATION_AUDIT.IMPERSONATION_STATUS, impersonationAudit.getImpersonationStatus())
                    .set(JooqImpersonationAudit.IMPERSONATION_AUDIT.CORRELATION_ID, impersonationAudit.getCorrelationId())
                    .returning(JooqImpersonationAudit.IMPERSONATION_AUDIT.ID)
                    .fetchOne();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            // Wraps the jOOQ error, keeping it as the cause, so callers see one exception type
            // that carries the customer ID.
            throw new SystemException("Exception during createImpersonationAudit for customer: " + impersonationAudit.getCustomerId(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void updateImpersonationLogoutStatus(ImpersonationAudit impersonationAudit) {
        /***
         * Update logOut Details after session is logged Out
         */
        try {
            LOGGER.debug("JdbcImpersonationAuditDao updateImpersonationLogoutStatus");
            // Rows match only when the impersonated user, the session ID and the impersonator all
            // agree, so a logout for one pair leaves other rows that share the session unchanged;
            // if no row matches, nothing changes and no error is raised.
            dslContext.update(JooqImpersonationAudit.IMPERSONATION_AUDIT)
                    .set(JooqImpersonationAudit.IMPERSONATION_AUDIT.LOGOUT_DTTM, Utility.getCurrentTimestamp())
                    .set(JooqImpersonationAudit.IMPERSONATION_AUDIT.SESSION_TIMED_OUT, impersonationAudit.getSessionTimedOut())
                    .where(JooqImpersonationAudit.IMPERSONATION_AUDIT.IMPERSONATED_USER.equal(impersonationAudit.getImpersonatedUser())
                            .and(JooqImpersonationAudit.IMPERSONATION_AUDIT.SESSION_ID.eq(impersonationAudit.getSessionId())
                                    .and(JooqImpersonationAudit.IMPERSONATION_AUDIT.IMPERSONATED_BY.eq(impersonationAudit.getImpersonatedBy())))).execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during updateImpersonationLogoutStatus for customer: " + impersonationAudit.getCustomerId(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void updateImpersonationLastActivity(ImpersonationAudit impersonationAudit) {
        /***
         * Update lastActivityDetails in this function
         */
        try {

            // Each activity call stores an end time five seconds past the moment of the call, so a
            // session that never logs out still shows an end near its last activity; for example,
            // a current time of 1,000,000 ms is stored as 1,005,000 ms.
            Timestamp logoutTime = new Timestamp(Utility.getCurrentTimestamp().getTime() + 5000L); // current time plus 5 seconds

            LOGGER.debug("JdbcImpersonationAuditDao updateImpersonationLastActivity");
            // Unlike the logout update, only the session ID is matched here, so every audit row
            // with that session ID gets the same new logout time.
            dslContext.update(JooqImpersonationAudit.IMPERSONATION_AUDIT)
                    .set(JooqImpersonationAudit.IMPERSONATION_AUDIT.LOGOUT_DTTM, logoutTime)
                    .where(JooqImpersonationAudit.IMPERSONATION_AUDIT.SESSION_ID.eq(impersonationAudit.getSessionId()))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during updateImpersonationLastActivity  for customer: " + impersonationAudit.getCustomerId(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<ImpersonationAudit> getImpersonationReportListForAdmin(Long customerId, int offset, int limit) {
        /***
         * Fetch impersonation report using customer Id, offset and limit
         */
        try {
            // The query joins END_USER twice, once for the impersonated user and once for the
            // impersonator, so each join needs its own alias to keep the two sets of columns
            // apart.
            JooqEndUser c1 = END_USER.as(DSL.name("c1"));
            JooqEndUser c2 = END_USER.as(DSL.name("c2"));

            // The column aliases let fetchInto map the email and role columns onto
            // ImpersonationAudit properties by name. The inner joins drop any audit row whose
            // impersonated user or impersonator GUID has no END_USER row. The left join keeps rows
            // with no matching role and leaves the role null, while an impersonator with several
            // roles for the customer yields one row per role. For example, offset 20 with limit 10
            // returns the 21st to 30th newest logins.
            List<ImpersonationAudit> result = dslContext.select(
                            JooqImpersonationAudit.IMPERSONATION_AUDIT.CUSTOMER_ID,
                            JooqImpersonationAudit.IMPERSONATION_AUDIT.SESSION_ID,
                            c1.PRIMARY_EMAIL.as("impersonatedUserEmail"),
                            c2.PRIMARY_EMAIL.as("impersonatedByEmail"),
                            JooqUserRoles.USER_ROLES.ROLE.as("impersonatedByRole"),
                            JooqImpersonationAudit.IMPERSONATION_AUDIT.REASON_OF_IMPERSONATION,
                            JooqImpersonationAudit.IMPERSONATION_AUDIT.IP_ADDRESS,
                            JooqImpersonationAudit.IMPERSONATION_AUDIT.LOGIN_DTTM,
                            JooqImpersonationAudit.IMPERSONATION_AUDIT.LOGOUT_DTTM,
                            JooqImpersonationAudit.IMPERSONATION_AUDIT.ID,
                            JooqImpersonationAudit.IMPERSONATION_AUDIT.IMPERSONATED_BY,
                            JooqImpersonationAudit.IMPERSONATION_AUDIT.IMPERSONATED_USER,
                            JooqImpersonationAudit.IMPERSONATION_AUDIT.SESSION_TIMED_OUT
                    )
                    .from(IMPERSONATION_AUDIT)
                    .join(c1).on(IMPERSONATION_AUDIT.IMPERSONATED_USER.eq(c1.GUID))
                    .join(c2).on(IMPERSONATION_AUDIT.IMPERSONATED_BY.eq(c2.GUID))
                    .leftJoin(USER_ROLES)
                    .on(USER_ROLES.END_USER_ID.eq(c2.USER_ID)
                            .and(USER_ROLES.CUSTOMER_ID.eq(IMPERSONATION_AUDIT.CUSTOMER_ID)))
                    .where(IMPERSONATION_AUDIT.CUSTOMER_ID.eq(customerId))
                    .orderBy(IMPERSONATION_AUDIT.LOGIN_DTTM.desc())
                    .offset(offset)
                    .limit(limit)
                    .fetchInto(ImpersonationAudit.class);

            return result;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            // Unlike the other methods, this one logs a failure and returns null instead of
            // throwing, so callers must check for null before using the list.
            return null;
        }
    }

    @Override
    public Integer getReportListCount(Long customerId) {
        /***
         * It returns the count of the impersonation logs of a customer
         */
        try {
            // Counts every audit row of the customer without the END_USER joins used by the page
            // query, so the total can exceed the rows the pages reach when a user row is missing;
            // fetchAny(0, Integer.class) reads the single count column.
            return dslContext.selectCount()
                    .from(IMPERSONATION_AUDIT)
                    .where(IMPERSONATION_AUDIT.CUSTOMER_ID.eq(customerId))
                    .fetchAny(0, Integer.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during fetchImpersonationReportList for customer: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }
}
