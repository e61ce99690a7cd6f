/*
 * Built through the Lombok builder and turned into JSON by toJson with the caller's ObjectMapper;
 * under NON_NULL, a response whose error is unset gives JSON with the status field only.
 */
package com.lanvirio.mobileauth.otp.business.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.UncheckedIOException;

import lombok.Builder;
import lombok.Getter;

/**
 * JSON answer of the session-create endpoint: a status and, on failure, the error message.
 */
@Getter
@Builder
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SessionCreateResponse {
    private final String status;
    private final String error;

    public String toJson(ObjectMapper objectMapper) {
        try {
            return objectMapper.writeValueAsString(this);
        } catch (JsonProcessingException e) {
            // Rethrown unchecked so callers of toJson need not declare Jackson's checked
            // exception.
            throw new UncheckedIOException(e);
        }
    }
}
