/*
 * Declares a single no-argument method, refreshSettings, that returns nothing.
 */
package com.lanvirio.mobileauth.otp.loaders.idp.dto;

public interface RefreshableSettings {
	public void refreshSettings();
}
