/*
 * Handles end-user CSV upload and export under the strategy key "user", each gated by its own
 * check. An upload is refused when the default country code is blank; otherwise the file, the
 * defaults, the current user and their capabilities go to BulkOperationsHandler. An export first
 * builds a Report, which only a customer admin may do, then loads the session's capabilities and
 * passes the chosen list-page columns to BulkExportOperationsHandler. Both paths return a
 * localized message once the handler returns.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.handler;

import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkCSVExportContext;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkCSVUploadContext;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkOperations;
import com.lanvirio.mobileauth.otp.business.UserSessionDataRegistry;
import com.lanvirio.mobileauth.otp.loaders.data.dto.Report;
import com.lanvirio.mobileauth.otp.loaders.data.enums.FileType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserCapabilities;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;

import java.util.HashMap;
import java.util.Map;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.SecurityUtils;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
@Slf4j
public class UserCSVOperationsStrategy implements BulkCSVOperationsStrategy {

    private final BulkOperationsHandler bulkOperationsHandler;
    private final BulkExportOperationsHandler bulkExportOperationsHandler;

    @Override
    public String getStrategy() {
        return "user";
    }

    /**
     * StringUtils.isBlank treats null, empty and whitespace-only codes alike, so any of these
     * throws INVALID_DEFAULT_COUNTRY_CODE before the file reaches the handler. The capabilities
     * are cast to a raw HashMap, so a context that holds another Map type fails with
     * ClassCastException.
     */
    @Override
    public String uploadCSV(BulkCSVUploadContext bulkCSVUploadContext) {
        log.debug("Uploading User CSV for customer:{}",bulkCSVUploadContext.getCustomerId());
        if (StringUtils.isBlank(bulkCSVUploadContext.getDefaultCountryCode())) {
            log.error("Invalid Default country code.");
            throw new BusinessException(BusinessErrorCode.INVALID_DEFAULT_COUNTRY_CODE);
        }
        bulkOperationsHandler.uploadCSV(bulkCSVUploadContext.getFile(), bulkCSVUploadContext.getFileName(), bulkCSVUploadContext.getCustomerId(),
                bulkCSVUploadContext.getCsvDefaults(), BulkOperations.END_USER.END_USER_CSV_UPLOAD, bulkCSVUploadContext.getBranding(),
                BulkOperations.END_USER.values(), bulkCSVUploadContext.getCurrentUserId(), (HashMap) bulkCSVUploadContext.getUserCapabilities());
        return  Messages.getMessage("user.csv.upload");
    }

    /**
     * The report is built first, so a non-admin caller is rejected before the session lookup and
     * before any export starts. The exported columns come from getBulkUserExportRequest, which
     * must be non-null.
     */
    @Override
    public String exportCSV(BulkCSVExportContext bulkCSVExportContext) {
        log.debug("Exporting User CSV for customer:{}",bulkCSVExportContext.getCustomerId());
        Report report = buildEndUserReportObject(bulkCSVExportContext.getCustomerId(),bulkCSVExportContext.getCurrentUserRole(),new Report());
        Map<String, UserCapabilities> userCapabilities=UserSessionDataRegistry.getUserCapabilities(SecurityUtils.getSubject().getSession().getId().toString());
        bulkExportOperationsHandler.exportEndUserReport(report, bulkCSVExportContext.getBulkUserExportRequest().getUserListPageColumnsForExport(),
                BulkOperations.BULK_EXPORT_END_USER.BULK_EXPORT_END_USER, BulkOperations.BULK_EXPORT_END_USER.values(),bulkCSVExportContext.getBranding(), FileType.CSV,userCapabilities);
        return Messages.getMessage("user.csv.export");
    }

    /**
     * Fills in the passed Report and returns the same object. The role is stored before the check,
     * and the customer id only after it passes. Whether the caller may export is decided by
     * SecurityHelper.isCustomerAdmin, not by the role argument; any other caller gets a
     * BusinessException with INVALID_ROLE.
     */
    private Report buildEndUserReportObject(Long customerID, String role, Report report) {
        report.setCurrentUserRole(role);
        if (SecurityHelper.isCustomerAdmin()) {
            log.debug("End user bulk export in CSV format initiated by Customer Admin {}", customerID);
        } else {
            log.error(BusinessErrorCode.INVALID_ROLE.getDescription());
            throw new BusinessException(BusinessErrorCode.INVALID_ROLE);
        }
        report.setCustomerId(customerID);
        return report;
    }
}
