/*
 * Declares bulk end-user operations for one customer: import, update, MFA reset and deletion. Each
 * takes parsed BulkUploadEndUser rows, the customer id and the rebranding preferences, and returns
 * a String. isBulkUserOperationInPlay reports a boxed Boolean for the customer.
 */
package com.lanvirio.mobileauth.otp.loaders.interfaces;

import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;

import java.util.List;

public interface IBulkUserTaskInitializer {

    Boolean isBulkUserOperationInPlay(Long customerId);

    String importUsers(List<BulkUploadEndUser> bulkUploadEndUserList, Long customerId, CustomerPagesRebrandingPreferences preferences);

    String updateUsers(List<BulkUploadEndUser> bulkUploadEndUserList, Long customerId, CustomerPagesRebrandingPreferences preferences);

    String resetUserMFA(List<BulkUploadEndUser> bulkUploadEndUserList, Long customerId, CustomerPagesRebrandingPreferences preferences);

    String deleteUsers(List<BulkUploadEndUser> bulkUploadEndUserList, Long customerId, CustomerPagesRebrandingPreferences preferences);
}
