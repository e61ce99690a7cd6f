package com.lanvirio.mobileauth.otp.radius.eap.ttls.tlsbc;

import com.lanvirio.mobileauth.otp.radius.eap.ttls.model.TlsProcessResult;
import com.lanvirio.mobileauth.otp.radius.eap.ttls.tunnel.EapTtlsTunnel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import lombok.extern.slf4j.Slf4j;

import org.bouncycastle.tls.TlsServer;
import org.bouncycastle.tls.TlsServerProtocol;
import org.bouncycastle.tls.crypto.TlsCrypto;
import org.bouncycastle.tls.crypto.impl.bc.BcTlsCrypto;

/**
 * Non-blocking, event-driven EAP-TTLS tunnel implementation.
 *
 *  - No sockets (uses offerInput/readOutput only)
 *  - Inner EAP data is queued and released only after handshake completes
 */
@Slf4j
public final class BcTls12TunnelHandler implements EapTtlsTunnel {

    /**
     * One protocol instance per tunnel. accept() runs once in the constructor, and all later
     * traffic goes through offerInput and readOutput.
     */
    private final TlsServerProtocol protocol;

    private final AtomicBoolean handshakeDone = new AtomicBoolean(false);

    // Inner EAP bytes; released to TLS exactly once after handshake
    private byte[] pendingAppData = new byte[0];

    // Cached keying material captured at handshake completion
    private volatile byte[] cachedKm128;

    private volatile byte[] cachedMsk64;

    private volatile byte[] cachedEmsk64;

    private volatile byte[] cachedEapKeyName;

    public BcTls12TunnelHandler(
            final List<X509Certificate> chain,
            final PrivateKey privateKey
    ) {
        Objects.requireNonNull(chain, "certificate chain");
        Objects.requireNonNull(privateKey, "privateKey");

        // Crypto provider (BouncyCastle)
        final TlsCrypto crypto = new BcTlsCrypto(new SecureRandom());

        // Capture keying material + ekn in a single handshake-complete event
        final ConcreteTtlsTlsServer.KeyCapture capture = (km128, msk64, emsk64, ekn) -> {
            this.cachedKm128 = km128;
            this.cachedMsk64 = msk64;
            this.cachedEmsk64 = emsk64;
            this.cachedEapKeyName = ekn;
            // This flag is set last, so a thread that sees handshakeDone as true also sees the
            // cached keys written above.
            this.handshakeDone.set(true);
        };

        // Create TLS server instance (BouncyCastle internal state machine)
        final TlsServer server =
                new ConcreteTtlsTlsServer(crypto, chain, privateKey, capture);

        // Create protocol wrapper and initialize it ONCE per session
        this.protocol = new TlsServerProtocol();
        try {
            // Created without streams, the protocol does not block here. The handshake only
            // advances as processTlsData offers input.
            this.protocol.accept(server);
            log.debug("TLS server protocol accepted and initialized");
        } catch (IOException e) {
            log.error("TLS accept() failed during tunnel initialization", e);
            throw new IllegalStateException("TLS accept() failed", e);
        }
    }

    /**
     * Stores inner EAP payload to be injected into TLS application data
     * only after handshake completion.
     */
    @Override
    public void feedInnerEapData(final byte[] inner) {
        // Overwrites rather than appends. Only the latest payload fed before the handshake
        // completes is sent, and null becomes an empty array.
        this.pendingAppData = (inner != null) ? inner : new byte[0];
    }

    /**
     * Core non-blocking TLS processor.
     *
     * Flow:
     *  - Offer incoming TLS records
     *  - If TLS advances, emit outgoing records
     *  - Collect decrypted Phase 2 data
     */
    @Override
    public TlsProcessResult processTlsData(final byte[] incomingTls) throws IOException {

        // A closed protocol accepts no more input, so callers must drop the session once
        // sessionValid turns false.
        if (protocol.isClosed()) {
            throw new IOException("TLS protocol already closed");
        }

        // 1) Feed fragmented TCP-like input into TLS engine (non-blocking)
        if (incomingTls != null && incomingTls.length > 0) {
            try {
                protocol.offerInput(incomingTls, 0, incomingTls.length);
            } catch (IOException | RuntimeException e) {
                // Any failure here leaves the TLS session unusable
                safeClose();
                throw e;
            }
        }

        // 2) Release inner EAP bytes into TLS **only after handshake completes**
        //    (Avoids illegal “app data before handshake” path)
        if (handshakeDone.get()
                && pendingAppData.length > 0
                && !protocol.isClosed()) {
            protocol.writeApplicationData(pendingAppData, 0, pendingAppData.length);
            pendingAppData = new byte[0]; // release exactly once
        }

        // 3) Drain outgoing TLS records (handshake + encrypted inner data)
        final int outLen = protocol.getAvailableOutputBytes();
        // The array is zero-length, never null, when there is nothing to send.
        final byte[] outgoing = new byte[outLen];
        if (outLen > 0) {
            protocol.readOutput(outgoing, 0, outLen);
        }

        // 4) Drain decrypted Phase-2 data (may arrive across multiple TLS records)
        final ByteArrayOutputStream inner = new ByteArrayOutputStream();
        final byte[] buf = new byte[4096];

        // Reads in 4096-byte chunks until nothing is left. A non-positive read ends the loop so it
        // cannot spin.
        while (protocol.applicationDataAvailable() > 0) {
            final int n = protocol.readApplicationData(buf, 0, buf.length);
            if (n <= 0) {
                break;
            }
            inner.write(buf, 0, n);
        }

        // 5) Materialize keying material snapshot (never expose internal refs)
        final byte[] km128 = copy(cachedKm128);
        final byte[] msk64 = copy(cachedMsk64);
        final byte[] emsk64 = copy(cachedEmsk64);

        byte[] mppeSend32 = null;
        byte[] mppeRecv32 = null;

        // Split the MSK into MPPE send/recv keys
        if (msk64 != null && msk64.length >= 64) {
            // For example, MSK bytes 0–31 become the send key and bytes 32–63 the receive key.
            mppeSend32 = Arrays.copyOfRange(msk64, 0, 32);
            mppeRecv32 = Arrays.copyOfRange(msk64, 32, 64);
        }

        // Keying material is null until the handshake has completed.
        return new TlsProcessResult(
                outgoing,
                inner.toByteArray(),
                handshakeDone.get(),
                !protocol.isClosed(),
                km128,
                msk64,
                emsk64,
                mppeSend32,
                mppeRecv32
        );
    }

    @Override
    public boolean isHandshakeFinished() {
        return handshakeDone.get();
    }

    @Override
    public boolean isSessionValid() {
        return !protocol.isClosed();
    }

    @Override
    public byte[] getMsk64() {
        return copy(cachedMsk64);
    }

    @Override
    public byte[] getEapKeyName() {
        return copy(cachedEapKeyName);
    }

    @Override
    public void close() {
        safeClose();
    }

    /**
     * Close errors are logged and swallowed, so a failed cleanup never hides the exception that
     * triggered it.
     */
    private void safeClose() {
        try {
            protocol.close();
        } catch (Exception e) {
            log.warn("Failed to close protocol cleanly", e);
        }
    }

    private static byte[] copy(final byte[] in) {
        return (in == null) ? null : Arrays.copyOf(in, in.length);
    }
}
