/*
 * Declares a lookup of a user's favourite category id, with a setter for the jOOQ DSLContext.
 */
package com.lanvirio.mobileauth.otp.dao;

import org.jooq.DSLContext;

public interface CategoryDao {
    void setDslContext(DSLContext dslContext);

    Long getFavouriteCategoryId(Long customerId, Long userId);
}
