/*
 * Maps internal customer IDs to Stripe customer IDs kept in the stripe_customer table, and maps
 * them back. One lookup goes each way by ID, one resolves a Stripe ID from a customer email
 * through a join with the customer table, and one inserts a new link. All methods share the
 * DSLContext injected by setDslContext, which must be set before any call. Lookups return null
 * when nothing matches. Any DataAccessException is logged and rethrown as SystemException with the
 * SQL error code.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.StripeCustomerDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.StripeCustomer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqStripeCustomer;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

public class JdbcStripeCustomerDao implements StripeCustomerDao {

    private DSLContext dslContext = null;
    /**
     * The logger is registered under the interface's name, so this class's messages appear under
     * that category rather than its own.
     */
    private static final Logger LOGGER = LogManager.getLogger(StripeCustomerDao.class.getName());


    @Override
    public String getStripeCustomerFromCustomerID(Long customerID) {
        LOGGER.debug("Get Stripe Customer from Customer ID: " + customerID);
        try {
            // Only the STRIPE_CUSTOMER_ID column is selected, so the other fields of each mapped
            // StripeCustomer are left unset. If several rows share the customer ID, the first one
            // the database returns is used.
            List<StripeCustomer> stripeCustomerID = dslContext.select(JooqStripeCustomer.STRIPE_CUSTOMER.STRIPE_CUSTOMER_ID).from(JooqStripeCustomer.STRIPE_CUSTOMER)
                    .where(JooqStripeCustomer.STRIPE_CUSTOMER.CUSTOMER_ID.eq(customerID)).fetchInto(StripeCustomer.class);

            // An empty result gives null rather than an exception, so callers must check for null
            // before using the Stripe ID.
            return stripeCustomerID.isEmpty() ? null : stripeCustomerID.get(0).getStripeCustomerId();

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getStripeCustomerFromCustomerID: " + customerID, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void addStripeCustomerEntry(StripeCustomer stripeCustomer) {
        LOGGER.debug("Add Stripe Customer Entry for Customer ID: " + stripeCustomer.getCustomerId());
        try {
             // The generated ID is requested with returningResult, but the returned record is
             // discarded, so callers get no ID back and the passed object is not changed.
             dslContext.insertInto(JooqStripeCustomer.STRIPE_CUSTOMER)
                    .set(JooqStripeCustomer.STRIPE_CUSTOMER.CUSTOMER_ID, stripeCustomer.getCustomerId())
                    .set(JooqStripeCustomer.STRIPE_CUSTOMER.STRIPE_CUSTOMER_ID, stripeCustomer.getStripeCustomerId())
                    .returningResult(JooqStripeCustomer.STRIPE_CUSTOMER.ID)
                    .fetchOne();

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during addStripeCustomerEntry " + stripeCustomer.getCustomerId(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public Long getCustomerIDFromStripeCustomerID(String stripeCustomerID) {
        LOGGER.debug("Get Customer from Stripe Customer ID: " + stripeCustomerID);
        try{
            List<StripeCustomer> customerID = dslContext.select(JooqStripeCustomer.STRIPE_CUSTOMER.CUSTOMER_ID).from(JooqStripeCustomer.STRIPE_CUSTOMER)
                    .where(JooqStripeCustomer.STRIPE_CUSTOMER.STRIPE_CUSTOMER_ID.eq(stripeCustomerID)).fetchInto(StripeCustomer.class);

            // This is the reverse of getStripeCustomerFromCustomerID: with several rows for one
            // Stripe ID, only the first customer ID found is returned, and no row gives null.
            return customerID.isEmpty() ? null : customerID.get(0).getCustomerId();

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getCustomerIDFromStripeCustomerID: " + stripeCustomerID, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public String getStripeCustomerIdByEmail(String email) {
        LOGGER.debug("Fetching Stripe Customer ID for email: {}", email);
        try {
            // fetchOneInto throws jOOQ's TooManyRowsException if more than one row matches, for
            // example one customer with two stripe_customer rows. That exception is a
            // DataAccessException subtype, so it is wrapped by the catch below.
            StripeCustomer stripecustomer = dslContext.select(JooqStripeCustomer.STRIPE_CUSTOMER.STRIPE_CUSTOMER_ID).from(JooqCustomer.CUSTOMER)
                    .join(JooqStripeCustomer.STRIPE_CUSTOMER)
                    .on(JooqCustomer.CUSTOMER.ID.eq(JooqStripeCustomer.STRIPE_CUSTOMER.CUSTOMER_ID))
                    .where(JooqCustomer.CUSTOMER.EMAIL.equalIgnoreCase(email))
                    .fetchOneInto(StripeCustomer.class);
            // No matching email, or an email with no linked Stripe row, both give null.
            return stripecustomer != null ? stripecustomer.getStripeCustomerId() : null;

        } catch (DataAccessException e) {
            LOGGER.error("Error while fetching Stripe Customer ID for email: {}", email, e);
            throw new SystemException("Exception while fetching Stripe Customer ID for email: " + email, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }
    /**
     * Must be called before any method above; there is no default context.
     */
    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }
}
