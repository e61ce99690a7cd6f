/*
 * Serializable pair naming which field to update and its new value, buildable through the Lombok
 * builder or either constructor.
 */
package com.lanvirio.mobileauth.otp.react.entity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@Builder

public class UpdateEmailOrPhone implements Serializable {
	private String updateField;
	private String newField;
}
