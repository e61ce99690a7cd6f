/*
 * Handles the user strategy key for end-user CSV files. Upload first requires a non-blank default
 * country code, then hands the file, CSV defaults, the current user and their capabilities to
 * BulkOperationsHandler. Export is limited to customer admins: it builds a Report scoped to the
 * customer and passes the requested user list columns to the end-user export. Both methods return
 * a localized message.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.handler;

import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkCSVExportContext;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkCSVUploadContext;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkOperations;
import com.lanvirio.mobileauth.otp.loaders.data.dto.Report;
import com.lanvirio.mobileauth.otp.loaders.data.enums.FileType;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;

import java.util.HashMap;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Slf4j
@Service
@RequiredArgsConstructor
public class UserCSVOperationsStrategy implements BulkCSVOperationsStrategy {

    private final BulkOperationsHandler bulkOperationsHandler;
    private final BulkExportOperationsHandler bulkExportOperationsHandler;
    @Override
    public String getStrategy() {
        return "user";
    }

    @Override
    public String uploadCSV(BulkCSVUploadContext context){
        log.debug("Uploading User CSV for customer:{}",context.getCustomerId());
        // Checked before any upload work, so a blank code rejects the whole file with
        // INVALID_DEFAULT_COUNTRY_CODE.
        if( StringUtils.isBlank(context.getDefaultCountryCode())){
            log.error("Invalid Default country code.");
            throw new BusinessException(BusinessErrorCode.INVALID_DEFAULT_COUNTRY_CODE);
        }
        // The capabilities map is cast to HashMap, so the context must hold a HashMap instance or
        // the call fails with ClassCastException.
        bulkOperationsHandler.uploadCSV(context.getFile(), context.getFileName(), context.getCustomerId(),
                context.getCsvDefaults(), BulkOperations.END_USER.END_USER_CSV_UPLOAD,
                context.getBranding(),BulkOperations.END_USER.values(),
                context.getCurrentUserId(),(HashMap<String, String>) context.getUserCapabilities());
        return Messages.getMessage("user.csv.upload");
    }
    @Override
    public String exportCSV(BulkCSVExportContext context) {
        log.debug("Exporting User CSV for customer:{}",context.getCustomerId());
        // The role check happens while building the report, so a non-admin is rejected before the
        // export handler is called.
        Report report = buildEndUserReportObject(context.getCustomerId(),context.getCurrentUserRole(),new Report());
        bulkExportOperationsHandler.exportEndUserReport(report,
                context.getBulkUserExportRequest().getUserListPageColumnsForExport(),
                BulkOperations.BULK_EXPORT_END_USER.BULK_EXPORT_END_USER,
                BulkOperations.BULK_EXPORT_END_USER.values(), context.getBranding(), FileType.CSV);
        return  Messages.getMessage("user.csv.export");
    }
    /**
     * Mutates and returns the given Report. The role is set first; the customer id is set only
     * once SecurityHelper confirms a customer admin, otherwise INVALID_ROLE is thrown.
     */
    private Report buildEndUserReportObject(Long customerId, String currentUserRole, Report report) {
        report.setCurrentUserRole(currentUserRole);
        if (SecurityHelper.isCustomerAdmin()) {
            log.debug("End user bulk export in CSV format initiated by Customer Admin {}",customerId);
            report.setCustomerId(customerId);
        }
        else {
            log.error(BusinessErrorCode.INVALID_ROLE.getDescription());
            throw new BusinessException(BusinessErrorCode.INVALID_ROLE);
        }
        return report;
    }

}
