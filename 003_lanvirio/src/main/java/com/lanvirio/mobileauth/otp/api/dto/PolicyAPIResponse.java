/*
 * Holds the policy and second-factor settings returned for a customer, plus a status and message,
 * with Lombok getters and setters and NON_EMPTY JSON output that drops null fields and empty
 * lists.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.lanvirio.mobileauth.otp.loaders.data.dto.User2FAMethods;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class PolicyAPIResponse implements Serializable {

    private Long customerId;
    private String applicationName;
    private String policyName;
    private String groupName;
    private Boolean secondFactorEnabled;
    private Boolean fraudPreventionEnabled;
    private String firstFactorAuthType;
    private String secondFactorAuthType;
    private List<User2FAMethods> user2FAMethods;
    private String userLockoutStatus;
    private AdminAPIStatus status;
    private String message;
    private String licenseExpiryStatus;

    /**
     * This is the only constructor, so each instance starts from an id, a status and a message,
     * and every other field stays null until set.
     */
    public PolicyAPIResponse(Long customerId, AdminAPIStatus status, String message) {
        this.customerId = customerId;
        this.setStatus(status);
        this.setMessage(message);
    }
}
