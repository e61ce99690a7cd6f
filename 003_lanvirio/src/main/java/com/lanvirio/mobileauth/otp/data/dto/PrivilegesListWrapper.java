/*
 * Mutable holder, bound through Lombok accessors and a no-arg constructor, for a page of groups:
 * total count, lower and upper bounds, limit, an optional target privilege and the privilege
 * lists.
 */
package com.lanvirio.mobileauth.otp.data.dto;

import com.lanvirio.mobileauth.otp.loaders.data.dto.GroupPrivilegeDetails;
import com.lanvirio.mobileauth.otp.loaders.data.dto.Privilege;

import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class PrivilegesListWrapper {
    private Long groupListTotalGroups;
    private Long groupListLowerBound;
    private Long groupListUpperBound;
    private Long groupListLimit;
    private Long targetPrivilege = null;
    private List<Privilege> groupTotalCountWithPrivilege;
    private List<GroupPrivilegeDetails> groupPrivilegeDetails;
}
