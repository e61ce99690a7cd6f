/*
 * Declares storage of ContactSales records: find by id, create, update and list, plus a setter for
 * the jOOQ DSLContext.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.ContactSales;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

import org.jooq.DSLContext;

public interface ContactSalesDao {

    /**
     * Takes a primitive long, so a null Long id fails on unboxing before the call.
     */
    ContactSales findContactSalesById(long id) throws SystemException;

    ContactSales updateContactSales(ContactSales contactSales) throws SystemException;

    ContactSales createContactSales(ContactSales contactSales) throws SystemException;

    List<ContactSales> getContactSalesList() throws SystemException;

    void setDslContext(DSLContext dslContext);
}
