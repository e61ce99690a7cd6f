/*
 * Serves two CSV exports for the admin held in the session: the groups list and the user-to-group
 * mapping. Each public CSV entry point takes the admin id, current role, branding and session
 * capabilities. It delegates to BulkExportOperationsHandler with the matching BulkOperations
 * constant and all of that enum's values. It ends with SUCCESS and a confirmation message, or
 * INPUT and an action error.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.action;

import com.lanvirio.mobileauth.otp.bulkoperations.business.handler.BulkExportOperationsHandler;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkOperations;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.UserSessionDataRegistry;
import com.lanvirio.mobileauth.otp.business.action.BaseAction;
import com.lanvirio.mobileauth.otp.loaders.data.enums.FileType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserCapabilities;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;
import lombok.extern.slf4j.Slf4j;

import org.apache.shiro.SecurityUtils;

@Getter
@Setter
@Slf4j
public class BulkExportGroupsAction extends BaseAction {

    private static final long serialVersionUID = 1L;

    private CustomerHandler customerHandler;
    private BulkExportOperationsHandler bulkExportOperationsHandler;

    @SuppressWarnings("unused")
    public String exportGroupsCsvReport() {
        return exportGroups(FileType.CSV);
    }

    @SuppressWarnings("unused")
    public String exportGroupsPdfReport() {
        return SUCCESS;
    }

    @SuppressWarnings("unused")
    public String exportUserGroupsMappingCsvReport() {
        return exportUserGroupsMapping(FileType.CSV);
    }

    @SuppressWarnings("unused")
    public String exportUserGroupsMappingPdfReport() {
        return SUCCESS;
    }

    /**
     * Exports groups as CSV
     */
    private String exportGroups(FileType fileType) {
        // No role is checked in this class; the current role is passed on to the handler along
        // with the admin id.
        log.debug("Groups bulk export in {} format initiated by Customer Admin", fileType.getFileType());
        try {
            Long adminId = super.getCurrentCustomerIdFromSession();
            // Capabilities are looked up by the Shiro session id string, so they reflect what the
            // registry stored for this login session.
            Map<String, UserCapabilities> userCapabilities = UserSessionDataRegistry.getUserCapabilities(SecurityUtils.getSubject().getSession().getId().toString());
            // The nested constant identifies the groups operation, and values() supplies every
            // constant of that enum to the handler.
            bulkExportOperationsHandler.exportGroups(adminId, super.getCurrentUserRole(), BulkOperations.BULK_EXPORT_USER_GROUPS.BULK_EXPORT_USER_GROUPS, BulkOperations.BULK_EXPORT_USER_GROUPS.values(), super.getBrandingFromSession(), FileType.CSV, userCapabilities);
            addActionMessage(getText("groups.csv.export"));
            return SUCCESS;
        } catch (BusinessException | SystemException e) {
            log.error(getText("generic.bulkexport.exception"), e);
            addActionError(getText(e.getErrorCode().getDescription()));
        } catch (Exception e) {
            log.error(getText("generic.bulkexport.exception"), e);
            addActionError(e.getLocalizedMessage());
        }
        // This is reached only after a catch block has added an action error, which lets the
        // caller redisplay the input view.
        return INPUT;
    }

    /**
     * Exports user groups mapping as CSV
     */
    private String exportUserGroupsMapping(FileType fileType) {
        // This follows the same steps as exportGroups, but uses the mapping operation constant and
        // its own confirmation message key.
        log.debug("User Groups Mapping bulk export in {} format initiated by Customer Admin", fileType.getFileType());
        try {
            Long adminId = super.getCurrentCustomerIdFromSession();
            Map<String, UserCapabilities> userCapabilities = UserSessionDataRegistry.getUserCapabilities(SecurityUtils.getSubject().getSession().getId().toString());
            // values() supplies every constant of BULK_EXPORT_USER_GROUPS_MAPPING, so the handler
            // gets the full set for the mapping export.
            bulkExportOperationsHandler.exportUserGroupsMapping(adminId, super.getCurrentUserRole(), BulkOperations.BULK_EXPORT_USER_GROUPS_MAPPING.BULK_EXPORT_USER_GROUPS_MAPPING, BulkOperations.BULK_EXPORT_USER_GROUPS_MAPPING.values(), super.getBrandingFromSession(), FileType.CSV, userCapabilities);
            addActionMessage(getText("user.groups.mapping.csv.export"));
            return SUCCESS;
        } catch (BusinessException | SystemException e) {
            // Error handling matches exportGroups: coded errors are localised through their
            // description key, and other exceptions use their own message.
            log.error(getText("generic.bulkexport.exception"), e);
            addActionError(getText(e.getErrorCode().getDescription()));
        } catch (Exception e) {
            log.error(getText("generic.bulkexport.exception"), e);
            addActionError(e.getLocalizedMessage());
        }
        return INPUT;
    }
}
