/*
 * Supplies a DSA private key read from a file and a PEM public certificate held in a string
 * constant, through the ICertificateFactory contract. getPrivateKey reads the whole file into
 * bytes, wraps them as a PKCS#8 key spec and has a DSA KeyFactory decode them. The key file lives
 * in a static field shared by every instance, so setPrivateKeyFile must be called before
 * getPrivateKey. getPublicCertificate needs no setup.
 */
package com.lanvirio.mobileauth.otp.idp.certificates;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;

import org.apache.commons.io.IOUtils;

public class DSACertificate implements ICertificateFactory {
	/**
	 * Static, so one setPrivateKeyFile call sets the file for all instances; it stays null until
	 * that call.
	 */
	private static File privateKeyFile = null;
	
	@Override
	public PrivateKey getPrivateKey() throws NoSuchAlgorithmException, InvalidKeySpecException, IOException {
		// The steps run in a fixed order: read the raw bytes, wrap them as a spec, then decode the
		// spec.
		KeySpec keySpec = getPrivateKeySpecification(getEncodedBytes());
		return getPrivateKey(keySpec);
	}

	@Override
	public InputStream getPublicCertificate() {
		// Each call builds a new stream from the constant, so each caller can read it from the
		// start.
		return IOUtils.toInputStream(PUBLIC_CERTIFICATE);
	}

	private KeySpec getPrivateKeySpecification(byte[] encodedKey) {
		return new PKCS8EncodedKeySpec(encodedKey);
	}

	private PrivateKey getPrivateKey(KeySpec keySpec) throws NoSuchAlgorithmException, InvalidKeySpecException {
		// getInstance throws NoSuchAlgorithmException if no installed provider supports DSA;
		// generatePrivate throws InvalidKeySpecException when the bytes are not a PKCS#8 DSA key.
		KeyFactory dsaKeyFactory = KeyFactory.getInstance("DSA");
		PrivateKey privateKey = dsaKeyFactory.generatePrivate(keySpec);
		return privateKey;
	}

	private byte[] getEncodedBytes() throws IOException {
		BufferedInputStream bis = new BufferedInputStream(new FileInputStream(privateKeyFile));

		// The buffer is sized from the file length, so a 0-byte file gives an empty array to the
		// key spec.
		byte[] encodedKey = new byte[(int) privateKeyFile.length()];
		bis.read(encodedKey);
		bis.close();
		return encodedKey;
	}

	/**
	 * PEM text: base64 lines separated by newlines, between BEGIN and END markers.
	 */
	private static final String PUBLIC_CERTIFICATE = "-----BEGIN CERTIFICATE-----\nMIIDLTCCAuugAwIBAgIETONz/TALBgcqhkjOOAQDBQAwaDELMAkGA1UEBhMCSU4x\nCzAJBgNVBAgTAk1IMQ0wCwYDVQQHEwRQVU5FMRMwEQYDVQQKEwptaW5pT3Jhbmdl\nMRMwEQYDVQQLEwptaW5pT3JhbmdlMRMwEQYDVQQDEwptaW5pT3JhbmdlMB4XDTE1\nMDEyMjA1Mjk0MloXDTE3MTAxODA1Mjk0MlowaDELMAkGA1UEBhMCSU4xCzAJBgNV\nBAgTAk1IMQ0wCwYDVQQHEwRQVU5FMRMwEQYDVQQKEwptaW5pT3JhbmdlMRMwEQYD\nVQQLEwptaW5pT3JhbmdlMRMwEQYDVQQDEwptaW5pT3JhbmdlMIIBuDCCASwGByqG\nSM44BAEwggEfAoGBAP1/U4EddRIpUt9KnC7s5Of2EbdSPO9EAMMeP4C2USZpRV1A\nIlH7WT2NWPq/xfW6MPbLm1Vs14E7gB00b/JmYLdrmVClpJ+f6AR7ECLCT7up1/63\nxhv4O1fnxqimFQ8E+4P208UewwI1VBNaFpEy9nXzrith1yrv8iIDGZ3RSAHHAhUA\nl2BQjxUjC8yykrmCouuEC/BYHPUCgYEA9+GghdabPd7LvKtcNrhXuXmUr7v6OuqC\n+VdMCz0HgmdRWVeOutRZT+ZxBxCBgLRJFnEj6EwoFhO3zwkyjMim4TwWeotUfI0o\n4KOuHiuzpnWRbqN/C/ohNWLx+2J6ASQ7zKTxvqhRkImog9/hWuWfBpKLZl6Ae1Ul\nZAFMO/7PSSoDgYUAAoGBAJota9ivFzxxvW+8dttv1Amnv4xJcGsgksYhCx03Teo/\nmMyNATR3grvTmQfShV/fq/A7zrTxZ07BBA7HcDMuRqUd2Mvi/nb1mj2gfD9lw7Zh\nTwqkGYp0d+JC/2tJJQt1XnsKqb1uyZvWP2pPlCouLNxNO1IDwXQSFlMjg3ptXfBf\noyEwHzAdBgNVHQ4EFgQU4y3SpHJ2qZ9g6Qbf5hMLroSoHaIwCwYHKoZIzjgEAwUA\nAy8AMCwCFDOfO9wj2sBSFEi/4Q42uF3UFzu0AhQ/je6uQ2jM5AVl2yODeVqCCmlm\nuw==\n-----END CERTIFICATE-----\n";

	/**
	 * Replaces the key file for every instance; later getPrivateKey calls read the new file.
	 */
	public static void setPrivateKeyFile(File privateKeyFile) {
		DSACertificate.privateKeyFile = privateKeyFile;
	}
}
