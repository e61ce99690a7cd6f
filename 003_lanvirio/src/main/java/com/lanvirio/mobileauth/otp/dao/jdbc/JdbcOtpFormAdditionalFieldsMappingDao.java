/*
 * Keeps one row per customer of up to twenty extra OTP form field values in a single database
 * table, using jOOQ for insert, lookup, full update and delete, all keyed by customer id. The
 * DSLContext arrives through setDslContext and is shared by every query method, so it must be set
 * before any of them is called. Insert reads the database-assigned ID back into the passed object,
 * while lookup maps a row into a new mapping object. In each query method a jOOQ
 * DataAccessException is logged with its stack trace and rethrown as a SystemException with the
 * SQL_EXCEPTION_ERROR code.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqOtpFormAdditionalFieldsMapping.OTP_FORM_ADDITIONAL_FIELDS_MAPPING;

import com.lanvirio.mobileauth.otp.dao.OtpFormAdditionalFieldsMappingDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OtpFormAdditionalFieldsMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqOtpFormAdditionalFieldsMappingRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.Record;
import org.jooq.exception.DataAccessException;

public class JdbcOtpFormAdditionalFieldsMappingDao implements OtpFormAdditionalFieldsMappingDao
{

    /**
     * The logger is named after the DAO interface rather than this class, so these log entries
     * appear under the interface's name.
     */
    private static final Logger LOGGER = LogManager.getLogger(OtpFormAdditionalFieldsMappingDao.class.getName());

    /**
     * Stays null until setDslContext runs; each query method dereferences it without a check, so
     * calling one first ends in a NullPointerException.
     */
    private DSLContext dslContext = null;

    /**
     * Replaces the context for all later calls; it is a plain field assignment with no
     * synchronisation.
     */
    @Override
    public void setDslContext(DSLContext dslContext)
    {
        this.dslContext = dslContext;
    }

    /**
     * Writes a new row from the given mapping and returns that same object with its ID filled in;
     * the caller's instance is changed in place rather than copied.
     */
    @Override
    public OtpFormAdditionalFieldsMapping insertFieldMapping(OtpFormAdditionalFieldsMapping formMapping) throws SystemException
    {
        try
        {
            // ID is not among the set columns, so the database supplies it and returningResult
            // fetches it back in the same statement. CREATED_DTTM and LAST_UPDATED_DTTM each come
            // from their own Utility.getCurrentTimestamp call.
            Record otpFormAdditionalFieldsMappingRecord = dslContext.insertInto(OTP_FORM_ADDITIONAL_FIELDS_MAPPING)
                    .set(OTP_FORM_ADDITIONAL_FIELDS_MAPPING.CUSTOMER_ID, formMapping.getCustomerId())
                    .set(OTP_FORM_ADDITIONAL_FIELDS_MAPPING.ADDITIONAL_FIELD1, formMapping.getAdditionalField1())
                    .set(OTP_FORM_ADDITIONAL_FIELDS_MAPPING.ADDITIONAL_FIELD2, formMapping.getAdditionalField2())
                    .set(OTP_FORM_ADDITIONAL_FIELDS_MAPPING.ADDITIONAL_FIELD3, formMapping.getAdditionalField3())
                    .set(OTP_FORM_ADDITIONAL_FIELDS_MAPPING.ADDITIONAL_FIELD4, formMapping.getAdditionalField4())
                    .set(OTP_FORM_ADDITIONAL_FIELDS_MAPPING.ADDITIONAL_FIELD5, formMapping.getAdditionalField5())
                    .set(OTP_FORM_ADDITIONAL_FIELDS_MAPPING.ADDITIONAL_FIELD6, formMapping.getAdditionalField6())
                    .set(OTP_FORM_ADDITIONAL_FIELDS_MAPPING.ADDITIONAL_FIELD7, formMapping.getAdditionalField7())
                    .set(OTP_FORM_ADDITIONAL_FIELDS_MAPPING.ADDITIONAL_FIELD8, formMapping.getAdditionalField8())
                    .set(OTP_FORM_ADDITIONAL_FIELDS_MAPPING.ADDITIONAL_FIELD9, formMapping.getAdditionalField9())
                    .set(OTP_FORM_ADDITIONAL_FIELDS_MAPPING.ADDITIONAL_FIELD10, formMapping.getAdditionalField10())
                    .set(OTP_FORM_ADDITIONAL_FIELDS_MAPPING.ADDITIONAL_FIELD11, formMapping.getAdditionalField11())
                    .set(OTP_FORM_ADDITIONAL_FIELDS_MAPPING.ADDITIONAL_FIELD12, formMapping.getAdditionalField12())
                    .set(OTP_FORM_ADDITIONAL_FIELDS_MAPPING.ADDITIONAL_FIELD13, formMapping.getAdditionalField13())
                    .set(OTP_FORM_ADDITIONAL_FIELDS_MAPPING.ADDITIONAL_FIELD14, formMapping.getAdditionalField14())
                    .set(OTP_FORM_ADDITIONAL_FIELDS_MAPPING.ADDITIONAL_FIELD15, formMapping.getAdditionalField15())
                    .set(OTP_FORM_ADDITIONAL_FIELDS_MAPPING.ADDITIONAL_FIELD16, formMapping.getAdditionalField16())
                    .set(OTP_FORM_ADDITIONAL_FIELDS_MAPPING.ADDITIONAL_FIELD17, formMapping.getAdditionalField17())
                    .set(OTP_FORM_ADDITIONAL_FIELDS_MAPPING.ADDITIONAL_FIELD18, formMapping.getAdditionalField18())
                    .set(OTP_FORM_ADDITIONAL_FIELDS_MAPPING.ADDITIONAL_FIELD19, formMapping.getAdditionalField19())
                    .set(OTP_FORM_ADDITIONAL_FIELDS_MAPPING.ADDITIONAL_FIELD20, formMapping.getAdditionalField20())
                    .set(OTP_FORM_ADDITIONAL_FIELDS_MAPPING.CREATED_DTTM, Utility.getCurrentTimestamp())
                    .set(OTP_FORM_ADDITIONAL_FIELDS_MAPPING.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
                    .returningResult(OTP_FORM_ADDITIONAL_FIELDS_MAPPING.ID).fetchOne();

            // Copies the generated key from the returned record onto the input object, which is
            // what lets callers update or log the row by ID afterwards.
            formMapping.setId(otpFormAdditionalFieldsMappingRecord.getValue(OTP_FORM_ADDITIONAL_FIELDS_MAPPING.ID));
            return formMapping;

        }
        catch (DataAccessException e)
        {
            LOGGER.error(e.getMessage(), e);
            // The message carries the customer id for tracing, and the original exception is kept
            // as the cause.
            throw new SystemException("Exception during insertFieldMapping: " + formMapping.getCustomerId(), e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns the mapping for one customer, or null when none exists, so callers must null-check
     * rather than expect an exception.
     */
    @Override
    public OtpFormAdditionalFieldsMapping getFieldMapping(Long customerId) throws SystemException
    {
        LOGGER.debug("OtpFormAdditionalFieldsMappingDao getOtpFormAdditionalFieldsMapping");
        try
        {
            // fetchAny takes the first matching row or null; if several rows share a customer id,
            // which one comes back is not fixed by this query.
            JooqOtpFormAdditionalFieldsMappingRecord record = (JooqOtpFormAdditionalFieldsMappingRecord) dslContext.select()
                    .from(OTP_FORM_ADDITIONAL_FIELDS_MAPPING)
                    .where(OTP_FORM_ADDITIONAL_FIELDS_MAPPING.CUSTOMER_ID.equal(customerId)).fetchAny();

            // into builds a fresh mapping object from the record's columns; the null branch covers
            // a customer with no row.
            return null != record ? record.into(OtpFormAdditionalFieldsMapping.class) : null;
        }
        catch (DataAccessException e)
        {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getOtpFormFieldMappings: " + customerId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Overwrites the stored fields for the mapping's customer and hands back the same input object
     * unchanged.
     */
    @Override
    public OtpFormAdditionalFieldsMapping updateFieldMapping(OtpFormAdditionalFieldsMapping formMapping) throws SystemException
    {
        try
        {
            // All twenty fields are set unconditionally, so a null getter clears that column;
            // CUSTOMER_ID and CREATED_DTTM are left as stored. The affected-row count from execute
            // is dropped, so updating a customer with no row completes quietly and still returns
            // the object.
            dslContext.update(OTP_FORM_ADDITIONAL_FIELDS_MAPPING)
                    .set(OTP_FORM_ADDITIONAL_FIELDS_MAPPING.ADDITIONAL_FIELD1, formMapping.getAdditionalField1())
                    .set(OTP_FORM_ADDITIONAL_FIELDS_MAPPING.ADDITIONAL_FIELD2, formMapping.getAdditionalField2())
                    .set(OTP_FORM_ADDITIONAL_FIELDS_MAPPING.ADDITIONAL_FIELD3, formMapping.getAdditionalField3())
                    .set(OTP_FORM_ADDITIONAL_FIELDS_MAPPING.ADDITIONAL_FIELD4, formMapping.getAdditionalField4())
                    .set(OTP_FORM_ADDITIONAL_FIELDS_MAPPING.ADDITIONAL_FIELD5, formMapping.getAdditionalField5())
                    .set(OTP_FORM_ADDITIONAL_FIELDS_MAPPING.ADDITIONAL_FIELD6, formMapping.getAdditionalField6())
                    .set(OTP_FORM_ADDITIONAL_FIELDS_MAPPING.ADDITIONAL_FIELD7, formMapping.getAdditionalField7())
                    .set(OTP_FORM_ADDITIONAL_FIELDS_MAPPING.ADDITIONAL_FIELD8, formMapping.getAdditionalField8())
                    .set(OTP_FORM_ADDITIONAL_FIELDS_MAPPING.ADDITIONAL_FIELD9, formMapping.getAdditionalField9())
                    .set(OTP_FORM_ADDITIONAL_FIELDS_MAPPING.ADDITIONAL_FIELD10, formMapping.getAdditionalField10())
                    .set(OTP_FORM_ADDITIONAL_FIELDS_MAPPING.ADDITIONAL_FIELD11, formMapping.getAdditionalField11())
                    .set(OTP_FORM_ADDITIONAL_FIELDS_MAPPING.ADDITIONAL_FIELD12, formMapping.getAdditionalField12())
                    .set(OTP_FORM_ADDITIONAL_FIELDS_MAPPING.ADDITIONAL_FIELD13, formMapping.getAdditionalField13())
                    .set(OTP_FORM_ADDITIONAL_FIELDS_MAPPING.ADDITIONAL_FIELD14, formMapping.getAdditionalField14())
                    .set(OTP_FORM_ADDITIONAL_FIELDS_MAPPING.ADDITIONAL_FIELD15, formMapping.getAdditionalField15())
                    .set(OTP_FORM_ADDITIONAL_FIELDS_MAPPING.ADDITIONAL_FIELD16, formMapping.getAdditionalField16())
                    .set(OTP_FORM_ADDITIONAL_FIELDS_MAPPING.ADDITIONAL_FIELD17, formMapping.getAdditionalField17())
                    .set(OTP_FORM_ADDITIONAL_FIELDS_MAPPING.ADDITIONAL_FIELD18, formMapping.getAdditionalField18())
                    .set(OTP_FORM_ADDITIONAL_FIELDS_MAPPING.ADDITIONAL_FIELD19, formMapping.getAdditionalField19())
                    .set(OTP_FORM_ADDITIONAL_FIELDS_MAPPING.ADDITIONAL_FIELD20, formMapping.getAdditionalField20())
                    .set(OTP_FORM_ADDITIONAL_FIELDS_MAPPING.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
                    .where(OTP_FORM_ADDITIONAL_FIELDS_MAPPING.CUSTOMER_ID.equal(formMapping.getCustomerId())).execute();

            // The ID on the returned object is whatever the caller passed in; it is not re-read
            // from the database.
            return formMapping;
        }
        catch (DataAccessException e)
        {
            // Failures from the update surface only as SystemException, so callers cannot tell a
            // constraint error from a connection error without inspecting the cause.
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during updateOtpFormFieldsMapping: " + formMapping.getCustomerId(), e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Removes the customer's stored mapping; a later getFieldMapping for the same id then returns
     * null.
     */
    @Override
    public void deleteFieldMapping(Long customerId) throws SystemException
    {
        LOGGER.debug("OtpFormAdditionalFieldsMappingDao getOtpFormAdditionalFieldsMapping");
        try
        {
            // Deletes every row matching the customer id, not just one; when nothing matches,
            // execute affects zero rows and no error is raised.
            dslContext.delete(OTP_FORM_ADDITIONAL_FIELDS_MAPPING)
                    .where(OTP_FORM_ADDITIONAL_FIELDS_MAPPING.CUSTOMER_ID.equal(customerId)).execute();
        }
        catch (DataAccessException e)
        {
            // The stack trace is logged here and the exception is also wrapped and rethrown, so a
            // caller that logs again will record the failure twice.
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getOtpFormFieldMappings: " + customerId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }
}
