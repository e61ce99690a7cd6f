/*
 * Adds a group name to an approval setting, and its string form shows only that name.
 */
package com.lanvirio.mobileauth.otp.data.dto;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.ApprovalSetting;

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
public class ApprovalSettingWrapper extends ApprovalSetting {
    private String groupName;

    /**
     * Inherited setting fields are left out, so two settings in the same group print the same
     * text.
     */
    @Override
    public String toString() {
        return "ApprovalSettingWrapper(" +
                "groupName=" + getGroupName() + ")";
    }
}
