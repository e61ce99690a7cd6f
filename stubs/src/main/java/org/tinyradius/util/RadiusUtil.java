// Copy of TinyRadius 1.1.3 (org.tinyradius:tinyradius, LGPL), kept in stubs because the application calls an
// extended TinyRadius that no registry serves: the whole library lives here, the extensions beside it. Changed: the
// MPPE key functions at the end of the class (RFC 3079 key derivation, RFC 2548 key encryption).
/**
 * $Id: RadiusUtil.java,v 1.2 2006/11/06 19:32:06 wuttke Exp $
 * Created on 09.04.2005
 * @author Matthias Wuttke
 * @version $Revision: 1.2 $
 */
package org.tinyradius.util;

import java.io.UnsupportedEncodingException;

/**
 * This class contains miscellaneous static utility functions.
 */
public class RadiusUtil {

	/**
	 * Returns the passed string as a byte array containing the
	 * string in UTF-8 representation.
	 * @param str Java string
	 * @return UTF-8 byte array
	 */
	public static byte[] getUtf8Bytes(String str) {
		try {
			return str.getBytes("UTF-8");
		} catch (UnsupportedEncodingException uee) {
			return str.getBytes();
		}
	}
	
	/**
	 * Creates a string from the passed byte array containing the
	 * string in UTF-8 representation.
	 * @param utf8 UTF-8 byte array
	 * @return Java string
	 */
	public static String getStringFromUtf8(byte[] utf8) {
		try {
			return new String(utf8, "UTF-8");
		} catch (UnsupportedEncodingException uee) {
			return new String(utf8);
		}
	}
	
	/**
	 * Returns the byte array as a hex string in the format
	 * "0x1234".
	 * @param data byte array
	 * @return hex string
	 */
	public static String getHexString(byte[] data) {
		StringBuffer hex = new StringBuffer("0x");
		if (data != null)
			for (int i = 0; i < data.length; i++) {
				String digit = Integer.toString(data[i] & 0x0ff, 16);
				if (digit.length() < 2)
					hex.append('0');
				hex.append(digit);
			}
		return hex.toString();
	}
	

	// ---- extensions: MPPE keys ----

	private static final byte[] MAGIC1 = "This is the MPPE Master Key".getBytes(java.nio.charset.StandardCharsets.US_ASCII);
	private static final byte[] MAGIC2 = ("On the client side, this is the send key; on the server side, it is the receive key.")
			.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
	private static final byte[] MAGIC3 = ("On the client side, this is the receive key; on the server side, it is the send key.")
			.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
	private static final java.util.concurrent.atomic.AtomicInteger SALT_COUNTER = new java.util.concurrent.atomic.AtomicInteger();

	/** The server's 128-bit MPPE send key (RFC 3079 section 3.4: GetMasterKey, GetAsymmetricStartKey send/server). */
	public static byte[] mppeCHAP2GenKeySend128(byte[] passwordHashHash, byte[] ntResponse) {
		return asymmetricStartKey(masterKey(passwordHashHash, ntResponse), MAGIC3);
	}

	/** The server's 128-bit MPPE receive key (RFC 3079 section 3.4). */
	public static byte[] mppeCHAP2GenKeyRecv128(byte[] passwordHashHash, byte[] ntResponse) {
		return asymmetricStartKey(masterKey(passwordHashHash, ntResponse), MAGIC2);
	}

	private static byte[] masterKey(byte[] passwordHashHash, byte[] ntResponse) {
		java.security.MessageDigest sha1 = sha1();
		sha1.update(passwordHashHash);
		sha1.update(ntResponse);
		sha1.update(MAGIC1);
		return java.util.Arrays.copyOf(sha1.digest(), 16);
	}

