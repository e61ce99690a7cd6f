/*
 * Struts action that takes an uploaded CSV of either hardware tokens or token-to-user assignments
 * and passes it to the bulk operations handler for the current customer. On success it reloads
 * three lookup lists from the display token handler, so the result view shows the state after the
 * upload. The framework fills file and fileFileName from the multipart request and injects both
 * handlers through the setters before either action method runs. Each method turns any failure
 * into an action error and a failure result name instead of letting it escape.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.action;

import com.lanvirio.mobileauth.otp.bulkoperations.business.handler.BulkOperationsHandler;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkOperations;
import com.lanvirio.mobileauth.otp.business.action.BaseAction;
import com.lanvirio.mobileauth.otp.hardwaretoken.DisplayHWTokenHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.HardwareTokenDetails;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.interceptor.httpmethod.HttpPost;

public class BulkUploadTokensAction extends BaseAction {

	private static final Logger LOGGER = LogManager.getLogger(BulkUploadTokensAction.class.getName());



	@Getter
	@Setter
	private File file;
	@Getter
	@Setter
	private String fileFileName;
	/**
	 * These lists start empty and are replaced only after a successful upload, so on any failure
	 * path they keep the values they had when the action was created.
	 */
	private List<String> endUserNameList = new ArrayList<>();
	private List<String> displayTokenIdList = new ArrayList<>();
	private List<HardwareTokenDetails> displayTokenUserList = new ArrayList<>();

	/**
	 * Marked transient so the injected handlers are skipped if the action is serialized; the
	 * container sets them, not the request.
	 */
	@Setter
	private transient BulkOperationsHandler bulkOperationsHandler;
	@Setter
	private transient DisplayHWTokenHandler displayTokenHandler;

	@HttpPost
	public String uploadTokens() {
		LOGGER.info("Bulk Upload Tokens");
		try {
			// The customer id and branding come from the session, the HW_TOKEN constant selects
			// the upload kind, and values() passes every constant of that group. The three reloads
			// below run only if this call returns without throwing.
			bulkOperationsHandler.uploadCSV(file, fileFileName, super.getCurrentCustomerIdFromSession(), null,
					BulkOperations.HW_TOKEN.HW_TOKEN_DETAILS_CSV_UPLOAD, getBrandingFromSession(),
					BulkOperations.HW_TOKEN.values());
			// Each lookup reads the customer id from the session again; the lists feed the success
			// view, and their sizes are only logged at debug level.
			endUserNameList = displayTokenHandler.getUsernameList(super.getCurrentCustomerIdFromSession());
			displayTokenIdList = displayTokenHandler.getDisplayTokenIdList(super.getCurrentCustomerIdFromSession());
			displayTokenUserList = displayTokenHandler
					.getDisplayTokenDetailsList(super.getCurrentCustomerIdFromSession());
			LOGGER.debug("Size of endUsers who are not assigned tokens: {}",endUserNameList.size());
			LOGGER.debug("Size of seamoon tokens that are not assigned: {}",displayTokenIdList.size());
			LOGGER.debug("Size of endUser and tokens who are assigned Seamoon tokens: {}",displayTokenUserList.size());
			addActionMessage(getText("hw.csv.upload"));
			return "success";
		} catch (BusinessException | SystemException e) {
			LOGGER.error(getText("generic.bulkupload.exception"), e);
			addActionError(getText(((IErrorCode) e).getErrorCode().getDescription()));
			return "redirect";
		} catch (NullPointerException e) {
			LOGGER.error(getText("null.pointer.exception"), e);
			addActionError(getText("unknown.exception.message"));
			return "redirect";
		} catch (Exception e) {
			LOGGER.error(getText("generic.bulkupload.exception"), e);
			addActionError(e.getLocalizedMessage());
			return "redirect";
		}
	}

	/**
	 * Same flow as uploadTokens but with the assignment upload constants and success message key;
	 * every failure returns "input" instead of "redirect", so the framework maps it to a different
	 * result.
	 */
	@HttpPost
	public String uploadTokenAssignments() {
		LOGGER.info("Bulk Upload Token assignments");
		try {
			bulkOperationsHandler.uploadCSV(file, fileFileName, super.getCurrentCustomerIdFromSession(), null,
					BulkOperations.HW_TOKEN_ASSIGNMENT.HW_TOKENS_ASSIGN_CSV_UPLOAD,getBrandingFromSession(),
					BulkOperations.HW_TOKEN_ASSIGNMENT.values());
			endUserNameList = displayTokenHandler.getUsernameList(super.getCurrentCustomerIdFromSession());
			displayTokenIdList = displayTokenHandler.getDisplayTokenIdList(super.getCurrentCustomerIdFromSession());
			displayTokenUserList = displayTokenHandler
					.getDisplayTokenDetailsList(super.getCurrentCustomerIdFromSession());
			LOGGER.debug("Size of endUsers who are not assigned tokens: {}",endUserNameList.size());
			LOGGER.debug("Size of seamoon tokens that are not assigned: {}",displayTokenIdList.size());
			LOGGER.debug("Size of endUser and tokens who are assigned Seamoon tokens: {}",displayTokenUserList.size());
			addActionMessage(getText("hw.assign.csv.upload"));
			return "success";
		} catch (BusinessException | SystemException e) {
			LOGGER.error(getText("generic.bulkupload.exception"), e);
			addActionError(getText(((IErrorCode) e).getErrorCode().getDescription()));
			return "input";
		} catch (NullPointerException e) {
			LOGGER.error(getText("null.pointer.exception"), e);
			addActionError(getText("unknown.exception.message"));
			return "input";
		} catch (Exception e) {
			LOGGER.error(getText("generic.bulkupload.exception"), e);
			addActionError(e.getLocalizedMessage());
			return "input";
		}
	}

}
