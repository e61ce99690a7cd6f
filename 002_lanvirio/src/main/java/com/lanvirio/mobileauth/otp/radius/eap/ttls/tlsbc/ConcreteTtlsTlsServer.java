/*
 * Runs the server side of a TLS 1.2 handshake on BouncyCastle, signing with RSA/SHA-256 using the
 * given certificate chain and private key. When the handshake completes, it exports 128 bytes of
 * keying material under the TTLS label and splits them into a 64-byte MSK and a 64-byte EMSK. It
 * also builds a 65-byte key name from the method type and both handshake randoms, then hands all
 * four arrays to the KeyCapture callback. A missing context, missing security parameters,
 * malformed randoms or a wrong export length makes it throw IOException instead of calling the
 * callback.
 */
package com.lanvirio.mobileauth.otp.radius.eap.ttls.tlsbc;

import java.io.IOException;
import java.security.PrivateKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.util.PrivateKeyFactory;
import org.bouncycastle.tls.Certificate;
import org.bouncycastle.tls.DefaultTlsServer;
import org.bouncycastle.tls.HashAlgorithm;
import org.bouncycastle.tls.ProtocolVersion;
import org.bouncycastle.tls.SecurityParameters;
import org.bouncycastle.tls.SignatureAlgorithm;
import org.bouncycastle.tls.SignatureAndHashAlgorithm;
import org.bouncycastle.tls.TlsContext;
import org.bouncycastle.tls.TlsCredentialedSigner;
import org.bouncycastle.tls.crypto.TlsCertificate;
import org.bouncycastle.tls.crypto.TlsCrypto;
import org.bouncycastle.tls.crypto.TlsCryptoParameters;
import org.bouncycastle.tls.crypto.impl.bc.BcDefaultTlsCredentialedSigner;
import org.bouncycastle.tls.crypto.impl.bc.BcTlsCrypto;

@Slf4j
public class ConcreteTtlsTlsServer extends DefaultTlsServer {

    private final List<X509Certificate> chain;
    private final PrivateKey privateKey;
    private final KeyCapture capture;
    static final String TTLS_LABEL = "ttls keying material";
    static final int TTLS_LEN = 128;

    public ConcreteTtlsTlsServer(
            final TlsCrypto crypto,
            final List<X509Certificate> chain,
            final PrivateKey privateKey,
            final KeyCapture capture
    ) {
        super(crypto);
        this.chain = chain;
        this.privateKey = privateKey;
        this.capture = capture;
    }

