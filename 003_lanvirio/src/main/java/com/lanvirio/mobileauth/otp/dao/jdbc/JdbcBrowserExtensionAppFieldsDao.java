/*
 * A jOOQ data-access object for the BROWSER_EXTENSION_APP_FIELDS table, which holds per-app
 * selectors (form, username, password, button, domain, pre-login click and second-factor fields)
 * along with app id, name, domain, type and login page number. It supports single-row inserts and
 * updates, lookups by app id with or without a page number, deletes by id plus name or by a list
 * of names, and batched inserts and updates. Every method builds its statement on the one injected
 * DSLContext, so setDslContext must run before any other call. Each method catches jOOQ's
 * DataAccessException, logs it and rethrows it as a SystemException with SQL_EXCEPTION_ERROR.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.BrowserExtensionAppFieldsDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.BrowserExtensionAppFields;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqBrowserExtensionAppFields;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqBrowserExtensionAppFieldsRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.BatchBindStep;
import org.jooq.DSLContext;
import org.jooq.TableField;
import org.jooq.UpdateConditionStep;
import org.jooq.UpdateSetFirstStep;
import org.jooq.exception.DataAccessException;

/**
 * Keeps no per-call state; the only instance field is the DSLContext, which all queries share.
 */
public class JdbcBrowserExtensionAppFieldsDao implements BrowserExtensionAppFieldsDao {

    private static final Logger LOGGER = LogManager.getLogger(JdbcBrowserExtensionAppFieldsDao.class);
    
    //Injected Dependencies
    private DSLContext dslContext = null;
    
