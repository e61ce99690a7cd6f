/*
 * Struts action that lets the current customer generate backup codes, download them as CSV, and
 * search or export backup code audit records. Before each action runs, prepare loads the
 * static-code flag and three code counts for the current customer. saveBackupCode relies on that
 * flag. The search, list and audit-CSV methods share backupCodeAuditReport, whose fields the
 * request fills before list or getCsvReportForAudit reads the time zone offset and filters from
 * it. Results are left in fields that the view reads through getters: counts, audit lists, the
 * per-customer map, or a CSV stream.
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.mobileauth.otp.business.BackupCodeHandler;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BackupCodeAuditReport;
import com.lanvirio.mobileauth.otp.loaders.data.dto.CodeGenerationDetails;
import com.lanvirio.mobileauth.otp.loaders.data.dto.CodeGenerationFormats;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.BackupCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.BackupCodeAudit;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.Preparable;
import org.apache.struts2.interceptor.httpmethod.HttpPost;

public class BackupCodeGenerationAction extends BaseAction implements Preparable {

	private static final Logger LOGGER = LogManager.getLogger(BackupCodeGenerationAction.class);

	private BackupCode backupCode;
	private CodeGenerationDetails details;

	private BackupCodeHandler backupCodeHandler;
	private CustomerHandler customerHandler;

	private ByteArrayInputStream decodedInputCsv;

	private Map<String, List<BackupCodeAudit>> backupCodeAuditForCustomersMap;
	private List<BackupCodeAudit> backupCodeAuditList;
	/**
	 * Created up front so request parameters can bind straight into its fields, such as the time
	 * zone offset and dates, before list or getCsvReportForAudit reads them.
	 */
	private BackupCodeAuditReport backupCodeAuditReport = new BackupCodeAuditReport();
	
	/**
	 * Holds every constant of CodeGenerationFormats, exposed to the view through getFormatsList.
	 */
	private List<CodeGenerationFormats> formatsList = Arrays.asList(CodeGenerationFormats.values());

	private Integer generatedCount;
	private Boolean isStaticCodeEnabled;
	private Integer expiredCount;
	private Integer nonExpiredCount;

	@Override
	public void prepare() throws Exception {
		LOGGER.debug("prepare BackupCodeGenerationAction");
		setCodeCount();
	}
	/**
	 * Queries the handlers for the current customer's static-code flag and its generated, expired
	 * and non-expired counts. It runs from prepare and again after a successful save, so the page
	 * shows totals that include the new codes.
	 */
	public void setCodeCount() {
		LOGGER.debug("setCodeCount BackupCodeGenerationAction");
		Long customerId = getCurrentCustomerId();
		isStaticCodeEnabled = customerHandler.checkStaticCodeGenerationEnabled(customerId);
		generatedCount = backupCodeHandler.getGeneratedCodeCount(customerId);
		expiredCount = backupCodeHandler.getExpiredCodeCount(customerId);
		nonExpiredCount = backupCodeHandler.getNonExpiredCodeCount(customerId);
	}

	/**
	 * @return "success"
	 */
	public String show() {
		return SUCCESS;
	}

	@HttpPost
	public String saveBackupCode() {
		LOGGER.debug("saveBackupCode in BackupCodeGenerationAction");
		try {
			// The flag is a Boolean set by prepare through setCodeCount, so prepare must have run
			// before this method.
			if(isStaticCodeEnabled) {
				// Checks for zero before the range checks so that zero gets its own message. A
				// negative length or count skips this branch and is rejected by a range check
				// below.
				if(!(details.getLength() == 0) && !(details.getCount() == 0)){
					if (details.getLength() >= 1 && details.getLength() <= 15) {
						if (details.getCount() >= 1 && details.getCount() <= 999999) {
							// The allowed count also depends on length. For example, length 3 and
							// count 500 pass both range checks, but if checkMaximumCount returns
							// 400 the request goes back with INPUT and a message naming 400 as the
							// allowed count.
							if(details.checkMaximumCount() >= details.getCount()) {
								// The handler gets the customer id, the details and a fixed label
								// string. Its result is narrowed to int and then widened to long,
								// and this number of saved codes is formatted into the success
								// message.
								long codesGenerated = backupCodeHandler.saveBackupCode(getCurrentCustomerId(), details,"PROMO CODE")
										.intValue();
								addActionMessage(getText("success.save.backup.code").formatted(codesGenerated));
								setCodeCount();
								return SUCCESS;
								
							} else {
								addActionError(getText("error.invalid.code.generation.count.for.length")
										+ getText("error.invalid.code.generation.count.allowed").formatted(details.checkMaximumCount()));
								LOGGER.debug("Invalid count for length. Count should be less.");
								return INPUT;
								
							}
						}
						// Reached when the count is outside 1 to 999999.
						addActionError(getText("error.invalid.code.generation.count"));
						LOGGER.debug("Invalid value for count. Count should be between 1 and 999999.");
						return INPUT;
					}
					// Reached when the length is outside 1 to 15.
					addActionError(getText("error.invalid.code.generation.length"));
					LOGGER.debug("Invalid value for length. Length should be between 1 and 15.");
					return INPUT;
				}
				addActionError(getText("error.invalid.code.generation.zero"));
				LOGGER.debug("Invalid format of length or count as 0.");
				return INPUT;
				
			}
			// Reached when the customer's static-code flag is false. Nothing is saved.
			LOGGER.debug("Static Code Generation has not been enabled for this customer");
			addActionError(Messages.getMessage("error.code.generation.not.enabled"));
			return INPUT;
		} catch (BusinessException | SystemException e) {
			// Any failure from the validation or the handler ends at INPUT, with an error message
			// under the save key.
			setActionErrorMessage(e, "error.save.backup.code");
		} catch (Throwable t) {
			setActionErrorMessage(t, "error.save.backup.code");
		}
		return INPUT;
	}

	@HttpPost
	public String getBackupCodeCSV() {
		LOGGER.debug("BackupCodeGenerationAction  getBackupCodeCSV");
		try {
			// The handler builds the CSV stream, which is stored in decodedInputCsv for the result
			// to read. A handler error leaves it unset and returns INPUT.
			setDecodedInputCsv(backupCodeHandler.getCsvReportForCustomer(getCurrentCustomerId()));
			return SUCCESS;

		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred executing Backup Code CSV Action "), e);
			addActionError(getText(e.getErrorCode().getDescription()));
			return INPUT;

		} catch (Exception e) {
			LOGGER.error(new LogMessage("Exception occurred executing Backup Code CSV Action "), e);
			addActionError(getText(((BusinessException) e).getErrorCode().getDescription()));
			return INPUT;
		}
	}
	

	public String search() {
		LOGGER.debug("BackupCodeGenerationAction Search");
		backupCodeAuditList = new ArrayList<>();
		// Resets the results and fills a default date range from the Utility helpers, so the
		// search form first appears with no results.
		backupCodeAuditReport.setFromDate(Utility.getPreviousDayDate(-1));
		backupCodeAuditReport.setToDate(Utility.getCurrentDate());

		return SUCCESS;
	}
	
	/**
	 * This method is used for fetching backup code audit logs grouped by customer.
	 * 
	 * @return SUCCESS ( If Successfully audit logs are listed )
	 */
	@HttpPost
	public String list() {
		try {
			LOGGER.debug("BackupCodeGenerationAction Fetching Backup Code Report \n");
			// The offset must parse as a Long. Otherwise Long.valueOf throws
			// NumberFormatException, the Throwable handler catches it, and the method returns
			// INPUT without searching.
			backupCodeAuditReport.setUtcId(Utility.getUTCId(Long.valueOf(backupCodeAuditReport.getTimeZoneOffSet())));
			backupCodeAuditList = backupCodeHandler.searchForAudits(backupCodeAuditReport);
			backupCodeAuditForCustomersMap = new HashMap<String, List<BackupCodeAudit>>();
			// The handler fills the new map in place from the list it was given, grouping audits
			// under a String key for each customer.
			backupCodeHandler.getBackupCodeAuditForCustomer(backupCodeAuditForCustomersMap, backupCodeAuditList);
			
			LOGGER.debug("backupCodeAuditForCustomersMap : " + backupCodeAuditForCustomersMap);
			// Marks that a search ran, so the view can tell an empty result apart from no search
			// at all.
			backupCodeAuditReport.setResultsFetched(true);
			return SUCCESS;

		} catch (BusinessException | SystemException e) {
			setActionErrorMessage(e, "error.show.payment.visit.audit");
		} catch (Throwable t) {
			setActionErrorMessage(t, "error.show.payment.visit.audit");
		}
		return INPUT;
	}
	
	@HttpPost
	public String getCsvReportForAudit() {
		LOGGER.debug("BackupCodeGenerationAction  getCsvReportForAudit");
		try {
			LOGGER.debug("BackupCodeGenerationAction Fetching Backup Code Report \n");
			// Uses the same filter steps as list, but turns the matching audits into a CSV stream
			// instead of a grouped map.
			backupCodeAuditReport.setUtcId(Utility.getUTCId(Long.valueOf(backupCodeAuditReport.getTimeZoneOffSet())));
			backupCodeAuditList = backupCodeHandler.searchForAudits(backupCodeAuditReport);
			setDecodedInputCsv(backupCodeHandler.getCsvReportForAudit(backupCodeAuditList));
			return SUCCESS;

		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred executing Backup Code CSV Action "), e);
			addActionError(getText(e.getErrorCode().getDescription()));
			return INPUT;

		} catch (Exception e) {
			LOGGER.error(new LogMessage("Exception occurred executing Backup Code CSV Action "), e);
			addActionError(getText(((BusinessException) e).getErrorCode().getDescription()));
			return INPUT;
		}
	}

	public CustomerHandler getCustomerHandler() {
		return customerHandler;
	}

	public void setCustomerHandler(CustomerHandler customerHandler) {
		this.customerHandler = customerHandler;
	}

	public BackupCode getBackupCode() {
		return backupCode;
	}

	public void setBackupCode(BackupCode backupCode) {
		this.backupCode = backupCode;
	}

	public BackupCodeHandler getBackupCodeHandler() {
		return backupCodeHandler;
	}

	public void setBackupCodeHandler(BackupCodeHandler backupCodeHandler) {
		this.backupCodeHandler = backupCodeHandler;
	}

	public CodeGenerationDetails getDetails() {
		return details;
	}

	public void setDetails(CodeGenerationDetails details) {
		this.details = details;
	}

	public List<CodeGenerationFormats> getFormatsList() {
		return formatsList;
	}

	public void setFormatsList(List<CodeGenerationFormats> formatsList) {
		this.formatsList = formatsList;
	}

	/**
	 * Returns the CSV stream set by getBackupCodeCSV or getCsvReportForAudit.
	 */
	public ByteArrayInputStream getDecodedInputCsv() {
		return decodedInputCsv;
	}

	public Integer getGeneratedCount() {
		return generatedCount;
	}

	public void setDecodedInputCsv(ByteArrayInputStream decodedInputCsv) {
		this.decodedInputCsv = decodedInputCsv;
	}

	public void setGeneratedCount(Integer generatedCount) {
		this.generatedCount = generatedCount;
	}

	public Integer getExpiredCount() {
		return expiredCount;
	}

	public void setExpiredCount(Integer expiredCount) {
		this.expiredCount = expiredCount;
	}

	public Integer getNonExpiredCount() {
		return nonExpiredCount;
	}

	public void setNonExpiredCount(Integer nonExpiredCount) {
		this.nonExpiredCount = nonExpiredCount;
	}

	public Boolean getIsStaticCodeEnabled() {
		return isStaticCodeEnabled;
	}

	public void setIsStaticCodeEnabled(Boolean isStaticCodeEnabled) {
		this.isStaticCodeEnabled = isStaticCodeEnabled;
	}

	public Map<String, List<BackupCodeAudit>> getBackupCodeAuditForCustomersMap() {
		return backupCodeAuditForCustomersMap;
	}

	public void setBackupCodeAuditForCustomersMap(Map<String, List<BackupCodeAudit>> backupCodeAuditForCustomersMap) {
		this.backupCodeAuditForCustomersMap = backupCodeAuditForCustomersMap;
	}

	public List<BackupCodeAudit> getBackupCodeAuditList() {
		return backupCodeAuditList;
	}

	public void setBackupCodeAuditList(List<BackupCodeAudit> backupCodeAuditList) {
		this.backupCodeAuditList = backupCodeAuditList;
	}

	public BackupCodeAuditReport getBackupCodeAuditReport() {
		return backupCodeAuditReport;
	}

	public void setBackupCodeAuditReport(BackupCodeAuditReport backupCodeAuditReport) {
		this.backupCodeAuditReport = backupCodeAuditReport;
	}

}
