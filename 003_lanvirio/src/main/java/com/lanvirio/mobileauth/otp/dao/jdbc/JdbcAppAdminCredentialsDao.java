/*
 * Reads and writes rows of the APP_ADMIN_CREDENTIALS table through jOOQ, moving them to and from
 * AppAdminCredentials beans: single insert, updates, lookups by several key combinations, deletes,
 * and batched insert and username updates. The dslContext field is null until setDslContext is
 * called, so that call must come first or every query method fails with a NullPointerException.
 * Single-row lookups use fetchAny and record.into, so they return null when nothing matches and
 * one arbitrary row when several do. Database failures are logged and rethrown as SystemException
 * with SQL_EXCEPTION_ERROR, except in loadAdminCredentialsForAppname, which returns null.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAppAdminCredentials.APP_ADMIN_CREDENTIALS;

import com.lanvirio.mobileauth.otp.dao.AppAdminCredentialsDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppAdminCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAppAdminCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqAppAdminCredentialsRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.List;
import java.util.UUID;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.BatchBindStep;
import org.jooq.Condition;
import org.jooq.DSLContext;
import org.jooq.Record;
import org.jooq.exception.DataAccessException;
import org.jooq.impl.DSL;

/**
 * Stateless apart from the injected DSLContext; every method builds and runs its own statement, so
 * no call depends on another having run, other than setDslContext.
 */
public class JdbcAppAdminCredentialsDao implements AppAdminCredentialsDao {
	private static final Logger LOGGER = LogManager.getLogger(JdbcAppAdminCredentialsDao.class.getName());
	
