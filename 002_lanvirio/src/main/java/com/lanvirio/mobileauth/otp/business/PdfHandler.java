/*
 * Renders report data as PDF content using the com.lowagie PDF API. Most add methods turn a list
 * of records into a table, then append it to a Document that the caller has already opened: the
 * header row comes from a list of labels and every row adds its cells in the same order. Three
 * methods handle the whole lifecycle: writeBulkOperationReportPdf, generateTacacsAcctPdf and
 * generateDeviceRegistrationPdf each create a Document, bind a PdfWriter to the stream, open it,
 * add a header block and a table, and close it in a finally block. The column set can change with
 * the caller's role, with per-customer custom attribute labels, or with a report's column
 * selection. The logo path and the two mapping handlers come in through setters and must be set
 * before any method that reads them.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.draw.LineSeparator;
import com.lanvirio.mobileauth.otp.business.handler.OtpFormFieldsMappingHandler;
import com.lanvirio.mobileauth.otp.devicefingerprint.dto.ExportColumnMetadata;
import com.lanvirio.mobileauth.otp.devicefingerprint.dto.UserDeviceRegistrationWithProfile;
import com.lanvirio.mobileauth.otp.devicefingerprint.service.DeviceRegistrationExportService;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActiveUsageData;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActiveUserReport;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkOperationReport;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkOperationThreadsDto;
import com.lanvirio.mobileauth.otp.loaders.data.dto.FPReport;
import com.lanvirio.mobileauth.otp.loaders.data.dto.OtpReport;
import com.lanvirio.mobileauth.otp.loaders.data.dto.OtpReportData;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TacacsAcctAuditReport;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EnduserCustomAttributesMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.FpAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.GenerateOtpAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplicationsAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OtpFormAdditionalFieldsMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ProvisioningTransactionsAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RadiusAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaRegisteredUserProfile;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.TacacsAcctAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.TacacsAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.TacacsAuthAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserDeviceRegistration;
import com.lanvirio.mobileauth.otp.loaders.utils.AuthTypeDisplayUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Instances keep only configuration (the two handlers, the logo path and the fonts) and no
 * per-report state, so one configured instance can write several documents one after another.
 */
public class PdfHandler {

	final private static Logger LOGGER = LogManager.getLogger(PdfHandler.class.getName());

	/**
	 * Supplies per-customer custom attribute labels to the fingerprint audit and profile tables.
	 * It is read only when the record list is non-empty and the customer id is above zero, so a
	 * missing setter call goes unnoticed on empty reports.
	 */
	private EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler;
	
	/**
	 * Fonts are shared instance fields that every table and caption method reuses, so changing one
	 * restyles all reports that use it.
	 */
	Font catFont = new Font(Font.TIMES_ROMAN, 15, Font.ITALIC | Font.UNDERLINE , Color.BLACK);
	Font catFontIn = new Font(Font.TIMES_ROMAN, 12, Font.NORMAL , Color.BLACK);
	/**
	 * Red 8-point font that marks "Registration Pending" cells in the end user table.
	 */
	Font redFont = new Font(Font.TIMES_ROMAN, 8, Font.NORMAL, Color.RED);
	/**
	 * Header-cell font used by addTableInDocument and the device registration header row.
	 */
	Font theadFont = new Font(Font.TIMES_ROMAN, 9, Font.BOLD , Color.DARK_GRAY);
	/**
	 * Body-cell font for data rows; it has no colour argument, so it uses the library's default
	 * colour.
	 */
	Font cellFont = new Font(Font.TIMES_ROMAN, 8, Font.NORMAL);	
	Font resultDisplay = new Font(Font.HELVETICA, 15, Font.BOLD,Color.BLACK);
	
	

	/**
	 * Builds the common top of a report: logo, date line and separator first, then document
	 * metadata, then five blank lines, then the centred title, then one blank line. Because offset
	 * is passed to Long.valueOf, it must hold a numeric string.
	 */
	public void createPdfHeaders(Document document, String offset, String title, String subject, String keywords,String reportTitle) throws Exception {
		LOGGER.debug("PdfHandler addinh headers to document");
		addLogoToDocument(document, offset);
	    addMetaDataToDocument(document,title,subject,keywords);
	  	// The five blank lines must come before the title, because addTitleToDocument uses
	  	// negative spacing to pull the title back up into this gap beside the logo.
	  	document.add(largeParagraph());
	    addTitleToDocument(document,reportTitle);
	    Paragraph emptyLineSmall = new Paragraph();
    	emptyLineSmall.add(new Paragraph(" "));
		document.add(emptyLineSmall);
		// Adds a fixed name/value header entry to the document through the library's addHeader
		// call.
		document.addHeader("lanviRio", "This is report");
	}

	/**
	 * Writes three elements in order: the scaled logo in its own paragraph, a right-aligned
	 * "Date:" line in local time, and a horizontal rule. pdfTitleLogo must already be set through
	 * setPdfTitleLogo.
	 */
	public void addLogoToDocument(Document document, String offset) throws IOException, DocumentException {
		Paragraph header = new Paragraph();
		// Loads the image from the configured location on every call. A failed load raises
		// IOException, which stops the header before anything else is added.
		Image logo = Image.getInstance(pdfTitleLogo);
		logo.setAlignment(Image.LEFT);
		logo.scalePercent(70f);
		// The Chunk offsets move the image 5 units to the right and 10 units down relative to the
		// text baseline.
		Chunk chunk1 = new Chunk(logo, 5, -10);
		header.add(chunk1);
		document.add(header);
		
		header = new Paragraph();
		// Long.valueOf throws NumberFormatException for a null or non-numeric offset; unlike
		// generateDeviceRegistrationPdf, this path has no fallback to 0.
		Chunk chunk2 = new Chunk(
				"Date: " + Utility.convertUTCTimeInLocaleTime(Utility.getCurrentTimestampInUTC(), Long.valueOf(offset)));

		header.add(chunk2);
		header.setAlignment(Element.ALIGN_RIGHT);
		document.add(header);

		LineSeparator sep = new LineSeparator();
		// A negative offset puts the rule below the date line rather than through it.
		sep.setOffset(-10);
		document.add(sep);
	}

	/**
	 * Each argument is used as a lookup key for Messages.getMessage before it is stored as the
	 * title, subject or keywords metadata.
	 */
	public void addMetaDataToDocument(Document document,String title, String subject, String keywords) {
		document.addTitle(Messages.getMessage(title));
	    document.addSubject(Messages.getMessage(subject));
	    document.addKeywords(Messages.getMessage(keywords));
	    document.addAuthor("superadmin@vendor.example");
	    document.addCreator("lanviRio");
	}

	/**
	 * Returns a paragraph holding two single-space paragraphs, used as a short vertical gap after
	 * tables.
	 */
	public Paragraph smallParagraph() {
		LOGGER.debug("writePdf: Adding small Paragraph");
		Paragraph emptyLineSmall = new Paragraph();
		for (int i = 0; i < 2; i++) {
			emptyLineSmall.add(new Paragraph(" "));
		}
		return emptyLineSmall;
	}

	/**
	 * Same as smallParagraph but with five blank lines; createPdfHeaders uses it to reserve space
	 * for the title.
	 */
	public Paragraph largeParagraph() {
		LOGGER.debug("writePdf: Adding larger Paragraph");
		Paragraph emptyLine = new Paragraph();
		for (int i = 0; i < 5; i++) {
			emptyLine.add(new Paragraph(" "));
		}
		return emptyLine;
	}

	/**
	 * Centres the title in 20-point gray Helvetica. The -70 spacing before moves it upward into
	 * the blank space reserved after the logo.
	 */
	public void addTitleToDocument(Document document,String reportTitle) throws DocumentException {
		Paragraph title1 = new Paragraph(reportTitle, FontFactory.getFont(FontFactory.HELVETICA, 20, Color.GRAY));
		title1.setAlignment(Element.ALIGN_CENTER);
		title1.setSpacingBefore(-70f);
	    document.add(title1);
	}
	
	/**
	 * Left-aligned 12-point subtitle followed by a one-space paragraph as a gap before the next
	 * element.
	 */
	public void addSubTitleToDocument(Document document,String subTitle) throws DocumentException {
		Paragraph title1 = new Paragraph(subTitle, FontFactory.getFont(FontFactory.HELVETICA, 12, Color.DARK_GRAY));
		title1.setAlignment(Element.ALIGN_LEFT);
		document.add(title1);
		document.add(new Paragraph(" "));
	}
	
	/**
	 * Writes the message as an indented gray 12-point paragraph. The six leading spaces give the
	 * indent, and an empty Chunk follows it.
	 */
	public void displayMessageInPdf(Document document, String message) throws DocumentException{
		document.add(new Paragraph("      " + message, new Font(Font.TIMES_ROMAN, 12, Font.NORMAL,Color.GRAY)));
		document.add(new Chunk());
	}
	
	/**
	 * Writes a single indented "User: <email>" line with an empty Chunk before and after it.
	 */
	public void displayEndUserName(Document document, String email) throws DocumentException {
		document.add((new Chunk()));
		Paragraph endUserPara = new Paragraph();
		endUserPara.add(new Paragraph("      User: " + email, catFontIn));
		endUserPara.setAlignment(Element.ALIGN_LEFT);
		document.add(endUserPara);
		document.add((new Chunk()));		
	}
	
