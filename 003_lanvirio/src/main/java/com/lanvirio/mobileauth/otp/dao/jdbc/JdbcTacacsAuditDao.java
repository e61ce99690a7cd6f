/*
 * Writes TACACS audit rows and reads them back as filtered, sorted, paged reports, and looks up
 * one end user by name or email. The insert goes through dslContext, while every read, including
 * the customer subquery, goes through readDslContext. The list and count methods build the same
 * filter from the same helpers, so a caller can take the count first and then ask for a page. The
 * filter is a customer-ID subquery built from superadmin, company and customer username, or an
 * exact customer ID when none of those is given. An optional user-name match and a creation-time
 * range are then ANDed onto it.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.TacacsAuditDao;
import com.lanvirio.mobileauth.otp.data.enums.ReportsColumnEnum;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TacacsAuditReport;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.TacacsAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqTacacsAudit;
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

/**
 * Data Access Object class for Tacacs Audits, provides methods to use
 * extracted data from data Layer.
 *
 */
public class JdbcTacacsAuditDao implements TacacsAuditDao {
	
	private static final Logger LOGGER = LogManager.getLogger(JdbcTacacsAuditDao.class.getName());				 
	
	/**
	 * Used only by addTacacsAudit; all queries use readDslContext instead.
	 */
	private DSLContext dslContext = null;

	@Setter
	private DSLContext readDslContext = null;
	
	@Override
	public void setDslContext(DSLContext dslContext) {
		this.dslContext = dslContext;
	}
	
