package com.lanvirio.mobileauth.otp.radius.strategy;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;

/**
 * Utility for detecting the TTLS inner authentication method from the decrypted
 * inner plaintext.
 *
 * The decrypted "inner plaintext" can be in different framing depending on the
 * inner authentication method (PAP, MSCHAPv2, etc.).
 *
 * This detector analyzes the decrypted plaintext to identify:
 * - PAP (Password Authentication Protocol)
 * - MSCHAPv2 (Microsoft CHAP v2)
 * - UNKNOWN (unrecognized format)
 * - MALFORMED (invalid structure)
 *
 * The detection uses a heuristic approach:
 * 1. First checks for EAP packet framing (RFC 3748 structure)
 * 2. Then checks for AVP framing (RFC 6733/Diameter structure)
 * 3. Finally checks for RADIUS TLV framing (RFC 2865 structure)
 */
@Slf4j
public class TtlsInnerMethodDetector {

    /**
     * Enum representing the detected inner authentication method
     */
    public enum InnerMethod {
        PAP,          ///< Password Authentication Protocol
        MSCHAPV2,     ///< Microsoft CHAP v2
        UNKNOWN,      ///< Detected format but unsupported method
        MALFORMED     ///< Invalid or corrupted data structure
    }

    /**
     * Result object containing detection outcome and reason.
     *
     * This provides detailed information about the detection process,
     * including why a particular method was detected or why detection
     * failed. Useful for debugging and logging.
     */
    public static class DetectionResult {
        public final InnerMethod method;
        public final String reason; // Human-readable explanation

        public DetectionResult(InnerMethod method, String reason) {
            this.method = method;
            this.reason = reason;
        }

        /**
         * String representation showing method and reason
         */
        @Override
        public String toString() {
            return "DetectionResult{" +
                    "method=" + method +
                    ", reason='" + reason + '\'' +
                    '}';
        }
    }

    // ------------------ AVP Constants ------------------
    // Diameter/AVP attribute codes (RFC 6733)
    private static final int AVP_USER_NAME     = 1;   ///< User-Name AVP
    private static final int AVP_USER_PASSWORD = 2;   ///< User-Password AVP (PAP)

    // ------------------- EAP constants ------------------
    // EAP packet structure constants (RFC 3748)
    private static final int EAP_CODE_MIN = 1;   ///< Minimum valid EAP code
    private static final int EAP_CODE_MAX = 4;   ///< Maximum valid EAP code
    private static final int EAP_TYPE_MSCHAPV2 = 26; ///< MSCHAPv2 EAP type

    // ------------------- RADIUS TLV constants --------------------
    // RADIUS attribute constants for fallback detection
    private static final int ATTR_USER_PASSWORD = 2;   ///< User-Password attribute
    private static final int ATTR_TUNNEL_PASSWORD = 69; ///< Tunnel-Password attribute
    private static final int ATTR_VENDOR_SPECIFIC = 26; ///< Vendor-Specific Attribute
    private static final long MS_VENDOR_ID = 311L;      ///< Microsoft Vendor ID
    private static final int MS_CHAP_CHALLENGE_VTYPE = 11; ///< MS-CHAP-Challenge vendor type
    private static final int MS_CHAP2_RESPONSE_VTYPE = 25; ///< MS-CHAP2-Response vendor type

    /**
     * Detects the inner authentication method from TTLS plaintext.
     *
     * This method analyzes the decrypted inner payload to identify whether it contains
     * PAP, MSCHAPv2, or other authentication data. The analysis uses a multi-layered
     * approach, checking different framing formats in turn.
     *
     * @param innerPlaintext Decrypted inner payload (may be null or empty)
     * @return DetectionResult containing the detected method and explanation
     *
     * @see DetectionResult
     * @see InnerMethod
     */
    public static DetectionResult detectPapOrMschapv2(byte[] innerPlaintext) {
        // Handle null input
        if (innerPlaintext == null) {
            // A null buffer is reported as MALFORMED, but an empty one only as UNKNOWN, so callers
            // can tell absent input apart from a blank payload.
            return new DetectionResult(InnerMethod.MALFORMED, "innerPlaintext is null");
        }
        // Handle empty payload
        if (innerPlaintext.length == 0) {
            return new DetectionResult(InnerMethod.UNKNOWN, "Empty inner plaintext");
        }
        log.debug("Detecting TTLS inner method (len={})", innerPlaintext.length);

        // Multi-layered detection approach:
        // 1. Check if it looks like EAP packet
        // 2. Check if it looks like Diameter AVP stream
        // 3. Check if it looks like RADIUS TLV attributes (fallback)
        InnerKind kind = detectInnerKind(innerPlaintext);
        // The framing is chosen by detectInnerKind in a fixed order: EAP, then AVP, then RADIUS
        // TLV. Any payload whose first byte is 1–4 and whose bytes 2–3 give a length between 4 and
        // the array length is routed to EAP, even if it would also parse as AVPs. Reordering those
        // checks changes which parser handles ambiguous input.
        switch (kind) {
            case DIAMETER_AVP: return detectFromAvps(innerPlaintext);
            case EAP_PACKET:   return detectFromInnerEap(innerPlaintext);
            case RADIUS_TLV:   return detectFromRadiusTlvs(innerPlaintext);
            default:           return new DetectionResult(InnerMethod.UNKNOWN, "Unknown inner plaintext framing");
        }
    }

