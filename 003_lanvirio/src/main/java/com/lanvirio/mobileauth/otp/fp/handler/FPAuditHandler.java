package com.lanvirio.mobileauth.otp.fp.handler;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;
import com.lanvirio.mobileauth.otp.audit.CorrelationIdHandler;
import com.lanvirio.mobileauth.otp.business.CsvHandler;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EnduserCustomAttributesMappingHandler;
import com.lanvirio.mobileauth.otp.business.PdfHandler;
import com.lanvirio.mobileauth.otp.dao.FpAuditDao;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.dto.FPReport;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EnduserCustomAttributesMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.FpAudit;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;
import com.opencsv.CSVWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.servlet.http.HttpSession;

import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class provides responsibilities to manage audit operations.
 */
public class FPAuditHandler {
	private static final Logger LOGGER = LogManager.getLogger(FPAuditHandler.class.getName());
	private FpAuditDao fpAuditDao;
	private CustomerHandler customerHandler;
	private PdfHandler pdfHandler;
	private EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler;
	@Setter
	private CorrelationIdHandler correlationIdHandler;
	private CsvHandler csvHandler;

	public FpAudit initialiseFpAudit(FpAudit fpAudit) {
		LOGGER.debug("InitializeFpAudit: " + fpAudit);
		fpAudit.setCorrelationId(this.correlationIdHandler.getCorrelationIdFromContext());
		return this.fpAuditDao.initializeFpAudit(fpAudit);
	}

	public void updateFpAudit(FpAudit fpAudit) {
		LOGGER.debug("Updating FPAudit: " + fpAudit);
		this.fpAuditDao.updateFpAudit(fpAudit);
	}

	public FpAudit saveFpAudit(RbaSessionContext sessionContext) {
		try {
			FpAudit fpAudit = new FpAudit();
			fpAudit.setCustomerId(sessionContext.getCustomerId());
			Customer customer = customerHandler.getCustomerDetailsByCustomerId(sessionContext.getCustomerId());
			if(customer.getCompanyName() == null) {
				fpAudit.setCompanyName("");
			}else {
				fpAudit.setCompanyName(customer.getCompanyName());
			}
			fpAudit.setUsername(sessionContext.getExternalEndUserId());
			fpAudit.setPolicyId(sessionContext.getIdpPolicy().getPolicyId());
			fpAudit.setSessionUuid(sessionContext.getSessionUuid());
			LOGGER.debug("Save FP audit: " + fpAudit);
			return initialiseFpAudit(fpAudit);
		}catch (Exception e) {
			LOGGER.error("Returning empty var",e);
			return new FpAudit();
		}
	}

	/**
	 * This method is a responsible to generate  csv report object.
	 *
	 * @param fpReport
	 * @return the csv report object
	 */
	public ByteArrayInputStream getCsvReportForAudit(FPReport fpReport) {
		LOGGER.debug("Generating FP Audit CSV report..");
		ByteArrayInputStream decodedInputCSVReport = null;
		List<FpAudit> fpAuditList = this.getFraudPreventionAuditForEndUser(fpReport);
		LOGGER.debug("fpAuditList size : {}", fpAuditList.size());
		ByteArrayOutputStream outputStream = this.writeCsv(fpReport, fpAuditList,
				SecurityHelper.isProductAdminOrSuperAdmin());
		decodedInputCSVReport = new ByteArrayInputStream(outputStream.toByteArray());
		return decodedInputCSVReport;
	}

	/**
	 * This method is a responsible to generate pdf report object.
	 *
	 * @param fpReport
	 * @param session
	 * @return the pdf report object
	 */
	public ByteArrayInputStream getPdfReportForAudit(FPReport fpReport, HttpSession session) {
		LOGGER.debug("Generating FP Audit PDF report...");
		ByteArrayOutputStream outputStream = null;
		outputStream = new ByteArrayOutputStream();
		try {
			this.writePdf(outputStream, fpReport, session);
			LOGGER.debug("Pdf written successfully.");
		} catch (Exception e) {
			LOGGER.error("Error in writing pdf for fraud prevention user profile.", e);
		}
		ByteArrayInputStream decodedInputPdfReport = new ByteArrayInputStream(outputStream.toByteArray());
		return decodedInputPdfReport;
	}

