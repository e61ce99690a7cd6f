/*
 * Supplies a DSA private key from a file and a PEM public certificate constant through
 * ICertificateFactory, in the same way as DSACertificate but with its own certificate text. It
 * also has its own static key file, separate from DSACertificate's. getPrivateKey reads that file,
 * wraps the bytes as PKCS#8 and decodes them with a DSA KeyFactory. For that reason,
 * setPrivateKeyFile on this class must run first.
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

public class DSAOldCertificate implements ICertificateFactory {
	/**
	 * Shared by all instances of this class only, and null until setPrivateKeyFile is called.
	 */
	private static File privateKeyFile = null;
	
	@Override
	public PrivateKey getPrivateKey() throws NoSuchAlgorithmException, InvalidKeySpecException, IOException {
		// The file bytes are read first, then turned into a PKCS#8 spec, which the DSA KeyFactory
		// decodes.
		KeySpec keySpec = getPrivateKeySpecification(getEncodedBytes());
		return getPrivateKey(keySpec);
	}

	@Override
	public InputStream getPublicCertificate() {
		// Builds a fresh stream on each call, so callers never share a read position.
		return IOUtils.toInputStream(PUBLIC_CERTIFICATE);
	}

	private KeySpec getPrivateKeySpecification(byte[] encodedKey) {
		return new PKCS8EncodedKeySpec(encodedKey);
	}

	private PrivateKey getPrivateKey(KeySpec keySpec) throws NoSuchAlgorithmException, InvalidKeySpecException {
		// Throws NoSuchAlgorithmException without a DSA provider, and InvalidKeySpecException if
		// the file is not a PKCS#8 DSA key.
		KeyFactory dsaKeyFactory = KeyFactory.getInstance("DSA");
		PrivateKey privateKey = dsaKeyFactory.generatePrivate(keySpec);
		return privateKey;
	}

	private byte[] getEncodedBytes() throws IOException {
		BufferedInputStream bis = new BufferedInputStream(new FileInputStream(privateKeyFile));

		// The array length is taken from the file size; a 0-byte file yields an empty key spec.
		byte[] encodedKey = new byte[(int) privateKeyFile.length()];
		bis.read(encodedKey);
		bis.close();
		return encodedKey;
	}

	private static final String PUBLIC_CERTIFICATE = "-----BEGIN CERTIFICATE-----\nMIIDLTCCAuugAwIBAgIEZLMaMjALBgcqhkjOOAQDBQAwaDELMAkGA1UEBhMCSU4x\nCzAJBgNVBAgTAk1IMQ0wCwYDVQQHEwRQVU5FMRMwEQYDVQQKEwptaW5pT3Jhbmdl\nMRMwEQYDVQQLEwptaW5pT3JhbmdlMRMwEQYDVQQDEwptaW5pT3JhbmdlMB4XDTE0\nMDUxNDA2NDcxMFoXDTE0MTExMDA2NDcxMFowaDELMAkGA1UEBhMCSU4xCzAJBgNV\nBAgTAk1IMQ0wCwYDVQQHEwRQVU5FMRMwEQYDVQQKEwptaW5pT3JhbmdlMRMwEQYD\nVQQLEwptaW5pT3JhbmdlMRMwEQYDVQQDEwptaW5pT3JhbmdlMIIBuDCCASwGByqG\nSM44BAEwggEfAoGBAP1/U4EddRIpUt9KnC7s5Of2EbdSPO9EAMMeP4C2USZpRV1A\nIlH7WT2NWPq/xfW6MPbLm1Vs14E7gB00b/JmYLdrmVClpJ+f6AR7ECLCT7up1/63\nxhv4O1fnxqimFQ8E+4P208UewwI1VBNaFpEy9nXzrith1yrv8iIDGZ3RSAHHAhUA\nl2BQjxUjC8yykrmCouuEC/BYHPUCgYEA9+GghdabPd7LvKtcNrhXuXmUr7v6OuqC\n+VdMCz0HgmdRWVeOutRZT+ZxBxCBgLRJFnEj6EwoFhO3zwkyjMim4TwWeotUfI0o\n4KOuHiuzpnWRbqN/C/ohNWLx+2J6ASQ7zKTxvqhRkImog9/hWuWfBpKLZl6Ae1Ul\nZAFMO/7PSSoDgYUAAoGBAOrfcymPP0GAZQHMYKHtthPTU7XYYrKkHWHUyIQ/DK3Z\nkvsqlhd+9nBz4JTIzoV2FjlWnnRf7KQy9yiK/NnIr6r0it1ksdoU9hIQPMleVybx\nSQEbzISPDqEnNj57C2lRDAhF9leXQ9kWLk1hLbYvnrABQykZmcEFwLJ62QX8gufU\noyEwHzAdBgNVHQ4EFgQUZXXMfXjM06MgiDzYS5LrZq64lnAwCwYHKoZIzjgEAwUA\nAy8AMCwCFFHT2PtcDfkTL+MIpNSr89ADzkihAhRnL6Ovderq5+hWqXcO+W91CMqW\nkg==\n-----END CERTIFICATE-----\n";

	/**
	 * Sets the key file for every instance of this class; it has no effect on DSACertificate.
	 */
	public static void setPrivateKeyFile(File privateKeyFile) {
		DSAOldCertificate.privateKeyFile = privateKeyFile;
	}
}
