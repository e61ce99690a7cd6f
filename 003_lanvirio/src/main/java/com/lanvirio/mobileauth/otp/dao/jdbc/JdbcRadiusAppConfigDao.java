/*
 * Reads and writes rows of the RADIUS apps configuration table through a jOOQ DSLContext that must
 * be injected with setDslContext before any other call, since every method dereferences it.
 * Lookups go either by client IP or by the customer id and customer-app id pair, inserts return
 * the generated ID, and updates and deletes pick rows by customer-app id. Most methods log a jOOQ
 * DataAccessException and rethrow it as a SystemException with SQL_EXCEPTION_ERROR;
 * deleteConfiguration and getUniqueCustomerIDOfRadiusCustomers log it and return instead.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.RadiusAppConfigDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RadiusAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRadiusAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.Record;
import org.jooq.exception.DataAccessException;

/**
 * 
 * JdbcRadiusAppConfigDao class is used for CRUD operations related to RadiusAppConfig 
 *
 */
public class JdbcRadiusAppConfigDao implements RadiusAppConfigDao {
	private static final Logger LOGGER = LogManager.getLogger(JdbcRadiusAppConfigDao.class);
	/**
	 * Stays null until setDslContext runs; every query in this class goes through it.
	 */
	private DSLContext dslContext=null;
	
