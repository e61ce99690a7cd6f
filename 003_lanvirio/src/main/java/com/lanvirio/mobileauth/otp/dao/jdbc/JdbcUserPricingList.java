/*
 * Fetches the pricing tiers for one plan name from USER_PRICING_LIST through jOOQ and maps each
 * row into a UserPricingList. A plan with no rows gives an empty list, and database errors are
 * logged and rethrown as SystemException.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserPricingList.USER_PRICING_LIST;

import com.lanvirio.mobileauth.otp.dao.UserPricingListDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserPricingList;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

public class JdbcUserPricingList implements UserPricingListDao
{
    private static final Logger LOGGER = LogManager.getLogger(UserPricingListDao.class.getName());

    private DSLContext dslContext = null;

    /**
     * Must be called before getUserPriceLists, which otherwise fails on a null context.
     */
    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }

    @Override
    public List<UserPricingList> getUserPriceLists(String planName) throws SystemException {
        try {
            LOGGER.debug("JdbcUserPricingList getUserPricingListFor2FACustomer");
            // Sorting by USERS ascending puts the tier with the smallest user count first. For
            // example, stored tiers of 50, 10 and 25 come back as 10, 25, 50, so callers can walk
            // them upward.
            List<UserPricingList> UserPricingLists = dslContext.select()
                    .from(USER_PRICING_LIST)
                    .where(USER_PRICING_LIST.PLAN_NAME.eq(planName))
                    .orderBy(USER_PRICING_LIST.USERS.asc())
                    .fetchInto(UserPricingList.class);
            return UserPricingLists;
        }catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcUserPricingList getUserPricingListFor2FACustomer", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

}
