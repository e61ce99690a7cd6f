package com.lanvirio.mobileauth.otp.radius.strategy;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.Getter;
import lombok.extern.slf4j.Slf4j;

/**
 * TtlsMschapv2AvpParser
 *
 * Parses the decrypted TTLS inner-data blob (a stream of AVPs) for MSCHAPv2 and extracts:
 *   -  Code 1  (User-Name)
 *   -  Microsoft (Vendor-Id 311) AVPs:
 *       -  Code  11 (MS-CHAP-Challenge)
 *       -  Code  25 (MS-CHAP2-Response)
 *
 * Notes:
 * - Only MS-CHAP2-Response (code 25) is handled.
 * - AVP length and 4-byte padding rules apply.
 */
@Slf4j
public final class TtlsMschapv2AvpParser {

    // -------------------------------- Constants ---------------------------------

    private static final long MS_VENDOR_ID = 311L; // Microsoft Vendor-Id

    private static final int AVP_USER_NAME = 1; // User-Name AVP code

    private static final int MS_CHAP_CHALLENGE   = 11; // Vendor-Specific Attr Type (Microsoft)

    private static final int MS_CHAP2_RESPONSE   = 25; // Vendor-Specific Attr Type (Microsoft)

    private TtlsMschapv2AvpParser() {}

    /** Holder for parsed fields needed by the MSCHAPv2 algorithm. */

    @Getter
    public static class Mschapv2Fields {

        private final String username;          // User-Name AVP (Type 1)

        private final byte mschapv2Ident;       // MS-CHAP2-Response Ident - 1 byte value[0]

        private final byte[] authChallenge;    // MS-CHAP Challenge (Vendor Type 11, 16 octets)

        private final byte[] peerChallenge;    // Peer-Challenge (bytes [2..17], 16 octets)

        private final byte[] ntResponse;      // NT-Response (bytes [26..49], 24 octets)


        public Mschapv2Fields(String username, byte mschapv2Ident,
                              byte[] authChallenge, byte[] peerChallenge, byte[] ntResponse) {

            this.username = username;
            this.mschapv2Ident = mschapv2Ident;
            this.authChallenge = authChallenge;
            this.peerChallenge = peerChallenge;
            this.ntResponse = ntResponse;
        }

    }

    // ------------------------------- Public API ---------------------------------
    /**
     * Parse decrypted inner MSCHAPv2 data bytes from TTLS.
     *
     * @param inner decrypted inner payload (AVPs concatenated)
     * @return Mschapv2Fields with username, auth-challenge (code 11) and MS-CHAP2-Response (code 25) fields
     * @throws IllegalStateException if required AVPs are not present
     * @throws IllegalArgumentException if the MS-CHAP2-Response is malformed
     */
    public static Mschapv2Fields parseFromAvpStream(byte[] inner) {

        // The input must be non-null. Malformed AVP framing throws IllegalArgumentException before
        // any field is collected.
        List<Avp> avps = parseAvps(inner);

        String username = null;
        byte[] authChallenge = null;
        byte[] peerChallenge = null;
        byte[] ntResponse = null;
        Byte ident = null;

        for (Avp a : avps) {
            // User-Name Type 1
            if (a.code == AVP_USER_NAME) {
                // Every NUL character is removed, not only trailing ones. An empty User-Name still
                // counts as present.
                username = new String(a.value, StandardCharsets.UTF_8).replace("\0",""); // strip padding if any
            }

            // Microsoft vendor AVPs containing MS-CHAP fields
            if (a.vendorId != null && a.vendorId == MS_VENDOR_ID) {
                // Code 11 is only used when it carries Vendor-ID 311. copyOf always yields 16
                // bytes: shorter values are zero-filled and longer ones truncated.
                if (a.code == MS_CHAP_CHALLENGE) { // 11 -> auth-challenge (16 octets)
                    authChallenge = Arrays.copyOf(a.value, 16);
                }

                if (a.code == MS_CHAP2_RESPONSE) { // 25 -> MS-CHAP2-Response (at least 50 octets)
                    // A response shorter than 50 bytes throws here and aborts the whole parse. If
                    // code 11 or code 25 appears more than once, the last one wins.
                    Parsed r = parseMsChap2Response(a.value);
                    peerChallenge = r.peerChallenge; // bytes [2..18)
                    ntResponse = r.ntResponse;       // bytes [26..50)
                    ident = r.ident;

                }
            }
        }

        if (username == null || authChallenge == null || peerChallenge == null || ntResponse == null || ident == null) {
            log.warn("Incomplete MSCHAPv2 AVP set (username={}, authChallenge={}, peerChallenge={}, ntResponse={}, ident={})",
                    username != null, authChallenge != null, peerChallenge != null, ntResponse != null, ident != null);
            throw new IllegalStateException("Missing MSCHAPv2 AVPs");
        }

        log.debug("Successfully parsed MSCHAPv2 AVPs for user={}", username);
        return new Mschapv2Fields(username, ident, authChallenge, peerChallenge, ntResponse);
    }

