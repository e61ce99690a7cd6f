/*
 * Holds a group's name, numeric id and guid; Lombok generates the accessors, both constructors and
 * toString.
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
public class GroupPrivilegeDetails {
	private String groupName;
	private Long id;
	private String guid;
}
