/*
 * Carries a user licensing check: its type and how many resources the caller needs. It is built
 * from explicit values or from a @Licensing annotation with an optional count.
 */
package com.lanvirio.licensingfilter.dto;

import com.lanvirio.licensingfilter.config.Licensing;

public class UserLicensingCheckRequest implements LicensingCheckRequest {
    private String type;
    private Integer resourceRequired;

    @Override
    public String getType() {
        return type;
    }

    public Integer getResourceRequired() {
        return resourceRequired;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setResourceRequired(Integer resourceRequired) {
        this.resourceRequired = resourceRequired;
    }

    public UserLicensingCheckRequest(String type, Integer resourceRequired) {
        this.type = type;
        this.resourceRequired = resourceRequired;
    }

    public UserLicensingCheckRequest(Licensing licensing) {
        this.setType(licensing.type());
        // Built from the annotation alone, the request needs 0 resources.
        this.setResourceRequired(0);
    }

    /**
     * Takes the count as given, so a null resourceConsume leaves resourceRequired null rather than
     * 0.
     */
    public UserLicensingCheckRequest(Licensing licensing, Integer resourceConsume) {
        this.setType(licensing.type());
        this.setResourceRequired(resourceConsume);
    }
    
}
