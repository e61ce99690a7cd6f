/*
 * Stores and reads contact-sales requests in the CONTACT_SALES table through jOOQ. Create inserts
 * a row, find-by-id and the list method read rows back into ContactSales objects, and update
 * changes only the status and comment of an existing row. Every method runs its query through the
 * one DSLContext field. Each jOOQ DataAccessException is logged and rethrown as a SystemException
 * with SQL_EXCEPTION_ERROR, so callers deal with a single exception type.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.ContactSalesDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ContactSales;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqContactSales;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqContactSalesRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

public class JdbcContactSalesDao implements ContactSalesDao {

    private static final Logger LOGGER = LogManager.getLogger(ContactSalesDao.class.getName());

    /**
     * Stays null until setDslContext is called. A query method called before that fails with a
     * NullPointerException, which is not caught because only DataAccessException is handled.
     */
    private DSLContext dslContext = null;

    @Override
    public ContactSales createContactSales(ContactSales contactSales) throws SystemException {

        try {
            // Nine named columns are set from the getters. The id and comment columns are left
            // out, so they take whatever the table gives an omitted column.
            dslContext
                    .insertInto(JooqContactSales.CONTACT_SALES)
                    .set(JooqContactSales.CONTACT_SALES.FIRST_NAME, contactSales.getFirstName())
                    .set(JooqContactSales.CONTACT_SALES.LAST_NAME, contactSales.getLastName())
                    .set(JooqContactSales.CONTACT_SALES.COMPANY, contactSales.getCompany())
                    .set(JooqContactSales.CONTACT_SALES.PHONE, contactSales.getPhone())
                    .set(JooqContactSales.CONTACT_SALES.EMAIL, contactSales.getEmail())
                    .set(JooqContactSales.CONTACT_SALES.CC_EMAIL, contactSales.getCcEmail())
                    .set(JooqContactSales.CONTACT_SALES.QUERY, contactSales.getQuery())
                    .set(JooqContactSales.CONTACT_SALES.REQUEST_TIMESTAMP, contactSales.getRequestTimestamp())
                    .set(JooqContactSales.CONTACT_SALES.STATUS, contactSales.getStatus())
                    .execute();
            // Returns the same object it received; nothing from the inserted row, such as an id
            // the database assigns, is read back into it.
            return contactSales;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during SAVE_EMAIL_TEMPLATE for the customer id ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public ContactSales findContactSalesById(long contactSalesId) throws SystemException {
        try {
            JooqContactSalesRecord contactSalesRecord = (JooqContactSalesRecord) dslContext
                    .select()
                    .from(JooqContactSales.CONTACT_SALES)
                    .where(JooqContactSales.CONTACT_SALES.ID.equal(contactSalesId))
                    .fetchAny();
            // fetchAny gives the first matching row or null. When nothing matches, the caller gets
            // a fresh ContactSales instead of null, so it must check the fields to tell a missing
            // id from a found one.
            return contactSalesRecord != null ? contactSalesRecord.into(ContactSales.class) : new ContactSales();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during findByContactSalesById: " + contactSalesId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public ContactSales updateContactSales(ContactSales contactSales) throws SystemException {
        try {
            // If the object's id matches no row, nothing is updated, no error is raised, and the
            // object still comes back unchanged.
            dslContext
                    .update(JooqContactSales.CONTACT_SALES)
                    .set(JooqContactSales.CONTACT_SALES.STATUS, contactSales.getStatus())
                    .set(JooqContactSales.CONTACT_SALES.COMMENT, contactSales.getComment())
                    .where(JooqContactSales.CONTACT_SALES.ID.equal(contactSales.getId()))
                    .execute();
            return contactSales;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during updateContactSales: ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void setDslContext(DSLContext dslContext) {
       this.dslContext = dslContext;
    }

    @Override
    public List<ContactSales> getContactSalesList() throws SystemException {
        try {
            // Reads every row with no filter or ordering. An empty table gives an empty list.
            List<ContactSales> contactSalesList = dslContext
                    .select()
                    .from(JooqContactSales.CONTACT_SALES)
                    .fetchInto(ContactSales.class);
            return contactSalesList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getContactSalesList: ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }
}
