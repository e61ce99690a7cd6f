/*
 * Records and tracks long-running bulk jobs for each customer in the bulk operation threads table
 * through jOOQ. A job row is created by insert with both timestamps set to the current UTC time.
 * Either update overload then changes it, and both touch only rows still IN_PROGRESS that match
 * the customer, type and task id. The searchForActiveOperations overloads read those IN_PROGRESS
 * rows to detect a running job. The report query joins customers and builds its filter from three
 * private helpers that use null to mean "no filter". Each data method needs setDslContext to have
 * been called first, since the context sits in one field with no default.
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
import java.util.Objects;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.dao.DataAccessException;
import org.jooq.Condition;
import org.jooq.DSLContext;
import org.jooq.Record;
import org.jooq.UpdateSetMoreStep;

/**
 * Jdbc bulk operations threads dao.
 *
 */
@Slf4j
public class JdbcBulkOperationsThreadsDao implements BulkOperationsThreadsDao {

  /**
   * The Dsl context.
   */
  private DSLContext dslContext;

  /**
   * Gets dsl context.
   *
   * @return the dsl context
   */
  public DSLContext getDslContext() {
    return dslContext;
  }

  /**
   * Sets dsl context.
   *
   * @param dslContext the dsl context
   */
  public void setDslContext(DSLContext dslContext) {
    // Every query method dereferences this field, so it must be set before any of them runs.
    this.dslContext = dslContext;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void insert(Long customerId, String operationType, Long operationSize,
      String operationStatus, String statusMessage,String taskId) throws SystemException {
    log.debug("JdbcBulkOperationsThreadsDao insert");
    try {
      // CREATED_DTTM and LAST_UPDATED_DTTM each call getCurrentTimestampInUTC separately, so the
      // two stored values can differ slightly.
      dslContext.insertInto(BULK_OPERATION_THREADS)
          .set(BULK_OPERATION_THREADS.CUSTOMER_ID, customerId)
          .set(BULK_OPERATION_THREADS.OPERATION_TYPE, operationType)
          .set(BULK_OPERATION_THREADS.OPERATION_SIZE, operationSize)
          .set(BULK_OPERATION_THREADS.OPERATION_STATUS, operationStatus)
          .set(BULK_OPERATION_THREADS.STATUS_MESSAGE, statusMessage)
          .set(BULK_OPERATION_THREADS.CREATED_DTTM, Utility.getCurrentTimestampInUTC())
          .set(BULK_OPERATION_THREADS.LAST_UPDATED_DTTM, Utility.getCurrentTimestampInUTC())
          .set(BULK_OPERATION_THREADS.TASK_ID,taskId)
          .execute();

    } catch (org.apache.shiro.dao.DataAccessException e) {
      log.error(e.getMessage(), e);
      // Wraps the database error with its cause and the SQL error code, so callers deal with a
      // single exception type.
      throw new SystemException("Exception during insert", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public BulkOperationThreads searchForActiveOperations(Long customerId,String operationType)
      throws SystemException {
    try {
      // fetchAny returns the first matching row or null; with no ORDER BY, which of several
      // IN_PROGRESS rows comes back is not fixed.
      Record record = dslContext.select().from(BULK_OPERATION_THREADS)
          .where(BULK_OPERATION_THREADS.CUSTOMER_ID.eq(customerId))
          .and(BULK_OPERATION_THREADS.OPERATION_TYPE.eq(operationType))
          .and(BULK_OPERATION_THREADS.OPERATION_STATUS.eq(StatusCode.IN_PROGRESS.toString()))
          .fetchAny();
      return record == null ? null
          : record.into(BulkOperationThreads.class);

    } catch (org.apache.shiro.dao.DataAccessException e) {
      log.error(e.getMessage(), e);
      throw  new SystemException("Exception during searchForActiveOperations: ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
    }
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public Boolean searchForActiveOperations(Long customerId,List<String> operations) throws SystemException{
    try {
      // Counts this customer's IN_PROGRESS rows whose type is any one in the list; jOOQ renders IN
      // over an empty list as a false condition, so an empty list gives 0.
      int count = (int) dslContext.selectCount()
                        .from(BULK_OPERATION_THREADS)
                        .where(BULK_OPERATION_THREADS.CUSTOMER_ID.eq(customerId))
                        .and(BULK_OPERATION_THREADS.OPERATION_STATUS.eq(StatusCode.IN_PROGRESS.toString()))
                        .and(BULK_OPERATION_THREADS.OPERATION_TYPE.in(operations))
                        .fetchOne(0, int.class);

      // For example, two running jobs of listed types give a count of 2 and so true; none gives
      // false.
      return count > 0;

    } catch (DataAccessException e) {
      log.error(e.getMessage(), e);
      throw  new SystemException("Exception during searchForActiveOperations: ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
    }

  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void update(Long customerId, String operationType, String operationStatus, String statusMessage,String taskId) throws SystemException {
    log.debug("JdbcBulkOperationsThreadsDao update, taskId: {}",taskId);

    try {
      // Status and last-updated time are always written; the other columns are added only when
      // supplied.
      UpdateSetMoreStep<JooqBulkOperationThreadsRecord> update = dslContext.update(BULK_OPERATION_THREADS)
          .set(BULK_OPERATION_THREADS.OPERATION_STATUS, operationStatus)
          .set(BULK_OPERATION_THREADS.LAST_UPDATED_DTTM, Utility.getCurrentTimestampInUTC());
      // A blank message leaves the stored STATUS_MESSAGE unchanged instead of clearing it.
      if (StringUtils.isNotBlank(statusMessage)) {
        update.set(BULK_OPERATION_THREADS.STATUS_MESSAGE, statusMessage);
      }
      // The IN_PROGRESS guard means a job that has already left that state is not touched. A
      // repeated call for the same task id therefore matches no row.
      update.where(BULK_OPERATION_THREADS.CUSTOMER_ID.eq(customerId))
          .and(BULK_OPERATION_THREADS.TASK_ID.eq(taskId))
          .and(BULK_OPERATION_THREADS.OPERATION_TYPE.equal(operationType))
          .and(BULK_OPERATION_THREADS.OPERATION_STATUS.eq(StatusCode.IN_PROGRESS.toString()));
      // The affected-row count is dropped, so a call that matches no row still returns normally.
      update
          .execute();

    } catch (org.apache.shiro.dao.DataAccessException e) {
      log.error(e.getMessage(), e);
      throw  new SystemException("Exception during update", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void delete(Long customerId) throws SystemException {
    log.debug("JdbcBulkOperationsThreadsDao delete");
    try {
      // Removes every row for the customer whatever its status, including jobs still IN_PROGRESS.
      dslContext.delete(BULK_OPERATION_THREADS).where(BULK_OPERATION_THREADS.CUSTOMER_ID.equal(customerId))
          .execute();
    } catch (org.apache.shiro.dao.DataAccessException e) {
      log.error(e.getMessage(), e);
      throw new SystemException("Exception during delete", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
    }
  }

  /**
   * Maps the optional dates to a filter on CREATED_DTTM. From only gives at-or-after the start
   * timestamp, to only gives at-or-before the end timestamp, and both give an inclusive BETWEEN.
   * Both blank gives null, meaning no date filter. The date strings are converted by Utility's
   * start and end helpers.
   */
  private Condition getBulkReportDateCondition(String fromDate, String toDate) {
    if (StringUtils.isNotBlank(fromDate)) {
      Timestamp timestampFrom = Utility.convertStartDateStringToTimestamp(fromDate);
      if (StringUtils.isNotBlank(toDate)) {
        Timestamp timestampTo = Utility.convertEndDateStringToTimestamp(toDate);
        return JooqBulkOperationThreads.BULK_OPERATION_THREADS.CREATED_DTTM.between(timestampFrom, timestampTo);
      }
      return JooqBulkOperationThreads.BULK_OPERATION_THREADS.CREATED_DTTM.ge(timestampFrom);
    }
    if (StringUtils.isNotBlank(toDate)) {
      Timestamp timestampTo = Utility.convertEndDateStringToTimestamp(toDate);
      return JooqBulkOperationThreads.BULK_OPERATION_THREADS.CREATED_DTTM.le(timestampTo);
    }
    return null;
  }

  /**
   * Merges two optional filters, where null means absent. For example, (a, null) gives a, (null,
   * b) gives b, (a, b) gives a AND b, and (null, null) gives null.
   */
  private Condition getJoinedCondition(Condition startCondition, Condition currentCondition) {
    if (Objects.nonNull(startCondition) && Objects.nonNull(currentCondition)) {
      return startCondition.and(currentCondition);
    } else {
      if (Objects.isNull(startCondition)) {
        return currentCondition;
      }
      return startCondition;
    }
  }

  private Condition conditionForBulkReportSearch(BulkOperationReport bulkReport) {
    Condition statusCondition = null;
    // The literal status ALL turns off the status filter; any other value, including null, becomes
    // an equality test on OPERATION_STATUS.
    if (!StringUtils.equals(bulkReport.getOperationStatus(), "ALL")) {
      statusCondition = BULK_OPERATION_THREADS.OPERATION_STATUS.equal(bulkReport.getOperationStatus());
    }
    Condition dateCondition = getBulkReportDateCondition(bulkReport.getFromDate(), bulkReport.getToDate());
    return this.getJoinedCondition(statusCondition, dateCondition);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<BulkOperationThreadsDto> getBulkOperationsThreadsList(Customer customer,
      BulkOperationReport bulkOperationReport) throws SystemException {
    try {
      log.debug("JdbcBulkOperationsThreadsDao getBulkOperationsThreadsList");

      // Yields null when the status is ALL and both dates are blank.
      Condition bulkReportSearchCondition = conditionForBulkReportSearch(bulkOperationReport);

      Condition customerIdCondition = null;
      // A null customer means no customer filter, so the report spans all customers.
      if (Objects.nonNull(customer)) {
          customerIdCondition = BULK_OPERATION_THREADS.CUSTOMER_ID.equal(customer.getId());
      }

      Condition finalReportCondition = getJoinedCondition(bulkReportSearchCondition, customerIdCondition);

      // The inner join drops thread rows with no matching customer row. The company name and email
      // are added to each row, and rows are mapped by field name into the DTO, newest last-update
      // first.
      return dslContext.select(BULK_OPERATION_THREADS.fields())
          .select(JooqCustomer.CUSTOMER.COMPANY_NAME,JooqCustomer.CUSTOMER.EMAIL)
          .from(BULK_OPERATION_THREADS)
          .join(JooqCustomer.CUSTOMER)
          .on(JooqCustomer.CUSTOMER.ID.eq(BULK_OPERATION_THREADS.CUSTOMER_ID))
          .where(finalReportCondition)
          .orderBy(BULK_OPERATION_THREADS.LAST_UPDATED_DTTM.desc())
          .fetchInto(BulkOperationThreadsDto.class);
    } catch (org.apache.shiro.dao.DataAccessException e) {
      // The report's toString is included in the message so the failing search criteria can be
      // traced.
      throw new SystemException("Exception during getBulkOperationsThreadsList: " + bulkOperationReport.toString(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
    }
  }


  /**
   * Update used for export jobs. Besides status and message, it writes the report URL only when it
   * is non-blank and the operation size only when it is non-null. For example, a blank URL with a
   * null size changes only status, last-updated and possibly message. It uses the same customer,
   * type, task-id and IN_PROGRESS guard as the shorter update.
   */
  @Override
  public void update(Long customerId, String operationType, Long operationSize, String operationStatus, String statusMessage, String reportUrl, String taskId) {
    log.debug("For Bulk Export Operation, JdbcBulkOperationsThreadsDao#update, customerId {}, operationType {}, operationSize {}, operationStatus {}, statusMessage {}, reportUrl {}",
          customerId, operationType, operationSize, operationStatus, statusMessage, reportUrl);
    try {
      UpdateSetMoreStep<JooqBulkOperationThreadsRecord> update = dslContext.update(BULK_OPERATION_THREADS)
          .set(BULK_OPERATION_THREADS.OPERATION_STATUS, operationStatus)
          .set(BULK_OPERATION_THREADS.LAST_UPDATED_DTTM, Utility.getCurrentTimestampInUTC());

      if (StringUtils.isNotBlank(statusMessage)) {
        update.set(BULK_OPERATION_THREADS.STATUS_MESSAGE, statusMessage);
      }

      if (StringUtils.isNotBlank(reportUrl)) {
        update.set(BULK_OPERATION_THREADS.REPORT_URL, reportUrl);
      }
      if (Objects.nonNull(operationSize)) {
        update.set(BULK_OPERATION_THREADS.OPERATION_SIZE, operationSize);
      }

      update.where(BULK_OPERATION_THREADS.CUSTOMER_ID.eq(customerId))
          .and(BULK_OPERATION_THREADS.OPERATION_TYPE.eq(operationType))
          .and(BULK_OPERATION_THREADS.OPERATION_STATUS.eq(StatusCode.IN_PROGRESS.toString()))
          .and(BULK_OPERATION_THREADS.TASK_ID.eq(taskId));

      // As in the other overload, the row count is discarded, so matching nothing is silent.
      update.execute();

    } catch (DataAccessException e) {
      log.error(e.getMessage(), e);
      throw  new SystemException("Exception during Bulk Export Operation update: ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
    }
  }

  @Override
  public String getReportUrl(Long customerId, Long reportId) {
    log.debug("For Bulk Export Operation, JdbcBulkOperationsThreadsDao#getReportUrl, customerId {}, reportId {} ", customerId, reportId);
    try {
      // Returns the URL only for a SUCCESS row whose id belongs to the given customer, so one
      // customer's report id cannot read another's URL. fetchOneInto gives null when no row
      // matches.
      return dslContext.select(BULK_OPERATION_THREADS.REPORT_URL)
          .from(BULK_OPERATION_THREADS)
          .where(BULK_OPERATION_THREADS.CUSTOMER_ID.eq(customerId))
          .and(BULK_OPERATION_THREADS.ID.eq(reportId))
          .and(BULK_OPERATION_THREADS.OPERATION_STATUS.eq(StatusCode.SUCCESS.toString()))
          .fetchOneInto(String.class);
    } catch (DataAccessException e) {
      log.error(e.getMessage(), e);
      throw  new SystemException("Exception during Bulk Export Operation getReportUrl: ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
    }
  }

  @Override
  public BulkOperationThreads getBulkOperation(Long customerId, String taskId) {

    log.debug("Get bulk operation for the customer : {} with the taskId : {}",customerId,taskId);
    try {
      // Looks up a task by customer and task id in any status, unlike the IN_PROGRESS-only search.
      // It returns null when nothing matches.
      Record record = dslContext.select().from(BULK_OPERATION_THREADS)
              .where(BULK_OPERATION_THREADS.CUSTOMER_ID.eq(customerId))
              .and(BULK_OPERATION_THREADS.TASK_ID.eq(taskId))
              .fetchAny();
      return record == null ? null
              : record.into(BulkOperationThreads.class);

    } catch (DataAccessException e) {
      log.error(e.getMessage(), e);
      throw  new SystemException("Exception during Bulk Export Operation getReportUrl: ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
    }
  }
}
