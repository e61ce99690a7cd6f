/*
 * Backup-code request bound from JSON, with unknown properties ignored and Lombok accessors. Two
 * helpers turn the text customer identifiers into Long values. Each raises a BusinessException
 * with INVALID_CUSTOMER_ID when the text is not all digits.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.lanvirio.mobileauth.otp.loaders.data.dto.AdditionalFields;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.lang3.math.NumberUtils;

@Getter
@Setter
@ToString
@JsonIgnoreProperties(ignoreUnknown = true)
public class BackupCodeRequest implements Serializable {

    private String code;
    private String customerKey;
    private String requestCustomerId;
    private Boolean isActive;
    private String userName;
    private String email;
    private String phone;
    private String pluginName;
    /**
     * Starts as a new AdditionalFields, so it is non-null unless explicitly set to null.
     */
    private AdditionalFields additionalFields = new AdditionalFields();
    private String codeType;

    public Long getRequestCustomerIdAsLong() {
        // isDigits accepts only non-empty all-digit text, so null, "", "-5" and " 7" are rejected,
        // while "0042" gives 42. A digit string above Long.MAX_VALUE passes the check, and
        // Long.valueOf then throws NumberFormatException.
        if (NumberUtils.isDigits(this.requestCustomerId)) {
            return Long.valueOf(this.requestCustomerId);
        }
        // The message template is looked up by key, and the rejected value is substituted into it
        // with String.formatted.
        String message = Messages.getMessage("error.customer.key.invalid").formatted(requestCustomerId);
        throw new BusinessException(message, BusinessErrorCode.INVALID_CUSTOMER_ID);
    }

    public Long getCustomerKeyAsLong() {
        if (NumberUtils.isDigits(this.customerKey)) {
            return Long.valueOf(this.customerKey);
        }
        String message = Messages.getMessage("error.customer.key.invalid").formatted(customerKey);
        throw new BusinessException(message, BusinessErrorCode.INVALID_CUSTOMER_ID);
    }

}