    // ------------------ Internal detection methods ------------------
    // These methods implement the heuristic-based detection logic

    private enum InnerKind {
        DIAMETER_AVP,  // Diameter/AVP framing
        EAP_PACKET,    // EAP packet framing
        RADIUS_TLV,    // RADIUS TLV framing
        UNKNOWN        // Unrecognized framing
    }

    /**
     * Determines the inner kind based on framing heuristics.
     * @param p The inner plaintext
     * @return InnerKind enum representing the detected framing type
     */
    private static InnerKind detectInnerKind(byte[] p) {
        // EAP framing check (RFC 3748): look at code field (must be 1-4)
        if (parseEapHeader(p) != null) return InnerKind.EAP_PACKET;
        // Diameter AVP framing (RFC 6733): check header structure
        if (looksLikeAvpStream(p)) return InnerKind.DIAMETER_AVP;
        // RADIUS attribute framing (RFC 2865): check TLV structure
        if (looksLikeRadiusTlvs(p)) return InnerKind.RADIUS_TLV;
        // Unknown framing
        return InnerKind.UNKNOWN;
    }

    /**
     * Checks if data looks like a Diameter AVP stream (RFC 6733).
     *
     * AVP structure:
     * - Code (4 bytes): AVP code number
     * - Flags (1 byte): V bit indicates vendor-specific
     * - Length (3 bytes): total AVP length including header
     * - Vendor ID (4 bytes, optional): present if V flag set
     */
    private static boolean looksLikeAvpStream(byte[] p) {
        // Only the first AVP header is checked here. Later AVPs are validated by parseAvpList, and
        // if that fails the result becomes MALFORMED rather than falling through to the RADIUS
        // check.
        if (p.length < 8) return false; // Need at least basic AVP header
        int flags = u8(p[4]);
        // The length is a 24-bit big-endian value. For example, bytes 00 00 14 give 20.
        int len = (u8(p[5]) << 16) | (u8(p[6]) << 8) | u8(p[7]); // 3-byte length
        // Bit 0x80 is the vendor flag. When it is set, a 4-byte Vendor-ID follows the 8-byte
        // header, so the minimum length is 12.
        int headerLen = ((flags & 0x80) != 0) ? 12 : 8; // 12 bytes if vendor-specific
        // The first AVP may be shorter than the buffer, because more AVPs or padding can follow.
        return len >= headerLen && len <= p.length;
    }

    /**
     * Checks if data looks like RADIUS TLV attributes (RFC 2865).
     *
     * RADIUS attribute structure:
     * - Type (1 byte): Attribute type
     * - Length (1 byte): Total attribute length including header
     * - Value: Attribute data
     */
    private static boolean looksLikeRadiusTlvs(byte[] p) {
        if (p.length < 2) return false;
        // Only the first attribute's length byte is tested, so almost any buffer whose second byte
        // lies between 2 and the buffer length passes. This check is the loosest of the three and
        // only runs after the EAP and AVP checks have failed.
        int len = u8(p[1]); // Length is second byte
        return len >= 2 && len <= p.length;
    }

