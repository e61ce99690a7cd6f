/*
 * Declares how a stored UserGroup becomes the GroupsResponse returned to clients. The guid,
 * default flag, timestamps and user count are renamed, and the remaining same-named properties
 * copy as they are.
 */
package com.lanvirio.mobileauth.otp.mappers;

import com.lanvirio.mobileauth.otp.api.dto.GroupsDTO.GroupsResponse;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;

import java.util.Optional;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.mapstruct.Named;
import org.mapstruct.factory.Mappers;

@Mapper
public interface UserGroupResponseMapper {
    UserGroupResponseMapper INSTANCE = Mappers.getMapper( UserGroupResponseMapper.class );

    @Mappings(
            {
                    // created and lastUpdated come from Date fields, so the implementation turns
                    // them into text by way of XMLGregorianCalendar.
                    @Mapping(target = "uuid", source = "userGroup.guid"),
                    @Mapping(target = "defaultGroup", source = "userGroup.isCustomerDefault", qualifiedByName = "boolToBooleanConvertor"),
                    @Mapping(target = "created", source = "userGroup.creationDttm"),
                    @Mapping(target = "lastUpdated", source = "userGroup.lastUpdatedDttm"),
                    @Mapping(target = "numberOfUsers", source = "userGroup.numOfUsersInGroup")
            }
    )
    GroupsResponse userGroupToGroupResponse(UserGroup userGroup);

    /**
     * Same converter as in the request mapper, so a null stored flag is reported as false.
     */
    @Named("boolToBooleanConvertor")
    default boolean convertDefaultGroupFormat(Boolean isDefaultGroup) {
        return Optional.ofNullable(isDefaultGroup).orElse(false);
    }
}
