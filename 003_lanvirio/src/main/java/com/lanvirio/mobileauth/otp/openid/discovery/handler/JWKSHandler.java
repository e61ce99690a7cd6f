package com.lanvirio.mobileauth.otp.openid.discovery.handler;

import com.lanvirio.mobileauth.otp.dao.OidcSigningKeysDao;
import com.lanvirio.mobileauth.otp.idp.util.XMLUtility;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcSigningKeys;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.nimbusds.jose.jwk.RSAKey;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;
import lombok.extern.slf4j.Slf4j;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;
import net.minidev.json.parser.JSONParser;
import net.minidev.json.parser.ParseException;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.IOUtils;
import org.springframework.util.ResourceUtils;

/**
 * Builds JWKS JSON documents: default keys (from classpath jwk.json, or the bundled PEM as a
 * fallback) come first, followed by the stored signing keys of one customer or client. The DAO is
 * supplied through the setter.
 */
@Getter
@Setter
@Slf4j
public class JWKSHandler {

    private OidcSigningKeysDao oidcSigningKeysDao;

    /**
     * Get JWKS response for a specific customer ID
     * Returns all active keys for the customer
     * 
     * @param customerId The customer ID to filter keys by
     * @return JWKS JSON string containing keys: [default keys, customer keys...]
     */
    public String getJwksResponseForCustomer(Long customerId) {
        try {
            List<OidcSigningKeys> allKeys = oidcSigningKeysDao.getActiveKeysForCustomer(customerId);
            return buildJwksResponse(allKeys);
        } catch (Exception e) {
            log.error("Error in getJwksResponseForCustomer for customerId: {}. Error: {}", customerId, e.getMessage(),
                    e);
            // Lookup failures never reach the caller. The response then holds only the default
            // keys.
            return buildJwksResponse(null);
        }
    }

    /**
     * Get JWKS response for a specific client ID
     * Returns all active keys for the client
     * 
     * @param clientId The client ID to filter keys by
     * @return JWKS JSON string containing keys: [default keys, client keys...]
     */
    public String getJwksResponseForClientId(String clientId) {
        try {
            List<OidcSigningKeys> allKeys = oidcSigningKeysDao.getActiveKeysByClientId(clientId);
            return buildJwksResponse(allKeys);
        } catch (Exception e) {
            log.error("Error in getJwksResponseForClientId for clientId: {}. Error: {}", clientId, e.getMessage(), e);
            return buildJwksResponse(null);
        }
    }

    /**
     * Build JWKS response from default keys and provided keys
     */
    private String buildJwksResponse(List<OidcSigningKeys> activeKeys) {
        JSONObject jwksResponse = new JSONObject();
        JSONArray keysArray = new JSONArray();

        // Add default keys from jwk.json
        JSONArray defaultKeys = getDefaultKeys();
        // Default keys always come first in the "keys" array. Database keys follow in the order
        // the DAO returned them.
        if (defaultKeys != null && !defaultKeys.isEmpty()) {
            defaultKeys.forEach(keysArray::add);
        }

        // Add provided keys from database
        if (activeKeys != null && !activeKeys.isEmpty()) {
            for (OidcSigningKeys currentKey : activeKeys) {
                Map<String, Object> publicJwks = convertPEMtoJWKS(currentKey.getPublicKey());
                if (publicJwks != null && !publicJwks.isEmpty()) {
                    // Add kid (keyId) to the JWK response
                    publicJwks.put("kid", currentKey.getKeyId());
                    keysArray.add(publicJwks);
                } else {
                    // A blank or unparseable PEM skips only that key. The rest of the response is
                    // still built.
                    log.warn("Failed to convert PEM to JWKS for keyId: {}", currentKey.getKeyId());
                }
            }
        }

        jwksResponse.put("keys", keysArray);
        return jwksResponse.toJSONString();
    }

