/*
 * Result of syncing a user to an app: a StatusCode, a message, the user data as text, and the
 * customer id.
 */
package com.lanvirio.mobileauth.otp.provisioning.dto;

import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class SyncUserToAppResponse {
    private StatusCode status;
    private String message;
    private String userData;
    private Long customerId;
}
