/*
 * Declares the bookkeeping for background bulk operations. It records a run per customer and
 * operation type, and updates the run's status, error log and report URL. It can also look up runs
 * that are still active, list runs for a report, build a report URL and delete a customer's
 * records.
 */
package com.lanvirio.mobileauth.otp.loaders.interfaces;

import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkOperationReport;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkOperationThreadsDto;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.BulkOperationThreads;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;
import java.util.Map;

public interface IBulkOperationsThreadsHandler {
    void insert(Long customerId, String operationType, Long operationId, String fileName, String status, String log) throws SystemException;
    void update(Long id, String operationType, String status, String errorLog, String reportUrl) throws SystemException;
    BulkOperationThreads searchForActiveOperations(Long customerId, String operationType) throws SystemException;
    /**
     * This overload takes several operation types and answers only yes or no. The single-type form
     * above instead returns the matching BulkOperationThreads record.
     */
    Boolean searchForActiveOperations(Long sessionCustomerId, List<String> operationType) throws SystemException;
    void delete(Long customerId);

    List<BulkOperationThreadsDto> getBulkOperationsThreadsList(Customer customer, BulkOperationReport bulkOperationReport);

    Map<String,String> getBulkOperationReportMap();

    /**
     * This update overload identifies the run by an operation type id and a thread id, and it sets
     * no report URL.
     */
    void update(Long id,String operationTypeId,Long threadId,String operationType,String status,String errorLog) throws SystemException;

    /**
     * Returns the report URL for a thread at a given repeat count, and can throw SystemException.
     */
    String getReportUrl(Long threadId,Long taskRepeatCount) throws SystemException;

}
