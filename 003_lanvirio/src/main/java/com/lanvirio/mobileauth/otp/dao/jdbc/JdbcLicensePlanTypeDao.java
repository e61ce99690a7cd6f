/*
 * Reads license plan types from the LICENSE_PLAN_TYPE table through a jOOQ DSLContext injected by
 * setDslContext, which must be called before either query. One method resolves a single plan type
 * from a type name or plan name, and the other lists every row. Database errors are logged and
 * rethrown as SystemException with SQL_EXCEPTION_ERROR.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.LicensePlanTypeDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.LicensePlanType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqLicensePlanType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqLicensePlanTypeRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

public class JdbcLicensePlanTypeDao implements LicensePlanTypeDao {

    private static final Logger LOGGER = LogManager.getLogger(LicensePlanTypeDao.class.getName());
    private DSLContext dslContext;

    /**
     * Matches a row either when LICENSE_TYPE equals the argument or when LICENSE_PLANS contains it
     * as a substring, because jOOQ renders contains as a LIKE with wildcards on both sides. For
     * example, an argument "basic" matches a LICENSE_PLANS value "basic,premium", and also any
     * longer name containing "basic". fetchAny takes one of possibly several matches with no ORDER
     * BY, so which row wins is not fixed. Null is returned when nothing matches.
     */
    @Override
    public LicensePlanType getLicensePlanType(String licenseType) {
        try {
            JooqLicensePlanTypeRecord planTypeRecord = (JooqLicensePlanTypeRecord) dslContext.select().from(JooqLicensePlanType.LICENSE_PLAN_TYPE)
                    .where(JooqLicensePlanType.LICENSE_PLAN_TYPE.LICENSE_TYPE.equal(licenseType)
                            .or(JooqLicensePlanType.LICENSE_PLAN_TYPE.LICENSE_PLANS.contains(licenseType)))
                    .fetchAny();
            return planTypeRecord != null ? planTypeRecord.into(LicensePlanType.class) : null;
        } catch (DataAccessException e) {
            LOGGER.error("Exception occurred while getting LicensePlanType for " + licenseType, e);
            throw new SystemException("Exception during getLicensePlanType: customerId: " + licenseType, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns every row in table order with no filter or sorting, and an empty list when the table
     * is empty.
     */
    @Override
    public List<LicensePlanType> getAllLicensePlanType() {
        try {
            List<LicensePlanType> licensePlanTypes = dslContext.select().from(JooqLicensePlanType.LICENSE_PLAN_TYPE)
                    .fetchInto(LicensePlanType.class);
            return licensePlanTypes;
        } catch (DataAccessException e) {
            LOGGER.error("Exception occurred while getting All LicensePlanTypes ", e);
            throw new SystemException("Exception during getAllLicensePlanType", e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }
}
