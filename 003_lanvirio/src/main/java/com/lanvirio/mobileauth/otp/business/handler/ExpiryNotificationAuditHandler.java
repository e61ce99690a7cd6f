/*
 * Stores and reads license-expiry notification audit rows through ExpiryNotificationAuditDao, and
 * turns a list of those rows into CSV bytes held in memory. The two DAO-backed methods pass their
 * arguments straight through. writeCsv only sets up and closes the CSV writer, and leaves the
 * formatting of each row to CsvHandler. Both collaborators are injected through setters and must
 * be set before any method is called.
 */
package com.lanvirio.mobileauth.otp.business.handler;

import com.lanvirio.mobileauth.otp.business.CsvHandler;
import com.lanvirio.mobileauth.otp.dao.ExpiryNotificationAuditDao;
import com.lanvirio.mobileauth.otp.loaders.data.dto.Report;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExpiryNotificationAudit;
import com.opencsv.CSVWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Handler class for Expiry Notification Audit.
 */
public class ExpiryNotificationAuditHandler {
	private static final Logger LOGGER = LogManager.getLogger(ExpiryNotificationAuditHandler.class.getName());
	private CsvHandler csvHandler;
	private ExpiryNotificationAuditDao expiryNotificationAuditDao;

	/**
	 * This method adds Expiry Notification Audit List.
	 */
	public void addExpiryNotificationAuditList(List<ExpiryNotificationAudit> expiryNotificationAuditList) {
		expiryNotificationAuditDao.addNotificationAuditList(expiryNotificationAuditList);
	}

	/**
	 * This method returns Expiry Notification Audit.
	 */
	public List<ExpiryNotificationAudit> getCustomersWithLicenseExpiredNotificationSent(Report report) {
		return expiryNotificationAuditDao.getCustomersWithLicenseExpiredNotificationSent(report);
	}

	/**
	 * This method writes Notification Audit to CSV File
	 */
	public ByteArrayOutputStream writeCsv(Report report, List<ExpiryNotificationAudit> auditList) {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		try {
			// Fields are comma-separated and double-quoted, and each line ends in \n; this
			// OutputStreamWriter constructor uses the platform default charset.
			CSVWriter writer = new CSVWriter(new OutputStreamWriter(outputStream), ',', '"', (char) 0, "\n");
			csvHandler.addNotificationAudit(writer, auditList);
			LOGGER.debug("CSV written successfully.Closing the document");
			// Closing flushes the writer chain into the byte stream; returning before this would
			// leave buffered rows out of the result.
			writer.close();
		} catch (IOException e) {
			// On IOException the error is logged and the stream is still returned, holding
			// whatever reached it before the failure.
			LOGGER.error(e.getMessage(),e);
		}
		return outputStream;
	}


	public ExpiryNotificationAuditDao getExpiryNotificationAuditDao() {
		return expiryNotificationAuditDao;
	}

	public void setExpiryNotificationAuditDao(ExpiryNotificationAuditDao expiryNotificationAuditDao) {
		this.expiryNotificationAuditDao = expiryNotificationAuditDao;
	}

	public CsvHandler getCsvHandler() {
		return csvHandler;
	}

	public void setCsvHandler(CsvHandler csvHandler) {
		this.csvHandler = csvHandler;
	}
}
