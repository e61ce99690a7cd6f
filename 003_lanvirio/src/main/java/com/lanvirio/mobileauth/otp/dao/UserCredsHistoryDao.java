/*
 * Declares storage for user credential history, with separate setters for a write DSLContext and a
 * read DSLContext.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpUserCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserCredsHistory;

import java.util.List;

import org.jooq.DSLContext;

public interface UserCredsHistoryDao {
    void setDslContext(DSLContext dslContext);

    void setReadDslContext(DSLContext dslContext);

    void addUserCredsHistory(IdpUserCredentials idpUserCredentials);

    /**
     * Takes an Integer newId alongside the customer and user ids; the customer-wide delete below
     * takes the same Integer without a user id.
     */
    void deleteUserCredsHistory(Long customerId, Long idpUserId, Integer newId);

    void deleteUserCredsHistoryForCustomerId(Long customerId, Integer newId);

    List<UserCredsHistory> fetchUserCredsHistory(Long idpUserId, Integer currentUserCredId);

    /**
     * Returns a primitive int count for one user of one customer.
     */
    int checkUserCredHistoryCount(Long customerId, Long idpUserId);
}
