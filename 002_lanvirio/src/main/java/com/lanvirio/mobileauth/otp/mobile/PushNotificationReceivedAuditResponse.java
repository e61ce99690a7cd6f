/*
 * Carries the answer to a push-notification audit: the username concerned, a message and the
 * outcome as a StatusCode.
 */
package com.lanvirio.mobileauth.otp.mobile;

import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class PushNotificationReceivedAuditResponse {
    private String username;
    private String message;
    private StatusCode status;
}
