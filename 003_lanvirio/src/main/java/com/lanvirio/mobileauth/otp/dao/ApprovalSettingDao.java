/*
 * Declares add, read, update and delete of one application's approval setting, addressed by
 * customer id and app UUID. Reads return the ApprovalSettingWrapper type, while add returns an
 * ApprovalSetting.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.data.dto.ApprovalSettingWrapper;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ApprovalSetting;

public interface ApprovalSettingDao {
    ApprovalSettingWrapper getApprovalSetting(Long customerId, String appUuid);
    int deleteApprovalSetting(Long customerId, String appUuid);
    void updateApprovalSetting(ApprovalSetting approvalSetting);
    ApprovalSetting addApprovalSetting(ApprovalSetting approvalSetting);
}
