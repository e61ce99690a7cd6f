/*
 * Reports the status and message of a bulk-user API call, optionally with a task id.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BulkUsersAPIResponse implements Serializable {

    private AdminAPIStatus status;

    private String message;

    private String taskId;

    public BulkUsersAPIResponse() {}

    /**
     * Leaves taskId null; the three-argument constructor is the only one that sets it.
     */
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
