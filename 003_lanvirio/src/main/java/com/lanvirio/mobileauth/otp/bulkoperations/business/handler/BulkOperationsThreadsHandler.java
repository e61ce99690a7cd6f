/*
 * Spring component that passes bulk-operation audit records and report lookups straight to
 * BulkOperationsThreadsDao. All three write methods are synchronized on the same instance, so an
 * insert and either update can never run at the same time within this bean; reads are not
 * synchronized. The report-type map comes from the BulkOperations enum rather than from the DAO.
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

@Component
@Slf4j
public final class BulkOperationsThreadsHandler implements IBulkOperationsThreadsHandler {

    @Autowired
    private BulkOperationsThreadsDao bulkOperationsThreadsDao;

    /**
     * Shares the instance lock with both update methods, so writes from concurrent workers reach
     * the DAO one at a time.
     */
    @Override
    public synchronized void insert(Long customerId, String operationType,
                                    Long operationSize, String operationStatus, String statusMessage, String uuid)
        throws SystemException {

        bulkOperationsThreadsDao.insert(customerId, operationType, operationSize,
            operationStatus, statusMessage, uuid);
    }

    /**
     * Identifies the row by customer, operation type and uuid; operationSize is not passed.
     */
    @Override
    public synchronized void update(Long customerId, String operationType, String operationStatus,
                                    String statusMessage, String uuid)
        throws SystemException {
        bulkOperationsThreadsDao.update(customerId, operationType, operationStatus, statusMessage,
            uuid);
    }

    /**
     * Single-operation lookup returning the active record itself; BulkOperationsHandler appends
     * audit messages to the record it gets here.
     */
    @Override
    public BulkOperationThreads searchForActiveOperations(Long customerId, String operationType)
        throws SystemException {
        return bulkOperationsThreadsDao.searchForActiveOperations(customerId, operationType);
    }

    /**
     * List overload returning only a Boolean; BulkOperationsHandler treats only TRUE as in play,
     * so null counts as not active.
     */
    @Override
    public Boolean searchForActiveOperations(Long customerId, List<String> operations)
        throws SystemException {
        return bulkOperationsThreadsDao.searchForActiveOperations(customerId, operations);
    }

    @Override
    public void delete(Long customerId) {
        bulkOperationsThreadsDao.delete(customerId);
    }

    @Override
    public List<BulkOperationThreadsDto> getBulkOperationsThreadsList(Customer customer,
                                                                      BulkOperationReport bulkReport) {
        return bulkOperationsThreadsDao.getBulkOperationsThreadsList(customer, bulkReport);
    }

    @Override
    public Map<String, String> getBulkOperationReportMap() {
        return BulkOperations.getBulkOperationReportMap();
    }

    /**
     * Export variant that takes an operation size and a report URL instead of a uuid. It logs
     * every argument at debug level before writing.
     */
    @Override
    public synchronized void update(Long customerId, String operationType, Long operationSize, String operationStatus,
                                    String statusMessage, String reportUrl) {
        log.debug(
                "For Bulk Export Operation, inside update, customerId {}, operationType {}, operationSize {}, operationStatus {}, statusMessage {}, reportUrl {}",
                customerId, operationType, operationSize, operationStatus, statusMessage, reportUrl);
        bulkOperationsThreadsDao.update(customerId, operationType, operationSize, operationStatus, statusMessage,
                reportUrl);
    }

    @Override
    public String getReportUrl(Long customerId, Long reportId) {
        log.debug(
                "For Bulk Export Operation, inside getReportUrl, customerId {}, reportId {} ",
                customerId, reportId);
        return bulkOperationsThreadsDao.getReportUrl(customerId, reportId);
    }

}
