/*
 * Response pairing a status code with a boolean result per customer id.
 */
package com.lanvirio.mobileauth.otp.mobile;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;

@Data
public class BiometricsForSoftTokenResponse {

    private String statusCode;
    private Map<Long,Boolean> biometricValue = new HashMap<>();
}
