/*
 * Exports the user-to-group mapping as CSV under the strategy key "user-groups", and defines only
 * the key and the export. The caller's capabilities are read from the registry using the current
 * Shiro session id, then passed to BulkExportOperationsHandler with the
 * BULK_EXPORT_USER_GROUPS_MAPPING constants.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.handler;

import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkCSVExportContext;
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
public class UserGroupCSVOperationsStrategy implements BulkCSVOperationsStrategy {

    private final BulkExportOperationsHandler bulkExportOperationsHandler;

    /**
     * Key that selects this strategy; it differs from "group", which exports the groups themselves
     * rather than their memberships.
     */
    @Override
    public String getStrategy() {
        return "user-groups";
    }

    /**
     * Requires a Shiro subject bound to the current thread, since its session id is the registry
     * key for the capabilities.
     */
    @Override
    public String exportCSV(BulkCSVExportContext bulkCSVExportContext) {
        log.debug("Exporting User-Groups CSV for customer:{}",bulkCSVExportContext.getCustomerId());
        Map<String, UserCapabilities> userCapabilities=UserSessionDataRegistry.getUserCapabilities(SecurityUtils.getSubject().getSession().getId().toString());
        bulkExportOperationsHandler.exportUserGroupsMapping(bulkCSVExportContext.getCustomerId(),bulkCSVExportContext.getCurrentUserRole(),BulkOperations.BULK_EXPORT_USER_GROUPS_MAPPING.BULK_EXPORT_USER_GROUPS_MAPPING,
                BulkOperations.BULK_EXPORT_USER_GROUPS_MAPPING.values(),bulkCSVExportContext.getBranding(), FileType.CSV,userCapabilities);

        return Messages.getMessage("user.groups.mapping.csv.export");
    }
}