	/**
	 * Lays out a one-row, four-cell borderless table across the full page width: title on the
	 * left, From centred, To on the right, and the time zone note in the fourth cell.
	 */
	public void displayUsersWithDate(Document document, String msgTitle, String fromDate, String toDate, String utcId) throws DocumentException {
		PdfPTable table = new PdfPTable(4);
		// Zero header rows, so this single row is not repeated on later pages.
		table.setHeaderRows(0);
		table.setWidthPercentage(100f);
		PdfPCell cellOne = new PdfPCell();
		PdfPCell cellTwo = new PdfPCell();
		PdfPCell cellThree = new PdfPCell();
		PdfPCell cellFour = new PdfPCell();
		
		
		cellOne.setBorder(Rectangle.NO_BORDER);
		cellOne.setHorizontalAlignment(Element.ALIGN_LEFT);
		
		cellTwo.setBorder(Rectangle.NO_BORDER);
		cellTwo.setHorizontalAlignment(Element.ALIGN_CENTER);
		
		cellThree.setBorder(Rectangle.NO_BORDER);
		cellThree.setHorizontalAlignment(Element.ALIGN_RIGHT);
		
		cellFour.setBorder(Rectangle.NO_BORDER);
		cellFour.setHorizontalAlignment(Element.ALIGN_LEFT);
		
		Paragraph preface = new Paragraph();
		preface.add(new Chunk(" "+ msgTitle, catFontIn));
        
		cellOne.addElement(preface);

		preface = new Paragraph();
		preface.add(new Chunk(" From: ", catFontIn));
		// A blank or null fromDate prints "Beginning", so an open-ended start date still shows a
		// readable label.
		preface.add(StringUtils.isBlank(fromDate) ? new Chunk("Beginning", catFontIn) : new Chunk(fromDate, catFontIn));
		cellTwo.addElement(preface);

		preface = new Paragraph();
		preface.add(new Chunk(" To: ", catFontIn));
		// A blank or null toDate prints "Current".
		preface.add(StringUtils.isBlank(toDate) ? new Chunk("Current", catFontIn) : new Chunk(toDate, catFontIn));
		cellThree.addElement(preface);

		preface = new Paragraph();
		preface.add(new Chunk("Note: All Timings In " + utcId, catFontIn));
		cellFour.addElement(preface);
		
		// The four cells fill exactly one row of the four-column table; dropping one would leave
		// the row incomplete.
		table.addCell(cellOne);
		table.addCell(cellTwo);
		table.addCell(cellThree);
		table.addCell(cellFour);
		
		document.add(table);
		
		document.add(new Paragraph(" "));
	}
	
	/**
	 * Two-cell borderless row: the numbered company label on the left and the customer admin email
	 * on the right.
	 */
	public void displayCompanyAndAdmin(Document document, Customer customer, int recordNumber) throws DocumentException {
		PdfPTable table = new PdfPTable(2);
		table.setHeaderRows(0);
		table.setWidthPercentage(100f);
		PdfPCell cellOne = new PdfPCell();
		PdfPCell cellTwo = new PdfPCell();
		
		cellOne.setBorder(Rectangle.NO_BORDER);
		cellOne.setHorizontalAlignment(Element.ALIGN_LEFT);
		
		cellTwo.setBorder(Rectangle.NO_BORDER);
		cellTwo.setHorizontalAlignment(Element.ALIGN_RIGHT);
		
		Paragraph preface = new Paragraph();
		// With recordNumber 3 the left cell reads " 3. Company: " followed by the company name, or
		// by a single space when the name is blank.
		preface.add(new Chunk(" " + recordNumber +". Company: ", catFontIn));		
		preface.add(new Chunk(StringUtils.isBlank(customer.getCompanyName()) ? " " : customer.getCompanyName(), catFontIn));
		cellOne.addElement(preface);
		
		preface = new Paragraph();
		preface.add(new Chunk(" Customer Admin: ", catFontIn));		
		preface.add(new Chunk(customer.getEmail(), catFontIn));
		cellTwo.addElement(preface);

		
		table.addCell(cellOne);
		table.addCell(cellTwo);
		
		document.add(table);
	}
	
	/**
	 * Writes "Company:" and the name as one paragraph; a blank name becomes a single space.
	 */
	public void displayCompanyName(Document document, String companyName) throws DocumentException {
		Paragraph preface = new Paragraph();
		preface.add(new Chunk("  Company: ", catFontIn));		
		preface.add(new Chunk(StringUtils.isBlank(companyName) ? " " : companyName, catFontIn));
		document.add(preface);
        document.add((new Chunk()));	
	}
	
	
	/**
	 * Builds a centred, full-width table with one column per label and a single header row in
	 * bold. It does not add the table to the document; callers fill it and add it themselves.
	 */
	public PdfPTable addTableInDocument(List<String> headerList) {

		// The column count is fixed here, so every caller must add exactly headerList.size() cells
		// per record or later cells slide into the wrong columns.
		PdfPTable table = new PdfPTable(headerList.size());
		table.setWidthPercentage(100f);
		  
		for (int i = 0; i < headerList.size(); i++) {
			PdfPCell c1 = new PdfPCell(new Phrase(headerList.get(i), theadFont));
			c1.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(c1);
		}

		// Marks the first row as the header, which the library repeats at the top of each new
		// page.
		table.setHeaderRows(1);
		table.setHorizontalAlignment(Element.ALIGN_CENTER);
		
		return table;
	}
	
	/**
	 * Builds the fingerprint audit table. It has eight fixed columns, plus a leading company
	 * column for admins and up to ten custom attribute columns whose labels come from the
	 * customer's mapping.
	 */
	public void addFPAuditListToDocument(Document document,  List<FpAudit> fpAuditList, FPReport fpReport) throws DocumentException {
		LOGGER.debug("addFPAuditListToDocument fpAuditList {}", fpAuditList.size());

		List<String> headers = new ArrayList<>();

		// The role check is made once and reused for both the header and every row, so the column
		// count stays the same across the table.
		boolean isAdmin = SecurityHelper.isProductAdminOrSuperAdmin();
		if (isAdmin) {
			headers.add("Company Name");
		}
		headers.add("EndUser Email");
		headers.add("Login Time");
		headers.add("Mismatched Attributes");
		headers.add("Action Type");
		headers.add("Challenge Type");
		headers.add("Challenge Completed");
		headers.add("Prompted To Register");
		headers.add("Profile Registered");
		EnduserCustomAttributesMapping enduserCustomAttributesMapping = new EnduserCustomAttributesMapping();
		// Custom attribute labels are fetched only when the list has records and the report's
		// customer id is positive. Otherwise the empty default mapping leaves getCustomerId null
		// and no custom columns appear.
		if (fpAuditList.size() > 0) {
			Long customerId = fpReport.getCustomerId();
			LOGGER.debug("customer ID : " + customerId);
			if (customerId > 0) {
				enduserCustomAttributesMapping = enduserCustomAttributesMappingHandler.getCustomAttributesMappingForCustomer(customerId);

				// Labels are appended in attribute order 1 to 10, and blank labels are skipped.
				// The row loop below repeats the same checks in the same order so that data cells
				// line up with these headers.
				if (!Objects.equals(enduserCustomAttributesMapping.getCustomerId(), null)) {

					if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute1()))
						headers.add(enduserCustomAttributesMapping.getCustomAttribute1());

					if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute2()))
						headers.add(enduserCustomAttributesMapping.getCustomAttribute2());

