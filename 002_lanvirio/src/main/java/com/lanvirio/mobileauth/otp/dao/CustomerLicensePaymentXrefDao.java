/*
 * Declares payment cross-reference records for customer licenses: create and update return the
 * record, and lookups go by customer with invoice number, payment id, license id or plan name.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLicensePaymentXref;

import java.math.BigDecimal;
import java.util.List;

/**
 * Operations of JdbcCustomerLicensePaymentXrefDao, as its callers use them.
 */
public interface CustomerLicensePaymentXrefDao {
    CustomerLicensePaymentXref createCustomerLicensePaymentXref(CustomerLicensePaymentXref licensePaymentXref);
    CustomerLicensePaymentXref updateCustomerLicensePaymentXref(CustomerLicensePaymentXref licensePaymentXref);
    CustomerLicensePaymentXref getRecordByCustomerIDAndInvoiceNumber(Long customerId, String invoiceNumber);
    List<CustomerLicensePaymentXref> getCustomerLicensePaymentRecords(Long customerId);
    CustomerLicensePaymentXref getCustomerLicensePaymentRecordByPaymentId(Long paymentId);
    /**
     * Returns a BigDecimal for a customer and plan name, not a record.
     */
    BigDecimal getCustomerLicensePaymentRecordsByCustomIdAndPlanName(Long customerId, String planName);
    CustomerLicensePaymentXref getCustomerLicensePaymentRecordByLicenseId(Long customerLicenseId);
    /**
     * Takes a customer id and an email and returns nothing.
     */
    void updateEmailforcustomerLicensePaymentXref(Long customerId, String Email);
    void deleteCustomerLicenseRecord(Long customerId);
}
