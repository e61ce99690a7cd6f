/*
 * Holds the inputs for generating an OTP: two hash values of any type, the code length and its
 * validity time, and serves them through IOtpHashParameters.
 */
package com.lanvirio.mobileauth.otp.loaders.data.session;

public class GenerateOtpParameters implements IOtpHashParameters {
	Object primaryHash;
	Object secondaryHash;
	int otpLength;
	/**
	 * Set from the constructor's validDuration and returned unchanged by validDurationInMinutes.
	 */
	int validaDuration;

	public GenerateOtpParameters(Object primaryHash, Object secondaryHash, int otpLength, int validDuration) {
		this.primaryHash = primaryHash;
		this.secondaryHash = secondaryHash;
		this.otpLength = otpLength;
		this.validaDuration = validDuration;
	}

	@Override
	public int getOtpLength() {
		return this.otpLength;
	}

	@Override
	public Object primaryHash() {
		return primaryHash;
	}

	@Override
	public Object secondaryHash() {
		return secondaryHash;
	}

	@Override
	public int validDurationInMinutes() {
		return validaDuration;
	}

}
