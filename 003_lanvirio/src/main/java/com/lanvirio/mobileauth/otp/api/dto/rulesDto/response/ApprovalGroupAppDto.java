/*
 * Data holder for a group approval request. It carries the request GUID, primary email, customer
 * and group IDs, and omits null fields from JSON.
 */
package com.lanvirio.mobileauth.otp.api.dto.rulesDto.response;

import com.fasterxml.jackson.annotation.JsonInclude;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ApprovalGroupAppDto {
    private String requestGuid;
    private String primaryEmail;
    private Long customerId;
    private Long groupId;
}
