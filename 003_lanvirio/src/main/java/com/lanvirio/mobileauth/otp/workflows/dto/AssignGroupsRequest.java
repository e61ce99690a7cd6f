/*
 * Holds an end user and the idpGroups names to assign to them, created through the builder.
 */
package com.lanvirio.mobileauth.otp.workflows.dto;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Builder
@Getter
@Setter
public class AssignGroupsRequest {
    EndUser endUser;
    String[] idpGroups;
}
