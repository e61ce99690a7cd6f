/*
 * Declares storage for OpenID Connect signing keys: lookup by client id, by client and customer,
 * by key id or active keys per client or customer, key expiry, saving, token-expiry updates and
 * deletion per client. setDslContext supplies the jOOQ context.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcSigningKeys;

import java.sql.Timestamp;
import java.util.List;

import org.jooq.DSLContext;

public interface OidcSigningKeysDao {
    void setDslContext(DSLContext dslContext);

    OidcSigningKeys getKeysByClientId(String clientId);

    OidcSigningKeys getKeysByClientIdAndCustomerId(String clientId, Long customerId);

    List<OidcSigningKeys> getActiveKeysByClientId(String clientId);

    OidcSigningKeys getKeysById(String keyId);

    /**
     * Returns an int from the expiry, not the updated key.
     */
    int expireKeyById(String keyId);

    void saveSigningKeys(OidcSigningKeys signingKeys);

    void updateLatestTokenExpiry(String clientId, Timestamp expiry);

    void deleteSigningKeysForClientId(String clientId);

    List<OidcSigningKeys> getActiveKeysForCustomer(Long customerId);
}
