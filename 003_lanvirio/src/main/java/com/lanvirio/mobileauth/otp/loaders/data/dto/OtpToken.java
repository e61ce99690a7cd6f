/*
 * Holds a one-time password with its creation time and expiry time in milliseconds; equality and
 * hashing both use all three fields, so equal tokens hash alike.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import java.io.Serializable;
import java.util.Objects;

public class OtpToken implements Serializable {

	private final String otp;
	private final long timestampInMillis;
	private long expirationTimestampInMillis;

	public OtpToken(String otp, long timestampInMillis, long expirationTimestampInMillis) {
		this.otp = otp;
		this.timestampInMillis = timestampInMillis;
		this.expirationTimestampInMillis = expirationTimestampInMillis;
	}

	/**
	 * Leaves expirationTimestampInMillis at its default 0, so under equals such a token differs
	 * from one built with an explicit expiry.
	 */
	public OtpToken(String otp, long timestampInMillis) {
		this.otp = otp;
		this.timestampInMillis = timestampInMillis;
	}

	public String getOtp() {
		return otp;
	}

	public long getTimestampInMillis() {
		return timestampInMillis;
	}

	public long getExpirationTimestampInMillis() {
		return this.expirationTimestampInMillis;
	}

	
	@Override
	public int hashCode() {
		int result = 0;
		result = Objects.hash(expirationTimestampInMillis, otp, timestampInMillis);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (obj == null) {
			return false;
		}

		if (getClass() != obj.getClass()) {
			return false;
		}

		OtpToken other = (OtpToken) obj;

		return Objects.equals(this.expirationTimestampInMillis, other.expirationTimestampInMillis)
				&& Objects.equals(this.otp, other.otp)
				&& Objects.equals(this.timestampInMillis, other.timestampInMillis);
	}

	@Override
	public String toString() {
		// The otp value itself is left out of this text, so logging a token shows only its two
		// times.
		return "OtpToken{" + ", timestampInMillis='" + timestampInMillis + '\''
				+ ", expirationTimestampInMillis=" + expirationTimestampInMillis + '}';
	}
}
