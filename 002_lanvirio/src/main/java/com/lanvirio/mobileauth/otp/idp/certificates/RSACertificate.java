/*
 * Supplies an RSA signing key pair for the identity provider. The private key is read from the
 * file given to setPrivateKeyFile, which is static and shared by every instance. The certificate
 * is loaded from the classpath. setPrivateKeyFile must be called before getPrivateKey.
 */
package com.lanvirio.mobileauth.otp.idp.certificates;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Loads an RSA private key (PKCS#8) from a configured file and serves the PEM certificate
 * kept on the classpath at certs/idp/RSACert.cer.
 */
public class RSACertificate implements ICertificateFactory {

	private static final String PUBLIC_CERTIFICATE = "certs/idp/RSACert.cer";
	private static java.io.File privateKeyFile = null;

	@Override
	public PrivateKey getPrivateKey() throws NoSuchAlgorithmException, InvalidKeySpecException, IOException {
		// Reads the whole file on each call. The file must hold DER-encoded PKCS#8 bytes. If no
		// file was set, this throws NullPointerException.
		byte[] encodedKey = Files.readAllBytes(privateKeyFile.toPath());
		return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(encodedKey));
	}

	@Override
	public InputStream getPublicCertificate() {
		// Returns null when the resource is not on the classpath. The caller must close the
		// returned stream.
		return getClass().getClassLoader().getResourceAsStream(PUBLIC_CERTIFICATE);
	}

	public static void setPrivateKeyFile(java.io.File privateKeyFile) {
		RSACertificate.privateKeyFile = privateKeyFile;
	}
}
