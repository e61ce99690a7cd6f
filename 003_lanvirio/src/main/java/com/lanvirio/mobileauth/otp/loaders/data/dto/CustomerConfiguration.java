/*
 * A plain mutable bean holding two OTP endpoint URLs, an API key, a token key, a version string
 * and a customer id. Each value has a matching getter and setter with no validation and no
 * default, so every field reads null until it is set.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

public class CustomerConfiguration {

    private String otpGenerationUrl;
    private String otpValidationUrl;
    private String apiKey;
    private String tokenKey;
    private String version;
    /**
     * Boxed Long, so getCustomerId returns null until it is set, and unboxing that null to a long
     * throws NullPointerException.
     */
    private Long customerId;

    public String getTokenKey() {
        return tokenKey;
    }

    public void setTokenKey(String tokenKey) {
        this.tokenKey = tokenKey;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getOtpGenerationUrl() {
        return otpGenerationUrl;
    }

    public void setOtpGenerationUrl(String otpGenerationUrl) {
        this.otpGenerationUrl = otpGenerationUrl;
    }

    public String getOtpValidationUrl() {
        return otpValidationUrl;
    }

    public void setOtpValidationUrl(String otpValidationUrl) {
        this.otpValidationUrl = otpValidationUrl;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
