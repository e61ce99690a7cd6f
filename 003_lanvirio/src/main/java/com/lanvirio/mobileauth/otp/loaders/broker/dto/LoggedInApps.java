/*
 * Serializable value pairing an app UUID with its logged-in-app request and a request type string.
 */
package com.lanvirio.mobileauth.otp.loaders.broker.dto;

import java.io.Serializable;
import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class LoggedInApps implements Serializable {

    private UUID appUUID;
    private LoggedInAppRequest loggedInAppsRequest;
    private String requestType;

}
