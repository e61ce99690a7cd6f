/*
 * Stores and looks up username aliases, which are extra identifiers tied to an end user within a
 * customer, each linked to an alias configuration. Inserts and updates go through the primary jOOQ
 * context, and every select goes through the context qualified "readDsl". Creation and update each
 * build one parameterised statement, bind one row of values per alias and run them as a single
 * JDBC batch. Failures to write or to fetch the alias map surface as SystemException. The other
 * lookups log errors and return an empty map or null instead.
 */
package com.lanvirio.mobileauth.otp.username.alias.dao;

import com.lanvirio.mobileauth.otp.loaders.data.dto.UsernameAliasesResponse;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UsernameAliases;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUsernameAliases;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.sql.Timestamp;
import java.util.Collections;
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

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAliasConfig.ALIAS_CONFIG;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUsernameAliases.USERNAME_ALIASES;

@Slf4j
@Repository
public class JdbcUsernameAliasesDao implements UsernameAliasesDao {

    /**
     * Context used only for the insert and update batches.
     */
    private final DSLContext dslContext;
    /**
     * Context used for every select in this class.
     */
    private final DSLContext readDslContext;

    public JdbcUsernameAliasesDao(@Qualifier("dsl") DSLContext dslContext, @Qualifier("readDsl") DSLContext readDslContext) {
        this.dslContext = dslContext;
        this.readDslContext = readDslContext;
    }

