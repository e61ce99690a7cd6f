/*
 * Holds the previous and new username for a rename; both carry @NotNull for bean validation, and
 * the class binds as an XML root element.
 */
package com.lanvirio.mobileauth.otp.react.entity;

import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@NoArgsConstructor
@XmlRootElement
@Getter
@Setter
@EqualsAndHashCode
@ToString
public class UsernameObject {

	@NotNull
	String prevUsername;
	@NotNull
	String newUsername;
	
}
