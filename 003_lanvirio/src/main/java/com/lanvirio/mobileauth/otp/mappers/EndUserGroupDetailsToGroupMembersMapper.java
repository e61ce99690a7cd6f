/*
 * Declares how a stored group member's details become a GroupMember API object, renaming four
 * fields on the way; the Impl class in this package does the actual copying.
 */
package com.lanvirio.mobileauth.otp.mappers;

import com.lanvirio.mobileauth.otp.api.dto.GroupsDTO.GroupMember;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserGroupDetails;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.mapstruct.factory.Mappers;

@Mapper
public interface EndUserGroupDetailsToGroupMembersMapper {
    /**
     * MapStruct's Mappers.getMapper loads the class named after this interface plus Impl, so every
     * caller shares this one stateless instance.
     */
    EndUserGroupDetailsToGroupMembersMapper INSTANCE = Mappers.getMapper( EndUserGroupDetailsToGroupMembersMapper.class );

    /**
     * Only these four need explicit mappings, because the source and target names differ.
     */
    @Mappings({
            @Mapping(target = "firstName", source = "endUserGroupDetails.fname"),
            @Mapping(target = "lastName", source = "endUserGroupDetails.lname"),
            @Mapping(target = "role", source = "endUserGroupDetails.userRole"),
            @Mapping(target = "email", source = "endUserGroupDetails.primaryEmail")
    })
    GroupMember endUserGroupDetailsToGroupMembers(EndUserGroupDetails endUserGroupDetails);
}
