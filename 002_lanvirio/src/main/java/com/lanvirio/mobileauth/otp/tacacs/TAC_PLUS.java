/*
 * Lists the protocol's wire codes as enums, each exposing its byte through Coded. decode turns a
 * received byte back into the matching constant. Packet parsers call decode on each coded field,
 * so a byte outside the listed codes fails the parse with IOException instead of yielding null.
 * Codes are held as bytes so they compare directly with bytes read from a body.
 */
package com.lanvirio.mobileauth.otp.tacacs;

import java.io.IOException;

/**
 * Field codes of the TACACS+ protocol (RFC 8907).
 */
public interface TAC_PLUS {

    /** Looks up the constant whose wire code is the given byte. */
    static <E extends Enum<E> & Coded> E decode(Class<E> type, byte code) throws IOException {
        // Linear scan; the first constant whose code equals the byte is returned.
        for (E e : type.getEnumConstants()) {
            if (e.code() == code) {
                return e;
            }
        }
        // code & 0xff prints the byte unsigned, so 0xFF reports 255, not -1.
        throw new IOException("Unknown " + type.getSimpleName() + " code " + (code & 0xff));
    }

    interface Coded {
        /**
         * Each constant's wire byte, used both by decode and by write methods that put it on the
         * wire.
         */
        byte code();
    }

    interface PACKET {
        enum VERSION implements Coded {
            /**
             * High nibble 0xc is the major version Header accepts; the low nibble is the minor
             * version, 0 or 1.
             */
            v13_0(0xc0), v13_1(0xc1);
            private final byte code;
            /**
             * The narrowing cast keeps the low 8 bits: 0xc0 is stored as -64 and still equals a
             * wire byte 0xc0.
             */
            VERSION(int code) { this.code = (byte) code; }
            public byte code() { return code; }
        }

        enum TYPE implements Coded {
            AUTHEN(1), AUTHOR(2), ACCT(3);
            private final byte code;
            TYPE(int code) { this.code = (byte) code; }
            public byte code() { return code; }
        }

        enum FLAG implements Coded {
            /**
             * These are bit masks, not sequence values. Header tests them with & and sets
             * UNENCRYPTED when no key is given.
             */
            UNENCRYPTED(0x01), SINGLE_CONNECT(0x04);
            private final byte code;
            FLAG(int code) { this.code = (byte) code; }
            public byte code() { return code; }
        }
    }

    interface AUTHEN {
        enum ACTION implements Coded {
            /**
             * The codes skip 3, so decode rejects a 3 in the action byte.
             */
            LOGIN(1), CHPASS(2), SENDAUTH(4);
            private final byte code;
            ACTION(int code) { this.code = (byte) code; }
            public byte code() { return code; }
        }

        enum TYPE implements Coded {
            NOT_SET(0), ASCII(1), PAP(2), CHAP(3), ARAP(4), MSCHAP(5), MSCHAPV2(6);
            private final byte code;
            TYPE(int code) { this.code = (byte) code; }
            public byte code() { return code; }
        }

        enum SVC implements Coded {
            NONE(0), LOGIN(1), ENABLE(2), PPP(3), ARAP(4), PT(5), RCMD(6), X25(7), NASI(8), FWPROXY(9);
            private final byte code;
            SVC(int code) { this.code = (byte) code; }
            public byte code() { return code; }
        }

        enum STATUS implements Coded {
            /**
             * FOLLOW is 0x21, outside the 1..7 run, and AuthenReply.isFinal counts it as final.
             */
            PASS(1), FAIL(2), GETDATA(3), GETUSER(4), GETPASS(5), RESTART(6), ERROR(7), FOLLOW(0x21);
            private final byte code;
            STATUS(int code) { this.code = (byte) code; }
            public byte code() { return code; }
        }

        enum METH implements Coded {
            /**
             * The codes are sparse: 7 and 9 to 15 have no constant, so decode throws on them.
             */
            NOT_SET(0), NONE(1), KRB5(2), LINE(3), ENABLE(4), LOCAL(5), TACACSPLUS(6), GUEST(8),
            RADIUS(0x10), KRB4(0x11), RCMD(0x20);
            private final byte code;
            METH(int code) { this.code = (byte) code; }
            public byte code() { return code; }
        }
    }

    interface AUTHOR {
        enum STATUS implements Coded {
            /**
             * Failures start at 0x10, apart from the pass codes 1 and 2.
             */
            PASS_ADD(1), PASS_REPL(2), FAIL(0x10), ERROR(0x11), FOLLOW(0x21);
            private final byte code;
            STATUS(int code) { this.code = (byte) code; }
            public byte code() { return code; }
        }
    }

    interface ACCT {
        enum STATUS implements Coded {
            /**
             * The same FOLLOW code 0x21 appears in each STATUS enum, so decode must be given the
             * right class to pick the right constant.
             */
            SUCCESS(1), ERROR(2), FOLLOW(0x21);
            private final byte code;
            STATUS(int code) { this.code = (byte) code; }
            public byte code() { return code; }
        }
    }
}
