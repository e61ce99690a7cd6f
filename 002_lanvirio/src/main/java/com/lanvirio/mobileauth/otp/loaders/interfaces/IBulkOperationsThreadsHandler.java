/*
 * Declares storage and lookup for bulk-operation thread records. Each record is keyed by customer
 * id plus either a client reference id or a thread id, and carries a type, status and message. The
 * interface also maps records to report DTOs and report URLs.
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

    void insert(Long customerId, String clientReferenceId, Long threadId, String type, String status, String message)
            throws SystemException;

    /**
     * This overload finds the record by customer and client reference; the seven-argument update
     * below addresses it by thread id and also records a report name and username.
     */
    void update(Long customerId, String clientReferenceId, String status, String message, String type)
            throws SystemException;

    BulkOperationThreads searchForActiveOperations(Long customerId, String clientReferenceId)
            throws SystemException;

    /**
     * Unlike the overload above, which returns the matching record, this one checks several
     * request types at once and answers only yes or no.
     */
    Boolean searchForActiveOperations(Long customerId, List<String> requestTypes)
            throws SystemException;

    BulkOperationThreads getBulkOperation(Long customerId, String clientReferenceId);

    void delete(Long threadId);

    List<BulkOperationThreadsDto> getBulkOperationsThreadsList(Customer customer, BulkOperationReport requestType);

    Map<String, String> getBulkOperationReportMap();

    void update(
            Long customerId, String requestType, Long threadId, String operationStatus, String operationMessage, String reportName, String username
    ) throws SystemException;

    /**
     * Resolves a report location from a thread id, scoped to the given customer id.
     */
    String getReportUrl(Long threadId, Long customerId) throws SystemException;
}
