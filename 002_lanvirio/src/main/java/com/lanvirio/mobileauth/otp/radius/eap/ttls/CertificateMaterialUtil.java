/*
 * Static helpers that turn the PEM text of a certificate chain and a private key into Java objects
 * and check that the two belong together. Parsing expects text that has been through the normalize
 * methods, which also reject null or blank input. The leaf is then picked from the parsed chain
 * and checked against the parsed key by a trial signature, and sha256Fingerprint gives a printable
 * label for a certificate. Checked security and IO exceptions are rethrown as
 * IllegalArgumentException with a readable message.
 */
package com.lanvirio.mobileauth.otp.radius.eap.ttls;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.openssl.PEMKeyPair;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter;

/**
 * Reads and checks the EAP-TTLS server's certificate chain and private key (PEM).
 * Malformed or mismatched material raises IllegalArgumentException.
 */
public final class CertificateMaterialUtil {

    private CertificateMaterialUtil() {
    }

    /** Trims the PEM, turns escaped "\n" and CR LF into line breaks and drops blank lines. */
    public static String normalizePemChain(String pem) {
        return normalizePem(pem, "certificate chain");
    }

    public static String normalizePrivateKey(String pem) {
        return normalizePem(pem, "private key");
    }

    private static String normalizePem(String pem, String what) {
        if (pem == null || pem.isBlank()) {
            throw new IllegalArgumentException("The " + what + " is empty");
        }
        // The two-character sequence backslash-n is replaced first, so a PEM pasted as one escaped
        // line becomes real lines; CR LF is replaced before a lone CR, so each pair yields one
        // line break, not two.
        String text = pem.replace("\\n", "\n").replace("\r\n", "\n").replace('\r', '\n');
        // Each kept line, the last one included, ends with a newline; for example the lines "
        // -----BEGIN CERTIFICATE-----  ", "" and "MIIB" become "-----BEGIN CERTIFICATE-----" and
        // "MIIB", each followed by a line break.
        StringJoiner lines = new StringJoiner("\n", "", "\n");
        for (String line : text.split("\n")) {
            if (!line.isBlank()) {
                lines.add(line.trim());
            }
        }
        return lines.toString();
    }

    public static List<X509Certificate> parseCertificateChain(String pem) {
        try {
            List<X509Certificate> chain = new ArrayList<>();
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            // PEM is base64 plus ASCII header lines, so US-ASCII bytes are enough;
            // generateCertificates reads every certificate block in the stream, not only the
            // first.
            factory.generateCertificates(new ByteArrayInputStream(pem.getBytes(StandardCharsets.US_ASCII)))
                    .forEach(certificate -> chain.add((X509Certificate) certificate));
            // Covers a parse that succeeds but finds no certificate.
            if (chain.isEmpty()) {
                throw new IllegalArgumentException("The certificate chain holds no certificate");
            }
            return chain;
        } catch (GeneralSecurityException e) {
            // CertificateException is a GeneralSecurityException, so unreadable certificate data
            // ends up here.
            throw new IllegalArgumentException("Unreadable certificate chain: " + e.getMessage(), e);
        }
    }

    /** The certificate of the chain that issued none of the others (the server's own). */
    public static X509Certificate findLeafCertificate(List<X509Certificate> chain) {
        for (X509Certificate candidate : chain) {
            // The reference check keeps a self-signed certificate, whose issuer equals its own
            // subject, from counting as its own issuer; for [intermediate, leaf] the intermediate
            // issued the leaf and is skipped, so the leaf is returned.
            boolean issuesAnother = chain.stream().anyMatch(other -> other != candidate
                    && other.getIssuerX500Principal().equals(candidate.getSubjectX500Principal()));
            if (!issuesAnother) {
                return candidate;
            }
        }
        throw new IllegalArgumentException("The certificate chain has no leaf certificate");
    }

    /** A PKCS#8 ("PRIVATE KEY") or traditional ("RSA/EC PRIVATE KEY") PEM key. */
    public static PrivateKey parsePrivateKey(String pem) {
        try (PEMParser parser = new PEMParser(new StringReader(pem))) {
            // At the end of input readObject returns null, which matches neither branch below and
            // reaches the exception.
            Object object = parser.readObject();
            JcaPEMKeyConverter converter = new JcaPEMKeyConverter();
            // Traditional "RSA PRIVATE KEY" or "EC PRIVATE KEY" blocks come back as a key pair,
            // PKCS#8 blocks as PrivateKeyInfo; encrypted keys parse to other types and are
            // refused.
            if (object instanceof PEMKeyPair keyPair) {
                return converter.getKeyPair(keyPair).getPrivate();
            }
            if (object instanceof PrivateKeyInfo info) {
                return converter.getPrivateKey(info);
            }
            throw new IllegalArgumentException("Not an unencrypted PEM private key");
        } catch (IOException e) {
            throw new IllegalArgumentException("Unreadable private key: " + e.getMessage(), e);
        }
    }

    /** Signs random data with the key and checks the signature with the certificate's public key. */
    public static void verifyKeyMatchesCertificate(X509Certificate certificate, PrivateKey privateKey) {
        // An RSA key gives "SHA256withRSA", while an EC key reports "EC", which is mapped to the
        // JCA name "SHA256withECDSA"; a key type with no matching Signature fails in getInstance
        // and is reported as a mismatch below.
        String algorithm = "EC".equals(privateKey.getAlgorithm()) ? "SHA256withECDSA" : "SHA256with" + privateKey.getAlgorithm();
        try {
            byte[] data = new byte[32];
            // Fresh random data each call, so a match is shown by the signature alone.
            new SecureRandom().nextBytes(data);
            Signature signer = Signature.getInstance(algorithm);
            signer.initSign(privateKey);
            signer.update(data);
            byte[] signature = signer.sign();
            Signature verifier = Signature.getInstance(algorithm);
            verifier.initVerify(certificate.getPublicKey());
            verifier.update(data);
            if (!verifier.verify(signature)) {
                throw new IllegalArgumentException("The private key does not belong to the certificate");
            }
        } catch (GeneralSecurityException e) {
            // A public key of another type than the private key fails in initVerify and lands here
            // as a mismatch too.
            throw new IllegalArgumentException("The private key does not belong to the certificate", e);
        }
    }

    /** SHA-256 of the certificate's DER form, as upper-case hex pairs joined by colons. */
    public static String sha256Fingerprint(X509Certificate certificate) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(certificate.getEncoded());
            StringJoiner hex = new StringJoiner(":");
            for (byte b : digest) {
                // Formatting a Byte with %X adds 256 to negative values, so byte -1 prints as
                // "FF"; bytes 0x0A and 0xFF give "0A:FF", and the 32-byte digest gives 32 pairs.
                hex.add(String.format("%02X", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("Cannot fingerprint the certificate", e);
        }
    }
}
