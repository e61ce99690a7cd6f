package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CertificateKeysStore;

import java.time.LocalDateTime;

/**
 * The server certificate and usage-typed certificates such as eap-ttls are handled through this
 * one store.
 */
public interface CertificateKeysStoreDao {

	/**
	 * Takes no usage type or customer argument, so the server entry is selected without either.
	 */
	CertificateKeysStore getServerCertificateAndPrivateKey();

	/**
	 * Insert a new certificate into the database
	 */
	CertificateKeysStore insertCertificate(CertificateKeysStore certificate);

	/**
	 * Update server certificate expiry dynamically
	 */
	void updateServerCertificateExpiry(LocalDateTime expiry);

	/**
	 * Deletes all certificates by usage type
	 * @param usageType The usage type of certificates to be deleted (e.g., "eap-ttls")
	 * @return The number of certificates deleted
	 */
	int deleteEapTtlsCertificateByUsageType(String usageType);

	/**
	 * Checks if a certificate exists for the given usage type
	 * @param usageType The usage type to check (e.g., "eap-ttls")
	 * @return true if a certificate exists, false otherwise
	 */
	boolean existsByUsageType(String usageType);
}
