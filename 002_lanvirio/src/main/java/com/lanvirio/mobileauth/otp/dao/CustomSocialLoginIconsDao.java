/*
 * Reads the social login icon settings of one customer, and setDslContext lets a caller hand in
 * the jOOQ DSLContext to use. The read declares SystemException.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomSocialLoginIcons;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import org.jooq.DSLContext;

/**
 * Operations of JdbcCustomSocialLoginIconsDao, as its callers use them.
 */
public interface CustomSocialLoginIconsDao {
    void setDslContext(DSLContext dslContext);
    CustomSocialLoginIcons getCustomSocialLoginIconsSettings(Long customerId) throws SystemException;
}
