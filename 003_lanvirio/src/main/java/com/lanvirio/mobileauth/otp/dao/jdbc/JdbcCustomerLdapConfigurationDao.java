/*
 * Stores and reads per-customer LDAP connection settings in a single table through jOOQ, turning
 * each row into a CustomerLdapConfiguration object and back. A caller injects the DSLContext once,
 * and every later method builds and runs one statement against that shared context. Rows are
 * addressed by customer id plus a text identifier, and one row per customer can be flagged as the
 * default. Database failures become SystemException with SQL_EXCEPTION_ERROR, except in the two
 * default-flag methods at the end, which log and return quietly.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerLdapConfiguration.CUSTOMER_LDAP_CONFIGURATION;
import static com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode.SQL_EXCEPTION_ERROR;

import com.lanvirio.mobileauth.otp.dao.CustomerLdapConfigurationDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLdapConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqCustomerLdapConfigurationRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.SelectFieldOrAsterisk;
import org.jooq.exception.DataAccessException;

/**
 * A data-access object with no state besides the injected context, so one instance can serve any
 * number of callers as long as the context does.
 */
public class JdbcCustomerLdapConfigurationDao implements CustomerLdapConfigurationDao {

    /**
     * The logger is named after the CustomerLdapConfigurationDao interface, not this class, so its
     * output appears under the interface's logger name.
     */
    private static final Logger LOGGER = LogManager.getLogger(CustomerLdapConfigurationDao.class.getName());

    /**
     * Starts as null, so setDslContext must run before any other method, or each query call fails
     * with a NullPointerException rather than a SystemException.
     */
    private DSLContext dslContext = null;