    // ------------------ AVP parsing ------------------
    /**
     * Detects method from Diameter AVP stream by looking for specific attributes.
     *
     * Detection logic:
     * 1. User-Name (AVP 1) + User-Password (AVP 2) = PAP
     * 2. Microsoft vendor-specific AVP = MSCHAPv2
     * 3. Neither found = UNKNOWN
     */
    private static DetectionResult detectFromAvps(byte[] innerPlaintext) {
        // Parse the AVP stream
        List<Avp> avps = parseAvpList(innerPlaintext);
        // A null list means a later AVP header was short or overran the buffer, even though the
        // first header looked valid.
        if (avps == null) {
            return new DetectionResult(InnerMethod.MALFORMED, "AVP parsing failed");
        }

        boolean hasUser = false;
        boolean hasPass = false;
        boolean sawMicrosoftVendor = false;

        // Scan through all AVPs for indicators
        for (Avp a : avps) {
            // PAP indicators: User-Name and User-Password
            if (a.code == AVP_USER_NAME && a.value != null && a.value.length > 0) {
                hasUser = true;
            }
            if (a.code == AVP_USER_PASSWORD && a.value != null && a.value.length > 0) {
                hasPass = true;
            }

            // Microsoft vendor-specific attribute detection (MSCHAPv2)
            boolean isMicrosoftVendor =
                    (a.vendorId != null && a.vendorId == MS_VENDOR_ID)
                            || (a.value != null && findMicrosoftVendorIdOffset(a.value, 256) >= 0);

            // A match here means either a parsed Vendor-ID of 311, or the bytes 00 00 01 37 found
            // at start offsets 0–256 inside any value. A byte-scan match only sets the flag and
            // scanning continues. A parsed Vendor-ID of 311 decides the result at once.
            if (isMicrosoftVendor) {
                sawMicrosoftVendor = true;

                // If we have a parsed vendorId but empty value, it's malformed
                if (a.vendorId != null && a.vendorId == MS_VENDOR_ID) {
                    // An empty value under Vendor-ID 311 returns MALFORMED straight away. AVPs
                    // after it are never examined.
                    if (a.value == null || a.value.length == 0) {
                        return new DetectionResult(InnerMethod.MALFORMED, "MSCHAPv2 vendor AVP has empty value");
                    }
                    // Strong indicator of MSCHAPv2
                    return new DetectionResult(InnerMethod.MSCHAPV2, "Detected MSCHAPv2 via Microsoft vendor AVP");
                }
            }
        }

        // Evaluate collected indicators
        if (sawMicrosoftVendor) {
            // Microsoft indicators take precedence over PAP, even when User-Name and User-Password
            // are also present with non-empty values.
            return new DetectionResult(InnerMethod.MSCHAPV2, "Detected MSCHAPv2 via embedded Microsoft vendorId");
        }
        // PAP needs both AVP 1 and AVP 2 with non-empty values. A password without a user name
        // ends up UNKNOWN.
        if (hasUser && hasPass) {
            return new DetectionResult(InnerMethod.PAP, "Detected PAP via AVPs (1,2 present)");
        }
        return new DetectionResult(InnerMethod.UNKNOWN, "Parsed AVPs but not PAP(1,2) and no Microsoft vendorId=311");
    }

    // ------------------ EAP parsing ------------------
    /**
     * Detects method from inner EAP packet.
     *
     * EAP packet structure (RFC 3748):
     * - Code (1 byte): Packet type (1=Request, 2=Response, 3=Success, 4=Failure)
     * - Identifier (1 byte): Matches request/response
     * - Length (2 bytes): Total packet length
     * - Type (1 byte, for Request/Response only): EAP authentication type
     * - Type-Data (variable): Method-specific data
     */
    private static DetectionResult detectFromInnerEap(byte[] innerPlaintext) {
        // Parse EAP header
        EapHeader e = parseEapHeader(innerPlaintext);
        if (e == null) {
            return new DetectionResult(InnerMethod.MALFORMED, "Looks like EAP but header is invalid");
        }

        // Check for MSCHAPv2 EAP type (26)
        if (e.type != null && e.type == EAP_TYPE_MSCHAPV2) {
            // Only Request (1) and Response (2) carry a type. Success and Failure have a null type
            // and so always land in UNKNOWN with "N/A".
            return new DetectionResult(InnerMethod.MSCHAPV2, "Detected inner EAP packet with Type=MSCHAPv2 (26)");
        }

        // EAP detected but not MSCHAPv2
        return new DetectionResult(InnerMethod.UNKNOWN,
                "Detected inner EAP packet but type=" + (e.type == null ? "N/A" : e.type) + " (not MSCHAPv2=26)");
    }

