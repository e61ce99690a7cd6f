/*
 * Reads and writes links between two end users of a customer, using jOOQ against the END_USER and
 * END_USER_SHARED_IDENTITY tables. Each link row has a shared side and an associated side, each
 * with a customer id, an email and an end-user id, plus an IS_IMPERSONATED flag that splits the
 * rows into two groups. The sharing methods mostly require the flag not to be true, while the
 * impersonation methods require it to be true. Two update methods write
 * END_USER.SHARED_IDENTITY_STATUS instead of link rows. Every query goes through the single
 * DSLContext held in a field.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.EndUserSharedIdentityDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserSharedIdentity;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUserSharedIdentity;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqEndUserSharedIdentityRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.registries.RegistryManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.collections.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.dao.DataAccessException;
import org.jooq.BatchBindStep;
import org.jooq.DSLContext;

public class JdbcEndUserSharedIdentityDao implements EndUserSharedIdentityDao {
    private static final Logger LOGGER = LogManager.getLogger(JdbcEndUserSharedIdentityDao.class);

    @Setter
    RegistryManager registryManager;

    /**
     * Starts as null and is assigned only through setDslContext. Every DAO method dereferences it,
     * so the setter must run before any other call, or that call fails with a NullPointerException
     * that the catch blocks here do not handle.
     */
    @Getter
    private DSLContext dslContext = null;

    /**
     * Lists the customer's END_USER rows whose primary email is not the associated email of any
     * non-impersonated link of the same customer, sorted by email ascending. Example: customer 7
     * has users a, b and c and one link a→b (shared a, associated b); the subquery yields {b}, so
     * the result is a, then c. Users on the shared side stay in the list.
     */
    @Override
    public List<EndUser> getEndUserList(Long customerId) {
        LOGGER.debug("JdbcEndUserSharedIdentityDao getEndUserList");
        try {
            // The notEqual(TRUE) test renders as a SQL inequality, so under three-valued logic a
            // link whose IS_IMPERSONATED is NULL is left out of the subquery, just as a true one
            // is. The same rule applies to every notEqual(TRUE) filter in this class.
            List<EndUser> endUserList = dslContext.select()
                    .from(JooqEndUser.END_USER)
                    .where(JooqEndUser.END_USER.CUSTOMER_ID.eq(customerId))
                    .and(JooqEndUser.END_USER.PRIMARY_EMAIL.notIn(dslContext.select(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.ASSOCIATED_EMAIL).from(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY)
                            .where(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.SHARED_CUSTOMER_ID.eq(customerId))
                            .and(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.IS_IMPERSONATED.notEqual(Boolean.TRUE))))
                    .orderBy(JooqEndUser.END_USER.PRIMARY_EMAIL.asc())
                    .fetchInto(EndUser.class);
            return endUserList;
        } catch (DataAccessException e) {
            // The caught exception is logged with its stack trace and rethrown inside a
            // SystemException tagged SQL_EXCEPTION_ERROR, with the original kept as the cause.
            // Every database method below handles its catch the same way, so callers see one
            // exception type.
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcEndUserSharedIdentityDao getEndUserList: EndUser: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns every link of the customer in which the username is the shared side. Unlike most
     * reads here, it has no IS_IMPERSONATED filter, so impersonation rows come back alongside
     * ordinary ones. Example: for links a→b and an impersonation row a→c under customer 7,
     * username a gets both rows.
     */
    @Override
    public List<EndUserSharedIdentity> getAssociatedEndUsers(Long customerid, String username) {
        LOGGER.debug("JdbcEndUserSharedIdentity getAssociatedEndUsers");
        try {
            List<EndUserSharedIdentity> endUserSharedIdentityList = dslContext.select()
                    .from(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY)
                    .where(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.SHARED_CUSTOMER_ID.eq(customerid))
                    .and(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.SHARED_EMAIL.eq(username))
                    .fetchInto(EndUserSharedIdentity.class);
            return endUserSharedIdentityList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcEndUserSharedIdentityDao getAssociatedEndUsers: EndUser: " + username, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Reverse lookup of getAssociatedEndUsers: returns links in which the username is the
     * associated side, limited to non-impersonated rows. Example: for links a→b, c→b and b→d,
     * username b gets the first two, while b→d is not returned because b is its shared side there.
     */
    @Override
    public List<EndUserSharedIdentity> getSharedEndUsersForUsername(Long customerid, String username) {
        LOGGER.debug("JdbcEndUserSharedIdentity getSharedEndUsersForUsername");
        try {
            List<EndUserSharedIdentity> endUserSharedIdentityList = dslContext.select()
                    .from(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY)
                    .where(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.SHARED_CUSTOMER_ID.eq(customerid))
                    .and(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.ASSOCIATED_EMAIL.eq(username))
                    .and(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.SHARED_CUSTOMER_ID.eq(customerid))
                    .and(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.IS_IMPERSONATED.notEqual(Boolean.TRUE))
                    .fetchInto(EndUserSharedIdentity.class);
            return endUserSharedIdentityList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcEndUserSharedIdentityDao getAssociatedEndUsers: EndUser: " + username, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }


    /**
     * Collects the distinct shared-side emails of non-impersonated links whose associated email is
     * any member of the given collection. Example: links a→b, c→b and a→d with associated emails
     * {b, d} produce {a, c}. The email a appears once, through both selectDistinct and the set
     * return type.
     */
    @Override
    public Set<String> getSharedEmailsForAssociatedUsers(Long customerId, Collection<String> associatedEmails) {
        LOGGER.debug("JdbcEndUserSharedIdentity getSharedEmailsForAssociatedUsers for customerId: {}", customerId);
        try {
            // CollectionUtils.isEmpty is true for both null and empty input. Either case returns
            // an immutable empty set without a database round trip.
            if (CollectionUtils.isEmpty(associatedEmails)) {
                return Collections.emptySet();
            }
            return dslContext.selectDistinct(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.SHARED_EMAIL)
                    .from(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY)
                    .where(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.SHARED_CUSTOMER_ID.eq(customerId))
                    .and(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.ASSOCIATED_EMAIL.in(associatedEmails))
                    .and(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.IS_IMPERSONATED.notEqual(Boolean.TRUE))
                    .fetchSet(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.SHARED_EMAIL);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcEndUserSharedIdentityDao getSharedEmailsForAssociatedUsers: customerId: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Only SHARED_EMAIL is selected, so each EndUserSharedIdentity built by fetchInto carries just
     * that column, and its other fields stay at their defaults. Because of the distinct, a user
     * who shares with several others appears once.
     */
    @Override
    public List<EndUserSharedIdentity> getSharedUserListForCustomer(Long customerId) {
        LOGGER.debug("JdbcEndUserSharedIdentity getSharedUserListForCustomer");
        try {
            List<EndUserSharedIdentity> endUserSharedIdentityList = dslContext.selectDistinct(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.SHARED_EMAIL)
                    .from(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY)
                    .where(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.SHARED_CUSTOMER_ID.eq(customerId))
                    .and(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.IS_IMPERSONATED.notEqual(Boolean.TRUE))
                    .fetchInto(EndUserSharedIdentity.class);
            return endUserSharedIdentityList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcEndUserSharedIdentityDao getSharedUserListForCustomer: EndUser: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }

    /**
     * Lists the customer's END_USER rows that the given user could still be linked to. It leaves
     * out the user itself, anyone already acting as a shared side, and anyone already associated
     * with this user. Example: users a, b, c and d with links a→b and c→d, called for a. The user
     * a is dropped as itself, a and c as shared sides, and b as a's associate, which leaves d.
     */
    @Override
    public List<EndUser> getSharedEndUsers(Long customerid, String username) {
        LOGGER.debug("JdbcEndUserSharedIdentityDao getSharedEndUsers");
        try {
            // The isNotNull guard on the first subquery matters because NOT IN against a list
            // containing NULL evaluates to unknown for every row, which would empty the whole
            // result. The nested and() chain keeps all three exclusions under the single customer
            // condition, and the output is sorted by email.
            List<EndUser> endUserList = dslContext.select()
                    .from(JooqEndUser.END_USER)
                    .where(JooqEndUser.END_USER.CUSTOMER_ID.eq(customerid)
                            .and(JooqEndUser.END_USER.PRIMARY_EMAIL.ne(username)
                                    .and(JooqEndUser.END_USER.PRIMARY_EMAIL.notIn(dslContext.select(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.SHARED_EMAIL)
                                            .from(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY)
                                            .where(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.SHARED_CUSTOMER_ID.eq(customerid))
                                            .and(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.SHARED_EMAIL.isNotNull())
                                            .and(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.IS_IMPERSONATED.notEqual(Boolean.TRUE))))
                                    .and(JooqEndUser.END_USER.PRIMARY_EMAIL.notIn(dslContext.select(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.ASSOCIATED_EMAIL)
                                            .from(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY)
                                            .where(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.SHARED_CUSTOMER_ID.eq(customerid)
                                                    .and(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.SHARED_EMAIL.eq(username))
                                                    .and(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.IS_IMPERSONATED.notEqual(Boolean.TRUE)))))))
                    .orderBy(JooqEndUser.END_USER.PRIMARY_EMAIL.asc())
                    .fetchInto(EndUser.class);
            return endUserList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcEndUserSharedIdentityDao getSharedEndUsers: EndUser: " + customerid, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Inserts one link with the first three arguments as the shared side and the last three as the
     * associated side, always marking it as not an external-app user. IS_IMPERSONATED is not set
     * in this insert, so it takes the column's own default. The method does no existence check of
     * its own; checkSharedIdentityExists tests the same customer and email pairs.
     */
    @Override
    public void saveEndUserSharedIdentityDetails(Long customerId, String username, Long userId, Long customerIdAssociated,
                                                 String usernameAssociated, Long userIdAssociated) {
        LOGGER.debug("JdbcEndUserSharedIdentityDao saveEndUserSharedIdentityDetails");

        try {
            LOGGER.debug("Inserting..");
            dslContext.insertInto(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY)
                    .set(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.SHARED_CUSTOMER_ID, customerId)
                    .set(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.SHARED_EMAIL, username)
                    .set(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.SHARED_END_USER_ID, userId)
                    .set(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.ASSOCIATED_CUSTOMER_ID, customerIdAssociated)
                    .set(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.ASSOCIATED_EMAIL, usernameAssociated)
                    .set(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.ASSOCIATED_END_USER_ID, userIdAssociated)
                    .set(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.IS_EXTERNAL_APP_USER, Boolean.FALSE)
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during saveEndUserSharedIdentityDetails for user: " + username, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Counts the non-impersonated links that match both sides by customer id and email, without
     * comparing end-user ids, and reports whether the count is above zero. Example: with the link
     * (7,a)→(7,b) stored, the call (7,a,7,b) counts 1 and returns true. The call (7,b,7,a) counts
     * 0 and returns false, because direction matters.
     */
    @Override
    public Boolean checkSharedIdentityExists(Long sharedCustomerId, String sharedUsername, Long associatedCustomerId, String associatedUsername) {
        LOGGER.debug("JdbcEndUserSharedIdentityDao checkSharedIdentityExists");
        try {
            // selectCount always yields exactly one row, so fetchOne(0, int.class) reads the count
            // from column 0 of that row and never sees an empty result.
            int count = dslContext.selectCount()
                    .from(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY)
                    .where(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.SHARED_CUSTOMER_ID.eq(sharedCustomerId)
                            .and(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.SHARED_EMAIL.eq(sharedUsername))
                            .and(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.ASSOCIATED_CUSTOMER_ID.eq(associatedCustomerId))
                            .and(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.ASSOCIATED_EMAIL.eq(associatedUsername))
                            .and(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.IS_IMPERSONATED.notEqual(Boolean.TRUE)))
                    .fetchOne(0, int.class);
            // The Boolean constants are unboxed into the primitive and boxed again on return, so
            // the outcome is simply count > 0.
            final boolean isExisting = count > 0 ? Boolean.TRUE : Boolean.FALSE;
            return isExisting;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcEndUserSharedIdentityDao checkSharedIdentityExists: EndUser: " + sharedUsername, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Tells whether the email is the shared side of any non-impersonated link in any customer,
     * because no customer id is applied. The overload below narrows the same test to one customer.
     */
    @Override
    public boolean checkSharedUserExists(String sharedUsername) {
        LOGGER.debug("JdbcEndUserSharedIdentityDao checkSharedUserExists");
        try {
            int count = dslContext.selectCount()
                    .from(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY)
                    .where(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.SHARED_EMAIL.eq(sharedUsername))
                    .and(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.IS_IMPERSONATED.notEqual(Boolean.TRUE))
                    .fetchOne(0, int.class);
            final boolean isExisting = count > 0 ? Boolean.TRUE : Boolean.FALSE;
            return isExisting;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcEndUserSharedIdentityDao checkSharedUserExists: EndUser: " + sharedUsername, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Scoped to one customer and built on fetchExists, so the database only has to find one
     * matching row instead of counting all of them.
     */
    @Override
    public boolean checkSharedUserExists(Long customerId, String sharedUsername) {
        LOGGER.debug("JdbcEndUserSharedIdentityDao checkSharedUserExists for customerId: {} and sharedUsername: {}", customerId, sharedUsername);
        try {
            return dslContext.fetchExists(
                    dslContext.selectFrom(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY)
                            .where(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.SHARED_CUSTOMER_ID.eq(customerId))
                            .and(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.SHARED_EMAIL.eq(sharedUsername))
                            .and(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.IS_IMPERSONATED.notEqual(Boolean.TRUE))
            );
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcEndUserSharedIdentityDao checkSharedUserExists: customerId: " + customerId + " EndUser: " + sharedUsername, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Narrows the given emails to those that are already the shared side of a non-impersonated
     * link for the customer. Example: input {a, b, x} with links a→c and b→d yields {a, b}, and
     * duplicates in the input collapse in the returned set.
     */
    @Override
    public Set<String> getExistingSharedUsers(Long customerId, Collection<String> sharedEmails) {
        LOGGER.debug("JdbcEndUserSharedIdentityDao getExistingSharedUsers for customerId: {} and emails count: {}", customerId, sharedEmails.size());
        try {
            // An empty collection returns an immutable empty set before any SQL runs. sharedEmails
            // must not be null, because both the log call above and this check dereference it.
            if (sharedEmails.isEmpty()) {
                return Collections.emptySet();
            }
            return dslContext.selectDistinct(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.SHARED_EMAIL)
                    .from(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY)
                    .where(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.SHARED_CUSTOMER_ID.eq(customerId))
                    .and(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.SHARED_EMAIL.in(sharedEmails))
                    .and(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.IS_IMPERSONATED.notEqual(Boolean.TRUE))
                    .fetchSet(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.SHARED_EMAIL);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcEndUserSharedIdentityDao getExistingSharedUsers: customerId: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Same test as checkSharedUserExists(String) but on the associated side, and again across
     * every customer, because no customer condition is applied.
     */
    @Override
    public Boolean checkAssociatedUserExists(String associatedUsername) {
        LOGGER.debug("JdbcEndUserSharedIdentityDao checkAssociatedUserExists");
        try {
            int count = dslContext.selectCount()
                    .from(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY)
                    .where(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.ASSOCIATED_EMAIL.eq(associatedUsername))
                    .and(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.IS_IMPERSONATED.notEqual(Boolean.TRUE))
                    .fetchOne(0, int.class);
            final boolean isExisting = count > 0 ? Boolean.TRUE : Boolean.FALSE;
            return isExisting;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcEndUserSharedIdentityDao checkAssociatedUserExists: EndUser: " + associatedUsername, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Customer-scoped variant that uses fetchExists. The customer id is compared with
     * SHARED_CUSTOMER_ID, not ASSOCIATED_CUSTOMER_ID, so the scope is the customer that owns the
     * link.
     */
    @Override
    public Boolean checkAssociatedUserExists(Long customerId, String associatedUsername) {
        LOGGER.debug("JdbcEndUserSharedIdentityDao checkAssociatedUserExists for customerId: {} and associatedUsername: {}", customerId, associatedUsername);
        try {
            return dslContext.fetchExists(
                    dslContext.selectFrom(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY)
                            .where(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.SHARED_CUSTOMER_ID.eq(customerId))
                            .and(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.ASSOCIATED_EMAIL.eq(associatedUsername))
                            .and(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.IS_IMPERSONATED.notEqual(Boolean.TRUE))
            );
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcEndUserSharedIdentityDao checkAssociatedUserExists: customerId: " + customerId + " EndUser: " + associatedUsername, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Writes the flag into END_USER.SHARED_IDENTITY_STATUS for the user matched by email and
     * customer. If no row matches, nothing changes and no error is raised. A null flag is written
     * as NULL.
     */
    @Override
    public void updateEndUserSharedIdentityStatus(Long customerId, String username, Boolean sharedEmailExists) {
        LOGGER.debug("Updating JdbcEndUserSharedIdentityDao updateEndUserSharedIdentityStatus to : " + sharedEmailExists + "for Username : {}", username);
        try {
            dslContext.update(JooqEndUser.END_USER)
                    .set(JooqEndUser.END_USER.SHARED_IDENTITY_STATUS, sharedEmailExists)
                    .where(JooqEndUser.END_USER.PRIMARY_EMAIL.eq(username))
                    .and(JooqEndUser.END_USER.CUSTOMER_ID.eq(customerId))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcEndUserSharedIdentityDao updateEndUserSharedIdentityStatus: EndUser: " + username, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Applies the same update as above to many users in one statement through an IN list, and only
     * logs the returned row count. Usernames that do not exist for the customer are ignored
     * without any error.
     */
    @Override
    public void updateEndUserSharedIdentityBatchStatus(Long customerId, List<String> usernames, Boolean status) {
        LOGGER.debug("Updating JdbcEndUserSharedIdentityDao updateEndUserSharedIdentityBatchStatus to: {} for {} usernames", status, usernames.size());
        // No statement is issued for an empty list. usernames must be non-null, because the log
        // call above already reads its size.
        if (CollectionUtils.isEmpty(usernames)) {
            LOGGER.debug("No usernames provided for batch update, skipping");
            return;
        }
        try {
            int updatedRows = dslContext.update(JooqEndUser.END_USER)
                    .set(JooqEndUser.END_USER.SHARED_IDENTITY_STATUS, status)
                    .where(JooqEndUser.END_USER.CUSTOMER_ID.eq(customerId))
                    .and(JooqEndUser.END_USER.PRIMARY_EMAIL.in(usernames))
                    .execute();
            LOGGER.debug("Updated shared_identity_status for {} users", updatedRows);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcEndUserSharedIdentityDao updateEndUserSharedIdentityBatchStatus for customerId: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Removes the non-impersonated links in which the given user is the shared side, matching
     * customer, email and end-user id together. Links where the user is only the associated side
     * are kept, and so are impersonation rows.
     */
    @Override
    public void deleteEndUserSharedIdentity(Long customerId, String username, Long userId) {
        LOGGER.debug("JdbcEndUserSharedIdentityDao deleteEndUserSharedIdentity");
        try {
            LOGGER.debug("Deleting from JdbcEndUserSharedIdentity deleteEndUserSharedIdentity..");
            dslContext.delete(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY)
                    .where(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.SHARED_CUSTOMER_ID.eq(customerId))
                    .and(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.SHARED_EMAIL.eq(username))
                    .and(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.SHARED_END_USER_ID.eq(userId))
                    .and(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.IS_IMPERSONATED.notEqual(Boolean.TRUE)).execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcEndUserSharedIdentityDao deleteEndUserSharedIdentity: EndUser: " + username, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Removes every non-impersonated link of the customer in which the user takes part on either
     * side. The OR is nested inside the customer condition, which gives customer = ? AND (shared =
     * u OR associated = u) AND not impersonated. Example: for customer 7 and user b, links a→b and
     * b→c are deleted, while a→c and an impersonation row c→b remain.
     */
    @Override
    public void deleteEndUserSharedIdentityDetails(Long customerId, String username) {
        LOGGER.debug("JdbcEndUserSharedIdentityDao deleteEndUserSharedIdentityDetails");
        try {
            LOGGER.debug("Deleting from JdbcEndUserSharedIdentity deleteEndUserSharedIdentityDetails..");
            dslContext.delete(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY)
                    .where(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.SHARED_CUSTOMER_ID.eq(customerId)
                            .and(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.SHARED_EMAIL.eq(username)
                                    .or(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.ASSOCIATED_EMAIL.eq(username))))
                    .and(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.IS_IMPERSONATED.notEqual(Boolean.TRUE))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcEndUserSharedIdentityDao deleteEndUserSharedIdentity: EndUser: " + username, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Runs the two-sided delete once per end user in a single JDBC batch. Each bind fills the
     * three placeholders in statement order: the customer id, then the external end-user id for
     * both the shared and the associated email slots. This delete has no IS_IMPERSONATED
     * condition, so impersonation rows of those users are removed too.
     */
    @Override
    public void deleteMultipleEndUserSharedIdentityDetails(List<EndUser> endUsers) {
        LOGGER.debug("JdbcEndUserSharedIdentityDao deleteMultipleEndUserSharedIdentityDetails");
        try {
            LOGGER.debug("Deleting from JdbcEndUserSharedIdentity deleteMultipleEndUserSharedIdentityDetails..");
            // The (Long) and (String) casts select the eq(T) overload, so each null becomes a bind
            // placeholder. A bare null would be ambiguous between that overload and the Field and
            // Select overloads of eq.
            BatchBindStep batchBindStep = dslContext.batch(
                    dslContext.delete(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY)
                            .where(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.SHARED_CUSTOMER_ID.eq((Long) null)
                                    .and(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.SHARED_EMAIL.eq((String) null)
                                            .or(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.ASSOCIATED_EMAIL.eq((String) null))))
            );
            for (EndUser endUser : endUsers) {
                batchBindStep.bind(endUser.getCustomerId(), endUser.getExternalEndUserId(), endUser.getExternalEndUserId());
            }

            batchBindStep.execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcEndUserSharedIdentityDao deleteMultipleEndUserSharedIdentityDetails", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Deletes every link whose shared side belongs to the customer, impersonation rows included,
     * because no IS_IMPERSONATED condition is applied. Links in which the customer appears only as
     * ASSOCIATED_CUSTOMER_ID are not touched.
     */
    @Override
    public void deleteEndUserSharedIdentityDetailsForCustomer(Long customerId) {
        try {
            LOGGER.debug("Deleting from JdbcEndUserSharedIdentity deleteEndUserSharedIdentityDetailsForCustomer..");
            dslContext.delete(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY)
                    .where(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.SHARED_CUSTOMER_ID.eq(customerId))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcEndUserSharedIdentityDao deleteEndUserSharedIdentityDetailsForCustomer: EndUser: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }

    /**
     * Inserts a link from the fields of the given entity, including its external-app flag and
     * secret exactly as supplied. The end-user id columns and IS_IMPERSONATED are not part of this
     * insert, so they take the table's defaults.
     */
    @Override
    public void saveSharedIdentityForExternalApp(EndUserSharedIdentity sharedIdentity) {
        LOGGER.debug("JdbcEndUserSharedIdentityDao saveSharedIdentityForExternalApp");

        try {
            dslContext.insertInto(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY)
                    .set(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.SHARED_CUSTOMER_ID, sharedIdentity.getSharedCustomerId())
                    .set(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.SHARED_EMAIL, sharedIdentity.getSharedEmail())
                    .set(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.ASSOCIATED_CUSTOMER_ID, sharedIdentity.getAssociatedCustomerId())
                    .set(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.ASSOCIATED_EMAIL, sharedIdentity.getAssociatedEmail())
                    .set(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.IS_EXTERNAL_APP_USER, sharedIdentity.getIsExternalAppUser())
                    .set(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.EXTERNAL_APP_SECRET, sharedIdentity.getExternalAppSecret())
                    .execute();

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during saveEndUserSharedIdentityDetails for Customer: " + sharedIdentity.getSharedCustomerId() + " username: " + sharedIdentity.getSharedEmail(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Looks up a non-impersonated link by customer, shared email and app secret, and compares the
     * secret with plain SQL equality against the stored value. If several rows match, fetchAny
     * takes the first one. The method returns null when none matches, so callers must handle a
     * null result.
     */
    @Override
    public EndUserSharedIdentity getSharedIdentityForExternalApp(Long customerId, String username, String appSecret) {
        LOGGER.debug("JdbcEndUserSharedIdentity getSharedIdentityForExternalApp " + customerId + " " + username);
        try {
            JooqEndUserSharedIdentityRecord sharedIdentity = (JooqEndUserSharedIdentityRecord) dslContext.select()
                    .from(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY)
                    .where(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.SHARED_CUSTOMER_ID.eq(customerId))
                    .and(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.SHARED_EMAIL.eq(username))
                    .and(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.EXTERNAL_APP_SECRET.eq(appSecret))
                    .and(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.IS_IMPERSONATED.notEqual(Boolean.TRUE))
                    .fetchAny();
            return sharedIdentity != null ? sharedIdentity.into(EndUserSharedIdentity.class) : null;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcEndUserSharedIdentityDao getAssociatedEndUsers: EndUser: " + username, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Counterpart of the sharing reads: returns only the customer's rows with IS_IMPERSONATED
     * equal to TRUE, whichever emails they link. Rows with the flag false or NULL are excluded.
     */
    @Override
    public List<EndUserSharedIdentity> getImpersonatedUsers(final Long customerId) {
        LOGGER.debug("JdbcEndUserSharedIdentity getImpersonatedUsers For Customer {} ", customerId);
        try {
            List<EndUserSharedIdentity> sharedUsers = dslContext.select()
                    .from(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY)
                    .where(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.SHARED_CUSTOMER_ID.eq(customerId))
                    .and(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.IS_IMPERSONATED.eq(Boolean.TRUE))
                    .fetchInto(EndUserSharedIdentity.class);
            return sharedUsers;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during dbcEndUserSharedIdentity getImpersonatedUsers", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns the distinct shared-side emails of the impersonation rows whose associated side is
     * userEmail. Example: impersonation rows a→u, b→u and a second a→u produce a and b once each,
     * in no set order because the query has no ORDER BY.
     */
    @Override
    public List<String> getImpersonatedUsers(final Long customerId, final String userEmail) {
        LOGGER.debug("JdbcEndUserSharedIdentity getImpersonatedUsers For Customer {} ", customerId);
        try {
            List<String> sharedUsers = dslContext.selectDistinct(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.SHARED_EMAIL)
                    .from(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY)
                    .where(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.SHARED_CUSTOMER_ID.eq(customerId))
                    .and(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.ASSOCIATED_EMAIL.eq(userEmail))
                    .and(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.IS_IMPERSONATED.eq(Boolean.TRUE))
                    .fetchInto(String.class);
            return sharedUsers;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during dbcEndUserSharedIdentity getImpersonatedUsers", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Inserts one impersonation row with both customer columns set to customerId. The parameter
     * order differs from the column layout: userEmail and userId go to the shared side, and
     * associatedEmail and associatedUserId go to the associated side. The call (7, "b", 5, "a", 9)
     * therefore stores a→b, with shared id 5 and associated id 9.
     */
    @Override
    public void saveEndUserImpersonationDetails(Long customerId, String associatedEmail, Long userId,
                                                String userEmail, Long associatedUserId ) {
        LOGGER.debug("JdbcEndUserSharedIdentity saveEndUserImpersonationDetails");
        try {
            dslContext.insertInto(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY)
                    .set(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.SHARED_CUSTOMER_ID, customerId)
                    .set(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.SHARED_EMAIL, userEmail)
                    .set(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.ASSOCIATED_CUSTOMER_ID, customerId)
                    .set(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.ASSOCIATED_EMAIL, associatedEmail)
                    .set(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.SHARED_END_USER_ID, userId)
                    .set(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.ASSOCIATED_END_USER_ID, associatedUserId)
                    .set(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.IS_IMPERSONATED, Boolean.TRUE)
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcEndUserSharedIdentity saveEndUserImpersonationDetails", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Removes only the impersonation rows for this exact pair, with userEmail on the shared side
     * and associatedEmail on the associated side. Ordinary sharing links between the same two
     * users are kept, and swapping the emails targets a different row.
     */
    @Override
    public void deleteImpersonationDetails(Long customerId,String userEmail, String associatedEmail){
        LOGGER.debug("JdbcEndUserSharedIdentity deleteImpersonationDetails For CustomerId {} & User {} ", customerId,userEmail );
        try {
            dslContext.deleteFrom(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY)
                    .where(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.SHARED_CUSTOMER_ID.eq(customerId))
                    .and(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.SHARED_EMAIL.eq(userEmail))
                    .and(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.ASSOCIATED_EMAIL.eq(associatedEmail))
                    .and(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.IS_IMPERSONATED.eq(Boolean.TRUE))
                    .execute();
            LOGGER.debug("JdbcEndUserSharedIdentity deleted ImpersonationDetails For CustomerId {} & User {} ", customerId,userEmail);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcEndUserSharedIdentity saveEndUserImpersonationDetails", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns true when an impersonation row exists with userEmail on the shared side and
     * associatedEmail on the associated side, which is the layout saveEndUserImpersonationDetails
     * writes. Reversing the two emails checks a different row.
     */
    @Override
    public Boolean checkIfImpersonationIsAllowed(final Long customerId, final String userEmail, final String associatedEmail){
        LOGGER.debug("JdbcEndUserSharedIdentity checkIfImpersonationIsAllowed For CustomerId {} & User {} ", customerId,userEmail);
        try {
            int count =  dslContext.selectCount()
                    .from(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY)
                    .where(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.SHARED_EMAIL.eq(userEmail))
                    .and(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.SHARED_CUSTOMER_ID.eq(customerId))
                    .and(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.ASSOCIATED_EMAIL.eq(associatedEmail))
                    .and(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.IS_IMPERSONATED.eq(Boolean.TRUE))
                    .fetchOne(0,int.class);
            return count > 0 ;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcEndUserSharedIdentity checkIfImpersonationIsAllowed", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Here userEmail is compared with ASSOCIATED_EMAIL. The check is therefore whether any
     * impersonation row of the customer names this user on the associated side, whoever is on the
     * shared side.
     */
    @Override
    public Boolean checkImpersonatedUser(final Long customerId, final String userEmail){
        LOGGER.debug("JdbcEndUserSharedIdentity checkImpersonatedUser For CustomerId {} & User {} ", customerId,userEmail);
        try {
            int count =  dslContext.selectCount()
                    .from(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY)
                    .where(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.ASSOCIATED_EMAIL.eq(userEmail))
                    .and(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.SHARED_CUSTOMER_ID.eq(customerId))
                    .and(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.IS_IMPERSONATED.eq(Boolean.TRUE))
                    .fetchOne(0,int.class);
            return count > 0 ;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcEndUserSharedIdentity checkIfImpersonationIsAllowed", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Full-row counterpart of getImpersonatedUsers(Long, String): it uses the same filter but
     * returns whole EndUserSharedIdentity objects instead of distinct emails, so repeated rows are
     * not collapsed.
     */
    @Override
    public List<EndUserSharedIdentity> getImpersonatedEndUsersForUser(final Long customerId, final String userEmail) {
        LOGGER.debug("JdbcEndUserSharedIdentity getImpersonatedEndUsersForUser For Customer {} ", customerId);

        try {
            List<EndUserSharedIdentity> impersonatedUsers = dslContext.select()
                    .from(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY)
                    .where(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.SHARED_CUSTOMER_ID.eq(customerId))
                    .and(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.ASSOCIATED_EMAIL.eq(userEmail))
                    .and(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.IS_IMPERSONATED.eq(Boolean.TRUE))
                    .fetchInto(EndUserSharedIdentity.class);
            // An empty result is replaced with a new ArrayList, so the caller always receives a
            // non-null list.
            return impersonatedUsers.isEmpty() ? new ArrayList<>() : impersonatedUsers;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcEndUserSharedIdentity getImpersonatedUsers", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

}
