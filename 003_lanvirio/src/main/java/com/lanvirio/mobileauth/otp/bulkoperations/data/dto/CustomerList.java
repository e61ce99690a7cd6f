/*
 * Sorts parsed bulk-upload customers into five lists by operation: delete, update, new, enable and
 * disable. Every list starts empty and its field is final, so callers add to the lists through the
 * getters instead of replacing them.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.data.dto;

import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadCustomer;

import java.util.ArrayList;

import lombok.Getter;

/**
 * CustomerList defines set of customer lists per operation when processing the CSV.
 */
@Getter
public class CustomerList {

    private final ArrayList<BulkUploadCustomer> deleteCustomerList;
    private final ArrayList<BulkUploadCustomer> updateCustomerList;
    /**
     * Created here rather than in the constructor like the other four, but the result is the same:
     * an empty list.
     */
    private final ArrayList<BulkUploadCustomer> newCustomerList = new ArrayList<>();
    private final ArrayList<BulkUploadCustomer> enableCustomerList;
    private final ArrayList<BulkUploadCustomer> disableCustomerList;

    public CustomerList() {
        this.deleteCustomerList = new ArrayList<>();
        this.updateCustomerList = new ArrayList<>();
        this.enableCustomerList = new ArrayList<>();
        this.disableCustomerList = new ArrayList<>();
    }
}
