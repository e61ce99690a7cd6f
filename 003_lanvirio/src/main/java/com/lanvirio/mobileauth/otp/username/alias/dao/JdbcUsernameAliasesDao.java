/*
 * Stores and looks up per-user username aliases with jOOQ, writing through the "dsl" context and
 * reading through "readDsl". Inserts and updates are each sent as one JDBC batch. Each batch is
 * built from a single template statement whose null placeholders are rebound once per alias, so
 * bind order must follow the template's column order. Lookups return an aliasConfigId-to-alias
 * map, an existence check, a single alias row, or an end user joined through its aliases. The last
 * two log failures and return null instead of throwing.
 */
package com.lanvirio.mobileauth.otp.username.alias.dao;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUser.END_USER;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUsernameAliases.USERNAME_ALIASES;
import static com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode.SQL_EXCEPTION_ERROR;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UsernameAliases;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.sql.Timestamp;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.extern.slf4j.Slf4j;

import org.jooq.BatchBindStep;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;
import org.jooq.impl.DSL;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Repository;

@Repository
@Slf4j
public class JdbcUsernameAliasesDao implements UsernameAliasesDao {

    private final DSLContext dslContext;
    private final DSLContext readDslContext;

    public JdbcUsernameAliasesDao(@Qualifier("dsl") DSLContext dslContext,
                                  @Qualifier("readDsl") DSLContext readDslContext) {
        this.dslContext = dslContext;
        this.readDslContext = readDslContext;
    }

    @Override
    public void createUsernameAliases(List<UsernameAliases> usernameAliasesList, Long customerId, Long endUserId) {
        // Empty or null input is a no-op with a warning, so no empty batch reaches the database.
        if (usernameAliasesList == null || usernameAliasesList.isEmpty()) {
            log.warn("No UsernameAliases to insert for customerId={}, endUser={}", customerId, endUserId);
            return;
        }

        // One timestamp is taken per call, so every row in the batch gets the same created and
        // updated time.
        Timestamp now = Utility.getCurrentTimestampInUTC();

        try {
            // The typed nulls only create bind placeholders, in this order: customer, created,
            // updated, uuid, alias, config id, end user.
            BatchBindStep batchBind = dslContext.batch(
                    dslContext.insertInto(USERNAME_ALIASES)
                            .set(USERNAME_ALIASES.CUSTOMER_ID, (Long) null)
                            .set(USERNAME_ALIASES.CREATED_AT, (Timestamp) null)
                            .set(USERNAME_ALIASES.UPDATED_AT, (Timestamp) null)
                            .set(USERNAME_ALIASES.UUID, (String) null)
                            .set(USERNAME_ALIASES.ALIAS, (String) null)
                            .set(USERNAME_ALIASES.ALIAS_CONFIG_ID, (Long) null)
                            .set(USERNAME_ALIASES.END_USER_ID, (Long) null)
            );

            // Each alias becomes one bound row. Customer and end user ids come from the arguments,
            // not from the alias objects, and each row gets a fresh random UUID.
            for (UsernameAliases alias : usernameAliasesList) {
                batchBind.bind(
                        customerId,
                        now,
                        now,
                        UUID.randomUUID(),
                        alias.getAlias(),
                        alias.getAliasConfigId(),
                        endUserId
                );
            }

            // All rows go out in one batch call. A DataAccessException from it is logged and
            // rethrown as SystemException.
            batchBind.execute();
            log.info("Inserted {} UsernameAliases for customerId={}, endUserGuid={}",
                    usernameAliasesList.size(), customerId, endUserId);

        } catch (DataAccessException ex) {
            log.error("Error inserting UsernameAliases for customerId={}, endUserGuid={}: {}",
                    customerId, endUserId, ex.getMessage(), ex);
            throw new SystemException("Failed to insert UsernameAliases", ex, SQL_EXCEPTION_ERROR);
        }
    }


    @Override
    public Map<Long, String> getUsernameAliasesMapForEnduser(Long customerId, Long endUserId) {
        try {
            // The map is keyed by alias config id, and jOOQ throws if the user has two aliases
            // stored for the same config id.
            return readDslContext
                    .select(USERNAME_ALIASES.ALIAS_CONFIG_ID, USERNAME_ALIASES.ALIAS)
                    .from(USERNAME_ALIASES)
                    .where(USERNAME_ALIASES.CUSTOMER_ID.eq(customerId))
                    .and(USERNAME_ALIASES.END_USER_ID.eq(endUserId))
                    .fetchMap(USERNAME_ALIASES.ALIAS_CONFIG_ID, USERNAME_ALIASES.ALIAS); // Map of aliasConfigId -> alias
        } catch (DataAccessException ex) {
            log.error("Error fetching UsernameAliases for customerId={}, endUserId={}: {}", customerId, endUserId, ex.getMessage(), ex);
            throw new SystemException("Failed to fetch UsernameAliases", ex, SQL_EXCEPTION_ERROR);
        }
    }


