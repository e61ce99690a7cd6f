/*
 * Stand-in for TinyRadius's org.tinyradius.packet.RadiusPacket, written for the calls this
 * application makes (the library's extended build is served by no registry): a RADIUS packet
 * (RFC 2865 section 3: Code, Identifier, Length, Authenticator, Attributes), its encoding and
 * decoding with the Request and Response Authenticators (RFC 2865 section 3, RFC 2866 section 3),
 * the Message-Authenticator (RFC 3579 section 3.2) and the MS-MPPE keys of a response
 * (RFC 2548 section 2.4). A response handed back by the server also carries the user's e-mail and
 * customer id, for answering it later when a second factor completes.
 */
package org.tinyradius.packet;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.tinyradius.attribute.RadiusAttribute;
import org.tinyradius.attribute.VendorSpecificAttribute;
import org.tinyradius.dictionary.AttributeType;
import org.tinyradius.dictionary.DefaultDictionary;
import org.tinyradius.util.RadiusException;
import org.tinyradius.util.RadiusRandom;
import org.tinyradius.util.RadiusUtil;

public class RadiusPacket {

    public static final int ACCESS_REQUEST = 1;
    public static final int ACCESS_ACCEPT = 2;
    public static final int ACCESS_REJECT = 3;
    public static final int ACCOUNTING_REQUEST = 4;
    public static final int ACCOUNTING_RESPONSE = 5;
    public static final int ACCESS_CHALLENGE = 11;

    static final int HEADER_LENGTH = 20;
    public static final int MAX_PACKET_LENGTH = 4096;
    static final int MESSAGE_AUTHENTICATOR = 80;
    static final int MICROSOFT = 311;
    static final int MS_MPPE_SEND_KEY = 16;
    static final int MS_MPPE_RECV_KEY = 17;

    private static int nextIdentifier = (int) (Math.random() * 256);

    private int packetType;
    private int packetIdentifier;
    private byte[] authenticator;
    private final List<RadiusAttribute> attributes = new ArrayList<>();

    private String email;
    private Long customerId;

    /** For a decoded response: what its MS-MPPE keys were encrypted with. */
    private String sharedSecret;
    private byte[] requestAuthenticator;

    public RadiusPacket(int packetType, int packetIdentifier) {
        this.packetType = packetType;
        this.packetIdentifier = packetIdentifier & 0xff;
    }

    /** A packet with the next identifier of this process. */
    protected RadiusPacket(int packetType) {
        this(packetType, nextIdentifier());
    }

    private static synchronized int nextIdentifier() {
        nextIdentifier = (nextIdentifier + 1) & 0xff;
        return nextIdentifier;
    }

    public int getPacketType() {
        return packetType;
    }

    public void setPacketType(int packetType) {
        this.packetType = packetType;
    }

    public int getPacketIdentifier() {
        return packetIdentifier;
    }

