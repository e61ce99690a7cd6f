/*
 * Handles the group strategy key: it uploads a groups CSV through BulkOperationsHandler and starts
 * a groups CSV export through BulkExportOperationsHandler, each returning a localized confirmation
 * message rather than a result.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.handler;

import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkCSVExportContext;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkCSVUploadContext;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkOperations;
import com.lanvirio.mobileauth.otp.loaders.data.enums.FileType;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;

@Slf4j
@Service
@RequiredArgsConstructor
public class GroupCSVOperationsStrategy implements BulkCSVOperationsStrategy {
    private final BulkOperationsHandler bulkOperationsHandler;
    private final BulkExportOperationsHandler bulkExportOperationsHandler;
    @Override
    public String getStrategy() {
        return "group";
    }

    @Override
    public String uploadCSV(BulkCSVUploadContext context) {
        log.debug("Uploading Group CSV for customer:{}", context.getCustomerId());
        // Passes null where the user upload passes CSV defaults, together with the USER_GROUPS
        // upload operation and all USER_GROUPS values.
        bulkOperationsHandler.uploadCSV(context.getFile(), context.getFileName(), context.getCustomerId(), null,
                BulkOperations.USER_GROUPS.GROUPS_CSV_UPLOAD, context.getBranding(), BulkOperations.USER_GROUPS.values());
        return Messages.getMessage("group.csv.upload");
    }

    @Override
    public String exportCSV(BulkCSVExportContext context){
        log.debug("Exporting Groups CSV for customer:{}",context.getCustomerId());
        // Export always uses CSV and the BULK_EXPORT_USER_GROUPS operation, with all its values,
        // scoped by customer id and the caller's role.
        bulkExportOperationsHandler.exportGroups(context.getCustomerId(),context.getCurrentUserRole(),
                BulkOperations.BULK_EXPORT_USER_GROUPS.BULK_EXPORT_USER_GROUPS,
                BulkOperations.BULK_EXPORT_USER_GROUPS.values(), context.getBranding(), FileType.CSV);
        return Messages.getMessage("groups.csv.export");
    }
}
