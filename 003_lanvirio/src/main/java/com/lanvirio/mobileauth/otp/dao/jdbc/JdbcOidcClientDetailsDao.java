/*
 * Stores, reads and deletes OIDC client registrations in the OIDC_CLIENT_DETAILS table through
 * jOOQ, mapping rows into OidcClientDetails. Every query here runs on dslContext. Lookups of one
 * client by customer and client id share the Spring cache "oidcClientDetailsByClientID":
 * registration fills it, update and single delete evict from it, and
 * getOidcClientByClientIdForCustomer reads through it. Most methods wrap a DataAccessException in
 * a SystemException with SQL_EXCEPTION_ERROR, while the two client-id lookups at the end log it
 * and return null. The delete methods that return data select the rows first and then delete them
 * in a second statement.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqOidcClientDetails.OIDC_CLIENT_DETAILS;

import com.lanvirio.mobileauth.otp.dao.OidcClientDetailsDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcClientDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqOidcClientDetailsRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;
import lombok.experimental.FieldDefaults;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.dao.DataAccessException;
import org.jooq.DSLContext;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.cache.annotation.Caching;

@FieldDefaults(level = AccessLevel.PRIVATE)
public class JdbcOidcClientDetailsDao implements OidcClientDetailsDao {

	private static final Logger LOGGER = LogManager.getLogger(JdbcOidcAuthenticationDao.class);

	/**
	 * Connection every method in this class queries; it must be set before any call, or the first
	 * query fails with a NullPointerException.
	 */
	@Setter
	@Getter
	private DSLContext dslContext = null;

	@Setter
	@Getter
	private DSLContext readDslContext = null;

	/*
	 * Register new OidcApplication details @param : OidcClientDetails
	 */

	@Override
	@Caching(cacheable = @Cacheable(value = "oidcClientDetailsByClientID", key = "T(String).valueOf(#cdetails.customerId)+#cdetails.clientId"))
	public OidcClientDetails registerOidcClientD(OidcClientDetails cdetails) {
		// The cache key joins customer id and client id as text, so customerId 42 and clientId
		// "abc" give "42abc", the same key that getOidcClientByClientIdForCustomer builds. Under
		// @Cacheable, Spring returns an entry already stored under that key without running the
		// insert; otherwise the returned row is cached.
		LOGGER.debug("JdbcOIDCAuthenticationDao registerOidcClientD: REGISTERING OIDC CLIENT");
		try {
			// returning() hands back the inserted row as the database stored it, so columns not
			// set here, such as ID, reach the caller with their database values.
			return dslContext.insertInto(OIDC_CLIENT_DETAILS).set(OIDC_CLIENT_DETAILS.CLIENT_ID, cdetails.getClientId())
					.set(OIDC_CLIENT_DETAILS.CLIENT_NAME, cdetails.getClientName())
					.set(OIDC_CLIENT_DETAILS.CLIENT_DESC, cdetails.getClientDesc())
					.set(OIDC_CLIENT_DETAILS.CLIENT_SECRET, cdetails.getClientSecret())
					.set(OIDC_CLIENT_DETAILS.CUSTOMER_ID, cdetails.getCustomerId())
					.set(OIDC_CLIENT_DETAILS.REDIRECT_URI, cdetails.getRedirectUri())
					.set(OIDC_CLIENT_DETAILS.RESPONSE_TYPE, cdetails.getResponseType())
					.set(OIDC_CLIENT_DETAILS.ACCESS_TOKEN_EXPIRY, cdetails.getAccessTokenExpiry())
					.set(OIDC_CLIENT_DETAILS.JWT_EXPIRY, cdetails.getJwtExpiry())
					.set(OIDC_CLIENT_DETAILS.REFRESH_TOKEN_EXPIRY, cdetails.getRefreshTokenExpiry())
					.set(OIDC_CLIENT_DETAILS.APPLICATION_ID, cdetails.getApplicationId())
					.set(OIDC_CLIENT_DETAILS.SUBJECT, cdetails.getSubject())
					.set(OIDC_CLIENT_DETAILS.SUBJECT_ATTRIBUTE_VALUE, cdetails.getSubjectAttributeValue())
					.set(OIDC_CLIENT_DETAILS.FORCE_AUTHN, cdetails.getForceAuthn())
					.set(OIDC_CLIENT_DETAILS.SCOPE, cdetails.getScope())
					.set(OIDC_CLIENT_DETAILS.ALGO, cdetails.getAlgo())
					.set(OIDC_CLIENT_DETAILS.LOGOUT_REDIRECT_URIS, cdetails.getLogoutRedirectUris()).returning()
					.fetchOneInto(OidcClientDetails.class);
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during JdbcOIDCAuthenticationDao registerOidcClientD: " + e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/*
	 * Get the id of the OIDC client by client_name and customer_id @param:
	 * Application name, customer_id
	 */

	@Override
	public long getVarId(String customApplicationName, Long customerId) throws SystemException {
		LOGGER.debug("JdbcOidcAuthenticationDao getVarId function");
		// fetchAnyInto yields the ID of one matching row, or null when none matches; that null is
		// unboxed into the long return value and throws a NullPointerException. There is no try
		// block, so jOOQ exceptions reach the caller unwrapped.
		Long varId = dslContext.select(OIDC_CLIENT_DETAILS.ID).from(OIDC_CLIENT_DETAILS)
				.where(OIDC_CLIENT_DETAILS.CLIENT_NAME.equal(customApplicationName))
				.and(OIDC_CLIENT_DETAILS.CUSTOMER_ID.equal(customerId)).fetchAnyInto(Long.class);

		return varId;
	}

	@Override
	public OidcClientDetails getOidcClientDetails(String customApplicationName, Long customerId)
			throws SystemException {
		LOGGER.debug("JdbcOidcAuthenticationDao getVarId function");
		OidcClientDetails oidcClientDetails = null;
		// fetchOneInto returns null when no row matches and throws when more than one row has this
		// name for the customer, unlike getOidcClientDetailsByAppName, which returns them all.
		oidcClientDetails = dslContext.select().from(OIDC_CLIENT_DETAILS)
				.where(OIDC_CLIENT_DETAILS.CLIENT_NAME.equal(customApplicationName))
				.and(OIDC_CLIENT_DETAILS.CUSTOMER_ID.equal(customerId)).fetchOneInto(OidcClientDetails.class);
		return oidcClientDetails;
	}

	/*
	 * Check existing Oidc Client Details @param: customer_id, application_name
	 */

	@Override
	public Boolean isExistingOidcClient(Long customerId, String clientName) {
		try {
			// fetchOne(0, int.class) reads the single COUNT column, so a name present twice for
			// the customer gives 2 and still counts as existing.
			int count = dslContext.selectCount().from(OIDC_CLIENT_DETAILS)
					.where(OIDC_CLIENT_DETAILS.CLIENT_NAME.equal(clientName)
							.and(OIDC_CLIENT_DETAILS.CUSTOMER_ID.equal(customerId)))
					.fetchOne(0, int.class);

			// The result is TRUE or FALSE and never null.
			Boolean isExisting = count > 0 ? Boolean.TRUE : Boolean.FALSE;

			LOGGER.debug("\nCLIENT REGISTERED ? :" + isExisting);
			return isExisting;

		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during JdbcOIDCAuthenticationDao isExistingOidcClient:  " + e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/*
	 * Update existing Oidc ClientDetails by customer_id and id @param:
	 * OidcClientDetails
	 */

	@Override
	@CacheEvict(value = "oidcClientDetailsByClientID", key = "T(String).valueOf(#cdetails.customerId)+#cdetails.clientId")
	public OidcClientDetails updateOidcClient(OidcClientDetails cdetails) {
		LOGGER.debug("updateOidcClient: UPDATING OIDC CLIENT");
		try {
			// Rows are matched on both customer id and row id, so cdetails must carry both; an id
			// belonging to another customer updates nothing. CLIENT_ID, CLIENT_SECRET,
			// CUSTOMER_ID, CLIENT_DESC, RESPONSE_TYPE and APPLICATION_ID are not changed. The
			// evicted cache key is built from cdetails.clientId, so the object must also hold the
			// client id for the cached entry to be dropped and the next lookup to reread the row.
			return (OidcClientDetails) dslContext.update(OIDC_CLIENT_DETAILS)
					.set(OIDC_CLIENT_DETAILS.CLIENT_NAME, cdetails.getClientName())
					.set(OIDC_CLIENT_DETAILS.REDIRECT_URI, cdetails.getRedirectUri())
					.set(OIDC_CLIENT_DETAILS.ACCESS_TOKEN_EXPIRY, cdetails.getAccessTokenExpiry())
					.set(OIDC_CLIENT_DETAILS.JWT_EXPIRY, cdetails.getJwtExpiry())
					.set(OIDC_CLIENT_DETAILS.REFRESH_TOKEN_EXPIRY, cdetails.getRefreshTokenExpiry())
					.set(OIDC_CLIENT_DETAILS.SUBJECT, cdetails.getSubject())
					.set(OIDC_CLIENT_DETAILS.FORCE_AUTHN, cdetails.getForceAuthn())
					.set(OIDC_CLIENT_DETAILS.SCOPE, cdetails.getScope())
					.set(OIDC_CLIENT_DETAILS.LOGOUT_REDIRECT_URIS, cdetails.getLogoutRedirectUris())
					.set(OIDC_CLIENT_DETAILS.SUBJECT_ATTRIBUTE_VALUE, cdetails.getSubjectAttributeValue())
					.set(OIDC_CLIENT_DETAILS.ALGO, cdetails.getAlgo())
					.where(OIDC_CLIENT_DETAILS.CUSTOMER_ID.equal(cdetails.getCustomerId())
							.and(OIDC_CLIENT_DETAILS.ID.equal(cdetails.getId())))
					.returningResult().fetchOneInto(OidcClientDetails.class);

		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during updateOidcClient: " + e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}

	}

	/*
	 * Delete client details based on client_id @param: client_id, customer_id
	 */

	@Override
	@CacheEvict(value = "oidcClientDetailsByClientID", key = "#customerId+#clientId")
	public void deleteOidcClient(String clientId, Long customerId) {
		// The cache key uses both arguments, as in "42abc", while the DELETE filters on CLIENT_ID
		// alone, so customerId only chooses which cache entry is evicted.
		LOGGER.debug("JdbcOIDCAuthenticationDao deleteOidcClient: DELETING OIDC CLIENT");
		try {
			LOGGER.debug("Deleting oidc_client_details");
			dslContext.delete(OIDC_CLIENT_DETAILS).where(OIDC_CLIENT_DETAILS.CLIENT_ID.equal(clientId)).execute();
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during JdbcOIDCAuthenticationDao deleteOidcClient: " + e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}

	}

	/*
	 * Delete all client details of a customer and return one of the deleted
	 * entries @param: customer_id
	 */

	@Override
	public OidcClientDetails deleteOidcClientDetails(Long customerId) throws SystemException {
		LOGGER.debug("JdbcOIDCAuthenticationDao deleteOidcClient");
		try {
			LOGGER.debug("Deleting oidc_client_details");
			// One matching row is read before the delete so it can be returned; fetchAny gives no
			// order, so with several clients it is an arbitrary one of them.
			JooqOidcClientDetailsRecord record = (JooqOidcClientDetailsRecord) dslContext.select()
					.from(OIDC_CLIENT_DETAILS).where(OIDC_CLIENT_DETAILS.CUSTOMER_ID.equal(customerId)).fetchAny();
			LOGGER.debug("deleteAppConfigurationByName JooqOidcClientDetailsRecord -> " + record);
			// Removes every row of the customer, not only the one read above.
			dslContext.delete(OIDC_CLIENT_DETAILS).where(OIDC_CLIENT_DETAILS.CUSTOMER_ID.equal(customerId)).execute();
			// A customer with no rows returns null and the delete affects nothing.
			return record != null ? record.into(OidcClientDetails.class) : null;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during JdbcOIDCAuthenticationDao deleteOidcClient: " + e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}

	}

	/*
	 * Get scopes of all the openId applications @param: customerId
	 */

	@Override
	public List<String> getAllAppScopes(Long customerId) {
		LOGGER.trace("JdbcOIDCAuthenticationDao getAllAppScopes");
		// This empty list is replaced by the query result, which is itself an empty list when the
		// customer has no clients.
		List<String> allAppScopes = new ArrayList<String>();
		try {
			// One entry per row, so repeated scope strings and null scopes appear as stored.
			allAppScopes = dslContext.select(OIDC_CLIENT_DETAILS.SCOPE).from(OIDC_CLIENT_DETAILS)
					.where(OIDC_CLIENT_DETAILS.CUSTOMER_ID.equal(customerId)).fetchInto(String.class);
			return allAppScopes;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during JdbcOIDCAuthenticationDao getAllAppScopes: " + e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}

	}

	@Override
	public List<Long> deleteAllOidcClientDetails(Long customerId) throws SystemException {
		LOGGER.debug("JdbcOIDCAuthenticationDao deleteOidcClient");
		try {
			LOGGER.debug("Deleting oidc_client_details");
			// IDs are collected before the delete because the rows can no longer be queried
			// afterwards; the caller gets exactly the IDs of the customer's rows at that moment.
			List<Long> oidcAppConfigIds = dslContext.select(OIDC_CLIENT_DETAILS.ID).from(OIDC_CLIENT_DETAILS)
					.where(OIDC_CLIENT_DETAILS.CUSTOMER_ID.equal(customerId)).fetchInto(Long.class);
			dslContext.delete(OIDC_CLIENT_DETAILS).where(OIDC_CLIENT_DETAILS.CUSTOMER_ID.equal(customerId)).execute();
			return oidcAppConfigIds;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during JdbcOIDCAuthenticationDao deleteOidcClient: " + e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}

	}

	/*
	 * Get application details queried by clientName and customer_id
	 */

	@Override
	public List<OidcClientDetails> getOidcClientDetailsByAppName(String clientName, Long customerId) {
		LOGGER.trace("JdbcOIDCAuthenticationDao getOidcClientDetailsByAppName");
		try {
			// Unlike getOidcClientDetails(String, Long), this returns every row sharing the name,
			// and an empty list when none match.
			return dslContext.select().from(OIDC_CLIENT_DETAILS)
					.where(OIDC_CLIENT_DETAILS.CLIENT_NAME.equal(clientName))
					.and(OIDC_CLIENT_DETAILS.CUSTOMER_ID.equal(customerId)).fetchInto(OidcClientDetails.class);

		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during JdbcOIDCAuthenticationDao getOidcClientDetailsByAppName: " + e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public List<OidcClientDetails> getOidcClientListByCustomerIds(List<Long> customerIds) {
		LOGGER.trace("JdbcOIDCAuthenticatinoDao getOidcClientListByCustomerIds");
		try {
			// Rows of all listed customers come back in one list.
			return dslContext.select().from(OIDC_CLIENT_DETAILS).where(OIDC_CLIENT_DETAILS.CUSTOMER_ID.in(customerIds))
					.fetchInto(OidcClientDetails.class);

		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException(
					"Exception during JdbcOIDCAuthenticationDao getOidcClientListByCustomerIds: " + e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public OidcClientDetails getOidcClientDetailsByCustomerIds(List<Long> customerIds, String clientId) {
		LOGGER.trace("JdbcOIDCAuthenticationDao getOidcClientDetailsByCustomerIds");
		try {
			// When the client id exists under several of the listed customers, fetchAnyInto
			// returns one of them without a defined order, or null when none match. This catch
			// rethrows without logging.
			return (OidcClientDetails) dslContext.select().from(OIDC_CLIENT_DETAILS)
					.where(OIDC_CLIENT_DETAILS.CLIENT_ID.eq(clientId))
					.and(OIDC_CLIENT_DETAILS.CUSTOMER_ID.in(customerIds)).fetchAnyInto(OidcClientDetails.class);
		} catch (DataAccessException e) {
			throw new SystemException(
					"Exception during JdbcOidcClientDetailsDao getOidcClientDetailsByCustomerIds: " + e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public Map<String, String> getOidcDetailsByAppNameList(List<String> openIDApplications, Long customerId) {
		LOGGER.trace("JdbcOIDCAuthenticationDao getOidcClientIDByAppNameList");
		try {
			// fetchMap maps each client name to its client id; names with no row are simply
			// absent, and jOOQ throws when two returned rows share a name, since the name is the
			// map key.
			return dslContext.select().from(OIDC_CLIENT_DETAILS)
					.where(OIDC_CLIENT_DETAILS.CLIENT_NAME.in(openIDApplications))
					.and(OIDC_CLIENT_DETAILS.CUSTOMER_ID.equal(customerId))
					.fetchMap(OIDC_CLIENT_DETAILS.CLIENT_NAME, OIDC_CLIENT_DETAILS.CLIENT_ID);
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException(
					"Exception during JdbcOIDCAuthenticationDao getOidcClientIDByAppNameList: " + e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public OidcClientDetails getOidcClientDetailsByAppId(Long appId, Long customerId) {
		try {
			LOGGER.debug(" getOidcClientDetailsByAppId ");
			// Matches on application id within the customer; null when no row exists.
			JooqOidcClientDetailsRecord record = (JooqOidcClientDetailsRecord) dslContext.select()
					.from(OIDC_CLIENT_DETAILS).where(OIDC_CLIENT_DETAILS.CUSTOMER_ID.equal(customerId))
					.and(OIDC_CLIENT_DETAILS.APPLICATION_ID.equal(appId)).fetchAny();
			return record != null ? record.into(OidcClientDetails.class) : null;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during JdbcOIDCAuthenticationDao getOidcClientDetailsByAppId:  " + e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public List<OidcClientDetails> getOidcClientDetailsByRedirectUri(String redirectUri) {
		LOGGER.debug("JdbcOIDCAuthenticationDao getOidcClientDetailsByRedirectUri");
		try {
			// Not limited to a customer: every row with this exact redirect URI is returned.
			return dslContext.select().from(OIDC_CLIENT_DETAILS)
					.where(OIDC_CLIENT_DETAILS.REDIRECT_URI.equal(redirectUri))
					.fetchInto(OidcClientDetails.class);
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException(
					"Exception during JdbcOIDCAuthenticationDao getOidcClientDetailsByRedirectUri: " + e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * A result is not cached when it is null, when customerId is null or when clientId is empty,
	 * so a missing client is queried again on each call. With customerId 42 and clientId "abc" the
	 * key is "42abc", matching the key written by registerOidcClientD and evicted by
	 * updateOidcClient.
	 */
	@Override
	@Caching(cacheable = @Cacheable(value = "oidcClientDetailsByClientID", unless = "{#result==null}||{#customerId==null}||{#clientId.isEmpty()}", key = "#customerId+#clientId"))
	public OidcClientDetails getOidcClientByClientIdForCustomer(Long customerId, String clientId) {
		LOGGER.debug("getOidcClientByClientIdForCustomer, customerId {} , clientId {}", customerId, clientId);
		try {
			return (OidcClientDetails) dslContext.select().from(OIDC_CLIENT_DETAILS)
					.where(OIDC_CLIENT_DETAILS.CLIENT_ID.equal(clientId))
					.and(OIDC_CLIENT_DETAILS.CUSTOMER_ID.equal(customerId)).fetchAnyInto(OidcClientDetails.class);
		} catch (DataAccessException e) {
			// A database failure returns null like a missing client, and since null results are
			// not cached the next call retries the query.
			LOGGER.error(e.getMessage(), e);
			return null;
		}
	}

	@Override
	public OidcClientDetails getOidcClientDetails(String clientId) {
		// Searches across all customers; if the client id occurs under more than one, any one of
		// those rows is returned.
		LOGGER.debug("getOidcClientDetails, clientId {}", clientId);
		try {
			return (OidcClientDetails) dslContext.select().from(OIDC_CLIENT_DETAILS)
					.where(OIDC_CLIENT_DETAILS.CLIENT_ID.equal(clientId)).fetchAnyInto(OidcClientDetails.class);
		} catch (DataAccessException e) {
			// Failures return null, so callers cannot tell a database error from a client id with
			// no row.
			LOGGER.error(e.getMessage(), e);
			return null;
		}
	}

}
