/*
 * Holds one shared licensing constant, the license expiry grace period, set to 10.
 */
package com.lanvirio.mobileauth.otp.license;

public interface LicensingConstants {
	int LICENSE_EXPIRY_GRACE_PERIOD = 10;
}
