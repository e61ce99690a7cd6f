/*
 * Builder-created group member holding email, first name, last name and role, each with getter and
 * setter.
 */
package com.lanvirio.mobileauth.otp.api.dto.GroupsDTO;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Builder
@Getter
@Setter
public class GroupMember {
    private String email;
    private String firstName;
    private String lastName;
    private String role;
}
