package com.lanvirio.mobileauth.otp.loaders.data.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

@AllArgsConstructor
@Setter
@Getter
public enum HookEvents {

	SSO_MODIFY("com.lanvirio.sso.modify");
	
	private String eventName;
}
