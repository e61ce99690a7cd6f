/*
 * Builds bulk-operation reports and downloads stored export reports for the signed-in admin. Both
 * report generators call getbulkOperationReportData. It finds the customer from the admin's role
 * and the search criteria, and throws CUSTOMER_NOT_FOUND when none is found. It then loads the
 * matching rows from BulkOperationsThreadsHandlerProvider and swaps raw type and status values for
 * descriptions, and the PDF or CSV handler writes those rows into an in-memory buffer. For stored
 * exports, getBulkExportReportPath looks up the saved report URL for the caller's customer and
 * report id, and downloadBulkExportReport fetches a given path through the storage handler that
 * the factory supplies. pdfHandler, csvHandler and customerHandler come in through setters, the
 * other two collaborators through Spring autowiring.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.bulkoperations.business.handler.StorageHandlerFactory;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.StorageRequest;
import com.lanvirio.mobileauth.otp.bulkoperations.interfaces.StorageHandler;
import com.lanvirio.mobileauth.otp.loaders.BulkOperationsThreadsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkOperationReport;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkOperationThreadsDto;
import com.lanvirio.mobileauth.otp.loaders.data.dto.Report;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.interfaces.IBulkOperationsThreadsHandler;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

public class BulkReportHandler {

	private static final Logger LOGGER = LogManager.getLogger(BulkReportHandler.class.getName());

	/**
	 * Set through the Lombok setter rather than autowired, so it stays null until configured and
	 * getPdfReportForBulkOperations cannot render before then.
	 */
	@Setter
	private PdfHandler pdfHandler;
	@Setter
	private CsvHandler csvHandler;
	/**
	 * Shared by getCustomerFromSearchCriteria and getBulkExportReportPath, which both resolve the
	 * customer through it.
	 */
	@Setter
	private CustomerHandler customerHandler;

	/**
	 * Used only by getBulkExportReportPath to read the saved URL of an export report.
	 */
	@Autowired
	private IBulkOperationsThreadsHandler bulkOperationsThreadsHandler;

	/**
	 * Asked for a storage handler on every download rather than holding one.
	 */
	@Autowired
	private StorageHandlerFactory storageHandlerFactory;


	/**
	 * Returns Pdf format of the filtered bulk operation data.
	 */
	public ByteArrayInputStream getPdfReportForBulkOperations(BulkOperationReport bulkOperationReport) {
		LOGGER.trace("Generating PDF report..");
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		// Data is fetched before anything is written, so a missing customer throws
		// BusinessException before any PDF bytes exist.
		List<BulkOperationThreadsDto> bulkOperationThreadsList = getbulkOperationReportData(bulkOperationReport);
		pdfHandler.writeBulkOperationReportPdf(outputStream, bulkOperationReport, bulkOperationThreadsList);
		// The whole report is held in memory and copied into a fresh input stream, so the caller
		// gets a complete document or an exception, never a partial stream.
		ByteArrayInputStream decodedInputPdfReport = new ByteArrayInputStream(outputStream.toByteArray());
		return decodedInputPdfReport;
	}

	/**
	 * Returns CSV format of the filtered bulk operation data.
	 */
	public ByteArrayInputStream getCsvReportForBulkOperations(BulkOperationReport bulkOperationReport) {
		LOGGER.trace("Generating CSV report..");
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		// As with the PDF path, customer lookup and row loading finish before the CSV writer
		// starts.
		List<BulkOperationThreadsDto> bulkOperationThreadsList = getbulkOperationReportData(bulkOperationReport);
		csvHandler.writeBulkOperationReportCsv(outputStream, bulkOperationReport, bulkOperationThreadsList);
		ByteArrayInputStream decodedInputCSVReport = new ByteArrayInputStream(outputStream.toByteArray());
		return decodedInputCSVReport;
	}

	/**
	 * Replaces status and operation type constants with user friendly descriptions.
	 */
	private static void replacingConstantsWithDescription(List<BulkOperationThreadsDto> bulkOperationThreadsList) {
		// Each DTO is changed in place, so the list handed back to the report writers already
		// carries the descriptions.
		for (BulkOperationThreadsDto bulkOperationdata : bulkOperationThreadsList) {
			// One map serves both operation types and statuses; a value with no entry in the map
			// is left exactly as it was.
			if (BulkOperationsThreadsHandlerProvider.getBulkOperationReportMap().containsKey(bulkOperationdata.getOperationType())) {
				bulkOperationdata.setOperationType(BulkOperationsThreadsHandlerProvider.getBulkOperationReportMap().get(bulkOperationdata.getOperationType()));
			}
			if (BulkOperationsThreadsHandlerProvider.getBulkOperationReportMap().containsKey(bulkOperationdata.getOperationStatus())) {
				bulkOperationdata.setOperationStatus(BulkOperationsThreadsHandlerProvider.getBulkOperationReportMap().get(bulkOperationdata.getOperationStatus()));
			}
		}
	}

	/**
	 * Returns the bulk operation data for the customer based on the search criteria of the bulk operation report.
	 */
	private List<BulkOperationThreadsDto> searchDetailsForbulkOperationReport(Customer customer, BulkOperationReport bulkOperationReport) {
		List<BulkOperationThreadsDto> bulkOperationThreadsList = new ArrayList<>();
		// The provider applies the customer and the report's filter criteria; only the row count
		// is logged.
		bulkOperationThreadsList = BulkOperationsThreadsHandlerProvider.getBulkOperationsThreadsList(customer, bulkOperationReport);
		LOGGER.debug("Bulk Report Size: {}", bulkOperationThreadsList.size());
		// Runs before returning so PDF and CSV output both show descriptions instead of raw
		// values.
		replacingConstantsWithDescription(bulkOperationThreadsList);

		return bulkOperationThreadsList;
	}

	/**
	 * Returns the customer object according to the user role: the searched customer for product admin, the customer
	 * searched against the super admin for additional super admin, and the customer by customer id for customer admin.
	 */
	public Customer getCustomerFromSearchCriteria(BulkOperationReport bulkOperationReport) {
		LOGGER.debug("getCustomerFromSearchCriteria");
		Customer customer = null;
		// The roles are checked in order and the first match wins, so an admin who is both product
		// admin and customer admin takes this branch.
		if (SecurityHelper.isProductAdmin()) {
			Report report = new Report();
			report.setCompany(bulkOperationReport.getCompany());
			report.setCustomerEmail(bulkOperationReport.getCustomerEmail());
			report.setSuperAdminId(bulkOperationReport.getSuperadminId());
			customer = customerHandler.getCustomerForProductAdmin(report);
		} else if (SecurityHelper.isAdditionalSuperAdmin()) {
			// On-premise builds resolve through getSuperAdminForBulkOperation, other builds
			// through getCustomerForSuperAdmin; both get the same super admin id, company, email
			// and true.
			Boolean isOnPremiseBuild = ComponentAccessor.getSystemInfo().isOnPremiseBuild();
			
			if(isOnPremiseBuild) {
				customer = customerHandler.getSuperAdminForBulkOperation(bulkOperationReport.getSuperadminId(), bulkOperationReport.getCompany(),
						bulkOperationReport.getCustomerEmail(), true);
			}
			else {
				customer = customerHandler.getCustomerForSuperAdmin(bulkOperationReport.getSuperadminId(), bulkOperationReport.getCompany(),
						bulkOperationReport.getCustomerEmail(), true);
			}
		} else if (SecurityHelper.isCustomerAdmin()) {
			// A customer admin is resolved only by the customerId in the report; company and email
			// are ignored here.
			customer = customerHandler.getCustomerDetailsByCustomerId(bulkOperationReport.getCustomerId());
		}

		// Null when no role matched or the handler found nothing.
		return customer;
	}

	/**
	 * Returns the bulk operation list for the given customer.
	 */
	public List<BulkOperationThreadsDto> getbulkOperationReportListFromCustomerList(Customer customer, BulkOperationReport bulkOperationReport) {
		List<BulkOperationThreadsDto> bulkProcessList = searchDetailsForbulkOperationReport(customer, bulkOperationReport);
		return bulkProcessList;
	}

	/**
	 * Returns user filtered data of the bulk operation report.
	 */
	public List<BulkOperationThreadsDto> getbulkOperationReportData(BulkOperationReport bulkOperationReport) throws SystemException, BusinessException {
		LOGGER.debug("Search Criteria: {}", bulkOperationReport);
		Customer customer = getCustomerFromSearchCriteria(bulkOperationReport);

		// Turns a null customer into CUSTOMER_NOT_FOUND, so the row query never runs without a
		// customer.
		if (customer == null) {
			throw new BusinessException(BusinessErrorCode.CUSTOMER_NOT_FOUND);
		}

		return getbulkOperationReportListFromCustomerList(customer, bulkOperationReport);

	}
	
	/**
	 * Returns the saved URL of an export report, resolving the customer id from the caller's role
	 * first.
	 */
	public String getBulkExportReportPath(BulkOperationReport bulkReport) {
		LOGGER.debug("getBulkExportReportPath, bulkOperationReport is {}", bulkReport);
		// stays null unless the caller is an additional super admin or a customer admin
		Long customerId = null;
		// Uses the same on-premise switch as getCustomerFromSearchCriteria, but fails at once here
		// if no customer is found.
		if (SecurityHelper.isAdditionalSuperAdmin()) {
			Customer customer = null;
			Boolean isOnPremiseBuild = ComponentAccessor.getSystemInfo().isOnPremiseBuild();
			if (isOnPremiseBuild) {
				customer = customerHandler.getSuperAdminForBulkOperation(bulkReport.getSuperadminId(),
						bulkReport.getCompany(), bulkReport.getCustomerEmail(), true);
			} else {
				customer = customerHandler.getCustomerForSuperAdmin(bulkReport.getSuperadminId(),
						bulkReport.getCompany(), bulkReport.getCustomerEmail(), true);
			}

			if (customer == null) {
				throw new BusinessException(BusinessErrorCode.CUSTOMER_NOT_FOUND);
			}
			// The id comes from the resolved customer, not from the request object.
			customerId = customer.getId();
		} else if (SecurityHelper.isCustomerAdmin()) {
			// A customer admin's id is taken directly from the report object without a lookup.
			customerId = bulkReport.getCustomerId();
		}
		Long reportId = bulkReport.getReportId();
		LOGGER.debug("getBulkExportReportPath, customerId is {}, reportId is {}", customerId, reportId);
		String reportUrl = bulkOperationsThreadsHandler.getReportUrl(customerId, reportId);
		// isBlank rejects null, empty and whitespace-only URLs alike, so callers never receive an
		// unusable path.
		if (StringUtils.isBlank(reportUrl)) {
			LOGGER.error("For customer id {} and report id {}, the report url fetched from DB is null", customerId,
					reportId);
			throw new SystemException("The report url fetched from DB is null", SystemErrorCode.FILE_DOWNLOAD_ERROR);
		} else {
			LOGGER.debug("For customer id {}, the report url fetched from DB is {}", customerId, reportUrl);
		}
		return reportUrl;
	}


	/**
	 * Passes reportPath to the storage handler unchanged and returns the stream from its download
	 * response.
	 */
	public InputStream downloadBulkExportReport(BulkOperationReport bulkReport, String reportPath) {
		LOGGER.debug("downloadBulkExportReport, bulkReport {}, reportPath {}", bulkReport, reportPath);
		StorageHandler handler = storageHandlerFactory.getStorageHandler();
		StorageRequest storageRequest = new StorageRequest();
		storageRequest.setReportPath(reportPath);
		// The customer id wins when present: customerId 7 with superadminId 3 gives 7, while a
		// null customerId with superadminId 3 gives 3.
		Long adminId = bulkReport.getCustomerId() != null ? bulkReport.getCustomerId() : bulkReport.getSuperadminId();
		storageRequest.setAdminId(adminId);
		return handler.download(storageRequest).getDownloadInputStream();
	}

}
