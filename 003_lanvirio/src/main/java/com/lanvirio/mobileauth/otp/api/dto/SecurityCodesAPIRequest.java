/*
 * Request body with a customer key, username, requesting customer id and a list of security codes;
 * the two ids are kept as strings and parsed to Long only when read. Each id getter accepts only a
 * string of digits and otherwise throws a BusinessException with INVALID_CUSTOMER_ID and a message
 * built from the same template.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import java.util.ArrayList;

import org.apache.commons.lang3.math.NumberUtils;

public class SecurityCodesAPIRequest {
    private String customerKey;
    private String username;
    private String requestCustomerId;
    private ArrayList<String> seurityCodes;

    public ArrayList<String> getSeurityCodes() {
        return seurityCodes;
    }

    public void setSeurityCodes(ArrayList<String> seurityCodes) {
        this.seurityCodes = seurityCodes;
    }

    @Override
    public String toString() {
        return "PolicyAPIRequest{customerKey='" + customerKey + "', username='" + username + "', requestCustomerId='" + requestCustomerId + "', seurityCodes='" + seurityCodes + "'}";
    }

    /**
     * isDigits rejects null, empty strings, signs and decimals, so "42" gives 42 while "-42" or ""
     * throws. A digit string past the Long range still reaches Long.valueOf, which throws
     * NumberFormatException.
     */
    public Long getCustomerKeyAsLong() {
        if (NumberUtils.isDigits(this.customerKey)) {
            return Long.valueOf(this.customerKey);
        }
        var message = Messages.getMessage("error.customer.key.invalid").formatted(this.customerKey);
        throw new BusinessException(message, BusinessErrorCode.INVALID_CUSTOMER_ID);
    }

    /**
     * Same check as the customer key. The raw string has a setter but no plain getter, so reading
     * it always parses.
     */
    public Long getRequestCustomerId() {
        if (NumberUtils.isDigits(this.requestCustomerId)) {
            return Long.valueOf(this.requestCustomerId);
        }
        var message = Messages.getMessage("error.customer.key.invalid").formatted(this.requestCustomerId);
        throw new BusinessException(message, BusinessErrorCode.INVALID_CUSTOMER_ID);
    }

    public String getCustomerKey() {
        return customerKey;
    }

    public void setCustomerKey(String customerKey) {
        this.customerKey = customerKey;
    }

    public void setRequestCustomerId(String requestCustomerId) {
        this.requestCustomerId = requestCustomerId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
