/*
 * Declares persistence for a customer's account linking preferences: loading them by customer id,
 * saving or updating a preferences record, and checking whether linking is enabled. A jOOQ
 * DSLContext is supplied through a setter, and each data method declares SystemException.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserAccountLinkingPreferences;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import org.jooq.DSLContext;

public interface AccountLinkingDao {

    void setDslContext(DSLContext dslContext);

    UserAccountLinkingPreferences getAccountLinkingPreferences(long customerId) throws SystemException;

    void saveConfiguration(UserAccountLinkingPreferences userAccountLinkingPreferences) throws SystemException;

    Boolean checkIfAccountLinkingEnabled(long customerId) throws SystemException;

    void updateConfiguration(UserAccountLinkingPreferences userAccountLinkingPreferences) throws SystemException;
}
