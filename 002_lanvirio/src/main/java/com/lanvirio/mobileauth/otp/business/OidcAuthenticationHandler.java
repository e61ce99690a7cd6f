/*
 * Serves an OpenID Connect provider by passing client, session-token, refresh-token and consent
 * work through to the DAOs and registries it is given, and by issuing and checking ID tokens
 * itself. An ID token is made in three steps: the client is looked up (customer first, then any
 * holder), buildIdTokenClaims turns the attribute map into claims, and getSignedJWT picks HMAC or
 * an RSA key and records the token's expiry against that key. validateIdTokenSignature reverses
 * this, choosing the verifier from the token's own header. Per-client RSA keys are created on
 * registration and replaced by refreshOidcCertificate. All collaborators arrive through the Lombok
 * setters and must be set before the methods that use them run.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.business.handler.OIDCCertificateHandler;
import com.lanvirio.mobileauth.otp.dao.IdpCustomerApplicationsDao;
import com.lanvirio.mobileauth.otp.dao.OauthConsentDao;
import com.lanvirio.mobileauth.otp.dao.OidcAppResponseAttributesDao;
import com.lanvirio.mobileauth.otp.dao.OidcAuthenticationDao;
import com.lanvirio.mobileauth.otp.dao.OidcClientDetailsDao;
import com.lanvirio.mobileauth.otp.dao.OidcSigningKeysDao;
import com.lanvirio.mobileauth.otp.idp.handler.IdpCustomerApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.util.XMLUtility;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcAppResponseAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcClientDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcClientSessionToken;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcRefreshToken;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcSigningKeys;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserCapabilities;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.oauthprovider.OAuth2Request;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.JWSVerifier;
import com.nimbusds.jose.crypto.MACSigner;
import com.nimbusds.jose.crypto.MACVerifier;
import com.nimbusds.jose.crypto.RSASSASigner;
import com.nimbusds.jose.crypto.RSASSAVerifier;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.SignedJWT;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The OpenID Connect provider's work: client lookups, the session tokens (auth code, access token,
 * refresh token) kept in the database and in the registries, and the ID token, built from the
 * user's attributes and signed either with the client's secret (HS256) or with an RSA key (RS256):
 * the client's active signing key when it has one, else the default key whose public half is
 * certs/openid/public_key.pem and whose private half is read from certs/openid/private_key.pem on the
 * class path (PKCS#8 PEM).
 */
@Getter
@Setter
public class OidcAuthenticationHandler {

    private static final Logger LOGGER = LogManager.getLogger(OidcAuthenticationHandler.class.getName());

    /**
     * Holds 62 symbols, so each drawn character carries about 5.95 bits; a 32-character code holds
     * about 190 bits.
     */
    private static final String CODE_CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    /**
     * Read through the class loader by readClasspath, so the path is relative to the class path
     * root and has no leading slash.
     */
    private static final String DEFAULT_PRIVATE_KEY_PATH = "certs/openid/private_key.pem";
    /**
     * Passed to XMLUtility.getCertificateFile by getPublicKeyForOidc and getPublicKeyForApp; it
     * must hold the public half of the key at DEFAULT_PRIVATE_KEY_PATH, or RS256 tokens signed
     * with the default key fail verification.
     */
    private static final String DEFAULT_PUBLIC_KEY_FILE = "RSA256_OpenID_public_key.pem";
    /**
     * One shared generator for every call to getRandomSecureCode; SecureRandom may be used from
     * several threads at once.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * None of these is set here; a method that reaches an unset one throws NullPointerException.
     * getSignedJWT and validateIdTokenSignature check oidcSigningKeysDao and
     * oidcTokenExpiryService first, and refreshOidcCertificate checks oidcCertificateHandler.
     */
    private OidcAuthenticationDao oidcAuthenticationDao;
    private OidcClientDetailsDao oidcClientDetailsDao;
    private OidcSigningKeysDao oidcSigningKeysDao;
    private OidcAppResponseAttributesDao oidcAppResponseAttributesDao;
    private OauthConsentDao oauthConsentDao;
    private OidcTokenExpiryService oidcTokenExpiryService;
    private OIDCCertificateHandler oidcCertificateHandler;
    private IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;
    private IdpCustomerApplicationsDao idpCustomerApplicationsDao;

