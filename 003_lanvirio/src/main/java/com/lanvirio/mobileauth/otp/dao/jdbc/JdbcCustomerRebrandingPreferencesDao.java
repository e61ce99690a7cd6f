/*
 * Reads and writes per-customer page branding rows (company name, page URLs, titles, colors, logo
 * and favicon paths, sign-up options) in the rebranding preferences table through jOOQ, with rows
 * keyed by CUSTOMER_ID. A caller must inject the DSLContext through setDslContext before using any
 * other method, since every method queries through it. Lookups by customer id can fall back to the
 * row of the customer's super admin, found through the customer table, when the customer has no
 * row of its own. Company names are lowercased on each write and on each lookup by name. Every
 * jOOQ DataAccessException is logged and rethrown as a SystemException carrying the SQL error
 * code.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.dao.CustomerRebrandingPreferencesDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqCustomerPagesRebrandingPreferencesRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.SelectFieldOrAsterisk;
import org.jooq.exception.DataAccessException;

/**
 * This is the implementation of CustomerRebrandingPreferencesDao. This class
 * performs database operations using {@link DSLContext} for accessing or
 * updating the customer's rebranding preferences information.
 *
 */
public class JdbcCustomerRebrandingPreferencesDao implements CustomerRebrandingPreferencesDao {

	private static final Logger LOGGER = LogManager.getLogger(JdbcCustomerRebrandingPreferencesDao.class.getName());
	/**
	 * Null until setDslContext runs; no method checks it, so any query made before injection fails
	 * with a NullPointerException.
	 */
	private DSLContext dslContext = null;

	@Override
	public void setDslContext(DSLContext dslContext) {
		// Replaces the context that every later call in this instance uses, so swapping it
		// redirects all reads and writes to the new connection setup.
		this.dslContext = dslContext;
	}