    @Override
    public void updateUsernameAliases(List<UsernameAliases> usernameAliasesList, Long customerId, Long endUserId) {
        if (usernameAliasesList == null || usernameAliasesList.isEmpty()) {
            log.warn("No UsernameAliases to update.");
            return;
        }

        Timestamp now = Utility.getCurrentTimestampInUTC();

        try {
            // Template placeholders bind in this order: alias, then updated time, then the three
            // WHERE values config id, customer and end user. The loop below must keep that order.
            BatchBindStep batchBind = dslContext.batch(
                    dslContext.update(USERNAME_ALIASES)
                            .set(USERNAME_ALIASES.ALIAS, (String) null)
                            .set(USERNAME_ALIASES.UPDATED_AT, (Timestamp) null)
                            .where(USERNAME_ALIASES.ALIAS_CONFIG_ID.equal((Long) null))
                            .and(USERNAME_ALIASES.CUSTOMER_ID.equal((Long) null))
                            .and(USERNAME_ALIASES.END_USER_ID.equal((Long) null))

            );

            // Rows are matched by config id within the given customer and end user. An alias whose
            // config has no existing row changes nothing and raises no error.
            for (UsernameAliases alias : usernameAliasesList) {
                batchBind.bind(
                        alias.getAlias(),
                        now,
                        alias.getAliasConfigId(),
                        customerId,
                        endUserId
                );
            }

            batchBind.execute();
            log.info("Updated {} UsernameAliases record(s).", usernameAliasesList.size());

        } catch (DataAccessException ex) {
            log.error("Error updating UsernameAliases: {}", ex.getMessage(), ex);
            throw new SystemException("Failed to update UsernameAliases", ex, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public boolean anyAliasExistsForCustomer(Long customerId, List<String> aliases) {
        // A missing customer id or an empty alias list short-circuits to false without a query.
        if (customerId == null || aliases == null || aliases.isEmpty()) {
            return false;
        }

        // fetchExists wraps the select in EXISTS, so the database can stop at the first match.
        // Unlike the other lookups, a DataAccessException here is not caught.
        return readDslContext.fetchExists(
                DSL.selectOne()
                        .from(USERNAME_ALIASES)
                        .where(USERNAME_ALIASES.CUSTOMER_ID.eq(customerId))
                        .and(USERNAME_ALIASES.ALIAS.in(aliases))

        );
    }

    @Override
    public UsernameAliases fetchPrimaryUserFromUsernameAlias(long customerId, String usernameAlias) {
        try {
            log.trace("JdbcUsernameAliasesDao fetchPrimaryUserFromUsernameAlias fetch user with customerid:{} and username alias:{}", customerId, usernameAlias);
           // The alias is matched case-insensitively for this customer. No row yields null, and a
           // logged failure also yields null, so callers cannot tell the two apart.
           return readDslContext.selectFrom(USERNAME_ALIASES).where(USERNAME_ALIASES.CUSTOMER_ID.eq(customerId))
                    .and(USERNAME_ALIASES.ALIAS.equalIgnoreCase(usernameAlias.toLowerCase())).fetchOneInto(UsernameAliases.class);
        } catch (DataAccessException e) {
            log.error(e.getMessage(), e);
        }
        return null;
    }

    @Override
    public EndUser fetchEndUserWithEmailUsernamePhoneAsAliases(long customerId, String email, String username, String phoneNumber) {
        // Null inputs are dropped and the rest are lowercased, so the IN list holds at most three
        // values.
        List<String> aliasValues = Stream.of(email, username, phoneNumber)
                .filter(Objects::nonNull)
                .map(String::toLowerCase)
                .collect(Collectors.toList());
        try {
            log.info("JdbcUsernameAliasesDao fetchEndUserWithEmailUsernamePhoneAsAliases fetch user with customerid:{} and username alias as {} or {} or {}", customerId, email, username, phoneNumber);
            // The join ties each alias to its end user by user id, and fetchAnyInto maps the first
            // matching row. If the three values belong to different users, which one is returned
            // depends on row order.
            return readDslContext.select()
                    .from(END_USER)
                    .join(USERNAME_ALIASES)
                    .on(END_USER.USER_ID.eq(USERNAME_ALIASES.END_USER_ID))
                    .where(END_USER.CUSTOMER_ID.eq(customerId))
                    .and(USERNAME_ALIASES.ALIAS.in(aliasValues))
                    .fetchAnyInto(EndUser.class);
        } catch (DataAccessException e) {
            log.error(e.getMessage(), e);
        }
        return null;
    }

}
