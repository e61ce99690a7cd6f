/*
 * Looks up one plugin metadata row by slug, license type and license plan name, all compared
 * case-insensitively, and maps it into a PluginMetadata object. The DSLContext must be set through
 * setDslContext before the lookup runs. Database failures are logged and rethrown as
 * SystemException with SQL_EXCEPTION_ERROR.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqPluginMetadata.PLUGIN_METADATA;

import com.lanvirio.mobileauth.otp.dao.PluginMetadataDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PluginMetadata;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqPluginMetadataRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

public class JdbcPluginMetadataDao implements PluginMetadataDao {

	/**
	 * Null until setDslContext is called; the lookup uses it without a check.
	 */
	private DSLContext dslContext = null;

	private static final Logger LOGGER = LogManager.getLogger(JdbcPluginInstancesPriceDetailsDao.class.getName());

	@Override
	public void setDslContext(DSLContext dslContext) {
		this.dslContext = dslContext;
	}

	@Override
	public PluginMetadata getPluginMetadataInformation(String slug, String licenseType, String licensePlanName) throws SystemException{

		LOGGER.debug("JdbcPluginMetadataDao getPluginMetadataInformation");

		try {
			// equalIgnoreCase lets a value such as Basic match BASIC in each of the three columns;
			// if more than one row matches, fetchOne throws and the catch wraps it.
			JooqPluginMetadataRecord record = (JooqPluginMetadataRecord) this.dslContext.select()
					.from(PLUGIN_METADATA)
					.where(PLUGIN_METADATA.SLUG.equalIgnoreCase(slug))
					.and(PLUGIN_METADATA.LICENSE_TYPE.equalIgnoreCase(licenseType))
					.and(PLUGIN_METADATA.LICENSE_PLAN_NAME.equalIgnoreCase(licensePlanName))
					.fetchOne();

			// When no row matches, the result is null rather than an exception.
			return (record != null) ? record.into(PluginMetadata.class) : null;

		}catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getPluginMetadataInformation: ", e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}

	}

}
