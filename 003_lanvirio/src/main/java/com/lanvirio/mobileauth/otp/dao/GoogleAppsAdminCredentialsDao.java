/*
 * Declares a data-access contract for GoogleAppsAdminCredentials: store, refresh-token update, two
 * lookups keyed by a single String, and a delete keyed by customer id and email. All methods
 * except setDslContext and the delete declare the checked SystemException.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.GoogleAppsAdminCredentials;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import org.jooq.DSLContext;

public interface GoogleAppsAdminCredentialsDao {

    /**
     * Lets a caller supply the jOOQ DSLContext, which is jOOQ's entry point for building and
     * running SQL.
     */
    void setDslContext(DSLContext dslContext);

    void storeAdminCredentials(GoogleAppsAdminCredentials googleAppsAdminCredentials) throws SystemException;

    void updateAdminCredentialsRefreshToken(GoogleAppsAdminCredentials googleAppsAdminCredentials) throws SystemException;

    GoogleAppsAdminCredentials loadAdminCredentials(String adminEmail) throws SystemException;

    GoogleAppsAdminCredentials loadAdminCredentialsForDomain(String domain) throws SystemException;

    void deleteGoogleAppsAdminCredentials(Long customerId, String email);
}
