/*
 * Decides whether the capability named by access is allowed. The value "all" always passes, and a
 * userCapabilitiesMap on the value stack is consulted when present; otherwise SecurityHelper
 * decides. With a map present, a name missing from it is denied.
 */
package com.lanvirio.mobileauth.otp.customtag.common;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserCapabilities;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;

import java.util.Map;

import org.apache.struts2.util.ValueStack;

public interface CapabilityChecker {

	default boolean isCapabilityAllowed(ValueStack stack, String access) {
		if ("all".equals(access)) {
			return true;
		}
		Map<String, UserCapabilities> capabilitiesMap = (Map<String, UserCapabilities>) stack
				.findValue("userCapabilitiesMap");
		if (capabilitiesMap == null) {
			return SecurityHelper.checkCapabilityWithoutException(access);
		}
		UserCapabilities capability = capabilitiesMap.get(access);
		return capability != null && capability.getIsAllowed();
	}
}
