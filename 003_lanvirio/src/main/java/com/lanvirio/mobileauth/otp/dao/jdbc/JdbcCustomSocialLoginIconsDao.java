/*
 * Reads one customer's custom social-login icon settings from CUSTOM_SOCIAL_LOGIN_ICONS via jOOQ.
 * It uses a DSLContext that setDslContext must supply before the query runs, and wraps database
 * failures in a SystemException.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.CustomSocialLoginIconsDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomSocialLoginIcons;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomSocialLoginIcons;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import lombok.extern.slf4j.Slf4j;

import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

@Slf4j
public class JdbcCustomSocialLoginIconsDao implements CustomSocialLoginIconsDao {

    private DSLContext dslContext = null;

    @Override
    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }

    @Override
    public CustomSocialLoginIcons getCustomSocialLoginIconsSettings(Long customerId) throws SystemException {
        log.debug("Get CustomSocialLoginIcons Settings for: {}",customerId );
        try {

            // fetchOneInto returns null when the customer has no row. When the customer has more
            // than one row it throws a jOOQ DataAccessException subclass, which the catch turns
            // into a SystemException.
            return dslContext
                    .select()
                    .from(JooqCustomSocialLoginIcons.CUSTOM_SOCIAL_LOGIN_ICONS)
                    .where(JooqCustomSocialLoginIcons.CUSTOM_SOCIAL_LOGIN_ICONS.CUSTOMER_ID.eq(customerId))
                    .fetchOneInto(CustomSocialLoginIcons.class);
        } catch (DataAccessException e) {
            log.error(e.getLocalizedMessage(), e);
            throw new SystemException("Exception during getting CustomSocialLoginIcons Settings for customerId: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

}
