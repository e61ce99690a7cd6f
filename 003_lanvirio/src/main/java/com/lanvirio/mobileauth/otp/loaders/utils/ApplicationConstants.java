package com.lanvirio.mobileauth.otp.loaders.utils;

/**
 * Application-wide constants for mobile authentication loaders.
 * <p>
 * This interface contains string constants for standard application and provider names.
 *
 */
public interface ApplicationConstants {
    /**
     * Display names; they differ from the identifiers in APP_PROVIDER_NAMES.
     */
    String GOOGLE_APPS = "Google Apps";
    String YOUTUBE = "Youtube";
    String GOOGLE_DRIVE = "Google Drive";
    String YESWARE = "Yesware";
    String HUMANWAVE = "Humanwave";
    String OFFICE_365 = "Office 365";
    String SELF_SERVICE_CONSOLE = "Self Service Console";
    String SAMPLE_APP = "Sample App";
    String OFFICE365_ONLINE = "Office365 Online";
    String DEFAULT_API_APP = "Default API App";
    String USING_IDENTITY_SOURCE = "Using Identity Source";

    /**
     * Lower-case provider identifiers. SAMPLE_APP and SELF_SERVICE_CONSOLE also exist above with
     * display values, so qualify which one is meant.
     */
    interface APP_PROVIDER_NAMES {
        String SAMPLE_APP = "sampleapp";
        String SELF_SERVICE_CONSOLE = "enduser_console";
        String API_APP = "api";
    }

}
