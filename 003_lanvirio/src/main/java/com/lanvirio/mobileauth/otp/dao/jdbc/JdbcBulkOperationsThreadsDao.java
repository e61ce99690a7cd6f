/*
 * Stores and queries rows of the bulk operation threads table through a jOOQ DSLContext, which
 * must be set with setDslContext before any query runs. A bulk job is recorded by insert and is
 * found by the two searchForActiveOperations overloads while its status is IN_PROGRESS. The two
 * update methods then move it on, and getReportUrl reads it back once its status is SUCCESS. Both
 * updates match only IN_PROGRESS rows, so once a row leaves that status, later updates leave it
 * alone. getBulkOperationsThreadsList builds its filter from optional status, date and customer
 * parts joined with AND.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqBulkOperationThreads.BULK_OPERATION_THREADS;

import com.lanvirio.mobileauth.otp.dao.BulkOperationsThreadsDao;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkOperationReport;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkOperationThreadsDto;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.BulkOperationThreads;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqBulkOperationThreads;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqBulkOperationThreadsRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.sql.Timestamp;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.dao.DataAccessException;
import org.jooq.Condition;
import org.jooq.DSLContext;
import org.jooq.Record;
import org.jooq.UpdateSetMoreStep;

@Slf4j
public class JdbcBulkOperationsThreadsDao implements BulkOperationsThreadsDao {

	/**
	 * Null until setDslContext is called, and every query method dereferences it.
	 */
	private DSLContext dslContext = null;

	public DSLContext getDslContext() {
		return dslContext;
	}

	public void setDslContext(DSLContext dslContext) {
		this.dslContext = dslContext;
	}
	
	
	@Override
	public void insert(Long customerId, String operationType, Long operationSize, String operationStatus, String statusMessage, String taskId) throws SystemException {
		log.debug("JdbcBulkOperationsThreadsDao insert");
		try {
			// The two timestamps come from separate calls to getCurrentTimestampInUTC, so they may
			// differ by a few milliseconds. The row starts with whatever status the caller passes.
			dslContext.insertInto(JooqBulkOperationThreads.BULK_OPERATION_THREADS)
							.set(BULK_OPERATION_THREADS.CUSTOMER_ID, customerId)
							.set(BULK_OPERATION_THREADS.OPERATION_TYPE, operationType)
							.set(BULK_OPERATION_THREADS.OPERATION_SIZE, operationSize)
							.set(BULK_OPERATION_THREADS.OPERATION_STATUS, operationStatus)
							.set(BULK_OPERATION_THREADS.STATUS_MESSAGE, statusMessage)
							.set(BULK_OPERATION_THREADS.CREATED_DTTM, Utility.getCurrentTimestampInUTC())
							.set(BULK_OPERATION_THREADS.LAST_UPDATED_DTTM, Utility.getCurrentTimestampInUTC())
							.set(BULK_OPERATION_THREADS.TASK_ID, taskId)
				            .execute();
		} catch (DataAccessException e) {
			log.error(e.getMessage(), e);
			throw new SystemException("Exception during insert", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public BulkOperationThreads searchForActiveOperations(Long customerId, String operationType) throws SystemException {

		try {
			// fetchAny returns one matching row or null. If a customer has several IN_PROGRESS
			// rows of the same type, only one of them is returned, in no fixed order.
			Record record = dslContext.select()
							.from(JooqBulkOperationThreads.BULK_OPERATION_THREADS)
							.where(BULK_OPERATION_THREADS.CUSTOMER_ID.eq(customerId))
							.and(BULK_OPERATION_THREADS.OPERATION_TYPE.eq(operationType))
							.and(BULK_OPERATION_THREADS.OPERATION_STATUS.eq(StatusCode.IN_PROGRESS.toString()))
							.fetchAny();
			return record==null ? null : record.into(BulkOperationThreads.class);
		} catch (DataAccessException e) {
			log.error(e.getMessage(), e);
			throw new SystemException("Exception during searchForActiveOperations: ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
	
    @Override
	public Boolean searchForActiveOperations(Long customerId, List<String> operations) throws SystemException {

		try {
			// Counts IN_PROGRESS rows whose type is any of the given operations. jOOQ renders an
			// empty list as a condition that matches nothing, so the count is 0 and the result is
			// false.
			int count = dslContext.selectCount()
							.from(JooqBulkOperationThreads.BULK_OPERATION_THREADS)
							.where(BULK_OPERATION_THREADS.CUSTOMER_ID.eq(customerId))
							.and(BULK_OPERATION_THREADS.OPERATION_STATUS.eq(StatusCode.IN_PROGRESS.toString()))
							.and(BULK_OPERATION_THREADS.OPERATION_TYPE.in(operations))
							.fetchOne(0, int.class);
			return count>0;
		} catch (DataAccessException e) {
			log.error(e.getMessage(), e);
			throw new SystemException("Exception during searchForActiveOperations: ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
	
	@Override
	public void update(Long customerId, String operationType, String operationStatus , String statusMessage, String taskId) throws SystemException {
		log.debug("JdbcBulkOperationsThreadsDao update, taskId: {}", taskId);
		try {
			// Status and last-updated time are always set. The message is set only when it has
			// text, so a null or blank message keeps the stored one.
			UpdateSetMoreStep<JooqBulkOperationThreadsRecord> update = dslContext.update(JooqBulkOperationThreads.BULK_OPERATION_THREADS)
							.set(BULK_OPERATION_THREADS.OPERATION_STATUS, operationStatus)
							.set(BULK_OPERATION_THREADS.LAST_UPDATED_DTTM, Utility.getCurrentTimestampInUTC());
			if(StringUtils.isNotBlank(statusMessage)) {
				update.set(BULK_OPERATION_THREADS.STATUS_MESSAGE, statusMessage);
			}
			// The row must still be IN_PROGRESS and match customer, task and type. A row that has
			// already finished is left unchanged, and the affected-row count from execute is
			// ignored, so a miss passes silently.
			update.where(BULK_OPERATION_THREADS.CUSTOMER_ID.eq(customerId))
				  .and(BULK_OPERATION_THREADS.TASK_ID.eq(taskId))
				  .and(BULK_OPERATION_THREADS.OPERATION_TYPE.equal(operationType)) 
				  .and(BULK_OPERATION_THREADS.OPERATION_STATUS.eq(StatusCode.IN_PROGRESS.toString()));
			update.execute();
			
		} catch (DataAccessException e) {
			log.error(e.getMessage(), e);
			throw new SystemException("Exception during update", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public void delete(Long customerId) throws SystemException {
		log.debug("JdbcBulkOperationsThreadsDao delete");
	 	try {
	 		// Removes every thread row of the customer, whatever its type or status.
	 		dslContext.delete(JooqBulkOperationThreads.BULK_OPERATION_THREADS)
	 						.where(BULK_OPERATION_THREADS.CUSTOMER_ID.equal(customerId)).execute();

		} catch (DataAccessException e) {
			log.error(e.getMessage(), e);
			throw new SystemException("Exception during delete", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
	
	/**
	 * Builds the CREATED_DTTM filter from optional date strings. Both dates give an inclusive
	 * BETWEEN, only fromDate gives >=, and only toDate gives <=. With neither, it returns null and
	 * no date filter applies. For example, fromDate set and toDate blank yields CREATED_DTTM >=
	 * the converted start timestamp.
	 */
	private Condition getBulkReportDateCondition(String fromDate, String toDate) {
		if (StringUtils.isNotBlank(fromDate)) {
			Timestamp timestampFrom = Utility.convertStartDateStringToTimestamp(fromDate);
			if (StringUtils.isNotBlank(toDate)) {
				Timestamp timestampTo = Utility.convertEndDateStringToTimestamp(toDate);
				return BULK_OPERATION_THREADS.CREATED_DTTM.between(timestampFrom, timestampTo);
			}
			return BULK_OPERATION_THREADS.CREATED_DTTM.ge(timestampFrom);
		}
		if (StringUtils.isNotBlank(toDate)) {
			Timestamp timestampTo = Utility.convertEndDateStringToTimestamp(toDate);
			return BULK_OPERATION_THREADS.CREATED_DTTM.le(timestampTo);
		}
		return null;
	}
	
	private Condition getJoinedCondition(Condition startCondition, Condition currentCondition) {
		/*
		 * Joins two conditions with AND; if one is null, the other is returned.
		 */
		if (startCondition != null && currentCondition != null) {
			return startCondition.and(currentCondition);
		} else if (startCondition == null) {
			return currentCondition;
		}
		return startCondition;
	}
	
	/**
	 * The literal status ALL turns off the status filter, and any other value is compared for
	 * equality with OPERATION_STATUS.
	 */
	private Condition conditionForBulkReportSearch(BulkOperationReport bulkReport) {
		Condition statusCondition = null;
		if ( !StringUtils.equals(bulkReport.getOperationStatus(), "ALL") ) {
			statusCondition = BULK_OPERATION_THREADS.OPERATION_STATUS.equal(bulkReport.getOperationStatus());
		}
		Condition dateCondition = getBulkReportDateCondition(bulkReport.getFromDate(), bulkReport.getToDate());
		return getJoinedCondition(statusCondition, dateCondition);
	}

	@Override
	public List<BulkOperationThreadsDto> getBulkOperationsThreadsList(Customer customer, BulkOperationReport bulkReport)
			throws SystemException {
		try {
			log.debug("JdbcBulkOperationsThreadsDao getBulkOperationsThreadsList");
			Condition bulkReportSearchCondition = conditionForBulkReportSearch(bulkReport);
			Condition customerIdCondition = null;
			// A null customer drops the customer filter, so the report spans all customers.
			if (customer != null) {
				customerIdCondition = BULK_OPERATION_THREADS.CUSTOMER_ID.equal(customer.getId());
			}

			Condition finalReportCondition = getJoinedCondition(bulkReportSearchCondition, customerIdCondition);
			// The inner join keeps only rows whose customer row exists and adds its company name
			// and email to each DTO. Rows are ordered with the most recently updated first.
			return dslContext.select(JooqBulkOperationThreads.BULK_OPERATION_THREADS.fields())
							  .select(JooqCustomer.CUSTOMER.COMPANY_NAME, JooqCustomer.CUSTOMER.EMAIL)
							  .from(JooqBulkOperationThreads.BULK_OPERATION_THREADS)
							  .join(JooqCustomer.CUSTOMER).on(JooqCustomer.CUSTOMER.ID.eq(BULK_OPERATION_THREADS.CUSTOMER_ID))
							  .where(finalReportCondition)
							  .orderBy(BULK_OPERATION_THREADS.LAST_UPDATED_DTTM.desc())
							  .fetchInto(BulkOperationThreadsDto.class);
		
		} catch (DataAccessException e) {
			throw new SystemException("Exception during getBulkOperationsThreadsList: " + bulkReport.toString(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
	
	/**
	 * Unlike the task-based update, this one has no TASK_ID filter, so it changes every
	 * IN_PROGRESS row of that customer and type.
	 */
	@Override
	public void update(Long customerId, String operationType, Long operationSize, String operationStatus, String statusMessage, String reportUrl) {
		log.debug("For Bulk Export Operation, JdbcBulkOperationsThreadsDao#update, customerId {}, operationType {}, operationSize {}, operationStatus {}, statusMessage {}, reportUrl {}", customerId, operationType, operationSize, operationStatus, statusMessage, reportUrl);
		try {
			UpdateSetMoreStep<JooqBulkOperationThreadsRecord> update = dslContext.update(JooqBulkOperationThreads.BULK_OPERATION_THREADS)
																.set(BULK_OPERATION_THREADS.OPERATION_STATUS, operationStatus)
																.set(BULK_OPERATION_THREADS.LAST_UPDATED_DTTM, Utility.getCurrentTimestampInUTC());
			// Message, report URL and size are each written only when supplied. Blank strings or a
			// null size keep the stored values.
			if(StringUtils.isNotBlank(statusMessage)) {
				update.set(BULK_OPERATION_THREADS.STATUS_MESSAGE, statusMessage);
			}
			if(StringUtils.isNotBlank(reportUrl)) {
				update.set(BULK_OPERATION_THREADS.REPORT_URL, reportUrl);
			}
			if (operationSize != null) {
				update.set(BULK_OPERATION_THREADS.OPERATION_SIZE, operationSize);
			}
			update.where(BULK_OPERATION_THREADS.CUSTOMER_ID.eq(customerId))
			  	  .and(BULK_OPERATION_THREADS.OPERATION_TYPE.eq(operationType)) 
			  	  .and(BULK_OPERATION_THREADS.OPERATION_STATUS.eq(StatusCode.IN_PROGRESS.toString()));
			update.execute();
		
		} catch (DataAccessException e) {
			log.error(e.getMessage(), e);
			throw new SystemException("Exception during Bulk Export Operation update: ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
	
	@Override
	public String getReportUrl(Long customerId, Long reportId) {
		log.debug("For Bulk Export Operation, JdbcBulkOperationsThreadsDao#getReportUrl, customerId {}, reportId {} ", customerId, reportId);
		try {
			// Returns null when no SUCCESS row with that id belongs to the customer. fetchOneInto
			// raises a jOOQ exception if more than one row matches.
			return dslContext.select(BULK_OPERATION_THREADS.REPORT_URL)
									.from(JooqBulkOperationThreads.BULK_OPERATION_THREADS)
									.where( BULK_OPERATION_THREADS.CUSTOMER_ID.eq(customerId) )
							 		.and(BULK_OPERATION_THREADS.ID.eq( reportId ))
							 		.and(BULK_OPERATION_THREADS.OPERATION_STATUS.eq(StatusCode.SUCCESS.toString()))
							 		.fetchOneInto(String.class);
		
		} catch (DataAccessException e) {
			log.error(e.getMessage(), e);
			throw new SystemException("Exception during Bulk Export Operation getReportUrl: ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
}
