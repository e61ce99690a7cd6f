/*
 * Declares how a group request becomes a UserGroup entity. Only defaultGroup is renamed and
 * converted, other same-named properties copy directly, and target properties with no source are
 * ignored rather than reported.
 */
package com.lanvirio.mobileauth.otp.mappers;

import com.lanvirio.mobileauth.otp.api.dto.GroupsDTO.GroupsRequest;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;

import java.util.Optional;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Named;
import org.mapstruct.ReportingPolicy;
import org.mapstruct.factory.Mappers;

@Mapper(unmappedTargetPolicy = ReportingPolicy.IGNORE)
public interface UserGroupRequestMapper {
    UserGroupRequestMapper INSTANCE = Mappers.getMapper( UserGroupRequestMapper.class );

    @Mapping(target = "isCustomerDefault", source = "request.defaultGroup" ,qualifiedByName = "boolToBooleanConvertor")
    UserGroup groupsRequestToUserGroup(GroupsRequest request);

    /**
     * Maps a missing default flag to false: null gives false and true gives true, so the entity
     * gets a plain boolean.
     */
    @Named("boolToBooleanConvertor")
    default boolean convertDefaultGroupFormat(Boolean isDefaultGroup) {
        return Optional.ofNullable(isDefaultGroup).orElse(false);
    }
}