    // ------------------ RADIUS TLV parsing ------------------
    /**
     * Detects method from RADIUS TLV attributes (fallback method).
     *
     * Looks for:
     * 1. User-Password (2) or Tunnel-Password (69) = PAP
     * 2. Vendor-Specific (26) containing Microsoft MSCHAPv2 attributes = MSCHAPv2
     */
    private static DetectionResult detectFromRadiusTlvs(byte[] innerPlaintext) {
        // Parse RADIUS attributes
        List<RadiusAttr> attrs = parseRadiusAttributes(innerPlaintext);
        // Parsing fails if any attribute has a length below 2, runs past the end, or if a single
        // byte is left over at the end.
        if (attrs == null) {
            return new DetectionResult(InnerMethod.MALFORMED, "Not a valid RADIUS-attribute stream (type/len parsing failed)");
        }

        boolean hasPapPassword = false;
        boolean hasMschapv2 = false;

        // Each value is never null, because parseRadiusAttributes always allocates one, possibly
        // of length 0. The checks below rely on that.
        for (RadiusAttr a : attrs) {
            // PAP password attributes
            if ((a.type == ATTR_USER_PASSWORD || a.type == ATTR_TUNNEL_PASSWORD) && a.value.length > 0) {
                hasPapPassword = true;
            }

            // Microsoft vendor-specific attribute detection
            if (a.type == ATTR_VENDOR_SPECIFIC && containsMicrosoftMschapSubVsa(a.value)) {
                hasMschapv2 = true;
            }
        }

        // Evaluate findings (MSCHAPv2 takes precedence)
        if (hasMschapv2) {
            // MSCHAPv2 wins over PAP when a stream holds both a password attribute and a Microsoft
            // VSA.
            return new DetectionResult(InnerMethod.MSCHAPV2,
                    "Detected Microsoft VSA (vendorId=311) with vendor-type 11 (Challenge) and/or 25 (MS-CHAP2-Response)");
        }
        if (hasPapPassword) {
            return new DetectionResult(InnerMethod.PAP,
                    "Detected PAP-style password attribute: User-Password (2) and/or Tunnel-Password (69)");
        }
        return new DetectionResult(InnerMethod.UNKNOWN,
                "Parsed RADIUS attributes but found neither PAP password attrs nor Microsoft MSCHAPv2 VSAs");
    }

    // ------------------ Helper Methods ------------------
    // Low-level parsing utilities for different formats

    /**
     * Simple AVP parser that returns AVP map (code → value).
     *
     * This is a simplified version of parseAvpList() that only returns
     * the attribute values (not vendor IDs).
     *
     * @param decryptedData Decrypted TTLS payload
     * @return Map of AVP code → value bytes, or null if parsing fails
     */
    public static Map<Integer, byte[]> parseAVPs(byte[] decryptedData) {
        if (decryptedData == null) {
            return null;
        }

        // The map is keyed only by AVP code. A repeated code overwrites the earlier value, and the
        // same code from different vendors collides. Vendor-IDs are skipped, not stored.
        Map<Integer, byte[]> result = new HashMap<>();
        int offset = 0;

        while (offset < decryptedData.length) {
            // Ensure we have at least 8 bytes for basic AVP header
            if (offset + 8 > decryptedData.length) {
                // One to seven leftover bytes at the end make the whole result null. No partial
                // map is returned.
                return null;
            }

            // Parse AVP header
            int avpCode = ByteBuffer.wrap(decryptedData, offset, 4).getInt();
            int flags   = u8(decryptedData[offset + 4]);
            int length  = (u8(decryptedData[offset + 5]) << 16) |
                    (u8(decryptedData[offset + 6]) << 8)  |
                    u8(decryptedData[offset + 7]);

            // Calculate header length (12 if vendor-specific, else 8)
            int headerLength = (flags & 0x80) != 0 ? 12 : 8;

            // Validate AVP length
            if (length < headerLength) {
                return null; // Length too short for header
            }
            if (offset + length > decryptedData.length) {
                return null; // Length exceeds available data
            }

            // Extract AVP value
            int valueStart = offset + headerLength;
            int valueEnd = offset + length;

            if (valueStart > valueEnd) {
                return null; // Invalid offsets
            }

            // The value excludes the 8- or 12-byte header. The advance rounds the AVP length up to
            // a multiple of 4; for example, length 13 moves on by 16. If the final padding is
            // absent, the offset simply passes the end and the loop stops.
            byte[] value = Arrays.copyOfRange(decryptedData, valueStart, valueEnd);
            result.put(avpCode, value);

            // Move to next AVP (account for 4-byte padding alignment)
            offset += ((length + 3) & ~3);
        }

        return result;
    }

