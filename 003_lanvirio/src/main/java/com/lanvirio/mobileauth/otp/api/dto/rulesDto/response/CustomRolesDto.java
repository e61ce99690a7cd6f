/*
 * Data holder pairing a custom role name with its UUID. Null fields are left out of serialized
 * JSON.
 */
package com.lanvirio.mobileauth.otp.api.dto.rulesDto.response;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CustomRolesDto {
    private String roleName;
    private UUID uuid;
}
