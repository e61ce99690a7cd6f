/*
 * Reads and changes a customer's vendor rows in the TACACS vendors table through jOOQ. Lookups go
 * through readDslContext, while inserts, updates and deletes go through dslContext. Both are set
 * through the Lombok-generated setters and must be set before use. Every update and delete is
 * filtered by customer ID, so a vendor ID belonging to another customer is left untouched.
 * Database failures are logged and rethrown as SystemException with the SQL error code.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.VendorDao;
import com.lanvirio.mobileauth.otp.loaders.data.dto.Vendor;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqTacacsVendors;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

import lombok.Setter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.Record;
import org.jooq.exception.DataAccessException;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqTacacsVendors.TACACS_VENDORS;

/**
 * Lombok generates setDslContext and setReadDslContext; the static logger gets no setter.
 */
@Setter
public class JdbcVendorsDao implements VendorDao {

    private static final Logger LOGGER = LogManager.getLogger(JdbcVendorsDao.class.getName());

    private DSLContext dslContext = null;
    private DSLContext readDslContext = null;

    @Override
    public List<Vendor> getVendorsForCustomer(Long customerId) {
        LOGGER.debug("getVendorsForCustomer for {}", customerId);
        List<Vendor> vendorList = null;
        try {
            vendorList = readDslContext.select(JooqTacacsVendors.TACACS_VENDORS.ID.as("vendor_id"),
                    JooqTacacsVendors.TACACS_VENDORS.VENDOR_NAME).from(TACACS_VENDORS).where(TACACS_VENDORS.CUSTOMER_ID.eq(customerId)).
                    fetchInto(Vendor.class);
            LOGGER.debug(vendorList);
            // When the customer has no vendors, a single placeholder vendor with ID 1 is added, so
            // the caller never receives an empty list; a customer with two vendors gets those two
            // rows unchanged.
            if(vendorList.size()==0) {
                Vendor tempVendor = new Vendor(Long.valueOf(1),"Create Default Vendor");
                vendorList.add(tempVendor);
            }
            return vendorList;
        }catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getVendorsForCustomer for customer: " + customerId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }


    @Override
    public void deleteVendor(Long customerId, Long vendorId) {
        LOGGER.debug("deleteVendor for {}", customerId);

        try {
            dslContext.delete(TACACS_VENDORS).where(TACACS_VENDORS.CUSTOMER_ID.eq(customerId)).and(TACACS_VENDORS.ID.eq(vendorId)).execute();
        }catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteVendor for "+customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void deleteMultipleVendors(Long customerId, List<Long> vendors) {
        LOGGER.debug("deleteMultipleVendors for {}", customerId);
        try {
            // Deletes only the listed IDs that also belong to this customer; IDs owned by others
            // or absent are skipped without error.
            dslContext.delete(TACACS_VENDORS).where(TACACS_VENDORS.CUSTOMER_ID.eq(customerId)).and(TACACS_VENDORS.ID.in(vendors)).execute();
        }catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteMultipleVendors for "+customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void deleteAllVendorsForCustomer(Long customerId) {
        LOGGER.debug("deleteAllVendorsForCustomer for {}", customerId);
        try {
            // Removes every vendor of the customer in one statement.
            dslContext.delete(TACACS_VENDORS).where(TACACS_VENDORS.CUSTOMER_ID.eq(customerId)).execute();
        }catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteAllVendorsForCustomer for "+customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public Long addNewVendor(Long customerId, String vendor) {
        LOGGER.debug("addNewVendor for {}", customerId);
        try {
            // returning(ID) makes fetchOne give back a record holding the key generated for the
            // new row, which is cast to Long and returned.
            Record vendorRecord = dslContext.insertInto(TACACS_VENDORS).set(TACACS_VENDORS.CUSTOMER_ID,customerId)
                    .set(TACACS_VENDORS.VENDOR_NAME,vendor).returning(TACACS_VENDORS.ID).fetchOne();
            return (Long) vendorRecord.getValue(TACACS_VENDORS.ID);
        }catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during addNewVendor for customer: " + customerId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void updateVendor(Long customerId, String vendor,Long vendorID) {
        LOGGER.debug("updateVendor for {}", customerId);
        try {
            // Renames only the vendor whose ID and customer both match; if none match, zero rows
            // change and no error is raised.
            dslContext.update(TACACS_VENDORS).set(TACACS_VENDORS.VENDOR_NAME,vendor)
                    .where(TACACS_VENDORS.CUSTOMER_ID.eq(customerId)).and(TACACS_VENDORS.ID.eq(vendorID)).execute();
        }catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during addNewVendor for customer: " + customerId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }
}
