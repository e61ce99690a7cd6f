/*
 * Stores and reads per-device approval records for each end user and customer through jOOQ, and
 * keeps a Spring cache of single-record lookups in step with writes. Lookups by device, end user
 * and customer are cached under a key of the form deviceId#endUserId#customerId, and the writes
 * that change such a record evict that same key. Writes addressed by UUID cannot use an annotation
 * key, so they re-read the row and evict by hand. jOOQ DataAccessException failures are logged and
 * rethrown as SystemException with SQL_EXCEPTION_ERROR. The admin list and count queries left-join
 * the end-user table so that callers' conditions and the returned email can use its columns.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.api.dto.ExchangeAdminDeviceApproval;
import com.lanvirio.mobileauth.otp.dao.ExchangeDeviceApprovalDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExchangeDeviceApproval;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqExchangeDeviceApproval;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.List;
import java.util.UUID;

import lombok.Setter;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.jooq.Condition;
import org.jooq.DSLContext;
import org.jooq.Field;
import org.jooq.SortField;
import org.jooq.exception.DataAccessException;
import org.jooq.impl.DSL;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Repository;

@Slf4j
@Repository
public class JdbcExchangeDeviceApprovalDao implements ExchangeDeviceApprovalDao {

    /**
     * Not injected: it stays null until setDslContext is called, and every query method
     * dereferences it, so it must be set before the first call.
     */
    private DSLContext dslContext = null;

    /**
     * Lombok generates a setter alongside field injection. updateStatusByUuid checks it for null
     * before its manual eviction.
     */
    @Setter
    @Autowired
    @Qualifier("persistentSpringManager")
    private CacheManager cacheManager;

    /**
     * Shared by the annotations and the manual eviction; renaming it in one place only would split
     * reads and evictions across two caches.
     */
    private static final String EXCHANGE_DEVICE_APPROVAL_CACHE = "exchangeDeviceApprovalCache";

    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }

    /**
     * The key matches the one used by the cached finder, for example device "abc", user 7,
     * customer 3 gives "abc#7#3". With Spring's default, eviction runs only after the method
     * returns normally, so a failed write leaves the cached entry in place.
     */
    @Override
    @CacheEvict(value = EXCHANGE_DEVICE_APPROVAL_CACHE, key = "T(String).valueOf(#deviceApproval.deviceId)+'#'+#deviceApproval.endUserId+'#'+#deviceApproval.customerId", cacheManager = "persistentSpringManager")
    public void saveOrUpdate(ExchangeDeviceApproval deviceApproval) {
        try {
            log.debug("Saving or updating device approval: {}", deviceApproval);

            // Chooses between update and insert by first looking up the composite key of device,
            // end user and customer.
            ExchangeDeviceApproval existing = findByDeviceIdAndEndUserIdAndCustomerId(
                    deviceApproval.getDeviceId(),
                    deviceApproval.getEndUserId(),
                    deviceApproval.getCustomerId()
            );

            // The update changes only status, protocol, user agent, deletion flag and update time;
            // UUID and creation time keep their stored values, and a null deletion flag is written
            // as null.
            if (existing != null) {
                 // Update existing record
                dslContext.update(JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL)
                        .set(JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL.STATUS, deviceApproval.getStatus())
                        .set(JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL.PROTOCOL, deviceApproval.getProtocol())
                        .set(JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL.USER_AGENT, deviceApproval.getUserAgent())
                        .set(JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL.MARK_FOR_DELETION, deviceApproval.getMarkForDeletion())
                        .set(JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL.UPDATED_AT, LocalDateTime.now())
                        .where(JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL.DEVICE_ID.eq(deviceApproval.getDeviceId()))
                        .and(JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL.END_USER_ID.eq(deviceApproval.getEndUserId()))
                        .and(JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL.CUSTOMER_ID.eq(deviceApproval.getCustomerId()))
                        .execute();
            } else {
                // Insert new record
                 dslContext.insertInto(JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL)
                        .set(JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL.END_USER_ID, deviceApproval.getEndUserId())
                        .set(JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL.CUSTOMER_ID, deviceApproval.getCustomerId())
                        .set(JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL.STATUS, deviceApproval.getStatus())
                        .set(JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL.DEVICE_ID, deviceApproval.getDeviceId())
                        .set(JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL.PROTOCOL, deviceApproval.getProtocol())
                        .set(JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL.USER_AGENT, deviceApproval.getUserAgent())
                        .set(JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL.UUID, deviceApproval.getUuid() != null ? deviceApproval.getUuid() :UUID.randomUUID())
                        .set(JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL.MARK_FOR_DELETION, deviceApproval.getMarkForDeletion() != null ? deviceApproval.getMarkForDeletion() : false)
                        .set(JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL.CREATED_AT, LocalDateTime.now())
                        .set(JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL.UPDATED_AT, LocalDateTime.now())
                        .execute();
            }

        } catch (DataAccessException e) {
            // Only jOOQ failures are wrapped; other runtime exceptions propagate unchanged.
            log.error("Error saving or updating device approval: {}", e.getMessage(), e);
            throw new SystemException("Error saving or updating device approval", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Results are cached under deviceId#endUserId#customerId; a null result (no row) is not
     * cached, so a row inserted later is found on the next call. String.valueOf turns a null
     * deviceId into "null" in the key.
     */
    @Override
    @Cacheable(value = EXCHANGE_DEVICE_APPROVAL_CACHE,
            key = "T(String).valueOf(#deviceId)+'#'+#endUserId+'#'+#customerId",
            unless = "#result == null",
            cacheManager = "persistentSpringManager")
    public ExchangeDeviceApproval findByDeviceIdAndEndUserIdAndCustomerId(String deviceId, Long endUserId, Long customerId) {
        try {
            log.debug("Finding device approval: deviceId={}, endUserId={}, customerId={}", deviceId, endUserId, customerId);

            // fetchOneInto returns null when no row matches and throws a jOOQ DataAccessException
            // subtype when several match, which the catch turns into SystemException.
            return dslContext.selectFrom(JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL)
                    .where(JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL.DEVICE_ID.eq(deviceId))
                    .and(JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL.END_USER_ID.eq(endUserId))
                    .and(JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL.CUSTOMER_ID.eq(customerId))
                    .fetchOneInto(ExchangeDeviceApproval.class);

        } catch (DataAccessException e) {
            log.error("Error finding device approval: {}", e.getMessage(), e);
            throw new SystemException("Error finding device approval", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Uses the same key expression as the finder so the next lookup reloads the new status; an
     * update that matches no row still evicts and does not report anything.
     */
    @Override
    @CacheEvict(value = EXCHANGE_DEVICE_APPROVAL_CACHE, key = "T(String).valueOf(#deviceId)+'#'+#endUserId+'#'+#customerId", cacheManager = "persistentSpringManager")
    public void updateStatus(String deviceId, Long endUserId, Long customerId, String status) {
        try {
            log.debug("Updating device approval status: deviceId={}, endUserId={}, customerId={}, status={}",
                    deviceId, endUserId, customerId, status);


            // Touches status and update time only; all other columns are left as stored.
            dslContext.update(JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL)
                    .set(JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL.STATUS, status)
                    .set(JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL.UPDATED_AT, LocalDateTime.now())
                    .where(JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL.DEVICE_ID.eq(deviceId))
                    .and(JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL.END_USER_ID.eq(endUserId))
                    .and(JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL.CUSTOMER_ID.eq(customerId))
                    .execute();

        } catch (DataAccessException e) {
            log.error("Error updating device approval status: {}", e.getMessage(), e);
            throw new SystemException("Error updating device approval status", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Not cached, so each call reads the database.
     */
    @Override
    public ExchangeDeviceApproval findByUuid(UUID uuid) {
        try {
            log.debug("Finding device approval by UUID: {}", uuid);

            return dslContext.selectFrom(JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL)
                    .where(JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL.UUID.eq(uuid))
                    .fetchOneInto(ExchangeDeviceApproval.class);

        } catch (DataAccessException e) {
            log.error("Error finding device approval by UUID: {}", e.getMessage(), e);
            throw new SystemException("Error finding device approval by UUID", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Restricting by customer as well as UUID means a UUID belonging to another customer updates
     * nothing and ends in a BusinessException.
     */
    @Override
    public void updateStatusByUuid(UUID uuid, Long customerId, String status) throws BusinessException {
        try {
            log.debug("Updating device approval status by UUID: uuid={}, customerId={}, status={}", uuid, customerId, status);

            int rowsUpdated = dslContext.update(JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL)
                    .set(JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL.STATUS, status)
                    .set(JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL.UPDATED_AT, LocalDateTime.now())
                    .where(JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL.UUID.eq(uuid))
                    .and(JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL.CUSTOMER_ID.eq(customerId))
                    .execute();

            // Zero rows means either the UUID does not exist or it belongs to a different
            // customer; the two cases are not told apart.
            if (rowsUpdated == 0) {
                log.warn("No rows updated for UUID: {}, customerId: {}", uuid, customerId);
                throw new BusinessException("Failed to update device approval status", BusinessErrorCode.INVALID_QUERY_PARAMETER);
            }

            // Evict cache if we can identify the keys
            // We need to find the record to get its cache key components
            ExchangeDeviceApproval updated = findByUuid(uuid);
            // The record is re-read after the update because the UUID alone does not give the
            // device, user and customer parts of the cache key.
            if (cacheManager != null && updated != null && updated.getDeviceId() != null) {
                // Built with plain concatenation to produce the same text as the annotation key,
                // for example "abc#7#3"; the deviceId null check above keeps a "null" prefix out
                // of this path.
                String cacheKey = updated.getDeviceId() + "#" + updated.getEndUserId() + "#" + updated.getCustomerId();
                Cache cache = cacheManager.getCache(EXCHANGE_DEVICE_APPROVAL_CACHE);
                if (cache != null) {
                    cache.evict(cacheKey);
                }
            }

            log.info("Successfully updated device approval status for UUID: {} to status: {}", uuid, status);

        } catch (BusinessException e) {
            // BusinessException is passed through as is, so the caller sees the invalid-parameter
            // code rather than a SystemException.
            throw e;
        } catch (DataAccessException e) {
            log.error("Error updating device approval status by UUID: {}", e.getMessage(), e);
            throw new SystemException("Error updating device approval status by UUID", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Removes every row matching the three-part key; removing nothing is not treated as an error.
     */
    @Override
    public void delete(String deviceId, Long endUserId, Long customerId) {
        try {
            log.debug("Deleting device approval: deviceId={}, endUserId={}, customerId={}", deviceId, endUserId, customerId);

            dslContext.deleteFrom(JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL)
                    .where(JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL.DEVICE_ID.eq(deviceId))
                    .and(JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL.END_USER_ID.eq(endUserId))
                    .and(JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL.CUSTOMER_ID.eq(customerId))
                    .execute();

        } catch (DataAccessException e) {
            log.error("Error deleting device approval: {}", e.getMessage(), e);
            throw new SystemException("Error deleting device approval", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * The left join exposes end-user columns so that the caller's condition can filter on them,
     * while approval rows without a matching end user are still counted unless the condition
     * excludes them.
     */
    @Override
    public Long getDeviceCountByCustomerWithCondition(Long customerId, Condition cond) throws BusinessException {
        try {
            log.debug("Getting device count for customer: {} with condition: {}", customerId, cond);

            // The join matches on both user ID and customer ID, so an end user is only paired with
            // approvals of the same customer; a null condition becomes DSL.noCondition(), which
            // adds nothing to the WHERE clause.
            Long count = dslContext.selectCount()
                    .from(JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL)
                    .leftJoin(JooqEndUser.END_USER)
                    .on(JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL.END_USER_ID.eq(JooqEndUser.END_USER.USER_ID)
                            .and(JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL.CUSTOMER_ID.eq(JooqEndUser.END_USER.CUSTOMER_ID)))
                    .where(JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL.CUSTOMER_ID.equal(customerId))
                    .and(cond != null ? cond : DSL.noCondition())
                    .fetchOneInto(Long.class);

            log.debug("Found {} device registrations for customer: {}", count, customerId);
            // A null count is reported as 0, so callers always get a number.
            return count != null ? count : 0L;

        } catch (DataAccessException e) {
            log.error("Error getting device count with condition for customer {}: {}", customerId, e.getMessage(), e);
            throw new SystemException("Exception during getDeviceCountByCustomerWithCondition: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Pages through one customer's approvals joined with each end user's primary email. The raw
     * Field is supplied by the caller and used as given for ordering.
     */
    @Override
    public List<ExchangeAdminDeviceApproval> getAllDeviceApprovalsByCustomer(Long customerId, Condition cond, Integer offset, Integer limit, Field field, Boolean ascending) throws BusinessException {
        try {
            SortField<?> sortField;
            // Both a field and a direction are needed for caller ordering; if either is null the
            // list falls back to newest-first by creation time.
            if (ascending != null && field != null) {
                sortField = ascending ? field.asc() : field.desc();
            } else {
                sortField = JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL.CREATED_AT.desc();
            }

            log.debug("Getting all device approvals for customer: {} with filters, offset: {}, limit: {}", customerId, offset, limit);

            // Defaults are offset 0 and limit 20, so offset 40 with limit 20 returns rows 41 to 60
            // in the chosen order; the selected columns are all approval columns plus the email.
            List<ExchangeAdminDeviceApproval> result = dslContext.select(JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL.asterisk(), JooqEndUser.END_USER.PRIMARY_EMAIL)
                    .from(JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL)
                    .leftJoin(JooqEndUser.END_USER)
                    .on(JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL.END_USER_ID.eq(JooqEndUser.END_USER.USER_ID)
                            .and(JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL.CUSTOMER_ID.eq(JooqEndUser.END_USER.CUSTOMER_ID)))
                    .where(JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL.CUSTOMER_ID.eq(customerId))
                    .and(cond != null ? cond : DSL.noCondition())
                    .orderBy(sortField)
                    .offset(offset != null ? offset : 0)
                    .limit(limit != null ? limit : 20)
                    .fetch(record -> {
                        // Projecting the record onto the approval table first keeps the extra
                        // email column out of the mapping into ExchangeDeviceApproval.
                        final ExchangeDeviceApproval deviceApproval = record.into(JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL).into(ExchangeDeviceApproval.class);
                        // The email is null when the left join found no end user; it becomes an
                        // empty string in the result below, and null timestamps stay null instead
                        // of being converted.
                        final String email = record.get(JooqEndUser.END_USER.PRIMARY_EMAIL);
                        return ExchangeAdminDeviceApproval.builder()
                                .deviceId(deviceApproval.getDeviceId())
                                .email(StringUtils.defaultString(email, ""))
                                .status(deviceApproval.getStatus())
                                .protocol(deviceApproval.getProtocol())
                                .userAgent(deviceApproval.getUserAgent())
                                .uuid(deviceApproval.getUuid())
                                .markForDeletion(deviceApproval.getMarkForDeletion())
                                .createdAt(deviceApproval.getCreatedAt() != null ? Timestamp.valueOf(deviceApproval.getCreatedAt()) : null)
                                .updatedAt(deviceApproval.getUpdatedAt() != null ? Timestamp.valueOf(deviceApproval.getUpdatedAt()) : null)
                                .build();
                    });

            // An empty page is returned as an empty list, not null.
            log.debug("Found {} device approvals for customer: {}", result.size(), customerId);
            return result;

        } catch (DataAccessException e) {
            log.error("Error getting device approvals by customer: {}", e.getMessage(), e);
            throw new SystemException("Exception during getAllDeviceApprovalsByCustomer: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }
}
