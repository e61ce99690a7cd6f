/*
 * Customer bulk task that reports the customer-update event. It inherits handler lookups, audit
 * updates and completion email from the shared customer task base.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.customer;

import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.interfaces.IBulkOperationTask;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadCustomer;
import com.lanvirio.mobileauth.otp.loaders.data.enums.EventNames;

public class BulkUpdateCustomerTask extends BulkCustomerTask implements IBulkOperationTask<BulkUploadCustomer> {

    @Override
    public EventNames getEventName() {
        // This event name identifies the task type for callers that dispatch on it.
        return EventNames.CUSTOMER_UPDATE;
    }

    @Override
    public void perform(BulkOperationPreferences<BulkUploadCustomer> prefs) {
    }
}
