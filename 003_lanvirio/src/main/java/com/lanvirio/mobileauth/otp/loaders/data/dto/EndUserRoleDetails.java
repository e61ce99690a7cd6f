/*
 * Holds a user's name, identifier, email and role; Lombok's all-args constructor takes them in
 * declaration order, username first and lname last.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class EndUserRoleDetails {

    private String username;
    private String guid;
    private String email;
    private String role;
    private String fname;
    private String lname;
}