	/**
	 * Shared by every query method; it stays null until setDslContext supplies the context the
	 * statements run against.
	 */
	private DSLContext dslContext = null;
	
	
	/**
	 * Must run before any other method here, because each of them dereferences dslContext without
	 * a null check.
	 */
	@Override
	public void setDslContext(DSLContext dslContext) {
		this.dslContext = dslContext;
	}
	
	
	/**
	 * Inserts one row taking every column from the bean, stamps both CREATED_DTTM and
	 * LAST_UPDATED_DTTM with the current time, and asks the database to return the generated ID.
	 */
	@Override
	public void storeAdminCredentials(AppAdminCredentials adminCredentials) throws SystemException {
		try {
			Record appAdminRecord = dslContext
					.insertInto(JooqAppAdminCredentials.APP_ADMIN_CREDENTIALS)
					.set(APP_ADMIN_CREDENTIALS.CUSTOMER_ID, adminCredentials.getCustomerId())
					.set(APP_ADMIN_CREDENTIALS.APP_NAME, adminCredentials.getAppName())
					.set(APP_ADMIN_CREDENTIALS.APP_CONFIG_ID, adminCredentials.getAppConfigId())
					.set(APP_ADMIN_CREDENTIALS.APP_UUID, adminCredentials.getAppUuid())
					.set(APP_ADMIN_CREDENTIALS.APP_ADMIN_USERNAME, adminCredentials.getAppAdminUsername())
					.set(APP_ADMIN_CREDENTIALS.REFRESH_TOKEN, adminCredentials.getRefreshToken())
					.set(APP_ADMIN_CREDENTIALS.AUTH_TYPE, adminCredentials.getAuthType())
					.set(APP_ADMIN_CREDENTIALS.DOMAIN_URL, adminCredentials.getDomainUrl())
					.set(APP_ADMIN_CREDENTIALS.API_ID, adminCredentials.getApiId())
					.set(APP_ADMIN_CREDENTIALS.PUBLIC_KEY, adminCredentials.getPublicKey())
					.set(APP_ADMIN_CREDENTIALS.PRIVATE_KEY, adminCredentials.getPrivateKey())
					.set(APP_ADMIN_CREDENTIALS.CREATE_USER_ENDPOINT, adminCredentials.getCreateUserEndpoint())
					.set(APP_ADMIN_CREDENTIALS.UPDATE_USER_ENDPOINT, adminCredentials.getUpdateUserEndpoint())
					.set(APP_ADMIN_CREDENTIALS.DELETE_USER_ENDPOINT, adminCredentials.getDeleteUserEndpoint())
					.set(APP_ADMIN_CREDENTIALS.PASSWORD_SYNC_ENDPOINT, adminCredentials.getPasswordSyncEndpoint())
					.set(APP_ADMIN_CREDENTIALS.AUTHORIZATION_HEADER_KEY,
							adminCredentials.getAuthorizationHeaderKey())
					.set(APP_ADMIN_CREDENTIALS.AUTHORIZATION_HEADER_VALUE,
							adminCredentials.getAuthorizationHeaderValue())
					.set(APP_ADMIN_CREDENTIALS.CLIENT_ID, adminCredentials.getClientId())
					.set(APP_ADMIN_CREDENTIALS.CLIENT_SECRET, adminCredentials.getClientSecret())
					.set(APP_ADMIN_CREDENTIALS.GRANT_TYPE, adminCredentials.getGrantType())
					.set(APP_ADMIN_CREDENTIALS.SCOPE, adminCredentials.getScope())
					.set(APP_ADMIN_CREDENTIALS.APP_ADMIN_PASSWORD, adminCredentials.getAppAdminPassword())
					.set(APP_ADMIN_CREDENTIALS.CREATED_DTTM, Utility.getCurrentTimestamp())
					.set(APP_ADMIN_CREDENTIALS.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
					.set(APP_ADMIN_CREDENTIALS.CONTENT_TYPE, adminCredentials.getContentType())
					.set(APP_ADMIN_CREDENTIALS.REQUEST_PARAMETERS, adminCredentials.getRequestParameters())
					.set(APP_ADMIN_CREDENTIALS.STATUS_KEY, adminCredentials.getStatusKey())
					.set(APP_ADMIN_CREDENTIALS.SUCCESS_VALUE, adminCredentials.getSuccessValue())
					.set(APP_ADMIN_CREDENTIALS.ERROR_MESSAGE, adminCredentials.getErrorMessage())
					.set(APP_ADMIN_CREDENTIALS.HEADER_CLIENT_CREDENTIALS, adminCredentials.getHeaderClientCredentials())
					.set(APP_ADMIN_CREDENTIALS.AUTH_ENDPOINT, adminCredentials.getAuthEndpoint())
					.set(APP_ADMIN_CREDENTIALS.TOKEN_ENDPOINT, adminCredentials.getTokenEndpoint())
					.set(APP_ADMIN_CREDENTIALS.REDIRECT_URL, adminCredentials.getRedirectUrl())
					.returning(APP_ADMIN_CREDENTIALS.ID).fetchOne();
			// Writes the generated key back into the caller's bean, so the same object can later
			// be passed to updateAdminCredentialsRefreshToken, which matches rows by ID alone.
			adminCredentials.setId(appAdminRecord.getValue(APP_ADMIN_CREDENTIALS.ID));
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			// The message names the admin username, and the DataAccessException is kept as the
			// cause.
			throw new SystemException("Exception during storeAdminCredentials: " + adminCredentials.getAppAdminUsername(),
					e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}


	/**
	 * Changes only REFRESH_TOKEN and LAST_UPDATED_DTTM on the row whose ID equals the bean's ID;
	 * the affected-row count from execute is discarded, so a bean whose ID matches no row produces
	 * no error.
	 */
	@Override
	public void updateAdminCredentialsRefreshToken(AppAdminCredentials adminCredentials) throws SystemException {
		try {
			dslContext
					.update(JooqAppAdminCredentials.APP_ADMIN_CREDENTIALS)
					.set(APP_ADMIN_CREDENTIALS.REFRESH_TOKEN, adminCredentials.getRefreshToken())
					.set(APP_ADMIN_CREDENTIALS.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
					.where(APP_ADMIN_CREDENTIALS.ID.equal(adminCredentials.getId()))
					.execute();
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during updateAdminCredentialsRefreshToken: " + adminCredentials.getAppAdminUsername(),
					e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}


	/**
	 * Both ID and CUSTOMER_ID must match, so an ID that belongs to a different customer yields
	 * null rather than that row.
	 */
	@Override
	public AppAdminCredentials loadAdminCredentials(Long id, Long customerId) throws SystemException {
		try {
			JooqAppAdminCredentialsRecord record = (JooqAppAdminCredentialsRecord) dslContext
					.select()
					.from(JooqAppAdminCredentials.APP_ADMIN_CREDENTIALS)
					.where(APP_ADMIN_CREDENTIALS.ID.equal(id))
					.and(APP_ADMIN_CREDENTIALS.CUSTOMER_ID.equal(customerId))
					.fetchAny();

			// A null record means no row matched; otherwise record.into maps the columns onto a
			// new AppAdminCredentials bean.
			return record != null ? record.into(AppAdminCredentials.class) : null;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during loadAdminCredentials: " + id,
					e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}


	/**
	 * Looks up by APP_ADMIN_USERNAME scoped to one customer; if several rows for that customer
	 * share the username, fetchAny returns one of them.
	 */
	@Override
	public AppAdminCredentials loadAdminCredentials(String appAdminUserId, Long customerId) throws SystemException {
		try {
			JooqAppAdminCredentialsRecord record = (JooqAppAdminCredentialsRecord) dslContext
					.select()
					.from(JooqAppAdminCredentials.APP_ADMIN_CREDENTIALS)
					.where(APP_ADMIN_CREDENTIALS.APP_ADMIN_USERNAME.equal(appAdminUserId))
					.and(APP_ADMIN_CREDENTIALS.CUSTOMER_ID.equal(customerId))
					.fetchAny();

			return record != null ? record.into(AppAdminCredentials.class) : null;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during loadAdminCredentials: " + appAdminUserId,
					e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}


	/**
	 * Filters on DOMAIN_URL only, with no customer or app scope, so rows from different customers
	 * with the same domain are all candidates and fetchAny picks one.
	 */
	@Override
	public AppAdminCredentials loadAdminCredentialsForDomain(String appAdminDomain) throws SystemException {
		try {
			JooqAppAdminCredentialsRecord record = (JooqAppAdminCredentialsRecord) dslContext
					.select()
					.from(JooqAppAdminCredentials.APP_ADMIN_CREDENTIALS)
					.where(APP_ADMIN_CREDENTIALS.DOMAIN_URL.equal(appAdminDomain))
					.fetchAny();

			return record != null ? record.into(AppAdminCredentials.class) : null;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during loadAdminCredentials: " + appAdminDomain,
					e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}


	/**
	 * Narrows the domain lookup to a single app name, still across all customers.
	 */
	@Override
	public AppAdminCredentials loadAdminCredentialsForDomain(String appName, String appAdminDomain)
			throws SystemException {
		try {
			JooqAppAdminCredentialsRecord record = (JooqAppAdminCredentialsRecord) dslContext
					.select()
					.from(JooqAppAdminCredentials.APP_ADMIN_CREDENTIALS)
					.where(APP_ADMIN_CREDENTIALS.DOMAIN_URL.equal(appAdminDomain))
					.and(APP_ADMIN_CREDENTIALS.APP_NAME.equal(appName))
					.fetchAny();

			return record != null ? record.into(AppAdminCredentials.class) : null;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during loadAdminCredentials: " + appAdminDomain,
					e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Returns every row for the customer and app; fetchInto yields an empty list when none match.
	 */
	@Override
	public List<AppAdminCredentials> loadAdminCredentialsForAppname(Long customerId, String appName)
			throws SystemException {
		try {
			List<AppAdminCredentials> appAdminCredentialsList = dslContext
					.select()
					.from(JooqAppAdminCredentials.APP_ADMIN_CREDENTIALS)
					.where(APP_ADMIN_CREDENTIALS.CUSTOMER_ID.equal(customerId))
					.and(APP_ADMIN_CREDENTIALS.APP_NAME.equal(appName))
					.fetchInto(AppAdminCredentials.class);
			
			return appAdminCredentialsList;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			// Unlike the other methods this swallows the database error after logging it, so
			// callers must handle both an empty list and null.
			return null;
		}
	}
	
	

	/**
	 * Removes every credentials row for the customer, across all apps and domains.
	 */
	@Override
	public void deleteAppAdminCredentials(Long customerId) throws SystemException {
		try {
			dslContext.delete(APP_ADMIN_CREDENTIALS).where(APP_ADMIN_CREDENTIALS.CUSTOMER_ID.equal(customerId)).execute();
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during deleteAppAdminCredentials Customer: " + customerId,
					e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
	
	/**
	 * Deletes only the rows for one app of the customer; rows for the customer's other apps are
	 * kept.
	 */
	@Override
	public void deleteAppCredentialsForAppName(Long customerId, String appName) throws SystemException {
		try {
			dslContext.delete(JooqAppAdminCredentials.APP_ADMIN_CREDENTIALS)
					  .where(APP_ADMIN_CREDENTIALS.CUSTOMER_ID.equal(customerId))
					  .and(APP_ADMIN_CREDENTIALS.APP_NAME.equal(appName))
					  .execute();
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during deleteAppAdminCredentials Customer: " + customerId,
					e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
		
	}
	
	/**
	 * Narrowest delete: customer, app name and domain must all match.
	 */
	@Override
	public void deleteAppCredentialsForDomain(Long customerId, String appName, String domain) throws SystemException {
		try {
			dslContext.delete(JooqAppAdminCredentials.APP_ADMIN_CREDENTIALS)
					  .where(APP_ADMIN_CREDENTIALS.CUSTOMER_ID.equal(customerId))
					  .and(APP_ADMIN_CREDENTIALS.APP_NAME.equal(appName))
					  .and(APP_ADMIN_CREDENTIALS.DOMAIN_URL.equal(domain))
					  .execute();
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during deleteAppAdminCredentials Customer: " + customerId,
					e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
		
	}


	/**
	 * Resolves credentials from one identifier that may be either an app UUID or an app name,
	 * always scoped to the customer.
	 */
	@Override
	public AppAdminCredentials getAuthorizedAdminCredentials(Long customerId, String appIdentifier)
			throws SystemException {
		try {
			// This placeholder is always replaced by one of the two branches below before the
			// query runs.
			Condition appIdentifierCondition = DSL.noCondition();
			// A null identifier returns null straight away and no query is run.
			if(appIdentifier == null) {
				return null;
			}
			try {
				// If the text parses as a UUID it is matched against APP_UUID; for example
				// "00000000-0000-0000-0000-000000000001" takes this branch. An app name that
				// UUID.fromString happens to accept is looked up by APP_UUID and never by
				// APP_NAME.
				UUID appUUID = UUID.fromString(appIdentifier);
				appIdentifierCondition = APP_ADMIN_CREDENTIALS.APP_UUID.equal(appUUID);
			}
			catch(IllegalArgumentException e)
			{
				LOGGER.trace("appIdentifier value isn't of Type UUID");
				// Parse failure is the normal path for app names: a value such as "payroll" throws
				// IllegalArgumentException and is matched against APP_NAME instead.
				appIdentifierCondition = APP_ADMIN_CREDENTIALS.APP_NAME.equal(appIdentifier);
			}
			
			// With a UUID identifier the query is customer AND APP_UUID; with a name it is
			// customer AND APP_NAME; fetchAny returns one row or null.
			JooqAppAdminCredentialsRecord record = (JooqAppAdminCredentialsRecord) dslContext
					.select()
					.from(JooqAppAdminCredentials.APP_ADMIN_CREDENTIALS)
					.where(APP_ADMIN_CREDENTIALS.CUSTOMER_ID.equal(customerId))
					.and(appIdentifierCondition)
					.fetchAny();
			
			return record != null ? record.into(AppAdminCredentials.class) : null;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getAuthorizedAdminCredentials: " + customerId,
					e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}


	/**
	 * Answers whether at least one row exists for the customer and app by fetching a full row and
	 * testing it for null; duplicates still give true.
	 */
	@Override
	public Boolean isAdminCredentialsExistForCustomer(Long customerId, String appName) throws SystemException {
		try {
			JooqAppAdminCredentialsRecord record = (JooqAppAdminCredentialsRecord) dslContext
					.select()
					.from(JooqAppAdminCredentials.APP_ADMIN_CREDENTIALS)
					.where(APP_ADMIN_CREDENTIALS.CUSTOMER_ID.equal(customerId))
					.and(APP_ADMIN_CREDENTIALS.APP_NAME.equal(appName))
					.fetchAny();
			
			return record != null ? true : false;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getAuthorizedAdminCredentials: " + customerId,
					e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
		
	}


	/**
	 * Overwrites the mutable columns of every row matching the customer and app name, not a single
	 * row by ID, so a customer with several rows for one app, such as one per domain, gets
	 * identical values in all of them, including DOMAIN_URL. CUSTOMER_ID, APP_NAME, APP_CONFIG_ID,
	 * APP_UUID, AUTH_TYPE and CREATED_DTTM are left unchanged, and any bean field that is null
	 * writes NULL to its column.
	 */
	@Override
	public void updateAdminCredentials(AppAdminCredentials adminCredentials) throws SystemException {
		try {
			dslContext
					.update(JooqAppAdminCredentials.APP_ADMIN_CREDENTIALS)
					.set(APP_ADMIN_CREDENTIALS.APP_ADMIN_USERNAME, adminCredentials.getAppAdminUsername())
					.set(APP_ADMIN_CREDENTIALS.REFRESH_TOKEN, adminCredentials.getRefreshToken())
					.set(APP_ADMIN_CREDENTIALS.DOMAIN_URL, adminCredentials.getDomainUrl())
					.set(APP_ADMIN_CREDENTIALS.API_ID, adminCredentials.getApiId())
					.set(APP_ADMIN_CREDENTIALS.PUBLIC_KEY, adminCredentials.getPublicKey())
					.set(APP_ADMIN_CREDENTIALS.PRIVATE_KEY, adminCredentials.getPrivateKey())
					.set(APP_ADMIN_CREDENTIALS.CREATE_USER_ENDPOINT, adminCredentials.getCreateUserEndpoint())
					.set(APP_ADMIN_CREDENTIALS.UPDATE_USER_ENDPOINT, adminCredentials.getUpdateUserEndpoint())
					.set(APP_ADMIN_CREDENTIALS.DELETE_USER_ENDPOINT, adminCredentials.getDeleteUserEndpoint())
					.set(APP_ADMIN_CREDENTIALS.PASSWORD_SYNC_ENDPOINT, adminCredentials.getPasswordSyncEndpoint())
					.set(APP_ADMIN_CREDENTIALS.AUTHORIZATION_HEADER_KEY, adminCredentials.getAuthorizationHeaderKey())
					.set(APP_ADMIN_CREDENTIALS.AUTHORIZATION_HEADER_VALUE, adminCredentials.getAuthorizationHeaderValue())
					.set(APP_ADMIN_CREDENTIALS.CLIENT_ID, adminCredentials.getClientId())
					.set(APP_ADMIN_CREDENTIALS.CLIENT_SECRET, adminCredentials.getClientSecret())
					.set(APP_ADMIN_CREDENTIALS.GRANT_TYPE, adminCredentials.getGrantType())
					.set(APP_ADMIN_CREDENTIALS.SCOPE, adminCredentials.getScope())
					.set(APP_ADMIN_CREDENTIALS.APP_ADMIN_PASSWORD, adminCredentials.getAppAdminPassword())
					.set(APP_ADMIN_CREDENTIALS.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
					.set(APP_ADMIN_CREDENTIALS.CONTENT_TYPE, adminCredentials.getContentType())
					.set(APP_ADMIN_CREDENTIALS.REQUEST_PARAMETERS, adminCredentials.getRequestParameters())
					.set(APP_ADMIN_CREDENTIALS.STATUS_KEY, adminCredentials.getStatusKey())
					.set(APP_ADMIN_CREDENTIALS.SUCCESS_VALUE, adminCredentials.getSuccessValue())
					.set(APP_ADMIN_CREDENTIALS.ERROR_MESSAGE, adminCredentials.getErrorMessage())
					.set(APP_ADMIN_CREDENTIALS.HEADER_CLIENT_CREDENTIALS, adminCredentials.getHeaderClientCredentials())
					.set(APP_ADMIN_CREDENTIALS.AUTH_ENDPOINT, adminCredentials.getAuthEndpoint())
					.set(APP_ADMIN_CREDENTIALS.TOKEN_ENDPOINT, adminCredentials.getTokenEndpoint())
					.set(APP_ADMIN_CREDENTIALS.REDIRECT_URL, adminCredentials.getRedirectUrl())
					.where(APP_ADMIN_CREDENTIALS.CUSTOMER_ID.equal(adminCredentials.getCustomerId()))
					.and(APP_ADMIN_CREDENTIALS.APP_NAME.equal(adminCredentials.getAppName()))
					.execute();
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during updateAdminCredentials: " + adminCredentials.getAppAdminUsername(),
					e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}


	/**
	 * Inserts many rows as one JDBC batch built from a single statement template; unlike
	 * storeAdminCredentials, the generated IDs are not written back to the beans.
	 */
	@Override
	public void addMultipleAppAdminCredentials(List<AppAdminCredentials> appAdminCredentialsList)
			throws SystemException {
		try {
			LOGGER.debug("addMultipleAppAdminCredentials called");
			// The typed null values are placeholders only: each bind call below supplies all 29
			// values positionally, in exactly the order of these set calls.
			// HEADER_CLIENT_CREDENTIALS, AUTH_ENDPOINT, TOKEN_ENDPOINT and REDIRECT_URL are absent
			// from the template, so batched rows never receive those bean fields.
			BatchBindStep batchBindStep = dslContext.batch(dslContext
					.insertInto(JooqAppAdminCredentials.APP_ADMIN_CREDENTIALS)
					.set(APP_ADMIN_CREDENTIALS.CUSTOMER_ID, (Long) null)
					.set(APP_ADMIN_CREDENTIALS.APP_NAME, (String) null)
					.set(APP_ADMIN_CREDENTIALS.APP_CONFIG_ID, (Long) null)
					.set(APP_ADMIN_CREDENTIALS.APP_UUID, (UUID) null)
					.set(APP_ADMIN_CREDENTIALS.APP_ADMIN_USERNAME, (String) null)
					.set(APP_ADMIN_CREDENTIALS.REFRESH_TOKEN, (String) null)
					.set(APP_ADMIN_CREDENTIALS.AUTH_TYPE, (String) null)
					.set(APP_ADMIN_CREDENTIALS.DOMAIN_URL, (String) null)
					.set(APP_ADMIN_CREDENTIALS.API_ID, (String) null)
					.set(APP_ADMIN_CREDENTIALS.PUBLIC_KEY, (String) null)
					.set(APP_ADMIN_CREDENTIALS.PRIVATE_KEY, (String) null)
					.set(APP_ADMIN_CREDENTIALS.CREATE_USER_ENDPOINT, (String) null)
					.set(APP_ADMIN_CREDENTIALS.UPDATE_USER_ENDPOINT, (String) null)
					.set(APP_ADMIN_CREDENTIALS.DELETE_USER_ENDPOINT, (String) null)
					.set(APP_ADMIN_CREDENTIALS.PASSWORD_SYNC_ENDPOINT, (String) null)
					.set(APP_ADMIN_CREDENTIALS.AUTHORIZATION_HEADER_KEY, (String) null)
					.set(APP_ADMIN_CREDENTIALS.AUTHORIZATION_HEADER_VALUE, (String) null)
					.set(APP_ADMIN_CREDENTIALS.CLIENT_ID, (String) null)
					.set(APP_ADMIN_CREDENTIALS.CLIENT_SECRET, (String) null)
					.set(APP_ADMIN_CREDENTIALS.GRANT_TYPE, (String) null)
					.set(APP_ADMIN_CREDENTIALS.SCOPE, (String) null)
					.set(APP_ADMIN_CREDENTIALS.APP_ADMIN_PASSWORD, (String) null)
					.set(APP_ADMIN_CREDENTIALS.CREATED_DTTM, Utility.getCurrentTimestamp())
					.set(APP_ADMIN_CREDENTIALS.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
					.set(APP_ADMIN_CREDENTIALS.CONTENT_TYPE, (String) null)
					.set(APP_ADMIN_CREDENTIALS.REQUEST_PARAMETERS, (String) null)
					.set(APP_ADMIN_CREDENTIALS.STATUS_KEY, (String) null)
					.set(APP_ADMIN_CREDENTIALS.SUCCESS_VALUE, (String) null)
					.set(APP_ADMIN_CREDENTIALS.ERROR_MESSAGE, (String) null));
					
					// One bind per bean. Adding a column means adding a set call above and a value
					// here at the same position; a mismatch shifts every later value into the
					// wrong column.
					for( AppAdminCredentials appAdminCredentials : appAdminCredentialsList) {
						// The two timestamps at positions 23 and 24 fill CREATED_DTTM and
						// LAST_UPDATED_DTTM, replacing the template's own timestamp values, so
						// each row gets the time of its own bind.
						batchBindStep.bind(appAdminCredentials.getCustomerId(), appAdminCredentials.getAppName(),
								appAdminCredentials.getAppConfigId(), appAdminCredentials.getAppUuid(),
								appAdminCredentials.getAppAdminUsername(), appAdminCredentials.getRefreshToken(),
								appAdminCredentials.getAuthType(), appAdminCredentials.getDomainUrl(),
								appAdminCredentials.getApiId(), appAdminCredentials.getPublicKey(),
								appAdminCredentials.getPrivateKey(), appAdminCredentials.getCreateUserEndpoint(),
								appAdminCredentials.getUpdateUserEndpoint(), appAdminCredentials.getDeleteUserEndpoint(),
								appAdminCredentials.getPasswordSyncEndpoint(), appAdminCredentials.getAuthorizationHeaderKey(),
								appAdminCredentials.getAuthorizationHeaderValue(), appAdminCredentials.getClientId(),
								appAdminCredentials.getClientSecret(),appAdminCredentials.getGrantType(),
								appAdminCredentials.getScope(), appAdminCredentials.getAppAdminPassword(),
								Utility.getCurrentTimestamp(),Utility.getCurrentTimestamp(),
								appAdminCredentials.getContentType(), appAdminCredentials.getRequestParameters(),
								appAdminCredentials.getStatusKey(), appAdminCredentials.getSuccessValue(),
								appAdminCredentials.getErrorMessage());
					}
			// Runs every bound row in one batch and returns one update count per row, which is
			// only logged.
			int []numOfInserts = batchBindStep.execute();
			LOGGER.debug("Number of Inserts: {}", numOfInserts);
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			// The exception text is concatenated into the message here rather than passed as a
			// separate cause argument, as the single-row methods do.
			throw new SystemException("Exception during addMultipleAppAdminCredentials: " + e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}


	/**
	 * Sets a new APP_ADMIN_USERNAME on the row identified by customer, app name and domain for
	 * each bean, as one JDBC batch.
	 */
	@Override
	public void updateTenantIdsinAppAdminCredentials(List<AppAdminCredentials> appAdminCredentialsList)
			throws SystemException {
		try {
			LOGGER.debug("updateTenantIdsinAppAdminCredentials called");
			// Bind order follows placeholder order in the SQL: the two SET values first, then the
			// three WHERE values. The template's timestamp is a placeholder that each bind
			// replaces.
			BatchBindStep batchBindStep = dslContext.batch(dslContext
					.update(JooqAppAdminCredentials.APP_ADMIN_CREDENTIALS)
					.set(APP_ADMIN_CREDENTIALS.APP_ADMIN_USERNAME, (String) null)
					.set(APP_ADMIN_CREDENTIALS.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
					.where(APP_ADMIN_CREDENTIALS.CUSTOMER_ID.equal((Long) null))
					.and(APP_ADMIN_CREDENTIALS.APP_NAME.equal((String) null))
					.and(APP_ADMIN_CREDENTIALS.DOMAIN_URL.equal((String) null)));
					
					// For each bean the values are username, current time, customer ID, app name
					// and domain, matching the five placeholders above; a bean whose key matches
					// no row updates nothing and raises no error.
					for( AppAdminCredentials appAdminCredentials : appAdminCredentialsList) {
						batchBindStep.bind(appAdminCredentials.getAppAdminUsername(), Utility.getCurrentTimestamp(),
								appAdminCredentials.getCustomerId(), appAdminCredentials.getAppName(),
								appAdminCredentials.getDomainUrl());
					}
			// Executes all queued updates together and returns one affected-row count per bean,
			// which is only logged.
			int []numOfUpdates = batchBindStep.execute();
			LOGGER.debug("Number of updates: {}", numOfUpdates);
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			// As in the batch insert, the failure is reported only through the message text, with
			// SQL_EXCEPTION_ERROR as the code.
			throw new SystemException("Exception during updateTenantIdsinAppAdminCredentials: " + e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
}
