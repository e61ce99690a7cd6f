package com.lanvirio.mobileauth.otp.devicefingerprint.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Represents the match percentage for each risk level.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class AttributeMatchPercentage implements Serializable {

    /**
     * Part of the serialized form. Changing it breaks reading previously serialized instances.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Match percentage for HIGH risk attributes.
     */
    @JsonProperty("High")
    private Double high;

    /**
     * Match percentage for MEDIUM risk attributes.
     */
    @JsonProperty("Medium")
    private Double medium;

    /**
     * Match percentage for LOW risk attributes.
     */
    @JsonProperty("Low")
    private Double low;

    /**
     * Total match percentage across all risk levels.
     */
    @JsonProperty("Total")
    private Double total;

    /**
     * Formats the match percentages as a readable string.
     *
     * @return Formatted string representation
     */
    public String toFormattedString() {
        // Values are rounded to whole percents, so 66.67 prints as 67%. A null level prints as 0%,
        // which looks the same as a real zero.
        return "{High: %.0f%%, Medium: %.0f%%, Low: %.0f%%, Total: %.0f%%}".formatted(
                high != null ? high : 0.0,
                medium != null ? medium : 0.0,
                low != null ? low : 0.0,
                total != null ? total : 0.0
        );
    }
}
