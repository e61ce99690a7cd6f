/*
 * Keeps the records that track bulk operations for each customer by passing every call on to
 * BulkOperationsThreadsDao, except the report map, which comes from the BulkOperations enum. The
 * insert method and both update methods are synchronized on this handler object, so these writes
 * never overlap on one instance. The searches, lookups, listing and delete are not synchronized,
 * so they can run alongside a write. The handler adds no validation of its own, and the DAO
 * decides what happens on null or unknown ids.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.handler;

import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkOperations;
import com.lanvirio.mobileauth.otp.dao.BulkOperationsThreadsDao;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkOperationReport;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkOperationThreadsDto;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.BulkOperationThreads;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.interfaces.IBulkOperationsThreadsHandler;

import java.util.List;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * The DAO is set by field injection, so an instance built with new outside the Spring container
 * has a null DAO, and every delegating method then fails.
 */
@Component
@Slf4j
public final class BulkOperationsThreadsHandler implements IBulkOperationsThreadsHandler {

    @Autowired
    private BulkOperationsThreadsDao bulkOperationsThreadsDao;

    /**
     * Takes the same monitor as both update overloads, so an insert and an update on this instance
     * run one after the other instead of interleaving.
     */
    @Override
    public synchronized void insert(Long customerId, String operationType, Long operationSize,
                                    String operationStatus, String statusMessage, String taskId) throws SystemException {
        bulkOperationsThreadsDao.insert(customerId, operationType, operationSize, operationStatus, statusMessage, taskId);
    }

    @Override
    public synchronized void update(Long customerId, String operationType, String operationStatus, String statusMessage, String taskId) throws SystemException {
        bulkOperationsThreadsDao.update(customerId, operationType, operationStatus, statusMessage, taskId);
    }

    /**
     * Returns the matching record for a single operation type; the overload below takes a list of
     * operation types and returns only a Boolean.
     */
    @Override
    public BulkOperationThreads searchForActiveOperations(Long customerId, String operationType) throws SystemException {
        return bulkOperationsThreadsDao.searchForActiveOperations(customerId, operationType);
    }

    @Override
    public Boolean searchForActiveOperations(Long customerId, List<String> operations) throws SystemException {
        return bulkOperationsThreadsDao.searchForActiveOperations(customerId,operations);
    }

    @Override
    public BulkOperationThreads getBulkOperation(Long customerId, String taskId) {
        return bulkOperationsThreadsDao.getBulkOperation(customerId, taskId);
    }

    /**
     * Removes by customer id alone, with no task id or operation type to narrow it, and without
     * the lock that the write methods hold.
     */
    @Override
    public void delete(Long customerId) {
        bulkOperationsThreadsDao.delete(customerId);
    }

    @Override
    public List<BulkOperationThreadsDto> getBulkOperationsThreadsList(Customer customer, BulkOperationReport bulkReport) {
        return bulkOperationsThreadsDao.getBulkOperationsThreadsList(customer, bulkReport);
    }

    /**
     * Read from the BulkOperations enum rather than the DAO, so no stored data is involved.
     */
    @Override
    public Map<String, String> getBulkOperationReportMap() {
        return BulkOperations.getBulkOperationReportMap();
    }

    /**
     * Unlike the five-argument update, this one also stores the operation size and report URL; the
     * debug line logs every argument except the task id.
     */
    @Override
    public synchronized void update(Long customerId, String operationType, Long operationSize, String operationStatus, String statusMessage, String reportUrl, String taskId) {
        log.debug("For Bulk Export Operation, inside update, customerId {}, operationType {}, operationSize {}, operationStatus {}, statusMessage {}, reportUrl {}", customerId, operationType, operationSize, operationStatus, statusMessage, reportUrl);
        bulkOperationsThreadsDao.update(customerId, operationType, operationSize, operationStatus, statusMessage, reportUrl, taskId);
    }

    /**
     * The URL is looked up by a report id scoped to the customer, not by the task id used in the
     * other lookups.
     */
    @Override
    public String getReportUrl(Long customerId, Long reportId) {
        log.debug("For Bulk Export Operation, inside getReportUrl, customerId {}, reportId {} ", customerId, reportId);
        return bulkOperationsThreadsDao.getReportUrl(customerId, reportId);
    }


}
