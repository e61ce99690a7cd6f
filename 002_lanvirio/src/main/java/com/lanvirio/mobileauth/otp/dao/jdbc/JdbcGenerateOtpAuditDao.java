/*
 * Reads and writes OTP audit rows through a jOOQ DSLContext, which must be supplied through
 * setDslContext before any other method runs, because every query goes through that field. Writes
 * follow one request keyed by REQUEST_UUID: initializeGenerateOtpAudit inserts the row and copies
 * the generated ID back, and each update method overwrites its own group of columns and stamps
 * LAST_UPDATED_DTTM. Report reads chain optional jOOQ Conditions through returnJoinedCondition,
 * join the customer or license tables only when a filter needs them, store the total match count
 * in the OtpReport criteria, then fetch one sorted page. Usage reports count rows per delivery
 * type across the generate and validate audit tables, either per customer or per end-user email.
 * Most methods log a DataAccessException and rethrow it as SystemException with
 * SQL_EXCEPTION_ERROR.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.GenerateOtpAuditDao;
import com.lanvirio.mobileauth.otp.data.enums.ReportsColumnEnum;
import com.lanvirio.mobileauth.otp.loaders.data.dto.OtpReport;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.LicenseType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.GenerateOtpAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.LicensePaymentAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerLicense;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqGenerateOtpAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqLicensePaymentAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqValidateOtpAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqGenerateOtpAuditRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqLicensePaymentAuditRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqValidateOtpAuditRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.Condition;
import org.jooq.DSLContext;
import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record2;
import org.jooq.SelectJoinStep;
import org.jooq.SelectLimitStep;
import org.jooq.SelectOnConditionStep;
import org.jooq.SortField;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.exception.DataAccessException;
import org.jooq.impl.DSL;

/**
 * Implementation class for {@link GenerateOtpAuditDao}.JOOQ has been used to read/write data from database.
 */
public class JdbcGenerateOtpAuditDao implements GenerateOtpAuditDao {
    /**
     * The logger is registered under the interface's name, not this class's, so log configuration
     * must target GenerateOtpAuditDao to control this implementation's output.
     */
    private static final Logger LOGGER = LogManager.getLogger(GenerateOtpAuditDao.class.getName());

    /**
     * Stays null until setDslContext runs; every query method dereferences it, so the context must
     * be injected before the first call or that call throws NullPointerException.
     */
    private DSLContext dslContext = null;

    private static final String COUNT_COLUMN = "count";

    /**
     * Database column name taken from ReportsColumnEnum.END_USER_EMAIL and used as an unqualified
     * field in getDataFromGenAndValOtpAudit. It is read from both audit tables and from every
     * derived table there, so both tables must expose a column of exactly this name for the union
     * and the joins on email to line up.
     */
    private static final String endUserEmailDbName = ReportsColumnEnum.END_USER_EMAIL.getDbName();

