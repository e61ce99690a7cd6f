/*
 * Validates an uploaded PEM certificate chain and private key, stores them as the single EAP-TTLS
 * server certificate, and then turns TTLS on. Deleting removes that stored entry and turns TTLS
 * off. All parsing and key checks run before the existence check and insert. TTLS is enabled only
 * after the insert returns.
 */
package com.lanvirio.mobileauth.otp.api.handlers;

import com.lanvirio.mobileauth.otp.api.dto.CertificateUploadRequest;
import com.lanvirio.mobileauth.otp.dao.CertificateKeysStoreDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CertificateKeysStore;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.radius.eap.ttls.CertificateMaterialUtil;
import com.lanvirio.mobileauth.otp.radius.eap.ttls.bootstrap.TlsBootstrap;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.List;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;

@Slf4j
@RequiredArgsConstructor
@Service
public class CertificateUploadHandler {
    private final CertificateKeysStoreDao certificateChainDao;
    private final TlsBootstrap tlsBootstrap;

    public CertificateKeysStore uploadTtlsCertificate(CertificateUploadRequest request) {

        log.debug("Starting certificate upload for eap-ttls");

        // The chain is normalized before parsing; parse failures propagate to the caller before
        // anything is stored.
        String normalizedCertChain = CertificateMaterialUtil.normalizePemChain(request.getCertificateChainPem());
        // then parse
        List<X509Certificate> chain = CertificateMaterialUtil.parseCertificateChain(normalizedCertChain);

        // The leaf certificate alone drives the key match, the fingerprint and the expiry.
        var leaf = CertificateMaterialUtil.findLeafCertificate(chain);

        // Normalize the private key before parsing it
        String normalizedPrivateKey = CertificateMaterialUtil.normalizePrivateKey(request.getPrivateKeyPem());
        PrivateKey privateKey = CertificateMaterialUtil.parsePrivateKey(normalizedPrivateKey);

        // Key validation to avoid mismatched certs.
        CertificateMaterialUtil.verifyKeyMatchesCertificate(leaf, privateKey);

        String fingerprint = CertificateMaterialUtil.sha256Fingerprint(leaf);
        Instant expiresAt = leaf.getNotAfter().toInstant();

        // Expiry is stored as a zone-less LocalDateTime holding UTC wall-clock time, so readers
        // must interpret it as UTC.
        LocalDateTime expiresAtUtc = LocalDateTime.ofInstant(expiresAt, ZoneOffset.UTC);

        CertificateKeysStore entity = new CertificateKeysStore();
        // Tenant id, usage type and alias are fixed; "EAP_TTLS" is the key that the existence
        // check and the delete both use.
        entity.setCustomerId(1L);//Just setting default tenant id.
        entity.setUsageType("EAP_TTLS");
        entity.setAlias("TTLS-SERVER");
        // The PEM text is stored exactly as received, not the normalized forms that were parsed.
        entity.setPemChain(request.getCertificateChainPem());
        entity.setPrivateKey(request.getPrivateKeyPem());
        entity.setFingerprint(fingerprint);
        entity.setExpiresAt(expiresAtUtc);

        // At most one EAP_TTLS entry is accepted; a second upload fails with
        // CERTIFICATE_ALREADY_EXISTS until the first is deleted.
        var ttlsExists = certificateChainDao.existsByUsageType("EAP_TTLS");
        if (ttlsExists) {
            throw new SystemException("Certificate already exists. Delete the existing certificate before uploading a new one.",
                    SystemErrorCode.CERTIFICATE_ALREADY_EXISTS);
        }

        try {
            var savedCertificateEntry = certificateChainDao.insertCertificate(entity);
            log.info("Certificate uploaded successfully fingerprint={}", fingerprint);

            // Enabling happens only after the insert succeeds.
            tlsBootstrap.enableTtls();
            return savedCertificateEntry;
        } catch (SystemException ex) {
            // The exception is logged with the fingerprint and rethrown unchanged, so callers keep
            // the original error code.
            log.error("Certificate upload failed: fingerprint={}, reason={}", fingerprint, ex.getMessage(), ex);
            throw ex;
        }
    }

    public void deleteEapTtlsCertificateByUsageType() {
        log.debug("Deleting EAP-TTLS certificate");

        var deleted = certificateChainDao.deleteEapTtlsCertificateByUsageType("EAP_TTLS");
        // Zero deleted rows raises CERTIFICATE_NOT_FOUND and leaves the TTLS state untouched; TTLS
        // is disabled only when a row was actually removed.
        if (deleted == 0) {
            throw new SystemException("No certificate found to delete", SystemErrorCode.CERTIFICATE_NOT_FOUND);
        }

        tlsBootstrap.disableTtls();
        log.info("EAP-TTLS certificate deleted and TTLS disabled");
    }
}
