/*
 * Lists the profile and group attribute kinds, each bound to a fixed string set in the constructor
 * and returned by getSubMappingType.
 */
package com.lanvirio.mobileauth.otp.rules;

public enum AttributeType {
	PROFILE_LABELS("USER_PROFILE_FIELD_LABELS"),
	PROFILE_TYPES("USER_PROFILE_FIELD_TYPES"), PROFILE_VALUES("USER_PROFILE_FIELD_VALUES"),
	GROUP_LABELS("GROUP_FIELD_LABELS"), GROUP_TYPES("GROUP_FIELD_TYPES"), GROUP_VALUES("GROUP_FIELD_VALUES"),
	USER_PROFILE("USER_PROFILE"),
	USER_GROUP("USER_GROUP");

	public String subMappingType;

	AttributeType(String type) {
		subMappingType = type;
	}

	public String getSubMappingType() {
		return subMappingType;
	}
	
	
}
