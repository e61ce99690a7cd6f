/*
 * Thin service over CustomerSignUpFieldsDao for a customer's custom sign-up fields. Listing,
 * counting, saving, updating and deleting pass straight through, and isValidField checks that a
 * field key is not already bound to a different name. The DAO must be set through
 * setCustomerSignUpFieldsDao before any call.
 */
package com.lanvirio.mobileauth.otp.business.handler;

import com.lanvirio.mobileauth.otp.dao.CustomerSignUpFieldsDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerCustomSignupFields;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CustomerSignUpFieldsHandler {

	private static final Logger LOGGER = LogManager.getLogger(CustomerSignUpFieldsHandler.class.getName());

	private CustomerSignUpFieldsDao customerSignUpFieldsDao;

	public List<CustomerCustomSignupFields> getCustomSignUpFields(Long customerId) {

		LOGGER.debug("CustomerSignUpFieldsHandler getCustomSignUpFields");

		return customerSignUpFieldsDao.getCustomSignUpFields(customerId);
	}
	
	public Boolean isValidField(Long customerId, String fieldName, String fieldKey) {
		
		LOGGER.debug("CustomerSignUpFieldsHandler isValidField");
		
		String fieldNameRecord = customerSignUpFieldsDao.getFieldName(customerId, fieldKey);
		
		LOGGER.debug("Got FieldName - " + fieldNameRecord);
		
		// True when the key has no stored name (null or empty) or the stored name matches exactly;
		// stored "Age" with given "Age" passes, and with "age" fails, since StringUtils.equals is
		// case-sensitive.
		if(StringUtils.equals(fieldNameRecord, fieldName) || StringUtils.isEmpty(fieldNameRecord)) {
			return Boolean.TRUE;
		}
		else {
			return Boolean.FALSE;
		}
		
	}

	public int getFieldCount(Long customerId) {

		LOGGER.debug("CustomerSignUpFieldsHandler getFieldCount");

		return customerSignUpFieldsDao.getFieldCount(customerId);
	}

	public CustomerCustomSignupFields saveNewCustomField(CustomerCustomSignupFields newField) {

		LOGGER.debug("CustomerSignUpFieldsHandler saveNewCustomField");

		return customerSignUpFieldsDao.saveNewCustomField(newField);

	}

	public void deleteCustomField(Long customerId, String fieldKey) {

		LOGGER.debug("CustomerSignUpFieldsHandler deleteCustomField");

		customerSignUpFieldsDao.deleteCustomField(customerId, fieldKey);
	}

	/**
	 * Takes only the customer ID, whereas deleteCustomField also narrows the deletion by field
	 * key.
	 */
	public void deleteAllCustomFields(Long customerId) {

		LOGGER.debug("CustomerSignUpFieldsHandler deleteAllCustomFields");

		customerSignUpFieldsDao.deleteAllCustomFields(customerId);
	}

	public CustomerCustomSignupFields updateCustomField(CustomerCustomSignupFields updateField) {

		LOGGER.debug("CustomerSignUpFieldsHandler updateCustomField");

		return customerSignUpFieldsDao.updateCustomField(updateField);
	}

	public void setCustomerSignUpFieldsDao(CustomerSignUpFieldsDao customerSignUpFieldsDao) {
		this.customerSignUpFieldsDao = customerSignUpFieldsDao;
	}

}
