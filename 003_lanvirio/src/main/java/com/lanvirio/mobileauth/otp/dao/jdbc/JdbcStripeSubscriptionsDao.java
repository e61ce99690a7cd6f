/*
 * Reads and writes rows of the stripe_subscriptions table, which link a customer to a payment
 * plan, a subscription ID and a subscription item ID. Inserts and updates go through dslContext,
 * while every read goes through readDslContext. Lombok generates getters and setters for both, and
 * both must be set before use. A single insert returns the entity with its generated ID. The batch
 * insert and the usage update each send one JDBC batch, and the lookups filter by customer, active
 * flag, subscription ID or subscription item IDs. Every DataAccessException is logged and rethrown
 * as SystemException with the SQL error code.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.StripeSubscriptionsDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.StripeSubscriptions;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqStripeSubscriptions;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.sql.Timestamp;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.BatchBindStep;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;
import org.springframework.util.ObjectUtils;

@Getter
@Setter
public class JdbcStripeSubscriptionsDao implements StripeSubscriptionsDao {

    /**
     * Used only for writes: addStripeSubscriptionEntry, addStripeSubscriptionEntriesBatch and
     * setActiveUsageCount.
     */
    private DSLContext dslContext = null;
    /**
     * Used only by the four lookup methods, so setting only dslContext leaves every read failing
     * with a NullPointerException.
     */
    private DSLContext readDslContext = null;
    private static final Logger LOGGER = LogManager.getLogger(JdbcStripeSubscriptionsDao.class.getName());

    @Override
    public StripeSubscriptions addStripeSubscriptionEntry(StripeSubscriptions stripeSubscriptions) {
        LOGGER.debug("Adding new entry to stripe_subscriptions linked to Examplecorp customer ID: {}", stripeSubscriptions.getCustomerId());
        try {
            // Only five columns are written, so IS_ACTIVE, usage counts and timestamps get
            // whatever the table supplies for them.
            org.jooq.Record stripeSubscriptionsRecord = dslContext.insertInto(JooqStripeSubscriptions.STRIPE_SUBSCRIPTIONS)
                    .set(JooqStripeSubscriptions.STRIPE_SUBSCRIPTIONS.CUSTOMER_ID, stripeSubscriptions.getCustomerId())
                    .set(JooqStripeSubscriptions.STRIPE_SUBSCRIPTIONS.PAYMENT_PLAN, stripeSubscriptions.getPaymentPlan())
                    .set(JooqStripeSubscriptions.STRIPE_SUBSCRIPTIONS.PAYMENT_PLAN_DESC, stripeSubscriptions.getPaymentPlanDesc())
                    .set(JooqStripeSubscriptions.STRIPE_SUBSCRIPTIONS.SUBSCRIPTION_ID, stripeSubscriptions.getSubscriptionId())
                    .set(JooqStripeSubscriptions.STRIPE_SUBSCRIPTIONS.SUBSCRIPTION_ITEM_ID, stripeSubscriptions.getSubscriptionItemId())
                    .returningResult(JooqStripeSubscriptions.STRIPE_SUBSCRIPTIONS.ID)
                    .fetchOne();

            // ObjectUtils.isEmpty returns true for a jOOQ Record only when it is null, so this
            // catches an insert that returned no generated ID.
            if (ObjectUtils.isEmpty(stripeSubscriptionsRecord)) {
                LOGGER.error("Failed to insert stripe_subscriptions record for moCustomerId={}, stripeSubscriptionId={}",
                        stripeSubscriptions.getCustomerId(), stripeSubscriptions.getSubscriptionId());
                // This SystemException is not a DataAccessException, so it passes the catch below
                // unchanged.
                throw new SystemException("Failed to insert stripe_subscriptions record", SystemErrorCode.SQL_EXCEPTION_ERROR);
            }

            // The generated ID is written into the caller's own object, which is then returned, so
            // the argument and the result are the same instance.
            stripeSubscriptions.setId((Long) stripeSubscriptionsRecord.getValue(JooqStripeSubscriptions.STRIPE_SUBSCRIPTIONS.ID));
            return stripeSubscriptions;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during : addStripeSubscriptionEntry for customer: " +
                    stripeSubscriptions.getCustomerId(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void addStripeSubscriptionEntriesBatch(List<StripeSubscriptions> stripeSubscriptionsList) {
        // A null or empty list returns before any statement is built, so nothing is sent to the
        // database.
        if (CollectionUtils.isEmpty(stripeSubscriptionsList)) {
            return;
        }

        LOGGER.debug("Batch inserting {} entries to stripe_subscriptions", stripeSubscriptionsList.size());
        try {
            // placeholder values; the real values are bound per row below
            BatchBindStep batchBindStep = dslContext.batch(
                    dslContext.insertInto(JooqStripeSubscriptions.STRIPE_SUBSCRIPTIONS,
                                    JooqStripeSubscriptions.STRIPE_SUBSCRIPTIONS.CUSTOMER_ID,
                                    JooqStripeSubscriptions.STRIPE_SUBSCRIPTIONS.PAYMENT_PLAN,
                                    JooqStripeSubscriptions.STRIPE_SUBSCRIPTIONS.PAYMENT_PLAN_DESC,
                                    JooqStripeSubscriptions.STRIPE_SUBSCRIPTIONS.SUBSCRIPTION_ID,
                                    JooqStripeSubscriptions.STRIPE_SUBSCRIPTIONS.SUBSCRIPTION_ITEM_ID)
                            .values((Long) null, null, null, null, null)
            );

            for (StripeSubscriptions subscription : stripeSubscriptionsList) {
                // Each bind adds one execution of the same insert; for example, three
                // subscriptions give three rows sent in one batch.
                batchBindStep.bind(
                        subscription.getCustomerId(),
                        subscription.getPaymentPlan(),
                        subscription.getPaymentPlanDesc(),
                        subscription.getSubscriptionId(),
                        subscription.getSubscriptionItemId()
                );
            }

            // Batch execution returns no generated IDs, so the objects in the list keep whatever
            // ID they already had, unlike the single insert.
            batchBindStep.execute();
            LOGGER.debug("Successfully batch inserted {} stripe_subscriptions entries", stripeSubscriptionsList.size());
        } catch (DataAccessException e) {
            LOGGER.error("Exception during batch insert of Stripe subscription entries", e);
            throw new SystemException("Exception during batch insert of Stripe subscription entries", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }


    @Override
    public List<StripeSubscriptions> getActiveSubscriptions(Long customerID) {
        try {
            // Filters on both the customer and the active flag; a customer with no active rows
            // gets an empty list.
            return readDslContext.select().from(JooqStripeSubscriptions.STRIPE_SUBSCRIPTIONS)
                    .where(JooqStripeSubscriptions.STRIPE_SUBSCRIPTIONS.CUSTOMER_ID.eq(customerID))
                    .and(JooqStripeSubscriptions.STRIPE_SUBSCRIPTIONS.IS_ACTIVE.eq(true))
                    .fetchInto(StripeSubscriptions.class);

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getActiveSubscriptions: " + customerID, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<StripeSubscriptions> getAllActiveSubscriptions() {
        try {
            // Reads every active row for all customers, with no paging, so the result size grows
            // with the table.
            return readDslContext.select().from(JooqStripeSubscriptions.STRIPE_SUBSCRIPTIONS)
                    .where(JooqStripeSubscriptions.STRIPE_SUBSCRIPTIONS.IS_ACTIVE.eq(true))
                    .fetchInto(StripeSubscriptions.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getAllActiveSubscriptions: ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public StripeSubscriptions getStripeSubscriptionFromID(String id) {
        try {
            List<StripeSubscriptions> stripeSubscriptions = readDslContext.select().from(JooqStripeSubscriptions.STRIPE_SUBSCRIPTIONS)
                    .where(JooqStripeSubscriptions.STRIPE_SUBSCRIPTIONS.SUBSCRIPTION_ID.eq(id))
                    .fetchInto(StripeSubscriptions.class);
            // Returns the first matching row in database order, or null when no row has that
            // subscription ID.
            return stripeSubscriptions.isEmpty() ? null : stripeSubscriptions.get(0);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getAllActiveSubscriptions: ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<StripeSubscriptions> getStripeSubscriptionsFromSubscriptionItemIDs(List<String> subscriptionItemIdList) {
        try {
            // An empty ID list makes jOOQ render the IN as an always-false condition, so the
            // result is an empty list.
            return readDslContext.select().from(JooqStripeSubscriptions.STRIPE_SUBSCRIPTIONS)
                    .where(JooqStripeSubscriptions.STRIPE_SUBSCRIPTIONS.SUBSCRIPTION_ITEM_ID.in(subscriptionItemIdList))
                    .fetchInto(StripeSubscriptions.class);
        } catch (DataAccessException e) {
            LOGGER.error("Exception while fetching subscription list from subscription item id", e);
            throw new SystemException("Exception while fetching subscription list from subscription item id: ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void setActiveUsageCount(List<StripeSubscriptions> stripeSubscriptions) {
        try {
            // The three typed nulls are placeholders whose order in the SET and WHERE clauses
            // defines the bind order: active users, last-updated time, then subscription item ID.
            BatchBindStep updateStep = dslContext.batch(
                    dslContext.update(JooqStripeSubscriptions.STRIPE_SUBSCRIPTIONS)
                            .set(JooqStripeSubscriptions.STRIPE_SUBSCRIPTIONS.ACTIVE_USERS_IN_THIS_PERIOD, (Long) null)
                            .set(JooqStripeSubscriptions.STRIPE_SUBSCRIPTIONS.LAST_UPDATED_DTTM, (Timestamp) null)
                            .where(JooqStripeSubscriptions.STRIPE_SUBSCRIPTIONS.SUBSCRIPTION_ITEM_ID.equal((String) null))
            );

            // Rows are matched by subscription item ID. Two rows sharing an item ID are both
            // updated, and an item ID with no row updates nothing without any error.
            stripeSubscriptions.forEach(stripeSubscription -> updateStep.bind(stripeSubscription.getActiveUsersInThisPeriod(),
                    stripeSubscription.getLastUpdatedDttm(), stripeSubscription.getSubscriptionItemId()));

            // Execution is skipped for an empty list, so no statement is sent when there is
            // nothing to update.
            if (!stripeSubscriptions.isEmpty()) {
                updateStep.execute();
            }
        } catch (DataAccessException e) {
            LOGGER.error("Exception while setting active usage against subscriptions ", e);
            throw new SystemException("Exception while setting active usage against subscriptions ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

}
