package com.lanvirio.mobileauth.otp.loaders.data.dto;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Values of a time-of-access quick test: the user's time and time zone, and the allowed window.
 */
@Getter
@Setter
@ToString
public class RBAQuickTestPrefs {
    private String userTime;
    private String userTimeZone;
    private String startTime;
    private String endTime;
}
