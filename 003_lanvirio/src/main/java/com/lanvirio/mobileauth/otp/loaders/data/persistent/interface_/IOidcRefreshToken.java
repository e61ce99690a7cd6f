package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Stores refresh tokens issued to OIDC clients with their issuance and expiry times.
 */
@Entity
@Table(name = "oidc_refresh_token", schema = "public")
public interface IOidcRefreshToken extends Serializable {
    /**
     * Nothing in this mapping marks token or any other column unique, so the same token may be
     * stored in more than one row.
     */
    void setCustomerId(Long customerId);

    @Column(name = "customer_id", precision = 64)
    Long getCustomerId();

    void setClientId(String clientId);

    /**
     * Identifies the client to which the token was issued.
     */
    @Column(name = "client_id")
    String getClientId();

    void setToken(String token);

    @Column(name = "token")
    String getToken();

    void setIssTimestamp(Timestamp issTimestamp);

    /**
     * Records the token issuance time.
     */
    @Column(name = "iss_timestamp", precision = 6)
    Timestamp getIssTimestamp();

    /**
     * Nullable; a row with no expiry time must be handled by readers before any comparison with
     * the current time.
     */
    void setExpTimestamp(Timestamp expTimestamp);

    /**
     * Records the token expiry time.
     */
    @Column(name = "exp_timestamp", precision = 6)
    Timestamp getExpTimestamp();

    void setUsername(String username);

    /**
     * Stores the username associated with the token.
     */
    @Column(name = "username")
    String getUsername();

    void from(IOidcRefreshToken from);

    <E extends IOidcRefreshToken> E into(E into);
}
