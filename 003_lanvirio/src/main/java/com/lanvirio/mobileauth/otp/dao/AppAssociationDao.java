/*
 * Declares removing a user-added app from every category and checking whether an app is one of a
 * user's favourites.
 */
package com.lanvirio.mobileauth.otp.dao;

import java.util.UUID;

import org.jooq.DSLContext;

public interface AppAssociationDao {
    void deleteUserAddedAppFromAllCategories(Long customerId, Long userId, UUID appId);
    void setDslContext(DSLContext dslContext);

    boolean isFavouriteApp(Long customerId, Long userId, Long appId, UUID appUuid);
}
