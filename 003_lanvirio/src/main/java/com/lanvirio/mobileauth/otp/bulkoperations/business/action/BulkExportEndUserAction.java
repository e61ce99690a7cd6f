/*
 * Exports end users as CSV. It fills the Report field from the session and request according to
 * the caller's role, then passes that report, the column set and the BULK_EXPORT_END_USER
 * operation values to the export handler. Because report and columns are instance fields,
 * buildEndUserReportObject must run before the handler call that reads them.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.action;

import com.lanvirio.mobileauth.otp.bulkoperations.business.handler.BulkExportOperationsHandler;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkOperations;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.action.BaseAction;
import com.lanvirio.mobileauth.otp.loaders.data.dto.Report;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserListPageColumns;
import com.lanvirio.mobileauth.otp.loaders.data.enums.FileType;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;

import lombok.Getter;
import lombok.Setter;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;

@Slf4j
@Getter
@Setter
public class BulkExportEndUserAction extends BaseAction {

	private static final long serialVersionUID = 1L;

	private CustomerHandler customerHandler;
	private BulkExportOperationsHandler bulkExportOperationsHandler;
	private UserListPageColumns userListPageColumnsForExport = new UserListPageColumns();
	private Report report = new Report();

	public String exportEndUserCsvReport() {
		return exportEndUserReport(FileType.CSV);
	}

	public String exportEndUserPdfReport() {
		return SUCCESS;
	}

	/**
	 * A BusinessException or SystemException shows the localized text of its error code. That
	 * includes INVALID_ROLE from buildEndUserReportObject. Any other exception shows its own
	 * message, and both paths return INPUT.
	 */
	private String exportEndUserReport(FileType type) {
		try {
			buildEndUserReportObject(type);
			bulkExportOperationsHandler.exportEndUserReport(report, userListPageColumnsForExport,
					BulkOperations.BULK_EXPORT_END_USER.BULK_EXPORT_END_USER,
					BulkOperations.BULK_EXPORT_END_USER.values(),getBrandingFromSession(),type);
			addActionMessage(getText("user.csv.export"));
			return SUCCESS;
		} catch(BusinessException | SystemException e) {
			log.error(getText("generic.bulkexport.exception"), e);
			addActionError(getText(e.getErrorCode().getDescription()));
			return INPUT;
		} catch(Exception e) {
			log.error(getText("generic.bulkexport.exception"), e);
			addActionError(e.getLocalizedMessage());
			return INPUT;
		}
	}

	/**
	 * The session customer id is used as the admin id for both roles. Customer admins are scoped
	 * by customerId, while additional super admins get superAdminId plus request filters. Any
	 * other role throws before the export starts.
	 */
	private void buildEndUserReportObject(FileType type) {
		Long adminId = super.getCurrentCustomerIdFromSession();
		report.setCurrentUserRole(super.getCurrentUserRole());
		if(SecurityHelper.isCustomerAdmin()) {
			log.debug("End user bulk export in {} format initiated by Customer Admin {}", type.getFileType(), adminId);
			report.setCustomerId(adminId);
		} else if(SecurityHelper.isAdditionalSuperAdmin()) {
			log.debug("End user bulk export in {} format initiated by Super Admin {}", type.getFileType(), adminId);
			report.setSuperAdminId(adminId);
			report.setCustomerEmail(super.getHttpServletRequest().getParameter("customerEmail"));
			String endUserSearch = super.getHttpServletRequest().getParameter("searchstr");
			if(StringUtils.isBlank(endUserSearch)) {
				endUserSearch = super.getHttpServletRequest().getParameter("endUserEmail");
			}
			report.setEndUserEmail(endUserSearch);
		} else {
			log.debug(BusinessErrorCode.INVALID_ROLE.getDescription());
			throw new BusinessException(BusinessErrorCode.INVALID_ROLE);
		}

	}
}
