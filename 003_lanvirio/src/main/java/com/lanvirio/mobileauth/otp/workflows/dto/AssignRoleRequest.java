/*
 * Pairs an end user with a single role string to assign, created through the builder.
 */
package com.lanvirio.mobileauth.otp.workflows.dto;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Builder
public class AssignRoleRequest {
    EndUser endUser;
    String role;
}
