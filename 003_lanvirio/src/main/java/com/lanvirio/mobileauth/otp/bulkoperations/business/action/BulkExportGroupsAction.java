/*
 * Exports a customer's groups, or its user-to-group mappings, as CSV. Each path reads the customer
 * id and role from the session and calls the matching handler method with its BulkOperations
 * values and branding. The outcome becomes a Struts result. Business and system errors show the
 * localized text of their error code, and other exceptions show their own message. Every failure
 * is logged and returns INPUT instead of propagating.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.action;

import com.lanvirio.mobileauth.otp.bulkoperations.business.handler.BulkExportOperationsHandler;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkOperations;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.action.BaseAction;
import com.lanvirio.mobileauth.otp.loaders.data.enums.FileType;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import lombok.Getter;
import lombok.Setter;
import lombok.extern.slf4j.Slf4j;

@Slf4j
@Getter
@Setter
public class BulkExportGroupsAction extends BaseAction {
	private static final long serialVersionUID = 1L;

	private CustomerHandler customerHandler;
	private BulkExportOperationsHandler bulkExportOperationsHandler;

	public String exportGroupsCsvReport() {
		return exportGroups(FileType.CSV);
	}

	public String exportGroupsPdfReport() {
		return SUCCESS;
	}

	public String exportUserGroupsMappingCsvReport() {
		return exportUserGroupsMapping(FileType.CSV);
	}

	public String exportUserGroupsMappingPdfReport() {
		return SUCCESS;
	}

	/**
	 * The customer id is read inside the try block, so a failure while reading the session also
	 * ends in INPUT with an action error. On success this adds the groups.csv.export message and
	 * returns SUCCESS.
	 */
	private String exportGroups(FileType type) {
		log.debug("Groups bulk export in {} format initiated by Customer Admin", type.getFileType());
		try {
			Long adminId = super.getCurrentCustomerIdFromSession();
			bulkExportOperationsHandler.exportGroups(adminId, super.getCurrentUserRole(),
					BulkOperations.BULK_EXPORT_USER_GROUPS.BULK_EXPORT_USER_GROUPS,
					BulkOperations.BULK_EXPORT_USER_GROUPS.values(),getBrandingFromSession(), FileType.CSV);
			addActionMessage(getText("groups.csv.export"));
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
	 * Follows the same flow as exportGroups, but uses the user-to-group mapping operation and its
	 * own success message key.
	 */
	private String exportUserGroupsMapping(FileType type) {
		log.debug("User Groups Mapping bulk export in {} format initiated by Customer Admin", type.getFileType());
		try {
			Long adminId = super.getCurrentCustomerIdFromSession();
			bulkExportOperationsHandler.exportUserGroupsMapping(adminId, super.getCurrentUserRole(),
					BulkOperations.BULK_EXPORT_USER_GROUPS_MAPPING.BULK_EXPORT_USER_GROUPS_MAPPING,
					BulkOperations.BULK_EXPORT_USER_GROUPS_MAPPING.values(),getBrandingFromSession(), FileType.CSV);
			addActionMessage(getText("user.groups.mapping.csv.export"));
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

}
