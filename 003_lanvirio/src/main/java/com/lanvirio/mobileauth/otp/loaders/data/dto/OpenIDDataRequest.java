/*
 * Mutable request bean for OpenID and social application data, holding each field as the raw
 * string it was given. Two accessors convert the customer identifiers to Long, applying a
 * digits-only rule. Any other value is turned into a BusinessException with INVALID_CUSTOMER_ID
 * and a localized message that includes the bad value.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import java.io.Serializable;

import org.apache.commons.lang3.math.NumberUtils;

public class OpenIDDataRequest implements Serializable {

    private String customerKey;
    private String apiKey;
    private String requestCustomerId;
    private String socialAppId;
    private String socialApplicationName;

    public String getCustomerKey() {
        return customerKey;
    }

    public void setCustomerKey(String customerKey) {
        this.customerKey = customerKey;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getSocialAppId() {
        return socialAppId;
    }

    public void setSocialAppId(String socialAppId) {
        this.socialAppId = socialAppId;
    }

    public String getSocialApplicationName() {
        return socialApplicationName;
    }

    public void setSocialApplicationName(String socialApplicationName) {
        this.socialApplicationName = socialApplicationName;
    }
    public void setRequestCustomerId(String requestCustomerId) {
        this.requestCustomerId = requestCustomerId;
    }

    public Long getCustomerKeyAsLong() {
        // NumberUtils.isDigits accepts only the characters 0 to 9, so null, "", "-5" and "1.0" all
        // fall through to the exception. A digit string too long for a long, such as twenty nines,
        // still reaches Long.valueOf, which throws NumberFormatException.
        if (NumberUtils.isDigits(customerKey)) {
            return Long.valueOf(customerKey);
        }
        // The message template is looked up by key and filled with the rejected raw value, which
        // may be null.
        String message = Messages.getMessage("error.customer.key.invalid").formatted(customerKey);
        throw new BusinessException(message, BusinessErrorCode.INVALID_CUSTOMER_ID);
    }

    /**
     * Reads the string stored by setRequestCustomerId and applies the same digit rule, so "123"
     * gives 123L and "abc" throws BusinessException.
     */
    public Long getRequestCustomerId() {
        if (NumberUtils.isDigits(requestCustomerId)) {
            return Long.valueOf(requestCustomerId);
        }
        String message = Messages.getMessage("error.customer.key.invalid").formatted(requestCustomerId);
        throw new BusinessException(message, BusinessErrorCode.INVALID_CUSTOMER_ID);
    }

}
