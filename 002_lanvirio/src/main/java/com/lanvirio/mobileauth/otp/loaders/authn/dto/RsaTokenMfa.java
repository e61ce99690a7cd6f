/*
 * Pairs an overall status text with a list of RsaMethod entries; @Data adds accessors, equals,
 * hashCode and toString.
 */
package com.lanvirio.mobileauth.otp.loaders.authn.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class RsaTokenMfa implements Serializable {
	private String status;
	private List<RsaMethod> rsaMethodList;

	/**
	 * Starts with an empty list so addRsaMethod can append right away; the all-args constructor
	 * keeps whatever list it is given, including null.
	 */
	public RsaTokenMfa() {
		this.rsaMethodList = new ArrayList<>();
	}

	public void addRsaMethod(RsaMethod rsaMethod) {
		this.rsaMethodList.add(rsaMethod);
	}

}
