/*
 * Reads and writes rows of the TACACS application configuration table through jOOQ, mapping them
 * to and from TacacsAppsConfiguration objects. Every select goes through readDslContext and every
 * insert, update and delete through dslContext, so both must be injected through their setters
 * before any call. Failures are handled in three ways: lookups by customer, app or host wrap
 * DataAccessException in a SystemException, updates and deletes only log it, and the
 * distinct-customer query logs it and returns an empty list.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.SamlAppConfigAttributesDao;
import com.lanvirio.mobileauth.otp.dao.TacacsAppConfigDao;
import com.lanvirio.mobileauth.otp.loaders.data.dto.Vendor;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.TacacsAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqTacacsAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.ArrayList;
import java.util.List;

import lombok.Setter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.Record;
import org.jooq.exception.DataAccessException;

/**
 * This class defines JDBC based implementation of TacacsAppConfigDao.
 */
public class JdbcTacacsAppConfigDao implements TacacsAppConfigDao {
    private static final Logger LOGGER = LogManager.getLogger(SamlAppConfigAttributesDao.class.getName());

    /**
     * Context for the insert, update and delete statements; it stays null until its setter runs,
     * so any write called before injection fails with a NullPointerException.
     */
    @Setter
    private DSLContext dslContext = null;

    /**
     * Context for all select statements, kept apart from dslContext so reads and writes can be
     * given different contexts.
     */
    @Setter
    private DSLContext readDslContext = null;

