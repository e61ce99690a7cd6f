/*
 * Serializable request body with a customer id and username for starting RSA MFA, which toJson
 * renders through Jackson.
 */
package com.lanvirio.mobileauth.otp.rsa;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class RsaInitiateRequest implements Serializable {
    private Long customerId;
    private String username;
    /**
     * Static, so Jackson does not serialize it; one mapper serves every instance.
     */
    private static final ObjectMapper objectMapper = new ObjectMapper();

    public String toJson() {
        try {
            return objectMapper.writeValueAsString(this);
        } catch (JsonProcessingException e) {
            // Wraps the checked Jackson exception so toJson needs no throws clause.
            throw new RuntimeException("Error converting object to JSON", e);
        }
    }
}
