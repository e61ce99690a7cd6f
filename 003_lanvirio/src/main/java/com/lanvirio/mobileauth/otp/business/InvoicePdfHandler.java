/*
 * Lays out the body of an invoice PDF with the com.lowagie iText API, extending BasePdfHandler,
 * whose cellFont, catFontIn, addMetaDataToDocument and addLineSeparator it relies on. Each public
 * method appends one block to the given Document: logo and date, title, customer table, centred
 * plan comment, price table and footer, in whatever order the caller invokes them. Both
 * price-table methods share the header row from addPriceDetailsTableHeader and end with the same
 * four-row summary. The overload taking a CustomerLicensePaymentXref rebuilds the paid amount from
 * its charges and shows itemised totals only when that sum matches. The only state is the logo
 * path read by addLogoToDocument and a PaymentPlansHandler held through its getter and setter.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLicensePaymentXref;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.LicensePaymentAudit;
import com.lanvirio.mobileauth.otp.payment.PaymentPlansHandler;

import java.awt.Color;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class InvoicePdfHandler extends BasePdfHandler {

	private static final Logger LOGGER = LogManager.getLogger(ReportHandler.class.getName());
	
	/**
	 * Fixed metadata values; createPdfHeaders passes these to addMetaDataToDocument instead of its
	 * own title, subject and keywords arguments.
	 */
	private final String INVOICETITLE = "System Genereated Invoice";	
	private final String INVOICESUBJECT = "System Generated Invoice";	
	private final String INVOICEKEYWORDS = "Invoice";	
	
	private PaymentPlansHandler paymentPlansHandler;
	/**
	 * Path or URL string handed to Image.getInstance in addLogoToDocument, so it has to be set
	 * before that method runs.
	 */
	private String pdfTitleLogo;
	
	@Override
	public void addTitleToDocument(Document document, String reportTitle) throws DocumentException {
		LOGGER.debug("adding title to document");
		Paragraph title1 = new Paragraph(reportTitle,
				FontFactory.getFont(FontFactory.HELVETICA, 20, Color.GRAY));
		title1.setAlignment(Paragraph.ALIGN_CENTER);
		// Negative spacing moves the title 70 points up toward the preceding content instead of
		// starting below it.
		title1.setSpacingBefore(-70f);
		document.add(title1);	
	}
	
	/**
	 * Invoices get no subtitle; the override adds nothing to the document.
	 */
	@Override
	public void addSubTitleToDocument(Document document, String subTitle) throws DocumentException {
	}
	
	@Override
	public void createPdfHeaders(Document document, String title, String subject, String keywords) {
		LOGGER.debug("creating pdf headers");
		addMetaDataToDocument(document, INVOICETITLE, INVOICESUBJECT, INVOICEKEYWORDS);
		// Adds a named header entry to the document's metadata, not text on the page.
		document.addHeader("lanviRio", "This is a System Generated Invoice");
	}

	/**
	 * The disclaimer and contact lines are ordinary paragraphs that flow after the current
	 * content, both in the base cellFont.
	 */
	@Override
	public void addFooter(Document document) throws DocumentException {
		LOGGER.debug("Adding footer to the document");
		String systemGeneratedMsg = "* This is an electronically generated invoice, hence does not require signature";
		Paragraph para = new Paragraph(systemGeneratedMsg,cellFont);
		para.setAlignment(Element.ALIGN_LEFT);
		document.add(para);
		addContactLanviRioBlock(document);
	}
	/**
	 * Builds a borderless five-column table of two rows, each split three columns left and two
	 * right: name and purchase date, then email and invoice number.
	 */
	public void addCustomerDetails(Document document, String firstName,String address, String email,
			String paymentTimestamp, String invoiceNumber) throws DocumentException 
	{
		LOGGER.debug("adding customer details to document");
		LOGGER.debug("firstname {}", firstName);
		LOGGER.debug("Email {}", email);
		
		PdfPTable table = new PdfPTable(5);
		table.setWidthPercentage(100f);
	
		LOGGER.debug("Adding first row to the document TO and DATE OF PURCHASE");
		// StringUtils.isEmpty is true for null and for "", so a missing first name falls back to
		// the email, e.g. "To:-" followed by the email address.
		String customerName = StringUtils.isEmpty(firstName)?email:firstName;
		PdfPCell customerNameCell = new PdfPCell(new Phrase("To:-"+customerName));
		customerNameCell.setColspan(3);
		customerNameCell.setBorder(0);
		customerNameCell.setHorizontalAlignment(4);
		table.addCell(customerNameCell);
		
		PdfPCell dopCell = new PdfPCell(new Phrase(String.format("Date Of Purchase "+paymentTimestamp)));
		dopCell.setBorder(0);
		dopCell.setColspan(2);
		table.addCell(dopCell);
		
		LOGGER.debug("Adding second row to the document customer pricing details Name and Invoice Number");
		// Despite the variable name, the second row's left cell carries the customer's email
		// behind this label.
		String companyName = "Email:- ";
		PdfPCell companyNameCell = new PdfPCell(new Phrase(companyName + email));
		companyNameCell.setColspan(3);
		companyNameCell.setBorder(0);
		companyNameCell.setHorizontalAlignment(4);
		table.addCell(companyNameCell);
		
		PdfPCell invoiceNumberCell = new PdfPCell(new Phrase("Invoice Number:-"+invoiceNumber));
		invoiceNumberCell.setBorder(0);
		invoiceNumberCell.setColspan(2);
		invoiceNumberCell.setHorizontalAlignment(4);

		table.addCell(invoiceNumberCell);
	
		document.add(table);
	}
	
	/**
	 * Turns the plan code into a readable heading, e.g. "premium_plan" becomes "PREMIUM PLAN", and
	 * centres it after invoiceString in catFontIn; a null description throws NullPointerException.
	 */
	public void addSpecialComments(Document document, String invoiceString,String premiumPlanDescription,boolean isMultisiteRequested) throws DocumentException 
	{
		LOGGER.debug("Adding special comment to the document");
		premiumPlanDescription=premiumPlanDescription.replace('_', ' ').toUpperCase();
		
		Paragraph specialComment = new Paragraph(invoiceString+" "+premiumPlanDescription, catFontIn);
		specialComment.setAlignment(Element.ALIGN_CENTER);
		document.add(specialComment);
	}

	/**
	 * Eight columns match the header widths: serial 1, description 4, quantity 1, unit price 1,
	 * total 1. Quantity, unit price and discount are left blank and only the paid amount is shown.
	 */
	public void addPriceDetailsTable(Document document,LicensePaymentAudit audit) throws DocumentException
	{
		LOGGER.debug("adding price table to invoice");
		PdfPTable table= new PdfPTable(8);
		table = addPriceDetailsTableHeader(table);
	
		PdfPCell cSerialNumber = new PdfPCell(new Phrase("1"));
		cSerialNumber.setFixedHeight(200f);
		table.addCell(cSerialNumber);
		
		String descriptionString="";
		descriptionString+=audit.getPaymentPlanDesc();
		PdfPCell cDescription = new PdfPCell(new Phrase(descriptionString));
		cDescription.setFixedHeight(200f);
		cDescription.setColspan(4);
		table.addCell(cDescription);
		
		PdfPCell cQuantity = new PdfPCell(new Phrase(""));
		cQuantity.setFixedHeight(200f);
		table.addCell(cQuantity);

		PdfPCell cUnitPrice = new PdfPCell(new Phrase(""));
		cUnitPrice.setFixedHeight(200f);
		table.addCell(cUnitPrice);
		
		PdfPCell cTotal = new PdfPCell(new Phrase(String.valueOf(audit.getAmount())));
		cTotal.setFixedHeight(200f);
		table.addCell(cTotal);
		
		// A borderless cell six columns wide and four rows tall fills the left side of the
		// summary, so each of the next four rows has just a label cell and a value cell.
		PdfPCell c5= new PdfPCell();
		c5.setColspan(6);
		c5.setRowspan(4);
		c5.setBorder(0);
		table.addCell(c5);
		
		
		PdfPCell c6 = new PdfPCell(new Phrase("Subtotal"));
		table.addCell(c6);
		
		PdfPCell c61 = new PdfPCell(new Phrase(String.valueOf(audit.getAmount())));
		table.addCell(c61);
		
		PdfPCell c7 = new PdfPCell(new Phrase("Discount"));
		table.addCell(c7);
		
		PdfPCell c71 = new PdfPCell(new Phrase(""));
		table.addCell(c71);
		
		
		PdfPCell c8 = new PdfPCell(new Phrase("Shipping & Handling"));
		table.addCell(c8);
		
		PdfPCell c81 = new PdfPCell(new Phrase(String.valueOf(0)));
		table.addCell(c81);
		
		PdfPCell c9 = new PdfPCell(new Phrase("Total Due"));
		table.addCell(c9);
		
		PdfPCell c91 = new PdfPCell(new Phrase("$"+audit.getAmount()));
		c91.setBackgroundColor(Color.GRAY);
		table.addCell(c91);
		document.add(table);
	}

	/**
	 * Adds the 30-point header row spanning 1+4+1+1+1 = 8 columns and returns the same table it
	 * was given, so the caller must create it with eight columns.
	 */
	public PdfPTable addPriceDetailsTableHeader(PdfPTable table)
	{
		table.setWidthPercentage(100f);

		PdfPCell serialNumber = new PdfPCell(new Phrase("S.No."));
		serialNumber.setVerticalAlignment(Element.ALIGN_MIDDLE);
		serialNumber.setFixedHeight(30f);
		table.addCell(serialNumber);
	
		PdfPCell description = new PdfPCell(new Phrase("Description"));
		description.setVerticalAlignment(Element.ALIGN_MIDDLE);
		description.setColspan(4);
		description.setFixedHeight(30f);
		table.addCell(description);
		
		
		PdfPCell quantityHeader = new PdfPCell(new Phrase("Quantity"));
		quantityHeader.setVerticalAlignment(Element.ALIGN_MIDDLE);
		quantityHeader.setFixedHeight(30f);
		table.addCell(quantityHeader);
	
		PdfPCell unitPriceHeader = new PdfPCell(new Phrase("Unit Price"));
		unitPriceHeader.setVerticalAlignment(Element.ALIGN_MIDDLE);
		description.setFixedHeight(30f);
		table.addCell(unitPriceHeader);
		
		PdfPCell total = new PdfPCell(new Phrase("Total"));
		total.setVerticalAlignment(Element.ALIGN_MIDDLE);
		total.setFixedHeight(30f);
		table.addCell(total);
		return table;
	}
	
	/**
	 * Fills the single item row from the xref record: four multi-line cells (description,
	 * quantity, unit price, total) whose lines are meant to line up, followed by the same summary
	 * block as the simpler overload.
	 */
	public void addPriceDetailsTable(Document document,LicensePaymentAudit audit,CustomerLicensePaymentXref clpxRecord) throws DocumentException
	{
		LOGGER.debug("adding price table to invoice");
		PdfPTable table= new PdfPTable(8);
		table = addPriceDetailsTableHeader(table);

		PdfPCell cSerialNumber = new PdfPCell(new Phrase("1"));
		cSerialNumber.setFixedHeight(200f);
		table.addCell(cSerialNumber);
		// Missing counts default to 1, and the later "> 1" checks then leave their lines out.
		int instances=clpxRecord.getNoOfInstances()!=null?clpxRecord.getNoOfInstances():1;
		int noOfSp=clpxRecord.getNoOfSp()!=null?clpxRecord.getNoOfSp():1;
		
		// A null flag counts as false, and the matching charge is only read when the flag is true;
		// otherwise it contributes zero.
		Boolean isMultisiteReq=clpxRecord.getIsMultisitePlanRequested()!=null?clpxRecord.getIsMultisitePlanRequested():false;
		BigDecimal multisiteSupportCharge=isMultisiteReq?clpxRecord.getMultisiteSupportPlanCharge():BigDecimal.ZERO;
		
		Boolean isYearlyPlanReq=clpxRecord.getIsYearlySupportRequested()!=null?clpxRecord.getIsYearlySupportRequested():false;
		BigDecimal yearlySupportPlanCharge=isYearlyPlanReq?clpxRecord.getYearlySupportPlanCharge():BigDecimal.ZERO;
		
		// Support hours default to 1, so a set unit charge with no hour count still adds one hour
		// to the breakup sum, although the line is only printed for more than one hour.
		int noOfSupportHrs=clpxRecord.getNoOfSupportHrs()!=null?clpxRecord.getNoOfSupportHrs():1;
		BigDecimal unitSupportHrsCharge=clpxRecord.getSupporthrsUnitCharge()!=null?clpxRecord.getSupporthrsUnitCharge():BigDecimal.ZERO;
		BigDecimal supportHrsCharge=clpxRecord.getSupporthrsUnitCharge()!=null?clpxRecord.getSupporthrsUnitCharge():BigDecimal.ZERO;
		
		BigDecimal licenseBaseAmount=clpxRecord.getLicenseBaseAmount()!=null?clpxRecord.getLicenseBaseAmount():BigDecimal.ZERO;
		Long noOfYears=clpxRecord.getNoOfYear()!=null?clpxRecord.getNoOfYear():1l;
		BigDecimal discount=clpxRecord.getDiscount()!=null? clpxRecord.getDiscount(): BigDecimal.ZERO;
		// Discount as a percentage of the paid amount, rounded to four places half-up before
		// scaling, e.g. 10 / 90 = 0.1111 giving 11.1100; the guard keeps a zero amount from
		// reaching divide, which would throw ArithmeticException.
		BigDecimal discountPercentage=discount.compareTo(BigDecimal.ZERO)>0&&audit.getAmount().compareTo(BigDecimal.ZERO)!=0?(discount.divide(audit.getAmount(),4,RoundingMode.HALF_UP)).multiply(BigDecimal.valueOf(100)):BigDecimal.ZERO;
		
		Long smsTransactionCost=clpxRecord.getSmsTransactionCost()!=null?clpxRecord.getSmsTransactionCost():0l;
		Long emailTransactionCost=clpxRecord.getEmailTransactionCost()!=null?clpxRecord.getEmailTransactionCost():0l;
		
		BigDecimal userBasedCharge=clpxRecord.getUserbasedCharge()!=null?clpxRecord.getUserbasedCharge():BigDecimal.ZERO;
		Long noOfUsers=clpxRecord.getNoOfUsers()!=null?clpxRecord.getNoOfUsers():0l;
		
		BigDecimal instanceBasedCharge=clpxRecord.getInstanceBasedCharge()!=null?clpxRecord.getInstanceBasedCharge():BigDecimal.ZERO;
		
		// Expected total starts as base licence plus yearly support and is then built up term by
		// term to compare with the paid amount.
		BigDecimal breakupAmount=licenseBaseAmount.add(yearlySupportPlanCharge);
		
		// For multi-year wp_security_pro plans the start value becomes base × years (base + base ×
		// (years − 1)), dropping the yearly support term, e.g. base 50 over 3 years gives 150.
		if(audit.getPaymentPlan().contains("wp_security_pro") && noOfYears.compareTo(1l)>0)	
		{
			LOGGER.debug("License given to Wp Security Pro Plugin for more than one year");
			breakupAmount=licenseBaseAmount.add((licenseBaseAmount.multiply(BigDecimal.valueOf((noOfYears-1)))));
		}
		
		breakupAmount=breakupAmount.add(BigDecimal.valueOf(smsTransactionCost));
		breakupAmount=breakupAmount.add(BigDecimal.valueOf(emailTransactionCost)); 
		breakupAmount=breakupAmount.add(instanceBasedCharge); 
		breakupAmount=breakupAmount.add(userBasedCharge); 
		breakupAmount=breakupAmount.add(multisiteSupportCharge); 
		// Support hours charge is unit price times hours, e.g. 25 × 4 = 100.
		breakupAmount=breakupAmount.add(unitSupportHrsCharge.multiply(BigDecimal.valueOf(noOfSupportHrs))); 
		
		// Example: base 100 + yearly support 20 + SMS 5 − discount 10 gives 115; compareTo ignores
		// scale, so a paid amount of 115.00 still matches.
		breakupAmount=breakupAmount.subtract(discount);
		
		// the itemised totals are only shown when they add up to the paid amount
		Boolean isRightBreakup=breakupAmount.compareTo(audit.getAmount())==0?Boolean.TRUE:Boolean.FALSE;
		LOGGER.debug("Check if You are getting right Backup Paid amount:- "+audit.getAmount()+" breakupAmount:- "+breakupAmount+" isRightBreakup:- "+isRightBreakup);
		
		// The four column strings are built in parallel, each entry padded with blank lines so
		// rows line up across cells; adding or removing a line in one column needs the matching
		// change in the other three.
		String descriptionString="";
		descriptionString+=audit.getPaymentPlanDesc().replace('_',' ').toUpperCase();
		descriptionString+= isMultisiteReq?" (Multisite) \n":"\n";
		descriptionString+= "\n";
		descriptionString+= noOfYears.compareTo(1l)>0? "No Of year Requested:- \n":"";
		descriptionString+= instances>1?"No Of Instances:- \n\n":"";
		descriptionString+= noOfSp>1?"No Of Sp's:- "+noOfSp+"\n\n":"";
		descriptionString+= userBasedCharge.compareTo(BigDecimal.ZERO)>0?"User Based Charge :-\n\n":"";
		descriptionString+= smsTransactionCost.compareTo(0l)>0?"SMS Transaction Cost\n\n":"";
		descriptionString+= emailTransactionCost.compareTo(0l)>0?"Email Transaction Cost\n\n":"";
		// Nested choice: nothing when yearly support was not requested, a priced line when its
		// charge is positive, otherwise an "Included" line with no blank line after it.
		descriptionString+= isYearlyPlanReq? yearlySupportPlanCharge.compareTo(BigDecimal.ZERO)>0?"Yearly Support Charge:-\n\n":"Included Yearly Support Charge\n":"";
		descriptionString+= isMultisiteReq? multisiteSupportCharge.compareTo(BigDecimal.ZERO)>0?"Multisite Support Charge:-\n\n":"Included Multisite Support Charge\n":"";
		descriptionString+= noOfSupportHrs>1?"No of Support Hrs Requested:- \n\n":"";
		
		PdfPCell cDescription = new PdfPCell(new Phrase(descriptionString));
		cDescription.setFixedHeight(200f);
		cDescription.setColspan(4);
		table.addCell(cDescription);
		
		String quantityString="";
		// First line is the quantity 1 for the plan itself, opposite the plan name in the
		// description cell.
		quantityString+= "1\n";
		quantityString+="\n";
		quantityString+= noOfYears.compareTo(1l)>0?noOfYears+"\n":"";
		quantityString+= instances>1?instances+"\n\n":"";
		quantityString+= noOfSp>1?noOfSp+"\n\n":"";
		quantityString+= noOfUsers.compareTo(0l)>0?noOfUsers+"\n\n":"";
		quantityString+= smsTransactionCost.compareTo(0l)>0?"\n\n":"";
		quantityString+= emailTransactionCost.compareTo(0l)>0?"\n\n":"";
		quantityString+= isYearlyPlanReq?"\n\n":"";
		quantityString+= isMultisiteReq?"\n\n":"";
		quantityString+= noOfSupportHrs>1?String.valueOf(noOfSupportHrs):"";
		PdfPCell cQuantity = new PdfPCell(new Phrase(quantityString));
		cQuantity.setFixedHeight(200f);
		table.addCell(cQuantity);
		
		String unitPriceString="";
		// Base price when positive, otherwise an empty line so the following rows keep their
		// position.
		unitPriceString+=licenseBaseAmount.compareTo(BigDecimal.ZERO)>0?licenseBaseAmount+"\n":"\n";
		unitPriceString+= "\n";
		
		if(audit.getPaymentPlan().contains("wp_security_pro") && noOfYears.compareTo(1l)>0)	
		{
			// Multi-year wp_security_pro adds one more line before the per-year price below.
			unitPriceString+="\n";
		}
		
		unitPriceString+= noOfYears.compareTo(1l)>0?licenseBaseAmount+"\n":"";
		unitPriceString+= instances>1?"\n\n":"";
		unitPriceString+= noOfSp>1?"\n\n":"";
		unitPriceString+= userBasedCharge.compareTo(BigDecimal.ZERO)>0?"\n\n":"";
		unitPriceString+= smsTransactionCost.compareTo(0l)>0?"\n\n":"";
		unitPriceString+= emailTransactionCost.compareTo(0l)>0?"\n\n":"";
		unitPriceString+= isYearlyPlanReq?"\n\n":"";
		unitPriceString+= isMultisiteReq?"\n\n":"";
		// The nested choice yields either a BigDecimal or an empty string, and String.valueOf
		// renders both.
		unitPriceString+= String.valueOf(noOfSupportHrs>1?unitSupportHrsCharge.compareTo(BigDecimal.ZERO)>0?unitSupportHrsCharge:"":"");
		PdfPCell cUnitPrice = new PdfPCell(new Phrase(unitPriceString));
		cUnitPrice.setFixedHeight(200f);
		table.addCell(cUnitPrice);
		
		String totalPriceString="";
		if(audit.getPaymentPlan().contains("wp_security_pro") && noOfYears.compareTo(1l)>0)	
		{
			// Multi-year wp_security_pro shows the whole licence cost, base × years, e.g. 50 × 3 =
			// 150.
			totalPriceString+=licenseBaseAmount.multiply(BigDecimal.valueOf(noOfYears));
			totalPriceString+="\n";
			totalPriceString+="\n";
		}
		else
		{
			totalPriceString+=licenseBaseAmount.compareTo(BigDecimal.ZERO)>0?licenseBaseAmount+"\n":"\n";
			totalPriceString+= "\n";
		}
		
		totalPriceString+= (instances>1?instanceBasedCharge+"\n\n":"");
		totalPriceString+= noOfSp>1?"\n\n":"";
		totalPriceString+= userBasedCharge.compareTo(BigDecimal.ZERO)>0?userBasedCharge+"\n\n":"";
		totalPriceString+= smsTransactionCost.compareTo(0l)>0?smsTransactionCost+"\n\n":"";
		totalPriceString+= emailTransactionCost.compareTo(0l)>0?emailTransactionCost+"\n\n":"";
		totalPriceString+= isYearlyPlanReq?yearlySupportPlanCharge.compareTo(BigDecimal.ZERO)>0?yearlySupportPlanCharge+"\n\n":"\n\n":"";
		totalPriceString+= isMultisiteReq? multisiteSupportCharge.compareTo(BigDecimal.ZERO)>0?multisiteSupportCharge+"\n\n":"\n\n":"";
		// Total for support hours, unit charge × hours, printed only when positive and only
		// appended when more than one hour was requested.
		String supportHrsChargeString=(unitSupportHrsCharge.multiply(BigDecimal.valueOf(noOfSupportHrs)).compareTo(BigDecimal.ZERO)>0?String.valueOf(unitSupportHrsCharge.multiply(BigDecimal.valueOf(noOfSupportHrs))):"");
		totalPriceString+= noOfSupportHrs>1?supportHrsChargeString+"\n":"";
		// On a mismatch the whole column is replaced by three blank lines and the paid amount
		// alone.
		totalPriceString=isRightBreakup?totalPriceString:"\n\n\n"+audit.getAmount();
		PdfPCell cTotal = new PdfPCell(new Phrase(totalPriceString));
		cTotal.setFixedHeight(200f);
		table.addCell(cTotal);
		
		// Same summary layout as the simpler overload, except the discount cell shows the record's
		// discount and the last label reads "Total Paid".
		PdfPCell c5= new PdfPCell();
		c5.setColspan(6);
		c5.setRowspan(4);
		c5.setBorder(0);
		table.addCell(c5);
		
		PdfPCell c6 = new PdfPCell(new Phrase("Subtotal"));
		table.addCell(c6);
		
		PdfPCell c61 = new PdfPCell(new Phrase(String.valueOf(audit.getAmount())));
		table.addCell(c61);
		
		PdfPCell c7 = new PdfPCell(new Phrase("Discount"));
		table.addCell(c7);
		
		PdfPCell c71 = new PdfPCell(new Phrase(String.valueOf(discount)));
		
		table.addCell(c71);
		
		
		PdfPCell c8 = new PdfPCell(new Phrase("Shipping & Handling"));
		table.addCell(c8);
		
		PdfPCell c81 = new PdfPCell(new Phrase(String.valueOf(0)));
		table.addCell(c81);
		
		PdfPCell c9 = new PdfPCell(new Phrase("Total Paid"));
		table.addCell(c9);
		
		PdfPCell c91 = new PdfPCell(new Phrase("$"+audit.getAmount()));
		c91.setBackgroundColor(Color.GRAY);
		table.addCell(c91);
		document.add(table);				
	}
	
	/**
	 * Contact paragraph in cellFont, left-aligned; addFooter adds it straight after the signature
	 * notice.
	 */
	public void addContactLanviRioBlock(Document document) throws DocumentException
	{
		LOGGER.debug("adding contact vendor  footer");
		String contactUs = "** If you have any questions concerning the invoice, contact us at info@vendor.example.Thank you for your business.";
		Paragraph para = new Paragraph(contactUs,cellFont);
		para.setAlignment(Element.ALIGN_LEFT);
		document.add(para);
	}

	public void setPdfTitleLogo(String pdfTitleLogo) {
		 this.pdfTitleLogo = pdfTitleLogo;
	}
	
	public String getPdfTitleLogo() {
		return pdfTitleLogo;
	}

	/**
	 * Places the logo at 70% size inside a paragraph as a Chunk shifted 5 points right and 10
	 * down, then today's date right-aligned as two-digit day/month and four-digit year, then the
	 * base class separator line. Image.getInstance throws IOException when the logo cannot be
	 * read.
	 */
	@Override
	public void addLogoToDocument(Document document, String offset) throws IOException, BadElementException, DocumentException {
		LOGGER.debug("Adding logo to the document");
		Paragraph header = new Paragraph();
		Image logo = Image.getInstance(pdfTitleLogo);
		logo.setAlignment(Image.LEFT);
		logo.scalePercent(70);
		Chunk chunk = new Chunk(logo, 5, -10);
		
		header.add(chunk);
		document.add(header);
		header = new Paragraph(
				new SimpleDateFormat("dd/MM/yyyy").format(Calendar.getInstance().getTime()));
		header.setAlignment(Element.ALIGN_RIGHT);
		document.add(header);
		addLineSeparator(document);
	}

	public PaymentPlansHandler getPaymentPlansHandler() {
		return paymentPlansHandler;
	}

	public void setPaymentPlansHandler(PaymentPlansHandler paymentPlansHandler) {
		this.paymentPlansHandler = paymentPlansHandler;
	}

}
