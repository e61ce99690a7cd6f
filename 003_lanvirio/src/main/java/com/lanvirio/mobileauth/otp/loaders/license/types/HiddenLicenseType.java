/*
 * Names six license categories as enum constants with no extra data.
 */
package com.lanvirio.mobileauth.otp.loaders.license.types;

public enum HiddenLicenseType {
	USERS,SMS,EMAIL,IVR,TRANSACTION,ADDON
}
