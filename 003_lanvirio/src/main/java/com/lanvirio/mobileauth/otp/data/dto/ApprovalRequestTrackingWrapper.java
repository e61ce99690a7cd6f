/*
 * Adds the approver's username to a tracking record so a response can show it.
 */
package com.lanvirio.mobileauth.otp.data.dto;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.ApprovalRequestTracking;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ApprovalRequestTrackingWrapper extends ApprovalRequestTracking {

    /**
     * The Lombok builder sets only this field; inherited tracking fields must be set with their
     * setters.
     */
    String approverUsername;
}