    // ------------------ Diameter AVP parser (extended) ------------------
    /**
     * Internal AVP representation with support for Vendor-ID extraction.
     */
    private static class Avp {
        final int code;        ///< AVP code number
        final int flags;       ///< AVP flags
        final int length;      ///< Total AVP length
        final Long vendorId;   ///< Vendor ID (null if not vendor-specific)
        final byte[] value;    ///< AVP value bytes

        Avp(int code, int flags, int length, Long vendorId, byte[] value) {
            this.code = code; this.flags = flags; this.length = length; this.vendorId = vendorId; this.value = value;
        }
    }

    /**
     * Parses Diameter AVP list from binary data.
     *
     * Handles both regular and vendor-specific AVPs, extracting Vendor-ID when present.
     *
     * @param decryptedData Binary data containing AVP list
     * @return List of parsed AVPs, or null on parsing error
     */
    private static List<Avp> parseAvpList(byte[] decryptedData) {
        if (decryptedData == null) return null;
        List<Avp> out = new ArrayList<>();
        int off = 0;

        // The same framing rules as parseAVPs apply, but every AVP is kept in order, including
        // repeated codes, together with its Vendor-ID.
        while (off < decryptedData.length) {
            // Need at least 8 bytes for basic header
            if (off + 8 > decryptedData.length) return null;

            // Parse basic AVP header
            int code = ByteBuffer.wrap(decryptedData, off, 4).getInt();
            int flags = u8(decryptedData[off + 4]);
            int len = (u8(decryptedData[off + 5]) << 16) | (u8(decryptedData[off + 6]) << 8) | u8(decryptedData[off + 7]);
            boolean hasVendor = (flags & 0x80) != 0;
            int headerLen = hasVendor ? 12 : 8;

            // Validate length
            if (len < headerLen || off + len > decryptedData.length) return null;

            // Extract Vendor-ID if vendor-specific
            Long vendorId = null;
            if (hasVendor) {
                // The Vendor-ID is read as an unsigned 32-bit value into a long. For example, 00
                // 00 01 37 gives 311.
                vendorId = u32be(decryptedData, off + 8);
            }

            // Extract value
            byte[] value = Arrays.copyOfRange(decryptedData, off + headerLen, off + len);
            out.add(new Avp(code, flags, len, vendorId, value));

            // Move to next AVP (with padding)
            off += ((len + 3) & ~3);
        }
        return out;
    }

    // ------------------ EAP parse ------------------
    /**
     * Internal EAP packet representation.
     */
    private static class EapHeader {
        final int code;    ///< EAP code (1=Request, 2=Response, 3=Success, 4=Failure)
        final int id;      ///< Identifier matching Request/Response
        final int length;  ///< Total packet length
        final Integer type; ///< EAP type (present only for Request/Response)
        EapHeader(int code, int id, int length, Integer type) {
            this.code = code; this.id = id; this.length = length; this.type = type;
        }
    }

    /**
     * Parses EAP packet header.
     *
     * @param p Binary data containing EAP packet
     * @return EapHeader if valid EAP packet, null otherwise
     */
    private static EapHeader parseEapHeader(byte[] p) {
        // Minimum EAP packet: code(1) + id(1) + length(2) = 4 bytes
        if (p == null || p.length < 4) return null;

        int code = u8(p[0]);
        // EAP code must be 1-4
        if (code < EAP_CODE_MIN || code > EAP_CODE_MAX) return null;

        int id = u8(p[1]);
        // The length is a 16-bit big-endian value. It may be smaller than the buffer; bytes beyond
        // it are ignored.
        int len = (u8(p[2]) << 8) | u8(p[3]);

        // Validate length
        if (len < 4 || len > p.length) return null;

        Integer type = null;
        // Request (1) and Response (2) packets include EAP type byte
        if (code == 1 || code == 2) {
            // A Request or Response whose length is only 4 has no type byte. Returning null here
            // also makes detectInnerKind try the AVP and RADIUS framings.
            if (len < 5) return null; // Need at least code+id+len+type
            type = u8(p[4]);
        }

        return new EapHeader(code, id, len, type);
    }

