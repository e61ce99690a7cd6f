/*
 * Stores TACACS accounting audit rows and answers paged, sorted report queries over them with
 * jOOQ. Inserts go through the dsl context, while the page query, its count and the customer
 * subquery go through readDsl. Both report methods build their WHERE clause from the same private
 * helpers. Super-admin, company and customer-email filters narrow the rows to matching customers
 * through a subquery; without them, the report's customerId is matched directly. Optional
 * user-email and date-range filters are then ANDed on.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.TacacsAcctAuditDao;
import com.lanvirio.mobileauth.otp.data.enums.ReportsColumnEnum;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TacacsAcctAuditReport;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.TacacsAcctAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqTacacsAcctAudit;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.sql.Timestamp;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.Condition;
import org.jooq.DSLContext;
import org.jooq.Field;
import org.jooq.SortField;
import org.jooq.exception.DataAccessException;
import org.jooq.impl.DSL;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Repository;

@Repository
public class JdbcTacacsAcctAuditDao implements TacacsAcctAuditDao {


    private static final Logger LOGGER = LogManager.getLogger(JdbcTacacsAcctAuditDao.class.getName());
    /**
     * Write context, used only by addTacacsAcctAudit; the Lombok setter lets it be replaced
     * outside Spring injection.
     */
    @Autowired
    @Qualifier("dsl")
    @Setter
    private DSLContext dslContext;
    /**
     * Read context, used by the page query, the count query and the CUSTOMER subquery built in
     * generateCustomerIdCondition.
     */
    @Autowired
    @Qualifier("readDsl")
    @Setter
    private DSLContext readDslContext;

    @Override
    public void addTacacsAcctAudit(TacacsAcctAudit tacacsAcctAudit) {
        LOGGER.debug("JdbcTacacsAcctAuditDao addTacacsAcctAudit {} ", tacacsAcctAudit);
        try {
            // Customer, user, vendor, status, both IPs, session and correlation id come from the
            // argument as given. The two timestamps each come from a separate UTC clock call made
            // at insert time, so any values the argument carries for them are not used.
            dslContext.insertInto(JooqTacacsAcctAudit.TACACS_ACCT_AUDIT).set(JooqTacacsAcctAudit.TACACS_ACCT_AUDIT.CUSTOMER_ID, tacacsAcctAudit.getCustomerId()).set(JooqTacacsAcctAudit.TACACS_ACCT_AUDIT.USER_NAME, tacacsAcctAudit.getUserName()).set(JooqTacacsAcctAudit.TACACS_ACCT_AUDIT.VENDOR_NAME, tacacsAcctAudit.getVendorName()).set(JooqTacacsAcctAudit.TACACS_ACCT_AUDIT.STATUS, tacacsAcctAudit.getStatus()).set(JooqTacacsAcctAudit.TACACS_ACCT_AUDIT.SOURCE_IP, tacacsAcctAudit.getSourceIp()).set(JooqTacacsAcctAudit.TACACS_ACCT_AUDIT.FRAMED_IP, tacacsAcctAudit.getFramedIp()).set(JooqTacacsAcctAudit.TACACS_ACCT_AUDIT.CREATION_DTTM, Utility.getCurrentTimestampInUTC()).set(JooqTacacsAcctAudit.TACACS_ACCT_AUDIT.LAST_UPDATED_DTTM, Utility.getCurrentTimestampInUTC()).set(JooqTacacsAcctAudit.TACACS_ACCT_AUDIT.SESSION_ID, tacacsAcctAudit.getSessionId()).set(JooqTacacsAcctAudit.TACACS_ACCT_AUDIT.CORRELATION_ID, tacacsAcctAudit.getCorrelationId()).execute();
        } catch (DataAccessException e) {
            LOGGER.error("Exception occurred during addTacacsAcctAudit");
            // The failure is rethrown as SystemException with SQL_EXCEPTION_ERROR and the customer
            // id in the message; the log line above does not carry the cause.
            throw new SystemException("Exception during addTacacsAcctAudit for customer: " + tacacsAcctAudit.getCustomerId(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }


    @Override
    public List<TacacsAcctAudit> getTacacsAcctAuditForEndUser(TacacsAcctAuditReport tacacsAcctAuditReport) throws DataAccessException {
        int limit = tacacsAcctAuditReport.getLimit();
        int page = tacacsAcctAuditReport.getPage();
        // Pages are 1-based, for example limit 20 and page 3 give offset 40.
        int offset = limit * (page - 1);
        // If the report's count is below the offset, the first page is returned instead of an
        // empty one; for example count 30 with offset 40 resets the offset to 0.
        if (tacacsAcctAuditReport.getCount() < offset) {
            LOGGER.debug("Set offset zero {}", offset);
            offset = 0;
        }
        Condition conditionCompanyNameAndUsername = generateCompanyAndUsernameCondition(tacacsAcctAuditReport);

        // Condition for customerID
        Condition currentCondition = generateCustomerIdCondition(conditionCompanyNameAndUsername, tacacsAcctAuditReport.getCustomerId());

        // Condition for date
        Condition conditonDate = generateDateCondition(tacacsAcctAuditReport.getFromDate(), tacacsAcctAuditReport.getToDate(), tacacsAcctAuditReport.getTimeZoneOffSet());

        // Handling conditions based on user email and date filter
        if (currentCondition == DSL.noCondition()) {
            currentCondition = JooqTacacsAcctAudit.TACACS_ACCT_AUDIT.CUSTOMER_ID.equal(tacacsAcctAuditReport.getCustomerId());
        }
        // This filter is on the audit row's own USER_NAME, unlike customerEmail, which only
        // selects customers in the subquery.
        if (StringUtils.isNotBlank(tacacsAcctAuditReport.getUserEmail())) {
            Condition emailCondition = JooqTacacsAcctAudit.TACACS_ACCT_AUDIT.USER_NAME.likeIgnoreCase(Utility.generateLikeClauseString(tacacsAcctAuditReport.getUserEmail()));
            currentCondition = currentCondition.and(emailCondition);
        }
        // generateDateCondition returns null when neither date is set, so the null check is what
        // skips the date filter.
        if (conditonDate != null && conditonDate != DSL.noCondition()) {
            currentCondition = currentCondition.and(conditonDate);
        }
        // for column sorting
        String column = tacacsAcctAuditReport.getSortByColumn();
        // The sort column is mapped through ReportsColumnEnum, and the enum's DB name must exist
        // on the audit table; a blank column or an unknown field falls back to CREATION_DTTM.
        ReportsColumnEnum reportsColumnEnum = ReportsColumnEnum.getByAliasName(column, "creationDttm");
        Field<?> field;
        if (StringUtils.isNotBlank(column) && JooqTacacsAcctAudit.TACACS_ACCT_AUDIT.field(reportsColumnEnum.getDbName()) != null) {
            field = JooqTacacsAcctAudit.TACACS_ACCT_AUDIT.field(reportsColumnEnum.getDbName());
        } else {
            field = JooqTacacsAcctAudit.TACACS_ACCT_AUDIT.CREATION_DTTM;
        }
        SortField<?> sort = null;
        String order = tacacsAcctAuditReport.getOrder();
        // Only "asc", in any letter case, sorts ascending; null or any other value such as
        // "ascending" sorts descending.
        if (order != null && order.equalsIgnoreCase("asc")) {
            sort = field.asc();
        } else {
            sort = field.desc();
        }

        // The limit and offset are applied after filtering and sorting, so paging follows the
        // chosen order.
        return readDslContext.select()
                .from(JooqTacacsAcctAudit.TACACS_ACCT_AUDIT)
                .where(currentCondition)
                .orderBy(sort)
                .limit(limit)
                .offset(offset)
                .fetchInto(TacacsAcctAudit.class);
    }

    @Override
    public int getTacacsAccountingCountForEndUser(TacacsAcctAuditReport tacacsAcctAuditReport) throws DataAccessException {
        // Condition for Company With Username
        Condition conditionCompanyNameAndUsername = generateCompanyAndUsernameCondition(tacacsAcctAuditReport);

        // Condition for customerID
        Condition currentCondition = generateCustomerIdCondition(conditionCompanyNameAndUsername, tacacsAcctAuditReport.getCustomerId());

        // Condition for date
        Condition conditonDate = generateDateCondition(tacacsAcctAuditReport.getFromDate(), tacacsAcctAuditReport.getToDate(), tacacsAcctAuditReport.getTimeZoneOffSet());

        if (StringUtils.isNotBlank(tacacsAcctAuditReport.getUserEmail())) {
            Condition emailCondition = JooqTacacsAcctAudit.TACACS_ACCT_AUDIT.USER_NAME.likeIgnoreCase(Utility.generateLikeClauseString(tacacsAcctAuditReport.getUserEmail()));
            currentCondition = currentCondition.and(emailCondition);
        }
        if (conditonDate != null && conditonDate != DSL.noCondition()) {
            currentCondition = currentCondition.and(conditonDate);
        }

        // Combines the same customer, email and date filters as the page query but without paging,
        // and reads the single count column as an int.
        return readDslContext.selectCount().from(JooqTacacsAcctAudit.TACACS_ACCT_AUDIT)
                .where(currentCondition)
                .fetchOne(0, int.class);
    }

    // Method to generate the filter condition for date
    private Condition generateDateCondition(String fromDate, String toDate, String offset) {
        LOGGER.debug("date condition startdate: {} endDate: {}", fromDate, toDate);

        Condition condition = null;
        // The offset string is parsed with Long.valueOf only when a date is present, so a null or
        // non-numeric offset throws NumberFormatException then. Both dates give an inclusive
        // BETWEEN, only a from date gives >=, only a to date gives <=, and neither leaves the
        // condition null.
        if (StringUtils.isNotBlank(fromDate) && StringUtils.isNotBlank(toDate)) {
            Timestamp timestampFrom = Utility.convertLocaleTimeInUTCTime(Utility.convertStartDateStringToTimestamp(fromDate), Long.valueOf(offset));
            Timestamp timestampTo = Utility.convertLocaleTimeInUTCTime(Utility.convertEndDateStringToTimestamp(toDate), Long.valueOf(offset));
            LOGGER.debug("timeStamFrom: {} timestampTo: {}", timestampFrom, timestampTo);
            condition = JooqTacacsAcctAudit.TACACS_ACCT_AUDIT.CREATION_DTTM.between(timestampFrom, timestampTo);
        } else if ((StringUtils.isNotBlank(fromDate)) && (!StringUtils.isNotBlank(toDate))) {
            Timestamp timestampFrom = Utility.convertLocaleTimeInUTCTime(Utility.convertStartDateStringToTimestamp(fromDate), Long.valueOf(offset));
            LOGGER.debug("timeStamFrom: {}", timestampFrom);
            condition = JooqTacacsAcctAudit.TACACS_ACCT_AUDIT.CREATION_DTTM.ge(timestampFrom);
        } else if ((!StringUtils.isNotBlank(fromDate)) && (StringUtils.isNotBlank(toDate))) {
            Timestamp timestampTo = Utility.convertLocaleTimeInUTCTime(Utility.convertEndDateStringToTimestamp(toDate), Long.valueOf(offset));
            LOGGER.debug("timestampTo: {}", timestampTo);
            condition = JooqTacacsAcctAudit.TACACS_ACCT_AUDIT.CREATION_DTTM.le(timestampTo);
        }
        return condition;
    }

    // Method to generate the filter condition for customerId
    private Condition generateCustomerIdCondition(Condition companyUsernameCondition, Long customerId) {
        // Any real customer filter becomes CUSTOMER_ID IN (SELECT CUSTOMER.ID ... WHERE filter),
        // and the report's customerId is then ignored. A null or empty filter falls back to
        // CUSTOMER_ID = customerId, so the result is always a concrete comparison.
        return Optional.ofNullable(companyUsernameCondition).filter(cond -> cond != DSL.noCondition()).map(cond -> JooqTacacsAcctAudit.TACACS_ACCT_AUDIT.CUSTOMER_ID.in(
                        readDslContext.select(JooqCustomer.CUSTOMER.ID).from(JooqCustomer.CUSTOMER).where(cond))).orElse(JooqTacacsAcctAudit.TACACS_ACCT_AUDIT.CUSTOMER_ID.equal(customerId));
    }

    // Method to generate the filter condition for companyName/username
    private Condition generateCompanyAndUsernameCondition(TacacsAcctAuditReport tacacsAcctAuditReport) {
        // The company name matches COMPANY_NAME. The one customerEmail value is matched against
        // both USERNAME and EMAIL, and a non-null superAdminId restricts SUPERADMIN_ID.
        LOGGER.debug("Company name:{} and email:{}", tacacsAcctAuditReport.getCompany(), tacacsAcctAuditReport.getCustomerEmail());

        String companyName = tacacsAcctAuditReport.getCompany();
        String customerEmail = tacacsAcctAuditReport.getCustomerEmail();
        LOGGER.debug("findCustomerByCompanyOrUsername companyName: {} userName: {}", companyName, customerEmail);

        // Condition to check if companyName is not blank
        Condition companyCondition = Optional.ofNullable(companyName).filter(StringUtils::isNotBlank).<Condition>map(name -> JooqCustomer.CUSTOMER.COMPANY_NAME.likeIgnoreCase(Utility.generateLikeClauseString(name))).orElse(DSL.noCondition());

        // Condition to check if userName is not blank
        Condition usernameCondition = Optional.ofNullable(customerEmail).filter(StringUtils::isNotBlank).<Condition>map(email -> JooqCustomer.CUSTOMER.USERNAME.likeIgnoreCase(Utility.generateLikeClauseString(email))).orElse(DSL.noCondition());

        // Condition to check if email is not blank
        Condition emailCondition = Optional.ofNullable(customerEmail).filter(StringUtils::isNotBlank).<Condition>map(email -> JooqCustomer.CUSTOMER.EMAIL.likeIgnoreCase(Utility.generateLikeClauseString(email))).orElse(DSL.noCondition());

        // Username and email are ORed so that either column may match. The stream then ANDs in
        // super-admin and company, and jOOQ's noCondition parts drop out of AND/OR; for example,
        // only superAdminId 7 yields SUPERADMIN_ID = 7.
        Condition usenameOrEmailCondition = usernameCondition.or(emailCondition);

        // Condition on superAdminId if it is present
        Condition superAdminCondition = Optional.ofNullable(tacacsAcctAuditReport.getSuperAdminId()).map(id -> JooqCustomer.CUSTOMER.SUPERADMIN_ID.eq(id)).orElse(DSL.noCondition());

        // Combining superAdminId, company name and username/email conditions with AND
        return Stream.of(superAdminCondition, companyCondition, usenameOrEmailCondition).reduce(Condition::and).orElse(DSL.noCondition());
    }

}
