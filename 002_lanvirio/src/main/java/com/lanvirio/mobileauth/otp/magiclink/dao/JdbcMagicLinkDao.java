/*
 * Stores, reads and retires magic link rows in a jOOQ-mapped table, turning every jOOQ
 * DataAccessException into a SystemException with SQL_EXCEPTION_ERROR. Inserts, updates and
 * deletes run on dslContext, and most lookups run on readDslContext; update() is the exception and
 * reads through dslContext. The status column carries the token lifecycle: save() defaults new
 * rows to ACTIVE, markAsUsed() moves a row from ACTIVE to USED, and revokeActiveTokensForUser()
 * moves it from ACTIVE to REVOKED. The two cleanup deletes then remove old rows. Both contexts are
 * injected through Lombok setters and must be set before any method is called.
 */
package com.lanvirio.mobileauth.otp.magiclink.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IMagicLink;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqMagicLink;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqMagicLinkRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import lombok.Setter;
import lombok.extern.slf4j.Slf4j;

import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

/**
 * JOOQ-based implementation of MagicLinkDao.
 * <p>
 * Provides database access for magic link tokens using type-safe JOOQ queries.
 */
@Setter
@Slf4j
public class JdbcMagicLinkDao implements MagicLinkDao {

    /**
     * Context for every write, and also for the read inside update(), so that read and store go
     * through the same context.
     */
    private DSLContext dslContext;
    /**
     * Context for plain lookups, including the re-read after a successful markAsUsed() update.
     */
    private DSLContext readDslContext;

