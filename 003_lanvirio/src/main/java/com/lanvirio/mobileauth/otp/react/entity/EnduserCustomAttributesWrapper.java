/*
 * Extends EndUser by passing an existing user to EndUser's constructor and adding extra profile
 * data. That data is custom attribute values keyed by Long, custom field definitions, user groups,
 * and default profile and required-field settings. Each starts null until a Lombok setter fills
 * it.
 */
package com.lanvirio.mobileauth.otp.react.entity;

import com.lanvirio.mobileauth.otp.loaders.data.dto.CustomFields;
import com.lanvirio.mobileauth.otp.loaders.data.dto.DefaultRequiredFields;
import com.lanvirio.mobileauth.otp.loaders.data.dto.DefaultUserProfileFields;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;

import java.util.HashMap;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class EnduserCustomAttributesWrapper extends EndUser {
    HashMap<Long, String> customAttributes;
    List<CustomFields> customFields;
    List<UserGroup> userGroups;

    DefaultUserProfileFields defaultUserProfileFields;
    DefaultRequiredFields defaultRequiredFields;

    public EnduserCustomAttributesWrapper(EndUser endUser) {
        super(endUser);
    }


}
