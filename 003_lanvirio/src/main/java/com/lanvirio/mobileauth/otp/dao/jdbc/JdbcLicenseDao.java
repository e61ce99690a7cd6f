/*
 * Looks up a row in the LICENSE table by license type through a jOOQ DSLContext, matching the type
 * case-insensitively. A missing type yields an empty License rather than null.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.LicenseDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.License;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqLicense;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqLicenseRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

public class JdbcLicenseDao implements LicenseDao {

	private static final Logger LOGGER = LogManager.getLogger(LicenseDao.class.getName());

	/**
	 * Null until setDslContext is called, so lookups must wait for injection.
	 */
	private DSLContext dslContext = null;

	@Override
	public License getLicenseByLicenseType(String licenseType) {

		JooqLicenseRecord jooqLicenseRecord = null;

		try {
			// fetchAny returns the first matching row or null; with no ORDER BY, which row comes
			// back is not fixed when several share a type.
			jooqLicenseRecord = (JooqLicenseRecord) dslContext.select().from(JooqLicense.LICENSE)
					.where(JooqLicense.LICENSE.LICENSE_TYPE.equalIgnoreCase(licenseType)).fetchAny();

			// On a miss callers get a blank License, so they must test its fields rather than test
			// for null to detect an unknown type.
			License license = jooqLicenseRecord != null ? (License) jooqLicenseRecord.into(License.class) : new License();

			return license;
		} catch (DataAccessException e) {
			// Database errors are logged and rethrown as SystemException with SQL_EXCEPTION_ERROR.
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getLicenseIdByLicenseType", e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}

	}
	
	@Override
	public void setDslContext(DSLContext dslContext) {
		this.dslContext = dslContext;
	}

}
