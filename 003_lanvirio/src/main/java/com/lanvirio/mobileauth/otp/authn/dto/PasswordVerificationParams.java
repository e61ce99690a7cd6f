/*
 * Bundles a user's email, username, first and last names and password. Lombok supplies accessors
 * and both constructors, and its toString omits the password.
 */
package com.lanvirio.mobileauth.otp.authn.dto;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class PasswordVerificationParams {
	
	String email;
	String username;
	String fName;
	String lName;
	@ToString.Exclude
	String password;
	
}
