/*
 * Looks up a bundled license plan by name, ignoring case, and splits its stored
 * semicolon-separated value into a list of plan names. The DSLContext must be supplied through
 * setDslContext before the lookup runs. jOOQ data access errors are logged and rethrown as
 * SystemException with the plan name in the message.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.BundledLicensesDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.BundledLicenses;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqBundledLicenses;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqBundledLicensesRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

public class JdbcBundledLicensesDao implements BundledLicensesDao {
	
	private DSLContext dslContext = null;
    /**
     * The logger is named after the BundledLicensesDao interface, not this class.
     */
    private static final Logger LOGGER = LogManager.getLogger(BundledLicensesDao.class.getName());

    
    @Override
    public List<String> getBundledLicenseFromPlanName(String bundledLicensePlanName) {
    	LOGGER.debug("JdbcBundledLicenseDao getBundledLicenseFromPlanName");
        try {
            List<String> bundledPlansList = new ArrayList<>();
            // If several rows match the name case-insensitively, fetchAny picks one of them in no
            // fixed order.
            JooqBundledLicensesRecord record = (JooqBundledLicensesRecord) dslContext.select()
                                              .from(JooqBundledLicenses.BUNDLED_LICENSES)
                                              .where(JooqBundledLicenses.BUNDLED_LICENSES.PLAN_NAME.equalIgnoreCase(bundledLicensePlanName))
                                              .fetchAny();

            if (record != null) {
            	BundledLicenses bundledLicense = record.into(BundledLicenses.class);
                String bundledPlans = bundledLicense.getBundledLicensePlans();
                // For example, "A;B" becomes [A, B]. Arrays.asList returns a fixed-size list, so
                // callers cannot add or remove entries.
                bundledPlansList = Arrays.asList(bundledPlans.split(";"));
            }
            else {
            	LOGGER.debug("No Bundled License plans found.");
            	// No match yields null rather than an empty list, so callers must check for null.
            	bundledPlansList = null;
            }
            return bundledPlansList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getBundledLicenseFromPlanName: " + bundledLicensePlanName, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }


	public void setDslContext(DSLContext dslContext) {
		this.dslContext = dslContext;
	}
}
