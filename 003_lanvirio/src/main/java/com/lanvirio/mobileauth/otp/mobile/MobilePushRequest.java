/*
 * Carries the data of a push request: customer key, requesting user, OTP token, transaction and
 * request type, device details, timestamp, location, app name and a list of shuffled numbers for
 * number matching. Lombok generates getters, setters and toString.
 */
package com.lanvirio.mobileauth.otp.mobile;

import com.lanvirio.mobileauth.otp.loaders.data.dto.RequestUser;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class MobilePushRequest {
    private String customerKey;
    private RequestUser user;
    private String otpToken;
    private String transactionName;
    private String requestType;
    private String registrationId;
    private String deviceType;
    private String timeStamp;
    private Location location;
    private String appName;
    private Boolean isBiometric;
    private String guid;
    private List<Integer> shuffledNumbersForNumberMatching;

    /**
     * Leaves every field null, so every value must come from setters.
     */
    public MobilePushRequest() {
    }

    /**
     * Note that appName comes before timeStamp here; registrationId, deviceType, isBiometric and
     * guid stay null until set.
     */
    public MobilePushRequest(String customerKey, RequestUser user, String otpToken, String transactionName, String requestType, String appName ,String timeStamp, Location location, List<Integer> shuffledNumbersForNumberMatching) {
        this.location = location;
        this.customerKey = customerKey;
        this.user = user;
        this.otpToken = otpToken;
        this.transactionName = transactionName;
        this.requestType = requestType;
        this.appName = appName;
        this.timeStamp = timeStamp;
        this.shuffledNumbersForNumberMatching = shuffledNumbersForNumberMatching;
    }
}
