/*
 * Holds a batch of end users for bulk upload, with customer, requesting-customer and app
 * identifiers.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BulkUsersAPIRequest implements Serializable {

    private String customerId,requestCustomerId;

    List<BulkUploadEndUser> bulkUploadEndUserList;

    String appName;

    Long appId;

    /**
     * Parses the string id, so "42" gives 42L; null or non-numeric text throws
     * NumberFormatException.
     */
    public Long getCustomerIdAsLong(){

        return Long.valueOf(this.getCustomerId());
    }

    public Long getRequestedCustomerIdAsLong(){

        return Long.valueOf(this.getRequestCustomerId());
    }
}