    // -------------------------- Internal AVP model & parsing --------------------------

    private static final class Parsed {
        final byte ident; final byte[] peerChallenge; final byte[] ntResponse;
        Parsed(byte ident, byte[] peerChallenge, byte[] ntResponse) {
            this.ident = ident;
            this.peerChallenge=peerChallenge;
            this.ntResponse=ntResponse; }
    }
    /**
     * Layout for MS-CHAP2-Response (type 25):
     *  [0]      Ident
     *  [1]      Flags (ignored)
     *  [2..18)  Peer-Challenge (16 bytes)
     *  [18..26) Reserved (ignored)
     *  [26..50) NT-Response (24 bytes)
     */

    private static Parsed parseMsChap2Response(byte[] v) {
        // The 50 bytes are made up as 1 (Ident) + 1 (Flags) + 16 (Peer-Challenge) + 8 (Reserved) +
        // 24 (NT-Response).
        if (v == null || v.length < 50) {
            log.warn("Invalid MSCHAPv2 Response length={}", v == null ? -1 : v.length);
            throw new IllegalArgumentException("Bad MSCHAPv2 Response");
        }

        byte ident= v[0];
        byte[] peer = Arrays.copyOfRange(v, 2, 18);
        byte[] nt   = Arrays.copyOfRange(v, 26, 50);

        return new Parsed(ident, peer, nt);

    }

    private static final class Avp {

        final int code; final Long vendorId; final byte[] value;

        Avp(int code, Long vendorId, byte[] value) {
            this.code = code;
            this.vendorId = vendorId;
            this.value = value;
        }
    }

    /**
     * Minimal AVP parser that understands:
     *  - AVP header = Code(4) + Flags(1b) + Length(3b) + optional Vendor-Id(4b).
     *  - Length includes header; values are padded to 4-byte align.
     *
     */
    private static List<Avp> parseAvps(byte[] data) {

        List<Avp> out = new ArrayList<>();
        int off = 0;

        // Unlike a malformed header, one to seven trailing bytes are silently ignored.
        while (off + 8 <= data.length) { // need at least 8 byte AVP header

            int start = off;
            int code = ByteBuffer.wrap(data, off, 4).getInt(); off += 4;
            int flags = data[off] & 0xFF; off += 1;

            // 3-octet length (big-endian)
            int len = ((data[off] & 0xFF) << 16) | ((data[off + 1] & 0xFF) << 8) | (data[off + 2] & 0xFF); off += 3;
            boolean vendor = (flags & 0x80) != 0; // vendor-specific bit (semantics per Diameter; used here)
            int hdr = vendor ? 12 : 8;
            Long vid = null;

            // The AVP must fit within the bytes counted from its own start. Any violation throws
            // instead of skipping that AVP.
            if (len < hdr || len > data.length - start) {
                log.warn("Invalid AVP length={} (header={}, remaining={})", len, hdr, data.length - start);
                throw new IllegalArgumentException("Malformed AVP");
            }

            if (vendor) {
                // The mask keeps the Vendor-ID unsigned, so 0xFFFFFFFF becomes 4294967295 rather
                // than -1.
                vid = ByteBuffer.wrap(data, off, 4).getInt() & 0xFFFFFFFFL; off += 4;
            }

            // Rounding the absolute offset up to a multiple of 4 matches per-AVP padding, because
            // each AVP starts on a 4-byte boundary. For example, an offset of 21 becomes 24.
            byte[] val = Arrays.copyOfRange(data, off, off + (len - hdr)); // value
            off += (len - hdr); // advance to next AVP

            // 4-byte alignment padding
            off = (off + 3) & ~3;
            out.add(new Avp(code, vid, val));
        }
        return out;

    }

}
