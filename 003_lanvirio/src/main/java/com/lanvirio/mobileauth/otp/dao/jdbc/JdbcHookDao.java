/*
 * Stores and reads rows of the HOOK table through jOOQ, always filtering by customer id. The fetch
 * and count methods go through readDslContext, while inserts, updates, deletes and the id
 * read-back in addHook go through dslContext. Both contexts must be injected through the Lombok
 * setters before any method runs. Every method logs its arguments at debug level. Any jOOQ
 * DataAccessException is logged with its stack trace and replaced by a SystemException carrying
 * SQL_EXCEPTION_ERROR.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqHook.HOOK;
import static com.lanvirio.mobileauth.otp.loaders.utils.Utility.getCurrentTimestampInUTC;

import com.lanvirio.mobileauth.otp.dao.HookDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Hook;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;
import java.util.UUID;

import lombok.Setter;
import lombok.extern.log4j.Log4j2;

import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

@Log4j2
@Setter
public class JdbcHookDao implements HookDao {

    /**
     * Write context, used by addHook, updateHook, deleteHook, activateHook and deactivateHook; it
     * stays null until it is set through the generated setter.
     */
    DSLContext dslContext;
    /**
     * Read context, used by the fetch and count methods only.
     */
    DSLContext readDslContext;

    @Override
    public List<Hook> fetchHooks(Long customerId, String hookType, int offset, int limit) {
        try {
            log.debug("fetchHooks customerId:{} hookType:{} offset:{} limit:{}", customerId, hookType, offset, limit);
            // Pages through one customer's hooks of one type: offset skips rows and limit caps the
            // count, so offset 20 with limit 10 returns matches 21 to 30. Rows are mapped into
            // Hook by column name, and no match gives an empty list.
            return readDslContext.select()
                    .from(HOOK)
                    .where(HOOK.CUSTOMER_ID.eq(customerId)
                            .and(HOOK.HOOK_TYPE.eq(hookType)))
                    .offset(offset)
                    .limit(limit)
                    .fetchInto(Hook.class);
        } catch (DataAccessException dataAccessException) {
            log.error(dataAccessException.getMessage(), dataAccessException);
            // The DataAccessException is logged above but not passed to SystemException, so only
            // the log keeps the SQL cause.
            throw new SystemException(SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public int countHooks(Long customerId, String hookType) {
        try {
            log.debug("countHooks customerId:{} hookType:{}", customerId, hookType);
            // selectCount always yields one row, so fetchOne reads its first column as an int, and
            // a customer with no hooks of this type gives 0. It uses the same filter as
            // fetchHooks, so the count matches the total that paging can reach.
            return readDslContext.selectCount()
                    .from(HOOK)
                    .where(HOOK.CUSTOMER_ID.eq(customerId)
                            .and(HOOK.HOOK_TYPE.eq(hookType)))
                    .fetchOne(0, int.class);
        } catch (DataAccessException dataAccessException) {
            log.error(dataAccessException.getMessage(), dataAccessException);
            throw new SystemException(SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public Hook fetchHook(Long customerId, UUID uuid, String hookType) {
        try {
            log.debug("fetchHook customerId:{} uuid:{} hookType:{}", customerId, uuid, hookType);
            // fetchAnyInto returns the first matching row, or null when none matches, so callers
            // must handle null. Requiring the customer id as well as the uuid means a uuid from
            // another customer finds nothing.
            return readDslContext.select()
                    .from(HOOK)
                    .where(HOOK.CUSTOMER_ID.eq(customerId)
                            .and(HOOK.UUID.eq(uuid))
                            .and(HOOK.HOOK_TYPE.eq(hookType)))
                    .fetchAnyInto(Hook.class);
        } catch (DataAccessException dataAccessException) {
            log.error(dataAccessException.getMessage(), dataAccessException);
            throw new SystemException(SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public Hook fetchHook(Long customerId, UUID appUUID, String hookType, String hookEventName) {
        try {
            log.debug("fetchHook customerId:{} appUUID:{} hookType:{} hookEventName:{}", customerId, appUUID, hookType, hookEventName);
            // Looks up a hook by app, type and event name whatever its active flag is. If several
            // rows match, only the first one the database returns is mapped; with no match the
            // result is null.
            return readDslContext.select()
                    .from(HOOK)
                    .where(HOOK.CUSTOMER_ID.eq(customerId)
                            .and(HOOK.HOOK_TYPE.eq(hookType))
                            .and(HOOK.APP_UUID.eq(appUUID))
                            .and(HOOK.EVENT_NAME.eq(hookEventName)))
                    .fetchAnyInto(Hook.class);
        } catch (DataAccessException dataAccessException) {
            log.error(dataAccessException.getMessage(), dataAccessException);
            throw new SystemException(SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public Hook fetchHook(Long customerId, UUID appUUID, String hookType, String hookEventName, boolean isActive) {
        try {
            log.debug("fetchHook customerId:{} appUUID:{} hookType:{} hookEventName:{} isActive:{}", customerId, appUUID, hookType, hookEventName, isActive);
            // Same lookup, but IS_ACTIVE must also equal isActive, so passing true skips disabled
            // hooks and returns null if only disabled ones exist.
            return readDslContext.select()
                    .from(HOOK)
                    .where(HOOK.CUSTOMER_ID.eq(customerId)
                            .and(HOOK.HOOK_TYPE.eq(hookType))
                            .and(HOOK.APP_UUID.eq(appUUID))
                            .and(HOOK.EVENT_NAME.eq(hookEventName))
                            .and(HOOK.IS_ACTIVE.eq(isActive)))
                    .fetchAnyInto(Hook.class);
        } catch (DataAccessException dataAccessException) {
            log.error(dataAccessException.getMessage(), dataAccessException);
            throw new SystemException(SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public int countHook(Long customerId, UUID appUuid, String hookType, String eventName) {
        try {
            log.debug("countHook customerId:{}, appUUID:{}, hookType:{}, eventName:{}", customerId, appUuid, hookType, eventName);
            // Counts hooks for one app, type and event name with no active-flag filter; 0 means
            // none exists for that combination.
            return readDslContext.selectCount()
                    .from(HOOK)
                    .where(HOOK.CUSTOMER_ID.eq(customerId)
                            .and(HOOK.APP_UUID.eq(appUuid))
                            .and(HOOK.HOOK_TYPE.eq(hookType))
                            .and(HOOK.EVENT_NAME.eq(eventName)))
                    .fetchOne(0, int.class);
        } catch (DataAccessException dataAccessException) {
            log.error(dataAccessException.getMessage(), dataAccessException);
            throw new SystemException(SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public Hook addHook(Hook hook) {
        try {
            log.debug("addHook hook:{}", hook);
            // The uuid and timestamps are assigned here, overwriting whatever the caller set, and
            // the caller's own Hook object is mutated and returned.
            hook.setUuid(UUID.randomUUID());
            hook.setCreatedDttm(getCurrentTimestampInUTC().toLocalDateTime());
            // updatedDttm is copied from createdDttm, so a new row starts with both stamps equal.
            hook.setUpdatedDttm(hook.getCreatedDttm());
            // ID is left out of the insert and is read back afterwards. onDuplicateKeyIgnore makes
            // a key clash return 0 inserted rows instead of raising an error.
            int insertedRows = dslContext.insertInto(HOOK)
                    .set(HOOK.NAME, hook.getName())
                    .set(HOOK.CUSTOMER_ID, hook.getCustomerId())
                    .set(HOOK.UUID, hook.getUuid())
                    .set(HOOK.APP_UUID, hook.getAppUuid())
                    .set(HOOK.IS_ACTIVE, hook.getIsActive())
                    .set(HOOK.URL, hook.getUrl())
                    .set(HOOK.HTTP_METHOD, hook.getHttpMethod())
                    .set(HOOK.HOOK_TYPE, hook.getHookType())
                    .set(HOOK.EVENT_NAME, hook.getEventName())
                    .set(HOOK.HEADERS, hook.getHeaders())
                    .set(HOOK.AUTHORIZATION_UUID, hook.getAuthorizationUuid())
                    .set(HOOK.CREATED_DTTM, hook.getCreatedDttm())
                    .set(HOOK.UPDATED_DTTM, hook.getUpdatedDttm())
                    .onDuplicateKeyIgnore()
                    .execute();
            // The id is looked up only when a row was actually written, by the fresh uuid and
            // through dslContext. With 0 inserted rows, the hook still comes back with its new
            // uuid and timestamps, but no id is set here.
            if (insertedRows == 1) {
                Long id = dslContext.select(HOOK.ID)
                        .from(HOOK)
                        .where(HOOK.UUID.eq(hook.getUuid()))
                        .fetchOneInto(Long.class);
                // If the select finds no row, the hook's id is left as it was.
                if (id != null) {
                    hook.setId(id);
                }
            }
            return hook;
        } catch (DataAccessException dataAccessException) {
            log.error(dataAccessException.getMessage(), dataAccessException);
            throw new SystemException(SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public int updateHook(Hook hook, Long customerId, UUID uuid) {
        try {
            log.debug("updateHook hook:{}, customerId:{} uuid:{}", hook, customerId, uuid);
            // Only updatedDttm is refreshed. The where clause uses customerId and uuid from the
            // arguments, not the hook's own fields. Customer id, uuid, app uuid and created time
            // are never rewritten, but hook type can change.
            hook.setUpdatedDttm(getCurrentTimestampInUTC().toLocalDateTime());
            // Returns the number of rows the update reports, which is 0 when that customer has no
            // hook with that uuid.
            return dslContext.update(HOOK)
                    .set(HOOK.NAME, hook.getName())
                    .set(HOOK.IS_ACTIVE, hook.getIsActive())
                    .set(HOOK.URL, hook.getUrl())
                    .set(HOOK.HTTP_METHOD, hook.getHttpMethod())
                    .set(HOOK.HOOK_TYPE, hook.getHookType())
                    .set(HOOK.EVENT_NAME, hook.getEventName())
                    .set(HOOK.HEADERS, hook.getHeaders())
                    .set(HOOK.AUTHORIZATION_UUID, hook.getAuthorizationUuid())
                    .set(HOOK.UPDATED_DTTM, hook.getUpdatedDttm())
                    .where(HOOK.CUSTOMER_ID.eq(customerId)
                            .and(HOOK.UUID.eq(uuid)))
                    .execute();
        } catch (DataAccessException dataAccessException) {
            log.error(dataAccessException.getMessage(), dataAccessException);
            throw new SystemException(SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public int deleteHook(Long customerId, UUID uuid, String hookType) {
        try {
            log.debug("deleteHook  customerId:{} uuid:{} hookType:{}", customerId, uuid, hookType);
            // Deletes only when customer, uuid and type all match, so a wrong type leaves the row
            // in place and returns 0.
            return dslContext.delete(HOOK)
                    .where(HOOK.CUSTOMER_ID.eq(customerId)
                            .and(HOOK.UUID.eq(uuid))
                            .and(HOOK.HOOK_TYPE.eq(hookType)))
                    .execute();
        } catch (DataAccessException dataAccessException) {
            log.error(dataAccessException.getMessage(), dataAccessException);
            throw new SystemException(SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public int activateHook(Long customerId, UUID uuid, String hookType) {
        try {
            log.debug("activateHook  customerId:{} uuid:{} hookType:{}", customerId, uuid, hookType);
            // Sets IS_ACTIVE to true without touching UPDATED_DTTM and returns the row count that
            // execute reports.
            return dslContext.update(HOOK)
                    .set(HOOK.IS_ACTIVE, true)
                    .where(HOOK.CUSTOMER_ID.eq(customerId)
                            .and(HOOK.UUID.eq(uuid))
                            .and(HOOK.HOOK_TYPE.eq(hookType)))
                    .execute();
        } catch (DataAccessException dataAccessException) {
            log.error(dataAccessException.getMessage(), dataAccessException);
            throw new SystemException(SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public int deactivateHook(Long customerId, UUID uuid, String hookType) {
        try {
            log.debug("deactivateHook  customerId:{} uuid:{} hookType:{}", customerId, uuid, hookType);
            // Mirror of activateHook that sets IS_ACTIVE to false; it likewise leaves UPDATED_DTTM
            // unchanged.
            return dslContext.update(HOOK)
                    .set(HOOK.IS_ACTIVE, false)
                    .where(HOOK.CUSTOMER_ID.eq(customerId)
                            .and(HOOK.UUID.eq(uuid))
                            .and(HOOK.HOOK_TYPE.eq(hookType)))
                    .execute();
        } catch (DataAccessException dataAccessException) {
            log.error(dataAccessException.getMessage(), dataAccessException);
            throw new SystemException(SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }
}
