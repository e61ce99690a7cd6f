/*
 * Pairs the pending request data with a status code for one response; both start null and are set
 * through setters.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PendingAuthResponse {
    
    private static final Logger LOGGER = LogManager.getLogger(PendingAuthResponse.class);
    private PendingRequest pendingRequest;
    private StatusCode statusCode;
    
    public PendingRequest getPendingRequest() {
        return pendingRequest;
    }
    
    public void setPendingRequest(PendingRequest pendingRequest) {
        this.pendingRequest = pendingRequest;
    }
    
    public StatusCode getStatusCode() {
        return statusCode;
    }
    
    public void setStatusCode(StatusCode statusCode) {
        this.statusCode = statusCode;
    }
    
    @Override
    public String toString() {
        // pendingRequest is printed with PendingRequest's toString; that class declares none, so
        // it shows the default Object form of class name and hash.
        return "PendingAuthResponse [pendingRequest=" + pendingRequest + ", statusCode=" + statusCode + "]";
    }

}
