package com.lanvirio.mobileauth.otp.react.entity;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * The profile fields users may change on their own; each non-null one is copied onto the user by name.
 */
@Getter
@Setter
@NoArgsConstructor
public class UserProfileDTO {
    private String fname;
    private String lname;
}
