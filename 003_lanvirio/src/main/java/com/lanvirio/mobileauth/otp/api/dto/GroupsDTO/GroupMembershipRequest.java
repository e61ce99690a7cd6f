/*
 * Mutable request carrying two maps from a key to lists of strings, named assign and deAssign;
 * both start out null.
 */
package com.lanvirio.mobileauth.otp.api.dto.GroupsDTO;

import java.util.HashMap;
import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class GroupMembershipRequest {
    HashMap<String,List<String>> assign;
    HashMap<String,List<String>> deAssign;

}
