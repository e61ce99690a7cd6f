/*
 * Reads a customer's alias configuration rows through jOOQ, either as a UUID-to-display-name map
 * or as full AliasConfig objects. Both queries go to the read DSL context and filter on customer
 * id. A null customer id is rejected before any query runs, and database failures are logged and
 * rethrown as SystemException with the SQL error code.
 */
package com.lanvirio.mobileauth.otp.username.alias.dao;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAliasConfig.ALIAS_CONFIG;
import static com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode.SQL_EXCEPTION_ERROR;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.AliasConfig;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;

import org.jetbrains.annotations.NotNull;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Repository;

@Slf4j
@Repository
public class JdbcAliasConfigDao implements AliasConfigDao {

    private final DSLContext dslContext;
    private final DSLContext readDslContext;

    /**
     * Spring picks the contexts by bean qualifier: "dsl" fills dslContext and "readDsl" fills
     * readDslContext, which both lookups below query.
     */
    public JdbcAliasConfigDao(@Qualifier("dsl") DSLContext dslContext, @Qualifier("readDsl") DSLContext readDslContext) {
        this.dslContext = dslContext;
        this.readDslContext = readDslContext;
    }

    @Override
    public @NotNull Map<String, String> getAliasDisplayNameMap(Long customerId) {
        try {
            // IllegalArgumentException is not a DataAccessException, so it escapes the catch below
            // unwrapped instead of becoming a SystemException.
            if (customerId == null) {
                log.warn("Null customerId provided to getAliasDisplayNameMap");
                throw new IllegalArgumentException("customerId cannot be null");
            }
            log.debug("Fetching Alias display names for customerId={}", customerId);

            // intoMap keys each row by its UUID column. jOOQ throws if two rows share a UUID, and
            // a customer with no rows gets an empty map.
            return readDslContext
                    .select(ALIAS_CONFIG.UUID, ALIAS_CONFIG.DISPLAY_NAME)
                    .from(ALIAS_CONFIG)
                    .where(ALIAS_CONFIG.CUSTOMER_ID.eq(customerId))
                    .fetch()
                    .intoMap(ALIAS_CONFIG.UUID, ALIAS_CONFIG.DISPLAY_NAME);

        } catch (DataAccessException ex) {
            log.error("Failed to fetch alias display names for customerId={}: {}", customerId, ex.getMessage(), ex);
            throw new SystemException("Failed to fetch Alias display names", ex, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<AliasConfig> getAliasConfig(Long customerId) {
        try {
            if (customerId == null) {
                log.warn("Null customerId provided to getAliasConfig");
                throw new IllegalArgumentException("customerId cannot be null");
            }

            log.debug("Fetching AliasConfig list for customerId={}", customerId);

            // selectFrom maps every column of each matching row onto AliasConfig. No matching rows
            // give an empty list.
            return readDslContext
                    .selectFrom(ALIAS_CONFIG)
                    .where(ALIAS_CONFIG.CUSTOMER_ID.eq(customerId))
                    .fetchInto(AliasConfig.class);

        } catch (DataAccessException ex) {
            log.error("Failed to fetch AliasConfig for customerId={}: {}", customerId, ex.getMessage(), ex);
            throw new SystemException("Failed to fetch AliasConfig", ex, SQL_EXCEPTION_ERROR);
        }
    }
}
