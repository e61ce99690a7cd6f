/*
 * Declares bulk import and update of user groups for one customer. Both methods take the parsed
 * BulkUploadUserGroup rows, the customer id and the rebranding preferences, and neither returns a
 * result to the caller.
 */
package com.lanvirio.mobileauth.otp.loaders.interfaces;

import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadUserGroup;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;

import java.util.List;

public interface IBulkGroupTaskInitializer {
    void importGroups(List<BulkUploadUserGroup> bulkUploadUserGroupList, Long customerId, CustomerPagesRebrandingPreferences preferences);

    void updateGroups(List<BulkUploadUserGroup> bulkUploadUserGroupList, Long customerId, CustomerPagesRebrandingPreferences preferences);

}
