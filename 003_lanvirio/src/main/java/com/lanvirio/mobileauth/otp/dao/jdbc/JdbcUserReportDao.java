/*
 * Builds per-customer user reports from the END_USER table with jOOQ, returning rows mapped into
 * EndUser objects. IDP-enabled users are read through an inner join to IDP_USER_CREDENTIALS, so
 * their credential creation date comes back with them; disabled users are read from END_USER
 * alone. The paginated methods follow one sequence: build a base query, count its rows, store that
 * count on the ActiveUserReport, and call getLimitOffsetOrder. That call writes the limit and
 * offset instance fields and returns the sort field, which are then applied to the same query.
 * Every jOOQ DataAccessException is logged and rethrown as a SystemException carrying
 * SQL_EXCEPTION_ERROR.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.UserReportDao;
import com.lanvirio.mobileauth.otp.data.enums.ReportsColumnEnum;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActiveUserReport;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpUserCredentials;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.sql.Timestamp;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.Condition;
import org.jooq.DSLContext;
import org.jooq.DatePart;
import org.jooq.Field;
import org.jooq.SelectField;
import org.jooq.SelectJoinStep;
import org.jooq.SortField;
import org.jooq.exception.DataAccessException;
import org.jooq.impl.DSL;
import org.jooq.tools.StringUtils;

public class JdbcUserReportDao implements UserReportDao {

    private static final Logger LOGGER = LogManager.getLogger(JdbcUserReportDao.class);

    /**
     * Starts as null and is dereferenced by every query method, so setDslContext has to be called
     * before any report is fetched, or the first query throws a NullPointerException.
     */
    private DSLContext dslContext = null;

    /**
     * These hold paging values for the current call only: getLimitOffsetOrder overwrites all three
     * on each paginated call, and the caller reads limit and offset right after. Between calls
     * they keep whatever the last paginated call left there.
     */
    int limit = 0;
    int page = 1;
    int offset = 0; // offset will start from this position

    /**
     * Because the join is inner, a user with no IDP_USER_CREDENTIALS row is left out, and a user
     * with several credential rows appears once per row. Columns are mapped into EndUser by name,
     * with CREATED_DTTM taken from the credentials table.
     */
    @Override
    public List<EndUser> getIdpEnabledUsersWithCreationDate(Long customerId) {
        LOGGER.debug("JdbcUserReportDao getIdpEnabledUsersWithCreationDate");
        try {
            return dslContext.select(JooqEndUser.END_USER.USER_ID,
                            JooqEndUser.END_USER.CUSTOMER_ID, JooqEndUser.END_USER.FNAME,
                            JooqEndUser.END_USER.LNAME, JooqEndUser.END_USER.EXTERNAL_END_USER_ID,
                            JooqEndUser.END_USER.MNAME, JooqEndUser.END_USER.PRIMARY_PHONE,
                            JooqEndUser.END_USER.MARK_FOR_DELETION, JooqEndUser.END_USER.SECOND_FACTOR_AUTH_TYPE,
                            JooqEndUser.END_USER.PRIMARY_EMAIL, JooqEndUser.END_USER.IDP_ENABLED,
                            JooqEndUser.END_USER.SOURCE_TYPE,JooqEndUser.END_USER.SOURCE_IDENTIFIER,
                            JooqEndUser.END_USER.ALTERNATE_EMAIL, JooqEndUser.END_USER.SHARED_IDENTITY_STATUS,
                            JooqEndUser.END_USER.ADMIN_LOGIN_SECOND_FACTOR_ENABLED, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE1,
                            JooqIdpUserCredentials.IDP_USER_CREDENTIALS.CREATED_DTTM, JooqEndUser.END_USER.LAST_SUCCESSFUL_LOGIN)
                    .from(JooqEndUser.END_USER)
                    .join(JooqIdpUserCredentials.IDP_USER_CREDENTIALS)
                    .on(JooqEndUser.END_USER.USER_ID
                            .eq(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.END_USER_ID))
                    .where(JooqEndUser.END_USER.CUSTOMER_ID.eq(customerId))
                    .and(JooqEndUser.END_USER.IDP_ENABLED.eq(true))
                    .fetchInto(EndUser.class);

        } catch (DataAccessException e) {
            // Logs the full stack trace before wrapping it, so the SystemException the caller sees
            // still carries the original cause and the customer id.
            LOGGER.error(e.getMessage(),e);
            throw new SystemException("Exception during getIdpEnabledUsersWithCreationDate: "+customerId,e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }
    /**
     * Reads every END_USER column with no join, so these rows carry no credential creation date.
     * The filter is eq(false), so under SQL three-valued logic a row whose IDP_ENABLED is null
     * matches neither this method nor the enabled-user queries.
     */
    @Override
    public List<EndUser> getIdpDisabledUsers(Long customerId) {
        LOGGER.debug("JdbcUserReportDao getIdpDisabledUsers");
        try {
            return dslContext.select().from(JooqEndUser.END_USER)
                    .where(JooqEndUser.END_USER.CUSTOMER_ID.eq(customerId))
                    .and(JooqEndUser.END_USER.IDP_ENABLED.eq(false))
                    .fetchInto(EndUser.class);

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(),e);
            throw new SystemException("Exception during getIdpDisabledUsers: "+customerId,e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * BETWEEN includes both bounds, so a credential created exactly at startDate or exactly at
     * endDate is counted. To cover one whole day, the caller passes the day's first instant and
     * its last instant. Rows with a null CREATED_DTTM are excluded before the range test.
     */
    @Override
    public List<EndUser> getRegisteredUsersByDay(Long customerId, Timestamp startDate, Timestamp endDate) {
        LOGGER.debug("JdbcUserReportDao getRegisteredUsersByDay");
        try {
            return dslContext.select(JooqEndUser.END_USER.USER_ID,
                            JooqEndUser.END_USER.CUSTOMER_ID, JooqEndUser.END_USER.FNAME, JooqEndUser.END_USER.LNAME,
                            JooqEndUser.END_USER.EXTERNAL_END_USER_ID, JooqEndUser.END_USER.MNAME,
                            JooqEndUser.END_USER.PRIMARY_PHONE, JooqEndUser.END_USER.MARK_FOR_DELETION,
                            JooqEndUser.END_USER.SECOND_FACTOR_AUTH_TYPE, JooqEndUser.END_USER.PRIMARY_EMAIL,
                            JooqEndUser.END_USER.IDP_ENABLED, JooqEndUser.END_USER.ALTERNATE_EMAIL, JooqEndUser.END_USER.SHARED_IDENTITY_STATUS,
                            JooqEndUser.END_USER.ADMIN_LOGIN_SECOND_FACTOR_ENABLED, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE1,
                            JooqIdpUserCredentials.IDP_USER_CREDENTIALS.CREATED_DTTM, JooqEndUser.END_USER.LAST_SUCCESSFUL_LOGIN)
                            .from(JooqEndUser.END_USER)
                    .join(JooqIdpUserCredentials.IDP_USER_CREDENTIALS)
                    .on(JooqEndUser.END_USER.USER_ID
                            .eq(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.END_USER_ID))
                    .where(JooqEndUser.END_USER.CUSTOMER_ID.eq(customerId))
                    .and(JooqEndUser.END_USER.IDP_ENABLED.eq(true))
                    .and(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.CREATED_DTTM.isNotNull())
                    .and(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.CREATED_DTTM
                            .between(startDate,endDate))
                    .fetchInto(EndUser.class);

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(),e);
            throw new SystemException("Exception during getActiveUsersInOneMonth: "+customerId,e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * The month and year are compared with values that the database extracts from CREATED_DTTM.
     * For example, month 3 with a given year matches every credential created in March of that
     * year, whatever its day or time. The month number follows the SQL EXTRACT convention of 1 to
     * 12.
     */
    @Override
    public List<EndUser> getRegisteredUsersByMonth(Long customerId, int month, int year){

        LOGGER.debug("JdbcUserReportDao getRegisteredUsersByMonth");
        try {
            return dslContext.select(JooqEndUser.END_USER.USER_ID,
                            JooqEndUser.END_USER.CUSTOMER_ID, JooqEndUser.END_USER.FNAME, JooqEndUser.END_USER.LNAME,
                            JooqEndUser.END_USER.EXTERNAL_END_USER_ID, JooqEndUser.END_USER.MNAME,
                            JooqEndUser.END_USER.PRIMARY_PHONE, JooqEndUser.END_USER.MARK_FOR_DELETION,
                            JooqEndUser.END_USER.SECOND_FACTOR_AUTH_TYPE, JooqEndUser.END_USER.PRIMARY_EMAIL,
                            JooqEndUser.END_USER.IDP_ENABLED, JooqEndUser.END_USER.ALTERNATE_EMAIL, JooqEndUser.END_USER.SHARED_IDENTITY_STATUS,
                            JooqEndUser.END_USER.ADMIN_LOGIN_SECOND_FACTOR_ENABLED, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE1,
                            JooqIdpUserCredentials.IDP_USER_CREDENTIALS.CREATED_DTTM, JooqEndUser.END_USER.LAST_SUCCESSFUL_LOGIN)
                    .from(JooqEndUser.END_USER)
                    .join(JooqIdpUserCredentials.IDP_USER_CREDENTIALS)
                    .on(JooqEndUser.END_USER.USER_ID
                            .eq(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.END_USER_ID))
                    .where(JooqEndUser.END_USER.CUSTOMER_ID.eq(customerId))
                    .and(JooqEndUser.END_USER.IDP_ENABLED.eq(true))
                    .and(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.CREATED_DTTM.isNotNull())
                    .and(DSL.extract(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.CREATED_DTTM,DatePart.MONTH).eq(month))
                    .and(DSL.extract(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.CREATED_DTTM,DatePart.YEAR).eq(year))
                    .fetchInto(EndUser.class);

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(),e);
            throw new SystemException("Exception during getActiveUsersInOneMonth: "+customerId,e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * The window runs from the result of Utility.addDaysToTimestampIncludingCurrentDay applied to
     * now with -30 up to the current timestamp. Both bounds are computed when the query is built,
     * from two separate getCurrentTimestamp calls. A user whose last successful login is later
     * than the upper bound is not returned.
     */
    @Override
    public List<EndUser> getActiveUsersInOneMonth(Long customerId) {

        LOGGER.debug("JdbcUserReportDao getActiveUsersInOneMonth");
        try {
            return dslContext.select(JooqEndUser.END_USER.USER_ID,
                            JooqEndUser.END_USER.CUSTOMER_ID, JooqEndUser.END_USER.FNAME, JooqEndUser.END_USER.LNAME,
                            JooqEndUser.END_USER.EXTERNAL_END_USER_ID, JooqEndUser.END_USER.MNAME,
                            JooqEndUser.END_USER.PRIMARY_PHONE, JooqEndUser.END_USER.MARK_FOR_DELETION,
                            JooqEndUser.END_USER.SECOND_FACTOR_AUTH_TYPE, JooqEndUser.END_USER.PRIMARY_EMAIL,
                            JooqEndUser.END_USER.IDP_ENABLED,JooqEndUser.END_USER.SOURCE_TYPE,JooqEndUser.END_USER.SOURCE_IDENTIFIER ,
                            JooqEndUser.END_USER.ALTERNATE_EMAIL, JooqEndUser.END_USER.SHARED_IDENTITY_STATUS,
                            JooqEndUser.END_USER.ADMIN_LOGIN_SECOND_FACTOR_ENABLED, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE1,
                            JooqIdpUserCredentials.IDP_USER_CREDENTIALS.CREATED_DTTM, JooqEndUser.END_USER.LAST_SUCCESSFUL_LOGIN)
                    .from(JooqEndUser.END_USER)
                    .join(JooqIdpUserCredentials.IDP_USER_CREDENTIALS)
                    .on(JooqEndUser.END_USER.USER_ID
                            .eq(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.END_USER_ID))
                    .where(JooqEndUser.END_USER.CUSTOMER_ID.eq(customerId))
                    .and(JooqEndUser.END_USER.IDP_ENABLED.eq(true))
                    .and(JooqEndUser.END_USER.LAST_SUCCESSFUL_LOGIN.isNotNull())
                    .and(JooqEndUser.END_USER.LAST_SUCCESSFUL_LOGIN
                            .between(Utility.addDaysToTimestampIncludingCurrentDay(Utility.getCurrentTimestamp(), -30), Utility.getCurrentTimestamp()))
                    .fetchInto(EndUser.class);

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(),e);
            throw new SystemException("Exception during getActiveUsersInOneMonth: "+customerId,e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Combines enabled users, joined to their credentials, with disabled users in a single UNION,
     * so one count, sort and page covers both groups. SQL UNION also removes rows that are fully
     * identical across the result.
     */
    @Override
    public List<EndUser> getAllEnabledAndDisabledEndUsers(Long customerId, ActiveUserReport activeUserReport) {
        LOGGER.debug("JdbcUserReportDao getAllEnabledAndDisabledEndUsers");
        try {
            // Create a base query up to the Join
            SelectJoinStep<?> endUserReportQuery = (SelectJoinStep) dslContext.select(JooqEndUser.END_USER.USER_ID,
                            JooqEndUser.END_USER.CUSTOMER_ID, JooqEndUser.END_USER.FNAME, JooqEndUser.END_USER.LNAME,
                            JooqEndUser.END_USER.EXTERNAL_END_USER_ID, JooqEndUser.END_USER.MNAME,
                            JooqEndUser.END_USER.PRIMARY_PHONE, JooqEndUser.END_USER.MARK_FOR_DELETION,
                            JooqEndUser.END_USER.SECOND_FACTOR_AUTH_TYPE, JooqEndUser.END_USER.PRIMARY_EMAIL,
                            JooqEndUser.END_USER.IDP_ENABLED,JooqEndUser.END_USER.SOURCE_TYPE,JooqEndUser.END_USER.SOURCE_IDENTIFIER,
                            JooqEndUser.END_USER.ALTERNATE_EMAIL, JooqEndUser.END_USER.SHARED_IDENTITY_STATUS,
                            JooqEndUser.END_USER.ADMIN_LOGIN_SECOND_FACTOR_ENABLED, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE1,
                            JooqIdpUserCredentials.IDP_USER_CREDENTIALS.CREATED_DTTM, JooqEndUser.END_USER.LAST_SUCCESSFUL_LOGIN)
                    .from(JooqEndUser.END_USER)
                    .join(JooqIdpUserCredentials.IDP_USER_CREDENTIALS)
                    .on(JooqEndUser.END_USER.USER_ID
                            .eq(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.END_USER_ID))
                    .where(JooqEndUser.END_USER.CUSTOMER_ID.eq(customerId))
                    .and(JooqEndUser.END_USER.IDP_ENABLED.eq(true))
                    .union(dslContext.select(JooqEndUser.END_USER.USER_ID,
                                    JooqEndUser.END_USER.CUSTOMER_ID, JooqEndUser.END_USER.FNAME,
                                    JooqEndUser.END_USER.LNAME, JooqEndUser.END_USER.EXTERNAL_END_USER_ID,
                                    JooqEndUser.END_USER.MNAME, JooqEndUser.END_USER.PRIMARY_PHONE,
                                    JooqEndUser.END_USER.MARK_FOR_DELETION, JooqEndUser.END_USER.SECOND_FACTOR_AUTH_TYPE,
                                    JooqEndUser.END_USER.PRIMARY_EMAIL, JooqEndUser.END_USER.IDP_ENABLED,
                                    JooqEndUser.END_USER.SOURCE_TYPE,JooqEndUser.END_USER.SOURCE_IDENTIFIER,
                                    JooqEndUser.END_USER.ALTERNATE_EMAIL, JooqEndUser.END_USER.SHARED_IDENTITY_STATUS,
                                    JooqEndUser.END_USER.ADMIN_LOGIN_SECOND_FACTOR_ENABLED,JooqEndUser.END_USER.CUSTOM_ATTRIBUTE1,
                                    (SelectField) DSL.val((Timestamp) null),
                                    (SelectField) DSL.val((Timestamp) null))
                            .from(JooqEndUser.END_USER)
                            .where(JooqEndUser.END_USER.CUSTOMER_ID.eq(customerId))
                            .and(JooqEndUser.END_USER.IDP_ENABLED.eq(false)));

            // Get the total count before applying LIMIT
            int count = dslContext.fetchCount(endUserReportQuery);
            // The count has to be stored before getLimitOffsetOrder runs, because that method
            // compares the count with the computed offset. For example, with count 25 and limit
            // 10, page 4 gives offset 30, which exceeds 25 and is reset to 0, so the first page
            // comes back. Page 3 gives offset 20 and returns rows 21 to 25.
            activeUserReport.setCount(count);

            // Get the order field and direction
            SortField<?> sortField = getLimitOffsetOrder(activeUserReport);

            // Apply LIMIT, OFFSET, and ORDER BY after the Join
            List<EndUser> endUserList = endUserReportQuery
                    .orderBy(sortField)
                    .limit(limit)
                    .offset(offset)
                    .fetchInto(EndUser.class);

            return endUserList;

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getAllEnabledAndDisabledEndUsers: %s".formatted(customerId), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Uses the same enabled-user join as getIdpEnabledUsersWithCreationDate, but runs it through
     * the shared count, sort and page sequence. The count reflects all matching rows, not the size
     * of the returned page.
     */
    @Override
    public List<EndUser> getIdpEnabledUsersWithCreationDatePaginated(Long customerId, ActiveUserReport activeUserReport) {
        LOGGER.debug("JdbcUserReportDao getIdpEnabledUsersWithCreationDatePaginated");
        try {
            // Create a base query up to the Join
            SelectJoinStep<?> endUserReportQuery = (SelectJoinStep) dslContext.select(JooqEndUser.END_USER.USER_ID,
                            JooqEndUser.END_USER.CUSTOMER_ID, JooqEndUser.END_USER.FNAME,
                            JooqEndUser.END_USER.LNAME, JooqEndUser.END_USER.EXTERNAL_END_USER_ID,
                            JooqEndUser.END_USER.MNAME, JooqEndUser.END_USER.PRIMARY_PHONE,
                            JooqEndUser.END_USER.MARK_FOR_DELETION, JooqEndUser.END_USER.SECOND_FACTOR_AUTH_TYPE,
                            JooqEndUser.END_USER.PRIMARY_EMAIL, JooqEndUser.END_USER.IDP_ENABLED,JooqEndUser.END_USER.SOURCE_TYPE,
                            JooqEndUser.END_USER.SOURCE_IDENTIFIER ,JooqEndUser.END_USER.ALTERNATE_EMAIL, JooqEndUser.END_USER.SHARED_IDENTITY_STATUS,
                            JooqEndUser.END_USER.ADMIN_LOGIN_SECOND_FACTOR_ENABLED,JooqEndUser.END_USER.CUSTOM_ATTRIBUTE1,
                            JooqIdpUserCredentials.IDP_USER_CREDENTIALS.CREATED_DTTM, JooqEndUser.END_USER.LAST_SUCCESSFUL_LOGIN)
                    .from(JooqEndUser.END_USER)
                    .join(JooqIdpUserCredentials.IDP_USER_CREDENTIALS)
                    .on(JooqEndUser.END_USER.USER_ID
                            .eq(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.END_USER_ID))
                    .where(JooqEndUser.END_USER.CUSTOMER_ID.eq(customerId))
                    .and(JooqEndUser.END_USER.IDP_ENABLED.eq(true));

            // Get the total count before applying LIMIT
            int count = dslContext.fetchCount(endUserReportQuery);
            activeUserReport.setCount(count);

            // Get the order field and direction
            SortField<?> sortField = getLimitOffsetOrder(activeUserReport);

            // Apply LIMIT, OFFSET, and ORDER BY after the Join
            List<EndUser> endUserList= endUserReportQuery
                    .orderBy(sortField)
                    .limit(limit)
                    .offset(offset)
                    .fetchInto(EndUser.class);

            return endUserList;

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getIdpEnabledUsersWithCreationDatePaginated: %s".formatted(customerId), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * This base query selects from END_USER alone, so the sort field has to be an END_USER column.
     * For the created-date and last-login aliases, getLimitOffsetOrder maps the sort to END_USER
     * only when the report's userType is UNREGISTERED_USERS.
     */
    @Override
    public List<EndUser> getIdpDisabledUsersPaginated(Long customerId, ActiveUserReport activeUserReport) {
        LOGGER.debug("JdbcUserReportDao getIdpDisabledUsersPaginated");
        try {
            // Create a base query
            SelectJoinStep<?> endUserReportQuery = (SelectJoinStep) dslContext.select().from(JooqEndUser.END_USER)
                    .where(JooqEndUser.END_USER.CUSTOMER_ID.eq(customerId))
                    .and(JooqEndUser.END_USER.IDP_ENABLED.eq(false));

            // Get the total count before applying LIMIT
            int count = dslContext.fetchCount(endUserReportQuery);
            activeUserReport.setCount(count);

            // Get the order field and direction
            SortField<?> sortField = getLimitOffsetOrder(activeUserReport);

            // Apply LIMIT, OFFSET, and ORDER BY
            List<EndUser> endUserList = endUserReportQuery
                    .orderBy(sortField)
                    .limit(limit)
                    .offset(offset)
                    .fetchInto(EndUser.class);

            return endUserList;

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getIdpDisabledUsersPaginated: %s".formatted(customerId), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * The extra filter is chosen by the report's userType before the query is built. It covers the
     * last 30 days of logins, one registration month, or one registration day. For any other
     * userType, generateDateCondition returns null.
     */
    @Override
    public List<EndUser> getActiveUsersDateWisePaginated(Long customerId, ActiveUserReport activeUserReport) {
        LOGGER.debug("JdbcUserReportDao getActiveUsersDateWisePaginated");
        try {
            // Generate the appropriate condition based on userType
            Condition dateCondition = generateDateCondition(activeUserReport);

            // Create a base query up to the Join
            SelectJoinStep<?> endUserReportQuery = (SelectJoinStep) dslContext.select(JooqEndUser.END_USER.USER_ID,
                            JooqEndUser.END_USER.CUSTOMER_ID, JooqEndUser.END_USER.FNAME, JooqEndUser.END_USER.LNAME,
                            JooqEndUser.END_USER.EXTERNAL_END_USER_ID, JooqEndUser.END_USER.MNAME,
                            JooqEndUser.END_USER.PRIMARY_PHONE, JooqEndUser.END_USER.MARK_FOR_DELETION,
                            JooqEndUser.END_USER.SECOND_FACTOR_AUTH_TYPE, JooqEndUser.END_USER.PRIMARY_EMAIL,
                            JooqEndUser.END_USER.IDP_ENABLED, JooqEndUser.END_USER.SOURCE_TYPE,
                            JooqEndUser.END_USER.SOURCE_IDENTIFIER ,JooqEndUser.END_USER.ALTERNATE_EMAIL, JooqEndUser.END_USER.SHARED_IDENTITY_STATUS,
                            JooqEndUser.END_USER.ADMIN_LOGIN_SECOND_FACTOR_ENABLED, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE1,
                            JooqIdpUserCredentials.IDP_USER_CREDENTIALS.CREATED_DTTM, JooqEndUser.END_USER.LAST_SUCCESSFUL_LOGIN)
                    .from(JooqEndUser.END_USER)
                    .join(JooqIdpUserCredentials.IDP_USER_CREDENTIALS)
                    .on(JooqEndUser.END_USER.USER_ID
                            .eq(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.END_USER_ID))
                    .where(JooqEndUser.END_USER.CUSTOMER_ID.eq(customerId))
                    .and(JooqEndUser.END_USER.IDP_ENABLED.eq(true))
                    .and(dateCondition); // Add the generated condition

            // Get the total count before applying LIMIT
            int count = dslContext.fetchCount(endUserReportQuery);
            activeUserReport.setCount(count);

            // Get the order field and direction
            SortField<?> sortField = getLimitOffsetOrder(activeUserReport);

            // Apply LIMIT, OFFSET, and ORDER BY after the Join
            List<EndUser> endUserList = endUserReportQuery
                    .orderBy(sortField)
                    .limit(limit)
                    .offset(offset)
                    .fetchInto(EndUser.class);

            return endUserList;

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getActiveUsersDateWisePaginated: %s".formatted(customerId), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Compares userType through jOOQ's StringUtils.equals, so a null userType matches none of the
     * three branches and the method returns null. Each branch first excludes null timestamps and
     * then adds its range or date-part test with and().
     */
    private Condition generateDateCondition(ActiveUserReport activeUserReport) {
        Condition condition = null;
        if (StringUtils.equals(activeUserReport.getUserType(), "ACTIVE_IN_LAST_ONE_MONTH")) {
            condition = JooqEndUser.END_USER.LAST_SUCCESSFUL_LOGIN.isNotNull();
            condition = condition.and(JooqEndUser.END_USER.LAST_SUCCESSFUL_LOGIN
                    .between(Utility.addDaysToTimestampIncludingCurrentDay(Utility.getCurrentTimestamp(), -30), Utility.getCurrentTimestamp()));
        }
        else if (StringUtils.equals(activeUserReport.getUserType(), "MONTHLY_REGISTERED_USERS")) {
            // Both monthName and year are read with Integer.parseInt, so they must be numeric
            // strings: "03" becomes 3, while a value such as "March" throws NumberFormatException.
            // That exception is not a DataAccessException, so it passes straight through the
            // caller's catch block.
            condition = JooqIdpUserCredentials.IDP_USER_CREDENTIALS.CREATED_DTTM.isNotNull();
            condition = condition.and(DSL.extract( JooqIdpUserCredentials.IDP_USER_CREDENTIALS.CREATED_DTTM, DatePart.MONTH)
                    .eq(Integer.parseInt(activeUserReport.getMonthName())));
            condition = condition.and(DSL.extract(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.CREATED_DTTM, DatePart.YEAR)
                    .eq(Integer.parseInt(activeUserReport.getYear())));
        }
        else if (StringUtils.equals(activeUserReport.getUserType(), "DAILY_REGISTERED_USERS")) {
            // The same registration-day string is turned into the lower bound by one Utility
            // helper and into the upper bound by another, and BETWEEN includes both bounds.
            condition = JooqIdpUserCredentials.IDP_USER_CREDENTIALS.CREATED_DTTM.isNotNull();
            condition = condition.and(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.CREATED_DTTM
                    .between(Utility.convertStartDateStringToTimestampCustomFormat(activeUserReport.getRegistrationTimeByDay()),
                            Utility.convertEndDateStringToTimestampCustomFormat(activeUserReport.getRegistrationTimeByDay())));
        }
        return condition;
    }

    /**
     * Writes the limit, page and offset fields as a side effect and returns only the sort field,
     * so callers must read limit and offset after calling it. Offset is limit times (page minus
     * one): limit 20 and page 3 give 40, and page 1 gives 0. The offset is reset to 0 only when
     * the count is strictly less than it. With count 40, limit 20 and page 3, the offset stays at
     * 40 and the query returns an empty page.
     */
    private SortField getLimitOffsetOrder(ActiveUserReport activeUserReport){
        limit = activeUserReport.getLimit();
        page = activeUserReport.getPage();
        offset = limit *(page-1);
        if (activeUserReport.getCount() < offset){
            LOGGER.debug("Set offset zero {}",offset);
            offset = 0;
        }
        // Created-date and last-login aliases are resolved against IDP_USER_CREDENTIALS unless
        // userType is UNREGISTERED_USERS, in which case they are resolved against END_USER. Every
        // other alias is resolved against END_USER.
        String column = activeUserReport.getSortByColumn();
        Field<?> field = null;
        if (StringUtils.equals(column, ReportsColumnEnum.LAST_SUCCESSFUL_LOGIN_DTTM.getAliasName()) ||
                StringUtils.equals(column, ReportsColumnEnum.CREATED_DTTM.getAliasName())){
            // if the column is created_dttm, last successful login dttm then get the col from respective table
            // unregistered users have no credentials row, so their sort column comes from end_user table
            if (StringUtils.equals(activeUserReport.getUserType(), "UNREGISTERED_USERS")) {
                // Map to a default column in the END_USER table, such as PRIMARY_EMAIL
                ReportsColumnEnum reportsColumnEnum = ReportsColumnEnum.getByAliasName(column, ReportsColumnEnum.PRIMARY_EMAIL.getAliasName());
                // The PRIMARY_EMAIL alias is passed as the second argument to getByAliasName. The
                // resulting enum's database name is then looked up as a field of END_USER.
                field = JooqEndUser.END_USER.field(reportsColumnEnum.getDbName());
            } else {
                // Here the second argument is the LAST_ALERT_EMAIL_SENT_DTTM alias, and the
                // database name is looked up among the IDP_USER_CREDENTIALS fields rather than
                // END_USER.
                ReportsColumnEnum reportsColumnEnum = ReportsColumnEnum.getByAliasName(column, ReportsColumnEnum.LAST_ALERT_EMAIL_SENT_DTTM.getAliasName());
                field =JooqIdpUserCredentials.IDP_USER_CREDENTIALS.field(reportsColumnEnum.getDbName());
            }
        }
        else {
            ReportsColumnEnum reportsColumnEnum = ReportsColumnEnum.getByAliasName(column, ReportsColumnEnum.PRIMARY_EMAIL.getAliasName());
            field = JooqEndUser.END_USER.field(reportsColumnEnum.getDbName());
        }

        String order = activeUserReport.getOrder();
        // A null, empty or blank order, or "DESC" in any letter case, sorts descending. Any other
        // value, such as "asc", sorts ascending.
        SortField<?> sort = StringUtils.isBlank(order) || order.equalsIgnoreCase("DESC") ? field.desc() : field.asc();
        return sort;
    }

    /**
     * Injection point for the jOOQ context that every query in this class runs against.
     */
    public void setDslContext(DSLContext dslContext) {this.dslContext = dslContext;}
}
