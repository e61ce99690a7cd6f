/*
 * Carries an application's approval configuration: the settings wrapper, the approver list, the
 * approval-enabled flag, the assigned groups and the application name. Lombok generates a builder,
 * accessors and both constructors.
 */
package com.lanvirio.mobileauth.otp.react.entity;

import com.lanvirio.mobileauth.otp.api.ws.react.BasicGroup;
import com.lanvirio.mobileauth.otp.data.dto.ApprovalSettingWrapper;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ApprovalRequestApprover;

import java.util.List;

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
public class ApprovalSettingDto {
    ApprovalSettingWrapper approvalSettingWrapper;
    List<ApprovalRequestApprover>approvalRequestApproverList;
    /**
     * As a boxed Boolean this flag stays null until it is set, and Lombok names its getter
     * getIsAppApprovalEnabled.
     */
    Boolean isAppApprovalEnabled;
    List<BasicGroup> applicationGroups;
    String applicationName;
}
