/*
 * Reply to a bulk user request, with a status, a message and an optional task id.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BulkUsersAPIResponse implements Serializable {
    private AdminAPIStatus status;
    private String message;
    private String taskId;
    public BulkUsersAPIResponse() {
    }
    public BulkUsersAPIResponse(AdminAPIStatus status, String message) {
        this.status = status;
        this.message = message;
    }
    public BulkUsersAPIResponse(AdminAPIStatus status, String message, String taskId) {
        this.status = status;
        this.message = message;
        this.taskId = taskId;
    }
}
