/*
 * Stores and reads payment audit rows in the LICENSE_PAYMENT_AUDIT table through a jOOQ DSLContext
 * that setDslContext must supply before any other call, since the field starts as null.
 * initializeLicensePaymentAudit inserts a row and writes the database-generated ID back onto the
 * caller's object. updateLicensePaymentAudit later uses that ID to rewrite a small set of plan and
 * quantity columns. The read methods all filter by customer or record ID and by response code, so
 * rows without a response code only ever appear through the insert and update paths. Every
 * DataAccessException is logged (except in the by-ID lookup) and rethrown as a SystemException
 * carrying SQL_EXCEPTION_ERROR.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.LicensePaymentAuditDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.LicensePaymentAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqLicensePaymentAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqPaymentPlans;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqLicensePaymentAuditRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.sql.Timestamp;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.Record;
import org.jooq.exception.DataAccessException;

public class JdbcLicensePaymentAuditDao implements LicensePaymentAuditDao {

    /**
     * The logger is named after the LicensePaymentAuditDao interface rather than this class, so
     * messages from this implementation appear under the interface's logging category.
     */
    private static final Logger LOGGER = LogManager.getLogger(LicensePaymentAuditDao.class.getName());

    /**
     * Each method dereferences this without a null check, so a query run before setDslContext
     * fails with a NullPointerException rather than a SystemException.
     */
    private DSLContext dslContext = null;

    /**
     * Inserts one row with every column copied from the argument, asks the database to return the
     * generated ID, and sets that ID on the same object, which is then returned. The caller's
     * reference and the return value are the same instance, so callers see the ID either way.
     */
    @Override
    public LicensePaymentAudit initializeLicensePaymentAudit(LicensePaymentAudit licensePaymentAudit)
            throws SystemException {
        LOGGER.debug("JdbcLicensePaymentAuditDao initializeLicensePaymentAudit");
        try {
            Record record = dslContext.insertInto(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT)
                    .set(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.CUSTOMER_ID,
                            licensePaymentAudit.getCustomerId())
                    .set(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.EMAIL, licensePaymentAudit.getEmail())
                    .set(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.PRICING_TYPE,
                            licensePaymentAudit.getPricingType())
                    .set(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.TRANSACTION_UNITS,
                            licensePaymentAudit.getTransactionUnits())
                    .set(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.TRANSACTION_PRICE,
                            licensePaymentAudit.getTransactionPrice())
                    .set(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.TIME_UNITS, licensePaymentAudit.getTimeUnits())
                    .set(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.TIME_PRICE, licensePaymentAudit.getTimePrice())
                    .set(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.USER_UNITS, licensePaymentAudit.getUserUnits())
                    .set(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.USER_PRICE, licensePaymentAudit.getUserPrice())
                    .set(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.AMOUNT, licensePaymentAudit.getAmount())
                    .set(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.DESCRIPTION,
                            licensePaymentAudit.getDescription())
                    .set(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.INVOICE_NUMBER,
                            licensePaymentAudit.getInvoiceNumber())
                    .set(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.PAYMENT_TIMESTAMP,
                            licensePaymentAudit.getPaymentTimestamp())
                    .set(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.FINGERPRINT_SEQUENCE,
                            licensePaymentAudit.getFingerprintSequence())
                    .set(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.TIMESTAMP_IN_SECONDS,
                            licensePaymentAudit.getTimestampInSeconds())
                    .set(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.FINGERPRINT_HASH,
                            licensePaymentAudit.getFingerprintHash())
                    .set(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.RESPONSE_CODE,
                            licensePaymentAudit.getResponseCode())
                    .set(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.RESPONSE_REASON_CODE,
                            licensePaymentAudit.getResponseReasonCode())
                    .set(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.RESPONSE_REASON_TEXT,
                            licensePaymentAudit.getResponseReasonText())
                    .set(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.ACCOUNT_NUMBER,
                            licensePaymentAudit.getAccountNumber())
                    .set(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.ADDRESS, licensePaymentAudit.getAddress())
                    .set(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.ZIP, licensePaymentAudit.getZip())
                    .set(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.AUTH_CODE, licensePaymentAudit.getAuthCode())
                    .set(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.AVS_CODE, licensePaymentAudit.getAvsCode())
                    .set(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.CARD_TYPE, licensePaymentAudit.getCardType())
                    .set(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.CAVV_RESPONSE,
                            licensePaymentAudit.getCavvResponse())
                    .set(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.CITY, licensePaymentAudit.getCity())
                    .set(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.COMPANY, licensePaymentAudit.getCompany())
                    .set(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.COUNTRY, licensePaymentAudit.getCountry())
                    .set(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.CVV2_RESPONSE_CODE,
                            licensePaymentAudit.getCvv2ResponseCode())
                    .set(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.FIRST_NAME,
                            licensePaymentAudit.getFirstName())
                    .set(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.LAST_NAME, licensePaymentAudit.getLastName())
                    .set(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.MD5_HASH, licensePaymentAudit.getMd5Hash())
                    .set(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.PAYMENT_PLAN,
                            licensePaymentAudit.getPaymentPlan())
                    .set(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.PAYMENT_PLAN_DESC,
                            licensePaymentAudit.getPaymentPlanDesc())
                    .set(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.ONE_TIME_SUPPORT_HRS,
                            licensePaymentAudit.getOneTimeSupportHrs())
                    .set(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.SUPPORT_TIME_UNITS,
                            licensePaymentAudit.getSupportTimeUnits())
                    .set(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.INSTANCES, licensePaymentAudit.getInstances())
                    .set(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.SUBSITES, licensePaymentAudit.getSubsites())
                    .set(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.IS_MULTISITE_PLUGIN_REQUESTED,
                            licensePaymentAudit.getIsMultisitePluginRequested())
                    .set(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.NO_OF_SP, licensePaymentAudit.getNoOfSp())
                    .set(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.LICENSETAG, licensePaymentAudit.getLicenseTag())
                    .set(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.PAYMENT_TYPE, licensePaymentAudit.getPaymentType())
                    .set(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.PAYMENT_MODE, licensePaymentAudit.getPaymentMode())
                    .set(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.NET_AMOUNT, licensePaymentAudit.getNetAmount())
                    .set(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.FEE, licensePaymentAudit.getFee())
                    .set(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.TRANSACTION_ID, licensePaymentAudit.getTransactionId())
                    .set(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.BILLING_INTERVAL_IN_MONTHS, licensePaymentAudit.getBillingIntervalInMonths())
                    .returning(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.ID)
                    .fetchOne();

            // The RETURNING clause yields a single-column record holding the new key; storing it
            // here is what lets updateLicensePaymentAudit and getPaymentAuditRecordById find this
            // row later.
            licensePaymentAudit.setId(record.getValue(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.ID));
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            // Only the customer ID goes into the message, so the failing column has to be read
            // from the wrapped cause or the logged stack trace.
            throw new SystemException("Exception during initializeLicensePaymentAudit: " + licensePaymentAudit.getCustomerId(), e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
        return licensePaymentAudit;
    }

    /**
     * Rewrites only eight columns (payment plan, plan description, instances, subsites, number of
     * SPs, support time units, the multisite flag and user units) on the row whose ID matches the
     * argument. Every other field on the object is ignored. The affected row count from execute()
     * is discarded, so an ID that matches no row changes nothing and the method still returns the
     * argument normally. The ID must therefore already be set, typically by
     * initializeLicensePaymentAudit.
     */
    @Override
    public LicensePaymentAudit updateLicensePaymentAudit(LicensePaymentAudit licensePaymentAudit) {
        LOGGER.debug("JdbcLicensePaymentAuditDao updateLicensePaymentAudit");
        try {
            dslContext.update(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT)
                    .set(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.PAYMENT_PLAN,
                            licensePaymentAudit.getPaymentPlan())
                    .set(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.PAYMENT_PLAN_DESC,
                            licensePaymentAudit.getPaymentPlanDesc())
                    .set(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.INSTANCES, licensePaymentAudit.getInstances())
                    .set(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.SUBSITES, licensePaymentAudit.getSubsites())
                    .set(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.NO_OF_SP, licensePaymentAudit.getNoOfSp())
                    .set(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.SUPPORT_TIME_UNITS,
                            licensePaymentAudit.getSupportTimeUnits())
                    .set(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.IS_MULTISITE_PLUGIN_REQUESTED,
                            licensePaymentAudit.getIsMultisitePluginRequested())
                    .set(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.USER_UNITS,
                            licensePaymentAudit.getUserUnits())
                    .where(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.ID.equal(licensePaymentAudit.getId())).execute();

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during updateLicensePaymentAudit: " + licensePaymentAudit.getCustomerId(), e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
        return licensePaymentAudit;
    }

    /**
     * Returns every row for the customer that has a non-null response code, newest
     * PAYMENT_TIMESTAMP first, mapped onto LicensePaymentAudit by jOOQ's column-to-property
     * mapping. A customer with no such rows gets an empty list, not null.
     */
    @Override
    public List<LicensePaymentAudit> getPaymentHistoryList(Long customerId) {
        try {
            LOGGER.debug("JdbcLicensePaymentAudit getPaymentHistoryList CustomerId:"+customerId);
            List<LicensePaymentAudit> licensePaymentAuditList = dslContext.select().from(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT)
                    .where(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.CUSTOMER_ID.equal(customerId))
                    .and(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.RESPONSE_CODE.isNotNull())
                    .orderBy(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.PAYMENT_TIMESTAMP.desc()).fetchInto(LicensePaymentAudit.class);
            return licensePaymentAuditList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getPaymentHistoryList: " + customerId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }

    /**
     * Setter injection is the only way the context is supplied. It must be called once before any
     * query method.
     */
    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }

    /**
     * Works like getPaymentHistoryList but also keeps only rows whose PAYMENT_PLAN is among the
     * PLAN_NAME values in PAYMENT_PLANS with the given plugin type, and it orders by
     * TIMESTAMP_IN_SECONDS instead of PAYMENT_TIMESTAMP. For example, if that plugin type lists
     * plans A and B, a payment recorded under plan C is left out. A plugin type with no plans
     * makes the IN subquery empty, so the result is an empty list.
     */
    @Override
    public List<LicensePaymentAudit> getCustomerPaymentHistoryByPluginType(Long customerId,String PluginType) {
        try {
            LOGGER.debug("JdbcLicensePaymentAudit getPaymentHistoryByPluginType CustomerId:"+customerId);
            List<LicensePaymentAudit> licensePaymentAuditList = dslContext.select().from(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT)
                    .where(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.CUSTOMER_ID.equal(customerId))
                    .and(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.RESPONSE_CODE.isNotNull())
                    .and(
                        JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.PAYMENT_PLAN.in(
                            dslContext.select(JooqPaymentPlans.PAYMENT_PLANS.PLAN_NAME)
                                .from(JooqPaymentPlans.PAYMENT_PLANS)
                                .where(JooqPaymentPlans.PAYMENT_PLANS.PLUGIN_TYPE.equal(PluginType))
                        )
                    )
                    .orderBy(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.TIMESTAMP_IN_SECONDS.desc())
                    .fetchInto(LicensePaymentAudit.class);
            return licensePaymentAuditList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getPaymentHistoryList: " + customerId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }

    /**
     * Finds the newest PAYMENT_TIMESTAMP among the customer's rows whose response code is exactly
     * "succeeded". Other codes, including null, never count. fetchAnyInto takes the first row of
     * the descending order, which is the latest time, and returns null when the customer has no
     * successful payment.
     */
    @Override
    public Timestamp getLastPaymentTime(Long customerId) {
        try {
            LOGGER.debug("JdbcLicensePaymentAudit getLastPaymentTime CustomerId:"+customerId);
            Timestamp purchaseTime = dslContext.select(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.PAYMENT_TIMESTAMP)
                    .from(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT)
                    .where(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.CUSTOMER_ID.eq(customerId))
                    .and(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.RESPONSE_CODE.eq("succeeded"))
                    .orderBy(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.PAYMENT_TIMESTAMP.desc())
                    .fetchAnyInto(Timestamp.class);
            return purchaseTime;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getLastPaymentTime: "+customerId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns the PAYMENT_PLAN_DESC of each successful payment for the customer whose description
     * matches "Others" case-insensitively, newest TIMESTAMP_IN_SECONDS first.
     */
    @Override
    public List<String> getPaymentPlanDescList(Long customerId) {
        try {
            LOGGER.debug("JdbcLicensePaymentAudit getPaymentPlanDescList CustomerId:"+customerId);
            // The pattern has no wildcards, so the LIKE acts as a case-insensitive equality test.
            // Every element is therefore some casing of "Others", and the list size equals the
            // number of such successful payments (zero gives an empty list).
            List<String> paymentPlanDescList = dslContext.select(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.PAYMENT_PLAN_DESC)
                    .from(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT)
                    .where(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.CUSTOMER_ID.eq(customerId))
                    .and(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.RESPONSE_CODE.eq("succeeded"))
                    .and(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.PAYMENT_PLAN_DESC.likeIgnoreCase("Others"))
                    .orderBy(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.TIMESTAMP_IN_SECONDS.desc()).fetchInto(String.class);
            return paymentPlanDescList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getPaymentPlanDescList: "+customerId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Looks up a single row by its primary key but still requires a non-null response code, so a
     * row that was inserted without one reads as absent. Unlike the other methods, a
     * DataAccessException here is wrapped without being logged first.
     */
    @Override
    public LicensePaymentAudit getPaymentAuditRecordById(Long recordId) {
        try{
            LOGGER.debug("JdbcLicensePaymentAudit  getPaymentAuditRecordById recordId:"+recordId);
            JooqLicensePaymentAuditRecord record = (JooqLicensePaymentAuditRecord) dslContext.select().from(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT)
                    .where(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.ID.equal(recordId))
                    .and(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.RESPONSE_CODE.isNotNull())
                    .fetchOne();
            // A missing row or one with a null response code yields null rather than an exception,
            // so callers must check the result.
            return record != null ? record.into(LicensePaymentAudit.class): null;
        }catch (DataAccessException e){
            throw new SystemException("Exception during getLicensePaymentAuditRecordById: "+recordId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

}
