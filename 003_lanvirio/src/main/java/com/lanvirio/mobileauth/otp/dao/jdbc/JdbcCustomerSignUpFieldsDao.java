/*
 * Reads and writes the custom sign-up fields that a customer defines, one table row per field,
 * with each field identified within its customer by its field key. Each method runs a single jOOQ
 * statement on the DSLContext given to setDslContext. The constructor leaves that context null, so
 * setDslContext must be called first. Each method wraps any DataAccessException in a
 * SystemException that carries the SQL error code, with the customer ID or key in its message. The
 * insert, update and delete statements discard the row counts they return, so callers get back
 * nothing beyond the object they passed in.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.CustomerSignUpFieldsDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerCustomSignupFields;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerCustomSignupFields;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.Record;
import org.jooq.exception.DataAccessException;

public class JdbcCustomerSignUpFieldsDao implements CustomerSignUpFieldsDao{

    private static final Logger LOGGER = LogManager.getLogger(JdbcCustomerSignUpFieldsDao.class.getName());
    private DSLContext dslContext;

    public JdbcCustomerSignUpFieldsDao() {
        this.dslContext = null;
    }

    @Override
    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }

	/* Get the values of table customer_custom_signup_fields */

    @Override
    public List<CustomerCustomSignupFields> getCustomSignUpFields(Long customerId) throws SystemException{
        LOGGER.debug("JdbcCustomerSignUpFieldsDao getCustomSignUpFields - "+ customerId);
        try{
            // Returns all of the customer's field rows mapped into CustomerCustomSignupFields. A
            // customer with no fields gets an empty list, not null.
            List<CustomerCustomSignupFields> customerSignUpFields = dslContext.select()
            .from(JooqCustomerCustomSignupFields.CUSTOMER_CUSTOM_SIGNUP_FIELDS)
            .where(JooqCustomerCustomSignupFields.CUSTOMER_CUSTOM_SIGNUP_FIELDS.CUSTOMER_ID.eq(customerId))
            .fetchInto(CustomerCustomSignupFields.class);
            
            return customerSignUpFields;
        }catch(DataAccessException e){
            LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getCustomSignUpFields: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public int getFieldCount(Long customerId) throws SystemException{
        LOGGER.debug("JdbcCustomerSignUpFieldsDao getFieldCount - "+ customerId);
        try{
            // Reads COUNT(*) over the customer's rows from the first column as an int. A customer
            // with no fields yields 0, and one with three stored fields yields 3.
            int customFields = dslContext.selectCount()
            .from(JooqCustomerCustomSignupFields.CUSTOMER_CUSTOM_SIGNUP_FIELDS)
            .where(JooqCustomerCustomSignupFields.CUSTOMER_CUSTOM_SIGNUP_FIELDS.CUSTOMER_ID.eq(customerId))
            .fetchOne(0, int.class);
            
            return customFields;
        }catch(DataAccessException e){
            LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during isValidField: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
	public CustomerCustomSignupFields saveNewCustomField(CustomerCustomSignupFields newField) throws SystemException {
		LOGGER.debug("JdbcCustomerSignUpFieldsDao saveNewCustomField");
		try {
            // All six columns come from the passed object. No generated key is read back, so the
            // returned value is the same instance as the argument, unchanged.
            dslContext.insertInto(JooqCustomerCustomSignupFields.CUSTOMER_CUSTOM_SIGNUP_FIELDS)
								.set(JooqCustomerCustomSignupFields.CUSTOMER_CUSTOM_SIGNUP_FIELDS.CUSTOMER_ID,newField.getCustomerId())
								.set(JooqCustomerCustomSignupFields.CUSTOMER_CUSTOM_SIGNUP_FIELDS.FIELD_NAME, newField.getFieldName())
								.set(JooqCustomerCustomSignupFields.CUSTOMER_CUSTOM_SIGNUP_FIELDS.FIELD_KEY, newField.getFieldKey())
								.set(JooqCustomerCustomSignupFields.CUSTOMER_CUSTOM_SIGNUP_FIELDS.IS_REQUIRED,newField.getIsRequired())
								.set(JooqCustomerCustomSignupFields.CUSTOMER_CUSTOM_SIGNUP_FIELDS.FIELD_TYPE, newField.getFieldType())
								.set(JooqCustomerCustomSignupFields.CUSTOMER_CUSTOM_SIGNUP_FIELDS.FIELD_OPTION_VALUES, newField.getFieldOptionValues())
								.execute();
			return newField;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during saveNewCustomField: " + newField.getCustomerId(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

    @Override
	public void deleteCustomField(Long customerId, String fieldKey) throws SystemException {
		LOGGER.debug("JdbcCustomerSignUpFieldsDao deleteCustomField - "+fieldKey);
		try {
			// Both conditions must match, so only the named field of that customer is removed. The
			// same key under another customer is left alone, and a key with no row deletes nothing
			// and raises no error.
			dslContext.delete(JooqCustomerCustomSignupFields.CUSTOMER_CUSTOM_SIGNUP_FIELDS)
			.where(JooqCustomerCustomSignupFields.CUSTOMER_CUSTOM_SIGNUP_FIELDS.CUSTOMER_ID.eq(customerId))
			.and(JooqCustomerCustomSignupFields.CUSTOMER_CUSTOM_SIGNUP_FIELDS.FIELD_KEY.eq(fieldKey))
			.execute();
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during deleteCustomField: " + fieldKey, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

    @Override
	public void deleteAllCustomFields(Long customerId) throws SystemException {
		LOGGER.debug("JdbcCustomerSignUpFieldsDao deleteAllCustomFields");
		try {
			// Removes all of the customer's field rows in one statement. For a customer without
			// fields this does nothing.
			dslContext.delete(JooqCustomerCustomSignupFields.CUSTOMER_CUSTOM_SIGNUP_FIELDS)
			.where(JooqCustomerCustomSignupFields.CUSTOMER_CUSTOM_SIGNUP_FIELDS.CUSTOMER_ID.eq(customerId))
			.execute();
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during deleteAllCustomFields: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

    @Override
	public CustomerCustomSignupFields updateCustomField(CustomerCustomSignupFields updateField) throws SystemException {
		LOGGER.debug("JdbcCustomerSignUpFieldsDao updateCustomField");
		try {
            // Rows are matched on customer ID plus field key, so the key in the object is both the
            // value written and the match. A key can't be renamed through this method, and an
            // unknown key updates nothing. Field option values are not in the SET list, so they
            // keep their stored contents.
            dslContext.update(JooqCustomerCustomSignupFields.CUSTOMER_CUSTOM_SIGNUP_FIELDS)
								.set(JooqCustomerCustomSignupFields.CUSTOMER_CUSTOM_SIGNUP_FIELDS.CUSTOMER_ID,updateField.getCustomerId())
								.set(JooqCustomerCustomSignupFields.CUSTOMER_CUSTOM_SIGNUP_FIELDS.FIELD_NAME, updateField.getFieldName())
								.set(JooqCustomerCustomSignupFields.CUSTOMER_CUSTOM_SIGNUP_FIELDS.FIELD_KEY, updateField.getFieldKey())
								.set(JooqCustomerCustomSignupFields.CUSTOMER_CUSTOM_SIGNUP_FIELDS.IS_REQUIRED,updateField.getIsRequired())
								.set(JooqCustomerCustomSignupFields.CUSTOMER_CUSTOM_SIGNUP_FIELDS.FIELD_TYPE, updateField.getFieldType())
                                .where(JooqCustomerCustomSignupFields.CUSTOMER_CUSTOM_SIGNUP_FIELDS.CUSTOMER_ID.eq(updateField.getCustomerId()))
                                .and(JooqCustomerCustomSignupFields.CUSTOMER_CUSTOM_SIGNUP_FIELDS.FIELD_KEY.eq(updateField.getFieldKey()))
								.execute();
			return updateField;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during saveNewCustomField: " + updateField.getFieldKey(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

    @Override
	public String getFieldName(Long customerId, String fieldName) throws SystemException{
        LOGGER.debug("JdbcCustomerSignUpFieldsDao getFieldName - " +fieldName);
        try{
            // The fieldName argument is compared with the FIELD_KEY column. fetchOne returns null
            // when nothing matches and throws when more than one row matches.
            Record fieldRecord = dslContext.select().from(JooqCustomerCustomSignupFields.CUSTOMER_CUSTOM_SIGNUP_FIELDS)
                                                    .where(JooqCustomerCustomSignupFields.CUSTOMER_CUSTOM_SIGNUP_FIELDS.CUSTOMER_ID.eq(customerId))
                                                    .and(JooqCustomerCustomSignupFields.CUSTOMER_CUSTOM_SIGNUP_FIELDS.FIELD_KEY.eq(fieldName))
                                                    .fetchOne();

            // Returns the stored key when a row exists and an empty string when none does, so a
            // missing field never yields null.
            String fieldKey = fieldRecord == null ? "" : fieldRecord.getValue(JooqCustomerCustomSignupFields.CUSTOMER_CUSTOM_SIGNUP_FIELDS.FIELD_KEY);
            return fieldKey;
        }catch(DataAccessException e){
            LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getFieldName: " + fieldName, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }


}