    /**
     * {@inheritDoc}
     * <p>
     * Exports the TTLS keying material, splits it into MSK/EMSK, builds the
     * EAP key name and hands everything to the {@link KeyCapture}.
     */
    @Override
    public void notifyHandshakeComplete() throws IOException {
        super.notifyHandshakeComplete();

        // Safety --> context protection
        final TlsContext ctx = this.context;
        if (ctx == null) {
            log.error("TLS handshake completed but TlsContext is null");
            throw new IOException("TlsContext is null");
        }

        // A null context argument means the exporter runs without context data; the requested 128
        // bytes match TTLS_LEN.
        final byte[] keyingMaterial = ctx.exportKeyingMaterial(
                TTLS_LABEL,
                null,
                TTLS_LEN
        );

        if (keyingMaterial != null && keyingMaterial.length == TTLS_LEN) {
            // Bytes 0 to 63 become the MSK and bytes 64 to 127 the EMSK, because the end index of
            // copyOfRange is exclusive.
            final byte[] msk = Arrays.copyOfRange(keyingMaterial, 0, 64);
            final byte[] emsk = Arrays.copyOfRange(keyingMaterial, 64, 128);

            // Uses the handshake-time parameters first and falls back to the current parameters
            // only if those are null.
            SecurityParameters sp = ctx.getSecurityParametersHandshake();
            if (sp == null) {
                sp = ctx.getSecurityParameters();
            }

            // Safety
            if (sp == null) {
                log.error("SecurityParameters unavailable after handshake");
                throw new IOException("SecurityParameters is null");
            }

            // Client/server randoms must be 32 bytes each
            final byte[] cr = sp.getClientRandom();
            final byte[] sr = sp.getServerRandom();

            // Each random must be exactly 32 bytes, because the key name below copies fixed
            // 32-byte ranges to fixed offsets.
            if (cr == null || sr == null || cr.length != 32 || sr.length != 32) {
                log.error("Invalid client/server random in SecurityParameters");
                throw new IOException("Invalid client/server random");
            }

            // Key name layout: byte 0 is type 21, bytes 1 to 32 hold the client random and bytes
            // 33 to 64 the server random, for 65 bytes in total.
            final byte[] ekn = new byte[65];
            ekn[0] = 21; // EAP method type (TTLS)
            System.arraycopy(cr, 0, ekn, 1, 32);
            System.arraycopy(sr, 0, ekn, 33, 32);

            // With no callback, the keys are discarded, but the method still returns normally.
            if (capture != null) {
                capture.onKeys(keyingMaterial, msk, emsk, ekn);
            }

            log.debug("EAP-TTLS TLS handshake completed; keying material captured");
            return;
        }

        // Reached when the export returns null or a length other than 128; a logged -1 stands for
        // null.
        log.error("Invalid TTLS keying material length={}", (keyingMaterial != null) ? keyingMaterial.length : -1);
        throw new IOException("Invalid TTLS keying material length");
    }

    @Override
    protected ProtocolVersion[] getSupportedVersions() {
        // Offers only TLS 1.2, so a client limited to other versions has no common version to
        // negotiate.
        return ProtocolVersion.TLSv12.only();
    }

    @Override
    protected TlsCredentialedSigner getRSASignerCredentials() throws IOException {
        // Assumes the crypto given to the constructor is a BcTlsCrypto; any other TlsCrypto fails
        // here with a ClassCastException.
        final BcTlsCrypto crypto = (BcTlsCrypto) getCrypto();
        final Certificate cert;
        try {
            cert = toBcCertificate(crypto, chain);
        } catch (CertificateEncodingException e) {
            log.error("Failed converting X509 certificate chain to BC format", e);
            throw new IOException("Failed converting X509 chain to BC Certificate", e);
        }
        // Parses the private key's encoded form into BouncyCastle's own key type for the signer.
        final AsymmetricKeyParameter keyParam =
                PrivateKeyFactory.createKey(privateKey.getEncoded());

        // Fixes signatures to RSA with SHA-256, whatever the client lists.
        final SignatureAndHashAlgorithm sigAlg =
                new SignatureAndHashAlgorithm(
                        HashAlgorithm.sha256,
                        SignatureAlgorithm.rsa);

        return new BcDefaultTlsCredentialedSigner(
                new TlsCryptoParameters(context),
                crypto,
                keyParam,
                cert,
                sigAlg);
    }

    /**
     * Receives the full 128-byte material, the MSK, the EMSK and the 65-byte key name each time
     * notifyHandshakeComplete gets past its checks.
     */
    @FunctionalInterface
    interface KeyCapture {
        void onKeys(byte[] km128, byte[] msk64, byte[] emsk64, byte[] ekn);
    }

    private static Certificate toBcCertificate(
            final BcTlsCrypto crypto,
            final List<X509Certificate> chain
    ) throws IOException, CertificateEncodingException {

        // A null or empty list yields an empty certificate chain rather than an error.
        if (chain == null || chain.isEmpty()) {
            return Certificate.EMPTY_CHAIN;
        }

        // Keeps the list order, so element i of the list becomes entry i of the certificate chain
        // sent to the client.
        final TlsCertificate[] certs = new TlsCertificate[chain.size()];
        for (int i = 0; i < chain.size(); i++) {
            certs[i] = crypto.createCertificate(chain.get(i).getEncoded());
        }
        return new Certificate(certs);
    }
}
