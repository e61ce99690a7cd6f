/*
 * Per-attribute risk setting keyed by attribute id, holding an enabled flag and a priority string;
 * values are fixed at construction because the class has no setters.
 */
package com.lanvirio.mobileauth.otp.devicefingerprint.dto;

public class RiskParameterConfig {
    private Long attributeId;
    private Boolean isEnabled;
    private String priority;

    public RiskParameterConfig(Long attributeId, Boolean isEnabled, String priority) {
        this.attributeId = attributeId;
        this.isEnabled = isEnabled;
        this.priority = priority;
    }

    public Long getAttributeId() {
        return attributeId;
    }

    public Boolean getIsEnabled() {
        return isEnabled;
    }

    public String getPriority() {
        return priority;
    }
}
