/*
 * Carries identifiers for a policy lookup as strings and converts the two customer ids to Long on
 * demand. The numeric getters check that the text is all digits and otherwise throw a
 * BusinessException with INVALID_CUSTOMER_ID, so bad input surfaces only when a caller asks for
 * the number, while toString prints the raw strings without checking.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import java.io.Serializable;

import org.apache.commons.lang3.math.NumberUtils;

public class PolicyAPIRequest implements Serializable {

    private String customerKey;
    private String username;
    private String requestCustomerId;
    private String applicationName;
    private String clientID;

    @Override
    public String toString() {
        return "PolicyAPIRequest{" +
                "customerKey='" + customerKey + '\'' +
                ", username='" + username + '\'' +
                ", requestCustomerId='" + requestCustomerId + '\'' +
                ", applicationName='" + applicationName + '\'' +
                ", clientID='" + clientID + '\'' +
                '}';
    }

    /**
     * isDigits rejects null, empty text, signs and spaces, so "42" yields 42L while "-42" or ""
     * throws the BusinessException. A digit string beyond Long range, such as twenty nines, passes
     * the check, and Long.valueOf then throws NumberFormatException instead.
     */
    public Long getCustomerKeyAsLong(){
        if (NumberUtils.isDigits(customerKey)) {
            return Long.valueOf(customerKey);
        } else {
            String message = Messages.getMessage("error.customer.key.invalid").formatted(customerKey);
            throw new BusinessException(message, BusinessErrorCode.INVALID_CUSTOMER_ID);
        }
    }

    /**
     * Uses the same check and the same message key as getCustomerKeyAsLong. No getter returns this
     * field as a String.
     */
    public Long getRequestCustomerId() {
        if (NumberUtils.isDigits(requestCustomerId)) {
            return Long.valueOf(requestCustomerId);
        } else {
            String message = Messages.getMessage("error.customer.key.invalid").formatted(requestCustomerId);
            throw new BusinessException(message, BusinessErrorCode.INVALID_CUSTOMER_ID);
        }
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

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public String getClientID() {
        return clientID;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }
}
