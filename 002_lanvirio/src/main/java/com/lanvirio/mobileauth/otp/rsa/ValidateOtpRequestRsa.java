/*
 * Request body carrying customer id, username and OTP for RSA OTP validation; toJson writes these
 * three fields with Jackson.
 */
package com.lanvirio.mobileauth.otp.rsa;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class ValidateOtpRequestRsa {
    private Long customerId;
    private String username;
    private String otp;

    /**
     * Static, so it is not a serialized field; one mapper serves every instance.
     */
    private static final ObjectMapper objectMapper = new ObjectMapper();

    public String toJson() {
        try {
            return objectMapper.writeValueAsString(this);
        } catch (JsonProcessingException e) {
            throw new RuntimeException("Error converting object to JSON", e);
        }
    }
}
