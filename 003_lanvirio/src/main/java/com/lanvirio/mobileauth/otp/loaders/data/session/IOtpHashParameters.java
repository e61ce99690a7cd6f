/*
 * A read-only contract for OTP inputs. It extends Serializable, so implementations should keep
 * both hash objects serializable.
 */
package com.lanvirio.mobileauth.otp.loaders.data.session;

import java.io.Serializable;

public interface IOtpHashParameters extends Serializable {

	public int getOtpLength();
	public Object primaryHash();
	public Object secondaryHash();
	public int validDurationInMinutes();

}
