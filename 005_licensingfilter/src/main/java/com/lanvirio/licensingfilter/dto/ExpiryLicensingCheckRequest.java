/*
 * Carries an expiry licensing check, which needs only its type string.
 */
package com.lanvirio.licensingfilter.dto;

public class ExpiryLicensingCheckRequest implements LicensingCheckRequest {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ExpiryLicensingCheckRequest(String type) {
        this.type = type;
    }
}
