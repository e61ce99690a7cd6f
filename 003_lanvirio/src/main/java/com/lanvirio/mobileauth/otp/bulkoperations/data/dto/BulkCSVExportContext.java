/*
 * Carries the customer, branding, acting user, role and export request for one CSV export run. It
 * is built through the Lombok builder or the all-args constructor and read through getters.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.data.dto;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;

import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;

@Builder
@Getter
@AllArgsConstructor
public class BulkCSVExportContext {
    Long customerId;
    CustomerPagesRebrandingPreferences branding;
    Long currentUserId;
    String currentUserRole;
    BulkUserExportRequest bulkUserExportRequest;
    UUID uuid;

    /**
     * Never returns null: a missing request yields a new empty one on each call, so changes made
     * to that object are lost.
     */
    public BulkUserExportRequest getBulkUserExportRequest() {
        return bulkUserExportRequest == null ? new BulkUserExportRequest() : bulkUserExportRequest;
    }
}
