/*
 * Builds and runs jOOQ queries over the IdP application audit table and, for active-usage reports,
 * the OTP validation audit table. Report methods take an SsoReport of filters and turn each filter
 * into a Condition through small builder methods that return null when the filter is blank. The
 * pieces are joined before the query counts, sorts or pages the rows. The SSO report path counts
 * matching rows first, stores that count on the SsoReport, and then fetches a page whose offset
 * depends on it. Active-usage methods UNION IdP login rows with OTP rows under shared column
 * aliases. Write methods insert a login record, update its status and stamp logout details by
 * session.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.IdpApplicationsAuditDao;
import com.lanvirio.mobileauth.otp.data.enums.ReportsColumnEnum;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActiveUsageData;
import com.lanvirio.mobileauth.otp.loaders.data.dto.SsoReport;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplicationsAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpApplicationsAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqValidateOtpAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqIdpApplicationsAuditRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.Condition;
import org.jooq.DSLContext;
import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record8;
import org.jooq.Select;
import org.jooq.SelectLimitStep;
import org.jooq.SelectOrderByStep;
import org.jooq.SortField;
import org.jooq.exception.DataAccessException;
import org.jooq.impl.DSL;

/**
 * Data-access object for the audit tables; every query goes through the injected DSLContext, so
 * setDslContext must run before any method that builds a query or subquery.
 */
public class JdbcIdpApplicationsAuditDao implements IdpApplicationsAuditDao {
    /**
     * The logger is named after the interface rather than this class, so log configuration keyed
     * on the interface name covers these messages.
     */
    private static final Logger LOGGER = LogManager.getLogger(IdpApplicationsAuditDao.class.getName());

    /**
     * Starts null and is filled only by setDslContext; a method that builds a query or a customer
     * subquery before injection fails with a NullPointerException.
     */
    private DSLContext dslContext = null;

    public void setDslContext(final DSLContext dslContext) {
        this.dslContext = dslContext;
    }

    /**
     * @param ssoReport reports filters
     * @return updated filter condition that includes customer id or username
     */
    private Condition getCustomerIdCondition(final SsoReport ssoReport) {
        // A customer id of -1 means no customer restriction: null is returned so the joined report
        // condition spans all customers. ObjectUtils.equals is null-safe, so a null id falls
        // through to the company and email lookup below.
        Condition condition = null;
        if (ObjectUtils.equals(ssoReport.getCustomerId(), -1L)) {
            return null;
        }
        // An explicit id filters directly. Otherwise matching customers are found through a
        // subquery on the customer table, e.g. company "north" becomes CUSTOMER_ID IN (SELECT ID
        // FROM CUSTOMER WHERE COMPANY_NAME matches "north"). If that lookup yields no condition,
        // null is returned and no customer restriction applies.
        if (ssoReport.getCustomerId() != null) {
            condition = JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.CUSTOMER_ID.equal(ssoReport.getCustomerId());
        } else {
            Condition c1 = getCompanyAndUserNameCondition(ssoReport);
            if (c1 != null) {
                condition = JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.CUSTOMER_ID.in(dslContext.select(JooqCustomer.CUSTOMER.ID).from(JooqCustomer.CUSTOMER).where(c1));
            }
        }
        return condition;
    }

    private Condition getCustomerIdConditionValidateOtp(final SsoReport ssoReport) {
        // Same lookup as getCustomerIdCondition but against the OTP audit table's CUSTOMER_ID, so
        // it can filter the OTP half of the active-usage union.
        Condition condition = null;
        if (ssoReport.getCustomerId() != null) {
            condition = JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.CUSTOMER_ID.equal(ssoReport.getCustomerId());
        } else {
            Condition c1 = getCompanyAndUserNameCondition(ssoReport);
            if (c1 != null) {
                condition = JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.CUSTOMER_ID.in(dslContext.select(JooqCustomer.CUSTOMER.ID).from(JooqCustomer.CUSTOMER).where(c1));
            }
        }
        return condition;
    }

    public Condition getCompanyAndUserNameCondition(final SsoReport ssoReport) {
        LOGGER.debug("CustomerId condition id:{} and email:{}", ssoReport.getCompany(), ssoReport.getCustomerEmail());
        String companyName = ssoReport.getCompany();
        String customerEmail = ssoReport.getCustomerEmail();
        LOGGER.debug("findCustomerByCompanyOrUsername companyName: {} userName: {}", companyName, customerEmail);

        // The company pattern is built even when the company name is blank, but it is only joined
        // in below when the name is not blank.
        Condition companyCondition = JooqCustomer.CUSTOMER.COMPANY_NAME.likeIgnoreCase(Utility.generateLikeClauseString(companyName));
        Condition usernameCondition = null;
        // With a super admin id the email is matched as a case-insensitive pattern; without one it
        // must match exactly, and a blank email adds no email filter.
        if (ssoReport.getSuperAdminId() != null) {
            usernameCondition = JooqCustomer.CUSTOMER.EMAIL.likeIgnoreCase(Utility.generateLikeClauseString(customerEmail));
        } else if (StringUtils.isNotBlank(customerEmail)) {
            usernameCondition = JooqCustomer.CUSTOMER.EMAIL.equal(customerEmail);
        }

        Condition joinedCondition = null;
        // A super admin id restricts the lookup to customers under that super admin and becomes
        // the starting point of the joined condition.
        if (ssoReport.getSuperAdminId() != null) {
            joinedCondition = JooqCustomer.CUSTOMER.SUPERADMIN_ID.equal(ssoReport.getSuperAdminId());
        }

        // With no company and no email the result is just the super admin restriction, or null
        // when there is none; e.g. superAdminId 7 with both blank gives SUPERADMIN_ID = 7.
        if (StringUtils.isBlank(companyName) && StringUtils.isBlank(customerEmail)) {
            return joinedCondition;
        }

        // Each non-blank filter is ANDed onto what is already present. Example: superAdminId 7,
        // company "north" and a blank email give SUPERADMIN_ID = 7 AND COMPANY_NAME matching the
        // "north" pattern ignoring case.
        if (StringUtils.isNotBlank(companyName)) {
            joinedCondition = joinedCondition != null ? joinedCondition.and(companyCondition) : companyCondition;
        }

        if (StringUtils.isNotBlank(customerEmail)) {
            joinedCondition = joinedCondition != null ? joinedCondition.and(usernameCondition) : usernameCondition;
        }

        return joinedCondition;
    }

