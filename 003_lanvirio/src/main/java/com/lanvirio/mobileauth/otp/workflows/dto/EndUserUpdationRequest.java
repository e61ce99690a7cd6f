/*
 * Wraps the end user to update; it has no setters, so it is fixed once built.
 */
package com.lanvirio.mobileauth.otp.workflows.dto;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class EndUserUpdationRequest {
    private EndUser endUser;
}
