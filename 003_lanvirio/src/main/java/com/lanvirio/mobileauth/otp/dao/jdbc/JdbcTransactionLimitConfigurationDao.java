/*
 * Reads and writes per-customer limit rows in the transaction limit configuration table through a
 * jOOQ DSLContext, which must be injected with setDslContext before any method runs. Each row
 * holds daily and hourly email, phone call, SMS and transaction counts, plus public and non-public
 * domain registration limits. Lookups return a customer's own row, the row of the customer's super
 * admin (found through the customer table's SUPERADMIN_ID), or the row owned by the customer whose
 * type is the product admin role, which acts as the default. Writes insert a full row, overwrite
 * all ten limits, reset them to fixed numbers, or delete a customer's row while sparing the
 * product admin's row. Database errors in six of the methods are logged and rethrown as
 * SystemException with SQL_EXCEPTION_ERROR, while the two super-admin-aware lookups log them and
 * return null.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.TransactionLimitConfigurationDao;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.TransactionLimitConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqTransactionLimitConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.Record1;
import org.jooq.SelectConditionStep;
import org.jooq.exception.DataAccessException;

public class JdbcTransactionLimitConfigurationDao implements TransactionLimitConfigurationDao
{

    /**
     * Starts null and is assigned only by setDslContext, and every query method dereferences it. A
     * call made before injection therefore fails; the two lookups that catch every exception log
     * that failure and return null.
     */
    private DSLContext dslContext = null;

    private static final Logger LOGGER = LogManager.getLogger(JdbcTransactionLimitConfigurationDao.class);

    /**
     * Counts matching rows instead of fetching them. One or more rows, including duplicates for
     * the same customer id, give true, and zero rows give false. A database error is rethrown
     * rather than reported as false, so false always means the query ran and found nothing.
     */
    @Override
    public Boolean checkIfConfigurationExistForCustomer(Long customerId)
    {
        LOGGER.debug("JdbcTransactionLimitConfigurationDao checkIfConfigurationExistForCustomer : " + customerId);
        try
        {
            int count = this.dslContext
                    .selectCount()
                    .from(JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION)
                    .where(JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION.CUSTOMER_ID
                            .equal(customerId))
                    .fetchOne(0, int.class);
            LOGGER.debug( "checkIfConfigurationExistForCustomer " + customerId + " count " + count);
            return count > 0 ? true : false;
        }
        catch (DataAccessException e)
        {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during checkIfConfigurationExistForCustomer", e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Builds one UNION statement of three branches over the limit table and maps the single
     * resulting row into a TransactionLimitConfiguration. fetchOneInto yields null when no branch
     * returns a row and throws when more than one distinct row comes back. The catch turns that
     * case and any database error into a logged null, so a caller cannot tell an absent
     * configuration from a failure.
     */
    @Override
    public TransactionLimitConfiguration getTransactionLimitConfigurationForCustomer(Long customerId)
    {
        LOGGER.debug("JdbcTransactionLimitConfigurationDao getTransactionLimitConfigurationForCustomer " + customerId);
        try {

            // Neither this select nor the next is executed on its own. Both are embedded below as
            // scalar subqueries, so they are evaluated inside the single UNION statement. This one
            // yields the requested customer's SUPERADMIN_ID.
            SelectConditionStep<Record1<Long>> superAdminId = this.dslContext
                                        .select(JooqCustomer.CUSTOMER.SUPERADMIN_ID)
                                        .from(JooqCustomer.CUSTOMER)
                                        .where(JooqCustomer.CUSTOMER.ID.equal(customerId)) ;

            // Yields the id of the customer whose type is the product admin role. The third branch
            // below falls back to that customer's limit row.
            SelectConditionStep<Record1<Long>> productAdminId = this.dslContext
                    .select(JooqCustomer.CUSTOMER.ID)
                    .from(JooqCustomer.CUSTOMER)
                    .where(JooqCustomer.CUSTOMER.CUSTOMER_TYPE
                            .equal(Role.PRODUCT_ADMIN.getRole()));

            // The first branch is the customer's own row. UNION, not UNION ALL, merges identical
            // rows from different branches before fetchOneInto sees them. The third branch returns
            // the product admin's row only when there is no row for the super admin id and none
            // for the customer. For example, if customer 42 has no row and neither does its super
            // admin 7, the product admin's row is returned.
            return this.dslContext
                    .select()
                    .from(JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION)
                    .where(JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION.CUSTOMER_ID
                            .equal(customerId))
                    .union(
                            this.dslContext
                                    .select()
                                    .from(JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION)
                                    .where(JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION.CUSTOMER_ID
                                            .equal(superAdminId))
                                    .andNotExists(this.dslContext.select(JooqCustomer.CUSTOMER.SUPERADMIN_ID)
                                            .from(JooqCustomer.CUSTOMER)
                                            .where(JooqCustomer.CUSTOMER.ID.equal(customerId)))
                    )
                    .union(
                            this.dslContext
                                    .select()
                                    .from(JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION)
                                    .where(JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION.CUSTOMER_ID
                                            .equal(productAdminId))
                                    .andNotExists(this.dslContext.select()
                                            .from(JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION)
                                            .where(JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION.CUSTOMER_ID
                                                    .equal(superAdminId)))
                                    .andNotExists(this.dslContext.select()
                                            .from(JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION)
                                            .where(JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION.CUSTOMER_ID
                                                    .equal(customerId)))

                    )
                    .fetchOneInto(TransactionLimitConfiguration.class);
        }catch(Exception e) {
            LOGGER.error(e.getMessage(), e);
            return null;
        }
    }

    /**
     * Fetches only the row keyed by the requested customer's SUPERADMIN_ID, which a scalar
     * subquery on the customer table supplies. Any row the customer itself owns is ignored. If the
     * customer is missing or has no super admin, the subquery is null, the comparison matches
     * nothing and the result is null. Errors are logged and also give null.
     */
    @Override
    public TransactionLimitConfiguration getSuperAdminTransactionLimitConfig(Long customerId) {
        LOGGER.debug("JdbcTransactionLimitConfigurationDao getTransactionLimitConfigurationForCustomer " + customerId);
        try {

            TransactionLimitConfiguration transactionLimitConfiguration = this.dslContext
                    .select()
                    .from(JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION)
                    .where(JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION.CUSTOMER_ID
                            .equal(this.dslContext.select(JooqCustomer.CUSTOMER.SUPERADMIN_ID)
                                    .from(JooqCustomer.CUSTOMER)
                                    .where(JooqCustomer.CUSTOMER.ID.equal(customerId))))
                    .fetchOneInto(TransactionLimitConfiguration.class);
            return transactionLimitConfiguration;
        }catch(Exception e) {
            LOGGER.error(e.getMessage(), e);
            return null;
        }
    }

    /**
     * Loads the row owned by the customer whose type is the product admin role, the same row
     * getTransactionLimitConfigurationForCustomer uses as its last fallback. Unlike the two
     * lookups above, this method does not swallow database errors: it logs them and rethrows them
     * as SystemException.
     */
    @Override
    public TransactionLimitConfiguration getDefaultTransactionLimitConfiguration()
    {
        LOGGER.debug("JdbcTransactionLimitConfigurationDao getDefaultTransactionLimitConfigurationForCustomer : 0");
        try {

            TransactionLimitConfiguration transactionLimitConfiguration = this.dslContext
                    .select()
                    .from(JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION)
                    .where(JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION.CUSTOMER_ID
                            .equal(this.dslContext.select(JooqCustomer.CUSTOMER.ID)
                                    .from(JooqCustomer.CUSTOMER)
                                    .where(JooqCustomer.CUSTOMER.CUSTOMER_TYPE
                                            .equal(Role.PRODUCT_ADMIN.getRole()))))
                    .fetchOne()
                    .into(TransactionLimitConfiguration.class);
            return transactionLimitConfiguration;
        }
        catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getDefaultTransactionLimitConfigurationForCustomer", e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Overwrites all ten limit columns from the argument on every row whose CUSTOMER_ID equals the
     * argument's customer id. Only the customer id and the ten limits are read from the object.
     * The affected-row count from execute is not checked, so if no row matches, nothing is written
     * and no error is raised. A customer without a row needs
     * addTransactionLimitConfigurationForCustomer instead.
     */
    @Override
    public void saveTransactionLimitConfigurationForCustomer(TransactionLimitConfiguration transactionLimitConfiguration)
    {
        LOGGER.debug("JdbcTransactionLimitConfiguraionDao saveTransactionLimitConfigurationForCustomer");
        try
        {
            this.dslContext
                    .update(JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION)
                    .set(JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION.ALLOWED_EMAIL_PER_DAY,
                            transactionLimitConfiguration.getAllowedEmailPerDay())
                    .set(JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION.ALLOWED_EMAIL_PER_HOUR,
                            transactionLimitConfiguration.getAllowedEmailPerHour())
                    .set(JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION.ALLOWED_PHONE_CALLS_PER_DAY,
                            transactionLimitConfiguration.getAllowedPhoneCallsPerDay())
                    .set(JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION.ALLOWED_PHONE_CALLS_PER_HOUR,
                            transactionLimitConfiguration.getAllowedPhoneCallsPerHour())
                    .set(JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION.ALLOWED_SMS_PER_DAY,
                            transactionLimitConfiguration.getAllowedSmsPerDay())
                    .set(JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION.ALLOWED_SMS_PER_HOUR,
                            transactionLimitConfiguration.getAllowedSmsPerHour())
                    .set(JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION.ALLOWED_TRANSACTIONS_PER_DAY,
                            transactionLimitConfiguration.getAllowedTransactionsPerDay())
                    .set(JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION.ALLOWED_TRANSACTIONS_PER_HOUR,
                            transactionLimitConfiguration.getAllowedTransactionsPerHour())
                    .set(JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION.PUBLIC_DOMAIN_REGISTRATION_LIMIT,
                            transactionLimitConfiguration.getPublicDomainRegistrationLimit())
                    .set(JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION.NON_PUBLIC_DOMAIN_REGISTRATION_LIMIT,
                            transactionLimitConfiguration.getNonPublicDomainRegistrationLimit())
                    .where(JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION.CUSTOMER_ID
                            .equal(transactionLimitConfiguration.getCustomerId()))
                    .execute();
        }
        catch (DataAccessException e)
        {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during saveTransactionLimitConfigurationForCustomer", e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Only the customer id is read from the argument. The ten limits are set to fixed numbers,
     * independent of what the product admin's row holds. The per-day email, call, SMS and
     * transaction limits and the public domain limit become 100. The per-hour limits and the
     * non-public domain limit become 5. Like the save method, it changes nothing when the customer
     * has no row.
     */
    @Override
    public void resetTransactionLimitToDefaultForCustomer(
            TransactionLimitConfiguration transactionLimitConfiguration)
    {

        LOGGER.debug("JdbcTransactionLimitConfiguraionDao resetTransactionLimitToDefaultForCustomer");
        try
        {
            this.dslContext
                    .update(JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION)
                    .set(JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION.ALLOWED_EMAIL_PER_DAY, 100)
                    .set(JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION.ALLOWED_EMAIL_PER_HOUR, 5)
                    .set(JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION.ALLOWED_PHONE_CALLS_PER_DAY,
                            100)
                    .set(JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION.ALLOWED_PHONE_CALLS_PER_HOUR,
                            5)
                    .set(JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION.ALLOWED_SMS_PER_DAY, 100)
                    .set(JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION.ALLOWED_SMS_PER_HOUR, 5)
                    .set(JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION.ALLOWED_TRANSACTIONS_PER_DAY,
                            100)
                    .set(JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION.ALLOWED_TRANSACTIONS_PER_HOUR,
                            5)
                    .set(JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION.PUBLIC_DOMAIN_REGISTRATION_LIMIT,
                            100)
                    .set(JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION.NON_PUBLIC_DOMAIN_REGISTRATION_LIMIT,
                            5)
                    .where(JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION.CUSTOMER_ID
                            .equal(transactionLimitConfiguration.getCustomerId()))
                    .execute();
        }
        catch (DataAccessException e)
        {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during resetTransactionLimitToDefaultForCustomer", e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Inserts one new row holding the customer id and all ten limits from the argument. It does
     * not look for an existing row first; checkIfConfigurationExistForCustomer is the method in
     * this class that reports one. A constraint violation or other database error is logged and
     * rethrown as SystemException.
     */
    @Override
    public void addTransactionLimitConfigurationForCustomer(TransactionLimitConfiguration transactionLimitConfiguration)
    {
        LOGGER.debug("JdbcTransactionLimitConfiguraionDao addTransactionLimitConfigurationForCustomer");
        try
        {
            this.dslContext
                    .insertInto(JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION)
                    .set(JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION.CUSTOMER_ID,
                            transactionLimitConfiguration.getCustomerId())
                    .set(JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION.ALLOWED_EMAIL_PER_DAY,
                            transactionLimitConfiguration.getAllowedEmailPerDay())
                    .set(JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION.ALLOWED_EMAIL_PER_HOUR,
                            transactionLimitConfiguration.getAllowedEmailPerHour())
                    .set(JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION.ALLOWED_PHONE_CALLS_PER_DAY,
                            transactionLimitConfiguration.getAllowedPhoneCallsPerDay())
                    .set(JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION.ALLOWED_PHONE_CALLS_PER_HOUR,
                            transactionLimitConfiguration.getAllowedPhoneCallsPerHour())
                    .set(JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION.ALLOWED_SMS_PER_DAY,
                            transactionLimitConfiguration.getAllowedSmsPerDay())
                    .set(JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION.ALLOWED_SMS_PER_HOUR,
                            transactionLimitConfiguration.getAllowedSmsPerHour())
                    .set(JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION.ALLOWED_TRANSACTIONS_PER_DAY,
                            transactionLimitConfiguration.getAllowedTransactionsPerDay())
                    .set(JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION.ALLOWED_TRANSACTIONS_PER_HOUR,
                            transactionLimitConfiguration.getAllowedTransactionsPerHour())
                    .set(JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION.PUBLIC_DOMAIN_REGISTRATION_LIMIT,
                            transactionLimitConfiguration.getPublicDomainRegistrationLimit())
                    .set(JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION.NON_PUBLIC_DOMAIN_REGISTRATION_LIMIT,
                            transactionLimitConfiguration.getNonPublicDomainRegistrationLimit())
                    .returningResult(JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION.ID)
                    .fetchOne();
        }
        catch (DataAccessException e)
        {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during addTransactionLimitConfigurationForCustomer", e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Deletes the customer's rows unless the customer id equals the product admin's id, so the
     * default row cannot be removed here. For example, with a product admin of id 1, passing 1
     * deletes nothing and passing 42 deletes customer 42's rows. If no customer has the product
     * admin type, the subquery is null and the NOT EQUAL test is unknown in SQL, so nothing is
     * deleted.
     */
    @Override
    public void deleteTransactionLimitConfiguration(Long customerId) throws SystemException
    {
        LOGGER.debug("JdbcTransactionLimitConfigurationDao deleteTransactionLimitConfiguration :");
        try
        {
            this.dslContext
                    .delete(JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION)
                    .where(JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION.CUSTOMER_ID
                            .equal(customerId).and(JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION.CUSTOMER_ID
                                    .notEqual(this.dslContext.select(JooqCustomer.CUSTOMER.ID)
                                            .from(JooqCustomer.CUSTOMER)
                                            .where(JooqCustomer.CUSTOMER.CUSTOMER_TYPE
                                                    .equal(Role.PRODUCT_ADMIN.getRole())))))
                    .execute();
        }
        catch (DataAccessException e)
        {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteTransactionLimitConfiguration", e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Injection point for the jOOQ context used by every query in this class. It must be called
     * before any other method. Replacing the context later sends all subsequent queries through
     * the new one.
     */
    public void setDslContext(DSLContext dslContext)
    {
        this.dslContext = dslContext;
    }

}
