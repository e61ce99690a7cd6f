/*
 * Declares storage for bulk-operation records, each looked up by a customer id together with an
 * operation type string. Callers pass file names in two parts: a local file name and a separate S3
 * file name. Six of the nine members declare the checked SystemException, so callers must catch or
 * rethrow it. The three that declare none are the seven-argument update, getReportUrl and
 * getBulkOperation.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkOperationReport;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkOperationThreadsDto;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.BulkOperationThreads;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

public interface BulkOperationsThreadsDao {

	public void insert(Long customerId, String status, Long userId, String fileName, String s3fileName, String operationType) throws SystemException;

    public BulkOperationThreads searchForActiveOperations(Long customerId, String operationType) throws SystemException;
	
	/**
	 * This list overload returns a boxed Boolean instead of a record, so unboxing a null result
	 * inside a condition throws NullPointerException.
	 */
	public Boolean searchForActiveOperations(Long customerId, List<String> operationType) throws SystemException;

	public void update(Long customerId, String fileName, String status, String s3fileName, String operationType) throws SystemException;

	public void delete(Long customerId) throws SystemException;

	public List<BulkOperationThreadsDto> getBulkOperationsThreadsList(Customer customer, BulkOperationReport report) throws SystemException;

	/**
	 * Unlike the five-argument update, this overload also takes the acting user id and a message,
	 * and it declares no checked exception.
	 */
	void update(Long customerId, String status, Long userId, String fileName, String s3fileName, String operationType, String message);

	public String getReportUrl(Long customerId, Long userId);

	public BulkOperationThreads getBulkOperation(Long customerId, String operationType);

}
