/*
 * Reads and writes CORS configuration rows that live in one name/value table, through jOOQ. The
 * four lookup methods each select the values whose attribute name equals one CORSAttributesType
 * constant. The list methods return every matching value, while the two check methods expect a
 * single row and parse it as a Boolean. The admin methods list all rows, insert, update-or-insert
 * by name, and delete by id. Every method uses the shared dslContext field, so setDslContext must
 * run first, and a jOOQ DataAccessException is logged and rethrown as SystemException with
 * SQL_EXCEPTION_ERROR.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.CORSAttributesDao;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CORSAttributesType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CorsAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCorsAttributes;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.Record;
import org.jooq.exception.DataAccessException;

public class JdbcCORSAttributesDao implements CORSAttributesDao {

	/**
	 * The logger is named after the CORSAttributesDao interface, not this class, so log
	 * configuration has to target that name.
	 */
	private static final Logger LOGGER = LogManager.getLogger(CORSAttributesDao.class.getName());

	/**
	 * Stays null until setDslContext is called; every query dereferences it, so a call made
	 * earlier fails with NullPointerException rather than SystemException.
	 */
	private DSLContext dslContext = null;

	@Override
	public List<String> getWhiteListedDomains() {

		try {
			LOGGER.debug("JdbcCORSAttributesDao getWhiteListedDomains ");

			// Returns one string per matching row, with no ordering guaranteed because no orderBy
			// is given. Duplicates are kept, and no matching rows give an empty list rather than
			// null.
			List<String> whiteListedDomains = dslContext.select()
					.from(JooqCorsAttributes.CORS_ATTRIBUTES)
					.where(JooqCorsAttributes.CORS_ATTRIBUTES.ATTRIBUTE_NAME.equal
							(CORSAttributesType.WHITELISTED_DOMAIN.getCorsAttribute()))
					.fetch(JooqCorsAttributes.CORS_ATTRIBUTES.ATTRIBUTE_VALUE);

			LOGGER.debug("whiteListedDomains Size: " + whiteListedDomains.size());
			return whiteListedDomains;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			// The jOOQ exception is chained as the cause, so its stack trace survives the
			// conversion to SystemException.
			throw new SystemException("Exception during getWhiteListedDomains: ", e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public List<String> getAllowedHeaders() {

		try {
			LOGGER.debug("JdbcCORSAttributesDao getAllowedHeaders ");

			// The same name-filtered query as getWhiteListedDomains, keyed by ALLOWED_HEADER
			// instead.
			List<String> allowedHeaders = dslContext.select()
					.from(JooqCorsAttributes.CORS_ATTRIBUTES)
					.where(JooqCorsAttributes.CORS_ATTRIBUTES.ATTRIBUTE_NAME
							.equal(CORSAttributesType.ALLOWED_HEADER.getCorsAttribute()))
					.fetch(JooqCorsAttributes.CORS_ATTRIBUTES.ATTRIBUTE_VALUE);

			LOGGER.debug("allowedHeaders Size: " + allowedHeaders.size());
			return allowedHeaders;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getAllowedHeaders: ", e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public List<String> getSupportedMethods() {

		try {
			LOGGER.debug("JdbcCORSAttributesDao getSupportedMethods ");

			// Keyed by SUPPORTED_METHOD; when no such row exists, the result is an empty list, not
			// an exception.
			List<String> suppoertedMethods = dslContext.select()
					.from(JooqCorsAttributes.CORS_ATTRIBUTES)
					.where(JooqCorsAttributes.CORS_ATTRIBUTES.ATTRIBUTE_NAME
							.equal(CORSAttributesType.SUPPORTED_METHOD.getCorsAttribute()))
					.fetch(JooqCorsAttributes.CORS_ATTRIBUTES.ATTRIBUTE_VALUE);

			LOGGER.debug("suppoertedMethods Size: " + suppoertedMethods.size());
			return suppoertedMethods;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getSupportedMethods: ", e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public Boolean checkCredentialsSupported() {

		try {
			LOGGER.debug("JdbcCORSAttributesDao checkCredentialsSupported ");

			List<String> credentialSupportedList = dslContext.select()
					.from(JooqCorsAttributes.CORS_ATTRIBUTES)
					.where(JooqCorsAttributes.CORS_ATTRIBUTES.ATTRIBUTE_NAME
							.equal(CORSAttributesType.IS_CREDENTIAL_SUPPORTED.getCorsAttribute()))
					.fetch(JooqCorsAttributes.CORS_ATTRIBUTES.ATTRIBUTE_VALUE);

			// More than one row is rejected before parsing. This SystemException is not a
			// DataAccessException, so it leaves the method directly instead of passing through the
			// catch block below.
			if (credentialSupportedList.size() > 1) {
				LOGGER.debug("Exception during fetching credentialsSupport attribute. Size: "
						+ credentialSupportedList.size());
				throw new SystemException("Exception during checkCredentialsSupported.multiple entries: ",
						SystemErrorCode.SQL_EXCEPTION_ERROR);
			}
			// Precondition: at least one row must exist, because get(0) on an empty list throws
			// IndexOutOfBoundsException, which the catch does not convert. Boolean.valueOf accepts
			// "true" in any letter case, so "TRUE" gives true, while "yes", "1" or null give
			// false.
			Boolean isCredentialSupported = Boolean.valueOf(credentialSupportedList.get(0));
			LOGGER.debug("Is Credential Supported: " + isCredentialSupported);
			return isCredentialSupported;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during checkCredentialsSupported: ", e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public Boolean checkGenericHttpRequest() {

		try {
			LOGGER.debug("JdbcCORSAttributesDao checkGenericHttpRequest ");

			List<String> genericHttpRequestList = dslContext.select()
					.from(JooqCorsAttributes.CORS_ATTRIBUTES)
					.where(JooqCorsAttributes.CORS_ATTRIBUTES.ATTRIBUTE_NAME
							.equal(CORSAttributesType.IS_HTTP_REQUEST_ALLOWED.getCorsAttribute()))
					.fetch(JooqCorsAttributes.CORS_ATTRIBUTES.ATTRIBUTE_VALUE);
			// The same single-row rule as checkCredentialsSupported applies: two rows throw
			// SystemException here, and zero rows fail at get(0).
			if (genericHttpRequestList.size() > 1) {
				LOGGER.debug("Exception during fetching genericHttpRequest attribute. Size: "
						+ genericHttpRequestList.size());
				throw new SystemException("Exception during checkGenericHttpRequest.multiple entries: ",
						SystemErrorCode.SQL_EXCEPTION_ERROR);
			}
			Boolean isHttpRequestAllowed = Boolean.valueOf(genericHttpRequestList.get(0));
			LOGGER.debug("Is isHttpRequestAllowed : " + isHttpRequestAllowed);
			return isHttpRequestAllowed;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during checkCredentialsSupported: ", e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public List<CorsAttributes> lookupAllAttributes() throws SystemException {
		try {
			LOGGER.debug("JdbcCORSAttributesDao lookupAllAttributes");
			// Rows are sorted by attribute name, so all values of one attribute come out next to
			// each other; fetchInto maps each record's columns onto CorsAttributes fields by name.
			List<CorsAttributes> attributesList = dslContext.select()
					.from(JooqCorsAttributes.CORS_ATTRIBUTES)
					.orderBy(JooqCorsAttributes.CORS_ATTRIBUTES.ATTRIBUTE_NAME)
					.fetchInto(CorsAttributes.class);

			return attributesList;
		}
		catch(DataAccessException e){
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getting cors attributes: ", e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public void addCorsAttributes(CorsAttributes corsAttributes) throws SystemException {
		LOGGER.debug("JdbcCORSAttributesDao addCorsAttributes");
		try {
			// Inserts unconditionally, with no check for an existing row of the same name; the ID
			// column is not set here.
			dslContext.insertInto(JooqCorsAttributes.CORS_ATTRIBUTES)
					.set(JooqCorsAttributes.CORS_ATTRIBUTES.ATTRIBUTE_NAME, corsAttributes.getAttributeName())
					.set(JooqCorsAttributes.CORS_ATTRIBUTES.ATTRIBUTE_VALUE, corsAttributes.getAttributeValue())
					.set(JooqCorsAttributes.CORS_ATTRIBUTES.MULTIPLE_VALUES_ALLOWED,
							corsAttributes.getMultipleValuesAllowed())
					.execute();
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			// Unlike the read methods, this path only logs the jOOQ exception and does not attach
			// it as the cause of the SystemException.
			throw new SystemException("Error during adding corsatributes", SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public void updateCorsAttributes(CorsAttributes corsAttributes) throws SystemException {
		LOGGER.debug("JdbcCORSAttributes updateCorsAttributes");
		try{
		// Counts the rows that share the attribute name to choose between update and insert.
		// Example: if two rows are named X, count is 2 and the update below rewrites the value of
		// both; if no row is named X, count is 0 and a new row is inserted.
		Record countRecord = dslContext.selectCount()
				.from(JooqCorsAttributes.CORS_ATTRIBUTES)
				.where(JooqCorsAttributes.CORS_ATTRIBUTES.ATTRIBUTE_NAME
						.equal(corsAttributes.getAttributeName()))
				.fetchOne();
		Integer count = (Integer)countRecord.getValue(0);
		if(count>0){
			LOGGER.debug("Already Exist.so update it");
			// Only ATTRIBUTE_VALUE changes; MULTIPLE_VALUES_ALLOWED from the argument is ignored
			// on this path and is used only when inserting.
			dslContext.update(JooqCorsAttributes.CORS_ATTRIBUTES)
				.set(JooqCorsAttributes.CORS_ATTRIBUTES.ATTRIBUTE_VALUE, corsAttributes.getAttributeValue())
				.where(JooqCorsAttributes.CORS_ATTRIBUTES.ATTRIBUTE_NAME.equal(corsAttributes.getAttributeName()))
				.execute();
		}
		else{
			LOGGER.debug("New Attribute. So insert it.");
			dslContext.insertInto(JooqCorsAttributes.CORS_ATTRIBUTES)
					.set(JooqCorsAttributes.CORS_ATTRIBUTES.ATTRIBUTE_NAME, corsAttributes.getAttributeName())
					.set(JooqCorsAttributes.CORS_ATTRIBUTES.ATTRIBUTE_VALUE, corsAttributes.getAttributeValue())
					.set(JooqCorsAttributes.CORS_ATTRIBUTES.MULTIPLE_VALUES_ALLOWED,
							corsAttributes.getMultipleValuesAllowed())
					.execute();
		}}
		catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during update cors attributes ", SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public void deleteAttribute(CorsAttributes corsAttributes) throws SystemException {
		LOGGER.debug("JdbcCORSAttributes deleteAttribute:  Id: {}", corsAttributes.getId());

		try {
			// Matches by ID alone, so the argument's other fields are ignored. An ID with no row
			// deletes nothing and raises no error.
			dslContext.delete(JooqCorsAttributes.CORS_ATTRIBUTES)
					.where(JooqCorsAttributes.CORS_ATTRIBUTES.ID.equal(corsAttributes.getId()))
					.execute();

		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during deleteCorsAttribute id: " + corsAttributes.getId(), e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Must be called before any DAO method; each call replaces the context used by all of them.
	 */
	public void setDslContext(final DSLContext dslContext) {
		this.dslContext = dslContext;
	}

    
}
