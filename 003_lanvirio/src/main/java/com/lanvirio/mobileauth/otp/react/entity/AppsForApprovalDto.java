/*
 * Holds one application's access request for display or approval: identifying strings, requester
 * and approver messages, the requested and approved access windows, and a status. Lombok supplies
 * getters, setters, a builder and both constructors.
 */
package com.lanvirio.mobileauth.otp.react.entity;

import java.sql.Timestamp;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class AppsForApprovalDto {
    private String applicationName;
    private String uuid;
    private String requestGuid;
    private String logoUrl;

    private Boolean isRequestPending;
    private String requesterMessage;
    private String approverMessage;

    private Timestamp openedDttm;
    private Timestamp resolvedDttm;
    /**
     * These are the requested window; the approved* fields below hold what the approver granted.
     */
    private Timestamp accessFromDttm;
    private Timestamp accessUntilDttm;
    private Boolean isOneTimeAccess;
    private Timestamp approvedAccessFromDttm;
    private Timestamp approvedAccessUntilDttm;
    private Long AccessDays;

    private String status;
    private Boolean approvedIsOneTimeAccess;
    private Boolean allowTimeBasedAccess;
}
