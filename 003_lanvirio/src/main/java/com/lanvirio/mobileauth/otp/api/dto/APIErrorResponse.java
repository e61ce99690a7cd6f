/*
 * Error body with status, code and message, turned into JSON by Gson on request.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import com.google.gson.Gson;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@NoArgsConstructor
@Builder
@Getter
@Setter
public class APIErrorResponse {

    private String status;
    private String code;
    private String message;

    /**
     * Builds a new Gson per call, and Gson's default settings leave null fields out of the output.
     */
    public String getJSONString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

}