	@Override
	public void addTacacsAudit(TacacsAudit tacacsAudit) {
		LOGGER.debug("JdbcTacacsAuditDao addTacacsAudit");

		try {
			// Creation and last-updated times both come from the current UTC time at insert, not
			// from the passed audit object.
			dslContext.insertInto(JooqTacacsAudit.TACACS_AUDIT).set(JooqTacacsAudit.TACACS_AUDIT.CUSTOMER_ID,
					tacacsAudit.getCustomerId())
					.set(JooqTacacsAudit.TACACS_AUDIT.USER_NAME, tacacsAudit.getUserName())
					.set(JooqTacacsAudit.TACACS_AUDIT.APPLICATION_NAME, tacacsAudit.getApplicationName())
					.set(JooqTacacsAudit.TACACS_AUDIT.TACACS_REQUEST_ATTRS, tacacsAudit.getTacacsRequestAttrs())
					.set(JooqTacacsAudit.TACACS_AUDIT.REQUEST_TYPE, tacacsAudit.getRequestType())
					.set(JooqTacacsAudit.TACACS_AUDIT.VENDOR_NAME, tacacsAudit.getVendorName())
					.set(JooqTacacsAudit.TACACS_AUDIT.STATUS, tacacsAudit.getStatus())
					.set(JooqTacacsAudit.TACACS_AUDIT.REQUEST_CODE, tacacsAudit.getRequestCode())
					.set(JooqTacacsAudit.TACACS_AUDIT.MESSAGE, tacacsAudit.getMessage())
					.set(JooqTacacsAudit.TACACS_AUDIT.SOURCE_IP, tacacsAudit.getSourceIp())
					.set(JooqTacacsAudit.TACACS_AUDIT.FRAMED_IP, tacacsAudit.getFramedIp())
					.set(JooqTacacsAudit.TACACS_AUDIT.CREATION_DTTM, Utility.getCurrentTimestampInUTC())
					.set(JooqTacacsAudit.TACACS_AUDIT.LAST_UPDATED_DTTM, Utility.getCurrentTimestampInUTC())
					.set(JooqTacacsAudit.TACACS_AUDIT.AUTHENTICATION_METHOD, tacacsAudit.getAuthenticationMethod())
					.set(JooqTacacsAudit.TACACS_AUDIT.ALLOWED_PRIVILEGE, tacacsAudit.getAllowedPrivilege())
					.set(JooqTacacsAudit.TACACS_AUDIT.ASKED_PRIVILEGE, tacacsAudit.getAskedPrivilege())
					.set(JooqTacacsAudit.TACACS_AUDIT.CORRELATION_ID, tacacsAudit.getCorrelationId())
					.execute();
		} catch (DataAccessException e) {
			e.printStackTrace();
			LOGGER.error("Exception occurred during addTacacsAudit");
			// Only DataAccessException is wrapped, with the SQL error code and the customer ID;
			// other runtime exceptions propagate unchanged.
			throw new SystemException("Exception during addTacacsAudit for customer: " + tacacsAudit.getCustomerId(), e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
	
	@Override
	public List<TacacsAudit> getTacacsAuditForEndUser(TacacsAuditReport tacacsAuditReport) throws BusinessException {
		 int limit = tacacsAuditReport.getLimit();
	        int page = tacacsAuditReport.getPage();
	        // Pages are 1-based: limit 20 and page 3 give offset 40, and page 1 gives 0.
	        int offset = limit * (page - 1);

	        // A page past the known total falls back to the first page: with count 30 and offset
	        // 40, offset becomes 0. Only a strictly smaller count resets it, so count 40 with
	        // offset 40 keeps 40.
	        if (tacacsAuditReport.getCount() < offset) {
	            LOGGER.debug("Set offset zero {}", offset);
	            offset = 0;
	        }

	        // The result is null unless a superadmin, company or customer email is given; in that
	        // case the customer-ID subquery is skipped.
	        Condition conditionCompanyNameAndUsername = generateCompnayAndUsernameCondition(tacacsAuditReport);
	        Condition currentCondition = generateCustomerIdCondition(conditionCompanyNameAndUsername);


	        Condition conditonDate = generateDateCondition(tacacsAuditReport.getFromDate(),
	        		tacacsAuditReport.getToDate(),
	        		tacacsAuditReport.getTimeZoneOffSet());

	        // When the subquery exists, the report's own customer ID is not used at all.
	        if (currentCondition == null)
	            currentCondition = JooqTacacsAudit.TACACS_AUDIT.CUSTOMER_ID.equal(tacacsAuditReport.getCustomerId());

	        // Matches the audit USER_NAME case-insensitively against the LIKE pattern that Utility
	        // builds from the user email.
	        if (!Utility.isNullOrEmpty(tacacsAuditReport.getUserEmail())) {
	            Condition emailCondition = JooqTacacsAudit.TACACS_AUDIT.USER_NAME
	                    .likeIgnoreCase(Utility.generateLikeClauseString(tacacsAuditReport.getUserEmail()));
	            currentCondition = currentCondition.and(emailCondition);
	        }

	        if (conditonDate != null)
	            currentCondition = currentCondition.and(conditonDate);

	        String column = tacacsAuditReport.getSortByColumn();
	        // The requested alias is mapped to a DB column name, with "creationDttm" as the
	        // default. If the alias is blank or the table has no field of that name, sorting falls
	        // back to CREATION_DTTM.
	        ReportsColumnEnum reportsColumnEnum = ReportsColumnEnum.getByAliasName(column, "creationDttm");
	        Field<?> field = (StringUtils.isNotBlank(column)
	                && JooqTacacsAudit.TACACS_AUDIT.field(reportsColumnEnum.getDbName()) != null) ?
	                JooqTacacsAudit.TACACS_AUDIT.field(reportsColumnEnum.getDbName())
	                : JooqTacacsAudit.TACACS_AUDIT.CREATION_DTTM;

	        String order = tacacsAuditReport.getOrder();
	        // Only "asc" in any letter case sorts ascending; null or any other value sorts
	        // descending.
	        SortField<?> sort = (order == null || !order.equalsIgnoreCase("asc")) ? field.desc() : field.asc();
	        return readDslContext.select().from(JooqTacacsAudit.TACACS_AUDIT).where(currentCondition)
	                .orderBy(sort)
	                .limit(limit)
	                .offset(offset)
	                .fetchInto(TacacsAudit.class);
	}
	
	@Override
	public int getTacacsAuthenticationCountForEndUser(TacacsAuditReport tacacsAuditReport) throws BusinessException {
        Condition conditionCompanyNameAndUsername = generateCompnayAndUsernameCondition(tacacsAuditReport);
        Condition currentCondition = generateCustomerIdCondition(conditionCompanyNameAndUsername);
        Condition conditonDate = generateDateCondition(tacacsAuditReport.getFromDate(),
        		tacacsAuditReport.getToDate(),
        		tacacsAuditReport.getTimeZoneOffSet());
        if (currentCondition == null)
            currentCondition = JooqTacacsAudit.TACACS_AUDIT.CUSTOMER_ID.equal(tacacsAuditReport.getCustomerId());


        if (!Utility.isNullOrEmpty(tacacsAuditReport.getUserEmail())) {
            Condition emailCondition = JooqTacacsAudit.TACACS_AUDIT.USER_NAME
                    .likeIgnoreCase(Utility.generateLikeClauseString(tacacsAuditReport.getUserEmail()));
            currentCondition = currentCondition.and(emailCondition);
        }

        if (conditonDate != null)
            currentCondition = currentCondition.and(conditonDate);

        // selectCount yields a single row, and fetchOne reads its first column as an int.
        return readDslContext.selectCount().from(JooqTacacsAudit.TACACS_AUDIT)
                .where(currentCondition)
                .fetchOne(0, int.class);
	}
	/**
	 * Builds a CREATION_DTTM condition from local date strings. A start date alone gives >=, an
	 * end date alone gives <=, and both give an inclusive BETWEEN. Each string is turned into a
	 * start-of-range or end-of-range timestamp and shifted to UTC by the offset. When neither date
	 * is given, it returns null. Whenever a date is given, the offset must parse as a long, or
	 * Long.valueOf throws NumberFormatException.
	 */
	public Condition generateDateCondition(String fromDate, String toDate, String offset) {
        LOGGER.debug("date condition startdate: {} endDate: {}", fromDate, toDate);
        Condition condition = null;
        if (!Utility.isNullOrEmpty(fromDate) && !Utility.isNullOrEmpty(toDate)) {
            Timestamp timestampFrom = Utility.convertLocaleTimeInUTCTime(Utility.convertStartDateStringToTimestamp(fromDate),
                    Long.valueOf(offset));
            Timestamp timestampTo = Utility
                    .convertLocaleTimeInUTCTime(Utility.convertEndDateStringToTimestamp(toDate), Long.valueOf(offset));
            LOGGER.debug("timeStamFrom: {} timestampTo: {}", timestampFrom, timestampTo);

            condition = JooqTacacsAudit.TACACS_AUDIT.CREATION_DTTM.between(timestampFrom, timestampTo);
        } else if (!Utility.isNullOrEmpty(fromDate) && Utility.isNullOrEmpty(toDate)) {
            Timestamp timestampFrom = Utility.convertLocaleTimeInUTCTime(Utility.convertStartDateStringToTimestamp(fromDate),
                    Long.valueOf(offset));
            LOGGER.debug("timeStamFrom: {} ", timestampFrom);

            condition = JooqTacacsAudit.TACACS_AUDIT.CREATION_DTTM.ge(timestampFrom);
        } else if (Utility.isNullOrEmpty(fromDate) && !Utility.isNullOrEmpty(toDate)) {

            Timestamp timestampTo = Utility.convertLocaleTimeInUTCTime(Utility.convertEndDateStringToTimestamp(toDate),
                    Long.valueOf(offset));
            LOGGER.debug("timestampTo: {}", timestampTo);

            condition = JooqTacacsAudit.TACACS_AUDIT.CREATION_DTTM.le(timestampTo);
        }

        return condition;
    }
	
	/**
	 * Returns null when there is no customer filter. Otherwise it returns CUSTOMER_ID IN a
	 * subselect of matching CUSTOMER IDs, which is built on readDslContext and runs inside the
	 * outer query.
	 */
	private Condition generateCustomerIdCondition(Condition companyUsernameCondition) {
        Condition condition = null;
        if (companyUsernameCondition != null) {
            condition = JooqTacacsAudit.TACACS_AUDIT.CUSTOMER_ID.in(
                    readDslContext.select(JooqCustomer.CUSTOMER.ID).from(JooqCustomer.CUSTOMER).where(companyUsernameCondition)
            );
        }
        return condition;
    }
	
	/**
	 * ANDs together up to three customer filters: an exact superadmin ID, a company name LIKE and
	 * a customer username LIKE. Both LIKE matches ignore case. Null or blank values are skipped,
	 * and null is returned when none apply.
	 */
	public Condition generateCompnayAndUsernameCondition(TacacsAuditReport tacacsAuditReport) {
        LOGGER.debug("Company name:{} and email:{}", tacacsAuditReport.getCompany(), tacacsAuditReport.getCustomerEmail());
        String companyName = tacacsAuditReport.getCompany();
        String customerEmail = tacacsAuditReport.getCustomerEmail();

        LOGGER.debug("findCustomerByCompanyOrUsername companyName: {} userName: {}", companyName, customerEmail);

        // Both LIKE conditions are built up front, but each is used only if its input is not
        // blank.
        Condition companyCondition =
                JooqCustomer.CUSTOMER.COMPANY_NAME.likeIgnoreCase(Utility.generateLikeClauseString(companyName));
        Condition usernameCondition =
                JooqCustomer.CUSTOMER.USERNAME.likeIgnoreCase(Utility.generateLikeClauseString(customerEmail));

        Condition joinedCondition = null;

        if (tacacsAuditReport.getSuperadminId() != null)
            joinedCondition = JooqCustomer.CUSTOMER.SUPERADMIN_ID.equal(tacacsAuditReport.getSuperadminId());

        if (StringUtils.isNotBlank(companyName))
            joinedCondition = (joinedCondition != null) ? joinedCondition.and(companyCondition) : companyCondition;

        if (StringUtils.isNotBlank(customerEmail))
            joinedCondition = (joinedCondition != null) ? joinedCondition.and(usernameCondition) : usernameCondition;

        return joinedCondition;
    }
	
	@Override
	public EndUser getTacacsEndUserDetails(Long customerId, String usernameOrEmail) {
		// Finds an end user of the given customer whose username or primary email equals the
		// input, ignoring case. The OR is grouped inside the AND, so the customer restriction
		// applies to both branches. fetchAnyInto takes one row if several match.
		EndUser tacacsEndUserRecord = readDslContext.select(JooqEndUser.END_USER.fields())
				.from(JooqEndUser.END_USER)
				.where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId))
				.and(JooqEndUser.END_USER.USERNAME.equalIgnoreCase(usernameOrEmail)
						.or(JooqEndUser.END_USER.PRIMARY_EMAIL.equalIgnoreCase(usernameOrEmail)))
				.fetchAnyInto(EndUser.class);
		// A miss returns a new empty EndUser rather than null, so callers must check its fields to
		// detect "not found".
		return tacacsEndUserRecord !=null ? 
				tacacsEndUserRecord :
				new EndUser();	
	}

}
