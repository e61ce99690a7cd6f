/*
 * Stand-in for TinyRadius's org.tinyradius.packet.AccessRequest, written for the calls this
 * application makes (the library's extended build is served by no registry): an Access-Request
 * (RFC 2865 section 4.1) with its User-Name, its User-Password hidden and revealed as RFC 2865
 * section 5.2 specifies, and readers for the authentication data it may carry: the EAP packet
 * of its EAP-Message attributes (RFC 3579 section 3.1) with the EAP-TTLS fields (RFC 5281) or the
 * EAP-MSCHAPv2 Response (draft-kamath-pppext-eap-mschapv2), or the MS-CHAP-Challenge and
 * MS-CHAP2-Response vendor attributes (RFC 2548 sections 2.3.2 and 2.3.3).
 */
package org.tinyradius.packet;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.tinyradius.attribute.RadiusAttribute;
import org.tinyradius.packet.EAP.EAP;
import org.tinyradius.packet.EAP.EapType;
import org.tinyradius.packet.EAP.ttls.EapTtlsFields;
import org.tinyradius.util.RadiusException;

public class AccessRequest extends RadiusPacket {

    static final int USER_NAME = 1;
    static final int USER_PASSWORD = 2;
    static final int EAP_MESSAGE = 79;
    static final int MS_CHAP_CHALLENGE = 11;
    static final int MS_CHAP2_RESPONSE = 25;

    private String userPassword;

    public AccessRequest() {
        super(ACCESS_REQUEST);
    }

    public AccessRequest(String userName, String userPassword) {
        this();
        setUserName(userName);
        this.userPassword = userPassword;
    }

    public String getUserName() {
        RadiusAttribute name = getAttribute(USER_NAME);
        return name == null ? null : name.getAttributeValue();
    }

    public void setUserName(String userName) {
        removeAttributes(USER_NAME);
        addAttribute(new RadiusAttribute(USER_NAME, userName.getBytes(StandardCharsets.UTF_8)));
    }

    /** The password in clear (revealed from User-Password when the request was received), or null. */
    public String getUserPassword() {
        return userPassword;
    }

    /** Only PAP (the password sent in User-Password) is spoken. */
    public void setAuthProtocol(String protocol) {
        if (!"pap".equalsIgnoreCase(protocol)) {
            throw new IllegalArgumentException("unsupported authentication protocol " + protocol);
        }
    }

    // ---- User-Password (RFC 2865 section 5.2) ----

