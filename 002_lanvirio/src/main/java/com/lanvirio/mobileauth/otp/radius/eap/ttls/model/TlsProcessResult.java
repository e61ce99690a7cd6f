package com.lanvirio.mobileauth.otp.radius.eap.ttls.model;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Result of one processTlsData call. The key fields stay null until the handshake has finished.
 * The MPPE keys are also null whenever the MSK is shorter than 64 bytes.
 */
@AllArgsConstructor
@Getter
public class TlsProcessResult {

    /** TLS records to send back to client */
    public final byte[] outgoingTlsData;

    /** Decrypted Phase 2 (EAP inside TLS) payload */
    public final byte[] decryptedInnerData;

    /** Whether TLS handshake is complete */
    public final boolean handshakeFinished;

    /** Whether TLS session is still usable */
    public final boolean sessionValid;

    /**
     * Raw TLS keying material.
     * Exported using label "ttls keying material".
     */
    public final byte[] km128;

    /**
     * MSK: first 64 bytes of the keying material.
     */
    public final byte[] msk64;

    /**
     * EMSK: last 64 bytes of the keying material.
     */
    public final byte[] emsk64;

    /**
     * MS-MPPE-Send-Key (32 bytes).
     * Derived as first 32 bytes of the MSK.
     */
    public final byte[] mppeSendKey32;

    /**
     * MS-MPPE-Recv-Key (32 bytes).
     * Derived as next 32 bytes of the MSK.
     */
    public final byte[] mppeRecvKey32;
}