	/**
	 * This method is used to get customer preferences by customer id, falling
	 * back to the super admin's preferences when the customer has none
	 **/
	@Override
	public CustomerPagesRebrandingPreferences getCustomerPreferencesByCustomerId(Long customerId) throws SystemException {
		LOGGER.debug("getCustomerPreferencesByCustomerId: {}", customerId);
		try {
			// Selects all columns in two branches joined with UNION ALL. The first returns the
			// customer's own rows. The second returns rows owned by the customer's SUPERADMIN_ID,
			// but only when NOT EXISTS finds no own row, so the branches never both produce rows.
			// Example: customer 7 with super admin 1 and no row of its own gets row 1; once
			// customer 7 has a row, branch two is empty and row 7 wins. If customer 7 is absent
			// from the customer table, the scalar subquery yields NULL and branch two matches
			// nothing.
			JooqCustomerPagesRebrandingPreferencesRecord customerRecord = (JooqCustomerPagesRebrandingPreferencesRecord) dslContext.select(new SelectFieldOrAsterisk[0])
					.from(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES)
					.where(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.CUSTOMER_ID
							.equal(customerId))
					.unionAll(dslContext.select(new SelectFieldOrAsterisk[0])
							.from(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES)
							.where(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.CUSTOMER_ID
									.equal(dslContext.select(JooqCustomer.CUSTOMER.SUPERADMIN_ID)
											.from(JooqCustomer.CUSTOMER).where(JooqCustomer.CUSTOMER.ID.equal(customerId))))
							.andNotExists(dslContext.select(new SelectFieldOrAsterisk[0]).from(
									JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES)
									.where(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.CUSTOMER_ID
											.equal(customerId))))
					.fetchAny();

			// fetchAny yields null when neither branch has a row, and null is passed straight
			// back; otherwise the record is mapped into the bean by column names.
			return customerRecord != null ? customerRecord.into(CustomerPagesRebrandingPreferences.class) : null;

		} catch (DataAccessException e) {
			LOGGER.error(e.getLocalizedMessage(), e);
			throw new SystemException("Exception during getCustomerPreferencesByCustomerId: " + customerId, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * This method is used to fetch a unique customer preferences by company name
	 **/
	@Override
	public CustomerPagesRebrandingPreferences getCustomerPreferencesByCompanyName(String companyName)
			throws SystemException {
		LOGGER.trace("getCustomerPreferencesByCompanyName {}", companyName);
		try {
			// The argument is lowercased to match how create and update store names, so "Acme" and
			// "ACME" find the same row. Because String.toLowerCase is called directly, a null name
			// throws NullPointerException before any SQL runs. fetchAnyInto returns the first
			// matching row mapped to the bean, or null when none matches.
			return dslContext.select(new SelectFieldOrAsterisk[0]).from(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES)
					.where(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.COMPANY_NAME
							.eq(companyName.toLowerCase()))
					.fetchAnyInto(CustomerPagesRebrandingPreferences.class);
		} catch (DataAccessException e) {
			LOGGER.error(e.getLocalizedMessage(), e);
			throw new SystemException("Exception during getCustomerPreferencesByCompanyName: " + companyName, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Returns true when no rebranding preferences exist yet for the customer
	 **/
	@Override
	public Boolean isValidPreference(Long customerId, String companyName) throws SystemException {
		try {
			// Counts only rows owned by this customer id, with no super-admin fallback; a count of
			// 0 gives true and any existing row gives false.
			int count = dslContext.selectCount()
					.from(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES)
					.where(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.CUSTOMER_ID
							.equal(customerId))
					.fetchOne(0, int.class);
			return count <= 0;
		} catch (DataAccessException e) {
			LOGGER.error(e.getLocalizedMessage(), e);
			throw new SystemException("Exception during brandingExistsforCustomerOrSuperAdmin: " + customerId, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * This method is used to check if branding exists for a customer or super admin
	 **/
	@Override
	public Boolean brandingExistsforCustomerOrSuperAdmin(Long customerId) throws SystemException {
		try {
			// Wraps the same two-branch UNION ALL used by getCustomerPreferencesByCustomerId in a
			// derived table and counts its rows. The count is therefore above zero exactly when
			// that lookup would return a non-null result.
			int count = dslContext.selectCount()

					.from(dslContext.select(new SelectFieldOrAsterisk[0])
							.from(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES)
							.where(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.CUSTOMER_ID
									.equal(customerId))
							.unionAll(dslContext.select(new SelectFieldOrAsterisk[0])
									.from(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES)
									.where(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.CUSTOMER_ID
											.equal(dslContext.select(JooqCustomer.CUSTOMER.SUPERADMIN_ID)
													.from(JooqCustomer.CUSTOMER)
													.where(JooqCustomer.CUSTOMER.ID.equal(customerId))))
									.andNotExists(dslContext.select(new SelectFieldOrAsterisk[0])
											.from(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES)
											.where(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.CUSTOMER_ID
													.equal(customerId))))
							.asTable())
					.fetchOne(0, int.class);
			// Example: customer 7 with no row of its own and super admin 1 with a row counts 1 and
			// returns true; if neither has a row the count is 0 and the result is false.
			return count > 0;
		} catch (DataAccessException e) {
			LOGGER.error(e.getLocalizedMessage(), e);
			throw new SystemException("Exception during brandingExistsforCustomerOrSuperAdmin: " + customerId, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * This method is used to update customer rebranding preferences
	 **/
	@Override
	public CustomerPagesRebrandingPreferences updateRebrandingPreferences(CustomerPagesRebrandingPreferences customerRebranding) throws SystemException {
		try {
			// Each listed column is overwritten from the bean, so a null getter writes NULL rather
			// than keeping the stored value. CUSTOMER_ID is set to the same id used in the WHERE
			// clause, so the row keeps its owner. LAST_UPDATED_DTTM is stamped with the current
			// UTC time, while CREATED_DTTM is not touched. CUSTOM_CSS_URL and
			// CUSTOM_JAVASCRIPT_URL are written here with no build check.
			dslContext.update(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES)
					.set(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.COMPANY_NAME,
							StringUtils.lowerCase(customerRebranding.getCompanyName()))
					.set(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.CUSTOMER_ID,
							customerRebranding.getCustomerId())
					.set(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.LOGIN_PAGE_URL,
							customerRebranding.getLoginPageUrl())
					.set(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.USER_SIGNUP_PAGE_URL,
							customerRebranding.getUserSignupPageUrl())
					.set(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.FORGOT_PWD_PAGE_URL,
							customerRebranding.getForgotPwdPageUrl())
					.set(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.PWD_CHANGED_SUCCESS_REDIRECT_URL,
							customerRebranding.getPwdChangedSuccessRedirectUrl())
					.set(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.LAST_UPDATED_DTTM,
							Utility.getCurrentTimestampInUTC())
					.set(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.ORGANIZATION_URL,
							customerRebranding.getOrganizationUrl())
					.set(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.BUTTON_COLOR,
							customerRebranding.getButtonColor())
					.set(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.BACKGROUND_COLOR,
							customerRebranding.getBackgroundColor())
					.set(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.LOGIN_PAGE_TITLE_TEXT,
							customerRebranding.getLoginPageTitleText())
					.set(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.LOGO_PATH,
							customerRebranding.getLogoPath())
					.set(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.FAVICON_PATH,
							customerRebranding.getFaviconPath())
					.set(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.FORGOT_PWD_PAGE_TITLE_TEXT,
							customerRebranding.getForgotPwdPageTitleText())
					.set(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.PWD_CHANGED_SUCCESS_REDIRECT_TEXT,
							customerRebranding.getPwdChangedSuccessRedirectText())
					.set(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.ALLOW_REGISTRATIONS,
							customerRebranding.getAllowRegistrations())
					.set(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.DISCOVERY_PAGE_TITLE_TEXT,
							customerRebranding.getDiscoveryPageTitleText())
					.set(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.CUSTOM_CSS_URL,
							customerRebranding.getCustomCssUrl())
					.set(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.CUSTOM_JAVASCRIPT_URL,
							customerRebranding.getCustomJavascriptUrl())
					.set(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.BRANDING_NAME,
							customerRebranding.getBrandingName())
					.set(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.SHOW_FORGOT_PASSWORD_LINK,
							customerRebranding.getShowForgotPasswordLink())
					.set(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.USER_DASHBOARD_HEADER_TEXT,
							customerRebranding.getUserDashboardHeaderText())
					.set(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.DEFAULT_USER_SIGNUP_FIELDS,
							customerRebranding.getDefaultUserSignupFields())
					.where(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.CUSTOMER_ID
							.equal(customerRebranding.getCustomerId()))
					.execute();

		} catch (DataAccessException e) {
			LOGGER.error(e.getLocalizedMessage(), e);
			throw new SystemException("Exception during Update CUSTOMER REBRANDING PREFERENCES for the customer id "
					+ customerRebranding.getCustomerId(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
		// Returns the argument as passed rather than re-reading the row, so the new
		// LAST_UPDATED_DTTM is not reflected in it; the row count from execute is not checked, so
		// a customer with no row returns normally too.
		return customerRebranding;
	}

	@Override
	public CustomerPagesRebrandingPreferences createRebrandingPreferences(CustomerPagesRebrandingPreferences customerRebranding) throws SystemException {
		try {
			// Inserts a new row for the customer. CREATED_DTTM and LAST_UPDATED_DTTM come from two
			// separate calls to the UTC clock, so they can differ slightly. The custom CSS and
			// JavaScript columns are left out of this insert. The CUSTOMER_ID returned by fetchOne
			// is discarded, and the method keeps using the id from the bean.
			dslContext.insertInto(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES)
					.set(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.CUSTOMER_ID,
							customerRebranding.getCustomerId())
					.set(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.CREATED_DTTM,
							Utility.getCurrentTimestampInUTC())
					.set(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.LAST_UPDATED_DTTM,
							Utility.getCurrentTimestampInUTC())
					.set(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.LOGO_PATH,
							customerRebranding.getLogoPath())
					.set(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.COMPANY_NAME,
							StringUtils.lowerCase(customerRebranding.getCompanyName()))
					.set(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.ORGANIZATION_URL,
							customerRebranding.getOrganizationUrl())
					.set(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.FAVICON_PATH,
							customerRebranding.getFaviconPath())
					.set(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.BUTTON_COLOR,
							customerRebranding.getButtonColor())
					.set(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.BACKGROUND_COLOR,
							customerRebranding.getBackgroundColor())
					.set(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.LOGIN_PAGE_TITLE_TEXT,
							customerRebranding.getLoginPageTitleText())
					.set(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.FORGOT_PWD_PAGE_TITLE_TEXT,
							customerRebranding.getForgotPwdPageTitleText())
					.set(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.PWD_CHANGED_SUCCESS_REDIRECT_TEXT,
							customerRebranding.getPwdChangedSuccessRedirectText())
					.set(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.USER_SIGNUP_PAGE_URL,
							customerRebranding.getUserSignupPageUrl())
					.set(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.LOGIN_PAGE_URL,
							customerRebranding.getLoginPageUrl())
					.set(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.FORGOT_PWD_PAGE_URL,
							customerRebranding.getForgotPwdPageUrl())
					.set(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.PWD_CHANGED_SUCCESS_REDIRECT_URL,
							customerRebranding.getPwdChangedSuccessRedirectUrl())
					.set(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.ALLOW_REGISTRATIONS,
							customerRebranding.getAllowRegistrations())
					.set(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.DISCOVERY_PAGE_TITLE_TEXT,
							customerRebranding.getDiscoveryPageTitleText())
					.set(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.BRANDING_NAME,
							customerRebranding.getBrandingName())
					.set(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.SHOW_FORGOT_PASSWORD_LINK,
							customerRebranding.getShowForgotPasswordLink())
					.set(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.USER_DASHBOARD_HEADER_TEXT,
							customerRebranding.getUserDashboardHeaderText())
					.set(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.DEFAULT_USER_SIGNUP_FIELDS,
							customerRebranding.getDefaultUserSignupFields())
					.returning(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.CUSTOMER_ID)
					.fetchOne();

			// Custom CSS and JavaScript URLs are only stored on on-premise builds
			if (ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
				// Runs after the insert so it can target the row just created by customer id. On
				// other builds these two columns keep whatever value the insert left them.
				dslContext.update(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES)
						.set(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.CUSTOM_CSS_URL,
								customerRebranding.getCustomCssUrl())
						.set(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.CUSTOM_JAVASCRIPT_URL,
								customerRebranding.getCustomJavascriptUrl())
						.where(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.CUSTOMER_ID
								.equal(customerRebranding.getCustomerId()))
						.execute();
			}

			// Flags the customer record with DOMAIN_SELECTED once a branding row exists. This runs
			// on every build type, after the optional CSS and JavaScript update.
			dslContext.update(JooqCustomer.CUSTOMER)
					.set(JooqCustomer.CUSTOMER.DOMAIN_SELECTED, Boolean.TRUE)
					.where(JooqCustomer.CUSTOMER.ID.equal(customerRebranding.getCustomerId()))
					.execute();
		} catch (DataAccessException e) {
			LOGGER.error(e.getLocalizedMessage(), e);
			throw new SystemException("Exception during SAVE CUSTOMER REBRANDING PREFERENCES for the customer id "
					+ customerRebranding.getCustomerId(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
		// Returns the input bean unchanged; database-set values such as the timestamps are not
		// copied back into it.
		return customerRebranding;
	}

	@Override
	public Boolean isCompanyNameUnique(String companyName, Long customerId) throws SystemException {
		try {
			// Counts rows that already use the lowercased name but belong to a different customer.
			// Example: customer 5 saving "Acme" while customer 9 owns "acme" counts 1 and returns
			// false; if only customer 5's own row has that name, it is excluded and the result is
			// true. A null companyName throws NullPointerException before the query runs.
			int count = dslContext.selectCount()
					.from(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES)
					.where(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.COMPANY_NAME.eq(companyName.toLowerCase()))
					.and(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.CUSTOMER_ID.notEqual(customerId))
					.fetchOne(0, int.class);
			return count <= 0;
		} catch (DataAccessException e) {
			LOGGER.error(e.getLocalizedMessage(), e);
			throw new SystemException("Exception during isCompanyNameUnique: " + companyName, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public void deleteRebrandingPreferences(Long customerId) throws SystemException {
		LOGGER.debug("deleteRebrandingPreferences ");
			try {
				// Removes every row for the customer id. Deleting when no row exists is not an
				// error, because the affected-row count from execute is ignored.
				dslContext.delete(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES)
                .where(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.CUSTOMER_ID
                        .equal(customerId)).execute();
			} catch (DataAccessException e) {
				LOGGER.error(e.getLocalizedMessage(), e);
				throw new SystemException("Exception during deleteRebrandingPreferences: " + e,
						SystemErrorCode.SQL_EXCEPTION_ERROR);
			}
	}

	@Override
	public boolean brandingExistsForCustomer(Long customerId) throws SystemException {
		LOGGER.debug("brandingExistsForCustomer :{}", customerId);
		boolean brandingExists = false;
		try {
			// Counts only the customer's own rows; unlike brandingExistsforCustomerOrSuperAdmin,
			// it never looks at the super admin's row.
			int count = dslContext.selectCount()
					.from(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES)
					.where(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.CUSTOMER_ID
						.equal(customerId))
					.fetchOne(0, int.class);
			if(count > 0) {
				brandingExists = true;
			}

		} catch (DataAccessException e) {
			LOGGER.error("Exception occurred during brandingExistsForCustomer");
			throw new SystemException("Exception during brandingExistsForCustomer", e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
		return brandingExists;
	}

	@Override
	public CustomerPagesRebrandingPreferences getUserSignUpFields(Long customerId) {
		LOGGER.debug("getCustomerOptions :{}",customerId);
		try {
			// Reads the customer's whole row with no super-admin fallback and maps every column
			// into the bean, so callers read the sign-up fields from it. The result is null when
			// the customer has no row.
			return dslContext.select(new SelectFieldOrAsterisk[0]).from(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES)
					.where(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.CUSTOMER_ID
							.equal(customerId))
					.fetchAnyInto(CustomerPagesRebrandingPreferences.class);
		} catch (DataAccessException e) {
			LOGGER.error("Exception occurred during getCustomerOptions");
			throw new SystemException("Exception during getCustomerOptions", e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
}