    /**
     * A random string of the given length drawn from letters and digits.
     */
    public String getRandomSecureCode(int length) {
        // A length of 0 gives an empty string; a negative length makes the StringBuilder
        // constructor throw NegativeArraySizeException.
        StringBuilder code = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each position is drawn on its own with nextInt(62), so every symbol is equally
            // likely and repeats are allowed.
            code.append(CODE_CHARACTERS.charAt(RANDOM.nextInt(CODE_CHARACTERS.length())));
        }
        return code.toString();
    }

    // ---------------------------------------------------------------- clients

    public OidcClientDetails getOidcClientDetailsByClientId(Long customerId, String clientId) throws SystemException {
        return oidcClientDetailsDao.getOidcClientByClientIdForCustomer(customerId, clientId);
    }

    /**
     * The customer's client with this id; when the customer has none, the client with this id
     * whoever holds it.
     */
    public OidcClientDetails getOidcClientDetailsWithClientFallback(Long customerId, String clientId) throws SystemException {
        // With a null customerId the customer-scoped query is skipped. Example: customer 7 has no
        // client "abc", so the next line looks "abc" up without a customer.
        OidcClientDetails clientDetails = customerId == null ? null : oidcClientDetailsDao.getOidcClientByClientIdForCustomer(customerId, clientId);
        return clientDetails != null ? clientDetails : oidcClientDetailsDao.getOidcClientDetails(clientId);
    }

    public OidcClientDetails getOidcClientByClientId(Long customerId, String clientId) {
        return oidcClientDetailsDao.getOidcClientByClientIdForCustomer(customerId, clientId);
    }

    public OidcClientDetails getOidcClientDetailsByAppId(Long appId, Long customerId) {
        return oidcClientDetailsDao.getOidcClientDetailsByAppId(appId, customerId);
    }

    public List<OidcClientDetails> getOidcClientDetailsByAppName(IdpCustomerApplications application) {
        // The application's custom name and customer id are the query keys, so the application
        // must not be null.
        return oidcClientDetailsDao.getOidcClientDetailsByAppName(application.getCustomApplicationName(), application.getCustomerId());
    }

    public List<OidcClientDetails> getOidcClientListByCustomerId(Long customerId) {
        // The single customer id is wrapped in a one-element list for the DAO's multi-customer
        // query.
        return oidcClientDetailsDao.getOidcClientListByCustomerIds(Collections.singletonList(customerId));
    }

    public List<OidcClientDetails> getOidcClientDetailsByRedirectUri(String redirectUri) {
        return oidcClientDetailsDao.getOidcClientDetailsByRedirectUri(redirectUri);
    }

    public Boolean isExistingOidcClient(Long customerId, String clientName) {
        return oidcClientDetailsDao.isExistingOidcClient(customerId, clientName);
    }

    public long getVarId(IdpCustomerApplications application) {
        return oidcClientDetailsDao.getVarId(application.getCustomApplicationName(), application.getCustomerId());
    }

    public List<OidcAppResponseAttributes> getOidcAppResponseAttributeList(Long oidcClientDetailsId) {
        return oidcAppResponseAttributesDao.getOidcAppResponseAttributes(oidcClientDetailsId);
    }

    /**
     * Registers a new OpenID application: the customer's application, its client (pointing at the
     * application) with the response attribute when it has a name, and the client's RSA signing
     * key. False, with nothing stored, when the customer already has a client of this name.
     */
    public Boolean registerOidcClient(IdpCustomerApplications application, OidcClientDetails clientDetails,
                                      OidcAppResponseAttributes responseAttributes) throws NoSuchAlgorithmException {
        // Boolean.TRUE.equals treats a null answer from the DAO as "no such client", so
        // registration goes on.
        if (Boolean.TRUE.equals(oidcClientDetailsDao.isExistingOidcClient(clientDetails.getCustomerId(), clientDetails.getClientName()))) {
            LOGGER.error("registerOidcClient: customer {} already has a client named {}", clientDetails.getCustomerId(), clientDetails.getClientName());
            return Boolean.FALSE;
        }
        // The application is stored first so that its generated id can be put on the client; the
        // id is also copied back onto the caller's application object.
        IdpCustomerApplications saved = idpCustomerApplicationsDao.addIdpCustomerApplication(application);
        application.setId(saved.getId());
        clientDetails.setApplicationId(saved.getId());
        OidcClientDetails registered = oidcClientDetailsDao.registerOidcClientD(clientDetails);
        // The caller's clientDetails gets the stored row's id; the response attribute below is
        // linked to that same id.
        clientDetails.setId(registered.getId());
        // A null attribute or one with a blank name is not stored, and the client is registered
        // without it.
        if (responseAttributes != null && StringUtils.isNotBlank(responseAttributes.getAttributeName())) {
            responseAttributes.setOidcClientDetailsId(registered.getId());
            oidcAppResponseAttributesDao.addOidcAppResponseAttributes(responseAttributes);
        }
        // The keys are tied to the caller's clientId and customerId, so clientDetails must carry
        // its clientId before this method is called.
        oidcSigningKeysDao.saveSigningKeys(newSigningKeys(clientDetails.getClientId(), clientDetails.getCustomerId()));
        return Boolean.TRUE;
    }

    /**
     * Saves the client of the application; a response attribute with a name replaces the
     * client's stored response attributes.
     */
    public OidcClientDetails updateOidcClientDetails(IdpCustomerApplications application, OidcClientDetails clientDetails,
                                                     OidcAppResponseAttributes responseAttributes) {
        // The caller's object is overwritten with the application's customer, id and custom name,
        // so the stored client name always follows the application's name.
        clientDetails.setCustomerId(application.getCustomerId());
        clientDetails.setApplicationId(application.getId());
        clientDetails.setClientName(application.getCustomApplicationName());
        OidcClientDetails updated = oidcClientDetailsDao.updateOidcClient(clientDetails);
        // The stored attributes are only touched when the new attribute has a name and the client
        // has a row id; otherwise they are left as they are.
        if (responseAttributes != null && StringUtils.isNotBlank(responseAttributes.getAttributeName())
                && clientDetails.getId() != null) {
            // The old rows are deleted before the new one is added, so the new attribute does not
            // end up beside the ones it replaces.
            oidcAppResponseAttributesDao.deleteOidcAppResponseAttributes(clientDetails.getId());
            responseAttributes.setOidcClientDetailsId(clientDetails.getId());
            oidcAppResponseAttributesDao.addOidcAppResponseAttributes(responseAttributes);
        }
        return updated;
    }

    /**
     * Removes the application's client with its response attributes and signing keys.
     */
    public void deleteOidcClient(IdpCustomerApplications application) {
        // The client is found by the application's id within its customer; with no client the
        // method returns without deleting anything.
        OidcClientDetails clientDetails = oidcClientDetailsDao.getOidcClientDetailsByAppId(application.getId(), application.getCustomerId());
        if (clientDetails == null) {
            LOGGER.debug("deleteOidcClient: no client for application {}", application.getId());
            return;
        }
        // Response attributes are keyed on the row id, while the signing keys and the client row
        // are keyed on the clientId string; without a row id only the attributes are skipped.
        if (clientDetails.getId() != null) {
            oidcAppResponseAttributesDao.deleteOidcAppResponseAttributes(clientDetails.getId());
        }
        oidcSigningKeysDao.deleteSigningKeysForClientId(clientDetails.getClientId());
        oidcClientDetailsDao.deleteOidcClient(clientDetails.getClientId(), application.getCustomerId());
    }

    public List<Long> deleteAllOidcClientDetails(Long customerId) throws SystemException {
        return oidcClientDetailsDao.deleteAllOidcClientDetails(customerId);
    }

    // ---------------------------------------------------------------- session tokens

    public void insertTokens(OidcClientSessionToken sessionToken) {
        oidcAuthenticationDao.insertSessionToken(sessionToken);
    }

    public void addAccessToken(OidcClientSessionToken sessionToken) {
        oidcAuthenticationDao.addAccessToken(sessionToken);
    }

    /**
     * Puts the access token on the session row of this client and auth code, valid for the given
     * number of milliseconds from now.
     */
    public void updateAccessToken(String clientId, String authCode, String accessToken, long accessTokenExpiryInMillis) {
        oidcAuthenticationDao.updateAccessToken(clientId, authCode, accessToken, accessTokenExpiryInMillis);
    }

    /**
     * The unexpired session token holding this access token, or null.
     */
    public OidcClientSessionToken getAccessToken(String accessToken) {
        return oidcAuthenticationDao.getTokenFromAccessToken(accessToken);
    }

    public List<OidcClientSessionToken> getTokenObjFromAccessToken(String accessToken) {
        return oidcAuthenticationDao.getTokenObjFromAccessToken(accessToken);
    }

    public List<OidcClientSessionToken> getTokenObjFromAuthCode(String authCode) {
        return oidcAuthenticationDao.getTokenObjFromAuthCode(authCode);
    }

    public List<OidcClientSessionToken> getValidToken(String username, String clientId) {
        return oidcAuthenticationDao.getValidToken(username, clientId);
    }

    public void revokeAccessToken(String accessToken) {
        oidcAuthenticationDao.revokeAccessToken(accessToken);
    }

    public void deleteOidcClientSessionFromAccessToken(String accessToken) {
        oidcAuthenticationDao.deleteOidcClientSessionFromAccessToken(accessToken);
    }

    public Boolean checkIfSessionTokenExists(Long customerId, String clientId, String username) {
        return oidcAuthenticationDao.checkClientSessionTokenExists(customerId, clientId, username);
    }

    public void updateSessionToken(String clientId, String username, String authCode) {
        oidcAuthenticationDao.updateSessionToken(clientId, username, authCode);
    }

    /**
     * True when the code was issued to this client, is unexpired and has not been exchanged yet.
     */
    public Boolean validateAuthCode(String clientId, String redirectUri, String authCode) {
        return oidcAuthenticationDao.validateAuthCode(clientId, redirectUri, authCode);
    }

    public void revokeAccessTokenOnAuthCodeReUse(String clientId, String redirectUri, String authCode) {
        oidcAuthenticationDao.revokeAccessTokenOnAuthCodeReUse(clientId, redirectUri, authCode);
    }

    public void deleteOidcClientSessionDetails(Long customerId) throws SystemException {
        oidcAuthenticationDao.deleteOidcClientSessionDetails(customerId);
    }

    public OidcRefreshToken getRefreshToken(String refreshToken, String clientId) {
        return oidcAuthenticationDao.getRefreshToken(refreshToken, clientId);
    }

    public void addRefreshToken(OidcRefreshToken refreshToken) {
        oidcAuthenticationDao.addRefreshToken(refreshToken);
    }

    public void deleteOidcRefreshTokenDetails(Long customerId) throws SystemException {
        oidcAuthenticationDao.deleteOidcRefreshTokenDetails(customerId);
    }

    public void addConsent(Long userId, String clientId) {
        oauthConsentDao.addConsent(userId, clientId);
    }

    // ---------------------------------------------------------------- registries

    public OidcClientSessionToken getOidcClientSessionTokenByTokenKey(String tokenKey) {
        // These registry methods go to the process-wide OidcAuthenticationRegistry singleton, not
        // to the database.
        return OidcAuthenticationRegistry.getInstance().getOidcClientSessionTokenByTokenKey(tokenKey);
    }

    public void addClientSessionTokenToRegistry(OidcClientSessionToken sessionToken) {
        // The token is filed under its own token key, so getTokenKey must be set before it is
        // added.
        OidcAuthenticationRegistry.getInstance().addClientSessionTokenToRegistry(sessionToken, sessionToken.getTokenKey());
    }

    public void addTokenToUsernameMap(String tokenKey, String username) {
        OidcAuthenticationRegistry.getInstance().addTokenToUsernameMap(tokenKey, username);
    }

    public String getUsernameFromTokenKeyRegistry(String tokenKey) {
        return OidcAuthenticationRegistry.getInstance().getUsernameByTokenKey(tokenKey);
    }

    /**
     * The token key when an auth time is cached for it, else "".
     */
    public String getTokenKeyIfCached(String clientId, Long customerId, String username, String tokenKey) {
        return OidcClientSessionTokenRegistry.getTokenKeyForCachedAuthTime(clientId, customerId, username, tokenKey);
    }

    /**
     * True (authenticate again) when the user's last authentication for this client is unknown or
     * more than maxAge seconds ago (OpenID Connect max_age).
     */
    public Boolean enableAuthenticationAsPerMaxAge(long maxAge, String clientId, String username, Long customerId) {
        // Builds a probe token holding only client id, customer id and user name, which serve as
        // the cache lookup key.
        OidcClientSessionToken key = new OidcClientSessionToken();
        key.setClientId(clientId);
        key.setCustomerId(customerId);
        key.setExternalEndUserId(username);
        Long authTime = OidcClientSessionTokenRegistry.getAuthTimeInCache(key, false);
        if (authTime == null) {
            return Boolean.TRUE;
        }
        // The cached auth time is compared in epoch seconds. Example: now 1,000,000, authTime
        // 999,400, maxAge 300 gives 600 > 300, so the user must sign in again; a gap exactly equal
        // to maxAge does not.
        long nowSeconds = System.currentTimeMillis() / 1000;
        return nowSeconds - authTime > maxAge;
    }

    // ---------------------------------------------------------------- ID tokens

    /**
     * Claims of the ID token for this user and client: iss, sub, aud, iat, exp (the client's JWT
     * expiry, in hours), auth_time, nonce, and one claim per attribute (a single value
     * as a string, several as a list).
     */
    public JWTClaimsSet generateIDTokenOpenIDConnect(Long customerId, String username, String accessToken, OAuth2Request request,
                                                     Map<String, String[]> attributeMap, Long authTime) throws SystemException {
        // A customer-specific client wins over one found by client id alone; a null client is
        // allowed and gives the default expiry and issuer.
        OidcClientDetails clientDetails = getOidcClientDetailsWithClientFallback(customerId, request.getClientId());
        return buildIdTokenClaims(username, request, attributeMap, customerId, clientDetails, authTime);
    }

    /**
     * A signed ID token for the subject, or null when it cannot be signed.
     */
    public String generateIDTokenFromAttributeMap(String subject, OAuth2Request request, Map<String, String[]> attributeMap,
                                                  Long customerId, String algo, String clientSecret, Long authTime) {
        // Only JOSEException and SystemException become null. Other exceptions propagate, such as
        // the NullPointerException from an HS256 request with a null clientSecret.
        try {
            OidcClientDetails clientDetails = getOidcClientDetailsWithClientFallback(customerId, request.getClientId());
            JWTClaimsSet claims = buildIdTokenClaims(subject, request, attributeMap, customerId, clientDetails, authTime);
            return getSignedJWT(claims, algo, clientSecret, request.getClientId(), customerId);
        } catch (JOSEException | SystemException e) {
            LOGGER.error("generateIDTokenFromAttributeMap: the ID token could not be signed", e);
            return null;
        }
    }

    private JWTClaimsSet buildIdTokenClaims(String subject, OAuth2Request request, Map<String, String[]> attributeMap,
                                            Long customerId, OidcClientDetails clientDetails, Long authTime) {
        // One clock reading feeds both iat and exp, so their gap is exactly the expiry.
        long now = System.currentTimeMillis();
        // A client with no jwtExpiry gets 1 hour. Example: jwtExpiry 8 gives exp = now + 8 ×
        // 3,600,000 = now + 28,800,000 ms; the long literal keeps the product from overflowing
        // int.
        int expiryHours = clientDetails != null && clientDetails.getJwtExpiry() != null ? clientDetails.getJwtExpiry() : 1;
        JWTClaimsSet.Builder builder = new JWTClaimsSet.Builder();
        // Attribute claims are added before the standard ones, so an attribute named iss, sub,
        // aud, iat or exp is overwritten by the builder calls below. An attribute named nonce or
        // auth_time is only replaced when that claim is set below.
        if (attributeMap != null) {
            for (Map.Entry<String, String[]> attribute : attributeMap.entrySet()) {
                String[] values = attribute.getValue();
                // Entries with a blank name, a null array or an empty array add no claim.
                if (StringUtils.isBlank(attribute.getKey()) || values == null || values.length == 0) {
                    continue;
                }
                // Example: role=["admin"] becomes the string "admin", while groups=["g1","g2"]
                // becomes a JSON array of two strings.
                builder.claim(attribute.getKey(), values.length == 1 ? values[0] : java.util.Arrays.asList(values));
            }
        }
        // The audience is the requesting client's id; validateIdTokenSignature later uses the
        // first aud value to find the HS256 secret.
        builder.issuer(getIssuer(customerId, clientDetails))
                .subject(subject)
                .audience(request.getClientId())
                .issueTime(new Date(now))
                .expirationTime(new Date(now + expiryHours * 3600_000L));
        // auth_time is left out when it is null, zero or negative, and is written exactly as the
        // caller gives it.
        if (authTime != null && authTime > 0) {
            builder.claim("auth_time", authTime);
        }
        if (StringUtils.isNotBlank(request.getNonce())) {
            builder.claim("nonce", request.getNonce());
        }
        return builder.build();
    }

    private String getIssuer(Long customerId, OidcClientDetails clientDetails) {
        // A trailing slash is removed so the issuer has no double slash: a base of "B/" gives "B",
        // and "B/discovery/v2.0/…" for new-issuer clients.
        String baseUrl = StringUtils.removeEnd(PropertiesRegistry.getProperty("otp.base.url"), "/");
        // Only clients with useNewIssuer set to true get the per-customer issuer; a null
        // customerId turns into the text "null" at the end.
        if (clientDetails != null && Boolean.TRUE.equals(clientDetails.getUseNewIssuer())) {
            return baseUrl + "/discovery/v2.0/" + customerId;
        }
        return baseUrl;
    }

    /**
     * Signs the claims: HS256 with the client secret, otherwise RS256 with the client's active key
     * (or the default key), naming the key in the header's kid. The token's expiry is recorded for
     * the key, so a key refresh keeps the old key until its tokens expire.
     */
    public String getSignedJWT(JWTClaimsSet claims, String algo, String clientSecret, String clientId, Long customerId) throws JOSEException {
        SignedJWT signedJWT;
        // The comparison ignores case, so "hs256" also selects HMAC; any other value, including
        // null, goes to RS256.
        if (StringUtils.equalsIgnoreCase(algo, JWSAlgorithm.HS256.getName())) {
            signedJWT = new SignedJWT(new JWSHeader(JWSAlgorithm.HS256), claims);
            // The secret's UTF-8 bytes are the HMAC key; Nimbus's MACSigner rejects secrets
            // shorter than 256 bits (32 bytes) with a KeyLengthException, which is a
            // JOSEException.
            signedJWT.sign(new MACSigner(clientSecret.getBytes(StandardCharsets.UTF_8)));
            return signedJWT.serialize();
        }
        // Without a keys DAO, or with no stored keys for this client and customer, the default key
        // is used.
        OidcSigningKeys keys = oidcSigningKeysDao == null ? null : oidcSigningKeysDao.getKeysByClientIdAndCustomerId(clientId, customerId);
        String keyId;
        PrivateKey privateKey;
        try {
            // A stored record with a blank private key also falls back to the default key.
            if (keys != null && StringUtils.isNotBlank(keys.getPrivateKey())) {
                keyId = keys.getKeyId();
                privateKey = parsePrivateKey(keys.getPrivateKey());
            } else {
                // The default key id comes from configuration; if the property is unset the header
                // has no kid and no expiry is recorded below.
                keyId = PropertiesRegistry.getProperty("oidc.default.RSA256_CERTIFICATE_ID");
                privateKey = parsePrivateKey(readClasspath(DEFAULT_PRIVATE_KEY_PATH));
            }
        } catch (IOException | GeneralSecurityException e) {
            // Read and parse failures are wrapped so that callers only have to handle
            // JOSEException.
            throw new JOSEException("The RSA signing key cannot be read", e);
        }
        signedJWT = new SignedJWT(new JWSHeader.Builder(JWSAlgorithm.RS256).keyID(keyId).build(), claims);
        signedJWT.sign(new RSASSASigner(privateKey));
        // The expiry is recorded in epoch milliseconds under the key id that appears in the
        // token's kid header.
        if (oidcTokenExpiryService != null && keyId != null && claims.getExpirationTime() != null) {
            oidcTokenExpiryService.addOrUpdateExpiry(keyId, claims.getExpirationTime().getTime());
        }
        return signedJWT.serialize();
    }

    /**
     * True when the token's signature checks out: HS256 against the secret of the client named in
     * aud, RS256 against the key named in kid (the default key when kid names no stored key).
     */
    public boolean validateIdTokenSignature(String idToken) {
        try {
            SignedJWT signedJWT = SignedJWT.parse(idToken);
            JWSVerifier verifier;
            // The branch is chosen by the alg in the token's own header; every non-HS256 token is
            // checked with an RSA verifier, and one that verifier cannot handle ends in the catch
            // below as false.
            if (JWSAlgorithm.HS256.equals(signedJWT.getHeader().getAlgorithm())) {
                // Only the first audience value is used, and the client is looked up by that id
                // alone, without a customer.
                List<String> audience = signedJWT.getJWTClaimsSet().getAudience();
                OidcClientDetails client = audience == null || audience.isEmpty() ? null
                        : oidcClientDetailsDao.getOidcClientDetails(audience.get(0));
                if (client == null || StringUtils.isBlank(client.getClientSecret())) {
                    return false;
                }
                verifier = new MACVerifier(client.getClientSecret().getBytes(StandardCharsets.UTF_8));
            } else {
                String keyId = signedJWT.getHeader().getKeyID();
                // With no kid, no DAO or no stored key for the kid, the default public key is
                // used.
                OidcSigningKeys keys = keyId == null || oidcSigningKeysDao == null ? null : oidcSigningKeysDao.getKeysById(keyId);
                RSAPublicKey publicKey = keys != null && StringUtils.isNotBlank(keys.getPublicKey())
                        ? parsePublicKey(keys.getPublicKey()) : getPublicKeyForOidc();
                if (publicKey == null) {
                    return false;
                }
                verifier = new RSASSAVerifier(publicKey);
            }
            return signedJWT.verify(verifier);
        } catch (Exception e) {
            LOGGER.error("validateIdTokenSignature: the token cannot be verified", e);
            return false;
        }
    }

    /**
     * The default OpenID public key, or null when it cannot be read.
     */
    public RSAPublicKey getPublicKeyForOidc() {
        // try-with-resources closes the stream; a null stream gives a null key instead of an
        // error.
        try (InputStream pem = XMLUtility.getCertificateFile(DEFAULT_PUBLIC_KEY_FILE)) {
            return pem == null ? null : parsePublicKey(IOUtils.toString(pem, StandardCharsets.UTF_8));
        } catch (IOException | GeneralSecurityException e) {
            LOGGER.error("getPublicKeyForOidc: the default public key cannot be read", e);
            return null;
        }
    }

    /**
     * The PEM public key that verifies the ID tokens of the named OpenID application: its own
     * active key, or the default key. The application must be one the caller may see.
     */
    public InputStream getPublicKeyForApp(String appName, Long customerId, HashMap<String, UserCapabilities> capabilities)
            throws IOException {
        // Only applications visible under the caller's capabilities are searched, so a name the
        // caller may not see also ends in the IOException below.
        IdpCustomerApplications application = findOpenIdApplication(appName, customerId, capabilities);
        if (application == null) {
            throw new IOException("No OpenID application " + appName);
        }
        OidcClientDetails client = oidcClientDetailsDao.getOidcClientDetailsByAppId(application.getId(), customerId);
        OidcSigningKeys keys = client == null ? null : oidcSigningKeysDao.getKeysByClientIdAndCustomerId(client.getClientId(), customerId);
        if (keys != null && StringUtils.isNotBlank(keys.getPublicKey())) {
            // The stored PEM text is returned as UTF-8 bytes in memory; the default branch instead
            // returns the stream from XMLUtility.
            return new ByteArrayInputStream(keys.getPublicKey().getBytes(StandardCharsets.UTF_8));
        }
        return XMLUtility.getCertificateFile(DEFAULT_PUBLIC_KEY_FILE);
    }

    private IdpCustomerApplications findOpenIdApplication(String appName, Long customerId, HashMap<String, UserCapabilities> capabilities) {
        for (IdpCustomerApplications app : idpCustomerApplicationsHandler.getIdpApplicationsListForCustomer(customerId, capabilities)) {
            // Both the name and the type "OpenID" are matched ignoring case, and the first match
            // in list order is returned.
            if (StringUtils.equalsIgnoreCase(app.getCustomApplicationName(), appName) && StringUtils.equalsIgnoreCase(app.getAppType(), "OpenID")) {
                return app;
            }
        }
        return null;
    }

    /**
     * Gives the application's client a new RSA key pair: the active key, if any, is marked expired
     * and handed with the new one to the certificate handler. False when the application has no
     * client.
     */
    public boolean refreshOidcCertificate(String appName, Long customerId, IdpCustomerApplications application) throws NoSuchAlgorithmException {
        OidcClientDetails client = oidcClientDetailsDao.getOidcClientDetailsByAppId(application.getId(), customerId);
        if (client == null) {
            LOGGER.error("refreshOidcCertificate: no OpenID client for application {} of customer {}", appName, customerId);
            return false;
        }
        // The new pair is generated before anything changes, so a NoSuchAlgorithmException leaves
        // the current key active.
        OidcSigningKeys newKeys = newSigningKeys(client.getClientId(), customerId);
        // The active key is read before the new one is saved, so the lookup returns the previous
        // key and not the new one.
        OidcSigningKeys oldKeys = oidcSigningKeysDao.getKeysByClientIdAndCustomerId(client.getClientId(), customerId);
        if (oldKeys != null) {
            oidcSigningKeysDao.expireKeyById(oldKeys.getKeyId());
        }
        oidcSigningKeysDao.saveSigningKeys(newKeys);
        // The certificate handler is only called when an earlier key existed to be replaced.
        if (oldKeys != null && oidcCertificateHandler != null) {
            oidcCertificateHandler.updateOidcCertificate(oldKeys, newKeys);
        }
        LOGGER.info("refreshOidcCertificate: new signing key {} for client {}", newKeys.getKeyId(), client.getClientId());
        return true;
    }

    /**
     * A new 2048-bit RSA key pair for the client, as PEM, under a random key id.
     */
    private static OidcSigningKeys newSigningKeys(String clientId, Long customerId) throws NoSuchAlgorithmException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // 2048-bit RSA keys, used with RS256 by getSignedJWT.
        generator.initialize(2048);
        KeyPair keyPair = generator.generateKeyPair();
        OidcSigningKeys keys = new OidcSigningKeys();
        keys.setCustomerId(customerId);
        keys.setOidcClientId(clientId);
        // The random UUID becomes the kid in signed tokens and the id that
        // validateIdTokenSignature and expireKeyById look keys up by.
        keys.setKeyId(UUID.randomUUID().toString());
        // getEncoded gives PKCS#8 for the private key and X.509 SubjectPublicKeyInfo for the
        // public key, the formats parsePrivateKey and parsePublicKey expect.
        keys.setPrivateKey(toPem("PRIVATE KEY", keyPair.getPrivate().getEncoded()));
        keys.setPublicKey(toPem("PUBLIC KEY", keyPair.getPublic().getEncoded()));
        keys.setIsExpired(Boolean.FALSE);
        return keys;
    }

    // ---------------------------------------------------------------- PEM

    private static String toPem(String type, byte[] der) {
        // The MIME encoder breaks the Base64 text into 64-character lines with "\n" but adds no
        // final newline, which is why one is put before the END line.
        return "-----BEGIN " + type + "-----\n" + Base64.getMimeEncoder(64, "\n".getBytes(StandardCharsets.US_ASCII)).encodeToString(der)
                + "\n-----END " + type + "-----\n";
    }

    private static byte[] fromPem(String pem) {
        // Removes BEGIN/END lines of any upper-case type and then all whitespace, since the basic
        // decoder rejects line breaks. Bad Base64 throws IllegalArgumentException, which is not a
        // GeneralSecurityException. A "BEGIN RSA PRIVATE KEY" body is stripped too, but it is
        // PKCS#1, which PKCS8EncodedKeySpec rejects.
        String body = pem.replaceAll("-----(BEGIN|END) [A-Z ]+-----", "").replaceAll("\\s", "");
        return Base64.getDecoder().decode(body);
    }

    private static PrivateKey parsePrivateKey(String pem) throws GeneralSecurityException {
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(fromPem(pem)));
    }

    private static RSAPublicKey parsePublicKey(String pem) throws GeneralSecurityException {
        // An RSA KeyFactory builds RSA public keys, so the cast holds for any key it accepts.
        return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(fromPem(pem)));
    }

    private String readClasspath(String path) throws IOException {
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
            // A missing resource is reported as an IOException, which getSignedJWT turns into a
            // JOSEException.
            if (in == null) {
                throw new IOException("Missing class path resource " + path);
            }
            return IOUtils.toString(in, StandardCharsets.UTF_8);
        }
    }

    /** The client registered under the application's name for the customer, or null if none. */
    public OidcClientDetails getOidcClientDetailsByAppName(String appName, Long customerId) {
        // Looks the client up by application name within the customer and returns at most one,
        // whereas the overload taking an application returns a list.
        return oidcClientDetailsDao.getOidcClientDetails(appName, customerId);
    }
}
