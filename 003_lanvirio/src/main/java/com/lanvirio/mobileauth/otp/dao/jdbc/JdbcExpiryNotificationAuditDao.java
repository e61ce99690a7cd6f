/*
 * Stores expiry-notification audit rows through jOOQ and reads them back, either for one customer
 * or filtered by a report's email and sent-time range. Inserts go as one JDBC batch: a single
 * insert template fixes the column order, and each audit supplies its own bound values in that
 * order. The report query builds two optional conditions, joins them through Utility, and orders
 * results by customer id. All methods use the DSLContext injected by setDslContext. Database
 * failures are logged and rethrown as SystemException with the SQL error code.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.ExpiryNotificationAuditDao;
import com.lanvirio.mobileauth.otp.loaders.data.dto.Report;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExpiryNotificationAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqExpiryNotificationAudit;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.sql.Timestamp;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.BatchBindStep;
import org.jooq.Condition;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

public class JdbcExpiryNotificationAuditDao implements ExpiryNotificationAuditDao {
    /**
     * The logger is created from the interface's name, so entries appear under
     * ExpiryNotificationAuditDao rather than under this class.
     */
    private static final Logger LOGGER = LogManager.getLogger(ExpiryNotificationAuditDao.class.getName());


    /**
     * Stays null until setDslContext runs, and every query method dereferences it without a check,
     * so injection must come before any other call.
     */
    private DSLContext dslContext = null;

    @Override
    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;

    }

    @Override
    public void addNotificationAuditList(List<ExpiryNotificationAudit> expiryNotificationAuditList) {
        LOGGER.debug("JdbcExpiryNotificationAuditDao addNotificationAuditList");

        try {

            // The null values are only placeholders that fix the order of the seven columns in the
            // statement; the bind call below must supply values in exactly this order: customer
            // id, area of interest, email, plan name, notification type, status, sent time.
            BatchBindStep batch = dslContext.batch(dslContext.insertInto(JooqExpiryNotificationAudit.EXPIRY_NOTIFICATION_AUDIT)
                    .set(JooqExpiryNotificationAudit.EXPIRY_NOTIFICATION_AUDIT.CUSTOMER_ID, (Long) null)
                    .set(JooqExpiryNotificationAudit.EXPIRY_NOTIFICATION_AUDIT.AREA_OF_INTEREST, (String) null)
                    .set(JooqExpiryNotificationAudit.EXPIRY_NOTIFICATION_AUDIT.EMAIL, (String) null)
                    .set(JooqExpiryNotificationAudit.EXPIRY_NOTIFICATION_AUDIT.PAYMENT_PLAN_NAME, (String) null)
                    .set(JooqExpiryNotificationAudit.EXPIRY_NOTIFICATION_AUDIT.NOTIFICATION_TYPE, (String) null)
                    .set(JooqExpiryNotificationAudit.EXPIRY_NOTIFICATION_AUDIT.STATUS, (String) null)
                    .set(JooqExpiryNotificationAudit.EXPIRY_NOTIFICATION_AUDIT.NOTIFICATION_SENT_DTTM, Utility.getCurrentTimestamp()));
            // Each audit in the list adds one bound row to the same batch; a null list throws
            // NullPointerException here, before anything is sent.
            for(ExpiryNotificationAudit expiryNotificationAudit:expiryNotificationAuditList){
                // The sent time is taken by a fresh Utility.getCurrentTimestamp call for each row,
                // so it does not come from the audit object.
                batch.bind(new Object[]{expiryNotificationAudit.getCustomerId(),expiryNotificationAudit.getAreaOfInterest(),expiryNotificationAudit.getEmail(),expiryNotificationAudit.getPaymentPlanName(),
                        expiryNotificationAudit.getNotificationType(), expiryNotificationAudit.getStatus(),Utility.getCurrentTimestamp()});
            }

            // All bound rows go to the database in one batch round trip.
            batch.execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during add Notification Audit", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<ExpiryNotificationAudit> getNotificationAudit(Long customerId) {
        try {
            // Returns every audit row whose customer id equals the argument, mapped field by field
            // into ExpiryNotificationAudit; no match gives an empty list.
            List<ExpiryNotificationAudit> expiryNotificationAuditList = dslContext.select()
                    .from(JooqExpiryNotificationAudit.EXPIRY_NOTIFICATION_AUDIT)
                    .where(JooqExpiryNotificationAudit.EXPIRY_NOTIFICATION_AUDIT.CUSTOMER_ID.equal(customerId))
                    .fetchInto(ExpiryNotificationAudit.class);

            return expiryNotificationAuditList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getAccountLinkingPreferences: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<ExpiryNotificationAudit> getCustomersWithLicenseExpiredNotificationSent(Report reportDto) {
        try {
            LOGGER.debug("JdbcCustomerLicenseDao getCustomersWithLicenseExpiredNotificationSent:");
            Condition firstCondition = createCustomerCondition(reportDto);
            // Both report timestamps are converted with toString, so neither may be null; the
            // strings must be in a form Timestamp.valueOf accepts, or createTimestampCondition
            // throws IllegalArgumentException.
            Condition secondCondition = createTimestampCondition(reportDto.getFromTimestamp().toString(), reportDto.getToTimestamp().toString());
            // Either condition can be null when its filter is absent; how nulls are combined is
            // decided by Utility.returnJoinedCondition.
            Condition query = Utility.returnJoinedCondition(firstCondition, secondCondition);

            // Ordering by customer id keeps all notifications for one customer next to each other
            // in the result.
            List<ExpiryNotificationAudit> expiryNotificationAuditList = dslContext.select()
                    .from(JooqExpiryNotificationAudit.EXPIRY_NOTIFICATION_AUDIT)
                    .where(query)
                    .orderBy(JooqExpiryNotificationAudit.EXPIRY_NOTIFICATION_AUDIT.CUSTOMER_ID)
                    .fetchInto(ExpiryNotificationAudit.class);

            return expiryNotificationAuditList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during get Customers With License Expired Notification Sent: ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }


    private Condition createCustomerCondition(Report reportDto) {
        Condition firstCondition = null;
        Condition pusherChannelCondition = null;

        // Only a non-blank email adds a filter, a case-insensitive LIKE on the EMAIL column using
        // the pattern built by Utility.generateLikeClauseString; otherwise the first condition
        // stays null.
        if (StringUtils.isNotBlank(reportDto.getCustomerEmail())) {
            firstCondition = JooqExpiryNotificationAudit.EXPIRY_NOTIFICATION_AUDIT.EMAIL.likeIgnoreCase(Utility.generateLikeClauseString(reportDto.getCustomerEmail()));
        }

        // returning the joined conditions
        return Utility.returnJoinedCondition(firstCondition, pusherChannelCondition);
    }

    /**
     * Picks one of four cases: both bounds given gives BETWEEN, which in SQL includes both ends;
     * only the start gives sent time >= start; only the end gives sent time <= end; neither leaves
     * the result null, so no time filter applies.
     */
    private Condition createTimestampCondition(String timestampFrom, String timestampTo) {
        LOGGER.debug("date condition start timestamp: " + timestampFrom + " end timestamp: " + timestampTo);
        Condition resultCondition = null;
        if (StringUtils.isNotBlank(timestampFrom) && StringUtils.isNotBlank(timestampTo)) {
            LOGGER.debug("timeStamFrom: " + timestampFrom + " timestampTo: " + timestampTo);
            resultCondition = JooqExpiryNotificationAudit.EXPIRY_NOTIFICATION_AUDIT.NOTIFICATION_SENT_DTTM.between(Timestamp.valueOf(timestampFrom), Timestamp.valueOf(timestampTo));
        } else if (StringUtils.isNotBlank(timestampFrom) && StringUtils.isBlank(timestampTo)) {
            LOGGER.debug("timeStamFrom: " + timestampFrom);
            resultCondition = JooqExpiryNotificationAudit.EXPIRY_NOTIFICATION_AUDIT.NOTIFICATION_SENT_DTTM.ge(Timestamp.valueOf(timestampFrom));
        } else if (StringUtils.isBlank(timestampFrom) && StringUtils.isNotBlank(timestampTo)) {
            LOGGER.debug("timestampTo: " + timestampTo);
            resultCondition = JooqExpiryNotificationAudit.EXPIRY_NOTIFICATION_AUDIT.NOTIFICATION_SENT_DTTM.le(Timestamp.valueOf(timestampTo));
        }
        // Null here means no time restriction at all.
        return resultCondition;
    }
}
