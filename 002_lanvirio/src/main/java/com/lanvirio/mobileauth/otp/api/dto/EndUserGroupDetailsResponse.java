/*
 * Response giving a customer id, an AdminAPIStatus and a message; null fields are left out of its
 * JSON.
 */
package com.lanvirio.mobileauth.otp.api.dto;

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
public class EndUserGroupDetailsResponse {
    private Long customerId;
    private AdminAPIStatus status;
    private String message;
}
