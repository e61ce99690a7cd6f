/*
 * Device bulk task whose perform override has an empty body, so any preferences passed to it are
 * ignored and nothing is recorded.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.device;

import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadDevice;

public class BulkUpdateDeviceTask extends BulkDevicesTask {
    @Override
    public void perform(BulkOperationPreferences<BulkUploadDevice> prefs) {

    }
}
