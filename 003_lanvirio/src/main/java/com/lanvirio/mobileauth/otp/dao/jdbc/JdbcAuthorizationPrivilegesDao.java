/*
 * Reads and writes rows of the AUTHORIZATION_PRIVILEGES table. Each row is keyed by customer,
 * vendor and privilege id and holds a name, a ';'-separated services list, allowed and denied
 * command strings, allowed and denied configuration strings and user permissions. Lookups and
 * counts go through readDslContext, while inserts, updates, deletes and the existence check go
 * through dslContext, so both must be injected through their setters before any call. Every
 * lookup, update and delete filters on customer id, and all but getVendorSpecificPrivilegeCount
 * also filter on vendor id. Database failures are logged and rethrown as SystemException carrying
 * SQL_EXCEPTION_ERROR.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAuthorizationPrivileges.AUTHORIZATION_PRIVILEGES;

import com.lanvirio.mobileauth.otp.dao.AuthorizationPrivilegesDao;
import com.lanvirio.mobileauth.otp.loaders.data.dto.Privilege;
import com.lanvirio.mobileauth.otp.loaders.data.dto.PrivilegeCapabilities;
import com.lanvirio.mobileauth.otp.loaders.data.dto.PrivilegeServices;
import com.lanvirio.mobileauth.otp.loaders.data.dto.PrivilegeWrapper;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TacacsCommandsWrapper;
import com.lanvirio.mobileauth.otp.loaders.data.dto.Vendor;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqAuthorizationPrivilegesRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.BatchBindStep;
import org.jooq.DSLContext;
import org.jooq.Record2;
import org.jooq.Result;
import org.jooq.TableField;
import org.jooq.exception.DataAccessException;

public class JdbcAuthorizationPrivilegesDao implements AuthorizationPrivilegesDao {

    /**
     * Log entries appear under the interface's name, not this class's name, so logger
     * configuration must target AuthorizationPrivilegesDao.
     */
    private static final Logger LOGGER = LogManager.getLogger(AuthorizationPrivilegesDao.class.getName());
    /**
     * Context used for inserts, updates, deletes and hasPrivilege; it stays null until the setter
     * is called, and any method using it throws before then.
     */
    @Setter
    private DSLContext dslContext = null;
    /**
     * Context used for the select-only methods; like dslContext it must be set before those
     * methods are called.
     */
    @Setter
    private DSLContext readDslContext = null;

    @Override
    public List<Long> getPrivilegesForCustomer(Long customerId,Long vendorId) {
        LOGGER.debug("getPrivilegesForCustomer for {}", customerId);
        try {

            // Selects whole rows and then keeps only the PRIVILEGE_ID column, one entry per
            // matching row in fetch order. If no row matches, the list is empty, not null.
            return readDslContext.select()
                    .from(AUTHORIZATION_PRIVILEGES)
                    .where(AUTHORIZATION_PRIVILEGES.CUSTOMER_ID.equal(customerId)).and(AUTHORIZATION_PRIVILEGES.VENDOR_ID.equal(vendorId))
                    .fetch().getValues(AUTHORIZATION_PRIVILEGES.PRIVILEGE_ID);
        } catch (Throwable e) {
            // Because this catch takes any Throwable, a null readDslContext or any runtime failure
            // is also wrapped as a SystemException.
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getPrivilegesForCustomer for customer: " + customerId,
                    e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<Privilege> getPrivileges(Long customerId,Long vendorId) {
        LOGGER.debug("getPrivileges for {}", customerId);
        try {
            // The aliases set the column labels that fetchInto's name-based mapping uses to fill
            // each Privilege. Renaming an alias without changing Privilege would leave that field
            // unset.
            List<Privilege> privilegeList= readDslContext.select(AUTHORIZATION_PRIVILEGES.PRIVILEGE_ID.as("privilege"),AUTHORIZATION_PRIVILEGES.NAME.as("privilegeName"),AUTHORIZATION_PRIVILEGES.VENDOR_ID )
                    .from(AUTHORIZATION_PRIVILEGES)
                    .where(AUTHORIZATION_PRIVILEGES.CUSTOMER_ID.equal(customerId)).and(AUTHORIZATION_PRIVILEGES.VENDOR_ID.equal(vendorId))
                    .fetchInto(Privilege.class);
             // An empty list is returned when the customer has no rows for the vendor.
             return privilegeList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getPrivilegesForCustomer for customer: " + customerId,
                    e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public HashMap getVendorSpecificPrivilegeCount(List<Vendor> allVendors, Long customerId) {

        LOGGER.debug("getVendorSpecificPrivilegeCount for {}", customerId);
        try {

            // Groups the customer's rows by vendor and counts each group. For example, three rows
            // for vendor 7 and one row for vendor 9 give {7=3, 9=1}.
            TableField<JooqAuthorizationPrivilegesRecord, Long> vendorId = AUTHORIZATION_PRIVILEGES.VENDOR_ID;
            Result<Record2<Long, Integer>> vendorList= readDslContext.select(AUTHORIZATION_PRIVILEGES.VENDOR_ID, AUTHORIZATION_PRIVILEGES.VENDOR_ID.count())
                    .from(AUTHORIZATION_PRIVILEGES)
                    .where(AUTHORIZATION_PRIVILEGES.CUSTOMER_ID.equal(customerId))
                    .groupBy(AUTHORIZATION_PRIVILEGES.VENDOR_ID)
                    .fetch();

           // Vendors with no rows for the customer get no entry, so callers must treat a missing
           // key as zero.
           Map<Integer,Integer> vendorListMap = new HashMap<>();

            for(Record2<Long, Integer> record : vendorList){
                // The vendor id is narrowed from Long to int with intValue() to serve as the map
                // key.
                vendorListMap.put(record.value1().intValue(),record.value2());
            }

           // The cast succeeds because the map was created as a HashMap just above.
           return (HashMap) vendorListMap;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getPrivilege for customer: " + customerId,
                    e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public Privilege getPrivilege(Long customerId, Long privilegeId,Long vendorId) {
        LOGGER.debug("getPrivilege for customerId: {}, privilegeId:{} ,vendorId:{}", customerId, privilegeId,vendorId);
        try {
            // fetchOne returns null when no row matches, and the method still builds a Privilege
            // with a null name. If more than one row matches, jOOQ throws TooManyRowsException, a
            // DataAccessException, which is wrapped below.
            String privilegeName = readDslContext.select(AUTHORIZATION_PRIVILEGES.NAME)
                    .from(AUTHORIZATION_PRIVILEGES)
                    .where(AUTHORIZATION_PRIVILEGES.CUSTOMER_ID.equal(customerId))
                    .and(AUTHORIZATION_PRIVILEGES.PRIVILEGE_ID.equal(privilegeId))
                    .and(AUTHORIZATION_PRIVILEGES.VENDOR_ID.equal(vendorId))
                    .fetchOne(AUTHORIZATION_PRIVILEGES.NAME);
            LOGGER.debug(privilegeName);
            // The returned id and vendor are the caller's arguments, not values read from the row.
            return new Privilege(privilegeId, privilegeName,vendorId);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getPrivilege for customer: " + customerId,
                    e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void deletePrivilege(Long customerId, Long privilege,Long vendorId) {
        LOGGER.debug("deletePrivilege for {}", customerId);
        try {
            // Deletes at most the rows matching all three keys. Zero matches is not an error,
            // because the affected-row count is ignored.
            dslContext.delete(AUTHORIZATION_PRIVILEGES)
                    .where(AUTHORIZATION_PRIVILEGES.CUSTOMER_ID.equal(customerId))
                    .and(AUTHORIZATION_PRIVILEGES.PRIVILEGE_ID.equal(privilege)).and(AUTHORIZATION_PRIVILEGES.VENDOR_ID.equal(vendorId))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deletePrivilege for " + customerId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void deleteMultiplePrivileges(Long customerId, List<Long> privileges,Long vendorId) {
        LOGGER.debug("deleteMultipleEndUserRoles");
        try {
            // The delete is built once with null placeholder values. Each bind call below adds one
            // execution of it to the batch, and nothing reaches the database until execute.
            BatchBindStep batchBindStep = dslContext.batch(dslContext.delete(AUTHORIZATION_PRIVILEGES)
                    .where(AUTHORIZATION_PRIVILEGES.CUSTOMER_ID.equal((Long) null)
                            .and(AUTHORIZATION_PRIVILEGES.VENDOR_ID.equal(vendorId))
                            .and(AUTHORIZATION_PRIVILEGES.PRIVILEGE_ID.equal((Long) null))));

            // A null privileges list throws NullPointerException here, which the
            // DataAccessException catch does not wrap.
            for(Long privilege : privileges){
                batchBindStep.bind(customerId,privilege);
            }

            batchBindStep.execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteMultipleEndUserRoles", e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public int getPrivilegeCountByVendor(Long customerId, Long vendorID) {
        LOGGER.debug("getPrivilegeCountByVendor for customerID: {} , VendorID: {}", customerId,vendorID);
        try {

            // selectCount always yields exactly one row, so fetchOne never returns null here. A
            // customer with no rows for the vendor gives 0.
            int count = readDslContext.selectCount()
                    .from(AUTHORIZATION_PRIVILEGES)
                    .where(AUTHORIZATION_PRIVILEGES.CUSTOMER_ID.equal(customerId))
                    .and(AUTHORIZATION_PRIVILEGES.VENDOR_ID.equal(vendorID))
                    .fetchOne(0, int.class);
            return count;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getPrivilege for customer: " + customerId,
                    e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    // Privileges 0, 1 and 15 are kept
    @Override
    public void deleteAllPrivilegesForCustomer(Long customerId, Long vendorId) {
        // Only the given vendor's rows are touched. Rows whose PRIVILEGE_ID is NULL also survive,
        // because the SQL comparison "<> 15" with NULL is not true.
        LOGGER.debug("deleteAllPrivilegesForCustomer for {}", customerId);
        try {
            // The three notEqual conditions are joined with AND, so a row is deleted only if its
            // id differs from every excluded value.
            dslContext.delete(AUTHORIZATION_PRIVILEGES)
                    .where(AUTHORIZATION_PRIVILEGES.CUSTOMER_ID.equal(customerId))
                    .and(AUTHORIZATION_PRIVILEGES.PRIVILEGE_ID.notEqual(15L))
                    .and(AUTHORIZATION_PRIVILEGES.VENDOR_ID.equal(vendorId))
                    .and(AUTHORIZATION_PRIVILEGES.PRIVILEGE_ID.notEqual(1L))
                    .and(AUTHORIZATION_PRIVILEGES.PRIVILEGE_ID.notEqual(0L))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteAllPrivilegesForCustomer for " + customerId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public HashMap<String, PrivilegeCapabilities> getServicesForPrivilege(Long customerId, Long privilege,Long vendorId) {
        LOGGER.debug("getServicesForPrivilege for {}", customerId);
        try {
            // The map returned by getGuestPrivilegeServices is the starting point. Entries named
            // in this privilege's services column are switched to allowed in place, and the same
            // map is returned.
            HashMap<String, PrivilegeCapabilities> privilegeServicesMap = PrivilegeServices.getGuestPrivilegeServices();
            // If no row matches, fetchOne returns null and getValue throws. The Throwable catch
            // turns that into a SystemException instead of returning the guest map.
            String services = readDslContext.select().from(AUTHORIZATION_PRIVILEGES).where(AUTHORIZATION_PRIVILEGES.CUSTOMER_ID.equal(customerId)).
                    and(AUTHORIZATION_PRIVILEGES.VENDOR_ID.equal(vendorId)).and(AUTHORIZATION_PRIVILEGES.PRIVILEGE_ID.equal(privilege)).fetchOne().
                    getValue(AUTHORIZATION_PRIVILEGES.SERVICES);
            // A null, empty or whitespace-only services column leaves every capability at its
            // guest setting.
            if (!StringUtils.isBlank(services)) {
                // The column is split on ';'. For example, "ssh;telnet" marks the "ssh" and
                // "telnet" entries allowed if both keys exist. Names not already in the map are
                // skipped, so new services cannot be added through this column.
                for (String service : services.split(";")) {
                    if (privilegeServicesMap.containsKey(service)) {
                        PrivilegeCapabilities privilegeCapabilities = privilegeServicesMap.get(service);
                        privilegeCapabilities.setAllowed(true);
                        // The put stores the same object that was just modified, so the map's
                        // contents end up the same as after setAllowed alone.
                        privilegeServicesMap.put(service, privilegeCapabilities);
                    }
                }
            }

            return privilegeServicesMap;
        } catch (Throwable e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getServicesForPrivilege for customer: " + customerId,
                    e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<TacacsCommandsWrapper> getTacacsCommands(Long customerId, Long privilege,Long vendorId) {
        LOGGER.debug("getTacacsCommands for {} , {}", customerId, privilege);
        try {
            // The five selected columns are mapped into TacacsCommandsWrapper by their column
            // names. No matching row gives an empty list, and duplicate keys give one element per
            // row.
            return readDslContext.select(AUTHORIZATION_PRIVILEGES.COMMANDS, AUTHORIZATION_PRIVILEGES.DENY_COMMANDS, AUTHORIZATION_PRIVILEGES.ALLOWED_CONF, AUTHORIZATION_PRIVILEGES.DENY_CONF, AUTHORIZATION_PRIVILEGES.USER_PERMISSIONS)
                    .from(AUTHORIZATION_PRIVILEGES).where(AUTHORIZATION_PRIVILEGES.CUSTOMER_ID.equal(customerId)).and(AUTHORIZATION_PRIVILEGES.VENDOR_ID.equal(vendorId))
                    .and(AUTHORIZATION_PRIVILEGES.PRIVILEGE_ID.equal(privilege))
                    .fetchInto(TacacsCommandsWrapper.class);

        } catch (Throwable e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getServicesForPrivilege for customer: " + customerId,
                    e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public String getAuthCommandsForPrivilege(Long customerId, Long privilege,Long vendorId) {
        LOGGER.debug("getAuthCommandsForPrivilege for {} , {}", customerId, privilege);
        try {
            // The whole row is fetched and only COMMANDS is read from it. A missing row makes
            // fetchOne return null, so getValue throws and the caller gets a SystemException.
            String servicesStr = readDslContext.select().from(AUTHORIZATION_PRIVILEGES).where(AUTHORIZATION_PRIVILEGES.CUSTOMER_ID.equal(customerId))
                    .and(AUTHORIZATION_PRIVILEGES.VENDOR_ID.equal(vendorId))
                    .and(AUTHORIZATION_PRIVILEGES.PRIVILEGE_ID.equal(privilege)).fetchOne().getValue(AUTHORIZATION_PRIVILEGES.COMMANDS);
            // A null return means the row exists but its COMMANDS column is NULL.
            return servicesStr;
        } catch (Throwable e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getServicesForPrivilege for customer: " + customerId,
                    e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public String getDenyAuthCommandsForPrivilege(Long customerId, Long privilege,Long vendorId) {
        LOGGER.debug("getDenyAuthCommandsForPrivilege for {} , {}", customerId, privilege);
        try {
            // Works like getAuthCommandsForPrivilege but reads the DENY_COMMANDS column.
            String servicesStr = readDslContext.select().from(AUTHORIZATION_PRIVILEGES).where(AUTHORIZATION_PRIVILEGES.CUSTOMER_ID.equal(customerId))
                    .and(AUTHORIZATION_PRIVILEGES.VENDOR_ID.equal(vendorId))
                    .and(AUTHORIZATION_PRIVILEGES.PRIVILEGE_ID.equal(privilege)).fetchOne().getValue(AUTHORIZATION_PRIVILEGES.DENY_COMMANDS);
            return servicesStr;
        } catch (Throwable e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getServicesForPrivilege for customer: " + customerId,
                    e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public String getAuthConfForPrivilege(Long customerId, Long privilege,Long vendorId) {
        LOGGER.debug("getAuthConfForPrivilege for {} , {}", customerId, privilege);
        try {
            // Works like the command getters but reads ALLOWED_CONF. That column is written only
            // by updatePrivilege, so rows created by the insert methods return the column's stored
            // default until they are updated.
            String servicesStr = readDslContext.select().from(AUTHORIZATION_PRIVILEGES).where(AUTHORIZATION_PRIVILEGES.CUSTOMER_ID.equal(customerId))
                    .and(AUTHORIZATION_PRIVILEGES.VENDOR_ID.equal(vendorId))
                    .and(AUTHORIZATION_PRIVILEGES.PRIVILEGE_ID.equal(privilege)).fetchOne().getValue(AUTHORIZATION_PRIVILEGES.ALLOWED_CONF);
            return servicesStr;
        } catch (Throwable e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getAuthConfForPrivilege for customer: " + customerId,
                    e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public String getDenyAuthConfForPrivilege(Long customerId, Long privilege,Long vendorId) {
        LOGGER.debug("getDenyAuthConfForPrivilege for {}", customerId);
        try {
            // Reads DENY_CONF. This catch takes only DataAccessException, so when no row matches,
            // the NullPointerException from getValue on a null record reaches the caller
            // unwrapped, unlike in the neighbouring getters.
            String servicesStr = readDslContext.select().from(AUTHORIZATION_PRIVILEGES).where(AUTHORIZATION_PRIVILEGES.CUSTOMER_ID.equal(customerId))
                    .and(AUTHORIZATION_PRIVILEGES.VENDOR_ID.equal(vendorId))
                    .and(AUTHORIZATION_PRIVILEGES.PRIVILEGE_ID.equal(privilege)).fetchOne().getValue(AUTHORIZATION_PRIVILEGES.DENY_CONF);
            return servicesStr;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getDenyAuthConfForPrivilege for customer: " + customerId,
                    e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public String getUserPermissionForPrivilege(Long customerId, Long privilege,Long vendorId) {
        LOGGER.debug("getUserPermissionForPrivilege for {}", customerId);
        try {
            // Reads USER_PERMISSIONS, which, like the configuration columns, is set only through
            // updatePrivilege.
            String servicesStr = readDslContext.select().from(AUTHORIZATION_PRIVILEGES).where(AUTHORIZATION_PRIVILEGES.CUSTOMER_ID.equal(customerId))
                    .and(AUTHORIZATION_PRIVILEGES.VENDOR_ID.equal(vendorId))
                    .and(AUTHORIZATION_PRIVILEGES.PRIVILEGE_ID.equal(privilege)).fetchOne().getValue(AUTHORIZATION_PRIVILEGES.USER_PERMISSIONS);
            return servicesStr;
        } catch (Throwable e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getUserPermissionForPrivilege for customer: " + customerId,
                    e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void addBulkPrivilege(Long customerId, List<PrivilegeWrapper> privilegesList) {
        // Calling size() before the try means a null list throws NullPointerException outside the
        // SystemException wrapping.
        LOGGER.debug("addBulkPrivilege of size: {}", privilegesList.size());
        try {

            // The seven set() calls fix the bind order as CUSTOMER_ID, PRIVILEGE_ID, NAME,
            // SERVICES, COMMANDS, DENY_COMMANDS, VENDOR_ID. ALLOWED_CONF, DENY_CONF and
            // USER_PERMISSIONS are not inserted.
            BatchBindStep batchBindStep = dslContext.batch(
                    dslContext.insertInto(AUTHORIZATION_PRIVILEGES)
                    .set(AUTHORIZATION_PRIVILEGES.CUSTOMER_ID, (Long) null)
                    .set(AUTHORIZATION_PRIVILEGES.PRIVILEGE_ID, (Long) null)
                    .set(AUTHORIZATION_PRIVILEGES.NAME, (String) null)
                    .set(AUTHORIZATION_PRIVILEGES.SERVICES, (String) null)
                    .set(AUTHORIZATION_PRIVILEGES.COMMANDS, (String) null)
                    .set(AUTHORIZATION_PRIVILEGES.DENY_COMMANDS, (String) null)
                    .set(AUTHORIZATION_PRIVILEGES.VENDOR_ID, (Long) null));

            // Each wrapper contributes exactly seven values in the same order as the set() calls
            // above, so the two lists must change together. A wrapper whose getPrivilege() is null
            // throws NullPointerException while binding.
            for( PrivilegeWrapper privilegelistwrap : privilegesList){
                batchBindStep.bind(customerId,privilegelistwrap.getPrivilege().getPrivilege(),privilegelistwrap.getPrivilege().getPrivilegeName(),
                        privilegelistwrap.getService(),privilegelistwrap.getAllowedCommands(),
                        privilegelistwrap.getDeniedCommands(),privilegelistwrap.getPrivilege().getVendorId()
                );
            }

            // All inserts are sent in one batch. A duplicate-key or constraint failure surfaces
            // here as a DataAccessException and becomes a SystemException.
            batchBindStep.execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during createAppCredentials", e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void addNewPrivilege(Long customerId, Privilege privilege, String services, String acceptAuthCommands,
            String denyAuthCommands, Long vendorId) {
        LOGGER.debug("addNewPrivilege for {}", customerId);
        try {
            // The id and name come from the Privilege argument, so a null privilege throws
            // NullPointerException before any SQL runs. The configuration and permission columns
            // are left to their defaults.
            dslContext.insertInto(AUTHORIZATION_PRIVILEGES)
                    .set(AUTHORIZATION_PRIVILEGES.CUSTOMER_ID, customerId)
                    .set(AUTHORIZATION_PRIVILEGES.PRIVILEGE_ID, privilege.getPrivilege())
                    .set(AUTHORIZATION_PRIVILEGES.NAME, privilege.getPrivilegeName())
                    .set(AUTHORIZATION_PRIVILEGES.SERVICES, services)
                    .set(AUTHORIZATION_PRIVILEGES.COMMANDS, acceptAuthCommands)
                    .set(AUTHORIZATION_PRIVILEGES.DENY_COMMANDS,denyAuthCommands)
                    .set(AUTHORIZATION_PRIVILEGES.VENDOR_ID,vendorId)
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during addNewPrivilege for customer: " + customerId,
                    e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public boolean hasPrivilege(Long customerId, Long privilege,Long vendorId) {
        LOGGER.debug("hasPrivilege for {}", customerId);
        try {
            // Runs an existence check through dslContext, the context used for writes, unlike the
            // other lookups, which use readDslContext. Duplicate rows still give true.
            return dslContext.fetchExists(AUTHORIZATION_PRIVILEGES,
                    AUTHORIZATION_PRIVILEGES.CUSTOMER_ID.equal(customerId)
                            .and(AUTHORIZATION_PRIVILEGES.VENDOR_ID.equal(vendorId))
                            .and(AUTHORIZATION_PRIVILEGES.PRIVILEGE_ID.equal(privilege)));
        } catch (DataAccessException e) {
            // Logs the localized message, where the other methods log getMessage().
            LOGGER.error(e.getLocalizedMessage(), e);
            throw new SystemException("Exception during hasPrivilege for customer: " + customerId,
                    e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void updatePrivilege(Long customerId, Long privilegeId, String services, String acceptAuthCommands,
            String denyAuthCommands, String acceptAuthConf, String denyAuthConf, String userPermissions,Long vendorId) {
        LOGGER.debug("updatePrivilege for {}", customerId);
        try {
            // All six columns are overwritten, so a null argument writes NULL. Callers that change
            // one field must pass the current values of the others. NAME, the ids and the vendor
            // are never changed here.
            dslContext.update(AUTHORIZATION_PRIVILEGES)
                    .set(AUTHORIZATION_PRIVILEGES.SERVICES, services)
                    .set(AUTHORIZATION_PRIVILEGES.COMMANDS, acceptAuthCommands)
                    .set(AUTHORIZATION_PRIVILEGES.DENY_COMMANDS, denyAuthCommands)
                    .set(AUTHORIZATION_PRIVILEGES.ALLOWED_CONF, acceptAuthConf)
                    .set(AUTHORIZATION_PRIVILEGES.DENY_CONF, denyAuthConf)
                    .set(AUTHORIZATION_PRIVILEGES.USER_PERMISSIONS, userPermissions)
                    .where(AUTHORIZATION_PRIVILEGES.CUSTOMER_ID.equal(customerId))
                    .and(AUTHORIZATION_PRIVILEGES.VENDOR_ID.equal(vendorId))
                    .and(AUTHORIZATION_PRIVILEGES.PRIVILEGE_ID.equal(privilegeId))
                    .execute();
        } catch (DataAccessException e) {
            // A key that matches no row is not caught here: execute returns 0 and the method
            // completes without error.
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during updatePrivilege for customer: " + customerId,
                    e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }
}
