/*
 * Declares tracking of bulk operation threads per customer. It inserts a record, finds active
 * operations, updates progress and report references, lists threads for reports and deletes them.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkOperationReport;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkOperationThreadsDto;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.BulkOperationThreads;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

public interface BulkOperationsThreadsDao {
    void insert(Long customerId, String operationType, Long userId, String authenticationType, String createdBy, String reportUrl) throws SystemException;

    BulkOperationThreads searchForActiveOperations(Long customerId, String createdBy) throws SystemException;

    /**
     * This overload returns a Boolean for a list of operation types, unlike the createdBy
     * overload, which returns a BulkOperationThreads record.
     */
    Boolean searchForActiveOperations(Long customerId, List<String> types) throws SystemException;

    void update(Long customerId, String operationsThreadsUuid, String operationType, String reportUrlUuid, String updatedBy) throws SystemException;

    void delete(Long customerId) throws SystemException;

    List<BulkOperationThreadsDto> getBulkOperationsThreadsList(Customer customer, BulkOperationReport report) throws SystemException;

    /**
     * This update overload is keyed by a thread id string plus a numeric id and carries the status
     * and the current count as a String. Unlike the other update, it declares no SystemException.
     */
    void update(Long customerId, String bulkOpThreadsId, Long id, String status, String reportUuid, String currentCount);

    /**
     * getReportUrl takes id before customerId, the reverse of most methods here.
     */
    String getReportUrl(Long id, Long customerId);
}
