/*
 * Declares storage for OpenID Connect session tokens and refresh tokens: authorization-code lookup
 * and validation, access-token insert, update and revocation, refresh-token reads and writes,
 * per-customer cleanup, and a max-age check on authentication time.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcClientSessionToken;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcRefreshToken;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.sql.Timestamp;
import java.util.List;

public interface OidcAuthenticationDao {

    void deleteOidcClientSessionFromAccessToken(String accessToken);

    void insertSessionToken(OidcClientSessionToken oidcClientSessionToken);

    /**
     * Returns a list, so several session rows can match one authorization code and client id.
     */
    List<OidcClientSessionToken> getValidToken(String authCode, String clientId);

    List<OidcClientSessionToken> getTokenObjFromAuthCode(String authCode);

    OidcClientSessionToken getTokenFromAccessToken(String accessToken);

    void revokeAccessToken(String accessToken);

    List<OidcClientSessionToken> getTokenObjFromAccessToken(String accessToken);

   Boolean checkClientSessionTokenExists(Long customerId, String clientOidcId, String authCode);

   void updateSessionToken(String authCode,  String accessToken, String clientId);

    /**
     * Validation takes the redirect URI alongside the code and client id.
     */
    Boolean validateAuthCode(String authCode, String clientId, String redirectUri);

    /**
     * Takes the code, client id and access token together to revoke the token tied to a reused
     * authorization code.
     */
    void revokeAccessTokenOnAuthCodeReUse(String authCode, String clientId, String accessToken);

    void addAccessToken(OidcClientSessionToken oidcClientSessionToken);

    void updateAccessToken(String accessToken, String clientId, String authCode, Long customerId);

    /**
     * Only the two per-customer deletes declare SystemException.
     */
    void deleteOidcClientSessionDetails(Long customerId) throws SystemException;
    void deleteOidcRefreshTokenDetails(Long customerId) throws SystemException;

    OidcRefreshToken getRefreshToken(String refreshToken, String clientId);

    void addRefreshToken(OidcRefreshToken oidcRefreshToken);

    /**
     * MaxAge arrives as a String, so any numeric conversion happens behind this interface.
     */
    public Boolean isTimestampWithinMaxAge(Timestamp authTimestamp, String MaxAge, Long customerId);

}
