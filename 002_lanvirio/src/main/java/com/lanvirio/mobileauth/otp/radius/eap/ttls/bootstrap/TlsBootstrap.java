package com.lanvirio.mobileauth.otp.radius.eap.ttls.bootstrap;

import com.lanvirio.mobileauth.otp.dao.CertificateKeysStoreDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CertificateKeysStore;
import com.lanvirio.mobileauth.otp.radius.eap.ttls.CertificateMaterialUtil;
import com.lanvirio.mobileauth.otp.radius.eap.ttls.tlsbc.BcTls12TunnelHandler;
import com.lanvirio.mobileauth.otp.radius.eap.ttls.tunnel.EapTtlsTunnel;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.time.Duration;
import java.time.Instant;
import java.util.List;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Component;

/**
 * Holds the EAP-TTLS server's certificate chain and private key (the stored EAP_TTLS certificate)
 * and opens tunnels with them. The material is read on first use and again after enableTtls;
 * disableTtls drops it, and no tunnel opens until a certificate is enabled again.
 */
@Component
@Slf4j
@RequiredArgsConstructor
public class TlsBootstrap {

    private final CertificateKeysStoreDao certificateKeysStoreDao;

    private record Material(List<X509Certificate> chain, X509Certificate leaf, PrivateKey privateKey) {
    }

    private volatile Material material;
    private volatile boolean disabled;

    /** Reads the stored certificate and key; TTLS stays off when none is stored. */
    public synchronized void enableTtls() {
        disabled = false;
        material = null;
        CertificateKeysStore stored = certificateKeysStoreDao.getServerCertificateAndPrivateKey();
        if (stored == null) {
            log.info("No EAP-TTLS server certificate stored; EAP-TTLS is off");
            return;
        }
        List<X509Certificate> chain = CertificateMaterialUtil.parseCertificateChain(
                CertificateMaterialUtil.normalizePemChain(stored.getPemChain()));
        X509Certificate leaf = CertificateMaterialUtil.findLeafCertificate(chain);
        PrivateKey privateKey = CertificateMaterialUtil.parsePrivateKey(
                CertificateMaterialUtil.normalizePrivateKey(stored.getPrivateKey()));
        CertificateMaterialUtil.verifyKeyMatchesCertificate(leaf, privateKey);
        material = new Material(chain, leaf, privateKey);
        log.info("EAP-TTLS enabled with certificate {}", CertificateMaterialUtil.sha256Fingerprint(leaf));
    }

    public synchronized void disableTtls() {
        disabled = true;
        material = null;
    }

    private Material material() {
        if (material == null && !disabled) {
            enableTtls();
        }
        return material;
    }

    /** How long fragments of the server certificate stay usable: until the certificate expires (zero without one). */
    public Duration getFragmentsTtl() {
        Material current = material();
        if (current == null) {
            return Duration.ZERO;
        }
        return Duration.between(Instant.now(), current.leaf().getNotAfter().toInstant());
    }

    /** A new server tunnel; IllegalStateException when EAP-TTLS has no certificate. */
    public EapTtlsTunnel newTunnel() {
        Material current = material();
        if (current == null) {
            throw new IllegalStateException("EAP-TTLS is off: no server certificate");
        }
        return new BcTls12TunnelHandler(current.chain(), current.privateKey());
    }
}
