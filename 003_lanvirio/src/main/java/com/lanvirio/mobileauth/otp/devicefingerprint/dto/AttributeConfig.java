package com.lanvirio.mobileauth.otp.devicefingerprint.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.commons.lang3.StringUtils;

/**
 * Configuration for a device attribute.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class AttributeConfig implements Serializable {

    /**
     * Part of the serialized form. Changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Name of the device attribute.
     */
    @NotBlank(message = "Attribute name cannot be blank")
    @JsonProperty("attributeName")
    private String attributeName;

    /**
     * Whether this attribute is mandatory.
     */
    @NotNull(message = "Mandatory flag cannot be null")
    @JsonProperty("mandatory")
    private Boolean mandatory;

    /**
     * Whether this attribute is active for validation, regardless of mandatory status.
     */
    @NotNull(message = "Active for validation flag cannot be null")
    @JsonProperty("activeForValidation")
    private Boolean activeForValidation;

    /**
     * Risk priority level (HIGH/MEDIUM/LOW).
     */
    @NotBlank(message = "Risk priority cannot be blank")
    @JsonProperty("riskPriority")
    private String riskPriority;

    /**
     * Risk weight for this attribute.
     */
    @NotNull(message = "Risk weight cannot be null")
    @JsonProperty("riskWeight")
    private Integer riskWeight;

    /**
     * Creates a new AttributeConfig with updated values; null arguments keep the current values.
     *
     * @param newActiveForValidation New active for validation status
     * @param newRiskPriority New risk priority level
     * @param newRiskWeight New risk weight
     * @return A new AttributeConfig with the specified updates
     */
    public AttributeConfig withUpdatedValues(Boolean newActiveForValidation,
                                             String newRiskPriority,
                                             Integer newRiskWeight) {
        // Name and mandatory are always carried over and cannot be changed here. Because null
        // means "keep", none of the three fields can be cleared to null through this method. This
        // instance is left unchanged.
        return AttributeConfig.builder()
                .attributeName(this.attributeName)
                .mandatory(this.mandatory)
                .activeForValidation(newActiveForValidation != null ? newActiveForValidation : this.activeForValidation)
                .riskPriority(newRiskPriority != null ? newRiskPriority : this.riskPriority)
                .riskWeight(newRiskWeight != null ? newRiskWeight : this.riskWeight)
                .build();
    }

    /**
     * Determines if this attribute should be included in fingerprint generation.
     * An attribute is valid for fingerprint generation if it has a non-blank name,
     * is active for validation and has a positive risk weight.
     *
     * @return true if the attribute should be included in fingerprint generation
     */
    public boolean isValidForFingerprintGeneration() {
        // A null active flag counts as inactive. A zero or negative weight excludes the attribute
        // even when it is active. The mandatory flag plays no part.
        return StringUtils.isNotBlank(attributeName) &&
                Boolean.TRUE.equals(activeForValidation) &&
                riskWeight != null && riskWeight > 0;
    }

    /**
     * Determines if this attribute is mandatory.
     *
     * @return true if the attribute is mandatory
     */
    public boolean isMandatory() {
        // A null flag reads as not mandatory.
        return Boolean.TRUE.equals(mandatory);
    }

    /**
     * Determines if this attribute is active for validation.
     *
     * @return true if the attribute is active for validation
     */
    public Boolean isActiveForValidation() {
        // Returns a Boolean but never null; an unset flag reads as false.
        return Boolean.TRUE.equals(activeForValidation);
    }

    /**
     * Gets the risk weight for this attribute.
     *
     * @param defaultValue Default value to return if risk weight is null
     * @return The risk weight or default value
     */
    public int getRiskWeightOrDefault(int defaultValue) {
        // Only null falls back to the default; a stored weight of 0 is returned as 0.
        return riskWeight != null ? riskWeight : defaultValue;
    }

    /**
     * Gets the risk priority for this attribute.
     *
     * @param defaultValue Default value to return if risk priority is null
     * @return The risk priority or default value
     */
    public String getRiskPriorityOrDefault(String defaultValue) {
        // Only null falls back to the default; a blank priority is returned as stored.
        return riskPriority != null ? riskPriority : defaultValue;
    }
}
