/*
 * Declares per-customer CAPTCHA login settings storage: read, save, update, delete and an
 * existence check.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CaptchaLoginSettings;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import org.jooq.DSLContext;

public interface CaptchaLoginSettingsDao {

    /**
     * Receives the jOOQ DSLContext through a setter; saveSettings returns a CaptchaLoginSettings
     * while updateSettings returns nothing.
     */
    void setDslContext(DSLContext dslContext);

    CaptchaLoginSettings getCaptchaSettings(Long customerId) throws SystemException;

    CaptchaLoginSettings saveSettings(CaptchaLoginSettings settings) throws SystemException;

    void updateSettings(CaptchaLoginSettings settings) throws SystemException;

    void deleteSettings(Long customerId) throws SystemException;
    
    boolean settingsExist(Long customerId) throws SystemException;
}
