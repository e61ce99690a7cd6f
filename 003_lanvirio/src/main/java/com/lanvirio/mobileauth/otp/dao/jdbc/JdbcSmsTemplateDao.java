/*
 * Stores and reads SMS template rows through jOOQ, where a customer id plus an SMS type picks out
 * one template. A DSLContext must be injected through setDslContext before any other method runs,
 * because the field starts as null. Each query method logs a jOOQ DataAccessException and rethrows
 * it as a SystemException with SQL_EXCEPTION_ERROR. The create and update methods hand back the
 * object they were given, not a row read back from the database.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.SmsTemplateDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SmsTemplate;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqSmsTemplate;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqSmsTemplateRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

public class JdbcSmsTemplateDao implements SmsTemplateDao {

	/**
	 * The logger is named after the SmsTemplateDao interface, so this class's messages show up
	 * under that name.
	 */
	private static final Logger LOGGER = LogManager.getLogger(SmsTemplateDao.class.getName());
	private DSLContext dslContext = null;
	
	@Override
	public SmsTemplate createSmsTemplate(SmsTemplate smsTemplate) {
		try {
			// Creation and last-updated times come from two separate getCurrentTimestamp calls, so
			// they can differ slightly. The returned customer id is fetched and then dropped, so
			// any value the database fills in never reaches the object this method returns.
			dslContext.insertInto(JooqSmsTemplate.SMS_TEMPLATE)
			.set(JooqSmsTemplate.SMS_TEMPLATE.CUSTOMER_ID, smsTemplate.getCustomerId())
			.set(JooqSmsTemplate.SMS_TEMPLATE.TEMPLATE_NAME, smsTemplate.getTemplateName())
			.set(JooqSmsTemplate.SMS_TEMPLATE.SMS_TEXT, smsTemplate.getSmsText())
			.set(JooqSmsTemplate.SMS_TEMPLATE.USE_DEFAULT_TEMPLATE, smsTemplate.getUseDefaultTemplate())
			.set(JooqSmsTemplate.SMS_TEMPLATE.ACCEPT_TEXT, smsTemplate.getAcceptText())
			.set(JooqSmsTemplate.SMS_TEMPLATE.DENY_TEXT, smsTemplate.getDenyText())
			.set(JooqSmsTemplate.SMS_TEMPLATE.CREATION_DTTM, Utility.getCurrentTimestamp())
			.set(JooqSmsTemplate.SMS_TEMPLATE.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
			.set(JooqSmsTemplate.SMS_TEMPLATE.SMS_TYPE, smsTemplate.getSmsType())
			.returning(JooqSmsTemplate.SMS_TEMPLATE.CUSTOMER_ID).fetchOne();
			return smsTemplate;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during SAVE_SMS_TEMPLATE for the customer id " + smsTemplate.getCustomerId(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public SmsTemplate getSmsTemplate(long customerId,String smsType) {
		try {
			// The type is compared without regard to case. fetchAny returns any one of several
			// matching rows and null when none match, and into() then copies the row's columns
			// onto a new SmsTemplate.
			JooqSmsTemplateRecord smsRecord = (JooqSmsTemplateRecord) dslContext.select().from(JooqSmsTemplate.SMS_TEMPLATE)
			.where(JooqSmsTemplate.SMS_TEMPLATE.CUSTOMER_ID.equal(customerId)
					.and(JooqSmsTemplate.SMS_TEMPLATE.SMS_TYPE.equalIgnoreCase(smsType))).fetchAny();
			return (smsRecord != null) ? smsRecord.into(SmsTemplate.class) : null;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getSmsTemplate for the customer " + customerId, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public SmsTemplate updateSmsTemplate(SmsTemplate smsTemplate) throws SystemException {
		try {
			// Customer id, SMS type and creation time are left unchanged. If no row matches,
			// execute() just affects zero rows without error, and the input is still returned.
			dslContext.update(JooqSmsTemplate.SMS_TEMPLATE)
			.set(JooqSmsTemplate.SMS_TEMPLATE.TEMPLATE_NAME, smsTemplate.getTemplateName())
			.set(JooqSmsTemplate.SMS_TEMPLATE.USE_DEFAULT_TEMPLATE, smsTemplate.getUseDefaultTemplate())
			.set(JooqSmsTemplate.SMS_TEMPLATE.SMS_TEXT, smsTemplate.getSmsText())
			.set(JooqSmsTemplate.SMS_TEMPLATE.ACCEPT_TEXT, smsTemplate.getAcceptText())
			.set(JooqSmsTemplate.SMS_TEMPLATE.DENY_TEXT, smsTemplate.getDenyText())
			.set(JooqSmsTemplate.SMS_TEMPLATE.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp()).where(JooqSmsTemplate.SMS_TEMPLATE.CUSTOMER_ID
					.equal(smsTemplate.getCustomerId()).and(JooqSmsTemplate.SMS_TEMPLATE.SMS_TYPE.equalIgnoreCase(smsTemplate.getSmsType()))).execute();
			return smsTemplate;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during SAVE_SMS_TEMPLATE for the customer id " + smsTemplate.getCustomerId(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
	
	@Override
	public boolean isValidSmsTemp(long CustomerId, String smsType) throws SystemException {
        try {
            // Unlike the get and update methods, this compares the type with exact case. For
            // example, a stored type "OTP" gives a count of 0 for "otp" here, yet getSmsTemplate
            // would find it.
            int connectionCount = dslContext.selectCount().from(JooqSmsTemplate.SMS_TEMPLATE)
                    .where(JooqSmsTemplate.SMS_TEMPLATE.CUSTOMER_ID.equal(CustomerId)
                    .and(JooqSmsTemplate.SMS_TEMPLATE.SMS_TYPE.equal(smsType))).fetchOne(0, int.class);

            boolean isValidSmsTemplate = connectionCount > 0;
            return isValidSmsTemplate;

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during isValidCustomerPreference: " + CustomerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

  }
	
	@Override
	public void deleteSmsTemplate(Long customerID) throws SystemException {
		LOGGER.debug("JdbcSmsTemplateDao deleteSmsTemplate");
		try {
			// Only the customer id is matched, so every SMS type stored for that customer is
			// removed in one statement.
			dslContext.delete(JooqSmsTemplate.SMS_TEMPLATE)
					.where(JooqSmsTemplate.SMS_TEMPLATE.CUSTOMER_ID.equal(customerID))
					.execute();
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during deleteSmsTemplate: CustomerID: " + customerID, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
	
	@Override
	public void setDslContext(DSLContext dslContext) {
		// This must be called before any query method, or those methods fail on the null field.
		this.dslContext = dslContext;
	}
	
}
