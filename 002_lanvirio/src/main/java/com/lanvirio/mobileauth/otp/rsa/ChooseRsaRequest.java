/*
 * Request body for choosing an RSA method: it holds a customer id, username and method name and
 * serializes itself to JSON.
 */
package com.lanvirio.mobileauth.otp.rsa;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Setter
@Getter
@NoArgsConstructor
@AllArgsConstructor
public class ChooseRsaRequest {
    Long customerId;
    String username;
    String methodName;

    private static final ObjectMapper objectMapper = new ObjectMapper();

    public String toJson() {
        try {
            // Jackson reads the package-private fields through the Lombok getters, and the static
            // mapper is left out of the output.
            return objectMapper.writeValueAsString(this);
        } catch (JsonProcessingException e) {
            throw new RuntimeException("Error converting object to JSON", e);
        }
    }
}
