/*
 * Stores and queries per-customer app provisioning settings in one table through jOOQ, where each
 * row holds a customer id, an app config id, an app name, a user-unique-identifier value,
 * timestamps and a set of boolean feature flags. The writers (insert, update, delete) and several
 * readers share a private condition that selects a customer's row by config id or by
 * case-insensitive app name. Most list queries widen the customer filter to a second id passed as
 * superAdminId, while the group list queries and the full listing use the customer id alone. Every
 * method runs on the injected DSLContext, so setDslContext must be called before any other method.
 * jOOQ DataAccessException failures are logged and then either rethrown as SystemException with
 * the SQL error code, turned into a false answer by the flag checks, or dropped by the bulk
 * customer delete.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAppUserProvisioningDetails.APP_USER_PROVISIONING_DETAILS;
import static com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode.SQL_EXCEPTION_ERROR;

import com.lanvirio.mobileauth.otp.dao.AppUserProvisioningDetailsDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqAppUserProvisioningDetailsRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.Condition;
import org.jooq.DSLContext;
import org.jooq.Record;
import org.jooq.Record1;
import org.jooq.exception.DataAccessException;
import org.springframework.transaction.annotation.Transactional;

/**
 * Built with the implicit no-argument constructor and configured afterwards through setDslContext;
 * it holds no per-call state beyond that context.
 */
public class JdbcAppUserProvisioningDetailsDao implements AppUserProvisioningDetailsDao {

    /**
     * One logger shared by all instances; method entry goes to debug, failures go to error with
     * the stack trace.
     */
    private static final Logger LOGGER = LogManager.getLogger(JdbcAppUserProvisioningDetailsDao.class.getName());

    /**
     * Stays null until setDslContext runs; no method checks it, so a query issued earlier fails
     * with a NullPointerException, which the DataAccessException catch blocks do not intercept.
     */
    private DSLContext dslContext = null;