    @Override
    public void createUsernameAliases(List<UsernameAliases> usernameAliasesList, Long customerId, Long endUserId) {
        // A null or empty list only logs a warning and returns, so no batch is built and nothing
        // is written.
        if (usernameAliasesList == null || usernameAliasesList.isEmpty()) {
            log.warn("No UsernameAliases to insert for customerId={}, endUser={}", customerId, endUserId);
            return;
        }

        // One timestamp is taken before the batch, so a new row's created and updated times are
        // equal and are identical across every alias in the call.
        Timestamp now = Utility.getCurrentTimestampInUTC();

        try {
            // The null values only fix the statement's shape. Each bind call reuses it, and its
            // values must follow the same column order: customer id, created, updated, uuid,
            // alias, alias config id, end user id.
            BatchBindStep batchBind = dslContext.batch(dslContext.insertInto(USERNAME_ALIASES)
                    .set(USERNAME_ALIASES.CUSTOMER_ID, (Long) null)
                    .set(USERNAME_ALIASES.CREATED_AT, (Timestamp) null)
                    .set(USERNAME_ALIASES.UPDATED_AT, (Timestamp) null)
                    .set(USERNAME_ALIASES.UUID, (String) null)
                    .set(USERNAME_ALIASES.ALIAS, (String) null)
                    .set(USERNAME_ALIASES.ALIAS_CONFIG_ID, (Long) null)
                    .set(USERNAME_ALIASES.END_USER_ID, (Long) null));

            for (UsernameAliases alias : usernameAliasesList) {
                // Each alias row gets its own fresh random UUID. The customer and end user ids
                // come from the method arguments, not from the alias objects.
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
            batchBind.execute();

            log.info("Inserted {} UsernameAliases for customerId={}, endUserGuid={}",
                    usernameAliasesList.size(), customerId, endUserId);

        } catch (DataAccessException ex) {
            log.error("Error inserting UsernameAliases for customerId={}, endUserGuid={}: {}",
                    customerId, endUserId, ex.getMessage(), ex);
            // jOOQ's DataAccessException is logged and wrapped in SystemException with
            // SQL_EXCEPTION_ERROR, so callers handle one exception type.
            throw new SystemException("Failed to insert UsernameAliases", ex, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public Map<Long, String> getUsernameAliasesMapForEnduser(Long customerId, Long endUserId) {
        try {
            // Maps alias config id to alias text for one end user of one customer; an end user
            // with no aliases gives an empty map.
            return readDslContext
                    .select(JooqUsernameAliases.USERNAME_ALIASES.ALIAS_CONFIG_ID,
                            USERNAME_ALIASES.ALIAS)
                    .from(USERNAME_ALIASES)
                    .where(USERNAME_ALIASES.CUSTOMER_ID.eq(customerId))
                    .and(USERNAME_ALIASES.END_USER_ID.eq(endUserId))
                    .fetchMap(USERNAME_ALIASES.ALIAS_CONFIG_ID,
                            USERNAME_ALIASES.ALIAS);

        } catch (DataAccessException ex) {
            log.error("Error fetching UsernameAliases for customerId={}, endUserId={}: {}",
                    customerId, endUserId, ex.getMessage(), ex);
            throw new SystemException("Failed to fetch UsernameAliases", ex, SystemErrorCode.SQL_EXCEPTION_ERROR);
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
            // Uses the same placeholder pattern as the insert. Bind values follow the SET columns
            // and then the WHERE columns: alias, updated time, alias config id, customer id, end
            // user id. Only a row matching all three ids changes, and an alias with no existing
            // row is not inserted, so it affects nothing.
            BatchBindStep batchBind = dslContext.batch(dslContext.update(USERNAME_ALIASES)
                    .set(USERNAME_ALIASES.ALIAS, (String) null)
                    .set(USERNAME_ALIASES.UPDATED_AT, (Timestamp) null)
                    .where(USERNAME_ALIASES.ALIAS_CONFIG_ID.equal((Long) null))
                        .and(USERNAME_ALIASES.CUSTOMER_ID.equal((Long) null))
                        .and(USERNAME_ALIASES.END_USER_ID.equal((Long) null)));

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
            // The logged count is the number of aliases submitted, not the number of rows the
            // database changed.
            log.info("Updated {} UsernameAliases record(s).", usernameAliasesList.size());

        } catch (DataAccessException ex) {
            log.error("Error updating UsernameAliases: {}", ex.getMessage(), ex);
            throw new SystemException("Failed to update UsernameAliases", ex, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public boolean anyAliasExistsForCustomer(Long customerId, List<String> aliases) {
        // A null customer or an empty alias list returns false without querying. The check covers
        // the whole customer: with aliases ["bob"], it is true if any end user of that customer
        // holds "bob".
        if (customerId == null || aliases == null || aliases.isEmpty()) return false;

        return readDslContext.fetchExists(DSL.selectOne()
                .from(USERNAME_ALIASES)
                .where(USERNAME_ALIASES.CUSTOMER_ID.eq(customerId))
                .and(USERNAME_ALIASES.ALIAS.in(aliases))
        );
    }

    @Override
    public Map<Long, List<UsernameAliasesResponse>> fetchAliasesDataForEndUsers(long customerId, List<Long> endUserIds) {
        log.trace("fetchAliasesDataForEndUsers : for customer : {} ", customerId);
        try {
            // The column aliases give the names that into() matches against
            // UsernameAliasesResponse. Grouping by end user id means end users without aliases are
            // absent from the map rather than mapped to an empty list.
            return readDslContext
                    .select(
                            USERNAME_ALIASES.END_USER_ID,
                            USERNAME_ALIASES.ALIAS,
                            ALIAS_CONFIG.UUID.as("aliasConfigUuid"),
                            ALIAS_CONFIG.DISPLAY_NAME.as("aliasConfigName")
                    )
                    .from(USERNAME_ALIASES)
                    .join(ALIAS_CONFIG)
                    .on(USERNAME_ALIASES.ALIAS_CONFIG_ID.eq(ALIAS_CONFIG.ID))
                    .where(USERNAME_ALIASES.CUSTOMER_ID.eq(customerId))
                    .and(USERNAME_ALIASES.END_USER_ID.in(endUserIds))
                    .fetchGroups(USERNAME_ALIASES.END_USER_ID,
                            r -> r.into(UsernameAliasesResponse.class));
        } catch (DataAccessException e) {
            // Unlike the writes, a database error here is logged and swallowed, and the caller
            // gets an empty map.
            log.error("Error fetching aliases for customerId:{}", customerId, e);
            return Collections.emptyMap();
        }
    }

    @Override
    public UsernameAliases fetchPrimaryUserFromUsernameAlias(long customerId, String usernameAlias) {
        try {
            log.trace("JdbcUsernameAliasesDao fetchPrimaryUserFromUsernameAlias fetch user with customerid:" +
                    "{} and username alias:{}", customerId, usernameAlias);
            // The argument is lowercased and compared with equalIgnoreCase, so the match ignores
            // case. A null alias throws NullPointerException before the query, outside the catch.
            // No matching row gives null from fetchOneInto.
            return readDslContext.selectFrom(USERNAME_ALIASES)
                    .where(USERNAME_ALIASES.CUSTOMER_ID.eq(customerId))
                    .and(USERNAME_ALIASES.ALIAS.equalIgnoreCase(usernameAlias.toLowerCase()))
                    .fetchOneInto(UsernameAliases.class);
        } catch (DataAccessException e) {
            // A database error is logged and ends as null, which callers cannot tell apart from no
            // match.
            log.error(e.getMessage(), e);
        }
        return null;
    }

    @Override
    public EndUser fetchEndUserWithEmailUsernamePhoneAsAliases(long customerId, String email, String username,
                                                               String phoneNumber) {
        List<String> aliasValues = Stream.of(email, username, phoneNumber)
                .filter(Objects::nonNull)
                .map(String::toLowerCase)
                .collect(Collectors.toList());
        try {
            log.info("JdbcUsernameAliasesDao fetchEndUserWithEmailUsernamePhoneAsAliases fetch user with customerid:" +
                    "{} and username alias as {} or {} or {}", customerId, email, username, phoneNumber);
            // Any end user of the customer who holds one of those aliases qualifies. fetchAnyInto
            // maps only the first returned row, and the query sets no order, so with several
            // matches which user comes back is not fixed. No match returns null.
            return readDslContext.select()
                    .from(JooqEndUser.END_USER)
                    .join(USERNAME_ALIASES)
                    .on(JooqEndUser.END_USER.USER_ID.eq(USERNAME_ALIASES.END_USER_ID))
                    .where(JooqEndUser.END_USER.CUSTOMER_ID.eq(customerId))
                    .and(USERNAME_ALIASES.ALIAS.in(aliasValues))
                    .fetchAnyInto(EndUser.class);
        } catch (DataAccessException e) {
            log.error(e.getMessage(), e);
        }
        return null;
    }


}