    @Override
    byte[] encodeAttributes(byte[] secret) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (userPassword != null) {
            byte[] hidden = hidePassword(userPassword.getBytes(StandardCharsets.UTF_8), secret, getAuthenticator());
            out.write(USER_PASSWORD);
            out.write(2 + hidden.length);
            out.writeBytes(hidden);
        }
        for (RadiusAttribute a : getAttributes()) {
            if (a.getVendorId() != -1 || a.getAttributeType() != USER_PASSWORD) {
                a.writeTo(out);
            }
        }
        return out.toByteArray();
    }

    @Override
    void decodeRequestAttributes(byte[] secret) throws RadiusException {
        RadiusAttribute hidden = getAttribute(USER_PASSWORD);
        if (hidden != null) {
            userPassword = new String(revealPassword(hidden.getAttributeData(), secret, getAuthenticator()), StandardCharsets.UTF_8);
        }
    }

    /** c(1) = p(1) xor MD5(S + RA), c(i) = p(i) xor MD5(S + c(i-1)), p zero-padded to 16-byte blocks. */
    static byte[] hidePassword(byte[] password, byte[] secret, byte[] authenticator) {
        if (password.length > 128) {
            throw new IllegalArgumentException("password longer than 128 bytes");
        }
        int length = Math.max(16, (password.length + 15) / 16 * 16);
        byte[] out = Arrays.copyOf(password, length);
        byte[] previous = authenticator;
        for (int block = 0; block < length; block += 16) {
            byte[] b = md5(secret, previous);
            for (int i = 0; i < 16; i++) {
                out[block + i] ^= b[i];
            }
            previous = Arrays.copyOfRange(out, block, block + 16);
        }
        return out;
    }

    static byte[] revealPassword(byte[] hidden, byte[] secret, byte[] authenticator) throws RadiusException {
        if (hidden.length < 16 || hidden.length > 128 || hidden.length % 16 != 0) {
            throw new RadiusException("bad User-Password length " + hidden.length);
        }
        byte[] out = new byte[hidden.length];
        byte[] previous = authenticator;
        for (int block = 0; block < hidden.length; block += 16) {
            byte[] b = md5(secret, previous);
            for (int i = 0; i < 16; i++) {
                out[block + i] = (byte) (hidden[block + i] ^ b[i]);
            }
            previous = Arrays.copyOfRange(hidden, block, block + 16);
        }
        int end = out.length;
        while (end > 0 && out[end - 1] == 0) {
            end--;
        }
        return Arrays.copyOf(out, end);
    }

    // ---- EAP (RFC 3579) ----

    /** The EAP packet carried in the EAP-Message attributes (concatenated), as a one-entry list; empty when none. */
    public List<EAP> getEapPacket() {
        EAP eap = eap();
        return eap == null ? Collections.emptyList() : Collections.singletonList(eap);
    }

    private EAP eap() {
        List<RadiusAttribute> parts = getAttributes(EAP_MESSAGE);
        if (parts.isEmpty()) {
            return null;
        }
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        for (RadiusAttribute part : parts) {
            data.writeBytes(part.getAttributeData());
        }
        return new EAP(data.toByteArray());
    }

    /** The fields of an EAP-TTLS packet, or null when the request carries none. */
    public EapTtlsFields getEapTtlsFields() {
        EAP eap = eap();
        return eap != null && eap.getType() == EapType.TTLS.getValue() ? new EapTtlsFields(eap) : null;
    }

    /** The EAP-MSCHAPv2 data (OpCode onwards) of the request, or null. */
    private byte[] eapMschapv2() {
        EAP eap = eap();
        return eap != null && eap.getType() == EapType.MSCHAPV2.getValue() ? eap.getTypeData() : null;
    }

    /** The EAP-MSCHAPv2 OpCode; 0 when the request carries no EAP-MSCHAPv2 packet. */
    public int getOpCode() {
        byte[] data = eapMschapv2();
        return data == null || data.length < 1 ? 0 : data[0] & 0xff;
    }

    // ---- MS-CHAPv2 (RFC 2548, EAP-MSCHAPv2) ----

    /** The MS-CHAP-Challenge (the authenticator challenge), or null. */
    public byte[] getMschapChallenge() {
        RadiusAttribute challenge = getAttribute(MICROSOFT, MS_CHAP_CHALLENGE);
        return challenge == null ? null : challenge.getAttributeData();
    }

    /** The MS-CHAPv2-ID of an EAP-MSCHAPv2 packet, else the Ident of MS-CHAP2-Response; 0 when neither. */
    public byte getMschapv2Id() {
        byte[] eap = eapMschapv2();
        if (eap != null && eap.length >= 2) {
            return eap[1];
        }
        RadiusAttribute response = getAttribute(MICROSOFT, MS_CHAP2_RESPONSE);
        return response == null || response.getAttributeData().length < 1 ? 0 : response.getAttributeData()[0];
    }

    /** The 16-byte Peer-Challenge of the MS-CHAPv2 response, or null. */
    public byte[] getPeerChallenge() {
        return responsePart(0, 16);
    }

    /** The 24-byte NT-Response of the MS-CHAPv2 response, or null. */
    public byte[] getNtResponse() {
        return responsePart(24, 24);
    }

    /**
     * A part of the 49-byte response value Peer-Challenge(16) Reserved(8) NT-Response(24) Flags(1):
     * in an EAP-MSCHAPv2 Response after OpCode, ID, MS-Length and Value-Size; in MS-CHAP2-Response
     * after Ident and Flags.
     */
    private byte[] responsePart(int offset, int length) {
        byte[] eap = eapMschapv2();
        if (eap != null && eap.length >= 5 + 49 && (eap[0] & 0xff) == 2) {
            return Arrays.copyOfRange(eap, 5 + offset, 5 + offset + length);
        }
        RadiusAttribute response = getAttribute(MICROSOFT, MS_CHAP2_RESPONSE);
        if (response != null && response.getAttributeData().length >= 50) {
            return Arrays.copyOfRange(response.getAttributeData(), 2 + offset, 2 + offset + length);
        }
        return null;
    }
}
