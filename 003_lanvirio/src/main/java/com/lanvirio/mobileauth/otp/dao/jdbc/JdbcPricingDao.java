/*
 * Stores and reads pricing rows, either per country or system defaults, in one pricing table
 * through jOOQ. Every method runs a single statement on the DSLContext passed to setDslContext,
 * which must be called before any other method because the field starts null. Reads map table rows
 * into PricingDetails, and single-row lookups return an empty PricingDetails instead of null when
 * nothing matches. A jOOQ DataAccessException is logged and rethrown as a SystemException tagged
 * SQL_EXCEPTION_ERROR, so callers handle one exception type for database failures.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.PricingDao;
import com.lanvirio.mobileauth.otp.loaders.data.enums.LicenseType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PricingDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqPricingDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqPricingDetailsRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

public class JdbcPricingDao implements PricingDao {

    private static final Logger LOGGER = LogManager.getLogger(JdbcPricingDao.class);

    /**
     * Starts null, and every query method dereferences it, so calling one before setDslContext
     * throws a NullPointerException.
     */
    private DSLContext dslContext = null;

    /**
     * Inserts one row from all six fields of the argument; this statement sets no PRICING_ID
     * value.
     */
    @Override
    public void savePricingDetails(PricingDetails pricingDetails) {
        try{
            dslContext.insertInto(JooqPricingDetails.PRICING_DETAILS)
                    .set(JooqPricingDetails.PRICING_DETAILS.COUNTRY, pricingDetails.getCountry())
                    .set(JooqPricingDetails.PRICING_DETAILS.CUSTOMER_ID, pricingDetails.getCustomerId())
                    .set(JooqPricingDetails.PRICING_DETAILS.PRICE, pricingDetails.getPrice())
                    .set(JooqPricingDetails.PRICING_DETAILS.UNIT, pricingDetails.getUnit())
                    .set(JooqPricingDetails.PRICING_DETAILS.LICENSE_TYPE, pricingDetails.getLicenseType())
                    .set(JooqPricingDetails.PRICING_DETAILS.SYSTEM_DEFAULT, pricingDetails.getSystemDefault())
                    .execute();
        }catch (DataAccessException e) {
            // Logs the full stack trace before wrapping, so the cause is recorded even if a caller
            // later discards the SystemException.
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during addPricingDetails: " + pricingDetails, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns every row with the given license type and default flag, sorted by UNIT ascending, or
     * an empty list when none match. The license type is compared by its toString form, so a null
     * licenseType throws a NullPointerException that is not wrapped by the catch below.
     */
    @Override
    public List<PricingDetails> getPricingDetailsByLicenseType(LicenseType licenseType, Boolean systemDefault) {
        try{
            List<PricingDetails> pricingDetailsList = dslContext
                    .select()
                    .from(JooqPricingDetails.PRICING_DETAILS)
                    .where(JooqPricingDetails.PRICING_DETAILS.LICENSE_TYPE.equal(licenseType.toString()))
                    .and(JooqPricingDetails.PRICING_DETAILS.SYSTEM_DEFAULT.equal(systemDefault))
                    .orderBy(JooqPricingDetails.PRICING_DETAILS.UNIT)
                    .fetchInto(PricingDetails.class);

            return pricingDetailsList;
        }catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getPricingDetailsByLicenseType: " , e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Country matching ignores case, so "in" matches a stored "IN". Only rows with SYSTEM_DEFAULT
     * false qualify. If several rows match, fetchAny returns one of them with no ordering applied.
     */
    @Override
    public PricingDetails getPricingDetails(String country, LicenseType licenseType, Long unit) {
        try{
            JooqPricingDetailsRecord pricingDetailsRecord = (JooqPricingDetailsRecord) dslContext
                    .select()
                    .from(JooqPricingDetails.PRICING_DETAILS)
                    .where(JooqPricingDetails.PRICING_DETAILS.COUNTRY.equalIgnoreCase(country)
                            .and(JooqPricingDetails.PRICING_DETAILS.LICENSE_TYPE.equal(licenseType.toString())
                                    .and(JooqPricingDetails.PRICING_DETAILS.UNIT.equal(unit))
                                    .and(JooqPricingDetails.PRICING_DETAILS.SYSTEM_DEFAULT.equal(Boolean.FALSE))))
                    .fetchAny();

            // No match yields a fresh PricingDetails rather than null, so callers must inspect its
            // fields instead of testing the reference.
            PricingDetails pricingDetails = pricingDetailsRecord != null? pricingDetailsRecord.into(PricingDetails.class): new PricingDetails();
            return pricingDetails;
        }catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getPrice: " , e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Changes only PRICE on rows whose country, license type and unit equal the argument's. Here
     * country is compared case-sensitively, and SYSTEM_DEFAULT is not part of the filter. When no
     * row matches, nothing changes and no error is raised.
     */
    @Override
    public void updatePricingDetails(PricingDetails pricingDetails) {
        try{
            dslContext.update(JooqPricingDetails.PRICING_DETAILS)
                    .set(JooqPricingDetails.PRICING_DETAILS.PRICE, pricingDetails.getPrice())
                    .where(JooqPricingDetails.PRICING_DETAILS.COUNTRY.equal(pricingDetails.getCountry())
                    .and(JooqPricingDetails.PRICING_DETAILS.LICENSE_TYPE.equal(pricingDetails.getLicenseType())
                            .and(JooqPricingDetails.PRICING_DETAILS.UNIT.equal(pricingDetails.getUnit()))))
                    .execute();

        }catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getPrice: " , e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Sets PRICE on the rows with SYSTEM_DEFAULT true for the argument's license type and unit.
     * The argument's country is not read.
     */
    @Override
    public void updateSystemDefaultPricing(PricingDetails pricingDetails) {
        try{
            dslContext.update(JooqPricingDetails.PRICING_DETAILS)
                    .set(JooqPricingDetails.PRICING_DETAILS.PRICE, pricingDetails.getPrice())
                    .where(JooqPricingDetails.PRICING_DETAILS.SYSTEM_DEFAULT.equal(Boolean.TRUE)
                            .and(JooqPricingDetails.PRICING_DETAILS.LICENSE_TYPE.equal(pricingDetails.getLicenseType())
                            .and(JooqPricingDetails.PRICING_DETAILS.UNIT.equal(pricingDetails.getUnit()))))
                    .execute();
        }catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getPrice: " , e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Uses the same empty-object fallback as getPricingDetails, but the default flag comes from
     * the caller and country is not part of the filter.
     */
    @Override
    public PricingDetails getSystemDefaultPrice(LicenseType licenseType, Long unit, Boolean systemDefault) {

        try{
            JooqPricingDetailsRecord pricingDetailsRecord = (JooqPricingDetailsRecord) dslContext
                    .select()
                    .from(JooqPricingDetails.PRICING_DETAILS)
                    .where(JooqPricingDetails.PRICING_DETAILS.SYSTEM_DEFAULT.equal(systemDefault)
                            .and(JooqPricingDetails.PRICING_DETAILS.LICENSE_TYPE.equal(licenseType.toString())
                                    .and(JooqPricingDetails.PRICING_DETAILS.UNIT.equal(unit))
                            ))
                    .fetchAny();

            PricingDetails pricingDetails = pricingDetailsRecord != null? pricingDetailsRecord.into(PricingDetails.class): new PricingDetails();
            return pricingDetails;
        }catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getPrice: " , e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Removes the row with this pricing id. An id with no row deletes nothing and raises no error.
     */
    @Override
    public void deletePricing(Long pricingId) {

        try{
            dslContext.delete(JooqPricingDetails.PRICING_DETAILS)
                    .where(JooqPricingDetails.PRICING_DETAILS.PRICING_ID.equal(pricingId))
                    .execute();
        }catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getPrice: " , e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Supplies the jOOQ context that every query method uses. It must be called before the DAO is
     * used.
     */
    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }
}
