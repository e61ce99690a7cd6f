/*
 * Stores the jOOQ DSLContext handed to setDslContext for the account linking status DAO and does
 * nothing else with it.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.UserAccountLinkingStatusDao;

import org.jooq.DSLContext;

public class JdbcUserAccountLinkingStatusDao implements UserAccountLinkingStatusDao
{

    private DSLContext dslContext = null;

    @Override
    public void setDslContext(DSLContext dslContext)
    {
        this.dslContext = dslContext;
    }
}
