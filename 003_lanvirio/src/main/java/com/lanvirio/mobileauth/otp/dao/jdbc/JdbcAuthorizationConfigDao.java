/*
 * Creates, reads, updates and deletes AUTHORIZATION_CONFIG rows, each addressed by customer id
 * plus a uuid. The one read goes through readDslContext and all writes through dslContext, so both
 * Lombok setters must be called before use. On insert the code, not the caller, assigns the uuid
 * and a UTC timestamp, and writes them onto the passed object before returning it. A
 * DataAccessException is logged with its cause and rethrown as a SystemException that carries only
 * SQL_EXCEPTION_ERROR.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.AuthorizationConfigDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AuthorizationConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAuthorizationConfig;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.UUID;

import lombok.Setter;
import lombok.extern.log4j.Log4j2;

import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

@Log4j2
public class JdbcAuthorizationConfigDao implements AuthorizationConfigDao {
    /**
     * Context for the insert, update and delete statements.
     */
    @Setter
    DSLContext dslContext;
    /**
     * Context used only by fetchAuthorizationConfig.
     */
    @Setter
    DSLContext readDslContext;

    @Override
    public AuthorizationConfig fetchAuthorizationConfig(Long customerId, UUID uuid) {
        try {
            log.debug("fetchAuthorizationConfig customerId:{} uuid:{}", customerId, uuid);
            // Both customer id and uuid must match, so a uuid belonging to another customer yields
            // nothing. fetchAnyInto returns null when no row matches, and callers must handle
            // that. Otherwise it maps the columns into a new AuthorizationConfig.
            return this.readDslContext.select().from(JooqAuthorizationConfig.AUTHORIZATION_CONFIG)
                    .where(JooqAuthorizationConfig.AUTHORIZATION_CONFIG.CUSTOMER_ID.eq(customerId).
                            and(JooqAuthorizationConfig.AUTHORIZATION_CONFIG.UUID.eq(uuid)))
                    .fetchAnyInto(AuthorizationConfig.class);
        } catch (DataAccessException dataAccessException) {
            log.error(dataAccessException.getMessage(), dataAccessException);
            throw new SystemException(SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public AuthorizationConfig addAuthorizationConfig(AuthorizationConfig authorizationConfig) {
        try {
            log.debug("addAuthorizationConfig authorizationConfig: {}", authorizationConfig);
            // Any uuid the caller set is replaced with a random one. The caller learns the new
            // value from the returned object.
            authorizationConfig.setUuid(UUID.randomUUID());
            // The insert timestamp is set here, unlike the update path, which takes it from the
            // caller's object.
            authorizationConfig.setUpdatedDttm(Utility.getCurrentTimestampInUTC().toLocalDateTime());
            this.dslContext.insertInto(JooqAuthorizationConfig.AUTHORIZATION_CONFIG)
                    .set(JooqAuthorizationConfig.AUTHORIZATION_CONFIG.CUSTOMER_ID , authorizationConfig.getCustomerId())
                    .set(JooqAuthorizationConfig.AUTHORIZATION_CONFIG.APP_UUID , authorizationConfig.getAppUuid())
                    .set(JooqAuthorizationConfig.AUTHORIZATION_CONFIG.APP_ID , authorizationConfig.getAppId())
                    .set(JooqAuthorizationConfig.AUTHORIZATION_CONFIG.UUID , authorizationConfig.getUuid())
                    .set(JooqAuthorizationConfig.AUTHORIZATION_CONFIG.NAME , authorizationConfig.getName())
                    .set(JooqAuthorizationConfig.AUTHORIZATION_CONFIG.AUTHORIZATION_TYPE , authorizationConfig.getAuthorizationType())
                    .set(JooqAuthorizationConfig.AUTHORIZATION_CONFIG.TOKEN_TYPE , authorizationConfig.getTokenType())
                    .set(JooqAuthorizationConfig.AUTHORIZATION_CONFIG.CLIENT_ID , authorizationConfig.getClientId())
                    .set(JooqAuthorizationConfig.AUTHORIZATION_CONFIG.CLIENT_SECRET , authorizationConfig.getClientSecret())
                    .set(JooqAuthorizationConfig.AUTHORIZATION_CONFIG.TOKEN_ROTATION_ENDPOINT , authorizationConfig.getTokenRotationEndpoint())
                    .set(JooqAuthorizationConfig.AUTHORIZATION_CONFIG.UPDATED_DTTM , authorizationConfig.getUpdatedDttm())
                    .execute();
            // Returns the same, now mutated instance. Its values come from the object and are not
            // re-read from the database.
            return authorizationConfig;
        } catch (DataAccessException dataAccessException) {
            log.error(dataAccessException.getMessage(), dataAccessException);
            throw new SystemException(SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public int updateAuthorizationConfig(Long customerId, UUID uuid, AuthorizationConfig authorizationConfig) {
        try {
            log.debug("deleteAuthorizationConfig authorizationConfig: {} customerId:{} uuid:{}", authorizationConfig, customerId, uuid);
            // Returns the number of rows changed, which is 0 when no row matches. Customer id,
            // uuid, app id and app uuid are never changed here. UPDATED_DTTM is written exactly as
            // the caller supplies it, so a null there is stored as null.
            return this.dslContext.update(JooqAuthorizationConfig.AUTHORIZATION_CONFIG)
                    .set(JooqAuthorizationConfig.AUTHORIZATION_CONFIG.NAME , authorizationConfig.getName())
                    .set(JooqAuthorizationConfig.AUTHORIZATION_CONFIG.AUTHORIZATION_TYPE , authorizationConfig.getAuthorizationType())
                    .set(JooqAuthorizationConfig.AUTHORIZATION_CONFIG.TOKEN_TYPE , authorizationConfig.getTokenType())
                    .set(JooqAuthorizationConfig.AUTHORIZATION_CONFIG.CLIENT_ID , authorizationConfig.getClientId())
                    .set(JooqAuthorizationConfig.AUTHORIZATION_CONFIG.CLIENT_SECRET , authorizationConfig.getClientSecret())
                    .set(JooqAuthorizationConfig.AUTHORIZATION_CONFIG.TOKEN_ROTATION_ENDPOINT , authorizationConfig.getTokenRotationEndpoint())
                    .set(JooqAuthorizationConfig.AUTHORIZATION_CONFIG.UPDATED_DTTM , authorizationConfig.getUpdatedDttm())
                    .where(JooqAuthorizationConfig.AUTHORIZATION_CONFIG.CUSTOMER_ID.eq(customerId).and(JooqAuthorizationConfig.AUTHORIZATION_CONFIG.UUID.eq(uuid)))
                    .execute();
        } catch (DataAccessException dataAccessException) {
            log.error(dataAccessException.getMessage(), dataAccessException);
            throw new SystemException(SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public int deleteAuthorizationConfig(Long customerId, UUID uuid) {
        try {
            log.debug("deleteAuthorizationConfig customerId:{} uuid:{}", customerId, uuid);
            // Returns how many rows were removed: 0 when nothing matches, at most the rows sharing
            // this customer id and uuid.
            return this.dslContext.delete(JooqAuthorizationConfig.AUTHORIZATION_CONFIG)
                    .where(JooqAuthorizationConfig.AUTHORIZATION_CONFIG.CUSTOMER_ID.eq(customerId).and(JooqAuthorizationConfig.AUTHORIZATION_CONFIG.UUID.eq(uuid)))
                    .execute();
        } catch (DataAccessException dataAccessException) {
            log.error(dataAccessException.getMessage(), dataAccessException);
            throw new SystemException(SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }
}
