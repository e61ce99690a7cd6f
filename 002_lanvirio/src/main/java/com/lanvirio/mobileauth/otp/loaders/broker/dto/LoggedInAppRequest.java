package com.lanvirio.mobileauth.otp.loaders.broker.dto;

import java.io.Serializable;
import java.util.Map;

import lombok.Data;

/**
 * The request an application sent at sign-in and the response it got, kept so that a later logout
 * can answer that application.
 */
@Data
public class LoggedInAppRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String request;
    private String response;
    private Map<String, String[]> attributes;
}
