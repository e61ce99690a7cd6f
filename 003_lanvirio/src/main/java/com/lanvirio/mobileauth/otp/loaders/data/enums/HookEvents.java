/*
 * Maps each hook event to its dotted event-name string, with Lombok accessors.
 */
package com.lanvirio.mobileauth.otp.loaders.data.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

@AllArgsConstructor
@Getter
public enum HookEvents {

	SSO_MODIFY("com.lanvirio.sso.modify");
	
	@Setter
	private String eventName;
}
