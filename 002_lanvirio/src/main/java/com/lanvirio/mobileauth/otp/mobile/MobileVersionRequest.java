package com.lanvirio.mobileauth.otp.mobile;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * App version update sent by the mobile app: comma-separated usernames of the device's accounts.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
public class MobileVersionRequest {
    private String userNames;
    private String registrationId;
    private String deviceType;
    private String version;
}
