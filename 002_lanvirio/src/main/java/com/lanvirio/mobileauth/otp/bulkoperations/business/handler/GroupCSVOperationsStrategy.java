/*
 * Handles group CSV uploads and group CSV exports under the strategy key "group". Each call reads
 * fields from the context object, passes them with fixed BulkOperations constants to a bulk
 * handler, and then returns a localized confirmation message. The export also loads the caller's
 * capabilities from the session registry before handing off.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.handler;

import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkCSVExportContext;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkCSVUploadContext;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkOperations;
import com.lanvirio.mobileauth.otp.business.UserSessionDataRegistry;
import com.lanvirio.mobileauth.otp.loaders.data.enums.FileType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserCapabilities;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import java.util.Map;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.shiro.SecurityUtils;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
@Slf4j
public class GroupCSVOperationsStrategy implements BulkCSVOperationsStrategy {

    private final BulkOperationsHandler bulkOperationsHandler;
    private final BulkExportOperationsHandler bulkExportOperationsHandler;

    /**
     * Fixed key that identifies this strategy among the BulkCSVOperationsStrategy implementations.
     */
    @Override
    public String getStrategy() {
        return "group";
    }

    /**
     * Passes null for the CSV defaults, which the user strategy does fill, together with the full
     * set of USER_GROUPS constants; the message is returned once uploadCSV returns.
     */
    @Override
    public String uploadCSV(BulkCSVUploadContext bulkCSVUploadContext) {
        log.debug("Uploading Group CSV for customer:{}",bulkCSVUploadContext.getCustomerId());
        bulkOperationsHandler.uploadCSV(bulkCSVUploadContext.getFile(), bulkCSVUploadContext.getFileName(), bulkCSVUploadContext.getCustomerId(),
                null, BulkOperations.USER_GROUPS.GROUPS_CSV_UPLOAD, bulkCSVUploadContext.getBranding(), BulkOperations.USER_GROUPS.values()
                );
        return Messages.getMessage("group.csv.upload");
    }

    /**
     * Capabilities are looked up under the id of the current Shiro subject's session, so this must
     * run on a thread with a Shiro subject bound.
     */
    @Override
    public String exportCSV(BulkCSVExportContext bulkCSVExportContext) {
        log.debug("Exporting Groups CSV for customer:{}",bulkCSVExportContext.getCustomerId());
        Map<String, UserCapabilities> userCapabilities=UserSessionDataRegistry.getUserCapabilities(SecurityUtils.getSubject().getSession().getId().toString());
        bulkExportOperationsHandler.exportGroups(bulkCSVExportContext.getCustomerId(),bulkCSVExportContext.getCurrentUserRole(),BulkOperations.BULK_EXPORT_USER_GROUPS.BULK_EXPORT_USER_GROUPS,
                BulkOperations.BULK_EXPORT_USER_GROUPS.values(),bulkCSVExportContext.getBranding(), FileType.CSV,userCapabilities);
        return Messages.getMessage("groups.csv.export");
    }
}
