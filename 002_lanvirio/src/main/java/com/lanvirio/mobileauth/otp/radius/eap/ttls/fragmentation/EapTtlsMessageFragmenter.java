/*
 * Splits an outbound TLS handshake into RADIUS-sized groups of EAP-Message AVP payloads, then puts
 * an EAP-TTLS header in front of the first payload of a group. fragmentTlsHandshake walks the
 * handshake bytes once and returns one list per RADIUS packet, with up to four payloads each,
 * keeping TLS records whole where they fit. getEapBatchData takes one such list and writes code,
 * identifier, length, type, flags and an optional four-byte message length before its first
 * payload, leaving the rest unchanged. The class keeps no state, and both methods are static.
 */
package com.lanvirio.mobileauth.otp.radius.eap.ttls.fragmentation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class EapTtlsMessageFragmenter {

    /**
     * Flag values: 0xC0 sets both the length-included and more-fragments bits, 0x80 only
     * length-included, so every header built here carries the length bit.
     */
    private static final byte flag_M_L = (byte) 0xC0;
    private static final byte flag_L = (byte) 0x80;

    /**
     * Builds the payloads for one RADIUS packet. eapAvpData must hold at least one element,
     * because the header is joined to get(0). The EAP length covers the header plus every payload
     * in the list. Example: payloads of 243, 253 and 253 bytes with a messageLength give 6 + 4 +
     * 749 = 759.
     */
    public static List<byte[]> getEapBatchData(List<byte[]> eapAvpData, int code, int identifier, int type, Integer messageLength, boolean lastPacket) throws IOException {
        List<byte[]> listEapAvpValues = new ArrayList<>();
        ByteArrayOutputStream firstAvpStream = new ByteArrayOutputStream();
        firstAvpStream.write(code);
        firstAvpStream.write(identifier);
        int getTlsDataLength = getTotalLength(eapAvpData);
        // The 6 bytes are code, identifier, the two-byte length, type and flags; 4 more are added
        // when the TLS message length is included.
        int totalEapLength = 6 + (messageLength != null ? 4 : 0) + getTlsDataLength;
        firstAvpStream.write((totalEapLength >> 8) & 0xFF);
        firstAvpStream.write(totalEapLength & 0xFF);
        firstAvpStream.write(type);
        // Only the flags byte differs between the last packet and earlier ones: the more-fragments
        // bit is cleared on the last.
        if (lastPacket) {
            firstAvpStream.write(flag_L);
        } else {
            firstAvpStream.write(flag_M_L);
        }
        if (messageLength != null) {
            firstAvpStream.write((messageLength >> 24) & 0xFF);
            firstAvpStream.write((messageLength >> 16) & 0xFF);
            firstAvpStream.write((messageLength >> 8) & 0xFF);
            firstAvpStream.write(messageLength & 0xFF);
        }
        firstAvpStream.write(eapAvpData.get(0));
        listEapAvpValues.add(firstAvpStream.toByteArray());
        for (int i = 1; i < eapAvpData.size(); i++) {
            listEapAvpValues.add(i, eapAvpData.get(i));
        }
        return listEapAvpValues;
    }

    private static int getTotalLength(List<byte[]> arr) {
        int totalLength = 0;
        for (int i = 0; i < arr.size(); i++) {
            totalLength += arr.get(i).length;
        }
        return totalLength;
    }

    /**
     * Fragments a TLS handshake byte array into multiple RADIUS response packets,
     * each with a list of at most 4 EAP-Message AVP payloads, whose total size
     * (including AVP headers) stays within mtu bytes.
     * <p>
     * A TLS record that fits into the space left in the current AVP is kept whole;
     * larger records are split across AVPs.
     */
    public static List<List<byte[]>> fragmentTlsHandshake(byte[] handshakeBytes, int mtu) {
        List<List<byte[]>> radiusPackets = new ArrayList<>();
        int offset = 0;
        int length = handshakeBytes.length;
        final int AVP_HEADER_SIZE = 2;
        final int firstAvpPerRadius = 4;
        // The first AVP is capped at 243 so that the 10-byte header getEapBatchData adds with a
        // message length brings it to 253, the most a RADIUS attribute value holds; later AVPs may
        // use all 253. With mtu 1400 a packet takes 245 + 3 × 255 = 1010 bytes, so it carries at
        // most 1002 handshake bytes.
        int maxAvpPacket = 243;
        int maxAvpRemaningPacket = 253;

        // Each outer pass produces one RADIUS packet; an empty input yields an empty list.
        while (offset < length) {
            List<byte[]> avps = new ArrayList<>();
            int packetSizeSoFar = 0;

            for (int i = 0; i < firstAvpPerRadius && offset < length; i++) {
                int remainingMtu = mtu - packetSizeSoFar;
                if (remainingMtu <= AVP_HEADER_SIZE) break;

                int maxPayload = (i == 0) ? maxAvpPacket : maxAvpRemaningPacket;
                int allowedPayload = Math.min(maxPayload, remainingMtu - AVP_HEADER_SIZE);

                // Determine TLS Record boundary
                boolean nextIsTlsHeader =
                        (length - offset) >= 5 && (handshakeBytes[offset] & 0xFF) == 0x16 &&
                                (handshakeBytes[offset + 1] & 0xFF) == 0x03 &&
                                (handshakeBytes[offset + 2] & 0xFF) == 0x03;

                if (!nextIsTlsHeader) {
                    // Just fill AVP with as much as will fit
                    int chunkSize = Math.min(allowedPayload, length - offset);
                    byte[] avpData = new byte[chunkSize];
                    System.arraycopy(handshakeBytes, offset, avpData, 0, chunkSize);
                    offset += chunkSize;
                    // Bytes used in this packet count the 2-byte AVP header as well as the
                    // payload.
                    packetSizeSoFar += chunkSize + AVP_HEADER_SIZE;
                    avps.add(avpData);
                } else {
                    // Try to fit the next TLS record
                    int recordLength = ((handshakeBytes[offset + 3] & 0xFF) << 8) | (handshakeBytes[offset + 4] & 0xFF);
                    // The 5-byte record header is added to the length read from bytes 3 and 4,
                    // which excludes it.
                    int totalRecordLength = 5 + recordLength;
                    if (totalRecordLength <= allowedPayload) {
                        // Whole record fits into AVP
                        byte[] avpData = new byte[totalRecordLength];
                        System.arraycopy(handshakeBytes, offset, avpData, 0, totalRecordLength);
                        offset += totalRecordLength;
                        packetSizeSoFar += totalRecordLength + AVP_HEADER_SIZE;
                        avps.add(avpData);
                    } else {

                        // Fill AVP with as much of this TLS record as possible (record header included)
                        int remainingPayload = length - (offset + 5);
                        int payloadSizeInAvp = allowedPayload - 5;
                        int copyPayloadSize = Math.min(payloadSizeInAvp, remainingPayload);
                        byte[] avpData = new byte[5 + copyPayloadSize];
                        System.arraycopy(handshakeBytes, offset, avpData, 0, 5);
                        System.arraycopy(handshakeBytes, offset + 5, avpData, 5, copyPayloadSize);
                        // After a split, offset lands inside the record body, so later AVPs find
                        // no header there and take the rest as plain chunks.
                        offset += avpData.length;
                        packetSizeSoFar += avpData.length + AVP_HEADER_SIZE;
                        avps.add(avpData);
                    }
                }
            }
            radiusPackets.add(avps);
        }
        if (log.isDebugEnabled()) {
            log.debug("Fragmented TLS handshake ({} bytes) into {} RADIUS packet(s)", length, radiusPackets.size());
        }
        return radiusPackets;
    }


}
