package com.lanvirio.mobileauth.otp.tacacs;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * A TACACS+ packet: a header and a body that the subclass reads and writes.
 */
public abstract class Packet {

    final Header header;

    Packet(Header header) {
        this.header = header;
    }

    public Header getHeader() {
        return header;
    }

    /** The server message a reply carries; requests have none. */
    public String getServerMessage() {
        return null;
    }

    /** Writes this packet, header and body, to the stream. */
    abstract void write(OutputStream out) throws IOException;

    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    static int toInt(byte hi, byte lo) {
        return ((hi & 0xff) << 8) | (lo & 0xff);
    }

    static int toInt(byte b0, byte b1, byte b2, byte b3) {
        return ((b0 & 0xff) << 24) | ((b1 & 0xff) << 16) | ((b2 & 0xff) << 8) | (b3 & 0xff);
    }

    static byte[] toBytes2(int value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    static byte[] toBytes4(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    /** UTF-8 bytes of a field, empty for null, cut to the largest length its length field can hold. */
    static byte[] field(String value, int max) {
        if (value == null) {
            return new byte[0];
        }
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        if (bytes.length > max) {
            byte[] cut = new byte[max];
            System.arraycopy(bytes, 0, cut, 0, max);
            return cut;
        }
        return bytes;
    }

    static String string(byte[] body, int offset, int length) {
        return new String(body, offset, length, StandardCharsets.UTF_8);
    }

    /** Sum of the one-byte argument lengths that start at lenOffset. */
    static int argumentsLength(byte[] body, int lenOffset, int count) throws IOException {
        if (body.length < lenOffset + count) {
            throw new IOException("Corrupt packet or bad key");
        }
        int sum = 0;
        for (int i = 0; i < count; i++) {
            sum += body[lenOffset + i] & 0xff;
        }
        return sum;
    }

    /** Reads count arguments whose lengths start at lenOffset and whose text starts at offset. */
    static Argument[] readArguments(byte[] body, int lenOffset, int count, int offset) throws IOException {
        Argument[] arguments = new Argument[count];
        for (int i = 0; i < count; i++) {
            int len = body[lenOffset + i] & 0xff;
            arguments[i] = new Argument(string(body, offset, len));
            offset += len;
        }
        return arguments;
    }

    /** The wire form of each argument, each cut to the 255 bytes its length field can hold. */
    static byte[][] argumentBytes(Argument[] arguments) {
        int n = 0;
        if (arguments != null) {
            for (Argument a : arguments) {
                if (a != null) n++;
            }
        }
        byte[][] bytes = new byte[n][];
        int i = 0;
        if (arguments != null) {
            for (Argument a : arguments) {
                if (a != null) bytes[i++] = field(a.toString(), 255);
            }
        }
        return bytes;
    }

    /** Throws when the lengths the body announces don't add up to the body, as with a wrong key. */
    static void checkLength(byte[] body, int expected) throws IOException {
        if (expected != body.length) {
            throw new IOException("Corrupt packet or bad key");
        }
    }
}
