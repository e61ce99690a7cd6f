/*
 * Spring component that builds error responses carrying status "error" and the given message, and
 * turns responses into JSON text by handing the injected ObjectMapper to each response's own
 * toJson method.
 */
package com.lanvirio.mobileauth.otp.business;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.mobileauth.otp.business.dto.SessionCreateResponse;

import org.springframework.stereotype.Component;

@Component
public class SessionCreateResponseFactory {
    
    private final ObjectMapper objectMapper;
    
    public SessionCreateResponseFactory(ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
    }
    
    
    public SessionCreateResponse error(String error) {
        return SessionCreateResponse.builder()
                .status("error")
                .error(error)
                .build();
    }
    
    public String toJson(SessionCreateResponse response) {
        return response.toJson(objectMapper);
    }
}
