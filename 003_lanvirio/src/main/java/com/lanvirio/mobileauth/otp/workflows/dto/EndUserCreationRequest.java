/*
 * Bundles the end user to create with two flags and the caller's IP address; Boolean fields left
 * unset stay null.
 */
package com.lanvirio.mobileauth.otp.workflows.dto;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Builder
public class EndUserCreationRequest {
    EndUser endUser;
    Boolean isUser;
    Boolean isProvisionToAppsEnabled;
    String ipAddress;
}
