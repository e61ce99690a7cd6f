/*
 * Stores and reads one row of customer scopes per customer through jOOQ, and turns every jOOQ
 * DataAccessException into a SystemException with the SQL error code. Callers must pass a
 * DSLContext to setDslContext before calling either method, because the constructor leaves it
 * null.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.CustomerScopesDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerScopes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerScopes;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.Record;
import org.jooq.exception.DataAccessException;

public class JdbcCustomerScopesDao implements CustomerScopesDao {

	private static final Logger LOGGER = LogManager.getLogger(CustomerScopes.class.getName());

	/**
	 * Used by both methods. It is null until setDslContext runs, so any earlier call fails with a
	 * NullPointerException.
	 */
	private DSLContext dslContext;
	private DSLContext readDslContext;

	public JdbcCustomerScopesDao() {
		this.dslContext = null;
		this.readDslContext = null;
	}

	public void setDslContext(DSLContext dslContext) {
		this.dslContext = dslContext;
	}

	@Override
	public void addCustomerScopes(CustomerScopes customerScopes) {
		LOGGER.debug("JdbcCustomerScopesDao addCustomerScopes CustomerId: {}", customerScopes.getCustomerId());
		try {
			// A null id means a new row: the insert asks the database for the generated ID and
			// copies it back into the passed object, so the caller's object holds the key
			// afterwards. A non-null id takes the update path, which finds the row by customer ID,
			// not by ID. An object with id 5 and customer 12 therefore rewrites whatever row
			// belongs to customer 12.
			if (customerScopes.getId() == null) {
				Record customerScopeRecord = dslContext.insertInto(JooqCustomerScopes.CUSTOMER_SCOPES)
						.set(JooqCustomerScopes.CUSTOMER_SCOPES.CUSTOMER_ID, customerScopes.getCustomerId())
						.set(JooqCustomerScopes.CUSTOMER_SCOPES.SCOPES, customerScopes.getScopes()).returningResult(JooqCustomerScopes.CUSTOMER_SCOPES.ID).fetchOne();
				customerScopes.setId(customerScopeRecord.getValue(JooqCustomerScopes.CUSTOMER_SCOPES.ID));
			} else {
				dslContext.update(JooqCustomerScopes.CUSTOMER_SCOPES)
						.set(JooqCustomerScopes.CUSTOMER_SCOPES.CUSTOMER_ID, customerScopes.getCustomerId())
						.set(JooqCustomerScopes.CUSTOMER_SCOPES.SCOPES, customerScopes.getScopes())
						.where(JooqCustomerScopes.CUSTOMER_SCOPES.CUSTOMER_ID.eq(customerScopes.getCustomerId()))
						.returningResult(JooqCustomerScopes.CUSTOMER_SCOPES.ID).fetchOne();
			}
		} catch (DataAccessException e) {
			LOGGER.error("JdbcCustomerScopesDao getCustomerScopes encountered an error while fetching details, {}", e.getMessage());
			throw new SystemException("Exception during fetching customer Scopes: ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public CustomerScopes getCustomerScopes(Long customerId) {
		LOGGER.debug("JdbcCustomerScopesDao getCustomerScopes CustomerId: {}", customerId);
		try {
			// fetchAnyInto maps the first matching row and returns null when the customer has no
			// scopes row, so callers must handle null.
			return dslContext.select().from(JooqCustomerScopes.CUSTOMER_SCOPES)
					.where(JooqCustomerScopes.CUSTOMER_SCOPES.CUSTOMER_ID.eq(customerId)).fetchAnyInto(CustomerScopes.class);
		} catch (DataAccessException e) {
			LOGGER.error("JdbcCustomerScopesDao getCustomerScopes encountered an error while fetching details, {}", e.getMessage());
			throw new SystemException("Exception during fetching customer Scopes: ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

}
