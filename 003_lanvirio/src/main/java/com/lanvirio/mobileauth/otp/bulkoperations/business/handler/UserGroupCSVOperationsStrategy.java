/*
 * Exports the user-to-group mapping as CSV under the user-groups strategy key, delegating to the
 * export handler and returning a localized confirmation message.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.handler;

import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkCSVExportContext;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkOperations;
import com.lanvirio.mobileauth.otp.loaders.data.enums.FileType;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;

@Slf4j
@Service
@RequiredArgsConstructor
public class UserGroupCSVOperationsStrategy implements BulkCSVOperationsStrategy {

    private final BulkExportOperationsHandler bulkExportOperationsHandler;
    @Override
    public String getStrategy() {
        return "user-groups";
    }

    @Override
    public String exportCSV(BulkCSVExportContext context) {
        log.debug("Exporting User-Groups CSV for customer:{}",context.getCustomerId());
        // Uses the BULK_EXPORT_USER_GROUPS_MAPPING operation with all its values, scoped by
        // customer id and the caller's role, always in CSV format.
        bulkExportOperationsHandler.exportUserGroupsMapping(context.getCustomerId(),context.getCurrentUserRole(),
                BulkOperations.BULK_EXPORT_USER_GROUPS_MAPPING.BULK_EXPORT_USER_GROUPS_MAPPING,
                BulkOperations.BULK_EXPORT_USER_GROUPS_MAPPING.values(), context.getBranding(), FileType.CSV);
        return Messages.getMessage("user.groups.mapping.csv.export");
    }
}
