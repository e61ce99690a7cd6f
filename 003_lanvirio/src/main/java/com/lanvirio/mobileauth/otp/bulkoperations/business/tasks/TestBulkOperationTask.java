/*
 * Bulk upload task tied to the TEST_TASK_1 event whose perform step is empty, so running it
 * changes no state and sends no email.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks;

import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.interfaces.IBulkOperationTask;
import com.lanvirio.mobileauth.otp.loaders.data.enums.EventNames;

/**
 * Test task that does nothing
 */
public class TestBulkOperationTask extends BulkOperationTask implements IBulkOperationTask<String>{
    @Override
    public EventNames getEventName() {
        return EventNames.TEST_TASK_1;
    }

    /**
     * Records no batch status and sends no mail.
     */
    @Override
    public void perform(BulkOperationPreferences<String> bulkOperationPreferences) {
    }

}
