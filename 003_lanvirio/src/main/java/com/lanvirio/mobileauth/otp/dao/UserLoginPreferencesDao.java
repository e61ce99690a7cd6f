/*
 * Declares data access for login preference records: lookup by user id, create, update returning
 * the stored object, and delete; the jOOQ DSLContext is handed in through a setter.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserLoginPreferences;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import org.jooq.DSLContext;

public interface UserLoginPreferencesDao {


    void setDslContext(DSLContext dslContext);

    UserLoginPreferences getUserLoginPreferences(Long userId) throws SystemException;

    void createUserLoginPreferences(UserLoginPreferences userLoginPreferencesToAdd) throws SystemException;

    UserLoginPreferences updateUserLoginPreferences(UserLoginPreferences userLoginPreferences) throws SystemException;

    /**
     * Keyed by customer id, unlike the lookup, which takes a user id.
     */
    void deleteUserLoginPreferences(Long customerId) throws SystemException;
}
