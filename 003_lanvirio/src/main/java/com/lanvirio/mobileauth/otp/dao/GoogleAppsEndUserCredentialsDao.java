/*
 * Declares data-access operations for GoogleAppsEndUserCredentials: store, update, load by a
 * String user id, and three deletes keyed by customer and email, by customer alone, or by a List
 * of EndUser objects. Store, update and load declare SystemException, while the deletes and
 * setDslContext declare none.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.GoogleAppsEndUserCredentials;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

import org.jooq.DSLContext;

public interface GoogleAppsEndUserCredentialsDao{

    void setDslContext(DSLContext dslContext);

    void storeEndUserCredentials(GoogleAppsEndUserCredentials googleAppsEndUserCredentials) throws SystemException;

    void updateEndUserCredentials(GoogleAppsEndUserCredentials googleAppsEndUserCredentials) throws SystemException;

    GoogleAppsEndUserCredentials loadEndUserCredentials(String userId) throws SystemException;

    void deleteGoogleAppsEndUserCredentials(Long customerId, String email);

    void deleteEndUsersCredentials(Long customerId);

    void deleteGoogleAppsMultipleEndUserCredentials(List<EndUser> endUsers);
}
