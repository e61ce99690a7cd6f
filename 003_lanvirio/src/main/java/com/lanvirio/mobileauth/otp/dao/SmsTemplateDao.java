/*
 * Declares create, read, update and validity checks for SMS templates named per customer, plus a
 * DSLContext setter and a delete; all but the setter and the delete declare SystemException.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.SmsTemplate;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import org.jooq.DSLContext;

public interface SmsTemplateDao {
    SmsTemplate createSmsTemplate(SmsTemplate smsTemplate) throws SystemException;
    /**
     * customerId is a primitive long here, unlike the Long taken by deleteSmsTemplate.
     */
    SmsTemplate getSmsTemplate(long customerId, String templateName) throws SystemException;
    SmsTemplate updateSmsTemplate(SmsTemplate smsTemplate) throws SystemException;
    boolean isValidSmsTemp(long customerId, String templateName) throws SystemException;
    void setDslContext(DSLContext dslContext);
    void deleteSmsTemplate(Long customerId);
}
