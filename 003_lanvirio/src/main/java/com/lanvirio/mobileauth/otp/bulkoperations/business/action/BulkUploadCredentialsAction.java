/*
 * Bulk-uploads application credentials from a CSV file on POST. The bound IdpCustomerApplications
 * is wrapped as CSV defaults and sent with the file, session customer id and branding to the
 * handler under APP_CREDS. Success adds a confirmation message, and every failure is logged and
 * returns INPUT with an action error.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.action;

import com.lanvirio.mobileauth.otp.bulkoperations.business.handler.BulkOperationsHandler;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.CSVDefaults;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkOperations;
import com.lanvirio.mobileauth.otp.business.action.BaseAction;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.io.File;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.interceptor.httpmethod.HttpPost;

@Getter
@Setter
public class BulkUploadCredentialsAction extends BaseAction{
	
	private static final Logger LOGGER = LogManager.getLogger(BulkUploadCredentialsAction.class.getName());
	
	private File file;
	private String fileFileName;
	/**
	 * Request-bound application settings that getDefaults wraps as the CSV defaults for the
	 * upload.
	 */
	private IdpCustomerApplications idpCustomerApplications;
	@Getter(AccessLevel.NONE)
	private transient BulkOperationsHandler bulkOperationsHandler;

	
	@HttpPost
	public String upload() {
		LOGGER.debug("BulkUploadCredential : {}",idpCustomerApplications);
		try {
			bulkOperationsHandler.uploadCSV(file,fileFileName,getCurrentCustomerIdFromSession(),getDefaults(), BulkOperations.APP_CREDS.APP_CREDS_CSV_UPLOAD,getBrandingFromSession(), BulkOperations.APP_CREDS.values() );
			addActionMessage(getText("app.credentials.csv.upload"));
            return SUCCESS;

		} catch (BusinessException | SystemException e) {
			LOGGER.error(getText("generic.bulkupload.exception"), e);
            addActionError(getText(e.getErrorCode().getDescription()));
			return INPUT;
		} catch (NullPointerException e) {
			LOGGER.error(getText("null.pointer.exception"),e);
			 addActionError(getText("unknown.exception.message"));
			 return INPUT;
		} catch (Exception e) {
			LOGGER.error(getText("generic.bulkupload.exception"),e);
            addActionError(e.getLocalizedMessage());
            return INPUT;
		}
	}

	/**
	 * Builds a new CSVDefaults from the bound application on each call, so the handler sees the
	 * values from the current request.
	 */
	private CSVDefaults getDefaults(){
		return new CSVDefaults(idpCustomerApplications);
	}
}