					if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute3()))
						headers.add(enduserCustomAttributesMapping.getCustomAttribute3());

					if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute4()))
						headers.add(enduserCustomAttributesMapping.getCustomAttribute4());

					if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute5()))
						headers.add(enduserCustomAttributesMapping.getCustomAttribute5());

				
					if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute6()))
						headers.add(enduserCustomAttributesMapping.getCustomAttribute6());

					if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute7()))
						headers.add(enduserCustomAttributesMapping.getCustomAttribute7());

					if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute8()))
						headers.add(enduserCustomAttributesMapping.getCustomAttribute8());

					if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute9()))
						headers.add(enduserCustomAttributesMapping.getCustomAttribute9());

					if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute10()))
						headers.add(enduserCustomAttributesMapping.getCustomAttribute10());


				}
			}
		}

		// Headers must be complete before this call because the table's column count is taken from
		// them.
		PdfPTable table = addTableInDocument(headers);

		for (int i = 0; i < fpAuditList.size(); i++) {
			String mismatchAttributes;
			// The mismatch text is chosen in this order: action ALLOW gives "No mismatched
			// attribute", DENY gives "Location or Time Denied", otherwise a non-blank risk
			// attribute is shown as is, and "No previous profiles" is the last fallback.
			if (StringUtils.isNotBlank(fpAuditList.get(i).getMismatchedAction()) && fpAuditList.get(i).getMismatchedAction().equals("ALLOW")) {
				mismatchAttributes = "No mismatched attribute";
			} else if (StringUtils.isNotBlank(fpAuditList.get(i).getMismatchedAction()) && fpAuditList.get(i).getMismatchedAction().equals("DENY")) {
				mismatchAttributes = "Location or Time Denied";
			} else if (StringUtils.isNotBlank(fpAuditList.get(i).getMismatchedRiskAttribute())) {
				mismatchAttributes = fpAuditList.get(i).getMismatchedRiskAttribute();
			} else {
				mismatchAttributes = "No previous profiles";
			}

			String challengeType = "N/A";
			String challengeCompleted = "N/A";
			String promptedToRegister = "N/A";
			String profileRegistered = "N/A";
			// The four challenge columns stay "N/A" unless the action is CHALLENGE. In that case
			// each Boolean is printed as "true" or "false", and a null becomes an empty string.
			if(StringUtils.isNotBlank(fpAuditList.get(i).getMismatchedAction()) && fpAuditList.get(i).getMismatchedAction().equals("CHALLENGE")) {
				 challengeType = fpAuditList.get(i).getChallengeType();
				 challengeCompleted = fpAuditList.get(i).getIsChallengePassed() != null ? String.valueOf(fpAuditList.get(i).getIsChallengePassed()) : "";
				 promptedToRegister = fpAuditList.get(i).getIsUserAskedToRegister() != null ? String.valueOf(fpAuditList.get(i).getIsUserAskedToRegister()) : "";
				 profileRegistered = fpAuditList.get(i).getIsProfileRegistered() != null ? String.valueOf(fpAuditList.get(i).getIsProfileRegistered()) : "";
			}
			
			// The company cell is added only for admins, matching the optional first header.
			if (isAdmin) {
				table.addCell(new Phrase(fpAuditList.get(i).getCompanyName(), cellFont));
			}
			table.addCell(new Phrase(fpAuditList.get(i).getUsername(), cellFont));
			table.addCell(new Phrase(Utility.convertTimestampToString(fpAuditList.get(i).getCreationDttm()), cellFont));
			table.addCell(new Phrase(mismatchAttributes, cellFont));
			table.addCell(new Phrase(fpAuditList.get(i).getMismatchedAction(), cellFont));
			table.addCell(new Phrase(challengeType, cellFont));
			table.addCell(new Phrase(challengeCompleted, cellFont));
			table.addCell(new Phrase(promptedToRegister, cellFont));
			table.addCell(new Phrase(profileRegistered, cellFont));


			// Uses the same blank checks as the header block. For example, if labels 1 and 3 are
			// set and 2 is blank, each row adds exactly two cells, taken from getCustomAttribute1
			// and getCustomAttribute3.
			if (!Objects.equals(enduserCustomAttributesMapping.getCustomerId() , null)) {
				if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute1()))
					table.addCell(new Phrase(fpAuditList.get(i).getCustomAttribute1(), cellFont));

				if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute2()))
					table.addCell(new Phrase(fpAuditList.get(i).getCustomAttribute2(), cellFont));

				if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute3()))
					table.addCell(new Phrase(fpAuditList.get(i).getCustomAttribute3(), cellFont));

				if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute4()))
					table.addCell(new Phrase(fpAuditList.get(i).getCustomAttribute4(), cellFont));

				if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute5()))
					table.addCell(new Phrase(fpAuditList.get(i).getCustomAttribute5(), cellFont));

				if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute6()))
					table.addCell(new Phrase(fpAuditList.get(i).getCustomAttribute6(), cellFont));

			 	if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute7()))
					table.addCell(new Phrase(fpAuditList.get(i).getCustomAttribute7(), cellFont));

				if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute8()))
					table.addCell(new Phrase(fpAuditList.get(i).getCustomAttribute8(), cellFont));

				if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute9()))
					table.addCell(new Phrase(fpAuditList.get(i).getCustomAttribute9(), cellFont));

				if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute10()))
					table.addCell(new Phrase(fpAuditList.get(i).getCustomAttribute10(), cellFont));

			}
		}
		document.add(table);
		document.add(smallParagraph());
	}
	
	/**
	 * Builds the registered risk profile table, with explicit relative column widths that are
	 * built up alongside the header labels so the two lists always have the same length.
	 */
	public void addFPUserProfileToDocument(Long customerId ,Document document,List<RbaRegisteredUserProfile> rbaRegisteredProfiles) throws DocumentException {
	
		List<String> headers = new ArrayList<>();

		boolean isAdmin = SecurityHelper.isProductAdminOrSuperAdmin();
		if (isAdmin) {
			headers.add("Company Name");
		}
		headers.add("EndUser Email");
		headers.add("Profile Name");
		headers.add("Device Type");
		headers.add("Access Location");
		headers.add("Browser Type");
		headers.add("Creation Time");
		// The widths are relative, not absolute. Non-admin base widths add up to 85 units, so
		// "EndUser Email" at 20 gets 20/85 of the table width before any custom columns are added.
		List<Float> columnWidthsList = new ArrayList<>();
		if (isAdmin) {
			columnWidthsList.add(15f);
		}
		columnWidthsList.add(20f);
		columnWidthsList.add(10f);
		columnWidthsList.add(10f);
		columnWidthsList.add(20f);
		columnWidthsList.add(10f);
		columnWidthsList.add(15f);


		EnduserCustomAttributesMapping enduserCustomAttributesMapping = new EnduserCustomAttributesMapping();
		// Custom labels are looked up only when profiles exist and customerId is positive;
		// customerId is a boxed Long compared with a primitive here.
		if (rbaRegisteredProfiles.size() > 0) {
			LOGGER.debug("customer ID : " + customerId);
			if (customerId > 0) {
				enduserCustomAttributesMapping = enduserCustomAttributesMappingHandler.getCustomAttributesMappingForCustomer(customerId);

				// Each label that is added also adds a width of 10, which keeps the widths array
				// the same length as the header list.
				if (!Objects.equals(enduserCustomAttributesMapping, null)) {

					if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute1())) {
						headers.add(enduserCustomAttributesMapping.getCustomAttribute1());
						columnWidthsList.add(10f);
					}
					if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute2())) {
						headers.add(enduserCustomAttributesMapping.getCustomAttribute2());
						columnWidthsList.add(10f);
					}
					if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute3())) {
						headers.add(enduserCustomAttributesMapping.getCustomAttribute3());
						columnWidthsList.add(10f);
					}
					if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute4())) {
						headers.add(enduserCustomAttributesMapping.getCustomAttribute4());
						columnWidthsList.add(10f);
					}
					if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute5())) {
						headers.add(enduserCustomAttributesMapping.getCustomAttribute5());
						columnWidthsList.add(10f);
					}
					if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute6())) {
						headers.add(enduserCustomAttributesMapping.getCustomAttribute6());
						columnWidthsList.add(10f);
					}
					if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute7())) {
						headers.add(enduserCustomAttributesMapping.getCustomAttribute7());
						columnWidthsList.add(10f);
					}
					if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute8())) {
						headers.add(enduserCustomAttributesMapping.getCustomAttribute8());
						columnWidthsList.add(10f);
					}
					if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute9())) {
						headers.add(enduserCustomAttributesMapping.getCustomAttribute9());
						columnWidthsList.add(10f);
					}
					if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute10())) {
						headers.add(enduserCustomAttributesMapping.getCustomAttribute10());
						columnWidthsList.add(10f);
					}


				}
			}
		}

		PdfPTable table = addTableInDocument(headers);
		LOGGER.debug("ArrayUtils.toPrimitive : " + ArrayUtils.toPrimitive(columnWidthsList.toArray(new Float[0]),0F));
		// setWidths needs exactly one width per column. ArrayUtils.toPrimitive turns any null
		// Float into 0.
		table.setWidths(ArrayUtils.toPrimitive(columnWidthsList.toArray(new Float[0]),0F));

		for (int i = 0; i < rbaRegisteredProfiles.size(); i++) {
			// Location is built as "city, state, country" with blank parts left out. City "Pune",
			// blank state and country "IN" give "Pune, IN". A blank country leaves a trailing ",
			// ".
			String city = StringUtils.isBlank(rbaRegisteredProfiles.get(i).getLocationCity()) ? "" : rbaRegisteredProfiles.get(i).getLocationCity() + ", ";
			String state = StringUtils.isBlank(rbaRegisteredProfiles.get(i).getLocationState()) ? "" : rbaRegisteredProfiles.get(i).getLocationState() + ", ";
			String country = StringUtils.isBlank(rbaRegisteredProfiles.get(i).getLocationCountry()) ? "" : rbaRegisteredProfiles.get(i).getLocationCountry();
			// Row cells follow the header order: optional company, then user id, profile, device
			// type, location, browser, creation time.
			String location = city + state + country;
			
			if (isAdmin) {
				table.addCell(new Phrase(rbaRegisteredProfiles.get(i).getCompanyName(), cellFont));
			}
			table.addCell(new Phrase(rbaRegisteredProfiles.get(i).getExternalEndUserId(), cellFont));
			table.addCell(new Phrase(rbaRegisteredProfiles.get(i).getRegisteredProfileName(), cellFont));
			table.addCell(new Phrase(rbaRegisteredProfiles.get(i).getDeviceType(), cellFont));
            table.addCell(new Phrase(location, cellFont));
		    table.addCell(new Phrase(rbaRegisteredProfiles.get(i).getBrowserType(), cellFont));
            table.addCell(new Phrase(Utility.convertTimestampToString(rbaRegisteredProfiles.get(i).getEventTime()), cellFont));


			// This block adds row cells only when the mapping carries a customer id, using the
			// same per-attribute blank checks as the header block.
			if (!Objects.equals(enduserCustomAttributesMapping.getCustomerId(), null)) {
				if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute1())) {
					table.addCell(new Phrase(rbaRegisteredProfiles.get(i).getCustomAttribute1(), cellFont));
				}
				if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute2())) {
					table.addCell(new Phrase(rbaRegisteredProfiles.get(i).getCustomAttribute2(), cellFont));
				}
				if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute3())) {
					table.addCell(new Phrase(rbaRegisteredProfiles.get(i).getCustomAttribute3(), cellFont));
				}
				if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute4())) {
					table.addCell(new Phrase(rbaRegisteredProfiles.get(i).getCustomAttribute4(), cellFont));
				}
				if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute5())) {
					table.addCell(new Phrase(rbaRegisteredProfiles.get(i).getCustomAttribute5(), cellFont));
				}
				if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute6())) {
					table.addCell(new Phrase(rbaRegisteredProfiles.get(i).getCustomAttribute6(), cellFont));
				}
				if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute7())) {
					table.addCell(new Phrase(rbaRegisteredProfiles.get(i).getCustomAttribute7(), cellFont));
				}
				if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute8())) {
					table.addCell(new Phrase(rbaRegisteredProfiles.get(i).getCustomAttribute8(), cellFont));
				}
				if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute9())) {
					table.addCell(new Phrase(rbaRegisteredProfiles.get(i).getCustomAttribute9(), cellFont));
				}
				if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute10())) {
					table.addCell(new Phrase(rbaRegisteredProfiles.get(i).getCustomAttribute10(), cellFont));
				}
			}
		}
		document.add(table);
		document.add(smallParagraph());
	}

	/**
	 * Lists end users. The last columns depend on the report's user type: UNREGISTERED_USERS gets
	 * one status column, and any other type gets registration and last login time columns.
	 */
	public void addEndUserListToDocument(Document document,  ActiveUserReport activeUserReport, List<EndUser> endUserList) throws DocumentException {
		List<String> headers = new ArrayList<>();

		boolean isAdmin = SecurityHelper.isProductAdminOrSuperAdmin();
		if(isAdmin){
			headers.add("Company Name");
		}
		headers.add("EndUser Email");
		headers.add("Contact Number");
		headers.add("SecondFactor Type");
		headers.add("Source Type");
		headers.add("Source Identifier");

		// This check must match the row branch below; otherwise rows would have one cell more or
		// fewer than the headers.
		if(StringUtils.equals(activeUserReport.getUserType(),"UNREGISTERED_USERS")){
			headers.add("Registration Status");
		}
		else {
			headers.add("Registration Time");
			headers.add("Last Successful Login Time");
		}
		PdfPTable table = addTableInDocument(headers);

		for (EndUser endUser : endUserList) {
			if (isAdmin) {
				table.addCell(new Phrase(endUser.getCompanyName(), cellFont));
			}
			table.addCell(new Phrase(endUser.getPrimaryEmail(), cellFont));
			table.addCell(new Phrase(endUser.getPrimaryPhone(), cellFont));
			table.addCell(new Phrase(AuthTypeDisplayUtils.getDisplayNameForAuthType(endUser.getSecondFactorAuthType()), cellFont));
			table.addCell(new Phrase(endUser.getSourceType(), cellFont));
			table.addCell(new Phrase(endUser.getSourceIdentifier(), cellFont));

			// Unregistered reports always show a red "Registration Pending" cell, whatever the
			// user's own state.
			if(StringUtils.equals(activeUserReport.getUserType(),"UNREGISTERED_USERS")){
				table.addCell(new Phrase("Registration Pending",redFont));
			}
			else

			if(endUser.getIdpEnabled() != null) {
				table.addCell(endUser.getIdpEnabled() ? new Phrase(Utility.convertTimestampToString(endUser.getCreatedDttm()), cellFont) : new Phrase("Registration Pending",redFont));
				table.addCell(new Phrase(Utility.convertTimestampToString(endUser.getLastSuccessfulLogin()), cellFont));
			}else{
				table.addCell(new Phrase(""));
				table.addCell(new Phrase(""));
			}
		}
		document.add(table);
		document.add(smallParagraph());
	}

	/**
	 * Lists single sign-on application audit records. The "Impersonated By" column is included
	 * only when downloadImpersonByCol is true, in both the header and every row.
	 */
	public void addEndUserSSOListToDocument(Document document,  List<IdpApplicationsAudit> generateSSOAuditReportList, boolean downloadImpersonByCol) throws DocumentException {

		List<String> headers = new ArrayList<>();

		boolean isAdmin = SecurityHelper.isProductAdminOrSuperAdmin();
		if(isAdmin){
			headers.add("Company Name");
		}
		headers.add("EndUser Email");
		headers.add("Info");
		headers.add("Application Name");
		headers.add("Application Type");
		
		if(downloadImpersonByCol) {
			headers.add("Impersonated By");
		}
		
		headers.add("Login Status");
		headers.add("App Login Time");
		headers.add("Logout Status");
		headers.add("App Logout Time");

		PdfPTable table = addTableInDocument(headers);

		for(IdpApplicationsAudit ssoAuditReport : generateSSOAuditReportList) {
			String appType;
			// Maps known app type codes to display labels: EXT_SSO to "Browser Plugin", PWD_LESS
			// to "Password Less", OAUTH2_CLIENT to "OAuth2 Client". A blank type becomes empty,
			// and any other code is shown as is.
			if(StringUtils.isBlank(ssoAuditReport.getAppType())) {
				appType = "";
			}
			else if(ssoAuditReport.getAppType().equals("EXT_SSO")){
				appType = "Browser Plugin";
			}
			else if(ssoAuditReport.getAppType().equals("PWD_LESS")){
				appType = "Password Less";
			}
			else if(ssoAuditReport.getAppType().equals("OAUTH2_CLIENT")){
				appType = "OAuth2 Client";
			}
			else {
				appType = ssoAuditReport.getAppType();
			}
			
			if(isAdmin) {
				table.addCell(new Phrase(ssoAuditReport.getCompanyName(),cellFont));
			}
			table.addCell(new Phrase(ssoAuditReport.getEndUserEmail(),cellFont));
			table.addCell(new Phrase(ssoAuditReport.getAdditionalInfo(), cellFont));
	        table.addCell(new Phrase(ssoAuditReport.getApplicationName(), cellFont));
	        table.addCell(new Phrase(appType,cellFont));
	       
	        // Uses the same flag as the header block, so the impersonation cell sits between
	        // application type and login status only when that column exists.
	        if(downloadImpersonByCol) {
	        	table.addCell(new Phrase(ssoAuditReport.getImpersonatedBy(),cellFont));	
	        }
	       
	        table.addCell(new Phrase(ssoAuditReport.getLoginStatus(),cellFont));
	        table.addCell(new Phrase(Utility.convertTimestampToString(ssoAuditReport.getAppLoginDttm()),cellFont));
	        table.addCell(new Phrase(ssoAuditReport.getLogoutStatus(),cellFont));
	        table.addCell(new Phrase(Utility.convertTimestampToString(ssoAuditReport.getAppLogoutDttm()),cellFont));
		}

		document.add(table);
	}
	/**
	 * Lists individual authentication and single sign-on events. For each event it derives a
	 * readable action label and decides whether the event counts as authentication or single
	 * sign-on.
	 */
	public void addTotalActiveUsageToDocument(Document document, List<ActiveUsageData> generateActiveUsageReportList) throws DocumentException {
		List<String> headers = new ArrayList<>();
		
		boolean isAdmin = SecurityHelper.isProductAdminOrSuperAdmin();
		if(isAdmin) headers.add("Company Name");
		headers.add("User Identifier");
		headers.add("Action Type");
		headers.add("Action");
		headers.add("Application Name");
		headers.add("Status");
		headers.add("Time");
		
		PdfPTable table = addTableInDocument(headers);

		// appName is declared outside the loop but is reassigned for every record before it is
		// used, so no value carries over between rows.
		String appName = "";
	    for(int k = 0; k < generateActiveUsageReportList.size(); k++) {
	    	String action;
	    	String actionSubTypeFromDb = generateActiveUsageReportList.get(k).getActionSubType();
	    	String appNameFromDb = generateActiveUsageReportList.get(k).getAppName();
	    	
	    	// A switch on a String needs a non-null value, so every record must carry an action
	    	// sub type.
	    	switch(actionSubTypeFromDb){

			// These codes have fixed labels; the two token codes are printed unchanged.
			case "EXT_SSO" :	action = "Browser Plugin";
				break;
			case "FORM_POST" : action = "Form Post";
				break;
			case "PWD_LESS" : action = "Password Less";
				break;
			case "OAUTH2_CLIENT" : action = "OAuth2 Client";
				break;
			case "HARDWARE TOKEN" : action = "HARDWARE TOKEN";
				break;
			case "DISPLAY TOKEN" : action = "DISPLAY TOKEN";
				break;

			// Other codes are looked up through AuthTypeDisplayUtils, and the raw code is kept
			// when the returned display name is empty.
			default:
				String displayName = AuthTypeDisplayUtils.getDisplayNameForAuthType(actionSubTypeFromDb);
				action = displayName.isEmpty() ? actionSubTypeFromDb : displayName;
				break;
		}

	    			// A record whose app name equals its sub type, ignoring case, is an
	    			// authentication event with a blank application cell. For example, app name
	    			// "SMS" with sub type "sms" gives "Authentication" and "". Any other app name
	    			// gives "Single Sign On" and keeps the name.
	    			String actionType = StringUtils.equalsIgnoreCase(appNameFromDb, actionSubTypeFromDb) ? "Authentication" : "Single Sign On";
					appName = StringUtils.equalsIgnoreCase(appNameFromDb, actionSubTypeFromDb) ? "" : appNameFromDb;

	    			if(isAdmin) {
	    				table.addCell(new Phrase(generateActiveUsageReportList.get(k).getCompanyName(),cellFont));
	    			}
		
			table.addCell(new Phrase(generateActiveUsageReportList.get(k).getEndUserEmail(),cellFont));
	        table.addCell(new Phrase(actionType, cellFont));
	        table.addCell(new Phrase(action, cellFont));
	        table.addCell(new Phrase(appName, cellFont));
			table.addCell(new Phrase(generateActiveUsageReportList.get(k).getStatus(),cellFont));
			table.addCell(new Phrase(Utility.convertTimestampToString(generateActiveUsageReportList.get(k).getActionTimestamp()), cellFont));
	    }
		document.add(table);
	}
	
	/**
	 * Lists provisioning transactions with a running serial number in the first column. Cells are
	 * added as plain strings, so they use the table's default font instead of cellFont.
	 */
	public void addProvisioningDataToDocument(Document document, List<ProvisioningTransactionsAudit> provisioningTransactionsAudits) throws DocumentException {
		
		List<String> headers = new ArrayList<>();
		
		headers.add("S No.");
		headers.add("Application Name");
		headers.add("Resource Identifier");
		headers.add("Resource Type");
		headers.add("Action Type");
		headers.add("Status");
		headers.add("Status Description");
		headers.add("Creation Date");
		
		PdfPTable table = addTableInDocument(headers);
		
		// The serial number starts at 1 and goes up once per record, so it follows the list order,
		// not any id.
		int i = 1;
		
		for(ProvisioningTransactionsAudit provTransAudit : provisioningTransactionsAudits) {
			table.addCell(String.valueOf(i));
			table.addCell(provTransAudit.getAppName());
			table.addCell(provTransAudit.getResourceIdentifier());
			table.addCell(provTransAudit.getResourceType());
			table.addCell(provTransAudit.getActionType());
			table.addCell(provTransAudit.getStatus());
			table.addCell(provTransAudit.getStatusDescription());
			// String.valueOf prints the timestamp in its own toString form, not through
			// Utility.convertTimestampToString, and a null prints as "null".
			table.addCell(String.valueOf(provTransAudit.getCreatedDttm()));
			
			i++;
		}
		
		document.add(table);
		
	}
	/**
	 * Builds the per-user usage count table: email, total, then one count column for each of the
	 * nineteen authentication methods. It returns the header list it built, with "Company Name"
	 * first for admins.
	 */
	public List<String> addTotalCustomerUsageToDocument(Document document, List<GenerateOtpAudit> generateUsageReportList) throws DocumentException {

		List<String> headers = new ArrayList<>();
		boolean isAdmin = SecurityHelper.isProductAdminOrSuperAdmin();
		if (isAdmin) {
			headers.add("Company Name");
		}
	    headers.add("Email");
		headers.add("Total Authentication");
		headers.add("SMS");
		headers.add("Email");
		headers.add("lanviRio QR Verify");
		headers.add("lanviRio OTP");
		headers.add("lanviRio Push");
		headers.add("Password");
		headers.add("OTP Over Phone Call");
		headers.add("Voice Authentication");
		headers.add("Hardware Token");
		headers.add("SMS/EMAIL");
		headers.add("SMS Link");
		headers.add("Email Link");
		headers.add("Display Token");
		headers.add("LDAP Authentications");
		headers.add("Google Authenticator");
		headers.add("Microsoft Authenticator");
		headers.add("Authy Authenticator");
		headers.add("FIDO2 (Biometric)");
		headers.add("Magic Link");
		PdfPTable table = addTableInDocument(headers);

		 for(int i = 0; i < generateUsageReportList.size(); i++) {
			 
			 // Rows whose email equals "Non Existent Customers" show only the label and total,
			 // with a dash in each per-method column. getEndUserEmail must not be null here.
			 if(generateUsageReportList.get(i).getEndUserEmail().equals("Non Existent Customers")) {

				 if (isAdmin) {
					 // The company cell is left empty for this row but still added for admins, so
					 // the row keeps its column count.
					 table.addCell(new Phrase("", cellFont));
				 }
					table.addCell(new Phrase(generateUsageReportList.get(i).getEndUserEmail(),cellFont));
					table.addCell(new Phrase(Long.toString(generateUsageReportList.get(i).getTotalAuthenticationCount()),cellFont));
					// Nineteen dash cells, one per method column from "SMS" to "Magic Link"; the
					// count must follow any change to the method headers.
					table.addCell(new Phrase("-",cellFont));
		        	table.addCell(new Phrase("-", cellFont));
		            table.addCell(new Phrase("-", cellFont));
		            table.addCell(new Phrase("-", cellFont));
		            table.addCell(new Phrase("-", cellFont));
		            table.addCell(new Phrase("-", cellFont));
		            table.addCell(new Phrase("-", cellFont));
		            table.addCell(new Phrase("-", cellFont));
		            table.addCell(new Phrase("-", cellFont));
		            table.addCell(new Phrase("-", cellFont));
		            table.addCell(new Phrase("-", cellFont));
		            table.addCell(new Phrase("-", cellFont));
					table.addCell(new Phrase("-", cellFont));
		            table.addCell(new Phrase("-", cellFont));
					table.addCell(new Phrase("-", cellFont));
		            table.addCell(new Phrase("-", cellFont));
				 	table.addCell(new Phrase("-", cellFont));
				 	table.addCell(new Phrase("-", cellFont));
				 	table.addCell(new Phrase("-", cellFont));
		  
			 } else {

				 if (isAdmin) {
					 table.addCell(new Phrase(generateUsageReportList.get(i).getCompanyName(), cellFont));
				 }
		    	table.addCell(new Phrase(generateUsageReportList.get(i).getEndUserEmail(),cellFont));
				table.addCell(new Phrase(Long.toString(generateUsageReportList.get(i).getTotalAuthenticationCount()),cellFont));
				// Each per-method count is printed in header order. Inserting a header means
				// inserting a cell at the same position in both branches.
				table.addCell(new Phrase(Integer.toString(generateUsageReportList.get(i).getSmsCount()),cellFont));
		    	table.addCell(new Phrase(Integer.toString(generateUsageReportList.get(i).getEmailCount()),cellFont));
		    	table.addCell(new Phrase(Integer.toString(generateUsageReportList.get(i).getMobileAuthenticationCount()),cellFont));
		    	table.addCell(new Phrase(Integer.toString(generateUsageReportList.get(i).getSoftTokenCount()),cellFont));
		        table.addCell(new Phrase(Integer.toString(generateUsageReportList.get(i).getPushNotificationCount()), cellFont));
		        table.addCell(new Phrase(Integer.toString(generateUsageReportList.get(i).getPasswordCount()), cellFont));
		        table.addCell(new Phrase(Integer.toString(generateUsageReportList.get(i).getPhoneVerificationCount()), cellFont));
		        table.addCell(new Phrase(Integer.toString(generateUsageReportList.get(i).getVoiceCount()), cellFont));
		        table.addCell(new Phrase(Integer.toString(generateUsageReportList.get(i).getHardwareTokenCount()), cellFont));
				table.addCell(new Phrase(Integer.toString(generateUsageReportList.get(i).getSmsAndEmailCount()), cellFont));
		        table.addCell(new Phrase(Integer.toString(generateUsageReportList.get(i).getSmsOobCount()), cellFont));
		        table.addCell(new Phrase(Integer.toString(generateUsageReportList.get(i).getEmailOobCount()), cellFont));
		        table.addCell(new Phrase(Integer.toString(generateUsageReportList.get(i).getDisplayTokenCount()), cellFont));
		        table.addCell(new Phrase(Integer.toString(generateUsageReportList.get(i).getLdapAuthCount()), cellFont));
		        table.addCell(new Phrase(Integer.toString(generateUsageReportList.get(i).getGoogleAuthCount()), cellFont));
		        table.addCell(new Phrase(Integer.toString(generateUsageReportList.get(i).getMicrosoftAuthCount()), cellFont));
		        table.addCell(new Phrase(Integer.toString(generateUsageReportList.get(i).getAuthyAuthCount()), cellFont));
		        table.addCell(new Phrase(Integer.toString(generateUsageReportList.get(i).getWebauthnCount()), cellFont));
				// The magic link count is a boxed value, and a null is shown as 0; the other
				// counts are converted directly.
				table.addCell(new Phrase(Integer.toString(generateUsageReportList.get(i).getMagicLinkCount() != null ? generateUsageReportList.get(i).getMagicLinkCount() : 0), cellFont));
			 }
		       
		 }
		 document.add(table);
		 document.add(new Chunk(" "));
				
		 // Returns the same list used to build the table, so its order matches the table columns.
		 return headers;
	}
	
	/**
	 * Lists RADIUS audit records in thirteen fixed columns and returns the header labels.
	 */
	public List<String> addRadiusAuditToDocument(Document document, List<RadiusAudit> radiusAudits) throws DocumentException {
		
		List<String> headers = new ArrayList<>();
		
		headers.add("Username");
		headers.add("Application Name");
		headers.add("Request Type");
		headers.add("Request Attributes");
		headers.add("Vendor Name");
		headers.add("Status");
		headers.add("Authentication Method");
		headers.add("Message");
		headers.add("Request Code");
		headers.add("Source IP");
		headers.add("Framed IP");
		headers.add("Creation Time");
		headers.add("Last Updated");
		
		PdfPTable table = addTableInDocument(headers);
		
		for(int i=0; i < radiusAudits.size(); i++) {
			// String.valueOf prints a null field as the text "null" rather than an empty cell.
			table.addCell(new Phrase(String.valueOf(radiusAudits.get(i).getUserName()), cellFont));
			table.addCell(new Phrase(String.valueOf(radiusAudits.get(i).getApplicationName()), cellFont));
			table.addCell(new Phrase(String.valueOf(radiusAudits.get(i).getRequestType()), cellFont));
			table.addCell(new Phrase(String.valueOf(radiusAudits.get(i).getRadiusRequestAttrs()), cellFont));
			table.addCell(new Phrase(String.valueOf(radiusAudits.get(i).getVendorName()), cellFont));
			table.addCell(new Phrase(String.valueOf(radiusAudits.get(i).getStatus()), cellFont));
			// Only the authentication method goes through AuthTypeDisplayUtils. A null method
			// reaches that lookup as the string "null".
			table.addCell(new Phrase(AuthTypeDisplayUtils.getDisplayNameForAuthType(String.valueOf(radiusAudits.get(i).getAuthenticationMethod())), cellFont));
			table.addCell(new Phrase(String.valueOf(radiusAudits.get(i).getMessage()), cellFont));
			table.addCell(new Phrase(String.valueOf(radiusAudits.get(i).getRequestCode()), cellFont));
			table.addCell(new Phrase(String.valueOf(radiusAudits.get(i).getSourceIp()), cellFont));
			table.addCell(new Phrase(String.valueOf(radiusAudits.get(i).getFramedIp()), cellFont));
			table.addCell(new Phrase(String.valueOf(radiusAudits.get(i).getCreationDttm()), cellFont));
			table.addCell(new Phrase(String.valueOf(radiusAudits.get(i).getLastUpdatedDttm()), cellFont));
		}
		document.add(table);
		document.add(new Chunk(" "));
		
		return headers;
	}

	/**
	 * Builds the detailed authentication table. Seven fixed columns, plus a leading company column
	 * for admins, are followed by optional columns chosen by the report's comma-separated column
	 * numbers. Each number selects a slot in columnMap.
	 */
	public void addDetailedUsageToDocument(Document document, OtpReport otpReport, List<OtpReportData> otpReportDataList) throws DocumentException {
		List<String> headers = new ArrayList<>();
		boolean isAdmin = SecurityHelper.isProductAdminOrSuperAdmin();
		if (isAdmin) {
			headers.add("Company Name");
		}
		headers.add("EndUser Email");
		headers.add("EndUser Name");
		headers.add("Contact Number");
		headers.add("Authentication Type");
		headers.add("Request Time");
		headers.add("Authentication Time");
		headers.add("Authentication Status");
		// columnMap maps column numbers to header labels at first, and is then reused for each
		// row's cell values under the same keys.
		HashMap<Integer, String> columnMap = new HashMap<Integer, String>();
		if (StringUtils.isNotBlank(otpReport.getReportColumn())) {
			
			// The column string is split on commas and each part is trimmed later. "2, 5" selects
			// slots 2 and 5; a non-numeric part makes Integer.valueOf throw NumberFormatException.
			String[] columns = otpReport.getReportColumn().split(",");

			// Slots 1 to 4 always have fixed labels; slots 5 to 24 are the twenty extra form
			// fields.
			columnMap.put(1, "EndUser Enrolled");
			columnMap.put(2, "EndUser Company");
			columnMap.put(3, "EndUser Website");
			columnMap.put(4, "EndUser Comment");
			
			// Extra field labels come from the customer's form field mapping when one exists. An
			// empty configured label falls back to "Extra Field N", where N is the slot number
			// minus 4.
			OtpFormAdditionalFieldsMapping formFields = otpFormFieldsMappingHandler.getAdditionalFormFieldsMapping(otpReport.getCustomerId());
			if(formFields != null) {
				if (StringUtils.isEmpty(formFields.getAdditionalField1()))
					columnMap.put(5, "Extra Field 1");
				else
					columnMap.put(5, formFields.getAdditionalField1());

				if (StringUtils.isEmpty(formFields.getAdditionalField2()))
					columnMap.put(6, "Extra Field 2");
				else
					columnMap.put(6, formFields.getAdditionalField2());

				if (StringUtils.isEmpty(formFields.getAdditionalField3()))
					columnMap.put(7, "Extra Field 3");
				else
					columnMap.put(7, formFields.getAdditionalField3());

				if (StringUtils.isEmpty(formFields.getAdditionalField4()))
					columnMap.put(8, "Extra Field 4");
				else
					columnMap.put(8, formFields.getAdditionalField4());

				if (StringUtils.isEmpty(formFields.getAdditionalField5()))
					columnMap.put(9, "Extra Field 5");
				else
					columnMap.put(9, formFields.getAdditionalField5());

				if (StringUtils.isEmpty(formFields.getAdditionalField6()))
					columnMap.put(10, "Extra Field 6");
				else
					columnMap.put(10, formFields.getAdditionalField6());

				if (StringUtils.isEmpty(formFields.getAdditionalField7()))
					columnMap.put(11, "Extra Field 7");
				else
					columnMap.put(11, formFields.getAdditionalField7());

				if (StringUtils.isEmpty(formFields.getAdditionalField8()))
					columnMap.put(12, "Extra Field 8");
				else
					columnMap.put(12, formFields.getAdditionalField8());

				if (StringUtils.isEmpty(formFields.getAdditionalField9()))
					columnMap.put(13, "Extra Field 9");
				else
					columnMap.put(13, formFields.getAdditionalField9());

				if (StringUtils.isEmpty(formFields.getAdditionalField10()))
					columnMap.put(14, "Extra Field 10");
				else
					columnMap.put(14, formFields.getAdditionalField10());

				if (StringUtils.isEmpty(formFields.getAdditionalField11()))
					columnMap.put(15, "Extra Field 11");
				else
					columnMap.put(15, formFields.getAdditionalField11());

				if (StringUtils.isEmpty(formFields.getAdditionalField12()))
					columnMap.put(16, "Extra Field 12");
				else
					columnMap.put(16, formFields.getAdditionalField12());

				if (StringUtils.isEmpty(formFields.getAdditionalField13()))
					columnMap.put(17, "Extra Field 13");
				else
					columnMap.put(17, formFields.getAdditionalField13());

				if (StringUtils.isEmpty(formFields.getAdditionalField14()))
					columnMap.put(18, "Extra Field 14");
				else
					columnMap.put(18, formFields.getAdditionalField14());

				if (StringUtils.isEmpty(formFields.getAdditionalField15()))
					columnMap.put(19, "Extra Field 15");
				else
					columnMap.put(19, formFields.getAdditionalField15());

				if (StringUtils.isEmpty(formFields.getAdditionalField16()))
					columnMap.put(20, "Extra Field 16");
				else
					columnMap.put(20, formFields.getAdditionalField16());

				if (StringUtils.isEmpty(formFields.getAdditionalField17()))
					columnMap.put(21, "Extra Field 17");
				else
					columnMap.put(21, formFields.getAdditionalField17());

				if (StringUtils.isEmpty(formFields.getAdditionalField18()))
					columnMap.put(22, "Extra Field 18");
				else
					columnMap.put(22, formFields.getAdditionalField18());

				if (StringUtils.isEmpty(formFields.getAdditionalField19()))
					columnMap.put(23, "Extra Field 19");
				else
					columnMap.put(23, formFields.getAdditionalField19());

				if (StringUtils.isEmpty(formFields.getAdditionalField20()))
					columnMap.put(24, "Extra Field 20");
				else
					columnMap.put(24, formFields.getAdditionalField20());
			}
			else
			{
				// Without a mapping, all twenty extra slots use the default "Extra Field N"
				// labels.
				columnMap.put(5, "Extra Field 1");
				columnMap.put(6, "Extra Field 2");
				columnMap.put(7, "Extra Field 3");
				columnMap.put(8, "Extra Field 4");
				columnMap.put(9, "Extra Field 5");
				columnMap.put(10, "Extra Field 6");
				columnMap.put(11, "Extra Field 7");
				columnMap.put(12, "Extra Field 8");
				columnMap.put(13, "Extra Field 9");
				columnMap.put(14, "Extra Field 10");
				columnMap.put(15, "Extra Field 11");
				columnMap.put(16, "Extra Field 12");
				columnMap.put(17, "Extra Field 13");
				columnMap.put(18, "Extra Field 14");
				columnMap.put(19, "Extra Field 15");
				columnMap.put(20, "Extra Field 16");
				columnMap.put(21, "Extra Field 17");
				columnMap.put(22, "Extra Field 18");
				columnMap.put(23, "Extra Field 19");
				columnMap.put(24, "Extra Field 20");
			}

			// Slot 25, "User Type", exists only when the report's customer id is 0. For other
			// customers, selecting 25 makes the lookup below return null.
			if (otpReport.getCustomerId() == 0) {
				columnMap.put(25, "User Type");
			}

			// Headers follow the order given in the column string, not the slot numbers, so "5,2"
			// puts the extra field before the company.
			for (String col : columns) {
				headers.add(columnMap.get(Integer.valueOf(col.trim())));
			}
		}
		
		PdfPTable detailtable = addTableInDocument(headers);
		// Each row adds the fixed cells first, then the selected slots, in the same order as the
		// headers.
		for (int i = 0; i < otpReportDataList.size(); i++) {

			if (isAdmin) {
				detailtable.addCell(new Phrase(otpReportDataList.get(i).getCompanyName(), cellFont));
			}
			detailtable.addCell(new Phrase(otpReportDataList.get(i).getEmail(), cellFont));
			detailtable.addCell(new Phrase(otpReportDataList.get(i).getEndUserName(), cellFont));
			detailtable.addCell(new Phrase(otpReportDataList.get(i).getPhone(), cellFont));
			detailtable.addCell(new Phrase(AuthTypeDisplayUtils.getDisplayNameForAuthType(otpReportDataList.get(i).getDeliveryType()), cellFont));
			detailtable.addCell(new Phrase(otpReportDataList.get(i).getFromDate(), cellFont));
			detailtable.addCell(new Phrase(otpReportDataList.get(i).getToDate(), cellFont));
			// A null validation flag prints as an empty string; otherwise the flag's String form
			// is printed.
			detailtable.addCell(new Phrase(String.valueOf(otpReportDataList.get(i).getOtpValidated() == null ? "" : otpReportDataList.get(i).getOtpValidated()), cellFont));
			// The column string is split again for each row. It must give the same list as when
			// the headers were built so the cells line up.
			if (StringUtils.isNotBlank(otpReport.getReportColumn())) {
				String[] columns = otpReport.getReportColumn().split(",");
				// Slots 1 to 24 are overwritten with this row's values on every pass, so no header
				// label or earlier row value can leak into a cell.
				columnMap.put(1, String.valueOf(otpReportDataList.get(i).getIsUserEnrolled() == null ? "" : otpReportDataList.get(i).getIsUserEnrolled()));
				columnMap.put(2, otpReportDataList.get(i).getEndUserCompany());
				columnMap.put(3, otpReportDataList.get(i).getEndUserWebsite());
				columnMap.put(4, otpReportDataList.get(i).getEndUserComment());
				columnMap.put(5, otpReportDataList.get(i).getAdditionalField1());
				columnMap.put(6, otpReportDataList.get(i).getAdditionalField2());
				columnMap.put(7, otpReportDataList.get(i).getAdditionalField3());
				columnMap.put(8, otpReportDataList.get(i).getAdditionalField4());
				columnMap.put(9, otpReportDataList.get(i).getAdditionalField5());
				columnMap.put(10, otpReportDataList.get(i).getAdditionalField6());
				columnMap.put(11, otpReportDataList.get(i).getAdditionalField7());
				columnMap.put(12, otpReportDataList.get(i).getAdditionalField8());
				columnMap.put(13, otpReportDataList.get(i).getAdditionalField9());
				columnMap.put(14, otpReportDataList.get(i).getAdditionalField10());
				columnMap.put(15, otpReportDataList.get(i).getAdditionalField11());
				columnMap.put(16, otpReportDataList.get(i).getAdditionalField12());
				columnMap.put(17, otpReportDataList.get(i).getAdditionalField13());
				columnMap.put(18, otpReportDataList.get(i).getAdditionalField14());
				columnMap.put(19, otpReportDataList.get(i).getAdditionalField15());
				columnMap.put(20, otpReportDataList.get(i).getAdditionalField16());
				columnMap.put(21, otpReportDataList.get(i).getAdditionalField17());
				columnMap.put(22, otpReportDataList.get(i).getAdditionalField18());
				columnMap.put(23, otpReportDataList.get(i).getAdditionalField19());
				columnMap.put(24, otpReportDataList.get(i).getAdditionalField20());
					// Slot 25 is refreshed only for customer id 0, the same condition under which
					// its header exists. Only the exact values "PREMIUM" and "DEMO" are shown;
					// anything else becomes an empty string.
					if (otpReport.getCustomerId() == 0) {
						String licenseType = "";
						if (StringUtils.isNotBlank(otpReportDataList.get(i).getLicenseType()) && otpReportDataList.get(i).getLicenseType().equals("PREMIUM")) {
							licenseType = "PREMIUM";
						} else if (StringUtils.isNotBlank(otpReportDataList.get(i).getLicenseType()) && otpReportDataList.get(i).getLicenseType().equals("DEMO")) {
							licenseType = "DEMO";
						}
						columnMap.put(25, licenseType);
					}
				
				// For example, with slots 2 and 5 selected, each row gets its end user company and
				// then additional field 1.
				for (String col : columns) {
					detailtable.addCell(new Phrase(columnMap.get(Integer.valueOf(col.trim())), cellFont));
				}
			}
		}
		document.add(detailtable);
		document.add(new Paragraph(" "));	
	}

	/**
	 * Lists bulk operation threads with their type, size, status, message and creation time.
	 */
	public void addBulkReportToDocument(Document document, List<BulkOperationThreadsDto> bulkOperationThreadsList) throws DocumentException {

		List<String> headers = new ArrayList<>();
		headers.add("Process Name");
        headers.add("Operation Size");
        headers.add("Status");
        headers.add("Message");
        headers.add("Time");
		PdfPTable table = addTableInDocument(headers);
		 for(int k = 0; k < bulkOperationThreadsList.size(); k++) {
		    table.addCell(new Phrase(bulkOperationThreadsList.get(k).getOperationType(), cellFont));
		    // toString is called on the operation size, so each record needs a non-null size.
		    table.addCell(new Phrase(bulkOperationThreadsList.get(k).getOperationSize().toString(), cellFont));
			table.addCell(new Phrase(bulkOperationThreadsList.get(k).getOperationStatus(), cellFont));
			table.addCell(new Phrase(bulkOperationThreadsList.get(k).getStatusMessage(), cellFont));
			table.addCell(new Phrase(Utility.convertTimestampToString(bulkOperationThreadsList.get(k).getCreatedDttm()),cellFont));
		 }
	        
	        document.add(table);
	}

	/**
	 * Provides custom extra field labels for addDetailedUsageToDocument. It is read only when a
	 * report asks for extra columns.
	 */
	private OtpFormFieldsMappingHandler otpFormFieldsMappingHandler;

	public void setOtpFormFieldsMappingHandler(OtpFormFieldsMappingHandler otpFormFieldsMappingHandler) {
		this.otpFormFieldsMappingHandler = otpFormFieldsMappingHandler;
	}
	/**
	 * Location of the header logo image, read by addLogoToDocument on every call.
	 */
	private String pdfTitleLogo;
	public EnduserCustomAttributesMappingHandler getEnduserCustomAttributesMappingHandler(){
		return enduserCustomAttributesMappingHandler;
	}

	public void setEnduserCustomAttributesMappingHandler(EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler){
		this.enduserCustomAttributesMappingHandler = enduserCustomAttributesMappingHandler;
	}
	public void setPdfTitleLogo(String pdfTitleLogo) {
		this.pdfTitleLogo = pdfTitleLogo;
	}

	/**
	 * Lists TACACS audit records in fifteen fixed columns, with the requested and granted
	 * privilege next to each other, and returns the header labels. Null fields print as "null".
	 */
	public List<String> addTacacsAuditToDocument(Document document, List<TacacsAudit> tacacsAudits) throws DocumentException {
		
		List<String> headers = new ArrayList<>();
		
		headers.add("Username");
		headers.add("Application Name");
		headers.add("Request Type");
		headers.add("Request Attributes");
		headers.add("Vendor Name");
		headers.add("Privilege Requested");
		headers.add("Privilege Granted");
		headers.add("Status");
		headers.add("Authentication Method");
		headers.add("Message");
		headers.add("Request Code");
		headers.add("Source IP");
		headers.add("Framed IP");
		headers.add("Creation Time");
		headers.add("Last Updated");
		
		PdfPTable table = addTableInDocument(headers);
		
		// Each pass adds fifteen cells, one per header, in header order.
		for(int i=0; i < tacacsAudits.size(); i++) {
			table.addCell(new Phrase(String.valueOf(tacacsAudits.get(i).getUserName()), cellFont));
			table.addCell(new Phrase(String.valueOf(tacacsAudits.get(i).getApplicationName()), cellFont));
			table.addCell(new Phrase(String.valueOf(tacacsAudits.get(i).getRequestType()), cellFont));
			table.addCell(new Phrase(String.valueOf(tacacsAudits.get(i).getTacacsRequestAttrs()), cellFont));
			table.addCell(new Phrase(String.valueOf(tacacsAudits.get(i).getVendorName()), cellFont));
			table.addCell(new Phrase(String.valueOf(tacacsAudits.get(i).getAskedPrivilege()), cellFont));
			table.addCell(new Phrase(String.valueOf(tacacsAudits.get(i).getAllowedPrivilege()), cellFont));
			table.addCell(new Phrase(String.valueOf(tacacsAudits.get(i).getStatus()), cellFont));
			table.addCell(new Phrase(String.valueOf(tacacsAudits.get(i).getAuthenticationMethod()), cellFont));
			table.addCell(new Phrase(String.valueOf(tacacsAudits.get(i).getMessage()), cellFont));
			table.addCell(new Phrase(String.valueOf(tacacsAudits.get(i).getRequestCode()), cellFont));
			table.addCell(new Phrase(String.valueOf(tacacsAudits.get(i).getSourceIp()), cellFont));
			table.addCell(new Phrase(String.valueOf(tacacsAudits.get(i).getFramedIp()), cellFont));
			table.addCell(new Phrase(String.valueOf(tacacsAudits.get(i).getCreationDttm()), cellFont));
			table.addCell(new Phrase(String.valueOf(tacacsAudits.get(i).getLastUpdatedDttm()), cellFont));
		}
		document.add(table);
		document.add(new Chunk(" "));
		
		return headers;
	}

	/**
	 * Lists TACACS authorisation records, including service and command, in fourteen fixed columns
	 * and returns the header labels. Null fields print as "null".
	 */
	public List<String> addTacacsAuthAuditToDocument(Document document, List<TacacsAuthAudit> tacacsAuthAudits) throws DocumentException {
		
		List<String> headers = new ArrayList<>();
		
		headers.add("Username");
		headers.add("Request Type");
		headers.add("Vendor Name");
		headers.add("Service");
		headers.add("Command");
		headers.add("Privilege Requested");
		headers.add("Privilege Granted");
		headers.add("Status");
		headers.add("Message");
		headers.add("Request Code");
		headers.add("Source IP");
		headers.add("Framed IP");
		headers.add("Creation Time");
		headers.add("Last Updated");
		
		PdfPTable table = addTableInDocument(headers);
		
		for(int i=0; i < tacacsAuthAudits.size(); i++) {
			table.addCell(new Phrase(String.valueOf(tacacsAuthAudits.get(i).getUserName()), cellFont));
			table.addCell(new Phrase(String.valueOf(tacacsAuthAudits.get(i).getRequestType()), cellFont));
			table.addCell(new Phrase(String.valueOf(tacacsAuthAudits.get(i).getVendorName()), cellFont));
			table.addCell(new Phrase(String.valueOf(tacacsAuthAudits.get(i).getService()), cellFont));
			table.addCell(new Phrase(String.valueOf(tacacsAuthAudits.get(i).getCommand()), cellFont));
			table.addCell(new Phrase(String.valueOf(tacacsAuthAudits.get(i).getAskedPrivilege()), cellFont));
			table.addCell(new Phrase(String.valueOf(tacacsAuthAudits.get(i).getAllowedPrivilege()), cellFont));
			table.addCell(new Phrase(String.valueOf(tacacsAuthAudits.get(i).getStatus()), cellFont));
			table.addCell(new Phrase(String.valueOf(tacacsAuthAudits.get(i).getMessage()), cellFont));
			table.addCell(new Phrase(String.valueOf(tacacsAuthAudits.get(i).getRequestCode()), cellFont));
			table.addCell(new Phrase(String.valueOf(tacacsAuthAudits.get(i).getSourceIp()), cellFont));
			table.addCell(new Phrase(String.valueOf(tacacsAuthAudits.get(i).getFramedIp()), cellFont));
			table.addCell(new Phrase(String.valueOf(tacacsAuthAudits.get(i).getCreationDttm()), cellFont));
			table.addCell(new Phrase(String.valueOf(tacacsAuthAudits.get(i).getLastUpdatedDttm()), cellFont));
		}
		document.add(table);
		document.add(new Chunk(" "));
		
		return headers;
	}

	/**
	 * Lists TACACS accounting records in eight fixed columns and returns the header list built by
	 * Arrays.asList, which is fixed in size.
	 */
	public List<String> addTacacsAcctAuditToDocument(Document document, List<TacacsAcctAudit> tacacsAcctAuditList)
			throws DocumentException {

		List<String> headers = Arrays.asList("Username", "Vendor Name", "Session ID", "Status", "Source IP",
				"Framed IP", "Creation Time", "Last Updated");

		PdfPTable table = addTableInDocument(headers);

		AtomicInteger i = new AtomicInteger(0);

		// Each record adds eight cells in header order, and i counts the records processed.
		tacacsAcctAuditList.forEach(tacacsAcctAudit -> {
			table.addCell(new Phrase(String.valueOf(tacacsAcctAudit.getUserName()), cellFont));
			table.addCell(new Phrase(String.valueOf(tacacsAcctAudit.getVendorName()), cellFont));
			table.addCell(new Phrase(String.valueOf(tacacsAcctAudit.getSessionId()), cellFont));
			table.addCell(new Phrase(String.valueOf(tacacsAcctAudit.getStatus()), cellFont));
			table.addCell(new Phrase(String.valueOf(tacacsAcctAudit.getSourceIp()), cellFont));
			table.addCell(new Phrase(String.valueOf(tacacsAcctAudit.getFramedIp()), cellFont));
			table.addCell(new Phrase(String.valueOf(tacacsAcctAudit.getCreationDttm()), cellFont));
			table.addCell(new Phrase(String.valueOf(tacacsAcctAudit.getLastUpdatedDttm()), cellFont));
			i.getAndIncrement();
		});

		document.add(table);
		document.add(new Chunk(" "));

		return headers;
	}

	/**
	 * Writes the full bulk operation report to the stream. Any exception is logged and swallowed
	 * rather than thrown, and the document is closed in the finally block whatever happens.
	 */
	public void writeBulkOperationReportPdf(OutputStream outputStream, BulkOperationReport bulkOperationReport,
			List<BulkOperationThreadsDto> bulkOperationThreadsList ) {

		LOGGER.trace("writeBulkOperationReportPdf write Pdf started");
		Document document = new Document();
		try {
			PdfWriter.getInstance(document, outputStream);
			document.open();
			String title = "Bulk Operation Report";
			String subject = "Bulk Operation Report";
			String keywords = "report, Bulk Operation Report";
			// The header block needs a numeric time zone offset from the report; a bad value fails
			// here and skips the rest of the report.
			createPdfHeaders(document, bulkOperationReport.getTimeZoneOffSet(),title,subject,keywords,"Bulk Operation Report");
			// The summary count is the size of the list passed in, so it matches the number of
			// table rows.
			String msgTitle= "Total Bulk Operations: "+bulkOperationThreadsList.size();

			displayUsersWithDate(document,msgTitle, bulkOperationReport.getFromDate(), bulkOperationReport.getToDate(),
					bulkOperationReport.getUtcId());
			addBulkReportToDocument(document, bulkOperationThreadsList);
			LOGGER.trace("Pdf written successfully, closing the pdf document");
		} catch (Exception e) {
			LOGGER.error(e);
		} finally {
			document.close();
		}
	}
	/**
	 * Writes the TACACS accounting report on A3 pages. Unlike the bulk report, exceptions are
	 * thrown on to the caller after the document is closed.
	 */
	public void generateTacacsAcctPdf(OutputStream outputStream, List<TacacsAcctAudit> tacacsAcctAuditList,
			TacacsAcctAuditReport tacacsAcctAuditReport) throws Exception {

		Document document = null;
		try {
			// A3 gives the wide eight-column table more room than the library's default page size.
			document = new Document(PageSize.A3);
			PdfWriter.getInstance(document, outputStream);
			document.open();

			String keywords = "report, Tacacs Accounting Report";
			String msgTitle = "Total Entries: " + tacacsAcctAuditList.size();
			String subTitle = "Total Tacacs Accounting Usage Summary";
			createPdfHeaders(document, tacacsAcctAuditReport.getTimeZoneOffSet(), "Tacacs Accounting Report",
					"Tacacs Accounting Report", keywords, "Tacacs Accounting Report");
			displayUsersWithDate(document, msgTitle, tacacsAcctAuditReport.getFromDate(),
					tacacsAcctAuditReport.getToDate(), tacacsAcctAuditReport.getUtcId());
			addSubTitleToDocument(document, subTitle);

			addTacacsAcctAuditToDocument(document, tacacsAcctAuditList);

		} finally {
			document.close();
		}
	}
	
	/**
	 * Builds the device registration table from column metadata supplied by the export service, so
	 * the column set and its order are decided by that service, not here.
	 */
	public void addDeviceRegistrationDetailsToDocument(Document document, 
            List<UserDeviceRegistrationWithProfile> registrations,
            DeviceRegistrationExportService exportService) throws DocumentException {
		LOGGER.trace("Writing Device Registration Details to PDF");
		
		// The column list is read once, and the same list drives the widths, the header row and
		// every data row, which keeps them the same length.
		List<ExportColumnMetadata> columns = exportService.getExportColumns();
		int columnCount = columns.size();
		
		PdfPTable table = new PdfPTable(columnCount);
		table.setWidthPercentage(100f);
		float[] columnWidths = new float[columnCount];
		// Each column gets an equal share: 8 columns give 12.5 each.
		float widthPerColumn = 100f / columnCount;
		Arrays.fill(columnWidths, widthPerColumn);
		table.setWidths(columnWidths);
		
		// Header cells are styled directly with a light gray background and padding. The table
		// does not set header rows, so this row is not repeated on later pages.
		for (ExportColumnMetadata column : columns) {
			PdfPCell cell = new PdfPCell(new Phrase(column.getHeaderName(), theadFont));
			cell.setBackgroundColor(Color.LIGHT_GRAY);
			cell.setPadding(3f);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
		}
			
		// The serial number counts registrations from 1 in list order and fills any column whose
		// field name is "SR_NO".
		int serialNumber = 1;
		for (UserDeviceRegistrationWithProfile registration : registrations) {
			UserDeviceRegistration device = registration.getDeviceRegistration();
		
			for (ExportColumnMetadata column : columns) {
				Object value;
				
				// Each cell's value source is chosen by field name: "SR_NO" uses the counter,
				// names starting with "PROFILE_" are read from the wrapper object, and all others
				// are read from the inner device registration.
				if(StringUtils.equals("SR_NO", column.getFieldName())) {
						value = serialNumber;
				}else if(column.getFieldName() != null && column.getFieldName().startsWith("PROFILE_")) {
						value = exportService.getFieldValue(registration, column.getGetterMethodName());
				}else {
						value = exportService.getFieldValue(device, column.getGetterMethodName());
				}
				
				String cellValue;
				
				// Non-string values are turned into text with toString, and null becomes an empty
				// string.
				if(value != null) {
					if (value instanceof String) {
                        cellValue = (String) value;
                	} else {
                        cellValue = value.toString();
                	}
				}else {
					cellValue = "";
				}
                
				// Line breaks are replaced with spaces so that each value stays on one line within
				// its cell.
				cellValue = cellValue.replace("\n", " ").replace("\r", " ");
				
				PdfPCell cell = new PdfPCell(new Phrase(cellValue, cellFont));
				cell.setPadding(3f);
				table.addCell(cell);
			}
			
			serialNumber++;
		}
		
		document.add(table);
	}
	
	/**
	 * Writes a standalone landscape A4 device registration export with a title, a generation time
	 * line and the table. Exceptions reach the caller after the document is closed.
	 */
	public void generateDeviceRegistrationPdf(OutputStream outputStream, 
            List<UserDeviceRegistrationWithProfile> registrations,
            DeviceRegistrationExportService exportService, String timeZoneOffset) throws Exception {
		Document document = null;
		try {
			// rotate swaps the A4 width and height, giving a landscape page for the variable
			// number of columns.
			document = new Document(PageSize.A4.rotate());
			PdfWriter.getInstance(document, outputStream);
			document.open();
			
			Font titleFont = new Font(Font.HELVETICA, 16, Font.BOLD);
			Paragraph title = new Paragraph("Device Registrations Export", titleFont);
			title.setAlignment(Element.ALIGN_CENTER);
			title.setSpacingAfter(20f);
            document.add(title);
            
            Font dateFont = new Font(Font.HELVETICA, 10, Font.NORMAL);
            // Unlike createPdfHeaders, this path accepts a blank or malformed offset by falling
            // back to 0.
            Long timezoneOffsetMinutes = parseTimezoneOffset(timeZoneOffset);
            Paragraph date = new Paragraph("Generated on: " + Utility.convertUTCTimeInLocaleTime(Utility.getCurrentTimestampInUTC(), timezoneOffsetMinutes), dateFont);
            date.setAlignment(Element.ALIGN_CENTER);
            date.setSpacingAfter(10f);
            document.add(date);
            
			addDeviceRegistrationDetailsToDocument(document, registrations, exportService);
		} finally {
			// The null check covers a failure in the Document constructor, before document is
			// assigned.
			if (document != null) {
				document.close();
			}
		}
	}
	
	/**
     * Parses timezone offset and returns Long value
     */
    private Long parseTimezoneOffset(String timeZoneOffset) {
        // A blank or null offset returns 0 without logging. A numeric string such as "330" returns
        // 330.
        if (StringUtils.isNotBlank(timeZoneOffset)) {
            try {
                return Long.parseLong(timeZoneOffset);
            } catch (NumberFormatException e) {
                LOGGER.warn("Invalid timezone offset format: {}, using 0 (UTC)", timeZoneOffset);
                return 0L;
            }
        }
        return 0L;
    }
	
}