    /**
     * @param endUserEmail end user's email from reports filters
     * @return updated filter condition that includes end user email
     */
    public Condition getEndUserEmailCondition(final String endUserEmail) {
        LOGGER.debug("enduser email condition: {}", endUserEmail);
        // Returns null for a blank email so no end-user filter is added; otherwise a
        // case-insensitive pattern match on the IdP table's END_USER_EMAIL, with the pattern built
        // by Utility.generateLikeClauseString.
        Condition condition = null;
        if (!StringUtils.isBlank(endUserEmail)) {
            condition = JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.END_USER_EMAIL.likeIgnoreCase(Utility.generateLikeClauseString(endUserEmail));
        }
        return condition;

    }

    /**
     * @param endUserEmail end user's email from reports filters
     * @return updated filter condition that includes end user email
     */
    private Condition getEndUserEmailOtpCondition(final String endUserEmail) {
        // Counterpart of getEndUserEmailCondition for the OTP audit table, used in the OTP half of
        // the active-usage union.
        LOGGER.debug("enduser email condition: " + endUserEmail);
        Condition condition = null;
        if (!StringUtils.isBlank(endUserEmail)) {
            condition = JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.END_USER_EMAIL.likeIgnoreCase(Utility.generateLikeClauseString(endUserEmail));
        }
        return condition;

    }

    /**
     * @return updated filter condition that includes active usage
     */
    public Condition getActiveUsageCondition() {
        // The window runs from the start of the current month up to the moment of the call,
        // inclusive at both ends as SQL BETWEEN is; each call computes a fresh end time.
        Timestamp startdate = Utility.getStartOfCurrentMonth();
        Timestamp enddate = Utility.getCurrentTimestamp();
        return JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.APP_LOGIN_DTTM.between(startdate, enddate);
    }

    /**
     * @param fromDate from date (start date) from reports filters
     * @param toDate   to date (end date) from the report filters
     * @return updated filter condition that includes date range
     */
    public Condition getDateCondition(final String fromDate, final String toDate) {
        LOGGER.debug("date condition startdate: " + fromDate + " endDate: " + toDate);
        // Each bound is optional: both give BETWEEN, only the from date gives >=, only the to date
        // gives <=, and neither gives null so no date filter applies. The two strings go through
        // separate start-bound and end-bound converters.
        Condition condition = null;
        if (!StringUtils.isBlank(fromDate) && !StringUtils.isBlank(toDate)) {
            Timestamp timestampFrom = Utility.convertStartDateStringToTimestamp(fromDate);
            Timestamp timestampTo = Utility.convertEndDateStringToTimestamp(toDate);
            LOGGER.debug("timeStamFrom: " + timestampFrom + " timestampTo: " + timestampTo);
            condition = JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.APP_LOGIN_DTTM.between(timestampFrom, timestampTo);
        } else if (!StringUtils.isBlank(fromDate) && StringUtils.isBlank(toDate)) {
            Timestamp timestampFrom = Utility.convertStartDateStringToTimestamp(fromDate);
            LOGGER.debug("timeStamFrom: " + timestampFrom);
            condition = JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.APP_LOGIN_DTTM.ge(timestampFrom);
        } else if (StringUtils.isBlank(fromDate) && !StringUtils.isBlank(toDate)) {
            Timestamp timestampTo = Utility.convertEndDateStringToTimestamp(toDate);
            LOGGER.debug("timestampTo: " + timestampTo);
            condition = JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.APP_LOGIN_DTTM.le(timestampTo);
        }
        return condition;

    }

    /**
     * @param fromDate from date from reports filters
     * @param toDate   to date - end date from reports filters
     * @return updated filter condition that includes date
     */
    private Condition getDateOtpCondition(final String fromDate, final String toDate) {
        LOGGER.debug("date otp condition startdate: " + fromDate + " endDate: " + toDate);
        // Same four cases as getDateCondition, applied to the OTP table's LAST_UPDATED_DTTM, which
        // the union exposes as actionTimestamp next to the IdP APP_LOGIN_DTTM.
        Condition condition = null;
        if (!StringUtils.isBlank(fromDate) && !StringUtils.isBlank(toDate)) {
            Timestamp timestampFrom = Utility.convertStartDateStringToTimestamp(fromDate);
            Timestamp timestampTo = Utility.convertEndDateStringToTimestamp(toDate);
            LOGGER.debug("timeStampFrom:{} timestampTo:{}", timestampFrom, timestampTo);
            condition = JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.LAST_UPDATED_DTTM.between(timestampFrom, timestampTo);
        } else if (!StringUtils.isBlank(fromDate) && StringUtils.isBlank(toDate)) {
            Timestamp timestampFrom = Utility.convertStartDateStringToTimestamp(fromDate);
            LOGGER.debug("timeStampFrom: {}", timestampFrom);
            condition = JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.LAST_UPDATED_DTTM.ge(timestampFrom);
        } else if (StringUtils.isBlank(fromDate) && !StringUtils.isBlank(toDate)) {
            Timestamp timestampTo = Utility.convertEndDateStringToTimestamp(toDate);
            LOGGER.debug("timestampTo:{} ", timestampTo);
            condition = JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.LAST_UPDATED_DTTM.le(timestampTo);
        }
        return condition;

    }

