/*
 * Declares customer-scoped vendor operations: listing, adding by name with the new id returned,
 * renaming by id, and deleting one, several or all vendors.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.dto.Vendor;

import java.util.List;

public interface VendorDao {
    List<Vendor> getVendorsForCustomer(Long customerId);

    void deleteVendor(Long vendorId, Long customerId);

    /**
     * The selected rows are vendor ids, given as Longs.
     */
    void deleteMultipleVendors(Long customerId,List<Long> selectedRows);

    void deleteAllVendorsForCustomer(Long customerId);

    Long addNewVendor(Long customerId, String vendorName);

    void updateVendor(Long customerId, String vendorName, Long vendorId);
}
