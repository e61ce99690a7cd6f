/*
 * Finds customers who should get a warning mail because they only hold a demo license. It joins
 * customer licenses to customers and keeps rows where the customer has the fixed area-of-interest
 * value and a DEMO license, both compared case-insensitively. It then drops any customer ID that
 * also appears in a PREMIUM license row. The DSLContext comes in through setDslContext and must be
 * set before the query runs. Database failures are logged and rethrown as SystemException with the
 * SQL error code.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.SocialLoginCustomerDetailsDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLicense;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerLicense;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.Condition;
import org.jooq.DSLContext;
import org.jooq.SelectConditionStep;
import org.jooq.exception.DataAccessException;

public class JdbcSocialLoginCustomerDetailsDao implements SocialLoginCustomerDetailsDao {
    private static final Logger LOGGER = LogManager.getLogger(JdbcSocialLoginCustomerDetailsDao.class);
    private DSLContext dslContext = null;

    @Override
    public List<CustomerLicense> getCustomerListForWarningMail() throws SystemException {
        try {
            Condition condition = null;
            // customers that already hold a premium license are excluded below
            SelectConditionStep conditionStep = dslContext.select(JooqCustomerLicense.CUSTOMER_LICENSE.CUSTOMER_ID).from(JooqCustomerLicense.CUSTOMER_LICENSE)
                    .where(JooqCustomerLicense.CUSTOMER_LICENSE.LICENSE_TYPE.eq("PREMIUM"));
            // The result has one entry per joined license row. For example, customer 7 with rows
            // DEMO and PREMIUM is excluded, while customer 8 with two DEMO rows is returned twice.
            List<CustomerLicense> customerList = dslContext.select().from(JooqCustomerLicense.CUSTOMER_LICENSE)
                    .join(JooqCustomer.CUSTOMER)
                    .on(JooqCustomer.CUSTOMER.ID.eq(JooqCustomerLicense.CUSTOMER_LICENSE.CUSTOMER_ID))
                    .where(JooqCustomer.CUSTOMER.AREA_OF_INTEREST.equalIgnoreCase("WP OpenID Connect Login Plugin"))
                    .and(JooqCustomerLicense.CUSTOMER_LICENSE.LICENSE_TYPE.equalIgnoreCase("DEMO"))
                    .and(JooqCustomerLicense.CUSTOMER_LICENSE.CUSTOMER_ID.notIn(conditionStep))
                    .fetchInto(CustomerLicense.class);
            return customerList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            // Only DataAccessException is translated here; the query string and the cause are both
            // kept on the SystemException.
            throw new SystemException("Exception during fetching getCustomerListForWarningMail : ",e ,SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }
    /**
     * Leaving the field null makes every query method fail with a NullPointerException, so this
     * setter must be called first.
     */
    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }
}
