package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Tracks issued OAuth 2.0 and OIDC tokens for a client session.
 */
@Entity
@Table(name = "oidc_client_session_token", schema = "public")
public interface IOidcClientSessionToken extends Serializable {
    /**
     * The access token, ID token, auth code, state and nonce are all nullable, so a row can exist
     * with only some of them filled; readers must handle nulls.
     */
    void setAccessToken(String accessToken);

    /**
     * Stores the access token of the session.
     */
    @Column(name = "access_token")
    String getAccessToken();

    void setIdToken(String idToken);

    /**
     * Stores the ID token of the session.
     */
    @Column(name = "id_token")
    String getIdToken();

    void setState(String state);

    /**
     * Stores the state value of the authentication request.
     */
    @Column(name = "state")
    String getState();

    void setAuthCode(String authCode);

    /**
     * Stores the authorization code.
     */
    @Column(name = "auth_code")
    String getAuthCode();

    /**
     * Both timestamps keep six fractional-second digits; nothing here requires exp_timestamp to be
     * after iss_timestamp.
     */
    void setIssTimestamp(Timestamp issTimestamp);

    /**
     * Records the token issuance time.
     */
    @Column(name = "iss_timestamp", precision = 6)
    Timestamp getIssTimestamp();

    void setExpTimestamp(Timestamp expTimestamp);

    /**
     * Records the token expiry time.
     */
    @Column(name = "exp_timestamp", precision = 6)
    Timestamp getExpTimestamp();

    void setCustomerId(Long customerId);

    @Column(name = "customer_id", precision = 64)
    Long getCustomerId();

    /**
     * Stored as text, unlike the numeric customer_id, so it is matched as a string.
     */
    @Column(name = "external_end_user_id")
    String getExternalEndUserId();

    void setExternalEndUserId(String externalEndUserId);

    void setClientId(String clientId);

    /**
     * Identifies the client of the session.
     */
    @Column(name = "client_id")
    String getClientId();

    void setRedirectUri(String redirectUri);

    /**
     * Stores the redirect URI of the session.
     */
    @Column(name = "redirect_uri")
    String getRedirectUri();

    void setResponseType(String responseType);

    /**
     * Records the requested response type.
     */
    @Column(name = "response_type")
    String getResponseType();

    void setTokenKey(String tokenKey);

    /**
     * Stores the token key.
     */
    @Column(name = "token_key")
    String getTokenKey();

    void setNonce(String nonce);

    /**
     * Stores the nonce from the authentication request.
     */
    @Column(name = "nonce")
    String getNonce();

    /**
     * All scopes share one String column; the separator is set by whoever writes it.
     */
    @Column(name = "scopes")
    String getScopes();

    void setScopes(String scopes);

    void from(IOidcClientSessionToken from);

    <E extends IOidcClientSessionToken> E into(E into);
}
