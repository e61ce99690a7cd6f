/*
 * Reads and writes per-customer capability rows in USER_CAPABILITIES through jOOQ; each row ties a
 * capability name to a customer, a role, an IS_DEFAULT kind, an allowed flag and display text. The
 * two role lookups return either the customer's own rows for a role or, when it has none, its
 * super admin's rows, never a mix of both. Reads come back as maps keyed by capability name, so
 * one name per customer and role is expected. Custom entries are the rows whose IS_DEFAULT is
 * "CUSTOM", while saveCapabilities replaces a whole role at once. Every method goes through
 * dslContext and rethrows a jOOQ DataAccessException wrapped in SystemException with
 * SQL_EXCEPTION_ERROR.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomer.CUSTOMER;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserCapabilities.USER_CAPABILITIES;

import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.dao.UserCapabilitiesDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserCapabilities;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.BatchBindStep;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;
import org.jooq.impl.DSL;

public class JdbcUserCapabilitiesDao implements UserCapabilitiesDao {
    private static final Logger LOGGER = LogManager.getLogger(JdbcUserCapabilitiesDao.class.getName());
    /**
     * Shared by every method and null until setDslContext runs, so any query made before that
     * fails with a NullPointerException.
     */
    private DSLContext dslContext = null;

    @Override
    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }

    /**
     * Returns one role's capabilities whose IS_DEFAULT is any value in roleType, keyed by
     * capability name. The NOT EXISTS subquery repeats the first branch's three filters exactly. A
     * change to one filter must be made in all three places, or both branches could return rows
     * and the same name would appear twice. Example: a customer with no matching rows for the role
     * gets the super admin's rows, but once it has even one matching row, only its own rows come
     * back.
     */
    @Override
    public HashMap<String, UserCapabilities> getCapabilitiesForRole(String userRole, ArrayList<String> roleType, Long customerId) {
        LOGGER.debug("getCapabilitiesForRoles: {} and customerId: {} ", roleType, customerId);
        try {
            // Here the super admin id comes from CustomerKeysRegistry, whereas the two-argument
            // overload reads it from the CUSTOMER table in SQL.
            Long superAdminId = CustomerKeysRegistry.getSuperAdminId(customerId);
            // Falls back to the super admin's capabilities when the customer has none of its own for this role
            HashMap<String, UserCapabilities> userCapabilities = (HashMap<String, UserCapabilities>) dslContext.select()
                    .from(USER_CAPABILITIES)
                    .where(USER_CAPABILITIES.CUSTOMER_ID.equal(customerId))
                    .and(USER_CAPABILITIES.IS_DEFAULT.in(roleType))
                    .and(USER_CAPABILITIES.USER_ROLE.equal(userRole))
                    .unionAll(dslContext.select()
                            .from(USER_CAPABILITIES)
                            .where(USER_CAPABILITIES.CUSTOMER_ID.equal(superAdminId))
                            .and(USER_CAPABILITIES.IS_DEFAULT.in(roleType))
                            .and(USER_CAPABILITIES.USER_ROLE.equal(userRole))
                            .andNotExists(dslContext.select()
                                    .from(USER_CAPABILITIES)
                                    .where(USER_CAPABILITIES.CUSTOMER_ID.equal(customerId))
                                    .and(USER_CAPABILITIES.IS_DEFAULT.in(roleType))
                                    .and(USER_CAPABILITIES.USER_ROLE.equal(userRole))))
                    .fetchMap(USER_CAPABILITIES.USER_CAPABILITY, UserCapabilities.class);
            // An empty map when neither the customer nor its super admin has matching rows.
            return userCapabilities;

        } catch (DataAccessException e) {
            LOGGER.error(e.getLocalizedMessage(), e);
            throw new SystemException("Exception during getCapabilitiesForRoles: " + roleType + " and customer id :" + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Uses the same fallback as the overload above but without the IS_DEFAULT filter, so every
     * kind of row counts, custom ones included. The super admin id comes from a scalar subquery on
     * CUSTOMER.SUPERADMIN_ID. For a customer id with no CUSTOMER row, that subquery yields NULL,
     * the comparison matches nothing, and only the customer's own rows, if any, are returned.
     */
    @Override
    public HashMap<String, UserCapabilities> getCapabilitiesForRole(String userRole, Long customerId)  {
        LOGGER.debug("getCapabilitiesForRoles: {} and customerId: {} ", userRole, customerId);
        try {
            // Falls back to the super admin's capabilities when the customer has none of its own for this role
            HashMap<String, UserCapabilities> userCapabilities = (HashMap<String, UserCapabilities>) dslContext.select()
                    .from(USER_CAPABILITIES)
                    .where(USER_CAPABILITIES.CUSTOMER_ID.equal(customerId))
                    .and(USER_CAPABILITIES.USER_ROLE.equal(userRole))
                    .unionAll(dslContext.select()
                            .from(USER_CAPABILITIES)
                            .where(USER_CAPABILITIES.CUSTOMER_ID.equal(dslContext.select(CUSTOMER.SUPERADMIN_ID).from(CUSTOMER).where(CUSTOMER.ID.equal(customerId))))
                            .and(USER_CAPABILITIES.USER_ROLE.equal(userRole))
                            .andNotExists(dslContext.select()
                                    .from(USER_CAPABILITIES)
                                    .where(USER_CAPABILITIES.CUSTOMER_ID.equal(customerId))
                                    .and(USER_CAPABILITIES.USER_ROLE.equal(userRole))))
                    .fetchMap(USER_CAPABILITIES.USER_CAPABILITY, UserCapabilities.class);
            return userCapabilities;

        } catch (DataAccessException e) {
            LOGGER.error(e.getLocalizedMessage(), e);
            throw new SystemException("Exception during getCapabilitiesForRoles: " + userRole + " and customer id :" + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Loads every row of the customer across all roles, keyed only by capability name. When the
     * same name appears twice, for instance under two roles, jOOQ's fetchMap throws
     * InvalidResultException, a DataAccessException, which surfaces here as SystemException.
     */
    @Override
    public HashMap<String, UserCapabilities> getAllCapabilitiesForCustomer(Long customerId) {
        LOGGER.debug("getAllCapabilitiesForCustomer for customerId: {} ", customerId);
        try {
            HashMap<String, UserCapabilities> userCapabilities = (HashMap<String, UserCapabilities>) dslContext.select()
                    .from(USER_CAPABILITIES)
                    .where(USER_CAPABILITIES.CUSTOMER_ID.equal(customerId))
                    .fetchMap(USER_CAPABILITIES.USER_CAPABILITY, UserCapabilities.class);
            return userCapabilities;

        } catch (DataAccessException e) {
            LOGGER.error(e.getLocalizedMessage(), e);
            throw new SystemException("Exception during getAllCapabilitiesForCustomer: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }


    /**
     * Replaces one role's capabilities for adminId by deleting that role's stored rows, then
     * inserting every entry as a new row. All entries are expected to share one role: only the
     * first entry's role is cleared, yet each row is inserted with its own role. Every row gets
     * adminId as its customer id whatever the entry holds. The map key itself is not stored; the
     * capability name comes from the entry's value.
     */
    @Override
    public void saveCapabilities(HashMap<String, UserCapabilities> userCapabilitiesHashMap, Long adminId) {
        LOGGER.debug("saveCapabilities for customerId: {} ", adminId);
        try {

            // An empty map makes next() throw NoSuchElementException before anything is deleted,
            // and it is not caught here. HashMap order is unspecified, so which entry counts as
            // first is arbitrary.
            Map.Entry<String, UserCapabilities> entrymap = userCapabilitiesHashMap.entrySet().iterator().next();
            String savingRole = entrymap.getValue().getUserRole();

            // Deleting first keeps the role from holding old and new rows side by side, which
            // would give duplicate capability names in the map reads.
            dslContext.delete(USER_CAPABILITIES)
                    .where(USER_CAPABILITIES.CUSTOMER_ID.equal(adminId))
                    .and(USER_CAPABILITIES.USER_ROLE.equal(savingRole))
                    .execute();

            // The null values only shape a seven-placeholder insert, and the casts pick the typed
            // values() overload. Each bind call below supplies one row's values in this same
            // column order.
            BatchBindStep batchBindStep= dslContext.batch(
                    dslContext.insertInto(USER_CAPABILITIES, USER_CAPABILITIES.CUSTOMER_ID, USER_CAPABILITIES.USER_CAPABILITY, USER_CAPABILITIES.IS_DEFAULT, USER_CAPABILITIES.IS_ALLOWED, USER_CAPABILITIES.USER_ROLE, USER_CAPABILITIES.TITLE_TEXT, USER_CAPABILITIES.CATEGORY).values((Long) null, (String) null, (String) null, null, null, null, null));
                  for(Map.Entry<String, UserCapabilities>userCapabilitiesEntry:userCapabilitiesHashMap.entrySet()){
                  UserCapabilities cap=userCapabilitiesEntry.getValue();
            batchBindStep.bind(
                    adminId,
                    cap.getUserCapability(),
                    cap.getIsDefault(),
                    cap.getIsAllowed(),
                    cap.getUserRole(),
                    cap.getTitleText(),
                    cap.getCategory()
                    );
                }
                // Sends every bound row to the database as one batch.
                batchBindStep.execute();


        } catch (DataAccessException e) {
            LOGGER.error(e.getLocalizedMessage(), e);
            throw new SystemException("Exception during saveCapabilities for customerId: " + adminId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Adds one custom capability row with IS_DEFAULT "CUSTOM", IS_ALLOWED false and CATEGORY left
     * unset. Nothing here checks for an existing row with the same name and role.
     */
    @Override
    public void saveCustomCapability(Long customerId, String ccVal, String ccDesc, String ccRole) {
        LOGGER.debug("saveCustomCapability for customerId: {} ", customerId);
        try {
                dslContext.insertInto(USER_CAPABILITIES, USER_CAPABILITIES.CUSTOMER_ID, USER_CAPABILITIES.USER_CAPABILITY, USER_CAPABILITIES.IS_DEFAULT, USER_CAPABILITIES.IS_ALLOWED, USER_CAPABILITIES.USER_ROLE, USER_CAPABILITIES.TITLE_TEXT)
                        .values(customerId, ccVal, "CUSTOM", false, ccRole, ccDesc)
                        .execute();

        } catch (DataAccessException e) {
            LOGGER.error(e.getLocalizedMessage(), e);
            throw new SystemException("Exception during saveCustomCapability ForCustomer: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Only the role's custom rows, keyed by capability name; an empty map when there are none.
     */
    @Override
    public HashMap<String, UserCapabilities> getCustomCapabilities(String selectedRole, Long customerId) {
        LOGGER.debug("getCustomCapabilities for customerId: {} ", customerId);
        try {
            HashMap<String, UserCapabilities> userCapabilities = (HashMap<String, UserCapabilities>) dslContext.select()
                    .from(USER_CAPABILITIES)
                    .where(USER_CAPABILITIES.CUSTOMER_ID.equal(customerId))
                    .and(USER_CAPABILITIES.USER_ROLE.equal(selectedRole))
                    .and(USER_CAPABILITIES.IS_DEFAULT.equal("CUSTOM"))
                    .fetchMap(USER_CAPABILITIES.USER_CAPABILITY, UserCapabilities.class);
            return userCapabilities;

        } catch (DataAccessException e) {
            LOGGER.error(e.getLocalizedMessage(), e);
            throw new SystemException("Exception during getAllCapabilitiesForCustomer: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns the capability names of every row of the customer and role, default and custom
     * alike, in no set order. The list is empty when nothing matches, and a repeated name is kept
     * twice.
     */
    @Override
    public List<String> getAllCapabilityKeys(Long customerId, String selectedRole) {
        LOGGER.debug("getAllCapabilityKeys for customerId: {} ", customerId);
        try {
            List<String> capKeyList = dslContext.select()
                    .from(USER_CAPABILITIES)
                    .where(USER_CAPABILITIES.CUSTOMER_ID.equal(customerId))
                    .and(USER_CAPABILITIES.USER_ROLE.equal(selectedRole))
                    .fetch()
                    .getValues(USER_CAPABILITIES.USER_CAPABILITY);
            return capKeyList;

        } catch (DataAccessException e) {
            LOGGER.error(e.getLocalizedMessage(), e);
            throw new SystemException("Exception during saveCapabilities for customerId: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Restricting to CUSTOM keeps this from removing a default capability that shares the name;
     * zero matching rows is not an error.
     */
    @Override
    public void deleteCustomCapability(Long customerId, String capability, String selectedRole) {
        LOGGER.debug("deleteCustomCapability for customerId: {} ", customerId);
        try {
            dslContext.delete(USER_CAPABILITIES)
                    .where(USER_CAPABILITIES.CUSTOMER_ID.equal(customerId))
                    .and(USER_CAPABILITIES.USER_ROLE.equal(selectedRole))
                    .and(USER_CAPABILITIES.USER_CAPABILITY.equal(capability))
                    .and(USER_CAPABILITIES.IS_DEFAULT.equal("CUSTOM"))
                    .execute();

        } catch (DataAccessException e) {
            LOGGER.error(e.getLocalizedMessage(), e);
            throw new SystemException("Exception during saveCapabilities for customerId: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Looks up IS_ALLOWED by customer and capability name across all roles. When no row matches,
     * fetchOne gives null and into() then throws an uncaught NullPointerException. Two or more
     * matches, such as the same name under two roles, make fetchOne throw TooManyRowsException, a
     * DataAccessException, which ends in SystemException. A null IS_ALLOWED fails when unboxed on
     * return.
     */
    @Override
    public boolean checkIfCapabilityIsEnabled(String capability, Long customerId) {
        LOGGER.debug("Get Capability for customerId: {} ", customerId);
        try {
            Boolean isEnabled = dslContext
                    .select(USER_CAPABILITIES.IS_ALLOWED)
                    .from(USER_CAPABILITIES)
                    .where(USER_CAPABILITIES.CUSTOMER_ID.eq(customerId)
                            .and(USER_CAPABILITIES.USER_CAPABILITY.eq(capability)))
                    .fetchOne()
                    .into(Boolean.class);
            return isEnabled;

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getting a capability for customerId: " + customerId,
                    e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * True when the customer has at least one row whose IS_DEFAULT is CUSTOM; an unknown customer
     * counts 0 and gives false.
     */
    @Override
    public Boolean doesCustomCapabilitiesExistsForSpecificRole(Long customerId, String role) {
        LOGGER.debug("doesCustomCapabilitiesExistsForSpecificRole for customerId: {} and role: {}", customerId, role);
        try {
            int count = dslContext.selectCount()
                    .from(USER_CAPABILITIES)
                    .where(USER_CAPABILITIES.CUSTOMER_ID.eq(customerId)
                            .and(USER_CAPABILITIES.IS_DEFAULT.eq("CUSTOM")))
                    .fetchOne(DSL.count());

            return count > 0;


        } catch (DataAccessException e) {
            e.printStackTrace();
            throw new SystemException("Exception during doesCustomCapabilitiesExistsForSpecificRole for customerId: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }


    /**
     * Removes every row of the role for the customer, default and custom alike, without a debug
     * log; zero matching rows is not an error.
     */
    @Override
    public void deleteCapabilitiesForRole (Long customerId , String roleName) {


        try {

            dslContext.delete(USER_CAPABILITIES)
                    .where(USER_CAPABILITIES.CUSTOMER_ID.equal(customerId))
                    .and(USER_CAPABILITIES.USER_ROLE.equal(roleName))
                    .execute();


        } catch (DataAccessException e) {

            LOGGER.error(e.getLocalizedMessage(), e);
            throw new SystemException("Exception during deleteCapabilitiesForRole for customerId: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);

        }

    }


}
