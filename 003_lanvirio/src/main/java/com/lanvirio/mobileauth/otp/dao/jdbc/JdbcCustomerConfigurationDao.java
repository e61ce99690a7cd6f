/*
 * Keeps a customer's domain rows and which one is the default, through jOOQ on the injected
 * DSLContext. Both default-setting methods clear the customer's current default flags first, then
 * set the flag on the matching lower-cased domain, and insert a new default row when none matched.
 * The result is that the chosen domain ends up as the only default. Database errors are logged and
 * rethrown as SystemException with SQL_EXCEPTION_ERROR.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerConfiguration.CUSTOMER_CONFIGURATION;
import static com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode.SQL_EXCEPTION_ERROR;

import com.lanvirio.mobileauth.otp.dao.CustomerConfigurationDao;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import lombok.extern.slf4j.Slf4j;

import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

/**
 * Lombok generates the static log field used in the catch blocks.
 */
@Slf4j
public class JdbcCustomerConfigurationDao implements CustomerConfigurationDao {

    /**
     * Must be set through setDslContext before any method runs, or the first statement throws a
     * NullPointerException.
     */
    private DSLContext dslContext = null;

    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }

    @Override
    public void upsertDefaultDomain(Long customerId, String domain) {
        // The three statements are not wrapped in a transaction here, so a failure midway can
        // leave the customer with no default.
        try {
            // Set all existing rows for this customer to is_default = false
            dslContext.update(CUSTOMER_CONFIGURATION)
                .set(CUSTOMER_CONFIGURATION.IS_DEFAULT, false)
                .where(CUSTOMER_CONFIGURATION.CUSTOMER_ID.eq(customerId))
                .execute();
            // Try to update the row for this domain
            int updated = dslContext.update(CUSTOMER_CONFIGURATION)
                .set(CUSTOMER_CONFIGURATION.IS_DEFAULT, true)
                .where(CUSTOMER_CONFIGURATION.CUSTOMER_ID.eq(customerId)
                    .and(CUSTOMER_CONFIGURATION.DOMAIN.eq(domain.toLowerCase())))
                .execute();
            // If no row was updated, insert a new row
            if (updated == 0) {
                dslContext.insertInto(CUSTOMER_CONFIGURATION)
                    .set(CUSTOMER_CONFIGURATION.CUSTOMER_ID, customerId)
                    .set(CUSTOMER_CONFIGURATION.DOMAIN, domain.toLowerCase())
                    .set(CUSTOMER_CONFIGURATION.IS_DEFAULT, true)
                    .execute();
            }
        } catch (DataAccessException ex) {
            // The stack trace is passed as the last argument, so SLF4J prints it rather than using
            // it as a placeholder value.
            log.error("Exception during upsertDefaultDomain for customerId={}, domain={}", customerId, domain, ex);
            throw new SystemException("Exception during upsertDefaultDomain", ex, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void deleteByCustomerId(Long customerId) {
        try {
            // Removes all domain rows for the customer, default or not.
            dslContext.deleteFrom(CUSTOMER_CONFIGURATION)
                .where(CUSTOMER_CONFIGURATION.CUSTOMER_ID.eq(customerId))
                .execute();
        } catch (DataAccessException ex) {
            log.error("Exception during deleteByCustomerId for customerId={}", customerId, ex);
            throw new SystemException("Exception during deleteByCustomerId", ex, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void updateDefaultDomainIfExists(Long customerId, String domain) {
        // Unlike upsertDefaultDomain, this also trims, so " Example.com " becomes "example.com". A
        // null domain throws here, before any statement runs.
        String normalized = domain.trim().toLowerCase();
        try {
            // Only rows currently marked default are touched, which gives the same end state as
            // clearing every row.
            dslContext.update(CUSTOMER_CONFIGURATION)
                .set(CUSTOMER_CONFIGURATION.IS_DEFAULT, false)
                .where(CUSTOMER_CONFIGURATION.CUSTOMER_ID.eq(customerId)
                    .and(CUSTOMER_CONFIGURATION.IS_DEFAULT.isTrue()))
                .execute();
            int updated = dslContext.update(CUSTOMER_CONFIGURATION)
                .set(CUSTOMER_CONFIGURATION.IS_DEFAULT, true)
                .where(CUSTOMER_CONFIGURATION.CUSTOMER_ID.eq(customerId)
                    .and(CUSTOMER_CONFIGURATION.DOMAIN.eq(normalized)))
                .execute();
            // Despite the method name, a domain with no row is inserted as the new default rather
            // than ignored.
            if (updated == 0) {
                dslContext.insertInto(CUSTOMER_CONFIGURATION)
                    .set(CUSTOMER_CONFIGURATION.CUSTOMER_ID, customerId)
                    .set(CUSTOMER_CONFIGURATION.DOMAIN, normalized)
                    .set(CUSTOMER_CONFIGURATION.IS_DEFAULT, true)
                    .execute();
            }
        } catch (DataAccessException ex) {
            log.error("Exception during updateDefaultDomainIfExists for customerId={}, domain={}", customerId, domain, ex);
            throw new SystemException("Exception during updateDefaultDomainIfExists", ex, SQL_EXCEPTION_ERROR);
        }
    }
}