    @Override
    public IMagicLink save(IMagicLink token) {
        log.debug("Saving magic link for userId: {}", token.getUserId());

        try {
            JooqMagicLinkRecord record = dslContext.newRecord(JooqMagicLink.MAGIC_LINK);

            record.setUniqueMagicId(token.getUniqueMagicId());
            record.setCustomerId(token.getCustomerId());
            record.setUserId(token.getUserId());
            record.setRequestIpAddress(token.getRequestIpAddress());
            record.setRequestUserAgent(token.getRequestUserAgent());
            record.setCreatedByCustomerId(token.getCreatedByCustomerId());
            // Unset fields fall back to defaults: link type SELF, creation time
            // LocalDateTime.now(), and status ACTIVE. Expiry and used time are copied as given,
            // including null.
            record.setLinkType(token.getLinkType() != null ? token.getLinkType() : "SELF");
            record.setCreatedDttm(token.getCreatedDttm() != null ? token.getCreatedDttm() : LocalDateTime.now());
            record.setExpiryDttm(token.getExpiryDttm());
            record.setUsedDttm(token.getUsedDttm());
            record.setStatus(token.getStatus() != null ? token.getStatus() : "ACTIVE");
            record.setPolicyId(token.getPolicyId());

            // The record comes from newRecord(), so store() performs an INSERT; the logged getId()
            // is read from this record afterwards.
            record.store();

            log.debug("Saved magic link with ID: {}", record.getId());

            // The jOOQ record itself implements IMagicLink, so the caller receives the stored row
            // object rather than the token it passed in.
            return record;

        } catch (DataAccessException e) {
            log.error("Error saving magic link: {}", e.getMessage(), e);
            throw new SystemException("Error saving magic link", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public Optional<IMagicLink> findByUniqueMagicId(String uniqueMagicId) {
        log.debug("Finding magic link by unique ID: {}", uniqueMagicId);

        try {
            // fetchOne() returns null for no match. It throws a DataAccessException subtype if
            // several rows match, and the catch below converts that into a SystemException.
            JooqMagicLinkRecord record = readDslContext.selectFrom(JooqMagicLink.MAGIC_LINK)
                    .where(JooqMagicLink.MAGIC_LINK.UNIQUE_MAGIC_ID.eq(uniqueMagicId))
                    .fetchOne();

            if (record == null) {
                return Optional.empty();
            }

            return Optional.of(record);

        } catch (DataAccessException e) {
            log.error("Error finding magic link: {}", e.getMessage(), e);
            throw new SystemException("Error finding magic link", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public Optional<IMagicLink> findMagicLinkById(Long id) {
        log.debug("Finding magic link by ID: {}", id);

        try {
            JooqMagicLinkRecord record = readDslContext.selectFrom(JooqMagicLink.MAGIC_LINK)
                    .where(JooqMagicLink.MAGIC_LINK.ID.eq(id))
                    .fetchOne();

            if (record == null) {
                return Optional.empty();
            }

            return Optional.of(record);

        } catch (DataAccessException e) {
            log.error("Error finding magic link by ID: {}", e.getMessage(), e);
            throw new SystemException("Error finding magic link", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public Optional<IMagicLink> markAsUsed(String uniqueMagicId) {
        log.debug("Marking magic link token as used: {}", uniqueMagicId);

        try {
            // Atomic update: only update if status is currently ACTIVE
            int rowsAffected = dslContext.update(JooqMagicLink.MAGIC_LINK)
                    .set(JooqMagicLink.MAGIC_LINK.STATUS, "USED")
                    .set(JooqMagicLink.MAGIC_LINK.USED_DTTM, LocalDateTime.now())
                    .where(JooqMagicLink.MAGIC_LINK.UNIQUE_MAGIC_ID.eq(uniqueMagicId))
                    .and(JooqMagicLink.MAGIC_LINK.STATUS.eq("ACTIVE"))
                    .execute();

            // If rowsAffected is 1, the row is re-read; if it is 0, the result is empty. Because
            // the re-read uses ofNullable, a null fetch also yields empty even though the update
            // succeeded.
            if (rowsAffected > 0) {
                // Fetch and return the updated record
                JooqMagicLinkRecord record = readDslContext.selectFrom(JooqMagicLink.MAGIC_LINK)
                        .where(JooqMagicLink.MAGIC_LINK.UNIQUE_MAGIC_ID.eq(uniqueMagicId))
                        .fetchOne();
                return Optional.ofNullable(record);
            }
            return Optional.empty();

        } catch (DataAccessException e) {
            log.error("Error marking magic link token as used: {}", uniqueMagicId, e);
            throw new SystemException("Error marking magic link token as used", e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public int revokeActiveTokensForUser(Long customerId, Long userId) {
        log.debug("Revoking active tokens for userId: {} in customer: {}", userId, customerId);

        try {
            // Only rows still ACTIVE for that customer and user change, and they remain in the
            // table. For example, a user with two ACTIVE rows and one USED row gets a return value
            // of 2.
            return dslContext.update(JooqMagicLink.MAGIC_LINK)
                    .set(JooqMagicLink.MAGIC_LINK.STATUS, "REVOKED")
                    .where(JooqMagicLink.MAGIC_LINK.CUSTOMER_ID.eq(customerId))
                    .and(JooqMagicLink.MAGIC_LINK.USER_ID.eq(userId))
                    .and(JooqMagicLink.MAGIC_LINK.STATUS.eq("ACTIVE"))
                    .execute();

        } catch (DataAccessException e) {
            log.error("Error revoking active tokens: {}", e.getMessage(), e);
            throw new SystemException("Error revoking active tokens", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public int deleteExpiredTokens() {
        log.debug("Deleting expired tokens");

        try {
            // Deletes only ACTIVE rows whose expiry is earlier than now. USED and REVOKED rows
            // survive this and are left to the month-based cleanup below.
            int deleted = dslContext.deleteFrom(JooqMagicLink.MAGIC_LINK)
                    .where(JooqMagicLink.MAGIC_LINK.EXPIRY_DTTM.lt(LocalDateTime.now()))
                    .and(JooqMagicLink.MAGIC_LINK.STATUS.eq("ACTIVE"))
                    .execute();

            log.info("Deleted {} expired magic links", deleted);
            return deleted;

        } catch (DataAccessException e) {
            log.error("Error deleting expired tokens: {}", e.getMessage(), e);
            throw new SystemException("Error deleting expired tokens", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Delete magic link tokens whose expiry date lies more than the specified
     * number of months in the past, regardless of status.
     *
     * @param monthsAgo Number of months to look back from current date
     * @return Number of rows deleted
     * @throws SystemException if database error occurs
     */
    public int deleteExpiredAndUsedTokensOlderThanMonths(int monthsAgo) {
        log.debug("Deleting expired tokens older than {} months", monthsAgo);

        try {
            // With monthsAgo = 3, the cutoff is now minus three months, and rows of any status
            // that expired before it are deleted. A negative value moves the cutoff into the
            // future. This method is not declared on MagicLinkDao, so callers need this concrete
            // type.
            java.time.LocalDateTime cutoffDate = java.time.LocalDateTime.now().minusMonths(monthsAgo);

            int deleted = dslContext.deleteFrom(JooqMagicLink.MAGIC_LINK)
                    .where(JooqMagicLink.MAGIC_LINK.EXPIRY_DTTM.lt(cutoffDate))
                    .execute();

            log.info("Deleted {} expired magic links older than {} months", deleted, monthsAgo);
            return deleted;

        } catch (DataAccessException e) {
            log.error("Error deleting expired tokens older than {} months: {}", monthsAgo, e.getMessage(), e);
            throw new SystemException("Error deleting expired tokens", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<IMagicLink> findByCustomerId(Long customerId) {
        log.debug("Finding tokens for customer: {}", customerId);

        try {
            // Newest rows come first; a customer without rows gives an empty list.
            List<JooqMagicLinkRecord> records = readDslContext.selectFrom(JooqMagicLink.MAGIC_LINK)
                    .where(JooqMagicLink.MAGIC_LINK.CUSTOMER_ID.eq(customerId))
                    .orderBy(JooqMagicLink.MAGIC_LINK.CREATED_DTTM.desc())
                    .fetch();

            // Java generics are invariant, so the List of records is copied element by element
            // into a List of IMagicLink.
            List<IMagicLink> tokens = new ArrayList<>();
            for (JooqMagicLinkRecord record : records) {
                tokens.add(record);
            }
            return tokens;

        } catch (DataAccessException e) {
            log.error("Error finding tokens by customer: {}", e.getMessage(), e);
            throw new SystemException("Error finding tokens", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public IMagicLink update(IMagicLink token) {
        log.debug("Updating magic link: {}", token.getUniqueMagicId());

        try {
            // Loading the current row first means that columns not set below keep their stored
            // values when the record is written back.
            JooqMagicLinkRecord record = dslContext.selectFrom(JooqMagicLink.MAGIC_LINK)
                    .where(JooqMagicLink.MAGIC_LINK.UNIQUE_MAGIC_ID.eq(token.getUniqueMagicId()))
                    .fetchOne();

            if (record == null) {
                // This SystemException is not a DataAccessException, so the catch below does not
                // intercept it and it reaches the caller unchanged.
                throw new SystemException("Token not found: " + token.getUniqueMagicId(),
                        SystemErrorCode.SQL_EXCEPTION_ERROR);
            }

            // Update only the mutable fields - status and usedDttm
            record.setStatus(token.getStatus());
            if (token.getUsedDttm() != null) {
                record.setUsedDttm(token.getUsedDttm());
            }
            // The record was fetched, not created, so store() issues an UPDATE of the changed
            // fields only.
            record.store();

            return record;

        } catch (DataAccessException e) {
            log.error("Error updating token: {}", e.getMessage(), e);
            throw new SystemException("Error updating token", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public int deleteByUniqueMagicId(String uniqueMagicId) {
        log.debug("Deleting token: {}", uniqueMagicId);

        try {
            // Returns the number of rows removed, which is 0 when the id is unknown.
            return dslContext.deleteFrom(JooqMagicLink.MAGIC_LINK)
                    .where(JooqMagicLink.MAGIC_LINK.UNIQUE_MAGIC_ID.eq(uniqueMagicId))
                    .execute();

        } catch (DataAccessException e) {
            log.error("Error deleting token: {}", e.getMessage(), e);
            throw new SystemException("Error deleting token", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

}