    /**
     * Get only default keys
     */
    public String getDefaultKeysResponse() {
        JSONObject jwksResponse = new JSONObject();
        JSONArray defaultKeys = getDefaultKeys();
        if (defaultKeys != null && !defaultKeys.isEmpty()) {
            jwksResponse.put("keys", defaultKeys);
        } else {
            // "keys" is always present, as an empty array when no default keys are available.
            jwksResponse.put("keys", new JSONArray());
        }
        return jwksResponse.toJSONString();
    }

    /**
     * Convert PEM public key to JWKS RSA key format with key attributes
     */
    private Map<String, Object> convertPEMtoJWKS(String publicKey) {
        // An empty object means "no key". The caller checks isEmpty and skips it.
        if (publicKey == null || publicKey.trim().isEmpty()) {
            return new JSONObject();
        }

        PublicKey cert = convertPEMtoJavaKey(publicKey);
        if (cert == null) {
            return new JSONObject();
        }

        // The cast holds because the key factory used is always RSA.
        RSAKey jwk = new RSAKey.Builder((RSAPublicKey) cert).build();
        return jwk.toJSONObject();
    }

    /**
     * Convert PEM public key to Java PublicKey object
     */
    private PublicKey convertPEMtoJavaKey(String pubKeyPem) {
        // Only the armor lines are removed. Line breaks left in the body are skipped by the
        // commons-codec Base64 decoder.
        pubKeyPem = pubKeyPem.replace("-----BEGIN PUBLIC KEY-----\n", "").replace("-----BEGIN PUBLIC KEY-----\r", "");
        pubKeyPem = pubKeyPem.replace("-----END PUBLIC KEY-----", "");

        try {
            KeyFactory rsaKeyFactory = KeyFactory.getInstance("RSA");
            return rsaKeyFactory.generatePublic(new X509EncodedKeySpec(Base64.decodeBase64(pubKeyPem)));
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            log.error(e.getMessage(), e);
            return null;
        }
    }

    /**
     * Get default keys from jwk.json
     */
    private JSONArray getDefaultKeys() {
        // ResourceUtils.getFile needs the resource as a real file. Inside a jar it throws
        // FileNotFoundException, which leads to the PEM fallback.
        try {
            // Try to read from file path first
            String jsonContent = new String(Files.readAllBytes(ResourceUtils.getFile("classpath:jwk.json").toPath()),
                    StandardCharsets.UTF_8);

            JSONParser parser = new JSONParser(JSONParser.MODE_PERMISSIVE);
            JSONObject jwkJson = (JSONObject) parser.parse(jsonContent);
            JSONArray keysArray = (JSONArray) jwkJson.get("keys");

            // A missing or empty "keys" array also falls through to the PEM fallback.
            if (keysArray != null && !keysArray.isEmpty()) {
                return keysArray;
            }
        } catch (IOException e) {
            log.debug("jwk.json file not found, will use fallback default key from PEM file");
        } catch (ParseException e) {
            log.error("Error parsing jwk.json file: {}", e.getMessage(), e);
        } catch (Exception e) {
            log.error("Unexpected error reading jwk.json file: {}", e.getMessage(), e);
        }

        // Fallback: Use default PEM certificate file
        try {
            String fileName = "RSA256_OpenID_public_key.pem";
            InputStream defaultCert = XMLUtility.getCertificateFile(fileName);
            String pem = IOUtils.toString(defaultCert, StandardCharsets.UTF_8);
            Map<String, Object> defaultKey = convertPEMtoJWKS(pem);
            // The fallback key's kid comes from oidc.default.RSA256_CERTIFICATE_ID.
            defaultKey.put("kid", PropertiesRegistry.getProperty("oidc.default.RSA256_CERTIFICATE_ID"));

            JSONArray fallbackKeys = new JSONArray();
            fallbackKeys.add(defaultKey);
            return fallbackKeys;
        } catch (IOException e) {
            log.error("Error reading fallback PEM file: {}", e.getMessage(), e);
            // If the PEM cannot be read either, no default keys are published, and responses carry
            // only database keys.
            return new JSONArray();
        }
    }

}
