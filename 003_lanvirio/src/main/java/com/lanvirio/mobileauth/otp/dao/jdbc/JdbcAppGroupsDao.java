/*
 * Reads and writes rows of the app-group table through a jOOQ DSLContext, linking a customer's
 * applications to user groups under a named app group. The context is injected through
 * setDslContext and must be set before any other call, because every query goes through that
 * field. Most methods catch jOOQ's DataAccessException, log it, and rethrow it as a
 * SystemException carrying SQL_EXCEPTION_ERROR and the customer id. isAppExistForGroup and
 * getAppGroupByName instead swallow failures and return false or null. Rows are filtered by
 * customer id in all but one method, so a call scoped to one customer does not touch another
 * customer's rows.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.AppGroupsDao;
import com.lanvirio.mobileauth.otp.loaders.data.dto.AppGroupsList;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppGroup;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAppGroup;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqAppGroupRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.Record;
import org.jooq.exception.DataAccessException;

/**
 * Holds no state besides the injected context, so one instance can serve many calls as long as the
 * context it is given allows that.
 */
public class JdbcAppGroupsDao implements AppGroupsDao {

    /**
     * Stays null until setDslContext runs; any query method called before that fails with a
     * NullPointerException outside the DataAccessException handlers.
     */
    private DSLContext dslContext = null;

    private static final Logger LOGGER = LogManager.getLogger(JdbcAppGroupsDao.class);