    /**
     * The field starts as null, so any DAO method called before this setter fails with a
     * NullPointerException on its first dslContext use.
     */
    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }
    

    @Override
    public void insertAppFields(BrowserExtensionAppFields extensionAppFields) {
        // Writes all thirteen columns from the given object in one INSERT; a getter that returns
        // null binds SQL NULL for that column.
        LOGGER.debug("JdbcBrowserExtensionAppFieldsDao insertAppFields");
        try {
            dslContext.insertInto(JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS)
                                .set(JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.APP_ID, extensionAppFields.getAppId())
                                .set(JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.APP_DOMAIN, extensionAppFields.getAppDomain())
                                .set(JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.APP_NAME, extensionAppFields.getAppName())
                                .set(JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.APP_TYPE, extensionAppFields.getAppType())
                                .set(JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.FORM_FIELD, extensionAppFields.getFormField())
                                .set(JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.USERNAME_FIELD, extensionAppFields.getUsernameField())
                                .set(JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.PASSWORD_FIELD, extensionAppFields.getPasswordField())
                                .set(JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.BUTTON_FIELD, extensionAppFields.getButtonField())
                                .set(JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.IS_APP_MULTIPLE_PAGES, extensionAppFields.getIsAppMultiplePages())
                                .set(JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.LOGIN_PAGE_NUMBER, extensionAppFields.getLoginPageNumber())
                                .set(JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.DOMAIN_NAME_FIELD, extensionAppFields.getDomainNameField())
                                .set(JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.SECOND_FACTOR_FIELD, extensionAppFields.getSecondFactorField())
                                .set(JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.PRE_LOGIN_CLICK_FIELD, extensionAppFields.getPreLoginClickField())
                                .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            // The DataAccessException is only written to the log; the thrown SystemException
            // carries the message and error code but not the cause.
            throw new SystemException("Error during insertAppFields", SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }
    
    @Override
    public void updateAppFields(Long appId, BrowserExtensionAppFields extensionAppFields) {
        // Sets seven selector and type columns on every row whose APP_ID equals appId, so an app
        // stored as several login pages gets the same values on each page row; APP_NAME,
        // APP_DOMAIN, IS_APP_MULTIPLE_PAGES, LOGIN_PAGE_NUMBER and SECOND_FACTOR_FIELD keep their
        // stored values, and null getters write NULL.
        try {
            dslContext.update(JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS)
                    .set(JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.USERNAME_FIELD, extensionAppFields.getUsernameField())
                    .set(JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.PASSWORD_FIELD, extensionAppFields.getPasswordField())
                    .set(JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.FORM_FIELD, extensionAppFields.getFormField())
                    .set(JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.BUTTON_FIELD, extensionAppFields.getButtonField())
                    .set(JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.DOMAIN_NAME_FIELD, extensionAppFields.getDomainNameField())
                    .set(JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.PRE_LOGIN_CLICK_FIELD, extensionAppFields.getPreLoginClickField())
                    .set(JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.APP_TYPE, extensionAppFields.getAppType())
                    .where(JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.APP_ID.eq(appId))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Error during insertAppFields", SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }
    @Override
    public BrowserExtensionAppFields getAppFieldsForApp(long appId, long pageNumber) {
        LOGGER.debug("JdbcBrowserExtensionAppFieldsDao getAppFieldsForApp");
        JooqBrowserExtensionAppFieldsRecord record;
        try
        {
            // Narrows the lookup to one login page of the app; fetchAny returns one matching row,
            // or null when none match, without failing when several rows share the same id and
            // page.
            record = (JooqBrowserExtensionAppFieldsRecord) dslContext.select()
                    .from(JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS)
                    .where(JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.APP_ID.eq(appId))
                    .and(JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.LOGIN_PAGE_NUMBER.eq(pageNumber))
                    .fetchAny();
            // Maps the record's columns onto a new BrowserExtensionAppFields with jOOQ's default
            // record mapper; callers must handle the null returned when no row matched.
            return record != null ? record.into(BrowserExtensionAppFields.class) : null;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Error during getAppCredentials", SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public BrowserExtensionAppFields getAppFieldsForApp(Long appId) {
        LOGGER.debug("JdbcBrowserExtensionAppFieldsDao getAppFieldsForApp");
        JooqBrowserExtensionAppFieldsRecord record;
        try
        {
            // Filters on app id only, so for an app stored across several login pages the row that
            // comes back is whichever one fetchAny yields, not a chosen page.
            record = (JooqBrowserExtensionAppFieldsRecord) dslContext.select()
                    .from(JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS)
                    .where(JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.APP_ID.eq(appId))
                    .fetchAny();
            return record != null ? record.into(BrowserExtensionAppFields.class) : null;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Error during getAppCredentials", SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void updateAppFields(BrowserExtensionAppFields extensionAppFields) {
        LOGGER.debug("JdbcBrowserExtensionAppFieldsDao updateAppFields");
        try {
            // Writes eleven columns from the given object, leaving APP_ID and APP_NAME as they
            // are; null getter values are written as NULL.
            dslContext.update(JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS)
                            .set(JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.APP_DOMAIN, extensionAppFields.getAppDomain())
                            .set(JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.APP_TYPE, extensionAppFields.getAppType())
                            .set(JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.FORM_FIELD, extensionAppFields.getFormField())
                            .set(JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.USERNAME_FIELD, extensionAppFields.getUsernameField())
                            .set(JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.PASSWORD_FIELD, extensionAppFields.getPasswordField())
                            .set(JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.BUTTON_FIELD, extensionAppFields.getButtonField())
                            .set(JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.IS_APP_MULTIPLE_PAGES, extensionAppFields.getIsAppMultiplePages())
                            .set(JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.LOGIN_PAGE_NUMBER, extensionAppFields.getLoginPageNumber())
                            .set(JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.DOMAIN_NAME_FIELD, extensionAppFields.getDomainNameField())
                            .set(JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.SECOND_FACTOR_FIELD, extensionAppFields.getSecondFactorField())
                            .set(JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.PRE_LOGIN_CLICK_FIELD, extensionAppFields.getPreLoginClickField())
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Error during insertAppFields", SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }



    @Override
    public void deleteAppFieldsByApp(long appId, String appName) {
        LOGGER.debug("JdbcBrowserExtensionAppFieldsDao deleteAppFieldsByApp:  appId: {}", appId);
        try {
            // Both conditions must match, so a row is deleted only when its id and name agree with
            // the arguments; no match deletes nothing and raises no error.
            dslContext.delete(JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS)
                    .where(JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.APP_ID.eq(appId)).and(JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.APP_NAME.eq(appName))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(),e);
            // Unlike the single insert and update methods, this passes the DataAccessException on
            // as the cause of the SystemException.
            throw new SystemException("Exception during deleteIdpCustomerApplication application id: "+ appId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }

    @Override
    public List<BrowserExtensionAppFields> getAllAppFields() {
        LOGGER.debug("JdbcBrowserExtensionAppFieldsDao getAllAppFields");
        try{
            // Returns every row, sorted by APP_NAME, with each row mapped to a
            // BrowserExtensionAppFields; an empty table gives an empty list.
            return dslContext.select()
                    .from(JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS)
                    .orderBy(JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.APP_NAME)
                    .fetchInto(BrowserExtensionAppFields.class);
        }
        catch(DataAccessException e){
            LOGGER.error(e.getMessage(),e);
            throw new SystemException("Exception during getAllAppFields", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void insertExtensionAppFields(List<BrowserExtensionAppFields> extensionAppList) {
        LOGGER.debug("JdbcBrowserExtensionAppFieldsDao insertExtensionAppFields");
        // One INSERT shape with eleven columns is prepared and reused for every app in the list;
        // LOGIN_PAGE_NUMBER and SECOND_FACTOR_FIELD are not in the column list, so these inserts
        // never write them.
        try {
            // Placeholder values; the real ones are bound per app below
            BatchBindStep batchBindStep = dslContext.batch(
                    dslContext.insertInto(
                            JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS,
                            JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.APP_ID,
                            JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.APP_NAME,
                            JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.APP_DOMAIN,
                            JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.APP_TYPE,
                            JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.IS_APP_MULTIPLE_PAGES,
                            JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.FORM_FIELD,
                            JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.USERNAME_FIELD,
                            JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.PASSWORD_FIELD,
                            JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.BUTTON_FIELD,
                            JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.DOMAIN_NAME_FIELD,
                            JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.PRE_LOGIN_CLICK_FIELD)
                            .values((Long) null, null, null, null, null,
                                    null, null, null, null, null, null));

            // Each bind adds one row, and its arguments are positional, so their order must match
            // the column list above exactly (app id, name, domain, type, multiple-pages flag,
            // form, username, password, button, domain-name, pre-login click); swapping two
            // getters silently stores values in the wrong columns.
            for (BrowserExtensionAppFields browserExtensionAppField : extensionAppList)
                batchBindStep.bind(browserExtensionAppField.getAppId(), browserExtensionAppField.getAppName(),
                        browserExtensionAppField.getAppDomain(), browserExtensionAppField.getAppType(),
                        browserExtensionAppField.getIsAppMultiplePages(), browserExtensionAppField.getFormField(),
                        browserExtensionAppField.getUsernameField(), browserExtensionAppField.getPasswordField(),
                        browserExtensionAppField.getButtonField(), browserExtensionAppField.getDomainNameField(),
                        browserExtensionAppField.getPreLoginClickField());

            // Sends all bound rows as a single JDBC batch; if the database rejects one, the whole
            // call surfaces as one SystemException.
            batchBindStep.execute();

        } catch (DataAccessException e) {

            LOGGER.error(e.getMessage(),e);
            throw new SystemException("Exception during insertExtensionAppFields", e, SystemErrorCode.SQL_EXCEPTION_ERROR);

        }
    }

    @Override
    public void deleteExtensionAppFields(List<String> extensionAppList) {
        LOGGER.debug("JdbcBrowserExtensionAppFieldsDao deleteExtensionAppFields");
        try {
            // Removes every row whose APP_NAME appears in the list, across all app ids and page
            // numbers; repeated names in the list change nothing.
            dslContext.deleteFrom(JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS)
                    .where(JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.APP_NAME.in(extensionAppList))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(),e);
            throw new SystemException("Exception during deleteExtensionAppFields", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    // Sets the field only when a value is given, leaving the column untouched otherwise
    private <T> void updateFieldWrapper(UpdateSetFirstStep<JooqBrowserExtensionAppFieldsRecord> update, TableField<JooqBrowserExtensionAppFieldsRecord,T> field, T value){

        // A null value therefore cannot be written through this helper, so the bulk update can
        // fill or change these columns but never clear them; it relies on set changing the given
        // update object in place, since its return value is dropped.
        if(value != null)
            update.set(field, value);

    }
    @Override
    public void updateBulkExtensionAppFields(List<BrowserExtensionAppFields> extensionAppList) {
        LOGGER.debug("JdbcBrowserExtensionAppFieldsDao updateBulkExtensionAppFields");

        try{
            // Collects one UPDATE per app so that all of them can be sent together in one batch at
            // the end.
            List<UpdateConditionStep<JooqBrowserExtensionAppFieldsRecord>> updates = new ArrayList<>();
            extensionAppList.forEach(browserApp -> {

                // A fresh update builder is made for each app, so the columns set for one app
                // never leak into the statement for the next.
                UpdateSetFirstStep<JooqBrowserExtensionAppFieldsRecord> update = dslContext.update(JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS);
                // APP_ID is in the SET list, not in the condition, so a non-null id here
                // overwrites the stored id of every row matched by name.
                updateFieldWrapper(update, JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.APP_ID, browserApp.getAppId());
                updateFieldWrapper(update, JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.APP_NAME, browserApp.getAppName());
                updateFieldWrapper(update, JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.APP_DOMAIN, browserApp.getAppDomain());
                updateFieldWrapper(update, JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.APP_TYPE, browserApp.getAppType());
                updateFieldWrapper(update, JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.IS_APP_MULTIPLE_PAGES, browserApp.getIsAppMultiplePages());
                updateFieldWrapper(update, JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.FORM_FIELD, browserApp.getFormField());
                updateFieldWrapper(update, JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.USERNAME_FIELD, browserApp.getUsernameField());
                updateFieldWrapper(update, JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.PASSWORD_FIELD, browserApp.getPasswordField());
                updateFieldWrapper(update, JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.BUTTON_FIELD, browserApp.getButtonField());
                updateFieldWrapper(update, JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.DOMAIN_NAME_FIELD, browserApp.getDomainNameField());

                // This column is set unconditionally, unlike the wrapped ones, and the set step it
                // returns is what makes where available to chain; a null value becomes "", so an
                // app with no pre-login click field has its stored value replaced with an empty
                // string.
                String preLoginClickField = browserApp.getPreLoginClickField() != null ? browserApp.getPreLoginClickField() : "";
                // Rows are matched by APP_NAME, so every row with that name, on any page, receives
                // the same values; a name with no rows updates nothing.
                updates.add(update.set(
                        JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.PRE_LOGIN_CLICK_FIELD,
                        preLoginClickField).where(JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.APP_NAME.eq(browserApp.getAppName())));
            });

            // Runs every collected UPDATE as one JDBC batch in list order, so if two apps share a
            // name, the later one's values are the ones left in the table.
            dslContext.batch(updates).execute();

        }
        catch(DataAccessException e){
            // Logs a fixed message instead of the exception text, while the exception itself still
            // goes to the log and becomes the cause of the SystemException.
            LOGGER.error("Error occurred while updating browser extension apps", e);
            throw new SystemException("Exception during updateBulkExtensionAppFields", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }
}
