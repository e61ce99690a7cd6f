/*
 * Reads the OTP country price list through jOOQ, in two forms. One returns every price row,
 * sorted. The other returns the distinct countries. setDslContext must be called before either
 * query. A jOOQ DataAccessException is logged and rethrown as SystemException with the SQL error
 * code. Other runtime exceptions, such as the NullPointerException from an unset context, pass
 * through unwrapped.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.OtpCountryPriceListDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OtpCountryPriceList;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqOtpCountryPriceList;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

public class JdbcOtpCountryPriceList implements OtpCountryPriceListDao {

    /**
     * Log output from this class appears under the interface's name, not under this class's name.
     */
    private static final Logger LOGGER = LogManager.getLogger(OtpCountryPriceListDao.class.getName());

    private DSLContext dslContext = null;

    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }

    @Override
    public List<OtpCountryPriceList> getCoutryPricingForOtpCustomer() throws SystemException {
        try {
            LOGGER.debug("JdbcOtpCountryPriceList getCoutryPricingForOtpCustomers");
            // Sorting by country name and then by price groups each country's rows together, with
            // the cheapest first.
            List<OtpCountryPriceList> otpCountryPriceLists = dslContext
                    .select()
                    .from(JooqOtpCountryPriceList.OTP_COUNTRY_PRICE_LIST)
                    .orderBy(JooqOtpCountryPriceList.OTP_COUNTRY_PRICE_LIST.COUNTRY_NAME.asc(), JooqOtpCountryPriceList.OTP_COUNTRY_PRICE_LIST.PRICE.asc())
                    .fetchInto(OtpCountryPriceList.class);

            return otpCountryPriceLists;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcOtpCountryPriceList getCoutryPricingForOtpCustomers", e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<OtpCountryPriceList> getCountriesforOtpCustomer() throws SystemException {
        try {
            LOGGER.debug("JdbcOtpCountryPriceList getCountriesforOtpCustomer");
            // Only the name and code columns are selected, so there is one object per distinct
            // name/code pair. The other fields on those objects are not filled from the table.
            List<OtpCountryPriceList> otpCountryPriceLists = dslContext.selectDistinct(JooqOtpCountryPriceList.OTP_COUNTRY_PRICE_LIST.COUNTRY_NAME, JooqOtpCountryPriceList.OTP_COUNTRY_PRICE_LIST.COUNTRY_CODE)
                    .from(JooqOtpCountryPriceList.OTP_COUNTRY_PRICE_LIST)
                    .orderBy(JooqOtpCountryPriceList.OTP_COUNTRY_PRICE_LIST.COUNTRY_NAME.asc())
                    .fetchInto(OtpCountryPriceList.class);
            return otpCountryPriceLists;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcOtpCountryPriceList getCountriesforOtpCustomer", e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }


}
