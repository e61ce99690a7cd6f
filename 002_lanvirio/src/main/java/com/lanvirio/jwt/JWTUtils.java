package com.lanvirio.jwt;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerApiConfig;
import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.JWSSigner;
import com.nimbusds.jose.JWSVerifier;
import com.nimbusds.jose.crypto.MACSigner;
import com.nimbusds.jose.crypto.MACVerifier;
import com.nimbusds.jose.crypto.RSASSASigner;
import com.nimbusds.jose.crypto.RSASSAVerifier;
import com.nimbusds.jose.jwk.source.JWKSource;
import com.nimbusds.jose.jwk.source.JWKSourceBuilder;
import com.nimbusds.jose.proc.JWSVerificationKeySelector;
import com.nimbusds.jose.proc.SecurityContext;
import com.nimbusds.jose.util.X509CertUtils;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.SignedJWT;
import com.nimbusds.jwt.proc.DefaultJWTProcessor;

import java.net.URL;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.hc.core5.net.URIBuilder;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creating, signing, verifying and reading JWTs (nimbus-jose-jwt does the cryptography).
 * <p>
 * Keys: an HS* algorithm signs and verifies with the given text as the HMAC secret. An RS*
 * algorithm signs with the given PKCS#8 private key (PEM or Base64) or, when no key is given, with
 * this server's own RSA key, which also verifies every token checked without a key (the server's
 * bearer tokens); an RS* token checked with a key is verified with that certificate or public key. The server key is made when the class loads and lasts as long as the process.
 * <p>
 * Reading a token checks its expiry: an expired one raises {@link ExpiredJwtException} carrying its
 * claims; a bad signature raises SecurityException; a token that does not parse raises
 * IllegalArgumentException.
 */
public final class JWTUtils {

    private static final Logger LOGGER = LogManager.getLogger(JWTUtils.class);

    private static final List<String> REGISTERED_CLAIMS = Arrays.asList("iss", "sub", "aud", "exp", "nbf", "iat", "jti");

    private static final KeyPair SERVER_KEY = generateServerKey();

    private JWTUtils() {
    }

    private static KeyPair generateServerKey() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            return generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String createAndSignJWTToken(String issuer, String audience, String subject, Map<String, String[]> attributes,
                                               String key, String algo, long expiryMillis) {
        JWTClaimsSet.Builder builder = new JWTClaimsSet.Builder();
        if (attributes != null) {
            attributes.forEach((name, values) -> {
                if (values == null || values.length == 0) {
                    return;
                }
                builder.claim(name, values.length == 1 ? values[0] : Arrays.asList(values));
            });
        }
        return sign(builder, issuer, audience, subject, key, algo, expiryMillis);
    }

    public static String createAndSignJWTTokenWithClaims(String issuer, String audience, String subject, JWTClaimsSet claims,
                                                         String key, String algo, long expiryMillis) {
        JWTClaimsSet.Builder builder = new JWTClaimsSet.Builder();
        claims.getClaims().forEach((name, value) -> {
            if (!REGISTERED_CLAIMS.contains(name)) {
                builder.claim(name, value);
            }
        });
        return sign(builder, issuer, audience, subject, key, algo, expiryMillis);
    }

    private static String sign(JWTClaimsSet.Builder builder, String issuer, String audience, String subject,
                               String key, String algo, long expiryMillis) {
        long now = System.currentTimeMillis();
        builder.issuer(issuer).subject(subject).issueTime(new Date(now)).expirationTime(new Date(now + expiryMillis))
                .jwtID(UUID.randomUUID().toString());
        if (audience != null) {
            builder.audience(audience);
        }
        JWSAlgorithm algorithm = JWSAlgorithm.parse(StringUtils.defaultIfBlank(algo, JWSAlgorithm.RS256.getName()));
        try {
            JWSSigner signer;
            if (JWSAlgorithm.Family.HMAC_SHA.contains(algorithm)) {
                signer = new MACSigner(key);
            } else if (JWSAlgorithm.Family.RSA.contains(algorithm)) {
                signer = new RSASSASigner(key == null ? SERVER_KEY.getPrivate() : parsePrivateKey(key));
            } else {
                throw new IllegalArgumentException("Unsupported JWT algorithm " + algo);
            }
            SignedJWT jwt = new SignedJWT(new JWSHeader.Builder(algorithm).type(com.nimbusds.jose.JOSEObjectType.JWT).build(), builder.build());
            jwt.sign(signer);
            return jwt.serialize();
        } catch (JOSEException e) {
            throw new IllegalArgumentException("Cannot sign the JWT: " + e.getMessage(), e);
        }
    }