	private static byte[] asymmetricStartKey(byte[] masterKey, byte[] magic) {
		byte[] pad1 = new byte[40];
		byte[] pad2 = new byte[40];
		java.util.Arrays.fill(pad2, (byte) 0xf2);
		java.security.MessageDigest sha1 = sha1();
		sha1.update(masterKey);
		sha1.update(pad1);
		sha1.update(magic);
		sha1.update(pad2);
		return java.util.Arrays.copyOf(sha1.digest(), 16);
	}

	/**
	 * Encrypts an MPPE key for an MS-MPPE-Send-Key / MS-MPPE-Recv-Key attribute (RFC 2548 section
	 * 2.4.2): Salt, then the key's length, the key and zero padding, hidden 16 bytes at a time
	 * with MD5(secret + request authenticator + salt), then MD5(secret + previous block). The salt's
	 * high bit is set; it is taken from saltSeed and a counter, so the salts of one packet differ.
	 */
	public static byte[] generateEncryptedMPPEPassword(byte[] key, int saltSeed, byte[] sharedSecret, byte[] requestAuthenticator) {
		if (key == null || key.length > 255)
			throw new IllegalArgumentException("MPPE key missing or longer than 255 bytes");
		if (requestAuthenticator == null || requestAuthenticator.length != 16)
			throw new IllegalArgumentException("request authenticator missing");
		int saltValue = 0x8000 | ((saltSeed + SALT_COUNTER.getAndIncrement()) & 0x7fff);
		byte[] salt = new byte[] { (byte) (saltValue >>> 8), (byte) saltValue };
		int plainLength = ((1 + key.length + 15) / 16) * 16;
		byte[] plain = new byte[plainLength];
		plain[0] = (byte) key.length;
		System.arraycopy(key, 0, plain, 1, key.length);
		byte[] out = new byte[2 + plainLength];
		System.arraycopy(salt, 0, out, 0, 2);
		byte[] previous = null;
		for (int i = 0; i < plainLength; i += 16) {
			java.security.MessageDigest md5 = md5();
			md5.update(sharedSecret);
			if (previous == null) {
				md5.update(requestAuthenticator);
				md5.update(salt);
			}
			else {
				md5.update(previous);
			}
			byte[] b = md5.digest();
			for (int j = 0; j < 16; j++)
				out[2 + i + j] = (byte) (plain[i + j] ^ b[j]);
			previous = java.util.Arrays.copyOfRange(out, 2 + i, 2 + i + 16);
		}
		return out;
	}

	/** Reverses generateEncryptedMPPEPassword: the key of an encrypted MS-MPPE key value. */
	public static byte[] decryptMPPEPassword(byte[] value, byte[] sharedSecret, byte[] requestAuthenticator) throws RadiusException {
		if (value == null || value.length < 18 || (value.length - 2) % 16 != 0 || (value[0] & 0x80) == 0)
			throw new RadiusException("malformed MS-MPPE key attribute");
		byte[] plain = new byte[value.length - 2];
		byte[] previous = null;
		for (int i = 0; i < plain.length; i += 16) {
			java.security.MessageDigest md5 = md5();
			md5.update(sharedSecret);
			if (previous == null) {
				md5.update(requestAuthenticator);
				md5.update(value, 0, 2);
			}
			else {
				md5.update(previous);
			}
			byte[] b = md5.digest();
			for (int j = 0; j < 16; j++)
				plain[i + j] = (byte) (value[2 + i + j] ^ b[j]);
			previous = java.util.Arrays.copyOfRange(value, 2 + i, 2 + i + 16);
		}
		int length = plain[0] & 0xff;
		if (length > plain.length - 1)
			throw new RadiusException("MS-MPPE key length out of range");
		return java.util.Arrays.copyOfRange(plain, 1, 1 + length);
	}

	private static java.security.MessageDigest sha1() {
		try {
			return java.security.MessageDigest.getInstance("SHA-1");
		}
		catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static java.security.MessageDigest md5() {
		try {
			return java.security.MessageDigest.getInstance("MD5");
		}
		catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