    @Override
    public List<TacacsAppsConfiguration> getAllTacacsAppsConfiguration() {
        LOGGER.debug("JdbcTacacsAppConfigDao getAllTacacsAppsConfiguration");
        try {
            // fetchInto maps each row onto TacacsAppsConfiguration by column name, and an empty
            // table yields an empty list, not null.
            List<TacacsAppsConfiguration> tacacsAppsConfigurations = readDslContext.select().from(JooqTacacsAppsConfiguration.TACACS_APPS_CONFIGURATION).fetchInto(TacacsAppsConfiguration.class);
            return tacacsAppsConfigurations;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            // The jOOQ exception is logged and then rethrown as a SystemException with
            // SQL_EXCEPTION_ERROR, so callers see one exception type for database failures.
            throw new SystemException("Exception during getAllTacacsAppsConfiguration", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<TacacsAppsConfiguration> getTacacsAppsConfigurationOfCustomer(Long customerId) {
        LOGGER.debug("getTacacsAppsConfigurationOfCustomer with customerId {}", customerId);
        try {
            // Returns every configuration row owned by the customer, or an empty list when the
            // customer has none.
            return readDslContext.select()
                    .from(JooqTacacsAppsConfiguration.TACACS_APPS_CONFIGURATION)
                    .where(JooqTacacsAppsConfiguration.TACACS_APPS_CONFIGURATION.CUSTOMER_ID.equal(customerId))
                    .fetchInto(TacacsAppsConfiguration.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getTacacsAppsConfigurationOfCustomer", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public TacacsAppsConfiguration getTacacsAppsConfiguration(String hostAddress) {
        LOGGER.debug("JdbcTacacsAppConfigDao getTacacsAppsConfiguration");
        try {
            // fetchAnyInto returns null when no row has this client IP, and if several rows share
            // it the query has no ordering, so which one comes back is not fixed.
            TacacsAppsConfiguration tacacsAppsConfiguration = readDslContext.select()
                    .from(JooqTacacsAppsConfiguration.TACACS_APPS_CONFIGURATION)
                    .where(JooqTacacsAppsConfiguration.TACACS_APPS_CONFIGURATION.CLIENT_IP.equal(hostAddress))
                    .fetchAnyInto(TacacsAppsConfiguration.class);
            return tacacsAppsConfiguration;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            // The host address is put in the exception message so the failing lookup can be
            // identified from the error alone.
            throw new SystemException("Exception during getTacacsAppsConfiguration: host: " + hostAddress, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public TacacsAppsConfiguration getTacacsAppsConfiguration(Long customerId,Long appId) {
        LOGGER.debug("JdbcTacacsAppConfigDao getTacacsAppsConfiguration for appId "+appId);
        try {
            // Both the customer and the customer app id must match, so an app id belonging to
            // another customer yields null.
            TacacsAppsConfiguration tacacsAppsConfiguration = readDslContext.select()
                    .from(JooqTacacsAppsConfiguration.TACACS_APPS_CONFIGURATION)
                    .where(JooqTacacsAppsConfiguration.TACACS_APPS_CONFIGURATION.CUSTOMER_ID.equal(customerId))
                    .and(JooqTacacsAppsConfiguration.TACACS_APPS_CONFIGURATION.CUSTOMER_APP_ID.equal(appId))
                    .fetchAnyInto(TacacsAppsConfiguration.class);
            return tacacsAppsConfiguration;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getTacacsAppsConfiguration: appId: " + appId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void deleteConfiguration(Long appId, Long customerId) {
        LOGGER.debug("JdbcTacacsAppConfigDao - deleteConfiguration : {} and customerId: {}", appId, customerId);
        try {
            // The count of deleted rows is discarded, so deleting a row that does not exist
            // completes silently, and a database error is only logged and never reaches the
            // caller.
            dslContext.delete(JooqTacacsAppsConfiguration.TACACS_APPS_CONFIGURATION)
                    .where(JooqTacacsAppsConfiguration.TACACS_APPS_CONFIGURATION.CUSTOMER_APP_ID.equal(appId))
                    .and(JooqTacacsAppsConfiguration.TACACS_APPS_CONFIGURATION.CUSTOMER_ID.equal(customerId))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    @Override
    public void updateTacacsAppConfig(IdpCustomerApplications idpCustomerApplication, TacacsAppsConfiguration tacacsAppsConfiguration) {
        LOGGER.debug("updateTacacsAppConfig");
        try {
            // Rows are matched only by CUSTOMER_APP_ID taken from idpCustomerApplication, not by
            // any id in tacacsAppsConfiguration. Every listed column is overwritten, including
            // with nulls, while CUSTOMER_ID and CUSTOMER_APP_ID keep their values.
            dslContext.update(JooqTacacsAppsConfiguration.TACACS_APPS_CONFIGURATION)
                    .set(JooqTacacsAppsConfiguration.TACACS_APPS_CONFIGURATION.CLIENT_NAME, tacacsAppsConfiguration.getClientName())
                    .set(JooqTacacsAppsConfiguration.TACACS_APPS_CONFIGURATION.CLIENT_IP, tacacsAppsConfiguration.getClientIp())
                    .set(JooqTacacsAppsConfiguration.TACACS_APPS_CONFIGURATION.SHARED_SECRET, tacacsAppsConfiguration.getSharedSecret())
                    .set(JooqTacacsAppsConfiguration.TACACS_APPS_CONFIGURATION.DO_NOT_SUPPORT_CHALLENGE, tacacsAppsConfiguration.getDoNotSupportChallenge())
                    .set(JooqTacacsAppsConfiguration.TACACS_APPS_CONFIGURATION.SEND_GROUPS, tacacsAppsConfiguration.getSendGroups())
                    .set(JooqTacacsAppsConfiguration.TACACS_APPS_CONFIGURATION.SEND_PRIVILEGE, tacacsAppsConfiguration.getSendPrivilege())
                    .set(JooqTacacsAppsConfiguration.TACACS_APPS_CONFIGURATION.VENDOR_ID, tacacsAppsConfiguration.getVendorId())
                    .set(JooqTacacsAppsConfiguration.TACACS_APPS_CONFIGURATION.IS_ACCOUNTING_AUDIT_ENABLED, tacacsAppsConfiguration.getIsAccountingAuditEnabled())
                    .where(JooqTacacsAppsConfiguration.TACACS_APPS_CONFIGURATION.CUSTOMER_APP_ID.eq(idpCustomerApplication.getId()))
                    .execute();
        } catch (DataAccessException e) {
            // Errors are logged and swallowed, so a failed update leaves the row unchanged without
            // the caller knowing.
            LOGGER.error(e.getMessage(), e);
        }
    }

    @Override
    public void updateTacacsAppVendorAfterDeletion(TacacsAppsConfiguration tacacsAppsConfiguration, Vendor vendor) {
        try {
            // Moves every row of the same customer from the configuration's current vendor to the
            // given one; for example, if the configuration has vendor 5 and customer 9 and
            // vendor.getVendorId() is 1, all of customer 9's rows with vendor 5 become vendor 1.
            dslContext.update(JooqTacacsAppsConfiguration.TACACS_APPS_CONFIGURATION)
                    .set(JooqTacacsAppsConfiguration.TACACS_APPS_CONFIGURATION.VENDOR_ID, vendor.getVendorId())
                    .where(JooqTacacsAppsConfiguration.TACACS_APPS_CONFIGURATION.VENDOR_ID.eq(tacacsAppsConfiguration.getVendorId())
                            .and(JooqTacacsAppsConfiguration.TACACS_APPS_CONFIGURATION.CUSTOMER_ID.eq(tacacsAppsConfiguration.getCustomerId())))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(),e);
        }
    }

    @Override
    public Long saveTacacsAppConfig(TacacsAppsConfiguration tacacsAppsConfiguration) {
        // Unlike the other write methods this insert has no catch block, so a DataAccessException
        // propagates to the caller. returning(ID) asks the database for the generated primary key
        // of the new row.
        Record tacacsappsconfigurationrecord = dslContext.insertInto(JooqTacacsAppsConfiguration.TACACS_APPS_CONFIGURATION)
                .set(JooqTacacsAppsConfiguration.TACACS_APPS_CONFIGURATION.CUSTOMER_ID, tacacsAppsConfiguration.getCustomerId())
                .set(JooqTacacsAppsConfiguration.TACACS_APPS_CONFIGURATION.CLIENT_NAME, tacacsAppsConfiguration.getClientName())
                .set(JooqTacacsAppsConfiguration.TACACS_APPS_CONFIGURATION.CLIENT_IP, tacacsAppsConfiguration.getClientIp())
                .set(JooqTacacsAppsConfiguration.TACACS_APPS_CONFIGURATION.SHARED_SECRET, tacacsAppsConfiguration.getSharedSecret())
                .set(JooqTacacsAppsConfiguration.TACACS_APPS_CONFIGURATION.CUSTOMER_APP_ID, tacacsAppsConfiguration.getCustomerAppId())
                .set(JooqTacacsAppsConfiguration.TACACS_APPS_CONFIGURATION.DO_NOT_SUPPORT_CHALLENGE, tacacsAppsConfiguration.getDoNotSupportChallenge())
                .set(JooqTacacsAppsConfiguration.TACACS_APPS_CONFIGURATION.SEND_GROUPS, tacacsAppsConfiguration.getSendGroups())
                .set(JooqTacacsAppsConfiguration.TACACS_APPS_CONFIGURATION.VENDOR_ID, tacacsAppsConfiguration.getVendorId())
                .set(JooqTacacsAppsConfiguration.TACACS_APPS_CONFIGURATION.SEND_PRIVILEGE, tacacsAppsConfiguration.getSendPrivilege())
                .set(JooqTacacsAppsConfiguration.TACACS_APPS_CONFIGURATION.IS_ACCOUNTING_AUDIT_ENABLED, tacacsAppsConfiguration.getIsAccountingAuditEnabled())
                .returning(JooqTacacsAppsConfiguration.TACACS_APPS_CONFIGURATION.ID)
                .fetchOne();

        // The generated ID is read from the returned record and unboxed to the Long handed back to
        // the caller.
        return tacacsappsconfigurationrecord.get(JooqTacacsAppsConfiguration.TACACS_APPS_CONFIGURATION.ID).longValue();
    }

    @Override
    public List<Long> getUniqueCustomerIDOfTacacsCustomers() {
        LOGGER.info("JdbcTacacsAppConfigDao getUniqueCustomerIDOfTacacsCustomers");
        List<Long> customerIds;
        try{
            // selectDistinct yields each customer id once, however many configuration rows that
            // customer has, with no guaranteed order.
            customerIds = readDslContext.selectDistinct(JooqTacacsAppsConfiguration.TACACS_APPS_CONFIGURATION.CUSTOMER_ID)
                    .from(JooqTacacsAppsConfiguration.TACACS_APPS_CONFIGURATION)
                    .fetch().into(Long.class);
        } catch(DataAccessException e){
            LOGGER.error(e.getMessage(),e);
            // On failure an empty list is returned, so a caller cannot tell a database error from
            // there being no TACACS customers.
            customerIds = new ArrayList<>();
        }
        return customerIds;
    }
}
