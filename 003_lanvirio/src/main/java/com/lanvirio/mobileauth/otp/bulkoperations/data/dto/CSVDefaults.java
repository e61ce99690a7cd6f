/*
 * Holds the fallback values used while processing a bulk-upload CSV. Each of the three
 * constructors fills a different subset of the fields and leaves the others null, so getters for
 * unset fields return null.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.data.dto;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;

import lombok.Getter;

/**
 * CSVDefaults defines set of default values used when processing the CSV.
 */
@Getter
public class CSVDefaults {

    private String defaultCountryCode;
    private String defaultAreaOfInterest;
    private IdpCustomerApplications customerApp;
    private Long customerToUploadFor;

    public CSVDefaults(String  defaultCountryCode, Long customerToUploadFor) {
        this.defaultCountryCode = defaultCountryCode;
        this.customerToUploadFor = customerToUploadFor;
    }

    public CSVDefaults(String  defaultCountryCode, String defaultAreaOfInterest) {
        this.defaultCountryCode = defaultCountryCode;
        this.defaultAreaOfInterest = defaultAreaOfInterest;
    }

    /**
     * Sets only the customer application; both defaults and the target customer stay null.
     */
    public CSVDefaults(IdpCustomerApplications customerApp) {
        this.customerApp = customerApp;
    }

}
