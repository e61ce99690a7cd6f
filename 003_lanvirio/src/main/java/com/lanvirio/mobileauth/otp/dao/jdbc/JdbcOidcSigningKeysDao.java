/*
 * Stores and retrieves OIDC signing key rows through jOOQ queries on a single table, and marks
 * them expired. Most lookups keep only rows whose expired flag is false. The key-id lookup, the
 * token-expiry update and the client delete ignore that flag. Every method uses the shared
 * DSLContext, which stays null until setDslContext is called. Reads and maintenance writes log any
 * failure and return an empty list, null or 0, or nothing. Only saveSigningKeys rethrows a failure
 * to its caller.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.OidcSigningKeysDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcSigningKeys;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqOidcSigningKeys;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.extern.slf4j.Slf4j;

import org.jooq.DSLContext;
import org.jooq.Record;

@Slf4j
public class JdbcOidcSigningKeysDao implements OidcSigningKeysDao {

    /**
     * Null until injected. A call made before setDslContext hits a NullPointerException inside its
     * try block, so the reads return an empty list or null instead of failing.
     */
    @Getter
    private DSLContext dslContext = null;

    @Override
    public List<OidcSigningKeys> getActiveKeysForCustomer(Long customerId) {
        // Any query or mapping failure is logged and turned into an empty list. A caller therefore
        // cannot tell a database error from a customer with no active keys.
        try {
            List<OidcSigningKeys> keys = dslContext.select()
                    .from(JooqOidcSigningKeys.OIDC_SIGNING_KEYS)
                    .where(JooqOidcSigningKeys.OIDC_SIGNING_KEYS.CUSTOMER_ID.eq(customerId)
                            .and(JooqOidcSigningKeys.OIDC_SIGNING_KEYS.IS_EXPIRED.eq(Boolean.FALSE)))
                    .fetch()
                    .into(OidcSigningKeys.class);
            return keys != null ? keys : new ArrayList<>();
        } catch (Exception e) {
            log.error("Error fetching active keys for customerId: {}. Error: {}", customerId, e.getMessage(), e);
            return new ArrayList<>();
        }
    }

    @Override
    public OidcSigningKeys getKeysByClientId(String clientId) {
        // fetchOne expects at most one row. If a client id matched two unexpired rows, jOOQ would
        // throw; the catch below logs that and returns null, the same result as no match.
        try {
            Record record = dslContext.select()
                    .from(JooqOidcSigningKeys.OIDC_SIGNING_KEYS)
                    .where(JooqOidcSigningKeys.OIDC_SIGNING_KEYS.OIDC_CLIENT_ID.eq(clientId)
                            .and(JooqOidcSigningKeys.OIDC_SIGNING_KEYS.IS_EXPIRED.eq(Boolean.FALSE)))
                    .fetchOne();
            return record != null ? record.into(OidcSigningKeys.class) : null;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            return null;
        }
    }

    @Override
    public OidcSigningKeys getKeysByClientIdAndCustomerId(String clientId, Long customerId) {
        try {
            // Narrows the client lookup by customer too. The same single-row rule applies: no row
            // or more than one row both end as null.
            Record record = dslContext.select()
                    .from(JooqOidcSigningKeys.OIDC_SIGNING_KEYS)
                    .where(JooqOidcSigningKeys.OIDC_SIGNING_KEYS.OIDC_CLIENT_ID.eq(clientId)
                            .and(JooqOidcSigningKeys.OIDC_SIGNING_KEYS.CUSTOMER_ID.eq(customerId))
                            .and(JooqOidcSigningKeys.OIDC_SIGNING_KEYS.IS_EXPIRED.eq(Boolean.FALSE)))
                    .fetchOne();
            return record != null ? record.into(OidcSigningKeys.class) : null;
        } catch (Exception e) {
            log.error("Error fetching keys for clientId: {}, customerId: {}. Error: {}", clientId, customerId, e.getMessage(), e);
            return null;
        }
    }

    @Override
    public List<OidcSigningKeys> getActiveKeysByClientId(String clientId) {
        try {
            List<OidcSigningKeys> keys = dslContext.select()
                    .from(JooqOidcSigningKeys.OIDC_SIGNING_KEYS)
                    .where(JooqOidcSigningKeys.OIDC_SIGNING_KEYS.OIDC_CLIENT_ID.eq(clientId)
                            .and(JooqOidcSigningKeys.OIDC_SIGNING_KEYS.IS_EXPIRED.eq(Boolean.FALSE)))
                    .fetch()
                    .into(OidcSigningKeys.class);
            // The size is worked out before the null check so the debug line never dereferences a
            // null list.
            log.debug("Found {} active keys for clientId: {}", keys != null ? keys.size() : 0, clientId);
            return keys != null ? keys : new ArrayList<>();
        } catch (Exception e) {
            log.error("Error fetching active keys for clientId: {}. Error: {}", clientId, e.getMessage(), e);
            return new ArrayList<>();
        }
    }

    @Override
    public OidcSigningKeys getKeysById(String keyId) {
        try {
            // Unlike the other lookups, this one has no expired-flag condition, so it also returns
            // keys that have already been expired.
            Record record = dslContext.select()
                    .from(JooqOidcSigningKeys.OIDC_SIGNING_KEYS)
                    .where(JooqOidcSigningKeys.OIDC_SIGNING_KEYS.KEY_ID.eq(keyId))
                    .fetchOne();
            return record != null ? record.into(OidcSigningKeys.class) : null;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            return null;
        }
    }

    @Override
    public void saveSigningKeys(OidcSigningKeys keys) {
        try {
            // Only these six columns are written; the expired flag is left to the table itself.
            // The row is taken to be active because the active-key lookups filter on that flag
            // being false.
            dslContext.insertInto(JooqOidcSigningKeys.OIDC_SIGNING_KEYS)
                    .set(JooqOidcSigningKeys.OIDC_SIGNING_KEYS.CUSTOMER_ID, keys.getCustomerId())
                    .set(JooqOidcSigningKeys.OIDC_SIGNING_KEYS.KEY_ID, keys.getKeyId())
                    .set(JooqOidcSigningKeys.OIDC_SIGNING_KEYS.OIDC_CLIENT_ID, keys.getOidcClientId())
                    .set(JooqOidcSigningKeys.OIDC_SIGNING_KEYS.PRIVATE_KEY, keys.getPrivateKey())
                    .set(JooqOidcSigningKeys.OIDC_SIGNING_KEYS.PUBLIC_KEY, keys.getPublicKey())
                    .set(JooqOidcSigningKeys.OIDC_SIGNING_KEYS.LATEST_TOKEN_EXPIRY, keys.getLatestTokenExpiry())
                    .execute();
            log.debug("Successfully saved signing key: keyId={}, clientId={}", keys.getKeyId(), keys.getOidcClientId());
        } catch (Exception e) {
            log.error("Error saving signing key: keyId={}, clientId={}. Error: {}", keys.getKeyId(), keys.getOidcClientId(), e.getMessage(), e);
            // A failed insert is rethrown as SystemException with the SQL error code, so callers
            // learn the key was not stored.
            throw new SystemException("Failed to save signing keys: " + e.getMessage(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public int expireKeyById(String keyId) {
        try {
            // The extra flag condition makes this idempotent and makes the count meaningful. The
            // first call on an active key returns 1, and a repeat call returns 0. An unknown key
            // id returns 0, and so does a swallowed error.
            int rowsAffected = dslContext.update(JooqOidcSigningKeys.OIDC_SIGNING_KEYS)
                    .set(JooqOidcSigningKeys.OIDC_SIGNING_KEYS.IS_EXPIRED, Boolean.TRUE)
                    .where(JooqOidcSigningKeys.OIDC_SIGNING_KEYS.KEY_ID.eq(keyId)
                            .and(JooqOidcSigningKeys.OIDC_SIGNING_KEYS.IS_EXPIRED.eq(Boolean.FALSE)))
                    .execute();
            log.debug("Expired key with keyId: {}, rows affected: {}", keyId, rowsAffected);
            return rowsAffected;
        } catch (Exception e) {
            log.error("Error expiring key with keyId: {}. Error: {}", keyId, e.getMessage(), e);
            return 0;
        }
    }

    @Override
    public void updateLatestTokenExpiry(String keyId, Timestamp expiryTime) {
        try {
            // This matches on key id alone, so an expired key's expiry time is updated as well.
            // Failures are only logged.
            dslContext.update(JooqOidcSigningKeys.OIDC_SIGNING_KEYS)
                    .set(JooqOidcSigningKeys.OIDC_SIGNING_KEYS.LATEST_TOKEN_EXPIRY, expiryTime)
                    .where(JooqOidcSigningKeys.OIDC_SIGNING_KEYS.KEY_ID.eq(keyId))
                    .execute();
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
    }

    @Override
    public void deleteSigningKeysForClientId(String clientId) {
        try {
            // Removes every row for the client, expired or not. Errors are logged and not reported
            // to the caller.
            dslContext.delete(JooqOidcSigningKeys.OIDC_SIGNING_KEYS)
                    .where(JooqOidcSigningKeys.OIDC_SIGNING_KEYS.OIDC_CLIENT_ID.eq(clientId))
                    .execute();
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
    }

    @Override
    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }
}
