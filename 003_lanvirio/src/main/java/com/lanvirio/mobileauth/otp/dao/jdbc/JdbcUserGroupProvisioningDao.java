/*
 * Stores per-customer user-group provisioning sync URLs, addressing every query by customer ID
 * through a single jOOQ DSLContext that must be set via setDslContext before use. Callers can
 * check whether a customer has any row, fetch one row mapped to UserGroupProvisioning, update both
 * URLs with a fresh last-updated time, insert a new row and receive its generated ID, or delete
 * the customer's rows. A jOOQ DataAccessException is logged and rethrown as SystemException with
 * the cause attached; other exceptions pass through unchanged.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.UserGroupProvisioningDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroupProvisioning;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserGroupProvisioning;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqUserGroupProvisioningRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.Record;
import org.jooq.exception.DataAccessException;

public class JdbcUserGroupProvisioningDao implements UserGroupProvisioningDao {

    private static final Logger LOGGER = LogManager.getLogger(JdbcUserGroupProvisioningDao.class);
    /**
     * Null until setDslContext is called; every query method dereferences it directly.
     */
    private DSLContext dslContext = null;

    /**
     * Counts the customer's rows and reads the single count column by index 0. Any positive count
     * gives TRUE: 2 rows give TRUE, 0 give FALSE.
     */
    @Override
    public Boolean isMappingUrlExistsForCustomer(long customerId) throws SystemException {
        try {
            int count = dslContext
                    .selectCount()
                    .from(JooqUserGroupProvisioning.USER_GROUP_PROVISIONING)
                    .where(JooqUserGroupProvisioning.USER_GROUP_PROVISIONING.CUSTOMER_ID.equal(customerId))
                    .fetchOne(0, int.class);
            return count > 0 ? Boolean.TRUE : Boolean.FALSE;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException(
                    "Exception during checking  applicationName: " + customerId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * fetchAny takes the first row returned with no ordering, so if a customer has several rows,
     * which one is mapped is not fixed. record.into copies the row into a new
     * UserGroupProvisioning. Returns null when the customer has no row.
     */
    @Override
    public UserGroupProvisioning getUserGroupMappingSyncUrl(long customerId) throws SystemException {
        LOGGER.debug("getUserGroupMappingSyncUrl " + customerId);

        try {
            JooqUserGroupProvisioningRecord record = (JooqUserGroupProvisioningRecord) dslContext
                    .select()
                    .from(JooqUserGroupProvisioning.USER_GROUP_PROVISIONING)
                    .where(JooqUserGroupProvisioning.USER_GROUP_PROVISIONING.CUSTOMER_ID.equal(customerId))
                    .fetchAny();
            return record != null ? record.into(UserGroupProvisioning.class) : null;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException(
                    "Excption during view user group mapping sync url" + customerId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Changes every row whose customer ID matches and leaves CREATED_DTTM alone. The affected-row
     * count is discarded, so an unknown customer passes silently with nothing updated.
     */
    @Override
    public void updateUserGroupMappingSyncUrl(UserGroupProvisioning userGroupProvisioning) throws SystemException {
        LOGGER.debug("updateUserGroupMappingSyncUrl " + userGroupProvisioning.toString());

        try {
            dslContext.update(JooqUserGroupProvisioning.USER_GROUP_PROVISIONING)
                    .set(JooqUserGroupProvisioning.USER_GROUP_PROVISIONING.USER_GROUP_MAPPING_SYNC_URL,
                            userGroupProvisioning.getUserGroupMappingSyncUrl())
                    .set(JooqUserGroupProvisioning.USER_GROUP_PROVISIONING.GROUPS_SYNC_URL,
                            userGroupProvisioning.getGroupsSyncUrl())
                    .set(JooqUserGroupProvisioning.USER_GROUP_PROVISIONING.LAST_UPDATED_DTTM,
                            Utility.getCurrentTimestamp())
                    .where(JooqUserGroupProvisioning.USER_GROUP_PROVISIONING.CUSTOMER_ID
                            .equal(userGroupProvisioning.getCustomerId()))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException(
                    "Excption during view user group mapping sync url" + userGroupProvisioning.getCustomerId(), e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Inserts without checking for an existing row, so calling it twice for one customer leaves
     * two rows. In that case get returns either one, while update and delete act on both.
     * CREATED_DTTM and LAST_UPDATED_DTTM read the clock separately.
     */
    @Override
    public void saveUserGroupMappingSyncUrl(UserGroupProvisioning userGroupProvisioning) throws SystemException {
        LOGGER.debug("saveUserGroupMappingSyncUrl " + userGroupProvisioning.toString());

        try {
            Record record = dslContext.insertInto(JooqUserGroupProvisioning.USER_GROUP_PROVISIONING)
                    .set(JooqUserGroupProvisioning.USER_GROUP_PROVISIONING.CUSTOMER_ID,
                            userGroupProvisioning.getCustomerId())
                    .set(JooqUserGroupProvisioning.USER_GROUP_PROVISIONING.USER_GROUP_MAPPING_SYNC_URL,
                            userGroupProvisioning.getUserGroupMappingSyncUrl())
                    .set(JooqUserGroupProvisioning.USER_GROUP_PROVISIONING.GROUPS_SYNC_URL,
                            userGroupProvisioning.getGroupsSyncUrl())
                    .set(JooqUserGroupProvisioning.USER_GROUP_PROVISIONING.CREATED_DTTM,
                            Utility.getCurrentTimestamp())
                    .set(JooqUserGroupProvisioning.USER_GROUP_PROVISIONING.LAST_UPDATED_DTTM,
                            Utility.getCurrentTimestamp())
                    .returning(JooqUserGroupProvisioning.USER_GROUP_PROVISIONING.ID)
                    .fetchOne();

            // Copies the database-generated key from the RETURNING clause onto the caller's
            // object, so the caller sees its ID after the call.
            userGroupProvisioning.setId(
                    record.getValue(JooqUserGroupProvisioning.USER_GROUP_PROVISIONING.ID));
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException(
                    "Excption during view user group mapping sync url" + userGroupProvisioning.getCustomerId(), e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Removes all rows for the customer in one statement. A customer without rows is a no-op, not
     * an error.
     */
    @Override
    public void deleteUserGroupProvisioning(Long customerId) throws SystemException {
        LOGGER.debug("JdbcUserGroupProvisioningDao deleteUserGroupProvisioning");
        try {
            dslContext.delete(JooqUserGroupProvisioning.USER_GROUP_PROVISIONING)
                    .where(JooqUserGroupProvisioning.USER_GROUP_PROVISIONING.CUSTOMER_ID
                            .equal(customerId))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteUserGroupProvisioning: Customer: " + customerId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    public DSLContext getDslContext() {
        return dslContext;
    }

    @Override
    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }

}
