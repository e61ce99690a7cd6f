/*
 * Writes TACACS authentication audit rows and reads them back as filtered, sorted, paged reports
 * through jOOQ. Inserts use the write context given to setDslContext, while the list and count
 * queries and the customer subquery use readDslContext, so both contexts must be set before those
 * calls. The list and count queries build the same filter. Optional superadmin, company and
 * customer-username conditions on the customer table become a subquery on customer id; without
 * them the report's own customer id is used. An optional user-name pattern and a creation-date
 * range are then ANDed on.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.TacacsAuthAuditDao;
import com.lanvirio.mobileauth.otp.data.enums.ReportsColumnEnum;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TacacsAuthAuditReport;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.TacacsAuthAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqTacacsAuthAudit;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.sql.Timestamp;
import java.util.List;

import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.Condition;
import org.jooq.DSLContext;
import org.jooq.Field;
import org.jooq.SortField;
import org.jooq.exception.DataAccessException;

public class JdbcTacacsAuthAuditDao implements  TacacsAuthAuditDao {
    private static final Logger LOGGER = LogManager.getLogger(JdbcTacacsAuthAuditDao.class.getName());

    /**
     * Write context, null until setDslContext is called; addTacacsAuthAudit dereferences it, so
     * calling that first throws NullPointerException.
     */
    private DSLContext dslContext = null;

    /**
     * Read context with a Lombok-generated setter; only the report queries and the customer
     * subquery use it.
     */
    @Setter
    private DSLContext readDslContext = null;


    @Override
    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }


    /**
     * Copies each audit field onto a new row; both creation and last-updated times come from
     * Utility.getCurrentTimestampInUTC at insert time, not from the passed object.
     */
    @Override
    public void addTacacsAuthAudit(TacacsAuthAudit tacacsAuthAudit) {
        LOGGER.debug("JdbcTacacsAuthAuditDao addTacacsAuthAudit");
        try {
            dslContext.insertInto(JooqTacacsAuthAudit.TACACS_AUTH_AUDIT)
                    .set(JooqTacacsAuthAudit.TACACS_AUTH_AUDIT.CUSTOMER_ID, tacacsAuthAudit.getCustomerId())
                    .set(JooqTacacsAuthAudit.TACACS_AUTH_AUDIT.USER_NAME, tacacsAuthAudit.getUserName())
                    .set(JooqTacacsAuthAudit.TACACS_AUTH_AUDIT.REQUEST_TYPE, tacacsAuthAudit.getRequestType())
                    .set(JooqTacacsAuthAudit.TACACS_AUTH_AUDIT.VENDOR_NAME, tacacsAuthAudit.getVendorName())
                    .set(JooqTacacsAuthAudit.TACACS_AUTH_AUDIT.STATUS, tacacsAuthAudit.getStatus())
                    .set(JooqTacacsAuthAudit.TACACS_AUTH_AUDIT.REQUEST_CODE, tacacsAuthAudit.getRequestCode())
                    .set(JooqTacacsAuthAudit.TACACS_AUTH_AUDIT.MESSAGE, tacacsAuthAudit.getMessage())
                    .set(JooqTacacsAuthAudit.TACACS_AUTH_AUDIT.SOURCE_IP, tacacsAuthAudit.getSourceIp())
                    .set(JooqTacacsAuthAudit.TACACS_AUTH_AUDIT.FRAMED_IP, tacacsAuthAudit.getFramedIp())
                    .set(JooqTacacsAuthAudit.TACACS_AUTH_AUDIT.CREATION_DTTM, Utility.getCurrentTimestampInUTC())
                    .set(JooqTacacsAuthAudit.TACACS_AUTH_AUDIT.LAST_UPDATED_DTTM, Utility.getCurrentTimestampInUTC())
                    .set(JooqTacacsAuthAudit.TACACS_AUTH_AUDIT.SERVICE, tacacsAuthAudit.getService())
                    .set(JooqTacacsAuthAudit.TACACS_AUTH_AUDIT.COMMAND, tacacsAuthAudit.getCommand())
                    .set(JooqTacacsAuthAudit.TACACS_AUTH_AUDIT.ASKED_PRIVILEGE, tacacsAuthAudit.getAskedPrivilege())
                    .set(JooqTacacsAuthAudit.TACACS_AUTH_AUDIT.ALLOWED_PRIVILEGE, tacacsAuthAudit.getAllowedPrivilege())
                    .set(JooqTacacsAuthAudit.TACACS_AUTH_AUDIT.CORRELATION_ID, tacacsAuthAudit.getCorrelationId())
                    .execute();
        } catch (DataAccessException e) {
            // Only jOOQ DataAccessException is wrapped, tagged SQL_EXCEPTION_ERROR with the
            // customer id; other runtime exceptions propagate unchanged.
            LOGGER.error("Exception occurred during addTacacsAuthAudit");
            throw new SystemException("Exception during addTacacsAuthAudit for customer: " + tacacsAuthAudit.getCustomerId(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns one page of audit rows matching the report's filters, ordered by the requested
     * column and direction.
     */
    @Override
    public List<TacacsAuthAudit> getTacacsAuthAuditForEndUser(TacacsAuthAuditReport tacacsAuthAuditReport) throws BusinessException {
        int limit = tacacsAuthAuditReport.getLimit();
        int page = tacacsAuthAuditReport.getPage();
        // Pages are 1-based: limit 20 and page 3 give offset 40, so rows 41 to 60 are returned.
        int offset = limit * (page - 1);
        // Fall back to the first page when the requested page lies beyond the total count
        if (tacacsAuthAuditReport.getCount() < offset) {
            LOGGER.debug("Set offset zero {}", offset);
            // With count 30 and offset 40, 30 < 40 so the first page is served instead; an offset
            // equal to the count is not reset and yields an empty page.
            offset = 0;
        }

        Condition conditionCompanyNameAndUsername = generateCompanyAndUsernameCondition(tacacsAuthAuditReport);

        // Null whenever no customer-side filter applied, which triggers the direct customer-id
        // fallback below.
        Condition currentCondition = generateCustomerIdCondition(conditionCompanyNameAndUsername);

        Condition conditonDate = generateDateCondition(tacacsAuthAuditReport.getFromDate(), tacacsAuthAuditReport.getToDate(), tacacsAuthAuditReport.getTimeZoneOffSet());

        // The report's customer id is used only when no customer-side filter exists; a company,
        // username or superadmin filter replaces it rather than narrowing it.
        if (currentCondition == null) {
            currentCondition = JooqTacacsAuthAudit.TACACS_AUTH_AUDIT.CUSTOMER_ID.equal(tacacsAuthAuditReport.getCustomerId());
        }

        if (!Utility.isNullOrEmpty(tacacsAuthAuditReport.getUserEmail())) {
            // The end-user email is matched case-insensitively against the audit USER_NAME column
            // using the pattern Utility builds from it.
            Condition emailCondition = JooqTacacsAuthAudit.TACACS_AUTH_AUDIT.USER_NAME.likeIgnoreCase(Utility.generateLikeClauseString(tacacsAuthAuditReport.getUserEmail()));
            currentCondition = currentCondition.and(emailCondition);
        }
        if (conditonDate != null) {
            currentCondition = currentCondition.and(conditonDate);
        }
        String column = tacacsAuthAuditReport.getSortByColumn();
        // An unknown or null alias resolves to the enum entry for "creationDttm".
        ReportsColumnEnum reportsColumnEnum = ReportsColumnEnum.getByAliasName(column, "creationDttm");
        // The resolved column is used only when a sort column was given and the audit table has a
        // field of that database name; otherwise rows sort by CREATION_DTTM, e.g. a blank column
        // always sorts by creation time.
        Field<?> field = StringUtils.isNotBlank(column) && JooqTacacsAuthAudit.TACACS_AUTH_AUDIT.field(reportsColumnEnum.getDbName()) != null ? JooqTacacsAuthAudit.TACACS_AUTH_AUDIT.field(reportsColumnEnum.getDbName()) : JooqTacacsAuthAudit.TACACS_AUTH_AUDIT.CREATION_DTTM;
        String order = tacacsAuthAuditReport.getOrder();
        // Only "asc" in any case sorts ascending; null or any other value sorts descending.
        SortField<?> sort = order != null && order.equalsIgnoreCase("asc") ? field.asc() : field.desc();

        return readDslContext.select().from(JooqTacacsAuthAudit.TACACS_AUTH_AUDIT).where(currentCondition)
                .orderBy(sort).limit(limit).offset(offset).fetchInto(TacacsAuthAudit.class);
    }
    /**
     * Counts rows under the same conditions as getTacacsAuthAuditForEndUser, so the total agrees
     * with the pages listed; a change to one filter must be made in both.
     */
    @Override
    public int getTacacsAuthorizationCountForEndUser(TacacsAuthAuditReport tacacsAuthAuditReport) throws BusinessException {
        Condition conditionCompanyNameAndUsername = generateCompanyAndUsernameCondition(tacacsAuthAuditReport);

        Condition currentCondition = generateCustomerIdCondition(conditionCompanyNameAndUsername);

        Condition conditonDate = generateDateCondition(tacacsAuthAuditReport.getFromDate(), tacacsAuthAuditReport.getToDate(),
                tacacsAuthAuditReport.getTimeZoneOffSet());

        if (currentCondition == null) {
            currentCondition = JooqTacacsAuthAudit.TACACS_AUTH_AUDIT.CUSTOMER_ID.equal(tacacsAuthAuditReport.getCustomerId());
        }

        if (!Utility.isNullOrEmpty(tacacsAuthAuditReport.getUserEmail())) {
            Condition emailCondition = JooqTacacsAuthAudit.TACACS_AUTH_AUDIT.USER_NAME.likeIgnoreCase(Utility.generateLikeClauseString(tacacsAuthAuditReport.getUserEmail()));
            currentCondition = currentCondition.and(emailCondition);
        }

        if (conditonDate != null) {
            currentCondition = currentCondition.and(conditonDate);
        }

        // selectCount yields a single row, and its first column is read as an int.
        return readDslContext.selectCount().from(JooqTacacsAuthAudit.TACACS_AUTH_AUDIT).where(currentCondition)
                .fetchOne(0, int.class);
    }

    /**
     * Both dates give an inclusive BETWEEN, only fromDate gives >=, only toDate gives <=, and
     * neither gives null so no date filter is added. Each present date is parsed by Utility and
     * then shifted using the offset; offset is parsed with Long.valueOf, so a null or non-numeric
     * offset throws NumberFormatException whenever any date is present.
     */
    public Condition generateDateCondition(String fromDate, String toDate, String offset) {
        LOGGER.debug("date condition startdate: {} endDate: {}", fromDate, toDate);
        Condition condition = null;
        if (!Utility.isNullOrEmpty(fromDate) && !Utility.isNullOrEmpty(toDate)) {
            Timestamp timestampFrom = Utility.convertLocaleTimeInUTCTime(Utility.convertStartDateStringToTimestamp(fromDate),Long.valueOf(offset));
            Timestamp timestampTo = Utility.convertLocaleTimeInUTCTime(Utility.convertEndDateStringToTimestamp(toDate),Long.valueOf(offset));
            LOGGER.debug("timeStamFrom: {} timestampTo: {}", timestampFrom, timestampTo);

            condition = JooqTacacsAuthAudit.TACACS_AUTH_AUDIT.CREATION_DTTM.between(timestampFrom, timestampTo);

        } else if (!Utility.isNullOrEmpty(fromDate) && Utility.isNullOrEmpty(toDate)) {
            Timestamp timestampFrom =  Utility.convertLocaleTimeInUTCTime(Utility.convertStartDateStringToTimestamp(fromDate),Long.valueOf(offset));
            LOGGER.debug("timeStamFrom: {}", timestampFrom);
            condition = JooqTacacsAuthAudit.TACACS_AUTH_AUDIT.CREATION_DTTM.ge(timestampFrom);

        } else if (Utility.isNullOrEmpty(fromDate) && !Utility.isNullOrEmpty(toDate)) {
            Timestamp timestampTo =  Utility.convertLocaleTimeInUTCTime(Utility.convertEndDateStringToTimestamp(toDate), Long.valueOf(offset));
            LOGGER.debug("timestampTo: {}", timestampTo);
            condition = JooqTacacsAuthAudit.TACACS_AUTH_AUDIT.CREATION_DTTM.le(timestampTo);
        }

        return condition;
    }

    /**
     * Turns the customer-table condition into CUSTOMER_ID IN (matching customer ids), evaluated in
     * SQL on the read context; a null input returns null.
     */
    private Condition generateCustomerIdCondition(Condition companyUsernameCondition) {
        Condition condition = null;
        if (companyUsernameCondition != null) {
            condition = JooqTacacsAuthAudit.TACACS_AUTH_AUDIT.CUSTOMER_ID.in(readDslContext.select(JooqCustomer.CUSTOMER.ID).from(JooqCustomer.CUSTOMER).where(companyUsernameCondition));
        }
        return condition;
    }

    /**
     * ANDs the superadmin equality and the company and customer-username patterns, skipping any
     * whose value is null or blank. For example, superadmin 7, company "acme" and a blank email
     * give SUPERADMIN_ID = 7 AND COMPANY_NAME LIKE the "acme" pattern. It returns null when none
     * apply.
     */
    public Condition generateCompanyAndUsernameCondition(TacacsAuthAuditReport tacacsAuthAuditReport) {
        LOGGER.debug("Company name:{} and email:{}", tacacsAuthAuditReport.getCompany(), tacacsAuthAuditReport.getCustomerEmail());
        String companyName = tacacsAuthAuditReport.getCompany();
        String customerEmail = tacacsAuthAuditReport.getCustomerEmail();
        LOGGER.debug("findCustomerByCompanyOrUsername companyName: {} userName: {}", companyName, customerEmail);
        // Both patterns are built up front even for blank values; each is discarded below unless
        // its value is non-blank.
        Condition companyCondition = JooqCustomer.CUSTOMER.COMPANY_NAME.likeIgnoreCase(Utility.generateLikeClauseString(companyName));
        Condition usernameCondition = JooqCustomer.CUSTOMER.USERNAME.likeIgnoreCase(Utility.generateLikeClauseString(customerEmail));
        Condition joinedCondition = null;
        if (tacacsAuthAuditReport.getSuperadminId() != null) {
            joinedCondition = JooqCustomer.CUSTOMER.SUPERADMIN_ID.equal(tacacsAuthAuditReport.getSuperadminId());
        }

        if (StringUtils.isNotBlank(companyName)) {
            joinedCondition = joinedCondition != null ? joinedCondition.and(companyCondition) : companyCondition;
        }

        if (StringUtils.isNotBlank(customerEmail)) {
            joinedCondition = joinedCondition != null ? joinedCondition.and(usernameCondition) : usernameCondition;
        }

        return joinedCondition;
    }


}