    /**
     * Inserts one row built from the audit's request fields and returns the same object with its
     * database ID set. LAST_UPDATED_DTTM comes from Utility.getCurrentTimestamp(), not from the
     * object. OTP, delivery and validation columns are not set here. The update methods fill them
     * later by matching REQUEST_UUID, so the UUID stored by this insert is the key every later
     * write depends on.
     */
    @Override
    public GenerateOtpAudit initializeGenerateOtpAudit(GenerateOtpAudit audit) throws SystemException {
        try {
            // returningResult(ID).fetchOne() makes the insert hand back the generated key in a
            // one-column record, so the caller learns the new ID without a second query.
            org.jooq.Record auditRecord = dslContext.insertInto(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT)
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.END_USER_ID, audit.getEndUserId())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.CUSTOMER_ID, audit.getCustomerId())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.REQUEST_UUID, audit.getRequestUuid())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.END_USER_ID, audit.getEndUserId())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.EXTERNAL_END_USER_ID, audit.getExternalEndUserId())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.END_USER_EMAIL, audit.getEndUserEmail())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.END_USER_PHONE, audit.getEndUserPhone())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.CURRENT_STATUS, audit.getCurrentStatus())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.REQUEST_CREATION_DTTM, audit.getRequestCreationDttm())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.REQUEST_TYPE, audit.getRequestType())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.TRANSACTION_DETAILS, audit.getTransactionDetails())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.CORRELATION_ID, audit.getCorrelationId())
                    .returningResult(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.ID)
                    .fetchOne();
            audit.setId(auditRecord.getValue(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.ID));
            return audit;

        } catch (DataAccessException e) {
            // Only DataAccessException, jOOQ's wrapper for SQL errors, is translated here. The
            // message carries the customer ID and the request UUID so a failed insert can be
            // traced back to its request.
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during initializeGenerateOtpAudit: " + audit.getCustomerId() +
                    " " + audit.getRequestUuid(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }

    /**
     * Overwrites almost every mutable column of the row whose REQUEST_UUID matches, copying each
     * value from the object as it stands. Any field left null on the object becomes NULL in the
     * table, so the caller must pass a fully populated audit or it will erase values written
     * earlier by the narrower update methods. A UUID that matches no row changes nothing and
     * raises no error, because the row count from execute() is not checked.
     */
    @Override
    public void updateRequestStatus(GenerateOtpAudit generateOtpAudit) throws SystemException {
        try {
            // Writes status, company, request status and error code, all OTP generation columns,
            // email and phone delivery columns, enrollment, end-user profile columns and the
            // twenty additional fields. The validation columns (OTP_VALIDATED,
            // OTP_VALIDATION_DTTM, OTP_VALIDATION_REQUEST_UUID) are left alone and are written
            // only by updateValidateOtp.
            dslContext.update(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT)
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.CURRENT_STATUS, generateOtpAudit.getCurrentStatus())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.COMPANY_NAME, generateOtpAudit.getCompanyName())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.REQUEST_STATUS, generateOtpAudit.getRequestStatus())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.REQUEST_ERROR_CODE, generateOtpAudit.getRequestErrorCode())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.END_USER_EMAIL, generateOtpAudit.getEndUserEmail())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.END_USER_PHONE, generateOtpAudit.getEndUserPhone())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.END_USER_ID, generateOtpAudit.getEndUserId())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.GENERATED_OTP_STATUS, generateOtpAudit.getGeneratedOtpStatus())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.GENERATED_OTP, generateOtpAudit.getGeneratedOtp())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.GENERATED_OTP_DTTM, generateOtpAudit.getGeneratedOtpDttm())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.OTP_EXPIRATION_DTTM, generateOtpAudit.getOtpExpirationDttm())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.GENERATED_OTP_ERROR_CODE, generateOtpAudit.getGeneratedOtpErrorCode())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.EMAIL_DELIVERY_DTTM, generateOtpAudit.getEmailDeliveryDttm())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.EMAIL_DELIVERY_STATUS, generateOtpAudit.getEmailDeliveryStatus())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.EMAIL_DELIVERY_ERROR_CODE, generateOtpAudit.getEmailDeliveryErrorCode())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.PHONE_DELIVERY_DTTM, generateOtpAudit.getPhoneDeliveryDttm())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.PHONE_DELIVERY_STATUS, generateOtpAudit.getPhoneDeliveryStatus())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.PHONE_DELIVERY_ERROR_CODE, generateOtpAudit.getPhoneDeliveryErrorCode())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE, generateOtpAudit.getPreferredDeliveryType())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.IS_USER_ENROLLED, generateOtpAudit.getIsUserEnrolled())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.END_USER_NAME, generateOtpAudit.getEndUserName())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.END_USER_COMPANY, generateOtpAudit.getEndUserCompany())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.END_USER_WEBSITE, generateOtpAudit.getEndUserWebsite())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.END_USER_COMMENT, generateOtpAudit.getEndUserComment())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.ADDITIONAL_FIELD1, generateOtpAudit.getAdditionalField1())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.ADDITIONAL_FIELD2, generateOtpAudit.getAdditionalField2())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.ADDITIONAL_FIELD3,  generateOtpAudit.getAdditionalField3())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.ADDITIONAL_FIELD4,  generateOtpAudit.getAdditionalField4())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.ADDITIONAL_FIELD5,  generateOtpAudit.getAdditionalField5())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.ADDITIONAL_FIELD6,  generateOtpAudit.getAdditionalField6())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.ADDITIONAL_FIELD7,  generateOtpAudit.getAdditionalField7())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.ADDITIONAL_FIELD8,  generateOtpAudit.getAdditionalField8())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.ADDITIONAL_FIELD9,  generateOtpAudit.getAdditionalField9())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.ADDITIONAL_FIELD10, generateOtpAudit.getAdditionalField10())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.ADDITIONAL_FIELD11, generateOtpAudit.getAdditionalField11())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.ADDITIONAL_FIELD12, generateOtpAudit.getAdditionalField12())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.ADDITIONAL_FIELD13, generateOtpAudit.getAdditionalField13())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.ADDITIONAL_FIELD14, generateOtpAudit.getAdditionalField14())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.ADDITIONAL_FIELD15, generateOtpAudit.getAdditionalField15())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.ADDITIONAL_FIELD16, generateOtpAudit.getAdditionalField16())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.ADDITIONAL_FIELD17, generateOtpAudit.getAdditionalField17())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.ADDITIONAL_FIELD18, generateOtpAudit.getAdditionalField18())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.ADDITIONAL_FIELD19, generateOtpAudit.getAdditionalField19())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.ADDITIONAL_FIELD20, generateOtpAudit.getAdditionalField20())
                    .where(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.REQUEST_UUID.equal(generateOtpAudit.getRequestUuid()))
                    .execute();

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during updateRequestStatus: " + generateOtpAudit.getRequestUuid(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Records the result of generating the OTP: its value, status, generation time and expiration
     * time, plus current status and company name, on the row keyed by REQUEST_UUID. Delivery and
     * validation columns keep their values, so this can follow initializeGenerateOtpAudit without
     * disturbing them. GENERATED_OTP_ERROR_CODE is not written here; updateGenerateOtpStatus
     * writes it.
     */
    public void updateGenerateOtp(GenerateOtpAudit generateOtpAudit) throws SystemException {
        try {
            dslContext.update(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT)
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.CURRENT_STATUS, generateOtpAudit.getCurrentStatus())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.COMPANY_NAME, generateOtpAudit.getCompanyName())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.GENERATED_OTP_STATUS, generateOtpAudit.getGeneratedOtpStatus())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.GENERATED_OTP, generateOtpAudit.getGeneratedOtp())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.GENERATED_OTP_DTTM, generateOtpAudit.getGeneratedOtpDttm())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.OTP_EXPIRATION_DTTM, generateOtpAudit.getOtpExpirationDttm())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
                    .where(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.REQUEST_UUID.equal(generateOtpAudit.getRequestUuid()))
                    .execute();

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during updateGenerateOtp: " + generateOtpAudit.getRequestUuid(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }

    /**
     * Narrower than updateGenerateOtp: sets only current status, generated-OTP status and its
     * error code. A failed generation can therefore be recorded without touching the OTP value or
     * its timestamps.
     */
    public void updateGenerateOtpStatus(GenerateOtpAudit generateOtpAudit) throws SystemException {
        try {
            dslContext.update(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT)
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.CURRENT_STATUS, generateOtpAudit.getCurrentStatus())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.GENERATED_OTP_STATUS, generateOtpAudit.getGeneratedOtpStatus())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.GENERATED_OTP_ERROR_CODE, generateOtpAudit.getGeneratedOtpErrorCode())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
                    .where(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.REQUEST_UUID.equal(generateOtpAudit.getRequestUuid()))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during updateGenerateOtpStatus: " + generateOtpAudit.getRequestUuid(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Records an email delivery with its time and status but not its error code.
     * updateDeliverOtpOverEmailStatus writes status and error code but not the time. A success can
     * carry a timestamp and a failure a code, and neither call overwrites the other's extra
     * column.
     */
    public void updateDeliveredOtpOverEmail(GenerateOtpAudit generateOtpAudit) throws SystemException {
        try {
            dslContext.update(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT)
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.CURRENT_STATUS, generateOtpAudit.getCurrentStatus())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.EMAIL_DELIVERY_DTTM, generateOtpAudit.getEmailDeliveryDttm())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.EMAIL_DELIVERY_STATUS, generateOtpAudit.getEmailDeliveryStatus())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
                    .where(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.REQUEST_UUID.equal(generateOtpAudit.getRequestUuid()))
                    .execute();

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during updateDeliveredOtpOverEmail: " + generateOtpAudit.getRequestUuid(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);

        }
    }

    /**
     * Failure-side counterpart of updateDeliveredOtpOverEmail. It also sets CURRENT_STATUS, so
     * whichever of the two email updates runs last determines the row's current status.
     */
    public void updateDeliverOtpOverEmailStatus(GenerateOtpAudit generateOtpAudit) throws SystemException {
        try {
            dslContext.update(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT)
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.CURRENT_STATUS, generateOtpAudit.getCurrentStatus())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.EMAIL_DELIVERY_STATUS, generateOtpAudit.getEmailDeliveryStatus())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.EMAIL_DELIVERY_ERROR_CODE, generateOtpAudit.getEmailDeliveryErrorCode())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
                    .where(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.REQUEST_UUID.equal(generateOtpAudit.getRequestUuid()))
                    .execute();

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during updateDeliverOtpOverEmailStatus: " + generateOtpAudit.getRequestUuid(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Phone counterpart of the email split: delivery time and status here, status and error code
     * in updateDeliverOtpOverPhoneStatus. Every delivery update also writes CURRENT_STATUS, so
     * when email and phone deliveries are both recorded, the later call wins that column.
     */
    public void updateDeliveredOtpOverPhone(GenerateOtpAudit generateOtpAudit) throws SystemException {
        try {
            dslContext.update(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT)
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.CURRENT_STATUS, generateOtpAudit.getCurrentStatus())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.PHONE_DELIVERY_DTTM, generateOtpAudit.getPhoneDeliveryDttm())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.PHONE_DELIVERY_STATUS, generateOtpAudit.getPhoneDeliveryStatus())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
                    .where(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.REQUEST_UUID.equal(generateOtpAudit.getRequestUuid()))
                    .execute();

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during updateDeliveredOtpOverPhone: " + generateOtpAudit.getRequestUuid(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);

        }
    }

    /**
     * Writes phone delivery status and error code while leaving PHONE_DELIVERY_DTTM untouched, so
     * a timestamp from an earlier successful delivery call survives a later failure update.
     */
    public void updateDeliverOtpOverPhoneStatus(GenerateOtpAudit generateOtpAudit) throws SystemException {
        try {
            dslContext.update(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT)
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.CURRENT_STATUS, generateOtpAudit.getCurrentStatus())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.PHONE_DELIVERY_STATUS, generateOtpAudit.getPhoneDeliveryStatus())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.PHONE_DELIVERY_ERROR_CODE, generateOtpAudit.getPhoneDeliveryErrorCode())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
                    .where(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.REQUEST_UUID.equal(generateOtpAudit.getRequestUuid()))
                    .execute();

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during updateDeliverOtpOverPhoneStatus: " + generateOtpAudit.getRequestUuid(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * The smallest update: only CURRENT_STATUS and LAST_UPDATED_DTTM change. It moves a request
     * between states without resending any other column.
     */
    public void updateCurrentStatus(GenerateOtpAudit generateOtpAudit) throws SystemException {
        try {
            dslContext.update(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT)
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.CURRENT_STATUS, generateOtpAudit.getCurrentStatus())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
                    .where(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.REQUEST_UUID.equal(generateOtpAudit.getRequestUuid()))
                    .execute();

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during updateCurrentStatus: " + generateOtpAudit.getRequestUuid(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Writes the validation result onto the generate row: the validated flag, the validation time
     * and the UUID of the validating request, which links the two requests. The row is still found
     * by the original generate REQUEST_UUID. REQUEST_ERROR_CODE is also copied from the object, so
     * a successful validation carrying a null error code clears any earlier request error on that
     * row.
     */
    @Override
    public void updateValidateOtp(GenerateOtpAudit generateOtpAudit) throws SystemException {
        try {
            dslContext.update(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT)
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.OTP_VALIDATED, generateOtpAudit.getOtpValidated())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.OTP_VALIDATION_DTTM, generateOtpAudit.getOtpValidationDttm())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.OTP_VALIDATION_REQUEST_UUID, generateOtpAudit.getOtpValidationRequestUuid())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.CURRENT_STATUS, generateOtpAudit.getCurrentStatus())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
                    .set(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.REQUEST_ERROR_CODE, generateOtpAudit.getRequestErrorCode())
                    .where(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.REQUEST_UUID.equal(generateOtpAudit.getRequestUuid()))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during updateValidateOtp: " + generateOtpAudit.getRequestUuid(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns one page of generate audit rows for the OTP report and mutates the criteria: its
     * count is set to the total number of matches before the page is fetched, and callers read the
     * total from there. Filters come from createConditionForOtpSearch, ANDed with the company,
     * username and super-admin customer filter.
     */
    public List<GenerateOtpAudit> searchOtpData(OtpReport otpSearchCriteria) throws SystemException {
        try {
            Condition otpSearchCondition = createConditionForOtpSearch(otpSearchCriteria);
            Condition customerJoinedCondition = createCustomerJoinCondition(otpSearchCriteria);
            // otpSearchCondition is never null, because addAuthenticationTypeCondition always adds
            // a delivery-type test. finalReportCondition is therefore a real condition even when
            // no customer filter exists.
            Condition finalReportCondition = returnJoinedCondition(otpSearchCondition, customerJoinedCondition);
            SelectJoinStep joinStep = dslContext.select(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.fields())
                    .from(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT);
            // CUSTOMER is joined only when customer filters exist, since those filters name
            // CUSTOMER columns. The select list stays GENERATE_OTP_AUDIT.fields() even after the
            // join, so fetchInto(GenerateOtpAudit) sees only audit columns.
            joinStep = customerJoinedCondition != null
                    ? joinStep.join(JooqCustomer.CUSTOMER).on(JooqCustomer.CUSTOMER.ID.equal(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.CUSTOMER_ID))
                    : joinStep;
            List<GenerateOtpAudit> otpDataList = new ArrayList<>();

            // The filtered select is wrapped as a derived table and its rows are counted without
            // paging, so the total covers every match. The total is stored before the offset is
            // computed, because Utility.getOffset receives it through getCount().
            int count = dslContext.fetchCount(dslContext.selectCount().from(joinStep.where(finalReportCondition)));

            otpSearchCriteria.setCount(count);
            int limit = otpSearchCriteria.getLimit();
            int page = otpSearchCriteria.getPage();
            int offset = Utility.getOffset(limit, page, otpSearchCriteria.getCount());

            String column = otpSearchCriteria.getSortByColumn();
            Field<?> field = null;
            // Only the alias of ReportsColumnEnum.OTP_ENDUSER_EMAIL, compared without regard to
            // case, selects END_USER_EMAIL. Any other value, including null or blank, sorts by
            // OTP_VALIDATION_DTTM.
            if (StringUtils.equalsIgnoreCase(column, ReportsColumnEnum.OTP_ENDUSER_EMAIL.getAliasName())) {
                field = JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.END_USER_EMAIL;
            } else {
                field = JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.OTP_VALIDATION_DTTM;
            }
            String order = otpSearchCriteria.getOrder();
            // Descending is the default: a blank order or "desc" in any case sorts descending, and
            // every other string, such as "asc" or "up", sorts ascending.
            SortField<?> sort = (StringUtils.isBlank(order) || order.equalsIgnoreCase("desc")) ? field.desc() : field.asc();

            SelectLimitStep fetchedResults = joinStep.where(finalReportCondition)
                    .orderBy(sort);

            // The row limit is dropped only when limit is 0 and customerId equals -1; in that case
            // every row from the offset onward is returned. Any other combination, including limit
            // 0 with another customer ID, applies limit(limit) as given. A null customerId does
            // not equal -1L under ObjectUtils.equals.
            if (limit == 0 && ObjectUtils.equals(otpSearchCriteria.getCustomerId(), -1l)) {
                return fetchedResults.offset(offset)
                        .fetchInto(GenerateOtpAudit.class);
            } else {
                return fetchedResults.limit(limit).offset(offset)
                        .fetchInto(GenerateOtpAudit.class);
            }

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during searchOtpData: " + otpSearchCriteria.toString(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }

    /**
     * Same flow as searchOtpData, but it always inner-joins CUSTOMER_LICENSE on customer ID, adds
     * LICENSE_TYPE to the selected columns and applies createLicenseCondition. Because the join is
     * an inner join, audit rows whose customer has no license row are dropped. An audit row
     * appears once for each license row of its customer that passes the license condition.
     */
    public List<GenerateOtpAudit> searchOtpDataByLicenseType(OtpReport otpSearchCriteria) throws SystemException {
        try {
            Condition otpSearchCondition = createConditionForOtpSearch(otpSearchCriteria);
            Condition customerJoinedCondition = createCustomerJoinCondition(otpSearchCriteria);
            Condition finalReportCondition = returnJoinedCondition(otpSearchCondition, customerJoinedCondition);

            SelectJoinStep joinStep = dslContext.select(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.fields())
                    .select(JooqCustomerLicense.CUSTOMER_LICENSE.LICENSE_TYPE)
                    .from(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT)
                    .join(JooqCustomerLicense.CUSTOMER_LICENSE).on(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.CUSTOMER_ID.equal(JooqCustomerLicense.CUSTOMER_LICENSE.CUSTOMER_ID));

            joinStep = customerJoinedCondition != null
                    ? joinStep.join(JooqCustomer.CUSTOMER).on(JooqCustomer.CUSTOMER.ID.equal(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.CUSTOMER_ID))
                    : joinStep;
            List<GenerateOtpAudit> otpDataList = new ArrayList<>();

            // Built from the criteria's license type string; createLicenseCondition returns null
            // when that string maps to neither PREMIUM nor DEMO.
            Condition licenseCondition = createLicenseCondition(otpSearchCriteria.getLicenseType());

            // The count applies the same join, the same report condition and the same license
            // condition as the page query, so the stored total matches what paging walks through.
            int count = dslContext.fetchCount(dslContext.selectCount().from(joinStep.where(finalReportCondition).and(licenseCondition)));

            otpSearchCriteria.setCount(count);
            int limit = otpSearchCriteria.getLimit();
            int page = otpSearchCriteria.getPage();
            int offset = Utility.getOffset(limit, page, otpSearchCriteria.getCount());

            String column = otpSearchCriteria.getSortByColumn();
            Field<?> field = null;
            if (StringUtils.equalsIgnoreCase(column, ReportsColumnEnum.OTP_ENDUSER_EMAIL.getAliasName())) {
                field = JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.END_USER_EMAIL;
            } else {
                field = JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.OTP_VALIDATION_DTTM;
            }
            String order = otpSearchCriteria.getOrder();
            SortField<?> sort = (StringUtils.isBlank(order) || order.equalsIgnoreCase("desc")) ? field.desc() : field.asc();

            SelectLimitStep fetchedResults = joinStep.where(finalReportCondition).and(licenseCondition)
                    .orderBy(sort);

            if (limit == 0 && ObjectUtils.equals(otpSearchCriteria.getCustomerId(), -1l)) {
                return fetchedResults.offset(offset)
                        .fetchInto(GenerateOtpAudit.class);
            } else {
                return fetchedResults.limit(limit).offset(offset)
                        .fetchInto(GenerateOtpAudit.class);
            }

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during searchOtpData: {}".formatted(otpSearchCriteria.toString()), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }

    /**
     * Single-customer variant: no customer or license join. An equality on
     * GENERATE_OTP_AUDIT.CUSTOMER_ID is ANDed to the search filters, and select() returns every
     * column of the one table. The unlimited path still requires limit 0 with customerId -1, and
     * in that case the CUSTOMER_ID = -1 filter also applies.
     */
    public List<GenerateOtpAudit> searchOtpDataForCustomer(OtpReport otpSearchCriteria) throws SystemException {
        try {
            Condition otpSearchCondition = createConditionForOtpSearch(otpSearchCriteria);
            Condition customerIdCondition = JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.CUSTOMER_ID.equal(otpSearchCriteria.getCustomerId());
            Condition finalReportCondition = returnJoinedCondition(otpSearchCondition, customerIdCondition);
            // The count uses the same table and the same finalReportCondition as the page query
            // below, so the stored total and the paged rows agree.
            int count = dslContext.fetchCount(dslContext.select()
                    .from(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT)
                    .where(finalReportCondition));

            otpSearchCriteria.setCount(count);
            int limit = otpSearchCriteria.getLimit();
            int page = otpSearchCriteria.getPage();
            int offset = Utility.getOffset(limit, page, otpSearchCriteria.getCount());

            String column = otpSearchCriteria.getSortByColumn();
            Field<?> field = null;
            if (StringUtils.equalsIgnoreCase(column, ReportsColumnEnum.OTP_ENDUSER_EMAIL.getAliasName())) {
                field = JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.END_USER_EMAIL;
            } else {
                field = JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.OTP_VALIDATION_DTTM;
            }
            String order = otpSearchCriteria.getOrder();
            SortField<?> sort = (StringUtils.isBlank(order) || order.equalsIgnoreCase("desc")) ? field.desc() : field.asc();

            SelectLimitStep fetchedResults = dslContext.select()
                    .from(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT)
                    .where(finalReportCondition)
                    .orderBy(sort);

            if (limit == 0 && ObjectUtils.equals(otpSearchCriteria.getCustomerId(), -1l)) {
                return fetchedResults.offset(offset)
                        .fetchInto(GenerateOtpAudit.class);
            } else {
                return fetchedResults.limit(limit).offset(offset)
                        .fetchInto(GenerateOtpAudit.class);
            }

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during searchOtpData: {}".formatted(otpSearchCriteria.toString()), e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }

    /**
     * Returns the number of customers the usage report would cover, not a number of audit rows. It
     * counts CUSTOMER rows matching the company, username and super-admin filter, limited to the
     * criteria's customer ID unless the caller is a product admin or additional super admin. The
     * per-customer list leaves out customers whose total is zero, so this count can exceed that
     * list's length.
     */
    public int searchOtpDataForUsageReportCount(OtpReport otpSearchCriteria) throws SystemException {
        try {
            Condition customerJoinedCondition = createCustomerJoinCondition(otpSearchCriteria);
            Condition otpGeneratedDateCondition = getOtpDateCondition(otpSearchCriteria, JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.REQUEST_CREATION_DTTM);
            Condition otpGeneratedDateConditionVal = getOtpDateConditionVal(otpSearchCriteria, JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.REQUEST_CREATION_DTTM);
            // The count comes from CUSTOMER alone; no date condition or audit table takes part in
            // it.
            return getCustomersFromSearchCriteriaCount(otpSearchCriteria, customerJoinedCondition);

        } catch (DataAccessException e) {
            LOGGER.error(new LogMessage("Exception occurred while searchOtpDataForUsageReportCount"), e);

            throw new SystemException("Exception during searchOtpDataForUsage: {}".formatted(otpSearchCriteria.toString()), e, SystemErrorCode.SQL_EXCEPTION_ERROR);

        }
    }

    /**
     * Builds one summary row per customer the caller may see: for each customer it runs the
     * per-delivery-type counts within the date range and keeps the customer only if its total is
     * above zero. Each customer costs nineteen count queries, nine on the generate table and ten
     * on the validate table. Product admins also get a trailing row for audit rows whose customer
     * is missing.
     */
    public List<GenerateOtpAudit> searchOtpDataForUsageReport(OtpReport otpSearchCriteria) throws SystemException {
        try {
            Condition customerJoinedCondition = createCustomerJoinCondition(otpSearchCriteria);
            Condition otpGeneratedDateCondition = getOtpDateCondition(otpSearchCriteria, JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.REQUEST_CREATION_DTTM);
            Condition otpGeneratedDateConditionVal = getOtpDateConditionVal(otpSearchCriteria, JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.REQUEST_CREATION_DTTM);

            // The visibility rule lives in getCustomersFromSearchCriteria: product admins and
            // additional super admins get every filtered customer, everyone else only the
            // criteria's own customer ID.
            List<Customer> totalCustomer = getCustomersFromSearchCriteria(otpSearchCriteria, customerJoinedCondition);
            List<GenerateOtpAudit> otpDataList = new ArrayList<>();
            LOGGER.debug("SIZE oF LIST Customer is : {}", totalCustomer.size());
            for (Customer customer : totalCustomer) {

                // Each table needs its own customer condition because a condition names its
                // table's columns. returnJoinedCondition passes the customer test through alone
                // when no date range was given.
                Condition commonConditionGen = JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.CUSTOMER_ID.equal(customer.getId());
                Condition commonDateConditionGen = returnJoinedCondition(commonConditionGen, otpGeneratedDateCondition);

                Condition commonConditionVal = JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.CUSTOMER_ID.equal(customer.getId());
                Condition commonDateConditionVal = returnJoinedCondition(commonConditionVal, otpGeneratedDateConditionVal);

                // The returned row carries the customer's username in END_USER_EMAIL and its
                // company name, so the report lists customers in the columns used for end users.
                GenerateOtpAudit audit = fetchAuthenticationCountByCustomer(customer, commonDateConditionGen, commonDateConditionVal);
                checkAndAddUserAuthenticationCount(otpDataList, audit);
            }
            // The missing-customer row is appended after every real customer.
            // getAuthenticationCountForDeletedCustomers also skips it whenever a username, company
            // or user-email filter is set.
            if (SecurityHelper.isProductAdmin()) {
                getAuthenticationCountForDeletedCustomers(otpSearchCriteria, otpGeneratedDateCondition, otpGeneratedDateConditionVal, otpDataList);
            }
            return otpDataList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during searchOtpDataForUsage: " + otpSearchCriteria.toString(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }

    /**
     * Adds one row labelled "Non Existent Customers". Its total is the number of validate rows of
     * the listed validate types plus generate rows of the listed generate types whose CUSTOMER_ID
     * is null or absent from CUSTOMER, within the date range. Nothing is added when any username,
     * company or user-email filter is present. Only the total is set on this row; its per-type
     * counts stay at the object's defaults.
     */
    private void getAuthenticationCountForDeletedCustomers(OtpReport otpSearchCriteria, Condition otpGeneratedDateCondition,
                                                           Condition otpGeneratedDateConditionVal, List<GenerateOtpAudit> otpDataList) {
        if (StringUtils.isBlank(otpSearchCriteria.getUsername()) && StringUtils.isBlank(otpSearchCriteria.getCompany())
                && StringUtils.isBlank(otpSearchCriteria.getUserEmail())) {
            Condition authTypeConditionVal = JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE
                    .in(new String[]{AuthenticationType.PASSWORD.getType(), AuthenticationType.SOFT_TOKEN.getType(),
                            AuthenticationType.HARDWARE_TOKEN.getType(), AuthenticationType.SEAMOON_DISPLAY_TOKEN.getType(),
                            AuthenticationType.LDAP_AUTHENTICATION.getType(), AuthenticationType.GOOGLE_AUTHENTICATOR.getType(),
                            AuthenticationType.MICROSOFT_AUTHENTICATOR.getType(), AuthenticationType.AUTHY_AUTHENTICATOR.getType(),
                            AuthenticationType.MAGIC_LINK.getType()
                            });
            // The type list and the optional date range are combined first, so the
            // missing-customer test below is ANDed with both in a single step.
            Condition joinedConditionVal = returnJoinedCondition(authTypeConditionVal, otpGeneratedDateConditionVal);
            // where(notIn.or(isNull)).and(...) renders as (NOT IN OR IS NULL) AND (types and
            // dates). The type and date filter therefore applies to both kinds of missing
            // customer, not only to the null ones.
            org.jooq.Record nonExistentCustomerAuthCountVal = dslContext.selectCount()
                    .from(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT)
                    .where(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.CUSTOMER_ID.notIn(dslContext.select(JooqCustomer.CUSTOMER.ID).from(JooqCustomer.CUSTOMER)).or(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.CUSTOMER_ID.isNull()))
                    .and(joinedConditionVal)
                    .fetchOne();
            // jOOQ types count() as Integer, which is what makes this cast from the untyped record
            // value hold.
            Integer countVal = (Integer) nonExistentCustomerAuthCountVal.getValue(0);
            Condition authTypeConditionGen = JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE
                    .in(new String[]{AuthenticationType.SMS.getType(), AuthenticationType.EMAIL.getType(),
                            AuthenticationType.MOBILE_AUTHENTICATION.getType(), AuthenticationType.PUSH_NOTIFICATIONS.getType(),
                            AuthenticationType.SMS_AND_EMAIL.getType(), AuthenticationType.OUT_OF_BAND_SMS.getType(),
                            AuthenticationType.OUT_OF_BAND_EMAIL.getType(), AuthenticationType.PHONE_VERIFICATION.getType(),
                            AuthenticationType.VOICE_AUTHENTICATION.getType()});
            // Same combination for the generate table: the generate-side types joined with the
            // generate date condition.
            Condition joinedConditionGen = returnJoinedCondition(authTypeConditionGen, otpGeneratedDateCondition);
            org.jooq.Record nonExistentCustomerAuthCountGrn = dslContext.selectCount()
                    .from(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT)
                    .where(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.CUSTOMER_ID.notIn(dslContext.select(JooqCustomer.CUSTOMER.ID).from(JooqCustomer.CUSTOMER)).or(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.CUSTOMER_ID.isNull()))
                    .and(joinedConditionGen)
                    .fetchOne();
            Integer countGen = (Integer) nonExistentCustomerAuthCountGrn.getValue(0);
            GenerateOtpAudit audit = new GenerateOtpAudit();
            audit.setEndUserEmail("Non Existent Customers");
            // The two counts are widened to Long before adding. For example, 3 validate rows plus
            // 4 generate rows give a total of 7. If both are 0, checkAndAddUserAuthenticationCount
            // leaves the row out.
            audit.setTotalAuthenticationCount(Long.valueOf(countVal) + Long.valueOf(countGen));
            checkAndAddUserAuthenticationCount(otpDataList, audit);
        }
    }

    /**
     * Maps the license type string through LicenseType.getLicenseType. PREMIUM matches license
     * rows of type PREMIUM. DEMO matches DEMO rows only for customers that have no PREMIUM row at
     * all, so a customer holding both types appears only under PREMIUM. Any other value yields
     * null.
     */
    private Condition createLicenseCondition(String licenseType) {

        LOGGER.debug("License Type: " + licenseType);
        Condition condition = null;
        if (LicenseType.getLicenseType(licenseType) == LicenseType.PREMIUM) {
            LOGGER.debug("In premium");
            // Condition Case A: PREMIUM
            condition = JooqCustomerLicense.CUSTOMER_LICENSE.LICENSE_TYPE.eq("PREMIUM");

        } else if (LicenseType.getLicenseType(licenseType) == LicenseType.DEMO) {
            LOGGER.debug("In Demo");
            // Condition Case B: DEMO - This means they do not have PREMIUM license
            condition = JooqCustomerLicense.CUSTOMER_LICENSE.LICENSE_TYPE.eq("DEMO")
                    .and(JooqCustomerLicense.CUSTOMER_LICENSE.CUSTOMER_ID.notIn(dslContext.selectDistinct(JooqCustomerLicense.CUSTOMER_LICENSE.CUSTOMER_ID)
                            .from(JooqCustomerLicense.CUSTOMER_LICENSE)
                            .where(JooqCustomerLicense.CUSTOMER_LICENSE.LICENSE_TYPE.eq("PREMIUM"))));

        }
        return condition;
    }

    /**
     * Counts customers that match the filter. When no filter exists it falls back to ID <> -1,
     * which gives where() a non-null condition. Product admins and additional super admins count
     * every match; other callers are further limited to the criteria's customer ID.
     */
    private int getCustomersFromSearchCriteriaCount(OtpReport otpSearchCriteria, Condition customerJoinedCondition) {
        int totalCustomer;
        Condition customerCondition = customerJoinedCondition != null
                ? customerJoinedCondition
                : JooqCustomer.CUSTOMER.ID.notEqual(-1l);

        // Must stay in step with getCustomersFromSearchCriteria, which applies the same branches,
        // so that the count and the list describe the same customers.
        if (SecurityHelper.isProductAdmin() || SecurityHelper.isAdditionalSuperAdmin()) {
            totalCustomer = dslContext.fetchCount(dslContext.select()
                    .from(JooqCustomer.CUSTOMER)
                    .where(customerCondition));
        } else {
            totalCustomer = dslContext.fetchCount(dslContext.select()
                    .from(JooqCustomer.CUSTOMER)
                    .where(customerCondition)
                    .and(JooqCustomer.CUSTOMER.ID.equal(otpSearchCriteria.getCustomerId())));
        }

        return totalCustomer;
    }

    /**
     * List form of getCustomersFromSearchCriteriaCount with the same fallback condition and role
     * branches, mapping each CUSTOMER row into Customer.
     */
    private List<Customer> getCustomersFromSearchCriteria(OtpReport otpSearchCriteria, Condition customerJoinedCondition) {
        List<Customer> totalCustomer;
        Condition customerCondition = customerJoinedCondition != null
                ? customerJoinedCondition
                : JooqCustomer.CUSTOMER.ID.notEqual(-1l);

        if (SecurityHelper.isProductAdmin() || SecurityHelper.isAdditionalSuperAdmin()) {
            totalCustomer = dslContext.select()
                    .from(JooqCustomer.CUSTOMER)
                    .where(customerCondition)
                    .fetchInto(Customer.class);
        } else {
            totalCustomer = dslContext.select()
                    .from(JooqCustomer.CUSTOMER)
                    .where(customerCondition)
                    .and(JooqCustomer.CUSTOMER.ID.equal(otpSearchCriteria.getCustomerId()))
                    .fetchInto(Customer.class);
        }

        return totalCustomer;
    }

    /**
     * Picks the single customer for the end-user usage report. Product admins get any customer
     * that matches the filter and the optional customer-email LIKE. Additional super admins also
     * need SUPERADMIN_ID to equal the criteria's. Everyone else is matched by the criteria's
     * customer ID, and the email filter is ignored. Returns null when nothing matches.
     */
    private Customer getCustomerFromSearchCriteria(OtpReport otpSearchCriteria, Condition customerJoinedCondition) {
        Customer customer = null;
        Condition customerCondition = customerJoinedCondition != null
                ? customerJoinedCondition
                : JooqCustomer.CUSTOMER.ID.notEqual(-1l);

        String email = otpSearchCriteria.getCustomerEmail();
        Condition emailCondition = null;
        // The email condition is built only for a non-blank customer email, and only the two admin
        // branches add it.
        if (StringUtils.isNotBlank(email)) {
            emailCondition = JooqCustomer.CUSTOMER.EMAIL.likeIgnoreCase(Utility.generateLikeClauseString(email));
        }
        if (SecurityHelper.isProductAdmin()) {
            // fetchAnyInto takes the first row the database returns, so when several customers
            // match, the one chosen depends on row order.
            customer = dslContext.select()
                    .from(JooqCustomer.CUSTOMER)
                    .where(customerCondition)
                    .and(emailCondition)
                    .fetchAnyInto(Customer.class);
        } else if (SecurityHelper.isAdditionalSuperAdmin()) {
            customer = dslContext.select()
                    .from(JooqCustomer.CUSTOMER)
                    .where(customerCondition)
                    .and(emailCondition)
                    .and(JooqCustomer.CUSTOMER.SUPERADMIN_ID.equal(otpSearchCriteria.getSuperAdminId()))
                    .fetchAnyInto(Customer.class);
        } else {
            // fetchOneInto throws jOOQ's TooManyRowsException, a DataAccessException, when more
            // than one row matches. The caller turns it into SystemException.
            customer = dslContext.select()
                    .from(JooqCustomer.CUSTOMER)
                    .where(customerCondition)
                    .and(JooqCustomer.CUSTOMER.ID.equal(otpSearchCriteria.getCustomerId()))
                    .fetchOneInto(Customer.class);
        }

        return customer;
    }

    /**
     * Runs one COUNT per delivery type and packs the results into a new GenerateOtpAudit along
     * with the customer's company name, username and phone. The callers' conditions decide what is
     * counted: the per-customer report passes customer plus date, and
     * getAuthenticationCountForNullUsers passes null-email rows of one customer.
     * commonDateConditionGen must name generate-table columns and commonDateConditionVal
     * validate-table columns.
     */
    private GenerateOtpAudit fetchAuthenticationCountByCustomer(Customer customer, Condition commonDateConditionGen,
                                                                Condition commonDateConditionVal) {
        GenerateOtpAudit audit = new GenerateOtpAudit();

        // The first nine counts, SMS through voice, read GENERATE_OTP_AUDIT with the generate
        // condition; each is a separate round trip filtered by one PREFERRED_DELIVERY_TYPE value.
        org.jooq.Record smsCountRecord = dslContext.selectCount()
                .from(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT)
                .where(commonDateConditionGen)
                .and(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE.equal(AuthenticationType.SMS.getType()))
                .fetchOne();
        // A type with no matching rows gives 0, not null, because COUNT always returns exactly one
        // row.
        Integer smsCount = (Integer) smsCountRecord.getValue(0);

        org.jooq.Record emailCountRecord = dslContext.selectCount()
                .from(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT)
                .where(commonDateConditionGen)
                .and(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE.equal(AuthenticationType.EMAIL.getType()))
                .fetchOne();
        Integer emailCount = (Integer) emailCountRecord.getValue(0);

        org.jooq.Record mobileAuthenticationCountRecord = dslContext.selectCount()
                .from(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT)
                .where(commonDateConditionGen)
                .and(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE.equal(AuthenticationType.MOBILE_AUTHENTICATION.getType()))
                .fetchOne();
        Integer mobileAuthenticationCount = (Integer) mobileAuthenticationCountRecord.getValue(0);

        org.jooq.Record pushNotificationCountRecord = dslContext.selectCount()
                .from(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT)
                .where(commonDateConditionGen)
                .and(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE.equal(AuthenticationType.PUSH_NOTIFICATIONS.getType()))
                .fetchOne();
        Integer pushNotificationCount = (Integer) pushNotificationCountRecord.getValue(0);

        org.jooq.Record smsAndEmailCountRecord = dslContext.selectCount()
                .from(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT)
                .where(commonDateConditionGen)
                .and(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE.equal(AuthenticationType.SMS_AND_EMAIL.getType()))
                .fetchOne();
        Integer smsAndEmailCount = (Integer) smsAndEmailCountRecord.getValue(0);

        org.jooq.Record phoneVerificationCountRecord = dslContext.selectCount()
                .from(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT)
                .where(commonDateConditionGen)
                .and(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE.equal(AuthenticationType.PHONE_VERIFICATION.getType()))
                .fetchOne();
        Integer phoneVerificationCount = (Integer) phoneVerificationCountRecord.getValue(0);

        org.jooq.Record smsOOBCountRecord = dslContext.selectCount()
                .from(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT)
                .where(commonDateConditionGen)
                .and(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE.equal(AuthenticationType.OUT_OF_BAND_SMS.getType()))
                .fetchOne();
        Integer smsOOBCount = (Integer) smsOOBCountRecord.getValue(0);

        org.jooq.Record emailOOBCountRecord = dslContext.selectCount()
                .from(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT)
                .where(commonDateConditionGen)
                .and(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE.equal(AuthenticationType.OUT_OF_BAND_EMAIL.getType()))
                .fetchOne();
        Integer emailOOBCount = (Integer) emailOOBCountRecord.getValue(0);

        org.jooq.Record voiceCountRecord = dslContext.selectCount()
                .from(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT)
                .where(commonDateConditionGen)
                .and(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE.equal(AuthenticationType.VOICE_AUTHENTICATION.getType()))
                .fetchOne();
        Integer voiceCount = (Integer) voiceCountRecord.getValue(0);

        // From here the counts read VALIDATE_OTP_AUDIT with commonDateConditionVal. Password
        // through magic link are types recorded on the validate side rather than the generate
        // side.
        org.jooq.Record passwordCountRecord = dslContext.selectCount()
                .from(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT)
                .where(commonDateConditionVal)
                .and(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE.equal(AuthenticationType.PASSWORD.getType()))
                .fetchOne();
        Integer passwordCount = (Integer) passwordCountRecord.getValue(0);

        org.jooq.Record softTokenCountRecord = dslContext.selectCount()
                .from(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT)
                .where(commonDateConditionVal)
                .and(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE.equal(AuthenticationType.SOFT_TOKEN.getType()))
                .fetchOne();
        Integer softTokenCount = (Integer) softTokenCountRecord.getValue(0);

        org.jooq.Record hardwareTokenCountRecord = dslContext.selectCount()
                .from(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT)
                .where(commonDateConditionVal)
                .and(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE.equal(AuthenticationType.HARDWARE_TOKEN.getType()))
                .fetchOne();
        Integer hardwareTokenCount = (Integer) hardwareTokenCountRecord.getValue(0);

        org.jooq.Record displayTokenCountRecord = dslContext.selectCount()
                .from(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT)
                .where(commonDateConditionVal)
                .and(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE.equal(AuthenticationType.SEAMOON_DISPLAY_TOKEN.getType()))
                .fetchOne();
        Integer displayTokenCount = (Integer) displayTokenCountRecord.getValue(0);

        org.jooq.Record ldapAuthCountRecord = dslContext.selectCount()
                .from(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT)
                .where(commonDateConditionVal)
                .and(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE.equal(AuthenticationType.LDAP_AUTHENTICATION.getType()))
                .fetchOne();
        Integer ldapAuthCount = (Integer) ldapAuthCountRecord.getValue(0);

        org.jooq.Record googleAuthCountRecord = dslContext.selectCount()
                .from(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT)
                .where(commonDateConditionVal)
                .and(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE.equal(AuthenticationType.GOOGLE_AUTHENTICATOR.getType()))
                .fetchOne();
        Integer googleAuthCount = (Integer) googleAuthCountRecord.getValue(0);

        org.jooq.Record microsoftAuthCountRecord = dslContext.selectCount()
                .from(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT)
                .where(commonDateConditionVal)
                .and(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE.equal(AuthenticationType.MICROSOFT_AUTHENTICATOR.getType()))
                .fetchOne();
        Integer microsoftAuthCount = (Integer) microsoftAuthCountRecord.getValue(0);

        org.jooq.Record authyAuthCountRecord = dslContext.selectCount().from(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT).where(commonDateConditionVal).and(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE.equal(AuthenticationType.AUTHY_AUTHENTICATOR.getType())).fetchOne();
        Integer authyAuthCount = (Integer) authyAuthCountRecord.getValue(0);
        // The FIDO2 delivery type is counted here and later stored through setWebauthnCount.
        org.jooq.Record WebAuthnCountRecord = dslContext.selectCount()
                .from(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT)
                .where(commonDateConditionVal)
                .and(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE.equal(AuthenticationType.FIDO2.getType()))
                .fetchOne();
        Integer webAuthnCount = (Integer) WebAuthnCountRecord.getValue(0);

        org.jooq.Record magicLinkCountRecord = dslContext.selectCount()
                .from(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT)
                .where(commonDateConditionVal)
                .and(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE.equal(AuthenticationType.MAGIC_LINK.getType()))
                .fetchOne();
        Integer magicLinkCount = (Integer) magicLinkCountRecord.getValue(0);

        // The nineteen Integer counts are unboxed and added in int arithmetic, and only the sum is
        // widened to long. For example, 3 SMS, 2 email and 5 password give 10, stored as 10L.
        Long totalAuthenticationCount = (long) (smsCount + emailCount + mobileAuthenticationCount + softTokenCount +
                pushNotificationCount + passwordCount + smsAndEmailCount + hardwareTokenCount + phoneVerificationCount
                + smsOOBCount + emailOOBCount + voiceCount + displayTokenCount + ldapAuthCount + googleAuthCount +
                microsoftAuthCount + authyAuthCount + webAuthnCount + magicLinkCount);

        audit.setSmsCount(smsCount);
        audit.setEmailCount(emailCount);
        audit.setMobileAuthenticationCount(mobileAuthenticationCount);
        audit.setSoftTokenCount(softTokenCount);
        audit.setPushNotificationCount(pushNotificationCount);
        audit.setCompanyName(customer.getCompanyName());
        // The customer's username goes into the end-user email field, so the per-customer report
        // shows the customer's login in the email column.
        audit.setEndUserEmail(customer.getUsername());
        audit.setEndUserPhone(customer.getPhone());
        audit.setPasswordCount(passwordCount);
        audit.setSmsAndEmailCount(smsAndEmailCount);
        audit.setHardwareTokenCount(hardwareTokenCount);
        audit.setPhoneVerificationCount(phoneVerificationCount);
        audit.setSmsOobCount(smsOOBCount);
        audit.setEmailOobCount(emailOOBCount);
        audit.setVoiceCount(voiceCount);
        audit.setDisplayTokenCount(displayTokenCount);
        audit.setLdapAuthCount(ldapAuthCount);
        audit.setGoogleAuthCount(googleAuthCount);
        audit.setMicrosoftAuthCount(microsoftAuthCount);
        audit.setAuthyAuthCount(authyAuthCount);
        audit.setWebauthnCount(webAuthnCount);
        audit.setMagicLinkCount(magicLinkCount);
        audit.setTotalAuthenticationCount(totalAuthenticationCount);
        return audit;
    }

    /**
     * Per-end-user report for one customer. It resolves the customer from the criteria and fetches
     * one page of per-email rows, which also sets the total count. It then may append a "Non
     * Enrolled Users" row and, for product admins, the missing-customer row. The count is reset to
     * 0 first, so an early return for an unmatched customer leaves 0 rather than a value left over
     * from earlier use of the criteria.
     */
    public List<GenerateOtpAudit> searchOtpDataForEndUserUsageReport(OtpReport otpSearchCriteria) throws SystemException {
        try {
            Condition customerJoinedCondition = createCustomerJoinCondition(otpSearchCriteria);
            Condition otpGeneratedDateCondition = getOtpDateCondition(otpSearchCriteria, JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.REQUEST_CREATION_DTTM);
            Condition otpGeneratedDateConditionVal = getOtpDateConditionVal(otpSearchCriteria, JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.REQUEST_CREATION_DTTM);

            otpSearchCriteria.setCount(0);
            LOGGER.trace(" PART COUNT TRANSACTION ");
            Customer customer = getCustomerFromSearchCriteria(otpSearchCriteria, customerJoinedCondition);
            List<GenerateOtpAudit> otpDataList = new ArrayList<>();
            // No visible customer matched the criteria, so an empty list is returned and the count
            // stays 0.
            if (customer == null) {
                return otpDataList;
            }
            {
                // Order matters: getDataFromGenAndValOtpAudit overwrites the count with the number
                // of matching emails, and getAuthenticationCountForNullUsers then adds 1 to it.
                // Reversing these calls would lose that increment.
                otpDataList = getDataFromGenAndValOtpAudit(otpSearchCriteria, customer);
                getAuthenticationCountForNullUsers(
                        otpSearchCriteria,
                        otpGeneratedDateCondition,
                        otpGeneratedDateConditionVal,
                        customer,
                        otpDataList
                );

                LOGGER.trace("Total Endusers: {} for customer: {}", otpDataList.size());

                // The missing-customer row is appended after paging and is neither counted in the
                // criteria total nor held to the page limit.
                if (SecurityHelper.isProductAdmin()) {
                    getAuthenticationCountForDeletedCustomers(otpSearchCriteria, otpGeneratedDateCondition, otpGeneratedDateConditionVal, otpDataList);
                }
            }
            return otpDataList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during searchOtpDataForUsage: " + otpSearchCriteria.toString(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Appends the row only when its total is above zero, which keeps customers and users with no
     * activity out of the reports. Every caller sets the total before calling.
     */
    private void checkAndAddUserAuthenticationCount(List<GenerateOtpAudit> otpDataList, GenerateOtpAudit audit) {
        if (audit.getTotalAuthenticationCount() > 0L) {
            otpDataList.add(audit);
        }
    }

    /**
     * Used to filter out the null users from the data and call the method to
     * add Non Enrolled Users from customer into the list.
     */
    private void getAuthenticationCountForNullUsers(
            OtpReport otpSearchCriteria,
            Condition otpGeneratedDateCondition,
            Condition otpGeneratedDateConditionVal,
            Customer customer,
            List<GenerateOtpAudit> otpDataList
    ) {
        // Runs only without a user-email filter, since a LIKE test on END_USER_EMAIL can never
        // match rows whose email is NULL. It counts this customer's null-email rows in both tables
        // within the date range and labels the result "Non Enrolled Users".
        if (StringUtils.isBlank(otpSearchCriteria.getUserEmail())) {
            Condition commonCondition = JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.END_USER_EMAIL.isNull()
                    .and(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.CUSTOMER_ID.equal(customer.getId()));
            Condition commonDateConditionGen = returnJoinedCondition(commonCondition, otpGeneratedDateCondition);
            Condition commonConditionVal = JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.END_USER_EMAIL.isNull().and(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.CUSTOMER_ID.equal(customer.getId()));
            Condition commonDateConditionVal = returnJoinedCondition(commonConditionVal, otpGeneratedDateConditionVal);
            GenerateOtpAudit audit = new GenerateOtpAudit();
            audit = fetchAuthenticationCountByCustomer(
                    customer,
                    commonDateConditionGen,
                    commonDateConditionVal
            );
            // The label replaces the customer's username, which fetchAuthenticationCountByCustomer
            // had put in the same field.
            audit.setEndUserEmail("Non Enrolled Users");

            // The row is added only while the page has room. With limit 10 and 10 email rows it is
            // left off this page; with 7 it becomes the 8th row.
            if (otpDataList.size() < otpSearchCriteria.getLimit()) {
                checkAndAddUserAuthenticationCount(otpDataList, audit);
            }

            // The total grows whenever the row has activity, whether or not it fit on the page, so
            // page counts still include the row. For example, 10 emails plus a non-empty
            // null-email row give a count of 11.
            if (audit.getTotalAuthenticationCount() > 0) {
                otpSearchCriteria.setCount(otpSearchCriteria.getCount() + 1);
            }
        }
    }

    /**
     * Used to fetch data from generate Otp and validate otp audit
     */
    private List<GenerateOtpAudit> getDataFromGenAndValOtpAudit(OtpReport otpSearchCriteria, Customer customer) {
        // Produces the whole page in one SQL statement. A UNION of distinct emails for the
        // customer from both tables is left-joined to nineteen grouped count subqueries keyed by
        // email, so every email gets each per-type count, 0 where it has none, and their sum. Rows
        // whose sum is 0 are dropped, the rest are counted into the criteria, and one sorted page
        // is mapped by column alias into GenerateOtpAudit.
        try {
            LOGGER.trace("Fetching data for customer : %s where search criteria as follows : %s".formatted(customer, otpSearchCriteria.
                    toString()));
            // The LIKE conditions are built up front but used only when the user email is
            // non-blank.
            Condition usernameConditionGen = JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.END_USER_EMAIL.likeIgnoreCase(Utility.generateLikeClauseString(otpSearchCriteria.getUserEmail()));
            Condition otpGeneratedDateCondition = getOtpDateCondition(otpSearchCriteria, JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.REQUEST_CREATION_DTTM);
            Condition usernameConditionVal = JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.END_USER_EMAIL.likeIgnoreCase(Utility.generateLikeClauseString(otpSearchCriteria.getUserEmail()));
            Condition otpGeneratedDateConditionVal = getOtpDateConditionVal(otpSearchCriteria, JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.REQUEST_CREATION_DTTM);
            Condition userConditionGen = null;
            Condition userConditionVal = null;

            // With no email filter, IS NOT NULL keeps null-email rows out of this query;
            // getAuthenticationCountForNullUsers counts them separately as the "Non Enrolled
            // Users" row, so no row is counted twice.
            if (StringUtils.isBlank(otpSearchCriteria.getUserEmail())) {
                userConditionGen = JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.END_USER_EMAIL.isNotNull();
                userConditionVal = JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.END_USER_EMAIL.isNotNull();
            } else {
                userConditionGen = usernameConditionGen;
                userConditionVal = usernameConditionVal;
            }
            // The user condition is never null, since both branches set it. The result is
            // therefore always non-null, with or without a date range.
            userConditionGen = returnJoinedCondition(otpGeneratedDateCondition, userConditionGen);
            userConditionVal = returnJoinedCondition(otpGeneratedDateConditionVal, userConditionVal);


            // Distinct end user emails from both audit tables
            Table<Record1<String>> emails = dslContext.select(DSL.field(endUserEmailDbName, String.class))
                    .from(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT)
                    .where(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.CUSTOMER_ID.eq(customer.getId()))
                    .and(userConditionGen)
                    .union(dslContext.select(DSL.field(endUserEmailDbName, String.class))
                            .from(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT)
                            .where(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.CUSTOMER_ID.eq(customer.getId()))
                            .and(userConditionVal))
                    .asTable("emails");

            // Query to aggregate smsData dynamically
            SelectJoinStep<Record2<String, Integer>> smsDataSubquery = (SelectJoinStep<Record2<String, Integer>>) dslContext.select(
                            DSL.field(endUserEmailDbName, String.class),
                            DSL.count().as("count")
                    )
                    .from(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT)
                    .where(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE.eq(AuthenticationType.SMS.getType()))
                    .and(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.CUSTOMER_ID.eq(customer.getId()))
                    .and(userConditionGen)
                    .groupBy(DSL.field(endUserEmailDbName));

            // Each grouped subquery needs its own alias because all of them expose a column named
            // "count". The alias lets later joins and sums address smsData's count and email by
            // table-qualified name.
            Table<?> smsData = smsDataSubquery.asTable("smsData");

            // Query to aggregate emailData
            SelectJoinStep<Record2<String, Integer>> emailDataSubquery = (SelectJoinStep<Record2<String, Integer>>) dslContext.select(DSL.field(endUserEmailDbName, String.class), DSL.count().as("count"))
                    .from(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT).where(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE.eq(AuthenticationType.EMAIL.getType())).and(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.CUSTOMER_ID.eq(customer.getId()))
                    .and(userConditionGen).groupBy(DSL.field(endUserEmailDbName));

            Table<?> emailData = emailDataSubquery.asTable("emailData");

            // Query to aggregate mobileAuthData
            SelectJoinStep<Record2<String, Integer>> mobileAuthDataSubquery = (SelectJoinStep<Record2<String, Integer>>) dslContext.select(DSL.field(endUserEmailDbName, String.class), DSL.count().as("count"))
                    .from(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT)
                    .where(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE.eq(AuthenticationType.MOBILE_AUTHENTICATION.getType()))
                    .and(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.CUSTOMER_ID.eq(customer.getId()))
                    .and(userConditionGen).groupBy(DSL.field(endUserEmailDbName));

            Table<?> mobileAuthData = mobileAuthDataSubquery.asTable("mobileAuthData");

            // Query to aggregate pushNotificationData
            SelectJoinStep<Record2<String, Integer>> pushNotificationDataSubquery = (SelectJoinStep<Record2<String, Integer>>) dslContext.select(DSL.field(endUserEmailDbName, String.class), DSL.count().as("count")).from(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT)
                    .where(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE.eq(AuthenticationType.PUSH_NOTIFICATIONS.getType())).and(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.CUSTOMER_ID.eq(customer.getId())).and(userConditionGen).groupBy(DSL.field(endUserEmailDbName));

            Table<?> pushNotificationData = pushNotificationDataSubquery.asTable("pushNotificationData");

            // Query to aggregate smsAndEmailData
            SelectJoinStep<Record2<String, Integer>> smsAndEmailDataSubquery = (SelectJoinStep<Record2<String, Integer>>) dslContext.select(DSL.field(endUserEmailDbName, String.class), DSL.count().as("count"))
                    .from(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT).where(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE.eq(AuthenticationType.SMS_AND_EMAIL.getType())).and(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.CUSTOMER_ID.eq(customer.getId()))
                    .and(userConditionGen).groupBy(DSL.field(endUserEmailDbName));

            Table<?> smsAndEmailData = smsAndEmailDataSubquery.asTable("smsAndEmailData");

            // Query to aggregate phoneVerificationData
            SelectJoinStep<Record2<String, Integer>> phoneVerificationDataSubquery = (SelectJoinStep<Record2<String, Integer>>) dslContext.select(DSL.field(endUserEmailDbName, String.class), DSL.count().as("count"))
                    .from(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT).where(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE.eq(AuthenticationType.PHONE_VERIFICATION.getType())).and(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.CUSTOMER_ID.eq(customer.getId())).and(userConditionGen).groupBy(DSL.field(endUserEmailDbName));

            Table<?> phoneVerificationData = phoneVerificationDataSubquery.asTable("phoneVerificationData");

            // Query to aggregate outOfBandSmsData
            SelectJoinStep<Record2<String, Integer>> outOfBandSmsDataSubquery = (SelectJoinStep<Record2<String, Integer>>) dslContext.select(DSL.field(endUserEmailDbName, String.class), DSL.count().as("count"))
                    .from(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT).where(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE.eq(AuthenticationType.OUT_OF_BAND_SMS.getType())).and(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.CUSTOMER_ID.eq(customer.getId())).and(userConditionGen).groupBy(DSL.field(endUserEmailDbName));

            Table<?> outOfBandSmsData = outOfBandSmsDataSubquery.asTable("outOfBandSmsData");

            // Query to aggregate outOfBandEmailData
            SelectJoinStep<Record2<String, Integer>> outOfBandEmailDataSubquery = (SelectJoinStep<Record2<String, Integer>>) dslContext.select(DSL.field(endUserEmailDbName, String.class), DSL.count().as("count"))
                    .from(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT).where(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE.eq(AuthenticationType.OUT_OF_BAND_EMAIL.getType())).and(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.CUSTOMER_ID.eq(customer.getId()))
                    .and(userConditionGen).groupBy(DSL.field(endUserEmailDbName));

            Table<?> outOfBandEmailData = outOfBandEmailDataSubquery.asTable("outOfBandEmailData");

            // Query to aggregate voiceAuthenticationData
            SelectJoinStep<Record2<String, Integer>> voiceAuthenticationDataSubquery = (SelectJoinStep<Record2<String, Integer>>) dslContext.select(DSL.field(endUserEmailDbName, String.class), DSL.count().as("count"))
                    .from(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT).where(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE.eq(AuthenticationType.VOICE_AUTHENTICATION.getType())).and(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.CUSTOMER_ID.eq(customer.getId()))
                    .and(userConditionGen).groupBy(DSL.field(endUserEmailDbName));

            Table<?> voiceAuthenticationData = voiceAuthenticationDataSubquery.asTable("voiceAuthenticationData");

            // Query to aggregate passwordData
            SelectJoinStep<Record2<String, Integer>> passwordSubquery = (SelectJoinStep<Record2<String, Integer>>) dslContext.select(DSL.field(endUserEmailDbName, String.class), DSL.count().as("count"))
                    .from(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT)
                    .where(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE.eq(AuthenticationType.PASSWORD.getType()))
                    .and(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.CUSTOMER_ID.eq(customer.getId()))
                    .and(userConditionVal)
                    .groupBy(DSL.field(endUserEmailDbName));

            // From here the subqueries read VALIDATE_OTP_AUDIT and use userConditionVal. The
            // generate-side condition would name columns of the other table.
            Table<?> passwordData = passwordSubquery.asTable("passwordData");

            // Query to aggregate softTokenData
            SelectJoinStep<Record2<String, Integer>> softTokenSubquery = (SelectJoinStep<Record2<String, Integer>>) dslContext.select(DSL.field(endUserEmailDbName, String.class), DSL.count().as("count"))
                    .from(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT)
                    .where(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE.eq(AuthenticationType.SOFT_TOKEN.getType()))
                    .and(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.CUSTOMER_ID.eq(customer.getId()))
                    .and(userConditionVal)
                    .groupBy(DSL.field(endUserEmailDbName));

            Table<?> softTokenData = softTokenSubquery.asTable("softTokenData");

            // Query to aggregate hardwareTokenData
            SelectJoinStep<Record2<String, Integer>> hardwareTokenSubquery = (SelectJoinStep<Record2<String, Integer>>) dslContext.select(DSL.field(endUserEmailDbName, String.class), DSL.count().as("count"))
                    .from(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT)
                    .where(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE.eq(AuthenticationType.HARDWARE_TOKEN.getType()))
                    .and(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.CUSTOMER_ID.eq(customer.getId()))
                    .and(userConditionVal)
                    .groupBy(DSL.field(endUserEmailDbName));

            Table<?> hardwareTokenData = hardwareTokenSubquery.asTable("hardwareTokenData");

            // Query to aggregate displayTokenData
            SelectJoinStep<Record2<String, Integer>> displayTokenSubquery = (SelectJoinStep<Record2<String, Integer>>) dslContext.select(DSL.field(endUserEmailDbName, String.class), DSL.count().as("count"))
                    .from(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT)
                    .where(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE.eq(AuthenticationType.SEAMOON_DISPLAY_TOKEN.getType()))
                    .and(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.CUSTOMER_ID.eq(customer.getId()))
                    .and(userConditionVal)
                    .groupBy(DSL.field(endUserEmailDbName));

            Table<?> displayTokenData = displayTokenSubquery.asTable("displayTokenData");

            // Query to aggregate ldapAuthenticationData
            SelectJoinStep<Record2<String, Integer>> ldapAuthenticationSubquery = (SelectJoinStep<Record2<String, Integer>>) dslContext.select(DSL.field(endUserEmailDbName, String.class), DSL.count().as("count"))
                    .from(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT)
                    .where(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE.eq(AuthenticationType.LDAP_AUTHENTICATION.getType()))
                    .and(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.CUSTOMER_ID.eq(customer.getId()))
                    .and(userConditionVal)
                    .groupBy(DSL.field(endUserEmailDbName));

            Table<?> ldapAuthenticationData = ldapAuthenticationSubquery.asTable("ldapAuthenticationData");

            // Query to aggregate googleAuthenticatorData
            SelectJoinStep<Record2<String, Integer>> googleAuthenticatorSubquery = (SelectJoinStep<Record2<String, Integer>>) dslContext.select(DSL.field(endUserEmailDbName, String.class), DSL.count().as("count"))
                    .from(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT)
                    .where(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE.eq(AuthenticationType.GOOGLE_AUTHENTICATOR.getType()))
                    .and(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.CUSTOMER_ID.eq(customer.getId()))
                    .and(userConditionVal)
                    .groupBy(DSL.field(endUserEmailDbName));

            Table<?> googleAuthenticatorData = googleAuthenticatorSubquery.asTable("googleAuthenticatorData");

            // Query to aggregate microsoftAuthenticatorData
            SelectJoinStep<Record2<String, Integer>> microsoftAuthenticatorSubquery = (SelectJoinStep<Record2<String, Integer>>) dslContext.select(DSL.field(endUserEmailDbName, String.class), DSL.count().as("count"))
                    .from(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT)
                    .where(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE.eq(AuthenticationType.MICROSOFT_AUTHENTICATOR.getType()))
                    .and(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.CUSTOMER_ID.eq(customer.getId()))
                    .and(userConditionVal)
                    .groupBy(DSL.field(endUserEmailDbName));

            Table<?> microsoftAuthenticatorData = microsoftAuthenticatorSubquery.asTable("microsoftAuthenticatorData");

            // Query to aggregate authyAuthenticatorData
            SelectJoinStep<Record2<String, Integer>> authyAuthenticatorSubquery = (SelectJoinStep<Record2<String, Integer>>) dslContext.select(DSL.field(endUserEmailDbName, String.class), DSL.count().as("count"))
                    .from(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT)
                    .where(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE.eq(AuthenticationType.AUTHY_AUTHENTICATOR.getType()))
                    .and(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.CUSTOMER_ID.eq(customer.getId()))
                    .and(userConditionVal)
                    .groupBy(DSL.field(endUserEmailDbName));

            Table<?> authyAuthenticatorData = authyAuthenticatorSubquery.asTable("authyAuthenticatorData");

            // Query to aggregate fidoAuthenticatorData
            SelectJoinStep<Record2<String, Integer>> fidoAuthenticatorSubquery = (SelectJoinStep<Record2<String, Integer>>) dslContext.select(DSL.field(endUserEmailDbName, String.class), DSL.count().as("count"))
                    .from(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT)
                    .where(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE.eq(AuthenticationType.FIDO2.getType()))
                    .and(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.CUSTOMER_ID.eq(customer.getId()))
                    .and(userConditionVal)
                    .groupBy(DSL.field(endUserEmailDbName));

            // Grouped counts for FIDO2 delivery; the result is exposed under
            // ReportsColumnEnum.FIDO2's column name.
            Table<?> fidoAuthenticatorData = fidoAuthenticatorSubquery.asTable("fidoAuthenticatorData");

            // Query to aggregate magicLinkData
            SelectJoinStep<Record2<String, Integer>> magicLinkSubquery = (SelectJoinStep<Record2<String, Integer>>) dslContext.select(DSL.field(endUserEmailDbName, String.class), DSL.count().as("count"))
                    .from(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT)
                    .where(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE.eq(AuthenticationType.MAGIC_LINK.getType()))
                    .and(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.CUSTOMER_ID.eq(customer.getId()))
                    .and(userConditionVal)
                    .groupBy(DSL.field(endUserEmailDbName));

            Table<?> magicLinkData = magicLinkSubquery.asTable("magicLinkData");

            // Sum of all per-type counts for each end user
            Field<Serializable> totalCountColumn = DSL.coalesce(
                    DSL.coalesce(smsData.field("count"), 0)
                            .add(DSL.coalesce(emailData.field("count"), 0))
                            .add(DSL.coalesce(mobileAuthData.field("count"), 0))
                            .add(DSL.coalesce(pushNotificationData.field("count"), 0))
                            .add(DSL.coalesce(smsAndEmailData.field("count"), 0))
                            .add(DSL.coalesce(phoneVerificationData.field("count"), 0))
                            .add(DSL.coalesce(outOfBandSmsData.field("count"), 0))
                            .add(DSL.coalesce(outOfBandEmailData.field("count"), 0))
                            .add(DSL.coalesce(voiceAuthenticationData.field("count"), 0))
                            .add(DSL.coalesce(passwordData.field("count"), 0))
                            .add(DSL.coalesce(softTokenData.field("count"), 0))
                            .add(DSL.coalesce(hardwareTokenData.field("count"), 0))
                            .add(DSL.coalesce(displayTokenData.field("count"), 0))
                            .add(DSL.coalesce(ldapAuthenticationData.field("count"), 0))
                            .add(DSL.coalesce(googleAuthenticatorData.field("count"), 0))
                            .add(DSL.coalesce(microsoftAuthenticatorData.field("count"), 0))
                            .add(DSL.coalesce(authyAuthenticatorData.field("count"), 0))
                            .add(DSL.coalesce(fidoAuthenticatorData.field("count"), 0))
                            .add(DSL.coalesce(magicLinkData.field("count"), 0)),
                    0);

            // Emails drive the joins, so an email found only in the validate table still gets a
            // row, with every generate count at 0. Each coalesce turns a missing join row into 0.
            // For example, an email with 2 SMS and 1 password row gets sms 2, password 1, every
            // other count 0 and a total of 3. The aliases from ReportsColumnEnum are the names
            // fetchInto uses to fill GenerateOtpAudit, and the company name is inlined as a
            // literal so every row carries it.
            SelectOnConditionStep<? extends org.jooq.Record> finalQuery = dslContext.select(
                            emails.field(endUserEmailDbName), // only endUserEmail
                            DSL.coalesce(smsData.field("count"), 0).as(ReportsColumnEnum.SMS_COUNT.getDbName()),
                            DSL.coalesce(emailData.field("count"), 0).as(ReportsColumnEnum.EMAIL_COUNT.getDbName()),
                            DSL.coalesce(mobileAuthData.field("count"), 0).as(ReportsColumnEnum.MOBILE_AUTHENTICATION_COUNT.getDbName()),
                            DSL.coalesce(pushNotificationData.field("count"), 0).as(ReportsColumnEnum.PUSH_NOTIFICATION_COUNT.getDbName()),
                            DSL.coalesce(smsAndEmailData.field("count"), 0).as(ReportsColumnEnum.SMS_AND_EMAIL_COUNT.getDbName()),
                            DSL.coalesce(phoneVerificationData.field("count"), 0).as(ReportsColumnEnum.PHONE_VERIFICATION_COUNT.getDbName()),
                            DSL.coalesce(outOfBandSmsData.field("count"), 0).as(ReportsColumnEnum.SMS_OOB_COUNT.getDbName()),
                            DSL.coalesce(outOfBandEmailData.field("count"), 0).as(ReportsColumnEnum.EMAIL_OOB_COUNT.getDbName()),
                            DSL.coalesce(voiceAuthenticationData.field("count"), 0).as(ReportsColumnEnum.VOICE_COUNT.getDbName()),
                            DSL.coalesce(passwordData.field("count"), 0).as(ReportsColumnEnum.PASSWORD_COUNT.getDbName()),
                            DSL.coalesce(softTokenData.field("count"), 0).as(ReportsColumnEnum.SOFT_TOKEN_COUNT.getDbName()),
                            DSL.coalesce(hardwareTokenData.field("count"), 0).as(ReportsColumnEnum.HARDWARE_TOKEN_COUNT.getDbName()),
                            DSL.coalesce(displayTokenData.field("count"), 0).as(ReportsColumnEnum.DISPLAY_TOKEN_COUNT.getDbName()),
                            DSL.coalesce(ldapAuthenticationData.field("count"), 0).as(ReportsColumnEnum.LDAP_AUTH_COUNT.getDbName()),
                            DSL.coalesce(googleAuthenticatorData.field("count"), 0).as(ReportsColumnEnum.GOOGLE_AUTH_COUNT.getDbName()),
                            DSL.coalesce(microsoftAuthenticatorData.field("count"), 0).as(ReportsColumnEnum.MICRO_AUTH_COUNT.getDbName()),
                            DSL.coalesce(authyAuthenticatorData.field("count"), 0).as(ReportsColumnEnum.AUTHY_AUTH_COUNT.getDbName()),
                            DSL.coalesce(fidoAuthenticatorData.field("count"), 0).as(ReportsColumnEnum.FIDO2.getDbName()),
                            DSL.coalesce(magicLinkData.field("count"), 0).as(ReportsColumnEnum.MAGIC_LINK_COUNT.getDbName()),
                            totalCountColumn.as(ReportsColumnEnum.TOTAL_AUTHENTICATION_COUNT.getDbName()),
                            DSL.inline(customer.getCompanyName()).as(ReportsColumnEnum.COMPANY_NAME.getDbName())
                    )
                    .from(emails)
                    .leftJoin(smsData).on(emails.field(endUserEmailDbName, String.class).eq(smsData.field(endUserEmailDbName, String.class)))
                    .leftJoin(emailData).on(emails.field(endUserEmailDbName, String.class).eq(emailData.field(endUserEmailDbName, String.class)))
                    .leftJoin(mobileAuthData).on(emails.field(endUserEmailDbName, String.class).eq(mobileAuthData.field(endUserEmailDbName, String.class)))
                    .leftJoin(pushNotificationData).on(emails.field(endUserEmailDbName, String.class).eq(pushNotificationData.field(endUserEmailDbName, String.class)))
                    .leftJoin(smsAndEmailData).on(emails.field(endUserEmailDbName, String.class).eq(smsAndEmailData.field(endUserEmailDbName, String.class)))
                    .leftJoin(phoneVerificationData).on(emails.field(endUserEmailDbName, String.class).eq(phoneVerificationData.field(endUserEmailDbName, String.class)))
                    .leftJoin(outOfBandSmsData).on(emails.field(endUserEmailDbName, String.class).eq(outOfBandSmsData.field(endUserEmailDbName, String.class)))
                    .leftJoin(outOfBandEmailData).on(emails.field(endUserEmailDbName, String.class).eq(outOfBandEmailData.field(endUserEmailDbName, String.class)))
                    .leftJoin(voiceAuthenticationData).on(emails.field(endUserEmailDbName, String.class).eq(voiceAuthenticationData.field(endUserEmailDbName, String.class)))
                    .leftJoin(passwordData).on(emails.field(endUserEmailDbName, String.class).eq(passwordData.field(endUserEmailDbName, String.class)))
                    .leftJoin(softTokenData).on(emails.field(endUserEmailDbName, String.class).eq(softTokenData.field(endUserEmailDbName, String.class)))
                    .leftJoin(hardwareTokenData).on(emails.field(endUserEmailDbName, String.class).eq(hardwareTokenData.field(endUserEmailDbName, String.class)))
                    .leftJoin(displayTokenData).on(emails.field(endUserEmailDbName, String.class).eq(displayTokenData.field(endUserEmailDbName, String.class)))
                    .leftJoin(ldapAuthenticationData).on(emails.field(endUserEmailDbName, String.class).eq(ldapAuthenticationData.field(endUserEmailDbName, String.class)))
                    .leftJoin(googleAuthenticatorData).on(emails.field(endUserEmailDbName, String.class).eq(googleAuthenticatorData.field(endUserEmailDbName, String.class)))
                    .leftJoin(microsoftAuthenticatorData).on(emails.field(endUserEmailDbName, String.class).eq(microsoftAuthenticatorData.field(endUserEmailDbName, String.class)))
                    .leftJoin(authyAuthenticatorData).on(emails.field(endUserEmailDbName, String.class).eq(authyAuthenticatorData.field(endUserEmailDbName, String.class)))
                    .leftJoin(fidoAuthenticatorData).on(emails.field(endUserEmailDbName, String.class).eq(fidoAuthenticatorData.field(endUserEmailDbName, String.class)))
                    .leftJoin(magicLinkData).on(emails.field(endUserEmailDbName, String.class).eq(magicLinkData.field(endUserEmailDbName, String.class)));


            // The count uses the same query and the same total > 0 filter as the fetch below, so
            // the stored total equals the number of rows paging walks through.
            int totalCount = dslContext.fetchCount(finalQuery.where(totalCountColumn.gt(0)));
            otpSearchCriteria.setCount(totalCount);
            int limit = otpSearchCriteria.getLimit();
            int page = otpSearchCriteria.getPage();
            // The offset is computed locally, not through Utility.getOffset. For example, limit 10
            // and page 3 give 20, and page 1 gives 0.
            int offset = limit * (page - 1);
            // When the total is below the offset, the first page is served instead of an empty
            // one. For example, a total of 15 with offset 20 resets the offset to 0.
            if (otpSearchCriteria.getCount() < offset) {
                LOGGER.debug("Set offset zero {}", offset);
                offset = 0;
            }

            String column = otpSearchCriteria.getSortByColumn();
            String order = otpSearchCriteria.getOrder();
            // Ascending is the default here, unlike the other searches in this class, which
            // default to descending.
            if (StringUtils.isBlank(otpSearchCriteria.getOrder())) {
                order = "asc";
            }

            // The sort key is resolved to a database column name and referenced as an unqualified
            // field, so it addresses the aliased output columns of the final query, such as the
            // total count column.
            ReportsColumnEnum reportsColumnEnum = ReportsColumnEnum.getByAliasName(column, "endUserEmail");
            SortField<?> sort = order.equalsIgnoreCase("desc") ?
                    DSL.field(reportsColumnEnum.getDbName()).desc() : DSL.field(reportsColumnEnum.getDbName()).asc();

            // Execute the final dynamic query
            List<GenerateOtpAudit> generateOtpAuditList = finalQuery.where(totalCountColumn.gt(0))
                    .orderBy(sort)
                    .limit(limit).offset(offset)
                    .fetchInto(GenerateOtpAudit.class);

            return generateOtpAuditList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getDataFromGenAndValOtpAudit for following search criteria : %s".formatted(otpSearchCriteria
            ), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Lists successful license payments joined to CUSTOMER, newest first, filtered by a date range
     * in seconds and optionally by customer. It counts first and throws BusinessException
     * REPORT_LIMIT_EXCEED when the count exceeds the "reports.max.allowed.records" property, so
     * oversized reports fail before any rows are fetched. The result is not paged.
     */
    public List<LicensePaymentAudit> searchOtpDataForLicenseReport(OtpReport otpSearchCriteria) throws SystemException {
        try {
            Condition customerJoinedCondition = createCustomerJoinCondition(otpSearchCriteria);
            // A customerId of -1 removes the customer restriction entirely, including the company
            // and username filters. Otherwise the filters become an IN subquery, which is null
            // when no filter is set.
            Condition customerIdCondition = ObjectUtils.equals(otpSearchCriteria.getCustomerId(), -1l) ? null : getCustomerIdCondition(customerJoinedCondition);
            Condition otpGeneratedDateCondition = getOtpDateConditionForLicenseReport(otpSearchCriteria, JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.TIMESTAMP_IN_SECONDS);

            // This is to fetch only valid transactions excluding failures.
            Condition joinStep = JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.RESPONSE_CODE.eq("succeeded");

            Condition joinedCondition1 = Utility.returnJoinedCondition(customerIdCondition, otpGeneratedDateCondition);
            Condition finalCondition = Utility.returnJoinedCondition(joinedCondition1, joinStep);
            // The count uses the same join and the same condition as the list query, so the limit
            // check applies to exactly the rows that would be fetched.
            org.jooq.Record countRecord = dslContext.selectCount()
                    .from(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT).join(JooqCustomer.CUSTOMER).on(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.CUSTOMER_ID.eq(JooqCustomer.CUSTOMER.ID))
                    .where(finalCondition)
                    .fetchOne();

            Integer count = (Integer) countRecord.getValue(0);
            LOGGER.debug("Total Rows Count: " + count);
            // A count equal to the maximum passes. For example, with a maximum of 5000, 5000 rows
            // are returned and 5001 throw. A property value that is not an integer makes parseInt
            // throw NumberFormatException.
            if (count > Integer.parseInt(PropertiesRegistry.getProperty("reports.max.allowed.records"))) {
                throw new BusinessException(BusinessErrorCode.REPORT_LIMIT_EXCEED.getDescription(), BusinessErrorCode.REPORT_LIMIT_EXCEED);
            }

            // CUSTOMER.COMPANY_NAME is selected as an extra column next to every payment column,
            // so each mapped payment row can carry its customer's company name.
            List<LicensePaymentAudit> otpDataList = dslContext.select(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.fields())
                    .select(JooqCustomer.CUSTOMER.COMPANY_NAME)
                    .from(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT).join(JooqCustomer.CUSTOMER).on(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.CUSTOMER_ID.eq(JooqCustomer.CUSTOMER.ID))
                    .where(finalCondition)
                    .orderBy(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.TIMESTAMP_IN_SECONDS.desc())
                    .fetchInto(LicensePaymentAudit.class);

            return otpDataList;

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during searchOtpDataForUsage: " + otpSearchCriteria.toString(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Turns a CUSTOMER filter into an IN subquery on the payment table's CUSTOMER_ID. A null
     * filter yields null, meaning no customer restriction.
     */
    private Condition getCustomerIdCondition(Condition companyUsernameCondition) {
        Condition condition = null;
        if (companyUsernameCondition != null) {
            condition = JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.CUSTOMER_ID.in(dslContext.select(JooqCustomer.CUSTOMER.ID)
                    .from(JooqCustomer.CUSTOMER).where(companyUsernameCondition));
        }
        return condition;
    }

    /**
     * ANDs up to three CUSTOMER filters: super-admin ID equality when set, case-insensitive
     * company LIKE when non-blank, and case-insensitive username LIKE when non-blank. Returns null
     * when none apply; callers use that null to decide whether to join CUSTOMER at all. For
     * example, a super-admin ID plus a username give SUPERADMIN_ID equality AND USERNAME LIKE.
     */
    public Condition createCustomerJoinCondition(OtpReport otpSearchCriteria) {
        String companyName = otpSearchCriteria.getCompany();
        String userName = otpSearchCriteria.getUsername();

        LOGGER.debug("createCustomerJoinCondition companyName: {} userName: {}", companyName, userName);
        Condition companyCondition = JooqCustomer.CUSTOMER.COMPANY_NAME.likeIgnoreCase(Utility.generateLikeClauseString(companyName));
        Condition usernameCondition = JooqCustomer.CUSTOMER.USERNAME.likeIgnoreCase(Utility.generateLikeClauseString(userName));
        Condition joinedCondition = null;

        // The super-admin test comes first so the later filters can AND onto it; each step starts
        // a new chain when nothing precedes it.
        if (otpSearchCriteria.getSuperAdminId() != null) {
            joinedCondition = JooqCustomer.CUSTOMER.SUPERADMIN_ID.equal(otpSearchCriteria.getSuperAdminId());
        }
        if (StringUtils.isNotBlank(companyName)) {
            joinedCondition = joinedCondition != null ? joinedCondition.and(companyCondition) : companyCondition;
        }
        if (StringUtils.isNotBlank(userName)) {
            joinedCondition = joinedCondition != null ? joinedCondition.and(usernameCondition) : usernameCondition;
        }
        return joinedCondition;
    }

    /**
     * Like createCustomerJoinCondition, but it targets the audit table's own COMPANY_NAME and
     * END_USER_EMAIL, matching the criteria's username against the email column. It has no
     * super-admin part and returns null when both inputs are blank.
     */
    public Condition createEndUserJoinCondition(OtpReport otpSearchCriteria) {
        String companyName = otpSearchCriteria.getCompany();
        String userName = otpSearchCriteria.getUsername();

        LOGGER.debug("findCustomerByCompanyOrUsername companyName: {} userName: {}", companyName, userName);
        Condition companyCondition = JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.COMPANY_NAME.likeIgnoreCase(Utility.generateLikeClauseString(companyName));
        Condition usernameCondition = JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.END_USER_EMAIL.likeIgnoreCase(Utility.generateLikeClauseString(userName));
        Condition joinedCondition = null;
        if (StringUtils.isBlank(companyName) && StringUtils.isBlank(userName)) {
            return null;
        }

        // Both values give company AND email. A company alone gives the company test. The else
        // branch is reached only with a username alone, because the both-blank case returned
        // earlier.
        if (!StringUtils.isBlank(companyName) && !StringUtils.isBlank(userName)) {
            joinedCondition = companyCondition.and(usernameCondition);
        } else if (!StringUtils.isBlank(companyName) && StringUtils.isBlank(userName)) {
            joinedCondition = companyCondition;
        } else {
            joinedCondition = usernameCondition;
        }

        return joinedCondition;
    }

    /**
     * Same pattern applied to the payment table's COMPANY and EMAIL columns. It returns null when
     * both company and username are blank.
     */
    public Condition createCustomerJoinConditionForLicenseReport(OtpReport otpSearchCriteria) {
        String companyName = otpSearchCriteria.getCompany();
        String userName = otpSearchCriteria.getUsername();

        LOGGER.debug("createCustomerJoinConditionForLicenseReport companyName: {} userName: {}", companyName, userName);
        Condition companyCondition = JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.COMPANY.likeIgnoreCase(Utility.generateLikeClauseString(companyName));
        Condition usernameCondition = JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.EMAIL.likeIgnoreCase(Utility.generateLikeClauseString(userName));
        Condition joinedCondition = null;
        if (StringUtils.isBlank(companyName) && StringUtils.isBlank(userName)) {
            return null;
        }

        if (!StringUtils.isBlank(companyName) && !StringUtils.isBlank(userName)) {
            joinedCondition = companyCondition.and(usernameCondition);
        } else if (!StringUtils.isBlank(companyName) && StringUtils.isBlank(userName)) {
            joinedCondition = companyCondition;
        } else {
            joinedCondition = usernameCondition;
        }

        return joinedCondition;
    }

    /**
     * Accumulates, in order, email LIKE, phone LIKE, delivery type, validated flag and
     * REQUEST_CREATION_DTTM range, skipping criteria that are absent. The delivery-type step
     * always adds a condition, so the result is never null. The order of the ANDs does not change
     * which rows match.
     */
    public Condition createConditionForOtpSearch(OtpReport otpSearchCriteria) {
        Condition joinedCondition = null;

        //If email make new condition and join it
        joinedCondition = addEmailCondition(otpSearchCriteria, joinedCondition);

        //If phone make new condition and join it
        joinedCondition = addPhoneCondition(otpSearchCriteria, joinedCondition);

        //If auth type make new condition and join it
        joinedCondition = addAuthenticationTypeCondition(otpSearchCriteria, joinedCondition);

        //If otp validated make new condition and join it
        joinedCondition = addOtpValidatedCondition(otpSearchCriteria, joinedCondition);

        //If date
        Condition otpValidatedDateCondition = getOtpDateCondition(otpSearchCriteria, JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.REQUEST_CREATION_DTTM);
        joinedCondition = returnJoinedCondition(joinedCondition, otpValidatedDateCondition);

        return joinedCondition;

    }

    private Condition getCustomerConditionByCustomerId(OtpReport otpSearchCriteria) {
        return otpSearchCriteria.getCustomerId() != null ? JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.CUSTOMER_ID.equal(otpSearchCriteria.getCustomerId()) : null;
    }


    /**
     * An inclusive BETWEEN when both ends are set, start and later when only the start is set, up
     * to the end when only the end is set, and null when neither is set. The generate and validate
     * versions are separate because the TableField type names a different record class for each
     * table.
     */
    private Condition getOtpDateCondition(OtpReport otpSearchCriteria, TableField<JooqGenerateOtpAuditRecord, Timestamp> dateField) {
        Condition otpDateCondition = null;
        if (otpSearchCriteria.getStartDateTimestamp() != null && otpSearchCriteria.getEndDateTimestamp() != null) {
            otpDateCondition = dateField.between(otpSearchCriteria.getStartDateTimestamp(),
                    otpSearchCriteria.getEndDateTimestamp());
        } else if (otpSearchCriteria.getStartDateTimestamp() != null && otpSearchCriteria.getEndDateTimestamp() == null) {
            otpDateCondition = dateField.ge(otpSearchCriteria.getStartDateTimestamp());
        } else if (otpSearchCriteria.getStartDateTimestamp() == null && otpSearchCriteria.getEndDateTimestamp() != null) {
            otpDateCondition = dateField.le(otpSearchCriteria.getEndDateTimestamp());
        }

        return otpDateCondition;
    }

    private Condition getOtpDateConditionVal(OtpReport otpSearchCriteria, TableField<JooqValidateOtpAuditRecord, Timestamp> dateField) {
        Condition otpDateCondition = null;
        if (otpSearchCriteria.getStartDateTimestamp() != null && otpSearchCriteria.getEndDateTimestamp() != null) {
            otpDateCondition = dateField.between(otpSearchCriteria.getStartDateTimestamp(),
                    otpSearchCriteria.getEndDateTimestamp());
        } else if (otpSearchCriteria.getStartDateTimestamp() != null && otpSearchCriteria.getEndDateTimestamp() == null) {
            otpDateCondition = dateField.ge(otpSearchCriteria.getStartDateTimestamp());
        } else if (otpSearchCriteria.getStartDateTimestamp() == null && otpSearchCriteria.getEndDateTimestamp() != null) {
            otpDateCondition = dateField.le(otpSearchCriteria.getEndDateTimestamp());
        }

        return otpDateCondition;
    }

    /**
     * Converts millisecond timestamps to whole seconds, because TIMESTAMP_IN_SECONDS holds
     * seconds. The division truncates: an end of 12_999 ms becomes 12 s, so a row stamped 12 s is
     * still inside the range.
     */
    private Condition getOtpDateConditionForLicenseReport(OtpReport otpSearchCriteria, TableField<JooqLicensePaymentAuditRecord, Long> dateField) {
        Condition otpDateCondition = null;

        if (otpSearchCriteria.getStartDateTimestamp() != null && otpSearchCriteria.getEndDateTimestamp() != null) {
            otpDateCondition = dateField.between(otpSearchCriteria.getStartDateTimestamp().getTime() / 1000,
                    otpSearchCriteria.getEndDateTimestamp().getTime() / 1000);
        } else if (otpSearchCriteria.getStartDateTimestamp() != null && otpSearchCriteria.getEndDateTimestamp() == null) {
            otpDateCondition = dateField.ge(otpSearchCriteria.getStartDateTimestamp().getTime() / 1000);
        } else if (otpSearchCriteria.getStartDateTimestamp() == null && otpSearchCriteria.getEndDateTimestamp() != null) {
            otpDateCondition = dateField.le(otpSearchCriteria.getEndDateTimestamp().getTime() / 1000);
        }

        return otpDateCondition;
    }

    private Condition addEmailCondition(OtpReport otpSearchCriteria, Condition condition) {
        Condition emailCondition = null;
        // The email match ignores case, while the phone filter below uses a plain LIKE, whose case
        // handling depends on the database.
        if (!StringUtils.isBlank(otpSearchCriteria.getUserEmail())) {
            emailCondition = JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.END_USER_EMAIL.likeIgnoreCase(Utility.generateLikeClauseString(otpSearchCriteria.getUserEmail()));
        }
        return returnJoinedCondition(condition, emailCondition);
    }


    private Condition addPhoneCondition(OtpReport otpSearchCriteria, Condition condition) {
        Condition phoneCondition = null;
        if (!StringUtils.isBlank(otpSearchCriteria.getPhone())) {
            phoneCondition = JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.END_USER_PHONE.like(Utility.generateLikeClauseString(otpSearchCriteria.getPhone()));
        }
        return returnJoinedCondition(condition, phoneCondition);
    }

    private Condition addFnameCondition(OtpReport otpSearchCriteria, Condition condition) {
        Condition fnameCondition = null;
        if (!StringUtils.isBlank(otpSearchCriteria.getFname())) {
            fnameCondition = JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.EXTERNAL_END_USER_ID.like(Utility.generateLikeClauseString(otpSearchCriteria.getFname()));
        }

        return returnJoinedCondition(condition, fnameCondition);
    }

    /**
     * A blank deliveryType becomes NONE. For NONE the condition excludes the validate-side types
     * plus NONE, KBA and STATIC_CODE, so the default OTP report shows only generate-side
     * deliveries. Any other mode must match exactly. Under SQL NOT IN, rows whose
     * PREFERRED_DELIVERY_TYPE is NULL are excluded as well.
     */
    private Condition addAuthenticationTypeCondition(OtpReport otpSearchCriteria, Condition condition) {
        Condition authTypeCondition = null;

        AuthenticationType mode = !StringUtils.isBlank(otpSearchCriteria.getDeliveryType()) ? AuthenticationType.getAuthenticationType(otpSearchCriteria.getDeliveryType()) :
                AuthenticationType.NONE;

        if (mode != AuthenticationType.NONE) {
            authTypeCondition = JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE.equal(mode.getType());
        } else {
            authTypeCondition = JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE.notIn(AuthenticationType.PASSWORD.getType(), AuthenticationType.SOFT_TOKEN.getType(),
                    AuthenticationType.HARDWARE_TOKEN.getType(), AuthenticationType.SEAMOON_DISPLAY_TOKEN.getType(), AuthenticationType.GOOGLE_AUTHENTICATOR.getType(),
                    AuthenticationType.MICROSOFT_AUTHENTICATOR.getType(), AuthenticationType.AUTHY_AUTHENTICATOR.getType(), AuthenticationType.NONE.getType(), AuthenticationType.KBA.getType(), AuthenticationType.STATIC_CODE.getType());
        }

        return returnJoinedCondition(condition, authTypeCondition);
    }

    /**
     * A null flag adds no filter and true requires OTP_VALIDATED = true. False uses <> true, which
     * in SQL also excludes rows whose OTP_VALIDATED is NULL, since NULL <> true is unknown.
     */
    private Condition addOtpValidatedCondition(OtpReport otpSearchCriteria, Condition condition) {
        Condition otpGeneratedCondition = null;
        if (otpSearchCriteria.getOtpValidated() != null) {
            if (otpSearchCriteria.getOtpValidated()) {
                otpGeneratedCondition = JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.OTP_VALIDATED.equal(true);
            } else {
                otpGeneratedCondition = JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.OTP_VALIDATED.notEqual(true);
            }
        }
        return returnJoinedCondition(condition, otpGeneratedCondition);
    }

    /**
     * A null-tolerant AND: both present gives a AND b, one present gives that one, neither gives
     * null. Every builder here chains optional filters through it, so each caller must be ready
     * for a null result.
     */
    public Condition returnJoinedCondition(Condition startCondition, Condition currentCondition) {
        if (startCondition != null && currentCondition != null) {
            return startCondition.and(currentCondition);
        } else if (startCondition == null && currentCondition != null) {
            return currentCondition;
        } else if (startCondition != null && currentCondition == null) {
            return startCondition;
        } else {
            return null;
        }

    }

    private Condition returnOrJoinedCondition(Condition condition1, Condition condition2) {
        if (condition1 == null) {
            return condition2;
        } else if (condition2 == null) {
            return condition1;
        } else {
            return condition1.or(condition2);
        }
    }

    /**
     * Returns true when at least one audit row matching the report filters has any profile or
     * additional field that is not null. A customer ID filter, when present, replaces the company
     * and username join. Any Throwable, SQL errors included, is logged and turned into false, so
     * false can mean either no extra data or a failed query.
     */
    public Boolean isContainNonEmptyExtraFields(OtpReport otpSearchCriteria) throws SystemException {
        try {
            Condition otpSearchCondition = createConditionForOtpSearch(otpSearchCriteria);

            Condition customerIdCondition = getCustomerConditionByCustomerId(otpSearchCriteria);
            LOGGER.debug("countOfNonEmptyExtraFields CustomerId condition: " + customerIdCondition);

            //If customerId, then no need to check company or username
            Condition customerJoinedCondition = customerIdCondition != null
                    ? null
                    : createCustomerJoinCondition(otpSearchCriteria);

            // The customer ID test and the customer join filter never both apply, because
            // customerJoinedCondition is null whenever customerIdCondition exists.
            Condition joinedCondition = returnJoinedCondition(otpSearchCondition, customerIdCondition);
            Condition finalReportCondition = returnJoinedCondition(joinedCondition, customerJoinedCondition);
            SelectJoinStep joinStep = dslContext.select(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.ID)
                    .from(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT);
            joinStep = customerJoinedCondition != null
                    ? joinStep.join(JooqCustomer.CUSTOMER).on(JooqCustomer.CUSTOMER.ID.equal(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.CUSTOMER_ID))
                    : joinStep;
            // The OR chain is a single grouped condition, so the report filter is ANDed with "any
            // extra field present" as a whole rather than with only the first test.
            List<GenerateOtpAudit> otpDataList = joinStep
                    .where(finalReportCondition).and(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.END_USER_COMPANY.isNotNull()
                            .or(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.END_USER_WEBSITE.isNotNull())
                            .or(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.END_USER_COMMENT.isNotNull())
                            .or(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.ADDITIONAL_FIELD1.isNotNull())
                            .or(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.ADDITIONAL_FIELD2.isNotNull())
                            .or(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.ADDITIONAL_FIELD3.isNotNull())
                            .or(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.ADDITIONAL_FIELD4.isNotNull())
                            .or(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.ADDITIONAL_FIELD5.isNotNull())
                            .or(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.ADDITIONAL_FIELD6.isNotNull())
                            .or(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.ADDITIONAL_FIELD7.isNotNull())
                            .or(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.ADDITIONAL_FIELD8.isNotNull())
                            .or(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.ADDITIONAL_FIELD9.isNotNull())
                            .or(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.ADDITIONAL_FIELD10.isNotNull())
                            .or(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.ADDITIONAL_FIELD11.isNotNull())
                            .or(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.ADDITIONAL_FIELD12.isNotNull())
                            .or(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.ADDITIONAL_FIELD13.isNotNull())
                            .or(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.ADDITIONAL_FIELD14.isNotNull())
                            .or(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.ADDITIONAL_FIELD15.isNotNull())
                            .or(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.ADDITIONAL_FIELD16.isNotNull())
                            .or(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.ADDITIONAL_FIELD17.isNotNull())
                            .or(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.ADDITIONAL_FIELD18.isNotNull())
                            .or(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.ADDITIONAL_FIELD19.isNotNull())
                            .or(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.ADDITIONAL_FIELD20.isNotNull()))
                    .fetchInto(GenerateOtpAudit.class);
            LOGGER.debug("countOfNonEmptyExtraFields Final Script Generate: " + joinStep.where(finalReportCondition).getSQL());
            LOGGER.debug("countOfNonEmptyExtraFields count : " + otpDataList.size());
            if (otpDataList.size() > 0) {

                return true;
            }
            return false;
        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);

        }
        return false;
    }

    /**
     * Looks up a row by REQUEST_UUID. fetchAnyInto returns the first match or null. Any Throwable
     * is logged and also yields null, so a null result can mean either not found or a failure.
     */
    @Override
    public GenerateOtpAudit getGenerateOTPAudit(String txId) throws SystemException {
        try {
            LOGGER.debug("getGenerateOTPAudit : " + txId);
            GenerateOtpAudit generateOtpAudit =
                    dslContext.select()
                            .from(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT)
                            .where(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.REQUEST_UUID.eq(txId))
                            .fetchAnyInto(GenerateOtpAudit.class);
            return generateOtpAudit;
        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);

        }
        return null;
    }

    /**
     * Returns one page of generate rows for a single customer and delivery type, with creation
     * time in the inclusive range between fromDate and endDate. For SMS with a country code, the
     * phone must also start with that code, with or without a leading "+". For example, "44"
     * matches "44..." and "+44...". No ORDER BY is applied, so which rows fall on each page
     * depends on the database.
     */
    public List<GenerateOtpAudit> getTransactionsUsagePerCustomer(
            Long customerId,
            String preferredDeliveryType,
            Timestamp fromDate,
            Timestamp endDate,
            Integer offset,
            Integer limit,
            String countryCode) {

        Condition condition = JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.CUSTOMER_ID.equal(customerId)
                .and(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.REQUEST_CREATION_DTTM.between(fromDate,endDate))
                .and(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE.equal(preferredDeliveryType));


        // preferredDeliveryType is dereferenced here, outside the try, so a null value throws
        // NullPointerException instead of SystemException.
        if(preferredDeliveryType.equals(AuthenticationType.SMS.getType())){
            Condition smsCountryCodeCondition = StringUtils.isNotEmpty(countryCode) ?
                    JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.END_USER_PHONE.startsWith(countryCode).or(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.END_USER_PHONE.startsWith("+"+countryCode))
                    : JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.END_USER_PHONE.startsWith("");
            condition = condition.and(smsCountryCodeCondition);
        }

        try {
            List<GenerateOtpAudit> generateOtpAudits =
                    dslContext.select()
                            .from(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT)
                            .where(condition)
                            .offset(offset)
                            .limit(limit)
                            .fetchInto(GenerateOtpAudit.class);

            LOGGER.debug("Fetched TransactionsReportPerCustomer of size {}", generateOtpAudits.size());
            return generateOtpAudits;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during fetching transaction report for customerId: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Counts rows for the same customer, delivery type and inclusive time range as
     * getTransactionsUsagePerCustomer, but without the SMS country-code prefix, so with a code
     * given it can exceed the rows that method pages through. DataAccessException is not caught
     * here.
     */
    public Integer getSmsEmailReportListCount(
            Long customerId,
            String preferredDeliveryType,
            Timestamp startTimestamp, Timestamp endTimestamp) {

        Condition condition = JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.CUSTOMER_ID.equal(customerId)
                .and(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.REQUEST_CREATION_DTTM.between(startTimestamp,endTimestamp))
                .and(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE.equal(preferredDeliveryType));

        return (Integer) dslContext.selectCount()
                .from(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT)
                .where(condition)
                .fetchAny(0,Integer.class);
    }

    /**
     * Each call replaces the context used by every later query, so it has to run before any other
     * method.
     */
    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }
}