    // ------------------ RADIUS TLV parser ------------------
    /**
     * Internal RADIUS attribute representation.
     */
    private static class RadiusAttr {
        final int type;      ///< Attribute type
        final byte[] value;  ///< Attribute value (without header)
        RadiusAttr(int type, byte[] value) { this.type = type; this.value = value; }
    }

    /**
     * Parses RADIUS TLV attributes from binary data.
     *
     * @param data Binary data containing RADIUS attributes
     * @return List of attributes, or null if parsing fails
     */
    private static List<RadiusAttr> parseRadiusAttributes(byte[] data) {
        List<RadiusAttr> out = new ArrayList<>();
        int i = 0;
        // The data must be non-null, because data.length is read directly. The only caller runs
        // after detectPapOrMschapv2 has rejected null.
        while (i < data.length) {
            // Need at least 2 bytes for type+length
            if (data.length - i < 2) return null;

            int type = u8(data[i]);
            int len = u8(data[i + 1]);

            // Length must be at least 2 (for header)
            if (len < 2) return null;

            // Check bounds
            if (i + len > data.length) return null;

            // Extract value
            byte[] value = new byte[len - 2];
            // An attribute of length 2 yields an empty value array.
            if (value.length > 0) {
                System.arraycopy(data, i + 2, value, 0, value.length);
            }

            out.add(new RadiusAttr(type, value));
            i += len;
        }
        return out;
    }

    /**
     * Checks if a Vendor-Specific Attribute contains Microsoft MSCHAPv2 attributes.
     *
     * @param vsaValue Value portion of Vendor-Specific Attribute
     * @return true if contains Microsoft MSCHAPv2 sub-attribute
     */
    private static boolean containsMicrosoftMschapSubVsa(byte[] vsaValue) {
        // The minimum of 6 bytes is a 4-byte Vendor-ID plus one sub-attribute's 2-byte type and
        // length header.
        if (vsaValue == null || vsaValue.length < 6) return false;

        // Extract Vendor-ID (first 4 bytes)
        long vendorId = u32be(vsaValue, 0);
        if (vendorId != MS_VENDOR_ID) return false;

        // Parse vendor-specific sub-attributes
        int off = 4;
        // The loop returns true at the first sub-attribute of type 11 or 25. A malformed
        // sub-attribute found before any match makes the result false, and a single trailing byte
        // is ignored.
        while (off + 2 <= vsaValue.length) {
            int vType = u8(vsaValue[off]);
            int vLen  = u8(vsaValue[off + 1]);

            // Vendor-specific sub-attribute length must be at least 2
            if (vLen < 2 || off + vLen > vsaValue.length) return false;

            // Check for MS-CHAP-Challenge (11) or MS-CHAP2-Response (25)
            if (vType == MS_CHAP_CHALLENGE_VTYPE || vType == MS_CHAP2_RESPONSE_VTYPE) {
                return true;
            }

            off += vLen;
        }
        return false;
    }

    // ------------------ Utilities ------------------
    private static int u8(byte b) { return b & 0xFF; }

    /**
     * The caller must ensure off + 3 is inside the array. Widening to long keeps values of
     * 0x80000000 and above positive.
     */
    private static long u32be(byte[] b, int off) {
        return ((long) (b[off] & 0xFF) << 24) | ((long) (b[off + 1] & 0xFF) << 16) |
                ((long) (b[off + 2] & 0xFF) << 8)  |  ((long) (b[off + 3] & 0xFF));
    }

    /**
     * Finds the byte offset of Microsoft Vendor-ID (00 00 01 37) in byte array.
     *
     * @param b Byte array to search
     * @param maxScan Highest start offset to check
     * @return Offset of Vendor-ID bytes, or -1 if not found
     */
    private static int findMicrosoftVendorIdOffset(byte[] b, int maxScan) {
        if (b == null || b.length < 4) return -1;

        // Microsoft Vendor-ID = 311 = 0x00000137
        // Big-endian representation: [0x00, 0x00, 0x01, 0x37]
        int max = Math.min(b.length - 4, maxScan);

        for (int i = 0; i <= max; i++) {
            if (b[i] == 0x00 && b[i + 1] == 0x00 && b[i + 2] == 0x01 && (b[i + 3] & 0xFF) == 0x37) {
                return i;
            }
        }
        return -1;
    }
}