	/**
	 * Selects every row and lets jOOQ map each onto RadiusAppsConfiguration by column name; an
	 * empty table gives an empty list, not null.
	 */
	@Override
	public List<RadiusAppsConfiguration> getAllRadiusAppsConfiguration() {
		LOGGER.debug("JdbcRadiusAppConfigDao getAllRadiusAppsConfiguration");
		
		try {
			List<RadiusAppsConfiguration> list =  dslContext.select()
					.from(JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION)
					.fetchInto(RadiusAppsConfiguration.class);
			
			return list;
			
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(),e);
			throw new SystemException("Exception during getAllRadiusAppsConfiguration",e,SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Matches on CLIENT_IP alone. fetchAnyInto returns null when no row matches. When several rows
	 * share one IP, it returns the first row the database hands back, so callers must handle both
	 * cases.
	 */
	@Override
	public RadiusAppsConfiguration getRadiusAppsConfiguration(String hostAddress) {
		LOGGER.debug("JdbcRadiusAppConfigDao getRadiusAppsConfiguration");
		
		try {
			RadiusAppsConfiguration radiusAppsConfiguration =  dslContext.select()
				.from(JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION)
				.where(JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.CLIENT_IP.equal(hostAddress))
				.fetchAnyInto(RadiusAppsConfiguration.class);
			return radiusAppsConfiguration;
			
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(),e);
			throw new SystemException("Exception during getRadiusAppsConfiguration: host: "+hostAddress, e,SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * The row must match both customerId and the customer-app id, so an app id that belongs to
	 * another customer finds nothing. As with the IP lookup, a miss gives null.
	 */
	@Override
	public RadiusAppsConfiguration getRadiusAppsConfiguration(Long customerId, Long appId) {
		LOGGER.debug("JdbcRadiusAppConfigDao getRadiusAppsConfiguration for appId "+appId);
		
		try {
			RadiusAppsConfiguration radiusAppsConfiguration =  dslContext.select()
				.from(JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION)
				.where(JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.CUSTOMER_ID.equal(customerId))
				.and(JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.CUSTOMER_APP_ID.equal(appId))
				.fetchAnyInto(RadiusAppsConfiguration.class);
			return radiusAppsConfiguration;
			
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(),e);
			throw new SystemException("Exception during getRadiusAppsConfiguration: appId: "+appId, e,SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Deletes every row whose CUSTOMER_APP_ID equals appId, and matching zero rows is not an
	 * error. A DataAccessException is only logged here, so the caller gets a normal return either
	 * way.
	 */
	@Override
	public void deleteConfiguration(Long appId) {
		LOGGER.debug("JdbcRadiusAppConfigDao - deleteConfiguration : " + appId);
		try {
			dslContext.delete(JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION)
						.where(JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.CUSTOMER_APP_ID.equal(appId))
						.execute();
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(),e);			
		}
	}
	
	
	
	/**
	 * Overwrites the editable columns with values from radiusAppConfig. Rows are chosen by
	 * customerApp.getId(), not by any id held in radiusAppConfig. CUSTOMER_ID and CUSTOMER_APP_ID
	 * are left unchanged. The row count from execute is ignored, so an id with no row returns
	 * normally having changed nothing.
	 */
	@Override	
	public void updateRadiusAppConfig(IdpCustomerApplications customerApp, RadiusAppsConfiguration radiusAppConfig) {
		LOGGER.debug("updateRadiusAppConfig");
		
		try {
			dslContext
				.update(JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION)
				.set(JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.CLIENT_NAME, radiusAppConfig.getClientName())
				.set(JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.CLIENT_IP, radiusAppConfig.getClientIp())
				.set(JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.SHARED_SECRET, radiusAppConfig.getSharedSecret())
				.set(JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.DO_NOT_SUPPORT_CHALLENGE, radiusAppConfig.getDoNotSupportChallenge())
				.set(JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.SEND_ATTRIBUTES, radiusAppConfig.getSendAttributes())
				.set(JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.IS_ACCOUNTING_AUDIT_ENABLED, radiusAppConfig.getIsAccountingAuditEnabled())
				.set(JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.GROUP_DELIMITER, radiusAppConfig.getGroupDelimiter())
				.set(JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.ALLOW_CHANGE_PASSWORD, radiusAppConfig.getAllowChangePassword())
				.set(JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.FORCE_MESSAGE_AUTHENTICATOR, radiusAppConfig.getForceMessageAuthenticator())
				.set(JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.AUDIT_INVALID_USERS, radiusAppConfig.getAuditInvalidUsers())
				.where(JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.CUSTOMER_APP_ID.eq(customerApp.getId()))
				.execute();
			return ;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(),e);
			throw new SystemException("Exception during updateRadiusAppConfig",e,SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	
	/**
	 * Inserts one row built from radiusAppConfig, including CUSTOMER_ID and CUSTOMER_APP_ID, which
	 * the update never touches. The database is asked to return the generated ID column.
	 */
	@Override
	public Long saveRadiusAppConfig(RadiusAppsConfiguration radiusAppConfig) {
		LOGGER.debug("saveRadiusAppConfig");
		
		try {
				Record radiusAppConfigRecord =  dslContext
						.insertInto(JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION)
						.set(JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.CUSTOMER_ID, radiusAppConfig.getCustomerId())
						.set(JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.CLIENT_NAME, radiusAppConfig.getClientName())
						.set(JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.CLIENT_IP, radiusAppConfig.getClientIp())
						.set(JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.SHARED_SECRET, radiusAppConfig.getSharedSecret())
						.set(JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.CUSTOMER_APP_ID, radiusAppConfig.getCustomerAppId())
						.set(JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.DO_NOT_SUPPORT_CHALLENGE, radiusAppConfig.getDoNotSupportChallenge())
						.set(JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.SEND_ATTRIBUTES, radiusAppConfig.getSendAttributes())
						.set(JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.IS_ACCOUNTING_AUDIT_ENABLED, radiusAppConfig.getIsAccountingAuditEnabled())
						.set(JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.GROUP_DELIMITER, radiusAppConfig.getGroupDelimiter())
						.set(JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.ALLOW_CHANGE_PASSWORD, radiusAppConfig.getAllowChangePassword())
						.set(JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.FORCE_MESSAGE_AUTHENTICATOR, radiusAppConfig.getForceMessageAuthenticator())
						.set(JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.AUDIT_INVALID_USERS, radiusAppConfig.getAuditInvalidUsers())
						.returning(JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.ID)
						.fetchOne();
			
				// A null record means the insert gave back no key. Raising a SystemException here
				// means callers always get either an id or an exception, never null.
				if(radiusAppConfigRecord == null) {
					throw new SystemException("Unknown error while adding radius app", SystemErrorCode.SQL_EXCEPTION_ERROR);
				}
				return radiusAppConfigRecord.getValue(JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.ID);
			
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(),e);
			throw new SystemException("Exception during saveRadiusAppConfig",e,SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Returns each CUSTOMER_ID once via SELECT DISTINCT, converted to Long. On a
	 * DataAccessException it returns null rather than throwing, so null signals a failed query
	 * while an empty list means the table has no rows.
	 */
	@Override
	public List<Long> getUniqueCustomerIDOfRadiusCustomers() {
		LOGGER.info("JdbcRadiusAppConfigDao getUniqueCustomerIDOfRadiusCustomers");
		List<Long> customerIds;
		try {
			customerIds = dslContext.selectDistinct(JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.CUSTOMER_ID)
					.from(JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION)
					.fetch()
					.into(Long.class);
			return customerIds;
		}catch(DataAccessException e) {
			LOGGER.error(e.getMessage(),e);
			return null;
		}
	}
	
	/**
	 * Must be called before any query method, because each one reads the stored context without a
	 * null check.
	 */
	public void setDslContext(DSLContext dslContext) {
		this.dslContext = dslContext;
	}

	
}
