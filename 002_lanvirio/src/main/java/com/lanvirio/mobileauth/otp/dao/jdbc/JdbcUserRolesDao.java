/*
 * Reads and writes user-to-role assignments through jOOQ: each row of the USER_ROLES table ties a
 * customer id, an end-user id and a username (the primary email) to a role name. The insert
 * methods add rows without replacing existing ones. Writes and the single-user and map lookups run
 * on dslContext, while the count, paging and role-list queries run on readDslContext; both are
 * injected through setters and must be set before use. Paged listings take a total count from the
 * caller, turn page and limit into an offset with getOffsetForQuery, and pick the column for
 * free-text filters from filterList via getFieldFromFilterBy. Every DataAccessException is logged
 * and rethrown as SystemException with SQL_EXCEPTION_ERROR.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.UserRolesDao;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.dto.EndUserRoleDetails;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserRoles;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomRoles;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUserGroupDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserCapabilities;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserRoles;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqUserRolesRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.BatchBindStep;
import org.jooq.Condition;
import org.jooq.DSLContext;
import org.jooq.Field;
import org.jooq.Result;
import org.jooq.SortField;
import org.jooq.exception.DataAccessException;
import org.jooq.impl.DSL;

public class JdbcUserRolesDao implements UserRolesDao {

    /**
     * Logged under the UserRolesDao interface name rather than this class, so log levels must be
     * configured against that name.
     */
    private static final Logger LOGGER = LogManager.getLogger(UserRolesDao.class.getName());

    /**
     * Context for every write and for the single-user and map lookups; it stays null until the
     * setter runs, so it must be injected before any of those methods is called.
     */
    @Setter
    private DSLContext dslContext = null;

    /**
     * Set independently of dslContext and used only by the queries from
     * getTotalUsersCountWithfilters through getUsersWithSpecificRoles; like dslContext it must be
     * injected before those are called.
     */
    @Setter
    private DSLContext readDslContext = null;

    /**
     * Lower-case filter names mapped to the column a search string is matched against, spanning
     * the end-user, role and group-detail tables. It is filled once by the static block and read
     * only through getFieldFromFilterBy.
     */
    private final static HashMap<String, Field<?>> filterList = new HashMap<>();
    static {
        // Columns are resolved by name on the generated tables. In getTotalUsersCountWithfilters
        // the role and groups names select their own query branches, while in the other search
        // methods role can also serve as a LIKE column.
        filterList.put("guid", JooqEndUser.END_USER.field("guid"));
        filterList.put("role", JooqUserRoles.USER_ROLES.field("role"));
        filterList.put("username", JooqEndUser.END_USER.field("username"));
        filterList.put("groups", JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.field("groups"));
        filterList.put("primary_email", JooqEndUser.END_USER.field("primary_email"));
    }

    /**
     * Matches the username column against the email ignoring case, within one customer. fetchAny
     * takes the first matching row, so a user with several role rows yields only one of them, and
     * null means no row exists.
     */
    @Override
    public UserRoles getUserRole(Long customerId, String primaryEmail) {
        LOGGER.debug("getUserRole for {}", primaryEmail);
        try {
            JooqUserRolesRecord userRole = (JooqUserRolesRecord) dslContext.select()
                    .from(JooqUserRoles.USER_ROLES)
                    .where(JooqUserRoles.USER_ROLES.USERNAME.equalIgnoreCase(primaryEmail)
                            .and(JooqUserRoles.USER_ROLES.CUSTOMER_ID.equal(customerId)))
                    .fetchAny();
            return userRole != null ? userRole.into(UserRoles.class) : null;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getUserRole: User: " + primaryEmail, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Same lookup keyed by end_user_id instead of email; returns null when the user has no role
     * row and only one row when there are several.
     */
    @Override
    public UserRoles getUserRoleByUserId(Long customerId, Long userId) {
        LOGGER.debug("getUserRoleByUserId for userId: {}", userId);
        try {
            JooqUserRolesRecord userRole = (JooqUserRolesRecord) dslContext.select()
                    .from(JooqUserRoles.USER_ROLES)
                    .where(JooqUserRoles.USER_ROLES.END_USER_ID.equal(userId)
                            .and(JooqUserRoles.USER_ROLES.CUSTOMER_ID.equal(customerId)))
                    .fetchAny();
            return userRole != null ? userRole.into(UserRoles.class) : null;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getUserRoleByUserId: User: " + userId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns the usernames of every row in the customer that holds exactly the given role, with
     * no ordering applied; the list is empty when nobody has that role.
     */
    @Override
    public List<String> getRolesForCustomer(Long customerId, String role) {
        LOGGER.debug("getRolesForCustomer for {}", customerId);
        try {
            Result<?> result = dslContext.select()
                    .from(JooqUserRoles.USER_ROLES)
                    .where(JooqUserRoles.USER_ROLES.CUSTOMER_ID.equal(customerId)
                            .and(JooqUserRoles.USER_ROLES.ROLE.equal(role)))
                    .fetch();
            return result.getValues(JooqUserRoles.USER_ROLES.USERNAME);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getRolesForCustomer for customer: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Builds a username-to-row map for one Role of the customer. jOOQ's fetchMap rejects a result
     * in which a username appears twice with InvalidResultException, a DataAccessException
     * subclass, so duplicates end in the SystemException below rather than one row overwriting
     * another.
     */
    @Override
    public Map<String, UserRoles> getUserRolesMapByUsernameAsKey(Long customerId, Role role) {
        LOGGER.debug("getUserRolesMapByUsernameAsKey for {}, Role {}", customerId, role);
        try {
            Map<String, UserRoles> endUserRolesMap = dslContext.select()
                    .from(JooqUserRoles.USER_ROLES)
                    .where(JooqUserRoles.USER_ROLES.CUSTOMER_ID.equal(customerId)
                            .and(JooqUserRoles.USER_ROLES.ROLE.equal(role.getRole())))
                    .fetchMap(JooqUserRoles.USER_ROLES.USERNAME, UserRoles.class);

            return endUserRolesMap != null ? endUserRolesMap : new HashMap<>();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUserRolesMapByUsernameAsKey for customer: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Reads only the role column for the user id in the customer; fetchAnyInto yields null when no
     * row exists and the first row's role when there are several.
     */
    @Override
    public String getRole(Long customerId, Long userId) {

        try {
            return dslContext.select(JooqUserRoles.USER_ROLES.ROLE)
                    .from(JooqUserRoles.USER_ROLES)
                    .where(JooqUserRoles.USER_ROLES.CUSTOMER_ID.equal(customerId)
                            .and(JooqUserRoles.USER_ROLES.END_USER_ID.equal(userId))).fetchAnyInto(String.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("JdbcEndUserDao: getRole: Exception during getting role of EndUser having customerId: {}, userid: {}".formatted(
                                    customerId,
                                    userId
                    ), e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Has two modes, chosen by whether endUsers is null: a null list registers the role name
     * itself, and a non-null list moves those users to newRole.
     */
    @Override
    public void saveRolesForCustomer(Long customerId, List<String> endUsers, String newRole) {
        LOGGER.debug("saveRolesForCustomer for {}", customerId);
        try {
            // The existence check filters by role name only, not by customer, so if any customer
            // already has a row with newRole nothing is inserted. Otherwise one row is inserted
            // from positional values, which map onto the table's columns in declaration order,
            // with the second one left null.
            if (endUsers == null) {
                Result<?> result = dslContext.select()
                        .from(JooqUserRoles.USER_ROLES)
                        .where(JooqUserRoles.USER_ROLES.ROLE.equal(newRole))
                        .fetch();
                if (result.getValues(JooqUserRoles.USER_ROLES.ROLE).isEmpty()) {
                    dslContext.insertInto(JooqUserRoles.USER_ROLES)
                            .values(customerId, null, newRole, newRole)
                            .execute();
                }
            } else {
                // null placeholders are bound per user below; super admins keep their role
                BatchBindStep batchBindStep = dslContext.batch(dslContext.update(JooqUserRoles.USER_ROLES)
                        .set(JooqUserRoles.USER_ROLES.ROLE, (String) null)
                        .where(JooqUserRoles.USER_ROLES.CUSTOMER_ID.equal((Long) null))
                        .and(JooqUserRoles.USER_ROLES.USERNAME.equal((String) null))
                        .and(JooqUserRoles.USER_ROLES.ROLE.notEqual((String) null)));

                // Binds follow placeholder order: new role, customer id, username, excluded role.
                // For example, newRole CUSTOMER_ADMIN for username u1 in customer 7 updates rows
                // where customer_id is 7, username is u1 and role is not CUSTOMER_SUPER_ADMIN. The
                // username match is exact, unlike the case-insensitive match in getUserRole.
                for (String username : endUsers) {
                    batchBindStep.bind(newRole, customerId, username, Role.CUSTOMER_SUPER_ADMIN.getRole());
                }
                LOGGER.debug("updating new roles for {}", customerId);
                // All updates go out as one JDBC batch; a failure surfaces as DataAccessException
                // and is rethrown as SystemException.
                batchBindStep.execute();
            }
            LOGGER.debug("roles updated for {}", customerId);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during saveRolesForCustomer for customer: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Creates the END_USER role row for a user, taking customer, id and primary email from the
     * EndUser. This method does not check for an existing row, so whether a second call succeeds
     * depends on the table's constraints.
     */
    @Override
    public void insertEndUserRole(EndUser endUser) {
        LOGGER.debug("insertEndUserRole for {}", endUser.getPrimaryEmail());
        try {
            dslContext.insertInto(JooqUserRoles.USER_ROLES)
                    .set(JooqUserRoles.USER_ROLES.CUSTOMER_ID, endUser.getCustomerId())
                    .set(JooqUserRoles.USER_ROLES.END_USER_ID, endUser.getUserId())
                    .set(JooqUserRoles.USER_ROLES.USERNAME, endUser.getPrimaryEmail())
                    .set(JooqUserRoles.USER_ROLES.ROLE, Role.END_USER.getRole())
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during insertEndUserRole: " + endUser.getCustomerId() + " " + endUser.getPrimaryEmail(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Same insert as insertEndUserRole but with CUSTOMER_SUPER_ADMIN, the role that the batch
     * update in saveRolesForCustomer leaves untouched and the paged listings exclude.
     */
    @Override
    public void insertCustomerSuperAdminRole(EndUser endUser) {
        LOGGER.debug("insertCustomerSuperAdminRole for {}", endUser.getCustomerId());
        try {
            dslContext.insertInto(JooqUserRoles.USER_ROLES)
                    .set(JooqUserRoles.USER_ROLES.CUSTOMER_ID, endUser.getCustomerId())
                    .set(JooqUserRoles.USER_ROLES.END_USER_ID, endUser.getUserId())
                    .set(JooqUserRoles.USER_ROLES.USERNAME, endUser.getPrimaryEmail())
                    .set(JooqUserRoles.USER_ROLES.ROLE, Role.CUSTOMER_SUPER_ADMIN.getRole())
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during insertCustomerSuperAdminRole: " + endUser.getCustomerId(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Batch-inserts END_USER rows. Every row takes its customer id from the argument, while user
     * id and email come from each BulkUploadEndUser, so every user in the list must belong to that
     * customer.
     */
    @Override
    public void insertMultipleEndUserRole(Long customerId, List<BulkUploadEndUser> endUserList) {
        LOGGER.debug("insertMultipleEndUserRole for {}", customerId);
        try {
            BatchBindStep batchBindStep = dslContext.batch(dslContext.insertInto(JooqUserRoles.USER_ROLES,
                    JooqUserRoles.USER_ROLES.CUSTOMER_ID,
                    JooqUserRoles.USER_ROLES.END_USER_ID,
                    JooqUserRoles.USER_ROLES.USERNAME,
                    JooqUserRoles.USER_ROLES.ROLE
            ).values(null, null, null, (String) null));
            for (BulkUploadEndUser user : endUserList) {
                batchBindStep.bind(customerId, user.getUserId(), user.getPrimaryEmail(), Role.END_USER.getRole());
            }
            // Runs as a single batch. A null endUserList fails with NullPointerException in the
            // loop before any database call, and that exception is not wrapped.
            batchBindStep.execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(),e);
            throw new SystemException("Exception during insertMultipleEndUserRole for " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }

    /**
     * Removes every role row of the customer, super-admin rows included.
     */
    @Override
    public void deleteAllRolesForCustomer(Long customerId) {
        LOGGER.debug("deleteAllRolesForCustomer for {}", customerId);
        try {
            dslContext.delete(JooqUserRoles.USER_ROLES)
                    .where(JooqUserRoles.USER_ROLES.CUSTOMER_ID.equal(customerId))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(),e);
            throw new SystemException("Exception during deleteAllRolesForCustomer for " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Deletes all role rows of one user id within the customer, whatever their roles, unlike
     * removeUserFromRole, which deletes a single role by email.
     */
    @Override
    public void deleteEndUserRole(Long customerId, Long userId) {
        LOGGER.debug("deleteEndUserRole for {}", customerId);
        try {
            dslContext.delete(JooqUserRoles.USER_ROLES)
                    .where(JooqUserRoles.USER_ROLES.CUSTOMER_ID.equal(customerId))
                    .and(JooqUserRoles.USER_ROLES.END_USER_ID.equal(userId))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(),e);
            throw new SystemException("Exception during deleteEndUserRole for " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Deletes by end_user_id alone, with no customer filter. Each EndUser contributes one bound
     * id, and the deletes run as one batch.
     */
    @Override
    public void deleteMultipleEndUserRoles(List<EndUser> endUsers) {
        LOGGER.debug("deleteMultipleEndUserRoles");
        try {
            BatchBindStep batchBindStep = dslContext.batch(dslContext.delete(JooqUserRoles.USER_ROLES)
                    .where(JooqUserRoles.USER_ROLES.END_USER_ID.equal((Long) null)));

            endUsers.forEach(user -> batchBindStep.bind(user.getUserId()));
            batchBindStep.execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(),e);
            throw new SystemException("Exception during deleteMultipleEndUserRoles", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Renames the username in role rows only. The existing email is matched ignoring case, and
     * every matching row of the customer, one per role held, receives newEmail exactly as given.
     */
    @Override
    public void updateEndUserEmail(Long customerId, String existingEmail, String newEmail) {
        LOGGER.debug("insertEndUserRole for {}", existingEmail);
        try {
            dslContext.update(JooqUserRoles.USER_ROLES)
                    .set(JooqUserRoles.USER_ROLES.USERNAME, newEmail)
                    .where(JooqUserRoles.USER_ROLES.CUSTOMER_ID.equal(customerId)
                            .and(JooqUserRoles.USER_ROLES.USERNAME.equalIgnoreCase(existingEmail)))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during updateEndUserEmail: " + customerId + " " + existingEmail, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Sets the role on every row whose username equals the customer's email exactly. There is no
     * customer id filter, so rows under any customer with that username change too.
     */
    @Override
    public void changeCustomerType(Customer customer, String userRole) throws SystemException {
        LOGGER.debug("changeCustomerType customer: {}", customer.getEmail());
        try {
            dslContext.update(JooqUserRoles.USER_ROLES)
                    .set(JooqUserRoles.USER_ROLES.ROLE,userRole)
                    .where(JooqUserRoles.USER_ROLES.USERNAME
                            .equal(customer.getEmail())).execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(),e);
            throw new SystemException("Exception during changeCustomerType: "+customer.getUsername() , e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * The UNION merges role names held by users with role names that have capability rows and
     * removes duplicates. Result columns take the first select's name, which is why the values are
     * read through USER_ROLES.ROLE. For example, roles {END_USER, AUDITOR} and capabilities
     * {AUDITOR, VIEWER} give three names.
     */
    @Override
    public List<String> getAllDistinctRoles(Long customerId) {
        LOGGER.debug("getAllDistinctRoles for {}", customerId);
        try {
            Result<?> result =  dslContext.selectDistinct(JooqUserRoles.USER_ROLES.ROLE)
                    .from(JooqUserRoles.USER_ROLES)
                    .where(JooqUserRoles.USER_ROLES.CUSTOMER_ID.equal(customerId))
                    .union(dslContext.selectDistinct(JooqUserCapabilities.USER_CAPABILITIES.USER_ROLE).from(JooqUserCapabilities.USER_CAPABILITIES)
                            .where(JooqUserCapabilities.USER_CAPABILITIES.CUSTOMER_ID.equal(customerId)))
                    .fetch();
            return result.getValues(JooqUserRoles.USER_ROLES.ROLE);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(),e);
            throw new SystemException("Exception during getAllDistinctRoles for customer: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Maps each username to its role for the whole customer. Because fetchMap refuses repeated
     * keys, a user holding two role rows makes this throw SystemException instead of picking one.
     */
    @Override
    public Map<String, String> getAllUsersWithRole(Long customerId) {
        LOGGER.debug("getAllUsersWithRole for customerId: {}", customerId);
        try {
            Map<String, String> allEndUsers =  dslContext.select(JooqUserRoles.USER_ROLES.USERNAME, JooqUserRoles.USER_ROLES.ROLE)
                    .from(JooqUserRoles.USER_ROLES)
                    .where(JooqUserRoles.USER_ROLES.CUSTOMER_ID.equal(customerId))
                    .fetchMap(JooqUserRoles.USER_ROLES.USERNAME, JooqUserRoles.USER_ROLES.ROLE);
            LOGGER.debug("getAllUsersWithRole values : {}", allEndUsers);
            return allEndUsers;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(),e);
            throw new SystemException("Exception during getAllUsersWithRole for customer: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Counts role rows by one of three filters, chosen by filterBy ignoring case. The groups and
     * default branches drop targetRole, SUPER_ADMIN and CUSTOMER_SUPER_ADMIN rows, as
     * getEndUserListForPage does, while the role branch applies none of those exclusions.
     */
    @Override
    public Long getTotalUsersCountWithfilters(Long customerId, String endUserSearchStr, String filterBy , String targetRole){
        try {
            // A blank or unknown filterBy falls back to primary_email; of the three branches, only
            // the default one matches against this field.
            Field<?> field = getFieldFromFilterBy(filterBy);
            Long count;
            if (StringUtils.equalsIgnoreCase(filterBy, "groups")) {
                // Here the search string is a group id. Long.valueOf parses it without trimming,
                // so a non-numeric or padded value throws NumberFormatException, which the
                // DataAccessException handler does not catch. Group membership is joined by
                // customer and email.
                count = readDslContext.selectCount()
                        .from(JooqUserRoles.USER_ROLES)
                        .join(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                        .on(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.eq(JooqUserRoles.USER_ROLES.CUSTOMER_ID)
                                .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL.eq(JooqUserRoles.USER_ROLES.USERNAME)))
                        .where(JooqUserRoles.USER_ROLES.CUSTOMER_ID.eq(customerId))
                        .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID.eq(Long.valueOf(endUserSearchStr)))
                        .and(JooqUserRoles.USER_ROLES.ROLE.notEqual(Role.CUSTOMER_SUPER_ADMIN.getRole()))
                        .and(JooqUserRoles.USER_ROLES.ROLE.notEqual(Role.SUPER_ADMIN.getRole()))
                        .and(JooqUserRoles.USER_ROLES.ROLE.notEqual(targetRole))
                        .fetchOne(0, Long.class);
            } else if (StringUtils.equalsIgnoreCase(filterBy, "role")) {
                // Counts users holding exactly the role named by the search string, joined to end
                // users by customer and email; targetRole and the admin roles are not excluded
                // here.
                count = readDslContext.selectCount()
                        .from(JooqUserRoles.USER_ROLES)
                        .join(JooqEndUser.END_USER)
                        .on(JooqUserRoles.USER_ROLES.CUSTOMER_ID.eq(JooqEndUser.END_USER.CUSTOMER_ID)
                                .and(JooqUserRoles.USER_ROLES.USERNAME.eq(JooqEndUser.END_USER.PRIMARY_EMAIL)))
                        .where(JooqUserRoles.USER_ROLES.CUSTOMER_ID.eq(customerId))
                        .and(JooqUserRoles.USER_ROLES.ROLE.eq(endUserSearchStr))
                        .fetchOne(0, Long.class);
            } else {
                // End users are joined by email alone and limited to the customer in the WHERE
                // clause. The LIKE pattern from Utility is built from the trimmed search string
                // and lowercased, while the column is compared as stored.
                count = readDslContext.selectCount()
                        .from(JooqUserRoles.USER_ROLES)
                        .join(JooqEndUser.END_USER)
                        .on(JooqUserRoles.USER_ROLES.USERNAME.equal(JooqEndUser.END_USER.PRIMARY_EMAIL))
                        .where(JooqUserRoles.USER_ROLES.CUSTOMER_ID.eq(customerId))
                        .and(JooqUserRoles.USER_ROLES.ROLE.notEqual(targetRole))
                        .and(JooqUserRoles.USER_ROLES.ROLE.notEqual(Role.CUSTOMER_SUPER_ADMIN.getRole()))
                        .and(JooqUserRoles.USER_ROLES.ROLE.notEqual(Role.SUPER_ADMIN.getRole()))
                        .and(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId))
                        .and(field.like(Utility.generateLikeClauseStringWithBlank(StringUtils.trim(endUserSearchStr)).toLowerCase()))
                        .fetchOne(0, Long.class);
            }
            // selectCount returns exactly one row, so fetchOne yields a number, zero when nothing
            // matches.
            return count;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(),e);
            throw new SystemException("Exception during getTotalUserCountWithFilters for customer: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Groups the customer's role rows into per-role counts, then adds the custom role names. For
     * example, END_USER held 5 times and CUSTOMER_ADMIN once, with custom roles AUDITOR and
     * CUSTOMER_ADMIN, gives {END_USER=5, CUSTOMER_ADMIN=1, AUDITOR=0}: merge keeps an existing
     * count, and only absent names get 0.
     */
    @Override
    public Map<String,Integer> countTotalUsersWithRole(Long customerId) {
        LOGGER.debug("countTotalUsersWithRole for {}", customerId);
        try {
            HashMap<String, Integer> result = (HashMap<String, Integer>) readDslContext.select(JooqUserRoles.USER_ROLES.ROLE, DSL.count())
                    .from(JooqUserRoles.USER_ROLES)
                    .where(JooqUserRoles.USER_ROLES.CUSTOMER_ID.equal(customerId))
                    .groupBy(JooqUserRoles.USER_ROLES.ROLE)
                    .fetchMap(JooqUserRoles.USER_ROLES.ROLE, DSL.count());

            List<String> result2 = readDslContext.select(JooqCustomRoles.CUSTOM_ROLES.ROLE_NAME)
                    .from(JooqCustomRoles.CUSTOM_ROLES)
                    .where(JooqCustomRoles.CUSTOM_ROLES.CUSTOMER_ID.equal(customerId))
                    .fetchInto(String.class);

            // custom roles without any user are reported with a count of 0
            result2.forEach(key -> result.merge(key, 0, (oldValue, newValue) -> oldValue));

            return result;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(),e);
            throw new SystemException("Exception during countUsersWithRole for customer: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Counts holders of one role whose role row links to an END_USER row with the same user id and
     * customer. The trimmed search string is either a group id or a LIKE term for the column
     * picked by filterby.
     */
    @Override
    public Long countUsersWithRole(Long customerId, String roleName, String endUserSearchStr, String filterby) {
        LOGGER.debug("countUsersWithRole for role: {} and customer: {}", roleName, customerId);
        endUserSearchStr = StringUtils.trim(endUserSearchStr);

        Field<?> field = getFieldFromFilterBy(filterby);

        try {
            Long count;
            // Parses the trimmed search string as a group id; non-numeric input throws
            // NumberFormatException, which escapes unwrapped. Group details are joined by customer
            // id, and the and() after on() extends that join condition with the email match.
            if (StringUtils.equalsIgnoreCase(filterby, "groups")) {
                count = readDslContext.selectCount().from(JooqUserRoles.USER_ROLES)
                        .join(JooqEndUser.END_USER)
                        .on(JooqEndUser.END_USER.USER_ID.eq(JooqUserRoles.USER_ROLES.END_USER_ID)
                                .and(JooqEndUser.END_USER.CUSTOMER_ID.eq(JooqUserRoles.USER_ROLES.CUSTOMER_ID)))
                        .join(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                        .on(JooqUserRoles.USER_ROLES.CUSTOMER_ID.eq(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID))
                        .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL.eq(JooqUserRoles.USER_ROLES.USERNAME))
                        .where(JooqUserRoles.USER_ROLES.CUSTOMER_ID.equal(customerId))
                        .and(JooqUserRoles.USER_ROLES.ROLE.equal(roleName))
                        .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID.equal(Long.valueOf(endUserSearchStr)))
                        .fetchOne(0, Long.class);

            } else {
                // The pattern is lowercased as in getTotalUsersCountWithfilters. Here a role
                // filter matches the role column by LIKE instead of taking its own branch.
                count = readDslContext.selectCount().from(JooqUserRoles.USER_ROLES)
                        .join(JooqEndUser.END_USER)
                        .on(JooqEndUser.END_USER.USER_ID.eq(JooqUserRoles.USER_ROLES.END_USER_ID)
                                .and(JooqEndUser.END_USER.CUSTOMER_ID.eq(JooqUserRoles.USER_ROLES.CUSTOMER_ID)))
                        .where(JooqUserRoles.USER_ROLES.CUSTOMER_ID.equal(customerId))
                        .and(JooqUserRoles.USER_ROLES.ROLE.equal(roleName))
                        .and(field.like(Utility.generateLikeClauseStringWithBlank(endUserSearchStr).toLowerCase()))
                        .fetchOne(0, Long.class);
            }
            return count;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(),e);
            throw new SystemException("Exception during countUsersWithRole for customer: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Lists a page of the customer's users whose role is neither targetRole, SUPER_ADMIN nor
     * CUSTOMER_SUPER_ADMIN, either inside one group or matching a LIKE term. count is used only to
     * decide whether the offset falls back to zero.
     */
    @Override
    public List<EndUserRoleDetails> getEndUserListForPage(Long customerId, String endUserSearchStr, String sortOrder, int page, int limit, String filterBy, String sortBy, Long count, String targetRole) {
        LOGGER.debug("getEndUsersInOnlySelectedRole customer: {}, endUserSearchStr {}, sortBy {}, filterBy {}, target Role {}", customerId, endUserSearchStr, sortBy, filterBy, targetRole);
        try {
            // count must be non-null, because getOffsetForQuery unboxes it.
            int offset = getOffsetForQuery(page, limit, count);
            Field<?> field = getFieldFromFilterBy(filterBy);
            // sortBy is looked up as an END_USER column name and defaults to username when blank.
            // Only a case-insensitive "desc" sorts descending; any other sortOrder sorts
            // ascending.
            Field<?> sortField =  StringUtils.isBlank(sortBy)?JooqEndUser.END_USER.field("username"):JooqEndUser.END_USER.field(sortBy);
            boolean order = StringUtils.equalsIgnoreCase("desc", sortOrder);
            SortField<?> sort = order ? sortField.desc() : sortField.asc();

            if (StringUtils.equalsIgnoreCase(filterBy, "groups")) {
                // The Email alias sets the column name that fetchInto matches against
                // EndUserRoleDetails. In this branch the search string is trimmed before it is
                // parsed as a group id.
                return readDslContext.select(JooqEndUser.END_USER.USERNAME,JooqEndUser.END_USER.GUID,JooqEndUser.END_USER.PRIMARY_EMAIL.as("Email"),JooqUserRoles.USER_ROLES.ROLE,
                                JooqEndUser.END_USER.FNAME,JooqEndUser.END_USER.LNAME)
                        .from(JooqEndUser.END_USER)
                        .join(JooqUserRoles.USER_ROLES)
                        .on(JooqEndUser.END_USER.USER_ID.eq(JooqUserRoles.USER_ROLES.END_USER_ID)
                                .and(JooqEndUser.END_USER.CUSTOMER_ID.eq(JooqUserRoles.USER_ROLES.CUSTOMER_ID)))
                        .join(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                        .on(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.eq(JooqEndUser.END_USER.CUSTOMER_ID)
                                .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL.eq(JooqEndUser.END_USER.PRIMARY_EMAIL)))
                        .where(JooqEndUser.END_USER.CUSTOMER_ID.eq(customerId))
                        .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID.eq(Long.valueOf(StringUtils.trim(endUserSearchStr))))
                        .and(JooqUserRoles.USER_ROLES.ROLE.notEqual(Role.CUSTOMER_SUPER_ADMIN.getRole()))
                        .and(JooqUserRoles.USER_ROLES.ROLE.notEqual(Role.SUPER_ADMIN.getRole()))
                        .and(JooqUserRoles.USER_ROLES.ROLE.notEqual(targetRole))
                        .orderBy(sort).limit(limit).offset(offset).fetchInto(EndUserRoleDetails.class);
            } else {
                // Joins end users by email alone and limits both tables to the customer; here the
                // LIKE pattern is not lowercased, unlike in the count queries.
                return readDslContext.select(JooqEndUser.END_USER.USERNAME,JooqEndUser.END_USER.GUID,JooqEndUser.END_USER.PRIMARY_EMAIL.as("Email"),JooqUserRoles.USER_ROLES.ROLE,
                                JooqEndUser.END_USER.FNAME,JooqEndUser.END_USER.LNAME).from(JooqUserRoles.USER_ROLES)
                        .join(JooqEndUser.END_USER)
                        .on(JooqUserRoles.USER_ROLES.USERNAME.equal(JooqEndUser.END_USER.PRIMARY_EMAIL))
                        .where(JooqUserRoles.USER_ROLES.CUSTOMER_ID.eq(customerId)
                                .and(JooqUserRoles.USER_ROLES.ROLE.notEqual(targetRole))
                                .and(JooqUserRoles.USER_ROLES.ROLE.notEqual(Role.CUSTOMER_SUPER_ADMIN.getRole()))
                                .and(JooqUserRoles.USER_ROLES.ROLE.notEqual(Role.SUPER_ADMIN.getRole()))
                                .and(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId)))
                        .and(field.like(Utility.generateLikeClauseStringWithBlank(StringUtils.trim(endUserSearchStr))))
                        .orderBy(sort).limit(limit).offset(offset).fetchInto(EndUserRoleDetails.class);
            }
        } catch (DataAccessException e) {
            // Only the message is logged, without the stack trace; the cause still travels inside
            // the SystemException.
            LOGGER.error(e.getMessage());
            throw new SystemException("Exception during getEndUserList: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);

        }
    }

    /**
     * Returns a page of END_USER entities holding roleName, filtered either by group id or by a
     * LIKE term on the filter column; fetchInto maps the selected columns onto EndUser.
     */
    @Override
    public List<EndUser> getUsersWithRole(Long customerId, String roleName, String endUserSearchStr,String sortBy,String sortOrder, Long count, int page, int limit, String filterBy) {
        LOGGER.debug("getUsersWithRole for Role:{} and customer:{}", roleName, customerId);
        try {
            // count should be the total for the same filter, so that a page requested past the end
            // falls back to the first page.
            int offset = getOffsetForQuery(page, limit, count);
            Field<?> field = getFieldFromFilterBy(filterBy);
            Field<?> sortField =  StringUtils.isBlank(sortBy)?JooqEndUser.END_USER.field("username"):JooqEndUser.END_USER.field(sortBy);
            boolean order = StringUtils.equalsIgnoreCase("desc",sortOrder);
            SortField<?> sort = order ? sortField.desc() : sortField.asc();
            endUserSearchStr = StringUtils.trim(endUserSearchStr);
            List<EndUser> endUsersList ;
            if (StringUtils.equalsIgnoreCase(filterBy,"groups")) {
                // Parsed after trimming; a non-numeric group id throws NumberFormatException,
                // outside the handled DataAccessException.
                Long groupId = Long.valueOf(endUserSearchStr);
                endUsersList = readDslContext.select(JooqEndUser.END_USER.fields())
                        .select(JooqEndUser.END_USER.USERNAME, JooqEndUser.END_USER.FNAME,
                                JooqEndUser.END_USER.LNAME, JooqEndUser.END_USER.PRIMARY_EMAIL, JooqEndUser.END_USER.GUID)
                        .from(JooqEndUser.END_USER)
                        .join(JooqUserRoles.USER_ROLES)
                        .on(JooqEndUser.END_USER.USER_ID.eq(JooqUserRoles.USER_ROLES.END_USER_ID)
                                .and(JooqEndUser.END_USER.CUSTOMER_ID.eq(JooqUserRoles.USER_ROLES.CUSTOMER_ID)))
                        .join(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                        .on(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL.eq(JooqEndUser.END_USER.PRIMARY_EMAIL)
                                .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.eq(JooqEndUser.END_USER.CUSTOMER_ID)))
                        .where(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID.eq(groupId))
                        .and(JooqUserRoles.USER_ROLES.CUSTOMER_ID.equal(customerId))
                        .and(JooqUserRoles.USER_ROLES.ROLE.equal(roleName))
                        .orderBy(sort)
                        .limit(limit)
                        .offset(offset)
                        .fetchInto(EndUser.class);
            } else {
                // Joined by user id and customer, so only role rows linked to an END_USER row of
                // the same customer appear.
                endUsersList = readDslContext.select(JooqEndUser.END_USER.fields())
                        .select(JooqEndUser.END_USER.USERNAME, JooqEndUser.END_USER.FNAME,
                                JooqEndUser.END_USER.LNAME, JooqEndUser.END_USER.PRIMARY_EMAIL, JooqEndUser.END_USER.GUID)
                        .from(JooqUserRoles.USER_ROLES)
                        .join(JooqEndUser.END_USER)
                        .on(JooqEndUser.END_USER.USER_ID.eq(JooqUserRoles.USER_ROLES.END_USER_ID)
                                .and(JooqEndUser.END_USER.CUSTOMER_ID.eq(JooqUserRoles.USER_ROLES.CUSTOMER_ID)))
                        .where(JooqUserRoles.USER_ROLES.CUSTOMER_ID.equal(customerId))
                        .and(JooqUserRoles.USER_ROLES.ROLE.equal(roleName))
                        .and(field.like(Utility.generateLikeClauseStringWithBlank(endUserSearchStr).toLowerCase()))
                        .orderBy(sort)
                        .limit(limit)
                        .offset(offset)
                        .fetchInto(EndUser.class);
            }
            return endUsersList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getUserWithRole for customer: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns the usernames holding exactly roleName in the customer, read through readDslContext
     * without paging.
     */
    @Override
    public List<String> getUsersWithSpecificRole(Long customerId, String roleName){
        LOGGER.debug("getUsersWithSpecificRole customer: {}, roleName: {}",customerId,roleName);
        try{
            return readDslContext.select(JooqUserRoles.USER_ROLES.USERNAME)
                    .from(JooqUserRoles.USER_ROLES)
                    .where(JooqUserRoles.USER_ROLES.CUSTOMER_ID.equal(customerId))
                    .and(JooqUserRoles.USER_ROLES.ROLE.equal(roleName))
                    .fetch(JooqUserRoles.USER_ROLES.USERNAME);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(),e);
            throw new SystemException("Exception Occurred during getUserWithSpecificRole ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns usernames holding CUSTOMER_ADMIN or CUSTOMER_SUPER_ADMIN. The OR is built as its own
     * Condition, so it stays grouped when it is combined with the customer filter by AND.
     */
    @Override
    public List<String> getUsersWithAdminRole(Long customerID) {
        LOGGER.debug("getUsersWithAdminRole for customerID {}" , customerID);
        Condition joinedCondition = JooqUserRoles.USER_ROLES.ROLE.equal(Role.CUSTOMER_ADMIN.getRole())
                .or(JooqUserRoles.USER_ROLES.ROLE.equal(Role.CUSTOMER_SUPER_ADMIN.getRole()));
        try {
            return readDslContext.select(JooqUserRoles.USER_ROLES.USERNAME)
                    .from(JooqUserRoles.USER_ROLES)
                    .where(JooqUserRoles.USER_ROLES.CUSTOMER_ID.equal(customerID))
                    .and(joinedCondition).fetch(JooqUserRoles.USER_ROLES.USERNAME);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(),e);
            throw new SystemException("Exception during getUserWithRole for customer: " + customerID, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns end-user ids, not usernames, for rows whose role is any of roleNames within the
     * customer; there is no DISTINCT, so a user holding two listed roles appears twice.
     */
    @Override
    public List<Long> getUsersWithSpecificRoles(Long customerId, List<String> roleNames){
        LOGGER.debug("getUsersWithSpecificRole customer: {}, roleNames: {}",customerId,roleNames);
        try{
            return readDslContext.select(JooqUserRoles.USER_ROLES.END_USER_ID)
                    .from(JooqUserRoles.USER_ROLES)
                    .where(JooqUserRoles.USER_ROLES.ROLE.in(roleNames))
                    .and(JooqUserRoles.USER_ROLES.CUSTOMER_ID.equal(customerId))
                    .fetch(JooqUserRoles.USER_ROLES.END_USER_ID);
        }
        catch (DataAccessException e) {
            LOGGER.error(e.getMessage(),e);
            throw new SystemException("Exception Occurred during getUserWithSpecificRole ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Maps usernames to rows whose role is not END_USER. The IN subquery only matters for rows
     * whose role is literally END_USER: they are kept when the customer has a custom role named
     * END_USER with a different alias. Otherwise CUSTOMER_ADMIN and AUDITOR rows are kept and
     * END_USER rows are dropped.
     */
    @Override
    public Map<String, UserRoles> getAdminMapByUsernameAsKey(Long customerId) {
        LOGGER.debug("getAdminMapByUsernameAsKey for customer: {}", customerId);
        try{
            Map<String, UserRoles> endUserRolesMap = dslContext.select()
                    .from(JooqUserRoles.USER_ROLES)
                    .where(JooqUserRoles.USER_ROLES.CUSTOMER_ID.equal(customerId)
                            .and(JooqUserRoles.USER_ROLES.ROLE.notEqual("END_USER")
                                    .or(JooqUserRoles.USER_ROLES.ROLE.in(
                                            dslContext.select(JooqCustomRoles.CUSTOM_ROLES.ROLE_NAME)
                                                    .from(JooqCustomRoles.CUSTOM_ROLES)
                                                    .where(JooqCustomRoles.CUSTOM_ROLES.CUSTOMER_ID.equal(customerId)
                                                            .and(JooqCustomRoles.CUSTOM_ROLES.ROLE_ALIAS.notEqual("END_USER")))))))
                    .fetchMap(JooqUserRoles.USER_ROLES.USERNAME, UserRoles.class);

            return endUserRolesMap != null ? endUserRolesMap : new HashMap<>();
        }catch(DataAccessException e){
            LOGGER.error(e.getMessage(),e);
            throw new SystemException("Exception during getAdminMapByUsernameAsKey for customer: "+customerId,e,SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Maps usernames to role rows for the emails in the list, matched exactly within the customer;
     * a username repeated across rows makes fetchMap throw, which ends in SystemException.
     */
    @Override
    public HashMap<String, UserRoles> getUserRolesByListOfPrimaryEmail(Long customerId, List<String> usernameList) {
        LOGGER.debug("getUserRolesByListOfUsername for customerId: {}", customerId);
        try {
            return (HashMap<String, UserRoles>) dslContext.select()
                    .from(JooqUserRoles.USER_ROLES)
                    .where(JooqUserRoles.USER_ROLES.CUSTOMER_ID.eq(customerId))
                    .and(JooqUserRoles.USER_ROLES.USERNAME.in(usernameList))
                    .fetchMap(JooqUserRoles.USER_ROLES.USERNAME,UserRoles.class);
        }catch (DataAccessException e){
            LOGGER.error(e.getMessage(),e);
            throw new SystemException("Exception during getUserRolesByListOfUsername for customer: {}".formatted(customerId.toString()),e,SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * With isSuperAdmin set, matches role rows of every customer whose SUPERADMIN_ID equals
     * customerId, reached through the join on CUSTOMER.ID; otherwise it matches only rows of
     * customerId itself. For example, with customers 11 and 12 both having SUPERADMIN_ID 5,
     * passing 5 and true searches both, while 5 and false searches customer 5 only.
     */
    @Override
    public HashMap<String, UserRoles> getUserRolesUnderSuperAdmin(Long customerId, List<String> userEmailList, boolean isSuperAdmin) {
        LOGGER.debug("getUserRolesUnderSuperAdmin for customerId: {}", customerId);
        try {
            Condition condition = JooqUserRoles.USER_ROLES.USERNAME.in(userEmailList);
            if (isSuperAdmin){
                condition = condition.and(JooqCustomer.CUSTOMER.SUPERADMIN_ID.eq(customerId));
            }else{
                condition = condition.and(JooqUserRoles.USER_ROLES.CUSTOMER_ID.eq(customerId));
            }
            // The result is keyed by username, so the same email present under two of those
            // customers makes fetchMap throw, and the call ends in SystemException.
            return (HashMap<String, UserRoles>) dslContext.select()
                    .from(JooqUserRoles.USER_ROLES)
                    .join(JooqCustomer.CUSTOMER)
                    .on(JooqCustomer.CUSTOMER.ID.equal(JooqUserRoles.USER_ROLES.CUSTOMER_ID))
                    .where(condition)
                    .fetchMap(JooqUserRoles.USER_ROLES.USERNAME,UserRoles.class);
        }catch (DataAccessException e){
            LOGGER.error(e.getMessage(),e);
            throw new SystemException("Exception during getUserRolesUnderSuperAdmin for customer: %s".formatted(customerId.toString()),e,SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }


    /**
     * Adds another role row instead of replacing one, so a user can hold several roles. Such extra
     * rows make the fetchAny lookups return just one of them and make the fetchMap methods throw.
     */
    @Override
    public void addUserToRole(Long customerId, Long userId, String primaryEmail, String roleName) {
        LOGGER.debug("addUsersToMultipleRoles for customerId: {}",customerId);
        try{
            dslContext.insertInto(JooqUserRoles.USER_ROLES)
                    .set(JooqUserRoles.USER_ROLES.CUSTOMER_ID, customerId)
                    .set(JooqUserRoles.USER_ROLES.END_USER_ID, userId)
                    .set(JooqUserRoles.USER_ROLES.USERNAME, primaryEmail)
                    .set(JooqUserRoles.USER_ROLES.ROLE, roleName)
                    .execute();
        }catch (DataAccessException e){
            LOGGER.error("Exception occurred during addUsersToMultipleRoles for customerId: {}",customerId);
            throw new SystemException("Exception during addUsersToMultipleRoles for primaryEmail: ".concat(primaryEmail),e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Deletes only the row for this exact email and role, leaving the user's other role rows in
     * place.
     */
    @Override
    public void removeUserFromRole(Long customerId, String primaryEmail, String roleName) {
        LOGGER.debug("removeUsersFromMultipleRoles for customerId: {}",customerId);
        try{
            dslContext.delete(JooqUserRoles.USER_ROLES)
                    .where(JooqUserRoles.USER_ROLES.CUSTOMER_ID.equal(customerId)
                            .and(JooqUserRoles.USER_ROLES.USERNAME.equal(primaryEmail))
                            .and(JooqUserRoles.USER_ROLES.ROLE.equal(roleName)))
                    .execute();
        }catch (DataAccessException e){
            LOGGER.error("Exception occurred during removeUsersFromMultipleRoles for customerId: {}",customerId);
            throw new SystemException("Exception during removeUsersFromMultipleRoles for enduser primaryEmail: ".concat(primaryEmail),e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Sets roleName on every row of the username in the customer, so a user with several role rows
     * ends up with the same role on each; the username is matched exactly.
     */
    @Override
    public void updateUserRole(Long customerId, String username, String roleName) {
        LOGGER.debug("updateUserRole for customerId: {} and enduser primaryEmail: {}", customerId, username);
        try {
            dslContext.update(JooqUserRoles.USER_ROLES)
                    .set(JooqUserRoles.USER_ROLES.ROLE, roleName)
                    .where(JooqUserRoles.USER_ROLES.CUSTOMER_ID.equal(customerId)
                            .and(JooqUserRoles.USER_ROLES.USERNAME.equal(username)))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error("Exception occurred during updateUserRole for customerId: {}", customerId);
            throw new SystemException("Exception during updateUserRole for enduser primaryEmail: ".concat(username), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Computes the offset of the first row of a 1-based page. For example, page 3 with limit 10
     * gives 20: with count 15 that is past the end, so the offset resets to 0 and the first page
     * is served, while with count 20 it stays 20 and that page comes back empty.
     */
    private int getOffsetForQuery(int page, int limit,Long count) {
        int offset = limit * (page - 1);
        if(count < offset){
            offset = 0;
        }
        return offset;
    }



    /**
     * Looks up filterBy in filterList ignoring case, so Username gives the END_USER username
     * column; a blank, null or unrecognised name gives the primary_email column.
     */
    private Field getFieldFromFilterBy(String filterBy) {
        if (StringUtils.isNotBlank(filterBy) && filterList.containsKey(filterBy.toLowerCase()))
            return filterList.get(filterBy.toLowerCase());
        return filterList.get("primary_email");
    }
}
