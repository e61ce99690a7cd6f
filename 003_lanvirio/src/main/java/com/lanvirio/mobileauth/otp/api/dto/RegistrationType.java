/*
 * Maps registration labels to enum constants, and each constant to the request type used for
 * registration. A static map built once from every constant's label backs a case-insensitive
 * lookup that falls back to NONE.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import com.lanvirio.mobileauth.otp.loaders.data.enums.RequestType;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public enum RegistrationType {
	MOBILE_AUTHENTICATION("MOBILE AUTHENTICATION"),
	KBA("KBA"),
	GOOGLE_AUTHENTICATOR("GOOGLE AUTHENTICATOR"),
	MICROSOFT_AUTHENTICATOR("MICROSOFT AUTHENTICATOR"),
	AUTHY_AUTHENTICATOR("AUTHY AUTHENTICATOR"),
	VOICE_AUTHENTICATION("VOICE AUTHENTICATION"),
	YUBIKEY_TOKEN("YUBIKEY_TOKEN"),
	DIGITAL_PERSONA_BIOMETRIC_AUTHENTICATION("DIGITAL PERSONA BIOMETRIC AUTHENTICATION"),
	NONE("NONE");

	RegistrationType(String regType) {
		this.registrationType = regType;
	}
	
	private String registrationType;
	private String getRegistrationType() {
		return registrationType;
	}
	/**
	 * Keys are the labels, not the constant names; YUBIKEY_TOKEN's label keeps its underscore, so
	 * "yubikey token" matches nothing.
	 */
	private static final Map<String, RegistrationType> regTypeMap;
	static
    {
      regTypeMap = new HashMap<>();

      for (RegistrationType authType : EnumSet.allOf(RegistrationType.class)) {
        regTypeMap.put(authType.getRegistrationType(), authType);
      }
    }

	/**
	 * Only the mobile and voice constants have their own request types; every other constant, NONE
	 * included, maps to REGISTER.
	 */
	public RequestType getRequestType() {
		
		if(this == MOBILE_AUTHENTICATION)
			return RequestType.MOBILE_REGISTRATION;
		else if(this == VOICE_AUTHENTICATION)
			return RequestType.VOICE_REGISTRATION;
		else
			return RequestType.REGISTER;
	}

	/**
	 * Input is upper-cased before lookup, so "kba" gives KBA; null, blank or unmatched text gives
	 * NONE rather than null.
	 */
	public static RegistrationType getRegistrationType(String regType) {
	    if (StringUtils.isNotBlank(regType)) {

	      RegistrationType reg = regTypeMap.get(StringUtils.upperCase(regType));
	      return reg == null ? RegistrationType.NONE : reg;
	    }
	    return RegistrationType.NONE;
	}

}
