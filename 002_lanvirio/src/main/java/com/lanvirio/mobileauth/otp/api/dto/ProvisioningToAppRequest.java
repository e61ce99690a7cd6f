/*
 * Bundles what a provisioning run for one customer works on: its groups, its users, two lists of
 * EndUserProvisioningDto and an EndUserGroupDetails record, all set through Lombok setters and
 * null until set.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserGroupDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import java.util.List;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class ProvisioningToAppRequest {
    private Long customerId;
    private List<UserGroup> groups;
    private List<EndUser> users;
    private List<EndUserProvisioningDto> usersToProcess;
    private List<EndUserProvisioningDto> userDtos;
    private EndUserGroupDetails endUserGroupDetails;
}
