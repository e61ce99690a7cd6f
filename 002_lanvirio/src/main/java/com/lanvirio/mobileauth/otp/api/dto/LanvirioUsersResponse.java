/*
 * Response carrying only a status string, with Lombok accessors.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class LanvirioUsersResponse {
    private String status;
}
