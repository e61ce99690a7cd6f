/*
 * Holds the outcome of a grid pattern registration, with Lombok generating accessors, equals,
 * hashCode, toString, no-args and all-args constructors and a builder.
 */
package com.lanvirio.mobileauth.otp.pattern.matching;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder(builderMethodName = "builder")
public class PatternRegisterResponse {
    private String userSelectedGrid;
    private String otp;
    private String status;
    private String grid;

    private Long customerId;
    private Long userId;

    /**
     * Copies five fields from the API response and takes userId from the caller instead; a null
     * response argument throws NullPointerException on the first getter call.
     */
    public PatternRegisterResponse(GridPatternApiResponseForRegistration gridPatternApiResponseForRegistration, Long userId) {
        this.setUserSelectedGrid(gridPatternApiResponseForRegistration.getUserSelectedGrid());
        this.setOtp(gridPatternApiResponseForRegistration.getOtp());
        this.setStatus(gridPatternApiResponseForRegistration.getStatus());
        this.setGrid(gridPatternApiResponseForRegistration.getGrid());
        this.setCustomerId(gridPatternApiResponseForRegistration.getCustomerId());
        this.setUserId(userId);
    }
}
