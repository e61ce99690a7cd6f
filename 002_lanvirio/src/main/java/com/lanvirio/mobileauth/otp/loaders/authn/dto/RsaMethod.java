/*
 * Holds one RSA method's name, type, description and outcome; Lombok adds accessors, an empty
 * constructor and one taking the four fields in order.
 */
package com.lanvirio.mobileauth.otp.loaders.authn.dto;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class RsaMethod implements Serializable {
	private String methodName;
	private String methodType;
	private String methodDesc;
	private RsaStatus status;

}