    /**
     * Inserts one row from every populated AppGroup field and returns the database-generated ID
     * read back through returningResult. Fields left null on the object are written as nulls.
     */
    @Override
    public Long saveAppGroup(AppGroup appGroup) {
        LOGGER.debug("JdbcAppGroupsDao saveAppGroup");
        try {
            LOGGER.debug("Custom App Name in AppGroup Object: " + appGroup.getCustomAppName());
            Record record = dslContext
                    .insertInto(JooqAppGroup.APP_GROUP)
                    .set(JooqAppGroup.APP_GROUP.APP_GROUP_NAME, appGroup.getAppGroupName())
                    .set(JooqAppGroup.APP_GROUP.CUSTOMER_ID, appGroup.getCustomerId())
                    .set(JooqAppGroup.APP_GROUP.OPEN_IN_MULTITAB, appGroup.getOpenInMultitab())
                    .set(JooqAppGroup.APP_GROUP.REDIRECT_URL, appGroup.getRedirectUrl())
                    .set(JooqAppGroup.APP_GROUP.IMAGE, appGroup.getImage())
                    .set(JooqAppGroup.APP_GROUP.USER_GROUP_ID, appGroup.getUserGroupId())
                    .set(JooqAppGroup.APP_GROUP.APP_ID, appGroup.getAppId())
                    .set(JooqAppGroup.APP_GROUP.CUSTOMER_APP_ID, appGroup.getCustomerAppId())
                    .set(JooqAppGroup.APP_GROUP.CUSTOM_APP_NAME, appGroup.getCustomAppName())
                    .set(JooqAppGroup.APP_GROUP.USER_GROUP_NAME, appGroup.getUserGroupName())
                    .returningResult(JooqAppGroup.APP_GROUP.ID).fetchOne();
            // The RETURNING record holds only the ID column, so this read is the whole result; the
            // cast assumes the column maps to Long.
            return (Long) record.getValue(JooqAppGroup.APP_GROUP.ID);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            // The customer id is the only input put into the message, which is what lets failures
            // be traced to a tenant in the logs.
            throw new SystemException("Exception during saveAppGroup: " + appGroup.getCustomerId(), e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns every row of the customer mapped onto AppGroup; no match gives an empty list from
     * fetchInto, not null.
     */
    @Override
    public List<AppGroup> getAppGroups(Long customerId) {
        LOGGER.debug("JdbcAppGroupsDao getAppGroups");
        try {
            List<AppGroup> appGroupsList =
                    dslContext.select()
                            .from(JooqAppGroup.APP_GROUP)
                            .where(JooqAppGroup.APP_GROUP.CUSTOMER_ID.equal(customerId))
                            .fetchInto(AppGroup.class);
            return appGroupsList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getAppGroups: " + customerId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Changes only image, open-in-multitab and redirect URL; rows are found by customer, user
     * group name and app group name, so one call may update zero, one or several rows. The
     * affected count from execute is not returned.
     */
    @Override
    public void updateAppGroup(AppGroup appGroup) {
        LOGGER.debug("JdbcAppGroupsDao updateAppgroup");
        try {
            dslContext.update(JooqAppGroup.APP_GROUP)
                    .set(JooqAppGroup.APP_GROUP.IMAGE, appGroup.getImage())
                    .set(JooqAppGroup.APP_GROUP.OPEN_IN_MULTITAB, appGroup.getOpenInMultitab())
                    .set(JooqAppGroup.APP_GROUP.REDIRECT_URL, appGroup.getRedirectUrl())
                    .where(JooqAppGroup.APP_GROUP.CUSTOMER_ID.equal(appGroup.getCustomerId()))
                    .and(JooqAppGroup.APP_GROUP.USER_GROUP_NAME.equal(appGroup.getUserGroupName()))
                    .and(JooqAppGroup.APP_GROUP.APP_GROUP_NAME.equal(appGroup.getAppGroupName()))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during updateAppGroup: " + appGroup.getCustomerId(), e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Filters by customer and user group id only; the appGroupName argument takes no part in the
     * query, so all app groups of that user group come back.
     */
    @Override
    public List<AppGroup> getAppGroupsForGroup(Long customerId, Long userGroupId, String appGroupName) {
        LOGGER.debug("JdbcAppgroupsDao getAppGroupsForGroup");
        try {
            List<AppGroup> appGroupsList =
                    dslContext.select()
                            .from(JooqAppGroup.APP_GROUP)
                            .where(JooqAppGroup.APP_GROUP.CUSTOMER_ID.equal(customerId))
                            .and(JooqAppGroup.APP_GROUP.USER_GROUP_ID.equal(userGroupId))
                            .fetchInto(AppGroup.class);
            return appGroupsList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getAppGroupsForGroup: " + customerId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Unlike the id-based overload, this one matches on user group name and app group name
     * together with the customer.
     */
    @Override
    public List<AppGroup> getAppGroupsForGroup(Long customerId, String userGroupName, String appGroupName) {
        LOGGER.debug("JdbcAppgroupsDao getAppGroupsForGroup");
        try {
            List<AppGroup> appGroupsList =
                    dslContext.select()
                            .from(JooqAppGroup.APP_GROUP)
                            .where(JooqAppGroup.APP_GROUP.CUSTOMER_ID.equal(customerId))
                            .and(JooqAppGroup.APP_GROUP.USER_GROUP_NAME
                                    .equal(userGroupName).and(JooqAppGroup.APP_GROUP.APP_GROUP_NAME
                                            .equal(appGroupName)))
                            .fetchInto(AppGroup.class);
            return appGroupsList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getAppGroupsForGroup: " + customerId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Matches on the full four-part key of customer, user group, app and customer app. jOOQ's
     * fetchOne gives null for no row and throws a DataAccessException subclass for more than one,
     * which surfaces here as a SystemException rather than as true.
     */
    @Override
    public Boolean appGroupDetailsExists(Long customerId, Long userGroupId, Long appId, Long customerAppId) {
        LOGGER.debug("JdbcAppGroupsDao appGroupDetailsExists");
        try {
            JooqAppGroupRecord record = (JooqAppGroupRecord) dslContext.select()
                    .from(JooqAppGroup.APP_GROUP)
                    .where(JooqAppGroup.APP_GROUP.CUSTOMER_ID.equal(customerId))
                    .and(JooqAppGroup.APP_GROUP.USER_GROUP_ID.equal(userGroupId))
                    .and(JooqAppGroup.APP_GROUP.APP_ID.equal(appId))
                    .and(JooqAppGroup.APP_GROUP.CUSTOMER_APP_ID.equal(customerAppId))
                    .fetchOne();
            if (record != null) {
                return true;
            } else {
                return false;
            }

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during appGroupDetailsExists: " + customerId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Uses the same four-part key as appGroupDetailsExists, and callers can check that method
     * first to learn whether a row is there.
     */
    @Override
    public AppGroup getAppGroupDetails(Long customerId, Long userGroupId, Long appId, Long customerAppId) {
        LOGGER.debug("JdbcAppGroupsDao getAppGroupDetails");
        try {
            JooqAppGroupRecord record = (JooqAppGroupRecord) dslContext.select()
                    .from(JooqAppGroup.APP_GROUP)
                    .where(JooqAppGroup.APP_GROUP.CUSTOMER_ID.equal(customerId))
                    .and(JooqAppGroup.APP_GROUP.USER_GROUP_ID.equal(userGroupId))
                    .and(JooqAppGroup.APP_GROUP.APP_ID.equal(appId))
                    .and(JooqAppGroup.APP_GROUP.CUSTOMER_APP_ID.equal(customerAppId))
                    .fetchOne();
            // Maps the table record onto the AppGroup bean by column name.
            return record.into(AppGroup.class);

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getAppGroupDetails: " + customerId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Removes the rows matching all four ids; a key with no match deletes nothing and raises no
     * error.
     */
    @Override
    public void deleteAppGroupDetails(Long customerId, Long userGroupId, Long appId, Long customerAppId) {

        LOGGER.debug("JdbcAppGroupsDao deleteAppGroupDetails");
        LOGGER.debug(
                " customerId -> " + customerId + " userGroupId: " + userGroupId + " appId:" + appId + " customerAppIdL"
                        + customerAppId);

        try {
            dslContext.delete(JooqAppGroup.APP_GROUP)
                    .where(JooqAppGroup.APP_GROUP.CUSTOMER_ID.equal(customerId))
                    .and(JooqAppGroup.APP_GROUP.USER_GROUP_ID.equal(userGroupId))
                    .and(JooqAppGroup.APP_GROUP.APP_ID.equal(appId))
                    .and(JooqAppGroup.APP_GROUP.CUSTOMER_APP_ID.equal(customerAppId))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteAppGroupDetails: " + customerId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Deletes every row of the named app group for the customer, across all user groups and apps
     * in it.
     */
    @Override
    public void deleteAppGroup(Long customerId, String appGroupName) {
        LOGGER.debug("JdbcAppGroupsDao deleteAppGroup");
        try {
            dslContext.delete(JooqAppGroup.APP_GROUP)
                    .where(JooqAppGroup.APP_GROUP.APP_GROUP_NAME
                            .equal(appGroupName)).and(JooqAppGroup.APP_GROUP.CUSTOMER_ID.equal(customerId))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteAppGroup: " + customerId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Counts rows for the user group across all customers, since no customer filter is applied.
     * Any exception, not just DataAccessException, is logged at debug level and answered with
     * false, so a failure looks the same as an empty group.
     */
    @Override
    public Boolean isAppExistForGroup(Long userGroupId) {
        LOGGER.debug("JdbcAppGroupsDao isAppExistForGroup : " + userGroupId);
        try {
            // selectCount always yields exactly one row, so fetchOne(0, int.class) reads a plain
            // count that is never null.
            int count = dslContext.selectCount().from(JooqAppGroup.APP_GROUP).where(JooqAppGroup.APP_GROUP.USER_GROUP_ID.equal(userGroupId)).fetchOne(0, int.class);
            LOGGER.debug("count : " + count);
            if (count > 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            LOGGER.debug("Error in isAppExistForGroup : " + e.getMessage());
        }
        return false;
    }

    /**
     * Builds one summary per distinct app group name for the customer. For each name it runs a
     * count query and a fetch of one row of that group, so a customer with N groups costs 1 + 2N
     * queries. For example, rows (A, g1), (A, g2), (B, g1) give two entries: A with count 2 and B
     * with count 1.
     */
    @Override
    public List<AppGroupsList> getAppGroupsForCustomer(Long customerId) {
        LOGGER.debug("JdbcAppgroupsDao getAppGroupsForCustomer");
        try {
            List<AppGroupsList> appGroupsList = new ArrayList<>();
            // selectDistinct makes each app group name appear once in the loop, so each summary is
            // built only once per name.
            List<String> groupNames =
                    dslContext.selectDistinct(JooqAppGroup.APP_GROUP.APP_GROUP_NAME)
                            .from(JooqAppGroup.APP_GROUP)
                            .where(JooqAppGroup.APP_GROUP.CUSTOMER_ID.equal(customerId))
                            .fetch().getValues(JooqAppGroup.APP_GROUP.APP_GROUP_NAME);
            LOGGER.debug("groupNames Size: " + groupNames.size());
            for (String group : groupNames) {
                AppGroupsList appGroup = new AppGroupsList();
                appGroup.setGroupName(group);
                int count = dslContext.selectCount().from(JooqAppGroup.APP_GROUP).
                        where(JooqAppGroup.APP_GROUP.CUSTOMER_ID.equal(customerId))
                        .and(JooqAppGroup.APP_GROUP.APP_GROUP_NAME.equal(group)).
                        fetchOne(0, int.class);
                // fetchAny returns one arbitrary matching row; the redirect URL and user group
                // copied below come from that single row even when the group spans several user
                // groups. The row exists because the name was just read for this customer, barring
                // a concurrent delete.
                AppGroup app = dslContext.select().from(JooqAppGroup.APP_GROUP)
                        .where(JooqAppGroup.APP_GROUP.APP_GROUP_NAME.equal(group))
                        .and(JooqAppGroup.APP_GROUP.CUSTOMER_ID.equal(customerId))
                        .fetchAny().into(AppGroup.class);
                appGroup.setCount(count);
                appGroup.setRedirectUrl(app.getRedirectUrl());
                appGroup.setUserGroupId(app.getUserGroupId());
                appGroup.setUserGroupName(app.getUserGroupName());
                appGroupsList.add(appGroup);
            }
            return appGroupsList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getAppGroupsForCustomer: " + customerId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Same filter as the id-based getAppGroupsForGroup, returning every row of the customer that
     * belongs to the user group.
     */
    @Override
    public List<AppGroup> getAppGroupsForCustomer(Long customerId, Long userGroupId) {
        LOGGER.debug("JdbcAppgroupsDao getAppGroupsForCustomer for customer:" + customerId + " userGroupId:" + userGroupId);
        try {
            List<AppGroup> appGroupsList =
                    dslContext.select().from(JooqAppGroup.APP_GROUP)
                            .where(JooqAppGroup.APP_GROUP.CUSTOMER_ID.equal(customerId))
                            .and(JooqAppGroup.APP_GROUP.USER_GROUP_ID.equal(userGroupId)).
                            fetchInto(AppGroup.class);

            return appGroupsList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getAppGroupsForCustomer: " + customerId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Finds one row by customer, user group name and app group name and copies its display fields
     * into an AppGroupsList. When nothing matches it returns a new empty AppGroupsList, never
     * null, so callers must check its fields rather than compare with null.
     */
    @Override
    public AppGroupsList getAppGroupListByName(Long customerId, String userGroupName, String appGroupName) {
        LOGGER.debug("JdbcAppGroupsDao getAppGroupListByName");
        try {
            JooqAppGroupRecord record = (JooqAppGroupRecord) dslContext.select().
                    from(JooqAppGroup.APP_GROUP).
                    where(JooqAppGroup.APP_GROUP.CUSTOMER_ID.equal(customerId))
                    .and(JooqAppGroup.APP_GROUP.USER_GROUP_NAME.equal(userGroupName))
                    .and(JooqAppGroup.APP_GROUP.APP_GROUP_NAME.equal(appGroupName)).fetchAny();
            // Starts as an empty bean, replaced by the mapped record only when a row was found.
            AppGroup appGroup = new AppGroup();
            if (record != null) {
                appGroup = record.into(AppGroup.class);
                AppGroupsList app = new AppGroupsList();
                app.setUserGroupId(appGroup.getUserGroupId());
                app.setOpenInMultitab(appGroup.getOpenInMultitab());
                app.setRedirectUrl(appGroup.getRedirectUrl());
                app.setGroupName(appGroup.getAppGroupName());
                app.setUserGroupId(appGroup.getUserGroupId());
                app.setUserGroupName(appGroup.getUserGroupName());
                // The count field is not set here, unlike in getAppGroupsForCustomer.
                return app;
            }
            // The fallback for the no-match case keeps the method from returning null.
            return new AppGroupsList();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getAppGroupListByName: " + customerId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }

    /**
     * Looks up one row by customer, custom app name, app id and customer app id, taking any one
     * match via fetchAny.
     */
    @Override
    public AppGroup getAppGroupByName(Long customerId, String customAppName, Long appId, Long customerAppId) {

        LOGGER.debug("JdbcAppGroupsDao getAppGroupByName");
        LOGGER.debug("customerId: " + customerId + " customAppName:" + customAppName + " appId:" + appId + " customerAppId:" + customerAppId);
        try {
            // When no row matches, fetchAny gives null and the into call throws; that is caught
            // below along with query errors.
            AppGroup appGroup = dslContext.select().from(JooqAppGroup.APP_GROUP)
                    .where(JooqAppGroup.APP_GROUP.CUSTOMER_ID.equal(customerId))
                    .and(JooqAppGroup.APP_GROUP.CUSTOM_APP_NAME.equal(customAppName))
                    .and(JooqAppGroup.APP_GROUP.APP_ID.equal(appId))
                    .and(JooqAppGroup.APP_GROUP.CUSTOMER_APP_ID.equal(customerAppId)).fetchAny().into(AppGroup.class);
            return appGroup;
        } catch (Throwable t) {
            LOGGER.debug("Exception during getAppGroupByName " + t.getMessage());
        }
        return null;
    }

    /**
     * Deletes by custom app name and app id for the customer, regardless of user group.
     */
    @Override
    public void deleteAppGroupDetailsByCustomAppName(Long customerId, Long appId, String customAppName) {
        LOGGER.debug("JdbcAppGroupsDao deleteAppGroupDetailsByCustomAppName");
        try {
            dslContext.delete(JooqAppGroup.APP_GROUP)
                    .where(JooqAppGroup.APP_GROUP.CUSTOMER_ID.equal(customerId))
                    .and(JooqAppGroup.APP_GROUP.APP_ID.equal(appId))
                    .and(JooqAppGroup.APP_GROUP.CUSTOM_APP_NAME.equal(customAppName))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteAppGroupDetailsByCustomAppName: " + customerId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Shares its name with the four-id overload but matches on user group name and custom app
     * name.
     */
    @Override
    public void deleteAppGroupDetails(Long customerId, String userGroupName, String customAppName) {
        LOGGER.debug("JdbcAppGroupsDao deleteAppGroupDetails111");
        try {
            dslContext.delete(JooqAppGroup.APP_GROUP)
                    .where(JooqAppGroup.APP_GROUP.CUSTOMER_ID.equal(customerId))
                    .and(JooqAppGroup.APP_GROUP.USER_GROUP_NAME.equal(userGroupName))
                    .and(JooqAppGroup.APP_GROUP.CUSTOM_APP_NAME.equal(customAppName))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteAppGroupDetails: " + customerId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Removes all of the customer's app-group rows in one statement.
     */
    @Override
    public void deleteAllAppGroupForCustomer(Long customerId) {
        LOGGER.debug("JdbcAppGroupsDao deleteAllAppGroupForCustomer " + customerId);
        try {
            dslContext.delete(JooqAppGroup.APP_GROUP)
                    .where(JooqAppGroup.APP_GROUP.CUSTOMER_ID.equal(customerId))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteAllAppGroupForCustomer: " + customerId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Deletes the customer's rows whose custom app name equals the application name of the given
     * policy. In SQL a scalar subquery with no row yields NULL, and equality with NULL matches
     * nothing, so an unknown policy deletes no rows. If the subquery returns more than one name,
     * the database rejects the statement and the error comes back as a SystemException.
     */
    @Override
    public void deleteAppGroupByPolicyId(Long customerId, Long policyId) {
        LOGGER.debug("JdbcAppGroupsDao deleteAppGroupByPolicyId");
        try {
            dslContext.delete(JooqAppGroup.APP_GROUP)
                    .where(JooqAppGroup.APP_GROUP.CUSTOM_APP_NAME.equal(
                            dslContext.select(JooqIdpPolicy.IDP_POLICY.APPLICATION_NAME)
                                    .from(JooqIdpPolicy.IDP_POLICY)
                                    .where(JooqIdpPolicy.IDP_POLICY.CUSTOMER_ID
                                            .equal(customerId).and(JooqIdpPolicy.IDP_POLICY.POLICY_ID.equal(policyId))
                                    )
                    ).and(JooqAppGroup.APP_GROUP.CUSTOMER_ID.equal(customerId))).execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteAppGroupByPolicyId: " + customerId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }


    /**
     * Removes every app assignment of one user group within the customer.
     */
    @Override
    public void deleteAppGroupByUserGroupId(Long customerId, Long userGroupId) {
        LOGGER.debug("JdbcAppGroupsDao deleteAppGroupByUserGroupId");
        try {
            dslContext.delete(JooqAppGroup.APP_GROUP)
                    .where(JooqAppGroup.APP_GROUP.CUSTOMER_ID.equal(customerId))
                    .and(JooqAppGroup.APP_GROUP.USER_GROUP_ID.equal(userGroupId))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteAppGroupByUserGroupId: " + customerId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Injection point for the shared jOOQ context; nothing else in the class assigns the field.
     */
    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }

    /**
     * Deletes the customer's rows whose user group id is in the list, all in one statement.
     */
    @Override
    public void deleteAppGroups(Long customerId, List<Long> groupIdsList) {
        LOGGER.debug("JdbcAppGroupsDao deleteAppGroups for GroupIds List");
        try {
            dslContext.delete(JooqAppGroup.APP_GROUP)
                    .where(JooqAppGroup.APP_GROUP.CUSTOMER_ID.equal(customerId))
                    .and(JooqAppGroup.APP_GROUP.USER_GROUP_ID.in(groupIdsList)).execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteAppGroups for GroupIds List: " + customerId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

}
