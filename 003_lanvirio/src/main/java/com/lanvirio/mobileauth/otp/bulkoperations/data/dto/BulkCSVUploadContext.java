/*
 * Bundles the uploaded CSV file and name with the customer, defaults, country code, branding,
 * acting user and capability map needed for one upload run, built through the builder and read
 * through getters.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.data.dto;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserCapabilities;

import java.io.File;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;

@Builder
@Getter
@AllArgsConstructor
public class BulkCSVUploadContext {
    File file;
    String fileName;
    Long customerId;
    CSVDefaults csvDefaults;
    String defaultCountryCode;
    CustomerPagesRebrandingPreferences branding;
    Long currentUserId;
    Map<String, UserCapabilities> userCapabilities;

}
