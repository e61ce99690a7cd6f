package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.OidcAuthenticationDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcClientSessionToken;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcRefreshToken;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqOidcClientSessionToken;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqOidcRefreshToken;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqOidcClientSessionTokenRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.sql.Timestamp;
import java.time.Instant;
import java.util.Calendar;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

/**
 * jOOQ-backed access to the OIDC client session and refresh token tables. Some methods rethrow
 * database errors as SystemException with SQL_EXCEPTION_ERROR. Others only log them and then
 * return false, return nothing, or skip the write.
 */
public class JdbcOidcAuthenticationDao implements OidcAuthenticationDao {

    private static final Logger LOGGER = LogManager.getLogger(JdbcOidcAuthenticationDao.class);

    /**
     * Starts as null and is injected through the Lombok setter. Every method dereferences it
     * outside the catch blocks, so it must be set before first use, or the call throws
     * NullPointerException.
     */
    @Getter
    @Setter
    private DSLContext dslContext = null;

    /**
     * Deletes OIDC client session details from the database based on the provided access token.
     *
     * @param access_token The access token to identify the OIDC client session to be deleted.
     * @throws SystemException If a database access error occurs during the deletion operation.
     */
    @Override
    public void deleteOidcClientSessionFromAccessToken(String access_token) {
        LOGGER.debug("JdbcOIDCAuthenticationDao deleteOidcClientSessionFromAccessToken: DELETING OIDC CLIENT");

        try {
            LOGGER.debug("Deleting oidc_client_session_token");

            // Use DSLContext for query execution
            dslContext.delete(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN)
                    .where(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.ACCESS_TOKEN.equal(access_token))
                    .execute(); // Execute the deletion query
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcOIDCAuthenticationDao deleteOidcClientSessionFromAccessToken: " + e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Deletes OIDC client session details from the database based on the provided customer ID.
     *
     * @param customerId The identifier of the customer whose OIDC client session details are to be deleted.
     * @throws SystemException If a database access error occurs during the deletion operation.
     */
    @Override
    public void deleteOidcClientSessionDetails(Long customerId) throws SystemException {
        LOGGER.debug("JdbcOIDCAuthenticationDao deleteOidcClientSession");
        try {
            // Use DSLContext for query execution
            dslContext.delete(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN)
                    .where(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.CUSTOMER_ID.equal(customerId))
                    .execute(); // Execute the deletion query
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcOIDCAuthenticationDao deleteOidcClientSession: " + e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }


    /**
     * Deletes OIDC refresh token details from the database based on the provided customer ID.
     *
     * @param customerId The identifier of the customer whose refresh tokens are to be deleted.
     * @throws SystemException If a database access error occurs during the deletion operation.
     */
    @Override
    public void deleteOidcRefreshTokenDetails(Long customerId) throws SystemException {
        LOGGER.debug("JdbcOIDCAuthenticationDao deleteOidcRefreshToken");
        try {
            // Use DSLContext for query execution
            dslContext.delete(JooqOidcRefreshToken.OIDC_REFRESH_TOKEN)
                    .where(JooqOidcRefreshToken.OIDC_REFRESH_TOKEN.CUSTOMER_ID.equal(customerId))
                    .execute(); // Execute the deletion query
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcOIDCAuthenticationDao deleteOidcRefreshToken: " + e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Inserts an OIDC client session token into the database.
     *
     * @param sToken The OIDC client session token to be inserted.
     * @throws SystemException If a database access error occurs during the insertion operation.
     */
    @Override
    public void insertSessionToken(OidcClientSessionToken sToken) {
        LOGGER.debug("JdbcOIDCAuthenticationDao insertSessionToken");
        try {
            LOGGER.debug("Inserting..");

            // Use DSLContext for query execution
            dslContext.insertInto(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN)
                    .set(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.CUSTOMER_ID, sToken.getCustomerId())
                    .set(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.EXTERNAL_END_USER_ID, sToken.getExternalEndUserId())
                    .set(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.CLIENT_ID, sToken.getClientId())
                    .set(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.STATE, sToken.getState())
                    .set(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.AUTH_CODE, sToken.getAuthCode())
                    .set(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.ACCESS_TOKEN, sToken.getAccessToken())
                    .set(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.ISS_TIMESTAMP, sToken.getIssTimestamp())
                    .set(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.EXP_TIMESTAMP, sToken.getExpTimestamp())
                    .set(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.NONCE, sToken.getNonce())
                    .set(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.REDIRECT_URI, sToken.getRedirectUri())
                    .set(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.RESPONSE_TYPE, sToken.getResponseType())
                    .set(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.TOKEN_KEY, sToken.getTokenKey())
                    .set(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.ID_TOKEN, sToken.getIdToken())
                    .set(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.SCOPES, sToken.getScopes())
                    .execute(); // Execute the insertion query

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcOIDCAuthenticationDao insertsessiontoken: " + e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }


    @Override
    public List<OidcClientSessionToken> getValidToken(String username, String client_id) {
        LOGGER.debug("JdbcOIDCAuthenticationDao getValidToken");

        try {
            // Epoch milliseconds, independent of the default time zone. The strict greaterThan
            // means a token expiring exactly now is already excluded.
            long currentTimestamp = Calendar.getInstance().getTimeInMillis();

            // Use DSLContext to perform the query
            return dslContext
                    .select()
                    .from(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN)
                    .where(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.EXTERNAL_END_USER_ID.equal(username)
                            .and(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.CLIENT_ID.equal(client_id))
                            .and(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.EXP_TIMESTAMP.greaterThan(new Timestamp(currentTimestamp))))
                    .fetchInto(OidcClientSessionToken.class);

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcOIDCAuthenticationDao getValidToken: " + e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }


    @Override
    public List<OidcClientSessionToken> getTokenObjFromAuthCode(String authCode) {
        try {
            // Use DSLContext for query execution
            return dslContext.select()
                    .from(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN)
                    .where(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.AUTH_CODE.equal(authCode))
                    .fetchInto(OidcClientSessionToken.class);

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcOIDCAuthenticationDao getTokenObjFromAuthCode:  " + e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<OidcClientSessionToken> getTokenObjFromAccessToken(String accessToken) {
        try {
            // Use DSLContext for query execution
            return dslContext.select()
                    .from(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN)
                    .where(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.ACCESS_TOKEN.equal(accessToken))
                    .fetchInto(OidcClientSessionToken.class);

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcOIDCAuthenticationDao getTokenObjFromAuthCode:  " + e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public OidcClientSessionToken getTokenFromAccessToken(String accessToken) {
        try {
            // fetchAnyInto returns null when no unexpired row matches. If several rows share the
            // access token, one of them is returned.
            long currentTimestamp = Calendar.getInstance().getTimeInMillis();

            // Use DSLContext for query execution
            return dslContext.select()
                    .from(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN)
                    .where(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.ACCESS_TOKEN.equal(accessToken))
                    .and(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.EXP_TIMESTAMP.greaterThan(new Timestamp(currentTimestamp)))
                    .fetchAnyInto(OidcClientSessionToken.class);

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcOIDCAuthenticationDao getTokenFromAccessToken:  " + e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void revokeAccessToken(String accessToken) {
        try {
            long currentTimestamp = Calendar.getInstance().getTimeInMillis();
            Timestamp expDate = new Timestamp(currentTimestamp);

            // Use DSLContext for query execution
            dslContext.update(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN)
                    .set(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.EXP_TIMESTAMP, expDate)
                    .where(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.ACCESS_TOKEN.equal(accessToken))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcOIDCAuthenticationDao revokeAccessToken:  " + e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }


    @Override
    public Boolean checkClientSessionTokenExists(Long customerId,String clientId, String username)
    {
        LOGGER.debug("JdbcOidcAuthenticationDao checkClientSessionTokenExists");
        try {
            // Use DSLContext for query execution
            JooqOidcClientSessionTokenRecord tokenRecord = (JooqOidcClientSessionTokenRecord) dslContext.select()
                    .from(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN)
                    .where(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.CUSTOMER_ID.equal(customerId))
                    .and(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.CLIENT_ID.equalIgnoreCase(clientId))
                    .and(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.EXTERNAL_END_USER_ID.equal(username))
                    .fetchAny();

            // Return true if a record is found, otherwise false
            return tokenRecord != null;

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
        }
        // A database error returns false, the same answer as "no row", so callers cannot tell the
        // two apart.
        return false;
    }


    @Override
    public void updateSessionToken(String clientId,String username, String authCode)
    {
        LOGGER.debug("JdbcOidcAuthenticationDao updateSessionToken");

        try {
            // Use DSLContext for query execution
            dslContext.update(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN)
                    .set(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.AUTH_CODE, authCode)
                    .where(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.CLIENT_ID.equalIgnoreCase(clientId))
                    .and(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.EXTERNAL_END_USER_ID.equal(username))
                    .execute();

        } catch (DataAccessException e) {
            LOGGER.debug("JdbcOidcAuthenticationDao updateSessionToken error");
            LOGGER.error(e.getMessage(), e);
        }
    }


    @Override
    public Boolean validateAuthCode(String clientId, String redirectUrl, String authCode)
    {
        LOGGER.debug("JdbcOidcAuthenticationDao validateAuthCode");

        try {
            long currentTimestamp = Calendar.getInstance().getTimeInMillis();

            // Use DSLContext for query execution
            JooqOidcClientSessionTokenRecord record = (JooqOidcClientSessionTokenRecord) dslContext.select()
                    .from(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN)
                    .where(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.CLIENT_ID.equalIgnoreCase(clientId))
                    .and(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.AUTH_CODE.equal(authCode))
                    .and(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.ACCESS_TOKEN.isNull())
                    .and(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.EXP_TIMESTAMP.greaterThan(new Timestamp(currentTimestamp)))
                    .fetchAny();

            return record != null;

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            // Database errors make the code count as invalid.
            return false;
        }
    }
    /**
     * Deletes the unexpired client session entry for the given client and authorization code
     * that has no access token yet.
     *
     * @param clientId     The client identifier.
     * @param redirectUrl  The redirect URL (not used in the query).
     * @param authCode     The authorization code identifying the session entry.
     */
    @Override
    public void revokeAccessTokenOnAuthCodeReUse(String clientId, String redirectUrl, String authCode)
    {
        LOGGER.debug("JdbcOidcAuthenticationDao revokeAccessTokenOnAuthCodeReUse");

        try {
            // The predicate is the same as in validateAuthCode, so this deletes exactly the rows
            // that method would accept at this moment. Rows that already hold an access token are
            // kept.
            long currentTimestamp = Calendar.getInstance().getTimeInMillis();

            // Use DSLContext for query execution
            dslContext.delete(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN)
                    .where(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.CLIENT_ID.equalIgnoreCase(clientId))
                    .and(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.AUTH_CODE.equal(authCode))
                    .and(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.ACCESS_TOKEN.isNull())
                    .and(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.EXP_TIMESTAMP.greaterThan(new Timestamp(currentTimestamp)))
                    .execute();

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    /**
     * Inserts a new client session entry holding an access token with the specified attributes.
     * Database errors are logged and not rethrown.
     *
     * @param sToken The OIDC client session token to be inserted.
     */
    @Override
    public void addAccessToken(OidcClientSessionToken sToken)
    {
        LOGGER.debug("JdbcOidcAuthenticationDao addAccessToken");
        try {
            // Use DSLContext for query execution
            dslContext.insertInto(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN)
                    .set(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.CUSTOMER_ID, sToken.getCustomerId())
                    .set(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.EXTERNAL_END_USER_ID, sToken.getExternalEndUserId())
                    .set(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.CLIENT_ID, sToken.getClientId())
                    .set(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.ACCESS_TOKEN, sToken.getAccessToken())
                    .set(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.ISS_TIMESTAMP, sToken.getIssTimestamp())
                    .set(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.EXP_TIMESTAMP, sToken.getExpTimestamp())
                    .set(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.TOKEN_KEY, sToken.getTokenKey())
                    .set(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.SCOPES, sToken.getScopes())
                    .execute();

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    /**
     * Updates the access token associated with the authorization code and sets the issue and expiry timestamps.
     * Database errors are logged and not rethrown.
     *
     * @param clientId               The client identifier.
     * @param authCode               The authorization code.
     * @param accessToken            The new access token to be set.
     * @param accessTokenExpiryInMillis Expiry time for the access token in milliseconds.
     */
    @Override
    public void updateAccessToken(String clientId, String authCode, String accessToken, Long accessTokenExpiryInMillis)
    {
        LOGGER.debug("JdbcOidcAuthenticationDao updateAccessToken");
        try {
            long currentTimestamp = Calendar.getInstance().getTimeInMillis();
            Timestamp iatDate = new Timestamp(currentTimestamp);
            // The expiry is now plus the given duration, for example 1,000,000 + 3,600,000 =
            // 4,600,000 ms, one hour after issue. The Long is unboxed here, so a null duration
            // throws NullPointerException, which the DataAccessException catch does not handle.
            Timestamp expDate = new Timestamp(currentTimestamp + accessTokenExpiryInMillis);

            // Use DSLContext for query execution
            dslContext.update(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN)
                    .set(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.ACCESS_TOKEN, accessToken)
                    .set(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.ISS_TIMESTAMP, iatDate)
                    .set(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.EXP_TIMESTAMP, expDate)
                    .where(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.CLIENT_ID.equalIgnoreCase(clientId))
                    .and(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.AUTH_CODE.equal(authCode))
                    .execute();

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    /**
     * Retrieves an unexpired OIDC refresh token from the database.
     *
     * @param refreshToken The refresh token value.
     * @param clientId     The clientId used to identify the refresh token.
     * @return The OIDC refresh token, or null if none matches.
     * @throws SystemException if there is an SQL exception.
     */
    @Override
    public OidcRefreshToken getRefreshToken(String refreshToken, String clientId) {
        try {
            LOGGER.debug("JdbcOidcAuthenticationDao getRefreshToken for clientId: {}", clientId);

            // Use DSLContext to query the unexpired refresh token
            OidcRefreshToken oidcRefreshToken = dslContext.select()
                    .from(JooqOidcRefreshToken.OIDC_REFRESH_TOKEN)
                    .where(JooqOidcRefreshToken.OIDC_REFRESH_TOKEN.TOKEN.equal(refreshToken))
                    .and(JooqOidcRefreshToken.OIDC_REFRESH_TOKEN.CLIENT_ID.equal(clientId))
                    .and(JooqOidcRefreshToken.OIDC_REFRESH_TOKEN.EXP_TIMESTAMP.greaterThan(Timestamp.from(Instant.now())))
                    .fetchAnyInto(OidcRefreshToken.class);
            return oidcRefreshToken;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcOIDCAuthenticationDao getRefreshToken:  " + e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Inserts a new refresh token with the specified attributes.
     * Database errors are logged and not rethrown.
     *
     * @param oidcRefreshToken The OIDC refresh token to be inserted.
     */
    @Override
    public void addRefreshToken(OidcRefreshToken oidcRefreshToken){
        LOGGER.debug("JdbcOidcAuthenticationDao addRefreshToken");
        try {
            // Use DSLContext for query execution
            dslContext.insertInto(JooqOidcRefreshToken.OIDC_REFRESH_TOKEN)
                    .set(JooqOidcRefreshToken.OIDC_REFRESH_TOKEN.CUSTOMER_ID, oidcRefreshToken.getCustomerId())
                    .set(JooqOidcRefreshToken.OIDC_REFRESH_TOKEN.USERNAME, oidcRefreshToken.getUsername())
                    .set(JooqOidcRefreshToken.OIDC_REFRESH_TOKEN.CLIENT_ID, oidcRefreshToken.getClientId())
                    .set(JooqOidcRefreshToken.OIDC_REFRESH_TOKEN.TOKEN, oidcRefreshToken.getToken())
                    .set(JooqOidcRefreshToken.OIDC_REFRESH_TOKEN.ISS_TIMESTAMP, oidcRefreshToken.getIssTimestamp())
                    .set(JooqOidcRefreshToken.OIDC_REFRESH_TOKEN.EXP_TIMESTAMP, oidcRefreshToken.getExpTimestamp())
                    .execute();

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
        }
    }



    @Override
    public Boolean isTimestampWithinMaxAge(Timestamp timestamp, String username, Long customerId) {
        LOGGER.trace("JdbcOidcAuthenticationDao isTimestampWithinMaxAge");

        try {
            // Use DSLContext for query execution
            JooqOidcClientSessionTokenRecord record = (JooqOidcClientSessionTokenRecord) dslContext.select()
                    .from(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN)
                    .where(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.EXTERNAL_END_USER_ID.eq(username))
                    .and(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.CUSTOMER_ID.eq(customerId))
                    .and(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.ISS_TIMESTAMP.ge(timestamp))
                    .fetchAny();

            // True only when no session row for this user and customer was issued at or after the
            // given timestamp. An empty table or no matching row gives true; one row issued
            // exactly at the timestamp gives false, because ge includes equality.
            return record == null;
        } catch (DataAccessException e) {
            LOGGER.error("Exception during JdbcOidcAuthenticationDao isTimestampWithinMaxAge: {}", e.getMessage(), e);
            // A database error gives false rather than an exception, the same answer as when a
            // recent row exists.
            return false;
        }
    }

}
