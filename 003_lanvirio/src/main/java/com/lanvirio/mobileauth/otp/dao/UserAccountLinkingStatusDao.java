/*
 * Declares only a setter for the jOOQ DSLContext an implementation uses.
 */
package com.lanvirio.mobileauth.otp.dao;

import org.jooq.DSLContext;

public interface UserAccountLinkingStatusDao {
    void setDslContext(DSLContext dslContext);
}