	/**
	 * This method is responsible for writing pdf of fraud prevention user
	 * profile
	 * output stream
	 *
	 * @param outputStream
	 * @param fpReport
	 * @param session
	 */
	public void writePdf(OutputStream outputStream, FPReport fpReport, HttpSession session) throws Exception {
		LOGGER.debug("writePdf for fraud prevention user profile started");
		Document document = new Document();
		PdfWriter.getInstance(document, outputStream);
		document.open();
		String title = "Adaptive Authentication Report";
		String subject = "Fraud Prevention Report";
		String keywords = "report, fraud prevention summary";
		this.pdfHandler.createPdfHeaders(document, fpReport.getTimeZoneOffSet(), title, subject, keywords,
				"Adaptive Authentication Report");
		List<FpAudit> fpAuditList = this.getFraudPreventionAuditForEndUser(fpReport);
		String msgTitle = " Total Profiles: " + fpAuditList.size();
		this.pdfHandler.displayUsersWithDate(document, msgTitle, fpReport.getFromDate(), fpReport.getToDate(),
				fpReport.getUtcId());
		this.pdfHandler.addFPAuditListToDocument(document, fpAuditList, fpReport);
		document.close();
		LOGGER.debug("Pdf written successfully.Closing the document");
	}

	/**
	 * This method is responsible for generating csv report for Fraud Prevention profiles.
	 *
	 * @param fpReport
	 * @param fpAuditList
	 * @param isAdmin
	 * @return the output stream of written csv.
	 */
	public ByteArrayOutputStream writeCsv(FPReport fpReport, List<FpAudit> fpAuditList,
										  boolean isAdmin) {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		try {
			LOGGER.debug("writeCsv");
			CSVWriter writer = new CSVWriter(new OutputStreamWriter(outputStream), ',', '"', '\u0000', "\n");
			String[] emptyLine = {""};
			String[] header = {" ", "Report: Adaptive Authentication", " ",
					"Total Profiles: " + fpAuditList.size(), " ", "Report Generation Date: " + Utility
					.convertUTCTimeInLocaleTime(Utility.getCurrentTimestamp(), Long.valueOf(fpReport.getTimeZoneOffSet()))};
			writer.writeNext(header);
			writer.writeNext(emptyLine);
			String fromDate = StringUtils.isBlank(fpReport.getFromDate()) ? "Beginning" : fpReport.getFromDate();
			String toDate = StringUtils.isBlank(fpReport.getToDate()) ? "Current" : fpReport.getToDate();
			header = new String[]{" ", "From:" + fromDate, " ", "To: " + toDate, " ",
					"Note: All Timings at " + fpReport.getUtcId()};
			writer.writeNext(header);
			writer.writeNext(emptyLine);
			List<String> currentLineList = new ArrayList<>();
			currentLineList.add("S No.");
			currentLineList.add("Company Name");
			currentLineList.add("User Email");
			currentLineList.add("Login Time");
			currentLineList.add("Access Location");
			currentLineList.add("IP Address");
			currentLineList.add("Device ID");
			currentLineList.add("Mismatched Attribute");
			currentLineList.add("Action Type");
			currentLineList.add("Challenge Type");
			currentLineList.add("Challenge Completed");
			currentLineList.add("Prompted To Register");
			currentLineList.add("Profile Registered");

			EnduserCustomAttributesMapping enduserCustomAttributesMapping = new EnduserCustomAttributesMapping();
			if (fpAuditList.size() > 0) {
				Long customerId = fpReport.getCustomerId();
				LOGGER.debug("customer ID : " + customerId);
				if (customerId > 0) {
					enduserCustomAttributesMapping = enduserCustomAttributesMappingHandler.getCustomAttributesMappingForCustomer(customerId);
					if (!Objects.equals(enduserCustomAttributesMapping.getCustomerId(), null)) {
						if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute1())) {
							currentLineList.add(enduserCustomAttributesMapping.getCustomAttribute1());
						}
						if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute2())) {
							currentLineList.add(enduserCustomAttributesMapping.getCustomAttribute2());
						}
						if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute3())) {
							currentLineList.add(enduserCustomAttributesMapping.getCustomAttribute3());
						}
						if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute4())) {
							currentLineList.add(enduserCustomAttributesMapping.getCustomAttribute4());
						}
						if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute5())) {
							currentLineList.add(enduserCustomAttributesMapping.getCustomAttribute5());
						}
						if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute6())) {
							currentLineList.add(enduserCustomAttributesMapping.getCustomAttribute6());
						}
						if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute7())) {
							currentLineList.add(enduserCustomAttributesMapping.getCustomAttribute7());
						}
						if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute8())) {
							currentLineList.add(enduserCustomAttributesMapping.getCustomAttribute8());
						}
						if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute9())) {
							currentLineList.add(enduserCustomAttributesMapping.getCustomAttribute9());
						}
						if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute10())) {
							currentLineList.add(enduserCustomAttributesMapping.getCustomAttribute10());
						}
					}
				}
			}
			String[] fpAuditEntry = currentLineList.toArray(new String[currentLineList.size()]);
			writer.writeNext(fpAuditEntry);
			int count = 1;
			for (FpAudit fpAudit : fpAuditList) {
				String mismatchAttributes;
				if (StringUtils.isNotBlank(fpAudit.getMismatchedAction())
						&& fpAudit.getMismatchedAction().equals("ALLOW")) {
					mismatchAttributes = "No mismatched attribute";
				} else if (StringUtils.isNotBlank(fpAudit.getMismatchedAction())
						&& fpAudit.getMismatchedAction().equals("DENY")) {
					mismatchAttributes = "Location or Time Denied";
				} else if (StringUtils.isNotBlank(fpAudit.getMismatchedRiskAttribute())) {
					mismatchAttributes = fpAudit.getMismatchedRiskAttribute();
				} else {
					mismatchAttributes = "No previous profiles";
				}
				String challengeType = "N/A";
				String isChallengePassed = "N/A";
				String isUserAskedToRegister = "N/A";
				String isProfileRegistered = "N/A";
				if (StringUtils.isNotBlank(fpAudit.getMismatchedAction())
						&& fpAudit.getMismatchedAction().equals("CHALLENGE")) {
					challengeType = fpAudit.getChallengeType();
					isChallengePassed = fpAudit.getIsChallengePassed() != null
							? String.valueOf(fpAudit.getIsChallengePassed()) : "";
					isUserAskedToRegister = fpAudit.getIsUserAskedToRegister() != null
							? String.valueOf(fpAudit.getIsUserAskedToRegister()) : "";
					isProfileRegistered = fpAudit.getIsProfileRegistered() != null
							? String.valueOf(fpAudit.getIsProfileRegistered()) : "";
				}
				String city = StringUtils.isBlank(fpAudit.getLocationCity()) ? ""
						: fpAudit.getLocationCity() + ", ";
				String state = StringUtils.isBlank(fpAudit.getLocationState()) ? "" : fpAudit.getLocationState() + ", ";
				String country = StringUtils.isBlank(fpAudit.getLocationCountry()) ? "" : fpAudit.getLocationCountry();
				String location = city + state + country;
				currentLineList = new ArrayList<>();
				currentLineList.add(String.valueOf(count));
				currentLineList.add(csvHandler.sanitizeCsvCell(fpAudit.getCompanyName()));
				currentLineList.add(csvHandler.sanitizeCsvCell(fpAudit.getUsername()));
				currentLineList.add(csvHandler.sanitizeCsvCell(Utility.convertTimestampToString(fpAudit.getCreationDttm())));
				currentLineList.add(csvHandler.sanitizeCsvCell(location));
				currentLineList.add(csvHandler.sanitizeCsvCell(fpAudit.getIpAddress()));
				currentLineList.add(csvHandler.sanitizeCsvCell(fpAudit.getDeviceFingerprint()));
				currentLineList.add(csvHandler.sanitizeCsvCell(mismatchAttributes));
				currentLineList.add(csvHandler.sanitizeCsvCell(fpAudit.getMismatchedAction()));
				currentLineList.add(csvHandler.sanitizeCsvCell(challengeType));
				currentLineList.add(csvHandler.sanitizeCsvCell(isChallengePassed));
				currentLineList.add(csvHandler.sanitizeCsvCell(isUserAskedToRegister));
				currentLineList.add(csvHandler.sanitizeCsvCell(isProfileRegistered));

				if (!Objects.equals(enduserCustomAttributesMapping.getCustomerId(), null)) {
					if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute1())) {
						currentLineList.add(csvHandler.sanitizeCsvCell(fpAudit.getCustomAttribute1()));
					}
					if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute2())) {
						currentLineList.add(csvHandler.sanitizeCsvCell(fpAudit.getCustomAttribute2()));
					}
					if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute3())) {
						currentLineList.add(csvHandler.sanitizeCsvCell(fpAudit.getCustomAttribute3()));
					}
					if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute4())) {
						currentLineList.add(csvHandler.sanitizeCsvCell(fpAudit.getCustomAttribute4()));
					}
					if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute5())) {
						currentLineList.add(csvHandler.sanitizeCsvCell(fpAudit.getCustomAttribute5()));
					}
					if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute6())) {
						currentLineList.add(csvHandler.sanitizeCsvCell(fpAudit.getCustomAttribute6()));
					}
					if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute7())) {
						currentLineList.add(csvHandler.sanitizeCsvCell(fpAudit.getCustomAttribute7()));
					}
					if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute8())) {
						currentLineList.add(csvHandler.sanitizeCsvCell(fpAudit.getCustomAttribute8()));
					}
					if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute9())) {
						currentLineList.add(csvHandler.sanitizeCsvCell(fpAudit.getCustomAttribute9()));
					}
					if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute10())) {
						currentLineList.add(csvHandler.sanitizeCsvCell(fpAudit.getCustomAttribute10()));
					}
				}

				fpAuditEntry = currentLineList.toArray(new String[currentLineList.size()]);
				writer.writeNext(fpAuditEntry);
				count++;
			}
			LOGGER.debug("CSV written successfully.Closing the document");
			writer.close();
			return outputStream;
		} catch (IOException e) {
			LOGGER.error(e.getMessage(), e);
			return outputStream;
		}
	}

	/**
	 * @return the customerHandler
	 */
	public CustomerHandler getCustomerHandler() {
		return customerHandler;
	}

	/**
	 * @param customerHandler the customerHandler to set
	 */
	public void setCustomerHandler(CustomerHandler customerHandler) {
		this.customerHandler = customerHandler;
	}

	/**
	 * This method is a responsible to get count of Fraud prevention
	 * report for logged in end user with given input.
	 *
	 * @param fpReport
	 * @return end user audit count for given fraud prevention report object
	 */
	public int getFraudPreventionAuditForEndUserCount(FPReport fpReport) {
		return fpAuditDao.getFraudPreventionAuditForEndUserCount(fpReport);
	}

	/**
	 * This method is a responsible to get Fraud prevention audit report
	 * for logged in end user with given input.
	 *
	 * @param fpReport
	 * @return end user audit list based on given fraud prevention report
	 * @throws BusinessException
	 */
	public List<FpAudit> getFraudPreventionAuditForEndUser(FPReport fpReport) throws BusinessException {
		LOGGER.debug("fpAudits for customer: {}", fpReport.toString());
		List<FpAudit> fpAudits = fpAuditDao.getFraudPreventionAuditForEndUser(fpReport);
		LOGGER.debug("Fraud Prevention End Users Size: " + fpAudits.size());

		for (FpAudit fpUser : fpAudits) {
			fpUser.setCreationDttm(Utility.convertUTCTimeInLocaleTimestamp(fpUser.getCreationDttm(),
					Long.valueOf(fpReport.getTimeZoneOffSet())));
		}
		return fpAudits;
	}

	/**
	 * @return the fpAuditDao
	 */
	public FpAuditDao getFpAuditDao() {
		return fpAuditDao;
	}

	/**
	 * @param fpAuditDao the fpAuditDao to set
	 */
	public void setFpAuditDao(FpAuditDao fpAuditDao) {
		this.fpAuditDao = fpAuditDao;
	}

	/**
	 * @return the pdfHandler
	 */
	public PdfHandler getPdfHandler() {
		return pdfHandler;
	}

	/**
	 * @param pdfHandler the pdfHandler to set
	 */
	public void setPdfHandler(PdfHandler pdfHandler) {
		this.pdfHandler = pdfHandler;
	}

	/**
	 * @return the enduserCustomAttributesMappingHandler
	 */
	public EnduserCustomAttributesMappingHandler getEnduserCustomAttributesMappingHandler() {
		return enduserCustomAttributesMappingHandler;
	}

	/**
	 * @param enduserCustomAttributesMappingHandler the enduserCustomAttributesMappingHandler to set
	 */
	public void setEnduserCustomAttributesMappingHandler(
			EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler) {
		this.enduserCustomAttributesMappingHandler = enduserCustomAttributesMappingHandler;
	}

	/**
	 * @return the csvHandler
	 */
	public CsvHandler getCsvHandler() {
		return csvHandler;
	}

	/**
	 * @param csvHandler the csvHandler to set
	 */
	public void setCsvHandler(CsvHandler csvHandler) {
		this.csvHandler = csvHandler;
	}
}
