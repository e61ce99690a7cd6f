/*
 * Reads the payment plans table through jOOQ and turns rows into PaymentPlans objects or single
 * column values for callers of the PaymentPlansDao interface. Every query runs on the DSLContext
 * held in one field, which must be injected through setDslContext before any lookup, or the first
 * call dereferences null. Each method follows the same path: log at debug, build and run one
 * select, map the result, and on a jOOQ DataAccessException log the error and rethrow it wrapped
 * in a SystemException with the SQL error code. The class keeps no other state, and nothing here
 * writes to the table.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.PaymentPlansDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PaymentPlans;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqPaymentPlans;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqPaymentPlansRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

public class JdbcPaymentPlansDao implements PaymentPlansDao {

    /**
     * Stays null until setDslContext is called, because no constructor sets it.
     */
    private DSLContext dslContext = null;

    /**
     * The logger is named after the PaymentPlansDao interface, so output from this class appears
     * under that logger name in log configuration.
     */
    private static final Logger LOGGER = LogManager.getLogger(PaymentPlansDao.class.getName());

    /**
     * Retrieves all the payment plans from the database.
     *
     * @return List<PaymentPlans> List of payment plans.
     */
    @Override
    public List<PaymentPlans> getPaymentPlans() {
        LOGGER.debug("JdbcPaymentPlansDao getPaymentPlans");
        try {
            // Selects every column of every row with no filter or order, so the list order is
            // whatever the database returns. An empty table gives an empty list.
            List<PaymentPlans> paymentPlansList = this.dslContext.select().from(JooqPaymentPlans.PAYMENT_PLANS).
                    fetchInto(PaymentPlans.class);
            return paymentPlansList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            // Callers see only SystemException, with the jOOQ exception kept as its cause. The
            // same catch, log and wrap pattern repeats in every method below.
            throw new SystemException("Exception during getPaymentPlans: ", e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Retrieves the payment plans pertaining to the plugin type, ordered by plan description
     *
     * @param pluginType Plugin type
     * @return List<PaymentPlans> List of the payment plans associated to the plugin type
     */
    @Override
    public List<PaymentPlans> getPaymentPlansByPluginType(String pluginType) {
        LOGGER.debug("JdbcPaymentPlansDao getPaymentPlans By Plugin Type");
        try {
            // Rows must match PLUGIN_TYPE exactly. Sorting by PLAN_DESCRIPTION ascending means
            // descriptions "Basic" and "Annual" come back as "Annual", "Basic".
            List<PaymentPlans> paymentPlansList = this.dslContext.select().from(JooqPaymentPlans.PAYMENT_PLANS).
                    where(JooqPaymentPlans.PAYMENT_PLANS.PLUGIN_TYPE.eq(pluginType))
                    .orderBy(JooqPaymentPlans.PAYMENT_PLANS.PLAN_DESCRIPTION.asc())
                    .fetchInto(PaymentPlans.class);
            return paymentPlansList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getPaymentPlans By Plugin Type: ", e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Retrieves the plugin type pertaining to the planName
     *
     * @param planName Payment plan planName
     * @return String Plugin type name
     */
    @Override
    public String getPluginType(String planName) {
        LOGGER.debug("JdbcPaymentPlansDao getPluginType By Plan Name");
        try {
            // Only PLUGIN_TYPE is selected. fetchInto maps it onto the matching PaymentPlans
            // property by name and leaves the other properties unset, so only getPluginType is
            // meaningful on these objects.
            List<PaymentPlans> pluginType = this.dslContext.select(JooqPaymentPlans.PAYMENT_PLANS.PLUGIN_TYPE).from(JooqPaymentPlans.PAYMENT_PLANS).
                    where(JooqPaymentPlans.PAYMENT_PLANS.PLAN_NAME.eq(planName)).fetchInto(PaymentPlans.class);
            // No match yields null. If several rows share the plan name, the first returned row
            // wins, and with no ORDER BY the query does not fix which row that is.
            return (pluginType == null || pluginType.isEmpty() ? null : pluginType.get(0).getPluginType());
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getPluginType By Plugin Name: ", e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }


    /**
     * Retrieves the plugin file name pertaining to the given payment plan
     *
     * @param paymentPlan Payment plan
     * @return String Plugin file name
     */
    @Override
    public String getPluginFileName(String paymentPlan) {
        LOGGER.debug("JdbcPaymentPlansDao getPluginFileName By paymentPlan");
        try {
            // Uses the same single-column pattern as getPluginType, but reads PLUGIN_FILE_NAME for
            // the given plan name.
            List<PaymentPlans> pluginType = this.dslContext.select(JooqPaymentPlans.PAYMENT_PLANS.PLUGIN_FILE_NAME).
                    from(JooqPaymentPlans.PAYMENT_PLANS)
                    .where(JooqPaymentPlans.PAYMENT_PLANS.PLAN_NAME.eq(paymentPlan)).fetchInto(PaymentPlans.class);
            // Returns null when no row matches. With duplicate names, the first unordered row
            // decides.
            return (pluginType == null || pluginType.isEmpty() ? null : pluginType.get(0).getPluginFileName());
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getPluginType By Plugin Name: ", e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }


    /**
     * Retrieves the payment plan pertaining to the plan name
     *
     * @param planName payment plan name
     * @return PaymentPlans PaymentPlans object
     */
    @Override
    public PaymentPlans getPaymentPlanbyPlanName(String planName) {
        LOGGER.debug("JdbcPaymentPlansDao getPaymentPlan By Plan Name");
        try {
            // fetchOne returns null when no row matches. When more than one row matches, jOOQ
            // throws TooManyRowsException, a DataAccessException subclass, so duplicates end in
            // the SystemException below instead of picking one row as the list-based lookups do.
            JooqPaymentPlansRecord record = (JooqPaymentPlansRecord) this.dslContext.select().from(JooqPaymentPlans.PAYMENT_PLANS)
                    .where(JooqPaymentPlans.PAYMENT_PLANS.PLAN_NAME.equal(planName)).fetchOne();
            // into copies the record's columns onto a new PaymentPlans by matching names. A null
            // record passes through as null.
            return (PaymentPlans) (record != null ? record.into(PaymentPlans.class) : null);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getPaymentPlan By Plan Name: ", e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Check the value of checkTransaction flag of Payment plan whose name is planName
     *
     * @param planName payment plan name
     * @return Boolean checkTransaction flag
     */
    @Override
    public Boolean checkTransaction(String planName) {
        LOGGER.debug("JdncPaymentPlansDao checkTransaction by planName: " + planName);
        try {
            // Only CHECK_TRANSACTION is read, and the rest of each PaymentPlans stays unset.
            List<PaymentPlans> planType = this.dslContext.select(JooqPaymentPlans.PAYMENT_PLANS.CHECK_TRANSACTION).from(JooqPaymentPlans.PAYMENT_PLANS).
                    where(JooqPaymentPlans.PAYMENT_PLANS.PLAN_NAME.eq(planName)).fetchInto(PaymentPlans.class);
            // Returns FALSE when the list is null or empty, so an unknown plan name reads the same
            // as a plan whose flag is false. Otherwise the first row's flag is returned as mapped.
            // For example, with no row named "gold" the result is FALSE.
            Boolean checkTransaction = planType != null ? (planType.size() > 0 ? planType.get(0).getCheckTransaction() : Boolean.FALSE) : Boolean.FALSE;
            LOGGER.debug("checkTransaction: " + checkTransaction);
            return checkTransaction;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during checkTransaction by Plan Name: ", e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Retrieves payment plan names list by keyword
     *
     * @param keyword text to match against plan names, case-insensitive
     * @return List of payment plan names matching the keyword
     */
    @Override
    public List<String> getPaymentPlanNameByKeyword(String keyword) {
        LOGGER.debug("JdbcPaymentPlansDao getPaymentPlanName By Keyword: " + keyword);
        try {
            // The keyword goes through Utility.generateLikeClauseString to build the LIKE pattern,
            // and likeIgnoreCase makes the match case-insensitive. Only PLAN_NAME values are
            // returned, mapped straight into Strings, and no matches give an empty list.
            List<String> paymentPlanNamesList = this.dslContext.select(JooqPaymentPlans.PAYMENT_PLANS.PLAN_NAME).
                    from(JooqPaymentPlans.PAYMENT_PLANS)
                    .where(JooqPaymentPlans.PAYMENT_PLANS.PLAN_NAME.likeIgnoreCase(Utility.generateLikeClauseString(keyword)))
                    .fetchInto(String.class);
            return paymentPlanNamesList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getPaymentPlanNameByKeyword: ", e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns the STRIPE_PLAN_ID of the first row whose PLAN_NAME equals planName, or null when
     * none matches. With duplicate names, the unordered first row decides.
     */
    @Override
    public String getStripePlanIDByPlanName(String planName) {
        LOGGER.debug("JdbcPaymentPlansDao getStripePaymentPlanID By PlanName: " + planName);
        try {
            List<PaymentPlans> stripePlanID = this.dslContext.select(JooqPaymentPlans.PAYMENT_PLANS.STRIPE_PLAN_ID)
                    .from(JooqPaymentPlans.PAYMENT_PLANS).where(JooqPaymentPlans.PAYMENT_PLANS.PLAN_NAME.eq(planName)).fetchInto(PaymentPlans.class);
            return stripePlanID.isEmpty() ? null : stripePlanID.get(0).getStripePlanId();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getStripePlanIDByPlanName: ", e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns STRIPE_INVOICE_DUE_DAYS as a Long for the first row matching planName, or null when
     * no row matches, so callers must handle null before unboxing.
     */
    @Override
    public Long getInvoiceDueDaysByPlanName(String planName) {
        LOGGER.debug("JdbcPaymentPlansDao getInvoiceDueDays By PlanName: " + planName);
        try {
            List<PaymentPlans> stripeInvoiceDueDays = this.dslContext.select(JooqPaymentPlans.PAYMENT_PLANS.STRIPE_INVOICE_DUE_DAYS)
                    .from(JooqPaymentPlans.PAYMENT_PLANS).where(JooqPaymentPlans.PAYMENT_PLANS.PLAN_NAME.eq(planName)).fetchInto(PaymentPlans.class);
            return (stripeInvoiceDueDays == null || stripeInvoiceDueDays.isEmpty() ? null : stripeInvoiceDueDays.get(0).getStripeInvoiceDueDays());
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getInvoiceDueDaysByPlanName: ", e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Finds the full plan whose STRIPE_PLAN_ID equals planID and returns the first match or null.
     * All columns are selected, so the returned object is fully populated, unlike the results of
     * the single-column lookups.
     */
    @Override
    public PaymentPlans getPaymentPlansByStripePlanID(String planID) {
        LOGGER.debug("JdbcPaymentPlansDao getPaymentPlans By StripePlanID: " + planID);
        try {
            List<PaymentPlans> paymentPlans = this.dslContext.select().from(JooqPaymentPlans.PAYMENT_PLANS).
                    where(JooqPaymentPlans.PAYMENT_PLANS.STRIPE_PLAN_ID.eq(planID)).fetchInto(PaymentPlans.class);
            return paymentPlans != null && !paymentPlans.isEmpty() ? paymentPlans.get(0) : null;
        } catch (DataAccessException e) {
            LOGGER.error("An error occurred while getting payment plan by stripe plan id", e);
            throw new SystemException("Exception during getInvoiceDueDaysByPlanName: ", e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Works like the lookup by plan id but matches on STRIPE_PRODUCT_ID. If several rows share the
     * product id, only the first returned row is kept, in no fixed order.
     */
    @Override
    public PaymentPlans getPaymentPlansByStripeProductID(String productID) {
        LOGGER.debug("JdbcPaymentPlansDao getPaymentPlans By StripeProductID: " + productID);
        try {
            List<PaymentPlans> paymentPlans = this.dslContext.select().from(JooqPaymentPlans.PAYMENT_PLANS).
                    where(JooqPaymentPlans.PAYMENT_PLANS.STRIPE_PRODUCT_ID.eq(productID)).fetchInto(PaymentPlans.class);
            return paymentPlans != null && !paymentPlans.isEmpty() ? paymentPlans.get(0) : null;
        } catch (DataAccessException e) {
            LOGGER.error("An error occurred while getting payment plan by stripe plan id", e);
            throw new SystemException("Exception during getInvoiceDueDaysByPlanName: ", e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Injection point for the jOOQ context. It must run before any query method, since every query
     * dereferences this field.
     */
    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }
}
