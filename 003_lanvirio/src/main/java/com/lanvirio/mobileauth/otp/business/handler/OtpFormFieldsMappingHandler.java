/*
 * Thin persistence layer for a customer's additional OTP form field mapping, delegating each call
 * to OtpFormAdditionalFieldsMappingDao, which must be set before any method is used. Saving is an
 * upsert keyed by customer id: a lookup decides between insert and update, and the object the DAO
 * returns replaces the argument.
 */
package com.lanvirio.mobileauth.otp.business.handler;

import com.lanvirio.mobileauth.otp.dao.OtpFormAdditionalFieldsMappingDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OtpFormAdditionalFieldsMapping;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class OtpFormFieldsMappingHandler {

    private static final Logger LOGGER = LogManager.getLogger(OtpFormFieldsMappingHandler.class.getName());
    public OtpFormAdditionalFieldsMappingDao otpFormAdditionalFieldsMappingDao;

    public OtpFormAdditionalFieldsMapping getAdditionalFormFieldsMapping(Long customerId) {
        LOGGER.debug("getAdditionalFormFieldsMapping");
        return otpFormAdditionalFieldsMappingDao.getFieldMapping(customerId);
    }

    /**
     * Example: for customer 7 with no stored mapping the lookup returns null and
     * insertFieldMapping runs; a second save for 7 finds the row and goes to updateFieldMapping.
     * The caller receives the DAO's returned object.
     */
    public OtpFormAdditionalFieldsMapping saveAdditionalFormFieldsMapping(OtpFormAdditionalFieldsMapping otpFormAdditionalFieldsMapping) {
        LOGGER.debug("saveAdditionalFormFieldsMapping");
        if(otpFormAdditionalFieldsMappingDao.getFieldMapping(otpFormAdditionalFieldsMapping.getCustomerId()) == null) {
            otpFormAdditionalFieldsMapping = otpFormAdditionalFieldsMappingDao.insertFieldMapping(otpFormAdditionalFieldsMapping);
        }
        else {
            otpFormAdditionalFieldsMapping = otpFormAdditionalFieldsMappingDao.updateFieldMapping(otpFormAdditionalFieldsMapping);
        }
        return otpFormAdditionalFieldsMapping;
    }

    /**
     * Deletes by customer id without first checking that a mapping exists; what happens for an
     * absent row is up to the DAO.
     */
    public void deleteAdditionalFormFieldsMapping(Long customerId) {
        otpFormAdditionalFieldsMappingDao.deleteFieldMapping(customerId);
    }

    public void setOtpFormAdditionalFieldsMappingDao(OtpFormAdditionalFieldsMappingDao otpFormAdditionalFieldsMappingDao) {
        this.otpFormAdditionalFieldsMappingDao = otpFormAdditionalFieldsMappingDao;
    }
}
