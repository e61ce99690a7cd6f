/*
 * Reads and writes rows of the provisioning transactions audit table through a jOOQ DSLContext,
 * which must be injected with setDslContext before any query method is called. Writes are either a
 * per-user batch insert or a single-row insert, and both stamp the creation time with the current
 * UTC time from Utility. The two report methods return a count and a sorted, paged list, and both
 * build the same WHERE clause from a ProvisioningAuditReport using the private condition helpers,
 * so a page and its total describe the same rows. Every jOOQ DataAccessException is logged and
 * rethrown as a SystemException with SQL_EXCEPTION_ERROR.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomer.CUSTOMER;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqProvisioningTransactionsAudit.PROVISIONING_TRANSACTIONS_AUDIT;

import com.lanvirio.mobileauth.otp.dao.ProvisioningTransactionsAuditDao;
import com.lanvirio.mobileauth.otp.data.dto.ProvisioningAuditReport;
import com.lanvirio.mobileauth.otp.data.enums.ReportsColumnEnum;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ProvisioningTransactionsAudit;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.sql.Timestamp;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.BatchBindStep;
import org.jooq.Condition;
import org.jooq.DSLContext;
import org.jooq.Field;
import org.jooq.SortField;
import org.jooq.exception.DataAccessException;

public class JdbcProvisioningTransactionsAuditDao implements ProvisioningTransactionsAuditDao {
	private static final Logger LOGGER = LogManager.getLogger(ProvisioningTransactionsAuditDao.class.getName());
	/**
	 * Null until setDslContext runs, and every query method dereferences it.
	 */
	private DSLContext dslContext = null;

	//setters
	public void setDslContext(DSLContext dslContext) {
		this.dslContext = dslContext;
	}

	@Override
	public List<ProvisioningTransactionsAudit> getUsersStatusForAction(Long customerId, String appName,
	                                                                   String action) {
		LOGGER.debug("getUsersStatusForAction called- customerId: {}, appName: {}, action: {}", customerId, appName,
			action);
		try {
			// Matches the customer id exactly and the app name case-insensitively, and returns an
			// empty list when no rows match.
			List<ProvisioningTransactionsAudit> ProvisioningStatusList = dslContext.select()
				.from(PROVISIONING_TRANSACTIONS_AUDIT)
				.where(PROVISIONING_TRANSACTIONS_AUDIT.CUSTOMER_ID.equal(customerId))
				.and(PROVISIONING_TRANSACTIONS_AUDIT.APP_NAME.equalIgnoreCase(appName))
				.fetchInto(ProvisioningTransactionsAudit.class);
			return ProvisioningStatusList;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Error during getUsersStatusForAction in app",
				SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	//store users log
	@Override
	public void logUsersStatus(List<EndUserProvisioningDetails> list, String action, String appName, String resourceType)
		throws SystemException {
		LOGGER.debug("logUsersStatus called- action: {}, appName: {}, resourceType: {}", action, appName, resourceType);
		try {
			// The template row of eight nulls only fixes the column order and the number of bind
			// parameters, so each array passed to bind below must list its values in this same
			// column order.
			BatchBindStep batchBindStep = dslContext.batch(dslContext.insertInto(PROVISIONING_TRANSACTIONS_AUDIT,
					PROVISIONING_TRANSACTIONS_AUDIT.CUSTOMER_ID, PROVISIONING_TRANSACTIONS_AUDIT.APP_NAME,
					PROVISIONING_TRANSACTIONS_AUDIT.ACTION_TYPE, PROVISIONING_TRANSACTIONS_AUDIT.RESOURCE_IDENTIFIER,
					PROVISIONING_TRANSACTIONS_AUDIT.STATUS, PROVISIONING_TRANSACTIONS_AUDIT.STATUS_DESCRIPTION,
					PROVISIONING_TRANSACTIONS_AUDIT.CREATED_DTTM, PROVISIONING_TRANSACTIONS_AUDIT.RESOURCE_TYPE)
				.values((Long) null, null, null, null, null, null, null, null));
			//  iterate over list of end user "EndUserProvisioningDetails" object
			for (EndUserProvisioningDetails endUser : list) {
				LOGGER.debug("JdbcProvisioningTransactionsAuditDao iterate users-" + endUser.toString());
				// appName, action and resourceType are the same for every row, while customer id,
				// identifier, status and description come from each user, and the timestamp is
				// read again for each row.
				batchBindStep.bind(
					new Object[]{endUser.getCustomerId(), appName, action, endUser.getUserUniqueIdentifier(),
						endUser.getUserStatus(), endUser.getStatusDescription(), Utility.getCurrentTimestampInUTC(),
						resourceType,});
			}
			// All bound rows are sent to the database as one batch, and a database failure
			// surfaces as DataAccessException.
			batchBindStep.execute();
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Error during insertMultipleUsers in app", SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public void logTransactionStatus(ProvisioningTransactionsAudit provisioningTransactionsAudit)
		throws SystemException {
		LOGGER.debug("logTransactionStatus called- provisioningTransactionAudit: {}", provisioningTransactionsAudit);
		try {
			// CREATED_DTTM is set from the current UTC time from Utility, not from a value on the
			// passed object.
			dslContext.insertInto(PROVISIONING_TRANSACTIONS_AUDIT)
				.set(PROVISIONING_TRANSACTIONS_AUDIT.CUSTOMER_ID, provisioningTransactionsAudit.getCustomerId())
				.set(PROVISIONING_TRANSACTIONS_AUDIT.APP_NAME, provisioningTransactionsAudit.getAppName())
				.set(PROVISIONING_TRANSACTIONS_AUDIT.ACTION_TYPE, provisioningTransactionsAudit.getActionType())
				.set(PROVISIONING_TRANSACTIONS_AUDIT.RESOURCE_IDENTIFIER,
					provisioningTransactionsAudit.getResourceIdentifier())
				.set(PROVISIONING_TRANSACTIONS_AUDIT.STATUS, provisioningTransactionsAudit.getStatus())
				.set(PROVISIONING_TRANSACTIONS_AUDIT.STATUS_DESCRIPTION,
					provisioningTransactionsAudit.getStatusDescription())
				.set(PROVISIONING_TRANSACTIONS_AUDIT.CREATED_DTTM, Utility.getCurrentTimestampInUTC())
				.set(PROVISIONING_TRANSACTIONS_AUDIT.RESOURCE_TYPE, provisioningTransactionsAudit.getResourceType())
				.returning(PROVISIONING_TRANSACTIONS_AUDIT.ID).fetchOne();
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Error during log transaction status in app", SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Counts the rows that match the report filters, and its conditions must stay in step with
	 * getProvisioningAuditForEndUser so that the total matches the pages that method returns.
	 */
	public int getProvisioningAuditForEndUserCount(ProvisioningAuditReport provisioningAuditReport)
		throws BusinessException {
		try {
			LOGGER.debug("getProvisioningAuditForEndUserCount called- provisioningAuditReport: {}",
				provisioningAuditReport);
			Condition conditionCompanyNameAndUsername = generateCompanyAndUsernameCondition(provisioningAuditReport);
			// When the report gives a super-admin id, a company or a customer email, the customer
			// filter becomes CUSTOMER_ID IN a subquery on CUSTOMER, and when none is given it
			// stays null.
			Condition currentCondition = generateCustomerIdCondition(conditionCompanyNameAndUsername);
			Condition conditionAppName = generateAppNameCondition(provisioningAuditReport.getAppName());
			Condition conditonDate = generateDateCondition(provisioningAuditReport.getFromDate(),
				provisioningAuditReport.getToDate());
			// default to the report's own customer id
			if (currentCondition == null) {
				currentCondition = PROVISIONING_TRANSACTIONS_AUDIT.CUSTOMER_ID.equal(
					provisioningAuditReport.getCustomerId());
			}
			// The email, app name and date filters are ANDed onto whichever customer filter was
			// chosen, and blank inputs add nothing. For example, superAdminId 7 plus an email
			// gives CUSTOMER_ID IN (ids with SUPERADMIN_ID 7) AND RESOURCE_IDENTIFIER matching the
			// email pattern case-insensitively.
			if (!StringUtils.isBlank(provisioningAuditReport.getUserEmail())) {
				Condition emailCondition = PROVISIONING_TRANSACTIONS_AUDIT.RESOURCE_IDENTIFIER.likeIgnoreCase(
					Utility.generateLikeClauseString(provisioningAuditReport.getUserEmail()));
				currentCondition = currentCondition.and(emailCondition);
			}
			//  condition merge
			if (conditionAppName != null) {
				currentCondition = currentCondition.and(conditionAppName);
			}
			// merge condition with date range
			if (conditonDate != null) {
				currentCondition = currentCondition.and(conditonDate);
			}
			// fetchCount wraps the filtered select, so no ordering or paging affects the total.
			return dslContext.fetchCount(
				dslContext.select().from(PROVISIONING_TRANSACTIONS_AUDIT).where(currentCondition));
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException(
				"Error during fetching ProvisioningAuditForEndUserCount for customerID : {}".formatted(
					provisioningAuditReport.getCustomerId()), SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	public List<ProvisioningTransactionsAudit> getProvisioningAuditForEndUser(
		ProvisioningAuditReport provisioningAuditReport) throws BusinessException {
		try {
			LOGGER.debug("getProvisioningAuditReportForEndUser: {}", provisioningAuditReport);
			//  generate condition for company name and username
			Condition conditionCompanyNameAndUsername = generateCompanyAndUsernameCondition(provisioningAuditReport);
			// Builds exactly the same filter as the count method, then sorts the rows and cuts
			// them to one page.
			Condition currentCondition = generateCustomerIdCondition(conditionCompanyNameAndUsername);
			Condition conditionAppName = generateAppNameCondition(provisioningAuditReport.getAppName());
			Condition conditonDate = generateDateCondition(provisioningAuditReport.getFromDate(),
				provisioningAuditReport.getToDate());
			// default to the report's own customer id
			if (currentCondition == null) {
				currentCondition = PROVISIONING_TRANSACTIONS_AUDIT.CUSTOMER_ID.equal(
					provisioningAuditReport.getCustomerId());
			}
			if (!StringUtils.isBlank(provisioningAuditReport.getUserEmail())) {
				Condition emailCondition = PROVISIONING_TRANSACTIONS_AUDIT.RESOURCE_IDENTIFIER.likeIgnoreCase(
					Utility.generateLikeClauseString(provisioningAuditReport.getUserEmail()));
				currentCondition = currentCondition.and(emailCondition);
			}
			//merge condition with app name
			if (conditionAppName != null) {
				currentCondition = currentCondition.and(conditionAppName);
			}
			// merge condition with date range
			if (conditonDate != null) {
				currentCondition = currentCondition.and(conditonDate);
			}
			//  pagination and sorting
			int limit = provisioningAuditReport.getLimit();
			int page = provisioningAuditReport.getPage();
			// The offset comes from Utility.getOffset, which is given the limit, the page and the
			// report's count.
			int offset = Utility.getOffset(limit, page, provisioningAuditReport.getCount());
			String column = provisioningAuditReport.getSortByColumn();
			ReportsColumnEnum reportsColumnEnum = ReportsColumnEnum.getByAliasName(column, "creationDttm");
			// Falls back to CREATED_DTTM when no sort column is given or when the enum's database
			// name is not a field of the audit table, so an alias the table does not know is never
			// passed to ORDER BY.
			Field<?> field = StringUtils.isBlank(column) || PROVISIONING_TRANSACTIONS_AUDIT.field(
				reportsColumnEnum.getDbName()) == null ? PROVISIONING_TRANSACTIONS_AUDIT.CREATED_DTTM : PROVISIONING_TRANSACTIONS_AUDIT.field(
				reportsColumnEnum.getDbName());
			String order = provisioningAuditReport.getOrder();
			// Descending is the default: a blank order or "desc" in any letter case sorts
			// descending, and any other value, not only "asc", sorts ascending.
			SortField<?> sort = (StringUtils.isBlank(order) || order.equalsIgnoreCase("desc")) ? field.desc() : field.asc();
			return dslContext.select().from(PROVISIONING_TRANSACTIONS_AUDIT).where(currentCondition).orderBy(sort)
				.limit(limit).offset(offset).fetchInto(ProvisioningTransactionsAudit.class);
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Error during fetching Provisioning Audit for customer Id : {}.".formatted(
				provisioningAuditReport.getCustomerId()), SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	//generate condition from time on basis of dateFrom and DateTo
	public Condition generateDateCondition(String fromDate, String toDate) {
		LOGGER.debug("date condition startdate: " + fromDate + " endDate: " + toDate);
		// Returns null when both dates are blank, which tells callers to skip the date filter, and
		// the start and end strings go through separate Utility converters.
		Condition condition = null;
		// Both dates give BETWEEN, which includes both ends, only a start gives >=, and only an
		// end gives <=.
		if (!StringUtils.isBlank(fromDate) && !StringUtils.isBlank(toDate)) {
			Timestamp timestampFrom = Utility.convertStartDateStringToTimestamp(fromDate);
			Timestamp timestampTo = Utility.convertEndDateStringToTimestamp(toDate);
			LOGGER.debug("timeStamFrom: " + timestampFrom + " timestampTo: " + timestampTo);
			condition = PROVISIONING_TRANSACTIONS_AUDIT.CREATED_DTTM.between(timestampFrom, timestampTo);
		} else if (!StringUtils.isBlank(fromDate) && StringUtils.isBlank(toDate)) {
			Timestamp timestampFrom = Utility.convertStartDateStringToTimestamp(fromDate);
			LOGGER.debug("timeStamFrom: " + timestampFrom);
			condition = PROVISIONING_TRANSACTIONS_AUDIT.CREATED_DTTM.ge(timestampFrom);
		} else if (StringUtils.isBlank(fromDate) && !StringUtils.isBlank(toDate)) {
			Timestamp timestampTo = Utility.convertEndDateStringToTimestamp(toDate);
			LOGGER.debug("timestampTo: " + timestampTo);
			condition = PROVISIONING_TRANSACTIONS_AUDIT.CREATED_DTTM.le(timestampTo);
		}
		return condition;
	}

	// restricts to customers matching the company/username condition
	private Condition generateCustomerIdCondition(Condition companyUsernameCondition) {
		// A null input gives a null result, which callers read as "no company or user filter" and
		// replace with the report's own customer id.
		Condition condition = null;

		if (companyUsernameCondition != null) {
			// The matching customer ids are selected inside the same SQL statement as a subquery.
			condition = PROVISIONING_TRANSACTIONS_AUDIT.CUSTOMER_ID.in(
				dslContext.select(CUSTOMER.ID).from(CUSTOMER).where(companyUsernameCondition));
		}

		return condition;
	}



	//generate condition based on company name and EMail
	private Condition generateCompanyAndUsernameCondition(ProvisioningAuditReport provisioningAuditReport) {
		LOGGER.debug("Company name:{} and email:{}", provisioningAuditReport.getCompany(),
			provisioningAuditReport.getCustomerEmail());
		String companyName = provisioningAuditReport.getCompany();
		String customerEmail = provisioningAuditReport.getCustomerEmail();
		LOGGER.debug("findCustomerByCompanyOrUsername companyName: {} userName: {}", companyName, customerEmail);
		// Both LIKE conditions are built up front, but each is joined in only when its input is
		// not blank.
		Condition companyCondition = CUSTOMER.COMPANY_NAME.likeIgnoreCase(
			Utility.generateLikeClauseString(companyName));
		Condition usernameCondition = CUSTOMER.USERNAME.likeIgnoreCase(
			Utility.generateLikeClauseString(customerEmail));
		// Parts are ANDed in the order super-admin, company, username, and the result is null only
		// when all three inputs are absent or blank.
		Condition joinedCondition = null;
		// add superadminid to condition
		if (provisioningAuditReport.getSuperAdminId() != null) {

			joinedCondition = CUSTOMER.SUPERADMIN_ID.equal(provisioningAuditReport.getSuperAdminId());
		}
		//  add company
		if (StringUtils.isNotBlank(companyName)) {
			joinedCondition = joinedCondition != null ? joinedCondition.and(companyCondition) : companyCondition;
		}
		//   add username
		if (StringUtils.isNotBlank(customerEmail)) {
			joinedCondition = joinedCondition != null ? joinedCondition.and(usernameCondition) : usernameCondition;
		}
		return joinedCondition;
	}
	// generate app name filter
	private Condition generateAppNameCondition(String provisioningAppName) {
		Condition condition = null;
		// A blank app name yields null, so the caller adds no app filter; otherwise the name
		// becomes a case-insensitive LIKE on APP_NAME built by Utility.generateLikeClauseString.
		if (!StringUtils.isBlank(provisioningAppName)) {
			condition = PROVISIONING_TRANSACTIONS_AUDIT.APP_NAME.likeIgnoreCase(
				Utility.generateLikeClauseString(provisioningAppName));
		}
		return condition;
	}
}
