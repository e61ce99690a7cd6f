/*
 * Holds an assign flag and the list of user emails it applies to.
 */
package com.lanvirio.mobileauth.otp.api.dto.GroupsDTO;

import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.NonNull;
import lombok.RequiredArgsConstructor;
import lombok.Setter;

@Setter
@Getter
@NoArgsConstructor
@RequiredArgsConstructor
public class GroupMembershipRequestExtAPI {
    private boolean assign;
    /**
     * Lombok's required-args constructor takes only this list, and both it and the setter throw
     * NullPointerException on null.
     */
    @NonNull
    private List<String> userEmails;
}
