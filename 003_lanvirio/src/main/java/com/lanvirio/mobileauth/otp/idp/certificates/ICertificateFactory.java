/*
 * Pairs a private key with a public certificate stream. Only key retrieval declares checked
 * exceptions.
 */
package com.lanvirio.mobileauth.otp.idp.certificates;

import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;

public interface ICertificateFactory {
	public PrivateKey getPrivateKey() throws NoSuchAlgorithmException,
			InvalidKeySpecException, IOException;

	public InputStream getPublicCertificate();
}
