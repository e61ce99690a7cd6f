/*
 * Stores a customer's mapping of extra OTP form fields: insert, update, read and delete by
 * customer id, with setDslContext for the jOOQ context.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.OtpFormAdditionalFieldsMapping;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import org.jooq.DSLContext;

public interface OtpFormAdditionalFieldsMappingDao {
    /**
     * Insert and update both return an OtpFormAdditionalFieldsMapping.
     */
    public OtpFormAdditionalFieldsMapping insertFieldMapping(OtpFormAdditionalFieldsMapping fieldMapping) throws SystemException;

    public OtpFormAdditionalFieldsMapping updateFieldMapping(OtpFormAdditionalFieldsMapping fieldMapping) throws SystemException;

    public OtpFormAdditionalFieldsMapping getFieldMapping(Long customerId) throws SystemException;

    public void setDslContext(DSLContext dslContext);

    public void deleteFieldMapping(Long customerId) throws SystemException;
}