    private static RSAPrivateKey parsePrivateKey(String key) {
        try {
            String base64 = key.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
            return (RSAPrivateKey) KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(base64)));
        } catch (Exception e) {
            throw new IllegalArgumentException("Not an RSA private key (PKCS#8)", e);
        }
    }

    /** An RSA public key given as an X.509 certificate or a public key (PEM or Base64). */
    private static RSAPublicKey parsePublicKey(String key) {
        if (key.contains("CERTIFICATE")) {
            X509Certificate cert = X509CertUtils.parse(key);
            if (cert == null) {
                throw new IllegalArgumentException("Not an X.509 certificate");
            }
            return (RSAPublicKey) cert.getPublicKey();
        }
        try {
            String base64 = key.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
            return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(base64)));
        } catch (Exception e) {
            throw new IllegalArgumentException("Not an RSA public key", e);
        }
    }

    /** Verifies the signature (see the class comment for keys) and the validity times. */
    public static JWTClaimsSet getClaimsFromJWT(String token, String key) {
        SignedJWT jwt = parse(token);
        JWSAlgorithm algorithm = jwt.getHeader().getAlgorithm();
        boolean verified;
        try {
            if (JWSAlgorithm.Family.HMAC_SHA.contains(algorithm) && key != null) {
                verified = jwt.verify(new MACVerifier(key));
            } else if (JWSAlgorithm.Family.RSA.contains(algorithm)) {
                verified = jwt.verify(new RSASSAVerifier(key == null ? (RSAPublicKey) SERVER_KEY.getPublic() : parsePublicKey(key)));
            } else {
                verified = false;
            }
        } catch (JOSEException e) {
            LOGGER.debug("JWT verification failed", e);
            verified = false;
        }
        if (!verified) {
            throw new SecurityException("JWT signature verification failed");
        }
        return checkTimes(claims(jwt));
    }

    /** Reads the claims without checking the signature; the validity times are still checked. */
    public static JWTClaimsSet getClaimsFromJWTUnsigned(String token) {
        return checkTimes(claims(parse(token)));
    }

    /** Verifies the token against the keys published at jwksUrl and returns its claims. */
    public static JWTClaimsSet getJwtClaims(String token, String jwksUrl) {
        try {
            JWKSource<SecurityContext> keySource = JWKSourceBuilder.create(new URL(jwksUrl)).retrying(true).build();
            DefaultJWTProcessor<SecurityContext> processor = new DefaultJWTProcessor<>();
            processor.setJWSKeySelector(new JWSVerificationKeySelector<>(parse(token).getHeader().getAlgorithm(), keySource));
            return processor.process(token, null);
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Exception e) {
            throw new SecurityException("JWT verification against " + jwksUrl + " failed: " + e.getMessage(), e);
        }
    }

    /** True when the signature verifies and the token is within its validity times. */
    public static boolean validateToken(String token, String key) {
        try {
            getClaimsFromJWT(token, key);
            return true;
        } catch (RuntimeException e) {
            LOGGER.debug("Invalid JWT: {}", e.getMessage());
            return false;
        }
    }

    public static Boolean verifyHS256Signature(String token, String secret) {
        try {
            return parse(token).verify(new MACVerifier(secret));
        } catch (JOSEException | RuntimeException e) {
            LOGGER.debug("HS256 verification failed", e);
            return false;
        }
    }

    /** Verifies with the public key of the given X.509 certificate (PEM, with or without its armour). */
    public static Boolean verifyRSA256Signature(String token, String certificate) {
        try {
            String pem = certificate.contains("-----BEGIN") ? certificate
                    : "-----BEGIN CERTIFICATE-----\n" + certificate.trim() + "\n-----END CERTIFICATE-----";
            X509Certificate cert = X509CertUtils.parse(pem);
            if (cert == null) {
                return false;
            }
            return parse(token).verify(new RSASSAVerifier((RSAPublicKey) cert.getPublicKey()));
        } catch (JOSEException | RuntimeException e) {
            LOGGER.debug("RS256 verification failed", e);
            return false;
        }
    }

    /** iat and exp in seconds since the epoch: true when the token is issued and not yet expired. */
    public static Boolean validateTimestamp(Long iat, Long exp) {
        long now = System.currentTimeMillis() / 1000;
        return iat != null && exp != null && iat <= now && now < exp;
    }

    /** The custom (not registered) claims, each as text. */
    public static HashMap<String, String> getMapFromJWTClaims(JWTClaimsSet claims) {
        HashMap<String, String> map = new HashMap<>();
        claims.getClaims().forEach((name, value) -> {
            if (!REGISTERED_CLAIMS.contains(name) && value != null) {
                map.put(name, value.toString());
            }
        });
        return map;
    }

    /** Every claim of the token, unverified, as text (times as seconds since the epoch). */
    public static HashMap<String, String> getUserInfoFromToken(String token) {
        HashMap<String, String> map = new HashMap<>();
        claims(parse(token)).getClaims().forEach((name, value) -> {
            if (value instanceof Date) {
                map.put(name, String.valueOf(((Date) value).getTime() / 1000));
            } else if (value != null) {
                map.put(name, value.toString());
            }
        });
        return map;
    }

    /**
     * jwtDbParams is a JSON object whose names are request parameters to pass on (each value the
     * name to pass it under). Copies those present in the request into jwtParams.
     */
    public static void extractJwtParametersFromRequest(String jwtDbParams, HttpServletRequest request, Map<String, String> jwtParams,
                                                       CustomerApiConfig customerApiConfig) throws JSONException {
        JSONObject rules = new JSONObject(jwtDbParams);
        String[] names = JSONObject.getNames(rules);
        for (String name : names == null ? new String[0] : names) {
            String value = request.getParameter(name);
            if (StringUtils.isNotBlank(value)) {
                jwtParams.put(name, value);
            }
        }
        LOGGER.debug("JWT request parameters for {}: {}", customerApiConfig == null ? null : customerApiConfig.getAppName(), jwtParams.keySet());
    }

    /** Adds each collected parameter to the URL, under the name the rules give it (else its own). */
    public static String mapJwtParametersToUrl(String url, Map<String, String> jwtParams, JSONObject rules) throws JSONException {
        try {
            URIBuilder builder = new URIBuilder(url);
            jwtParams.forEach((name, value) -> builder.addParameter(StringUtils.defaultIfBlank(rules.optString(name), name), value));
            return builder.build().toString();
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot add the JWT parameters to " + url, e);
        }
    }

    private static SignedJWT parse(String token) {
        try {
            return SignedJWT.parse(token);
        } catch (ParseException | NullPointerException e) {
            throw new IllegalArgumentException("Not a signed JWT", e);
        }
    }

    private static JWTClaimsSet claims(SignedJWT jwt) {
        try {
            return jwt.getJWTClaimsSet();
        } catch (ParseException e) {
            throw new IllegalArgumentException("Unreadable JWT claims", e);
        }
    }

    private static JWTClaimsSet checkTimes(JWTClaimsSet claims) {
        Date now = new Date();
        if (claims.getExpirationTime() != null && !now.before(claims.getExpirationTime())) {
            throw new ExpiredJwtException(claims);
        }
        if (claims.getNotBeforeTime() != null && now.before(claims.getNotBeforeTime())) {
            throw new SecurityException("JWT used before its not-before time");
        }
        return claims;
    }
}
