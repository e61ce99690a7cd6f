/*
 * Copies first name, last name, role and email from an EndUserGroupDetails into a new GroupMember
 * through its builder.
 */
package com.lanvirio.mobileauth.otp.mappers;

import com.lanvirio.mobileauth.otp.api.dto.GroupsDTO.GroupMember;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserGroupDetails;

public class EndUserGroupDetailsToGroupMembersMapperImpl implements EndUserGroupDetailsToGroupMembersMapper {

    @Override
    public GroupMember endUserGroupDetailsToGroupMembers(EndUserGroupDetails endUserGroupDetails) {
        // A null input gives a null member, not an empty one, so callers must check for it.
        if ( endUserGroupDetails == null ) {
            return null;
        }

        GroupMember.GroupMemberBuilder groupMember = GroupMember.builder();

        // Each value is passed on unchanged, so a null source field stays null in the built
        // member.
        groupMember.firstName( endUserGroupDetails.getFname() );
        groupMember.lastName( endUserGroupDetails.getLname() );
        groupMember.role( endUserGroupDetails.getUserRole() );
        groupMember.email( endUserGroupDetails.getPrimaryEmail() );

        return groupMember.build();
    }
}
