/*
 * Runs a customer admin's bulk app upload from a CSV file. When the prepare interceptor is in the
 * stack, Struts calls prepare before the action method, and prepare records whether the customer
 * has its own SMTP settings. The upload then passes the file, session ids, branding and the
 * caller's cached capabilities to the bulk operations handler under APP_UPLOAD. The result is
 * SUCCESS with a message, or INPUT with an action error.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.action;

import com.lanvirio.mobileauth.otp.bulkoperations.business.handler.BulkOperationsHandler;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkOperations;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.UserSessionDataRegistry;
import com.lanvirio.mobileauth.otp.business.action.BaseAction;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerSmtpPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserCapabilities;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Optional;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.SecurityUtils;
import org.apache.struts2.Preparable;

@Getter
@Setter
public class BulkUploadAppsAction extends BaseAction implements Preparable {

	private static final Logger LOGGER = LogManager.getLogger(BulkUploadAppsAction.class.getName());

	/**
	 * Holds the uploaded file and its original name, filled by Struts upload binding through the
	 * file and fileFileName properties.
	 */
	private File file;
	private String fileFileName;
	private Boolean isSMTPConfigured=false;
	private String customerIdToDisplay = null;
	@Getter(AccessLevel.NONE)
	private transient CustomerHandler customerHandler;
	@Getter(AccessLevel.NONE)
	private transient BulkOperationsHandler bulkOperationsHandler;

	@Override
	public void prepare() {
		CustomerSmtpPreferences smtp = customerHandler.getCustomerSMTPConfiguration(getCurrentCustomerIdFromSession());
		// A missing SMTP record, or a null useDefaultSettings, falls back to "false" and so gives
		// true. useDefaultSettings "TRUE" gives false, because parseBoolean ignores case. Any
		// value other than "true" gives true.
		isSMTPConfigured = !Boolean.parseBoolean(Optional.ofNullable(smtp).map(CustomerSmtpPreferences::getUseDefaultSettings).orElse(Boolean.FALSE.toString()));
		LOGGER.debug("isSMTPConfigured : {}", isSMTPConfigured);
	}

	public String uploadAppByCustomerAdmin() {
		LOGGER.info("BulkUploadApp by CustomerAdmin Execute");
		try {
			// Capabilities are looked up by the current Shiro session id, so the upload uses what
			// was registered for this login session.
			HashMap<String, UserCapabilities> userCapabilities = UserSessionDataRegistry.getUserCapabilities(SecurityUtils.getSubject().getSession().getId().toString());
			SecurityHelper.isCustomerAdmin();
			bulkOperationsHandler.uploadCSV(file,fileFileName,getCurrentCustomerIdFromSession(),null, BulkOperations.APP_UPLOAD.BR_EXT_APP_CSV_UPLOAD,getBrandingFromSession(), BulkOperations.APP_UPLOAD.values(),getCurrentEndUserIdFromSession(), userCapabilities);
			addActionMessage(getText("app.csv.upload"));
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
}
