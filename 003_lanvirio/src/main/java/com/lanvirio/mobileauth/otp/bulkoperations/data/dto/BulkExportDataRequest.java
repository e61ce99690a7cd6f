/*
 * Pairs the export output stream with operation preferences; getAdminId reads through preferences,
 * which must be set first.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.data.dto;

import java.io.OutputStream;

import lombok.Data;

@Data
public class BulkExportDataRequest<T> {
    private OutputStream uploadOutputStream;
    private BulkExportOperationPreferences<T> preferences;

    public Long getAdminId() {
        return this.preferences.getAdminId();
    }
}