    /**
     * Setter for {@link org.jooq.DSLContext}
     *
     * @param dslContext
     */
    public void setDslContext(DSLContext dslContext) {
        // Replaces the context for every later query; the argument is neither checked nor wrapped.
        this.dslContext = dslContext;
    }
    // Matches the customer's app either by config id or, case-insensitively, by app name.
    private Condition appConfigIdOrNameCondition(Long customerId, Long appConfigId, String appName) {
        // Renders as CUSTOMER_ID = ? AND (APP_CONFIG_ID = ? OR APP_NAME matched ignoring case), so
        // the customer filter always applies and either identifier alone is enough. Example:
        // customer 7, config 12, name "Mail" matches a customer-7 row with config 12 and any name,
        // and also a customer-7 row with config 40 named "MAIL". Because of the OR, one call can
        // match several rows, which affects the update and delete that use this condition.
        return APP_USER_PROVISIONING_DETAILS.CUSTOMER_ID.equal(customerId).and(
                APP_USER_PROVISIONING_DETAILS.APP_CONFIG_ID.equal(appConfigId)
                        .or(APP_USER_PROVISIONING_DETAILS.APP_NAME.equalIgnoreCase(appName))
        );
    }
    /**
     * Inserts one row from the given details and writes the generated key back into that same
     * object, so callers read the new id from their own argument afterwards. The creation and
     * last-update times are both taken from Utility.getCurrentTimestamp, through two separate
     * calls.
     */
    @Override
    public void saveUserProvisioningStatusForApp(AppUserProvisioningDetails appProvisioningDetails) throws SystemException {
        LOGGER.debug("saveUserProvisioningStatusForApp");
        try {

            // returning(ID) with fetchOne asks the database to send back the generated key of the
            // new row; only ID is read back, so any other column the database fills in by default
            // is not reflected in the object.
            Record userProvisioningDetailsRecord = dslContext.insertInto(APP_USER_PROVISIONING_DETAILS)
                    .set(APP_USER_PROVISIONING_DETAILS.APP_NAME, appProvisioningDetails.getAppName())
                    .set(APP_USER_PROVISIONING_DETAILS.APP_CONFIG_ID, appProvisioningDetails.getAppConfigId())
                    .set(APP_USER_PROVISIONING_DETAILS.CUSTOMER_ID, appProvisioningDetails.getCustomerId())
                    .set(APP_USER_PROVISIONING_DETAILS.IS_IMPORT_USER_ENABLED, appProvisioningDetails.getIsImportUserEnabled())
                    .set(APP_USER_PROVISIONING_DETAILS.IS_CREATE_USER_ENABLED, appProvisioningDetails.getIsCreateUserEnabled())
                    .set(APP_USER_PROVISIONING_DETAILS.IS_PASSWORD_SYNC_ENABLED, appProvisioningDetails.getIsPasswordSyncEnabled())
                    .set(APP_USER_PROVISIONING_DETAILS.IS_EDIT_USER_ENABLED, appProvisioningDetails.getIsEditUserEnabled())
                    .set(APP_USER_PROVISIONING_DETAILS.IS_DELETE_USER_ENABLED,appProvisioningDetails.getIsDeleteUserEnabled())
                    .set(APP_USER_PROVISIONING_DETAILS.USER_UNIQUE_IDENTIFIER,appProvisioningDetails.getUserUniqueIdentifier())
                    .set(APP_USER_PROVISIONING_DETAILS.CREATED_DTTM, Utility.getCurrentTimestamp())
                    .set(APP_USER_PROVISIONING_DETAILS.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
                    .set(APP_USER_PROVISIONING_DETAILS.IS_PROMPT_TO_CREATE_USER_ENABLED, appProvisioningDetails.getIsPromptToCreateUserEnabled())
                    .set(APP_USER_PROVISIONING_DETAILS.IS_IMPORT_GROUP_ENABLED, appProvisioningDetails.getIsImportGroupEnabled())
                    .set(APP_USER_PROVISIONING_DETAILS.IS_ASSIGN_USERS_TO_GROUP_ENABLED, appProvisioningDetails.getIsAssignUsersToGroupEnabled())
                    .set(APP_USER_PROVISIONING_DETAILS.IS_CREATE_GROUP_ENABLED, appProvisioningDetails.getIsCreateGroupEnabled())
                    .set(APP_USER_PROVISIONING_DETAILS.IS_DELETE_GROUP_ENABLED, appProvisioningDetails.getIsDeleteGroupEnabled())
                    .set(APP_USER_PROVISIONING_DETAILS.IS_OUTBOUND_GROUP_UPDATE_ENABLED, appProvisioningDetails.getIsOutboundGroupUpdateEnabled())
                    .set(APP_USER_PROVISIONING_DETAILS.IS_CREATE_USERS_DIRECTLY_IN_APP_ENABLED, appProvisioningDetails.getIsCreateUsersDirectlyInAppEnabled())
                    .set(APP_USER_PROVISIONING_DETAILS.IS_SOFT_DELETE_DISABLED, appProvisioningDetails.getIsSoftDeleteDisabled())
                    .set(APP_USER_PROVISIONING_DETAILS.IS_INBOUND_CREATE_USER_ENABLED, appProvisioningDetails.getIsInboundCreateUserEnabled())
                    .set(APP_USER_PROVISIONING_DETAILS.IS_INBOUND_UPDATE_USER_ENABLED, appProvisioningDetails.getIsInboundUpdateUserEnabled())
                    .set(APP_USER_PROVISIONING_DETAILS.IS_INBOUND_DELETE_USER_ENABLED, appProvisioningDetails.getIsInboundDeleteUserEnabled())
                    .set(APP_USER_PROVISIONING_DETAILS.IS_USER_ACTIVATION_ENABLED, appProvisioningDetails.getIsUserActivationEnabled())
                    .returning(APP_USER_PROVISIONING_DETAILS.ID).fetchOne();
            // Mutates the caller's object: its id becomes the database key of the row just
            // inserted.
            appProvisioningDetails.setId(userProvisioningDetailsRecord.getValue(APP_USER_PROVISIONING_DETAILS.ID));
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            // The cause is written to the log on the line above but is not attached to this
            // SystemException, unlike the other methods here.
            throw new SystemException("Error during saveUserProvisioningStatusForApp", SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns rows owned by the customer or by the superAdminId account where at least one of
     * seven flags is true: create, edit, import, delete, password sync, import group and assign
     * users to group. Group create, group delete, outbound group update, soft-delete, inbound and
     * activation flags play no part in this filter.
     */
    @Override
    public List<AppUserProvisioningDetails> getAppsListWithProvisioningEnabled(Long customerId, Long superAdminId) throws SystemException {
        LOGGER.debug("JdbcAppCredentialsDao getAppsListWithProvisioningEnabled - customerId: {}", customerId);
        try {
            // jOOQ combines the where, or and and steps left to right, giving (CUSTOMER_ID =
            // customerId OR CUSTOMER_ID = superAdminId) AND (flag OR flag ...). Example: a
            // superAdmin row with only IS_IMPORT_GROUP_ENABLED true is returned, while a customer
            // row with only IS_CREATE_GROUP_ENABLED true is not. When nothing matches, fetchInto
            // yields an empty list, not null.
            return dslContext.select().from(APP_USER_PROVISIONING_DETAILS)
                    .where(APP_USER_PROVISIONING_DETAILS.CUSTOMER_ID.equal(customerId))
                    .or(APP_USER_PROVISIONING_DETAILS.CUSTOMER_ID.equal(superAdminId))
                    .and(APP_USER_PROVISIONING_DETAILS.IS_CREATE_USER_ENABLED.eq(true).or(APP_USER_PROVISIONING_DETAILS.IS_EDIT_USER_ENABLED.eq(true)
                            .or(APP_USER_PROVISIONING_DETAILS.IS_IMPORT_USER_ENABLED.eq(true).or(APP_USER_PROVISIONING_DETAILS.IS_DELETE_USER_ENABLED.eq(true)
                                    .or(APP_USER_PROVISIONING_DETAILS.IS_PASSWORD_SYNC_ENABLED.eq(true).or(APP_USER_PROVISIONING_DETAILS.IS_IMPORT_GROUP_ENABLED.eq(true)
                                            .or(APP_USER_PROVISIONING_DETAILS.IS_ASSIGN_USERS_TO_GROUP_ENABLED.eq(true)))))))).fetchInto(AppUserProvisioningDetails.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            // Wraps the jOOQ failure as the cause together with the customer id, so callers get
            // one exception type for every SQL failure in the list queries.
            throw new SystemException("Exception during getAppsListWithProvisioningEnabled: " + customerId, e, SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Looks the app up with the shared id-or-name condition, reading the customer id, config id
     * and name from the given object. fetchAny takes the first row the database returns, so if a
     * config-id match and a name match are different rows, which one comes back is left to the
     * database.
     */
    @Override
    public AppUserProvisioningDetails getAppProvisioningDetails(AppUserProvisioningDetails appUserProvisioningDetails) throws SystemException {
        LOGGER.debug("getAppProvisioningDetails {}", appUserProvisioningDetails);
        try {
            JooqAppUserProvisioningDetailsRecord record = (JooqAppUserProvisioningDetailsRecord) dslContext.select().from(APP_USER_PROVISIONING_DETAILS)
                    .where(appConfigIdOrNameCondition(appUserProvisioningDetails.getCustomerId(), appUserProvisioningDetails.getAppConfigId(), appUserProvisioningDetails.getAppName()))
                    .fetchAny();
            // Null means no row matched; otherwise jOOQ's default record mapping copies the
            // columns into a new AppUserProvisioningDetails by field name.
            return record != null ? record.into(AppUserProvisioningDetails.class) : null;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getAppProvisioningDetails: "
                    + appUserProvisioningDetails.getCustomerId(), e, SQL_EXCEPTION_ERROR);

        }
    }

    /**
     * Asks the database through an EXISTS query whether any row satisfies the shared id-or-name
     * condition, without fetching the row itself; true as soon as one row qualifies.
     */
    @Override
    public Boolean checkIfAppExistsForCustomer(AppUserProvisioningDetails appUserProvisioningDetails) throws SystemException {
        try {
            LOGGER.debug("checkIfAppExistsForCustomer");
            return dslContext.fetchExists(APP_USER_PROVISIONING_DETAILS, appConfigIdOrNameCondition(appUserProvisioningDetails.getCustomerId(), appUserProvisioningDetails.getAppConfigId(), appUserProvisioningDetails.getAppName()));
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getAuthorizedAdminCredentials: "
                    + appUserProvisioningDetails.getCustomerId(), e, SQL_EXCEPTION_ERROR);
        }
    }
    /**
     * Overwrites every flag column, USER_UNIQUE_IDENTIFIER and LAST_UPDATED_DTTM with the values
     * held in the given object, so a getter returning null writes NULL into that column. APP_NAME,
     * APP_CONFIG_ID, CUSTOMER_ID and CREATED_DTTM are not in the SET list and keep their stored
     * values.
     */
    @Override
    public void updateAppProvisioningDetails(AppUserProvisioningDetails appUserProvisioningDetails) throws SystemException {
        LOGGER.debug("updateAppProvisioningDetails");
        try {
            // Every row matched by the shared condition receives the same values. The row count
            // returned by execute is discarded, so an update that matches nothing returns normally
            // and the caller cannot tell it from a successful one.
            dslContext.update(APP_USER_PROVISIONING_DETAILS)
                    .set(APP_USER_PROVISIONING_DETAILS.IS_IMPORT_USER_ENABLED, appUserProvisioningDetails.getIsImportUserEnabled())
                    .set(APP_USER_PROVISIONING_DETAILS.IS_CREATE_USER_ENABLED, appUserProvisioningDetails.getIsCreateUserEnabled())
                    .set(APP_USER_PROVISIONING_DETAILS.IS_EDIT_USER_ENABLED, appUserProvisioningDetails.getIsEditUserEnabled())
                    .set(APP_USER_PROVISIONING_DETAILS.IS_DELETE_USER_ENABLED, appUserProvisioningDetails.getIsDeleteUserEnabled())
                    .set(APP_USER_PROVISIONING_DETAILS.IS_PASSWORD_SYNC_ENABLED, appUserProvisioningDetails.getIsPasswordSyncEnabled())
                    .set(APP_USER_PROVISIONING_DETAILS.USER_UNIQUE_IDENTIFIER, appUserProvisioningDetails.getUserUniqueIdentifier())
                    .set(APP_USER_PROVISIONING_DETAILS.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
                    .set(APP_USER_PROVISIONING_DETAILS.IS_PROMPT_TO_CREATE_USER_ENABLED, appUserProvisioningDetails.getIsPromptToCreateUserEnabled())
                    .set(APP_USER_PROVISIONING_DETAILS.IS_IMPORT_GROUP_ENABLED, appUserProvisioningDetails.getIsImportGroupEnabled())
                    .set(APP_USER_PROVISIONING_DETAILS.IS_ASSIGN_USERS_TO_GROUP_ENABLED, appUserProvisioningDetails.getIsAssignUsersToGroupEnabled())
                    .set(APP_USER_PROVISIONING_DETAILS.IS_CREATE_GROUP_ENABLED, appUserProvisioningDetails.getIsCreateGroupEnabled())
                    .set(APP_USER_PROVISIONING_DETAILS.IS_DELETE_GROUP_ENABLED, appUserProvisioningDetails.getIsDeleteGroupEnabled())
                    .set(APP_USER_PROVISIONING_DETAILS.IS_OUTBOUND_GROUP_UPDATE_ENABLED, appUserProvisioningDetails.getIsOutboundGroupUpdateEnabled())
                    .set(APP_USER_PROVISIONING_DETAILS.IS_CREATE_USERS_DIRECTLY_IN_APP_ENABLED, appUserProvisioningDetails.getIsCreateUsersDirectlyInAppEnabled())
                    .set(APP_USER_PROVISIONING_DETAILS.IS_SOFT_DELETE_DISABLED, appUserProvisioningDetails.getIsSoftDeleteDisabled())
                    .set(APP_USER_PROVISIONING_DETAILS.IS_INBOUND_CREATE_USER_ENABLED, appUserProvisioningDetails.getIsInboundCreateUserEnabled())
                    .set(APP_USER_PROVISIONING_DETAILS.IS_INBOUND_UPDATE_USER_ENABLED, appUserProvisioningDetails.getIsInboundUpdateUserEnabled())
                    .set(APP_USER_PROVISIONING_DETAILS.IS_INBOUND_DELETE_USER_ENABLED, appUserProvisioningDetails.getIsInboundDeleteUserEnabled())
                    .set(APP_USER_PROVISIONING_DETAILS.IS_USER_ACTIVATION_ENABLED, appUserProvisioningDetails.getIsUserActivationEnabled())
                    .where(appConfigIdOrNameCondition(appUserProvisioningDetails.getCustomerId(), appUserProvisioningDetails.getAppConfigId(), appUserProvisioningDetails.getAppName())).execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during updateAppProvisioningDetails: "
                    + appUserProvisioningDetails.getCustomerId(), e, SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Counts the customer's rows that match the id-or-name condition and also have
     * IS_PASSWORD_SYNC_ENABLED true; checking count > 0 means duplicate matches still give true.
     */
    @Override
    public Boolean isPasswordResetEnabled(Long customerId, String appName, Long appConfigId) {
        LOGGER.debug("isPasswordResetEnabled");
        try {
            // fetchOne(0, int.class) reads the single row of the count query and converts its
            // first column to an int.
            int count = dslContext.selectCount().from(APP_USER_PROVISIONING_DETAILS)
                    .where(appConfigIdOrNameCondition(customerId, appConfigId, appName))
                    .and(APP_USER_PROVISIONING_DETAILS.IS_PASSWORD_SYNC_ENABLED.eq(true)).fetchOne(0, int.class);
            return count > 0;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            // A database failure answers false instead of throwing, so callers cannot tell an
            // error from a disabled or missing app.
            return false;
        }
    }
    /**
     * Deletes every row that matches the shared id-or-name condition, so a row matched by config
     * id and a different row matched by name are both removed in one statement.
     */
    @Override
    @Transactional(rollbackFor = BusinessException.class)
    public void deleteAppUserProvisioningDetails(Long customerId, Long appConfigId, String appName) {
        LOGGER.debug("deleteAppUserProvisioningDetails");
        try {
            dslContext.delete(APP_USER_PROVISIONING_DETAILS)
                    .where(appConfigIdOrNameCondition(customerId, appConfigId, appName))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            // The method declares no throws clause yet throws SystemException, so that type must
            // be unchecked; callers are not forced by the compiler to handle it.
            throw new SystemException("Exception during deleteAppUserProvisioningDetails: " + customerId, e, SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Finds a customer's row by app name alone, compared ignoring case; the config id plays no
     * part here.
     */
    @Override
    public AppUserProvisioningDetails getAppUserProvisioningDetailsByAppName(Long customerId, String appName) throws SystemException {
        LOGGER.debug("JdbcAppUserProvisioningDetailsDao getAppUserProvisioningDetailsByAppName");
        try {
            // fetchAny returns the first matching row or null, so if the name matches several rows
            // for the same customer only one of them is returned.
            JooqAppUserProvisioningDetailsRecord record = (JooqAppUserProvisioningDetailsRecord) dslContext.select().from(APP_USER_PROVISIONING_DETAILS)
                    .where(APP_USER_PROVISIONING_DETAILS.CUSTOMER_ID.equal(customerId))
                    .and(APP_USER_PROVISIONING_DETAILS.APP_NAME.equalIgnoreCase(appName))
                    .fetchAny();
            // No matching row gives null rather than an empty object, so callers must check for
            // null.
            if (record == null) {
                return null;
            } else {
                return record.into(AppUserProvisioningDetails.class);
            }
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getAppUserProvisioningDetailsByAppName: " + customerId, e, SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Removes every provisioning row of the customer, whatever its app name or config id.
     */
    @Override
    public void deleteProvisioningDetailsForApps(Long customerId) throws SystemException {
        LOGGER.debug("JdbcAppUserProvisioningDetails deleteProvisioningDetailsForApps");
        try {
            dslContext.delete(APP_USER_PROVISIONING_DETAILS)
                    .where(APP_USER_PROVISIONING_DETAILS.CUSTOMER_ID.equal(customerId))
                    .execute();
        } catch (DataAccessException e) {
            // The failure is only logged; the method returns normally, so the caller sees the same
            // outcome whether or not the rows were deleted.
            LOGGER.error(e.getMessage(), e);
        }
    }

    /**
     * Rows of the customer or of the superAdminId account that have IS_EDIT_USER_ENABLED true.
     */
    @Override
    public List<AppUserProvisioningDetails> getAppsWithUserUpdateEnabled(Long customerId, Long superAdminId) throws SystemException {
        LOGGER.debug("JdbcAppCredentialsDao getAppsWithUserUpdateEnabled- customerId: {}", customerId);
        try {
            // Grouped left to right as (CUSTOMER_ID = customerId OR CUSTOMER_ID = superAdminId)
            // AND IS_EDIT_USER_ENABLED, so the flag filter applies to both owners' rows.
            return dslContext.select().from(APP_USER_PROVISIONING_DETAILS)
                    .where(APP_USER_PROVISIONING_DETAILS.CUSTOMER_ID.equal(customerId)).or(APP_USER_PROVISIONING_DETAILS.CUSTOMER_ID.equal(superAdminId))
                    .and(APP_USER_PROVISIONING_DETAILS.IS_EDIT_USER_ENABLED.eq(true))
                    .fetchInto(AppUserProvisioningDetails.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getAppsWithUserUpdateEnabled: " + customerId, e, SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Rows of the customer or of the superAdminId account that have IS_SOFT_DELETE_DISABLED true.
     */
    @Override
    public List<AppUserProvisioningDetails> getAppsWithAccountEnableAndDisableSync(Long customerId, Long superAdminId) {
        LOGGER.debug("getAppsWithAccountEnableAndDisableSync - customerId: {}", customerId);
        try {
            // Same left-to-right grouping: the OR of the two owner ids is evaluated first, then
            // the flag test is applied to the result.
            return dslContext.select().from(APP_USER_PROVISIONING_DETAILS)
                    .where(APP_USER_PROVISIONING_DETAILS.CUSTOMER_ID.equal(customerId)).or(APP_USER_PROVISIONING_DETAILS.CUSTOMER_ID.equal(superAdminId))
                    .and(APP_USER_PROVISIONING_DETAILS.IS_SOFT_DELETE_DISABLED.eq(true))
                    .fetchInto(AppUserProvisioningDetails.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getAppsWithUserUpdateEnabled: " + customerId, e, SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Rows of the customer or of the superadminId account with IS_CREATE_USER_ENABLED true,
     * grouped as (owner OR owner) AND flag.
     */
    @Override
    public List<AppUserProvisioningDetails> getAppsWithCreateUserEnabled(Long customerId, Long superadminId) throws SystemException {
        LOGGER.debug("JdbcAppCredentialsDao getAppsWithCreateUserEnabled- customerId: {}", customerId);
        try {
            return dslContext.select().from(APP_USER_PROVISIONING_DETAILS)
                    .where(APP_USER_PROVISIONING_DETAILS.CUSTOMER_ID.equal(customerId)).or(APP_USER_PROVISIONING_DETAILS.CUSTOMER_ID.equal(superadminId))
                    .and(APP_USER_PROVISIONING_DETAILS.IS_CREATE_USER_ENABLED.eq(true))
                    .fetchInto(AppUserProvisioningDetails.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getAppsWithCreateUserEnabled: " + customerId, e, SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Rows of the customer or of the superAdminId account with
     * IS_CREATE_USERS_DIRECTLY_IN_APP_ENABLED true; the flag applies to both owners' rows under
     * the same left-to-right grouping.
     */
    @Override
    public List<AppUserProvisioningDetails> getAppsWithCustomApiRegistrationEnabled(Long customerId, Long superAdminId) throws SystemException {
        LOGGER.debug("JdbcAppCredentialsDao getAppsWithCustomApiRegistrationEnabled- customerId: {}", customerId);
        try {
            return dslContext.select().from(APP_USER_PROVISIONING_DETAILS)
                    .where(APP_USER_PROVISIONING_DETAILS.CUSTOMER_ID.equal(customerId))
                    .or(APP_USER_PROVISIONING_DETAILS.CUSTOMER_ID.equal(superAdminId))
                    .and(APP_USER_PROVISIONING_DETAILS.IS_CREATE_USERS_DIRECTLY_IN_APP_ENABLED.eq(true))
                    .fetchInto(AppUserProvisioningDetails.class);
        } catch (DataAccessException e) {
            // Logs a fixed message with the stack trace instead of the exception message, then
            // wraps the failure below.
            LOGGER.error("An Error occurred while fetching Apps with Custom API Registration Enabled ", e);
            throw new SystemException("Exception during getAppsWithCustomApiRegistrationEnabled: " + customerId, e, SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Rows of the customer or of the superAdminId account with IS_DELETE_USER_ENABLED true,
     * grouped as (owner OR owner) AND flag.
     */
    @Override
    public List<AppUserProvisioningDetails> getAppsWithDeleteUserEnabled(Long customerId, Long superAdminId) throws SystemException {
        LOGGER.debug("JdbcAppCredentialsDao getAppsWithDeleteUserEnabled- customerId: {}", customerId);
        try {
            return dslContext.select().from(APP_USER_PROVISIONING_DETAILS)
                    .where(APP_USER_PROVISIONING_DETAILS.CUSTOMER_ID.equal(customerId)).or(APP_USER_PROVISIONING_DETAILS.CUSTOMER_ID.equal(superAdminId))
                    .and(APP_USER_PROVISIONING_DETAILS.IS_DELETE_USER_ENABLED.eq(true))
                    .fetchInto(AppUserProvisioningDetails.class);
        } catch (DataAccessException e) {
            LOGGER.error("An Error Occurred while fetching apps with delete user enabled", e);
            throw new SystemException("Exception during getAppsWithDeleteUserEnabled: " + customerId, e, SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Counts the customer's rows that match the id-or-name condition and have
     * IS_IMPORT_USER_ENABLED true; any count above zero gives true.
     */
    @Override
    public Boolean isImportUserEnabledForApp(Long customerId, String appName, Long appConfigId) throws SystemException {
        LOGGER.debug("isImportUserEnabledForApp");
        try {
            int count = dslContext.selectCount().from(APP_USER_PROVISIONING_DETAILS)
                    .where(appConfigIdOrNameCondition(customerId, appConfigId, appName))
                    .and(APP_USER_PROVISIONING_DETAILS.IS_IMPORT_USER_ENABLED.eq(true)).fetchOne(0, int.class);
            return count > 0;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            // A database failure answers false instead of raising the declared SystemException.
            return false;
        }
    }

    /**
     * Reads only the IS_IMPORT_GROUP_ENABLED column of the customer's row whose name matches
     * ignoring case; config id is not part of this filter.
     */
    @Override
    public Boolean isImportGroupEnabledForApp(Long customerId, String appName, Long appConfigId) throws SystemException {
        LOGGER.debug("JdbcAppUserProvisioningDao isImportGroupEnabledForApp");
        try {
            Record1<Boolean> record = dslContext.select(APP_USER_PROVISIONING_DETAILS.IS_IMPORT_GROUP_ENABLED)
                    .from(APP_USER_PROVISIONING_DETAILS)
                    .where(APP_USER_PROVISIONING_DETAILS.CUSTOMER_ID.equal(customerId))
                    .and(APP_USER_PROVISIONING_DETAILS.APP_NAME.equalIgnoreCase(appName))
                    .fetchOne();
            // The && short-circuits, so the column is read only when a row exists; no row gives
            // false.
            return record != null && record.getValue(APP_USER_PROVISIONING_DETAILS.IS_IMPORT_GROUP_ENABLED);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            return false;
        }
    }

    /**
     * Reads only IS_CREATE_GROUP_ENABLED for the customer's row matched by name ignoring case; no
     * row, or a failure such as several matching rows, gives false.
     */
    @Override
    public Boolean isCreateGroupEnabledForApp(Long customerId, String appName) throws SystemException {
        LOGGER.debug("JdbcAppUserProvisioningDao isCreateGroupEnabledForApp");
        try {
            Record1<Boolean> record = dslContext.select(APP_USER_PROVISIONING_DETAILS.IS_CREATE_GROUP_ENABLED)
                    .from(APP_USER_PROVISIONING_DETAILS)
                    .where(APP_USER_PROVISIONING_DETAILS.CUSTOMER_ID.equal(customerId))
                    .and(APP_USER_PROVISIONING_DETAILS.APP_NAME.equalIgnoreCase(appName))
                    .fetchOne();
            return record != null && record.getValue(APP_USER_PROVISIONING_DETAILS.IS_CREATE_GROUP_ENABLED);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            return false;
        }
    }

    /**
     * Reads only IS_DELETE_GROUP_ENABLED for the customer's row matched by name ignoring case; no
     * row or any database failure gives false.
     */
    @Override
    public Boolean isDeleteGroupEnabledForApp(Long customerId, String appName) throws SystemException {
        LOGGER.debug("JdbcAppUserProvisioningDao isDeleteGroupEnabledForApp");
        try {
            Record1<Boolean> record = dslContext.select(APP_USER_PROVISIONING_DETAILS.IS_DELETE_GROUP_ENABLED)
                    .from(APP_USER_PROVISIONING_DETAILS)
                    .where(APP_USER_PROVISIONING_DETAILS.CUSTOMER_ID.equal(customerId))
                    .and(APP_USER_PROVISIONING_DETAILS.APP_NAME.equalIgnoreCase(appName))
                    .fetchOne();
            return record != null && record.getValue(APP_USER_PROVISIONING_DETAILS.IS_DELETE_GROUP_ENABLED);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            return false;
        }
    }

    /**
     * Reads the IS_OUTBOUND_GROUP_UPDATE_ENABLED column for the customer's row matched by name
     * ignoring case; no row or any database failure gives false.
     */
    @Override
    public Boolean isUpdateGroupMebersEnabledForApp(Long customerId, String appName) throws SystemException {
        LOGGER.debug("JdbcAppUserProvisioningDao isUpdateGroupMebersEnabledForApp");
        try {
            Record1<Boolean> record = dslContext.select(APP_USER_PROVISIONING_DETAILS.IS_OUTBOUND_GROUP_UPDATE_ENABLED)
                    .from(APP_USER_PROVISIONING_DETAILS)
                    .where(APP_USER_PROVISIONING_DETAILS.CUSTOMER_ID.equal(customerId))
                    .and(APP_USER_PROVISIONING_DETAILS.APP_NAME.equalIgnoreCase(appName))
                    .fetchOne();
            return record != null && record.getValue(APP_USER_PROVISIONING_DETAILS.IS_OUTBOUND_GROUP_UPDATE_ENABLED);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            return false;
        }
    }

    /**
     * Lists the customer's own rows with IS_CREATE_GROUP_ENABLED true; unlike the user-level
     * lists, there is no second owner id, and both tests sit inside a single AND condition.
     */
    @Override
    public List<AppUserProvisioningDetails> getAppWithCreateGroupEnabled(Long customerId) throws SystemException {
        LOGGER.debug("JdbcAppCredentialsDao getAppsWithDeleteGroupEnabled- customerId: {}", customerId);
        try {
            return dslContext.select().from(APP_USER_PROVISIONING_DETAILS)
                    .where(APP_USER_PROVISIONING_DETAILS.CUSTOMER_ID.equal(customerId).and(APP_USER_PROVISIONING_DETAILS.IS_CREATE_GROUP_ENABLED.eq(true)))
                    .fetchInto(AppUserProvisioningDetails.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getAppsWithDeleteGroupEnabled: " + customerId, e, SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Lists the customer's own rows with IS_DELETE_GROUP_ENABLED true, with no second owner id; an
     * empty list means none qualify.
     */
    @Override
    public List<AppUserProvisioningDetails> getAppWithDeleteGroupEnabled(Long customerId) throws SystemException {
        LOGGER.debug("JdbcAppCredentialsDao getAppsWithDeleteGroupEnabled- customerId: {}", customerId);
        try {
            return dslContext.select().from(APP_USER_PROVISIONING_DETAILS)
                    .where(APP_USER_PROVISIONING_DETAILS.CUSTOMER_ID.equal(customerId).and(APP_USER_PROVISIONING_DETAILS.IS_DELETE_GROUP_ENABLED.eq(true)))
                    .fetchInto(AppUserProvisioningDetails.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getAppsWithDeleteGroupEnabled: " + customerId, e, SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Lists the customer's own rows with IS_OUTBOUND_GROUP_UPDATE_ENABLED true, with no second
     * owner id; an empty list means none qualify.
     */
    @Override
    public List<AppUserProvisioningDetails> getAppWithUpdateGroupMembersEnabled(Long customerId) throws SystemException {
        LOGGER.debug("JdbcAppCredentialsDao getAppsWithUpdateGroupMembersEnabled- customerId: {}", customerId);
        try {
            return dslContext.select().from(APP_USER_PROVISIONING_DETAILS)
                    .where(APP_USER_PROVISIONING_DETAILS.CUSTOMER_ID.equal(customerId).and(APP_USER_PROVISIONING_DETAILS.IS_OUTBOUND_GROUP_UPDATE_ENABLED.eq(true)))
                    .fetchInto(AppUserProvisioningDetails.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getAppsWithUpdateGroupMembersEnabled: " + customerId, e, SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Reads IS_ASSIGN_USERS_TO_GROUP_ENABLED for the customer's row matched by name ignoring case;
     * no row, several rows or any database failure gives false.
     */
    @Override
    public Boolean isAssignUsersToGroupEnabledForApp(Long customerId, String appName) throws SystemException{
        LOGGER.debug("JdbcAppUserProvisioningDao isAssignUsersToGroupEnabledForApp");
        try {
            Record1<Boolean> record = dslContext.select(APP_USER_PROVISIONING_DETAILS.IS_ASSIGN_USERS_TO_GROUP_ENABLED)
                    .from(APP_USER_PROVISIONING_DETAILS)
                    .where(APP_USER_PROVISIONING_DETAILS.CUSTOMER_ID.equal(customerId))
                    .and(APP_USER_PROVISIONING_DETAILS.APP_NAME.equalIgnoreCase(appName))
                    .fetchOne();
            return  record != null && record.getValue(APP_USER_PROVISIONING_DETAILS.IS_ASSIGN_USERS_TO_GROUP_ENABLED);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            return false;
        }
    }

    /**
     * Rows of the customer or of the superAdminId account with IS_PASSWORD_SYNC_ENABLED true,
     * grouped as (owner OR owner) AND flag.
     */
    @Override
    public List<AppUserProvisioningDetails> getAppsWithPasswordSyncEnabled(Long customerId, Long superAdminId) throws SystemException {
        LOGGER.debug("JdbcAppCredentialsDao getAppsWithPasswordSyncEnabled- customerId: {}", customerId);
        try {
            return dslContext.select().from(APP_USER_PROVISIONING_DETAILS).
                    where(APP_USER_PROVISIONING_DETAILS.CUSTOMER_ID.equal(customerId)).or(APP_USER_PROVISIONING_DETAILS.CUSTOMER_ID.equal(superAdminId))
                    .and(APP_USER_PROVISIONING_DETAILS.IS_PASSWORD_SYNC_ENABLED.eq(true))
                    .fetchInto(AppUserProvisioningDetails.class);
        } catch (DataAccessException e) {
            LOGGER.error("An error occurred while fetching Apps with password Sync Enabled", e);
            throw new SystemException("Exception during getAppsWithPasswordSyncEnabled: " + customerId, e, SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Selects by a fixed app-name literal instead of any flag column, and compares it with eq,
     * which is case-sensitive, unlike the equalIgnoreCase used elsewhere in this class. Rows of
     * either owner id qualify under the same left-to-right grouping.
     */
    @Override
    public List<AppUserProvisioningDetails> getAppsWithLockoutSyncEnabled(Long customerId, Long superAdminId) throws SystemException {
        LOGGER.debug("getAppsWithLockoutSyncEnable - customerId {}", customerId);
        try {
            return dslContext.select().from(APP_USER_PROVISIONING_DETAILS)
                    .where(APP_USER_PROVISIONING_DETAILS.CUSTOMER_ID.equal(customerId)).or(APP_USER_PROVISIONING_DETAILS.CUSTOMER_ID.equal(superAdminId))
                    .and(APP_USER_PROVISIONING_DETAILS.APP_NAME.eq("Active Directory")).fetchInto(AppUserProvisioningDetails.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getAppsWithLockoutSyncEnabled: " + customerId, e, SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Lists all of the customer's own rows whose app name is not in excludeApps, regardless of any
     * flag; the superAdmin rows are not included.
     */
    @Override
    public List<AppUserProvisioningDetails> getAllScimApps(Long customerId, Set<String> excludeApps) throws SystemException {
        LOGGER.debug("getAllScimApps- customerId: {}", customerId);
        try {
            return dslContext.select().from(APP_USER_PROVISIONING_DETAILS).
                    where(APP_USER_PROVISIONING_DETAILS.CUSTOMER_ID.equal(customerId))
                    .and(APP_USER_PROVISIONING_DETAILS.APP_NAME.notIn(excludeApps))
                    .fetchInto(AppUserProvisioningDetails.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(),e);
            throw new SystemException("Exception during getAllScimApps: " + customerId , e, SQL_EXCEPTION_ERROR);
        }
    }
}