    /**
     * Replaces the shared context outright; queries already running keep the context they began
     * with, and later calls use the new one.
     */
    @Override
    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }

    /**
     * Inserts one row and returns the database-generated ID, relying on the database to assign the
     * key.
     */
    @Override
    public Long createLdapConfiguration(CustomerLdapConfiguration ldapConfiguration) {
        LOGGER.debug("JdbcCustomerLdapConfigurationDao createLdapConfiguration");
        try {
            // Copies each column from the object one to one, apart from TYPE, which falls back to
            // "ad" when the value is null, empty or only whitespace (so "   " is stored as "ad",
            // while "openldap" is kept). RETURNING asks for the ID column only, so the single
            // returned record carries nothing else.
            org.jooq.Record record = dslContext
                    .insertInto(CUSTOMER_LDAP_CONFIGURATION)
                    .set(CUSTOMER_LDAP_CONFIGURATION.CUSTOMER_ID, ldapConfiguration.getCustomerId())
                    .set(CUSTOMER_LDAP_CONFIGURATION.IDENTIFIER, ldapConfiguration.getIdentifier())
                    .set(CUSTOMER_LDAP_CONFIGURATION.DOMAIN_NAME, ldapConfiguration.getDomainName())
                    .set(CUSTOMER_LDAP_CONFIGURATION.SERVER_ADDRESS, ldapConfiguration.getServerAddress())
                    .set(CUSTOMER_LDAP_CONFIGURATION.IS_ACTIVATED, ldapConfiguration.getIsActivated())
                    .set(CUSTOMER_LDAP_CONFIGURATION.SYNC_USER_IN_LANVIRIO,
                            ldapConfiguration.getSyncUserInLanvirio())
                    .set(CUSTOMER_LDAP_CONFIGURATION.ALLOW_CHANGE_PASSWORD,
                            ldapConfiguration.getAllowChangePassword())
                    .set(CUSTOMER_LDAP_CONFIGURATION.AUTHENTICATE_ADMIN_FROM_LDAP,
                            ldapConfiguration.getAuthenticateAdminFromLdap())
                    .set(CUSTOMER_LDAP_CONFIGURATION.GATEWAY_HOST, ldapConfiguration.getGatewayHost())
                    .set(CUSTOMER_LDAP_CONFIGURATION.SERVICE_ACCOUNT_DN, ldapConfiguration.getServiceAccountDn())
                    .set(CUSTOMER_LDAP_CONFIGURATION.SERVICE_ACCOUNT_PASSWORD,
                            ldapConfiguration.getServiceAccountPassword())
                    .set(CUSTOMER_LDAP_CONFIGURATION.DN_ATTRIBUTES, ldapConfiguration.getDnAttributes())
                    .set(CUSTOMER_LDAP_CONFIGURATION.SEARCH_BASE, ldapConfiguration.getSearchBase())
                    .set(CUSTOMER_LDAP_CONFIGURATION.SEARCH_FILTER, ldapConfiguration.getSearchFilter())
                    .set(CUSTOMER_LDAP_CONFIGURATION.IS_GATEWAY_INSTALLED,
                            ldapConfiguration.getIsGatewayInstalled())
                    .set(CUSTOMER_LDAP_CONFIGURATION.IS_DEFAULT, ldapConfiguration.getIsDefault())
                    .set(CUSTOMER_LDAP_CONFIGURATION.ALLOW_IDP_AUTHENTICATION_AFTER_LDAP,
                            ldapConfiguration.getAllowIdpAuthenticationAfterLdap())
                    .set(CUSTOMER_LDAP_CONFIGURATION.LDAP_ATTRIBUTES, ldapConfiguration.getLdapAttributes())
                    .set(CUSTOMER_LDAP_CONFIGURATION.FIRST_NAME_ATTRIBUTE, ldapConfiguration.getFirstNameAttribute())
                    .set(CUSTOMER_LDAP_CONFIGURATION.LAST_NAME_ATTRIBUTE, ldapConfiguration.getLastNameAttribute())
                    .set(CUSTOMER_LDAP_CONFIGURATION.EMAIL_ATTRIBUTE, ldapConfiguration.getEmailAttribute())
                    .set(CUSTOMER_LDAP_CONFIGURATION.USERNAME_ATTRIBUTE, ldapConfiguration.getUsernameAttribute())
                    .set(CUSTOMER_LDAP_CONFIGURATION.PHONE_ATTRIBUTE, ldapConfiguration.getPhoneAttribute())
                    .set(CUSTOMER_LDAP_CONFIGURATION.GROUPS_ATTRIBUTE, ldapConfiguration.getGroupsAttribute())
                    .set(CUSTOMER_LDAP_CONFIGURATION.TYPE,
                            StringUtils.isBlank(ldapConfiguration.getType()) ? "ad"
                                    : ldapConfiguration.getType())
                    .returningResult(CUSTOMER_LDAP_CONFIGURATION.ID)
                    .fetchOne();
            // getValue reads the generated key from the row returned by the insert; on a driver
            // that returns no row, record is null and this line throws NullPointerException, which
            // the catch below does not handle.
            return record.getValue(CUSTOMER_LDAP_CONFIGURATION.ID);
        } catch (DataAccessException e) {
            LOGGER.error("Exception occurred during createLdapConfiguration", e);
            // Wraps the jOOQ failure with the customer id so the error can be traced to a tenant,
            // and keeps the original exception as the cause.
            throw new SystemException(
                    "Exception during createLdapConfiguration for customer: " + ldapConfiguration.getCustomerId(), e,
                    SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Overwrites the row found by customer id and existingIdentifier, and can rename it, since
     * IDENTIFIER is set from the new object while the WHERE clause uses the old value. IS_DEFAULT
     * and CUSTOMER_ID are never changed here.
     */
    @Override
    public CustomerLdapConfiguration updateLdapIdpConfiguration(CustomerLdapConfiguration customerLdapConfiguration,
            String existingIdentifier) {
        try {
            // The two branches differ only in SERVICE_ACCOUNT_PASSWORD: a null, empty or blank
            // password keeps the stored one, so a form that leaves the password empty does not
            // erase it. Any change to the column list has to be made in both branches.
            if (StringUtils.isNotBlank(customerLdapConfiguration.getServiceAccountPassword())) {
                dslContext
                        .update(CUSTOMER_LDAP_CONFIGURATION)
                        .set(CUSTOMER_LDAP_CONFIGURATION.SERVER_ADDRESS, customerLdapConfiguration.getServerAddress())
                        .set(CUSTOMER_LDAP_CONFIGURATION.DOMAIN_NAME, customerLdapConfiguration.getDomainName())
                        .set(CUSTOMER_LDAP_CONFIGURATION.GATEWAY_HOST, customerLdapConfiguration.getGatewayHost())
                        .set(CUSTOMER_LDAP_CONFIGURATION.SERVICE_ACCOUNT_DN,
                                customerLdapConfiguration.getServiceAccountDn())
                        .set(CUSTOMER_LDAP_CONFIGURATION.SERVICE_ACCOUNT_PASSWORD,
                                customerLdapConfiguration.getServiceAccountPassword())
                        .set(CUSTOMER_LDAP_CONFIGURATION.DN_ATTRIBUTES, customerLdapConfiguration.getDnAttributes())
                        .set(CUSTOMER_LDAP_CONFIGURATION.SEARCH_BASE, customerLdapConfiguration.getSearchBase())
                        .set(CUSTOMER_LDAP_CONFIGURATION.SEARCH_FILTER, customerLdapConfiguration.getSearchFilter())
                        .set(CUSTOMER_LDAP_CONFIGURATION.IS_ACTIVATED, customerLdapConfiguration.getIsActivated())
                        .set(CUSTOMER_LDAP_CONFIGURATION.SYNC_USER_IN_LANVIRIO,
                                customerLdapConfiguration.getSyncUserInLanvirio())
                        .set(CUSTOMER_LDAP_CONFIGURATION.ALLOW_CHANGE_PASSWORD,
                                customerLdapConfiguration.getAllowChangePassword())
                        .set(CUSTOMER_LDAP_CONFIGURATION.AUTHENTICATE_ADMIN_FROM_LDAP,
                                customerLdapConfiguration.getAuthenticateAdminFromLdap())
                        .set(CUSTOMER_LDAP_CONFIGURATION.IS_GATEWAY_INSTALLED,
                                customerLdapConfiguration.getIsGatewayInstalled())
                        .set(CUSTOMER_LDAP_CONFIGURATION.IDENTIFIER, customerLdapConfiguration.getIdentifier())
                        .set(CUSTOMER_LDAP_CONFIGURATION.ALLOW_IDP_AUTHENTICATION_AFTER_LDAP,
                                customerLdapConfiguration.getAllowIdpAuthenticationAfterLdap())
                        .set(CUSTOMER_LDAP_CONFIGURATION.LDAP_ATTRIBUTES,
                                customerLdapConfiguration.getLdapAttributes())
                        .set(CUSTOMER_LDAP_CONFIGURATION.FIRST_NAME_ATTRIBUTE,
                                customerLdapConfiguration.getFirstNameAttribute())
                        .set(CUSTOMER_LDAP_CONFIGURATION.LAST_NAME_ATTRIBUTE,
                                customerLdapConfiguration.getLastNameAttribute())
                        .set(CUSTOMER_LDAP_CONFIGURATION.EMAIL_ATTRIBUTE,
                                customerLdapConfiguration.getEmailAttribute())
                        .set(CUSTOMER_LDAP_CONFIGURATION.USERNAME_ATTRIBUTE,
                                customerLdapConfiguration.getUsernameAttribute())
                        .set(CUSTOMER_LDAP_CONFIGURATION.PHONE_ATTRIBUTE,
                                customerLdapConfiguration.getPhoneAttribute())
                        .set(CUSTOMER_LDAP_CONFIGURATION.GROUPS_ATTRIBUTE,
                                customerLdapConfiguration.getGroupsAttribute())
                        .set(CUSTOMER_LDAP_CONFIGURATION.TYPE, customerLdapConfiguration.getType())
                        .where(CUSTOMER_LDAP_CONFIGURATION.CUSTOMER_ID.equal(customerLdapConfiguration.getCustomerId()).and(CUSTOMER_LDAP_CONFIGURATION.IDENTIFIER.equal(existingIdentifier))).execute();
            } else {
                // Same statement as above without the password column. Unlike
                // createLdapConfiguration, TYPE is written exactly as supplied here, so a null
                // type stays null.
                dslContext
                        .update(CUSTOMER_LDAP_CONFIGURATION)
                        .set(CUSTOMER_LDAP_CONFIGURATION.SERVER_ADDRESS, customerLdapConfiguration.getServerAddress())
                        .set(CUSTOMER_LDAP_CONFIGURATION.DOMAIN_NAME, customerLdapConfiguration.getDomainName())
                        .set(CUSTOMER_LDAP_CONFIGURATION.GATEWAY_HOST, customerLdapConfiguration.getGatewayHost())
                        .set(CUSTOMER_LDAP_CONFIGURATION.SERVICE_ACCOUNT_DN,
                                customerLdapConfiguration.getServiceAccountDn())
                        .set(CUSTOMER_LDAP_CONFIGURATION.DN_ATTRIBUTES, customerLdapConfiguration.getDnAttributes())
                        .set(CUSTOMER_LDAP_CONFIGURATION.SEARCH_BASE, customerLdapConfiguration.getSearchBase())
                        .set(CUSTOMER_LDAP_CONFIGURATION.SEARCH_FILTER, customerLdapConfiguration.getSearchFilter())
                        .set(CUSTOMER_LDAP_CONFIGURATION.IS_ACTIVATED, customerLdapConfiguration.getIsActivated())
                        .set(CUSTOMER_LDAP_CONFIGURATION.SYNC_USER_IN_LANVIRIO,
                                customerLdapConfiguration.getSyncUserInLanvirio())
                        .set(CUSTOMER_LDAP_CONFIGURATION.ALLOW_CHANGE_PASSWORD,
                                customerLdapConfiguration.getAllowChangePassword())
                        .set(CUSTOMER_LDAP_CONFIGURATION.AUTHENTICATE_ADMIN_FROM_LDAP,
                                customerLdapConfiguration.getAuthenticateAdminFromLdap())
                        .set(CUSTOMER_LDAP_CONFIGURATION.IS_GATEWAY_INSTALLED,
                                customerLdapConfiguration.getIsGatewayInstalled())
                        .set(CUSTOMER_LDAP_CONFIGURATION.IDENTIFIER, customerLdapConfiguration.getIdentifier())
                        .set(CUSTOMER_LDAP_CONFIGURATION.ALLOW_IDP_AUTHENTICATION_AFTER_LDAP,
                                customerLdapConfiguration.getAllowIdpAuthenticationAfterLdap())
                        .set(CUSTOMER_LDAP_CONFIGURATION.LDAP_ATTRIBUTES,
                                customerLdapConfiguration.getLdapAttributes())
                        .set(CUSTOMER_LDAP_CONFIGURATION.FIRST_NAME_ATTRIBUTE,
                                customerLdapConfiguration.getFirstNameAttribute())
                        .set(CUSTOMER_LDAP_CONFIGURATION.LAST_NAME_ATTRIBUTE,
                                customerLdapConfiguration.getLastNameAttribute())
                        .set(CUSTOMER_LDAP_CONFIGURATION.EMAIL_ATTRIBUTE,
                                customerLdapConfiguration.getEmailAttribute())
                        .set(CUSTOMER_LDAP_CONFIGURATION.USERNAME_ATTRIBUTE,
                                customerLdapConfiguration.getUsernameAttribute())
                        .set(CUSTOMER_LDAP_CONFIGURATION.PHONE_ATTRIBUTE,
                                customerLdapConfiguration.getPhoneAttribute())
                        .set(CUSTOMER_LDAP_CONFIGURATION.GROUPS_ATTRIBUTE,
                                customerLdapConfiguration.getGroupsAttribute())
                        .set(CUSTOMER_LDAP_CONFIGURATION.TYPE, customerLdapConfiguration.getType())
                        .where(CUSTOMER_LDAP_CONFIGURATION.CUSTOMER_ID.equal(customerLdapConfiguration.getCustomerId()).and(CUSTOMER_LDAP_CONFIGURATION.IDENTIFIER.equal(existingIdentifier))).execute();
            }
            // Returns the caller's own object unchanged and ignores the update count, so a call
            // that matched no row looks the same as a successful one.
            return customerLdapConfiguration;
        } catch (DataAccessException e) {
            LOGGER.error("Exception occurred during updateLdapConfiguration", e);
            throw new SystemException(
                    "Exception during updateLdapConfiguration for customer: " + customerLdapConfiguration
                            .getCustomerId(),
                    e, SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Looks up one configuration by customer and exact identifier, returning null when there is
     * none.
     */
    @Override
    public CustomerLdapConfiguration getLdapConfigurationByIdentifier(Long customerId, String identifier)
            throws SystemException {
        LOGGER.debug("getLdapConfigurationByIdentifier for Customer: " + customerId + " identifier: " + identifier);
        try {
            // Passing an empty field array to select produces SELECT * in jOOQ, so every column is
            // available for mapping. fetchAny takes the first matching row, so if duplicates
            // exist, one of them is returned with no error.
            JooqCustomerLdapConfigurationRecord record = (JooqCustomerLdapConfigurationRecord) this.dslContext
                    .select(new SelectFieldOrAsterisk[0])
                    .from(CUSTOMER_LDAP_CONFIGURATION)
                    .where(CUSTOMER_LDAP_CONFIGURATION.CUSTOMER_ID.equal(customerId)
                            .and(CUSTOMER_LDAP_CONFIGURATION.IDENTIFIER.equal(identifier)))
                    .fetchAny();

            // record.into maps columns onto the bean's properties by name; a column with no
            // matching property is left out.
            return record != null ? (CustomerLdapConfiguration) record.into(CustomerLdapConfiguration.class) : null;
        } catch (DataAccessException e) {
            LOGGER.error("Exception occurred during getLdapConfigurationByIdentifier", e);
            throw new SystemException(
                    "Exception during getLdapConfigurationByIdentifier Customer: " + customerId + " identifier: "
                            + identifier,
                    e, SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Matches on customer, gateway host and identifier all at once, so a row whose identifier
     * differs is not found even when the host matches.
     */
    @Override
    public CustomerLdapConfiguration getLdapConfigurationByGatewayHost(Long customerId, String gatewayHost,
            String ldapIdentifier)
            throws SystemException {
        LOGGER.debug("getLdapConfigurationByGatewayHost for Customer: {} gateway host: {}", customerId, gatewayHost);
        try {
            // fetchAnyInto maps straight to the bean and gives null when no row matches, so no
            // separate null check is needed here.
            return this.dslContext
                    .select(new SelectFieldOrAsterisk[0])
                    .from(CUSTOMER_LDAP_CONFIGURATION)
                    .where(CUSTOMER_LDAP_CONFIGURATION.CUSTOMER_ID.equal(customerId))
                    .and(CUSTOMER_LDAP_CONFIGURATION.GATEWAY_HOST.equal(gatewayHost).and(
                            CUSTOMER_LDAP_CONFIGURATION.IDENTIFIER.equal(ldapIdentifier)))
                    .fetchAnyInto(CustomerLdapConfiguration.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getLdapConfigurationByGatewayHost Customer: " + customerId
                    + " gateway host: " + gatewayHost, e, SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns every configuration for the customer, default or not, in the order the database
     * yields them.
     */
    @Override
    public List<CustomerLdapConfiguration> getAllLdapConfigurationForCustomer(Long customerId)
            throws SystemException {
        LOGGER.debug("getLdapConfigurationByIdentifier for Customer: {}", customerId);
        try {
            // fetchInto returns an empty list rather than null when the customer has no rows, so
            // callers can iterate without checking.
            List<CustomerLdapConfiguration> list = this.dslContext
                    .select(new SelectFieldOrAsterisk[0])
                    .from(CUSTOMER_LDAP_CONFIGURATION)
                    .where(CUSTOMER_LDAP_CONFIGURATION.CUSTOMER_ID.equal(customerId))
                    .fetchInto(CustomerLdapConfiguration.class);
            return list;
        } catch (DataAccessException e) {
            LOGGER.error("Exception occurred during getLdapConfigurationByIdentifier", e);
            throw new SystemException("Exception during getAllLdapConfigurationForCustomer Customer: " + customerId,
                    e, SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Removes every row for this customer whose identifier matches exactly; when none match, the
     * statement affects nothing and no error is raised.
     */
    @Override
    public void deleteLdapConfigurationByIdentifier(Long customerId, String identifier)
            throws SystemException {
        LOGGER.debug("JdbcCustomerLdapConfigurationDao deleteLdapConfigurationByIdentifier Customer: {} Identifier: {}", customerId, identifier);
        try {
            // The match is case-sensitive here, while setIsDefaultFalse matches identifiers
            // case-insensitively, so the two can select different rows for differently cased
            // input.
            dslContext.delete(CUSTOMER_LDAP_CONFIGURATION).where(CUSTOMER_LDAP_CONFIGURATION.CUSTOMER_ID
                    .equal(customerId).and(CUSTOMER_LDAP_CONFIGURATION.IDENTIFIER.equal(identifier))).execute();
        } catch (DataAccessException e) {
            LOGGER.error("Exception occurred during deleteLdapConfigurationByIdentifier", e);
            throw new SystemException("Exception during deleteLdapConfigurationByCustomer: " + customerId, e,
                    SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns the customer's row with IS_DEFAULT true, or null. A database error also returns null
     * after logging, so callers cannot tell a failure from a customer without a default.
     */
    @Override
    public CustomerLdapConfiguration getDefaultLdapConfiguration(Long customerId) {
        LOGGER.debug("JdbcCustomerLdapConfigurationDao getDefaultLdapConfiguration");
        try {
            // Only the flag and the customer are filtered; if more than one row is flagged
            // default, fetchAny picks one of them without reporting the duplicate.
            JooqCustomerLdapConfigurationRecord record = (JooqCustomerLdapConfigurationRecord) dslContext
                    .select(new SelectFieldOrAsterisk[0])
                    .from(CUSTOMER_LDAP_CONFIGURATION)
                    .where(CUSTOMER_LDAP_CONFIGURATION.CUSTOMER_ID.equal(customerId))
                    .and(CUSTOMER_LDAP_CONFIGURATION.IS_DEFAULT.equal(true))
                    .fetchAny();

            // A null record means no default exists, and it is passed through as null rather than
            // as an empty object.
            if (record == null) {
                return null;
            } else {
                return (CustomerLdapConfiguration) record.into(CustomerLdapConfiguration.class);
            }
        } catch (DataAccessException e) {
            // The exception is swallowed here instead of being wrapped, unlike the lookups above.
            LOGGER.error(e.getMessage(), e);
            return null;
        }
    }

    /**
     * Clears the default flag on one configuration, leaving every other column untouched.
     */
    @Override
    public void setIsDefaultFalse(Long customerId, CustomerLdapConfiguration ldapConfiguration) {
        LOGGER.debug("JdbcCustomerLdapConfigurationDao setIsDefaultFalse");
        try {
            // The row is chosen with the customer id carried inside ldapConfiguration and its
            // identifier compared case-insensitively, so "Corp" and "corp" both match a stored
            // "CORP". The customerId argument takes no part in the WHERE clause.
            dslContext
                    .update(CUSTOMER_LDAP_CONFIGURATION)
                    .set(CUSTOMER_LDAP_CONFIGURATION.IS_DEFAULT, false)
                    .where(CUSTOMER_LDAP_CONFIGURATION.CUSTOMER_ID
                            .equal(ldapConfiguration.getCustomerId())
                    .and(CUSTOMER_LDAP_CONFIGURATION.IDENTIFIER
                                    .equalIgnoreCase(ldapConfiguration.getIdentifier())))
                    .execute();
        } catch (DataAccessException e) {
            // Failures are only logged, so a caller that clears one default and then marks another
            // could end with two default rows if this update fails.
            LOGGER.error(e.getMessage(), e);
        }
    }
}
