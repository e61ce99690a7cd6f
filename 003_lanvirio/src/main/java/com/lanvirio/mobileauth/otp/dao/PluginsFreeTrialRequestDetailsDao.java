/*
 * Declares one check, by customer email and plugin id, of whether a free trial is enabled. Its
 * boxed Boolean result may be null.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import org.jooq.DSLContext;

public interface PluginsFreeTrialRequestDetailsDao {
    void setDslContext(DSLContext dsl);


    Boolean checkIfFreeTrialEnabledForCustomer(String customerEmail, Long pluginId) throws SystemException;
}
