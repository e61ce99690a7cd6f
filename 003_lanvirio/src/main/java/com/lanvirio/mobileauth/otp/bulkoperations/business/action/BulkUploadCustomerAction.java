/*
 * Serves a super admin's customer bulk upload. show, on GET, prepares the page with the admin id
 * and the area-of-interest choices. uploadBySuperAdmin, on POST, sends the uploaded CSV with
 * default country code and area of interest to the handler under CUSTOMER. Both store the session
 * id in superAdminId, which has a getter but no setter.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.action;

import com.lanvirio.mobileauth.otp.bulkoperations.business.handler.BulkOperationsHandler;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.CSVDefaults;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkOperations;
import com.lanvirio.mobileauth.otp.business.action.BaseAction;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AreaOfInterestType;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.io.File;
import java.util.List;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.interceptor.httpmethod.HttpGet;
import org.apache.struts2.interceptor.httpmethod.HttpPost;
import org.jooq.tools.StringUtils;

@Getter
@Setter
public class BulkUploadCustomerAction extends BaseAction {
	private static final Logger LOGGER = LogManager.getLogger(BulkUploadCustomerAction.class.getName());

	private File file;
	private String fileFileName;
	private String defaultCountryCode;
	private String defaultAreaOfInterest;
	@Getter(AccessLevel.NONE)
	private transient BulkOperationsHandler bulkOperationsHandler;
	@Setter(AccessLevel.NONE)
	private List<AreaOfInterestType> areaOfInterestTypeList; /* Static list of area of interest types */
	@Setter(AccessLevel.NONE)
	private Long superAdminId;


	@HttpPost
	public String uploadBySuperAdmin() {
		LOGGER.info("BulkUpLoadCustomerAction by SuperAdmin Execute");
		// This is set before the try block, so the value is present even when the upload fails and
		// INPUT is returned.
		superAdminId = getCurrentCustomerIdFromSession();
		try {
			// The same session customer id serves both as superAdminId and as the customer id
			// argument to uploadCSV.
			bulkOperationsHandler.uploadCSV(file,fileFileName,getCurrentCustomerIdFromSession(),getDefaults(), BulkOperations.CUSTOMER.CUSTOMER_CSV_UPLOAD,getBrandingFromSession(), BulkOperations.CUSTOMER.values() );
			addActionMessage(getText("customer.csv.upload"));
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
	
	@HttpGet
	public String show() {
		superAdminId = getCurrentCustomerIdFromSession();
		areaOfInterestTypeList = AreaOfInterestType.getAreaOfInterestType();
		return SUCCESS;
	}

	private CSVDefaults getDefaults(){
		// jOOQ's isEmpty counts only null and "" as empty, so "  " is kept as given. An empty
		// value is replaced with IAM_SOLUTION and stored back in the field.
		if(StringUtils.isEmpty(defaultAreaOfInterest)){
			LOGGER.debug("Default AreaOfInterest is empty");
			defaultAreaOfInterest = AreaOfInterestType.IAM_SOLUTION.name();
		}
		return new CSVDefaults(defaultCountryCode,defaultAreaOfInterest);
	}
	
}