    /**
     * @param appName applicatin name for the report filters
     * @return updated filter condition that includes application name
     */
    public Condition getAppNameCondition(final String appName) {
        LOGGER.debug("application name conidition: " + appName);
        Condition condition = null;
        // A blank name yields null; otherwise a case-insensitive pattern match on
        // APPLICATION_NAME.
        if (!StringUtils.isBlank(appName)) {
            condition = JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.APPLICATION_NAME.likeIgnoreCase(Utility.generateLikeClauseString(appName));
        }
        return condition;

    }

    /**
     * @param appName applicatin name for the report filters
     * @return updated filter condition that includes application name
     */
    public Condition getAppNameOtpCondition(final String appName) {
        LOGGER.debug("application name conidition: " + appName);
        Condition condition = null;
        // OTP rows carry no application name. The union exposes PREFERRED_DELIVERY_TYPE as
        // appName, so the app filter is matched against the delivery type, and both halves are
        // filtered on the column that appears as appName.
        if (!StringUtils.isBlank(appName)) {
            condition = JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE.likeIgnoreCase(Utility.generateLikeClauseString(appName));
        }
        return condition;

    }

    /**
     * @param ssoReport reports filters
     * @return number of SSO audit records matching the filters
     */
    @Override
    public int generateSSOReportCount(final SsoReport ssoReport) throws SystemException {
        // Builds the same pieces as generateConditionForSSOReport and counts the matching rows.
        // The count and the fetched page must use the same filters for the page offsets to line
        // up.
        try {
            // Build conditions using the modular methods
            final Condition conditionCustomerId = getCustomerIdCondition(ssoReport);
            final Condition conditionEndUser = getEndUserEmailCondition(ssoReport.getUserEmail());
            final Condition conditionDate = getDateCondition(ssoReport.getFromDate(), ssoReport.getToDate());
            final Condition conditionAppName = getAppNameCondition(ssoReport.getAppName());
            // Excludes records with customer id 0
            final Condition superAdminCondition = JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.CUSTOMER_ID.notEqual(0L);

            // Filters are combined pairwise through Utility.returnJoinedCondition. Any builder
            // above may hand it null when its filter is blank, and the condition that drops
            // customer id 0 is the last piece joined.
            final Condition joinedConditionEndUserAndCustomerID = Utility.returnJoinedCondition(conditionCustomerId, conditionEndUser);
            final Condition joinedConditionAppNameAndDate = Utility.returnJoinedCondition(conditionDate, conditionAppName);
            final Condition joinedConditionEndUserAndAppName = Utility.returnJoinedCondition(joinedConditionEndUserAndCustomerID, joinedConditionAppNameAndDate);
            final Condition finalCondition = Utility.returnJoinedCondition(joinedConditionEndUserAndAppName, superAdminCondition);

            // Fetch count from the database query
            return dslContext.fetchCount(dslContext.select().from(JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT).where(finalCondition));
        } catch (DataAccessException e) {
            // Database failures are logged and rethrown as SystemException with the SQL error code
            // and the customer id in the message.
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during fetching generateSSOreportCount for " + "customerId: %s".formatted(ssoReport.getCustomerId()), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }


    /**
     * @param ssoReport reports filters
     * @return returns list iof IdpApplications Audit
     * @throws SystemException when sql exception occurs
     */
    @Override
    public List<IdpApplicationsAudit> generateSSOreport(final SsoReport ssoReport) throws SystemException {
        try {
            // The count is computed and stored on the SsoReport before the fetch because
            // generateSSOreportFetchList derives its offset from ssoReport.getCount(). Fetching
            // first would page against whatever count the report carried before.
            LOGGER.trace("JdbcIdpApplicationsAuditDao generateSSOReport: {}", ssoReport.toString());
            // to fetch limited number of record
            final int count = generateSSOReportCount(ssoReport);
            LOGGER.trace("Total Rows Count: {}", count);
            ssoReport.setCount(count);
            return generateSSOreportFetchList(ssoReport);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during fetching IdpApplications Apps: %s".formatted(ssoReport.getCustomerId()), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * @param ssoReport reports filters
     * @return returns list iof IdpApplications Audit
     */
    @Override
    public List<IdpApplicationsAudit> generateSSOreportFetchList(final SsoReport ssoReport) {
        final int limit = ssoReport.getLimit();
        final int page = ssoReport.getPage();
        // The offset comes from Utility.getOffset using the limit, the page and the count that
        // generateSSOreport set just before this call.
        final int offset = Utility.getOffset(limit, page, ssoReport.getCount());

        final String column = ssoReport.getSortByColumn();
        final Condition finalCondition = generateConditionForSSOReport(ssoReport);

        // The requested alias is looked up in ReportsColumnEnum. Its database name is used only if
        // the column is non-blank and the IdP table has a field by that name; otherwise sorting
        // falls back to APP_LOGIN_DTTM.
        final ReportsColumnEnum reportsColumnEnum = ReportsColumnEnum.getByAliasName(column, "actionTimestamp");

        final Field<?> field = StringUtils.isNotBlank(column) && JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.field(reportsColumnEnum.getDbName()) != null ? JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.field(reportsColumnEnum.getDbName()) : JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.APP_LOGIN_DTTM;

        final String order = ssoReport.getOrder();

        // A blank order or "desc" in any case sorts descending; any other value, such as "asc" or
        // "up", sorts ascending.
        final SortField<?> sort = StringUtils.isBlank(order) || order.equalsIgnoreCase("desc") ? field.desc() : field.asc();

        SelectLimitStep<org.jooq.Record> fetchedResults = dslContext.select().from(JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT).where(finalCondition).orderBy(sort);

        // With limit 0 and customer id -1 no LIMIT is applied, so every matching row from the
        // offset on is returned; otherwise at most limit rows come back.
        if (limit == 0 && ssoReport.getCustomerId().equals(-1L)) {
            return fetchedResults.offset(offset).fetchInto(IdpApplicationsAudit.class);
        }
        return fetchedResults.limit(limit).offset(offset).fetchInto(IdpApplicationsAudit.class);
    }


    /**
     * @param customerId customer id
     * @return total number of audit records of the customer
     * @throws SystemException when sql exception occurs
     */
    @Override
    public Integer getTotalAuditsForCustomer(final Long customerId) throws SystemException {
        // COUNT(*) yields exactly one row, so fetchOne returns a record and value1 is this
        // customer's row count, zero included.
        final Record1<Integer> recordset = this.dslContext.selectCount().from(JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT)
                .where(JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.CUSTOMER_ID.equal(customerId)).fetchOne();

        return recordset.value1();
    }

    /**
     * @param customerId customer id
     * @return end users of the customer with successful logins in the current month
     */
    @Override
    public List<ActiveUsageData> getDistinctEndUsersForCustomer(final Long customerId) throws SystemException {
        LOGGER.debug("getDistinctEndUsersForCustomer: " + customerId);
        // Keeps this customer's rows whose LOGIN_STATUS is exactly "SUCCESS" and whose login falls
        // between the start of the current month and now. The select has no DISTINCT, so one
        // ActiveUsageData is returned for each matching audit row.
        final Condition condition = getActiveUsageCondition();
        final List<ActiveUsageData> endUserRecords = this.dslContext
                .select(JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.END_USER_ID, JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.END_USER_EMAIL)
                .from(JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT).where(JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.CUSTOMER_ID.equal(customerId).and(JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.LOGIN_STATUS.eq("SUCCESS")).and(condition))
                .fetchInto(ActiveUsageData.class);

        return endUserRecords;
    }

    @Override
    public void updateSSOStatusReportForPassThroughApps(final IdpApplicationsAudit applicationAudit) throws SystemException {
        LOGGER.debug("JdbcIdpApplicationsDao updateSSOStatusReportForPassThroughApps");
        try {

            // Only status, end user email and additional info change, and only on the row with the
            // given id; the email is lowercased, as it is on insert.
            this.dslContext.update(JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT).set(JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.LOGIN_STATUS, applicationAudit.getLoginStatus())
                    .set(JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.END_USER_EMAIL, applicationAudit.getEndUserEmail().toLowerCase())
                    .set(JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.ADDITIONAL_INFO, applicationAudit.getAdditionalInfo()).where(JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.ID.equal(applicationAudit.getId())).execute();
            LOGGER.debug("Updatted Single Sign On Registered ID for Non-Saml App: " + applicationAudit.getId());
        } catch (final DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during insert in IdpApplicationsAudit for Pass Through App: " + applicationAudit.getCustomerId(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }

    @Override
    public Long addSSOStatusReportForPassThroughApps(final IdpApplicationsAudit applicationAudit) throws SystemException {
        LOGGER.debug("JdbcIdpApplicationsDao addSSOStatusReportForPassThroughApps");
        try {

            // APP_LOGIN_DTTM is set to the current UTC time rather than taken from the input.
            // RETURNING hands back the generated ID, which identifies the row that
            // updateSSOStatusReportForPassThroughApps later targets.
            JooqIdpApplicationsAuditRecord record = this.dslContext.insertInto(JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT).set(JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.CUSTOMER_ID, applicationAudit.getCustomerId()).set(JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.COMPANY_NAME, applicationAudit.getCompanyName()).set(JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.END_USER_EMAIL, applicationAudit.getEndUserEmail().toLowerCase()).set(JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.APPLICATION_NAME, applicationAudit.getApplicationName()).set(JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.IS_SHARED_ACCOUNT, applicationAudit.getIsSharedAccount()).set(JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.APP_TYPE, applicationAudit.getAppType()).set(JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.LOGIN_STATUS, applicationAudit.getLoginStatus()).set(JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.APP_LOGIN_DTTM, Utility.getCurrentTimestampInUTC()).set(JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.ADDITIONAL_INFO, applicationAudit.getAdditionalInfo()).set(JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.LOGOUT_STATUS, applicationAudit.getLogoutStatus()).set(JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.APP_LOGOUT_DTTM, applicationAudit.getAppLogoutDttm()).set(JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.SESSION_ID, applicationAudit.getSessionId()).set(JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.IMPERSONATED_BY, applicationAudit.getImpersonatedBy()).set(JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.END_USER_ID, applicationAudit.getEndUserId())
                    .set(JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.CORRELATION_ID, applicationAudit.getCorrelationId()).returning(JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.ID).fetchOne();

            // fetchOne gives the single inserted record, and its ID is the new row's key.
            final Long registeredId = record.getValue(JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.ID);

            LOGGER.debug("Inserted Single Sign On Registered ID for Non-Saml App: " + registeredId);

            return registeredId;

        } catch (final DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during insert in IdpApplicationsAudit for Pass Through App: " + applicationAudit.getCustomerId(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void addSLOStatusReport(final IdpApplicationsAudit idpApplicationsAudit) throws SystemException {
        LOGGER.debug("JdbcIdpApplicationsDao addSLOStatusReport");
        try {

            final String applicationName = idpApplicationsAudit.getApplicationName();
            final Condition customerIdCondition = JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.CUSTOMER_ID.equal(idpApplicationsAudit.getCustomerId());
            final Condition sessionIdCondition = JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.SESSION_ID.equal(idpApplicationsAudit.getSessionId());
            // When an application name is given, the update is narrowed to this customer and to
            // rows for either that application or the "Self Service Console" row of the session.
            final Condition specificAppCondition = JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.APPLICATION_NAME.equal(applicationName).or(JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.APPLICATION_NAME.equal("Self Service Console"));

            // A blank application name updates every row of the session, regardless of customer or
            // application.
            final Condition sloUpdateCondition = StringUtils.isBlank(applicationName) ? sessionIdCondition : sessionIdCondition.and(specificAppCondition).and(customerIdCondition);

            // A logout time supplied in the input wins; when it is absent, the current UTC time is
            // stamped.
            final Timestamp appLogoutDttm = null != idpApplicationsAudit.getAppLogoutDttm() ? idpApplicationsAudit.getAppLogoutDttm() : Utility.getCurrentTimestampInUTC();

            this.dslContext.update(JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT).set(JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.LOGOUT_STATUS, idpApplicationsAudit.getLogoutStatus()).set(JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.ADDITIONAL_INFO, idpApplicationsAudit.getAdditionalInfo()).set(JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.APP_LOGOUT_DTTM, appLogoutDttm).where(sloUpdateCondition).execute();

        } catch (final DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during insert in addSLOStatusReport: " + idpApplicationsAudit.getCustomerId(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public int getAuthenticationRecordsCount(final SsoReport ssoReport) throws SystemException {
        try {
            LOGGER.debug("JdbcIdpApplicationsAuditDao getauthenticationRecordsCount:{}", ssoReport.toString());
            // Counts rows of the unpaginated union. UNION drops duplicate rows across both halves,
            // so the count covers distinct combinations of the eight selected columns.
            final Select<?> unionSelect = getActiveUsageSelectQuery(ssoReport);
            final int count = dslContext.fetchCount(
                    dslContext.select().from(unionSelect));
            LOGGER.trace("Total Rows Count - generateActiveUsageList: {}", count);

            return count;
        } catch (
                DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during fetching IdpApplications generateActiveUsageReport: " + ssoReport.getCustomerId(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * @param ssoReport reports filters
     * @return returns updated list of active usage report
     */
    @Override
    public List<ActiveUsageData> generateActiveUsageReport(final SsoReport ssoReport) throws SystemException {
        try {
            LOGGER.trace("JdbcIdpApplicationsAuditDao generateActiveUsageReport:{}", ssoReport.toString());
            // Runs the sorted, paged union and maps each row onto ActiveUsageData by its column
            // aliases.
            final Select<?> unionSelect = getActiveUsageSelectQueryWithPagination(ssoReport);
            final List<ActiveUsageData> generateActiveUsageList = unionSelect.fetchInto(ActiveUsageData.class);
            final Integer count = generateActiveUsageList.size();
            LOGGER.trace("Total Rows Count - generateActiveUsageList: {}", count);

            return generateActiveUsageList;
        } catch (
                DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during fetching IdpApplications generateActiveUsageReport: " + ssoReport.getCustomerId(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<ActiveUsageData> getActiveUsageEmails(final SsoReport ssoReport) throws SystemException {
        try {
            LOGGER.debug("JdbcIdpApplicationsAuditDao generateActiveUsageReport: {}", ssoReport.toString());
            // Changes the caller's SsoReport. Page 1 and a limit equal to the stored count make
            // the paged query return every row from offset 0; e.g. count 42 gives limit 42 and
            // offset 0. A count of -1 returns the union with no ordering or paging.
            ssoReport.setPage(1);
            ssoReport.setLimit(ssoReport.getCount());
            final Select<?> unionSelect = getActiveUsageSelectQueryWithPagination(ssoReport);
            // The union is wrapped as a derived table and grouped by endUserEmail, so each result
            // row holds one email with its COUNT(*), sorted by email; the list size is the number
            // of distinct emails.
            final List<ActiveUsageData> activeUsageEmailList = dslContext.selectCount().select(unionSelect.field("endUserEmail").as("endUserEmail")).from(unionSelect).groupBy(unionSelect.field("endUserEmail")).orderBy(unionSelect.field("endUserEmail")).fetchInto(ActiveUsageData.class);
            final Integer count = activeUsageEmailList.size();
            LOGGER.debug("Total Rows Count - generateActiveUsageList: " + count);

            return activeUsageEmailList;
        } catch (
                DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during fetching IdpApplications getActiveUsageEmails: " + ssoReport.getCustomerId(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public Integer getActiveUsageEmailsCount(final SsoReport ssoReport) throws SystemException {
        try {
            LOGGER.debug("JdbcIdpApplicationsAuditDao getActiveUsageEmailsCount: {}", ssoReport.toString());
            // Same grouping as getActiveUsageEmails but over the unpaginated union. Only the
            // number of groups, i.e. distinct endUserEmail values, is returned, and each group's
            // own count is discarded.
            final Select<?> unionSelect = getActiveUsageSelectQuery(ssoReport);
            final List<ActiveUsageData> activeUsageEmailList = dslContext.selectCount().select(unionSelect.field("endUserEmail").as("endUserEmail")).from(unionSelect).groupBy(unionSelect.field("endUserEmail")).orderBy(unionSelect.field("endUserEmail")).fetchInto(ActiveUsageData.class);
            final Integer count = activeUsageEmailList.size();
            LOGGER.debug("Total Rows Count - generateActiveUsageList: " + count);
            return count;
        } catch (
                DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during fetching IdpApplications getActiveUsageEmailsCount: " + ssoReport.getCustomerId(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Builds the sorted and paginated union of SSO and OTP audit records.
     *
     * @param ssoReport reports filters
     * @return select for union query
     */
    private Select<?> getActiveUsageSelectQueryWithPagination(final SsoReport ssoReport) {
        LOGGER.debug("JdbcIdpApplicationsAuditDao getActiveUsageSelectQueryWithPagination: {}", ssoReport.toString());
        final List<Condition> conditionList = new ArrayList<>();
        // generateConditionsForActiveUsage appends the IdP condition and then the OTP condition,
        // so indexes 0 and 1 depend on that order and the list must start empty.
        generateConditionsForActiveUsage(ssoReport, conditionList);
        final Condition finalIdpCondition = conditionList.get(0);
        final Condition finalOtpCondition = conditionList.get(1);

        final int limit = ssoReport.getLimit();
        final int page = ssoReport.getPage();
        // Pages are 1-based: limit 20 and page 3 give offset 40. If the stored count is below the
        // offset, e.g. 35, the offset resets to 0 and the leading rows are returned.
        int offset = limit * (page - 1);
        if (ssoReport.getCount() < offset) {
            LOGGER.debug("Set offset zero {}", offset);
            offset = 0;
        }
        final String column = ssoReport.getSortByColumn();
        final ReportsColumnEnum reportsColumnEnum = ReportsColumnEnum.getByAliasName(column, "actionTimestamp");

        // The sort field is the enum's database column when the IdP table has one, aliased to the
        // enum's alias name; otherwise it is APP_LOGIN_DTTM as actionTimestamp.
        final Field<?> field = (org.jooq.tools.StringUtils.isBlank(reportsColumnEnum.getDbName()) || JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.field(reportsColumnEnum.getDbName()) == null) ? JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.APP_LOGIN_DTTM.as("actionTimestamp") : JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.field(reportsColumnEnum.getDbName())
                .as(reportsColumnEnum.getAliasName());

        final String order = ssoReport.getOrder();

        final SortField<?> sort = StringUtils.isBlank(order) || order.equalsIgnoreCase("desc") ? field.desc() : field.asc();

        // Both halves select eight columns under the same aliases so UNION lines them up by
        // position. OTP rows map delivery type to both actionSubType and appName and
        // LAST_UPDATED_DTTM to actionTimestamp. Their endUserEmail is the email, or the phone
        // number when the email is null or empty.
        final SelectOrderByStep<Record8<Long, String, String, String, String, String, Timestamp, Long>> queryStep = dslContext.select(JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.CUSTOMER_ID.as("customerId"), JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.COMPANY_NAME.as("companyName"), JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.END_USER_EMAIL.as("endUserEmail"), JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.APP_TYPE.as("actionSubType"), JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.LOGIN_STATUS.as("status"), JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.APPLICATION_NAME.as("appName"), JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.APP_LOGIN_DTTM.as("actionTimestamp"), JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.END_USER_ID.as("endUserId")).from(JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT).where(finalIdpCondition).union(dslContext.select(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.CUSTOMER_ID.as("customerId"), JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.COMPANY_NAME.as("companyName"), DSL.coalesce(DSL.nullif(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.END_USER_EMAIL, ""), JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.END_USER_PHONE).as("endUserEmail"), JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE.as("actionSubType"), JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.VALIDATED_OTP_STATUS.as("status"), JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE.as("appName"), JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.LAST_UPDATED_DTTM.as("actionTimestamp"), JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.END_USER_ID.as("endUserId"))
                        .from(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT).where(finalOtpCondition));
        // A limit of -1 skips ordering and paging and returns the whole union.
        if (limit == -1) {
            return queryStep;
        }
        return queryStep
                .orderBy(sort)
                .limit(limit)
                .offset(offset);
    }

    /**
     * Builds the union of SSO and OTP audit records without pagination.
     *
     * @param ssoReport reports filters
     * @return select for union query
     */
    private Select<?> getActiveUsageSelectQuery(final SsoReport ssoReport) {
        //IdpApplication Audit
        // Fetch conditions
        final Condition conditionIdpCustomerId = getCustomerIdCondition(ssoReport);
        // Builds the same two conditions as generateConditionsForActiveUsage, but inline; the IdP
        // half drops customer id 0 and any login status containing FAIL.
        final Condition conditionIdpEndUser = getEndUserEmailCondition(ssoReport.getUserEmail());
        final Condition conditionIdpDate = getDateCondition(ssoReport.getFromDate(), ssoReport.getToDate());
        final Condition conditionIdpAppName = getAppNameCondition(ssoReport.getAppName());
        // Excludes records with customer id 0
        final Condition dummyIdpCondition = JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.CUSTOMER_ID.notEqual(0L);
        // The case-insensitive pattern %FAIL% excludes statuses such as "FAILED". A NULL status
        // makes NOT LIKE unknown in SQL, so those rows are dropped too.
        final Condition conditionIdpFailed = JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.LOGIN_STATUS.notLikeIgnoreCase("%FAIL%");
        //join conditions
        final Condition joinedIdpCondition1 = Utility.returnJoinedCondition(conditionIdpCustomerId, conditionIdpEndUser);
        final Condition joinedIdpCondition2 = Utility.returnJoinedCondition(conditionIdpDate, conditionIdpAppName);
        final Condition joinedIdpCondition3 = Utility.returnJoinedCondition(joinedIdpCondition1, joinedIdpCondition2);
        final Condition joinedIdpCondition4 = Utility.returnJoinedCondition(conditionIdpFailed, dummyIdpCondition);
        final Condition finalIdpCondition = Utility.returnJoinedCondition(joinedIdpCondition3, joinedIdpCondition4);

        //Otp Conditions
        // Fetch conditions
        final Condition conditionOtpCustomerId = getCustomerIdConditionValidateOtp(ssoReport);
        final Condition conditionOtpConditionEndUser = getEndUserEmailOtpCondition(ssoReport.getUserEmail());
        final Condition conditionOtpDate = getDateOtpCondition(ssoReport.getFromDate(), ssoReport.getToDate());
        final Condition conditionOtpAppName = getAppNameOtpCondition(ssoReport.getAppName());
        // Excludes records with customer id 0
        final Condition dummyOtpCondition = JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.CUSTOMER_ID.notEqual(0L);
        // OTP rows with delivery type "STATIC CODE" are excluded, and so are validation statuses
        // containing FAIL. A NULL delivery type or status also fails these tests in SQL and drops
        // the row.
        final Condition conditionOtpDelivery = JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE.notIn("STATIC CODE");
        final Condition conditionOtpFailed = JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.VALIDATED_OTP_STATUS.notLikeIgnoreCase("%FAIL%");
        //join conditions
        final Condition joinedOtpCondition1 = Utility.returnJoinedCondition(conditionOtpCustomerId, conditionOtpConditionEndUser);
        final Condition joinedOtpCondition2 = Utility.returnJoinedCondition(conditionOtpDate, conditionOtpAppName);
        final Condition joinedOtpCondition3 = Utility.returnJoinedCondition(joinedOtpCondition1, joinedOtpCondition2);
        final Condition joinedOtpCondition4 = Utility.returnJoinedCondition(dummyOtpCondition, conditionOtpDelivery);
        final Condition joinedOtpCondition5 = Utility.returnJoinedCondition(joinedOtpCondition3, conditionOtpFailed);
        final Condition finalOtpCondition = Utility.returnJoinedCondition(joinedOtpCondition4, joinedOtpCondition5);

        //Join and Return
        final Select<?> unionIdpOtpSelect = dslContext.select(JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.CUSTOMER_ID.as("customerId"), JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.COMPANY_NAME.as("companyName"), JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.END_USER_EMAIL.as("endUserEmail"), JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.APP_TYPE.as("actionSubType"), JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.LOGIN_STATUS.as("status"), JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.APPLICATION_NAME.as("appName"), JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.APP_LOGIN_DTTM.as("actionTimestamp"), JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.END_USER_ID.as("endUserId")).from(JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT).where(
                        finalIdpCondition).union(dslContext.select(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.CUSTOMER_ID.as("customerId"), JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.COMPANY_NAME.as("companyName"), DSL.coalesce(DSL.nullif(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.END_USER_EMAIL, ""), JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.END_USER_PHONE).as("endUserEmail"), JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE.as("actionSubType"), JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.VALIDATED_OTP_STATUS.as("status"), JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE.as("appName"), JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.LAST_UPDATED_DTTM.as("actionTimestamp"), JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.END_USER_ID.as("endUserId")).from(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT).where(finalOtpCondition));
        // The union is returned unsorted and unpaged, for counting and grouping.
        return unionIdpOtpSelect;
    }

    @Override
    public List<IdpApplicationsAudit> getDetailedImpersonationReport(Long customerID, String impersonatedUser, Timestamp fromDate, Timestamp endDate, Integer offset, Integer limit) {
        LOGGER.debug("getDetailedImpersonationReport from {} to {} for customerId:{}", fromDate, endDate, customerID);

        // All three filters must match: this customer, a login time between the bounds inclusive,
        // and an end user email exactly equal to impersonatedUser, with no case folding.
        Condition condition = JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.CUSTOMER_ID.eq(customerID).and(JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.APP_LOGIN_DTTM.between(fromDate, endDate)).and(JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.END_USER_EMAIL.eq(impersonatedUser));
        try {
            // No ORDER BY is applied, so which rows land in a given offset and limit window
            // depends on the database's row order.
            List<IdpApplicationsAudit> generateDetailedReportForImpersonation = dslContext.select().from(JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT).where(condition).offset(offset).limit(limit).fetchInto(IdpApplicationsAudit.class);
            LOGGER.debug("Size of report List: {}", generateDetailedReportForImpersonation.size());
            return generateDetailedReportForImpersonation;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            // SystemException is thrown here without a throws clause, so it is an unchecked
            // exception.
            throw new SystemException("Exception during fetching detailed report for impersonation: " + customerID, e, SystemErrorCode.SQL_EXCEPTION_ERROR);

        }
    }

    /**
     * Fills the given list instead of returning a value: the IdP condition goes first and the OTP
     * condition second. The filters match those built in getActiveUsageSelectQuery.
     */
    private void generateConditionsForActiveUsage(final SsoReport ssoReport, final List<Condition> conditionList) {
        LOGGER.trace("Generating condition for Active Usage.");
        //IdpApplications
        // Fetch conditions
        final Condition conditionIdpCustomerId = getCustomerIdCondition(ssoReport);
        final Condition conditionIdpEndUser = getEndUserEmailCondition(ssoReport.getUserEmail());
        final Condition conditionIdpDate = getDateCondition(ssoReport.getFromDate(), ssoReport.getToDate());
        final Condition conditionIdpAppName = getAppNameCondition(ssoReport.getAppName());
        // Excludes records with customer id 0
        final Condition superAdminIdpCondition = JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.CUSTOMER_ID.notEqual(0L);
        final Condition conditionIdpFailed = JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.LOGIN_STATUS.notLikeIgnoreCase("%FAIL%");

        //join conditions
        final Condition joinedIdpCondition1 = Utility.returnJoinedCondition(conditionIdpCustomerId, conditionIdpEndUser);
        final Condition joinedIdpCondition2 = Utility.returnJoinedCondition(conditionIdpDate, conditionIdpAppName);
        final Condition joinedIdpCondition3 = Utility.returnJoinedCondition(joinedIdpCondition1, joinedIdpCondition2);
        final Condition joinedIdpCondition4 = Utility.returnJoinedCondition(conditionIdpFailed, superAdminIdpCondition);
        final Condition finalIdpCondition = Utility.returnJoinedCondition(joinedIdpCondition3, joinedIdpCondition4);


        //Otp Conditions
        // Fetch conditions
        final Condition conditionOtpCustomerId = getCustomerIdConditionValidateOtp(ssoReport);
        final Condition conditionOtpConditionEndUser = getEndUserEmailOtpCondition(ssoReport.getUserEmail());
        final Condition conditionOtpDate = getDateOtpCondition(ssoReport.getFromDate(), ssoReport.getToDate());
        final Condition conditionOtpAppName = getAppNameOtpCondition(ssoReport.getAppName());
        // Excludes records with customer id 0
        final Condition superAdminOtpCondition = JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.CUSTOMER_ID.notEqual(0L);
        final Condition conditionOtpDelivery = JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE.notIn("STATIC CODE");
        final Condition conditionOtpFailed = JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.VALIDATED_OTP_STATUS.notLikeIgnoreCase("%FAIL%");

        //join conditions
        final Condition joinedOtpCondition1 = Utility.returnJoinedCondition(conditionOtpCustomerId, conditionOtpConditionEndUser);
        final Condition joinedOtpCondition2 = Utility.returnJoinedCondition(conditionOtpDate, conditionOtpAppName);
        final Condition joinedOtpCondition3 = Utility.returnJoinedCondition(joinedOtpCondition1, joinedOtpCondition2);
        final Condition joinedOtpCondition4 = Utility.returnJoinedCondition(superAdminOtpCondition, conditionOtpDelivery);
        final Condition joinedOtpCondition5 = Utility.returnJoinedCondition(joinedOtpCondition3, conditionOtpFailed);
        final Condition finalOtpCondition = Utility.returnJoinedCondition(joinedOtpCondition4, joinedOtpCondition5);
        // getActiveUsageSelectQueryWithPagination reads these by index, so the order of these two
        // adds must stay as it is.
        conditionList.add(finalIdpCondition);
        conditionList.add(finalOtpCondition);
    }

    /**
     * This function returns a condition for SSO Report.
     *
     * @param ssoReport reports filters
     * @return joined filter condition
     */
    private Condition generateConditionForSSOReport(final SsoReport ssoReport) {
        // Used by generateSSOreportFetchList, while generateSSOReportCount builds the same pieces
        // inline, so a filter change must be made in both places to keep the count and the page
        // consistent.
        LOGGER.trace("Generating condition for SSO Report.");
        // Fetch conditions
        final Condition conditionCustomerId = getCustomerIdCondition(ssoReport);
        final Condition conditionEndUser = getEndUserEmailCondition(ssoReport.getUserEmail());
        final Condition conditionDate = getDateCondition(ssoReport.getFromDate(), ssoReport.getToDate());
        final Condition conditionAppName = getAppNameCondition(ssoReport.getAppName());
        // Excludes records with customer id 0
        final Condition superAdminCondition = JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.CUSTOMER_ID.notEqual(0L);
        //join conditions
        final Condition joinedCondition1 = Utility.returnJoinedCondition(conditionCustomerId, conditionEndUser);
        final Condition joinedCondition2 = Utility.returnJoinedCondition(conditionDate, conditionAppName);
        final Condition joinedCondition3 = Utility.returnJoinedCondition(joinedCondition1, joinedCondition2);
        // The customer id 0 exclusion is joined last, after the optional filters.
        final Condition finalCondition = Utility.returnJoinedCondition(joinedCondition3, superAdminCondition);

        return finalCondition;
    }
    
}
