/*
 * Runs the end-user bulk export for the admin held in the session. The CSV entry point first fills
 * the shared Report from the caller's role and request parameters. It then loads the session's
 * capabilities and delegates the export to BulkExportOperationsHandler. The outcome comes back as
 * an action message with SUCCESS, or as an action error with INPUT.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.action;

import com.lanvirio.mobileauth.otp.bulkoperations.business.handler.BulkExportOperationsHandler;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkOperations;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.UserSessionDataRegistry;
import com.lanvirio.mobileauth.otp.business.action.BaseAction;
import com.lanvirio.mobileauth.otp.loaders.data.dto.Report;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserListPageColumns;
import com.lanvirio.mobileauth.otp.loaders.data.enums.FileType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserCapabilities;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.SecurityUtils;

@Getter
@Setter
@Slf4j
public class BulkExportEndUserAction extends BaseAction {

    private static final long serialVersionUID = 1L;

    private CustomerHandler customerHandler;
    private BulkExportOperationsHandler bulkExportOperationsHandler;

    /**
     * Both objects are created eagerly, so buildEndUserReportObject and the handler never receive
     * null unless a Lombok setter replaces them.
     */
    private UserListPageColumns userListPageColumnsForExport = new UserListPageColumns();
    private Report report = new Report();

    @SuppressWarnings("unused")
    public String exportEndUserCsvReport() {
        return exportEndUserReport(FileType.CSV);
    }

    @SuppressWarnings("unused")
    public String exportEndUserPdfReport() {
        return SUCCESS;
    }

    /**
     * Exports end users of the current admin in the given format.
     */
    private String exportEndUserReport(FileType fileType) {
        // The report must be built before the handler call, because the handler reads its ids and
        // filters. A rejected role throws BusinessException here, so nothing is exported and the
        // method ends with INPUT.
        try {
            buildEndUserReportObject(fileType);
            // Capabilities are keyed by the Shiro session id as a string, so the export uses
            // whatever the registry holds for the current login session.
            Map<String, UserCapabilities> userCapabilities = UserSessionDataRegistry.getUserCapabilities(SecurityUtils.getSubject().getSession().getId().toString());
            // The nested constant names the operation, and values() hands over every constant of
            // that enum. These go to the handler together with the selected columns, session
            // branding and file type.
            bulkExportOperationsHandler.exportEndUserReport(report, userListPageColumnsForExport, BulkOperations.BULK_EXPORT_END_USER.BULK_EXPORT_END_USER, BulkOperations.BULK_EXPORT_END_USER.values(), super.getBrandingFromSession(), fileType, userCapabilities);
            addActionMessage(getText("user.csv.export"));
            return SUCCESS;
        } catch (BusinessException | SystemException e) {
            log.error(getText("generic.bulkexport.exception"), e);
            addActionError(getText(e.getErrorCode().getDescription()));
        } catch (Exception e) {
            log.error(getText("generic.bulkexport.exception"), e);
            addActionError(e.getLocalizedMessage());
        }
        // This is reached only after one of the catch blocks has recorded an action error.
        return INPUT;
    }

    /**
     * A customer admin is scoped to its own customer id. An additional super admin gets
     * superAdminId plus customer and end-user filters taken from the request. Any other role is
     * rejected.
     */
    private void buildEndUserReportObject(FileType fileType) {
        Long adminId = super.getCurrentCustomerIdFromSession();
        report.setCurrentUserRole(super.getCurrentUserRole());
        if (SecurityHelper.isCustomerAdmin()) {
            log.debug("End user bulk export in {} format initiated by Customer Admin {}",fileType.getFileType(), adminId);
            report.setCustomerId(adminId);
        } else if (SecurityHelper.isAdditionalSuperAdmin()) {
            log.debug("End user bulk export in {} format initiated by Super Admin {}",fileType.getFileType(), adminId);
            report.setSuperAdminId(adminId);
            // On this path customerId stays unset, and the customer is identified only by the
            // customerEmail request parameter.
            report.setCustomerEmail(super.getHttpServletRequest().getParameter("customerEmail"));
            // Fall back to "endUserEmail" when "searchstr" is blank
            String endUserSearch = super.getHttpServletRequest().getParameter("searchstr");
            // For example, searchstr "   " or a missing searchstr counts as blank, so the
            // endUserEmail parameter becomes the filter. A non-blank searchstr is used as it is.
            if (StringUtils.isBlank(endUserSearch)) {
                endUserSearch = super.getHttpServletRequest().getParameter("endUserEmail");
            }
            report.setEndUserEmail(endUserSearch);
        } else {
            log.debug(BusinessErrorCode.INVALID_ROLE.getDescription());
            throw new BusinessException(BusinessErrorCode.INVALID_ROLE);
        }
    }
}
