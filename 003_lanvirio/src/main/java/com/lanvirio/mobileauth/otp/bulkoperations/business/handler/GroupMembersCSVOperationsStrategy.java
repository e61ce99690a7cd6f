/*
 * Exports the members of one group as CSV under the group-members strategy key. It first resolves
 * the group from its GUID, then passes the group's id to the export handler.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.handler;

import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkCSVExportContext;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkOperations;
import com.lanvirio.mobileauth.otp.business.UserGroupHandler;
import com.lanvirio.mobileauth.otp.loaders.data.enums.FileType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;

@Slf4j
@Service
@RequiredArgsConstructor
public class GroupMembersCSVOperationsStrategy implements BulkCSVOperationsStrategy {

    private final BulkExportOperationsHandler bulkExportOperationsHandler;
    private final UserGroupHandler userGroupHandler;


    @Override
    public String getStrategy() {
        return "group-members";
    }

    @Override
    public String exportCSV(BulkCSVExportContext context) {
        log.debug("Exporting Group-Members in CSV for customer:{}", context.getCustomerId());
        // The context uuid is turned into a string GUID and looked up within the customer. The
        // export takes the id of the loaded group rather than the GUID, so the lookup has to come
        // first.
        UserGroup group = userGroupHandler.getGroupByGroupGuid(context.getCustomerId(), String.valueOf(context.getUuid()));
        // Always CSV, with the BULK_EXPORT_GROUP_MEMBERS operation and all its values, scoped by
        // customer id and the caller's role.
        bulkExportOperationsHandler.exportGroupMembers(context.getCustomerId(), context.getCurrentUserRole(),
                BulkOperations.BULK_EXPORT_GROUP_MEMBERS.BULK_EXPORT_GROUP_MEMBERS,
                BulkOperations.BULK_EXPORT_GROUP_MEMBERS.values(), context.getBranding(), FileType.CSV,group.getId());
        return Messages.getMessage("group.members.csv.export");
    }
}
