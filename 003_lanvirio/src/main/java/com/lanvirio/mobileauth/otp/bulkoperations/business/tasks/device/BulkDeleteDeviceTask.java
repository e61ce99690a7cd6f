/*
 * Device bulk task whose perform override has an empty body, so running it with any preferences
 * changes nothing and records nothing.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.device;

import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadDevice;

public class BulkDeleteDeviceTask extends BulkDevicesTask {
    @Override
    public void perform(BulkOperationPreferences<BulkUploadDevice> prefs) {

    }
}
