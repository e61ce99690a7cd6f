/*
 * Carries one page of end users with their role details, together with paging bounds, limit, total
 * count, an optional target role that defaults to null, and user counts per role.
 */
package com.lanvirio.mobileauth.otp.data.dto;

import com.lanvirio.mobileauth.otp.loaders.data.dto.EndUserRoleDetails;

import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RolesListWrapper {
    private Long userListTotalUsers;
    private Long userListLowerBound;
    private Long userListUpperBound;
    private Long userListLimit;
    private String targetRole = null;
    private Map<String, Integer> userTotalCountWithRole;
    private List<EndUserRoleDetails> endUserRoleDetails;
}