    /** The authenticator sent or received, or null before the packet was encoded or decoded. */
    public byte[] getAuthenticator() {
        return authenticator;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public String getPacketTypeName() {
        return getResponseCodeName(packetType);
    }

    public static String getResponseCodeName(int code) {
        switch (code) {
            case ACCESS_REQUEST: return "Access-Request";
            case ACCESS_ACCEPT: return "Access-Accept";
            case ACCESS_REJECT: return "Access-Reject";
            case ACCOUNTING_REQUEST: return "Accounting-Request";
            case ACCOUNTING_RESPONSE: return "Accounting-Response";
            case ACCESS_CHALLENGE: return "Access-Challenge";
            default: return "Unknown (" + code + ")";
        }
    }

    // ---- attributes ----

    /** The packet's attributes, in order; the list itself, so changes to it change the packet. */
    public List<RadiusAttribute> getAttributes() {
        return attributes;
    }

    /** Adds an attribute; a vendor's attribute is put into a Vendor-Specific attribute of its own. */
    public void addAttribute(RadiusAttribute attribute) {
        if (attribute.getVendorId() != -1 && !(attribute instanceof VendorSpecificAttribute)) {
            VendorSpecificAttribute vsa = new VendorSpecificAttribute(attribute.getVendorId());
            vsa.addSubAttribute(attribute);
            attributes.add(vsa);
        } else {
            attributes.add(attribute);
        }
    }

    /** Adds the named attribute with the value in its text form. */
    public void addAttribute(String name, String value) {
        AttributeType type = DefaultDictionary.getDefaultDictionary().getAttributeTypeByName(name);
        if (type == null) {
            throw new IllegalArgumentException("unknown attribute " + name);
        }
        RadiusAttribute attribute = RadiusAttribute.createRadiusAttribute(type.getVendorId(), type.getCode());
        attribute.setAttributeValue(value);
        addAttribute(attribute);
    }

    /** The first standard attribute of that type, or null. */
    public RadiusAttribute getAttribute(int type) {
        List<RadiusAttribute> found = getAttributes(type);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The standard attributes of that type, in order (a new list). */
    public List<RadiusAttribute> getAttributes(int type) {
        List<RadiusAttribute> found = new ArrayList<>();
        for (RadiusAttribute a : attributes) {
            if (a.getVendorId() == -1 && a.getAttributeType() == type) {
                found.add(a);
            }
        }
        return found;
    }

    /** The first attribute of that vendor and type, or null. */
    public RadiusAttribute getAttribute(int vendorId, int type) {
        for (RadiusAttribute a : attributes) {
            if (a instanceof VendorSpecificAttribute) {
                VendorSpecificAttribute vsa = (VendorSpecificAttribute) a;
                if (vsa.getChildVendorId() == vendorId) {
                    for (RadiusAttribute sub : vsa.getSubAttributes()) {
                        if (sub.getAttributeType() == type) {
                            return sub;
                        }
                    }
                }
            } else if (a.getVendorId() == vendorId && a.getAttributeType() == type) {
                return a;
            }
        }
        return null;
    }

    /** The first attribute of that name, or null. */
    public RadiusAttribute getAttribute(String name) {
        AttributeType type = DefaultDictionary.getDefaultDictionary().getAttributeTypeByName(name);
        if (type == null) {
            return null;
        }
        return type.getVendorId() == -1 ? getAttribute(type.getCode()) : getAttribute(type.getVendorId(), type.getCode());
    }

    /** The text form of the first attribute of that name, or null. */
    public String getAttributeValue(String name) {
        RadiusAttribute attribute = getAttribute(name);
        return attribute == null ? null : attribute.getAttributeValue();
    }

    /** Removes that attribute (also from inside a Vendor-Specific one); nothing when it is null or absent. */
    public void removeAttribute(RadiusAttribute attribute) {
        if (attribute == null || attributes.remove(attribute)) {
            return;
        }
        for (Iterator<RadiusAttribute> it = attributes.iterator(); it.hasNext(); ) {
            RadiusAttribute a = it.next();
            if (a instanceof VendorSpecificAttribute && ((VendorSpecificAttribute) a).getSubAttributes().remove(attribute)) {
                if (((VendorSpecificAttribute) a).getSubAttributes().isEmpty()) {
                    it.remove();
                }
                return;
            }
        }
    }

    /** Removes every standard attribute of that type. */
    public void removeAttributes(int type) {
        attributes.removeIf(a -> a.getVendorId() == -1 && a.getAttributeType() == type);
    }

    /** Removes every attribute of that vendor and type (and Vendor-Specific attributes left empty). */
    public void removeAttributes(int vendorId, int type) {
        for (Iterator<RadiusAttribute> it = attributes.iterator(); it.hasNext(); ) {
            RadiusAttribute a = it.next();
            if (a instanceof VendorSpecificAttribute) {
                VendorSpecificAttribute vsa = (VendorSpecificAttribute) a;
                if (vsa.getChildVendorId() == vendorId) {
                    vsa.getSubAttributes().removeIf(sub -> sub.getAttributeType() == type);
                    if (vsa.getSubAttributes().isEmpty()) {
                        it.remove();
                    }
                }
            } else if (a.getVendorId() == vendorId && a.getAttributeType() == type) {
                it.remove();
            }
        }
    }

    // ---- MS-MPPE keys of a received response ----

    public byte[] getMppeSendKeyDecrypted() {
        return decryptMppeKey(MS_MPPE_SEND_KEY);
    }

    public byte[] getMppeRecvKeyDecrypted() {
        return decryptMppeKey(MS_MPPE_RECV_KEY);
    }

    /** The key, or null when the packet has none; IllegalStateException/IllegalArgumentException when it cannot be read. */
    private byte[] decryptMppeKey(int type) {
        RadiusAttribute key = getAttribute(MICROSOFT, type);
        if (key == null) {
            return null;
        }
        if (sharedSecret == null || requestAuthenticator == null) {
            throw new IllegalStateException("MPPE key of a packet that was not decoded as a response");
        }
        return RadiusUtil.decryptMPPEKey(key.getAttributeData(), sharedSecret.getBytes(StandardCharsets.UTF_8), requestAuthenticator);
    }

    // ---- encoding ----

    /**
     * Writes the packet as a request: a fresh random Request Authenticator for an Access-Request
     * (RFC 2865 section 3), the MD5 one of RFC 2866 section 3 for an Accounting-Request. A
     * Message-Authenticator in the packet is written as it stands.
     */
    public void encodeRequestPacket(OutputStream out, String secret) throws IOException {
        byte[] secretBytes = secretBytes(secret);
        if (packetType == ACCOUNTING_REQUEST) {
            authenticator = new byte[16];
            byte[] attrs = encodeAttributes(secretBytes);
            byte[] packet = assemble(attrs, authenticator);
            authenticator = md5(packet, secretBytes);
            System.arraycopy(authenticator, 0, packet, 4, 16);
            out.write(packet);
        } else {
            authenticator = RadiusRandom.getBytes(16);
            out.write(assemble(encodeAttributes(secretBytes), authenticator));
        }
        out.flush();
    }

    /**
     * Writes the packet as the response to the request: with a Message-Authenticator when asked
     * (RFC 3579 section 3.2, computed over the packet holding the Request Authenticator), then the
     * Response Authenticator MD5(Code+ID+Length+RequestAuth+Attributes+Secret).
     */
    public void encodeResponsePacket(OutputStream out, String secret, RadiusPacket request, boolean messageAuthenticator)
            throws IOException {
        byte[] secretBytes = secretBytes(secret);
        packetIdentifier = request.getPacketIdentifier();
        List<RadiusAttribute> saved = new ArrayList<>(attributes);
        attributes.removeIf(a -> a.getVendorId() == -1 && a.getAttributeType() == MESSAGE_AUTHENTICATOR);
        if (messageAuthenticator) {
            attributes.add(new RadiusAttribute(MESSAGE_AUTHENTICATOR, new byte[16]));
        }
        byte[] packet;
        try {
            packet = assemble(encodeAttributes(secretBytes), request.getAuthenticator());
        } finally {
            attributes.clear();
            attributes.addAll(saved);
        }
        if (messageAuthenticator) {
            int at = messageAuthenticatorOffset(packet);
            byte[] mac = hmacMd5(secretBytes, packet);
            System.arraycopy(mac, 0, packet, at, 16);
            attributes.removeIf(a -> a.getVendorId() == -1 && a.getAttributeType() == MESSAGE_AUTHENTICATOR);
            attributes.add(new RadiusAttribute(MESSAGE_AUTHENTICATOR, mac));
        }
        authenticator = md5(packet, secretBytes);
        System.arraycopy(authenticator, 0, packet, 4, 16);
        out.write(packet);
        out.flush();
    }

    /** The attributes as they go on the wire; AccessRequest adds the hidden User-Password. */
    byte[] encodeAttributes(byte[] secret) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (RadiusAttribute a : attributes) {
            a.writeTo(out);
        }
        return out.toByteArray();
    }

    private byte[] assemble(byte[] attrs, byte[] auth) throws IOException {
        int length = HEADER_LENGTH + attrs.length;
        if (length > MAX_PACKET_LENGTH) {
            throw new IOException("RADIUS packet longer than " + MAX_PACKET_LENGTH + " bytes");
        }
        byte[] packet = new byte[length];
        packet[0] = (byte) packetType;
        packet[1] = (byte) packetIdentifier;
        packet[2] = (byte) (length >>> 8);
        packet[3] = (byte) length;
        System.arraycopy(auth, 0, packet, 4, 16);
        System.arraycopy(attrs, 0, packet, HEADER_LENGTH, attrs.length);
        return packet;
    }

    // ---- decoding ----

    /**
     * Reads a request. An Access-Request's User-Password is revealed, a Message-Authenticator is
     * checked when present, an Accounting-Request's authenticator is checked.
     */
    public static RadiusPacket decodeRequestPacket(InputStream in, String secret) throws IOException, RadiusException {
        byte[] raw = readPacket(in);
        byte[] secretBytes = secretBytes(secret);
        RadiusPacket packet;
        switch (raw[0] & 0xff) {
            case ACCESS_REQUEST: packet = new AccessRequest(); break;
            case ACCOUNTING_REQUEST: packet = new AccountingRequest(); break;
            default: throw new RadiusException("not a request: code " + (raw[0] & 0xff));
        }
        packet.readFrom(raw);
        if (packet.packetType == ACCOUNTING_REQUEST) {
            byte[] zeroed = raw.clone();
            Arrays.fill(zeroed, 4, 20, (byte) 0);
            if (!MessageDigest.isEqual(md5(zeroed, secretBytes), packet.authenticator)) {
                throw new RadiusException("Accounting-Request authenticator does not match the shared secret");
            }
        }
        // an Accounting-Request's Message-Authenticator is computed with a zeroed Authenticator field
        checkMessageAuthenticator(raw, secretBytes, packet.packetType == ACCOUNTING_REQUEST ? new byte[16] : packet.authenticator);
        packet.decodeRequestAttributes(secretBytes);
        return packet;
    }

    /**
     * Reads the response to the request and checks its identifier, Response Authenticator and
     * Message-Authenticator (when present).
     */
    public static RadiusPacket decodeResponsePacket(InputStream in, String secret, RadiusPacket request)
            throws IOException, RadiusException {
        byte[] raw = readPacket(in);
        byte[] secretBytes = secretBytes(secret);
        RadiusPacket packet = new RadiusPacket(raw[0] & 0xff, raw[1] & 0xff);
        packet.readFrom(raw);
        if (packet.packetIdentifier != request.getPacketIdentifier()) {
            throw new RadiusException("response identifier " + packet.packetIdentifier + " does not match the request's "
                    + request.getPacketIdentifier());
        }
        byte[] withRequestAuth = raw.clone();
        System.arraycopy(request.getAuthenticator(), 0, withRequestAuth, 4, 16);
        if (!MessageDigest.isEqual(md5(withRequestAuth, secretBytes), packet.authenticator)) {
            throw new RadiusException("response authenticator does not match the request and shared secret");
        }
        checkMessageAuthenticator(withRequestAuth, secretBytes, request.getAuthenticator());
        packet.sharedSecret = secret;
        packet.requestAuthenticator = request.getAuthenticator().clone();
        return packet;
    }

    /** For AccessRequest: reveals the User-Password. */
    void decodeRequestAttributes(byte[] secret) throws RadiusException {
    }

    private static byte[] readPacket(InputStream in) throws IOException, RadiusException {
        DataInputStream data = new DataInputStream(in);
        byte[] header = new byte[HEADER_LENGTH];
        try {
            data.readFully(header);
        } catch (EOFException e) {
            throw new RadiusException("RADIUS packet shorter than its header");
        }
        int length = ((header[2] & 0xff) << 8) | (header[3] & 0xff);
        if (length < HEADER_LENGTH || length > MAX_PACKET_LENGTH) {
            throw new RadiusException("bad RADIUS packet length " + length);
        }
        byte[] raw = Arrays.copyOf(header, length);
        try {
            data.readFully(raw, HEADER_LENGTH, length - HEADER_LENGTH);
        } catch (EOFException e) {
            throw new RadiusException("RADIUS packet shorter than its Length field");
        }
        return raw;
    }

    private void readFrom(byte[] raw) throws RadiusException {
        packetType = raw[0] & 0xff;
        packetIdentifier = raw[1] & 0xff;
        authenticator = Arrays.copyOfRange(raw, 4, 20);
        int offset = HEADER_LENGTH;
        while (offset < raw.length) {
            if (offset + 2 > raw.length) {
                throw new RadiusException("truncated attribute at " + offset);
            }
            int type = raw[offset] & 0xff;
            int length = raw[offset + 1] & 0xff;
            if (length < 2 || offset + length > raw.length) {
                throw new RadiusException("bad attribute length " + length + " at " + offset);
            }
            byte[] value = Arrays.copyOfRange(raw, offset + 2, offset + length);
            RadiusAttribute attribute = null;
            if (type == VendorSpecificAttribute.VENDOR_SPECIFIC) {
                attribute = VendorSpecificAttribute.parse(value);
            }
            attributes.add(attribute != null ? attribute : new RadiusAttribute(type, value));
            offset += length;
        }
    }

    /** Checks the Message-Authenticator of a raw packet whose Authenticator field holds auth, if it has one. */
    private static void checkMessageAuthenticator(byte[] raw, byte[] secret, byte[] auth) throws RadiusException {
        int at = messageAuthenticatorOffset(raw);
        if (at < 0) {
            return;
        }
        byte[] copy = raw.clone();
        System.arraycopy(auth, 0, copy, 4, 16);
        byte[] received = Arrays.copyOfRange(copy, at, at + 16);
        Arrays.fill(copy, at, at + 16, (byte) 0);
        if (!MessageDigest.isEqual(hmacMd5(secret, copy), received)) {
            throw new RadiusException("Message-Authenticator does not match the shared secret");
        }
    }

    /** Where the value of the first (16-byte) Message-Authenticator starts in a raw packet; -1 if none. */
    static int messageAuthenticatorOffset(byte[] raw) {
        int offset = HEADER_LENGTH;
        while (offset + 2 <= raw.length) {
            int length = raw[offset + 1] & 0xff;
            if (length < 2) {
                return -1;
            }
            if ((raw[offset] & 0xff) == MESSAGE_AUTHENTICATOR && length == 18) {
                return offset + 2;
            }
            offset += length;
        }
        return -1;
    }

    static byte[] secretBytes(String secret) {
        if (secret == null || secret.isEmpty()) {
            throw new IllegalArgumentException("shared secret is empty");
        }
        return secret.getBytes(StandardCharsets.UTF_8);
    }

    static byte[] md5(byte[]... parts) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            for (byte[] part : parts) {
                md5.update(part);
            }
            return md5.digest();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] hmacMd5(byte[] key, byte[] data) {
        try {
            Mac mac = Mac.getInstance("HmacMD5");
            mac.init(new SecretKeySpec(key, "HmacMD5"));
            return mac.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The type and identifier, then one line per attribute ("Name: value"). */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(getPacketTypeName()).append(", ID ").append(packetIdentifier);
        for (RadiusAttribute a : attributes) {
            text.append('\n').append(a);
        }
        return text.toString();
    }
}
