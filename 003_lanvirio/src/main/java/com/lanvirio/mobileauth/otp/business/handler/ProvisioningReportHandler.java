/*
 * Builds provisioning audit reports for end users in several forms: a count, a list with
 * timestamps moved to the caller's time zone, and downloadable CSV or PDF bytes. Every form
 * queries JdbcProvisioningTransactionsAuditDao with the same ProvisioningAuditReport filter. The
 * CSV and PDF paths shift times with Utility.syncWithTimeZoneOffset and leave layout to CsvHandler
 * or PdfHandler, writing into an in-memory buffer that is then wrapped as a ByteArrayInputStream.
 * Both download methods return null when an IOException reaches them, so callers must check for
 * it.
 */
package com.lanvirio.mobileauth.otp.business.handler;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;
import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.business.CsvHandler;
import com.lanvirio.mobileauth.otp.business.PdfHandler;
import com.lanvirio.mobileauth.otp.dao.jdbc.JdbcProvisioningTransactionsAuditDao;
import com.lanvirio.mobileauth.otp.data.dto.ProvisioningAuditReport;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ProvisioningTransactionsAudit;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.opencsv.CSVWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.List;

import javax.servlet.http.HttpSession;

import lombok.Setter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ProvisioningReportHandler {

	private static final Logger LOGGER = LogManager.getLogger(ProvisioningReportHandler.class.getName());
	/**
	 * The DAO is looked up through ComponentAccessor when the handler is constructed;
	 * setProvisioningAuditDao can replace it afterwards.
	 */
	private JdbcProvisioningTransactionsAuditDao provisioningAuditDao =  ComponentAccessor.getComponent(JdbcProvisioningTransactionsAuditDao.class);
	/**
	 * Must be supplied through setCsvHandler before a CSV is requested, because writeCustomerCsv
	 * calls it unconditionally.
	 */
	private CsvHandler csvHandler;
	@Setter
	private PdfHandler pdfHandler;
	/**
	 * Passed to createPdfHeaders in four argument positions.
	 */
	private final String reportTitle = "Report:Provisioning";
	private final String keywords = "report,Provisioning ";

	/**
	 * Uses its own count query, so the result can differ from a later list's size if rows change
	 * between the calls.
	 */
	public int getProvisioningAuditReportCount(ProvisioningAuditReport provisioningAuditReport) {
		LOGGER.debug("ProvisioningAuditReport for customer: {}", provisioningAuditReport.toString());

		int count = provisioningAuditDao.getProvisioningAuditForEndUserCount(provisioningAuditReport);

		LOGGER.debug("Provisioning Report for End Users Size: {}", count);
		return count;
	}


	public List<ProvisioningTransactionsAudit> getProvisioningAuditReport(ProvisioningAuditReport provisioningAuditReport) {
		LOGGER.debug("getProvisioningAuditReport for customer: {}", provisioningAuditReport.toString());

		List<ProvisioningTransactionsAudit> provisioningTransactionsAudits = provisioningAuditDao.getProvisioningAuditForEndUser(provisioningAuditReport);

		LOGGER.debug("Provisioning Report for End Users Size: {}", provisioningTransactionsAudits.size());
		// Each row's createdDttm is overwritten in place, converted from UTC with the request's
		// offset, so the caller receives already-localised entities.
		for (ProvisioningTransactionsAudit provisioningAudit : provisioningTransactionsAudits) {
			provisioningAudit.setCreatedDttm(Utility.convertUTCTimeInLocaleTimestamp(provisioningAudit.getCreatedDttm(), Long.valueOf(provisioningAuditReport.getTimeZoneOffSet())));
		}
		return provisioningTransactionsAudits;
	}
	public ByteArrayInputStream getProvisioningAuditCsv(ProvisioningAuditReport provisioningAuditReport, HttpSession httpSession) {

		LOGGER.debug("Received a Provisioning Report CSV Report Request ");
		LOGGER.debug("GET CSV REPORT Provisioning Report for username: " + provisioningAuditReport.getUserEmail());

		LOGGER.debug("Generating CSV report..");
		// Remains null if writing fails, and that null is what the caller gets.
		ByteArrayInputStream decodedInputCSVReport = null;
		try {
			ByteArrayOutputStream baos = writeCustomerCsv(provisioningAuditReport, httpSession);
			decodedInputCSVReport = new ByteArrayInputStream(baos.toByteArray());
		} catch (IOException e) {
			LOGGER.error(e.getMessage(), e);
		}

		return decodedInputCSVReport;
	}

	private ByteArrayOutputStream writeCustomerCsv(ProvisioningAuditReport provisioningAuditReport, HttpSession session) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Comma separator, default quote, no escape character and \n line endings; the
		// OutputStreamWriter uses the platform default charset.
		CSVWriter writer = new CSVWriter(new OutputStreamWriter(baos), ',', CSVWriter.DEFAULT_QUOTE_CHARACTER, CSVWriter.NO_ESCAPE_CHARACTER, "\n");
		List<ProvisioningTransactionsAudit> provisioningAuditList = provisioningAuditDao.getProvisioningAuditForEndUser(provisioningAuditReport);
		Utility.syncWithTimeZoneOffset(provisioningAuditList, provisioningAuditReport.getTimeZoneOffSet(), ProvisioningTransactionsAudit.class);

		String title1 = "Report: Provisioning";
		String title2 = "Total Audits: ";
		csvHandler.addProvisioningAuditSummary(writer, provisioningAuditList, provisioningAuditReport, title1, title2);

		// Closing flushes the writer chain into baos; without it the buffer could be empty or
		// truncated.
		writer.close();

		return baos;
	}

	public ByteArrayInputStream getProvisioningAuditPdf(ProvisioningAuditReport provisioningAuditReport) {
		LOGGER.debug("Get PDF of Provisioning Report for username: {}",  provisioningAuditReport.getUserEmail());

		try (ByteArrayOutputStream baos = writeCustomerProvisioningPdf(provisioningAuditReport)) {
			ByteArrayInputStream decodedInputCSVReport = new ByteArrayInputStream(baos.toByteArray());
			// Closing a ByteArrayInputStream has no effect, so the returned stream can still be
			// read in full.
			decodedInputCSVReport.close();
			return decodedInputCSVReport;
		} catch (IOException e) {
			LOGGER.error(e.getMessage(), e);
			return null;
		}
	}

	private ByteArrayOutputStream writeCustomerProvisioningPdf(ProvisioningAuditReport provisioningAuditReport) throws IOException {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		com.lowagie.text.Document document = new com.lowagie.text.Document();
		// Any exception while building is only logged, and document.close in finally still runs,
		// so the caller may receive a partial or empty buffer rather than an error.
		try {
			List<ProvisioningTransactionsAudit> provisioningAuditList = provisioningAuditDao.getProvisioningAuditForEndUser(provisioningAuditReport);
			Utility.syncWithTimeZoneOffset(provisioningAuditList, provisioningAuditReport.getTimeZoneOffSet(), ProvisioningTransactionsAudit.class);
			// The PdfWriter must be attached before document.open so that everything written to
			// the document lands in outputStream.
			PdfWriter.getInstance(document, outputStream);
			document.open();
			LOGGER.info("title: {}", reportTitle );
			pdfHandler.createPdfHeaders(document, "0",
					reportTitle , reportTitle, keywords, reportTitle);
			// For example, 12 rows give "Total Provisioning Count 12".
			String msgTitle = "Total Provisioning Count %s".formatted(provisioningAuditList.size());
			pdfHandler.displayUsersWithDate(document, msgTitle, provisioningAuditReport.getFromDate(),
					provisioningAuditReport.getToDate(), provisioningAuditReport.getUtcId());
			pdfHandler.addProvisioningDataToDocument(document, provisioningAuditList);
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		} finally {
			document.close();
			LOGGER.trace("Closing the document.");
		}

		return outputStream;
	}

	public void setCsvHandler(CsvHandler csvHandler) {
		this.csvHandler = csvHandler;
	}

	public void setProvisioningAuditDao(JdbcProvisioningTransactionsAuditDao provisioningAuditDao) {
		this.provisioningAuditDao = provisioningAuditDao;
	}
}
