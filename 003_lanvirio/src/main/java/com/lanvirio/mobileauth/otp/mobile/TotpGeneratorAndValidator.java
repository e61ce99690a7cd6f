package com.lanvirio.mobileauth.otp.mobile;

import com.lanvirio.mobileauth.otp.generators.DefaultOtpGenerator;

import java.nio.ByteBuffer;

import org.apache.commons.codec.binary.Base32;

public class TotpGeneratorAndValidator extends DefaultOtpGenerator {

	/**
	 * Decode string secret key into bytes format
	 *
	 * @param secret
	 * @return
	 */
	public static byte[] decodeKey(String secret) {
		return new Base32().decode(secret);
	}

	/**
	 * Generate a one-time password for the specified key and time step
	 *
	 * @param secret
	 * @param time
	 * @param length
	 * @return
	 */
	public String generateOTP(String secret, Long time, int length) {

		// The time-step counter becomes 8 big-endian bytes, which is the HMAC message.
		ByteBuffer buffer = ByteBuffer.allocate(8);
		buffer.putLong(time);
		byte[] timeBytes = buffer.array();

		// Decode the base32 encoded secret key
		byte[] decodedKeyBytes = decodeKey(secret);

		byte[] hash = performHash(decodedKeyBytes, timeBytes);

		long truncatedHash = truncate(hash);

		return getPasscode(truncatedHash, length);
	}

	/**
	 * Generate digit passcode
	 *
	 * @param truncatedHash
	 * @param length
	 * @return
	 */
	@Override
	protected String getPasscode(long truncatedHash, int length) {
		// Keeps the low `length` digits, so 1234567 with length 6 gives 234567. A value of 42 is
		// padded to "000042".
		long passcode = truncatedHash % (long) Math.pow(10, length);
		StringBuilder result = new StringBuilder(Long.toString(passcode));
		// Zeros to the left if the code is shorter than length
		while (result.length() < length)
			result.insert(0, "0");

		return result.toString();
	}

	/**
	 * This method validates the OTP given by the user with the server-generated
	 * OTP
	 * 
	 * The OTP is compared against the codes of the three previous 30 second
	 * time steps, the current one and the next two.
	 * 
	 * 
	 * @param secretKey
	 * @param otp
	 * @return
	 */
	public boolean validate(String secretKey, String otp) {
		long currentTime = System.currentTimeMillis();
		// This is the 30-second step counter. For example, 1,700,000,000 s gives T = 56,666,666.
		long T = (currentTime / 1000L) / 30L;
		// The upper bound is exclusive, so steps T-3 through T+2 are tried, always with 6 digits.
		for (int i = -3; i < 3; i++) {
			String result = generateOTP(secretKey, T + i, 6);
			if (result.equals(otp)) {

				return true;
			}
		}
		return false;
	}

}
