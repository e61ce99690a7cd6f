/*
 * Response envelope of status, numeric code, message, data and errors; Jackson drops null fields
 * from the JSON, and a builder, setters or two shortcut constructors fill it.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@JsonInclude(JsonInclude.Include.NON_NULL)
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class ResponseTemplate {
    StatusCode status;
    int statusCode;
    String message;
    Object data;
    Object errors;

    /**
     * Success shortcut: code 200, SUCCESS and a message looked up by key, with errors left null so
     * it is omitted.
     */
    public ResponseTemplate(Object data) {
        this.statusCode = 200;
        this.status = StatusCode.SUCCESS;
        this.message = Messages.getMessage("api.fetched.successfully");
        this.data = data;
    }

    /**
     * Leaves data and errors null, so the JSON holds only status, code and message.
     */
    public ResponseTemplate(StatusCode status, int statuscode, String message) {
        this.status = status;
        this.statusCode = statuscode;
        this.message = message;
    }
}
