package com.lanvirio.mobileauth.otp.mobile;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Sent by the mobile app when a push notification arrived (status RECEIVED) or did not; timeStamp is in UTC.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
public class PushNotificationReceivedAuditRequest {
    private Long customerId;
    private String username;
    private String status;
    private String timeStamp;
}
